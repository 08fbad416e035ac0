import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import QualityCalculation.MysqlCon;

/**
 * Flags a class when one of its methods shares name and parameter count with a method of an
 * ancestor, that method has nonzero num_of_selections, and a method_method_relations row links it
 * to a calling_method_id that list_method places in the ancestor's class. f1 is raised by one per
 * flagged class.
 */
public class MethodCallToFatherByOverriderInCondition {
	// this class is for method call to father by overirder in condition flags

	ArrayList<Class<?>> classes;

	/**
	 * Holds Class objects, not names. It is cleared per class, and methodCallToFather iterates it,
	 * so myfathers must not run inside that loop or the iteration fails with
	 * ConcurrentModificationException.
	 */
	ArrayList<Class<?>> allintrs = new ArrayList<Class<?>>();

	public MethodCallToFatherByOverriderInCondition(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}

	public void myfathers(Class<?> mycls) { // this method collects the fathers of a class into allintrs

		Class<?> absfather = mycls.getSuperclass();

		if (absfather != null) {

			allintrs.add(absfather);

			myfathers(absfather);

		}

		Class<?>[] intrs = mycls.getInterfaces();
		ArrayList<Class<?>> myintrs = new ArrayList<>(Arrays.asList(intrs));


		if (myintrs.size() > 0) {

			for (Class<?> currentintr : myintrs) {
				allintrs.add(currentintr);
				myfathers(currentintr);
			}
		}
	}

	/**
	 * True when mycls declares a method with the same name and the same number of parameters.
	 * Parameter and return types are not compared.
	 */
	public boolean analyzeOverriders(Method m, Class<?> mycls) {
		for (Method fmeth : mycls.getDeclaredMethods())

		{

			if (m.getName() == fmeth.getName() &&

					(m.getParameterTypes().length == fmeth.getParameterTypes().length)) {
				return true;
			}

		}
		return false;

	}

	/**
	 * Every listed class except Object qualifies through its superclass. An interface qualifies
	 * only if it extends another interface.
	 */
	public ArrayList<Class<?>> doImplement() { // this method return the list that implement something
		ArrayList<Class<?>> sons = new ArrayList<Class<?>>();

		for (int i = 0; i < this.classes.size(); i++) // go over all the classes in the system

		{

			Class<?> mycls = this.classes.get(i);

			Class[] mycls1 = mycls.getInterfaces();

			// if the class includes interfaces (if the class implements and interface)
			if (mycls1.length > 0) {
				// if the class has not been added to sons
				if (!sons.contains(mycls)) {

					sons.add(mycls);
				}

			}
			Class<?> absfather = mycls.getSuperclass();
			// if the class has a super class

			if (absfather != null) {
				// if the class has not been added to sons
				if (!sons.contains(mycls)) {

					sons.add(mycls);
				}

			}

		}
		return sons;
	}

	public void methodCallToFather()

	{
		ArrayList<Class<?>> sons = doImplement();

		ArrayList<Class<?>> result = new ArrayList<Class<?>>();

		Connection conn = null;

		// load driver
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		// open connection

		{
			try {
				conn = MysqlCon.connect();

			} catch (SQLException e) {
				e.printStackTrace();
				return;
			}

			for (int i = 0; i < sons.size(); i++) {
				Class<?> cls = sons.get(i);
				allintrs.clear();
				myfathers(cls);
				// The ancestors include java.lang.Object, so "object" is also looked up in
				// list_class.
				for (Class<?> f : allintrs) {
					ArrayList<String> calledMethod = new ArrayList<>();
					ResultSet res;

					int count; // how many restultes
					try {
						// this table include the id of the class and its name
						PreparedStatement classQuery = conn.prepareStatement("select * from list_class where class_name = ?");
						// The class row is fetched again for every ancestor. It is used only if
						// exactly one row matches.
						classQuery.setString(1, cls.getSimpleName().toLowerCase());
						res = classQuery.executeQuery();
						res.last();
						count = res.getRow();
						if (count == 1) // if we get one and only one result
						{
							res.beforeFirst();
							res.next();
							int clsid = res.getInt("class_id");
							ArrayList<Integer> ids = new ArrayList<>();

							// this table include all the methods exist in the system and to which class
							// they belong

							// from table list methods get the name of the method and get the id of it
							for (Method m : cls.getDeclaredMethods()) // go over all the methods of the
							// current
							// class

							{
								if (analyzeOverriders(m, f)) {

									// if the following method exist in father then get the id of this method from
									// list_method
									PreparedStatement methodQuery = conn.prepareStatement(
											"select * from list_method where method_class_id = ? and method_name = ?");
									methodQuery.setInt(1, clsid);
									// Rows match on class id plus the lower-cased name, so every
									// overload with that name is read. Only rows with nonzero
									// num_of_selections are kept.
									methodQuery.setString(2, m.getName().toLowerCase());
									ResultSet resmeth = methodQuery.executeQuery();

									while (resmeth.next()) {
										// check if the number of selection is not equal 0
										if (resmeth.getInt("num_of_selections") != 0) {
											int id = resmeth.getInt("method_id");
											ids.add(id);
										}
									}

								}

							}

							for (int m = 0; m < ids.size(); m++) {
								// get from the method id any call to that method1
								int currentmeth = ids.get(m);
								PreparedStatement callQuery = conn.prepareStatement(
										"select calling_method_id from method_method_relations where method_id = ?");
								callQuery.setInt(1, currentmeth);
								ResultSet res2 = callQuery.executeQuery();

								while (res2.next()) {
									// The ids stay strings and are bound back with setString
									// below.
									String calledmethod = res2.getString("calling_method_id");
									calledMethod.add(calledmethod);

								}
							}

							for (int k = 0; k < calledMethod.size(); k++) {

								// if the destination has the method name1 then add the class to arraylist
								// get the id of the destination
								// check if have the cmi method in method list

								String currentcalledmethod = calledMethod.get(k);

								PreparedStatement destClassQuery = conn
										.prepareStatement("select * from list_class where class_name = ?");
								// The ancestor's row is taken from the first match, with no count
								// check.
								destClassQuery.setString(1, f.getSimpleName().toLowerCase());
								res = destClassQuery.executeQuery();

								if (res.next()) {

									// get the id
									int destid = res.getInt("class_id");

									PreparedStatement destMethodQuery = conn.prepareStatement(
											"select * from list_method where method_id = ? and method_class_id = ?");
									// A hit means the linked method is recorded under the
									// ancestor's class id.
									destMethodQuery.setString(1, currentcalledmethod);
									destMethodQuery.setInt(2, destid);
									res = destMethodQuery.executeQuery();

									// if the following method exist in father then add it to result list
									if (res.next()) {
										if (!result.contains(cls)) {
											result.add(cls);
										}

									}
								}

							}
						}
					}

					catch (SQLException e) {
						e.printStackTrace();
					}

				}
			}

			// add to flags the count of errors
			for (int i = 0; i < result.size(); i++) {
				// Raises an existing f1 by one. A class without a flags row is left unchanged.
				Class<?> f = result.get(i);
				int value = 1;
				ResultSet res;
				int f1;

				try {
					PreparedStatement flagQuery = conn.prepareStatement("select f1 from flags where className = ?");
					flagQuery.setString(1, f.getCanonicalName());
					res = flagQuery.executeQuery();
					if (res.next()) {
						f1 = res.getInt(1);
						f1 += value;
						PreparedStatement flagUpdate = conn
								.prepareStatement("UPDATE flags SET f1 = ? WHERE className = ?");
						flagUpdate.setInt(1, f1);
						flagUpdate.setString(2, f.getCanonicalName());
						flagUpdate.executeUpdate();
					}

				} catch (SQLException e) {
					e.printStackTrace();
				}

			}

		}
		MysqlCon.close(conn);
	}

}

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import QualityCalculation.MysqlCon;

/**
 * Flags a class when it declares a field typed as one of its own listed ancestors (superclass or
 * interface) and any of its methods calls a method name that ancestor declares. Each flagged class
 * has its f1 count raised by one.
 */
public class MethodCallToAssociatedRealizedInterface {
	// this class is for Method Call To Associated Realized Interface flag--------------------------------------
	ArrayList<Class<?>> classes;

	/**
	 * Holds the canonical names of the current class's ancestors. analyzeAssocDest reads it as it
	 * stands, so myfathers must run on the same class first.
	 */
	ArrayList<String> allintrs = new ArrayList<String>();

	public MethodCallToAssociatedRealizedInterface(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}

	/**
	 * A listed class qualifies if it implements an interface or has a superclass. Every class
	 * other than Object has the superclass Object at least, so it qualifies. An interface
	 * qualifies only if it extends another interface, since its superclass is null.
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

	public void myfathers(Class<?> mycls) { // this method collects the fathers of a class into allintrs

		Class<?> absfather = mycls.getSuperclass();

		if (absfather != null) {

			allintrs.add(absfather.getCanonicalName());

			myfathers(absfather);

		}

		Class<?>[] intrs = mycls.getInterfaces();
		ArrayList<Class<?>> myintrs = new ArrayList<>(Arrays.asList(intrs));


		if (myintrs.size() > 0) {

			for (Class<?> currentintr : myintrs) {
				allintrs.add(currentintr.getCanonicalName());
				myfathers(currentintr);
			}
		}
	}

	/**
	 * Returns a list holding mycls alone if one of its declared fields has the type of one of its
	 * ancestors; otherwise returns an empty list.
	 */
	public ArrayList<Class<?>> analyzeAssoc(Class<?> mycls) {
		ArrayList<Class<?>> assoclasses = new ArrayList<>();

		myfathers(mycls);
		for (Field field : mycls.getDeclaredFields()) // go over all the fields of the current class

		{
			String fieldnm = field.getType().getCanonicalName();
			if (allintrs.contains(fieldnm)) // check if the class realize or via an interface this field

			{
				if (!assoclasses.contains(mycls)) // if the class has not yet added to assoclasses
				{

					assoclasses.add(mycls);
				}
			}

		}
		return assoclasses;

	}

	/**
	 * Returns distinct listed classes that are both ancestors of cls and the exact type of one of
	 * its fields. Array fields and ancestors missing from the list never match.
	 */
	public ArrayList<Class<?>> analyzeAssocDest(Class<?> cls) {

		ArrayList<Class<?>> assoclasses = new ArrayList<>();

		for (Field field : cls.getDeclaredFields()) // go over all the fields of the current class

		{
			String fieldnm = field.getType().getCanonicalName();
			for (int i1 = 0; i1 < classes.size(); i1++) {

				if (allintrs.contains(classes.get(i1).getCanonicalName()))

					if (classes.get(i1).getCanonicalName().equals(fieldnm)) // if there is a deceleration of object

					{
						if (!assoclasses.contains(classes.get(i1))) // if the class has not yet added to assoclasses

						{

							assoclasses.add(classes.get(i1));
						}

					}

			}

		}
		return assoclasses;

	}

	public void methodCallToAssociatedRealizedInterface() {
		ArrayList<Class<?>> sons = doImplement();

		ArrayList<Class<?>> result = new ArrayList<Class<?>>();

		Connection conn = null;

		// load driver
		try {
			// A failure here is only printed.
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
				// Must precede analyzeAssocDest, which filters on this class's ancestors.
				allintrs.clear();
				Class<?> son = sons.get(i);
				myfathers(son);
				ArrayList<Class<?>> assocall = analyzeAssocDest(son);
				ArrayList<String> calledMethod = new ArrayList<>();
				ResultSet res;
				// count
				int count; // how many restultes
				try {
					// this table include the id of the class and its name
					PreparedStatement classQuery = conn.prepareStatement("select * from list_class where class_name = ?");
					// Skipped unless the lower-cased simple name matches exactly one row.
					classQuery.setString(1, son.getSimpleName().toLowerCase());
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

						PreparedStatement methodQuery = conn
								.prepareStatement("select method_id from list_method where method_class_id = ?");
						// Unlike the loop variant, every recorded method of the class is read,
						// with no iteration filter.
						methodQuery.setInt(1, clsid);
						ResultSet resmeth = methodQuery.executeQuery();

						while (resmeth.next()) {
							int id = resmeth.getInt("method_id");
							ids.add(id);
						}

						for (int m = 0; m < ids.size(); m++) {
							int currentmeth = ids.get(m);
							PreparedStatement callQuery = conn.prepareStatement(
									"select second_expression from call_expressions where expression_method_id = ?");
							callQuery.setInt(1, currentmeth);
							ResultSet res2 = callQuery.executeQuery();

							while (res2.next()) {
								String calledmethod = res2.getString("second_expression");
								calledMethod.add(calledmethod);

							}

						}
						for (int k = 0; k < calledMethod.size(); k++) {

							String currentcalledmethod = calledMethod.get(k);

							for (int j = 0; j < assocall.size(); j++) {
								Class<?> myfatherclass = assocall.get(j);

								for (Method m : myfatherclass.getDeclaredMethods()) // go over all the methods of the
																					// current
																					// class

								{

									// Name-only match; the class is added at most once.
									if (m.getName().equals(currentcalledmethod)) {

										if (!result.contains(son)) {
											result.add(son);
										}

									}

								}
							}

						}

					}

				} catch (SQLException e) {
					e.printStackTrace();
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
						PreparedStatement flagUpdate = conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className = ?");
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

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
 * Flags a class when it holds a plain field typed as a listed interface it does not itself extend
 * or implement, and its methods with iterations call a method name declared by an interface it
 * holds as an array field. Each flagged class has its f1 count raised by one per run.
 */
public class MethodCallToAssociatedInterfaceWithLoop {
	// this class is for Method Call To Associated Interface With Loop flag--------------------------------------

	ArrayList<Class<?>> classes;

	/**
	 * Scratch list for myfathers. analyzeAssoc clears it before each class, so it only holds the
	 * ancestors of the class being checked.
	 */
	ArrayList<String> allintrs = new ArrayList<String>();

	public MethodCallToAssociatedInterfaceWithLoop(ArrayList<Class<?>> classes) {
		this.classes = classes;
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
	 * Returns each class once if it declares a field whose type is exactly a listed interface
	 * outside its own ancestors. Array fields never match here, since their canonical name ends in
	 * "[]".
	 */
	public ArrayList<Class<?>> analyzeAssoc() {
		ArrayList<Class<?>> assoclasses = new ArrayList<>();

		for (int i = 0; i < this.classes.size(); i++) // go over all the classes in the system

		{

			Class<?> mycls = this.classes.get(i);
			// Clearing first keeps ancestors of earlier classes from hiding this class's
			// associations.
			allintrs.clear();
			myfathers(mycls);
			for (int j = 0; j < this.classes.size(); j++) // go over all the classes in the system

			{
				Class<?> mycls1 = this.classes.get(j);
				String s = mycls1.getCanonicalName();
				for (Field field : mycls.getDeclaredFields()) // go over all the fields of the current class

				{
					String fieldnm = field.getType().getCanonicalName();
					if (fieldnm.equals(s)) // if there is a deceleration of object

					{
						// if the associated class does not realize the interface
						if (!allintrs.contains(mycls1.getCanonicalName())) {
							// if it is an interface
							if (mycls1.isInterface()) {
								// if the class has not been added to assoclasses
								if (!assoclasses.contains(mycls)) {
									// A type holding a field of its own type is not counted.
									if (!mycls.equals(mycls1)) {
										assoclasses.add(mycls);
									}
								}

							}

						}

					}

				}

			}

		}

		return assoclasses;

	}

	/**
	 * Returns distinct listed interfaces that cls holds as one-dimensional array fields. Example:
	 * a field Shape[] s has type name "pkg.Shape[]", which matches interface pkg.Shape; Shape[][]
	 * does not. allintrs is not consulted here.
	 */
	public ArrayList<Class<?>> analyzeAssocDest(Class<?> cls) {

		ArrayList<Class<?>> assoclasses = new ArrayList<>();

		for (int j = 0; j < this.classes.size(); j++) // go over all the classes in the system

		{
			Class<?> mycls1 = this.classes.get(j);
			for (Field field : cls.getDeclaredFields()) // go over all the fields of the current class

			{
				String fieldnm = field.getType().getCanonicalName();
				String s = mycls1.getCanonicalName().concat("[]");// to get the destination of a list
				if (fieldnm.equals(s)) // if there is a deceleration of object

				{
					if (cls != mycls1) {
						// if it is an interface
						if (mycls1.isInterface()) {
							// if the class has not been added to assoclasses
							if (!assoclasses.contains(mycls1)) {

								assoclasses.add(mycls1);
							}

						}

					}

				}

			}

		}
		return assoclasses;
	}

	public void methodCallToAssociatedInterfaceWithLoop() {
		ArrayList<Class<?>> assoc = analyzeAssoc();

		ArrayList<Class<?>> result = new ArrayList<Class<?>>();

		Connection conn = null;

		// load driver
		try {
			// A failure to load the driver is only printed; the connection attempt below still
			// runs.
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		// open connection

		try {
			conn = MysqlCon.connect();


			for (int i = 0; i < assoc.size(); i++) {

				Class<?> cls = assoc.get(i);

				ArrayList<Class<?>> assocdest = analyzeAssocDest(cls);

				ArrayList<String> calledMethod = new ArrayList<>();

				ResultSet res;

				// count
				int count; // how many restultes
				try {
					// this table include the id of the class and its name
					PreparedStatement classQuery = conn.prepareStatement("select * from list_class where class_name = ?");
					// Classes are keyed by lower-cased simple name. Unless exactly one row
					// matches, the class is skipped and never flagged.
					classQuery.setString(1, cls.getSimpleName().toLowerCase());
					res = classQuery.executeQuery();
					// Moving to the last row and reading its number counts the rows. beforeFirst()
					// and next() then return to the single row.
					res.last();
					count = res.getRow();
					if (count == 1) // if we get one and only one result
					{
						res.beforeFirst();
						res.next();
						int clsid = res.getInt("class_id");
						// Only methods with num_of_iterations above zero are read. Their called
						// names are pooled for the whole class.
						ArrayList<Integer> ids = new ArrayList<>();

						// this table include all the methods exist in the system and to which class
						// they belong

						PreparedStatement methodQuery = conn.prepareStatement("select method_id from list_method where method_class_id = ? and num_of_iterations > 0");
						methodQuery.setInt(1, clsid);
						ResultSet resmeth = methodQuery.executeQuery();

						while (resmeth.next()) {
							int id = resmeth.getInt("method_id");
							ids.add(id);
						}

						for (int m = 0; m < ids.size(); m++) {
							int currentmeth = ids.get(m);
							PreparedStatement callQuery = conn.prepareStatement("select second_expression from call_expressions where expression_method_id = ?");
							callQuery.setInt(1, currentmeth);
							ResultSet res2 = callQuery.executeQuery();

							while (res2.next()) {
								String calledmethod = res2.getString("second_expression");
								calledMethod.add(calledmethod);

							}

						}
						for (int k = 0; k < calledMethod.size(); k++) {

							String currentcalledmethod = calledMethod.get(k);

							for (int j = 0; j < assocdest.size(); j++) {
								Class<?> myfatherclass = assocdest.get(j);

								for (Method m : myfatherclass.getDeclaredMethods()) // go over all the methods of the
																					// current
																					// class

								{

									// Matches on the name alone, so any overload counts. The class
									// is added at most once.
									if (m.getName().equals(currentcalledmethod)) {

										if (!result.contains(cls)) {
											result.add(cls);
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
				// Raises an existing f1 by one. A class with no flags row gets none, since no row
				// is inserted.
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

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// Closes the connection whether or not an SQLException escaped the block.
			if (conn != null)
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
		}

	}

}

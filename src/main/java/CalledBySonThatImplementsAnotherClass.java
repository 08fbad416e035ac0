/*
 * For each analysed class with a single list_class row, collects the names called from its methods
 * recorded with zero iterations. If the class implements at least one interface, it notes its
 * direct superclass whenever that superclass declares a method of a called name. Each noted
 * superclass, by canonical name, then has its f1 counter in the flags table raised by one. Names
 * are compared as plain text without parameter types.
 */
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class CalledBySonThatImplementsAnotherClass {
	/**
	 * The classes to examine, set once by the constructor.
	 */
	ArrayList<Class<?>> classes;

	public CalledBySonThatImplementsAnotherClass(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}

	/**
	 * Superclass chain nearest first, ending with Object; empty for Object and interfaces.
	 */
	public ArrayList<Class<?>> myFathers(Class<?> cls) {
		ArrayList<Class<?>> myfathers = new ArrayList<Class<?>>();
		for (Class<?> mycls1 = cls.getSuperclass(); mycls1 != null; mycls1 = mycls1
				.getSuperclass()) {
			myfathers.add(mycls1);
		}
		return myfathers;
	}

	// flags superclasses whose methods are called from non-looping methods of a son that implements interfaces
	public void calledByHisSon() {
		Connection conn = null;
		// Holds canonical names, each once, which the flags update uses directly as keys.
		ArrayList<String> totalfathers = new ArrayList<String>();
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException | IllegalAccessException
				| ClassNotFoundException e) {
			e.printStackTrace();
		}
		Statement st = null;
		try {
			conn = MysqlCon.connect();
			st = conn.createStatement();
		} catch (SQLException e) {
			e.printStackTrace();
			// Without a connection no class is examined and nothing is flagged.
			return;
		}
		for (int i = 0; i < this.classes.size(); i++) {
			Class<?> cls = this.classes.get(i);

			ArrayList<String> calledMethod = new ArrayList<String>();
			ArrayList<Integer> ids = new ArrayList<Integer>();
			ResultSet res = null;
			ResultSet res2 = null;
			ResultSet resmeth = null;
			int count = 0;
			int currentmeth = 0;
			try {
				PreparedStatement clsQuery = conn.prepareStatement(
						"select * from list_class where class_name = ?",
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
				clsQuery.setString(1, cls.getSimpleName().toLowerCase());
				res = clsQuery.executeQuery();
				// Counting via last() and getRow: the class is examined only when exactly one row
				// has its lower-cased simple name.
				res.last();
				count = res.getRow();
				if (count == 1) {
					res.beforeFirst();
					res.next();
					int clsid = res.getInt("class_id");

					resmeth = st.executeQuery("select method_id from list_method where method_class_id ='"
							+ clsid + "' and num_of_iterations='0'");
					while (resmeth.next()) {
						int id = resmeth.getInt("method_id");
						ids.add(id);
					}
					// Ids are collected first because each query on the shared st closes the
					// previous result set.
					for (int m = 0; m < ids.size(); m++) {
						currentmeth = ids.get(m);
						res2 = st.executeQuery("select second_expression from call_expressions where expression_method_id ='"
								+ currentmeth + "'");
						while (res2.next()) {
							String calledmethod = res2
									.getString("second_expression");
							calledMethod.add(calledmethod);
						}

					}

					String currentcalledmethod;
					// An interface has no superclass to search, so it adds nothing.
					for (int k = 0; cls.getSuperclass() != null && k < calledMethod.size(); k++) {
						currentcalledmethod = calledMethod.get(k);
						// Only the direct superclass is searched, by name regardless of
						// parameters. A class extending Object directly is compared against
						// Object's methods, so a call to hashCode notes java.lang.Object.
						for (Method m : cls.getSuperclass()
								.getDeclaredMethods()) {
							if (m.getName().equals(currentcalledmethod)) {
								// A class with no directly declared interfaces never adds its
								// superclass, however many names match.
								if (cls.getInterfaces().length > 0) {
									if (!totalfathers.contains(cls
											.getSuperclass()
											.getCanonicalName()))
										totalfathers.add(cls.getSuperclass()
												.getCanonicalName());
								}
							}
						}

					}

				}
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
		// Each noted superclass gains 1 per run. Names without a flags row are skipped.
		for (int i = 0; i < totalfathers.size(); i++) {
			String f = totalfathers.get(i);
			ResultSet resf = null;
			try {
				PreparedStatement flagQuery = conn
						.prepareStatement("select f1 from flags where className = ?");
				flagQuery.setString(1, f);
				resf = flagQuery.executeQuery();

				if (resf.next()) {

					int f1 = resf.getInt(1);
					f1++;

					PreparedStatement flagUpdate = conn
							.prepareStatement("UPDATE flags SET f1 = ? WHERE className = ?");
					flagUpdate.setString(1, String.valueOf(f1));
					flagUpdate.setString(2, f);
					flagUpdate.executeUpdate();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
		MysqlCon.close(conn);

	}

}

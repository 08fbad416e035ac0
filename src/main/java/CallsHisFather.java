/*
 * Finds analysed classes that declare interfaces directly. For each one with a single list_class
 * row, it looks up the recorded ids of its methods that match, by name and parameter count, a
 * method of one of its interfaces, provided that interface is also analysed. It gathers the names
 * those methods call from call_expressions, and marks the implementing class if any called name is
 * declared by one of its analysed superclasses. Each marked class has its f1 counter in flags
 * raised by one.
 */
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;

import QualityCalculation.MysqlCon;

public class CallsHisFather {
	ArrayList<Class<?>> classes;

	public CallsHisFather(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}

	// true when m matches, by name and parameter count, a method of an analysed class among myfathers
	public boolean analyzeOverriders(Method m, ArrayList<Class<?>> myfathers) {
		boolean overrides = false;
		Class<?> mycls;
		// Only ancestors also present in the analysed list count, compared by canonical name. The
		// first method matching by name and parameter count returns true: run() matches an
		// analysed interface's run() but not its run(int).
		for (int j = 0; j < this.classes.size(); j++) {
			for (int i = 0; i < myfathers.size(); i++) {
				mycls = myfathers.get(i);
				if (mycls.getCanonicalName().equals(
						this.classes.get(j).getCanonicalName())) {
					for (Method fmeth : mycls.getDeclaredMethods()) {
						if (m.getName() == fmeth.getName()) {
							if (m.getParameterTypes().length == fmeth
									.getParameterTypes().length) {
								overrides = true;
								return overrides;
							}
						}

					}
				}

			}
		}
		return overrides;
	}

	/**
	 * getInterfaces lists only directly declared interfaces, so a class that inherits an interface
	 * through its superclass is not included. An interface extending another interface is
	 * included.
	 */
	public ArrayList<Class<?>> doImplement() {
		ArrayList<Class<?>> sons = new ArrayList<Class<?>>();
		Class<?> mycls;
		Class[] mycls1;
		for (int i = 0; i < this.classes.size(); i++) {
			mycls = this.classes.get(i);
			mycls1 = mycls.getInterfaces();
			if (mycls1.length > 0) {
				if (!sons.contains(mycls)) {
					sons.add(mycls);
				}

			}
		}
		return sons;
	}

	/**
	 * Canonical names of the superclass chain, including "java.lang.Object", so membership can be
	 * tested with string comparison.
	 */
	public ArrayList<String> myFathers(Class<?> cls) {
		ArrayList<String> myfathers = new ArrayList<String>();
		Class<?> mycls1;
		for (mycls1 = cls.getSuperclass(); mycls1 != null; mycls1 = mycls1
				.getSuperclass()) {
			myfathers.add(mycls1.getCanonicalName());
		}
		return myfathers;

	}

	// flags implementing classes whose interface methods call methods of their superclasses
	public void callsHisFather() {
		Connection conn = null;

		ArrayList<Class<?>> result = new ArrayList<Class<?>>();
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
			return;
		}
		ArrayList<Class<?>> sons = doImplement();
		for (int i = 0; i < sons.size(); i++) {
			Class<?> cls = sons.get(i);

			Class<?>[] intrs = cls.getInterfaces();
			// The class's own interfaces are passed to analyzeOverriders as the ancestor list, so
			// only methods implementing those interfaces are followed.
			ArrayList<Class<?>> myfathersintr = new ArrayList<Class<?>>(
					Arrays.asList(intrs));

			ArrayList<String> calledMethod = new ArrayList<String>();
			ArrayList<Integer> ids = new ArrayList<Integer>();
			ArrayList<String> fatherscls = myFathers(cls);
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
				res.last();
				count = res.getRow();
				// Proceeds only when exactly one row has the lower-cased simple name.
				if (count == 1) {
					res.beforeFirst();
					res.next();
					int clsid = res.getInt("class_id");
					// The lookup uses the lower-cased method name, so an overloaded name yields
					// the ids of every recorded overload, possibly more than once.
					for (Method meth : cls.getDeclaredMethods()) {
						if (analyzeOverriders(meth, myfathersintr)) {
							PreparedStatement methQuery = conn
									.prepareStatement("select method_id from list_method where method_class_id = ? and method_name = ?");
							methQuery.setString(1, String.valueOf(clsid));
							methQuery.setString(2, meth.getName().toLowerCase());
							resmeth = methQuery.executeQuery();
							while (resmeth.next()) {
								int id = resmeth.getInt("method_id");
								ids.add(id);
							}
						}
					}
					// Ids are gathered fully before the call queries because st is shared and each
					// query closes its previous result set.
					for (int m1 = 0; m1 < ids.size(); m1++) {
						currentmeth = ids.get(m1);
						res2 = st.executeQuery("select second_expression from call_expressions where expression_method_id ='"
								+ currentmeth + "'");
						while (res2.next()) {
							String calledmethod = res2
									.getString("second_expression");
							calledMethod.add(calledmethod);
						}

					}
					String currentcalledmethod;
					for (int k = 0; k < calledMethod.size(); k++) {
						currentcalledmethod = calledMethod.get(k);
						// Only superclasses that are themselves analysed are searched. On a match
						// the implementing class cls is marked, not the superclass.
						for (int j = 0; j < this.classes.size(); j++) {
							if (fatherscls.contains(this.classes.get(j)
									.getCanonicalName())) {
								for (Method m1 : this.classes.get(j)
										.getDeclaredMethods()) {
									if (m1.getName().equals(
											currentcalledmethod)) {
										if (!result.contains(cls)) {
											result.add(cls);
										}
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
		// Each marked class gains 1 per run. Classes without a flags row are skipped.
		for (int i = 0; i < result.size(); i++) {
			Class<?> cls = result.get(i);
			try {
				PreparedStatement flagQuery = conn
						.prepareStatement("select f1 from flags where className = ?");
				flagQuery.setString(1, cls.getCanonicalName());
				ResultSet resf = flagQuery.executeQuery();
				if (resf.next()) {
					int f1 = resf.getInt(1);
					f1++;
					PreparedStatement flagUpdate = conn
							.prepareStatement("UPDATE flags SET f1 = ? WHERE className = ?");
					flagUpdate.setString(1, String.valueOf(f1));
					flagUpdate.setString(2, cls.getCanonicalName());
					flagUpdate.executeUpdate();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
		MysqlCon.close(conn);

	}
}

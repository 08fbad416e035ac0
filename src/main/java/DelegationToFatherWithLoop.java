/*
 * Adds one to the f1 counter in flags for each listed class that has a superclass other than
 * Object and whose looping methods call a method named like one declared in one of its
 * superclasses. The hierarchy comes from reflection. The loops and calls come from list_class,
 * list_method rows with num_of_iterations > 0, and call_expressions, keyed by the class's
 * lowercase simple name.
 */
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class DelegationToFatherWithLoop {

	ArrayList<Class<?>> classes;

	public DelegationToFatherWithLoop(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}

	/**
	 * Counts superclass links up to the root. C extends B gives j = 2 (B, Object) and is kept; a
	 * direct Object subclass gives 1 and an interface gives 0, so both are dropped. The parameter
	 * shadows the field.
	 */
	public ArrayList<Class<?>> getSons(ArrayList<Class<?>> classes) {
		ArrayList<Class<?>> sons = new ArrayList<Class<?>>();
		for (int i = 0; i < classes.size(); i++) {
			int j = 0;
			Class<?> mycls = classes.get(i);
			Class<?> mycls1 = mycls.getSuperclass();
			while (mycls1 != null) {
				j++;
				mycls1 = mycls1.getSuperclass();
			}
			if (j > 1) {
				sons.add(mycls);
			}
		}
		return sons;
	}

	/**
	 * Superclasses nearest first, ending with Object, so a call named like one of Object's
	 * declared methods also matches.
	 */
	public ArrayList<Class<?>> myFathers(Class<?> cls) {
		ArrayList<Class<?>> myfathers = new ArrayList<Class<?>>();
		Class<?> mycls1 = cls.getSuperclass();
		while (mycls1 != null) {
			myfathers.add(mycls1);
			mycls1 = mycls1.getSuperclass();
		}
		return myfathers;
	}

	public void delegationInLoop() {
		ArrayList<Class<?>> sons = getSons(classes);
		ArrayList<Class<?>> result = new ArrayList<Class<?>>();
		Connection conn = null;
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
			e.printStackTrace();
		}
		// Shared by the string-built queries below; each of their ResultSets is read fully before
		// the next query runs on st, which would close it.
		Statement st = null;
		try {
			conn = MysqlCon.connect();
			st = conn.createStatement();
		} catch (SQLException e) {
			e.printStackTrace();
			return;
		}

		for (int i = 0; i < sons.size(); i++) {
			Class<?> cls = sons.get(i);
			ArrayList<Class<?>> myfathers = myFathers(cls);
			ArrayList<String> calledMethod = new ArrayList<String>();
			ArrayList<Integer> ids = new ArrayList<Integer>();
			try {
				PreparedStatement clsQuery = conn.prepareStatement("select * from list_class where class_name = ?");
				clsQuery.setString(1, cls.getSimpleName().toLowerCase());
				ResultSet res = clsQuery.executeQuery();
				res.next();
				int clsid = res.getInt("class_id");
				clsQuery.close();
				int m;
				ResultSet resmeth = st
						.executeQuery("select method_id from list_method where method_class_id ='" + clsid + "' and num_of_iterations > 0");
				while (resmeth.next()) {
					int id = resmeth.getInt("method_id");
					ids.add(id);
				}
				for (m = 0; m < ids.size(); m++) {
					int currentmeth = ids.get(m);
					ResultSet res2 = st.executeQuery(
							"select second_expression from call_expressions where expression_method_id ='" + currentmeth + "'");
					while (res2.next()) {
						String calledmethod = res2.getString("second_expression");
						calledMethod.add(calledmethod);
					}
				}
				// Matching is by method name only, so any overload in any ancestor counts, and the
				// class is added at most once.
				for (int k = 0; k < calledMethod.size(); ++k) {
					String currentcalledmethod = calledMethod.get(k);
					for (int j = 0; j < myfathers.size(); j++) {
						Class<?> myfatherclass = myfathers.get(j);
						for (Method m1 : myfatherclass.getDeclaredMethods()) {

							if (m1.getName().equals(currentcalledmethod)) {

								if (!result.contains(cls)) {
									result.add(cls);
								}
							}
						}
					}
				}

			} catch (SQLException e) {
				// An SQL error for one class is printed and the scan moves on to the next class.
				e.printStackTrace();
			}
		}
		// Adds one to f1 for each flagged class, keyed by canonical name; a class with no flags
		// row is skipped.
		for (int i = 0; i < result.size(); i++) {
			Class<?> f = result.get(i);
			try (PreparedStatement select = conn.prepareStatement("select f1 from flags where className = ?")) {
				select.setString(1, f.getCanonicalName());
				ResultSet res = select.executeQuery();
				if (res.next()) {
					int f1 = res.getInt(1);
					f1++;
					try (PreparedStatement update = conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className = ?")) {
						update.setInt(1, f1);
						update.setString(2, f.getCanonicalName());
						update.executeUpdate();
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		MysqlCon.close(conn);

	}
}

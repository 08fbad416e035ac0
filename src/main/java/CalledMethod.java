/*
 * For each analysed class found in list_class, gathers the names called from all of its recorded
 * methods. It then marks every analysed class that declares a method with one of those names. Each
 * marked class has its f1 counter in the flags table raised by one, once per run however many
 * callers it has. Matching is by method name alone, so overloads and same-named methods in
 * unrelated classes all count.
 */
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class CalledMethod {
	/**
	 * Serves both as the list of callers and as the list of candidate targets.
	 */
	ArrayList<Class<?>> classes;

	public CalledMethod(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}

	// flags every class declaring a method that is called from any analysed class
	public void calledMethod() {
		Method[] declaredMethods = null;
		ArrayList<Class<?>> result = new ArrayList<Class<?>>();
		Connection conn = null;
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
		for (int i = 0; i < this.classes.size(); i++) {
			Class<?> cls = this.classes.get(i);
			ArrayList<String> calledMethod = new ArrayList<String>();
			ArrayList<Integer> ids = new ArrayList<Integer>();
			ResultSet res = null;
			ResultSet res2 = null;
			ResultSet resmeth = null;
			int currentmeth = 0;
			try {
				// Unlike the other checks, this query is not scrollable and does not count rows:
				// when several rows share the lower-cased name, the first one returned is used.
				PreparedStatement clsQuery = conn
						.prepareStatement("select * from list_class where class_name = ?");
				clsQuery.setString(1, cls.getSimpleName().toLowerCase());
				res = clsQuery.executeQuery();

				if (res.next()) {
					int clsid = res.getInt("class_id");

					// No iteration filter applies here, so every recorded method of the class
					// contributes calls.
					resmeth = st.executeQuery("select method_id from list_method where method_class_id ='"
							+ clsid + "'");
					while (resmeth.next()) {
						int id = resmeth.getInt("method_id");
						ids.add(id);
					}
					// Ids are read before any call query because the shared st closes its previous
					// result set on each executeQuery.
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
					for (int k = 0; k < calledMethod.size(); k++) {
						currentcalledmethod = calledMethod.get(k);
						 
						// The search includes the calling class itself, so A.run calling A.helper
						// marks A.
						for (int j = 0; j < this.classes.size(); j++) {
							
							Class<?> myfatherclass = this.classes.get(j);
							declaredMethods = myfatherclass
									.getDeclaredMethods();

							for (Method m : declaredMethods) {
								if (m.getName().equals(currentcalledmethod)) {
									if (!result.contains(myfatherclass)) {
										result.add(myfatherclass);
										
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
		// A class with no flags row is skipped; the new count is written back as text.
		for (int i = 0; i < result.size(); i++) {
			Class<?> f = result.get(i);
			try {
				PreparedStatement flagQuery = conn
						.prepareStatement("select f1 from flags where className = ?");
				flagQuery.setString(1, f.getCanonicalName());
				ResultSet res = flagQuery.executeQuery();

				if (res.next()) {

					int f1 = res.getInt(1);
					f1++;

					PreparedStatement flagUpdate = conn
							.prepareStatement("UPDATE flags SET f1 = ? WHERE className = ?");
					flagUpdate.setString(1, String.valueOf(f1));
					flagUpdate.setString(2, f.getCanonicalName());
					flagUpdate.executeUpdate();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
		MysqlCon.close(conn);

	}

}

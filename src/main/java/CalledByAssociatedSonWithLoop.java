/*
 * Finds analysed classes that sit below a superclass other than Object and hold a one-to-many link
 * to one of their own ancestors. For each ancestor whose method such a class calls from a looping
 * method, it raises that ancestor's f1 counter in the flags table. getSons narrows the input list.
 * analyzeAssocArray picks sons with an ancestor-typed array field, analyzeAssocList picks those
 * whose ArrayList field of an ancestor is recorded in list_field, and oneToManyToFatherAssociation
 * merges the two. methodCallFromAssociatedSonWithLoop then follows list_class, list_method and
 * call_expressions for each chosen son, with class rows looked up by lower-cased simple name.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class CalledByAssociatedSonWithLoop {
	/**
	 * The classes to analyse, set once by the constructor and only read afterwards.
	 */
	ArrayList<Class<?>> classes;

	public CalledByAssociatedSonWithLoop(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}

	// classes whose superclass is something other than Object
	public ArrayList<Class<?>> getSons() {
		ArrayList<Class<?>> sons = new ArrayList<Class<?>>();
		for (int i = 0; i < this.classes.size(); i++) {
			// j counts the links in the superclass chain. A class extending Object directly gives
			// j = 1, while C extends B extends Object gives j = 2, so only the latter passes j >
			// 1. Interfaces and Object give 0.
			int j = 0;
			Class<?> mycls = this.classes.get(i);
			for (Class<?> mycls1 = mycls.getSuperclass(); mycls1 != null; mycls1 = mycls1
					.getSuperclass()) {
				j++;
			}
			if (j > 1) {
				sons.add(mycls);
			}
		}
		return sons;
	}

	/**
	 * Returns the superclass chain nearest first, ending with Object; for C extends B extends A it
	 * yields [B, A, Object]. It is empty for Object and interfaces.
	 */
	public ArrayList<Class<?>> myFathers(Class<?> cls) {
		ArrayList<Class<?>> myfathers = new ArrayList<Class<?>>();
		for (Class<?> mycls1 = cls.getSuperclass(); mycls1 != null; mycls1 = mycls1
				.getSuperclass()) {
			myfathers.add(mycls1);
		}
		return myfathers;
	}

	// sons holding an array of one of their ancestors
	public ArrayList<Class<?>> analyzeAssocArray(ArrayList<Class<?>> sons) {
		String fieldnm = null;
		ArrayList<Class<?>> assoclasses = new ArrayList<Class<?>>();
		for (int i = 0; i < sons.size(); i++) {
			Class<?> mycls = sons.get(i);
			ArrayList<Class<?>> myfathers = myFathers(mycls);
			for (int j = 0; j < myfathers.size(); j++) {
				Class<?> mycls1 = myfathers.get(j);
				// Builds the canonical name an array field of this ancestor reports, e.g.
				// "pkg.Shape" becomes "pkg.Shape[]", so only one-dimensional arrays of exactly
				// that type match.
				String s = mycls1.getCanonicalName();
				s = s.concat("[]");
				for (Field field : mycls.getDeclaredFields()) {
					fieldnm = field.getType().getCanonicalName();
					if (fieldnm.equals(s)) {
						// A son with several matching fields or ancestors is still added once.
						if (!assoclasses.contains(mycls)) {
							assoclasses.add(mycls);
						}
					}

				}
			}
		}
		return assoclasses;
	}

	// sons holding an ArrayList of one of their ancestors, as recorded in list_field
	public ArrayList<Class<?>> analyzeAssocList(ArrayList<Class<?>> sons,
			ArrayList<Class<?>> assoclasses) throws SQLException,InstantiationException, IllegalAccessException, ClassNotFoundException  {
		ResultSet res = null;
		Connection conn = null;
		// The connection is opened before the try, so the finally only ever closes a connection
		// that exists; driver or connect failures propagate to the caller.
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = MysqlCon.connect();
		try {
		// The subquery restricts matches to fields recorded under this son's list_class row, so
		// fields of other classes with the same name are ignored.
		PreparedStatement fieldQuery = conn
				.prepareStatement("select * from list_field where field_name = ? and field_class_id in (select class_id from list_class where class_name = ?)");
		for (int i = 0; i < sons.size(); i++) {
			Class<?> mycls = sons.get(i);
			ArrayList<Class<?>> myfathers = myFathers(mycls);
			for (int j = 0; j < myfathers.size(); j++) {
				Class<?> mycls1 = myfathers.get(j);
				for (Field field : mycls.getDeclaredFields()) {
					String nm = field.getName();
					fieldQuery.setString(1, nm);
					fieldQuery.setString(2, mycls.getSimpleName().toLowerCase());
					res = fieldQuery.executeQuery();
					while (res.next()) {
						// The stored type must contain "arraylist<" and the lower-cased ancestor
						// name right before ">" at a word boundary: "arraylist<shape>" matches
						// ancestor Shape, "arraylist<myshape>" does not.
						if (res.getString("field_type").contains("arraylist<")
								&& res.getString("field_type").matches(".*\\b" + mycls1.getSimpleName().toLowerCase() + ">.*")) {
							// assoclasses is the list passed in, updated in place and returned, so
							// the result keeps the array matches too.
							if (!assoclasses.contains(mycls)) {

								assoclasses.add(mycls);
							}

						}
					}
				}
			}
		}
		return assoclasses;
		} finally {
			MysqlCon.close(conn);
		}
	}

	public ArrayList<Class<?>> oneToManyToFatherAssociation() {
		ArrayList<Class<?>> assoctofather = new ArrayList<Class<?>>();
		ArrayList<Class<?>> sons = getSons();
		ArrayList<Class<?>> assoclasses = analyzeAssocArray(sons);
		ArrayList<Class<?>> finalassoclasses = assoclasses;
		try {
			// finalassoclasses starts as the same list object, so if the database step fails it
			// still holds the array matches plus any list matches added before the exception.
			finalassoclasses = analyzeAssocList(sons, assoclasses);
		} catch (InstantiationException | IllegalAccessException
				| ClassNotFoundException | SQLException e) {
			e.printStackTrace();
		}
		// Copies distinct entries in their original order into a new list.
		for (int i = 0; i < finalassoclasses.size(); i++) {
			Class<?> f = finalassoclasses.get(i);
			if (!assoctofather.contains(f)) {

				assoctofather.add(f);
			}
		}

		return assoctofather;
	}

	// flags every ancestor whose method is called from a looping method of an associated son
	public void methodCallFromAssociatedSonWithLoop() {
		// The association step opens and closes its own connection before this method opens a
		// second one.
		ArrayList<Class<?>> assocall = oneToManyToFatherAssociation();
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
		for (int i = 0; i < assocall.size(); i++) {
			Class<?> cls = assocall.get(i);
			ArrayList<Class<?>> myfathers = myFathers(cls);
			ResultSet res = null;
			ResultSet res2 = null;
			ResultSet resmeth = null;
			int count = 0;
			int currentmeth = 0;
			ArrayList<String> calledMethod = new ArrayList<String>();
			ArrayList<Integer> ids = new ArrayList<Integer>();
			try {
				// A scrollable result set lets the code jump to the last row to count matches.
				PreparedStatement clsQuery = conn.prepareStatement(
						"select * from list_class where class_name = ?",
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
				clsQuery.setString(1, cls.getSimpleName().toLowerCase());
				res = clsQuery.executeQuery();
				// getRow after last() gives the row count: 0 when the class is absent, 2 when two
				// classes share the lower-cased name. In both cases the son is skipped.
				res.last();
				count = res.getRow();
				if (count == 1) {
					res.beforeFirst();
					res.next();
					int clsid = res.getInt("class_id");

					// Only methods recorded with a positive num_of_iterations, i.e. looping
					// methods, are read.
					resmeth = st.executeQuery("select method_id from list_method where method_class_id ='"
							+ clsid + "' and num_of_iterations > 0");
					while (resmeth.next()) {
						int id = resmeth.getInt("method_id");
						ids.add(id);
					}
					for (int m = 0; m < ids.size(); m++) {
						currentmeth = ids.get(m);
						// st is reused, and each executeQuery on it closes its previous result
						// set, which is why all method ids are gathered into ids before these
						// queries run.
						res2 = st.executeQuery("select second_expression from call_expressions where expression_method_id ='"
								+ currentmeth + "'");
						while (res2.next()) {
							String calledmethod = res2
									.getString("second_expression");
							calledMethod.add(calledmethod);
						}

					}

					String currentcalledmethod;
					// Called names are matched to each ancestor's declared methods by name alone,
					// ignoring parameters. Object is among the ancestors, so a called name such as
					// equals marks Object; that only reaches the database if flags has a row for
					// java.lang.Object.
					for (int k = 0; k < calledMethod.size(); k++) {
						currentcalledmethod = calledMethod.get(k);
						for (int j = 0; j < myfathers.size(); j++) {

							Class<?> myfatherclass = myfathers.get(j);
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
		// Each ancestor in result appears once, so it gains exactly 1 per run however many sons
		// call it. A class without a flags row is skipped without notice.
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
					// The incremented count is bound as text, e.g. stored 3 becomes "4".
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

/*
 * Raises the f1 counter in the flags table for each listed class that holds a collection of
 * another class and also declares a method returning that class. dependencyToAssociated drives the
 * check. Four source passes find the holders: typed array fields through reflection, ArrayList
 * fields through stored field types, and Vector or HashMap fields through stored
 * add/addElement/put call records. Each pass appends to the list handed to it. For each holder,
 * the four Dest passes collect the classes it holds, and the holder is kept if one of its declared
 * methods returns one of them.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;

import QualityCalculation.MysqlCon;

//this code finds the dependency to many associated classes by directly referencing to an array, list, vector or hashmap
//of another class (tight coupling)

public class DepedencyToManyAssociatedClass {

	/**
	 * Classes under analysis; the source passes walk this list, while the Vector and HashMap Dest
	 * passes may also return parameter types that are not in it.
	 */
	ArrayList<Class<?>> classes;
	/**
	 * Canonical names of the supertypes of the class last given to myfathers; it is only appended
	 * to, so each user clears it first or the previous class's ancestors would leak into the
	 * ancestor test.
	 */
	ArrayList<String> allintrs = new ArrayList<>();

	public DepedencyToManyAssociatedClass(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}

	/**
	 * Walks the superclass chain and every interface depth-first, so interfaces of superclasses
	 * and superinterfaces are included; for a class, Object is recorded as well, and a name
	 * reached by two paths appears twice, which the contains checks tolerate.
	 */
	public void myfathers(Class<?> mycls)// collects all superclasses and
											// interfaces so ancestors can be
											// filtered out
	{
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
	 * Reflection-only source pass: mycls is kept when one of its own declared fields has type X[]
	 * for another listed class X that is not its ancestor. Example: Order with a field Item[]
	 * items has the type name Item[], equal to Item's canonical name plus [], so Order is added
	 * once.
	 */
	public ArrayList<Class<?>> analyzeAssocArray() {
		ArrayList<Class<?>> assoclasses = new ArrayList<>();
		for (int i = 0; i < classes.size(); i++) {
			Class<?> mycls = classes.get(i);
			// Reset before myfathers so the ancestor test below sees only mycls's own supertypes.
			allintrs.clear();
			myfathers(mycls);
			for (int j = 0; j < classes.size(); j++) {
				Class<?> mycls1 = classes.get(j);
				// Only one-dimensional arrays match; a field of type Item[][] yields Item[][] and
				// is not counted.
				String s = (mycls1.getCanonicalName().concat("[]"));
				for (Field field : mycls.getDeclaredFields()) {
					String fieldnm = field.getType().getCanonicalName();
					if (fieldnm.equals(s) && (mycls != mycls1) && (!assoclasses.contains(mycls))
							&& (!allintrs.contains(mycls1.getCanonicalName()))) {
						assoclasses.add(mycls);
					}
				}
			}
		}
		return assoclasses;
	}

	/**
	 * Source pass for ArrayList fields using stored metadata rather than reflection: the class row
	 * is found by lowercase simple name, then each declared field's row by name and class id, and
	 * the stored field_type text is tested. Matches are appended to the list passed in, which is
	 * also returned, so earlier passes' results are kept.
	 */
	public ArrayList<Class<?>> analyzeAssocList(ArrayList<Class<?>> assoclasses)
			throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
		Connection conn = null;
		// Loads the MySQL driver by name before connecting; if it is missing,
		// ClassNotFoundException ends the method before any connection is opened.
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = MysqlCon.connect();
		try {
		// One Statement serves every query, and in JDBC running a new query on a Statement closes
		// its previous ResultSet, so each result is read before the next query runs.
		Statement st = conn.createStatement();
		for (int i = 0; i < classes.size(); i++) {
			Class<?> mycls = classes.get(i);
			allintrs.clear();
			myfathers(mycls);
			ResultSet res0 = st
					.executeQuery("select * from list_class where" + " class_name ='" + mycls.getSimpleName().toLowerCase() + "'");

			int count = 0;
			// Counts the matching rows and then returns to the first row; only a class name with
			// exactly one row is analysed, so missing or ambiguous names are skipped.
			res0.last(); // moves cursor to the last row
			count = res0.getRow();
			if (count == 1) {
				res0.beforeFirst();
				res0.next();
				int clsid = res0.getInt("class_id");
				for (int j = 0; j < classes.size(); j++) {
					Class<?> mycls1 = classes.get(j);
					for (Field field : mycls.getDeclaredFields()) {
						String nm = field.getName();

						ResultSet res = st.executeQuery(
								"select * from list_field where " + "field_name ='" + nm + "' and field_class_id ='"
										+ clsid + "'");
						if (res.next()) {
							// Example: a stored type arraylist<item> matches Item, because the
							// pattern needs a word boundary before item and > right after it;
							// arraylist<lineitem> and arraylist<item[]> do not match Item.
							if ((res.getString("field_type").contains("arraylist<") && res.getString("field_type")
									.matches(".*\\b" + mycls1.getSimpleName().toLowerCase() + ">.*")
									&& (!assoclasses.contains(mycls))) && (!allintrs.contains(mycls1.getCanonicalName()))
									&& (mycls != mycls1)) {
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

	/**
	 * Source pass for HashMap fields: a field counts only when the stored call records of one of
	 * the class's methods show put on that field's name. The class is then kept if that calling
	 * method has any parameter whose type is neither the class nor one of its ancestors.
	 */
	public ArrayList<Class<?>> analyzeAssocHashMap(ArrayList<Class<?>> assoclasses)
			throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {
		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = MysqlCon.connect();
		try {

		Statement st = conn.createStatement();
		for (int i = 0; i < classes.size(); i++) {
			Class<?> mycls = classes.get(i);
			allintrs.clear();
			myfathers(mycls);
			for (Field field : mycls.getDeclaredFields()) {
				String nm = field.getName();

				// The declared type must be HashMap itself; a field typed Map or a HashMap
				// subclass is skipped.
				if ((field.getType().getCanonicalName()).equals("java.util.HashMap")) {

					ResultSet res = st.executeQuery("select * from list_class where" + " class_name ='" + mycls.getSimpleName().toLowerCase() + "'");

					int count = 0;
					res.last(); // moves cursor to the last row
					count = res.getRow();
					if (count == 1) {
						res.beforeFirst();
						res.next();
						int clsid = res.getInt("class_id");

						for (Method m : mycls.getDeclaredMethods()) {
							// Methods are looked up by lowercase name, so overloads share one
							// lookup and only the first returned method_id is read.
							ResultSet resmeth = st.executeQuery("select method_id from list_method where "
									+ "method_class_id ='" + clsid + "' AND method_name ='"
									+ (m.getName().toLowerCase() + "'"));
							if (resmeth.next()) {
								int id = resmeth.getInt("method_id");
								ResultSet res2 = st
										.executeQuery("select * from call_expressions where expression_method_id ='"
												+ id + "'");
								while (res2.next()) {
									String calledmethod = res2.getString("second_expression");
									if (calledmethod.equals("put") && res2.getString("first_expression").equals(nm)) {
										// The types tested are the parameters of the method that
										// makes the call, not the arguments passed to put.
										Class<?>[] type = m.getParameterTypes();
										for (Class<?> t : type) {
											if ((!allintrs.contains(t.getCanonicalName()))&&(mycls!=t)) {
												if (!assoclasses.contains(mycls)) {
													assoclasses.add(mycls);
												}

											}
										}
									}
								}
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

	/**
	 * Same as analyzeAssocHashMap, but for fields declared exactly as java.util.Vector, with add
	 * or addElement as the recorded call names.
	 */
	public ArrayList<Class<?>> analyzeAssocVector(ArrayList<Class<?>> assoclasses)
			throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {
		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = MysqlCon.connect();
		try {

		Statement st = conn.createStatement();
		for (int i = 0; i < classes.size(); i++) {
			Class<?> mycls = classes.get(i);
			allintrs.clear();
			myfathers(mycls);
			for (Field field : mycls.getDeclaredFields()) {
				String nm = field.getName();

				if ((field.getType().getCanonicalName()).equals("java.util.Vector")) {

					ResultSet res = st.executeQuery("select * from list_class where" + " class_name ='" + mycls.getSimpleName().toLowerCase() + "'");

					int count = 0;
					res.last(); // moves cursor to the last row
					count = res.getRow();
					if (count == 1) {
						res.beforeFirst();
						res.next();
						int clsid = res.getInt("class_id");

						for (Method m : mycls.getDeclaredMethods()) {
							ResultSet resmeth = st.executeQuery("select method_id from list_method where "
									+ "method_class_id ='" + clsid + "' AND method_name ='"
									+ (m.getName().toLowerCase() + "'"));
							if (resmeth.next()) {
								int id = resmeth.getInt("method_id");
								ResultSet res2 = st
										.executeQuery("select * from call_expressions where expression_method_id ='"
												+ id + "'");
								while (res2.next()) {
									String calledmethod = res2.getString("second_expression");
									if ((calledmethod.equals("addElement")|| calledmethod.equals("add")) && res2.getString("first_expression").equals(nm)) {
										Class<?>[] type = m.getParameterTypes();
										for (Class<?> t : type) {
											if ((!allintrs.contains(t.getCanonicalName()))&&(mycls!=t)) {
												if (!assoclasses.contains(mycls)) {
													assoclasses.add(mycls);
												}

											}
										}
									}
								}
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

	/**
	 * Destination side of analyzeAssocArray for one class: returns each other listed class whose
	 * one-dimensional array cls declares as a field, once each. No ancestor filter is applied
	 * here; dependencyToAssociated applies it when matching return types.
	 */
	public ArrayList<Class<?>> analyzeAssocArrayDest(Class<?> cls) {
		ArrayList<Class<?>> assoclasses = new ArrayList<>();
		for (int j = 0; j < classes.size(); j++) {
			Class<?> mycls1 = classes.get(j);
			for (Field field : cls.getDeclaredFields()) {

				String fieldnm = field.getType().getCanonicalName();
				String s = (mycls1.getCanonicalName().concat("[]"));
				if (fieldnm.equals(s) && (cls != mycls1)) {
					if (!assoclasses.contains(mycls1))
						assoclasses.add(mycls1);
				}
			}
		}
		return assoclasses;
	}

	/**
	 * Adds each listed class named as the element of a stored arraylist<...> field type of cls.
	 * cls itself is not excluded here, but dependencyToAssociated drops it when matching return
	 * types.
	 */
	public ArrayList<Class<?>> analyzeAssocListDest(Class<?> cls, ArrayList<Class<?>> assoclasses)
			throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {

		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = MysqlCon.connect();
		try {
		Statement st = conn.createStatement();

		ResultSet res0 = st.executeQuery("select * from list_class where" + " class_name ='" + cls.getSimpleName().toLowerCase() + "'");
		// No row count is checked here; the first matching class row is read directly, so cls is
		// expected to exist in list_class.
		res0.next();
		int clsid = res0.getInt("class_id");

		for (int j = 0; j < classes.size(); j++) {
			Class<?> mycls1 = classes.get(j);
			for (Field field : cls.getDeclaredFields()) {
				String nm = field.getName();
				ResultSet res = st.executeQuery(
						"select * from list_field where " + "field_name ='" + nm + "' and field_class_id ='" + clsid
								+ "'");
				if (res.next()) // first check if the item is in database
				{
					{
						if ((res.getString("field_type").contains("arraylist<")) && (res.getString("field_type")
								.matches(".*\\b" + mycls1.getSimpleName().toLowerCase() + ">.*")))// check if the field is an arraylist of this class
						{
							if (!assoclasses.contains(mycls1)) {
								assoclasses.add(mycls1);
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

	/**
	 * Destination pass for Vector fields: collects the parameter types of every method of cls
	 * whose stored calls include add or addElement on such a field. These types need not be in
	 * classes, and primitive or library types are added too; the later return-type match decides
	 * which of them count.
	 */
	public ArrayList<Class<?>> analyzeAssocVectorDest(Class<?> cls, ArrayList<Class<?>> assoclasses)
			throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {

		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = MysqlCon.connect();
		try {
		Statement st = conn.createStatement();

		for (Field field : cls.getDeclaredFields()) {
			String nm = field.getName();

			if ((field.getType().getCanonicalName()).equals("java.util.Vector")) {

				ResultSet res = st.executeQuery("select * from list_class where" + " class_name ='" + cls.getSimpleName().toLowerCase() + "'");

				int count = 0;
				res.last(); // moves cursor to the last row
				count = res.getRow();
				if (count == 1) {
					res.beforeFirst();
					res.next();
					int clsid = res.getInt("class_id");

					for (Method m : cls.getDeclaredMethods()) {
						ResultSet resmeth = st.executeQuery("select method_id from list_method where "
								+ "method_class_id ='" + clsid + "' AND method_name ='"
								+ (m.getName().toLowerCase() + "'"));
						if (resmeth.next()) {
							int id = resmeth.getInt("method_id");
							ResultSet res2 = st
									.executeQuery("select * from call_expressions where expression_method_id ='" + id
											+ "'");
							while (res2.next()) {
								String calledmethod = res2.getString("second_expression");
								if ((calledmethod.equals("addElement") || calledmethod.equals("add"))
										&& res2.getString("first_expression").equals(nm)) {
									Class<?>[] type = m.getParameterTypes();
									for (Class<?> t : type) {
										if ((!assoclasses.contains(t) && (cls != t))) {
											assoclasses.add(t);
										}
									}
								}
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

	/**
	 * Same as analyzeAssocVectorDest, but for HashMap fields and recorded put calls.
	 */
	public ArrayList<Class<?>> analyzeAssocHashMapDest(Class<?> cls, ArrayList<Class<?>> assoclasses)
			throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = MysqlCon.connect();
		try {
		Statement st = conn.createStatement();

		for (Field field : cls.getDeclaredFields()) {
			String nm = field.getName();
			if ((field.getType().getCanonicalName()).equals("java.util.HashMap")) // first
																					// check
																					// if
																					// the
																					// field
																					// is
																					// a hashmap
			{
				ResultSet res = st.executeQuery("select * from list_class where" + " class_name ='" + cls.getSimpleName().toLowerCase() + "'");

				int count = 0;
				res.last(); // moves cursor to the last row
				count = res.getRow();
				if (count == 1) {
					res.beforeFirst();
					res.next();
					int clsid = res.getInt("class_id");

					for (Method m : cls.getDeclaredMethods()) {
						ResultSet resmeth = st.executeQuery("select method_id from list_method where "
								+ "method_class_id ='" + clsid + "' AND method_name ='"
								+ (m.getName().toLowerCase() + "'"));
						if (resmeth.next()) {
							int id = resmeth.getInt("method_id");
							ResultSet res2 = st
									.executeQuery("select * from call_expressions where expression_method_id ='" + id
											+ "'");
							while (res2.next()) {
								String calledmethod = res2.getString("second_expression");
								if (calledmethod.equals("put") && res2.getString("first_expression").equals(nm)) {
									Class<?>[] type = m.getParameterTypes();
									for (Class<?> t : type) {
										if ((!assoclasses.contains(t) && (cls != t))) {
											assoclasses.add(t);
										}
									}
								}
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

	/**
	 * The four source passes are chained so each receives and extends the previous result. If any
	 * of them throws, the trace is printed and assohash keeps its initial empty list, so no class
	 * is flagged in that run.
	 */
	public void dependencyToAssociated() {

		ArrayList<Class<?>> assoc, assocall, finalassocall, assohash, result;
		assoc = analyzeAssocArray();
		assocall = new ArrayList<>();
		finalassocall = new ArrayList<>();
		assohash = new ArrayList<>();
		result = new ArrayList<>();
		try {
			
			assocall = analyzeAssocList(assoc);
			finalassocall = analyzeAssocVector(assocall);
			assohash = analyzeAssocHashMap(finalassocall);
			
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | SQLException e1) {

			e1.printStackTrace();
		}
		Connection conn = null;
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
			e.printStackTrace();
		}

		Statement st = null;
		try {
			conn = MysqlCon.connect();
			st = conn.createStatement();
			for (int i = 0; i < assohash.size(); i++) {
				Class<?> cls = assohash.get(i);

				ArrayList<Class<?>> assocdest, assocdestall, finalassocdestall, assocdesthash;
				// If a Dest pass throws, assocdesthash stays empty and cls cannot be flagged, but
				// the loop continues with the next holder.
				assocdest = analyzeAssocArrayDest(cls);
				assocdestall = new ArrayList<>();
				finalassocdestall = new ArrayList<>();
				assocdesthash = new ArrayList<>();

				try {

					assocdestall = analyzeAssocListDest(cls, assocdest);
					finalassocdestall = analyzeAssocVectorDest(cls, assocdestall);
					assocdesthash = analyzeAssocHashMapDest(cls, finalassocdestall);

				} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | SQLException e1) {
					e1.printStackTrace();
				}

				// allintrs still holds the ancestors of the last class seen by the source passes,
				// so it is rebuilt for cls before the ancestor test.
				allintrs.clear();
				myfathers(cls);
				for (int j = 0; j < assocdesthash.size(); j++) {
					Class<?> mycls1 = assocdesthash.get(j);
					// Example: Order holds Item[] and declares Item first(); the return type name
					// Item equals the target's name, Item is neither Order nor its ancestor, so
					// Order enters result once.
					for (Method m : cls.getDeclaredMethods()) {
						if ((m.getReturnType().getCanonicalName()).equals(mycls1.getCanonicalName()) && (mycls1 != cls)
								&& (!allintrs.contains(mycls1.getCanonicalName()))
								&& (!result.contains(cls))) {
							result.add(cls);
						}
					}
				}
			}

			// Each flagged class has its f1 value read and written back one higher, for example 3
			// becomes 4. A class without a flags row is left unchanged, and an SQL error for one
			// class is printed while the loop continues.
			for (int i = 0; i < result.size(); i++) {
				Class<?> f = result.get(i);

				try {
					ResultSet res = st
							.executeQuery("select f1 from flags where " + "className ='" + f.getCanonicalName() + "'");
					if (res.next()) {
						int f1 = res.getInt(1);
						f1++;
						st.executeUpdate(
								"UPDATE flags SET " + "f1 = '" + f1 + "'" + "WHERE className='" + f.getCanonicalName() + "'");

					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// The connection is closed here directly, and only if connect succeeded.
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

}

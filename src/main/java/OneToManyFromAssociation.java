/*
 * Counts, for each listed class, whether another listed class holds many of it, by adding one to
 * its f1 counter in the flags table. oneToManyFromAssociation chains five passes on one growing
 * list of canonical names: arrays by reflection, ArrayList fields by their stored field_type, then
 * Vector, HashMap and WeakList fields. In the last three, a holder method that calls put, add or
 * addElement on the field in call_expressions contributes its parameter types. Each pass runs
 * myfathers first to fill the shared allintrs with the holder's ancestors, so the holder's
 * superclasses and interfaces, direct or inherited, are never counted, nor is the holder itself.
 * Each name is added at most once.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import QualityCalculation.MysqlCon;

public class OneToManyFromAssociation {

	ArrayList<Class<?>> classes;
	/**
	 * Canonical names of the ancestors of the holder class being analysed; each pass clears and
	 * refills it through myfathers before testing candidates, so passes must not run at the same
	 * time on one instance.
	 */
	ArrayList<String> allintrs = new ArrayList<String>();

	public OneToManyFromAssociation(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}

	// Recursive method to collect all superclasses and interfaces of a class

	public void myfathers(Class<?> mycls) {
		// Walks the superclass first, then the interfaces, recursing into each: for a class
		// extending Base and implementing Runnable, the list gets Base, java.lang.Object, then
		// java.lang.Runnable; a name reached twice is added twice.
		Class<?> absfather = mycls.getSuperclass();
		if (absfather != null) {
			allintrs.add(absfather.getCanonicalName());
			myfathers(absfather);
		}

		Class<?>[] intrs = mycls.getInterfaces();
		ArrayList<Class<?>> myintrs = new ArrayList<Class<?>>(Arrays.asList(intrs));

		if (myintrs.size() > 0) {
			for (Class<?> currentintr : myintrs) {
				allintrs.add(currentintr.getCanonicalName());
				myfathers(currentintr);

			}
		}
	}

	// Analyze associations between classes

	// Analyze associations using arrays

	public ArrayList<String> analyzeAssocArray() {

		ArrayList<String> assoclasses = new ArrayList<String>();

		for (int i = 0; i < classes.size(); i++) {
			Class<?> mycls = classes.get(i);
			// Cleared here because myfathers only appends.
			allintrs.clear();

			myfathers(mycls);

			for (int j = 0; j < classes.size(); j++) {
				Class<?> mycls1 = classes.get(j);

				// Compared with the field type's canonical name, so a field of type com.x.Item[]
				// matches class com.x.Item with its package, while com.x.Item[][] does not.
				String s = mycls1.getName().concat("[]");

				for (Field field : mycls.getDeclaredFields()) {
					String fieldnm = field.getType().getCanonicalName();

					if (fieldnm.equals(s) && mycls != mycls1 && !assoclasses.contains(mycls1.getCanonicalName())
							&& !allintrs.contains(mycls1.getCanonicalName())) {
						assoclasses.add(mycls1.getCanonicalName());
					}

				}
			}

		}

		return assoclasses;

	}

	// Analyze associations using lists

	public ArrayList<String> analyzeAssocList(ArrayList<String> assoclasses)
			throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
		// Connect to database
		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = MysqlCon.connect();
		// The finally closes the connection on every exit, including when a query throws.
		try {

		PreparedStatement classQuery = conn.prepareStatement("select * from list_class where class_name = ?");
		PreparedStatement fieldQuery = conn.prepareStatement("select * from list_field where field_name = ? and field_class_id = ?");

		for (int i = 0; i < classes.size(); i++) {
			Class<?> mycls = classes.get(i);
			allintrs.clear();

			myfathers(mycls);

			classQuery.setString(1, mycls.getSimpleName().toLowerCase());
			ResultSet res0 = classQuery.executeQuery();

			// last() moves to the final row, so getRow() gives the row count, 0 when empty; only a
			// class name found exactly once is analysed, and a class with zero or several rows is
			// skipped.
			res0.last();
			int count = res0.getRow();

			if (count == 1) {

				// beforeFirst then next returns to the single row to read its class_id.
				res0.beforeFirst();

				res0.next();
				int clsid = res0.getInt("class_id");

				for (int j = 0; j < classes.size(); j++) {
					Class<?> mycls1 = classes.get(j);

					for (Field field : mycls.getDeclaredFields()) {

						String nm = field.getName();
						fieldQuery.setString(1, nm);
						fieldQuery.setInt(2, clsid);
						ResultSet res = fieldQuery.executeQuery();

						if (res.next()) {

							// For class Order, "arraylist<order>" matches, but
							// "arraylist<suborder>" does not, because the name must follow a word
							// boundary and precede ">".
							if (res.getString("field_type").contains("arraylist<")
									&& res.getString("field_type").matches(".*\\b" + mycls1.getSimpleName().toLowerCase() + ">.*")) {

								if (!assoclasses.contains(mycls1.getCanonicalName()) && !allintrs.contains(mycls1.getCanonicalName())
										&& mycls != mycls1) {

									assoclasses.add(mycls1.getCanonicalName());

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

	// Analyze the association between classes using hashmaps

	public ArrayList<String> analyzeAssocHashMap(ArrayList<String> assoclasses)
			throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {

		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = MysqlCon.connect();
		try {

		PreparedStatement classQuery = conn.prepareStatement("select * from list_class where class_name = ?");
		PreparedStatement methodQuery = conn.prepareStatement("select method_id from list_method where method_class_id = ? AND method_name = ?");
		PreparedStatement callQuery = conn.prepareStatement("select * from call_expressions where expression_method_id = ?");

		for (int i = 0; i < classes.size(); i++) {
			Class<?> mycls = classes.get(i);
			allintrs.clear();

			myfathers(mycls);

			for (Field field : mycls.getDeclaredFields()) {

				String nm = field.getName();

				// Only a field declared exactly as java.util.HashMap is examined, not a Map or
				// LinkedHashMap field; the field type is the raw class, so HashMap<String, Item>
				// still matches.
				if (field.getType().getCanonicalName().equals("java.util.HashMap")) {
					classQuery.setString(1, mycls.getSimpleName().toLowerCase());
					ResultSet res = classQuery.executeQuery();
					res.last();

					int count = res.getRow();

					if (count == 1) {
						res.beforeFirst();
						res.next();
						int clsid = res.getInt("class_id");

						// Methods are found in list_method by class id and lower-cased name, so
						// overloads share the first row returned, and a method with no row is
						// skipped.
						for (Method m : mycls.getDeclaredMethods()) {

							methodQuery.setInt(1, clsid);
							methodQuery.setString(2, m.getName().toLowerCase());
							ResultSet resmeth = methodQuery.executeQuery();

							if (resmeth.next()) {
								int id = resmeth.getInt("method_id");

								callQuery.setInt(1, id);
								ResultSet res2 = callQuery.executeQuery();

								while (res2.next()) {
									String calledmethod = res2.getString("second_expression");

									// A call counts only when second_expression is put and
									// first_expression equals this field's name; every parameter
									// type of the calling method is then taken, so addItem(String
									// key, Item v) adds java.lang.String and Item unless either is
									// the holder or an ancestor.
									if (calledmethod.equals("put") && res2.getString("first_expression").equals(nm)) {
										Class<?>[] type = m.getParameterTypes();

										for (Class<?> t : type) {
											if (!allintrs.contains(t.getCanonicalName()) && mycls != t
													&& !assoclasses.contains(t.getCanonicalName())) {
												assoclasses.add(t.getCanonicalName());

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

	// Analyze the association between classes using weaklist

	public ArrayList<String> analyzeAssocWeakList(ArrayList<String> assoclasses)
			throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {

		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = MysqlCon.connect();
		try {

		PreparedStatement classQuery = conn.prepareStatement("select * from list_class where class_name = ?");
		PreparedStatement methodQuery = conn.prepareStatement("select method_id from list_method where method_class_id = ? AND method_name = ?");
		PreparedStatement callQuery = conn.prepareStatement("select * from call_expressions where expression_method_id = ?");

		for (int i = 0; i < classes.size(); i++) {
			Class<?> mycls = classes.get(i);
			allintrs.clear();

			myfathers(mycls);

			for (Field field : mycls.getDeclaredFields()) {

				String nm = field.getName();

				// Same steps as the HashMap pass, but for fields whose type has canonical name
				// util.WeakList and for add calls.
				if (field.getType().getCanonicalName().equals("util.WeakList")) {

					classQuery.setString(1, mycls.getSimpleName().toLowerCase());
					ResultSet res = classQuery.executeQuery();

					res.last();

					int count = res.getRow();

					if (count == 1) {
						res.beforeFirst();
						res.next();

						int clsid = res.getInt("class_id");

						for (Method m : mycls.getDeclaredMethods()) {

							methodQuery.setInt(1, clsid);
							methodQuery.setString(2, m.getName().toLowerCase());
							ResultSet resmeth = methodQuery.executeQuery();

							if (resmeth.next()) {
								int id = resmeth.getInt("method_id");

								callQuery.setInt(1, id);
								ResultSet res2 = callQuery.executeQuery();

								while (res2.next()) {
									String calledmethod = res2.getString("second_expression");

									if (calledmethod.equals("add") && res2.getString("first_expression").equals(nm)) {
										Class<?>[] type = m.getParameterTypes();

										for (Class<?> t : type) {
											if (!allintrs.contains(t.getCanonicalName()) && mycls != t
													&& !assoclasses.contains(t.getCanonicalName())) {
												assoclasses.add(t.getCanonicalName());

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

	// Analyze the association between classes using vectors

	public ArrayList<String> analyzeAssocVector(ArrayList<String> assoclasses)
			throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {

		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = MysqlCon.connect();
		try {

		PreparedStatement classQuery = conn.prepareStatement("select * from list_class where class_name = ?");
		PreparedStatement methodQuery = conn.prepareStatement("select method_id from list_method where method_class_id = ? AND method_name = ?");
		PreparedStatement callQuery = conn.prepareStatement("select * from call_expressions where expression_method_id = ?");

		for (int i = 0; i < classes.size(); i++) {
			Class<?> mycls = classes.get(i);
			allintrs.clear();

			myfathers(mycls);

			for (Field field : mycls.getDeclaredFields()) {

				String nm = field.getName();

				// Same steps again for java.util.Vector fields, where both addElement and add
				// calls count.
				if (field.getType().getCanonicalName().equals("java.util.Vector")) {

					classQuery.setString(1, mycls.getSimpleName().toLowerCase());
					ResultSet res = classQuery.executeQuery();

					res.last();

					int count = res.getRow();

					if (count == 1) {
						res.beforeFirst();
						res.next();
						int clsid = res.getInt("class_id");

						for (Method m : mycls.getDeclaredMethods()) {

							methodQuery.setInt(1, clsid);
							methodQuery.setString(2, m.getName().toLowerCase());
							ResultSet resmeth = methodQuery.executeQuery();

							if (resmeth.next()) {
								int id = resmeth.getInt("method_id");

								callQuery.setInt(1, id);
								ResultSet res2 = callQuery.executeQuery();

								while (res2.next()) {
									String calledmethod = res2.getString("second_expression");

									if ((calledmethod.equals("addElement") || calledmethod.equals("add"))
											&& res2.getString("first_expression").equals(nm)) {
										Class<?>[] type = m.getParameterTypes();

										for (Class<?> t : type) {
											if (!allintrs.contains(t.getCanonicalName()) && mycls != t
													&& !assoclasses.contains(t.getCanonicalName())) {
												assoclasses.add(t.getCanonicalName());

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

	public void oneToManyFromAssociation() {

		// Connect to database
		Connection conn = null;
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}

		try {
			conn = MysqlCon.connect();
		} catch (SQLException e) {
			e.printStackTrace();
			return;
		}

		PreparedStatement select = null;
		PreparedStatement update = null;

		try {
			select = conn.prepareStatement("select f1 from flags where className = ?");
			update = conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className = ?");
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// The array pass starts the list; the passes below run in the order list, vector, hashmap,
		// weak list, and each one appends to and returns the list it is given, so all these names
		// end up referring to one list.
		ArrayList<String> assoclasses = analyzeAssocArray();
		ArrayList<String> assoclasseslist = new ArrayList<String>();
		ArrayList<String> finalassoclasses = new ArrayList<String>();
		ArrayList<String> assoclassesmanyhash = new ArrayList<String>();
		ArrayList<String> assoclassesmanyweak = new ArrayList<String>();

		try {

			assoclasseslist = analyzeAssocList(assoclasses);
			finalassoclasses = analyzeAssocVector(assoclasseslist);
			assoclassesmanyhash = analyzeAssocHashMap(finalassoclasses);
			assoclassesmanyweak = analyzeAssocWeakList(assoclassesmanyhash);

		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | SQLException e) {
			// If any pass throws, assoclassesmanyweak keeps its empty start value, so no counter
			// is changed in this run.
			e.printStackTrace();
		}

		for (int i = 0; i < assoclassesmanyweak.size(); i++) {
			String f = assoclassesmanyweak.get(i);
			ResultSet res;

			try {
				select.setString(1, f);
				res = select.executeQuery();

				int f1;

				// className is compared with the canonical name; names without a flags row are
				// passed over.
				if (res.next()) {
					f1 = res.getInt(1);
					f1++;
					update.setInt(1, f1);
					update.setString(2, f);
					update.executeUpdate();
				}

			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
		MysqlCon.close(conn);

	}
}

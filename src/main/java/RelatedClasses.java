/*
 * Derives relationships between the classes of a loaded set by reflection, partly combined with
 * rows from a MySQL database that describes the same classes by lowercased simple names
 * (list_class, list_method, list_field, call_expressions, method_expression). It writes the
 * results as tagged rows into related_classes and related_classes_double. The entry points
 * relationsInterface and relationsAbstract walk the class list and call the association,
 * dependency, method-call and parameter helpers for each selected class. The lists allintrs and
 * allsons are shared between calls, and their users clear them before refilling. Most database
 * helpers open and close their own connection, so the entry points hold one connection open while
 * others come and go inside them.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;

import QualityCalculation.MysqlCon;

public class RelatedClasses {

	/**
	 * Every search for a related class iterates this list. Only the collection helpers can report
	 * other types, because they add method parameter types as they find them.
	 */
	ArrayList<Class<?>> classes;
	/**
	 * Canonical names gathered by myfathers. It is only appended to, so
	 * methodCallToAssociatedByOverrider clears it first.
	 */
	ArrayList<String> allintrs = new ArrayList<>();
	/**
	 * Lowercased simple names gathered by mysons. isson clears it before each fill.
	 */
	ArrayList<String> allsons = new ArrayList<>();

	/**
	 * Keeps a reference to the caller's list rather than a copy, so later changes to that list are
	 * seen by every analysis.
	 */
	public RelatedClasses(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}
	//the functions find the fathers or sons of the given class
	public void myfathers(Class<?> mycls) {
		// Only one level is inspected. The direct superclass is recorded only if it is abstract,
		// and every directly declared interface is recorded. Interfaces of superclasses are not
		// reached.
		Class<?> absfather = mycls.getSuperclass();
		if (absfather != null) {
			if (Modifier.isAbstract(absfather.getModifiers())) {
				allintrs.add(absfather.getCanonicalName());

			}
		}
		Class<?>[] intrs = mycls.getInterfaces();
		ArrayList<Class<?>> myintrs = new ArrayList<Class<?>>(Arrays.asList(intrs));
		if (myintrs.size() > 0) {
			for (Class<?> currentintr : myintrs) {
				allintrs.add(currentintr.getCanonicalName());

			}
		} else
			return;

	}

	public void mysons(Class<?> mycls) {
		// Unlike myfathers, this climbs the whole hierarchy. It recurses into every superclass,
		// abstract or not, but records only the abstract ones. It records each interface before
		// recursing into that interface's superinterfaces. For C extends B extends abstract A
		// implements I, the list gains a and i, never b or object.
		Class<?> absfather = mycls.getSuperclass();
		if (absfather != null) {
			if (Modifier.isAbstract(absfather.getModifiers())) {
				allsons.add(absfather.getSimpleName().toLowerCase());
			}
			mysons(absfather);
		}
		Class<?>[] intrs = mycls.getInterfaces();
		ArrayList<Class<?>> myintrs = new ArrayList<Class<?>>(Arrays.asList(intrs));
		if (myintrs.size() > 0) {
			for (Class<?> currentintr : myintrs) {
				allsons.add(currentintr.getSimpleName().toLowerCase());
				mysons(currentintr);
			}

		} else
			return;

	}

	//check if the class is son of this class
	public boolean isson(String son, Class<?> mycls) {
		// Returns true when a listed class whose lowercased simple name equals son has mycls's
		// lowercased simple name among its abstract superclasses or interfaces, at any depth.
		// Matching is by simple name only, and son must already be lowercase to match.
		for (int i = 0; i < classes.size(); i++) {
			Class<?> cand = classes.get(i);
			if (cand.getSimpleName().toLowerCase().equals(son)) {
				// The shared list is reset for each candidate, so names from an earlier candidate
				// cannot make this one match.
				allsons.clear();
				mysons(cand);
				if (allsons.contains(mycls.getSimpleName().toLowerCase())) {
					return true;
				}

			}
		}
		return false;
	}

	//check if the method overrides
	public boolean analyzeOverriders(Method m, ArrayList<String> myfathers) {
		// Returns true as soon as any listed class whose canonical name is in myfathers declares a
		// method with m's name and the same number of parameters. Parameter types are not
		// compared, so an overload of equal arity also counts. Parents that are not in the class
		// list are never searched.
		for (int j = 0; j < classes.size(); j++) {
			for (int i = 0; i < myfathers.size(); i++) {
				String mycls = myfathers.get(i);
				if (mycls.equals(classes.get(j).getCanonicalName())) {
					for (Method fmeth : classes.get(j).getDeclaredMethods()) {
						if (m.getName() == fmeth.getName()) {
							if (m.getParameterTypes().length == fmeth.getParameterTypes().length) {
								return true;
							}
						}
					}

				}
			}
		}
		return false;
	}

	//find implements/extends relationships
	public ArrayList<Class<?>> doImplement() {
		// Collects, in list order, each class that directly declares an interface or whose direct
		// superclass is abstract. The contains checks stop a class that passes both tests from
		// being added twice.
		ArrayList<Class<?>> sons = new ArrayList<>();
		for (int i = 0; i < classes.size(); i++) {
			Class<?> mycls = classes.get(i);
			Class[] mycls1 = mycls.getInterfaces();
			if (mycls1.length > 0 && !sons.contains(mycls)) {
				sons.add(mycls);
			}
			Class<?> absfather = mycls.getSuperclass();
			if (absfather != null) {
				if (Modifier.isAbstract(absfather.getModifiers()) && !sons.contains(mycls)) {
					sons.add(mycls);
				}
			}

		}
		return sons;
	}

	//*************************ASSOCIATION**************************************
	public ArrayList<Class<?>> analyzeAssoc(ArrayList<Class<?>> sons) {
		// Keeps those of sons that declare a field whose type's canonical name equals that of some
		// listed class. It returns the holders, not the field types.
		ArrayList<Class<?>> assoclasses = new ArrayList<>();
		for (int i = 0; i < sons.size(); i++) {
			Class<?> mycls = sons.get(i);
			for (int j = 0; j < classes.size(); j++) {
				Class<?> mycls1 = classes.get(j);
				String s = mycls1.getCanonicalName();
				for (Field field : mycls.getDeclaredFields()) {
					String fieldnm = field.getType().getCanonicalName();
					if (fieldnm.equals(s)) {
						if (!assoclasses.contains(mycls)) {
							assoclasses.add(mycls);
						}
					}
				}

			}
		}
		return assoclasses;
	}
	//association one to one
	public ArrayList<Class<?>> analyzeAssocDest(Class<?> cls) {
		// Returns, in class-list order, each listed class that is the exact type of a field
		// declared on cls. Inherited fields, arrays and generic collections of those classes do
		// not match, because only the exact canonical name is compared.
		ArrayList<Class<?>> assoclasses = new ArrayList<>();
		for (int j = 0; j < classes.size(); j++) {
			Class<?> mycls1 = classes.get(j);
			String s = mycls1.getCanonicalName();
			for (Field field : cls.getDeclaredFields()) {
				String fieldnm = field.getType().getCanonicalName();
				if (fieldnm.equals(s)) {
					if (!assoclasses.contains(mycls1)) {
						assoclasses.add(mycls1);
					}
				}
			}

		}
		return assoclasses;
	}
	public ArrayList<Class<?>> methodCallToAssociatedByOverrider(Class<?> cls) {
		// Finds associated classes that cls reaches through calls inside its overriding methods.
		// Methods of cls that match a method of an abstract parent or interface are looked up in
		// list_method, and their recorded calls are read from call_expressions. Each field-type
		// class declaring a method with a called name is returned, unless it is one of cls's own
		// parents. The result is empty when the class row is missing or duplicated, or when a
		// query fails.
		ArrayList<Class<?>> result = new ArrayList<>();
		Connection conn = null;
		try {
			// Loading the driver class lets its static initializer register it with JDBC. A
			// failure is only printed, and the connection attempt still runs.
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e2) {
			e2.printStackTrace();
		}
		Statement st = null;
		try {
			conn = MysqlCon.connect();
			// *** You create an instance of statement that allows you to send SQL
			// statements to an open connection
			st = conn.createStatement();
		} catch (SQLException e2) {
			e2.printStackTrace();
			// Without a statement no query can run, so an empty list is returned at once.
			return result;
		}

		// myfathers only appends, so names left by an earlier call are removed first. Otherwise
		// they would widen both the overrider test and the exclusion at the end.
		allintrs.clear();
		// now we want to check for fathers
		myfathers(cls);
		//now we check for classes that are associated with this
		ArrayList<Class<?>> assocdestall = analyzeAssocDest(cls);

		ArrayList<String> calledMethod = new ArrayList<>();
		try {
			ResultSet res = st
					.executeQuery("select * from list_class where class_name ='" + cls.getSimpleName().toLowerCase() + "'");
			int count = 0;
			// Moving to the last row and reading its number counts the matches, and only exactly
			// one row is accepted. beforeFirst plus next then return to that row to read the id.
			// This needs a result set that can scroll.
			res.last();
			count = res.getRow();
			if (count == 1) {
				res.beforeFirst();
				res.next();
				int clsid = res.getInt("class_id");
				// now get the calls of this class
				// get ids for this class
				ArrayList<Integer> ids = new ArrayList<>();
				for (Method m : cls.getDeclaredMethods()) {
					if (analyzeOverriders(m, allintrs)) {
						// The method name is lowercased for the lookup, as the class name is.
						// Every row with that name, overloads included, contributes an id.
						ResultSet resmeth = st
								.executeQuery("select method_id from list_method where method_class_id ='" + clsid + "'"
										+ "and method_name ='" + m.getName().toLowerCase() + "'");

						// Each new query on the same Statement closes its previous ResultSet. That
						// is why each result is read to the end before the next query runs.
						while (resmeth.next()) {
							int id = resmeth.getInt("method_id");
							ids.add(id);
						}
					}
				}
				// for all methods now in ids get all calls inside
				for (int m = 0; m < ids.size(); m++) {
					int currentmeth = ids.get(m);
					ResultSet res2 = st.executeQuery(
							"select second_expression from call_expressions where expression_method_id ='" + currentmeth + "'");
					while (res2.next()) {
						String calledmethod = res2.getString("second_expression");
						calledMethod.add(calledmethod);

					}
				}
				// Called names are compared case-sensitively with reflected method names, unlike
				// the lowercased lookups above. Example: if an overriding run() calls helper and
				// the associated class Helper declares helper(), Helper is returned unless it is
				// cls's superclass or is recorded in allintrs.
				for (int k = 0; k < calledMethod.size(); k++) {
					String currentcalledmethod = calledMethod.get(k);
					for (int j = 0; j < assocdestall.size(); j++) {
						Class<?> myfatherclass = assocdestall.get(j);
						for (Method m : myfatherclass.getDeclaredMethods()) {
							if (m.getName().equals(currentcalledmethod)) {
								if (!result.contains(myfatherclass) && !allintrs.contains(myfatherclass.getCanonicalName())
										&& !myfatherclass.equals(cls.getSuperclass()))
									result.add(myfatherclass);
							}
						}
					}

				}
				MysqlCon.close(conn);
				return result;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Reached when the class row count is not one or a query failed. The result gathered so
		// far, possibly empty, is returned.
		MysqlCon.close(conn);
		return result;

	}

	
	//Functions that find relationships in code

	public ArrayList<Class<?>> methodCallToAssociatedInterface(Class<?> cls) {
		// Unlike the overrider variant, every method row of cls is searched, not only overriding
		// ones. Only associated classes that are interfaces or abstract are kept. The associated
		// set comes from field types before the database is opened.
		ArrayList<Class<?>> assocall = analyzeAssoc(cls);
		ArrayList<Class<?>> result = new ArrayList<>();
		Connection conn = null;
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e2) {
			e2.printStackTrace();
		}
		Statement st = null;
		try {
			conn = MysqlCon.connect();
			// *** You create an instance of statement that allows you to send SQL
			// statements to an open connection
			st = conn.createStatement();
		} catch (SQLException e2) {
			e2.printStackTrace();
			return result;
		}

		ArrayList<String> calledMethod = new ArrayList<>();
		try {
			ResultSet res = st
					.executeQuery("select * from list_class where class_name ='" + cls.getSimpleName().toLowerCase() + "'");
			int count = 0;
			res.last();
			count = res.getRow();
			if (count == 1) {
				res.beforeFirst();
				res.next();
				int clsid = res.getInt("class_id");
				// now get the calls of this class
				// get ids for this class
				ArrayList<Integer> ids = new ArrayList<>();
				// All method ids of the class are read in one query. This result is drained before
				// the per-method queries reuse the statement.
				ResultSet resmeth = st.executeQuery("select method_id from list_method where method_class_id ='" + clsid + "'");

				while (resmeth.next()) {
					int id = resmeth.getInt("method_id");
					ids.add(id);
				}
				// for all methods now in ids get all calls inside
				for (int m = 0; m < ids.size(); m++) {
					int currentmeth = ids.get(m);
					ResultSet res2 = st.executeQuery(
							"select second_expression from call_expressions where expression_method_id ='" + currentmeth + "'");
					while (res2.next()) {
						String calledmethod = res2.getString("second_expression");
						calledMethod.add(calledmethod);

					}
				}
				for (int k = 0; k < calledMethod.size(); k++) {
					String currentcalledmethod = calledMethod.get(k);
					for (int i = 0; i < assocall.size(); i++) {
						Class<?> mycls = assocall.get(i);
						for (Method m : mycls.getDeclaredMethods()) {
							// Both branches share the name check, so a class qualifies when it
							// declares a method with the called name and is either an interface or
							// abstract.
							if ((m.getName().equals(currentcalledmethod) && mycls.isInterface())
									|| (m.getName().equals(currentcalledmethod) && Modifier.isAbstract(mycls.getModifiers()))) {
								if (!result.contains(mycls))
									result.add(mycls);
							}
						}
					}

				}
				MysqlCon.close(conn);
				return result;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		MysqlCon.close(conn);
		return result;

	}

	/**
	 * Returns each listed class that is the exact type of a field declared on mycls, in class-list
	 * order and without duplicates. A field typed as mycls itself counts, unlike in
	 * analyzeAssocArray.
	 */
	public ArrayList<Class<?>> analyzeAssoc(Class<?> mycls) {
		ArrayList<Class<?>> assoclasses = new ArrayList<>();

		for (int j = 0; j < classes.size(); j++) {
			Class<?> mycls1 = classes.get(j);
			String s = mycls1.getCanonicalName();
			for (Field field : mycls.getDeclaredFields()) {
				String fieldnm = field.getType().getCanonicalName();
				if (fieldnm.equals(s)) {
					if (!assoclasses.contains(mycls1))
						assoclasses.add(mycls1);
				}
			}

		}

		return assoclasses;
	}
	/**
	 * Matches one-dimensional array fields by appending [] to each listed class's canonical name.
	 * A field Order[] items in package p has type name p.Order[], so it matches p.Order, while
	 * Order[][] does not. Arrays of mycls's own type are skipped.
	 */
	public ArrayList<Class<?>> analyzeAssocArray(Class<?> mycls) {
		ArrayList<Class<?>> assoclasses = new ArrayList<>();

		for (int j = 0; j < classes.size(); j++) {
			Class<?> mycls1 = classes.get(j);
			String s = (mycls1.getCanonicalName()).concat("[]");
			for (Field field : mycls.getDeclaredFields()) {
				String fieldnm = field.getType().getCanonicalName();
				if (fieldnm.equals(s)) {
					if (mycls != mycls1) {
						if (!assoclasses.contains(mycls1))
							assoclasses.add(mycls1);
					}
				}
			}

		}

		return assoclasses;
	}
	/**
	 * Adds to and returns the caller's list, so it chains with the other collection helpers. For
	 * each listed class and each declared field, it reads that field's list_field row. The class
	 * is added when the stored type contains arraylist< and also the class's lowercased simple
	 * name followed by > after a word boundary. Example: arraylist<order> adds Order, but
	 * arraylist<suborder> does not.
	 */
	public ArrayList<Class<?>> analyzeAssocList(Class<?> mycls, ArrayList<Class<?>> assoclasses)
			throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = MysqlCon.connect();
		// Driver-loading and connection failures propagate to the caller. Once connected, the
		// finally block closes the connection on every exit.
		try {
		// *** You create an instance of statement that allows you to send SQL
		// statements to an open connection
		Statement st = conn.createStatement();
		// check the stored field types for an arraylist of one of the known classes
		ResultSet res0 = st.executeQuery("select * from list_class where class_name ='" + mycls.getSimpleName().toLowerCase() + "'");
		int count = 0;
		res0.last();
		count = res0.getRow();
		// Only a single matching class row is accepted. Zero or several rows leave the list
		// unchanged.
		if (count == 1) {
			res0.beforeFirst();
			if (res0.next()) {
				int clsid = res0.getInt("class_id");
				for (int j = 0; j < classes.size(); j++) {
					Class<?> mycls1 = classes.get(j);
					for (Field field : mycls.getDeclaredFields()) {
						String nm = field.getName();
						// The same field row is re-read for every listed class. Only its first row
						// is inspected, so duplicate field rows are ignored.
						ResultSet res = st.executeQuery(
								"select * from list_field where field_name ='" + nm + "' and field_class_id ='" + clsid + "'");
						if (res.next() && res.getString("field_type").contains("arraylist<")
								&& res.getString("field_type").matches(".*\\b" + mycls1.getSimpleName().toLowerCase() + ">.*")
								&& !assoclasses.contains(mycls1)) {
							assoclasses.add(mycls1);

						}
					}
				}

				return assoclasses;
			}
		}
		return assoclasses;

		} finally {
			MysqlCon.close(conn);
		}
	}
	
	/**
	 * Infers element types of java.util.Vector fields from behaviour. A method that calls add or
	 * addElement on the field, according to call_expressions rows naming the field as
	 * first_expression, has all its parameter types added. Example: register(Order o, int n)
	 * calling items.add(o) adds both Order and int. The added types need not be in the class list.
	 */
	public ArrayList<Class<?>> analyzeAssocVector(Class<?> mycls, ArrayList<Class<?>> assoclasses)
			throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {
		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = MysqlCon.connect();
		try {
		// *** You create an instance of statement that allows you to send SQL
		// statements to an open connection
		Statement st = conn.createStatement();
		for (Field field : mycls.getDeclaredFields()) {
			String nm = field.getName();
			// The erased field type is compared, so generic and raw Vector fields both match.
			// Subclasses of Vector and fields typed as List do not.
			if (field.getType().getCanonicalName().equals("java.util.Vector")) {
				// The class lookup is repeated for every Vector field. With no such field, the
				// database is never queried.
				ResultSet res = st
						.executeQuery("select * from list_class where class_name ='" + mycls.getSimpleName().toLowerCase() + "'");
				int count = 0;
				res.last();
				count = res.getRow();
				if (count == 1) {
					res.beforeFirst();
					res.next();
					int clsid = res.getInt("class_id");
					// now get the calls of this class
					// get ids for this class
					for (Method m : mycls.getDeclaredMethods()) {
						ResultSet resmeth = st.executeQuery("select method_id from list_method where method_class_id ='" + clsid
								+ "' AND method_name ='" + m.getName().toLowerCase() + "'");
						// Only the first list_method row for the name is read. Overloads sharing a
						// name therefore rescan that same row's calls, each adding its own
						// parameter types.
						if (resmeth.next()) {
							int id = resmeth.getInt("method_id");
							// get method expressions for this class
							ResultSet res2 = st.executeQuery("select * from call_expressions where expression_method_id ='" + id + "'");
							while (res2.next()) {
								String calledmethod = res2.getString("second_expression");
								// Both the called name and the receiver text must match exactly,
								// case included.
								if ((calledmethod.equals("addElement") || calledmethod.equals("add"))
										&& res2.getString("first_expression").equals(nm)) {
									// it means that method m adds to this Vector element of type t
									for (Class<?> t : m.getParameterTypes()) {
										if (!assoclasses.contains(t)) {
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
	 * Same scheme as analyzeAssocVector, for java.util.HashMap fields, with put as the only
	 * recognised call. Every parameter of a putting method is added, so store(String k, Order v)
	 * calling map.put(k, v) adds both String and Order.
	 */
	public ArrayList<Class<?>> analyzeAssocHashmap(Class<?> mycls, ArrayList<Class<?>> assoclasses)
			throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {
		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = MysqlCon.connect();
		try {
		// *** You create an instance of statement that allows you to send SQL
		// statements to an open connection
		Statement st = conn.createStatement();
		for (Field field : mycls.getDeclaredFields()) {
			String nm = field.getName();
			if (field.getType().getCanonicalName().equals("java.util.HashMap")) {
				ResultSet res = st
						.executeQuery("select * from list_class where class_name ='" + mycls.getSimpleName().toLowerCase() + "'");
				int count = 0;
				res.last();
				count = res.getRow();
				if (count == 1) {
					res.beforeFirst();
					res.next();
					int clsid = res.getInt("class_id");
					// now get the calls of this class
					// get ids for this class
					for (Method m : mycls.getDeclaredMethods()) {
						ResultSet resmeth = st.executeQuery("select method_id from list_method where method_class_id ='" + clsid
								+ "' AND method_name ='" + m.getName().toLowerCase() + "'");
						if (resmeth.next()) {
							int id = resmeth.getInt("method_id");
							// get method expressions for this class
							ResultSet res2 = st.executeQuery("select * from call_expressions where expression_method_id ='" + id + "'");
							while (res2.next()) {
								String calledmethod = res2.getString("second_expression");
								if (calledmethod.equals("put") && res2.getString("first_expression").equals(nm)) {
									// it means that method m puts into this HashMap elements of type t
									for (Class<?> t : m.getParameterTypes()) {
										if (!assoclasses.contains(t)) {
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
	 * Same scheme, for fields whose type's canonical name is util.WeakList, recognising only add
	 * calls. As the last stage of the chain, its result holds everything the earlier stages added.
	 */
	public ArrayList<Class<?>> analyzeAssocWeakList(Class<?> mycls, ArrayList<Class<?>> assoclasses)
			throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {
		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = MysqlCon.connect();
		try {
		// *** You create an instance of statement that allows you to send SQL
		// statements to an open connection
		Statement st = conn.createStatement();
		for (Field field : mycls.getDeclaredFields()) {
			String nm = field.getName();
			if (field.getType().getCanonicalName().equals("util.WeakList")) {
				ResultSet res = st
						.executeQuery("select * from list_class where class_name ='" + mycls.getSimpleName().toLowerCase() + "'");
				int count = 0;
				res.last();
				count = res.getRow();
				if (count == 1) {
					res.beforeFirst();
					res.next();
					int clsid = res.getInt("class_id");
					// now get the calls of this class
					// get ids for this class
					for (Method m : mycls.getDeclaredMethods()) {
						ResultSet resmeth = st.executeQuery("select method_id from list_method where method_class_id ='" + clsid
								+ "' AND method_name ='" + m.getName().toLowerCase() + "'");
						if (resmeth.next()) {
							int id = resmeth.getInt("method_id");
							// get method expressions for this class
							ResultSet res2 = st.executeQuery("select * from call_expressions where expression_method_id ='" + id + "'");
							while (res2.next()) {
								String calledmethod = res2.getString("second_expression");
								if (calledmethod.equals("add") && res2.getString("first_expression").equals(nm)) {
									// it means that method m adds to this WeakList element of type t
									for (Class<?> t : m.getParameterTypes()) {
										if (!assoclasses.contains(t)) {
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
	 * Reports listed classes that mycls depends on through methods returning them. For a method
	 * whose return type is such a class, the method_expression rows of its database entry are
	 * scanned. The class is added when some expression_second, cut at its first parenthesis, names
	 * that class or a listed class below it. Example: createShape returning Shape, with
	 * expression_second circle(2), adds Shape if the listed class Circle has shape among its
	 * abstract ancestors or interfaces.
	 */
	public ArrayList<Class<?>> dependency(Class<?> mycls) {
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
		} catch (SQLException e1) {
			e1.printStackTrace();
			// Without a connection there is nothing to read, so an empty list is returned.
			return new ArrayList<Class<?>>();
		}
		// we create an instance of statement that allows us to send sql statements to
		// an open connection
		Statement st = null;
		try {
			st = conn.createStatement();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		ArrayList<Class<?>> dependent = new ArrayList<>();

		// dependency: the source usually depends on the destination which is the return
		// type of a method
		try {
			ResultSet resclass = st
					.executeQuery("select class_id from list_class where class_Name ='" + mycls.getSimpleName().toLowerCase() + "'");
			// Only the first class row is used here, unlike the exactly-one checks elsewhere.
			if (resclass.next()) {
				int id = resclass.getInt("class_id");
				for (int j = 0; j < classes.size(); j++) {
					Class<?> mycls1 = classes.get(j);
					for (Method m : mycls.getDeclaredMethods()) {
						if (m.getReturnType().getCanonicalName().equals(mycls1.getCanonicalName())) {
							ResultSet resmeth = st
									.executeQuery("select method_id from list_method where method_class_id ='" + id
											+ "' and method_name='" + m.getName().toLowerCase() + "'");
							if (resmeth.next()) {
								int methid = resmeth.getInt("method_id");
								ResultSet resfield = st
										.executeQuery("select * from method_expression where expression_method_id ='" + methid + "'");
								while (resfield.next()) {
									// Expressions without a parenthesis are skipped, since the
									// name test uses only the text before the first one.
									if (resfield.getString("expression_second").contains("(")) {
										if (resfield.getString("expression_second")
												.substring(0, resfield.getString("expression_second").indexOf("(")).equals(mycls1.getSimpleName().toLowerCase())
												 || isson(resfield.getString("expression_second")
														.substring(0, resfield.getString("expression_second").indexOf("(")),mycls1)) {
											if (!dependent.contains(mycls1))
												dependent.add(mycls1);
										}
									}
								}
							}

						}
					}
				}
				MysqlCon.close(conn);
				return dependent;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		MysqlCon.close(conn);
		return dependent;
	}
	/**
	 * Returns each listed class that appears exactly as a parameter type of some method declared
	 * on mycls. Because the test is identity, arrays or collections of the class do not count, and
	 * mycls itself can be returned.
	 */
	public ArrayList<Class<?>> methodWithAnotherClassParameter(Class<?> mycls) {
		ArrayList<Class<?>> total = new ArrayList<>();
		for (int j = 0; j < classes.size(); j++) {
			Class<?> fathercls = classes.get(j);
			for (Method meth : mycls.getDeclaredMethods()) {
				for (Class parameterType : meth.getParameterTypes()) {
					if (parameterType == fathercls) {
						if (!total.contains(fathercls))
							total.add(fathercls);
					}
				}
			}
		}
		return total;
	}
	
	/**
	 * Counts the steps up the superclass chain and returns true for two or more, that is, when the
	 * direct superclass is not Object. Example: C extends B gives B then Object, so j = 2 and the
	 * result is true. A class extending Object directly gives 1, and an interface or Object gives
	 * 0, both false.
	 */
	public boolean inheritance(Class<?> cls) {
		Class<?> mycls1 = cls.getSuperclass();
		int j = 0;
		while (mycls1 != null) {
			j++;
			mycls1 = mycls1.getSuperclass();
		}
		if (j > 1) {
			return true;
		} else
			return false;
	}
	/**
	 * For each listed class that directly declares an interface, computes the class's relations
	 * once. Then, for each of those interfaces, it inserts related_classes rows with the interface
	 * as father, the class as son and the related class as third_class. It also inserts
	 * related_classes_double rows for calls to associated interfaces. Insert failures are printed
	 * and the loop goes on.
	 */
	public void relationsInterface() {
		Connection conn = null;
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e2) {
			e2.printStackTrace();
		}
		Statement st = null;
		try {
			conn = MysqlCon.connect();
			// *** You create an instance of statement that allows you to send SQL
			// statements to an open connection
			st = conn.createStatement();
		} catch (SQLException e2) {
			e2.printStackTrace();
			// Nothing can be written without a statement, so the whole run stops.
			return;
		}
		for (int i = 0; i < classes.size(); i++) {
			ArrayList<Class<?>> assoclassesone = new ArrayList<>();
			ArrayList<Class<?>> assoclassesmanylist = new ArrayList<>();
			ArrayList<Class<?>> assoclassesmanyfinal = new ArrayList<>();
			ArrayList<Class<?>> assoclassesmanyhash = new ArrayList<>();
			ArrayList<Class<?>> assoclassesmanyweak = new ArrayList<>();
			ArrayList<Class<?>> calledmethods = new ArrayList<>();
			ArrayList<Class<?>> calledclasses = new ArrayList<>();
			ArrayList<Class<?>> dependent = new ArrayList<>();
			ArrayList<Class<?>> m = new ArrayList<>();
			Class<?> cls = classes.get(i);
			Class<?>[] mycls1 = cls.getInterfaces();
			ArrayList<Class<?>> myfathers = new ArrayList<Class<?>>(Arrays.asList(mycls1));
			if (mycls1.length > 0) {

				assoclassesone = analyzeAssoc(cls);
				ArrayList<Class<?>> assoclassesmany = analyzeAssocArray(cls);
				// The collection helpers extend and return the same list, so afterwards
				// assoclassesmanyweak holds the array, ArrayList, Vector, HashMap and WeakList
				// findings together. If any stage throws, that variable keeps its empty initial
				// value, and no one-to-many rows are written for this class.
				try {
					assoclassesmanylist = analyzeAssocList(cls, assoclassesmany);
					assoclassesmanyfinal = analyzeAssocVector(cls, assoclassesmanylist);
					assoclassesmanyhash = analyzeAssocHashmap(cls, assoclassesmanyfinal);
					assoclassesmanyweak = analyzeAssocWeakList(cls, assoclassesmanyhash);

				} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | SQLException e1) {
					e1.printStackTrace();
				}
				dependent = dependency(cls);

				// This call clears and refills allintrs, so the shared list describes this class
				// afterwards.
				calledmethods = methodCallToAssociatedByOverrider(cls);
				calledclasses = methodCallToAssociatedInterface(cls);
				m = methodWithAnotherClassParameter(cls);

				// add everything to the database
				for (int j = 0; j < myfathers.size(); j++) {
					Class<?> f = myfathers.get(j);
					for (int k = 0; k < assoclassesone.size(); k++) {
						Class<?> a = assoclassesone.get(k);
						try {
							st.executeUpdate(
									"INSERT INTO related_classes (father,son, third_class,tag )\r\n" + "VALUES ('" + f.getCanonicalName()
											+ "','" + cls.getCanonicalName() + "','" + a.getCanonicalName() + "','" + "onetooneassociation')");
						} catch (SQLException e) {
							e.printStackTrace();
						}

					}
					for (int k = 0; k < calledmethods.size(); k++) {
						Class<?> a = calledmethods.get(k);
						try {
							st.executeUpdate("INSERT INTO related_classes (father,son, third_class,tag )\r\n" + "VALUES ('"
									+ f.getCanonicalName() + "','" + cls.getCanonicalName() + "','" + a.getCanonicalName() + "','"
									+ "methodcall')");
						} catch (SQLException e) {
							e.printStackTrace();
						}

					}
					for (int k = 0; k < calledclasses.size(); k++) {
						Class<?> a = calledclasses.get(k);
						try {
							// This insert does not use f, yet it sits inside the interface loop,
							// so it repeats once per interface of cls.
							st.executeUpdate("INSERT INTO related_classes_double (source,destination,tag )\r\n" + "VALUES ('"
									+ cls.getCanonicalName() + "','" + a.getCanonicalName() + "','" + "methodcalltoassociatedinterface')");
						} catch (SQLException e) {
							e.printStackTrace();
						}

					}
					for (int k = 0; k < assoclassesmanyweak.size(); k++) {
						Class<?> a = assoclassesmanyweak.get(k);
						try {
							st.executeUpdate(
									"INSERT INTO related_classes (father,son, third_class,tag )\r\n" + "VALUES ('" + f.getCanonicalName()
											+ "','" + cls.getCanonicalName() + "','" + a.getCanonicalName() + "','" + "onetomanyassociation')");
						} catch (SQLException e) {
							e.printStackTrace();
						}

					}
					for (int k = 0; k < dependent.size(); k++) {
						Class<?> d = dependent.get(k);
						try {
							st.executeUpdate(
									"INSERT INTO related_classes (father,son, third_class,tag )\r\n" + "VALUES ('" + f.getCanonicalName()
											+ "','" + cls.getCanonicalName() + "','" + d.getCanonicalName() + "','" + "dependency')");
						} catch (SQLException e) {
							e.printStackTrace();
						}

					}
					for (int k = 0; k < m.size(); k++) {
						Class<?> d = m.get(k);
						try {
							st.executeUpdate(
									"INSERT INTO related_classes (father,son, third_class,tag )\r\n" + "VALUES ('" + f.getCanonicalName()
											+ "','" + cls.getCanonicalName() + "','" + d.getCanonicalName() + "','" + "methodparameter')");
						} catch (SQLException e) {
							e.printStackTrace();
						}

					}
					// The inheritance row names the direct superclass as third_class. It is
					// written once per interface when the class has a superclass other than
					// Object.
					if (inheritance(cls)) {
						try {
							st.executeUpdate(
									"INSERT INTO related_classes (father,son, third_class,tag )\r\n" + "VALUES ('" + f.getCanonicalName()
											+ "','" + cls.getCanonicalName() + "','" + cls.getSuperclass().getCanonicalName() + "','"
											+ "inheritance')");
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
					// Reverse direction: any listed class with a field typed as interface f gets a
					// row with itself as father, f as son and the implementing class as
					// third_class. analyzeAssoc finds f only if f is in the class list.
					for (int k = 0; k < classes.size(); k++) {
						Class<?> a = classes.get(k);
						ArrayList<Class<?>> dest = analyzeAssoc(a);
						if (dest.contains(f)) {
							try {
								st.executeUpdate("INSERT INTO related_classes (father,son, third_class,tag )\r\n" + "VALUES ('"
										+ a.getCanonicalName() + "','" + f.getCanonicalName() + "','" + cls.getCanonicalName() + "','"
										+ "onetooneassociation')");
							} catch (SQLException e) {
								e.printStackTrace();
							}
						}
					}

				}

			}
		}
		// Reached after every class is processed. The helpers called above opened and closed their
		// own connections in the meantime.
		MysqlCon.close(conn);

	}

	/**
	 * Selects classes by inheritance(cls) alone, so any superclass other than Object qualifies,
	 * abstract or not. It writes rows with that direct superclass as father: one-to-one,
	 * one-to-many, dependency and method-parameter rows, but no method-call or reverse-association
	 * rows.
	 */
	public void relationsAbstract() {
		Connection conn = null;
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e2) {
			e2.printStackTrace();
		}
		Statement st = null;
		try {
			conn = MysqlCon.connect();
			// *** You create an instance of statement that allows you to send SQL
			// statements to an open connection
			st = conn.createStatement();
		} catch (SQLException e2) {
			e2.printStackTrace();
			return;
		}
		for (int i = 0; i < classes.size(); i++) {
			ArrayList<Class<?>> assoclassesone = new ArrayList<>();
			ArrayList<Class<?>> assoclassesmanylist = new ArrayList<>();
			ArrayList<Class<?>> assoclassesmanyfinal = new ArrayList<>();
			ArrayList<Class<?>> assoclassesmanyhash = new ArrayList<>();
			ArrayList<Class<?>> assoclassesmanyweak = new ArrayList<>();
			Class<?> myfathers = null;
			ArrayList<Class<?>> dependent = new ArrayList<>();
			ArrayList<Class<?>> m = new ArrayList<>();
			Class<?> cls = classes.get(i);
			if (inheritance(cls)) {
				assoclassesone = analyzeAssoc(cls);
				ArrayList<Class<?>> assoclassesmany = analyzeAssocArray(cls);
				try {
					assoclassesmanylist = analyzeAssocList(cls, assoclassesmany);
					assoclassesmanyfinal = analyzeAssocVector(cls, assoclassesmanylist);
					assoclassesmanyhash = analyzeAssocHashmap(cls, assoclassesmanyfinal);
					assoclassesmanyweak = analyzeAssocWeakList(cls, assoclassesmanyhash);

				} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | SQLException e1) {
					e1.printStackTrace();
				}
				dependent = dependency(cls);
				// Set only inside this branch, where inheritance guarantees a superclass exists,
				// so the inserts below always have a father.
				myfathers = cls.getSuperclass();
				m = methodWithAnotherClassParameter(cls);

				// add everything to the database

				for (int k = 0; k < assoclassesone.size(); k++) {
					Class<?> a = assoclassesone.get(k);
					try {
						st.executeUpdate("INSERT INTO related_classes (father,son, third_class,tag )\r\n" + "VALUES ('"
								+ myfathers.getCanonicalName() + "','" + cls.getCanonicalName() + "','" + a.getCanonicalName() + "','"
								+ "onetooneassociation')");
					} catch (SQLException e) {
						e.printStackTrace();
					}

				}
				for (int k = 0; k < assoclassesmanyweak.size(); k++) {
					Class<?> a = assoclassesmanyweak.get(k);
					try {
						st.executeUpdate("INSERT INTO related_classes (father,son, third_class,tag )\r\n" + "VALUES ('"
								+ myfathers.getCanonicalName() + "','" + cls.getCanonicalName() + "','" + a.getCanonicalName() + "','"
								+ "onetomanyassociation')");
					} catch (SQLException e) {
						e.printStackTrace();
					}

				}
				for (int k = 0; k < dependent.size(); k++) {
					Class<?> d = dependent.get(k);
					try {
						st.executeUpdate("INSERT INTO related_classes (father,son, third_class,tag )\r\n" + "VALUES ('"
								+ myfathers.getCanonicalName() + "','" + cls.getCanonicalName() + "','" + d.getCanonicalName() + "','"
								+ "dependency')");
					} catch (SQLException e) {
						e.printStackTrace();
					}

				}
				for (int k = 0; k < m.size(); k++) {
					Class<?> d = m.get(k);
					try {
						st.executeUpdate("INSERT INTO related_classes (father,son, third_class,tag )\r\n" + "VALUES ('"
								+ myfathers.getCanonicalName() + "','" + cls.getCanonicalName() + "','" + d.getCanonicalName() + "','"
								+ "methodparameter')");
					} catch (SQLException e) {
						e.printStackTrace();
					}

				}

			}

		}
		MysqlCon.close(conn);
	}

}

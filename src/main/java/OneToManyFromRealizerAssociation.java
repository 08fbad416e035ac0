/*
 * Finds, for each class that implements an interface or extends an abstract class, which of its
 * own abstract ancestors or interfaces it holds many of, and increments the f1 counter in the
 * flags table once per such target. The entry point builds the candidate list. For each candidate
 * it fills the shared allintrs list with that class's ancestor names, then runs five detectors in
 * a fixed order: array fields by reflection, then ArrayList, Vector, HashMap and WeakList fields
 * using the list_class, list_field, list_method and call_expressions tables. Each detector after
 * the first appends to and returns the same list, checking contains before each add, so results
 * accumulate without duplicates. Each database-backed detector opens its own connection, separate
 * from the one the entry point uses for flag updates.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import QualityCalculation.MysqlCon;

public class OneToManyFromRealizerAssociation {
	/**
	 * Candidate classes to analyse; for the array and ArrayList checks it is also the pool of
	 * possible targets, so a target outside this list is never reported by those two.
	 */
	ArrayList<Class<?>> classes;
	/**
	 * Canonical names of the current class's abstract ancestors and interfaces, filled by
	 * myfathers and read by every analyze method, so it must be cleared and refilled for each
	 * class before they run; it may hold duplicates when an interface is reached along several
	 * paths.
	 */
	ArrayList<String> allintrs = new ArrayList<String>();
	
	public OneToManyFromRealizerAssociation(ArrayList<Class<?>> classes) {
		this.classes=classes;
	}
	/**
	 * Returns, in list order, the classes that directly implement at least one interface;
	 * getInterfaces reports only interfaces declared by the class itself, so one inherited from a
	 * superclass does not qualify a class here.
	 */
	public ArrayList<Class<?>> doImplement(ArrayList<Class<?>> classes){
		ArrayList<Class<?>> sons = new ArrayList<Class<?>>();
		for (int i = 0; i < classes.size(); i++) {
			Class<?> mycls = classes.get(i);
			Class[] mycls1 = mycls.getInterfaces();
			if(mycls1.length>0) { 
				if (!sons.contains(mycls)) {
					sons.add(mycls);
				}
			}

		}

		return sons;
	}

	/**
	 * Extends doImplement's result with classes whose direct superclass is abstract, e.g. a class
	 * extending an abstract Shape that implements nothing is added here, while one that both
	 * implements and extends an abstract class still appears once because of the contains check.
	 */
	public ArrayList<Class<?>> doImplementAbstract(ArrayList<Class<?>> classes){
		ArrayList<Class<?>> sons = doImplement(classes);

		for (int i = 0; i < classes.size(); i++) {
			Class<?> mycls = classes.get(i);
			Class<?> mycls1 = mycls.getSuperclass();
			// getSuperclass is null for Object, interfaces and primitive types, so those never
			// qualify through this branch.
			if(mycls1!=null) { 
				if(Modifier.isAbstract(mycls1.getModifiers())) {
					if (!sons.contains(mycls)) {
						sons.add(mycls);
					}
				}
			}

		}

		return sons;
	}

	// Collects the abstract superclasses and interfaces of the class, recursively
	public void myfathers(Class<?> mycls) {
		Class<?> absfather = mycls.getSuperclass();

		if(absfather!=null) {
			if(Modifier.isAbstract(absfather.getModifiers())) {
				allintrs.add(absfather.getCanonicalName());
			}
			// Recurses even through a concrete superclass so abstract classes and interfaces
			// further up the chain are still collected; recursion stops when getSuperclass returns
			// null at Object or on an interface.
			myfathers(absfather);
		}

		Class<?>[] intrs = mycls.getInterfaces();

		ArrayList<Class<?>> myintrs = new ArrayList<Class<?>>( Arrays.asList(intrs) );
		if (myintrs.size()>0) {
			for (Class<?> currentintr : myintrs) {
				allintrs.add(currentintr.getCanonicalName());
				// Recursing into each interface picks up its superinterfaces, since for an
				// interface only this loop continues the walk.
				myfathers(currentintr);
			}
		}
		else return;
	}
	/**
	 * Reports ancestors the class holds as an array field: the field type's canonical name must
	 * equal the ancestor's canonical name plus [], so a Shape[] field matches ancestor Shape while
	 * a Shape[][] or a plain Shape field does not; returns a fresh list that the later analyzers
	 * extend.
	 */
	public ArrayList<String> analyzeAssocArray(Class<?> mycls){
		ArrayList<String> assoclasses = new ArrayList<String>(); 
		for (int j = 0; j < classes.size(); j++) {
			Class<?> myfatherclass = classes.get(j);
			if(allintrs.contains(myfatherclass.getCanonicalName())) {
				String s = myfatherclass.getCanonicalName().concat("[]");

				for(Field field : mycls.getDeclaredFields()) {
					String fieldnm = field.getType().getCanonicalName();

					if(fieldnm.equals(s)) {

						if (!assoclasses.contains(myfatherclass.getCanonicalName())) {
							assoclasses.add(myfatherclass.getCanonicalName());
						}

					}
				}

			}
		}
		return assoclasses;
	}

	/**
	 * Adds ancestors held in ArrayList fields, read from the stored field_type text because
	 * generic arguments are not available on the reflected field type; the class is looked up by
	 * lowercased simple name and processed only when exactly one list_class row matches, and its
	 * id then scopes each list_field lookup by field name.
	 */
	public ArrayList<String> analyzeAssocList(Class<?> mycls, ArrayList<String> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException  {
		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = MysqlCon.connect();
		try {

		String nm;

		PreparedStatement classQuery = conn.prepareStatement("select * from list_class where class_name =?");
		classQuery.setString(1, mycls.getSimpleName().toLowerCase());
		ResultSet res = classQuery.executeQuery();
		// Moving to the last row makes getRow the row count, e.g. 1 for a unique class;
		// beforeFirst and next then rewind to read class_id from the first row.
		res.last();
		int count = res.getRow();

		if (count==1) {
			res.beforeFirst();
			res.next();
			int clsid = res.getInt("class_id");

			for (int j = 0; j < classes.size(); j++) {
				Class<?> mycls1 = classes.get(j);
				if(allintrs.contains(mycls1.getCanonicalName())) {
					for(Field field : mycls.getDeclaredFields()) {
						nm= field.getName();
						PreparedStatement fieldQuery = conn.prepareStatement("select * from list_field where field_name =? AND field_class_id =?");
						fieldQuery.setString(1, nm);
						fieldQuery.setInt(2, clsid);
						ResultSet res1 = fieldQuery.executeQuery();
						while(res1.next()) {
							if(res1.getString("field_type").contains("arraylist<")) {
								// The regex needs a word boundary before the lowercased simple
								// name and > right after it, so arraylist<shape> matches ancestor
								// Shape but arraylist<roundshape> does not.
								if(res1.getString("field_type").matches(".*\\b" + mycls1.getSimpleName().toLowerCase() + ">.*")) {
									if(!assoclasses.contains(mycls1.getCanonicalName())) {
										assoclasses.add(mycls1.getCanonicalName());
									}
								}
							}
						}
					}
				}
			}

			conn.close();
			return assoclasses;
		}
		else {
			conn.close();
			return assoclasses;
		}
		} finally {
			// Runs on every exit, including a thrown SQLException, so this method's own connection
			// is released.
			MysqlCon.close(conn);
		}
	}

	/**
	 * Adds ancestors stored in Vector fields by inferring the element type from call sites: for a
	 * declared method whose call_expressions include addElement or add on the field, each
	 * parameter type of that method that is in allintrs is reported. Method rows are found by
	 * class id and lowercased method name using only the first row, so overloads of one name share
	 * a method_id.
	 */
	public ArrayList<String> analyzeAssocVector(Class<?> mycls, ArrayList<String> assoclasses) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {
		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = MysqlCon.connect();
		try {

		String calledmethod;
		String nm;

		for(Field field : mycls.getDeclaredFields()) {
			nm= field.getName();
			// Only fields whose type's canonical name is exactly java.util.Vector are considered;
			// a field declared as List or Collection is skipped even if it holds a Vector.
			if (field.getType().getCanonicalName().equals("java.util.Vector")) {
				PreparedStatement classQuery = conn.prepareStatement("select * from list_class where class_name =?");
				classQuery.setString(1, mycls.getSimpleName().toLowerCase());
				ResultSet res = classQuery.executeQuery();
				res.last();
				int count = res.getRow();

				if (count==1) {
					res.beforeFirst();
					res.next();
					int clsid = res.getInt("class_id");

					for(Method m : mycls.getDeclaredMethods()) {
						PreparedStatement methodQuery = conn.prepareStatement("select method_id from list_method where method_class_id =? AND method_name =?");
						methodQuery.setInt(1, clsid);
						methodQuery.setString(2, m.getName().toLowerCase());
						ResultSet resmeth = methodQuery.executeQuery();
						if (resmeth.next()) {

							int id = resmeth.getInt("method_id");
							PreparedStatement callQuery = conn.prepareStatement("select * from call_expressions where expression_method_id =?");
							callQuery.setInt(1, id);
							ResultSet res2 = callQuery.executeQuery();
							while(res2.next()) {
								calledmethod= res2.getString("second_expression");
								if(calledmethod.equals("addElement") || calledmethod.equals("add")) {

									// The call row counts only when its first_expression equals
									// this field's name, tying the add call to this particular
									// field.
									if(res2.getString("first_expression").equals(nm)) {
										Class [] type = m.getParameterTypes();

										for (Class<?> t: type) {			
											if(allintrs.contains(t.getCanonicalName())) {
												if(!assoclasses.contains(t.getCanonicalName())) {
													assoclasses.add(t.getCanonicalName());
												}}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		if(conn!=null) {
			conn.close();
		}
		return assoclasses;
		} finally {
			MysqlCon.close(conn);
		}
	}

	/**
	 * Same inference as analyzeAssocVector, but for fields declared as java.util.HashMap and
	 * counting only put calls; every parameter of the calling method that is in allintrs is
	 * reported, whether it would serve as key or value.
	 */
	public ArrayList<String> analyzeAssocHashMap(Class<?> mycls, ArrayList<String> assoclasses) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {
		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = MysqlCon.connect();
		try {

		String calledmethod;
		String nm;

		for(Field field : mycls.getDeclaredFields()) {
			nm= field.getName();
			if (field.getType().getCanonicalName().equals("java.util.HashMap")) {
				PreparedStatement classQuery = conn.prepareStatement("select * from list_class where class_name =?");
				classQuery.setString(1, mycls.getSimpleName().toLowerCase());
				ResultSet res = classQuery.executeQuery();
				res.last();
				int count = res.getRow();

				if (count==1) {
					res.beforeFirst();
					res.next();
					int clsid = res.getInt("class_id");

					for(Method m : mycls.getDeclaredMethods()) {
						PreparedStatement methodQuery = conn.prepareStatement("select method_id from list_method where method_class_id =? AND method_name =?");
						methodQuery.setInt(1, clsid);
						methodQuery.setString(2, m.getName().toLowerCase());
						ResultSet resmeth = methodQuery.executeQuery();
						if (resmeth.next()) {
							int id = resmeth.getInt("method_id");
							PreparedStatement callQuery = conn.prepareStatement("select * from call_expressions where expression_method_id =?");
							callQuery.setInt(1, id);
							ResultSet res2 = callQuery.executeQuery();
							while(res2.next()) {
								calledmethod= res2.getString("second_expression");

								if(calledmethod.equals("put")) {

									if(res2.getString("first_expression").equals(nm)) {
										Class [] type = m.getParameterTypes();

										for (Class<?> t: type) {			
											if(allintrs.contains(t.getCanonicalName())) {
												if(!assoclasses.contains(t.getCanonicalName())) {
													assoclasses.add(t.getCanonicalName());
												}}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		if(conn!=null) {
			conn.close();
		}
		return assoclasses;
		} finally {
			MysqlCon.close(conn);
		}
	}

	/**
	 * Same inference for fields whose type's canonical name is util.WeakList, counting only add
	 * calls.
	 */
	public ArrayList<String> analyzeAssocWeakList(Class<?> mycls, ArrayList<String> assoclasses) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {
		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = MysqlCon.connect();
		try {

		String calledmethod;
		String nm;

		for(Field field : mycls.getDeclaredFields()) {
			nm= field.getName();
			if (field.getType().getCanonicalName().equals("util.WeakList")) {
				PreparedStatement classQuery = conn.prepareStatement("select * from list_class where class_name =?");
				classQuery.setString(1, mycls.getSimpleName().toLowerCase());
				ResultSet res = classQuery.executeQuery();
				res.last();
				int count = res.getRow();

				if (count==1) {
					res.beforeFirst();
					res.next();
					int clsid = res.getInt("class_id");

					for(Method m : mycls.getDeclaredMethods()) {
						PreparedStatement methodQuery = conn.prepareStatement("select method_id from list_method where method_class_id =? AND method_name =?");
						methodQuery.setInt(1, clsid);
						methodQuery.setString(2, m.getName().toLowerCase());
						ResultSet resmeth = methodQuery.executeQuery();
						if (resmeth.next()) {
							int id = resmeth.getInt("method_id");
							PreparedStatement callQuery = conn.prepareStatement("select * from call_expressions where expression_method_id =?");
							callQuery.setInt(1, id);
							ResultSet res2 = callQuery.executeQuery();
							while(res2.next()) {
								calledmethod= res2.getString("second_expression");
								if(calledmethod.equals("add")) {

									if(res2.getString("first_expression").equals(nm)) {
										Class [] type = m.getParameterTypes();

										for (Class<?> t: type) {			
											if(allintrs.contains(t.getCanonicalName())) {
												if(!assoclasses.contains(t.getCanonicalName())) {
													assoclasses.add(t.getCanonicalName());
												}}
										}
									}}
							}


						}

					}
				}}}
		if(conn!=null) {
			conn.close();
		}
		return assoclasses;
		} finally {
			MysqlCon.close(conn);
		}
	}

	/**
	 * Opens a connection for the flag updates, returning early if it cannot, then for each
	 * candidate rebuilds allintrs and chains the five analyzers, each receiving the list returned
	 * by the previous one.
	 */
	public void oneToManyFromRealizerAssociation() {

		Connection conn = null;
		try {
			// A driver-loading failure is only printed; execution still goes on to the connect
			// attempt.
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
			return;
		}


		try {
			ArrayList<Class<?>> sons = doImplementAbstract(classes);

			for (int j = 0; j < sons.size(); j++) {
				// Clearing first keeps one class's ancestors from leaking into the next class's
				// checks.
				allintrs.clear();
				Class<?> mycls = sons.get(j);
				myfathers(mycls);

				ArrayList<String> assoclasses = analyzeAssocArray(mycls);
				ArrayList<String> assoclasseslist = analyzeAssocList(mycls,assoclasses);
				ArrayList<String> finalassoclasses = analyzeAssocVector(mycls,assoclasseslist);
				ArrayList<String> assoclassesHash = analyzeAssocHashMap(mycls,finalassoclasses);
				ArrayList<String> assoclassesWeak = analyzeAssocWeakList(mycls,assoclassesHash);
				// Increment the f1 flag of every associated class
				for(int i=0;i<assoclassesWeak.size();i++) {
					String f = assoclassesWeak.get(i);
					try {
						PreparedStatement select = conn.prepareStatement("select f1 from flags where className =?");
						select.setString(1, f);
						ResultSet res = select.executeQuery();

						// Target names without a flags row are skipped rather than inserted; the
						// counter is read and written back as two statements, e.g. f1 = 2 becomes
						// 3.
						if (res.next()) { 
							int f1 = res.getInt(1);
							f1++;
							PreparedStatement update = conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className=?");
							update.setInt(1, f1);
							update.setString(2, f);
							update.executeUpdate();
						}
					} catch (SQLException  e) {
						// A failure on one target name is printed and the loop continues with the
						// next name.
						e.printStackTrace();
					}
				}

			}} catch (SQLException | InstantiationException | IllegalAccessException | ClassNotFoundException e1) {
				// An exception from any analyzer ends processing of all remaining candidates, not
				// just the current one.
				e1.printStackTrace();
			}finally {
				if (conn!=null) {
					try {
						conn.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
	}
}

/*
 * Finds classes that hold many instances of another analysed class and increments the `f1` column
 * of their row in the `flags` table. For each class, `myfathers` first fills `allintrs` with its
 * ancestor names. Five checks then run in a fixed order: array fields, `ArrayList` fields recorded
 * in `list_field`, and `Vector`, `HashMap` and `WeakList` fields filled by calls recorded in
 * `call_expressions`. One result list is passed from check to check, and each check appends the
 * class only if it is not already present. The ancestor exclusions depend on `allintrs`, so
 * `myfathers` must run for the same class before the checks.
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

public class OneToManyToAssociation {

	/**
	 * Candidate element classes that every check compares against, and also the set of classes the
	 * main loop walks.
	 */
	ArrayList<Class<?>> classes;
	/**
	 * Canonical names of every ancestor of the class under analysis; `myfathers` appends without
	 * clearing, and an interface reached by two paths is stored twice, which the `contains` checks
	 * tolerate.
	 */
	ArrayList<String> allintrs=new ArrayList<>();
	public OneToManyToAssociation(ArrayList<Class<?>> classes) {
		this.classes=classes;
	}
	/**
	 * Depth-first walk: for class `C extends B implements I`, it adds `B`, then `B`'s ancestors
	 * including `java.lang.Object`, then `I` and `I`'s super-interfaces; an interface has no
	 * superclass, so only its interfaces are followed.
	 */
	public void myfathers(Class<?> mycls) {
		Class<?> absfather=mycls.getSuperclass();
		if (absfather!=null) {
			allintrs.add(absfather.getCanonicalName());
			myfathers(absfather);
		}
		// `getInterfaces` lists only directly declared interfaces; the recursion reaches the
		// inherited ones.
		Class<?> intrs[]= mycls.getInterfaces();
		ArrayList<Class<?>> myintrs=new ArrayList<Class<?>>(Arrays.asList(intrs));
		if(myintrs.size()>0){
			for (Class<?> currentintr : myintrs) {
				allintrs.add(currentintr.getCanonicalName());
				myfathers(currentintr);
			}

		}
	}
	/**
	 * Starts a fresh list holding `mycls` if a declared field is a one-dimensional array of some
	 * class in `classes` that is neither an ancestor nor `mycls` itself; for example, `Order[]
	 * items` in `Customer` adds `Customer`, while `Order[][]` does not match `"Order[]"`.
	 */
	public ArrayList<Class<?>>  analyzeAssocArray(Class<?> mycls) {
		ArrayList<Class<?>> assoclasses=new ArrayList<>();
		for (int i = 0; i < classes.size(); i++) {
			Class<?> class1=classes.get(i);
			String s=class1.getCanonicalName().concat("[]");
			for(Field field:mycls.getDeclaredFields()) {
				String fieldnm=field.getType().getCanonicalName();
				if(fieldnm.equals(s)) {
					// The list records the owning class, not the element class.
					if(!assoclasses.contains(mycls) && !allintrs.contains(class1.getCanonicalName()) && mycls!=class1) 
						assoclasses.add(mycls);
				}
			}
		}
		return assoclasses;
	}
	/**
	 * Needs exactly one `list_class` row for `mycls`'s lowercased simple name, otherwise the list
	 * comes back unchanged; for each candidate class and declared field it reads the recorded
	 * `field_type` and matches lowercased `arraylist<name>`.
	 */
	public ArrayList<Class<?>> analyzeAssocList(Class<?> mycls,ArrayList<Class<?>> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException{
		Connection conn=null;
		// Loads the JDBC driver class before the connection is opened.
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn=MysqlCon.connect();
		try {
		Statement st = conn.createStatement();
		ResultSet res=st.executeQuery("select * from list_class where class_name ='" + mycls.getSimpleName().toLowerCase() +
				"'");
		res.last();// moves cursor to the last row
		int count = res.getRow(); // get row number

		if (count == 1) {
			// Rewinds from the last row so `next` lands on the single matching row.
			res.beforeFirst();
			res.next();
			int clsid = res.getInt("class_id");
			for (int i = 0; i < classes.size(); i++) {
				Class<?> class1 = classes.get(i);
				for (Field field : mycls.getDeclaredFields()) {
					String nm = field.getName();
					// The same rows come back for every `class1`; only the pattern applied to them
					// changes.
					ResultSet res1 = st.executeQuery("select * from list_field where field_name ='" + nm +
							"' AND field_class_id ='" + clsid + "'");

					while (res1.next()) {
						// Match on lowercased names; the whole name must stand before ">", so class
						// "B" does not match "arraylist<ab>".
						if (res1.getString("field_type").contains("arraylist<") && res1.getString("field_type").matches(".*\\b" + class1.getSimpleName().toLowerCase() + ">.*")) {
							if (!assoclasses.contains(mycls) && !allintrs.contains(class1.getCanonicalName()) && mycls != class1) {
								assoclasses.add(mycls);
							}
						}

					}
				}
		}	
		}
		// Returns the same list object it received, with `mycls` appended at most once.
		return assoclasses;
		} finally {
			// Runs on both normal return and exception, so each call releases its own connection.
			MysqlCon.close(conn);
		}
	}
	/**
	 * For each field whose raw type is exactly `java.util.Vector`, scans the recorded calls in
	 * each declared method of `mycls`; an `add` or `addElement` on that field marks `mycls` if a
	 * parameter type of the enclosing method is neither an ancestor nor `mycls`. For example,
	 * `void addItem(Item it){ items.add(it); }` marks the class.
	 */
	public ArrayList<Class<?>> analyzeAssocVector(Class<?> mycls, ArrayList<Class<?>> assoclasses) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException{
		Connection conn=null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn=MysqlCon.connect();
		try {
		Statement st = conn.createStatement();
		for (Field field : mycls.getDeclaredFields()) {
			String nm = field.getName();
			if(field.getType().getCanonicalName().equals("java.util.Vector")) {
				ResultSet res=st.executeQuery("select * from list_class where class_name ='" + mycls.getSimpleName().toLowerCase() +
					"'");
				res.last();// moves cursor to the last row
				int count = res.getRow(); // get row number

				if (count == 1) {
					res.beforeFirst();
					res.next();
					int clsid = res.getInt("class_id");
					for (Method m : mycls.getDeclaredMethods()) {
						// When several method rows share the lowercased name, only the first row's
						// calls are examined.
						ResultSet resmeth=st.executeQuery("select method_id from list_method where method_class_id ='" + clsid +
								"' AND method_name ='" + m.getName().toLowerCase()+"'");
						if(resmeth.next()) {
							int id=resmeth.getInt("method_id");
							ResultSet res2=st.executeQuery("select * from call_expressions where expression_method_id ='" + id +"'");
							while(res2.next()) {
								String calledmethod=res2.getString("second_expression");
								if(calledmethod.equals("addElement") || calledmethod.equals("add")) {
									if(res2.getString("first_expression").equals(nm)) {
										// A method without parameters never marks the class,
										// because the loop body does not run.
										Class []type = m.getParameterTypes();
										for(Class<?> t:type) {
											if(!allintrs.contains(t.getCanonicalName()) && mycls!=t &&!assoclasses.contains(mycls)) 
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
		return assoclasses;
		
		} finally {
			MysqlCon.close(conn);
		}
	}
	/**
	 * Same scan as the `Vector` check, but for `java.util.HashMap` fields and `put` calls, with no
	 * ancestor or self filter: any enclosing method with at least one parameter marks `mycls`.
	 */
	public ArrayList<Class<?>> analyzeAssocHashmap(Class<?> mycls, ArrayList<Class<?>> assoclasses) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException{
		Connection conn=null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn=MysqlCon.connect();
		try {
		Statement st = conn.createStatement();
		for (Field field : mycls.getDeclaredFields()) {
			String nm = field.getName();
			if(field.getType().getCanonicalName().equals("java.util.HashMap")) {
				ResultSet res=st.executeQuery("select * from list_class where class_name ='" + mycls.getSimpleName().toLowerCase() +
					"'");
				res.last();// moves cursor to the last row
				int count = res.getRow(); // get row number

				if (count == 1) {
					res.beforeFirst();
					res.next();
					int clsid = res.getInt("class_id");
					for (Method m : mycls.getDeclaredMethods()) {
						ResultSet resmeth=st.executeQuery("select method_id from list_method where method_class_id ='" + clsid +
								"' AND method_name ='" + m.getName().toLowerCase()+"'");
						if(resmeth.next()) {
							int id=resmeth.getInt("method_id");
							ResultSet res2=st.executeQuery("select * from call_expressions where expression_method_id ='" + id +"'");
							while(res2.next()) {
								String calledmethod=res2.getString("second_expression");
								if(calledmethod.equals("put")) {
									if(res2.getString("first_expression").equals(nm)) {
										Class []type = m.getParameterTypes();
										for(Class<?> t:type) {
											if(!assoclasses.contains(mycls)) 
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
		return assoclasses;
		
		} finally {
			MysqlCon.close(conn);
		}
	}
	/**
	 * Same scan for fields of type `util.WeakList` and `add` calls, again without the ancestor or
	 * self filter.
	 */
	public ArrayList<Class<?>> analyzeAssocWeakList(Class<?> mycls, ArrayList<Class<?>> assoclasses) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException{
		Connection conn=null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn=MysqlCon.connect();
		try {
		Statement st = conn.createStatement();
		for (Field field : mycls.getDeclaredFields()) {
			String nm = field.getName();
			if(field.getType().getCanonicalName().equals("util.WeakList")) {
				ResultSet res=st.executeQuery("select * from list_class where class_name ='" + mycls.getSimpleName().toLowerCase() +
					"'");
				res.last();// moves cursor to the last row
				int count = res.getRow(); // get row number

				if (count == 1) {
					res.beforeFirst();
					res.next();
					int clsid = res.getInt("class_id");
					for (Method m : mycls.getDeclaredMethods()) {
						ResultSet resmeth=st.executeQuery("select method_id from list_method where method_class_id ='" + clsid +
								"' AND method_name ='" + m.getName().toLowerCase()+"'");
						if(resmeth.next()) {
							int id=resmeth.getInt("method_id");
							ResultSet res2=st.executeQuery("select * from call_expressions where expression_method_id ='" + id +"'");
							while(res2.next()) {
								String calledmethod=res2.getString("second_expression");
								if(calledmethod.equals("add") ) {
									if(res2.getString("first_expression").equals(nm)) {
										Class []type = m.getParameterTypes();
										for(Class<?> t:type) {
											if(!assoclasses.contains(mycls)) 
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
		return assoclasses;
		
		} finally {
			MysqlCon.close(conn);
		}
	}
	/**
	 * Driver-loading errors are only printed and the method continues; one connection serves the
	 * flag updates while each check opens and closes its own.
	 */
	public void oneToManyToAssociation() {
		Connection conn=null;
		Statement st=null;
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} 
		catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}
		try {
			conn=MysqlCon.connect();
			st=conn.createStatement();
		for(int j=0;j<classes.size();j++) { //for each class of the project
			// Without clearing, ancestors of earlier classes would wrongly exclude matches for
			// this one.
			allintrs.clear();
			Class<?> mycls=classes.get(j);
			myfathers(mycls);
			ArrayList<Class<?>> assoclasses= analyzeAssocArray(mycls);
			ArrayList<Class<?>> assoclasseslist =analyzeAssocList(mycls,assoclasses);
			ArrayList<Class<?>> finalassoclasses =analyzeAssocVector(mycls,assoclasseslist);
			ArrayList<Class<?>> assoclassesmanyhash=analyzeAssocHashmap(mycls,finalassoclasses);
			ArrayList<Class<?>> assoclassesmanyweak=analyzeAssocWeakList(mycls,assoclassesmanyhash);
			// The list can only ever contain `mycls`, so this loop runs zero times or once.
			for(int i=0;i<assoclassesmanyweak.size();i++) { // for each class found assoc with the class mycls 
				Class<?> f= assoclassesmanyweak.get(i); //the suspected class
				try {
					ResultSet res=st.executeQuery("select f1 from flags where className ='" + f.getCanonicalName() +
						"'");
					// Classes without a `flags` row are skipped; otherwise `f1` is read and
					// written back one higher, for example 2 becomes 3.
					if (res.next()) {
						int f1 = res.getInt(1);
						f1++;
						st.executeUpdate("UPDATE flags SET f1 = '" + f1 + "'WHERE className='" + f.getCanonicalName() + "'");
					}
				} catch (SQLException e) {
					// A failed flag update is printed and the loop moves on to the next class.
					e.printStackTrace();
				}
		   }
		}
		} catch (SQLException | InstantiationException | IllegalAccessException | ClassNotFoundException e1) {
			// An exception from any check stops processing of all remaining classes.
			e1.printStackTrace();
		}

		finally {
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		}
	}

}

/*
 * Works out, by reflection over a fixed list of classes plus database tables that describe their
 * fields, methods and call expressions, which listed classes hold arrays, ArrayLists, Vectors or
 * HashMaps of other classes, and then which held classes a holder also returns from one of its
 * declared methods. dependencyFromAssociated drives the run: the four holder-side analyses chain
 * by appending to one list, then for each holder the four target-side analyses chain the same way.
 * Each class found this way has its f1 counter in the flags table raised by one. Ancestor names
 * gathered by myfathers into the shared allintrs list stop inheritance links from counting.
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

/**
 * Every method that queries the database opens its own connection through MysqlCon and closes it
 * before returning, so no setup is needed beyond the constructor.
 */
public class DepedencyFromManyAssociatedClass{

	/**
	 * The classes under analysis; holder results come out in this list's order.
	 */
	ArrayList<Class<?>> classes;
	/**
	 * Scratch list of ancestor names for the class currently being examined; each user clears and
	 * refills it, so it is valid only for the last myfathers call.
	 */
	ArrayList<String> allintrs = new ArrayList<String>();

	public DepedencyFromManyAssociatedClass(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}

	/**
	 * Appends names depth-first without clearing, so callers must clear allintrs first. For class
	 * B extends A implements Runnable it adds A, then java.lang.Object through the recursion on A,
	 * then Runnable; duplicates are kept.
	 */
	public void myfathers(Class<?> mycls) {
		Class<?> absfather = mycls.getSuperclass();
		// getSuperclass is null for Object, interfaces and primitives, which ends the recursion.
		if ((absfather!=null)) {
			allintrs.add(absfather.getCanonicalName());
			myfathers(absfather);
		}

		Class<?>[] intrs = mycls.getInterfaces();
		ArrayList<Class<?>> myintrs = new ArrayList<Class<?>>(Arrays.asList(intrs));
		if(myintrs.size() > 0){
			for (Class<?> currentintr: myintrs){
				allintrs.add(currentintr.getCanonicalName());
				myfathers(currentintr);
			}
		}
	}


	/**
	 * Returns a new list of holder classes, each at most once, that declare an array field whose
	 * element type is another listed class outside their own ancestry.
	 */
	public ArrayList<Class<?>> analyzeAssocArray() {
		ArrayList<Class<?>> assoclasses = new ArrayList<Class<?>>();

		for(int i=0; i<classes.size(); i++) {			
			Class<?> mycls = classes.get(i);
			allintrs.clear();//remove all the old parents
			myfathers(mycls);//get all implemented or extended classes

			for(int j=0; j<classes.size(); j++) {
				Class<?> mycls1 = classes.get(j);
				// For a top-level class Order in package shop, s is "shop.Order[]", which equals
				// the canonical name of an Order[] field type.
				String s = mycls1.getName().concat("[]");
				for(Field field: mycls.getDeclaredFields()) {
					String fieldnm = field.getType().getCanonicalName();
					
						// The holder mycls is added, not the element class, and a class holding an
						// array of its own type or of an ancestor is skipped.
						if(fieldnm.equals(s) && mycls!=mycls1 && !assoclasses.contains(mycls) && !allintrs.contains(mycls1.getCanonicalName())){
							assoclasses.add(mycls);			
						}
					
				}
			}
		}
		return assoclasses;
	}

	/**
	 * Appends to the passed list and returns that same object, so results from earlier analyses
	 * are kept and not re-added.
	 */
	public ArrayList<Class<?>> analyzeAssocList(ArrayList<Class<?>> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
		Connection conn= null;
		Class.forName( "com.mysql.jdbc.Driver" ).newInstance();
		conn = MysqlCon.connect();
		try {
		Statement st = conn.createStatement();

		for(int i=0; i<classes.size();i++) {

			Class<?> mycls = classes.get(i);
			allintrs.clear();//remove all the old parents
			myfathers(mycls);//get all implemented or extended classes

			// Rows are matched on the lowercased simple name, so same-named classes in different
			// packages share a row.
			ResultSet classRes = st.executeQuery("select * from list_class where class_name ='"+mycls.getSimpleName().toLowerCase()+"'");
			// last() and getRow() count the rows; only an exact single match goes on, so a missing
			// or ambiguous name skips the class, and beforeFirst then next() move back onto that
			// row.
			classRes.last();
			int count = classRes.getRow();
			if (count==1) {
				classRes.beforeFirst();
				classRes.next();
				// The id is read now because running the next query on the same Statement closes
				// this ResultSet.
				int clsid = classRes.getInt("class_id");

				for(int j=0; j<classes.size(); j++) {			
					Class<?> mycls1 = classes.get(j);
					for(Field field: mycls.getDeclaredFields() ) {
						String nm = field.getName();
						ResultSet res = st.executeQuery("select * from list_field where field_name ='"+nm+"' and field_class_id ='"+clsid+"'");
						// The stored type must mention arraylist< and end a word with the element
						// name plus ">": "arraylist<item>" matches class Item, while
						// "arraylist<lineitem>" does not, thanks to \b.
						if(res.next() && res.getString("field_type").contains("arraylist<") && res.getString("field_type").matches(".*\\b" + mycls1.getSimpleName().toLowerCase() + ">.*") 
								&& !assoclasses.contains(mycls)&& !allintrs.contains(mycls1.getCanonicalName())){
							if(mycls != mycls1){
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
	 * Appends to and returns the passed list; a holder qualifies when one of its methods calls put
	 * on a HashMap field and that method has a parameter type outside the holder's ancestry.
	 */
	public ArrayList<Class<?>> analyzeAssocHashMap(ArrayList<Class<?>> assoclasses) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {
		Connection conn= null;
		Class.forName( "com.mysql.jdbc.Driver" ).newInstance();
		conn = MysqlCon.connect();
		try {
		Statement st = conn.createStatement();

		for(int i=0; i<classes.size(); i++) {			
			Class<?> mycls = classes.get(i);
			allintrs.clear();//remove all the old parents
			myfathers(mycls);//get all implemented or extended classes

			for(Field field: mycls.getDeclaredFields() ) {
				String nm = field.getName();
				String fieldnm = field.getType().getCanonicalName();
				// Only fields declared exactly as java.util.HashMap are checked; a Map or
				// LinkedHashMap field does not match.
				if(fieldnm.equals("java.util.HashMap")) {	

					ResultSet res = st.executeQuery("select * from list_class where class_name ='"+mycls.getSimpleName().toLowerCase()+"'");
					res.last();
					int count = res.getRow();
					if (count==1) {
						res.beforeFirst();
						res.next();
						int clsid = res.getInt("class_id");
						for(Method m:mycls.getDeclaredMethods()) {
							// Methods are matched by lowercased name, so overloads all map to the
							// first matching row.
							ResultSet resmeth = st.executeQuery("select method_id from list_method where method_class_id ='"+clsid+"' AND method_name ='"+m.getName().toLowerCase()+"'");
							if(resmeth.next()) {
								int id = resmeth.getInt("method_id");
								ResultSet callRes = st.executeQuery("select * from call_expressions where expression_method_id ='"+id+"'");
								while(callRes.next()) {
									String calledmethod = callRes.getString("second_expression");
									// A row with first_expression "items" and second_expression
									// "put" stands for a call items.put(...) on this field.
									if(calledmethod.equals("put") && callRes.getString("first_expression").equals(nm)) {
										Class[] type = m.getParameterTypes();
										for(Class<?> t:type) {
											// Every parameter type of the method is tested, not
											// the put arguments; with addItem(Item i), Item
											// qualifies unless it is an ancestor, and a primitive
											// such as int also qualifies.
											if(!allintrs.contains(t.getCanonicalName()) && mycls != t && !assoclasses.contains(mycls)) {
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
		return assoclasses;
		} finally {
			MysqlCon.close(conn);
		}
	}

	/**
	 * Same as the HashMap check, but for java.util.Vector fields filled through add or addElement.
	 */
	public ArrayList<Class<?>> analyzeAssocVector(ArrayList<Class<?>> assoclasses) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {
		Connection conn= null;
		Class.forName( "com.mysql.jdbc.Driver" ).newInstance();
		conn = MysqlCon.connect();
		try {
		Statement st = conn.createStatement();

		for(int i=0; i<classes.size(); i++) {			
			Class<?> mycls = classes.get(i);
			allintrs.clear();//remove all the old parents
			myfathers(mycls);//get all implemented or extended classes

			for(Field field: mycls.getDeclaredFields() ) {
				String nm = field.getName();
				String fieldnm = field.getType().getCanonicalName();
				if(fieldnm.equals("java.util.Vector")) {	

					ResultSet res = st.executeQuery("select * from list_class where class_name ='"+mycls.getSimpleName().toLowerCase()+"'");
					res.last();
					int count = res.getRow();
					if (count==1) {
						res.beforeFirst();
						res.next();
						int clsid = res.getInt("class_id");
						for(Method m:mycls.getDeclaredMethods()) {
							ResultSet resmeth = st.executeQuery("select method_id from list_method where method_class_id ='"+clsid+"' AND method_name ='"+m.getName().toLowerCase()+"'");
							if(resmeth.next()) {
								int id = resmeth.getInt("method_id");
								ResultSet callRes = st.executeQuery("select * from call_expressions where expression_method_id ='"+id+"'");
								while(callRes.next()) {
									String calledmethod = callRes.getString("second_expression");
									// Either call name counts as storing into the Vector field nm.
									if((calledmethod.equals("addElement") || calledmethod.equals("add")) && callRes.getString("first_expression").equals(nm)) {
										Class[] type = m.getParameterTypes();
										for(Class<?> t:type) {
											if(!allintrs.contains(t.getCanonicalName()) && mycls != t && !assoclasses.contains(mycls)) {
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
		return assoclasses;
		} finally {
			MysqlCon.close(conn);
		}
	}


	/**
	 * Reverse of analyzeAssocArray: returns the listed element classes that cls holds arrays of,
	 * with no ancestor filter.
	 */
	public ArrayList<Class<?>> analyzeAssocArrayDest(Class<?> cls) {
		ArrayList<Class<?>> assoclasses = new ArrayList<Class<?>>();

		for(int j=0; j<classes.size(); j++) {
			Class<?> mycls1 = classes.get(j);

			for(Field field: cls.getDeclaredFields()) {
				String fieldnm = field.getType().getCanonicalName();
				String s = mycls1.getCanonicalName().concat("[]");
				if(fieldnm.equals(s) && cls!=mycls1 && !assoclasses.contains(mycls1)){
					assoclasses.add(mycls1);			
				}
			}
		}
		return assoclasses;
	}

	/**
	 * Reverse of analyzeAssocList: appends the listed element classes of cls's ArrayList fields to
	 * the passed list.
	 */
	public ArrayList<Class<?>> analyzeAssocListDest(Class<?> cls, ArrayList<Class<?>> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
		Connection conn= null;
		Class.forName( "com.mysql.jdbc.Driver" ).newInstance();
		conn = MysqlCon.connect();
		try {
		Statement st = conn.createStatement();

		ResultSet classRes = st.executeQuery("select * from list_class where class_name ='"+cls.getSimpleName().toLowerCase()+"'");
		// No row check here; if no class row exists, getInt throws SQLException to the caller.
		classRes.next();
		int clsid = classRes.getInt("class_id");

		for(int j=0; j<classes.size(); j++) {			
			Class<?> mycls1 = classes.get(j);
			for(Field field: cls.getDeclaredFields() ) {
				String nm = field.getName();
				ResultSet res = st.executeQuery("select * from list_field where field_name ='"+nm+"' and field_class_id ='"+clsid+"'");
				if(res.next() && res.getString("field_type").contains("arraylist<") && res.getString("field_type").matches(".*\\b" + mycls1.getSimpleName().toLowerCase() + ">.*") 
						&& !assoclasses.contains(mycls1)){
					assoclasses.add(mycls1);		
				}
			}
		}
		return assoclasses;
		} finally {
			MysqlCon.close(conn);
		}
	}

	/**
	 * Appends the parameter types of cls's methods that add to a Vector field; these may be
	 * unlisted classes or primitives.
	 */
	public ArrayList<Class<?>> analyzeAssocVectorDest(Class<?> cls, ArrayList<Class<?>> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
		Connection conn= null;
		Class.forName( "com.mysql.jdbc.Driver" ).newInstance();
		conn = MysqlCon.connect();
		try {
		Statement st = conn.createStatement();

		for(Field field: cls.getDeclaredFields()) {
			String nm = field.getName();
			String fieldnm = field.getType().getCanonicalName();
			if(fieldnm.equals("java.util.Vector")) {	

				ResultSet res = st.executeQuery("select * from list_class where class_name ='"+cls.getSimpleName().toLowerCase()+"'");
				res.last();
				int count = res.getRow();
				if (count==1) {
					res.beforeFirst();
					res.next();
					int clsid = res.getInt("class_id");
					for(Method m:cls.getDeclaredMethods()) {
						ResultSet resmeth = st.executeQuery("select method_id from list_method where method_class_id ='"+clsid+"' AND method_name ='"+m.getName().toLowerCase()+"'");
						if(resmeth.next()) {
							int id = resmeth.getInt("method_id");
							ResultSet callRes = st.executeQuery("select * from call_expressions where expression_method_id ='"+id+"'");
							while(callRes.next()) {
								String calledmethod = callRes.getString("second_expression");
								if((calledmethod.equals("addElement") || calledmethod.equals("add")) && callRes.getString("first_expression").equals(nm)) {
									Class[] type = m.getParameterTypes();
									for(Class<?> t:type) {
										if(!assoclasses.contains(t) && cls!=t) {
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
	 * HashMap version of analyzeAssocVectorDest, keyed on put calls.
	 */
	public ArrayList<Class<?>> analyzeAssocHashMapDest(Class<?> cls, ArrayList<Class<?>> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
		Connection conn= null;
		Class.forName( "com.mysql.jdbc.Driver" ).newInstance();
		conn = MysqlCon.connect();
		try {
		Statement st = conn.createStatement();


		for(Field field: cls.getDeclaredFields() ) {
			String nm = field.getName();
			String fieldnm = field.getType().getCanonicalName();
			if(fieldnm.equals("java.util.HashMap")) {	
				ResultSet res = st.executeQuery("select * from list_class where class_name ='"+cls.getSimpleName().toLowerCase()+"'");
				res.last();
				int count = res.getRow();
				if (count==1) {
					res.beforeFirst();
					res.next();
					int clsid = res.getInt("class_id");
					for(Method m:cls.getDeclaredMethods()) {
						ResultSet resmeth = st.executeQuery("select method_id from list_method where method_class_id ='"+clsid+"' AND method_name ='"+m.getName().toLowerCase()+"'");
						if(resmeth.next()) {
							int id = resmeth.getInt("method_id");
							ResultSet callRes = st.executeQuery("select * from call_expressions where expression_method_id ='"+id+"'");
							while(callRes.next()) {
								String calledmethod = callRes.getString("second_expression");
								if(calledmethod.equals("put") && callRes.getString("first_expression").equals(nm)) {
									Class[] type = m.getParameterTypes();
									for(Class<?> t:type) {
										if(!assoclasses.contains(t) && cls!=t) {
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
	 * Holders come from the chained source analyses; a held class reaches result only if its
	 * holder also declares a method returning it, and each result class then gets f1 incremented
	 * once.
	 */
	public void dependencyFromAssociated() {		

		ArrayList<Class<?>> assoc = analyzeAssocArray(); //just array of objects as member
		ArrayList<Class<?>> assocall = new ArrayList<Class<?>>();
		ArrayList<Class<?>> finalassocall = new ArrayList<Class<?>>();
		ArrayList<Class<?>> assohash = new ArrayList<Class<?>>();
		ArrayList<Class<?>> result = new ArrayList<Class<?>>();

		try {

			// Each call returns the list it was given, so assoc, assocall, finalassocall and
			// assohash end up as one object; if any call throws, assohash stays the empty list
			// above and no holder is processed.
			assocall = analyzeAssocList(assoc);//just array and list of objects as member
			finalassocall = analyzeAssocVector(assocall);
			assohash = analyzeAssocHashMap(finalassocall);

		}catch(InstantiationException|IllegalAccessException|ClassNotFoundException|SQLException e1){
			e1.printStackTrace();
		}

		Connection conn= null;
		try {
			// A driver-loading failure is only printed; whether the run goes on depends on the
			// connect below.
			Class.forName( "com.mysql.jdbc.Driver" ).newInstance();
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {

			e.printStackTrace();
		}
		Statement st = null;
		try {
			conn = MysqlCon.connect();
			st = conn.createStatement();



			for(int i=0;i<assohash.size();i++) {							

				Class<?> cls = assohash.get(i);
				// Builds this holder's target list through the same append chain as the
				// holder-side analyses.
				ArrayList<Class<?>> assocdest = analyzeAssocArrayDest(cls); //just array of objects as member
				ArrayList<Class<?>> assocdestall = new ArrayList<Class<?>>();
				ArrayList<Class<?>> finalassocdestall = new ArrayList<Class<?>>();
				ArrayList<Class<?>> assocdesthash = new ArrayList<Class<?>>();

				// On failure the target list stays empty, so this holder adds nothing.
				try {
					assocdestall = analyzeAssocListDest(cls,assocdest);//just array and list of objects as member
					finalassocdestall = analyzeAssocVectorDest(cls,assocdestall);
					assocdesthash = analyzeAssocHashMapDest(cls,finalassocdestall);
				}catch(InstantiationException|IllegalAccessException|ClassNotFoundException|SQLException e1){
					e1.printStackTrace();
				}
				// Refilled for cls, because allintrs still holds the ancestors of the last class
				// the holder-side analyses examined.
				allintrs.clear();//remove all the old parents
				myfathers(cls);//get all implemented or extended classes
							
				for(int j=0;j<assocdesthash.size();j++) {
					Class<?> mycls1 = assocdesthash.get(j);
					for(Method m:cls.getDeclaredMethods()) {
						// For a holder Cart with an Item[] field and a method Item first(), Item
						// is added; result has no duplicates, so several holders returning Item
						// still count it once.
						if(m.getReturnType().getCanonicalName().equals(mycls1.getCanonicalName()) && mycls1!=cls && !allintrs.contains(mycls1.getCanonicalName()) && !result.contains(mycls1)) {
							result.add(mycls1);	
						}						
					}		
				}
			}
			
			for(int i=0;i<result.size();i++) {
				Class<?> f = result.get(i);
				try {
					// Read, increment, then write back; a class with no flags row is left
					// unchanged.
					ResultSet res = st.executeQuery("select f1 from flags where className ='"+f.getCanonicalName()+"'"); //increment the f1 counter of this class
					if(res.next()) {
						int f1 = res.getInt(1);
						f1++;
						st.executeUpdate("UPDATE flags SET f1 = '"+f1+"'WHERE className='"+f.getCanonicalName()+"'");
					}
				} catch (SQLException e) {
					
					// A failure for one class is printed and the remaining classes are still
					// updated.
					e.printStackTrace();
				}
				
			}

		}catch (SQLException e) {
			e.printStackTrace();
		} finally{
			try {
				// conn stays null when connect threw, so there is nothing to close.
				if(conn != null)
					conn.close();
			} catch (SQLException e) {

				e.printStackTrace();
			}
		}	

	}
}

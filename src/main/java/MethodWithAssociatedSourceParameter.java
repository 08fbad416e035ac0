/*
 * Finds classes that other classes in the list hold in arrays, ArrayLists or Vectors, then flags
 * those held classes whose own methods take a holder, or one of the holder's interfaces or
 * abstract superclasses, as a parameter. Arrays are found by reflection alone; list and Vector
 * membership is read from the list_class, list_field, list_method and call_expressions tables
 * through connections opened with MysqlCon. The analyze methods work in two directions: the plain
 * ones return names of held classes, and the Source variants return the holders of one given
 * class. The entry method chains both directions and raises the f1 column in flags at most once
 * for each qualifying class. The allintrs list is shared scratch state that each pass clears and
 * refills through myfathers before reading it.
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

public class MethodWithAssociatedSourceParameter {

	/**
	 * Classes under analysis, kept as the caller's own list object; every pass walks it in order.
	 */
	ArrayList<Class<?>> classes;
	/**
	 * Canonical names of the interfaces and abstract superclasses of the class last given to
	 * myfathers; callers must clear it first, or names left from an earlier class would still
	 * exclude matches.
	 */
	ArrayList<String> allintrs = new ArrayList<String>();
	
	public MethodWithAssociatedSourceParameter(ArrayList<Class<?>> classes) {
		this.classes= classes;
	}
	
	/**
	 * Walks up the superclass chain and across all implemented interfaces recursively, appending
	 * canonical names to allintrs. A concrete superclass is not recorded but is still climbed, so
	 * an abstract grandparent is found, and superinterfaces are reached by recursing into each
	 * interface. The list is only appended to here, and a type reachable by two paths is added
	 * twice, which the contains checks that read it tolerate. Example: C extends B extends
	 * abstract A, and B implements I, gives [A, I].
	 */
	public void myfathers(Class<?> mycls) {
		Class<?> absfather = mycls.getSuperclass();
		if( absfather != null ) {
			if(Modifier.isAbstract(absfather.getModifiers())) {
				allintrs.add(absfather.getCanonicalName());
			}
			myfathers(absfather);
		}
		Class<?>[] intrs = mycls.getInterfaces();
		ArrayList<Class<?>> myintrs = new ArrayList<Class<?>>(Arrays.asList(intrs));
		if(myintrs.size()>0) {
			for(Class<?> currentintr:myintrs) {
				allintrs.add(currentintr.getCanonicalName());
				myfathers(currentintr);
			}
		}
	}
	
	//////////////////(ARRAYS)(ARRAYS REFERENCED FROM A CLASS USING THE CLASS AS A DATA MEMBER)//////////////////
	public ArrayList<String> analyzeAssocArray() {
		// Holds canonical names of classes that some other class in the list declares as a
		// one-dimensional array field, each name once; for example Order with a field Item[] items
		// yields "Item".
		ArrayList<String> assoclasses = new ArrayList<String>();
		for(int i=0; i<classes.size(); i++) {
			Class<?> mycls = classes.get(i);
			// Reset for each holder so that exclusions come only from this class's own supertypes.
			allintrs.clear();
			myfathers(mycls);  //collect interfaces and abstract superclasses
			for(int j=0; j<classes.size(); j++) {
				Class<?> mycls1 = classes.get(j);
				String s = mycls1.getName();
				// Expected type text for an array of mycls1; only exactly one dimension matches,
				// so an Item[][] field does not count for Item.
				s=s.concat("[]");
				Field[] declaredFields = mycls.getDeclaredFields();
				for(Field field:declaredFields) {
					String fieldnm=field.getType().getCanonicalName();
					if(fieldnm.equals(s)) {  //condition for associated arrays
						// A class holding an array of itself, or of one of its own interfaces or
						// abstract superclasses, is not counted as an association.
						if(mycls != mycls1) {
						if(!assoclasses.contains(mycls1.getCanonicalName())) {
							if(!allintrs.contains(mycls1.getCanonicalName())) {
								assoclasses.add(mycls1.getCanonicalName());
							}	
						}
						}
					}
				}
			}
		}
		return assoclasses;
	}
	
	//////////////////(LISTS)(LISTS REFERENCED FROM A CLASS USING THE CLASS AS A DATA MEMBER)//////////////////
	public ArrayList<String> analyzeAssocList(ArrayList<String> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
		// Adds to and returns the caller's list, so names from the array pass are kept and not
		// repeated.
		Connection conn = null;
	    // Loads the MySQL driver class before MysqlCon opens the connection; if either throws, the
	    // try below is never entered and there is nothing to close.
	    Class.forName("com.mysql.jdbc.Driver").newInstance();
	    conn = MysqlCon.connect();
	    try {
	    for(int i=0;i<classes.size();i++) {
	    	Class<?> mycls = classes.get(i);
	    	allintrs.clear();
			myfathers(mycls);  //collect interfaces and abstract superclasses
	    	PreparedStatement psClass = conn.prepareStatement("select * from list_class where class_name = ?");
	    	// Class rows are keyed by the lowercased simple name, so classes with the same simple
	    	// name in different packages share one row.
	    	psClass.setString(1, mycls.getSimpleName().toLowerCase());
	    	ResultSet res0 = psClass.executeQuery();
	    	// Counts rows by moving to the last one; a class that is absent or listed more than
	    	// once is skipped, and beforeFirst then next return to the single row.
	    	res0.last();
		    int count = res0.getRow();
		    if(count==1) {
			    res0.beforeFirst();
			    res0.next();
			    int clsid = res0.getInt("class_id");
			    for(int j=0; j<classes.size(); j++) {
				    Class<?> mycls1 = classes.get(j);
				    Field[] declaredFields = mycls.getDeclaredFields();
				    for(Field field:declaredFields) {
				        String nm = field.getName();
		    		    // Each declared field is looked up by name within that class id; fields
		    		    // with no list_field row are ignored.
		    		    PreparedStatement psField = conn.prepareStatement("select * from list_field where field_name = ? and field_class_id = ?");
		    		    psField.setString(1, nm);
		    		    psField.setInt(2, clsid);
		    		    ResultSet res = psField.executeQuery();
		    			if(res.next()) {
				    	    // These are lowercase text tests, so "arraylist<order>" matches class
				    	    // Order, and "arraylist<suborder>" does not.
				    	    if(res.getString("field_type").contains("arraylist<")) {
				    	    	// matches must fit the whole text, and the surrounding .* allow
				    	    	// nesting, so "hashmap<string,arraylist<order>>" also counts for
				    	    	// Order.
				    	    	if(res.getString("field_type").matches(".*\\b" + mycls1.getSimpleName().toLowerCase() + ">.*")) {				    	    	
				    			    if(!assoclasses.contains(mycls1.getCanonicalName())) {
								        if(!allintrs.contains(mycls1.getCanonicalName())) {
				    				        if(mycls !=mycls1) {
				    					        assoclasses.add(mycls1.getCanonicalName());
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
	    	// Closed in finally so an SQLException from any query still releases the connection.
	    	MysqlCon.close(conn);
	    }
	}
	
	//////////////////(VECTORS)(VECTORS REFERENCED FROM A CLASS USING THE CLASS AS A DATA MEMBER)//////////////////
	public ArrayList<String> analyzeAssocVector(ArrayList<String> assoclasses) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {
		// Detects Vector element types by use rather than declaration: a method that calls
		// addElement on a Vector field has all its parameter types taken as elements. Example:
		// Shop with a Vector field items and a method add(Item i) whose call rows include
		// first_expression "items" and second_expression "addElement" adds "Item".
		Connection conn = null;
	    Class.forName("com.mysql.jdbc.Driver").newInstance();
	    conn = MysqlCon.connect();
	    try {
	    for(int i=0;i<classes.size();i++) {
	    	Class<?> mycls = classes.get(i);
	    	allintrs.clear();
			myfathers(mycls);  //collect interfaces and abstract superclasses
	    	Field[] declaredFields = mycls.getDeclaredFields();
	    	for(Field field:declaredFields) {
	    		String nm = field.getName();
	    		// Only a field declared exactly as java.util.Vector counts; generics are erased,
	    		// so Vector<Item> passes, while a subclass of Vector or a field typed as List does
	    		// not.
	    		if(field.getType().getCanonicalName().equals("java.util.Vector")) {
	    			PreparedStatement psClass = conn.prepareStatement("select * from list_class where class_name = ?");
	    			psClass.setString(1, mycls.getSimpleName().toLowerCase());
	    			ResultSet res = psClass.executeQuery();
	    			res.last();
	    		    int count = res.getRow();
	    		    if(count==1) {
	    		    	res.beforeFirst();
	    		    	res.next();
	    		    	int clsid = res.getInt("class_id");
	    		    	Method[] declaredMethods = mycls.getDeclaredMethods();
		    			for(Method m:declaredMethods) {
		    				// Method rows are keyed by lowercased name within the class and only
		    				// the first row is read, so overloads share one method id.
		    				PreparedStatement psMeth = conn.prepareStatement("select method_id from list_method where method_class_id = ? AND method_name = ?");
		    				psMeth.setInt(1, clsid);
		    				psMeth.setString(2, m.getName().toLowerCase());
		    				ResultSet resmeth = psMeth.executeQuery();
			    			if(resmeth.next()) {
			    			    int id = resmeth.getInt("method_id");
			    			    PreparedStatement psCall = conn.prepareStatement("select * from call_expressions where expression_method_id = ?");
			    			    psCall.setInt(1, id);
			    			    ResultSet res2 = psCall.executeQuery();
			    			    while(res2.next()) {
			    			    	String calledmethod = res2.getString("second_expression");
			    			    	// A call row counts only when second_expression is exactly
			    			    	// "addElement" and first_expression equals this field's name;
			    			    	// both comparisons are case-sensitive, unlike the lowercased
			    			    	// method lookup.
			    			    	if(calledmethod.equals("addElement")) {
			    			    		if(res2.getString("first_expression").equals(nm)) {
				    			    		Class[] type = m.getParameterTypes();
				    			    		for(Class<?> t:type) {
				    			    			// Parameter types that are mycls itself or one of
				    			    			// its supertypes in allintrs are skipped.
				    			    			if(!allintrs.contains(t.getCanonicalName())) {
					    			    			if(mycls !=t) {
						    			    			if(!assoclasses.contains(t.getCanonicalName())) {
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
	    		}
	    	}
	    }
	    return assoclasses;
	    } finally {
	    	MysqlCon.close(conn);
	    }
	}		
	
	//////////////////(ARRAYS)(ARRAYS REFERENCED FROM SOURCE CLASS)//////////////////
	public ArrayList<Class<?>> analyzeAssocArraySource(Class<?> mycls1) {
		// Reverse of the array pass: returns the listed classes that declare a field of type
		// mycls1[], excluding mycls1 itself, and each holder once even when it has several such
		// fields.
		ArrayList<Class<?>> assoclasses = new ArrayList<Class<?>>();
		String s = mycls1.getCanonicalName();
		s=s.concat("[]");
		for(int j=0; j<classes.size(); j++) {
			Class<?> cls = classes.get(j);
		    Field[] declaredFields = cls.getDeclaredFields();
			for(Field field:declaredFields) {
				String fieldnm=field.getType().getCanonicalName();
				if(fieldnm.equals(s)) {  //condition for associated arrays
					if(cls != mycls1) {
						if(!assoclasses.contains(cls)) {
					        assoclasses.add(cls);
						}	
				    }
				}
			}
		}
		return assoclasses;
	}
	
	//////////////////(LISTS)(LISTS REFERENCED FROM SOURCE CLASS)//////////////////
	public ArrayList<Class<?>> analyzeAssocListSource(Class<?> cls, ArrayList<Class<?>> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
		// Reverse list lookup using the same tables and text match as analyzeAssocList: adds every
		// class whose recorded field type is an ArrayList of cls. There is no check against cls
		// itself, so a class with an ArrayList of its own type is returned as its own holder.
		Connection conn = null;
	    Class.forName("com.mysql.jdbc.Driver").newInstance();
	    conn = MysqlCon.connect();
	    try {
	    for(int j=0; j<classes.size(); j++) {
		    Class<?> mycls1 = classes.get(j);
		    PreparedStatement psClass = conn.prepareStatement("select * from list_class where class_name = ?");
		    psClass.setString(1, mycls1.getSimpleName().toLowerCase());
		    ResultSet res0 = psClass.executeQuery();
		    res0.last();
		    int count = res0.getRow();
		    if(count==1) {
		    	res0.beforeFirst();
		    	if(res0.next()) {
				    int clsid = res0.getInt("class_id");
				    Field[] declaredFields = mycls1.getDeclaredFields();
		    	    for(Field field:declaredFields) {
		    		    String nm =field.getName();
		    		    PreparedStatement psField = conn.prepareStatement("select * from list_field where field_name = ? and field_class_id = ?");
		    		    psField.setString(1, nm);
		    		    psField.setInt(2, clsid);
		    		    ResultSet res = psField.executeQuery();
			    		    if(res.next()) {
		    			        if(res.getString("field_type").contains("arraylist<")) {
		    				        if(res.getString("field_type").matches(".*\\b" + cls.getSimpleName().toLowerCase() + ">.*")) {
				    			        if(!assoclasses.contains(mycls1)) {
				    				        assoclasses.add(mycls1);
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
	
	
	//////////////////(VECTORS)(VECTORS REFERENCED FROM SOURCE CLASS)//////////////////	
	public ArrayList<Class<?>> analyzeAssocVectorSource(Class<?> cls, ArrayList<Class<?>> assoclasses) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {
		// Reverse Vector lookup: adds each class that has a Vector field and a method which calls
		// addElement on that field and takes a parameter of type cls. Holders are added without
		// checking against cls or its supertypes.
		Connection conn = null;
	    Class.forName("com.mysql.jdbc.Driver").newInstance();
	    conn = MysqlCon.connect();
	    try {
	    for(int i=0; i<classes.size(); i++) {
	    	Class<?> mycls = classes.get(i);
	    	Field[] declaredFields = mycls.getDeclaredFields();
	    	for(Field field:declaredFields) {
	    		String nm = field.getName();
	    		if(field.getType().getCanonicalName().equals("java.util.Vector")) {
	    			PreparedStatement psClass = conn.prepareStatement("select * from list_class where class_name = ?");
	    			psClass.setString(1, mycls.getSimpleName().toLowerCase());
	    			ResultSet res = psClass.executeQuery();
	    			res.last();
	    		    int count = res.getRow();
	    		    if(count==1) {
	    		    	res.beforeFirst();
	    		    	res.next();
	    		    	int clsid=res.getInt("class_id");
	    		    	Method[] declaredMethods = mycls.getDeclaredMethods();
		    			for(Method m:declaredMethods) {
		    				PreparedStatement psMeth = conn.prepareStatement("select method_id from list_method where method_class_id = ? AND method_name = ?");
		    				psMeth.setInt(1, clsid);
		    				psMeth.setString(2, m.getName().toLowerCase());
		    				ResultSet resmeth = psMeth.executeQuery();
			    			if(resmeth.next()) {
			    			    int id = resmeth.getInt("method_id");
			    			    PreparedStatement psCall = conn.prepareStatement("select * from call_expressions where expression_method_id = ?");
			    			    psCall.setInt(1, id);
			    			    ResultSet res2 = psCall.executeQuery();
			    			    while(res2.next()) {
			    			    	String calledmethod = res2.getString("second_expression");
			    			    	if(calledmethod.equals("addElement")) {
			    			    		if(res2.getString("first_expression").equals(nm)) {
				    			    		Class[] type = m.getParameterTypes();
				    			    		for(Class<?> t:type) {
				    			    			// Parameters are compared to cls by canonical name,
				    			    			// so a parameter typed as an interface or superclass
				    			    			// of cls does not match.
				    			    			if(t.getCanonicalName().equals(cls.getCanonicalName())) {
				    			    				if(!assoclasses.contains(mycls)) {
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
	    }
		return assoclasses;
	    } finally {
	    	MysqlCon.close(conn);
	    }
	}			
	
	/**
	 * Runs the whole check and writes the result to the flags table, printing failures instead of
	 * throwing. If the list or Vector pass throws, finalassocall stays empty and no class is
	 * flagged, even when arrays were found.
	 */
	public void methodWithAssociatedSourceParameter() {
	    //STEP 1: FIND ALL ASSOCIATED CLASS LISTS, ARRAYS AND VECTORS*****************************///////////
		ArrayList<String> assoc = analyzeAssocArray();
		ArrayList<String> assocall = new ArrayList<String>();
		ArrayList<String> finalassocall = new ArrayList<String>();
		try {
			assocall = analyzeAssocList(assoc);
			finalassocall = analyzeAssocVector(assocall);
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | SQLException e1) {
			e1.printStackTrace();
		}
		
		ArrayList<Class<?>> total = new ArrayList<Class<?>>();
		
		Connection conn = null;
		try {
			// A driver load failure is only printed and connecting is still tried; a failed
			// connect ends the method before any flag is read.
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
		
		for(int i=0; i<finalassocall.size(); i++) {
			String myclsnm = finalassocall.get(i);
			for(int j=0; j<classes.size(); j++) {
				// Each held class name is turned back into its Class by matching canonical names
				// against the list.
				if(classes.get(j).getCanonicalName().equals(myclsnm)) {
					Class<?> mycls = classes.get(j);
	//STEP 1: FIND ALL ASSOCIATED DESTINATION ARRAYS, LISTS AND VECTORS**********/////////
					ArrayList<Class<?>> assocdest = analyzeAssocArraySource(mycls);
					ArrayList<Class<?>> assocdestall = new ArrayList<Class<?>>();
					ArrayList<Class<?>> finalassocdestall = new ArrayList<Class<?>>();
					try {
					    // The holder list grows through the chain: array holders go into the list
					    // pass, whose result goes into the Vector pass; if either throws,
					    // finalassocdestall stays empty and this class gets no holders.
					    assocdestall = analyzeAssocListSource(mycls, assocdest);
						finalassocdestall = analyzeAssocVectorSource(mycls, assocdestall);
					} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | SQLException e1) {
						e1.printStackTrace();
					}

	//STEP 2: FIND METHODS WHICH HAVE THESE DESTINATION CLASSES IN THE PARAMETERS**********/////////
					
					for(int k=0; k<finalassocdestall.size(); k++) {
					    Class<?> mydest = finalassocdestall.get(k);
					    // allintrs now holds the holder's supertypes, not the held class's, so a
					    // parameter typed as the holder, one of its interfaces or its abstract
					    // superclass all qualify.
					    allintrs.clear();
				        myfathers(mydest);  //collect interfaces and abstract superclasses
	//STEP 3: STORE THE CLASSES WHOSE METHODS QUALIFY IN THE FINAL LIST WHOSE FLAGS WILL BE MODIFIED
		        			Method meth[] = mycls.getDeclaredMethods();
		            		for(Method m:meth) {
		            			for(Class<?> parameterType: m.getParameterTypes()) {
		            				// Example: Order has a field Item[] items and Item declares
		            				// setOrder(Order o); Item is held, Order is its holder, the
		            				// parameter equals mydest, and Item joins total once.
		            				if(parameterType==mydest || allintrs.contains(parameterType.getCanonicalName())) {
		            					if(!total.contains(mycls)) {
		            				        total.add(mycls);
		            					}
		            				}
		            			}
		            		}
					}
				}
			}
		}
		
		// INCREMENT THE f1 FLAG OF THE CLASSES IN THE FINAL LIST
        for(int i=0; i<total.size(); i++) {
        	// f1 is read and then written back plus one; a class with no flags row is skipped, and
        	// since total holds each class once, one run raises f1 by at most one per class.
        	Class<?> f= total.get(i);
    	    try {
	            PreparedStatement psSelect = conn.prepareStatement("select f1 from flags where className = ?");
	            psSelect.setString(1, f.getCanonicalName());
	            ResultSet res = psSelect.executeQuery();
			    if(res.next()) {
	    		    int f1=res.getInt(1);
	    		    f1++;
	    		    PreparedStatement psUpdate = conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className = ?");
	    		    psUpdate.setInt(1, f1);
	    		    psUpdate.setString(2, f.getCanonicalName());
	    		    psUpdate.executeUpdate();
			    }
    		} catch (SQLException e) {
	    	    // A failed query is printed and the loop goes on with the next class.
	    	    e.printStackTrace();
    		} 
        }
		MysqlCon.close(conn);
	}

}

/*
 * Flags classes that hold other analyzed classes in a field and call a method declared by one of
 * those held classes from a method whose stored num_of_iterations is above zero, then adds one to
 * each flagged class's f1 counter in the flags table. methodCallToAssocInLoop drives the run. It
 * first finds source classes through a chain of checks: array fields found by reflection, then
 * ArrayList, Vector, HashMap and WeakList fields found through data stored in MySQL. Each check
 * adds to the list it receives and returns that same list. For each source, the matching chain of
 * Dest methods then gathers the held classes. The allintrs field is shared scratch state: each
 * check clears it and refills it with myfathers, then uses it to skip a class's own ancestors.
 */
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import QualityCalculation.MysqlCon;

public class MethodCallToAssociatedInLoop {

	
	/**
	 * Candidate classes; every source check iterates this list, and the array and ArrayList checks
	 * only find targets that are also in it.
	 */
	ArrayList<Class<?>> classes;
	/**
	 * Canonical names of the ancestors of the class being examined. myfathers only appends, so
	 * each user clears it first; it may hold duplicates when an interface is reached by more than
	 * one path.
	 */
	ArrayList<String>allintrs = new ArrayList<String>();
	public MethodCallToAssociatedInLoop(ArrayList<Class<?>> classes) {
		super();
		this.classes = classes;
	}
	
	
	//collects the canonical names of all superclasses and interfaces of the class into allintrs
	public void myfathers(Class<?>mycls)
	{
		// Walks the superclass chain first; Object and interfaces have a null superclass, which
		// ends that branch. Example: for class B extends A implements Runnable, allintrs becomes
		// A, java.lang.Object, java.lang.Runnable in that order.
		Class<?>absfather = mycls.getSuperclass();
		if(absfather!=null)
		{
			this.allintrs.add(absfather.getCanonicalName());
			myfathers(absfather);
		}
		// getInterfaces returns only directly declared interfaces, so each one is recursed into to
		// reach superinterfaces as well.
		Class<?>[] intrs = mycls.getInterfaces();
		ArrayList<Class<?>>myintrs = new ArrayList<Class<?>>(Arrays.asList(intrs));
		if(myintrs.size()>0)
		{
			for(Class<?>currentintr:myintrs)
			{
				allintrs.add(currentintr.getCanonicalName());
				myfathers(currentintr);
			}
			return;
		}
		
	}
	
	/**
	 * Returns, without database access, each listed class that declares an array field whose
	 * element type is another listed class that is not one of its ancestors. The expected type
	 * name is built from getName plus "[]" and compared with the field type's canonical name; e.g.
	 * a field Item[] items in Order, with Item listed, gives "Item[]" and adds Order once.
	 */
	public ArrayList<Class<?>> analyzeAssocArray()
	{
		ArrayList<Class<?>> assoclasses = new ArrayList();
		for(int i=0;i<classes.size();i++)
		{
			Class<?> mycls = classes.get(i);
			// Cleared here because myfathers appends to whatever the previous class left behind.
			this.allintrs.clear();
			myfathers(mycls);
			for(int j =0;j<classes.size();j++)
			{
				Class<?> mycls1 = classes.get(j);
				String s = mycls1.getName().concat("[]");
				// The field scan repeats for each candidate mycls1, so every pair of classes is
				// compared; the contains check keeps each source in the result only once.
				for (Field field : mycls.getDeclaredFields()) {
					String fieldnm = field.getType().getCanonicalName();
					// An array of the class's own type, or of one of its ancestors, does not
					// count.
					if(fieldnm.equals(s)&&mycls!=mycls1)
						if (!assoclasses.contains(mycls)&&!allintrs.contains(mycls1.getCanonicalName())) {
			    		//add the class to the result
			   			 assoclasses.add(mycls);
			   		 }
				}
			}
		}
		return assoclasses;
	}
	
	/**
	 * Adds to the given list each class with a field stored in list_field as an ArrayList of
	 * another listed class, and returns that same list object. The element type comes from the
	 * stored field_type text, not from reflection, so the class must appear in list_class under
	 * its lowercased simple name exactly once or it is skipped.
	 */
	public ArrayList<Class<?>> analyzeAssocList(ArrayList<Class<?>> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
	Connection conn = null;
	// Loads the MySQL JDBC driver class before connecting; if it is missing,
	// ClassNotFoundException goes to the caller.
	Class.forName("com.mysql.jdbc.Driver").newInstance();
	 
	 
	conn = MysqlCon.connect();
	// The try/finally makes sure MysqlCon.close runs on the connection. The two statements are
	// prepared once and reused with new parameters.
	try {
	PreparedStatement psClass = conn.prepareStatement("select * from list_class where class_name = ?");
	PreparedStatement psField = conn.prepareStatement("select * from list_field where field_name = ? and field_class_id = ?");
	for(int i=0;i<classes.size();i++)
		{
		Class<?> mycls = classes.get(i);
		this.allintrs.clear();
		myfathers(mycls);
		psClass.setString(1, mycls.getSimpleName().toLowerCase());
		ResultSet res0 = psClass.executeQuery();
		// Counts rows by moving to the last row and reading its number, then rewinds with
		// beforeFirst and next to read the single row; a count of 0, or of 2 or more, skips the
		// class.
		res0.last();
		int count = res0.getRow();
		if(count==1)
		{
			res0.beforeFirst();
			res0.next();
		int clsid = res0.getInt("class_id");
		 // Each field is queried again for every candidate mycls1, so a class with f fields and n
		 // listed classes issues f times n field queries.
		 for(int j=0;j<classes.size();j++)
	 	 {
			 Class<?> mycls1 = classes.get(j);
	 		 for (Field field : mycls.getDeclaredFields()) {
	 			 String nm= field.getName();
	 			 psField.setString(1, nm);
	 			 psField.setInt(2, clsid);
	 			 ResultSet res = psField.executeQuery();
	 			 // Only the first list_field row for a field name and class id is examined.
	 			 if(res.next())
	 			 {
	 				// Match on the stored type. "arraylist<order>" matches class Order, and
	 				// "arraylist<suborder>" does not, as the whole name must stand before ">".
	 				if(res.getString("field_type").contains("arraylist<")&&(res.getString("field_type").matches(".*\\b" + mycls1.getSimpleName().toLowerCase() + ">.*")))
	             	{	
	             		// Same filters as the array check: no duplicate sources, no ancestor
	             		// targets and no self-reference.
	             		if(!assoclasses.contains(mycls)&&!allintrs.contains(mycls1.getCanonicalName()))
	             			if(mycls!=mycls1)
	             			//add the class to the result
	             			assoclasses.add(mycls);  	
	             	}
	 			  }
	 			}
	 		} 
		}
	   }
		// Returns the list passed in, now possibly longer.
		return assoclasses;
			
	} finally {
		MysqlCon.close(conn);
	}
	}
	
	/**
	 * Adds each class that has a HashMap field and a declared method in which call_expressions
	 * records a put call on that field. The map's element types are not read; instead the
	 * parameter types of the calling method are tested against the class and its ancestors.
	 */
	public ArrayList<Class<?>> analyzeAssocHashMap(ArrayList<Class<?>> assoclasses) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {
		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		 
		 
		conn = MysqlCon.connect();
		try {

		PreparedStatement psClass = conn.prepareStatement("select * from list_class where class_name = ?");
		PreparedStatement psMethod = conn.prepareStatement("select method_id from list_method where method_class_id = ? AND method_name = ?");
		PreparedStatement psCall = conn.prepareStatement("select * from call_expressions where expression_method_id = ?");
		for(int i=0;i<classes.size();i++)
		{
		Class<?> mycls = classes.get(i);
		this.allintrs.clear();
		myfathers(mycls);
		 for (Field field : mycls.getDeclaredFields()) {
			 String nm= field.getName();
			 // Only the exact raw java.util.HashMap type counts; a field declared as Map or
			 // LinkedHashMap has another canonical name and is skipped.
			 if(field.getType().getCanonicalName().equals("java.util.HashMap"))
			 {
			  
				 // The class row is looked up again for each HashMap field, with the same
				 // exactly-one-row rule as in analyzeAssocList.
				 psClass.setString(1, mycls.getSimpleName().toLowerCase());
				 ResultSet res = psClass.executeQuery();
				 res.last();
		    	 int count = res.getRow();
		    	 if(count==1)
		    	 {
		    		 res.beforeFirst();
					 res.next();
		    	 int clsid = res.getInt("class_id");
		    	 for (java.lang.reflect.Method m: mycls.getDeclaredMethods()) 
		    	 {
		    		 	psMethod.setInt(1, clsid);
		    		 	// Method names are lowercased to match list_method, and only the first row
		    		 	// is used, so overloads with the same name all resolve to that row.
		    		 	psMethod.setString(2, m.getName().toLowerCase());
		    		 	ResultSet resmeth= psMethod.executeQuery();
		    		 	if(resmeth.next())
		    		 	{
		    		 	int id = resmeth.getInt("method_id");
		    		 	psCall.setInt(1, id);
		    		 	ResultSet res2 = psCall.executeQuery();
		    		 	while(res2.next())
		    		 	{
		    		 		String calledmethod = res2.getString("second_expression");
		    		 		if(calledmethod.equals("put"))
		    		 				{
		    		 					// A row matches when first_expression equals the field
		    		 					// name and second_expression is "put"; e.g.
		    		 					// first_expression "items" matches a field named items.
		    		 					if(res2.getString("first_expression").equals(nm))
		    		 					{
		    					   			 // Each parameter type that is neither the class
		    					   			 // itself nor one of its ancestors adds the class;
		    					   			 // primitive types such as int pass this test too, and
		    					   			 // a method with no parameters adds nothing.
		    					   			 Class<?>[] type = m.getParameterTypes();
		    					   			for(Class<?>t:type)
		    					   			{
		    					    	   		 if(!allintrs.contains(t.getCanonicalName())&&mycls!=t)
		    					    	   		{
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
		 }
		}
			return assoclasses;
				
		} finally {
			MysqlCon.close(conn);
		}
	}

	/**
	 * Same procedure as analyzeAssocHashMap, but for fields whose type's canonical name is exactly
	 * util.WeakList and for calls named add.
	 */
	public ArrayList<Class<?>> analyzeAssocWeakList(ArrayList<Class<?>> assoclasses) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {
		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		 
		 
		conn = MysqlCon.connect();
		try {

		PreparedStatement psClass = conn.prepareStatement("select * from list_class where class_name = ?");
		PreparedStatement psMethod = conn.prepareStatement("select method_id from list_method where method_class_id = ? AND method_name = ?");
		PreparedStatement psCall = conn.prepareStatement("select * from call_expressions where expression_method_id = ?");
		for(int i=0;i<classes.size();i++)
		{
		Class<?> mycls = classes.get(i);
		this.allintrs.clear();
		myfathers(mycls);
		 for (Field field : mycls.getDeclaredFields()) {
			 String nm= field.getName();
			 if(field.getType().getCanonicalName().equals("util.WeakList"))
			 {
			  
				 psClass.setString(1, mycls.getSimpleName().toLowerCase());
				 ResultSet res = psClass.executeQuery();
				 res.last();
		    	 int count = res.getRow();
		    	 if(count==1)
		    	 {
		    		 res.beforeFirst();
					 res.next();
		    	 int clsid = res.getInt("class_id");
		    	 for (java.lang.reflect.Method m: mycls.getDeclaredMethods()) 
		    	 {
		    		 	psMethod.setInt(1, clsid);
		    		 	psMethod.setString(2, m.getName().toLowerCase());
		    		 	ResultSet resmeth= psMethod.executeQuery();
		    		 	if(resmeth.next())
		    		 	{
		    		 	int id = resmeth.getInt("method_id");
		    		 	psCall.setInt(1, id);
		    		 	ResultSet res2 = psCall.executeQuery();
		    		 	while(res2.next())
		    		 	{
		    		 		String calledmethod = res2.getString("second_expression");
		    		 		if(calledmethod.equals("add"))
		    		 				{
		    		 					if(res2.getString("first_expression").equals(nm))
		    		 					{
		    					   			 Class<?>[] type = m.getParameterTypes();
		    					   			for(Class<?>t:type)
		    					   			{
		    					    	   		 if(!allintrs.contains(t.getCanonicalName())&&mycls!=t)
		    					    	   		{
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
		 }
		}
			return assoclasses;
				
		} finally {
			MysqlCon.close(conn);
		}
	}
	
	/**
	 * Same procedure as analyzeAssocHashMap, but for java.util.Vector fields and for calls named
	 * add or addElement.
	 */
	public ArrayList<Class<?>> analyzeAssocVector(ArrayList<Class<?>> assoclasses) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {
		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		 
		 
		conn = MysqlCon.connect();
		try {

		PreparedStatement psClass = conn.prepareStatement("select * from list_class where class_name = ?");
		PreparedStatement psMethod = conn.prepareStatement("select method_id from list_method where method_class_id = ? AND method_name = ?");
		PreparedStatement psCall = conn.prepareStatement("select * from call_expressions where expression_method_id = ?");
		for(int i=0;i<classes.size();i++)
		{
		Class<?> mycls = classes.get(i);
		this.allintrs.clear();
		myfathers(mycls);
		 for (Field field : mycls.getDeclaredFields()) {
			 String nm= field.getName();
			 if(field.getType().getCanonicalName().equals("java.util.Vector"))
			 {
			  
				 psClass.setString(1, mycls.getSimpleName().toLowerCase());
				 ResultSet res = psClass.executeQuery();
				 res.last();
		    	 int count = res.getRow();
		    	 if(count==1)
		    	 {
		    		 res.beforeFirst();
					 res.next();
		    	 int clsid = res.getInt("class_id");
		    	 for (java.lang.reflect.Method m: mycls.getDeclaredMethods()) 
		    	 {
		    		 	psMethod.setInt(1, clsid);
		    		 	psMethod.setString(2, m.getName().toLowerCase());
		    		 	ResultSet resmeth= psMethod.executeQuery();
		    		 	if(resmeth.next())
		    		 	{
		    		 	int id = resmeth.getInt("method_id");
		    		 	psCall.setInt(1, id);
		    		 	ResultSet res2 = psCall.executeQuery();
		    		 	while(res2.next())
		    		 	{
		    		 		String calledmethod = res2.getString("second_expression");
		    		 		if(calledmethod.equals("addElement")||calledmethod.equals("add"))
		    		 				{
		    		 					if(res2.getString("first_expression").equals(nm))
		    		 					{
		    					   			 Class<?>[] type = m.getParameterTypes();
		    					   			for(Class<?>t:type)
		    					   			{
		    					    	   		 if(!allintrs.contains(t.getCanonicalName())&&mycls!=t)
		    					    	   		{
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
		 }
		}
			return assoclasses;
				
		} finally {
			MysqlCon.close(conn);
		}
	}
	
	
	
//destinations methods start///
	public ArrayList<Class<?>> analyzeAssocArrayDest(Class<?> cls)
	{
		// Returns the listed classes that cls holds in array fields, i.e. the targets rather than
		// the source. Here the expected name uses getCanonicalName plus "[]", and there is no
		// ancestor filter, so an array of a superclass of cls is included.
		ArrayList<Class<?>> assoclasses = new ArrayList();
			for(int j =0;j<classes.size();j++)
			{
				Class<?> mycls1 = classes.get(j);
				
				for (Field field : cls.getDeclaredFields()) {
					String fieldnm = field.getType().getCanonicalName();
					String s = mycls1.getCanonicalName().concat("[]");
					if(fieldnm.equals(s)&&cls!=mycls1)
						if (!assoclasses.contains(mycls1)) {
			    		//add the class to the result
			   			 assoclasses.add(mycls1);
			   		 }
				}
			}
		
		return assoclasses;
	}
	
	/**
	 * Adds to the given list each listed class that appears as the ArrayList element in the stored
	 * type of one of cls's fields. The class row is read without a row-count check: if list_class
	 * has no row for cls, reading class_id throws SQLException, which reaches the caller.
	 */
	public ArrayList<Class<?>> analyzeAssocListDest(Class<?> cls,ArrayList<Class<?>> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
	Connection conn = null;
	Class.forName("com.mysql.jdbc.Driver").newInstance();
	 
	 
	conn = MysqlCon.connect();
	try {
	PreparedStatement psClass = conn.prepareStatement("select * from list_class where class_name = ?");
	PreparedStatement psField = conn.prepareStatement("select * from list_field where field_name = ? and field_class_id = ?");
		psClass.setString(1, cls.getSimpleName().toLowerCase());
		ResultSet res0 = psClass.executeQuery();
		res0.next();
		int clsid = res0.getInt("class_id");
		 for(int j=0;j<classes.size();j++)
	 	 {
			 Class<?> mycls1 = classes.get(j);
	 		 for (Field field : cls.getDeclaredFields()) {
	 			 String nm= field.getName();
	 			 psField.setString(1, nm);
	 			 psField.setInt(2, clsid);
	 			 ResultSet res = psField.executeQuery();
	 			 if(res.next())
	 			 {
	 				// The "\b" before the lowercased name means "arraylist<lineitem>" does not
	 				// match a class named Item.
	 				if(res.getString("field_type").contains("arraylist<")&&(res.getString("field_type").matches(".*\\b" + mycls1.getSimpleName().toLowerCase() + ">.*")))
	             	{	
	             		if(!assoclasses.contains(mycls1))
	             			assoclasses.add(mycls1);  	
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
	 * For each method of cls that calls add or addElement on a Vector field of cls, adds that
	 * method's parameter types themselves, skipping only cls; ancestors are not filtered.
	 * Primitive types such as int can be added; they declare no methods, so they never match in
	 * methodCallToAssocInLoop.
	 */
	public ArrayList<Class<?>> analyzeAssocVectorDest(Class<?> cls,ArrayList<Class<?>> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		 
		 
		conn = MysqlCon.connect();
		try {
		PreparedStatement psClass = conn.prepareStatement("select * from list_class where class_name = ?");
		PreparedStatement psMethod = conn.prepareStatement("select method_id from list_method where method_class_id = ? AND method_name = ?");
		PreparedStatement psCall = conn.prepareStatement("select * from call_expressions where expression_method_id = ?");
		for (java.lang.reflect.Field field: cls.getDeclaredFields()) {
				 String nm= field.getName();
			if(field.getType().getCanonicalName().equals("java.util.Vector"))
			 {
			  
				 psClass.setString(1, cls.getSimpleName().toLowerCase());
				 ResultSet res = psClass.executeQuery();
				 res.last();
		    	 int count = res.getRow();
		    	 if(count==1)
		    	 {
		    		 res.beforeFirst();
					 res.next();
		    	 int clsid = res.getInt("class_id");
		    	 for (java.lang.reflect.Method m: cls.getDeclaredMethods()) 
		    	 {
		    		 	psMethod.setInt(1, clsid);
		    		 	psMethod.setString(2, m.getName().toLowerCase());
		    		 	ResultSet resmeth= psMethod.executeQuery();
		    		 	if(resmeth.next())
		    		 	{
		    		 	int id = resmeth.getInt("method_id");
		    		 	psCall.setInt(1, id);
		    		 	ResultSet res2 = psCall.executeQuery();
		    		 	while(res2.next())
		    		 	{
		    		 		String calledmethod = res2.getString("second_expression");
		    		 		if(calledmethod.equals("addElement")||calledmethod.equals("add"))
		    		 				{
		    		 					if(res2.getString("first_expression").equals(nm))
		    		 					{
		    					   			 Class<?>[] type = m.getParameterTypes();
		    					   			for(Class<?>t:type)
		    					   			{
		    					    	   		 if(!assoclasses.contains(t)&&cls!=t)
		    					    	   		{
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
		 
		 }
			return assoclasses;
				
		} finally {
			MysqlCon.close(conn);
		}
	}
	
	/**
	 * Same as analyzeAssocVectorDest, but for HashMap fields and put calls.
	 */
	public ArrayList<Class<?>> analyzeAssocHashMapDest(Class<?> cls,ArrayList<Class<?>> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		 
		 
		conn = MysqlCon.connect();
		try {

		PreparedStatement psClass = conn.prepareStatement("select * from list_class where class_name = ?");
		PreparedStatement psMethod = conn.prepareStatement("select method_id from list_method where method_class_id = ? AND method_name = ?");
		PreparedStatement psCall = conn.prepareStatement("select * from call_expressions where expression_method_id = ?");
		 for (Field field : cls.getDeclaredFields()) {
			 String nm= field.getName();
			 if(field.getType().getCanonicalName().equals("java.util.HashMap"))
			 {
			  
				 psClass.setString(1, cls.getSimpleName().toLowerCase());
				 ResultSet res = psClass.executeQuery();
				 res.last();
		    	 int count = res.getRow();
		    	 if(count==1)
		    	 {
		    		 res.beforeFirst();
					 res.next();
		    	 int clsid = res.getInt("class_id");
		    	 for (java.lang.reflect.Method m: cls.getDeclaredMethods()) 
		    	 {
		    		 	psMethod.setInt(1, clsid);
		    		 	psMethod.setString(2, m.getName().toLowerCase());
		    		 	ResultSet resmeth= psMethod.executeQuery();
		    		 	if(resmeth.next())
		    		 	{
		    		 	int id = resmeth.getInt("method_id");
		    		 	psCall.setInt(1, id);
		    		 	ResultSet res2 = psCall.executeQuery();
		    		 	while(res2.next())
		    		 	{
		    		 		String calledmethod = res2.getString("second_expression");
		    		 		if(calledmethod.equals("put"))
		    		 				{
		    		 					if(res2.getString("first_expression").equals(nm))
		    		 					{
		    					   			 Class<?>[] type = m.getParameterTypes();
		    					   			for(Class<?>t:type)
		    					   			{
		    					    	   		 if(!assoclasses.contains(t)&&cls!=t)
		    					    	   		{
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
		 
		
		 }
			return assoclasses;
				
		} finally {
			MysqlCon.close(conn);
		}
	}
	
	/**
	 * Same as analyzeAssocVectorDest, but for util.WeakList fields and add calls.
	 */
	public ArrayList<Class<?>> analyzeAssocWeakListDest(Class<?> cls,ArrayList<Class<?>> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
		Connection conn = null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		 
		 
		conn = MysqlCon.connect();
		try {

		PreparedStatement psClass = conn.prepareStatement("select * from list_class where class_name = ?");
		PreparedStatement psMethod = conn.prepareStatement("select method_id from list_method where method_class_id = ? AND method_name = ?");
		PreparedStatement psCall = conn.prepareStatement("select * from call_expressions where expression_method_id = ?");
		 for (Field field : cls.getDeclaredFields()) {
			 String nm= field.getName();
			 if(field.getType().getCanonicalName().equals("util.WeakList"))
			 {
			  
				 psClass.setString(1, cls.getSimpleName().toLowerCase());
				 ResultSet res = psClass.executeQuery();
				 res.last();
		    	 int count = res.getRow();
		    	 if(count==1)
		    	 {
		    		 res.beforeFirst();
					 res.next();
		    	 int clsid = res.getInt("class_id");
		    	 for (java.lang.reflect.Method m: cls.getDeclaredMethods()) 
		    	 {
		    		 	psMethod.setInt(1, clsid);
		    		 	psMethod.setString(2, m.getName().toLowerCase());
		    		 	ResultSet resmeth= psMethod.executeQuery();
		    		 	if(resmeth.next())
		    		 	{
		    		 	int id = resmeth.getInt("method_id");
		    		 	psCall.setInt(1, id);
		    		 	ResultSet res2 = psCall.executeQuery();
		    		 	while(res2.next())
		    		 	{
		    		 		String calledmethod = res2.getString("second_expression");
		    		 		if(calledmethod.equals("add"))
		    		 				{
		    		 					if(res2.getString("first_expression").equals(nm))
		    		 					{
		    					   			 Class<?>[] type = m.getParameterTypes();
		    					   			for(Class<?>t:type)
		    					   			{
		    					    	   		 if(!assoclasses.contains(t)&&cls!=t)
		    					    	   		{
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
		 
		
		 }
			return assoclasses;
				
		} finally {
			MysqlCon.close(conn);
		}
	}
	
	
	//destinations methods end///
	
	public void methodCallToAssocInLoop() {
		// The source chain passes one list through all five checks, so after the chain it holds
		// every class found by any of them.
		ArrayList<Class<?>> assoc = analyzeAssocArray();
		ArrayList<Class<?>> assocall = new ArrayList();
		ArrayList<Class<?>> finalassocall = new ArrayList();
		ArrayList<Class<?>> assohash = new ArrayList();
		ArrayList<Class<?>> assoweak = new ArrayList();
			// If any check throws, the later variables keep their fresh empty lists, so assoweak
			// is empty and no class is flagged in this run.
			try {
				assocall = analyzeAssocList(assoc);
				finalassocall = analyzeAssocVector(assocall);
				assohash = analyzeAssocHashMap(finalassocall);
				assoweak = analyzeAssocWeakList(assohash);
			} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | SQLException e1) {
				e1.printStackTrace();
			}
			ArrayList<Class<?>> result = new ArrayList();
			
			//now we have all possible associations
			
			Connection conn = null;
		 			// A failure to load the driver is only printed; the connection attempt below
		 			// still runs.
		 			try {
						Class.forName("com.mysql.jdbc.Driver").newInstance();
					} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
						e.printStackTrace();
					}
			
			
			try {
				conn = MysqlCon.connect();
				PreparedStatement psClass = conn.prepareStatement("select * from list_class where class_name = ?");
				// Only methods with num_of_iterations above zero are read, so calls made in other
				// methods of the class are ignored.
				PreparedStatement psMethod = conn.prepareStatement("select method_id from list_method where method_class_id = ? and num_of_iterations > 0");
				PreparedStatement psCall = conn.prepareStatement("select second_expression from call_expressions where expression_method_id = ?");
				// flags is keyed by canonical name, while list_class is keyed by lowercased simple
				// name.
				PreparedStatement psFlag = conn.prepareStatement("select f1 from flags where className = ?");
				PreparedStatement psUpdate = conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className = ?");
				 for(int i=0;i<assoweak.size();i++)
				 {
				 	Class<?> cls = assoweak.get(i);
				 	ArrayList<Class<?>> assocdest = analyzeAssocArrayDest(cls);
					ArrayList<Class<?>> assocdestall = new ArrayList();
					ArrayList<Class<?>> finalassocdestall = new ArrayList();
					ArrayList<Class<?>> assocdesthash = new ArrayList();
					ArrayList<Class<?>> assocdestweak = new ArrayList();
						// As in the source chain, an exception here leaves assocdestweak empty for
						// this class, so it cannot be flagged; the loop then goes on to the next
						// class.
						try {
							assocdestall = analyzeAssocListDest(cls,assocdest);
							finalassocdestall = analyzeAssocVectorDest(cls,assocdestall);
							assocdesthash = analyzeAssocHashMapDest(cls,finalassocdestall);
							assocdestweak = analyzeAssocWeakListDest(cls,assocdesthash);
						} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | SQLException e1) {
							e1.printStackTrace();
						}
					//for the destinations, we now have all possible associations
				 	try {
				 			// Rebuilt for each class; it holds every call name from that class's
				 			// qualifying methods, duplicates included.
				 			ArrayList<String> calledMethod = new ArrayList();
				 			psClass.setString(1, cls.getSimpleName().toLowerCase());
			 				ResultSet res = psClass.executeQuery();
			 				res.last();
			 				int count = res.getRow();
			 				if(count==1)
			 				{
			 					res.beforeFirst();
			 					res.next();
			 					int clsid = res.getInt("class_id");
			 					ArrayList<Integer> ids = new ArrayList<Integer>();
			 					psMethod.setInt(1, clsid);
			 					ResultSet resmeth= psMethod.executeQuery();
			 					// All method ids are collected first, and then the call query runs
			 					// once per id.
			 					while(resmeth.next())
	 							{
		 							int id = resmeth.getInt("method_id");
		 							ids.add(id);
	 							}
	 							for(int m=0;m<ids.size();m++)
	 							{
	 								int currentmeth = ids.get(m);
	 								psCall.setInt(1, currentmeth);
	 								ResultSet res2 = psCall.executeQuery();
	 								while(res2.next())
	 								{
	 									String calledmethod = res2.getString("second_expression");
	 									calledMethod.add(calledmethod);
	 								}	 							
	 							}
	 							//the class is reported when a method called inside a loop is declared by one of its associated classes
	 							for(int k=0;k<calledMethod.size();k++)
					 			{
				 					// Names are compared exactly, not lowercased. E.g. a stored
				 					// call "getPrice" flags cls when some target class of cls
				 					// declares a method named getPrice, whatever its parameters.
				 					String currentcalledmethod = calledMethod.get(k);
				 					for(int j=0;j<assocdestweak.size();j++)
				 					{
				 						Class<?> myfatherclass = assocdestweak.get(j);
				 						for (java.lang.reflect.Method m: myfatherclass.getDeclaredMethods()) 
				 						{
				 							if((m.getName().equals(currentcalledmethod)))
					 						 		{
				 										if(!result.contains(cls))
				 											{
				 											result.add(cls);
				 											}	 						 		
				 					 				}
				 						
				 						}
				 					}
				 				}
			 					
			 				}
				 			
				 	}catch (SQLException e) {
						e.printStackTrace();
						}
				 }
				// Each flagged class gets its f1 counter raised by one per run; a class with no
				// flags row is left unchanged.
				for(int i=0;i<result.size();i++)
				{
					Class<?>f = result.get(i);
				 	try {
				 		psFlag.setString(1, f.getCanonicalName());
						ResultSet res = psFlag.executeQuery();
						if(res.next())
						{
							// Read and write are separate statements, so the new value is the old
							// value plus one.
							int f1 = res.getInt(1);
							f1++;
							psUpdate.setInt(1, f1);
							psUpdate.setString(2, f.getCanonicalName());
							psUpdate.executeUpdate();
						}
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			finally {
			
				// Closed directly here rather than through MysqlCon.close; conn stays null if
				// connect threw, so the check prevents a null call.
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

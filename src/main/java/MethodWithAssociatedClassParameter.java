/*
 * Adds one point to the f1 column of the flags table for each listed class that holds a
 * collection-style link to another listed class and has a method taking one of its link targets as
 * a parameter. Source classes are found in three passes, each appending to the list the previous
 * pass returned: array fields read by reflection, ArrayList fields read from the type text stored
 * in list_field, and Vector fields filled through addElement calls recorded in call_expressions.
 * The Dest methods then run similar tests on one source to collect its targets. Before the source
 * tests read the shared allintrs list, it must be cleared and refilled by myfathers for the
 * current class.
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

public class MethodWithAssociatedClassParameter {

	/**
	 * Pool for every search: source classes, and target classes except in analyzeAssocVectorDest,
	 * come from this list.
	 */
	ArrayList<Class<?>> classes;
	/**
	 * Canonical names of the current class's abstract superclasses and interfaces; it belongs to
	 * whichever class myfathers last ran on, so it is only valid right after a clear() and
	 * myfathers call.
	 */
	ArrayList<String> allintrs=new ArrayList<String>(); 		
	
	public MethodWithAssociatedClassParameter(ArrayList<Class<?>> classes) {
		
		this.classes=classes;
	}
	
	// collects the abstract superclasses and all interfaces of the class into allintrs
	public void myfathers(Class<?> mycls) {
		// Recurses through every superclass, abstract or not, so an abstract ancestor two levels
		// up is still collected while only abstract ones are recorded; recursion stops at Object,
		// and interfaces also have a null superclass here.
		Class absfather = mycls.getSuperclass();
		
		if(absfather!=null) {
			if(Modifier.isAbstract(absfather.getModifiers())) {
				
			allintrs.add(absfather.getCanonicalName());
			}
			myfathers(absfather);
		}
		
		// Direct interfaces are recorded and then recursed into, so superinterfaces are collected
		// too; a name reached along two paths is added twice, which the contains() checks
		// tolerate.
		Class<?> [] intrs = mycls.getInterfaces();
	     ArrayList<Class<?>> myintrs = new ArrayList<Class<?>>(Arrays.asList(intrs));
	    			
		 if(	 myintrs.size()>0) {
	    for(Class<?> currentintr: myintrs) {
	    	allintrs.add(currentintr.getCanonicalName());
	    		myfathers(currentintr);
	    }	
			
			}
		    	
	
}
	
	
@SuppressWarnings("rawtypes")
public  ArrayList<Class<?>> analyzeAssocArray(){
	
	// Fresh result list; the List and Vector passes later append to this same object.
	ArrayList<Class<?>> assoclasses= new ArrayList<Class<?>>() ;
	

	
     for(int i = 0; i < classes.size(); i++) {
    	
    	Class mycls=classes.get(i);
    	// Reset before myfathers so the supertype exclusions belong to mycls and not to the
    	// previous class.
    	allintrs.clear();

    	myfathers(mycls);
	    for(int j=0;j<classes.size();j++) {
	    	Class mycls1=classes.get(j);
	    
		    // Expected type name of a one-dimensional array of the candidate: for candidate Order
		    // a field declared Order[] has canonical type name "Order[]" and matches, while
		    // Order[][] gives "Order[][]" and does not.
		    String s=mycls1.getName().concat("[]");    	       
	        for(Field field:mycls.getDeclaredFields())
	        {
	            String fieldnm = field.getType().getCanonicalName();
	           
	            // A match is skipped when the array holds the class's own type, when mycls is
	            // already recorded (so each source appears once) or when the element type is one
	            // of mycls's abstract supertypes or interfaces.
	            if(fieldnm.equals(s)&& mycls!=mycls1&&!assoclasses.contains(mycls)&& !allintrs.contains(mycls1.getCanonicalName())) {
	            	
	            	assoclasses.add(mycls); 
	            }
	            
	        }
	        
	    }
        
        	        
	    } 
    
    
   return assoclasses;
}

@SuppressWarnings("rawtypes")
public ArrayList<Class<?>> analyzeAssocList(ArrayList<Class<?>> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException
{
	Connection conn=null;
	   // Loads the MySQL driver class reflectively before connecting; the finally block below
	   // closes the connection whatever the loop throws.
	   Class.forName("com.mysql.jdbc.Driver").newInstance(); 
       conn = MysqlCon.connect();  
       try {
       
		for(int i = 0; i < classes.size(); i++) {
			Class mycls=classes.get(i);
			allintrs.clear();
			myfathers(mycls);
			ResultSet res0;
			int count;
			PreparedStatement classQuery = conn.prepareStatement("select * from list_class where class_name = ?");
			// list_class is keyed by the lowercased simple name, so class Order is looked up as
			// "order".
			classQuery.setString(1, mycls.getSimpleName().toLowerCase());
			res0 =classQuery.executeQuery();
    	     
    	     // Moving to the last row and reading its number gives the row count; only a class
    	     // with exactly one row is examined, so a missing or ambiguous name skips the class
    	     // entirely.
    	     res0.last();
    	      count = res0.getRow();
    	      int clsid = 0;
    	      if(count==1) {
    	    	  // Rewinds to the single row to read its id.
    	    	  res0.beforeFirst();
    	        	res0.next();
        	        clsid=res0.getInt("class_id");
    	    	
			// Every declared field is queried again for each candidate class, so the database is
			// hit once per candidate and field pair.
			for(int j=0;j<classes.size();j++) {
		    	Class mycls1=classes.get(j);
			for(Field field:mycls.getDeclaredFields())
	        {  
				
					
		           String nm=field.getName();
		           ResultSet res;
			       PreparedStatement fieldQuery = conn.prepareStatement("select * from list_field where field_name = ? and field_class_id = ?");
			       fieldQuery.setString(1, nm);
			       fieldQuery.setString(2, String.valueOf(clsid));
			       res =fieldQuery.executeQuery();
			       
			       // Only the first stored row for the field is tested; the \b in the pattern
			       // means candidate Order fails on "arraylist<myorder>" but passes on
			       // "arraylist<order>", and the self, duplicate and supertype exclusions of
			       // analyzeAssocArray also apply.
			       if(res.next()) {
			           // This is a text test on the stored type. For class A, "arraylist<a>"
			           // matches because it contains "arraylist<" and the whole name "a>".
			           if(res.getString("field_type").contains("arraylist<")&&res.getString("field_type").matches(".*\\b" + mycls1.getSimpleName().toLowerCase() + ">.*")&&!assoclasses.contains(mycls)&& !allintrs.contains(mycls1.getCanonicalName())&&mycls!=mycls1)
			           {
			        	   assoclasses.add(mycls); 
			           }
		           
			       }
	            
	        }
        
	    }
    	      }}
		// Returns the argument list itself, now extended, not a new list.
		return assoclasses;
       } finally {
       	MysqlCon.close(conn);
       }
}
         
      
@SuppressWarnings("rawtypes")
public ArrayList<Class<?>> analyzeAssocVector(ArrayList<Class<?>> assoclasses) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException
{
	Connection conn=null;
	 
	       Class.forName("com.mysql.jdbc.Driver").newInstance(); 
	        conn = MysqlCon.connect();  
	        try {
	        
	
   
	for(int i = 0; i < classes.size(); i++) {
			Class mycls=classes.get(i);
			allintrs.clear();
			myfathers(mycls);
			for(Field field:mycls.getDeclaredFields())
	        {  
	           String nm=field.getName();
	           // Field types are erased, so Vector<Item> and a plain Vector both match; subclasses
	           // of Vector do not, since the name must be exactly java.util.Vector.
	           if(field.getType().getCanonicalName().equals("java.util.Vector"))
	           {
	        	   ResultSet res;
	    		   int count;
	        	   // The class id is looked up again for each Vector field, with the same
	        	   // exactly-one-row rule as in analyzeAssocList.
	        	   PreparedStatement classQuery = conn.prepareStatement("select * from list_class where class_name = ?");
	        	   classQuery.setString(1, mycls.getSimpleName().toLowerCase());
	        	   res=classQuery.executeQuery();
	    	       
	    	        res.last();
	    	       count = res.getRow();
	    	     int clsid = 0;
	    	        
	    	        if(count==1) {
	    	        	res.beforeFirst();
	    	        	res.next();
	    	        clsid=res.getInt("class_id");
	    	        
	    	        for(Method m: mycls.getDeclaredMethods()) {
	    	        
	    	        // Methods are matched by lowercased name and only the first returned id is
	    	        // used, so overloads of one name share the call rows of that id.
	    	        PreparedStatement methQuery = conn.prepareStatement("select method_id from list_method where method_class_id = ? AND method_name = ?");
	    	        methQuery.setString(1, String.valueOf(clsid));
	    	        methQuery.setString(2, m.getName().toLowerCase());
	    	        ResultSet resmeth = methQuery.executeQuery();
	    	        if(resmeth.next()) {
	    	        int id=resmeth.getInt("method_id");
	    	        PreparedStatement callQuery = conn.prepareStatement("select * from call_expressions where expression_method_id = ?");
	    	        callQuery.setString(1, String.valueOf(id));
	    	        ResultSet res2=callQuery.executeQuery();
	    	        while(res2.next())
	    	        {
	    	        	String calledmethod=res2.getString("second_expression");
	    	        	// A recorded call counts only when its method is addElement and its
	    	        	// receiver text equals the field name exactly as declared, case included.
	    	        	if(calledmethod.equals("addElement")&&res2.getString("first_expression").equals(nm)){
	    	       
	    	       // Any parameter type of the calling method counts, not only the added element:
	    	       // a method add(Item i, int n) with a row of first_expression "items" and
	    	       // second_expression "addElement" on field items makes the class a source; a
	    	       // method without parameters adds nothing.
	    	       for(Class t: m.getParameterTypes()) {
	    	       if(!allintrs.contains(t.getCanonicalName())&& mycls!=t&&!assoclasses.contains(mycls)) {
						assoclasses.add(mycls); 
					}}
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
 * Returns the listed classes that cls holds as one-dimensional arrays, using canonical names on
 * both sides; unlike the source pass it does not exclude supertypes of cls.
 */
public ArrayList<Class<?>> analyzeAssocArrayDest(Class<?> cls){
	ArrayList<Class<?>> assoclasses= new ArrayList<Class<?>>() ;
	
	 
	for(int j=0;j<classes.size();j++) {
    	Class mycls1=classes.get(j);
        for(Field field:cls.getDeclaredFields())
        {
            String fieldnm = field.getType().getCanonicalName();
            String s=mycls1.getCanonicalName().concat("[]");
            if(fieldnm.equals(s)&& cls!=mycls1&&!assoclasses.contains(mycls1)) {
            	assoclasses.add(mycls1);
            	 
            }
            
        }
        
    }
	return assoclasses;
}



/**
 * Adds to the given list each listed class whose lowercased simple name closes an arraylist< type
 * stored for one of cls's fields, and returns that same list.
 */
public ArrayList<Class<?>> analyzeAssocListDest(Class<?> cls, ArrayList<Class<?>> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException{
	Connection conn=null;
	   
    Class.forName("com.mysql.jdbc.Driver").newInstance(); 
    conn = MysqlCon.connect();  
    try {
    
   PreparedStatement classQuery = conn.prepareStatement("select * from list_class where class_name = ?");
   classQuery.setString(1, cls.getSimpleName().toLowerCase());
   ResultSet res0 = classQuery.executeQuery();
        
     // Takes the first list_class row without counting rows, so a row for cls must exist; with
     // several rows the first id is used.
     res0.next();
     int clsid=res0.getInt("class_id");
     
	for(int j=0;j<classes.size();j++) {
    	Class mycls1=classes.get(j);
    for(Field field:cls.getDeclaredFields())
    {  
		
			
           String nm=field.getName();
           ResultSet res;
	       PreparedStatement fieldQuery = conn.prepareStatement("select * from list_field where field_name = ? and field_class_id = ?");
	       fieldQuery.setString(1, nm);
	       fieldQuery.setString(2, String.valueOf(clsid));
	       res =fieldQuery.executeQuery();
	       
	       if(res.next()) {
	           // Same text test as in analyzeAssocList, but the candidate itself is recorded and
	           // no supertype or self check is made.
	           if(res.getString("field_type").contains("arraylist<")&&res.getString("field_type").matches(".*\\b" + mycls1.getSimpleName().toLowerCase() + ">.*")&&!assoclasses.contains(mycls1))
	           {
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
 * For each Vector field of cls, finds cls's methods recorded as calling addElement on that field
 * and adds their parameter types to the given list.
 */
public ArrayList<Class<?>> analyzeAssocVectorDest(Class<?> cls, ArrayList<Class<?>> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
	Connection conn=null;
	   
    Class.forName("com.mysql.jdbc.Driver").newInstance(); 
    conn = MysqlCon.connect();  
    try {
    

		for(Field field:cls.getDeclaredFields())
        {  
           String nm=field.getName();
           if(field.getType().getCanonicalName().equals("java.util.Vector"))
           {
        	   ResultSet res;
    		   int count;
        	   PreparedStatement classQuery = conn.prepareStatement("select * from list_class where class_name = ?");
        	   classQuery.setString(1, cls.getSimpleName().toLowerCase());
        	   res=classQuery.executeQuery();
    	       
    	        res.last();
    	       count = res.getRow();
    	     int clsid = 0;
    	        
    	        if(count==1) {
    	        	res.beforeFirst();
    	        	res.next();
    	        clsid=res.getInt("class_id");
    	        
    	        for(Method m: cls.getDeclaredMethods()) {
    	        
    	        PreparedStatement methQuery = conn.prepareStatement("select method_id from list_method where method_class_id = ? AND method_name = ?");
    	        methQuery.setString(1, String.valueOf(clsid));
    	        methQuery.setString(2, m.getName().toLowerCase());
    	        ResultSet resmeth = methQuery.executeQuery();
    	        if(resmeth.next()) {
    	        int id=resmeth.getInt("method_id");
    	        PreparedStatement callQuery = conn.prepareStatement("select * from call_expressions where expression_method_id = ?");
    	        callQuery.setString(1, String.valueOf(id));
    	        ResultSet res2=callQuery.executeQuery();
    	        while(res2.next())
    	        {
    	        	String calledmethod=res2.getString("second_expression");
    	        	if(calledmethod.equals("addElement")&&res2.getString("first_expression").equals(nm)){
    	       
    	       // Parameter types are added directly, so primitives and classes outside the
    	       // analysed list can become targets; only cls itself and duplicates are skipped.
    	       for(Class t: m.getParameterTypes()) {
    	       if(!assoclasses.contains(t) &&cls!=t) {
					assoclasses.add(t);}
    	       
    	        	
    	    	}
    	       }
    	      }
    	        }
    	   }      
           }     
           }   
        }
              
	return  assoclasses;
    } finally {
    	MysqlCon.close(conn);
    }
}

@SuppressWarnings("rawtypes")
public void methodWithAssociatedClassParameter() {
	ArrayList<Class<?>> assoc =analyzeAssocArray();
	ArrayList<Class<?>> assocall=new ArrayList<Class<?>>();
	ArrayList<Class<?>> finalassocall=new ArrayList<Class<?>>();
	
	// If the List or Vector pass throws, finalassocall keeps its empty initial value, so no class
	// is counted in this run even if the array pass found sources.
	try {
		assocall=analyzeAssocList(assoc);
		finalassocall=analyzeAssocVector(assocall);
	} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | SQLException e1) {
		
		e1.printStackTrace();
	}
	ArrayList<Class<?>> total = new ArrayList<Class<?>>();
	
	java.sql.Connection conn=null;
	try {
	       // Driver loading errors are only printed; a failed connect below ends the method before
	       // any counting.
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
    
	

	for(int i=0;i<finalassocall.size();i++) {
		Class mycls = finalassocall.get(i); 
		ArrayList<Class<?>> assocdest =analyzeAssocArrayDest(mycls);
		ArrayList<Class<?>> assocdestall =new ArrayList<Class<?>>();
		ArrayList<Class<?>> finalassocdestall =new ArrayList<Class<?>>();
		// A failure while collecting targets leaves finalassocdestall empty for this source only,
		// and the loop moves on to the next source.
		try {
			assocdestall=analyzeAssocListDest(mycls, assocdest);
			finalassocdestall=analyzeAssocVectorDest(mycls, assocdestall);
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | SQLException e) {
			
			e.printStackTrace();
		}
		
		for(int j =0; j<finalassocdestall.size();j++) {
			Class mydest = finalassocdestall.get(j);		
			// Parameter types are compared to each target by canonical name; a class is added once
			// however many methods or targets match.
			for(Method meth: mycls.getDeclaredMethods()) {
		    	 for (Class parameterType : meth.getParameterTypes()) {
		    		
		    		 if(parameterType.getCanonicalName().equals(mydest.getCanonicalName())&&!total.contains(mycls)) {
		    			 total.add(mycls); 
		    		 }
		    	 }
			}
			
		}
	}
	for(int i=0;i<total.size();i++) 
    { 
    	Class f=total.get(i);
		ResultSet re; 
		try {
			// The class is found by canonical name; with no flags row nothing is written,
			// otherwise f1 goes up by exactly one per run, e.g. 3 becomes 4, and the new value is
			// bound as text.
			PreparedStatement flagQuery = conn.prepareStatement("select f1 from flags where className = ?");
			flagQuery.setString(1, f.getCanonicalName());
			re = flagQuery.executeQuery();
			 if(re.next()) {
	     	      int f1 = re.getInt(1);
	     	     f1++; 
	     	    PreparedStatement flagUpdate = conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className = ?");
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

/*
 * Adds one point to the f1 column of the flags table for each listed class that has a field typed
 * as a listed interface it does not itself implement, and that declares a method or constructor
 * taking such an interface. analyzeAssoc finds those source classes, analyzeAssocDest lists the
 * interfaces held by one source, and methodWithAssociatedInterfaceParameter joins the two and
 * writes the counts. Field types are matched by simple name, so the package is ignored, and only
 * the interfaces a class directly declares are excluded.
 */
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import QualityCalculation.MysqlCon;

public class MethodWithAssociatedInterfaceParameter {
	
	/**
	 * Pool of classes; fields are checked against the interfaces among them.
	 */
	ArrayList<Class<?>> classes;	
	
	public MethodWithAssociatedInterfaceParameter(ArrayList<Class<?>> classes) {
		
		this.classes=classes;
	}

	public ArrayList<Class<?>> analyzeAssoc() throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException{
		
		ArrayList<Class<?>> assoclasses= new ArrayList<Class<?>>() ;
		
	       
	    Connection conn=null;
	

		       Class.forName("com.mysql.jdbc.Driver").newInstance(); 
		       conn = MysqlCon.connect();  
		       try {
		    for(int i = 0; i < classes.size(); i++) {
		    		
		    		Class mycls=classes.get(i);

		    		Class<?> [] intrs = mycls.getInterfaces();
		    		 // Only the interfaces mycls names itself; those inherited through
		    		 // superclasses or superinterfaces are not excluded.
		    		 ArrayList<Class<?>> myfathers = new ArrayList<Class<?>>(Arrays.asList(intrs));
			    	     for(int j=0;j<classes.size();j++) {
					    	Class mycls1=classes.get(j);
					       String s=mycls1.getSimpleName();    	       
					        for(Field field:mycls.getDeclaredFields())
					        {
					            String fieldnm = field.getType().getSimpleName();
					           
					            // Example: a class with a field of type Shape, where Shape is a
					            // listed interface the class does not implement, has matching
					            // simple names and is recorded once.
					            if(fieldnm.equals(s)&& mycls1.isInterface()&&!myfathers.contains(mycls1)&&!assoclasses.contains(mycls)) {
					            	
					            	assoclasses.add(mycls); 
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
 * Same test as analyzeAssoc for a single class, but returns the matched interfaces instead of the
 * class.
 */
public ArrayList<Class<?>> analyzeAssocDest(Class<?> mycls) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException{
	
	ArrayList<Class<?>> assoclasses= new ArrayList<Class<?>>() ;	       
    Connection conn=null;
	
	 
      	 Class.forName("com.mysql.jdbc.Driver").newInstance(); 
    	 conn = MysqlCon.connect();  
    	 try {
    	

 	Class<?> [] intrs = mycls.getInterfaces();
       ArrayList<Class<?>> myfathers = new ArrayList<Class<?>>(Arrays.asList(intrs));
   	   for(int j=0;j<classes.size();j++) {
   		    Class mycls1=classes.get(j);
   		       String s=mycls1.getSimpleName();    	       
   		        for(Field field:mycls.getDeclaredFields())
   		        {
   		            String fieldnm = field.getType().getSimpleName();
   		           
   		            if(fieldnm.equals(s)&& mycls1.isInterface()&&!myfathers.contains(mycls1)&&!assoclasses.contains(mycls1)) {
   		            	
   		            	assoclasses.add(mycls1); 
   		            }
   		            
   		        }
   		 }     
   		       
           
       
	return assoclasses;					      
    	 } finally {
    	 	MysqlCon.close(conn);
    	 }
}
   	    
public void methodWithAssociatedInterfaceParameter() {
	ArrayList<Class<?>> assocall=new ArrayList<Class<?>>();
	try {
		assocall=analyzeAssoc();
	} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | SQLException e2) {
		e2.printStackTrace();
	}
	ArrayList<Class<?>> total=new ArrayList<Class<?>>();
	
	Connection conn=null;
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
		return;
	}  
    
	
	for(int i = 0; i < assocall.size(); i++) {
		Class mycls=assocall.get(i);
		ArrayList<Class<?>> assocdestall=new ArrayList<Class<?>>();
		
		try {
			// On failure the list stays empty and this source contributes nothing.
			assocdestall=analyzeAssocDest(mycls);
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | SQLException e) {	
			e.printStackTrace();
		}
		
		for(int j =0; j<assocdestall.size();j++) {
			Class mydest = assocdestall.get(j);		
			for(Method meth: mycls.getDeclaredMethods()) {
		    	 for (Class parameterType : meth.getParameterTypes()) {
		    		
		    		 // Here parameter types are compared as Class objects, so a same-named type
		    		 // from another package does not match, unlike the simple-name field test.
		    		 if(parameterType.equals(mydest)&&!total.contains(mycls)) {
		    			 total.add(mycls); 
		    		 }
		    	 }
			}
			
			// Constructors count as well as methods; any declared constructor taking the interface
			// adds the class.
			if(mycls.getDeclaredConstructors().length>0) {
				for(Constructor<?> constructor: mycls.getDeclaredConstructors()) { 
					
					constructor.setAccessible(true);
		    	 for (Class parameterType : constructor.getParameterTypes()) {
		    		
		    		 if(parameterType.equals(mydest)&&!total.contains(mycls)) {
		    			 total.add(mycls); 		  
		    		 }}
		    		
		    		 constructor.setAccessible(false);
				}
		    	 
		    	  
			}
			
			
		}
		
	}
	
    for(int i=0;i<total.size();i++) 
    { 
    	Class f=total.get(i);
		ResultSet re; 
		try {
			// An existing flags row gets f1 raised by one per run, and a class without a row is
			// left alone.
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

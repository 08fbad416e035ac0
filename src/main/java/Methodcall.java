/*
 * Flags each listed class whose recorded method calls name a method declared by any class in the
 * list, adding one to its f1 value in the flags table. Call data comes from the list_class,
 * list_method and call_expressions tables, and declared methods come from reflection. All classes
 * share one connection opened at the start and closed at the end.
 */
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class Methodcall {
    
	ArrayList<Class<?>> classes;
	
	public Methodcall(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}
	
	public void methodcall() {
		// Classes to flag, each added once.
		ArrayList<Class<?>> result= new ArrayList<Class<?>>();
	
		Connection conn = null;
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
			e.printStackTrace();
		}
		try {
			conn = MysqlCon.connect();
		} catch (SQLException e) {
			e.printStackTrace();
			return;
		}
	
		for(int i=0; i<classes.size(); i++) {
			Class<?> cls = classes.get(i);
			ArrayList<String> calledMethod = new ArrayList<String>();
			ArrayList<Integer> ids = new ArrayList<Integer>();
			try {
	            PreparedStatement psClass = conn.prepareStatement("select * from list_class where class_name = ?");
	            psClass.setString(1, cls.getSimpleName().toLowerCase());
	            ResultSet res = psClass.executeQuery();
		        // Only the first class row for the lowercased simple name is used; a class with no
		        // row contributes no calls.
		        if(res.next()) {
				    int clsid = res.getInt("class_id");
					PreparedStatement psMeth = conn.prepareStatement("select method_id from list_method where method_class_id = ?");
					psMeth.setInt(1, clsid);
					ResultSet resmeth = psMeth.executeQuery();
	                while(resmeth.next()) {
	                	int id = resmeth.getInt("method_id");
	                	ids.add(id);
	                }
			
			        for(int m=0; m<ids.size(); m++) {
				        int currentmeth = ids.get(m);
				        // Gathers called method names from every method of the class; duplicates
				        // stay and only repeat the comparisons below.
				        PreparedStatement psCall = conn.prepareStatement("select second_expression from call_expressions where expression_method_id = ?");
				        psCall.setInt(1, currentmeth);
				        ResultSet res2 = psCall.executeQuery();
				        while(res2.next()) {
					        String calledmethod = res2.getString("second_expression");
					        calledMethod.add(calledmethod);
				        }
			        }
	                    for(int k=0; k<calledMethod.size();k++) {  //looping through the methods called by the current class
			                String currentcalledmethod = calledMethod.get(k);
			                // Every class in the list is compared, cls itself included, so a call
			                // to one of its own declared methods also counts. Example: a call row
			                // with second_expression "total" flags the caller if any listed class
			                // declares total(). Names are compared exactly, case included.
			                for(int j=0; j<classes.size(); j++) {  //Compare the class to the other classes (child to father)
			                	Class<?> myfatherclass = classes.get(j);
			                    Method[] f = myfatherclass.getDeclaredMethods();   //taking out methods of the father
			                	for(Method m:f) {   //looping through methods of the father
			                		if(m.getName().equals(currentcalledmethod)) {
			                			if(result.contains(cls)) {
			    			                ;
			    		                }else {
			    			                result.add(cls);
			    		                }
			                		}
		    	                }
	                        }
	                    }
                    }
		        } catch (SQLException e) {
					// An SQL failure skips the rest of this class only; later classes are still
					// checked.
					e.printStackTrace();
				}	
		}
	    
		//INCREMENT THE f1 FLAG OF THE CLASSES IN THE FINAL LIST
        for(int i=0; i<result.size(); i++) {
        	Class<?> f=result.get(i);
        	try {
	            PreparedStatement psSelect = conn.prepareStatement("select f1 from flags where className = ?");
	            psSelect.setString(1, f.getCanonicalName());
	            ResultSet res = psSelect.executeQuery();
			    // Classes without a flags row are left unchanged.
			    if(res.next())  {
	    		    int f1=res.getInt(1);
	    		    f1++;
	    		    PreparedStatement psUpdate = conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className = ?");
	    		    psUpdate.setInt(1, f1);
	    		    psUpdate.setString(2, f.getCanonicalName());
	    		    psUpdate.executeUpdate();
			    }
    		} catch (SQLException e) {
	    		e.printStackTrace();
    		} 
        }	
		MysqlCon.close(conn);
	}	
}

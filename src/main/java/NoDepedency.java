/*
 * Raises f1 in the flags table for each listed class that declares no method returning a type from
 * the list, judged by reflection only. It starts from all classes, removes each class that has
 * such a method, then updates the rest over one MysqlCon connection.
 */
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class NoDepedency {

	ArrayList<Class<?>> classes;
	
	public NoDepedency(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}
	
	public void noDependency() {
		// A copy of the list, so removing classes leaves the shared list untouched.
		ArrayList<Class<?>> total= new ArrayList<Class<?>>(classes);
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
			return;
		}
	
		for(int i=0; i<classes.size(); i++) {
			Class<?> mycls = classes.get(i);
			for(int j=0; j<classes.size(); j++) {
				Class<?> mycls1 = classes.get(j);
				Method[] declaredMethods = mycls.getDeclaredMethods();
				for(Method m:declaredMethods) {
					// isAssignableFrom also accepts subclasses and the type itself, so a method
					// returning a subclass of a listed class, or mycls's own type, removes mycls.
					// Void, primitive and unlisted return types keep it; a class whose methods
					// return only int and String stays and is flagged.
					if(mycls1.isAssignableFrom(m.getReturnType())) {  //checking if the return class is from the concerned class
						if(total.contains(mycls)) {
						    total.remove(mycls);
						}
					}
				}
			}
		}
	    
		//INCREMENT THE f1 FLAG OF THE CLASSES IN THE FINAL LIST
        for(int i=0; i<total.size(); i++) {
        		Class<?> f=total.get(i);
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
	    		e.printStackTrace();
    		} 
        }
		MysqlCon.close(conn);
	
		
	}
}

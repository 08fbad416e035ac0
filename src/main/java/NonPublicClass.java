/*
 * Adds one to the f1 value in the flags table for every listed class whose modifiers lack public,
 * such as package-private top-level classes and private or protected nested ones. It uses one
 * connection from MysqlCon, prints errors instead of throwing, and leaves classes without a flags
 * row unchanged.
 */
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class NonPublicClass {
    
	ArrayList<Class<?>> classes;
	
	public NonPublicClass(ArrayList<Class<?>>classes) {
		this.classes= classes;
	}
	
	public void nonPublicClass() {
		Connection conn = null;
	    try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e1) {
			e1.printStackTrace();
		}
	    try {
			conn = MysqlCon.connect();
	    } catch (SQLException e) {
		    e.printStackTrace();
		    return;
	    } 
	    for(int i=0; i<classes.size(); i++) {
		     Class<?> cls =classes.get(i);
		     int classmodifier = cls.getModifiers();
		     if(!Modifier.isPublic(classmodifier)) {
		         // A failed query for one class is printed and the loop moves on to the next
		         // class.
		         try {
		             PreparedStatement psSelect = conn.prepareStatement("select f1 from flags where className = ?");
		             psSelect.setString(1, cls.getCanonicalName());
		             ResultSet res = psSelect.executeQuery();
					 if(res.next()) {
		    		     int f1=res.getInt(1);
		    		     f1++;
		    		     PreparedStatement psUpdate = conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className = ?");
		    		     psUpdate.setInt(1, f1);
		    		     psUpdate.setString(2, cls.getCanonicalName());
		    		     psUpdate.executeUpdate();
					 }
	    		} catch (SQLException e) {
		    		e.printStackTrace();
	    		}
		     }	
	    }
		MysqlCon.close(conn);
	}
	
}

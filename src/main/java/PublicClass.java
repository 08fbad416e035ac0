/*
 * Increments the f1 counter in the flags table for each public class in the list given to the
 * constructor. Rows are matched by canonical name, so only classes already inserted by
 * PackReader.readFiles are updated.
 */
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class PublicClass {
	
	/**
	 * Holds the caller's list itself rather than a copy; this class only reads it.
	 */
	ArrayList<Class<?>> classes;
	
	public PublicClass(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}
	
	/**
	 * If either statement cannot be prepared, the error is printed and the method returns before
	 * the loop. A row with f1 = 2 is rewritten with 3.
	 */
	public void publicClass() {
		Connection conn = null;
	    PreparedStatement select = null;
	    PreparedStatement update = null;
	    
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		try {
			conn = MysqlCon.connect();
	
			select = conn.prepareStatement("select f1 from flags where className = ?");
			update = conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className = ?");
		} catch (SQLException e) {
			e.printStackTrace();
			return;
		}
		
		for (int i = 0; i < classes.size(); i++) {
			 Class<?> mycls = classes.get(i);
			//contains modifier public
			if(Modifier.isPublic(mycls.getModifiers())) {
				 ResultSet res;
					try {
						select.setString(1, mycls.getCanonicalName());
						res = select.executeQuery();
						 // With no matching row nothing is written for that class.
						 if (res.next()) {
							 int f1 = res.getInt(1);
							 f1+=1;
							 update.setInt(1, f1);
							 update.setString(2, mycls.getCanonicalName());
			   				 update.executeUpdate();
		   			 }
					} catch (SQLException e) {
						// A failed query or update is printed and the loop moves on to the next
						// class.
						e.printStackTrace();
					}
			}
		}
		MysqlCon.close(conn);
	}

}

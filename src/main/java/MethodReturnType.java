/*
 * Marks each class that declares at least one method returning a listed class or a subtype of one,
 * then adds one to each marked class's f1 value in the flags table. The contains check keeps a
 * class to a single increment, however many of its methods match.
 */
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class MethodReturnType {
	ArrayList<Class<?>>classes; //array of all classes

	public MethodReturnType(ArrayList<Class<?>>classes) {
		this.classes=classes;
	}
	
	
	public void retType() {
		ArrayList<Class<?>>result = new ArrayList<Class<?>>();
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
		for (int i=0; i<classes.size();i++) {
			Class<?> mycls=classes.get(i);
			// The pairs include a class with itself, so a method returning its own type counts.
			for (int j=0; j<classes.size();j++) {
				Class<?> mycls1 = classes.get(j);
				for (final Method m : mycls.getDeclaredMethods()) {
					// Example: if the list holds A and B and A declares a method returning B, then
					// A is marked. A method returning Object matches only if Object itself is
					// listed.
					if(mycls1.isAssignableFrom(m.getReturnType()))
						if(!result.contains(mycls)) result.add(mycls);
				}
				
			}
		}
		for (int i=0; i<result.size();i++) {
			Class<?> mycls = result.get(i);
			try {
				PreparedStatement flagQuery = conn.prepareStatement("select f1 from flags where className = ?");
				flagQuery.setString(1, mycls.getCanonicalName());
				ResultSet res =  flagQuery.executeQuery();
				// A class with no flags row is skipped, and its f1 read and write happen only when
				// a row exists.
				if(res.next()){
					int f1 =res.getInt(1);
					f1++;
					PreparedStatement flagUpdate = conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className = ?");
					flagUpdate.setInt(1, f1);
					flagUpdate.setString(2, mycls.getCanonicalName());
					flagUpdate.executeUpdate();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
		MysqlCon.close(conn);
	}

}

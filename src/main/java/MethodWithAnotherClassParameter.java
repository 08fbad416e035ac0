/*
 * Collects the canonical names of classes that declare a method with a parameter whose type is
 * exactly one of the listed classes, including the class itself. It then adds one to each
 * collected name's f1 value in the flags table. A class is counted once however many parameters
 * match.
 */
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class MethodWithAnotherClassParameter {
	
	ArrayList<Class<?>>classes; //array of all classes

	public MethodWithAnotherClassParameter(ArrayList<Class<?>>classes) {
		this.classes=classes;
	}
	
	public void methodWithAnotherClassParameter(){
		ArrayList<String> total= new ArrayList<String>();
		Connection conn = null;
		try {
			// Each failure is only printed, and the connection is still attempted.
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
		for (int i=0; i<classes.size();i++) {
			Class<?> mycls=classes.get(i);
			for (int j=0; j<classes.size();j++) {
				Class<?> fathercls = classes.get(j);
				for (final Method meth : mycls.getDeclaredMethods()) {
					for (final Class<?> params : meth.getParameterTypes()) {
						// Identity comparison, so a parameter typed as a supertype does not match.
						// Example: with A and B listed, a method m(A) in B marks B, but m(Object)
						// does not unless Object is listed.
						if(params==fathercls) {
							if(!total.contains(mycls.getCanonicalName())) total.add(mycls.getCanonicalName());
						}
					}
				}
				
			}
		}
		for (int i=0; i<total.size();i++) {
			String f = total.get(i);
			try {
				PreparedStatement flagQuery = conn.prepareStatement("select f1 from flags where className = ?");
				flagQuery.setString(1, f);
				ResultSet res =  flagQuery.executeQuery();
				// A name with no flags row is skipped.
				if(res.next()){
					int f1 =res.getInt(1);
					f1++;
					PreparedStatement flagUpdate = conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className = ?");
					flagUpdate.setInt(1, f1);
					flagUpdate.setString(2, f);
					flagUpdate.executeUpdate();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
		MysqlCon.close(conn);
	}


}

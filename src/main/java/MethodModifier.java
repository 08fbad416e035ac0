/*
 * For every public static method of a listed class whose return type is that class or a subtype of
 * it, adds one to the class's f1 value in the flags table. Each qualifying method bumps the
 * counter separately, so a class with three such methods gains three.
 */
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class MethodModifier {
	
	ArrayList<Class<?>>classes; //array of all classes

	public MethodModifier(ArrayList<Class<?>>classes) {
		this.classes=classes;
	}
	
	
	
	public void methodModifier(){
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
				Class<?> mycls = classes.get(i);
				// getMethods also returns inherited public methods, so a static method from a
				// superclass counts too.
				for(Method m: mycls.getMethods()){
					int modifiers=m.getModifiers();
					if(Modifier.isPublic(modifiers)) if(Modifier.isStatic(modifiers)){
						// isAssignableFrom is true when the return type is mycls or a subtype. A
						// void or primitive return type never matches.
						if(mycls.isAssignableFrom(m.getReturnType())){
							try {
								PreparedStatement flagQuery = conn.prepareStatement("select f1 from flags where className = ?");
								flagQuery.setString(1, mycls.getCanonicalName());
								ResultSet res = flagQuery.executeQuery();
								// A class with no flags row is skipped.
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
						
					}
					
				}
			}
		MysqlCon.close(conn);
	}

}

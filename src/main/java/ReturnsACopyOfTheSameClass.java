/*
 * Finds loaded classes that declare a method whose lowercased name contains "clone" and adds one
 * to the f1 column of each one's flags row. The class list comes in through the constructor.
 * retsACopy first gathers the matching names, each once, then runs a select and an update per
 * name. Classes without a flags row, such as one Reader.readFiles did not insert, are skipped. If
 * connecting fails, it returns before any update.
 */
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class ReturnsACopyOfTheSameClass{
	ArrayList<Class<?>> classes;
	public ReturnsACopyOfTheSameClass(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}
	public void retsACopy() {
		Connection conn = null;
		ArrayList<String> total = new ArrayList<String>();
		

		
	
		
	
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
		

		
		for(int i=0;i<classes.size();i++){
			Class<?> mycls=classes.get(i);

			
			Method[] declaredMethods = mycls.getDeclaredMethods();
			for (Method m : declaredMethods) {
	             String methname=m.getName().toLowerCase();
	             
	         // getDeclaredMethods excludes inherited methods, so only a class's own methods count.
	         // A class with clone() and cloneInto() is listed once, so f1 rises by 1.
	         if(methname.contains("clone")&&!total.contains(mycls.getCanonicalName())) 
	         total.add(mycls.getCanonicalName());
         
			
			}
			
		}

		for(int i=0;i<total.size();i++) {
			
			String f=total.get(i);	
			try {
				PreparedStatement select=conn.prepareStatement("select f1 from flags where className =?");
				select.setString(1, f);
				ResultSet res=select.executeQuery();
				
				// A NULL f1 reads as 0 through getInt and is written back as 1.
				if(res.next()) {
		    		int f1=res.getInt(1);
					f1++;
					PreparedStatement update=conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className=?");
					update.setInt(1, f1);
					update.setString(2, f);
					update.executeUpdate();
		    	}
				
			} catch (SQLException e1) {
				e1.printStackTrace();
			}

			
		}
		MysqlCon.close(conn);
	}
	
}

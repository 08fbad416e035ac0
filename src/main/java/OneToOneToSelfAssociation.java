/*
 * Finds classes that declare a field of their own exact type and adds one to each such class's f1
 * counter in the flags table. analyzeAssoc does the reflective scan, and oneToOneToSelfAssociation
 * handles the connection and the updates.
 */
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class OneToOneToSelfAssociation{
	
	ArrayList<Class<?>> classes ;
	
	public OneToOneToSelfAssociation(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}

	public ArrayList<Class<?>> analyzeAssoc() {
		ArrayList<Class<?>> assoclasses = new ArrayList<Class<?>>();
			
		for(int i=0; i<classes.size() ;i++)
		{
			Class<?> mycls = classes.get(i);

			for(Field field : mycls.getDeclaredFields()) 
			{
				String fieldnm = field.getType().getCanonicalName();
				// The canonical names must match exactly, so a Node field in class Node counts,
				// while Node[] or a List of Node does not. The contains check adds a class once
				// even when it has several such fields.
				if(fieldnm.equals(mycls.getCanonicalName()) && !assoclasses.contains(mycls)) 
				{
					assoclasses.add(mycls);
				}
			}
		}
				
		return assoclasses;
	}

	public void oneToOneToSelfAssociation() {
		
		
		Connection conn = null;
		try {
			java.lang.Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}
		try {
			// If connecting fails, the method returns before any analysis.
			conn = MysqlCon.connect();
		} catch (SQLException e1) {
			e1.printStackTrace();
			return;
		}
		
		PreparedStatement select = null;
		PreparedStatement update = null;
		try {
			select = conn.prepareStatement("select f1 from flags where className = ?");
			update = conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className = ?");
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		
		ArrayList<Class<?>> finalassoclasses = analyzeAssoc();

		
		for(int i = 0; i<finalassoclasses.size(); i++)
		{
			Class<?> f = finalassoclasses.get(i);
			try 
			{
				select.setString(1, f.getCanonicalName());
				ResultSet res = select.executeQuery();
				// A class with no flags row is skipped; otherwise its stored f1 is incremented and
				// written back.
				if(res.next()) 
				{
					int f1 = res.getInt(1);
					f1++;
					update.setInt(1, f1);
					update.setString(2, f.getCanonicalName());
					update.executeUpdate();
				}
			} catch (SQLException e) 
			{
				e.printStackTrace();
			}
		}
		MysqlCon.close(conn);
	}
}

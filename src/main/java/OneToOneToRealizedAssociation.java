/*
 * Counts classes that hold a field typed as one of their own ancestors, such as a subclass keeping
 * a reference to its parent type or to an interface it implements. doImplement first narrows the
 * list to types that have a superclass or implement an interface. analyzeAssoc then rebuilds the
 * allintrs ancestor list for each of them through myfathers and tests the declared field types
 * against it. oneToOneToRealizedAssociation chains these two steps and increments f1 in the flags
 * table for each class found.
 */
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import QualityCalculation.MysqlCon;

public class OneToOneToRealizedAssociation {
	
	ArrayList<Class<?>> classes ;
	/**
	 * Ancestor names of the class being analysed; cleared at the start of each analyzeAssoc
	 * iteration and filled by myfathers.
	 */
	ArrayList<String> allintrs = new ArrayList<String>();


	public OneToOneToRealizedAssociation(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}

	
	
	/**
	 * getSuperclass is null for Object, interfaces and primitives, so an interface enters only
	 * when it extends another interface, and Object never enters; the contains checks keep each
	 * class once.
	 */
	public ArrayList<Class<?>> doImplement(){
		ArrayList<Class<?>> sons = new ArrayList<Class<?>>();
		Class<?> mycls;
		
		for(int i=0; i< classes.size(); i++ ) {
			mycls = classes.get(i);
			Class mycls1[] = mycls.getInterfaces();
			// if my class implements an interface puts it in an array
			if(mycls1.length > 0 && !sons.contains(mycls)) {
					sons.add(mycls);
			}
			
			// if my class has a superclass it puts it in an array
			Class<?> absfather = mycls.getSuperclass();
			if(absfather != null && !sons.contains(mycls)) {
				sons.add(mycls);
			}
		
		}
					
		return sons;
	}
	
	
	
	/**
	 * Unlike the sibling and interface checks, every superclass is recorded, abstract or not,
	 * including java.lang.Object, along with every interface reached by the recursion.
	 */
	public void myfathers(Class<?> mycls) {
		Class<?> absfather = mycls.getSuperclass();
		
		if(absfather != null) {
			allintrs.add(absfather.getCanonicalName());
			myfathers(absfather);
			
		}
		
			Class<?> intrs[] = mycls.getInterfaces();
			ArrayList<Class<?>> myintrs= new ArrayList<Class<?>>(Arrays.asList(intrs));
		if(myintrs.size()>0) {	
			for(Class<?> currentintr : myintrs) {		
				allintrs.add(currentintr.getCanonicalName());
				myfathers(currentintr);
				}					
						
			return;
		}			
	}
	
	
	public ArrayList<Class<?>> analyzeAssoc(ArrayList<Class<?>> sons) {
		ArrayList<Class<?>> assoclasses = new ArrayList<Class<?>>();
			
		for(int i=0; i<sons.size() ;i++) {
			allintrs.clear();
			Class<?> mycls = sons.get(i);
			myfathers(mycls);
		
				
				for(Field field : mycls.getDeclaredFields()) 
				{
					String fieldnm = field.getType().getCanonicalName();		
					// Because java.lang.Object is recorded for any class that has a superclass, a
					// field declared as Object also qualifies. Example: Manager extends Employee
					// and has a field of type Employee, so its ancestors are Employee and Object
					// and Manager is added.
					if( allintrs.contains(fieldnm) && !assoclasses.contains(mycls)	)
					{
						assoclasses.add(mycls);
					}
				}
			
		}
		
		
		return assoclasses;
	}
	

	public void oneToOneToRealizedAssociation() throws SQLException, IllegalAccessException, InstantiationException {		
		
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
		
		ArrayList<Class<?>> finalassoclasses = null;

		ArrayList<Class<?>> sons= doImplement();
		finalassoclasses = new ArrayList<Class<?>>();
		
		finalassoclasses = analyzeAssoc(sons);

		
		for(int i = 0; i<finalassoclasses.size(); i++)
		{
			Class<?> f = finalassoclasses.get(i);
			try 
			{
				select.setString(1, f.getCanonicalName());
				ResultSet res = select.executeQuery();
				// Classes absent from flags are passed over; present ones gain one.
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

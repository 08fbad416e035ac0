/*
 * Finds classes that hold a field typed as a sibling class: another listed class that shares an
 * abstract superclass or an interface with it, outside the java packages. Each class found gets
 * one added to its counter in the flags table. analyzeAssoc pairs every listed class with every
 * listed class and fills two ancestor lists through myfathers and myfathers1 before comparing
 * them. oneToOneToBrotherAssociation opens the connection, runs the analysis and updates one row
 * per reported class name.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import QualityCalculation.MysqlCon;

public class OneToOneToBrotherAssociation {
	
	ArrayList<Class<?>> classes ;
	/**
	 * Ancestor names of the outer class in analyzeAssoc; myfathers appends to this list and
	 * returns it, so it must be cleared before each new outer class.
	 */
	ArrayList<String> allintrsmycls = new ArrayList<String>();
	/**
	 * Same role for the inner class of each pair, filled by myfathers1.
	 */
	ArrayList<String> allintrsmycls1 = new ArrayList<String>();
	
	public OneToOneToBrotherAssociation(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}	

	
	public ArrayList<String> analyzeAssoc(){
		
		ArrayList<String> assoclasses = new ArrayList<String>();
		for(int i=0; i<classes.size() ;i++) {
			allintrsmycls.clear();
			Class<?> mycls = classes.get(i);			
			allintrsmycls=myfathers(mycls);

			for(int j=0; j< classes.size(); j++) {
				allintrsmycls1.clear();
				Class<?> mycls1 = classes.get(j);
				allintrsmycls1= myfathers1(mycls1);
				
					for(String myclsfathers :allintrsmycls) {
						for(String myclsfathers1 :allintrsmycls1) {
							
							if(myclsfathers.equals(myclsfathers1)) {
				
											
								String s = mycls1.getCanonicalName();
								for(Field field : mycls.getDeclaredFields()) 
								{
									String fieldnm = field.getType().getCanonicalName();


									// A class is kept when it declares a field of the partner's
									// exact type, the partner is not one of its own ancestors, the
									// shared ancestor's name does not start with java, the two
									// classes differ, and it is not listed yet. Example: Car and
									// Truck both implement Vehicle, and Car declares a Truck
									// field, so Car is added.
									if(fieldnm.equals(s) && !allintrsmycls.contains(mycls1.getCanonicalName())  && !myclsfathers.startsWith("java") && !assoclasses.contains(mycls.getCanonicalName())  && !mycls.getCanonicalName().equals(mycls1.getCanonicalName())) 				
									{
										System.out.println(myclsfathers);
										System.out.println(mycls1.getCanonicalName());
										System.out.println(mycls.getCanonicalName());			
										 assoclasses.add(mycls.getCanonicalName());
									}
								}
							}
						}
					}
		
			}
		}
				
		return assoclasses;
	}


	
	/**
	 * Walks up the superclass chain and through every interface, recursing into each, so ancestors
	 * of ancestors are reached. Only abstract superclasses are recorded, but every interface name
	 * is, and a name reached twice is stored twice.
	 */
	public ArrayList<String> myfathers(Class<?> mycls) {
		

		Class<?> absfather = mycls.getSuperclass();
		
		if(absfather != null) {
			if(Modifier.isAbstract(absfather.getModifiers())) {
				allintrsmycls.add(absfather.getCanonicalName());
			}
			myfathers(absfather);
			
		}

		Class<?> intrs[] = mycls.getInterfaces();
		ArrayList<Class<?>> myintrs= new ArrayList<Class<?>>(Arrays.asList(intrs));
		if(myintrs.size()>0) {	
			for(Class<?> currentintr : myintrs) {
				allintrsmycls.add(currentintr.getCanonicalName());
				myfathers(currentintr);
			}
			
		}	
		return allintrsmycls;
	}


	/**
	 * Mirrors myfathers but fills allintrsmycls1, so the outer class's list stays intact while the
	 * inner class is examined.
	 */
	public ArrayList<String> myfathers1(Class<?> mycls) {
		
		Class<?> absfather = mycls.getSuperclass();
		
		if(absfather != null) {
			if(Modifier.isAbstract(absfather.getModifiers())) {
				allintrsmycls1.add(absfather.getCanonicalName());
			}
			myfathers1(absfather);
			
		}

		Class<?> intrs[] = mycls.getInterfaces();
		
		ArrayList<Class<?>> myintrs= new ArrayList<Class<?>>(Arrays.asList(intrs));
		if(myintrs.size()>0) {	
			for(Class<?> currentintr : myintrs) {
				allintrsmycls1.add(currentintr.getCanonicalName());
				myfathers1(currentintr);
			}
			
		}		
		return allintrsmycls1;
	}
	
	public void oneToOneToBrotherAssociation() {
		
		
		
		Connection conn = null;
		try {
			// Loads the MySQL driver class; a failure here is only printed, and the connection
			// attempt still follows.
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
			// Without a connection nothing can be counted, so the method ends here.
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
		
		ArrayList<String> finalassoclasses = analyzeAssoc();

		
		for(int i = 0; i<finalassoclasses.size(); i++)
		{
			String f = finalassoclasses.get(i);
			try 
			{
				select.setString(1, f);
				ResultSet res = select.executeQuery();
				// Classes with no row in flags are skipped; otherwise f1 is read, raised by one
				// and written back, so a class listed once gains one per run.
				if(res.next()) 
				{
					int f1 = res.getInt(1);
					f1++;
					update.setInt(1, f1);
					update.setString(2, f);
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

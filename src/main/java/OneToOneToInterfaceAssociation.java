/*
 * Flags classes that declare a field whose type is a listed interface or abstract class that is
 * not one of their own ancestors, then adds one to each such class's f1 counter in the flags
 * table. myfathers fills the shared allintrs list with one class's ancestor names. analyzeAssoc
 * clears and refills that list for each class before checking the class's fields against every
 * listed type. oneToOneToInterfaceAssociation connects, runs the analysis and writes the counters.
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

public class OneToOneToInterfaceAssociation {
	
	ArrayList<Class<?>> classes ;
	/**
	 * Ancestor names of the class currently examined in analyzeAssoc; the list only holds that
	 * class's ancestors between the clear and the field checks of one iteration.
	 */
	ArrayList<String> allintrs = new ArrayList<String>();


	public OneToOneToInterfaceAssociation(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}

	
	/**
	 * Records abstract superclasses and all interfaces, recursing through both so indirect
	 * ancestors are included.
	 */
	public void myfathers(Class<?> mycls) {
		Class<?> absfather = mycls.getSuperclass();
		
		if(absfather != null) {
			if(Modifier.isAbstract(absfather.getModifiers())) {
				allintrs.add(absfather.getCanonicalName());
			}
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
	
	
	public ArrayList<Class<?>> analyzeAssoc() {
		ArrayList<Class<?>> assoclasses = new ArrayList<Class<?>>();
			
		for(int i=0; i<classes.size() ;i++) {
			Class<?> mycls = classes.get(i);
			allintrs.clear();
			myfathers(mycls);
			
			for(int j=0; j< classes.size(); j++) {
				Class<?> mycls1 = classes.get(j);
				String s = mycls1.getCanonicalName();


				for(Field field : mycls.getDeclaredFields()) 
				{
					String fieldnm = field.getType().getCanonicalName();


					// Both alternatives need an exact type match with a listed class that is not
					// an ancestor. Modifier.isAbstract is also true for interfaces, so the test
					// amounts to a listed abstract type. Example: Shop declares a PaymentMethod
					// field, where PaymentMethod is a listed interface that Shop does not
					// implement, so Shop is added.
					if( 
							(((fieldnm.equals(s) && mycls1.isInterface()) && !allintrs.contains(mycls1.getCanonicalName())  )|| ((fieldnm.equals(s) && Modifier.isAbstract(mycls1.getModifiers())) && !allintrs.contains(mycls1.getCanonicalName())) )
							&& !assoclasses.contains(mycls) 
					){
						assoclasses.add(mycls);
					}
				}
			}
		}
		
		
		return assoclasses;
	}

	
	public void oneToOneToInterfaceAssociation() {
		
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

		ArrayList<Class<?>> finalassoclasses = analyzeAssoc();

		
		for(int i = 0; i<finalassoclasses.size(); i++)
		{
			Class<?> f = finalassoclasses.get(i);
			try 
			{
				select.setString(1, f.getCanonicalName());
				ResultSet res = select.executeQuery();
				// Missing rows are ignored; an existing count is read and stored back one higher.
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

/*
 * Counts classes that interfaces or abstract classes hold as fields. analyzeAssoc keeps each class
 * of the list that is the type of a field declared in an interface or abstract class, and
 * oneToOneFromInterfaceAssociation adds one to its f1 counter in the flags table. myfathers fills
 * the shared allintrs list with the referenced class's abstract superclasses and interfaces, and
 * holders found there are skipped.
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

public class OneToOneFromInterfaceAssociation {
	ArrayList<Class<?>> classes;
	ArrayList<String> allintrs=new ArrayList<String>();
	
	public OneToOneFromInterfaceAssociation(ArrayList<Class<?>> classes)
	{
		this.classes=classes;
	}
	
	public void myfathers(Class<?> mycls)
	{
		// Abstract superclasses are recorded; concrete ones are passed through so their interfaces
		// are still reached, until getSuperclass gives null.
		Class<?> absfather=mycls.getSuperclass();
		
		if(absfather!=null)
		{
			if(Modifier.isAbstract(absfather.getModifiers()))
			{
				allintrs.add(absfather.getCanonicalName());
			}
	
			myfathers(absfather);
		}
			
		Class<?>[] intrs=mycls.getInterfaces();
		
		ArrayList<Class<?>> myintrs=new ArrayList<Class<?>>(Arrays.asList(intrs));
		
		if(myintrs.size()>0)
		{	
			for(Class<?> currentintr:myintrs)
			{
				allintrs.add(currentintr.getCanonicalName());
				myfathers(currentintr);
			}
		}
		else
			return;
		
		
	}
	
	public ArrayList<Class<?>> analyzeAssoc()
	{
		ArrayList<Class<?>> assoclasses=new ArrayList<Class<?>>();
		
		for(int i=0;i<classes.size();i++)
		{
			Class<?> mycls=classes.get(i);
            
			// allintrs describes mycls, the type being looked for, not mycls1, whose fields are
			// scanned.
			allintrs.clear();
						
			myfathers(mycls);
			
			for(int j=0;j<classes.size();j++)
			{
				Class<?> mycls1=classes.get(j);
				
				String s=mycls.getCanonicalName();
						
				for(Field field : mycls1.getDeclaredFields()){
					
					String fieldnm=field.getType().getCanonicalName();
					
					// Both alternatives need a field of type mycls and a holder outside mycls's
					// ancestors; they differ only in accepting an interface or an abstract class
					// as the holder. Example: abstract Shape declaring Color c, where Color does
					// not extend Shape, adds Color.
					if((fieldnm.equals(s) && mycls1.isInterface() && !allintrs.contains(mycls1.getCanonicalName())) || (fieldnm.equals(s) && Modifier.isAbstract(mycls1.getModifiers()) && !allintrs.contains(mycls1.getCanonicalName())))
					{				
						if(!assoclasses.contains(mycls)){						
						assoclasses.add(mycls);					
					    }
					}
					
				}
				
			}
			
		}
		
		return assoclasses;
	}
	
	public void oneToOneFromInterfaceAssociation()
	{
		Connection conn=null;
		
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException ex) {
			ex.printStackTrace();
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();	
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		}
		
		try{
			conn=MysqlCon.connect();
		}
		catch (SQLException ex) {
			ex.printStackTrace();
			return;
		}
		
		ArrayList<Class<?>> finalassoclasses=analyzeAssoc();
		
		
		for(int i=0;i<finalassoclasses.size();i++)
		{	
			
			Class<?> f=finalassoclasses.get(i);
			
			try{
			
			PreparedStatement query=conn.prepareStatement("select f1 from flags where className =?");
			query.setString(1, f.getCanonicalName());
			ResultSet res=query.executeQuery();
			
			// Classes without a flags row stay uncounted.
			if(res.next())
			{
				int f1=res.getInt(1);
				
				f1++;
				
				PreparedStatement update=conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className=?");
				update.setInt(1, f1);
				update.setString(2, f.getCanonicalName());
				update.executeUpdate();
			}
			
			
			}catch(SQLException e){
				e.printStackTrace();
			}
			
		}
		MysqlCon.close(conn);
		
		
	}

}

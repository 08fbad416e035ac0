/*
 * Counts classes that hold another analysed class as a field. analyzeAssoc keeps each class that
 * declares a field typed as a different class of the list, unless that type is one of its own
 * abstract superclasses or interfaces. oneToOneToAnotherClassAssociation then adds one to that
 * holder's f1 counter in the flags table. Before each holder is tested, analyzeAssoc clears the
 * shared allintrs list and myfathers refills it with that holder's parents.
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

public class OneToOneToAnotherClassAssociation {
	ArrayList<Class<?>> classes;
	ArrayList<String> allintrs=new ArrayList<String>();
	
	public OneToOneToAnotherClassAssociation(ArrayList<Class<?>> classes)
	{
		this.classes=classes;
	}
	
	public ArrayList<Class<?>> analyzeAssoc()
	{
		ArrayList<Class<?>> assoclasses=new ArrayList<Class<?>>();
		
		for(int i=0;i<classes.size();i++)
		{
			Class<?> mycls=classes.get(i);
						
			allintrs.clear();
			
			myfathers(mycls);
			
			for(int j=0;j<classes.size();j++)
			{
				Class<?> mycls1=classes.get(j);
				String s=mycls1.getCanonicalName();
								
				for(Field field : mycls.getDeclaredFields()){
					
					String fieldnm=field.getType().getCanonicalName();
										
					if(fieldnm.equals(s))
					{	
						// No reverse field is checked, and the holder mycls, not the target, is
						// added. Example: A declares B b with B outside A's ancestors, so A is
						// added once even if it holds several such fields.
						if(!allintrs.contains(mycls1.getCanonicalName()))
						{
							if(!assoclasses.contains(mycls) && !mycls.equals(mycls1)){
							assoclasses.add(mycls);
							}
						}
					}
					
				}
				
			}
		}
		
		return assoclasses;
		
	}
	
	/**
	 * Records abstract superclasses and every interface reached, recursing through concrete
	 * superclasses so their interfaces are not missed.
	 */
	public void myfathers(Class<?> mycls)
	{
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
	
	public void oneToOneToAnotherClassAssociation()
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
		
		// Without a connection nothing is written and the method returns.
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
			
			// Only classes already listed in flags get their counter raised.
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

/*
 * Counts one-way associations between the analysed classes. analyzeAssoc finds each class that
 * another class holds as a field while holding no field back, and oneToOneFromAssociationNoTo adds
 * one to that target's f1 counter in the flags table. Before testing each source class's fields,
 * analyzeAssoc clears the shared allintrs list and has myfathers refill it with that class's
 * abstract superclasses and interfaces, so fields typed by the class's own parents are not
 * counted.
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

public class OneToOneFromAssociationNoTo {
	ArrayList<Class<?>> classes;
	ArrayList<String> allintrs=new ArrayList<String>();
	
	public OneToOneFromAssociationNoTo(ArrayList<Class<?>> classes)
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
				// Reset for each candidate target and set to 1 once the target declares any field
				// typed as the source, which vetoes the pair. Example: A has B b and B has no
				// field of type A, so B is added; if B also held A a, B is skipped.
				int to=0;
				
				Class<?> mycls1=classes.get(j);
				String s=mycls1.getCanonicalName();
								
				for(Field field : mycls.getDeclaredFields()){
					
					String fieldnm=field.getType().getCanonicalName();
					
					if(fieldnm.equals(s))
					{	
						if(!allintrs.contains(mycls1.getCanonicalName()))
						{
							for(Field destfield : mycls1.getDeclaredFields()){
								
								String destfieldnm=destfield.getType().getCanonicalName();
															
								if(destfieldnm.equals(mycls.getCanonicalName()))
								{	
									to=1;
								}
								
							}
							if(!assoclasses.contains(mycls1) && !mycls.equals(mycls1) && to!=1){
							assoclasses.add(mycls1);
							}
						}
					}
					
				}
				
			}
		}
		
		return assoclasses;
		
	}
	
	/**
	 * Records only abstract superclasses but still recurses through concrete ones so their
	 * interfaces are collected, then adds every interface and recurses into it; the walk stops
	 * where getSuperclass returns null.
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
	
	public void oneToOneFromAssociationNoTo()
	{
		Connection conn=null;
		
		try {
			// A driver-loading failure is only printed and the connection attempt below still
			// runs.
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
			
			// Only a class that already has a flags row is counted.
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

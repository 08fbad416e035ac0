/*
 * Finds associations between sibling classes. A class is counted when another class that shares an
 * abstract ancestor or interface with it declares a field of its type, and
 * oneToOneFromBrotherAssociation then adds one to its f1 counter in the flags table. myfathers and
 * myfathers1 gather a class's abstract superclasses and interfaces into two separate field lists,
 * so the source's and the candidate's ancestor sets can be compared side by side.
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

public class OneToOneFromBrotherAssociation {
	
	ArrayList<Class<?>> classes;
	ArrayList<String> allintrsmycls=new ArrayList<String>();
	ArrayList<String> allintrsmycls1=new ArrayList<String>();
	
	public OneToOneFromBrotherAssociation(ArrayList<Class<?>> classes)
	{
		this.classes=classes;
	}
	
	public ArrayList<Class<?>> analyzeAssoc()
	{
		ArrayList<Class<?>> assoclasses=new ArrayList<Class<?>>();
		
		for(int i=0;i<classes.size();i++)
		{
			Class<?> mycls=classes.get(i);
						
			// myfathers appends to allintrsmycls and returns that same list, so clearing first
			// keeps the previous source's ancestors out.
			allintrsmycls.clear();
			
			allintrsmycls=myfathers(mycls);
			
			for(int j=0;j<classes.size();j++)
			{
				Class<?> mycls1=classes.get(j);
				
				// Cleared for every candidate, because myfathers1 also appends to the list it
				// returns.
				allintrsmycls1.clear();
				
				allintrsmycls1=myfathers1(mycls1);
								
				for(String myclsfathers:allintrsmycls)
				{				
					// A shared ancestor name marks the two classes as siblings; when mycls equals
					// mycls1 every ancestor matches, and the equality test below drops that case.
					if(allintrsmycls1.contains(myclsfathers))
					{	
						String s=mycls1.getCanonicalName();
					
						for(Field field : mycls.getDeclaredFields())
						{
							
							String fieldnm=field.getType().getCanonicalName();
							
							if(fieldnm.equals(s))
							{	
								// Shared names starting with java, such as java.io.Serializable,
								// do not count as a common parent, and a target that is itself an
								// ancestor of the source is skipped. This test runs once per
								// shared ancestor, so the contains check keeps each target once.
								if(!allintrsmycls.contains(mycls1.getCanonicalName()) && !myclsfathers.startsWith("java"))
								{
									if(!assoclasses.contains(mycls1) && !mycls.equals(mycls1)){
									assoclasses.add(mycls1);
									// Prints the shared ancestor, the source and the target for
									// each newly found pair.
									System.out.println(myclsfathers);
									System.out.println(mycls.getCanonicalName());
									System.out.println(mycls1.getCanonicalName());									
								}
								
								}
							}
							
						}
					}
				}
				
			}
		}
		
		return assoclasses;
		
	}
	
	
	public ArrayList<String> myfathers(Class<?> mycls)
	{
		Class<?> absfather=mycls.getSuperclass();
		
		if(absfather!=null)
		{
			
			if(Modifier.isAbstract(absfather.getModifiers()))
			{
				allintrsmycls.add(absfather.getCanonicalName());
			}
	
			myfathers(absfather);
		}
			
		Class<?>[] intrs=mycls.getInterfaces();
		
		ArrayList<Class<?>> myintrs=new ArrayList<Class<?>>(Arrays.asList(intrs));
				
		if(myintrs.size()>0)
		{	
			for(Class<?> currentintr:myintrs)
			{
				allintrsmycls.add(currentintr.getCanonicalName());
				myfathers(currentintr);
			}
		}
		
		
	
		
		return allintrsmycls;
		
	}
	
	/**
	 * Same walk as myfathers but into allintrsmycls1, so filling the candidate's list cannot
	 * modify the source list that analyzeAssoc is iterating.
	 */
	public ArrayList<String> myfathers1(Class<?> mycls)
	{
		Class<?> absfather=mycls.getSuperclass();
		
		if(absfather!=null)
		{
						
			if(Modifier.isAbstract(absfather.getModifiers()))
			{
				allintrsmycls1.add(absfather.getCanonicalName());
			}
	
			myfathers1(absfather);
		}
			
		Class<?>[] intrs=mycls.getInterfaces();
		
		ArrayList<Class<?>> myintrs=new ArrayList<Class<?>>(Arrays.asList(intrs));
				
		if(myintrs.size()>0)
		{	
			for(Class<?> currentintr:myintrs)
			{
				allintrsmycls1.add(currentintr.getCanonicalName());
				myfathers1(currentintr);
			}
		}
		
		
		
		return allintrsmycls1;
		
	}
	
	public void oneToOneFromBrotherAssociation()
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
			
			// The counter changes only for a class already present in flags.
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

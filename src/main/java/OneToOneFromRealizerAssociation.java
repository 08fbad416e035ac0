/*
 * Counts supertypes that their own subtypes hold as fields. doImplement picks the classes that
 * have a superclass or interfaces. For each of these, analyzeAssoc clears the shared allintrs
 * list, refills it with every supertype and records the names of those supertypes that are used as
 * declared field types. oneToOneFromRealizerAssociation then adds one to the f1 counter of each
 * such name.
 */
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import QualityCalculation.MysqlCon;

public class OneToOneFromRealizerAssociation {
	
	ArrayList<Class<?>> classes;
	ArrayList<String> allintrs=new ArrayList<String>();
	
	public OneToOneFromRealizerAssociation(ArrayList<Class<?>> classes)
	{
		this.classes=classes;
	}

	public ArrayList<Class<?>> doImplement()
	{		
		ArrayList<Class<?>> sons=new ArrayList<Class<?>>();
		
		for(int i=0;i<classes.size();i++)
		{
			Class<?> mycls=classes.get(i);
			
			Class[] mycls1=mycls.getInterfaces();
			
			if(mycls1.length>0)
			{
				if(!sons.contains(mycls))
				{
					sons.add(mycls);
				}
			}
			
			// getSuperclass is null only for Object, interfaces, primitives and void, so this
			// admits every other class; an interface is kept only if it extends another.
			Class<?> absfather=mycls.getSuperclass();
			
			if(absfather!=null)
			{
				if(!sons.contains(mycls))
				{
					sons.add(mycls);
				}
			}
		}
		
		return sons;
		
	}
	
	/**
	 * Records every superclass, abstract or not and java.lang.Object included, plus every
	 * interface reached through superclasses and super-interfaces.
	 */
	public void myfathers(Class<?> mycls)
	{
		Class<?> absfather=mycls.getSuperclass();
		
		
		if(absfather!=null)
		{
				allintrs.add(absfather.getCanonicalName());
			
	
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
	
	public ArrayList<String> analyzeAssoc(ArrayList<Class<?>> sons)
	{
		
		// Holds names rather than Class objects, since a matching field type need not be in the
		// analysed list. Example: Circle extends Shape and declares Shape next, so Shape's name is
		// added once however many subclasses hold it.
		ArrayList<String> assoclasses=new ArrayList<String>();
		
		for(int i=0;i<sons.size();i++)
		{
			allintrs.clear();
			
			Class<?> mycls=sons.get(i);
									
			myfathers(mycls);
			
			for(Field field : mycls.getDeclaredFields()){
				
				String fieldnm=field.getType().getCanonicalName();
				
				if(allintrs.contains(fieldnm) && !assoclasses.contains(fieldnm))
				{				
					
					assoclasses.add(fieldnm);

				}
				
			}
		}
		
		return assoclasses;
	}
	
public void oneToOneFromRealizerAssociation()
	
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
		
		
		ArrayList<Class<?>> sons=doImplement();
		
		ArrayList<String> finalassoclasses=analyzeAssoc(sons);
		
		
		for(int i=0;i<finalassoclasses.size();i++)
		{	
			
			String f=finalassoclasses.get(i);
			
			try{
			
			PreparedStatement query=conn.prepareStatement("select f1 from flags where className =?");
			query.setString(1, f);
			ResultSet res=query.executeQuery();
			
			// A name with no flags row changes nothing.
			if(res.next())
			{
				int f1=res.getInt(1);
				
				f1++;
				
				PreparedStatement update=conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className=?");
				update.setInt(1, f1);
				update.setString(2, f);
				update.executeUpdate();
		
			}
			
			
			}catch(SQLException e){
				e.printStackTrace();
			}
			
		}
		MysqlCon.close(conn);
		
		
	}
}

/*
 * Finds, among the given classes, those that implement an interface or extend an abstract class
 * and declare a method with clone in its lower-cased name that matches, by name and parameter
 * count, a method declared in one of their listed ancestors. It then adds one to each such class's
 * f1 counter in the flags table. doImplement picks candidates, myfathers gathers each candidate's
 * ancestor names into the shared allintrs list, analyzeOverriders tests each declared method
 * against them, and retsACopy drives the run over one connection.
 */
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import QualityCalculation.MysqlCon;

public class ReturnsACopyOfTheSameClassByImplementer {
	
	/**
	 * The classes under analysis; ancestors are matched only against these, so a supertype outside
	 * this list never counts.
	 */
	ArrayList<Class<?>> classes;
	
	public ReturnsACopyOfTheSameClassByImplementer(ArrayList<Class<?>> classes)
	{
		this.classes = classes;
	}
	
	/**
	 * Lower-cased simple names gathered by myfathers; it only grows, so it is cleared before each
	 * class is walked.
	 */
	ArrayList<String> allintrs = new ArrayList<String>();
	
	/**
	 * Walks the supertype graph depth first: every superclass is visited but only abstract ones
	 * are recorded, while every interface, including interfaces of interfaces, is recorded and
	 * walked. For C extends abstract A implements I, with A implements J, it adds a, j, then i; an
	 * interface reached twice is added twice.
	 */
	public void myfathers(Class<?> mycls)
	{
		Class<?> absfather = mycls.getSuperclass();
		if (absfather != null)
		{
			if (Modifier.isAbstract(absfather.getModifiers()))
				allintrs.add(absfather.getSimpleName().toLowerCase());
			myfathers(absfather);
		}
		Class<?>[] intrs=mycls.getInterfaces();
		ArrayList<Class<?>> myintrs = new ArrayList<Class<?>>(Arrays.asList(intrs));
		if (myintrs.size()>0)
		{
			for (Class<?> currentintr: myintrs) 
			{
		    	allintrs.add(currentintr.getSimpleName().toLowerCase());
		    	myfathers(currentintr);
		    }
		}
	}
	
	
	/**
	 * Same kind of name list as allintrs, filled by mysons and read by isson.
	 */
	ArrayList<String> allsons = new ArrayList<String>();
	
	public void mysons(Class<?> mycls)
	{
			Class<?> absfather = mycls.getSuperclass();
			if (absfather != null)
			{
				if (Modifier.isAbstract(absfather.getModifiers()))
					allsons.add(absfather.getSimpleName().toLowerCase());
				mysons(absfather);
			}
			Class<?>[] intrs=mycls.getInterfaces();
		    ArrayList<Class<?>> myintrs = new ArrayList<Class<?>>(Arrays.asList(intrs));
		    if (myintrs.size() > 0)
		    {
		    	for (Class<?> currentintr: myintrs)
			    {
		    		allsons.add(currentintr.getSimpleName().toLowerCase());
		    		mysons(currentintr);
			    }
		    }
	}
	
	/**
	 * Returns true at the first method, declared by a listed class whose lower-cased simple name
	 * is in myfathers, with m's name and parameter count; parameter types are not compared, so
	 * same-arity overloads also match.
	 */
	public boolean analyzeOverriders(Method m, ArrayList<String> myfathers)
	{   
		for (int j=0;j<classes.size(); j++)
		{
			for (int i=0;i<myfathers.size(); i++)
			{
				String mycls = myfathers.get(i);
				if (mycls.equals(classes.get(j).getSimpleName().toLowerCase()))
				{
					for (Method fmeth : classes.get(j).getDeclaredMethods())
					{
						if ( (m.getName() == fmeth.getName() ) && (m.getParameterTypes().length == fmeth.getParameterTypes().length) )
						{
							return true;
						}
					}
				}	
			}
		}
		return false;
	}
	
	/**
	 * Keeps, in list order and without repeats, each class that directly implements an interface
	 * or whose direct superclass is abstract; deeper supertypes are not checked here.
	 */
	public ArrayList<Class<?>> doImplement()
	{
		ArrayList<Class<?>> sons = new ArrayList<Class<?>>();
		for (int i=0;i<classes.size();i++)
		{
			Class<?> mycls = classes.get(i);
			Class<?>[] mycls1 = mycls.getInterfaces();
			if ((mycls1.length > 0) && (!sons.contains(mycls)))
			{
				sons.add(mycls);
			}
			Class<?> absfather = mycls.getSuperclass();
			if ( (absfather != null) && (Modifier.isAbstract(absfather.getModifiers())) && (!sons.contains(mycls)) )
				sons.add(mycls);
		}
		
		return sons;
	}
	
	public boolean isson(String son, Class<?> mycls)
	{
		for (int i=0; i<classes.size(); i++)
		{
			Class<?> cand = classes.get(i);
			if (cand.getSimpleName().toLowerCase().equals(son))
			{
				// allsons is cleared for each candidate so one candidate's ancestors do not leak
				// into the next test.
				allsons.clear();
				mysons(cand);
				if (allsons.contains(mycls.getSimpleName().toLowerCase()))
					return true;
			}
		}
		return false;
	}
	
	public void retsACopy()
	{   
		ArrayList<Class<?>> sons = doImplement();
		ArrayList<String> total = new ArrayList<String>();
		Connection conn = null;
		try{
			  // Driver-load failures are only printed; the run goes on to the connection step.
			  Class.forName("com.mysql.jdbc.Driver").newInstance();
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
		
		for (int i=0;i<sons.size(); i++)
		{
			Class<?> mycls = sons.get(i);
			allintrs.clear(); //to avoid duplicates
			myfathers(mycls);
			for (Method m : mycls.getDeclaredMethods()) 
			{
				if (analyzeOverriders(m,allintrs))
				{
					// total is keyed by canonical name, so a class with several matching clone
					// methods is counted once per run.
					if ((m.getName().toLowerCase().contains("clone")) && (!total.contains(mycls.getCanonicalName())))
					{
						total.add(mycls.getCanonicalName());
					}
				}
			}	
		}
		
		for (int i=0; i<total.size(); i++)
		{
			String f = total.get(i);
			try {
				select.setString(1, f);
				ResultSet res = select.executeQuery();
				// Only a class that already has a flags row is updated; nothing is inserted. An f1
				// of 2 is written back as 3.
				if (res.next())
				{
					int f1 = res.getInt(1);
					f1++;
					update.setInt(1, f1);
					update.setString(2, f);
					update.executeUpdate();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}	
		MysqlCon.close(conn);
		
	}
}

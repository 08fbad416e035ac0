/*
 * Raises the f1 counter in the flags table for each listed subclass that appears to redeclare a
 * method of its direct superclass. getSons keeps only classes with at least two superclass links.
 * overriding pairs each kept class's declared methods with its parent's, using == on the names and
 * comparing parameter counts. Each class that matches is updated once.
 */
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class Overriding {
	ArrayList<Class<?>> classes;

	public Overriding(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}


	public ArrayList<Class<?>> getSons(ArrayList<Class<?>> classes){
		ArrayList<Class<?>> sons = new ArrayList<Class<?>>();
		for (int i=0; i< classes.size(); i++) {
			Class<?> mycls = classes.get(i);
			int j = 0;
			// Example: D extends C, which extends Object, so the loop visits C and Object and ends
			// with j at 2. A class extending Object directly stops at 1.
			Class<?> mycls1 = mycls.getSuperclass();		
			while(mycls1 != null)
			{
				j++;
				mycls1 = mycls1.getSuperclass();	
			}
			// one separation from Object class is already specified
			if(j>1) { // j>1 means indeed that class myclass is not directly under Object
				sons.add(mycls); 
			}
		}	

		return sons;
	}


	public void overriding() {

		ArrayList<Class<?>> sons = getSons(classes);
		ArrayList<Class<?>> total = new ArrayList<Class<?>>();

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

		for(int i=0; i<sons.size(); i++) {
			Class<?> mycls = sons.get(i);
			Class<?> fathercls = mycls.getSuperclass();

			for(Method meth : mycls.getDeclaredMethods()) {
				// Only the direct superclass's own declared methods are searched, so a method
				// inherited from a grandparent and redefined here is not seen; parameter types are
				// ignored.
				for(Method fmeth : fathercls.getDeclaredMethods()) 
				if(
						meth.getName() == fmeth.getName() 
						&& meth.getParameterTypes().length == fmeth.getParameterTypes().length 
						&& !total.contains(mycls)
						)
				{
					// The subclass itself is recorded, once, however many of its methods match.
					total.add(mycls);
				}


			}
		}
		for(int i = 0; i<total.size(); i++)
		{
			Class<?> f = total.get(i);

			try 
			{
				select.setString(1, f.getCanonicalName());
				ResultSet res = select.executeQuery();
				// A class without a flags row is skipped; otherwise its count goes up by one.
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

/*
 * Does the same overrider search as MethodCallFromOverrider but keeps only method_method_relations
 * rows whose parameters value is exactly 'this,'. The ids of the related methods are turned into
 * owning class ids. Those ids are then turned into lowercase class names and matched against every
 * listed class. Each matched class has its f1 counter in flags raised by one. doImplement and
 * analyzeOverriders choose the classes and methods, and methodCallFromOverriderWithCallerParameter
 * performs all database work through one Statement and closes the connection when finished.
 */
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;

import QualityCalculation.MysqlCon;

public class MethodCallFromOvrrriderWithCallerParameter
{
	ArrayList<Class<?>>classes;
	
	public MethodCallFromOvrrriderWithCallerParameter(ArrayList<Class<?>> classes) 
	{
		this.classes = classes;
	}

	/**
	 * Keeps classes with at least one directly declared interface, dropping repeats.
	 */
	public ArrayList<Class<?>> doImplement() 
	{
		ArrayList<Class<?>> sons = new ArrayList<>();
		for(int i=0;i<classes.size();i++)
		{
			Class<?> mycls = classes.get(i);
			Class<?>[] mycls1 = mycls.getInterfaces();
			if(mycls1.length>0  && !sons.contains(mycls))
				sons.add(mycls);
		}
		
		return sons;
	}
	
	/**
	 * True when any interface method has the same name (compared with ==) and parameter count;
	 * types are ignored.
	 */
	public boolean analyzeOverriders(Method m, ArrayList<Class<?>>myfathers)
	{
		for(int i=0;i<myfathers.size();i++)
		{
			Class<?> mycls = myfathers.get(i);
			for(Method fmeth: mycls.getDeclaredMethods())
			{
				if(m.getName() == fmeth.getName() && m.getParameterTypes().length == fmeth.getParameterTypes().length)
				{
					return true;
				}
			}
		}
		return false;
	}
	
	public void methodCallFromOverriderWithCallerParameter()
	{
		ArrayList<Class<?>> sons = doImplement();
		ArrayList<Class<?>> result = new ArrayList<>();
		Connection conn = null; 
		try {
		    // A failed driver load is only printed; the connection attempt still follows.
		    Class.forName("com.mysql.jdbc.Driver").newInstance();
		    } catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
		        e.printStackTrace();
		    }
		Statement st = null;
		    try {
		        conn = MysqlCon.connect();
		        st = conn.createStatement();
		    } catch (SQLException e) {
		        e.printStackTrace();
		        return;
		    }

		for(int i=0;i<sons.size();i++)
		{
			Class<?> cls = sons.get(i);
			Class<?>[] intrs = cls.getInterfaces();
			ArrayList<Class<?>> myfathers = new ArrayList<>(Arrays.asList(intrs));
			ArrayList<String> calledMethod = new ArrayList<>();
			ArrayList<String> calledClasses = new ArrayList<>();

			try {
		        ResultSet res = st.executeQuery("select * from list_class"+" where class_name ='"+cls.getSimpleName().toLowerCase()+"'");
		        // A missing list_class row makes getInt throw, and the catch skips this class.
		        res.next();
		        int clsid = res.getInt("class_id");
		        ArrayList<Integer> ids = new ArrayList<>();
		        for(Method m: cls.getDeclaredMethods())
		        {
		        	if(analyzeOverriders(m,myfathers))
		        	{
		        		ResultSet resmeth = st.executeQuery("select method_id from list_method"+" where method_class_id ='"+clsid+"' and method_name='"+m.getName().toLowerCase()+"'");
		        		while(resmeth.next())
		        		{
		        			int id = resmeth.getInt("method_id");
		        			ids.add(id);
		        		}
		        	}
		        }
		        
		        for(int m=0;m<ids.size();m++)
    			{
    				int currentmeth = ids.get(m);
    				// The parameters column must equal 'this,' exactly; a value such as 'x,this,'
    				// does not match here.
    				ResultSet res2 = st.executeQuery("select calling_method_id from method_method_relations" +" where method_id ='"+currentmeth+"'and parameters ='this,'");
    				while(res2.next())
    				{
		    				String calledmethod = res2.getString("calling_method_id");
		    				calledMethod.add(calledmethod);
    				}
    			}
    			
		        
		        // Converts each related method id into its owning class id; repeated ids add
		        // repeated entries, which only cost extra lookups below.
		        for(int m=0;m<calledMethod.size();m++)
    			{
    				String currentmeth = calledMethod.get(m);
    				ResultSet res2 = st.executeQuery("select method_class_id from list_method" +" where method_id ='"+currentmeth+"'");
    				while(res2.next())
    				{
    					String calledclass = res2.getString("method_class_id");
    					calledClasses.add(calledclass);
    					
    				}
    			}
		       
    			
    			// Every listed class is checked against every collected class id, one list_class
    			// query per pair.
    			for(int m=0;m<classes.size();m++)
    	        {
	    			Class<?> candidclas = classes.get(m);
	    			String candidclasname = candidclas.getSimpleName().toLowerCase();
	    			for(int n=0;n<calledClasses.size();n++)
	    	        {
	    				String currentclas = calledClasses.get(n);
		    			ResultSet res2 = st.executeQuery("select class_name from list_class"+" where class_id ='"+currentclas+"'");
		    			while(res2.next())
		    			{
		    				String clsname = res2.getString("class_name");
		    				// A class is added at most once, even when several related methods
		    				// belong to it.
		    				if(clsname.equals(candidclasname) && !result.contains(candidclas))
		    					result.add(candidclas);
		    			}
	    	        }
	        	}
		    			
			}
			catch(SQLException e)
			{
				 e.printStackTrace();
			}
		}
		
		
		
		// Raises f1 by one for each matched class that has a flags row, e.g. 4 becomes 5.
		for(int i=0;i<result.size();i++)
		{
			Class<?> f = result.get(i);
			try {
				ResultSet res = st.executeQuery("select f1 from flags"+" where className ='"+f.getCanonicalName()+"'");
				if(res.next())
				{
					int f1 = res.getInt(1);
					f1++;
					st.executeUpdate("UPDATE flags SET f1 = '"+f1+"'"+"WHERE className='"+f.getCanonicalName()+"'");

				}		
			}
			catch(SQLException e)
			{
				 e.printStackTrace();
			}
		}
		MysqlCon.close(conn);
	}
}

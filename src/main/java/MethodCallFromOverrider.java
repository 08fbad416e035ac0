/*
 * Finds classes that implement interfaces and picks their methods whose name and parameter count
 * match an interface method. Looks up those methods in MySQL tables and follows
 * method_method_relations to the related calling_method_id entries. Marks each listed class that
 * owns one of those related methods, then adds one to the marked classes' f1 counters in flags.
 * doImplement picks the implementing classes, analyzeOverriders filters their methods, and
 * methodCallFromOverrider runs every query through one shared Statement, closing the connection at
 * the end.
 */
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;

import QualityCalculation.MysqlCon;

public class MethodCallFromOverrider {
	ArrayList<Class<?>>classes;
	
	public MethodCallFromOverrider(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}
	
	/**
	 * Returns the classes that directly declare at least one interface, each listed once even if
	 * the input repeats it; superclass interfaces are not counted because getInterfaces reports
	 * only direct ones.
	 */
	public ArrayList<Class<?>> doImplement()
	{
		ArrayList<Class<?>> sons = new ArrayList<>();
		for(int i=0;i<classes.size();i++)
		{
			Class<?> mycls = classes.get(i);
			Class<?>[] mycls1 = mycls.getInterfaces();
			if(mycls1.length >0 && !sons.contains(mycls))
				sons.add(mycls);
		}
		
		return sons;
	}
	
	/**
	 * A method counts as an overrider when some declared method of any listed interface has the
	 * same name (compared with ==) and the same number of parameters; parameter types are not
	 * checked.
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
	
	public void methodCallFromOverrider()
	{
		ArrayList<Class<?>> sons = doImplement();
		ArrayList<Class<?>> result = new ArrayList<>();
		Connection conn = null; 
		try {
		    // A failed driver load is only printed and the connection is still attempted.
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
		        // Without a connection nothing is counted and no flags row is touched.
		        return;
		    }

		for(int i=0;i<sons.size();i++)
		{
			Class<?> cls = sons.get(i);
			Class<?>[] intrs = cls.getInterfaces();
			ArrayList<Class<?>> myfathers = new ArrayList<>(Arrays.asList(intrs));
			ArrayList<String> calledMethod = new ArrayList<>();
			try {
		        ResultSet res = st.executeQuery("select * from list_class"+" where class_name ='"+cls.getSimpleName().toLowerCase()+"'");
		        // If the class has no list_class row, getInt throws SQLException; the catch below
		        // prints it and skips the rest of this class.
		        res.next();
		        int clsid = res.getInt("class_id");
		        ArrayList<Integer> ids = new ArrayList<>();
		        for(Method m: cls.getDeclaredMethods())
		        {
		        	if(analyzeOverriders(m,myfathers))
		        	{
		        		// Database names are stored as lowercase simple names, so overloads of one
		        		// name all add their ids here.
		        		ResultSet resmeth = st.executeQuery("select method_id from list_method"+" where method_class_id ='"+clsid+"'and method_name ='"+m.getName().toLowerCase()+"'");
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
    				ResultSet res2 = st.executeQuery("select calling_method_id from method_method_relations" +" where method_id ='"+currentmeth+"'");
    				while(res2.next())
    				{
		    				String calledmethod = res2.getString("calling_method_id");
		    				calledMethod.add(calledmethod);
    				}
    			}
		        for(int k=0;k<calledMethod.size();k++)
		        {
		        	// Each related method is checked against every listed class, so the two
		        	// lookups below run classes.size() times per id.
		        	for(int j=0;j<classes.size();j++)
		        	{
		        		Class<?> dest = classes.get(j);
		        		String currentcalledmethod = calledMethod.get(k);
		        		res = st.executeQuery("select method_class_id from list_method"+" where method_id ='"+currentcalledmethod+"'");
		        		res.next();
		    		    int destid = res.getInt("method_class_id");
		    		    res = st.executeQuery("select class_name from list_class"+" where class_id ='"+destid+"'");
	    		    
	    			    if(res.next())
			        	{
			        		String funcclas = res.getString("class_name");
			        		// Matching uses lowercase simple names, so two listed classes with the
			        		// same simple name in different packages would both be marked.
			        		if(funcclas.equals(dest.getSimpleName().toLowerCase()) && !result.contains(dest))
			        				result.add(dest);
			        	}
		        	}
		        	
		        }
			}
			catch(SQLException e)
			{
				 e.printStackTrace();
			}
		}
		
		
		// Each marked class with a flags row, keyed by canonical name, has f1 read and written
		// back one higher, e.g. 2 becomes 3; classes without a row are skipped.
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

/*
 * Marks every listed class that has at least one method whose recorded method_calls parameters
 * contain the text "this,", meaning the class passes itself as an argument in a call. Method ids
 * come from list_method through the class's list_class id. Each marked class then has its f1
 * counter in flags raised by one. One Statement serves all queries, and the connection is closed
 * at the end.
 */
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class MethodCallToAnotherClassWithCallerParameter {
	ArrayList<Class<?>>classes;
	
	public MethodCallToAnotherClassWithCallerParameter(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}
	
	public void methodCallToAnotherClassWithCallerParameter()
	{
		ArrayList<Class<?>> result = new ArrayList<>();
		Connection conn = null; 
		try {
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

		for(int i=0;i<classes.size();i++)
		{
			Class<?> cls = classes.get(i);

			try {
		        ResultSet res = st.executeQuery("select * from list_class"+" where class_name ='"+cls.getSimpleName().toLowerCase()+"'");
		        // A missing list_class row makes getInt throw; the catch below skips this class.
		        res.next();
		        int clsid = res.getInt("class_id");
		        
		        ArrayList<Integer> ids = new ArrayList<>();
		        // All methods of the class are checked, not only overriding ones.
		        ResultSet resmeth = st.executeQuery("select method_id from list_method"+" where method_class_id ='"+clsid+"'");
	    		while(resmeth.next())
	    		{
	    			int id = resmeth.getInt("method_id");
	    			ids.add(id);
	    		}
		        for(int m=0;m<ids.size();m++)
    			{
    				int currentmeth = ids.get(m);
    				ResultSet res2 = st.executeQuery("select parameters from method_calls" +" where method_id ='"+currentmeth+"'");
    				while(res2.next())
    				{
		    				String parameters = res2.getString("parameters");
		    				// contains is a substring test, so "a,this," or "this,b" both mark the
		    				// class; null parameters would throw and skip the class.
		    				if(parameters.contains("this,") && !result.contains(cls))
		    					result.add(cls);
    				}
    			}
	   
			}
			catch(SQLException e)
			{
				 e.printStackTrace();
			}
		}
		
		
		
		
		
		// Adds one to f1 for each marked class that has a flags row, e.g. 0 becomes 1.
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

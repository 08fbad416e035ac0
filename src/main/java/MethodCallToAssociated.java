/*
 * Finds listed classes that hold a field typed as another listed class that is not one of their
 * abstract superclasses or interfaces. For each such class it takes the short methods, those with
 * lines_of_code below 3. It follows their method_method_relations rows and checks whether a
 * related method belongs to one of the field types. Each class that passes gets its f1 counter in
 * flags raised by one. The shared allintrs list links myfathers to analyzeAssoc, so it must be
 * cleared before each class.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;

import QualityCalculation.MysqlCon;

public class MethodCallToAssociated {

	ArrayList<Class<?>>classes;
	/**
	 * Canonical names of the supertypes of the class currently in analyzeAssoc; refilled for each
	 * class and may hold duplicates.
	 */
	ArrayList<String>allintrs = new ArrayList<>();
	public MethodCallToAssociated(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}
	
	/**
	 * Recursion climbs the superclass chain, adding only abstract superclasses, and descends
	 * through every interface and superinterface, adding all of them; it stops where getSuperclass
	 * returns null, which happens for Object and for interfaces.
	 */
	public void myfathers(Class<?> mycls)
	{
		
		Class<?> absfather = mycls.getSuperclass();
		if(absfather!=null)
		{
			if(Modifier.isAbstract(absfather.getModifiers()))
				allintrs.add(absfather.getCanonicalName());
			myfathers(absfather);
		}
		
		Class<?>[] intrs = mycls.getInterfaces();
		ArrayList<Class<?>> myintrs = new ArrayList<>(Arrays.asList(intrs));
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
		ArrayList<Class<?>> assoclasses = new ArrayList<>();
		for(int i=0;i<classes.size();i++)
		{	
			Class<?> mycls = classes.get(i);			

			
			// Clearing first keeps one class's supertypes from excluding fields of the next.
			allintrs.clear();
			myfathers(mycls); //it adds all its abstract father and interfaces
			
			for(int j=0;j<classes.size();j++)
			{
				Class<?> mycls1 = classes.get(j);
				String s = mycls1.getCanonicalName();
				Field[] declaredFields = mycls.getDeclaredFields();
				for (Field field : declaredFields) {
					String fieldnm = field.getType().getCanonicalName();
					// Matching is on a field's declared type, so a List<Foo> field (type List) or
					// a Foo[] field (canonical name Foo[]) does not count as an association with
					// Foo.
					if(fieldnm.equals(s) && !allintrs.contains(mycls1.getCanonicalName()) && !assoclasses.contains(mycls))
						assoclasses.add(mycls);					
				}
			}

		}
		return assoclasses;
	}
	
	/**
	 * Returns the listed classes used as declared field types of cls, once each; unlike
	 * analyzeAssoc it does not exclude supertypes.
	 */
	public ArrayList<Class<?>> analyzeAssocDest(Class<?> cls)
	{
		ArrayList<Class<?>> assoclasses = new ArrayList<>();
		
		for(int j=0;j<classes.size();j++)
		{
			Class<?> mycls1 = classes.get(j);
			String s = mycls1.getCanonicalName();
			Field[] declaredFields = cls.getDeclaredFields();
			for (Field field : declaredFields) {
				String fieldnm = field.getType().getCanonicalName();
				if(fieldnm.equals(s) && !assoclasses.contains(mycls1))
					assoclasses.add(mycls1);					
			}
		}
		
		return assoclasses;
	}
	
	public void methodCallToAssociated()
	{
		ArrayList<Class<?>> assocall = analyzeAssoc();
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

		for(int i=0;i<assocall.size();i++)
		{
			Class<?> cls = assocall.get(i);
			ArrayList<Class<?>> assocdestall = analyzeAssocDest(cls);

			ArrayList<String> calledMethod = new ArrayList<>();
			try {
		        ResultSet res = st.executeQuery("select * from list_class"+" where class_name ='"+cls.getSimpleName().toLowerCase()+"'");
		        res.last();
		        int count = res.getRow();
		        // Classes whose lowercase simple name has no list_class row, or more than one, are
		        // skipped.
		        if(count == 1)
		        {
			        res.beforeFirst();
			        res.next();

			        int clsid = res.getInt("class_id");
			        ArrayList<Integer> ids = new ArrayList<>();
			        // Only methods recorded with fewer than 3 lines of code are followed, e.g. 1-
			        // or 2-line methods.
			        ResultSet resmeth = st.executeQuery("select method_id from list_method"+" where method_class_id ='"+clsid+"'and lines_of_code<3");
		    		while(resmeth.next())
		    		{
		    			int id = resmeth.getInt("method_id");
		    			ids.add(id);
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
			        	
		        		String currentcalledmethod = calledMethod.get(k);
			        	for(int j=0;j<assocdestall.size();j++)
			        	{
			        		Class<?> myfatherclass = assocdestall.get(j);
			        		res = st.executeQuery("select * from list_class"+" where class_name ='"+myfatherclass.getSimpleName().toLowerCase()+"'");
			        		// If a field-type class has no list_class row, getInt throws and the
			        		// catch ends this class's check.
			        		res.next();
			    		    int destid = res.getInt("class_id");

			    		    // A row here means the related method belongs to that field-type
			    		    // class, which is enough to mark cls once.
			    		    res=  st.executeQuery("select * from list_method"+" where method_id ='"+currentcalledmethod+"'and method_class_id ='"+destid+"'");
			    		    if(res.next())
			    		    {
			    		    	if(!result.contains(cls)) 
			    		    		result.add(cls);
			    		    }
			        	}
			        }
			        
		        }
			}
			catch(SQLException e)
			{
				 e.printStackTrace();
			}
		}
		
		
		// For each marked class with a flags row, f1 is read and stored one higher, e.g. 1 becomes
		// 2.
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

/*
 * Finds classes that directly implement an interface and also hold many objects of one of their
 * own abstract ancestors or interfaces, then adds one to each such class's f1 counter in the flags
 * table. oneToManyToRealizedAssociation picks the candidates with doImplement and fills the shared
 * allintrs list through myfathers. It then passes one result list through five checks in turn: one
 * on declared array fields, and four against MySQL tables that describe fields, methods and call
 * expressions. A class is counted at most once per run, because every check adds it only when it
 * is not yet in the list.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import QualityCalculation.MysqlCon;

public class OneToManyToRealizedAssociation
{
	ArrayList<Class<?>> classes;
	/**
	 * Canonical names of the abstract ancestors and interfaces of the class under analysis, filled
	 * by myfathers and read by every analyzeAssoc method; myfathers only appends, so the list must
	 * be cleared before each new class.
	 */
	ArrayList<String> allintrs = new ArrayList<>();
	
	public OneToManyToRealizedAssociation(ArrayList<Class<?>> classes)
	{
		this.classes=classes;
	}
	
	/**
	 * Returns the classes that declare at least one interface themselves, in input order and
	 * without duplicates; getInterfaces does not report interfaces that come only through a
	 * superclass, so such a class is left out.
	 */
	public ArrayList<Class<?>> doImplement(ArrayList<Class<?>> classes)
	{
		ArrayList<Class<?>> sons = new ArrayList<>();
		for (int i=0;i<classes.size();i++)
		{
			Class<?>mycls = classes.get(i);
			Class<?>[] interfaces= mycls.getInterfaces();
		
			if (interfaces.length>0)
				if (!sons.contains(mycls))
					sons.add(mycls);		
		}
		return sons;
	}
	
	/**
	 * Appends to the doImplement result the classes whose direct superclass is abstract; a class
	 * that passes both tests appears once.
	 */
	public ArrayList<Class<?>> doImplementAbstract(ArrayList<Class<?>> classes)
	{
		ArrayList<Class<?>> sons = doImplement(classes);
	
		for (int i=0;i<classes.size();i++)
		{
			Class<?>mycls = classes.get(i);
			Class<?> superclass = mycls.getSuperclass();
		
			if (superclass!=null)
			if (Modifier.isAbstract(superclass.getModifiers()))
				if (!sons.contains(mycls))
					sons.add(mycls);		
		}
		return sons;
	}
	
	// collects the names of all abstract ancestors and interfaces of the class
	public void myfathers(Class<?>mycls)
	{           
        // Every superclass is followed up to Object, but only abstract ones are recorded, so for C
        // extends B extends abstract A the list gets A and not B.
        Class<?> absfather = mycls.getSuperclass();
        if (absfather != null)
        {
            if (Modifier.isAbstract(absfather.getModifiers()))
            {
                allintrs.add(absfather.getCanonicalName());
            }
          myfathers(absfather);
        }
  
      // For an interface, getInterfaces returns its super-interfaces, so those are recorded too;
      // an interface reached along two paths is added twice.
      Class<?>[] intrs = mycls.getInterfaces();
      ArrayList<Class<?>> myintrs = new ArrayList<Class<?>>(Arrays.asList(intrs));
      
      if (myintrs.size()>0)
      {
          for (Class<?> currentintr : myintrs)
          {
        	  allintrs.add(currentintr.getCanonicalName());
              myfathers(currentintr);
          }
      }
	}
	
	/**
	 * Returns a list holding only mycls when one of its declared fields is an array of a type
	 * named in allintrs, otherwise an empty list, so myfathers must run first. With shapes.Shape
	 * in allintrs, a Shape[] field has the canonical type name shapes.Shape[] and matches.
	 */
	public ArrayList<Class<?>> analyzeAssocArray(Class<?> mycls)
	{
		ArrayList<Class<?>> assoclasses = new ArrayList<>();
		

		for (String intrName : allintrs)
		{
			String s = intrName.concat("[]");
			for (Field field : mycls.getDeclaredFields() )
		        {
		        	
		        	String fieldnm = field.getType().getCanonicalName();
		        	
		       
		        	if (fieldnm.equals(s))
		        		if (!assoclasses.contains(mycls))
		        			assoclasses.add(mycls);
		    
		        }
		}
	
		return assoclasses;
	}
	
	/**
	 * Adds mycls to assoclasses when list_field records, for one of its declared fields, an
	 * arraylist type whose element is the lowercased name of an entry in allintrs. Returns the
	 * same list it was given, and opens its own connection, which the finally block closes.
	 */
	public ArrayList<Class<?>> analyzeAssocList(Class<?> mycls,ArrayList<Class<?>> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException 
		{
			
		
			Connection conn=null;
			Class.forName("com.mysql.jdbc.Driver").newInstance();
			conn = MysqlCon.connect();
			try {
			
			PreparedStatement st0=conn.prepareStatement("select * from list_class where class_name =?");
			st0.setString(1, mycls.getSimpleName().toLowerCase());
			ResultSet res0=st0.executeQuery();

		    			// After last, getRow is the number of matching classes; only exactly one
		    			// match goes on, so zero rows or a duplicate name leave the list
		    			// unchanged. beforeFirst and next then return to the first row to read
		    			// class_id.
		    			res0.last();
			            int count = res0.getRow();
			            if (count==1)
			            {
			            	res0.beforeFirst();
			                res0.next();
			                int clsid = res0.getInt("class_id");
			             
			             
			             // One list_field query runs for each pair of name and declared field, so
			             // a class with 3 names and 4 fields runs 12 queries.
			             for (String intrName : allintrs)
							{
			            	 
					         	 for(Field field : mycls.getDeclaredFields())
					             {
					             	String nm=field.getName(); 
						
						            PreparedStatement st1=conn.prepareStatement("select * from list_field where field_name =? AND field_class_id =?");
						            st1.setString(1, nm);
						            st1.setInt(2, clsid);
						            ResultSet res=st1.executeQuery();
						           

                                    
                                    while (res.next()) 
                                    {
                
                                    	// The regex needs a word boundary before the name and a
                                    	// closing > right after it; for a default-package
                                    	// interface Shape it matches arraylist<shape> but not
                                    	// arraylist<roundshape>.
                                    	if (res.getString("field_type").contains("arraylist<"))
                                    	{
                                    		if (res.getString("field_type").matches(".*\\b" + intrName.toLowerCase() + ">.*"))
										        if (!assoclasses.contains(mycls))
		                                			assoclasses.add(mycls);
                                    	}
                                    }
					              } 
							}
                            
			
			
			             return assoclasses;
			            }
		return assoclasses;
			} finally {
				MysqlCon.close(conn);
			}
	}
	
	/**
	 * Adds mycls when it has a declared field of raw type java.util.Vector and one of its methods
	 * both calls add or addElement on that field and takes a parameter whose type is named in
	 * allintrs. The match rests on the method's parameter types, not on what is passed to add.
	 * Returns the list it was given.
	 */
	public ArrayList<Class<?>> analyzeAssocVector(Class<?> mycls,ArrayList<Class<?>> assoclasses) throws InstantiationException,IllegalAccessException,ClassNotFoundException,SQLException 
	{
		Connection conn=null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = MysqlCon.connect();
		try {
		
			
			for(Field field : mycls.getDeclaredFields())
		    	{
					
	        	String nm=field.getName();
	        	// Generic arguments are erased, so a Vector<Shape> field also has the canonical
	        	// name java.util.Vector; the class lookup below is repeated for each such field.
	        	if (field.getType().getCanonicalName().equals("java.util.Vector"))
	        	{
	                PreparedStatement st=conn.prepareStatement("select * from list_class where class_name =?");
	                st.setString(1, mycls.getSimpleName().toLowerCase());
	                ResultSet res = st.executeQuery();

	    			res.last();
		            int count = res.getRow();
		            if (count==1)
		            {
		                res.beforeFirst();
		                res.next(); 
		                int clsid = res.getInt("class_id");
		                
		                
	        	
			        	for (Method m : mycls.getDeclaredMethods())
			        	{
	        		
			        		// Method names are lowercased for this lookup, and only the first row
			        		// is read, so overloads that share a name get the same method_id.
			        		PreparedStatement stmeth=conn.prepareStatement("select method_id from list_method where method_class_id =? AND method_name =?");
			        		stmeth.setInt(1, clsid);
			        		stmeth.setString(2, m.getName().toLowerCase());
			        		ResultSet resmeth = stmeth.executeQuery();
			        		if (resmeth.next())
			        		{
				        		int id = resmeth.getInt("method_id");
				        		PreparedStatement st2=conn.prepareStatement("select * from call_expressions where expression_method_id =?");
				        		st2.setInt(1, id);
				        		ResultSet res2 = st2.executeQuery();
				        		
				        		while (res2.next())
				        		{
				        			// Both checks are case-sensitive: the called name must be
				        			// exactly add or addElement, and first_expression must equal
				        			// the field name as declared.
				        			String calledmethod=res2.getString("second_expression");
				        			if (calledmethod.equals("addElement") || calledmethod.equals("add") )
				        			{
						        		if (res2.getString("first_expression").equals(nm))
						        	   {
					        		           // For example, a method addShape(Shape s) that calls
					        		           // parts.add on the Vector field parts qualifies when
					        		           // Shape is in allintrs.
					        		           Class<?>type[] = m.getParameterTypes();
					        		           for (Class<?>t : type)
					        		           {
					        		        	   if (allintrs.contains(t.getCanonicalName()))
					        		        	   {
					        		        		   if (!assoclasses.contains(mycls))
					        		        		   assoclasses.add(mycls);
					        		        		   
					        		        	   }
					        		           }
						        	    	}
				        			}
				        		}
			        		}
			        	}
	        	}
		     }
			}
				    	
		
	return assoclasses;
		} finally {
			MysqlCon.close(conn);
		}
	}
	
	
	/**
	 * Same steps as analyzeAssocVector, but for declared fields of raw type java.util.HashMap,
	 * with put as the only counted call.
	 */
	public ArrayList<Class<?>> analyzeAssocHashMap(Class<?> mycls,ArrayList<Class<?>> assoclasses) throws InstantiationException,IllegalAccessException,ClassNotFoundException,SQLException 
	{
		Connection conn=null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = MysqlCon.connect();
		try {
		
			
			for(Field field : mycls.getDeclaredFields())
		    	{
					
	        	String nm=field.getName();
	        	if (field.getType().getCanonicalName().equals("java.util.HashMap"))
	        	{
	                PreparedStatement st=conn.prepareStatement("select * from list_class where class_name =?");
	                st.setString(1, mycls.getSimpleName().toLowerCase());
	                ResultSet res = st.executeQuery();

	    			res.last();
		            int count = res.getRow();
		            if (count==1)
		            {
		                res.beforeFirst();
		                res.next(); 
		                int clsid = res.getInt("class_id");
		                
		                
	        	
			        	for (Method m : mycls.getDeclaredMethods())
			        	{
	        		
			        		PreparedStatement stmeth=conn.prepareStatement("select method_id from list_method where method_class_id =? AND method_name =?");
			        		stmeth.setInt(1, clsid);
			        		stmeth.setString(2, m.getName().toLowerCase());
			        		ResultSet resmeth = stmeth.executeQuery();
			        		if (resmeth.next())
			        		{
				        		int id = resmeth.getInt("method_id");
				        		PreparedStatement st2=conn.prepareStatement("select * from call_expressions where expression_method_id =?");
				        		st2.setInt(1, id);
				        		ResultSet res2 = st2.executeQuery();
				        		
				        		while (res2.next())
				        		{
				        			String calledmethod=res2.getString("second_expression");
				        			if (calledmethod.equals("put"))
				        			{
						        		if (res2.getString("first_expression").equals(nm))
						        	   {
					        		           Class<?>type[] = m.getParameterTypes();
					        		           for (Class<?>t : type)
					        		           {
					        		        	   if (allintrs.contains(t.getCanonicalName()))
					        		        	   {
					        		        		   if (!assoclasses.contains(mycls))
					        		        		   assoclasses.add(mycls);
					        		        		   
					        		        	   }
					        		           }
						        	    	}
				        			}
				        		}
			        		}
			        	}
	        	}
		     }
			}
				    	
		
	return assoclasses;
		} finally {
			MysqlCon.close(conn);
		}
	}
	
	/**
	 * Same steps as analyzeAssocVector, for declared fields whose type has the canonical name
	 * util.WeakList, with add as the only counted call.
	 */
	public ArrayList<Class<?>> analyzeAssocWeakList(Class<?> mycls,ArrayList<Class<?>> assoclasses) throws InstantiationException,IllegalAccessException,ClassNotFoundException,SQLException 
	{
		Connection conn=null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = MysqlCon.connect();
		try {
		
			
			for(Field field : mycls.getDeclaredFields())
		    	{
					
	        	String nm=field.getName();
	        	if (field.getType().getCanonicalName().equals("util.WeakList"))
	        	{
	                PreparedStatement st=conn.prepareStatement("select * from list_class where class_name =?");
	                st.setString(1, mycls.getSimpleName().toLowerCase());
	                ResultSet res = st.executeQuery();

	    			res.last();
		            int count = res.getRow();
		            if (count==1)
		            {
		                res.beforeFirst();
		                res.next(); 
		                int clsid = res.getInt("class_id");
		                
		                
	        	
			        	for (Method m : mycls.getDeclaredMethods())
			        	{
	        		
			        		PreparedStatement stmeth=conn.prepareStatement("select method_id from list_method where method_class_id =? AND method_name =?");
			        		stmeth.setInt(1, clsid);
			        		stmeth.setString(2, m.getName().toLowerCase());
			        		ResultSet resmeth = stmeth.executeQuery();
			        		if (resmeth.next())
			        		{
				        		int id = resmeth.getInt("method_id");
				        		PreparedStatement st2=conn.prepareStatement("select * from call_expressions where expression_method_id =?");
				        		st2.setInt(1, id);
				        		ResultSet res2 = st2.executeQuery();
				        		
				        		while (res2.next())
				        		{
				        			String calledmethod=res2.getString("second_expression");
				        			if (calledmethod.equals("add"))
				        			{
						        		if (res2.getString("first_expression").equals(nm))
						        	   {
					        		           Class<?>type[] = m.getParameterTypes();
					        		           for (Class<?>t : type)
					        		           {
					        		        	   if (allintrs.contains(t.getCanonicalName()))
					        		        	   {
					        		        		   if (!assoclasses.contains(mycls))
					        		        		   assoclasses.add(mycls);
					        		        		   
					        		        	   }
					        		           }
						        	    	}
				        			}
				        		}
			        		}
			        	}
	        	}
		     }
			}
				    	
		
	return assoclasses;
		} finally {
			MysqlCon.close(conn);
		}
	}
	
	
	/**
	 * A driver-loading error is only printed and the run goes on. An exception from connecting or
	 * from any analyzeAssoc method ends the loop for all remaining classes, and the finally block
	 * closes this connection.
	 */
	public void oneToManyToRealizedAssociation()
	{
		
		Connection conn=null;
		try 
		{
			Class.forName("com.mysql.jdbc.Driver").newInstance();
 	   } 
		catch (InstantiationException e1) {
			
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			
			e1.printStackTrace();
		} catch (ClassNotFoundException e1) {
			
			e1.printStackTrace();
		}
		
		try 
		{
			conn = MysqlCon.connect();
			ArrayList<Class<?>> sons = doImplement(classes);
			
			
			for(int j=0;j<sons.size();j++)
			{
				// Clearing before myfathers keeps the previous class's names out of allintrs,
				// which every check below reads.
				allintrs.clear();
				Class<?>mycls = sons.get(j);
			   
				myfathers(mycls);
				// Each check adds to the list returned by the one before, so the final list is
				// either empty or holds only mycls.
				ArrayList<Class<?>> assoclasses = analyzeAssocArray(mycls);
                ArrayList<Class<?>> assoclasseslist = analyzeAssocList(mycls,assoclasses);
				ArrayList<Class<?>> finalassoclasses = analyzeAssocVector(mycls,assoclasseslist);
				ArrayList<Class<?>> assoclasseshash = analyzeAssocHashMap(mycls,finalassoclasses);
				ArrayList<Class<?>> assoclassesweak = analyzeAssocWeakList(mycls,assoclasseshash);
				
				
				for (int i=0;i<assoclassesweak.size();i++)
				{
					Class<?>f = assoclassesweak.get(i);
					
					try 
					{
						   // A class with no flags row is skipped; otherwise f1 is read,
						   // incremented and written back, so 2 becomes 3. An SQLException here is
						   // printed and the loop moves on.
						   PreparedStatement sel=conn.prepareStatement("select f1 from flags where className =?");
						   sel.setString(1, f.getCanonicalName());
						   ResultSet res=sel.executeQuery();
					 
						   if (res.next())
						   {
							   
							    int f1 = res.getInt(1); 
							    f1++;
							    PreparedStatement upd=conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className=?");
							    upd.setInt(1, f1);
							    upd.setString(2, f.getCanonicalName());
							    upd.executeUpdate();
							    
							    
						   } 
					 } 
					 catch (SQLException e) 
					 {
						  
						  e.printStackTrace();
					 }
				 }
	}
			
	
				
	
	
} 
 catch (SQLException | InstantiationException | IllegalAccessException | ClassNotFoundException e1) {
	
	e1.printStackTrace();
} 
finally 
{
    
        if (conn != null) 
        {
            try 
            {
                conn.close();
            } catch (SQLException e) { e.printStackTrace(); }
        }
}	
}
}

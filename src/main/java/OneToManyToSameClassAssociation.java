/*
 * Counts classes that hold many instances of their own type, either through a declared array field
 * of that type or through an arraylist field recorded in the MySQL list_field table, and adds one
 * to each such class's f1 counter in flags. oneToManyToSameAssociation runs the array check, then
 * the list check on the same result list, and then updates the counters. Each class is counted at
 * most once per run.
 */
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class OneToManyToSameClassAssociation 
{
	ArrayList<Class<?>> classes;
	public OneToManyToSameClassAssociation(ArrayList<Class<?>> classes)
	{
		this.classes=classes;
	}
	
	/**
	 * Returns, in input order, the classes that declare at least one non-synthetic field typed as
	 * an array of the class itself.
	 */
	public ArrayList<Class<?>> analyzeAssocArray()
	{
		ArrayList<Class<?>> assoclasses = new ArrayList<>();
		
		for (int i=0;i<classes.size();i++)
		{
			Class<?>mycls = classes.get(i);
		    // Only the class's own type matches, for example a Node field of type Node[]. Arrays
		    // of a subclass or superclass do not, nor the array of constants that the compiler
		    // adds to an enum.
		    String s = mycls.getCanonicalName().concat("[]");
			
		    for (Field field : mycls.getDeclaredFields() )
		    {
		        	
		        	String fieldnm = field.getType().getCanonicalName();
		        	
		       
		        	if (fieldnm.equals(s) && !field.isSynthetic())
		        		if (!assoclasses.contains(mycls))
		        			assoclasses.add(mycls);
		    
		    }
		}
	
		return assoclasses;
	}
	
	/**
	 * Appends to assoclasses every class that has exactly one list_class row for its lowercased
	 * simple name and a declared field whose recorded type contains arraylist< followed by that
	 * name and >. Returns the same list, and opens its own connection, which the finally block
	 * closes.
	 */
	public ArrayList<Class<?>> analyzeAssocList(ArrayList<Class<?>> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException 
	{
		Connection conn=null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		conn = MysqlCon.connect();
		try {
		
		for (int i=0;i<classes.size();i++)
		{
			Class<?>mycls = classes.get(i);
			PreparedStatement st0=conn.prepareStatement("select * from list_class where class_name =?");
			st0.setString(1, mycls.getSimpleName().toLowerCase());
			ResultSet res0=st0.executeQuery();

		    			// After last, getRow is the number of matching classes, and zero or
		    			// several matches skip the class; beforeFirst and then next return to the
		    			// first row for class_id.
		    			res0.last();
			            int count = res0.getRow();
			            if (count==1)
			            {
			            	res0.beforeFirst();
			                res0.next();
			                int clsid = res0.getInt("class_id");
			             
			            
			                 
					         	 for(Field field : mycls.getDeclaredFields())
					             {
					             	String nm=field.getName(); 
						
						            PreparedStatement st1=conn.prepareStatement("select * from list_field where field_name =? and field_class_id =?");
						            st1.setString(1, nm);
						            st1.setInt(2, clsid);
						            ResultSet res=st1.executeQuery();
						            
						            // Only the first row for each field is read. A field with no
						            // row is passed over.
						            if (res.next() && res.getString("field_type").contains("arraylist<"))
						            {
						                      
                                    		// The word boundary makes arraylist<node> match for
                                    		// class Node, while arraylist<treenode> does not.
                                    		if (res.getString("field_type").matches(".*\\b" + mycls.getSimpleName().toLowerCase() + ">.*"))
										        if (!assoclasses.contains(mycls))
		                                			assoclasses.add(mycls);
                                    	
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
	 * A driver-loading error is only printed, but a failed connection ends the method before any
	 * analysis.
	 */
	public void oneToManyToSameAssociation() 
	{
		Connection conn=null;
		
		try 
		{
	 			Class.forName("com.mysql.jdbc.Driver").newInstance();
	 	} 
	 		catch (InstantiationException e1) 
	 		{
			
					e1.printStackTrace();
			} catch (IllegalAccessException e1) {
			
					e1.printStackTrace();
			} catch (ClassNotFoundException e1) {
			
					e1.printStackTrace();
			}
		 	try 
		 	{
				conn = MysqlCon.connect();
		 	} catch (SQLException e1) 
		 	{
				e1.printStackTrace();
				return;
			}
			
			ArrayList<Class<?>> assoclasses = analyzeAssocArray();
			
			ArrayList<Class<?>> finalassoclasses = assoclasses;
			try {
				// analyzeAssocList adds to assoclasses, so if it throws, the array matches are
				// still counted.
				finalassoclasses = analyzeAssocList(assoclasses);
			} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | SQLException e) {
				 
				e.printStackTrace();
			}
			
		 	
		 	for (int i=0;i<finalassoclasses.size();i++)
			{
				Class<?>f = finalassoclasses.get(i);
				
				try 
				{
					   PreparedStatement sel=conn.prepareStatement("select f1 from flags where className =?");
					   sel.setString(1, f.getCanonicalName());
					   ResultSet res=sel.executeQuery();
					   
					   // Classes without a flags row are skipped, and a failed query or update is
					   // printed without stopping the loop.
					   if (res.next())
					   {
						   
						    int f1 = res.getInt(1); 
						    f1++;// add one to the number of associations found 
						 
						    PreparedStatement upd=conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className=?"); //update the table 
						    upd.setInt(1, f1);
						    upd.setString(2, f.getCanonicalName());
						    upd.executeUpdate();
						    
						    
					   } 
				  } catch (SQLException e) 
				  {
					  
					  e.printStackTrace();
				  }
			}
		MysqlCon.close(conn);
	}
	
}

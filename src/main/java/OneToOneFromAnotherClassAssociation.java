/*
 * Finds classes that a declared field of another analysed class refers to, and adds one to the f1
 * counter in flags for each referenced class, not for the class that holds the field. analyzeAssoc
 * fills allintrs through myfathers for each holder class in turn, so that fields typed as one of
 * the holder's own abstract ancestors or interfaces are not counted.
 * oneToOneFromAnotherClassAssociation then writes the counts over one connection.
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

public class OneToOneFromAnotherClassAssociation 
{
	ArrayList<Class<?>> classes;
	/**
	 * Abstract ancestors and interfaces of the class that analyzeAssoc is examining; it is cleared
	 * before each class because myfathers only appends.
	 */
	ArrayList<String> allintrs = new ArrayList<>();
	
	public OneToOneFromAnotherClassAssociation(ArrayList<Class<?>> classes)
	{
		this.classes = classes;
	}
	
	/**
	 * A referenced class is added once, however many fields or classes point to it, and only if it
	 * is in the analysed list, is not the holder itself and is not among the holder's recorded
	 * ancestors. If B extends a concrete class A and has a field of type A, A is still added,
	 * since only abstract superclasses are recorded.
	 */
	public ArrayList<Class<?>> analyzeAssoc()
	{
		ArrayList<Class<?>> assoclasses = new ArrayList<>();
		
		for(int i=0;i<classes.size();i++)
		{
			Class<?>mycls = classes.get(i);
			allintrs.clear();
			myfathers(mycls);
			
			
			for(int j=0;j<classes.size();j++)
			{
				Class<?>other = classes.get(j);
				String s =other.getCanonicalName();
				for (Field field : mycls.getDeclaredFields() )
				{
		        
					String fieldnm = field.getType().getCanonicalName();
		        
					// fields typed as one of the class's own ancestors or interfaces are skipped
					if (fieldnm.equals(s))
					    if(!allintrs.contains(other.getCanonicalName()))
						    if (!assoclasses.contains(other))
						    	if (!mycls.equals(other))
						    		assoclasses.add(other);
				}
			}
		}
	
		return assoclasses;
	}
	
	// collects the names of all abstract ancestors and interfaces of the class
	public void myfathers(Class<?>mycls)
	{           
        // Every superclass is followed up to Object, though only abstract ones are recorded.
        Class<?> absfather = mycls.getSuperclass();
        if (absfather != null)
        {
            if (Modifier.isAbstract(absfather.getModifiers()))
            {
                allintrs.add(absfather.getCanonicalName());
            }
          myfathers(absfather);
        }
      Class<?>[] intrs = mycls.getInterfaces();
      ArrayList<Class<?>> myintrs = new ArrayList<Class<?>>(Arrays.asList(intrs));
      
      if ( myintrs.size()>0)
      {
          for (Class<?> currentintr : myintrs)
          {
        	  allintrs.add(currentintr.getCanonicalName());
              myfathers(currentintr);
          }
      }
	}
	
	
	public void oneToOneFromAnotherClassAssociation()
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
				
		        	// Without a connection the method returns before any analysis.
		        	try 
		        	  {
					conn = MysqlCon.connect();
		        	  } catch (SQLException e1) {
			
			            e1.printStackTrace();
			            return;
		        	  }
				
		        	
			         ArrayList<Class<?>> finalassoclasses = analyzeAssoc();
			
			
			         for (int i=0;i<finalassoclasses.size();i++)
				     {
					     Class<?>f = finalassoclasses.get(i);
			      
					     try 
					     {
						          PreparedStatement sel=conn.prepareStatement("select f1 from flags where className =?");
						          sel.setString(1, f.getCanonicalName());
						          ResultSet res=sel.executeQuery();
					 
						          // Classes with no flags row are left as they are; an
						          // SQLException on one class is printed and the loop continues.
						          if (res.next())
						          {
							   
							             int f1 = res.getInt(1); 
							             f1++;//add one to the number of associations found
							             PreparedStatement upd=conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className=?"); //update table 
							             upd.setInt(1, f1);
							             upd.setString(2, f.getCanonicalName());
							             upd.executeUpdate();
							    
							    
						          } 
					     } catch (SQLException e) {
						  
							     e.printStackTrace();}
				     }
	MysqlCon.close(conn);
		     

}
}

/*
 * Counts, for classes that implement an interface or extend an abstract class, which other
 * analysed classes they reach through a field and call from an overriding method. doImplement and
 * analyzeAssoc narrow the class list to such implementers that hold a field typed as another
 * listed class. For each one, myfathers fills the shared allintrs list with its ancestors, which
 * analyzeOverriders and the final filter both read, so it is cleared and refilled per class first.
 * Database tables then map the overriding methods to the names they call, and each field-typed
 * class declaring such a name, outside the class's ancestry, has its f1 counter in flags raised by
 * one.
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

public class MethodCallFromAssociatedOverrider {
	/**
	 * Analysed classes; every lookup in this type searches only these, so ancestors or field types
	 * outside this list are never matched.
	 */
	ArrayList<Class<?>>  classes;
	
	/**
	 * Canonical names of the current class's ancestors, filled by myfathers and kept between
	 * calls; it grows until cleared, and an interface reached through several paths appears more
	 * than once.
	 */
	ArrayList<String> allintrs=new ArrayList<String>();
	
	public MethodCallFromAssociatedOverrider(
				ArrayList<Class<?>> classes ){
		this.classes=classes;
		}
	/**
	 * Walks superclasses all the way up but records only abstract ones; recursion continues past
	 * concrete ones, so an abstract grandparent above a concrete parent is still found. Every
	 * interface, and recursively its superinterfaces, is recorded.
	 */
	public void myfathers(Class<?> mycls)
	{
		Class<?> absfather=mycls.getSuperclass();
		if (absfather!=null) {
		 if(Modifier.isAbstract(absfather.getModifiers()))
			allintrs.add(absfather.getCanonicalName());
		 myfathers(absfather);
		}
		Class<?>[] intrs=mycls.getInterfaces();
		ArrayList<Class<?>> myintrs = new ArrayList<Class<?>>(Arrays.asList(intrs));
		
     	if(myintrs.size()>0 ) {
		 for(Class<?> currentintr:myintrs)
			 {
			 allintrs.add(currentintr.getCanonicalName());
			 myfathers(currentintr); 
			 }
	
			}
	
	}
	
	/**
	 * Returns true on the first ancestor found in classes that declares a method passing the name
	 * check with the same parameter count as m; parameter types are not compared, so any overload
	 * of equal arity counts.
	 */
	public boolean analyzeOverriders(Method m ,ArrayList<String> myfathers){
			
		for (int j=0;j<classes.size();j++) {
			for (int i=0;i<myfathers.size();i++)
			{
				String mycls =myfathers.get(i);
				if (mycls.equals(classes.get(j).getCanonicalName()))  {
					for (Method fmeth : classes.get(j).getDeclaredMethods())
					{	
						if(m.getName()==fmeth.getName())
							if ((m.getParameterTypes().length == fmeth.getParameterTypes().length)) return true;
					}
				}
			}
		}
					return false;		
	}
		
	/**
	 * Example: a class implementing Runnable and one extending an abstract class are both kept,
	 * while a class extending only Object is dropped because Object is not abstract; the contains
	 * checks keep each class once.
	 */
	public ArrayList<Class<?>> doImplement(){
		ArrayList<Class<?>> sons = new ArrayList<Class<?>>();
		for (int i=0;i<classes.size();i++) {
		Class<?> mycls = classes.get(i);
		Class<?>[] mycls1 = mycls.getInterfaces();
		if (mycls1.length>0) {
			if(!sons.contains(mycls) )sons.add(mycls);
		}
		Class<?> absfather=mycls.getSuperclass();
		if (absfather!=null) {
		 if(Modifier.isAbstract(absfather.getModifiers()))
		 if(!sons.contains(mycls)) sons.add(mycls);
			}
		}
	
		return sons;
	}
	
/**
 * Keeps each son that declares a field whose exact type is some listed class; a field of type
 * Foo[] does not match a listed Foo because its canonical name carries the brackets.
 */
public ArrayList<Class<?>> analyzeAssoc(ArrayList<Class<?>> sons) {
		ArrayList<Class<?>> assoclasses = new ArrayList<Class<?>>();
		for (int i=0;i<sons.size();i++) {
			Class<?> mycls = sons.get(i);
		for (int j=0;j<classes.size();j++) {
			Class<?> mycls1 = classes.get(j);
			String s = mycls1.getCanonicalName();
			for (Field field : mycls.getDeclaredFields())
			{
				String fieldnm = field.getType().getCanonicalName();
				

				if(fieldnm.equals(s))  {
					if(!assoclasses.contains(mycls)) assoclasses.add(mycls);
				}
			}
		}
		}
		
		return assoclasses;
	}
/**
 * Returns the listed classes that cls's fields are typed as, each once; these are the candidate
 * call targets for cls.
 */
public ArrayList<Class<?>> analyzeAssocDest(Class<?> cls) {
	ArrayList<Class<?>> assoclasses = new ArrayList<Class<?>>();
	
	for (int j=0;j<classes.size();j++) {
		Class<?> mycls1 = classes.get(j);
			String s = mycls1.getCanonicalName();
			for (Field field : cls.getDeclaredFields())
			{
				String fieldnm = field.getType().getCanonicalName();
				if(fieldnm.equals(s)) 
					if(!assoclasses.contains(mycls1)) 
								assoclasses.add(mycls1);
			}
		}
		
	return assoclasses;
}

public void methodCallFromAssociatedByOverrider(){


	
	ArrayList<Class<?>> sons = doImplement();
	ArrayList<Class<?>> assocall = analyzeAssoc( sons);
	
		
	ArrayList<Class<?>> result = new ArrayList<Class<?>>();
	Connection conn=null;
	try {
		// A failure to load the driver is only printed; the connection is still attempted, and
		// only a failed connect ends the run.
		Class.forName("com.mysql.jdbc.Driver").newInstance();
	} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e1) {
		e1.printStackTrace();
	}
		try {
			 conn = MysqlCon.connect();
		} catch (SQLException e) {
			e.printStackTrace();
			return;
		}
		

		
			for (int i=0;i<assocall.size();i++) {
				Class<?> cls = assocall.get(i);
				
				// allintrs must be rebuilt for this class before analyzeOverriders and the
				// ancestor filter below read it.
				allintrs.clear();
				myfathers(cls);

				ArrayList<Class<?>> assocdestall = analyzeAssocDest(cls);
					
			try {
					
				// Shared across all list_class rows for this class, so names gathered for an
				// earlier row are checked again for later rows.
				ArrayList<String> calledMethod = new ArrayList<>();
			
				PreparedStatement classQuery = conn.prepareStatement("select * from list_class where class_name = ?");
				// Rows are looked up by the lowercased simple name, so same-named classes in
				// different packages share rows.
				classQuery.setString(1, cls.getSimpleName().toLowerCase());
				ResultSet res = classQuery.executeQuery();
				// Moves to the last row to learn the row count, then rewinds so the loop below
				// sees every row; with zero rows the class is skipped.
				res.last();	
					int count = res.getRow();
					if (count>=1) { 		
					res.beforeFirst();
						while (res.next()) {
						    int clsid = res.getInt("class_id");    
						    ArrayList<Integer> ids= new ArrayList<Integer>();
						    // Only methods that override a listed ancestor's method contribute
						    // ids, looked up by their lowercased name within this class row.
						    for (Method m:cls.getDeclaredMethods())
							{
							    if (analyzeOverriders(m,allintrs))
							    {
								PreparedStatement methodQuery = conn.prepareStatement("select method_id from list_method where method_class_id = ? and method_name = ?");
								methodQuery.setInt(1, clsid);
								methodQuery.setString(2, m.getName().toLowerCase());
								ResultSet resmeth = methodQuery.executeQuery();
								while (resmeth.next()) {
		    					    	int id = resmeth.getInt("method_id");
		    					    	ids.add(id);
								}
							    }
							}
							for (int m=0;m<ids.size();m++) {
							    int currentmeth=ids.get(m);
							    PreparedStatement callQuery = conn.prepareStatement("select second_expression from call_expressions where expression_method_id = ?");
							    callQuery.setInt(1, currentmeth);
							    ResultSet res2 = callQuery.executeQuery();
							    while (res2.next()) {
							        	String calledmethod = res2.getString("second_expression");
							        	calledMethod.add(calledmethod);
								}
							}

							for (int k=0;k<calledMethod.size();k++) {
								String currentcalledmethod=calledMethod.get(k);
								for (int j = 0; j < assocdestall.size(); j++) {
									Class<?> myfatherclass = assocdestall.get(j);
									for (Method m : myfatherclass.getDeclaredMethods())
									{
										// A target qualifies if it declares a method with exactly
										// the called name, is not among cls's ancestors and is not
										// its direct superclass; result keeps each target once
										// across all classes.
										if (m.getName().equals(currentcalledmethod)) 
											   if(!allintrs.contains(myfatherclass.getCanonicalName()))
												   if(!myfatherclass.equals(cls.getSuperclass()))
										if (!result.contains(myfatherclass))	result.add(myfatherclass);
									}
								}
							}
						}
				}
			} catch (SQLException e) {
					
					e.printStackTrace();
				}
			}
		
		
		// Each target is raised once per run however many classes call it; a class without a flags
		// row is left unchanged.
		for (int i=0;i<result.size();i++){
			Class<?> f = result.get(i);
			try
			{
		         PreparedStatement flagQuery = conn.prepareStatement("select f1 from flags where className = ?");
		         flagQuery.setString(1, f.getCanonicalName());
		         ResultSet res = flagQuery.executeQuery();
		         if (res.next()) {
		        	int f1 = res.getInt(1);
		        	f1++;
					PreparedStatement flagUpdate = conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className = ?");
					flagUpdate.setInt(1, f1);
					flagUpdate.setString(2, f.getCanonicalName());
					flagUpdate.executeUpdate();
		         }
			
		     } catch (SQLException e) {
			       e.printStackTrace();
		     }
		}
	// Reached only after a successful connect, since a failed connect returns earlier.
	MysqlCon.close(conn);
   
	
}
	

}

/*
 * Flags classes that implement an interface or extend an abstract class, hold a field typed as
 * another analysed class, and whose methods matching an inherited abstract or interface method
 * make recorded calls named like a method of that field's class. doImplement picks candidates and
 * analyzeAssoc filters them. myfathers fills the shared allintrs list, which analyzeOverriders and
 * the final check both read, and analyzeAssocDest supplies the field classes. Call names come from
 * the list_class, list_method and call_expressions tables, and each flagged class gets its f1
 * counter in flags raised by one.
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

public class MethodCallToAssociatedByOverrider {
//      note that this flag applies in the case that their is overrider for a superclass method so that we just ensure that the actual overrider method is called in the association where the static type of the object referred in the method call is the superclass 
	ArrayList<Class<?>>classes;
    /**
     * Canonical names of abstract superclasses and interfaces of the class being processed;
     * myfathers only appends, so callers clear it first, and a name reached by two paths appears
     * twice.
     */
    ArrayList<String> allintrs=new ArrayList<String>();
    /**
     * Field names written by analyzeAssocDest, one entry per matching field.
     */
    ArrayList<String> myfields=new ArrayList<String>();
	public MethodCallToAssociatedByOverrider(ArrayList<Class<?>> classes) {
		super();
		this.classes = classes;
	}
	
	/**
	 * Binds each value as a string to parameters 1..n in order, so the count of values must equal
	 * the count of ? placeholders.
	 */
	private static ResultSet query(Connection conn, String sql, String... values) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			ps.setString(i + 1, values[i]);
		}
		return ps.executeQuery();
	}
	
	private static int update(Connection conn, String sql, String... values) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			ps.setString(i + 1, values[i]);
		}
		return ps.executeUpdate();
	}
	
	/**
	 * Climbs the superclass chain and every interface recursively, recording abstract superclasses
	 * and all interfaces, including those extended by interfaces; a concrete superclass is climbed
	 * but not recorded. For an interface getSuperclass gives null, so only its extended interfaces
	 * are followed.
	 */
	public void myfathers(Class<?>mycls) {
		 Class<?> absfather = mycls.getSuperclass();
		  if(absfather!=null) {
		   if (Modifier.isAbstract(absfather.getModifiers())){
			   allintrs.add(absfather.getCanonicalName());
		   }
			   myfathers(absfather);  
		  }

		   Class<?>[] intrs=mycls.getInterfaces();
		   ArrayList<Class<?>> myintrs= new ArrayList<>(Arrays.asList(intrs));
		   if (myintrs.size()>0) {
			   for(Class<?> currentintr:myintrs) {
				   allintrs.add(currentintr.getCanonicalName());
				   myfathers(currentintr);
			   }
		   }
		   else {
			   return;
		   }
	}
	
	/**
	 * Scans only listed classes whose canonical name is in myfathers, so ancestors outside the
	 * analysed set are ignored; returns on the first declared method that matches m, and parameter
	 * types are never compared, only their count.
	 */
	public boolean analyzeOverriders(Method m,ArrayList<String>myfathers) {
		for(int j=0;j<classes.size();j++) {
			for (int i=0;i<myfathers.size();i++) {
				String mycls=myfathers.get(i);
				if (mycls.equals(classes.get(j).getCanonicalName())) {
				    for(Method fmeth:classes.get(j).getDeclaredMethods()) {
						 if (m.getName()==fmeth.getName() && m.getParameterTypes().length==fmeth.getParameterTypes().length) {
				            return true;
					}
				}
				}
			}
			
		}
		return false;
	}
	
	/**
	 * Collects, in list order and without duplicates, each class that directly implements an
	 * interface or whose direct superclass is abstract; interfaces reached only through a
	 * superclass don't count.
	 */
	public ArrayList<Class<?>> doImplement(){
		ArrayList<Class<?>>sons = new ArrayList<Class<?>>();
		for (int i=0;i<classes.size();i++) {
			Class<?> mycls=classes.get(i);
			Class[] mycls1=mycls.getInterfaces();
			if (mycls1.length>0) {
				if(!sons.contains(mycls)) 
				  sons.add(mycls);
			}
			Class<?> absfather = mycls.getSuperclass();
			if(absfather!=null) {
			  if (Modifier.isAbstract(absfather.getModifiers())){
			 	if(!sons.contains(mycls)) 
				  sons.add(mycls);
			  }
			}
			
		}
		return sons;
	}
	
	/**
	 * True when mycls declares a field whose type has the canonical name of any listed class;
	 * inherited fields are not seen because only getDeclaredFields is read.
	 */
	public boolean analyzeAssoc(Class<?> mycls) {
			for (int j=0 ;j<classes.size();j++) {
				Class<?> mycls1=classes.get(j);
				String s=mycls1.getCanonicalName();
				for (Field field : mycls.getDeclaredFields()){
					String fieldnm=field.getType().getCanonicalName();
					if (fieldnm.equals(s)) {
						return true;
					}
				}
			}
			
		return false;
	}
	/**
	 * Returns the distinct listed classes used as declared field types of cls, in list order; e.g.
	 * two fields of type B give [B] while myfields, reset first, gets both field names.
	 */
	public ArrayList<Class<?>> analyzeAssocDest(Class<?> cls) {
		myfields.clear();
		ArrayList<Class<?>>assoclasses= new ArrayList<>();
		for (int j=0 ;j<classes.size();j++) {
			Class<?> mycls1=classes.get(j);
			String s=mycls1.getCanonicalName();
			for (Field field : cls.getDeclaredFields()){
				String fieldnm=field.getType().getCanonicalName();
				if (fieldnm.equals(s)) {
					if(!assoclasses.contains(mycls1)) {
						assoclasses.add(mycls1);
					}
					myfields.add(field.getName());

				}
			}
		}
		
		return assoclasses;
	}
	
	public void methodCallToAssociatedByOverrider() {
		ArrayList<Class<?>>sons = new ArrayList<Class<?>>();
		sons=doImplement();
		ArrayList<Class<?>> result = new ArrayList<Class<?>>();
		Connection conn=null;
		try {
			// A failed driver load is only printed; the connection attempt still runs.
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		try {
			conn=MysqlCon.connect();
		} catch (SQLException e1) {
			e1.printStackTrace();
			// Without a connection nothing is flagged or updated.
			return;
		}
		for (int  k=0;k<sons.size();k++) {
		   Class<?> cls=sons.get(k);
		   if (analyzeAssoc(cls)) {
			   // allintrs must be rebuilt for this class before analyzeOverriders and the final
			   // check read it.
			   allintrs.clear();
			   myfathers(cls);
			   ArrayList<Class<?>>assocdestall=null;
			   assocdestall=analyzeAssocDest(cls);
			   ArrayList<String> calledMethod = new ArrayList<String>();
			   try {
					// Rows are keyed by lowercased simple name, so same-named classes in different
					// packages share rows, and every matching row is processed.
					ResultSet res=query(conn, "select * from list_class where class_name = ?", cls.getSimpleName().toLowerCase());
					// last then getRow yields the row count; beforeFirst rewinds so the loop below
					// sees every row.
					res.last();
		            int count = res.getRow();
		            if(count>=1) {
		            	res.beforeFirst();
					     while(res.next())  {
					    	 int clsid=res.getInt("class_id");
					    	 ArrayList<Integer>ids=new ArrayList<Integer>();
					    	 for (Method m:cls.getDeclaredMethods()) {
					    		 // Only methods matching an abstract or interface ancestor's
					    		 // method by name and parameter count contribute their recorded
					    		 // calls.
					    		 if (analyzeOverriders(m,allintrs)) {
							    	 ResultSet resmeth=query(conn, "select method_id from list_method where method_class_id = ? and method_name = ?", String.valueOf(clsid), m.getName().toLowerCase());
							    	    while(resmeth.next()) {
							    	    	int id=resmeth.getInt("method_id");
							    	    	ids.add(id);
							    	    }		
					    		 }

					    	 }
					    	 
					    	 for (int m=0;m<ids.size();m++) {
					    		 int currentmeth=ids.get(m);
					    		 ResultSet res2=query(conn, "select * from call_expressions where expression_method_id = ?", String.valueOf(currentmeth));
					    		 while(res2.next()) {	 
									 String calledmethod=res2.getString("second_expression");
									 String field=res2.getString("first_expression");
									 System.out.println(field);
									 // calledMethod lives outside the row loop, so calls gathered
									 // for an earlier matching row are checked again for later
									 // rows.
									 calledMethod.add(calledmethod);
									 System.out.println(cls.getCanonicalName());

					    		 }
					    	 }
					    	 
							 for (int l=0 ;l<calledMethod.size();l++) {
								 String currentcalledmethod=calledMethod.get(l);
								 for (int j=0; j<assocdestall.size();j++) {
									 Class<?> myfatherclass=assocdestall.get(j);
										 for (Method m:myfatherclass.getDeclaredMethods()){
												 // The class is flagged once a field type that is
												 // neither among its abstract or interface ancestors
												 // nor its direct superclass declares a method named
												 // like a recorded call.
												 if(m.getName().equals(currentcalledmethod) && !allintrs.contains(myfatherclass.getCanonicalName())&&!myfatherclass.equals(cls.getSuperclass())&& !result.contains(cls)) {
													 result.add(cls);
												 }
										 }
								   }
							   }
					     }
					   
					}
			   }
			   catch (SQLException e) {
				   e.printStackTrace();
			   }
		   }
		}
		
		for (int i=0;i<result.size();i++) {
			Class<?> f= result.get(i);
			ResultSet res;
			try {
				// Read then write: a flags row with f1 = 3 becomes 4, and a class with no flags
				// row is left unchanged.
				res = query(conn, "select f1 from flags where className = ?", f.getCanonicalName());
				if(res.next()) {
					 int f1=res.getInt(1);
					 f1=f1+1;
	            	 try {
						update(conn, "UPDATE flags SET f1 = ? WHERE className = ?", String.valueOf(f1), f.getCanonicalName());
					} catch (SQLException e) {
						e.printStackTrace();
					}

	             }
				
			} catch (SQLException e) {
				e.printStackTrace();
			}

			
		}
		MysqlCon.close(conn);
	
		
	}

}

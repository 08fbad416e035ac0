/*
 * Flags classes that keep a field typed as an analysed interface or abstract class outside their
 * own ancestry, and whose recorded method calls are named like a method that type declares.
 * analyzeAssoc picks those classes using the shared allintrs list filled by myfathers.
 * analyzeAssocDest lists the field types per class, and methodCallToAssociatedInterface matches
 * the call_expressions of all the class's methods against them. Each flagged class gets its f1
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

public class MethodCallToAssociatedInterface {
//      flags classes holding a field of an interface or abstract type they don't inherit from and whose methods call methods of that type
	ArrayList<Class<?>>classes;
    /**
     * Canonical names of abstract superclasses and interfaces of the class under test; myfathers
     * only appends, so analyzeAssoc clears it per class.
     */
    ArrayList<String>allintrs=new ArrayList<String>();
	
	public MethodCallToAssociatedInterface(ArrayList<Class<?>> classes) {
		super();
		this.classes = classes;
	}
	
	/**
	 * Binds each value as a string to parameters 1..n in order, so the value count must match the
	 * placeholders.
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
	 * Records abstract superclasses and all interfaces, including those extended by interfaces,
	 * recursively; concrete superclasses are climbed but not recorded.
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
	public ArrayList<Class<?>> analyzeAssoc(){
		ArrayList<Class<?>> assoclasses = new ArrayList<Class<?>>();
		for (int i=0 ;i<classes.size();i++) {
			Class<?> mycls=classes.get(i);
			allintrs.clear();
			myfathers(mycls);
			for (int j=0 ;j<classes.size();j++) {
				Class<?> mycls1=classes.get(j);
				String s=mycls1.getCanonicalName();
				for (Field field : mycls.getDeclaredFields()){
					String fieldnm=field.getType().getCanonicalName();
					if ((fieldnm.equals(s) && mycls1.isInterface()&& !allintrs.contains(mycls1.getCanonicalName()))||(fieldnm.equals(s) && Modifier.isAbstract(mycls1.getModifiers())&& !allintrs.contains(mycls1.getCanonicalName()))) {
					    if(!assoclasses.contains(mycls)) {
						  assoclasses.add(mycls);
					    }
				    }
				}
			}
			
		}
		
		return assoclasses;
	}
	
	/**
	 * No ancestor filter here, so field types the class inherits from are included too; the main
	 * method drops only cls itself.
	 */
	public ArrayList<Class<?>> analyzeAssocDest(Class<?> cls) {
		ArrayList<Class<?>>assoclasses= new ArrayList<>();
		for (int j=0 ;j<classes.size();j++) {
			Class<?> mycls1=classes.get(j);
			String s=mycls1.getCanonicalName();
			for (Field field : cls.getDeclaredFields()){
				String fieldnm=field.getType().getCanonicalName();
				if ((fieldnm.equals(s) && mycls1.isInterface())||(fieldnm.equals(s) && Modifier.isAbstract(mycls1.getModifiers()))) {
					if(!assoclasses.contains(mycls1)) 
					  assoclasses.add(mycls1);

				}
			}
		}
		
		return assoclasses;
	}
	
	public void methodCallToAssociatedInterface() {
		ArrayList<Class<?>>assocall = null;
		assocall=analyzeAssoc();
		ArrayList<Class<?>> result = new ArrayList<Class<?>>();
		Connection conn=null;
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		try {
			conn=MysqlCon.connect();
		} catch (SQLException e1) {
			e1.printStackTrace();
			return;
		}
		for (int  i=0;i<assocall.size();i++) {
		   Class<?> cls=assocall.get(i);
		   ArrayList<Class<?>>assocdestall=null;
		   assocdestall=analyzeAssocDest(cls);
		   ArrayList<String> calledMethod = new ArrayList<String>();
		   try {
				ResultSet res=query(conn, "select * from list_class where class_name = ?", cls.getSimpleName().toLowerCase());
				res.last();
	            int count = res.getRow();
	            // Only a class with exactly one list_class row under its lowercased simple name is
	            // analysed.
	            if(count==1) {
	            	res.beforeFirst();
				     res.next();
				    	 int clsid=res.getInt("class_id");
				    	 ArrayList<Integer>ids=new ArrayList<Integer>();
				    	 // Every method of the class contributes calls, with no iteration or
				    	 // override filter.
				    	 ResultSet resmeth=query(conn, "select method_id from list_method where method_class_id = ?", String.valueOf(clsid));
				    	    while(resmeth.next()) {
				    	    	int id=resmeth.getInt("method_id");
				    	    	ids.add(id);
				    	    }		 

				    	 
				    	 for (int m=0;m<ids.size();m++) {
				    		 int currentmeth=ids.get(m);
				    		 ResultSet res2=query(conn, "select second_expression from call_expressions where expression_method_id = ?", String.valueOf(currentmeth));
				    		 while(res2.next()) {	 
								 String calledmethod=res2.getString("second_expression");
								 calledMethod.add(calledmethod);
				    		 }
				    	 }
				    	 
						 for (int k=0 ;k<calledMethod.size();k++) {
							 String currentcalledmethod=calledMethod.get(k);
							 for (int j=0; j<assocdestall.size();j++) {
								 Class<?> myfatherclass=assocdestall.get(j);
									 for (Method m:myfatherclass.getDeclaredMethods()){
											 // Skipping cls itself matters for an abstract class
											 // holding a field of its own type.
											 if(m.getName().equals(currentcalledmethod) && !result.contains(cls) &&!myfatherclass.getCanonicalName().equals(cls.getCanonicalName())) {
												 result.add(cls);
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
   

		
		for (int i=0;i<result.size();i++) {
			Class<?> f= result.get(i);
			ResultSet res;
			try {
				// Read then write: f1 = 3 becomes 4, and a class without a flags row is left
				// unchanged.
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

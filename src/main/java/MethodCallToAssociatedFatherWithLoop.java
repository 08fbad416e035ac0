/*
 * Flags classes with a superclass other than Object that keep an array or arraylist of one of
 * their ancestors and whose looping methods call something by a name an ancestor declares. getSons
 * picks classes at least two superclass levels deep, analyzeAssocArray finds array fields by
 * reflection, and analyzeAssocList adds arraylist fields from the types stored in list_field.
 * oneToManyToFatherAssociation merges both results. methodCallToAssociatedFatherWithLoop then
 * reads methods with num_of_iterations > 0 and their call_expressions, and raises the f1 counter
 * in flags by one for each flagged class.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class MethodCallToAssociatedFatherWithLoop {
//      flags subclasses holding an array or list of one of their superclasses whose looping methods call methods declared in a superclass
	ArrayList<Class<?>>classes;

	public MethodCallToAssociatedFatherWithLoop(ArrayList<Class<?>> classes) {
		super();
		this.classes = classes;
	}
	
	/**
	 * Binds each value as a string to parameters 1..n in order, so the value count must match the
	 * ? placeholders.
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
	 * j counts superclasses up to Object: for B extends A, A extends Object, the loop passes
	 * Object then null and j ends at 2, so B is kept; a direct Object subclass ends at 1 and an
	 * interface, having no superclass, at 0.
	 */
	public ArrayList<Class<?>> getSons(){
		ArrayList<Class<?>>sons = new ArrayList<Class<?>>();
		for (int i=0;i<classes.size();i++) {
			int j=0;
			Class<?> mycls=classes.get(i);
			Class<?> absfather = mycls.getSuperclass();
			while(absfather!=null) {
				absfather=absfather.getSuperclass();
				j=j+1;
			}
			if (j>1) {
				sons.add(mycls);
			}
		}
		return sons;
	}
	
	/**
	 * Superclass chain nearest first, ending with Object; interfaces are not included.
	 */
	public ArrayList<Class<?>> myFathers(Class<?> cls) {
		ArrayList<Class<?>> myfathers = new ArrayList<Class<?>>();
		 Class<?> absfather = cls.getSuperclass();
		 while(absfather!=null) {
			 myfathers.add(absfather);
		     absfather=absfather.getSuperclass();
		 }
		return myfathers;
	}
	
	/**
	 * Keeps each son declaring a field whose type is a one-dimensional array of an ancestor,
	 * matched as canonical name plus "[]", e.g. x.Shape[] for ancestor x.Shape; x.Shape[][] does
	 * not match.
	 */
	public ArrayList<Class<?>> analyzeAssocArray(ArrayList<Class<?>> sons){
		ArrayList<Class<?>> assoclasses = new ArrayList<Class<?>>();
		for (int i=0 ;i<sons.size();i++) {
			Class<?> mycls=sons.get(i);
	        ArrayList<Class<?>> myfathers = myFathers(mycls);
	        for (int j=0 ;j<myfathers.size();j++) {
				Class<?> mycls1=myfathers.get(j);
				String s=mycls1.getCanonicalName().concat("[]");
				for (Field field : mycls.getDeclaredFields()){
					String fieldnm=field.getType().getCanonicalName();
					if (fieldnm.equals(s)) {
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
	 * Appends to and returns the same assoclasses list, with its own connection closed in finally
	 * even when a query throws. A son is added when list_field stores, for one of its fields, a
	 * type containing "arraylist<" with an ancestor's lowercased simple name right before ">",
	 * e.g. "arraylist<shape>" for Shape; \b keeps "arraylist<roundshape>" from matching.
	 */
	public ArrayList<Class<?>> analyzeAssocList(ArrayList<Class<?>> sons,ArrayList<Class<?>> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException{
		Connection conn=null;
		Class.forName("com.mysql.jdbc.Driver").newInstance();

		conn=MysqlCon.connect();
		try {
		for (int i=0;i<sons.size();i++) {
			Class<?> mycls=sons.get(i);
			ArrayList<Class<?>> myfathers = myFathers(mycls);
				for (int j=0 ;j<myfathers.size();j++) {
					Class<?> mycls1=myfathers.get(j);
					for (Field field : mycls.getDeclaredFields()){
						String nm=field.getName();
						// Only mycls's own row for the field is read.
						ResultSet res=query(conn, "select * from list_field where field_name = ? and field_class_id in (select class_id from list_class where class_name = ?)", nm, mycls.getSimpleName().toLowerCase());
					    while(res.next()) {
					    	
					    	if(res.getString("field_type").contains("arraylist<")) {
										if(res.getString("field_type").matches(".*\\b" + mycls1.getSimpleName().toLowerCase() + ">.*")&& !assoclasses.contains(mycls)) {
											assoclasses.add(mycls);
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
	 * The arraylist step starts from the array result, and the copy below keeps first occurrences
	 * in discovery order.
	 */
	public ArrayList<Class<?>> oneToManyToFatherAssociation(){
		ArrayList<Class<?>> assoctofather = new ArrayList<Class<?>>();
		ArrayList<Class<?>> sons = getSons();
		ArrayList<Class<?>> assoclasses = analyzeAssocArray(sons);
		ArrayList<Class<?>> finalassoclasses = null;
		try {
			finalassoclasses = analyzeAssocList(sons,assoclasses);
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | SQLException e) {
			e.printStackTrace();
		}
		for (int i=0 ;i<finalassoclasses.size();i++) {
			Class<?> f= finalassoclasses.get(i);
			if(!assoctofather.contains(f)) {
				assoctofather.add(f);
			}
		}
		return assoctofather;
	}
	
	public void methodCallToAssociatedFatherWithLoop() {
		ArrayList<Class<?>>assocall = null;
		assocall=oneToManyToFatherAssociation();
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
		   // myFathers ends with Object, so a call named like one of Object's declared methods,
		   // such as toString, also counts as calling an ancestor.
		   ArrayList<Class<?>>myfathers=myFathers(cls);
		   ArrayList<String> calledMethod = new ArrayList<String>();
		   ArrayList<Integer>ids=new ArrayList<Integer>();

		   try {
				ResultSet res=query(conn, "select * from list_class where class_name = ?", cls.getSimpleName().toLowerCase());
				res.last();
	            int count = res.getRow();
	            // Only a class with exactly one list_class row under its lowercased simple name is
	            // analysed; zero or several rows skip it.
	            if(count==1) {
	            	res.beforeFirst();
				     res.next();
				    	 int clsid=res.getInt("class_id");
				    	 // Only methods recorded with num_of_iterations above zero feed the call
				    	 // check.
				    	 ResultSet resmeth=query(conn, "select method_id from list_method where method_class_id = ? and num_of_iterations > 0", String.valueOf(clsid));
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
							 for (int j=0; j<myfathers.size();j++) {
								 Class<?> myfatherclass=myfathers.get(j);
									 for (Method m:myfatherclass.getDeclaredMethods()){
											 if(m.getName().equals(currentcalledmethod) && !result.contains(cls)) {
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
				// Read then write: f1 = 3 becomes 4, and a class with no flags row is left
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

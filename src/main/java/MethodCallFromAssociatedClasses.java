/*
 * Flags classes whose methods are called, by name, from classes that hold fields of their type.
 * analyzeAssoc picks the listed classes that declare a field typed as a listed class, and
 * analyzeAssocDest gives, for one such holder, the listed classes its fields are typed as.
 * methodCallFromAssociatedClasses joins these with the database: for each holder it reads the
 * call_expressions.second_expression names of the holder's methods. Each destination class
 * declaring a method of such a name has its f1 counter in flags incremented once.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class MethodCallFromAssociatedClasses {
	
		ArrayList<Class<?>> classes;
		
		public MethodCallFromAssociatedClasses(ArrayList<Class<?>> classes){
			this.classes=classes;
		}
		
		/**
		 * Returns each listed class, once, that declares a field whose type's canonical name
		 * equals a listed class's canonical name, and a field of the class's own type counts.
		 * Array and collection fields don't match, since Order[] has a canonical name ending in []
		 * and List<Order> reflects as java.util.List.
		 */
		public  ArrayList<Class<?>> analyzeAssoc(){
			
			ArrayList<Class<?>> assoclasses = new ArrayList<Class<?>>();
			
			for(int i=0;i<classes.size();i++) {
				
				Class<?> mycls=classes.get(i);

				for(int j=0;j<classes.size();j++) {
					
					Class<?> mycls1=classes.get(j);
					
					String s= mycls1.getCanonicalName();
				
					for(Field field : mycls.getDeclaredFields()) {
					  
						String fieldnm = field.getType().getCanonicalName();
					
						if(fieldnm.equals(s)) {
							
							if(!assoclasses.contains(mycls))
								assoclasses.add(mycls);
							
						}
						
					}
				
				}
			
			}
			
			return assoclasses;
			
		}
		
		/**
		 * Applies the same comparison from the holder's side, returning once each and in list
		 * order the listed classes that cls has a field of.
		 */
		public  ArrayList<Class<?>> analyzeAssocDest(Class<?> cls){
			
			ArrayList<Class<?>> assoclasses = new ArrayList<Class<?>>();
				
				for(int j=0;j<classes.size();j++) {
					
					Class<?> mycls1=classes.get(j);
					
					String s= mycls1.getCanonicalName();
				
					for(Field field : cls.getDeclaredFields()) {
					  
						String fieldnm = field.getType().getCanonicalName();
					
						if(fieldnm.equals(s)) {
							
							if(!assoclasses.contains(mycls1))
								assoclasses.add(mycls1);
							
						}
						
					}
				
			
			}
			
			return assoclasses;
			
		}
		
		public  void methodCallFromAssociatedClasses() {
			
			ArrayList<Class<?>> assocall = null;
			
			assocall=analyzeAssoc();

			ArrayList<Class<?>> result = new ArrayList<Class<?>>();
			
			Connection conn = null;
			
			try
			{
		        Class.forName("com.mysql.jdbc.Driver").newInstance();
		        
			}
			catch (InstantiationException | IllegalAccessException | ClassNotFoundException e){
				 e.printStackTrace();
			}
			
			Statement st = null;
			try
			{
		        conn = MysqlCon.connect();
		        st = conn.createStatement();
			}
			catch (SQLException e){
				 e.printStackTrace();
				 return;
			}
				
				for(int i=0;i<assocall.size();i++) {
					
					Class<?> cls=assocall.get(i);
					
					ArrayList<Class<?>> assocdestall = analyzeAssocDest(cls);
					
					
					ArrayList<String> calledMethod = new ArrayList<String>();
					
					
					try {
						
						String className= cls.getSimpleName().toLowerCase();
						
	                    ResultSet res = st.executeQuery("select * from list_class where class_name ='"+className+"'");
						
						// Counts the matching rows by moving to the last one, so only a name that
						// occurs exactly once in list_class is analysed, and missing or repeated
						// names are skipped.
						res.last();    // moves cursor to the last row
						int count = res.getRow(); // get row number
						
						if(count == 1) {
							
							// Rewinds so that next() lands on the single row.
							res.beforeFirst(); // moves cursor to the before first row
							res.next();
					    
							int clsid = res.getInt("class_id");
							
							ArrayList<Integer> meth_id = new ArrayList<Integer>();
							
							ResultSet resmeth = st.executeQuery("select method_id from list_method where method_class_id ='"+clsid+"'");
							
							while(resmeth.next()) {
								
								int id = resmeth.getInt("method_id");
								
								meth_id.add(id);
							}
							// get called method names
							for(int m=0;m<meth_id.size();m++) {
							
								int currentmeth = meth_id.get(m);
								
								// second_expression is taken as a called method's name and
								// compared below with reflected method names.
								ResultSet res2 = st.executeQuery("select second_expression from call_expressions where expression_method_id ='"+currentmeth+"'");
							
								while(res2.next()) {
									
									String calledmethod = res2.getString("second_expression");
									
									calledMethod.add(calledmethod);
									
								}
								
							}
							
								// get output list of destinations
							for(int k=0;k<calledMethod.size();k++) {
								
								String currentcalledmethod = calledMethod.get(k);
								
								for(int j=0;j<assocdestall.size();j++) {
									
									Class<?> myfatherclass=assocdestall.get(j);
								
									for (Method m : myfatherclass.getDeclaredMethods()) {
									    // Matching is by name only, so any overload with that name
									    // counts.
									    if(m.getName().equals(currentcalledmethod)) {
									    	
									    	// A destination is flagged once even if several
									    	// holders call it.
									    	if(!result.contains(myfatherclass))
												result.add(myfatherclass);
									    }
									    
									}
								
								}
						
							}
							
						}
						
					}
						catch(SQLException e1) {
						// An error here abandons only the current holder.
						e1.printStackTrace();
				}
					
				}
		
		
				//-------------UPDATE DATABASE FLAG------------------
				
				for(int i=0;i<result.size();i++) {
					
					Class<?> f = result.get(i);
					
					try {
						
						ResultSet res = st.executeQuery("select f1 from flags where className ='"+f.getCanonicalName()+"'");

						// Classes missing from flags are not given a row.
						if(res.next()) {
						
							int f1 = res.getInt(1);
							f1++;
							
							st.executeUpdate("UPDATE flags SET f1 = '" + f1
									+ "'WHERE className='" + f.getCanonicalName() + "'");
						}
						
						
					}catch(SQLException e) {
						e.printStackTrace();
					}
					
				}
			MysqlCon.close(conn);
				
	}
				
}

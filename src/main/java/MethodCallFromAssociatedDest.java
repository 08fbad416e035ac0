/*
 * Flags classes that hold arrays or ArrayLists of other analysed classes when those element
 * classes call, by name, one of the holder's own methods. Holders are found by reflection for
 * one-dimensional array fields and by list_field type text for arraylist fields, and each holder's
 * element classes are found the same two ways. For each element class, the
 * call_expressions.second_expression names of its methods are compared with the holder's declared
 * method names. Each matching holder has its f1 counter in flags incremented once. The list-based
 * helpers open and close their own connections, apart from the one methodCallFromAssocDest holds.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class MethodCallFromAssociatedDest {
	
			ArrayList<Class<?>> classes;
			
			public MethodCallFromAssociatedDest(ArrayList<Class<?>> classes) {
				this.classes=classes;
			}
			
					
					/**
					 * Returns once each the listed classes that declare a field whose type's
					 * simple name is another listed class's simple name plus "[]". For example, an
					 * Item[] field in Cart adds Cart, while an Item[][] field, or an Item[] field
					 * inside Item itself, does not.
					 */
					public  ArrayList<Class<?>> analyzeAssocArray(){
						
							ArrayList<Class<?>> assoclasses = new ArrayList<Class<?>>();
						
						for(int i=0;i<classes.size();i++) {
							
							Class<?> mycls=classes.get(i);

							for(int j=0;j<classes.size();j++) {
								
								Class<?> mycls1=classes.get(j);
								
								String s= mycls1.getSimpleName();
								
								s=s.concat("[]");
							
								for(Field field : mycls.getDeclaredFields()) {
								  
									String fieldnm = field.getType().getSimpleName();
								
									if(fieldnm.equals(s)) {
										
										if(mycls!=mycls1 && !assoclasses.contains(mycls))
											assoclasses.add(mycls);
										
									}
									
								}
							
							}
						
						}
						
						return assoclasses;
						
					}
					
					/**
					 * Extends the given list in place and returns that same list, adding each
					 * listed class that has an arraylist field of another listed class according
					 * to list_field. Exceptions reach the caller, but the connection is closed
					 * either way.
					 */
					public  ArrayList<Class<?>> analyzeAssocList(ArrayList<Class<?>> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException{
						
						Connection conn = null;
				        Class.forName("com.mysql.jdbc.Driver").newInstance();
				        conn = MysqlCon.connect();
				        try {
				        Statement st = conn.createStatement();
						
						for(int i=0;i<classes.size();i++) {
							
							Class<?> mycls=classes.get(i);
							
							// The class is looked up by its lowercased full name, which includes
							// any package prefix.
							ResultSet res0 = st.executeQuery("select * from list_class where class_name ='"+mycls.getName().toLowerCase()+"'");
							
							res0.next();
							
							int clsid = res0.getInt("class_id");
				              
							for(int j=0;j<classes.size();j++) {
								
								Class<?> mycls1=classes.get(j);
								
								for(Field field : mycls.getDeclaredFields()) {
								  
									String nm = field.getName();
									
									// The field row is fetched again for every candidate class, so
									// each field costs one query per listed class.
									ResultSet res = st.executeQuery("select * from list_field where field_name ='"+nm+"' and field_class_id ='"+clsid+"'");
											
									res.next();
								
									// The regex needs the lowercase simple name as a whole word
									// directly before '>'. For class Item, "arraylist<item>"
									// matches, while "arraylist<subitem>" does not, because there
									// is no word boundary inside "subitem".
									if(res.getString("field_type").contains("arraylist<") && res.getString("field_type").matches(".*\\b" + mycls1.getSimpleName().toLowerCase() + ">.*")) {
										
										if(!assoclasses.contains(mycls) && mycls!=mycls1)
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
					 * Counterpart of analyzeAssocArray for one holder, returning in list order the
					 * listed classes other than cls whose one-dimensional arrays cls declares as
					 * fields.
					 */
					public  ArrayList<Class<?>> analyzeAssocArrayDest(Class<?> cls){
						
												
						ArrayList<Class<?>> assoclasses = new ArrayList<Class<?>>();
						
						for(int j=0;j<classes.size();j++) {
							
							Class<?> mycls1=classes.get(j);
								
							
							for(Field field : cls.getDeclaredFields()) {
							  
								String fieldnm = field.getType().getSimpleName();
								
								String s= mycls1.getSimpleName();
								
								s=s.concat("[]");
							
								if(fieldnm.equals(s)) {
									
									if(cls!=mycls1 && !assoclasses.contains(mycls1))
										assoclasses.add(mycls1);
										
									
								}
								
							}
						
							
							}
						
						return assoclasses;
						
					}
					
					/**
					 * Counterpart of analyzeAssocList for one holder. It adds the listed classes
					 * other than cls that appear as arraylist element types of cls's fields to the
					 * given list and returns that same list. A new connection is opened and closed
					 * on each call.
					 */
					public  ArrayList<Class<?>> analyzeAssocListDest(Class<?> cls, ArrayList<Class<?>> assoclasses) throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException{
						
						Connection conn = null;
				        Class.forName("com.mysql.jdbc.Driver").newInstance();
				        conn = MysqlCon.connect();
				        try {
				        Statement st = conn.createStatement();
						
						ResultSet res0 = st.executeQuery("select * from list_class where class_name ='"+cls.getName().toLowerCase()+"'");
						
						res0.next();
						
						int clsid = res0.getInt("class_id");
			              
						for(int j=0;j<classes.size();j++) {
							
							Class<?> mycls1=classes.get(j);
							
							for(Field field : cls.getDeclaredFields()) {
							  
								String nm = field.getName();
								
								ResultSet res = st.executeQuery("select * from list_field where field_name ='"+nm+"' and field_class_id ='"+clsid+"'");
										
								res.next();
							
								if(res.getString("field_type").contains("arraylist<") && res.getString("field_type").matches(".*\\b" + mycls1.getSimpleName().toLowerCase() + ">.*")) {
									
									if(!assoclasses.contains(mycls1) && cls!=mycls1)
										assoclasses.add(mycls1);
									
								}
								
							}
						
						}
						
						return assoclasses;
						
				        } finally {
				        	MysqlCon.close(conn);
				        }
					}
					
					
					public void methodCallFromAssocDest(){
						
						ArrayList<Class<?>> assoc = analyzeAssocArray();
						
						// analyzeAssocList adds to assoc, so if it throws, the array holders found so
						// far are still analysed.
						ArrayList<Class<?>> assocall = assoc;
						
						try {
							assocall = analyzeAssocList(assoc);
						} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | SQLException e1) {
							e1.printStackTrace();
						}
						
						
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
				
						
							for(int i=0;i<assocall.size();i++) {
								
								Class<?> cls=assocall.get(i);
								
								// analyzeAssocListDest appends to this list, so it ends up holding
								// both the array and the arraylist destinations.
								ArrayList<Class<?>> assocdest = analyzeAssocArrayDest(cls);
								
								ArrayList<Class<?>> assocdestall= null;
							
								try {
									assocdestall=analyzeAssocListDest(cls,assocdest);
								} catch (InstantiationException | IllegalAccessException | ClassNotFoundException | SQLException e1) {
								
									e1.printStackTrace();
								}
								
								
								for(int j=0;j<assocdestall.size();j++) {
									
									Class<?> dest=assocdestall.get(j);
									
									ArrayList<String> calledMethod = new ArrayList<String>();
									
									try 
									{
										
										String nmdest=  dest.getSimpleName().toLowerCase();
										
										// Destinations are looked up here by their lowercase
										// simple name.
										ResultSet res = st.executeQuery("select * from list_class where class_name ='"+nmdest+"'");
										res.next();
									    
										int clsid = res.getInt("class_id");
										
										ArrayList<Integer> meth_id = new ArrayList<Integer>();
										
										ResultSet resmeth = st.executeQuery("select method_id from list_method where method_class_id ='"+clsid+"'");
										
										while(resmeth.next()) {
											
											int id = resmeth.getInt("method_id");
											
											meth_id.add(id);
										}
										
										for(int m=0;m<meth_id.size();m++) {
										
											int currentmeth = meth_id.get(m);
											
											ResultSet res2 = st.executeQuery("select second_expression from call_expressions where expression_method_id ='"+currentmeth+"'");
										
											while(res2.next()) {
												
												String calledmethod = res2.getString("second_expression");
												
												calledMethod.add(calledmethod);
												
											}
										}
										
											// get output list of destinations
										for(int k=0;k<calledMethod.size();k++) {
											
											String currentcalledmethod = calledMethod.get(k);
												
												// The holder cls, not the destination, is flagged
												// when a destination calls a method name that cls
												// declares, and matching is by name only.
												for (Method m : cls.getDeclaredMethods()) {
												    if(m.getName().equals(currentcalledmethod)) {
												    	
												    	if(!result.contains(cls))
															result.add(cls);
												    }
												    	
												}
								
										}
											
										
										
										
									}catch(SQLException e1) {
										e1.printStackTrace();
								}
									
								}
						
							}
								
							
					
							//-------------UPDATE DATABASE FLAG------------------
							
							for(int i=0;i<result.size();i++) {
								
								Class<?> f = result.get(i);
								
								try {
									
									ResultSet res = st.executeQuery("select f1 from flags where className ='"+f.getCanonicalName()+"'");
									
									// Classes without a flags row stay unchanged.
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
						}
						catch (SQLException e){
							 e.printStackTrace();
						}
						finally
						{
							// Closing in finally releases the connection on both normal and error
							// exits, and the null check covers a connect that threw.
							if(conn != null) {
								try {
									conn.close();
								}catch(SQLException e) {
									e.printStackTrace();
								}
							}
						}
				
					
		}

}

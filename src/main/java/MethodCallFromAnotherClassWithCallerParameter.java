/*
 * Flags analysed classes whose related methods make calls that pass this as an argument. For each
 * class it finds the class id in list_class by lowercase simple name and gathers the class's
 * method ids from list_method. It then follows method_method_relations from those ids, as
 * calling_method_id, to further method ids and scans their method_calls parameters for the text
 * "this,". Each matching class, recorded once, has its f1 counter in the flags table incremented.
 * All queries share one Statement, so each result set is read to the end before the next query
 * runs.
 */
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class MethodCallFromAnotherClassWithCallerParameter {
	
		ArrayList<Class<?>> classes;
		
		public MethodCallFromAnotherClassWithCallerParameter(ArrayList<Class<?>> classes) {
			this.classes=classes;
		}
		
			public void methodCallFromAnotherClassWithCallerParameter(){
				
				
				ArrayList<Class<?>> result = new ArrayList<Class<?>>();
				
				Connection conn = null;
				
				try
				{
			        // A failed driver registration is only printed, and the connection is still
			        // attempted.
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
					 // Without a connection nothing can be read or flagged, so the method stops
					 // here.
					 return;
				}
				
				//-------------GET callerMethod------------------
				for(int i=0;i<classes.size();i++){	
					
				Class<?> cls = classes.get(i);
				
				ArrayList<String> callerMethod = new ArrayList<String>();
				
				try {
					
					// Class names are matched in lowercase; for example, class OrderItem is looked
					// up as 'orderitem'.
					String clswc = cls.getSimpleName().toLowerCase();
					
					ResultSet res = st.executeQuery("select * from list_class where class_name ='"+clswc+"'");
					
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
						
						ResultSet res2 = st.executeQuery("select method_id from method_method_relations where calling_method_id ='"+currentmeth+"'");
						
						while(res2.next()) {
							
							String callermethod = res2.getString("method_id");
							
							callerMethod.add(callermethod);
							
						}
						
					}
					
					//-------------CHECK IF A CALL PASSES "this" AS PARAMETER------------------
					
					for(int m=0;m<callerMethod.size();m++) {
						
						String currentmeth = callerMethod.get(m);
						
						
						ResultSet res2 = st.executeQuery("select parameters from method_calls where method_id ='"+currentmeth+"'");
					
						while(res2.next()) {
							
							String parameters = res2.getString("parameters");
							
							// This is a plain substring test: parameter text "this, x" matches,
							// while text holding this with no comma directly after it does not.
							if(parameters.contains("this,")) {
							    
								if(!result.contains(cls))
									result.add(cls);
								
							}
						
						}
						
					}
					
				 
				}catch(SQLException e1) {
					// A database error skips only the rest of this class, and later classes are
					// still examined.
					e1.printStackTrace();
				}
				}
				
				//-------------UPDATE DATABASE FLAG------------------
				
				for(int i=0;i<result.size();i++) {
					
					Class<?> f = result.get(i);
					
					try {
						
						ResultSet res = st.executeQuery("select f1 from flags where className ='"+f.getCanonicalName()+"'");
						
						// Classes without a row in flags are left unchanged.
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

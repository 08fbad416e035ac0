/*
 * Finds classes in which a method calls another method of the same class that a direct subclass
 * redeclares, and adds one to each such class's f1 in the flags table. getSons takes the direct
 * subclasses from the classes list, and analyzeOverridden checks a method against them.
 * methodCallToTheSameClass joins these with the class's rows in method_calls and list_method, and
 * prints each match it finds.
 */
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class MethodCallToTheSameClass {
	 
	ArrayList<Class<?>>classes; //array of all classes

	public MethodCallToTheSameClass(ArrayList<Class<?>>classes) {
		this.classes=classes;
	}
	
	//return the sons of class cls
	public ArrayList<Class<?>> getSons(Class<?> cls){
		
		ArrayList<Class<?>> sons = new ArrayList<>(); 
		for (int i=0; i<classes.size();i++) {
			Class<?> mycls = classes.get(i);
	
			// Only direct subclasses within the classes list count. Grandchildren are not
			// included.
			if(mycls.getSuperclass()!=null) if(mycls.getSuperclass().getCanonicalName().equals(cls.getCanonicalName())) {
				if(!sons.contains(mycls)) {
					sons.add(mycls);	
				}
			}
		}
		return sons;
		}
	
	//returns true if one of the sons declares a method with the same name and parameter count as m
	public boolean analyzeOverridden(final Method m,final ArrayList<Class<?>>sons) {
		
		// An empty sons list gives false. Otherwise the sons are scanned in order, and the loop
		// returns at the first match.
		for (int i=0; i<sons.size();i++) {
			Class<?> mycls=sons.get(i);
			for (final Method fmeth : mycls.getDeclaredMethods()) {
				if(m.getName()== fmeth.getName())
					if(m.getParameterTypes().length == fmeth.getParameterTypes().length)
						return true;   
			}
		}
		return false;
	}
	
	public void methodCallToTheSameClass() {
		
		Connection conn = null;
		try {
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
		
		ArrayList<Class<?>>calledclasses = new ArrayList<Class<?>>();
		for (int i=0; i<classes.size();i++) {
			Class<?> cls = classes.get(i);
			
			// Computed once per class and reused for every method.
			ArrayList<Class<?>>sons=getSons(cls); //sons of the class cls
			try {
				PreparedStatement classQuery = conn.prepareStatement("select * from list_class where class_name = ?");
				classQuery.setString(1, cls.getSimpleName().toLowerCase());
				ResultSet res = classQuery.executeQuery();
				// Same row count test as elsewhere: only a single match for the lowercase simple
				// name goes on.
				res.last();
				int count = res.getRow();
				
				if(count == 1){
					res.beforeFirst();
					res.next();
					int clsid=res.getInt("class_id");
						
					for(Method m: cls.getDeclaredMethods()){ //iterate over the methods of class cls
							ArrayList<String>methodcalls=new ArrayList<String>(); //method calls that happens inside class cls
							ArrayList<String>id=new ArrayList<String>(); //ids of the methods that make those calls
							// The query does not depend on m, so it is rerun for every method. The
							// two lists stay parallel, so index j pairs a call list with its
							// caller id.
							PreparedStatement callsQuery = conn.prepareStatement("select * from method_calls where class_id = ?");
							callsQuery.setInt(1, clsid);
							ResultSet resmeth = callsQuery.executeQuery();
							while(resmeth.next()){
								methodcalls.add(resmeth.getString("method_calls")); 
								id.add(resmeth.getString("method_id")); 
							}
						
							for(int j=0; j<methodcalls.size(); j++){
								// The column holds names separated by commas, and each is compared
								// exactly to the lowercase method name. For example, "init,run"
								// yields init and run.
								String [] methods= methodcalls.get(j).split(","); 
								for(String s:methods) {
									if(s.equals(m.getName().toLowerCase()) && analyzeOverridden(m,sons)){ 
										PreparedStatement callerQuery = conn.prepareStatement("select * from list_method where method_id = ?");
										callerQuery.setString(1, id.get(j));
										ResultSet res1 = callerQuery.executeQuery();
										// A method whose name matches the caller's own name is not
										// counted.
										if(res1.next()) if(!res1.getString("method_name").equals(m.getName().toLowerCase())) {
											System.out.println(cls.getCanonicalName()+": caller "+res1.getString("method_name")+" calles "+m.getName().toLowerCase());
								
											// Each class is counted once, however many calls
											// match.
											if(!calledclasses.contains(cls)) calledclasses.add(cls);
										}
									}
								}
									
							}
						
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		
		}
		
		// Each marked class's f1 is read and written back one higher. A class with no flags row is
		// skipped.
		for (int i=0; i<calledclasses.size();i++) {
			Class<?> f = calledclasses.get(i);
			try {
				PreparedStatement flagQuery = conn.prepareStatement("select f1 from flags where className = ?");
				flagQuery.setString(1, f.getCanonicalName());
				ResultSet res =  flagQuery.executeQuery();
				if(res.next()){
					int f1 =res.getInt(1);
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
		MysqlCon.close(conn);
	}
}

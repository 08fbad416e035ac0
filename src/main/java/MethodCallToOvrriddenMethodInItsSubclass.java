/*
 * Finds ancestors whose methods are redeclared by a subclass and are recorded as called from that
 * subclass, then adds one to each such ancestor's f1 value in the flags table. doImplement picks
 * the candidate classes, and myfathers fills the shared allintrs list with every superclass and
 * interface of one candidate. analyzeOverriders tests one declared method against one ancestor.
 * The database rows in list_class, list_method and method_method_relations supply the ids and the
 * call links. allintrs must be cleared and refilled for each candidate before its ancestors are
 * read.
 */
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import QualityCalculation.MysqlCon;

public class MethodCallToOvrriddenMethodInItsSubclass {

	ArrayList<Class<?>>classes; //array of all classes
	/**
	 * Duplicates are kept, so an interface reached along two paths appears twice and is examined
	 * twice.
	 */
	ArrayList<Class<?>>allintrs= new ArrayList<Class<?>>(); //superclasses and interfaces collected for the class currently analyzed
	public MethodCallToOvrriddenMethodInItsSubclass(ArrayList<Class<?>>classes) {
		this.classes=classes;
	}
	
	//recursive method that collects all superclasses and interfaces of the class into allintrs
	public void myfathers(final Class<?> mycls){  
		
		// Depth first, superclass chain before interfaces. Example: C extends B implements I, with
		// B extending Object, fills the list as B, Object, I. Recursion stops where getSuperclass
		// returns null (Object, interfaces, primitives).
		Class<?> absfather= mycls.getSuperclass();
		 if(absfather!=null) {
			 allintrs.add(absfather);
			 myfathers(absfather); 
		 } 

	 		// Recursing into each interface also collects its superinterfaces.
	 		final Class<?> [] intrs = mycls.getInterfaces();
			final ArrayList<Class<?>>myintrs = new ArrayList<>(Arrays.asList(intrs));
			if(myintrs.size()>0){
				
				for (Class<?> currentintr:myintrs) {
					allintrs.add(currentintr);
					myfathers(currentintr);
				}
			}
		}
	
	//returns true if mycls declares a method with the same name and parameter count as m
	public boolean analyzeOverriders(final Method m,final Class<?> mycls) {
		
		// Only methods declared directly in mycls are checked, not inherited ones, and the loop
		// returns at the first match.
		for (final Method fmeth : mycls.getDeclaredMethods()) {
			if(m.getName()== fmeth.getName())
				if(m.getParameterTypes().length == fmeth.getParameterTypes().length)
					return true;   
		}
		return false;
	}
	
	//find the classes that implement an interface or have a superclass
	public ArrayList<Class<?>> doImplement(){
		
	// A class is kept if it has an interface or a non-null superclass, so only Object, primitives,
	// void and interfaces without superinterfaces are left out. The contains checks stop a class
	// from being added twice.
	ArrayList<Class<?>>sons = new ArrayList<>(); 
	for (int i=0; i<classes.size();i++) {
		Class<?> mycls = classes.get(i);
		final Class<?> [] interfaces = mycls.getInterfaces();
	
		if(interfaces.length>0 ) {
			if(!sons.contains(mycls))
				sons.add(mycls);
		}
	
		final Class<?> absfather= mycls.getSuperclass();
		if(absfather!=null) if(!sons.contains(mycls)) sons.add(mycls);
		 
	}
	return sons;
	}
	
	/**
	 * A failed connection returns before any update. An SQLException for one ancestor is printed,
	 * and the loop goes on to the next ancestor.
	 */
	public void methodCallToOvrriddenMethodInItsSubclass(){
		
		ArrayList<Class<?>> sons = doImplement();
		ArrayList<Class<?>>result=new ArrayList<Class<?>>();
		Connection conn = null;
		try {
			// A driver load failure is only printed, and the connection is still attempted.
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
	for (int i=0; i<sons.size();i++) {
		Class<?> cls = sons.get(i);
		// Without this clear, ancestors of earlier classes would be checked against this one.
		allintrs.clear();
		myfathers(cls);
	
		for(Class<?>f:allintrs) {
			 ArrayList<String>calledMethod = new ArrayList<String>();
			try {
				PreparedStatement classQuery = conn.prepareStatement("select * from list_class where class_name = ?");
				// Rows are matched by lowercase simple name, so same-named classes in different
				// packages share one row.
				classQuery.setString(1, f.getSimpleName().toLowerCase());
				ResultSet res = classQuery.executeQuery();
				// Counts the matches by jumping to the last row. Only exactly one match goes on,
				// and zero or several matches skip this ancestor.
				res.last();
				int count = res.getRow();
				
				if(count == 1){
					// Rewinds so that the single row can be read.
					res.beforeFirst();
					res.next();
					int clsid=res.getInt("class_id");
					ArrayList<Integer> ids = new ArrayList<Integer>();
					// For each subclass method that the ancestor also declares, every list_method
					// id with that lowercase name under the ancestor is collected, so overloads
					// each add an id.
					for(Method m: cls.getDeclaredMethods()){
						if(analyzeOverriders(m,f)){
							PreparedStatement methodQuery = conn.prepareStatement("select method_id from list_method where method_class_id = ? and method_name = ?");
							methodQuery.setInt(1, clsid);
							methodQuery.setString(2, m.getName().toLowerCase());
							ResultSet resmeth = methodQuery.executeQuery();
							while(resmeth.next()){
								int id=resmeth.getInt("method_id"); 
								ids.add(id);
							}
						}
					}
					// Gathers the calling_method_id of every relation row whose method_id is one
					// of the ancestor's matching methods.
					for(int m=0; m<ids.size();m++){
						int currentmeth = ids.get(m);
						PreparedStatement relationQuery = conn.prepareStatement("select calling_method_id from method_method_relations where method_id = ?");
						relationQuery.setInt(1, currentmeth);
						ResultSet res2 = relationQuery.executeQuery();
						while(res2.next()){
							String calledmethod =res2.getString("calling_method_id");
							calledMethod.add(calledmethod);
						}
						
					}
					
					for(int k=0; k<calledMethod.size(); k++){
						String currentcalledmethod= calledMethod.get(k);
						PreparedStatement destQuery = conn.prepareStatement("select * from list_class where class_name = ?");
						// The subclass row is looked up again on each pass, by its lowercase
						// simple name.
						destQuery.setString(1, cls.getSimpleName().toLowerCase());
						res = destQuery.executeQuery();
						res.next();
						int destid= res.getInt("class_id");
						PreparedStatement calledQuery = conn.prepareStatement("select * from list_method where method_id = ? and method_class_id = ?");
						calledQuery.setString(1, currentcalledmethod);
						calledQuery.setInt(2, destid);
						res= calledQuery.executeQuery();
						// A caller that belongs to the subclass marks the ancestor. The contains
						// check means an ancestor is counted once however many callers match.
						if(res.next()) if(!result.contains(f)) result.add(f);
					}
				}
		
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
		}
		
	}
		// Each marked ancestor's f1 is read and written back one higher, keyed by canonical name.
		// An ancestor with no flags row is skipped.
		for (int i=0; i<result.size();i++) {
			Class<?> f = result.get(i);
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

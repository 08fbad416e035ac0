/*
 * Counts which classes are called through fields typed as one of a class's own ancestors.
 * doImplement picks candidate classes; for each, myfathers fills the shared allintrs list with all
 * superclasses and interfaces, and analyzeAssocDest then keeps listed field types that are among
 * those ancestors, so allintrs is cleared, refilled and only then read. The database supplies the
 * names called from every stored method of the class, and each ancestor-typed field class
 * declaring one of those names has its f1 counter in flags incremented once.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import QualityCalculation.MysqlCon;

public class MethodCallFromAssociatedRealizer {
	ArrayList<Class<?>>  classes;
	
	ArrayList<String> allintrs=new ArrayList<String>();
	
	public MethodCallFromAssociatedRealizer(
				ArrayList<Class<?>> classes ){
		this.classes=classes;
		}

	/**
	 * getSuperclass is null only for Object, interfaces, primitives and void, so any other listed
	 * class qualifies whether or not it implements anything; a class extending Object directly is
	 * kept.
	 */
	public ArrayList<Class<?>> doImplement() {
		ArrayList<Class<?>> sons = new ArrayList<Class<?>>();
		for (int i=0;i<classes.size();i++) {
		Class<?> mycls = classes.get(i);
		Class<?>[] mycls1 = mycls.getInterfaces();
		if (mycls1.length>0) {
			if(!sons.contains(mycls) )sons.add(mycls);
		}
		Class<?> absfather=mycls.getSuperclass();
		if (absfather!=null)
		 if(!sons.contains(mycls)) sons.add(mycls);
			
		}
	
		return sons;
	}


	
	/**
	 * Records every superclass, concrete ones and Object included, plus all interfaces and their
	 * superinterfaces; names reached twice are added twice, which the contains checks tolerate.
	 */
	public void myfathers(Class<?> mycls)
	{
		Class<?> absfather=mycls.getSuperclass();
		if (absfather!=null) {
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
	 * Does not clear allintrs first, so ancestors left from earlier calls also count; the result
	 * holds only mycls, or nothing, depending on whether one of its fields is typed as a recorded
	 * ancestor.
	 */
	public ArrayList<Class<?>> analyzeAssoc(Class<?> mycls) {
		ArrayList<Class<?>> assoclasses = new ArrayList<Class<?>>();
		myfathers(mycls);
			for (Field field : mycls.getDeclaredFields())
			{
				String fieldnm = field.getType().getCanonicalName();
				
				if (allintrs.contains(fieldnm)) {
					if(!assoclasses.contains(mycls)) assoclasses.add(mycls);
				}
		}
	
		return assoclasses;
	}
	/**
	 * Reads allintrs as filled for cls; a field qualifies only if its exact type is a listed class
	 * that is also an ancestor, e.g. a field of interface type Shape when cls implements Shape and
	 * Shape is listed.
	 */
	public ArrayList<Class<?>> analyzeAssocDest(Class<?> cls) {
		ArrayList<Class<?>> assoclasses = new ArrayList<Class<?>>();
			for (Field field : cls.getDeclaredFields())
			{	
				String fieldnm = field.getType().getCanonicalName();
				for (int idx=0;idx<classes.size();idx++)	{
					if (allintrs.contains(classes.get(idx).getCanonicalName())) {
						if(classes.get(idx).getCanonicalName().equals(fieldnm)) {
								if(!assoclasses.contains(classes.get(idx))) assoclasses.add(classes.get(idx));
						}
					}
			}
		}
	
		return assoclasses;
	}
	
	public void methodCallFromAssociatedRealizer() {
		ArrayList<Class<?>> sons = doImplement();
		
		
	ArrayList<Class<?>> result = new ArrayList<>();
	Connection conn=null;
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
		
		
			for (int i=0;i<sons.size();i++) {
				// Cleared per son so each class's ancestor check sees only its own ancestry.
				allintrs.clear();
				Class<?> son = sons.get(i);
			
				
				myfathers(son);
				ArrayList<Class<?>> assocall = analyzeAssocDest(son);
			
			
				
				
			try {
				ArrayList<String> calledMethod = new ArrayList<>();
				PreparedStatement classQuery = conn.prepareStatement("select * from list_class where class_name = ?");
				classQuery.setString(1, son.getSimpleName().toLowerCase());
				ResultSet res = classQuery.executeQuery();
				res.last();	
					int count = res.getRow();
					// Only a unique list_class match is analysed; zero or several rows for the
					// lowercased simple name skip the class.
					if (count==1) { 		
					res.beforeFirst();
						res.next();
						    int clsid =  res.getInt("class_id");    
						    ArrayList<Integer> ids= new ArrayList<Integer>();
								// Every stored method of the class contributes ids here, with no
								// override filter.
								PreparedStatement methodQuery = conn.prepareStatement("select method_id from list_method where method_class_id = ?");
								methodQuery.setInt(1, clsid);
								ResultSet resmeth = methodQuery.executeQuery();
							    while (resmeth.next()) {
		    					    	int id = resmeth.getInt("method_id");
		    					    	ids.add(id);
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
								for (int j = 0; j < assocall.size(); j++) {
									Class<?> myfatherclass = assocall.get(j);
									for (Method m : myfatherclass.getDeclaredMethods())
									{
										// The called name must equal a declared method name
										// exactly; each ancestor class is added once across the
										// run.
										if (m.getName().equals(currentcalledmethod)) 
										if (!result.contains(myfatherclass))	result.add(myfatherclass);
									}
								}
							}
						}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		
		
		// Reads the current f1 and writes back one more; a class without a flags row is left
		// alone.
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
		MysqlCon.close(conn);
	
		
	}
	
}

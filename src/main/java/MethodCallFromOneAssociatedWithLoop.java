/*
 * Counts listed interfaces reached through array fields and called from methods with a positive
 * stored iteration count. analyzeAssoc picks listed classes holding a field typed as a listed
 * interface they don't inherit, using the shared allintrs list that myfathers refills per class.
 * For each picked class, analyzeAssocDest finds the listed interfaces whose array type matches one
 * of its fields. Qualifying method ids lead to called names, and each interface declaring such a
 * name gets its f1 value in flags raised by one, all over one connection closed in finally.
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

public class MethodCallFromOneAssociatedWithLoop {
	ArrayList<Class<?>>  classes;
	
	/**
	 * Ancestor names of the class currently examined in analyzeAssoc; analyzeAssocDest and the
	 * main method do not read it.
	 */
	ArrayList<String> allintrs=new ArrayList<String>();
	
	public MethodCallFromOneAssociatedWithLoop(
				ArrayList<Class<?>> classes ){
		this.classes=classes;
		}
	/**
	 * Records every superclass and every interface with its superinterfaces, recursing upward.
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
	 * A class is kept when some field's exact type is a listed interface that is neither its
	 * ancestor nor the class itself; e.g. a class with a field of interface type Shape it doesn't
	 * implement, where Shape is listed.
	 */
	public ArrayList<Class<?>> analyzeAssoc() {
		ArrayList<Class<?>> assoclasses = new ArrayList<Class<?>>();
		for (int i=0;i<classes.size();i++) {
			Class<?> mycls = classes.get(i);
			allintrs.clear();
			myfathers(mycls);
			for (int j=0;j<classes.size();j++) {
				Class<?> mycls1 = classes.get(j);
				String s = mycls1.getCanonicalName();
				for (Field field : mycls.getDeclaredFields())
				{
						String fieldnm = field.getType().getCanonicalName();
						if(fieldnm.equals(s) && !allintrs.contains(mycls1.getCanonicalName())
				        	 && mycls1.isInterface()) 
							if(!assoclasses.contains(mycls)&& !mycls.equals(mycls1)  ) assoclasses.add(mycls);
				}
			}
		}
		
		
		return assoclasses;
	}
/**
 * Matches on array fields: the interface's canonical name plus [] must equal the field type, so a
 * field Shape[] finds Shape while a plain Shape field does not. Ancestry is not checked here.
 */
public ArrayList<Class<?>> analyzeAssocDest(Class<?> cls) {
	ArrayList<Class<?>> assoclasses = new ArrayList<Class<?>>();
	
	for (int j=0;j<classes.size();j++) {
		Class<?> mycls1 = classes.get(j);
			for (Field field : cls.getDeclaredFields())
			{	
				String fieldnm = field.getType().getCanonicalName();
				String s = mycls1.getCanonicalName().concat("[]");
				if(fieldnm.equals(s) && cls!=mycls1 && mycls1.isInterface()) 
					if(!assoclasses.contains(mycls1)) 
								assoclasses.add(mycls1);
			}
		}
		
	return assoclasses;
}

public void methodCallFromOneAssociatedWithLoop(){


	
	ArrayList<Class<?>> assoc = analyzeAssoc();
		
	ArrayList<Class<?>> result = new ArrayList<Class<?>>();
	Connection conn=null;
	try {
		Class.forName("com.mysql.jdbc.Driver").newInstance();
	} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e1) {
		e1.printStackTrace();
	}
		// A failed connect lands in the outer catch with conn still null, so no class is processed
		// and finally skips the close.
		try {
			 conn = MysqlCon.connect();
		
		

		
			for (int i=0;i<assoc.size();i++) {
				Class<?> cls = assoc.get(i);
				ArrayList<Class<?>> assocdest = analyzeAssocDest(cls);
			try {
					
				ArrayList<String> calledMethod = new ArrayList<>();
			
				PreparedStatement classQuery = conn.prepareStatement("select * from list_class where class_name = ?");
				classQuery.setString(1, cls.getSimpleName().toLowerCase());
				ResultSet res = classQuery.executeQuery();
				res.last();	
					int count = res.getRow();
					// Only a unique list_class match for the lowercased simple name is analysed;
					// zero or several rows skip the class.
					if (count==1) { 		
					res.beforeFirst();
						res.next();
						    int clsid = res.getInt("class_id");    
							    ArrayList<Integer> ids= new ArrayList<Integer>();
								// Restricts ids to methods of this class whose stored
								// num_of_iterations is positive.
								PreparedStatement methodQuery = conn.prepareStatement("select method_id from list_method where method_class_id = ? and num_of_iterations > 0");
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
								for (int j = 0; j < assocdest.size(); j++) {
									Class<?> myfatherclass = assocdest.get(j);
									for (Method m : myfatherclass.getDeclaredMethods())
									{
										// Called names are compared exactly with declared method
										// names of each array-field interface; result keeps each
										// interface once.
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

			// Flag updates run before the connection is closed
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
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// Closes the connection on every path once it was opened, including after an
			// SQLException that escapes the per-class catch.
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
}
}

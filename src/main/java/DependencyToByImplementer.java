/*
 * Flags classes whose overriding methods return another loaded class and whose stored method
 * expressions name that class or one of its subclasses. dependency drives the work. doImplement
 * picks the candidates, myfathers fills allintrs with each candidate's ancestor names,
 * analyzeOverriders tests the candidate's methods against those ancestors, and isson refills
 * allsons to test descent. Both name lists are instance state that is cleared before each fill, so
 * calls on one instance must not interleave. Each matched class has the f1 counter in its flags
 * row raised by one.
 */
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;

import QualityCalculation.MysqlCon;

public class DependencyToByImplementer {
	/**
	 * All name lookups match against the lowercased simple names of these classes.
	 */
	ArrayList<Class <?>>classes;
	ArrayList<String> allintrs=new ArrayList<String>(); 
	ArrayList<String> allsons=new ArrayList<String>(); 
	public DependencyToByImplementer(ArrayList<Class <?>>classes){
		this.classes=classes;
	}
	public void myfathers(Class<?> mycls){
		
		Class<?> absfather= mycls.getSuperclass();
		if (absfather !=null){
			if (Modifier.isAbstract(absfather.getModifiers()))
				allintrs.add(absfather.getSimpleName().toLowerCase());
			myfathers(absfather);
		}
		Class<?>[] intrs= mycls.getInterfaces();
		ArrayList<Class<?>>myintrs=new ArrayList<Class<?>>(Arrays.asList(intrs));
		if (myintrs.size()>0){ 
			for (Class<?> currentintr:myintrs){
				allintrs.add(currentintr.getSimpleName().toLowerCase());
				myfathers(currentintr);
			}
		}
		
	}
	

/**
 * Performs the same walk as myfathers but collects into allsons, which isson clears before each
 * use.
 */
public void mysons(Class<?> mycls){
		
		Class<?> absfather= mycls.getSuperclass();
		if (absfather !=null){
			if (Modifier.isAbstract(absfather.getModifiers()))
				allsons.add(absfather.getSimpleName().toLowerCase());
			mysons(absfather);
		}
		Class<?>[] intrs= mycls.getInterfaces();
		ArrayList<Class<?>>myintrs=new ArrayList<Class<?>>(Arrays.asList(intrs));
		if (myintrs.size()>0){ 
			for (Class<?> currentintr:myintrs){
				allsons.add(currentintr.getSimpleName().toLowerCase());
				mysons(currentintr);
			}
		}
		
	}
/**
 * Returns true at the first method declared by a loaded class listed in myfathers that matches m
 * by name and parameter count. Parameter types are not compared, and the result is false when the
 * list is empty.
 */
public boolean analyzeOverriders(Method m,ArrayList<String>myfathers){
	
	for (int j=0;j<classes.size();j++){
	
	
	for (int i=0;i<myfathers.size();i++){
		String mycls=myfathers.get(i);
		if (mycls.equals(classes.get(j).getSimpleName().toLowerCase())){
		for (Method fmeth:classes.get(j).getDeclaredMethods()){
	
				if (m.getName()==fmeth.getName() && m.getParameterTypes().length== fmeth.getParameterTypes().length)
					return true;
			
		}
		
	}
	}}
	return false;
}
/**
 * Keeps each loaded class, once and in input order, that directly implements an interface or whose
 * direct superclass is abstract. An interface extending another interface also qualifies, but
 * interfaces that are only inherited do not count.
 */
public ArrayList<Class<?>> doImplement(){
	ArrayList<Class<?>>sons=new ArrayList<Class<?>>();
	
	for (int i=0;i<classes.size();i++){
		Class<?>mycls=classes.get(i);
		Class[]mycls1=mycls.getInterfaces();
		if (mycls1.length>0 && !sons.contains(mycls))
			sons.add(mycls);
		Class<?> absfather= mycls.getSuperclass();
		if (absfather !=null){
			if (Modifier.isAbstract(absfather.getModifiers()) && !sons.contains(mycls))
				sons.add(mycls);
			
		}
	
	}
	return sons;
}
	
/**
 * True when a loaded class named son has mysuperclass, matched by lowercased simple name, among
 * its abstract superclasses or interfaces. Overwrites allsons.
 */
public boolean isson(String son,Class<?>mysuperclass){
	for (int i=0;i<classes.size();i++){
		Class<?>cand=classes.get(i);
		if (cand.getSimpleName().toLowerCase().equals(son)){
			allsons.clear();
			mysons(cand);
			if (allsons.contains(mysuperclass.getSimpleName().toLowerCase()))
				return true;
		}
		
	}
	return false;
}
public void dependency(){
	ArrayList<Class<?>> sons=doImplement();
	
	ArrayList<String>total=new ArrayList<String>();
	Connection conn = null;
	{ 
		
		try {
				// A failure to load the driver is only printed, and the connection attempt still
				// runs.
				Class.forName("com.mysql.jdbc.Driver").newInstance();
			
			} catch (InstantiationException | IllegalAccessException  | ClassNotFoundException e2) {
			e2.printStackTrace();
			}
	}
	try{
		conn=MysqlCon.connect();
		
	}catch (SQLException  e1) {  
		e1.printStackTrace();	
		return;
	}
	Statement st = null;
	try {
		st = conn.createStatement();
	} catch (SQLException e1) {
		e1.printStackTrace();
	}

	for (int i=0;i<sons.size();i++){
		Class<?> mycls=sons.get(i);
		allintrs.clear();
		myfathers(mycls);

		for (int j=0;j<classes.size();j++){
			Class<?> mycls1=classes.get(j);
			
			for (Method m:mycls.getDeclaredMethods()){
				if (analyzeOverriders(m, allintrs) && m.getReturnType().getCanonicalName().equals(mycls1.getCanonicalName())){
		
					
					// The returned class must differ from the candidate and from all its
					// ancestors, so returning the candidate's own type or an abstraction it
					// implements is not counted.
					if (mycls1!=mycls && !allintrs.contains(mycls1.getSimpleName().toLowerCase())){
						try {
							ResultSet resclass = st.executeQuery("select class_id from list_class where class_Name ='"+mycls.getSimpleName().toLowerCase()+"'");
							resclass.next();
							int id=resclass.getInt("class_id");
							// Running this query on the same Statement closes resclass, which has
							// already been read.
							ResultSet resmeth=st.executeQuery("select method_id from list_method where method_class_id ='"+id+"' and method_name='"+m.getName().toLowerCase()+"'");

							if (resmeth.next()){
								
								int methid=resmeth.getInt("method_id");
								ResultSet resfield=st.executeQuery("select * from method_expression where expression_method_id ='"+methid+"'");
								while ( resfield.next()){ 

									// Only the text before the first "(" is compared, so
									// "widget(a,b)" yields "widget". A match with the returned
									// class's name, or with a subclass of it, records the
									// candidate once.
									if (resfield.getString("expression_second").substring(0, resfield.getString("expression_second").indexOf("(")).equals(mycls1.getSimpleName().toLowerCase())
											|| isson(resfield.getString("expression_second").substring(0, resfield.getString("expression_second").indexOf("(")), mycls1)
											)
										if (total.contains(mycls.getCanonicalName()))
											continue;
										else 
											total.add(mycls.getCanonicalName());
							}}
						}
							
							
						
							catch (SQLException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
// Reads f1 and writes back f1 + 1. Classes without a flags row are left unchanged.
for (int i=0;i<total.size();i++){
String f=total.get(i);

try {
	ResultSet res = st.executeQuery("select f1 from flags where className ='"+f+"'");
	if (res.next()){
		int f1=res.getInt(1);
		f1++;
		st.executeUpdate("UPDATE flags SET f1 = '"+f1+"'"+"WHERE className='"+f+"'");
		}
	}catch (SQLException e) {
	e.printStackTrace();}
}
	MysqlCon.close(conn);
}
}

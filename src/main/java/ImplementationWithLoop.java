/*
 * Flags classes that, inside a method recorded with loop iterations, call a method declared by one
 * of their abstract superclasses or interfaces. delegationInLoop gathers candidates with
 * doImplementAbstract, and myfathers fills the shared allintrs with each candidate's canonical
 * ancestor names. It then reads the candidate's looping methods and their call expressions from
 * the database and matches the called names against methods declared by loaded ancestors. Each
 * matched class has the f1 counter in its flags row raised by one.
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

public class ImplementationWithLoop {
	ArrayList<Class <?>>classes;
	ArrayList<String> allintrs=new ArrayList<String>(); 
	public ImplementationWithLoop(ArrayList<Class <?>>classes){
		this.classes=classes;
	}
	/**
	 * Keeps, in list order, each class that directly implements at least one interface. Duplicates
	 * in the input stay duplicated.
	 */
	public ArrayList<Class<?>> doImplement(ArrayList <Class <?>>classes){
		ArrayList<Class<?>> sonsofintr=new ArrayList <Class <?>>();
		for (int i=0;i<classes.size();i++){
			Class<?> mycls=(classes.get(i));
			Class[] mycls1= mycls.getInterfaces();
			if (mycls1.length>0){
				sonsofintr.add(mycls);	
			}
			
		}
		return sonsofintr;
	}
	/**
	 * Appends classes whose direct superclass is abstract and skips any already present, so a
	 * class with both an interface and an abstract superclass appears once.
	 */
	public ArrayList<Class<?>> doImplementAbstract(ArrayList <Class <?>>classes){
		ArrayList<Class<?>> sonsofintr=doImplement(classes);
		for (int i=0;i<classes.size();i++){
			Class<?> mycls=(classes.get(i));
			Class<?> mycls1= mycls.getSuperclass();
			if (mycls1!=null && Modifier.isAbstract(mycls1.getModifiers()))  {
				if (!sonsofintr.contains(mycls))
				sonsofintr.add(mycls);	
			}
			
		}
		return sonsofintr;
	}
	/**
	 * Works like a walk over all abstract superclasses and interfaces, but records canonical names
	 * such as "pkg.Outer.Inner", which are later compared with the canonical names of loaded
	 * classes.
	 */
	public void myfathers(Class<?> mycls){
		
		
		Class<?> absfather= mycls.getSuperclass();
		if (absfather !=null){
			if (Modifier.isAbstract(absfather.getModifiers()))
				allintrs.add(absfather.getCanonicalName());
			myfathers(absfather);
		}

		Class<?>[] intrs= mycls.getInterfaces();
		ArrayList<Class<?>>myintrs=new ArrayList<Class<?>>(Arrays.asList(intrs));
		if (myintrs.size()>0){ 
			for (Class<?> currentintr:myintrs){
				allintrs.add(currentintr.getCanonicalName());
				myfathers(currentintr);
			}
		}
		
	}
	
	
public void delegationInLoop(){
	ArrayList<Class<?>>sonsofintr=doImplementAbstract(this.classes);

	ArrayList<Class<?>>result=new ArrayList <Class <?>>();
	
	Connection conn = null;
	try {
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		
	} catch (InstantiationException | IllegalAccessException  | ClassNotFoundException e1) {
	e1.printStackTrace();
}
Statement st = null;
try {
	conn=MysqlCon.connect();
	st = conn.createStatement();
} catch (SQLException e) {
	e.printStackTrace();
	return;
}
		for (int i=0;i<sonsofintr.size();i++){
			Class<?> cls=sonsofintr.get(i);
			allintrs.clear();
			myfathers(cls);
			ArrayList<String>calledMethod=new ArrayList<String>();
			ArrayList<Integer>ids;
			try {
				// Looks the class up by lowercased simple name. It is processed only when exactly
				// one row matches, so missing or ambiguous names are skipped.
				ResultSet res = st.executeQuery("select * from list_class where class_name ='"+cls.getSimpleName().toLowerCase()+"'");
				res.last();    // moves cursor to the last row in ResultSet object
			    int count = res.getRow();
				if (count==1){res.beforeFirst();//moves cursor to the front of the ResultSet object
				res.next();
				int clsid=res.getInt("class_id");
				 ids = new ArrayList<Integer>();
					// The ids are copied into a list before further queries, because each new
					// query on st closes the previous ResultSet.
					ResultSet resmeth=st.executeQuery("select method_id from list_method where method_class_id ='"+clsid+"' and num_of_iterations > 0");
					while (resmeth.next()){
						int id=resmeth.getInt("method_id");
						ids.add(id);
					}
					for (int m=0;m<ids.size();m++){
						int currentmeth=ids.get(m);
						// The called names are also collected completely before matching, for the
						// same reason.
						ResultSet res2=st.executeQuery("select second_expression from call_expressions where expression_method_id ='"+currentmeth+"'");

						while (res2.next()){
							String calledmethod=res2.getString("second_expression");
							calledMethod.add(calledmethod);
						}
						
						
					}
					for (int k=0;k<calledMethod.size();k++){
						String currentcalledmethod=calledMethod.get(k);
						for (int j=0;j<classes.size();j++){
							Class<?> myfatherclass=classes.get(j);
							if (allintrs.contains(myfatherclass.getCanonicalName()))
							{
								for (Method m:myfatherclass.getDeclaredMethods()){
						
									// Compares by method name only and case-sensitively. Each
									// class is added to result at most once.
									if (m.getName().equals(currentcalledmethod)&& !result.contains(cls))
										result.add(cls);
								}
							}
						}
					}
					
						
					
				
				}
			}catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// Reads f1 by canonical name and writes back f1 + 1. A class without a flags row is left
		// unchanged.
		for (int i=0;i<result.size();i++){
			Class<?>f=result.get(i);
			
			try {
				ResultSet res = st.executeQuery("select f1 from flags where className ='"+f.getCanonicalName()+"'");
				if (res.next()){
					int f1=res.getInt(1);
					f1++;
					st.executeUpdate("UPDATE flags SET f1 = '"+f1+"'"+"WHERE className='"+f.getCanonicalName()+"'");
					}
				}catch (SQLException e) {
				e.printStackTrace();}
		}
	MysqlCon.close(conn);
}
}

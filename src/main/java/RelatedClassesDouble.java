/*
 * Derives pairwise relations between the classes in a fixed list and writes each found pair, with
 * a tag, as a row of related_classes_double. It combines reflection on the loaded classes with
 * lookups in a MySQL database that holds parsed classes, methods, fields and call expressions.
 * relations() is the driver: for each listed class it runs the association, collection,
 * method-call, parameter, inheritance, implementation and dependency checks, then inserts one row
 * per destination found. The fields allintrs and allsons are shared scratch lists filled by
 * myfathers and mysons, so callers clear them before each refill. Database lookups key a class by
 * its lowercased simple name.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;

import QualityCalculation.MysqlCon;

public class RelatedClassesDouble {

	/**
	 * The class universe; most checks only report destinations that are members of this list.
	 */
	ArrayList<Class<?>> classes;
	/**
	 * Canonical names of a class's abstract direct superclass and direct interfaces, appended by
	 * myfathers; cleared by methodCallToAssociatedByOverrider before each use.
	 */
	ArrayList<String> allintrs=new ArrayList<String>();
	/**
	 * Lowercased simple names of every abstract ancestor and every interface reachable through
	 * mysons; isson clears it before each walk.
	 */
	ArrayList<String> allsons=new ArrayList<String>();

	public RelatedClassesDouble(ArrayList<Class<?>> cval) {
		classes=cval;
	}
	public void myfathers(Class<?> mycls)
	{
		Class<?> absfather=mycls.getSuperclass();

		if(absfather!=null)
		{
			// A concrete superclass, Object included, is not recorded.
			if (Modifier.isAbstract(absfather.getModifiers()))
			{
				allintrs.add(absfather.getCanonicalName());
			}
		}
		Class<?>[] intrs=mycls.getInterfaces();
		ArrayList<Class<?>> myintrs=new ArrayList<Class<?>>(Arrays.asList(intrs));
		if(myintrs.size()>0)
		{
			for(Class<?> currentintr:myintrs)
			{
				allintrs.add(currentintr.getCanonicalName());
			}
		}
	}
	
	/**
	 * Walks the whole supertype graph recursively and recurses through every superclass, concrete
	 * or not, but only records abstract ones. For an interface getSuperclass returns null, so its
	 * superinterfaces are reached through getInterfaces. An interface reached by two paths is
	 * added twice, which does not change later contains checks.
	 */
	public void mysons(Class<?> mycls)
	{
		Class<?> absfather=mycls.getSuperclass();

		if(absfather!=null)
		{
			if (Modifier.isAbstract(absfather.getModifiers()))
			{
				allsons.add(absfather.getSimpleName().toLowerCase());
			}
			this.mysons(absfather);
		}
		Class<?>[] intrs=mycls.getInterfaces();
		ArrayList<Class<?>> myintrs=new ArrayList<Class<?>>(Arrays.asList(intrs));
		if(myintrs.size()>0)
		{
			for(Class<?> currentintr:myintrs)
			{
				allsons.add(currentintr.getSimpleName().toLowerCase());
				this.mysons(currentintr);
			}
		}
	}
	/**
	 * son must already be lowercase, because it is compared with lowercased simple names. For each
	 * listed class with that name, the ancestor set is rebuilt, and the method returns true when
	 * mycls is among its abstract ancestors or interfaces. For example, son "circle" where Circle
	 * extends abstract Shape, and mycls Shape, gives true. allsons is left holding the last
	 * candidate's set.
	 */
	public boolean isson(String son, Class<?> mycls)
	{
		for(int i=0;i<classes.size();i++)
		{
			Class<?> cand=classes.get(i);
			if(cand.getSimpleName().toLowerCase().equals(son))
			{
				allsons.clear();
				mysons(cand);
				if(allsons.contains(mycls.getSimpleName().toLowerCase()))
					return true;
			}
		}
		return false;
	}
	/**
	 * myfathers holds canonical names. A listed class whose name is in it counts as a match when
	 * it declares a method with m's name and the same parameter count. Parameter types are not
	 * compared, so an overload with equal arity also yields true.
	 */
	public boolean analyzeOverriders(Method m, ArrayList<String> myfathers )
	{
		boolean pred=false;
		for(int j=0;j<classes.size();j++)
		{

			for(int i=0;i<myfathers.size();i++)
			{
				String mycls=myfathers.get(i);

				if(mycls.equals(classes.get(j).getCanonicalName()))
				{

					for( Method fmeth:classes.get(j).getDeclaredMethods())
					{
						if(m.getName()==fmeth.getName())
						{

							if(m.getParameterTypes().length==fmeth.getParameterTypes().length)
							{
								return true;
							}
						}

					}
				}

			}
		}
		return pred;
	}
	/**
	 * Collects every listed class that has at least one direct interface or an abstract direct
	 * superclass. Each class appears once, in list order.
	 */
	public ArrayList<Class<?>> doImplement()
	{
		ArrayList<Class<?>> sons=new ArrayList<Class<?>>();
		for(int i=0;i<classes.size();i++)
		{
			Class<?> mycls=classes.get(i);
			Class<?>[] mycls1=mycls.getInterfaces();

			if(mycls1.length>0)
			{
				if(!sons.contains(mycls))
				{
					sons.add(mycls);
				}
			}
			//abstract mother class
			Class<?> absfather=mycls.getSuperclass();

			if(absfather!=null)
			{
				if (Modifier.isAbstract(absfather.getModifiers()))
				{
					if(!sons.contains(mycls))
					{
						sons.add(mycls);
					}
				}
			}

		}
		return sons;
	}
	/**
	 * Returns sources, not destinations: those classes in classes1 that declare a field whose type
	 * is exactly a listed class. Array and collection fields do not match because their canonical
	 * names differ from the element class.
	 */
	public ArrayList<Class<?>> analyzeAssoc(ArrayList<Class<?>> classes1)
	{
		//analyze association
		ArrayList<Class<?>> assoclasses=new ArrayList<Class<?>>();

		for(int i=0;i<classes1.size();i++)
		{
			Class<?> mycls=classes1.get(i);

			for(int j=0;j<classes.size();j++)
			{
				Class<?> mycls1=classes.get(j);

				String s=mycls1.getCanonicalName();
				for(Field field:mycls.getDeclaredFields())
				{
					String fieldnm=field.getType().getCanonicalName();
					if(fieldnm.equals(s))
					{
						if(!assoclasses.contains(mycls))
						{
							assoclasses.add(mycls);
						}
					}
				}

			}
		}
		return assoclasses;
	}
	/**
	 * Returns the listed classes used as the exact declared type of some field of cls. Inherited
	 * fields are not considered because getDeclaredFields is used.
	 */
	public ArrayList<Class<?>> analyzeAssocDest(Class<?> cls)
	{
		//analyze association
		ArrayList<Class<?>> assoclasses=new ArrayList<Class<?>>();


		for(int j=0;j<classes.size();j++)
		{
			Class<?> mycls1=classes.get(j);

			String s=mycls1.getCanonicalName();
			for(Field field:cls.getDeclaredFields())
			{
				String fieldnm=field.getType().getCanonicalName();
				if(fieldnm.equals(s))
				{
					if(!assoclasses.contains(mycls1))
					{
						assoclasses.add(mycls1);
					}
				}
			}

		}

		return assoclasses;
	}
	
	/**
	 * Finds classes that cls holds in plain fields and that declare a method whose name is called
	 * from cls's overriding methods. A method counts as overriding when analyzeOverriders matches
	 * it against cls's direct supertypes. Those supertypes themselves are excluded from the
	 * result.
	 */
	public ArrayList<Class<?>> methodCallToAssociatedByOverrider(Class<?> cls)
	{
		ArrayList<Class<?>> result=new ArrayList<Class<?>>();
		Connection conn=null;
		try {
			// Loading the driver class registers it with DriverManager; a failure is only printed,
			// and the connection attempt still runs.
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
			e.printStackTrace();
		}


		Statement st=null;
		try {
			conn=MysqlCon.connect();
			st=conn.createStatement();
		} catch (SQLException e) {
			e.printStackTrace();
			return result;
		} 
		// myfathers only appends, so without this the supertypes of previously analysed classes
		// would leak into the overrider test and the exclusion below.
		allintrs.clear();
		this.myfathers(cls);
		ArrayList<Class<?>> assocdestall=this.analyzeAssocDest(cls);
		ArrayList<String> calledMethod=new ArrayList<String>();
		try {
			ResultSet resClass=st.executeQuery("select * from list_class where class_name ='"+cls.getSimpleName().toLowerCase()+"'");
			int count=0;
			// Moving to the last row and reading its number gives the row count; beforeFirst then
			// rewinds so next() lands on the first row.
			resClass.last();
			count=resClass.getRow();
			// With no matching class row, or with several, no calls are analysed and the empty
			// result is returned.
			if(count==1)
			{
				resClass.beforeFirst();
				resClass.next();
				int clsid=resClass.getInt("class_id");
				ArrayList<Integer> ids=new ArrayList<Integer>();
				for(Method m:cls.getDeclaredMethods())
				{
					if(this.analyzeOverriders(m,allintrs))
					{
						// Stored method names are lowercase; overloads share a name, so several
						// ids may come back.
						ResultSet resmeth=st.executeQuery("select method_id from list_method where method_class_id ='"+clsid+"'and method_name ='"+m.getName().toLowerCase()+"'");
						while(resmeth.next())
						{
							int id=resmeth.getInt("method_id");

							ids.add(id);
						}
					}
				}
				// Every query on st closes the previous result set, so each id list and call list
				// is read fully before the next query runs.
				for(int m=0;m<ids.size();m++)
				{
					int currentmeth=ids.get(m);
					ResultSet resCalls=st.executeQuery("select second_expression from call_expressions where expression_method_id ='"+currentmeth+"'");
					while(resCalls.next())
					{
						String calledmethod=resCalls.getString("second_expression");

						calledMethod.add(calledmethod);
					}
				}
				for(int k=0;k<calledMethod.size();k++)
				{
					String currentcalledmethod=calledMethod.get(k);

					for(int j=0;j<assocdestall.size();j++)
					{
						Class<?> myfatherclass=assocdestall.get(j);

						for(Method m:myfatherclass.getDeclaredMethods())
						{
							// The call target text is compared exactly, including case, with the
							// Java method name.
							if(m.getName().equals(currentcalledmethod) )
							{
								// Direct supertypes are skipped twice over: the abstract
								// superclass and the interfaces by canonical name, and any direct
								// superclass, including a concrete one, by identity.
								if(!allintrs.contains(myfatherclass.getCanonicalName()))
								{
									if(!myfatherclass.equals(cls.getSuperclass()))
									{
										if(!result.contains(myfatherclass))
										{
											result.add(myfatherclass);
										}
									}
								}
							}
						}
					}
				}
				MysqlCon.close(conn);
				return result;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		MysqlCon.close(conn);
		return result;
	}
	/**
	 * Like methodCallToAssociatedByOverrider, but it takes call targets from every method of cls
	 * and keeps only associated classes that are interfaces or abstract. Supertypes are not
	 * excluded.
	 */
	public ArrayList<Class<?>> methodCallToAssociatedInterface(Class<?> cls)
	{

		ArrayList<Class<?>> assocall=analyzeAssoc(cls);
		ArrayList<Class<?>> result=new ArrayList<Class<?>>();
		Connection conn=null;
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
			e.printStackTrace();
		}


		Statement st=null;
		try {
			conn=MysqlCon.connect();
			st=conn.createStatement();
		} catch (SQLException e) {
			e.printStackTrace();
			return result;
		} 

		ArrayList<String> calledMethod=new ArrayList<String>();
		try {
			ResultSet resClass=st.executeQuery("select * from list_class where class_name ='"+cls.getSimpleName().toLowerCase()+"'");
			int count=0;
			resClass.last();
			count=resClass.getRow();
			if(count==1)
			{
				resClass.beforeFirst();
				resClass.next();
				int clsid=resClass.getInt("class_id");
				ArrayList<Integer> ids=new ArrayList<Integer>();

				ResultSet resmeth=st.executeQuery("select method_id from list_method where method_class_id ='"+clsid+"'");
				while(resmeth.next())
				{
					int id=resmeth.getInt("method_id");

					ids.add(id);
				}		


				for(int m=0;m<ids.size();m++)
				{
					int currentmeth=ids.get(m);
					ResultSet resCalls=st.executeQuery("select second_expression from call_expressions where expression_method_id ='"+currentmeth+"'");
					while(resCalls.next())
					{
						String calledmethod=resCalls.getString("second_expression");

						calledMethod.add(calledmethod);
					}
				}
				for(int k=0;k<calledMethod.size();k++)
				{
					String currentcalledmethod=calledMethod.get(k);
					for(int i=0;i<assocall.size();i++)
					{
						Class<?> mycls=assocall.get(i);
						for(Method m:mycls.getDeclaredMethods())
						{
							// && binds tighter than ||, so this reads as: the name matches and the
							// class is an interface, or the name matches and the class is
							// abstract.
							if(m.getName().equals(currentcalledmethod)&&mycls.isInterface()||m.getName().equals(currentcalledmethod)&&Modifier.isAbstract(mycls.getModifiers()))
							{

								if(!result.contains(mycls))
								{
									result.add(mycls);
								}

							}	   
						}
					}
				}
				MysqlCon.close(conn);
				return result;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		MysqlCon.close(conn);
		return result;
	}

	/**
	 * Returns destinations: the listed classes used as the exact type of a declared field of
	 * mycls. For example, a field of type Engine, with Engine listed, gives [Engine]. A field
	 * typed as mycls itself also counts here.
	 */
	public ArrayList<Class<?>> analyzeAssoc(Class<?> mycls)
	{
		//analyze association

		ArrayList<Class<?>> assoclasses=new ArrayList<Class<?>>();

		for(int j=0;j<classes.size();j++)
		{
			Class<?> mycls1=classes.get(j);

			String s=mycls1.getCanonicalName();
			for(Field field:mycls.getDeclaredFields())
			{
				String fieldnm=field.getType().getCanonicalName();
				if(fieldnm.equals(s))
				{
					if(!assoclasses.contains(mycls1))
					{
						assoclasses.add(mycls1);
					}
				}
			}


		}

		return assoclasses;
	}
	/**
	 * Finds the classes that mycls holds in array fields; mycls is the source,
	 * the element classes are the destinations.
	 */
	public ArrayList<Class<?>> analyzeAssocArray(Class<?> mycls){
		ArrayList<Class<?>> assoclasses=new ArrayList<Class<?>>();

		for(int j=0;j<classes.size();j++)
		{
			Class<?> mycls1=classes.get(j);

			String s=mycls1.getCanonicalName();
			// An array type's canonical name ends in "[]", for example "pkg.Node[]". Only
			// one-dimensional arrays match, because "pkg.Node[][]" ends differently.
			s=s.concat("[]");
			for(Field field:mycls.getDeclaredFields())
			{
				String fieldnm=field.getType().getCanonicalName();
				if(fieldnm.equals(s))
				{
					// Self-references are excluded, so a Node[] field inside Node is not reported.
					if(mycls!=mycls1)
					{
						if(!assoclasses.contains(mycls1))
						{
							assoclasses.add(mycls1);
						}
					}
				}
			}
		}
		return assoclasses;
	}
	/**
	 * Appends to the assoclasses list it receives and returns that same list. The test uses the
	 * field_type text stored for each field of mycls rather than reflection, because generic
	 * element types are erased at runtime.
	 */
	public ArrayList<Class<?>> analyzeAssocList(Class<?> mycls,ArrayList<Class<?>> assoclasses)
	{
		Connection conn=null;
		Statement st = null;
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		try {

			conn=MysqlCon.connect();

			System.out.println(mycls.getSimpleName());
			st=conn.createStatement();


			ResultSet resCls=st.executeQuery("select * from list_class where class_name ='"+mycls.getSimpleName().toLowerCase()+"'");
			int count=0;
			resCls.last();
			count=resCls.getRow();
			// Nothing is added unless exactly one class row matches.
			if(count==1)
			{
				resCls.beforeFirst();


				if(resCls.next()){
					int clsid=resCls.getInt("class_id");
					for(int j=0;j<classes.size();j++)
					{
						Class<?> mycls1=classes.get(j);

						for(Field field:mycls.getDeclaredFields())
						{
							String nm=field.getName();
							// The field row is matched by the exact Java field name plus the class
							// id. The query runs once per listed class and field pair.
							ResultSet resField=st.executeQuery("select * from list_field where field_name ='"+nm+"' and field_class_id ='"+clsid+"'");

							if(resField.next()){
								if(resField.getString("field_type").contains("arraylist<")){
									// The word boundary before the name and the ">" after it let
									// "arraylist<node>" match Node while "arraylist<mynode>" does
									// not.
									if((resField.getString("field_type")).matches(".*\\b" + mycls1.getSimpleName().toLowerCase() + ">.*")){
										if(!assoclasses.contains(mycls1))
											assoclasses.add(mycls1);}
								}
							}

						}
					}
				}
			}
		}catch (SQLException e) {
			e.printStackTrace();
		}
		finally{
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			} 
		}
		return assoclasses;
	}
	/**
	 * For each field whose declared type is exactly java.util.Vector, it scans mycls's recorded
	 * call expressions for add or addElement on that field. It then appends the parameter types of
	 * the calling method to the list it receives. Unlike the other checks, these types are not
	 * filtered against classes. Database and reflection exceptions propagate, and finally still
	 * closes the connection.
	 */
	public ArrayList<Class<?>> analyzeAssocVector(Class<?> mycls,ArrayList<Class<?>> assoclasses) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException{
		Connection conn=null;

		Class.forName("com.mysql.jdbc.Driver").newInstance();

		conn=MysqlCon.connect();
		try {
		Statement st=conn.createStatement(); 

		for(Field field:mycls.getDeclaredFields())
		{

			String nm=field.getName();

			if(field.getType().getCanonicalName().equals("java.util.Vector"))
			{
				ResultSet resClass=st.executeQuery("select * from list_class where class_name ='"+mycls.getSimpleName().toLowerCase()+"'");
				int count=0;
				resClass.last();
				count=resClass.getRow();

				if(count==1)
				{
					resClass.beforeFirst();
					resClass.next();
					int clsid=resClass.getInt("class_id");

					for(Method m:mycls.getDeclaredMethods())
					{
						// Only the first method row per name is used, so for overloads one id is
						// examined.
						ResultSet resmeth=st.executeQuery("select method_id from list_method where method_class_id ='"+clsid+"' AND method_name ='"+m.getName().toLowerCase()+"'");
						if(resmeth.next()){

							int id=resmeth.getInt("method_id");
							ResultSet resCalls=st.executeQuery("select * from call_expressions where expression_method_id ='"+id+"'");
							while(resCalls.next())

							{
								String calledmethod=resCalls.getString("second_expression");

								// The receiver text must equal the field name exactly. For
								// example, addItem(Item it) calling items.add(it) on a field named
								// items contributes Item.
								if((calledmethod.equals("addElement")||calledmethod.equals("add"))&&resCalls.getString("first_expression").equals(nm))
								{
									for(Class<?> t:m.getParameterTypes()){
										if(!assoclasses.contains(t)){
											assoclasses.add(t);	
										}
									}
								}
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
	 * Same scheme as analyzeAssocVector, for fields of exact type java.util.HashMap and calls to
	 * put. Every parameter type of the calling method is added, so register(String key, Handler h)
	 * calling map.put adds both String and Handler.
	 */
	public ArrayList<Class<?>> analyzeAssocHashmap(Class<?> mycls,ArrayList<Class<?>> assoclasses) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException{
		Connection conn=null;

		Class.forName("com.mysql.jdbc.Driver").newInstance();

		conn=MysqlCon.connect();
		try {
		Statement st=conn.createStatement(); 

		for(Field field:mycls.getDeclaredFields())
		{

			String nm=field.getName();

			if(field.getType().getCanonicalName().equals("java.util.HashMap"))
			{
				ResultSet resClass=st.executeQuery("select * from list_class where class_name ='"+mycls.getSimpleName().toLowerCase()+"'");
				int count=0;
				resClass.last();
				count=resClass.getRow();

				if(count==1)
				{
					resClass.beforeFirst();
					resClass.next();
					int clsid=resClass.getInt("class_id");

					for(Method m:mycls.getDeclaredMethods())
					{
						ResultSet resmeth=st.executeQuery("select method_id from list_method where method_class_id ='"+clsid+"' AND method_name ='"+m.getName().toLowerCase()+"'");
						if(resmeth.next()){

							int id=resmeth.getInt("method_id");
							ResultSet resCalls=st.executeQuery("select * from call_expressions where expression_method_id ='"+id+"'");
							while(resCalls.next())

							{
								String calledmethod=resCalls.getString("second_expression");

								if(calledmethod.equals("put")&&resCalls.getString("first_expression").equals(nm))
								{
									for(Class<?> t:m.getParameterTypes()){
										if(!assoclasses.contains(t)){
											assoclasses.add(t);	
										}
									}
								}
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
	 * Same scheme again, for fields whose type's canonical name is exactly util.WeakList and calls
	 * to add.
	 */
	public ArrayList<Class<?>> analyzeAssocWeakList(Class<?> mycls,ArrayList<Class<?>> assoclasses) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException{

		Connection conn=null;

		Class.forName("com.mysql.jdbc.Driver").newInstance();

		conn=MysqlCon.connect();
		try {
		Statement st=conn.createStatement(); 


		for(Field field:mycls.getDeclaredFields())
		{

			String nm=field.getName();


			if(field.getType().getCanonicalName().equals("util.WeakList"))
			{
				ResultSet resClass=st.executeQuery("select * from list_class where class_name ='"+mycls.getSimpleName().toLowerCase()+"'");
				int count=0;
				resClass.last();
				count=resClass.getRow();

				if(count==1)
				{
					resClass.beforeFirst();
					resClass.next();
					int clsid=resClass.getInt("class_id");

					for(Method m:mycls.getDeclaredMethods())
					{
						ResultSet resmeth=st.executeQuery("select method_id from list_method where method_class_id ='"+clsid+"' AND method_name ='"+m.getName().toLowerCase()+"'");
						if(resmeth.next()){

							int id=resmeth.getInt("method_id");
							ResultSet resCalls=st.executeQuery("select * from call_expressions where expression_method_id ='"+id+"'");
							while(resCalls.next())

							{
								String calledmethod=resCalls.getString("second_expression");

								if(calledmethod.equals("add")&&resCalls.getString("first_expression").equals(nm))
								{
									for(Class<?> t:m.getParameterTypes()){
										if(!assoclasses.contains(t)){
											assoclasses.add(t);	
										}
									}
								}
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
	 * A listed class counts as a dependency when a method of mycls returns exactly that class and
	 * a recorded expression in that method constructs it or a subtype. The constructed type is
	 * read as the text before "(", compared with the class's lowercased simple name or checked
	 * through isson.
	 */
	public ArrayList<Class<?>> dependency(Class<?> mycls)
	{
		Connection conn=null;
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		try {
			conn=MysqlCon.connect();
		} catch (SQLException e) {
			e.printStackTrace();
			return new ArrayList<Class<?>>();
		}
		Statement st=null;
		try {
			st = conn.createStatement();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		ArrayList<Class<?>> dependent=new ArrayList<Class<?>>();
		try {
			// Only the first matching class row is used; there is no row-count check here.
			ResultSet resclass=st.executeQuery("select class_id from list_class where class_Name ='"+mycls.getSimpleName().toLowerCase()+"'");
			if(resclass.next())
			{
				int id=resclass.getInt("class_id");
				for(int j=0;j<classes.size();j++)
				{
					Class<?> mycls1=classes.get(j);
					for(Method m:mycls.getDeclaredMethods())
					{
						if(m.getReturnType().getCanonicalName().equals(mycls1.getCanonicalName()))
						{
							ResultSet resmeth=st.executeQuery("select method_id from list_method where method_class_id ='"+id+"' and method_name='"+m.getName().toLowerCase()+"'");
							if(resmeth.next())
							{
								int methid=resmeth.getInt("method_id");
								ResultSet resfield=st.executeQuery("select * from method_expression where expression_method_id ='"+methid+"'");
								while(resfield.next())
								{
									// Expressions without "(" are skipped. For example,
									// "circle(r)" yields "circle", which matches Shape when the
									// listed Circle has abstract Shape as an ancestor.
									if(resfield.getString("expression_second").contains("(")){
										if(resfield.getString("expression_second").substring(0, resfield.getString("expression_second").indexOf("(")).equals(mycls1.getSimpleName().toLowerCase())||this.isson(resfield.getString("expression_second").substring(0, resfield.getString("expression_second").indexOf("(")), mycls1))
										{
											if(!dependent.contains(mycls1))
												dependent.add(mycls1);
										}
									}
								}

							}

						}
					}

				}
				MysqlCon.close(conn);
				return dependent;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		MysqlCon.close(conn);
		return dependent;
	}
	
	/**
	 * Returns the listed classes that appear, by identity, as a parameter type of any declared
	 * method of mycls, each once. mycls itself is included if one of its methods takes its own
	 * type.
	 */
	public ArrayList<Class<?>> methodWithAnotherClassParameter(Class<?> mycls)
	{
		ArrayList<Class<?>> total=new ArrayList<Class<?>>();
		for(int j=0;j<classes.size();j++)
		{
			Class<?> fathercls=classes.get(j);
			for(Method meth:mycls.getDeclaredMethods())
			{
				Class<?>[] parameterTypes= meth.getParameterTypes();	
				for(Class<?> parameterType:parameterTypes)
				{
					if(parameterType==fathercls)
					{
						if(!total.contains(fathercls))
							total.add(fathercls);
					}
				}
			}
		}
		return total;
	}
	/**
	 * Counts the superclass chain above cls. A extends B gives B and Object, so j is 2 and the
	 * result is true. A plain class has only Object, so j is 1 and the result is false. An
	 * interface or Object gives 0.
	 */
	public boolean inheritance(Class<?> cls)
	{
		int j=0;
		Class<?> mycls1=cls.getSuperclass();
		while(mycls1!=null)
		{				
			mycls1=mycls1.getSuperclass();
			j++;
		}
		if(j>1){
			return true;
		}
		return false;
	}
	/**
	 * Returns only the direct interfaces of cls, without repeats; interfaces of its superclasses
	 * are not included.
	 */
	public ArrayList<Class<?>> implementation(Class<?> cls)
	{
		ArrayList<Class<?>> inherits=new ArrayList<Class<?>>();
		Class<?>[] mycls1=cls.getInterfaces();
		ArrayList<Class<?>> myfathers=new ArrayList<Class<?>>(Arrays.asList(mycls1));
		if(mycls1.length>0)
		{
			for(int i=0;i<myfathers.size();i++)
			{
				Class<?> currentfather=myfathers.get(i);
				if(!inherits.contains(currentfather))
				{
					inherits.add(currentfather);
				}
			}
			return inherits;
		}
		return inherits;
	}
	/**
	 * Opens one connection for the insertions; each helper opens and closes its own connection.
	 */
	public void relations() throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException
	{
		Connection conn=null;
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
			e.printStackTrace();
		}


		Statement st=null;
		try {
			conn=MysqlCon.connect();
			st=conn.createStatement();
		} catch (SQLException e) {
			e.printStackTrace();
			return;
		}
		for(int i=0;i<classes.size();i++)
		{
			Class<?> cls=classes.get(i);
			ArrayList<Class<?>> assoclassesone=new ArrayList<Class<?>>();
			ArrayList<Class<?>> assoclassesmany=new ArrayList<Class<?>>();
			ArrayList<Class<?>> assoclassesmanylist=new ArrayList<Class<?>>();
			ArrayList<Class<?>> assoclassesmanyfinal=new ArrayList<Class<?>>();
			ArrayList<Class<?>> assoclassesmanyhash=new ArrayList<Class<?>>();
			ArrayList<Class<?>> assoclassesmanyweak=new ArrayList<Class<?>>();
			ArrayList<Class<?>> imp=new ArrayList<Class<?>>();
			ArrayList<Class<?>> dependent=new ArrayList<Class<?>>();
			ArrayList<Class<?>> calledmethods=new ArrayList<Class<?>>();
			ArrayList<Class<?>> calledclasses=new ArrayList<Class<?>>();
			ArrayList<Class<?>> methodParams=new ArrayList<Class<?>>();
			// Single-valued field associations; these rows are tagged one-to-one below.
			assoclassesone=this.analyzeAssoc(cls);
			// The array result list is threaded through the ArrayList, Vector, HashMap and
			// WeakList checks. Each appends to and returns the same list, so assoclassesmanyweak
			// ends up holding the union of all collection destinations.
			assoclassesmany=this.analyzeAssocArray(cls);
			assoclassesmanylist=this.analyzeAssocList(cls, assoclassesmany);
			// These three checks throw checked exceptions that relations declares, so a failure in
			// them stops the whole run. The other checks print errors and continue.
			assoclassesmanyfinal=this.analyzeAssocVector(cls, assoclassesmanylist);
			assoclassesmanyhash=this.analyzeAssocHashmap(cls, assoclassesmanyfinal);
			assoclassesmanyweak=this.analyzeAssocWeakList(cls, assoclassesmanyhash);
			calledmethods=this.methodCallToAssociatedByOverrider(cls);	   
			calledclasses=this.methodCallToAssociatedInterface(cls);
			imp=this.implementation(cls);
			methodParams=this.methodWithAnotherClassParameter(cls);
			

// INSERTION PHASE

			for(int k=0;k<assoclassesone.size();k++)
			{
				// One row per pair. A failed insert is printed and the remaining rows are still
				// written. Nothing prevents the same pair from being written again under another
				// tag or on a later run.
				Class<?> assoc=assoclassesone.get(k);

				try {
					st.executeUpdate("INSERT INTO related_classes_double (source,destination,tag )\r\n"+
							"VALUES ('"+cls.getCanonicalName()+"','"+assoc.getCanonicalName()+"','"+"onetooneassociation')");

				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			for(int k=0;k<assoclassesmanyweak.size();k++)
			{
				Class<?> assoc=assoclassesmanyweak.get(k);

				try {
					st.executeUpdate("INSERT INTO related_classes_double (source,destination,tag )\r\n"+
							"VALUES ('"+cls.getCanonicalName()+"','"+assoc.getCanonicalName()+"','"+"onetomanyassociation')");

				} catch (SQLException e) {
					e.printStackTrace();
				}

			}
			for(int k=0;k<calledmethods.size();k++)
			{
				Class<?> assoc=calledmethods.get(k);

				try {
					st.executeUpdate("INSERT INTO related_classes_double (source,destination,tag )\r\n"+
							"VALUES ('"+cls.getCanonicalName()+"','"+assoc.getCanonicalName()+"','"+"methodcall')");

				} catch (SQLException e) {
					e.printStackTrace();
				}

			}	
			for(int k=0;k<calledclasses.size();k++)
			{
				Class<?> assoc=calledclasses.get(k);

				try {
					st.executeUpdate("INSERT INTO related_classes_double (source,destination,tag )\r\n"+
							"VALUES ('"+cls.getCanonicalName()+"','"+assoc.getCanonicalName()+"','"+"methodcalltoassociatedinterface')");

				} catch (SQLException e) {
					e.printStackTrace();
				}

			}
			for(int k=0;k<methodParams.size();k++)
			{
				Class<?> dest=methodParams.get(k);

				try {
					st.executeUpdate("INSERT INTO related_classes_double (source,destination,tag )\r\n"+
							"VALUES ('"+cls.getCanonicalName()+"','"+dest.getCanonicalName()+"','"+"methodparameter')");

				} catch (SQLException e) {
					e.printStackTrace();
				}


			}


			// A superclass row is written only when inheritance is true, so Object is not written
			// as a destination here.
			if(this.inheritance(cls))
			{
				try {
					st.executeUpdate("INSERT INTO related_classes_double (source,destination,tag )\r\n"+
							"VALUES ('"+cls.getCanonicalName()+"','"+cls.getSuperclass().getCanonicalName()+"','"+"inheritance')");

				} catch (SQLException e) {
					e.printStackTrace();
				}

			}
			for(int k=0;k<imp.size();k++)
			{
				Class<?> dest=imp.get(k);

				try {
					st.executeUpdate("INSERT INTO related_classes_double (source,destination,tag )\r\n"+
							"VALUES ('"+cls.getCanonicalName()+"','"+dest.getCanonicalName()+"','"+"implementation')");

				} catch (SQLException e) {
					e.printStackTrace();
				}

			}
			// Computed after the other inserts; it calls isson, which clears and refills allsons.
			dependent=this.dependency(cls);
			for(int k=0;k<dependent.size();k++)
			{
				Class<?> dest=dependent.get(k);
				try {
					st.executeUpdate("INSERT INTO related_classes_double (source,destination,tag )\r\n"+
							"VALUES ('"+cls.getCanonicalName()+"','"+dest.getCanonicalName()+"','"+"dependency')");

				} catch (SQLException e) {
					e.printStackTrace();
				}
			}


		}
		MysqlCon.close(conn);
	}	

}

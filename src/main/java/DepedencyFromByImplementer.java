/*
 * Finds return-type dependencies from classes that directly implement an interface or extend an
 * abstract class. A declared method qualifies when it matches a method of one of its abstract
 * ancestors or interfaces and returns another listed class. Its method_expression rows are then
 * read, and the returned class is recorded if an expression's callee names it or names a class
 * that has it among its abstract ancestors or interfaces. Each recorded class gets one added to f1
 * in flags. Classes are identified by lowercase simple name, and allintrs and allsons are scratch
 * lists filled by myfathers and mysons.
 */
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;

import QualityCalculation.MysqlCon;

public class DepedencyFromByImplementer {

	ArrayList<Class<?>> classes;
	ArrayList<String> allintrs = new ArrayList<String>();
	ArrayList<String> allsons = new ArrayList<String>();

	public DepedencyFromByImplementer(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}

	/**
	 * Finds the lowercase ancestor names among the listed classes and returns true at the first
	 * declared method there with a matching name and the same parameter count; parameter types are
	 * not compared, and ancestors outside the list are ignored.
	 */
	public boolean analyzeOverriders(Method m, ArrayList<String> myfathers) {
		for (int j = 0; j < classes.size(); j++) {
			for (int i = 0; i < myfathers.size(); ++i) {
				String mycls = myfathers.get(i);
				if (mycls.equals(classes.get(j).getSimpleName().toLowerCase())) {
					for (Method fmeth : classes.get(j).getDeclaredMethods()) {

						if (m.getName() == fmeth.getName()
								&& m.getParameterTypes().length == fmeth.getParameterTypes().length) {

							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Only direct links count; a class whose interfaces or abstract superclass sit further up the
	 * chain is not returned.
	 */
	public ArrayList<Class<?>> doImplement() {
		ArrayList<Class<?>> sons = new ArrayList<Class<?>>();
		for (int i = 0; i < classes.size(); i++) {
			Class<?> mycls = classes.get(i);
			Class[] mycls1 = mycls.getInterfaces();
			if (mycls1.length > 0) {
				if (!sons.contains(mycls)) {
					sons.add(mycls);
				}
			}
			Class<?> absfather = mycls.getSuperclass();
			if (absfather != null) {
				if (Modifier.isAbstract(absfather.getModifiers())) {
					if (!sons.contains(mycls)) {
						sons.add(mycls);
					}
				}
			}
		}
		return sons;
	}

	/**
	 * Fills allintrs with the lowercase simple names of abstract superclasses up the chain plus
	 * every interface and superinterface.
	 */
	public void myfathers(Class<?> mycls) {
		Class<?> absfather = mycls.getSuperclass();
		if (absfather != null) {
			if (Modifier.isAbstract(absfather.getModifiers())) {
				allintrs.add(absfather.getSimpleName().toLowerCase());
			}
			myfathers(absfather);
		}
		Class<?>[] intrs = mycls.getInterfaces();
		ArrayList<Class<?>> myintrs = new ArrayList<Class<?>>(Arrays.asList(intrs));
		if (myintrs.size() > 0) {
			for (Class<?> currentintr : myintrs) {
				allintrs.add(currentintr.getSimpleName().toLowerCase());
				myfathers(currentintr);
			}
		}
	}

	/**
	 * Runs the same walk into allsons, collecting the abstract ancestors and interfaces of mycls.
	 */
	public void mysons(Class<?> mycls) {
		Class<?> absfather = mycls.getSuperclass();
		if (absfather != null) {
			if (Modifier.isAbstract(absfather.getModifiers())) {
				allsons.add(absfather.getSimpleName().toLowerCase());
			}
			mysons(absfather);
		}
		Class<?>[] intrs = mycls.getInterfaces();
		ArrayList<Class<?>> myintrs = new ArrayList<Class<?>>(Arrays.asList(intrs));
		if (myintrs.size() > 0) {
			for (Class<?> currentintr : myintrs) {
				allsons.add(currentintr.getSimpleName().toLowerCase());
				mysons(currentintr);
			}
		}
	}

	/**
	 * True when a listed class named son has mycls among its abstract ancestors or interfaces; for
	 * example, son "circle" for a class Circle implementing Shape gives true when mycls is Shape.
	 * It works in allsons, so the allintrs that dependency is still using stays intact.
	 */
	public boolean isson(String son, Class<?> mycls) {
		for (int i = 0; i < classes.size(); ++i) {
			Class<?> cand = classes.get(i);
			if (cand.getSimpleName().toLowerCase().equals(son)) {
				allsons.clear();
				mysons(cand);
				if (allsons.contains(mycls.getSimpleName().toLowerCase())) {
					return true;
				}
			}

		}
		return false;
	}

	public void dependency() {
		ArrayList<Class<?>> sons = doImplement();
		ArrayList<String> total = new ArrayList<String>();
		Connection conn = null;
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}
		try {
			conn = MysqlCon.connect();
		} catch (SQLException e1) {
			e1.printStackTrace();
			return;
		}
		Statement st = null;
		try {
			st = conn.createStatement();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		for (int i = 0; i < sons.size(); i++) {
			Class<?> mycls = sons.get(i);
			// Cleared per class because myfathers only appends.
			allintrs.clear();
			myfathers(mycls);
			for (int j = 0; j < classes.size(); j++) {
				Class<?> mycls1 = classes.get(j);
				for (Method m : mycls.getDeclaredMethods()) {
					if (analyzeOverriders(m, allintrs)) {
						if (m.getReturnType().getCanonicalName().equals(mycls1.getCanonicalName())) {
							if (mycls1 != mycls) {
								try {
									// The method id is found through its class id, both looked up
									// by lowercase name; only the first method row with that name
									// is used, so overloads share one lookup.
									PreparedStatement classQuery = conn.prepareStatement("select class_id from list_class where class_Name = ?");
									classQuery.setString(1, mycls.getSimpleName().toLowerCase());
									ResultSet resclass = classQuery.executeQuery();
									resclass.next();
									int id = resclass.getInt("class_id");
									classQuery.close();
									PreparedStatement methodQuery = conn.prepareStatement("select method_id from list_method where method_class_id = ? and method_name = ?");
									methodQuery.setInt(1, id);
									methodQuery.setString(2, m.getName().toLowerCase());
									ResultSet resmeth = methodQuery.executeQuery();
									if (resmeth.next()) {
										int methid = resmeth.getInt("method_id");
										ResultSet resfield = st.executeQuery("select * from method_expression where expression_method_id ='" + methid + "'");
										while (resfield.next()) {
											// The callee is the text before the first "(", so
											// "square(2)" gives "square". It counts when it equals
											// the returned class's lowercase simple name, or names
											// a listed class that has the returned class as an
											// abstract ancestor or interface.
											if ((resfield.getString("expression_second").substring(0, resfield.getString("expression_second").indexOf("(")).equals(mycls1.getSimpleName().toLowerCase())) || (isson(resfield.getString("expression_second").substring(0, resfield.getString("expression_second").indexOf("(")),mycls1))) {
												if (!total.contains(mycls1.getCanonicalName())) {
													total.add(mycls1.getCanonicalName());
												}
											}
										}
									}
									methodQuery.close();
								} catch (SQLException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
		}

		// Adds one to f1 per recorded canonical name; names with no flags row are skipped.
		for (int i = 0; i < total.size(); i++) {
			String f = total.get(i);
			try (PreparedStatement select = conn.prepareStatement("select f1 from flags where className = ?")) {
				select.setString(1, f);
				ResultSet res = select.executeQuery();
				if (res.next()) {
					int f1 = res.getInt(1);
					f1++;
					try (PreparedStatement update = conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className = ?")) {
						update.setInt(1, f1);
						update.setString(2, f);
						update.executeUpdate();
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		MysqlCon.close(conn);
	}

}

/*
 * Increments the flags f1 counter of each analysed ancestor (abstract superclass or interface)
 * that declares a method the class also declares, when the database records that ancestor method
 * calling itself. myfathers fills the shared allintrs list with one class's ancestor names.
 * analyzeOverridden tests whether the class has a matching method. implementedMethodCallsItself
 * drives both and reads list_class, list_method and method_method_relations.
 */
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import QualityCalculation.MysqlCon;

public class ImplementedMethodCallsItself {
	ArrayList<Class<?>> classes;
	/**
	 * Ancestor names from the latest myfathers walk; reused across classes, so it is cleared
	 * before each walk.
	 */
	ArrayList<String> allintrs = new ArrayList<String>();

	public ImplementedMethodCallsItself(ArrayList<Class<?>> c) {
		this.classes = c;
	}

	public void myfathers(Class<?> mycls) {

		Class<?> absfather = mycls.getSuperclass();

		if (absfather != null) {
			if (Modifier.isAbstract(absfather.getModifiers())) {
				allintrs.add(absfather.getCanonicalName());
			}

			myfathers(absfather);

		}
		Class<?>[] intrs = mycls.getInterfaces();

		ArrayList<Class<?>> myintrs = new ArrayList<Class<?>>(Arrays.asList(intrs));

		if (myintrs.size() > 0) {
			for (Class<?> currentintr : myintrs) {
				allintrs.add(currentintr.getCanonicalName());
				myfathers(currentintr);
			}

		} else {
			return;
		}
	}

	public boolean analyzeOverridden(Method m, Class<?> mycls) {

		// Returns true at the first method declared directly on mycls that passes the name test
		// and has as many parameters as m; methods mycls only inherits are not searched.
		for (Method fmeth : mycls.getDeclaredMethods()) {
			if (m.getName() == fmeth.getName() && (m.getParameterTypes().length == fmeth.getParameterTypes().length)) {
				return true;
			}

		}
		return false;
	}

	public void implementedMethodCallsItself() {

		ArrayList<String> totalfathers = new ArrayList<String>();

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

		for (int i = 0; i < classes.size(); i++) {
			Class<?> cls = classes.get(i);

			allintrs.clear();
			myfathers(cls);

			for (int j = 0; j < classes.size(); j++) {

				Class<?> candidatefather = classes.get(j);
				// An ancestor shared by several classes is examined once per class, but
				// totalfathers keeps it from being flagged twice.
				if (allintrs.contains(candidatefather.getCanonicalName())) {

					for (Method fmeth : candidatefather.getDeclaredMethods()) {
						if (analyzeOverridden(fmeth, cls)) {
							try {
								PreparedStatement classQuery = conn.prepareStatement("select * from list_class where class_name = ?");
								classQuery.setString(1, candidatefather.getSimpleName().toLowerCase());
								ResultSet res = classQuery.executeQuery();
								res.last();
								int count = res.getRow();
								// Exactly one list_class row must match the ancestor's lowercased
								// simple name, otherwise this method is skipped.
								if (count == 1) {
									res.beforeFirst();
									res.next();
									int clsid = res.getInt("class_id");

									PreparedStatement methodQuery = conn.prepareStatement("select method_id from list_method where method_class_id = ? and method_name = ?");
									methodQuery.setInt(1, clsid);
									methodQuery.setString(2, fmeth.getName().toLowerCase());
									ResultSet resmeth = methodQuery.executeQuery();
									// If several list_method rows share the lowercased name, only
									// the first is used.
									if (resmeth.next()) {
										int id = resmeth.getInt("method_id");

										PreparedStatement relationQuery = conn.prepareStatement("select calling_method_id from method_method_relations where method_id = ?");
										relationQuery.setInt(1, id);
										ResultSet res2 = relationQuery.executeQuery();
										while (res2.next()) {
											int calledmethod = res2.getInt("calling_method_id");
											// A relation row whose calling_method_id equals the
											// method's own id means the method calls itself, and
											// this is what flags the ancestor.
											if (calledmethod == id) {
												if (!totalfathers.contains(candidatefather.getCanonicalName())) {
													totalfathers.add(candidatefather.getCanonicalName());
												}
											}
										}

									}
								}
							} catch (SQLException e) {
								e.printStackTrace();
							}

						}
					}

				}
			}
		}
		
		//update flags table

		for (int i = 0; i < totalfathers.size(); i++) {
			String f = totalfathers.get(i);
			int f1;
			try {
				PreparedStatement flagQuery = conn.prepareStatement("select f1 from flags where className = ?");
				flagQuery.setString(1, f);
				ResultSet resf = flagQuery.executeQuery();
				// Missing flags rows are skipped; existing ones get f1 plus one.
				if (resf.next()) {
					f1 = resf.getInt(1);
					f1++;
				} else {
					continue;
				}

				PreparedStatement flagUpdate = conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className = ?");
				flagUpdate.setInt(1, f1);
				flagUpdate.setString(2, f);
				flagUpdate.executeUpdate();

			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
		MysqlCon.close(conn);
	}

}

/*
 * Increments the flags f1 counter of each analysed ancestor (abstract superclass or interface)
 * that declares a method, matched by analyzeOverridden in some listed class, with a parameter
 * whose type is itself one of the analysed classes. myfathers fills the shared allintrs list with
 * a class's ancestor names, and that list is cleared before each walk. The matching uses
 * reflection only; the database is touched just for the final flag update.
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

public class ImplementedMethodWithAnotherClassParameter {
	ArrayList<Class<?>> classes;
	ArrayList<String> allintrs = new ArrayList<String>();

	public ImplementedMethodWithAnotherClassParameter(ArrayList<Class<?>> c) {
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

	/**
	 * True at the first method declared directly on mycls that passes the name test and has the
	 * same parameter count as m.
	 */
	public boolean analyzeOverridden(Method m, Class<?> mycls) {

		for (Method fmeth : mycls.getDeclaredMethods()) {
			if (m.getName() == fmeth.getName() && (m.getParameterTypes().length == fmeth.getParameterTypes().length)) {
				return true;
			}

		}
		return false;
	}

	public void implementedMethodWithAnotherClassParameter() {

		ArrayList<Class<?>> total = new ArrayList<Class<?>>();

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
		} catch (SQLException e) {
			e.printStackTrace();
			// Without a connection the analysis is not run at all.
			return;
		}


		for (int i = 0; i < classes.size(); i++) {
			Class<?> cls = classes.get(i);

			allintrs.clear();
			myfathers(cls);

			for (int j = 0; j < classes.size(); j++) {

				Class<?> candidatefather = classes.get(j);
				if (allintrs.contains(candidatefather.getCanonicalName())) {

					for (Method fmeth : candidatefather.getDeclaredMethods()) {
						if (analyzeOverridden(fmeth, cls)) {

							// Parameter types are compared by Class identity, so only exact listed
							// types count. For example, a father method run(Engine) flags the
							// father when Engine is in classes, while run(Engine[]) or run(Object)
							// does not. The type may even be the father or the son itself.
							for (int k = 0; k < classes.size(); k++) {
								Class<?> anotherclass = classes.get(k);

								for (Class parameterType : fmeth.getParameterTypes()) {
									if (parameterType == anotherclass) {
										// total holds Class objects, so each ancestor is flagged
										// at most once per run.
										if (!total.contains(candidatefather)) {
											total.add(candidatefather);
										}
									}
								}

							}

						}
					}
				}
			}
		}

		for (int i = 0; i < total.size(); i++) {

			Class<?> f = total.get(i);
			int f1;
			try {

				PreparedStatement flagQuery = conn.prepareStatement("select f1 from flags where className = ?");
				// flags rows are keyed by canonical name, as PackReader stores them.
				flagQuery.setString(1, f.getCanonicalName());
				ResultSet res = flagQuery.executeQuery();
				if (res.next()) {
					f1 = res.getInt(1);
					f1++;
				} else {
					continue;
				}

				PreparedStatement flagUpdate = conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className = ?");
				flagUpdate.setInt(1, f1);
				flagUpdate.setString(2, f.getCanonicalName());
				flagUpdate.executeUpdate();

			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
		MysqlCon.close(conn);

	}

}

/*
 * Adds one to the flags table's f1 counter for each analysed ancestor (abstract superclass or
 * interface) that declares a method whose name appears among the call expressions recorded for one
 * of its son classes. doImplementAbstract picks the sons. myfathers fills the shared allintrs list
 * with a son's ancestor names. calledByHisSon matches database call data against those names.
 * allintrs is reused across sons, so it must be cleared before each myfathers call.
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

public class ImplementedInterface {
	ArrayList<Class<?>> classes;
	/**
	 * Canonical names gathered by myfathers; callers clear it before a fresh walk, and it may hold
	 * duplicates when one interface is reached by two paths.
	 */
	ArrayList<String> allintrs = new ArrayList<String>();

	public ImplementedInterface(ArrayList<Class<?>> c) {
		this.classes = c;
	}
	//Detection of suspicious classes that implement an interface
	public ArrayList<Class<?>> doImplement(ArrayList<Class<?>> classes) {
		ArrayList<Class<?>> sonsofintr = new ArrayList<Class<?>>();
		for (int i = 0; i < classes.size(); i++) {
			Class<?> mycls = classes.get(i);
			// getInterfaces lists only interfaces declared directly on the class, so a class that
			// inherits an interface solely through its superclass is not kept here.
			Class[] mycls1 = mycls.getInterfaces();
			if (mycls1.length > 0) {
				sonsofintr.add(mycls);
			}
		}
		return sonsofintr;
	}
	// also add the classes whose direct superclass is abstract
	public ArrayList<Class<?>> doImplementAbstract(ArrayList<Class<?>> classes) {
		ArrayList<Class<?>> sons = doImplement(classes);
		for (int i = 0; i < classes.size(); i++) {
			Class<?> mycls = classes.get(i);
			Class<?> mycls1 = mycls.getSuperclass();
			if (mycls1 != null) {
				// The contains check stops a class that both implements an interface and extends
				// an abstract class from being listed twice.
				if (Modifier.isAbstract(mycls1.getModifiers()) && !sons.contains(mycls)) {
					sons.add(mycls);
				}
			}
		}
		return sons;
	}
	//Collects all abstract fathers and interfaces of a class
	public void myfathers(Class<?> mycls) {

		Class<?> absfather;
		absfather = mycls.getSuperclass();

		if (absfather != null) {
			if (Modifier.isAbstract(absfather.getModifiers())) {
				allintrs.add(absfather.getCanonicalName());
			}

			// Non-abstract superclasses are not recorded, but the recursion still passes through
			// them, so an abstract grandparent above a concrete parent is found.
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
	//Flags the fathers that declare a method called from the son's methods
	public void calledByHisSon() {

		ArrayList<Class<?>> sonsofintr = doImplementAbstract(classes);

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
			// Without a connection nothing is analysed and no flags change.
			return;
		}

		for (int i = 0; i < sonsofintr.size(); i++) {

			Class<?> cls = sonsofintr.get(i);

			allintrs.clear();
			myfathers(cls);

			ArrayList<String> calledMethod = new ArrayList<String>();

			try {
				PreparedStatement classQuery = conn.prepareStatement("select * from list_class where class_name = ?");
				classQuery.setString(1, cls.getSimpleName().toLowerCase());
				ResultSet res = classQuery.executeQuery();
				// The row count comes from jumping to the last row; only a son whose lowercased
				// simple name matches exactly one list_class row is analysed.
				res.last();
				int count = res.getRow();
				if (count == 1) {
					res.beforeFirst();
					res.next();
					int clsid = res.getInt("class_id");

					ArrayList<Integer> ids = new ArrayList<Integer>();

					PreparedStatement methodQuery = conn.prepareStatement("select method_id from list_method where method_class_id = ?");
					methodQuery.setInt(1, clsid);
					ResultSet resmeth = methodQuery.executeQuery();
					while (resmeth.next()) {
						int id = resmeth.getInt("method_id");
						ids.add(id);
					}

					for (int m = 0; m < ids.size(); m++) {
						int currentmeth = ids.get(m);

						PreparedStatement callQuery = conn.prepareStatement("select second_expression from call_expressions where expression_method_id = ?");
						callQuery.setInt(1, currentmeth);
						ResultSet res2 = callQuery.executeQuery();
						while (res2.next()) {
							String calledmethod = res2.getString("second_expression");
							calledMethod.add(calledmethod);
						}
					}


					for (int k = 0; k < calledMethod.size(); k++) {
						String currentcalledmethod = calledMethod.get(k);

						for (int j = 0; j < classes.size(); j++) {

							// Only classes in the analysed list can be flagged, and only when they
							// are ancestors of the current son. For example, if Dog implements
							// Animal, a Dog method calls speak, and Animal declares speak, then
							// Animal is added.
							if (allintrs.contains(classes.get(j).getCanonicalName())) {

								Class<?> myfatherclass = classes.get(j);

								for (Method m : myfatherclass.getDeclaredMethods()) {
									if (m.getName().equals(currentcalledmethod)) {

										if (!totalfathers.contains(myfatherclass.getCanonicalName())) {

											totalfathers.add(myfatherclass.getCanonicalName());
										}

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
		
		//Update table flags
		
		for (int i = 0; i < totalfathers.size(); i++) {
			String f = totalfathers.get(i);
			int f1;
			try {
				PreparedStatement flagQuery = conn.prepareStatement("select f1 from flags where className = ?");
				flagQuery.setString(1, f);
				ResultSet resf = flagQuery.executeQuery();
				// A father with no flags row is skipped rather than inserted; otherwise f1 is
				// read, incremented and written back, once per run since totalfathers holds no
				// duplicates.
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

/*
 * Adds one to the f1 counter in the flags table for each listed class that holds a field typed as
 * another listed class and also takes such a class as a constructor parameter. analyzeAssoc picks
 * the classes with such fields, skipping field types that are their own abstract superclasses or
 * interfaces. analyzeAssocDest lists one class's field types among the listed classes.
 * constructorWithAnotherClassParameter combines both with a constructor scan and then updates the
 * database.
 */
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import QualityCalculation.MysqlCon;

public class ConstructorWithAnotherClassParameter {
	ArrayList<Class<?>> classes;
	/**
	 * Canonical names gathered by myfathers; the list only grows, so it must be cleared before
	 * each class's walk or the previous class's ancestors leak in.
	 */
	ArrayList<String> allintrs = new ArrayList<String>();

	public ConstructorWithAnotherClassParameter(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}

	/**
	 * Climbs the superclass chain until getSuperclass gives null, adding each abstract superclass,
	 * then adds each direct interface and recurses into it. For C extends abstract B implements I,
	 * the list gains B, then B's interfaces, then I. A name reached by two paths appears twice,
	 * which the contains checks tolerate.
	 */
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
		}
	}

	/**
	 * Returns each listed class once if it declares a field typed as a listed class that is not
	 * one of its own abstract ancestors or interfaces; a field of its own type counts, since the
	 * inner loop includes the class itself.
	 */
	public ArrayList<Class<?>> analyzeAssoc() {
		ArrayList<Class<?>> assoclasses = new ArrayList<Class<?>>();
		for (int i = 0; i < classes.size(); i++) {
			Class<?> mycls = classes.get(i);
			allintrs.clear();
			myfathers(mycls);
			for (int j = 0; j < classes.size(); j++) {
				Class<?> mycls1 = classes.get(j);
				String s = mycls1.getCanonicalName();
				for (Field field : mycls.getDeclaredFields()) {
					String fieldnm = field.getType().getCanonicalName();
					if (fieldnm.equals(s)) {
						if (!allintrs.contains(mycls1.getCanonicalName())) {
							if (!assoclasses.contains(mycls)) {
								assoclasses.add(mycls);
							}
						}
					}
				}
			}
		}
		return assoclasses;
	}

	/**
	 * Reverse view for one class: the listed classes used as its declared field types, in list
	 * order and without duplicates; ancestors are not excluded here.
	 */
	public ArrayList<Class<?>> analyzeAssocDest(Class<?> cls) {
		ArrayList<Class<?>> assoclasses = new ArrayList<Class<?>>();
		for (int j = 0; j < classes.size(); j++) {
			Class<?> mycls1 = classes.get(j);
			String s = mycls1.getCanonicalName();
			for (Field field : cls.getDeclaredFields()) {
				String fieldnm = field.getType().getCanonicalName();
				if (fieldnm.equals(s)) {
					if (!assoclasses.contains(mycls1)) {
						assoclasses.add(mycls1);
					}
				}
			}
		}
		return assoclasses;
	}

	public void constructorWithAnotherClassParameter() {
		ArrayList<Class<?>> assocall = analyzeAssoc();
		ArrayList<String> total = new ArrayList<String>();
		Connection conn = null;
		try {
			// A driver failure is only printed; a connection failure is printed and ends the run.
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
		// A class qualifies through a declared constructor parameter checked by canonical name
		// against each listed class, provided that class is also one of its field types from
		// analyzeAssocDest.
		for (int i = 0; i < assocall.size(); i++) {
			Class<?> mycls = assocall.get(i);
			ArrayList<Class<?>> assocdestall = analyzeAssocDest(mycls);
			for (int j = 0; j < classes.size(); j++) {
				Class<?> fathercls = classes.get(j);
				for (Constructor<?> constructor : mycls.getDeclaredConstructors()) {
					constructor.setAccessible(true);
					Class[] parameterTypes = constructor.getParameterTypes();
					constructor.setAccessible(false);
					for (Class parameterType : parameterTypes) {
						if (parameterType.getCanonicalName() == fathercls.getCanonicalName()) {
							if (!total.contains(mycls.getCanonicalName())) {
								if (assocdestall.contains(fathercls)) {
									total.add(mycls.getCanonicalName());
								}
							}
						}
					}
				}
			}
		}
		// Read-then-write increment, so an f1 of 3 becomes 4; a name with no flags row is skipped,
		// and an SQL error on one name is printed without stopping the rest.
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

/*
 * Finds return-type dependencies of overriding methods. For each listed class with a superclass
 * other than Object, a declared method that shares a name and parameter count with a method
 * declared in one of its superclasses marks every other listed class its return type can be
 * assigned to. Each marked class gets one added to f1 in flags.
 */
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class DepedencyFromByOverrider {

	ArrayList<Class<?>> classes;

	public DepedencyFromByOverrider(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}

	/**
	 * Returns true at the first superclass method with a matching name and the same parameter
	 * count; parameter types are not compared.
	 */
	public boolean analyzeOverriders(Method m, ArrayList<Class<?>> myfathers) {
		for (int i = 0; i < myfathers.size(); ++i) {
			Class<?> mycls = myfathers.get(i);
			for (Method fmeth : mycls.getDeclaredMethods()) {
				if (m.getName() == fmeth.getName() && m.getParameterTypes().length == fmeth.getParameterTypes().length) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Nearest superclass first, ending with Object, so methods named like Object's declared ones
	 * also qualify.
	 */
	public ArrayList<Class<?>> myFathers(Class<?> cls) {
		ArrayList<Class<?>> myfathers = new ArrayList<Class<?>>();
		Class<?> mycls1 = cls.getSuperclass();
		while (mycls1 != null) {
			myfathers.add(mycls1);
			mycls1 = mycls1.getSuperclass();
		}
		return myfathers;
	}

	/**
	 * Keeps classes with at least two superclasses in their chain: C extends B gives 2 (B,
	 * Object), while a direct Object subclass gives 1.
	 */
	public ArrayList<Class<?>> doOverride() {
		ArrayList<Class<?>> sons = new ArrayList<Class<?>>();
		for (int i = 0; i < classes.size(); i++) {
			int j = 0;
			Class<?> mycls = classes.get(i);
			Class<?> mycls1 = mycls.getSuperclass();
			while (mycls1 != null) {
				j++;
				mycls1 = mycls1.getSuperclass();
			}
			if (j > 1) {
				sons.add(mycls);
			}
		}
		return sons;
	}

	public void dependency() {
		ArrayList<Class<?>> sons = doOverride();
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
		} catch (SQLException e1) {
			e1.printStackTrace();
			return;
		}
		for (int i = 0; i < sons.size(); i++) {
			Class<?> mycls = sons.get(i);
			ArrayList<Class<?>> myfathers = myFathers(mycls);
			for (int j = 0; j < classes.size(); j++) {
				Class<?> mycls1 = classes.get(j);
				for (Method m : mycls.getDeclaredMethods()) {
					if (analyzeOverriders(m, myfathers)) {
						// True when mycls1 is the return type or one of its supertypes, so a
						// method returning a listed Square counts for a listed Shape that Square
						// implements or extends.
						if (mycls1.isAssignableFrom(m.getReturnType())) {
							if (mycls1 != mycls) {
								if (!total.contains(mycls1)) {
									total.add(mycls1);
								}
							}
						}
					}

				}
			}
		}
		// Read-then-write increment of f1; a class with no flags row is skipped.
		for (int i = 0; i < total.size(); i++) {
			Class<?> f = total.get(i);
			try (PreparedStatement select = conn.prepareStatement("select f1 from flags where className = ?")) {
				select.setString(1, f.getCanonicalName());
				ResultSet res = select.executeQuery();
				if (res.next()) {
					int f1 = res.getInt(1);
					f1++;
					try (PreparedStatement update = conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className = ?")) {
						update.setInt(1, f1);
						update.setString(2, f.getCanonicalName());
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

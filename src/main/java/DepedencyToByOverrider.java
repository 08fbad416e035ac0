/*
 * Finds analysed classes below a non-Object superclass that redeclare an ancestor's method, where
 * that method returns another analysed class or a subtype of it. It then adds one to each such
 * class's f1 counter in the flags table. dependency drives the work: doOverride picks the
 * candidates, myFathers lists each candidate's ancestors, and analyzeOverriders tests each
 * declared method. Updates use one MySQL connection from MysqlCon, which is closed at the end.
 */
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class DepedencyToByOverrider {
	ArrayList<Class<?>> classes;

	public DepedencyToByOverrider(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}

	// A method counts as overriding when an ancestor declares one with the same name and parameter count
	public boolean analyzeOverriders(Method m, ArrayList<Class<?>> myfathers) {
		for (int i = 0; i < myfathers.size(); i++) {
			Class<?> mycls = myfathers.get(i);
			for (Method fmeth : mycls.getDeclaredMethods()) {
				// The ancestor list includes Object, so declaring toString or equals alone counts
				// as overriding; only the name and the parameter count are compared.
				if (m.getName() == fmeth.getName() && m.getParameterTypes().length == fmeth.getParameterTypes().length) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Walks the superclass chain up to and including Object, nearest first: for C extends B, it
	 * gives [B, Object].
	 */
	public ArrayList<Class<?>> myFathers(Class<?> cls) {
		ArrayList<Class<?>> myfathers = new ArrayList<Class<?>>();

		Class<?> ancestor = cls.getSuperclass();
		while (ancestor != null) {
			myfathers.add(ancestor);
			ancestor = ancestor.getSuperclass();
		}

		return myfathers;
	}

	// Classes with more than one ancestor, i.e. whose superclass is not Object
	public ArrayList<Class<?>> doOverride() {
		ArrayList<Class<?>> sons = new ArrayList<Class<?>>();
		for (int i = 0; i < classes.size(); i++) {
			int j = 0;
			Class<?> mycls = classes.get(i);
			Class<?> ancestor = mycls.getSuperclass();
			while (ancestor != null) {
				// For C extends B, j reaches 2 (B, then Object), so C is kept; a direct subclass
				// of Object gives 1 and is dropped.
				ancestor = ancestor.getSuperclass();
				j++;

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

		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		try {
			conn = MysqlCon.connect();
		} catch (SQLException e) {
			e.printStackTrace();
			return;
		}

		// Here the subclass that redeclares is recorded, once, whenever any other listed class can
		// hold one of its overriding methods' return values.
		for (int i = 0; i < sons.size(); i++) {

			Class<?> mycls = sons.get(i);
			ArrayList<Class<?>> myfathers = myFathers(mycls);

			for (int j = 0; j < classes.size(); j++) {
				Class<?> cls = classes.get(j);
				for (Method m : mycls.getDeclaredMethods()) {

					if (analyzeOverriders(m, myfathers)) {

						if (cls.isAssignableFrom(m.getReturnType())) {
							if (cls != mycls) {
								if (!total.contains(mycls)) {
									total.add(mycls);

								}
							}
						}

					}
				}

			}

		}
		for (int i = 0; i < total.size(); i++) {
			Class<?> f = total.get(i);
			ResultSet res;
			try {
				// A class with no flags row is skipped; an existing row gains 1 per call, and an
				// SQL error affects only that class.
				PreparedStatement select = conn.prepareStatement("select f1 from flags where className = ?");
				select.setString(1, f.getCanonicalName());
				res = select.executeQuery();
				if (res.next()) {
					int f1 = res.getInt(1);
					f1++;
					PreparedStatement update = conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className = ?");
					update.setInt(1, f1);
					update.setString(2, f.getCanonicalName());
					update.executeUpdate();
				}

			} catch (SQLException e1) {
				e1.printStackTrace();
			}

		}
		// Runs after all updates, including failed ones.
		MysqlCon.close(conn);
	}
}

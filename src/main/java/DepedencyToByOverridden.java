/*
 * Finds superclasses that have a method redeclared further down the hierarchy, where that method
 * returns one of the analysed classes or a subtype of it. It then adds one to each such
 * superclass's f1 counter in the flags table. dependency drives the work: overridden narrows the
 * list through doOverride, mySons supplies each superclass's descendants, and analyzeOverriders
 * tests each method. A MySQL connection from MysqlCon is opened before the updates and closed
 * after them.
 */
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class DepedencyToByOverridden {
	/**
	 * Classes under analysis; every method here scans this list, and this class only reads it.
	 */
	ArrayList<Class<?>> classes;

	public DepedencyToByOverridden(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}

	// A method counts as overridden when a subclass declares one with the same name and parameter count
	public boolean analyzeOverriders(Method m, ArrayList<Class<?>> mysons) {
		for (int i = 0; i < mysons.size(); i++) {
			Class<?> mycls = mysons.get(i);
			for (Method fmeth : mycls.getDeclaredMethods()) {
				// Only the name and the parameter count are compared, so m(int) and m(String)
				// match; the first match in any descendant ends the search.
				if (m.getName() == fmeth.getName() && m.getParameterTypes().length == fmeth.getParameterTypes().length) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns every class in classes with cls anywhere in its superclass chain, not only direct
	 * children: for C extends B extends A, mySons(A) gives B and C. The contains check guards
	 * against duplicates in classes.
	 */
	public ArrayList<Class<?>> mySons(Class<?> cls) {
		ArrayList<Class<?>> mysons = new ArrayList<Class<?>>();
		for (int i = 0; i < classes.size(); i++) {
			Class<?> mycls = classes.get(i);
			Class<?> ancestor = mycls.getSuperclass();
			while (ancestor != null) {
				if (ancestor.equals(cls)) {
					if (!mysons.contains(mycls))
						mysons.add(mycls);
				}
				ancestor = ancestor.getSuperclass();
			}
		}
		return mysons;
	}

	// Classes with more than one ancestor, i.e. whose superclass is not Object
	public ArrayList<Class<?>> doOverride() {
		ArrayList<Class<?>> sons = new ArrayList<Class<?>>();
		for (int i = 0; i < classes.size(); i++) {
			int j = 0;
			Class<?> mycls = classes.get(i);
			Class<?> ancestor = mycls.getSuperclass();
			while (ancestor != null) {
				// Counting steps until null: for C extends B, the chain is B, Object, null, so j
				// is 2 and C is kept; a direct subclass of Object gives j 1, and an interface
				// gives 0.
				ancestor = ancestor.getSuperclass();
				j++;

			}
			if (j > 1) {
				sons.add(mycls);

			}
		}
		return sons;
	}

	/**
	 * Compares each kept class only with its direct superclass, and adds that superclass once
	 * however many of its methods are redeclared.
	 */
	public ArrayList<Class<?>> overridden() {
		ArrayList<Class<?>> sons = doOverride();
		ArrayList<Class<?>> overriddens = new ArrayList<Class<?>>();
		for (int i = 0; i < sons.size(); i++) {

			Class<?> mycls = sons.get(i);
			Class<?> fathercls = mycls.getSuperclass();

			for (Method meth : mycls.getDeclaredMethods()) {
				for (Method fmeth : fathercls.getDeclaredMethods()) {
					if (meth.getName() == fmeth.getName()
							&& meth.getParameterTypes().length == fmeth.getParameterTypes().length) {
						if (!overriddens.contains(fathercls)) {
							overriddens.add(fathercls);
						}
					}

				}
			}
		}
		return overriddens;
	}

	public void dependency() {
		ArrayList<Class<?>> overriddens = overridden();
		ArrayList<Class<?>> total = new ArrayList<Class<?>>();

		Connection conn = null;
		try {

			// A failure here is only printed, and the method carries on; a failed connection
			// below is printed and ends it.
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

		// A superclass enters total at most once: when some class in the list, other than the
		// superclass itself, is the return type or a supertype of the return type of one of its
		// redeclared methods.
		for (int i = 0; i < overriddens.size(); i++) {

			Class<?> mycls = overriddens.get(i);
			ArrayList<Class<?>> mysons = mySons(mycls);

			for (int j = 0; j < classes.size(); j++) {
				Class<?> cls = classes.get(j);
				for (Method m : mycls.getDeclaredMethods()) {

					if (analyzeOverriders(m, mysons)) {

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
				// Read then write with two statements: a class without a flags row is left
				// unchanged, each class in total gains 1 per call, and an SQL error skips only
				// that class.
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
		// Reached even after failed updates, since their errors are caught inside the loop.
		MysqlCon.close(conn);
	}
}

/*
 * Raises the f1 counter in the flags table for each listed class that declares a method returning
 * another listed class, unless that class is one of its interfaces or abstract superclasses.
 * myfathers fills the shared allintrs list with lowercase simple names of those ancestors, and
 * dependency tests return types against it before updating the database.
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

public class Dependency {

	ArrayList<Class<?>> classes;
	/**
	 * Holds lowercase simple names, so ancestors are matched by name without their package.
	 */
	ArrayList<String> allintrs = new ArrayList<>();

	public Dependency(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}

	/**
	 * Only abstract superclasses are recorded, but concrete ones are still walked so their
	 * abstract ancestors and interfaces are found; every interface is recorded.
	 */
	public void myfathers(Class<?> mycls)//collects abstract superclasses and interfaces so they can be filtered out
	{
		Class<?> absfather = mycls.getSuperclass();
		if (absfather != null) {
			if (Modifier.isAbstract(absfather.getModifiers())) {
				allintrs.add(absfather.getSimpleName().toLowerCase());
			}
			myfathers(absfather);
		}
		
		Class<?>[] intrs = mycls.getInterfaces();
		ArrayList<Class<?>> myintrs = new ArrayList<>(Arrays.asList(intrs));
		if (myintrs.size()>0)
		{
			for(Class<?> currentintr:myintrs)
			{
				allintrs.add(currentintr.getSimpleName().toLowerCase());
				myfathers(currentintr);
			}
		
		}
	}

	public void dependency() {// will find the dependency between classes
		ArrayList<Class<?>> total = new ArrayList<>();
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
			// Without a connection nothing can be updated, so the method returns early.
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
		for (int i = 0; i < classes.size(); i++) {
			Class<?> mycls = classes.get(i);
			allintrs.clear();
			myfathers(mycls);
			for (int j = 0; j < classes.size(); j++) {
				Class<?> mycls1 = classes.get(j);
				for (Method m : mycls.getDeclaredMethods()) {
					// Example: Shop declaring Product find(), with Product listed and not an
					// interface or abstract parent of Shop, adds Shop to total once.
					if ((m.getReturnType().getCanonicalName()).equals(mycls1.getCanonicalName()) && (mycls1 != mycls)&&(!allintrs.contains(mycls1.getSimpleName().toLowerCase()))) {
						if (!total.contains(mycls))
							total.add(mycls);
					}

				}
			}
		}
		for (int i = 0; i < total.size(); i++) {
			Class<?> f = total.get(i);
			
			try {
				// Reads f1 by canonical name and writes it back one higher; classes without a
				// flags row are skipped, and an SQL error for one class does not stop the rest.
				ResultSet res = st.executeQuery("select f1 from flags where " + "className ='"
						+ f.getCanonicalName() + "'");
				if (res.next()) {
					int f1 = res.getInt(1);
					f1++;
					st.executeUpdate("UPDATE flags SET " + "f1 = '" + f1 + "'" + "WHERE className='"
							+ f.getCanonicalName() + "'");

				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		MysqlCon.close(conn);
	}

}

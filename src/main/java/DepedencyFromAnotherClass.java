/*
 * Adds one to the flags f1 counter of each listed class that some other listed class returns from
 * a public method, including inherited ones, since getMethods is used. A class returned by several
 * methods or classes is counted once per run, and a class that returns its own type does not count
 * for itself.
 */
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class DepedencyFromAnotherClass {
	ArrayList<Class<?>> classes;

	public DepedencyFromAnotherClass(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}

	public void depedencyFromAnotherClass() {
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
		for (int i = 0; i < classes.size(); ++i) {
			Class<?> mycls = classes.get(i);
			for (int j = 0; j < classes.size(); j++) {
				Class<?> mycls1 = classes.get(j);
				for (Method m : mycls.getMethods()) {
					if (m.getReturnType().getCanonicalName().equals(mycls1.getCanonicalName())) {
						if (mycls1 != mycls && !total.contains(mycls1)) {
							total.add(mycls1);
						}
					}
				}
			}
		}
		// Read-then-write increment, so an f1 of 3 becomes 4; a class with no flags row is
		// skipped, and an SQL error is printed per class.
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

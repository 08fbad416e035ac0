import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

/**
 * Raises f1 for listed classes whose direct superclass is not Object.
 */
public class Inheritance {
	ArrayList<Class<?>> classes;

	public Inheritance(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}

	public void inheritance() {
		ArrayList<Class<?>> total = new ArrayList<Class<?>>();
		for (Class<?> mycls : classes) {
			Class<?> father = mycls.getSuperclass();
			if (father != null && father != Object.class && !total.contains(mycls)) {
				total.add(mycls);
			}
		}

		raise(total);
	}

	/** Adds 1 to f1 of each class in total. */
	static void raise(ArrayList<Class<?>> total) {
		Connection conn = null;
		try {
			java.lang.Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e1) {
			e1.printStackTrace();
		}
		try {
			conn = MysqlCon.connect();
			PreparedStatement select = conn.prepareStatement("select f1 from flags where className = ?");
			PreparedStatement update = conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className = ?");
			// total holds each class once, so a class is incremented once per run.
			for (Class<?> f : total) {
				select.setString(1, f.getCanonicalName());
				ResultSet res = select.executeQuery();
				if (res.next()) {
					update.setInt(1, res.getInt(1) + 1);
					update.setString(2, f.getCanonicalName());
					update.executeUpdate();
				}
			}
			conn.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Adds one to the f1 counter in the flags table for each listed class that is not an interface. It
 * filters the list by reflection, opens a MySQL connection through MysqlCon, then for each kept
 * class reads f1 by canonical name and writes back f1 + 1.
 */
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class NotInterface {
	ArrayList<Class<?>> classes;

	public NotInterface(ArrayList<Class<?>> classes) {
		this.classes = classes;
	}

	public void notIntrface() {
		ArrayList<Class<?>> intr = new ArrayList<Class<?>>();
		for (int i = 0; i < classes.size(); i++) {
			Class<?> mycls = classes.get(i);

			if (!mycls.isInterface()) {
				intr.add(mycls);
			}

		}

		// Connect to database
		Connection conn = null;
		try {
			// Loads the MySQL JDBC driver; a failure here is only printed, and the connect below
			// still runs.
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
			e.printStackTrace();
		}

		PreparedStatement select = null;
		PreparedStatement update = null;

		try {
			conn = MysqlCon.connect();
			select = conn.prepareStatement("select f1 from flags where className = ?");
			update = conn.prepareStatement("UPDATE flags SET f1 = ? WHERE className = ?");
		} catch (SQLException e) {
			e.printStackTrace();
			return;
		}

		// An SQL error is printed and skips only that class, so the remaining classes are still
		// counted.
		for (int i = 0; i < intr.size(); i++) {
			Class<?> f = intr.get(i);
			ResultSet res;

			try {
				select.setString(1, f.getCanonicalName());
				res = select.executeQuery();

				int f1;

				// A class with no flags row gets no new row; it is passed over.
				if (res.next()) {
					f1 = res.getInt(1);
					f1++;
					update.setInt(1, f1);
					update.setString(2, f.getCanonicalName());
					update.executeUpdate();
				}

			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
		MysqlCon.close(conn);

	}

}

/*
 * Adds one to the flags f1 counter of each listed class that is an interface or abstract, skipping
 * classes with no flags row. It connects once, updates row by row, and closes the connection in
 * the finally block.
 */
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import QualityCalculation.MysqlCon;

public class Intrface {
	ArrayList<Class<?>> classes;

	public Intrface(ArrayList<Class<?>> c) {
		this.classes = c;
	}

	public void intrfaces() {

		ArrayList<Class<?>> intr = new ArrayList<Class<?>>();

		for (int i = 0; i < classes.size(); i++) {
			Class<?> mycls = classes.get(i);

			if (mycls.isInterface() || Modifier.isAbstract(mycls.getModifiers()))
				intr.add(mycls);

		}

		Connection conn = null;
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();

		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e1) {
			e1.printStackTrace();
		}

		int f1;
		try {
			conn = MysqlCon.connect();

			for (int i = 0; i < intr.size(); i++) {
				Class<?> f = intr.get(i);
				// Each class has its own try, so an SQL error on one class is printed and the loop
				// goes on.
				try {

					PreparedStatement flagQuery = conn.prepareStatement("select f1 from flags where className = ?");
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

		} catch (SQLException e) {
			// Reached when the connection cannot be opened; no rows are updated then.
			e.printStackTrace();
		} finally {
			if (conn != null) {

				try {
					conn.close();
				} catch (SQLException e2) {
					e2.printStackTrace();
				}
			}
		}

	}
	
}

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import QualityCalculation.MysqlCon;

/**
 * Sets f1 back to 0 in every flags row, so each role counts its rules from zero.
 */
public class CleanDB {

	public void clean() {
		try {
			java.lang.Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e1) {
			e1.printStackTrace();
		}
		try (Connection conn = MysqlCon.connect();
				Statement st = conn.createStatement()) {
			st.executeUpdate("UPDATE flags SET f1 = 0");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}

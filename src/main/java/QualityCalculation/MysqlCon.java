package QualityCalculation;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The one connection to the quality database that the source parser writes through.
 */
public class MysqlCon {
	private static MysqlCon instance;
	Connection conn;

	private MysqlCon() {
		try {
			Class.forName("com.mysql.jdbc.Driver");
			conn = DriverManager.getConnection("jdbc:mysql://localhost:3306/quality?useLegacyDatetimeCode=false&serverTimezone=UTC", "root", "password");
		} catch (ClassNotFoundException | SQLException e) {
			e.printStackTrace();
		}
	}

	public static synchronized MysqlCon getInstance() {
		if (instance == null)
			instance = new MysqlCon();
		return instance;
	}

	/** Empties the tables that the source parser fills, so a load leaves no rows of an earlier one. */
	public static void truncate() {
		String[] tables = { "list_class", "list_method", "list_field", "call_expressions", "method_expression", "method_calls", "method_method_relations" };
		try (Statement st = getInstance().conn.createStatement()) {
			for (String table : tables)
				st.executeUpdate("TRUNCATE " + table);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}

package QualityCalculation;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The quality database's address and account, a new connection for each checker that asks, and
 * the one connection that the source parser writes through.
 */
public class MysqlCon {
	/** Where the quality database is and whom to log in as: the system properties quality.url,
	 *  quality.user and quality.password, or else the defaults the README names. */
	public static final String URL = System.getProperty("quality.url", "jdbc:mysql://localhost:3306/quality?useLegacyDatetimeCode=false&serverTimezone=UTC");
	public static final String USER = System.getProperty("quality.user", "root");
	public static final String PASSWORD = System.getProperty("quality.password", "password");

	private static MysqlCon instance;
	Connection conn;

	private MysqlCon() {
		try {
			Class.forName("com.mysql.jdbc.Driver");
			conn = connect();
		} catch (ClassNotFoundException | SQLException e) {
			e.printStackTrace();
		}
	}

	/** A new connection to the quality database; the caller closes it. */
	public static Connection connect() throws SQLException {
		return DriverManager.getConnection(URL, USER, PASSWORD);
	}

	/** Closes conn, and with it the statements and result sets made on it; a null conn is passed over. */
	public static void close(Connection conn) {
		if (conn != null)
			try {
				conn.close();
			} catch (SQLException e) {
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

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import QualityCalculation.MysqlCon;
import QualityCalculation.generalFunction;

/** Test helper: the quality database, and sample projects loaded and compiled as a user would. */
public class Samples {
	static Connection db() throws SQLException {
		return MysqlCon.connect();
	}

	static void sql(String... updates) throws SQLException {
		try (Connection c = db(); Statement st = c.createStatement()) {
			for (String u : updates)
				st.executeUpdate(u);
		}
	}

	/** Every row of the query, its columns joined by "|". */
	static List<String> rows(String query) throws SQLException {
		List<String> out = new ArrayList<String>();
		try (Connection c = db(); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(query)) {
			int n = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				StringBuilder sb = new StringBuilder(String.valueOf(rs.getString(1)));
				for (int i = 2; i <= n; i++)
					sb.append('|').append(rs.getString(i));
				out.add(sb.toString());
			}
		}
		return out;
	}

	/** The connections the server holds, once it has let go of those closed, down to open (5 s at most). */
	static int connections(int open) throws Exception {
		for (int i = 0;; i++) {
			int now = Integer.parseInt(rows("show status like 'Threads_connected'").get(0).split("\\|")[1]);
			if (now <= open || i == 50)
				return now;
			Thread.sleep(100);
		}
	}

	/** Writes each "path", "source" pair below dir. */
	static File write(File dir, String... pathsAndSources) throws IOException {
		for (int i = 0; i < pathsAndSources.length; i += 2) {
			Path p = dir.toPath().resolve(pathsAndSources[i]);
			Files.createDirectories(p.getParent());
			Files.writeString(p, pathsAndSources[i + 1]);
		}
		return dir;
	}

	/** Compiles every .java file below src into bin. */
	static File compile(File src, File bin) throws IOException {
		bin.mkdirs();
		List<String> args = new ArrayList<String>(List.of("-d", bin.getPath()));
		try (Stream<Path> s = Files.walk(src.toPath())) {
			args.addAll(s.map(Path::toString).filter(f -> f.endsWith(".java")).collect(Collectors.toList()));
		}
		if (ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])) != 0)
			throw new IllegalStateException("sample does not compile: " + src);
		return bin;
	}

	/** Stores the sources below src as FBDPD's Load does. */
	static void parse(File src) {
		MysqlCon.getInstance();
		MysqlCon.truncate();
		generalFunction.readAndSaveInDB(src.getPath());
	}

	/** Loads src/test/resources/sample as Load does and compiles it into a folder bin. */
	static String load(String sample) throws IOException {
		File src = new File("src/test/resources/" + sample);
		parse(src);
		return compile(src, new File("target/samples/" + sample + "/bin")).getPath();
	}
}

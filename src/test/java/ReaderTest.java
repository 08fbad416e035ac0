/*
 * Compiles a chain of six types, reads them with Reader.readFiles and checks that it returns every
 * class, gives each a flags row with f1 at 0, and leaves no file or connection open.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readFilesDefinesEachClassAndAddsItsFlagsRow() throws Exception {
		// A chain of supertypes, so that the folder's listing all but surely meets a subtype first.
		File src = Samples.write(tmp.newFolder("src"), "Alpha.java", "public interface Alpha { }", "Beta.java", "abstract class Beta implements Alpha { int x; }",
				"Gamma.java", "class Gamma extends Beta { }", "Delta.java", "class Delta extends Gamma { }",
				"Epsilon.java", "class Epsilon extends Delta { }", "Zeta.java", "class Zeta extends Epsilon { }");
		File bin = Samples.compile(src, tmp.newFolder("classes"));
		// Emptied first, so the rows checked below are only those readFiles adds.
		Samples.sql("TRUNCATE flags");
		Set<String> open = openFiles();
		List<String> names = new Reader().readFiles(bin.getPath()).stream().map(Class::getName).sorted().collect(Collectors.toList());
		Set<String> left = openFiles();
		// Whatever is open now and was not before is something readFiles left open.
		left.removeAll(open);
		assertEquals("class files and connections left open", Set.of(), left);
		assertEquals(List.of("Alpha", "Beta", "Delta", "Epsilon", "Gamma", "Zeta"), names);
		assertEquals(List.of("Alpha|0", "Beta|0", "Delta|0", "Epsilon|0", "Gamma|0", "Zeta|0"), Samples.rows("select className, f1 from flags order by className"));
	}

	/** What this process holds open: files by path, sockets by inode. */
	static Set<String> openFiles() throws Exception {
		Set<String> out = new TreeSet<String>();
		// /proc/self/fd exists on Linux only; each entry links to the path of an open file, or to
		// a socket:[inode] name for a socket.
		for (File fd : new File("/proc/self/fd").listFiles())
			try {
				out.add(Files.readSymbolicLink(fd.toPath()).toString());
			} catch (java.nio.file.NoSuchFileException e) {
				// the descriptor that listed the folder, closed since
			}
		return out;
	}
}

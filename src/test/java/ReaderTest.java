import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readFilesDefinesEachClassAndAddsItsFlagsRow() throws Exception {
		File src = Samples.write(tmp.newFolder("src"), "Alpha.java", "public class Alpha { }", "Beta.java", "class Beta { int x; }");
		File bin = Samples.compile(src, tmp.newFolder("classes"));
		Samples.sql("TRUNCATE flags");
		List<String> names = new Reader().readFiles(bin.getPath()).stream().map(Class::getName).sorted().collect(Collectors.toList());
		assertEquals(List.of("Alpha", "Beta"), names);
		assertEquals(List.of("Alpha|0", "Beta|0"), Samples.rows("select className, f1 from flags order by className"));
	}
}

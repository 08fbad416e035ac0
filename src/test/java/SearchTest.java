/*
 * Tests that run Test.search over compiled sample classes, then check Loader's role names and the
 * relations stored in the quality database.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

public class SearchTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@org.junit.Test
	public void searchKeepsOnlyItsOwnRoleNames() throws Exception {
		// After both searches the list must hold exactly the observer sample's two names, in this
		// order.
		Test.search(Samples.load("singleton"), "singleton");
		Test.search(Samples.load("observer"), "observer");
		assertEquals(List.of("subject", "observer"), Loader.getrolenames());
	}

	@org.junit.Test
	public void anInterfaceCallingTheClassOfItsConstantIsRelatedToIt() throws Exception {
		// Walker's default method calls step on its constant LEG of class Leg, so one methodcall
		// row, Walker|Leg, is expected.
		File src = Samples.write(tmp.newFolder("src"), "Mover.java", "public interface Mover { void move(); }",
				"Walker.java", "public interface Walker extends Mover { Leg LEG = new Leg(); default void move() { LEG.step(); } }",
				"Leg.java", "public class Leg { void step() { } }");
		Samples.parse(src);
		Test.search(Samples.compile(src, tmp.newFolder("bin")).getPath(), "singleton");
		assertEquals(List.of("Walker|Leg"), Samples.rows("select source, destination from related_classes_double where tag = 'methodcall'"));
	}
}

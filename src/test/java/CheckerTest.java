/*
 * Runs checkers through one-rule cards against small compiled projects and compares the classes
 * each card flags. flagged writes the sources, parses them into the quality tables, compiles them,
 * empties flags, reads the compiled classes into one Loader, then walks each card on that Loader
 * and reads the flagged classes after each walk.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.antlr.v4.runtime.tree.ParseTreeWalker;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Rules run as Ok runs them: sources loaded and compiled, then one card walked by Loader. */
public class CheckerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The classes flagged by each one-rule card, in turn, over one project. */
	List<List<String>> flagged(String[] cards, String... pathsAndSources) throws Exception {
		File src = Samples.write(tmp.newFolder("src"), pathsAndSources);
		Samples.parse(src);
		File bin = Samples.compile(src, tmp.newFolder("bin"));
		// Emptied before readFiles, which adds a flags row with f1 at 0 for each class it reads.
		Samples.sql("TRUNCATE flags");
		PackReader r = new PackReader();
		r.displayDirectoryContents(bin.getPath());
		Loader l = new Loader(r.readFiles(bin.getPath()));
		List<List<String>> out = new ArrayList<List<String>>();
		for (String card : cards) {
			// Each card becomes a single role r whose only relation is the card; the expected
			// lists assume flags from one card do not reach the next.
			new ParseTreeWalker().walk(l, RulecardTest.parse("r : " + card + " ;"));
			out.add(RulecardTest.flagged());
		}
		return out;
	}

	@Test
	public void listFieldsNameTheWholeClassAndFieldsWithoutARowArePassedOver() throws Exception {
		// Size's constant S is a field of the compiled enum but has no list_field row, since only
		// field declarations are stored, so Size is not flagged.
		assertEquals(List.of(List.of("BigShape", "Tree"), List.of("Tree")),
				flagged(new String[] { "OneToManyFromAnyAssociation", "OneToManyToSameClassAssociation" },
						"Shape.java", "import java.util.ArrayList;\npublic class Shape { ArrayList<BigShape> parts; }",
						"BigShape.java", "public class BigShape { }",
						"Tree.java", "import java.util.ArrayList;\npublic class Tree { ArrayList<Tree> kids; }",
						"Size.java", "public enum Size { S }"));
	}

	@Test
	public void aSonsListFieldIsReadFromItsOwnRowOnly() throws Exception {
		// Keeper lists Top, Sub's father, but only Sub's own field, a list of Other, may count for
		// Sub, so Top is flagged by neither card.
		assertEquals(List.of(List.of("Chain"), List.of("Base")),
				flagged(new String[] { "OneToManyToFatherAssociation", "ManyToOneFromSonAssociation" },
						"Base.java", "public class Base { }",
						"Chain.java", "import java.util.ArrayList;\npublic class Chain extends Base { ArrayList<Base> next; }",
						"Top.java", "public class Top { }",
						"Other.java", "public class Other { }",
						"Sub.java", "import java.util.ArrayList;\npublic class Sub extends Top { ArrayList<Other> items; }",
						"Keeper.java", "import java.util.ArrayList;\npublic class Keeper { ArrayList<Top> items; }"));
	}

	@Test
	public void fathersAreFoundForRealSonsAndInterfacesHaveNone() throws Exception {
		// Tile calls paint, declared two levels up in Shape, and appears in neither list; Named's
		// call to name() inside greet gives it no father, since an interface's superclass is null.
		assertEquals(List.of(List.of("Named"), List.of("Plain")),
				flagged(new String[] { "CalledByRealizer", "CalledBySonThatImplementsAnotherClass" },
						"Shape.java", "public abstract class Shape { void paint() { } }",
						"Square.java", "public class Square extends Shape { }",
						"Tile.java", "public class Tile extends Square { void show() { paint(); } }",
						"Named.java", "public interface Named { String name(); default void greet() { System.out.println(name()); } }",
						"Plain.java", "public class Plain { void help() { } }",
						"Label.java", "public class Label extends Plain implements Named { public String name() { return \"x\"; } void print() { name(); help(); } }"));
	}

	@Test
	public void aPackagedFatherIsFlaggedUnderItsCanonicalName() throws Exception {
		// Flags rows are keyed by canonical name, so a packaged class appears as app.Printer.
		assertEquals(List.of(List.of("app.Printer")),
				flagged(new String[] { "ImplementedMethodWithAnotherClassParameter" },
						"app/Printer.java", "package app;\npublic interface Printer { void print(Doc d); }",
						"app/Doc.java", "package app;\npublic class Doc { }",
						"app/Laser.java", "package app;\npublic class Laser implements Printer { public void print(Doc d) { } }"));
	}
}

/*
 * Compiles five small types, A, interface I, B extending A and implementing I, C extending A, and
 * E, and tests the card machinery on them: Loader filling roles from a card, AST pruning a card's
 * parse tree, and the checkers with CleanDB writing f1 into flags.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.tree.ParseTree;
import org.antlr.v4.runtime.tree.ParseTreeWalker;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RulecardTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	ArrayList<Class<?>> classes;

	@Before
	public void loadClasses() throws Exception {
		File src = Samples.write(tmp.newFolder("src"),
				"A.java", "public class A { }",
				"I.java", "public interface I { }",
				"B.java", "public class B extends A implements I { }",
				"C.java", "public class C extends A { }",
				"E.java", "public class E { }");
		File bin = Samples.compile(src, new File(tmp.getRoot(), "bin"));
		// Both tables are emptied before readFiles, so flags hold one fresh row per class and
		// extracted_roles only this test's roles.
		Samples.sql("TRUNCATE flags", "TRUNCATE extracted_roles");
		PackReader r = new PackReader();
		r.displayDirectoryContents(bin.getPath());
		classes = r.readFiles(bin.getPath());
	}

	static ParseTree parse(String card) {
		// Parses from the start rule r, the form every card takes.
		return new RULECARDParser(new CommonTokenStream(new RULECARDLexer(CharStreams.fromString(card)))).r();
	}

	static List<String> flagged() throws Exception {
		// A class counts as flagged once its f1 is above 0.
		return Samples.rows("select className from flags where f1 > 0 order by className");
	}

	@Test
	public void loaderFillsEachRoleOfACard() throws Exception {
		Loader l = new Loader(classes);
		new ParseTreeWalker().walk(l, parse("base : Inherited ;\nsub : Inheritance Implementation ;"));
		assertEquals(2, l.getrolecounter());
		assertTrue(Loader.getrolenames().containsAll(List.of("base", "sub")));
		// A is the one class that is another's father, so it fills base; B alone both extends a
		// listed class and implements a listed interface, so it fills sub, while C meets only
		// Inheritance.
		assertEquals(List.of("A"), Samples.rows("select role1 from extracted_roles where role1 is not null"));
		assertEquals(List.of("B"), Samples.rows("select role2 from extracted_roles where role2 is not null"));
		assertTrue(l.getrelations().containsAll(List.of("inheritance", "implementation")));
	}

	@Test
	public void astKeepsRulesAndNamesOnly() {
		// Colons and semicolons are dropped, and each rule node holding a single token collapses
		// into that token's text.
		assertEquals("r\n  role\n    singleton\n    PublicClass\n    MethodType\n  role\n    user\n    NotInterface\n",
				new AST(parse("singleton : PublicClass MethodType ; user : NotInterface ;")).toString());
	}

	@Test
	public void eachCheckerFlagsOnlyItsClassesAndCleanDBResets() throws Exception {
		new Inheritance(classes).inheritance();
		assertEquals(List.of("B", "C"), flagged());
		new CleanDB().clean();
		assertEquals(List.of(), flagged());
		new Inherited(classes).inherited();
		// A is flagged once though both B and C extend it.
		assertEquals(List.of("A"), flagged());
		new CleanDB().clean();
		new Implementation(classes).implementation();
		assertEquals(List.of("B"), flagged());
	}
}

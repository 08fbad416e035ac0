/*
 * Loads a small geo package and a file that does not parse, then checks every quality table row by
 * row; a second load of another folder must leave only its own rows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoadTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A subquery for the id of method name in class cls, both given in stored lower case; it is
	 * used after =, so the pair must name a single method.
	 */
	static String method(String cls, String name) {
		return "(select method_id from list_method m join list_class c on m.method_class_id = c.class_id where c.class_name = '"
				+ cls + "' and m.method_name = '" + name + "')";
	}

	@Test
	public void loadStoresEachConstructAndReplacesTheLastLoad() throws Exception {
		Samples.parse(Samples.write(tmp.newFolder("src"),
				"geo/Shape.java", "package geo;\npublic interface Shape { void draw(); }\n",
				"geo/Base.java", "package geo;\npublic abstract class Base implements Shape {\n  protected int size;\n  public abstract void draw();\n}\n",
				"geo/Viewer.java", "package geo;\npublic class Viewer { public void update(Shape s) { s.draw(); } }\n",
				"geo/Group.java", "package geo;\nimport java.util.ArrayList;\npublic class Group extends Base {\n"
						+ "  private ArrayList<Shape> items = new ArrayList<Shape>();\n  Shape a, b;\n  public Group() { }\n"
						+ "  public void add(Shape s) {\n    this.items.add(s);\n  }\n"
						+ "  public void draw() {\n    for (int i = 0; i < items.size(); i++) {\n      items.get(i).draw();\n    }\n  }\n"
						+ "  public void show(Viewer v) {\n    // shown once\n    if (v != null) {\n      v.update(this);\n    }\n    Group g = new Group(3, v);\n  }\n}\n",
				"Broken.java", "public class Broken {"));
		// Broken.java fails to parse and has no row, while the interface Shape gets one like the
		// classes.
		assertEquals(List.of("base", "group", "shape", "viewer"), Samples.rows("select class_name from list_class order by class_name"));
		// Shape a, b gives two rows with no visibility; the plain field type stays shape while the
		// type argument gets its package.
		assertEquals(List.of("a|shape|", "b|shape|", "items|arraylist<geo.shape>|private", "size|int|protected"),
				Samples.rows("select field_name, field_type, field_visibility from list_field order by field_name"));
		// Base.draw is abstract, so all zeros, and the empty one-line constructor counts 0 lines;
		// show has one if and three code lines, its comment and brace-only line left out; draw's
		// for line and call line give 2.
		assertEquals(List.of("base.draw|0|0|0", "group.add|0|0|1", "group.draw|1|0|2", "group.group|0|0|0", "group.show|0|1|3",
				"shape.draw|0|0|0", "viewer.update|0|0|1"),
				Samples.rows("select concat(c.class_name, '.', m.method_name), num_of_iterations, num_of_selections, lines_of_code"
						+ " from list_method m join list_class c on m.method_class_id = c.class_id order by 1"));
		// this.items.add(s) is stored with receiver items.
		assertEquals(List.of("items|add"), Samples.rows("select first_expression, second_expression from call_expressions where expression_method_id = " + method("group", "add")));
		assertEquals(List.of("items|get", "items|size", "items.get(i)|draw"),
				Samples.rows("select first_expression, second_expression from call_expressions where expression_method_id = " + method("group", "draw") + " order by 1, 2"));
		// The new ArrayList<Shape>() in the field initializer is outside any method, so only the
		// creation in show is stored.
		assertEquals(List.of("group(3, v)"), Samples.rows("select expression_second from method_expression"));
		assertEquals(List.of("update|this,"), Samples.rows("select method_calls, parameters from method_calls where method_id = " + method("group", "show")));
		// v.update(this) links show to Viewer's update, the one stored method so named, with
		// parameters this,.
		assertEquals(List.of("this,"), Samples.rows("select parameters from method_method_relations where method_id = " + method("group", "show")
				+ " and calling_method_id = " + method("viewer", "update")));
		// draw's call to draw links to all three stored draw methods: Base's, Group's and Shape's.
		assertEquals(3, Samples.rows("select * from method_method_relations where method_id = " + method("group", "draw")
				+ " and calling_method_id in (select method_id from list_method where method_name = 'draw')").size());

		Samples.parse(Samples.write(tmp.newFolder("other"), "Other.java", "public class Other { }"));
		// The earlier load's rows must be gone: list_class holds other alone and list_method
		// nothing.
		assertEquals(List.of("other"), Samples.rows("select class_name from list_class"));
		assertTrue(Samples.rows("select * from list_method").isEmpty());
	}
}

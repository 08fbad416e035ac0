/*
 * Runs Test.search once for each design pattern sample and checks both the participants it returns
 * and that it leaves no database connection open. Each run loads the sample named by its key,
 * compiles it, and searches the resulting class folder for that pattern.
 */
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
 * Each sample under src/test/resources/<key> is a plain instance of its pattern plus one bystander:
 * Load's parser stores its sources, it is compiled into a folder bin, and Test.search(bin, key) must
 * give the participants alone.
 */
@RunWith(Parameterized.class)
public class PatternTest {
	/**
	 * {0} names each run after its key, so a failure shows which pattern.
	 */
	@Parameters(name = "{0}")
	public static List<Object[]> cards() {
		// Each expected entry is one match, its participant names joined by commas in the order
		// search gives them; facade and mediator expect two matches, and a packaged class such as
		// shop.PrinterAdapter appears with its package.
		return List.of(
			new Object[] { "singleton", List.of("Registry") },
			new Object[] { "objectadapter", List.of("shop.PrinterAdapter,shop.LegacyPrinter") },
			new Object[] { "classadapter", List.of("Socket,PlugAdapter,EuropeanPlug") },
			new Object[] { "abstractfactory", List.of("WidgetFactory,DarkFactory,Button") },
			new Object[] { "factorymethod", List.of("Editor,ReportEditor,Document") },
			new Object[] { "builder", List.of("Architect,HouseBuilder,StoneHouseBuilder") },
			new Object[] { "prototype", List.of("Shape,Square") },
			new Object[] { "composite", List.of("Graphic,Picture") },
			new Object[] { "decorator", List.of("Text,TextDecorator") },
			new Object[] { "bridge", List.of("Figure,Renderer") },
			new Object[] { "proxy", List.of("Image,ImageProxy,DiskImage") },
			new Object[] { "facade", List.of("HomeTheater,Amplifier", "HomeTheater,Projector") },
			new Object[] { "flyweight", List.of("GlyphFactory,Glyph") },
			new Object[] { "observer", List.of("Sensor,Listener") },
			new Object[] { "memento", List.of("Document,Snapshot") },
			new Object[] { "mediator", List.of("ChatRoom,PublicRoom,User", "User,ChatRoom,PublicRoom") },
			new Object[] { "chainofresponsibility", List.of("Handler,Clerk") },
			new Object[] { "strategy", List.of("Navigator,Route,CarRoute") },
			new Object[] { "command", List.of("Action,LightOnAction,Light") },
			new Object[] { "interpreter", List.of("Expression,Plus") },
			new Object[] { "iterator", List.of("Playlist,Album,Cursor") },
			new Object[] { "visitor", List.of("Part,Wheel,PartVisitor") },
			new Object[] { "templatemethod", List.of("Game,Chess") });
	}

	private final String key;
	private final List<String> expected;

	public PatternTest(String key, List<String> expected) {
		this.key = key;
		this.expected = expected;
	}

	@org.junit.Test
	public void searchFindsTheParticipantsOnlyAndClosesItsConnections() throws Exception {
		String bin = Samples.load(key);
		// Connections are counted before and after the search; equal counts mean search closed
		// each connection it opened.
		int open = Samples.connections(Integer.MAX_VALUE);
		assertEquals(expected, Test.search(bin, key));
		assertEquals(open, Samples.connections(open));
	}
}

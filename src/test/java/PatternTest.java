import static org.junit.Assert.assertEquals;

import java.util.List;


/** Each sample under src/test/resources is a plain instance of its pattern plus one bystander. */
public class PatternTest {

	static List<String> search(String key) throws Exception {
		return Test.search(Samples.load(key), key);
	}

	@org.junit.Test
	public void singleton() throws Exception {
		assertEquals(List.of("Registry"), search("singleton"));
	}

	@org.junit.Test
	public void objectAdapterInAPackage() throws Exception {
		assertEquals(List.of("shop.PrinterAdapter,shop.LegacyPrinter"), search("objectadapter"));
	}

	@org.junit.Test
	public void classAdapter() throws Exception {
		assertEquals(List.of("Socket,PlugAdapter,EuropeanPlug"), search("classadapter"));
	}

	@org.junit.Test
	public void abstractFactory() throws Exception {
		assertEquals(List.of("WidgetFactory,DarkFactory,Button"), search("abstractfactory"));
	}

	@org.junit.Test
	public void factoryMethod() throws Exception {
		assertEquals(List.of("Editor,ReportEditor,Document"), search("factorymethod"));
	}

	@org.junit.Test
	public void builder() throws Exception {
		assertEquals(List.of("Architect,HouseBuilder,StoneHouseBuilder"), search("builder"));
	}

	@org.junit.Test
	public void prototype() throws Exception {
		assertEquals(List.of("Shape,Square"), search("prototype"));
	}

	@org.junit.Test
	public void composite() throws Exception {
		assertEquals(List.of("Graphic,Picture"), search("composite"));
	}

	@org.junit.Test
	public void decorator() throws Exception {
		assertEquals(List.of("Text,TextDecorator"), search("decorator"));
	}

	@org.junit.Test
	public void bridge() throws Exception {
		assertEquals(List.of("Figure,Renderer"), search("bridge"));
	}

	@org.junit.Test
	public void proxy() throws Exception {
		assertEquals(List.of("Image,ImageProxy,DiskImage"), search("proxy"));
	}

	@org.junit.Test
	public void facade() throws Exception {
		assertEquals(List.of("HomeTheater,Amplifier", "HomeTheater,Projector"), search("facade"));
	}

	@org.junit.Test
	public void flyweight() throws Exception {
		assertEquals(List.of("GlyphFactory,Glyph"), search("flyweight"));
	}

	@org.junit.Test
	public void observer() throws Exception {
		assertEquals(List.of("Sensor,Listener"), search("observer"));
	}

	@org.junit.Test
	public void memento() throws Exception {
		assertEquals(List.of("Document,Snapshot"), search("memento"));
	}

	@org.junit.Test
	public void mediator() throws Exception {
		assertEquals(List.of("ChatRoom,PublicRoom,User", "User,ChatRoom,PublicRoom"), search("mediator"));
	}

	@org.junit.Test
	public void chainOfResponsibility() throws Exception {
		assertEquals(List.of("Handler,Clerk"), search("chainofresponsibility"));
	}

	@org.junit.Test
	public void strategy() throws Exception {
		assertEquals(List.of("Navigator,Route,CarRoute"), search("strategy"));
	}

	@org.junit.Test
	public void command() throws Exception {
		assertEquals(List.of("Action,LightOnAction,Light"), search("command"));
	}

	@org.junit.Test
	public void interpreter() throws Exception {
		assertEquals(List.of("Expression,Plus"), search("interpreter"));
	}

	@org.junit.Test
	public void iterator() throws Exception {
		assertEquals(List.of("Playlist,Album,Cursor"), search("iterator"));
	}

	@org.junit.Test
	public void visitor() throws Exception {
		assertEquals(List.of("Part,Wheel,PartVisitor"), search("visitor"));
	}

	@org.junit.Test
	public void templateMethod() throws Exception {
		assertEquals(List.of("Game,Chess"), search("templatemethod"));
	}
}

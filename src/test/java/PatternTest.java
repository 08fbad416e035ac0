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
}

import static org.junit.Assert.assertEquals;

import java.util.List;

public class SearchTest {
	@org.junit.Test
	public void searchKeepsOnlyItsOwnRoleNames() throws Exception {
		Test.search(Samples.load("singleton"), "singleton");
		Test.search(Samples.load("observer"), "observer");
		assertEquals(List.of("subject", "observer"), Loader.getrolenames());
	}
}

/**
 * Class with a Counter field and a create factory; count takes its value from the shared Registry.
 */
public class Counter {
	private Counter parent;

	public static Counter create() {
		return new Counter();
	}

	public int count() {
		return Registry.getInstance().next();
	}
}

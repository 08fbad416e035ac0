/**
 * Standalone class outside the handler chain; amount always returns 250.
 */
public class Invoice {
	public int amount() {
		return 250;
	}
}

/**
 * Standalone class unrelated to the command types; level returns 80.
 */
public class Battery {
	public int level() {
		return 80;
	}
}

/**
 * Standalone class with no links to the other types; length returns 30.
 */
public class Ruler {
	public int length() {
		return 30;
	}
}

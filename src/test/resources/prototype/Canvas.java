/**
 * Standalone class beside the shape types; width returns 10.
 */
public class Canvas {
	public int width() {
		return 10;
	}
}

/**
 * Standalone class beside the glyph pool; size returns 11.
 */
public class Font {
	public int size() {
		return 11;
	}
}

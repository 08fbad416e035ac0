/**
 * Standalone class: color gives red for positive i, blue for zero or less.
 */
public class Palette {
	public String color(int i) {
		return i > 0 ? "red" : "blue";
	}
}

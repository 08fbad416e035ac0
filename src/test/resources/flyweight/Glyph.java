/**
 * Shared object keyed by the one char fixed at construction.
 */
public class Glyph {
	private char symbol;

	public Glyph(char symbol) {
		this.symbol = symbol;
	}

	public char symbol() {
		return symbol;
	}
}

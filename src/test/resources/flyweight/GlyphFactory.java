/*
 * Pool that scans for a glyph with the char, creating and keeping one only if none exists;
 * repeated get('a') returns the same object.
 */
import java.util.ArrayList;

public class GlyphFactory {
	private ArrayList<Glyph> pool = new ArrayList<Glyph>();

	public Glyph get(char c) {
		for (Glyph g : pool) {
			if (g.symbol() == c)
				return g;
		}
		Glyph g = new Glyph(c);
		pool.add(g);
		return g;
	}
}

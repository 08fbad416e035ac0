/*
 * Graphic grouping child graphics; draw draws each child in insertion order, and nothing when
 * empty.
 */
import java.util.ArrayList;

public class Picture implements Graphic {
	private ArrayList<Graphic> children = new ArrayList<Graphic>();

	public void add(Graphic g) {
		children.add(g);
	}

	public void draw() {
		for (Graphic g : children) {
			g.draw();
		}
	}
}

/**
 * Figure drawing a radius-3 circle through its renderer; setRenderer must run first.
 */
public class Ring extends Figure {
	private int radius = 3;

	public void draw() {
		renderer.renderCircle(radius);
	}
}

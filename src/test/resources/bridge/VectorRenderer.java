/**
 * Renderer that prints "circle" followed by the given radius, e.g. "circle 3".
 */
public class VectorRenderer implements Renderer {
	public void renderCircle(int radius) {
		System.out.println("circle " + radius);
	}
}

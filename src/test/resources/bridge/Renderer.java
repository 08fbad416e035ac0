/**
 * Drawing interface that Figure subclasses delegate to, given a circle radius.
 */
public interface Renderer {
	void renderCircle(int radius);
}

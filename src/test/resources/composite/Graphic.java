/**
 * Common drawing interface for single shapes and Picture groups.
 */
public interface Graphic {
	void draw();
}

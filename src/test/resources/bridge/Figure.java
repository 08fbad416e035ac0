/**
 * Abstract shape holding a Renderer set from outside; subclasses draw through it.
 */
public abstract class Figure {
	protected Renderer renderer;

	public void setRenderer(Renderer r) {
		renderer = r;
	}

	public abstract void draw();
}

/**
 * Abstract Text wrapping another Text; render passes straight through to the inner one.
 */
public abstract class TextDecorator implements Text {
	protected Text inner;

	public TextDecorator(Text inner) {
		this.inner = inner;
	}

	public String render() {
		return inner.render();
	}
}

/**
 * Product interface the widget factory returns; implementations draw through paint.
 */
public interface Button {
	void paint();
}

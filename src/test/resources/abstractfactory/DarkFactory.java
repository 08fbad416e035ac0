/**
 * WidgetFactory whose createButton returns a new DarkButton on each call.
 */
public class DarkFactory implements WidgetFactory {
	public Button createButton() {
		return new DarkButton();
	}
}

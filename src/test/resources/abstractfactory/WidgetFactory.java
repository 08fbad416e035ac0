/**
 * Factory interface: each implementation returns a Button from createButton.
 */
public interface WidgetFactory {
	Button createButton();
}

/**
 * Rendering interface shared by plain text and its decorators.
 */
public interface Text {
	String render();
}

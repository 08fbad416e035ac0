/**
 * Class unrelated to the factory types; title always returns "main".
 */
public class Window {
	private String title = "main";

	public String title() {
		return title;
	}
}

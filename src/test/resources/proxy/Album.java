/**
 * Standalone class outside the image types; name returns "holiday".
 */
public class Album {
	private String name = "holiday";

	public String name() {
		return name;
	}
}

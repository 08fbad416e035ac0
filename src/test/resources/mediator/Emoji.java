/**
 * Standalone class unrelated to the chat types; smile returns ":)".
 */
public class Emoji {
	public String smile() {
		return ":)";
	}
}

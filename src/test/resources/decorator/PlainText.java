/**
 * Base Text component; render always returns "hello".
 */
public class PlainText implements Text {
	public String render() {
		return "hello";
	}
}

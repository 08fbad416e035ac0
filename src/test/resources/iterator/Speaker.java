/**
 * Standalone class outside the iterator types; volume returns 7.
 */
public class Speaker {
	public int volume() {
		return 7;
	}
}

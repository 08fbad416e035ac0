/**
 * Lookup that returns the name's length, so "x" gives 1.
 */
public class Variables {
	public int lookup(String name) {
		return name.length();
	}
}

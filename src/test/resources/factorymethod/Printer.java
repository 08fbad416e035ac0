/**
 * Standalone class unrelated to the editor types; prints the given string.
 */
public class Printer {
	public void print(String s) {
		System.out.println(s);
	}
}

/**
 * Standalone class unrelated to the expression types; name returns "calc".
 */
public class Calculator {
	public String name() {
		return "calc";
	}
}

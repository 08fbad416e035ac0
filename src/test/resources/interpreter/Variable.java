/**
 * Expression that looks up its name, "x", in the given Variables.
 */
public class Variable implements Expression {
	private String name = "x";

	public int interpret(Variables v) {
		return v.lookup(name);
	}
}

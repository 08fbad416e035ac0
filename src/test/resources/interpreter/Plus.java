/**
 * Expression summing its left and right subexpressions, each evaluated with the same v.
 */
public class Plus implements Expression {
	private Expression left;
	private Expression right;

	public int interpret(Variables v) {
		return left.interpret(v) + right.interpret(v);
	}
}

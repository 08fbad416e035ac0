/**
 * Expression interface evaluated to an int against a Variables lookup.
 */
public interface Expression {
	int interpret(Variables v);
}

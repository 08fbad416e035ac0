/**
 * Visitor interface with one method, for Wheel parts.
 */
public interface PartVisitor {
	void visitWheel(Wheel w);
}

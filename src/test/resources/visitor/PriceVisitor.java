/**
 * Visitor printing 100 for each wheel it visits.
 */
public class PriceVisitor implements PartVisitor {
	public void visitWheel(Wheel w) {
		System.out.println(100);
	}
}

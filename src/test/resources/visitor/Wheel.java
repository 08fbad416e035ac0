/**
 * Part dispatching to the visitor's visitWheel, passing itself.
 */
public class Wheel implements Part {
	public void accept(PartVisitor v) {
		v.visitWheel(this);
	}
}

/**
 * Element interface that accepts a PartVisitor.
 */
public interface Part {
	void accept(PartVisitor v);
}

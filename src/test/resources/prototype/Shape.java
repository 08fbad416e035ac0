/**
 * Prototype interface whose clone returns a new Shape.
 */
public interface Shape {
	Shape clone();
}

/**
 * Iteration interface reporting whether more elements remain.
 */
public interface Cursor {
	boolean hasNext();
}

/**
 * Standalone class beside the memento types; now returns 0.
 */
public class Clock {
	public long now() {
		return 0L;
	}
}

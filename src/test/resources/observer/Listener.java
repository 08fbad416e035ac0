/**
 * Observer interface that Sensor calls with itself after each value change.
 */
public interface Listener {
	void update(Sensor s);
}

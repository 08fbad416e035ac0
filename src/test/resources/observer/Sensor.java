/*
 * Subject storing an int; set stores the new value first, then calls each attached listener in
 * order, so every listener reads the new value.
 */
import java.util.ArrayList;

public class Sensor {
	private ArrayList<Listener> listeners = new ArrayList<Listener>();
	private int value;

	public void attach(Listener l) {
		listeners.add(l);
	}

	public int value() {
		return value;
	}

	public void set(int v) {
		value = v;
		for (Listener l : listeners) {
			l.update(this);
		}
	}
}

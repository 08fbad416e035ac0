/**
 * Listener printing the sensor's value each time it is updated.
 */
public class Display implements Listener {
	public void update(Sensor s) {
		System.out.println(s.value());
	}
}

/**
 * Standalone class unrelated to the sensor types; name returns "celsius".
 */
public class Unit {
	public String name() {
		return "celsius";
	}
}

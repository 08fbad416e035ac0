/**
 * Adapts EuropeanPlug to Socket by inheritance: volts is power halved, 230 / 2 = 115.
 */
public class PlugAdapter extends EuropeanPlug implements Socket {
	public int volts() {
		return power() / 2;
	}
}

/**
 * Superclass that PlugAdapter adapts by inheritance; power returns 230.
 */
public class EuropeanPlug {
	public int power() {
		return 230;
	}
}

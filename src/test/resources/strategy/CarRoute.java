/**
 * Route taking one minute per kilometre, so 12 km gives 12.
 */
public class CarRoute implements Route {
	public int minutes(int km) {
		return km;
	}
}

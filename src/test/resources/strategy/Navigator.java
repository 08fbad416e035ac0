/**
 * Context delegating plan to the Route given beforehand by setRoute.
 */
public class Navigator {
	private Route route;

	public void setRoute(Route r) {
		route = r;
	}

	public int plan(int km) {
		return route.minutes(km);
	}
}

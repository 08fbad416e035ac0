/**
 * Standalone class outside the route types; zoom returns 5.
 */
public class Map {
	public int zoom() {
		return 5;
	}
}

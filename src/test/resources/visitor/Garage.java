/**
 * Standalone class outside the visitor types; doors returns 2.
 */
public class Garage {
	public int doors() {
		return 2;
	}
}

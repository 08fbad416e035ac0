/**
 * Strategy interface mapping a distance in km to minutes.
 */
public interface Route {
	int minutes(int km);
}

/**
 * Standalone class; each plant call adds one to a private tree count.
 */
public class Garden {
	private int trees;

	public void plant() {
		trees++;
	}
}

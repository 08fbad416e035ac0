/**
 * Standalone class outside the facade types; price returns 12.
 */
public class Ticket {
	public int price() {
		return 12;
	}
}

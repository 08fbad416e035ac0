/**
 * Standalone class outside the game types; squares returns 64.
 */
public class Board {
	public int squares() {
		return 64;
	}
}

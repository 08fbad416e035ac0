/**
 * Handler approving amounts under 100 itself; larger ones, such as 250, go to the next.
 */
public class Clerk extends Handler {
	public void handle(int amount) {
		if (amount < 100)
			System.out.println("clerk approves");
		else
			super.handle(amount);
	}
}

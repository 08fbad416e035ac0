/**
 * Chain link forwarding each amount to next, doing nothing when next is null.
 */
public abstract class Handler {
	protected Handler next;

	public void setNext(Handler h) {
		next = h;
	}

	public void handle(int amount) {
		if (next != null)
			next.handle(amount);
	}
}

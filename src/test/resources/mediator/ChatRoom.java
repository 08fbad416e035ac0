/**
 * Mediator interface that users send messages through, passing themselves as the sender.
 */
public interface ChatRoom {
	void send(String msg, User from);
}

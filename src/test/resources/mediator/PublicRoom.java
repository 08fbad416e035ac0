/**
 * ChatRoom delivering each message to its host unless the host sent it.
 */
public class PublicRoom implements ChatRoom {
	private User host;

	public void send(String msg, User from) {
		if (host != from)
			host.receive(msg);
	}
}

/**
 * Colleague that sends messages through the joined room and prints those it receives; join must
 * come first.
 */
public class User {
	private ChatRoom room;

	public void join(ChatRoom r) {
		room = r;
	}

	public void say(String msg) {
		room.send(msg, this);
	}

	public void receive(String msg) {
		System.out.println(msg);
	}
}

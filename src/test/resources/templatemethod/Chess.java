/**
 * Game whose play prints "start", then "mate".
 */
public class Chess extends Game {
	public void start() {
		System.out.println("start");
	}

	public void finish() {
		System.out.println("mate");
	}
}

/**
 * Template: play calls the subclass's start, then finish, in that order.
 */
public abstract class Game {
	public abstract void start();

	public abstract void finish();

	public void play() {
		start();
		finish();
	}
}

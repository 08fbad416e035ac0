/**
 * Invoker: press runs the Action given by setAction, which must be called first.
 */
public class RemoteButton {
	private Action action;

	public void setAction(Action a) {
		action = a;
	}

	public void press() {
		action.execute();
	}
}

/**
 * Command interface whose execute RemoteButton calls when pressed.
 */
public interface Action {
	void execute();
}

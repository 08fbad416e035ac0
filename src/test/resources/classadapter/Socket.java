/**
 * Target interface that Lamp reads its volts from.
 */
public interface Socket {
	int volts();
}

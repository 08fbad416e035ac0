/**
 * Single instance created lazily by getInstance; next increments a shared count, so successive
 * calls return 1, 2, 3.
 */
public class Registry {
	private static Registry instance;
	private int count;

	private Registry() {
	}

	public static Registry getInstance() {
		if (instance == null)
			instance = new Registry();
		return instance;
	}

	public int next() {
		return ++count;
	}
}

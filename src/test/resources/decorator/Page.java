/**
 * Standalone counter starting at 1; the first next call returns 2.
 */
public class Page {
	private int number = 1;

	public int next() {
		return ++number;
	}
}

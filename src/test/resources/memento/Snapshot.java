/**
 * Memento holding the text captured at construction, read back by text.
 */
public class Snapshot {
	private String text;

	public Snapshot(String text) {
		this.text = text;
	}

	public String text() {
		return text;
	}
}

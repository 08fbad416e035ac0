/**
 * Originator whose text grows with each write; save captures it and restore replaces it.
 */
public class Document {
	private String text = "";

	public void write(String s) {
		text += s;
	}

	public Snapshot save() {
		return new Snapshot(text);
	}

	public void restore(Snapshot s) {
		text = s.text();
	}
}

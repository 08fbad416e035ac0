/**
 * Caretaker owning a Document and one Snapshot; keep must run before undo restores it.
 */
public class History {
	private Document doc = new Document();
	private Snapshot saved;

	public void keep() {
		saved = doc.save();
	}

	public void undo() {
		doc.restore(saved);
	}
}

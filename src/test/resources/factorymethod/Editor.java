/**
 * Abstract creator: open gets a Document from the subclass's createDocument and returns its text.
 */
public abstract class Editor {
	public abstract Document createDocument();

	public String open() {
		Document d = createDocument();
		return d.text();
	}
}

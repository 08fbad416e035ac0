/**
 * Cursor over size items; hasNext compares index, starting at 0, with size, so size 0 gives false.
 */
public class SongCursor implements Cursor {
	private int index;
	private int size;

	public SongCursor(int size) {
		this.size = size;
	}

	public boolean hasNext() {
		return index < size;
	}
}

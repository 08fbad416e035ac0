/**
 * Image that creates its DiskImage on the first display, then reuses it.
 */
public class ImageProxy implements Image {
	private DiskImage real;

	public void display() {
		if (real == null)
			real = new DiskImage();
		real.display();
	}
}

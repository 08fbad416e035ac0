/**
 * Real Image that the proxy creates; display prints "image".
 */
public class DiskImage implements Image {
	public void display() {
		System.out.println("image");
	}
}

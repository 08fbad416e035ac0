/**
 * Display interface implemented by both the real image and its proxy.
 */
public interface Image {
	void display();
}

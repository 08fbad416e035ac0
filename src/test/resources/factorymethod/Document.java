/**
 * Product interface that Editor's factory method returns, giving its text.
 */
public interface Document {
	String text();
}

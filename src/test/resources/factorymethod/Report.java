/**
 * Concrete Document whose text is always "report".
 */
public class Report implements Document {
	public String text() {
		return "report";
	}
}

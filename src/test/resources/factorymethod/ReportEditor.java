/**
 * Editor whose createDocument returns a new Report, so open yields "report".
 */
public class ReportEditor extends Editor {
	public Document createDocument() {
		return new Report();
	}
}

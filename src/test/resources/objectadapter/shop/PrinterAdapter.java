/*
 * Adapts the LegacyPrinter passed to its constructor by delegating print to printUpperCase.
 */
package shop;

public class PrinterAdapter implements Printer {
	private LegacyPrinter legacy;

	public PrinterAdapter(LegacyPrinter legacy) {
		this.legacy = legacy;
	}

	public void print(String text) {
		legacy.printUpperCase(text);
	}
}

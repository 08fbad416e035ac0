/*
 * Client issuing "total" through the Printer given at construction.
 */
package shop;

public class Receipt {
	private Printer printer;

	public Receipt(Printer printer) {
		this.printer = printer;
	}

	public void issue() {
		printer.print("total");
	}
}

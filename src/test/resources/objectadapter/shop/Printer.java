/*
 * Target interface that Receipt prints through, implemented by PrinterAdapter.
 */
package shop;

public interface Printer {
	void print(String text);
}

/*
 * Adaptee printing text upper-cased, so "total" prints as "TOTAL".
 */
package shop;

public class LegacyPrinter {
	public void printUpperCase(String text) {
		System.out.println(text.toUpperCase());
	}
}

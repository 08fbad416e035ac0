/**
 * Button that paints by printing "dark"; the product DarkFactory creates.
 */
public class DarkButton implements Button {
	public void paint() {
		System.out.println("dark");
	}
}

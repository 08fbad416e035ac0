/**
 * Leaf Graphic that draws itself by printing "circle".
 */
public class Circle implements Graphic {
	public void draw() {
		System.out.println("circle");
	}
}

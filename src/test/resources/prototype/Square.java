/**
 * Shape whose clone makes a new Square and copies its side into it.
 */
public class Square implements Shape {
	private int side = 2;

	public Shape clone() {
		Square s = new Square();
		s.side = side;
		return s;
	}
}

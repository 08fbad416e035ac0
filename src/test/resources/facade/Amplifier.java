/**
 * Subsystem part that HomeTheater switches on first; prints "amp on".
 */
public class Amplifier {
	public void on() {
		System.out.println("amp on");
	}
}

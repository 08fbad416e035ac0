/**
 * Subsystem part that HomeTheater switches on second; prints "projector on".
 */
public class Projector {
	public void on() {
		System.out.println("projector on");
	}
}

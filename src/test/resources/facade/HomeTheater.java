/**
 * Facade owning an Amplifier and a Projector; watchMovie turns on the amp, then the projector.
 */
public class HomeTheater {
	private Amplifier amp = new Amplifier();
	private Projector projector = new Projector();

	public void watchMovie() {
		amp.on();
		projector.on();
	}
}

/**
 * Command holding its own Light; execute switches that light on.
 */
public class LightOnAction implements Action {
	private Light light = new Light();

	public void execute() {
		light.switchOn();
	}
}

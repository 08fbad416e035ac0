/**
 * Receiver that LightOnAction switches on, which prints "on".
 */
public class Light {
	public void switchOn() {
		System.out.println("on");
	}
}

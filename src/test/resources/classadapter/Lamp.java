/**
 * Client of Socket that lights only above 100 volts; 115 volts lights.
 */
public class Lamp {
	public boolean lights(Socket socket) {
		return socket.volts() > 100;
	}
}

/**
 * Product whose public parts string starts empty and builders append to.
 */
public class House {
	public String parts = "";
}

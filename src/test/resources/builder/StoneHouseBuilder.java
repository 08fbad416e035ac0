/**
 * Builder appending to its own House; after walls then roof, getResult's parts read "stone walls
 * slate roof".
 */
public class StoneHouseBuilder implements HouseBuilder {
	private House house = new House();

	public void buildWalls() {
		house.parts += "stone walls ";
	}

	public void buildRoof() {
		house.parts += "slate roof";
	}

	public House getResult() {
		return house;
	}
}

/**
 * Director driving a HouseBuilder set beforehand: walls are built first, then roof.
 */
public class Architect {
	private HouseBuilder builder;

	public void setBuilder(HouseBuilder b) {
		builder = b;
	}

	public void construct() {
		builder.buildWalls();
		builder.buildRoof();
	}
}

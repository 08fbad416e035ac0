/**
 * Step interface the Architect calls in order: walls first, then roof.
 */
public interface HouseBuilder {
	void buildWalls();

	void buildRoof();
}

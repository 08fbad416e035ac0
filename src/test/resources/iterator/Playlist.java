/**
 * Aggregate interface that hands out a Cursor over its items.
 */
public interface Playlist {
	Cursor cursor();
}

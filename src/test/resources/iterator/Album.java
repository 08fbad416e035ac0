/**
 * Playlist of two songs; cursor returns a new SongCursor of size 2.
 */
public class Album implements Playlist {
	private String[] songs = { "a", "b" };

	public Cursor cursor() {
		return new SongCursor(songs.length);
	}
}

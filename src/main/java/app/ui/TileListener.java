/*
 * Receives TileBoard notifications: an event code, DEFAULT_EVENT for clicks, and the clicked tile.
 */
package app.ui;

public interface TileListener {

	public static final int DEFAULT_EVENT = 0;

	public void handleEvent(int event, Object value);
}

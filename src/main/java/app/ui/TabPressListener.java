package app.ui;

import java.awt.event.MouseEvent;
import java.util.EventListener;

/**
 * Listens for mouse press events on a tab.
 */
public interface TabPressListener extends EventListener
{
	/**
	 * Called by fireTabPressed. The pressed tab's index is already available from
	 * getMouseTabIndex.
	 */
	void onTabPress(final MouseEvent e);
}

package app.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/** MouseMotionListener which tracks mouse motion within the TabbedPane's bounding rectangle.
 * used for hover highlighting of tabs.
 */
class TabMouseMotionListener
	implements MouseMotionListener
{
	final BaseTabbedPaneUI tabUi;

	/** Construct the mouse motion listener.
	 * @param tabUi the UI delegate for the tabbed pane.
	 */
	TabMouseMotionListener(BaseTabbedPaneUI tabUi)
	{
		this.tabUi = tabUi;
	}

	@Override // MouseMotionListener
	public void mouseMoved(MouseEvent e)
	{
		// While the overflow menu is visible, motion leaves both hover and drag state as they
		// were.
		if (tabUi.overflowMenu.isVisible())
			return;

		// The flag is set before updateHover runs, so it matches this event during the update.
		tabUi.dragging = false;
		tabUi.updateHover(e.getX(),e.getY());
	}

	@Override // MouseMotionListener
	public void mouseDragged(MouseEvent e)
	{
		if (tabUi.overflowMenu.isVisible())
			return;

		tabUi.dragging = true;
		tabUi.updateHover(e.getX(),e.getY());
	}
}

package app.ui;

import javax.swing.JViewport;
import javax.swing.plaf.UIResource;

/** Viewport holding the tab panel, used to scroll the tabs.
  */
@SuppressWarnings("serial")
class TabViewport  
	extends JViewport
	implements UIResource
{
	private static final long serialVersionUID = 1L;

	final BaseTabbedPaneUI tabUi;

	/** Construct the viewport.
	  * @param tabUi the UI delegate for the tabbed pane.
	  */
	public TabViewport(BaseTabbedPaneUI tabUi)
	{
		super();
		this.tabUi = tabUi;
		setOpaque(true);
		// Simple scroll mode repaints the whole view on each move instead of copying pixels.
		this.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
	}
}

package app.ui;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** TabbedPane controller for scrolling and mapping the current viewport.
  * the public scroll controller data and controller implementation
  */
class TabScrollController
	implements ChangeListener
{
	/** components: viewport, tabpanel, scrollbackbutton, scrollforwardbutton
	  */
	public TabViewport viewport;
	public TabPanel tabPanel;
	public BasicScrollArrowButton scrollBackButton, scrollForwardButton;

	/** leading tab index in tab run
	  */
	public int leadingTabIndex;

	/** instantaneous tab view position
	  */
	private Point tabViewPosition;

	final BaseTabbedPaneUI tabUi;

	/** construct scroll controller
	  * @param tabUi the UI delegate for the tabbed pane.
	  * @param tabPlacement the placement from @BasicTabbedPane {TOP,LEFT,BOTTOM,RIGHT} defined as JTabbedPane constants
	  * @see JTabbedPane#TOP, JTabbedPane#LEFT, JTabbedPane#BOTTOM, JTabbedPane#RIGHT
	  */
	TabScrollController(BaseTabbedPaneUI tabUi, int tabPlacement)
	{
		this.tabUi = tabUi;
		tabViewPosition = new Point(0,0);

		// create the viewport
		viewport = new TabViewport(tabUi);
		// and its contents panel
		tabPanel = new TabPanel(tabUi);
		// associate the contents with its viewport
		viewport.setView(tabPanel);
		// listen to its now-changed state...
		viewport.addChangeListener(this);

		// create the scroll buttons
		scrollBackButton = tabUi.createScrollButton(SwingConstants.EAST);
		// The back button starts pointing EAST and this one WEST. The layout later sets each
		// direction again from isBackward.
		scrollForwardButton = tabUi.createScrollButton(SwingConstants.WEST);
	}

	/** Scroll the tabs forward
	  */
	public void scrollForward(int tabPlacement)
	{
		Dimension viewSize = viewport.getViewSize();
		Rectangle vr = viewport.getViewRect();

		if (tabPlacement == JTabbedPane.TOP || tabPlacement == JTabbedPane.BOTTOM)
		{
			// Stops when the rest of the view past vr.x already fits. For example, view 500, x 200
			// and width 300 leaves nothing hidden.
			if (vr.width >= viewSize.width - vr.x)
			{
				return;
			}
		}
		else // tabPlacement == LEFT || tabPlacement == RIGHT
		{
			if (vr.height >= viewSize.height - vr.y)
			{
				return;
			}
		}

		scrollToTab(tabPlacement,leadingTabIndex+1);
	}

	/** Scroll the tabs backwards.
	  */
	public void scrollBackward(int tabPlacement)
	{
		// Index 0 starts the run, so there is nothing further back.
		if (leadingTabIndex==0)
		{
			return;
		}

		scrollToTab(tabPlacement,leadingTabIndex-1);
	}

	/** Scroll to a particular tab.
	  * @param tabPlacement placement tabs - one of the constants defined in java.awt.JTabbedPane class
	  * @param tabIndex The index of the first tab to display.
	  */
	public void scrollToTab(int tabPlacement,int tabIndex)
	{
		/** uses and sets viewPosition and extent size
		  * stores leadingTabIndex
		  */
		leadingTabIndex = tabIndex;
		// tabIndex must index tabUi.rects. It is stored as the leading tab before any position is
		// computed.
		Dimension viewSize = viewport.getViewSize();
		Rectangle viewRect = viewport.getViewRect();

		// Tab 0 maps to offset 0 instead of its rect x, which sits 2 pixels left of the tab area
		// inset.
		tabViewPosition.x = (leadingTabIndex == 0 ? 0 : tabUi.rects[leadingTabIndex].x);

		// If less view remains past the position than the viewport shows, the extent shrinks to
		// the remainder. For example, view 500, x 350 and width 200 gives 150.
		if ((viewSize.width - tabViewPosition.x) < viewRect.width)
		{
			// Shrink the viewport's extent to the remaining view
			Dimension extentSize = new Dimension(viewSize.width-tabViewPosition.x, viewRect.height);
			viewport.setExtentSize(extentSize);
		}

		viewport.setViewPosition(tabViewPosition);
	}

	/** state changed reposition the tabs
	  */
	@Override // ChangeListener
	public void stateChanged(ChangeEvent e)
	{
		JViewport vp = (JViewport) e.getSource();
		int tabPlacement = tabUi.tabPane.getTabPlacement();
		int tabCount = tabUi.tabPane.getTabCount();
		Rectangle vpBounds = vp.getBounds();
		Dimension viewSize = vp.getViewSize();
		Rectangle viewRect = vp.getViewRect();

		// The leading tab is the one under the top-left corner of the visible rect.
		leadingTabIndex = tabUi.tabForCoordinate(viewRect.x,viewRect.y);
		int levr = leadingTabIndex + 1;

		// Normalize the tab index to be the first tab in the view port
		if (levr < tabCount)
		{
			int tx = tabUi.rects[leadingTabIndex].x;
			if (tx < viewRect.x)
			{
				++leadingTabIndex;
			}
		}

		Insets contentInsets = tabUi.getContentBorderInsets(tabPlacement);
		int xp = vpBounds.x;
		int yp = vpBounds.y + vpBounds.height;
		int wd = vpBounds.width;
		int hd = contentInsets.top;
		// Repaints the band just below the viewport, contentInsets.top high, where the content
		// border meets the tabs.
		tabUi.tabPane.repaint(xp,yp,wd,hd);

		// enabled once the view is scrolled away from the start
		scrollForwardButton.setEnabled((viewRect.x > 0));

		// enabled while tabs remain beyond the end of the view
		scrollBackButton.setEnabled(((leadingTabIndex < (tabCount - 1)) && (((viewSize.width - viewRect.x) > viewRect.width))));
	}

	/** view status inspection
	  */
	@Override // Object
	public String toString()
	{
		String st = new String(
			"viewport.viewSize="+viewport.getViewSize()+ '\n' + 
			"viewport.viewRectangle="+viewport.getViewRect()+ '\n' +
			"leadingTabIndex="+leadingTabIndex+ '\n' + 
			"tabViewPosition="+tabViewPosition);
		return st;
	}

}

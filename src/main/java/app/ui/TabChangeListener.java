package app.ui;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Custom listener for ChangeEvents in TabbedPane
  * used for: TabLayoutPolicy == SCROLL_TAB_LAYOUT
  */
public class TabChangeListener
	implements ChangeListener
{
	final BaseTabbedPaneUI tabUi;

	/** ChangeListener for TabbedPane
	  * @param tabUi the UI delegate for the tabbed pane.
	  */
	public TabChangeListener(BaseTabbedPaneUI tabUi)
	{
		this.tabUi = tabUi;
	}

	/** notify listeners for the tab status change
	  *@param e the ChangeEvent to be processed
	  */
	@Override // ChangeListener
	public void stateChanged(ChangeEvent e)
	{
		JTabbedPane tabPane = (JTabbedPane) e.getSource();
		tabPane.revalidate();
		tabPane.repaint();

		// with scrolling tab layout keep the selected tab in view
		if (tabPane.getTabLayoutPolicy() == JTabbedPane.SCROLL_TAB_LAYOUT)
		{
			int selectedIndex = tabPane.getSelectedIndex();
			// Indexes past the end of rects, and -1 for no selection, are skipped because rects is
			// indexed directly.
			if (selectedIndex < tabUi.rects.length && selectedIndex != -1)
			{
				// The panel asks its viewport to scroll until the selected tab's rect shows.
				tabUi.scrollController.tabPanel.scrollRectToVisible(tabUi.rects[selectedIndex]);
			}
		}
	}
}

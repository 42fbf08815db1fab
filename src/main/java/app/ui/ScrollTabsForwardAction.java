/*
 * Scrolls the tabs forward through the BaseTabbedPaneUI delegate's scroll controller, passing the
 * pane's current tab placement.
 */
package app.ui;

import javax.swing.AbstractAction;
import javax.swing.JTabbedPane;

/** scroll tab forward
  */
@SuppressWarnings("serial")
class ScrollTabsForwardAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;

	@Override
	public void actionPerformed(java.awt.event.ActionEvent anEvent)
	{
		JTabbedPane tabbedPane = null;

		Object obj = anEvent.getSource();

		// Accepts the pane itself or a BasicScrollArrowButton, whose parent must be the
		// JTabbedPane; any other source returns without scrolling.
		if (obj instanceof JTabbedPane)
		{
			tabbedPane = (JTabbedPane)obj;
		}
		else if (obj instanceof BasicScrollArrowButton)
		{
			tabbedPane = (JTabbedPane)((BasicScrollArrowButton)obj).getParent();
		}
		else
			return;

		BaseTabbedPaneUI tabbedPaneUi = (BaseTabbedPaneUI)tabbedPane.getUI();
		int tabPlacement = tabbedPane.getTabPlacement();
		tabbedPaneUi.scrollController.scrollForward(tabPlacement);
	}
}

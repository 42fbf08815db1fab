/*
 * Scrolls the tabs backward through the BaseTabbedPaneUI delegate's scroll controller, passing the
 * pane's tab placement.
 */
package app.ui;

import javax.swing.AbstractAction;
import javax.swing.JTabbedPane;

/** scroll tab back
  */
@SuppressWarnings("serial")
class ScrollTabsBackAction extends AbstractAction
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

		BaseTabbedPaneUI tabUi = (BaseTabbedPaneUI)tabbedPane.getUI();
		int tabPlacement = tabbedPane.getTabPlacement();
		tabUi.scrollController.scrollBackward(tabPlacement);
	}
}

/*
 * Passes the pane's BaseTabbedPaneUI delegate a direction picked from the tab placement.
 */
package app.ui;

import javax.swing.AbstractAction;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/** navigate, select the following tab along the tab run
*/
@SuppressWarnings("serial")
class ScrollBackTabAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;

	@Override // Action
	public void actionPerformed(java.awt.event.ActionEvent anEvent)
	{
		JTabbedPane op = (JTabbedPane)anEvent.getSource();
		BaseTabbedPaneUI tabui = (BaseTabbedPaneUI)op.getUI();
		int tabPlacement = op.getTabPlacement();
		// Placements other than TOP or BOTTOM, such as LEFT or RIGHT, lay tabs out vertically, so
		// SOUTH is sent; TOP and BOTTOM get EAST.
		if (tabPlacement != JTabbedPane.TOP && tabPlacement != JTabbedPane.BOTTOM)
		{
			tabui.navigateSelectedTab(SwingConstants.SOUTH);
		}
		else
		{
			tabui.navigateSelectedTab(SwingConstants.EAST);
		}
	}
}

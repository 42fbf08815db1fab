/*
 * Asks the pane's BaseTabbedPaneUI to move the selection in the SwingConstants.PREVIOUS direction;
 * the source must be a JTabbedPane with that delegate, or the casts throw.
 */
package app.ui;

import javax.swing.AbstractAction;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/** navigate, select the previous tab
*/
@SuppressWarnings("serial")
class NavigateLastTabAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;

	@Override // Action
	public void actionPerformed(java.awt.event.ActionEvent anEvent)
	{
		JTabbedPane op = (JTabbedPane)anEvent.getSource();
		BaseTabbedPaneUI tabui = (BaseTabbedPaneUI)op.getUI();
		tabui.navigateSelectedTab(SwingConstants.PREVIOUS);
	}
}

/*
 * Sends SwingConstants.EAST to the BaseTabbedPaneUI of the source pane for any tab placement; a
 * source that is not such a JTabbedPane makes the casts throw.
 */
package app.ui;

import javax.swing.AbstractAction;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/** navigate, select the tab to the east
*/
@SuppressWarnings("serial")
class NavigateThirdTabAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;

	@Override // Action
	public void actionPerformed(java.awt.event.ActionEvent anEvent)
	{
		BaseTabbedPaneUI tabUi = (BaseTabbedPaneUI) ((JTabbedPane)anEvent.getSource()).getUI();
		tabUi.navigateSelectedTab(SwingConstants.EAST);
	}
}

/*
 * Calls toggleTabOverflow on the BaseTabbedPaneUI of the pane that fired the action; a different
 * source or delegate makes the casts throw ClassCastException.
 */
package app.ui;

import javax.swing.AbstractAction;
import javax.swing.JTabbedPane;

/** toggle the tab overflow
  */
@SuppressWarnings("serial")
class ToggleTabOverflowAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;

	@Override // Action
	public void actionPerformed(java.awt.event.ActionEvent anEvent)
	{
		JTabbedPane op = (JTabbedPane)anEvent.getSource();
		BaseTabbedPaneUI tabui = (BaseTabbedPaneUI)op.getUI();
		tabui.toggleTabOverflow();
	}
}

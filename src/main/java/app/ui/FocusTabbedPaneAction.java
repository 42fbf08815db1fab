/*
 * Requests keyboard focus for the event source, which must be a JTabbedPane or the cast throws
 * ClassCastException.
 */
package app.ui;

import javax.swing.AbstractAction;
import javax.swing.JTabbedPane;

/** request focus
  */
@SuppressWarnings("serial")
class FocusTabbedPaneAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;

	@Override // Action
	public void actionPerformed(java.awt.event.ActionEvent anEvent)
	{
		((JTabbedPane)anEvent.getSource()).requestFocus();
	}
}

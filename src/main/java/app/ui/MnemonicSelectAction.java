/*
 * Selects the tab whose index the UI delegate's mnemonic table stores for the command's first
 * character, skipping disabled tabs.
 */
package app.ui;

import javax.swing.AbstractAction;
import javax.swing.JTabbedPane;

/** select the enabled tab whose mnemonic matches the first letter of the action command
  */
@SuppressWarnings("serial")
class MnemonicSelectAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;

	@Override // Action
	public void actionPerformed(java.awt.event.ActionEvent anEvent)
	{
		JTabbedPane op = (JTabbedPane)anEvent.getSource();
		// Does nothing unless the delegate is a BaseTabbedPaneUI, whose mnemonic table the lookup
		// needs.
		if (null != op && op.getUI() instanceof BaseTabbedPaneUI)
		{
			BaseTabbedPaneUI tabui = (BaseTabbedPaneUI)op.getUI();
			String com = anEvent.getActionCommand();
			if (null != com && com.length() > 0)
			{
				int keySym = anEvent.getActionCommand().charAt(0);
				// Example: 'b' (0x62) becomes 'B' (0x42); characters that are not lowercase pass
				// unchanged.
				if (keySym >= 0x61 && keySym <= 0x7A) keySym -= 0x20; // toupper

				Integer tabIndex = tabui.mnemonicIndexes.get(new Integer(keySym));
				if (tabIndex != null && op.isEnabledAt(tabIndex))
				{
					op.setSelectedIndex(tabIndex);
				}
			}
		}
	}
}

package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.border.Border;

class TabReattachListener extends WindowAdapter
{
	final JFrame frame;
	/**
	 * Index the tab had when detached. For example, a tab detached at 3 with two tabs left returns
	 * at index 2.
	 */
	final int tabIndex;
	final String title;
	final Icon icon;
	final JComponent component;
	final String tooltip;
	final Border border;
	final DetachableTabbedPane tabbedPane;
	
	TabReattachListener(final DetachableTabbedPane tabbedPane, JFrame jFrame, int tabIndex, String title, Icon icon, JComponent jComponent,
			String tooltip, Border border)
	{
		this.tabbedPane = tabbedPane;
		this.frame = jFrame;
		this.tabIndex = tabIndex;
		this.title = title;
		this.icon = icon;
		this.component = jComponent;
		this.tooltip = tooltip;
		this.border = border;
	}
	
	@Override
	public void windowClosing(WindowEvent e)
	{
		// Window is closing, re-add the tab
		frame.dispose();
		
		// Drops the entry stored under the detach-time index.
		tabbedPane.detachedFrames.remove(tabIndex);
		
		// Reinsert the tab at its former index, or at the end if that index is past the last tab
		tabbedPane.insertTab(title, icon, component, tooltip, Math.min(tabIndex, tabbedPane.getTabCount()));
		
		// Restores the border captured at detach time once the component is back in the pane.
		component.setBorder(border);
		
		tabbedPane.setSelectedComponent(component);
	}
}

package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.plaf.TabbedPaneUI;

/**
 * A JTabbedPane which allows tabs to be separated into new windows and reattached.
 */
public class DetachableTabbedPane extends JTabbedPane
{
	private static final long serialVersionUID = 1L;

	/**
	 * Tab index from the latest press, release or drag event. It is -1 before any such event and
	 * after the mouse exits.
	 */
	private int mouseTabIndex = -1;
	
	private final BaseTabbedPaneUI ui;
	
	/**
	 * Detached windows, keyed by the index their tab had when it was detached. An entry is removed
	 * when its window closes.
	 */
	final HashMap<Integer, JFrame> detachedFrames;
	
	/**
	 * 
	 * @param painted	If true, a fancier UI is rendered.
	 */
	public DetachableTabbedPane(boolean painted)
	{
		// Calls super because this class's own setTabLayoutPolicy ignores every call.
		super.setTabLayoutPolicy(SCROLL_TAB_LAYOUT);
		
		detachedFrames = new HashMap<>();
		
		if (painted)
		{
			ui = new PaintedTabbedPaneUI();
		}
		else
		{
			ui = new BaseTabbedPaneUI();
		}
		
		// Calls super because the overridden setUI ignores every call, so this is the only place
		// the UI gets installed.
		super.setUI(ui);
	}
	
	@Override
	public void setBackground(Color color)
	{
		super.setBackground(color);
		// Keeps the UI's painting color and the selected tab's background in step with the pane.
		ui.setBackgroundColor(color);
		
		int selected = getSelectedIndex();
		if (selected >= 0)
		{
			setBackgroundAt(selected, color);
		}
	}
	
	/**
	 * 
	 * @return	If a press, release or drag event has occurred, the index of the corresponding tab, or -1.
	 */
	public int getMouseTabIndex()
	{
		return mouseTabIndex;
	}
	
	/**
	 * 
	 * @return	True if the scroll left button is visible.
	 */
	public boolean isLeftScrollVisible()
	{
		return ui.isLeftScrollVisible();
	}
	
	/**
	 * 
	 * @return	True if the scroll right button is visible.
	 */
	public boolean isRightScrollVisible()
	{
		return ui.isRightScrollVisible();
	}
	
	/**
	 * Specialization of addTab(title, component) that registers the component with the UI unless it is idle.
	 * 
	 * @param title
	 * @param component
	 * @param idle				If true, the component is not registered with the UI.
	 * @see javax.swing.JTabbedPane#addTab(java.lang.String, java.awt.Component)
	 */
	public void addDetachableTab(String title, Component component, boolean idle)
	{
		if (!idle)
		{
			ui.registerComponent(component);
		}
		
		super.addTab(title, component);
	}
	
	/**
	 * Ignored, so the scroll layout set in the constructor cannot be changed.
	 */
	@Override
	public void setTabLayoutPolicy(int tabLayoutPolicy)
	{
		
	}
	
	/**
	 * Ignored, so tab placement stays at its default.
	 */
	@Override
	public void setTabPlacement(int tabPlacement)
	{
		
	}
	
	/**
	 * Ignored, so the UI chosen in the constructor stays installed, even when updateUI runs.
	 */
	@Override
	public void setUI(TabbedPaneUI ui)
	{
		
	}
	
	public void setLeftArrowIcon(Icon icon)
	{
		ui.setLeftArrowIcon(icon);
	}
	
	public void setRightArrowIcon(Icon icon)
	{
		ui.setRightArrowIcon(icon);
	}
	
	/**
	 * Detaches the selected tab.
	 * @return	The new tab window, or null if no such tab exists.
	 */
	public JFrame detachSelectedTab()
	{
		return detachTab(getSelectedIndex());
	}
	
	/**
	 * Detaches the tab at the given index.
	 * @param index
	 * @return	The new tab window, or null if no such tab exists.
	 */
	public JFrame detachTab(int index)
	{
		// An out-of-range index returns null without creating a window, including -1 when no tab
		// is selected.
		if (index >= 0 && index < getTabCount())
		{
			final JFrame jFrame = new JFrame();
			final Window parentWindow = SwingUtilities.windowForComponent(this);
			
			detachedFrames.put(index, jFrame);
			
			// These must be read before removeTabAt, which discards them. They are passed to the
			// reattach listener to rebuild the tab.
			final JComponent jComponent = (JComponent)getComponentAt(index);
			final Icon icon = getIconAt(index);
			final String title =  getTitleAt(index);
			final String tooltip = getToolTipTextAt(index);
			final Border border = jComponent.getBorder();
			
			// Remove the tab
			removeTabAt(index);
			
			// Resize the component
			jComponent.setPreferredSize(jComponent.getSize());
			
			jFrame.setTitle(title);
			jFrame.getContentPane().add(jComponent);
			jFrame.setLocation(parentWindow.getLocation());
			// pack() sizes the window from the component's preferred size, which was set above to
			// its size inside the tab.
			jFrame.pack();
			
			// Closing the window puts the tab back. The focus listener raises the window if it
			// loses focus right after appearing.
			jFrame.addWindowListener(new TabReattachListener(this, jFrame, index, title, icon, jComponent, tooltip, border));
			jFrame.addWindowFocusListener(new FocusRaiseListener(this, jFrame));
			
			jFrame.setVisible(true);
			
			// Ensure the tab frame is in front of the main frame
			jFrame.toFront();
			
			return jFrame;
		}
		
		return null;
	}
	
	public synchronized void addTabPressListener(TabPressListener listener)
	{
		// Each listener kind is stored under its own class key, so each fire method reaches only
		// its own kind.
		listenerList.add(TabPressListener.class, listener);
	}
	
	public synchronized void addTabReleaseListener(PrimaryMouseListener listener)
	{
		listenerList.add(PrimaryMouseListener.class, listener);
	}
	
	public synchronized void addTabDragListener(TabMouseEventListener listener)
	{
		listenerList.add(TabMouseEventListener.class, listener);
	}
	
	public synchronized void addTabExitListener(SecondaryMouseListener listener)
	{
		listenerList.add(SecondaryMouseListener.class, listener);
	}
	
	public synchronized void removeTabPressListener(TabPressListener listener)
	{
		listenerList.remove(TabPressListener.class, listener);
	}
	
	public synchronized void removeTabReleaseListener(PrimaryMouseListener listener)
	{
		listenerList.remove(PrimaryMouseListener.class, listener);
	}
	
	public synchronized void removeTabDragListener(TabMouseEventListener listener)
	{
		listenerList.remove(TabMouseEventListener.class, listener);
	}
	
	public synchronized void removeTabExitListener(SecondaryMouseListener listener)
	{
		listenerList.remove(SecondaryMouseListener.class, listener);
	}
	
	public void fireTabPressed(MouseEvent e, int index)
	{
		// Set before notifying, so listeners can read the tab through getMouseTabIndex.
		mouseTabIndex = index;
		TabPressListener[] listeners = getListeners(TabPressListener.class);
		for (int idx = 0; idx < listeners.length; idx++)
		{
			listeners[idx].onTabPress(e);
		}
	}
	
	public void fireTabReleased(MouseEvent e, int index)
	{
		mouseTabIndex = index;
		PrimaryMouseListener[] listeners = getListeners(PrimaryMouseListener.class);
		for (int idx = 0; idx < listeners.length; idx++)
		{
			listeners[idx].onClick(e);
		}
	}
	
	public void fireTabDragged(MouseEvent e, int index)
	{
		mouseTabIndex = index;
		TabMouseEventListener[] listeners = getListeners(TabMouseEventListener.class);
		for (int idx = 0; idx < listeners.length; idx++)
		{
			listeners[idx].handleMouseEvent(e);
		}
	}
	
	public void fireTabExited(MouseEvent e)
	{
		// Cleared before exit listeners run, so getMouseTabIndex reports -1 to them.
		mouseTabIndex = -1;
		SecondaryMouseListener[] listeners = getListeners(SecondaryMouseListener.class);
		for (int idx = 0; idx < listeners.length; idx++)
		{
			listeners[idx].onClick(e);
		}
	}
}

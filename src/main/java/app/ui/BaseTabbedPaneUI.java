package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ActionMapUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/** Tabbed pane UI with a single scrolling run of tabs: the tabs are painted on a TabPanel inside a
  * TabViewport, scrolled by two BasicScrollArrowButtons, and the look-and-feel's key bindings run
  * this package's tab actions.
  */
public class BaseTabbedPaneUI
	extends BasicTabbedPaneUI
{
	/** viewport, tab panel and scroll buttons
	  */
	TabScrollController scrollController;

	/** menu of all tabs, shown by toggleTabOverflow
	  */
	final JPopupMenu overflowMenu = new JPopupMenu();

	/** true while the mouse is dragged over the tab panel; no tab is highlighted then
	  */
	boolean dragging;

	/** tab index by mnemonic key code
	  */
	final Map<Integer, Integer> mnemonicIndexes = new HashMap<Integer, Integer>();

	/** components coloured by setBackgroundColor
	  */
	private final List<Component> registeredComponents = new ArrayList<Component>();

	private final Handler handler = new Handler();

	@Override // BasicTabbedPaneUI
	protected LayoutManager createLayoutManager()
	{
		return new TabLayoutManager(this);
	}

	@Override // BasicTabbedPaneUI
	protected void installComponents()
	{
		scrollController = new TabScrollController(this, tabPane.getTabPlacement());
		scrollController.scrollBackButton.setVisible(false);
		scrollController.scrollForwardButton.setVisible(false);
		tabPane.add(scrollController.viewport);
		tabPane.add(scrollController.scrollBackButton);
		tabPane.add(scrollController.scrollForwardButton);
	}

	@Override // BasicTabbedPaneUI
	protected ChangeListener createChangeListener()
	{
		return new TabChangeListener(this);
	}

	@Override // BasicTabbedPaneUI
	protected void installListeners()
	{
		super.installListeners();
		tabPane.addPropertyChangeListener(handler);
		tabPane.addContainerListener(handler);
		scrollController.tabPanel.addMouseListener(handler);
		scrollController.tabPanel.addMouseMotionListener(handler);
		scrollController.tabPanel.addMouseMotionListener(new TabMouseMotionListener(this));
	}

	/** answers the look-and-feel's tabbed-pane action names with this package's actions
	  */
	@Override // BasicTabbedPaneUI
	protected void installKeyboardActions()
	{
		super.installKeyboardActions();
		ActionMap map = new ActionMapUIResource();
		map.put("navigateNext", new NavigateFirstTabAction());
		map.put("navigatePrevious", new NavigateLastTabAction());
		map.put("navigateUp", new NavigateNextTabAction());
		map.put("navigateRight", new NavigateThirdTabAction());
		map.put("navigatePageUp", new NavigateForwardTabAction());
		map.put("navigatePageDown", new ScrollBackTabAction());
		map.put("requestFocus", new FocusTabbedPaneAction());
		map.put("requestFocusForVisibleComponent", new ToggleTabOverflowAction());
		map.put("setSelectedIndex", new MnemonicSelectAction());
		map.put("scrollTabsForwardAction", new ScrollTabsForwardAction());
		map.put("scrollTabsBackwardAction", new ScrollTabsBackAction());
		map.setParent(SwingUtilities.getUIActionMap(tabPane));
		SwingUtilities.replaceUIActionMap(tabPane, map);
		handler.updateMnemonics();
	}

	/** the tab panel paints the tabs, so the pane paints only the content border
	  */
	@Override // BasicTabbedPaneUI
	public void paint(Graphics g, JComponent c)
	{
		paintContentBorder(g, tabPane.getTabPlacement(), tabPane.getSelectedIndex());
	}

	/** the tab under the mouse is painted lighter
	  */
	@Override // BasicTabbedPaneUI
	protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected)
	{
		if (tabIndex == getRolloverTab())
		{
			g.setColor(tabPane.getBackgroundAt(tabIndex).brighter());
			g.fillRect(x + 1, y + 1, w - 3, h - 1);
		}
		else
		{
			super.paintTabBackground(g, tabPlacement, tabIndex, x, y, w, h, isSelected);
		}
	}

	// Redeclared so the tab actions of this package can call it.
	@Override
	protected void navigateSelectedTab(int direction)
	{
		super.navigateSelectedTab(direction);
	}

	@Override // BasicTabbedPaneUI
	protected BasicScrollArrowButton createScrollButton(int direction)
	{
		return new BasicScrollArrowButton(this, direction);
	}

	/** The tab nearest to x along the run, in the tab panel's coordinates: the first tab left of
	  * it, the last tab right of it; -1 only when there are no tabs.
	  */
	int tabForCoordinate(int x, int y)
	{
		int index = Math.min(rects.length, tabPane.getTabCount()) - 1;
		while (index > 0 && x < rects[index].x)
		{
			--index;
		}
		return index;
	}

	/** The tab under x, y in the tab panel's coordinates becomes the rollover tab; none while
	  * dragging.
	  */
	void updateHover(int x, int y)
	{
		int index = dragging ? -1 : tabForCoordinate(tabPane, x, y);
		if (index != getRolloverTab())
		{
			setRolloverTab(index);
			scrollController.tabPanel.repaint();
		}
	}

	/** Hides the overflow menu when it is shown; otherwise fills it with the tabs and shows it
	  * below the tab area.
	  * @return true if the menu was shown
	  */
	boolean toggleTabOverflow()
	{
		if (overflowMenu.isVisible())
		{
			overflowMenu.setVisible(false);
			return false;
		}
		overflowMenu.removeAll();
		for (int i = 0; i < tabPane.getTabCount(); ++i)
		{
			JMenuItem item = overflowMenu.add(tabPane.getTitleAt(i));
			item.setActionCommand(Integer.toString(i));
			item.addActionListener(handler);
		}
		if (!tabPane.isShowing())
		{
			return false;
		}
		int tabPlacement = tabPane.getTabPlacement();
		overflowMenu.show(tabPane, tabPane.getInsets().left,
			tabPane.getInsets().top + calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight));
		return true;
	}

	boolean isLeftScrollVisible()
	{
		return scrollController.scrollForwardButton.isVisible();
	}

	boolean isRightScrollVisible()
	{
		return scrollController.scrollBackButton.isVisible();
	}

	void setLeftArrowIcon(Icon icon)
	{
		scrollController.scrollForwardButton.setIcon(icon);
	}

	void setRightArrowIcon(Icon icon)
	{
		scrollController.scrollBackButton.setIcon(icon);
	}

	/** colours the tab panel, the viewport and every registered component
	  */
	void setBackgroundColor(Color color)
	{
		scrollController.tabPanel.setBackground(color);
		scrollController.viewport.setBackground(color);
		for (Component component : registeredComponents)
		{
			component.setBackground(color);
		}
	}

	void registerComponent(Component component)
	{
		registeredComponents.add(component);
	}

	/** Mouse on the tab panel, mnemonic changes on the pane and the overflow menu's items.
	  */
	private class Handler
		extends MouseAdapter
		implements PropertyChangeListener, ContainerListener, ActionListener
	{
		@Override // MouseListener
		public void mousePressed(MouseEvent e)
		{
			int index = tabForCoordinate(tabPane, e.getX(), e.getY());
			if (index >= 0 && tabPane.isEnabledAt(index))
			{
				tabPane.setSelectedIndex(index);
			}
			if (tabPane instanceof DetachableTabbedPane)
			{
				((DetachableTabbedPane) tabPane).fireTabPressed(e, index);
			}
		}

		@Override // MouseListener
		public void mouseReleased(MouseEvent e)
		{
			if (tabPane instanceof DetachableTabbedPane)
			{
				((DetachableTabbedPane) tabPane).fireTabReleased(e, tabForCoordinate(tabPane, e.getX(), e.getY()));
			}
		}

		@Override // MouseMotionListener
		public void mouseDragged(MouseEvent e)
		{
			if (tabPane instanceof DetachableTabbedPane)
			{
				((DetachableTabbedPane) tabPane).fireTabDragged(e, tabForCoordinate(tabPane, e.getX(), e.getY()));
			}
		}

		@Override // MouseListener
		public void mouseExited(MouseEvent e)
		{
			setRolloverTab(-1);
			scrollController.tabPanel.repaint();
			if (tabPane instanceof DetachableTabbedPane)
			{
				((DetachableTabbedPane) tabPane).fireTabExited(e);
			}
		}

		@Override // PropertyChangeListener
		public void propertyChange(PropertyChangeEvent e)
		{
			if ("mnemonicAt".equals(e.getPropertyName()))
			{
				updateMnemonics();
			}
		}

		@Override // ContainerListener
		public void componentAdded(ContainerEvent e)
		{
			updateMnemonics();
		}

		@Override // ContainerListener
		public void componentRemoved(ContainerEvent e)
		{
			updateMnemonics();
		}

		/** an overflow menu item, whose command is its tab index, was chosen
		  */
		@Override // ActionListener
		public void actionPerformed(ActionEvent e)
		{
			tabPane.setSelectedIndex(Integer.parseInt(e.getActionCommand()));
		}

		void updateMnemonics()
		{
			mnemonicIndexes.clear();
			// from the last tab down, so the first tab with a mnemonic keeps it
			for (int i = tabPane.getTabCount() - 1; i >= 0; --i)
			{
				if (tabPane.getMnemonicAt(i) > 0)
				{
					mnemonicIndexes.put(tabPane.getMnemonicAt(i), i);
				}
			}
		}
	}

	/** TabbedPane's layout manager. responsible for sizing & positioning the
	  * the JViewport, the scroll buttons and the content component.
	  */
	static class TabLayoutManager
		extends BasicTabbedPaneUI.TabbedPaneLayout
	{
		final BaseTabbedPaneUI tabUi;

		/** construct the layout manager
		 */
		TabLayoutManager(BaseTabbedPaneUI tui)
		{
			// The inner superclass needs its enclosing BasicTabbedPaneUI instance, which tui supplies.
			tui.super();
			this.tabUi = tui;
		}

		/** tab area height
		 */
		@Override // TabbedPaneLayout abstract
		protected int preferredTabAreaHeight(int tabPlacement, int tabCount)
		{
			// All tabs lie in one run, so the height is just the tallest tab and tabCount is unused.
			return tabUi.calculateMaxTabHeight(tabPlacement);
		}

		/** tab area width
		 */
		@Override // TabbedPaneLayout abstract
		protected int preferredTabAreaWidth(int tabPlacement, int tabCount)
		{
			return tabUi.calculateMaxTabWidth(tabPlacement);
		}

		/** position the tab viewport, the scroll buttons and the content component
		  */
		@Override // LayoutManager
		public void layoutContainer(Container parent)
		{
			int tabPlacement = tabUi.tabPane.getTabPlacement();
			int tabCount = tabUi.tabPane.getTabCount();
			Insets insets = tabUi.tabPane.getInsets();	
			int selectedIndex = tabUi.tabPane.getSelectedIndex();
			Component visibleComponent = tabUi.getVisibleComponent();

			// Tab rects are computed first, because everything below reads tabUi.rects, runCount and
			// maxTabHeight.
			calculateLayoutInfo();

			// With no selection, any shown content is hidden and nothing is laid out.
			if (selectedIndex < 0)
			{
				if (visibleComponent != null)
				{
					tabUi.setVisibleComponent(null);
				}
			}
			else
			{
				Component selectedComponent = tabUi.tabPane.getComponentAt(selectedIndex);

				// JTabbedPane itself moves the focus to the new content when the old one held it.
				if (selectedComponent != null)
				{
					tabUi.setVisibleComponent(selectedComponent);
				}

				// content border insets and the bounds of the tabbed pane
				Insets contentInsets = tabUi.getContentBorderInsets(tabPlacement);
				Rectangle bounds = tabUi.tabPane.getBounds();
				int numChildren = tabUi.tabPane.getComponentCount();

				if (numChildren > 0)
				{
					int x, y;
					int tabAreaWidth = bounds.width - insets.left - insets.right;
					int tabAreaHeight = tabUi.calculateTabAreaHeight(tabPlacement,tabUi.runCount,tabUi.maxTabHeight);
					int cx = insets.left + contentInsets.left;
					int cy = insets.top + tabAreaHeight + contentInsets.top;

					int cw = bounds.width - insets.left - insets.right - contentInsets.left - contentInsets.right;
					int ch = bounds.height - insets.top - insets.bottom - tabAreaHeight - contentInsets.top - contentInsets.bottom;

					for (int i = 0; i < numChildren; ++i)
					{
						Component child = tabUi.tabPane.getComponent(i);

						if (child instanceof TabViewport)
						{
							TabViewport viewport = (TabViewport) child;

							Rectangle vpRect = viewport.getViewRect();
							int vpw = tabAreaWidth;
							int vph = tabAreaHeight;

							// Right edge of the last tab. This needs a tabCount of at least one.
							int lastX = tabUi.rects[tabCount - 1].x + tabUi.rects[tabCount - 1].width;

							// tabs do not fit: leave room for the scroll buttons
							if (lastX > tabAreaWidth)
							{
								// 36 pixels are reserved for the buttons, and the viewport never gets
								// narrower than 36. For example, area 300 gives 264 and area 50 gives
								// 36.
								vpw = Math.max(tabAreaWidth - 36,36);
								// And if we're scrolling, we don't need the entire width
								if (lastX - vpRect.x <= vpw)
								{
									vpw = lastX - vpRect.x;
								}
							}

							x = insets.left;
							y = insets.top;
							viewport.setBounds(x,y,vpw,vph);
						}
						else if (child instanceof BasicScrollArrowButton)
						{
							BasicScrollArrowButton scrollbutton = (BasicScrollArrowButton)child;
							boolean visible = false;

							Dimension preferredSize = scrollbutton.getPreferredSize();
							x = y = 0;
							int buttonWidth = preferredSize.width;
							int buttonHeight = preferredSize.height;
							int lastX = tabUi.rects[tabCount - 1].x + tabUi.rects[tabCount - 1].width;

							// buttons are only shown when the tabs do not fit
							if (lastX > tabAreaWidth)
							{
								boolean decrement = scrollbutton.isBackward();
								// Backward buttons point EAST at the far right. Forward buttons point
								// WEST, one button width further in. For example, width 400, inset 2
								// and button 16 gives 382 and 366.
								int direction = decrement ? SwingConstants.EAST : SwingConstants.WEST;
								scrollbutton.setDirection(direction);

								visible = true;
								switch (direction)
								{
								case SwingConstants.EAST:
									{
										x = bounds.width - insets.left - buttonWidth;
									}
									break;
								default:
								case SwingConstants.WEST:
									{
										x = bounds.width - insets.left - 2 * buttonWidth;
									}
									break;
								}
								// With TOP placement the buttons align to the bottom of the tab area;
								// any other placement aligns them to its top.
								y = (tabPlacement == JTabbedPane.TOP) ?
									(insets.top + tabAreaHeight - buttonHeight) : 
									insets.top;
							}

							// Buttons are hidden whenever all tabs fit, and bounds are only set while
							// they are shown.
							child.setVisible(visible);
							if (visible)
							{
								child.setBounds(x,y,buttonWidth,buttonHeight);
							}
						}
						else
						{
							// It's the content
							x = cx;
							y = cy;
							child.setBounds(x,y,cw,ch);
						}
					}
				}
			}
		}

		/** calculates the tab rects, laid out in a single run, and the tab panel's preferred size
		  */
		@Override // BasicTabbedPaneUI.TabbedPaneLayout
		protected void calculateTabRects(int tabPlacement, int tabCount)
		{
			FontMetrics metrics = tabUi.getFontMetrics();
			Insets tabAreaInsets = tabUi.getTabAreaInsets(tabPlacement);

			int i, x, y, totalWidth, totalHeight;

			totalWidth = 0;
			totalHeight = 0;
			// The first tab starts 2 pixels left of the tab area inset.
			x = tabAreaInsets.left - 2;
			y = tabAreaInsets.top;
			tabUi.maxTabHeight = tabUi.calculateMaxTabHeight(tabPlacement);
			tabUi.runCount = 0;
			tabUi.selectedRun = -1;

			// With no tabs, runCount stays 0, selectedRun stays -1 and the panel's preferred size is
			// left unchanged.
			if (tabCount == 0)
			{
				return;
			}

			tabUi.selectedRun = 0;
			tabUi.runCount = 1;

			// layout the tabs
			for (i = 0 ; i < tabCount ; ++i)
			{
				// rects must already hold at least tabCount entries. They are filled in place here.
				java.awt.Rectangle rect = tabUi.rects[i];

				if (i > 0)
				{
					// neighbouring tabs overlap by one pixel
					rect.x = tabUi.rects[i-1].x + tabUi.rects[i-1].width - 1;
				}
				else
				{
					tabUi.tabRuns[0] = 0;
					tabUi.maxTabWidth = 0;
					// One run only, so the height is added once, at tab 0.
					totalHeight += tabUi.maxTabHeight; 
					rect.x = x;
				}

				rect.width = tabUi.calculateTabWidth(tabPlacement, i, metrics);
				// totalWidth ends as the last tab's right edge. For example, widths 60 and 80 from x 0
				// give 0 to 60 and 59 to 139, total 139.
				totalWidth = rect.x + rect.width;
				tabUi.maxTabWidth = Math.max(tabUi.maxTabWidth, rect.width);

				rect.y = y;
				rect.height = tabUi.maxTabHeight;
			}
			tabUi.scrollController.tabPanel.setPreferredSize(new Dimension(totalWidth,totalHeight));
		}
	}

	/** TabbedPane controller for scrolling and mapping the current viewport.
	  * the public scroll controller data and controller implementation
	  */
	static class TabScrollController
		implements ChangeListener
	{
		/** components: viewport, tabpanel, scrollbackbutton, scrollforwardbutton
		  */
		public TabViewport viewport;
		public TabPanel tabPanel;
		public BasicScrollArrowButton scrollBackButton, scrollForwardButton;

		/** leading tab index in tab run
		  */
		public int leadingTabIndex;

		/** instantaneous tab view position
		  */
		private Point tabViewPosition;

		final BaseTabbedPaneUI tabUi;

		/** construct scroll controller
		  * @param tabUi the UI delegate for the tabbed pane.
		  * @param tabPlacement the placement from @BasicTabbedPane {TOP,LEFT,BOTTOM,RIGHT} defined as JTabbedPane constants
		  * @see JTabbedPane#TOP, JTabbedPane#LEFT, JTabbedPane#BOTTOM, JTabbedPane#RIGHT
		  */
		TabScrollController(BaseTabbedPaneUI tabUi, int tabPlacement)
		{
			this.tabUi = tabUi;
			tabViewPosition = new Point(0,0);

			// create the viewport
			viewport = new TabViewport(tabUi);
			// and its contents panel
			tabPanel = new TabPanel(tabUi);
			// associate the contents with its viewport
			viewport.setView(tabPanel);
			// listen to its now-changed state...
			viewport.addChangeListener(this);

			// create the scroll buttons
			scrollBackButton = tabUi.createScrollButton(SwingConstants.EAST);
			// The back button starts pointing EAST and this one WEST. The layout later sets each
			// direction again from isBackward.
			scrollForwardButton = tabUi.createScrollButton(SwingConstants.WEST);
		}

		/** Scroll the tabs forward
		  */
		public void scrollForward(int tabPlacement)
		{
			Dimension viewSize = viewport.getViewSize();
			Rectangle vr = viewport.getViewRect();

			if (tabPlacement == JTabbedPane.TOP || tabPlacement == JTabbedPane.BOTTOM)
			{
				// Stops when the rest of the view past vr.x already fits. For example, view 500, x 200
				// and width 300 leaves nothing hidden.
				if (vr.width >= viewSize.width - vr.x)
				{
					return;
				}
			}
			else // tabPlacement == LEFT || tabPlacement == RIGHT
			{
				if (vr.height >= viewSize.height - vr.y)
				{
					return;
				}
			}

			scrollToTab(tabPlacement,leadingTabIndex+1);
		}

		/** Scroll the tabs backwards.
		  */
		public void scrollBackward(int tabPlacement)
		{
			// Index 0 starts the run, so there is nothing further back.
			if (leadingTabIndex==0)
			{
				return;
			}

			scrollToTab(tabPlacement,leadingTabIndex-1);
		}

		/** Scroll to a particular tab.
		  * @param tabPlacement placement tabs - one of the constants defined in java.awt.JTabbedPane class
		  * @param tabIndex The index of the first tab to display.
		  */
		public void scrollToTab(int tabPlacement,int tabIndex)
		{
			/** uses and sets viewPosition and extent size
			  * stores leadingTabIndex
			  */
			leadingTabIndex = tabIndex;
			// tabIndex must index tabUi.rects. It is stored as the leading tab before any position is
			// computed.
			Dimension viewSize = viewport.getViewSize();
			Rectangle viewRect = viewport.getViewRect();

			// Tab 0 maps to offset 0 instead of its rect x, which sits 2 pixels left of the tab area
			// inset.
			tabViewPosition.x = (leadingTabIndex == 0 ? 0 : tabUi.rects[leadingTabIndex].x);

			// If less view remains past the position than the viewport shows, the extent shrinks to
			// the remainder. For example, view 500, x 350 and width 200 gives 150.
			if ((viewSize.width - tabViewPosition.x) < viewRect.width)
			{
				// Shrink the viewport's extent to the remaining view
				Dimension extentSize = new Dimension(viewSize.width-tabViewPosition.x, viewRect.height);
				viewport.setExtentSize(extentSize);
			}

			viewport.setViewPosition(tabViewPosition);
		}

		/** state changed reposition the tabs
		  */
		@Override // ChangeListener
		public void stateChanged(ChangeEvent e)
		{
			JViewport vp = (JViewport) e.getSource();
			int tabPlacement = tabUi.tabPane.getTabPlacement();
			int tabCount = tabUi.tabPane.getTabCount();
			Rectangle vpBounds = vp.getBounds();
			Dimension viewSize = vp.getViewSize();
			Rectangle viewRect = vp.getViewRect();

			// The leading tab is the one under the top-left corner of the visible rect.
			leadingTabIndex = tabUi.tabForCoordinate(viewRect.x,viewRect.y);

			// Normalize the tab index to be the first tab in the view port
			if (leadingTabIndex + 1 < tabCount)
			{
				int tx = tabUi.rects[leadingTabIndex].x;
				if (tx < viewRect.x)
				{
					++leadingTabIndex;
				}
			}

			Insets contentInsets = tabUi.getContentBorderInsets(tabPlacement);
			// Repaints the band just below the viewport, contentInsets.top high, where the content
			// border meets the tabs.
			tabUi.tabPane.repaint(vpBounds.x,vpBounds.y + vpBounds.height,vpBounds.width,contentInsets.top);

			// enabled once the view is scrolled away from the start
			scrollForwardButton.setEnabled((viewRect.x > 0));

			// enabled while tabs remain beyond the end of the view
			scrollBackButton.setEnabled(((leadingTabIndex < (tabCount - 1)) && (((viewSize.width - viewRect.x) > viewRect.width))));
		}

		/** view status inspection
		  */
		@Override // Object
		public String toString()
		{
			return "viewport.viewSize="+viewport.getViewSize()+ '\n' + 
				"viewport.viewRectangle="+viewport.getViewRect()+ '\n' +
				"leadingTabIndex="+leadingTabIndex+ '\n' + 
				"tabViewPosition="+tabViewPosition;
		}

	}

	/** Custom listener for ChangeEvents in TabbedPane
	  * used for: TabLayoutPolicy == SCROLL_TAB_LAYOUT
	  */
	public static class TabChangeListener
		implements ChangeListener
	{
		final BaseTabbedPaneUI tabUi;

		/** ChangeListener for TabbedPane
		  * @param tabUi the UI delegate for the tabbed pane.
		  */
		public TabChangeListener(BaseTabbedPaneUI tabUi)
		{
			this.tabUi = tabUi;
		}

		/** notify listeners for the tab status change
		  *@param e the ChangeEvent to be processed
		  */
		@Override // ChangeListener
		public void stateChanged(ChangeEvent e)
		{
			JTabbedPane tabPane = (JTabbedPane) e.getSource();
			tabPane.revalidate();
			tabPane.repaint();

			// with scrolling tab layout keep the selected tab in view
			if (tabPane.getTabLayoutPolicy() == JTabbedPane.SCROLL_TAB_LAYOUT)
			{
				int selectedIndex = tabPane.getSelectedIndex();
				// Indexes past the end of rects, and -1 for no selection, are skipped because rects is
				// indexed directly.
				if (selectedIndex < tabUi.rects.length && selectedIndex != -1)
				{
					// The panel asks its viewport to scroll until the selected tab's rect shows. It is
					// handed a copy, because scrolling shifts the rectangle it is given.
					tabUi.scrollController.tabPanel.scrollRectToVisible(new Rectangle(tabUi.rects[selectedIndex]));
				}
			}
		}
	}

	/** Panel shown in the tab viewport, on which the tab area is painted.
	  */
	@SuppressWarnings("serial")
	static class TabPanel
		extends JPanel
		implements UIResource
	{
		private static final long serialVersionUID = 1L;

		final BaseTabbedPaneUI tabUi;

		/** Construct the tab panel.
		  * @param tabUi the UI delegate for the tabbed pane.
		  */
		public TabPanel(BaseTabbedPaneUI tabUi)
		{
			super();
			this.tabUi = tabUi;
			// No layout manager is needed because tabs are painted directly. The preferred size is set
			// by the tab layout.
			setLayout(null);
			setOpaque(true);
		}

		/** Override JComponent method to paint the tab area.
		  * @param g the graphics object to which drawing operations are directed.
		  */
		@Override // JPanel
		public void paintComponent(Graphics g)
		{
			super.paintComponent(g);

			// Drawn after super so the tabs sit on top of the opaque background fill.
			tabUi.paintTabArea(g, tabUi.tabPane.getTabPlacement(), tabUi.tabPane.getSelectedIndex());
		}
	}
}

package app.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/** TabbedPane's layout manager. responsible for sizing & positioning the
  * the JViewport, the scroll buttons and the content component.
  */
class TabLayoutManager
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
			boolean previouslyFocused = false;
			Component selectedComponent = tabUi.tabPane.getComponentAt(selectedIndex);

			if (selectedComponent != null)
			{
				// Focus is only checked when the shown content is being replaced by another
				// component.
				if (selectedComponent != visibleComponent && visibleComponent != null)
				{
					Component focusOwner = SwingUtilities.findFocusOwner(visibleComponent);
					previouslyFocused = (focusOwner != null);
				}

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

				// toggleTabOverflow is only called when the old content held focus, so it acts as
				// well as being tested. The pane takes focus if it returns false.
				if (previouslyFocused && !tabUi.toggleTabOverflow())
				{
					tabUi.tabPane.requestFocus();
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

package app.ui;

import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.plaf.UIResource;

/** Panel shown in the tab viewport, on which the tab area is painted.
  */
@SuppressWarnings("serial")
class TabPanel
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

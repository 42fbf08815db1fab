package app.ui;

import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicArrowButton;

/** Scroll button of a BaseTabbedPaneUI's tab strip. The button made pointing EAST is the backward
  * one: it runs ScrollTabsForwardAction and reveals the next tab; the other runs
  * ScrollTabsBackAction. Given an icon, it paints the icon instead of the arrow.
  */
public class BasicScrollArrowButton
	extends BasicArrowButton
	implements UIResource
{
	private static final long serialVersionUID = 1L;

	private final boolean backward;

	public BasicScrollArrowButton(BaseTabbedPaneUI owner, int direction)
	{
		super(direction);
		backward = (direction == SwingConstants.EAST);
		addActionListener(backward ? new ScrollTabsForwardAction() : new ScrollTabsBackAction());
	}

	/** @return true for the button made pointing EAST
	  */
	public boolean isBackward()
	{
		return backward;
	}

	@Override // BasicArrowButton
	public void paintTriangle(Graphics g, int x, int y, int size, int direction, boolean isEnabled)
	{
		Icon icon = getIcon();
		if (icon == null)
		{
			super.paintTriangle(g, x, y, size, direction, isEnabled);
		}
		else
		{
			icon.paintIcon(this, g, (getWidth() - icon.getIconWidth()) / 2, (getHeight() - icon.getIconHeight()) / 2);
		}
	}
}

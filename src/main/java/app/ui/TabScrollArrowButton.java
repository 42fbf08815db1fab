/*
 * Paints a tab scroll arrow as a flat button with a shadow outline. On rollover it adds a
 * one-pixel bevel, whose colors swap while the button is pressed. The centered triangle shifts one
 * pixel down and right while pressed. The width is fixed at 16 and the height follows the owning
 * UI's tallest tab.
 */
package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.SwingConstants;

public class TabScrollArrowButton extends BasicScrollArrowButton
{
	private static final long serialVersionUID = 1L;
	
	final PaintedTabbedPaneUI owner;
	
	public TabScrollArrowButton(PaintedTabbedPaneUI owner, int direction)
	{	
		super(owner, direction);
		
		this.owner = owner;
		
		setRolloverEnabled(true);
	}
	
	@Override
	public Dimension getPreferredSize()
	{
		return new Dimension(16, owner.calculateMaxTabHeight(0));
	}
	
	@Override
	public void paint(Graphics g)
	{
		int width = getSize().width;
		int height = getSize().height;
		
		Color origColor = g.getColor();
		
		boolean isLeft = direction == SwingConstants.WEST;
		boolean isPressed = getModel().isPressed();
		boolean isRollover = getModel().isRollover();
		boolean isEnabled = isEnabled();
		
		g.setColor(getBackground());
		g.fillRect(0, 0, width, height);
		
		g.setColor(owner.getShadowColor());
		if (isLeft)
		{
			g.drawLine(0, 0, 0, height - 1);
			g.drawLine(width-1, 0, width-1, 0);
		}
		else
		{ // right
			g.drawLine(width - 2, height - 1, width - 2, 0);
		}
		g.drawLine(0, 0, width - 2, 0);
		
		if (isRollover)
		{
			Color upperColor;
			Color lowerColor;
			
			if (isPressed)
			{
				upperColor = owner.getShadowColor();
				lowerColor = PaintedTabbedPaneUI.activeTextColor;
			}
			else
			{
				upperColor = PaintedTabbedPaneUI.activeTextColor;
				lowerColor = owner.getShadowColor();
			}
			
			g.setColor(upperColor);
			if (isLeft)
			{
				g.drawLine(1, 1, 1, height - 1);
				g.drawLine(1, 1, width - 2, 1);
				
				g.setColor(lowerColor);
				g.drawLine(width-1, height-1, width-1, 1);
			}
			else
			{ // right
				g.drawLine(0, 1, 0, height - 1);
				g.drawLine(0, 1, width - 3, 1);
				
				g.setColor(lowerColor);
				g.drawLine(width - 3, height - 1, width - 3, 1);
			}
		}
		
		// Paint the arrow
		if (height < 5 || width < 5)
		{
			// draw an empty button
			g.setColor(origColor);
			// If either side is below 5 pixels, the arrow is skipped, but the original graphics
			// color is still restored.
			return;
		}
		
		if (isPressed)
		{
			g.translate(1, 1);
		}
		
		// The triangle takes one third of the space left after a 2-pixel margin on each side,
		// using the smaller axis, and is never smaller than 2. For a 16 by 30 button this gives
		// min(26/3, 12/3) = 4, and the triangle is drawn at (6, 13).
		int size = Math.max(Math.min((height - 4) / 3, (width - 4) / 3), 2);
		
		paintTriangle(g, (width - size) / 2, (height - size) / 2, size, direction, isEnabled);
		
		if (isPressed)
		{
			// Undoes the press offset so that later painting with the same graphics object is not
			// shifted.
			g.translate(-1, -1);
		}
		
		g.setColor(origColor);
	}
}

/*
 * Paints a tab pane in a flat style, with thin shadow-colored tab and content borders, a
 * horizontal fade behind the selected tab, white text on the selected tab, etched titles on
 * disabled tabs and no focus indicator. The fade is cut shorter for each visible scroll button.
 * Scroll buttons are TabScrollArrowButton instances, which call back into this class for the
 * shadow color and the tallest tab height, so those two members stay package-visible.
 */
package app.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.text.View;

/**
 * Simple tab UI with specified colors
 * 
 */
public class PaintedTabbedPaneUI extends BaseTabbedPaneUI
{
	/**
	 * Package-visible so TabScrollArrowButton can use it for its rollover bevel as well as for the
	 * selected tab's text.
	 */
	static final Color activeTextColor = Color.white;
	
	private static final Color transparentColor = new Color(0, 0, 0, 0);
	private static final Color highlightColor = new Color(130, 200, 250, 50);
	private static final Color disabledColor = new Color(200, 200, 200, 50);
	private static final Color accentColor = new Color(15, 70, 180);
	
	public PaintedTabbedPaneUI()
	{
		
	}
	
	public static ComponentUI createTabUI(JComponent c)
	{
		return new PaintedTabbedPaneUI();
	}
	
	/**
	 * Makes the shadow color available to the scroll buttons of this package.
	 */
	Color getShadowColor()
	{
		return shadow;
	}
	
	// Redeclared so the scroll buttons of this package can call it.
	@Override
	protected int calculateMaxTabHeight(int tabPlacement)
	{
		return super.calculateMaxTabHeight(tabPlacement);
	}
	
	/**
	 * Left empty so that no focus rectangle is drawn around the selected tab's title.
	 */
	@Override
	protected void paintFocusIndicator(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex, Rectangle iconRect, Rectangle textRect,boolean isSelected)
	{
		
	}
	
	@Override
	protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected)
	{
		g.setColor(shadow);
		
		g.drawLine(x, y + 2, x, y + h - 1);
		// Single pixels at (x+1, y+1) here and at (x+w-2, y+1) below join the side lines to the
		// top line, giving clipped top corners; no bottom line is drawn, so the tab stays open to
		// the content area.
		g.drawLine(x+1, y+1, x+1, y+1);
		
		g.drawLine(x + 2, y, x + w - 3, y);
		g.drawLine(x+w-1, y+2, x+w-1, y+h-1);
		
		g.drawLine(x+w-2, y+1, x+w-2, y+1);
		
		// The selected tab also gets an inner highlight line just inside its outline.
		if (isSelected)
		{
			g.setColor(lightHighlight);
			
			g.drawLine(x + 2, y + 2, x + 2, y + h - 1);
			g.drawLine(x + 3, y + 1, x + w - 3, y + 1);
			
			g.drawLine(x+w-3, y+2, x+w-3, y+2);
			g.drawLine(x+w-2, y+2, x+w-2, y+h-1);
		}
	}
	
	@Override
	protected void paintContentBorderTopEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h)
	{
		// With no tabs, this content edge is not drawn at all; the same check guards the other
		// three edges.
		if (tabPane.getTabCount() < 1)
		{
			return;
		}
		
		g.setColor(shadow);
		g.drawLine(x, y, x + w - 2, y);
	}
	
	@Override
	protected void paintContentBorderLeftEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h)
	{
		if (tabPane.getTabCount() < 1)
		{
			return;
		}
		
		g.setColor(shadow);
		g.drawLine(x, y, x, y + h - 3);
	}
	
	@Override
	protected void paintContentBorderBottomEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h)
	{
		if (tabPane.getTabCount() < 1)
		{
			return;
		}
		
		// Two shadow rows plus a brighter row shifted one pixel right give the bottom edge a thick
		// shadow; the right edge repeats this pattern vertically.
		g.setColor(shadow);
		g.drawLine(x + 1 , y + h - 3, x + w - 2, y + h - 3);
		g.drawLine(x + 1 , y + h - 2, x + w - 2, y + h - 2);
		g.setColor(shadow.brighter());
		g.drawLine(x + 2, y + h - 1, x + w - 1, y + h - 1);
	}
	
	@Override
	protected void paintContentBorderRightEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w, int h)
	{
		if (tabPane.getTabCount() < 1)
		{
			return;
		}
		
		g.setColor(shadow);
		g.drawLine(x + w - 3, y + 1, x + w - 3, y + h - 3);
		g.drawLine(x + w - 2, y + 1, x + w - 2, y + h - 3);
		
		g.setColor(shadow.brighter());
		g.drawLine(x+w-1, y+2, x+w-1, y+h-2);
	}
	
	@Override
	protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h, boolean isSelected )
	{
		if (isSelected)
		{
			// With w = 100 and no scroll buttons, the left fill is 50 pixels wide, the right fill
			// starts at x+52 and is 100/2 - 8 = 42 pixels wide, and its fade ends at x+110. Each
			// visible scroll button adds 20 to the fade end and 15 to the cut, so with both
			// buttons visible the right fill is only 12 pixels wide.
			int fadeEndOffset = 10;
			int rightFillCut = 8;
			
			if (isLeftScrollVisible())
			{
				fadeEndOffset += 20;
				rightFillCut += 15;
			}
			
			if (isRightScrollVisible())
			{
				fadeEndOffset += 20;
				rightFillCut += 15;
			}
			
			GradientPaint gradientLeft;
			GradientPaint gradientRight;
			
			if (tabPane.isEnabledAt(tabIndex))
			{
				gradientLeft = new GradientPaint(x, y, accentColor, x+w/2, y, highlightColor);
				gradientRight = new GradientPaint(x+w/2, y, highlightColor, x+w+fadeEndOffset, y, transparentColor);
			}
			else
			{
				gradientLeft = new GradientPaint(x, y, shadow, x+w/2, y, disabledColor);
				gradientRight = new GradientPaint(x+w/2, y, disabledColor, x+w+fadeEndOffset, y, transparentColor);
			}
			
			Graphics2D g2d = (Graphics2D)g;
			
			g2d.setPaint(gradientLeft);
			g2d.fillRect(x+2, y+2, w/2, h-2);
			g2d.setPaint(gradientRight);
			g2d.fillRect(x+2 + w/2, y+2, w/2 - rightFillCut, h-2);
		}
	}
	
	@Override
	protected void paintText(Graphics g, int tabPlacement, Font font, FontMetrics metrics, int tabIndex, String title, Rectangle textRect, boolean isSelected)
	{
		g.setFont(font);
		
		View v = getTextViewForTab(tabIndex);
		if (v != null)
		{
			// html
			v.paint(g, textRect);
		}
		else
		{
			// plain text
			int mnIndex = tabPane.getDisplayedMnemonicIndexAt(tabIndex);
			if (tabPane.isEnabled() && tabPane.isEnabledAt(tabIndex))
			{
				if (isSelected)
				{
					g.setColor(activeTextColor);
				}
				else
				{
					g.setColor(tabPane.getForegroundAt(tabIndex));
				}
				BasicGraphicsUtils.drawStringUnderlineCharAt(g, title, mnIndex, textRect.x, textRect.y + metrics.getAscent());
			}
			else
			{ // tab disabled
				// A disabled title is drawn twice: first a brighter copy at the text position,
				// then a darker copy one pixel up and to the left, which gives it an etched look.
				g.setColor(tabPane.getBackgroundAt(tabIndex).brighter());
				BasicGraphicsUtils.drawStringUnderlineCharAt(g, title, mnIndex, textRect.x, textRect.y + metrics.getAscent());
				g.setColor(tabPane.getBackgroundAt(tabIndex).darker());
				BasicGraphicsUtils.drawStringUnderlineCharAt(g, title, mnIndex, textRect.x - 1, textRect.y + metrics.getAscent() - 1);
			}
		}
	}
	
	@Override
	protected BasicScrollArrowButton createScrollButton(int direction)
	{
		return new TabScrollArrowButton(this, direction); 
	}
}

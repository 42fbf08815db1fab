/*
 * Draws text on a canvas, one row per newline-separated piece, with each row aligned left, right
 * or centered and the block centered vertically. computeMetrics caches the line height, ascent and
 * each line's width from the current font. setText, setFont and addNotify rerun it, and the size
 * methods and paint read only those cached values.
 */
package app.ui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;

public class MultiLineLabel extends Canvas
{
	private static final long serialVersionUID = 1L;

	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_CENTER = 1;
	public static final int ALIGN_RIGHT = 2;
	protected String[] lines;
	protected int lineCount;
	protected int marginX;
	protected int marginY;
	protected int lineHeight;
	protected int ascent;
	protected int lineWidths[];
	protected int maxLineWidth;
	protected int alignment = ALIGN_LEFT;

	protected void splitText(String text)
	{
		// StringTokenizer skips empty tokens, so two newlines in a row between "a" and "b" still
		// yield only two lines, and empty text yields none.
		StringTokenizer tokenizer = new StringTokenizer(text, "\n");
		lineCount = tokenizer.countTokens();
		lines = new String[lineCount];
		lineWidths = new int[lineCount];
		int i = 0;
		for (i = 0; i < lineCount; i++)
			lines[i] = tokenizer.nextToken();
	}

	/**
	 * Returns early without a font and keeps the old sizes. addNotify calls this again once
	 * the peer exists.
	 */
	protected void computeMetrics()
	{
		if (getFont() == null) return;
		FontMetrics metrics = getFontMetrics(getFont());
		lineHeight = metrics.getHeight();
		ascent = metrics.getAscent();
		maxLineWidth = 0;
		for (int i = 0; i < lineCount; i++)
		{
			lineWidths[i] = metrics.stringWidth(lines[i]);
			if (lineWidths[i] > maxLineWidth) maxLineWidth = lineWidths[i];
		}
	}

	public MultiLineLabel(String text, int marginX, int marginY, int alignment)
	{
		super();
		// The constructor only splits the text, so widths and line height stay zero until
		// computeMetrics runs.
		splitText(text);
		this.marginX = marginX;
		this.marginY = marginY;
		this.alignment = alignment;
	}

	public MultiLineLabel(String text, int marginX, int marginY)
	{
		this(text, marginX, marginY, ALIGN_LEFT);
	}

	public MultiLineLabel(String text, int alignment)
	{
		this(text, 10, 10, alignment);
	}

	public MultiLineLabel(String text)
	{
		this(text, 10, 10, ALIGN_LEFT);
	}

	public void setText(String text)
	{
		splitText(text);
		computeMetrics();
		repaint();
	}

	public void setFont(Font font)
	{
		super.setFont(font);
		computeMetrics();
		repaint();
	}

	public void setForeground(Color color)
	{
		super.setForeground(color);
		repaint();
	}

	public void setAlignment(int value)
	{
		alignment = value;
		repaint();
	}

	public void setMarginX(int value)
	{
		marginX = value;
		repaint();
	}

	public void setMarginY(int value)
	{
		marginY = value;
		repaint();
	}

	public int getAlignment()
	{
		return alignment;
	}

	public int getMarginX()
	{
		return marginX;
	}

	public int getMarginY()
	{
		return marginY;
	}

	public void addNotify()
	{
		super.addNotify();
		computeMetrics();
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(maxLineWidth + 2 * marginX, lineCount * lineHeight + 2 * marginY);
	}

	public Dimension getMinimumSize()
	{
		// The minimum size leaves out both margins.
		return new Dimension(maxLineWidth, lineCount * lineHeight);
	}

	public void paint(Graphics g)
	{
		Dimension size = getSize();
		// The first baseline is the ascent plus half the spare height. For example, height 65 with
		// 45 used puts it at ascent + 10. marginY plays no part here.
		int y = ascent + (size.height - lineCount * lineHeight) / 2;
		for (int i = 0; i < lineCount; y += lineHeight, i++)
		{
			int x;
			switch (alignment)
			{
				case ALIGN_LEFT:
					x = marginX;
					break;
				case ALIGN_RIGHT:
					x = size.width - marginX - lineWidths[i];
					break;
				case ALIGN_CENTER:
				// Any alignment value other than left or right centers the line and ignores
				// marginX.
				default:
					x = (size.width - lineWidths[i]) / 2;
					break;
			}
			g.drawString(lines[i], x, y);
		}
	}
}

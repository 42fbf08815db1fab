/*
 * Draws a horizontal progress bar whose filled width is value over maximum of the inner width,
 * with an optional centered label made of the text, the rounded percentage, or both. The label is
 * drawn twice, first in the foreground colour across the whole bar and then in textColor clipped
 * to the filled part, so each half contrasts with what lies under it. Painting goes through an
 * offscreen image kept between calls, and every setter calls repaint.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

public class ProgressIndicator extends Component
{
	private static final long serialVersionUID = 1L;

	private long maximum;

	private long value;

	private String text;

	private Color barColor;

	private Color textColor;

	private boolean showPercent;

	private boolean showText;

	private boolean showBorder;

	private Image buffer;

	public ProgressIndicator() { this(100); }

	public ProgressIndicator(long maximum) { this(Math.max(0, maximum), 0); }

	public ProgressIndicator(long maximum, long value)
	{
		super();
		// Negative maximums and values are raised to 0 only at construction; setMaximum and
		// setValue store what they are given.
		this.maximum = Math.max(0, maximum);
		this.value = Math.max(0, value);
		barColor = Color.blue.darker();
		textColor = Color.white;
		showBorder = true;
		showPercent = true;
		setFont(new Font("Dialog", Font.PLAIN, 12));
		setBackground(Color.lightGray);
	}

	public void setMaximum(long max)
	{
		maximum = max;
		repaint();
	}

	public long getMaximum()
	{
		return maximum;
	}

	public boolean isShowBorder()
	{
		return showBorder;
	}

	public void setPercent(double percent)
	{
		double clamped = Math.min(100, Math.max(0, percent));
		// Percent is clamped to 0..100 and the product truncated: maximum 200 with 37.5 gives
		// value 75, and 150 gives 200.
		value = (long) (maximum * (clamped / 100));
		repaint();
	}

	public double getPercent()
	{
		// With a maximum of 0 the double division gives NaN for value 0 and Infinity otherwise,
		// not an exception.
		return (double) value / maximum * 100;
	}

	public void setTextColor(Color color)
	{
		textColor = color;
		repaint();
	}

	public Color getTextColor()
	{
		return textColor;
	}

	public void update(Graphics g)
	{
		// Skips the default clear, since paint fills the whole area itself.
		paint(g);
	}

	public static void main(String[] args)
	{
		Frame frame = new Frame("Test");
		Panel panel = new Panel(new FlowLayout());
		frame.add(panel);
		ProgressIndicator indicator = new ProgressIndicator();
		indicator.setText("Downloading images...");
		panel.add(indicator);
		frame.setSize(300, 300);
		frame.setVisible(true);
		// This loop runs on the main thread, and showText is never turned on, so only the
		// percentage shows.
		for (int i = 0; i <= 100; i++)
		{
			indicator.setValue(i);
			try
			{
				Thread.sleep(50);
			}
			catch (Exception e)
			{}
		}
		indicator.setText("All Done");
	}

	public void setShowPercent(boolean flag)
	{
		showPercent = flag;
		repaint();
	}

	public void setShowBorder(boolean flag)
	{
		showBorder = flag;
		repaint();
	}

	public long advance(int amount)
	{
		// The bound is checked before adding, so value can pass maximum: 95 plus 10 with maximum
		// 100 gives 105.
		if (value < maximum)
		{
			value = value + amount;
			repaint();
		}
		return value;
	}

	public long increment()
	{
		if (value < maximum)
		{
			value += 1;
			repaint();
		}
		return value;
	}

	public void setValue(long newValue)
	{
		value = newValue;
		repaint();
	}

	public long getValue()
	{
		return value;
	}

	public long decrement()
	{
		if (value > 0)
		{
			value -= 1;
			repaint();
		}
		return value;
	}

	public void paint(Graphics g)
	{
		Dimension size = getSize();
		// An older buffer is kept if it is at least as large. createImage returns null while the
		// component is not displayable, and drawing then goes straight to g.
		if (buffer == null || buffer.getWidth(this) < size.width || buffer.getHeight(this) < size.height)
			buffer = createImage(size.width, size.height);
		Graphics bufferGraphics = buffer == null ? g : buffer.getGraphics();
		Graphics target = bufferGraphics == null ? g : bufferGraphics;
		target.setColor(getBackground());
		target.fillRect(0, 0, size.width, size.height);
		paintBar(target);
		// Only the buffer's own Graphics is disposed, because g belongs to the caller.
		if (target != g)
		{
			g.drawImage(buffer, 0, 0, this);
			target.dispose();
		}
	}

	public void paintBar(Graphics g)
	{
		Dimension size = getSize();
		g.setFont(getFont());
		FontMetrics metrics = g.getFontMetrics();
		g.setColor(getBackground());
		g.fillRect(0, 0, size.width - 1, size.height - 1);
		if (showBorder) g.draw3DRect(0, 0, size.width - 1, size.height - 1, false);
		// The inner width excludes 2 pixels on each side: value 30, maximum 100 and width 204 give
		// a 60-pixel bar starting at x = 2.
		int barWidth = (int) ((double) value / maximum * (size.width - 4));
		Color color = barColor == null ? Color.blue.darker() : barColor;
		g.setColor(color);
		g.fillRect(2, 2, barWidth, size.height - 4);
		String label = null;
		if (showText && showPercent)
			label = text + " " + Math.round(getPercent()) + "%";
		else if (showText)
			label = text;
		else if (showPercent) label = Math.round(getPercent()) + "%";
		if (label != null)
		{
			// Centers the label horizontally and puts its baseline about half a text height below
			// the middle.
			int textX = size.width / 2 - metrics.stringWidth(label) / 2;
			int textY = size.height / 2 + metrics.getHeight() / 2 - 1;
			g.setColor(getForeground());
			g.drawString(label, textX, textY);
			color = textColor == null ? Color.white : textColor;
			g.setColor(color);
			// The clip ends 2 pixels past the bar's width to cover the left inset, so the second
			// pass recolours only the part of the label lying over the bar.
			g.clipRect(0, 0, barWidth + 2, size.height);
			g.drawString(label, textX, textY);
		}
	}

	public void setShowText(boolean flag)
	{
		showText = flag;
		repaint();
	}

	public boolean isShowPercent()
	{
		return showPercent;
	}

	public boolean isShowText()
	{
		return showText;
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(200, 20);
	}

	public void setText(String newText)
	{
		text = newText;
		repaint();
	}

	public String getText()
	{
		return text;
	}

	public void setBarColor(Color color)
	{
		barColor = color;
		repaint();
	}

	public Color getBarColor()
	{
		return barColor;
	}
}

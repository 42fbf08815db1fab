/*
 * Draws a canvas through an offscreen buffer: it fills the background colour, centers an optional
 * background image, then lets a TextPanel layer paint on top before the buffer is copied to the
 * screen. The layer's preferred size serves as both preferred and minimum size, and the
 * constructors set it from the image's dimensions or from a given size.
 */
package app.ui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class ImageCanvas3 extends Canvas
{
	private static final long serialVersionUID = 1L;

	private Image backgroundImage;

	private Image buffer;

	private final TextPanel layer;

	public ImageCanvas3()
	{
		super();
		setBackground(Color.white);
		setForeground(Color.black);
		setFont(TextPanel.DEFAULT_FONT);
		layer = new TextPanel(this);
	}

	public ImageCanvas3(int linkStyle)
	{
		this();
		layer.setLinkStyle(linkStyle);
	}

	public ImageCanvas3(int linkStyle, Image image)
	{
		this(linkStyle);
		if (null != image)
		{
			backgroundImage = image;
			// The image's dimensions are read at once, and AWT reports -1 for a side it does not
			// yet know.
			layer.setPreferredSize(new Dimension(backgroundImage.getWidth(null),
					backgroundImage.getHeight(null)));
		}
	}

	public ImageCanvas3(int linkStyle, Dimension size)
	{
		this(linkStyle);
		layer.setPreferredSize(size);
	}

	public ImageCanvas3(int linkStyle, Image image, Dimension size)
	{
		this(linkStyle, image);
		// This runs after the image constructor, so the given size replaces the image-derived one.
		layer.setPreferredSize(size);
	}

	public void setBackgroundImage(Image image)
	{
		backgroundImage = image;
		repaint();
	}

	public TextPanel getLayer()
	{
		return layer;
	}

	public void paint(Graphics g)
	{
		// Both paint and update go through the buffer, and update never clears the screen first,
		// which avoids flicker.
		update(g);
	}

	public void update(Graphics g)
	{
		Graphics bufferGraphics;
		// The buffer is made again whenever the canvas size differs from it.
		if (null == buffer || buffer.getWidth(null) != getSize().width
				|| buffer.getHeight(null) != getSize().height)
			buffer = createImage(getSize().width, getSize().height);
		bufferGraphics = buffer.getGraphics();
		bufferGraphics.setColor(getBackground());
		bufferGraphics.fillRect(0, 0, getSize().width, getSize().height);
		if (null != backgroundImage)
		{
			// Shift binds looser than subtraction, so this halves the spare width: canvas 300,
			// image 200 gives x = 50. A wider image gets a negative offset and is cropped evenly
			// on both sides.
			int x = getSize().width - backgroundImage.getWidth(this) >> 1;
			int y = getSize().height - backgroundImage.getHeight(this) >> 1;
			bufferGraphics.drawImage(backgroundImage, x, y, this);
		}
		layer.paint(bufferGraphics);
		g.drawImage(buffer, 0, 0, this);
		bufferGraphics.dispose();
	}

	public Dimension getPreferredSize()
	{
		return layer.getPreferredSize();
	}

	public Dimension getMinimumSize()
	{
		return layer.getPreferredSize();
	}
}

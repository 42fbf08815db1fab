package app.ui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * Canvas that draws one image with an optional text line on top; its preferred, minimum and
 * maximum size are all the image size plus padding.
 */
public class ImageCanvas2 extends Canvas {
	
	private static final long serialVersionUID = 1L;

	protected String text;

	protected Dimension textPosition = new Dimension(0, 0);

	protected Color textColor;

	protected Image image;

	protected Dimension imageSize;

	protected int padX, padY;

	protected String actionCommand;

	protected FontMetrics fontMetrics;

	public ImageCanvas2(Image image) {
		
		this(image, 0, 0);
	}

	public ImageCanvas2(Image image, int padX, int padY, String actionCommand) {

		this(image, padX, padY);
		setActionCommand(actionCommand);
	}

	public ImageCanvas2(Image image, String actionCommand) {

		this(image, 0, 0);
		setActionCommand(actionCommand);
	}

	/**
	 * Blocks the calling thread until the image reports both dimensions. If the image fails to
	 * load or the wait is interrupted it returns with a negative imageSize, which subclasses check.
	 * A null image, as a loader gives for a missing file, leaves the canvas empty until setImage.
	 */
	public ImageCanvas2(Image image, int padX, int padY) {

		this.image = image;
		if (null == this.image)
			return;

		// blocks until the image reports its size (see imageUpdate)
		synchronized (this.image) {

			do {
				// Passing this as observer makes imageUpdate fire on progress. A 32x16 image with
				// padX 4 and padY 2 gives 36x18; -1 means "not known yet".
				this.imageSize = new Dimension(this.image.getWidth(this) + padX, this.image.getHeight(this) + padY);
	
				if ((imageSize.width < 0) || (imageSize.height < 0))
					try {
						// An image that failed to load never gets a size.
						if ((checkImage(this.image, this) & ImageObserver.ERROR) != 0)
							return;
						this.image.wait();
					} catch (InterruptedException e) {
						return;
					}
			} while ((imageSize.width < 0) || (imageSize.height < 0));
		}
	}		

	public void setText(String text) {

		setStyledText(text, -1, -1, null);
	}

	public void setTextAt(String text, int x, int y) {

		setStyledText(text, x, y, null);
	}

	public void setStyledText(String text, int x, int y, Color color) {

		this.text = text;
		// Only positive coordinates replace the position, so setText (-1, -1) keeps the previous
		// one. The width holds x and the height holds the text baseline y.
		if ((x > 0) && (y > 0))
			this.textPosition = new Dimension(x, y);
		this.textColor = color;
	}

	@Override
	public void setFont(Font f) {

		// Metrics are taken before super.setFont so that updateTextPosition centres with the new
		// font.
		this.fontMetrics = getFontMetrics(f);
		updateTextPosition();
		super.setFont(f);
	}

	public void setActionCommand(String command) {

		this.actionCommand = command;
	}

	public String getActionCommand() {

		return this.actionCommand;
	}

	public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {

		// wakes the constructor once the image size is known or the image has failed; imageSize is
		// still null while the constructor's first request runs
		if (img == this.image && (this.imageSize == null || this.imageSize.width < 0 || this.imageSize.height < 0)
				&& (((infoflags & ImageObserver.HEIGHT) > 0) || ((infoflags & ImageObserver.WIDTH) > 0)
						|| ((infoflags & ImageObserver.ERROR) > 0)))
			synchronized (this.image) {
				this.image.notify();
			}
		// Component repaints as the pixels arrive and asks for updates until the image is complete.
		return super.imageUpdate(img, infoflags, x, y, width, height);
	}

	public void paint(Graphics g) {
		
		update(g);
	};

	protected void updateTextPosition() {
		
		Dimension cs = getSize();
		if (null != text && null != cs && cs.width > 0) {
			if (fontMetrics == null)
				try {
					fontMetrics = getFontMetrics(getFont());
				} catch (Exception e) {
					return;
				}
			if (fontMetrics == null || cs == null) {
				return;
			}
			int x = fontMetrics.stringWidth(text);
			int y = fontMetrics.getHeight();
			// Centres the text, clamped at 0. A canvas 100x20 with text 40 wide and font height 16
			// gives x 30 and baseline 10 + 4 = 14.
			x = Math.max(0, (cs.width - x) / 2);
			y = Math.max(0, cs.height / 2 + y / 4);
			if (textPosition == null)
				textPosition = new Dimension();
			textPosition.width = x;
			textPosition.height = y;
		}
	}

	protected void paintText(Graphics g) {
		
		if (null != text) {
			if (null != textColor)
				g.setColor(textColor);
			else
				g.setColor(getForeground());
			g.drawString(text, textPosition.width, textPosition.height);
		}
	}

	public void update(Graphics g) {
		
		if (null != image) {
			g.drawImage(image, 0, 0, this);
			paintText(g);
		}		
	}

	public Dimension getPreferredSize() {
		
		return (imageSize != null) ? imageSize : super.getPreferredSize();
	}

	public Dimension getMaximumSize() {
		
		return getPreferredSize();
	}

	public Dimension getMinimumSize() {
		
		return getPreferredSize();
	}

	@SuppressWarnings("exports")
	public void setImage(Image image) {

		this.image = image;
		repaint();
	}

	public float getAlignmentX() {
		
		return 0.5f;
	}

	public float getAlignmentY() {
		
		return 0.5f;
	}


}

package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
 * ImageOverlay generates a visual that may be composed of:
 * <ul>
 * <li>A background fill color</li>
 * <li>A background Image, if present</li>
 * <li>An Image overlay, if present</li>
 * <li>A rectangular border</li>
 * </ul>
 * It offers many options to the user, such as specifying the location of
 * the image anchor, sizes and locations of the Image overlay, border offset and dimension.
 * 
 * @see ImageCanvas2
 */
public class ImageOverlay extends Component implements ComponentListener {

	private static final long serialVersionUID = 1L;
	
	protected Image overlayImage;
	protected Image backgroundImage;
	
	protected Color fillColor;
	protected Color borderColor;
	
	protected Dimension size;
	
	protected int anchorX;
	protected int	baseX;
	protected int	baseY;
	protected int	overlayX;
	protected int overlayY;
	
	/**
	 * Used for determining whether or not to draw the border.
	 */
	protected boolean highlighted;
	/**
	 * Used to disable/enable the setting of the border.
	 */
	protected boolean allowHighlight;
	
	/**
	 * Dimensions of the image display.
	 */
	protected int displayWidth;
	protected int displayHeight;
	/**
	 * Border coordinates.
	 */
	protected int borderX;
	protected int borderY;
	
	public int getAnchorX() {
		return anchorX;
	}
	
	public void setAnchorX(int anchorX) {
		this.anchorX = anchorX;
	}
	
	public void setBaseX(int baseX) {
		this.baseX = baseX;
	}
	
	public void setBaseY(int baseY) {
		this.baseY = baseY;
	}
	
	public int getOverlayX() {
		return overlayX;
	}
	
	public int getOverlayY() {
		return overlayY;
	}
	
	public void setDisplayWidth(int width) {
		// Non-positive widths are ignored, so once set, the display width cannot go back to
		// following the component size.
		if (width > 0) displayWidth = width;
	}
	
	public void setDisplayHeight(int height) {
		if (height > 0) displayHeight = height;
	}
	
	public int getDisplayWidth() {
		// A display width of zero falls back to the component size, so the border spans the whole
		// overlay until a positive width is set.
		return displayWidth > 0 ? displayWidth : size.width;
	}
	
	public int getDisplayHeight() {
		return displayHeight > 0 ? displayHeight : size.height;
	}
	
	public void setBorderX(int borderX) {
		this.borderX = borderX;
	}
	
	public void setBorderY(int borderY) {
		this.borderY = borderY;
	}
	
	public int getBorderX() {
		// Negative border offsets are drawn as 0; the stored field keeps its sign.
		return borderX > 0 ? borderX : 0;
	}
	
	public int getBorderY() {
		return borderY > 0 ? borderY : 0;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.Component#getPreferredSize()
	 */
	@Override
	public Dimension getPreferredSize() {
		// Minimum and maximum sizes return this same object, so layout managers see one fixed
		// size.
		return(size);
	}

	/* (non-Javadoc)
	 * @see java.awt.Component#getMinimumSize()
	 */
	@Override
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/* (non-Javadoc)
	 * @see java.awt.Component#getMaximumSize()
	 */
	@Override
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ComponentListener#componentResized(java.awt.event.ComponentEvent)
	 */
	@Override
	public void componentResized(ComponentEvent e) {
		// Tracks the real bounds only while this object is registered as a ComponentListener; the
		// constructors here do not register it.
		size = this.getSize();
	}

	@Override
	public void componentMoved(ComponentEvent e) {}

	@Override
	public void componentShown(ComponentEvent e) {}

	@Override
	public void componentHidden(ComponentEvent e) {}
	
	/**
	 * The background must already be loaded: AWT reports -1 for a width or height not yet known,
	 * which would give this overlay a negative size.
	 */
	public ImageOverlay(Image background) {
		this(background, background.getWidth(null), background.getHeight(null));
	}
	
	public ImageOverlay(Image background, int w, int h) {
		super();
		backgroundImage = background;
		size = new Dimension();
		size.width = w;
		size.height = h;
		highlighted = false;
		allowHighlight = true;
	}
	
	public ImageOverlay(Color fill, int w, int h) {
		fillColor = fill;
		size = new Dimension();
		size.width = w;
		size.height = h;
		highlighted = false;
		allowHighlight = true;
	}
	
	public void setBorderColor(Color color) {
		borderColor = color;
	}
	
	public void setAllowHighlight(boolean value) {
		allowHighlight = value;
	}
	
	public boolean isAllowHighlight() {
		return allowHighlight;
	}
	
	public void setHighlighted(boolean value) {
		// Clearing the highlight is always allowed; setting it needs allowHighlight. Turning
		// allowHighlight off leaves an existing highlight on.
		if (!value || this.isAllowHighlight()) highlighted = value;
	}
	
	public boolean isHighlighted() {
		return highlighted;
	}
	
	/**
	 * Set the background image.
	 * 
	 * @param image a background Image
	 */
	public void setBackgroundImage(Image image) {
		this.backgroundImage = image;
	}
	
	/**
	 * Set the fill color.
	 * 
	 * @param color a Color for the fill
	 */
	public void setFillColor(Color color) {
		this.fillColor = color;
	}
	
	/**
	 * Check to see if an overlay Image is defined.
	 * 
	 * @return <CODE>true</CODE> if no overlay Image is present 
	 */
	public boolean isOverlayMissing() {
		return(null == overlayImage);
	}
	
	/**
	 * Return the current overlay Image.
	 * 
	 * @return the overlay Image or <CODE>null</CODE> if no overlay is present
	 */
	public Image getOverlayImage() {
		return(overlayImage);
	}
	
	/**
	 * Install an overlay Image.
	 * 
	 * @param overlay an Image to overlay
	 */
	public void setOverlayImage(Image overlay) {
		overlayImage = overlay;
	}
	
	/**
	 * Draw any components defined.
	 * 
	 * @param buffered an off-screen Graphics handle for buffered drawing
	 */
	public void paintLayers(Graphics buffered) {
		// Layers are drawn in this order, each over the previous one: fill, background, overlay,
		// border, extras. A null Graphics draws nothing.
		if (null != buffered) {
			if (null != fillColor) {
				buffered.setColor(fillColor);
				// The fill covers the full component size from the base point, not the display
				// size.
				buffered.fillRect(baseX, baseY, size.width, size.height);				
			}
			if (null != backgroundImage) {
				buffered.drawImage(backgroundImage, baseX, baseY, null);
			}
			if (null != overlayImage) {
				// Overlay offsets are relative to the base point; this class has no setters for
				// them, so they stay 0 unless a subclass assigns them.
				buffered.drawImage(overlayImage, baseX + getOverlayX(), baseY + getOverlayY(), null);
			}
			if (highlighted && null != borderColor) {
				buffered.setColor(borderColor);
				// drawRect outlines width+1 by height+1 pixels. With offset 2 and display width
				// 100, the outline runs from baseX+2 to baseX+102.
				buffered.drawRect(baseX + getBorderX(), baseY + getBorderY(), getDisplayWidth(), getDisplayHeight());
			}
			paintExtras(buffered);
		}
	}
	
	/* (non-Javadoc)
	 * @see java.awt.Component#update(java.awt.Graphics)
	 */
	@Override
	public void update(Graphics g) {
		// Painting directly skips the default clear-to-background step of update.
		paint(g);
	}
	
	/* (non-Javadoc)
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	@Override
	public void paint(Graphics g) {
		paintLayers(g);
	}
	
	/**
	 * Called from paintLayers() after all other drawing is complete. This method must be overridden
	 * if drawing extra graphics are desired.
	 * 
	 * @param buffered an off-screen Graphics handle for buffered drawing
	 */
	public void paintExtras(Graphics buffered) {		
	}
}

/*
 * Image button built on ImageCanvas2: it draws one image, or one of several picked by ButtonState
 * ordinal, with a centred label, and turns a mouse release inside its bounds into an ActionEvent
 * for each registered listener. The multi-image constructors require at least IMAGE_COUNT images,
 * and the canvas constructor waits for the normal image's size before the button is set up.
 * Repaints go through update, which in MULTI mode shows the normal or disabled image. The mouse
 * handlers draw the hover and pressed images straight onto the component's Graphics, so those stay
 * visible only until the next repaint.
 */
package app.ui;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.ImageObserver;
import java.util.ArrayList;

public class ImageButton extends ImageCanvas2 implements MouseListener {

	private static final long serialVersionUID = 1L;
	/**
	 * mode records which constructor ran: SINGLE draws the inherited image field, MULTI draws from
	 * images by ButtonState ordinal.
	 */
	protected static final int UNSET = -1;
	protected static final int SINGLE = 0;
	protected static final int MULTI = 1;
	protected static final int IMAGE_COUNT = 4;

	private String command;
	protected Image[] images;
	protected int mode = UNSET;

	protected final ArrayList<ActionListener> listeners;

	public ImageButton(Image[] images) {

		this(images, null);
	}

	public ImageButton(Image[] images, String label) {

		this(images, label, null);
	}

	public ImageButton(Image[] images, String label, String actionCommand) {

		this(images, 0, 0, label, actionCommand);
	}

	public ImageButton(Image[] images, int padX, int padY) {

		this(images, padX, padY, null, null);
	}

	public ImageButton(Image[] images, int padX, int padY, String label, String actionCommand) {

		super(images[ButtonState.NORMAL.ordinal()], padX, padY);

		if (actionCommand != null) {
			// super.setActionCommand stores only the canvas field; setCommand also sets the
			// command that fired events carry.
			super.setActionCommand(actionCommand);
			setCommand(actionCommand);
		}

		listeners = new ArrayList<ActionListener>();
		addMouseListener(this);
		
		mode = MULTI;
		
		if (images.length < IMAGE_COUNT)
			throw new IllegalArgumentException(
					String.format("Error: %s required, only %s provided.", IMAGE_COUNT, images.length));
		
		this.images = images;
		
		// A negative size means the canvas constructor stopped waiting because the image failed to
		// load or the thread was interrupted.
		if (imageSize.width < 0 || imageSize.height < 0)
			throw new IllegalArgumentException("Error: Image size < 0: " + imageSize);
		
		if (label != null)
			setLabel(label);
		
	}

	public ImageButton(Image image, int padX, int padY) {

		super(image, padX, padY);

		listeners = new ArrayList<ActionListener>();
		addMouseListener(this);
		mode = SINGLE;
		this.image = image;

		if (imageSize.width < 0 || imageSize.height < 0)
			throw new IllegalArgumentException("Error: Image size < 0: " + imageSize);
	}

	public void setCommand(String command) {

		this.command = command;
	}

	public String getCommand() {

		return command;
	}

	@SuppressWarnings("exports")
	public void setImages(Image[] images) {

		this.images = images;
		
		repaint();
	}

	public static int getMinImageCount() {
		
		return IMAGE_COUNT;
	}

	/**
	 * setText passes -1 for both coordinates, so only updateTextPosition moves the text, centring
	 * it once the button has a width.
	 */
	public void setLabel(String label) {

		setText(label);
		
		updateTextPosition();
		
		repaint();
	}

	public void update(Graphics g) {

		// Text is placed lazily at the first paint, when the component has a size to centre in.
		if (fontMetrics == null)
			updateTextPosition();
		switch (mode) {
		case SINGLE:
			if (null != image)
				g.drawImage(image, 0, 0, this);
			break;
		case MULTI:
			// The disabled image is also drawn when the button is enabled but its normal image is
			// null.
			if (isEnabled() && null != images[ButtonState.NORMAL.ordinal()])
				g.drawImage(images[ButtonState.NORMAL.ordinal()], 0, 0, this);
			else if (null != images[ButtonState.DISABLED.ordinal()])
				g.drawImage(images[ButtonState.DISABLED.ordinal()], 0, 0, this);
			break;
		}
		paintText(g);
	}

	public void setActionCommand(String command) {
		
		this.actionCommand = command;
		// Fired events carry the command.
		setCommand(command);
	}

	/**
	 * repaint makes update switch between the normal and disabled image.
	 */
	public void setEnabled(boolean enabled) {		

		super.setEnabled(enabled);
			
		repaint();
	}

	public void addActionListener(ActionListener l) {
		// Null listeners are skipped; the same listener added twice is notified twice, and
		// removeActionListener drops one copy.
		if (l != null) {
			listeners.add(l);
		}
	}

	public void removeActionListener(ActionListener l) {
		listeners.remove(l);
			
	}

	public void mouseEntered(MouseEvent e) {
	
		if (MULTI == mode && isEnabled()) {
			// Drawn at once on the live Graphics rather than through repaint, so the hover image
			// lasts until the next update.
			Graphics g = getGraphics();
			g.drawImage(images[ButtonState.MOUSEOVER.ordinal()], 0, 0, this);
			paintText(g);
			g.dispose();
		}
	}

	public void mouseExited(MouseEvent e) {

		if (MULTI == mode && isEnabled()) {
			Graphics g = getGraphics();
			if (g != null && images != null && images[ButtonState.NORMAL.ordinal()] != null) {
				g.drawImage(images[ButtonState.NORMAL.ordinal()], 0, 0, this);
				paintText(g);
				g.dispose();
			}
		}
	}

	public void mouseClicked(MouseEvent e) {
		
		
	}

	public void mouseReleased(MouseEvent me) {

		if (MULTI == mode) {
			Graphics g = getGraphics();
			// The hover image replaces the pressed image drawn in mousePressed.
			g.drawImage(images[ButtonState.MOUSEOVER.ordinal()], 0, 0, this);
			paintText(g);
			g.dispose();
		}
		// Listeners fire only when the release is inside the bounds, x or y of 0 included.
		if (me.getX() >= 0 && me.getY() >= 0 
				&& me.getX() < getSize().width
				&& me.getY() < getSize().height) {
			
			synchronized (listeners) {
				for(var i: listeners)
					i.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
			}
		}
	}

	public void mousePressed(MouseEvent e) {
				
		if (MULTI == mode) {
			Graphics g = getGraphics();
			Image img = images[ButtonState.MOUSECLICKED.ordinal()];
			if (g != null && img != null) {
				g.drawImage(img, 0, 0, this);				
				paintText(g);
				g.dispose();
			}
		}
	}


	/**
	 * Polls every 10 ms with no observer until both dimensions are non-negative or the image has
	 * failed to load.
	 */
	public static void waitForImage(Image image) throws InterruptedException {

		// checkImage with -1 sizes reports status for the unscaled image; the ERROR bit ends the
		// loop even though the size never arrives.
		while ((image.getWidth(null) < 0 || image.getHeight(null) < 0)
				&& (Toolkit.getDefaultToolkit().checkImage(image, -1, -1, null) & ImageObserver.ERROR) == 0)
			Thread.sleep(10);
	}

}

/*
 * A draggable thumb image over a track image, where the thumb's pixel position maps to an integer
 * value on each axis and listeners hear of changes. The constructor measures both images to fix
 * the pixel range. The GameModel setters then change value ranges, which recomputes the
 * pixel-to-value scales, and set snap steps. A mouse press starts a drag only inside the thumb,
 * drags move the thumb through moveThumbX/moveThumbY, and a release snaps the thumb to the step
 * grid and notifies with command 0. Painting goes through an off-screen buffer sized to the track.
 */
package app.ui;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.FilteredImageSource;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * ImageSlider extends ImageCanvas2 to provide a graphical adjustable slider component.
 * 
 */
public class ImageSlider extends ImageCanvas2 implements MouseListener, MouseMotionListener, GameModel {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Image for the movable thumb handle.
	 */
	private final Image thumbImage;
	/**
	 * Disabled images.
	 */
	private Image disabledThumbImage;
	private Image disabledTrackImage;
	
	/**
	 * Slider width limits.
	 */
	private int minValueX;
	private int maxValueX;

	/**
	 * Slider height limits
	 */
	private int minValueY;
	private int maxValueY;

	/**
	 * Valid x-Axis slider pixel/step boundaries.
	 */
	private final int maxPixelX;
	private final int maxPixelY;
	private final int minPixelX;
	private final int minPixelY;
	
	/**
	 * Current values in x, y units.
	 */
	private int valueX;
	private int valueY;
	
	/**
	 * Slider thumb movements.
	 */
	private int thumbX;
	private int thumbY;
	
	/**
	 * Scale factor.
	 */
	private float scaleX;
	private float scaleY;
	
	/**
	 * Snap step in pixels.
	 */
	private int stepX;
	private int stepY;
	
	/**
	 * slider orientation.
	 */
	private final int orientation;
	
	/**
	 * Half of the thumb dimensions.
	 */
	private final int halfThumbWidth;
	private final int halfThumbHeight;
	
	/**
	 * Off-screen rendering.
	 */
	private Image offscreenImage;
	
	/**
	 * Mouse control.
	 */
	private boolean dragging;
	
	/**
	 * List of Move listener(s).
	 */
	private final ArrayList<MoveListener> listeners;
	
	public ImageSlider(Image[] image, Image[] thumb, int direction) {
		super(image[0]);
		// Orientation 0 moves only along x, 1 only along y and 2 along both, as mouseDragged
		// shows; any other direction falls back to 2.
		orientation = direction >= 0 && direction <= 2 ? direction : 2;
		thumbImage = thumb[0];
		// Disabled images come from the second entries only when both arrays have one; otherwise
		// both are derived from the enabled images.
		if (image.length > 1 && thumb.length > 1) {
			disabledTrackImage = image[1];
			disabledThumbImage = thumb[1];
		} else {
			createDisabledImages();
		}
		// The thumb starts at the left or top edge on its moving axis and centred on the other;
		// with direction 2 it starts centred on both.
		thumbX = (0 == direction ? 0 : (this.image.getWidth(this) - thumbImage.getWidth(this)) / 2);
		thumbY = (1 == direction ? 0 : (this.image.getHeight(this) - thumbImage.getHeight(this)) / 2);
		// The thumb's top-left corner may range from 0 to track size minus thumb size, e.g. a
		// 200-pixel track with a 20-pixel thumb gives 0..180.
		maxPixelX = this.image.getWidth(this) - thumbImage.getWidth(this);
		maxPixelY = this.image.getHeight(this) - thumbImage.getHeight(this);
		minPixelX = 0;
		minPixelY = 0;
		listeners = new ArrayList<MoveListener>(3);
		// A thumb larger than the track on either axis is rejected.
		if (maxPixelX < 0 || maxPixelX < minPixelX || maxPixelY < 0 || maxPixelY < minPixelY) {
			throw new IllegalArgumentException("Image dimension problem.");
		} else {
			dragging = false;
			stepX = stepY = 0;
			// Value ranges start equal to the pixel ranges, so each scale is 1 until a setter
			// changes a bound.
			minValueY = minPixelY;
			maxValueY = maxPixelY;
			minValueX = minPixelX;
			maxValueX = maxPixelX;
			updateScales();
			offscreenImage = null;
			halfThumbWidth = thumbImage.getWidth(this) / 2;
			halfThumbHeight = thumbImage.getHeight(this) / 2;
			// Integer.MIN_VALUE marks both values as not yet set, so the first setRound or
			// setSelection call normally differs and notifies listeners.
			valueX = valueY = Integer.MIN_VALUE;
			this.addMouseListener(this);
			this.addMouseMotionListener(this);
		}
	}
	
	/**
	 * Runs a ColorDimmer filter over the track and thumb and waits for each result to load, so
	 * their sizes are known before painting.
	 */
	private final void createDisabledImages() {
		ColorDimmer dimmer = new ColorDimmer();
		// image track
		disabledTrackImage = this.createImage(new FilteredImageSource(image.getSource(), dimmer));
		ImageCropper.waitForImage(disabledTrackImage);
		// thumb
		disabledThumbImage = this.createImage(new FilteredImageSource(thumbImage.getSource(), dimmer));
		ImageCropper.waitForImage(disabledThumbImage);
	}
	
	// listener
	
	/**
	 * Interface implementation.
	 */
	@Override
	public int getState() {
		return stepX;
	}
	
	@Override
	public int getMode() {
		return stepY;
	}
	
	@Override
	public void setState(int state) {
		// The step arrives in value units and is stored in pixels, and is ignored unless it lies
		// in 1..maxValueX/2; e.g. with scale 2, a step of 10 becomes 5 pixels.
		if (state > 0 && state <=  maxValueX / 2) stepX = stepToPixelsX(state);
	}
	
	@Override
	public void setMode(int mode) {
		if (mode > 0 && mode <= maxValueY / 2) stepY = stepToPixelsY(mode);
	}
	
	@Override
	public int getTurn() {
		return minValueY;
	}
	
	@Override
	public int getStatus() {
		return maxValueY;
	}
	
	@Override
	public int getPhase() {
		return minValueX;
	}
	
	@Override
	public int getMoveCount() {
		return maxValueX;
	}
	
	@Override
	public void setTurn(int minY) {
		// Changing a bound recomputes the scale but leaves thumbY and valueY where they were.
		minValueY = minY;
		updateScaleY();
	}
	
	@Override
	public void setStatus(int maxY) {
		maxValueY = maxY;
		updateScaleY();
	}
	
	@Override
	public void setPhase(int minX) {
		minValueX = minX;
		updateScaleX();
	}
	
	@Override
	public void setMoveCount(int maxX) {
		maxValueX = maxX;
		updateScaleX();
	}
	
	private void updateScales() {
		updateScaleX();
		updateScaleY();
	}
	
	private void updateScaleX() {
		// Value units per pixel: a value range of 0..100 over pixels 0..50 gives 2.
		scaleX = (float) (maxValueX - minValueX) / (float) (maxPixelX - minPixelX);
	}
	
	private void updateScaleY() {
		scaleY = (float) (maxValueY - minValueY) / (float) (maxPixelY - minPixelY);
	}
	
	private int pixelToValueX(int pixel) {
		// With that scale of 2 and minValueX 0, pixel 25 maps to value 50.
		return(Math.round(scaleX * (pixel - minPixelX) + minValueX));
	}
	
	private int pixelToValueY(int pixel) {
		// The y axis is inverted so the top holds the maximum: with maxPixelY 90 and values
		// 10..100 (scale 1), pixel 0 gives 100 and pixel 90 gives 10.
		return(Math.round(scaleY * (maxPixelY - pixel - minPixelY) + minValueY));
	}
	
	private int stepToPixelsX(int step) {
		return(Math.round(step / scaleX));
	}
	
	private int stepToPixelsY(int step) {
		return(Math.round(step / scaleY));
	}
	
	private int valueToPixelX(int value) {
		// The inverse of pixelToValueX: with scale 2 and minValueX 10, value 70 gives pixel 30.
		return(Math.round((value - minValueX) / scaleX + minPixelX));
	}
	
	private int valueToPixelY(int value) {
		// The inverse of pixelToValueY: with maxPixelY 90, scale 1 and minValueY 10, value 10
		// gives pixel 90.
		return(Math.round(maxPixelY - minPixelY - (value - minValueY) / scaleY));
	}
	
	/**
	 * Slider overrides.
	 */
	@Override
	public void setEnabled(boolean flag) {
		super.setEnabled(flag);
		// Repainting lets update switch between the normal and disabled images.
		this.repaint();
	}
	
	@Override
	public void update(Graphics g) {
		// The buffer is made once, at the track's size, and reused by later paints.
		if (null == offscreenImage) {
			offscreenImage = createImage(image.getWidth(this),image.getHeight(this));
		}
		// get a handle to the off-screen graphics
		Graphics offscreenGraphics = offscreenImage.getGraphics();
		if (!this.isEnabled()) {
			offscreenGraphics.drawImage(disabledTrackImage, 0, 0, this);
			offscreenGraphics.drawImage(disabledThumbImage, thumbX, thumbY, this);
		} else {
			// When enabled, the superclass paints into the buffer first and the thumb is drawn on
			// top.
			super.update(offscreenGraphics);
			offscreenGraphics.drawImage(thumbImage, thumbX, thumbY, null);
		}
		paintOverlay(offscreenGraphics);
		// A null Graphics still refreshes the buffer but copies nothing to the screen.
		if (null != g) {
			g.drawImage(offscreenImage, 0, 0, null);
		}
		offscreenGraphics.dispose();
	}
	
	/**
	 * Hook for extra drawing over the slider; does nothing by default.
	 * @param offscreenGraphics the off-screen Graphics handle
	 */
	protected void paintOverlay(Graphics offscreenGraphics) {
	}
	
	// slider property access
	@Override
	public int getRound() {
		return(orientation);
	}
	@Override
	public int getSelection() {
		return(valueX);
	}
	@Override
	public int getLevel() {
		return(valueY);
	}
	
	private void moveThumbX(int x) {
		if (x < minPixelX) {
			x = minPixelX;
		} else if (x > maxPixelX) {
			x = maxPixelX;
		}
		// Drag and release moves come through here; they set the value but do not notify, which is
		// left to the mouse handlers.
		thumbX = x;
		valueX = pixelToValueX(thumbX);
		repaint();
	}
	
	@Override
	public void setRound(int x) {
		// Clamps in value units, then places the thumb from the value; listeners hear command 3
		// only when the value changes.
		if (x < minValueX) {
			x = minValueX;
		} else if (x > maxValueX) {
			x = maxValueX;
		}
		if (valueX != x) {
			valueX = x;
			thumbX = valueToPixelX(valueX);
			notifyListeners(3);
			repaint();
		}
	}
	
	@Override
	public void setSelection(int y) {
		// Works like setRound, but for the y value and thumb.
		if (y < minValueY) {
			y = minValueY;
		} else if (y > maxValueY) {
			y = maxValueY;
		}
		if (valueY != y) {
			valueY = y;
			thumbY = valueToPixelY(valueY);
			notifyListeners(3);
			repaint();
		}
	}
	
	private void moveThumbY(int y) {
		if (y < minPixelY) {
			y = minPixelY;
		} else if (y > maxPixelY) {
			y = maxPixelY;
		}
		thumbY = y;
		valueY = pixelToValueY(thumbY);
		repaint();
	}
	
	// listeners
	@Override
	public void addListener(MoveListener listener) {
		listeners.add(listener);
	}
	
	@Override
	public void removeListener(MoveListener listener) {
		listeners.remove(listener);
	}
	
	private void notifyListeners(int command) {
		// One Move carrying both current values is built per notification and handed to every
		// listener in order; nothing is sent when the list is empty.
		synchronized (listeners) {
			if (listeners.size() > 0) {
				Move move = new Move(this, valueX, valueY, command);
				Iterator<MoveListener> iterator = listeners.iterator();
				while (iterator.hasNext()) {
					iterator.next().onMove(move);
				}
			}
		}
	}
	
	/* slider mouse events */
	@Override
	public void mousePressed(MouseEvent e) {
		// The strict comparisons exclude the thumb's outer edge pixels, and a press elsewhere on
		// the track does not start a drag.
		if (e.getX() > thumbX
		&& e.getX() < thumbX + thumbImage.getWidth(this)
		&& e.getY() > thumbY
		&& e.getY() < thumbY + thumbImage.getHeight(this)) {
			dragging = true;
		}
	}
	
	@Override
	public void mouseReleased(MouseEvent e) {
		int newThumbX = 0;
		int newThumbY = 0;
		int remainder;
		dragging = false;
		// Snaps to the nearest multiple of stepX, rounding halves up: with stepX 8, thumbX 13
		// (remainder 5) goes to 16 and thumbX 11 (remainder 3) goes to 8; moveThumbX then clamps a
		// result past maxPixelX.
		if(stepX > 0) {
			remainder = thumbX % stepX;
			if(remainder >= stepX / 2) {
				newThumbX = thumbX + (stepX - remainder);
			} else {
				newThumbX = thumbX - remainder;
			}
		}
		else newThumbX = thumbX;
		moveThumbX(newThumbX);
		if(stepY > 0) {
			remainder = thumbY % stepY;
			if(remainder >= stepY / 2) {
				newThumbY = thumbY + (stepY - remainder);
			} else {
				newThumbY = thumbY - remainder;
			}
		} else {
			newThumbY = thumbY;
		}
		moveThumbY(newThumbY);
		// Command 0 is sent on every release over the slider, even when no drag happened.
		notifyListeners(0);
	}
	
	@Override
	public void mouseEntered(MouseEvent e) {
		// Focus follows the pointer into the slider.
		this.requestFocus();
	}
	
	@Override
	public void mouseExited(MouseEvent e) {
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
	}
	
	@Override
	public void mouseDragged(MouseEvent e) {
		if (dragging) {
			boolean positionChanged = false;
			if (1 != orientation) {
				// The pointer holds the thumb's centre, so the thumb's corner is placed half a
				// thumb back from it.
				positionChanged = (thumbX != e.getX() - halfThumbWidth);
				if (positionChanged) moveThumbX(e.getX() - halfThumbWidth);
			}
			if (0 != orientation && thumbY != e.getY() - halfThumbHeight) {
				positionChanged = true;
				moveThumbY(e.getY() - halfThumbHeight);
			}
			if (positionChanged) {
				// Command 1 is sent during a drag only when the moving axes have no snap step;
				// with a step set, listeners hear the position only on release.
				switch (orientation) {
					case 0:
						if (stepX <= 0) notifyListeners(1);
						break;
					case 1:
						if (stepY <= 0) notifyListeners(1);
						break;
					case 2:
						if (stepX <= 0 && stepY <= 0) notifyListeners(1);
						break;
					default:
						// should never happen
						break;
				}
				repaint();
			}
		}
	}
	
	@Override
	public void mouseMoved(MouseEvent e) {}
}

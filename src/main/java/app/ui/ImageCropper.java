package app.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageObserver;

/**
 * ImageCropper is a static utility class for cropping images.
 *
 */
public class ImageCropper {
	
	/**
	 * Crop an image to specific coordinates and size.
	 * @param image the Image to crop
	 * @param x the x coordinate of the crop start
	 * @param y the y coordinate of the crop start
	 * @param width the crop width
	 * @param height the crop height
	 * @return a cropped Image
	 */
	public static Image cropImage(Image image, int x, int y, int width, int height) {
		return cropImage(image, x, y, width, height , null);
	}
	
	public static Image cropImage(Image image, int x, int y, Dimension dim, Component parent) {
		return cropImage(image, x, y, dim.width, dim.height , parent);
	}
	
	public static Image cropImage(Image image, int x, int y, Dimension dim) {
		return cropImage(image, x, y, dim.width, dim.height , null);
	}
	
	/**
	 * With a parent, this waits until the cropped image reports its size. Without one, it returns
	 * at once and the image may not be ready yet.
	 */
	public static Image cropImage(Image image, int x, int y, int width, int height, Component parent) {
		Image cropped = null;
		CropImageFilter filter = new CropImageFilter(x, y, width,  height);
		FilteredImageSource filtered = new FilteredImageSource(image.getSource(), filter);
		if (null != parent) {
			cropped = parent.createImage(filtered);
			waitForImage(cropped);
		} else {
			cropped = Toolkit.getDefaultToolkit().createImage(filtered);
		}
		return cropped;
	}
	
	/**
	 * Row i holds count[i] tiles of size[i]. With horizontal tiles, each row starts below the
	 * last: sizes 20x10 then 20x15 from y=0 give rows at y=0 and y=10. size needs at least
	 * count.length entries.
	 */
	public static Image[][] cropStrip(Image image, int x, int y, Dimension[] size, int[] count, boolean horizontal, Component parent) {
		Image[][] elements = new Image[count.length][];
		for (int i = 0; i < count.length; i++) {
			elements[i] = cropTiles(image, x, y, size[i], count[i], horizontal, parent);
			if (horizontal) {
				y += size[i].height;
			} else {
				x += size[i].width;
			}
		}
		return elements;
	}
	
	/**
	 * Each strip has its own origin and direction; every array must be at least as long as count.
	 */
	public static Image[][] cropStrips(Image image, int[] x, int[] y, Dimension[] size, int[] count, boolean[] horizontal, Component parent) {
		Image[][] elements = new Image[count.length][];
		for (int i = 0; i < count.length; i++) {
			elements[i] = cropTiles(image, x[i], y[i], size[i], count[i], horizontal[i], parent);
		}
		return elements;
	}
	
	public static Image[] cropTiles(Image image, int x, int y, Dimension size, int count, boolean horizontal) {
		return cropTiles(image, x, y, size, count, horizontal, null);
	}
	
	public static Image[] cropTiles(Image image, int x, int y, Dimension size, int count, boolean horizontal, Component parent) {
		Image[] elements = null;
		// A count of zero or less returns null, not an empty array.
		if (count > 0) {
			elements = new Image[count];
			int sx = x;
			int sy = y;
			int w = size.width;
			int h = size.height;
			for(int i = 0; i < count; i++) {
				CropImageFilter filter = new CropImageFilter(sx, sy, w, h);
				FilteredImageSource filtered = new FilteredImageSource(image.getSource(), filter);
				if (null != parent) {
					elements[i] = parent.createImage(filtered);
					waitForImage(elements[i]);
				} else {
					elements[i] = Toolkit.getDefaultToolkit().createImage(filtered);
				}
				if (horizontal) {
					// Tiles sit side by side: x=5, width 16 and count 3 give tiles at x=5, 21 and
					// 37.
					sx += w;
				} else {
					sy += h;
				}
			}
		}
		return elements;
	}
	
	/**
	 * Wait for an image to be ready.
	 * @param image the Image to check
	 * @param millis the pause time. Note that this is not a precise wait due to the granularity
	 *               of scheduling intervals.
	 */
	public static void waitForImage(Image image, int millis) {
		// Polls until both dimensions are non-negative or the image has failed to load, with no
		// time limit. An interrupt is swallowed and polling continues.
		while ((image.getWidth(null) < 0 || image.getHeight(null) < 0)
				&& (Toolkit.getDefaultToolkit().checkImage(image, -1, -1, null) & ImageObserver.ERROR) == 0) {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException i) {
				// can be ignored
			}
		}
	}
	
	/**
	 * Wait for an image to be ready, using the default sleep time of 10 milliseconds.
	 * 
	 * @param image the Image to check
	 */
	public static void waitForImage(Image image) {
		waitForImage(image, 10);
	}
}

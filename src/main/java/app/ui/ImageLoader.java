/*
 * Shared image loader that fetches images either through the AWT Toolkit, from the classpath, a
 * file path or a URL, or through an Applet relative to its code base. One instance is kept in a
 * static field; the first getInstance(boolean) or getAppletInstance call sets its initial mode,
 * and later calls return it unchanged, ignoring their arguments. The Component overloads add a
 * MediaTracker wait so the caller gets back a fully loaded image or null.
 */
package app.ui;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageLoader {

	protected Toolkit toolkit;

	protected boolean useToolkit;

	protected Applet applet;

	private static ImageLoader instance;

	private ImageLoader(boolean useToolkit) {

		this.useToolkit = useToolkit;
		if (this.useToolkit && toolkit == null)
			toolkit = Toolkit.getDefaultToolkit();
	}

	public Image loadImage(String fileName) {
	
		Image image = null;
		if (useToolkit) {
			// A resource missing from the classpath leaves image null instead of making a broken
			// image.
			URL iconURL = getClass().getClassLoader().getResource(fileName);
			if (iconURL != null) {
				image = toolkit.getImage(iconURL);
			}
		} else {
			image = applet.getImage(applet.getCodeBase(), fileName);
		}
		return image;
	}

	@SuppressWarnings("exports")
	public Image loadImageFromUrl(String url) throws MalformedURLException {

		URL iconURL = new URL(url);
		Image image;
		if (useToolkit) {
			// createImage, unlike getImage, returns an image not shared with other callers for the
			// same URL.
			image = toolkit.createImage(iconURL);
		} else {
			image = applet.getImage(iconURL);
		}
		return image;
	}

	public Image loadImage(String fileName, boolean fromClasspath) {

		// with the toolkit, a plain file path is read unless the classpath is asked for
		if (useToolkit && !fromClasspath)
			return toolkit.getImage(fileName);
		return loadImage(fileName);
	}

	public Image loadImage(String fileName, Component comp) {

		return loadImage(fileName, comp, false);
	}

	public Image waitForImage(Image img, Component comp) {

		var mt = new MediaTracker(comp);
		mt.addImage(img, 0);

		try {
			// checkID turns true once loading ends, with or without errors, so the error bit is
			// tested after the loop.
			while (!mt.checkID(0)) {
				mt.waitForID(0);
			}
			if (mt.isErrorID(0)) {

				img = null;
			}
		} catch (InterruptedException e) {

			e.printStackTrace();
			img = null;
		}
		return img;
	}

	public Image loadImage(String fileName, Component comp, boolean fromUrl) {

		Image img = null;
		// Without a component there is no tracker, so nothing is loaded and null is returned.
		var mt = comp != null ? new MediaTracker(comp) : null;
		if (mt != null) {
			if (fromUrl) {
				try {
					img = loadImageFromUrl(fileName);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			} else {
				img = loadImage(fileName);
			}
			if (img != null) {
				mt.addImage(img, 0);
				try {
					while (!mt.checkID(0) && !mt.isErrorID(0)) {
						// Waits in one-second slices, rechecking completion and errors between
						// them.
						mt.waitForID(0, 1000);
					}
					if (mt.isErrorID(0)) {
						img = null;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					img = null;
				}
			}
		}
		return img;
	}

	public ProgressWindow createProgressDialog(Frame frame, String tempTitle, String tempText, int imageButtons) {

		var pw = new ProgressWindow(frame, tempTitle, tempText);
		pw.getProgressBar().setMinimum(0);
		pw.getProgressBar().setMaximum(imageButtons);
		pw.pack();

		Dimension ps;
		if ((ps = Toolkit.getDefaultToolkit().getScreenSize()) != null)
			pw.setLocation((ps.width - pw.getSize().width) >> 1, ps.height / 4);
		return pw;
		
	}

	public static ImageLoader getInstance() {
	
		return instance;
	}

	public static ImageLoader getInstance(boolean useToolkit) {

		if (instance == null)
			instance = new ImageLoader(useToolkit);
		return instance;
	}


	@SuppressWarnings("exports")
	public static ImageLoader getAppletInstance(Applet applet) {

		if (instance == null) {
			instance = new ImageLoader(false);
			instance.setApplet(applet);
		}
		return instance;
	}

	@SuppressWarnings("exports")
	public void setApplet(Applet applet) {
		this.applet = applet;
	}

	public void setUseToolkit(boolean useToolkit) {

		this.useToolkit = useToolkit;
		if (this.useToolkit && toolkit == null)
			toolkit = Toolkit.getDefaultToolkit();
	}

}

/*
 * Keeps one static set of skinned widgets. loadSkin takes every spec from a SkinDefinition and
 * loads each file from the base path plus skin-name directory through ImageLoader, waiting on a
 * MediaTracker. It builds ImageButton, ToggleButton and ImageCanvas2 objects, or keeps the plain
 * Image. Each kind has an array plus a map from spec key to array index, which the getters use.
 * updateSkin reloads files for the same keys into the widgets already built. The instance exists
 * only so getInstance can refuse use before the first loadSkin.
 */
package app.ui;

import java.awt.Canvas;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.File;
import java.util.HashMap;

public final class SkinManager
{
	private static String skinName;

	/**
	 * Each map sends a spec key to that widget's slot in the matching array, which is the spec's
	 * position in the definition.
	 */
	private static HashMap<String, Integer> iconIndices;

	private static HashMap<String, Integer> buttonIndices;

	private static HashMap<String, Integer> checkboxIndices;

	private static HashMap<String, Integer> imageIndices;

	private static ToggleButton[] checkboxes;

	private static ImageButton[] buttons;

	private static ImageCanvas2[] icons;

	private static Image[] images;

	private static SkinManager instance = null;

	private SkinManager()
	{
		super();
	}

	public static SkinManager getInstance()
	{
		if (null == instance) throw new IllegalStateException("Skin not loaded yet");
		return instance;
	}

	public static String getSkinName()
	{
		return skinName;
	}

	public static SkinManager loadSkin(SkinDefinition definition)
	{
		skinName = definition.getSkinName();
		// The instance is made once; later loads reuse it but replace the static arrays and maps.
		if (instance == null) instance = new SkinManager();
		Canvas canvas = new Canvas();
		// MediaTracker needs a component, so a throwaway Canvas serves. Every image goes in under
		// ID 0 of this one tracker, so each waitForAll also covers the earlier, already finished
		// ones.
		MediaTracker tracker = new MediaTracker(canvas);
		ButtonSpec[] buttonSpecs = definition.getButtons();
		CheckboxSpec[] checkboxSpecs = definition.getCheckboxes();
		IconSpec[] iconSpecs = definition.getIcons();
		ImageSpec[] imageSpecs = definition.getImages();
		// A null spec array skips that kind, leaving any arrays and maps from an earlier load in
		// place.
		if (null != buttonSpecs)
		{
			buttonIndices = new HashMap<String, Integer>(buttonSpecs.length);
			buttons = new ImageButton[buttonSpecs.length];
			for (int i = 0; i < buttonSpecs.length; i++)
			{
				Image[] frames = new Image[buttonSpecs[i].imageNames.length];
				int j = 0;
				// The index advances past each frame; one that fails to load stays null
				while (j < buttonSpecs[i].imageNames.length)
				{
					// Base path "skins/", skin "Blue" and file "ok.gif" give "skins/Blue/ok.gif"
					// where the separator is a slash. getSkinName rereads Messages each time.
					String path = definition.getBasePath() + definition.getSkinName() + File.separator + buttonSpecs[i].imageNames[j];
					frames[j] = ImageLoader.getInstance().loadImage(path);
					if (null != frames[j])
					{
						// Registers the frame. waitForAll blocks until every image added so far
						// under ID 0 is done or has failed, so each frame is complete before the
						// next is requested.
						tracker.addImage(frames[j], 0);
						try
						{
							tracker.waitForAll();
						}
						catch (InterruptedException e)
						{
							System.out.println("InterruptedException in SkinManager::MediaTracker->"
									+ e);
						}
					}
					j++;
				}
				try
				{
					// If construction throws, the slot stays null and the key is never mapped, so
					// getButton for that key throws NullPointerException when unboxing.
					buttons[i] = new ImageButton(frames, buttonSpecs[i].command);
					buttonIndices.put(buttonSpecs[i].key, new Integer(i));
				}
				catch (RuntimeException e)
				{
					System.out
						.println("Exception creating ImageButton in SkinManager::setSkin()->" + e);
				}
			}
		}
		if (null != checkboxSpecs)
		{
			checkboxIndices = new HashMap<String, Integer>(checkboxSpecs.length);
			checkboxes = new ToggleButton[checkboxSpecs.length];
			for (int i = 0; i < checkboxSpecs.length; i++)
			{
				Image[] frames = new Image[checkboxSpecs[i].imageNames.length];
				int j = 0;
				while (j < checkboxSpecs[i].imageNames.length)
				{
					String path = definition.getBasePath() + definition.getSkinName() + File.separator + checkboxSpecs[i].imageNames[j];
					frames[j] = ImageLoader.getInstance().loadImage(path);
					System.out.println("Skinning: " + path);
					if (null != frames[j])
					{
						tracker.addImage(frames[j], 0);
						try
						{
							tracker.waitForAll();
						}
						catch (InterruptedException e)
						{
							System.out.println("InterruptedException in SkinManager::MediaTracker->"
									+ e);
						}
					}
					j++;
				}
				System.out.println("Done-->");
				try
				{
					// The same rule applies as for buttons, but any Exception is caught here.
					checkboxes[i] = new ToggleButton(frames, checkboxSpecs[i].initiallyChecked, checkboxSpecs[i].command, checkboxSpecs[i].caption);
					checkboxIndices.put(checkboxSpecs[i].key, new Integer(i));
				}
				catch (Exception e)
				{
					System.out.println("Error creating Checkbox in SkinManager: " + e);
				}
			}
		}
		if (null != iconSpecs)
		{
			iconIndices = new HashMap<String, Integer>(iconSpecs.length);
			icons = new ImageCanvas2[iconSpecs.length];
			for (int i = 0; i < iconSpecs.length; i++)
			{
				String path = definition.getBasePath() + definition.getSkinName() + File.separator + iconSpecs[i].fileName;
				System.out.println("Skinning: " + path);
				// Icons and images load one file each instead of a frame list.
				Image image = ImageLoader.getInstance().loadImage(path);
				tracker.addImage(image, 0);
				try
				{
					tracker.waitForAll();
				}
				catch (InterruptedException e)
				{
					System.out.println("InterruptedException in SkinManager::MediaTracker->" + e);
				}
				icons[i] = new ImageCanvas2(image, iconSpecs[i].caption);
				iconIndices.put(iconSpecs[i].key, new Integer(i));
			}
		}
		if (null != imageSpecs)
		{
			imageIndices = new HashMap<String, Integer>(imageSpecs.length);
			images = new Image[imageSpecs.length];
			for (int i = 0; i < imageSpecs.length; i++)
			{
				String path = definition.getBasePath() + definition.getSkinName() + File.separator + imageSpecs[i].fileName;
				System.out.println("Skinning: " + path);
				Image image = ImageLoader.getInstance().loadImage(path);
				tracker.addImage(image, 0);
				try
				{
					tracker.waitForAll();
				}
				catch (InterruptedException e)
				{
					System.out.println("InterruptedException in SkinManager::MediaTracker->" + e);
				}
				// isErrorAny covers every image in this tracker so far, so after one failure the
				// message repeats for each later index.
				if (tracker.isErrorAny()) System.out.println("Error loading image #" + i);
				images[i] = image;
				System.out.println("Hashing image: " + imageSpecs[i].fileName + ", " + i);
				imageIndices.put(imageSpecs[i].key, new Integer(i));
			}
		}
		// Returns the shared instance, the same one getInstance gives afterwards.
		return instance;
	}

	/**
	 * Needs loadSkin to have run with the same keys, and every spec array must be non-null, since
	 * a null array throws at its length.
	 */
	public static void updateSkin(SkinDefinition definition)
	{
		skinName = definition.getSkinName();
		Canvas canvas = new Canvas();
		MediaTracker tracker = new MediaTracker(canvas);
		ButtonSpec[] buttonSpecs = definition.getButtons();
		CheckboxSpec[] checkboxSpecs = definition.getCheckboxes();
		IconSpec[] iconSpecs = definition.getIcons();
		ImageSpec[] imageSpecs = definition.getImages();
		for (int i = 0; i < buttonSpecs.length; i++)
		{
			Image[] frames = new Image[buttonSpecs[i].imageNames.length];
			int j = 0;
			while (j < buttonSpecs[i].imageNames.length)
			{
				String path = definition.getBasePath() + definition.getSkinName() + File.separator + buttonSpecs[i].imageNames[j];
				frames[j] = ImageLoader.getInstance().loadImage(path);
				if (null != frames[j])
				{
					tracker.addImage(frames[j], 0);
					try
					{
						tracker.waitForAll();
					}
					catch (InterruptedException e)
					{
						System.out.println("InterruptedException in SkinManager::MediaTracker->" + e);
					}
				}
				j++;
			}
			try
			{
				// A key absent from the map throws NullPointerException here, which the catch
				// logs, leaving that button unchanged.
				int index = buttonIndices.get(buttonSpecs[i].key).intValue();
				buttons[index].setImages(frames);
			}
			catch (Exception e)
			{
				System.out.println("Exception creating ImageButton in SkinManager::setSkin()->" + e);
			}
		}
		for (int i = 0; i < checkboxSpecs.length; i++)
		{
			Image[] frames = new Image[checkboxSpecs[i].imageNames.length];
			int j = 0;
			while (j < checkboxSpecs[i].imageNames.length)
			{
				String path = definition.getBasePath() + definition.getSkinName() + File.separator + checkboxSpecs[i].imageNames[j];
				frames[j] = ImageLoader.getInstance().loadImage(path);
				if (null != frames[j])
				{
					tracker.addImage(frames[j], 0);
					try
					{
						tracker.waitForAll();
					}
					catch (InterruptedException e)
					{
						System.out.println("InterruptedException in SkinManager::MediaTracker->" + e);
					}
				}
				j++;
			}
			try
			{
				// As with buttons, an unknown key is logged and skipped.
				int index = checkboxIndices.get(checkboxSpecs[i].key).intValue();
				checkboxes[index].setImages(frames);
			}
			catch (Exception e)
			{
				System.out.println("Error creating Checkbox in SkinManager");
			}
		}
		for (int i = 0; i < iconSpecs.length; i++)
		{
			String path = definition.getBasePath() + definition.getSkinName() + File.separator + iconSpecs[i].fileName;
			Image image = ImageLoader.getInstance().loadImage(path);
			tracker.addImage(image, 0);
			try
			{
				tracker.waitForAll();
			}
			catch (InterruptedException e)
			{
				System.out.println("InterruptedException in SkinManager::MediaTracker->" + e);
			}
			// There is no catch here, so an unknown icon key throws out of updateSkin and the
			// later specs are not reloaded.
			int index = iconIndices.get(iconSpecs[i].key).intValue();
			icons[index].setImage(image);
		}
		for (int i = 0; i < imageSpecs.length; i++)
		{
			String path = definition.getBasePath() + definition.getSkinName() + File.separator + imageSpecs[i].fileName;
			Image image = ImageLoader.getInstance().loadImage(path);
			tracker.addImage(image, 0);
			try
			{
				tracker.waitForAll();
			}
			catch (InterruptedException e)
			{
				System.out.println("InterruptedException in SkinManager::MediaTracker->" + e);
			}
			if (tracker.isErrorAny()) System.out.println("Error loading image #" + i);
			images[i] = image;
			// The key is mapped again to the loop position, so the index read back equals i and
			// the image lands in the same slot as above.
			imageIndices.put(imageSpecs[i].key, new Integer(i));
			int index = imageIndices.get(imageSpecs[i].key).intValue();
			images[index] = image;
		}
	}

	public ImageButton getButton(String key)
	{
		// A key never mapped, or a kind never loaded so its map is null, throws
		// NullPointerException; the other getters behave alike.
		int index = buttonIndices.get(key).intValue();
		return buttons[index];
	}

	public ImageCanvas2 getIcon(String key)
	{
		ImageCanvas2 icon = icons[iconIndices.get(key).intValue()];
		if (icon == null) System.out.println("ic is null");
		return icon;
	}

	public ToggleButton getCheckbox(String key)
	{
		return checkboxes[checkboxIndices.get(key).intValue()];
	}

	public Image getImage(String key)
	{
		int index = imageIndices.get(key).intValue();
		return images[index];
	}
}

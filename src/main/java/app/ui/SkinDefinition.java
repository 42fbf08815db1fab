/*
 * Abstract source of a skin's spec arrays. The constructor looks up a string by key in Messages
 * and hands it to load, and SkinManager reads the four arrays back, skipping any left null.
 */
package app.ui;

import com.metaforge.util.Messages;

public abstract class SkinDefinition
{
	private String skinName;

	protected ButtonSpec[] buttons;

	protected CheckboxSpec[] checkboxes;

	protected IconSpec[] icons;

	protected ImageSpec[] images;

	public static final String SKIN_NAME = "SkinName";

	public SkinDefinition(String key)
	{
		super();
		// load runs inside this constructor, before any subclass field initializers, so such an
		// initializer would overwrite what load set.
		load(Messages.getString(key));
	}

	public String getSkinName()
	{
		// The name is reread from Messages on every call.
		skinName = Messages.getString(SKIN_NAME);
		return skinName;
	}

	public ButtonSpec[] getButtons()
	{
		return buttons;
	}

	public CheckboxSpec[] getCheckboxes()
	{
		return checkboxes;
	}

	public IconSpec[] getIcons()
	{
		return icons;
	}

	public ImageSpec[] getImages()
	{
		return images;
	}

	public abstract void load(Object source);

	public abstract String getBasePath();
}

/*
 * Holds one skin icon's lookup key, caption and image file name, loaded by SkinManager.
 */
package app.ui;

public class IconSpec
{
	String key;

	String caption;

	String fileName;

	final SkinDefinition skin;

	public IconSpec(SkinDefinition skin, String key, String caption, String fileName)
	{
		super();
		this.skin = skin;
		this.key = key;
		this.caption = caption;
		this.fileName = fileName;
	}
}

/*
 * Holds one skin image's lookup key and file name for SkinManager.
 */
package app.ui;

public class ImageSpec
{
	String key;

	String fileName;

	final SkinDefinition skin;

	public ImageSpec(SkinDefinition skin, String key, String fileName)
	{
		super();
		this.skin = skin;
		this.key = key;
		this.fileName = fileName;
	}
}

/*
 * Holds one skin checkbox's lookup key, caption, starting checked state and frame file names,
 * which SkinManager turns into a ToggleButton.
 */
package app.ui;

public class CheckboxSpec
{
	String key;

	String caption;

	String command;

	boolean initiallyChecked;

	String[] imageNames;

	final SkinDefinition skin;

	public CheckboxSpec(SkinDefinition skin, String key, String caption, boolean initiallyChecked, String[] imageNames)
	{
		super();
		this.skin = skin;
		this.key = key;
		this.caption = caption;
		this.initiallyChecked = initiallyChecked;
		this.imageNames = imageNames;
	}
}

/*
 * Holds one skin button's lookup key, command string and image frame file names for SkinManager.
 */
package app.ui;

public class ButtonSpec
{
	String key;

	String[] imageNames;

	final SkinDefinition skin;

	String command;

	public ButtonSpec(SkinDefinition skin, String key, String command, String[] imageNames)
	{
		super();
		this.skin = skin;
		this.key = key;
		this.imageNames = imageNames;
		this.command = command;
	}
}

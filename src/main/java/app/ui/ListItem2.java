package app.ui;

import java.awt.Color;
import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Used in a list: the combination of an icon and value and text.
 * @param <E> The type of the value.
 */
public class ListItem2<E>
{
	/* ================================= ================================== */

	/**
	 * Usually, this should be null.
	 * <br> Set this to override the default colors.
	 */
	protected java.awt.Color background;

	/**
	 * Need an icon: specified by specifying an image.
	 */
	protected java.awt.Image image;

	/**
	 * The corresponding icon.
	 */
	protected javax.swing.ImageIcon icon;

	/**
	 * This text always appears after the Icon.
	 */
	protected String text;

	/**
	 * If true, render the label bold; normally false.
	 */
	protected boolean bold;

	/**
	 * If true, render the label italic; normally false.
	 */
	protected boolean italic;

	/**
	 * The actual value that this object encapsulates.
	 */
	protected E value;

	/** Creates a new instance of ListItem2 */
	public ListItem2( javax.swing.ImageIcon icon, String text, E value )
	{
		// image is kept in step with icon; a null icon leaves both null.
		this.icon = icon;
		if( icon != null ) image = icon.getImage();
		else image = null;

		this.text = text;
		setValue( value );
	}

	/** Creates a new instance of ListItem2 */
	public ListItem2( javax.swing.ImageIcon icon, String text )
	{
		this( icon, text, null );
	}

	public ListItem2( java.awt.Image image, String text )
	{
		this( image, text, null );
	}

	public ListItem2( java.awt.Image image, String text, E value )
	{
		// A null image gives a null icon, as in setImage.
		this( image != null ? new javax.swing.ImageIcon( image ) : null, text, value );
	}

	public E getValue()
	{
		return value;
	}

	public void setValue( E value )
	{
		this.value = value;
	}

	public void setImage( java.awt.Image image )
	{
		this.image = image;
		// A new icon is built here, so an icon returned earlier by getIcon no longer follows the
		// image.
		if( image != null ) icon = new javax.swing.ImageIcon( image );
		else icon = null;
	}

	public java.awt.Image getImage()
	{
		return image;
	}

	public void refreshIcon()
	{
		// Unlike setImage, this reuses the existing icon object, so holders of getIcon see the new
		// image.
		if( icon != null ) icon.setImage( image );
		else icon = new javax.swing.ImageIcon( image );
	}

	public void setIcon( javax.swing.ImageIcon icon )
	{
		this.icon = icon;
		// icon must not be null here, since its image is read straight away.
		image = icon.getImage();
	}

	public javax.swing.ImageIcon getIcon()
	{
		return icon;
	}

	/**
	 * If true, render the label bold; normally false.
	 */
	public boolean isBold()
	{
		return bold;
	}

	/**
	 * If true, render the label bold; normally false.
	 */
	public void setBold( boolean bold )
	{
		this.bold = bold;
	}

	/**
	 * If true, render the label italic; normally false.
	 */
	public boolean isItalic()
	{
		return italic;
	}

	/**
	 * If true, render the label italic; normally false.
	 */
	public void setItalic( boolean italic )
	{
		this.italic = italic;
	}

	public String getText()
	{
		return text;
	}

	public void setText( String text )
	{
		this.text = text;
	}

	public Color getBackground()
	{
		return background;
	}

	public void setBackground( Color background )
	{
		this.background = background;
	}

	/* ================================= ================================== */
} // class ListItem2

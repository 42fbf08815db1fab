package app.ui;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * A Button with a particular all-graphics (icon) representation, and no other border etc. decorations;
 * that is, it can only display a graphic, or a graphic plus text (no non-graphic text).
 */
public class IconButton
		extends javax.swing.JButton
{
	/* ================================= ================================== */
	public static final long serialVersionUID = 1l;

	/* ================================= ================================== */
	/** Count of the 4 states we define */
	public static final int ICON_STATE_COUNT = 4;

	/* ================================= ================================== */

	/**
	 * Cached sizes used to compute the preferred size
	 */
	private Dimension			iconSize;
	private Dimension			textPreferred;
	private Dimension			preferredSizeCache	= new Dimension();
	private Insets				noInsets			= new Insets( 0, 0, 0, 0 );

	/* ================================= ================================== */
	public Insets getInsets()
	{
		// With an icon there are zero insets, so no border padding surrounds the graphic.
		if( getIcon() == null ) return super.getInsets();
		else return noInsets;
	}

	/* ================================= ================================== */
	/**
	 * The smaller of the icon size and the default preferred size, in each direction.
	 */
	public Dimension getPreferredSize()
	{
		if( getIcon() == null ) return super.getPreferredSize();

		// Cached from the first icon seen; a later icon of a different size keeps the old
		// dimensions.
		if( iconSize == null ) iconSize = new Dimension( getIcon().getIconWidth(), getIcon().getIconHeight() );

		textPreferred = super.getPreferredSize();

		// Each direction takes the smaller value, e.g. a 32x32 icon and a default of 40x26 give
		// 32x26. The same Dimension is returned on every call, so callers must copy it before
		// changing it.
		preferredSizeCache.width = Math.min( iconSize.width, textPreferred.width );
		preferredSizeCache.height = Math.min( iconSize.height, textPreferred.height );

		return preferredSizeCache;
	}

	/* ================================= ================================== */
	/**
	 * Constructor
	 * @param inText
	 *            Label for the button; may be null
	 */
	public IconButton( String inText )
	{
		// The cast selects the Image[] constructor; with no images the button keeps its default
		// look.
		this( (Image[])null, inText );
	}

	/**
	 * Constructor
	 * @param inIcons
	 *            Array of 4 icons: normal, rollover, pressed, disabled.
	 */
	public IconButton( ImageIcon[] inIcons )
	{
        setIcons( inIcons );
	}
	
	/**
	 * Constructor
	 * @param inIcons Array of 4 icons: normal, rollover, pressed, disabled.
	 * @param inText Label for the button; may be null
	 */
	public IconButton( ImageIcon[] inIcons, String inText )
	{
		super( inText );
        setIcons( inIcons );
	}
	
	/**
	 * Constructor
	 * @param inImages
	 *            Array of 4 images: normal, rollover, pressed, disabled.
	 */
	public IconButton( Image[] inImages )
	{
        setImages( inImages );
	}

	/**
	 * Constructor
	 * @param inImages
	 *            Array of 4 images: normal, rollover, pressed, disabled.
	 * @param inText
	 *            Label for the button; may be null
	 */
	public IconButton( Image[] inImages, String inText )
	{
		super( inText );
        setImages( inImages );
	}

    private void setImages( final Image[] inImages )
    {
    	final ImageIcon[] icons = new ImageIcon[ ICON_STATE_COUNT ];
    	// A non-null array needs at least four entries. A null entry leaves that state without an
    	// icon.
    	if( inImages != null )
    		for( int i = 0; i < ICON_STATE_COUNT; i++ )
    	{
    		if( inImages[ i ] != null ) icons[ i ] = new javax.swing.ImageIcon( inImages[ i ] );
    	}
      setIcons( icons );
    }
    
    private void setIcons( final ImageIcon[] inIcons )
    {
		// Only a non-null first icon switches to the graphics-only look. The array then needs at
		// least four entries. Rollover is enabled either way.
		if( inIcons != null && inIcons[ 0 ] != null )
		{
			setIcon( inIcons[ 0 ] );

			setRolloverIcon( inIcons[ 1 ] );
			setPressedIcon( inIcons[ 2 ] );
			setDisabledIcon( inIcons[ 3 ] );

			setFocusPainted( false );
			setBorderPainted( false );
			setContentAreaFilled( false );
			setOpaque( false );
			setIconTextGap( 0 );

			// Any text is centered over the icon.
			setVerticalTextPosition( CENTER );
			setHorizontalTextPosition( CENTER );
		}

		setRolloverEnabled( true );    	
    }

	/* ================================= ================================== */
} // class IconButton

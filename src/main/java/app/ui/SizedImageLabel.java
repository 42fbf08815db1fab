package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * A JLabel that grows or shrinks as necessary, and can have an icon.
 */
public class SizedImageLabel
		extends JLabel
{
    /* ================================= ================================== */

	private static final long serialVersionUID = 1L;
    /**
     * Supplies the preferred size and paints on top of the label.
     */
    private final TextPanel painter;
    
		
	/* ================================= ================================== */
	/**
	 * Constructor
	 */
    public SizedImageLabel()
    {
    	super();
    	setBackground( java.awt.Color.white );
    	setForeground( java.awt.Color.black );
    	setFont( TextPanel.DEFAULT_FONT );
    	painter = new TextPanel( this );
    }
     
    /**
	 * Constructor
	 * @param linkStyle The index of the link style to play with.
	 */
    public SizedImageLabel( int linkStyle )
    {
    	this();
    	painter.setLinkStyle( linkStyle );
    }
     
	/* ================================= ================================== */
	/**
	 * Constructor
	 * @param linkStyle The index of the link style to play with.
	 * @param defaultImage Starting image
	 */
    public SizedImageLabel( int linkStyle, java.awt.Image defaultImage )
    {
    	this( linkStyle );
    	if( null != defaultImage )
    	{
    		// ImageIcon waits for the image to load, so its size is known. Example: a 64x48 image
    		// gives the painter a preferred size of 64x48.
    		super.setIcon( new javax.swing.ImageIcon( defaultImage ) );
    		getIcon().getIconWidth();
    		painter.setPreferredSize( new java.awt.Dimension( getIcon().getIconWidth(), getIcon().getIconHeight() ));
    	}
    }

	/* ================================= ================================== */
	/**
	 * Constructor
	 * @param linkStyle The index of the link style to play with.
	 * @param minimumSize Size handed to the painter
	 */
    public SizedImageLabel( int linkStyle, java.awt.Dimension minimumSize )
    {
    	this( linkStyle );
		painter.setPreferredSize( minimumSize );
    }

	/* ================================= ================================== */
	/**
	 * Constructor
	 * @param linkStyle The index of the link style to play with.
	 * @param defaultImage Starting image
	 * @param minimumSize Size handed to the painter
	 */
    public SizedImageLabel( int linkStyle, java.awt.Image defaultImage, java.awt.Dimension minimumSize )
    {
    	this( linkStyle, defaultImage );
		// This overrides the size derived from the image.
		painter.setPreferredSize( minimumSize );
    }
    
	/* ================================= ================================== */

	/**
	 * Set the new source image.
	 * @param theImage The new image.
	 */
	public void setImage( java.awt.Image theImage )
	{
		// The painter's preferred size is not updated, so the label keeps its earlier size.
		super.setIcon( new javax.swing.ImageIcon( theImage ) );
		repaint();
    }

	/* ================================= ================================== */
	/**
	 * Return the renderer used for painting the text.
	 */
	public TextPanel getPainter()
	{
		return painter;
	}

	/* ================================= ================================== */
	/** Paints the label, then lets the painter draw on top.
	 * @param g The graphics to paint with.
	 */
	protected void paintComponent( java.awt.Graphics g )
	{
	    // The label draws first and the painter draws on top; reversing the order would hide the
	    // painter's output.
	    super.paintComponent( g );
		painter.paint( g );
	} // paintComponent

	/* ================================= ================================== */
	/* ================================= ================================== */

	/**
	 * Return the preferred size.
	 */
	public java.awt.Dimension getPreferredSize()
	{
		// The size comes from the painter, not from the icon or text.
		return painter.getPreferredSize();
	}

	/**
	 * Return the minimal size of the label, as given by the painter.
	 */
	public java.awt.Dimension getMinimumSize()
	{
		return painter.getSize2();
	}

	/* ================================= ================================== */
} // class SizedImageLabel

package app.ui;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * Panel whose sizes are pinned to fixedSize in the directions chosen by the SizePolicy.
 */
public class SizedPanel
        extends
        JPanel
{
    /* ================================= ================================== */
    private static final long serialVersionUID = 1L;
    Dimension fixedSize;
    SizePolicy sizePolicy;

    /* ================================= ================================== */
    /**
     * Creates a new <code>SizedPanel</code> with a fixed size.
     * The panel's preferred, minimum, and maximum sizes are all set to the requested size.  
     * @param width - the width of the panel's size
     * @param height - the height of the panel's size
     */
    public SizedPanel( int width , int height )
    {
        this(width, height, SizePolicy.BOTH);
    }
    /* ================================= ================================== */
    /**
     * Creates a new <code>SizedPanel</code> whose size is fixed in the directions given by the SizePolicy.
     * @param width - the width to force applying to the panel
     * @param height - the height to force applying to the panel
     * @param type - The SizePolicy to apply to this object.
     */
    public SizedPanel( int width , int height, SizePolicy type )
    {
        // Any policy other than BOTH or FIXED_WIDTH, null included, behaves as a fixed height.
        super();
        fixedSize = new Dimension( width , height );
        sizePolicy = type;
    }

    /* ================================= ================================== */
    /* (non-Javadoc)
     * @see java.awt.Component#getPreferredSize()
     */
    public Dimension getPreferredSize()
    {
        Dimension d = null;
        // With BOTH, all three getters return the panel's own fixedSize instance, so a caller that
        // changes it changes every size.
        if( sizePolicy==SizePolicy.BOTH )
        {
            // fixed size
            d = fixedSize;
        }
        else
        {
            // one direction fixed, the other at least the fixed size.
            d = super.getPreferredSize();
            // Example: with a fixed size of 200x50 and FIXED_WIDTH, a layout preference of 150x80
            // becomes 200x80.
            if( sizePolicy == SizePolicy.FIXED_WIDTH )
            {
                // keep our width, let the height grow.
                d.height = Math.max(fixedSize.height, d.height);
                d.width = fixedSize.width;
            }
            else
            {
                // keep our height, let the width grow
                d.width = Math.max(fixedSize.width, d.width);
                d.height=fixedSize.height;
            }
        }
        
        return d;
    }
    /* ================================= ================================== */
    /* (non-Javadoc)
     * @see java.awt.Component#getMinimumSize()
     */
    public Dimension getMinimumSize()
    {
        Dimension d = null;
        if( sizePolicy==SizePolicy.BOTH )
        {
            // fixed size in all directions
            d = fixedSize;
        }
        else
        {
            // may be bigger than given in the fixed size.
            d = super.getMinimumSize();
            // In the free direction the minimum is never below the fixed size, even when the
            // layout would allow less.
            if( sizePolicy == SizePolicy.FIXED_WIDTH )
            {
                // keep our width, let the height grow.
                d.height = Math.max(fixedSize.height, d.height);
                d.width = fixedSize.width;
            }
            else
            {
                // keep our height, let the width grow
                d.width = Math.max(fixedSize.width, d.width);
                d.height=fixedSize.height;
            }
        }
        return d;
    }
    /* ================================= ================================== */
    /* (non-Javadoc)
     * @see java.awt.Component#getMaximumSize()
     */
    public Dimension getMaximumSize()
    {
        Dimension d = null;
        if( sizePolicy==SizePolicy.BOTH )
        {
            // fixed size in all directions
            d = fixedSize;
        }
        else
        {
            // may be bigger than given in the fixed size.
            d = super.getMaximumSize();
            // The free direction keeps the larger of the fixed size and the inherited maximum, so
            // usually the inherited value.
            if( sizePolicy == SizePolicy.FIXED_WIDTH )
            {
                // keep our width, let the height grow.
                d.height = Math.max(fixedSize.height, d.height);
                d.width = fixedSize.width;
            }
            else
            {
                // keep our height, let the width grow
                d.width = Math.max(fixedSize.width, d.width);
                d.height=fixedSize.height;
            }
        }
        return d;
    }
    /* ================================= ================================== */
}

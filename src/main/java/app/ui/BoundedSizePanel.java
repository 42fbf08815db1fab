package app.ui;

import java.awt.Dimension;

import javax.swing.JPanel;

public class BoundedSizePanel
        extends
        JPanel
{
    /* ================================= ================================== */
    private static final long serialVersionUID = 1L;
    private Dimension minSize;
    private Dimension maxSize;

    /* ================================= ================================== */
    /**
     * Creates a new <code>BoundedSizePanel</code> whose preferred size is kept between
     * the given minimum and maximum sizes.
     * @param minWidth - the minimum width
     * @param minHeight - the minimum height
     * @param maxWidth - the maximum width
     * @param maxHeight - the maximum height
     */
    public BoundedSizePanel( int minWidth , int minHeight , int maxWidth , int maxHeight )
    {
        super();
        minSize = new Dimension( minWidth , minHeight );
        maxSize = new Dimension( maxWidth , maxHeight );
    }

    /* ================================= ================================== */
    /* (non-Javadoc)
     * @see java.awt.Component#getPreferredSize()
     */
    public Dimension getPreferredSize()
    {
        Dimension d = super.getPreferredSize();
        // Clamped into [min, max]; the maximum wins if the minimum exceeds it. Example: with
        // bounds 100..300, a width of 350 becomes 300 and a width of 50 becomes 100.
        d.width = Math.min(maxSize.width, Math.max(d.width, minSize.width ));
        d.height = Math.min(maxSize.height, Math.max(d.height, minSize.height));
         return d;
    }
    /* ================================= ================================== */
    /* (non-Javadoc)
     * @see java.awt.Component#getMinimumSize()
     */
    public Dimension getMinimumSize()
    {
        // Both getters return the panel's own Dimension instances, so changes made by a caller
        // alter the bounds.
        return minSize;
    }
    /* ================================= ================================== */
    /* (non-Javadoc)
     * @see java.awt.Component#getMaximumSize()
     */
    public Dimension getMaximumSize()
    {
        return maxSize;
    }
    /* ================================= ================================== */
}

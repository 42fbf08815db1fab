package app.ui;

import java.awt.Dimension;

import javax.swing.JPanel;

public class MinSizePanel
        extends
        JPanel
{
    /* ================================= ================================== */
    private static final long serialVersionUID = 1L;
    private Dimension minSize;

    /* ================================= ================================== */
    /**
     * Creates a new <code>MinSizePanel</code> whose preferred size is at least the given minimum size.
     * @param minWidth - the minimum width
     * @param minHeight - the minimum height
     */
    public MinSizePanel( int minWidth , int minHeight )
    {
        super();
        minSize = new Dimension( minWidth , minHeight );
    }

    /* ================================= ================================== */
    /* (non-Javadoc)
     * @see java.awt.Component#getPreferredSize()
     */
    public Dimension getPreferredSize()
    {
        Dimension d = super.getPreferredSize();
        // Example: a minimum of 120x40 and a layout preference of 80x60 give 120x60. The maximum
        // size is not constrained.
        d.width = Math.max(d.width, minSize.width );
        d.height = Math.max(d.height, minSize.height);
        return d;
    }
    /* ================================= ================================== */
    /* (non-Javadoc)
     * @see java.awt.Component#getMinimumSize()
     */
    public Dimension getMinimumSize()
    {
        // The minimum is always exactly minSize, whatever the content needs.
        return minSize;
    }
    /* ================================= ================================== */
}

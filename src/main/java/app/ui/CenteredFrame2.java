package app.ui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JFrame;

public class CenteredFrame2
        extends
        JFrame
{
    /* ================================= ================================== */

    static final long serialVersionUID = 1L;
    /* ================================= ================================== */

    /**
     * Always center the frame when activating it
     */
    public final static int ALWAYS_CENTER = 1;

    /**
     * Only center the frame if it is unplaced (i.e. location is
     * [0,0]).
     */
    public final static int CENTER_IF_UNPLACED = 2;

    /**
     * How we should center the frame (if it is centered)
     */
    protected int centerMode = ALWAYS_CENTER;

    /* ================================= ================================== */
    public CenteredFrame2( String s )
    {
        super( s );
    }

    public CenteredFrame2( String s, int i )
    {
        this( s );
        setCenterMode( i );
    }

    /**
     * Values outside ALWAYS_CENTER..CENTER_IF_UNPLACED are ignored.
     */
    public void setCenterMode( int i )
    {
        if( i >= ALWAYS_CENTER && i <= CENTER_IF_UNPLACED ) centerMode = i;
    }

    /**
     * @param b
     * @see java.awt.Component#setVisible(boolean)
     */
    public void setVisible( boolean b )
    {
        if( b )
        {
            Point p = getLocation();
            // In CENTER_IF_UNPLACED mode only a frame sitting exactly at (0,0) counts as unplaced
            // and is centered; any other location is kept. In ALWAYS_CENTER mode the frame is
            // re-centered on every show.
            if( ALWAYS_CENTER == centerMode || (p.x == 0 && p.y == 0) )
            {
                Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

                if( d != null )
                {
                    // Halving the leftover space gives equal margins, e.g. a 1920-wide screen and
                    // an 800-wide frame give x = 560. A frame larger than the screen gets a
                    // negative offset.
                    setLocation( (d.width - getSize().width) >> 1
                            , (d.height - getSize().height) >> 1
                    );
                }
            }
        }
        super.setVisible( b );
    }

    /* ================================= ================================== */
}

package app.ui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JDialog;

/** dialog which centers itself on the screen when shown,
  * either always or only while it has not been positioned, depending on the location mode
  */
public class LocatedDialog
	extends JDialog
{
	public static final int LOCATION_CENTERED = 1;
	public static final int LOCATION_TOP_LEFT = 2;

	protected int locationMode = LOCATION_CENTERED;// 1

	private static final long serialVersionUID = 1L;

	/** construct the dialog
	  */
	public LocatedDialog(Frame owner,String title,boolean m)
	{
		super(owner,title,m);
	}

	/** construct the dialog
	  */
	public LocatedDialog(Frame owner,String title,boolean m,int locationMode)
	{
		this(owner,title,m);
		setLocationMode(locationMode);
	}

	/** set location mode, ignoring values out of range
	  * @param li the location integer
	  * @see #LOCATION_CENTERED
	  * @see #LOCATION_TOP_LEFT
	  */
	public void setLocationMode(int li)
	{
		// Only 1 and 2 are accepted; any other value keeps the current mode.
		if (li >= LOCATION_CENTERED && li <= LOCATION_TOP_LEFT)
		{
			locationMode = li;
		}
	}

	/** center the dialog before showing it
	  * @param b visibility state, when true, make location calculation
	  */
	@Override
	public void setVisible(boolean b)
	{
		if (b)
		{
			Point p = this.getLocation();
			// LOCATION_CENTERED centres on every show. Other modes centre only while the dialog is
			// still at 0,0.
			if (LOCATION_CENTERED == locationMode
				|| (p.x == 0 && p.y == 0)
			)
			{
				Dimension screenDims = Toolkit.getDefaultToolkit().getScreenSize();
				if (null != screenDims)
				{
					// >> binds looser than -, so this halves the free space. For example, screen
					// 1920 and dialog 400 gives x 760.
					setLocation(
						(screenDims.width-getSize().width>>1),
						(screenDims.height-getSize().height>>1)
					);// center on the screen
				}
			}
		}

		// The location is set before super so the dialog appears already placed.
		super.setVisible(b);
	}
}

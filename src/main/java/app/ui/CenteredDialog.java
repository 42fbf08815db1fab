/*
 * A dialog that moves itself to the middle of the screen as it is shown. It does this always in
 * center mode, and in as-is mode only while it still sits at 0,0. The static helper applies the
 * same centering to any window.
 */
package app.ui;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;

public class CenteredDialog extends Dialog {
  static public final int POSITION_CENTER= 1; // Middle-center screen
  static public final int POSITION_AS_IS= 2;  // Keeps its location unless it is at the origin
  protected int position= POSITION_CENTER;
  private static final long serialVersionUID= 1L;

  public CenteredDialog(Frame owner, String title, boolean modal) {
    super(owner,title,modal);
  }

  public CenteredDialog(Frame owner, String title, boolean modal, int position) {
    this(owner,title,modal);
    this.setPosition(position);
  }

  public void setPosition(int position) {
    // Values outside 1 to 2 are ignored, so position keeps its last valid value.
    if (position>=POSITION_CENTER&&position<=POSITION_AS_IS) {
      this.position= position;
    }
  }

  public void setVisible(boolean visible) {
    if (visible) {
      Point location= this.getLocation();
      if (POSITION_CENTER==this.position||location.x==0&&location.y==0) {
        Dimension screenSize= Toolkit.getDefaultToolkit().getScreenSize();
        if (null!=screenSize) {
          // Halving is done with a shift: a 300-wide dialog on a 1920-wide screen gets x =
          // (1920-300)>>1 = 810. A dialog wider than the screen gets a negative x.
          this.setLocation((screenSize.width-this.getSize().width)>>1,(screenSize.height-this.getSize().height)>>1);
        }
      }
    }
    super.setVisible(visible);
  }

  static public void centerWindow(Window frame) {
    Dimension screenSize= Toolkit.getDefaultToolkit().getScreenSize();
    if (null!=screenSize) {
      frame.setLocation((screenSize.width-frame.getSize().width)>>1,(screenSize.height-frame.getSize().height)>>1);
    }
  }

}

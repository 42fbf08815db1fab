/*
 * A frame that centers itself on the screen when shown, following the same rules as the dialog
 * version: it is always centered in center mode, and in as-is mode only while its location is
 * still 0,0.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;

public class CenteredFrame extends Frame {
  public static final int POSITION_CENTER= 1; // Middle-center screen 
  public static final int POSITION_AS_IS= 2;  // Allocated by default
  protected int position= POSITION_CENTER;
  static final long serialVersionUID= 1L;

  public CenteredFrame(String title) {
    super(title);
  }

  public CenteredFrame(String title, int position) {
    this(title);
    this.setPosition(position);
  }

  public void setPosition(int position) {
    if (position>=POSITION_CENTER&&position<=POSITION_AS_IS) {
      this.position= position;
    }
  }

  public void setVisible(boolean visible) {
    if (visible) {
      Point location= this.getLocation();
      // In as-is mode, a frame already moved away from 0,0 keeps its place. Centering uses the
      // current size, so size the frame before showing it.
      if (POSITION_CENTER==this.position||location.x==0&&location.y==0) {
        Dimension screenSize= Toolkit.getDefaultToolkit().getScreenSize();
        if (null!=screenSize) {
          this.setLocation((screenSize.width-this.getSize().width)>>1,(screenSize.height-this.getSize().height)>>1);
        }
      }
    }
    super.setVisible(visible);
  }

}

/*
 * A seven-point polygon in the shape of a gauge needle, with its points recomputed around the
 * origin in onChanged. At rotation 0 the hand points up, and a growing angle in degrees turns it
 * clockwise on screen. A tail of its own width reaches to the other side of the origin.
 */
package app.ui;

import static java.lang.Math.PI;
import static java.lang.Math.cos;
import static java.lang.Math.sin;

public class Needle extends RotatablePolygon {
  private static final long serialVersionUID= 1L;
  protected int length;
  protected int width;
  protected int tail;
  protected int tailWidth;
  protected static final int POINT_COUNT= 7;

  public Needle() {
    super(new int[POINT_COUNT],new int[POINT_COUNT],POINT_COUNT);
  }

  public int getLength() {
    return this.length;
  }

  public int getTail() {
    return this.tail;
  }

  public int getWidth() {
    return this.width;
  }

  public int getTailWidth() {
    return this.tailWidth;
  }

  public void setHandSize(int length, int width) {
    this.length= length;
    this.width= width;
    this.redrawIfAuto();
  }

  public void setTailSize(int tail, int sideSize) {
    this.tail= tail;
    this.tailWidth= sideSize;
    this.redrawIfAuto();
  }

  public void onChanged() {
    double rad= this.rotation*PI/180.0;
    // At rotation 0 the points run: tail edge, hand base left, tip, hand base right, the other
    // tail edge, then the two tail corners below the origin. With origin (50,50), length 40 and
    // width 6, point 1 is (47,50), the tip is (50,10) and point 3 is (53,50). Halves use a shift,
    // so an odd width of 7 gives a half of 3.
    this.xpoints[0]= this.originX-(int)Math.round((this.tailWidth>>1)*cos(rad));
    this.xpoints[1]= this.originX-(int)Math.round((this.width>>1)*cos(rad));
    this.xpoints[2]= this.originX+(int)Math.round(this.length*sin(rad));
    this.xpoints[3]= this.originX+(int)Math.round((this.width>>1)*cos(rad));
    this.xpoints[4]= this.originX+(int)Math.round((this.tailWidth>>1)*cos(rad));
    this.xpoints[5]= this.originX+(int)Math.round((this.tailWidth>>1)*cos(rad)-this.tail*sin(rad));
    this.xpoints[6]= this.originX-(int)Math.round((this.tailWidth>>1)*cos(rad)+this.tail*sin(rad));
    this.ypoints[0]= this.originY-(int)Math.round((this.tailWidth>>1)*sin(rad));
    this.ypoints[1]= this.originY-(int)Math.round((this.width>>1)*sin(rad));
    this.ypoints[2]= this.originY-(int)Math.round(this.length*cos(rad));
    this.ypoints[3]= this.originY+(int)Math.round((this.width>>1)*sin(rad));
    this.ypoints[4]= this.originY+(int)Math.round((this.tailWidth>>1)*sin(rad));
    this.ypoints[5]= this.originY+(int)Math.round(this.tail*cos(rad)+(this.tailWidth>>1)*sin(rad));
    this.ypoints[6]= this.originY+(int)Math.round(this.tail*cos(rad)-(this.tailWidth>>1)*sin(rad));
  }

}

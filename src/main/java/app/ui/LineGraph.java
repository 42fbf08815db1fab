/*
 * A canvas that plots short values as a polyline scaled into set X and Y ranges. Setters store a
 * value and only mark the plot dirty. The next paint redraws into an offscreen buffer sized to the
 * canvas, and later paints just copy that buffer. A resize drops the cached size so the buffer is
 * recreated, and repaints at once. Data is either a plain sequence, whose X runs from offset by
 * step, or x,y pairs.
 */
package app.ui;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

public class LineGraph extends Canvas implements ComponentListener {
  private static final long serialVersionUID= 1L;
  protected Image buffer; // drawing buffer
  protected int offset;	// relative offset of the data[0] item;
  protected int maxY=Integer.MAX_VALUE;
  protected int minY=Integer.MIN_VALUE;
  protected int maxX=Integer.MIN_VALUE;
  protected int minX=Integer.MAX_VALUE;
  protected short[] data;
  protected boolean sequential;
  protected int step;
  private int dataCount= -1; // actual data count; may be fewer than data.length.
  protected Dimension cachedSize;
  protected boolean dirty;
  protected boolean connected;

  public LineGraph() {
    super();
    this.sequential= true;
    this.step= 1;
    this.connected= true;
    this.addComponentListener(this);
  }

  public void update(Graphics g) {
    this.paint(g);
  }

  public void paint(Graphics graphics) {
    // The buffer is created on the first paint with a nonzero size. A zero-sized canvas returns
    // without drawing and tries again on the next paint.
    if (null==this.cachedSize) {
      this.cachedSize= this.getSize();
      if (this.cachedSize.width>0&&this.cachedSize.height>0) {
        this.buffer= this.createImage(this.cachedSize.width,this.cachedSize.height);
      } else {
        // Nothing can be drawn at that size.
        this.cachedSize= null;
        return;
      }
    }
    // The plot is redrawn only after a setter, clearData or a resize has marked it dirty;
    // otherwise the existing buffer is copied as it is.
    if (this.dirty) {
      Graphics g= this.buffer.getGraphics();
      this.dirty= false;
      g.setColor(this.getBackground());
      g.fillRect(0,0,this.cachedSize.width,this.cachedSize.height);
      g.setColor(this.getForeground());
      this.drawLines(g);
      g.dispose();
    }
    graphics.drawImage(this.buffer,0,0,this);
  }

  public int getOffset() {
    return this.offset;
  }

  public void setOffset(int offset) {
    this.offset= offset;
    this.markDirty(false);
  }

  public int getMaxY() {
    return this.maxY;
  }

  public void setMaxY(int maxY) {
    this.maxY= maxY;
    this.markDirty(false);
  }

  public int getMinY() {
    return this.minY;
  }

  public void setMinY(int minY) {
    this.minY= minY;
    this.markDirty(false);
  }

  public int getMinX() {
    return this.minX;
  }

  public void setMinX(int minX) {
    this.minX= minX;
    this.markDirty(false);
  }

  public int getMaxX() {
    return this.maxX;
  }

  public void setMaxX(int maxX) {
    this.maxX= maxX;
    this.markDirty(false);
  }

  public short[] getData() {
    return this.data;
  }

  public void setData(short[] data) {
    // Uses the whole array; a null array throws here on data.length.
    this.setData(data,data.length);
  }

  /**
   * arraySize bounds the loop in drawLines, so it must not exceed data.length. In pair mode it
   * counts both halves of every pair, so it should be even.
   */
  public void setData(short[] data, int arraySize) {
    this.data= data;
    this.dataCount= arraySize;
    this.markDirty(false);
  }

  public boolean isSequential() {
    return this.sequential;
  }

  public void setSequential(boolean isSequential) {
    this.sequential= isSequential;
    this.markDirty(false);
  }

  public void setConnected(boolean isConnected) {
    this.connected= isConnected;
    this.markDirty(false);
  }

  public boolean isConnected() {
    return this.connected;
  }

  public int getStep() {
    return this.step;
  }

  public void setStep(int stepSize) {
    // A zero or negative step is ignored.
    if (stepSize>0) {
      this.step= stepSize;
      this.markDirty(false);
    }
  }

  protected void drawLines(Graphics g) {
    int x, y, prevX=0, prevY=0;
    int step, i, k=this.offset-(step=this.step);
    if (null!=this.data) {
      int maxX= this.getMaxX();
      int minY= this.getMinY();
      // The min and max values must differ on both axes, because x and y are found by integer
      // division by dx and dy, and division by zero throws.
      int dx= this.getMinX()-maxX;
      int dy= this.getMaxY()-minY;
      if (this.sequential) {
        step= Math.max(step,Math.max(1,dx/this.cachedSize.width));
        k= this.offset-step;
      } else {
        step= 1;
      }
      // In pair mode, each pass reads data[i] as x and data[i+1] as y, because i is also advanced
      // inside the body.
      for (i= 0;i<this.dataCount;i+=step) {
        short value;
        if (this.sequential) {
          value= this.data[i];
          k+= step;
        } else {
          k= this.data[i];
          value= this.data[++i];
        }
        // With minX 0, maxX 100 and width 200, dx is -100: k=0 gives x=200*(0-100)/-100=200 and
        // k=100 gives x=0. For y, with minY 0, maxY 100, height 50 and value 40, y is
        // 50-50*40/100=30.
        x= this.cachedSize.width*(k-maxX)/dx;
        y= this.cachedSize.height-this.cachedSize.height*(value-minY)/dy;
        // At the first point (i is 0, or 1 once a pair's y is read) or with lines off, the segment
        // collapses to a single point.
        if (i==(this.sequential?0:1)||!this.connected) {
          prevX= x;
          prevY= y;
        }
        g.drawLine(x,y,prevX,prevY);
        prevX= x;
        prevY= y;
      }
    } // if (null!=data) 
  }

  protected void markDirty(boolean immediateRepaint) {
    this.dirty= true;
    if (immediateRepaint) {
      // Setters pass false, so their change shows only at the next paint. clearData and a resize
      // repaint at once.
      this.repaint();
    }
  }

  public void clearData() {
    this.data= null;
    this.markDirty(true);
  }

  public void componentHidden(ComponentEvent event) {

  }

  public void componentShown(ComponentEvent event) {

  }

  public void componentMoved(ComponentEvent event) {

  }

  public void componentResized(ComponentEvent event) {
    // Clearing cachedSize makes the next paint build a new buffer at the new size.
    this.cachedSize= null;
    this.markDirty(true);
  }

}

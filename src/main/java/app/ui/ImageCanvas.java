/*
 * A canvas that draws one image over its background color, centered by default, into an offscreen
 * buffer and then copies the buffer to the screen. Without an image it fills its whole area with a
 * raised 3D rectangle. Its preferred size follows the image and is measured once, then cached.
 */
package app.ui;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class ImageCanvas extends Canvas {
  private static final long serialVersionUID= 1L;
  protected Dimension preferredSize= null;
  protected Image image= null;

  protected Image buffer= null;
  protected boolean centered= true;

  public ImageCanvas() {
    super();
  }

  public ImageCanvas(Image image) {
    this();
    this.image= image;
  }

  public boolean hasContent() {
    return null!=this.preferredSize||null!=this.image;
  }

  public Dimension getPreferredSize() {
    if (null!=this.image) {
      // The size is fixed at the first call. If the image is not loaded yet, its width and height
      // read as -1, and that value stays cached.
      if (null==this.preferredSize) {
        int imageHeight= this.image.getHeight(null);
        int imageWidth= this.image.getWidth(null);
        this.preferredSize= new Dimension(imageWidth,imageHeight);
      }
    } else
    if (null==this.preferredSize) {
      this.preferredSize= new Dimension(); /* 0,0 */
    }
    return this.preferredSize;
  }

  protected void renderBuffer() {
    if (null==this.buffer) {
      // The buffer is made once, at the canvas size of the first render, and is not rebuilt when
      // the canvas is resized later.
      this.buffer= this.createImage(this.getSize().width,this.getSize().height);
    }
    Graphics bufferGc= this.buffer.getGraphics();
    int bufferWidth= this.buffer.getWidth(null);
    int bufferHeight= this.buffer.getHeight(null);
    bufferGc.setColor( this.getBackground());
    bufferGc.fillRect(0,0,bufferWidth,bufferHeight);
    if (null!=this.image) {
      int x= 0, y= 0;
      if (this.centered) {
        x=  (this.getSize().width-this.image.getWidth(this))>>1;
        y=  (this.getSize().height-this.image.getHeight(this))>>1;
      }
      bufferGc.drawImage(this.image,x,y,this);
    } else {
      bufferGc.fill3DRect(0,0,bufferWidth,bufferHeight,true);
    }
    bufferGc.dispose();
  }

  public void update(Graphics g) {
    this.renderBuffer();
    g.drawImage(this.buffer,0,0,this);
  }

  public void paint(Graphics g) {
    this.update(g);
  }

}

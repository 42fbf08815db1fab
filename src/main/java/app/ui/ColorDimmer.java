/*
 * An image filter that moves every pixel's color halfway toward a mid grey and keeps its alpha. It
 * may filter an indexed image through its color table.
 */
package app.ui;

import java.awt.image.RGBImageFilter;

public class ColorDimmer extends RGBImageFilter {
  int state;

  public ColorDimmer() {
    super();
    this.canFilterIndexColorModel= true;
  }

  public int filterRGB(int x, int y, int rgb) {
    // Averages each color component with 0x88, keeping alpha.
    return (rgb&0xff000000)
      |(((rgb&0x00ff0000)+0x00880000)>>1)&0x00ff0000
      |(((rgb&0x0000ff00)+0x00008800)>>1)&0x0000ff00
      |(((rgb&0x000000ff)+0x00000088)>>1);
  }

}

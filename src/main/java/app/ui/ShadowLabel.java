/*
 * Draws the label's text twice: first in the shadow color, shifted by the offsets and at 70%
 * opacity, then normally on top. paintComponent sets paintingShadow around the first pass so that
 * getForeground returns the shadow color. The shadow is drawn only when it is enabled and a color
 * is set, and then only while the label is enabled unless shadowAlwaysOn is set.
 */
package app.ui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

public class ShadowLabel extends JLabel {
    private static final long serialVersionUID = 1L;
    protected Color shadowColor;
    /**
     * Pixel offsets passed to Graphics.translate, so the default of 1 and 1 puts the shadow one
     * pixel right of and below the text.
     */
    protected int shadowOffsetX = DEFAULT_OFFSET_X, shadowOffsetY = DEFAULT_OFFSET_Y;
    /**
     * paintingShadow is true only during the shadow pass in paintComponent.
     */
    private boolean shadowEnabled = true, shadowAlwaysOn = false, paintingShadow = false;
    private static final int DEFAULT_OFFSET_X = 1;
    private static final int DEFAULT_OFFSET_Y = 1;

    public ShadowLabel() {
	this(true);
    }

    public ShadowLabel(boolean shadowEnabled) {
	this(Color.gray);
	setShadowEnabled(shadowEnabled);
    }

    public ShadowLabel(Color shadowColor) {
	this(shadowColor, DEFAULT_OFFSET_X, DEFAULT_OFFSET_Y);
    }

    public ShadowLabel(Color shadowColor, int offsetX, int offsetY) {
	setShadowColor(shadowColor);
	setShadowOffsetX(offsetX);
	setShadowOffsetY(offsetY);
    }

    public void setShadowColor(Color color) {
	this.shadowColor = color;
    }

    public void setShadowOffsetX(int offset) {
	this.shadowOffsetX = offset;
    }

    public void setShadowOffsetY(int offset) {
	this.shadowOffsetY = offset;
    }

    public void setShadowEnabled(boolean on) {
	shadowEnabled = on;
    }

    public void setShadowAlwaysOn(boolean on) {
	shadowAlwaysOn = on;
    }

    /**
     * While the shadow is painted, the label reports the shadow color as its foreground, so
     * painting it asks for no repaint.
     */
    @Override
    public Color getForeground() {
	return paintingShadow ? shadowColor : super.getForeground();
    }

    /**
     * Overrides the JLabels paintComponent method. The desired text is first
     * painted using the shadow color, and then painted again on top of it.
     */
    @Override
    protected void paintComponent(Graphics g) {
	// A disabled label gets no shadow unless shadowAlwaysOn is set.
	if (shadowEnabled && shadowColor != null
		&& (shadowAlwaysOn || isEnabled())) {
	    Graphics2D g2 = (Graphics2D) g;
	    Object oldHint = g2
		    .getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
	    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
		    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	    // Translation and alpha go on a copy, so they do not carry into the second pass or back to
	    // the caller.
	    Graphics2D dupGraphics = (Graphics2D) g2.create();
	    dupGraphics.translate(shadowOffsetX, shadowOffsetY);
	    dupGraphics.setComposite(AlphaComposite.getInstance(
		    AlphaComposite.SRC_OVER, 0.7f));
	    paintingShadow = true;
	    super.paintComponent(dupGraphics);
	    dupGraphics.dispose();
	    paintingShadow = false;
	    super.paintComponent(g2);
	    // Only a hint that was set before is put back; if there was none, antialiasing stays on in
	    // g.
	    if (null != oldHint)
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
			oldHint);
	} else
	    super.paintComponent(g);
    }
}

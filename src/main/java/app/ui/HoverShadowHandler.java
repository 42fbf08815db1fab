package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * This class enables or disables shadows for the ShadowLabel class when a mouse
 * hovers above it.
 */
public class HoverShadowHandler extends MouseAdapter {
    /**
     * The shadow shows only while the pointer is over the label; this must be added as a mouse
     * listener to that same label.
     */
    protected ShadowLabel label;

    public HoverShadowHandler(ShadowLabel label) {
	this.label = label;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
	label.setShadowEnabled(true);
	label.repaint();
    }

    @Override
    public void mouseExited(MouseEvent e) {
	label.setShadowEnabled(false);
	label.repaint();
    }
}

/*
 * Resolves a mouse press on a TextPanel to a line and a segment, reading the panel's lines, scroll
 * offset, fonts and metrics directly, and starts a thread on the panel when the hit segment is a
 * link.
 */
package app.ui;

import java.awt.FontMetrics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listens for new text click events
 */
public class TextClickListener extends MouseAdapter {
    final TextPanel panel;

    public TextClickListener(TextPanel panel) {
        this.panel = panel;
    }

    /**
     * Handles click event on text
     *
     * @param evt Click event caused on text
     */
    public void mousePressed(MouseEvent evt) {
        boolean within = false;
        // Line index
        int linePos = -1;
        TextLine line = null;
        synchronized (this) {
            linePos = (evt.getY() - 2)
            /
                    (panel.component.getFont().getSize() + panel.metrics
                            .getMaxDescent()) + panel.scrollOffset;
            within = linePos < panel.lines.size();
            if (within) {
                line = panel.lines.elementAt(linePos);
            }
        }
        if (within) {
            TextSegment segment = null;
            // Hit-testing runs for links of every style, as each is drawn in the link colour.
            FontMetrics metrics = line.isBold() ? panel.component
                    .getFontMetrics(panel.boldFont) :
                    panel.component.getFontMetrics(TextPanel.DEFAULT_FONT);
            // Each segment spans its text width plus one space width; with space 4 and widths 30
            // and 20 the spans are [0,34) and [34,58), so x 40 hits the second.
            int space = metrics.stringWidth(TextPanel.SPACE);
            int left = 0, right = 0;
            segment = null;
            for(TextSegment seg : line.getSegments()) {
                left = right;
                right += metrics.stringWidth(seg.getText()) + space;
                if(left <= evt.getX() && right > evt.getX()) {
                    segment = seg;
                    break;
                }
            }
            if (segment != null && segment.isLink()) {
                // The panel is the thread's Runnable; the display text followed by _blank becomes
                // the thread name.
                new Thread(panel, segment.getDisplayText() + " "
                        + "_blank").start();

            }
        }
    }
}

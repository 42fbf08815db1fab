package app.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeListener extends ComponentAdapter {
  final ScrollablePanel owner;

  ResizeListener(ScrollablePanel container) {
    super();
    this.owner= container;
  }

  /**
   * Brings the view's buffer to its new size and recomputes the scroll range whenever the view
   * changes size; the items are kept.
   */
  public void componentResized(ComponentEvent e) {
    this.owner.view.resizeBuffer();
    this.owner.updateScrollBar();
    this.owner.view.repaint();
  }

}

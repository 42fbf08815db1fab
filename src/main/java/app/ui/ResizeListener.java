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
   * Clears the view and recomputes the scroll range whenever the panel changes size.
   */
  public void componentResized(ComponentEvent e) {
    this.owner.view.clear();
    this.owner.updateScrollBar();
    this.owner.view.repaint();
  }

}

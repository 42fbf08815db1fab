/*
 * A panel laid out by FlowLayout whose children can be passed as a vector, swapped as a whole, and
 * enabled or disabled together with the panel.
 */
package app.ui;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.util.Vector;

public class FlowPanel extends Panel {
  private static final long serialVersionUID= 1L;

  public FlowPanel() {
    this(FlowLayout.CENTER);
  }

  public FlowPanel(int alignment) {
    this(alignment,0,0);
  }

  public FlowPanel(int alignment, int verticalSpace, int horizontalSpace) {
    super();
    // FlowLayout takes (alignment, hgap, vgap) in this order.
    this.setLayout(new FlowLayout(alignment,horizontalSpace,verticalSpace));
  }

  public FlowPanel(int alignment, Vector<? extends Component> contents) {
    this(alignment);
    for (int i= 0;i<contents.size();i++) {
      this.add(contents.elementAt(i));
    }
  }

  public void setComponents(Vector<? extends Component> contents) {
    // This replaces rather than appends: earlier children are removed first, and the vector's
    // order becomes the layout order.
    this.removeAll();
    for (int i= 0;i<contents.size();i++) {
      this.add(contents.elementAt(i));
    }
  }

  public void setEnabled(boolean enabled) {
    Component[] component= this.getComponents();
    // Only direct children get the new state; a nested container's own children change only if it
    // handles setEnabled the same way.
    for (int i= 0;i<component.length;i++) {
      component[i].setEnabled(enabled);
    }
    super.setEnabled(enabled);
  }

}

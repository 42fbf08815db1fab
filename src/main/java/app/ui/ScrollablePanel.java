/*
 * Pairs a selectable list view with a vertical scrollbar on its right. It passes item operations
 * on to the view and resets the scrollbar range after each change to the items. The scrollbar
 * reports its moves straight to the view, and a resize listener on the view reruns the same range
 * update. When the range shrinks below the view's scroll position, the panel sends the view an
 * adjustment event to scroll it back.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;

public class ScrollablePanel extends Panel {
  private static final long serialVersionUID= 1L;
  protected Scrollbar scrollBar;
  protected SelectableList view;

  public ScrollablePanel(int displayRows) {
    this(null,displayRows);
  }

  public ScrollablePanel(int displayRows, boolean withMultipleItems) {
    this(null,displayRows,withMultipleItems);
  }

  public ScrollablePanel(Image gridImage) {
    this(gridImage,10,false);
  }

  public ScrollablePanel(Image gridImage, int displayRows) {
    this(gridImage,displayRows,false);
  }

  public ScrollablePanel(Image gridImage, int displayRows/* ignored */, boolean withMultipleItems) {
    this.view= new SelectableList(gridImage,withMultipleItems);
    this.scrollBar= new Scrollbar();
    // Starts with an empty range: value 0, visible 1, min 0, max 0.
    this.scrollBar.setValues(0,1,0,0);
    this.scrollBar.addAdjustmentListener(this.view);
    this.setLayout(new BorderLayout(0,0));
    this.add("Center",this.view);
    this.add("East",this.scrollBar);
    this.view.addComponentListener(new ResizeListener(this));
  }

  public SelectableList getView() {
    return this.view;
  }

  public int getCount() {
    return this.view.getItemCount();
  }

  public ListItem getItem(int num) {
    return this.view.getItem(num);
  }

  public ListItem[] getItems() {
    // Despite the name, this returns only the selected items, as the view reports them.
    return this.view.getSelectedItems();
  }

  public Object[] getSelectedItems() {
    return this.view.getSelectedObjects();
  }

  public void insertItem(ListItem item, int position) {
    this.view.insertItem(item,position);
    this.updateScrollBar();
  }

  public ListItem getSelectedItem() {
    return this.view.getSelectedItem();
  }

  public Dimension getPreferredSize() {
    return this.view.getPreferredSize();
  }

  public Dimension getMinimumSize() {
    return this.view.getPreferredSize();
  }

  void updateScrollBar() {
    int visibleRows= this.view.visibleRowCount();
    int itemCount= this.view.getItemCount();
    // The range becomes the item count only when the items overflow the visible rows. For example,
    // 25 items in 10 rows give max 25 and visible 10, while 8 items give max 0.
    int itemMax= visibleRows>=0&&itemCount>visibleRows?itemCount:0;
    int itemValue= Math.min(itemMax,this.scrollBar.getValue());
    this.scrollBar.setValues(itemValue,visibleRows,0,itemMax);
    // A view scrolled past the last page, 15 in that example, is sent an event carrying that
    // position to pull it back. When everything fits, that value is 0, the top.
    int lastValue= itemMax>0?itemMax-visibleRows:0;
    if (this.view.getScrollIndex()>lastValue) {
      // The event goes straight to the view, not through the scrollbar, so other adjustment
      // listeners on the scrollbar do not see it.
      AdjustmentEvent adjEvent= new AdjustmentEvent(
        this.scrollBar,0,
        0,lastValue
      );
      this.view.adjustmentValueChanged(adjEvent);
    }
  }

  public void addItem(String item) {
    this.addItem(new ListItem(item));
  }

  public void addItem(ListItem item) {
    this.view.addItem(item);
    this.updateScrollBar();
  }

  public void removeItem(ListItem item) {
    this.view.removeItem(item);
    this.updateScrollBar();
  }

  public void removeItemAt(int position) {
    this.view.removeItemAt(position);
    this.updateScrollBar();
  }

  public void clear() {
    this.view.clearItems();
    this.updateScrollBar();
  }

  public void setBackground(Color color) {
    // The color is passed on to the view too, since the view fills the center of the panel.
    super.setBackground(color);
    this.view.setBackground(color);
    this.view.repaint();
  }

}

package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

/**
 * A list component with an interface similar to <TT>java.awt.List</TT>,
 * drawn on an <TT>ImageCanvas</TT>. Items may carry images, colors and
 * alternate font styles.
 *
 */
public class SelectableList extends ImageCanvas implements ItemSelectable, AdjustmentListener, MouseListener {

	   private static final long serialVersionUID = 1L;
	/**
     * Value to return if there is no selected item.
     */
    public static final int NO_SELECTION = -1;
    /**
     * True if more than one item may be selected at once.
     */
    protected boolean multiSelect;
    /**
     * A <TT>Vector</TT> of the items in this list.
     */
    protected Vector<ListItem> items;
    /**
     * A <TT>Vector</TT> of all <TT>ItemListener</TT> currently associated
     * with this list.
     */
    protected Vector<ItemListener> itemListeners;
    /**
     * Complementary vector for <TT>ActionListener</TT>.
     */
    protected Vector<ActionListener> actionListeners;
    /**
     * Records the index of the selected <TT>ListItem</TT>.
     */
    private int selectedIndex;
    /**
     * Index of the first item drawn at the top of the canvas. It comes straight from the scrollbar
     * value without a range check, so a value past the last item draws no rows.
     */
    private int scrollIndex;
    protected Font baseFont;
    protected Font boldFont;
    protected Font italicFont;
    protected Font boldItalicFont;
    /**
     * Metrics of the base font only. All measuring, row heights and hit testing use these,
     * whatever bold or italic style a row is drawn in.
     */
    protected FontMetrics fontMetrics;
    /**
     * Number of items currently selected in multi-select mode.
     */
    private int selectedCount;
    /**
     * Preferred size of canvas.
     */
    protected Dimension preferredSize2;
    /**
     * Initialised before the constructor body runs, so it is ready for the setFont call there.
     */
    private Font defaultFont = new Font("Helvetica", Font.PLAIN, 12);

    /**
     * Construct list.
     */
    public SelectableList() {
        super();
        multiSelect = false;
        selectedIndex = NO_SELECTION;
        items = new Vector<ListItem>();
        itemListeners = new Vector<ItemListener>();
        actionListeners = new Vector<ActionListener>();
        centered = false;
        scrollIndex = 0;
        selectedCount = 0;
        addMouseListener(this);
        // setFont also builds the bold and italic variants and the metrics that measure() needs,
        // so it has to run before any item is measured or drawn.
        setFont(defaultFont);
        fontMetrics = getFontMetrics(getFont());
        // Resize events go to ListResizeAdapter, whose componentResized does nothing with them.
        addComponentListener(new ListResizeAdapter(this));
    }

    /**
     * Brings the render buffer up to date with canvas extents.
     */
    void resizeBuffer() {
        // Only an existing buffer is replaced, and only when its size differs from the canvas, so
        // repeated calls at the same size keep the same image.
        if (buffer != null) {
            if (buffer.getWidth(null) != getSize().width || buffer.getHeight(null) != getSize().height) {
                buffer = createImage(getSize().width, getSize().height);
            }
        }
    }

    /**
     * Construct list with an initial item capacity.
     *
     * @param capacity initial capacity of the item vector.
     */
    public SelectableList(int capacity) {
        this();
        // this() already made a default-capacity vector. It is swapped only for a larger request,
        // so zero or negative capacities keep the default and never reach the Vector constructor.
        if (capacity > items.capacity()) {
            items = new Vector<ListItem>(capacity);
        }
    }

    /**
     * Construct list.
     *
     * @param capacity initial capacity of the item vector.
     * @param multiSelect true if more than one selection is allowed.
     */
    public SelectableList(int capacity, boolean multiSelect) {
        this(capacity);
        // Set while the list is still empty, so there is no selection state to clear as
        // setMultiSelect would.
        this.multiSelect = multiSelect;
    }

    /**
     * Construct list, assigning it a background image.
     *
     * @param image to use as background.
     */
    public SelectableList(Image image) {
        this(image, false);
    }

    /**
     * Construct list, assigning it a background image.
     *
     * @param image to use as background.
     * @param multiSelect true if more than one selection is allowed.
     */
    public SelectableList(Image image, boolean multiSelect) {
        this();
        this.image = image;
        this.multiSelect = multiSelect;
    }

    /**
     * Sets preferred size of canvas. When set, <TT>getPreferredSize</TT>
     * returns this value instead of a size computed from the items.
     *
     * @param preferredSize extents of canvas.
     */
    @Override
    public void setPreferredSize(Dimension preferredSize) {
        // Kept apart from preferredSize, which updateSize overwrites on every change. While
        // non-null it wins in getPreferredSize; passing null returns to the computed size.
        this.preferredSize2 = preferredSize;
    }

    /**
     * How manu rows are visible?
     *
     * @return number of rows that are visible on the display.
     */
    protected int visibleRowCount() {
        // -1 means the row count is unknown (zero height). update then draws nothing, because its
        // loop ends before scrollIndex.
        int rows = -1;
        float average = 0;
        int height;
        int total;
        height = getSize().height;
        if (height > 0) {
            total = 0;
            int count = 0;
            for (int k = 0; k < items.size(); k++) {
                // Each row counts as its measured height plus one extra max descent, the same
                // step getItemIndexAt uses.
                total = total + (items.elementAt(k)).measure(fontMetrics).height + fontMetrics.getMaxDescent();
                count++;
            }
            // An empty list falls back to one plain text line, so there is no division by
            // zero.
            average = count == 0 ? getFont().getSize() + fontMetrics.getMaxDescent() : (float) total / items.size();
            // Float division, rounded down. Example: canvas 100 px, font size 12, max descent
            // 3, plain text items give rows of 12 + 3 + 3 = 18, so floor(100 / 18) = 5 rows;
            // an empty list uses 15 and gets 6.
            rows = (int) Math.floor(height / average);
        }
        return rows;
    }

    /**
     * Returns the index of the first visible row in the display.
     *
     * @return the visual index.
     */
    int getScrollIndex() {
        return scrollIndex;
    }

    /**
     * Adjustment has occurred on scollbar(s).
     *
     * @param event triggered.
     */
    @Override
    public void adjustmentValueChanged(AdjustmentEvent event) {
        // Repeated events with an unchanged value do not repaint.
        if (scrollIndex != event.getValue()) {
            scrollIndex = event.getValue();
            repaint();
            // Gives focus back to the list after the scrollbar was used.
            requestFocus();
        }
    }

    /**
     * Assign our fonts to our new base font.
     *
     * @param baseFont to shift to.
     */
    @Override
    public void setFont(Font baseFont) {
        // Superclass first, so getFont() and baseFont agree.
        super.setFont(baseFont);
        this.baseFont = baseFont;
        fontMetrics = getFontMetrics(baseFont);
        // Derived fonts keep the base family and size and differ only in style.
        boldFont = new Font(baseFont.getName(), Font.BOLD, baseFont.getSize());
        italicFont = new Font(baseFont.getName(), Font.ITALIC, baseFont.getSize());
        boldItalicFont = new Font(baseFont.getName(), Font.ITALIC | Font.BOLD, baseFont.getSize());
    }

    /**
     * We have been told to update the canvas.
     *
     * @param graphics brush we can work with.
     */
    @Override
    public void update(Graphics graphics) {
        ListItem item;
        int x;
        int y;
        int textX;
        int imageX;
        int textY = 0;
        int lineSpace;
        int imageWidth;
        int imageHeight;
        // Drawing goes to the off-screen buffer and is copied to the screen once at the end.
        super.renderBuffer();
        Graphics bufferGraphics = buffer.getGraphics();
        bufferGraphics.setColor(getForeground());
        y = 0;
        // Minimum height of the highlight bar for rows with an image.
        lineSpace = getFont().getSize() + fontMetrics.getMaxDescent();
        // Only rows from scrollIndex up to the visible count, capped at the list size, are drawn.
        for (int k = scrollIndex; k < Math.min(scrollIndex + visibleRowCount(), items.size()); k++) {
            // Reset on each row because the previous row may have left a highlight or item colour
            // set.
            bufferGraphics.setColor(getForeground());
            textX = 0;
            imageX = 0;
            x = 1;
            item = items.elementAt(k);
            // isEnabled() is true when the item has an image.
            if (item.isEnabled()) {
                y += fontMetrics.getMaxDescent();
                imageWidth = item.getImage().getWidth(null);
                // Layouts other than IMAGE_RIGHT, including IMAGE_TOP and IMAGE_BOTTOM, draw with
                // the image on the left.
                switch (item.getIndex()) {
                    case ListItem.IMAGE_RIGHT:
                        if (item.isSelected()) {
                            // With text, the image sits 2 px right of the text; without text it
                            // stays at x 0.
                            imageX = fontMetrics.stringWidth(item.getText()) + 2;
                        }
                        bufferGraphics.drawImage(item.getImage(), imageX, y, null);
                        break;
                    case ListItem.IMAGE_LEFT:
                    default:
                        bufferGraphics.drawImage(item.getImage(), x, y, null);
                        textX = imageWidth + 2;
                        break;
                }
                // isSelected() here is true when the item has text; the selection flag is
                // isSelected2().
                if (item.isSelected()) {
                    imageHeight = item.getImage().getHeight(null);
                    // Baseline centred on the image. Example: an image 20 px tall and font size 12
                    // give a baseline (20 + 12) / 2 = 16 px below the row top.
                    textY = y + (imageHeight + getFont().getSize()) / 2;
                    if (!multiSelect && selectedIndex == k || multiSelect && item.isSelected2()) {
                        bufferGraphics.setColor(getForeground());
                        // The bar starts 2 px left of the text. For IMAGE_RIGHT it stops where the
                        // image begins; otherwise it spans the full width.
                        bufferGraphics.fillRect(x + textX - 2, y, (ListItem.IMAGE_RIGHT == item.getIndex() ? imageX : getSize().width), Math.max(imageHeight, lineSpace));
                        Color color = (item.getColor() == null ? getBackground() : item.getColor());
                        // Text in the foreground colour would vanish on the foreground-coloured
                        // bar, so the background colour is used instead.
                        if (color.equals(getForeground())) {
                            color = getBackground();
                        }
                        bufferGraphics.setColor(color);
                    } else {
                        bufferGraphics.setColor((item.getColor() == null ? getForeground() : item.getColor()));
                    }
                    applyFont(bufferGraphics, item);
                    bufferGraphics.drawString(item.getText(), x + textX, textY);
                }
                y += item.measure(fontMetrics).height;
            } else {
                // Text is drawn in the item colour (or the foreground); a selected row is filled in
                // the foreground, as rows with an image are.
                bufferGraphics.setColor((item.getColor() == null ? getForeground() : item.getColor()));
                if (!multiSelect && selectedIndex == k || multiSelect && item.isSelected2()) {
                    bufferGraphics.setColor(getForeground());
                    bufferGraphics.fillRect(x, y + fontMetrics.getMaxDescent(), getSize().width, item.measure(fontMetrics).height);
                    Color color = (item.getColor() == null ? getBackground() : item.getColor());
                    if (color.equals(getForeground())) {
                        color = getBackground();
                    }
                    bufferGraphics.setColor(color);
                }
                // y moves first, so the baseline sits at the bottom of the measured row height.
                y += item.measure(fontMetrics).height;
                applyFont(bufferGraphics, item);
                bufferGraphics.drawString(item.getText(), x, y);
                // The row steps on by the font's max descent too, as visibleRowCount and
                // getItemIndexAt count it.
                y += fontMetrics.getMaxDescent();
            }
        }
        // Copy the finished buffer, then release only the buffer's Graphics; the caller's Graphics
        // is left open.
        graphics.drawImage(buffer, 0, 0, this);
        bufferGraphics.dispose();
    }

    /**
     * Chooses among the four fonts made in setFont; measuring still uses the base font metrics.
     */
    private void applyFont(Graphics graphics, ListItem item) {
        if (item.isBold() && item.isItalic()) {
            graphics.setFont(boldItalicFont);
        } else if (item.isBold()) {
            graphics.setFont(boldFont);
        } else if (item.isItalic()) {
            graphics.setFont(italicFont);
        } else {
            graphics.setFont(baseFont);
        }
    }

    /**
     * Pass through to update.
     *
     * @param graphics brush we can work with.
     */
    @Override
    public void paint(Graphics graphics) {
        // Both paths draw the same full buffer.
        update(graphics);
    }

    /**
     * Clean up list.
     */
    @Override
    protected void finalize() {
        actionListeners.removeAllElements();
        itemListeners.removeAllElements();
        items.removeAllElements();
    }

    /**
     * Returns preferred size.
     *
     * @return preferred size.
     */
    @Override
    public Dimension getPreferredSize() {
        // A size set through setPreferredSize wins over the computed one.
        if (preferredSize2 != null) {
            return preferredSize2;
        }
        // Computed on first request, then kept up to date by item changes.
        if (preferredSize == null) {
            updateSize();
        }
        return preferredSize;
    }

    /**
     * Based on current list contents, calculate new preferred window size
     * and update change to the underlying Canvas object.
     */
    protected void updateSize() {
        Dimension dimension;
        Insets insets;
        // Seeded once from the superclass and then changed in place, so a caller still holding the
        // returned Dimension sees later changes.
        if (preferredSize == null) {
            preferredSize = super.getPreferredSize();
        }
        preferredSize.height = 0;
        preferredSize.width = 0;
        // Sums measured heights (without the extra descent used for scrolling) and keeps the
        // widest item.
        for (int k = 0; k < items.size(); k++) {
            dimension = (items.elementAt(k)).measure(fontMetrics);
            preferredSize.height += dimension.height;
            preferredSize.width = Math.max(preferredSize.width, dimension.width);
        }
        // At least 100 by 100 before insets. Example: three items 15 px tall and 80 px wide give
        // 45 by 80, raised to 100 by 100; parent insets of 5 on every side make it 110 by 110.
        preferredSize.height = Math.max(preferredSize.height, 100);
        preferredSize.width = Math.max(preferredSize.width, 100);
        // The parent's insets are used, so the list must be in a container before any item is
        // added or removed, or getParent() returns null here.
        insets = getParent().getInsets();
        preferredSize.height += insets.top + insets.bottom;
        preferredSize.width += insets.left + insets.right;
    }

    /**
     * Adds an item to our vector and updates the list.
     *
     * @param listItem item to add.
     */
    void addItem(ListItem listItem) {
        items.addElement(listItem);
        // Every add or insert re-measures the whole list.
        updateSize();
        repaint();
    }

    /**
     * Inserts an item into our vector at the given index and updates the list.
     *
     * @param listItem item to insert.
     * @param index    position to insert at.
     */
    void insertItem(ListItem listItem, int index) {
        // index may equal the item count to append; beyond that Vector throws.
        items.insertElementAt(listItem, index);
        updateSize();
        repaint();
    }

    /**
     * Returns count of number of items in the list.
     *
     * @return item counts.
     */
    public int getItemCount() {
        return items.size();
    }

    /**
     * Adds an item listener to this list.
     *
     * @param listener to add.
     */
    @Override
    public void addItemListener(ItemListener listener) {
        itemListeners.addElement(listener);
    }

    /**
     * Returns a <TT>ListItem</TT> object at the specified index, or
     * <TT>null</TT> if the index is past the end of the list.
     *
     * @param index to retrieve the item from.
     * @return requested object.
     */
    public ListItem getItem(int index) {
        ListItem listItem = null;
        // Only the upper bound is checked; callers must pass a non-negative index.
        if (index < items.size()) {
            listItem = items.elementAt(index);
        }
        return listItem;
    }

    /**
     * Return a complete list of items.
     *
     * @return items.
     */
    public Vector getItems() {
        // Shallow copy: changing the returned Vector leaves the list alone, but the ListItem
        // objects are shared.
        return (Vector) items.clone();
    }

    /**
     * Returns the selected index. In multi-select mode an index is returned
     * only when exactly one item is selected, otherwise -1.
     *
     * @return selected index.
     */
    public int getSelectedIndex() {
        int index = NO_SELECTION;
        if (!multiSelect) {
            index = selectedIndex;
        } else if (multiSelect) {
            index = findSelectedIndex();
        }
        return index;
    }

    /**
     * Select the item specified by the index.
     *
     * @param index to select.
     */
    public void select(int index) {
        // Out-of-range indices are ignored without an event.
        if (index >= 0 && index < items.size()) {
            boolean selected = false;
            if (!multiSelect) {
                // Reselecting the current index changes nothing and fires nothing. A new selection
                // fires SELECTED for the new index only; the old index gets no DESELECTED event.
                if (selectedIndex != index) {
                    selectedIndex = index;
                    selected = true;
                }
            } else {
                ListItem item = items.elementAt(index);
                if (!item.isSelected2()) {
                    item.setSelected(true);
                    // Counter stays in step with the item flags; the getSelected arrays are sized
                    // from it.
                    selectedCount++;
                    selected = true;
                }
            }
            if (selected) {
                fireItemStateChanged(index, true);
                repaint();
            }
        }
    }

    /**
     * Find the selected index.
     *
     * @return selected index.
     */
    protected int findSelectedIndex() {
        int index = NO_SELECTION;
        // Multi-select only, and only when exactly one item is flagged; otherwise -1.
        if (multiSelect && 1 == selectedCount) {
            for (int k = 0; k < items.size(); k++) {
                if ((items.elementAt(k)).isSelected2()) {
                    index = k;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Deselect all selections.
     *
     * @return true if a selected change has been made.
     */
    public boolean clearSelection() {
        boolean changed = false;
        ListItem item;
        // Single-select fires DESELECTED for the old index; multi-select clears the flags without
        // firing item events.
        if (!multiSelect && selectedIndex != NO_SELECTION) {
            int previous = selectedIndex;
            selectedIndex = NO_SELECTION;
            changed = true;
            fireItemStateChanged(previous, false);
        } else if (multiSelect) {
            for (int k = 0; k < items.size(); k++) {
                item = items.elementAt(k);
                if (item.isSelected2()) {
                    item.setSelected(false);
                    selectedCount--;
                    changed = true;
                }
            }
            // Count forced to 0 after the loop, whatever the decrements left.
            selectedCount = 0;
        }
        if (changed) {
            repaint();
        }
        return changed;
    }

    /**
     * Deselect the specified index. Same as our select( <TT>int</TT> ) but
     * a toggle operation. Returns true if a change has been applied to
     * the requested object.
     *
     * @param index to de-select.
     * @return true if a change has been applied to the object.
     */
    public boolean deselect(int index) {
        boolean changed = false;
        if (index >= 0 && index < items.size()) {
            ListItem item;
            // In single-select mode only the currently selected index can be deselected.
            if (!multiSelect && selectedIndex == index) {
                selectedIndex = NO_SELECTION;
                changed = true;
            } else if (multiSelect) {
                item = items.elementAt(index);
                if (item.isSelected2()) {
                    item.setSelected(false);
                    selectedCount--;
                    changed = true;
                }
            }
            if (changed) {
                fireItemStateChanged(index, false);
                repaint();
            }
        }
        return changed;
    }

    /**
     * Returns an array of all the items currently selected in the list.
     *
     * @return set of selected object references.
     */
    public ListItem[] getSelectedItems() {
        ListItem[] list = null;
        ListItem item;
        int count;
        // Never returns null; with nothing selected the result is an empty array.
        if (!multiSelect) {
            if (selectedIndex != NO_SELECTION) {
                list = new ListItem[1];
                list[0] = items.elementAt(selectedIndex);
            }
        } else if (selectedCount > 0) {
            count = 0;
            list = new ListItem[selectedCount];
            // The array is sized from selectedCount and the scan stops once it is full; entries
            // come in list order.
            for (int k = 0; k < items.size() && count < selectedCount; k++) {
                item = items.elementAt(k);
                if (item.isSelected2()) {
                    list[count] = item;
                    count++;
                }
            }
        }
        if (list == null) {
            list = new ListItem[0];
        }
        return list;
    }

    /**
     * Description copied from interface: ItemSelectable. Returns an array of
     * the selected items. The Object in each element in the array is a ListItem.
     *
     * @return an array of Object containing one entry per selected list item.
     */
    @Override
    public Object[] getSelectedObjects() {
        Object[] list = null;
        ListItem item;
        int count;
        // Same rules as getSelectedItems, typed as Object[] for ItemSelectable.
        if (!multiSelect) {
            if (selectedIndex != NO_SELECTION) {
                list = new Object[1];
                list[0] = items.elementAt(selectedIndex);
            }
        } else if (selectedCount > 0) {
            count = 0;
            list = new Object[selectedCount];
            for (int k = 0; k < items.size() && count < selectedCount; k++) {
                item = items.elementAt(k);
                if (item.isSelected2()) {
                    list[count] = item;
                    count++;
                }
            }
        }
        if (list == null) {
            list = new Object[0];
        }
        return list;
    }

    /**
     * Returns an <TT>int</TT> array of all the selected indices.
     *
     * @return array of all selected items by their index, or an empty
     * array if no options are selected.
     */
    public int[] getSelectedIndices() {
        int[] list = null;
        int count;
        if (!multiSelect) {
            if (selectedIndex != NO_SELECTION) {
                list = new int[1];
                list[0] = selectedIndex;
            }
        } else if (selectedCount > 0) {
            count = 0;
            list = new int[selectedCount];
            // Indices come out in ascending order.
            for (int k = 0; k < items.size() && count < selectedCount; k++) {
                if ((items.elementAt(k)).isSelected2()) {
                    list[count] = k;
                    count++;
                }
            }
        }
        if (list == null) {
            list = new int[0];
        }
        return list;
    }

    /**
     * Returns the currently selected <TT>ListItem</TT> in the set index. This is
     * for single select lists.
     *
     * @return currently selected item.
     */
    public ListItem getSelectedItem() {
        ListItem item = null;
        // In multi-select mode an item is returned only when exactly one is flagged.
        if (multiSelect) {
            int index = findSelectedIndex();
            if (index >= 0 && index < items.size()) {
                item = items.elementAt(index);
            }
        } else {
            if (selectedIndex >= 0 && selectedIndex < items.size()) {
                item = items.elementAt(selectedIndex);
            }
        }
        return item;
    }

    /**
     * Returns state of multi-select mode.
     *
     * @return true if this box is in multiselection mode.
     */
    public boolean isMultiSelect() {
        return multiSelect;
    }

    /**
     * Returns true if object at the given index is selected.
     *
     * @return select state.
     */
    public boolean isSelected(int index) {
        boolean flag = false;
        if (multiSelect) {
            if (index >= 0 && index < items.size()) {
                flag = (items.elementAt(index)).isSelected2();
            }
        } else {
            flag = (index == selectedIndex);
        }
        return flag;
    }

    /**
     * Remove the item at the specified index, update the buffer.
     *
     * @param index to remove.
     */
    void removeItemAt(int index) {
        if (index >= 0 && index < items.size()) {
            ListItem item = items.elementAt(index);
            items.removeElementAt(index);
            // Removing a row above the top shifts scrollIndex up by one so the same rows stay
            // visible.
            if (index < scrollIndex && scrollIndex > 0) {
                scrollIndex--;
            }
            if (!multiSelect) {
                // Removing the selected item clears the selection without an event; removing an
                // earlier item shifts the index down.
                if (selectedIndex == index) {
                    selectedIndex = NO_SELECTION;
                } else if (selectedIndex > index) {
                    selectedIndex--;
                }
            } else if (item.isSelected2()) {
                selectedCount--;
            }
            updateSize();
            repaint();
        }
    }

    /**
     * Remove the given item from the list.
     *
     * @param listItem to remove.
     */
    void removeItem(ListItem listItem) {
        // indexOf matches by equals, which ListItem leaves as identity; only the first occurrence
        // is removed.
        int index = items.indexOf(listItem);
        if (index >= 0) {
            removeItemAt(index);
        }
    }

    /**
     * Clear list items.
     */
    void clearItems() {
        items.removeAllElements();
        // All indices reset so none point past the empty vector. No item events are fired.
        selectedIndex = NO_SELECTION;
        selectedCount = 0;
        scrollIndex = 0;
        updateSize();
        repaint();
    }

    /**
     * Add an <TT>ActionListener</TT> to our list.
     *
     * @param listener to add.
     */
    public void addActionListener(ActionListener listener) {
        actionListeners.addElement(listener);
    }

    /**
     * Remove an <TT>ActionListener</TT> from our list.
     *
     * @param listener to remove.
     */
    public void removeActionListener(ActionListener listener) {
        actionListeners.removeElement(listener);
    }

    /**
     * Remove an <TT>ItemListener</TT> from our list.
     *
     * @param listener to remove.
     */
    @Override
    public void removeItemListener(ItemListener listener) {
        itemListeners.removeElement(listener);
    }

    /**
     * Provide notification of the selected event for item at index.
     *
     * @param index of item selected.
     */
    void fireActionPerformed(int index) {
        ListItem item = getItem(index);
        if (item != null) {
            // Fired only for an existing item; the action command is the item text.
            ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, item.getText());
            for (int k = 0; k < actionListeners.size(); k++) {
                actionListeners.elementAt(k).actionPerformed(event);
            }
        }
    }

    /**
     * Provide notification of the item selection change.
     *
     * @param index  of the changed item.
     * @param select true if the item was selected, false if deselected.
     */
    void fireItemStateChanged(int index, boolean select) {
        int stateChange = select ? ItemEvent.SELECTED : ItemEvent.DESELECTED;
        // The event carries the ListItem, not its index; index must be valid.
        ItemEvent event = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, items.elementAt(index), stateChange);
        for (int k = 0; k < itemListeners.size(); k++) {
            itemListeners.elementAt(k).itemStateChanged(event);
        }
    }

    /**
     * Replaces the item in the list.
     *
     * @param listItem to assign the index.
     * @param index    to update.
     */
    public void replaceItem(ListItem listItem, int index) {
        if (index >= 0 && index < items.size()) {
            ListItem previous = items.elementAt(index);
            items.removeElementAt(index);
            items.insertElementAt(listItem, index);
            // The new item takes over the old selection flag so selectedCount stays correct; in
            // single-select mode selectedIndex still marks this position.
            listItem.setSelected(previous.isSelected2());
            repaint();
        }
    }

    /**
     * What list item index corresponds to the provided Y-coordinate?
     *
     * @param y coordinate to test.
     * @return index that corresponds to. Returns -1 if no object on item contains
     * this index.
     */
    public int getItemIndexAt(int y) {
        int found = 0;
        int total = 0;
        int index = -1;
        // y is measured from the top of the canvas, starting at scrollIndex with the same row step
        // as visibleRowCount. Example: rows 18 px tall, scrollIndex 2, y 40: totals 18, 36, 54, so
        // index 4. Below the last row it returns -1.
        for (int k = scrollIndex; k < items.size() && found == 0; k++) {
            total += items.elementAt(k).measure(fontMetrics).height + fontMetrics.getMaxDescent();
            if (total > y) {
                found = 1;
                index = k;
            }
        }
        return index;
    }

    /**
     * Set the multi-select state.
     *
     * @param multiSelect state.
     */
    public void setMultiSelect(boolean multiSelect) {
        if (this.multiSelect != multiSelect) {
            // Changing mode clears both forms of selection state; no item events are fired.
            this.multiSelect = multiSelect;

            // Clear selections
            for (int k = 0; k < items.size(); k++) {
                (items.elementAt(k)).setSelected(false);
            }
            selectedCount = 0;
            selectedIndex = NO_SELECTION;
            repaint();
        }
    }


    /**
     * Default implementation.
     *
     * @param event triggering.
     */
    @Override
    public void mouseExited(MouseEvent event) {
    }

    /**
     * Default implementation.
     *
     * @param event triggering.
     */
    @Override
    public void mousePressed(MouseEvent event) {
    }

    /**
     * Default implementation.
     *
     * @param event triggering.
     */
    @Override
    public void mouseReleased(MouseEvent event) {
    }

    /**
     * Default implementation.
     *
     * @param event triggering.
     */
    @Override
    public void mouseEntered(MouseEvent event) {
    }

    /**
     * Mouse click handler. Click toggles selection of item.
     *
     * @param event sent from base class.
     */
    @Override
    public void mouseClicked(MouseEvent event) {
        // Only the left button acts.
        if ((event.getModifiers() & MouseEvent.BUTTON1_MASK) > 0) {
            int index = getItemIndexAt(event.getY());
            if (index >= 0) {
                // AWT delivers the first click of a double-click with count 1, so the selection
                // has already been set or toggled when the action fires. Counts of 3 or more fall
                // through and toggle again.
                if (2 == event.getClickCount()) {
                    fireActionPerformed(index);
                } else {
                    if (multiSelect) {
                        ListItem item = items.elementAt(index);
                        if (item.isSelected2()) {
                            deselect(index);
                        } else {
                            select(index);
                        }
                    } else {
                        // In single-select mode clicking the selected item keeps it selected.
                        select(index);
                    }
                }
            }
        }
    }
}

/*
 * Tests the list widgets and table helpers of app.ui on the Swing event thread, using the Ui
 * helper for frames, synthetic events and painting into images. The ScrollablePanel tests build a
 * panel in a frame with shownPanel and find click positions with rowY. They then dispatch mouse,
 * resize and adjustment events to the SelectableList and check the selection, the fired events,
 * the scrollbar range and the painted pixels. The other tests call ListItemRenderer,
 * ItemComparator, ToggleSelectionModel, the table cell renderers and ComponentCellEditor directly,
 * mostly without a window.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Scrollbar;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** SelectableList in a ScrollablePanel, the Swing list parts and the table renderers. */
class ListsTest {

    @AfterEach
    void close() {
        // JUnit runs this after each test, whether it passed or failed.
        Ui.disposeAll();
    }

    /** A ScrollablePanel in a frame, painted, then given 30 items with images, colours and styles. */
    private static ScrollablePanel shownPanel(boolean multi, Frame frame) {
        // The panel is sized and painted before any item is added, so items reach a list that
        // already has a size; the test at the end of the file fills its list first instead.
        ScrollablePanel panel = new ScrollablePanel(10, multi);
        frame.add(panel);
        frame.pack();
        frame.setSize(200, 150);
        frame.validate();
        Ui.paint(panel.getView());
        for (int i = 0; i < 30; i++) {
            // Items 0, 4, 8 … 28 get a green 10×12 image and items 0, 3, 6 … are red, so item 2 is
            // plain text and item 4 has an image; even items are bold and multiples of five
            // italic.
            ListItem item = i % 4 == 0 ? new ListItem(Ui.image(10, 12, Color.green), "item " + i) : new ListItem("item " + i);
            item.setColor(i % 3 == 0 ? Color.red : null);
            item.setBold(i % 2 == 0);
            item.setItalic(i % 5 == 0);
            panel.addItem(item);
        }
        return panel;
    }

    /**
     * Scans down one pixel at a time to the first y where getItemIndexAt reaches the wanted row.
     */
    private static int rowY(SelectableList list, int row) {
        int y = 0;
        while (list.getItemIndexAt(y) < row) {
            y++;
        }
        // One pixel past the row's first pixel, so the click lands inside the row rather than on
        // its top edge.
        return y + 1;
    }

    @Test
    void singleSelectionFiresItemAndActionEvents() throws Exception {
        Ui.edt(() -> {
            ScrollablePanel panel = shownPanel(false, new Frame());
            SelectableList list = panel.getView();
            List<String> events = new ArrayList<>();
            list.addItemListener(e -> events.add((e.getStateChange() == ItemEvent.SELECTED ? "+" : "-")
                    + ((ListItem) e.getItem()).getText()));
            list.addActionListener(e -> events.add("action " + e.getActionCommand() + " " + e.getID() + " " + e.getModifiers()));
            // A single click on row 2 selects it, and a click count of 2 on the same row fires an
            // action with the item text as command and no modifiers, but no second item event,
            // because the item is already selected.
            list.dispatchEvent(Ui.mouse(list, MouseEvent.MOUSE_CLICKED, 5, rowY(list, 2), 1));
            list.dispatchEvent(Ui.mouse(list, MouseEvent.MOUSE_CLICKED, 5, rowY(list, 2), 2));
            // In single mode, selecting item 4 produces only "+item 4": the expected list has no
            // deselection event for item 2.
            list.dispatchEvent(Ui.mouse(list, MouseEvent.MOUSE_CLICKED, 5, rowY(list, 4), 1));
            assertEquals(List.of("+item 2", "action item 2 " + java.awt.event.ActionEvent.ACTION_PERFORMED + " 0", "+item 4"), events);
            assertEquals(4, list.getSelectedIndex());
            assertSame(panel.getItem(4), panel.getSelectedItem());
            // clearSelection reports true, and the deselection of item 4 arrives as the fourth
            // event.
            assertTrue(list.clearSelection());
            assertEquals("-item 4", events.get(3));
            // Green comes from the item images and red from the text of every third item.
            assertTrue(Ui.contains(Ui.paint(list), Color.green), "item images drawn");
            assertTrue(Ui.contains(Ui.paint(list), Color.red), "item colours drawn");
        });
    }

    @Test
    void multipleSelectionTogglesItems() throws Exception {
        Ui.edt(() -> {
            ScrollablePanel panel = shownPanel(true, new Frame());
            SelectableList list = panel.getView();
            list.dispatchEvent(Ui.mouse(list, MouseEvent.MOUSE_CLICKED, 5, rowY(list, 1), 1));
            list.dispatchEvent(Ui.mouse(list, MouseEvent.MOUSE_CLICKED, 5, rowY(list, 3), 1));
            // In multiple mode each click toggles its row without clearing the others, and
            // getSelectedIndex gives -1 while two rows are selected.
            assertArrayEquals(new int[] {1, 3}, list.getSelectedIndices());
            assertEquals(-1, list.getSelectedIndex(), "more than one selected");
            list.dispatchEvent(Ui.mouse(list, MouseEvent.MOUSE_CLICKED, 5, rowY(list, 1), 1));
            assertArrayEquals(new int[] {3}, list.getSelectedIndices());
            assertEquals(3, list.getSelectedIndex());
            panel.removeItemAt(0);
            // Removing item 0 shifts the selected index 3 down to 2.
            assertArrayEquals(new int[] {2}, list.getSelectedIndices());
        });
    }

    @Test
    void resizedPanelKeepsItsItemsAndScrollsByRow() throws Exception {
        Ui.edt(() -> {
            Frame frame = new Frame();
            ScrollablePanel panel = shownPanel(false, frame);
            SelectableList list = panel.getView();
            Scrollbar bar = Ui.find(panel, Scrollbar.class);
            int rows = list.visibleRowCount();
            assertTrue(rows > 0 && rows < 30);
            // The scrollbar maximum is the item count and its visible amount is the number of
            // whole rows that fit.
            assertEquals(30, bar.getMaximum());
            assertEquals(rows, bar.getVisibleAmount());

            frame.setSize(200, 300);
            frame.validate();
            // After the frame grows, the list is sent a resize event directly, and the assertions
            // that follow expect more rows and a visible amount that matches them.
            list.dispatchEvent(new ComponentEvent(list, ComponentEvent.COMPONENT_RESIZED));
            assertEquals(30, panel.getCount(), "items kept");
            assertTrue(list.visibleRowCount() > rows, "more rows fit");
            assertEquals(list.visibleRowCount(), bar.getVisibleAmount());

            // An adjustment value of 5 moves the top row to item 5, so the pixel at y = 1 maps to
            // index 5.
            list.adjustmentValueChanged(new java.awt.event.AdjustmentEvent(bar, 0, 0, 5));
            assertEquals(5, list.getItemIndexAt(1), "scrolled by five rows");

            // With the view at the bottom, 30 − rows, and then 25 items left, the scroll index has
            // to drop to 25 − rows so the last page stays full.
            bar.setValue(30 - list.visibleRowCount()); // at the bottom, then the last five removed
            list.adjustmentValueChanged(new java.awt.event.AdjustmentEvent(bar, 0, 0, bar.getValue()));
            for (int i = 0; i < 5; i++) {
                panel.removeItemAt(panel.getCount() - 1);
            }
            assertEquals(25 - list.visibleRowCount(), list.getScrollIndex(), "the last page, no empty rows");
            assertEquals(list.getScrollIndex(), bar.getValue());
        });
    }

    @Test
    void aListFilledBeforeItShowsScrollsAndClicksHitTheDrawnRows() throws Exception {
        Ui.edt(() -> {
            // Filled before the frame is packed or painted: item 0 shows only an image, items 1 to
            // 23 have text, and item 8 is red, 24 items in all.
            ScrollablePanel panel = new ScrollablePanel(10, false);
            Frame frame = new Frame();
            frame.add(panel);
            panel.addItem(new ListItem(Ui.image(10, 12, Color.green)));
            for (int i = 1; i < 24; i++) {
                ListItem item = new ListItem("item " + i);
                item.setColor(i == 8 ? Color.red : null);
                panel.addItem(item);
            }
            frame.pack();
            frame.setSize(200, 250);
            frame.validate();
            panel.getView().dispatchEvent(new ComponentEvent(panel.getView(), ComponentEvent.COMPONENT_RESIZED));
            Scrollbar bar = Ui.find(panel, Scrollbar.class);
            // The range is set by the resize event alone, without a paint.
            assertEquals(24, bar.getMaximum(), "a scroll range before the first paint");

            SelectableList list = panel.getView();
            list.setForeground(Color.black);
            list.setBackground(Color.white);
            BufferedImage screen = Ui.paint(list);
            // Only the leftmost 60 pixels are scanned for red, which finds the top and bottom of
            // item 8's text.
            int top = screen.getHeight(), bottom = 0;
            for (int y = 0; y < screen.getHeight(); y++) {
                for (int x = 0; x < 60; x++) {
                    if (screen.getRGB(x, y) == Color.red.getRGB()) {
                        top = Math.min(top, y);
                        bottom = y;
                    }
                }
            }
            // The midpoint of the red text's rows, so the click falls inside item 8's drawn row.
            int redY = (top + bottom) / 2;
            list.dispatchEvent(Ui.mouse(list, MouseEvent.MOUSE_CLICKED, 5, redY, 1));
            // Item 8 is the ninth drawn row because the image-only item 0 takes the first row.
            assertEquals(8, list.getSelectedIndex(), "the red row, drawn ninth, is clicked");
            screen = Ui.paint(list);
            assertTrue(Ui.contains(screen, Color.red), "selected text shows");
            // Near the right edge, past the text, the selected row is filled with the list
            // foreground set above, while the item keeps its red text.
            assertEquals(Color.black.getRGB(), screen.getRGB(list.getWidth() - 3, redY), "selection bar");

            // Inserting at 2 moves the old item 2 to index 3 and raises the scrollbar maximum to
            // 25.
            panel.insertItem(new ListItem("new"), 2);
            assertEquals("new", panel.getItem(2).getText());
            assertEquals("item 2", panel.getItem(3).getText());
            assertEquals(25, bar.getMaximum());
        });
    }

    @Test
    void listItemRendererDrawsListItem2Values() {
        JList<ListItem2<Integer>> list = new JList<>();
        list.setForeground(Color.black);
        list.setBackground(Color.white);
        ListItemRenderer renderer = new ListItemRenderer();
        ListItem2<Integer> iconItem = new ListItem2<>(Ui.image(8, 8, Color.blue), "with icon", 2);
        // The cast picks the constructor that takes an Image, here null, so plain has no icon.
        ListItem2<Integer> plain = new ListItem2<>((java.awt.Image) null, "plain", 1);
        plain.setBold(true);
        plain.setBackground(Color.red);

        JLabel cell = (JLabel) renderer.getListCellRendererComponent(list, iconItem, 0, false, false);
        assertEquals("with icon", cell.getText());
        assertSame(iconItem.getIcon(), cell.getIcon());
        cell = (JLabel) renderer.getListCellRendererComponent(list, plain, 1, false, false);
        // Rendering plain right after iconItem checks that the icon is cleared for an item that
        // has none.
        assertNull(cell.getIcon(), "no icon left over from the previous cell");
        assertTrue(cell.getFont().isBold());
        // The colour given to the item with setBackground shows as the cell's text colour, while
        // the unselected cell keeps the list's white background.
        assertEquals(Color.red, cell.getForeground());
        assertEquals(Color.white, cell.getBackground());
        cell = (JLabel) renderer.getListCellRendererComponent(list, plain, 1, true, false);
        // When selected, an item with a colour gets the list foreground behind its red text.
        assertEquals(Color.black, cell.getBackground(), "selected: the list foreground behind the item colour");
        assertEquals(Color.red, cell.getForeground());
        cell = (JLabel) renderer.getListCellRendererComponent(list, iconItem, 0, true, false);
        // A selected item without a colour falls back to the list's selection background.
        assertEquals(list.getSelectionBackground(), cell.getBackground());

        List<ListItem2<Integer>> items = new ArrayList<>(Arrays.asList(iconItem, plain));
        // The comparator takes a Comparator<Integer>, so it orders by the Integer values, 1 for
        // plain and 2 for iconItem, and this reverses the list.
        items.sort(new ItemComparator<Integer>(Comparator.naturalOrder()));
        assertEquals(List.of(plain, iconItem), items);
    }

    @Test
    void toggleSelectionModelDeselectsOnASecondSelection() {
        ToggleSelectionModel model = new ToggleSelectionModel();
        // The first call selects index 2, and ending the adjustment marks the end of that gesture.
        model.setSelectionInterval(2, 2);
        model.setValueIsAdjusting(false);
        assertTrue(model.isSelectedIndex(2));
        // The same interval at the start of a new gesture deselects the index.
        model.setSelectionInterval(2, 2);
        assertFalse(model.isSelectedIndex(2));
        // The adjustment was not ended after the previous call, so this call counts as the same
        // gesture and selects again.
        model.setSelectionInterval(2, 2);
        assertTrue(model.isSelectedIndex(2), "a drag in the same adjustment selects again");
    }

    @Test
    void tableRowsGrowToTheirTallestCell() {
        JTextField field = new JTextField("x");
        field.setPreferredSize(new java.awt.Dimension(50, 80));
        // Column 0 holds an 80-pixel-tall text field as its cell value, column 1 short text and
        // column 2 text to centre.
        DefaultTableModel model = new DefaultTableModel(new Object[][] {{field, "short", "centred"}}, new Object[] {"a", "b", "c"});
        JTable table = new JTable(model);
        // With 300 pixels and three columns, doLayout gives each column about 100 pixels, which is
        // narrow enough for the long text to wrap.
        table.setSize(300, 200);
        table.getColumnModel().getColumn(0).setCellRenderer(new AutoRowHeightRenderer());
        table.getColumnModel().getColumn(1).setCellRenderer(new WrappingTableCellRenderer());
        table.getColumnModel().getColumn(2).setCellRenderer(new CenteredCellRenderer());
        table.doLayout();
        for (int column = 0; column < 3; column++) {
            table.prepareRenderer(table.getCellRenderer(0, column), 0, column);
        }
        // Preparing all three cells sets row 0 to the height of the field, the tallest cell.
        assertEquals(80, table.getRowHeight(0), "the component's height");
        model.setValueAt("a long text that wraps over a good many lines in a narrow column of a hundred pixels", 0, 1);
        table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1);
        // Column 0 is prepared after the wrapped column, and the row must keep the taller wrapped
        // height rather than fall back to 80.
        table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0);
        assertTrue(table.getRowHeight(0) > 80, "the wrapped text's height");
        JLabel centred = (JLabel) table.prepareRenderer(table.getCellRenderer(0, 2), 0, 2);
        assertEquals(JLabel.CENTER, centred.getHorizontalAlignment());
        assertEquals("centred", centred.getText());

        for (javax.swing.table.TableCellRenderer renderer : new javax.swing.table.TableCellRenderer[] {
                new AutoRowHeightRenderer(), new WrappingTableCellRenderer()}) {
            JTable byClass = new JTable(new DefaultTableModel(new Object[][] {{field}}, new Object[] {"a"}));
            byClass.setSize(300, 200);
            // The renderer is set only as the table's default for Object, so both renderers must
            // also resize rows when no column names them.
            byClass.setDefaultRenderer(Object.class, renderer); // the table's default, no column's own
            byClass.prepareRenderer(byClass.getCellRenderer(0, 0), 0, 0);
            // JTable's default row height is 16, so a greater height shows that the renderer
            // resized the row to the field.
            assertTrue(byClass.getRowHeight(0) > 16, "the row follows its cell");
        }
    }

    @Test
    void componentCellEditorHandsBackItsComponentAndTellsListeners() {
        ComponentCellEditor editor = new ComponentCellEditor();
        JTextField field = new JTextField();
        // The editor hands back the cell value itself, the field, as both its component and its
        // value.
        assertSame(field, editor.getTableCellEditorComponent(new JTable(), field, false, 0, 0));
        assertSame(field, editor.getCellEditorValue());
        List<String> told = new ArrayList<>();
        editor.addCellEditorListener(new CellEditorListener() {
            @Override
            public void editingStopped(ChangeEvent e) {
                told.add("stopped");
            }

            @Override
            public void editingCanceled(ChangeEvent e) {
                told.add("cancelled");
            }
        });
        assertTrue(editor.stopCellEditing());
        editor.cancelCellEditing();
        // stopCellEditing returns true, and both events reach the listener in the order of the
        // calls.
        assertEquals(List.of("stopped", "cancelled"), told);
    }
}

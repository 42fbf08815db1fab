package app.ui;

import java.awt.Component;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * If this class is used as the cell renderer for a table column, then the cells
 * in that column will support line wrap. This class can be used anywhere a
 * regular TableCellRenderer is used; it will automatically update the height of
 * the table's associated rows as needed.
 */
public class WrappingTableCellRenderer extends JTextArea implements
	TableCellRenderer {
    private static final long serialVersionUID = 1L;
    private final DefaultTableCellRenderer defaultRenderer = new DefaultTableCellRenderer();
    /**
     * Maps table to row to column to that cell's preferred height in pixels.
     */
    private final Map<JTable, Map<Integer, Map<Integer, Integer>>> heightCache = new HashMap<JTable, Map<Integer, Map<Integer, Integer>>>();

    /**
     * Constructor.
     */
    public WrappingTableCellRenderer() {
	setLineWrap(true);
	setWrapStyleWord(true);
    }

    /**
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
	boolean isSelected, boolean hasFocus, int row, int column) {
	// Retrieve default adornments
	defaultRenderer.getTableCellRendererComponent(table, value, isSelected,
		hasFocus, row, column);
	// Prepare the text area to draw
	setForeground(defaultRenderer.getForeground());
	setBackground(defaultRenderer.getBackground());
	setBorder(defaultRenderer.getBorder());
	setFont(defaultRenderer.getFont());
	// The default renderer turns a null value into empty text.
	setText(defaultRenderer.getText());
	// Calculate height of this cell
	setSize(table.getColumnModel().getColumn(column).getWidth(), 100000); // large height so only the width limits wrapping
	// For example, if the text wraps to three lines at the column width, the cached height is
	// three line heights plus the border insets.
	cacheHeight(table, row, column, (int) getPreferredSize().getHeight());
	// The row takes the tallest height among the wrapping and AutoRowHeightRenderer columns;
	// other columns do not count.
	int rowHeight = AutoRowHeightRenderer.computeRowHeight(table, row);
	// Setting the height only when it changes matters because each change triggers a relayout and
	// another round of rendering.
	if (rowHeight != table.getRowHeight(row))
	    table.setRowHeight(row, rowHeight);
	// The text area, styled like the default renderer, draws the cell.
	return this;
    }

    // This is internally called to maintain a cache of component / row
    // heights.
    private void cacheHeight(JTable table, int row, int column, int height) {
	// Boxed Integer keys compare by value, so equal row and column numbers find the same entry.
	Map heightsForTable = heightCache.get(table);
	if (heightsForTable == null)
	    heightCache.put(table, heightsForTable = new HashMap());
	Map heightsForRow = (Map) heightsForTable.get(new Integer(row));
	if (heightsForRow == null)
	    heightsForTable.put(new Integer(row), heightsForRow = new HashMap());
	heightsForRow.put(new Integer(column), new Integer(height));
    }

    /**
     * Returns 0 when nothing is cached for this table or row.
     */
    int getMaxCachedHeight(JTable table, int row) {
	Map heightsForTable = heightCache.get(table);
	if (heightsForTable == null)
	    return 0;
	Map heightsForRow = (Map) heightsForTable.get(new Integer(row));
	if (heightsForRow == null)
	    return 0;
	int maxHeight = 0;
	Iterator iterator = heightsForRow.entrySet().iterator();
	while (iterator.hasNext()) {
	    int cellHeight = ((Integer) ((Map.Entry) iterator.next()).getValue())
		    .intValue();
	    maxHeight = Math.max(maxHeight, cellHeight);
	}
	return maxHeight;
    }
}

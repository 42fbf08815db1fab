package app.ui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer that uses center justification
 */
public class CenteredCellRenderer extends DefaultTableCellRenderer {
    private static final long serialVersionUID = 1L;

    /**
     * Constructor for CenteredCellRenderer
     */
    public CenteredCellRenderer() {
        super();
        // Set once here. The call below leaves alignment as it is, so every cell stays centered.
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    /**
     * Returns the default table cell renderer with centered elements
     *
     * @param table
     * @param value
     * @param isSelected
     * @param hasFocus
     * @param row
     * @param column
     * @return Component
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected,
                hasFocus, row, column);
        // The same renderer instance paints every cell.
        return this;
    }
}

package app.ui;

import java.awt.Component;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer for cells whose values are JComponents. It resizes each row to the tallest preferred
 * height recorded for that row.
 */
public class AutoRowHeightRenderer
        implements
        TableCellRenderer
{
    /* ================================= ================================== */
    public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column )
    {
        JComponent component = (JComponent)value;
        // Fixing the width to the column and allowing a very large height makes the preferred
        // height reflect the layout at that width.
        component.setSize( table.getColumnModel().getColumn( column ).getWidth(), 100000 );
        recordHeight( table, row, column, (int)component.getPreferredSize().getHeight() );
        int height = computeRowHeight( table, row );
        // setRowHeight resizes and repaints the table, which renders the row again. Skipping the
        // call when the height is unchanged lets that cycle settle.
        if( height != table.getRowHeight( row ) ) table.setRowHeight( row, height );
        return component;
    }

    /* ================================= ================================== */
    private void recordHeight( JTable inTable, int inRow, int inColumn, int inValue )
    {
        Map        row;
        Map        column;
        row = heightsByTable.get( inTable );
        if( row == null ) heightsByTable.put( inTable, row = new HashMap() );
        column = (Map)row.get( new Integer( inRow ) );
        if( column == null ) row.put( new Integer( inRow ), column = new HashMap() );
        column.put( new Integer( inColumn ), new Integer( inValue ) );
    }

    /* ================================= ================================== */
    static int computeRowHeight( JTable inTable, int inRow )
    {
        // Only cells already rendered by these renderers contribute. A row with nothing recorded
        // yields 0. WrappingTableCellRenderer sizes its rows with this too.
        int            result = 0;
        for( int column = 0; column < inTable.getColumnCount(); column++ )
        {
            // JTable's own lookup: the column's renderer, else the table's default for its class.
            TableCellRenderer renderer = inTable.getCellRenderer( inRow, column );
            /*
             * Only columns using AutoRowHeightRenderer or
             * WrappingTableCellRenderer count; for columns with other
             * renderers we don't know how to compute minimum heights.
             */
            if( renderer instanceof AutoRowHeightRenderer )
            {
                result = Math.max( result, ((AutoRowHeightRenderer)renderer).maxRecordedHeight( inTable, inRow ) );
            }
            else if( renderer instanceof WrappingTableCellRenderer )
            {
                result = Math.max( result, ((WrappingTableCellRenderer) renderer).getMaxCachedHeight( inTable, inRow ) );
            }
        }
        return result;
    }

    /* ================================= ================================== */
    int maxRecordedHeight( JTable inTable, int inRow )
    {
        /*
         * Accessor method--simply returns largest value stored in
         * heightsByTable for inTable/inRow.
         */
        Map	 row;
        int    result = 0;
        row = heightsByTable.get( inTable );
        // Returns 0 until a cell of this table and row has been rendered.
        if( row == null) return 0;
        row = (Map)row.get( new Integer( inRow ) );
        if( row == null) return 0;
        Iterator i = row.entrySet().iterator();
        while( i.hasNext() ) result = Math.max( result, ((Integer)((Map.Entry)i.next()).getValue()).intValue() );
        return result;
    }

    /* ================================= ================================== */
    /*
     * Maps each table to its rows, each row to its columns, and each column
     * to the preferred height recorded for that cell.
     */
    private final Map<JTable, Map<Integer, Map<Integer, Integer>>> heightsByTable = new HashMap<>();

    /* ================================= ================================== */
} // class AutoRowHeightRenderer

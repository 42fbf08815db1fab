/*
 * Uses each cell's own value, which must be a JComponent, as the live editor for a table or tree
 * cell. Either getter (getTableCellEditorComponent or getTreeCellEditorComponent) stores that
 * value in editorComponent and returns it, and getCellEditorValue later hands the same object
 * back. shouldSelectCell forwards a mouse press into the component as a synthetic release and
 * click, so inner controls such as buttons react on the first press. stopCellEditing and
 * cancelCellEditing notify the registered listeners.
 */
package app.ui;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.TreeCellEditor;

public class ComponentCellEditor
        implements
        Serializable
        , TableCellEditor
        , TreeCellEditor
{
    /* ================================= ================================== */

    private static final long serialVersionUID = 1L;

    /* ================================= ================================== */
    // These are the ones you can use
    public Component getComponent()
    {
        // Holds whatever the last getter call stored; it is null until one of them has run.
        return editorComponent;
    }

    /* ================================= ================================== */
    public Object getCellEditorValue()
    {
        // The edited value is the component itself, not data read out of it.
        return editorComponent;
    }

    /* ================================= ================================== */
    public boolean isCellEditable( EventObject anEvent )
    {
        // Any event, including a single mouse press, starts editing.
        return true;
    }

    /* ================================= ================================== */
    public boolean shouldSelectCell( EventObject anEvent )
    {
        /*
         * if it's a mouse event we need to 1) Redispatch the event to the
         * component inside the cell. 2) Figure out how to make this play well in JList
         */
        if( editorComponent != null
                && anEvent instanceof MouseEvent
                && ((MouseEvent) anEvent).getID() == MouseEvent.MOUSE_PRESSED )
        {
            // should probably figure out some better coordinates to use here
            Component dispatchComponent = SwingUtilities.getDeepestComponentAt( editorComponent, 3, 3 );
            // Only the press reached the table, so a matching release and click are built at point
            // (3,3) of the deepest child there to finish the gesture for that child.
            MouseEvent e = (MouseEvent) anEvent;
            MouseEvent releaseEvent = new MouseEvent( dispatchComponent
                    , MouseEvent.MOUSE_RELEASED
                    , e.getWhen() + 100000
                    , e.getModifiers()
                    , 3
                    , 3
                    , e.getClickCount()
                    , e.isPopupTrigger()
            );
            // Release goes first and its timestamp (100000 ms after the press) is one less than
            // the click's, keeping the normal press, release, click order.
            dispatchComponent.dispatchEvent( releaseEvent );
            MouseEvent clickEvent = new MouseEvent( dispatchComponent
                    , MouseEvent.MOUSE_CLICKED
                    , e.getWhen() + 100001
                    , e.getModifiers()
                    , 3
                    , 3
                    , 1
                    , e.isPopupTrigger()
            );
            dispatchComponent.dispatchEvent( clickEvent );
        }
        // return false so the table doesn't take its editor away
        return false;
    }

    /* ================================= ================================== */
    public boolean stopCellEditing()
    {
        // Always reports success; this editor never refuses to stop.
        fireEditingStopped();
        return true;
    }

    /* ================================= ================================== */
    public void cancelCellEditing()
    {
        fireEditingCanceled();
    }

    /* ================================= ================================== */
    public void addCellEditorListener( CellEditorListener l )
    {
        listeners.add( CellEditorListener.class, l );
    }

    /* ================================= ================================== */
    public void removeCellEditorListener( CellEditorListener l )
    {
        listeners.remove( CellEditorListener.class, l );
    }

    /* ================================= ================================== */
    protected void fireEditingStopped()
    {
        Object[] eObjs = listeners.getListenerList();
        // The list holds pairs [class, listener], so stepping by 2 from the end visits the newest
        // listener first; with two listeners the length is 4 and i takes the values 2, then 0.
        for( int i = eObjs.length - 2; i >= 0; i -= 2 )
        {
            if( eObjs[i] == CellEditorListener.class )
            {
                // lazily create the event:
                if( changeEvent == null ) changeEvent = new ChangeEvent( this );
                ((CellEditorListener) eObjs[i + 1]).editingStopped( changeEvent );
            }
        }
    }

    /* ================================= ================================== */
    protected void fireEditingCanceled()
    {
        // Same pairwise walk as fireEditingStopped, newest listener first.
        Object[] eObjs = listeners.getListenerList();
        for( int i = eObjs.length - 2; i >= 0; i -= 2 )
        {
            if( eObjs[i] == CellEditorListener.class )
            {
                // lazily create the event:
                if( changeEvent == null ) changeEvent = new ChangeEvent( this );
                ((CellEditorListener) eObjs[i + 1]).editingCanceled( changeEvent );
            }
        }
    }

    /* ================================= ================================== */
    // These methods are for TreeCellEditor.
    // All are just as plain as can be, but necessary.
    public Component getTreeCellEditorComponent( JTree tree
            , Object value
            , boolean isSelected
            , boolean expanded
            , boolean leaf
            , int row
    )
    {
        // The text this returns is not used.
        tree.convertValueToText( value, isSelected, expanded, leaf, row, false );
        // A value that is not a JComponent throws ClassCastException here.
        editorComponent = (JComponent) value;
        container = tree;
        return editorComponent;
    }

    /* ================================= ================================== */
    public Component getTableCellEditorComponent( JTable table
            , Object value
            , boolean isSelected
            , int row
            , int column )
    {
        editorComponent = (JComponent) value;
        container = table;
        return editorComponent;
    }

    /* ================================= ================================== */
    // Instance Variables
    protected EventListenerList listeners = new EventListenerList();
    /**
     * Transient, so it is not serialized; the fire methods create it again on first use.
     */
    protected transient ChangeEvent changeEvent = null;
    protected JComponent editorComponent = null;
    /**
     * Records the tree or table that last asked for the editor.
     */
    protected JComponent container = null; // Tree or Table

    /* ================================= ================================== */
} // End of class ComponentCellEditor

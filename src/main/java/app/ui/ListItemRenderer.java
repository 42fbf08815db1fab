package app.ui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JList;
import javax.swing.SwingConstants;

public class ListItemRenderer
		extends javax.swing.JLabel
		implements javax.swing.ListCellRenderer
{
    /* ================================= ================================== */

    private static final long serialVersionUID = 1L;

    /* ================================= ================================== */
	/** Constructor */
	public ListItemRenderer()
	{
	}

    /* ================================= ================================== */
	/**
	 * Return a component that has been configured to display the specified value. That
	 * component's <code>paint</code> method is then called to "render" the cell.  If it is necessary
	 * to compute the dimensions of a list because the list cells do not have a fixed
	 * size, this method is called to generate a component on which getPreferredSize can
	 * be invoked.
	 * @param inList -
	 *            The JList we're painting.
	 * @param inValue -
	 *            The value returned by list.getModel().getElementAt(index).
	 * @param inIndex -
	 *            The cells index.
	 * @param inIsSelected -
	 *            True if the specified cell was selected.
	 * @param inCellHasFocus -
	 *            True if the specified cell has the focus.
	 * @return A rendereing component whose "paint" method will render the specified
	 *            value.
	 * @see JList
	 */
	public java.awt.Component getListCellRendererComponent
    ( final javax.swing.JList inList, final java.lang.Object inValue, final int inIndex, final boolean inIsSelected, final boolean inCellHasFocus)
	{
		// Every list element must be a ListItem2, or this cast throws ClassCastException.
		final ListItem2<?> listItem = (ListItem2<?>) inValue;
		
		setText( listItem.getText() );
		// Set for every cell, since this renderer is reused and an item may have no icon.
		setIcon( listItem.getIcon() );
        
		if( listItem.getIcon() != null )
		{
			setVerticalTextPosition( SwingConstants.CENTER );
			setHorizontalTextPosition( SwingConstants.RIGHT );
		}
        
	    Color foreColor;
	    Color backColor;

	    // A custom item colour is used for the text. When unselected it is drawn on the list
	    // background. When selected, the list foreground becomes the background, and if that
	    // equals the item colour the text falls back to the list background so it stays visible.
	    if( listItem.getBackground() != null )
	    {
	      if( inIsSelected )
	      {
	        backColor = inList.getForeground();
	        foreColor = listItem.getBackground();
	        if ( foreColor.equals ( inList.getForeground() ) ) foreColor = inList.getBackground();
	      }
	      else
	      {
	        foreColor = listItem.getBackground();
	        backColor = inList.getBackground();
	      }
	    }
	    else if ( inIsSelected )
	    {
	      backColor = inList.getSelectionBackground();
	      foreColor = inList.getSelectionForeground();
	    }
	    else
	    {
	      backColor = inList.getBackground();
	      foreColor = inList.getForeground();
	    }
	    setBackground ( backColor );
	    setForeground ( foreColor );

	    setEnabled(inList.isEnabled());    
        Font f = inList.getFont();
		int style = f.getStyle();
        
        // Bold and italic are added on top of the list font's style. A new font is derived only
        // when the style changes.
        if(listItem.isBold()) style = style | Font.BOLD;
        if(listItem.isItalic()) style = style | Font.ITALIC;
		if(style != f.getStyle()) f = f.deriveFont( style );
		setFont(f);        
	    
	    // Opaque, so the chosen background is actually painted.
	    setOpaque( true );
    
		return this;
	}

	/** Overridden so as to add two pixels to the height of each item */
	public java.awt.Dimension getPreferredSize()
	{
		java.awt.Dimension size = super.getPreferredSize();
		
		// Example: a preferred height of 16 becomes 18.
		size.height += 2;
		
		return size;
	}

    /* ================================= ================================== */
} // class ListItemRenderer

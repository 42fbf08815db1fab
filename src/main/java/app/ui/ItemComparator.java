package app.ui;

import java.util.Comparator;

/**
 * Comparator that can be applied to ListItems
 * <br>
 *  Delegates the compare method to another comparator that deals with the values of the items.
 * @param <E> The needed type of comparable.
 */
public class ItemComparator<E> implements Comparator
{
    /* ================================= ================================== */

    /**
     * Compares the values of the items.
     */
    protected java.util.Comparator<E> delegate;

    /**
     * Constructor.  Used with a comparator that works on the type of object that we want to sort.
     */
    @SuppressWarnings("unchecked")
	public ItemComparator( java.util.Comparator<E> comp  )
    {
    	this.delegate = comp;
    }

	public int  compareItems ( final ListItem2<E> left, final ListItem2<E> right )
    {   	
    	// Only the wrapped values are compared, so text and icon have no effect. Null values go to
    	// the delegate as they are.
    	return delegate.compare( left.getValue(), right.getValue() );
    }
    
    public int  compare ( java.lang.Object left, java.lang.Object right )
    {
        // Both arguments must be ListItem2, or the cast throws ClassCastException.
        return compareItems( (ListItem2<E>) left, (ListItem2<E>) right );
    }

    /* ================================= ================================== */
} // class ItemComparator

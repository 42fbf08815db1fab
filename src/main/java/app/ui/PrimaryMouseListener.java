package app.ui;

import java.awt.event.MouseEvent;
import java.util.EventListener;

/**
 * Defines the event handler for when the primary mouse button is clicked.
 */
public interface PrimaryMouseListener extends EventListener {

    /**
     * Called when the primary mouse button is clicked.
     * 
     * @param e
     *            The mouse event
     */
    public void onClick(MouseEvent e);
}

package app.ui;

import java.awt.event.MouseEvent;
import java.util.EventListener;

/** Listener for mouse events from tabbed panes.
  */
public interface TabMouseEventListener
	extends EventListener
{
	/** handle mouse event from any TabbedPane
	  */
	public void handleMouseEvent(MouseEvent e);
}

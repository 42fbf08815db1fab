/*
 * Receives resize events for a selectable list; the handler takes no action on them.
 */
package app.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ListResizeAdapter extends ComponentAdapter {
    final SelectableList list;

    ListResizeAdapter(SelectableList list) {
        super();
        this.list = list;
    }

    @Override
    public void componentResized(ComponentEvent event) {
    }
}

/*
 * Hides a message dialog when its window close control is used.
 */
package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseAdapter extends WindowAdapter {
    final MessageDialog dialog;

    DialogCloseAdapter(MessageDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        // Hides without disposing, so setVisible(true) can show the dialog again.
        dialog.setVisible(false);
    }
}

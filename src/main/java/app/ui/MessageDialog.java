package app.ui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Class to display a message within a scrollable region. There are no
 * listeners involved with the dialog since it is typically launched for
 * status purposes. There is a single button that we use for "ok" which
 * is used to close the window.
 *
 */
public class MessageDialog extends Dialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	private Button okButton;
    private TextArea messageArea;

    /**
     * Construct minimalistic message dialog.
     *
     * @param frame   requiring the message.
     * @param title   of the dialog.
     * @param modal   dialog type.
     * @param message contents.
     */
    public MessageDialog(Frame frame, String title, boolean modal, String message) {
        super(frame, title, modal);
        setLayout(new BorderLayout());
        // The single-argument TextArea shows both scrollbars.
        messageArea = new TextArea(message); // Message
        messageArea.setEditable(false);
        Panel panel = new Panel();
        okButton = new Button("Okay");
        okButton.addActionListener(this);
        panel.add(okButton);
        add("Center", messageArea);
        add("South", panel);
        pack();
        // Closing the window hides the dialog the same way the Okay button does.
        addWindowListener(new DialogCloseAdapter(this));
    }

    /**
     * Resize message area.
     *
     * @param rows    fixed number of rows.
     * @param columns width.
     * @param types   of scrollbars (i.e., TextArea.BOTH).
     */
    public void resizeMessageArea(int rows, int columns, int types) {
        String string = messageArea.getText();
        // Scrollbar policy can only be given when a TextArea is built, so the area is replaced and
        // its text carried over.
        remove(messageArea);
        messageArea = new TextArea(string, rows, columns, types);
        messageArea.setEditable(false);
        // Added without a constraint, so BorderLayout puts it in the centre where the old area
        // was.
        add(messageArea);
        validate();
        pack();
    }

    /**
     * Assign contents for the message dialog.
     *
     * @param message contents.
     */
    public void setMessage(String message) {
        messageArea.setText(message);
    }

    /**
     * Overridden method from interface ActionListener; hides the dialog.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // Only hidden, not disposed, so it can be shown again after setMessage.
        setVisible(false);
    }
}

package app.ui;

import com.metaforge.util.Messages;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Dialog with Yes, No and optional Cancel buttons; any of them hides it, and getResult reports
 * which one was pressed.
 */
public class ConfirmDialog extends JDialog implements ActionListener {
    private static final long serialVersionUID = 1L;
    protected final JButton yesButton, noButton, cancelButton;
    /**
     * Starts as JOptionPane.CANCEL_OPTION, so closing the window without a button reads as cancel.
     */
    protected int result = JOptionPane.CANCEL_OPTION;
    protected static final String fontName = "Helvetica";
    protected final JLabel messageLabel;
    protected Font font;

    public ConfirmDialog(Frame parent, String prompt, String title,
	    boolean cancel, boolean modal) {
	this(parent, prompt, title, cancel, modal, null);
    }

    public ConfirmDialog(Frame parent, String prompt, String title,
	    boolean cancel, boolean modal, Image icon[]) {
	super(parent, title, modal);
	setLayout(new BorderLayout(5, 5));
	messageLabel = new JLabel(prompt);
	messageLabel.setHorizontalAlignment(JLabel.CENTER);
	// Default font
	font = new Font(fontName, Font.BOLD, 12);
	messageLabel.setFont(font);
	// Add message label
	add(BorderLayout.CENTER, messageLabel);
	JPanel buttonPanel = new JPanel();
	if (icon != null) {
	    yesButton = new IconButton(icon, Messages.getString("YES"));
	    noButton = new IconButton(icon, Messages.getString("NO"));
	} else {
	    yesButton = new JButton(Messages.getString("YES"));
	    noButton = new JButton(Messages.getString("NO"));
	}
	buttonPanel.add(yesButton);
	buttonPanel.add(noButton);
	if (cancel) {
	    if (icon != null)
		cancelButton = new IconButton(icon, Messages.getString("CANCEL"));
	    else
		cancelButton = new JButton(Messages.getString("CANCEL"));
	    buttonPanel.add(cancelButton);
	    // Focus is requested again in setVisible, since a request made before the dialog is packed
	    // does not take effect.
	    cancelButton.requestFocus();
	    cancelButton.addActionListener(this);
	} else
	    cancelButton = null;
	yesButton.addActionListener(this);
	noButton.addActionListener(this);
	add(BorderLayout.SOUTH, buttonPanel);
	pack();
    }

    /**
     * Sets the message displayed by the dialog box. The dialogs dimensions are
     * adjusted to accommodate the new message.
     * 
     * @param message
     *            The message to be displayed
     */
    public void setMessage(String message) {
	messageLabel.setText(message);
	// Validate before pack so the new label text's size is used.
	validate();
	pack();
    }

    /**
     * Sets the font for the dialog's components.
     * 
     * @param font
     *            The font to use
     */
    @Override
    public void setFont(Font font) {
	this.font = font;
	messageLabel.setFont(this.font);
	super.setFont(font);
    }

    /**
     * @return false
     */
    @Override
    public boolean isResizable() {
	return false;
    }

    @Override
    public void setVisible(boolean b) {
	// cancelButton is null when the dialog was built without a Cancel button. The request comes
	// first, since a modal dialog's setVisible returns only once it is hidden again.
	if (b && null != cancelButton)
	    cancelButton.requestFocus();
	super.setVisible(b);
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
	boolean doHide = false;
	if (ev.getSource() == yesButton) {
	    doHide = true;
	    result = JOptionPane.YES_OPTION;
	} else if (ev.getSource() == noButton) {
	    doHide = true;
	    result = JOptionPane.NO_OPTION;
	} else if (null != cancelButton && ev.getSource() == cancelButton) {
	    doHide = true;
	    result = JOptionPane.CANCEL_OPTION;
	}
	if (doHide)
	    setVisible(false);
    }

    /**
     * @return One of the following values:
     * <UL>
     * <LI><CODE>JOptionPane.YES_OPTION</CODE>
     * <LI><CODE>JOptionPane.NO_OPTION</CODE>
     * <LI><CODE>JOptionPane.CANCEL_OPTION</CODE>
     * </UL>
     */
    public int getResult() {
	// A reused dialog keeps its previous answer until another button is pressed.
	return result;
    }
}

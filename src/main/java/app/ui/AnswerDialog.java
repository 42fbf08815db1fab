/*
 * Shows a message with Yes and No buttons, plus Cancel when allowed, and records which button
 * closed it. The constructor builds the layout and connects every button to actionPerformed, which
 * stores the matching ANSWER_ constant and hides the dialog. For a modal dialog, setVisible(true)
 * returns only after the dialog is hidden, so a caller can read getAnswer right after showing it.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class AnswerDialog extends Dialog implements ActionListener {
    private static final long serialVersionUID = 1L;

    /**
     * Values stored in answer and returned by getAnswer.
     */
    public static final int
            ANSWER_NO = 0,
            ANSWER_YES = 1,
            ANSWER_CANCEL = 2;

    protected final Button yesButton;
    protected final Button noButton;
    protected final Button cancelButton;
    /**
     * Starts as ANSWER_CANCEL and is not reset between showings, so after later showings getAnswer
     * holds whichever button was pressed last.
     */
    protected int answer = ANSWER_CANCEL;
    protected final Label messageLabel;
    protected Font font;

    public AnswerDialog(Frame parent, String message, String title,
            boolean allowCancel, boolean modal) {
        super(parent, title, modal);
        setLayout(new BorderLayout(5, 5));
        messageLabel = new Label(message);
        messageLabel.setAlignment(Label.CENTER);
        font = new Font("Helvetica", Font.BOLD, 12);
        messageLabel.setFont(font);
        add("Center", messageLabel);
        Panel buttonPanel = new Panel();
        buttonPanel.add(yesButton = new Button("Yes"));
        buttonPanel.add(noButton = new Button("No"));
        // Without Cancel the final field is set to null, which is why setVisible and
        // actionPerformed test it before use.
        if (allowCancel) {
            buttonPanel.add(cancelButton = new Button("Cancel"));
            cancelButton.requestFocus();
            cancelButton.addActionListener(this);
        } else {
            cancelButton = null;
        }
        yesButton.addActionListener(this);
        noButton.addActionListener(this);
        add("South", buttonPanel);
        pack();
    }

    public void setMessage(String message) {
        messageLabel.setText(message);
        validate();
        pack();
    }

    /**
     * Keeps the font field and the message label in step with the dialog's own font.
     */
    public void setFont(Font font) {
        this.font = font;
        messageLabel.setFont(this.font);
        super.setFont(font);
    }

    public void setVisible(boolean boolValue) {
        super.setVisible(boolValue);
        if (boolValue) {
            if (null != cancelButton) {
                cancelButton.requestFocus();
            }
        }
    }

    public void actionPerformed(ActionEvent evt) {
        boolean close = true;
        if (evt.getSource() == yesButton) {
            answer = ANSWER_YES;
        } else if (evt.getSource() == noButton) {
            answer = ANSWER_NO;
        } else if (null != cancelButton && evt.getSource() == cancelButton) {
            answer = ANSWER_CANCEL;
        } else {
            // Events from any other source leave the answer unchanged and the dialog open.
            close = false;
        }
        if (close) {
            setVisible(false);
        }
    }

    public int getAnswer() {
        return answer;
    }

    public boolean isResizable() {
        return false;
    }

    /**
     * Demo that shows a modal dialog without Cancel ten times and prints the answer after each
     * showing, then disposes it and exits.
     */
    public static void main(String args[]) {
        AnswerDialog alert = new AnswerDialog(new Frame(), "Do you rule?",
                "Answer now!", false, true);
        for (int i = 0; i < 10; ++i) {
            alert.setVisible(true);
            System.out.println("Response: " + alert.getAnswer());
        }
        alert.dispose();
        System.exit(0);
    }
}

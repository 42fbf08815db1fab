package app.ui;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * This class implements a simple Username/Password Login widgit. The
 * widget notifies its LoginListeners upon successful submit or upon
 * cancel. The username and password rules are simple:
 * <p>
 * <ul>
 * <li> Username is <= MAX_USERNAME_LENGTH and >= MIN_USERNAME_LENGTH. </li>
 * <li> Password is <= MAX_PASSWORD_LENGTH and >= MIN_PASSWORD_LENGTH. </li>
 * </ul>
 *
 * @see LoginListener
 */
public class LoginDialog extends CenteredDialog implements ActionListener {
    private static final long serialVersionUID = 1L;
    /**
     * Minimum password length.
     */
    protected static final int MIN_PASSWORD_LENGTH = 1;
    /**
     * Maximum username length.
     */
    protected static final int MAX_USERNAME_LENGTH = 25;
    /**
     * Minimum username length.
     */
    protected static final int MIN_USERNAME_LENGTH = 2;
    /**
     * Maximum password length.
     */
    protected static final int MAX_PASSWORD_LENGTH = 25;
    /**
     * Button for user submit.
     */
    protected final Button submitButton;
    /**
     * Button for user cancel.
     */
    protected final Button cancelButton;
    /**
     * Text field in which user enters username.
     */
    protected final TextField usernameField;
    /**
     * Password text field.
     */
    protected final TextField passwordField;
    /**
     * Actual username.
     */
    protected String username;
    /**
     * Actual password.
     */
    protected String password;
    /**
     * All login listeners to this.
     */
    protected final Vector<LoginListener> listeners = new Vector<LoginListener>();
    /**
     * True if user pressed cancel; false by default.
     */
    protected boolean cancelled;
    /**
     * Username label.
     */
    protected static final String USERNAME_LABEL = "Username:";
    /**
     * Password label.
     */
    protected static final String PASSWORD_LABEL = "Password:";
    /**
     * Submit label.
     */
    protected static final String SUBMIT_LABEL = "Submit";
    /**
     * Cancel label.
     */
    protected static final String CANCEL_LABEL = "Cancel";
    /**
     * Dialog title label.
     */
    protected static final String TITLE = "Login Required";

    /**
     * Add a login event listener.
     *
     * @param listener listener to add.
     */
    public void addLoginListener(LoginListener listener) {
        listeners.addElement(listener);
    }

    /**
     * Removes a login event listener.
     *
     * @param listener listener to remove.
     */
    public void removeLoginListener(LoginListener listener) {
        listeners.removeElement(listener);
    }

    /**
     * Constructs a modal dialog with the given Frame as the 'Owner'
     *
     * @param frame parent of the modal dialog frame.
     */
    public LoginDialog(Frame frame) {
        this(frame, true);
    }

    /**
     * Constructs a dialog with the given Frame as the 'Owner'
     *
     * @param frame parent of the frame.
     * @param flag  is modal if true.
     */
    public LoginDialog(Frame frame, boolean flag) {
        this(frame, flag, TITLE);
    }

    /**
     * Constructs a dialog with the given Frame as the 'Owner' and the
     * given title
     *
     * @param frame parent of the frame.
     * @param flag  is modal if true.
     * @param title of the dialog.
     */
    public LoginDialog(Frame frame, boolean flag, String title) {
        super(frame, title, flag);
        Label usernameLabel = new Label(USERNAME_LABEL);
        Label passwordLabel = new Label(PASSWORD_LABEL);
        // Columns set the field width only; typing is not limited, and lengths are checked on
        // submit.
        usernameField = new TextField(MAX_USERNAME_LENGTH);
        passwordField = new TextField(MAX_PASSWORD_LENGTH);
        // Masks the text on screen; getText still returns what was typed.
        passwordField.setEchoChar('*');
        submitButton = new Button(SUBMIT_LABEL);
        cancelButton = new Button(CANCEL_LABEL);
        Panel usernamePanel = new Panel();
        usernamePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
        usernamePanel.add(usernameLabel);
        usernamePanel.add(usernameField);
        Panel passwordPanel = new Panel();
        passwordPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
        passwordPanel.add(passwordLabel);
        passwordPanel.add(passwordField);
        Panel buttonPanel = new Panel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(submitButton);
        buttonPanel.add(cancelButton);
        // Three equal rows: username, password, buttons.
        setLayout(new GridLayout(3, 1));
        add(usernamePanel);
        add(passwordPanel);
        add(buttonPanel);
        submitButton.addActionListener(this);
        cancelButton.addActionListener(this);
        // Enter in the password field submits like the Submit button; the username field has no
        // action listener.
        passwordField.addActionListener(this);
        setResizable(false);
        // Sizes the dialog to its components, so it runs after all of them are added.
        pack();
    }

    /**
     * Whether the user cancelled the dialog.
     *
     * @return true if the cancel button was pressed.
     */
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Username field contents.
     *
     * @return input by user.
     */
    public String getUsername() {
        return username;
    }

    /**
     * Password user field contents.
     *
     * @return input by user.
     */
    public String getPassword() {
        return password;
    }

    /**
     * Fills in the fields and submits them as if the submit button was pressed.
     *
     * @param username of user to login.
     * @param password matching this user.
     */
    public void login(String username, String password) {
        this.username = username;
        usernameField.setText(username);
        this.password = password;
        passwordField.setText(password);
        // Goes through the same validation: values out of range leave the dialog open and notify
        // no one. username and password are then re-read from the fields.
        actionPerformed(new ActionEvent(submitButton, ActionEvent.ACTION_PERFORMED, "login"));
    }

    /**
     * Clear all field data.
     */
    public void clearFields() {
        username = "";
        password = "";
        usernameField.setText("");
        passwordField.setText("");
        usernameField.requestFocus();
    }

    /**
     * Overridden method from interface ActionListener; handles submit and
     * cancel actions on the dialog.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == submitButton || event.getSource() == passwordField) {
            username = usernameField.getText();
            password = passwordField.getText();
            // Username 2 to 25 characters, password 1 to 25. Example: "ab" with "x" passes; "a"
            // fails and nothing happens, with no message and no event.
            if (username != null && password != null && username.length() >= MIN_USERNAME_LENGTH && username.length() <= MAX_USERNAME_LENGTH && password.length() >= MIN_PASSWORD_LENGTH
                && password.length() <= MAX_PASSWORD_LENGTH) {
                // Listeners run before the dialog hides, and username and password stay readable
                // after dispose.
                notifyListeners(LoginListener.RESULT_SUBMIT);
                setVisible(false);
                dispose();
            }
        } else if (event.getSource() == cancelButton) {
            // cancelled is set after the listeners run, so isCancelled() returns false inside
            // onResult.
            notifyListeners(LoginListener.RESULT_CANCEL);
            cancelled = true;
            setVisible(false);
            dispose();
        }
    }

    /**
     * Method allowing this class to be visible.
     *
     * @param flag if true, this loginDialog will be displayed.
     */
    @Override
    public void setVisible(boolean flag) {
        if (flag) {
            // Reset on every show so an earlier cancel is not reported again.
            cancelled = false;
            usernameField.requestFocus();
        }
        // Last, because showing a modal dialog blocks until it is hidden.
        super.setVisible(flag);
    }

    /**
     * Notify all login listeners of the result.
     *
     * @param result submit or cancel code.
     */
    protected void notifyListeners(int result) {
        // Locks the Vector, whose own add and remove use the same lock, so other threads wait
        // until the loop ends. A listener that adds or removes login listeners inside onResult
        // makes the iterator throw ConcurrentModificationException.
        synchronized (listeners) {
            for (LoginListener listener : listeners) {
                listener.onResult(this, result);
            }
        }
    }
}

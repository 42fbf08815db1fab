/*
 * Shows a username and password form in three rows and reports the outcome to registered
 * LoginListener2 callbacks. Submit, or Enter in the password field, reads both fields and accepts
 * only a username of 2 to 25 characters and a password of 1 to 25. Accepted input notifies
 * SUBMITTED, then hides and disposes the dialog; input that fails the check leaves it open with no
 * message. Cancel notifies CANCELLED and sets the cancelled flag, which every setVisible(true)
 * clears again. fillAndSubmit drives the same submit path from code.
 */
package app.ui;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Login dialog.
 */
public class LoginDialog2 extends LocatedDialog implements ActionListener
{
	/* ================================= ================================== */

	private static final long serialVersionUID = 1L;

	protected static final int RESULT_CLOSE = 1;
	/**
	 * Used both as the field's column count and as the longest username accepted.
	 */
	protected static final int MAX_USERNAME_LENGTH = 25;
	protected static final int RESULT_RESET = 2;
	/**
	 * Used both as the field's column count and as the longest password accepted.
	 */
	protected static final int MAX_PASSWORD_LENGTH = 25; 

	protected final JButton submitButton;
	protected final JButton cancelButton;

	protected final JTextField usernameField;
	/**
	 * Holds a JPasswordField, so typed characters are masked.
	 */
	protected final JTextField passwordField;

	/**
	 * Copied from the fields on submit, so getUsername and getPassword still work after the dialog
	 * is disposed.
	 */
	protected String username;
	protected String password;

	protected final ArrayList<LoginListener2> listeners = new ArrayList<LoginListener2>();

	
	/**
	 * Set only by the Cancel button.
	 */
	protected boolean cancelled;

	protected static final String USERNAME_LABEL = "Username:";
	protected static final String PASSWORD_LABEL = "Password:";
	protected static final String SUBMIT_LABEL = "Submit";
	protected static final String CANCEL_LABEL = "Cancel";
	protected static final String DEFAULT_TITLE = "Login Required";
	
    /**
     * Register a callback to be notified when the dialog finishes.
     */
    public void addListener( final LoginListener2 toAdd )
    {
        listeners.add( toAdd );
    }

    /**
     * Stop sending events to these callbacks.
     */
    public void removeListener( final LoginListener2 toRemove )
    {
        listeners.remove( toRemove );
    }
	
	
	public LoginDialog2 ( Frame owner )
	{
		// Defaults to a modal dialog.
		this( owner , true );
	}
	
	public LoginDialog2 ( Frame owner , boolean modal )
	{
		this( owner , modal , DEFAULT_TITLE );
	}
	
	public LoginDialog2 ( Frame owner , boolean modal , String title )
	{
		super( owner , title , modal );
		
		final JLabel usernameLabel = new JLabel ( USERNAME_LABEL );
		final JLabel passwordLabel = new JLabel ( PASSWORD_LABEL );

		// The argument sets the visible width only; the length limit is enforced in
		// actionPerformed.
		usernameField = new JTextField ( MAX_USERNAME_LENGTH );
		passwordField = new JPasswordField ( MAX_PASSWORD_LENGTH );

		submitButton = new JButton ( SUBMIT_LABEL );
		cancelButton = new JButton ( CANCEL_LABEL );

		JPanel usernamePanel = new JPanel ();
		usernamePanel.setLayout ( new FlowLayout ( FlowLayout.CENTER , 10 , 10 ) );
		usernamePanel.add ( usernameLabel );
		usernamePanel.add ( usernameField );

		JPanel passwordPanel = new JPanel ();
		passwordPanel.setLayout ( new FlowLayout ( FlowLayout.CENTER , 10 , 10 ) );
		passwordPanel.add ( passwordLabel );
		passwordPanel.add ( passwordField );

		JPanel buttonPanel = new JPanel ();
		buttonPanel.setLayout ( new FlowLayout ( FlowLayout.CENTER ) );
		buttonPanel.add ( submitButton );
		buttonPanel.add ( cancelButton );

		setLayout ( new GridLayout ( 3 , 1 ) );

		add ( usernamePanel );
		add ( passwordPanel );
		add ( buttonPanel );

		submitButton.addActionListener ( this );
		cancelButton.addActionListener ( this );
		// Enter in the password field fires an action event with that field as source, which takes
		// the submit branch.
		passwordField.addActionListener ( this );

		setResizable ( false );
		
		// Sizes the dialog to fit the three rows.
		pack ();
	}	
	
	/* ================================= ================================== */
	
	public void setUsername( String username )
	{
		// Changes only the field; the stored username is set on the next submit.
		usernameField.setText( username );
	}
	
	public boolean isCancelled()
	{
		return cancelled;
	}

	public String getUsername()
	{
		return username;
	}

	public String getPassword()
	{
		return password;
	}

	public void fillAndSubmit ( String username, String password )
	{
		// The stored copies are overwritten again by actionPerformed, which rereads both fields.
		usernameField.setText ( this.username = username );

		passwordField.setText ( this.password = password );

		// The source is submitButton, so the submit branch runs; fillAndSubmit("a", "x") fails the
		// length check and leaves the dialog open.
		actionPerformed (new ActionEvent(this.submitButton, ActionEvent.ACTION_PERFORMED, "login") );
	}
	
	public void reset()
	{
		// Clears both stored values and both fields but leaves the cancelled flag alone.
		username = "";
		usernameField.setText( "" );
		
		password = "";
		passwordField.setText( "" );
		
		usernameField.requestFocus();
	}
	
	/* ================================= ================================== */
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed( ActionEvent inEvent )
	{
		// Sources are matched by identity against this dialog's own components.
		if( inEvent.getSource() == submitButton
		 || inEvent.getSource() == passwordField )
		{
			// get values from input fields

			username = usernameField.getText();
			password = passwordField.getText();

			// For example, "jo" with password "x" passes, while "j" or an empty password does
			// nothing.
			if( username != null
			 && password != null
			 && username.length() >= 2
			 && username.length() <= MAX_USERNAME_LENGTH
			 && password.length() >= 1
			 && password.length() <= MAX_PASSWORD_LENGTH )
			{
				// submit this login request to listeners
				notifyListeners( LoginListener2.SUBMITTED );

				// Listeners were called before this, while the dialog was still visible and
				// getUsername already held the new value.
				setVisible ( false );
				dispose ();
			}
		}
		else if( inEvent.getSource() == cancelButton )
		{
			// cancel login and tell the listeners
			notifyListeners( LoginListener2.CANCELLED );
			// Set after notifying, so during a CANCELLED callback isCancelled still returns its
			// earlier value.
			cancelled = true;
			
			setVisible ( false );
			dispose ();
		}
	}

	public void setVisible ( boolean inVal )
	{
		if( inVal == true )
		{
			// Clearing on each show stops a reused dialog from reporting an earlier cancel.
			this.cancelled = false;
			this.usernameField.requestFocus ();
		}
		super.setVisible ( inVal );
	}

	/* ================================= ================================== */
	/**
	 * Notifies callbacks of the result.
	 * 
	 * @param inResultCode
	 *            Number specifying the action taken
	 */
	protected void notifyListeners( int inResultCode )
	{
		// The list stays locked for the duration of every callback.
		synchronized ( listeners )
		{
			for( LoginListener2 l : listeners )
			{
				l.loginFinished( this, inResultCode );
			}
		}
	}

	/* ================================= ================================== */
}

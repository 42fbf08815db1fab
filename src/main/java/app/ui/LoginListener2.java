package app.ui;

/**
 * Callback for login events.
  */
public interface LoginListener2
{
	/* ================================= ================================== */
    /**
     * The result code for 'username entered'.  
     * @see LoginDialog2#getUsername
     */
	public final static int SUBMITTED = 0 ;

	/**
	 * The result code for 'cancelled'.  
     * @see LoginDialog2#isCancelled
	 */
	public final static int CANCELLED = 1;

	/**
	 * Callback.
	 * 
     * @param inSource The source of the result
     * @param inResultCode Specifies what the user did.
	 * @see #SUBMITTED
	 * @see #CANCELLED
	 */
	public void loginFinished ( LoginDialog2 inSource , int inResultCode );

	/* ================================= ================================== */
} // interface LoginListener2

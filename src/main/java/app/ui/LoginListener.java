package app.ui;

/**
 * This interface is intended to be used by classes interested in receiving
 * user-input results and events from a Login dialog.
 *
 */
public interface LoginListener {
    /**
     * Dialog was submitted.
     */
    int RESULT_SUBMIT = 0;
    /**
     * Dialog was cancelled.
     */
    int RESULT_CANCEL = 1;

    /**
     * Called in response to when the LoginDialog is submitted or cancelled.
     *
     * @param dialog the dialog reporting the result.
     * @param flag   submit or cancel code.
     */
    void onResult(LoginDialog dialog, int flag);
}

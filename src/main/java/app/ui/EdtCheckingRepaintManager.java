package app.ui;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

/**
 * A RepaintManager which reports whenever a component is marked dirty from
 * any thread other than the event-dispatch thread (EDT), and optionally
 * throws an exception.
 *
 */
public class EdtCheckingRepaintManager extends RepaintManager {
    /**
     * Throw an exception when a violation is detected.
     */
    private final boolean throwOnViolation;

    /**
     * When true, all components are checked; when false, only showing
     * components are checked.
     */
    private boolean checking = true;

    /**
     * Constructor calls constructor with default parameter value.
     */
    public EdtCheckingRepaintManager() {
        this(false);
    }

    /**
     * @param throwOnViolation If true, an exception is thrown when a violation
     *        is detected. If the value is false, the stack trace is printed but
     *        no exception is thrown.
     */
    public EdtCheckingRepaintManager(boolean throwOnViolation) {
        this.throwOnViolation = throwOnViolation;
    }

    /**
     * Is the repaint manager checking for improper use of components.
     *
     * @return True if checking for improper use of components
     * @see #setChecking(boolean)
     */
    public boolean isChecking() {
        return checking;
    }

    /**
     * Sets if component checking is on or off.
     *
     * @param checking
     * @see #isChecking()
     */
    public void setChecking(boolean checking) {
        this.checking = checking;
    }

    /**
     * Checks the component then passes the parameter to the super-class.
     */
    @Override
    public synchronized void addInvalidComponent(JComponent jComponent) {
        // The check runs before delegating, so a thrown violation keeps the component from being
        // queued.
        checkComponent(jComponent);
        super.addInvalidComponent(jComponent);
    }

    /**
     * Checks the component then passes the parameter to the super-class.
     */
    @Override
    public synchronized void addDirtyRegion(JComponent jComponent, int x,
            int y, int w, int h) {
        checkComponent(jComponent);
        super.addDirtyRegion(jComponent, x, y, w, h);
    }

    /**
     * Reports a violation for the component if it should be reported.
     *
     * @see #shouldReport(Component)
     */
    protected void checkComponent(Component passedComponent) {
        if (shouldReport(passedComponent)) {
            TabComponentException violation = new TabComponentException(
                    passedComponent);
            //
            // Modify the stack trace so that it is relevant to client code.
            //
            StackTraceElement[] ste = violation.getStackTrace();
            try {
                // Scans from the outermost frame inward, and each Component frame found trims the
                // trace to start there. The last match is the innermost Component frame. An
                // exception keeps the trim made so far.
                for (int i = ste.length - 1; i >= 0; --i) {
                    if (isComponentFrame(ste[i])) {
                        StackTraceElement[] newSTE = new StackTraceElement[ste.length
                                - i];
                        System.arraycopy(ste, i, newSTE, 0, newSTE.length);
                        violation.setStackTrace(newSTE);
                    }
                }
            } catch (Exception x) {
            }
            reportViolation(violation);
        }
    }

    /**
     * Determines whether component checking should be done for the component.
     */
    protected boolean shouldReport(Component c) {
        boolean result = false;
        // Only check if this isn't the event thread
        if (!SwingUtilities.isEventDispatchThread()) {
            // With checking on, every component is checked; with it off, only showing components
            // are.
            if (checking || c.isShowing()) {
                result = true;
                boolean foundRepaint = false;
                boolean foundSwing = false;
                // Index 0 is the innermost frame, so foundSwing only sees Swing frames outside a
                // repaint call. A repaint with no javax.swing caller is not reported.
                for (StackTraceElement ste : new RuntimeException().getStackTrace()) {
                    if (foundRepaint && ste.getClassName().startsWith(
                            "javax.swing.")) {
                        foundSwing = true;
                    }
                    if ("repaint".equals(ste.getMethodName())) {
                        foundRepaint = true;
                    }
                }
                if (foundRepaint && !foundSwing) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Returns true if the element refers to the a Component class or subclass.
     */
    protected boolean isComponentFrame(StackTraceElement element)
            throws ClassNotFoundException {
        // Class.forName can throw for names this loader cannot resolve; checkComponent catches
        // that.
        return Component.class.isAssignableFrom(Class.forName(element
                .getClassName()));
    }

    /**
     * Method printStackTrace() on the passed violation, then throws the
     * violation if (throwOnViolation == true).
     */
    protected void reportViolation(TabComponentException violation) {
        // A violation is always printed. When throwing is enabled, it leaves addDirtyRegion or
        // addInvalidComponent into the calling code.
        violation.printStackTrace();
        if (throwOnViolation) {
            throw violation;
        }
    }
}

/*
 * Tests the dialog classes by building them on throwaway frames, pressing their buttons or calling
 * their submit methods, and then checking the result each dialog holds and whether it was hidden
 * or disposed. Buttons are found by their label, so the tests depend on the English button texts.
 * The Java update test runs the modal dialog on its own thread, polls for its window by title, and
 * sees the outcome through an applet stub built as a dynamic proxy whose context records the URL
 * the dialog asks to show. The remaining tests check the centring modes of four window classes and
 * the progress displays.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The dialogs, centred windows and progress displays. */
class DialogsTest {

    @AfterEach
    void close() {
        Ui.disposeAll();
    }

    /**
     * Returns the first AWT Button with exactly this label anywhere under the container, or null,
     * which lets a test check that a button is absent.
     */
    private static Button button(java.awt.Container container, String label) {
        for (Button button : Ui.all(container, Button.class)) {
            if (label.equals(button.getLabel())) {
                return button;
            }
        }
        return null;
    }

    @Test
    void answerDialogButtonsSetTheAnswerAndHide() {
        // With the last argument false, setVisible returns at once, so the test can press buttons
        // after showing the dialog.
        AnswerDialog dialog = new AnswerDialog(new Frame(), "Sure?", "Question", true, false);
        // Before any press the answer reads as cancel, so closing without answering counts as
        // cancel.
        assertEquals(AnswerDialog.ANSWER_CANCEL, dialog.getAnswer());
        dialog.setVisible(true);
        Ui.press(button(dialog, "Yes"));
        assertEquals(AnswerDialog.ANSWER_YES, dialog.getAnswer());
        assertFalse(dialog.isVisible());
        // The buttons still work after the dialog is hidden, so one dialog serves every answer.
        Ui.press(button(dialog, "No"));
        assertEquals(AnswerDialog.ANSWER_NO, dialog.getAnswer());
        Ui.press(button(dialog, "Cancel"));
        assertEquals(AnswerDialog.ANSWER_CANCEL, dialog.getAnswer());
        // With the fourth argument false, no Cancel button is built.
        assertNull(button(new AnswerDialog(new Frame(), "Sure?", "Question", false, false), "Cancel"));
    }

    @Test
    void confirmDialogLabelsItsButtonsFromTheBundle() {
        // Labels come from a resource bundle; the test expects Yes, No and Cancel, in that order.
        ConfirmDialog dialog = new ConfirmDialog(new Frame(), "Sure?", "Question", true, false);
        List<String> labels = new ArrayList<>();
        for (JButton button : Ui.all(dialog.getContentPane(), JButton.class)) {
            labels.add(button.getText());
        }
        assertEquals(List.of("Yes", "No", "Cancel"), labels);
        assertEquals(JOptionPane.CANCEL_OPTION, dialog.getResult());
        dialog.setVisible(true);
        // doClick runs the action before it returns, so the result can be read right after.
        dialog.yesButton.doClick();
        assertEquals(JOptionPane.YES_OPTION, dialog.getResult());
        assertFalse(dialog.isVisible());
        dialog.noButton.doClick();
        assertEquals(JOptionPane.NO_OPTION, dialog.getResult());
        dialog.cancelButton.doClick();
        assertEquals(JOptionPane.CANCEL_OPTION, dialog.getResult());
    }

    @Test
    void messageDialogShowsTheMessageAndHides() {
        MessageDialog dialog = new MessageDialog(new Frame(), "Note", false, "all done");
        dialog.setVisible(true);
        Ui.press(button(dialog, "Okay"));
        assertFalse(dialog.isVisible());
        dialog.setVisible(true);
        // Closing the window from its frame must hide it, just as the button does.
        dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        assertFalse(dialog.isVisible());
        dialog.setMessage("changed");
        // After the resize there must still be exactly one text area, holding the latest message
        // and the requested scrollbar setting.
        dialog.resizeMessageArea(3, 20, TextArea.SCROLLBARS_NONE);
        List<TextArea> areas = Ui.all(dialog, TextArea.class);
        assertEquals(1, areas.size());
        assertEquals("changed", areas.get(0).getText());
        assertEquals(TextArea.SCROLLBARS_NONE, areas.get(0).getScrollbarVisibility());
    }

    @Test
    void loginDialogChecksLengthsAndReportsToListeners() {
        LoginDialog dialog = new LoginDialog(new Frame(), false);
        List<String> results = new ArrayList<>();
        dialog.addLoginListener((source, flag) -> results.add(flag + " " + source.getUsername() + "/" + source.getPassword()));
        dialog.setVisible(true);
        // A one-letter name and a 26-character password are both outside the accepted lengths;
        // neither reaches the listener or closes the dialog.
        dialog.login("a", "secret");
        dialog.login("bob", "abcdefghijklmnopqrstuvwxyz");
        assertEquals(List.of(), results, "too short a name and too long a password are refused");
        assertTrue(dialog.isVisible());
        // A valid pair fires RESULT_SUBMIT once and disposes the dialog rather than only hiding
        // it.
        dialog.login("bob", "secret");
        assertEquals(List.of(LoginListener.RESULT_SUBMIT + " bob/secret"), results);
        assertFalse(dialog.isDisplayable());

        LoginDialog cancelled = new LoginDialog(new Frame(), false);
        cancelled.addLoginListener((source, flag) -> results.add("cancel " + flag));
        cancelled.setVisible(true);
        // Cancel sets the cancelled flag and reports RESULT_CANCEL, which becomes the second entry
        // of the shared list.
        Ui.press(button(cancelled, "Cancel"));
        assertTrue(cancelled.isCancelled());
        assertEquals("cancel " + LoginListener.RESULT_CANCEL, results.get(1));
    }

    @Test
    void loginDialog2ChecksLengthsAndReportsToListeners() {
        // The same checks for the second login dialog, whose listener takes a code; here a
        // successful submit is checked through isVisible.
        LoginDialog2 dialog = new LoginDialog2(new Frame(), false);
        List<String> results = new ArrayList<>();
        dialog.addListener((source, code) -> results.add(code + " " + source.getUsername()));
        dialog.setVisible(true);
        dialog.fillAndSubmit("a", "secret");
        dialog.fillAndSubmit("bob", "abcdefghijklmnopqrstuvwxyz");
        assertEquals(List.of(), results);
        dialog.fillAndSubmit("bob", "secret");
        assertEquals(List.of(LoginListener2.SUBMITTED + " bob"), results);
        assertFalse(dialog.isVisible());

        LoginDialog2 cancelled = new LoginDialog2(new Frame(), false);
        cancelled.addListener((source, code) -> results.add("cancel " + code));
        cancelled.setVisible(true);
        cancelled.cancelButton.doClick();
        assertTrue(cancelled.isCancelled());
        assertEquals("cancel " + LoginListener2.CANCELLED, results.get(1));
    }

    @Test
    void javaUpdateDialogOpensTheDownloadPageThroughTheApplet() throws Exception {
        // Completed by the fake applet context with the URL the dialog asks it to show.
        CompletableFuture<URL> shown = new CompletableFuture<>();
        AppletContext context = Ui.appletContext(shown);
        Applet applet = new Applet();
        // The stub answers getAppletContext with the fake context and returns null for every other
        // method.
        applet.setStub((AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {AppletStub.class},
                (proxy, method, args) -> method.getName().equals("getAppletContext") ? context : null));

        new JavaUpdateDialog(new Frame(), "1.6.0_45", false, applet); // older: not shown, returns at once
        assertNull(Ui.window("Java Update Recommended"));
        // A modal dialog blocks its caller until it closes, so it is built on another thread while
        // this one finds and presses its button.
        Thread modal = new Thread(() -> new JavaUpdateDialog(new Frame(), "99.0.0", true, applet));
        modal.start();
        Window dialog = null;
        // Polls every 50 ms, for about 5 seconds at most, for the window with that title.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            dialog = Ui.window("Java Update Required!");
        }
        Ui.press(button((java.awt.Container) dialog, "Update!"));
        assertEquals(new URL("http://java.com/java/download/"), shown.get(5, TimeUnit.SECONDS));
        // Pressing the button is expected to close the dialog and let the modal thread finish.
        modal.join(5000);
        assertFalse(modal.isAlive());
    }

    /**
     * The top-left corner that puts the window in the middle of the screen, using integer halves.
     */
    private static Point centre(Window window) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        return new Point((screen.width - window.getWidth()) / 2, (screen.height - window.getHeight()) / 2);
    }

    /** The four windows in the centring mode, or else in the mode that centres only an unplaced one. */
    private static Window[] windows(boolean always) {
        return always ? new Window[] {new CenteredFrame("a"), new CenteredFrame2("b"),
            new CenteredDialog(new Frame(), "c", false), new LocatedDialog(new Frame(), "d", false)}
            : new Window[] {new CenteredFrame("a", CenteredFrame.POSITION_AS_IS),
                new CenteredFrame2("b", CenteredFrame2.CENTER_IF_UNPLACED),
                new CenteredDialog(new Frame(), "c", false, CenteredDialog.POSITION_AS_IS),
                new LocatedDialog(new Frame(), "d", false, LocatedDialog.LOCATION_TOP_LEFT)};
    }

    @Test
    void windowsAreCentredPerMode() {
        Window[] always = windows(true);
        Window[] placed = windows(false);
        // Two lists of the same kind: one gets an explicit position, the other only a size, so it
        // stays at 0,0.
        Window[] unplaced = windows(false);
        for (int i = 0; i < always.length; i++) {
            // The bounds are set before showing; in the centring mode the position 10,20 must be
            // replaced.
            always[i].setBounds(10, 20, 200, 100);
            always[i].setVisible(true);
            assertEquals(centre(always[i]), always[i].getLocation(), always[i].getClass().getSimpleName());
            placed[i].setBounds(10, 20, 200, 100);
            placed[i].setVisible(true);
            assertEquals(new Point(10, 20), placed[i].getLocation(), "placed: kept");
            unplaced[i].setSize(200, 100);
            unplaced[i].setVisible(true);
            assertEquals(centre(unplaced[i]), unplaced[i].getLocation(), "at 0,0: centred");
        }
    }

    @Test
    void progressIndicatorCountsAndPaintsItsBar() {
        ProgressIndicator bar = new ProgressIndicator(200);
        // 33.3 percent of 200 is 66.6, truncated to 66; 150 percent is clamped to the maximum of
        // 200.
        bar.setPercent(33.3);
        assertEquals(66, bar.getValue());
        bar.setPercent(150);
        assertEquals(200, bar.getValue());
        // From 198, advance adds all 5 and reaches 203, past the maximum; once at or above it,
        // advance and increment leave 203, while decrement still subtracts one.
        bar.setValue(198);
        assertEquals(203, bar.advance(5), "adds the whole amount while below the maximum");
        assertEquals(203, bar.advance(5));
        assertEquals(203, bar.increment());
        assertEquals(202, bar.decrement());

        // A maximum of 100 at value 30, with the border and the percent text off, so only the bar
        // is painted.
        ProgressIndicator painted = new ProgressIndicator(100, 30);
        painted.setShowBorder(false);
        painted.setShowPercent(false);
        painted.setSize(204, 20);
        java.awt.image.BufferedImage screen = Ui.paint(painted);
        int fill = painted.getBarColor().getRGB();
        // Width 204 less 2 pixels on each side leaves 200, and 30 percent of that is 60 pixels,
        // covering x 2 through 61.
        assertEquals(fill, screen.getRGB(61, 10), "60 pixels from x 2");
        assertEquals(painted.getBackground().getRGB(), screen.getRGB(62, 10));

        ProgressWindow window = new ProgressWindow(new Frame(), "Header", "Footer");
        List<String> texts = new ArrayList<>();
        // Labels are gathered in container order, which puts the footer before the header.
        for (javax.swing.JLabel label : Ui.all(window.getContentPane(), javax.swing.JLabel.class)) {
            texts.add(label.getText());
        }
        assertEquals(List.of("Footer", "Header"), texts);
        window.setHeaderText("Next");
        // Changing the header keeps three components in the content pane, so the existing labels
        // are updated in place.
        assertEquals(3, window.getContentPane().getComponentCount(), "labels reused");
    }
}

/*
 * Tests the Swing ScrollingTextPanel and the AWT TextPanel2 through the TextPanel painter they
 * share: appending coloured and wrapped lines, line limits, scrollbar position, mouse-wheel
 * scrolling, registered words drawn as images, link styles, opening links through an applet
 * context, and the two chat demos' main methods. Most tests size and lay out a panel by hand,
 * without showing it, so that wrapping has a real width. They then check line counts, text,
 * scrollbar values or painted pixels through the Ui helpers. Every window is disposed after each
 * test.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JScrollBar;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The text panels over the TextPanel layer. */
class TextPanelsTest {

    @AfterEach
    void close() {
        // Windows opened by the demo main methods would otherwise stay showing, and Ui.window,
        // which finds windows by title, could return a leftover frame in a later test.
        Ui.disposeAll();
    }

    /** A ScrollingTextPanel laid out at 220 x 62: four visible lines. */
    private static ScrollingTextPanel swingPanel() {
        // The panel is never shown, so setSize and doLayout give its children a real size; without
        // them nothing has a width to wrap or scroll against.
        ScrollingTextPanel panel = new ScrollingTextPanel(new Dimension(200, 62));
        panel.setSize(220, 62);
        panel.doLayout();
        return panel;
    }

    @Test
    void scrollingTextPanelAppendsWrapsLimitsAndScrolls() throws Exception {
        ScrollingTextPanel panel = swingPanel();
        JScrollBar bar = Ui.find(panel, JScrollBar.class);
        panel.appendWithColor("red line", Color.red);
        // Red pixels in the painted image show that the colour given to appendWithColor reached
        // the drawing.
        assertTrue(Ui.contains(Ui.paint(panel), Color.red));
        panel.appendText("a long line of many words that cannot fit into two hundred pixels at all");
        assertTrue(panel.getLineCount() >= 3, "long line wrapped");
        // Each appended line comes back from getText followed by a space and a newline, as the
        // later exact-text assertions also show.
        assertTrue(panel.getText().startsWith("red line \na long line"));

        for (int i = 1; i <= 8; i++) {
            panel.appendText("line " + i);
        }
        // The bar's value is the first visible line, so with four visible lines it sits at
        // lineCount - 4; if the long line took three lines, there are 1 + 3 + 8 = 12 lines and the
        // value is 8.
        assertEquals(panel.getLineCount() - 4, bar.getValue(), "scrolled to the newest line");
        assertEquals(panel.getLineCount(), bar.getMaximum());
        int value = bar.getValue();
        // A wheel rotation of 1 asks to scroll down, and at the last page the value must not move;
        // the painter's scrollOffset has to follow the bar.
        panel.dispatchEvent(new MouseWheelEvent(panel, MouseEvent.MOUSE_WHEEL, 0, 0, 5, 5, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 1));
        assertEquals(value, bar.getValue(), "no scrolling past the last page");
        assertEquals(value, Ui.find(panel, SizedImageLabel.class).getPainter().scrollOffset);
        // A rotation of -1 moves up exactly one line, even though the event's scroll amount is 3.
        panel.dispatchEvent(new MouseWheelEvent(panel, MouseEvent.MOUSE_WHEEL, 0, 0, 5, 5, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, -1));
        assertEquals(value - 1, bar.getValue(), "one line per wheel move");

        panel.setCapacity(5);
        assertEquals(5, panel.getLineCount());
        assertEquals("line 4 \nline 5 \nline 6 \nline 7 \nline 8 \n", panel.getText());
        panel.appendText("line 9");
        assertEquals(1, bar.getValue(), "the last lines in view after a lowered limit");
    }

    @Test
    void textPanel2AppendsLimitsAndScrolls() {
        // The first argument is the capacity, as the constructor test below shows; with 0 here all
        // six appended lines are still kept.
        TextPanel2 panel = new TextPanel2(0, null, new Dimension(200, 62));
        panel.setSize(220, 62);
        panel.doLayout();
        Scrollbar bar = Ui.find(panel, Scrollbar.class);
        for (int i = 1; i <= 6; i++) {
            panel.appendColored("line " + i, Color.blue);
        }
        assertEquals(6, panel.getLineCount());
        // Six lines with four visible rows puts the bar at 6 - 4 = 2.
        assertEquals(2, bar.getValue(), "scrolled to the newest line");
        panel.setLineLimit(3);
        panel.appendColored("line 7", Color.blue);
        assertEquals("line 5 \nline 6 \nline 7 \n", panel.getText());
        // Three lines fit in four rows, so the view goes back to offset 0.
        assertEquals(0, panel.textView.getLayer().scrollOffset, "the view back at the top");
        panel.appendLine("only");
        // Unlike appendColored, appendLine leaves only its own line in the text, as the assertion
        // shows.
        assertEquals("only \n", panel.getText());
    }

    @Test
    void capacityGivenToTheConstructorIsKept() {
        ScrollingTextPanel swing = new ScrollingTextPanel(2, null, new Dimension(200, 62));
        TextPanel2 awt = new TextPanel2(3, null, new Dimension(200, 62));
        // Both panels are laid out through their common Container type.
        for (java.awt.Container panel : new java.awt.Container[] {swing, awt}) {
            panel.setSize(220, 62);
            panel.doLayout();
        }
        for (int i = 1; i <= 6; i++) {
            swing.appendText("line " + i);
            awt.appendText("line " + i);
        }
        assertEquals(2, swing.getLineCount());
        assertEquals(3, awt.getLineCount());
        // With no style set, the painter's link style is LINK_PLAIN.
        assertEquals(TextPanel.LINK_PLAIN, Ui.find(swing, SizedImageLabel.class).getPainter().linkStyle);
    }

    @Test
    void textPanel2DrawsTextAfterItIsEnlarged() throws Exception {
        // The frame is built, packed, enlarged and painted in a single event-thread task.
        Ui.edt(() -> {
            TextPanel2 panel = new TextPanel2(0, null, new Dimension(200, 62));
            Frame frame = new Frame();
            frame.add(panel);
            frame.pack();
            // The view is painted once at the packed, small size before the frame is enlarged.
            Ui.paint(panel.textView);
            frame.setSize(400, 300);
            frame.validate();
            for (int i = 1; i <= 20; i++) {
                panel.appendColored("line " + i, Color.blue);
            }
            // The region from y = 100 to y = 200 lies below the 62-pixel height the view had when
            // packed, so blue there shows that drawing uses the enlarged size.
            assertTrue(Ui.contains(Ui.paint(panel.textView).getSubimage(0, 100, 100, 100), Color.blue));
        });
    }

    @Test
    void wrappedLinesAndImageWordsStayInsideTheView() {
        // Image words are registered statically on TextPanel, so a registration stays in effect
        // for later tests.
        TextPanel.addImage(":sq:", Ui.image(14, 14, Color.magenta));
        ScrollingTextPanel panel = new ScrollingTextPanel(new Dimension(200, 400));
        panel.setSize(220, 400);
        panel.doLayout();
        // The three appends cover a sentence that must wrap, a single word wider than the view,
        // and 23 image words in a row.
        panel.appendText("lanterns beside a quiet river under the evening sky lanterns beside a quiet river under the sky");
        panel.appendText("averyveryveryverylongwordthatcannotpossiblyfitintotwohundredpixels then more words after it, and then a few more");
        panel.appendText(String.join(" ", java.util.Collections.nCopies(23, ":sq:")));
        SizedImageLabel label = Ui.find(panel, SizedImageLabel.class);
        java.awt.image.BufferedImage wide = Ui.image(600, 400, Color.white);
        // Painting into a 600-pixel-wide image means any ink beyond the label's width is kept in
        // the image rather than cut off.
        label.getPainter().paint(wide.getGraphics());
        int right = 0, images = 0;
        for (int x = 0; x < 600; x++) {
            for (int y = 0; y < 400; y++) {
                // right ends as the largest x of any non-white pixel.
                right = wide.getRGB(x, y) != Color.white.getRGB() ? x : right;
                images += wide.getRGB(x, y) == Color.magenta.getRGB() ? 1 : 0;
            }
        }
        assertTrue(right < label.getWidth(), right + " past " + label.getWidth());
        // Each 14 x 14 image drawn whole and without overlap gives 23 x 14 x 14 = 4508 magenta
        // pixels; a clipped or overlapping image would lower the count.
        assertEquals(23 * 14 * 14, images, "every image word drawn as its image");
    }

    @Test
    void linksInARowStayInsideTheView() {
        ScrollingTextPanel panel = new ScrollingTextPanel(new Dimension(200, 100));
        SizedImageLabel label = Ui.find(panel, SizedImageLabel.class);
        // Sweeping every width from 180 to 239 moves the wrap point across each of the links.
        for (int width = 180; width < 240; width++) {
            panel.setSize(width, 100);
            panel.doLayout();
            // The panel is never cleared, so each width adds another row of links and re-wraps the
            // earlier ones.
            panel.appendText("http://a.io http://b.io http://xy.io http://in.io http://w.io http://mm.io");
            java.awt.image.BufferedImage wide = Ui.image(600, 100, Color.white);
            label.getPainter().paint(wide.getGraphics());
            // Every pixel from the label's width to x = 599 must still be white.
            for (int x = label.getWidth(); x < 600; x++) {
                for (int y = 0; y < 100; y++) {
                    assertEquals(Color.white.getRGB(), wide.getRGB(x, y), "ink at " + x + " past " + label.getWidth());
                }
            }
        }
    }

    @Test
    void aMessageStartingWithATooWideWordMovesTheViewByItsLines() {
        ScrollingTextPanel panel = swingPanel();
        JScrollBar bar = Ui.find(panel, JScrollBar.class);
        for (int i = 1; i <= 12; i++) {
            // Twelve one-line messages with four visible rows leave the bar at 8, and one wheel
            // move up brings it to 7.
            panel.appendText("line " + i);
        }
        panel.dispatchEvent(new MouseWheelEvent(panel, MouseEvent.MOUSE_WHEEL, 0, 0, 5, 5, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, -1));
        panel.appendText("averyveryveryverylongwordthatcannotpossiblyfitintotwohundredpixels end");
        // The expected value is 7 plus the lines the new message added; if the over-wide word
        // makes it two lines, there are 14 lines and the value is 9.
        assertEquals(7 + panel.getLineCount() - 12, bar.getValue());
    }

    @Test
    void registeredWordsAreDrawnAsImages() throws Exception {
        // Images are registered in three ways: one word, a map, and a group whose names share one
        // image, so :navy: is drawn with the blue image.
        TextPanel.addImage(":red:", Ui.image(10, 10, Color.red));
        HashMap<String, java.awt.Image> map = new HashMap<>();
        map.put(":green:", Ui.image(10, 10, Color.green));
        TextPanel.addImages(map);
        TextPanel.addImageGroups(new String[][] {{":blue:", ":navy:"}}, new java.awt.Image[] {Ui.image(10, 10, Color.blue)});
        ScrollingTextPanel panel = swingPanel();
        panel.appendText("a :red: b :green: c :navy:");
        java.awt.image.BufferedImage painted = Ui.paint(panel);
        assertTrue(Ui.contains(painted, Color.red));
        assertTrue(Ui.contains(painted, Color.green));
        assertTrue(Ui.contains(painted, Color.blue));
    }

    @Test
    void pressOnALinkOpensItThroughTheAppletContext() throws Exception {
        // The proxy applet context completes this future when showDocument is called.
        CompletableFuture<URL> opened = new CompletableFuture<>();
        ScrollingTextPanel panel = swingPanel();
        panel.setAppletContext(Ui.appletContext(opened));
        panel.appendText("http://example.com/page");
        SizedImageLabel label = Ui.find(panel, SizedImageLabel.class);
        // A press at (10, 8) falls on the link on the first line.
        Ui.send(label, MouseEvent.MOUSE_PRESSED, 10, 8);
        // The timed get makes a missing call fail after five seconds instead of hanging.
        assertEquals(new URL("http://example.com/page"), opened.get(5, TimeUnit.SECONDS));
    }

    @Test
    void linksAreUnderlinedInTheirStyleAndOpenInEach() throws Exception {
        ScrollingTextPanel panel = swingPanel();
        SizedImageLabel label = Ui.find(panel, SizedImageLabel.class);
        TextPanel painter = label.getPainter();
        // For each style, the text is cleared and redrawn the same way, so only the style differs
        // between runs.
        for (int style : new int[] {TextPanel.LINK_PLAIN, TextPanel.LINK_UNDERLINE}) {
            painter.setLinkStyle(style);
            painter.clear();
            panel.appendWithColor("http://a.io after", Color.red);
            java.awt.image.BufferedImage screen = Ui.image(220, 62, Color.white);
            painter.paint(screen.getGraphics());
            int longest = 0;
            for (int y = 0; y < 62; y++) {
                // run counts consecutive blue pixels along a row; an underline gives a run longer
                // than 20 pixels, which link glyphs alone do not reach in either style.
                for (int x = 0, run = 0; x < 220; x++) {
                    run = screen.getRGB(x, y) == Color.blue.getRGB() ? run + 1 : 0;
                    longest = Math.max(longest, run);
                }
            }
            assertEquals(style == TextPanel.LINK_UNDERLINE, longest > 20, "underlined in style " + style);
            // Red after the link shows that the link's colour does not carry over to the rest of
            // the message.
            assertTrue(Ui.contains(screen, Color.red), "the text after the link keeps its colour");
        }
        CompletableFuture<URL> opened = new CompletableFuture<>();
        panel.setAppletContext(Ui.appletContext(opened));
        Ui.send(label, MouseEvent.MOUSE_PRESSED, 10, 8);
        assertEquals(new URL("http://a.io"), opened.get(5, TimeUnit.SECONDS), "an underlined link opens too");
    }

    /** Sends a line as the text field's Enter does. */
    private static void enter(java.awt.Component field, String line) {
        // The field's text is set, then each action listener is called with the line as its
        // command, which needs no window focus or key events.
        ActionListener[] listeners;
        // Both the AWT TextField and the Swing JTextField are handled, since the two demos use
        // different field types.
        if (field instanceof TextField) {
            ((TextField) field).setText(line);
            listeners = ((TextField) field).getActionListeners();
        } else {
            ((JTextField) field).setText(line);
            listeners = ((JTextField) field).getActionListeners();
        }
        for (ActionListener listener : listeners) {
            listener.actionPerformed(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, line));
        }
    }

    @Test
    void awtChatDemoAppendsEachEnteredLine() throws Exception {
        // main opens the AWT demo window, which is then found by its title.
        TextPanel2.main(new String[0]);
        Ui.edt(() -> { // in one event, so the window's own configure events can't shrink it meanwhile
            Frame frame = (Frame) Ui.window("Test - AWT");
            frame.setSize(400, 300); // the user enlarges the small window
            frame.validate();
            TextPanel2 panel = Ui.find(frame, TextPanel2.class);
            TextField field = Ui.find(frame, TextField.class);
            enter(field, "hello there");
            assertEquals("hello there \n", panel.getText());
            // After sending, the demo empties the field.
            assertEquals("", field.getText());
        });
    }

    @Test
    void swingChatDemoAppendsLinesAndCyclesTheBackground() throws Exception {
        // The Swing demo is built on the event thread, and it is looked up in a second task.
        Ui.edt(() -> ScrollingTextPanel.main(new String[0]));
        Ui.edt(() -> {
            javax.swing.JFrame frame = (javax.swing.JFrame) Ui.window("Test - Swing");
            frame.setSize(400, 300);
            frame.validate();
            ScrollingTextPanel panel = Ui.find(frame.getContentPane(), ScrollingTextPanel.class);
            JTextField field = Ui.find(frame.getContentPane(), JTextField.class);
            Color before = panel.getBackground();
            enter(field, "hello");
            // An empty Enter adds no line, but the background check below shows that it still
            // moves the background on.
            enter(field, "");
            assertEquals("hello \n", panel.getText());
            assertFalse(before.equals(panel.getBackground()));
            // The background reaches this exact colour after the two entries.
            assertEquals(new Color(250, 233, 233), panel.getBackground());
        });
    }
}

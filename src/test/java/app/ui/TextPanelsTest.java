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

/** J1, J2, J7, J8, J9: the text panels over the TextPanel layer. */
class TextPanelsTest {

    @AfterEach
    void close() {
        Ui.disposeAll();
    }

    /** A ScrollingTextPanel laid out at 220 x 62: four visible lines. */
    private static ScrollingTextPanel swingPanel() {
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
        assertTrue(Ui.contains(Ui.paint(panel), Color.red));
        panel.appendText("a long line of many words that cannot fit into two hundred pixels at all");
        assertTrue(panel.getLineCount() >= 3, "long line wrapped");
        assertTrue(panel.getText().startsWith("red line \na long line"));

        for (int i = 1; i <= 8; i++) {
            panel.appendText("line " + i);
        }
        assertEquals(panel.getLineCount() - 4, bar.getValue(), "scrolled to the newest line");
        assertEquals(panel.getLineCount(), bar.getMaximum());
        int value = bar.getValue();
        panel.dispatchEvent(new MouseWheelEvent(panel, MouseEvent.MOUSE_WHEEL, 0, 0, 5, 5, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, -1));
        assertEquals(value - 1, bar.getValue(), "one line per wheel move");

        panel.setCapacity(5);
        assertEquals(5, panel.getLineCount());
        assertEquals("line 4 \nline 5 \nline 6 \nline 7 \nline 8 \n", panel.getText());
    }

    @Test
    void textPanel2AppendsLimitsAndScrolls() {
        TextPanel2 panel = new TextPanel2(0, null, new Dimension(200, 62));
        panel.setSize(220, 62);
        panel.doLayout();
        Scrollbar bar = Ui.find(panel, Scrollbar.class);
        for (int i = 1; i <= 6; i++) {
            panel.appendColored("line " + i, Color.blue);
        }
        assertEquals(6, panel.getLineCount());
        assertEquals(2, bar.getValue(), "scrolled to the newest line");
        panel.setLineLimit(3);
        assertEquals("line 4 \nline 5 \nline 6 \n", panel.getText());
        panel.appendLine("only");
        assertEquals("only \n", panel.getText());
    }

    @Test
    void registeredWordsAreDrawnAsImages() throws Exception {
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
        CompletableFuture<URL> opened = new CompletableFuture<>();
        ScrollingTextPanel panel = swingPanel();
        panel.setAppletContext(Ui.appletContext(opened));
        panel.appendText("http://example.com/page");
        SizedImageLabel label = Ui.find(panel, SizedImageLabel.class);
        Ui.send(label, MouseEvent.MOUSE_PRESSED, 10, 8);
        assertEquals(new URL("http://example.com/page"), opened.get(5, TimeUnit.SECONDS));
    }

    /** Sends a line as the text field's Enter does. */
    private static void enter(java.awt.Component field, String line) {
        ActionListener[] listeners;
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
        TextPanel2.main(new String[0]);
        Ui.edt(() -> { // in one event, so the window's own configure events can't shrink it meanwhile
            Frame frame = (Frame) Ui.window("Test - AWT");
            frame.setSize(400, 300); // the user enlarges the small window
            frame.validate();
            TextPanel2 panel = Ui.find(frame, TextPanel2.class);
            TextField field = Ui.find(frame, TextField.class);
            enter(field, "hello there");
            assertEquals("hello there \n", panel.getText());
            assertEquals("", field.getText());
        });
    }

    @Test
    void swingChatDemoAppendsLinesAndCyclesTheBackground() throws Exception {
        Ui.edt(() -> ScrollingTextPanel.main(new String[0]));
        Ui.edt(() -> {
            javax.swing.JFrame frame = (javax.swing.JFrame) Ui.window("Test - Swing");
            frame.setSize(400, 300);
            frame.validate();
            ScrollingTextPanel panel = Ui.find(frame.getContentPane(), ScrollingTextPanel.class);
            JTextField field = Ui.find(frame.getContentPane(), JTextField.class);
            Color before = panel.getBackground();
            enter(field, "hello");
            enter(field, "");
            assertEquals("hello \n", panel.getText());
            assertFalse(before.equals(panel.getBackground()));
            assertEquals(new Color(250, 233, 233), panel.getBackground());
        });
    }
}

/*
 * Tests the labels, size-constrained panels, the line graph, the needle polygon and the repaint
 * manager that checks threading. Most checks compare preferred sizes against FontMetrics, or paint
 * into images and sample pixels. Tests that show windows rely on the AfterEach hook to dispose
 * them, and work that must not race the event thread is wrapped in Ui.edt. The repaint test swaps
 * the RepaintManager, which is shared by all components, and restores the previous one in a
 * finally block so that a failure can't leave the checking manager in place for later tests.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.RepaintManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Labels, panels, the line graph, the needle and the repaint checker. */
class ControlsTest {

    @AfterEach
    void close() {
        // Runs after every test, so windows opened by one test don't outlive it.
        Ui.disposeAll();
    }

    @Test
    void multiLineLabelSplitsLinesAndSizesToThem() {
        // The 10 and 5 act as horizontal and vertical margins: the expected size adds twice each,
        // 20 to the widest line's width and 10 to the two line heights.
        MultiLineLabel label = new MultiLineLabel("first\n\nsecond line", 10, 5);
        Font font = new Font(Font.DIALOG, Font.PLAIN, 12);
        label.setFont(font);
        // Uses metrics from the same font the label uses, so the expected widths match exactly.
        FontMetrics metrics = label.getFontMetrics(font);
        assertEquals(2, label.lineCount, "blank lines dropped");
        // The width comes from the wider line, second line, not from the first.
        assertEquals(new Dimension(metrics.stringWidth("second line") + 20, 2 * metrics.getHeight() + 10),
                label.getPreferredSize());
        // Replacing the text recomputes the size from the new single line.
        label.setText("one");
        assertEquals(metrics.stringWidth("one") + 20, label.getPreferredSize().width);
    }

    @Test
    void multiLineLabelTakesTextBeforeItHasAFont() {
        // setText is called before any font is set on the label, and it must still split the text
        // into lines.
        MultiLineLabel label = new MultiLineLabel("a");
        label.setText("first\nsecond");
        assertEquals(2, label.lineCount);
    }

    @Test
    void shadowLabelDrawsItsShadowOnlyWhileHovered() {
        // Built with false, the label draws no shadow until the hover handler turns it on.
        ShadowLabel label = new ShadowLabel(false);
        label.setShadowColor(Color.red);
        label.setShadowOffsetX(3);
        label.setFont(new Font(Font.DIALOG, Font.BOLD, 20));
        label.setForeground(Color.black);
        label.setText("Shadow");
        // The extra 4 pixels each way leave room for the shadow, which sits 3 pixels to the right
        // of the text.
        label.setSize(label.getPreferredSize().width + 4, label.getPreferredSize().height + 4);
        label.addMouseListener(new HoverShadowHandler(label));
        // Black text on a light background never passes the red test, so any strongly red pixel
        // means the shadow was drawn.
        assertFalse(reddish(Ui.paint(label)));
        Ui.send(label, java.awt.event.MouseEvent.MOUSE_ENTERED, 3, 3);
        assertTrue(reddish(Ui.paint(label)));
        Ui.send(label, java.awt.event.MouseEvent.MOUSE_EXITED, 3, 3);
        assertFalse(reddish(Ui.paint(label)));
    }

    @Test
    void shownShadowLabelStopsRepaintingWhenIdle() throws Exception {
        // An array, so the anonymous subclass can count paints from inside paintComponent.
        int[] paints = new int[1];
        ShadowLabel label = new ShadowLabel() {
            private static final long serialVersionUID = 1L;

            @Override
            protected void paintComponent(java.awt.Graphics g) {
                paints[0]++;
                super.paintComponent(g);
            }
        };
        label.setText("Shadow");
        // The frame is built and shown on the event thread, as Swing requires.
        Ui.edt(() -> {
            javax.swing.JFrame frame = new javax.swing.JFrame();
            frame.add(label);
            frame.pack();
            frame.setVisible(true);
        });
        Ui.waitFor(() -> paints[0] > 0);
        // After the first paint, the test lets startup repaints settle and then counts over a
        // second 300 ms window; fewer than three paints there means the label isn't repainting
        // itself in a loop.
        Thread.sleep(300);
        int before = paints[0];
        Thread.sleep(300);
        // Lets the event thread finish pending work before the count is read.
        Ui.edt(() -> { });
        assertTrue(paints[0] - before < 3, (paints[0] - before) + " paints while idle");
    }

    /**
     * Red above 200 and green below 150 catches the red shadow even where antialiasing blends it,
     * while black and white pixels both fail the test.
     */
    private static boolean reddish(BufferedImage image) {
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                Color c = new Color(image.getRGB(x, y));
                if (c.getRed() > 200 && c.getGreen() < 150) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    void labeledButtonPanelPassesTextAndStateToBoth() {
        LabeledButtonPanel panel = new LabeledButtonPanel(new JButton("B"), false);
        // One setText sets the label text and both tooltips.
        panel.setText("Save");
        assertEquals("Save", panel.getLabel().getText());
        assertEquals("Save", panel.getToolTipText());
        assertEquals("Save", panel.getButton().getToolTipText());
        panel.setEnabled(false);
        assertFalse(panel.getLabel().isEnabled() || panel.getButton().isEnabled());
        // The maximum size equals the preferred size, so a layout can't stretch the panel beyond
        // it.
        assertEquals(panel.getPreferredSize(), panel.getMaximumSize());
    }

    @Test
    void sizedPanelsKeepTheirSizes() {
        // A 150 x 80 size that the children report, larger than the fixed sides of the panels
        // below.
        JPanel tall = new JPanel();
        tall.setPreferredSize(new Dimension(150, 80));
        SizedPanel both = new SizedPanel(200, 50);
        SizedPanel fixedWidth = new SizedPanel(200, 50, SizePolicy.FIXED_WIDTH);
        SizedPanel fixedHeight = new SizedPanel(100, 50, SizePolicy.FIXED_HEIGHT);
        for (SizedPanel panel : new SizedPanel[] {both, fixedWidth, fixedHeight}) {
            // The panel fixed on both sides gets a plain child; the others get one reporting 150 x
            // 80, so their free side has something to grow to.
            panel.add(panel == both ? new JPanel() : new JPanel() {
                private static final long serialVersionUID = 1L;

                @Override
                public Dimension getPreferredSize() {
                    return tall.getPreferredSize();
                }
            });
        }
        assertEquals(new Dimension(200, 50), both.getPreferredSize());
        assertEquals(new Dimension(200, 50), both.getMaximumSize());
        // The free side comes out 10 above the child's, 80 to 90 and 150 to 160, while the fixed
        // side keeps its constructor value.
        assertEquals(new Dimension(200, 90), fixedWidth.getPreferredSize(), "width kept, height grows");
        assertEquals(new Dimension(160, 50), fixedHeight.getPreferredSize(), "height kept, width grows");
        assertEquals(50, fixedHeight.getMaximumSize().height);

        MinSizePanel min = new MinSizePanel(120, 40);
        assertEquals(new Dimension(120, 40), min.getPreferredSize());
        // The arguments act as a 10 x 10 minimum and a 100 x 20 maximum; the long label's width is
        // clamped to the maximum.
        BoundedSizePanel bounded = new BoundedSizePanel(10, 10, 100, 20);
        bounded.add(new JLabel("a label wider than a hundred pixels, surely"));
        assertEquals(new Dimension(100, 20), bounded.getPreferredSize());
        // setEnabled on the panel must reach each child, checked here on the second button.
        FlowPanel flow = new FlowPanel(java.awt.FlowLayout.LEFT, new Vector<>(java.util.List.of(new Button("a"), new Button("b"))));
        flow.setEnabled(false);
        assertFalse(flow.getComponent(1).isEnabled());
        // The two numbers after the alignment come out as vertical then horizontal gap: 3 becomes
        // the vgap and 7 the hgap.
        java.awt.FlowLayout gaps = (java.awt.FlowLayout) new FlowPanel(java.awt.FlowLayout.LEFT, 3, 7).getLayout();
        assertEquals(7, gaps.getHgap());
        assertEquals(3, gaps.getVgap());
    }

    @Test
    void lineGraphDrawsTheDataIntoItsBuffer() throws Exception {
        Ui.edt(() -> { // in one event, so the graph's own resize event can't drop its buffer meanwhile
            LineGraph graph = new LineGraph();
            Frame frame = new Frame();
            frame.add(graph);
            // addNotify gives the frame and the graph a peer without showing them, so the graph
            // can create its off-screen buffer.
            frame.addNotify();
            graph.setData(new short[] {1, 2});
            graph.paint(Ui.image(1, 1, Color.white).getGraphics()); // not laid out yet: nothing to draw
            graph.setSize(100, 50);
            graph.setBackground(Color.white);
            graph.setForeground(Color.blue);
            graph.setMaxX(0); // left edge
            graph.setMinX(100); // right edge
            // Y spans 0 to 50 over the 50-pixel height, so a value of 25 falls on row 25.
            graph.setMinY(0);
            graph.setMaxY(50);
            // One value of 25 for each of the 100 x pixels, giving a flat line.
            short[] data = new short[100];
            for (int i = 0; i < data.length; i++) {
                data[i] = 25;
            }
            graph.setData(data);
            BufferedImage screen = Ui.paint(graph);
            assertEquals(Color.blue.getRGB(), screen.getRGB(50, 25), "flat line at mid height");
            assertEquals(Color.white.getRGB(), screen.getRGB(50, 10));
            graph.setSequential(false);
            graph.setData(new short[] {50, 40, 90, 40}); // x,y pairs
            screen = Ui.paint(graph);
            // The pair values y 40 land on row 10, rows counting down from maxY 50 at the top; x
            // 70 lies between the points at 50 and 90.
            assertEquals(Color.blue.getRGB(), screen.getRGB(70, 10));
            assertEquals(Color.white.getRGB(), screen.getRGB(25, 5), "no line from the origin");
        });
    }

    @Test
    void needlePointsByItsRotation() {
        Needle needle = new Needle();
        needle.setHandSize(50, 10);
        needle.setTailSize(20, 6);
        needle.setOrigin(100, 100);
        // At rotation 0 the hand points up: the tip is at y 100 - 50 = 50, the base runs from x 95
        // to 105 for width 10, and the tail spans x 97 to 103 down to y 100 + 20 = 120 for width
        // 6.
        assertArrayEquals(new int[] {97, 95, 100, 105, 103, 103, 97}, needle.xpoints);
        assertArrayEquals(new int[] {100, 100, 50, 100, 100, 120, 120}, needle.ypoints);
        // A 90 rotation points the needle right: the offsets swap axes, so the tip moves to x 150
        // and the tail end to x 80.
        needle.setRotation((short) 90);
        assertArrayEquals(new int[] {100, 100, 150, 100, 100, 80, 80}, needle.xpoints);
        assertArrayEquals(new int[] {97, 95, 100, 105, 103, 103, 97}, needle.ypoints);
        // Rotation wraps: 90 + 300 = 390, reduced to 30.
        needle.rotate((short) 300);
        assertEquals(30, needle.getRotation());
        needle.setFillColor(Color.red);
        BufferedImage screen = Ui.image(200, 200, Color.white);
        needle.draw(screen.getGraphics());
        // Drawing with a fill colour must leave red pixels somewhere in the image.
        assertTrue(Ui.contains(screen, Color.red));
    }

    @Test
    void repaintCheckerReportsChangesOffTheEventThread() throws Exception {
        // Saved before the swap so that finally can put it back.
        RepaintManager previous = RepaintManager.currentManager(new JLabel());
        JLabel label = new JLabel("a");
        label.setSize(50, 20);
        try {
            // With true, the manager throws when a repaint is requested off the event thread,
            // which setText on the sized label causes here.
            RepaintManager.setCurrentManager(new EdtCheckingRepaintManager(true));
            assertThrows(TabComponentException.class, () -> label.setText("b"));
            // The same change made on the event thread must pass.
            Ui.edt(() -> label.setText("c"));
            // The no-argument manager reports such calls without throwing, so setText below must
            // return normally.
            EdtCheckingRepaintManager quiet = new EdtCheckingRepaintManager();
            RepaintManager.setCurrentManager(quiet);
            label.setText("d"); // printed only
            quiet.setChecking(false);
            assertFalse(quiet.shouldReport(label), "not showing and not checking");
        } finally {
            RepaintManager.setCurrentManager(previous);
        }
    }
}

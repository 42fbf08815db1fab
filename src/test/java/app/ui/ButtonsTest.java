/*
 * Exercises the image-based buttons and the skin manager by sending synthetic mouse events and
 * sampling pixels from images painted in solid colours. Each button gets four frames coloured red,
 * green, blue and yellow in state order, so a single pixel shows which frame was drawn. The skin
 * test assigns TestSkin's static frame and picture names before each SkinManager call, because
 * load reads them when the skin is loaded. After the first load, the manager is expected to keep
 * the widgets it built and only replace their images.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

/** Image, toggle and icon buttons, and the skins that build them. */
class ButtonsTest {
    /**
     * Colour for each frame index: 0 normal, 1 mouse-over, 2 pressed, 3 disabled, as the assertion
     * messages below name them.
     */
    private static final Color[] STATES = {Color.red, Color.green, Color.blue, Color.yellow};

    /**
     * Builds a fresh 20 x 10 frame for each state, matching the button size the tests set, so the
     * sample at 1,1 falls inside the image.
     */
    private static Image[] stateImages() {
        Image[] images = new Image[STATES.length];
        for (int i = 0; i < images.length; i++) {
            images[i] = Ui.image(20, 10, STATES[i]);
        }
        return images;
    }

    @Test
    void imageButtonDrawsEachStateAndFiresOnAReleaseInside() {
        BufferedImage screen = Ui.image(20, 10, Color.white);
        // getGraphics is overridden so that drawing the button does for itself on mouse events
        // lands in screen; update is called only once before the mouse checks, so the later
        // colours must come from that drawing.
        ImageButton button = new ImageButton(stateImages(), "Go", "go") {
            private static final long serialVersionUID = 1L;

            @Override
            public Graphics getGraphics() {
                return screen.getGraphics();
            }
        };
        button.setSize(20, 10);
        List<String> commands = new ArrayList<>();
        button.addActionListener(e -> commands.add(e.getActionCommand()));

        // Paints the first frame explicitly; the later frames are expected to appear from the
        // mouse events alone.
        button.update(screen.getGraphics());
        assertEquals(Color.red.getRGB(), screen.getRGB(1, 1), "NORMAL");
        Ui.send(button, MouseEvent.MOUSE_ENTERED, 5, 5);
        assertEquals(Color.green.getRGB(), screen.getRGB(1, 1), "MOUSEOVER");
        Ui.send(button, MouseEvent.MOUSE_PRESSED, 5, 5);
        assertEquals(Color.blue.getRGB(), screen.getRGB(1, 1), "MOUSECLICKED");
        // One release inside the 20 x 10 bounds and one at x 25, outside them; only the first may
        // fire.
        Ui.send(button, MouseEvent.MOUSE_RELEASED, 5, 5);
        Ui.send(button, MouseEvent.MOUSE_RELEASED, 25, 5);
        assertEquals(List.of("go"), commands, "fired once, for the release inside");
        // The command is read when the event fires, so a change after construction shows up in the
        // next event.
        button.setActionCommand("again");
        Ui.send(button, MouseEvent.MOUSE_RELEASED, 5, 5);
        assertEquals("again", commands.get(1));
        button.setEnabled(false);
        button.update(screen.getGraphics());
        assertEquals(Color.yellow.getRGB(), screen.getRGB(1, 1), "DISABLED");
        // A single frame instead of one per state is rejected.
        assertThrows(IllegalArgumentException.class, () -> new ImageButton(new Image[] {Ui.image(2, 2, Color.red)}));
        // The path names no existing file, so the toolkit image ends in an error state;
        // waitForImage must return, and the preemptive timeout fails the test instead of hanging
        // the run.
        Image missing = java.awt.Toolkit.getDefaultToolkit().createImage("target/none.png");
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> ImageButton.waitForImage(missing), "a failed image ends the wait");
    }

    @Test
    void toggleButtonFlipsBeforeItsListenersRun() {
        ToggleButton toggle = new ToggleButton(stateImages(), false);
        toggle.setSize(20, 10);
        List<Boolean> seen = new ArrayList<>();
        // Records the selection as seen from inside the listener, which shows whether the flip
        // happens before or after listeners run.
        toggle.addActionListener(e -> seen.add(toggle.isSelected()));
        Ui.send(toggle, MouseEvent.MOUSE_RELEASED, 5, 5);
        // A release at x 30 lies outside the 20-wide toggle and must neither flip it nor fire.
        Ui.send(toggle, MouseEvent.MOUSE_RELEASED, 30, 5);
        assertEquals(List.of(true), seen);
        assertTrue(toggle.isSelected());
        BufferedImage screen = Ui.image(20, 10, Color.white);
        toggle.update(screen.getGraphics());
        // A selected toggle is expected to show frame 1, green.
        assertEquals(Color.green.getRGB(), screen.getRGB(1, 1), "selected image");
    }

    @Test
    void iconButtonTakesFourIconsAndAGraphicOnlyLook() {
        Image[] images = new Image[4];
        for (int i = 0; i < 4; i++) {
            images[i] = Ui.image(12, 12, STATES[i]);
        }
        IconButton button = new IconButton(images, "x");
        // The four images are expected to fill the normal, rollover, pressed and disabled icon
        // slots in that order.
        assertEquals(Color.red.getRGB(), ((BufferedImage) ((ImageIcon) button.getIcon()).getImage()).getRGB(0, 0));
        assertEquals(Color.green.getRGB(), ((BufferedImage) ((ImageIcon) button.getRolloverIcon()).getImage()).getRGB(0, 0));
        assertEquals(Color.blue.getRGB(), ((BufferedImage) ((ImageIcon) button.getPressedIcon()).getImage()).getRGB(0, 0));
        assertEquals(Color.yellow.getRGB(), ((BufferedImage) ((ImageIcon) button.getDisabledIcon()).getImage()).getRGB(0, 0));
        // With icons set, the border, content fill and opacity are all off, so only the images
        // show.
        assertFalse(button.isBorderPainted() || button.isContentAreaFilled() || button.isOpaque());
        assertEquals(12, button.getPreferredSize().width, "the smaller of icon and default");
        assertTrue(button.getPreferredSize().height <= 12);
        assertTrue(new IconButton("plain").isBorderPainted(), "no icons keeps the default look");
    }

    /** A caller's skin; its specs come from the static names set before it is made. */
    static class TestSkin extends SkinDefinition {
        /**
         * Read by load, so each test step assigns them before making a new TestSkin; being static,
         * they keep their values between calls.
         */
        static String[] frames;
        static String picture;

        TestSkin() {
            super(SkinDefinition.SKIN_NAME);
        }

        @Override
        public void load(Object source) {
            // The button and the checkbox share one frame list, and the icon and the image share
            // one picture, so a change to either static moves both widgets.
            buttons = new ButtonSpec[] {new ButtonSpec(this, "ok", "okay", frames)};
            checkboxes = new CheckboxSpec[] {new CheckboxSpec(this, "sound", "Sound", true, frames)};
            icons = new IconSpec[] {new IconSpec(this, "logo", "Logo", picture)};
            images = new ImageSpec[] {new ImageSpec(this, "back", picture)};
        }

        @Override
        public String getBasePath() {
            return "skin/";
        }
    }

    @Test
    void skinManagerBuildsAndUpdatesTheSkinsWidgets() throws Exception {
        // Takes the shared image loader with the true flag before any skin is loaded.
        ImageLoader.getInstance(true);
        TestSkin.frames = new String[] {"red.png", "green.png", "blue.png", "yellow.png"};
        TestSkin.picture = "red.png";
        SkinManager skins = SkinManager.loadSkin(new TestSkin());
        assertEquals("default", SkinManager.getSkinName());
        ImageButton button = skins.getButton("ok");
        ToggleButton checkbox = skins.getCheckbox("sound");
        ImageCanvas2 icon = skins.getIcon("logo");
        assertTrue(checkbox.isSelected());
        // Colours are compared as 24-bit RGB values, so 0xff0000 is red, 0x00ff00 green and
        // 0x0000ff blue.
        assertEquals(0xff0000, Ui.rgb(button.images[0], 1, 1));
        assertEquals(0xff0000, Ui.rgb(skins.getImage("back"), 1, 1));

        // Rotates the frames so frame 0 becomes blue, and switches the picture to green.
        TestSkin.frames = new String[] {"blue.png", "yellow.png", "red.png", "green.png"};
        TestSkin.picture = "green.png";
        // updateSkin must reuse the widget objects and swap only their images, which the
        // assertSame checks confirm.
        SkinManager.updateSkin(new TestSkin());
        assertSame(button, skins.getButton("ok"));
        assertSame(icon, skins.getIcon("logo"));
        assertEquals(0x0000ff, Ui.rgb(button.images[0], 1, 1));
        assertEquals(0x0000ff, Ui.rgb(checkbox.images[0], 1, 1));
        assertEquals(0x00ff00, Ui.rgb(icon.image, 1, 1));
        assertEquals(0x00ff00, Ui.rgb(skins.getImage("back"), 1, 1));

        // Frame 1 and the picture now name files that don't exist; both an update and a fresh load
        // must still finish within the timeout.
        TestSkin.frames = new String[] {"red.png", "missing.png", "blue.png", "yellow.png"};
        TestSkin.picture = "missing.png";
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
            SkinManager.updateSkin(new TestSkin());
            SkinManager.loadSkin(new TestSkin());
        }, "a missing frame or picture is passed over");
        // The checkbox from the first load is back on red, the new frame 0.
        assertEquals(0xff0000, Ui.rgb(checkbox.images[0], 1, 1));
        // The missing frame is left null while the frames around it still load, so index 2 is
        // blue.
        assertEquals(null, skins.getButton("ok").images[1]);
        assertEquals(0x0000ff, Ui.rgb(skins.getButton("ok").images[2], 1, 1));
    }
}

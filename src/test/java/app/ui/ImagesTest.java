/*
 * Tests image loading, cropping, the image slider, the image canvases and the tile board, mostly
 * by painting or cropping solid-colour images and reading single pixels back as RGB values.
 * Components that need off-screen images get a peer through displayable, which adds them to a
 * frame that is made displayable but never shown, and the AfterEach hook disposes the windows. The
 * slider tests set a range, move the thumb with synthetic mouse events and check the distance and
 * value each listener call reports. The tile board test selects tiles by clicking at pixel
 * positions, then flips the grid and checks where the overlay images end up.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.File;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Image loading, cropping, the slider, the canvases and the tile board. */
class ImagesTest {

    @AfterEach
    void close() {
        Ui.disposeAll();
    }

    /** Gives a component a peer, so that it can make off-screen images. */
    private static <T extends java.awt.Component> T displayable(T component, int width, int height) {
        Frame frame = new Frame();
        frame.add(component);
        frame.addNotify();
        // The size is set by hand because the hidden frame is never laid out.
        component.setSize(width, height);
        return component;
    }

    @Test
    void imageLoaderReadsTheClasspathAFileAndAUrl(@TempDir Path dir) throws Exception {
        File file = dir.resolve("blue.png").toFile();
        // A 5 x 4 blue PNG in the temporary folder, for the file and URL paths.
        ImageIO.write(Ui.image(5, 4, Color.blue), "png", file);
        ImageLoader loader = ImageLoader.getInstance(true);
        Canvas canvas = new Canvas();

        // A name relative to the classpath loads the red image, and a missing resource gives null
        // rather than an exception.
        assertEquals(0xff0000, Ui.rgb(loader.loadImage("skin/default/red.png", canvas), 1, 1));
        assertNull(loader.loadImage("skin/default/missing.png", canvas));
        // Loaded with false and then passed through waitForImage before its width is read.
        Image fromFile = loader.waitForImage(loader.loadImage(file.getPath(), false), canvas);
        assertEquals(5, fromFile.getWidth(null));
        assertEquals(0x0000ff, Ui.rgb(fromFile, 1, 1));
        // A file URI string goes through the URL path; with true, the height is read straight
        // away.
        Image fromUrl = loader.loadImage(file.toURI().toString(), canvas, true);
        assertEquals(4, fromUrl.getHeight(null));
        // A file that doesn't exist gives null from waitForImage rather than a broken image.
        assertNull(loader.waitForImage(loader.loadImage(dir.resolve("none.png").toString(), false), canvas));

        java.lang.reflect.Constructor<ImageLoader> appletMode = ImageLoader.class.getDeclaredConstructor(boolean.class);
        appletMode.setAccessible(true); // as getAppletInstance makes it, the shared instance being taken
        ImageLoader switched = appletMode.newInstance(false);
        // Loading through the toolkit must still find the classpath resource.
        switched.setUseToolkit(true);
        assertEquals(0xff0000, Ui.rgb(switched.loadImage("skin/default/red.png"), 1, 1));

        // The last argument becomes the progress bar's maximum.
        ProgressWindow dialog = loader.createProgressDialog(new Frame(), "Loading", "images", 7);
        assertEquals(7, dialog.getProgressBar().getMaximum());
    }

    @Test
    void imageCropperCutsImagesTilesAndStrips() throws Exception {
        BufferedImage source = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                source.setRGB(x, y, (x / 10) * 0x10 + (y / 10) * 0x1000); // one colour per 10 x 10 cell
            }
        }
        Canvas parent = new Canvas();
        // Cropping 10 x 10 at 10,10 takes cell column 1, row 1, coloured 0x10 + 0x1000 = 0x1010.
        Image piece = ImageCropper.cropImage(source, 10, 10, 10, 10, parent);
        assertEquals(10, piece.getWidth(null));
        assertEquals(0x1010, Ui.rgb(piece, 5, 5));

        // Four 10 x 10 tiles along the top row; true steps across, so tile 3 is cell column 3,
        // colour 0x30.
        Image[] row = ImageCropper.cropTiles(source, 0, 0, new Dimension(10, 10), 4, true);
        assertEquals(4, row.length);
        assertEquals(0x30, Ui.rgb(row[3], 0, 0));
        // false steps down from 20,0, so tile 1 is column 2, row 1, colour 0x1020.
        Image[] column = ImageCropper.cropTiles(source, 20, 0, new Dimension(10, 10), 2, false, parent);
        assertEquals(0x1020, Ui.rgb(column[1], 0, 0));
        // A count of 0 gives null rather than an empty array.
        assertNull(ImageCropper.cropTiles(source, 0, 0, new Dimension(10, 10), 0, true));
        Image missing = java.awt.Toolkit.getDefaultToolkit().createImage("target/none.png");
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> ImageCropper.cropImage(missing, 0, 0, 5, 5, parent),
                "a source that fails to load ends the wait");

        Dimension cell = new Dimension(10, 10);
        // Two rows of 4 and 3 tiles, each row one cell height below the last, so row 1, tile 2 is
        // column 2, row 1.
        Image[][] rows = ImageCropper.cropStrip(source, 0, 0, new Dimension[] {cell, cell}, new int[] {4, 3}, true, parent);
        assertEquals(3, rows[1].length);
        assertEquals(0x1020, Ui.rgb(rows[1][2], 0, 0), "second row starts below the first");
        // Strip 0 starts at 30,0 and runs down, so its tile 1 is column 3, row 1; strip 1 starts
        // at 0,10 and runs across, so its tile 1 is column 1, row 1.
        Image[][] strips = ImageCropper.cropStrips(source, new int[] {30, 0}, new int[] {0, 10}, new Dimension[] {cell, cell},
                new int[] {2, 2}, new boolean[] {false, true}, parent);
        assertEquals(0x1030, Ui.rgb(strips[0][1], 0, 0));
        assertEquals(0x1010, Ui.rgb(strips[1][1], 0, 0));
    }

    @Test
    void imageSliderMapsValuesDragsAndSnaps() throws Exception {
        Image[] track = {Ui.image(100, 20, Color.red)};
        Image[] thumb = {Ui.image(10, 20, Color.blue)};
        // The trailing 0 gives a horizontal slider, as opposed to the 1 and 2 used for the
        // vertical and two-axis tests below.
        ImageSlider slider = displayable(new ImageSlider(track, thumb, 0), 100, 20);
        List<String> moves = new ArrayList<>();
        // Each report is recorded as distance:value, with getRow giving the value.
        slider.addListener(move -> moves.add(move.getDistance() + ":" + move.getRow()));

        slider.setMoveCount(180); // values 0..180 over the 90 pixels the thumb can travel
        // 90 of 0..180 is halfway, pixel 45 of the 90 the thumb can travel.
        slider.setRound(90);
        assertEquals(90, slider.getSelection());
        assertEquals(List.of("3:90"), moves);
        moves.clear();
        Ui.send(slider, MouseEvent.MOUSE_PRESSED, 50, 10); // on the thumb, now at pixel 45
        // Dragging to x 60 centres the 10-wide thumb there, left edge at 55; 55 of 90 pixels is
        // 110 of 180.
        Ui.send(slider, MouseEvent.MOUSE_DRAGGED, 60, 10);
        assertEquals(List.of("1:110"), moves, "thumb centred on the pointer: pixel 55");
        slider.setState(20); // a 20-value step is 10 pixels
        // On release the thumb snaps to the nearest 10-pixel step: 55 rounds to 60, which is value
        // 120.
        Ui.send(slider, MouseEvent.MOUSE_RELEASED, 60, 10);
        assertEquals("0:120", moves.get(1), "snapped to pixel 60");

        BufferedImage screen = Ui.image(100, 20, Color.white);
        Ui.edt(() -> { // the event thread can't paint it in between
            slider.setEnabled(false);
            slider.update(screen.getGraphics());
        });
        assertEquals(new Color(0xc3, 0x44, 0x44).getRGB(), screen.getRGB(5, 5), "dimmed track");
        // Swapping the images makes the thumb wider than the track, which is refused.
        assertThrows(IllegalArgumentException.class, () -> new ImageSlider(thumb, track, 0));
    }

    @Test
    void verticalSliderKeepsItsValueWithARaisedMinimum() {
        ImageSlider slider = displayable(new ImageSlider(new Image[] {Ui.image(20, 100, Color.red)},
                new Image[] {Ui.image(20, 10, Color.blue)}, 1), 20, 100);
        slider.setTurn(10); // values 10..100 over 90 pixels, the minimum at the bottom
        slider.setStatus(100);
        // After each setSelection, a release is sent before the level is read; both ends of the
        // 10..100 range must come back unchanged.
        slider.setSelection(10);
        Ui.send(slider, MouseEvent.MOUSE_RELEASED, 5, 5);
        assertEquals(10, slider.getLevel());
        slider.setSelection(100);
        Ui.send(slider, MouseEvent.MOUSE_RELEASED, 5, 5);
        assertEquals(100, slider.getLevel());
    }

    @Test
    void twoAxisSliderKeepsItsRangesAndReportsASidewaysDrag() {
        ImageSlider slider = displayable(new ImageSlider(new Image[] {Ui.image(100, 100, Color.red)},
                new Image[] {Ui.image(10, 10, Color.blue)}, 2), 100, 100);
        // The two setters keep separate values, one for each axis.
        slider.setPhase(20);
        slider.setStatus(80);
        assertEquals(20, slider.getPhase());
        assertEquals(80, slider.getStatus());
        List<Integer> commands = new ArrayList<>();
        slider.addListener(move -> commands.add(move.getDistance()));
        Ui.send(slider, MouseEvent.MOUSE_PRESSED, 50, 50); // on the thumb, centred at pixel 45, 45
        // A 10-pixel move along x with none along y is reported once, as distance 1.
        Ui.send(slider, MouseEvent.MOUSE_DRAGGED, 60, 50);
        assertEquals(List.of(1), commands, "a drag along x only");
    }

    @Test
    void canvasesDrawTheirImageAndText() throws Exception {
        // A 20 x 10 red image on a 40 x 30 canvas, centred, spans x 10 to 29 and y 10 to 19, so
        // 20,15 is red and 5,5 is background.
        ImageCanvas canvas = displayable(new ImageCanvas(Ui.image(20, 10, Color.red)), 40, 30);
        canvas.setBackground(Color.white);
        BufferedImage[] painted = new BufferedImage[1];
        Ui.edt(() -> painted[0] = Ui.paint(canvas)); // the event thread may paint it too
        BufferedImage screen = painted[0];
        assertEquals(Color.red.getRGB(), screen.getRGB(20, 15));
        assertEquals(Color.white.getRGB(), screen.getRGB(5, 5), "centred");
        // The preferred size follows the image, not the canvas's own size.
        assertEquals(new Dimension(20, 10), canvas.getPreferredSize());

        ImageCanvas2 labelled = new ImageCanvas2(Ui.image(100, 30, Color.white));
        assertEquals(new Dimension(100, 30), labelled.getPreferredSize());
        assertTrue(labelled.imageUpdate(labelled.image, ImageObserver.SOMEBITS, 0, 0, 100, 30), "asks for the rest of the pixels");
        Image missing = java.awt.Toolkit.getDefaultToolkit().createImage("target/none.png");
        // An image that fails to load leaves the width unknown, reported as -1, and the
        // constructor must not wait for ever.
        assertEquals(-1, assertTimeoutPreemptively(Duration.ofSeconds(5), () -> new ImageCanvas2(missing)).getPreferredSize().width);
        labelled.setSize(100, 30);
        // Positions -1, -1 are expected to centre the text, as the bounds check below confirms.
        labelled.setStyledText("Hi", -1, -1, Color.black);
        labelled.setFont(new Font(Font.DIALOG, Font.BOLD, 14));
        screen = Ui.paint(labelled);
        // Scans for the leftmost and rightmost non-white columns to find where the text was drawn.
        int left = 100, right = 0;
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 30; y++) {
                if (screen.getRGB(x, y) != Color.white.getRGB()) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        assertTrue(left < right, "text drawn");
        int width = labelled.getFontMetrics(labelled.getFont()).stringWidth("Hi");
        // Centred text starts at (100 - width) / 2; a pixel of slack allows for the glyphs' side
        // bearings.
        assertTrue(Math.abs(left - (100 - width) / 2) <= 1, "text centred: " + left + ".." + right);
    }

    @Test
    void tileBoardSelectsHighlightsAndFlips() {
        // setDimensions then makes the grid 3 columns by 2 rows, whatever the constructor's 2 and
        // 3.
        TileBoard board = new TileBoard(2, 3, Color.gray, Color.white);
        board.setDimensions(3, 2);
        List<Object> told = new ArrayList<>();
        board.addListener((event, value) -> told.add(value));
        Ui.send(board, MouseEvent.MOUSE_CLICKED, 60, 60); // column 1, row 1
        // The index is row times column count plus column: 1 * 3 + 1 = 4.
        assertEquals(4, board.getSelectedIndex());
        // The listener receives the tile object itself as its value.
        assertSame(board.getTile(1, 1), told.get(0));
        assertTrue(board.getTile(4).isHighlighted());
        Ui.send(board, MouseEvent.MOUSE_CLICKED, 10, 10);
        assertFalse(board.getTile(4).isHighlighted());
        assertTrue(board.getSelectedTile().isHighlighted());

        Image a = Ui.image(4, 4, Color.red);
        Image b = Ui.image(4, 4, Color.blue);
        board.getTile(0, 0).setOverlayImage(a);
        board.getTile(2, 0).setOverlayImage(b);
        // A horizontal flip swaps columns 0 and 2 in each 3-wide row; the vertical flip then swaps
        // rows 0 and 1.
        board.flipHorizontal();
        assertSame(b, board.getTile(0, 0).getOverlayImage());
        assertSame(a, board.getTile(2, 0).getOverlayImage());
        board.flipVertical();
        assertSame(b, board.getTile(0, 1).getOverlayImage());
        assertNotEquals(a, board.getTile(2, 0).getOverlayImage());

        // A click outside the grid leaves the selection and its highlight as they were.
        Ui.send(board, MouseEvent.MOUSE_CLICKED, 500, 10); // beside the grid
        assertTrue(board.getSelectedTile().isHighlighted(), "selection kept");
        board.setDimensions(4, 3);
        Ui.send(board, MouseEvent.MOUSE_CLICKED, 150, 110); // column 3, row 2 of the larger grid
        // In the 4-column grid, 2 * 4 + 3 = 11.
        assertEquals(11, board.getSelectedIndex());
        // Flipping after a resize must not fail.
        board.flipHorizontal();
        TileBoard empty = new TileBoard(2, 3, Color.gray, Color.white);
        Ui.send(empty, MouseEvent.MOUSE_CLICKED, 10, 10); // no tiles made yet
        // With no tiles, a click selects nothing and the index stays -1.
        assertEquals(-1, empty.getSelectedIndex());
    }
}

/*
 * Static helpers for the UI tests: solid-colour images, pixel reads and searches, painting
 * components off screen, running code on the event thread with its failures rethrown, finding
 * components and windows, an applet context built as a proxy, and synthetic action and mouse
 * events.
 */
package app.ui;

import java.applet.AppletContext;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.SwingUtilities;

/** Test helpers: images, pixels, component lookup and events. */
final class Ui {

    /**
     * Like Runnable, but run may throw checked exceptions, so test bodies with assertions and
     * throwing calls can be passed to edt.
     */
    interface Block {
        void run() throws Exception;
    }

    private Ui() {
    }

    static BufferedImage image(int width, int height, Color color) {
        // TYPE_INT_RGB has no alpha, so the filled image is fully opaque.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        return image;
    }

    /** The RGB (no alpha) of a pixel of any image, loaded or not. */
    static int rgb(Image image, int x, int y) throws InterruptedException {
        int[] pixel = new int[1];
        // PixelGrabber reads any Image, not only a BufferedImage, and grabPixels waits until the
        // pixel has been produced; the mask drops the alpha byte.
        new PixelGrabber(image, x, y, 1, 1, pixel, 0, 1).grabPixels();
        return pixel[0] & 0xffffff;
    }

    static boolean contains(BufferedImage image, Color color) {
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // Alpha is masked off on both sides, so only the red, green and blue values decide
                // a match.
                if ((image.getRGB(x, y) & 0xffffff) == (color.getRGB() & 0xffffff)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Paints a component into a new image of its size. */
    static BufferedImage paint(Component component) {
        // A white start means any pixel the component does not draw reads as white, which the
        // tests compare against.
        BufferedImage image = image(component.getWidth(), component.getHeight(), Color.white);
        Graphics g = image.getGraphics();
        component.paint(g);
        g.dispose();
        return image;
    }

    static void edt(Block block) throws Exception {
        // A one-element array carries the failure out of the lambda, since a lambda cannot assign
        // a local variable.
        Throwable[] failure = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                block.run();
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        // Errors such as failed assertions are rethrown as they are; anything else caught is an
        // Exception, because Block.run declares only Exception.
        if (failure[0] instanceof Error) {
            throw (Error) failure[0];
        } else if (failure[0] != null) {
            throw (Exception) failure[0];
        }
    }

    /** Waits, letting the event thread run, until the condition holds; fails after five seconds. */
    static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        // 250 rounds of 20 ms make the five-second limit, and the empty invokeAndWait lets events
        // already queued finish before the next check.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            SwingUtilities.invokeAndWait(() -> { });
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** The first component of a type inside a container, depth first, or null. */
    static <T> T find(Container container, Class<T> type) {
        // The whole matching list is built and its first entry returned.
        List<T> found = all(container, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Every component of a type inside a container, depth first. */
    static <T> List<T> all(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The container itself is not tested, only its children; each child is checked before its
        // own descendants.
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }

    /** An applet context of the test's own that completes shown with each URL it is asked to show. */
    static AppletContext appletContext(CompletableFuture<URL> shown) {
        return (AppletContext) Proxy.newProxyInstance(Ui.class.getClassLoader(), new Class<?>[] {AppletContext.class},
                (proxy, method, args) -> {
                    // Only showDocument completes the future, with its first argument as the URL;
                    // every other method returns null.
                    if (method.getName().equals("showDocument")) {
                        shown.complete((URL) args[0]);
                    }
                    return null;
                });
    }

    static Window window(String title) {
        for (Window window : Window.getWindows()) {
            // Only frames and dialogs have titles here, and any other window gets a null name that
            // never matches.
            String name = window instanceof java.awt.Frame ? ((java.awt.Frame) window).getTitle()
                    : window instanceof java.awt.Dialog ? ((java.awt.Dialog) window).getTitle() : null;
            // Windows that are disposed or hidden are skipped, even if their title matches.
            if (window.isShowing() && title.equals(name)) {
                return window;
            }
        }
        return null;
    }

    static void disposeAll() {
        // Every window the program has made is disposed, whether it is showing or not.
        for (Window window : Window.getWindows()) {
            window.dispose();
        }
    }

    /** Calls the action listeners of an AWT button as a click does. */
    static void press(Button button) {
        for (ActionListener listener : button.getActionListeners()) {
            listener.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
        }
    }

    static void send(Component target, int id, int x, int y) {
        // The press is a single click with the first button.
        target.dispatchEvent(mouse(target, id, x, y, 1));
    }

    static MouseEvent mouse(Component target, int id, int x, int y, int clicks) {
        // The event is stamped with the current time and carries BUTTON1_DOWN_MASK as its
        // modifiers.
        return new MouseEvent(target, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK,
                x, y, clicks, false, MouseEvent.BUTTON1);
    }
}

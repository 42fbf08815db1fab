/*
 * Stand-in for the maker's com.metaforge.util library, which this project does not hold. Written
 * from this project's callers: only the members they call.
 */
package com.metaforge.util;

import java.awt.Desktop;
import java.net.URI;
import java.net.URL;

/** Opens a URL in the desktop's browser. */
public final class UrlOpener {

    private UrlOpener() {
    }

    /**
     * Uses java.awt.Desktop where it can browse, else the command xdg-open.
     *
     * @throws UrlOpenException for a malformed URL, a missing opener or a non-zero exit
     */
    public static void openURL(String url) throws UrlOpenException {
        try {
            URI uri = new URL(url).toURI();
            if (Desktop.isDesktopSupported()
                    && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(uri);
                return;
            }
            int exit = new ProcessBuilder("xdg-open", uri.toString()).inheritIO().start().waitFor();
            if (exit != 0) {
                throw new UrlOpenException("xdg-open exited with " + exit + " for " + url, null);
            }
        } catch (UrlOpenException e) {
            throw e;
        } catch (Exception e) {
            throw new UrlOpenException("Unable to open " + url, e);
        }
    }
}

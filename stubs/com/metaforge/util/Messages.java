/*
 * Stand-in for the maker's com.metaforge.util library, which this project does not hold. Written
 * from this project's callers: only the members they call.
 */
package com.metaforge.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Strings from the resource bundle "messages" (messages.properties on the classpath). */
public final class Messages {

    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("messages");

    private Messages() {
    }

    /** The bundle's text for key, or "!key!" when the bundle lacks it. */
    public static String getString(String key) {
        try {
            return BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return "!" + key + "!";
        }
    }
}

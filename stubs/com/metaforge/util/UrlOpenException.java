/*
 * Stand-in for the maker's com.metaforge.util library, which this project does not hold. Written
 * from this project's callers: only the members they call.
 */
package com.metaforge.util;

/** A URL could not be opened in the desktop's browser. */
public class UrlOpenException extends Exception {
    private static final long serialVersionUID = 1L;

    public UrlOpenException(String message, Throwable cause) {
        super(message, cause);
    }
}

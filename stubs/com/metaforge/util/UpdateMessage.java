/*
 * Stand-in for the maker's com.metaforge.util library, which this project does not hold. Written
 * from this project's callers: only the members they call.
 */
package com.metaforge.util;

/** One step of an Updater run: a code that UpdaterWindow shows, and its text. */
public class UpdateMessage {
    public final int type;
    public final String text;

    public UpdateMessage(int type, String text) {
        this.type = type;
        this.text = text;
    }
}

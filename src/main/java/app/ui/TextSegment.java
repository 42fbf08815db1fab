/*
 * Holds one piece of a TextLine: text, an optional image, a link flag and an optional alias shown
 * in place of the text.
 */
package app.ui;

import com.metaforge.util.StringUtil;

import java.awt.Image;

public class TextSegment {
    String text;
    Image image;
    boolean link;
    String alias;
    final TextLine line;

    TextSegment(TextLine line, String text) {
        this(line, text, null, false);
    }

    TextSegment(TextLine line, String text, boolean link) {
        this(line, text, null, link);
    }

    TextSegment(TextLine line, String text, Image image) {
        this(line, text, image, false);
    }

    /**
     * All other constructors delegate here; alias always starts null.
     */
    TextSegment(TextLine line, String text, Image image, boolean link) {
        this.line = line;
        this.text = text;
        this.image = image;
        this.link = link;
        alias = null;
    }

    public boolean hasImage() {
        return image != null;
    }

    public boolean isLink() {
        return link;
    }

    public String getText() {
        return text;
    }

    public Image getImage() {
        return image;
    }

    /**
     * Uses the alias unless StringUtil.isEmpty reports it empty, then falls back to the raw text.
     */
    public String getDisplayText() {
        String s = null;
        if (StringUtil.isEmpty(alias)) {
            s = text;
        } else {
            s = alias;
        }
        return s;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Joins with a single space: "a" then "b" gives "a b".
     */
    void appendText(String text) {
        this.text = this.text + " " + text;
    }

    /**
     * Links show their display text; other segments show their text or an empty string, never
     * null.
     */
    @Override
    public String toString() {
        String result = "";
        if (isLink()) {
            result = getDisplayText();
        } else if (!StringUtil.isEmpty(text)) {
            result = text;
        }
        return result != null ? result : "";
    }

}

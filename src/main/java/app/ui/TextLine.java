/*
 * Holds one line of text as an ordered list of segments, with a bold flag and a colour that
 * defaults to black; plain text merges into the last segment, while links and images start new
 * ones.
 */
package app.ui;

import java.awt.Color;
import java.awt.Image;
import java.util.LinkedList;

public class TextLine {
    private LinkedList<TextSegment> segments;
    private boolean bold;
    private Color color = Color.black;

    public TextLine() {
        segments = new LinkedList<TextSegment>();
    }

    public boolean isEmpty() {
        return segments.isEmpty();
    }

    /**
     * Every segment is followed by a space, so a non-empty result ends with one; an empty line
     * appends nothing.
     */
    public void appendTo(StringBuilder buffer) {
        for (TextSegment segment : segments) {
            buffer.append(segment.toString());
            buffer.append(" ");
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendTo(sb);
        return sb.toString();
    }

    /**
     * Plain text joins the last segment when it is neither a link nor an image: addText("a") then
     * addText("b") leaves one segment "a b".
     */
    public TextSegment addText(String text) {
        TextSegment result = null;
        boolean done = false;
        if (!segments.isEmpty()) {
            TextSegment segment = segments.getLast();
            if (!segment.isLink() && !segment.hasImage()) {
                segment.appendText(text);
                done = true;
                result = segment;
            }
        }

        if (!done) {
            result = new TextSegment(this, text);
            segments.add(result);
        }
        return result;
    }

    public TextSegment addImage(String url, Image image) {
        TextSegment seg = new TextSegment(this, url, image);
        segments.add(seg);
        return seg;
    }

    /**
     * The first flag becomes the segment's link flag, so only first true yields a segment whose
     * isLink is true; in that case a leading space separates it from earlier segments.
     */
    public TextSegment addLink(String url, boolean first) {
        if (first && !segments.isEmpty()) {
            url = " " + url;
        }
        TextSegment seg = new TextSegment(this, url, first);
        segments.add(seg);
        return seg;
    }

    /**
     * Returns the internal list, not a copy.
     */
    public LinkedList<TextSegment> getSegments() {
        return segments;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

}

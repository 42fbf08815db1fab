package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Image;

/**
 * Encapsulate items that will populate a <TT>SelectableList</TT> list object.
 * We permit images (graphical icons actually), and a string of text to be
 * attached to each approved entry in the list.
 *
 */
public class ListItem implements ListEntry {
    /**
     * Align image left.
     */
    public static final int IMAGE_LEFT = 0;
    /**
     * Align image right.
     */
    public static final int IMAGE_RIGHT = 1;
    /**
     * Align image top.
     */
    public static final int IMAGE_TOP = 2;
    /**
     * Align image bottom.
     */
    public static final int IMAGE_BOTTOM = 3;
    /**
     * Default layout is left.
     */
    public static final int DEFAULT_LAYOUT = IMAGE_LEFT;
    /**
     * Constructors turn null into an empty string; setText stores its argument as given.
     */
    private String text;
    private Image image;
    /**
     * One of the IMAGE_ constants. The constructor accepts any int, while setIndex ignores values
     * outside IMAGE_LEFT to IMAGE_BOTTOM.
     */
    private int layout;
    /**
     * Reused by every measure call, so each call returns the same object with new values; read it
     * before measuring again.
     */
    private Dimension size;
    /**
     * Selection flag, read through isSelected2; isSelected reports whether there is text.
     */
    private boolean selected;
    private boolean bold;
    private boolean italic;
    private Color color;
    private Object userData;

    /**
     * Construct item.
     *
     * @param image icon for the left of the list.
     */
    public ListItem(Image image) {
        // Empty text makes isSelected false, so SelectableList draws only the image.
        this(image, "");
    }

    /**
     * Create minimalistic item.
     *
     * @param text item.
     */
    public ListItem(String text) {
        this(null, text);
    }

    /**
     * Construct item. Image is optional; a <TT>null</TT> text is
     * replaced by an empty string.
     *
     * @param image to add.
     * @param text  item string.
     */
    public ListItem(Image image, String text) {
        this(image, text, DEFAULT_LAYOUT);
    }

    /**
     * Construct item.
     *
     * @param image  icon for the list entry.
     * @param text   item string.
     * @param layout placement of the image relative to the text.
     */
    public ListItem(Image image, String text, int layout) {
        this.image = image;
        this.text = text;
        if (this.text == null) {
            this.text = "";
        }
        this.layout = layout;
        size = new Dimension();
    }

    /**
     * Assign user data to list item. Typed by user.
     *
     * @param userData to associate.
     */
    public void setUserData(Object userData) {
        this.userData = userData;
    }

    /**
     * Get associated user datat.
     *
     * @return mutable data.
     */
    public Object getUserData() {
        return userData;
    }

    /**
     * Assign new image.
     *
     * @param image to assign.
     */
    public void setImage(Image image) {
        this.image = image;
    }

    /**
     * Text color of entry.
     *
     * @return color of text.
     */
    public Color getColor() {
        return color;
    }

    /**
     * Assign object color.
     *
     * @param color of item text..
     */
    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * Text style for item.
     *
     * @return bold text.
     */
    public boolean isBold() {
        return bold;
    }

    /**
     * Assign style to the string.
     *
     * @param bold true for bold text.
     */
    public void setBold(boolean bold) {
        this.bold = bold;
    }

    /**
     * Text style for items.
     *
     * @return true if text is italic.
     */
    public boolean isItalic() {
        return italic;
    }

    /**
     * Assign text style.
     *
     * @param italic true for italic text.
     */
    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    /**
     * Has item been selected in the list?
     *
     * @return true if this item has been selected.
     */
    boolean isSelected2() {
        // SelectableList keeps a count of flagged items; changing this flag directly leaves that
        // count out of step.
        return selected;
    }

    /**
     * Assign if this item has been selected or now.
     *
     * @param selected state.
     */
    void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Assign new text.
     *
     * @param text to change to.
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns string of the item.
     *
     * @return text.
     */
    @Override
    public String getText() {
        return text;
    }

    /**
     * Returns our <TT>Image</TT> for the <TT>SelectableList</TT>.
     *
     * @return image to use (optional).
     */
    @Override
    public Image getImage() {
        return image;
    }

    /**
     * Is an image assigned to this item?
     *
     * @return true if the image is non-null.
     */
    @Override
    public boolean isEnabled() {
        // SelectableList takes this as "row has an image" when choosing its drawing path.
        return image != null;
    }

    /**
     * Does this item have text to draw?
     *
     * @return true if the text is non-empty.
     */
    @Override
    public boolean isSelected() {
        // True when there is text to draw; unrelated to the selection flag.
        return text != null && text.length() > 0;
    }

    /**
     * Returns the layout index to use for this item within
     * a canvas.
     *
     * @return layout index.
     */
    @Override
    public int getIndex() {
        return layout;
    }

    /**
     * Assign the layout index of the image relative to the
     * string contents.
     *
     * @param layout to use.
     */
    @Override
    public void setIndex(int layout) {
        if (layout >= IMAGE_LEFT && layout <= IMAGE_BOTTOM) {
            this.layout = layout;
        }
    }

    /**
     * Measure the required pixel expanse for the item relative to
     * its layout. So, for example, if the image is to appear to the
     * right or left, we need to adjust our size properly for both
     * text and image.
     *
     * @param fontMetrics those are currently active.
     * @return Dimension required.
     */
    @Override
    public Dimension measure(FontMetrics fontMetrics) {
        // Base height is one text line: font size plus max descent.
        size.height = fontMetrics.getFont().getSize() + fontMetrics.getMaxDescent();
        size.width = fontMetrics.stringWidth(text);
        if (image != null) {
            // Example with text 40 px wide, font size 12, max descent 3 and a 16 by 20 image: left
            // or right gives 56 by 20; top or bottom gives 40 by 35.
            switch (layout) {
                case IMAGE_LEFT:
                case IMAGE_RIGHT:
                    // getWidth(null) is -1 while the image size is unknown, so an unloaded image
                    // takes one pixel off the width.
                    size.width += image.getWidth(null);
                    if (image.getHeight(null) > size.height) {
                        size.height = image.getHeight(null);
                    }
                    break;
                case IMAGE_TOP:
                case IMAGE_BOTTOM:
                    size.height += image.getHeight(null);
                    if (image.getWidth(null) > size.width) {
                        size.width = image.getWidth(null);
                    }
                    break;
                // Unknown layouts are sized as text only.
                default:
                    break;
            }
        }
        return size;
    }

    /**
     * Just return string for the item.
     *
     * @return text.
     */
    @Override
    public String toString() {
        return getText();
    }
}

package app.ui;

import com.metaforge.util.StringUtil;
import com.metaforge.util.UrlOpener;

import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Draws wrapped text, images and hypertext links onto a component. The
 * maximum number of lines kept can be set with setMaxLines. Implements
 * Runnable so that a clicked link is opened in a separate thread.
 */
public class TextPanel implements AdjustmentListener, Runnable {
    /** Associated component */
    protected final Component component;

    protected static final long serialVersionUID = 1L;

    /** Preferred size of component */
    protected Dimension preferredSize;

    /** Max number of lines in component */
    protected int maxLines = 1500;

    /** Vector of lines in component */
    protected final Vector<TextLine> lines = new Vector<TextLine>();

    /** Color to use for hypertext links */
    protected Color linkColor = Color.blue;

    /** FontMetrics for font */
    protected FontMetrics metrics;

    /** Y line scrolling offset */
    protected int scrollOffset;

    /** Style of hypertext links */
    protected int linkStyle = LINK_PLAIN;

    /** Applet context */
    protected AppletContext appletContext;

    /**
     * Web URL separator
     */
    protected static final String URL_SEPARATOR = "://";

    /**
     * Web URL prefixes
     */
    protected static final String  URL_PREFIXES[] = { "http" + URL_SEPARATOR,
        "https" + URL_SEPARATOR,
        "ftp" + URL_SEPARATOR, "gopher" + URL_SEPARATOR };

    /**
     * Space string
     */
    protected static final String SPACE = " ";

    /**
     * Newline string
     */
    protected static final String NEWLINE = "\n";

    /**
     * Marker character
     */
    static final char MARK = '*';

    /**
     * This font is static and setFont replaces it, so the plain font changes for every panel.
     * boldFont belongs to each instance.
     */
    public static Font DEFAULT_FONT = new Font("Helvetica",
            Font.PLAIN, 12);

    /** Bold font used for bold text */
    protected Font boldFont = new Font(DEFAULT_FONT.getName(), Font.BOLD,
            DEFAULT_FONT.getSize());

    /** Hypertext link style */
    public static final int LINK_PLAIN = 0;

    /** Hypertext link style */
    public static final int LINK_UNDERLINE = 1;

    /** Hypertext link style */
    public static final int LINK_BOLD = 2;

    /** Storage of all image created */
    private final static HashMap<String, Image> images = new HashMap<String, Image>();

    /**
     * Adds mapping between images and associated String objects
     *
     * @param map List of mappings
     */
    public static void addImages(HashMap<String, Image> map) {
        // The image map is static and shared by all panels. A word equal to a key is drawn as that
        // image, and a later put for the same key replaces the earlier one.
        for (String key : map.keySet()) {
            images.put(key, map.get(key));
        }
    }

    /**
     * Adds a single mapping between an image and a string used to identify it.
     *
     * @param name Name of a lookup key
     * @param image An image associated with key
     */
    public static void addImage(String name, Image image) {
        images.put(name, image);
    }

    /**
     * Adds mapping between images and associated string objects.
     *
     * @param names Set of referenced names
     * @param refs List of mappings
     */
    public static void addImageGroups(String names[][], Image refs[]) {
        // Arrays of unequal length are ignored. Each name in group i maps to refs[i]; for example,
        // names[0] = {a, b} maps both a and b to refs[0].
        if (names.length == refs.length) {
            for (int i = 0; i < names.length; ++i) {
                for (int j = 0; j < names[i].length; ++j) {
                    images.put(names[i][j], refs[i]);
                }
            }
        }
    }

    /**
     * Constructor requires component container
     *
     * @param component Component to add text panel to
     */
    public TextPanel(Component component) {
        this.component = component;
        // These metrics are replaced by paint and appendText. Each panel registers its own click
        // listener.
        metrics = component.getFontMetrics(component.getFont());
        this.component.addMouseListener(new TextClickListener(this));
    }

    /**
     * Paints component
     *
     * @param g Graphics to paint component
     */
    public void paint(Graphics g) {
        int x = 0;
        // Draws from scrollOffset for as many lines as fit. The baseline is the line height times
        // the visible row number. For example, font size 12 and descent 3 give a height of 15, so
        // the third visible row has its baseline at 45.
        for (int i = scrollOffset; i < Math.min(scrollOffset
                + getVisibleLineCount(), lines.size()); ++i) {
            TextLine line = lines.elementAt(i);
            Color color = line.getColor() != null ? line.getColor() : component
                    .getForeground();
            g.setColor(color);
            g.setFont(line.isBold() ? boldFont : DEFAULT_FONT);
            metrics = line.isBold() ? component.getFontMetrics(boldFont)
                    : component.getFontMetrics(DEFAULT_FONT);
            // The height uses the component font size but the descent of the line's own font.
            int height = component.getFont().getSize()
                    + metrics.getMaxDescent();
            int y = height
                    * ((i - scrollOffset) + 1);
            int index = 0;
            for (TextSegment segment : line.getSegments()) {
                if (segment.hasImage()) {
                    Image image = segment.getImage();
                    int imageWidth = image.getWidth(null);
                    // An image gets 2 pixels before it unless it is the first segment, and always
                    // 2 pixels after.
                    if (index > 0) {
                        x += 2;
                    }

                    g.drawImage(image, x, y - height, null);
                    x += imageWidth + 2;
                } else if (segment.isLink()) {
                    String text = segment.getText();
                    g.setColor(linkColor);
                    g.drawString(text, x, y);
                    int stringWidth = metrics.stringWidth(text);
                    if (line.isBold() || LINK_UNDERLINE == linkStyle) {
                        g.drawLine(x, y + 2, x + stringWidth, y + 2);
                    }
                    g.setColor(color);
                    // Link text carries no separator, so a space width is added after it.
                    x += stringWidth + metrics.stringWidth(SPACE);
                } else {
                    String text = segment.getText();
                    g.drawString(text, x, y);
                    x += metrics.stringWidth(text);
                }
                ++index;
            }
            x = 0;
        }
    }

    /**
     * Sets the style of hypertext links
     *
     * @param style Style of hypertext links
     */
    public void setLinkStyle(int style) {
        // Values outside LINK_PLAIN to LINK_BOLD are ignored.
        if (style >= LINK_PLAIN && style <= LINK_BOLD) {
            linkStyle = style;
        }
    }

    /**
     * Sets preferred size of component
     *
     * @param dim New preferred size of component
     */
    public void setPreferredSize(Dimension dim) {
        preferredSize = dim;
    }

    /**
     * Sets the applet context so the showDocument method can be used.
     *
     * @param context Applet context for applet that uses component
     */
    public void setAppletContext(AppletContext context) {
        appletContext = context;
    }

    /**
     * Limits the number of lines stored
     *
     * @param max Max number of lines to store within component
     */
    public synchronized void setMaxLines(int max) {
        // Zero or negative limits are ignored. Lowering the limit drops the oldest lines first.
        if (max > 0) {
            maxLines = max;
            while (lines.size() > maxLines) {
                lines.removeElementAt(0);
            }
            component.repaint();
        }
    }

    /**
     * Called when scroll bar value changes
     *
     * @param evt Adjustment event sent by component
     */
    public void adjustmentValueChanged(AdjustmentEvent evt) {
        // Repaints only when the offset actually changes.
        if (scrollOffset != evt.getValue()) {
            scrollOffset = evt.getValue();
            component.repaint();
        }
    }

    /**
     * @return int
     */
    public int getLineCount() {
        return lines.size();
    }

    /**
     * Calculates number of lines visible
     */
    public int getVisibleLineCount() {
        // Uses 2 pixels of margin, the same as wrapping, and the metrics last measured. For
        // example, height 152, font size 12 and descent 3 give 150 / 15 = 10 lines.
        return (component.getSize().height - 2)
                / (component.getFont().getSize() + metrics.getMaxDescent());
    }

    /**
     * Gets the preferred size attribute of the TextPanel object
     *
     * @return Preferred size of component
     */
    public Dimension getPreferredSize() {
        return preferredSize;
    }

    /**
     * @return Dimension
     */
    public Dimension getSize2() {
        return preferredSize;
    }

    /**
     * Sets the font for the component
     *
     * @param font Fonts
     */
    public void setFont(Font font) {
        // The component font is set first so that the metrics and bold font derive from the new
        // font.
        component.setFont(font);
        DEFAULT_FONT = font;
        metrics = component.getFontMetrics(font);
        boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
    }

    /**
     * Sets the color for hypertext links
     *
     * @param color Color of hypertext links
     */
    protected void setLinkColor(Color color) {
        linkColor = color;
    }

    /**
     * @param word String
     */
    private boolean isUrl(String word) {
        boolean result = false;
        for (int i = 0; i < URL_PREFIXES.length; ++i) {
            if (word.regionMatches(true, 0, URL_PREFIXES[i], 0,
                    URL_PREFIXES[i].length()) && word.length() > URL_PREFIXES[i].length()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Appends text to end of component. addText appends the text. If a line is
     * longer than the window size, it will be wrapped. If the number of lines
     * exceeds maxLines, lines will be deleted from the beginning.
     *
     * @param str Unformated text
     * @param color Text color
     * @param bold True if text is bold
     */
    public synchronized int appendText(String str, Color color, boolean bold) {
        // Returns a running count: one per line stored by a wrap and one per newline-separated
        // piece, minus one per line trimmed from the front.
        int result = 0;
        metrics = component.getFontMetrics(bold ? boldFont : DEFAULT_FONT);
        // The tokenizer skips empty pieces, so blank lines are never stored.
        StringTokenizer token = new StringTokenizer(str, NEWLINE);
        String link = null;
        while (token.hasMoreTokens()) {
            StringTokenizer words = new StringTokenizer(token.nextToken());
            int wordCount = 0;
            int total = 0;
            TextLine textLine = new TextLine();
            textLine.setBold(bold);
            textLine.setColor(color);
            while (words.hasMoreTokens()) {
                String word = words.nextToken();
                String decoWord = word + SPACE;
                Image image = null;
                int width = 0;
                // A URL is kept pending in link until a word is added as a link segment.
                if (isUrl(word)) {
                    link = word;
                }

                width = metrics.stringWidth(decoWord);
                // A word that names an image takes the image width, and the 2 pixels painted on each
                // side of it, instead of the text width.
                if (images.containsKey(word)) {
                    image = images.get(word);
                    width = image.getWidth(null) + 4;
                }

                // A word fits while the running width stays under the component width minus 2.
                if (total + width < component.getSize().width - 2) {
                    if (image != null) {
                        textLine.addImage(word, image);
                        total += width;
                    } else if (link != null) {
                        // A link takes the width it is painted with: its text, which gets a
                        // leading space unless it starts the line, and the space paint adds.
                        total += metrics.stringWidth(textLine.addLink(link, true).getText()
                                + SPACE);
                        link = null;
                    } else {
                        textLine.addText(word);
                        total += metrics.stringWidth(decoWord);
                    }
                } else {
                    // An empty line is neither stored nor counted in result.
                    if (!textLine.isEmpty()) {
                        lines.addElement(textLine);
                        result++;
                    }
                    textLine = new TextLine();
                    textLine.setBold(bold);
                    textLine.setColor(color);
                    String txt = decoWord;
                    boolean quit = false;
                    // A word wider than the whole panel is split by a binary search on prefix
                    // length.
                    if (metrics.stringWidth(txt) >= component.getSize().width - 2) {
                        total = 0;
                        String before = null, after = null;
                        do {
                            int endpt = txt.length(), lo = 0, hi = 0
                                    + txt.length() >> 1;
                            boolean done = false;
                            do {
                                before = txt.substring(0, hi);
                                if (total + metrics.stringWidth(before) < component
                                        .getSize().width - 2) {
                                    lo = hi;
                                    // Moves halfway toward endpt; lo 5 and endpt 10 give hi 7.
                                    hi = hi + endpt >> 1;
                                } else {
                                    endpt = hi;
                                    hi = hi + lo >> 1;
                                }
                                // When lo and endpt are adjacent, lo is the longest fitting prefix
                                // and the rest carries over.
                                if (endpt - lo <= 1) {
                                    before = txt.substring(0, lo);
                                    after = txt.substring(lo);
                                    done = true;
                                }
                            } while (!done);
                            if (link != null) {
                                textLine.addLink(before, true).setAlias(link);
                            } else {
                                textLine.addText(before);
                            }
                            lines.addElement(textLine);
                            result++;
                            textLine = new TextLine();
                            textLine.setBold(bold);
                            textLine.setColor(color);
                            txt = after;
                            if (metrics.stringWidth(txt) < component.getSize().width - 2) {
                                if (link != null) {
                                    textLine.addLink(txt, true).setAlias(link);
                                    link = null;
                                } else {
                                    textLine.addText(txt);
                                }
                                total = metrics.stringWidth(txt);
                                quit = true;
                            } else if (StringUtil.isEqual(after, decoWord)) {
                                quit = true;
                            }
                        } while (!quit);
                    } else {
                        // A word that fits alone starts the new line, and total restarts from its
                        // width.
                        if (image != null) {
                            textLine.addImage(word, image);
                        } else if (link != null) {
                            textLine.addLink(word, true);
                            link = null;
                        } else {
                            textLine.addText(word);
                        }
                        total = width;
                        wordCount = 0;
                    }
                }
                wordCount++;
            }
            if (!textLine.isEmpty()) {
                lines.addElement(textLine);
            }
            result++;
        }
        // The oldest lines are dropped until the limit holds.
        while (lines.size() > maxLines) {
            lines.removeElementAt(0);
            result--;
        }
        component.repaint();
        return result;
    }

    /**
     * getText() returns the text in the TextPanel
     *
     * @return String
     */
    public String getText() {
        // Lines are joined with newlines, and each segment is followed by a space.
        StringBuilder buffer = new StringBuilder();
        if (lines != null) {
            for (int i = 0; i < lines.size(); ++i) {
                TextLine line = lines.elementAt(i);
                line.appendTo(buffer);
                buffer.append(NEWLINE);
            }
        }
        return buffer.toString();
    }

    /**
     * clear erases all the lines in this TextPanel
     */
    public synchronized void clear() {
        lines.removeAllElements();
        // Resetting the offset makes paint start at the first line again.
        scrollOffset = 0;
        component.repaint();
    }

    /**
     * Opens the location given in the thread name, followed by an optional
     * target frame name.
     */
    public void run() {
        // The thread name carries the location as its first token and an optional target as its
        // second, with _blank as the default. Failures are printed, not thrown.
        StringTokenizer tokens = new StringTokenizer(Thread.currentThread()
                .getName());
        URL url = null;
        String target = "_blank";
        if (tokens.hasMoreTokens()) {
            String documentLocation = tokens.nextToken();
            if (tokens.hasMoreTokens()) {
                target = tokens.nextToken();
            }
            if (appletContext != null) {
                try {
                    url = new URL(documentLocation);
                    appletContext.showStatus("Loading " + url);
                    appletContext.showDocument(url, target);
                } catch (MalformedURLException exe) {
                    appletContext.showStatus("Invalid URL: "
                            + documentLocation);
                    exe.printStackTrace();
                }
            } else {
                try {
                    UrlOpener.openURL(documentLocation);
                }
                catch (Exception exe) {
                    exe.printStackTrace();
                }
            }
        }
    }

}

/*
 * AWT panel that shows appended text in an ImageCanvas3, with a vertical Scrollbar on its east
 * side. The scrollbar and the canvas's layer are linked both ways: the layer listens to the
 * scrollbar's adjustments, so dragging scrolls the text. Every append method runs through
 * appendMessage, which hands the text to the layer, resets the scrollbar's range and then pushes
 * the new position to the layer itself. The constructors chain down to the three-argument form,
 * and refresh empties the layer and resets the range.
 */
package app.ui;

import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.AdjustmentEvent;

public class TextPanel2 extends Panel {
  private static final long serialVersionUID= 1L;
  Scrollbar scrollBar;
  ImageCanvas3 textView;

  public TextPanel2() {
    this(0);
  }

  public TextPanel2(int linesLimit) {
    this(linesLimit,null);
  }

  public TextPanel2(Image bgImage) {
    this(0,bgImage);
  }

  public TextPanel2(int linesLimit, Image bgImage) {
    this(linesLimit,bgImage,null);
  }

  public TextPanel2(int linesLimit, Image bgImage, Dimension gridDimension) {
    super();
    // Picks the ImageCanvas3 constructor from which of the background image and grid dimension are
    // non-null, so neither null is passed on.
    if (null==bgImage&&null==gridDimension) {
      this.textView= new ImageCanvas3(TextPanel.LINK_PLAIN);
    } else
    if (null==gridDimension) {
      this.textView= new ImageCanvas3(TextPanel.LINK_PLAIN,bgImage);
    } else
    if (null==bgImage) {
      this.textView= new ImageCanvas3(TextPanel.LINK_PLAIN,gridDimension);
    } else {
      this.textView= new ImageCanvas3(TextPanel.LINK_PLAIN,bgImage,gridDimension);
    }
    // The no-argument and image-only constructors pass 0 here.
    this.textView.getLayer().setMaxLines(linesLimit);
    this.scrollBar= new Scrollbar();
    // Value 0, visible 1, minimum 0, maximum 0: an empty range until the first append sets real
    // counts.
    this.scrollBar.setValues(0,1,0,0);
    this.scrollBar.addAdjustmentListener(this.textView.getLayer());
    this.setLayout(new BorderLayout(0,0));
    this.add("Center",this.textView);
    this.add("East",this.scrollBar);
  }

  public void setBackgroundImage(Image bgImage) {
    this.textView.setBackgroundImage(bgImage);
  }

  public void setForeground(Color color) {
    super.setForeground(color);
    this.textView.setForeground(color);
  }

  public void setBackground(Color color) {
    super.setBackground(color);
    this.textView.setBackground(color);
  }

  public void setFont(Font font) {
    super.setFont(font);
    this.textView.setFont(font);
  }

  /**
   * The layer is cleared before the message is added, so only this message remains; appendLine
   * inherits this through its call.
   */
  public synchronized void appendAndRefresh(String message, Color color) {
    this.refresh();
    this.appendColored(message,color);
  }

  public synchronized void appendLine(String message) {
    this.appendAndRefresh(message,null);
  }

  public synchronized void appendText(String message) {
    this.appendPlain(message);
  }

  public synchronized void appendFlagged(String message, Color color, boolean bold) {
    this.appendMessage(message,color,bold);
  }

  public synchronized void appendStyled(String message, Color color) {
    this.appendColored(message,color);
  }

  public synchronized void appendPlain(String message) {
    this.appendColored(message,null);
  }

  public synchronized void appendSimple(String message) {
    this.appendColored(message,null);
  }

  public synchronized void appendOptionally(String message, boolean bold) {
    this.appendMessage(message,null,bold);
  }

  public synchronized void appendColored(String message, Color color) {
    this.appendMessage(message,color,false);
  }

  public synchronized void setLineLimit(int linesLimit) {
    this.textView.getLayer().setMaxLines(linesLimit);
  }

  /**
   * Every other append method ends here, each under this panel's lock.
   */
  public synchronized void appendMessage(String message, Color color, boolean bold) {
    // Line count before appending:
    int prevLineCount= this.textView.getLayer().getLineCount();
    // pushedCount, returned by the layer, is used below to move the scroll value by the same
    // amount.
    int pushedCount= this.textView.getLayer().appendText(message,color,bold);
    int visibleLines= this.textView.getLayer().getVisibleLineCount();
    int lineCount= this.textView.getLayer().getLineCount();
    int scrollValue= this.scrollBar.getValue();
    int scrollMax;
    int scrollValueCandidate;
    // All lines fit, so the thumb fills the track: 3 lines with 10 visible gives value 0, extent
    // 10, maximum 10.
    if (lineCount<=visibleLines) {
      scrollValueCandidate= 0;
      scrollMax= visibleLines;
    } else {
      scrollMax= lineCount;
      // The page was not full before this append, so the view jumps to the last page: 15 lines
      // with 10 visible gives value 5.
      if (prevLineCount<visibleLines) {
        scrollValueCandidate= scrollMax-visibleLines;
      } else {
        // Otherwise keep the same text in view by moving down the number of lines pushed in, but
        // never past the last page. Value 2 with 3 pushed gives 5.
        scrollValueCandidate= Math.min(scrollValue+pushedCount,scrollMax-visibleLines);
      }
    }
    this.scrollBar.setValues(
      scrollValueCandidate,
      visibleLines,
      0,
      scrollMax
    );
    // Scrollbar.setValues does not notify listeners, so the layer is sent the new position
    // directly, 0 included.
    if (scrollValueCandidate>=0) {
      AdjustmentEvent adjEvent= new AdjustmentEvent(
        this.scrollBar,
        AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
        AdjustmentEvent.TRACK,
        scrollValueCandidate
      );
      this.textView.getLayer().adjustmentValueChanged(adjEvent);
    }
  }

  public synchronized void refresh() {
    this.textView.getLayer().clear();
    // The new range is read from the layer after clear, so the scrollbar matches the emptied text.
    this.scrollBar.setValues(0,this.textView.getLayer().getVisibleLineCount(),0,this.textView.getLayer().getLineCount());
  }

  public int getLineCount() {
    return this.textView.getLayer().getLineCount();
  }

  public String getText() {
    return this.textView.getLayer().getText();
  }

  /**
   * Hands the applet context to the layer, which is the one that uses it.
   */
  public void setAppletContext(AppletContext appletContext) {
    this.textView.getLayer().setAppletContext(appletContext);
  }

  // Test routines:

  public static void main(String[] args) {
    // Manual AWT test window with a background image loaded from a fixed local file path.
    Frame win= new Frame("Test - AWT");
    String imagePath= "F:\\ws4\\dev\\java\\webstratego\\ext\\client\\sa\\chatbg.jpg";
    Image image= Toolkit.getDefaultToolkit().createImage(imagePath);
    TextPanel2 chat= new TextPanel2(image);
    TextField input= new TextField();
    win.setLayout(new BorderLayout());
    win.add("Center",chat);
    win.add("South",input);
    win.pack();
    // The input field and this panel go to InputListener, and WindowCloser is given the window.
    input.addActionListener(new InputListener(input,chat));
    win.addWindowListener(new WindowCloser(win));
    win.setVisible(true);
  }

}

package app.ui;

import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.AdjustmentEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

/** Panel showing scrolling lines of text over an optional background image,
  * with a vertical scroll bar on the right.
  */
public class ScrollingTextPanel
	extends JPanel
	implements MouseWheelListener
{
	private static final long serialVersionUID = 1L;
	private final JScrollBar scrollBar;
	private final SizedImageLabel textArea;
	private boolean initialized = false;// for colouring component methods setForeground, etc.

	/** Default constructor.
	  */
	public ScrollingTextPanel() { this(0); }

	/** Constructor with specified dimensions.
	  *  @param dims The size of the contained panel.
	  */
	public ScrollingTextPanel(Dimension dims) { this(0,null,dims); }

	/** Constructor with the specified logged line capacity.
	  *  @param capacity The scrollback line capacity.
	  */
	public ScrollingTextPanel(int capacity)
	{
		this(capacity,null);
	}

	/** Construct with specified background image.
	  *  @param image An image to use as the background image.
	  */
	public ScrollingTextPanel(Image image)
	{
		this(0,image);
	}

	/** Construct with specified log line capacity and background images.
	  * @param capacity Scroll back capacity
	  * @param image Image displayed as the background
	  */
	public ScrollingTextPanel(int capacity, Image image)
	{
		this(capacity,image,null);
	}

	/** construct with specified parameters
	 * @param capacity The scroll back capacity
	 * @param image The image displayed as the background image
	 * @param dims The size of the contained panel
	   */
	public ScrollingTextPanel(int capacity, Image image, Dimension dims)
	{
		if (null == image && null == dims)
		{
			textArea = new SizedImageLabel(TextPanel.LINK_PLAIN);
		}
		else if (null == dims)
		{
			textArea = new SizedImageLabel(TextPanel.LINK_PLAIN,image);
		}
		else if (null == image)
		{
			textArea = new SizedImageLabel(TextPanel.LINK_PLAIN,dims);
		}
		else
		{
			textArea = new SizedImageLabel(TextPanel.LINK_PLAIN,image,dims);
		}
		textArea.getPainter().setMaxLines(capacity);
		// Colours and font are copied here because the overrides skip forwarding until initialized
		// is set.
		textArea.setBackground(this.getBackground());
		textArea.setFont(this.getFont());
		textArea.setForeground(this.getForeground());

		scrollBar = new JScrollBar();
		// Starts empty: value 0, extent 1, range 0 to 0.
		scrollBar.setValues(0,1,0,0);
		// The painter receives the bar's adjustment events and positions the text by them.
		scrollBar.addAdjustmentListener(textArea.getPainter());
		addMouseWheelListener(this);

		setLayout(new BorderLayout(0,0));
		add("Center",textArea);
		add("East",scrollBar);

		// Set last, because super constructors call setBackground and the others before textArea
		// exists.
		initialized = true;
	}

	/** Background image to be drawn underneath the text display
	  */
	public void setBackgroundImage(Image image)
	{
		textArea.setImage(image);
	}

	/** Override from JComponent: set the text color
	  * @param fg The foreground color
	  */
	@Override
	public void setForeground(Color fg)
	{
		super.setForeground(fg);

		if (initialized && textArea != null)
		{
			textArea.setForeground(fg);
		}
	}

	/** Override from JComponent: set the background color. Called from
	  * JComponent constructor before initialization.
	  *@param bg Background color
	  */
	@Override
	public void setBackground(Color bg)
	{
		super.setBackground(bg);

		if (initialized && textArea != null)
		{
			textArea.setBackground(bg);
		}
	}

	/** Override from JComponent: set the font
	  * @param fn The font
	  */
	@Override
	public void setFont(Font fn)
	{
		super.setFont(fn);

		if (initialized && textArea != null)
		{
			textArea.setFont(fn);
		}
	}


	/** Clear the text, then append a line of text in the specified color.
	  * @param st The line of text
	  * @param cl The color in which to draw the line
	  */
	public void appendColored(String st, Color cl)
	{
		// Clearing first means only the new line remains; appendWithColor keeps the earlier lines.
		refreshScrollBar();
		appendWithColor(st,cl);
	}

	/** Clear the text, then append a line of text in the default color.
	  * @param st The line of text
	  */
	public void append(String st) { appendColored(st,null); }
	/**
	 * These aliases all end in appendAndScroll. Only appendStyled and appendLine pass bold; the
	 * rest pass false and never clear.
	 */
	public void appendText(String st) { appendSimple(st); }
	public void appendStyled(String st, Color cl, boolean bold) { appendAndScroll(st,cl,bold);}
	public void appendColoredText(String st, Color cl) { appendWithColor(st,cl); }
	public void appendSimple(String st) { appendWithColor(st,null); }
	public void appendDefault(String st) { appendWithColor(st,null); }
	public void appendLine(String st, boolean bold) { appendAndScroll(st,null,bold);}

	/** Append a line of text in the specified color.
	  * @param st The line of text
	  * @param cl The color in which to draw the line
	  */
	public void appendWithColor(String st, Color cl) { appendAndScroll(st,cl,false); }

	/** Set the scrollback line capacity.
	  *@param newCapacity The new capacity
	  */
	public void setCapacity(int newCapacity)
	{
		textArea.getPainter().setMaxLines(newCapacity);
	}

	/** Append a line of stylized text, and scroll along with it
	 * @param line The line to append
	 * @param color The desired color of the line
	 * @param bold Whether or not the line is bold
	   */
	public void appendAndScroll(String line, Color color,boolean bold)
	{
		// If all lines fit, value is 0. If the view just overflowed, it jumps to the end.
		// Otherwise the position moves by the lines appended, but never past the last page. For
		// example, 10 visible, 8 before and 12 now gives value 2, max 12.
		int linesLast = textArea.getPainter().getLineCount();
		int appended = textArea.getPainter().appendText(line,color,bold);
		int visibleLines = textArea.getPainter().getVisibleLineCount();
		int linesNow = textArea.getPainter().getLineCount();

		int position = scrollBar.getValue();
		int max, value;
		if (linesNow <= visibleLines)
		{
			value = 0;
			max = visibleLines;
		}
		else if (linesLast < visibleLines)
		{
			value = (max = linesNow) - visibleLines;
		}
		else
		{
			max = linesNow;
			value = Math.min(position + appended, max - visibleLines);
		}
		scrollBar.setValues(value,visibleLines,0,max);
		// The painter is only notified directly for a nonzero position.
		if (value > 0)
		{
			textArea.getPainter().adjustmentValueChanged(new java.awt.event.AdjustmentEvent(scrollBar,
				java.awt.event.AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, value));
		}
	}

	/** MouseWheelListener: catch mouse scroll wheel events and indicate the change
	  * via scroll bar positions and notice to the event handling.
	  */
	@Override
	public void mouseWheelMoved(MouseWheelEvent e)
	{
		int notches = e.getWheelRotation();
		int adjustedValue = scrollBar.getValue();

		// Moves one line per event whatever the notch count. Zero rotation counts as down.
		if (notches < 0)// Mouse wheel moved up
			adjustedValue--;
		else// Mouse wheel moved down
			adjustedValue++;

		// Scrolling up past the first line is ignored.
		if (adjustedValue < 0) return;

		int visibleLines = textArea.getPainter().getVisibleLineCount();
		int linesNow = textArea.getPainter().getLineCount();
		int max;

		// When all lines fit, the view is held at line 0.
		if (linesNow <= visibleLines)
		{
			max = visibleLines;
			adjustedValue = 0;
		}
		else
		{
			max = linesNow;
		}

		// value, extent, min, max
		if (adjustedValue <= max - visibleLines)
		{
			// Positions past the last page are dropped, so downward scrolling stops there.
			scrollBar.setValues(adjustedValue,visibleLines,0,max);
			textArea.getPainter().adjustmentValueChanged(new java.awt.event.AdjustmentEvent(scrollBar,
				java.awt.event.AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
				AdjustmentEvent.TRACK, adjustedValue));
		}
	}

	/** clear the text and reset the scroll bar */
	public void refreshScrollBar()
	{
		textArea.getPainter().clear();
		// After clearing, the range is rebuilt from the painter's counts.
		scrollBar.setValues(0,textArea.getPainter().getVisibleLineCount(),0,textArea.getPainter().getLineCount());
	}

	/**
	  * @return the number of lines currently in the scrollback
	  */
	public int getLineCount()
	{
		return textArea.getPainter().getLineCount();
	}


	/**
	  * @return the string data in the scrollback
	  */
	public String getText()
	{
		return textArea.getPainter().getText();
	}

	/**
	  * Pass the applet context on to the text painter.
	  */
	public void setAppletContext(AppletContext context)
	{
		textArea.getPainter().setAppletContext(context);
	}

	/** Do a little test here.
	  */
	public static void main(String args[])
	{
		// Two colours per row; the listener uses each row's second colour as background.
		final Color[][] testColors =
		{
			{ new Color(208,208,240), new Color(233,233,250) },
			{ new Color(240,160,160), new Color(250,233,233) },
			{ new Color(220,220,148), new Color(244,229,194) },
			{ new Color(160,240,160), new Color(233,250,233) },
			{ new Color(224,224,224), Color.white}
		};

		JFrame frame = new JFrame("Test - Swing");

		////////////////////////////// Background //////////////////////////////
		Image background = Toolkit.getDefaultToolkit().createImage("F:\\ws11\\dev\\java\\webstratego\\ext\\client\\sa\\65chatbg3.png");

		final ScrollingTextPanel panel = new ScrollingTextPanel(background);
		panel.setOpaque(true);
		panel.setBackground(testColors[0][1]);

		final JTextField inputField = new JTextField();

		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add("Center", panel);
		frame.getContentPane().add("South", inputField);
		frame.pack();

		// Each submitted line is appended and the background cycles through testColors.
		inputField.addActionListener(new ColorCyclingSubmitListener(inputField,panel,testColors));

		frame.addWindowListener(new ExitOnCloseAdapter(frame));
		frame.setVisible(true);
	}
}

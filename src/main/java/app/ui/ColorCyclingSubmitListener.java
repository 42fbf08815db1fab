package app.ui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/** add text, change panel background
  */
class ColorCyclingSubmitListener
	implements ActionListener
{
	final JTextField input;
	final ScrollingTextPanel panel;
	final Color[][] palette;
	int colorIndex ;

	/** construct the listener for the given input field, panel and colour palette
	  */
	ColorCyclingSubmitListener(JTextField tf,ScrollingTextPanel stp, Color[][] palette)
	{
		this.input = tf;
		this.panel = stp;
		this.palette = palette;
		// Starting at 1 skips row 0, whose second colour main already applied.
		colorIndex = 1;// Force the second
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		String text = input.getText();
		// Empty input changes neither the text nor the colour.
		if (null != text && text.length() > 0)
		{
			panel.appendDefault(text);
			input.setText("");

			panel.setBackground(palette[colorIndex][1]);
			++colorIndex;
			// Wraps back to row 0 after the last row. For example, with 5 rows, 4 becomes 0.
			colorIndex %= palette.length;// cyclic
		}
	}
}

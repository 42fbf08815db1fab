package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/** Default exit window listener
  */
class ExitOnCloseAdapter extends WindowAdapter
{
	final JFrame frame;

	/** construct exit on close adapter
	  * @param frame the frame whose closing ends the program.
	  */
	ExitOnCloseAdapter(JFrame frame)
	{
		super();
		this.frame = frame;
	}

	@Override
	public void windowClosing(WindowEvent e)
	{
		frame.setVisible(false);
		frame.dispose();
		// Ends the whole JVM, not just this frame, after disposing it.
		System.exit(0);
		
	}
}

package app.ui;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JFrame;

class FocusRaiseListener implements WindowFocusListener
{
	long focusGainedTime, focusLostTime;
	final JFrame frame;
	final DetachableTabbedPane owner;
	
	FocusRaiseListener(DetachableTabbedPane owner, JFrame frame)
	{
		this.owner = owner;
		this.frame = frame;
	}
	
	@Override
	public void windowGainedFocus(WindowEvent e)
	{
		focusGainedTime = System.currentTimeMillis();
	}
	
	@Override
	public void windowLostFocus(WindowEvent e)
	{
		focusLostTime = System.currentTimeMillis();
		// focusGainedTime starts at 0, so a loss before any gain never triggers the raise.
		if (focusLostTime - focusGainedTime < 100)
		{
			// Focus was lost right after it was gained; bring the frame back to the front.
			frame.toFront();
		}
		
		// Removed after the first focus loss, so the raise happens at most once per window.
		frame.removeWindowFocusListener(this);
	}
}

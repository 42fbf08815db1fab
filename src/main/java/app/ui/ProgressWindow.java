/*
 * Shows a borderless Swing window owned by a frame, with a JProgressBar in the center and header
 * and footer labels above and below it. Each label is added on its first setter call and only
 * retitled afterwards, so both always exist, even with null text. Callers move the bar through
 * getProgressBar.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

public class ProgressWindow extends JWindow
{
	private static final long serialVersionUID = 1L;

	JLabel headerLabel;

	JLabel footerLabel;

	final JProgressBar progressBar;

	/**
	 * This reaches the three-argument constructor through the header-only one, so both labels are
	 * still created.
	 */
	public ProgressWindow(Frame owner) { this(owner, null); }

	public ProgressWindow(Frame owner, String header, String footer)
	{
		super(owner);
		setLayout(new BorderLayout());
		progressBar = new JProgressBar();
		setFooterText(footer);
		setHeaderText(header);
		add("Center", progressBar);
	}

	public ProgressWindow(Frame owner, String header)
	{
		this(owner, header, null);
	}

	public JProgressBar getProgressBar()
	{
		return progressBar;
	}

	public void setHeaderText(String text)
	{
		if (headerLabel == null)
		{
			headerLabel = new JLabel(text);
			headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
			add("North", headerLabel);
		}
		headerLabel.setText(text);
	}

	public void setFooterText(String text)
	{
		if (footerLabel == null)
		{
			footerLabel = new JLabel(text);
			footerLabel.setHorizontalAlignment(SwingConstants.CENTER);
			add("South", footerLabel);
		}
		footerLabel.setText(text);
	}

	/**
	 * Demo: it fills the bar in 50-millisecond steps on the main thread and shows the footer
	 * change for two seconds. It then disposes the window before its owner frame.
	 */
	public static void main(String[] args)
	{
		Frame frame = new Frame("Test");
		ProgressWindow window = new ProgressWindow(frame, "WebStratego", "Downloading images...");
		frame.setSize(300, 300);
		window.pack();
		window.setVisible(true);
		for (int i = 0; i <= 100; i++)
		{
			window.getProgressBar().setValue(i);
			try
			{
				Thread.sleep(50);
			}
			catch (Exception e)
			{}
		}
		window.setFooterText("All Done");
		try
		{
			Thread.sleep(2000);
		}
		catch (Exception e)
		{}
		window.setVisible(false);
		window.dispose();
		frame.setVisible(false);
		frame.dispose();
	}
}

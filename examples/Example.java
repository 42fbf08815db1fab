import app.ui.DetachableTabbedPane;
import app.ui.ScrollablePanel;
import app.ui.ScrollingTextPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JTextField;

/** The library's short example: each line typed into the field below a detachable tabbed pane
  * is appended to a scrolling text panel (first tab) and listed in a scrollable panel (second
  * tab). Started after the build, from the project's root:
  * java -cp target/classes examples/Example.java
  */
public class Example
{
	public static void main(String[] args)
	{
		JFrame frame = new JFrame("app.ui example");
		DetachableTabbedPane tabs = new DetachableTabbedPane(true);
		final ScrollingTextPanel chat = new ScrollingTextPanel(new Dimension(400, 200));
		final ScrollablePanel list = new ScrollablePanel(10);
		tabs.addDetachableTab("Chat", chat, false);
		tabs.addDetachableTab("Lines", list, false);

		final JTextField input = new JTextField();
		input.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				String line = input.getText();
				if (line.length() > 0)
				{
					chat.appendText(line);
					list.addItem(line);
					input.setText("");
				}
			}
		});

		frame.add(tabs, BorderLayout.CENTER);
		frame.add(input, BorderLayout.SOUTH);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}
}

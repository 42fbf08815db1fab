/*
 * Ends the whole application when the user closes the given frame: it hides and disposes the
 * frame, then exits the JVM with status 0.
 */
package app.ui;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloser extends WindowAdapter {
  final Frame frame;

  WindowCloser(Frame windowFrame) {
    super();
    this.frame= windowFrame;
  }

  public void windowClosing(WindowEvent e) {
    this.frame.setVisible(false);
    this.frame.dispose();
    System.exit(0);
  }

}

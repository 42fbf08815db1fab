/*
 * When the input field fires its action, normally on Enter, this moves the typed text into the
 * message panel and empties the field. Empty input is ignored.
 */
package app.ui;

import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InputListener implements ActionListener {
  final TextField input;
  final TextPanel2 panel;

  InputListener(TextField inputEntry, TextPanel2 messageList) {
    this.input= inputEntry;
    this.panel= messageList;
  }

  public void actionPerformed(ActionEvent e) {
    String message= this.input.getText();
    if (null!=message&&message.length()>0) {
      this.panel.appendSimple(message);
      this.input.setText("");
    }
  }

}

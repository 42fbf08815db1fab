/*
 * Contract for one list entry: its text, image, enabled and selected state, its size under given
 * font metrics, and a settable index.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Image;

public interface ListEntry {

  String getText();

  Image getImage();

  boolean isEnabled();

  boolean isSelected();

  Dimension measure(FontMetrics metrics);

  int getIndex();

  void setIndex(int index);

}

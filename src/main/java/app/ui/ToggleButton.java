/*
 * Two-state image button that flips its selected flag on each mouse release inside its bounds,
 * repaints, and sends an ActionEvent with its command to every listener. update draws only the
 * state image chosen by getImageIndex, with no label, disabled or pressed image; the hover image
 * drawn by ImageButton on entry is replaced by the next repaint.
 */
package app.ui;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

public class ToggleButton extends ImageButton {

	private static final long serialVersionUID = 1L;

	protected boolean selected;
	protected boolean hovered;

	protected static final int SELECTED_HOVER_IMAGE		= 5;
	protected static final int SELECTED_IMAGE 			= 4;
	protected static final int UNSELECTED_HOVER_IMAGE 	= 3;
	protected static final int UNSELECTED_CLICK_IMAGE 	= 2;
	protected static final int UNSELECTED_IMAGE		 	= 1;
	protected static final int UNSELECTED_FIRST_IMAGE 	= 0;
	protected static final int STATE_COUNT 				= 6;

	public ToggleButton(Image[] images, boolean selected) {

		this(images, selected, null, null);
	}

	public ToggleButton(Image[] images, boolean selected, String label, String actionCommand) {

		this(images, 0, 0, selected, label, actionCommand);
	}

	public ToggleButton(Image[] images, int padX, int padY, boolean selected) {

		this(images, padX, padY, selected, null, null);
	}

	public ToggleButton(Image[] images, int padX, int padY, boolean selected, String label, String actionCommand) {

		super(images, padX, padY, label, actionCommand);
		this.selected = selected;
		// MULTI, so the hover drawing inherited from ImageButton stays active.
		mode = MULTI;
	}

	public static int getStateCount() {

		return STATE_COUNT;
	}

	public boolean isSelected() {

		return selected;
	}

	public void setSelected(boolean on) {

		selected = on;
		repaint();
	}

	protected int getImageIndex() {
		// Selected draws images[UNSELECTED_IMAGE], index 1; unselected draws index 0.
		return (selected ? UNSELECTED_IMAGE : UNSELECTED_FIRST_IMAGE);
	}

	public void update(Graphics g) {

		g.drawImage(images[getImageIndex()], 0, 0, this);
	}

	public void mouseEntered(MouseEvent e) {

		hovered = true;
		super.mouseEntered(e);
		// repaint redraws the state image through update after the superclass draws the hover
		// image.
		repaint();
	}

	public void mouseExited(MouseEvent e) {

		hovered = false;
		super.mouseExited(e);
		repaint();
	}

	/**
	 * With this empty, the pressed image of ImageButton is never drawn.
	 */
	public void mousePressed(MouseEvent me) {

	}

	public void mouseClicked(MouseEvent e) {

	}

	public void mouseReleased(MouseEvent me) {

		if (me.getX() >= 0 && me.getY() >= 0 &&
				me.getY() < getSize().height && me.getX() < getSize().width) {
			// The flag flips before listeners run, so isSelected in a listener returns the new
			// state.
			selected = !selected;
			repaint();
			synchronized (listeners) {
				for(var i: listeners)
					i.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getCommand()));
			}
		} 
	}

}

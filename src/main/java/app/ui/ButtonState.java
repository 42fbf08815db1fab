package app.ui;

/**
 * States of an ImageButton, in the order of its images (normal, rollover, pressed, disabled).
 */
public enum ButtonState {
	NORMAL, MOUSEOVER, MOUSECLICKED, DISABLED
}

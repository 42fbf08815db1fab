package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This is a panel which contains a button with a label. The text set on the
 * panel is shown in the label and used as the tooltip.
 */
public class LabeledButtonPanel extends JPanel {
    private static final long serialVersionUID = 1L;
    /**
     * Either field may be null when passed in that way, so every method checks before use.
     */
    private final JButton button;
    private final JLabel label;

    /**
     * Constructor.
     */
    public LabeledButtonPanel() {
	this(true);
    }

    /**
     * Constructor.
     * 
     * @param labelBelow
     *            True if the label should be placed below the button.
     *            Otherwise, place it above the button.
     */
    public LabeledButtonPanel(boolean labelBelow) {
	// These constructors supply an empty button and label, set later through setText.
	this(new JButton(), labelBelow);
    }

    /**
     * Constructor.
     * 
     * @param button
     *            The button to use
     */
    public LabeledButtonPanel(JButton button) {
	this(button, true);
    }

    /**
     * Constructor.
     * 
     * @param button
     *            The button to use
     * @param labelBelow
     *            True if the label should be placed below the button.
     *            Otherwise, place it above the button.
     */
    public LabeledButtonPanel(JButton button, boolean labelBelow) {
	this(button, new JLabel(), labelBelow);
    }

    /**
     * Constructor.
     * 
     * @param button
     *            The button to use
     * @param label
     *            The label to use
     */
    public LabeledButtonPanel(JButton button, JLabel label) {
	this(button, label, true);
    }

    /**
     * Constructor.
     * 
     * @param button
     *            The button to use
     * @param labelBelow
     *            True if the label should be placed below the button.
     *            Otherwise, place it above the button.
     * @param label
     *            The label to use
     */
    public LabeledButtonPanel(JButton button, JLabel label, boolean labelBelow) {
	// Zero gaps so the label sits directly against the button.
	setLayout(new BorderLayout(0, 0));
	this.button = button;
	this.label = label;
	// Removing the button margin lets the button fit tightly around its content.
	Insets noMargin = new Insets(0, 0, 0, 0);
	if (this.button != null) {
	    add(this.button, BorderLayout.CENTER);
	    this.button.setMargin(noMargin);
	}
	if (this.label != null) {
	    // The button takes CENTER and any spare space; the label goes below or above it.
	    add(this.label, (labelBelow ? BorderLayout.SOUTH
		    : BorderLayout.NORTH));
	    this.label.setHorizontalAlignment(JLabel.CENTER);
	}
    }

    /**
     * @return The button associated with this panel
     */
    public JButton getButton() {
	return button;
    }

    /**
     * @return The label associated with this panel, or null if a label was not
     *         used
     */
    public JLabel getLabel() {
	return label;
    }

    /**
     * Sets the label and tooltip text for the panel.
     * 
     * @param text
     *            The text to use
     */
    public void setText(String text) {
	// The button also gets the text, so the tooltip also appears over the button.
	setToolTipText(text);
	if (label != null) {
	    label.setText(text);
	}
	if (button != null) {
	    button.setToolTipText(text);
	}
    }

    /**
     * Enable or disable the panel.
     * 
     * @param enabled
     *            True if the panel should be enabled, false otherwise
     */
    @Override
    public void setEnabled(boolean enabled) {
	super.setEnabled(enabled);
	// Disabling a JPanel does not disable its children, so both are updated explicitly.
	if (label != null) {
	    label.setEnabled(enabled);
	}
	if (button != null) {
	    button.setEnabled(enabled);
	}
    }

    /**
     * Sets the panel background (which also applies to the label and button).
     * 
     * @param color
     *            The background color
     */
    @Override
    public void setBackground(Color color) {
	super.setBackground(color);
	// A JLabel only paints its background when opaque, so this may show only on the button.
	if (label != null) {
	    label.setBackground(color);
	}
	if (button != null) {
	    button.setBackground(color);
	}
    }

    /**
     * Returns the preferred size, so the panel never grows beyond it.
     * 
     * @see javax.swing.JComponent#getMaximumSize()
     */
    @Override
    public Dimension getMaximumSize() {
	// Layouts that honour maximum size, such as BoxLayout, will not stretch the panel.
	return getPreferredSize();
    }
}

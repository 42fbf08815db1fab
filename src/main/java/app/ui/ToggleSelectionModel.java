/*
 * A click on a selected row deselects it; toggleGuard makes later calls in the same drag select
 * normally.
 */
package app.ui;

import javax.swing.DefaultListSelectionModel;

// Selecting an already selected index deselects it instead, once per
// adjustment.
public class ToggleSelectionModel extends DefaultListSelectionModel {
    private static final long serialVersionUID = 1L;
    protected boolean toggleGuard = false;

    @Override
    public void setSelectionInterval(int start, int end) {
	if (isSelectedIndex(start) && !toggleGuard)
	    super.removeSelectionInterval(start, end);
	else
	    super.setSelectionInterval(start, end);
	toggleGuard = true;
    }

    @Override
    public void setValueIsAdjusting(boolean flag) {
	// Ending an adjustment clears the guard, so the next click can toggle again.
	if (!flag)
	    toggleGuard = false;
    }
}

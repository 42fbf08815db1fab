/*
 * Shows the progress of an Updater in a small window and lets the user quit. The constructor
 * builds a three-row grid inside a CenteredFrame and shows it at once: a status label, a detail
 * label and a Cancel button. Given this window as an Observer, the Updater passes UpdateMessage
 * objects to update, which maps each type code to label text; codes 1 to 6 also relabel the button
 * to Quit. main registers the window before calling run directly, so messages sent during run
 * reach the labels.
 */
package app.ui;

import com.metaforge.util.UpdateMessage;
import com.metaforge.util.Updater;

import java.awt.Button;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

/**
 * Window used to display progress of updater
 */
public class UpdaterWindow extends Container implements ActionListener, Observer {
    private static final long serialVersionUID = 1L;

    /** Button to stop updater */
    private Button cancelButton;

    /** Label to hold general message */
    private final Label statusLabel = new Label();

    /** Label to hold detailed message */
    private final Label detailLabel = new Label();

    /** Updater to do all the work */
    private final Updater updater = new Updater();

    /**
     * Printed by main as the program's version.
     */
    private final static int VERSION = 1;

    private final static String TITLE = "Acme Updater";

    public UpdaterWindow() {
        detailLabel.setAlignment(Label.CENTER);
        Frame frame = new CenteredFrame(TITLE);
        setLayout(new GridLayout(3, 1));
        add(statusLabel);
        add(detailLabel);
        cancelButton = new Button("Cancel");
        cancelButton.addActionListener(this);
        Panel buttonPanel = new Panel();
        buttonPanel.add(cancelButton);
        add(buttonPanel);
        frame.add(this);
        frame.pack();
        frame.setVisible(true);
    }

    private Updater getUpdater() {
        return updater;
    }

    /**
     * Called when cancel button is pressed
     *
     * @param evt Event used
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == cancelButton) {
            // Exits with status 1 whether the button reads Cancel or, after a final message, Quit.
            System.exit(1);
        }
    }

    /**
     * Preferred size equals the fixed 300 by 90 minimum, which frame.pack uses for the window
     * size.
     */
    public Dimension getPreferredSize() {
        return getMinimumSize();
    }

    /**
     * Returns min/max size
     *
     * @return Dimension of updater window
     */
    public Dimension getMinimumSize() {
        return new Dimension(300, 90);
    }

    private void showMessage(String message) {
        showMessages(message, "");
    }

    /**
     * A null argument leaves its label unchanged, while an empty string clears it; showMessage
     * passes "" and so blanks the detail line.
     */
    private void showMessages(String message, String detail) {
        if (message != null) {
            statusLabel.setText(message);
        }
        if (detail != null) {
            detailLabel.setText(detail);
        }
    }

    private void showError(String message) {
        showErrorDetails(message, null);
    }

    /**
     * Shows the messages and changes the button's label to Quit; the button's action stays the
     * same.
     */
    private void showErrorDetails(String message, String detail) {
        showMessages(message, detail);
        cancelButton.setLabel("Quit");
    }

    /**
     * Ignores arguments that are not UpdateMessage objects and types outside 1 to 12; types 11 and
     * 12 pass null as the status, so only the detail line changes.
     */
    public void update(Observable observable, Object obj) {
        if (obj instanceof UpdateMessage) {
            UpdateMessage msg = (UpdateMessage) obj;
            switch (msg.type) {
                case 1:
                    showError("Software already up to date.");
                    break;
                case 2:
                    showErrorDetails("Software updated completed.", "Done.");
                    break;
                case 3:
                    showErrorDetails("Error encountered:", "Unable to determine current version.");
                    break;
                case 4:
                    showErrorDetails("Error encountered:", "Unable to contact update server.");
                    break;
                case 5:
                    showErrorDetails("Error encountered:", "Unable to receive updates from server.");
                    break;
                case 6:
                    showErrorDetails("Error encountered:", "Unable to save new updated files.");
                    break;
                case 7:
                    showMessages("Processing update file...", msg.text);
                    break;
                case 8:
                    showMessage("Deleting file: " + msg.text);
                    break;
                case 9:
                    showMessage("Renaming file: " + msg.text);
                    break;
                case 10:
                    showMessage("Installed version: " + msg.text);
                    break;
                case 11:
                    showMessages(null, "Contacting update server...");
                    break;
                case 12:
                    showMessages(null, "Newest version available: " + msg.text);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Prints the version, opens the window, points the updater at its version file and update
     * folder, then registers the window before run so that messages sent during run reach update.
     */
    public static void main(String args[]) {
        System.out.println("Updater, v." + VERSION);
        UpdaterWindow instance = new UpdaterWindow();
        instance.getUpdater().setVersionPath("/webstratego/version.txt");
        instance.getUpdater().setUpdatePath("/webstratego/");
        instance.getUpdater().addObserver(instance);
        instance.getUpdater().run();
    }
}

/*
 * Builds a dialog that compares the running Java version with a given target version and shows it
 * only when the target is newer. The constructor lays out the message and two buttons, packs,
 * parses both version strings and calls setVisible itself, so callers need not show it. Either
 * button closes the dialog; the update button also opens a download page, through the applet's
 * context when one was given and through UrlOpener otherwise.
 */
package app.ui;

import com.metaforge.util.UrlOpener;
import com.metaforge.util.UrlOpenException;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * JavaUpdateDialog.
 * 
 */
public class JavaUpdateDialog extends CenteredDialog implements ActionListener {
	
	private static final long serialVersionUID = 1L;
	
	private Button noThanksButton;
	private Button updateButton;

    private final Applet applet;

    private static final String RECOMMENDED_TITLE = "Java Update Recommended";
    private static final String REQUIRED_TITLE = "Java Update Required!";

    private static final String NO_THANKS_LABEL = "No Thanks";
    private static final String UPDATE_LABEL = "Update!";

    private static final String CURRENT_VERSION_PREFIX = "Your current version of Java is: ";
    private static final String RECOMMENDED_VERSION_PREFIX = "The recommended version of Java is: ";
    private static final String REQUIRED_VERSION_PREFIX = "The required version of Java is: ";

    private static final String SUGGEST_UPDATE_TEXT = "We suggest you update your Java installation now.";
    private static final String MUST_UPDATE_TEXT = "You must update your Java installation now.";
	
	public JavaUpdateDialog(Frame owner, String version) {
		this(owner, version, false);
	}
	
	public JavaUpdateDialog(Frame owner, String version, boolean required) {
		this(owner, version, required, null);
	}

	public JavaUpdateDialog(Frame owner, String version, boolean required, Applet applet) {
		
		// The required flag picks the title here and the version and advice wording below.
		super(owner, (required ? REQUIRED_TITLE : RECOMMENDED_TITLE), true);

        this.applet = applet;
		
		noThanksButton = new Button(NO_THANKS_LABEL);
		updateButton = new Button(UPDATE_LABEL);
		
    	noThanksButton.addActionListener(this);
    	updateButton.addActionListener(this);
		
		setLayout(new BorderLayout(15, 15));
		
		// The message holds the running version, the target version and the advice, separated by
		// blank lines.
		String info = "";
    	String ver = System.getProperty("java.version");
    	
    	info += CURRENT_VERSION_PREFIX + ver + "\n\n";
    	info += (required ? REQUIRED_VERSION_PREFIX : RECOMMENDED_VERSION_PREFIX) + version + "\n\n";
    	info += (required ? MUST_UPDATE_TEXT : SUGGEST_UPDATE_TEXT) + "\n";
    	
		add("Center", new MultiLineLabel(info, 20, 20));

        Panel p = new Panel();
        p.setLayout( new FlowLayout( FlowLayout.CENTER, 15, 15 ) );
        p.add( updateButton );
        p.add( noThanksButton );
        add("South",p);
		
        // Packing here sizes the dialog before it may be shown below.
        pack();
        
		boolean doUpdate = false;
        
        // compare the running version with the given one, field by field
        try {
            // Both strings split on dots and underscores, e.g. 1.6.0_20 gives 1, 6, 0 and 20; the
            // fourth field is optional and defaults to 0.
            StringTokenizer st = new StringTokenizer( ver, "._" );
            int cMajor = Integer.parseInt( st.nextToken() );
            int cMinor = Integer.parseInt( st.nextToken() );
            int cPatch = Integer.parseInt( st.nextToken() );
            int cUpdate = 0;
            if( st.hasMoreTokens() ) cUpdate = Integer.parseInt( st.nextToken() );
            st = new StringTokenizer( version, "._" );
            int rMajor = Integer.parseInt( st.nextToken() );
            int rMinor = Integer.parseInt( st.nextToken() );
            int rPatch = Integer.parseInt( st.nextToken() );
            int rUpdate = 0;
            if( st.hasMoreTokens() ) rUpdate = Integer.parseInt( st.nextToken() );
            // Fields compare in order, major first: a target of 1.6.0_24 against a running
            // 1.6.0_20 differs only in the last field, and 24 > 20, so the dialog is shown.
            if( rMajor > cMajor
             || (rMajor == cMajor && rMinor > cMinor)
             || (rMajor == cMajor && rMinor == cMinor && rPatch > cPatch)
             || (rMajor == cMajor && rMinor == cMinor && rPatch == cPatch && rUpdate > cUpdate) ) {
            	doUpdate = true;
            }
 
        } catch (Exception e) {
            // A string with fewer than three fields or with a non-numeric field throws above, e.g.
            // a single-field version such as 17; doUpdate then stays false and the dialog stays
            // hidden.
            e.printStackTrace();
        }
        if( doUpdate ) {
            this.setVisible(true);
        }
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
        if(e.getSource() == noThanksButton || e.getSource() == updateButton) {
        	// The dialog is disposed before any page is opened, for either button.
        	dispose();
        	if( e.getSource() == updateButton ) {
        		try {
        			String url = "http://java.com/java/download/";
        			// A vendor property beginning with the prefix checked here selects the other
        			// page.
        			if( System.getProperty("java.vendor").startsWith("Apple") ) {
        				url = "http://www.apple.com/java";
        			}
	        		if( applet == null ) {
	        			UrlOpener.openURL( url );
	        		} else {
	        			// Any failure on the applet path, including a malformed URL, is printed
	        			// and swallowed here; only UrlOpener failures reach the outer catch.
	        			try {
                            applet.getAppletContext().showDocument( new URL(url) );
	        			} catch (Exception ioe) {
	        				ioe.printStackTrace();
	        			}
	        		}
		        } catch (UrlOpenException uoe) {
		            uoe.printStackTrace();
		        }
        	}
        }
	}
}

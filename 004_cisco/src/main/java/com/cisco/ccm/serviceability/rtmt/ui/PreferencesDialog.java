/*
 * Builds the Profile dialog as a lazily created single instance: a tabbed pane with one
 * Configuration tab above a centered CLOSE button. The constructor lays out, sizes and shows the
 * dialog, so the first getInstance call displays it; later calls return that same instance without
 * building or showing it again.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PreferencesDialog extends JDialog implements ChangeListener
{
    //
    // Tab Names
    //
    static final String TAB_HB = "CM Heartbeat";
    static final String TAB_DIRECTORY = "Directory";
    static final String TAB_CONFIG = "Configuration";
    static final String TAB_ALERT = "Alert";
    //
    // Panels
    //
    JTabbedPane _tabPane = new JTabbedPane();
    ConfigPreferencesPanel _configTab;

    //
    // default size of profile panel
    //
    static Dimension CONTENT_SIZE = new Dimension(200,330);

    //
    // Internal variable
    //
    private static PreferencesDialog instance;

    //
    // bootstrap presentation panel
    //
    private PreferencesDialog()
    {
	super(Env._frame);
	setTitle("Profile");
	setName("Profile");
	setResizable(false);	

	// Tab changes reach stateChanged, whose body is empty, so switching tabs has no effect.
	_tabPane.addChangeListener(this);
	_tabPane.setFont(Env.FONT_BOLD);

	_configTab = new ConfigPreferencesPanel();        
	_tabPane.addTab(TAB_CONFIG, _configTab);

	_tabPane.setSelectedIndex(0);
	_tabPane.setAlignmentX(Component.LEFT_ALIGNMENT);
	Utils.setTabPaneBackground(_tabPane);

	//
	// Button pane
	//
	JPanel buttonPane = Utils.createXPanel();
	JButton closebtn;

	closebtn= new JButton("CLOSE");
	closebtn.setFont(Env.FONT_BOLD);
	closebtn.setName("Profile.Button.CLOSE");
	// Enter pressed while the button has focus closes the dialog the same way as a click.
	closebtn.addKeyListener(new KeyListener(){
		public void keyPressed(KeyEvent e) {
		    if (e.getKeyCode()==KeyEvent.VK_ENTER)
			dispatchEvent(new WindowEvent(PreferencesDialog.this, WindowEvent.WINDOW_CLOSING));
		}
		public void keyTyped(KeyEvent e) {}
		public void keyReleased(KeyEvent e) {}
	    });
	closebtn.addActionListener(new ActionListener()
	    {
		public void actionPerformed(ActionEvent e)
		{
		    // Posts WINDOW_CLOSING so a click goes through the same hide-and-dispose listener as
		    // the close box.
		    dispatchEvent(new WindowEvent(PreferencesDialog.this, WindowEvent.WINDOW_CLOSING));
		}
	    });

	buttonPane.add(Box.createHorizontalGlue());
	buttonPane.add(closebtn);
	buttonPane.add(Box.createHorizontalGlue());
	buttonPane.setAlignmentX(Component.LEFT_ALIGNMENT);
	//
	// Layout composition
	//
	JPanel mainPanel = Utils.createYPanel();
	mainPanel.add(_tabPane);
	mainPanel.add(Utils.createYGap());
	mainPanel.add(buttonPane);

	mainPanel.setBorder(new EmptyBorder(2, 2, 2, 2));

	// Creates the native peer so getInsets returns real decoration sizes for the size computation
	// below.
	addNotify();
	Insets insets = getInsets();

	getContentPane().add(mainPanel, BorderLayout.CENTER);
	pack();
	// Uses the panel's actual size after pack rather than its preferred size, then adds the window
	// insets on each side.
	setSize(mainPanel.getSize().width + insets.right + insets.left, 
		mainPanel.getSize().height + insets.top + insets.bottom);

	this.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    JDialog jd = (JDialog) e.getSource();
		    jd.setVisible(false);
		    jd.dispose();
		}
	    });
	// Shown from inside the constructor, so creating the instance is what opens the dialog.
	setVisible(true);
    }

    /**
     * Builds the dialog only on the first call, when instance is null, and returns the stored one
     * after that.
     */
    public static PreferencesDialog getInstance(){
	if ( instance == null )
	    instance = new PreferencesDialog();
	return instance;
    }
    //
    // Change event management
    //
    public void stateChanged(ChangeEvent e)
    {  	

    }
}

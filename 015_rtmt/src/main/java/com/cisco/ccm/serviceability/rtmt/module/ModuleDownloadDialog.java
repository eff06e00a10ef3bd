/*
 * Asks the user to confirm downloading a monitoring module version, then runs the download through
 * ModuleManager and shows its progress. The content pane uses a CardLayout with a "confirm" card
 * and a "download" card. Yes switches to the download card and clicks Start, which passes this
 * dialog to the manager as the PropertyChangeListener. From then on, size and progress events
 * drive the bar until a deployed event closes the dialog. No, Cancel and the deployed event each
 * close the window through a WINDOW_CLOSING event and leave an outcome in mActionStatus for
 * getActionStatus.
 */
package com.cisco.ccm.serviceability.rtmt.module;

import com.cisco.ccm.serviceability.rtmt.mainui.JRtmtMainGenericDialog;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainUrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.SystemUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class ModuleDownloadDialog extends JRtmtMainGenericDialog implements PropertyChangeListener
{
	JProgressBar progressBar = new JProgressBar();
	JLabel statusField = new JLabel("Click Start to begin",JLabel.CENTER);
    JButton startButton;
	JButton interruptButton;
	JButton okButton;
	JButton cancelButton;

	/**
	 * Empty 5 px bottom margin, placed under the button row and wrapped around the progress bar's
	 * own border.
	 */
	Border spaceBelow = BorderFactory.createEmptyBorder(0,0,5,0);
	Container mContainer = null;
    /**
     * Outcome codes: 1 while unconfirmed or after No, 0 once confirmed, 2 after an interrupt, and
     * -1 after the module is deployed.
     */
    private int mActionStatus = 1;

    private ModuleManager manager;
    private String versionString;
    /**
     * Name of the card on show, kept so the Enter and Escape actions know which step the dialog is
     * at.
     */
    private String sShowPanel = "confirm";

    JButton getStartButton()
    {
		return this.startButton;

	}


    protected void beginDownload()
    {
    	System.out.println("Tamsin: inside beginDownload");
        startButton.setEnabled(false);
        interruptButton.setEnabled(true);
        statusField.setText("download......");

        URL url = null;
        try
        {
        	// Resolves the module file name stored under tagGlobalModuleFileName against the
        	// application's code base URL.
        	url = new URL(JRtmtMainUrlFactory._codeBase, SystemUtil.getString("tagGlobalModuleFileName"));
        	System.out.println("ModuleDownloadDialog: beginDownload: url is: " + url);
        }
        catch (MalformedURLException anException)
        {
        	JRtmtMainEnv.iMainTrace.log(0, "ModuleDownloaderDialog: MalformedURLException: " + anException);
        }
        
        // The dialog itself is passed along, and propertyChange below handles the
        // DownloadingFileSize, DownloadingProgress and DownloadingPluginDeployed events.
        manager.downloadModule(url, versionString, this);
    }
    
    protected void interruptDownload()
    {
        interruptButton.setEnabled(false);

        // Start is re-enabled after the abort, but the dialog then closes with status 2.
        manager.abortDownloadModule();
       
        startButton.setEnabled(true);
        mActionStatus = 2;
        this.dispatchEvent(new WindowEvent(ModuleDownloadDialog.this, WindowEvent.WINDOW_CLOSING));
    }


	public void propertyChange(final PropertyChangeEvent evt)
    {

		// Defers the work to the Swing event thread, where Swing components are meant to be
		// updated, whichever thread fires the event.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if (progressBar != null)
				{
					String strPropName = evt.getPropertyName();
					if (strPropName.equals("DownloadingProgress"))
					{
						int value = ((Integer) evt.getNewValue()).intValue();
						progressBar.setValue(value);
						int iMaxValue = progressBar.getMaximum();
						// Shows whole kilobytes by integer division, so 51200 of 204800 bytes
						// reads "50 KB of 200 KB".
						progressBar.setString(value/(1024) + " " + "KB of"+ " " +
								iMaxValue/(1024) +" "+ "KB");
					}
					else if (strPropName.equals("DownloadingFileSize"))
					{
						int fileSize = ((Integer) evt.getNewValue()).intValue();
						// Sets the bar's range to the file size, so later progress values in bytes
						// map straight onto it.
						progressBar.setMaximum(fileSize);
						progressBar.setMinimum(0);
					}

					else if (strPropName.equals("DownloadingPluginDeployed"))
					{

						// Deployment is finished, so the status becomes -1 and the dialog closes
						// itself.
						mActionStatus = -1;
			            ModuleDownloadDialog.this.dispatchEvent(new WindowEvent(ModuleDownloadDialog.this, WindowEvent.WINDOW_CLOSING));
					}
					progressBar.validate();
					progressBar.repaint();
				}
			}
		});

    }
    
    public ModuleDownloadDialog(ModuleManager aManager, String aVersionString, String aType)
    {

    	System.out.println("Tamsin: inside ModuleDownloadDialog constr");
    	
    	manager = aManager;
    	versionString = aVersionString;

        setTitle("Download");
        mContainer = getContentPane();
		mContainer.setLayout(new CardLayout());
        
    	// Only the type "AST", compared ignoring case, builds the cards and the buttons that later
    	// lines use, okButton among them.
    	if(aType.equalsIgnoreCase("AST"))
    	{
    		mContainer.add("confirm", createConfirmPanel());
    		mContainer.add("download", createDownloadPanel());
    	}

		pack();

		// After pack, makes the dialog 50 px wider and 50 px taller than the cards' preferred
		// size.
		setSize(new Dimension(mContainer.getPreferredSize().width+50, mContainer.getPreferredSize().height+50));
        okButton.requestFocus();
    }

    protected void confirmDownload()
    {
    	System.out.println("Tamsin: inside confirmDownload");
	  	// Switches to the download card, then clicks Start in code so the download begins without
	  	// a second user action.
	  	sShowPanel = "download";
		((CardLayout)mContainer.getLayout()).show(mContainer, sShowPanel);
    	mActionStatus=0;
    	startButton.doClick();
    }
    
    
    
    protected void cancelDownload()
    {
        this.dispatchEvent(new WindowEvent(ModuleDownloadDialog.this, WindowEvent.WINDOW_CLOSING));
        mActionStatus = 1;
    }
    
    private JPanel createConfirmPanel()
    {

    	System.out.println("Tamsin: inside createConfirmPanel");
        JPanel myPanel = new JPanel();

        // Names the dialog itself, not myPanel.
        setName("Module Download");
        JTextArea ab = new JTextArea("RTMT monitoring module version " + versionString +" \n" 
        		+ "is required for monitoring the cluster.\n\n"
        		+"Do you want to download this version and deploy it?");
		ab.setEditable(false);
		ab.setBackground(UIManager.getColor("control"));
		ab.setFont(JRtmtMainEnv.FONT_BOLD);

		okButton = new JButton("Yes");
		okButton.setName("ModuleDownloadDialog.Button.Yes");
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                confirmDownload();
            }
        });



        cancelButton = new JButton("No");
        cancelButton.setName("ModuleDownloadDialog.Button.No");
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cancelDownload();
            }
        });



        myPanel.setLayout(new BoxLayout(myPanel, BoxLayout.Y_AXIS));
		myPanel.add(createBody(ab, UIManager.getIcon("OptionPane.questionIcon")));
        JPanel buttonPanel = new JPanel();
		buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
		myPanel.add(new JSeparator(JSeparator.HORIZONTAL));
        myPanel.add(buttonPanel);
		return myPanel;

        
    }

	/**
	 * Top and right insets of 3 px, returned by the body container's getInsets.
	 */
	protected Insets getBodyInsets()
	{
		return new Insets(3, 0, 0, 3);
	}

	/**
	 * Places the icon on the west, pinned to the top, and the message in the centre, inside a
	 * container whose insets come from getBodyInsets.
	 */
	protected Container createBody(JComponent aMessage, Icon anIcon)
	{
		Container myContainer = new Container()
		{
			public Insets getInsets()
			{
				return getBodyInsets();
			}
		};


		myContainer.setLayout(new BorderLayout());

		GridBagConstraints myConstraints = new GridBagConstraints();
		Container aRight = new Container()
		{
		};

		Container aMessageContainer = new Container()
		{
		};

		aMessageContainer.setLayout(new BorderLayout());
		aMessageContainer.add(aRight, BorderLayout.CENTER);

		aRight.setLayout(new GridBagLayout());
		myConstraints.gridx = myConstraints.gridy = 0;
		myConstraints.gridwidth = GridBagConstraints.REMAINDER;
		myConstraints.gridheight = 1;
		myConstraints.anchor = GridBagConstraints.WEST;
		myConstraints.insets = new Insets(0, 0, 3, 0);
		aRight.add(aMessage);

		myContainer.add(aMessageContainer, BorderLayout.CENTER);
		JLabel aLeft = new JLabel(anIcon);
		aLeft.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		aLeft.setVerticalAlignment(SwingConstants.TOP);
		aLeft.setHorizontalAlignment(SwingConstants.CENTER);
		myContainer.add(aLeft, BorderLayout.WEST);


		return myContainer;
	}

    public int getActionStatus()
    {
        return mActionStatus;
    }
    
    private JPanel createDownloadPanel()
    {
    	System.out.println("Tamsin: inside createDownloadPanel");
        JPanel myPanel = new JPanel();

        startButton = new JButton("Start");
        startButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                beginDownload();
            }});


        // Only one of Start and Cancel is enabled at a time, and beginDownload and
        // interruptDownload swap them.
        startButton.setEnabled(true);

        interruptButton = new JButton("Cancel");
        interruptButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)
            {
                interruptDownload();
            }});

        interruptButton.setEnabled(false);

        JComponent buttonPanel = new JPanel();
        buttonPanel.add(startButton);
        buttonPanel.add(interruptButton);
        myPanel.setLayout(new BorderLayout());
        myPanel.add(buttonPanel, BorderLayout.NORTH);
        myPanel.add(progressBar, BorderLayout.CENTER);
        myPanel.add(statusField, BorderLayout.SOUTH);
        statusField.setAlignmentX(Component.CENTER_ALIGNMENT);
        buttonPanel.setBorder(spaceBelow);

        Border b = progressBar.getBorder();
        progressBar.setBorder(BorderFactory.createCompoundBorder(spaceBelow, b));
        return myPanel;
    }
    
    /**
     * Routes by sShowPanel: on the confirm card it confirms, and on the download card it
     * interrupts.
     */
    protected void performEnterAction()
    {
		if (sShowPanel.equalsIgnoreCase("confirm"))
		{
	        confirmDownload();
		}
		else if (sShowPanel.equalsIgnoreCase("download"))
		{
	        interruptDownload();
		}
    }

    /**
     * On the confirm card it declines like No, and on the download card it interrupts like Cancel.
     */
    protected void performEscapeAction()
    {
		if (sShowPanel.equalsIgnoreCase("confirm"))
		{
	        cancelDownload();
		}
		else if (sShowPanel.equalsIgnoreCase("download"))
		{
	        interruptDownload();
		}
    }
    /**
     * Lists only the confirm card's Yes and No buttons.
     */
    protected JComponent[] getComponentsInFocusOrder()
    {

        return new JComponent[]{okButton,  cancelButton};
    }

}

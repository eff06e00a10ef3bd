/*
 * Builds an information panel with a read-only scrolling text area under an optional help-link
 * button, and a bottom row holding a "do not show again" check box and a Continue button. The
 * constructor stores the help URI string and link text before calling init, because init's
 * help-button setup reads both. Callers fill the text with addInformation or clearInfomation,
 * attach their own listeners through getContinueButton and getHelpButton, and read the check box
 * back through showInfoOnNextRun.
 */
package com.cisco.serviceability.diagportal.ui.util;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.io.File;
import java.io.IOException;
import java.net.URI;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class FeatureInfoPanel extends JPanel {
	private JButton jContinueButton;
	private JScrollPane jScrollPane1 = null;
	private JPanel jUpperPanel = null;
	private JLabel jDoNotShowInfoLabel = null;
	private JTextArea jTextArea1;
	public File file;

	private JCheckBox jDoNotShowInfo = null;
	private URI helpURI = null;
	private String helpURIString = null;
	private String helpURIText = null;

	/**
	 * init replaces this with a new button before styling and adding it, so the instance from init
	 * is the one shown and returned by getHelpButton.
	 */
	private JButton jHelpButton = new JButton();

	public FeatureInfoPanel(String helpURIString, String helpURIText) {
		this.helpURIString = helpURIString;
		this.helpURIText = helpURIText;
		init();
	}

	/**
	 * A string that fails URI parsing leaves helpURI at its previous value (null on the first run)
	 * and only prints the error; an empty or null string clears it.
	 */
	public void setHelpURI() {
		if ((helpURIString != null) && (helpURIString.length() != 0)) {
			try {
				helpURI = new URI(helpURIString);
			} catch (Exception e) {
				System.out.println(" Exceptions e " + e.toString());
			}
		} else {
			helpURI = null;
		}
	}

	/**
	 * Must run after jTextArea1 exists, because it copies the text area's colours; the later white
	 * background overrides the copied one.
	 */
	private void setHelpButton() {
		// Without link text the button is hidden, though init still adds it to the panel.
		if ((helpURIText != null) && (helpURIText.length() > 0)) {
			jHelpButton.setText("<HTML> <FONT color=\"#000099\"><U> "
					+ helpURIText + "</U></FONT></HTML>");
			jHelpButton.setHorizontalAlignment(SwingConstants.LEFT);
			jHelpButton.setBackground(jTextArea1.getBackground());
			jHelpButton.setForeground(jTextArea1.getForeground());
			jHelpButton.setBorderPainted(false);
			jHelpButton.setOpaque(false);
			jHelpButton.setBackground(Color.WHITE);
			// The tooltip is set only when setHelpURI produced a URI.
			if (helpURI != null) {
				jHelpButton.setToolTipText(helpURI.toString());
			}
			jHelpButton.setIcon(Utils.loadImage("informational16.gif"));
		} else {
			jHelpButton.setVisible(false);
		}

	}

	public JButton getHelpButton() {
		return jHelpButton;
	}

	protected void init() {
		jContinueButton = new javax.swing.JButton();
		jHelpButton = new javax.swing.JButton();

		jScrollPane1 = new javax.swing.JScrollPane();
		jUpperPanel = new javax.swing.JPanel();
		jTextArea1 = new javax.swing.JTextArea();
		jTextArea1.setEditable(false);
		jTextArea1.setFont(Env.FONT_PLAIN);

		jScrollPane1.getViewport().add(jTextArea1, null);
		jContinueButton.setText("Continue");
		jContinueButton.setName("Analyze Call Path.Button.Continue");
		jContinueButton.setVisible(true);

		jDoNotShowInfo = new JCheckBox();
		jDoNotShowInfoLabel = new JLabel();
		jDoNotShowInfoLabel.setText("Do not show this information again");
		jDoNotShowInfo.setName("Analyze Call Path.Do not show this information again");

		final JPanel jPanel = new JPanel();
		jPanel.setLayout(new FlowLayout());
		jPanel.add(jDoNotShowInfo);
		jPanel.add(jDoNotShowInfoLabel);
		jPanel.add(jContinueButton);

		// Order matters: the URI must be parsed before setHelpButton reads it for the tooltip.
		setHelpURI();
		setHelpButton();
		
		jUpperPanel.setLayout(new BorderLayout());
		jUpperPanel.setBackground(Color.WHITE);
		jUpperPanel.add(jHelpButton, BorderLayout.NORTH);
		jUpperPanel.add(jScrollPane1, BorderLayout.CENTER);

		setLayout(new BorderLayout());
		add(jUpperPanel, BorderLayout.CENTER);

		add(jPanel, BorderLayout.SOUTH);
	}


	/**
	 * Moving the caret to the end of the document makes the scroll pane follow the newest text.
	 */
	public void addInformation(String strInfo) {
		jTextArea1.append(strInfo);
		jTextArea1.setCaretPosition(jTextArea1.getDocument().getLength());
	}

	/**
	 * Replaces all text with strInfo instead of appending, so passing an empty string empties the
	 * area.
	 */
	public void clearInfomation(String strInfo) {
		jTextArea1.setText(strInfo);
		jTextArea1.setCaretPosition(jTextArea1.getDocument().getLength());
	}

	/**
	 * Both this method and setAbortButtonEnabled act on the Continue button.
	 */
	public void setAbortButtonVisible(boolean bVisible) {
		jContinueButton.setVisible(bVisible);
	}

	public void setAbortButtonEnabled(boolean bEnable) {
		jContinueButton.setEnabled(bEnable);
	}

	public JButton getContinueButton() {
		return jContinueButton;
	}

	/**
	 * Returns false only while the check box is ticked.
	 */
	public boolean showInfoOnNextRun() {
		boolean bShow = true;
		if (jDoNotShowInfo.isSelected()) {
			bShow = false;
		}
		return bShow;
	}

	/**
	 * Does nothing when the platform has no desktop support; a browse IOException is printed, not
	 * thrown.
	 */
	private static void open(URI uri) {
		if (Desktop.isDesktopSupported()) {
			Desktop desktop = Desktop.getDesktop();
			try {
				desktop.browse(uri);
			} catch (IOException e) {
				System.out.println(" Opening URI " + e.toString());
			}
		}
	}

	/**
	 * Shows the panel alone in a 600 by 400 frame that ends the program when closed.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame("Link");
		
		FeatureInfoPanel info = new FeatureInfoPanel("www.google.com", "GOOGLE HELP");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(600, 400);
		frame.getContentPane().add(info);
		frame.setVisible(true);
	}

}

/*
 * Shows, in a modal dialog laid out like the plain description dialog, the detailed message for a
 * named alert, fetched from the server. The constructor builds and sizes the window, then calls
 * setMessage. setMessage reads an XML reply from the URL that UrlFactory builds for the alert name
 * and fills the text area from the tags it meets. The request runs inside the constructor, before
 * the caller shows the dialog. A failure is reported both in the text area and on Env._statusBar.
 */
package com.cisco.ccm.serviceability.rtmt.alert;

import com.cisco.ccm.serviceability.rtmt.ui.AstError;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagListener;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagParser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import org.xml.sax.Attributes;

public class AlertDetailDlg extends JDialog
{
	/**
	 * Written by the parser callbacks in setMessage, either with the detail text or with an error
	 * line.
	 */
	JTextArea _alertText;

	public AlertDetailDlg (String alertName)
	{
		super (Env._frame);
		setTitle ("Alert Detail:");
		setName ("Alert Detail");
		setModal (true);
		setResizable (true);

		//---------------------------------------------------------------------
		_alertText = new JTextArea ();
		_alertText.setFont (Env.FONT_PLAIN);
		_alertText.setLineWrap (true);
		_alertText.setWrapStyleWord (true);
		_alertText.setEditable (false);
		_alertText.setName ("Alert Detail.TextArea."+"Alert Detail");

		JScrollPane sPane = new JScrollPane (_alertText, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
		        	JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		Dimension dm = new Dimension(250, 150);
		sPane.setMinimumSize (dm);
		sPane.setPreferredSize (dm);
		sPane.setAlignmentX (Component.LEFT_ALIGNMENT);

		JPanel textPane = Utils.createYPanel ();
		textPane.add (sPane);
		textPane.setBorder (new CompoundBorder (
				new EtchedBorder (), new EmptyBorder (2, 2, 2, 2)));

		//---------------------------------------------------------------------
		JPanel buttonPane = Utils.createXPanel ();

		JButton okBtn = new JButton ("OK");
		okBtn.setFont (Env.FONT_BOLD);
		okBtn.setName ("Alert Detail.Button."+"OK");
		okBtn.addActionListener (new ActionListener()
		{
			public void actionPerformed(ActionEvent ev)
			{
				AlertDetailDlg.this.dispatchEvent (new WindowEvent (
						AlertDetailDlg.this, WindowEvent.WINDOW_CLOSING));
			}
		});
		buttonPane.add (Box.createHorizontalGlue ());
		buttonPane.add (okBtn);
		buttonPane.add (Box.createHorizontalGlue ());

		//---------------------------------------------------------------------
		JPanel mainPane = Utils.createYPanel ();
		textPane.setAlignmentX (Component.LEFT_ALIGNMENT);
		buttonPane.setAlignmentX (Component.LEFT_ALIGNMENT);
		mainPane.add (textPane);
		mainPane.add (Utils.createYGap ());
		mainPane.add (buttonPane);

		mainPane.setBorder (new EmptyBorder (2, 2, 2, 2));

		//---------------------------------------------------------------------
		addNotify();
		Insets ins = getInsets ();
		getContentPane ().add (mainPane, BorderLayout.CENTER);
		pack ();
		setSize (mainPane.getSize().width + ins.right + ins.left,
			 	 mainPane.getSize().height + ins.top + ins.bottom);
		// Called only after sizing, so the fetched text never changes the dialog size; it scrolls
		// inside the fixed 250x150 pane.
		setMessage (alertName);
	}

	/**
	 * Handles two tags. A GetAlertDetailReply with ReturnCode 0 only clears the status bar and
	 * leaves the text to an AlertDetail tag. Any other code writes an error line to the text area
	 * and the status bar, using the code as an index into AstError.AST_ERROR_STR. Each tag sets
	 * the text on its own, so the tag handled last decides what is shown.
	 */
	private void setMessage (String alertName)
	{
		XMLTagParser valParser = new XMLTagParser ();
		valParser.setTagListener (new XMLTagListener ()
		{
			public void processTag (String tag, Attributes atts)
			{
				if (tag.equals ("GetAlertDetailReply"))
				{
					// ReturnCode is parsed as a decimal int; a missing or non-numeric attribute
					// makes Integer.parseInt throw NumberFormatException.
					int ret_code = Integer.parseInt (atts.getValue ("ReturnCode"));
					if (ret_code == 0)
					{
						Env._statusBar.clearStatus ();
					}
					else
					{
						_alertText.setText ("Failed to retrieve alert detailed message!" +
											" Error = "+ AstError.AST_ERROR_STR[ret_code]);
						Env._statusBar.showError ("Error retrieving alert detail - "
												  + AstError.AST_ERROR_STR[ret_code]);
					}
				}
				else if (tag.equals ("AlertDetail"))
				{
					String alertDetail = atts.getValue ("Value");
					_alertText.setText (alertDetail);
				}
			}
		});

		// Saves the frame's current cursor, shows the wait cursor around readDocument, and
		// restores the saved one once that call returns.
		java.awt.Cursor oCursor = Env._frame.getCursor ();
		Utils.setCursor (Env._frame, java.awt.Cursor.getPredefinedCursor (java.awt.Cursor.WAIT_CURSOR));
		valParser.readDocument (UrlFactory.GetAlertDetailURL (alertName));
		Utils.setCursor (Env._frame, oCursor);
	}
}

/*
 * Keeps one alert action's name, value, description and recipient list, and exchanges it with the
 * server as XML through URLs built by UrlFactory. Each operation gives a new XMLTagParser an
 * XMLTagListener, then reads the reply at the URL so that each tag reaches processTag. A reply tag
 * whose ReturnCode is 0 marks success; any other code is used as an index into
 * AstError.AST_ERROR_STR for the error shown. The instance flag _isQuerySuccess follows fromXML,
 * setAction and addAction, while the static _isListQuerySuccess follows getActionList and is also
 * cleared when removeAction fails.
 */
package com.cisco.ccm.serviceability.rtmt.alert;

import com.cisco.ccm.serviceability.rtmt.ui.AstError;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.SortableVector;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagListener;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagParser;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.Cursor;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.xml.sax.Attributes;

public class AlertAction {
	String _name;
	String _value;
	String _desc;

	/**
	 * Holds AlertRecipient objects. fromXML appends to it without clearing it first, and toXML
	 * writes them out in their current order.
	 */
	SortableVector _recipients = new SortableVector();

	/**
	 * setAction and addAction reset this to false before their request, but fromXML does not.
	 */
	boolean _isQuerySuccess = false;

	/**
	 * Static, so it is shared by every instance and every call of getActionList and removeAction.
	 */
	static boolean _isListQuerySuccess = false;

	/**
	 * Starts a new action with an empty name and description and the value "email".
	 */
	AlertAction() {
		_name = "";
		_desc = "";
		_value = "email";
	}

	/**
	 * Loads the named action from the server. If the reply has no ActionConfig tag, _name, _value
	 * and _desc stay null.
	 */
	AlertAction(String name) {
		URL url = UrlFactory.GetAlertActionConfigURL(name);
		fromXML(url);
	}

	public void fromXML(URL url) {
		XMLTagParser parser = new XMLTagParser();
		parser.setTagListener(new XMLTagListener() {
			public void processTag(String tagname, Attributes atts) {
				// <GetAlertActionConfigReply
				// ReturnCode="0"><ActionConfig Name="Default" Desc="Default"
				// Value="email"><RecipientList><Recipient Address="..."
				// Name="..." />
				// </RecipientList></ActionConfig>
				// </GetAlertActionConfigReply>

				if (tagname.equals("GetAlertActionConfigReply")) {
					// Integer.parseInt throws NumberFormatException if ReturnCode is missing
					// (getValue returns null) or is not numeric.
					int returnCode = Integer.parseInt(atts.getValue("ReturnCode"));
					if (returnCode == 0) {
						_isQuerySuccess = true;
						Env._statusBar.clearStatus();
					} else {
						// A nonzero code selects its message by index, so code 3 shows entry 3 of
						// AST_ERROR_STR.
						Env._statusBar.showError("Error retrieving alert action property - " + AstError.AST_ERROR_STR[returnCode]);
					}
				} else if (tagname.equals("ActionConfig")) {
					// A later ActionConfig tag in the same reply overwrites these three fields.
					_name = atts.getValue("Name");
					_value = atts.getValue("Value");
					_desc = atts.getValue("Desc");
				} else if (tagname.equals("Recipient")) {
					AlertRecipient recipient = new AlertRecipient();
					recipient.fromXML(atts);
					_recipients.addElement(recipient);
				}
			}
		});

		// Recipients are sorted only after the whole reply has been read, and only when the reply
		// reported success.
		parser.readDocument(url);

		// sort the recipients
		if (_isQuerySuccess)
			_recipients.sort();
	}

	public String toXML() {
		// Output looks like <ActionConfig Name="Default" Value="email"
		// Desc="Default"><RecipientList>...</RecipientList></ActionConfig>. Name and Desc go
		// through XMLencode, but Value is inserted as it is.
		StringBuffer buf = new StringBuffer();
		// <ActionConfig Name="Default" Value="email" Desc="Default">
		// <RecipientList>

		buf.append("<ActionConfig Name=\"" + XMLTagParser.XMLencode(_name) + "\" Value=\"" + _value + "\" Desc=\"" + XMLTagParser.XMLencode(_desc) + "\">");
		buf.append("<RecipientList>");
		for (Enumeration en = _recipients.elements(); en.hasMoreElements();) {
			AlertRecipient recipient = (AlertRecipient) en.nextElement();
			buf.append(recipient.toXML());
		}

		buf.append("</RecipientList>");
		buf.append("</ActionConfig>");

		return buf.toString();
	}

	public void setAction() {
		// Clearing the flag first keeps a true value from an earlier call from hiding a reply with
		// no SetAlertActionReply tag.
		_isQuerySuccess = false;
		XMLTagParser parser = new XMLTagParser();
		parser.setTagListener(new XMLTagListener() {
			public void processTag(String tagname, Attributes atts) {
				// <SetAlertActionReply ReturnCode=""/></SetAlertActionReply>
				if (tagname.equals("SetAlertActionReply")) {
					int returnCode = Integer.parseInt(atts.getValue("ReturnCode"));
					if (returnCode == 0) {
						_isQuerySuccess = true;
						Env._statusBar.clearStatus();
					} else {
						_isQuerySuccess = false;
						Env._statusBar.showError("Error setting alert action configuration - " + AstError.AST_ERROR_STR[returnCode]);
					}
				}
			}
		});
		// toXML is built once for the log here and again for the request URL.
		Debug.trace(this, DebugPriority.DP_DEBUG, "SetActionCfg=" + this.toXML());

		// The current cursor is saved so it can be restored after the blocking request. There is
		// no try/finally, so if readDocument throws, the wait cursor stays.
		Cursor cursor = Env._frame.getCursor();
		Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		parser.readDocument(UrlFactory.SetAlertActionURL(_name, this.toXML()));
		Utils.setCursor(Env._frame, cursor);
	}

	public void addAction() {
		_isQuerySuccess = false;
		XMLTagParser parser = new XMLTagParser();
		parser.setTagListener(new XMLTagListener() {
			public void processTag(String tagname, Attributes atts) {
				// <AddAlertActionReply ReturnCode="0"/>) ;
				if (tagname.equals("AddAlertActionReply")) {
					int returnCode = Integer.parseInt(atts.getValue("ReturnCode"));
					if (returnCode == 0) {
						_isQuerySuccess = true;
						Env._statusBar.clearStatus();
					} else {
						_isQuerySuccess = false;
						JOptionPane.showMessageDialog(Env._parentFrame, "Error adding alert action. Error=" + AstError.AST_ERROR_STR[returnCode], "Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		});
		Debug.trace(this, DebugPriority.DP_DEBUG, "AddActionCfg=" + this.toXML());

		Cursor cursor = Env._frame.getCursor();
		Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// The new action is sent under _name with its full XML, just as setAction sends it.
		parser.readDocument(UrlFactory.AddAlertActionURL(_name, this.toXML()));
		Utils.setCursor(Env._frame, cursor);
	}

	/**
	 * Returns the action names sorted, or null when the reply reported an error or had no
	 * ListAlertActionReply tag.
	 */
	static Vector getActionList() {
		_isListQuerySuccess = false;
		// Declared final so the anonymous listener can add names to it.
		final SortableVector items = new SortableVector();
		XMLTagParser parser = new XMLTagParser();
		parser.setTagListener(new XMLTagListener() {
			public void processTag(String tagname, Attributes atts) {
				// <ListAlertActionReply ReturnCode="0"><AlertAction Name="..."/>
				if (tagname.equals("ListAlertActionReply")) {
					int returnCode = Integer.parseInt(atts.getValue("ReturnCode"));
					if (returnCode == 0) {
						_isListQuerySuccess = true;
						Env._statusBar.clearStatus();
					} else {
						_isListQuerySuccess = false;
						JOptionPane.showMessageDialog(Env._parentFrame, "Error listing alert action. Error=" + AstError.AST_ERROR_STR[returnCode], "Error", JOptionPane.ERROR_MESSAGE);
					}
				} else if (tagname.equals("AlertAction")) {
					String name = atts.getValue("Name");
					items.addElement(name);
				}
			}
		});

		Cursor cursor = Env._frame.getCursor();
		Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		parser.readDocument(UrlFactory.ListAlertActionURL());
		Utils.setCursor(Env._frame, cursor);

		if (_isListQuerySuccess) {
			items.sort();
			return items;
		}

		return null;
	}

	static void removeAction(String name) {
		// The case-sensitive match on "Default" rejects that action locally, before any request is
		// sent.
		if (name.equals("Default")) {
			JOptionPane.showMessageDialog(Env._parentFrame, "Can not remove default alert action!", "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}

		XMLTagParser parser = new XMLTagParser();
		parser.setTagListener(new XMLTagListener() {
			public void processTag(String tagname, Attributes atts) {
				// <RemoveAlertActionReply ReturnCode="0"/>) ;
				if (tagname.equals("RemoveAlertActionReply")) {
					int returnCode = Integer.parseInt(atts.getValue("ReturnCode"));
					if (returnCode == 0) {
						Env._statusBar.clearStatus();
					} else {
						// Only failure touches the static list flag; a successful remove leaves it
						// as it was.
						_isListQuerySuccess = false;
						JOptionPane.showMessageDialog(Env._parentFrame, "Error removing alert action. Error=" + AstError.AST_ERROR_STR[returnCode], "Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		});

		Cursor cursor = Env._frame.getCursor();
		Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		parser.readDocument(UrlFactory.removeAlertActionURL(name));
		Utils.setCursor(Env._frame, cursor);

	}
}

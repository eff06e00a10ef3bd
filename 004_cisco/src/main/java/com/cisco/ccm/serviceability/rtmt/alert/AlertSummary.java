/*
 * Holds one alert's summary, read from the attributes of an XML reply, and sends the requests that
 * act on that alert. fromXML fills the public fields, and the display helpers turn the two
 * timestamps into text. setEnabled and clearAlert each build a URL request, parse the reply
 * through a tag listener and record the outcome in _isQuerySuccess. The property and detail
 * dialogs are given only the alert ID or a name.
 */
package com.cisco.ccm.serviceability.rtmt.alert;

import com.cisco.ccm.serviceability.rtmt.ui.AstError;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagListener;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagParser;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.Cursor;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.xml.sax.Attributes;

public class AlertSummary {
    public String _name;
    public String _alertID;
    public boolean _isEnabled;
    public boolean _isUserDefined;
    /**
     * Kept as the raw integer from IsWithinSafeRange rather than reduced to a flag, so the
     * server's exact value is shown and sorted on.
     */
    public int _isInSafeRange;
    public boolean _isTriggered;
    public String _actionName;
    public long _timeStamp;
    /**
     * Set by the reply listeners in setEnabled and clearAlert: true when ReturnCode is 0, false
     * otherwise; left unchanged if no matching reply tag arrives.
     */
    public boolean _isQuerySuccess;
    public String _groupId;
    public long _alertClearTimeStamp;

    public void fromXML(Attributes attrs) {
        _name = attrs.getValue("DisplayName");
        _alertID = attrs.getValue("AlertID");
        // Flags are true only for the value 1, so 0 and 2 both give false; a missing or
        // non-numeric attribute throws NumberFormatException, and the fields after it stay unset.
        _isEnabled = new Integer(attrs.getValue("IsEnabled")).intValue() == 1;
        _isUserDefined = new Integer(attrs.getValue("IsUserDefined")).intValue() == 1;
        _isInSafeRange = new Integer(attrs.getValue("IsWithinSafeRange")).intValue();
        _isTriggered = new Integer(attrs.getValue("IsTriggered")).intValue() == 1;
        _actionName = attrs.getValue("Action");
        _timeStamp = Long.valueOf(attrs.getValue("TimeStamp")).longValue();
        _alertClearTimeStamp = Long.valueOf(attrs.getValue("SystemClearedTimeStamp")).longValue();
        _groupId = attrs.getValue("Group");

        // Override user-defined alert's group with "Custom".
        if (_isUserDefined) {
            _groupId = "Custom";
        }
    }

    public String timeStamp() {
        // A timestamp of 0 or less means never triggered, so for example a _timeStamp of 0 shows
        // as N/A instead of a formatted time.
        if (!hasBeenTriggered()) {
            return "N/A";
        }
        else {
            return Utils.timeStamp(_timeStamp);
        }
    }

    public boolean hasBeenTriggered() {
        return _timeStamp > 0;
    }

    public String alertClearTimeStamp() {
        // Uses the same rule as timeStamp: a SystemClearedTimeStamp of 0 or less displays as N/A.
        if (!hasBeenCleared()) {
            return "N/A";
        }
        else {
            return Utils.timeStamp(_alertClearTimeStamp);
        }
    }

    public boolean hasBeenCleared() {
        return _alertClearTimeStamp > 0;
    }

    public void setEnabled()
    {
        XMLTagParser parser = new XMLTagParser();
        parser.setTagListener( new XMLTagListener() {
        public void processTag( String path, Attributes attrs)
        {
            // Only the EnableAlertReply tag is acted on; any other tag the parser reports is
            // ignored.
            if( path.equals( "EnableAlertReply")) {
                int result = Integer.parseInt( attrs.getValue( "ReturnCode"));
                if( result == 0) {
                    _isQuerySuccess = true;
                    Env._statusBar.clearStatus();
                }
                else {
                    _isQuerySuccess = false;
                    // ReturnCode is used directly as the index into the error string table.
                    JOptionPane.showMessageDialog( Env._parentFrame, "Error en/disabling alert - " + AstError.AST_ERROR_STR[result], "Error",JOptionPane.ERROR_MESSAGE);
                }
            }
        }
        });
        Debug.trace(this,DebugPriority.DP_DEBUG, "EnableAlert Name=" + _alertID + " IsEnabled=" + !_isEnabled);
        // The current cursor is saved first so it can be put back once readDocument has returned.
        Cursor cursor = Env._frame.getCursor();
        Utils.setCursor( Env._frame, Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
        // Sends the opposite of the current _isEnabled, so each call toggles the alert on the
        // server; _isEnabled itself is not changed here.
        parser.readDocument( UrlFactory.EnableAlertURL( _alertID, !_isEnabled));
        Utils.setCursor( Env._frame, cursor);
    }

    public void showProperty()
    {
        // The dialog sets _hasError during construction, so the flag is checked before any
        // listener is attached or the dialog is shown.
        AlertPropertyDlg dlg = new AlertPropertyDlg( _alertID);
        
        // if an error occurred in alert opening, dispose the alert property dialog
        if (dlg._hasError)
        	{
        	dlg.setVisible(false);
			dlg.dispose();
			return;
        	}
        
        // Closing the window both hides and disposes the dialog, so a closed dialog is released
        // rather than kept hidden.
        dlg.addWindowListener( new WindowAdapter() {
            public void windowClosing( WindowEvent e) {
                JDialog dlg = (JDialog)e.getSource();
                dlg.setVisible(false);
                dlg.dispose();
            }
        });
        dlg.setLocationRelativeTo(Env._parentFrame);
        dlg.setVisible( true);
    }

    /**
     * Static and keyed by name, so a detail dialog can be opened without an AlertSummary instance.
     */
    public static void showDetail( String name)
    {
        AlertDetailDlg dlg = new AlertDetailDlg( name);
        dlg.addWindowListener( new WindowAdapter() {
            public void windowClosing( WindowEvent e) {
                JDialog dlg = (JDialog)e.getSource();
                dlg.setVisible(false);
                dlg.dispose();
            }
        });
        dlg.setLocationRelativeTo(Env._parentFrame);
        dlg.setVisible( true);
    }

    public void clearAlert()
    {
        XMLTagParser parser = new XMLTagParser();
        parser.setTagListener( new XMLTagListener() {
        public void processTag( String path, Attributes attrs)
        {
            // Same reply handling as setEnabled, but keyed on the ClearAlertReply tag.
            if( path.equals( "ClearAlertReply")) {
                int result = Integer.parseInt( attrs.getValue( "ReturnCode"));
                if( result == 0) {
                    _isQuerySuccess = true;
                    Env._statusBar.clearStatus();
                }
                else {
                    _isQuerySuccess = false;
                    JOptionPane.showMessageDialog( Env._parentFrame, "Error clearing alert - " + AstError.AST_ERROR_STR[result], "Error",JOptionPane.ERROR_MESSAGE);
                }
            }
        }
        });
        Debug.trace(this,DebugPriority.DP_DEBUG, "ClearAlert Name=" + _alertID);
        Cursor cursor = Env._frame.getCursor();
        Utils.setCursor( Env._frame, Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
        parser.readDocument( UrlFactory.ClearAlertURL( _alertID));
        Utils.setCursor( Env._frame, cursor);
    }

    public String toString()
    {
        // The display name is what lists and tables show for this alert.
        return _name;
    }
    
    /**
     * Function to reset the alert to default.
     * 
     * @return                      true once the reset has been requested.
     */
    public boolean fnResetAlertToDefault(){
    	
    	Debug.trace(this,DebugPriority.DP_DEBUG, "entering:fnResetAlertToDefault=" + _alertID);
    	AlertProperty alertProp = new AlertProperty( _alertID);
    	alertProp.fnResetAlertToDefault();
    	// Always true; nothing returned by the reset on alertProp is checked here.
    	boolean isAlertReset=true;
    	Debug.trace(this,DebugPriority.DP_DEBUG, "returning:fnResetAlertToDefault=" + _alertID + ": was it reset:=" + isAlertReset);
    	return isAlertReset;
    }
}

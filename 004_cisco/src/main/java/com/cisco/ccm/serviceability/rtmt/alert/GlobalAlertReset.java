/*
 * Resets every alert that the alert summary marks as not user-defined back to its default values.
 * fnResetAllAlerts installs a tag listener on the parser and then reads the alert summary
 * document. The listener records whether the reply succeeded and collects a display name to alert
 * ID pair for each alert that qualifies. Afterwards the method walks the collected pairs and has
 * an AlertProperty reset each one, updating the status bar before the work, for each alert and at
 * the end. The listener and the reset loop share the map and the success flag.
 */
package com.cisco.ccm.serviceability.rtmt.alert;

import com.cisco.ccm.serviceability.rtmt.ui.AstError;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagListener;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagParser;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GlobalAlertReset
{
    /**
     * The same parser serves every call, and each call replaces its tag listener before reading.
     */
    XMLTagParser _parser                = null;
    /**
     * Set false at the start of each call, so a success from an earlier run cannot produce the
     * final success message.
     */
    boolean      _isQuerySuccess        = false;
    /**
     * Keyed by display name, so if two alerts share a display name, only the ID seen last is
     * reset.
     */
    HashMap      hmAlertsToReset        = null;

    GlobalAlertReset()
    {
        _parser = new XMLTagParser();
        hmAlertsToReset = new HashMap();
    }

    public void fnResetAllAlerts()
    {
        int i = -1;
        _isQuerySuccess = false;

        Debug.trace(this, DebugPriority.DP_INFO, "GlobalAlertReset:fnResetAllAlerts:Resetting All Alerts!!!");
        
        Env._statusBar.showStatus("Resetting All Alerts in Progress ... Please wait");

        _parser.setTagListener(new XMLTagListener()
        {
            public void processTag(String tagName, Attributes attributes) throws SAXException
            {
                int returnCode;
                String alertId,displayName;
                
                if (tagName.equals("GetAlertSummaryListReply"))
                {
                    // The ReturnCode attribute is parsed as an int, and zero means success.
                    returnCode = Integer.parseInt(attributes.getValue("ReturnCode"));

                    Debug.trace(this, DebugPriority.DP_DEBUG, "GlobalAlertReset:fnResetAllAlerts: <GetAlertSummaryListReply> returnCode:=" + returnCode);
                    _isQuerySuccess = (returnCode == 0);

                    // Any nonzero code clears the flag and shows the error text stored at that
                    // code's index.
                    if (returnCode != 0)
                    {
                        Env._statusBar.showError("Error in Resetting all alerts because of: " + AstError.AST_ERROR_STR[returnCode]);
                    }
                }
                else if (tagName.equals("AlertSummary"))
                {
                    alertId = attributes.getValue("AlertID");
                    displayName = attributes.getValue("DisplayName");
                    
                    // Only alerts with IsUserDefined equal to 0 are collected, so an alert with
                    // the value 1 keeps its current settings.
                    if (Integer.parseInt(attributes.getValue("IsUserDefined")) == 0)
                    {
                        Debug.trace(this, DebugPriority.DP_DEBUG, "fnResetAllAlerts:ProcessTag:adding alert to reset list:=" + displayName);
                        hmAlertsToReset.put(displayName, alertId);
                    }
                }
            }
        });
        _parser.readDocument(UrlFactory.alertSummaryURL());
        
        // The loop sees only the pairs that the listener stored while readDocument parsed the
        // summary.
        Set alertNameSet = hmAlertsToReset.keySet();
        String alertName,alertId;

        Iterator alertItr = alertNameSet.iterator();
        while(alertItr.hasNext())
        {
            Env._statusBar.showStatus("Resetting All Alerts in Progress ... Please wait");
            
            alertName = alertItr.next().toString();
            alertId = hmAlertsToReset.get(alertName).toString();
            
            Debug.trace(this, DebugPriority.DP_DEBUG, "GlobalAlertReset:fnResetAllAlerts:resetting::AlertName:=" + alertName + " ::AlertId:=" + alertId);
            // Each alert gets its own AlertProperty, built from its ID, which does the reset.
            AlertProperty ap = new AlertProperty(alertId);
            ap.fnResetAlertToDefault();
            Debug.trace(this, DebugPriority.DP_DEBUG, "GlobalAlertReset:fnResetAllAlerts:Yeppy!!! Done resetting:Alert:=" + alertId);
        }    

        Debug.trace(this, DebugPriority.DP_INFO, "GlobalAlertReset:fnResetAllAlerts: Done resetting All Alerts!!!");
        // This success message is shown only when the summary reply succeeded, even if no
        // alerts were found.
        if (_isQuerySuccess)
        {
            Env._statusBar.showStatus("All Alerts were succesfully Reset to Cisco Default Value");   
        }
    }
}

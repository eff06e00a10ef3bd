/*
 * Maps a monitoring panel's class name to the names of the predefined alerts that belong to it,
 * and shows a dialog listing such alert names. Callers pass the result of getAlertsByObject to
 * showPrecannedAlerts. A class name with no entry yields null, which showPrecannedAlerts turns
 * into an error message.
 */
package com.cisco.ccm.serviceability.rtmt.alert;

import com.cisco.ccm.serviceability.rtmt.ui.Env;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class PrecannedAlert {

	/**
	 * Parallel to _objectAlertNames: entry i here pairs with row i there. Both hold nine entries,
	 * and adding a class name needs a matching row or map building will fail. One alert name may
	 * appear in several rows.
	 */
	static String[] _objectClassNames = {"JActivityGwPanel",
										 "JDeviceSumPanel",
										 "JServerDiskPanel",
		     							 "JServerProcessPanel",
										 "JServerServicePanel",
										 "JServiceDirPanel",
		     							 "JServiceHeartbeatPanel",
		     							 "JServiceTftpPanel",
		     							 "JSystemSummaryPanel"
	};

	static String[][] _objectAlertNames = {
		{	"RouteListExhausted",
			"MgcpDChannelOutOfService"},                        // JActivityGwPanel
		{	"NumberOfRegisteredPhonesDropped",
			"NumberOfRegisteredGatewaysDecreased",
			"NumberOfRegisteredGatewaysIncreased",
			"NumberOfRegisteredMediaDevicesDecreased",
			"NumberOfRegisteredMediaDevicesIncreased"},         // JDeviceSumPanel
		{	"LowAvailableDiskSpace"},                           // JServerDiskPanel
		{	"CallProcessingNodeCpuPegging",
			"NonCallProcessingNodeCpuPegging",
		    "LowAvailableMemory"},                              // JServerProcessPanel
		{	"CriticalServiceDown"},                             // JServerServicePanel
		{	"DirectoryConnectionFailed",
		    "DirectoryReplicationFailed"},                      // JServiceDirPanel
		{	"LowCallManagerHeartbeatRate",
			"LowTFTPServerHeartbeatRate",
			"LowTcdServerHeartbeatRate"},                       // JServiceHeartbeatPanel
		{	"LowTFTPServerHeartbeatRate"},                      // JServiceTftpPanel
		{	"CallProcessingNodeCpuPegging",
			"NonCallProcessingNodeCpuPegging",
			"LowAvailableMemory",
			"RouteListExhausted",
			"MediaListExhausted",
			"NumberOfRegisteredPhonesDropped",
			"MgcpDChannelOutOfService"}};                       // JSystemSummaryPanel

    static String[] _clusterWideAlerts = null;


    private static Hashtable _alertMap = null;
    /**
     * Builds the lookup on the first call only. The returned array is the table row itself, so a
     * caller that changes it changes later results. For example, "JServerDiskPanel" returns the
     * one-element row holding LowAvailableDiskSpace, and an unknown name returns null.
     */
    public static String[] getAlertsByObject(String objClassName) {
    	if (_alertMap == null) {
    		_alertMap = new Hashtable();
    		for (int i = 0; i < _objectClassNames.length; i++)
    			_alertMap.put(_objectClassNames[i], _objectAlertNames[i]);
    	}
    	return (String [])_alertMap.get(objClassName);
    }
    /**
     * A null list shows an error and returns. A dialog that flags _hasError during construction is
     * disposed unshown. Otherwise the dialog is centred on the parent frame and disposed when its
     * window is closed.
     */
    public static void showPrecannedAlerts(String[] alertNames) {
    	if (alertNames == null) {
			JOptionPane.showMessageDialog(Env._parentFrame, "No alerts defined!", "Error", JOptionPane.ERROR_MESSAGE);
			return;
    	}
        AlertListDlg alertListDlg = new AlertListDlg(alertNames);
        if (alertListDlg._hasError) {
        	alertListDlg.setVisible(false);
        	alertListDlg.dispose();
        	return;
        }
        alertListDlg.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                JDialog dlg = (JDialog)e.getSource();
                dlg.setVisible(false);
                dlg.dispose();
            }
        });
        alertListDlg.setLocationRelativeTo(Env._parentFrame);
        alertListDlg.setVisible(true);
    }

}

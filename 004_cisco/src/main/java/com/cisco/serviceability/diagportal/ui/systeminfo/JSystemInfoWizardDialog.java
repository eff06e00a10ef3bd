package com.cisco.serviceability.diagportal.ui.systeminfo;

import com.cisco.ccm.serviceability.rtmt.mainui.JOutLookBar;
import com.cisco.ccm.serviceability.rtmt.mainui.JOutLookGroup;
import com.cisco.ccm.serviceability.rtmt.mainui.JRightContentPanel;
import com.cisco.ccm.serviceability.rtmt.mainui.JRightDesktop;
import com.cisco.ccm.serviceability.rtmt.mainui.JRightInternalFrame;
import com.cisco.ccm.serviceability.rtmt.mainui.JTaskBar;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.trace.AbstractTraceWizard;
import com.cisco.serviceability.diagportal.ui.trace.JDPResultsPanel;
import com.cisco.serviceability.soap.DPService.Deviceconfig;
import com.cisco.serviceability.soap.DPService.Dpdevice;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

/**
 * This class helps to show wizard dialog for System information tab which include
 * the following pages.
 * 1. Node Selection Page: This page displays the list of nodes available.
 * 2. Component Selection Page: This page displays list of components of the selected node.
 * The collect result is shown in a results panel.
 * 
 * The wizard also provides the following actions
 * 1. Finish: On clicking finish button of Component Selection page, it collects all the selection
 * information from the current page and starts the download of the configuration information.
 * 2. Cancel: This action closes the wizard and reports the cancellation in the results panel.
 */
public class JSystemInfoWizardDialog extends AbstractTraceWizard {

    String[] arrPath;
    JRightInternalFrame frameDP = null;
    JDPResultsPanel resultPanel = null;
    DPSystemInfoDownload dPOnDemandDownload = null;
    private Map<String, Dpdevice> mapDeviceList;
    private Logger log = null;

	/**
     * constructor passing two arguments
     * @param buttonName name of the outlook button
     * @param groupName name of the outlook group
     */
    public JSystemInfoWizardDialog(String buttonName, String groupName) {
        super(buttonName, groupName, "View Configuration");
        // The first entry is a fixed "View" and is never read; only indexes 1 and 2 are used, as
        // button and group name.
        arrPath = new String[]{"View", buttonName, groupName};
        log=DPLogger.getLogger();
    }
    
    /**
     * Constructor passing an array of three arguments where array's second
     * and third parameters are assigned to the variables.
     * @param arrPath Hold three parameters, parameter one irrelevant,
     * parameter two and three are used in this class.
     */    
    public JSystemInfoWizardDialog(String[] arrPath) {
        // The array must hold at least three entries; index 0 is ignored.
        super(arrPath[1], arrPath[2], "View Configuration");
        this.arrPath = arrPath;
        log=DPLogger.getLogger();
    }

    /**
     * This method helps to display the wizard pages of System information tab.
     * Also attach listeners with corresponding pages.
     */
    @Override
    public void createWizardPane() {
    	
        // make soap call to get the device config file elements
        getDeviceNames();

        // Build result panel and add to the right desktop
        String timeVal = JTaskBar.getTimeVal();
        JRightDesktop rightView = JRightContentPanel.getSelectedRightDesktop();
        String title = "View Configuration_" + timeVal;
        frameDP = new JRightInternalFrame(title, 0, 0);
        resultPanel = new JDPResultsPanel(title);        
        resultPanel.setCancelButton(true);
        resultPanel.setViewButtonVisible(true);
        resultPanel.setSaveButtonVisible(true);
        resultPanel.setViewButtonEnabled(false);
        // View and Save stay disabled until a download exists; only the Cancel button is live
        // before Finish.
        resultPanel.setSaveButtonEnabled(false);
        frameDP.createContent(resultPanel);
        rightView.setVisible(true);
        rightView.addRightInternalFrame(frameDP);
        JRightContentPanel.setMenuAction(frameDP);
        
		// An empty map means no node answered the config query, so no wizard is shown and the
		// results panel reports an empty inventory instead.
		if (!mapDeviceList.isEmpty()) {
            // Define two or more wizard pages

            final DeviceSelectionPage devSelectionPg = new DeviceSelectionPage("Node Selection",mapDeviceList);
            final DeviceComponentSelectionPage devComponentSelectionPg = new DeviceComponentSelectionPage("Select Components");
            
            model.append(devSelectionPg);
            model.append(devComponentSelectionPg);
            
            // Set the page list to go through
            systemWizard.setPageList(model);
            
            // Add finish action
            systemWizard.setFinishAction(new AbstractAction("Finish") {

                @Override
                public void actionPerformed(ActionEvent ae) {
                    // Validate the page before finishing, if failed, don't do anything
                    if (!systemWizard.closeCurrentPage(systemWizard.getButtonPanel().getButtonByName("FINISH"))) {
                        return;
                    }
                    
                    systemWizard.dispose();

                    String[] chkBoxSelectedPaths=devComponentSelectionPg.getChkBoxSelectedPaths();
                    int iDevProduct=devSelectionPg.getIDevProduct();
                    HashMap hmConfigCatMap=devComponentSelectionPg.getHmConfigCatMap();
                    try{
	                    // Only the first selected path is reported, and the node name is the text
	                    // before its first "/"; a path without "/" makes indexOf return -1 and
	                    // substring throws, which the catch below only logs.
	                    resultPanel.attachSummaryData( (new Date()) + " -- Collect configuration information for node: "+chkBoxSelectedPaths[0].substring(0, chkBoxSelectedPaths[0].indexOf("/"))+" started.\n");
	                    dPOnDemandDownload = new DPSystemInfoDownload(chkBoxSelectedPaths,iDevProduct,hmConfigCatMap,resultPanel);
	                    dPOnDemandDownload.setDownloadStatusPanel(resultPanel);
	                    // The results panel's cancel button is bound to this download, so the task
	                    // must be registered before it is started.
	                    resultPanel.setCancellableTask(dPOnDemandDownload);
	                    // The counter is set to the number of selected component paths before the
	                    // download starts, so that tasks that finish at once count down from it.
	                    resultPanel.setCounter(chkBoxSelectedPaths.length);
	                    dPOnDemandDownload.startSystemInfoDownload();
	                    
                    }catch(Throwable ex){
                    	DPLogger.getLogger().severe("JSystemInfoWizardDialog: createWizardPane(): Exception seen:: "+ex.getMessage());
                    }
                }
            });
    
            // Add cancel action
            systemWizard.setCancelAction(new AbstractAction("Cancel") {

				@Override
				public void actionPerformed(ActionEvent ae) {
                    // Close the wizard and clear the outlook selection if the page allows it
                    if (systemWizard.closeCurrentPage(systemWizard.getButtonPanel().getButtonByName("CANCEL"))) {
                        systemWizard.dispose();
                        // arrPath[2] is the group name and arrPath[1] the button name, matching
                        // both constructors.
                        JOutLookBar outLookBarPtr = new JOutLookBar(arrPath[2]);
                        JOutLookGroup group = outLookBarPtr.getGroupFromButtonName(arrPath[1]);
                        if(group!=null){
                        	group.tree.clearSelection();
                        }else{
                        	log.info("Outlook group is null here");
                        }
                    }
                    
                    // Cancel is disabled because no download was ever started from this wizard.
                    resultPanel.setCancelButton(false);
                    resultPanel.attachSummaryData("User cancelled the operation");
                }
            });

            // Pack all components
            systemWizard.pack();
            systemWizard.setResizable(false);

            // Set to center and visible
            JideSwingUtilities.globalCenterWindow(systemWizard);
            systemWizard.setVisible(true);
   	
		} else {
			// Shown when the device list came back empty; the results panel remains with Cancel
			// off.
			resultPanel.attachSummaryData(UiUtils.getResourceBundle().getString("EmptyInventoryError"));
			resultPanel.setCancelButton(false);
		}
    }

    public static void main(String[] args) {
    }

	/**
	 * Fills mapDeviceList keyed by device name; a later device with the same name replaces the
	 * earlier one.
	 */
	protected Map<String, Dpdevice> getDeviceNames() {
		mapDeviceList = new HashMap<String, Dpdevice>();
		Dpdevice[] dpdevice = null;
		try {
			Cursor tempCursor = Env._frame.getCursor();
			Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			Deviceconfig dpDeviceConfig = DPObjectCache.getDeviceConfig();
			// The wait cursor is restored only when the config call succeeds; after an exception
			// it stays set.
			Utils.setCursor(Env._frame, tempCursor);
			dpdevice = dpDeviceConfig.getDpdeviceList();
		} catch (Exception e) {
			DPLogger.getLogger().severe("JSystemInfoWizardDialog: getDeviceNames(): Exception seen:: "+e.getMessage());
			// resultPanel is still null on the first call from createWizardPane, because the panel
			// is built afterwards.
			if (resultPanel != null) {
				resultPanel.attachSummaryData(UiUtils.getResourceBundle().getString("HostingUCMNotReachable"));
			}
		}

		// If the call above failed, dpdevice is still null here.
		if (dpdevice != null && dpdevice.length > 0) {
			for (int index = 0; index < dpdevice.length; index++) {
				String sDeviceName = dpdevice[index].getName();
				mapDeviceList.put(sDeviceName, dpdevice[index]);
			}
		} else {
            log.info("JSystemInfoWizardDialog:getDeviceNames(): There are no devices which passed test connectivity.");
		}
		
		return mapDeviceList;
	}  
}

/*
 * Abstract base dialog for the trace features that opens a results frame and then shows itself
 * only after a device-inventory check. launchDialog builds a TraceController over this dialog,
 * adds an internal frame holding a JDPResultsPanel to the selected right desktop, and defers the
 * rest to the event queue. The deferred task asks the controller to check the inventory and shows
 * the dialog on success. Otherwise it writes a summary message into the results panel and disposes
 * the dialog. Subclasses supply validateData and may install node-group and template panels
 * through the setters.
 */
package com.cisco.serviceability.diagportal.ui.trace;

import com.cisco.ccm.serviceability.rtmt.mainui.JOutLookBar;
import com.cisco.ccm.serviceability.rtmt.mainui.JOutLookGroup;
import com.cisco.ccm.serviceability.rtmt.mainui.JRightContentPanel;
import com.cisco.ccm.serviceability.rtmt.mainui.JRightDesktop;
import com.cisco.ccm.serviceability.rtmt.mainui.JRightInternalFrame;
import com.cisco.ccm.serviceability.rtmt.mainui.JTaskBar;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.controller.trace.TraceController;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.JDialog;

@SuppressWarnings("serial")
public abstract class DPDialog extends JDialog {

	/**
	 * Created in launchDialog and null before it; it holds resultPanel as its content.
	 */
	protected JRightInternalFrame frameDP = null;
	/**
	 * Null until launchDialog runs; the deferred task writes failure text into it, so it must be
	 * built before that task is queued.
	 */
	public JDPResultsPanel resultPanel = null;
	private String strName = "";
	private String strCategory = "";
	protected Logger log = null;
	protected ResourceBundle resourceBundle = UiUtils.getResourceBundle();
	protected NodeGroupSelectionPanel nodeGroupSelectionPanel = null;
	protected TemplateSelectionPanel templateSelectionPanel = null;
	protected TraceController controller = null;
    private Feature feature;	
    /**
     * Each constant's toString gives the display label that launchDialog uses for both the frame
     * title and the results panel.
     */
    public enum Feature {
    	TRACE_SETTING {
			public String toString() {
				return "Set Trace Levels";
			}  	
		},
		TRACE_COLLECTION {
			public String toString() {
				return "Collect Traces Now";
			}  		
		},
		SCHEDULE_TRACE_COLLECTION {
			public String toString() {
				return "Schedule Trace Collection";
			}  		
		},
		SCHEDULE_TRACE_COLLECTION_MODIFICATION {
			public String toString() {
				return "Schedule Trace Settings and Collection";
			}
		},
		UPLOAD_FILES {
			public String toString() {
				return "Upload Files";
			}  	
		},   	
    }	
	
	/**
	 * strName and strCategory are kept only to find the outlook group whose tree selection is
	 * cleared when the dialog closes.
	 */
	public DPDialog(Frame parent, boolean modal, Feature feature, String strCategory, String strName) {
		super(parent, modal);
		log =  DPLogger.getLogger();
		this.strCategory = strCategory;
		this.strName = strName;
		this.feature = feature;	
	}
	
	protected abstract boolean validateData();

	/**
	 * The controller is created first because the deferred task below calls checkDpdeviceInventory
	 * on it.
	 */
	public void launchDialog() {
		controller = new TraceController(this);
		
		//-- code for creating an internal frame
		JRightDesktop op = JRightContentPanel.getSelectedRightDesktop();
		JTaskBar taskBar = new JTaskBar();

		String strTime = taskBar.getTimeVal();
		// For UPLOAD_FILES the title is "Upload Files_" followed by the task bar's time value.
		String strFrameTitle = feature.toString() + "_" + strTime;

		frameDP = new JRightInternalFrame(strFrameTitle, 0, 0);
		resultPanel = new JDPResultsPanel(feature.toString());
		resultPanel.setCancelButton(false);
		frameDP.createContent(resultPanel);
		op.setVisible(true);

		op.addRightInternalFrame(frameDP);
		JRightContentPanel.setMenuAction(frameDP);

		// Everything below runs later on the event dispatch thread, after launchDialog has
		// returned and the results frame is on the desktop.
		EventQueue.invokeLater(new Runnable() {
             public synchronized void run() {
			     // Closing the window clears the tree selection of the group found by strCategory
			     // under strName.
			     addWindowListener( new WindowAdapter(){
			   	     public void windowClosing(WindowEvent e) {
			   		     JOutLookBar outlookBar = new JOutLookBar(strName);
			   		     JOutLookGroup outlookGroup = outlookBar.getGroupFromButtonName(strCategory);
			   		     if(outlookGroup != null) { 
				   		     outlookGroup.tree.clearSelection();
			   		     } else {
			   			     System.out.println("outlookGroup is null here");
			   		     }
			   	     } 
			     });
			     
				// This stays false if the check throws, so the finally block then disposes the
				// dialog.
				boolean isDpCredSet = false;

				try {
					isDpCredSet = controller.checkDpdeviceInventory();
					
					if(isDpCredSet) {						
				        // For a modal dialog, Swing's setVisible(true) blocks until the dialog is
				        // hidden, and only then does the finally block run.
				        setLocationRelativeTo(Env._parentFrame);
						setVisible(true);
					} else {
						resultPanel.attachSummaryData("Operation not allowed.  Please check the following:\n- Inventory is empty.\n- Nodes are available but have" +
						                              "not been tested successfully.\n"); 
					}	
						  
				} catch (Throwable e) {
					log.throwing(this.getClass().getName(), "launchDialog()", e);
					resultPanel.attachSummaryData(UiUtils.getResourceBundle().getString("HostingUCMNotReachable"));	
					
					return;
				} finally {
					// This runs on every path: the dialog is hidden and the group's tree selection
					// is cleared.
					setVisible(false);		    	   
		    	    JOutLookBar outlookBar = new JOutLookBar(strName);
			   		JOutLookGroup outlookGroup = outlookBar.getGroupFromButtonName(strCategory);
					if(outlookGroup != null) { 
				   		outlookGroup.tree.clearSelection();
					} 
						
  			        // The dialog is disposed only when the check failed or threw. After a passed
  			        // check it is hidden but kept, so toggleVisibility can show it again.
  			        if(!isDpCredSet) {
		                dispose();
  			        }
				}	   
             }
         });
	}

	public void toggleVisibility(boolean isVisible) {		
		setVisible(isVisible);	
	}

	public NodeGroupSelectionPanel getNodeGroupSelectionPanel() {
		return nodeGroupSelectionPanel;
	}

	public void setNodeGroupSelectionPanel(
			NodeGroupSelectionPanel nodeGroupSelectionPanel) {
		this.nodeGroupSelectionPanel = nodeGroupSelectionPanel;
	}

	public TemplateSelectionPanel getTemplateSelectionPanel() {
		return templateSelectionPanel;
	}

	public void setTemplateSelectionPanel(
			TemplateSelectionPanel templateSelectionPanel) {
		this.templateSelectionPanel = templateSelectionPanel;
	}

	public Feature getFeature() {
		return feature;
	}
}

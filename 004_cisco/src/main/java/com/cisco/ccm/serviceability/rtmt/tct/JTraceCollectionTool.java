/*
 * Builds the trace and log collection screen: a split pane with a node tree on the left and a
 * tabbed area on the right, and it tears that screen down again. init must run first, because it
 * creates the tree and the tab pane, and both terminate and getActions read the tab pane
 * afterwards. terminate walks the open tabs, then the tab pane's two viewer lists, then the static
 * viewer list of TraceQueryMonitorPanel, stopping each entry and emptying each list. getActions
 * merges the tab pane's actions with the inherited ones and decides which are enabled.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel;
import com.cisco.ccm.serviceability.rtmt.plugins.TraceViewer;
import com.cisco.ccm.serviceability.rtmt.ui.TreeNodeMouseListener;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;
import javax.swing.text.TextAction;

public class JTraceCollectionTool extends JRightMonitorPanel
{
    /**
     * Both fields are set only in init; until then they stay null, which getActions checks for.
     */
    TraceObjectTree    traceCollectionTree;
    TraceObjectMonitorTabPane traceTabPane;
    
    /*
     * (non-Javadoc)
     * 
     * @see com.cisco.ccm.serviceability.rtmt.mainui.JRightMonitorPanel#init(java.awt.Container)
     */
    protected void init(Container contentPane) {
        traceCollectionTree = new TraceObjectTree();
        traceCollectionTree.setName("Trace & Log Central.Tree.Trace & Log Central");
        TreeNodeMouseListener treeNodeMouseListener = new TreeNodeMouseListener();
        traceCollectionTree.addMouseListener(treeNodeMouseListener);
        
        JScrollPane sc = new JScrollPane(traceCollectionTree);
        // The scroll pane is held between 120 and 150 pixels wide, so the tree column stays narrow
        // while the tab area takes the rest of the split pane.
        sc.setPreferredSize(new Dimension(150,100));
        sc.setMinimumSize(new Dimension(120,100));
        sc.setMaximumSize(new Dimension(150,100));
        traceTabPane = new TraceObjectMonitorTabPane("Trace&LogCentral", mInfoBar);
        traceTabPane.setName("Trace & LogCentral.TabbedPane.Trace&LogCentral");
        
        // The true argument turns on continuous layout, so both sides redraw while the divider is
        // dragged.
        JSplitPane treePanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, sc, traceTabPane);
        
        treePanel.setDividerSize(2);
        BasicSplitPaneUI dividerUI = (BasicSplitPaneUI) treePanel.getUI();
        BasicSplitPaneDivider divider = dividerUI.getDivider();
        // The divider is handed to the same listener that watches the tree, so one object handles
        // mouse input for both.
        treeNodeMouseListener.createDefaultDivider(divider);
        contentPane.setLayout(new BorderLayout());
        contentPane.add(treePanel, BorderLayout.CENTER);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.cisco.ccm.serviceability.rtmt.ui.JRTMTPanel#terminate()
     */
    public void terminate() {
        // Tab titles choose the cast: a title containing a phrase anywhere is treated as that
        // panel type, and both Query Wizard and Remote Browse tabs are cast to
        // TraceQueryMonitorPanel.
        for(int i = 0; i < traceTabPane.getTabCount(); i++){
        	String tabName = traceTabPane.getTitleAt(i);
        	if(tabName.indexOf("Collect Files")!=-1)
        		((TraceCollectMonitorPanel)traceTabPane.getComponentAt(i)).terminate();
        	if(tabName.indexOf("Query Wizard")!=-1 || tabName.indexOf("Remote Browse")!=-1 )
        		((TraceQueryMonitorPanel)traceTabPane.getComponentAt(i)).terminate();
        	if(tabName.indexOf("Monitor User Event")!=-1)
        		((TraceEventMonitorPanel)traceTabPane.getComponentAt(i)).terminate();
        	if(tabName.indexOf("Collect Core Dump")!=-1)
        		((TraceCoreMonitorPanel)traceTabPane.getComponentAt(i)).terminate();
        }
        // Only visible viewer dialogs are terminated, but the whole list is emptied afterwards
        // either way.
        if(traceTabPane.vrtddlg!=null){
        	for(int i = 0;i<traceTabPane.vrtddlg.size();i++){
        			GenericViewerDialog viewrdlg =(GenericViewerDialog) traceTabPane.vrtddlg.get(i);
        			if(viewrdlg.isVisible())
        				viewrdlg.terminate();
        	}
        	traceTabPane.vrtddlg.removeAllElements();
        }
        if(traceTabPane.logviewer!=null){
        	for(int i = 0;i<traceTabPane.logviewer.size();i++){
        		JDialog viewrdlg =(JDialog) traceTabPane.logviewer.get(i);
        		// The dialog's toString text decides which subclass terminate to call; any visible
        		// dialog is then disposed as well.
        		if(viewrdlg.toString().indexOf("LogViewerDialog")>=0)
        			((LogViewerDialog) viewrdlg).terminate();
        		if(viewrdlg.toString().indexOf("QRTViewerDialog")>=0)
        			((QRTViewerDialog) viewrdlg).terminate();
        		if(viewrdlg.isVisible())
        			viewrdlg.dispose();
        	}
        	traceTabPane.logviewer.removeAllElements();
        }
        // This list is static and shared by every TraceQueryMonitorPanel, so viewers opened from
        // any query tab are closed here. A failure on one viewer is shown and logged, and the loop
        // goes on to the next.
        if(TraceQueryMonitorPanel.ucViewer!=null){
        	for(int nn = 0; nn<TraceQueryMonitorPanel.ucViewer.size();nn++){
    			TraceViewer obj = (TraceViewer)TraceQueryMonitorPanel.ucViewer.get(nn);
    			try{
    				if(obj.isVisible())
    						obj.destroy();
    			}catch(Throwable e){
    				JOptionPane.showMessageDialog(null, "Fail to close the file in the viewer!","ERROR", JOptionPane.ERROR_MESSAGE);
    				Debug.trace("JTraceCollectionTool:terminate", DebugPriority.DP_FATAL, e.getMessage());
					Debug.trace("JTraceCollectionTool:terminate", DebugPriority.DP_FATAL, e.getStackTrace());
    			}
        	}
        	TraceQueryMonitorPanel.ucViewer.removeAllElements();	
        }
        
    }
    
    public Action[] getActions(){
    	Action[] drAction = super.getActions();
    	// Before init has run there is no tab pane, so only the inherited actions are offered.
    	if(traceTabPane==null) return drAction;
	    	
	    	// augmentList keeps the first list and lets entries of the second list with the same
	    	// name replace them, so inherited actions win over the tab pane's own when names
	    	// clash.
	    	Action[] finalActions = TextAction.augmentList(
	    			TextAction.augmentList(traceTabPane.getActions(), traceTabPane.getActions()), drAction);
	    

	    	// polling rate and add-tab actions are disabled, everything else enabled
	    	for (int i = 0; i < finalActions.length; i++) {
	        	if (finalActions[i].getClass().toString().indexOf("PollingRateAction") != -1 ||
	        	    finalActions[i].getClass().toString().indexOf("DefaultAddTabAction") != -1)
	        		finalActions[i].setEnabled(false);
	        	else
	        		finalActions[i].setEnabled(true);
	        }
        
        return finalActions;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.cisco.ccm.serviceability.rtmt.ui.JRTMTPanel#serialize()
     */
    public String serialize() {
        // Returning an empty string means this panel saves no state.
        return "";
    }
}

/*
 * Base for a monitoring panel that sits in a MonitorTabPane. It passes polling interval and
 * termination calls to its polling thread and sends status or error text to the tab pane's info
 * bar. setStatus, setError and clearStatus store the text and error flag, and showStatus then
 * decides where that text appears. A subclass must assign _queryThread before the polling or
 * terminate methods run, or they throw NullPointerException.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public abstract class MonitorPanel extends JPanel implements PersistentObject {
    PollingThread _queryThread;
    
    MonitorTabPane _tabPane;
    
    String _status = "";
    boolean _hasError = false;

    public MonitorPanel(MonitorTabPane basePane) {
        _tabPane = basePane;
    }
   
    public MonitorTabPane getParentTabPane() {
        return _tabPane;
    }

    public void setPollingInterval(int secs) {
        _queryThread.setPollingInterval(secs);
    }

    public int getPollingInterval() {
        return _queryThread.getPollingInterval();
    }

    public void terminate() {
        _queryThread.terminate();
    }

    public void setStatus(String status) {                  
        _status = status;
        _hasError = false;
        
        showStatus();
    }

    public void setError(String status) {
        _status = status;
        _hasError = true;

        showStatus();
    }

    public void clearStatus() {
        _hasError = false;
        _status = "";

        showStatus();
    }

    public void showStatus() {
        //
        // See if we are visible.
        //
        MonitorTabPane tabPane;
    
        // Text goes to the info bar only when this panel is inside a visible MonitorTabPane and is
        // its selected tab. Hidden or unselected panels drop it. With no MonitorTabPane ancestor,
        // an error is shown as a modal dialog and plain status is dropped.
        if (((tabPane = (MonitorTabPane)SwingUtilities.getAncestorOfClass(MonitorTabPane.class, this)) != null)) {
            if (tabPane.isVisible() == false) { 
                return;
            } else {
                if (this.equals(tabPane.getSelectedComponent()) == false) { 
                    return;
                }
            }  
        } else {
            if (_hasError) {
                JOptionPane.showMessageDialog(Env._parentFrame, _status, "Error", JOptionPane.ERROR_MESSAGE);
            }
            return;
        }

        // The info bar is taken from the _tabPane passed to the constructor, not from the ancestor
        // found above, and nothing is shown when it is null.
        if (_tabPane.getInfoBar() != null) {
            if (_hasError) {
                _tabPane.getInfoBar().showError(_status);
            } else {
                _tabPane.getInfoBar().showStatus(_status);
            }
        }
    }

    public void hookOffActions() {
    }

    public void hookOnActions() {
    }
    
    //
    // Min Polling Rate: 1 second
    // Max Polling Rate: 24 hours 
    //
    public int getMinPollingRate() { 
        return 1; 
    }
    public int getMaxPollingRate() { 
        // 60 × 60 × 24 = 86400 seconds.
        return (60 * 60 * 24);
    }
    public boolean isPollingDisabled() { 
        return false; 
    }
}

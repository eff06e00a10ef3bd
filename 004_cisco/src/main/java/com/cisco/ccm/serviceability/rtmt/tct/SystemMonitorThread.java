/*
 * Decides whether to go ahead with a node. run fetches the SystemMonitor XML through TCTConnection
 * and checks the iowait, CPU and CCMAvgDelay readings against the thresholds given in that same
 * XML. If any reading reaches its threshold, run asks the user to confirm. The result is left in
 * _hostStatus for getHostStatus to return after run finishes. The class is not a Thread, so run
 * executes on the caller's thread and the confirm dialog blocks it.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.net.URLConnection;
import java.util.Hashtable;

import javax.swing.JOptionPane;

class SystemMonitorThread {
    private String _hostName;
    private String _ipaddr;
    /**
     * These tables are shared with TCTConnection, which records in them whether the IP address or
     * the host name reached the node.
     */
    private Hashtable _ipReached;
    private Hashtable _hostReached;
    private boolean _hostStatus;

    SystemMonitorThread(String host, String ip, Hashtable ipReached, Hashtable hostReached) {
        _hostName = host;
        _ipaddr = ip;
        _ipReached = ipReached;
        _hostReached = hostReached;
    }

    public String getHostName() {
        return _hostName;
    }

    public boolean getHostStatus() {
        return _hostStatus;
    }

    public void run() {
        URLConnection conn = null;
        try {
            // The status starts true on each run, and each failure path below clears it.
            _hostStatus = true;
            StringBuffer sb = new StringBuffer();
            try {
                TCTConnection tctCon = new TCTConnection(_ipaddr, _hostName, "SystemMonitor", null, _ipReached, _hostReached);
                sb = tctCon.buildconnection();
            }catch (Exception e) {
                // The first element that displayIO returns is a Boolean. False clears the status;
                // otherwise the empty-response check below decides.
                if(!((Boolean)DisplayMessage.displayIO(conn, e, _hostName, true, true).get(0)).booleanValue()){
                    _hostStatus = false;
                }
                Debug.trace("TraceObjectSelectionDialog:displayWarning",DebugPriority.DP_DEBUG,"Could not connect to node using host name "+ _hostName+" and ip address "+ _ipaddr+" "+e.toString());
                Debug.trace("TraceObjectSelectionDialog:displayWarning",DebugPriority.DP_FATAL,e.getStackTrace());
            }//end catch

            // With no response at all, the node fails without any dialog being shown.
            if(sb == null || sb.toString().equalsIgnoreCase("")) {
                _hostStatus = false;
                return;
            }
            XMLParser parser = new XMLParser(sb.toString().trim());
            String ioWaitThreshold  = parser.getNodeAttribute("ioWait", "threshold", 0);
            String ioWaitValue      = parser.getNodeText("ioWait", 0);
            String cpuThreshold     = parser.getNodeAttribute("CPUPerc", "threshold", 0);
            String cpuValue         = parser.getNodeText("CPUPerc", 0);
            String ccmAvgDelayThr   = parser.getNodeAttribute("CCMAvgDelay", "threshold", 0);
            String ccmAvgDelayValue = parser.getNodeText("CCMAvgDelay", 0);
            String warnMsg = "";

            int iowaitflag     = 0;
            int cpuflag        = 0;
            int ccmavgdelaflag = 0;
            // Values and thresholds are parsed as floats. A missing or non-numeric one throws, and
            // the outer catch then sets the status false. Reaching a threshold counts as exceeding
            // it; for example, iowait "80" against threshold "80" warns.
            if(Float.valueOf(ioWaitValue).floatValue() >= Float.valueOf(ioWaitThreshold).floatValue()) {
                warnMsg = warnMsg + "\nSystem iowait currently exceed the current threshold: "+ioWaitThreshold+"%";
                iowaitflag = 1;
            }

            if(Float.valueOf(cpuValue).floatValue() >= Float.valueOf(cpuThreshold).floatValue()){
                warnMsg = warnMsg + "\nSystem CPU utilization currently exceed the current threshold: "+cpuThreshold+"%";
                cpuflag = 1;
            }

            if(Float.valueOf(ccmAvgDelayValue).floatValue() >= Float.valueOf(ccmAvgDelayThr).floatValue()) {
                warnMsg= warnMsg + "\nThe server is currently under code yellow.";
                ccmavgdelaflag = 1;
            }

            // Each check that tripped added one line to the message. For example, if only the CPU
            // check trips, the prompt shows the CPU line followed by the question.
            if (iowaitflag == 1 || cpuflag == 1 || ccmavgdelaflag==1) {
                warnMsg = warnMsg + "\nThis may affect call processing, do you want to continue?";
                String title = "For the server: "+_hostName+warnMsg;
                int rltValue = JOptionPane.showConfirmDialog(Env._frame, title, "Warning", JOptionPane.OK_CANCEL_OPTION);
                // Only Cancel clears the status. Choosing OK or closing the dialog leaves it true.
                if(rltValue == JOptionPane.CANCEL_OPTION){
                    _hostStatus = false;
                }
            }//end if
        }catch(Exception e) {
            // Any other failure, such as a parse error, is reported to the user and marks the node
            // unusable.
            DisplayMessage.displayGeneral(e);
            Debug.trace("TraceObjectSelectionDialog:displayWarning",DebugPriority.DP_FATAL,e.toString());
            Debug.trace("TraceObjectSelectionDialog:displayWarning",DebugPriority.DP_FATAL,e.getStackTrace());
            _hostStatus = false;
        }// end catch
    }//end run()
}

/*
 * Monitor panel that sends a schedule-collection query to each node of a TraceObject and reports
 * the result for each node. For every node name, addTraceObjectMonitor builds schedule XML through
 * XMLBuilder and looks up the node's URL in the host map. It sends the XML as an "xmlQuery="
 * parameter through TCTConnection and reads the reply as success or an ErrorMsg reason. The
 * results build up in msgHash and are shown together in one information dialog. The MonitorPanel
 * persistence and polling hooks are no-ops or constants.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.MonitorPanel;
import com.cisco.ccm.serviceability.rtmt.ui.MonitorTabPane;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;

import java.awt.Cursor;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.w3c.dom.Node;

public class TraceScheduleMonitorPanel extends MonitorPanel {

    TraceObject	_traceObject;

    byte[] bytes = new byte[5000];
    /**
     * Maps each node name to its result text; a repeated node name overwrites the node's earlier
     * entry.
     */
    Hashtable msgHash = new Hashtable();

    public TraceScheduleMonitorPanel (MonitorTabPane parent) 
    {
        super(parent);
    }

    /**
     * Reports 60 as this panel's minimum polling rate to the MonitorPanel framework.
     */
    public int getMinPollingRate() {
        return 60;
    }

    @Override
    public void terminate() {

    }        

    /**
     * Returns this panel unchanged, so nothing is restored from the saved node.
     */
    public Object deserialize (Node node, String version) throws Exception
    {
        return this;
    }

    /**
     * Saves no state; the empty string is returned as the serialized form.
     */
    @Override
    public String serialize()
    {
        return "";
    }


    public void populateData (boolean reset) {
    }

    public void addTraceObjectMonitor(TraceObject object) {

        URLConnection conn=null;

        try {

            this._traceObject=object;

            // hostip maps node names to connection URLs; the ip and host tables are passed through
            // to TCTConnection unchanged.
            Hashtable hostip = _traceObject.gethostip();
            Hashtable ip = _traceObject.getiphash();
            Hashtable hash = _traceObject.gethosthash();

            XMLBuilder xmlBuilder = new XMLBuilder(_traceObject);
            Vector nodeVec = _traceObject.getNodeVec();

            RtmtUtils rtmt = null;
            String queryXML = "";

            for (int i =0; i < nodeVec.size(); i++) {

                String nodeName = (String)nodeVec.elementAt(i);

                String url = (String)hostip.get(nodeName);
                // Each node gets its own XML, built for that node name.
                queryXML = xmlBuilder.createScheduleQueryXML(nodeName);

                //XML in viewable format
                rtmt = new RtmtUtils();
                // The formatted return value replaces the raw XML, so the request sends the
                // formatted text.
                queryXML = rtmt.printXMLOnConsole(queryXML,"XML String", true, true);

                // Add this cursors for wait
                Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                String query = "xmlQuery=" + queryXML;
                // remove cursors for wait
                Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

                // Opens a request for this node; buildconnection returns the response body, or
                // null.
                TCTConnection tctconnect = new TCTConnection(url, nodeName, "OnDemand", query, "Browse", ip,hash);

                StringBuffer buff = tctconnect.buildconnection();   
                // A null or empty reply counts as a failure with no reason given.
                if(!(buff == null) && !(buff.toString().equals("")))
                {
                	XMLParser parser = new XMLParser(buff.toString());
                	// Any ErrorMsg element in the reply marks failure; only the first one's text
                	// is reported.
                	if(parser.getChildNodeCount("ErrorMsg") > 0){
                		String msg = parser.getNodeText("ErrorMsg", 0);
                		String errormsg = "Configuration Failed -- Reason:  "+msg;
                		msgHash.put(nodeName,errormsg );
                	}
                	else
                	{
                		msgHash.put(nodeName, "Configured Successfully");
                	}
                }
                else
                	msgHash.put(nodeName, "Configuration Failed");
            }
            

            // Hashtable enumeration does not follow insertion order, so the nodes may be listed in
            // any order.
            String shown = "Schedule collection configuration results: \n\n";
            String err="";
            Enumeration msgKeys = msgHash.keys();
            while(msgKeys.hasMoreElements()){
            	String node = (String) msgKeys.nextElement();
            	err = (String) msgHash.get(node);
            	shown+=node+": "+err+"\n";
            }

            JOptionPane.showMessageDialog(Env._frame, shown, "Information",
            		JOptionPane.INFORMATION_MESSAGE);

        }    catch (IOException ioe) {
            // An IOException on any node stops the loop, so no summary dialog is shown for nodes
            // that had already been configured.
            DisplayMessage.displayIO(conn, ioe, "");
            Debug.trace("TraceScheduleMonitorPanel:addTraceObjectMonitor", DebugPriority.DP_FATAL, ioe.getMessage());
            Debug.trace("TraceScheduleMonitorPanel:addTraceObjectMonitor", DebugPriority.DP_FATAL, ioe.getStackTrace());

        } catch (Exception e) {
        	DisplayMessage.displayGeneral(e);
        	Debug.trace("TraceScheduleMonitorPanel:addTraceObjectMonitor", DebugPriority.DP_FATAL, e.getMessage());
        	Debug.trace("TraceScheduleMonitorPanel:addTraceObjectMonitor", DebugPriority.DP_FATAL, e.getStackTrace());
        }
    }    
}

/*
 * Shows the status of a gateway's ports in a PortStatusDialog, refreshed on each timer tick. Each
 * poll first asks GwStatusChecker whether the gateway is registered, and only then reads counter
 * values through a perfmon query handle opened by initQuery. Results arrive as processTag
 * callbacks that set the handle, the success flag and the table rows; the first successful query
 * adds and sorts the rows, and later ones update them. A return code of 50 clears a handle, so the
 * next poll opens a new query.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import javax.swing.SwingUtilities;

import org.xml.sax.Attributes;

public
class PortQueryThread
extends PollingThread
implements XMLTagListener
{
    //gateway status query constants
    public static final int GW_STATUS_REGISTERED        	= 1;
    public static final int GW_STATUS_NOT_REGISTERED  		= 2;
    public static final int GW_STATUS_UNKNOWN          		= 3;
	
	XMLTagParser _parser;
    //PerfmonQueryHandle
	String   _perfmonQueryHandle;
	PortStatusDialog _portStatusDialog;
	DeviceAttribute	 _devAttr;
	boolean          _initPoll = true;
	boolean          _isQuerySuccess;
	String           _gwCounters;
	GwStatusChecker  _gwStatusChecker;
	
    public
    PortQueryThread(PortStatusDialog dlg, DeviceAttribute devAttr, String gwCounters)
    {
        super(30);      // polling interval
        _portStatusDialog = dlg;
        _devAttr = devAttr;
        _gwCounters = gwCounters;
        _parser = new XMLTagParser();
        _parser.setTagListener(this);
        _gwStatusChecker = new GwStatusChecker();
        
        // Opens the query while the object is being constructed, on the constructing thread.
        initQuery();
    }

	//open the perfmon query, which sets the PerfmonQueryHandle, then add the gateway counters
    public void
    initQuery()
    {
        // The null check below relies on processTag having stored the handle from
        // PerfmonOpenQueryReply while this document was read.
        _parser.readDocument(UrlFactory.openQueryURL());
        if(_perfmonQueryHandle==null)
            return;
        _parser.readDocument(UrlFactory.addCounterInputStream(_perfmonQueryHandle, _gwCounters));
    }

    public void
    cleanup()
    {
    	_gwStatusChecker.cleanup();
    	// Called from PollingThread.terminate; the perfmon query is closed only if one was opened.
    	if (_perfmonQueryHandle != null)
    		_parser.readDocument(UrlFactory.closeQueryURL(_perfmonQueryHandle));			
    }

    public void
    poll()
    {
		// Started on the first poll so that a failed poll is retried; processTag adds rows until
		// the first successful query and updates them afterwards.
		if(_timer.isRunning() == false) {
			_timer.start();
		}
    	// UNKNOWN skips this poll without a message; NOT_REGISTERED marks the dialog out of
    	// service and skips the counter query.
    	int status = _gwStatusChecker.checkStatus(_devAttr.getAttrValue("Name"), _devAttr.getAttrValue("Node"));
		if(status == GW_STATUS_UNKNOWN)
			return;
		else if(status == GW_STATUS_NOT_REGISTERED) {
			_portStatusDialog.showOutOfService(); 
            return;
		}
    	
		// Reopens the query after a return code of 50 has cleared the handle.
		if (_perfmonQueryHandle == null)
			initQuery();

		// Reset first; only a PerfmonQueryCounterReply with return code 0 sets it to true during
		// the read.
		_isQuerySuccess = false;
		_parser.readDocument(UrlFactory.queryCounterURL(_perfmonQueryHandle));		
		if(_isQuerySuccess == false)
			return;		// not happy with the return of counters status

		// Rows were added during this read because _initPoll was still true; they are sorted once,
		// and later polls update them instead.
		if (_initPoll == true) { // first pass, one time only
			_initPoll = false;
			_portStatusDialog.sortStatusTable();
		}
		
		// populate the table on the event dispatch thread
		SwingUtilities.invokeLater( new Runnable() {
			// Runs on the event dispatch thread, and errors are logged so they don't escape there.
			public void run() { 
				try {
					_portStatusDialog.populateData();
				}catch(Exception e) {
					Debug.trace("PortQueryThread:", DebugPriority.DP_INFO, e.getStackTrace());
				}
			}
		});		
    }

    public void
    processTag(String name, Attributes atts)
    {
    	// Maps each counter to a port: analog gateways use the instance name, the D-channel
    	// counter uses the device's D-channel, and other counters map by counter name.
    	if(name.equals("Counter")) {
    		int port = -1;
    		int status = Integer.parseInt(atts.getValue("Value"));
    		String statusStr = null;
    		if(_devAttr.isAnalogGateway()) {
    			if(!GatewayPerfmonCounter.isValidStatus(status))
    				return;
                // If the mapping fails, port stays -1 and the counter is skipped below.
                try {
                    port = GatewayPerfmonCounter.instanceName2Port(PerfmonCounter.getInstanceNameFromQuery(atts.getValue("Name")));
                    statusStr = GatewayPerfmonCounter.status(status);
                } catch (Exception e) {
                    Debug.trace("PortQueryThread:", DebugPriority.DP_INFO, e.getStackTrace());
                }
    		}
    		else {
				String counterName = PerfmonCounter.getCounterNameFromQuery(atts.getValue("Name"));
                if(counterName.equals(GatewayPerfmonCounter.D_CHANNEL_STATUS_COUNTER)) {
    				port = _devAttr.dChannel();
    				statusStr = GatewayPerfmonCounter.dChannelStatus(status);
    			}
                else if(GatewayPerfmonCounter.isValidStatus(status)) {
                    port = GatewayPerfmonCounter.counterName2Channel(counterName);
                    statusStr = GatewayPerfmonCounter.status(status);
                }
    		}
    		if(port == -1)		// not a port we are interested
    			return;
			// The same callback adds rows on the first successful pass and updates them
			// afterwards.
			if(_initPoll)
				_portStatusDialog.addStatusTableEntry(port, _devAttr.portType(port), statusStr);
			else 
				_portStatusDialog.updateStatusTableEntry(port, statusStr);			
    	}
    	else if(name.equals("PerfmonQueryCounterReply")) {
			int returnCode = Integer.parseInt(atts.getValue("ReturnCode"));
			if(returnCode != 0) {
                // Clears the handle so the next poll calls initQuery again instead of reusing a
                // stale one.
                if(returnCode == 50) {  // web server might have been restarted
                    Env._statusBar.showError("Channel status query failed. Web server might have been restarted. Retry on next poll.");
                    _perfmonQueryHandle = null;
                }
                else {
                    // Codes below 100 index AstError.AST_ERROR_STR (for example, 3 reads
                    // AST_ERROR_STR[3]), while 100 and above use the server's ErrorStr attribute.
                    String errorStr = (returnCode >= 100) ?	atts.getValue("ErrorStr") : AstError.AST_ERROR_STR[returnCode];
                    Env._statusBar.showError("Query channel status failed. Error="+errorStr);
                }
			}
			else {
				_isQuerySuccess = true;
				Env._statusBar.clearStatus();
			}
		}
		else if(name.equals("PerfmonOpenQueryReply")) {
			// On success, Value becomes the query handle that initQuery checks.
			int returnCode = Integer.parseInt(atts.getValue("ReturnCode"));
            if(returnCode != 0) {
				String errorStr = (returnCode >= 100) ?	atts.getValue("ErrorStr") : AstError.AST_ERROR_STR[returnCode];
                Env._statusBar.showError("Open port status query failed. Error="+errorStr);
            } else
				_perfmonQueryHandle = atts.getValue("Value");
		}
		else if(name.equals("PerfmonCloseQueryReply")) {
			int returnCode = Integer.parseInt(atts.getValue("ReturnCode"));
            if(returnCode != 0) {
				String errorStr = (returnCode >= 100) ?	atts.getValue("ErrorStr") : AstError.AST_ERROR_STR[returnCode];
                Env._statusBar.showError("Close port status query failed. Error="+errorStr);
            }
		}
		else if(name.equals("PerfmonAddCounterReply")) {
			int returnCode = Integer.parseInt(atts.getValue("ReturnCode"));
            if(returnCode != 0) {
				String errorStr = (returnCode >= 100) ?	atts.getValue("ErrorStr") : AstError.AST_ERROR_STR[returnCode];
                Env._statusBar.showError("Add port status query failed. Error="+errorStr);
            }
		}	
    }
    
    /**
     * Tracks whether the gateway is registered through a device query: the first call runs a full
     * query, a reply with a RequestId keeps that id so later calls only poll it, and a return code
     * of 50 drops the id so a full query runs again.
     */
    class GwStatusChecker
    implements XMLTagListener
    {
    	XMLTagParser _parser;
    	String _risQueryHandle;
    	int    _status;
    	
    	public GwStatusChecker()
    	{
    		_parser = new XMLTagParser();
    		_parser.setTagListener(this);
    	}

		public int
		checkStatus(String deviceName, String voiceNode)
		{
            // Reset so that a reply with no DeviceReply tag, or with an unhandled return code,
            // reports UNKNOWN.
            _status = GW_STATUS_UNKNOWN;
			String netNode = "";
			
			if(_risQueryHandle == null) {
				DeviceQuery query = new DeviceQuery("2", voiceNode, "0", netNode, "1",
									"Name", deviceName, "", "Protocol");
				_parser.readDocument(UrlFactory.queryDeviceURL(query));
			} else
				_parser.readDocument(UrlFactory.pollDeviceURL(_risQueryHandle));		
			
			return _status;
		}		
    	
		public void
		cleanup()
		{
			// Removes the saved device query, if one was kept, when the thread terminates.
			if (_risQueryHandle != null)
				_parser.readDocument(UrlFactory.removeDeviceQueryURL(_risQueryHandle));			
		}
		
		public void
		processTag(String name, Attributes atts)
		{
	    	if(name.equals("DeviceReply")) {
				int returnCode = Integer.parseInt(atts.getValue("ReturnCode"));
				if(returnCode == 1)
					_status = GW_STATUS_NOT_REGISTERED;
				else if(returnCode == 0) {
					// A successful reply with zero devices counts as not registered; for example,
					// TotalDevices="0" gives NOT_REGISTERED.
					_status = (Integer.parseInt(atts.getValue("TotalDevices")) == 0) ? GW_STATUS_NOT_REGISTERED : GW_STATUS_REGISTERED;
					if(atts.getValue("RequestId") != null)		// keep the request id for later polls
						_risQueryHandle = atts.getValue("RequestId");
				}
                else if (returnCode == 50) {	// the web server might have been restarted. We have to do full query.
                    Env._statusBar.showError("Channel status query failed. Web server might have been restarted. Retry on next poll.");
					_risQueryHandle = null;
					_status = GW_STATUS_UNKNOWN;
				}
			}
		}
    }
}

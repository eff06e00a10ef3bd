/*
 * Opens the ladder-diagram dialog on a separate thread. The constructor only stores the log
 * directory, progress dialog, SIP-message flag, time-zone name, the three file-tracking
 * collections, the node-name map, the tracing panel and the call tracker. run passes all of these
 * into an RtmtLadderDlg that reads its config from the clavConfig folder under the base directory,
 * connects the progress dialog's Close button to cancellation, then calls displayGUI. Any
 * Throwable inside run is logged with its message and not rethrown.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ui;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.SIPCallTracker;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.gui.RtmtLadderDlg;
import com.cisco.ccm.serviceability.rtmt.ui.SystemUtil;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.serviceability.diagportal.deviceservices.CollectableFile;
import com.cisco.serviceability.diagportal.ui.widget.ProgressDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.List;

public class GeneratingLadderThread extends Thread
{
	Thread localThread=null;
	CallTraceMessageHandler _ctmh;
	String _logDir = null;
	ProgressDialog _pDlg;
	boolean _sipmsgincluded = false;
	String _tzName = null;
        HashMap<String,List<CollectableFile>> matchingFileListFromServer = null;
	HashMap<String,List<CollectableFile>> alreadyDownloadedFiles = null;
	List<String> filesDownloadedToClient = null;
	HashMap nodeNameMap = null;
	BaseTracing _collectTrace;
	SIPCallTracker sipCallTracker;
	public GeneratingLadderThread( String logDir, ProgressDialog pDlg, boolean sipmsgincluded, String tzName,
				 HashMap<String,List<CollectableFile>> matchingFileListFromServer, HashMap<String,List<CollectableFile>> alreadyDownloadedFiles,
				 List<String> filesDownloadedToClient, HashMap nodeNameMap, BaseTracing collectTrace, SIPCallTracker sipCallTracker)
	{
		_logDir = logDir;
		_pDlg = pDlg;
		_sipmsgincluded = sipmsgincluded;
		_tzName = tzName;
		this.matchingFileListFromServer = matchingFileListFromServer;
		this.alreadyDownloadedFiles = alreadyDownloadedFiles;
		this.filesDownloadedToClient = filesDownloadedToClient;
		this.nodeNameMap = nodeNameMap;
		this._collectTrace = collectTrace;
		this.sipCallTracker = sipCallTracker;
		// This records the thread that constructed the object, which is not the thread that later
		// runs run().
		localThread = Thread.currentThread();
	}

	public synchronized void run()
	{

		try
		{
			String configDirStr = SystemUtil.getBaseDir()+File.separator+"clavConfig";
			String sdlDirStr = "";
			System.out.println("_collectTrace "+_collectTrace);
			RtmtLadderDlg ld = new RtmtLadderDlg(new File(configDirStr), new File(_logDir), new File(sdlDirStr), _sipmsgincluded, _tzName,
									matchingFileListFromServer, alreadyDownloadedFiles, filesDownloadedToClient, nodeNameMap, _collectTrace
									, sipCallTracker);
			// The listener is added before displayGUI, so a Close click made while the dialog
			// builds sets the cancel flag, which is static and therefore shared by every
			// RtmtLadderDlg.
			_pDlg.getCloseButton().addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					RtmtLadderDlg.cancel = true;
				}
			});
			ld.displayGUI();

		}
		catch(Throwable t)
		{
			Debug.trace("CallSearchLogDownloadThread.run:", DebugPriority.DP_ERROR, t.getMessage());
		}
	}

}

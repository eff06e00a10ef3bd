/*
 * Downloads SDL trace logs from a set of nodes and searches SDI log files for lines that match a
 * query's correlation-message keys. It writes those matches out and also pulls SIP message text
 * for a query's tagged messages. A typical pass calls downloadSDILogs to get a de-duplicated list
 * of local file paths, passes that list to searchSDIInfo, and hands the resulting buffer to
 * createSDISubsetLogs. The cancelled flag is shared: cancel sets it and stops the active
 * CallTraceDownload, downloadSDILogs checks it before each node and searchSDIInfo checks it before
 * each file. sipFileList grows across getSIPMessageFromSDI calls on the same instance.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.util.CallTraceUtility;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.serviceability.diagportal.deviceservices.CollectableFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * This class searches SDI Logs.
 */

public class SDIInfoHandler {
    protected SDIQueryCriteria sdiQuery;

    protected LogDataHandlerInterface logDataHandler;

    /**
     * Only cancel sets this, and nothing clears it, so a cancelled handler never downloads or
     * searches again.
     */
    boolean cancelled = false;

	Hashtable hostip = new Hashtable();

	Hashtable nodesReached = new Hashtable();

	Hashtable ipReached = new Hashtable();

	HashMap nodeNameMap = new HashMap();

    /**
     * Latest download started by downloadSDILogs, kept so cancel can stop it; it is replaced for
     * each node that needs a download.
     */
    CallTraceDownload callTraceDownload;
	String nodeNome = null;
	/**
	 * Paths of SDI files that gave at least one captured SIP message. It is passed into and taken
	 * back from each SDILogSearcher in getSIPMessageFromSDI, so it accumulates across files and
	 * calls.
	 */
	ArrayList<String> sipFileList = new ArrayList<String>();

    public SDIInfoHandler(SDIQueryCriteria sdiQuery)  {
    	this.sdiQuery = sdiQuery;
    }
	public SDIInfoHandler(SDIQueryCriteria sdiQuery, String name)  {
    	this.sdiQuery = sdiQuery;
    	this.nodeNome = name;
    }

    /**
     * This method uses call trace download API to download SDL Logs from the nodes in the node map
     * @param collectedFilesMap
     * @param downloadedFilesMap
     * @param fileList
     * @param nodeMap
     */
    public List<String> downloadSDILogs(HashMap<String, List<CollectableFile>> collectedFilesMap, HashMap<String, List<CollectableFile>> downloadedFilesMap, List<String> fileList, HashMap nodeMap)  {

    	List<String> fileLocationList = new ArrayList<String>();

    	String node = null;
    	String nodeDisplayName = null;
    	// A null node map yields an empty list, not null.
    	if(nodeMap == null)
    		return fileLocationList;

        Iterator it = nodeMap.keySet().iterator();

         // nodeMap keys are node names and its values are display names. Cancellation is checked
         // only between nodes, so a node already in progress is stopped only through cancel on
         // callTraceDownload.
         while(it.hasNext() && !cancelled) {
			try {

				Object obj = it.next();
				// If a key is null, node and nodeDisplayName keep the previous iteration's values.
				if(obj != null){
					node = (String)obj;
					nodeDisplayName  = (String)nodeMap.get(obj);
				}
				System.out.println(node +" = "+nodeDisplayName);

				Debug.trace("SDIInfoHandler.downloadSDILogs",DebugPriority.DP_DEBUG, " download SDL Logs from node "+node);

				List serviceList = new ArrayList(1);
				serviceList.add("Cisco CallManager");

				long startTime = sdiQuery.getStartTime();
				long endTime = sdiQuery.getEndTime();

				// A download runs only when the node still has collectable files.
				// isAllFilesDownloaded also removes already-downloaded entries from
				// collectedFilesMap as a side effect.
				if(isAllFilesDownloaded(node,collectedFilesMap,downloadedFilesMap, fileList) == false){
					// Each node gets its own download directory, derived from the node name plus
					// _SDL.
					String path = CallTraceUtility.getConfiguredDownloadDir(node+"_SDL");

					callTraceDownload = new CallTraceDownload(node,nodeDisplayName,serviceList,startTime,endTime,path,null,Constants.LogType.SDL,collectedFilesMap,downloadedFilesMap,fileList);
					callTraceDownload.call();
				}
				else
					System.out.println("Files already downloaded ... no need to download for "+ node);
				// Only entries of fileList not already in the result are added after each node.
				for(String fileEntry : fileList){
					if(!fileLocationList.contains(fileEntry))
						fileLocationList.add(fileEntry);
				}


			}catch(Exception e){
				Debug.trace("SDIInfoHandler.downloadSDILogs",DebugPriority.DP_INFO," Exceptions while downloading SDI Logs from node "+nodeDisplayName+ " error -"+e.toString());
			}
		}
		return fileLocationList;
    }

	/**
	 * This method searches the given SDI log files for data matching the query.
	 * @param fileLocationList
	 * @return StringBuffer
	 */
    public StringBuffer searchSDIInfo(List<String> fileLocationList)  {

    	StringBuffer searchSDIResults = new StringBuffer();

    	Debug.trace("SDIInfoHandler.searchSDILogs",DebugPriority.DP_DEBUG, " search SDI Logs  ");

		// Null or empty input returns an empty buffer without creating any searcher.
		if(fileLocationList != null && fileLocationList.size() != 0){
			Iterator it = fileLocationList.iterator();

			while(it.hasNext()){
				String fileName = (String)it.next();
				System.out.println(" SDI fileName = "+fileName);
				String node ="test-host.example";
			// When cancelled, the loop keeps iterating but skips every remaining file.
			if(!cancelled){
				SDILogSearcher sdiLogSearcher = new SDILogSearcher(sdiQuery,node, fileName);

				try{
					sdiLogSearcher.searchLogsForData();
					System.out.println("===SDI Log data ===");

					// getLogData returns a list, so each file contributes that list's string form.
					// Output from different files is separated by a newline.
					if(searchSDIResults.length() == 0){
						searchSDIResults.append(sdiLogSearcher.getLogData());
					}
					else{
						searchSDIResults.append("\n");
						searchSDIResults.append(sdiLogSearcher.getLogData());
					}
				}catch(Exception e){
					System.out.println(" Exception e "+e.toString());
				}

				}
			}
		}
		else{

			System.out.println(" NO FILES TO SEARCH ");
			Debug.trace("SDIInfoHandler.searchSDILogs",DebugPriority.DP_DEBUG, " No SDI Logs to search ");
			return searchSDIResults;
		}
    	return searchSDIResults;
    }



    /**
     * creates the SDI subsets file which is the "relevant data" obtained by searching SDI logs.
     * @param sdiFloatingData
     * @param sdiDirFileLocation
     */
    public boolean createSDISubsetLogs(StringBuffer sdiFloatingData, String sdiDirFileLocation)  {
    	boolean writeDataToLog = false;
    	boolean downloadComplete = true;
    	Debug.trace("SDIInfoHandler.createSDISubsetLogs",DebugPriority.DP_DEBUG, " create SUBSET SDI Logs ");

    	// Nothing is written for null or empty data, and the result is false.
    	if(sdiFloatingData == null || sdiFloatingData.length() == 0){
    		System.out.println(" No sdi information to write ");
    		return false;
    	}
	    // The writer is obtained from the factory on first use and reused afterwards.
	    if(logDataHandler == null)
	    	logDataHandler = LogDataHandlerInterface.Factory.getInstance();
    	try{
    		writeDataToLog = logDataHandler.writeDataToLog(sdiDirFileLocation, sdiFloatingData, Constants.LogType.SDI);
    		System.out.println(" Write SDI data  to fileLocation "+sdiDirFileLocation+ " : STATUS "+writeDataToLog);

    	}catch(Exception e){
    		writeDataToLog = false;
    		Debug.trace(SDIInfoHandler.class, DebugPriority.DP_ERROR, e.getMessage());
    	}

    	return writeDataToLog;
    }


    public void cancel(){
    	System.out.println ("SDIinfohandler Cancel clicked .. .");
    	// Calls after the first do nothing.
    	if(cancelled)
    		return;
    	// The active download is stopped before the flag is set; downloadSDILogs sees the flag at
    	// its next node.
    	if(callTraceDownload != null)
    		callTraceDownload.cancel();
    	cancelled = true;
    	System.out.println ("SDIinfohandler 2 .. Cancel clicked .. .");
    }

    public boolean isCancelled(){
    	return cancelled;
    }

    public ArrayList<SIPMessage> getSIPMessageFromSDI(List<String> sdiFileList, SDIQueryCriteria sdiQuery, boolean interleaveOn){

    	SDILogSearcher sdiLogSearcher = null;
    	ArrayList<SIPMessage> sipMessagesList = null;
    	boolean isSipSummary = true;
    	// The SIPMessage list comes from this handler's own query, while each searcher is built
    	// with the sdiQuery argument. The same SIPMessage objects are filled in across all files,
    	// so a message keeps the first two captures found in file order.
    	sipMessagesList = this.sdiQuery.getCoIdMsgTagArrayList();

    	for(String fileLocation : sdiFileList)
		{
			sdiLogSearcher = new SDILogSearcher(sdiQuery, fileLocation);
			sipMessagesList = sdiLogSearcher.getSIPMessage(isSipSummary, sipMessagesList, interleaveOn, sipFileList);
			// Taking the searcher's list back keeps the accumulated paths, because the searcher
			// appends to the list it was given.
			sipFileList = sdiLogSearcher.getSipFileList();
		}
    	return sipMessagesList;
    }

	/**
     * This method initializes the values corresponding to different keys
     * @param node
     * @param nodeName
     */
	private void initNodeReached(String node, String nodeName){

		// Keys are added only once, an IP starting at FALSE and a node name at TRUE; existing
		// values are never overwritten here.
		if(ipReached.containsKey(node) == false){
			Debug.trace("TraceObjectSelectDialog:initNodeReached",DebugPriority.DP_DEBUG, "Initialized ipReached with "+node);
			ipReached.put(node,Boolean.FALSE);
		}
		if(nodesReached.containsKey(nodeName) == false ){
			Debug.trace("TraceObjectSelectDialog:initNodeReached",DebugPriority.DP_DEBUG, "Initialized nodesReached with "+nodeName);
			nodesReached.put(nodeName,Boolean.TRUE);
		}
	}

	private boolean isAllFilesDownloaded(String node, HashMap<String, List<CollectableFile>> collectedFilesMap, HashMap<String, List<CollectableFile>> downloadedFilesMap, List<String> fileList){

		List<CollectableFile> nodeCollectableFiles = null;
		// Only when both maps are null does this report not-downloaded, which makes the caller
		// download.
		if(downloadedFilesMap == null && collectedFilesMap == null)
			return false;

		nodeCollectableFiles  = collectedFilesMap.get(node);
		// A node with no collectable files counts as fully downloaded, so no download is started.
		if(nodeCollectableFiles == null || nodeCollectableFiles.isEmpty()){
			return true;
		}

		List<CollectableFile> downloadedFiles  = downloadedFilesMap.get(node);

			if(!(downloadedFiles == null || downloadedFiles.isEmpty())){
				for(int index = 0;index < nodeCollectableFiles.size(); index++){
					CollectableFile cFile = nodeCollectableFiles.get(index);
					// Matching relies on CollectableFile equality. After an element is removed,
					// the index steps back so that the element shifted into this slot is checked
					// next.
					if(downloadedFiles.contains(cFile)){
						nodeCollectableFiles.remove(cFile);
						collectedFilesMap.put(node, nodeCollectableFiles);
						index--;
						continue;
					}
				}
			}
			// Reaching here always yields false, so the caller downloads whenever the node had
			// collectable files on entry.
			return false;
	}


	public ArrayList<String> getSipFileList() {
		return sipFileList;
	}

}

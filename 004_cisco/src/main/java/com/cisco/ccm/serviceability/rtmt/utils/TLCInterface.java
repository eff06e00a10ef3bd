/*
 * Collects a map of trace file names to modified dates from a chosen node, and downloads one file
 * from that node into the local log path. The results do not come back as return values: they go
 * to the TLCDownloadListener, which gets the map or null, or the saved File or null, and is also
 * polled during a download to decide whether to keep reading. hostip maps node names to addresses
 * and is filled only by getNodeNames, so lookups made before that call find nothing. ipReached and
 * nodesReached are handed to every TCTConnection this instance creates.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

import com.cisco.ccm.serviceability.rtmt.tct.ConnectionHandler;
import com.cisco.ccm.serviceability.rtmt.tct.TCTConnection;
import com.cisco.ccm.serviceability.rtmt.tct.TraceUtil;
import com.cisco.ccm.serviceability.rtmt.tct.XMLParser;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.SystemUtil;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Node;

/**
 *  Collects file lists from nodes and downloads files from them.
 */
public class TLCInterface {
  /**
	 * Keep all node names here.
	 */
	Vector nodeNames;
	/**
	 * This has all the nodes and their status.
	 */
	Hashtable nodesReached;
	/**
	 * This is to know each nodes ip address
	 */
	Hashtable hostip;
	
	/**
	 * Like nodesReached, this table is only created here and passed to each TCTConnection, so its
	 * contents are whatever those connections store.
	 */
	Hashtable ipReached;
  
	/**
	 * First entry of the node name list.
	 */
	final String ChooseNodeMsg = "Select a Node"; //$NON-NLS-1$
  
	String[] fileList;
	
	/**
	 * Receives both kinds of results, and during a download its isDownloadInProgress answer
	 * decides whether reading continues.
	 */
	TLCDownloadListener tlcDownloadListener;

	/**
	 * Default constructor.  Init local variables.
	 */
	public TLCInterface(TLCDownloadListener tlcDownloadListener) {
		// Init the vector.
		nodeNames = new Vector();
		// The prompt is entry zero only until getNodeNames, which replaces the whole vector with
		// the saved names.
		nodeNames.add(ChooseNodeMsg);
		// All three tables start empty; hostip stays empty until getNodeNames runs.
		nodesReached = new Hashtable();
		hostip = new Hashtable();
		ipReached= new Hashtable();
		this.tlcDownloadListener = tlcDownloadListener;

	}

	/**
	 * Gets the host IP addresses and the saved node names.
	 */
	public Vector getNodeNames() {
		// Get the IP addresses.
		hostip = RtmtUtils.getHostIPs();
		// Get the names.
		nodeNames = RtmtUtils.getSavedNodeNames();
      
		// The returned vector is the instance's own field, so a caller that changes it also
		// changes this object's list.
		return nodeNames;
	}
	
	/**
	 * Queries the node for active trace files of serviceName and gives the listener a
	 * name-to-modifiedDate map. The listener gets null when the response is empty or an exception
	 * is caught. It gets an empty map when the response has a Status element or no QueryResult.
	 * The declared IOException is caught inside the method.
	 */
	public void getListFromServer(String serverHostName, String serviceName) throws IOException
	{
       Hashtable hashTable ;
       try
       {
			hashTable = new Hashtable();
			Env._statusBar.showStatus("Please wait Collect File List in progress");

			// Null when serverHostName is not in hostip; the address and the name are both passed
			// to TCTConnection.
			String hostAddress = (String)hostip.get(serverHostName);
			String server = serverHostName;
			String webService = "LiteOnDemand";

			// For example, serviceName "Cisco CallManager" ends the query with <Service>Cisco
			// CallManager</Service></Query>. The next line makes the whole query the value of an
			// xmlQuery parameter.
			String xmlQuery ="<?xml version=\"1.0\"?><Query><Partition>Active</Partition><fileType>Trace</fileType><Service>"+serviceName+"</Service></Query>";
			xmlQuery = "xmlQuery="+xmlQuery;
			System.out.println("creating the TCTConnection object");
			TCTConnection conn = new TCTConnection(hostAddress,server,webService,xmlQuery,ipReached,nodesReached);
			System.out.println("created the TCTConnection object");
			StringBuffer sb = conn.buildconnection();
			System.out.println("the string buffer is created");
			
			// An empty reply counts as no response and produces null rather than an empty map.
			if(sb.length()!=0){
				XMLParser testXML = new XMLParser(sb.toString().trim());
				// A Status child means the server reported an error; the message is only printed,
				// and the map stays empty but not null.
				int errCount = testXML.getChildNodeCount("Status");
				String msg="";
				if (errCount != 0)
				{
					msg = testXML.getChildNodeText("Status","ErrorMsg", 0);
					System.out.println("msg is: "+msg);
				}
				else 
				{
					// Without a QueryResult the map stays empty and the completion status is not
					// shown.
					int qCount = testXML.getChildNodeCount("QueryResult");
					if (qCount != 0){
						int fCount = testXML.getChildNodeCount("FileName");
						String[] fileName = new String[fCount];
						int serCount = testXML.getChildNodeCount("ServiceName");
						// Each ServiceName element is found by its index, and then its FileName
						// children are read by service index and file index.
						for(int sCount=0; sCount < serCount; sCount++)
						{
							Node serviceNode = testXML.getChildNode("ServiceList","ServiceName", 0,sCount);
							int fileNameCount = testXML.getChildNodeCount(serviceNode,"FileName");
							for(int fnCount = 0;fnCount < fileNameCount;fnCount++)
							{
								Node fileNameNode = testXML.getChildNode("ServiceName", "FileName" ,sCount,fnCount);
								String fileNameValue = testXML.getNodeAttribute(fileNameNode,"FileName","name",fnCount);

								String fileDateValue = testXML.getNodeAttribute(fileNameNode,"FileName", "modifiedDate",fnCount);
								// File names are the keys, so a name repeated across services
								// keeps the date of its last occurrence.
								hashTable.put(fileNameValue,fileDateValue);
								Debug.trace(this, DebugPriority.DP_INFO, "File name list  : " + fileName[fnCount]);
							}	
						}
						Env._statusBar.showStatus("Collect File List Completed");
					}
				}
			}else{
				System.out.println("the response is blank");
				hashTable = null;
			}
		}catch (IOException io) {
		        System.out.println("IOException in getListFromServer "+io.getMessage());
				Debug.trace("Viewer:getListFromServer", DebugPriority.DP_FATAL, io.getMessage());
				Debug.trace("Viewer:getListFromServer", DebugPriority.DP_FATAL, io.getStackTrace());
				hashTable = null;
			}
			catch (Exception e) {
				System.out.println("Exception in getListFromServer "+e.getMessage());
				Debug.trace("Viewer:getListFromServer", DebugPriority.DP_FATAL, e.getMessage());
				Debug.trace("Viewer:getListFromServer", DebugPriority.DP_FATAL, e.getStackTrace());
				hashTable = null;
			}
       // Every outcome caught above reaches this single notification: a filled map, an empty map,
       // or null.
       tlcDownloadListener.fileListDownloadNotification(hashTable);
	}
	
	 /**
	   * Downloads the given file from the server into the local log
	   * directory and notifies the listener with the saved file.
	   */
	  public void downloadSelectedFile(String serverHostName, String file) {
		 
		// These are declared outside the try so that finally can close them; each catch sets
		// fileToSave to null, so the listener gets null on failure.
		InputStream inputStream = null ;
		FileOutputStream fos = null;
		File fileToSave = null;
		try{
			Env._statusBar.showStatus("Please wait File Download in progress");
			byte[] buffer = new byte[10000];
			// The file path goes into the query string as given; for example, "a/b.txt" yields
			// ...&filePath=a/b.txt&cmd=rtDownload.
			String url = "MainServlet.class?htxtFunctionName=FileDownloadController&filePath="+file+"&cmd=rtDownload" ; 
			String hostAddress = (String) hostip.get(serverHostName);
			Debug.trace("downloadSelectedFile",DebugPriority.DP_INFO, hostAddress);
			// A missing or empty address falls back to the node name, so the first attempt then
			// already uses the host name.
			if (hostAddress == null || hostAddress.equals(""))
				hostAddress = serverHostName;
			URLConnection urlConnection = createConnection(url,hostAddress);
			UrlFactory.setAuthenticationHeader(urlConnection);
			// Only a ConnectException triggers the second attempt by host name; other exceptions
			// are logged and rethrown to the outer catches.
			try {
				inputStream = TraceUtil.handleCookie4URLConnection(urlConnection);

			}catch (ConnectException exp){
				// Fall back to the host name when the IP address cannot be reached.
				Debug.trace("downloadSelectedFile",DebugPriority.DP_ERROR, "ConnectException: " + exp.getMessage());
				Debug.trace("downloadSelectedFile",DebugPriority.DP_ERROR, "Could not create connection using ip "+hostAddress);
				Debug.trace("downloadSelectedFile",DebugPriority.DP_INFO, "Attempting to create connection using hostname "+serverHostName);
				try{
					urlConnection = createConnection(url,serverHostName);
					UrlFactory.setAuthenticationHeader(urlConnection);
					inputStream = TraceUtil.handleCookie4URLConnection(urlConnection);
				}catch (Exception exp1){
					Debug.trace("downloadSelectedFile",DebugPriority.DP_ERROR, "Could not create connection using hostname "+serverHostName + " error message "+exp1.getMessage());
					Debug.trace("downloadSelectedFile",DebugPriority.DP_ERROR, exp1.getStackTrace());
					// Rethrown so that the outer handlers null fileToSave and the listener is told
					// the download failed.
					throw exp1;
				}
			}catch (Exception exp2){
				Debug.trace("downloadSelectedFile",DebugPriority.DP_ERROR, exp2.getMessage());
				Debug.trace("downloadSelectedFile",DebugPriority.DP_ERROR, exp2.getStackTrace());
				throw exp2;
			}

			
			String path = SystemUtil.getLocalLogPath();
			// The name is unique per millisecond; for example, path /logs at time 1000 gives
			// /logs/perfmoncsv1000.
			String fileToSaveName = path + File.separator + "perfmoncsv"+System.currentTimeMillis() ;

			System.out.println("The Downloaded file name is "+fileToSaveName);
			File dir = new File(path); 
			// The cleanup runs before the new file is created, so only this download's perfmoncsv
			// file remains afterwards.
			File[] files = dir.listFiles(); 

			// Remove previously downloaded files.
			for (int i = 0; i < files.length; i++) {
				Debug.trace("downloadSelectedFile", DebugPriority.DP_INFO ,files[i].getName());
				if ( files[i].getName().startsWith("perfmoncsv")) 
					files[i].delete();
			}
			fileToSave = new File(fileToSaveName);
			// Opened with append set to false, so any existing file with the same name is
			// overwritten.
			fos = new FileOutputStream(fileToSave,false);
			int downloadStatus = 0;
			int noOfTimes =0;
			// Each pass reads up to 10000 bytes and writes and flushes exactly the count that was
			// read.
			while(true) {

				int count = inputStream.read(buffer); 
				if(count == -1)break;
				fos.write(buffer, 0, count);
				fos.flush();
				
				// The counter climbs from 0 to 100 and then resets on the next chunk, so the
				// listener is checked once every 101 chunks, which is about 1,010,000 bytes with
				// full buffers.
				if(noOfTimes < 100){
					noOfTimes++;			
				}else{
					noOfTimes =0;
					// Stop when the listener no longer wants the download.
					try {
						// If the listener stops the download, the loop breaks and the partial file
						// is still closed and reported as a non-null File.
						if (tlcDownloadListener.isDownloadInProgress()){
							Env._statusBar.showStatus("Please wait File Download in progress");
							Thread.sleep(50L);
						}else
							break;
						
					} catch (InterruptedException e) {
						Debug.trace("downloadSelectedFile",DebugPriority.DP_ERROR, "InterruptedException: "+e.getMessage());
						Debug.trace("EventViewer:downloadSelectedFile", DebugPriority.DP_ERROR, e.getMessage());
						// An interrupted sleep is only logged, and reading goes on.
						continue;
					}
				}
			}	

			// Reached only on success; the finally block below closes both streams in every case.
			fos.close(); 
			Env._statusBar.showStatus("File Download Completed");
		}
		catch (FileNotFoundException fnex) {
			fnex.printStackTrace();
			fileToSave = null;
		}
		catch (IOException ex) {
			Debug.trace("EventViewer:downloadSelectedFile", DebugPriority.DP_FATAL, ex.getMessage());
			Debug.trace("EventViewer:downloadSelectedFile", DebugPriority.DP_FATAL, ex.getStackTrace());
			fileToSave = null;
		} catch (Exception ex) {
			Debug.trace("EventViewer:downloadSelectedFile", DebugPriority.DP_FATAL, ex.getMessage());
			Debug.trace("EventViewer:downloadSelectedFile", DebugPriority.DP_FATAL, ex.getStackTrace());
			ex.printStackTrace();
			fileToSave = null;
		} finally {
			try { if (fos != null) fos.close(); } catch (IOException e) { }
			try { if (inputStream != null) inputStream.close(); } catch (IOException e) { }
		}
		tlcDownloadListener.fileDownloadNotification(fileToSave,file);
	  }
		/**
		 * Builds the remote URL for the servlet path and host, then takes a connection from the
		 * ConnectionHandler singleton; callers add the authentication header themselves.
		 */
		private URLConnection createConnection(String url,String serverHostName) throws Exception {
			// create the url 
			URL remoteUrl = UrlFactory.GetRemoteServerURI(url,serverHostName);
			return ConnectionHandler.getInstance().getURLConnection(remoteUrl.toString());

		}
}

/*
 * Holds the settings for one trace or log collection task and opens the selection dialog that
 * edits them. defaultAction builds a TraceObjectSelectionDialog around this object and reports
 * each server whose entry in the dialog's time-zone table is not true. It then shows the dialog
 * only when terminateFlag is set or the subclass is a local-browse object. Most other members are
 * plain accessors that the dialog and subclasses read and write. Product lookups come in two sets,
 * one for trace collection and one for crash dumps, and rbcrashdump picks which set the product
 * getters and getSelectedProductsPerServer use.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.AstApplet;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.MonitorObject;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.GetClusterInfoHandler;

import java.awt.Cursor;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Subclasses are told apart by class-name substrings in defaultAction and its window listener, so
 * renaming TraceCoreFileObject, TraceQueryObject, TraceCollectObject or TraceLocalBrowseObject
 * changes how the dialog behaves.
 */
abstract class TraceObject extends MonitorObject {
	Vector clusterNodes;
	Vector nodeVec;
	/**
	 * Maps a server name to a Vector of selected service-name Strings, the shape
	 * getSelectedProductsPerServer reads.
	 */
	Hashtable serviceHash;
	Hashtable systemsHash;
	Hashtable hostReached;
	Hashtable hostip;
	Hashtable ipReached;
	String fromDate;
	String toDate;
	String relText;
	int relTime;
	String timeZone;
	String searchString;
	String searchString2;
	String logicalOp;
	String downloadDir;
    String downloadResultPath;
	String frequency;
	boolean zipInfo;
    boolean deleteInfo;
    boolean caseSensitive;
    boolean downloadFlag;
    boolean sysLogFlag;
	boolean runQueryFlag;
	String queryName;
    String queryString;
	/**
	 * Defaults to "Finish" until setStatus replaces it.
	 */
	String status="Finish";
    String sftpIP;
    String sftpPort;
    String sftpUser;
    String sftpPswd;
	String sftpFingerPrint;
    String partitionName;
    /**
     * When false at dialog close, the window listener clears the dialog's static flag for this
     * object's type.
     */
    boolean finishFlag;
    String  nodeName;
    /**
     * Trace-collection product list; getProductNames returns it when rbcrashdump is false.
     */
    private ArrayList productNamesForTraceType = null;
    private ArrayList productNamesForCoreType = null;//this would be used to store products available for crash dump
    /**
     * Maps a service name to its product name for trace collection; read when rbcrashdump is
     * false.
     */
    private HashMap serviceToProductMapping = null;
    private HashMap coreToProductMapping = null; //this is for crash dump mapping of service to product
    String serviceName;
    String logType;
    boolean localSyslog;
    boolean remoteSyslog;
    String remoteServer;
    String subLogType;
    boolean alert;
    boolean download;
    File fileSelected;
    String filePath;
    String saveQuery;
    /**
     * When true, the product getters and getSelectedProductsPerServer use the crash-dump list and
     * mapping instead of the trace ones.
     */
    boolean rbcrashdump;
    String serverImpact;
	String protocol;
    String queryWizrdAction;
    int frequencyValue ;
    String auditLogsAction;
    String traceDonldServer;
    boolean uncompression;
    static TraceObjectActionListener _actionListener;

	/**
	 * Starts the collections and most string settings empty rather than null, so callers can read
	 * them before anything is set; other references such as queryName, relText, hostReached,
	 * hostip and the product maps stay null until their setters run.
	 */
	TraceObject(String objectName) {
		super(objectName);
		this.nodeVec = new Vector();
		this.serviceHash = new Hashtable();
		this.systemsHash = new Hashtable();
		this.fromDate = new String();
		this.toDate = new String();
		this.timeZone = new String();
		this.searchString = new String();
        this.searchString2 = new String();
		this.logicalOp = new String();
        this.downloadDir = new String();
        this.downloadResultPath = new String();
		this.frequency = new String();
		this.clusterNodes = new Vector();
	}

	public void defaultAction() {
		// The current cursor is saved so the final step can restore it after the dialog has been
		// built and possibly shown.
		Cursor storedCursor = Env._frame.getCursor();
		Utils.setCursor(Env._frame,
				Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// The wait cursor is already set while the dialog is built; its hostip and terminateFlag
		// are read right after construction.
		TraceObjectSelectionDialog tcd = new TraceObjectSelectionDialog(this);
		
        // The reachability loop runs only when the dialog found some host addresses; with none,
        // terminateFlag keeps whatever the dialog set.
        if(tcd.hostip.size() != 0)
        {
        	Enumeration enu = TraceObjectSelectionDialog.tzInfoAvailable.keys();
        	while(enu.hasMoreElements())
        	{
        		String currentServer = enu.nextElement().toString();
        		Boolean flg =(Boolean) TraceObjectSelectionDialog.tzInfoAvailable.get(currentServer);
        		// A true entry sets terminateFlag, and nothing here resets it, so one such server
        		// is enough to show the dialog; a null or false entry leads to the error message
        		// instead.
        		if(flg != null && flg == true)
        			tcd.terminateFlag = true;
        		else
        		{   	   
        			// The help text depends on the deployed product: one variant says to set the
        			// hostname with the CLI, the other through the administration page.
        			String Infomessage = AstApplet.ProductDeployed.equalsIgnoreCase("ViPR")?
						"Please check and correct the following:\n"+
						"a. If IPaddress used, please check there is NAT in between RTMT and the node.\n"+
						"  If NAT used, \'set network hostname\' using CLI to configure hostname.\n"+
						"  Define correct ip address in host table of the machine running RTMT or local DNS server.\n"+
						" b. If Hostname used in \'set network hostname\' CLI \nthen correct ipaddress should be added to hosttable of the machine running RTMT or local DNS server.\n"+
						"c. If Server is not down and can be pinged" :
						"Please check and correct the following:\n"+
						"a. If IPaddress used, please check there is NAT in between RTMT and Callmanager.\n"+
						"  If NAT used  Goto CallManager administrator page configure hostname.\n"+
						"  Define correct ip address in host table of the machine running RTMT or local DNS server.\n"+
						" b. If Hostname used in CCM Administration page \nthen correct ipaddress should be added to hosttable of the machine running RTMT or local DNS server.\n"+
						"c. If Server is not down and can be pinged" ;
        		                     
        			String message = "Could not connect to 'Server : "+currentServer+"'."+"\n"+ 
						             Infomessage;
        			// One error box appears for each server without a true entry, in the
        			// hashtable's key order.
        			JOptionPane.showMessageDialog(tcd, message,"ERROR",JOptionPane.ERROR_MESSAGE);
        		}
        	} 
        }
		// Closing the window without finishing clears one static flag on the dialog class, chosen
		// by a substring of the trace object's class name; when finishFlag is true the flags are
		// left untouched.
		tcd.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				TraceObjectSelectionDialog tosd = (TraceObjectSelectionDialog) evt
						.getSource();
				
				String name = tosd._traceObject.getClass().getName();
				if (!finishFlag) {
					if (name.indexOf("TraceCoreFileObject") != -1)
						TraceObjectSelectionDialog.coreFlag = false;
					else if (name.indexOf("TraceQueryObject") != -1)
						TraceObjectSelectionDialog.queryFlag = false;
					else if (name.indexOf("TraceCollectObject") != -1)
						TraceObjectSelectionDialog.collectFlag = false;
				}
				// Hiding and then disposing the window releases its native resources after a
				// close.
				tosd.setVisible(false);
				tosd.dispose();
			}
		});

		

		tcd.setLocationRelativeTo(Env._parentFrame);
		
		// Shown when terminateFlag is set; otherwise only a local-browse object still gets a
		// visible dialog.
		if(tcd.terminateFlag ){
    		tcd.setVisible(true);
    	}	
		else{
			String clsname = getClass().getName();
			if( clsname.indexOf("TraceLocalBrowseObject") != -1)
				tcd.setVisible(true);
			else
				tcd.setVisible(false);
		}
				
     
		// Restores the cursor saved at the start.
		Utils.setCursor(Env._frame, storedCursor);
	}

	public void setQueryName(String gerunQueryFlag) {
		this.queryName = gerunQueryFlag;
	}

	public void setNodeVec(Vector nodeVec) {
		this.nodeVec = nodeVec;
	}

	public Vector getNodeVec() {
		return this.nodeVec;
	}

	public void setServiceHash(Hashtable serviceHash) {
		this.serviceHash = serviceHash;
	}

	public Hashtable getServiceHash() {
		return this.serviceHash;
	}

	public void setSystemHash(Hashtable systemsHash) {
		this.systemsHash = systemsHash;
	}

	public Hashtable getSystemHash() {
		return this.systemsHash;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getFromDate() {
		return this.fromDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public String getQueryName() {
		return this.queryName;
	}
	public String getToDate() {
		return this.toDate;
	}

	/**
	 * Encodes the zone as UTF-8 bytes and decodes them again with the platform default charset,
	 * logging both values to standard output; if UTF-8 were reported unsupported, the input is
	 * kept as is. A null argument throws NullPointerException at getBytes.
	 */
	public void setTimeZone(String timeZone) {
		String newtzStr = null;
		try{
			System.out.println("tz="+timeZone);
			newtzStr = new String(timeZone.getBytes("UTF-8"));
			System.out.println("newtzStr="+newtzStr);
		}catch(UnsupportedEncodingException ue){
			newtzStr = timeZone;
			System.out.println("error while converting tz to UTF-8.");
			ue.printStackTrace();
		}
		this.timeZone = newtzStr;
	}

	public String getTimeZone() {
		return this.timeZone;
	}


	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	public String getSearchString() {
		return this.searchString;
	}

	public void setSearchString2(String searchString2) {
		this.searchString2 = searchString2;
	}

	public String getSearchString2() {
		return this.searchString2;
	}

	public void setLogicalOp(String logicalOp) {
		this.logicalOp = logicalOp;
	}

	public String getLogicalOp() {
		return this.logicalOp;
	}
	
	public void setRelText(String relText) {
		this.relText = relText;
	}

	public String getRelText() {
		return this.relText;
	}

	public void setRelTime(int relTime) {
		this.relTime = relTime;
	}

	public int getRelTime() {
		return this.relTime;
	}


	public void setDownloadDir(String downloadDir) {
		this.downloadDir = downloadDir;
	}

	public String getDownloadDir() {
		return this.downloadDir;
	}

	public void setDownloadResultPath(String downloadResultPath) {
				this.downloadResultPath = downloadResultPath;
	}

	public String getDownloadResultPath() {
				return this.downloadResultPath;
	}

	public void setZipInfo(boolean zipInfo) {
			this.zipInfo = zipInfo;
	}

	public boolean getZipInfo() {
			return this.zipInfo;
	}

    public void setCaseSensitive(boolean caseSensitive) {
			this.caseSensitive = caseSensitive;
	}

	public boolean isCaseSensitive() {
			return this.caseSensitive;
	}

	public void setDeleteInfo(boolean deleteInfo) {
			this.deleteInfo = deleteInfo;
	}

	public boolean getDeleteInfo() {
        		return this.deleteInfo;
    }

	public void setFrequency(String frequency) {
			this.frequency = frequency;
	}

	public String getFrequency() {
        		return this.frequency;
    }

	public Vector getClusterNodes() {
        		return this.clusterNodes;
    }

	public void setClusterNodes(Vector selNodes) {
				this.clusterNodes = this.nodeVec;
	}

	public String getStatus() {
        		return this.status;
    }

	public void setStatus(String executionStatus) {
				this.status = executionStatus;
	}

    public void setSftpIP(String sftpIP) {
        this.sftpIP = sftpIP;
    }

    public String getSftpIP() {
        return this.sftpIP;
    }

    public void setSftpPort(String sftpPort) {
        this.sftpPort = sftpPort;
    }

    public String getSftpPort() {
        return this.sftpPort;
    }

    public void setSftpUser(String sftpUser) {
        this.sftpUser = sftpUser;
    }

    public String getSftpUser() {
        return this.sftpUser;
    }

	public void setSftpFingerPrint(String sftpFingerPrint) {
		this.sftpFingerPrint = sftpFingerPrint;
	}

	public String getSftpFingerPrint() {
		return this.sftpFingerPrint;
	}

    public void setSftpPswd(String sftpPswd) {
        this.sftpPswd = sftpPswd;
    }

    public String getSftpPswd() {
        return this.sftpPswd;
    }

    public String getPartionName(){
        return this.partitionName;
    }

    public void setPartionName(String partitionName){
        this.partitionName=partitionName;
    }

    public String getQueryString(){
        return this.queryString;
    }

    public void setQueryString(String qS){
        this.queryString=qS;
    }

	public boolean getDownloadFlag() {
				return this.downloadFlag;
	}

	public void setDownloadFlag(boolean downloadFlag) {
				this.downloadFlag = downloadFlag;
	}
	public boolean getSysLogFlag() {
				return this.sysLogFlag;
	}

	public void setSysLogFlag(boolean sysLogFlag) {
				this.sysLogFlag = sysLogFlag;
	}
	public String getNodeName(){
		return this.nodeName;
	}
	public void setNodeName(String nodeName){
		this.nodeName=nodeName;
	}
    public String getServiceName(){
		return this.serviceName;
	}
	public void setServiceName(String serviceName){
		this.serviceName=serviceName;
	}
    public String getLogType(){
		return this.logType;
	}
	public void setLogType(String logType){
		this.logType=logType;
	}
    public boolean getLocalSyslog(){
		return this.localSyslog;
	}
	public void setLocalSyslog(boolean localSyslog){
		this.localSyslog=localSyslog;
	}
    public boolean getRemoteSyslog(){
		return this.remoteSyslog;
	}
	public void setRemoteSyslog(boolean remoteSyslog){
		this.remoteSyslog=remoteSyslog;
	}
    public String getRemoteServer(){
		return this.remoteServer;
	}
	public void setRemoteServer(String remoteServer){
		this.remoteServer=remoteServer;
	}
    public String getSubLogType(){
		return this.subLogType;
	}
	public void setSubLogType(String subLogType){
		this.subLogType=subLogType;
	}
	public void setSaveQuery(String saveQuery){
		this.saveQuery=saveQuery;
	}
	public String getSaveQuery(){
		return this.saveQuery;
	}
	public boolean getAlert(){
		return this.alert;
	}
	public void setAlert(boolean alert){
		this.alert=alert;
	}
    public boolean getDownload(){
		return this.download;
	}
	public void setDownload(boolean download){
		this.download=download;
	}
    public File getFileSelected(){
		return this.fileSelected;
	}
	public void setFileSelected(File filePath){
		this.fileSelected=filePath;
	}
	public String getFilePath(){
		return this.filePath;
	}
	public void setFilePath(String filePath){
		this.filePath=filePath;
	}
    public void sethosthash(Hashtable host){
    	this.hostReached = host;
    }
    public Hashtable gethosthash(){
    	return this.hostReached;
    }
    public void setiphash(Hashtable ip){
    	this.ipReached = ip;
    }
    public Hashtable getiphash(){
    	return this.ipReached;
    }
    public void sethostip(Hashtable host){
    	this.hostip = host;
    }
    public Hashtable gethostip(){
    	return this.hostip;
    }
    public void setrbcrashdump(boolean rbcrashdumpfalg){
    	this.rbcrashdump = rbcrashdumpfalg;
    }
    public boolean getrbcrashdump(){
    	return this.rbcrashdump;
    }
    public void setserverimpact(String serverImpact){
    	this.serverImpact = serverImpact;
    }
    public String getserverimpact(){
    	return this.serverImpact;
    }
    /**
     * Returns the crash-dump mapping when rbcrashdump is true, otherwise the trace mapping; either
     * may be null if its setter was never called.
     */
    public HashMap getServiceToProductMapping()  {
    	 
    	if(rbcrashdump == false){
        	return serviceToProductMapping;
        }
        else
        	return coreToProductMapping;    	
    }
    
    /**
     * The flag is independent of rbcrashdump and has the opposite sense from the getter's test:
     * true stores the trace mapping, false the crash-dump mapping.
     */
    public void setServiceToProductMapping(boolean flag, HashMap serviceMapping)  {
    	if(flag){
    		 serviceToProductMapping = serviceMapping;
    	}
    	else
    		coreToProductMapping = serviceMapping;    	
    }

    /**
     * Chooses the list by rbcrashdump the same way getServiceToProductMapping chooses the map.
     */
    public ArrayList getProductNames()  {
    	if(rbcrashdump == false){
    		return productNamesForTraceType;
    	}
    	else
    		return productNamesForCoreType;    	
    }
    /**
     * As with the mapping setter, true stores the trace list and false the crash-dump list.
     */
    public void setProductNames(boolean flag, ArrayList products)  {
    	if(flag){ 		
    		this.productNamesForTraceType = products;    		
    	}
    	else
    		this.productNamesForCoreType = products;
    }
    
    /**
     * Returns the distinct products behind the services selected for one server, or null when the
     * server name, serviceHash or that server's service list is null, or when the list is empty.
     */
    public ArrayList getSelectedProductsPerServer(String server)  {
    	if(server == null || serviceHash == null)
    		return null;
    	Vector services = (Vector)serviceHash.get(server);
    	if(services == null || services.size() == 0)
    		return null;
    	ArrayList prods = null;
    	HashMap serviceProdMap = null;
    	// The same rbcrashdump test as in getProductNames picks the list and mapping together, so
    	// the two always come from the same set.
    	if(rbcrashdump){
    		prods = productNamesForCoreType;
    		serviceProdMap = coreToProductMapping;
    	}
    	else{
    		prods = productNamesForTraceType;
    		serviceProdMap = serviceToProductMapping;
    	}
    	GetClusterInfoHandler clusterHandler = new GetClusterInfoHandler();
    	// Products that do not apply to the node's type are removed from a clone, so the stored
    	// list is left unchanged; a node that passes both checks loses both entries.
    	if(clusterHandler.isCUCMNode(server, true)){
    		List tempList = (List)prods.clone();
    		tempList.remove("IM_AND_PRESENCE");
    		prods = (ArrayList) tempList;
    	}
    	
    	if (clusterHandler.isCUPNode(server, true)) {
    		List tempList = (List)prods.clone();
    		tempList.remove("UCM");
    		prods = (ArrayList)tempList;
    	} 
    	// maxSize caps the work: once the result holds as many products as prods, the loop stops.
    	// Example: services A, B and C mapped to P1, P1 and P2 with two products in prods give
    	// [P1] after A, no change at B, then [P1, P2] at C, where the size reaches 2 and the loop
    	// ends.
    	int maxSize = prods.size();
		ArrayList selectedProds = new ArrayList(maxSize);
		Iterator iter = services.iterator();
		while(iter.hasNext()){
			String service = (String)iter.next();
			String product = (String)serviceProdMap.get(service);
			// A product is added only once, and services with no mapping (a null product) are
			// skipped.
			if(! selectedProds.contains(product))
				if(product != null)
					selectedProds.add(product);
			
			if(selectedProds.size() == maxSize)
				break;
		}
		// Logged for every non-null result, even an empty list.
		System.out.println("\n\n Trace XML query request constructed and succeeded for server : " + server);
		return selectedProds;

    }
	public void setprotocol(String protocol){
		this.protocol=protocol;
	}
    public String getprotocol(){
		return this.protocol;
	}

    public void setQueryWizrdAction(String queryWizrdAction) {
        this.queryWizrdAction = queryWizrdAction;
    }
    public String getQueryWizrdAction(){
        return this.queryWizrdAction;
    }
    public void setFrequencyValue(int frequencyValue) {
        this.frequencyValue = frequencyValue;
    }
    public int getFrequencyValue(){
        return this.frequencyValue;
    }
    public void setAudtiLogsAction(String auditLogsAction) {
        this.auditLogsAction = auditLogsAction;
    }
    public String getAuditLogsAction(){
        return this.auditLogsAction;
    }
    
    public void setTraceDonldServer(String traceDonldServer) {
        this.traceDonldServer = traceDonldServer;
    }
    public String getTraceDonldServer(){
        return this.traceDonldServer;
    }
    public void setuncompressionFlag(boolean uncompressionFlag) {
        this.uncompression = uncompressionFlag;
    }
    public boolean getuncompressionFlag(){
        return this.uncompression;
    }   

}

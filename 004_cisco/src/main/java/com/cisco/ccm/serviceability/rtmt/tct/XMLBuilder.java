/*
 * Builds XML query strings from the state of one TraceObject, given at construction, for trace
 * collection, schedule, saved-query, real-time monitoring and refresh requests. Every builder
 * starts from the declaration in res and wraps its elements in a Query root, appending them in a
 * fixed order by string concatenation or a StringBuffer. Services and system logs come from
 * per-host Vectors held in the object's service and system hashtables. Search strings, and in some
 * methods addresses, user names and directories, go through XMLcoding.encode and then
 * URLEncoder.encode. createRefreshXML instead re-parses an earlier query and keeps only the
 * entries found in a given selection.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;
import com.cisco.ccm.serviceability.rtmt.utils.XMLcoding;

import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class creates the query XMLs for trace jobs
 * (on demand, schedule, saved query, real time monitoring and refresh).
 */

public class XMLBuilder {
	
	  /**
	   * XML declaration prepended to every query this class builds; as an instance field it is
	   * shared by all builder methods.
	   */
	  String res =     "<?xml version=" +"\"1.0\"?>";
	  /**
	   * Source of every value written into the queries; a null passed to the constructor surfaces
	   * as a NullPointerException on the first builder call.
	   */
	  TraceObject _traceObject;
	  
	  public XMLBuilder(TraceObject to)	{
		  _traceObject = to;
	  }
	  /**
	   * Builds the query for one host, which is the key into both hashtables; fileType is inserted
	   * as given. The time range is written only when the frequency is OnDemand.
	   */
	  public String createOnDemandQueryXML(String	host,String fileType) {
		  String         oXML = "";
		  oXML = res + "<Query>";
		  // The class test is a substring match on the runtime class's qualified name, so
		  // getPartionName is consulted only for such objects; every other object gets the Active
		  // partition.
		  if ( _traceObject.getClass().getName().indexOf("TraceCollectObject") != -1 || _traceObject.getClass().getName().indexOf("TraceCoreFileObject") != -1) {
			    if ( _traceObject.getPartionName().equals("Inactive Partition")) {
			    	oXML = oXML + "<Partition>Inactive</Partition>";
			    }else{
			    	oXML = oXML + "<Partition>Active</Partition>";
			    }
			}else{	    oXML = oXML + "<Partition>Active</Partition>";	}
		   
		  Hashtable  sHash = _traceObject.getServiceHash();
		  Hashtable  syHash = _traceObject.getSystemHash();
		  // Hashtable.get returns null when the host has no entry, and the null checks below then
		  // emit no Service or SystemLogs elements; a null host throws NullPointerException.
		  Vector     cServices = (Vector) sHash.get(host);
		  Vector     systemLogs = (Vector) syHash.get(host);

		  if (cServices != null) {
			  for (int i = 0;i< cServices.size(); i++) {
				  oXML = oXML + "<Service>" + cServices.elementAt(i) + "</Service>";
			  }
		  }
		  if (systemLogs != null) {
			  for (int i = 0;i< systemLogs.size(); i++) {
				  oXML = oXML + "<SystemLogs>" + systemLogs.elementAt(i)+ "</SystemLogs>";
			  }
		  }
			  String	sStr = _traceObject.getSearchString();
			  oXML = oXML + "<fileType>" + fileType+ "</fileType>";
			  if(sStr!=null&&!sStr.equals("")) {
				  // URLEncoder runs on the output of XMLcoding.encode, so reading the value back
				  // needs URL decoding before XML decoding; the one-argument URLEncoder.encode
				  // uses the platform default charset.
				  oXML = oXML + "<SearchStr>" + URLEncoder.encode(XMLcoding.encode(sStr)) + "</SearchStr>";
				  // CaseSensitive is written only together with a non-empty search string.
				  oXML = oXML + "<CaseSensitive>" + _traceObject.isCaseSensitive() + "</CaseSensitive>";
			  }
			  // The impact level is omitted when null or empty.
			  if ( _traceObject.getserverimpact() != null && !_traceObject.getserverimpact().equals("")) {
				  oXML = oXML + "<SvrImpactLevel>" + _traceObject.getserverimpact() + "</SvrImpactLevel>";
			  }
			  oXML 			= oXML + "<Frequency>" + _traceObject.getFrequency() + "</Frequency>";
			  // DelInfo and ZipInfo are each followed by a newline character, unlike the other
			  // elements of this query.
			  oXML  		= oXML + "<DelInfo>" + _traceObject.getDeleteInfo()  + "</DelInfo>" + '\n';
			  oXML     		= oXML + "<ZipInfo>" + _traceObject.getZipInfo()   + "</ZipInfo>" + '\n';
			  
			  // A null frequency throws NullPointerException here; any frequency other than
			  // OnDemand gets no JobType and no time range from this method.
			  if (  (_traceObject.getFrequency()).equals("OnDemand") ) {
				  oXML = oXML + "<JobType>OnDemand</JobType>";
				  // A non-empty ToDate selects an absolute range, and FromDate and TimeZone are
				  // then written without checks; otherwise the relative RelText and RelTime pair
				  // is used.
				  if	( !( _traceObject.getToDate()==null || _traceObject.getToDate().equals("") ) ) {
				  		oXML 		= oXML + "<ToDate>" + _traceObject.getToDate() + "</ToDate>";
				  		oXML 		= oXML + "<FromDate>" + _traceObject.getFromDate() + "</FromDate>";
				  		oXML 		= oXML + "<TimeZone>" + _traceObject.getTimeZone() + "</TimeZone>";
				  }else	{
				  		oXML 		= oXML + "<RelText>" + _traceObject.getRelText() + "</RelText>";
				  		oXML 		= oXML + "<RelTime>" + _traceObject.getRelTime() + "</RelTime>";
				  }
			  }// if on demand
			  oXML 		= oXML + "</Query>";
			  System.out.println(oXML);
			  return oXML;
	  }
	  /**
	   * Builds the scheduled-job query for one host, always for the Active partition; the schedule
	   * block is written only when the frequency is not OnDemand.
	   */
	  public String createScheduleQueryXML(String	host) {
		  String         oXML = "";
		  oXML = res + "<Query>";
		  oXML 			= oXML + "<Partition>Active</Partition>";
		  Hashtable  sHash = _traceObject.getServiceHash();
		  Hashtable  syHash = _traceObject.getSystemHash();
		  Vector     cServices = (Vector) sHash.get(host);
		  Vector     systemLogs = (Vector) syHash.get(host);

		  if (cServices != null) {
			  for (int i = 0;i< cServices.size(); i++) {
				  oXML = oXML + "<Service>" + cServices.elementAt(i) + "</Service>";
			  }
		  } // if add service
		  if (systemLogs != null) {
			  for (int i = 0;i< systemLogs.size(); i++) {
				  oXML = oXML + "<SystemLogs>" + systemLogs.elementAt(i)+ "</SystemLogs>";
			  } // for add system Log
		  } // if add system log

		  String	sStr = _traceObject.getSearchString();
		  if ( !( sStr==null || sStr.equals("") ) ) {
				  oXML = oXML + "<SearchStr>" + URLEncoder.encode(XMLcoding.encode(sStr)) + "</SearchStr>";
				  oXML = oXML + "<CaseSensitive>" + _traceObject.isCaseSensitive() + "</CaseSensitive>";
		  }

		  oXML 			= oXML + "<Frequency>" + _traceObject.getFrequency() + "</Frequency>";
		  oXML  		= oXML + "<DelInfo>" + _traceObject.getDeleteInfo()  + "</DelInfo>" + '\n';
		  oXML     		= oXML + "<ZipInfo>" + _traceObject.getZipInfo()   + "</ZipInfo>" + '\n';
		  // For a scheduled job the absolute dates, the relative time and the syslog flag are all
		  // written unconditionally, whatever their values.
		  if ( !( (_traceObject.getFrequency()).equals("OnDemand") ) ) {
				  oXML 		= oXML + "<JobType>ScheduleTask</JobType>";
				  oXML 		= oXML + "<ToDate>" + _traceObject.getToDate() + "</ToDate>";
				  oXML 		= oXML + "<FromDate>" + _traceObject.getFromDate() + "</FromDate>";
				  oXML 		= oXML + "<TimeZone>" + _traceObject.getTimeZone() + "</TimeZone>";
				  oXML 		= oXML + "<RelText>" + _traceObject.getRelText() + "</RelText>";
				  oXML 		= oXML + "<RelTime>" + _traceObject.getRelTime() + "</RelTime>";
				  oXML 		= oXML + "<SyslogFlag>" + _traceObject.getSysLogFlag() + "</SyslogFlag>";
				  // getQueryString must not return null, because equals is called on it here. The
				  // download block is entered when the download flag is set or the query string is
				  // non-empty; for example, flag false and query string "x" still yields
				  // QueryString, DownloadServer and DownloadFlag false.
				  String	qs = _traceObject.getQueryString();
				  if	(_traceObject.getDownloadFlag()|| !qs.equals("") )		{
					  if (!qs.equals(""))     {oXML=oXML+"<QueryString>"+ qs + "</QueryString>";}
					  // Only the exact text "LOCALHOST" selects the local server; any other value
					  // takes the remote branch with IP, port, user and directory details.
					  if(_traceObject.getTraceDonldServer().equals("LOCALHOST")) {
								  oXML = oXML + "<DownloadServer>LOCALHOST</DownloadServer>" ;
								  oXML = oXML + "<DownloadFlag>" + _traceObject.getDownloadFlag() + "</DownloadFlag>";
						} else  {	
									oXML 		= oXML + "<DownloadServer>SFTPFTP</DownloadServer>";
									oXML 		= oXML + "<DownloadFlag>" + _traceObject.getDownloadFlag() + "</DownloadFlag>";
				  		  			// IP address, user name and download directory are XML- then
				  		  			// URL-encoded; port, fingerprint and protocol are inserted as
				  		  			// returned.
				  		  			oXML 		= oXML + "<IPAddress>" + URLEncoder.encode(XMLcoding.encode(_traceObject.getSftpIP())) + "</IPAddress>";
				 		  			oXML 		= oXML + "<Port>" + _traceObject.getSftpPort() + "</Port>";
			  			  			oXML 		= oXML + "<UserName>" + URLEncoder.encode(XMLcoding.encode(_traceObject.getSftpUser())) + "</UserName>";
			  		  				oXML 		= oXML + "<Password>" + _traceObject.getSftpPswd() + "</Password>";
							 		oXML 		= oXML + "<FingerPrint>" + _traceObject.getSftpFingerPrint() + "</FingerPrint>";
			  						oXML 		= oXML + "<DownloadDir>" + URLEncoder.encode(XMLcoding.encode(_traceObject.getDownloadDir())) + "</DownloadDir>";
			  						oXML 		= oXML + "<downloadProtocol>" + _traceObject.getprotocol() + "</downloadProtocol>";
				  }
			  }// if download
		  } // if scheduled

		  // FrequencyValue is written only when positive, so zero or negative leaves it out; it
		  // sits outside the schedule block and so also applies to OnDemand frequency.
		  if ( _traceObject.getFrequencyValue() > 0 ) {
			  oXML = oXML + "<FrequencyValue>" + _traceObject.getFrequencyValue()+ "</FrequencyValue>";
		  }
		  if ( _traceObject.getserverimpact() != null && !_traceObject.getserverimpact().equals("")) {
			  oXML = oXML + "<SvrImpactLevel>" + _traceObject.getserverimpact()+ "</SvrImpactLevel>";
		  }
		  
		  oXML 		= oXML + "</Query>";
		  // The finished query is passed to Debug.trace at debug priority after RtmtUtils formats
		  // it.
		  Debug.trace("In createScheduleQueryXML:",DebugPriority.DP_DEBUG, new RtmtUtils().printXMLOnConsole(oXML,"",false,false));
		  return oXML;
	  }

	  /**
	   * Builds a saved-query XML covering every node in getNodeVec. The saveQuery text picks the
	   * wrapper per node: "Single Node Query" gives Single, "All Node Query" gives All, anything
	   * else a Node element carrying the node name as is. The wrapper is written once per node, so
	   * two nodes under "Single Node Query" give two Single blocks.
	   */
	  public String getQueryXML() {
		  StringBuffer sBufQuery = new StringBuffer();
		  String       node;
		  Vector       nodeVec = _traceObject.getNodeVec();
		  Hashtable    sHash = _traceObject.getServiceHash();
		  Hashtable    syHash =  _traceObject.getSystemHash();
		  String       saveQuery = _traceObject.getSaveQuery();
		  boolean isNull = false;
		  if (!isNull) {
				  sBufQuery.append( res + "<Query>" + "\n");
				  for( int i=0; i < nodeVec.size(); i++ ) {
					 node    = (String) nodeVec.elementAt(i);
					if(saveQuery.equals("Single Node Query"))
						sBufQuery.append("<Single>");
					else
					if(saveQuery.equals("All Node Query"))
						sBufQuery.append("<All>");
					else
					{
						sBufQuery.append("<Node name=\""+node+"\">" + "\n");
					}
					 // A node with no hashtable entries still gets an empty wrapper element.
					 Vector      cServices    = (Vector) sHash.get(node);
				     Vector      systemLogs   = (Vector) syHash.get(node);
					 if(cServices!=null) {
						  for(int j=0; j < cServices.size(); j++) {
					            sBufQuery.append(  "<Service>" + cServices.elementAt(j) + "</Service>" + "\n");
					      }
					 }
					 if(systemLogs!=null) {
					      for(int j=0; j < systemLogs.size(); j++) {
					            sBufQuery.append(  "<SystemLogs>" + systemLogs.elementAt(j)+ "</SystemLogs>" + "\n");
					      }	
					 }
					if(saveQuery.equals("Single Node Query"))
						sBufQuery.append("</Single>");
					else
					if(saveQuery.equals("All Node Query"))
						sBufQuery.append("</All>");
					else
					{
						sBufQuery.append("</Node>" + "\n");
					}
				     }
							
						// A time range is written here only for the On Demand Trace Collection and
						// Trace Browse actions; a non-empty RelText selects the relative form,
						// otherwise FromDate and ToDate.
						if ( (_traceObject.getQueryWizrdAction()).equals("On Demand Trace Collection") || (_traceObject.getQueryWizrdAction()).equals("Trace Browse")) 
						{
							if	(!( _traceObject.getRelText()==null || _traceObject.relText.equals("") ) ) {
					    	    	sBufQuery.append( "<RelText>" + _traceObject.getRelText() + "</RelText>" + "\n");
					    	    	sBufQuery.append(  "<RelTime>" + _traceObject.getRelTime() + "</RelTime>" + "\n");
							}  
							else { 	
								    sBufQuery.append( "<FromDate>" + _traceObject.getFromDate() + "</FromDate>"+ "\n");
									sBufQuery.append(  "<ToDate>" + _traceObject.getToDate() + "</ToDate>"+ "\n");
							}	
						}			   
				            // TimeZone, Frequency and FrequencyValue are written for every action,
				            // and FrequencyValue even when zero, unlike createScheduleQueryXML.
				            sBufQuery.append( "<TimeZone>" + _traceObject.getTimeZone() + "</TimeZone>"+ "\n");
						    sBufQuery.append(  "<Frequency>" + _traceObject.getFrequency() + "</Frequency>" + "\n");
							sBufQuery.append(  "<FrequencyValue>" + _traceObject.getFrequencyValue() + "</FrequencyValue>" + "\n");
							//Add the search string
							String	sStr = _traceObject.getSearchString();
							if(sStr!=null&&!sStr.equals(""))
							{
								sBufQuery.append( 	"<SearchStr>" + URLEncoder.encode(XMLcoding.encode(sStr)) + "</SearchStr>" + "\n" ); 
							    sBufQuery.append( "<CaseSensitive>" + _traceObject.isCaseSensitive() + "</CaseSensitive>\n");
			
							}
							
							// Always written; string concatenation turns a null impact level into
							// the text "null".
							sBufQuery.append( "<SvrImpactLevel>" + _traceObject.getserverimpact() + "</SvrImpactLevel>"+ "\n");   
							// The tail depends on the action: on-demand collection adds zip,
							// delete, uncompression and an unencoded download directory; Schedule
							// Download adds its dates and encoded server details; any other action
							// adds nothing here.
							if ( _traceObject.queryWizrdAction.equals("On Demand Trace Collection"))
							{
								sBufQuery.append(  "<ZipInfo>" + _traceObject.getZipInfo() + "</ZipInfo>" + "\n");   
								sBufQuery.append(  "<DelInfo>" + _traceObject.getDeleteInfo() + "</DelInfo>" + "\n"); 
								sBufQuery.append(  "<uncompressionInfo>" + _traceObject.getuncompressionFlag() + "</uncompressionInfo>" + "\n");   
								sBufQuery.append( "<DownloadDirInfo>" + _traceObject.getDownloadDir() + "</DownloadDirInfo>"+"\n");
							}	
							else
							 if (_traceObject.queryWizrdAction.equals("Schedule Download")){
								 	sBufQuery.append(  "<FromDate>" + _traceObject.getFromDate() + "</FromDate>"+ "\n");
								 	sBufQuery.append(  "<ToDate>" + _traceObject.getToDate() + "</ToDate>"+ "\n");
								 	sBufQuery.append(  "<IPAddress>" + URLEncoder.encode(XMLcoding.encode(_traceObject.getSftpIP())) + "</IPAddress>"+ "\n");
								    sBufQuery.append(  "<Port>" + _traceObject.getSftpPort() + "</Port>"+ "\n");
								    sBufQuery.append(  "<UserName>" + URLEncoder.encode(XMLcoding.encode(_traceObject.getSftpUser())) + "</UserName>"+ "\n");
								    String dwnDir = URLEncoder.encode(XMLcoding.encode(_traceObject.getDownloadDir()));
								    sBufQuery.append(  "<DownloadDir>" + dwnDir + "</DownloadDir>"+ "\n");
								    sBufQuery.append(  "<DownloadProtocol>" + _traceObject.getprotocol() + "</DownloadProtocol>"+ "\n");
								}    
						    // The wizard action always closes the query, read straight from the
						    // field rather than a getter.
						    sBufQuery.append( "<QueryWizrdAction>" + _traceObject.queryWizrdAction + "</QueryWizrdAction>"+ "\n");
						    sBufQuery.append(  "</Query>" + "\n" ); 
		  }
	  
		  System.out.println(sBufQuery);
		  return sBufQuery.toString();
	  }
	  	  
	  /**
	   * Builds the short real-time file monitoring query from the service name and log type, both
	   * inserted as returned.
	   */
	  public String createViewRealTimeDataXML() {
		  StringBuffer sBufQuery = new StringBuffer();
		  sBufQuery.append( res + "<Query>" + "\n");
		  sBufQuery.append("<JobType>RealTimeFileMon</JobType>");
	      sBufQuery.append("<svcName>"+_traceObject.getServiceName()+"</svcName>");
	      sBufQuery.append("<TraceType>"+_traceObject.getLogType()+"</TraceType>");
	      sBufQuery.append(  "</Query>" + "\n" ); 
	      return sBufQuery.toString();
	  }

	  /**
	   * Builds the real-time file search query; oXML only holds the DownloadServer element before
	   * it is appended.
	   */
	  public String CreateMonitorUserEventXML() {
		  StringBuffer sBufQuery = new StringBuffer();
		  String       oXML = "";
		  sBufQuery.append( res + "<Query>\n" );
	      sBufQuery.append("<JobType>RealTimeFileSearch</JobType>\n");
	      sBufQuery.append("<svcName>" + _traceObject.getServiceName() + "</svcName>" + "\n");
	      sBufQuery.append("<TraceType>" + _traceObject.getLogType() + "</TraceType>" + "\n");
	      sBufQuery.append("<startTime>" + _traceObject.getFromDate()+ "</startTime>" + "\n");
	      sBufQuery.append("<endTime>" + _traceObject.getToDate()+ "</endTime>" + "\n");
	      sBufQuery.append("<TimeZone>" + _traceObject.getTimeZone()+ "</TimeZone>" + "\n");
		  // As in the other builders, CaseSensitive accompanies a non-empty search string only.
		  if(_traceObject.getSearchString() != null&&!_traceObject.getSearchString().equals(""))  {
				sBufQuery.append( "<SearchStr>" + URLEncoder.encode(XMLcoding.encode(_traceObject.getSearchString()))
								+ "</SearchStr>" + "\n" ); 
				sBufQuery.append( "<CaseSensitive>" + _traceObject.isCaseSensitive() + "</CaseSensitive>\n");
		  }
		  sBufQuery.append("<LocalSysLog>" + _traceObject.getLocalSyslog()+ "</LocalSysLog>" + "\n");
	      sBufQuery.append("<RemoteSysLog>" + _traceObject.getRemoteSyslog() + "</RemoteSysLog>" + "\n");
	      sBufQuery.append("<RemoteSysLogServer>" + URLEncoder.encode(XMLcoding.encode(_traceObject.getRemoteServer()))
	              						+ "</RemoteSysLogServer>" + "\n");
	      sBufQuery.append("<FileDownload>" + _traceObject.getDownload()+ "</FileDownload>" + "\n");
	       // Unlike createScheduleQueryXML, only the exact texts "LOCALHOST" and "SFTPFTP" produce
	       // a DownloadServer element; any other value writes no download server details at all.
	       if(_traceObject.getTraceDonldServer().equals("LOCALHOST")) {
	             oXML = "<DownloadServer>LOCALHOST</DownloadServer>\n";
	             // append returns the same buffer, so the reassignment keeps the same object.
	             sBufQuery =  sBufQuery.append(oXML);
	       } else if(_traceObject.getTraceDonldServer().equals("SFTPFTP")) {
	             oXML = "<DownloadServer>SFTPFTP</DownloadServer>\n";
	             sBufQuery =  sBufQuery.append(oXML);
	             // Server name, user name and download directory are XML- then URL-encoded;
	             // password, port, fingerprint and protocol are inserted as returned.
	             sBufQuery.append("<sftpServerName>" + URLEncoder.encode(XMLcoding.encode(_traceObject.getSftpIP()))
	           		  				+ "</sftpServerName>" + "\n");
	           	 sBufQuery.append("<sftpUserName>" + URLEncoder.encode(XMLcoding.encode(_traceObject.getSftpUser()))
	           		  				+ "</sftpUserName>" + "\n");
	             sBufQuery.append("<sftpPassword>" + _traceObject.getSftpPswd() + "</sftpPassword>" + "\n");
	             sBufQuery.append("<sftpPortNumber>" + _traceObject.getSftpPort() + "</sftpPortNumber>" + "\n");
	             sBufQuery.append("<DownloadDir>" + URLEncoder.encode(XMLcoding.encode(_traceObject.getDownloadDir()))
	             				+ "</DownloadDir>" + "\n");
	             sBufQuery.append("<FingerPrint>" + _traceObject.getSftpFingerPrint() + "</FingerPrint>\n");
	             sBufQuery.append("<downloadProtocol>" + _traceObject.getprotocol() + "</downloadProtocol>\n");
	       }
	       sBufQuery.append("<Alert>" + _traceObject.getAlert() + "</Alert>" + "\n");
	       sBufQuery.append(  "</Query>" + "\n" );
	       return sBufQuery.toString();        
	  }   
	  
	  /**
	   * Rebuilds an on-demand query from an earlier query XML, keeping only Service and SystemLogs
	   * entries whose text equals some element of selectedNodes. For example, with Services A and
	   * B in qXML and selectedNodes holding "A", only the Service A element is written. Each entry
	   * scans the whole selection, so the cost grows with both counts.
	   */
	  public String createRefreshXML(String qXML, Vector selectedNodes) {
		  String query = "";
		  try {
			  // A null qXML throws here and the method returns the empty string.
			  XMLParser rParser = new XMLParser(qXML.trim());

			  //Create a query string out.
			 
			  query =   res + "<Query>";
		      query = query + "<Partition>Active</Partition>";
		      String   service;
		      Object   normService;
		      int scnt = rParser.getChildNodeCount("Service");
		      for(int i = 0; i < scnt;i++) {
			      service = rParser.getNodeText("Service",i);
			      boolean found = false;
			      for(int j= 0; j < selectedNodes.size(); j++) {
				      normService = selectedNodes.get(j);
				      // String.equals is false for any non-String element, so selectedNodes must
				      // hold Strings for an entry to be kept.
				      if(service.equals(normService))
				      {
					     found = true;
					     break;
				      }
			      }
			      if(found) {
				      query = query + "<Service>" + service + "</Service>";
			      }
			   }
			   int lcnt = rParser.getChildNodeCount("SystemLogs");
			   for(int i = 0; i < lcnt;i++) {
			      service = rParser.getNodeText("SystemLogs",i);
			      boolean found = false;
			      for(int j= 0; j < selectedNodes.size(); j++) {
			          normService = selectedNodes.get(j);
			          if(service.equals(normService))
			          {
				          found = true;
				          break;
			          }
			      }
			      if(found) {
			          query = query + "<SystemLogs>" + service + "</SystemLogs>";
			      }
			   }
			   // Only the first fileType element of the earlier query is carried over.
			   String	fileType = rParser.getNodeText("fileType", 0);
			   query = query + "<fileType>" + fileType + "</fileType>";
			   // The remaining fields are fixed: no delete or zip, OnDemand job, zero dates and an
			   // empty time zone.
			   query =  query + "<Frequency>OnDemand</Frequency>";
			   query =  query + "<DelInfo>false</DelInfo>";
			   query =  query + "<ZipInfo>false</ZipInfo>";
		       query =  query + "<JobType>OnDemand</JobType>";
		       query =  query + "<ToDate>0</ToDate>";
			   query =  query + "<FromDate>0</FromDate>";
			   query =  query + "<TimeZone></TimeZone>";
			   query = query + "</Query>";
		  } catch(Exception e) {
			  // The cause is logged when present, otherwise the exception itself. The method then
			  // returns whatever query held, which is the empty string before the Query element
			  // was started, or a partial query without the closing tag if the failure came later.
			  if(e.getCause() != null)
				  Debug.trace("XMLBuilder:", DebugPriority.DP_INFO, e.getCause().toString());
			  else
				  Debug.trace("XMLBuilder:", DebugPriority.DP_INFO, e.toString());
		  }
		  return query;
	  }
	  
}

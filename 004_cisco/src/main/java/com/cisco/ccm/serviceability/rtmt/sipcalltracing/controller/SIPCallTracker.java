/*
 * Traces one SIP call through collected trace logs and writes the matching lines to a subset log
 * file, and separately pulls SIP messages out of SDI/SDL trace folders. call() first works out the
 * CI strings tied to the call. startTracking then searches the call's own log and scans the other
 * nodes' downloaded files for those strings; when more data is needed or a CI turns up, it
 * searches every downloaded file as well. Each search appends lines to a shared result buffer,
 * which createCallTraceSubsetLogs sorts by the timestamp before the first '|' and writes out,
 * recording the path for getSubsetLogs. The handleSDIInfo methods unpack gzip traces, filter files
 * against the query window in validate, and hand the rest to an SDIInfoHandler, while a cancel
 * flag is checked between these steps.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.LogSearcherInterface.LogSearchStatus;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.util.CallTraceUtility;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.serviceability.diagportal.deviceservices.CollectableFile;
import com.cisco.serviceability.diagportal.ui.common.CancellableTask;
import com.cisco.serviceability.diagportal.ui.util.TimeZoneUtil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

/**
 * One instance serves one tracking run. Its result buffer, result file list, status and
 * directoryPath build up over the run and no method here clears them.
 */
public class SIPCallTracker implements Callable, CancellableTask {

  /**
   * Replaced by a new searcher for each file searched, so after a search it holds the one built
   * for the last file.
   */
  private LogSearcherInterface sipLogSearcher;
  private CallTracerSearcherForInitialSIPMessages sipLogSearcherForInitialSIPMessages;
  private LogDataHandlerInterface logDataHandler;
  /**
   * Set only by cancel(). startTracking checks it between stages, and call and addLogsToResult
   * check it before doing work.
   */
  boolean cancelled = false;


  /**
   * Maps a node name to the paths of the log files downloaded from that node. startTracking and
   * trackLogsFromDownloadedFiles walk it in key-set order.
   */
  protected HashMap<String,List<String> > filesToSearch;
  protected CallQueryCriteria queryCriteria;
  protected SIPCall sipCall;
  protected HashMap<String,PhoneCIInfo> phoneCIInfo;
  /**
   * Filled by call() before startTracking runs. Its keys are the CI strings matched as plain
   * substrings of each log line.
   */
  protected HashMap<String,Boolean> ciSet;
  /**
   * Paths of the subset log files that were written successfully, returned by getSubsetLogs.
   */
  protected List<String> resultFiles;
  /**
   * Raw log lines gathered from every search. createCallTraceSubsetLogs expects each line to begin
   * with a "yyyy/MM/dd HH:mm:ss.S" timestamp followed by '|'.
   */
  protected ArrayList resultBuffer;
  protected StringBuffer result;
  /**
   * Holds the most recent search status; null until trackLogFile returns, and left null if that
   * search throws.
   */
  protected LogSearchStatus status;
  /**
   * Computed on the first subset-log write and then reused, so every later file from this instance
   * lands in the same directory.
   */
  protected String directoryPath;
  protected boolean includeSIPMessages=true;
  /**
   * Built in startTracking when SIP messages are wanted, or passed in through handleSDIInfo.
   * validate reads its start and end times.
   */
  protected SDIQueryCriteria sdiQuery;
  SDIInfoHandler sdiInfoHandler;
  boolean isIgnoreTimeStamp;
  boolean dynamicTracing ;
  /**
   * Defaults to true. handleSDIInfo(SDIQueryCriteria, String) resets it from the TraceVer field of
   * the sdl trace, and it then picks the line layout that validate parses.
   */
  boolean isInterleaveOn=true;
  /**
   * Replaced, not appended to, with the handler's list after each handleSDIInfo call.
   */
  ArrayList<String> sipFileList = new ArrayList<String>();
  /**
   * Filled only when interleaving is off, with every file in each sdl folder, and it grows across
   * calls.
   */
  ArrayList<String> sdlFileList = new ArrayList<String>();
  String sdlDirectory = "";


  /**
   * Prepares for a full run: fresh empty result lists, with no SDI query and no output directory
   * yet. includeSIPMessages decides whether startTracking builds an SDI query. dynamicTracing
   * decides whether the call's own node is included in the CI scan.
   */
  public SIPCallTracker(HashMap<String,List<String> > filesToSearch,CallQueryCriteria queryCriteria,
      SIPCall sipCall,HashMap<String,PhoneCIInfo> phoneCIInfo,boolean includeSIPMessages,
      boolean isIgnoreTimeStamp,boolean dynamicTracing) {
    this.filesToSearch=filesToSearch;
    this.queryCriteria=queryCriteria;
    this.sipCall=sipCall;
    this.cancelled=false;
    this.phoneCIInfo=phoneCIInfo;
    this.resultBuffer=new ArrayList();
    this.resultFiles=new ArrayList();
    this.includeSIPMessages=includeSIPMessages;
    this.sdiQuery=null;
    this.directoryPath=null;
    this.isIgnoreTimeStamp=isIgnoreTimeStamp;
    System.out.println("in constructor os SIPCallTracker isIgnoreTimeStamp=  "+isIgnoreTimeStamp);
    this.dynamicTracing = dynamicTracing;
  }

  /**
   * Leaves every field at its default. startTracking needs filesToSearch, sipCall and
   * queryCriteria, and only the other constructor sets them.
   */
  public SIPCallTracker(){
  }

  public void setPhoneCIInfo(HashMap<String,PhoneCIInfo> phoneCIInfo)
  {
    this.phoneCIInfo = phoneCIInfo;
  }

  /**
   * Can be called more than once; a second call returns at once because the flag is already set.
   */
  public void cancel() {

    System.out.println( "Cancel clicked .. .");
    // Nothing to do if already cancelled
    if ( cancelled ) {
      return;
    }

    // Any exception from the handler's cancel is logged, and the flag below is still set.
    try {
      sdiInfoHandler.cancel();
    } catch ( Exception e ) {
      System.out.println(  "exception when calling SDIInfoHandler" + e.toString() );

    }

    cancelled = true;
    System.out.println( "2 .. Cancel clicked .. .");
  }

  public boolean isCancelled() {
    return cancelled;
  }


  /**
   * Returns false at once if already cancelled. Otherwise it returns startTracking's result, or
   * false when anything in setup or tracking throws.
   */
  public Boolean call(){
    boolean success = false;
    try{
      if(!cancelled) {
        // Must run before startTracking, which reads ciSet's keys with no null check.
        ciSet = PhoneCIInfo.getAssociatedCIForSIPCall(phoneCIInfo,sipCall);
        success = startTracking();
      }
      Debug.trace("SIPCallSearcher-call()", DebugPriority.DP_DEBUG,"SIPCallSearcher.call(),  search complete .. "+success);

    }catch(Exception exp){
      Debug.trace("SIPCallSearcher-call()", DebugPriority.DP_DEBUG,"SIPCallSearcher.call(): , exception caught:"+exp);

    }
    return success ;
  }

  public List<String> getSubsetLogs(){
    return resultFiles;
  }

  /**
   * Returns true unless a cancel is seen at one of the two checkpoints. Search failures are
   * logged, not reported through the return value, and show up only in getSearchStatus and
   * getSubsetLogs.
   */
  public boolean startTracking(){
    status = null ;
    boolean success = true ;
    Debug.trace("SIPCallTracker-startTracking", DebugPriority.DP_DEBUG,"SIPCallSearcher.startTracking ");

    if(includeSIPMessages){
      try{
        System.out.println("created sdi query .");
        Debug.trace("SIPCallTracker-startTracking", DebugPriority.DP_DEBUG,"create SDI query if SIP messages needs to be included ");
        // On failure sdiQuery keeps its earlier value, null after the main constructor, and the
        // searchers below receive that.
        sdiQuery=SDIQueryCriteria.getSDIQueryForSIPCall(sipCall,queryCriteria.getTimeZoneLongName());
      }
      catch(Exception e){
        System.out.println("Exceptions while creating sdi query "+e.toString());
        Debug.trace("SIPCallTracker-startTracking", DebugPriority.DP_DEBUG,"Exceptions while creating SDI query "+e.toString());
      }
    }

    if ( cancelled ) {
      System.out.println(" Tracking cancelled ");
      return false;
    }
    try{
      // An exception here leaves status null. The later download search then runs only if a CI is
      // found.
      status = trackLogFile();
    }catch(Exception e){
      System.out.println("Exceptions .while tracking log file for SIPCall "+e.toString());
    }

    if ( cancelled ) {
      System.out.println(" Tracking cancelled ");
      return false;
    }

    ArrayList fileNames = new ArrayList();
    System.out.println("the filesToSearch are"+filesToSearch.toString());
    // The scan below needs filesToSearch non-null, since toString and keySet are called on it
    // without a check.
    String[] ciNames = (ciSet.keySet()).toArray(new String[] {});
    Set fileKeys = filesToSearch.keySet();
    Iterator iter = fileKeys.iterator();
    String nodeName;
    List files;
    String fileName;
    String lineRead;
    FileReader fr;
    BufferedReader br;
    boolean ciFound = false;
    while(iter.hasNext()){
      nodeName = (String)iter.next();
      // Unless dynamic tracing is on, the call's own node is skipped; its log was already searched
      // by trackLogFile.
      if ( (!dynamicTracing) && (nodeName.equals(this.sipCall.getNodeName())) ) {
        continue;
      }
      files = filesToSearch.get(nodeName);
      // Reset for each node. The break after the file loop still ends the whole scan at the first
      // hit, so at most one match is ever needed.
      ciFound = false;
      for ( int i = 0; i < files.size(); i++ ) {
        fileName = (String)files.get(i);
        fr = null;
        br = null;
        lineRead = null;
        try {
          fr = new FileReader(fileName);
          br = new BufferedReader(fr);
          // Checking ciFound in the loop condition stops reading the file right after a matching
          // line.
          while ( ( (lineRead = br.readLine()) != null ) && ( ciFound == false ) ) {
            for ( int ciIndex = 0; ciIndex < ciNames.length; ciIndex++ ) {
              try {
                if ( lineRead.indexOf( ciNames[ciIndex] ) >= 0 ) {
                  ciFound = true;
                  break;
                }
              } catch ( Exception e ) {
                Debug.trace( "Exception", DebugPriority.DP_ERROR,
                    e.getMessage() );
                System.out
                    .println( "exception encountered while trying to search at ci"
                    + ciNames[ciIndex] );
              }
            }
          }
        } catch( Exception e ) {
          System.out.println( "encounetered exception when searching downloaded files" + e.toString());
        } finally {
          // Both reader objects are closed separately, and an I/O failure on one is logged without
          // stopping the other close.
          if ( fr != null ) {
            try {
              fr.close();
            } catch ( IOException e ) {
              Debug.trace( "I/O Exception", DebugPriority.DP_ERROR,
                  e.getMessage() );
            }
          }
          if ( br != null ) {
            try {
              br.close();
            } catch ( IOException e ) {
              Debug.trace( "I/O Exception", DebugPriority.DP_ERROR,
                  e.getMessage() );
            }
          }
        }
        if ( ciFound == true ) {
          break;
        }
      }

      if ( ciFound == true ) {
        break;
      }
    }

    // Every downloaded file is searched when the call's own log reported INSUFFICIENT_DATA, or
    // when another node's files mention one of the call's CI strings. Either condition alone is
    // enough.
    if( ( status != null &&
        status.equals(LogSearchStatus.INSUFFICIENT_DATA) ) ||
        (ciFound == true ) ) {
      try{
        status = trackLogsFromDownloadedFiles();
      }catch(Exception e){
        System.out.println("Exceptions .while tracking log file for SIPCall "+e.toString());
      }
    }
    // A subset log is written only when some search added lines. An empty result leaves
    // resultFiles empty.
    if ( resultBuffer != null && resultBuffer.size() != 0 ) {
      System.out.println(" Creating trace subset logs ");
      Debug.trace("SIPCallTracker-startTracking", DebugPriority.DP_DEBUG, " Creating subset logs for CLAV with results ");
      createCallTraceSubsetLogs();
    }
    Debug.trace("SIPCallSearcher-startTracking", DebugPriority.DP_DEBUG,"completed tracking with status "+success);

    return success;

  }

  public LogSearchStatus getSearchStatus(){
    return status ;
  }

  /**
   * Returns ERROR if the call's log file is missing or cannot be checked. Otherwise it returns the
   * searcher's status after adding the extra initial-message lines to the result buffer.
   */
  public LogSearchStatus trackLogFile()
  throws TraceLogException {
    LogSearchStatus status= LogSearchStatus.COMPLETE;
    String fileName = null;
    String nodeName;

    fileName = sipCall.getLogFileLocation();
    Debug.trace("SIPCallTracker-trackLogfile()", DebugPriority.DP_DEBUG,"Track for log data from file associated with SIPCall  "+fileName);
    try {
      File f = new File( fileName );
      if ( !f.exists() ) {
        System.out.println( " SIPCallTracker - trackLogFile :" +
            sipCall.getLogFileLocation() + " does not exist " );
        return LogSearchStatus.ERROR;
      }
    } catch( Exception e ) {
      System.out.println( " EXCEPTION SIPCallTracker - trackLogFile :" +
          sipCall.getLogFileLocation() + " does not exist, exceptions  " +  e.toString()  );
      Debug.trace("SIPCallTracker-trackLogfile()", DebugPriority.DP_DEBUG,"Error while tracking log data from file associated with SIPCall  "+e.toString());
      return LogSearchStatus.ERROR;
    }

    nodeName = sipCall.getNodeName();

    // Time zone fallback order is the node's own zone, then the zone in the query criteria, then
    // the local display name.
    String timeZone = CallTraceUtility.getTimeZoneForNode(nodeName);
    if( timeZone == null) {
      timeZone = queryCriteria.getTimeZoneLongName();
    }
    if( timeZone == null) {
      timeZone = TimeZoneUtil.getLocalTimeZoneDisplayName();
    };

    try{

      // The factory picks the searcher for this call, its CI set and the SDI query. Searching must
      // come before getLogData, which reads what the search found.
      sipLogSearcher=LogSearcherInterface.Factory.getInstanceOfCallSearcher(
          sipCall,
          ciSet,
          nodeName,
          fileName,
          timeZone,
          includeSIPMessages,
          sdiQuery);

      sipLogSearcher.searchLogsForData();
      ArrayList logData=sipLogSearcher.getLogData();

      // The extra searcher is built from the lines already found and from every downloaded file.
      // Only its output, not the first searcher's raw data, is added to the result.
      sipLogSearcherForInitialSIPMessages=new CallTracerSearcherForInitialSIPMessages(
          sipCall,
          sipCall.getLogFileLocation(),
          timeZone,logData,
          filesToSearch);
      addLogsToResult(sipLogSearcherForInitialSIPMessages.getLogData());
      status=sipLogSearcher.getSearchStatus();

    }catch(TraceLogException e){
      Debug.trace("SIPCallTracker-trackLogFile()", DebugPriority.DP_DEBUG,"Exceptions while search calls from "+fileName+" : "+e.toString());
      // TraceLogException is passed up unchanged, and any other exception is wrapped in one with
      // the same message. startTracking catches both and logs them.
      throw e;

    }catch(Exception e){
      System.out.println(e.toString());
      Debug.trace("SIPCallTracker-trackLogFile()", DebugPriority.DP_DEBUG,"Exceptions while search calls from "+fileName+" : "+e.toString());
      throw new TraceLogException(e.getMessage());
    }
    return status;

  }

  /**
   * Appends lines in order. Null or empty input, or a cancelled tracker, adds nothing; duplicate
   * lines are kept.
   */
  public void addLogsToResult( List<String> logResult ) {
    System.out.println(" addLogsToResult  ...");
    if ( cancelled ) {
      return;
    }

    if(logResult!=null && logResult.size()>0){
      if(resultBuffer.size() == 0){
        for(int i=0; i < logResult.size();i++) {
          resultBuffer.add(logResult.get(i));
        };

      }
      else {
        for(int i=0; i < logResult.size();i++) {
          resultBuffer.add (logResult.get(i));
        };
      }
    }
  }


  /**
   * Searches each downloaded file except the call's own log and files missing from disk. The
   * status returned is that of the last file searched, or null if every file was skipped. An
   * exception from any file ends the whole search.
   */
  public LogSearchStatus trackLogsFromDownloadedFiles()
  throws TraceLogException {
    LogSearchStatus status=null;
    String fileName;
    ArrayList logData;
    List files;
    String nodeName;
    String nodeTimeZone;


    Debug.trace("SIPCallSearcher-call()", DebugPriority.DP_DEBUG,"SIPCallSearcher start analyzing  ");
    // A null or empty map is an error here, not an empty result.
    if(filesToSearch!=null && !filesToSearch.isEmpty()){
      Set fileKeys=filesToSearch.keySet();
      Iterator iter=fileKeys.iterator();
      while(iter.hasNext()){
        nodeName=(String) iter.next();
        files=filesToSearch.get(nodeName);
        String timeZone=CallTraceUtility.getTimeZoneForNode(nodeName);

        for(int i=0;i<files.size();i++){
          fileName=(String)files.get(i);
          System.out.println("SIPCallSearcher searching Calls from "+fileName);

          // Compared ignoring case, because trackLogFile has already searched this path.
          if ( fileName.equalsIgnoreCase(sipCall.getLogFileLocation() )) {
            continue;
          }

          File f = null;
          try {
            f = new File(fileName);
            if ( !f.exists() ) {
              continue;
            }
          } catch ( Exception e ) {
            Debug.trace( SIPCallTracker.class, DebugPriority.DP_ERROR, e.getMessage() );
            continue;
          }

          try{

            // Unlike trackLogFile, this falls back only to the query criteria's zone, so it may
            // pass null on when both are missing.
            nodeTimeZone = CallTraceUtility.getTimeZoneForNode(nodeName);
            if(nodeTimeZone==null){
              nodeTimeZone = queryCriteria.getTimeZoneLongName();
            }

            // A fresh searcher per file, built with the same call, CI set and SDI query, so
            // results differ only by file and zone.
            sipLogSearcher=LogSearcherInterface.Factory.getInstanceOfCallSearcher(
                sipCall,
                ciSet,
                nodeName,
                fileName,
                nodeTimeZone,
                includeSIPMessages,
                sdiQuery);

            sipLogSearcher.searchLogsForData();
            logData=sipLogSearcher.getLogData();
            generateLogDataStringBuffer(logData);
            sipLogSearcherForInitialSIPMessages=new CallTracerSearcherForInitialSIPMessages(
                sipCall,
                fileName,
                (nodeTimeZone==null)?queryCriteria.getTimeZoneLongName():nodeTimeZone,logData,
                filesToSearch);
            addLogsToResult(sipLogSearcherForInitialSIPMessages.getLogData());

            status=sipLogSearcher.getSearchStatus();

          }catch(TraceLogException e){
            Debug.trace("SIPCallSearcher-searchCalls()", DebugPriority.DP_DEBUG,"Exceptions while search calls from "+fileName+" : "+e.toString());
            throw e;

          }catch(Exception e){
            System.out.println(e.toString());
            Debug.trace("SIPCallSearcher-searchCalls()", DebugPriority.DP_DEBUG,"Exceptions while search calls from "+fileName+" : "+e.toString());
            throw new TraceLogException(e.getMessage());
          }

        }
      }
    }
    else{
      System.out.println(" .. .. NO files to search for calls .. ..");
      Debug.trace("SIPCallSearcher-call()", DebugPriority.DP_DEBUG,"SIPCallSearcher no files to search ");
      throw new TraceLogException("No files to search for calls ");
    }
    return status;
  }


  /*
   * function creates log files containing traces related to the SIPCall.
   */
  public void createCallTraceSubsetLogs(){

    if(resultBuffer==null || resultBuffer.size()==0) {
      System.out.println(" NO Call Trace information to write ");
    }
    if(logDataHandler==null){
      logDataHandler=LogDataHandlerInterface.Factory.getInstance();
    }
    logDataHandler=LogDataHandlerInterface.Factory.getInstance();

    String logFilePath=null;
    // Builds the file name from the called and calling numbers plus a timestamp string, and later
    // adds a second timestamp and ".txt".
    String dirName = CallTraceUtility.generateTimeStampSubDirName();
    String finalCalledDN = sipCall.getFinalCalledDN();
    String callingDN = sipCall.getCallingDN();

    // Each '*' becomes '^', so a called number such as "*1001" with calling number "2002" gives a
    // name starting "^1001-2002", with no '*' in it.
    if ( finalCalledDN.indexOf("*") > -1 ) {
      System.out.println( "found *" );
      finalCalledDN = finalCalledDN.replace( '*', '^');
    }

    if ( callingDN.indexOf("*") > -1 ) {
      System.out.println( "found *" );
      callingDN = callingDN.replace( '*', '^');
    }

    String fileName = finalCalledDN + "-" +
    callingDN + dirName;

    // Only the first write computes the directory from the file name; later calls on this instance
    // reuse it.
    if(directoryPath==null){
      directoryPath = CallTraceUtility.getSubsetLogDir(fileName);
    }
    logFilePath=directoryPath+File.separator+fileName+"-"+CallTraceUtility.generateTimeStampSubDirName()+".txt";

    Debug.trace("SIPCallTracker-createCallTraceSubsetLogs()", DebugPriority.DP_DEBUG,"creating Subset logs for CLAV at "+logFilePath);

    // Orders lines by the timestamp before the first '|'. A line without '|', or whose prefix does
    // not parse, compares as equal to the other line.
    Comparator myComparator = new Comparator() {
         public int compare(Object o1, Object o2) {
           int result = 0;
           String s1=(String)o1;
           String s2=(String)o2;
           try {
           String time1 = s1.substring(0,s1.indexOf("|"));
           String time2 = s2.substring(0,s2.indexOf("|"));
           // A new formatter is made per comparison, since a SimpleDateFormat instance is not
           // meant to be shared across threads.
           SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.S",Locale.getDefault());
           Date d1 = df.parse(time1);
           Date d2 = df.parse(time2);
           long l1=d1.getTime();
           long l2=d2.getTime();
           result = new Long(l1).compareTo(new Long(l2));
         } catch (Exception e) {
           System.out.println("exception"+e+"when comparing lines"+s1+" and "+s2);
         }
         return result;
      }
    };
    // Sorting puts lines from several files and searches into one time order before they are
    // joined.
    Collections.sort(resultBuffer, myComparator);

    result=generateLogDataStringBuffer(resultBuffer);

    // The path is recorded only when the handler reports success. A failed write is logged and
    // leaves resultFiles unchanged.
    if(logDataHandler.writeDataToLog(logFilePath,result,Constants.LogType.CALLLOGS)){
      System.out.println(" Logs have been added to file "+logFilePath);
      Debug.trace("SIPCallTracker-createCallTraceSubsetLogs()", DebugPriority.DP_DEBUG,
      " Successfully created Subset logs for CLAV at "+logFilePath);
      resultFiles.add(logFilePath);
    }
    else{
      System.out.println(" Logs could not be written to file "+logFilePath);
      Debug.trace("SIPCallTracker-createCallTraceSubsetLogs()", DebugPriority.DP_DEBUG,
      "Could not create Subset logs for CLAV at "+logFilePath);
    }
  }


  public String getDirectoryLocation(){
    return directoryPath;
  }

  /**
   * Joins the lines with "\n" between them and no trailing newline, so ["a","b"] gives "a\nb" and
   * an empty list gives an empty buffer. Every element must be a String.
   */
  public StringBuffer generateLogDataStringBuffer(ArrayList logResult){
    StringBuffer resultBufLocal=new StringBuffer();
    String tString;

    for(Iterator itr = logResult.iterator(); itr.hasNext();)
    {
      tString=(String)itr.next();
      if(resultBufLocal.length()==0){
        resultBufLocal.append(tString);
      }
      else{
        resultBufLocal.append("\n");
        resultBufLocal.append(tString);
      }
    }
    return resultBufLocal;
  }

  /**
   * Downloads the SDI logs through a new handler. It keeps only paths containing "_SDL", in
   * first-seen order, and reads SIP messages with interleaving forced on, ignoring the
   * isInterleaveOn field.
   */
  public ArrayList<SIPMessage> handleSDIInfo(SDIQueryCriteria sdiQuery,HashMap<String,List<CollectableFile> > commandFilesList,
      HashMap<String,List<CollectableFile> > fpiFilesList,List<String> systemFilesList,HashMap<String,String> nodesTimeZone){

    SDIInfoHandler handler=new SDIInfoHandler(sdiQuery);
    List<String> sdiLogs=handler.downloadSDILogs(commandFilesList,fpiFilesList,systemFilesList,nodesTimeZone);
    List<String> sdlLogs = new ArrayList<String>();
    try {
      for(String log : sdiLogs) {
        // The contains check keeps only one copy of each path.
        if ( ( log.contains( "_SDL" ) ) && !sdlLogs.contains(log) ) {
          sdlLogs.add(log);
        }
      }
    } catch ( Exception e ) {
      e.printStackTrace();
    }

    ArrayList<SIPMessage> sdiMessages=handler.getSIPMessageFromSDI(sdlLogs,sdiQuery,true);
    // Refreshes sipFileList from the handler used for this call, so getSipFileList reflects only
    // the most recent run.
    sipFileList = handler.getSipFileList() ;
    return sdiMessages;
  }

  /**
   * Works on the directory that contains the given path. It unpacks sdl or sdi subfolders there,
   * keeps only files whose first line falls in the query window, and passes them to the handler
   * with the detected interleave setting.
   */
  public ArrayList<SIPMessage> handleSDIInfo(SDIQueryCriteria sdiQuery,String sdiLogs){
    // validate, here and in the ladder's export of the SDL files, reads its window from the field.
    this.sdiQuery = sdiQuery;
    SDIInfoHandler handler = new SDIInfoHandler(sdiQuery);
    List<String> sdlLogs = new ArrayList<String>();
    File actualFolder = null;
    // Everything before the last separator counts as the directory. A path without a separator
    // would make substring fail.
    String totalPath = sdiLogs.substring(0,sdiLogs.lastIndexOf(File.separator));
    System.out.println("the current directory is " + totalPath);
    File file1 = new File( totalPath );
    // Without an sdl/sdi subfolder the directory itself is used
    actualFolder = file1;
    File[] fList = file1.listFiles();
    for(File file : fList) {
      // Folder names are matched by substring, so any entry whose name contains "sdl" counts. When
      // several match, the last one in listing order decides isInterleaveOn.
      if(file.getName().contains("sdl")) {
        actualFolder = file;
        // Compressed files are unpacked in place before the version line is read. unzipGZFile
        // deletes each archive after it is unpacked.
        for(File file3 : file.listFiles() ) {
          if (file3.getName().contains(".gzo") || (file3.getName().contains(".gz")) ) {
            unzipGZFile(file3,actualFolder);
          }
        }
        File[] fList2 = file.listFiles();
        try {
          // Only the first line of the first entry the listing returns is read. The listing order
          // comes from the file system.
          BufferedReader br = new BufferedReader(new FileReader(fList2[0]));
          char c = 0;
          String sCurrentLine = br.readLine();
          String[] fla = sCurrentLine.split( ",");
          for( int k =0;k < fla.length;k++) {
            if(fla[k].contains("TraceVer")) {
              // Takes the character two places after the colon, so a field "TraceVer: 3" yields
              // '3'. If no field names TraceVer, c stays 0 and interleaving is switched off.
              c = fla[k].charAt(fla[k].indexOf(":")+2);
            }
          }
          // Compares characters, so versions '3' through '9' turn interleaving on. A multi-digit
          // version is judged only by its first digit.
          if(c >= '3') {
            isInterleaveOn = true;
            System.out.println("isInterleaveOn is"+isInterleaveOn);
          }
          else {
            isInterleaveOn = false;
            System.out.println("isInterleaveOn is"+isInterleaveOn);
          }
        } catch (IOException e) {
          e.printStackTrace();

        }

      }
    }
    for( File fsec : fList )

    {
      // With interleaving off, the messages come from the sdi folder, which becomes actualFolder
      // after unpacking. The sdl folder's files are only listed in sdlFileList.
      if(!isInterleaveOn) {
        if(fsec.getName().contains("sdi")) {
          actualFolder = fsec;
          for(File file3 : fsec.listFiles() ) {
            if (file3.getName().contains(".gzo") || (file3.getName().contains(".gz")) ) {
              unzipGZFile(file3,actualFolder);
            }
          }
        }
        if(fsec.getName().contains("sdl"))
        {
          for(File file3 : fsec.listFiles() ) {
            sdlFileList.add(file3.getAbsolutePath());
          }
        }
      }
      else {
        // With interleaving on, the sdl folder stays the source. Its archives were already
        // unpacked and deleted in the first pass, so usually nothing is left to unpack here.
        if(fsec.getName().contains("sdl")) {
          actualFolder = fsec;
          for(File file3 : fsec.listFiles() ) {
            if (file3.getName().contains(".gzo") || (file3.getName().contains(".gz")) ) {
              unzipGZFile(file3,actualFolder);
            }
          }
        }
      }
    }
    // Every file in the chosen folder is a candidate. validate then drops those outside the query
    // window, always keeping the last one listed.
    File[] fl = actualFolder.listFiles();
    ArrayList<String> fs = new ArrayList<String>();
    for(File f : fl) {
      fs.add(f.getAbsolutePath());
    }

    // This uses the single-day rule of validate, which compares each file's first line with the
    // next file's.
    ArrayList<String> sdl = validate(fs,false);
    try {
      for(String s : sdl) {
        if (!sdlLogs.contains(s)){
          sdlLogs.add(s);
        }
      }
    } catch ( Exception e ) {
      e.printStackTrace();
    }
    // The interleave flag tells the handler which layout the chosen files use, the same one
    // validate parsed.
    ArrayList<SIPMessage> sdiMessages=handler.getSIPMessageFromSDI(sdlLogs,sdiQuery,isInterleaveOn);
    sipFileList = handler.getSipFileList();

    return sdiMessages;
  }

  /**
   * Unpacks one archive into the given directory, under its name minus ".gz" or ".gzo", then
   * deletes the archive. Errors are logged and not thrown, and a partly written output file is
   * kept.
   */
  private void unzipGZFile(File gzFiles, File directory) {
    FileInputStream fin = null;
    GZIPInputStream gzin = null;
    FileOutputStream fos = null;
    int count=-1;
    byte data[] = new byte[10000];
    String gzFileName = gzFiles.getName();
    // The source is rebuilt from the directory and the archive name, so the archive is expected to
    // sit inside that directory.
    String fullPathGvFiles = directory.getAbsolutePath() + File.separator + gzFileName;

    try {
      if ( gzFileName.endsWith( ".gzo" ) ||
          gzFileName.endsWith( "gz" ) ) {
        fin = new FileInputStream(new File(fullPathGvFiles));
        gzin = new GZIPInputStream(fin);
        String fileName = null;

        // Names ending in "gz" lose three characters, so "trace1.txt.gz" becomes "trace1.txt";
        // names ending in ".gzo" lose four, so "trace1.gzo" becomes "trace1".
        if ( gzFileName.endsWith( "gz" ) ) {
          fileName = gzFileName.substring( 0, gzFileName.length() - 3 );
        } else if ( gzFileName.endsWith( ".gzo" ) ) {
          fileName = gzFileName.substring( 0, gzFileName.length() - 4 );
        }

        String newZipFile = directory.getAbsolutePath() +
        File.separator + fileName;
        if ( newZipFile != null ){
          fos = new FileOutputStream(newZipFile);
        }
        // Copies in 10000-byte chunks until the stream reports -1, flushing after each write.
        while ( (count = gzin.read(data)) != -1) {
          if ( fos != null ) {
            fos.write( data, 0, count );
            fos.flush();
          } else {
            break;
          }
        }
      }
    } catch( EOFException eof ) {
      // A truncated archive ends in EOFException; whatever was unpacked up to that point is
      // flushed and kept.
      System.out.println(" EOF Exception ");
      Debug.trace( "SIPCallTracker.handleSDIInfo:", DebugPriority.DP_INFO, eof.toString()  );
      try {
        if ( fos != null ) {
          fos.flush();
        }
      } catch ( Exception e ) {
        Debug.trace( "TraceCollectionThread:", DebugPriority.DP_INFO, e.getCause().toString()  );
      }

    } catch( IOException io ) {
      Debug.trace("SIPCallTracker.handleSDIInfo" , DebugPriority.DP_FATAL,
          io.getMessage());
      Debug.trace("SIPCallTracker.handleSDIInfo" , DebugPriority.DP_FATAL,
          io.getStackTrace());
    } catch ( Exception e ) {
      Debug.trace("SIPCallTracker.handleSDIInfo" , DebugPriority.DP_FATAL,
          e.getMessage());
    } finally {
      Debug.trace("DynamicTracing.unzip" , DebugPriority.DP_INFO,
          "zip file is " + fullPathGvFiles );
      try {
        if ( gzin != null ) {
          gzin.close();
        }

        if ( fos != null ) {
          fos.close();
        }

        if ( fin != null ) {
          fin.close();
        }
        // Runs in finally, so the archive is deleted even when unpacking failed partway.
        File file = new File( fullPathGvFiles);
        if ( file.exists() ) {
          file.delete();
        }
      } catch ( IOException io ) {
        Debug.trace( "SIPCallTracker.HandleSDIInfo", DebugPriority.DP_ERROR,
            " Encountered DeviceServiceException: " + io.getMessage() );
      }
    }

  }

  /**
   * Returns the files whose first-line time places them in the query window read from sdiQuery.
   * Unreadable or unparsable files are logged and skipped, with one exception: in single-day mode
   * the last file is always kept.
   */
  public ArrayList<String> validate( ArrayList<String> files, boolean isCrossMidnight) {
    DataInputStream in = null;
    BufferedReader br = null;
    String currentString = null;
    String prevString = null;
    long currTime =0;
    long prevTime = 0;



    ArrayList<String> listOfFilesToSearch = new ArrayList<String>();

    // The first pattern reads time then MM/dd/yyyy, used for non-interleaved lines. The second
    // reads time then yyyy/MM/dd, used for interleaved lines and for the cross-midnight branch.
    SimpleDateFormat aFormat = new SimpleDateFormat("HH:mm:ss.S MM/dd/yyyy",Locale.getDefault());
    SimpleDateFormat aFormat1 = new SimpleDateFormat("HH:mm:ss.S yyyy/MM/dd",Locale.getDefault());
    long tempStartMillis = sdiQuery.getStartTime();
    long tempEndMillis = sdiQuery.getEndTime();
    // Parsed times are turned into UTC using the local time zone, not the zone of the node that
    // wrote the trace.
    String timezone =  TimeZoneUtil.getLocalTimeZoneDisplayName();
    Calendar  cal  = Calendar.getInstance();

    cal.setTimeInMillis(tempStartMillis);

    cal.setTimeInMillis(tempEndMillis);
    if(!isCrossMidnight) {
      // Stops one short of the end because each file is judged against the first line of the next
      // one, and the last file is added on its own below.
      for (int i = 0; i < files.size()-1; i++) {
        try{
          in = new DataInputStream (new FileInputStream(files.get(i)));
          DataInputStream in1 = new DataInputStream (new FileInputStream(files.get(i+1)));

          br = new BufferedReader ( new InputStreamReader (in));
          BufferedReader br1 = new BufferedReader ( new InputStreamReader (in1));
          currentString = br.readLine();
          String currentString1 = br1.readLine();
          if(!isInterleaveOn) {
            int d1 = currentString.indexOf("|");
            // Non-interleaved layout: the first 12 characters hold the time, and the 10 characters
            // after the first '|' hold the date.
            String currentString2 = currentString.substring(0, 12) +" "+ currentString.substring(d1+1,(d1+11));
            int d2 = currentString1.indexOf("|");
            String currentString3 = currentString1.substring(0, 12) +" "+ currentString1.substring(d2+1,(d2+11));
            currTime = TimeZoneUtil.getUTCValue(aFormat.parse(currentString2), timezone);
            prevTime = TimeZoneUtil.getUTCValue(aFormat.parse(currentString3), timezone);
          }
          else {
                int d1 = currentString.indexOf("|");
                // Interleaved layout: the 12 characters after '|' hold the time, and the date is
                // the 10 characters starting 6 past "Date".
                String currentString2 = currentString.substring(d1+1, (d1+13)) +" "+ currentString.substring(currentString.indexOf( "Date" ) +6,currentString.indexOf( "Date" ) +16);
                int d2 = currentString1.indexOf("|");
                String currentString3 = currentString1.substring(d2+1,(d2+13)
                ) +" "+ currentString1.substring(currentString1.indexOf( "Date" ) +6,currentString1.indexOf( "Date" ) +16);
                currTime = TimeZoneUtil.getUTCValue(aFormat1.parse(currentString2), timezone);
                prevTime = TimeZoneUtil.getUTCValue(aFormat1.parse(currentString3), timezone);
          }
          // For a window of 10:00 to 11:00 and files starting at 09:40, 10:20 and 11:30, the first
          // file is kept because the next one starts after 10:00, the second because it starts
          // inside the window, and the third because it is the last.
          if ( currTime <= tempEndMillis ) {
            if ((currTime > tempStartMillis)&& (currTime < tempEndMillis)) {
              listOfFilesToSearch.add(files.get(i));
            }else if ((currTime<tempStartMillis)&&(prevTime>tempStartMillis)) {
              listOfFilesToSearch.add(files.get(i));
            }
          }
        }catch (Exception e) {
          Debug.trace("SIPCallTracker-validate", DebugPriority.DP_DEBUG,"Exceptions while validating the file list "+e.toString());
          e.printStackTrace();
        }
      }
      // The last file is kept without any time check, since no following file is there to bound
      // it.
      if (files.size() > 0 ) {
        listOfFilesToSearch.add(files.get(files.size()-1));
      }
    } else {
      // Query window narrowed by 55 minutes on each side
      long tempFirstHourOfQueryStartTime = tempStartMillis + 55 * 60 * 1000;
      long tempFirstHourOfQueryEndTime = tempEndMillis - 55 * 60 * 1000;
      cal.setTimeInMillis(tempFirstHourOfQueryStartTime);
      cal.setTimeInMillis(tempFirstHourOfQueryEndTime);
      // For a query of 10:00 to 12:00 the narrowed window is 10:55 to 11:05. A file from 10:30 to
      // 11:00 is kept because it spans 10:55, one starting at 11:00 because it starts inside, and
      // one starting at 11:10 is skipped.
      for(int i = 0;i< files.size();i++) {
        FileInputStream fileInputStream = null;
        try{
          fileInputStream = new FileInputStream(files.get(i));
          DataInputStream dataInputStream_1 = new DataInputStream(fileInputStream);
          BufferedReader bufferedReader_1 = new BufferedReader(new InputStreamReader(dataInputStream_1));
          String strLine1 = null;
          long fileStartTime, fileEndTime;
          String strLine2 =  " ";
            strLine1= bufferedReader_1.readLine();
            int d1 = strLine1.indexOf("|");
            // Here the date sits in the 10 characters after '|' and the time in the 12 characters
            // starting 12 past it, read with the yyyy/MM/dd pattern.
            fileStartTime = TimeZoneUtil.getUTCValue(aFormat1.parse(strLine1.substring(d1+12, d1+24)+" "+strLine1.substring(d1+1, d1+11)), timezone);
            // The whole file is read only when it starts no later than the narrowed end, because
            // only then is its last line needed.
            if(fileStartTime<=tempFirstHourOfQueryEndTime) {
              // Keeps the last line read, whose timestamp gives the file's end time. A one-line
              // file leaves strLine2 as a single space, so the parse fails and the file is
              // skipped.
              while ((strLine1 = bufferedReader_1.readLine())!= null) {
                strLine2 =  strLine1 ;
              };
            int d2 = strLine2.indexOf("|");
            fileEndTime = TimeZoneUtil.getUTCValue(aFormat1.parse(strLine2.substring(d2 + 12, d2 + 24) + " " +
                strLine2.substring(d2 + 1, d2 + 11)), timezone);
              if (fileEndTime >= tempFirstHourOfQueryStartTime) {
                if ((fileStartTime <= tempFirstHourOfQueryStartTime) && (fileEndTime >= tempFirstHourOfQueryStartTime)) {
                  listOfFilesToSearch.add(files.get(i));
                } else if ((fileStartTime >= tempFirstHourOfQueryStartTime) && (fileStartTime <= tempFirstHourOfQueryEndTime)) {
                  listOfFilesToSearch.add(files.get(i));
                }
              }
          }
        } catch (Exception e) {
          Debug.trace("SIPCallTracker-validate", DebugPriority.DP_DEBUG,"Exceptions while validating the file list "+e.toString());
          e.printStackTrace();
        } finally {
          // Closing the file stream here, in finally, releases the file whether or not its lines
          // parsed.
          closeStream(fileInputStream);
        }

      }

    }
    return listOfFilesToSearch;
  }

  /**
   * Null is ignored, and a failed close is logged, not thrown.
   */
  private void closeStream(Closeable c) {
    if (c != null) {
      try {
        c.close();
      } catch (IOException e) {
        Debug.trace("SIPCallTracker-validate", DebugPriority.DP_DEBUG,"Exceptions while closing a file "+e.toString());
      }
    }
  }

  public HashMap<String,List<String> > getFilesToSearch(){
    return this.filesToSearch;
  }

  public ArrayList<String> getSipFileList() {
    return sipFileList;
  }

  public boolean isInterleaveOn() {
    return isInterleaveOn;
  }

  /**
   * Holds the sdl file paths collected while interleaving was off, growing with each
   * handleSDIInfo(SDIQueryCriteria, String) call.
   */
  public ArrayList<String> getSdlFileList() {
    return sdlFileList;
  }
  public String getSdlDirectory() {
    return sdlDirectory;
  }
}

/*
 * Recovers the SIP log lines with CI 0 that belong to a traced call and splices them, in time
 * order, into that call's list of log lines. getLogData drives the work. For each CC SETUP or
 * REJECT line it takes the calling and called CIs, and setSIPCallIDOfInitialInvite scans the
 * statements for SIP lines with those CIs to learn each side's SIP Call-ID. parseLogFile then
 * parses the seed file with this object as the parser's listener, so analyzeLogLine collects
 * CI-zero lines that carry one of those Call-IDs. If the seed file yields none, parseLogFile reads
 * the other listed files for missing Call-IDs and parses the seed file again, and
 * mergeLogStatementsArrayLists finally inserts the collected lines into the caller's list.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.serviceability.diagportal.ui.util.TimeZoneUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CallTracerSearcherForInitialSIPMessages implements LogParserListener {
    
    // Storage Parameters ..    
    SIPCall sipCall;
    /**
     * Maps a key to a list of log file paths; parseLogFile reads every path except fileLocation,
     * and only when the seed file gave no CI-zero lines.
     */
    HashMap<String, List<String>> filesToSearch ;
    String timeZoneForNode ;    
    /**
     * The caller's own list of raw log lines: getLogData reads it, the merge changes it in place,
     * and getLogData returns this same list.
     */
    ArrayList logStatements;
    /**
     * CI-zero SIP lines collected by analyzeLogLine, each distinct line once; the merge removes
     * every line it places, so lines later than all statements are left here.
     */
    ArrayList logStatementsWithCIZero;
    String logLineData;
    /**
     * Call-IDs of the calling (a) and called (b) side start as empty strings so that isEmpty tells
     * parseLogFile which side is still unresolved.
     */
    String aSipCallId = "";
    String bSipCallId = "";
    /**
     * Calling and called CI taken from the latest CC SETUP or REJECT line seen by getLogData.
     */
    String aCiInviteMsg;
    String bCiInviteMsg;
    String timeStampCall;
    /**
     * Parses statement timestamps for the merge; the S field is read as a whole number of
     * milliseconds, so a fraction of .5 becomes 5 ms.
     */
    SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.S", Locale.getDefault());    
    // For Data Access
    CallTraceLogCCData ccLogData;
    CallTraceLogSIPDeviceData sipDeviceLogData;
    CallTraceLogDataProviderInterface logDataProviderInterface;
    
    // For Log parser
    TraceLogParser parser = null;
    /**
     * Reader over the seed file for the current parse; each new parse replaces it, and
     * stopAnalysis closes whichever one is current.
     */
    BufferedReader logReader = null;    // Reader
    
    String fileLocation;
    
    /**
     * Only stores references and creates the empty CI-zero list; no file is opened until
     * getLogData. The list and map are kept as given, not copied.
     */
    public CallTracerSearcherForInitialSIPMessages(
            SIPCall sipCall, 
            String fileLocation, 
            String timeZoneForNode,
            ArrayList logStatements,
            HashMap<String,List<String>> fileToSearch) {

        // Store parameters
        this.fileLocation = fileLocation;

        // Init
        this.ccLogData = null;
        // Turns a raw line into a typed record; the message type it reports decides which record
        // subclass the casts below may use.
        logDataProviderInterface = CallTraceLogDataProviderInterface.Factory.getInstanceOfDataProvider();
        this.sipCall = sipCall;
        this.logStatements = logStatements;
        this.timeZoneForNode = timeZoneForNode;
        this.filesToSearch = fileToSearch;
        this.logStatementsWithCIZero =  new ArrayList();
    }
      
    /**
     * Scans the statements from ccLogFileIndex to the end and records, for each side, the Call-ID
     * of the last SIP line whose CI matches exactly and whose Call-ID is non-empty. For example,
     * calling CI 5 with SIP lines (CI 5, id X) then (CI 5, id Y) leaves aSipCallId at Y. The
     * Call-IDs must be set before parseLogFile runs, because analyzeLogLine matches against them.
     */
    private void setSIPCallIDOfInitialInvite(int ccLogFileIndex) throws TraceLogException{
        for(int b=ccLogFileIndex; b<logStatements.size();b++) {
            String line = (String)logStatements.get(b);
            CallTraceLogData logData = logDataProviderInterface.getLogData(line);              

            if ((logData.getMessageType().equals(Constants.CallTraceMessageType.SIPL.toString()))||
                    (logData.getMessageType().equals(Constants.CallTraceMessageType.SIPT.toString()))) {
                // The SIPL/SIPT check above is what makes this cast valid; this local hides the
                // field of the same name.
                CallTraceLogSIPDeviceData sipDeviceLogData = (CallTraceLogSIPDeviceData)logData;
                if((sipDeviceLogData.getCI().toString().equals(aCiInviteMsg))&&(sipDeviceLogData.getSIPCallID().length() != 0)) {                  
                    aSipCallId=sipDeviceLogData.getSIPCallID();                    
                }
                if((sipDeviceLogData.getCI().toString().equals(bCiInviteMsg))&&(sipDeviceLogData.getSIPCallID().length() != 0)) {                               
                    bSipCallId=sipDeviceLogData.getSIPCallID();
                }
            }

        }
        
        parseLogFile();
    }
        
    /**
     * Runs the whole search and returns logStatements with the CI-zero lines merged in. Each CC
     * SETUP or REJECT line resets both CIs and triggers a scan and a seed-file parse, so collected
     * lines accumulate across several such lines. SETUP scans only from its own index onward,
     * while REJECT scans from index 0. The Call-IDs are not cleared between events, so one found
     * earlier stays until a later match overwrites it.
     */
    public ArrayList getLogData() throws TraceLogException {
        Debug.trace("CallTracerSearcherForInitialSIPMessages.getLogsForData", DebugPriority.DP_DEBUG, "searchLogs for data related to sipCall having CI zero  ");
        for(int index=0; index<logStatements.size(); index++) {
            String line = (String)logStatements.get(index);
            CallTraceLogData logData = logDataProviderInterface.getLogData(line);
            if(logData.getMessageType().equals(Constants.CallTraceMessageType.CC.toString())) {
                CallTraceLogCCData ccLogData = (CallTraceLogCCData)logData;
                if((ccLogData.getCCOperation().equals(Constants.CCOperation.SETUP.toString())) || ccLogData.getCCOperation().equals(Constants.CCOperation.REJECT.toString())) {     
                    timeStampCall=ccLogData.getTimeStamp();
                    aCiInviteMsg = ccLogData.getCallingCI();
                    bCiInviteMsg = ccLogData.getCalledCI();
                    if(ccLogData.getCCOperation().equals(Constants.CCOperation.SETUP.toString())) {
                        setSIPCallIDOfInitialInvite(index);
                    } else if(ccLogData.getCCOperation().equals(Constants.CCOperation.REJECT.toString())) {
                        setSIPCallIDOfInitialInvite(0);
                    }
                }
            }
        }
        // Merging runs once, after every event has been handled, so lines collected for all events
        // are placed in one pass.
        mergeLogStatementsArrayLists();
        return logStatements;
    }
        
    /**
     * Parses the seed file with this object as the parser's listener, so analyzeLogLine fills
     * logStatementsWithCIZero. A failed open is only traced. The null check then throws
     * TraceLogException only if no parser has been built on this object. A TraceLogException
     * raised while parsing is traced and swallowed.
     */
    private void parseLogFile() throws TraceLogException {
        // Initialize the parser
        try {
            logReader=new BufferedReader(new InputStreamReader(new FileInputStream(fileLocation)));
            parser = new TraceLogParser(logReader,this);
        } catch(Exception ex) {
            Debug.trace("CallTracerSearcherForInitialSIPMessages.parseLogFile" , DebugPriority.DP_DEBUG, "Exceptions while reading log file  " + fileLocation);     
        }
        if (parser == null) {
            throw new TraceLogException("Invalid parser  .. ");
        }        
       
        /*
         * Parse the file and analyze
        */
        try {
            parser.parse();
        } 
        catch( TraceLogException ex) {
            Debug.trace("CallTracerSearcherForInitialSIPMessages.parseLogFile" , DebugPriority.DP_DEBUG, ex.getMessage());
        }        
        
        // Fallback when the seed file gave no CI-zero lines: read each other listed file, and on
        // every matching line update the Call-IDs and parse the seed file again. The search stops
        // at the first point any CI-zero line has been collected.
        if(logStatementsWithCIZero.isEmpty()){            
            Iterator logIter = filesToSearch.keySet().iterator();

            while(logIter.hasNext()){
                String keyString = (String)logIter.next();
                List<String> rtmtNodeLogList= filesToSearch.get(keyString);
                for(String line:rtmtNodeLogList) {
                    // The seed file is skipped because it was just parsed above.
                    if (line.equals(fileLocation))
                        continue;
                    // Create a reader for the file
                    FileReader freader = null;
                    BufferedReader reader = null;
                    Boolean match =false;
                    try {
                        freader = new FileReader(line);
                        reader = new BufferedReader(freader);
                        String text = null;
                        while ((text = reader.readLine()) != null) {
                            // Only one side is sought at a time: the calling CI while aSipCallId
                            // is empty, else the called CI while bSipCallId is empty; once both
                            // are known, no line matches. This is a substring test, so a CI of 12
                            // also matches a line holding 123, and the exact CI checks below
                            // decide whether a Call-ID is taken.
                            match = false;
                            if(aSipCallId.isEmpty()){
                                if(text.contains(aCiInviteMsg))
                                {
                                    match=true;
                                }
                            } else if (bSipCallId.isEmpty()){
                                    if(text.contains(bCiInviteMsg)) {
                                        match=true;
                                    }
                            } 

                            if(match) {
                                // Same rule as setSIPCallIDOfInitialInvite: a SIP line with the
                                // exact CI and a non-empty Call-ID sets that side's Call-ID.
                                CallTraceLogData logData = logDataProviderInterface.getLogData(text);
                                if ((logData.getMessageType().equals(Constants.CallTraceMessageType.SIPL.toString()))
                                        ||(logData.getMessageType().equals(Constants.CallTraceMessageType.SIPT.toString()))){
                                    CallTraceLogSIPDeviceData sipDeviceLogData=(CallTraceLogSIPDeviceData)logData;

                                    if((sipDeviceLogData.getCI().toString().equals(aCiInviteMsg))
                                            &&(sipDeviceLogData.getSIPCallID().length() != 0)){     
                                        aSipCallId =sipDeviceLogData.getSIPCallID();        

                                    }

                                    if((sipDeviceLogData.getCI().toString().equals(bCiInviteMsg))
                                            &&(sipDeviceLogData.getSIPCallID().length() != 0)) {                               
                                        bSipCallId=sipDeviceLogData.getSIPCallID();
                                    }
                                }                                
                                // The seed file is reopened and reparsed on every matching line,
                                // using whatever Call-IDs are known by then.
                                try {
                                    logReader=new BufferedReader(new InputStreamReader(new FileInputStream(fileLocation)));
                                    parser = new TraceLogParser(logReader,this);
                                } catch(Exception ex) {
                                    Debug.trace("CallTracerSearcherForInitialSIPMessages.parseLogFile" , DebugPriority.DP_DEBUG, "Exceptions while reading log file  " + fileLocation);     
                                }
                                if (parser == null) {
                                    throw new TraceLogException("Invalid parser  .. ");
                                }

                                /*
                                 * Parse the file and analyze
                                */
                                try {
                                    parser.parse();
                                } 
                                catch( TraceLogException ex) {                          
                                    Debug.trace("CallTracerSearcherForInitialSIPMessages.parseLogFile" , DebugPriority.DP_DEBUG, ex.getMessage());
                                }
                            }      

                            // Stops reading this file as soon as any CI-zero line has been
                            // collected; the two checks below end the file loop and the key loop
                            // the same way.
                            if(!logStatementsWithCIZero.isEmpty()){
                                break;
                            }

                        }

                    } catch (Exception e){
                        // A failure while opening or reading one file is printed, and the loop
                        // goes on to the next file.
                        System.out.println("encounetered exception when searching downloaded files"+ e.toString());
                        e.printStackTrace();
                    } finally {
                        // Both readers are closed in separate try blocks, so a failure closing one
                        // does not skip the other.
                        if (freader != null) {
                            try {
                                freader.close();
                            } catch (IOException ex) {
                                Debug.trace("I/O Exception", DebugPriority.DP_ERROR, ex.getMessage());
                            }
                        }
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException ex) {
                                Debug.trace("I/O Exception", DebugPriority.DP_ERROR, ex.getMessage());
                            }
                        }       
                    }
                    if(!logStatementsWithCIZero.isEmpty()){
                        break;
                    }  
            } 
        if(!logStatementsWithCIZero.isEmpty()){
            break;
        }   
        }

    }
    }
    
    /**
     * Places each CI-zero line just before the first statement whose timestamp is not earlier than
     * its own, comparing both as UTC values in the node's time zone. Example: with L0 at
     * 10:00:01.0, L1 at 10:00:05.0 and Z at 10:00:03.0, Z is later than L0 but not later than L1,
     * so it goes in at index 1, giving L0, Z, L1. Lines later than every statement, or with
     * unparseable timestamps, stay in logStatementsWithCIZero and are not added.
     */
    private void mergeLogStatementsArrayLists() {
        Debug.trace("CallTracerSearcherForInitialSIPMessages.mergeLogStatementsArrayLists" , DebugPriority.DP_DEBUG, "logStatements.size() "+logStatements.size()+" logStatementsWithCIZero.size() " + logStatementsWithCIZero.size());
        for(int i=0; i<logStatements.size(); i++) {
            String line = (String)logStatements.get(i);
            // Parsed once per statement; after an insert it still describes the statement that i
            // is moved back onto.
            CallTraceLogData logData = logDataProviderInterface.getLogData(line);
            for(int c=0; c<logStatementsWithCIZero.size(); c++) {
                String ciStatement = (String)logStatementsWithCIZero.get(c);
                CallTraceLogData logDataCiZero = logDataProviderInterface.getLogData(ciStatement);

                if ((logDataCiZero.getMessageType().equals(Constants.CallTraceMessageType.SIPL.toString()))||
                        (logDataCiZero.getMessageType().equals(Constants.CallTraceMessageType.SIPT.toString()))) {
                    CallTraceLogSIPDeviceData sipDeviceLogData = (CallTraceLogSIPDeviceData)logDataCiZero;

                    if(sipDeviceLogData.getCI().equals("0")) {    
                        try {
                            Date dateCiZero = dateFormatter.parse((sipDeviceLogData).getTimeStamp());
                            Date dateLog1 = dateFormatter.parse(logData.getTimeStamp());

                            if((dateCiZero != null) && (dateLog1 != null)) {
                                long dateCiZero_msec = TimeZoneUtil.getUTCValue(dateCiZero, timeZoneForNode);
                                long dateLog1_msec = TimeZoneUtil.getUTCValue(dateLog1, timeZoneForNode);
                                if (dateCiZero_msec <= dateLog1_msec) {
                                    // Insert the ci zero statement into the log statements list
                                    if(!logStatements.contains(ciStatement)) {
                                        // Inserting at i shifts the current statement to i+1, so i
                                        // is advanced to keep comparing against that same
                                        // statement; a line already in the list is not added
                                        // twice.
                                        logStatements.add(i, ciStatement);
                                        i++;
                                    }

                                    // Remove the inserted statement from logStatementsWithCIZero
                                    logStatementsWithCIZero.remove(ciStatement);
                                    // Removing shifts the later CI-zero lines down by one, so c
                                    // steps back to avoid skipping the next line.
                                    c--;
                                }
                            }
                        } catch (Exception ex){
                            Debug.trace("CallTracerSearcherForInitialSIPMessages.mergeLogStatementsArrayLists" , DebugPriority.DP_DEBUG, ex.getMessage());
                        }                
                    }
                }
            }
        }
    }
    
    /**
     * Joins the statements with newline separators and no trailing newline, so A and B become A,
     * newline, B; an empty list gives an empty buffer. Merged lines appear only if getLogData has
     * run first.
     */
    public StringBuffer generateLogDataStringBuffer() {
        StringBuffer logsBuffer = new StringBuffer();
        Iterator<String> i = logStatements.iterator();
        while(i.hasNext()) {
            String logStatement = i.next();
            if(logsBuffer.length() == 0) {
                logsBuffer.append(logStatement);
            } else {
                logsBuffer.append("\n");
                logsBuffer.append(logStatement);
            }
        }
        return logsBuffer;
    }
    
    /**
     * Listener callback that closes the current seed-file reader; only the most recent logReader
     * is reached, and a close failure is printed rather than thrown.
     */
    @Override
    public void stopAnalysis() {
        Debug.trace("CallTracerSearcherForInitialSIPMessages.stopAnalysis" , DebugPriority.DP_DEBUG, "Search for SIP calls stopped ");
       if(logReader != null)
       {
            try {
                logReader.close();
            } catch(Exception ex) {
                System.out.println(" Exceptions .. while closing Reader  " + ex.toString());
            }
       } 
    }
    
    /**
     * Listener callback for each line the parser reports. It keeps SIPL or SIPT lines, matched
     * case-insensitively, whose CI is 0 and whose Call-ID equals either side's Call-ID, adding
     * each distinct line once. Null, unconvertible and other lines are dropped.
     */
    @Override
    public void analyzeLogLine(String line) {
        
        
        if(line == null ){
            return;
        }
                
        // The raw text is what gets stored and later merged, not the parsed record.
        logLineData = line;
        
        // Convert the line to data
        CallTraceLogData logData = logDataProviderInterface.getLogData(line);
        if(logData == null) {
            System.out.println(" TraceLogData is null");
            return;
        }
        
        String messageType = logData.getMessageType();
        // The field sipDeviceLogData is overwritten by each SIP line accepted here and read only
        // within this call.
        if((messageType.equalsIgnoreCase(Constants.CallTraceMessageType.SIPL.toString()))
                ||(messageType.equalsIgnoreCase(Constants.CallTraceMessageType.SIPT.toString()))) {
         // Convert to SIPDevice data type
            sipDeviceLogData = (CallTraceLogSIPDeviceData)logData;

        } else {
            return;
        }  
        
        if(sipDeviceLogData == null) {
            System.out.println(" EXIt LINE as value is sipDeviceLogData is NULL ");
            return;
        }

        // A side whose Call-ID is still "" matches no line, since lines without a Call-ID are skipped.
        if(sipDeviceLogData.getCI().toString().equals("0") && (sipDeviceLogData.getSIPCallID().length() != 0)) {
            if((sipDeviceLogData.getSIPCallID().toString().equals(aSipCallId))
                    || (sipDeviceLogData.getSIPCallID().toString().equals(bSipCallId))) {
                if(!logStatementsWithCIZero.contains(logLineData)) {
                    logStatementsWithCIZero.add(logLineData);
                }
            }
        } 
    }
    
}

/*
 * Scans one SDI log file in two ways. searchLogsForData hands the file to a TraceLogParser with
 * this object as its listener. analyzeLogLine collects lines, starting from a trimmed line that
 * exactly equals a correlation key and running up to the next line containing |. validate flags a
 * timestamp past the query end, and analyzeLogLine then cancels the parser. getSIPMessage instead
 * reads the file directly, fills each given SIPMessage with the text that follows its tag, and
 * records the file in a shared path list. Only the three-argument constructor sets the node and
 * creates the searching list.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.util.CallTraceUtility;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.serviceability.diagportal.ui.util.TimeZoneUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class SDILogSearcher implements LogSearcherInterface,LogParserListener {

	StringBuffer logData;

	TraceLogParser parser = null;

	String node;

	private boolean cancelled=true;

	/**
	 * Set by validate when a timestamp is past the query end; analyzeLogLine then cancels the
	 * parser. Reset to false at the start of each searchLogsForData.
	 */
	boolean exitFile;

	String sdiFileName;

	BufferedReader br = null;

	SimpleDateFormat sdiSDLSDateFormat;

	SDIQueryCriteria sdiQuery = null;

	String timeZone = null;

	boolean sipDataStart = false;

	/**
	 * True while lines are being captured: a matching key line switches it on and the next line
	 * containing SDI_LINE_DELIMITER switches it off.
	 */
	boolean addDataToFile = false;

	boolean sipDataEnd = false;

	protected HashMap<String, Boolean> correlationMessageTag;

	/**
	 * Captured lines in file order; getLogData returns this same list.
	 */
	ArrayList searching;
	ArrayList<String> sipFileList = new ArrayList<String>();

	/**
	 * Marks a line that ends a capture block; indexOf treats it as plain text, not as a pattern.
	 */
	public static String SDI_LINE_DELIMITER = "|";

	LogSearchStatus logSearchStatus = null;

	public SDILogSearcher(SDIQueryCriteria sdiQuery, String node, String sdiFileName){
		this.node = node;
		sdiSDLSDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.S", Locale.getDefault());
		this.sdiFileName = sdiFileName;
		this.sdiQuery = sdiQuery;
		searching = new ArrayList();
	}

	public SDILogSearcher(SDIQueryCriteria sdiQuery, String sdiFileName){

		sdiSDLSDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.S", Locale.getDefault());
		this.sdiFileName = sdiFileName;
		this.sdiQuery = sdiQuery;
	}

   /**
    * Searches the SDI Log file for the relevant data as per the SDIQueryCriteria.
    */
  public void searchLogsForData() throws TraceLogException{

  	Debug.trace("SDILogSearcher.searchLogsForData",DebugPriority.DP_DEBUG, "searching SDI logs for data ");
	if(sdiQuery == null)
		throw new TraceLogException("Invalid sdi query ");

	// The map's keys are the exact trimmed lines that start a capture.
	correlationMessageTag = sdiQuery.getCorrelationMessage();
	if(correlationMessageTag == null){
		throw new TraceLogException("Invalid sdi query - no CorrelationMessages available to search ");
	}

	try{
		// If opening fails, the error is only logged. On a fresh searcher parser then stays null,
		// and the check below turns that into a TraceLogException.
		br = new BufferedReader(new InputStreamReader(new FileInputStream(sdiFileName)));
		parser = new TraceLogParser(br, this);

	}catch(Exception e){
		System.out.println("Exceptions while in Br "+ e.toString());
		Debug.trace("SDILogSearcher.searchLogsForData",DebugPriority.DP_INFO, "searching SDI logs for data, exceptions while reading "+sdiFileName);
	}
	if(parser == null){
		throw new TraceLogException("Invalid parser  .. ");
	}
	timeZone = CallTraceUtility.getTimeZoneForNode(node);

	exitFile = false;

	parser.parse();

	// The status depends only on whether any line was captured: none gives INSUFFICIENT_DATA, and
	// one or more gives COMPLETE.
	if(searching == null || searching.isEmpty())
    	logSearchStatus = LogSearchStatus.INSUFFICIENT_DATA;
	else
		logSearchStatus = LogSearchStatus.COMPLETE;

	Debug.trace("SDILogSearcher.searchLogsForData",DebugPriority.DP_DEBUG, "searching SDI logs for data completed with status "+logSearchStatus.toString());

  }

	public void stopAnalysis() {
		Debug.trace("SDILogSearcher.stopAnalysis",DebugPriority.DP_DEBUG, "stop searching SDI logs for data ");

		// Closes the reader the parser reads from; close errors are printed and ignored.
		if(br != null){
			try{
			   br.close();
			}catch(Exception e){

				System.out.println(" Exceptions .. while closing Reader  "+e.toString());
			}
		}
    }

	 /**
     * Cancels the SDI parsing.
     */
    public synchronized void cancel() {
    	cancelled = true;
    	parser.cancel();
    }

	public void analyzeLogLine(String line) {

		if(line == null)
			return;

		// A delimiter line closes any open capture, is not captured itself, and is never checked
		// as a key.
		if(line.indexOf(SDI_LINE_DELIMITER) > -1){
			if(addDataToFile){
				addDataToFile = false;
			}
		}

		else if(matchCriteria(line.trim())){
			addDataToFile = true;
		}

		if(addDataToFile){
			addInfoToResults(line);
		}
    	// return if EXIT event found
    	if(exitFile){
    		System.out.println(" EXIT PARSING FILE .. ");
    		parser.cancel();
    		return;
    	}
	}


    public boolean matchCriteria(String line){
    	 boolean match = false;



		// Exact key lookup, so partial or differently spaced lines do not match.
		if(correlationMessageTag.containsKey(line)){
			System.out.println(" CASE "+line);
			match = true;
		}
		return match;
    }



	/**
	 * Returns true only for a string timestamp within the query's inclusive start-to-end range; an
	 * unparsable value gives false.
	 */
	public boolean validate(Object obj) {
    	boolean result = false;
    	String val = null;
    	Date date = null;
    	if(obj != null){
			val = (String)obj;
		}
    	else
    		return result;


    	try{

    		date = sdiSDLSDateFormat.parse(val);

    		long logTimeInLongValue = TimeZoneUtil.getUTCValue(date, "");
			long start = sdiQuery.getStartTime();
    		long end = sdiQuery.getEndTime();
    		if(start <= logTimeInLongValue && logTimeInLongValue <= end){
    			result = true;
    		}

    		// A time past the end sets exitFile, which ends the scan of this file at the next
    		// analyzed line.
    		if(logTimeInLongValue > end){
    			exitFile = true;
    		}

    	}catch(Exception e){
    		System.out.println("Exceptions e "+e.toString());
    		result = false;
    	}

    	return result;
    }

   public void addInfoToResults(String Info){
   	   searching.add(Info);
   }

   public ArrayList getLogData() throws TraceLogException {
   	   return searching;
   }

   public LogSearchStatus getSearchStatus(){
   	   return logSearchStatus;
   }

	/**
	 * The passed path list becomes this searcher's own, so storeCapture adds to the caller's list.
	 * Read errors are logged, and the messages come back as filled so far.
	 */
	public ArrayList<SIPMessage> getSIPMessage(boolean isSipSummary, ArrayList sipMessagesList, boolean interleaveOn, ArrayList<String> sipFileList){
		System.out.println("########getSIPMessage");
		this.sipFileList = sipFileList;
		System.out.println("the sipfilelist in SDILogSearcher is"+this.sipFileList.toString());
		LineNumberReader lineNumberReader = null;
		try
		{
			lineNumberReader = new LineNumberReader(new FileReader(sdiFileName));
			sipMessagesList = searchForSIPMessages(sipMessagesList, lineNumberReader, isSipSummary, interleaveOn);
		}
		catch (IOException ex)
		{
			Debug.trace(SDILogSearcher.class, DebugPriority.DP_ERROR, ex.getMessage());
		}
		finally
		{
			try
			{
				if (lineNumberReader != null)
					lineNumberReader.close();
			}
			catch (IOException ex)
			{
				Debug.trace(SDILogSearcher.class, DebugPriority.DP_ERROR, ex.getMessage());
			}
		}

		return sipMessagesList;
	}

	private ArrayList<SIPMessage> searchForSIPMessages(ArrayList<SIPMessage> msgCorrelationIdTags, LineNumberReader lineNoReader, Boolean isSIPSummarySearch, boolean interleaveOn){
		System.out.println("@@@@@@@searchForSIPMessages");
		String oneSipMsg = "";
		String charBlank = "";

			try
			{
				String line;
				String nextLine = null;
				// A line that ended an interleaved capture is held in nextLine and processed next,
				// instead of a new line being read.
				while ((line = (nextLine != null) ? nextLine : lineNoReader.readLine()) != null)
				{
					nextLine = null;
					for(int idx = 0; idx < msgCorrelationIdTags.size(); idx++ )
					{
						SIPMessage sipMessage = msgCorrelationIdTags.get(idx);
						if (sipMessage != null)
						{
							// Example: for tag ABC, any line containing [ABC,NET] or [ABC,INT]
							// starts a capture; with ending tag XYZ, a line equal to |XYZ ends it.
							String msgCorrelationIdTag = "[" + sipMessage.getMsgTag() + ",NET]";
							String msgCorrelationIdtagInt = "[" + sipMessage.getMsgTag() + ",INT]";
							String msgCorrelationIdEndTag = "|" + sipMessage.getEndingMsgTag();

							if (line.contains(msgCorrelationIdTag) || line.contains(msgCorrelationIdtagInt))
							{
								String msgLine;
								// Following lines are consumed from the same reader, so the outer
								// loop resumes after the captured text.
								while ((msgLine = lineNoReader.readLine()) != null )
								{
									try
									{
										if(interleaveOn){
											// In interleaved mode the message ends at the next
											// line whose first twelve characters are eight digits,
											// a dot and three digits. Lines shorter than twelve
											// characters throw StringIndexOutOfBoundsException,
											// which is caught so that the line is still added.
											if (msgLine.substring(0,12).matches("\\d{8}\\.\\d{3}"))
											{
												nextLine = msgLine;
												System.out.println("isInterleaveOn ="+interleaveOn+"OneSipMsg is" + oneSipMsg);
												storeCapture(sipMessage, oneSipMsg);
												break;
 
											}
										}
										
										
										else{
											// Otherwise the message ends only at a line exactly
											// equal to the ending tag, and that ending line is not
											// included.
											if (msgLine.equals(msgCorrelationIdEndTag))
											{
												System.out.println("isInterleaveOn ="+interleaveOn+"OneSipMsg is" + oneSipMsg);
												storeCapture(sipMessage, oneSipMsg);
												break;
	 
											}
										}
										
									}
									catch (StringIndexOutOfBoundsException ex) {
									System.out.println("caught exception "+ex.toString()); 
									}
									oneSipMsg += msgLine + "\n";
								}
								// Reaching end of file also stores what was collected, so a
								// message cut off at the end is still kept.
								if (msgLine == null)
								{
									storeCapture(sipMessage, oneSipMsg);
								}
								

							}

							// The buffer is cleared after every tag checked, whether or not that
							// tag captured anything.
							oneSipMsg = charBlank;
						}
					}

				}
		    }
			catch (IOException ex)
			{
		        ex.printStackTrace();
		    }

		return msgCorrelationIdTags;
	}

	/**
	 * Stores one captured message text: the first capture as the pre-normalized text and the
	 * second as the post-normalized text; any later ones are ignored. The file is then listed
	 * among the SIP files.
	 */
	private void storeCapture(SIPMessage sipMessage, String oneSipMsg) {
		if(sipMessage.getNoOfOccurances()==0){
			sipMessage.setStrPreNormalizedMsg(oneSipMsg);
			sipMessage.incrementNoOfOccurances();
		}
		else if(sipMessage.getNoOfOccurances()==1){
			sipMessage.setStrPostNormalizedMsg(oneSipMsg);
			sipMessage.incrementNoOfOccurances();
		}
		if(!sipFileList.contains(sdiFileName))
			sipFileList.add(sdiFileName);
	}
	public ArrayList<String> getSipFileList() {
		return sipFileList;
	}

}

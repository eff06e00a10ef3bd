/*
 * Searches trace log files for SIP calls, node by node, as a cancellable task started through
 * call(). For each existing file, searchCalls() gets a searcher from the factory, runs it, and
 * merges its calls into one list and its phone CI info into one map, which each new searcher also
 * receives. The current searcher is kept in a field so cancel() can stop it mid-file, while a
 * volatile flag ends the loop before the next file.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ui.CallTraceMessageHandler;
import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ui.CallTraceMessageHandlerInterface;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.serviceability.diagportal.ui.common.CancellableTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class SIPCallSearcher implements Callable, CancellableTask
{
	HashMap<String,List<String>> filesToSearch;
	private CallTraceSearcherForSIPCallsInterface callTraceSearcher = null;
	private CallTraceMessageHandlerInterface uiHandler = null;
	/**
	 * Volatile so that a cancel() from another thread is seen by the file loop in searchCalls().
	 */
	volatile boolean cancelled ;
	String nodeName = "";
	List<SIPCall> sipCallsList ;
	CallQueryCriteria queryCriteria ;
	private HashMap<String,PhoneCIInfo> hmFullCiPhCiInfo = null;

	public SIPCallSearcher(HashMap<String,List<String>> filesToSearch, CallTraceMessageHandler uiHandler,
			CallQueryCriteria queryCriteria)
	{
		this.filesToSearch = filesToSearch;
		this.uiHandler = uiHandler;
		this.queryCriteria = queryCriteria;
		sipCallsList = new ArrayList<SIPCall>();
		cancelled = false;
		hmFullCiPhCiInfo = new HashMap<String, PhoneCIInfo>();
	}

	@Override
	public void cancel()
	{
		System.out.println("Cancel clicked .. .");
		// stop the searcher currently working on a file
		if (callTraceSearcher != null)
		{
			callTraceSearcher.cancel();
		}
		// Only the first cancel sets the flag and writes the debug trace.
		if (this.cancelled == true)
		{
			return;
		}
		this.cancelled = true;
		if (uiHandler != null)
		{
		}
		Debug.trace("SIPCallSearcher-cancel()",DebugPriority.DP_DEBUG," Received cancel signal ");
	}

	@Override
	public boolean isCancelled()
	{
		return this.cancelled;
	}
	@Override
	public Boolean call() throws TraceLogException
	{
		boolean bSearchedOK = false;
		System.out.println("SIPCallSearcher-call");
		try
		{
			if(!cancelled)
			{
				if(queryCriteria != null)
				{
					bSearchedOK = searchCalls();
				}
				else
				{
					// Caught just below, so missing criteria ends as a logged false result, not as
					// an exception to the caller.
					throw new TraceLogException("Invalid Query Criteria ");
				}
			}
			Debug.trace("SIPCallSearcher-call()",DebugPriority.DP_DEBUG,"SIPCallSearcher response  "+bSearchedOK);
		}
		catch(TraceLogException e)
		{
			Debug.trace("CallTraceDownload-call()",DebugPriority.DP_DEBUG,"CallTraceDownload.call(): "+ nodeName + ", exception caught:" + e);
		}
		return bSearchedOK;
	}

	public boolean searchCalls() throws TraceLogException
	{
		System.out.println("SIPCallSearcher constructor .. .. searchCalls");
		Debug.trace("SIPCallSearcher-call()",DebugPriority.DP_DEBUG,"SIPCallSearcher start analyzing  ");

		if((filesToSearch == null) || (filesToSearch.isEmpty()))
		{
			System.out.println(" .. .. NO files to search for calls .. ..");
			Debug.trace("SIPCallSearcher-call()",DebugPriority.DP_DEBUG,"SIPCallSearcher no files to search ");
			throw new TraceLogException("No files to search for calls ");
		}
		
		for(String node : filesToSearch.keySet())
		{
			Iterator<String> files = (filesToSearch.get(node).iterator());
			// Cancellation is checked only between files; a file in progress is stopped through
			// the current searcher instead.
			while(files.hasNext() && !cancelled)
			{
				String log = files.next();
				System.out.println("SIPCallSearcher searching Calls from " + log);
				try 
				{
					File f = new File(log);
					// A missing file, or an exception while checking for it, skips that file
					// instead of aborting the search.
					if(!f.exists())
					{
						continue;
					}
				} 
				catch (Exception e2) 
				{
					Debug.trace(SIPCallSearcher.class, DebugPriority.DP_ERROR, e2.getMessage());
					continue;
				}
				try 
				{
					// Replaced for each file so that cancel() targets the searcher now running.
					callTraceSearcher = CallTraceSearcherForSIPCallsInterface.Factory.getInstanceOfSearcher(queryCriteria, node, log, filesToSearch,hmFullCiPhCiInfo);
					
					callTraceSearcher.searchForSIPCalls();	

					List<SIPCall> callList = callTraceSearcher.getSIPCalls();
					if(sipCallsList != null)
					{
						sipCallsList.addAll(callList);
					}
					if(hmFullCiPhCiInfo != null)
					{
						hmFullCiPhCiInfo.putAll(callTraceSearcher.getAssociatedCIInfo());
					}
				}
				catch (TraceLogException tle) 
				{
					// A failure on any one file aborts the whole search; calls from earlier files
					// stay in sipCallsList.
					Debug.trace("SIPCallSearcher-searchCalls()",DebugPriority.DP_DEBUG,"Exceptions while search calls from " + log + " : "+tle.toString());
					throw tle;
				}
				catch (Exception e) 
				{
					System.out.println(e.toString());
					Debug.trace("SIPCallSearcher-searchCalls()",DebugPriority.DP_DEBUG,"Exceptions while search calls from " + log + " : "+e.toString());
					throw new TraceLogException(e.getMessage()); 
				}

			}
		}
		// Returns false after a cancel even if files were searched; e.g. a cancel after two of
		// five files returns false but keeps those two files' calls.
		return !cancelled;
	}
	public List<SIPCall> getSIPCalls()
	{
		return sipCallsList;
	}
	public HashMap<String,PhoneCIInfo> getPhoneCIInfo()
	{
		// Null until at least one existing file has reached a searcher, although the map itself
		// exists from construction.
		if (callTraceSearcher == null)
		{
			return null;
		}
		return hmFullCiPhCiInfo;
	}
}

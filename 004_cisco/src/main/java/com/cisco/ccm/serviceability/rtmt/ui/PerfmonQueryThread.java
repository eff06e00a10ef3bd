/*
 * Polls a perfmon query service through XML requests and passes the counter names, values and
 * per-host timestamps to the monitor panel. The class is both the polling thread and the parser's
 * tag listener: each readDocument call is answered through processTag, which sets _queryHandle,
 * _isQuerySuccess, _sPollErrString, the result lists and addQueryStatus. poll reads those fields
 * right after each readDocument call, so it relies on the reply being handled before the call
 * returns. The work follows a fixed order: open a query handle, add each counter to it, query the
 * values, then publish them or report errors.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.xml.sax.Attributes;

public class PerfmonQueryThread extends PollingThread implements XMLTagListener
{
	/**
	 * Built with the panel and registered with this object as its tag listener, so every reply it
	 * reads reaches processTag.
	 */
	XMLTagParser _parser;
        /**
         * Set from the Value attribute of a successful open-query reply; null means no query is
         * open, and discardQueryHandle sets it back to null.
         */
        String _queryHandle;
	/**
	 * Counter names in the order they were added; the re-add loops in poll walk this list.
	 */
	Vector _queryNames;
	/**
	 * Filled in step with _counterValueList, one entry per Counter tag, so index i of both lists
	 * describes the same counter.
	 */
	Vector _counterNameList;
	Vector _counterValueList;
	/**
	 * Maps host name to the timestamp from its HostInfo tag; a repeated host name overwrites the
	 * earlier entry.
	 */
	Hashtable _serverTimestampList;
	PerfmonMonitorPanel _perfmonMonitorPanel;
	int _seqId = 0;
	/**
	 * Set to true by processTag for a reply with return code 0; poll clears it before a request
	 * and checks it afterwards.
	 */
	boolean _isQuerySuccess;
        /**
         * Collects error text during one poll; when it is empty, a successful poll clears the
         * panel status.
         */
        StringBuffer _sPollErrString = new StringBuffer("");
	/**
	 * Maps each counter name to whether it has been added to the current query handle. Every name
	 * in _queryNames needs an entry, because poll calls equals on the looked-up value.
	 */
	Hashtable addQueryStatus = new Hashtable();
	
	/**
	 * Set by processTag when an add fails with the specific product name in ErrStr; the second
	 * flag limits the warning dialog to one showing per thread.
	 */
	private boolean _isCACError = false;
    private boolean _isCACErrDisplayed = false;
	
    /**
     * Opens a query at once; if that fails the handle stays null and the next non-empty poll tries
     * again.
     */
    PerfmonQueryThread(PerfmonMonitorPanel perfmonMonitorPanel)
    {

        super(10);
        _perfmonMonitorPanel = perfmonMonitorPanel;
        _parser = new XMLTagParser(_perfmonMonitorPanel);
        _queryNames = new Vector();
        _counterNameList = new Vector();
        _counterValueList = new Vector();
        _serverTimestampList = new Hashtable();
        _parser.setTagListener(this);
        _parser.readDocument(UrlFactory.openQueryURL());
        _isCACError = false;
        _isCACErrDisplayed = false;
     }

    /**
     * Records the counter as not added even when this request succeeds, so the next poll sends the
     * add again and then marks it true on success.
     */
    public void addCounter(String perfmonCounter)
    {

        _queryNames.addElement(perfmonCounter);
        addQueryStatus.put(perfmonCounter, new Boolean(false));
        _parser.readDocument(UrlFactory.addCounterURL(_queryHandle, perfmonCounter));
         // The flag can only have been set by processTag while handling the add reply above.
         if(_isCACError && !_isCACErrDisplayed) {
             _isCACErrDisplayed = true;
             Debug.trace(getClass().getName(), DebugPriority.DP_ERROR, "Warning user of monitoring invalid Cisco Call Manager Attendant Console counters.");
             JOptionPane.showMessageDialog( null,
                    "The \"Cisco Call Manager Attendant Console\" counter(s) being monitored are no longer valid.\nPlease remove the counter(s) from your profile and save the profile again",
                    "Error", JOptionPane.ERROR_MESSAGE );
         }

     }

    /**
     * Drops the name from both the list and the status map before asking the server to remove it.
     */
    public void removeCounter(String perfmonCounter)
    {

        _queryNames.removeElement(perfmonCounter);
        addQueryStatus.remove(perfmonCounter);
        _parser.readDocument(UrlFactory.removeCounterURL(_queryHandle, perfmonCounter));
     }

    @Override
    public void cleanup()
    {

        // Sends a close request only when a handle is open.
        if(_queryHandle != null)
             _parser.readDocument(UrlFactory.closeQueryURL(_queryHandle));
     }

    @Override
    public void poll()
    {
         
        String lastRefTime = "";
        
        // An empty panel means no requests at all; only the timer check at the end runs.
        if(!_perfmonMonitorPanel.isEmpty())
        {
            if(_queryHandle == null)
            {
                // If the reopen fails, the early return below also skips the timer start at the
                // end of the method.
                _parser.readDocument(UrlFactory.openQueryURL());              
                if(_queryHandle == null){
                	Debug.trace("Query Handle is null ", DebugPriority.DP_ERROR, "");
                        return;
                }
            }
        
            Enumeration enum2 = _queryNames.elements();
            while(enum2.hasMoreElements()) 
            {
                String perfmonCounter = (String)enum2.nextElement();
                Debug.trace("Query Name to poll:" +perfmonCounter, DebugPriority.DP_DEBUG, "");
                Boolean added = (Boolean)addQueryStatus.get(perfmonCounter);
                // Re-sends the add for any counter not yet marked added, and for every counter
                // while the parser reports the server as down.
                if(!added.equals(Boolean.TRUE) || _parser.isServerDown) {
                _isQuerySuccess = false;
                _parser.readDocument( UrlFactory.addCounterURL(_queryHandle, perfmonCounter) );
                if(_isQuerySuccess)
                {
                   addQueryStatus.put(perfmonCounter, new Boolean(true));
                   }
                }
            } // .. end of while loop
   
            // Both are reset so that they reflect only this query's reply; a successful counter
            // reply also clears the three result lists before its Counter tags fill them again.
            _isQuerySuccess = false;
            _sPollErrString = new StringBuffer("");
            _parser.readDocument(UrlFactory.queryCounterURL(_queryHandle));
                 
           
             if(_isQuerySuccess)
                 {
                     _perfmonMonitorPanel.populateData(_counterNameList, _counterValueList, _serverTimestampList);
                     
                     }
             
             else
             {
                 // Query failed: reopen the query, re-add all counters and query once more
                 if(!_timer.isRunning())
                 _timer.start();
          
                 // Opens a new handle without closing the old one, then re-adds every counter
                 // whatever its status.
                 _parser.readDocument(UrlFactory.openQueryURL());
         
                 Enumeration enum1 = _queryNames.elements();
                 while(enum1.hasMoreElements()) 
                  {
                         String perfmonCounter = (String)enum1.nextElement();
        
                        _isQuerySuccess = false;
                        _parser.readDocument( UrlFactory.addCounterURL(_queryHandle, perfmonCounter) );
                        // The flag is cleared before the add, so it reflects only this add's reply.
                        if(_isQuerySuccess)
                              {
                                addQueryStatus.put(perfmonCounter, new Boolean(true));
                                _isQuerySuccess = false;
                                }
                    
                           }
                   // The loop leaves _isQuerySuccess false, so after this line it reflects only
                   // this query reply.
                   _parser.readDocument(UrlFactory.queryCounterURL(_queryHandle));
            
                 
                 if(_isQuerySuccess)
                 
                 {
                    _perfmonMonitorPanel.populateData(_counterNameList, _counterValueList, _serverTimestampList);
                 }
                 
            
             else
                  Debug.trace("Error, Connection not existing.", DebugPriority.DP_DEBUG, "");
            }
            // addQRetry becomes true when any counter is still not marked added.
            boolean addQRetry = false;
            Enumeration enum1 = _queryNames.elements();
            while(enum1.hasMoreElements()) 
             {
                 String perfmonCounter = (String)enum1.nextElement();
                 Debug.trace("Query Name to poll:" +perfmonCounter, DebugPriority.DP_DEBUG, "");
                 Boolean added = (Boolean)addQueryStatus.get(perfmonCounter);
                 if(added.equals(Boolean.FALSE))
                    addQRetry = true;
               
             }
            // The status is changed only after a successful query with every counter added. An
            // empty error buffer clears it; otherwise the collected text, such as invalid-counter
            // names, is shown.
            if(_isQuerySuccess && addQRetry == false) {
            	if(_sPollErrString.length() == 0)
                {
                _perfmonMonitorPanel.clearStatus();
                _sPollErrString = new StringBuffer("");
                 }
                else
                    _perfmonMonitorPanel.setError(_sPollErrString.toString());
            }
            
        }                 

       if(!_timer.isRunning())
	    _timer.start();
    
     }

    @Override
    public void processTag(String  tagName, Attributes attributes )
    {
        Debug.trace("TagName is :", DebugPriority.DP_INFO, "");
        // Counter tags are handled before any return-code check, so they never set
        // _isQuerySuccess.
        if( tagName.equals( "Counter" ) )
        {
         // The Boolean constructor gives true only for the text true, ignoring case, so a missing
         // Valid attribute counts as invalid.
         boolean isRISValid = new Boolean(attributes.getValue( "Valid" )).booleanValue();
         if(!isRISValid) {
          
           // An invalid counter gets the value "0". Its name is added to the error text, so
           // invalid counters A and B give the heading followed by "A;B;".
           _counterValueList.addElement(String.valueOf(0)); 
           if(_sPollErrString.length() == 0)
             _sPollErrString.append("RisDC service stopped to monitor following counters : ");
           String s = attributes.getValue( "Name" );
           _sPollErrString.append(s);
           _sPollErrString.append(";");
           Debug.trace("RisDC service stopped to monitor following counters :"+s, DebugPriority.DP_ERROR, "");
           }
         else  
           _counterValueList.addElement(attributes.getValue( "Value" ));

            // The name is added in both cases, which keeps the name and value lists the same
            // length.
            _counterNameList.addElement(attributes.getValue( "Name" ));
           }
        else if( tagName.equals( "HostInfo" ) )
                 {
		           String  hostName = attributes.getValue("Name");
		           String  perfmonTimeStamp = attributes.getValue("Timestamp");
                   _serverTimestampList.put(hostName, perfmonTimeStamp);

                   }
  		 else
                 
        {
           
            // A missing ReturnCode counts as 0; a non-numeric value makes parseInt throw
            // NumberFormatException.
            int nRetCode = 0;
        
            if(attributes.getValue("ReturnCode") != null)
              nRetCode = Integer.parseInt(attributes.getValue("ReturnCode"));
            
            // Dropping the handle marks every counter as not added, so the next poll reopens the
            // query and re-adds them all.
            if(nRetCode == 6)
            {
                    _perfmonMonitorPanel.setError("Perfmon query failed. RISDC service stopped.");
                    discardQueryHandle();
                    return;
                }
                else if(nRetCode == 50)
                    {
                    // Marks the counter named in ErrStr, or every counter when ErrStr is absent,
                    // as not added so the next poll re-sends it.
                    String sErrStr = attributes.getValue("ErrStr");
                    if (sErrStr != null) 
                    	enableQuery(sErrStr, false);
                    else
                    	enableQueryAll(false);
                    return;
                   }
                else if(nRetCode == 11)
                    {
                    // Replaces any earlier error text with the remote-down message. This branch
                    // does not return, so the tag-specific handling below also runs with code 11.
                    String sErrStr = attributes.getValue("ErrStr");
                    Debug.trace("Retrying to addcounter :", DebugPriority.DP_INFO, "");
                    _sPollErrString = new StringBuffer();
		    _sPollErrString.append("Remote RISDC is down : ");
                    _sPollErrString.append(sErrStr);
                    if (sErrStr != null) 
                    	enableQuery(sErrStr, false);
                    else
                    	enableQueryAll(false);
                    }
                else if(nRetCode == 50)
                   {
                    Debug.trace("Invalid query error from RIS", DebugPriority.DP_INFO, "");
                    _perfmonMonitorPanel.setError("Perfmon query failed. RISDC service might have been restarted. Retry on next poll.");
                    discardQueryHandle();
                    return;
                   }
              else if(nRetCode == 101) 
                 {
                   // The product-specific failure only sets _isCACError for addCounter's dialog,
                   // while other failures set a panel error. With no ErrStr, no counter is marked.
                   String sErrStr = attributes.getValue("ErrStr");                 
                   Debug.trace("RISDC failed to add counter :"+sErrStr, DebugPriority.DP_ERROR, "");
                   if(sErrStr != null && sErrStr.contains("Cisco CallManager Attendant Console"))
                    _isCACError = true;
                   else 
                    _perfmonMonitorPanel.setError("Perfmon Query failed. Error=RISDC service failed to add counter :");
                   Debug.trace("Enabling query again :"+sErrStr, DebugPriority.DP_INFO, "");
                   if (sErrStr != null)
                    	enableQuery(sErrStr, false);
                   return;
                 }
                else if(nRetCode != 0)
                         {
                            String sErrStr = attributes.getValue("ErrStr");
                            Debug.trace("Perfmon Query failed :"+sErrStr, DebugPriority.DP_ERROR, "");
                            // Codes of 100 or more show the server's ErrStr; smaller codes index
                            // AstError.AST_ERROR_STR, so code 7 shows entry 7.
                            _perfmonMonitorPanel.setError("Perfmon Query failed. Error=" + (nRetCode >= 100 ? attributes.getValue("ErrStr") : AstError.AST_ERROR_STR[nRetCode]));  
                            if (sErrStr != null) 
                            	enableQuery(sErrStr, false);
                            else
                            	enableQueryAll(false);
                      
                            return;
                         }
                else if(nRetCode == 0)
                         _isQuerySuccess = true;
                         

            // Only codes 0 and 11 get this far, because every other code returns above. So the
            // non-zero branches below run only for code 11.
            if(tagName.equals("PerfmonQueryCounterReply"))
            { 
                if(nRetCode == 0) {
                   
                    // This relies on the reply tag being reported before its Counter tags, so the
                    // lists hold only this reply's counters.
                    _counterNameList.removeAllElements();
                    _counterValueList.removeAllElements();
		    _serverTimestampList.clear();
                    _isQuerySuccess = true; 
                    }
                else
                {
                    _isQuerySuccess = false; 
                   _perfmonMonitorPanel.setError("Query perfmon counter failed. Error="  + (nRetCode >= 100 ? attributes.getValue("ErrorStr") : AstError.AST_ERROR_STR[nRetCode]));
                
                }
            }
        
            else if(tagName.equals("PerfmonOpenQueryReply"))
            {
                // The handle is used in every later add, query, remove and close request.
                if(nRetCode == 0)
                    _queryHandle = attributes.getValue("Value");
                else
                {
                    _isQuerySuccess = false; 
                    _perfmonMonitorPanel.setError("Open perfmon query failed. Error=" + (nRetCode >= 100 ? attributes.getValue("ErrorStr") : AstError.AST_ERROR_STR[nRetCode]));
                   }
                
            }
            else if(tagName.equals("PerfmonCloseQueryReply"))
            {
                if(nRetCode != 0)
                {
                     _isQuerySuccess = false; 
                    _perfmonMonitorPanel.setError("Close perfmon query failed. Error=" + (nRetCode >= 100 ? attributes.getValue("ErrorStr") : AstError.AST_ERROR_STR[nRetCode]));                
                    }
                
            }
            else if(tagName.equals("PerfmonAddCounterReply"))
            {    
               if(nRetCode != 0)
               {
               		String sErrStr = attributes.getValue("ErrStr");
               		Debug.trace("Perfmon Query failed :"+sErrStr, DebugPriority.DP_ERROR, "");
               		// With code 11 this text is appended after the remote-down message set above.
               		_sPollErrString.append("Add Counter failed for the following : ");
               		_sPollErrString.append(sErrStr);
                    Debug.trace("Retrying to addcounter :", DebugPriority.DP_INFO, "");
                    if (sErrStr != null) 
                    	enableQuery(sErrStr, false);
                    else
                    	enableQueryAll(false);
                    _isQuerySuccess = false; 
                }
                else  
                    _isQuerySuccess = true; 
                    
       
                    
           }
           else if(tagName.equals("PerfmonRemoveCounterReply"))
           {
               if(nRetCode != 0)
               {
                    // The error is shown, but the name is already gone from the local list and
                    // map.
                    _perfmonMonitorPanel.setError("Remove perfmon counter failed. Error=" + (nRetCode >= 100 ? attributes.getValue("ErrorStr") : AstError.AST_ERROR_STR[nRetCode]));                
              }
           }
       }
    }
    
    /**
     * Marks each listed counter as not added so that the next poll's add loop sends every one
     * again.
     */
    private void discardQueryHandle() {
    	_queryHandle = null;
    	Enumeration enumeration = _queryNames.elements();
        while(enumeration.hasMoreElements()) 
        {
            String perfmonCounter = (String)enumeration.nextElement();
            addQueryStatus.put(perfmonCounter, new Boolean(false));
        }
    }
    
    /**
     * ErrStr is matched as an exact counter name; text that matches no listed counter changes
     * nothing.
     */
    private void enableQuery(String sPerfmonCounter, boolean enabled) {
    	Enumeration enumeration = _queryNames.elements();
        while(enumeration.hasMoreElements()) 
        {
            String perfmonCounter = (String)enumeration.nextElement();
            if (sPerfmonCounter.equals(perfmonCounter))
            	addQueryStatus.put(perfmonCounter, new Boolean(enabled));
        }
    }
    
    private void enableQueryAll(boolean enabled) {
    	// Clearing first rebuilds the map so that its keys are exactly the names in _queryNames.
    	addQueryStatus.clear();
        for (int i=0; i < _queryNames.size(); i++) 
        {
            String perfmonCounter = (String)_queryNames.elementAt(i);
        	addQueryStatus.put(perfmonCounter, new Boolean(enabled));
        }
    }
}

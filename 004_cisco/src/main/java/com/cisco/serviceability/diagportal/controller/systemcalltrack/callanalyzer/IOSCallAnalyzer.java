/*
 * Traces a call across the ingress (upstream) and egress (downstream) legs found in call records.
 * analyzeCall picks one of three methods by direction. Each reads leg call refs, protocols and
 * times from records not yet displayed, may query a call record server for more records of the
 * chosen leg, and appends records to the caller's display list. The leg values and both flags live
 * in instance fields, so one analyzer carries state between calls: the combined method merges new
 * records into a cache and reports its remembered values again when nothing new arrives, while the
 * single-direction methods reset the leg fields on entry. A leg whose end time is missing or equal
 * to its start gets an end two hours after its start.
 */
package com.cisco.serviceability.diagportal.controller.systemcalltrack.callanalyzer;

import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallAnalysisResult;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallAnalysisResultImpl;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallAnalyzer;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallRecordServerUtils;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.SystemCallTrackException;
import com.cisco.serviceability.diagportal.deviceservices.CallRecord;
import com.cisco.serviceability.diagportal.deviceservices.Constants;

import java.util.Iterator;
import java.util.List;

/**
 * 
 * IOS Call Analyzer 
 */
public class IOSCallAnalyzer extends AbstractCallAnalyzer implements CallAnalyzer
{
    
    /**
     * Equals 7,200,000 (two hours counted in thousandths of a second). All three analysis methods
     * add it to a start time to make the end of a leg that has no usable end time.
     */
    private long PaddedDownTime = 2 * 60 * 60 * 1000; //2 hours;
    /**
     * The combined method only ever adds to this list across calls. The single-direction methods
     * replace it with the records that are not yet displayed.
     */
    private List<CallRecord> analyzeCallRecordCacheList = null;
    /**
     * Starts false and is only ever set to true, so once any path on this instance sets it, it
     * stays true. The single-direction methods skip their server query while it is true.
     */
    private boolean bCallAnalysisComplete = false;
    /**
     * Starts true. The single-direction methods set it false when nothing is left to analyze. The
     * combined method's main path never assigns it, so it reports whatever the last assignment on
     * this instance left.
     */
    private boolean bServerfound = true;
    /**
     * This field and the seven below hold each leg's protocol, start and end times, and call ref.
     * The combined method keeps them between calls and reports them again when no new record
     * arrives. The single-direction methods clear all eight on entry.
     */
    private Constants.CallProtocolType upprotType = null;
    private Constants.CallProtocolType downprotType = null;
    private Long UpStartTime = null;
    private Long UpEndTime = null;
    private Long DownStartTime = null;
    private Long DownEndTime = null;
    private String upcallRef = null;
    private String downcallRef = null;
    /**
     * Created once in the constructor and used for every server query made by the three analysis
     * methods.
     */
    private CallRecordServerUtils crsUtils = null;

    public IOSCallAnalyzer (Constants.ProductType productType)
    {
        // productType is held by the superclass and is passed to every server query as the product
        // to search for.
        super(productType);	
        this.crsUtils = new CallRecordServerUtils();
    }
    
    /**
     * Dispatches by comparing enum constants only. A null direction, or any value other than BOTH,
     * UPSTREAM or DOWNSTREAM, matches no branch, and null is returned. Both lists are passed on as
     * they are; the chosen method may remove from the analyze list and add to the display list.
     */
    @Override
    public CallAnalysisResult analyzeCall 
    (
        com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants.DirectionType directionType,
        List<CallRecord> analyzeCallRecordList,  
        List<CallRecord> displayCallRecordList
    )
    throws  SystemCallTrackException
    {
    	log.info("Calling analyzeCall ");	
        CallAnalysisResult callAnalysisResult = null;	
        if (directionType == com.cisco.serviceability.diagportal.controller.systemcalltrack.
        		Constants.DirectionType.BOTH)
        {
        	callAnalysisResult =AnalyzeCallforUpDownStream (analyzeCallRecordList,displayCallRecordList);
        }
        else if (directionType == com.cisco.serviceability.diagportal.controller.systemcalltrack.
        		Constants.DirectionType.UPSTREAM)
        {
        	callAnalysisResult =AnalyzeCallforUpStream(analyzeCallRecordList,displayCallRecordList);
        }
        else if (directionType == com.cisco.serviceability.diagportal.controller.systemcalltrack.
        		Constants.DirectionType.DOWNSTREAM)
        {
        	callAnalysisResult =AnalyzeCallforDownStream(analyzeCallRecordList,displayCallRecordList);
        }
        return callAnalysisResult;   
    }

    
    /**
     * Call Analyzer for a given call record, both upstream
     * and downstream are required
     */
    public CallAnalysisResult AnalyzeCallforUpDownStream 
    (
    	List<CallRecord> analyzeCallRecordList,	
    	List<CallRecord> displayCallRecordList
    )
    throws SystemCallTrackException
    {
    	CallRecord callRecord = null; 
		
        // Local to each call: it is read from the analyzed record and logged, and never stored in
        // a field.
        Long ConnectTime = null;
        
    	log.info("Entering AnalyzeCallforUpDownStream");
    	
    	 // On the first call, or whenever the cache is empty, the cache takes the caller's list
    	 // object itself, so the removeAll further down changes the cache too. On later calls,
    	 // only records the cache does not already contain, as judged by equals, are appended.
    	 if(this.analyzeCallRecordCacheList == null || this.analyzeCallRecordCacheList.size() == 0)
    	 {
    		 this.analyzeCallRecordCacheList = analyzeCallRecordList;
    	 }
    	 else
    	 {   		
             //add the new records that are not cached yet
             for(Iterator<CallRecord> it = analyzeCallRecordList.iterator(); it.hasNext();)
             {
                 CallRecord cacheCallRecord = it.next();
                 if (!this.analyzeCallRecordCacheList.contains(cacheCallRecord))
                 {
                     this.analyzeCallRecordCacheList.add(cacheCallRecord);
                 }
             }  		
    	 }
    	 
    
    	// The check is on the cache, not on this call's argument. With a populated cache the
    	// method continues even if this call brings an empty list, and then returns null at the
    	// next check. An empty argument with an empty cache takes the final branch instead.
    	if(this.analyzeCallRecordCacheList != null && this.analyzeCallRecordCacheList.size() != 0)
        {
        	// Here, and at the null display list check, the caller gets null rather than a result
        	// object. The empty-cache branch, by contrast, still builds one.
        	if(analyzeCallRecordList == null || analyzeCallRecordList.size() == 0)
        	{
        		log.severe("Error encountered, no record is sent to ACS Call Analyzer to track.");
        		return null;
        	}
        	else
        	{
        		if(displayCallRecordList == null)
        		{
        			log.severe("Error encountered, displayCallRecordList is null.");
        			return null;
        		}
        		
        		log.info("analyzeCallRecordList size is " + analyzeCallRecordList.size() + 
        				"displayCallRecordList size is" + displayCallRecordList.size());
        		
        		//drop the records that are already in the display list
        		analyzeCallRecordList.removeAll(displayCallRecordList);        		
        		log.info("analyzeCallRecordContainer size is " + analyzeCallRecordList.size());
        		
        		// Every record is already displayed. The remembered refs and times are
        		// returned, and server-found is reported as false.
        		if(analyzeCallRecordList.size()==0)
        		{
        			//no new record  		
        			log.info("The value of upcallRef is " + upcallRef + " upprotType "+ upprotType + 
                    		" downCallRef is "+ downcallRef + " downprotType "+ downprotType + 
                    		" ServerFound " + bServerfound + " bCallAnalysisComplete " + bCallAnalysisComplete + 
                    		" UpStartTime " + UpStartTime + " UpEndTime " +  UpEndTime + " DownStartTime "+ DownStartTime +
                    		" DownEndTime " + DownEndTime);	
                    // bCallAnalysisComplete is passed through unchanged. It is false here only if
                    // no earlier call on this instance has set it.
                    CallAnalysisResultImpl analysisResult =
                            new CallAnalysisResultImpl(
                                upprotType, //ingressProtocalType
                                upcallRef,
                                downprotType, //egressProtocal type
                                downcallRef,
                                UpStartTime, //upStartTime
                                UpEndTime, //upEndTime
                                DownStartTime, //downStartTime
                                DownEndTime, // downEndLeg time
                                false, //bServerfound
                                bCallAnalysisComplete
                            );
                    log.info("Exiting AnalyzeCallforUpDownStream as there is no new record to analyze");
                   return analysisResult;
        		}
           
        		// Each call analyzes only the first record left after the removal. The other
        		// records are neither analyzed nor displayed by this call, unless the server query
        		// returns them.
        		callRecord = analyzeCallRecordList.get(0); //always first record to analyze
        			
        		//Get ingress and egress call ref
        		upcallRef = callRecord.getIngressCallRef();
        		upprotType = callRecord.getIngressProtocolType();
        		downcallRef = callRecord.getEgressCallRef();
        		downprotType = callRecord.getEgressProtocolType();
        		
        		// The analyzed record is displayed whichever leg is followed. It is added before any
        		// server query, so removeAll below keeps it from appearing twice.
        		displayCallRecordList.add(callRecord);
        		
        		// The upstream leg takes priority. The downstream branch runs only when the
        		// ingress ref is null or empty or has no protocol, so one call queries at most one
        		// leg. Example: a record with both refs set queries INCOMING_CALLS only, yet both
        		// refs and both protocols are still reported in the result.
        		if(upcallRef != null && upcallRef.length() > 0 && upprotType != null)
        		{
        			// These overwrite the upstream times from any earlier call. The downstream
        			// times from earlier calls stay as they were.
        			UpStartTime = callRecord.getOriginatingTime();
        			UpEndTime = callRecord.getDisconnectTime();
             
        			ConnectTime = callRecord.getConnectTime();
        	                    
        			// Example: an origination time of 1,000 with no disconnect time gives an end
        			// time of 7,201,000.
        			if(needsPadding(UpStartTime, UpEndTime))
        			{
        				UpEndTime = UpStartTime + PaddedDownTime;
        			}
                
        			// Set before the query, so a query that throws still yields a result marked
        			// complete.
        			bCallAnalysisComplete = true;
                
        			// Now Retrieve all records corresponding to this call 
        			try{
        				// End time comes before start time in this argument list, as in every
        				// getCallRecords call here. The ingress ref and protocol pick this leg's
        				// records on the server named by the analyzed record.
        				List<CallRecord> callRecords = crsUtils.getCallRecords(
        						callRecord.getCallRecordServerHostname(),
        						productType,
        						Constants.CallQueryType.INCOMING_CALLS,
        						null, 
        						null,
        						UpEndTime, UpStartTime, 
        						upprotType, 
        						upcallRef);
                 
        				// Only records absent from the display list are appended, in the order the
        				// utility returns them.
        				if(callRecords != null && callRecords.size() != 0)
        				{    						
        					List<CallRecord> recordList = CallAnalyzerUtils.removeAll(callRecords, displayCallRecordList);
        					for(int i=0;i<recordList.size(); i++)
        					{
        						displayCallRecordList.add(recordList.get(i));
        					}
        				}
        			}
        			catch(Exception e)
        			{
        				// Any exception from the query is logged at info level and dropped. The
        				// result is then built from the leg values already set.
        				log.info("Exiting getCallRecords with exception" + e);
        			}
        		} 
        		else if (downcallRef != null && downcallRef.length() > 0 && downprotType != null) //Entering downcall
        		{
        			// Only the downstream pair is replaced here. The upstream times keep their
        			// values from earlier calls.
        			DownStartTime = callRecord.getOriginatingTime();
        			DownEndTime = callRecord.getDisconnectTime();
             
        			ConnectTime = callRecord.getConnectTime();
        	        	
        			// The same padding rule applies as for the upstream leg.
        			if(needsPadding(DownStartTime, DownEndTime))
        			{
        				DownEndTime = DownStartTime + PaddedDownTime;
        			}
        	        	
        			bCallAnalysisComplete = true;
        	        	
        			// Now Retrieve all records corresponding to this call 
        			try{
        				// Mirrors the upstream query, using OUTGOING_CALLS with the egress ref and
        				// protocol.
        				List<CallRecord> callRecords = crsUtils.getCallRecords(
        						callRecord.getCallRecordServerHostname(),
        						productType,
        						Constants.CallQueryType.OUTGOING_CALLS,
        						null, 
        						null,
        						DownEndTime, 
        						DownStartTime, 
        						downprotType, 
        						downcallRef);
                 	
        				if(callRecords != null && callRecords.size() != 0)
        				{    						
        					List<CallRecord> recordList = CallAnalyzerUtils.removeAll(callRecords, displayCallRecordList);
        					for(int i=0;i<recordList.size(); i++)
        					{
        						displayCallRecordList.add(recordList.get(i));
        					}	
        				}
        			}
        			catch(Exception e)
        			{
        				log.info("Exiting getCallRecords with exception" + e);      		
        			}
        		}
        		else // neither up nor down call ref found
        		{
        			// All the refs and protocols are cleared. The times from earlier calls are kept.
        			bCallAnalysisComplete = true;
        			upcallRef = null;
        			upprotType = null;
        			downcallRef = null;
        			downprotType = null;
        		}
                
        		log.info("The value of upcallRef is " + upcallRef + " upprotType "+ upprotType + 
                			" downCallRef is "+ downcallRef + " downprotType "+ downprotType + 
                			" ServerFound " + bServerfound + " bCallAnalysisComplete " + bCallAnalysisComplete + 
                			" UpStartTime " + UpStartTime + " UpEndTime " +  UpEndTime + " DownStartTime "+ DownStartTime +
                			" DownEndTime " + DownEndTime + " ConnectTime "+ ConnectTime);	
                // bServerfound is not assigned anywhere on this path. It is true unless a
                // single-direction call on this instance last set it false.
                CallAnalysisResultImpl sysAnalysisResult =
                        new CallAnalysisResultImpl(
                            upprotType, //ingressProtocalType
                            upcallRef,
                            downprotType, //egressProtocal type
                            downcallRef,
                            UpStartTime, //upStartTime
                            UpEndTime, //upEndTime
                            DownStartTime, //downStartTime
                            DownEndTime, // downEndLeg time
                            bServerfound, //bServerfound
                            bCallAnalysisComplete
                        );
            
                log.info("Exiting AnalyzeCallforUpDownStream with displayCallRecordList size is" + displayCallRecordList.size());
                return sysAnalysisResult;
        	}
    	}
    	else
        {
    		// Reached only when the cache held nothing before this call and this call's list is
    		// null or empty. The leg values from earlier calls are reported unchanged.
    		bServerfound = true;
            bCallAnalysisComplete = true;
            
            log.info("AnalyzeCallforUpDownStream(): analyzeCallRecordCacheList is null or empty");
            log.info("The value of upcallRef is " + upcallRef + " upprotType "+ upprotType + 
            		" downCallRef is "+ downcallRef + " downprotType "+ downprotType + 
            		" ServerFound " + bServerfound + " bCallAnalysisComplete " + bCallAnalysisComplete + 
            		" UpStartTime " + UpStartTime + " UpEndTime " +  UpEndTime + " DownStartTime "+ DownStartTime +
            		" DownEndTime " + DownEndTime);
            CallAnalysisResultImpl analysisResult =
                    new CallAnalysisResultImpl(
                        upprotType, //ingressProtocalType
                        upcallRef,
                        downprotType, //egressProtocal type
                        downcallRef,
                        ConnectTime, //upStartTime
                        UpEndTime, //upEndTime
                        DownStartTime, //downStartTime
                        DownEndTime, // downEndLeg time
                        bServerfound, //bServerfound
                        bCallAnalysisComplete
                    );

            return analysisResult; //when cacheList is null or empty
        }
    }
    
    /**
     * Call Analyzer for a given call record to find down stream only
     */
    public CallAnalysisResult AnalyzeCallforDownStream 
    (
    	List<CallRecord> analyzeCallRecordList,	
    	List<CallRecord> displayCallRecordList
    )throws SystemCallTrackException
    {
    	CallRecord callRecord = null; 
    	// The first record that has an egress ref fixes the reported downstream ref and start
    	// time. These locals remember that record while the later records are scanned.
    	Long FirstDownStartTime = null;
    	String FirstdowncallRef = null;
    	
        Long ConnectTime = null;
       
        // Every leg field is cleared on entry, so no leg value from an earlier call reaches this
        // result. The two flags are not reset.
        upprotType = null;
        downprotType = null;
        UpStartTime = null;
        UpEndTime = null;
        DownStartTime = null;
        DownEndTime = null;
        upcallRef = null;
        downcallRef = null;
        List<CallRecord> recordList = null;
        Constants.ProductType destProductType = null;
    	
    	log.info("Entering AnalyzeCallforDownStream");
    	 
    	// The single-direction methods overwrite the cache rather than merge into it. A later
    	// combined call therefore starts its merge from the difference list set a few lines below.
    	this.analyzeCallRecordCacheList = analyzeCallRecordList;      

    	// A missing display list is thrown here as a NullPointerException, whereas the combined
    	// method returns null for it.
    	if(displayCallRecordList == null)
    	{
    		log.severe("analyzeCallforUpStream(): No call records in display list");
    		throw new NullPointerException("No call records to display");
    	}
        
    	log.info("displayCallRecordList size is " + displayCallRecordList.size() + 
    			" analyzeCallRecordList size is " + analyzeCallRecordList.size());
    	//find the diff list from analyzeCallRecordList and displayCallRecordList
    	this.analyzeCallRecordCacheList = CallAnalyzerUtils.removeAll(analyzeCallRecordList, displayCallRecordList);
    	
    	// Nothing new to show, so the server-found flag is cleared. Every leg field was reset on
    	// entry and no first start time exists yet, so the result carries only nulls and the two
    	// flags.
    	if(this.analyzeCallRecordCacheList == null || this.analyzeCallRecordCacheList.size() == 0)
    	{
    		bServerfound = false;
        	bCallAnalysisComplete = true;
        	  		
        	log.info("analyzeCallforUpStream(): analyzeCallRecordCacheList is null or empty");
        	log.info("The value of upcallRef is " + upcallRef + " upprotType "+ upprotType + 
            		" downCallRef is "+ downcallRef + " downprotType "+ downprotType + 
            		" ServerFound " + bServerfound + " bCallAnalysisComplete " + bCallAnalysisComplete + 
            		" UpStartTime " + UpStartTime + " UpEndTime " +  UpEndTime + " DownStartTime "+ DownStartTime +
            		" DownEndTime " + DownEndTime);
        	CallAnalysisResultImpl analysisResult =
                new CallAnalysisResultImpl(
                    upprotType, //ingressProtocalType
                    upcallRef,
                    downprotType, //egressProtocal type
                    downcallRef,
                    UpStartTime, //upStartTime
                    UpEndTime, //upEndTime
                    FirstDownStartTime, //downStartTime
                    DownEndTime, // downEndLeg time
                    bServerfound, //bServerfound
                    bCallAnalysisComplete
                );

            return analysisResult; //as there is no record in cache

    	}
    	
    	log.info("analyzeCallRecordCacheList size is " + this.analyzeCallRecordCacheList.size());
    	// sortCallRecords sets the order in which records are scanned, and so decides which record
    	// counts as first below.
    	List<CallRecord> analyzeCallRecordContainer =
    			CallAnalyzerUtils.sortCallRecords(this.analyzeCallRecordCacheList);
    	
    	log.info("analyzeCallRecordContainer size is " + analyzeCallRecordContainer.size());
    	
    		// Example: egress refs A, A, B in sorted order give a downstream ref of A, the start
    		// time of the first A and the end time of the second A. B only resets the ref back to
    		// A, while the protocol is still read from B.
    		boolean firstrecord = true;
    		for(Iterator<CallRecord> it = analyzeCallRecordContainer.iterator(); it.hasNext();)
			{
    			callRecord = it.next();
    			// Overwritten on each pass, so the last scanned record's product type drives the
    			// start/stop sorting after the loop.
    			destProductType = callRecord.getProductType(); //save the product type
    			
    			downcallRef = callRecord.getEgressCallRef();
    			downprotType = callRecord.getEgressProtocolType();
    			
    			log.info("downcallRef is " + downcallRef + "downprotType is " +downprotType);
    			
    			if(downcallRef != null && downcallRef.length() > 0 && downprotType != null)
    			{
    				if(firstrecord == false && (downcallRef.equals(FirstdowncallRef) == false))
    				{
    					downcallRef = FirstdowncallRef; //return the first record  				
    				}
    				else //first record or same ref as the first record
    				{
    					// While the loop runs, this follows the latest record that matches the
    					// first ref. It is replaced by the first record's start time after the
    					// loop.
    					DownStartTime = callRecord.getOriginatingTime();
    					if(firstrecord == true)
    					{
    						FirstDownStartTime = DownStartTime;
    						FirstdowncallRef = downcallRef;
    						firstrecord = false;
    					}
        	                    
    					ConnectTime = callRecord.getConnectTime();
           					
    					DownEndTime = callRecord.getDisconnectTime();
                   
    					if(needsPadding(DownStartTime, DownEndTime))
    					{
    						log.info("DownEndTime is " + DownEndTime + " DownStartTime "+ DownStartTime);
    						// Example: a start of 50,000 with an end of 50,000 becomes an end of
    						// 7,250,000.
    						DownEndTime = DownStartTime + PaddedDownTime;
    					}
                   
    					log.info("ConnectTime is " + ConnectTime + "DownEndTime is " + DownEndTime + 
    							" DownStartTime " + DownStartTime);  
    				}
                      
    				bServerfound = true;
    				bCallAnalysisComplete = true;
    			}
    			else
    			{
    				// A record without an egress ref clears every ref and protocol, including a
    				// ref taken from an earlier record. That ref comes back only if a later record
    				// has an egress ref, since any such record sets it again or resets it to the
    				// first ref.
    				log.info("No incoming call ref info, Call Analysis complete");
    				bCallAnalysisComplete = true;
    				bServerfound = true;
    	  	        upcallRef = null;
    	  	        upprotType = null;
    	  	        downcallRef = null;
    	  	        downprotType = null;
    			}
    			
                // Every scanned record is displayed, whether or not it has an egress ref.
                displayCallRecordList.add(callRecord);
			}
        	
        	log.info("DisplayCallRecordList size is" + displayCallRecordList.size());
        	
        	// Now Retrieve all records corresponding to this call 
        	
        	try{        		
        		// Each loop pass sets the flag to true, so once any record has been scanned this
        		// query is skipped.
        		if(bCallAnalysisComplete == false)
        		{
        			recordList = crsUtils.getCallRecords(
        					callRecord.getCallRecordServerHostname(),
        					productType,
        					Constants.CallQueryType.OUTGOING_CALLS,
        					null, 
        					null,
        					DownEndTime, DownStartTime, downprotType, downcallRef);
        			if(recordList != null && recordList.size() != 0)
        			{    	        	
        				List<CallRecord> records = CallAnalyzerUtils.removeAll(recordList, displayCallRecordList);
        				for(int i=0;i<records.size(); i++)
        				{
        					displayCallRecordList.add(records.get(i));
        				}
        			}	
        		}
        	}
        	catch(Exception e)
        	{
        		log.info("Exiting getCallRecords with exception" + e);      		
        	}
        	
        	// Null only when no record was scanned or the last record had no product type. In that
        	// case the display list keeps its current order.
        	if(destProductType != null)
        	{
        		// The filtered list is taken before the display list is cleared, then copied back
        		// into the caller's list object, so the caller sees the new order through its own
        		// reference.
        		List<CallRecord> filteredList = CallAnalyzerUtils.SortStartStopRecord(displayCallRecordList,
        				destProductType);
            	log.info("analyzeCallRecordFilteredList size after call analysis is " + filteredList.size());  
            	
            	//reassign the filtered records to display and send to client side
            	displayCallRecordList.clear();
            	for(CallRecord callRec:filteredList)
            	{
            		displayCallRecordList.add(callRec);
            	}
        	}
           
            // This overrides the time from the last matching record. It stays null if no record
            // had an egress ref.
            DownStartTime = FirstDownStartTime; //start time of the first record
        
        log.info("The value of upcallRef is " + upcallRef + " upprotType "+ upprotType + 
        		" downCallRef is "+ downcallRef + " downprotType "+ downprotType + 
        		" ServerFound " + bServerfound + " bCallAnalysisComplete " + bCallAnalysisComplete + 
        		" UpStartTime " + UpStartTime + " UpEndTime " +  UpEndTime + " DownStartTime "+ DownStartTime +
        		" DownEndTime " + DownEndTime + " ConnectTime "+ ConnectTime);
        CallAnalysisResultImpl analysisResult =
                new CallAnalysisResultImpl(
                    upprotType, //ingressProtocalType
                    upcallRef,
                    downprotType, //egressProtocal type
                    downcallRef,
                    UpStartTime, //upStartTime
                    UpEndTime, //upEndTime
                    DownStartTime, //downStartTime
                    DownEndTime, // downEndLeg time
                    bServerfound, //bServerfound
                    bCallAnalysisComplete
                );

        log.info("Exiting AnalyzeCallforDownStream with displayCallRecordList size is" + displayCallRecordList.size());
        return analysisResult;
    	
    }
        
    /**
     * Call Analyzer for a given call record to find up stream only
     */
    public CallAnalysisResult AnalyzeCallforUpStream 
    (
    	List<CallRecord> analyzeCallRecordList,	
    	List<CallRecord> displayCallRecordList
    )throws SystemCallTrackException
    {
    	CallRecord callRecord = null; 
    	Long FirstUpStartTime = null;
    	String FirstupcallRef = null;
    	
        Long ConnectTime = null;
        
        // Same reset as in the downstream method. The downstream fields are never set afterwards,
        // so they stay null in this result.
        upprotType = null;
        downprotType = null;
        UpStartTime = null;
        UpEndTime = null;
        DownStartTime = null;
        DownEndTime = null;
        upcallRef = null;
        downcallRef = null;
        List<CallRecord> analyzeCallRecordFilteredList = null;  
        Constants.ProductType destProductType = null;
        
    	log.info("Entering AnalyzeCallforUpStream");
    	 
    	this.analyzeCallRecordCacheList = analyzeCallRecordList;      

    	// Same handling as in the downstream method: the error is thrown, not returned as null.
    	if(displayCallRecordList == null)
    	{
    		log.severe("analyzeCallforDownStream(): No call records in display list");
    		throw new NullPointerException("No call records to display");
    	}
        
    	log.info("displayCallRecordList size is " + displayCallRecordList.size() + 
    			" analyzeCallRecordList size is " + analyzeCallRecordList.size());
    	//find the diff list from analyzeCallRecordList and displayCallRecordList
    	this.analyzeCallRecordCacheList = CallAnalyzerUtils.removeAll(analyzeCallRecordList, displayCallRecordList);
    	
    	// Same empty case as the downstream method: the result carries nulls, with server-found
    	// false and complete true.
    	if(this.analyzeCallRecordCacheList == null || this.analyzeCallRecordCacheList.size() == 0)
    	{
    		bServerfound = false;
        	bCallAnalysisComplete = true;
        	  		
        	log.info("analyzeCallforDownStream(): analyzeCallRecordCacheList is null or empty");
        	log.info("The value of upcallRef is " + upcallRef + " upprotType "+ upprotType + 
            		" downCallRef is "+ downcallRef + " downprotType "+ downprotType + 
            		" ServerFound " + bServerfound + " bCallAnalysisComplete " + bCallAnalysisComplete + 
            		" UpStartTime " + FirstUpStartTime + " UpEndTime " +  UpEndTime + " DownStartTime "+ DownStartTime +
            		" DownEndTime " + DownEndTime);
        	CallAnalysisResultImpl analysisResult =
                new CallAnalysisResultImpl(
                    upprotType, //ingressProtocalType
                    upcallRef,
                    downprotType, //egressProtocal type
                    downcallRef,
                    FirstUpStartTime, //upStartTime
                    UpEndTime, //upEndTime
                    DownStartTime, //downStartTime
                    DownEndTime, // downEndLeg time
                    bServerfound, //bServerfound
                    bCallAnalysisComplete
                );

        	return analysisResult; //as there is no record in cache

    	}
    	
    	log.info("analyzeCallRecordCacheList size is " + this.analyzeCallRecordCacheList.size());
    	List<CallRecord> analyzeCallRecordContainer =
    			CallAnalyzerUtils.sortCallRecords(this.analyzeCallRecordCacheList);
    	
    	log.info("analyzeCallRecordContainer size is " + analyzeCallRecordContainer.size());
    	
    	boolean firstrecord = true;
    		// Mirrors the downstream scan on the ingress side. The first record with an ingress
    		// ref fixes the reported ref and start time, and a later differing ref is reset to it.
    		// The end time comes from the last record that matches that ref.
    		for(Iterator<CallRecord> it = analyzeCallRecordContainer.iterator(); it.hasNext();)
			{
    			callRecord = it.next();
    			destProductType = callRecord.getProductType(); //save the product type
    			
    			upcallRef = callRecord.getIngressCallRef();
    			upprotType = callRecord.getIngressProtocolType();
    			
    			// Unlike the downstream scan, ConnectTime is read for every record, with or
    			// without a ref. It is only logged.
    			ConnectTime = callRecord.getConnectTime();
    			log.info("Getting upcallRef and ConnectTime" + upcallRef + ConnectTime);
    			
    			if(upcallRef != null && upcallRef.length() > 0 && upprotType != null)
    			{
    				if(firstrecord == false && (upcallRef.equals(FirstupcallRef) == false))
    				{
    					upcallRef = FirstupcallRef; //return the first record   				
    				}
    				else //first record or same ref as the first record
    				{
    					UpStartTime = callRecord.getOriginatingTime();
    					if(firstrecord == true)
    					{
    						FirstUpStartTime = UpStartTime;
    						FirstupcallRef = upcallRef;
    						firstrecord = false;
    					}
           					
    					UpEndTime = callRecord.getDisconnectTime();
                   
    					if(needsPadding(UpStartTime, UpEndTime))
    					{
    						UpEndTime = UpStartTime + PaddedDownTime;
    					}
    				}
    				bServerfound = true;
    				bCallAnalysisComplete = true;
    			}
    			else
    			{
    				// Only the ingress ref and protocol are cleared here. The downstream ones are
    				// still null from the reset on entry.
    				log.info("No Outcoming call ref info, Call Analysis complete");
    				bCallAnalysisComplete = true;
    				bServerfound = true;
    				upcallRef = null;
    	        	upprotType = null;
    			}
    			      
                // Every scanned record is displayed, whether or not it has an ingress ref.
                displayCallRecordList.add(callRecord);    			
			}
    		
    		log.info("displayCallRecordList size after call analysis is " + displayCallRecordList.size());
    		// Now Retrieve all records corresponding to this call 
        	
        	try{        		
        		// Skipped whenever the loop has run at least once, since each pass sets the flag.
        		if(bCallAnalysisComplete == false)
        		{
        			List<CallRecord> callRecords = crsUtils.getCallRecords(
        			callRecord.getCallRecordServerHostname(),
        			productType,
        			Constants.CallQueryType.INCOMING_CALLS,
        			null, 
        			null,
        			UpEndTime, UpStartTime, upprotType, upcallRef);
        			if(callRecords != null && callRecords.size() != 0)
        			{  	        	
        				List<CallRecord> records = CallAnalyzerUtils.removeAll(callRecords, displayCallRecordList);
        				for(int j=0;j<records.size(); j++)
        				{
        					displayCallRecordList.add(records.get(j));
        				}
        			}
        		}
        	}
        	catch(Exception e)
        	{
        		log.info("Exiting getCallRecords with exception" + e);      		
        	}
        	
        	if(destProductType != null)//sort the start/stop records
        	{
        		// As in the downstream method, the last scanned record's product type selects the
        		// start/stop sorting, and the caller's list is refilled in place.
        		analyzeCallRecordFilteredList = CallAnalyzerUtils.SortStartStopRecord(displayCallRecordList,
        				destProductType);
        	
        		log.info("analyzeCallRecordFilteredList size after call analysis is " + analyzeCallRecordFilteredList.size());  
        	
        		//reassign the filtered records to the display list
        		displayCallRecordList.clear();
        		for(CallRecord callRec:analyzeCallRecordFilteredList)
        		{
        			displayCallRecordList.add(callRec);
        		}
        	}
        	
        	//restore the start time of the first record
        	UpStartTime = FirstUpStartTime;
        	
        	// Built after the first start time is restored, so the reported upstream start belongs
        	// to the first matching record and is null if none had an ingress ref.
        	CallAnalysisResultImpl analysisResult =
                    new CallAnalysisResultImpl(
                        upprotType, //ingressProtocalType
                        upcallRef,
                        downprotType, //egressProtocal type
                        downcallRef,
                        UpStartTime, //upStartTime
                        UpEndTime, //upEndTime
                        DownStartTime, //downStartTime
                        DownEndTime, // downEndLeg time
                        bServerfound, //bServerfound
                        bCallAnalysisComplete
                    );
        	log.info("The value of upcallRef is " + upcallRef + " upprotType "+ upprotType + 
            		" downCallRef is "+ downcallRef + " downprotType "+ downprotType + 
            		" ServerFound " + bServerfound + " bCallAnalysisComplete " + bCallAnalysisComplete + 
            		" UpStartTime " + UpStartTime + " UpEndTime " +  UpEndTime + " DownStartTime "+ DownStartTime +
            		" DownEndTime " + DownEndTime + " ConnectTime "+ ConnectTime);

        	log.info("Exiting AnalyzeCallforDownStream with displayCallRecordList size is" + displayCallRecordList.size());
        	return analysisResult;
    }

    /**
     * A leg with a start time is padded when its end time is missing or equals the start time.
     */
    private static boolean needsPadding(Long startTime, Long endTime) {
        // Example: a start of 5,000 with an end of 5,000 or null gives true. A null start gives
        // false whatever the end, so the end time is then kept as read, even when it is null.
        return startTime != null && (endTime == null || startTime.equals(endTime));
    }
}

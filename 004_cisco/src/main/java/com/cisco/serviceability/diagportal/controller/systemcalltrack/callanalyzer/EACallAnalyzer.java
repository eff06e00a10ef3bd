/*
 * Traces a call across call-record servers by following each record's ingress and egress call
 * references to the neighbouring legs, building the list of records to display and a
 * CallAnalysisResult that describes the next hop. analyzeCall dispatches on direction. The
 * combined path merges incoming records into a cached list and drops those already displayed. It
 * then takes the first remaining record and queries that record's server through
 * CallRecordServerUtils: once for outgoing calls that match the ingress reference, and once for
 * incoming calls that match the egress reference. The query results go to the one-directional
 * analyzers, which append records to the shared display list and re-sort it in place. Instance
 * fields carry the cache, the last references and time windows, and the two status flags between
 * calls, so each result depends on earlier calls on the same instance.
 */
package com.cisco.serviceability.diagportal.controller.systemcalltrack.callanalyzer;

import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallAnalysisResult;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallAnalysisResultImpl;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallAnalyzer;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallRecordServerUtils;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants.DirectionType;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.SystemCallTrackException;
import com.cisco.serviceability.diagportal.deviceservices.CallRecord;
import com.cisco.serviceability.diagportal.deviceservices.Constants;
import com.cisco.serviceability.diagportal.deviceservices.Constants.CallProtocolType;
import com.cisco.serviceability.diagportal.deviceservices.Constants.CallQueryType;
import com.cisco.serviceability.diagportal.deviceservices.Constants.ProductType;

import java.util.Iterator;
import java.util.List;

/**
 * Every analyze method reads and writes the instance fields without synchronization, and the
 * one-directional analyzers are also called from inside AnalyzeCallforUpDownStream.
 */
public class EACallAnalyzer extends AbstractCallAnalyzer implements
		CallAnalyzer {

	/**
	 * Padding in milliseconds added when a record has no disconnect time, or has a disconnect time
	 * equal to its originating time. For example, a start of 5000 gives an end of 65000.
	 */
	private long PaddedDownTime=60*1000;//Default value of 1 min
	
	/**
	 * Holds records merged across AnalyzeCallforUpDownStream calls. The one-directional analyzers
	 * overwrite it with their own input, so it may end up referring to a list owned by a caller.
	 */
	private List<CallRecord> analyzeCallRecordCacheList = null;
	
	/**
	 * Both flags are passed into every result. The one-directional analyzers set them as fields,
	 * so a nested call can change what the outer AnalyzeCallforUpDownStream later reports.
	 */
	private boolean bCallAnalysisComplete = false;
	private boolean bServerfound = true;

	/**
	 * Protocol types of the last record analysed by AnalyzeCallforUpDownStream. They persist
	 * between calls and are reported even by its early-return paths.
	 */
	private Constants.CallProtocolType upprotType = null;
	private Constants.CallProtocolType downprotType = null;
	
	/**
	 * Padded time windows of the last analysed record. They survive between calls, so an early
	 * return reports the values from a previous call.
	 */
	private Long UpStartTime = null;
	private Long UpEndTime = null;
	private Long DownStartTime = null;
	private Long DownEndTime = null;

	/**
	 * Call references read from the last analysed record. The else branch for a missing egress
	 * reference resets them to null.
	 */
	private String upcallRef = null;
	private String downcallRef = null;

	private CallRecordServerUtils crsUtils = null;

	/**
	 * Creates the CallRecordServerUtils instance used for every server query this analyzer makes.
	 */
	public EACallAnalyzer(ProductType productType) {
		super(productType);
		crsUtils = new CallRecordServerUtils();
	}

	/**
	 * Returns null when direction matches none of the three cases, which includes a null
	 * direction.
	 */
	@Override
	public CallAnalysisResult analyzeCall(DirectionType direction,
			List<CallRecord> analyzeCallRecordCacheList,
			List<CallRecord> displayCallRecordList)
			throws SystemCallTrackException {
		log.info("Calling analyzeCall ");

		CallAnalysisResult callAnalysisResult = null;

		if (direction == DirectionType.BOTH) {
			callAnalysisResult = AnalyzeCallforUpDownStream(
					analyzeCallRecordCacheList, displayCallRecordList);
		} else if (direction == DirectionType.UPSTREAM) {
			callAnalysisResult = AnalyzeCallforUpStream(analyzeCallRecordCacheList, displayCallRecordList);
		} else if (direction == DirectionType.DOWNSTREAM) {
			callAnalysisResult = AnalyzeCallforDownStream(analyzeCallRecordCacheList, displayCallRecordList);
		}

		return callAnalysisResult;
	}

	/**
	 * Follows only the first new record that has not yet been displayed. It queries that record's
	 * server for both neighbouring legs and reports the record's references and padded windows.
	 * Returns null if displayCallRecordList is null.
	 */
	public CallAnalysisResult AnalyzeCallforUpDownStream(
			List<CallRecord> analyzeCallRecordCacheList,
			List<CallRecord> displayCallRecordList)
			throws SystemCallTrackException {

		//initialization
		CallRecord tmpRecord = null;
		Long upStartTime =null;
		Long connectTime = null;
		List<CallRecord> analyzeCallRecordContainer = null;

		
		log.info("Entering AnalyzeCallforUpDownStream");

		
		// When the cache is empty, the caller's list itself is stored rather than a copy, so the
		// removeAll below also shrinks the cache. Otherwise incoming records are appended unless
		// contains finds an equal one, which keeps duplicates out of the cache.
		if(this.analyzeCallRecordCacheList == null || this.analyzeCallRecordCacheList.size()==0)
			this.analyzeCallRecordCacheList = analyzeCallRecordCacheList;
		else
		{
			//Need to add the new records for future analysis
			Iterator <CallRecord> crit = analyzeCallRecordCacheList.iterator();
			while(crit.hasNext()){
				CallRecord record = crit.next();
				if(!this.analyzeCallRecordCacheList.contains(record))
				{
					this.analyzeCallRecordCacheList.add(record);
				}
			}
		}
		
		// Reached only when both the cache and the incoming list are null or empty. The result
		// reports no server found, together with whatever references and end times the fields
		// still hold from earlier calls.
		if ((this.analyzeCallRecordCacheList == null) || (this.analyzeCallRecordCacheList.size() ==0))
		{
			this.bServerfound = false;
			this.bCallAnalysisComplete   = true;
			log.info("AnalyzeCallforUpDownStream(): analyzeCallRecordCacheList is null or empty");
			log.info("The value of upcallRef is " + upcallRef + " upprotType "
					+ upprotType + " downCallRef is " + downcallRef + " downprotType "
					+ downprotType + " ServerFound " + bServerfound
					+ " bCallAnalysisComplete " + bCallAnalysisComplete
					+ " UpStartTime " + UpStartTime
					+ " UpEndTime " + UpEndTime + " DownStartTime " + DownStartTime
					+ " DownEndTime " + DownEndTime);
			return new CallAnalysisResultImpl(upprotType, upcallRef,
					downprotType, downcallRef, upStartTime, UpEndTime,
					DownStartTime, DownEndTime, bServerfound,
					bCallAnalysisComplete);
		} //no record to analyze
		else
		{
			// The cache held earlier records but this call brought none. The result repeats the
			// stored references with bServerfound set to true.
			if ((analyzeCallRecordCacheList == null) || (analyzeCallRecordCacheList.size() ==0))
			{
				this.bServerfound = true;
				this.bCallAnalysisComplete   = true;
				log.info("The value of upcallRef is " + upcallRef + " upprotType "
						+ upprotType + " downCallRef is " + downcallRef + " downprotType "
						+ downprotType + " ServerFound " + bServerfound
						+ " bCallAnalysisComplete " + bCallAnalysisComplete
						+ " UpStartTime " + UpStartTime
						+ " UpEndTime " + UpEndTime + " DownStartTime " + DownStartTime
						+ " DownEndTime " + DownEndTime);
				CallAnalysisResult callAnalysisResult = new CallAnalysisResultImpl(upprotType, upcallRef,
						downprotType, downcallRef, upStartTime, UpEndTime,
						DownStartTime, DownEndTime, bServerfound,
						bCallAnalysisComplete);
				log.info("Exiting AnalyzeCallforUpDownStream as there is no new record to analyze");
				return callAnalysisResult;
			} //no record to analyze
			
			// Unlike the one-directional analyzers, which throw on a null display list, this path
			// logs the problem and returns null.
			if(displayCallRecordList == null){
				log.severe("Error encountered, displayCallRecordList is null.");
				return null;
			}
			
			log.info("analyzeCallRecordList size is " + analyzeCallRecordCacheList.size() +
					"displayCallRecordList size is" + displayCallRecordList.size());
			
			// Mutates the caller's list in place. Records already shown are dropped, which stops
			// the same record from being followed again on a later call.
			analyzeCallRecordCacheList.removeAll(displayCallRecordList); //Remove all records present in display list

			analyzeCallRecordContainer = analyzeCallRecordCacheList;
			log.info("analyzeCallRecordContainer size is " + analyzeCallRecordContainer.size());

			// Every new record was already on display, so nothing is left to follow and the result
			// reports no server found.
			if((analyzeCallRecordCacheList == null) || (analyzeCallRecordCacheList.size() ==0))
			{
				this.bCallAnalysisComplete = true;
				this.bServerfound = false;
				log.info("The value of upcallRef is " + upcallRef + " upprotType "
						+ upprotType + " downCallRef is " + downcallRef
						+ " downprotType " + downprotType + " ServerFound "
						+ bServerfound + " bCallAnalysisComplete "
						+ bCallAnalysisComplete + " UpStartTime " + UpStartTime
						+ " UpEndTime " + UpEndTime + " DownStartTime "
						+ DownStartTime + " DownEndTime " + DownEndTime);
				CallAnalysisResult callAnalysisResult = new CallAnalysisResultImpl(upprotType, upcallRef,
						downprotType, downcallRef, upStartTime, UpEndTime,
						DownStartTime, DownEndTime, bServerfound,
						bCallAnalysisComplete);
				log.info("Exiting AnalyzeCallforUpDownStream as there is no new record to analyze");
				return callAnalysisResult;
			}
			
			//***Analysing only the first record***
			tmpRecord = analyzeCallRecordContainer.get(0);
			// The other remaining records are neither displayed nor queried by this call. They
			// stay in the list for a later call.
			upcallRef = tmpRecord.getIngressCallRef();
			upprotType = tmpRecord.getIngressProtocolType();
			downcallRef = tmpRecord.getEgressCallRef();
			downprotType = tmpRecord.getEgressProtocolType();

			// Added before the queries so the nested analyzers receive this record in the display
			// list they append to and sort.
			displayCallRecordList.add(tmpRecord);
			
			//Upstream Analysis
			if(upcallRef != null && upcallRef.length() >0 && upprotType != null)
			{
					//Initialize all the parameter from the tmpRecord
					UpStartTime = tmpRecord.getOriginatingTime();
					UpEndTime = tmpRecord.getDisconnectTime();
					connectTime = tmpRecord.getConnectTime();
				
				//Fix for Absence of Disconnect Time
				if(UpEndTime == null && UpStartTime != null)
				{
					// Example: an originating time of 10000 with no disconnect time gives
					// UpEndTime 70000. The same padding applies when the disconnect time equals
					// the originating time, so the window is not zero-length in either case.
					UpEndTime = UpStartTime + PaddedDownTime;
				}
				else if(UpStartTime != null && UpStartTime.equals(UpEndTime))
				{
					UpEndTime = UpStartTime + PaddedDownTime;
				}

				
				// Marked incomplete while this leg is queried. Only a nested analyzer call or the
				// else branch further down sets it true again.
				bCallAnalysisComplete = false;
				
				//Now get Call Records for the upstream cleg
				try
				{
					// Asks the first record's own server for outgoing calls that carry the ingress
					// reference within the padded upstream window. Caller and called IDs are
					// passed as null.
					List <CallRecord> newRecords = crsUtils.getCallRecords(tmpRecord.getCallRecordServerHostname(),
						productType,
						CallQueryType.OUTGOING_CALLS,
						null, //CallerID
						null, //CalledID, 
						UpEndTime,
						UpStartTime,
						upprotType,
						upcallRef);
							
					//process new records
					if(newRecords != null  && newRecords.size() !=0)
					{
						// The nested analyzer appends what it finds to displayCallRecordList and
						// replaces this.analyzeCallRecordCacheList with its own input.
						this.AnalyzeCallforUpStream(newRecords,displayCallRecordList);
					}
				}
				catch(Exception e)
				{
					// A query failure of any kind is logged at info level and swallowed, so the
					// result is still built from the first record alone.
					log.info("Exiting getCallRecords with exception" + e);
				}
			}
				
			if(downcallRef != null && downcallRef.length() >0 && downprotType != null)
			{
					//Initialize all the parameter from the tmpRecord
					DownStartTime = tmpRecord.getOriginatingTime();
					DownEndTime = tmpRecord.getDisconnectTime();
					connectTime = tmpRecord.getConnectTime();
				
				//Fix for Absence of Disconnect Time
				if(DownEndTime == null && DownStartTime != null)
				{
					// Same padding as the upstream side. For example, a start of 20000 with a
					// missing end gives DownEndTime 80000.
					DownEndTime = DownStartTime + PaddedDownTime;
				}
				else if(DownStartTime != null && DownStartTime.equals(DownEndTime))
				{
					DownEndTime = DownStartTime + PaddedDownTime;
				}
				
				//Now get Call Records for the downstream cleg
				bCallAnalysisComplete = false;

				try
				{
					// Asks for incoming calls that carry the egress reference within the padded
					// downstream window.
					List <CallRecord> newRecords = crsUtils.getCallRecords(tmpRecord.getCallRecordServerHostname(),
						productType,
						CallQueryType.INCOMING_CALLS,
						null, //CallerID
						null, //CalledID, 
						DownEndTime,
						DownStartTime,
						downprotType,
						downcallRef);
							
					//process new records
					if(newRecords != null && newRecords.size() !=0)
					{
						this.AnalyzeCallforDownStream(newRecords,displayCallRecordList);
					}
				}
				catch(Exception e)
				{
					log.info("Exiting getCallRecords with exception" + e);
				}
			}
			else
			{
				// Taken whenever the egress side lacks a reference or protocol, even if the
				// upstream query above ran. It clears all four reference fields, so the result
				// names no further hop in either direction.
				bCallAnalysisComplete = true;
				upcallRef = null;
				upprotType = null;
				downcallRef = null;
				downprotType = null;
			}
				
				// Set after the nested calls, so it overrides any false value they stored in the
				// field.
				this.bServerfound = true;
				
				log.info("The value of upcallRef is " + upcallRef + " upprotType "
						+ upprotType + " downCallRef is " + downcallRef
						+ " downprotType " + downprotType + " ServerFound "
						+ bServerfound + "" + " bCallAnalysisComplete "
						+ bCallAnalysisComplete + " UpStartTime " + UpStartTime
						+ " UpEndTime " + UpEndTime + " DownStartTime "
						+ DownStartTime + " DownEndTime " + DownEndTime
						+ " ConnectTime " + connectTime);
				
				// Built from the fields, so the times reflect this record's padded windows.
				CallAnalysisResult callAnalysisResult = new CallAnalysisResultImpl(
						upprotType, upcallRef, downprotType, downcallRef,
						UpStartTime, UpEndTime, DownStartTime, DownEndTime,
						bServerfound, bCallAnalysisComplete);

			
			log.info("Exiting AnalyzeCallforUpDownStream with displayCallRecordList size is" + displayCallRecordList.size() );
			
			return callAnalysisResult;
		}
	}

	/**
	 * Walks records found on the upstream side and reads each one's egress leg, keeping the
	 * reference of the first usable record. It appends every record to the display list, sorts
	 * that list in place, and reports the saved start time together with the end time of the last
	 * matching record. Throws NullPointerException when displayCallRecordList is null.
	 */
	public CallAnalysisResult AnalyzeCallforUpStream(
			List<CallRecord> analyzeCallRecordCacheList,
			List<CallRecord> displayCallRecordList)
			throws SystemCallTrackException {
		//initialization
		CallRecord tmpRecord = null;
		CallProtocolType upProtType = null;
		CallProtocolType downProtType = null;
		Long upStartTime =null;
		Long upEndTime = null;
		Long downStartTime = null;
		Long downEndTime = null;
		Long connectTime = null;
		Long savedDStartTime = null;
		String upCallRef = null;
		String downCallRef = null;
		List<CallRecord> analyzeCallRecordContainer = null;
		
		boolean bFirstRecord = true;
		String saveddcallRef = null;
		
		log.info("Entering AnalyzeCallforUpStream");

		// The field is overwritten with this call's records, replacing whatever
		// AnalyzeCallforUpDownStream had merged.
		this.analyzeCallRecordCacheList = analyzeCallRecordCacheList;
		
		if(displayCallRecordList == null) 
		{
			log.severe("analyzeCallforDownStream(): No call records in display list");
			throw new NullPointerException("No call records to display");
		}
		else
		{
			log.info("displayCallRecordList size is " + displayCallRecordList.size());
		}
		
		// Replaced again by the result of CallAnalyzerUtils.removeAll over the display list.
		this.analyzeCallRecordCacheList = CallAnalyzerUtils.removeAll(analyzeCallRecordCacheList,displayCallRecordList);
		
		// The result carries all-null references and times with bServerfound set to false. The
		// sort is skipped on this path, so the display list keeps its order.
		if((this.analyzeCallRecordCacheList == null) || (this.analyzeCallRecordCacheList.size() ==0))
		{
			bServerfound = false;
			bCallAnalysisComplete   = true;
			log.info("analyzeCallforUpStream(): analyzeCallRecordCacheList is null or empty");
			log.info("The value of upcallRef is " + upCallRef + " upprotType "
					+ upProtType + " downCallRef is " + downCallRef + " downprotType "
					+ downProtType + " ServerFound " + bServerfound
					+ " bCallAnalysisComplete " + bCallAnalysisComplete
					+ " UpStartTime " + upStartTime
					+ " UpEndTime " + upEndTime + " DownStartTime " + downStartTime
					+ " DownEndTime " + downEndTime);
			return new CallAnalysisResultImpl(upProtType, upCallRef,
					downProtType, downCallRef, upStartTime, upEndTime,
					downStartTime, downEndTime, bServerfound,
					bCallAnalysisComplete);
		}
		
		log.info("analyzeCallRecordCacheList size is " + this.analyzeCallRecordCacheList.size());

		Iterator<CallRecord> crit = this.analyzeCallRecordCacheList.iterator();
		while(crit.hasNext())
		{
			tmpRecord = crit.next();
			tmpRecord.getProductType();
			
			downCallRef = tmpRecord.getEgressCallRef();
			downProtType = tmpRecord.getEgressProtocolType();

			log.info("downcallRef is " + downCallRef + "downprotType is " + downProtType);
			// A record counts as usable only with a non-empty egress reference and a protocol
			// type.
			if(downCallRef != null && downCallRef.length() >0 && downProtType != null)
			{
				// After the first usable record, a record with a different egress reference keeps
				// the saved reference and leaves the times untouched. Example: references x, y, x
				// give downCallRef x, a saved start from the first x record, and an end from the
				// third.
				if(bFirstRecord == false && (downCallRef.equals(saveddcallRef) == false))
				{
					downCallRef = saveddcallRef;
				}
				else
				{
					//Initialize all the parameter from the tmpRecord
					downStartTime = tmpRecord.getOriginatingTime();
					//For the return of Upstream record
					if(bFirstRecord)
					{
					// Captured once, from the first usable record. This value, not later starts,
					// is what the result reports.
					savedDStartTime = downStartTime;
					saveddcallRef = downCallRef;
					bFirstRecord = false;
					}
					connectTime = tmpRecord.getConnectTime();
					downEndTime = tmpRecord.getDisconnectTime();
					//Fix for Absence of Disconnect Time
					if(downEndTime == null && downStartTime != null)
					{
						log.info("DownEndTime is " + downEndTime + " DownStartTime "
								+ downStartTime);
						downEndTime = downStartTime + PaddedDownTime;
					}
					else if(downStartTime != null && downStartTime.equals(downEndTime))
					{
						log.info("DownEndTime is " + downEndTime + " DownStartTime "
								+ downStartTime);
						downEndTime = downStartTime + PaddedDownTime;
					}
					
					log.info("ConnectTime is " + connectTime + "DownEndTime is " + downEndTime
							+ " DownStartTime " + downStartTime);
				}
				bServerfound = true;
				bCallAnalysisComplete = true;
			}
			else
			{
				// A record without an egress reference clears every reference gathered so far. A
				// later usable record can set downCallRef again.
				log.info("No incoming call ref info, Call Analysis complete");
				bCallAnalysisComplete = true;
				bServerfound = true;
				upCallRef = null;
				upProtType = null;
				downCallRef = null;
				downProtType = null;
			}
				
			// Every record is displayed, whether or not its reference matched the saved one.
			displayCallRecordList.add(tmpRecord);
			
		}
		
		//Now get Call Records from CRS
		try
		{
			if(!bCallAnalysisComplete)
			{
				List <CallRecord> newRecords = crsUtils.getCallRecords(tmpRecord.getCallRecordServerHostname(),
					this.productType,
					CallQueryType.INCOMING_CALLS,
					null, //CallerID
					null, //CalledID, 
					DownEndTime,
					DownStartTime,
					downProtType,
					downCallRef);
					
				//process new records
				if(newRecords != null && newRecords.size() !=0)
				{
					this.AnalyzeCallforDownStream(newRecords,displayCallRecordList);
				}
			}
		}
		catch(Exception e)
		{
			log.info("Exiting getCallRecords with exception" + e);
		}
		
		//Sort the call Cache records
		analyzeCallRecordContainer = CallAnalyzerUtils.sortCallRecords(displayCallRecordList);
		log.info("analyzeCallRecordContainer size after sorting is " + analyzeCallRecordContainer.size());
		displayCallRecordList.clear();
		crit = analyzeCallRecordContainer.iterator();
		while(crit.hasNext())
		{
			displayCallRecordList.add(crit.next());
		}
		
		// savedDStartTime fills the seventh argument while downEndTime comes from the last
		// matching record. For example, starts 100 and 200 with ends 60100 and 300 report 100 and
		// 300.
		CallAnalysisResult callAnalysisResult = new CallAnalysisResultImpl(
				upProtType, upCallRef, downProtType, downCallRef, upStartTime,
				upEndTime, savedDStartTime, downEndTime, bServerfound,
				bCallAnalysisComplete);
		
		log.info("The value of upcallRef is " + upCallRef + " upprotType "
				+ upProtType + " downCallRef is " + downCallRef + " downprotType "
				+ downProtType + " ServerFound " + bServerfound
				+ " bCallAnalysisComplete " + bCallAnalysisComplete
				+ " UpStartTime " + savedDStartTime
				+ " UpEndTime " + upEndTime + " DownStartTime " + downStartTime
				+ " DownEndTime " + downEndTime
				+ " ConnectTime " + connectTime);

		
		log.info("Exiting AnalyzeCallforUpStream with displayCallRecordList size is" + displayCallRecordList.size() );
		
		return callAnalysisResult;
	}

	/**
	 * Mirrors AnalyzeCallforUpStream but reads each record's ingress leg. downCallRef,
	 * downProtType and downEndTime are never assigned here and stay null. Throws
	 * NullPointerException when displayCallRecordList is null.
	 */
	public CallAnalysisResult AnalyzeCallforDownStream(
			List<CallRecord> analyzeCallRecordCacheList,
			List<CallRecord> displayCallRecordList)
			throws SystemCallTrackException {
		//initialization
				CallRecord tmpRecord = null;
				CallProtocolType upProtType = null;
				CallProtocolType downProtType = null;
				Long upStartTime =null;
				Long upEndTime = null;
				Long downStartTime = null;
				Long downEndTime = null;
				Long connectTime = null;
				Long savedUStartTime = null;
				String upCallRef = null;
				String downCallRef = null;
				List<CallRecord> analyzeCallRecordContainer = null;

				boolean bFirstRecord = true;
				String saveducallRef = null;
				
				
				log.info("Entering AnalyzeCallforDownStream");
				
				// The field is overwritten with this call's records, then replaced again by the
				// result of removeAll.
				this.analyzeCallRecordCacheList = analyzeCallRecordCacheList;
				
				if(displayCallRecordList == null) 
				{
					log.severe("analyzeCallforDownStream(): No call records in display list");
					throw new NullPointerException("No call records to display");
				}
				
				this.analyzeCallRecordCacheList = CallAnalyzerUtils.removeAll(analyzeCallRecordCacheList,displayCallRecordList);
				
				// The result carries null references and times with bServerfound set to false, and
				// the display list is left unsorted.
				if((this.analyzeCallRecordCacheList == null) || (this.analyzeCallRecordCacheList.size() ==0))
				{
					bServerfound = false;
					bCallAnalysisComplete   = true;
					log.info("analyzeCallforUpStream(): analyzeCallRecordCacheList is null or empty");
					log.info("The value of upcallRef is " + upCallRef + " upprotType "
							+ upProtType + " downCallRef is " + downCallRef + " downprotType "
							+ downProtType + " ServerFound " + bServerfound
							+ " bCallAnalysisComplete " + bCallAnalysisComplete
							+ " UpStartTime " + upStartTime
							+ " UpEndTime " + upEndTime + " DownStartTime " + downStartTime
							+ " DownEndTime " + downEndTime);
					return new CallAnalysisResultImpl(upProtType, upCallRef,
							downProtType, downCallRef, upStartTime, upEndTime,
							downStartTime, downEndTime, bServerfound,
							bCallAnalysisComplete);
				}
				
				log.info("analyzeCallRecordCacheList size is " + this.analyzeCallRecordCacheList.size());

				Iterator<CallRecord> crit = this.analyzeCallRecordCacheList.iterator();

				while(crit.hasNext())
				{
					tmpRecord = crit.next();

					tmpRecord.getProductType();

					upCallRef = tmpRecord.getIngressCallRef();
					upProtType = tmpRecord.getIngressProtocolType();
					// The connect time is read only for logging.
					connectTime = tmpRecord.getConnectTime();
					
						log.info("Getting upcallRef and ConnectTime" + upCallRef + connectTime);

					
					if(upCallRef != null && upCallRef.length() >0 && upProtType != null)
					{
						// After the first usable record, a record with a different ingress
						// reference keeps the saved reference and leaves upStartTime and upEndTime
						// unchanged. Example: references a, b, a report a, with the end time from
						// the third record.
						if(bFirstRecord == false && (upCallRef.equals(saveducallRef)==false))
						{
							upCallRef = saveducallRef;
						}
						else
						{
							//Initialize all the parameter from the tmpRecord
							upStartTime = tmpRecord.getOriginatingTime();
							//For the return of Upstream record
							if(bFirstRecord)
							{
								// Saved from the first usable record only. It is reported in the
								// seventh argument of the result.
								savedUStartTime = upStartTime;
								saveducallRef = upCallRef;
								bFirstRecord = false;
							}
								upEndTime = tmpRecord.getDisconnectTime();
							
							//Fix for Absence of Disconnect Time
							if(upEndTime == null && upStartTime != null)
							{
								// Example: a start of 3000 with no disconnect time gives upEndTime
								// 63000.
								upEndTime = upStartTime + PaddedDownTime;
							}
							else if(upStartTime != null && upStartTime.equals(upEndTime))
							{
								upEndTime = upStartTime + PaddedDownTime;
							}
						}
						//Update the global params from here
						bServerfound = true;
						bCallAnalysisComplete = true;
					}
					else
					{
						// Clears only the upstream reference and protocol. The downstream locals
						// are already null in this method.
						log.info("No Outcoming call ref info, Call Analysis complete");
						bCallAnalysisComplete = true;
						bServerfound = true;
						upCallRef = null;
						upProtType = null;
					}
					// Every record is displayed regardless of which branch handled it.
					displayCallRecordList.add(tmpRecord);	
				}

					//Now get Call Records from CRS
				try
				{
					if(!bCallAnalysisComplete)
					{
						List <CallRecord> newRecords = crsUtils.getCallRecords(tmpRecord.getCallRecordServerHostname(),
							this.productType,
							CallQueryType.INCOMING_CALLS,
							null, //CallerID
							null, //CalledID, 
							DownEndTime,
							DownStartTime,
							downProtType,
							downCallRef);
							
						//process new records
						if(newRecords != null && newRecords.size() !=0)
						{
							this.AnalyzeCallforUpStream(newRecords,displayCallRecordList);
						}
					}
				}
				catch(Exception e)
				{
					log.info("Exiting getCallRecords with exception" + e);
				}

					//Sort the call Cache records
					analyzeCallRecordContainer = CallAnalyzerUtils.sortCallRecords(displayCallRecordList);
					log.info("analyzeCallRecordContainer size after sorting is " + analyzeCallRecordContainer.size());
					displayCallRecordList.clear();
					crit = analyzeCallRecordContainer.iterator();
					while(crit.hasNext())
					{
						displayCallRecordList.add(crit.next());
					}
					
				// The upstream arguments hold the last usable record's reference and padded
				// window. savedUStartTime goes in the seventh argument.
				CallAnalysisResult callAnalysisResult = new CallAnalysisResultImpl(
						upProtType, upCallRef, downProtType, downCallRef, upStartTime,
						upEndTime, savedUStartTime, downEndTime, bServerfound,
						bCallAnalysisComplete);
				
				log.info("The value of upcallRef is " + upCallRef + " upprotType "
						+ upProtType + " downCallRef is " + downCallRef + " downprotType "
						+ downProtType + " ServerFound " + bServerfound
						+ " bCallAnalysisComplete " + bCallAnalysisComplete
						+ " UpStartTime " + upStartTime
						+ " UpEndTime " + upEndTime + " DownStartTime " + savedUStartTime
						+ " DownEndTime " + downEndTime
						+ " ConnectTime " + connectTime);
				
				log.info("Exiting AnalyzeCallforDownStream with displayCallRecordList size is" + displayCallRecordList.size() );
				
				return callAnalysisResult;
	}

}

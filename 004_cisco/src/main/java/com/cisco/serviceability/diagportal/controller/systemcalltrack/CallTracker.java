/*
 * Traces one call across products by analyzing call records and following the call's upstream and
 * downstream references to peer call record servers, pushing each batch of found records to a
 * result handler. call() starts doTransition at START; each step method reads the shared
 * analysisResult, queries a server, reruns the analyzer and stores a new transition code, and
 * doTransition feeds that code to CallTrackerState to pick the next step until FINAL. A static
 * protocol-by-product table of bit masks says which peer products can hold the next leg, and
 * findCallAnalyzer, findHostingCallRecordServer and getPeerProductsByProtocolDirection use it to
 * build and use up a map of candidate servers. setResultHandler must be called before call(), and
 * step state lives in instance fields that later steps read and overwrite.
 */
package com.cisco.serviceability.diagportal.controller.systemcalltrack;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallTrackerState.TransitionType;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants.DirectionType;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants.Results_Status;
import com.cisco.serviceability.diagportal.deviceservices.CallQueryCriteria;
import com.cisco.serviceability.diagportal.deviceservices.CallRecord;
import com.cisco.serviceability.diagportal.deviceservices.CallRecordServerDeviceService;
import com.cisco.serviceability.diagportal.deviceservices.Constants.CallProtocolType;
import com.cisco.serviceability.diagportal.deviceservices.Constants.CallQueryType;
import com.cisco.serviceability.diagportal.deviceservices.Constants.ProductType;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceConnectionFailedException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceException;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.systemcalltrack.SystemCallTrackResultHandler;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.logging.Logger;

/**
 * Implements Callable<Boolean> so the whole trace runs inside call() and returns when the state
 * loop stops.
 */
public class CallTracker implements Callable<Boolean> {
	
	private Logger log = null;
	
	/**
	 * Seed record the run starts from; Start() fails when it is null.
	 */
	private CallRecord callRecord = null;
	/**
	 * Product of the records being analyzed; findHostingCallRecordServer replaces it with the
	 * product of the server where records were found, and BothNext saves and restores it around
	 * its upstream pass.
	 */
	private ProductType productType = null;
	/**
	 * Analyzer for productType, fetched again from CallAnalyzerFactory whenever productType moves
	 * to a new server.
	 */
	private CallAnalyzer analyzer = null;
	/**
	 * Latest analysis; its upstream and downstream protocol, call reference and time fields are
	 * the input for the next query.
	 */
	private CallAnalysisResult analysisResult = null;
	private CallQueryCriteria callQueryCriteria = null;
	/**
	 * Query set by BothSame, UpStreamNext and DownStreamNext; the FindCS steps reuse it to try the
	 * remaining servers with the same reference and times.
	 */
	private CallQueryCriteria initialCallQueryCriteria = null;
	/**
	 * Candidate servers, name to product, built by findCallAnalyzer from the peer products; each
	 * server tried is removed, so repeated FindCS steps walk through the untried ones.
	 */
	private Map<String, ProductType> crsProductMap = null;
	/**
	 * Records handed to the analyzer; findHostingCallRecordServer discards it and refills it from
	 * the first server that returns records.
	 */
	private List<CallRecord> analyzeCallRecordList = null;
	/**
	 * The same list object is handed to the analyzer and to every UI refresh, so displayed results
	 * accumulate over the run.
	 */
	private List<CallRecord> displayCallRecordList = null;
	/**
	 * Server the current records came from; the Same steps query it again with a wider window.
	 */
	private CallRecordServerDeviceService callRecordServer = null;
	/**
	 * Receives every refresh; set through setResultHandler before call().
	 */
	private SystemCallTrackResultHandler ctResultHandler = null; 

	/**
	 * When false, Final() sends no FINAL refresh; BothNext clears it during its nested runs so
	 * only the outer run reports FINAL.
	 */
	private boolean refreshFinal = true;
	/**
	 * Code passed to TransitionType.get for the next step: either the bit mask from
	 * processAnalysis or a preset TransitionType code. UP_DOWN is what the first step out of START
	 * receives.
	 */
	private int transition = TransitionType.UP_DOWN.getCode();
	/**
	 * Only the Same steps pad, subtracting it from the start and adding it to the end; the Next
	 * steps query the exact times.
	 */
	private long paddedTime = 60000L; // 1min padded to time range
	/**
	 * Text sent with FINAL and "cannot be tracked" refreshes; most error paths overwrite it rather
	 * than append.
	 */
	private String statusMessage = "";
	private CallRecordServerUtils crsUtils = null;
	
	/**
	 * Scratch variable for building the table: each protocol block assigns a fresh EnumMap, so
	 * after class initialization it refers to the Q.931 map.
	 */
	private static EnumMap<ProductType, ProductMatrix> productMap;
	/**
	 * Per protocol, per product, the peer products as bit masks; a product absent from a
	 * protocol's map gets no peers for that protocol.
	 */
	private static EnumMap<CallProtocolType, EnumMap<ProductType, ProductMatrix>> protocolProductMap = 
			new EnumMap<CallProtocolType, EnumMap<ProductType, ProductMatrix>>(CallProtocolType.class);
	
	static {
		// GED_125
		productMap = new EnumMap<ProductType, ProductMatrix>(ProductType.class);
		// Each ProductMatrix takes the ingress (upstream) mask first and the egress (downstream)
		// mask second; bit n stands for the ProductType whose ordinal is n, so the table stays
		// consistent if the enum is reordered, as long as every ordinal stays below 31 so the
		// masks stay positive and the decoding loop reaches zero.
		productMap.put(ProductType.ICM, new ProductMatrix(1 << ProductType.CVP.ordinal(), 1 << ProductType.CVP.ordinal()));
		// Under GED-125, ICM and CVP are each other's only peer in both directions.
		productMap.put(ProductType.CVP, new ProductMatrix(1 << ProductType.ICM.ordinal(), 1 << ProductType.ICM.ordinal()));
		protocolProductMap.put(CallProtocolType.GED125, productMap);
		// SIP PROTOCOL
		productMap = new EnumMap<ProductType, ProductMatrix>(ProductType.class);
		// Under SIP, UCM and UCMBE accept the same seven peer products in both directions,
		// including themselves.
		productMap.put(ProductType.UCM, new ProductMatrix(1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal() | 1 << ProductType.CVP.ordinal() |
															  1 << ProductType.UCCX.ordinal() | 1 << ProductType.IOS.ordinal() |
															  1 << ProductType.EA.ordinal() | 
															  1 << ProductType.UCCE.ordinal(),
														  1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal() | 1 << ProductType.CVP.ordinal() |
														      1 << ProductType.UCCX.ordinal() | 1 << ProductType.IOS.ordinal() | 
														      1 << ProductType.EA.ordinal() |
														      1 << ProductType.UCCE.ordinal()));
		productMap.put(ProductType.UCMBE, new ProductMatrix(1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal() | 1 << ProductType.CVP.ordinal() |
															    1 << ProductType.UCCX.ordinal() | 1 << ProductType.IOS.ordinal() | 
															    1 << ProductType.EA.ordinal() |
															    1 << ProductType.UCCE.ordinal(),
															1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal() | 1 << ProductType.CVP.ordinal() |
															    1 << ProductType.UCCX.ordinal() | 1 << ProductType.IOS.ordinal() | 
															    1 << ProductType.EA.ordinal() |
															    1 << ProductType.UCCE.ordinal()));
		productMap.put(ProductType.IOS, new ProductMatrix(1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal() | 1 << ProductType.CVP.ordinal(),
														  1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal() | 1 << ProductType.CVP.ordinal()));
		// SIP ICM has an empty ingress mask, so getPeerProductsByProtocolDirection returns null
		// and an upstream search from ICM over SIP finds no server.
		productMap.put(ProductType.ICM, new ProductMatrix(0 /* no ingress peers */, 1 << ProductType.IOS.ordinal()));
		productMap.put(ProductType.UCCX, new ProductMatrix(1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal(),
														   1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal()));
		// CVP's egress mask adds EA, which its ingress mask lacks.
		productMap.put(ProductType.CVP, new ProductMatrix(1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal() | 1 << ProductType.IOS.ordinal(),
														  1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal() | 1 << ProductType.IOS.ordinal() | 1 << ProductType.EA.ordinal()));
		// EA takes upstream peers from four products but passes calls downstream only to UCM and
		// UCMBE.
		productMap.put(ProductType.EA, new ProductMatrix(1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal() | 1 << ProductType.CVP.ordinal() | 1 << ProductType.IOS.ordinal(),
														 1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal()));
		protocolProductMap.put(CallProtocolType.SIP, productMap);
		// H323 PROTOCOL
		productMap = new EnumMap<ProductType, ProductMatrix>(ProductType.class);
		// Under H.323, UCM and UCMBE list UCM, UCMBE, CVP and IOS both ways, while IOS and CVP
		// omit themselves.
		productMap.put(ProductType.UCM, new ProductMatrix(1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal() | 1 << ProductType.CVP.ordinal() | 1 << ProductType.IOS.ordinal(),
														  1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal() | 1 << ProductType.CVP.ordinal() | 1 << ProductType.IOS.ordinal()));
		productMap.put(ProductType.UCMBE, new ProductMatrix(1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal() | 1 << ProductType.CVP.ordinal() | 1 << ProductType.IOS.ordinal(),
														    1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal() | 1 << ProductType.CVP.ordinal() | 1 << ProductType.IOS.ordinal()));
		productMap.put(ProductType.IOS, new ProductMatrix(1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal() | 1 << ProductType.CVP.ordinal(),
														  1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal() | 1 << ProductType.CVP.ordinal()));
		productMap.put(ProductType.CVP, new ProductMatrix(1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal() | 1 << ProductType.IOS.ordinal(),
														  1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal() | 1 << ProductType.IOS.ordinal()));
		protocolProductMap.put(CallProtocolType.H323, productMap);
		// CTI PROTOCOL
		productMap = new EnumMap<ProductType, ProductMatrix>(ProductType.class);
		// Under CTI, UCM and UCMBE pair with UCCX, ICM and UCCE, and each of those three lists
		// only UCM and UCMBE.
		productMap.put(ProductType.UCM, new ProductMatrix(1 << ProductType.UCCX.ordinal() | 1 << ProductType.ICM.ordinal() | 1 << ProductType.UCCE.ordinal(),
														  1 << ProductType.UCCX.ordinal() | 1 << ProductType.ICM.ordinal() | 1 << ProductType.UCCE.ordinal()));
		productMap.put(ProductType.UCMBE, new ProductMatrix(1 << ProductType.UCCX.ordinal() | 1 << ProductType.ICM.ordinal() | 1 << ProductType.UCCE.ordinal(),
														    1 << ProductType.UCCX.ordinal() | 1 << ProductType.ICM.ordinal() | 1 << ProductType.UCCE.ordinal()));
		productMap.put(ProductType.UCCE, new ProductMatrix(1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal(),
														   1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal()));
		productMap.put(ProductType.ICM, new ProductMatrix(1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal(),
														  1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal()));
		productMap.put(ProductType.UCCX, new ProductMatrix(1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal(),
														   1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal()));
		protocolProductMap.put(CallProtocolType.CTI, productMap);
		// Q.931 PROTOCOL
		productMap = new EnumMap<ProductType, ProductMatrix>(ProductType.class);
		// Q.931 peers exist only between UCM and UCMBE.
		productMap.put(ProductType.UCM, new ProductMatrix(1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal(),
														  1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal()));
		productMap.put(ProductType.UCMBE, new ProductMatrix(1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal(),
														    1 << ProductType.UCM.ordinal() | 1 << ProductType.UCMBE.ordinal()));
		protocolProductMap.put(CallProtocolType.Q931, productMap);
	}
	
	/**
	 * A null record is only logged here; Start() later returns false for it, which sets the
	 * transition code to UNKNOWN.
	 */
	public CallTracker(CallRecord callRecord) throws Exception {
		log = DPLogger.getLogger();
		
		this.callRecord = callRecord;
		if (callRecord == null) {
			log.severe("CallTracker(): callrecord is null");
		}
		crsUtils = new CallRecordServerUtils();
		if (crsUtils == null) {
			log.severe("CallTracker(): crsUtils is null");
		}
	}

	/**
	 * A null handler is logged and ignored, leaving any earlier handler in place; call() refuses
	 * to run without one.
	 */
	public void setResultHandler(SystemCallTrackResultHandler resultHandler) throws Exception {
		log.info("setResultHandler()");

		if (resultHandler == null) {
			log.severe("ctResultHandler is null!");
			return;
		}
		ctResultHandler = resultHandler;
	}
	
	/**
	 * Returns false only when no handler is set; otherwise it returns true or throws, because step
	 * failures are handled inside doTransition.
	 */
	@Override
	public Boolean call() throws Exception {
		boolean success = true;
		// Wall-clock start, used only for the elapsed-time log line.
		Date now = new Date();
		long start = now.getTime();
		log.info("call()");

		if (ctResultHandler == null) {
			log.severe("ctResultHandler is null!");
			return false;
		}

		// The whole trace runs inside this one doTransition call; the states it passes through
		// invoke the step methods below, and BothNext nests further runs.
		try {
			doTransition(new CallTrackerState(CallTrackerState.StateType.START));
		} catch (Exception e) {
			log.severe("call() Exception: " + e);
			throw e;
		}
		
		now = new Date();
		long end = now.getTime();
		long timeElapsed = end - start;
		log.info("call track time elapsed:" + timeElapsed + " ms");
		
		return success;
	}

	/**
	 * Sends the whole display list, not just new records, with the status; step refreshes pass a
	 * null message unless reporting a record that cannot be tracked, and Final() passes
	 * statusMessage.
	 */
	private void refreshUI(Results_Status status, String message) throws Exception {
		log.info("refreshUI()");

		String currentMessage = message;
		if (ctResultHandler != null) {
			log.info("update UI: statusMessage=" + currentMessage + ", " + 
						"displayCallRecordList=" + displayCallRecordList);
			ctResultHandler.refresh(displayCallRecordList, status, currentMessage);
		} else {
			log.info("ctResultHandler or displayCallRecordList is null or empty!");
		}
	}
	
	// analyze result 
	private Integer processAnalysis(CallAnalysisResult analysis) throws Exception {
		// Turns an analysis into a transition code: bit 0 analysis complete, bit 1 call server
		// found, bit 2 non-empty downstream reference, bit 3 non-empty upstream reference. A
		// complete analysis with only an upstream reference gives 1 | 8 = 9, logged later as 1001.
		// The analysis must be non-null, since this log line reads it outside the try.
		log.info("processAnalysis()");
		log.info("analysis [up protocol/cref:" + analysis.getUpstreamProtocolType() + "," + analysis.getUpstreamCallRef() + "] " + 
                 "[down protocol/cref:" + analysis.getDownstreamProtocolType() + "," + analysis.getDownstreamCallRef() + "]");

		try {
			// An exception from a getter yields the UNKNOWN code instead of a mask.
			return (analysis.isAnalysisComplete() ? 1 << 0 : 0) |
			       (analysis.isCallServerFound() ? 1 << 1 : 0) |
			       (analysis.getDownstreamCallRef() != null && !analysis.getDownstreamCallRef().isEmpty() ? 1 << 2 : 0) |
			       (analysis.getUpstreamCallRef() != null && !analysis.getUpstreamCallRef().isEmpty() ? 1 << 3 : 0);
		} catch(Exception e) {
			log.severe("processAnalysis() Exception: " + e);
			return TransitionType.UNKNOWN.getCode();
		}
	}
	
	/**
	 * Builds the first analysis from the seed record alone in both directions, then gets the
	 * server named by the record and derives the first transition code. An
	 * IllegalArgumentException is treated as an untrackable product: the seed record itself is
	 * shown with a message, and false turns the code into UNKNOWN.
	 */
	private boolean Start() throws Exception {
		log.info("Start()...");

		boolean success = false;
		try {
			// input
			if (callRecord == null) {
				log.severe("callRecord is null!");
				return success;
			}
			log.info("callRecord [Ingress ProtocolType/CallRef=" + callRecord.getIngressProtocolType() + "," + callRecord.getIngressCallRef() + "] " + 
	                 "[Egress ProtocolType/CallRef=" + callRecord.getEgressProtocolType() + "," + callRecord.getEgressCallRef() + "]");

			// The seed's product picks the analyzer and stays the product for later searches until
			// a peer server replaces it.
			productType = callRecord.getProductType();
			analyzer = CallAnalyzerFactory.getCallAnalyzerInstance(productType);
			if (analyzer == null) {
				log.severe("analyzer is null!");
				return success;
			}
			// The analyze list holds only the seed record for this first pass.
			analyzeCallRecordList = new ArrayList<CallRecord>();
			if (analyzeCallRecordList == null) {
				log.severe("analyzerCallRecordList is null!");
				return success;
			}
			analyzeCallRecordList.add(callRecord);
			displayCallRecordList = new ArrayList<CallRecord>();
			if (displayCallRecordList == null) {
				log.severe("displayCallRecordList is null!");
				return success;
			}
			// output
			analysisResult = analyzer.analyzeCall(DirectionType.BOTH, analyzeCallRecordList, displayCallRecordList);
			if (analysisResult == null) {
				log.severe("analysisResult is null!");
				return success;
			}
			// First MORE refresh shows the display list as the analyzer left it.
			refreshUI(Results_Status.MORE, null);
			// other
			callRecordServer = crsUtils.getCallRecordServer(callRecord.getCallRecordServerHostname(), productType);
			// transition type
			transition = processAnalysis(analysisResult);
			success = true;
		} catch(IllegalArgumentException e) { 
		    log.info("Start() Exception: " + e);

		    // On failure the seed record is added by hand so the UI still lists it.
		    displayCallRecordList.add(callRecord);
		    statusMessage = "The selected " + productType.name() + " record cannot be tracked.";
		    refreshUI(Results_Status.MORE, statusMessage);
		} catch(Exception e) {
			log.severe("Start() Exception: " + e);
		}
		return success;
	}

	/**
	 * Runs an upstream pass and then a downstream pass as two nested doTransition runs from one
	 * analysis. analysisResult and productType are saved first because the upstream run overwrites
	 * both, and restored so the downstream run starts from the same analysis.
	 */
	private boolean BothNext() throws Exception {
		log.info("BothNext()...");

		boolean success = false;
		CallAnalysisResult aResult = null;
    	ProductType pType = productType;
    	try {
			// store
			aResult = analysisResult;
    		// step 1 - upstream
			refreshFinal = false;
			// The preset code is what the nested state machine receives for its first step out of
			// UPSTREAM_NEXT; refreshFinal is already false so neither nested run sends a FINAL
			// refresh.
			transition = TransitionType.UP_FOUND_COMPLETE.getCode();
    		// Exceptions inside the nested run's loop are caught and logged there, so a failing
    		// upstream pass does not stop the downstream pass.
    		doTransition(new CallTrackerState(CallTrackerState.StateType.UPSTREAM_NEXT));
    		// restore
    		analysisResult = aResult;
			productType = pType;
    		// step 2 - downstream
			transition = TransitionType.DOWN_FOUND_COMPLETE.getCode();
    		doTransition(new CallTrackerState(CallTrackerState.StateType.DOWNSTREAM_NEXT));
    		// Turned back on so the outer run's Final() sends the FINAL refresh.
    		refreshFinal = true;
    		success = true;
		} catch (Exception e) {
			log.severe("BothNext() Exception: " + e);
		}
		return success;
	}

	/**
	 * Handles an analysis whose upstream and downstream sides describe the same leg: protocol,
	 * call reference, start and end time must all match, or the step fails. It then asks the
	 * current server for both incoming and outgoing calls on that leg over the padded window.
	 */
	private boolean BothSame() throws Exception {
		log.info("BothSame()...");

		boolean success = false;
    	try {
    		// input 
			if (analysisResult == null) {
				log.severe("analysisResult is null!");
				return success;
			}
			if (analyzer == null) {
				log.severe("analyzer is null!");
				return success;
			}
			if (callRecordServer == null) {
				log.severe("callRecordServer is null!");
				return success;
			}
			if (analysisResult.getUpstreamProtocolType() == null) {
				log.severe("analysisResult's protocol type is null!");
				return success;
			}
			if (analysisResult.getUpstreamCallRef() == null) {
				log.severe("analysisResult's call reference is null!");
				return success;
			}
			if (analysisResult.getUpstreamStartTime() == null) {
				log.severe("analysisResult's start time is null!");
				return success;
			}
			if (analysisResult.getUpstreamEndTime() == null) {
				log.severe("analysisResult's end time is null!");
				return success;
			}
    		// Only upstream values are null-checked; a null downstream value makes equals return
    		// false, so the step fails instead of throwing.
    		if (!analysisResult.getUpstreamProtocolType().equals(analysisResult.getDownstreamProtocolType()) ||
    			!analysisResult.getUpstreamCallRef().equals(analysisResult.getDownstreamCallRef()) || 
    			!analysisResult.getUpstreamStartTime().equals(analysisResult.getDownstreamStartTime()) || 
    			!analysisResult.getUpstreamEndTime().equals(analysisResult.getDownstreamEndTime())) {
    			log.severe("analysisResult's upstream and downstream info are different!");
    			return success;
    		}
    		// End time comes before start time in this factory call. With a start of 1,000,000 ms
    		// and an end of 1,030,000 ms, the window becomes 940,000 to 1,090,000 ms.
    		callQueryCriteria = CallQueryCriteria.Factory.newInstance(CallQueryType.INCOMING_OUTGOING_CALLS, null, null, 
    						analysisResult.getUpstreamEndTime() + paddedTime, analysisResult.getUpstreamStartTime() - paddedTime,
    						analysisResult.getUpstreamProtocolType(), analysisResult.getUpstreamCallRef());
    		// Saved so a later FindCS step can repeat this query on other servers.
    		initialCallQueryCriteria = callQueryCriteria; 
    		// Queries the same server rather than searching peers.
    		analyzeCallRecordList = callRecordServer.getCallRecords(callQueryCriteria);
    		// output
			analysisResult = analyzer.analyzeCall(DirectionType.BOTH, analyzeCallRecordList, displayCallRecordList);
			if (analysisResult == null) {
				log.severe("analysisResult is null!");
				return success;
			}
			refreshUI(Results_Status.MORE, null);
			// transition type
			transition = processAnalysis(analysisResult);
			success = true;
		} catch (IllegalArgumentException e) {
			log.info("BothSame() Exception: " + e);

			statusMessage = productType.name() + " record cannot be tracked.";
			refreshUI(Results_Status.MORE, statusMessage);
		} catch (Exception e) {
			log.severe("BothSame() Exception: " + e);
		}
		return success;
	}
	
	/**
	 * Follows the upstream reference to a peer product: it asks for outgoing calls with that
	 * reference over the exact upstream times, and OUTGOING_CALLS makes findCallAnalyzer pick
	 * servers from the ingress masks.
	 */
	private boolean UpStreamNext() throws Exception {
		log.info("UpStreamNext()...");

		boolean success = false;
    	try {
    		// input
			if (analysisResult == null) {
				log.severe("analysisResult is null!");
				return success;
			}
			if (analysisResult.getUpstreamStartTime() == null) {
				log.severe("analysisResult's upstream start time is null!");
				return success;
			}
			if (analysisResult.getUpstreamEndTime() == null) {
				log.severe("analysisResult's upstream end time is null!");
				return success;
			}
			// Unlike UpStreamSame, no padding is applied here.
			callQueryCriteria = CallQueryCriteria.Factory.newInstance(CallQueryType.OUTGOING_CALLS, null, null, 
							analysisResult.getUpstreamEndTime(), analysisResult.getUpstreamStartTime(), 
							analysisResult.getUpstreamProtocolType(), analysisResult.getUpstreamCallRef());
			// Saved for UpStreamFindCS, which retries this query on the servers findCallAnalyzer
			// did not reach.
			initialCallQueryCriteria = callQueryCriteria; 
			// Passing null makes findCallAnalyzer rebuild crsProductMap from the peer products; on
			// success it has replaced analyzer, callRecordServer, productType and
			// analyzeCallRecordList.
			if (!findCallAnalyzer(callQueryCriteria, null)) {
    			log.severe("analyzer is null!");
    			return success;
    		}
    		// output
			analysisResult = analyzer.analyzeCall(DirectionType.UPSTREAM, analyzeCallRecordList, displayCallRecordList);
			if (analysisResult == null) {
				log.severe("analysisResult is null!");
				return success;
			}
			refreshUI(Results_Status.MORE, null);
			// transition type
			transition = processAnalysis(analysisResult);
			success = true;
		} catch (Exception e) {
			log.severe("UpStreamNext() Exception: " + e);
		}
		return success;
	}

	/**
	 * Re-queries the current server for outgoing calls on the upstream reference with the window
	 * widened by paddedTime on both ends, keeping the current analyzer; initialCallQueryCriteria
	 * stays as the last Next or BothSame step set it.
	 */
	private boolean UpStreamSame() throws Exception {
		log.info("UpStreamSame()...");

		boolean success = false;
    	try {
    		// input
			if (analysisResult == null) {
				log.severe("analysisResult is null!");
				return success;
			}
			if (analyzer == null) {
				log.severe("analyzer is null!");
				return success;
			}
			if (callRecordServer == null) {
				log.severe("callRecordServer is null!");
				return success;
			}
			if (analysisResult.getUpstreamStartTime() == null) {
				log.severe("analysisResult's upstream start time is null!");
				return success;
			}
			if (analysisResult.getUpstreamEndTime() == null) {
				log.severe("analysisResult's upstream end time is null!");
				return success;
			}
    		callQueryCriteria = CallQueryCriteria.Factory.newInstance(CallQueryType.OUTGOING_CALLS, null, null, 
    						analysisResult.getUpstreamEndTime() + paddedTime, analysisResult.getUpstreamStartTime() - paddedTime,
    						analysisResult.getUpstreamProtocolType(), analysisResult.getUpstreamCallRef());
    		// Same server as before; no peer search happens here.
    		analyzeCallRecordList = callRecordServer.getCallRecords(callQueryCriteria);
    		// output
			analysisResult = analyzer.analyzeCall(DirectionType.UPSTREAM, analyzeCallRecordList, displayCallRecordList);
			if (analysisResult == null) {
				log.severe("analysisResult is null!");
				return success;
			}
			refreshUI(Results_Status.MORE, null);
			// transition type
			transition = processAnalysis(analysisResult);
			success = true;
		} catch (IllegalArgumentException e) {
			log.info("UpStreamSame() Exception: " + e);

			statusMessage = productType.name() + " record cannot be tracked.";
			refreshUI(Results_Status.MORE, statusMessage);
		} catch (Exception e) {
			log.severe("UpStreamSame() Exception: " + e);
		}
		return success;
	}
	
	/**
	 * Falls back to the servers left in crsProductMap, reusing the query saved by the last Next or
	 * BothSame step. An empty map ends the upstream search with FOUND_COMPLETE and counts as
	 * success; a failed search that used up the map also gives FOUND_COMPLETE, while one that
	 * still leaves servers returns false.
	 */
	private boolean UpStreamFindCS() throws Exception {
		log.info("UpStreamFindCS()...");

		boolean success = false;
		boolean noRecordFound = false;
		// Restoring the saved query matters because the Same steps replace callQueryCriteria with
		// a padded one.
		callQueryCriteria = initialCallQueryCriteria;
		if (callQueryCriteria == null) {
			log.severe("this.callQueryCriteria is null!");
			return success;
		}
    	try {
    		// The field itself is passed as the map to search, so servers tried here are removed
    		// from crsProductMap.
    		if (crsProductMap == null || crsProductMap.isEmpty()) {
    			noRecordFound = true;
    		} else if (!findCallAnalyzer(callQueryCriteria, crsProductMap)) {
    			noRecordFound = true;
    			if (!crsProductMap.isEmpty()) {
        			log.severe("analyzer is null!"); 
        			return success;
    			}
    		}
    		if (!noRecordFound) {
	    		// output
	    		analysisResult = analyzer.analyzeCall(DirectionType.UPSTREAM, analyzeCallRecordList, displayCallRecordList);
	    		if (analysisResult == null) {
	    			log.severe("analysisResult is null!");
	    			return success;
	    		}
				refreshUI(Results_Status.MORE, null);
				// transition type
				transition = processAnalysis(analysisResult);
    		} else {
    			log.info("No more call records found in upstream Call Record Servers.");

    			transition = TransitionType.FOUND_COMPLETE.getCode();
    		}
			success = true;
		} catch (Exception e) {
			log.severe("UpStreamFindCS() Exception: " + e);
		}
		return success;
	}

	/**
	 * Downstream counterpart of UpStreamNext: INCOMING_CALLS selects the egress masks, and the
	 * exact downstream times and reference form the query.
	 */
	private boolean DownStreamNext() throws Exception {
		log.info("DownStreamNext()...");

		boolean success = false;
    	try {
    		// input
			if (analysisResult == null) {
				log.severe("analysisResult is null!");
				return success;
			}
			if (analysisResult.getDownstreamStartTime() == null) {
				log.severe("analysisResult's downstream start time is null!");
				return success;
			}
			if (analysisResult.getDownstreamEndTime() == null) {
				log.severe("analysisResult's downstream end time is null!");
				return success;
			}
    		callQueryCriteria = CallQueryCriteria.Factory.newInstance(CallQueryType.INCOMING_CALLS, null, null, 
    						analysisResult.getDownstreamEndTime(), analysisResult.getDownstreamStartTime(),
    						analysisResult.getDownstreamProtocolType(), analysisResult.getDownstreamCallRef());
    		// Overwrites any upstream query, so DownStreamFindCS retries the most recent saved
    		// query.
    		initialCallQueryCriteria = callQueryCriteria; 
			// Rebuilds crsProductMap from the egress peers before searching.
			if (!findCallAnalyzer(callQueryCriteria, null)) {
    			log.severe("analyzer is null!");
    			return success;
    		}
    		// output
			analysisResult = analyzer.analyzeCall(DirectionType.DOWNSTREAM, analyzeCallRecordList, displayCallRecordList);
			if (analysisResult == null) {
				log.severe("analysisResult is null!");
				return success;
			}
			refreshUI(Results_Status.MORE, null);
			// transition type
			transition = processAnalysis(analysisResult);
			success = true;
		} catch (Exception e) {
			log.severe("DownStreamNext() Exception: " + e);
		}
		return success;
	}

	/**
	 * Downstream counterpart of UpStreamSame: re-queries callRecordServer for incoming calls over
	 * the padded downstream window.
	 */
	private boolean DownStreamSame() throws Exception {
		log.info("DownStreamSame()...");

		boolean success = false;
    	try {
    		// input 
			if (analysisResult == null) {
				log.severe("analysisResult is null!");
				return success;
			}
			if (analyzer == null) {
				log.severe("analyzer is null!");
				return success;
			}
			if (callRecordServer == null) {
				log.severe("callRecordServer is null!");
				return success;
			}
			if (analysisResult.getDownstreamStartTime() == null) {
				log.severe("analysisResult's downstream start time is null!");
				return success;
			}
			if (analysisResult.getDownstreamEndTime() == null) {
				log.severe("analysisResult's downstream end time is null!");
				return success;
			}
    		// Downstream times of 500,000 to 520,000 ms become a 440,000 to 580,000 ms window.
    		callQueryCriteria = CallQueryCriteria.Factory.newInstance(CallQueryType.INCOMING_CALLS, null, null, 
    						analysisResult.getDownstreamEndTime() + paddedTime, analysisResult.getDownstreamStartTime() - paddedTime,
    						analysisResult.getDownstreamProtocolType(), analysisResult.getDownstreamCallRef());
    		analyzeCallRecordList = callRecordServer.getCallRecords(callQueryCriteria);
    		// output
			analysisResult = analyzer.analyzeCall(DirectionType.DOWNSTREAM, analyzeCallRecordList, displayCallRecordList);
			if (analysisResult == null) {
				log.severe("analysisResult is null!");
				return success;
			}
			refreshUI(Results_Status.MORE, null);
			// transition type
			transition = processAnalysis(analysisResult);
			success = true;
		} catch (IllegalArgumentException e) {
			log.info("DownStreamSame() Exception: " + e);

			statusMessage = productType.name() + " record cannot be tracked.";
			refreshUI(Results_Status.MORE, statusMessage);
		} catch (Exception e) {
			log.severe("DownStreamSame() Exception: " + e);
		}
		return success;
	}
	
	/**
	 * Downstream counterpart of UpStreamFindCS with the same outcomes: an empty or used-up map
	 * gives FOUND_COMPLETE, a server with records gives a new analysis.
	 */
	private boolean DownStreamFindCS() throws Exception {
		log.info("DownStreamFindCS()...");

		boolean success = false;
		boolean noRecordFound = false;
		callQueryCriteria = initialCallQueryCriteria;
		if (callQueryCriteria == null) {
			log.severe("this.callQueryCriteria is null!");
			return success;
		}
    	try {
    		if (crsProductMap == null || crsProductMap.isEmpty()) {
    			noRecordFound = true;
    		} else if (!findCallAnalyzer(callQueryCriteria, crsProductMap)) {
    			noRecordFound = true;
    			if (!crsProductMap.isEmpty()) {
        			log.severe("analyzer is null!"); 
        			return success;
    			}
    		}
    		if (!noRecordFound) {
	    		// output
	    		analysisResult = analyzer.analyzeCall(DirectionType.DOWNSTREAM, analyzeCallRecordList, displayCallRecordList);
	    		if (analysisResult == null) {
	    			log.severe("analysisResult is null!");
	    			return success;
	    		}
				refreshUI(Results_Status.MORE, null);
				// transition type
				transition = processAnalysis(analysisResult);
    		} else {
    			log.info("No more call records found in downstream Call Record Servers.");

    			// Both FindCS steps share the one crsProductMap, rebuilt by the Next steps, so
    			// this only sees servers left from the latest peer search.
    			transition = TransitionType.FOUND_COMPLETE.getCode();
    		}
			success = true;
		} catch (Exception e) {
			log.severe("DownStreamFindCS() Exception: " + e);
		}
		return success;
	}

	/**
	 * Both end steps do nothing but succeed, so the code left by the previous step drives the next
	 * move.
	 */
	private boolean EndUpStream() throws Exception {
		log.info("EndUpStream()...");
		return true;
	}

	private boolean EndDownStream() throws Exception {
		log.info("EndDownStream()...");
		return true;
	}
    
	/**
	 * Sends the FINAL refresh with statusMessage unless BothNext has disabled it for a nested run.
	 */
	private boolean Final() throws Exception {
		log.info("Final()...");

		if (refreshFinal) {
			refreshUI(Results_Status.FINAL, statusMessage);
		}
		return true;
	}
	
	/**
	 * Drives CallTrackerState: each pass feeds the current code to state.transition, runs the step
	 * method for the state it lands on, and lets that step set the next code; the loop stops once
	 * state reports FINAL, after Final() has run.
	 */
	private void doTransition(CallTrackerState state) throws Exception {
		log.info("doTransition(" + state.getCurrentState().name() + ", " + TransitionType.get(transition).name() + ")");
		boolean success = true;

		try {
			while (!state.getCurrentState().equals(CallTrackerState.StateType.FINAL)) {
	    		log.info("_____doTransition______");
				switch (state.transition(CallTrackerState.TransitionType.get(transition)).getCurrentState()) {
				// Reaching UNKNOWN marks the step failed, so the code stays UNKNOWN for the next
				// pass.
				case UNKNOWN:
					log.info("state = " + state.getCurrentState().name());
					log.info("case unknown");
					success = false;
					break;
				case START:
					log.info("state = " + state.getCurrentState().name());
					success = Start();
					break;
				case BOTH_NEXT:
					log.info("state = " + state.getCurrentState().name());
					success = BothNext();
					break;
				case BOTH_SAME:
					log.info("state = " + state.getCurrentState().name());
					success = BothSame();
					break;
				case UPSTREAM_NEXT:
					log.info("state = " + state.getCurrentState().name());
					success = UpStreamNext();
					break;
				case UPSTREAM_SAME:
					log.info("state = " + state.getCurrentState().name());
					success = UpStreamSame();
					break;
				case UPSTREAM_FINDCS:
					log.info("state = " + state.getCurrentState().name());
					success = UpStreamFindCS();
					break;
				case DOWNSTREAM_NEXT:
					log.info("state = " + state.getCurrentState().name());
					success = DownStreamNext();
					break;
				case DOWNSTREAM_SAME:
					log.info("state = " + state.getCurrentState().name());
					success = DownStreamSame();
					break;
				case DOWNSTREAM_FINDCS:
					log.info("state = " + state.getCurrentState().name());
					success = DownStreamFindCS();
					break;
				case END_UPSTREAM:
					log.info("state = " + state.getCurrentState().name());
					success = EndUpStream();
					break;
				case END_DOWNSTREAM:
					log.info("state = " + state.getCurrentState().name());
					success = EndDownStream();
					break;
				case FINAL:
					log.info("state = " + state.getCurrentState().name());
					success = Final();
					break;
				default:
			        log.info("state = " + state.getCurrentState().name());
			        log.info("case default");
					break;
				}
				// Any failed step replaces the code with UNKNOWN, so the state machine, not an
				// exception, decides how failures end.
				if (!success) {
					transition = TransitionType.UNKNOWN.getCode();
				}
				// An unresolvable code stops the run before FINAL, so this run sends no FINAL
				// refresh.
				if (TransitionType.get(transition) == null) {
					log.severe("TransitionType.get(transition) is null!");
					return;
				}
			    // The binary form matches the processAnalysis bits, e.g. 1001 for a complete
			    // analysis with an upstream reference.
			    log.info("transition = (" + Integer.toString(transition, 2) + ") " + TransitionType.get(transition).name() + '\n'); 
			}
		} catch (Exception e) {
			// Exceptions end this run with only a log line; a caller such as BothNext continues
			// with its next step.
			log.severe("doTransition() Exception: " + e);
		}
	}

	/**
	 * With crsMap null it builds crsProductMap afresh from the peer products that fit productType,
	 * the query's protocol and its direction, then searches it; with a map given it searches what
	 * remains of that map. Success needs a server with records, a non-empty analyzeCallRecordList
	 * and an analyzer for the found server's product, which productType has already moved to.
	 */
	private boolean findCallAnalyzer(CallQueryCriteria callQueryCriteria, 
				Map<String, ProductType> crsMap) throws Exception {
		log.info("findCallAnalyzer()...");

		boolean success = false;
		boolean noRecordFound = false;
		Map<String, ?> crsMapPerProduct = null;
		CallRecordServerDeviceService foundCallRecordServer = null;
		
		try {
    		if (productType == null) {
    			log.severe("this.productType is null!");
    			return success;
    		}
    		if (callQueryCriteria == null) {
    			log.severe("callQueryCriteria is null!");
    			return success;
    		}
    		// Both protocol and reference are needed to pick peers and to query servers.
    		if (callQueryCriteria.getCallProtocolType() == null || 
    			callQueryCriteria.getCallReference() == null) {
    			log.severe("callQueryCriteria protocolType/callRef is null!");
    			return success;
    		}
    		if (crsMap != null) {
    			log.info("crsProductMap: " + crsMap);
	    		foundCallRecordServer = findHostingCallRecordServer(crsMap, callQueryCriteria);
    			if (foundCallRecordServer == null) {
    				noRecordFound = true;
    			}
    			log.info("remaining crsProductMap: " + crsMap);
    		} else {
	    		// Clearing drops servers left from an earlier peer search.
	    		if (crsProductMap == null) {
	    			crsProductMap = new HashMap<String, ProductType>();
	    		} else {
	    			crsProductMap.clear();
	    		}
	    		// Holds ingress peers for outgoing queries and egress peers for incoming ones;
	    		// null means none, including for any other query type.
	    		Set<ProductType> egressPeerProducts = getPeerProductsByProtocolDirection(productType, callQueryCriteria.getCallProtocolType(), callQueryCriteria.getCallQueryType());
				if (egressPeerProducts == null) {
					log.info("No supported peer product...");
					noRecordFound = true;
				} else {
					Iterator<ProductType> productItr = egressPeerProducts.iterator();
	    			while (productItr.hasNext()) {
	    				ProductType pType = productItr.next();
						log.info("for " + pType.name() + "...");
						try {
				    		// Servers are keyed by name; a name listed under two products keeps
				    		// the later product.
				    		crsMapPerProduct = DPObjectCache.getCRSByProdType(pType.toString());
							log.info("crsMapPerProduct for " + pType.name() + " has: " + crsMapPerProduct);
					    	if (crsMapPerProduct == null || crsMapPerProduct.isEmpty()) {
					    		log.info("crsMapPerProduct is null or empty!");
					    	} else {
					    		for (String crsName : crsMapPerProduct.keySet()) {
					    			crsProductMap.put(crsName, pType);
					    		}
					    	}
						} catch (ConnectException e) {
							// A product whose server list cannot be fetched is skipped.
							log.info("findCallAnalyzer() Exception: " + e + ". Ignore and continue...");
						}
	    			}
			    	log.info("find hosting CRS in this.crsProductMap: " + crsProductMap);
		    		// HashMap iteration order decides which server is tried first.
		    		foundCallRecordServer = this.findHostingCallRecordServer(crsProductMap, callQueryCriteria);
			    	if (foundCallRecordServer == null) {
			    		noRecordFound = true;
			    	}
				}
		    	log.info("remaining this.crsProductMap: " + crsProductMap);
			}
			// analyzeCallRecordList was refilled by findHostingCallRecordServer, so this checks
			// the found server's records.
			if (!noRecordFound && 
				analyzeCallRecordList != null && !analyzeCallRecordList.isEmpty()) {
		    	log.info("found call record(s) on " + productType.name() + "!");
	    		callRecordServer = foundCallRecordServer;
				// The analyzer follows productType, which now names the found server's product.
				analyzer = CallAnalyzerFactory.getCallAnalyzerInstance(productType);
				if (analyzer != null) {
					success = true;
				}
	    	} else {
	    		// The message says Down for INCOMING_CALLS and Up otherwise; it reaches only the
	    		// log, because statusMessage is then replaced with two spaces.
	    		statusMessage = statusMessage +
	    						" Call Tracking is incomplete in " + ((callQueryCriteria.getCallQueryType() == CallQueryType.INCOMING_CALLS) ? "Down" : "Up") + 
	    						"stream direction. ";
				log.info("Incomplete tracking: " + statusMessage);
				statusMessage = "  ";
	    	}
    	} catch(Exception e) {
    		log.severe("findCallAnalyzer() Exception: " + e);
    	}
		return success;
	}
	
	/**
	 * Tries each server in the map in iteration order with the query's type, times, protocol and
	 * reference, stopping at the first that returns records; that server's product becomes
	 * productType and its device service is returned. Every server tried is removed afterwards,
	 * and null means none had records. The parameter shadows the field, and both callers pass the
	 * field.
	 */
	private CallRecordServerDeviceService findHostingCallRecordServer(Map<String, ProductType> crsProductMap,
			CallQueryCriteria callQueryCriteria) throws Exception {
		log.info("findHostingCallRecordServer()...");
		
		boolean callRecordsFound = false;
		Entry<String, ProductType> entry = null;
		CallRecordServerDeviceService foundCallRecordServer = null;
		
    	try {
    		// The previous list is emptied and dropped first, so if no server answers,
    		// analyzeCallRecordList is left null or empty.
    		if (analyzeCallRecordList != null) {
    			analyzeCallRecordList.clear();
    			analyzeCallRecordList = null;
    		}
    		if (crsProductMap == null || crsProductMap.isEmpty()) {
    			log.info("crsProductMap is null or empty!");
    		} else {
    			// Removal waits until after the loop because removing from the HashMap during
    			// entry-set iteration, other than through the iterator, makes the next call to
    			// next() throw ConcurrentModificationException.
    			Set<String> crsToRemoveFromMap = new HashSet<String>();
    			Iterator<Entry<String, ProductType>> itr = crsProductMap.entrySet().iterator();
	    		while(!callRecordsFound && itr.hasNext()) {
	        		entry = itr.next();
					log.info("___find record in {" + entry.getKey() + "=" + entry.getValue() + "}___");
					try {
						// End time is passed before start time, matching the query factory's
						// order.
						analyzeCallRecordList = crsUtils.getCallRecords(entry.getKey(), entry.getValue(),
								callQueryCriteria.getCallQueryType(),
								null,
								null,
								callQueryCriteria.getEndTime(),
								callQueryCriteria.getStartTime(),
								callQueryCriteria.getCallProtocolType(),
								callQueryCriteria.getCallReference());
						if (analyzeCallRecordList != null && !analyzeCallRecordList.isEmpty()) {
							foundCallRecordServer = crsUtils.getCallRecordServer(entry.getKey(), entry.getValue());
							productType = entry.getValue();
							callRecordsFound = true;
						}
					} catch (IllegalArgumentException e) {
						log.info("findHostingCallRecordServer(): " + e + ". Ignore and continue...");

						// Marks the product as not trackable; the search still moves on to the
						// next server.
						statusMessage = entry.getValue().name() + " record cannot be tracked.";
					} catch (DeviceServiceConnectionFailedException e) {
						// Connection and device-service failures only skip that server.
						log.info("findHostingCallRecordServer(): " + e + ". Ignore and continue...");
					} catch (DeviceServiceException e) {
						log.info("findHostingCallRecordServer(): " + e + ". Ignore and continue...");
					}
					// Runs for every server tried, including the one that had records.
					crsToRemoveFromMap.add(entry.getKey());
	    		}
	    		log.info("crsToRemoveFromMap: " + crsToRemoveFromMap);
	    		for (Object element : crsToRemoveFromMap) {
	    			crsProductMap.remove(element);
	    		}
	    	}
    	} catch(Exception e) {
    		log.severe("findHostingCallRecordServer() Exception: " + e);
    		return null;
    	}
    	return callRecordsFound ? foundCallRecordServer : null;
	}

	/**
	 * Ingress and egress peer sets as bit masks over ProductType ordinals.
	 */
	private static class ProductMatrix { 
		int ingressProducts;
		int egressProducts;
		
		ProductMatrix(int ip, int ep) {
			ingressProducts = ip;
			egressProducts = ep;
		}
	}
	
	/**
	 * Decodes a ProductMatrix mask into peer products: OUTGOING_CALLS reads the ingress mask,
	 * INCOMING_CALLS the egress mask, and any other query type gives null. A protocol missing from
	 * the table, a product missing from its map, or an empty mask also give null.
	 */
	private Set<ProductType> getPeerProductsByProtocolDirection(ProductType productType, 
			CallProtocolType protocolType, CallQueryType directionType) throws Exception {
		log.info("getPeerProductsByProtocolDirection()...");

		// k masks the lowest bit; the mask is shifted right one bit per product ordinal p.
		int k = 1; 
		int pBit = 0;
		Set<ProductType> pPeerProductSet = null;
		try {
			EnumMap<ProductType, ProductMatrix> pMap = protocolProductMap.get(protocolType);
			if (pMap != null) {
				ProductMatrix peerProducts = pMap.get(productType);
				String matrixInfo;
				if (directionType == CallQueryType.INCOMING_CALLS) { 
					pBit = peerProducts.egressProducts;
					matrixInfo = "Downstream/Egress";
				} else if (directionType == CallQueryType.OUTGOING_CALLS) {
					pBit = peerProducts.ingressProducts;
					matrixInfo = "Upstream/Ingress";
				} else {
					log.info("invalid direction: " + directionType.name());
					return pPeerProductSet;
				}
				pPeerProductSet = new HashSet<ProductType>();
				log.info("____" + productType.name() + "'s " + protocolType.name() + " " + matrixInfo + " peers____");
		    	// each set bit position is a ProductType ordinal
		    	int p = 0;
				// For a mask of 5 (binary 101): ordinal 0 is added, the mask becomes 2, ordinal 1
				// is skipped, the mask becomes 1, ordinal 2 is added, and the mask reaches 0.
				while(pBit != 0) {
					if ((pBit & k) == 1) {
						pPeerProductSet.add(ProductType.values()[p]);
					}
					pBit >>= 1;
					p++;
				}
		    	log.info("peer products = " + pPeerProductSet);
			}
		} catch (Exception e) {
			log.severe("getPeerProductsByProtocolDirection() Exception: " + e);
			return null;
		}
    	if (pPeerProductSet == null || pPeerProductSet.isEmpty()) {
    		pPeerProductSet = null;
    	} else {
    		// Copying to an EnumSet makes callers iterate peers in ordinal order.
    		pPeerProductSet = EnumSet.copyOf(pPeerProductSet);
    	}
		return pPeerProductSet;
	}

}

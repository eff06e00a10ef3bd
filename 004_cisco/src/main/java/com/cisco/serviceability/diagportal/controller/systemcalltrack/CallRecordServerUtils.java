/*
 * Fetches call records from a named call record server for a time window and query criteria,
 * switching to a secondary server when the primary cannot be reached. getCallRecords validates its
 * inputs and builds a CallQueryCriteria. It then gets the primary service through
 * getCallRecordServer, which resolves the name through DPObjectCache. If that primary fails to
 * connect, it asks DPObjectCache for the secondary registered under the primary's name. Any
 * service it opens is closed in a finally block. Missing inputs and unexpected errors give null,
 * while device service exceptions reach the caller.
 */
package com.cisco.serviceability.diagportal.controller.systemcalltrack;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.deviceservices.CallQueryCriteria;
import com.cisco.serviceability.diagportal.deviceservices.CallRecord;
import com.cisco.serviceability.diagportal.deviceservices.CallRecordServerDeviceService;
import com.cisco.serviceability.diagportal.deviceservices.Constants;
import com.cisco.serviceability.diagportal.deviceservices.Constants.ProductType;
import com.cisco.serviceability.diagportal.deviceservices.DeviceConnectionInfo;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceConnectionFailedException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceFactory;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.common.DeviceConInfo;

import java.util.List;
import java.util.logging.Logger;

public class CallRecordServerUtils {
	
    private Logger log = null;
    /**
     * Padding in milliseconds, 5 * 60 * 1000 = 300000, applied to each end of the window for
     * call-direction queries.
     */
    private long paddedTime = 5*60*1000L;

    public CallRecordServerUtils() {
        this.log = DPLogger.getLogger();
    }
    
    /**
     * Returns null, not an empty list, when crsName is null or empty, a time is null, the criteria
     * cannot be built, the primary service cannot be obtained, the secondary is unavailable, or a
     * non-device exception occurs.
     */
    public List<CallRecord> getCallRecords(String crsName,ProductType productType,
			Constants.CallQueryType queryType, String dnis,
			String ani, Long startTime, Long endTime,
			Constants.CallProtocolType protocolType, String globalCallId) throws Exception{
        
        if (crsName == null || crsName.isEmpty()) {
        	log.severe("crsName is null!");
            return null;
        }
        
        if (startTime == null || endTime == null) {
        	log.severe("endTime/startTime is null!");
            return null;
        }
        
        
        // productType.name() runs outside the try, so productType must be non-null. The times are
        // logged in seconds by dividing the millisecond values by 1000.
        log.info("getCallRecords(" +
			crsName + "," +
			productType.name() + "," +
			queryType + "," +
			dnis + "," +
			ani + "," + startTime/1000 + "," +
			endTime/1000 + "," +
			protocolType + "," +
			globalCallId + ")");
        
        
        List<CallRecord> callRecords = null;
        CallRecordServerDeviceService crsDevSvr = null;
        CallRecordServerDeviceService secCRSDeviceService = null;
        DeviceConnectionInfo dci = null;
        DeviceConInfo secDci = null;
        
        Long start = startTime;
        Long end = endTime;
        // Example: start 1000000 and end 2000000 become 1300000 and 1700000. Other query types use
        // the window unchanged.
        if( queryType==Constants.CallQueryType.INCOMING_CALLS
        		|| queryType==Constants.CallQueryType.OUTGOING_CALLS
        		|| queryType==Constants.CallQueryType.INCOMING_OUTGOING_CALLS){
        	//move start forward and end back by 5 mins
        	start += paddedTime;
        	end -= paddedTime;
        }
        
        CallQueryCriteria callQueryCriteria = CallQueryCriteria.Factory.newInstance(queryType,
				dnis,ani,start,
				end,protocolType,
				globalCallId);
        
        if (callQueryCriteria == null) {
            log.severe("callQueryCriteria is null!");
            return null;
        }
        
        try{
        	// The primary service comes only from getCallRecordServer, which returns null on any
        	// problem instead of throwing.
        	crsDevSvr=getCallRecordServer(crsName,productType);
            if (crsDevSvr == null) {
            	log.severe("primary CRSDeviceService "+crsName+" is null!");
                return null;
            }
            // Only a connection failure on the primary query triggers failover. Other
            // DeviceServiceExceptions from the primary go straight to the outer handlers.
            try{	      	
            	callRecords = crsDevSvr.getCallRecords(callQueryCriteria); 
            } catch (DeviceServiceConnectionFailedException e){
            	e.getMessage();
            	log.info("primary CRS fails, try secondary CRS!");
            	// The secondary is looked up by the primary's name. If it or its connection info
            	// is missing, callRecords stays null and the method returns null.
            	secDci = DPObjectCache.getSecCRSByPri(crsName);
            	if(secDci==null){
            		log.severe("secondary CRS is null!");
            	} else {
                    dci = secDci.getDci();
                    if (dci == null) {
                    	log.info("secondary CRS dci is null!");
                    } else {
                        secCRSDeviceService = DeviceServiceFactory.getCallRecordServerDeviceServiceInstance(productType, dci);
                        if (secCRSDeviceService == null) {
                            log.severe("secondary CRS DeviceService is null!");
                        } else {
                            // The secondary query gets the same criteria, so the padded window
                            // applies to it too. A failure here escapes the inner catch to the
                            // outer handlers.
                            callRecords  = secCRSDeviceService.getCallRecords(callQueryCriteria);
                        }
                    }
            	}
                
            }            
        } catch(DeviceServiceConnectionFailedException de) {
        	// Reached when a connection failure escapes the inner block, such as from the
        	// secondary query, and is rethrown to the caller.
        	log.severe("secondary CRS fails!");
            log.severe("getCallRecords() DeviceServiceConnectionFailedException: " + de);
            throw de;
            
        } catch(DeviceServiceException de) {
            log.severe("getCallRecords() DeviceServiceException: " + de);
            throw de;
            
        } catch(Exception e) {
            log.severe("getCallRecords() Exception: " + e);
            return null;
            
        } finally {
            // Both services can be open after a failover, so each is closed separately. This runs
            // on every path, including the early null return when the primary is missing.
            if (crsDevSvr != null) {
            	log.info("CRSDeviceService.close()...");
            	crsDevSvr.close();
            }
            if (secCRSDeviceService != null) {
            	log.info("secCRSDeviceService.close()...");
            	secCRSDeviceService.close();
            }
        }
        return callRecords;
    }
    
    /**
     * Resolves crsName through DPObjectCache to a DeviceConInfo, then its DeviceConnectionInfo,
     * then a device service from DeviceServiceFactory. It returns null if any step yields null or
     * throws. The caller owns the returned service and must close it, as getCallRecords does.
     */
    public CallRecordServerDeviceService getCallRecordServer(
            String crsName, ProductType productType) throws Exception {
        log.info("getCallRecordServer(crs="+crsName+",product="+productType.name()+")...");
        CallRecordServerDeviceService crsDevService = null;
        DeviceConnectionInfo dci = null;
        DeviceConInfo crsDevCon = null;
        try {
            if (crsName == null) {log.info("crsName is null!");}
            else{
                crsDevCon = DPObjectCache.getCRSdci(crsName);
                if(crsDevCon==null){ log.info("crsDevCon is null!");}
                else{
                    dci = crsDevCon.getDci();
                    if (dci == null) {
                    	log.info("dci is null!");
                    } 
                    else {
                        crsDevService = DeviceServiceFactory.getCallRecordServerDeviceServiceInstance(productType, dci);          
                    }
                }
            }	          
            return crsDevService;
        } catch (Exception e){
            log.severe("getCallRecordServer() Exception: " + e);
            return null;
        }
    }
}

/*
 * Queries a call record server for records matching a fixed set of search criteria and hands the
 * outcome to a result handler as one FINAL update. The constructor fixes the connection, product
 * type and criteria. setResulthandler must be called before call() runs, because call() reports
 * through that handler. cancel() may be called while call() runs, for example on an executor; it
 * stops the result from being delivered. Failures become localized status messages instead of
 * being thrown, and the Boolean returned is always true.
 */
package com.cisco.serviceability.diagportal.controller.systemcalltrack;

import com.cisco.ccm.serviceability.rtmt.utils.UiUtils;
import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.deviceservices.CallQueryCriteria;
import com.cisco.serviceability.diagportal.deviceservices.CallRecord;
import com.cisco.serviceability.diagportal.deviceservices.Constants.ProductType;
import com.cisco.serviceability.diagportal.deviceservices.DeviceConnectionInfo;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceConnectionFailedException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceMissingServiceException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceUnAuthorizedException;
import com.cisco.serviceability.diagportal.ui.common.CancellableTask;
import com.cisco.serviceability.diagportal.ui.systemcalltrack.SystemCallTrackResultHandler;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.logging.Logger;

/**
 * Runs a call search against a call record server and passes the results to
 * the result handler, unless cancelled.
 */

public class CallSearcher implements Callable<Boolean>, CancellableTask {

    private Logger log = null;

    private DeviceConnectionInfo dci;
    private ProductType productType;
    private CallQueryCriteria criteria;
    private List<CallRecord> callRecords = null;

    // best-effort cancellation flag
    private boolean cancelled = false;
    /**
     * Stays null until setResulthandler is called, yet call() dereferences it whenever the search
     * was not cancelled.
     */
    private SystemCallTrackResultHandler ctResultHandler = null;
    private CallRecordServerUtils crsUtils = null;

    /**
     * Compared ignoring case in getCustomizedMessage, so a lowercase variant of this text still
     * maps to the SOAP error message.
     */
    private static final String GENERAL_SOAP_ERROR = "General SOAP Error occured";

    /**
     * dci, productType and criteria are all required; each null is logged and then rejected with a
     * NullPointerException.
     */
    public CallSearcher(DeviceConnectionInfo dci, ProductType productType,
            CallQueryCriteria criteria) throws SystemCallTrackException {

        log = DPLogger.getLogger();

        this.dci = dci;
        this.productType = productType;
        this.criteria = criteria;


        // sanity checks
        if (dci == null) {
            log.severe("CallSearcher(): input dci is null");
            throw new NullPointerException("input dci is null");
        }
        if (productType == null) {
            log.severe("CallSearcher(): input productType is null");
            throw new NullPointerException("input productType is null");

        }
        if (criteria == null) {
            log.severe("CallSearcher(): input criteria is null");
            throw new NullPointerException("input criteria is null");
        }


        // One server utility is created per searcher and reused by every call() on it.
        crsUtils = new CallRecordServerUtils();
        if (crsUtils == null) {
            log.severe("CallSeacher(): crsUtils is null");
            throw new NullPointerException("crsUtils is null");
        }
    }

    public void setResulthandler(SystemCallTrackResultHandler ctResultHandler)
            throws SystemCallTrackException {

        if (ctResultHandler == null) {
            log.severe("setResultHandler(): input ctResultHandler is null");
            throw new NullPointerException("ctResultHandler is null");
        }

        this.ctResultHandler = ctResultHandler;

    }

    // implements callable

    public Boolean call() throws DeviceServiceException {

        boolean result = true;
        String message = null;
        String nodeName = null;
   
       
        try {
            // nodeName feeds only log and console output; the query itself is addressed by host
            // address, not host name.
            if (dci.getHostName().getHostName() != null)
                nodeName = dci.getHostName().getHostName().toString();


            // The criteria fields are unpacked and passed one by one. On success callRecords holds
            // the server's list; on any exception it keeps what it held before, which is null for
            // a fresh searcher.
            callRecords = crsUtils.getCallRecords(dci.getHostName()
                    .getHostAddress(), productType, criteria
                    .getCallQueryType(), criteria.getCalledPartyId(), criteria
                    .getCallingPartyId(), criteria.getEndTime(), criteria
                    .getStartTime(), criteria.getCallProtocolType(), criteria
                    .getCallReference());
        } catch (DeviceServiceMissingServiceException dse) {
            log.severe("startCallSearch(): " + dse.toString() + " for node "
                    + nodeName);
            System.out.println(" DeviceServiceMissingServiceException for "
                    + nodeName + "... dse.toString ->  ... "
                    + dse.toString());

            // Each specific device-service failure maps to its own resource bundle key, so the
            // user sees a localized reason rather than raw exception text.
            message = UiUtils.getResourceBundle().getString(
                    "SCT_DeviceServiceMissing");

        } catch (DeviceServiceConnectionFailedException dce) {
            log.severe("startCallSearch(): " + dce.toString() + " for node "
                    + nodeName);
            System.out.println(" DeviceServiceConnectionFailedException for "
                    + nodeName + "... dse.toString ->  ... "
                    + dce.toString());
            message = UiUtils.getResourceBundle().getString(
                    "SCT_CRSFailedConnection");
        } catch (DeviceServiceUnAuthorizedException dauthe) {
            log.severe("startCallSearch(): " + dauthe.toString() + " for node "
                    + nodeName);

            System.out.println(" DeviceServiceConnectionFailedException for "
                    + nodeName + "... dse.toString ->  ... "
                    + dauthe.toString());
            message = UiUtils.getResourceBundle().getString(
                    "SCT_DeviceServiceUnauthorized");
        } catch (DeviceServiceException e) {
            log.severe("startCallSearch(): exception " + e.toString()
                    + " and message " + e.getMessage());
            System.out.println(" DeviceServiceExceptions ." + nodeName
                    + ".. e.toString ->  ... " + e.toString());
            // Both branches produce the same message; a cancelled search also drops any records so
            // nothing partial is kept.
            if (!cancelled) {
                message = getCustomizedMessage(e.getMessage());
            } else {
                // cancelled: discard any records
                callRecords = null;
                message = getCustomizedMessage(e.getMessage());
            }
        } catch (Exception e) {
            // A generic exception leaves message null, so the fallback below reports it as a
            // failed connection.
            log.severe("startCallSearch():" + e.toString());
            System.out.println("Exception while running CallSearch:call()  "
                    + e.toString());
        }

        // With no records and no message, after an unexpected exception or a null list from the
        // server, the connection-failed text is used so the handler never receives a null message.
        int recordCount = 0;
        if (callRecords != null)
            recordCount = callRecords.size();
        else if (message == null) {
            System.out.println(" callRecords and message is null for "
                    + nodeName);
            message = UiUtils.getResourceBundle().getString(
                    "SCT_CRSFailedConnection");

        }
            

        // Reached when the query succeeded: a list of 12 records gives "Retrieved 12 call
        // records", and an empty list gives "Retrieved 0 call records".
        if (message == null)
            message = new String("Retrieved " + recordCount + " call records");

        log.info("CallSearcher(): " + message);

        // A cancelled search delivers nothing. Otherwise the handler gets the records, possibly
        // null, with FINAL status and the chosen message.
        if (!cancelled) {
            ctResultHandler.refresh(callRecords,
                    Constants.Results_Status.FINAL, message);
        }

        return result;

    }

    /**
     * Returns SCT_NoResponse by default and for null input, and SCT_SOAPError when the text equals
     * the general SOAP error ignoring case or contains "SOAP". For example "general soap error
     * occured" matches through the case-insensitive test, while "soap timeout" matches neither
     * test and gives SCT_NoResponse.
     */
    public String getCustomizedMessage(String message) {
        String customizedMessage = UiUtils.getResourceBundle().getString(
                "SCT_NoResponse");

        if (message == null)
            return customizedMessage;

        if (message.equalsIgnoreCase(GENERAL_SOAP_ERROR)
                || message.indexOf("SOAP") > -1)
            customizedMessage = UiUtils.getResourceBundle().getString(
                    "SCT_SOAPError");

        return customizedMessage;
    }

    // cancellable

    public void cancel() {
        log.info("cancel(): received cancel signal");

        // Only sets the flag: a query already in progress runs to completion, but call() then
        // skips the handler refresh.
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;

    }

}

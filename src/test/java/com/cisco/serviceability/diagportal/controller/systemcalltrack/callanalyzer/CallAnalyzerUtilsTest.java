/*
 * Each test builds CallRecord objects as dynamic proxies that answer only the few methods the code
 * under test reads, with identity-based equals and hashCode so that list comparisons check for the
 * very same objects. The first test passes a list holding only a Stop record through the
 * Start/Stop sort and expects that same list back. The second runs UCMCallAnalyzer in both
 * directions over two alike records and expects the display list to be filled with them in their
 * input order.
 */
package com.cisco.serviceability.diagportal.controller.systemcalltrack.callanalyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.cisco.serviceability.diagportal.controller.systemcalltrack.CallAnalysisResult;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants.DirectionType;
import com.cisco.serviceability.diagportal.deviceservices.CallRecord;
import com.cisco.serviceability.diagportal.deviceservices.Constants.ProductType;
import com.cisco.serviceability.diagportal.deviceservices.NameValuePair;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * Gateway accounting records are reordered so that a Stop record follows its Start record; no
 * record is lost. A call is tracked in both directions from the records a search gave.
 */
public class CallAnalyzerUtilsTest {

    /**
     * The record reports the IOS product and a single raw field naming its accounting status;
     * every other method returns null, so a getter with a primitive return type would throw on
     * unboxing.
     */
    private static CallRecord record(final String acctStatusType) {
        return (CallRecord) Proxy.newProxyInstance(CallRecord.class.getClassLoader(),
                new Class<?>[] {CallRecord.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "getProductType": return ProductType.IOS;
                    case "getRawFields": return Collections.singletonList(
                            new NameValuePair("Acct-Status-Type", acctStatusType));
                    // Identity equality means two records with the same status still count as
                    // different entries in a list.
                    case "equals": return proxy == args[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    // Returning the status makes a failed list assertion print records as Start or
                    // Stop.
                    case "toString": return acctStatusType;
                    default: return null;
                    }
                });
    }

    @Test
    public void stopRecordWithoutStartIsKept() {
        CallRecord stop = record("Stop");
        // The only record is a Stop with no Start to pair with, so the result must still hold
        // exactly that one record.
        List<CallRecord> sorted = CallAnalyzerUtils.SortStartStopRecord(Arrays.asList(stop), ProductType.IOS);
        assertEquals(Arrays.asList(stop), sorted);
    }

    @Test
    public void bothDirectionsTrackedFromSeveralRecords() throws Exception {
        // call tracking in both directions from two records of a node that hold no call references
        List<CallRecord> records = new ArrayList<CallRecord>();
        for (int i = 0; i < 2; i++) {
            records.add((CallRecord) Proxy.newProxyInstance(CallRecord.class.getClassLoader(),
                    new Class<?>[] {CallRecord.class}, (proxy, method, args) -> {
                        switch (method.getName()) {
                        case "getProductType": return ProductType.UCM;
                        // Both records carry product UCM and the same originating time, and answer
                        // null for every other getter.
                        case "getOriginatingTime": return Long.valueOf(1000000);
                        case "equals": return proxy == args[0];
                        case "hashCode": return System.identityHashCode(proxy);
                        default: return null;
                        }
                    }));
        }
        List<CallRecord> display = new ArrayList<CallRecord>();
        // The copy is taken before the call, so the expected order stays the input order even if
        // the analyzer changes the records list.
        List<CallRecord> expected = new ArrayList<CallRecord>(records);
        CallAnalysisResult result = new UCMCallAnalyzer(ProductType.UCM).analyzeCall(DirectionType.BOTH, records, display);
        assertNotNull(result);
        // The analyzer fills the caller's display list, which must end up holding both records in
        // order.
        assertEquals(expected, display);
    }
}

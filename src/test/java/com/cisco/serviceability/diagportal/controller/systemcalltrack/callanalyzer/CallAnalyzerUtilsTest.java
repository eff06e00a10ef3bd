package com.cisco.serviceability.diagportal.controller.systemcalltrack.callanalyzer;

import static org.junit.Assert.assertEquals;

import com.cisco.serviceability.diagportal.deviceservices.CallRecord;
import com.cisco.serviceability.diagportal.deviceservices.Constants.ProductType;
import com.cisco.serviceability.diagportal.deviceservices.NameValuePair;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * Gateway accounting records are reordered so that a Stop record follows its Start record; no
 * record is lost.
 */
public class CallAnalyzerUtilsTest {

    /**
     * CallRecord is faked with a dynamic proxy, so it must stay an interface. Any other method
     * returns null, which throws NullPointerException when its return type is primitive.
     */
    private static CallRecord record(final String acctStatusType) {
        return (CallRecord) Proxy.newProxyInstance(CallRecord.class.getClassLoader(),
                new Class<?>[] {CallRecord.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "getProductType": return ProductType.IOS;
                    case "getRawFields": return Collections.singletonList(
                            new NameValuePair("Acct-Status-Type", acctStatusType));
                    // Identity equality, with a matching hashCode, so the assertion holds only
                    // when the very same record object comes back.
                    case "equals": return proxy == args[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    case "toString": return acctStatusType;
                    default: return null;
                    }
                });
    }

    @Test
    public void stopRecordWithoutStartIsKept() {
        CallRecord stop = record("Stop");
        List<CallRecord> sorted = CallAnalyzerUtils.SortStartStopRecord(Arrays.asList(stop), ProductType.IOS);
        assertEquals(Arrays.asList(stop), sorted);
    }
}

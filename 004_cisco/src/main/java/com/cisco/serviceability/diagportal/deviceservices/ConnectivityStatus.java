package com.cisco.serviceability.diagportal.deviceservices;

import com.cisco.serviceability.diagportal.deviceservices.Constants.ReturnCode;

/**
 * The outcome of a connection test: SUCCESSFUL or FAILED, the reason (SUCCESS_CODE when it
 * passed), and the name of the product the device reported (null when unknown).
 */
public class ConnectivityStatus {

    public static enum TestStatus {
        SUCCESSFUL, FAILED
    }

    private final TestStatus testStatus;

    private final ReturnCode reason;

    private final String productType;

    public ConnectivityStatus(TestStatus testStatus, ReturnCode reason, String productType) {
        this.testStatus = testStatus;
        this.reason = reason;
        this.productType = productType;
    }

    /**
     * A successful status always carries SUCCESS_CODE; the product type may be null.
     */
    public static ConnectivityStatus successful(String productType) {
        return new ConnectivityStatus(TestStatus.SUCCESSFUL, ReturnCode.SUCCESS_CODE, productType);
    }

    /**
     * A failed status never carries a product type.
     */
    public static ConnectivityStatus failed(ReturnCode reason) {
        return new ConnectivityStatus(TestStatus.FAILED, reason, null);
    }

    public TestStatus getTestStatus() {
        return testStatus;
    }

    public ReturnCode getReason() {
        return reason;
    }

    public String getProductType() {
        return productType;
    }

    /**
     * The product type is left out of this text.
     */
    public String toString() {
        return testStatus + " (" + reason + ")";
    }
}

// Stand-in for the smart license manager's response record.
package com.cisco.ccm.slm.dto;

import com.cisco.ccm.slm.utils.SLMStatusCode;
import com.cisco.nesla.agent.SmartAgentStatusCode;

/**
 * The answer to one license manager call: the agent's status, the manager's status, a message,
 * a text result (UDI, voucher, property value) and a data result (settings).
 */
public class SapResponse {

    private final SmartAgentStatusCode mStatusCode;
    private final SLMStatusCode mSlmStatusCode;
    private final String mStatusMessage;
    private final String smartLicDetails;
    private final Object slmData;

    public SapResponse(SmartAgentStatusCode mStatusCode, SLMStatusCode mSlmStatusCode, String mStatusMessage,
            String smartLicDetails, Object slmData) {
        this.mStatusCode = mStatusCode;
        this.mSlmStatusCode = mSlmStatusCode;
        this.mStatusMessage = mStatusMessage;
        this.smartLicDetails = smartLicDetails;
        this.slmData = slmData;
    }

    public SmartAgentStatusCode getmStatusCode() { return mStatusCode; }
    public SLMStatusCode getmSlmStatusCode() { return mSlmStatusCode; }
    public String getmStatusMessage() { return mStatusMessage; }
    public String getSmartLicDetails() { return smartLicDetails; }
    public Object getSlmData() { return slmData; }

    @Override
    public String toString() {
        return "SapResponse[" + mStatusCode + "/" + mSlmStatusCode + ": " + mStatusMessage + "]";
    }
}

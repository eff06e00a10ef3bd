// Stand-in for the smart license manager's client. Licensing is not available here: every
// registration, renewal, entitlement, voucher or identity request is refused. Only the transport
// settings, which are local configuration, are kept (in this process).
package com.cisco.ccm.slm.sap.client;

import com.cisco.ccm.slm.dto.SapResponse;
import com.cisco.ccm.slm.dto.SlmServerData;
import com.cisco.ccm.slm.utils.SLMStatusCode;
import com.cisco.nesla.agent.SmartAgentStatusCode;

/**
 * Calls to the smart license manager.
 */
public class SapRpcClient {

    private static final String REFUSED = "Smart licensing is not available: the licensing service cannot be reached";

    private static SapRpcClient instance;

    private SlmServerData transport = new SlmServerData();

    private SapRpcClient() {
    }

    public static synchronized SapRpcClient getInstance() {
        if (instance == null) {
            instance = new SapRpcClient();
        }
        return instance;
    }

    private static SapResponse refused() {
        return new SapResponse(SmartAgentStatusCode.ErrorCommSend, SLMStatusCode.Failure, REFUSED, null, null);
    }

    public SapResponse registerProduct(String registrationToken, boolean force, boolean isCLIRequest) {
        return refused();
    }

    public SapResponse deregisterProduct(boolean isCLIRequest) {
        return refused();
    }

    public SapResponse renewRegistration(boolean isCLIRequest) {
        return refused();
    }

    public SapResponse renewAuthorization(boolean isCLIRequest) {
        return refused();
    }

    public SapResponse requestEntitlement() {
        return refused();
    }

    public SapResponse updateSlmStatus() {
        return refused();
    }

    public SapResponse getUDI() {
        return refused();
    }

    public SapResponse getVoucher(String type, String entitlementTag, String service, String operation) {
        return refused();
    }

    public SapResponse getSlmServerPropertyValue(String name) {
        return refused();
    }

    /** The transport settings last stored. */
    public synchronized SapResponse getTransportSettings() {
        SlmServerData copy = copy(transport);
        return new SapResponse(SmartAgentStatusCode.Success, SLMStatusCode.Success, "Transport settings read", null, copy);
    }

    /** Stores the transport settings. */
    public synchronized SapResponse updateSLMServerTransportSettings(SlmServerData data) {
        if (data == null) {
            return new SapResponse(SmartAgentStatusCode.ErrorCommResponse, SLMStatusCode.Failure, "No settings given", null, null);
        }
        transport = copy(data);
        return new SapResponse(SmartAgentStatusCode.Success, SLMStatusCode.Success, "Transport settings stored", null, copy(transport));
    }

    /** Stores the transport settings (a request from the API or command line when {@code isAXLOrCLI}). */
    public SapResponse updateSLMServerTransportSettings(boolean isAXLOrCLI, SlmServerData data) {
        return updateSLMServerTransportSettings(data);
    }

    private static SlmServerData copy(SlmServerData s) {
        SlmServerData c = new SlmServerData();
        c.setMtkSlmTransport(s.getMtkSlmTransport());
        c.setmTransportURL(s.getmTransportURL());
        c.setmTransportGatewayURL(s.getmTransportGatewayURL());
        c.setmProxyHostNameorIP(s.getmProxyHostNameorIP());
        c.setmProxyPort(s.getmProxyPort());
        c.setPrivacyEnabled(s.isPrivacyEnabled());
        return c;
    }
}

package com.cisco.serviceability.diagportal.deviceservices;

import com.cisco.serviceability.diagportal.deviceservices.Constants.CallProtocolType;
import com.cisco.serviceability.diagportal.deviceservices.Constants.ProductType;

import java.util.List;

/**
 * One call record (a call detail record of one product) read from a call record server: the
 * product that wrote it, the server it came from, the node and cluster, the parties, the
 * originating, connect and disconnect times (milliseconds; null when unknown), the call
 * references and protocols of the ingress and egress legs, the termination causes, and all the
 * record's fields as read.
 */
public interface CallRecord {

    ProductType getProductType();

    String getCallRecordServerHostname();

    String getHostName();

    String getNodeId();

    String getClusterId();

    String getCallingId();

    String getOrigCalledId();

    String getFinalCalledId();

    Long getOriginatingTime();

    Long getConnectTime();

    Long getDisconnectTime();

    /**
     * Each leg of the call, ingress and egress, has its own reference and protocol, which may
     * differ.
     */
    String getIngressCallRef();

    String getEgressCallRef();

    CallProtocolType getIngressProtocolType();

    CallProtocolType getEgressProtocolType();

    /**
     * The causes are kept as the text read from the record, not parsed.
     */
    String getOrigTerminationCauseCode();

    String getDestTerminationCauseCode();

    /**
     * Every field of the record as read, including those the getters above already give.
     */
    List<NameValuePair> getRawFields();
}

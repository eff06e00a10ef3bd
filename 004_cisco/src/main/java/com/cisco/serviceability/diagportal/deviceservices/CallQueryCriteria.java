/*
 * Defines an immutable set of call record query criteria. The interface lists the getters, and
 * code outside the package can only get an instance through Factory.newInstance, since Impl is
 * package-private. Impl stores the seven arguments as given and returns them unchanged. No
 * argument is checked, so nulls and an end time before the start time pass straight through; the
 * code running the query has to handle them.
 */
package com.cisco.serviceability.diagportal.deviceservices;

import com.cisco.serviceability.diagportal.deviceservices.Constants.CallProtocolType;
import com.cisco.serviceability.diagportal.deviceservices.Constants.CallQueryType;

/**
 * What a call record query selects: the kind of calls, the called and calling party numbers
 * (null for any), a time window in milliseconds, the signalling protocol and the call
 * reference (null for any).
 */
public interface CallQueryCriteria {

    CallQueryType getCallQueryType();

    String getCalledPartyId();

    String getCallingPartyId();

    Long getStartTime();

    Long getEndTime();

    CallProtocolType getCallProtocolType();

    String getCallReference();

    public static final class Factory {

        /**
         * The private constructor stops Factory from being instantiated; it only holds the static
         * method.
         */
        private Factory() {
        }

        public static CallQueryCriteria newInstance(CallQueryType callQueryType, String calledPartyId,
                String callingPartyId, Long startTime, Long endTime, CallProtocolType callProtocolType,
                String callReference) {
            // Arguments are passed in the same order. Swapping calledPartyId and callingPartyId,
            // both Strings, still compiles but selects the other party.
            return new Impl(callQueryType, calledPartyId, callingPartyId, startTime, endTime, callProtocolType,
                    callReference);
        }
    }

    /**
     * All fields are final and set once in the constructor, so an instance never changes after it
     * is built.
     */
    static final class Impl implements CallQueryCriteria {
        private final CallQueryType callQueryType;
        private final String calledPartyId;
        private final String callingPartyId;
        private final Long startTime;
        private final Long endTime;
        private final CallProtocolType callProtocolType;
        private final String callReference;

        Impl(CallQueryType callQueryType, String calledPartyId, String callingPartyId, Long startTime, Long endTime,
                CallProtocolType callProtocolType, String callReference) {
            this.callQueryType = callQueryType;
            this.calledPartyId = calledPartyId;
            this.callingPartyId = callingPartyId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.callProtocolType = callProtocolType;
            this.callReference = callReference;
        }

        public CallQueryType getCallQueryType() {
            return callQueryType;
        }

        public String getCalledPartyId() {
            return calledPartyId;
        }

        public String getCallingPartyId() {
            return callingPartyId;
        }

        public Long getStartTime() {
            return startTime;
        }

        public Long getEndTime() {
            return endTime;
        }

        public CallProtocolType getCallProtocolType() {
            return callProtocolType;
        }

        public String getCallReference() {
            return callReference;
        }

        /**
         * Unset criteria print as "null". For example, a query with only called party 1000 reads
         * TYPE(1000,null,null,null,null,null,null), where TYPE is the query type's own toString.
         */
        public String toString() {
            return callQueryType + "(" + calledPartyId + "," + callingPartyId + "," + startTime + "," + endTime + ","
                    + callProtocolType + "," + callReference + ")";
        }
    }
}

// Stand-in for the smart licensing agent's status codes.
package com.cisco.nesla.agent;

/**
 * Outcome of a call to the smart licensing agent.
 */
public enum SmartAgentStatusCode {
    /** The call was carried out. */
    Success,
    /** The request could not be sent to the licensing service. */
    ErrorCommSend,
    /** The licensing service answered with an error. */
    ErrorCommResponse,
    /** A forced registration is not allowed in the present state. */
    ForceRegisterNotAllowed
}

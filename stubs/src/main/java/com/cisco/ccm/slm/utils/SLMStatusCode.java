// Stand-in for the smart license manager's status codes.
package com.cisco.ccm.slm.utils;

/**
 * Outcome of a call to the smart license manager server.
 */
public enum SLMStatusCode {
    /** The call was carried out. */
    Success,
    /** The call was refused or could not be carried out. */
    Failure
}

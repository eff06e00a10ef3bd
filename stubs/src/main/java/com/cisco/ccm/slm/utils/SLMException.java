// Stand-in for the smart license manager's exception.
package com.cisco.ccm.slm.utils;

/**
 * A failure of the smart license manager.
 */
public class SLMException extends Exception {

    private static final long serialVersionUID = 1L;

    public SLMException(String message) {
        super(message);
    }
}

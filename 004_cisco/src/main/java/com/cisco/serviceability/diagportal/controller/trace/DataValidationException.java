package com.cisco.serviceability.diagportal.controller.trace;

/**
 * Thrown when unable to pass validation or preparation for a new
 * on-demand trace download.
 */
public class DataValidationException
    extends Exception
{
    /**
     * The message is shown to the user, so it is phrased as an instruction.
     */
    public DataValidationException(String msg)
    {
        super(msg);
    }
}

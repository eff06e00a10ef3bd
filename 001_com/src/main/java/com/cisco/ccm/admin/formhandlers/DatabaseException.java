/*
 * A database error that carries either a numeric error code or a ready-made message, and turns the
 * code into readable text in toString.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.dbl.TypeTables.TypeDbErrors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Database exception (default value for message is set from exception table) 
 *
 */
public class DatabaseException extends BaseException
{
    private static final Log LOG = LogFactory.getLog(DatabaseException.class);

    public DatabaseException(int _errorCodeVal) 
    {
		super(_errorCodeVal);
		setErrorCode(_errorCodeVal);
	}

	public DatabaseException(String _errorStr)
	{
		super(_errorStr);
	}

    @Override
    public String toString()
    {
        // Fallback order: an explicit error string; else, when a locale is set, "[code] " plus the
        // localized TypeDbErrors text; else the base message; else the class name with the code.
        // Example: code 7 with no locale and no message gives
        // "com.cisco.ccm.admin.formhandlers.DatabaseException ErrorCode:7".
        String errorMessage = errorString;
        try 
        {
            if (getLocale() != null && errorMessage == null)
            {
                errorMessage = "[" + getErrorCode() + "] " + EnumUtil.getLocalizedString(TypeDbErrors.class, getLocale(), getErrorCode());
            }
        } 
        catch(IllegalAccessException iae)
        {
            // A code missing from the enum table is only logged, and the method falls through to
            // the later fallbacks instead of failing.
            LOG.error("ENUM is invalid in error code table [" + getErrorCode() + "] undefined message will be displayed on JSP.");
            LOG.debug(iae);
        }
        
        if (errorMessage == null)
            errorMessage = super.getMessage();
        
        if (errorMessage == null)
            errorMessage = "com.cisco.ccm.admin.formhandlers.DatabaseException ErrorCode:" + getErrorCode();
        return errorMessage;
    }
}

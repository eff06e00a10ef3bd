package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.BaseException;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * AdminException class is used to encapsulate specific BE ADMIN exceptions -
 * unlike the generic DBL errors we should have specific exceptions that will help us understand what exactly
 * happened in the process of our execution.
 * 
 */
public class AdminException
    extends BaseException
{
    /**
     * Logger
     */
    private static final Log LOG = LogFactory.getLog(AdminException.class);

    /**
     * Holds the error message given to the string constructor.
     */
    private String localizedError;

    /**
     * Constructs an AdminException object.
     * 
     * @param _errorCodeVal
     *            long - one of ADMIN_ERROR_CODE enum constants.
     */
    public AdminException(long _errorCodeVal)
    {
        // The long code is narrowed with an int cast, so values outside int range wrap.
        super((int) _errorCodeVal);

        setErrorCode((int) _errorCodeVal);
    }

    /**
     * Constructs an AdminException object and sets its message from the message
     * string provided.
     * 
     * @param _errorMsg
     *            String - error message.
     */
    public AdminException(String _errorMsg)
    {
        super(_errorMsg);

        // -1 marks an exception built from a message string. toString then returns that string
        // instead of looking up a code.
        setErrorCode(-1);

        localizedError = _errorMsg;
    }

    /**
     * Gets the details message for this exception, as built by
     * <code>toString</code>.
     * 
     * @return - string message.
     * 
     */
    @Override
    public String getMessage()
    {
        // toString builds the text from super.getMessage(), never this.getMessage(), which would
        // recurse without end.
        return this.toString();
    }

    /**
     * Returns localized string for this exception. Falls back to the
     * superclass's message if no localized message can be built.
     * 
     * @return String - localized exception description.
     */
    public String toString()
    {
        String errorMessage = null;

        try
        {
            // Only localize when a locale is known
            if (getLocale() != null)
            {
                // Without a locale, errorMessage stays null and the superclass message is used.
                if (getErrorCode() == -1)
                {
                    errorMessage = localizedError;
                }
                else
                {
                    // Example: error code 42 with a known locale gives "[42] " followed by the
                    // localized text for 42.
                    errorMessage =
                        "[" + getErrorCode()
                            + "] "
                            + EnumUtil.getLocalizedString(TypeAdminError.class,
                                                          getLocale(),
                                                          getErrorCode());
                }
            }
        }
        catch (IllegalAccessException iae)
        {
            // A failed lookup is logged and falls through to the superclass message below.
            LOG.error("ENUM is invalid in ADMIN error code table ["
                + getErrorCode() + "] undefined message will be displayed on JSP.");
            LOG.debug(iae);
        }

        // This also covers a null localizedError and a null lookup result.
        if (errorMessage == null)
        {
            errorMessage = super.getMessage();
        }

        return errorMessage;
    }
}

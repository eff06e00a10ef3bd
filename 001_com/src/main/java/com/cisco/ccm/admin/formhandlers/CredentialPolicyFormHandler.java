/*
 * Moves credential policies between IMS, reached through IMSOverlay, and a CredentialPolicyForm.
 * select looks up a policy by the "key" request parameter and writes its fields into the form it
 * is passed as strings. insert and update instead build a fresh CredentialPolicy from the
 * handler's own m_form, and delete removes the policy whose pkid m_form holds. Most IMS failures
 * become an AdminException whose code is the IMS code plus 3000. Two cases differ: insert and
 * update rethrow the underlying cause when the code is negative and a cause exists, and delete
 * throws SQLException when the cause's text names one.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.CredentialPolicyForm;
import com.cisco.ccm.admin.utilities.IMSOverlay;
import com.cisco.security.ims.authentication.CredentialPolicy;
import com.cisco.security.ims.response.IMSexception;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * CredentialPolicyFormHandler void constructor initializes form reference.
 */
public class CredentialPolicyFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(CredentialPolicyFormHandler.class);

    /**
     * Class Constructor
     * 
     * @param form
     *            CredentialPolicyForm
     */
    public CredentialPolicyFormHandler(final CredentialPolicyForm form)
    {
        // The superclass keeps this form as m_form, which insert, update and delete read in place
        // of their form parameter.
        super(form);
    }

    /**
     * Function functions reads CredentialPolicy information from IMS
     * 
     * @param request
     *            HttpServletRequest
     * @param form
     *            The form for the request
     * @return whether it succeeded or failed
     * @exception Exception
     *                exception
     */
    @Override
    public final boolean select(final HttpServletRequest request, final BaseItemForm form, final String mappingParam) throws Exception
    {
        // Stays false when IMS returns no policy, so the caller gets false rather than an
        // exception.
        boolean retVal = false; // default is failure
        final String pkid = request.getParameter("key");
        // Only compared with null, so any value, even an empty string, puts transferPolicytoForm
        // in clone mode.
        final String clone = request.getParameter("clone");
        if (pkid != null && pkid.length() > 0)
        {

            CredentialPolicy policy = null;
            try
            {
                // A null result leaves the form untouched and the method returns false.
                if ((policy = IMSOverlay.getCredentialPolicy(pkid)) != null)
                {
                    transferPolicytoForm(policy, (CredentialPolicyForm) form, clone);

                    retVal = true;
                    // success
                }
            }
            catch (final IMSexception imsExp)
            {
                LOG.debug("IMSException : " + imsExp.toString(), imsExp);
                // Example: IMS code 12 is rethrown as AdminException(3012).
                throw new AdminException(imsExp.getCode() + 3000);
            }
        }
        else
        {
            // A missing or empty key is logged and reported as false, not thrown.
            LOG.error("select was passed bad PKID. It is either null or empty.");
            retVal = false;
        }

        return retVal;
    }

    /**
     * Function functions creates CredentialPolicy information in IMS
     * 
     * @param request
     *            HttpServletRequest
     * @param form
     *            The form for the request
     * @exception Exception
     *                exception
     */
    @Override
    public void insert(final HttpServletRequest request, final BaseItemForm form) throws Exception
    {
        final CredentialPolicy p = new CredentialPolicy();

        // transferFormtoPolicy parses the numeric fields, so a non-numeric value there throws
        // NumberFormatException before IMS is called.
        transferFormtoPolicy((CredentialPolicyForm) m_form, p);
        try
        {
            // The new pkid is written back into m_form only when IMS returns one; a null result
            // leaves the old pkid in place.
            String pkid = IMSOverlay.createCredentialPolicy(p);
            if (pkid != null)
            {
                ((CredentialPolicyForm) m_form).setPkid(pkid);
            }
        }
        catch (final IMSexception imsExp)
        {
            LOG.debug("IMSException : " + imsExp.toString(), imsExp);
            // A negative code that carries a cause rethrows that cause unchanged, so the caller
            // sees the original exception instead of the mapped code.
            if (imsExp.getCode() < 0 && imsExp.getCause() != null)
            {
                throw (Exception) imsExp.getCause();
            }
            throw new AdminException(imsExp.getCode() + 3000);
        }
    }

    /**
     * Function functions updates CredentialPolicy information in IMS
     * 
     * @param request
     *            HttpServletRequest
     * @param form
     *            The form for the request
     * @exception Exception
     *                exception
     */
    @Override
    public void update(final HttpServletRequest request, final BaseItemForm form) throws Exception
    {
        final CredentialPolicy p = new CredentialPolicy();

        transferFormtoPolicy((CredentialPolicyForm) m_form, p);

        try
        {
            // IMS identifies the policy to change by the pkid that transferFormtoPolicy copied
            // from m_form.
            IMSOverlay.updateCredentialPolicy(p);
        }
        catch (final IMSexception imsExp)
        {
            LOG.debug("IMSException : " + imsExp.toString(), imsExp);
            if (imsExp.getCode() < 0 && imsExp.getCause() != null)
            {
                throw (Exception) imsExp.getCause();
            }
            throw new AdminException(imsExp.getCode() + 3000);
        }
    }

    /**
     * Function deletes CredentialPolicy information from IMS
     * 
     * @return status code (1=deleted, 0=not deleted)
     * @exception Exception
     *                exception
     */
    @Override
    public int delete() throws Exception
    {
        // Starts at 1 and is only lowered to 0 when IMS reports that nothing was deleted.
        int status = 1;
        try
        {
            if (!IMSOverlay.deleteCredentialPolicy(m_form.getPkid()))
            {
                status = 0;
            }
        }
        catch (final IMSexception imsExp)
        {
            final Throwable exc = imsExp.getCause();
            // The empty default lets the text test below run when there is no cause.
            String exceptionCause = "";
            if (exc != null)
            {
                exceptionCause = (exc.toString()).trim();
            }
            LOG.debug("IMSException : " + imsExp.toString(), imsExp);
            // The test needs "SQLException" after the first character of the cause's text. For
            // example, "java.sql.SQLException: ..." matches, but text that starts with
            // "SQLException" gives index 0 and is mapped to AdminException.
            if (exceptionCause != null && exceptionCause.indexOf("SQLException") > 0)
            {
                // The new SQLException carries the IMS message, not the text of the cause.
                throw new SQLException(imsExp.getMsg());
            }
            else
            {
                throw new AdminException(imsExp.getCode() + 3000);
            }
        }
        return status;
    }

    // ******** Private Methods *********

    /**
     * Method transfers CredentialPolicy information from a CredentialPolicy object to a CredentialPolicyform form
     * 
     * @param policy
     *            The CredentialPolicy containing the credential policy
     * @param form
     *            The CredentialPolicyForm
     */
    private final void transferPolicytoForm(final CredentialPolicy policy, final CredentialPolicyForm form, final String clone)
    {
        // In clone mode pkid is not set and isstandard is forced to "false", but the display name
        // is still copied. The numeric and boolean settings below are copied in both modes.
        if (clone == null)
        {
            form.setPkid(policy.getCredentialPolicyOID());
            form.setDisplayname(policy.getDisplayName());
            form.setIsstandard((Boolean.valueOf(policy.isStandard())).toString());
        }
        else
        {
            form.setIsstandard("false");
            form.setDisplayname(policy.getDisplayName());
        }
        // Each int is stored as its decimal string, e.g. 30 becomes "30". Booleans become "true"
        // or "false".
        form.setHackresettime(Integer.toString(policy.getHackResetTime()));
        form.setLockoutduration(Integer.toString(policy.getLockoutDuration()));
        form.setMaxdays(Integer.toString(policy.getMaxDays()));
        form.setMaxhacks(Integer.toString(policy.getMaxHacks()));
        form.setMinduration(Integer.toString(policy.getMinDuration()));
        form.setMinlength(Integer.toString(policy.getMinLength()));
        form.setPrevcredcount(Integer.toString(policy.getPrevCredentialCount()));
        form.setTrivialcredchecking((Boolean.valueOf(policy.getTrivialCredentialChecking())).toString());
        form.setMaxinactivedays(Integer.toString(policy.getMaxInactiveDays()));
        form.setExpirywarningdays(Integer.toString(policy.getExpiryWarningDays()));
        form.setMincharstochange(Integer.toString(policy.getMinCharsToChange()));

    }

    /**
     * Method transfers CredentialPolicy information from a CredentialPolicyForm form to a CredentialPolicy object
     * 
     * @param form
     *            The CredentialPolicyForm
     * @param policy
     *            The CredentialPOlicy object
     */
    private final void transferFormtoPolicy(final CredentialPolicyForm form, final CredentialPolicy policy)
    {
        // Mirrors transferPolicytoForm; pkid and isstandard are taken from the form just as they
        // stand.
        policy.setCredentialPolicyOID(form.getPkid());
        policy.setDisplayName(form.getDisplayname());

        // Integer.valueOf throws NumberFormatException on null, empty or non-numeric text. Only
        // lockoutduration, maxdays and maxhacks treat null as 0: a null lockoutduration gives 0,
        // while a null hackresettime throws.
        policy.setHackResetTime((Integer.valueOf(form.getHackresettime())).intValue());
        policy.setLockoutDuration(form.getLockoutduration() == null ? 0 : (Integer.valueOf(form.getLockoutduration())).intValue());
        policy.setMaxDays(form.getMaxdays() == null ? 0 : (Integer.valueOf(form.getMaxdays())).intValue());
        policy.setMaxHacks(form.getMaxhacks() == null ? 0 : (Integer.valueOf(form.getMaxhacks())).intValue());
        policy.setMinDuration((Integer.valueOf(form.getMinduration())).intValue());
        policy.setMinLength((Integer.valueOf(form.getMinlength())).intValue());
        policy.setPrevCredentialCount((Integer.valueOf(form.getPrevcredcount())).intValue());
        // Boolean.valueOf gives true only for "true" in any letter case; null or any other text
        // gives false.
        policy.setTrivialCredentialChecking((Boolean.valueOf(form.getTrivialcredchecking())).booleanValue());
        policy.setStandard((Boolean.valueOf(form.getIsstandard())).booleanValue());
        policy.setMaxInactiveDays((Integer.valueOf(form.getMaxinactivedays())).intValue());
        policy.setExpiryWarningDays((Integer.valueOf(form.getExpirywarningdays())).intValue());
        policy.setMinCharsToChange((Integer.valueOf(form.getMincharstochange())).intValue());

    }

}

package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.CredentialForm;
import com.cisco.ccm.admin.utilities.DateTimeUtils;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.IMSOverlay;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.security.ims.authentication.CredentialDetails;
import com.cisco.security.ims.response.IMSexception;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * CredentialFormHandler void constructor initializes form reference.
 */
public class CredentialFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(CredentialFormHandler.class);

    /**
     * Class Constructor
     * 
     * @param form
     *            CredentialForm
     */
    public CredentialFormHandler(final CredentialForm form)
    {
        super(form);
    }

    // ******** Public Methods *********

    /**
     * Function selects a obtains a credential from IMS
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
        boolean retVal = true; // default is success
        String userid = request.getParameter("userid");
        String credtypeStr = request.getParameter("type");
        String returnurl = request.getParameter("returnurl");
        // Sanitize the request parameters

        if (null == userid || userid.length() <= 0)
        {
            LOG.error("select was passed bad USERID. It is either null or empty.");
            return false;
        }
        else
        {
            // A return URL containing a single quote is refused and flagged with adminError before
            // IMS is read.
            if (returnurl.contains("'"))
            {
                // return value should not contain '
                request.setAttribute("adminError", "AdminError");
                return false;
            }
            if (credtypeStr != null)
            {
                // String.matches tests the whole string, so only exactly "3" or "4" pass; "33" or
                // " 3" set adminError and fail.
                if (!credtypeStr.matches("3"))
                {
                    if (!credtypeStr.matches("4"))
                    {
                        request.setAttribute("adminError", "AdminError");
                        return false;
                    }

                }
            }

            // Parsed only after the check above, so a non-null type here is always 3 or 4.
            int credtype = Integer.valueOf(credtypeStr);

        CredentialDetails cred;
        try
        {
            cred = IMSOverlay.readCredential(userid, credtype);
        }
        catch (final IMSexception imsExp)
        {
            LOG.debug("IMSException : " + imsExp.toString(), imsExp);
            // IMS error codes are shifted by 3000 into the admin error range; for example, IMS
            // code 12 becomes AdminException 3012.
            throw new AdminException(imsExp.getCode() + 3000);
        }

        // The Orig* copies below must follow this transfer. logChange compares current values
        // against them, so they have to hold exactly what was read from IMS.
        transferCredentialDetailstoForm(cred, (CredentialForm) m_form, request.getLocale());
        ((CredentialForm) m_form).setUserid(userid);
        ((CredentialForm) m_form).setCredtype(credtype);

        // store off orig values for logging
        ((CredentialForm) m_form).setOrigLockedbyadmin(((CredentialForm) m_form).getLockedbyadmin());
        ((CredentialForm) m_form).setReturnurl(returnurl);
        ((CredentialForm) m_form).setOrigCantchange(((CredentialForm) m_form).getCantchange());
        ((CredentialForm) m_form).setOrigCredmustchange(((CredentialForm) m_form).getCredmustchange());
        ((CredentialForm) m_form).setOrigDoesntexpire(((CredentialForm) m_form).getDoesntexpire());
        ((CredentialForm) m_form).setOrigFkcredentialpolicy(((CredentialForm) m_form).getFkcredentialpolicy());
        ((CredentialForm) m_form).setOrigResethackcount(((CredentialForm) m_form).getResethackcount());
        }
        return retVal; // success
    }

    /**
     * Function functions updates credential information in IMS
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
        final CredentialDetails details = new CredentialDetails();
        // Uses the request overload, which validates the policy id before anything is sent to IMS.
        transferFormtoCredentialDetails(request, (CredentialForm) m_form, details);
        try
        {
            IMSOverlay.updateFullCredential(((CredentialForm) m_form).getUserid(), ((CredentialForm) m_form).getCredtype(), details.isUserCantChange(),
                    details.isUserMustChange(), details.isDoesNotExpire(), details.getCredentialPolicyOID(), details.isResethackcount(), details.isLockedbyadmin(),
                    Boolean.FALSE);
            // The audit entry is written only after IMS accepts the update. The catch below
            // records the same changes with failure status.
            logChange((CredentialForm) m_form, 0 /* Success */, request);
        }
        catch (final IMSexception imsExp)
        {
            // record the attempted changes as failed
            logChange((CredentialForm) m_form, 1 /* Failure */, request);
            LOG.debug("IMSException : " + imsExp.toString(), imsExp);
            throw new AdminException(imsExp.getCode() + 3000);
        }
    }

    /**
     * Function transfers credential information from a CredentialDetails structure to a CredentialForm form
     * 
     * @param cred
     *            The CredentialDetails containing the credential information
     * @param form
     *            The CredentialForm
     */
    private final void transferCredentialDetailstoForm(final CredentialDetails cred, final CredentialForm form, final Locale locale)
    {
        // Locked by administrator is derived from the lockout time, not stored as a flag. Any time
        // above zero shows as locked.
        form.setLockedbyadmin("true");
        if (cred.getTimeOfLockout() <= 0)
        {
            form.setLockedbyadmin("false");
        }

        form.setPkid(cred.getCredentialOID());
        form.setCantchange(((Boolean) cred.isUserCantChange()).toString());
        form.setCredmustchange(((Boolean) cred.isUserMustChange()).toString());
        form.setDoesntexpire(((Boolean) cred.isDoesNotExpire()).toString());
        form.setFkcredentialpolicy(cred.getCredentialPolicyOID());
        form.setTimechanged(getTimeString(cred.getTimeLastChanged(), locale));
        form.setHackcount((Integer.valueOf(cred.getHackCount())).toString());
        form.setTimelasthacked(getTimeString(cred.getTimeLastHacked(), locale));
        form.setTimeadminlockout(getTimeString(cred.getTimeOfLockout(), locale));
        form.setTimehackedlockout(getTimeString(cred.getTimeHackedLockout(), locale));
        form.setUserpkid(cred.getUserOID());
        // Always loaded as "false", so its Orig value is "false" and an audit entry appears only
        // when the administrator sets it.
        form.setResethackcount("false");
    }

    /**
     * Method transfers credential information from a CredentialForm form to a CredentialDetails structure
     * 
     * @param form
     *            The CredentialForm
     * @param details
     *            The CredentialDetails containing the credential information
     */
    private final void transferFormtoCredentialDetails(final CredentialForm form, final CredentialDetails details)
    {
        // This overload copies the policy id without the character check done in the request
        // overload.
        details.setUserCantChange((Boolean.valueOf(form.getCantchange())).booleanValue());
        details.setUserMustChange((Boolean.valueOf(form.getCredmustchange())).booleanValue());
        details.setDoesNotExpire((Boolean.valueOf(form.getDoesntexpire())).booleanValue());
        details.setCredentialPolicyOID(form.getFkcredentialpolicy());
        details.setCredentialOID(form.getPkid());
        details.setLockedbyadmin((Boolean.valueOf(form.getLockedbyadmin())).booleanValue());
        details.setResethackcount((Boolean.valueOf(form.getResethackcount())).booleanValue());
    }

    /**
     * Method transfers credential information from a CredentialForm form to a CredentialDetails structure
     * 
     * @param request
     *            HttpServletRequest; for getting the Locale from it
     * @param form
     *            The CredentialForm
     * @param details
     *            The CredentialDetails containing the credential information
     */
    private final void transferFormtoCredentialDetails(final HttpServletRequest request, final CredentialForm form, final CredentialDetails details)
    {
        details.setUserCantChange((Boolean.valueOf(form.getCantchange())).booleanValue());
        details.setUserMustChange((Boolean.valueOf(form.getCredmustchange())).booleanValue());
        details.setDoesNotExpire((Boolean.valueOf(form.getDoesntexpire())).booleanValue());
        // Valid characters for credential
        final Pattern p = Pattern.compile("[^A-Za-z0-9-]");
        final Matcher m = p.matcher(form.getFkcredentialpolicy());
        if (m.find())
        {
            // Thrown before the policy id is copied, so details never holds a rejected value.
            throw new IllegalArgumentException(CMUIMessageResources.getMRM(request.getLocale(), "error.security.msg"));
        }
        // getFkcredentialpolicy should only contain valid OID value
        details.setCredentialPolicyOID(form.getFkcredentialpolicy());
        details.setCredentialOID(form.getPkid());
        details.setLockedbyadmin((Boolean.valueOf(form.getLockedbyadmin())).booleanValue());
        details.setResethackcount((Boolean.valueOf(form.getResethackcount())).booleanValue());
    }

    /**
     * Function reurns a date in Gregorian calendar form, given a time in seconds
     * 
     * @param timeInt
     *            The time in seconds
     * @param locale
     *            The caller locale, used for formatting
     * @return Date as a String
     */
    private String getTimeString(final int timeInt, final Locale locale)
    {
        final long time = timeInt;
        // Zero or negative times mean not set and show as an empty string.
        if (time <= 0)
        {
            return ("");
        }
        // Convert seconds to ms
        return (DateTimeUtils.FormatTimeWithTimeZone(time * 1000, locale));
    }

    /**
     * logChange
     * 
     * @param form
     * @param status
     *            (0=success, 1=failure)
     * @param request
     * @throws Exception
     */
    private void logChange(final CredentialForm form, final int status, final HttpServletRequest request) throws Exception
    {
        String credType = "";
        // Any credential type other than 3 is labelled "pin" in the audit text.
        if (form.getCredtype() == 3)
        {
            credType = "password";
        }
        else
        {
            credType = "pin";
        }

        final String audDetail1 = "The following " + credType + " credential changes were made  for " + form.getUserid() + ":";
        String audDetail2 = "";
        // Each changed field is appended, with ", " inserted only after the first, so the detail
        // never starts with a separator.
        if (!form.getOrigLockedbyadmin().equals(form.getLockedbyadmin()))
        {
            audDetail2 += " Locked by administrator = " + form.getLockedbyadmin();
        }
        if (!form.getOrigCantchange().equals(form.getCantchange()))
        {
            if (audDetail2.length() > 0)
            {
                audDetail2 += ", ";
            }
            audDetail2 += "User cannot change = " + form.getCantchange();
        }
        if (!form.getOrigCredmustchange().equals(form.getCredmustchange()))
        {
            if (audDetail2.length() > 0)
            {
                audDetail2 += ", ";
            }
            audDetail2 += "User must change at next login = " + form.getCredmustchange();
        }
        if (!form.getOrigDoesntexpire().equals(form.getDoesntexpire()))
        {
            if (audDetail2.length() > 0)
            {
                audDetail2 += ", ";
            }
            audDetail2 += "Does not expire = " + form.getDoesntexpire();
        }
        if (!form.getOrigFkcredentialpolicy().equals(form.getFkcredentialpolicy()))
        {
            // The policy is logged by its display name looked up from the database, not by its id.
            final String credPolicy = DbRead.getStringCol("credentialpolicy", "displayname", "pkid", form.getFkcredentialpolicy());
            if (audDetail2.length() > 0)
            {
                audDetail2 += ", ";
            }
            audDetail2 += "Credential policy = " + credPolicy;
        }
        if (!form.getOrigResethackcount().equals(form.getResethackcount()))
        {
            if (audDetail2.length() > 0)
            {
                audDetail2 += ", ";
            }
            audDetail2 += "Reset hack count = " + form.getResethackcount();
        }
        // When nothing changed, no audit entry is written at all, whatever the status.
        if (audDetail2.length() > 0)
        {
            AuditLogUtil.logAdminAudit(audDetail1 + audDetail2, request.getRemoteUser(), request.getRemoteAddr(), 5, 1,
                    status);
        }

    }
}

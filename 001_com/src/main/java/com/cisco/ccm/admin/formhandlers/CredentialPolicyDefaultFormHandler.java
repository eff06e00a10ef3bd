package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.CredentialPolicyDefaultForm;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.IMSOverlay;
import com.cisco.ccm.dbl.TypeTables.TypeCredential;
import com.cisco.ccm.dbl.TypeTables.TypeCredentialUser;
import com.cisco.security.ims.authentication.CredentialPolicyDefault;
import com.cisco.security.ims.response.IMSexception;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * CredentialPolicyDefaultFormHandler void constructor initializes form reference.
 */
public class CredentialPolicyDefaultFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(CredentialPolicyDefaultFormHandler.class);

    /**
     * Class Constructor
     * 
     * @param form
     *            CredentialPolicyDefaultForm
     */
    public CredentialPolicyDefaultFormHandler(final CredentialPolicyDefaultForm form)
    {
        super(form);
    }

    /**
     * Function obtains a credential policy default from IMS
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
        boolean retVal = false; // default is failure
        String userTypeStr = request.getParameter("credusertype");
        String credTypeStr = request.getParameter("credtype");

        // An empty user type or credential type fails before any validation or IMS call. These
        // early returns also skip the masking at the end.
        if (userTypeStr == null || userTypeStr.length() <= 0 || credTypeStr == null || credTypeStr.length() <= 0)
        {
            LOG.error("select() was passed bad parameters. Either null or empty.");
            return false;
        }
        else
        {
            if (userTypeStr == null && credTypeStr == null)
            {
                // both null: nothing to validate
            }
            else
            {
                // user type must be 1 or 2, credential type must be 3 or 4
                if ((userTypeStr.matches("1") || userTypeStr.matches("2")))
                {
                    // The user type must be exactly "1" or "2" and the credential type exactly "3"
                    // or "4"; anything else sets adminError.
                    if ((credTypeStr.matches("3") || credTypeStr.matches("4")))
                    {

                    }
                    else
                    {
                        request.setAttribute("adminError", "AdminError");
                        return false;
                    }

                }
                else
                {
                    request.setAttribute("adminError", "AdminError");
                    return false;
                }

            }
            // Safe to parse here because both strings passed the exact-match checks above.
            final int userType = (Integer.valueOf(userTypeStr)).intValue();
            final int credType = (Integer.valueOf(credTypeStr)).intValue();
            CredentialPolicyDefault policy = null;
            try
            {
                // A null policy from IMS leaves retVal false without raising an error.
                if ((policy = IMSOverlay.getCredentialPolicyDefault(userType, credType)) != null)
                {
                    transferPolicytoForm(policy, (CredentialPolicyDefaultForm) form, request.getLocale());

                    retVal = true; // success
                }
            }
            catch (final IMSexception imsExp)
            {
                LOG.debug("IMSException : " + imsExp.toString(), imsExp);
                // IMS codes are offset by 3000; for example, code 5 becomes AdminException 3005.
                throw new AdminException(imsExp.getCode() + 3000);
            }
        }
        // The credential is cleared on both the handler's form and the passed form, so no
        // credential value is ever echoed back to the page.
        maskCredentialFields((CredentialPolicyDefaultForm) m_form);
        maskCredentialFields((CredentialPolicyDefaultForm) form);
        return retVal;
    }

    /**
     * Insert throws an Exception. CredentialPolicyDefault objects cannot be added.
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
        // Defaults exist only per user type and credential type pair and can only be edited.
        throw new Exception("ERROR: CredentialPolicyDefaults cannot be created.");
    }

    /**
     * Function functions updates CredentialPolicyDefault information in IMS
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
        final CredentialPolicyDefault policy = new CredentialPolicyDefault();

        // An empty credential is turned into null before transfer, so the policy gets a null
        // display name rather than an empty one.
        maskEmptyCredentialFields((CredentialPolicyDefaultForm) m_form);
        maskEmptyCredentialFields((CredentialPolicyDefaultForm) form);
        transferFormtoPolicy((CredentialPolicyDefaultForm) m_form, policy);
        try
        {
            IMSOverlay.updateCredentialPolicyDefault(policy);
        }
        catch (final IMSexception imsExp)
        {
            LOG.debug("IMSException : " + imsExp.toString(), imsExp);
            throw new AdminException(imsExp.getCode() + 3000);
        }
    }

    /**
     * delete throws an Exception. CredentialPolicyDefault objects cannot be deleted.
     * 
     * @return status code
     * @exception Exception
     *                exception
     */
    @Override
    public int delete() throws Exception
    {
        // Defaults cannot be removed; delete always throws.
        throw new Exception("ERROR: CredentialPolicyDefaults cannot be deleted");
    }

    // ******** Private Methods *********
    /**
     * Method transfers CredentialPolicyDefault information from a CredentialpolicyDefault object to a CredentialpolicyDefaultForm form
     * 
     * @param policy
     *            The CredentialPolicyDefault containing the credential policy
     * @param form
     *            The CredentialPolicyDefaultForm
     */
    private final void transferPolicytoForm(final CredentialPolicyDefault policy, final CredentialPolicyDefaultForm form, final Locale locale) throws Exception
    {
        // Form's Pkid holds a fixed value
        form.setPkid("CredentialPolicyDefaultPkid");

        // The numeric type codes are kept alongside the localized labels because
        // transferFormtoPolicy reads only the numeric ones.
        form.setTkcredentialnum(policy.getCredentialType());
        form.setTkcredentialusernum(policy.getuserType());
        form.setFkcredentialpolicy(policy.getCredentialPolicyOID());

        form.setTkcredentialuser(EnumUtil.getLocalizedString(TypeCredentialUser.class, locale, policy.getuserType()));
        form.setTkcredential(EnumUtil.getLocalizedString(TypeCredential.class, locale, policy.getCredentialType()));
        form.setCantchange((Boolean.valueOf(policy.getUserCantChange())).toString());
        form.setCredmustchange((Boolean.valueOf(policy.getUserMustChange())).toString());
        form.setDoesntexpire((Boolean.valueOf(policy.getDoesNotExpire())).toString());
    }

    /**
     * Method transfers CredentialPolicyDefault information from a CredentialPolicyDefaultForm form to a CredentialPolicyDefault object
     * 
     * @param form
     *            The CredentialPolicyDefaultForm
     * @param policy
     *            The CredentialPolicyDefault object
     */
    private final void transferFormtoPolicy(final CredentialPolicyDefaultForm form, final CredentialPolicyDefault policy)
    {
        policy.setCredentialType(form.getTkcredentialnum());
        policy.setuserType(form.getTkcredentialusernum());
        policy.setCredentialPolicyOID(form.getFkcredentialpolicy());
        policy.setuserCantChange((Boolean.valueOf(form.getCantchange())).booleanValue());
        policy.setUserMustChange((Boolean.valueOf(form.getCredmustchange())).booleanValue());
        policy.setDoesNotExpire((Boolean.valueOf(form.getDoesntexpire())).booleanValue());

        // A null credential is passed on as a null display name.
        if (form.getCredential() == null)
        {
            policy.setDisplayName(null);
        }
        else
        {
            policy.setDisplayName(form.getCredential());
        }
    }

    /**
     * Function to mask credential field
     * 
     * @param form
     */
    private final void maskCredentialFields(final CredentialPolicyDefaultForm form)
    {
        form.setCredential(null);
        form.setConfirmcredential("");
    }

    /**
     * Function to mask credential field
     * 
     * @param form
     */
    private final void maskEmptyCredentialFields(final CredentialPolicyDefaultForm form)
    {
        if (form != null && form.getCredential() != null && form.getCredential().length() == 0)
        {
            form.setCredential(null);
            form.setConfirmcredential("");
        }
    }

}

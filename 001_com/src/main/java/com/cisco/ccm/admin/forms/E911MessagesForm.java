/*
 * Holds the locale-specific emergency message texts for one user locale: a native name plus
 * agreement, disclaimer and error messages. The form is bound to the "e911Messages" table, and the
 * locale key also serves as its record id. The constructor calls reset, so every field starts as
 * null.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

public final class E911MessagesForm extends BaseItemForm
{
    public E911MessagesForm()
    {
        reset();
    }

    private String tkuserlocale = null;
    private String nativename = null;
    private String agreementmessage = null;
    private String disclaimermessage = null;
    private String errormessage = null;

    public void reset()
    {
        tkuserlocale = null;
        nativename = null;
        agreementmessage = null;
        disclaimermessage = null;
        errormessage = null;
    }

    /**
     * The pkid is the locale key itself, so setting tkuserlocale also changes what getPkid
     * returns.
     */
    public String getPkid()
    {
        return tkuserlocale;
    }

    /**
     * @return Returns the tkuserlocale.
     */
    public String getTkuserlocale()
    {
        return tkuserlocale;
    }

    /**
     * @param tkuserlocale The tkuserlocale to set.
     */
    public void setTkuserlocale(String tkuserlocale)
    {
        this.tkuserlocale = tkuserlocale;
    }

    /**
     * @return Returns the nativename.
     */
    public String getNativename()
    {
        return nativename;
    }

    /**
     * @param nativename The nativename to set.
     */
    public void setNativename(String nativename)
    {
        this.nativename = nativename;
    }

    public String getAgreementmessage()
    {
        return agreementmessage;
    }

    public void setAgreementmessage(String message)
    {
        this.agreementmessage = message;
    }

    public String getDisclaimermessage()
    {
        return disclaimermessage;
    }

    public void setDisclaimermessage(String disclaimermessage)
    {
        this.disclaimermessage = disclaimermessage;
    }

    public String getErrormessage()
    {
        return errormessage;
    }

    public void setErrormessage(String errormessage)
    {
        this.errormessage = errormessage;
    }

    public String getPrimaryTable()
    {
        return "e911Messages";
    }

    /**
     * @see com.cisco.ccm.admin.forms.BaseItemForm#getIgnoreList()
     */
    public List getIgnoreList()
    {
        // No getters are named for exclusion, and the result is null rather than an empty list.
        return null;
    }

}

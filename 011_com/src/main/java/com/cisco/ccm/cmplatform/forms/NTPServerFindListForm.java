/*
 * Form bean holding a single subscriber flag, kept as a boolean that starts false but read back as
 * the text "true" or "false".
 */
package com.cisco.ccm.cmplatform.forms;

import com.cisco.ccm.admin.forms.GenericFindListForm;

/*********************************************************
 * Form class for NTP Server
 * 
 * 
 *********************************************************/
public final class NTPServerFindListForm extends GenericFindListForm {

    private boolean subscriberFlag = false;

    public String getSubscriberFlag()
    {
        // Boolean.toString gives exactly "true" or "false", so the getter returns a String while
        // the setter takes a boolean.
        return Boolean.toString(subscriberFlag);
    }

    public void setSubscriberFlag(boolean flag)
    {
        subscriberFlag = flag;
    }


}

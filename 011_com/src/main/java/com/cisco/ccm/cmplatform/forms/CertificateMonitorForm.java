package com.cisco.ccm.cmplatform.forms;

import com.cisco.ccm.admin.forms.BaseItemForm;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Form bean for certificate expiry monitoring. starttime and frequency are ints, so an empty or
 * unparsable request value leaves them at 0 after reset.
 */
public final class CertificateMonitorForm extends BaseItemForm {

    private int starttime = 0;
    private int frequency = 0;
    private String frequencyDays = null;
    private String emailenabled = null;
    private String email = null;

    /**
     * The reset method is called by the application framework to allow
     * you to reset any properties on your form that will be reinitialized
     * on each request.
     */
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {

        // emailenabled and frequencyDays reset to "false" and "true", while the declarations start
        // them at null. A bean that was never reset therefore returns null for both.
        this.starttime = 0;
        this.frequency = 0;
        this.emailenabled = "false";
        this.email = null;
        // "true" appears to select days as the frequency unit, following the setter comment that
        // this field means days or hours.
        this.frequencyDays = "true";
    }

    public CertificateMonitorForm() {
        super();
    }

    /**
     * @param starttime the starttime to set
     */
    public void setStarttime(int starttime) {
        this.starttime = starttime;
    }

    /**
     * @return the starttime
     */
    public int getStarttime() {
        return starttime;
    }


    /**
     * @param frequency the frequency to set
     */
    public void setFrequency(int frequency) {
        this.frequency = frequency;

     }

    /**
     * @return the frequency
     */
    public int getFrequency() {
        return  frequency;
    }

    public void setEmailenabled(String emailenabled) {
        this.emailenabled = emailenabled;
    }

    public String getEmailenabled() {
        return emailenabled;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
    
    /**
     * @param frequencyDays the string value of frequency in days or hours
     */
    public void setFrequencyDays(String frequencyDays) {
        this.frequencyDays = frequencyDays;
    }

    /**
     * @return a string indicating frequency in days or hours
     */
    public String getFrequencyDays() {
        return frequencyDays;
    }

    @Override
    public String getPrimaryTable() {
        // Returns the literal text "null", not a null reference; the base class requires a name.
        return "null";
    }


    @Override
    public List getIgnoreList() {
        return null;
    }


    
}

package com.cisco.ccm.cmplatform.formhandlers;

import com.cisco.ccm.admin.formhandlers.BaseFormHandler;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.cmplatform.exceptions.PlatformException;
import com.cisco.ccm.cmplatform.forms.CertificateMonitorForm;
import com.cisco.vos.platform.api.element.CertificateMonitor;
import com.cisco.vos.platform.api.manager.CertificateManager;

import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form handler for the certificate expiry monitor: notification start period, frequency, e-mail
 * status and the e-mail address list.
 */
public class CertificateMonitorFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(CertificateMonitorFormHandler.class);

    // Conversion from days to hours.
    private static final int HOURS_IN_A_DAY = 24;

    public CertificateMonitorFormHandler(CertificateMonitorForm form) {
        super(form);
    }

    /**
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#select(HttpServletRequest, BaseItemForm, String)
     */
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        boolean retVal = false;
        CertificateMonitorForm form = (CertificateMonitorForm)baseForm;

        // Get an instance of the Certificate Manager
        CertificateManager manager = CertificateManager.getInstance();

        CertificateMonitor monitor = manager.getCertificateMonitor();

        // Check for errors
        PlatformException platformException = null;
        // Errors are checked and the instance released before the monitor is read, so a failure
        // throws before any form field is set.
        if( manager.hasErrors() ) {
        	platformException = new PlatformException(manager);
        }
        // Release the instance.
        manager.releaseInstance();
        if( platformException != null ) {
        	throw platformException;
        }

        // Populate the form.
        form.setStarttime(monitor.getNotificationPeriod());
        int frequency = monitor.getNotificationFrequency();
        // Frequency is stored in hours. An exact multiple of 24 is shown in days, so 72 shows as 3
        // days, while 30 stays 30 hours. A frequency of 0 also counts as days and shows as 0.
        if( (frequency % HOURS_IN_A_DAY) == 0 ) {
            form.setFrequency(frequency/HOURS_IN_A_DAY);
            form.setFrequencyDays(Boolean.TRUE.toString());
        } else {
            form.setFrequency(frequency);
            form.setFrequencyDays(Boolean.FALSE.toString());
        }
        // Status is compared as a message-key string. Anything other than the enabled key,
        // including a different case, shows as disabled.
        if( monitor.getStatus().equals("certificate.monitor.notification.status.enabled") ) {
            form.setEmailenabled(Boolean.TRUE.toString());
        } else {
            form.setEmailenabled(Boolean.FALSE.toString());
        }
        // Turn the addresses into a semi-colon separated string.
        Object[] addresses = monitor.getEmailAddresses().toArray();
        StringBuffer emailAddrs = new StringBuffer();
        // Addresses are joined with ";", the same separator doUpdate splits on, so a save and
        // reload round-trips the list.
        for (int ctr = 0; ctr < addresses.length; ctr++) {
            if (ctr > 0) {
                emailAddrs.append(";");
            }
            emailAddrs.append(addresses[ctr]);
        }
        form.setEmail(emailAddrs.toString());

        // Always returns false, even after populating the form.
        return retVal;
    }

    /**
     * @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#initDefaults()
     */
    public void initDefaults() throws Exception {
    }

    /**
     * Insert an item.
     *
     * @param request    the HttpServletRequest
     * @param form       the CertificateMonitorForm
     * @throws Exception
     */
    public final void insert(HttpServletRequest request, BaseItemForm form) throws Exception {
        doUpdate((CertificateMonitorForm)form);
    }

    /**
     * Update an item.
     *
     * @param request    the HttpServletRequest
     * @param form       the CertificateMonitorForm
     * @throws Exception
     */
    public final void update(HttpServletRequest request, BaseItemForm form) throws Exception {
        doUpdate((CertificateMonitorForm)form);
    }

    /**
     * Do the inserts and updates for the form.
     *
     * @param form       the CertificateMonitorForm
     * @throws Exception
     */
    public final void doUpdate(CertificateMonitorForm form)  throws Exception {
        // Get an instance of the Certificate Manager
        CertificateManager manager = CertificateManager.getInstance();

        // Notification period and frequency (in hours)
        int period = form.getStarttime();
        int frequency = form.getFrequency();
        // A days flag converts the entry to hours, so 2 days becomes 48, the unit select expects
        // to read back.
        if( Boolean.valueOf(form.getFrequencyDays()).booleanValue() ) {
           frequency = HOURS_IN_A_DAY * frequency;
        }
        String status = "certificate.monitor.notification.status.disabled";
        ArrayList emailList = new ArrayList();

        if( Boolean.valueOf(form.getEmailenabled()).booleanValue() ) {
            status = "certificate.monitor.notification.status.enabled";
            // Turn the email addresses into an arraylist.
            StringTokenizer tokenizer = new StringTokenizer(form.getEmail(), ";");
            while( tokenizer.hasMoreTokens() ) {
                emailList.add(tokenizer.nextToken());
            }
        } else {
            // When e-mail is disabled, the stored addresses are kept rather than cleared, so
            // enabling again later restores them.
            emailList = manager.getCertificateMonitor().getEmailAddresses();
        }

        manager.setCertificateMonitor(period, frequency, emailList, status);

        // Check for errors
        PlatformException platformException = null;
        if( manager.hasErrors() ) {
        	platformException = new PlatformException(manager);
        }
        // Release the instance.
        manager.releaseInstance();
        if( platformException != null ) {
        	throw platformException;
        }
    }
}

package com.cisco.serviceability.diagportal.ui.util;

import com.cisco.serviceability.diagportal.deviceservices.Constants;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceFactory;
import com.cisco.serviceability.diagportal.deviceservices.EmailDeviceService;
import com.cisco.serviceability.diagportal.deviceservices.EmailMessage;
import com.cisco.serviceability.diagportal.deviceservices.common.EmailMessageImpl;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.soap.DPService.Dpmailserver;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/** 
 * Class SendEmailNotification
 * Sends the email notification to the configured recipients
 * with the execution summary of the particular functionality.
 */
public class SendEmailNotification {

    /**
     * Sends an email to the specified addresses. A summary of file upload is sent
     * to the email address, if the flag uploaded is set to true.
     * @param caseId
     * @param recipients
     * @param subject
     * @param content
     * @param uploaded
     * @param ftpAddress
     * @param filePath
     * @param protocol
     * @return 
     */
    public static boolean sendNotificationMail(String caseId, List<String> recipients, String subject, String content, Boolean uploaded, String ftpAddress, String filePath,int protocol) 
    {
        boolean bRetStatus = false;
        
        try {
            EmailMessage emailMsg = null;
            Dpmailserver serverList[] = DPObjectCache.listMailServers();
            String connStatus = "";
            EmailDeviceService emailDPConn = null;
            // Configured servers are probed in order and probing stops at the first one that
            // connects, so its connection and result are kept.
            for (int i = 0; i< serverList.length; i++) {
                String name = serverList[i].getName();
                try {
                    emailDPConn = DeviceServiceFactory.getEmailServiceInstance(DPObjectCache.getMailServerDCI(name).getDci());
                    connStatus = emailDPConn.testConnectivity().getTestStatus().toString();
                    if (connStatus.equalsIgnoreCase("Successful")) {
                        break;
                    }
                } catch (Exception sre) {
                    Logger.getLogger(SendEmailNotification.class.getName()).log(Level.SEVERE, null, sre);
                }
            }

            // With no servers configured connStatus stays empty and no mail is sent; emailDPConn
            // is only used when a probe succeeded.
            if (connStatus.equalsIgnoreCase("Successful")) {
                // A null case id marks the plain variant used by the three-argument overload.
                if (caseId != null) //Sending upload status
                {
                    // A failed upload mails only the subject line as its body.
                    if (uploaded) {
						String mailMsg = null;
                        if((DPUtil.convertToProtocolName(protocol)).equalsIgnoreCase("SFTP"))
                        {
                            mailMsg = "'" + filePath + "'" + " is uploaded to the SFTP server " + ftpAddress + ". \n\n" + content;
                        }
                        else
                        {
                            mailMsg = "'" + filePath + "'" + " is uploaded to the FTP server " + ftpAddress + ". \n\n " + content;
                        }
                        emailMsg = new EmailMessageImpl("noreply@mail.example", recipients, null, subject, mailMsg, Constants.EmailContentType.PLAIN_TEXT);
                    } else {
                        emailMsg = new EmailMessageImpl("noreply@mail.example", recipients, null, subject, subject, Constants.EmailContentType.PLAIN_TEXT);
                    }
                } else {
                    emailMsg = new EmailMessageImpl("noreply@mail.example", recipients, null, subject, content, Constants.EmailContentType.PLAIN_TEXT);
                }

                try {
                    emailDPConn.sendMail(emailMsg);
                    bRetStatus = true;
                } catch (DeviceServiceException se) {
                    bRetStatus = false;
                    Logger.getLogger(SendEmailNotification.class.getName()).log(Level.SEVERE, null, se);
                } catch (Exception e) {
                    bRetStatus = false;
                    Logger.getLogger(SendEmailNotification.class.getName()).log(Level.SEVERE, null, e);
                }
            } else {
                bRetStatus = false;
            }
        } catch (Exception e) {
            bRetStatus = false;
            Logger.getLogger(SendEmailNotification.class.getName()).log(Level.SEVERE, null, e);
        }
        return bRetStatus;
    }

    /**
     * Sends an email to the specified email addresses
     * @param recipients
     * @param subject
     * @param content
     * @return 
     */
    public static boolean sendNotificationMail(List<String> recipients, String subject, String content) {
        // Passes protocol 0 and nulls; the upload branch using them is never reached because
        // caseId is null.
        return sendNotificationMail(null, recipients, subject, content, false, null, null,0);
    }
}

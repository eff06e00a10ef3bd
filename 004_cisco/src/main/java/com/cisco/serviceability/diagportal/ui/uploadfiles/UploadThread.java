/*
 * Uploads one temporary zip file to a configured file-transfer server on a worker thread, reports
 * progress and outcome to observers, optionally mails recipients, and then deletes the zip. The
 * constructor only stores its inputs. run builds the destination path, gets a transfer service
 * from the factory using the server's cached connection info, and uploads. When the failure is a
 * lost connection or a busy server, it retries once after 30 seconds. Each report is an Observable
 * notification whose argument is a UserActionInProcess, a UserActionSuccess or the caught
 * exception, which ResultsPanelUpdater turns into an ongoing or a final display.
 */
package com.cisco.serviceability.diagportal.ui.uploadfiles;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceConnectionFailedException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceException;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceFactory;
import com.cisco.serviceability.diagportal.deviceservices.DeviceServiceServerBusyException;
import com.cisco.serviceability.diagportal.deviceservices.FileTransferDeviceService;
import com.cisco.serviceability.diagportal.signaling.useraction.UserActionInProcess;
import com.cisco.serviceability.diagportal.signaling.useraction.UserActionStatus;
import com.cisco.serviceability.diagportal.signaling.useraction.UserActionSuccess;
import com.cisco.serviceability.diagportal.ui.common.DPObjectCache;
import com.cisco.serviceability.diagportal.ui.util.SendEmailNotification;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JList;
import javax.swing.JOptionPane;

/**
 * Class UploadThread
 * This is the thread that perform the upload operation.
 */
public class UploadThread extends Observable implements Runnable {

    //  Observer - observable pattern implemented in order to respond to UI the result of the thread
    private String strFTPServerName;
    private String strFile2Upload;
    /**
     * Comma-separated recipient list; an empty string disables the notification mail.
     */
    private String sendEmail;
    private String caseID;
    private String mailContent;
    /**
     * The zip that is uploaded; the finally block of run deletes it whatever the upload outcome.
     */
    private File flTempZip;
    /**
     * Shared with the caller and read only when a success is reported, so its contents at that
     * moment become the success detail text.
     */
    private StringBuffer sbDetailedStatus;
    /**
     * Becomes the mail body handed to SendEmailNotification.
     */
    private StringBuilder sbOutput;
    private JList jList1;
    private String strDestDirectory;
    /**
     * Passed on to the mail code, which uses it to word the message as an SFTP or an FTP upload.
     */
    private int iProtocol;
    
    /**
     * Constructs a new UploadThread object
     * @param strFTPServerName
     * @param strFile2Upload
     * @param jList1
     */
    UploadThread(String strFTPServerName, String strFile2Upload, JList jList1, String sendEmail,
            String caseID, String mailContent, File flTempZip,
            StringBuffer sbDetailedStatus, StringBuilder sbOutput, String strDestDirectory,int iProtocol) {
        this.strFTPServerName = strFTPServerName;
        this.strFile2Upload = strFile2Upload;
        this.jList1 = jList1;
        this.sendEmail = sendEmail;
        this.caseID = caseID;
        this.mailContent = mailContent;
        this.flTempZip = flTempZip;
        this.sbDetailedStatus = sbDetailedStatus;
        this.sbOutput = sbOutput;
        this.strDestDirectory = strDestDirectory;
		this.iProtocol=iProtocol;
    }

    /**
     * Logic to perform the actual upload
     */
    @Override
    public void run() 
    {
    	String strFTPDestLoc = "";  
    	
    	try 
    	{
    		
    		// A root destination of "/" or "\" puts the file at the server's top level under its
    		// bare name; otherwise the name is joined with a forward slash, so "logs" and
    		// "trace.zip" give "logs/trace.zip".
    		if(!strDestDirectory.equalsIgnoreCase("/") && !strDestDirectory.equalsIgnoreCase("\\")){
    		strFTPDestLoc = strDestDirectory+"/"+flTempZip.getName();
    		}else{
    			strFTPDestLoc =  flTempZip.getName();
    		}
                    
    		// Every failure branch clears this flag; it picks the mail subject and tells the mail
    		// code whether to describe a completed upload.
    		boolean status = true;
                    try 
                    {
                        // A DeviceServiceException from this lookup or from the upload goes to the
                        // retry check below, and any other exception goes to the generic catch.
                        FileTransferDeviceService trspFact = DeviceServiceFactory.getFileTransferDeviceServiceInstance(
                                DPObjectCache.getFTPDCI(strFTPServerName).getDci());
                        trspFact.uploadFile(flTempZip, strFTPDestLoc);
                        status = true;
                        // Observable delivers nothing unless setChanged precedes notifyObservers;
                        // clearChanged resets the flag for the next report.
                        setChanged();
                        String strsuccessMsg = "Uploaded the file " + flTempZip.getName() + " succesfully to " + strFTPServerName;
                        String details = sbDetailedStatus.toString();
                        UserActionStatus uas = new UserActionSuccess(strsuccessMsg, details);
                        notifyObservers(uas);
                        clearChanged();
                    }  
                    catch (DeviceServiceException dse)
                    {
                        // Only these two failure kinds are retried, and only once; any other
                        // DeviceServiceException is reported as the final result immediately.
                        if(dse instanceof DeviceServiceConnectionFailedException || dse instanceof DeviceServiceServerBusyException )
                        {    
                            StringBuilder statusMsg = new StringBuilder();
                            statusMsg.append("Failed to upload files. Retrying after 30 seconds.");

                            // An in-process status keeps an observer's progress display running
                            // instead of ending it.
                            UserActionStatus uitatus = new UserActionInProcess(statusMsg.toString(),statusMsg.toString());
                            setChanged();
                            notifyObservers(uitatus);
                            clearChanged();
                            // an interruption here ends the whole upload without a notification mail
                            Thread.sleep(30000);
                            try 
                            {
                                // Appending to the same builder makes the second message carry
                                // both the wait notice and the retry notice.
                                statusMsg.append("\nRetrying to upload files. Please wait...");
                                UserActionStatus uitatus1 = new UserActionInProcess(statusMsg.toString(),statusMsg.toString());
                                setChanged();
                                notifyObservers(uitatus1);
                                clearChanged();
                                // The retry fetches a fresh service instance instead of reusing
                                // the one that failed.
                                FileTransferDeviceService trspFact = DeviceServiceFactory.getFileTransferDeviceServiceInstance(
                                        DPObjectCache.getFTPDCI(strFTPServerName).getDci());
                                trspFact.uploadFile(flTempZip, strFTPDestLoc);
                                 
                                status = true;
                                setChanged();
                                String strsuccessMsg = "Uploaded the file " + flTempZip.getName() + " succesfully to " + strFTPServerName;
                                String details = sbDetailedStatus.toString();
                                UserActionStatus uas = new UserActionSuccess(strsuccessMsg, details);
                                notifyObservers(uas);
                                clearChanged();
                            }
                            catch (DeviceServiceException dse1)
                            {
                                status = false;
                                setChanged();
                                // The exception object itself is the notification argument, and
                                // ResultsPanelUpdater shows its message as the status.
                                notifyObservers(dse1);
                                clearChanged();
                                Logger.getLogger(UploadFilesDialog.class.getName()).log(Level.SEVERE, null, dse1);
                            }
                            catch (Exception se1)
                            {
                                status = false;
                                setChanged();
                                notifyObservers(se1);
                                clearChanged();
                                Logger.getLogger(UploadFilesDialog.class.getName()).log(Level.SEVERE, null, se1);
                            }
                        }
                        else
                        {
                            status = false;
                            setChanged();
                            notifyObservers(dse);
                            clearChanged();
                            Logger.getLogger(UploadFilesDialog.class.getName()).log(Level.SEVERE, null, dse);
                        }
                    }
                    catch (Exception e) 
                    {
                        // Any other exception from the first attempt is reported as final, with no
                        // retry.
                        status = false;
                        setChanged();
                        notifyObservers(e);
                        clearChanged();
                        Logger.getLogger(UploadFilesDialog.class.getName()).log(Level.SEVERE, null, e);
                    }

                    // Mail handling runs after every outcome of the upload block; addresses are
                    // split on commas as they stand, with no trimming.
                    String[] mailArr = sendEmail.split(",");
                    List<String> lMailAddr = new ArrayList<String>();
                    for (int iIndex = 0; iIndex < mailArr.length; iIndex++) {
                        lMailAddr.add(mailArr[iIndex]);
                    }
                    String mailSubject = null;
                    if (status) {
                        mailSubject = "Upload Successful for Case ID - " + caseID;
                    } else {
                        mailSubject = "Upload Failed for Case ID - " + caseID;
                    }

                    // An empty recipient string skips the mail, even though the split above still
                    // yields one empty entry.
                    if (!sendEmail.equals("")) {
                        // sendNotificationMail returns false when no mail server passes its
                        // connectivity test or when sending throws; the dialog is then shown from
                        // this worker thread over the main frame.
                        if (!SendEmailNotification.sendNotificationMail(caseID, lMailAddr, mailSubject, sbOutput.toString(), status, strFTPServerName, strFile2Upload,iProtocol)) {
                            JOptionPane.showMessageDialog(Env._frame, "The E-mail Notification is not sent as the Mail Server is not configured.");
                        }
                    }
                }
             catch (Exception e) 
             {
            	 // Reached, for example, when the retry sleep is interrupted or an input such as
            	 // the destination directory is null; observers still receive the exception as a
            	 // final status.
            	 setChanged();
            	 notifyObservers(e);
            	 clearChanged();
            	 Logger.getLogger(UploadFilesDialog.class.getName()).log(Level.SEVERE, null, e);
             } 
             finally
             {
        	 	 try 
        	 	 {
        	 		 // Runs on every path, including success, failure and interruption; a failed
        	 		 // delete is not reported.
        	 		 if (flTempZip.exists()) { flTempZip.delete(); }
        	 	 }
        	 	 catch (Exception e) 
        	 	 {
        	 		 Logger.getLogger(UploadFilesDialog.class.getName()).log(Level.SEVERE, null, e); 
        	 	 }
             }
        }    
 }

package com.cisco.ccm.cmplatform.servlets;

import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.vos.platform.api.manager.PlatformMessage;
import com.cisco.vos.platform.api.manager.SoftwareManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionMapping;

/**
 * For software installation status - which interfaces with the platform backend
 */
public class InstallStatusServlet extends HttpServlet {

    private static final Log LOG = LogFactory
        .getLog(InstallStatusServlet.class);

    /**
     * Handle the HTTP GET method by writing an XML rendering of the
     * install or download status.
     * 
     * @param request
     *            The servlet request we are processing
     * @param response
     *            The servlet response we are producing
     * 
     * @exception IOException
     *                if an input/output error occurs
     * @exception ServletException
     *                if a servlet exception occurs
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        String action = request.getParameter("action");
        response.setContentType("text/xml");
        response.setHeader("Cache-Control", "no-cache");
        CMUIMessageResources messages = CMUIMessageResources
                .getCMUIMessageResources("resource.Software");
        if ("status".equalsIgnoreCase(action)) {
            LOG.debug("Accessing the session for the logReader");
            // The reader is kept in the session so each status poll continues from where the
            // previous poll stopped reading the upgrade log.
            BufferedReader logReader = (BufferedReader) request.getSession().getAttribute("INSTALL_LOG_READER");
            if (logReader == null) {
                try {
                    LOG.debug("Sleeping for 3 to allow log setup");
                    // A missing reader means this is the first poll, so the request waits three
                    // seconds for the backend to start writing the log before opening it.
                    Thread.sleep(3000);
                } catch (Exception e) {
                    LOG.error(this, e);
                }
                LOG.debug("No logReader found, creating one and setting it in the session");
                logReader = SoftwareManager.getUpgradeLog();
                request.getSession().setAttribute("INSTALL_LOG_READER", logReader);
            } else {
                LOG.debug("A logReader was found in the session");
            }
            // stay in this while loop when upgrade stage is installing
            // The log will eventually send something other than an empty string
            while (!logReader.ready() && SoftwareManager.getUpgradeStage().equals("upgrade.stage.installing")) {
                LOG.debug("log not ready, but still in UPGRADE_STAGE_INSTALLING state");
                try {
                    Thread.sleep(1500);
                } catch (Exception e) {
                    LOG.error(this, e);
                }
            }
            // Once the upgrade is neither running nor being configured, this poll is the final
            // one: the rest of the log is read and the reader is dropped from the session.
            if (!SoftwareManager.isUpgradeInProgress() && !SoftwareManager.isUpgradeBeingConfigured()) {
                LOG.debug("no longer in configuring or upgrading state");
                // get additional log
                StringBuffer mylog = readLog(request);
                String output = "<output><status>done</status><message><![CDATA[" +  mylog + "]]></message></output>";
                // An error stage replaces the plain "done" reply with the platform error text; the
                // tail of the log goes along as additionallog.
                if (SoftwareManager.getUpgradeStage().equals("upgrade.stage.error")) {
                    output = "<output><status>error</status><message>" + getPlatformInstallErrors(request, false) + "</message><additionallog><![CDATA[" + mylog + "]]></additionallog></output>";
                } else if ("upgrade.stage.completed".equals(SoftwareManager.getUpgradeStage())) {
                    StringBuffer msg = getPlatformInstallMessages(request);
                    // Info messages turn the reply into "donemsg" only when at least one was
                    // returned; otherwise the plain "done" reply stands.
                    if (msg.length() > 0) {
                        output = "<output><status>donemsg</status><message>" + msg + "</message><additionallog><![CDATA[" + mylog + "]]></additionallog></output>";
                    }
                }
                // Removing the reader makes the next status request open a fresh log from the
                // start.
                request.getSession().removeAttribute("INSTALL_LOG_READER");
                LOG.debug("Write output:" + output);
                response.getWriter().write(output);
            } else {
                LOG.debug("Executing a logReader readLine");
                if (!logReader.ready()) {
                    try {
                        Thread.sleep(3000); // 3 second
                    } catch (Exception e) {
                        LOG.error(this, e);
                    }
                }
                String output = logReader.readLine();
                // Blank lines are skipped until text appears or the stream ends, so a reply never
                // starts with an empty chunk.
                while (output != null && (output.length() == 0)) {
                    output = logReader.readLine();
                }
                if (output != null) {
                    StringBuffer totalOutput = new StringBuffer("\r\n" + output);
                    output = logReader.readLine();
                    int lineCount = 0;
                    while (output != null && (output.length() != 0)) {
                        // Each reply carries at most about a hundred lines after the first one and
                        // stops at the next blank line; anything left over is read on the next
                        // poll.
                        if (lineCount++ < 100) {
                            totalOutput.append("\r\n");
                            totalOutput.append(output);
                        } else {
                            break;
                        }
                        output = logReader.readLine();
                    }
                    LOG.debug("Writing ouptut: " + totalOutput);
                    response.getWriter().write("<output><status>running</status><message><![CDATA[" + totalOutput + "]]></message></output>");
                } else {
                    // reported no output, but it might be an error
                    StringBuffer errorMessage = getPlatformInstallErrors(request, false);
                    if ((errorMessage != null) && (errorMessage.length() > 0)) {
                        // for now, handle error as no log available
                        response.getWriter().write(
                                "<output>"
                                        + "<status>error</status>"
                                        + "<message>"
                                        + errorMessage
                                        + "</message>"
                                        + "<additionallog><![CDATA["
                                        + (new StringBuffer(""))
                                        + "]]></additionallog>" + "</output>");
                    } else {
                        LOG.debug("Writing ouptut: .");
                        // A lone "." keeps the client polling when there is neither log text nor
                        // an error.
                        response.getWriter().write("<output><status>running</status><message>.</message></output>");
                    }
                }
            }
        } else if ("download".equalsIgnoreCase(action)) {
            // checks to see if the software file has been validated.  Once it has
            // we display information to the client on the download status such as error, or
            // the size downloaded
            try {
                // Download polls are spaced three seconds apart on the server side.
                Thread.sleep(3000); // 3 seconds
            } catch (Exception e) {
                LOG.error(this, e);
            }
            // Until the file is validated or has failed, the reply reports progress: a
            // checksumming or validating notice, the size so far, or an "accessing" notice when
            // the size is still zero.
            if (!SoftwareManager.getUpgradeStage().equals("upgrade.stage.validated") && 
                !SoftwareManager.getUpgradeStage().equals("upgrade.stage.error")) { 
                long size = SoftwareManager.getUpgradeFile().getFileSize();
                // A negative size from the platform is shown the same way as nothing downloaded
                // yet.
                if (size < 0) {
                    size = 0;
                }
                if (SoftwareManager.getUpgradeStage().equals("upgrade.stage.checksumming")) {
                    response.getWriter().write(
                            "<results>"
                                    + messages
                                            .getMessage("install.status.checksumming")
                                    + "</results>");
                } else if (SoftwareManager.getUpgradeStage().equals(
                        "upgrade.stage.validating")) {
                    response.getWriter().write(
                            "<results>"
                                    + messages
                                            .getMessage("install.status.validating")
                                    + "</results>");
                } else if (size > 0) {
                    response.getWriter().write(
                            "<results>" + size + " MBytes" + "</results>");
                } else {
                    response.getWriter().write(
                            "<results>"
                                    + messages
                                            .getMessage("install.status.accessing")
                                    + "</results>");
                }
            } else {
                // done, return with done or the error message
                SoftwareManager sm = (SoftwareManager) request.getSession()
                        .getAttribute("SOFTWARE_MANAGER");
                StringBuffer errorMessage = getPlatformInstallErrors(request,
                        true);
                if ((errorMessage != null) && (errorMessage.length() > 0)) {
                    // A download that ended in error is cancelled so the upgrade does not continue
                    // with that file.
                    sm.cancelUpgrade();
                    response.getWriter().write(
                            "<results>" + errorMessage + "</results>");
                } else {
                    response.getWriter().write("<results>done</results>");
                }
            }
        } else {
            LOG.error("unknown install command received");
        }
    }

    /**
     * POST requests are ignored.
     *
     * @param request The request
     * @param response The response
     *
     * @exception IOException if an input/output error should occur
     * @exception ServletException if a servlet error should occur
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException{
    }

    /**
     * Sets the permission session attribute
     */
    protected boolean processRoles(
        HttpServletRequest request, HttpServletResponse response,
        ActionMapping mapping)
        throws IOException, ServletException{
        // Grants permission level "2" for the session with no checks and always lets processing go
        // on.
        request.getSession().setAttribute("permission", "2");
        return(true);
    }

    /**
     * Creates a message that represents the error condition that
     * has been passed back from the platform backend.  It is also possible that 
     * an error has been passed back that does not include an error string, in
     * that case, the error alone is returned.
     * @param request the servlet request
     * @param isDownloadError if true, the error has occurred during the download operation
     * @return  StringBuffer containing the error message(s)
     */
    public StringBuffer getPlatformInstallErrors(HttpServletRequest request, boolean isDownloadError) {
        // Builds "<install.error>: msg1, msg2" from the session's SOFTWARE_MANAGER; when there is
        // no manager or it has no errors, the result is empty, and callers treat empty as no
        // error.
        CMUIMessageResources platformErrors = CMUIMessageResources.getCMUIMessageResources("resource.platform-api-messages");
        CMUIMessageResources errorResource = CMUIMessageResources.getCMUIMessageResources("resource.Software");
        StringBuffer errorMessage = (new StringBuffer(errorResource.getMessage("install.error")))
                .append(": ");
        SoftwareManager sm = (SoftwareManager) request.getSession().getAttribute("SOFTWARE_MANAGER");
        PlatformMessage currentError;
        if (( sm != null) && (sm.hasErrors())) {
            ArrayList errors = sm.getErrorMessages();
            for (int errorCtr = 0; errorCtr < errors.size(); errorCtr++) {
                if (errorCtr > 0) {
                    errorMessage.append(", ");
                }
                currentError = (PlatformMessage) errors.get(errorCtr);
                errorMessage.append(platformErrors.getMessage(
                				currentError, request.getLocale(), sm));
                // For download failures each message is followed by the checksum of the upgrade
                // file, so the user can compare it.
                if (isDownloadError) {
                    errorMessage.append(" ").append(
                	    errorResource.getMessage("install.checksum"))
                               .append(": ").append(
                	    SoftwareManager.getUpgradeFile().getChecksum());
                }
                // The buffer already holds the prefix, so this fallback to the raw message key
                // does not fire.
                if (errorMessage.length() == 0) {
                    errorMessage.append(currentError.getMessageKey());
                }
            }
        } else {
            errorMessage = new StringBuffer("");
        }
        return errorMessage;
    }


    /**
     * If there are no errors, there might be some informational messages
     * that have come back.
     * @param request the servlet request
     * @return StringBuffer containing the message(s)
     */
    public StringBuffer getPlatformInstallMessages(HttpServletRequest request) {
        // The result is empty unless the session manager has info messages; several are joined
        // with ", ".
        CMUIMessageResources platformMsgs = CMUIMessageResources.getCMUIMessageResources("resource.platform-api-messages");
        SoftwareManager sm = (SoftwareManager) request.getSession().
                                     getAttribute ("SOFTWARE_MANAGER");
        StringBuffer msg = new StringBuffer("");
        if (( sm != null) && (sm.hasMessages())) {
            ArrayList msgs = sm.getInfoMessages();
            PlatformMessage pm;
            for (int indx = 0; indx < msgs.size(); indx++) {
                if (indx > 0) {
                    msg.append(", ");
                }
                pm = (PlatformMessage) msgs.get(indx);
                msg.append(platformMsgs.getMessage(pm, request.getLocale(), sm));
            }
        }
        return msg;
    }


    /**
     * Reads the log for install / upgrade / restore status information
     * from the platform backend.  If no status is available, an empty string
     * is returned.
     * @param request contains the HttpServletRequest
     * @return the log information
     * @exception IOException when a read error occurs
     * @exception ServletException if some problem occurs
     */
    public StringBuffer readLog(HttpServletRequest request)
            throws IOException, ServletException {
        BufferedReader logReader = (BufferedReader) request.getSession()
                .getAttribute("INSTALL_LOG_READER");
        LOG.debug("Executing a logReader readLine");
        // Waits up to two seconds once, so the backend has time to flush the last of the log
        // before it is read.
        if (!logReader.ready()) {
            try {
                // 2 second
                Thread.sleep(2000);
            } catch (Exception e) {
                LOG.error(this, e);
            }
        }
        // The first line is read and dropped, then up to five more reads look for a non-empty
        // line; when all five come back empty the last of them is used, and if that one is null an
        // empty buffer is returned.
        String output = logReader.readLine();
        // need to read a few times in order to get the entire log line
        // return the output line if found in this set
        for (int index = 0; index < 5; index++) {
            output = logReader.readLine();
            if ((output != null) && (output.length() > 0)) {
                break;
            }
        }
        if (output != null) {
            StringBuffer totalOutput = new StringBuffer(
                    "\r\n" + output);
            output = logReader.readLine();
            // limit the read to just a few lines to prevent looking
            // too long.  This should be the last line of the log file.
            for (int index = 0; index < 20; index++) {
                if (output != null) {
                    totalOutput.append("\r\n");
                    totalOutput.append(output);
                }
                output = logReader.readLine();
            }
            LOG.debug("readLog output: " + totalOutput);
            return totalOutput;
        } else {
            LOG.debug("readLog returns empty output");
            return new StringBuffer("");
        }
    }
}

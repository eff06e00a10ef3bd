/*
 * Saves the remote cluster service settings, or, when the request carries an updateNow parameter,
 * asks another server for a cluster's remote info instead of saving. The update path queries the
 * form's default server and falls back to the backup server only when the first call reports a
 * timeout. It turns the one-line reply into a page banner message. On both paths the model form is
 * stored on the request for the view.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.RemoteClusterServiceForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.opensymphony.xwork2.ModelDriven;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RemoteClusterServiceSaveAction extends GenericSaveAction implements ModelDriven<RemoteClusterServiceForm>
{
    private static final Log LOG = LogFactory.getLog(RemoteClusterServiceSaveAction.class);
    /**
     * This is the connect timeout in seconds; it is multiplied by 1000 because HttpURLConnection
     * takes milliseconds. No read timeout is set.
     */
    private static final int TIME_OUT = 20;
    /**
     * These status codes are compared with the first line of the remote reply. "0" is also
     * produced locally when no input stream could be opened, and "-1" when no server is
     * configured.
     */
    private static final String RC_TIMED_OUT = "0";
    private static final String RC_SUCC_NO_CHG = "1";
    private static final String RC_SUCC_W_CHG = "2";
    private static final String RC_NO_SERVER = "-1";
    private static final String RC_GENERAL_SVC_ERROR = "-2";

    private RemoteClusterServiceForm remoteClusterServiceForm = new RemoteClusterServiceForm();

    @Override
	public String execute() throws Exception
    {

        String result = null;

        remoteClusterServiceForm = getModel();

        HttpServletRequest _request = getServletRequest();

        String updateNow = _request.getParameter("updateNow");

        // Only presence matters: any value, even an empty one, switches to the immediate update
        // and skips the parent save.
        if (updateNow != null)
        {
            String rc = doUpdateNow(remoteClusterServiceForm.getDefaultserverforremoteclusterupdate(),
                    remoteClusterServiceForm.getClusterid());
            // The comparisons start with the constant, so a null reply from an empty stream
            // matches no code and reaches the final else.
            if (RC_SUCC_NO_CHG.equalsIgnoreCase(rc) || RC_SUCC_W_CHG.equalsIgnoreCase(rc))
            {
                if (RC_SUCC_NO_CHG.equalsIgnoreCase(rc))
                    this.addActionMessages("pagebanner-information", new ActionMessage("info.reqstatus.nochange"));
                else
                    this.addActionMessages("pagebanner-information", new ActionMessage("info.reqstatus.changeupdated"));
                this.saveActionMessages("pagebanner-information", true);
            }
            else if (RC_TIMED_OUT.equalsIgnoreCase(rc))
            {
                // did not get a response try the backup servers.
                rc = doUpdateNow(remoteClusterServiceForm.getBackupserverforremoteclusterupdate(), remoteClusterServiceForm.getClusterid());
                // Only a second timeout adds a banner; any other code from the backup server
                // leaves the page without a message.
                if (RC_TIMED_OUT.equalsIgnoreCase(rc))
                {

                    this.addActionMessages("pagebanner-error", new ActionMessage("error.reqtimedout"));
                    this.saveActionMessages("pagebanner-error", true);
                }

            }
            else if (RC_NO_SERVER.equalsIgnoreCase(rc))
            {
                // Add invalid tftp server message
                this.addActionMessages("pagebanner-error", new ActionMessage("error.interclustersvc.missingparam"));
                this.saveActionMessages("pagebanner-error", true);
            }
            else if (RC_GENERAL_SVC_ERROR.equalsIgnoreCase(rc))
            {
                // Add general service error message
                this.addActionMessages("pagebanner-error", new ActionMessage("error.interclustersvc.generalserviceerror"));
                this.saveActionMessages("pagebanner-error", true);
            }
            else
            {
                // This covers null and any reply outside the five known codes; the page gets no
                // banner.
                LOG.error("Unexpected return result " + rc);
            }

            // This result is returned whatever code came back, and the form's pkid is passed to
            // the parent's key handling.
            result = "updatenow";
            // set pkid
            this.setKey(remoteClusterServiceForm.getPkid());

        }
        else
        {
            result = super.execute();
        }

        _request.setAttribute("remoteClusterServiceForm", remoteClusterServiceForm);
        return result;
    }

    private String doUpdateNow(String server, String clusterId) throws Exception
    {
        if (server == null || server.length() == 0)
        {
            String str = "Update not performed. EMCC Feature Configuration parameter 'Default/Backup TFTP Server for EMCC Login Device' must be configured.\n";
            LOG.debug(str);
            return RC_NO_SERVER;
        }
        String strUrl = "http://" + server + ":8080/emservice/EMServiceServlet?getRemoteInfo=" + clusterId;
        String retVal = null;

        LOG.debug("doUpdateNow(): connecting to: " + strUrl);

        HttpURLConnection con = null;
        try
        {
            String escUrl = strUrl;
            URL url = new URL(escUrl);
            con = (HttpURLConnection) url.openConnection();

            con.setRequestProperty("Accept", "xml");
            con.setConnectTimeout(TIME_OUT * 1000);
            con.setRequestMethod("GET");
            con.setDoOutput(true);
            con.setDoInput(true);

            BufferedReader in = null;
            InputStreamReader istream = null;

            try
            {
                // A failure here, such as a connect timeout or an HTTP error status thrown by
                // getInputStream, leaves istream null.
                con.connect();
                istream = new InputStreamReader(con.getInputStream());
                in = new BufferedReader(istream);
                retVal = in.readLine();
                con.disconnect();
            }
            catch (Exception e)
            {
                LOG.debug(": Exception: " + e.toString(), e);

                // A failure before the reader existed is reported as a timeout, which execute
                // answers by trying the backup server.
                if (istream == null)
                {
                    return RC_TIMED_OUT;
                }

                // When the stream was already open, one more line is read only for the debug log.
                // Only a failure of that read returns "-2"; otherwise retVal stays null.
                try
                {
                    in = new BufferedReader(istream);
                    LOG.debug(in.readLine());
                }
                catch (Exception exc)
                {
                    LOG.error("ex:" + exc.toString(), exc);
                    return RC_GENERAL_SVC_ERROR;
                }
            }
            finally
            {

                // Each wrapper is closed on its own, so a failure closing one still lets the other
                // close. Close errors are logged and swallowed, and this block also runs before
                // the early returns above.
                if (istream != null)
                {
                    try
                    {
                        istream.close();
                    }
                    catch (Exception e)
                    {
                        LOG.error("Could not close input stream reader." + e.toString(), e);
                    }
                }

                if (in != null)
                {
                    try
                    {
                        in.close();
                    }
                    catch (Exception e)
                    {
                        LOG.error("Could not close input stream." + e.toString(), e);
                    }
                }
            }
        }
        catch (Exception e)
        {
            LOG.error(": Exception: " + e.toString());
            throw e;
        }
        return retVal;
    }

    public RemoteClusterServiceForm getModel()
    {
        return remoteClusterServiceForm;
    }

    /**
     * @return Returns the remoteClusterServiceForm.
     */
    public final RemoteClusterServiceForm getRemoteClusterServiceForm()
    {
        return this.remoteClusterServiceForm;
    }

    /**
     * @param remoteClusterServiceForm The remoteClusterServiceForm to set.
     */
    public final void setRemoteClusterServiceForm(RemoteClusterServiceForm remoteClusterServiceForm)
    {
        this.remoteClusterServiceForm = remoteClusterServiceForm;
    }
}

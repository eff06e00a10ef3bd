package com.cisco.ccm.cmplatform.servlets;

import com.cisco.vos.platform.api.manager.IPSecPolicyManager;
import com.cisco.vos.platform.api.manager.LocalProcessManager;
import com.cisco.vos.platform.api.manager.NetworkManager;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionMapping;

/**
 * PingExecuteServlet - the servlet that handles AJAX calls for the ping poplet.
 *
 */
public class PingExecuteServlet extends HttpServlet {

    private static final Log LOG = LogFactory.getLog(PingExecuteServlet.class);

    /**
     *  Typical perform of a servlet process.
     *
     *  @param request The HttpServletRequest passed into doGet
     *  @param response The HttpServletResponse used to send bytes back to the client
     */
    @Override
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        boolean secure;
        LocalProcessManager pingProc = null;
        int bufferPosition = 0;

        // get the parameters passed in
        String hostname = request.getParameter("hostname");
        // interval, packetsize and count must be present and numeric, or parsing throws. A missing
        // secure parameter reads as false, so a plain ping is run.
        double interval = Double.valueOf(request.getParameter("interval")).doubleValue();
        int packetsize = Integer.valueOf(request.getParameter("packetsize")).intValue();
        int count = Integer.valueOf(request.getParameter("count")).intValue();
        secure = Boolean.valueOf(request.getParameter("secure")).booleanValue();

        // attempt to get a pre-existing pingProc
        LOG.debug("Accessing the session for the pingProc");
        // One ping process lives in each session. The client polls this servlet, and each reply
        // carries only the text added since PING_BUFFER_PTR.
        pingProc = (LocalProcessManager) request.getSession().getAttribute("PING_PROCESS");

        // if there isnt one, then we need to start a new process
        if (pingProc == null) {
            LOG.debug("No pingProc found, creating one and setting it in the session");
            if (secure) {
                // A secure check takes only the hostname, so count, packetsize and interval apply
                // to plain pings only.
                pingProc = IPSecPolicyManager.getInstance().validateIPSec(hostname);
            } else {
                pingProc = NetworkManager.getInstance().ping(hostname, count, packetsize, interval);
            }

            // set the data into the session
            request.getSession().setAttribute("PING_BUFFER_PTR", bufferPosition);
            request.getSession().setAttribute("PING_PROCESS", pingProc);
        } else {
            // The pointer is stored as an Integer and read back through its text form.
            bufferPosition = Integer.valueOf(request.getSession().getAttribute("PING_BUFFER_PTR").toString()).intValue();
            LOG.debug("A pingProc was found in the session");
        }

        // A secure check reports through the error buffer, so that buffer is the one watched.
        StringBuffer output = pingProc.getCmdOutputBuffer();

        if (secure) {
            output = pingProc.getCmdErrorBuffer();
        }

        // wait for something to appear in the buffer
        while (output != null && output.length() == bufferPosition && !pingProc.isComplete()) {
            // Each pass sleeps one second, so the request blocks until text appears past the
            // pointer or the process completes. An interrupt is only logged and the wait goes on.
            LOG.debug("no output found, sleeping for a sec");
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                LOG.error(this, e);
            }
            output = secure ? pingProc.getCmdErrorBuffer() : pingProc.getCmdOutputBuffer();
        }

        // write the data to the response
        response.setContentType("text/xml");
        response.setHeader("Cache-Control", "no-cache");

        // On completion a non-empty error buffer replaces the output buffer, so errors are what
        // the client gets.
        if (pingProc.isComplete()) {
            output = pingProc.getCmdOutputBuffer();
            LOG.info("pingProc is complete; output = " + output.toString());

            if (secure) {
                output = pingProc.getCmdErrorBuffer();
            }

            // if there is an error then start writing it out
            LOG.info("Error = " + pingProc.getCmdErrorBuffer().toString());
            if (pingProc.getCmdErrorBuffer().toString().length() > 0) {
                output = pingProc.getCmdErrorBuffer();
            }

            LOG.info("After checking for error, output = " + output.toString());

            // if we have additional data to process find it and write it out.
            if (output.length() > bufferPosition) {
                // For example, with 120 characters buffered and the pointer at 80, the last 40 are
                // sent and the pointer moves to 120.
                response.getWriter().write("<results><![CDATA[" + output.substring(bufferPosition) + "]]></results>");
                request.getSession().setAttribute("PING_BUFFER_PTR", output.length());
            } else { // nothing else to send
                // wrap things up.  Let the client know the pingProc is done.
                request.getSession().removeAttribute("PING_PROCESS");
                // Once no new text remains, PING_PROCESS has been removed above so the next
                // request starts a fresh process. "done" tells the client to stop polling.
                response.getWriter().write("<results>done</results>");
            }
        } else {
            // must still be processing, so just write out the data
            response.getWriter().write("<results><![CDATA[" + output.substring(bufferPosition) + "]]></results>");
            request.getSession().setAttribute("PING_BUFFER_PTR", output.length());
        } // end else pingProc complete

        // free the resources
        NetworkManager.getInstance().releaseInstance();

    } // end method doGet

    /**
     *  POST requests are accepted but produce no output.
     *
     *  @param request The HttpServletRequest passed into doPost
     *  @param response The HttpServletResponse used to send bytes back to the client
     */
    @Override
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {}

    /**
     *  This is a special method to perform extra role checking
     *  for a non standard role.
     *
     *  @param request The HttpServletRequest passed into doGet
     *  @param response The HttpServletResponse used to send bytes back to the client
     *  @param mapping The ActionMapping of the calling action
     *  @return boolean if client is authorized or not
     */
    protected boolean processRoles(HttpServletRequest request, HttpServletResponse response, ActionMapping mapping)
        throws IOException, ServletException {
        // as long as read-only, everyone has access
        request.getSession().setAttribute("permission", "2");
        // Always grants access after setting permission to "2".
        return true;
    }

//  end class PingExecuteServlet
}

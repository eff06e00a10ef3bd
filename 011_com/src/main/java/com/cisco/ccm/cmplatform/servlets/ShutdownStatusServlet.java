package com.cisco.ccm.cmplatform.servlets;

import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.vos.platform.api.manager.HardwareManager;
import com.cisco.vos.platform.api.manager.SoftwareManager;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionMapping;

/**
 * Servlet implementation class ShutdownStatusServlet
 *
 */
public class ShutdownStatusServlet extends HttpServlet {

    // static logger
    private static final Log LOG = LogFactory.getLog(PingExecuteServlet.class);

    // The generic doGet override
    @Override
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        // Sleep for one second before reading the status.
        LOG.debug("Attempting to obtain the shutdown status");
        // Waits one second before each status read, which paces the client's polling. An interrupt
        // is only logged.
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            LOG.error(this, e);
        }

        // get the correct Platform API manager from the session
        SoftwareManager softwareMgr = null;
        HardwareManager hardwareMgr = null;
        // REQUEST_TYPE must already be in the session. restart and shutdown read HARDWARE_MANAGER
        // and anything else reads SOFTWARE_MANAGER. The manager not picked stays null.
        String requestType = (String) request.getSession().getAttribute("REQUEST_TYPE");
        if (requestType.equals("restart") || requestType.equals("shutdown")) {
            hardwareMgr = (HardwareManager) request.getSession().getAttribute("HARDWARE_MANAGER");
        } else {
            softwareMgr = (SoftwareManager) request.getSession().getAttribute("SOFTWARE_MANAGER");
        }

        // set the defaults for the output
        response.setContentType("text/xml");
        response.setHeader("Cache-Control", "no-cache");

        String key = null;
        // get the messages list
        CMUIMessageResources platformMessages =
                CMUIMessageResources.getCMUIMessageResources("resource.platform-api-messages");
        // grab the latest status from the hardware or software manager
        if (requestType.equals("restart")) {
            // The status returned is a message key, turned into display text from the
            // platform-api-messages bundle before it is written.
            key = hardwareMgr.getRestartSystemStatus();
        } else if (requestType.equals("shutdown")) {
            key = hardwareMgr.getRestartSystemStatus();
        } else {
            key = softwareMgr.getSwitchVersionStatus();
        }

        // write out the current status
        response.getWriter().write("<output><status>" + platformMessages.getMessage(key) + "</status></output>");
    }

    // the generic doPost method
    @Override
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {}

    // this is specific for added security, we can add role checking perform in here.
    protected boolean processRoles(HttpServletRequest request, HttpServletResponse response, ActionMapping mapping)
        throws IOException, ServletException {
        // As long as we are read only, everyone has access
        request.getSession().setAttribute("permission", "2");
        // Always grants access after setting permission to "2".
        return true;
    }

}

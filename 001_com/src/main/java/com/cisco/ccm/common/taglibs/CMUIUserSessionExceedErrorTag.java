/*
 * Renders the logon status box for a refused logon, adding session-limit details when the context
 * path contains "cmplatform" or "drf". A shell command reads the first matching line of the system
 * login history to get a user name. If the platform authentication valve reports sessions
 * exceeded, the message logon.failed.session.exceed is formatted with the valve's maxLimit and
 * that name. All other cases end with logon.failed. The box layout and writeTag follow the logon
 * error tag.
 */
package com.cisco.ccm.common.taglibs;

import com.cisco.platform.valve.CMPlatformAuthenticationValve;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.ecs.xhtml.fieldset;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.legend;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.log4j.Logger;

public final class CMUIUserSessionExceedErrorTag extends CMUIBaseTag {

    private static final String LOGON_FAILED                    = "logon.failed";
    private static final String LOGON_STATUS                    = "logon.status";
    private static final String LOGON_FAILED_SESSION_EXCEEDED   = "logon.failed.session.exceed";

    /** logging instance */
    private static final Logger LOG = Logger.getLogger(CMUIUserLogonErrorTag.class);

    @Override
    public int doStartTag() throws JspException {

        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        String localizedMessage = null;
        String contextPath = request.getContextPath();
        String userId_login=null;

        try {
            // If initTag fails, only the plain failure text is written, and processing stops
            // before any command runs.
            initTag();

        } catch (Exception e) {
            LOG.error( "Exception reading tag", e );
            writeTag(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), LOGON_FAILED));
            return SKIP_BODY;
        }

        /**to get current login user details.*/
        String[] cmd_LoginDetails = { "/bin/bash", "-c", "sudo -u root /usr/bin/last -F | grep https | head -1" };

        String s = null;
        try {
            // Runs last -F through bash as root, keeps lines containing "https" and takes the
            // first; its first column becomes userId_login, which stays null if nothing is printed
            // or the command fails.
            Process p = Runtime.getRuntime().exec(cmd_LoginDetails);
            BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            while((s=br.readLine()) != null) {
                // Collapsing whitespace runs to one space lets split(" ") return columns; "admin
                // pts/0 ..." yields "admin".
                String outputTrim = s.trim().replaceAll("\\s+", " ");
                String[]  outputDetails= outputTrim.split(" ");
                userId_login =  outputDetails[0];
                br.close();
                p.waitFor();
                p.destroy();

            }
        }
        catch (Exception e) {
            LOG.error( "Exception in reading user login details", e);

        }

        // A null or empty context path skips the session check, leaving the message to the default
        // below.
        if ( contextPath != null && contextPath.length() > 0) {

            if ( (contextPath.contains("cmplatform")) || (contextPath.contains("drf"))) {

                // The exceeded state and maxLimit are read from static members of the valve, not
                // from this request.
                if( CMPlatformAuthenticationValve.isSessionsExceeded() ) {

                    LOG.info("cmplatform or Drf sessions Exceeded");
                    int maxSessionLimit = CMPlatformAuthenticationValve.maxLimit;

                    // The limit and the user name are passed in this order as the message
                    // arguments; the name may be null.
                    Object[] successfullDetails = { maxSessionLimit,userId_login};

                    localizedMessage = msgRMain.getMessageNoEscape( pageContext.getRequest().getLocale() , LOGON_FAILED_SESSION_EXCEEDED, successfullDetails);

                } else {
                    LOG.info("cmplatform or drf logon failed");
                    localizedMessage = msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), LOGON_FAILED);
                }

            } else {
                // Other applications leave localizedMessage null, so the default logon.failed is
                // used.
                LOG.info("Other WebApplication");
            }
        }

        // Give a default message
        if ( localizedMessage == null ) {
            if ( LOG.isInfoEnabled() ) {
                LOG.info("message key not found in bundle" );
            }
            localizedMessage = msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), LOGON_FAILED);
        }

        fieldset fs = new fieldset();
        legend leg = new legend();
        leg.setTagText(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), LOGON_STATUS));
        table tab = new table();
        tab.setSummary(msgRMain.getMessage(pageContext.getRequest().getLocale(), LOGON_STATUS));
        tr tr1 = new tr();
        td td1 = new td();
        td1.setStyle("vertical-align: middle");
        td td2 = new td();
        td2.setStyle("vertical-align: middle");
        td2.setTagText(localizedMessage);
        img myimg = new img("/ccmadmin/themes/VtgBlaf/Stop24.gif");
        myimg.setAlt(msgRMain.getMessage(pageContext.getRequest().getLocale(), "pagebanner.error"));

        // Same structure as the logon error box: legend, then a table row with the icon cell and
        // the message cell.
        fs.addElement(leg).addElement(tab.addElement(tr1.addElement(td1.addElement(myimg)).addElement(td2)));
        writeTag( fs.toString() );

        return SKIP_BODY;
    }

    /**
     * Write the string to the output via pageContext.getOut().  If an error
     * occurs in this method it is logged and set to the exception of the page
     * context.
     * @param string to write
     */
    private void writeTag( String string ) {
        JspWriter out = pageContext.getOut();
        try {
            out.write(string);
        } catch (IOException e) {

            LOG.error("Tag Exploded :: ", e);

            // Stored in request scope under GLOBALS_EXCEPTION_KEY instead of being rethrown;
            // doStartTag still returns SKIP_BODY.
            pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e,
                PageContext.REQUEST_SCOPE);
        }
    }

	
}

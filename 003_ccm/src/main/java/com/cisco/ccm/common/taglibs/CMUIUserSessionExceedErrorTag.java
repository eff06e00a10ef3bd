/*
 * Renders the same logon-status box for the session-exceeded case, without checking any
 * credentials. After initTag, doStartTag runs a bash pipeline and takes the first token of the
 * first matching output line as the user id. It then chooses the message from the context path and
 * CMPlatformAuthenticationValve.isSessionsExceeded(), and draws the fieldset through writeTag.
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

/**
 * <p>
 * Title: CMUIUserSessionExceedErrorTag.java
 * </p>
 * 
 * <p>
 * Description: Render Session Exceeded Error messages
 * </p>
 */
public final class CMUIUserSessionExceedErrorTag extends CMUIBaseTag {
    private static final String LOGON_FAILED = "logon.failed";

    private static final String LOGON_STATUS = "logon.status";

    private static final String LOGON_FAILED_SESSION_EXCEEDED = "logon.failed.session.exceed";

    private static final Logger LOG = Logger.getLogger(CMUIUserSessionExceedErrorTag.class);

    /**
     * Start of the tag.
     * 
     * @exception JspException.
     * @return integer.
     * 
     */

    @Override
    public int doStartTag() throws JspException {

        HttpServletRequest request = (HttpServletRequest) this.pageContext
                .getRequest();
        String localizedMessage = null;

        String contextPath = request.getContextPath();
        try {
            // ... configure
            this.initTag();
        } catch (Exception e) {
            // If initTag fails, only the generic text is written and no box is drawn.
            LOG.error("Exception reading tag", e);
            writeTag(this.msgRMain.getMessageNoEscape(this.pageContext
                    .getRequest().getLocale(), LOGON_FAILED));
            return SKIP_BODY;
        }


        // The pipeline runs last -F as root, keeps lines containing "https", and passes on only
        // the first one.
        String cmd_LoginDetails[] = { "/bin/bash", "-c", "sudo -u root /usr/bin/last -F | grep https | head -1"  };
    	String s = null;
    	String userId_login = null;
        	try {
    	    	Process p = Runtime.getRuntime().exec(cmd_LoginDetails);
    	    	BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
                // Only the first line is used: the reader is closed, the process is awaited and
                // destroyed, and the loop breaks. If the command prints nothing, userId_login
                // stays null and goes into the message as null.
                while ((s = br.readLine()) != null) {
                    // Collapsing runs of whitespace lets split yield one column per token; for
                    // "admin   pts/0   host" the first token is "admin".
                    String outputTrim = s.trim().replaceAll("\\s+", " ");
    	    	String [] outputDetails = outputTrim.split(" ");
    	    	        userId_login = outputDetails [0];
    	    	    	br.close();
    	            	//waitFor() used return when process is completed
    	    	    	p.waitFor();
    	    	    	//destroy() to free the resource
    	            	p.destroy();
    	            	// the reader is closed, so stop reading
    	            	break;
                 }
    	 } catch (Exception e) {
                // Any failure here is only logged, and rendering continues with userId_login
                // possibly null.
                LOG.error(String.format("Exception in reading user login details"),e);
         }

        if (contextPath != null && contextPath.length() > 0) {
			if (contextPath.contains("cmplatform")
					|| contextPath.contains("drf")
					|| contextPath.contains("cupadmin")
					|| contextPath.contains("ccmservice")
					|| contextPath.contains("cucreports")) {
                //if concurrent sessions are exceeded
				if (CMPlatformAuthenticationValve.isSessionsExceeded()) {
					LOG.info("cmplatform or Drf or cupadmin or ccmservice or cucreports sessions Exceeded");
					String sessTimeout=request.getSession().getServletContext().getInitParameter("SESSION_TIMEOUT");
					// Message arguments are the login id followed by the SESSION_TIMEOUT init
					// parameter, which is null if it is not configured.
					Object [] successfullDetails={userId_login,sessTimeout};
					localizedMessage = this.msgRMain.getMessageNoEscape(
							this.pageContext.getRequest().getLocale(),
							LOGON_FAILED_SESSION_EXCEEDED,successfullDetails);
				} else {
					// Within the listed contexts, a session count that is not exceeded still shows
					// the generic failure text.
					LOG.info("cmplatform or drf or cupadmin or ccmservice or cucreports logon failed");
					localizedMessage = this.msgRMain.getMessageNoEscape(this.pageContext.getRequest().getLocale(),
							LOGON_FAILED);
				}
			} else {
				// Other contexts leave the message null, so the fallback below supplies
				// LOGON_FAILED.
				LOG.info("Other WebApplication");
			}
        }

        if (localizedMessage == null) {
            if (LOG.isInfoEnabled()) {
                LOG.info("message key not found in bundle");
            }
            localizedMessage = this.msgRMain.getMessageNoEscape(this.pageContext.getRequest().getLocale(),
                    LOGON_FAILED);
        }

        // ... draw it
        fieldset fs = new fieldset();
        legend leg = new legend();
        leg.setTagText(this.msgRMain.getMessageNoEscape(this.pageContext
                .getRequest().getLocale(), LOGON_STATUS));
        table tab = new table();
        tab.setSummary(this.msgRMain.getMessage(this.pageContext.getRequest()
                .getLocale(), LOGON_STATUS));
        tr tr1 = new tr();
        td td1 = new td();
        td1.setStyle("vertical-align: middle");
        td td2 = new td();
        td2.setStyle("vertical-align: middle");
        td2.setTagText(localizedMessage);
        img myimg = new img("/ccmadmin/themes/VtgBlaf/Stop24.gif");
        myimg.setAlt(this.msgRMain.getMessage(
                this.pageContext.getRequest().getLocale(), "pagebanner.error"));
        fs.addElement(leg).addElement(
                tab.addElement(tr1.addElement(td1.addElement(myimg)).addElement(
                        td2)));
        // SKIP_BODY keeps the tag body from being evaluated.
        this.writeTag(fs.toString());
        return SKIP_BODY;
    }


    /**
     * On IOException the error is logged and stored in request scope under GLOBALS_EXCEPTION_KEY
     * instead of being thrown.
     */
    private void writeTag(String string) {
        JspWriter out = this.pageContext.getOut();
        try {
            out.write(string);
        } catch (IOException ioe) {
            LOG.error("Tag Exploded :: ", ioe);
            this.pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", ioe,
                    PageContext.REQUEST_SCOPE);
        }
    }
}

/*
 * Renders the logon-status box shown after a failed logon. doStartTag re-checks the posted
 * j_username and j_password against the authentication service through getStatus, and turns the
 * result code into one message key. It writes a fieldset holding a stop icon and the localized
 * message to the JSP output. Later checks overwrite the message set by earlier ones, so the
 * session-exceeded case outranks disabled, which outranks the LDAP or authenticated case, which
 * outranks locked. writeTag does every write, and escapeHtml encodes the username before it goes
 * into the session-exceeded message.
 */
package com.cisco.ccm.common.taglibs;

import com.cisco.platform.valve.CMPlatformAuthenticationValve;
import com.cisco.security.ims.authentication.AuthenticationImpl;
import com.cisco.security.ims.authentication.Credentials;
import com.cisco.security.ims.authentication.LoginResult;
import com.cisco.security.ims.response.IMSexception;

import java.io.IOException;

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
 * Title: CMUIUserLogonErrorTag.java
 * </p>
 * 
 * <p>
 * Description: Render Logon Error messages
 * </p>
 * 
 */
public final class CMUIUserLogonErrorTag extends CMUIBaseTag {
    /**
     * Message bundle keys, each looked up for the request's locale through msgRMain.
     */
    private static final String LOGON_FAILED = "logon.failed";

    private static final String LOGON_FAILED_ACCOUNT_LOCKED = "logon.failed.account.locked";

    private static final String LOGON_STATUS = "logon.status";

    private static final String DUMMY_DOMAIN = "";

    private static final String LOGON_FAILED_SESSION_EXCEEDED = "logon.failed.session.exceed";

    private static final String J_PASSWORD = "j_password";

    /**
     * Parameter names of the standard servlet form-login fields read from the request.
     */
    private static final String J_USERNAME = "j_username";

    private static final Logger LOG = Logger
            .getLogger(CMUIUserLogonErrorTag.class);
    
    private static final String LOGON_FAILED_ACCOUNT_DISABLED = "logon.failed.account.disabled";

    /**
     * Start of the tag.
     * 
     * @exception JspException.
     * @return integer.
     * 
     */

    @Override
    public int doStartTag() throws JspException {

        // ... Get logon form fields
        HttpServletRequest request = (HttpServletRequest) this.pageContext
                .getRequest();
        String username = request.getParameter(J_USERNAME);
        String password = request.getParameter(J_PASSWORD);
        String localizedMessage = null;
        boolean isAccountLocked = false;
        boolean isAuthenticated = false;
        boolean isLDAP = false;
        boolean isLocalUserDisabled = false;
        String contextPath = request.getContextPath();
        try {
            // ... configure
            this.initTag();

           
            // Blank or missing fields skip the service call, so every flag stays false and the
            // message falls back to LOGON_FAILED unless the session-exceeded branch applies.
            if (isUsernameAndPasswordValid(username, password)) {
                LoginResult result = this.getStatus(username, password);
                // The result code is a single value, so at most one of the four flags becomes
                // true: 2, 3 or 4 mean locked, 0 authenticated, 9 LDAP and 27 disabled.
                if (result.getResultCode() == 2
                        || result.getResultCode() == 3
                        || result.getResultCode() == 4) {
                    isAccountLocked = true;
                }
                if (result.getResultCode() == 0) {
                    isAuthenticated = true;
                }
                if (result.getResultCode() == 9) {
                    isLDAP = true;
                }
                
                if (result.getResultCode() == 27) {
                    isLocalUserDisabled = true;
                }
              
                if (LOG.isDebugEnabled()) {
                    LOG.debug("isAccountLocked = " + isAccountLocked);
                }
            }
        } catch (IMSexception ise) {
            LOG.error("IMSexception reading locked status",ise);
            // The service's own message is written as is and the method returns at once, so no
            // fieldset is drawn in this case.
            writeTag(ise.getMsg());
            return SKIP_BODY;
        } catch (Exception e) {
            LOG.error("Exception reading locked status", e);
            // Any other failure, including one from initTag, writes only the generic logon-failed
            // text and returns without drawing the box.
            writeTag(this.msgRMain.getMessageNoEscape(this.pageContext
                    .getRequest().getLocale(), LOGON_FAILED));
            return SKIP_BODY;
        }

        /* 
         * 
         * Check for if the users is locked or not
         * If user is locked then display account locked message. 
         * */
        
        if (isAccountLocked) {
            LOG.info("User has been locked by admin");
            localizedMessage = this.msgRMain.getMessageNoEscape(this.pageContext.getRequest().getLocale(),
                    LOGON_FAILED_ACCOUNT_LOCKED);
        }
        
        
        /* 
         * 
         * Check for identifying the ldap authentication failure
         * If a user tries to login and if it is partial changes from LDAP then
         * user is only authenticated from LDAP and not authorized yet to login then logon failed
         */
     
        
        if (isLDAP || (!isAccountLocked && isAuthenticated)) {
        	// Code 9 and code 0 both end here: the credentials were accepted, yet the user is
        	// still on the error page, so the generic failure text is shown.
        	LOG.debug("User does not have proper role permissions");
        	localizedMessage = this.msgRMain.getMessageNoEscape(
                    this.pageContext.getRequest().getLocale(), LOGON_FAILED);
        }
        
        /* 
         * 
         * Check for identifying the local authentication failure
         * If user is disabled by admin then logon failed
         */

        if (isLocalUserDisabled) {
        	LOG.info("User has been disabled by admin");
        	localizedMessage = this.msgRMain.getMessageNoEscape(this.pageContext.getRequest().getLocale(),
        			LOGON_FAILED_ACCOUNT_DISABLED);
        }

        // The match is by substring, so a path such as "/cmplatform" or any path containing "drf"
        // qualifies; other paths keep whatever message was already chosen.
        if (contextPath != null && contextPath.length() > 0) {
        	/* 
             *
             * If the sessions for cmplatform/drf/cupadmin/ccmservice/cucreports
             * are exceeded then session exceeded error message is displayed.
            */
     
			if (contextPath.contains("cmplatform")
					|| contextPath.contains("drf")
					|| contextPath.contains("cupadmin")
					|| contextPath.contains("ccmservice")
					|| contextPath.contains("cucreports")) {
                StringBuffer auditLogDetails = new StringBuffer();
              //if concurrent sessions are exceeded
              if (CMPlatformAuthenticationValve.isSessionsExceeded()) {
            	  LOG
            	  .debug("cmplatform or Drf or cupadmin or ccmservice or cucreports sessions Exceeded");
            	  // getInitParameter returns null when SESSION_TIMEOUT is not configured, and that
            	  // null is passed on as the second message argument.
            	  String sessTimeout=request.getSession().getServletContext().getInitParameter("SESSION_TIMEOUT");
            	  // The username is HTML-encoded before substitution; for example "a<b" becomes
            	  // "a&lt;b". The arguments are passed in the order username, then timeout.
            	  Object [] successfullDetails={escapeHtml(username),sessTimeout};
            	  localizedMessage = this.msgRMain.getMessageNoEscape(
            			  this.pageContext.getRequest().getLocale(),
            			  LOGON_FAILED_SESSION_EXCEEDED,successfullDetails);
              } 
			}
            else 
            {
  		        LOG
  		        .debug("Other WebApplication");
  		
  		}
        }

        // Reached when no branch set a message, for example with result code 5 or with blank
        // fields outside the listed contexts.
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
        // The icon path is fixed under /ccmadmin whatever the current context path is.
        img myimg = new img("/ccmadmin/themes/VtgBlaf/Stop24.gif");
        myimg.setAlt(this.msgRMain.getMessage(
                this.pageContext.getRequest().getLocale(), "pagebanner.error"));
        // Builds fieldset > legend plus table > tr > (td with icon, td with message).
        fs.addElement(leg).addElement(
                tab.addElement(tr1.addElement(td1.addElement(myimg)).addElement(
                        td2)));
        this.writeTag(fs.toString());
        // SKIP_BODY means any body inside the tag is never evaluated.
        return SKIP_BODY;
    }

    
    
    
    
    /**
     * 
     * @param username
     * @param password
     * @return true if both username and password are non-blank
     */
    private boolean isUsernameAndPasswordValid(String username, String password) {
        // trim() makes a whitespace-only value such as "  " count as blank.
        if (username == null || username.trim().length() == 0) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("invalid username");
            }
            return false;
        }

        if (password == null || password.trim().length() == 0) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("invalid password");
            }
            return false;
        }

        return true;

    }

    /**
     * 
     * @throws IMSexception
     * @return LoginResult
     * 
     */
    private LoginResult getStatus(String username, String password)
            throws IMSexception {
        // The service reads the credentials under these two keys and is called with the constant
        // domain DUMMY_DOMAIN.
        Credentials cred = new Credentials();
        cred.addCredential("AuthLoginName", username);
        cred.addCredential("AuthLoginPwd", password);
        AuthenticationImpl auth = new AuthenticationImpl();
        LoginResult result = auth.getLoginResult(DUMMY_DOMAIN, cred);
        if (LOG.isDebugEnabled()){
            LOG.debug("LoginResult = " + result.getMsg());
        }
        return result;
    }

    /**
     * Replaces the five characters & < > " ' with entities and copies every other character
     * unchanged; null comes back as null.
     */
    private static String escapeHtml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
            case '&':
                sb.append("&amp;");
                break;
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '"':
                sb.append("&quot;");
                break;
            case '\'':
                sb.append("&#39;");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * An IOException is not rethrown; it is logged and stored in request scope under
     * GLOBALS_EXCEPTION_KEY, and the tag's caller carries on.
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

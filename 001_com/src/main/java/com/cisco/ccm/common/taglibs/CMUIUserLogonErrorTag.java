/*
 * Renders the logon status box after a failed logon, choosing the message by checking the
 * submitted j_username and j_password again. If both are non-blank, getStatus sends them to the
 * authentication service, and doStartTag turns the result code into flags. The flags select a
 * message key, with logon.failed as the fallback. The text goes into a fieldset with a legend and
 * a table row holding a stop icon and the message, written through writeTag. An exception during
 * the check writes only a bare message and skips the box.
 */
package com.cisco.ccm.common.taglibs;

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

public final class CMUIUserLogonErrorTag extends CMUIBaseTag 
{

    /**
     * Message keys looked up in msgRMain for the request locale.
     */
    private static final String LOGON_FAILED = "logon.failed";
    private static final String LOGON_FAILED_ACCOUNT_LOCKED = "logon.failed.account.locked";
    private static final String LOGON_STATUS = "logon.status";

    /**
     * Empty domain passed to getLoginResult.
     */
    private static final String DUMMY_DOMAIN = "";
    
    private static final String J_PASSWORD = "j_password";

    
    private static final String J_USERNAME = "j_username";
    /** logging instance */
    private static final Logger LOG = Logger.getLogger(CMUIUserLogonErrorTag.class);

    private static final String LOGON_FAILED_ACCOUNT_DISABLED = "logon.failed.account.disabled";

	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doStartTag()
	 */
	@Override
	public int doStartTag() throws JspException {
		
		HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        String username = request.getParameter(J_USERNAME);
        String password = request.getParameter(J_PASSWORD);
		String localizedMessage = null;
		
		boolean isAccountLocked = false;
        boolean isAuthenticated = false;
        boolean isLDAP = false;
        boolean isLocalUserDisabled = false;

		try {
			// initTag runs inside the try, so its failure also ends in the plain logon.failed
			// text.
			initTag();

			// Missing or blank credentials skip the service call and leave every flag false, so
			// the fallback message is shown.
			if ( isUsernameAndPasswordValid(username,password) ) {
	            LoginResult result = getStatus(username, password);
	            
	            // Codes 2, 3 and 4 set the locked flag, 0 sets authenticated, 9 sets isLDAP and 27
	            // sets disabled; any other code sets none.
	            if ( result.getResultCode() == 2 ||
	                 result.getResultCode() == 3 ||
	                 result.getResultCode() == 4 ) {
	                isAccountLocked = true;
	            }
	            
	            if ( result.getResultCode() == 0) {
	            	isAuthenticated = true;
	            }
	            
	            if ( result.getResultCode() == 9) {
	            	isLDAP = true;
	            }

	            if ( result.getResultCode() == 27) {
	            	isLocalUserDisabled = true;
	            }

	            if ( LOG.isDebugEnabled() ) {
	                LOG.debug( "isAccountLocked = " + isAccountLocked );
	            }
	            
			}
		} catch (IMSexception e) {
			LOG.error( "IMSexception reading locked status", e );
			// The exception's own message is written as-is, without the fieldset or icon.
			writeTag(e.getMsg());
			return SKIP_BODY;
		} catch (Exception e) {
			LOG.error( "Exception reading locked status", e );
			writeTag(msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), LOGON_FAILED));
			return SKIP_BODY;
		}

		// A result carries one code, so at most one flag is true and at most one of these three
		// branches assigns a message.
		if ( isAccountLocked ) {
		    LOG.info( "User has been locked by admin" );
			localizedMessage = msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), LOGON_FAILED_ACCOUNT_LOCKED);
		}
		
		// Both code 9 and code 0 lead to the generic logon.failed text; the debug line logs them
		// as a role-permission case.
		if ( isLDAP || (!isAccountLocked && isAuthenticated) ) {
			LOG.debug( "User does not have proper role permissions" );
			localizedMessage = msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), LOGON_FAILED);
		}
		
		if ( isLocalUserDisabled ) {
			LOG.info( "User has been disabled by admin" );
			localizedMessage = msgRMain.getMessageNoEscape(pageContext.getRequest().getLocale(), LOGON_FAILED_ACCOUNT_DISABLED);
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
		
		// Fieldset holds the legend and the table; the single row has the icon cell td1, then the
		// message cell td2.
		fs.addElement(leg).addElement(tab.addElement(tr1.addElement(td1.addElement(myimg)).addElement(td2)));
		writeTag( fs.toString() );
		
		return SKIP_BODY;
	}

	/**
	 * Check to see if the username and password are valid.  If not write
	 * a debug to the logs and return false.
	 * @param username to check
	 * @param password to check
	 * @return true if username/password is valid, false otherwise
	 */
	private boolean isUsernameAndPasswordValid( String username, String password ) {
		// Because of trim, a whitespace-only value is treated as missing.
		if ( username == null || username.trim().length() == 0 ) {
			if ( LOG.isDebugEnabled() ) {
				LOG.debug("invalid username");
			}
		    return false;
		}
		
		if ( password == null || password.trim().length() == 0 ) {
			if ( LOG.isDebugEnabled() ) {
				LOG.debug("invalid password");
			}
		    return false;
		}

		return true;
	}

	/**
	 * Get the status for the username/password.
	 * @param username to check
	 * @param password to check
	 * @return LoginResult
	 * @throws IMSexception if exception is thrown
	 */
	private LoginResult getStatus( String username, String password ) throws IMSexception {
		// The service reads the name and password under the AuthLoginName and AuthLoginPwd keys.
		Credentials cred = new Credentials();
		cred.addCredential( "AuthLoginName", username );
		cred.addCredential( "AuthLoginPwd", password );
		
		AuthenticationImpl auth = new AuthenticationImpl();

        // An IMSexception propagates to doStartTag, which writes its message.
        LoginResult result = auth.getLoginResult( DUMMY_DOMAIN, cred );
        
        if ( LOG.isDebugEnabled() ) {
        	LOG.debug( "LoginResult = " + result.getMsg() );
        }
        
        return result;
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
            // The IOException is not rethrown; the request-scope attribute lets later code in the
            // same request see it, and doStartTag still returns SKIP_BODY.
            LOG.error("Tag Exploded :: ", e);
            pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);	
		}
	}
}

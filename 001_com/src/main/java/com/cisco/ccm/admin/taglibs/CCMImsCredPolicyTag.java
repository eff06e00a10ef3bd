/*
 * Writes option tags for a select list of credential policies read through IMSOverlay, with one
 * option per policy. Each option takes the policy's OID as its value and its display name as its
 * text. doStartTag calls createTagHTML and writes its result, and the option whose OID equals the
 * pkid attribute is marked selected. Errors are logged and stored under the Struts exception key
 * in request scope instead of being thrown.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.utilities.IMSOverlay;
import com.cisco.security.ims.authentication.CredentialPolicy;
import com.cisco.security.ims.response.IMSexception;

import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.Globals;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * public class CCMImsCredPolicyTag
 * This object will generate options for a select/dropdown list that is used
 * to display a list of IMS Credential Policies or Names.
 */
public class CCMImsCredPolicyTag extends BaseCCMTag
{
    private static final Log LOG = LogFactory.getLog(CCMImsCredPolicyTag.class);
    
    private String pkid = null;
    private String style = null;
    private String styleClass = null;

    /**
     * Generate the required input tag.
     *
     * @exception JspException if a JSP exception has occurred
     */

    public int doStartTag() throws JspException
    {
        try
        {
            // createTagHTML handles its own errors and then returns fixed error text, which this
            // method writes into the page like normal output.
            String html = createTagHTML(pageContext);

            LOG.debug("createTagHTML returned: " + html);
            
            if (html == null)
            {
                LOG.error("CCMImsCredPolicyTag: ERROR: Tag html creation failed");
                return -1;
            }

            TagUtils.getInstance().write(pageContext, html);
        } catch (Exception e) {
            LOG.error("TAGLIB EXCEPTION:", e);
            // handle exception
            if (pageContext != null) {
                pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
            }
        }
        
        return SKIP_BODY;
    }

    public String createTagHTML(PageContext pageContext) throws JspException
    {
    	StringBuffer sb = new StringBuffer();

        try {
            Vector credVect = null;
            try
            {
            	credVect = IMSOverlay.readCredentialPolicies();
            } catch (IMSexception imsExp) {
                LOG.debug("IMSException : " + imsExp.toString());
                // IMS error codes are offset by 3000
                throw new AdminException(imsExp.getCode() + 3000);
            } 

            // A null vector from readCredentialPolicies would throw here and be handled by the
            // outer catch.
            for (int cnt=0; cnt<credVect.size(); cnt++) {
                CredentialPolicy policy = (CredentialPolicy) credVect.get(cnt);
                
                // Selection calls equals on the policy's OID, so a null pkid selects nothing, and
                // a policy with a null OID throws into the catch.
                addOption(sb, policy.getDisplayName(), policy.getCredentialPolicyOID(), (policy.getCredentialPolicyOID().equals(pkid)));
            }

            return sb.toString();            

        } catch (Exception e) {
            LOG.error("TAGLIB EXCEPTION:", e);
            // handle exception
            if (pageContext != null) {
                pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
            }
            // On failure the caller gets this literal text instead of options, and the exception
            // is stored in the request for later error handling.
            return "Tablib Exception";
        }
    }
    
    /**
     * Both value and text are HTML-escaped here, while style and styleClass are appended as set; a
     * null StringBuffer is rejected with IllegalArgumentException, and each option ends with CRLF.
     */
    protected void addOption(StringBuffer sb, String txt, String val, boolean matched) throws IllegalArgumentException
    {
        if (sb == null) {
            // This should never be the case
            throw new IllegalArgumentException("StringBuffer argument can not be null.");
        } else {
            sb.append("<OPTION VALUE=\"");
            sb.append(ResponseUtils.filter(val));
            sb.append("\"");
            if (matched) {
                sb.append(" SELECTED=\"selected\"");
            }

            if (this.style != null) {
                sb.append(" style=\"");
                sb.append(this.style);
                sb.append("\"");
            }

            if (this.styleClass != null) {
                sb.append(" class=\"");
                sb.append(this.styleClass);
                sb.append("\"");
            }
            sb.append(">");
            sb.append(ResponseUtils.filter(txt));
            sb.append("</OPTION>\r\n");
        }
    }
    

    // methods
    
    /**
     * @return the pkid
     */
    public final String getPkid() {
        return pkid;
    }

    /**
     * @param pkid the pkid to set
     */
    public final void setPkid(String pkid) {
        this.pkid = pkid;
    }

	/**
	 * @return the style
	 */
	public final String getStyle() {
		return style;
	}

	/**
	 * @param style the style to set
	 */
	public final void setStyle(String style) {
		this.style = style;
	}
	
	/**
	 * @return the styleClass
	 */
	public final String getStyleClass() {
		return styleClass;
	}

	/**
	 * @param styleClass the styleClass to set
	 */
	public final void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}
}

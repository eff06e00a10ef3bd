package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.vos.platform.api.manager.IPSecPolicyManager;

import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
* This class creates HTML markup for IPSEC Policy. 
*
*/
public class IpsecOptionsTag extends BaseCCMTag {

	private final static Log LOG = LogFactory.getLog(IpsecOptionsTag.class);
	private final CMUIMessageResources messages = CMUIMessageResources
		.getCMUIMessageResources("resource.ApplicationResources");
	private final CMUIMessageResources platApiMessages = CMUIMessageResources.getCMUIMessageResources("resource.platform-api-elements");
	
	private boolean isAuthMethod = false;
	private boolean isEncAlgo = false;
	private boolean isHashAlgo = false;
	private boolean isEspAlgo = false;
	private boolean isPhOneDH = false;
	private boolean isPhTwoDH = false;
	private Locale locale = null;

	/**
	* Writes the option list for the selected IPSec policy attribute
	**/
	public int doStartTag() throws JspException {
		String html = null;
	
		try {
			locale =  pageContext.getRequest().getLocale();
			// The locale must be set before the option builders run, because they use it to look
			// up display names.
			html = createTagHTML(this.pageContext);			
			
			LOG.debug("createTagHTML returned: " + html);	
			if (html != null) {
				LOG.debug("the html generated is " + html);
				pageContext.getOut().write(html);
			} else {
				LOG.error("IpsecOptionsTag: ERROR: Tag html creation failed");
				// Returning -1 happens only when createTagHTML failed. If no flag is set, an empty
				// string is written and SKIP_BODY is returned.
				return -1;
			}
	
		} catch (Exception e) {
			LOG.error("TAGLIB EXCEPTION:",e);
			if (pageContext != null) {
				pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
			}
		}
		return (SKIP_BODY);
	}

	/**
	* Builds the options for whichever attribute flag is set. Returns null
	* if building fails.
	*
	**/
	public String createTagHTML(PageContext _pageContext) throws JspException {
		String html = null;
		// Only the first set flag is used, checked in this order. If several flags are set, the
		// later ones are ignored.
		try {
			if(isAuthMethod) {
				html = createAuthMethodTagHTML(_pageContext);			
			}
			else if(isEncAlgo) {
				html = createEncAlgoTagHTML(_pageContext);			
			}
			else if(isHashAlgo) {
				html = createHashAlgoTagHTML(_pageContext);			
			}
			else if(isEspAlgo) {
				html = createEspAlgoTagHTML(_pageContext);			
			}
			else if(isPhOneDH) {
				html = createPhOneDHTagHTML(_pageContext);			
			}
			else if(isPhTwoDH) {
				html = createPhTwoDHTagHTML(_pageContext);			
			}
			
		} catch (Exception e) {
			LOG.error("TAGLIB EXCEPTION:",e);
			if (_pageContext != null) {
				_pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
			}
			// A null return tells doStartTag that building failed, as distinct from an empty list.
			html = null;
		}

		return html;
	}

	/**
	* Create the HTML for the auth method tag
	* 
	* @param _pageContext
	*            PageContext helper for the JSP TagSupport.
	* 
	* @return String the HTML for this tag
	**/
	public String createAuthMethodTagHTML(PageContext _pageContext) {
		LOG.debug("ipsecoptionstag: auth method html tag");
		String html = "";
		IPSecPolicyManager manager = IPSecPolicyManager.getInstance();
		// Each option's value is the raw manager value, and its label is that value looked up in
		// the platform API bundle. A null array gives an empty string.
		String[] authMethods = manager.getAuthMethods();
		if(authMethods != null) {
			for(int i = 0; i < authMethods.length; i++) {
				html = html + "<option value=\""+authMethods[i]+"\">" + platApiMessages.getMessage(locale, authMethods[i])+"</option>";
			}
			LOG.debug("createAuthMethodTagHTML: html formed is " + html);	
		}
		else 
			LOG.debug("createAuthMethodTagHTML: auth method array is NULL");	
		return html;
				
	}

	/**
	* Create the HTML for the Enc algo tag
	* 
	* @param _pageContext
	*            PageContext helper for the JSP TagSupport.
	* 
	* @return String the HTML for this tag
	**/
	public String createEncAlgoTagHTML(PageContext _pageContext) {
		String html = "";
		IPSecPolicyManager manager = IPSecPolicyManager.getInstance();
		// Same pattern as the other builders: the raw value is the option value and the localized
		// label is the text.
		String[] encAlgos = manager.getEncAlgos();
		if(encAlgos != null) {
			for(int i = 0; i < encAlgos.length; i++) {
				html = html + "<option value=\""+encAlgos[i]+"\">" + platApiMessages.getMessage(locale, encAlgos[i])+"</option>";
			}
			LOG.debug("createEncAlgoTagHTML: html formed is " + html);	
		}
		else 
			LOG.debug("createEncAlgoTagHTML: Enc alog method array is NULL");	
		return html;
				
	}
	
	/**
	* Create the HTML for the hash algo tag
	* 
	* @param _pageContext
	*            PageContext helper for the JSP TagSupport.
	* 
	* @return String the HTML for this tag
	**/
	public String createHashAlgoTagHTML(PageContext _pageContext) {
		String html = "";
		IPSecPolicyManager manager = IPSecPolicyManager.getInstance();
		// Same pattern as the other builders: the raw value is the option value and the localized
		// label is the text.
		String[] hashAlgos = manager.getHashAlgos();
		if(hashAlgos != null) {
			for(int i = 0; i < hashAlgos.length; i++) {
				html = html + "<option value=\""+hashAlgos[i]+"\">" + platApiMessages.getMessage(locale, hashAlgos[i])+"</option>";
			}
			LOG.debug("createHashAlgoTagHTML: html formed is " + html);	
		}
		else 
			LOG.debug("createHashAlgoTagHTML: hash algo array is NULL");	
		return html;
	}

	/**
	* Create the HTML for the esp algo tag
	* 
	* @param _pageContext
	*            PageContext helper for the JSP TagSupport.
	* 
	* @return String the HTML for this tag
	**/
	public String createEspAlgoTagHTML(PageContext _pageContext) {
		String html = "";
		IPSecPolicyManager manager = IPSecPolicyManager.getInstance();
		// Same pattern as the other builders: the raw value is the option value and the localized
		// label is the text.
		String[] espAlgos = manager.getEspAlgos();
		if(espAlgos != null) {
			for(int i = 0; i < espAlgos.length; i++) {
				html = html + "<option value=\""+espAlgos[i]+"\">" + platApiMessages.getMessage(locale, espAlgos[i])+"</option>";
			}
			LOG.debug("createEspAlgoTagHTML: html formed is " + html);	
		}
		else 
			LOG.debug("createEspAlgoTagHTML: esp algos array is NULL");	
		return html;

	}

	/**
	* Create the HTML for the ph one dh tag
	* 
	* @param _pageContext
	*            PageContext helper for the JSP TagSupport.
	* 
	* @return String the HTML for this tag
	**/
	public String createPhOneDHTagHTML(PageContext _pageContext) {
		String html = "";
		IPSecPolicyManager manager = IPSecPolicyManager.getInstance();
		// Same pattern as the other builders: the raw value is the option value and the localized
		// label is the text.
		String[] phOneDH = manager.getPhOneDH();
		if(phOneDH != null) {
			for(int i = 0; i < phOneDH.length; i++) {
				html = html + "<option value=\""+phOneDH[i]+"\">" + platApiMessages.getMessage(locale, phOneDH[i])+"</option>";
			}
			LOG.debug("createPhOneDHTagHTML: html formed is " + html);	
		}
		else 
			LOG.debug("createPhOneDHTagHTML: ph 1 dh array is NULL");	
		return html;
	
	}

	/**
	* Create the HTML for the ph two dh tag
	* 
	* @param _pageContext
	*            PageContext helper for the JSP TagSupport.
	* 
	* @return String the HTML for this tag
	**/
	public String createPhTwoDHTagHTML(PageContext _pageContext) {
		String html = "";
		IPSecPolicyManager manager = IPSecPolicyManager.getInstance();
		// Same pattern as the other builders: the raw value is the option value and the localized
		// label is the text.
		String[] phTwoDH = manager.getPhTwoDH();
		if(phTwoDH != null) {
			for(int i = 0; i < phTwoDH.length; i++) {
				html = html + "<option value=\""+phTwoDH[i]+"\">" + platApiMessages.getMessage(locale, phTwoDH[i])+"</option>";
			}
			LOG.debug("createPhTwoDHTagHTML: html formed is " + html);	
		}
		else 
			LOG.debug("createPhTwoDHTagHTML: Phase Two DH array is NULL");	
		return html;
	}

	/**
	 * Set authmethod flag
	 * 
	 * @param val
	 */
	public void setIsAuthMethod(boolean val) {
		this.isAuthMethod = val;
	}

	/**
	 * Get authmethod flag
	 * 
	 * @return boolean
	 */
	public boolean getIsAuthMethod() {
		return this.isAuthMethod;
	}

	/**
	 * Set enc algo flag
	 * 
	 * @param val
	 */
	public void setIsEncAlgo(boolean val) {
		this.isEncAlgo = val;
	}

	/**
	 * Get enc algo flag
	 * 
	 * @return boolean
	 */
	public boolean getIsEncAlgo() {
		return this.isEncAlgo;
	}

	/**
	 * Set hash algo flag
	 * 
	 * @param val
	 */
	public void setIsHashAlgo(boolean val) {
		this.isHashAlgo = val;
	}

	/**
	 * Get hash algo flag
	 * 
	 * @return boolean
	 */
	public boolean getIsHashAlgo() {
		return this.isHashAlgo;
	}

	/**
	 * Set esp algo flag
	 * 
	 * @param val
	 */
	public void setIsEspAlgo(boolean val) {
		this.isEspAlgo = val;
	}

	/**
	 * Get esp algo flag
	 * 
	 * @return boolean
	 */
	public boolean getIsEspAlgo() {
		return this.isEspAlgo;
	}	

	/**
	 * Set ph one dh flag
	 * 
	 * @param val
	 */
	public void setIsPhOneDH(boolean val) {
		this.isPhOneDH = val;
	}

	/**
	 * Get ph one dh flag
	 * 
	 * @return boolean
	 */
	public boolean getIsPhOneDH() {
		return this.isPhOneDH;
	}

	/**
	 * Set ph two dh flag
	 * 
	 * @param val
	 */
	public void setIsPhTwoDH(boolean val) {
		this.isPhTwoDH = val;
	}

	/**
	 * Get ph two dh flag
	 * 
	 * @return boolean
	 */
	public boolean getIsPhTwoDH() {
		return this.isPhTwoDH;
	}
}

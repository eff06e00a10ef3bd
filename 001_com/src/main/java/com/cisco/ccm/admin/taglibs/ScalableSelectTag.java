/*
 * Extends SelectTag so the select can be followed by a Find button. After the parent writes its
 * output, the page attribute "showFindButton" set to "true" triggers a button input. Its label
 * comes from a message key or a literal. Its onclick either calls search(...) with the target
 * field, the action URL and a multiple flag, or uses a given onclick string. A page-scoped
 * "popupWhereClause" is appended to the action URL and registered with PopupWhereClauses. Both
 * page attributes are removed afterwards so they do not reach the next select on the page.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.PopupWhereClauses;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Select tag that can write a "Find" button after the list.
 */
public class ScalableSelectTag extends SelectTag {
    private static final Log LOG = LogFactory.getLog(ScalableSelectTag.class);
    private String action;
    private String destinationProp;
    private String btnValue;
    private String btnOnClick;
    private String btnKey;
    private String btnBundle;
    private String matrixIndex;
    
    @Override
    public int doEndTag() throws JspException {

        // The parent runs first so the button follows the select markup; its return value is
        // passed back unchanged.
        int retVal = super.doEndTag();
        String showFind = (String) pageContext.getAttribute("showFindButton", PageContext.PAGE_SCOPE);
        // Any value other than "true" writes nothing, but the attribute is still removed below.
        if (showFind != null) {
            if (showFind.equals("true")) {

                StringBuffer findBtnBuf = new StringBuffer(128);
            
                findBtnBuf.append("\r\n<input type=\"button\" class=\"content-form-button\"");
                
                //   handle the button label/value  
                if (btnKey != null && btnKey.length() > 0) {
                    // btnKey takes precedence over btnValue; the key is always looked up in
                    // ApplicationResources, and a missing key raises JspException.
                    CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
                    String message = resources.getMessage(btnKey, pageContext.getRequest().getLocale(), null);
                    if (message == null) {
                        LOG.error("Message key not found: " + btnKey);
                        JspException e = new JspException("Message key not found: " + btnKey);
                        throw e;
                    }
                    findBtnBuf.append(" value=\"").append(message).append("\"");
                } else if (btnValue != null && btnValue.length() > 0) {
                    findBtnBuf.append(" value=\"").append(btnValue).append("\"");
                }
                
                //   handle the button onClick list of actions
                if (action != null && action.length() > 0) {
                    // A non-empty action takes precedence over btnOnClick, which is then ignored.
                    findBtnBuf.append(" onclick=\"search(\'");
                    //  check the match offset.. property or index.property
                    if (destinationProp != null && destinationProp.length() > 0) {
                        // Target field order: destinationProp, else name[matrixIndex].property,
                        // else property; e.g. name "form", index "2", property "css" gives
                        // form[2].css.
                        findBtnBuf.append(destinationProp);
                    } else if (getMatrixIndex() !=null) {
                        findBtnBuf.append(getName()+"["+getMatrixIndex()+"]."+getProperty());
                    } else {
                        findBtnBuf.append(getProperty());
                    }
                    
                    findBtnBuf.append("\', \'").append(action);
                    
                    // pass the popup where clause on to the search action
                    String whereClause = (String) pageContext.getAttribute("popupWhereClause");
                    if (whereClause!=null && whereClause.length()>0) {
                            // Separator choice: no "?" adds "?"; a "?" before the end adds "&"; a
                            // trailing "?" adds nothing, so "find.do?" becomes
                            // "find.do?whereClause=...".
                            int index = action.indexOf("?");
                            if(index==-1) {//index=-1 then no "?" in the action 
                                    findBtnBuf.append("?");
                            } else if ( index < (action.length()-1)) {
                                    findBtnBuf.append("&");
                            }
                            
                            // Backslash-escapes single then double quotes so the clause stays
                            // inside the JavaScript string within the double-quoted onclick
                            // attribute.
                            String escapedClause = whereClause.replaceAll("'", "\\\\'");
                            escapedClause = escapedClause.replaceAll("\"", "\\\\\"");
                                    
                            findBtnBuf.append("whereClause=").append(escapedClause);
                            // the find action takes back only a clause its session's pages issued
                            PopupWhereClauses.issue((HttpServletRequest) pageContext.getRequest(), whereClause);
                        }
                    
                    findBtnBuf.append("\', \'");
                    
                    // Only "true", in any case, sends true; a null or other multiple value sends
                    // false, e.g. search('form[2].css', 'find.do', 'false').
                    if (getMultiple() != null && (getMultiple().equalsIgnoreCase("true"))) {
                        findBtnBuf.append("true\')\"");
                    } else {
                        findBtnBuf.append("false\')\"");
                    }
                    
                } else if (btnOnClick != null && btnOnClick.length() > 0) {
                    findBtnBuf.append(" onclick=\"").append(btnOnClick).append("\"");
                }
                findBtnBuf.append(">");
                
                try {
                    pageContext.getOut().write(findBtnBuf.toString());
                } catch (java.io.IOException e) {
                    // A write failure is stored in request scope instead of being thrown.
                    pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
                }
            }            
            pageContext.removeAttribute("showFindButton", PageContext.PAGE_SCOPE);
        }
        
        // remove the popup where clause once it has been used
        pageContext.removeAttribute("popupWhereClause", PageContext.PAGE_SCOPE);
        
        // Returns the parent's end-tag result even when the button was added.
        return retVal;
    }

    public String getBtnOnClick() {
        return btnOnClick;
    }

    public String getBtnValue() {
        return btnValue;
    }

    // Accessor methods.
    public void setBtnOnClick(String string) {
        btnOnClick = string;
    }

    public void setBtnValue(String string) {
        btnValue = string;
    }

    public String getBtnBundle() {
        return btnBundle;
    }

    public String getBtnKey() {
        return btnKey;
    }

    public void setBtnBundle(String string) {
        btnBundle = string;
    }

    public void setBtnKey(String string) {
        btnKey = string;
    }

    public String getAction() {
        return action;
    }

    /**
     * A non-empty action makes the button call search() and overrides btnOnClick.
     */
    public void setAction(String string) {
        action = string;
    }


    /**
     * @return destinationProp
     */
    public String getDestinationProp() {
        return destinationProp;
    }

    /**
     * @param destinationProp The destinationProp to set.
     */
    public void setDestinationProp(String destinationProp) {
        this.destinationProp = destinationProp;
    }
    /**
     * @return matrixIndex
     */
    public String getMatrixIndex() {
        return matrixIndex;
    }

    /**
     * @param matrixIndex The matrixIndex to set.
     */
    public void setMatrixIndex(String matrixIndex) {
        // Used only when destinationProp is empty; the value is inserted as written between the
        // brackets.
        this.matrixIndex = matrixIndex;
    }
}

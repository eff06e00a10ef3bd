package com.cisco.ccm.admin.taglibs;

import java.util.HashMap;

import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.taglib.logic.ConditionalTagBase;

/*
* check whether a feature is supported or not.<BR>
* requires moniker string to be looked up in hashmap.<BR>
* <code><cti:featureSupported moniker=".." hm=".." /></code><br>
* OR<br>
* <code>
* <ul>
* <cti:featureSupported hm=".." >
* <li>blabbede</li>
* </cti:featureSupported>
* </ul>
* </code>
*/


public class FeatureSupportedTag extends ConditionalTagBase{
    /**
     * A conditional tag whose body is included when the feature map marks moniker as supported,
     * optionally refined by param or paramnot.
     */
    private static final Log LOG = LogFactory.getLog(FeatureSupportedTag.class);
    private String moniker;
    private HashMap hm;
    private String sessionvariable="supportedFeatureHm";
    private String param;
    private String paramnot;


    /**
     * Method condition.
     *
     * @throws JspException
     */

    protected boolean condition() throws JspException {
        // Without any feature map the result stays false.
        boolean isOk = false;
        HashMap myHm = getHm();
        // An explicit hm attribute takes precedence; otherwise the session attribute named by
        // sessionvariable, by default supportedFeatureHm, is used.
        if (myHm == null) {
            // let's try the session variable
            if (pageContext != null && pageContext.getSession() != null) {              
                myHm =  (HashMap)pageContext.getSession().getAttribute(getSessionvariable());
            }
        }
        if (myHm != null) {
            
            // First check if e.g. an administrator_group is in hm. If yes then all features are delivered.
            if (myHm.containsKey("All")) {
                LOG.debug(" All Fields ::  Supported");
                isOk = true;
            } else if (myHm.containsKey(getMoniker())) {
                LOG.debug(" FEATURE :: "+getMoniker()+ " Supported");
                isOk = true;
            }
            // param takes precedence; paramnot is examined only when param is null.
            if (isOk && getParam()!=null) {
                //feature is marked supported, check if param is correct
                String myParam = (String)myHm.get(getMoniker());
                if (!getParam().equals(myParam)) {
                    isOk = false;
                }
            } else if (isOk && getParamnot()!=null) {
              //feature is marked supported, check if param is in paramnot
                String myParamNot = (String)myHm.get(getMoniker());
                // When the moniker has no entry, null never equals paramnot, so the result stays
                // true.
                if (getParamnot().equals(myParamNot)) {
                   isOk = false;
                }  
            }
        }
        return isOk;
    }

    /**
     * def: Returns the moniker.
     * @return String
     */
    public final String getMoniker() {
        return moniker;
    }

    /**
     * Sets the moniker.
     * @param _input The moniker to set
     */
    public final void setMoniker(String _input) {
        this.moniker = _input;
    }
    /**
     * Returns the hm.
     * @return HashMap
     */
    public final HashMap getHm() {
        return hm;
    }

    /**
     * Sets the hm.
     * @param _input The hm to set
     */
    public final void setHm(HashMap _input) {
        this.hm = _input;
    }
    /**
     * Returns the SessionVariable.
     * @return String
     */
    public final String getSessionvariable() {
        return sessionvariable;
    }
    /**
     * Sets the sessionvariable.
     * @param _input The sessionvariable to set
     */
    public final void setSessionvariable(String _input) {
        this.sessionvariable = _input;
    }
    
    /**
     * Returns the param.
     * if param is set and contains the contents of hm with key moniker equals param then outcome is true, otherwise false.
     * example: 
     * hm.put(LDAP_AUTHENTICATE_USER,true)
     * <pre>
     * <code>   
     * <cti:featureSupported moniker="LDAP_AUTHENTICATE_USER" param="true">
     * [do something]
     * </cti:featureSupported>
     * </code>
     * </pre>
     * returned condition is true.
     * would result in {@link #condition()} false:
     * <pre>
     * <code>   
     * <cti:featureSupported moniker="LDAP_AUTHENTICATE_USER" param="false">
     * [do something]
     * </cti:featureSupported>
     * </code>
     * </pre>
     * @return String
     */
    public final String getParam() {
        return param;
    }    
    /**
     * sets param
     * 
     * @param _param
     */
    public final void setParam(String _param) {
        this.param=_param;
    }
    
    
    /**
     * Returns the paramnot.
     * if paramnot is set and the contents of hm with key moniker equal paramnot then outcome is false.
     * Only checked when param is not set.
     * example: 
     * hm.put(LDAP_AUTHENTICATE_USER,true)
     * <pre>
     * <code>   
     * <cti:featureSupported moniker="LDAP_AUTHENTICATE_USER" paramnot="false">
     * [do something]
     * </cti:featureSupported>
     * </code>
     * </pre>
     * returned condition is true.
     * would result in {@link #condition()} false:
     * <pre>
     * <code>   
     * <cti:featureSupported moniker="LDAP_AUTHENTICATE_USER" paramnot="true">
     * [do something]
     * </cti:featureSupported>
     * </code>
     * </pre>
     * @return String
     */
    public final String getParamnot() {
        return paramnot;
    }    
    /**
     * sets paramnot
     * 
     * @param _paramnot
     */
    public final void setParamnot(String _paramnot) {
        this.paramnot=_paramnot;
    }
}

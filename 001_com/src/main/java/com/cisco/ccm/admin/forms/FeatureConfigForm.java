/*
 * Gathers the parameters of one feature named by the current request. reset reads the "feature"
 * request parameter, builds an xmldi instance name from it, and asks XMLInstanceParser for the
 * parameter list under that name, storing the result in serviceParameters. Because the constructor
 * calls reset, a form can only be created while a Struts request is available. The other fields
 * are plain values set by callers.
 */
package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;

public final class FeatureConfigForm extends BaseItemForm {

    public FeatureConfigForm() {
        this.reset();
    }

    // input fields
    private String serviceName = null;

    private String featureId = null;

    private String csHelpPage = null;

    private ArrayList serviceParameters;

    /**
     * The "false" here is replaced by null when the constructor runs reset.
     */
    private String showAll = "false";

    private String instanceName = "";

    private boolean enterprise = false;

    private String serverName = "";

    private String actionPrefix = null;

    public void reset() {
        this.serviceName = null;
        this.featureId = null;
        this.csHelpPage = null;
        this.serviceParameters = null;
        // Both are cleared here; instanceName is then rebuilt from the request further down.
        this.showAll = null;
        this.instanceName = null;
        this.enterprise = false;
        this.serverName = "";

        // ServletActionContext gives the request of the current action; the result is used without
        // a null check, so reset needs an active request.
        HttpServletRequest request = ServletActionContext.getRequest();
        String myFeature = request.getParameter("feature");
        // A missing "feature" parameter yields null, which string concatenation turns into the
        // text "null" at the end of the name.
        this.instanceName = "xmldi://cisco.com/featureParameters/" + myFeature;

        try {
            XMLInstanceParser xp = new XMLInstanceParser(request);
            this.setServiceParameters(xp.getXMLList("xmldi://cisco.com/featureParameters/" + myFeature, "", true));
        }
        catch (Exception e) {
            // Any exception from building or querying the parser leaves serviceParameters null
            // instead of propagating.
            this.setServiceParameters(null);
        }
    }

    public String getPrimaryTable() {
        return "typefeatureconfig";
    }

    public List getIgnoreList() {
        return null;
    }

    public String getFeatureId() {
        return featureId;
    }

    public void setFeatureId(String featureId) {
        this.featureId = featureId;
    }

    public String getServiceName() {
        return this.serviceName;
    }

    public void setServiceName(String featurename) {
        this.serviceName = featurename;
    }

    public ArrayList getServiceParameters() {
        return serviceParameters;
    }

    public void setServiceParameters(ArrayList featureParameters) {
        this.serviceParameters = featureParameters;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public String getShowAll() {
        return showAll;
    }

    public void setShowAll(String showAll) {
        this.showAll = showAll;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public boolean isEnterprise() {
        return enterprise;
    }

    public void setEnterprise(boolean enterprise) {
        this.enterprise = enterprise;
    }

    public String getActionPrefix() {
        return actionPrefix;
    }

    public void setActionPrefix(String actionPrefix) {
        this.actionPrefix = actionPrefix;
    }

    public void setCsHelpPage(String csHelpPage) {
        this.csHelpPage = csHelpPage;
    }

    public String getCsHelpPage() {
        return csHelpPage;
    }

}

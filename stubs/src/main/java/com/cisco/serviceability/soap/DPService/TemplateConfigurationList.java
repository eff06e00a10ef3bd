// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** Templates with the components they name and the levels they give. */
public class TemplateConfigurationList implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Dptemplate[] templateList;
    private Dptemplatemetacomponentlist[] templateMetaComponentList;
    private Dptemplatecomponentdata[] templatecomponentdataMap;

    public TemplateConfigurationList() {
    }

    public TemplateConfigurationList(Dptemplate[] templateList, Dptemplatemetacomponentlist[] templateMetaComponentList, Dptemplatecomponentdata[] templatecomponentdataMap) {
        this.templateList = templateList;
        this.templateMetaComponentList = templateMetaComponentList;
        this.templatecomponentdataMap = templatecomponentdataMap;
    }

    public Dptemplate[] getTemplateList() {
        return templateList;
    }

    public void setTemplateList(Dptemplate[] templateList) {
        this.templateList = templateList;
    }

    public Dptemplatemetacomponentlist[] getTemplateMetaComponentList() {
        return templateMetaComponentList;
    }

    public void setTemplateMetaComponentList(Dptemplatemetacomponentlist[] templateMetaComponentList) {
        this.templateMetaComponentList = templateMetaComponentList;
    }

    public Dptemplatecomponentdata[] getTemplatecomponentdataMap() {
        return templatecomponentdataMap;
    }

    public void setTemplatecomponentdataMap(Dptemplatecomponentdata[] templatecomponentdataMap) {
        this.templatecomponentdataMap = templatecomponentdataMap;
    }
}

// Stand-in for the diagnostic portal SOAP service client (com.cisco.serviceability.soap.DPService), which no registry serves.
package com.cisco.serviceability.soap.DPService;

/** A template with its components and their trace levels. */
public class Templateconfig implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Dptemplate dptemplate;
    private Dptemplatemetacomponentlist[] templateMetaComponentList;
    private Dptemplatecomponentdata[] templatecomponentdataMap;

    public Templateconfig() {
    }

    public Templateconfig(Dptemplate dptemplate, Dptemplatemetacomponentlist[] templateMetaComponentList, Dptemplatecomponentdata[] templatecomponentdataMap) {
        this.dptemplate = dptemplate;
        this.templateMetaComponentList = templateMetaComponentList;
        this.templatecomponentdataMap = templatecomponentdataMap;
    }

    public Dptemplate getDptemplate() {
        return dptemplate;
    }

    public void setDptemplate(Dptemplate dptemplate) {
        this.dptemplate = dptemplate;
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

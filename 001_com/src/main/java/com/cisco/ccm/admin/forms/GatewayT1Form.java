/*
 * Holds one selected PRI protocol value and the option list shown with it, naming
 * "TypePriProtocol" as its primary table and returning null from getIgnoreList. reset clears the
 * selection and installs a new empty option list.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class GatewayT1Form extends BaseItemForm {
    private String priProtocol;
    private ArrayList priProtocolList;
    private boolean template = false;

    @Override
    public final void reset(ActionMapping mapping, HttpServletRequest request) {
        priProtocol = null;
        priProtocolList = new ArrayList();
    }

    @Override
    public final List getIgnoreList() {
        return null;
    }

    @Override
    public final String getPrimaryTable() {
        return "TypePriProtocol";
    }

    public final String getPriProtocol() {
        return priProtocol;
    }

    public final ArrayList getPriProtocolList() {
        return priProtocolList;
    }

    public final void setPriProtocol(String _input) {
        priProtocol = _input;
        return;
    }

    /**
     * Keeps the caller's list object, not a copy.
     */
    public final void setPriProtocolList(ArrayList list) {
        priProtocolList = list;
        return;
    }

    public boolean isTemplate() {
        return template;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }
}

/*
 * Saves route patterns chosen in the popup. execute counts the entries in the form's result list,
 * then calls addSelectedRoutePattern. That method reads the "routePatternArray" request parameter,
 * URL-decodes it and passes the text to RoutePatternPopupFormHandler.insertRoutePatternPopup. A
 * failure is reported through handleException and written to the audit log, and execute returns
 * "success" whether or not the save worked.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.RoutePatternPopupFormHandler;
import com.cisco.ccm.admin.forms.RoutePatternFindListPopupForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.opensymphony.xwork2.ModelDriven;

import java.io.Serializable;
import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

public class RoutePatternFindListPopupSaveAction extends BaseAction
        implements ModelDriven<RoutePatternFindListPopupForm>, Serializable {

    private static final Log LOG = LogFactory.getLog(RoutePatternFindListPopupSaveAction.class);
    private RoutePatternFindListPopupForm routePatternFindListPopupForm = new RoutePatternFindListPopupForm();

    @Override
    public String execute() throws Exception {
        int newIdx;
        int addCount = 0;

        if (LOG.isDebugEnabled()) {
            LOG.debug("execute: enter");
        }

        HttpServletRequest request = getServletRequest();
        HttpServletResponse response = ServletActionContext.getResponse();
        routePatternFindListPopupForm = getModel();

        try {
            // The empty loop only advances newIdx, so it ends equal to the size of the result
            // list.
            for (newIdx = 0; newIdx < routePatternFindListPopupForm.getResult().size(); newIdx++) {
                // nothing to do here, only counts the entries of the result list
            }

            addCount = addSelectedRoutePattern(routePatternFindListPopupForm, newIdx,
                    "/" + getActionContext().getName(), request.getRemoteUser(), request, response);
        } catch (Exception e) {
            // After the exception is reported, an audit entry is written for the form. The method
            // then still returns "success".
            handleException(e, request, "error.saveSelected");
            AuditLogUtil.logDbChange('A', 1, routePatternFindListPopupForm, request);
        }

        return "success";
    }

    protected int addSelectedRoutePattern(RoutePatternFindListPopupForm form, int newIdx, String path, String loginUser,
            HttpServletRequest request, HttpServletResponse response) throws Exception {

        int addCount = 0;
        // The selections arrive as a single encoded request parameter, not through the bound form.
        String routePatternValues = request.getParameter("routePatternArray");

        RoutePatternPopupFormHandler fh = new RoutePatternPopupFormHandler();

        String routePatternArray = null;

        try {
            // The one-argument URLDecoder.decode uses the platform default encoding. If decoding
            // fails, the error is logged and routePatternArray stays null, and that null is still
            // passed to the handler.
            routePatternArray = URLDecoder.decode(routePatternValues);
        } catch (java.lang.Exception ex) {
            LOG.error("Unsupported URL type::" + ex);
        }

        LOG.debug("routePatternValues in RoutePatternFindListPopupSaveAction.java:" + routePatternArray);

        fh.insertRoutePatternPopup(routePatternArray);

        // addCount is never changed here, so the method always returns 0 when it returns normally.
        return addCount;

    }

    @Override
    public RoutePatternFindListPopupForm getModel() {
        return routePatternFindListPopupForm;
    }

    /**
     * Get the Route Pattern find list form.
     *
     * @return RoutePatternFindListPopupForm
     */
    public final RoutePatternFindListPopupForm getRoutePatternFindListPopupForm() {
        return routePatternFindListPopupForm;
    }

    public final void setRoutePatternFindListPopupForm(RoutePatternFindListPopupForm routePatternFindListPopupForm) {
        this.routePatternFindListPopupForm = routePatternFindListPopupForm;
    }

}

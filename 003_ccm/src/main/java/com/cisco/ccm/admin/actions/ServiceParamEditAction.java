/*
 * Serves the page that edits service parameters for one server node and service. It checks the
 * request parameters, fills in missing ones from the values remembered for this session and page,
 * then builds the server dropdown, the service dropdown and the parameter list into the form
 * model. execute runs executeEdit and exposes the form to the view; executeEdit calls show, which
 * calls buildServerOptions, buildServiceOptions and getCurrentValues in that order. The
 * serverExists and serviceInstalled fields carry results from one step to the next, so each
 * builder must run before the check that reads its flag.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.ServiceParamForm;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeProcessNodeRole;
import com.cisco.ccm.serviceability.conf.ProductInformation;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ModelDriven;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServiceParamEditAction extends BaseAction implements ModelDriven<ServiceParamForm> {
    private static final long serialVersionUID = -7587984927110590081L;
    private static final int BUFFER_SIZE_NEW = 356;
    private static final int BUFFER_SIZE = 128;
    /**
     * Service enum treated as enterprise-wide: it is left out of the per-node service list, is not
     * remembered in the page query, and switches the server to "Enterprise" in show.
     */
    private static final int SERVICE_ENUM = 11;
    private static final int MAX_AGE = 100000;
    private static final Log LOG = LogFactory.getLog(ServiceParamEditAction.class);
    private static final String SERVER_COOKIE = "Server";
    private static final String SERVICE_COOKIE = "Service";
    private final static CMUIMessageResources messages = CMUIMessageResources
            .getCMUIMessageResources("resource.ApplicationResources");
    /**
     * Model object for ModelDriven, so request parameters are bound onto this form before execute
     * runs; execute also puts it in the request as "serviceParamForm".
     */
    private ServiceParamForm serviceParamForm = new ServiceParamForm();
    /**
     * Set by buildServerOptions when the requested server matches a listed node; show only builds
     * service options when this is true.
     */
    private boolean serverExists = false;
    /**
     * Set by buildServiceOptions on a matching service, or forced true for the enterprise service;
     * show loads parameter values only when this is true.
     */
    private boolean serviceInstalled = false;
    private String showAll = "false";
    private final ProductInformation productInformation = ProductInformation.getInstance();
    /**
     * Read once when the action is created; it only changes which exceptions raise the
     * unreachable-publisher banner.
     */
    private boolean isCupNode = productInformation.isCupNode();

    @Override
    public String execute() throws Exception {
        String result = executeEdit();
        // Done after executeEdit so the view gets the form even when executeEdit returned early
        // with null after a redirect.
        this.getServletRequest().setAttribute("serviceParamForm", serviceParamForm);
        return result;
    }

    public String executeEdit() throws Exception {
        HttpServletRequest request = this.getServletRequest();
        HttpServletResponse response = this.getServletResponse();
        ServiceParamForm spForm = this.getModel();
        String showall = request.getParameter("showall");
        String serverId = request.getParameter("server");
        String serviceId = request.getParameter("service");
        String selectedParam = request.getParameter("selectedParam");
        // Allows only letters, digits, whitespace and / ( ) . _ -; the empty string also matches
        // because of {0,}. A null parameter is skipped, not rejected.
        String filter_Regex = "^[A-Za-z0-9\\s/()._-]{0,}$";
        LOG.info("Checking invalid characters");
        // Each of the four parameters is checked on its own; the first failure redirects to the
        // security page, and returning null tells the framework the response is already handled.
        if (showall != null) {
            if (!showall.matches(filter_Regex)) {
                LOG.error("Invalid characters found in showall! , redirecting to security.jsp ");
                response.sendRedirect(request.getContextPath() + "/security.jsp");
                return null;
            }
        }
        if (serverId != null) {
            if (!serverId.matches(filter_Regex)) {
                LOG.error("Invalid characters found in serverId! , redirecting to security.jsp ");
                response.sendRedirect(request.getContextPath() + "/security.jsp");
                return null;
            }
        }
        if (serviceId != null) {
            if (!serviceId.matches(filter_Regex)) {
                LOG.error("Invalid characters found in serviceId! , redirecting to security.jsp ");
                response.sendRedirect(request.getContextPath() + "/security.jsp");
                return null;
            }
        }
        if (selectedParam != null) {
            if (!selectedParam.matches(filter_Regex)) {
                LOG.error("Invalid characters found in selectedParam! , redirecting to security.jsp ");
                response.sendRedirect(request.getContextPath() + "/security.jsp");
                return null;
            }
        }
        LOG.debug("Invalid characters not found");
        setShowAll(showall);
        Collator myCollator = Collator.getInstance();
        Locale locale = this.getLocale();
        FindListQueryManager queryManager = FindListQueryManager.getInstance();
        if (queryManager != null) {
            // Remembered selections are keyed by the requested session id and the action name; a
            // new empty bean is used when nothing is stored yet.
            FindListQueryBean queryBean = queryManager.getPageQuery(request.getRequestedSessionId(), ActionContext.getContext().getName());
            if (queryBean == null) {
                queryBean = new FindListQueryBean();
            }
            // With no server in the request, the stored server is used. A given server is stored
            // unless the service is "11", so choosing the enterprise service does not overwrite
            // the remembered node.
            if (serverId == null) {
                serverId = queryBean.getTempStr1();
                spForm.setServer(serverId);
            } else if (serviceId == null || myCollator.compare(serviceId, "11") != 0) {
                queryBean.setTempStr1(serverId);
            }
            // Same pattern for the service: a stored value fills a missing one and is parsed into
            // the form, so a non-numeric stored value would throw NumberFormatException here; "11"
            // is never stored.
            if (serviceId == null) {
                serviceId = queryBean.getTempStr2();
                if (serviceId != null) {
                    spForm.setService(Integer.parseInt(serviceId));
                }
            } else if (myCollator.compare(serviceId, "11") != 0) {
                queryBean.setTempStr2(serviceId);
            }
            queryManager.putPageQuery(request.getRequestedSessionId(), ActionContext.getContext().getName(), queryBean);
        }
        // The server and service may now come from the stored bean rather than the request, so
        // they are checked again before they go into queries.
        if (serverId != null) {
            if (!serverId.matches(filter_Regex)) {
                LOG.error("Invalid characters found in serverId! , redirecting to security.jsp ");
                response.sendRedirect(request.getContextPath() + "/security.jsp");
                return null;
            }
        }
        if (serviceId != null) {
            if (!serviceId.matches(filter_Regex)) {
                LOG.error("Invalid characters found in serviceId! , redirecting to security.jsp ");
                response.sendRedirect(request.getContextPath() + "/security.jsp");
                return null;
            }
        }
        try {
            FastAccessLocal fa = new FastAccessLocal();
            // Turns a server name into its pkid. If no node has that name, serverId keeps its
            // value, which lets a request that already carries a pkid pass through unchanged.
            fa.selectCustom("SELECT pkid FROM ProcessNode WHERE name='" + serverId + "'");
            if (!fa.isEOF()) {
                GenericItemObj item = fa.getCurrentItem();
                serverId = item.getStringVal("pkid");
                spForm.setServer(serverId);
            }
            this.show(spForm, serverId, serviceId, locale, request);
            if (selectedParam != null && selectedParam.length() > 0) {
                spForm.setSelectedParam(selectedParam);
            }
        } catch (Exception e) {
            // Exceptions whose message mentions NullPointerException skip the generic retrieve
            // error.
            if (!(e.getMessage().contains("NullPointerException"))) {
                handleException(e, request, "error.retrieve");
            }
            // && binds tighter than ||, so the banner shows for a NullPointerException only on
            // this node type, but for the connection and "failed"+"connect" messages on any node;
            // e.g. "failed to connect" matches the last clause.
            if (isCupNode && e.getMessage().contains("NullPointerException")
                    || e.getMessage().contains("Failed to get Connection")
                    || e.getMessage().contains("The connection to the CUCM Publisher is down")
                    || e.getMessage().contains("failed") && e.getMessage().contains("connect")) {
                addActionMessages("pagebanner-error", new ActionMessage("error.retrieve",
                        messages.getMessage(locale, "error.cucmunreachable")));
                saveActionMessages("pagebanner-error");
            }
        }
        // The ready banner appears only when no message was queued and no GLOBAL_MESSAGE request
        // attribute is set, so it never hides an error banner.
        if (getActionMessageMessages().isEmpty() && request.getAttribute("GLOBAL_MESSAGE") == null) {
            addActionMessages("pagebanner-information", new ActionMessage("info.status.ready"));
            saveActionMessages("pagebanner-information");
        }
        return SUCCESS;
    }

    /**
     * Always returns false when it returns normally; any failure is rethrown to executeEdit after
     * an optional log line.
     */
    protected boolean show(ServiceParamForm form, String _serverId, String serviceId, Locale locale,
            HttpServletRequest request) throws Exception {
        Collator myCollator = Collator.getInstance();
        String serverId = _serverId;
        try {
            // Options are cleared before rebuilding so a failed query leaves the form without
            // stale lists.
            form.setServerOptions(null);
            buildServerOptions(serverId, form, locale);
            form.setServiceOptions(null);
            form.setServiceParameters(null);
            if (getShowAll() != null) {
                form.setShowAll(getShowAll());
            } else {
                form.setShowAll("false");
            }
            // Service options depend on a known server; otherwise serviceInstalled keeps its last
            // value, false on a new instance.
            if (serverId != null) {
                if (isServerExists()) {
                    buildServiceOptions(serverId, serviceId, form, locale);
                }
            }
            // Picking the enterprise service overrides the chosen server with "Enterprise" and
            // marks the service installed, so its parameters load even though it never appears in
            // the per-node list.
            if (serviceId != null && myCollator.compare(serviceId, "11") == 0) {
                serverId = "Enterprise";
                form.setServer("Enterprise");
                form.setService(SERVICE_ENUM);
                form.setEnterprise(true);
                setServiceInstalled(true);
            }
            form.setServiceParameters(null);
            if (serverId != null && serviceId != null) {
                if (isServiceInstalled()) {
                    form.setService(Integer.parseInt(serviceId));
                    XMLInstanceParser xp = new XMLInstanceParser(request);
                    form.setInstanceName("xmldi://cisco.com/serviceParameters/" + form.getService());
                    form.setServiceParameters(xp.getXMLList(
                            "xmldi://cisco.com/serviceParameters/" + form.getService(),
                            getCurrentValues(serverId, serviceId), "true".equalsIgnoreCase(form.getShowAll())));
                }
            }
        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.error("Error occurred while reading  Service Parameter details from database.");
            }
            throw e;
        }
        return false;
    }

    /**
     * Lists every non-system node ordered by name, each labelled "name--role (Active)" or
     * "(Inactive)" with the role localized through EnumUtil.
     */
    private void buildServerOptions(String serverId, ServiceParamForm form, Locale locale) throws Exception {
        setServerExists(false);
        StringBuffer sb = new StringBuffer(BUFFER_SIZE);
        String serverRole = "";
        sb.append("SELECT pkid, isactive , name, tkprocessnoderole FROM processnode WHERE systemnode = 'f' ");
        sb.append(" ORDER BY name ");
        ArrayList ls = new ArrayList();
        FastAccessLocal rpList = new FastAccessLocal();
        Collator myCollator = Collator.getInstance();
        try {
            rpList.selectCustom(sb.toString());
            while (!rpList.isEOF()) {
                SelectOption rp = null;
                GenericItemObj item = rpList.getCurrentItem();
                serverRole = EnumUtil.getLocalizedString(TypeProcessNodeRole.class, locale,
                        item.getLongVal("tkprocessnoderole"));
                rp = new SelectOption(item.getStringVal("pkid"), item.getStringVal("name") + "--"
                        + serverRole + " (" + ((item.isBoolVal("isactive")) ? "Active)" : "Inactive)"));
                // A pkid match copies the same label into serverName and sets serverExists; e.g.
                // server "p1" matching a row named "nodeA" gives "nodeA--<role> (Active)".
                if (serverId != null) {
                    if (myCollator.compare(serverId, item.getStringVal("pkid")) == 0) {
                        form.setServerName(item.getStringVal("name") + "--" + serverRole + " ("
                                + ((item.isBoolVal("isactive")) ? "Active)" : "Inactive)"));
                        setServerExists(true);
                    }
                }
                ls.add(rp);
                rpList.moveNext();
            }
            // When nothing matched, a "not selected" entry with value -1 is put first so the
            // dropdown does not appear to pick a real node.
            if (!isServerExists()) {
                ls.add(0, new SelectOption(-1L, messages.getMessage(locale, "dropdown.notSelected")));
            }
            form.setServerOptions(ls);
        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.error("Error occurred while reading  Process Node  from database.");
            }
            throw e;
        }
    }

    /**
     * Lists services on the given node that support service parameters, leaving out the enterprise
     * service and enum 2, ordered by name and labelled "name (Active)" or "(Inactive)".
     */
    private void buildServiceOptions(String serverId, String serviceId, ServiceParamForm form, Locale locale)
            throws Exception {
        setServiceInstalled(false);
        StringBuffer sb = new StringBuffer(BUFFER_SIZE);
        sb.append(
                "SELECT a.tkservice , a.isactive, b.name FROM processnodeservice a, typeservice b WHERE fkprocessnode ='")
                .append(serverId)
                .append("' AND a.tkservice = b.enum and b.supportserviceparams = 't' and a.tkservice != "
                        + SERVICE_ENUM + " AND b.enum != 2 ORDER BY b.name");
        ArrayList ls = new ArrayList();
        FastAccessLocal rpList = new FastAccessLocal();
        Collator myCollator = Collator.getInstance();
        try {
            rpList.selectCustom(sb.toString());
            while (!rpList.isEOF()) {
                SelectOption rp = null;
                GenericItemObj item = rpList.getCurrentItem();
                rp = new SelectOption(item.getLongVal("tkservice"), item.getStringVal("name") + " ("
                        + ((item.isBoolVal("isactive")) ? "Active)" : "Inactive)"));
                if (serviceId != null) {
                    // The service id is compared as text with the row's enum printed by
                    // Long.toString, so "011" does not match enum 11.
                    if (myCollator.compare(serviceId, Long.toString(item.getLongVal("tkservice"))) == 0) {
                        form.setServiceName(item.getStringVal("name") + " ("
                                + ((item.isBoolVal("isactive")) ? "Active)" : "Inactive)"));
                        setServiceInstalled(true);
                    }
                }
                ls.add(rp);
                rpList.moveNext();
            }
            if (!isServiceInstalled()) {
                ls.add(0, new SelectOption(-1L, messages.getMessage(locale, "dropdown.notSelected")));
            }
            form.setServiceOptions(ls);
        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.error("Error occurred while reading  Services from database.");
            }
            throw e;
        }
    }

    /**
     * Builds an XML fragment of current values from a three-part UNION: values set for this node,
     * values stored on system nodes, and defaults for parameters this node has not set. UNION
     * drops duplicate rows, but a name can still appear twice if its value differs between parts.
     */
    private String getCurrentValues(String server, String service) throws Exception {
        StringBuffer sb = new StringBuffer(BUFFER_SIZE_NEW);
        sb.append("SELECT  paramname, paramvalue FROM ");
        sb.append("processconfig WHERE tkservice= ").append(service).append(" AND fkprocessnode = '").append(server)
                .append("' ");
        sb.append("UNION ");
        sb.append("SELECT paramname, paramvalue FROM processconfig a, processnode b  where a.tkservice =")
                .append(service).append(" AND a.fkprocessnode = b.pkid and b.systemnode = 't' ");
        sb.append("UNION ");
        sb.append("SELECT  paramname, paramvalue from processconfigdefaults  where tkservice=").append(service)
                .append(" AND paramname not in  (SELECT  paramname from processconfig where tkservice= ")
                .append(service).append(" AND fkprocessnode = '").append(server).append("') ORDER BY paramname");
        StringBuffer xml = new StringBuffer();
        FastAccessLocal rpList = new FastAccessLocal();
        try {
            rpList.selectCustom(sb.toString());
            while (!rpList.isEOF()) {
                GenericItemObj item = rpList.getCurrentItem();
                // After trimming, a space can only be inside the name, and such a name cannot be
                // used as an XML tag.
                if (item.getStringVal("paramname").trim().indexOf(" ") > 0) {
                    // parameter names containing spaces are skipped
                } else {
                    xml.append("<").append(item.getStringVal("paramname")).append(">");
                    // DefaultMOHCodec is stored as a number and shown as its list of parts; other
                    // values are copied with each '<' wrapped, e.g. "a<b" becomes
                    // "a<![CDATA[<]]>b" inside <Name>…</Name>.
                    if ("DefaultMOHCodec".equalsIgnoreCase(item.getStringVal("paramname"))) {
                        xml.append(getMOHCodecDisplayValue(item.getStringVal("paramvalue")));
                    } else if (item.getStringVal("paramvalue") != null) {
                        // The parser escapes every '&' itself; each '<' goes in a CDATA section of its own.
                        xml.append(item.getStringVal("paramvalue").replace("<", "<![CDATA[<]]>"));
                    }
                    xml.append("</").append(item.getStringVal("paramname")).append(">");
                }
                rpList.moveNext();
            }
            LOG.debug("Current value string" + xml.toString());
            return xml.toString();
        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.error("Error occurred while reading  Services from database.");
            }
            throw e;
        }
    }

    /**
     * Splits a number into 8, 4, 2 and 1 greedily, taking 8 as many times as it fits; e.g. 13
     * gives "8,4,1" and 19 gives "8,8,2,1". Zero or a negative number gives an empty string, and
     * non-numeric text throws NumberFormatException.
     */
    private String getMOHCodecDisplayValue(String value) {
        int numericValue = Integer.parseInt(value);
        StringBuffer sb = new StringBuffer();
        while (numericValue > 0) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            if (numericValue >= 8) {
                sb.append("8");
                numericValue -= 8;
            } else if (numericValue >= 4) {
                sb.append("4");
                numericValue -= 4;
            } else if (numericValue >= 2) {
                sb.append("2");
                numericValue -= 2;
            } else if (numericValue >= 1) {
                sb.append("1");
                numericValue -= 1;
            }
        }
        return sb.toString();
    }

    void setServerExists(boolean _serverExists) {
        this.serverExists = _serverExists;
    }

    boolean isServerExists() {
        return serverExists;
    }

    void setServiceInstalled(boolean _serviceInstalled) {
        this.serviceInstalled = _serviceInstalled;
    }

    boolean isServiceInstalled() {
        return serviceInstalled;
    }

    void setShowAll(String _showAll) {
        this.showAll = _showAll;
    }

    String getShowAll() {
        return showAll;
    }

    public final ServiceParamForm getServiceParamForm() {
        return serviceParamForm;
    }

    public final void setServiceParamForm(final ServiceParamForm serviceParamForm) {
        this.serviceParamForm = serviceParamForm;
    }

    /**
     * Returns the same instance as getServiceParamForm, so binding, executeEdit and the view all
     * work on one form.
     */
    @Override
    public ServiceParamForm getModel() {
        return serviceParamForm;
    }
}

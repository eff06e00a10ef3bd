package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.ServiceParamForm;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Shows one server and service with its parameter values, and remembers the last selection for
 * each session.
 */
public class ServiceParamEditAction extends BaseAction {

    private static final int BUFFER_SIZE_NEW = 356;

    /**
     * Generic buffer size
     */
    private static final int BUFFER_SIZE = 128;

    /**
     * Service enum used for the enterprise-wide parameters
     */
    private static final int SERVICE_ENUM = 11;

    /**
     * Maximum age of the cookie
     */
    private static final int MAX_AGE = 100000;

    private static final Log LOG = LogFactory.getLog(ServiceParamEditAction.class);

    /**
     * Cookie name for server
     */
    private static final String SERVER_COOKIE = "Server";

    /**
     * Cookie name for service
     */
    private static final String SERVICE_COOKIE = "Service";

    private static final CMUIMessageResources messages = CMUIMessageResources
            .getCMUIMessageResources("resource.ApplicationResources");

    private boolean serverExists = false;

    private boolean serviceInstalled = false;

    private String showAll = "false";

    /**
     * The method is synchronized because the serverExists, serviceInstalled and showAll fields are
     * shared by every request to this action instance.
     */
    public synchronized ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        ServiceParamForm spForm = (ServiceParamForm) form;
        String serverId = request.getParameter("server");
        String serviceId = request.getParameter("service");
        // read from url
        String selectedParam = request.getParameter("selectedParam");// set the selected param name from url
        setShowAll(request.getParameter("showall"));

        Collator myCollator = Collator.getInstance();
        Locale locale = getLocale(request);

        saveToken(request);

        FindListQueryManager queryManager = FindListQueryManager.getInstance(); //get the query manager
        if (queryManager != null) {
            FindListQueryBean queryBean = queryManager.getPageQuery(request.getRequestedSessionId(), mapping
                    .getPath().substring(1));
            if (queryBean == null) {
                queryBean = new FindListQueryBean();
            }

            // With no server or service in the URL, the last choice saved for this session and
            // page path is reused, and any new choice is saved back.
            if (serverId == null) {
                serverId = queryBean.getTempStr1();
                spForm.setServer(serverId);
            }
            else if (serviceId == null || myCollator.compare(serviceId, Integer.toString(SERVICE_ENUM)) != 0) {
                queryBean.setTempStr1(serverId);
            }

            if (serviceId == null) {
                serviceId = queryBean.getTempStr2();
                if (serviceId != null) {
                    spForm.setService(Integer.parseInt(serviceId));
                }
            }
            else if (myCollator.compare(serviceId, Integer.toString(SERVICE_ENUM)) != 0) {
                queryBean.setTempStr2(serviceId);
            }
            queryManager.putPageQuery(request.getRequestedSessionId(), mapping.getPath().substring(1), queryBean);
        }
        ActionErrors errors = new ActionErrors();

        try {
            FastAccess fa = new FastAccess();
            // quotes in the server name are doubled so the value stays inside the literal
            fa.selectCustom("SELECT pkid FROM ProcessNode WHERE name='"
                    + (serverId == null ? null : serverId.replace("'", "''")) + "'");

            if (!fa.isEOF()) {
                GenericItemObj item = fa.getCurrentItem();
                serverId = item.getStringVal("pkid");
                spForm.setServer(serverId);
            }
            show(spForm, serverId, serviceId, locale);
            // Need to set selectedParam
            if (selectedParam != null && selectedParam.length() > 0) {
                spForm.setSelectedParam(selectedParam);
            }
        }
        catch (Exception e) {
            handleException(e, request, "error.retrieve");
        }

        // The ready banner is shown only when no earlier message was saved, so an error from
        // handleException is not overwritten.
        if (errors.isEmpty() && request.getAttribute(Globals.MESSAGE_KEY) == null) {
            ActionMessages info = new ActionMessages();
            info.add("pagebanner-information", new ActionMessage("info.status.ready"));
            saveMessages(request, info);
        }

        return mapping.findForward("success");
    } //execute

    /**
     * Specialized show method for the actions that use this form
     *  
     */
    protected boolean show(ServiceParamForm form, String _serverId, String serviceId, Locale locale) throws Exception {
        Collator myCollator = Collator.getInstance();
        String serverId = _serverId;
        try {
            form.setServerOptions(null);
            buildServerOptions(serverId, form, locale);
            form.setServiceOptions(null);
            form.setServiceParameters(null);

            if (getShowAll() != null) {
                form.setShowAll(getShowAll());
            }
            else {
                form.setShowAll("false");
            }

            // Services are listed only when the server id matched a row in buildServerOptions;
            // otherwise the installed flag keeps its last value.
            if (serverId != null && isServerExists()) {
                buildServiceOptions(serverId, serviceId, form, locale);
            }

            // Service 11 always shows as the enterprise-wide "Enterprise" server and counts as
            // installed, whatever the server dropdown found.
            if (serviceId != null && myCollator.compare(serviceId, Integer.toString(SERVICE_ENUM)) == 0) {
                serverId = "Enterprise";
                form.setServer("Enterprise");
                form.setService(SERVICE_ENUM);
                form.setEnterprise(true);
                setServiceInstalled(true);
            }
            form.setServiceParameters(null);

            // Parameters load only when buildServiceOptions matched the requested service on the
            // server, or when the enterprise branch above set the installed flag.
            if (serverId != null && serviceId != null && isServiceInstalled()) {
                form.setService(Integer.parseInt(serviceId));
                XMLInstanceParser xp = new XMLInstanceParser();
                form.setInstanceName("xmldi://cisco.com/serviceParameters/" + form.getService());
                form.setServiceParameters(xp.getXMLList("xmldi://cisco.com/serviceParameters/" + form.getService(),
                        getCurrentValues(serverId, serviceId), "true".equalsIgnoreCase(form.getShowAll())));
            }
        }
        catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.error("Error occurred while reading  Service Parameter details from database.");//$NON-NLS-1$
            }

            // If error occurs, pass it through
            throw e;
        }

        return false;
    } //show()

    /**
     * Specialized method for processing the server dropdown
     *  
     */
    private void buildServerOptions(String serverId, ServiceParamForm form, Locale locale) throws Exception {

        // The flag is cleared first because show() checks it after this method returns; the "not
        // selected" entry goes first whenever no pkid matched.
        setServerExists(false);
        StringBuffer sb = new StringBuffer(BUFFER_SIZE);
        sb.append("SELECT pkid, isactive , name FROM processnode WHERE systemnode = 'f'  ORDER BY name ");
        // db already sorts  
        ArrayList ls = new ArrayList();
        FastAccess rpList = new FastAccess();
        Collator myCollator = Collator.getInstance();
        try {
            rpList.selectCustom(sb.toString());

            while (!rpList.isEOF()) {
                GenericItemObj item = rpList.getCurrentItem();
                SelectOption rp = new SelectOption(item.getStringVal("pkid"), item.getStringVal("name") //$NON-NLS-1$ //$NON-NLS-2$
                        + " (" + (item.isBoolVal("isactive") ? "Active" : "Inactive") + ")");
                if (serverId != null && myCollator.compare(serverId, item.getStringVal("pkid")) == 0) //$NON-NLS-1$
                {
                    form.setServerName(item.getStringVal("name") //$NON-NLS-1$
                            + " (" + (item.isBoolVal("isactive") ? "Active" : "Inactive") + ")"); //$NON-NLS-1$
                    setServerExists(true);
                }
                ls.add(rp);
                rpList.moveNext();
            }

            if (!isServerExists()) {
                ls.add(0, new SelectOption(-1L, messages.getMessage(locale, "dropdown.notSelected")));
            }
            form.setServerOptions(ls);
        }
        catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.error("Error occurred while reading  Process Node  from database.");//$NON-NLS-1$
            }

            // If error occurs, pass it through
            throw e;
        }
    } //buildServerOptions()

    /**
     * Specialized method for processing the service dropdown
     *  
     */
    private void buildServiceOptions(String serverId, String serviceId, ServiceParamForm form, Locale locale)
            throws Exception {

        // The flag is cleared first so that a service from an earlier request cannot count as
        // installed; service 11 is excluded because show() handles it separately.
        setServiceInstalled(false);
        StringBuffer sb = new StringBuffer(BUFFER_SIZE);
        sb
                .append("SELECT a.tkservice , a.isactive, b.name FROM processnodeservice a, typeservice b WHERE fkprocessnode ='");//$NON-NLS-1$
        sb
                .append(serverId.replace("'", "''"))
                .append(
                        "' AND a.tkservice = b.enum and b.supportserviceparams = 't' and a.tkservice != 11 ORDER BY b.name");//$NON-NLS-1$
        // db already sorts  
        ArrayList ls = new ArrayList();
        FastAccess rpList = new FastAccess();
        Collator myCollator = Collator.getInstance();
        try {
            rpList.selectCustom(sb.toString());

            while (!rpList.isEOF()) {
                GenericItemObj item = rpList.getCurrentItem();
                SelectOption rp = new SelectOption(item.getLongVal("tkservice"), item.getStringVal("name") //$NON-NLS-1$ //$NON-NLS-2$
                        + " (" + (item.isBoolVal("isactive") ? "Active" : "Inactive") + ")");//$NON-NLS-1$
                if (serviceId != null
                        && myCollator.compare(serviceId, Long.toString(item.getLongVal("tkservice"))) == 0) //$NON-NLS-1$//$NON-NLS-2$
                {
                    form.setServiceName(item.getStringVal("name") //$NON-NLS-1$
                            + " (" + (item.isBoolVal("isactive") ? "Active" : "Inactive") + ")"); //$NON-NLS-1$ //$NON-NLS-2$
                    setServiceInstalled(true);
                }
                ls.add(rp);
                rpList.moveNext();
            }

            if (!isServiceInstalled()) {
                ls.add(0, new SelectOption(-1L, messages.getMessage(locale, "dropdown.notSelected")));
            }
            form.setServiceOptions(ls);
        }
        catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.error("Error occurred while reading  Services from database.");//$NON-NLS-1$
            }

            // If error occurs, pass it through
            throw e;
        }
    } //buildServiceOptions()

    // Reads the current parameter values so that the selected and all parameters can be displayed
    // in the right frame without disturbing the current parameter retrieval
    private String getCurrentValues(String server, String service) throws Exception {
        // Please note that this query returns those parameters who are set at server but
        // are not in default List. Such parameters are set manually at DB or are obsolete.
        // By joining with the Process Config Default list we may be able to eliminate that
        StringBuffer sb = new StringBuffer(BUFFER_SIZE_NEW);
        // the service is numeric and quotes in the server id are doubled so the value stays inside the literal
        int serviceValue = Integer.parseInt(service);
        String serverValue = (server == null ? null : server.replace("'", "''"));
        // The three unioned selects give the values set on this server, the values on system nodes
        // for the whole cluster, and the defaults not overridden on this server, sorted by
        // parameter name.
        sb.append("SELECT  paramname, paramvalue FROM processconfig WHERE tkservice= ").append(serviceValue).append(
                " AND fkprocessnode = '").append(serverValue).append("' ");
        // added for displaying values of parameters set for entire cluster
        sb.append("UNION ");
        sb.append("SELECT paramname, paramvalue FROM processconfig a, processnode b  where a.tkservice =").append(
                serviceValue).append(" AND a.fkprocessnode = b.pkid and b.systemnode = 't' ");
        sb.append("UNION ");
        // this section is for retreiving system defaults (values not preset in ProcessConfig table)
        sb.append("SELECT  paramname, paramvalue from processconfigdefaults  where tkservice=").append(serviceValue).append(
                " AND paramname not in " + " (SELECT  paramname from processconfig where tkservice= ").append(serviceValue)
                .append(" AND fkprocessnode = '").append(serverValue).append("') ORDER BY paramname");

        StringBuffer xml = new StringBuffer();
        FastAccess rpList = new FastAccess();
        try {
            rpList.selectCustom(sb.toString());

            while (!rpList.isEOF()) {
                GenericItemObj item = rpList.getCurrentItem();

                // Parameter names that contain an inner space are skipped, because they cannot be
                // used as XML element names; a name with only leading or trailing spaces is kept,
                // since the check is done on the trimmed value.
                if ((item.getStringVal("paramname").trim()).indexOf(" ") > 0) {
                    rpList.moveNext();
                    continue;
                }

                xml.append("<").append(item.getStringVal("paramname")).append(">");
                // TODO: special processing for DefaultMOHCodec.  This is expecting a comma-separated
                // list.  Since we are storing it numerically in DB, transform value that comes from DB to 
                // expected format
                // 1,2,4,8
                if ("DefaultMOHCodec".equalsIgnoreCase(item.getStringVal("paramname"))) {
                    // The stored value is a sum of codec flags and is shown as a comma-separated
                    // list of flags.
                    xml.append(getMOHCodecDisplayValue(item.getStringVal("paramvalue")));
                }
                else if (item.getStringVal("paramvalue") != null) {
                    xml.append(item.getStringVal("paramvalue").replace("<", "<![CDATA[<]]>"));
                }
                xml.append("</").append(item.getStringVal("paramname")).append(">");

                rpList.moveNext();
            }//while
            LOG.debug("Current value string" + xml.toString());
            return xml.toString();
        }
        catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.error("Error occurred while reading  Services from database.");//$NON-NLS-1$
            }

            // If error occurs, pass it through
            throw e;
        }
    }

    private String getMOHCodecDisplayValue(String value) {

        int numericValue = Integer.parseInt(value);
        // Repeatedly takes the largest of 8, 4, 2 or 1 that still fits, so 13 gives "8,4,1" and 15
        // gives "8,4,2,1"; zero or a negative value gives an empty string, and a non-numeric value
        // throws NumberFormatException.
        StringBuffer sb = new StringBuffer();

        while (numericValue > 0) {
            if (sb.length() > 0) {
                sb.append(",");
            }

            if (numericValue >= 8) {
                sb.append("8");
                numericValue = numericValue - 8;
            }
            else if (numericValue >= 4) {
                sb.append("4");
                numericValue = numericValue - 4;
            }
            else if (numericValue >= 2) {
                sb.append("2");
                numericValue = numericValue - 2;
            }
            else if (numericValue >= 1) {
                sb.append("1");
                numericValue = numericValue - 1;
            }

        }

        return sb.toString();
    }

    /**
     * Set the serverExists variable.
     * 
     * @param <code>boolean</code>
     * @see #isServerExists
     */
    void setServerExists(boolean _serverExists) {
        this.serverExists = _serverExists;
    }

    /**
     * Returns the serverExists variable. The serverExists is used in the show method
     * 
     * @return The serverExists value in <code> boolean</code>
     * @see #setServerExists
     */
    boolean isServerExists() {
        return (serverExists);
    }

    /**
     * Set the serviceInstalled variable.
     * 
     * @param <code>boolean</code>
     * @see #isServiceInstalled
     */
    void setServiceInstalled(boolean _serviceInstalled) {
        this.serviceInstalled = _serviceInstalled;
    }

    /**
     * Returns the serviceInstalled variable. The serviceInstalled is used in the show method
     * 
     * @return The serviceInstalled value in <code> boolean</code>
     * @see #setServiceInstalled
     */
    boolean isServiceInstalled() {
        return (serviceInstalled);
    }

    /**
     * Set the showAll variable.
     * 
     * @param <code>String</code>
     * @see #getShowAll
     */
    void setShowAll(String _showAll) {
        this.showAll = _showAll;
    }

    /**
     * Returns the showAll variable. The showAll is used in the show method
     * 
     * @return The showAll value in <code> String</code>
     * @see #setShowAll
     */
    String getShowAll() {
        return (showAll);
    }
}

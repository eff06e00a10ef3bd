package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.FindListQueryBean;
import com.cisco.ccm.admin.forms.ServiceParamForm;
import com.cisco.ccm.admin.utilities.FindListQueryManager;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * <p>
 * The ServiceParamEditAction Action Class takes care of reading/retrieving the
 * configuration information of a Service Parameter from
 * view layer and database layer.
 * It takes care of getting the proper service parameter to be displayed into the
 * view layer depending on selection of server and service lists.
 * </p>
 */
public class ServiceParamEditAction extends BaseAction
{
    /**
     * Buffer size
     */
    private static final int BUFFER_SIZE_NEW = 356;
    /**
     * Initial capacity only; the StringBuffer grows as needed, so a longer query still works.
     */
    private static final int BUFFER_SIZE = 128;
    /**
     * Service enum handled as enterprise-wide: it is not stored per server, it is excluded from
     * the service list, and show switches to "Enterprise" for it.
     */
    private static final int SERVICE_ENUM = 11;
    
    /**
     * Not referenced in the code shown here.
     */
    private static final int MAX_AGE = 100000;

    /**
     * Log
     */
    private static final Log LOG = LogFactory
            .getLog(ServiceParamEditAction.class);

    /**
     * Cookie name to store server name
     */
    private static final String SERVER_COOKIE = "Server";

    /**
     * Cookie name to store service name
     */
    private static final String SERVICE_COOKIE = "Service";
    
    private static final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");

    /**
     * 'server exists' flag
     */
    private boolean serverExists = false;

    /**
     * 'service exists'
     */
    private boolean serviceInstalled = false;

    /**
     * Copied from the "showall" request parameter on every call; a null value later falls back to
     * "false" in show.
     */
    private String showAll = "false";

    /**
     * execute Method sun double clicking on the Configuration table of Service
     * Parameters page. This method shall be invoked when SHOW or page is toggles
     * notebook reflecting the new Service Params for the Server and Service.
     *
     * @param mapping
     *            The mapping used to select this instance
     * @param form
     *            Reference to Form
     * @param request
     *            The Servlet Request we are processing
     * @param response
     *            The servlet response we are creating
     * @exception Exception
     *                If business logic throws an exception
     * @return Forward links
     */
    public synchronized ActionForward execute(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception
    {
        // The flag fields below are instance state on an action object shared between requests;
        // synchronized on execute keeps one request from overwriting another's flags.
        ServiceParamForm spForm = (ServiceParamForm) form;
        String serverId = request.getParameter("server");
        String serviceId = request.getParameter("service");
        String selectedParam = request.getParameter("selectedParam");
        setShowAll(request.getParameter("showall"));
        Collator myCollator = Collator.getInstance();

        Locale locale = getLocale(request);

        // Generate Token to avoid multiple form post
        saveToken(request);

        FindListQueryManager queryManager = FindListQueryManager.getInstance();
        if (queryManager != null)
        {
            // The last server and service chosen are remembered per session and per action path.
            // The leading "/" is stripped from the path to form the key.
            FindListQueryBean queryBean = queryManager
                    .getPageQuery(request.getRequestedSessionId(), mapping
                            .getPath().substring(1));

            if (queryBean == null)
            {
                queryBean = new FindListQueryBean();
            }
            // With no server parameter, the remembered server is used; if nothing was remembered
            // this is still null.
            if (serverId == null)
            {
                serverId = queryBean.getTempStr1();
                spForm.setServer(serverId);
            } else
            {
                // An enterprise selection is not remembered, so the previous server stays selected
                // afterwards.
                if (serviceId == null || myCollator.compare(serviceId, "" + SERVICE_ENUM) != 0)
                {
                    queryBean.setTempStr1(serverId);
                }
            }
            if (serviceId == null)
            {
                serviceId = queryBean.getTempStr2();
                if (serviceId != null)
                {
                    // Throws NumberFormatException if the remembered value is not numeric.
                    spForm.setService(Integer.parseInt(serviceId));
                }
            } else
            {
                if (myCollator.compare(serviceId, "" + SERVICE_ENUM) != 0)
                {
                    queryBean.setTempStr2(serviceId);
                }
            }
            // The bean is written back even when no value in it changed.
            queryManager.putPageQuery(request.getRequestedSessionId(), mapping
                    .getPath().substring(1), queryBean);
        }

        ActionErrors errors = new ActionErrors();
        try
        {
            FastAccessLocal fa = new FastAccessLocal();
            // the server name comes from the request, so quotes are escaped
            fa.selectCustom("SELECT pkid FROM ProcessNode WHERE name='"
                    + (serverId == null ? null : serverId.replace("'", "''")) + "'");
            if (!fa.isEOF())
            {
                GenericItemObj item = fa.getCurrentItem();
                serverId = item.getStringVal("pkid");
                spForm.setServer(serverId);
            }

            show(spForm, serverId, serviceId, locale);
            if (selectedParam != null && selectedParam.length() > 0)
            {
                spForm.setSelectedParam(selectedParam);
            }
        }
        catch (Exception e)
        {
            // Errors are only reported through handleException. The action still forwards to
            // "success" below.
            handleException(e, request, "error.retrieve");
        }

        // The "ready" banner is only added when no other message was saved for this request, so an
        // error from handleException is not overwritten.
        if (errors.isEmpty()
                && request
                        .getAttribute("org.apache.struts.action.ACTION_MESSAGE") == null)
        {
            ActionMessages info = new ActionMessages();
            info.add("pagebanner-information", new ActionMessage(
                    "info.status.ready"));
            saveMessages(request, info);
        }
        return mapping.findForward("success");

    }

    /**
     * Populates the display with Summary of respective service parameter
     * grouped and tabbed by their levels. This method is invoked by execute
     * method when Service/Server is case clicked by user.
     *
     * @param form
     *            Reference to ServiceParamForm Instance, which is UI for
     *            various Service Param fields
     *
     * @return always false.
     *
     * @throws Exception
     */
    protected boolean show(ServiceParamForm form, String _serverId,
            String serviceId, Locale locale) throws Exception
    {
        // Never set to true; show always returns false.
        boolean success = false;
        Collator myCollator = Collator.getInstance();
        String serverId = _serverId;
        try
        {
            // First clear all parameter options
            form.setServerOptions(null);

            // Load Server Options from Database
            buildServerOptions(serverId, form, locale);

            // The service options and parameters are cleared before they are rebuilt, so a failed
            // or skipped lookup leaves no stale list from an earlier request.
            form.setServiceOptions(null);
            form.setServiceParameters(null);
            setServiceInstalled(false);
            if (getShowAll() != null)
            {
                form.setShowAll(getShowAll());
            } else
            {
                form.setShowAll("false");
            }
            // Service options are only loaded for a server that buildServerOptions found among the
            // non-system nodes.
            if (serverId != null && isServerExists())
            {
                // Load Service Options from Database
                buildServiceOptions(serverId, serviceId, form, locale);
            }

            // For service 11, the server is forced to "Enterprise" and the service is marked
            // installed. This is why the parameter lookup below runs even with no real server.
            if (serviceId != null
                    && myCollator.compare(serviceId, "" + SERVICE_ENUM) == 0)
            {
                serverId = "Enterprise";
                form.setServer("Enterprise");
                form.setService(SERVICE_ENUM);
                form.setEnterprise(true);
                setServiceInstalled(true);
            }
            form.setServiceParameters(null);
            // Parameters are only loaded when the selected service was found for the server, or
            // when the enterprise case applies.
            if (serverId != null && serviceId != null && isServiceInstalled())
            {
                // Throws NumberFormatException for a non-numeric service id.
                form.setService(Integer.parseInt(serviceId));

                XMLInstanceParser xp = new XMLInstanceParser();
                form.setInstanceName("xmldi://cisco.com/serviceParameters/"
                        + form.getService());
                form.setServiceParameters(xp.getXMLList(
                        "xmldi://cisco.com/serviceParameters/"
                                + form.getService(), getCurrentValues(serverId,
                                serviceId), "true".equalsIgnoreCase(form
                                .getShowAll())));
            }
        }

        catch (Exception e)
        {
            if (LOG.isDebugEnabled())
            {
                LOG
                        .error("Error occurred while reading  Service Parameter details from database.");
            }
            throw e;
        }
        return success;
    }

    /**
     * Load Server options.
     * @param serverId the selected server id.
     * @param form the service parameters form.
     */
    private void buildServerOptions(String serverId, ServiceParamForm form, Locale locale)
            throws Exception
    {
        // flag to determine whether selected server exists in options
        setServerExists(false);

        // Lists every non-system node and marks the requested one as existing. The serverExists
        // flag is reset first, so a failed lookup leaves it false.
        StringBuffer sb = new StringBuffer(BUFFER_SIZE);

        sb.append("SELECT pkid, isactive , name FROM processnode");
        sb.append(" WHERE systemnode = 'f' ");
        sb.append(" ORDER BY name ");

        ArrayList ls = new ArrayList();
        FastAccessLocal rpList = new FastAccessLocal();
        Collator myCollator = Collator.getInstance();
        try
        {
            rpList.selectCustom(sb.toString());
            while (!rpList.isEOF())
            {
                GenericItemObj item = rpList.getCurrentItem();
                SelectOption rp = new SelectOption(item.getStringVal("pkid"),
                        item.getStringVal("name") + " ("
                                + (item.isBoolVal("isactive") ? "Active" : "Inactive") + ")");
                // Collator comparison is locale-sensitive, but both values are pkids, so this is
                // in effect an equality test.
                if (serverId != null && myCollator.compare(serverId,
                        item.getStringVal("pkid")) == 0)
                {
                    form.setServerName(item.getStringVal("name") + " ("
                            + (item.isBoolVal("isactive") ? "Active" : "Inactive") + ")");
                    setServerExists(true);
                }
                ls.add(rp);
                rpList.moveNext();
            }
            // When no listed node matches, a "not selected" entry with value -1 is put first in
            // the list.
            if (!isServerExists())
            {
                ls.add(0, new SelectOption(-1L, messages.getMessage(locale,"dropdown.notSelected")));
            }
            form.setServerOptions(ls);
        }
        catch (Exception e)
        {
            if (LOG.isDebugEnabled())
            {
                LOG
                        .error("Error occurred while reading  Process Node  from database.");
            }
            throw e;
        }
    }

    /**
     * Load Service options.
     * @param serverId the selected server id.
     * @param serviceId the selected service id.
     * @param form the form.
     * @throws Exception
     */
    private void buildServiceOptions(String serverId, String serviceId,
            ServiceParamForm form, Locale locale) throws Exception
    {
        // flag to determine whether selected service exists in options
        setServiceInstalled(false);

        StringBuffer sb = new StringBuffer(BUFFER_SIZE);
        // Lists only the services installed on the server that support service parameters. The
        // enterprise service is left out of this list.
        sb.append("SELECT a.tkservice , a.isactive, b.name FROM processnodeservice a, typeservice b");
        sb.append(" WHERE fkprocessnode =").append("'").append(quoteLiteral(serverId)).append(
                "' AND a.tkservice = b.enum and b.supportserviceparams = 't' and a.tkservice != " + SERVICE_ENUM);
        sb.append(" ORDER BY b.name");

        ArrayList ls = new ArrayList();
        FastAccessLocal rpList = new FastAccessLocal();
        Collator myCollator = Collator.getInstance();
        try
        {
            rpList.selectCustom(sb.toString());
            while (!rpList.isEOF())
            {
                GenericItemObj item = rpList.getCurrentItem();
                SelectOption rp = new SelectOption(item.getLongVal("tkservice"),
                        item.getStringVal("name") + " ("
                                + (item.isBoolVal("isactive") ? "Active" : "Inactive") + ")");
                if (serviceId != null && myCollator.compare(serviceId,
                        Long.toString(item.getLongVal("tkservice"))) == 0)
                {
                    form.setServiceName(item.getStringVal("name") + " ("
                            + (item.isBoolVal("isactive") ? "Active" : "Inactive") + ")");
                    setServiceInstalled(true);
                }
                ls.add(rp);
                rpList.moveNext();
            }
            // When the selected service is not among those listed, a "not selected" entry with
            // value -1 is put first in the list.
            if (!isServiceInstalled())
            {
                ls.add(0, new SelectOption(-1L, messages.getMessage(locale,"dropdown.notSelected")));
            }
            form.setServiceOptions(ls);
        }
        catch (Exception e)
        {
            if (LOG.isDebugEnabled())
            {
                LOG
                        .error("Error occurred while reading  Services from database.");
            }
            throw e;
        }
    }

    /**
     * Builds an XML fragment with the current parameter values of a service.
     * 
     * @param server
     * @param service
     * @return the parameter values as XML elements
     * @throws Exception
     */
    private String getCurrentValues(String server, String service)
                     throws Exception
    {

        // The server id is quoted because it can come from the request. The service id is inserted
        // unquoted.
        String serverLiteral = quoteLiteral(server);
        StringBuffer sb = new StringBuffer(BUFFER_SIZE_NEW);
        // There are three parts to the query: the values set for this server, the values set on
        // system nodes, and the defaults for parameters that this server does not override.
        sb.append("SELECT  paramname, paramvalue ");
        sb.append("FROM processconfig ");
        sb.append("WHERE tkservice= ").append(service).append(
                " AND fkprocessnode = '").append(serverLiteral).append("' ");
        sb.append("UNION ");
        sb.append("SELECT paramname, paramvalue ");
        sb.append("FROM processconfig a, processnode b  where a.tkservice ="
                + service
                + " AND a.fkprocessnode = b.pkid and b.systemnode = 't' ");
        // UNION also removes duplicate (name, value) rows. A parameter with different values in
        // two parts of the query still appears twice.
        sb.append("UNION ");
        sb
                .append("SELECT  paramname, paramvalue from processconfigdefaults  where tkservice=")
                .append(service).append(
                        " AND paramname not in " + " (SELECT  paramname "
                                + "from processconfig where tkservice= ")
                .append(service).append(" AND fkprocessnode = '").append(serverLiteral)
                .append("') ORDER BY paramname");

        StringBuffer xml = new StringBuffer(); 
        FastAccessLocal rpList = new FastAccessLocal();
        try
        {
            rpList.selectCustom(sb.toString());
            while (!rpList.isEOF())
            {
            	
                GenericItemObj item = rpList.getCurrentItem();
                // Names with an inner space cannot be XML element names, so those rows are
                // skipped. Leading and trailing spaces do not count, because the name is trimmed
                // first.
                if (item.getStringVal("paramname").trim().indexOf(" ") > 0)
                {
                    rpList.moveNext();
                    continue;
                }
                xml.append("<").append(item.getStringVal("paramname")).append(">");
                if ("DefaultMOHCodec".equalsIgnoreCase(item
                        .getStringVal("paramname")))
                {
                    // The stored number is shown as its parts 8, 4, 2 and 1. For example, 13
                    // yields 8, 4 and 1.
                    xml.append(getMOHCodecDisplayValue(item.getStringVal("paramvalue")));
                }
                else if (item.getStringVal("paramvalue") != null)
                {
                    xml.append(item.getStringVal("paramvalue").replace("<", "<![CDATA[<]]>"));
                }
                xml.append("</").append(item.getStringVal("paramname")).append(">");
                rpList.moveNext();
            }
            LOG.debug("Current value string" + xml.toString());
            return xml.toString();
        } catch (Exception e)
        {
            if (LOG.isDebugEnabled())
            {
                LOG
                        .error("Error occurred while reading  Services from database.");
            }
            throw e;
        }
    }

    private static String quoteLiteral(String value)
    {
        // Doubles single quotes for SQL string literals, so a'b becomes a''b. Null stays null,
        // which the callers then write into the query as the text "null".
        return value == null ? null : value.replace("'", "''");
    }

    private String getMOHCodecDisplayValue(String value)
    {
        // A non-numeric value throws NumberFormatException. Zero or a negative number gives no
        // parts.
        int numericValue = Integer.parseInt(value);
        StringBuffer sb = new StringBuffer();
        while(numericValue > 0)
        {
            if(sb.length() > 0)
            {
                sb.append(",");
            }
            if(numericValue >= 8)
            {
                sb.append("8");
                numericValue -= 8;                
            }
            else if(numericValue >= 4)
            {
                sb.append("4");
                numericValue -= 4;                
            }
            else if(numericValue >= 2)
            {
                sb.append("2");
                numericValue -= 2;                
            }
            else if(numericValue >= 1)
            {
                sb.append("1");
                numericValue -= 1;                
            }
        }
        return sb.toString();

    }
    /**
     * Sets server exists flag
     * 
     * @param _serverExists
     */
    void setServerExists(boolean _serverExists)
    {
        this.serverExists = _serverExists;
    }

    /**
     * Checks if server exists
     * 
     * @return true if exists, false otherwise.
     */
    boolean isServerExists()
    {
        return this.serverExists;
    }

    /**
     * Sets service installed flag
     * 
     * @param _serviceInstalled
     */
    void setServiceInstalled(boolean _serviceInstalled)
    {
        this.serviceInstalled = _serviceInstalled;
    }

    /**
     * Checks if selected service exists
     * 
     * @return true if exists, false otherwise.
     */
    boolean isServiceInstalled()
    {
        return this.serviceInstalled;
    }

    void setShowAll(String _showAll)
    {
        this.showAll = _showAll;
    }

    String getShowAll()
    {
        return this.showAll;
    }

}

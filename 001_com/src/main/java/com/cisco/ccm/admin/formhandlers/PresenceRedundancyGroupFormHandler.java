/*
 * Manages a presence redundancy group from an admin form: it loads the group's member servers and
 * candidate servers from the database, and it creates, updates or deletes the group through stored
 * procedures run inside transactions. It also reads or changes high-availability state through
 * HTTPS SOAP calls. select and refresh fill the form, and when HA is enabled they count assigned
 * users and ask processSOAPRequest for the HA status and each server's active users.
 * processHARequest turns a chosen server action into a SOAP operation. processSOAPRequest builds
 * each message through setHeaders, setNamespace and setSOAPBody, sends it, and passes the reply to
 * processResponse, which writes states, reasons and counts back onto the same form.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.PresenceRedundancyGroupForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.admin.utilities.UCMTrustManager;
import com.cisco.ccm.common.reports.GRTUtils;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.security.ims.authentication.AuthenticationImpl;
import com.cisco.security.ims.response.IMSexception;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.servlet.http.HttpServletRequest;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import java.util.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Form handler whose select, insert, update and delete overrides all cast the incoming
 * BaseItemForm to PresenceRedundancyGroupForm, so a form of any other type fails with a
 * ClassCastException.
 */
public class PresenceRedundancyGroupFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(PresenceRedundancyGroupFormHandler.class);
    /**
     * Used only to look up the localized label for the "not selected" drop-down entry.
     */
    private final CMUIMessageResources   messages              = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
    /**
     * Marks an absent second server, both as the drop-down value and in the server2 fields; insert
     * and update compare against the same literal "0".
     */
    private static final String NOT_SELECTED = "0";

    /**
     * Passes the form to the base handler, which keeps it for the framework's later calls.
     */
    public PresenceRedundancyGroupFormHandler(PresenceRedundancyGroupForm form)
    {
        super(form);
    }

    /**
     * Selects a PresenceRedundancyGroup
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
    {
        // Holds the result of form.populate, which is what the caller receives.
        boolean retVal = false;

        if (baseForm != null && request != null)
        {
            PresenceRedundancyGroupForm form = (PresenceRedundancyGroupForm)baseForm;
            // A null or empty key means there is no stored group yet: populate still runs and both
            // option lists are built, but every server and HA lookup below is skipped.
            String pkid = request.getParameter("key");
            retVal = form.populate(pkid);
            // The stored name and HA flag are copied aside; setSOAPBody addresses the group by
            // getOriginalname, so SOAP calls keep working on the saved group even after the user
            // edits the name field.
            form.setOriginalname(form.getName());
            form.setOriginalhaenabled(form.getHaenabled());

            Locale locale = request.getLocale();
            // Server 1 is required, so its list has no "not selected" entry; the server 2 list
            // gets one at the top.
            form.setServer1options(getServerOptionsList(pkid, locale, true));
            form.setServer2options(getServerOptionsList(pkid, locale, false));
            if ((pkid != null) && (pkid.length()>0))
            {
                // Must run before getAssignedUsers and the SOAP calls, because those read the
                // server pkids and host names that getServers places on the form.
                form = getServers(form);
                if (form.getHaenabled().equals("true"))
                {
                    form = getAssignedUsers(form);
                    // Status is fetched before the active-user counts, and any failure here aborts
                    // select before the counts are attempted.
                    form = processSOAPRequest(form, HARequestType.GETSTAUTS);
                    try
                    {
                        // The finally block below runs the server 2 request even when this one
                        // throws; if both throw, the exception from the finally block replaces
                        // this one.
                        form = processSOAPRequest(form, HARequestType.ACTIVEUSERSSERVER1);
                    }
                    catch (Exception e)
                    {
                        throw e;
                    }
                    finally
                    {
                        form = processSOAPRequest(form, HARequestType.ACTIVEUSERSSERVER2);
                    }
                }
            }
        }
        else
        {
            LOG.error("null parameter supplied");
            throw new IllegalArgumentException("request and form objects can not be null.");
        }

        return retVal;
    }

    public boolean refresh(HttpServletRequest request, BaseItemForm baseForm) throws Exception
    {
        // Never reassigned, so refresh returns false whenever it does not throw.
        boolean retVal = false;

        if (baseForm != null && request != null)
        {
            PresenceRedundancyGroupForm form = (PresenceRedundancyGroupForm)baseForm;
            // Unlike select, nothing is reloaded from the database here; the server pkids and
            // names must already be on the form from an earlier select.
            if (form.getHaenabled().equals("true"))
            {
                form = getAssignedUsers(form);
                form = processSOAPRequest(form, HARequestType.GETSTAUTS);
                try
                {
                    form = processSOAPRequest(form, HARequestType.ACTIVEUSERSSERVER1);
                }
                catch (Exception e)
                {
                    throw e;
                }
                finally
                {
                    form = processSOAPRequest(form, HARequestType.ACTIVEUSERSSERVER2);
                }
            }
        }
        else
        {
            LOG.error("null parameter supplied");
            throw new IllegalArgumentException("request and form objects can not be null.");
        }

        return retVal;
    }

    /**
     * Reads the group's nodes by its pkid: the row with isprimary set fills the server 1 fields
     * and any other row fills the server 2 fields, and the last such row wins. The server 2 fields
     * are reset to "0" and "" first, so a group with only a primary node shows no second server.
     * The server 1 fields are not reset, so without a primary row they keep their earlier values.
     */
    private PresenceRedundancyGroupForm getServers(PresenceRedundancyGroupForm form)
    throws Exception
    {
        CCMConnector conn = new CCMConnector();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        form.setServer2(NOT_SELECTED);
        form.setOriginalserver2(NOT_SELECTED);
        form.setServer2_name("");

        try
        {
            pstmt = conn.prepareStatement("SELECT pkid, name, isprimary FROM enterprisenode WHERE subclusterid=(SELECT id FROM enterprisesubcluster WHERE pkid=?)");
            pstmt.setString(1, form.getPkid());
            rs = pstmt.executeQuery();

            while (rs.next())
            {
                if (rs.getBoolean("isprimary"))
                {
                    form.setServer1(rs.getString("pkid"));
                    form.setOriginalserver1(rs.getString("pkid"));
                    form.setServer1_name(rs.getString("name"));
                }
                else
                {
                    form.setServer2(rs.getString("pkid"));
                    form.setOriginalserver2(rs.getString("pkid"));
                    form.setServer2_name(rs.getString("name"));
                }
            }
        }
        catch (Exception e)
        {
            LOG.error("Error retrieving servers in Presence Redundancy Group: " + form.getName(), e);
            throw e;
        }
        finally
        {
            if (rs != null)
                rs.close();

            if (pstmt != null)
                pstmt.close();

            // The connector is created before the try and is never null here, so it is always
            // closed.
            if (conn != null)
                conn.close();
        }

        return form;
    }

    /**
     * Lists the nodes that do not belong to any group. For an existing group it also lists the
     * group's own members, so the current selection stays selectable. The list is then reduced to
     * installed servers or those isCupPub accepts. requiredField false adds the "not selected"
     * entry.
     */
    private ArrayList<SelectOption> getServerOptionsList(String pkid, Locale locale, boolean requiredField)
    throws Exception
    {
        ArrayList<SelectOption> selectedList = null;
        String sql = null;

        if ((pkid != null) && (pkid.length()>0))
        {
            // quotes are doubled so the key stays a single SQL literal
            sql = "SELECT pkid, name FROM enterprisenode WHERE subclusterid IS NULL OR " +
                  "subclusterid=(SELECT id FROM enterprisesubcluster WHERE pkid='"+pkid.replace("'", "''")+"')";
        }
        else
        {
            sql = "SELECT pkid, name FROM enterprisenode WHERE subclusterid IS NULL";
        }

        try {
            // Each option takes its value from the pkid column and its display text from the name
            // column.
            selectedList = DropDownListDBCollection.getOptList(sql, "pkid", "name");
            // The filter works on display names, so it keeps option order and keeps or drops whole
            // options.
            selectedList = removeUninstalledServers(selectedList);

            if (!requiredField)
            {
                // Inserted after filtering so the placeholder with value "0" cannot be removed by
                // the installed-server check.
                selectedList.add(0,new SelectOption(NOT_SELECTED, messages.getMessage(locale, "dropdown.notSelected")));
            }
        }
        catch (Exception e)
        {
            LOG.error("Error occurred while reading available servers. ", e);
            throw e;
        }
        return selectedList;
    }

    /**
     * Keeps an option when its name is an installed server or, failing that, when isCupPub returns
     * true for it. isServerInstalled rebuilds the installed-server map on every call, so a list of
     * n options builds it n times, and each rejected name also costs a database query in isCupPub.
     */
    private ArrayList<SelectOption> removeUninstalledServers(ArrayList<SelectOption> serverList)
    throws Exception
    {
        ArrayList<SelectOption> installedServerList = new ArrayList<SelectOption>();
        for (int i=0; i<serverList.size(); i++)
        {
            if (isServerInstalled(serverList.get(i).getText()))
            {
                installedServerList.add(serverList.get(i));
            }
            else if (isCupPub(serverList.get(i).getText()))
            {
                installedServerList.add(serverList.get(i));
            }
        }

        return installedServerList;
    }

    /**
     * Builds the installed-server map from all provisioned servers and checks whether it contains
     * the lower-cased name.
     */
    private boolean isServerInstalled(String serverName)
    throws Exception
    {
        GRTUtils grtUtils = new GRTUtils();
        grtUtils.setInstalledServers(grtUtils.buildInstalledServers(grtUtils.getAllProvisionedServers()));

        if (grtUtils.getInstalledServers().containsKey(serverName.toLowerCase()))
        {
            return true;
        }

        return false;
    }

    /**
     * Returns true only when a processnode row with this exact name exists and its tknodeusage
     * parses to 0. Only the first row is read. No row gives false, and a non-numeric value throws
     * a NumberFormatException, which is logged and rethrown.
     */
    private boolean isCupPub(String name)
    throws Exception
    {
        boolean isCupPub = false;
        CCMConnector conn = new CCMConnector();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {
            pstmt = conn.prepareStatement("SELECT tknodeusage FROM processnode WHERE name=?");
            pstmt.setString(1, name);
            rs = pstmt.executeQuery();

            if (rs.next())
            {
                if (Long.parseLong(rs.getString("tknodeusage")) == 0) {
                    isCupPub = true;
                }
            }
        }
        catch (Exception e)
        {
            LOG.error("Error checking if isCupPub");
            throw e;
        }
        finally
        {
            if (rs != null)
                rs.close();

            if (pstmt != null)
                pstmt.close();

            if (conn != null)
                conn.close();
        }

        return isCupPub;
    }

    /**
     * Counts end users with tkuserprofile 1 whose primary node is each server, and stores the
     * counts as strings. The same prepared statement is rebound for server 2. When server 2 is
     * "0", the subquery finds no node, the equality with NULL is never true, and the count comes
     * back as "0".
     */
    private PresenceRedundancyGroupForm getAssignedUsers(PresenceRedundancyGroupForm form)
    throws Exception
    {
        CCMConnector conn = new CCMConnector();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {
            pstmt = conn.prepareStatement("SELECT count(*) FROM enduser WHERE " +
            							  "tkuserprofile=1 AND  primarynodeid=(SELECT id FROM enterprisenode WHERE pkid=?)");
            pstmt.setString(1, form.getServer1());
            rs = pstmt.executeQuery();

            if (rs.next())
            {
                form.setServer1numassignedusers(rs.getString(1));
            }

            pstmt.setString(1, form.getServer2());
            rs = pstmt.executeQuery();

            if (rs.next())
            {
                form.setServer2numassignedusers(rs.getString(1));
            }
        }
        catch (Exception e)
        {
            LOG.error("Error retrieving number of assigned users in Presence Redundancy Group: " + form.getName(), e);
            throw e;
        }
        finally
        {
            if (rs != null)
                rs.close();

            if (pstmt != null)
                pstmt.close();

            if (conn != null)
                conn.close();
        }

        return form;
    }
    
    /**
     * GETSTAUTS and the two ACTIVEUSERS types only read state; FALLBACK, FAILOVER and RECOVER ask
     * the server to change it. The type chooses the endpoint, the SOAPAction header, the namespace
     * and the body.
     */
    public enum HARequestType {
        GETSTAUTS,
        ACTIVEUSERSSERVER1,
        ACTIVEUSERSSERVER2,
        FALLBACK,
        FAILOVER,
        RECOVER
    }

    /**
     * Returns the same form object, updated by processResponse. Every failure is rethrown as an
     * AdminException whose code depends on the request type, so callers never see the raw SOAP or
     * XML error.
     */
    public PresenceRedundancyGroupForm processSOAPRequest(PresenceRedundancyGroupForm form, HARequestType request)
    throws Exception
    {
        SOAPMessage response = null;
        try
        {
            // Runs before every request and installs a JVM-wide default TLS socket factory, so it
            // also affects other HTTPS connections made through HttpsURLConnection in the process.
            initSOAP();

            // Create a message
            SOAPMessage message = MessageFactory.newInstance().createMessage();
            SOAPFactory soapFactory = SOAPFactory.newInstance();
            SOAPEnvelope soapEnv = message.getSOAPPart().getEnvelope();

            // Set Headers
            setHeaders(message, request);

            // Set Namespace
            setNamespace(soapEnv, request);

            // Set SOAP Body
            setSOAPBody(message, soapFactory, soapEnv, request, form);

            // Server 1 is the default target; only ACTIVEUSERSSERVER2 switches to server 2 below.
            String server = form.getServer1_name();
            SOAPConnection connection = null;
            // Reopens the URL without this handler, so the connection comes from the default https
            // handler (and therefore the socket factory set by initSOAP), with 30-second connect
            // and read timeouts added.
            URLStreamHandler handler = new URLStreamHandler() {
                  protected URLConnection openConnection(URL u) throws IOException
                  {
                      URL target = new URL(u.toString());
                      URLConnection connection = target.openConnection();
                      // Connection settings
                      connection.setConnectTimeout(30000); // 30 sec
                      connection.setReadTimeout(30000); // 30 sec
                      return (connection);
                  }
            };

            try {

                // AXL endpoint on port 8443 of the chosen host, used for status and for the HA
                // operations.
                URL endpoint = new URL("https", server, 8443, "/axl/", handler);

                // Active-user counts go to the performance-counter service of the server being
                // measured; for example, ACTIVEUSERSSERVER2 asks server 2's own port 8443.
                if (request == HARequestType.ACTIVEUSERSSERVER1) {
                    endpoint = new URL("https", server, 8443, "/perfmonservice/services/PerfmonPort", handler);
                }
                else if (request == HARequestType.ACTIVEUSERSSERVER2) {
                    server = form.getServer2_name();
                    endpoint = new URL("https", server, 8443, "/perfmonservice/services/PerfmonPort", handler);
                }

                connection = SOAPConnectionFactory.newInstance().createConnection();
                LOG.debug("SOAP Request ->"+convertSOAPtoString(message));
                response = connection.call(message, endpoint);
            }
            catch (SOAPException e)
            {
                // Only a SOAPException reaches this retry path. Other exceptions skip it and go
                // straight to the outer catch.
                LOG.error("CUP AXL SOAP Call Failed on server "+server, e);
                try
                {
                    // Request on active server failed. Retry same request on inactive server
                    if (request == HARequestType.GETSTAUTS || request == HARequestType.RECOVER)
                    {
                        if (form.getServer2_name()!=null)
                        {
                            URL endpoint = new URL("https", form.getServer2_name(), 8443, "/axl/", handler);
                            connection = SOAPConnectionFactory.newInstance().createConnection();
                            response = connection.call(message, endpoint);
                        }
                    }
                }
                catch (SOAPException se)
                {
                    LOG.error("CUP AXL SOAP Call Failed on server "+form.getServer2_name(), se);
                    // Rethrown to the outer catch, which turns it into the GETSTAUTS or RECOVER
                    // error code.
                    throw se;
                }
            }
            finally
            {
                if (connection != null)
                {
                    try {
                        connection.close();
                    }
                    catch (SOAPException e)
                    {
                        // A failed close is only logged so it cannot hide the call's outcome.
                        LOG.error("Error closing SOAP connection", e);
                    }
                }
            }

            form = processResponse(response, form, request);
        }
        catch(IMSexception imsExp)
        {
            LOG.debug("IMSException : "+imsExp.toString(),imsExp);
            // Credential lookup failures keep their own code, shifted by 3000; for example, an
            // IMSexception code of 12 becomes AdminException 3012.
            throw new AdminException(imsExp.getCode() + 3000);
        }
        catch (Exception e)
        {
            // Each of the six request types maps to its own error code below; the original message
            // reaches only the log.
            LOG.error("Exception occured: "+e.getMessage(), e);

            if (request == HARequestType.GETSTAUTS)
            {
                throw new AdminException(TypeAdminError.ADMIN_ERROR_RETRIEVING_STATUS_HA_CUP);
            }
            else
            if ((request == HARequestType.ACTIVEUSERSSERVER1) ||
                (request == HARequestType.ACTIVEUSERSSERVER2))
            {
                throw new AdminException(TypeAdminError.ADMIN_ERROR_ACTIVE_USERS_HA_CUP);
            }
            else
            if (request == HARequestType.FAILOVER)
            {
                throw new AdminException(TypeAdminError.ADMIN_ERROR_FAILOVER_HA_CUP);
            }
            else
            if (request == HARequestType.FALLBACK)
            {
                throw new AdminException(TypeAdminError.ADMIN_ERROR_FALLBACK_HA_CUP);
            }
            else
            if (request == HARequestType.RECOVER)
            {
                throw new AdminException(TypeAdminError.ADMIN_ERROR_RECOVER_HA_CUP);
            }
        }
        return form;
    }

    /**
     * Builds a TLS context whose only trust manager is a UCMTrustManager and makes its socket
     * factory the default for HttpsURLConnection. Failures are only logged, so the request then
     * goes out with whatever default factory was already set.
     */
    private void initSOAP()
    {
        try
        {
            X509TrustManager xtm = new UCMTrustManager();

            TrustManager[] mytm = {xtm};

            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, mytm, null);

            SSLSocketFactory sf = ctx.getSocketFactory();
            HttpsURLConnection.setDefaultSSLSocketFactory(sf);
        }
        catch (Exception e)
        {
            LOG.error("Exception occured: ",e);
        }
    }

    /**
     * Authorizes as the first super-user application user that has credentials, sending Basic
     * authentication of "user:credential" encoded with Base64 from the platform-default bytes. If
     * no such user exists, the name is "" and the encoded text starts with ":". The SOAPAction is
     * "CUCM:DB ver=<trimmed DB version> <operation>", and the operation must match the body
     * element that setSOAPBody chooses for the same request type.
     */
    private void setHeaders(SOAPMessage message, HARequestType request)
    throws Exception, IMSexception
    {
        String superUser = getAppUser();

        String credentials = new AuthenticationImpl().getApplicationCredential(superUser);

        String authorization = superUser+":"+credentials;
        authorization = new String(Base64.getEncoder().encode(authorization.getBytes()));

        String version = getDBVersion();

        MimeHeaders mimeHeader = message.getMimeHeaders();

        mimeHeader.addHeader("POST", "/axl/ HTTP/1.1");
        mimeHeader.addHeader("Authorization", "Basic "+authorization);
        mimeHeader.addHeader("Accept", "text/*");
        mimeHeader.addHeader("Content-type", "text/xml;charset=UTF-8");
        if (request == HARequestType.GETSTAUTS)
        {
            mimeHeader.addHeader("SOAPAction", "CUCM:DB ver="+version+" "+"getSubClusterHAStatus");
        }
        else
        if ((request == HARequestType.ACTIVEUSERSSERVER1) || (request == HARequestType.ACTIVEUSERSSERVER2))
        {
            mimeHeader.addHeader("SOAPAction", "CUCM:DB ver="+version+" "+"PerfmonCollectCounterData");
        }
        else
        {
            mimeHeader.addHeader("SOAPAction", "CUCM:DB ver="+version+" "+"processHAOperations");
        }
    }

    /**
     * Binds the prefix "ns" that setSOAPBody uses for its body element: active-user requests get
     * the performance-counter schema, and every other type gets the AXL namespace, which ends with
     * the trimmed DB version from getDBVersion.
     */
    private void setNamespace(SOAPEnvelope soapEnv, HARequestType request)
    throws Exception
    {
        if ((request == HARequestType.ACTIVEUSERSSERVER1) || (request == HARequestType.ACTIVEUSERSSERVER2))
        {
            soapEnv.addNamespaceDeclaration("ns", "http://schemas.cisco.com/ast/soap/");
        }
        else
        {
            soapEnv.addNamespaceDeclaration("ns", "http://www.cisco.com/AXL/API/"+getDBVersion());
        }
    }

    /**
     * The body element has the same operation name as the SOAPAction header and a sequence
     * attribute set to the current time in milliseconds. Active-user requests name the host to
     * measure and a fixed counter object. All other types name the group by its stored name; the
     * HA operations also add the node to act on and the raw serveraction text, for example
     * "fail_over", not the enum value.
     */
    private void setSOAPBody(SOAPMessage message, SOAPFactory soapFactory, SOAPEnvelope soapEnv, HARequestType request, PresenceRedundancyGroupForm form)
    throws Exception
    {
        Name bodyName;

        // Construct the body of SOAP Message
        if (request == HARequestType.GETSTAUTS)
        {
            bodyName = soapFactory.createName("getSubClusterHAStatus", "ns", null);
        }
        else
        if ((request == HARequestType.ACTIVEUSERSSERVER1) || (request == HARequestType.ACTIVEUSERSSERVER2))
        {
            bodyName = soapFactory.createName("PerfmonCollectCounterData", "ns", null);
        }
        else
        {
            bodyName = soapFactory.createName("processHAOperations", "ns", null);
        }

        SOAPBodyElement bodyElement = message.getSOAPBody().addBodyElement(bodyName);
        bodyElement.addAttribute(soapEnv.createName("sequence"),String.valueOf(System.currentTimeMillis()));

        if (request == HARequestType.ACTIVEUSERSSERVER1)
        {
            SOAPElement nodeTag = bodyElement.addChildElement(soapFactory.createName("Host"));
            nodeTag.addTextNode(form.getServer1_name());

            SOAPElement nodeTag1 = bodyElement.addChildElement(soapFactory.createName("Object"));
            nodeTag1.addTextNode("Cisco Presence Engine");
        }
        else
        if (request == HARequestType.ACTIVEUSERSSERVER2)
        {
            SOAPElement nodeTag = bodyElement.addChildElement(soapFactory.createName("Host"));
            nodeTag.addTextNode(form.getServer2_name());

            SOAPElement nodeTag1 = bodyElement.addChildElement(soapFactory.createName("Object"));
            nodeTag1.addTextNode("Cisco Presence Engine");
        }
        else
        {
            SOAPElement nodeTag = bodyElement.addChildElement(soapFactory.createName("subClusterName"));
            nodeTag.addTextNode(form.getOriginalname());

            // GETSTAUTS sends only the group name; the node and operation are sent only for
            // FALLBACK, FAILOVER and RECOVER.
            if (request != HARequestType.GETSTAUTS)
            {
                SOAPElement nodeTag2 = bodyElement.addChildElement(soapFactory.createName("nodeName"));
                nodeTag2.addTextNode(form.getActionserver());

                SOAPElement nodeTag3 = bodyElement.addChildElement(soapFactory.createName("operationName"));
                nodeTag3.addTextNode(form.getServeraction());
            }
        }
    }

    private PresenceRedundancyGroupForm processResponse(SOAPMessage response, PresenceRedundancyGroupForm form, HARequestType request)
    throws Exception
    {
        try
        {
            // A null response serializes to "", which has no envelope and so ends in the exception
            // below.
            String responseString = convertSOAPtoString(response);
            int index = responseString.indexOf("<soapenv:Envelope");
            String soapResponse = "";
            if (index < 0)
            {
                LOG.error("Error while reading SOAP Response:"+soapResponse);
                throw new Exception("Error while reading SOAP Response");
            }
            else
            {
                soapResponse = responseString.substring(index);
            }
            LOG.debug("SOAP response:"+soapResponse);

            // close is turned into reset so the one InputSource can be read by XPath more than
            // once: after the fault check consumes and closes the reader, it rewinds to the start
            // for the data query.
            StringReader reader =
                new StringReader(soapResponse) {
                    @Override public void close() {
                        try {
                            super.reset();
                        }
                        catch (IOException e) {
                        	PresenceRedundancyGroupFormHandler.LOG.debug("Failed to reset stream", e);
                        }
                    }
                };
            InputSource inputSource = new InputSource(reader);
            XPath xpath = XPathFactory.newInstance().newXPath();

            // Check for SOAP Fault
            if (soapResponse.contains("soapenv:Fault"))
            {
                Object faultString = xpath.evaluate("//faultstring", inputSource, XPathConstants.STRING);
                if ((faultString != null) &&
                    (faultString instanceof String))
                {
                    String soapFaultString = (String)faultString;
                    LOG.error("CUP AXL SOAP Call Failed: "+soapFaultString);
                    throw new Exception(soapFaultString);
                }
            }

            if ((request == HARequestType.ACTIVEUSERSSERVER1) || (request == HARequestType.ACTIVEUSERSSERVER2))
            {
                // Searches each counter item's grandchildren for text containing
                // "ActiveJsmSessions". The break only leaves the innermost loop, so if several
                // items match, the last one is kept.
                Object nodes = xpath.evaluate("//ArrayOfCounterInfo", inputSource, XPathConstants.NODE);
                if ((nodes != null) &&
                    (nodes instanceof Node))
                {
                    NodeList nodeList = ((Node)nodes).getChildNodes();
                    NodeList childList = null;
                    for (int i=0; i<nodeList.getLength(); i ++)
                    {
                        NodeList nodeList2 = nodeList.item(i).getChildNodes();
                        for (int k=0; k<nodeList2.getLength(); k++)
                        {
                            NodeList children = nodeList2.item(k).getChildNodes();
                            for (int j=0; j<children.getLength(); j++)
                            {
                                if (children.item(j).getNodeValue().contains("ActiveJsmSessions"))
                                {
                                    childList = nodeList.item(i).getChildNodes();
                                    break;
                                }
                            }
                        }
                    }
                    if (childList != null)
                    {
                        for (int j=0; j<childList.getLength(); j++)
                        {
                            // Any child whose name contains "Value" supplies the count; for
                            // example, a Value child holding 42 sets "42" for the server named by
                            // the request type. If it has several child nodes, the last one wins.
                            if (childList.item(j).getNodeName().contains("Value"))
                            {
                                NodeList nodeList3 = childList.item(j).getChildNodes();
                                for (int m=0; m<nodeList3.getLength(); m++)
                                {
                                    if (request == HARequestType.ACTIVEUSERSSERVER1)
                                    {
                                        form.setServer1numactiveusers(nodeList3.item(m).getNodeValue());
                                    }
                                    else
                                    if (request == HARequestType.ACTIVEUSERSSERVER2)
                                    {
                                        form.setServer2numactiveusers(nodeList3.item(m).getNodeValue());
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else
            {
                // Maps by position, not by name: the first node element gives server 1's state and
                // reason, and the second, if present, gives server 2's. A reply listing the
                // servers in the other order would swap them on the form.
                Object nodes = xpath.evaluate("//return/SubClusterInfo/nodes", inputSource, XPathConstants.NODE);
                if ((nodes != null) &&
                    (nodes instanceof Node))
                {
                    NodeList nodeList = ((Node)nodes).getChildNodes();

                    Node node1 = nodeList.item(0);
                    NodeList node1children = node1.getChildNodes();
                    for (int i=0; i<node1children.getLength(); i++)
                    {
                        if ("nodeState".equalsIgnoreCase(node1children.item(i).getNodeName()))
                        {
                            form.setServer1state(node1children.item(i).getTextContent());
                        }
                        else
                        if ("nodeReason".equalsIgnoreCase(node1children.item(i).getNodeName()))
                        {
                            form.setServer1reason(node1children.item(i).getTextContent());
                        }
                    }

                    if (nodeList.getLength()>1)
                    {
                        Node node2 = nodeList.item(1);
                        NodeList node2children = node2.getChildNodes();
                        for (int i=0; i<node2children.getLength(); i++)
                        {
                            if ("nodeState".equalsIgnoreCase(node2children.item(i).getNodeName()))
                            {
                                form.setServer2state(node2children.item(i).getTextContent());
                            }
                            else
                            if ("nodeReason".equalsIgnoreCase(node2children.item(i).getNodeName()))
                            {
                                form.setServer2reason(node2children.item(i).getTextContent());
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            // Only the message is logged here before rethrowing; processSOAPRequest logs the full
            // exception again when it maps it.
            LOG.error("Exception occured: "+e.getMessage());
            throw e;
        }
        return form;
    }

    /**
     * Returns the name from the first row the join yields for the super-users group with non-null
     * credentials. The row order is not fixed by the query, and "" is returned when no row
     * matches.
     */
    private static final String getAppUser()
    throws Exception
    {
        CCMConnector con = null;
        ResultSet rs = null;
        String superUser = "";
        try
        {
            con = new CCMConnector();
            String sql = "SELECT applicationuser.name " +
                         "FROM applicationuser, applicationuserdirgroupmap, dirgroup, credential " +
                         "WHERE applicationuserdirgroupmap.fkapplicationuser=applicationuser.pkid " +
                         "AND applicationuserdirgroupmap.fkdirgroup=dirgroup.pkid " +
                         "AND dirgroup.name='Standard CCM Super Users' " +
                         "AND credential.fkapplicationuser=applicationuser.pkid " +
                         "AND credential.credentials IS NOT NULL";
            rs = con.executeQuery(sql);
            while (rs.next())
            {
                superUser = rs.getString("name");
                break;
            }
        }
        catch (Exception e)
        {
            LOG.error("Error retrieving applicationuser.name :: ", e);
            throw e;
        }
        finally
        {
            if (con != null)
            {
                try {
                    con.close();
                }
                catch (Exception closeExc) {
                    LOG.error(closeExc);
                }
            }
        }
        return superUser;
    }

    /**
     * Reads the first version row of the master component and trims it to the text before the
     * first dot plus the dot and one more character. For example, "ab.cd.e" becomes "ab.c". A
     * value with no dot keeps only its first character, and an empty value makes substring throw.
     */
    private static final String getDBVersion()
    throws Exception
    {
        CCMConnector con = null;
        ResultSet rs = null;
        String version = "";
        try
        {
            con = new CCMConnector();
            String sql = "select version from ComponentVersion where softwarecomponent='master'";
            rs = con.executeQuery(sql);
            while (rs.next())
            {
                version = rs.getString("version");
                break;
            }
        }
        catch (Exception e)
        {
            LOG.error("Error retrieving DB version :: ", e);
            throw e;
        }
        finally
        {
            if (con != null)
            {
                try {
                    con.close();
                }
                catch (Exception closeExc) {
                    LOG.error(closeExc);
                }
            }
        }
        version = version.substring(0, version.indexOf(".")+2);
        return version;
    }

    /**
     * Returns "" when the message, its part or its content is missing. Otherwise it runs an
     * identity transform into bytes and decodes them with the platform default charset, trimmed.
     */
    private static String convertSOAPtoString(SOAPMessage inMessage) throws Exception
    {
      if (inMessage == null) return "";
      SOAPPart soapPart = inMessage.getSOAPPart();
      if (soapPart == null) return "";

      Source source = soapPart.getContent();
      if (source == null) return "";

      Transformer transformer = TransformerFactory.newInstance().newTransformer();

      ByteArrayOutputStream myOutStr = new ByteArrayOutputStream();
      StreamResult res = new StreamResult();
      res.setOutputStream(myOutStr);
      transformer.transform(source, res);
      return(myOutStr.toString().trim());
    }

    /**
     * Inserts a PresenceRedundancyGroup into the database.
     */
    @Override
    public void insert(HttpServletRequest request, BaseItemForm form) throws Exception
    {
        PresenceRedundancyGroupForm presenceRedundancyGroupForm = (PresenceRedundancyGroupForm)form;
        // Runs before the transaction opens, so its effect on the request is in place before any
        // database work starts.
        fillDefaultsForSecureFields(request);
        CCMConnector conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String newServer1 = null;
        String newServer2 = null;

        try
        {
            conn = new CCMConnector();
            conn.beginTransaction();

            // The stored procedures take node names, so the selected pkids are first resolved to
            // names; an unknown pkid leaves the name null.
            pstmt = conn.prepareStatement("SELECT name from enterprisenode WHERE pkid=?");
            pstmt.setString(1, presenceRedundancyGroupForm.getServer1());
            rs = pstmt.executeQuery();
            while (rs.next())
            {
                newServer1 = rs.getString("name");
            }

            if (!presenceRedundancyGroupForm.getServer2().equals("0"))
            {
                pstmt = conn.prepareStatement("SELECT name from enterprisenode WHERE pkid=?");
                pstmt.setString(1, presenceRedundancyGroupForm.getServer2());
                rs = pstmt.executeQuery();
                while (rs.next())
                {
                    newServer2 = rs.getString("name");
                }
            }

            // The group is created first, because the add-node procedure refers to it by name; the
            // second argument is always "".
            pstmt = conn.prepareStatement("execute procedure cupCreateSubCluster(?,?,?)");
            pstmt.setString(1, presenceRedundancyGroupForm.getName());
            pstmt.setString(2, "");
            pstmt.setString(3, presenceRedundancyGroupForm.getDescription());
            pstmt.executeUpdate();

            // Server 1 is added before server 2, which is added only when one was chosen.
            pstmt = conn.prepareStatement("execute procedure cupAddNodeToSubCluster(?,?)");
            pstmt.setString(1, newServer1);
            pstmt.setString(2, presenceRedundancyGroupForm.getName());
            pstmt.executeUpdate();

            if (!presenceRedundancyGroupForm.getServer2().equals("0"))
            {
                pstmt = conn.prepareStatement("execute procedure cupAddNodeToSubCluster(?,?)");
                pstmt.setString(1, newServer2);
                pstmt.setString(2, presenceRedundancyGroupForm.getName());
                pstmt.executeUpdate();
            }

            // The create procedure takes no HA flag, so an HA-enabled group is updated right away
            // with the same name as old and new name; inside this branch the flag is always "t".
            if (presenceRedundancyGroupForm.getHaenabled().equals("true"))
            {
                pstmt = conn.prepareStatement("execute procedure cupUpdateSubCluster(?,?,?,?,?)");
                pstmt.setString(1, presenceRedundancyGroupForm.getName());
                pstmt.setString(2, presenceRedundancyGroupForm.getName());
                pstmt.setString(3, "");
                pstmt.setString(4, presenceRedundancyGroupForm.getDescription());
                pstmt.setString(5, presenceRedundancyGroupForm.getHaenabled().equals("true")?"t":"f");
                pstmt.executeUpdate();
            }

            // The group is committed before its pkid is read back by name in a second transaction.
            // A failure after this point rolls back only the read, and the group already exists.
            conn.commitTransaction();
            conn.beginTransaction();

            pstmt = conn.prepareStatement("SELECT pkid from enterprisesubcluster WHERE name=?");
            pstmt.setString(1, presenceRedundancyGroupForm.getName());
            rs = pstmt.executeQuery();
            while (rs.next())
            {
                // Stores the new pkid on the form so the caller can show the saved record.
                presenceRedundancyGroupForm.setPkid(rs.getString("pkid"));
            }

            conn.commitTransaction();
        }
        catch (Exception e)
        {
            LOG.error("Error creating PresenceRedundancyGroup "+ presenceRedundancyGroupForm.getName(), e);
            conn.rollbackTransaction();
            throw e;
        }
        finally
        {
            if (rs != null)
                rs.close();

            if (pstmt != null)
                pstmt.close();

            if (conn != null)
                conn.close();
        }
    }

    /**
     * Updates a PresenceRedundancyGroup record in the database.
     */
    @Override
    public void update(HttpServletRequest request, BaseItemForm form) throws Exception
    {
        PresenceRedundancyGroupForm presenceRedundancyGroupForm = (PresenceRedundancyGroupForm)form;
        fillDefaultsForSecureFields(request);
        CCMConnector conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String oldName = null;
        String newServer1 = null;
        String newServer2 = null;
        String originalServer1Name = null;
        String originalServer2Name = null;

        try
        {
            conn = new CCMConnector();
            conn.beginTransaction();

            // The procedures identify the group by name, so the stored name is read to pass as the
            // old name when renaming.
            pstmt = conn.prepareStatement("SELECT name, id from enterprisesubcluster WHERE pkid=?");
            pstmt.setString(1, presenceRedundancyGroupForm.getPkid());
            rs = pstmt.executeQuery();
            while (rs.next())
            {
                oldName = rs.getString("name");
            }

            pstmt = conn.prepareStatement("SELECT name from enterprisenode WHERE pkid=?");
            pstmt.setString(1, presenceRedundancyGroupForm.getServer1());
            rs = pstmt.executeQuery();
            while (rs.next())
            {
                newServer1 = rs.getString("name");
            }

            if (!presenceRedundancyGroupForm.getServer2().equals("0"))
            {
                pstmt = conn.prepareStatement("SELECT name from enterprisenode WHERE pkid=?");
                pstmt.setString(1, presenceRedundancyGroupForm.getServer2());
                rs = pstmt.executeQuery();
                while (rs.next())
                {
                    newServer2 = rs.getString("name");
                }
            }

            // Current members as stored in the database; these are compared with the submitted
            // selection to decide what to remove and add.
            pstmt = conn.prepareStatement("SELECT name, isprimary FROM enterprisenode WHERE subclusterid=(SELECT id FROM enterprisesubcluster WHERE pkid=?)");
            pstmt.setString(1, form.getPkid());
            rs = pstmt.executeQuery();
            while (rs.next())
            {
                if (rs.getBoolean("isprimary"))
                {
                    originalServer1Name = rs.getString("name");
                }
                else
                {
                    originalServer2Name = rs.getString("name");
                }
            }

            // The rename runs first, so the add calls below can use the new name from the form.
            pstmt = conn.prepareStatement("execute procedure cupUpdateSubCluster(?,?,?,?,?)");
            pstmt.setString(1, oldName);
            pstmt.setString(2, presenceRedundancyGroupForm.getName());
            pstmt.setString(3, "");
            pstmt.setString(4, presenceRedundancyGroupForm.getDescription());
            pstmt.setString(5, presenceRedundancyGroupForm.getHaenabled().equals("true")?"t":"f");
            pstmt.executeUpdate();

            // All removals happen before any additions, which allows a swap. For example, if A is
            // server 1 and B is server 2 and the user submits B and A, both nodes are removed,
            // then B is added, then A.
            if (!newServer1.equals(originalServer1Name)) {
                pstmt = conn.prepareStatement("execute procedure cupRemoveNodeFromSubCluster(?)");
                pstmt.setString(1, originalServer1Name);
                pstmt.executeUpdate();
            }

            // Uses the form's originalserver2, which getServers set at select, to know whether a
            // second server existed.
            if (!presenceRedundancyGroupForm.getOriginalserver2().equals("0") && !originalServer2Name.equals(newServer2)) {
                pstmt = conn.prepareStatement("execute procedure cupRemoveNodeFromSubCluster(?)");
                pstmt.setString(1, originalServer2Name);
                pstmt.executeUpdate();
            }

            if (!newServer1.equals(originalServer1Name)) {
                pstmt = conn.prepareStatement("execute procedure cupAddNodeToSubCluster(?,?)");
                pstmt.setString(1, newServer1);
                pstmt.setString(2, presenceRedundancyGroupForm.getName());
                pstmt.executeUpdate();
            }

            // A null originalServer2Name means the group had no second node, so any chosen server
            // 2 is added.
            if (!presenceRedundancyGroupForm.getServer2().equals("0") && (originalServer2Name==null || !originalServer2Name.equals(newServer2)))
            {
                pstmt = conn.prepareStatement("execute procedure cupAddNodeToSubCluster(?,?)");
                pstmt.setString(1, newServer2);
                pstmt.setString(2, presenceRedundancyGroupForm.getName());
                pstmt.executeUpdate();
            }

            conn.commitTransaction();
        }
        catch (Exception e)
        {
            LOG.error("Error updating PresenceRedundancyGroup " + presenceRedundancyGroupForm.getName(), e);
            conn.rollbackTransaction();
            throw e;
        }
        finally
        {
            if (rs != null)
                rs.close();

            if (pstmt != null)
                pstmt.close();

            if (conn != null)
                conn.close();
        }
    }

    /**
     * Deletes a PresenceRedundancyGroup from the database.
     */
    @Override
    public int delete(HttpServletRequest request, BaseItemForm form) throws Exception
    {
        PresenceRedundancyGroupForm presenceRedundancyGroupForm = (PresenceRedundancyGroupForm)form;
        CCMConnector conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String originalServer1Name = null;
        String originalServer2Name = null;
        String originalServer2Pkid = NOT_SELECTED;
        int rowsDeleted = 0;

        try
        {
            conn = new CCMConnector();
            conn.beginTransaction();

            // Members are read inside the transaction; a non-primary row sets the pkid that later
            // shows a second node exists.
            pstmt = conn.prepareStatement("SELECT pkid, name, isprimary FROM enterprisenode WHERE subclusterid=(SELECT id FROM enterprisesubcluster WHERE pkid=?)");
            pstmt.setString(1, form.getPkid());
            rs = pstmt.executeQuery();
            while (rs.next())
            {
                if (rs.getBoolean("isprimary"))
                {
                    originalServer1Name = rs.getString("name");
                }
                else
                {
                    originalServer2Name = rs.getString("name");
                    originalServer2Pkid = rs.getString("pkid");
                }
            }

            // Nodes are removed before the group is deleted; all of it commits or rolls back
            // together.
            pstmt = conn.prepareStatement("execute procedure cupRemoveNodeFromSubCluster(?)");
            pstmt.setString(1, originalServer1Name);
            pstmt.executeUpdate();

            if (!originalServer2Pkid.equals(NOT_SELECTED)) {
                pstmt = conn.prepareStatement("execute procedure cupRemoveNodeFromSubCluster(?)");
                pstmt.setString(1, originalServer2Name);
                pstmt.executeUpdate();
            }

            pstmt = conn.prepareStatement("execute procedure cupDeleteSubCluster(?)");
            pstmt.setString(1, presenceRedundancyGroupForm.getName());
            // Returns the count reported by executeUpdate for the delete procedure call.
            rowsDeleted = pstmt.executeUpdate();

            conn.commitTransaction();
        }
        catch (Exception e)
        {
            LOG.error("Error deleting PresenceRedundancyGroup "+ presenceRedundancyGroupForm.getName(), e);
            conn.rollbackTransaction();
            throw e;
        }
        finally
        {
            if (rs != null)
                rs.close();

            if (pstmt != null)
                pstmt.close();

            if (conn != null)
                conn.close();
        }

        return rowsDeleted;
    }

    /**
     * Maps the form's serveraction text to an HA operation: "fall_back", "fail_over" and "recover"
     * each send one request, and any other value sends nothing. Results are written onto the
     * passed form, and failures surface as AdminException.
     */
    public void processHARequest(HttpServletRequest request, BaseItemForm form)
    throws Exception
    {
        PresenceRedundancyGroupForm presenceRedundancyGroupForm = (PresenceRedundancyGroupForm)form;
        String action = presenceRedundancyGroupForm.getServeraction();

        if (action.equals("fall_back"))
        {
            processSOAPRequest(presenceRedundancyGroupForm, HARequestType.FALLBACK);
        }
        else
        if (action.equals("fail_over"))
        {
            processSOAPRequest(presenceRedundancyGroupForm, HARequestType.FAILOVER);
        }
        else
        if (action.equals("recover"))
        {
            processSOAPRequest(presenceRedundancyGroupForm, HARequestType.RECOVER);
        }
    }
}

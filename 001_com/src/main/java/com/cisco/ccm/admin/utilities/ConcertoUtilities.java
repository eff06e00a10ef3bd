package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.beans.AppServerBean;
import com.cisco.ccm.admin.beans.SubscriberBean;
import com.cisco.ccm.admin.beans.SubscriberTemplateBean;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.TypeTables.TypeAppServer;
import com.cisco.ccm.dbl.TypeTables.TypeDNUsage;
import com.cisco.security.ims.authentication.AuthenticationImpl;
import com.cisco.security.ims.response.IMSexception;

import java.io.StringReader;
import java.net.URL;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;


import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * This Class will contain all the helper methods which are
 * used by Concerto Classes for various operations
 *
 */
public class ConcertoUtilities {
    private static final Log LOG = LogFactory.getLog(ConcertoUtilities.class);

    private static final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");

    public static final String APPUSER_TYPE = "appuser";
    public static final String ENDUSER_TYPE = "subscriber";

    // Templates
    public static final String APPUSER_TEMPLATE = "user-template";
    public static final String ENDUSER_TEMPLATE = "subscriber-template";

    /**
     * This method creates an XML string which contains a list of subscriber templates
     * in a form suitable for populating a dropdown
     *
     * @return XML string listing the subscriber templates
     * @exception Exception
     */
    public static String getSubscriberTemplatesXML(String fkAppServer, Locale locale) throws Exception {
        CCMConnector con = null;
        ResultSet rs = null;
        StringReader xmlRdr = null;
        String xml = "";
        StringBuffer utilityXML = new StringBuffer("<result>");

        try{
            con = new CCMConnector();
            String sql = "SELECT content from AppServerInfo WHERE fkappserver = '"+escapeSql(fkAppServer)+"'";
            rs = con.executeQuery(sql);

            if(rs.next()){
                // this is the node that contains all the subscriber templates
                xml = rs.getString("content");

                // Now parse the XML
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // External general and parameter entities are turned off before the stored XML is
                // parsed.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                DocumentBuilder builder = factory.newDocumentBuilder();

                // Create a reader object using this string
                xmlRdr = new StringReader(xml);

                // Create InputSource using the StringReader
                InputSource xmlSrc = new InputSource(xmlRdr);

                Document document = builder.parse(xmlSrc);
                long memberCount = document.getElementsByTagName("subscriber-template").getLength();

                NodeList nodeList = document.getElementsByTagName("subscriber-template");

                String alias = "";
                String objectId = "";

                // Only alias and objectId child elements are read; other children are ignored.
                for(int i = 0;i < memberCount;i++) {
                    Node currentNode = nodeList.item(i);

                    // get the number of children of this node
                    int m = nodeList.item(i).getChildNodes().getLength();

                    for(int j = 0; j < m; j++) {
                        if("alias".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                            alias = getText(currentNode.getChildNodes().item(j));
                        }
                        else if("objectId".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                            objectId = getText(currentNode.getChildNodes().item(j));
                        }
                    }

                    // add an item as "alias,objectId", items separated by ';'
                    if (utilityXML.indexOf(",") >= 0)
                            utilityXML.append(";");
                    utilityXML.append(alias);
                    utilityXML.append(",");
                    utilityXML.append(objectId);
                }
             }

        }catch(Exception e){
            LOG.error(e.getMessage());
            throw e;
        }finally{
            if (xmlRdr != null)
                    xmlRdr.close();
            if (con != null)
                con.close();
        }
        utilityXML.append("</result>");
        return utilityXML.toString();
    }

    /**
     * Get the list of subscriber templates
     */
    public static ArrayList getSubscriberTemplates(String fkAppServer, Locale locale) throws Exception {
        ArrayList templateList = new ArrayList();
        CCMConnector con = null;
        ResultSet rs = null;
        StringReader xmlRdr = null;

        try{
            con = new CCMConnector();
            String sql = "SELECT content from AppServerInfo WHERE fkappserver = '"+escapeSql(fkAppServer)+"'";
            rs = con.executeQuery(sql);

            if(rs.next()){
                // this is the node that contains all the subscriber templates
                String xml = rs.getString("content");

                // Now parse the XML
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                DocumentBuilder builder = factory.newDocumentBuilder();

                // Create a reader object using this string
                xmlRdr = new StringReader(xml);

                // Create InputSource using the StringReader
                InputSource xmlSrc = new InputSource(xmlRdr);

                Document document = builder.parse(xmlSrc);
                long memberCount = document.getElementsByTagName("subscriber-template").getLength();

                NodeList nodeList = document.getElementsByTagName("subscriber-template");

                // Add 'Not Selected' item
                SubscriberTemplateBean  firstEntry = new SubscriberTemplateBean();
                firstEntry.setDisplayname(messages.getMessage(locale, "dropdown.notSelected"));
                firstEntry.setObjectid("");
                templateList.add(firstEntry);

                // add each item to the arraylist containing all the templates of the end user
                for(int i = 0;i < memberCount;i++) {

                    // get the number of children of this node
                    int m = nodeList.item(i).getChildNodes().getLength();

                    // For the current node (<subscribertemplate>), I can
                    // get the alias and object id tags
                    Node currentNode = nodeList.item(i);

                    SubscriberTemplateBean stb = new SubscriberTemplateBean();
                    // For every node, traverse and get alias and objectid tags of these templates
                    for(int j = 0; j < m; j++) {
                        if("alias".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                            stb.setDisplayname(getText(currentNode.getChildNodes().item(j)));
                        }
                        else if("objectId".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                            stb.setObjectid(getText(currentNode.getChildNodes().item(j)));
                        }
                    }
                    templateList.add(stb);

                }
            }
        }catch(Exception e){
            LOG.error(e.getMessage());
            throw e;
        }finally{
            if (con != null)
                con.close();
            if (xmlRdr != null)
                xmlRdr.close();
        }
      return templateList;
    }

    /**
     * Returns the display name of the first template whose objectId matches, ignoring case. It
     * returns null when nothing matches or when objectId is empty.
     */
    public static String getSubscriberTemplateName(String objectId, String fkAppServer, Locale locale) throws Exception {
        String templateName = null;
        ArrayList stl = new ArrayList();

        stl = ConcertoUtilities.getSubscriberTemplates(fkAppServer, locale);
        for(int i = 0; i < stl.size();i++ ) {
            SubscriberTemplateBean stb = (SubscriberTemplateBean)stl.get(i);
            String id = stb.getObjectid();
            // Entries with an empty id, including the 'Not Selected' entry, are never matched.
            if((id != null) && (id.length() > 0) && (id.equalsIgnoreCase(objectId))) {
                templateName =  stb.getDisplayname();
                break;
            }
        }
        return templateName;
    }

    /**
     * type is passed straight through as the XML tag name, for example APPUSER_TEMPLATE or
     * ENDUSER_TEMPLATE.
     */
    public static String getTemplateName(String type, String objectId, String fkAppServer, Locale locale) throws Exception {
        String templateName = null;
        ArrayList stl = new ArrayList();

        stl = getUnityTemplates(type, fkAppServer, locale);
        for(int i = 0; i < stl.size();i++ ) {
            SubscriberTemplateBean stb = (SubscriberTemplateBean)stl.get(i);
            String id = stb.getObjectid();
            if((id != null) && (id.length() > 0) && (id.equalsIgnoreCase(objectId))) {
                templateName =  stb.getDisplayname();
                break;
            }
        }
        return templateName;

    }

    /**
     * Populate a SubscriberBean from the enduser and enduserappservermap
     */

    public static SubscriberBean populateSubscriberBean(String fkenduser, String fknumplan, boolean isNew)
    throws Exception
    {
        SubscriberBean subBean = new SubscriberBean();
        CCMConnector con = null;
        String sql = null;
        ResultSet rs = null;

        try{
            con = new CCMConnector();
            // New subscribers have no app server mapping yet, so the mapping lookup is skipped and
            // only the user and DN data is loaded.
            if(!isNew) {
                if((fkenduser != null) && (fkenduser.length() >0)) {
                    String appServerSql = "SELECT fkappserver, content FROM enduserappservermap WHERE fkenduser = '"+escapeSql(fkenduser)+"'";
                    LOG.debug(appServerSql);
                    rs = con.executeQuery(appServerSql);
                    if (rs.next()) {
                        subBean.setFkappserver(rs.getString("fkappserver"));
                        subBean.setSubObjectId(rs.getString("content"));
                    }
                    else {
                        return null;
                    }
                }
                else if((fknumplan != null) && (fknumplan.length() > 0)) {
                    String appServerSql = "SELECT fkappserver, content FROM numplanappservermap WHERE fknumplan = '"+escapeSql(fknumplan)+"'";
                    LOG.debug(appServerSql);
                    rs = con.executeQuery(appServerSql);
                    if (rs.next()) {
                        subBean.setFkappserver(rs.getString("fkappserver"));
                        subBean.setSubObjectId(rs.getString("content"));
                    }
                    else {
                            return null;
                    }
                }
                // This closes the mapping result set before rs is reused for the user query below.
                if(rs != null)
                   rs.close();
            }

            if((fkenduser != null) && (fkenduser.length() >0)) {
                // Only the enduser's primary line is joined. The LEFT OUTER JOIN keeps DNs that
                // have no voicemail profile, leaving the mask null.
                sql = "SELECT U.userid, U.firstname, U.lastname, N.dnorpattern,  V.voicemailboxmask FROM enduser AS U JOIN endusernumplanmap AS E ON " +
                "E.fkenduser = U.pkid JOIN numplan AS N ON E.fknumplan = N.pkid LEFT OUTER JOIN voicemessagingprofile as V ON V.pkid = N.fkvoicemessagingprofile " +
                "WHERE E.tkdnusage = " + TypeDNUsage.DN_USAGE_PRIMARY + " AND E.fkenduser = '"+escapeSql(fkenduser)+"'";
            }
            else if((fknumplan != null) && (fknumplan.length() > 0)) {
                // Empty literals stand in for the user columns, so the same getString calls below
                // work for a line without a user.
                sql = "SELECT dnorpattern, '' AS firstname, '' AS lastname, '' AS userid,  voicemailboxmask FROM numplan as N " +
                "LEFT OUTER JOIN voicemessagingprofile as V ON V.pkid = N.fkvoicemessagingprofile WHERE N.pkid = '"+escapeSql(fknumplan)+"'";
            }
            LOG.debug(sql);
            rs = con.executeQuery(sql);


            // No matching row gives null, the same result as a missing mapping.
            if (rs.next()){
                subBean.setFirstname(rs.getString("firstname"));
                subBean.setLastname(rs.getString("lastname"));
                subBean.setAlias(rs.getString("userid"));

                // A line with no voicemail profile, or a profile with no mask, shows the raw
                // dnorpattern as the extension.
                if (rs.getString("voicemailboxmask") != null) {
                    String dnorpattern = rs.getString("dnorpattern");
                    String mask = rs.getString("voicemailboxmask");

                    String dnorpatternwithmask = "";

                    // Each branch below ends with the two strings having equal length before
                    // maskIt is called. Exactly one branch runs, chosen by comparing the lengths.
                    if ((dnorpattern != null) && (mask != null)) {
                        //Apply the mask even if they are of equal size for the added Xs.
                        if (dnorpattern.length() == mask.length()) {
                            //apply the mask directly
                            String finalStr = new String(maskIt(dnorpattern, mask));
                            dnorpatternwithmask = finalStr;
                        }

                        if (dnorpattern.length() > mask.length()) {
                            //pad as well
                            String paddedMask = new String(padIt(dnorpattern, mask));
                            //apply paddedmask
                            String finalStr = new String(maskIt(dnorpattern, paddedMask));
                            dnorpatternwithmask = finalStr;
                        }

                        if (mask.length() > dnorpattern.length()) {
                            //pad as well
                            String paddedDnorpattern = new String(padIt(dnorpattern, mask));
                            //apply the mask to the padded dnorpattern
                            String finalStr = new String(maskIt(paddedDnorpattern, mask));
                            dnorpatternwithmask = finalStr;
                        }
                        subBean.setExt(dnorpatternwithmask);
                    } //apply the mask
                    return subBean;
                }
                subBean.setExt(rs.getString("dnorpattern"));
                return subBean;

             }//end if
             else{
                return null;
            }
        }catch(Exception e){
            LOG.error(e.getMessage());
            throw e;
        }finally{
            if (con != null)
                con.close();
        }
    }

    /**
     * Merges a DN pattern with a voicemail mask one character at a time, working from the right.
     * Where the mask has 'X' the DN character is kept; any other mask character replaces it. For
     * example, DN "1234567" with mask "XXXX9XX" gives "1234967".
     */
    private static char[] maskIt(String dnorpattern, String mask) {
        int patternLength = dnorpattern.length();
        int maskLength = mask.length();

        char[] finalArray = null;

        char[] paddedmaskArray = mask.toCharArray();
        char[] paddedpatternArray = dnorpattern.toCharArray();


        //size of dnorpattern >= size of mask
        if (patternLength >= maskLength) {
            finalArray = new char[patternLength];
            for (int i = patternLength-1; i >= 0; i--) {
                if (paddedmaskArray[i] == 'X') {
                    finalArray[i] = paddedpatternArray[i]; //take from dnorpattern
                }
                else {
                    finalArray[i] = paddedmaskArray[i]; //taken from the mask
                }
            }
        }
        //size of mask > size of dnorpattern
        if (maskLength > patternLength) {
            finalArray = new char[maskLength];

            // This is the size of padded part of dnorpattern (e.g., 3 in 888 54321)
            int indx = maskLength - patternLength;
            int j = maskLength - 1;
            for (int i = patternLength-1; i >= 0; i--) {
                if (paddedmaskArray[j] == 'X') {
                    finalArray[j] = paddedpatternArray[i]; //take from dnorpattern
                }
                else {
                    finalArray[j] = paddedmaskArray[j]; //taken from mask
                }
                j--;
            }
            //now deal with the padded portion
            for (int i = indx-1; i >= 0; i--) {
                finalArray[i] = paddedmaskArray[i]; //copy the rest of the mask (e.g., 888 XXXXX)
            }
        }

        return finalArray;
    }

    /**
     * Pads the shorter of the two strings on the left with 'X' so that both line up from the
     * right. It returns null when the lengths are equal, so callers only use it when they differ.
     */
    private static char[] padIt(String dnorpattern, String vmmask) {
        int patternLength = dnorpattern.length();
        int maskLength = vmmask.length();

        char[] patternArray = dnorpattern.toCharArray();
        char[] maskArray = vmmask.toCharArray();
        char[] retArray = null;

        {
            //the length of dnorpattern is larger than the mask length
            if (patternLength > maskLength) {
                char[] paddedmaskArray = new char[patternLength];
                //indx points to the beginning of the mask
                //this indx indicates the beginning of the original mask size
                //for example, if patternLength = 8, mask = '999' then the indx = 5 
               int indx = patternLength - maskLength;
               //first pad the mask with Xs
               for (int i = 0;  i < patternLength - maskLength; i++) {
                   paddedmaskArray[i] = 'X';
               }//end for
               // now append the original mask
               for (int i = 0; i < maskLength; i++) {
                    paddedmaskArray[indx] = maskArray[i];
                    indx++;
               }//end for
               retArray = paddedmaskArray;
            }//end if

            //if the mask is larger than the dnorpattern
            if (maskLength > patternLength) {
               char[] paddedpatternArray = new char[maskLength];
               //indx points to the beginning of the dnorpattern
               //this indx indicates the beginning of the original dnorpattern
               //for example, if maskLength = 8, dnorpattern = '999' then the indx = 5 
               int indx = maskLength - patternLength;
               // now pad the dnorpattern from the back
               int j = maskLength-1;
               int k = patternLength-1;
               for (int i = 0; i < patternLength; i++) {
                   paddedpatternArray[j] = patternArray[k];
                   j--;
                   k--;
               }//end for
               //Append 'X' to the front of dnorpattern
               for (int i = 0; i < maskLength - patternLength; i++) {
                   paddedpatternArray[indx-1] = 'X';
                   indx--;
               }
               retArray = paddedpatternArray;
            }//end if
      }
      return retArray;
    }

    /**
     * Populate a SubscriberBean from the Applicationuser and appserverapplicationusermap
     */
    public static SubscriberBean populateApplicationUserBean(String fkuser)
    throws Exception
    {
        SubscriberBean subBean = new SubscriberBean();
        CCMConnector con = null;
        String sql = null;

        try{
            con = new CCMConnector();

            // If fkuser is empty, sql stays null. Only the first mapping row is used; when there
            // is none, a bean with no fields set is returned rather than null.
            if((fkuser != null) && (fkuser.length() >0)) {
               sql = "SELECT MAP.fkappserver, MAP.content, AU.name FROM applicationuser AS AU JOIN appserverapplicationusermap AS MAP ON MAP.fkapplicationuser=AU.pkid WHERE AU.pkid='"+escapeSql(fkuser)+"'";
            }
            LOG.debug(sql);
            ResultSet rs = con.executeQuery(sql);

            if (rs.next()){
                subBean.setAlias(rs.getString("name"));
                subBean.setFkappserver(rs.getString("fkappserver"));
                subBean.setSubObjectId(rs.getString("content"));
             }
            if(rs != null)
                rs.close();
        }catch(Exception e){
            LOG.error(e.getMessage());
            throw e;
        }finally{
            if (con != null)
                con.close();
        }
        return subBean;
    }


    /**
     * This method discovers whether Cisco Unity is integrated or not
     * by querying the GUI database. if cisco unity was already added through the GUI
     * and entry in Appservertable will exist. If so, it checks the tkappserver whether
     * its is for Unity or not
     *
     * @return boolean indicating whether the Server is integrated or not
     * @exception Exception
     */
    public static boolean isUnityIntegrated() throws Exception {
        boolean unityIntegrated = false;
        CCMConnector con = null;

        try {
            con = new CCMConnector();
            ResultSet rs = null;
            String sql = "SELECT * FROM appserver WHERE tkappserver = " + TypeAppServer.APP_SERVER_UNITY_4_X +
                            " OR tkappserver = " + TypeAppServer.APP_SERVER_UNITY_1_X;
            LOG.debug(sql);
            rs = con.executeQuery(sql);
              if (rs.next()) {
                    unityIntegrated = true;
               }

        } catch (Exception e) {
            LOG.error("error retrieving data from appserver table");
            throw e;
        }
        finally
        {
            if (con != null)
                con.close();
        }
        return unityIntegrated;
    }

    // Escape single quotes so the value can be embedded in a quoted SQL literal
    private static String escapeSql(String value)
    {
      return value == null ? null : value.replace("'", "''");
    }

    /**
     * Concatenates the text and CDATA children of a node and descends into entity references.
     * Child elements are skipped, and a node with no children yields an empty string.
     */
    private static String getText(Node node)
    {
      // create in-memory buffer to accumulate text content
      StringBuffer result = new StringBuffer();

      // validate that node can contain a text value
      if (! node.hasChildNodes())
        return "";

      // retrieve list of child nodes
      NodeList list = node.getChildNodes();

      // for each child node
      for (int i=0; i<list.getLength(); i++)
      {
        // if this node is a text node
        Node subnode = list.item(i);
        if (subnode.getNodeType() == Node.TEXT_NODE)
        {
          // add its value to the in-memory buffer
          result.append(subnode.getNodeValue());
        } else if (subnode.getNodeType() == Node.CDATA_SECTION_NODE) {
          result.append(subnode.getNodeValue());
        } else if (subnode.getNodeType() == Node.ENTITY_REFERENCE_NODE) {
          // An unexpanded entity reference keeps its replacement text as children, so recursing
          // picks it up.
          result.append(getText(subnode));
        }
      }

      // return content of in-memory buffer as string
      return result.toString();
    }

    /**
     * Only the first application user mapped to the server is used. Its password is fetched
     * through IMS by user name.
     */
    public static AppServerBean populateAppServerBean(String fkappserver) throws Exception {
        AppServerBean asb = new AppServerBean();
        CCMConnector con = null;
        try
        {
            con = new CCMConnector();
            String sql = "SELECT * FROM appserver WHERE pkid = '" + escapeSql(fkappserver) + "'";
            LOG.debug(sql);
            ResultSet rs = con.executeQuery(sql);

            if (rs.next())
            {
                asb.setName(rs.getString("name"));
                asb.setIpaddr(rs.getString("ipaddr"));
                // tkappserver is stored as text. A NULL column reads as 0 through getInt.
                asb.setTkappserver(String.valueOf(rs.getInt("tkappserver")));
            }
            if(rs !=null) rs.close();

            String appUserSql = "SELECT A.name FROM applicationuser AS A JOIN appserverapplicationusermap AS M " +
                    "ON M.fkapplicationuser = A.pkid JOIN appserver AS S ON M.fkappserver = S.pkid " +
                    "WHERE S.pkid = '" + escapeSql(fkappserver) + "'";
            LOG.debug(appUserSql);
            rs = con.executeQuery(appUserSql);
            if (rs.next())
            {
                asb.setAppUserName(rs.getString("name"));
                // get the app user password from IMS
                AuthenticationImpl authentication =new AuthenticationImpl();
                asb.setAppUserPassword(authentication.getApplicationCredential(rs.getString("name")));
            }
            // Both result sets are closed on the normal path; the connection is closed in finally
            // even on error.
            if(rs !=null) rs.close();
        }
        catch (IMSexception imsExp)
        {
            LOG.debug("IMSException : " + imsExp.toString());
            // IMS error codes are shifted up by 3000 to form the AdminException code, so IMS code
            // 5 becomes 3005.
            throw new AdminException(imsExp.getCode()+3000);
        }
        catch (Exception e)
        {
            LOG.error(e.getMessage());
                throw e;
        }
        finally
        {
            if (con != null) con.close();
        }
        return asb;
    }

    /**
     * Builds an Axis call for one Unity database operation with basic credentials and a per-call
     * timeout. The caller sets parameters and invokes the call.
     */
    public static org.apache.axis.client.Call createUnityAxisCall(String ipOrHostname, String user, String password, String operation, Integer timeout) throws Exception{
        String endpoint = "https://" + ipOrHostname + "/cuals/services/CiscoUnityDb";

        // Get an empty service object
        Service service = AxisClientService.getService();

        // Create Call object
        org.apache.axis.client.Call call = (org.apache.axis.client.Call)service.createCall();

        call.setTargetEndpointAddress( new java.net.URL(endpoint) );
        call.setUsername(user);
        call.setPassword(password);
        call.setTimeout(timeout);
        call.setOperationName(new QName("http://cuals.unity.cisco.com", operation));

        return call;
    }

    /**
     * Get the list of Unity templates of a given type (either 'user-template' or 'subscriber-template')
     */
    public static ArrayList getUnityTemplates(String tagName, String fkAppServer, Locale locale) throws Exception {
        ArrayList templateList = new ArrayList();
        CCMConnector con = null;
        ResultSet rs = null;
        StringReader xmlRdr = null;

        try{
            con = new CCMConnector();
            String sql = "SELECT content from AppServerInfo WHERE fkappserver = '"+escapeSql(fkAppServer)+"'";
            rs = con.executeQuery(sql);

            if(rs.next()){
                // this is the node that contains all the subscriber templates
                String xml = rs.getString("content");

                // Now parse the XML
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                DocumentBuilder builder = factory.newDocumentBuilder();

                // Create a reader object using this string
                xmlRdr = new StringReader(xml);

                // Create InputSource using the StringReader
                InputSource xmlSrc = new InputSource(xmlRdr);

                Document document = builder.parse(xmlSrc);
                // The count and the list come from the same tag query, so they hold the same
                // number of elements.
                long memberCount = document.getElementsByTagName(tagName).getLength();

                NodeList nodeList = document.getElementsByTagName(tagName);

                // Add 'Not Selected' item
                SubscriberTemplateBean  firstEntry = new SubscriberTemplateBean();
                firstEntry.setDisplayname(messages.getMessage(locale, "dropdown.notSelected"));
                firstEntry.setObjectid("");
                templateList.add(firstEntry);

                // add each item to the arraylist containing all the templates of the end user
                for(int i = 0; i < memberCount; i++) {

                    // get the number of children of this node
                    int m = nodeList.item(i).getChildNodes().getLength();

                    // For the current node (<subscribertemplate>), I can
                    // get the alias and object id tags
                    Node currentNode = nodeList.item(i);

                    SubscriberTemplateBean stb = new SubscriberTemplateBean();
                    // For every node, traverse and get alias and objectid tags of these templates
                    for(int j = 0; j < m; j++) {
                        if("alias".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                            stb.setDisplayname(getText(currentNode.getChildNodes().item(j)));
                        }
                        else if("objectId".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                            stb.setObjectid(getText(currentNode.getChildNodes().item(j)));
                        }
                    }
                    templateList.add(stb);

                }
            }
        }catch(Exception e){
            LOG.error(e.getMessage());
            throw e;
        }finally{
            if (con != null)
                con.close();
            if (xmlRdr != null)
                xmlRdr.close();
        }
      return templateList;
    }
}

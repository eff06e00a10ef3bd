/*
 * Backs the admin page for a UC service record: it loads the record for display, writes it with
 * its XML settings, and repopulates the page after a failed write or delete. select fills the form
 * either from request parameters or, when a key is given, from the ucservice row, its product's
 * service and its stored XML. It then adds port, protocol and advanced-settings data to the form
 * and to request attributes. insert and update both go through doUpdate, which builds the settings
 * XML first and then writes ucservice and ucservicexml in one transaction. For service enum 43
 * that XML comes from dropdown and textbox parameters via xmlFromMap; for other services it comes
 * from the product-specific display beans.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.UcServiceForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeUCProduct;
import com.cisco.ccm.dbl.TypeTables.TypeUCService;

import java.net.URLEncoder;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handler for the UC service form; doUpdate and delete read the form from the inherited m_form
 * rather than from the form argument they receive.
 */
public class UcServiceFormHandler extends BaseFormHandler 
{


    private static final Log LOG = LogFactory.getLog (UcServiceFormHandler.class);
    /**
     * Table name spliced into the default-port queries in setProduct.
     */
    public static final String TYPEUCPRODUCTCONNECTPROTOCOLMAP = "typeucproductconnectprotocolmap";
    public static final String TYPECONNECTPROTOCOL = "typeconnectprotocol";
    /**
     * Request attribute that holds the product-specific list for the page; buildXMLString reads
     * the submitted beans back under the same prefix.
     */
    public static final String PRODUCT_SPECIFIC = "productSpecific";
    /**
     * Display instance id given to XMLInstanceParser and stored on the form as its instance name.
     */
    public static final String DISPLAY_INSTANCE = "xmldi://cisco.com/product/UcServiceAdvanceSetting";
	/**
	 * Separates the fields of a row string such as "group|tag|value", and also separates the
	 * top-level blocks in the multipart XML output.
	 */
	public static final String delimiter = "|";
	/**
	 * Joins a multipart row to its encoded textbox value, e.g. "g|s|t|f|icon_1" plus "$#" plus
	 * "abc".
	 */
	public static final String secondDelimiter = "$#";

    /**
     * The form given here becomes m_form in the base class; doUpdate and delete later read it from
     * there.
     */
    public UcServiceFormHandler (UcServiceForm _form) 
    {
        super(_form);
    }

    /**
     * Escapes single quotes for use inside a quoted SQL string literal
     */
    private static String escapeSqlString(String value)
    {
        // String.valueOf turns null into the text "null", so a null field is stored as that word
        // rather than as SQL null; "O'Brien" becomes "O''Brien".
        return String.valueOf(value).replace("'","''");
    }

    /**
     * Formats a numeric value for use inside SQL; null stays SQL null
     */
    private static String sqlNumber(String value)
    {
        // Null maps to the SQL keyword null; any other value must parse as a long after trimming,
        // so " 42 " gives "42" while "" or "abc" throws NumberFormatException to the caller.
        if (value == null)
        {
            return "null";
        }
        return String.valueOf(Long.parseLong(value.trim()));
    }

    /**
     * Called when a form is loading
     */
    @Override
    public boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam) throws Exception
    {
        // The "key" parameter marks an edit of an existing row; without it this is a first load,
        // and the form is taken from raw request values, including the "pkid" parameter.
        UcServiceForm ucForm = (UcServiceForm) _baseForm;
        String pkid = _request.getParameter("key");
        String tkucservice = _request.getParameter("tkucservice");
        String tkucproduct = _request.getParameter("tkucproduct");
        String name = _request.getParameter("name");
        String hostnameorip = _request.getParameter("hostnameorip");
        String description = _request.getParameter("description");
        String protocol = _request.getParameter("tkprotocol");
        String port = _request.getParameter("port");
        String formPkid = _request.getParameter("pkid");
        XMLInstanceParser psc = new XMLInstanceParser(_request);
        // Stays empty unless the edit branch finds a ucservicexml row for this service.
        String xmlString = "";

        CCMConnector con  = null;
        // Holds the raw settings file path from typeucproduct; the form receives it with a
        // "filexml:" prefix.
        String fileLoc = "";



        // On a first load the port is parsed only when it is non-empty; non-numeric text makes
        // Integer.parseInt throw.
        if(pkid == null)
        {// Initial loading
            ucForm.setPkid(formPkid);
            ucForm.setTkucservice(tkucservice);
            ucForm.setTkucproduct(tkucproduct);
            ucForm.setDescription(description);
            ucForm.setName(name);
            if(hostnameorip!=null)
            {
                ucForm.setHostnameorip(hostnameorip);
            }
            if(port!=null && port.length()>0)
            {
                ucForm.setPort(Integer.parseInt(port));
            }
        }

        if(pkid != null )
        { // Edit
            try
            {
                ucForm.setPkid(pkid);
                con = new CCMConnector();

                // Select * FROM ucservice
                String sql = "Select * FROM ucservice WHERE pkid = '" + escapeSqlString(pkid) + "'";
                // If no row matches, the form keeps its previous values except pkid.
                ResultSet rs = con.executeQuery (sql);

                if (rs.next())
                {
                    ucForm.setName(rs.getString("name"));
                    ucForm.setDescription(rs.getString("description"));
                    ucForm.setHostnameorip(rs.getString("hostnameorip"));
                    ucForm.setPort(rs.getLong("port"));
                    ucForm.setTkucproduct(rs.getString("tkucproduct"));
                    String pt=rs.getString("tkconnectprotocol");

                    // A non-empty protocol from the request overrides the stored one, so a stored
                    // "1" with a request of "2" gives "2", and a request of "" gives "1".
                    if(protocol != null){
                        if(protocol.length() > 0 && !protocol.equals(pt)){
                            ucForm.setTkprotocol(protocol);
                        }else{
                            ucForm.setTkprotocol(pt);
                        }
                    }else{
                        ucForm.setTkprotocol(pt);
                    }

                }
                rs.close();

                // Select service from typeucproduct
                sql = "SELECT tkucservice FROM TYPEUCPRODUCT WHERE enum = " + sqlNumber(ucForm.getTkucproduct());
                rs = con.executeQuery(sql);
                String service = "";
                if (rs.next()){
                    service = rs.getString("tkucservice");
                }
                // An empty service skips setProduct below.
                ucForm.setTkucservice(service);
                rs.close();

                // Select xml from ucservicexml
                sql = "SELECT pkid, xml FROM ucservicexml WHERE fkucservice = '" + escapeSqlString(ucForm.getPkid()) + "';";
                rs = con.executeQuery(sql);
                if (rs.next()){
                    xmlString = rs.getString("xml");
                }
                rs.close();
            }
            catch (Exception e)
            {
                // The error is logged and rethrown; the finally block still closes the connection.
                LOG.error("Exception setting ucservice.");
                throw e;
            }
            finally
            {
                if (con != null)
                {
                    con.close();
                }
            }

        }

        ucForm.setInstanceName(DISPLAY_INSTANCE);
        // populate the product and service
        if(ucForm.getTkucservice()!=null && ucForm.getTkucservice().length() > 0)
        {
            setProduct(ucForm);
        }

        /*Query to typeucproductconnectprotocolmap table is executed to get number of protocols associated with product
        If there is only one entry for that product in typeucproductconnectprotocolmap table,
        then name, of the protocol assoicated with that tkucproduct is set to ucForm.setProtocol.
        If there are zero entries for that tkuproduct then protocol is null.
        And if there are more than one entries for the same, then we set ucForm.setShowprotocol(String.valueOf(count));
        */

        // Get value in "advancedproductsettingsfile" column in typeucproduct table with key enum = ucForm.getTkucproduct()
        if(ucForm.getTkucproduct()!=null)
        {
            // Runs whenever a product is known, whether it came from the request, the database row
            // or the setProduct default.
            con = new CCMConnector();
            try
            {
                // select from advancedproductsettings file
                String sql = "SELECT advancedproductsettingsfile,showport,showhostnameorip FROM typeucproduct WHERE enum = " + sqlNumber(ucForm.getTkucproduct()) + ";";
                ResultSet rs = con.executeQuery(sql);
                String showport = "";
                String showhostnameorip = "";
                // showport and showhostnameorip stay empty strings when the product has no
                // typeucproduct row.
                if (rs.next())
                {
                    fileLoc = rs.getString("advancedproductsettingsfile");
                    showport = rs.getString("showport");
                    showhostnameorip = rs.getString("showhostnameorip");
                }
                rs.close();
                ucForm.setShowport(showport);
                ucForm.setShowhostnameorip(showhostnameorip);

                //Prefix the file location with "filexml:" when it is set
                if(fileLoc!=null && !fileLoc.isEmpty())
                {
                // The prefix tags the path; populateFields removes it again by taking the text
                // after "filexml" plus 8 characters, so "filexml:a.xml" returns to "a.xml".
                ucForm.setFileloc("filexml:"+fileLoc);
                }
                else{
                     ucForm.setFileloc(fileLoc);
                }
                // count holds the number of protocols mapped to the product; tkcp keeps only the
                // last one read.
                int count = 0;
                String tkcp = "";

                sql = "SELECT tkconnectprotocol FROM typeucproductconnectprotocolmap WHERE tkucproduct = " + sqlNumber(ucForm.getTkucproduct()) + ";";
                rs = con.executeQuery(sql);
                while(rs.next()) {
                    count++;
                    tkcp = rs.getString("tkconnectprotocol");
                }
                rs.close();

                // With exactly one protocol, its name is shown directly. With none, showprotocol
                // is null. With several, showprotocol holds the count, e.g. 3 gives "3".
                if (count == 1 ){
                    if(tkcp != null){
                        sql = "SELECT name FROM typeconnectprotocol WHERE enum = " + tkcp + ";";
                        rs = con.executeQuery (sql);
                        String protocolName = "";

                        if(rs.next()) {
                            protocolName = rs.getString("name");
                        }
                        rs.close();
                        ucForm.setProtocol(protocolName);
                    }
                }
                else if(count == 0 )
                {
                    //set show protocol as null
                    ucForm.setShowprotocol(null);
                }else{
                    ucForm.setShowprotocol(String.valueOf(count));
                }

            }
            catch (Exception e)
            {
                LOG.error("Exception setting file.");
                throw e;
            }
            finally
            {
                if (con != null)
                {
                    con.close();
                }
            }
        }
        // Without a settings file al stays null, so the count is 0 and the request attribute is
        // set to null.
        ArrayList al = null;
        if(fileLoc!=null && fileLoc.length()>0)
        {
            // Get product-specific section from the XML
            al = psc.getXMLListFromFile(DISPLAY_INSTANCE, xmlString, fileLoc);
        }
        if(al != null)
        {
            ucForm.setProductSpecificCount(al.size());
        }
        else
        {
            ucForm.setProductSpecificCount(0);
        }
        _request.setAttribute(PRODUCT_SPECIFIC,al);

        // Localized service and product names are set here; any failure there is only logged.
        setProductTypeAndServiceType(_request,ucForm);
        /*
        * code for service Jabber (enum 43)
        */
        if(String.valueOf(43L).equals(ucForm.getTkucservice()) && null!=fileLoc && fileLoc.length()>0) {
            // For service enum 43 with a settings file, the page gets both the file converted to
            // JSON and the stored XML converted to JSON.
            String jsonString = psc.getJsonFromXML(fileLoc);
            _request.setAttribute("jabberSpecific", jsonString);

            String jsonDBString=null;
            //if xml from DB is not null or empty then parse
            if(null!=xmlString && !xmlString.isEmpty()){
                //remove unnecessarty elements from db xml
                xmlString = xmlString.replaceAll("#text","").replaceAll("content","");
                // Every "#text" and "content" substring has already been removed from the stored
                // XML; it is then wrapped in one <config> root so it parses as a single document,
                // e.g. "<a>1</a>" becomes "<config><a>1</a></config>".
                String XMLData="<config>";
                XMLData=XMLData+xmlString+"</config>";
                jsonDBString = psc.getJsonFromDBXML(XMLData);

            }
            // Null when no XML was stored for this service.
            _request.setAttribute("jabberSpecificJson", jsonDBString);
        }
        return true;
    }

    /** 
     * Populate product and service fields
     * @param form
     * @throws Exception
     */
    private void setProduct(UcServiceForm form) throws Exception
    {
        // setProduct opens its own connection and closes it in the finally block, separate from
        // the caller's connection.
        CCMConnector con = null;
        try
        {
            con = new CCMConnector();
            // Select service (from typeUCService)
            String sql = "SELECT * FROM TypeUCService WHERE enum=" + sqlNumber(form.getTkucservice());
            LOG.debug(sql);
            // The service's name goes to tkservice only when the enum exists.
            ResultSet rs = con.executeQuery( sql);
            if(rs.next())
            {
                String srv = rs.getString("name");
                form.setTkservice(srv);
            }
            rs.close();

            // Select product (from typeUCProduct)
            sql = "SELECT * FROM TypeUCProduct WHERE tkUCService=" + sqlNumber(form.getTkucservice());
            LOG.debug(sql);
            // At most two product rows are read: the first gives the default, and the second only
            // tells whether more than one exists.
            rs = con.executeQuery(sql);
            if (rs.next())
            {
                String product = rs.getString("name");
                int def = rs.getInt("enum");

                // With a single product its name is stored in tkproduct; with two or more,
                // tkproduct is left unchanged.
                if(!rs.next())	// only 1 product for this service, so don't show product dropdown
                {
                    form.setTkproduct(String.valueOf(product));
                }
                // With no product chosen, the first row returned becomes the selection; its
                // position depends on the order the query returns.
                if(form.getTkucproduct() == null)
                {	// no product selected for this service, so select first product (for now)
                    form.setTkucproduct(String.valueOf(def));
                }
                // The default is the first returned product even when a different product is
                // selected.
                form.setTkdefaultproduct(def);
            }
            rs.close();

            // Fetch default port from table "typeucproductconnectprotocolmap" for 'no protocol' or 'protocol'
            if(form.getPort() == 0)
            {
                // A port of 0 counts as unset. With no protocol, the mapping row flagged isdefault
                // 't' supplies the port; otherwise the row for the chosen protocol does. Without a
                // matching row the port stays 0.
                if(form.getTkprotocol() == null)
                    sql = "SELECT defaultport FROM " + TYPEUCPRODUCTCONNECTPROTOCOLMAP + " WHERE tkucproduct = " + sqlNumber(form.getTkucproduct()) +" AND isdefault = 't'" + ";";
                else
                    sql = "SELECT defaultport FROM " + TYPEUCPRODUCTCONNECTPROTOCOLMAP + " WHERE tkucproduct = " + sqlNumber(form.getTkucproduct()) +" AND tkconnectprotocol = " + sqlNumber(form.getTkprotocol()) + ";";

                rs = con.executeQuery(sql);
                int port = 0;
                if(rs.next()){
                    port = rs.getInt("defaultport");
                }
                rs.close();
                if(form.getPort() != port)
                {
                    form.setPort(port);
                }
            }
        }
        catch (SQLException e)
        {
            // Only SQLException is logged here; other exceptions, such as NumberFormatException
            // from sqlNumber, pass through unlogged, though the connection is still closed.
            LOG.error("Exception setting product.");
            throw e;
        }
        finally
        {
            if(con != null)
            {
                con.close();
            }
        }
    }

    /**
     * A fresh GUID pkid is set before doUpdate, so the ucservice row and the ucservicexml foreign
     * key share that value.
     */
    @Override
    public void insert(HttpServletRequest request, BaseItemForm baseForm) throws Exception
    {
        LOG.debug("Insert UCService");
        UcServiceForm form = (UcServiceForm) baseForm;
        form.setPkid(new  RandomGUID (false).toString ());
        doUpdate(true, request);
    }


    /**
     * Updates use the pkid already on the form to find both the ucservice row and its ucservicexml
     * row.
     */
    @Override
    public void update(HttpServletRequest request, BaseItemForm baseForm) throws Exception
    {
        LOG.debug ("Update UCService");
        doUpdate(false,request);
    }

    /**
     * Do update/insert.
     * @param isNew
     * @throws Exception
     */
    private void doUpdate(boolean isNew, HttpServletRequest request) throws Exception
    {
        // Works on m_form, not on the form passed to insert or update.
        UcServiceForm ucForm = (UcServiceForm) m_form;

        String sql = null;
        // Created before the try so that the catch can roll back and the finally can close the
        // same connection.
        CCMConnector con = new CCMConnector();

        String service = request.getParameter("tkucservice");
        String product = request.getParameter("tkucproduct");

        String xml="";

        try
        {
            // Generate XML
            xml=getXMLConstructed(ucForm,request);

            // The XML is built before the transaction starts; the same string is handed to
            // populateFields if anything later fails.
            con.beginTransaction();

            // The service and product submitted in the request replace whatever the form held.
            ucForm.setTkucservice(service);
            ucForm.setTkucproduct(product);

            //get the default one
            sql = "SELECT enum FROM TYPEUCPRODUCT WHERE tkucservice = " + sqlNumber(ucForm.getTkucservice()) + ";";
            // If the service has exactly one product, that product is used whatever was submitted;
            // with two or more, the submitted product stays.
            ResultSet rs = con.executeQuery(sql);
            if (rs.next()) {
                int def = rs.getInt("enum");
                if (!rs.next())	// only 1 product for this service, so use it
                {
                    ucForm.setTkucproduct(String.valueOf(def));
                }
            }
            rs.close();

            String port = "";
            // A port of 0 is written as SQL null; any other value is written as its digits, e.g.
            // 8443 gives "8443".
            if(ucForm.getPort()==0){
            port=null;
            }else{
            port=String.valueOf(ucForm.getPort());
            }

            String tkcp = "";
            // If the product maps to exactly one protocol, that protocol replaces the form's
            // value; otherwise the form's tkprotocol is kept.
            sql = "SELECT tkconnectprotocol FROM typeucproductconnectprotocolmap WHERE tkucproduct = " + sqlNumber(ucForm.getTkucproduct()) + ";";

            rs = con.executeQuery(sql);
            int count = 0;
            while (rs.next())
            {
                count++;
                tkcp = rs.getString("tkconnectprotocol");
            }
            rs.close();

            if (count == 1) {
                if(tkcp != null){
                    ucForm.setTkprotocol(tkcp);
                }
            }


			
            // Three statement shapes exist: with a protocol; product enum 42, without hostname,
            // port or protocol; and otherwise hostname and port with a null protocol. getName must
            // be non-null because replace is called on it directly.
            if(isNew)
            {

                if(ucForm.getTkprotocol() != null)
                {
                    sql = "INSERT into ucservice (pkid, name, description, hostnameorip, port, fkappserver, tkucproduct, tkconnectprotocol) "
                            + "VALUES( '" + escapeSqlString(ucForm.getPkid()) + "', '" + ucForm.getName().replace("'","''") + "', '" + escapeSqlString(ucForm.getDescription()) + "', '"
                            + escapeSqlString(ucForm.getHostnameorip()) + "', "+ port  + ", null, " + sqlNumber(ucForm.getTkucproduct()) + ", " + sqlNumber(ucForm.getTkprotocol()) + ");";
                }
                else if(String.valueOf(42L).equals(ucForm.getTkucproduct()))
                {//product 42 is stored without hostname and port
                    sql = "INSERT into ucservice "
                            + " (pkid, name, description, fkappserver, tkucproduct, tkconnectprotocol) "
                            + "VALUES( '" + escapeSqlString(ucForm.getPkid()) + "', '" + ucForm.getName().replace("'","''") + "', '"+ escapeSqlString(ucForm.getDescription()) + "', null, "
                            +  sqlNumber(ucForm.getTkucproduct()) + ", null);";
                }
                else
                {
                    sql = "INSERT into ucservice "
                            + " (pkid, name, description, hostnameorip, port, fkappserver, tkucproduct, tkconnectprotocol) "
                            + "VALUES( '" + escapeSqlString(ucForm.getPkid()) + "', '" + ucForm.getName().replace("'","''") + "', '" + escapeSqlString(ucForm.getDescription()) + "', '"
                            + escapeSqlString(ucForm.getHostnameorip()) + "', "+ port + ", null, " + sqlNumber(ucForm.getTkucproduct()) + ", null);";
                }
                //Insert uc service data into ucservice table
                con.execute(sql);
                //Insert xml into ucservicexml table
                sql = "INSERT into ucservicexml (pkid, fkucservice, xml) VALUES "
                        + "('" + new  RandomGUID (false).toString () + "', '" + escapeSqlString(ucForm.getPkid()) + "', '" + escapeSqlString(xml) +  "');";
                // The XML row gets its own GUID and points at the service pkid; both inserts
                // commit or roll back together.
                con.execute(sql);
            }
            else
            {
                // Update mirrors the three insert shapes and keys on the form's pkid.
                if(ucForm.getTkprotocol() != null)
                {
                    sql = "UPDATE ucservice "
                            + "SET name = '" + ucForm.getName().replace("'","''") + "', description = '" + escapeSqlString(ucForm.getDescription()) + "', tkucproduct = "
                            + sqlNumber(ucForm.getTkucproduct()) + ", hostnameorip = '" + escapeSqlString(ucForm.getHostnameorip()) + "', tkconnectprotocol = '" + escapeSqlString(ucForm.getTkprotocol())
                            + "', port = " + port + " WHERE pkid = '" + escapeSqlString(ucForm.getPkid()) + "'";
                }
                else if(String.valueOf(42L).equals(ucForm.getTkucproduct()))
                {//product 42 is stored without hostname and port
                    sql = "UPDATE ucservice "
                            + "SET name = '" + ucForm.getName().replace("'","''") + "', description = '" + escapeSqlString(ucForm.getDescription()) + "', tkucproduct = "
                            + sqlNumber(ucForm.getTkucproduct()) + ", tkconnectprotocol = null"
                            + " WHERE pkid = '" + escapeSqlString(ucForm.getPkid()) + "'";
                }
                else
                {
                    sql = "UPDATE ucservice "
                            + "SET name = '" + ucForm.getName().replace("'","''") + "', description = '" + escapeSqlString(ucForm.getDescription()) + "', tkucproduct = "
                            + sqlNumber(ucForm.getTkucproduct()) + ", hostnameorip = '" + escapeSqlString(ucForm.getHostnameorip()) + "', port = " + port + ", tkconnectprotocol = null"
                            + " WHERE pkid = '" + escapeSqlString(ucForm.getPkid()) + "'";
                }
                con.executeUpdate(sql);

                // Changes only an existing ucservicexml row for this service; none is created
                // here.
                sql = "UPDATE ucservicexml SET xml = '"+ escapeSqlString(xml) + "' WHERE fkucservice = '" + escapeSqlString(ucForm.getPkid()) + "';";
                con.executeUpdate(sql);
            }

            // Commit happens only after both statements succeed; any exception skips it and
            // reaches the rollback below.
            con.commitTransaction();
        }
        catch (Exception e)
        {
            // The handler rolls back, refills the page, then rethrows the original error. A
            // SQLException from rollback or populateFields is only logged; any other exception
            // from populateFields is thrown in place of the original.
            LOG.error("Exception updating.",e);

            try
            {
                con.rollbackTransaction();
                populateFields(ucForm,request,xml);
            }
            catch (SQLException sqle)
            {
                LOG.error("Error rolling back transaction", sqle);
            }
            catch (Exception ae)
            {
                LOG.error("Exception while calling populateFields ", ae);
                throw ae;
            }

            throw e;
        }
        finally
        {
            // Closing is unconditional here, since the connection was created outside the try.
            if (con != null)
            {
                con.close();
            }
        }
    }

    /*
    * This method constructs the XML for DB
    * If the service selected is Jabber (enum 43) then the xml is constructed from the request parameters
    * else the xml is created from the product specific data received.
    * */
    public String getXMLConstructed(UcServiceForm ucform,HttpServletRequest request) throws Exception
    {
        // This empty map is passed along, but xmlFromMap replaces it with the full request
        // parameter map.
        Map params=new HashMap<String,String>();
        String service = request.getParameter("tkucservice");
        String xml="";

        try{
            // The service parameter from the request, not the form's field, picks the XML builder.
            if(String.valueOf(43L).equals(service)){
                xml=xmlFromMap(params,request);
            }
            else{
                // The bean count comes from productSpecificCount, which select stored on the form.
                xml = buildXMLString(request,ucform.getProductSpecificCount());
            }
        }catch(Exception e){
            LOG.error("Exception while constructing the XML",e);
            throw e;
        }

        return xml;
    }

    /**
     * Rebuilds the request attributes and form fields after a failed write or delete, using XML
     * built from the submitted request.
     */
    public void populateFields(UcServiceForm ucform,HttpServletRequest request,String xml) throws Exception
    {
        try
        {

            // populate the product and service
            if(ucform.getTkucservice()!=null && ucform.getTkucservice().length() > 0)
            {
                // setProduct and the localized names run only when a service is set, so they can
                // fill product and port defaults.
                setProduct(ucform);

                // populate the product and service
                setProductTypeAndServiceType(request,ucform);
            }

            XMLInstanceParser psc = new XMLInstanceParser(request);

            // populate the advanced product settings file
            String fileLoc = ucform.getFileloc();
            // Removes the "filexml:" prefix added by select, e.g. "filexml:/a/b.xml" gives
            // "/a/b.xml".
            if(fileLoc!=null && fileLoc.indexOf("filexml:")>-1)
            {
                fileLoc = fileLoc.substring(fileLoc.indexOf("filexml")+8);
            }

            if(String.valueOf(43L).equals(ucform.getTkucservice()) && fileLoc!=null && fileLoc.length()>0)
            {
                String jsonString = psc.getJsonFromXML(fileLoc);
                request.setAttribute("jabberSpecific",jsonString);

                // Unlike select, the XML here is built from the submitted request, so the page
                // shows what the user entered rather than what is stored.
                String jsonDBString=null;
                //if xml from DB is not null or empty then parse
                if(null!=xml && !xml.isEmpty()){
                    //remove unnecessarty elements from db xml
                    xml = xml.replaceAll("#text","").replaceAll("content","");
                    String XMLData="<config>";
                    XMLData=XMLData+xml+"</config>";
                    jsonDBString = psc.getJsonFromDBXML(XMLData);

                }
                request.setAttribute("jabberSpecificJson",jsonDBString);
            }

            // Services other than enum 43 get their product-specific list rebuilt from the given
            // XML and the settings file.
            if(!String.valueOf(43L).equals(ucform.getTkucservice()) && fileLoc!=null && fileLoc.length()>0)
            {
                request.setAttribute(PRODUCT_SPECIFIC,psc.getXMLListFromFile(DISPLAY_INSTANCE,xml,fileLoc));
            }

        }catch(Exception e){
            LOG.error("Exception while populating the Fields ",e);
            throw e;
        }

    }

    /*
    * This method generates XML  string from request data
    * */
    public String xmlFromMap(Map params, HttpServletRequest request) throws Exception
    {
          // The incoming params argument is discarded and replaced by the full parameter map of
          // the request.
          String xml="";
          params=parameterMap(request);

          // Rows are collected as strings: rowNo holds suffixes of firstDropDown keys, rowNo1
          // those of customDropdown keys, and multirow those of multipartHidden keys.
          ArrayList<String> defaultrow = new ArrayList<String>();
          ArrayList<String> customrow  = new ArrayList<String>();
          ArrayList<String> rowNo      = new ArrayList<String>();
          ArrayList<String> rowNo1     = new ArrayList<String>();
	      Set<String> keys     = params.keySet();
          String multipartxml="";
          ArrayList<String> multirow=new ArrayList<String>();
          ArrayList<String> multiHidden =new ArrayList<String>();

         // A suffix is the piece after the first underscore, so "firstDropDown_3" gives "3"; a key
         // with no underscore makes the index 1 lookup throw.
         for (String k : keys) {
            if(k.startsWith("firstDropDown")){
                String [] temp = k.toString().split("_");
                rowNo.add(temp[1]);
            }else if(k.startsWith("customDropdown")){
                String [] temp = k.toString().split("_");
                rowNo1.add(temp[1]);
            }else if(k.startsWith("multipartHidden_")){
                multirow.add(k.toString().split("_")[1]);
            }
           }

         //defaultattr
         // adding the elements to the default row array
       for(int i=0;i<rowNo.size();i++){
             // Each default row becomes "first|second|value", with the value URL-encoded and
             // spaces written as %20, e.g. "a b&c" gives "a%20b%26c".
             String encodedValue=URLEncoder.encode(params.get("paramValue_"+rowNo.get(i)).toString(),"UTF-8");
             encodedValue=encodedValue.replace("+","%20");
             defaultrow.add(params.get("firstDropDown_"+rowNo.get(i))+delimiter+params.get("secondDropDown_"+rowNo.get(i))+delimiter+encodedValue);
       }

       //customAttr
       for(int i=0;i<rowNo1.size();i++){
             // Custom rows have the same shape, using customDropdown as the group and customParam
             // as the tag.
             String encodedValue=URLEncoder.encode(params.get("customParamValue_"+rowNo1.get(i)).toString(),"UTF-8");
             encodedValue=encodedValue.replace("+","%20");
             customrow.add(params.get("customDropdown_"+rowNo1.get(i))+delimiter+params.get("customParam_"+rowNo1.get(i))+delimiter+encodedValue);
       }
       // Custom rows are appended to the default rows; buildFormToXMLString then removes
       // duplicates and sorts them together.
       defaultrow.addAll(customrow);
       //adding the custom rows to the default rows.
       //iterate defaultrow to build the xml
         StringBuilder defaultxml=buildFormToXMLString(defaultrow);
       //multipart
         Collections.sort(multirow);
          //getting the hidden field values based on key
         for(int i=0;i<multirow.size();i++){
            // multirow was sorted as text, so suffix "10" comes before "2"; the hidden values are
            // collected in that order.
            multiHidden.add(params.get("multipartHidden_"+multirow.get(i)).toString());
          }

         //code for multipart

         if(!multiHidden.isEmpty()){
             // Multipart XML is built and merged only when at least one multipartHidden parameter
             // was submitted.
             ArrayList<String>multipartRowOrdered = new ArrayList<String>();
             multipartRowOrdered=buildMultipartToArray(multiHidden,params);
             //building xml string for multipart
             multipartxml=buildMultipartToXMLString(multipartRowOrdered);
             //passing default xml and multipart xml to method to combine default xml and multipart xml
             xml=finalXmlBuilder(defaultxml,multipartxml);
         }else{
             // Without multipart rows the result is only the default-attribute XML, which is ""
             // when no row survives filtering.
             xml=defaultxml.toString();
         }
         return xml;
    }


    /*
    * This method  takes all the request parameters and puts them in a map
    *
    * */
    public Map parameterMap(HttpServletRequest request) throws Exception{

        // Each parameter keeps only its first value, as returned by getParameter.
        Enumeration f=request.getParameterNames();
        Map params=new HashMap();
        while(f.hasMoreElements()){
           String p = (String)f.nextElement();
           // An empty dropdown or parameter-name field is stored as the text "null", which
           // buildFormToXMLString uses to drop the row; other empty values stay "".
           if(request.getParameter(p).isEmpty() && (p.startsWith("firstDropDown") || p.startsWith("customDropdown") || p.startsWith("secondDropDown") || p.startsWith("customParam_"))){

             params.put(p,"null");

           }else{
             params.put(p,request.getParameter(p));
           }
        }
        return params;
    }


    /*
    *
    *This method generates a string builder contains default xml string
    */
    public StringBuilder buildFormToXMLString(ArrayList defaultrow) throws Exception{


        // Rows whose group or tag is the text "null" are dropped, e.g. "null|key|v"; removeAll
        // then removes every copy of each such row.
        ArrayList<String>removeElements=new ArrayList<String>();
        for(int i=0;i<defaultrow.size();i++){
            String[]currentArray=defaultrow.get(i).toString().split(Pattern.quote(delimiter));
            if("null|null|null".equals(defaultrow.get(i)) || currentArray[0].equals("null") || currentArray[1].equals("null")){
                removeElements.add(defaultrow.get(i).toString());
            }
        }

        StringBuilder sb=new StringBuilder();

        defaultrow.removeAll(removeElements);

        // When nothing remains, an empty builder is returned, and xmlFromMap may merge multipart
        // XML into it.
        if(defaultrow.isEmpty()){
        return sb.append("");
        }

        // One row is kept per group-plus-tag key: a later duplicate replaces the row text but
        // keeps the first position, so "a|b|1" followed by "a|b|2" leaves "a|b|2".
        LinkedHashMap<String,String> hmap =new LinkedHashMap<String, String>();
        for(int i=0;i<defaultrow.size();i++){
            String []temp=defaultrow.get(i).toString().split(Pattern.quote(delimiter));
            hmap.put(temp[0]+temp[1],defaultrow.get(i).toString());
        }

        ArrayList<String> finalRows=new ArrayList<String>();
        Set<String> keys = hmap.keySet();
        for (String k : keys) {
            finalRows.add(hmap.get(k));
        }

        // Sorting the whole row strings makes rows of the same group adjacent, with groups and
        // tags in text order.
        Collections.sort(finalRows);

        Boolean headerFlag=false;
        String currentHeadTag="";
        String valuePart=null;

        for(int i=0;i<finalRows.size();i++){

            String[]currentArray=finalRows.get(i).toString().split(Pattern.quote(delimiter));

            boolean nullValue=false;

            // A row ending with the delimiter has an empty value; split drops the trailing empty
            // piece, so index 2 is not read, and "g|t|" gives <t></t>.
            nullValue=finalRows.get(i).toString().endsWith(delimiter);
            if(nullValue)
            {//if current value is empty then set value part as empty
                valuePart="";
            }
            else
            {
                valuePart=currentArray[2];
            }


            // The first row opens the first group element; each change of group closes the
            // previous one and opens the next.
            if(!headerFlag){
                currentHeadTag=currentArray[0];
                sb.append("<"+currentHeadTag+">");
                headerFlag=true;
            }
            String newHeadTag=currentArray[0];

            // E.g. rows "a|x|1", "a|y|2" and "b|z|3" give
            // "<a><x>1</x><y>2</y></a><b><z>3</z></b>".
            if(newHeadTag.equals(currentHeadTag)){
                sb.append("<"+currentArray[1]+">"+valuePart+"</"+currentArray[1]+">");
            }else{

                sb.append("</"+currentHeadTag+">");
                currentHeadTag=currentArray[0];
                sb.append("<"+currentHeadTag+">");
                sb.append("<"+currentArray[1]+">"+valuePart+"</"+currentArray[1]+">");
            }
        }
        // Closes the last open group; the list is non-empty here, so a group is open.
        sb.append("</"+currentHeadTag+">");
        return sb;
    }


    /*
    * This method builds a sorted array of first, second, third, parent element of multipart widget string, encoded array value
    * */
    public ArrayList buildMultipartToArray(ArrayList multiHidden,Map params) throws Exception{

        // Each hidden value has at least five pipe-separated fields, and the fifth names the
        // textbox whose "textbox_" parameter supplies the value; an empty value is stored as
        // "null" after "$#".
        ArrayList<String> multipartRow=new ArrayList<String>();
        for(int i=0;i<multiHidden.size();i++){
            String textbox=multiHidden.get(i).toString().split(Pattern.quote(delimiter))[4];
            //In case a textbox has no value then putting "null" into the array else applying the encoding rule
            if(params.get("textbox_"+textbox).toString().isEmpty()){
                multipartRow.add(multiHidden.get(i)+secondDelimiter+"null");
            }else{
                String encodedValue=URLEncoder.encode(params.get("textbox_"+textbox).toString(),"UTF-8");
                encodedValue=encodedValue.replace("+","%20");
                multipartRow.add(multiHidden.get(i)+secondDelimiter+encodedValue);
            }

        }


         //adding unique first dropdown values to set
        ArrayList<String> firstDropdownElements=new ArrayList<String>();
        // Group names are gathered in a HashSet, so the order of groups follows the set's
        // iteration rather than the submitted order; rows within a group keep their sorted order.
        Set<String> uniqueFirstdropdown=new HashSet<String>();
        ArrayList<String> multipartRowOrdered = new ArrayList<String>();
        for(int i=0;i<multipartRow.size();i++){
            String firstDropdownTemp=multipartRow.get(i).split(Pattern.quote(delimiter))[0];
            uniqueFirstdropdown.add(firstDropdownTemp);
        }
        //copying the values from the set to ArrayList
        firstDropdownElements.addAll(uniqueFirstdropdown);
        for(int i=0;i<firstDropdownElements.size();i++){
            for(int j=0;j<multipartRow.size();j++){
                if(multipartRow.get(j).startsWith(firstDropdownElements.get(i))){
                    multipartRowOrdered.add(multipartRow.get(j));
                }
            }
        }



        /*escape XML special characters in encoded values
        * each element of a multipart array is split with delimiter "|" and checked whether its starts with "url"
        * or "icon"
        */
        for(int i=0;i<multipartRowOrdered.size();i++){
          // Only rows whose fifth field starts with "icon" or "url" are changed. Each encoded
          // special character becomes an encoded entity, e.g. "%22" becomes "%26quot%3B", which
          // decodes to &quot;. "%26" is handled first, so the "%26" added by later steps is not
          // escaped again. The replacements apply to the whole row string, and the checks use the
          // value as it was before any change.
          String[]temp=multipartRowOrdered.get(i).split(Pattern.quote(delimiter));
          if(temp[4].startsWith("icon") || temp[4].startsWith("url")){
           String[]temp2=temp[4].split(Pattern.quote(secondDelimiter));
               if(temp2[1].contains("%26")){
                   String amp=temp2[1].replace(temp2[1],"%26amp%3B");
                   String entry=multipartRowOrdered.get(i).replace("%26",amp);
                   multipartRowOrdered.set(i,entry);
               }
               if(temp2[1].contains("%22")){
                   String amp=temp2[1].replace(temp2[1],"%26quot%3B");
                   String entry=multipartRowOrdered.get(i).replace("%22",amp);
                   multipartRowOrdered.set(i,entry);
               }
               if(temp2[1].contains("%27")){
                   String amp=temp2[1].replace(temp2[1],"%26apos%3B");
                   String entry=multipartRowOrdered.get(i).replace("%27",amp);
                   multipartRowOrdered.set(i,entry);
               }
               if(temp2[1].contains("%3C")){
                   String amp=temp2[1].replace(temp2[1],"%26lt%3B");
                   String entry=multipartRowOrdered.get(i).replace("%3C",amp);
                   multipartRowOrdered.set(i,entry);
               }
                if(temp2[1].contains("%3E")){
                   String amp=temp2[1].replace(temp2[1],"%26gt%3B");
                   String entry=multipartRowOrdered.get(i).replace("%3E",amp);
                   multipartRowOrdered.set(i,entry);
               }
          }
        }
        return multipartRowOrdered;
    }

    /*
    * Building xml string from sorted multipart array
    * */
    public String buildMultipartToXMLString(ArrayList multipartRowOrdered) throws Exception{

        // Rows look like "g|s|t|f|icon_1$#val". The first four fields are nested element names;
        // the leaf tag is the part of the fifth field before "_", and the part between "_" and
        // "$#" is a record number that puts leaves into the same fourth-level element.
        StringBuilder multiString=new StringBuilder();
        String previousRecordVal="";
        String firstElement="";
        String secondElement="";
        String thirdElement="";
        String fourthElement="";
        Boolean initalTagOne=false;
        Boolean initalTagTwo=false;
        Boolean initalTagThree=false;
        Boolean initalTagFour=false;


        // E.g. rows "g|s|t|f|icon_1$#A" and "g|s|t|f|url_1$#B" give
        // "<g><s><t><f><icon>A</icon><url>B</url></f></t></s></g>".
        for(int counter=0;counter<multipartRowOrdered.size();counter++){

            String[]elements=multipartRowOrdered.get(counter).toString().split(Pattern.quote(delimiter));

            // The flags record which of the four levels are open; a cleared flag makes the next
            // pass open that level with the current row's name.
            if(!initalTagOne){

                multiString.append("<"+elements[0]+">");
                firstElement=elements[0];
                initalTagOne=true;
            }
            if(!initalTagTwo){

                multiString.append("<"+elements[1]+">");
                secondElement=elements[1];
                initalTagTwo=true;
            }
            if(!initalTagThree){

                multiString.append("<"+elements[2]+">");
                thirdElement=elements[2];
                initalTagThree=true;
            }
            if(!initalTagFour){
                //incase of null value-textbox value
                //"<"+"icon"+>" value "</"+icon+">"
                multiString.append("<"+elements[3]+">");
                fourthElement=elements[3];
                multiString.append("<"+elements[4].split(Pattern.quote(secondDelimiter))[0].split("_")[0]+">");
                //if value of a textbox is "null" then do not add value to tag
                if(!elements[4].split(Pattern.quote(secondDelimiter))[1].equals("null")){
                multiString.append(elements[4].split(Pattern.quote(secondDelimiter))[1]);
                }
                multiString.append("</"+elements[4].split("_")[0]+">");
                previousRecordVal=elements[4].split(Pattern.quote(secondDelimiter))[0].split("_")[1];
                initalTagFour=true;

            }else{

                //comparison between current row element and previous row element
                String currentRecordVal=(elements[4].split(Pattern.quote(secondDelimiter))[0].split("_"))[1];

                // When a level's name changes, the deeper open levels are closed, their flags
                // cleared, and counter is decremented so the same row is processed again and
                // reopens them. A change at the top level also appends "|" so finalXmlBuilder can
                // split the blocks.
                if(!elements[0].equals(firstElement)){
                    multiString.append("</"+fourthElement+">");
                    multiString.append("</"+thirdElement+">");
                    multiString.append("</"+secondElement+">");
                    multiString.append("</"+firstElement+">"+delimiter);
                    initalTagOne=false;
                    initalTagTwo=false;
                    initalTagThree=false;
                    initalTagFour=false;
                    counter--;

                }
                else if(!elements[1].equals(secondElement)){
                    multiString.append("</"+fourthElement+">");
                    multiString.append("</"+thirdElement+">");
                    multiString.append("</"+secondElement+">");
                    initalTagTwo=false;
                    initalTagThree=false;
                    initalTagFour=false;
                    counter--;
                }
                else if(!elements[2].equals(thirdElement)){
                    multiString.append("</"+fourthElement+">");
                    multiString.append("</"+thirdElement+">");
                    initalTagThree=false;
                    initalTagFour=false;
                    counter--;
                }
                else if(!elements[3].equals(fourthElement)){
                    multiString.append("</"+fourthElement+">");
                    initalTagFour=false;
                    counter--;
                }else if(currentRecordVal.equals(previousRecordVal)){
                    //append only the value part current row element
                    multiString.append("<"+elements[4].split("_")[0]+">");
                    if(!elements[4].split(Pattern.quote(secondDelimiter))[1].equals("null")){
                    multiString.append(elements[4].split(Pattern.quote(secondDelimiter))[1]);
                    }
                    multiString.append("</"+elements[4].split("_")[0]+">");

                }
                else{
                    // A new record number closes and reopens the fourth-level element, so icon_1
                    // followed by icon_2 gives "<f><icon>..</icon></f><f><icon>..</icon></f>".
                    multiString.append("</"+fourthElement+">");
                    multiString.append("<"+fourthElement+">");
                    previousRecordVal=currentRecordVal;
                    // append it to a new fourth tag
                    multiString.append("<"+elements[4].split("_")[0]+">");
                    if(!elements[4].split(Pattern.quote(secondDelimiter))[1].equals("null")){
                    multiString.append(elements[4].split(Pattern.quote(secondDelimiter))[1]);
                    }
                    multiString.append("</"+elements[4].split("_")[0]+">");

                }

            }
        }
                // xmlFromMap calls this only with a non-empty list, so all four names are set by
                // the time they are closed here.
                multiString.append("</"+fourthElement+">");
            	multiString.append("</"+thirdElement+">");
            	multiString.append("</"+secondElement+">");
            	multiString.append("</"+firstElement+">");

            	return multiString.toString();
    }
    /*
    * This method combines the default string builder xml with the multipart xml
    * */
    public String finalXmlBuilder(StringBuilder defaultxml, String multipartxml){

          // The multipart XML is split into top-level blocks at each "|".
          ArrayList<String> stringSplit= new ArrayList<String>();
            String[] stringArray=multipartxml.toString().split(Pattern.quote(delimiter));
            for(int i=0;i<stringArray.length;i++){
            stringSplit.add(stringArray[i]);
            }
           //storing the string in hashmap to avoid repetition of tags
            HashMap<String,String> hmapofMultipart=new HashMap<String,String>();
            for(int i=0;i<stringSplit.size();i++){
               // Each block is keyed by its opening tag, e.g. "<g>", with every "</g>" removed
               // from its text; a later block with the same top tag replaces an earlier one in the
               // HashMap.
               int firstocc=stringSplit.get(i).indexOf(">");
               String tempc=stringSplit.get(i).substring(0,firstocc).replace("<","");
               //generating key
               hmapofMultipart.put("<"+tempc+">",stringSplit.get(i).replace("</"+tempc+">",""));
            }
            //combining the default and multipart xml
            Set<String> multikey=hmapofMultipart.keySet();
            for(String k: multikey){
             // If the default XML already has that opening tag, its first occurrence is replaced
             // by the block, so "<g><x>1</x></g>" with block "<g><s/>" becomes
             // "<g><s/><x>1</x></g>". Otherwise the block is appended with a closing tag rebuilt
             // from the key, "<g>" giving "</g>".
             if(defaultxml.toString().contains(k.toString())){
               defaultxml.replace(defaultxml.indexOf(k.toString()),k.toString().length()+defaultxml.indexOf(k.toString()),hmapofMultipart.get(k).toString());
             }else{
               defaultxml.append(hmapofMultipart.get(k).toString()+k.toString().replace("<","</"));
           }
            }
            LOG.debug(defaultxml);
            //Returning string instead of StringBuilder, to save it in DB as String
            return defaultxml.toString();

    }


    private String buildXMLString(HttpServletRequest _req, int _productSpecificCount) throws Exception
    {
        XMLInstanceParser psc = new XMLInstanceParser(_req);
        LOG.debug ("PSC :: " + _productSpecificCount);
        // Rebuilds the submitted product-specific beans using the count the form stored during
        // select.
        ArrayList productSpecific = BeanListRequestUtils.getProductSpecificListFromRequest(_req,"productSpecific","com.cisco.ccm.admin.xmlhandler.DisplayInstance",_productSpecificCount+"");
        String xml = psc.getXMLString(productSpecific);
        LOG.debug ("xml before encoding:" + xml);
        // Every "&amp;" is first turned back into "&" and then every "&" is escaped, so both "a&b"
        // and "a&amp;b" end as "a&amp;b".
        xml=xml.replace("&amp;","&");
        xml=xml.replace("&", "&amp;");
        LOG.debug ("after xml encoding:" + xml);
        return xml;
    }

    @Override
    public int delete(HttpServletRequest request, BaseItemForm form) throws Exception
    {//re-populate form if the delete fails
        int rowsDeleted = 0;
        // The form comes from m_form; the deletion itself is done by super.delete().
        UcServiceForm ucform=(UcServiceForm)m_form;
        try
        {
            // On failure the page is rebuilt from the request and the original exception is
            // rethrown; if rebuilding fails, that exception is thrown instead.
            rowsDeleted = super.delete();
            return rowsDeleted;
        }
        catch (Exception e)
        {
            LOG.error("Exception deleting.", e);
            String xml="";
            try
            {
                xml=getXMLConstructed(ucform,request);
                populateFields(ucform,request,xml);
            }
            catch (Exception ae)
            {
                throw ae;
            }

            throw e;
        }
    }


    public void setProductTypeAndServiceType( HttpServletRequest _request,UcServiceForm  form)
    {
        try
        {
            // Both enum values are parsed as long; a parse or lookup failure is caught and only
            // logged, leaving the names unset and letting the caller continue.
            if(form.getTkucservice()!=null)
            {
                form.setTkucservice_name(EnumUtil.getLocalizedString(TypeUCService.class,_request.getLocale(),Long.parseLong(form.getTkucservice())));
            }
            if(form.getTkucproduct()!=null)
            {
                form.setTkucproduct_name(EnumUtil.getLocalizedString(TypeUCProduct.class,_request.getLocale(),Long.parseLong(form.getTkucproduct())));
            }
        }
        catch (Exception e)
        {
			LOG.error("Exception while setting tkucproduct_name and/or tkucservice_name");
        }
    }
}

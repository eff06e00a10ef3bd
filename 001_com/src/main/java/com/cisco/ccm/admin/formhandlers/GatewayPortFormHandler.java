/*
 * Reads, inserts, updates and deletes gateway port rows for one device, storing them in the analog
 * or the digital port table according to the device's protocol. select runs setDeviceDetails
 * first, because that call sets the primary table, the foreign key and the product that every
 * later query reads. It then either fills the form from an existing port or seeds defaults from
 * the requested trunk type, and finally stores the product-specific XML list on the request.
 * insert and update both go through doUpdate inside one transaction: a new range deletes and
 * re-creates each port number with a fresh pkid, while an edit updates a single row. The queries
 * assembled by hand here embed text keys through escapeSql and port bounds through
 * Integer.parseInt.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.GatewayPortForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.HandleCommonError;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeTrunk;
import com.opensymphony.xwork2.ActionContext;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The form handler class used by Struts to read, update values for
 * device gateway port from the Database
 */

public class GatewayPortFormHandler extends BaseFormHandler {

	private static final Log LOG = LogFactory
			.getLog(GatewayPortFormHandler.class);
    /**
     * Holds the same literal as the digital table name that the builders compare against, but the
     * queries here use form.getPrimaryTable() rather than this constant.
     */
    public static final String TABLE_NAME = "digitalaccesst1port";

    /**
     * constructor
     *
     * @param form A populated Port form
     */
    public GatewayPortFormHandler(GatewayPortForm form)
    {
        super(form);
    }


    /**
     * Escapes single quotes so a value can be embedded in a quoted SQL literal.
     */
    private static String escapeSql(String value)
    {
        // Doubles each single quote, so O'Neil becomes O''Neil. A null value stays null, and
        // string concatenation then writes it into the query as the text null.
        return value == null ? null : value.replace("'", "''");
    }


    /**
     * Delete the form values from the Database
     *
     * @throws Exception: Custom Exception
     * @return number of rows
     */    
    @Override
    public int delete() throws Exception
    {
        LOG.debug("delete!");

        int rows = 0;
        GatewayPortForm form = (GatewayPortForm) m_form;
        CCMConnector con = new CCMConnector();
        Statement stmt = null;

        // Removes one row by pkid from whichever table setDeviceDetails chose. The table name is
        // concatenated unescaped, so it has to be one of the two names set there.
        String delSql = "DELETE from " +
                form.getPrimaryTable() +
                " WHERE pkid = '" +
                escapeSql(form.getPkid()) + "'";

        // The audit lookup runs before the DELETE because, for a non-new form, it reads the port's
        // stored portnum by pkid, and that row is gone once the statement runs.
        try {

            // get audit information
            getAuditLogInfo(form, false);

            con.beginTransaction();
            stmt = con.createStatement();
            rows = stmt.executeUpdate(delSql);
            // Only a negative count counts as failure. Zero rows, such as a pkid that no longer
            // exists, still commits.
            if (rows < 0)
            {
                LOG.warn("Deleting Port  retuned negative number, possible error occurred during update.");
                throw new DatabaseException(rows);
            }
            con.commitTransaction();
            // After the row is removed, the form's pkid is set to the owning device's pkid, so the
            // form is left keyed on the gateway rather than on the deleted port.
            form.setPkid(form.getFkdevice());
        }
        catch (Exception e) {
            LOG.error("Exception: " + e.getMessage(), e);
            con.rollbackTransaction();
            // Any failure, including the DatabaseException thrown just above, is rolled back and
            // replaced by DatabaseException(1). The original cause survives only in the error log.
            throw new DatabaseException(1);
        }
        finally {
            if (con != null) {
                con.close();
            }
        }
        return rows;
    }


    /**
     * Call doUpdate to update port values in the Database
     * with the isNew set to true
     *
     * @param request A Servlet request
     * @param form A populated GatewayForm
     *
     * @throws Exception Custom exception
     */
    @Override
    public void insert(HttpServletRequest request, BaseItemForm form) throws Exception
    {
        // The form argument is not read. doUpdate works on the handler's m_form.
        doUpdate(true, request);
    }


    /**
     * Call doUpdate to update port values in the Database
     * with the isNew set to false
     *
     * @param form A populated GatewayForm
     *
     * @throws Exception Custom exception
     */
    @Override
    public  void update(HttpServletRequest request, BaseItemForm form) throws Exception
    {
        // As with insert, doUpdate reads m_form rather than the form argument.
        doUpdate(false, request);
    }


    /**
     * Based on a boolean isNew, decides whether to build an insert or update sql, then executes
     * this sql to update port values in the database.
     *
     * @param isNew A boolean
     *
     * @throws Exception Custom exception
     */
    protected void doUpdate(boolean isNew, HttpServletRequest request) throws Exception
    {
        GatewayPortForm form = (GatewayPortForm) m_form;
		String sqlPort = "";
        CCMConnector con = new CCMConnector();
        Statement stmt = null;
        Statement portStmt = null;
        int rows;

        try {

            // One transaction spans the range delete and all of the inserts, so a failure on any
            // port rolls back to the rows that existed before.
            con.beginTransaction();

            // new ports: replace the requested port range, each port with a new pkid
            if (isNew) {
                // Example: begin "1" and end "4" on device D delete D's ports 1 to 4, then the
                // loop inserts four rows numbered 1 to 4. A non-numeric bound throws
                // NumberFormatException while the query is built, which the catch rolls back. If
                // begin is greater than end, nothing is deleted or inserted.
                stmt = con.createStatement();

                // delete old port records
                String delPorts = "DELETE from "+
                    form.getPrimaryTable() +
                    " WHERE fkdevice = '" +
                    escapeSql(form.getFkdevice()) + "'" +
                    " AND portnum >= " +
                    Integer.parseInt(form.getBeginPort())+
                    " AND portnum <= " +
                    Integer.parseInt(form.getEndPort());

                LOG.debug("Executing " + delPorts);
                rows = stmt.executeUpdate(delPorts);

                // add new port record
                portStmt = con.createStatement();
                int beginPort = Integer.parseInt(form.getBeginPort());
                int endPort =  Integer.parseInt(form.getEndPort());

                // get audit information
                getAuditLogInfo(form, true);
                // Each pass overwrites the form's pkid and portNum before buildInsertSql reads
                // them, so after the loop the form holds the last port's pkid and number.
                for (int i = beginPort; i <= endPort; i++) {
                    RandomGUID rguid = new RandomGUID(false);
                    String newPkid = rguid.toString();
                    form.setPkid(newPkid);
                    form.setPortNum(String.valueOf(i));
                    sqlPort = buildInsertSql(form, request);

                    LOG.debug("Executing sql:  "+sqlPort);
                    rows = portStmt.executeUpdate(sqlPort);
                    LOG.debug(String.valueOf(rows) + " row(s) affected.");
                    // A negative count on any port aborts the whole range. setProdSpecific is
                    // handed the request, the product-specific count and the instance name here,
                    // and again in the outer catch.
                    if (rows < 0)
                    {
                        LOG.error("Ports update returned invalid number, possible error occurred during update [Throw DatabaseException]");
                        HandleCommonError.setProdSpecific(request, form.getProductSpecificCount(), form.getInstanceName());
                        throw new DatabaseException(rows);
                    }
                }
            }
            else {
                // The audit info is read before the update so that the port number recorded is the
                // stored one, looked up by pkid.
                getAuditLogInfo(form, false);
                sqlPort = buildUpdateSql(form, request);
                stmt = con.createStatement();
                LOG.debug("Executing sql." + sqlPort);
                rows = stmt.executeUpdate(sqlPort);
                LOG.debug(String.valueOf(rows) + " row(s) affected.");

                // Zero rows is only logged, and the transaction still commits.
                if (rows == 0)
                {
                    LOG.warn("Port Record update retuned zero. Could mean item was not found or just that no insert happened.");
                }
                else if (rows < 0)
                {
                    LOG.error("Port update returned invalid number, possible error occurred during update [Throw DatabaseException]");
                    HandleCommonError.setProdSpecific(request, form.getProductSpecificCount(), form.getInstanceName());
                    throw new DatabaseException(rows);
                }
            }
            LOG.debug("commit transaction.");
            con.commitTransaction();
        }
        catch (Exception e) {
            // Unlike delete, this rethrows the original exception unchanged after the rollback.
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();
            HandleCommonError.setProdSpecific(request, form.getProductSpecificCount(), form.getInstanceName());
            throw e;
        }
        finally {
            if (con != null) {
                con.close();
            }
        }
    }


    /**
     * Build the insert sql for a port with values from the port form
     *
     * @param form A populated GatewayPortForm
     *
     * @throws Exception Custom exception
     */
    private String buildInsertSql(GatewayPortForm form, HttpServletRequest request) throws Exception
    {
        String sql = null;
        boolean digital;

        // Any table name other than the digital one is handled as analog. The flag decides between
        // the prefix/tkcallerid column pair and the prefixdn/smdiportnumber pair.
        digital = form.getPrimaryTable().equalsIgnoreCase("digitalaccesst1port");

        // fill hashmap with values for gateway
        HashMap gatewayPortHM = new HashMap();
        // Values wrapped in String.valueOf become text, and a null object reference there becomes
        // the text null. Values put directly, such as attendantdn, fkdevice and calleriddn, stay
        // null.
        gatewayPortHM.put("pkid",form.getPkid());
        gatewayPortHM.put("portnum",String.valueOf(form.getPortNum()));
        gatewayPortHM.put("attendantdn",form.getAttendantdn());
        gatewayPortHM.put("expecteddigits",String.valueOf(form.getExpecteddigits()));
        gatewayPortHM.put("fkdevice",form.getFkdevice());
        gatewayPortHM.put("calleriddn",form.getCalleriddn());
        gatewayPortHM.put("numdigits",String.valueOf(form.getNumdigits()));
        gatewayPortHM.put("sigdigits",String.valueOf(form.isSigdigits()));
        gatewayPortHM.put("tkcallingpartyselection",String.valueOf(form.getTkcallingpartyselection()));
        gatewayPortHM.put("tktrunk",String.valueOf(form.getTkTrunk()));
        gatewayPortHM.put("tktrunkdirection",String.valueOf(form.getTkTrunkDirection()));
        
        // product specific
        XMLInstanceParser psc = new XMLInstanceParser(request);
        // On insert the XML is put as returned, even when null. buildUpdateSql replaces a null
        // with an empty string.
        String xml = psc.getDeviceXMLString(request, form.getProductSpecificCount());
        gatewayPortHM.put("xml", xml);

        gatewayPortHM.put("unattendedport",form.getUnattendedport());
        // The digital table keeps the form's prefixdn value in a column named prefix, which
        // fillFormValues reads back into the same form field.
        if(digital){
            gatewayPortHM.put("prefix",form.getPrefixdn());
            gatewayPortHM.put("tkcallerid",String.valueOf(form.getTkcallerid()));
        }else{
            gatewayPortHM.put("prefixdn",form.getPrefixdn());
            gatewayPortHM.put("smdiportnumber",String.valueOf(form.getSmdiportnumber()));
        }
        // set defaults
        if (form.getTkTrunk() != null && form.getTkTrunk().length() > 0) {
	          // equalsIgnoreCase against Long.toString(1L) is a plain comparison with "1", so
	          // values such as "01" or " 1" match none of these blocks.
	          if (form.getTkTrunk().equalsIgnoreCase(Long.toString(1L))) {
	            gatewayPortHM.put("inboundcalleridenable","false");
	            gatewayPortHM.put("timer1","300");
	            gatewayPortHM.put("timer2","1500");
	            gatewayPortHM.put("timer3","100");
	            gatewayPortHM.put("timer4","500" );
	            gatewayPortHM.put("timer5","0");
	            gatewayPortHM.put("timer6","2000");
	            gatewayPortHM.put("tkdigitsending","0");
	            gatewayPortHM.put("tkpresentationbit","1");
	            gatewayPortHM.put("tksilencesuppressionthreshold","0");
	            gatewayPortHM.put("tkstartdialprotocol","0");
	            gatewayPortHM.put("tktrunklevel","1");
	            gatewayPortHM.put("tktrunkpad_rx","32");
	            gatewayPortHM.put("tktrunkpad_tx","32");
	          }
	          if (form.getTkTrunk().equalsIgnoreCase(Long.toString(2L))) {
	            gatewayPortHM.put("inboundcalleridenable","false");
	            gatewayPortHM.put("timer1","500");
	            gatewayPortHM.put("timer2","2000");
	            gatewayPortHM.put("timer3","0");
	            gatewayPortHM.put("timer4","1000");
	            gatewayPortHM.put("timer5","0");
	            gatewayPortHM.put("timer6","0");
	            gatewayPortHM.put("tkdigitsending","0");
	            gatewayPortHM.put("tkpresentationbit","1");
	            gatewayPortHM.put("tksilencesuppressionthreshold","0");
	            gatewayPortHM.put("tkstartdialprotocol","0");
	            gatewayPortHM.put("tktrunklevel","8");
	            gatewayPortHM.put("tktrunkpad_rx","32");
	            gatewayPortHM.put("tktrunkpad_tx","32");
	          }
	          if (form.getTkTrunk().equalsIgnoreCase(Long.toString(4L))) {
	            gatewayPortHM.put("inboundcalleridenable","false");
	            gatewayPortHM.put("timer1","200");
	            gatewayPortHM.put("timer2","0");
	            gatewayPortHM.put("timer3","100");
	            gatewayPortHM.put("timer4","250");
	            gatewayPortHM.put("timer5","1000");
	            gatewayPortHM.put("timer6","0");
	            gatewayPortHM.put("tkdigitsending","0");
	            gatewayPortHM.put("tkpresentationbit","1");
	            gatewayPortHM.put("tksilencesuppressionthreshold","0");
	            gatewayPortHM.put("tkstartdialprotocol","0");
	            gatewayPortHM.put("tktrunklevel","4");
	            gatewayPortHM.put("tktrunkpad_rx","32");
	            gatewayPortHM.put("tktrunkpad_tx","32");
	          }
	          if (form.getTkTrunk().equalsIgnoreCase(Long.toString(5L))) {
	            gatewayPortHM.put("inboundcalleridenable","false");
	            gatewayPortHM.put("timer1","5000");
	            gatewayPortHM.put("timer2","0");
	            gatewayPortHM.put("timer3","100");
	            gatewayPortHM.put("timer4","250");
	            gatewayPortHM.put("timer5","1000");
	            gatewayPortHM.put("timer6","0");
	            gatewayPortHM.put("tkdigitsending","0");
	            gatewayPortHM.put("tkpresentationbit","1");
	            gatewayPortHM.put("tksilencesuppressionthreshold","0");
	            gatewayPortHM.put("tkstartdialprotocol","0");
	            gatewayPortHM.put("tktrunklevel","4");
	            gatewayPortHM.put("tktrunkpad_rx","32");
	            gatewayPortHM.put("tktrunkpad_tx","32");
        	  }
       }

        // set a default e164dn for analog ports
        if(form.getPrimaryTable().equalsIgnoreCase("analogaccessport") && gatewayPortHM.get("e164dn") == null)
            gatewayPortHM.put("e164dn", "+0");

 
        // By this point analog rows also carry e164dn "+0", since nothing above puts that key.
        // Errors are logged and rethrown unchanged, so doUpdate's catch rolls the transaction
        // back.
        try {
            vf.setTable(form.getPrimaryTable());
            sql = vf.buildInsertString(gatewayPortHM);
        }
        catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            throw e;
        }
        
        return sql;
    }


    /**
     * Build the update sql for a particular port
     *
     * @param form A populated GatewayPortForm
     *
     * @throws Exception Custom exception
     */
    private String buildUpdateSql(GatewayPortForm form, HttpServletRequest request) throws Exception
    {
        String sql = null;
        StringBuffer  sqlc1 = new StringBuffer(256);
        boolean digital;

        // Gives the same choice of table-specific column pair as in buildInsertSql.
        digital = form.getPrimaryTable().equalsIgnoreCase("digitalaccesst1port");

        // The update map leaves out portnum, fkdevice and tktrunk, and puts none of the trunk
        // timer defaults. An edit therefore keeps a port's number, device, trunk type and stored
        // timers.
        HashMap gatewayPortHM = new HashMap();
        gatewayPortHM.put("pkid",form.getPkid());
        // A null attendantdn or calleriddn becomes an empty string here, whereas insert puts it as
        // null.
        gatewayPortHM.put("attendantdn",(form.getAttendantdn() == null?"":form.getAttendantdn()));
        gatewayPortHM.put("expecteddigits",String.valueOf(form.getExpecteddigits()));
        gatewayPortHM.put("calleriddn",(form.getCalleriddn() == null?"":form.getCalleriddn()));
        gatewayPortHM.put("numdigits",String.valueOf(form.getNumdigits()));
        gatewayPortHM.put("sigdigits",String.valueOf(form.isSigdigits()));
        gatewayPortHM.put("tkcallingpartyselection",String.valueOf(form.getTkcallingpartyselection()));
        gatewayPortHM.put("tktrunkdirection",String.valueOf(form.getTkTrunkDirection()));
        
        // product specific
        XMLInstanceParser psc = new XMLInstanceParser(request);
        String xml = psc.getDeviceXMLString(request, form.getProductSpecificCount());
        // A null XML string from the parser is stored as an empty string.
        gatewayPortHM.put("xml", (xml==null?"":xml));

        gatewayPortHM.put("unattendedport",form.getUnattendedport());
        if(digital){
            gatewayPortHM.put("prefix",form.getPrefixdn());
            gatewayPortHM.put("tkcallerid",String.valueOf(form.getTkcallerid()));
        }else{
            gatewayPortHM.put("prefixdn",form.getPrefixdn());
            gatewayPortHM.put("smdiportnumber",String.valueOf(form.getSmdiportnumber()));
        }

        try {
            vf.setTable(form.getPrimaryTable());
            sql = vf.buildUpdateString(gatewayPortHM);
        }
        catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            throw e;
        }
        return sql;
    }


    /**
     * Select values in the database for a particular port and fill the form with the values
     *
     * @param request A servlet request
     * @param baseForm A populated GatewayPortForm
     * @param mappingParam a parameter used in buildForwardSelect
     *
     * @throws Exception Custom exception
     * @return boolean
     */
    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, 
                          String mappingParam) throws Exception
    {
        GatewayPortForm form = (GatewayPortForm) baseForm;
        // A missing key parameter means a new port is being set up. In that case only the tkTrunk
        // parameter seeds the form.
        String pkid = request.getParameter("key");
        String deviceId = request.getParameter("deviceId");
        String tkTrunk = request.getParameter("tkTrunk");
        String configuredXML = ""; 
        
        form.setPkid(pkid);
        
        // get current action name
        String actionName = ActionContext.getContext().getName();
        // indexOf returning 0 means the action name starts with the prefix; for example,
        // bulkgatewaytemplateEdit sets template to true. This has to happen before
        // setDeviceDetails, which reads isTemplate to choose the back URL.
        if (actionName.indexOf("bulkgatewaytemplate") == 0){
        	form.setTemplate(true);
        }
        else{
        	form.setTemplate(false);
        }
               
        // setDeviceDetails must run first, because it sets fkdevice, the protocol, the primary
        // table and the MGCP product that fillFormValues, checkForConfiguredPorts and
        // getPortConfigName depend on. If no device row matches deviceId, none of these are set.
        try {
        
        	
        	// get device properties from db
        	setDeviceDetails(form, deviceId);
        	
        	
        	// get port info from db
        	if (pkid == null) {

        		// New-port defaults by trunk type: "5" sets expected and number of digits to 4,
        		// and "1" or "2" mark the port as unattended. The display name comes from
        		// TypeTrunk in the request locale. A non-numeric tkTrunk makes Long.parseLong
        		// throw, which is wrapped as a ServletException.
        		if (tkTrunk != null && tkTrunk.length() > 0) {
                    form.setTkTrunk(tkTrunk);

        			if (form.getTkTrunk().equalsIgnoreCase(Long.toString(5L))) {
        				form.setExpecteddigits("4");
        				form.setNumdigits("4");
        			}
        			else if (form.getTkTrunk().equalsIgnoreCase(Long.toString(1L)) || form.getTkTrunk().equalsIgnoreCase(
                    		Long.toString(2L))) {
                    	form.setUnattendedport("true");
                    }
        			
                    form.setPortName(EnumUtil.getName(TypeTrunk.class, Long.parseLong(tkTrunk), request.getLocale()));
                }
        	}
        	else {
        		// The stored XML of an existing port is kept so that it can be passed to
        		// getDeviceXMLList together with the instance name. For a new port it stays empty.
        		fillFormValues(form , pkid);
        		configuredXML = form.getXml();
        	}
        	
        	// look for ports configured on the same device.
        	checkForConfiguredPorts(form, deviceId);
        	
        	// product specific
        	String portConfigName = getPortConfigName(form);
			// The instance name is built from the MGCP product and the config name. When
			// getPortConfigName returns an empty string, the name ends with the slash. Example:
			// protocol "3" with trunk "4" appends FXSPortPOTS.
			form.setInstanceName("xmldi://cisco.com/product/" + form.getMgcpProduct() + "/" + portConfigName);
            
            XMLInstanceParser psc = new XMLInstanceParser(request);
            ArrayList al = psc.getDeviceXMLList(form.getInstanceName(), configuredXML);
            // When the parser returns null, the form's count is left as it was, but the request
            // attribute is still set, to null.
            if (al != null)
                form.setProductSpecificCount(al.size());
            request.setAttribute("productSpecific", al);
        }
        catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Error occurred while reading Port record from database.", e);
            }
            // Every failure, including one from a helper query, surfaces as a ServletException and
            // is logged only when debug logging is on.
            throw new ServletException(e);
        }
        return true;
    }


    /**
    * Checks whether ports already configured for the gateway.
    */
    private void checkForConfiguredPorts(GatewayPortForm form, String deviceId) throws Exception
    {
        CCMConnector con = null;

        // This query uses the deviceId request parameter rather than the form's fkdevice. On a
        // matched device the two are equal.
        String portSql = "SELECT portnum FROM " + form.getPrimaryTable() +
        " WHERE fkdevice = '" + escapeSql(deviceId) +"'";

 	      try {
            con = new CCMConnector();
            ResultSet rs = con.executeQuery(portSql);
              // The flag is set to "true" on the first row found and is never set back, so a form
              // with no ports keeps its prior value.
              if  (rs.next()){
                  form.setHasConfiguredPort("true");
              }
            }
        catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Error occurred while reading Port records from database.", e);
            }
            throw e;
        }
        finally{
            if (con != null) {
                con.close();
            }
        }

    }


    /**
    * Fill the form with values from the database
    */
    private void fillFormValues(GatewayPortForm form, String pkid) throws Exception
    {
        LOG.debug("retrieving values from port table for pkid " + pkid + " from db ");

        StringBuffer sb = new StringBuffer();
        boolean digital = form.getPrimaryTable().equalsIgnoreCase("digitalaccesst1port");
        // Joins the port row with typetrunk on tktrunk = enum to fetch the trunk's display name in
        // the same query. The two table-specific columns are inserted before b.name.
        sb.append("SELECT a.portnum, a.attendantdn,a.expecteddigits, a.fkdevice, a.calleriddn, a.numdigits, a.sigdigits, a.tkcallingpartyselection, a.tktrunk, a.tktrunkdirection,  a.xml, a.unattendedport,");
        if(digital){
            sb.append("a.prefix, a.tkcallerid,");
        }else{
          sb.append("a.prefixdn, a.smdiportnumber,");
        }
        sb.append("b.name FROM ").append(form.getPrimaryTable())
        .append(" a, typetrunk b WHERE a.tktrunk = b.enum AND a.pkid = '").append(escapeSql(pkid)).append("'");

        FastAccessLocal rpList = new FastAccessLocal();

        LOG.debug("executing **  " + sb.toString());

        try
        {
            rpList.selectCustom(sb.toString());
            // When no row matches the pkid, the form is left unchanged and no error is raised.
            if (!rpList.isEOF())
            {

                GenericItemObj item = rpList.getCurrentItem();

                // After populate, the numeric columns are set again explicitly as text through
                // getLongVal and String.valueOf; for example, portnum 3 becomes "3".
                form.populate(item);

                form.setPortName(item.getStringVal("name"));

                form.setTkTrunk(String.valueOf(item.getLongVal("tktrunk")));
                form.setTkTrunkDirection(String.valueOf(item.getLongVal("tktrunkdirection")));
                form.setExpecteddigits(String.valueOf(item.getLongVal("expecteddigits")));
                form.setNumdigits(String.valueOf(item.getLongVal("numdigits")));
                form.setTkcallingpartyselection(String.valueOf(item.getLongVal("tkcallingpartyselection")));
                form.setPortNum(String.valueOf(item.getLongVal("portnum")));
                // Both tables end up in the single prefixdn form field. unattendedport is set
                // explicitly here only for analog ports.
                if(digital){
                    form.setTkcallerid(String.valueOf(item.getLongVal("tkcallerid")));
                    form.setPrefixdn(item.getStringVal("prefix"));
                }else{
                    form.setPrefixdn(item.getStringVal("prefixdn"));
                    form.setSmdiportnumber(String.valueOf(item.getLongVal("smdiportnumber")));
                    form.setUnattendedport(String.valueOf(item.isBoolVal("unattendedport")));
                }
                

            }
        }
        catch (Exception e)
        {
            // Wraps every failure in a plain Exception, so select reports it as a
            // ServletException.
            throw new Exception(e);
        }
    }

    /**
     * Loads the device's protocol, model, name and products, and derives from them the port table,
     * the back URL and the product used for the product-specific XML.
     */
    private void setDeviceDetails(GatewayPortForm form, String deviceId) throws Exception
    {
        LOG.debug("retrieving Device details for PKID " + deviceId + " from db ");

        String sql = "SELECT tkdeviceprotocol, tkmodel, name, tkproduct , tkproduct_base  FROM device "+
        "WHERE  pkid = '"+ escapeSql(deviceId) +"'";

        FastAccessLocal rpList = new FastAccessLocal();
        try {
            LOG.debug("executing **  " + sql);
            rpList.selectCustom(sql);

            if (!rpList.isEOF())
            {
                GenericItemObj item = rpList.getCurrentItem();

                form.setFkdevice(deviceId);
                form.setDeviceProtocol(String.valueOf(item.getLongVal("tkdeviceprotocol")));
                form.setDeviceName(item.getStringVal("name"));
                form.setDeviceModel(String.valueOf(item.getLongVal("tkmodel")));
                form.setProduct(Long.toString(item.getLongVal("tkproduct")));
                form.setMgcpProduct(Long.toString(item.getLongVal("tkproduct_base")));
                
                // Template pages return to the bulk template editor instead of the gateway editor,
                // using the same device key.
                form.setBacktoURL("/gatewayEdit.do?key="+deviceId);
                if (form.isTemplate()){
                	form.setBacktoURL("/bulkgatewaytemplateEdit.do?key="+deviceId);
                }
                
                // if we have mgcp products then always use that 
				if (form.getMgcpProduct() == null || form.getMgcpProduct().equals("0")){
				  	form.setMgcpProduct(form.getProduct());
				}

	            // determine port type 
	            if (form.getDeviceProtocol().equalsIgnoreCase(Long.toString(3L))) {
	                form.setPrimaryTable("analogaccessport");
	            }    
	            else {
	                form.setPrimaryTable("digitalaccesst1port");
	            }    
            }
        }
        catch (Exception e)
        {
            throw new Exception(e);
        }
    }
    
    /**
    * gets the config name
    */
    private String getPortConfigName(GatewayPortForm form)
    {
        // Returns the XML config name for a protocol and trunk pair. Analog (protocol "3") maps
        // trunk 1, 2, 5 and 4 to FXOPortGS, FXOPortLS, FXOPortEM and FXSPortPOTS. Any other
        // protocol maps 1, 2 and 5 to the T1CASPort names. An unlisted trunk, or a missing
        // protocol or trunk, gives an empty string.
        String portConfigName = "";
        
        if (form.getDeviceProtocol() == null || form.getDeviceProtocol().length() <= 0 )
          return portConfigName;
    
        if (!form.getDeviceProtocol().equalsIgnoreCase(Long.toString(3L))) { 
            if (form.getTkTrunk() == null || form.getTkTrunk().length() <= 0)
                return portConfigName;
               
            if (form.getTkTrunk().equalsIgnoreCase(Long.toString(1L))){
                portConfigName = "T1CASPortGS";
            }
            else if (form.getTkTrunk().equalsIgnoreCase(Long.toString(2L))) {
               portConfigName = "T1CASPortLS";
            }
            else if (form.getTkTrunk().equalsIgnoreCase(Long.toString(5L))) {
                portConfigName = "T1CASPortEM";
            }
    			}
        else {
            if (form.getTkTrunk() == null || form.getTkTrunk().length() <= 0)
                return portConfigName;

            if (form.getTkTrunk().equalsIgnoreCase(Long.toString(1L))){
                portConfigName = "FXOPortGS";
            }
            else if (form.getTkTrunk().equalsIgnoreCase(Long.toString(2L))) {
                portConfigName = "FXOPortLS";
            }
            else if (form.getTkTrunk().equalsIgnoreCase(Long.toString(5L))) {
                portConfigName = "FXOPortEM";
            }
            else if (form.getTkTrunk().equalsIgnoreCase(Long.toString(4L))) {
                portConfigName = "FXSPortPOTS";
            }
        }

        return portConfigName;
    }


    private void getAuditLogInfo(GatewayPortForm form, boolean isNew)
    throws Exception
    {
        // The gateway name for the audit record is read from the device table by the form's
        // fkdevice.
        form.setGw_name(DbRead.getStringCol("device", "name", "pkid",
                                    form.getFkdevice()));

        if (isNew) {
        	// For a new range the audit port number is the text range; for example, begin 1 and
        	// end 4 give "1-4".
        	form.setPort_num(form.getBeginPort() + "-" + form.getEndPort());
        }
        else {
			// For an update or delete, the stored portnum is read by pkid and turned into text, so
			// the row must still exist when this runs.
			form.setPort_num(DbRead.getIntCol(form.getPrimaryTable(), "portnum", 
        	        "pkid", form.getPkid()) + "");
        }
    }
}

/*
 * Loads, saves, deletes and extends gateway records kept in the mgcp table, together with their
 * slot, subunit and endpoint layout. select reads one gateway row and builds a Slot to SubUnit to
 * EndPoint tree from gatewaylayout and the type tables, marking what mgcpslotconfig and
 * mgcpdevicemember already hold for that gateway. insert and update both run doUpdate, which in
 * one transaction writes the mgcp row, for protocols 0 and 11 a companion device row and its
 * membership, and then adds, replaces or deletes slot and subunit config rows by comparing each
 * slot's current and selected module. The three configured maps are filled by
 * setConfiguredSlotsVicsAndDevices at the start of buildSlotDetails and read by the subunit and
 * endpoint builders, so those builders rely on that call order. propagatePorts copies the port 1
 * device and its first line onto ports 2 to 48, giving each copied line the next free dnorpattern
 * in its partition.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.beans.EndPoint;
import com.cisco.ccm.admin.beans.Slot;
import com.cisco.ccm.admin.beans.SubUnit;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.GatewayMainForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.HandleCommonError;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GatewayMainFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(GatewayMainFormHandler.class);
    public static final String TABLE_NAME = "mgcp";
    protected static final String ERROR_CCM_NOT_FOUND = "Gateway not found: ";
    /**
     * Column key and value used by propagatePorts: a copied tkcalmode of "0" is replaced with null
     * before each device insert.
     */
    public static final String TKCALMOD_KEY = "tkcalmode";
    public static final String STR_ZERO = "0";

    /**
     * Slot position mapped to the configured tkmgcpslotmodule, filled from mgcpslotconfig rows
     * whose subunit is null. These maps are not cleared here, so entries from an earlier load on
     * the same handler stay in them.
     */
    private HashMap configuredSlots = new HashMap();
    /**
     * Key "slot-subunit", for example "1-2", mapped to a two-element array of tkmgcpvic and
     * beginningportnumber.
     */
    private HashMap configuredVics = new HashMap();
    /**
     * Key "slot-subunit-port", for example "1-0-5", mapped to the fkdevice of the mgcpdevicemember
     * row at that position.
     */
    private HashMap configuredDevices = new HashMap();
    private final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.Device");
    /**
     * Set by select from the request and used there to look up the default name shown for a new
     * gateway.
     */
    private Locale locale = null;

    public GatewayMainFormHandler(GatewayMainForm form)
    {
        super(form);
    }

    /**
     * Fills the form for an existing gateway when "key" matches a row, otherwise prepares a new
     * one from the "product" and "protocol" parameters. In both cases it then resolves the product
     * name, builds the slot tree and the product-specific XML list and puts them on the request
     * and session. Always returns true; any failure is logged at debug level and rethrown.
     */
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
    {
        GatewayMainForm form = (GatewayMainForm) m_form;
        String pkid     = request.getParameter("key");
        String product  = request.getParameter("product");
        String protocol = request.getParameter("protocol");
        String configuredXML = "";
        locale = request.getLocale();

        try
        {
            ItemObj rp = new ItemObj(TABLE_NAME);
            if (LOG.isDebugEnabled())
            {
                LOG.debug("retrieving record for " + pkid + " from db ");
            }

            // A missing key or a key with no matching row falls through to the new-gateway branch
            // rather than failing.
            if ((pkid != null) && rp.retrieve("pkid", pkid))
            {
            	form.setPkid(rp.getStringVal("pkid"));
            	form.setDomainname(rp.getStringVal("domainname"));
            	form.setDescription(rp.getStringVal("description"));
            	form.setProduct(Long.toString(rp.getLongVal("tkproduct")));
            	form.setCallmanagergroup(rp.getStringVal("fkcallmanagergroup"));
            	form.setOldname(form.getDomainname());
            	form.setProtocol(Long.toString(rp.getLongVal("tkdeviceprotocol")));
            	form.setProtocolName(EnumUtil.getName(TypeDeviceProtocol.class,
                         rp.getLongVal("tkdeviceprotocol"), request.getLocale()));
            	form.setSpecialloadinformation(rp.getStringVal("specialloadinformation"));

                // tkclass 251 marks a template; buildMgcpSql writes the same value when a template
                // is inserted.
                if(rp.getLongVal("tkclass") == 251L)
                	form.setTemplate(true);
                else
                	form.setTemplate(false);

                // Product 66 and protocols 0 and 11 keep the MAC inside the domain name behind a
                // five-character prefix (buildMgcpSql writes "VGCGW", "SKIGW" or "SIPGW"), so
                // substring(5) gets it back. Templates are skipped because their names are not
                // built that way.
                if (form.getProduct().equalsIgnoreCase(String.valueOf(66L)))
                {
                	if(!form.isTemplate())
                		form.setMacaddress(form.getDomainname().substring(5));
                }
                else if (form.getProtocol().equalsIgnoreCase(String.valueOf(0L)) ||
                         form.getProtocol().equalsIgnoreCase(String.valueOf(11L)))
                {
                	if(!form.isTemplate())
                		form.setMacaddress(form.getDomainname().substring(5));
                }

                // Kept for the product-specific XML parse below; stays empty for a new gateway.
                configuredXML = rp.getStringVal("xml");
            }
            else
            {
                // assume new
            	form.setProduct(product);
            	form.setProtocol(protocol);
            	if (protocol != null && protocol.length() > 0)
            		form.setProtocolName(EnumUtil.getName(TypeDeviceProtocol.class, Long.parseLong(protocol), request.getLocale()));

            	// A new gateway of these kinds gets a localized placeholder name, since its real
            	// name is only built from the MAC address on save.
            	if (form.getProduct().equalsIgnoreCase(String.valueOf(66L)) ||
            		form.getProtocol().equalsIgnoreCase(String.valueOf(0L)) ||
            		form.getProtocol().equalsIgnoreCase(String.valueOf(11L)))
                {
                	form.setDomainname(messages.getMessage(locale, "gatewayMain.new"));
                }
            }

            form.setProductName(getProductName(form.getProduct()));
            // For a new gateway the pkid is null, so the configured maps are not loaded and every
            // slot comes back unconfigured, except that product 66 always forces module 9.
            ArrayList slotDetails = buildSlotDetails(form, form.getProduct(), form.getPkid(), form.getProtocol());
            form.setSlots(slotDetails);
            request.setAttribute("slots", slotDetails);

            XMLInstanceParser psc = new XMLInstanceParser(request);
            // The instance name depends only on the product and is reused by doUpdate's error
            // handling to rebuild the product-specific section.
            form.setInstanceName("xmldi://cisco.com/product/" + form.getProduct() + "/mgcp");
            ArrayList al = psc.getDeviceXMLList(form.getInstanceName(), configuredXML);
            if (al != null)
            {
                form.setProductSpecificCount(al.size());
            }
            request.setAttribute("productSpecific", al);

            HttpSession session = request.getSession();
            HashMap featureHm = setSupportedFeatureHm(form.getProduct(), null, null);
            session.setAttribute("supportedFeatureHm", featureHm);
        }
        catch (Exception e)
        {
            if (LOG.isDebugEnabled())
            {
                LOG.debug("Error occurred while reading mgcp from database.");
            }
            throw e;
        }
        return true;
    }

    /**
     * Deletes the gateway in one transaction and returns the row count of the last statement only.
     * Any failure rolls back and is rethrown as a DatabaseException that carries the numeric code
     * parsed from the exception text, or code 0 plus the raw text when the text is not a number.
     */
    public int delete() throws Exception
    {
    	LOG.debug("delete!");
        int rows = 0;
        CCMConnector con = new CCMConnector();

        Statement stmt = null;

        try
        {
            con.beginTransaction();
            stmt = con.createStatement();

            setAuditLogInfo((GatewayMainForm)m_form);
            // Devices linked to the gateway through mgcpdevicemember go first, because the
            // subquery reads those membership rows and must run while they still point at this
            // gateway.
            rows = stmt.executeUpdate("DELETE FROM device " +
                    " WHERE pkid in (SELECT fkdevice from mgcpdevicemember where fkmgcp ='" + sqlText(m_form.getPkid()) + "')");
            LOG.debug("Deleting MGCP related device records.");
            LOG.debug(String.valueOf(rows) + " row(s) affected.");
            rows = stmt.executeUpdate("DELETE FROM mgcp WHERE pkid='" + sqlText(m_form.getPkid()) + "'");
            LOG.debug("Deleting MGCP records.");
            LOG.debug(String.valueOf(rows) + " row(s) affected.");
            // Removes a device row whose pkid equals the gateway pkid, if one exists.
            rows = stmt.executeUpdate("DELETE FROM device WHERE pkid='" + sqlText(m_form.getPkid()) + "'");
            LOG.debug("Deleting regular device records.");
            LOG.debug(String.valueOf(rows) + " row(s) affected.");

            con.commitTransaction();
        }
        catch (Exception e)
        {
            LOG.error("Error during update.", e);
            con.rollbackTransaction();

            String dbError = e.toString();
            // Takes the text after the "java.sql.SQLException:" marker (22 characters plus the
            // following space) so that a message like "java.sql.SQLException: -268" yields "-268"
            // and then the code -268.
            dbError = dbError.substring(dbError.indexOf("java.sql.SQLException:")+23).trim();  // trim step is necessary.
            LOG.debug("Db Error :: " + dbError);
            int dbInt = 0;
            if (dbError != null)
            {
                try
                {
                    dbInt = Integer.valueOf(dbError).intValue();
                } catch (NumberFormatException nfe)
                {
                    LOG.debug("Error could not be mapped using zero :: " + dbError, nfe);
                }
            }
            LOG.debug("Error Code :: " + dbInt);
            DatabaseException dbe = new DatabaseException(dbInt);
            if (dbInt == 0)
            {
                dbe.setErrorString(dbError);
            }

            throw dbe;
        }
        finally
        {
            // The connection is closed on success and on failure alike.
            con.close();
        }
        return rows;
    }


    public void insert(HttpServletRequest request, BaseItemForm form) throws Exception
    {
        // A new pkid is assigned before doUpdate because the mgcp insert, the membership row and
        // the slot config rows all use it as the gateway key.
        m_form.setPkid( new RandomGUID(false).toString() );
        doUpdate(true, request);
    }

    public void update(HttpServletRequest request, BaseItemForm form) throws Exception
    {
        doUpdate(false, request);
    }


    /**
     * Builds all SQL first, then runs it in one transaction: the mgcp row, the companion device
     * row, the device privacy update on edits, the membership row on inserts, and then per-slot
     * changes. An SQLException is rolled back and turned into a DatabaseException as in delete;
     * other exceptions are rethrown as they are. Either way the form's slots are rebuilt from the
     * database afterwards so the page shows the stored state.
     */
    protected void doUpdate(boolean isNew, HttpServletRequest request) throws Exception
    {
        GatewayMainForm form = (GatewayMainForm) m_form;
        String sqlMGCP = null;
        String sqlDevice = null;
        String sqlMgcpDeviceMember = null;

        // buildMgcpSql also rewrites the form's domain name from the MAC address, so it must run
        // before the audit key and the device SQL use the form.
        sqlMGCP =  buildMgcpSql(form, isNew, request);
        // Only non-template gateways with protocol 0 or 11 carry a companion device and membership
        // row; for everything else both strings stay null and are skipped below.
        if (form.getProtocol() != null &&
        	(form.getProtocol().equalsIgnoreCase(String.valueOf(0L)) ||
        	form.getProtocol().equalsIgnoreCase(String.valueOf(11L))) && !form.isTemplate())
        {
        	sqlDevice = buildDeviceSql(form, isNew);
			sqlMgcpDeviceMember = buildMgcpDeviceMemberSql(form, isNew);
        }
        // Chooses which form field names the record for audit logging; it runs after buildMgcpSql
        // so the rebuilt domain name is seen.
        setAuditLogInfo(form);
		CCMConnector con = new CCMConnector();
        Statement stmt = null;
		try
		{
		    con.beginTransaction();
		    LOG.debug("creating statement");
		    stmt = con.createStatement();
		    LOG.debug("Executing sql." + sqlMGCP);
		    int rows = stmt.executeUpdate(sqlMGCP);
		    LOG.debug(String.valueOf(rows) + " row(s) affected.");
			if (sqlDevice != null)
			{
			    rows = stmt.executeUpdate(sqlDevice);
			    LOG.debug(String.valueOf(rows) + " row(s) affected.");
			}
			// Runs only on edits, after the device row is written and before the membership
			// insert.
			if (!isNew)
				updateDeviceDynamic(form);

			if (sqlMgcpDeviceMember != null)
			{
			    rows = stmt.executeUpdate(sqlMgcpDeviceMember);
			    LOG.debug(String.valueOf(rows) + " row(s) affected.");
			}

            // The slots submitted with the request replace the ones on the form; "-1" in
            // currentSlot or selectedSlot means no module.
            ArrayList slots = BeanListRequestUtils.getGatewaySlotsFromRequest(request);
            form.setSlots(slots);
			for (int i = 0; i < slots.size(); i++)
			{
				Slot slot = (Slot) slots.get(i);
				// Four cases per slot: both "-1" means nothing to do; current "-1" with a
				// selection means insert; a different selection means delete the old rows and,
				// unless the new choice is "-1", insert new ones; the same selection leaves the
				// slot and only its subunits are examined.
				if ("-1".equalsIgnoreCase(slot.getCurrentSlot()) && "-1".equalsIgnoreCase(slot.getSelectedSlot()))
				{  //no slot configuration, do nothing
				}
				else if ("-1".equalsIgnoreCase(slot.getCurrentSlot()) && !"-1".equalsIgnoreCase(slot.getSelectedSlot()))
				{  //new configured slot, insert slot config record
				   createSlotConfigRecords(slot, form.getPkid(), stmt);
				}
				else if (!slot.getCurrentSlot().equalsIgnoreCase(slot.getSelectedSlot()))
				{   // slot not new, but different type has been selected, delete old slot records
					deleteOldSlotRecords(slot, form.getPkid(), stmt);
					if (!"-1".equalsIgnoreCase(slot.getSelectedSlot()))
						createSlotConfigRecords(slot,form.getPkid(), stmt);
				}
				else  //slot not new and slot type has not change...handle subunits
					processSubUnits(slot, form.getPkid(), stmt);
			}
		    LOG.debug("commit transaction.");
			con.commitTransaction();
		}
	    catch (SQLException e)
	    {
	    	LOG.error("Exception: " + e.getMessage(), e);

            con.rollbackTransaction();

            String dbError = e.toString();
            dbError = dbError.substring(dbError.indexOf("java.sql.SQLException:")+23).trim();  // trim step is necessary.
            LOG.debug("Db Error :: " + dbError);
            int dbInt = 0;
            if (dbError != null)
            {
                try
                {
                    dbInt = Integer.valueOf(dbError).intValue();
                }
                catch (NumberFormatException nfe)
                {
                    LOG.debug("Error could not be mapped using zero :: " + dbError, nfe);
                }
            }
            LOG.debug("Error Code :: " + dbInt);
            DatabaseException dbe = new DatabaseException(dbInt);
            if (dbInt == 0)
            {
                dbe.setErrorString(dbError);
            }
            HandleCommonError.setProdSpecific(request, form.getProductSpecificCount(), form.getInstanceName());
    	  	LOG.error("Gateway update failed. Error: " + e.getMessage());
	    	throw dbe;
	    }
	    catch (Exception e)
	    {
	    	LOG.error("Exception: " + e.getMessage());
            HandleCommonError.setProdSpecific(request, form.getProductSpecificCount(), form.getInstanceName());
            throw e;
	    }
	    finally
	    {
	    	try
			{
	    		// A failure while rebuilding is only logged so it does not hide the original
	    		// exception or skip closing the connection.
	    		form.setSlots(buildSlotDetails(form, form.getProduct(), form.getPkid(), form.getProtocol()));
			}
	    	catch (Exception ine)
			{
				LOG.error("unable to repopulate the slot details", ine);
			}

			con.close();
	    }
	}

    /**
     * Applies the same four-way comparison as doUpdate, per subunit, using the current and
     * selected VIC values, with "-1" meaning none. An unchanged VIC still gets its begin port
     * rewritten, but only when the subunit has configurable port numbers.
     */
    private void processSubUnits(Slot slot, String pkid, Statement stmt) throws Exception
    {
		ArrayList subUnits = slot.getSubUnits();
        try
        {
		 for (int i = 0; i < subUnits.size(); i++)
		 {
		 	SubUnit sub = (SubUnit) subUnits.get(i);
		 	if ("-1".equalsIgnoreCase(sub.getCurrentVic()) && "-1".equalsIgnoreCase(sub.getSelectedVic()))
			{  //no subunit configuration, do nothing
			}
			else if ("-1".equalsIgnoreCase(sub.getCurrentVic()) && !"-1".equalsIgnoreCase(sub.getSelectedVic()))
			{  //new configured subunit, insert slot config record
			   createSubConfigRecords(slot, sub, pkid, stmt);
			}
			else if (!sub.getCurrentVic().equalsIgnoreCase(sub.getSelectedVic()))
			{   // subunit not new, but different type has been selected, delete old records
				deleteOldSubRecords(slot, sub, pkid, stmt);
				if (!"-1".equalsIgnoreCase(sub.getSelectedVic()))
					createSubConfigRecords(slot, sub,pkid, stmt);
			} //slot not new and slot type has not change...handle subunits  but only if port numbers have changed
			else if (sub.getCurrentVic().equalsIgnoreCase(sub.getSelectedVic()) &&
					 "true".equalsIgnoreCase(sub.isConfigurableportnumbers()))
			{
				// The subunit row keeps its VIC; only beginningportnumber is rewritten from the
				// submitted value.
				updateSubConfigRecords(slot, sub, pkid, stmt);
			}
		 }
        }
        catch (Exception e)
	    {
	    	LOG.error("Exception: " + e.getMessage());
            throw e;
	    }
	}

	/**
	 * Builds the insert or update statement for the mgcp row from the form. Optional columns are
	 * left out of the map when empty, so an update leaves them untouched. The XML column is
	 * rebuilt from the request parameters counted by productSpecificCount.
	 */
	private String buildMgcpSql(GatewayMainForm form, boolean isNew, HttpServletRequest request) throws Exception
	{
        String sql =  null;
        HashMap mgcpHM = new HashMap();
        // Product 66 always gets "VGCGW" plus the MAC, templates included; protocol 0 and 11 get
        // "SKIGW" or "SIPGW" plus the MAC only for non-templates, and all other gateways keep the
        // typed name. select strips these five-character prefixes back off.
        if (form.getProduct().equalsIgnoreCase(String.valueOf(66L)))
        	form.setDomainname("VGCGW" + form.getMacaddress());
        else if (form.getProtocol() != null && form.getProtocol().equalsIgnoreCase(String.valueOf(0L))
		         && !form.isTemplate())
			form.setDomainname("SKIGW" + form.getMacaddress());
        else if (form.getProtocol() != null && form.getProtocol().equalsIgnoreCase(String.valueOf(11L))
		         && !form.isTemplate())
			form.setDomainname("SIPGW" + form.getMacaddress());

		mgcpHM.put("pkid", form.getPkid());
		mgcpHM.put("domainname", form.getDomainname());
		mgcpHM.put("description", form.getDescription());
		mgcpHM.put("tkproduct", form.getProduct());

        XMLInstanceParser psc = new XMLInstanceParser(request);
        String xml = psc.getDeviceXMLString(request, form.getProductSpecificCount());
        mgcpHM.put("xml", xml);

		if (form.getCallmanagergroup() != null && form.getCallmanagergroup().length() != 0)
			mgcpHM.put("fkcallmanagergroup", form.getCallmanagergroup());

		if (form.getProtocol() != null && form.getProtocol().length() != 0)
			mgcpHM.put("tkdeviceprotocol", form.getProtocol());

		if (form.getSpecialloadinformation() != null)
			mgcpHM.put("specialLoadInformation", form.getSpecialloadinformation());

		// The template class is only written on insert, so an update never changes a gateway's
		// template status.
		if(form.isTemplate() && isNew)
			mgcpHM.put("tkclass", String.valueOf(251L));
		try
		{
	        vf.setTable(TABLE_NAME);
	        if (isNew)
	        {
	            sql = vf.buildInsertString(mgcpHM);
	        }
	        else
	        {
	            sql = vf.buildUpdateString(mgcpHM);
	        }

	        LOG.debug(sql);
	    }
	    catch (Exception e)
	    {
	    	LOG.error("Exception: " + e.getMessage());
            throw e;
	    }
		return sql;
    }

   /**
    * Builds the insert or update for the companion device row used by protocol 0 and 11 gateways.
    * On insert a new device pkid is generated and stored on the form so buildMgcpDeviceMemberSql
    * can link it. On edit the pkid comes from the form, where setConfiguredSlotsVicsAndDevices put
    * it after finding the device whose name starts with "AN" and ends with "FFF".
    */
   private String buildDeviceSql(GatewayMainForm form, boolean isNew) throws Exception
   {
   	    String sql =  null;
        HashMap deviceHM = new HashMap();

   		if (isNew) form.setDevicePkid(new RandomGUID(false).toString());

        deviceHM.put("pkid", String.valueOf(form.getDevicePkid()));
        // The "AN" prefix and "FFF" suffix are the pattern setConfiguredSlotsVicsAndDevices uses
        // to find this device again when the gateway is reloaded.
        deviceHM.put("name", "AN" + form.getMacaddress() + "FFF");
        deviceHM.put("description", "AN" + form.getMacaddress() + "FFF");

		// For protocol 11 the first securityprofile row with protocol 11 and model 30032 is
		// attached; if there is none, fksecurityprofile is simply left out of the row.
		if (form.getProtocol().equalsIgnoreCase(String.valueOf(11L)))
			{
				deviceHM.put("tkdeviceprotocol", String.valueOf(11L));

				CCMConnector con = null;
	            ResultSet rs = null;
	            try {
		            con = new CCMConnector();
					String secPkid = "select pkid from securityprofile where tkdeviceprotocol = '11' AND tkmodel = '30032'";
					rs = con.executeQuery(secPkid);

					if(rs.next()){
						deviceHM.put("fksecurityprofile" , rs.getString("pkid"));
					}

					if(rs != null){
						rs.close();
					}
				} catch (Exception e) {
				    LOG.error("Exception: " + e.getMessage());
		            throw e;
				} finally{
					if(con != null){
						con.close();
					}
					if(rs != null){
						rs.close();
					}
				}
			}
		else
			deviceHM.put("tkdeviceprotocol", String.valueOf(0L));

		// The unit value 7 matches the slot 7 that buildMgcpDeviceMemberSql gives this device's
		// membership row.
		deviceHM.put("tkproduct", String.valueOf(30071L));
		deviceHM.put("unit", "7");
		deviceHM.put("tkproduct_base", form.getProduct());
		deviceHM.put("retryvideocallasaudio", "false");
		deviceHM.put("tkpreemption", String.valueOf(0));
		deviceHM.put("tkstatus_builtinbridge", String.valueOf(0));
		deviceHM.put("ignorepi", "true");
		deviceHM.put("tknetworklocation", String.valueOf(0));

		// With no value on the form the column defaults to 2.
		if(null == form.getTkstatus_usetrustedrelaypoint())
			deviceHM.put("tkstatus_usetrustedrelaypoint", String.valueOf(2));
		else
			deviceHM.put("tkstatus_usetrustedrelaypoint", form.getTkstatus_usetrustedrelaypoint());

		try
		{
	        vf.setTable("device");
	        if (isNew)
	        {
	            sql = vf.buildInsertString(deviceHM);
	        }
	        else
	        {
	            sql = vf.buildUpdateString(deviceHM);
	        }

	        LOG.debug(sql);
	    }
	    catch (Exception e)
	    {
	    	LOG.error("Exception: " + e.getMessage());
            throw e;
	    }
		return sql;
	}

   /**
    * Returns the membership insert tying the companion device to the gateway on slot 7, subunit 3,
    * port 127, or null when the gateway is not new, so doUpdate adds no membership row on edits.
    */
   private String buildMgcpDeviceMemberSql(GatewayMainForm form, boolean isNew) throws Exception
   {
   	    String sql =  null;
   		if (isNew)
   		{
			HashMap mgcpDeviceMemberHM = new HashMap();
			mgcpDeviceMemberHM.put("fkmgcp", form.getPkid());
			mgcpDeviceMemberHM.put("fkdevice", form.getDevicePkid());
			mgcpDeviceMemberHM.put("slot", "7");
			mgcpDeviceMemberHM.put("subunit", "3");
			mgcpDeviceMemberHM.put("port", "127");

			try
			{
		        vf.setTable("mgcpdevicemember");
		        if (isNew)
		        {
		            sql = vf.buildInsertString(mgcpDeviceMemberHM);
		        }
		        else
		        {
		            sql = vf.buildUpdateString(mgcpDeviceMemberHM, "fkmgcp");
		        }

		        LOG.debug(sql);
		    }
		    catch (Exception e)
		    {
		    	LOG.error("Exception: " + e.getMessage());
	            throw e;
		    }
   		}
   	    return sql;
	}

    /**
     * Inserts one mgcpslotconfig row for the slot module, with subunit and VIC left NULL;
     * setConfiguredSlotsVicsAndDevices reads that NULL subunit as the mark of a slot-level row. A
     * negative row count is turned into a DatabaseException carrying that count.
     */
    private void createSlotConfigRecords(Slot slot, String pkid, Statement stmt) throws Exception
    {
     	try
     	{
     		String slotSql =  "INSERT into mgcpslotconfig (pkid, slot,  fkmgcp, tkmgcpslotmodule, subunit, tkmgcpvic)" +
     		 				"VALUES ('" + (new RandomGUID(false).toString()) + "' , " +
     		 				 sqlNumber(slot.getPosition()) + " , '" +
     		 				 sqlText(pkid) + "'," +
     		 				 sqlNumber(slot.getSelectedSlot()) + "," +
     		 				" NULL,NULL )";
     		LOG.debug("Creating slot records." + slotSql);
			int rows = stmt.executeUpdate(slotSql);
			LOG.debug(String.valueOf(rows) + " row(s) affected.");
            if (rows < 0)
            {
                LOG.error("Creating Slot config records returned invalid number, possible error occurred during update [Throw DatabaseException]");
                throw new DatabaseException(rows);
            }
    	}
	  	catch (Exception e)
	  	{
	    	LOG.error("Exception: " + e.getMessage());
            throw e;
	  	}
	}

    /**
     * Deletes, in this order, the devices registered on the slot through mgcpdevicemember and then
     * every mgcpslotconfig row for the slot, both its slot row and its subunit rows. The
     * membership rows are read by the first subquery, so the device delete comes first.
     */
    private void deleteOldSlotRecords(Slot slot, String pkid, Statement stmt) throws Exception
	{
		try
		{
			 String deleteSlotDevices = "DELETE FROM device  WHERE pkid in (SELECT fkdevice from mgcpdevicemember where fkmgcp ='" +
                                           sqlText(pkid) + "' AND slot= " + sqlNumber(slot.getPosition()) + " )";
			 LOG.debug("Deleting device for slot :" + deleteSlotDevices);
			 int rows = stmt.executeUpdate(deleteSlotDevices);

             if (rows < 0)
             {
                 LOG.error("Slot device delete returned invalid number, possible error occurred during update [Throw DatabaseException]");
                 throw new DatabaseException(rows);
             }

			 String deleteSlotConfig = "DELETE from mgcpslotconfig where fkmgcp ='" + sqlText(pkid) +
			                           "' AND slot= " +  sqlNumber(slot.getPosition());
			 LOG.debug("Deleting SlotConfig records :" + deleteSlotConfig);
			 rows = stmt.executeUpdate(deleteSlotConfig);

             if (rows < 0)
             {
                 LOG.error("Slot device delete returned invalid number, possible error occurred during update [Throw DatabaseException]");
                 throw new DatabaseException(rows);
             }
	  	}
	  	catch (Exception e)
	  	{
	    	LOG.error("Exception: " + e.getMessage());
            throw e;
	  	}
	}

    /**
     * Inserts the mgcpslotconfig row for one subunit, including its VIC and begin port.
     */
    private void createSubConfigRecords(Slot slot, SubUnit sub, String pkid, Statement stmt) throws Exception
    {
		// For configurable subunits the begin port is first raised to the VIC's default when it is
		// lower; for example a configured 4 with a default of 8 is stored as 8.
		if ("true".equalsIgnoreCase(sub.isConfigurableportnumbers()))
		{
			setCorrectBeginPort(sub);
		}

    	try
    	{
    		String subSql =  "INSERT into mgcpslotconfig (pkid, slot,  fkmgcp, tkmgcpslotmodule, subunit, tkmgcpvic, beginningportnumber)" +
    		 				"VALUES ('" + (new RandomGUID(false).toString()) + "' , " +
    		 				 sqlNumber(slot.getPosition()) + " , '" +
    		 				 sqlText(pkid) + "'," +
    		 				 sqlNumber(slot.getSelectedSlot()) + "," +
    		 				 sqlNumber(sub.getPosition()) + "," +
    		 				 sqlNumber(sub.getSelectedVic()) +  ", " +
    		 				 sqlNumber(sub.getConfiguredBeginPort()) + " )";
    		LOG.debug("Creating subUnit records." + subSql);
			int rows = stmt.executeUpdate(subSql);
			LOG.debug(String.valueOf(rows) + " row(s) affected.");
            if (rows < 0)
            {
                LOG.error("Creating SubUnit config records returned invalid number, possible error occurred during update [Throw DatabaseException]");
                throw new DatabaseException(rows);
            }
    	}
	  	catch (Exception e)
	  	{
	    	LOG.error("Exception: " + e.getMessage());
            throw e;
	  	}
	}

	/**
	 * Rewrites only beginningportnumber for an existing subunit row, matched on gateway, slot
	 * position and subunit position. The submitted value is stored without the clamp that
	 * createSubConfigRecords applies.
	 */
	private void updateSubConfigRecords(Slot slot, SubUnit sub, String pkid, Statement stmt) throws Exception
    {
    	try
    	{
    		String subSql =  "UPDATE mgcpslotconfig set beginningportnumber = " + sqlNumber(sub.getConfiguredBeginPort()) +
    		                 " WHERE fkmgcp= '" + sqlText(pkid) + "' AND slot= " + sqlNumber(slot.getPosition()) +
    		                 " AND subunit= " +  sqlNumber(sub.getPosition()) ;

    		LOG.debug("Updating  subUnit records." + subSql);
			int rows = stmt.executeUpdate(subSql);
			LOG.debug(String.valueOf(rows) + " row(s) affected.");
            if (rows < 0)
            {
                LOG.error("Updating  SubUnit config records returned invalid number, possible error occurred during update [Throw DatabaseException]");
                throw new DatabaseException(rows);
            }
    	}
	  	catch (Exception e)
	  	{
	    	LOG.error("Exception: " + e.getMessage());
            throw e;
	  	}
	}

    /**
     * Same two-step delete as deleteOldSlotRecords, narrowed to one subunit: first the devices on
     * that slot and subunit, then that subunit's config rows. The slot-level row stays in place.
     */
    private void deleteOldSubRecords(Slot slot, SubUnit sub, String pkid, Statement  stmt) throws Exception
	{
    	try
    	{

			 String deleteSubDevices = "DELETE FROM device  WHERE pkid in (SELECT fkdevice from mgcpdevicemember where fkmgcp ='" +
                                           sqlText(pkid) + "' AND slot= " + sqlNumber(slot.getPosition()) +
                                           " AND subunit= " +  sqlNumber(sub.getPosition()) + ")";

			 LOG.debug("Deleting device for subunit :" + deleteSubDevices);
			 int rows = stmt.executeUpdate(deleteSubDevices);

             if (rows < 0)
             {
                 LOG.error("SubUnit  device delete returned invalid number, possible error occurred during update [Throw DatabaseException]");
                 throw new DatabaseException(rows);
             }

			 String deleteSlotConfig = "DELETE from mgcpslotconfig where fkmgcp ='" + sqlText(pkid) +
			                           "' AND slot= " +  sqlNumber(slot.getPosition()) +
			                           " AND subunit= " +  sqlNumber(sub.getPosition());

			 LOG.debug("Deleting SlotConfig for slot/subunit :" + deleteSlotConfig);
			 rows = stmt.executeUpdate(deleteSlotConfig);

             if (rows < 0)
             {
                 LOG.error("SubUnit device delete returned invalid number, possible error occurred during update [Throw DatabaseException]");
                 throw new DatabaseException(rows);
             }
    	}
	  	catch (Exception e)
	  	{
	    	LOG.error("Exception: " + e.getMessage());
            throw e;
	  	}
	}

	/**
	 * Uses the device at port 1 of this gateway as a model and creates devices for ports 2 to 48
	 * that do not exist yet, named from the first 13 characters of the model's name plus a
	 * two-digit port number. If the model has a line, each new device also gets a copied numplan
	 * row with the next free dnorpattern and a devicenumplanmap row linking the two. Any failure
	 * rolls everything back and is rethrown.
	 */
	public void propagatePorts() throws Exception
	{
		CCMConnector con = new CCMConnector();

	    String mgcpId = m_form.getPkid();
	    StringBuffer sb = new StringBuffer(128);

		LOG.debug("retrieving mgcpdevicemember record for first VGC port ");
		// Only the port 1 member is taken as the model device.
		sb.append("SELECT fkdevice FROM mgcpdevicemember WHERE fkmgcp = '").append(sqlText(mgcpId)).append("' AND port = 1");

		try
		{
			String deviceId = null;
			FastAccess rpList = new FastAccess();
			rpList.selectCustom(sb.toString());

			if (!rpList.isEOF())
			{
	   			GenericItemObj item = rpList.getCurrentItem();
	   			deviceId = item.getStringVal("fkdevice");
	   		}

			sb = new StringBuffer(128);
			LOG.debug("Get all devices already crated  VGC port ");
			// Collects the names of all devices already on this gateway so that ports that already
			// have a device are skipped rather than inserted twice.
			sb.append("SELECT name FROM device a, mgcpdevicemember b  WHERE a.pkid = b.fkdevice and  b.fkmgcp = '").append(sqlText(mgcpId)).append("'");
			rpList.selectCustom(sb.toString());
			ArrayList devList = new ArrayList();

	   		while (!rpList.isEOF())
	   		{
	   			GenericItemObj item = rpList.getCurrentItem();
	   			String devName = item.getStringVal("name");
	   			devList.add(devName);
				rpList.moveNext();
	   		}

	   		sb = new StringBuffer(128);
			LOG.debug("creating device  record for another VGC port ");
			sb.append("SELECT *  FROM device WHERE pkid = '").append(sqlText(deviceId)).append("'");
			rpList.selectCustom(sb.toString());

	   		if (!rpList.isEOF())
	   		{
	   			GenericItemObj item = rpList.getCurrentItem();
	   			// Zero values in these columns are written as NULL so the copy does not carry a 0
	   			// where the column may be undefined for the product.
	   			HashMap deviceCols = copyItem(item);

	   			//handle group of columns that may be not defined for some products
	   			deviceCols.put("tkcountry", item.getLongVal("tkcountry") == 0 ? "NULL" : Long.toString(item.getLongVal("tkcountry")));
	   			deviceCols.put("tkuserlocale", item.getLongVal("tkuserlocale") == 0 ? "NULL" : Long.toString(item.getLongVal("tkuserlocale")));
	   			deviceCols.put("networkholdmohaudiosourceid", item.getLongVal("networkholdmohaudiosourceid") == 0 ? "NULL" : Long.toString(item.getLongVal("networkholdmohaudiosourceid")));
	   			deviceCols.put("userholdmohaudiosourceid", item.getLongVal("userholdmohaudiosourceid") == 0 ? "NULL" : Long.toString(item.getLongVal("userholdmohaudiosourceid")));
	   			deviceCols.put("tkdtmfsignaling", item.getLongVal("tkdtmfsignaling") == 0 ? "NULL" : Long.toString(item.getLongVal("tkdtmfsignaling")));
	   			// ctiid is dropped from the copy so each inserted device gets its own value rather
	   			// than the model's.
	   			deviceCols.remove("ctiid");

	   			// The model's name must have at least 13 characters; for port 5 the new name is
	   			// the prefix plus "05", for port 12 the prefix plus "12".
	   			String devNamePrefix = item.getStringVal("name").substring(0, 13);

				boolean lineExists = false;
				FastAccess npList = new FastAccess();
				String dvnpsql = "SELECT *  FROM devicenumplanmap WHERE fkdevice = '" + sqlText(deviceId) + "'";
				npList.selectCustom(dvnpsql);

	   			HashMap deviceNumplanCols = null;
	   			HashMap numplanCols = null;
	   			int currentDN = 0;
	   			String currentPartition = null;

	   			// Only the first devicenumplanmap row of the model is copied, so a model with
	   			// several lines gives each new device one line.
	   			if (!npList.isEOF())
		   		{
	   				item = npList.getCurrentItem(); //set dvnp item

 		   			deviceNumplanCols = copyItem(item);
 		   			deviceNumplanCols.remove("ctiid");

		   			lineExists = true;
		   			String numplanId = item.getStringVal("fknumplan");
		   			String npsql = "SELECT *  FROM numplan WHERE pkid = '" + sqlText(numplanId) + "'";
		   			npList.selectCustom(npsql);

				   	if (!npList.isEOF())
				   	{
				   		item = npList.getCurrentItem(); //set numplan item

				   		numplanCols = copyItem(item);

				   		numplanCols.put("cfnaduration", item.getLongVal("cfnaduration") == 0 ? "NULL" : Long.toString(item.getLongVal("cfnaduration")));
				   		numplanCols.put("cfaptduration",item.getLongVal("cfaptduration") == 0 ? "NULL" : Long.toString(item.getLongVal("cfaptduration")));
				   		numplanCols.put("tkmixer",item.getLongVal("tkmixer") == 0 ? "NULL" : Long.toString(item.getLongVal("tkmixer")));
				   		// dnorpattern must parse as an int here; a pattern that does not parse
				   		// throws and aborts the whole propagation.
				   		currentDN = Integer.parseInt(item.getStringVal("dnorpattern"));
						currentPartition = item.getStringVal("fkroutepartition");
				   	}
		   		}

	   			con.beginTransaction();
			     	Statement stmt = con.createStatement();
					stmt.toString();

			 		// Ports 2 to 48 inclusive; existing names are skipped, so rerunning the method
			 		// fills only the gaps.
			 		for (int i = 2; i <= 48; i++)
			 		{
						String devName = devNamePrefix + (i <= 9 ? "0" : "") + Integer.toString(i);
			 			if (devList.contains(devName))
			 			{
			 				LOG.debug("Already Exists device  : " + devName);
			 				continue;
			 			}

			 			String devId = new RandomGUID(false).toString();
						deviceCols.put("pkid", devId);
						deviceCols.put("name", devName);
						deviceCols.put("tkringsetting_dnd", "null");

						// tkcalmode comes through copyItem as a string, so only the exact text "0"
						// is replaced with null.
						String TKCALMOD_VALUE = (String)deviceCols.get(TKCALMOD_KEY);

	   					if ( null != TKCALMOD_VALUE && (TKCALMOD_VALUE.equals(STR_ZERO)))
	   						deviceCols.put(TKCALMOD_KEY, null);

						LOG.debug("Ready to Insert device : " + devId + " - " + devName);

						String sql = DbRelatedUtil.buildInsertString(deviceCols, "device");
						LOG.debug("SQL  : " + sql);
						stmt.execute(sql);

						if (lineExists) //finish inserting DN
						{
							String numplanId = new RandomGUID(false).toString();
							numplanCols.put("pkid", numplanId);

							LOG.debug("Searching for next DN. Current DN is  " + currentDN);
							// currentDN moves forward with each device, so successive ports get
							// rising free numbers; 0 means nothing was free within 1000 above the
							// previous number, which ends the run with an AdminException.
							currentDN = getNextDN(currentDN, currentPartition);
							if (currentDN == 0)
							{
								LOG.debug("Could not assign next DN . Stop propagate process");
								throw new AdminException(TypeAdminError.ADMIN_ERROR_BAD_DN_RANGE_FOR_PORT);
							}

							numplanCols.put("tkdevicesecuritymode_minimumallowed", "null");
							numplanCols.put("dnorpattern", Integer.toString(currentDN));

							sql = DbRelatedUtil.buildInsertString(numplanCols, "numplan");
							LOG.debug("Numplan SQL  : " + sql);
							stmt.execute(sql);

  							// The map row gets a fresh pkid and points at the device and numplan
  							// row just inserted.
  							deviceNumplanCols.put("pkid", new RandomGUID(false).toString());
							deviceNumplanCols.put("fkdevice", devId);
							deviceNumplanCols.put("fknumplan", numplanId);
							deviceNumplanCols.put("tkringsetting_idlepickupalert", "null");
							deviceNumplanCols.put("tkringsetting_activepickupalert", "null");

							sql = DbRelatedUtil.buildInsertString(deviceNumplanCols, "devicenumplanmap");
							LOG.debug("DeviceNumplanMap SQL  : " + sql);
							stmt.execute(sql);
						}
			 		}
	   		}

		   LOG.debug("commit transaction.");
		   con.commitTransaction();
		}
		catch (Exception e)
		{
			LOG.error("Exception: " + e.getMessage());
			con.rollbackTransaction();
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

	/**
	 * Copies every column of the item into a map of database-ready strings. Text "true", "false"
	 * and "null" is replaced wherever it appears in a value, not only when it is the whole value,
	 * and the four strip-digit columns are always set to null. Null values stay null. A null item
	 * throws IllegalArgumentException.
	 */
	private HashMap copyItem(GenericItemObj item) throws Exception
	{
		HashMap itemMap = new HashMap();
		LOG.debug("Ready to Make a copy of Item ");
		if (item == null)
		{
		    throw new IllegalArgumentException("item cannot be null.");
		}

		ArrayList colList = item.getColList();
		if (colList != null)
		{
			ColumnDef col = null;
		    for (int i = 0; i < colList.size(); i++)
		    {
		    	col = (ColumnDef)colList.get(i);
		        String colName = col.getColName();
		        String colVal = DbRelatedUtil.getColumnValueAsString(item, colName);
		        if (colVal != null)
		        {
		        	//get value and convert to form expected by database
			    	colVal = colVal.replaceAll("true", "t").replaceAll("false", "f").replaceAll("null","NULL");
		        }
		        if (colName.equals("unknownstripdigits") || colName.equals("subscriberstripdigits") ||
		              colName.equals("nationalstripdigits") || colName.equals("internationalstripdigits"))
		                colVal = null;  //these cols are numeric and db does not handle numeric good with input as "NULL"

		        itemMap.put(colName, colVal);
		     }
		 }
		 return itemMap;
	}

	/**
	 * Returns the first free dnorpattern above thisDN in the partition, searching at most 1000
	 * numbers up, or 0 when none is free. Example: thisDN 1000 with 1001, 1002 and 1004 taken
	 * gives 1003; with 1001 to 1003 taken and 1004 free, the loop ends at 1003 and 1004 is
	 * returned.
	 */
	private int getNextDN(int thisDN, String thisPartition) throws Exception
	{
		try
		{
			int nextDN = thisDN + 1;
			int lastDN = nextDN + 1000;
			FastAccess myList = new FastAccess();
		 	String numSQL = "SELECT dnorpattern FROM numplan WHERE dnorpattern = '" + nextDN + "' AND fkroutepartition =  '" + sqlText(thisPartition) + "'";
		 	myList.selectCustom(numSQL);

		    // The very next number is free, so no range scan is needed.
		    if (myList.isEOF())
		    {
		    	return nextDN;
		    }

		 	// Rows come in order, and each row is compared with the expected next number; the
		 	// first mismatch marks a gap that can be used.
		 	numSQL = "SELECT dnorpattern FROM numplan WHERE dnorpattern > '" + nextDN +
		 	         "' AND dnorpattern <= '" + lastDN +
		 	         "'AND  fkroutepartition =  '" + sqlText(thisPartition) + "' ORDER BY dnorpattern";
		 	myList.selectCustom(numSQL);

			while (!myList.isEOF())
			{
				GenericItemObj myItem = myList.getCurrentItem();
				nextDN++;
				if (!myItem.getStringVal("dnorpattern").equals(Integer.toString(nextDN)))
				{
					return nextDN;
				}
				myList.moveNext();
			}

			// Every number up to the last row was taken, so the one after it is used if it is
			// still within the 1000-number window.
			nextDN++;
			if (nextDN <= lastDN)
				return nextDN;
			else
				return 0;
		}
		catch (Exception e)
	  	{
	    	LOG.error("Exception: " + e.getMessage());
            throw e;
	  	}
	}

    /**
     * Returns null when the product enum has no typeProduct row; a non-numeric product makes
     * sqlNumber throw.
     */
    private String getProductName(String product) throws Exception
    {
        String productSql = "SELECT name FROM typeProduct WHERE enum =" + sqlNumber(product);
        FastAccess prdList = new FastAccess();
        String productName = null;
        prdList.selectCustom(productSql);

        if (!prdList.isEOF())
        {
            GenericItemObj item = prdList.getCurrentItem();
            productName = item.getStringVal("name");
        }
        return productName;
    }

    /**
     * Builds one Slot per distinct slot position in gatewaylayout for the product, narrowed by
     * protocol when one is given. The configured maps are loaded first; slots with a stored module
     * get it as both current and selected value and get their subunits built, while the others
     * keep their defaults with no subunits.
     */
    private ArrayList buildSlotDetails(GatewayMainForm form, String product, String pkid,  String protocol) throws Exception
	{
    	StringBuffer sb = new StringBuffer(128);
		LOG.debug("retrieving slot  records for Product " + product + " from db ");
		sb.append("SELECT distinct slotposition, lev1header    FROM gatewaylayout  ");
		sb.append(" WHERE tkproduct =").append(sqlNumber(product));

		if (protocol != null && protocol.length() >0)
		    sb.append(" AND tkDeviceProtocol = ").append(sqlNumber(protocol));

		ArrayList ls = new ArrayList();
		FastAccess rpList = new FastAccess();
		// Must run before the loop, because getSubUnitDetails and setEndPointDetails read the maps
		// it fills.
		setConfiguredSlotsVicsAndDevices(pkid, form);  //initalize the configured slot vic and device hashmappings
		rpList.selectCustom(sb.toString());

   		while (!rpList.isEOF())
   		{
   			GenericItemObj item = rpList.getCurrentItem();
   			Slot slot = new Slot();
   			slot.setPosition(String.valueOf(item.getLongVal("slotposition")));
   			slot.setLabel(item.getStringVal("lev1header"));
   			slot.setSubUnits(null);

   			String stringSlot = slot.getPosition();
   			String selectedSlot = (String) configuredSlots.get(stringSlot);

   			// For product 66 every slot is forced to module 9 and hidden, whatever is stored.
   			if (form.getProduct().equalsIgnoreCase(String.valueOf(66L)))
   			{
   				selectedSlot = String.valueOf(9L);
   				slot.setHide("true");
   			}

   			if (selectedSlot != null)
   			{
   				slot.setSelectedSlot(selectedSlot);
   				slot.setCurrentSlot(selectedSlot);
   				slot.setSubUnits(getSubUnitDetails(form, product, pkid, slot.getPosition(), slot.getSelectedSlot(), protocol));
   			}
   			ls.add(slot);
			rpList.moveNext();
   		}
		return ls;
	}

	/**
	 * Returns the subunits of one slot module, numbered from the module's maxsubunits with offsets
	 * for certain modules, and for each stored VIC fills its current and selected VIC, its begin
	 * port and its endpoints. A failure in the query or the endpoint build is logged and the
	 * subunits gathered so far are returned.
	 */
	private ArrayList getSubUnitDetails(GatewayMainForm form, String product, String pkid,
    									String slotPosition, String slotModule, String protocol)
                                        throws Exception
	{
		CCMConnector con = null;
	    StringBuffer sb = new StringBuffer(128);
		sb.append("SELECT distinct  a.lev2header, b.maxsubunits, b.configurableportnumbers");
		sb.append(" FROM gatewaylayout a, typemgcpslotmodule b ");
		sb.append(" WHERE a.tkproduct =").append(sqlNumber(product));
		sb.append(" AND a.slotposition =").append(sqlNumber(slotPosition));
		sb.append(" AND a.tkmgcpslotmodule = ").append(sqlNumber(slotModule));
		sb.append(" AND a.tkmgcpslotmodule = b.enum");
		if (protocol != null && protocol.length() >0)
			sb.append(" AND a.tkdeviceprotocol = ").append(sqlNumber(protocol));

		ArrayList ls = new ArrayList();

		try
		{
			con = new CCMConnector();
	       	ResultSet rs = con.executeQuery(sb.toString());
	       	while (rs.next())
	        {
	           	int maxSubunit = rs.getInt("maxsubunits");
	           	int beginSubunit = 0;

	           	// These modules number subunits from 1 and the range moves up by one, for example
	           	// maxsubunits 2 gives positions 1 and 2; module 12016 starts at 2 and gives 2 and
	           	// 3. All others give 0 to maxsubunits minus 1.
	           	if (Long.parseLong(slotModule) == 12011L ||
	           	    Long.parseLong(slotModule) == 12014L ||
	           	    Long.parseLong(slotModule) == 12017L)
	           	{
	           		beginSubunit = 1;
	           	    maxSubunit++;
	           	}

	           	else if (Long.parseLong(slotModule) == 12016L)
	           	{
	           		beginSubunit = 2;
	           	    maxSubunit += 2;
	           	}

	           	for (int i = beginSubunit; i < maxSubunit; i++)
	           	{
	           		SubUnit subunit = new SubUnit();
	           		String myLabel = rs.getString("lev2header");
	           		// An empty lev2header gives an empty label; otherwise the position is
	           		// appended, as in "header 2".
	           		myLabel = (myLabel == null || myLabel.length() == 0) ? "" : (myLabel + " " + i);
	           		subunit.setLabel(myLabel);
	           		subunit.setPosition(String.valueOf(i));
	           		subunit.setConfigurableportnumbers(Boolean.toString(rs.getBoolean("configurableportnumbers")));

	           		// Only subunits with a stored VIC are filled in; the rest keep their defaults
	           		// and get no endpoints.
	           		String[] vicVal = (String[]) configuredVics.get(slotPosition + "-" + Integer.toString(i));
	           		if (vicVal != null && vicVal[0] != null)
	           		{
	           			subunit.setSelectedVic(vicVal[0]);
	           			subunit.setCurrentVic(vicVal[0]);

	           			if ((vicVal[1] != null) && "true".equalsIgnoreCase(subunit.isConfigurableportnumbers()))
					    {
		           			subunit.setConfiguredBeginPort(vicVal[1]);
		           			// Raises a stored begin port below the VIC's default up to that
		           			// default before the extra limit for VIC 10032 is applied.
		           			setCorrectBeginPort(subunit);

		           			//this VIC type never starts below port 8
		           			if ((Long.parseLong(subunit.getCurrentVic()) == 10032L) &&
		           			    (Integer.parseInt(vicVal[1]) <= 8))
		           			{
		           				 subunit.setConfiguredBeginPort("8");
		           			}
					    }
	           			subunit.setEndPoints(null);
	           			setEndPointDetails(form, subunit, product, slotPosition, slotModule, pkid, protocol);
	           		}
	           		ls.add(subunit);
		        }
		    }
		}
		catch (Exception e)
		{
		    LOG.error(e.getMessage(), e);
		}
		finally
		{
			if (con != null)
				con.close();
		}
		return ls;
	}

	/**
	 * Builds the list of endpoints for one configured subunit. The port range starts at the VIC's
	 * default begin port, or at the subunit's configured begin port when port numbers are
	 * configurable and that value is not "0". For each port it builds the endpoint name, the port
	 * label, the product, the linked device and the edit link. It also fills the subunit's begin
	 * port when it is not configurable and is "0", and sets propagateAllowed for product 66 when
	 * port 1 has a device.
	 */
	private void setEndPointDetails(GatewayMainForm form, SubUnit subunit, String product, String slotPosition,
    								String slotModule, String pkid, String protocol) throws Exception
	{
		CCMConnector con = null;
	    StringBuffer sb = new StringBuffer(128);
	    sb.append("SELECT   a.endpointformatstring, b.maxnumports,b.tkproduct_vic, b.beginningportnumber, ");
		sb.append("b.tkproduct_second, b.beginportnum_second ");
		sb.append("FROM typemgcpvic b, gatewaylayout a ");
		sb.append(" WHERE a.tkproduct =").append(sqlNumber(product));
		sb.append(" AND a.slotposition = ").append(sqlNumber(slotPosition));
		sb.append(" AND a.tkmgcpslotmodule = ").append(sqlNumber(slotModule));
		sb.append(" AND a.tkmgcpvic = ").append(sqlNumber(subunit.getSelectedVic()));
		sb.append(" AND b.enum = a.tkmgcpvic");
		sb.append(" AND a.tkdeviceprotocol =").append(sqlNumber(protocol));

		ArrayList ls = new ArrayList();

		int maxNumPorts = 0;
		int firstProduct = 0;
		int beginPortFirst = 0;

	    int secondProduct = 0;
		int beginPortSecond = 0;
		int difference = 0;

	    String endPointFormatString = null;

		try
		{
			con = new CCMConnector();
	       	ResultSet rs = con.executeQuery(sb.toString());
	       	// Only the first matching layout row is used; with no row every value stays 0, the
	       	// format string stays null and no endpoints are built.
	       	if (rs.next())
	        {
	        	maxNumPorts = rs.getInt("maxnumports");

	        	firstProduct = rs.getInt("tkproduct_vic");
	        	beginPortFirst = rs.getInt("beginningportnumber");

	        	secondProduct = rs.getInt("tkproduct_second");
	        	beginPortSecond = rs.getInt("beginportnum_second");

	        	endPointFormatString = rs.getString("endpointformatstring");
	        	// The gap between the two products' begin ports is kept so the second range can be
	        	// shifted along with a configured begin port.
	        	difference = beginPortSecond - beginPortFirst;  //required to set port numbers correctly
	        }
		}
		catch (Exception e)
		{
		    LOG.error(e.getMessage());
		    throw e;
		}
		finally
		{
			if (con != null)
				con.close();
		}

		//begin adjustments to endpoint port numbers based on configurable port numbers and begin port config
		if ("true".equalsIgnoreCase(subunit.isConfigurableportnumbers()) &&
		    !"0".equalsIgnoreCase(subunit.getConfiguredBeginPort()))
		{
			// Example: defaults 0 and 2 give a gap of 2; a configured begin of 10 moves the second
			// range to 12.
			beginPortFirst = Integer.parseInt(subunit.getConfiguredBeginPort());
			if (beginPortSecond > 0)
				beginPortSecond = beginPortFirst + difference;
		}

		//non-configurable units take the VIC's default begin port
		if ("false".equalsIgnoreCase(subunit.isConfigurableportnumbers()) &&
		    "0".equalsIgnoreCase(subunit.getConfiguredBeginPort()))
		{
			// Records the VIC default as the subunit's begin port so the page shows the real first
			// port.
			subunit.setConfiguredBeginPort(String.valueOf(beginPortFirst));
		}
		//end adjustments to endpoint port numbers based on configurable port numbers and begin port config

		maxNumPorts += beginPortFirst;
		// Ports run from the begin port for maxnumports values; for example begin 10 and 4 ports
		// give 10 to 13.
		for (int i = beginPortFirst; i < maxNumPorts; i++)
       	{
			EndPoint endpoint = new EndPoint();
       		endpoint.setNameString(endPointFormatString);
       		endpoint.setPosition(String.valueOf(i));
       		// Java binds && before ||, so this is true when the format string contains "[subunit]"
       		// or the protocol is 0 or 11, and in every case only when the product is not 30038.
       		boolean subunitPresent = ((endPointFormatString != null) &&
			                         	 endPointFormatString.matches(".+\\[subunit\\].+") ||
                                     protocol.equalsIgnoreCase(String.valueOf(0L)) || 
                                     protocol.equalsIgnoreCase(String.valueOf(11L))) &&
                                     !product.equalsIgnoreCase(String.valueOf(30038L));

       		// Each placeholder is replaced once; with slot "1", subunit "2" and port 3 the
       		// format's [slot], [subunit] and [port] become 1, 2 and 3.
       		endpoint.setNameString(endpoint.getNameString().replaceFirst("\\[slot\\]", slotPosition)
       		     							.replaceFirst("\\[subunit\\]", subunit.getPosition())
       		     							.replaceFirst("\\[port\\]", Integer.toString(i)));

			// For product 66 the <mac> placeholder becomes the MAC plus the port padded to two
			// digits, for example port 5 gives MAC plus "05".
			if (product.equalsIgnoreCase(String.valueOf(66L)))
       			endpoint.setNameString(endpoint.getNameString().replaceFirst("<mac>", form.getMacaddress() + (i < 10 ? "0" : "") + Integer.toString(i)));
       		else if (protocol != null &&
       		         (protocol.equalsIgnoreCase(String.valueOf(0L)) || 
       		         	protocol.equalsIgnoreCase(String.valueOf(11L))))
       		{
       			int portMap = 0;
       			String portMapHex = null;

       			// For modules 14 and 10002 the subunit is left out of the index: slot 2 port 5
       			// gives 2*512+5 = 1029, written as "405".
       			if (String.valueOf(14L).equalsIgnoreCase(slotModule) ||
                    String.valueOf(10002L).equalsIgnoreCase(slotModule))
       		    {
       				portMap = Integer.parseInt(slotPosition)*512 + i;
       				portMapHex = decToHex(portMap, 3);
       		    }
       			else
       			{
       				// Otherwise slot 1, subunit 2, port 3 gives 512+256+3 = 771, written as "303".
       				portMap = Integer.parseInt(slotPosition)*512 + Integer.parseInt(subunit.getPosition())*128 + i;
       				portMapHex = decToHex(portMap, 3);
       			}
       			// Templates have no MAC, so their domain name takes its place in the endpoint
       			// name.
       			if (!form.isTemplate())
       				endpoint.setNameString(endpoint.getNameString().replaceFirst("<mac>", form.getMacaddress() + portMapHex));
       			else
       				endpoint.setNameString(endpoint.getNameString().replaceFirst("<mac>", form.getDomainname()+ portMapHex));
       		}

       		if (subunitPresent)
       		{
       			String thisSubunit = subunit.getPosition();
       			// With protocol 0 or 11 and module 10002 the label always shows subunit 0.
       			if ((protocol.equalsIgnoreCase(String.valueOf(0L)) ||
       			     protocol.equalsIgnoreCase(String.valueOf(11L))) &&
       			    String.valueOf(10002L).equalsIgnoreCase(slotModule))
       			{
       			    thisSubunit = "0";
       			}
       			// Ports below 10 are padded with a space so labels line up: slot 1, subunit 0,
       			// port 5 gives "1/0/ 5".
       			endpoint.setPortLabel(slotPosition + "/" + thisSubunit + "/" + (i < 10 ? " " : "") + Integer.toString(i));
       		}
       		else
       			endpoint.setPortLabel(slotPosition + "/" + (i < 10 ? " " : "") + Integer.toString(i));

       		// Ports from the second begin port upward belong to the second product; a second begin
       		// port of 0 means the whole range belongs to the first product.
       		if (i >= beginPortSecond && beginPortSecond != 0)
       		{
       			endpoint.setProduct(String.valueOf(secondProduct));
       		}
       		else
				endpoint.setProduct(String.valueOf(firstProduct));

       		// The key uses the same "slot-subunit-port" form that setConfiguredSlotsVicsAndDevices
       		// writes; a null device id means the port has no device and getPortType gives 0.
       		String deviceId = (String) configuredDevices.get(slotPosition + "-" + subunit.getPosition() + "-" + i);
       		endpoint.setDeviceId(deviceId);
       		endpoint.setPortType(String.valueOf(getPortType(deviceId)));

       		if (form.getProduct().equalsIgnoreCase(String.valueOf(66L)) && deviceId != null && i == 1)
       			form.setPropagateAllowed("true");

       		StringBuffer action = new StringBuffer();
       		if (form.isTemplate())
       			action.append("bulkgatewaytemplateEdit.do?");
       		else
       			action.append("gatewayEdit.do?");

       		// An existing device is opened by its key; an empty port passes everything needed to
       		// create one at this position.
       		if (endpoint.getDeviceId() != null)
       			action.append("key=").append(endpoint.getDeviceId());
       		else
       			action.append("product=").append(endpoint.getProduct())
       			       .append("&slot=").append(slotPosition)
       			       .append("&subunit=").append(subunit.getPosition())
       			       .append("&port=").append(i)
       			       .append("&endpoint=").append(endpoint.getNameString())
       			       .append("&mgcpid=").append(pkid);

       		endpoint.setAction(action.toString());
       		ls.add(endpoint);
       	 }
	     subunit.setEndPoints(ls);
	}

	/**
	 * Loads the stored layout of one gateway into the three configured maps and records on the
	 * form the number and comma-separated names of its member devices. A null pkid returns at once
	 * and leaves the form and the maps unchanged.
	 */
	private void setConfiguredSlotsVicsAndDevices(String pkid, GatewayMainForm form) throws Exception
	{
		if (pkid == null)
			return;

	    StringBuffer sb = new StringBuffer(128);
    	sb.append("SELECT slot, subunit, tkmgcpslotmodule, tkmgcpvic,  beginningportnumber FROM mgcpslotconfig ")
    	  .append("WHERE fkmgcp = '").append(sqlText(pkid)).append("'");

    	//start1 get all slot information from db pertaining to pkid
		CCMConnector dbu  = new CCMConnector();
		try
		{
	    	ResultSet rs = dbu.executeQuery(sb.toString());
		   	while (rs.next())
		   	{
		   		// getLong gives 0 for SQL NULL, so wasNull right after it is what tells a
		   		// slot-level row (subunit NULL) from a subunit row at position 0.
		   		String subunit = Long.toString(rs.getLong("subunit"));
		   		if (rs.wasNull()) //handle slots
		   		{
		   			configuredSlots.put(Long.toString(rs.getLong("slot")), Long.toString(rs.getLong("tkmgcpslotmodule")));
		   			continue;
		   		}
		   		// A NULL VIC or begin port is stored as "0" here, which is why the begin-port
		   		// checks elsewhere treat "0" as not set.
		   		String[] vicVal = new String[]{Long.toString(rs.getLong("tkmgcpvic")), Long.toString(rs.getLong("beginningportnumber"))};
		   		configuredVics.put(Long.toString(rs.getLong("slot")) + "-" + subunit, vicVal);
		   	}
		   	if(rs != null)
		   		rs.close();

	    	sb = new StringBuffer(128);
	    	// The device join keeps only members whose device row still exists.
	    	sb.append("SELECT m.slot, m.subunit, m.port, m.fkdevice, device.name as name FROM mgcpdevicemember m, device WHERE device.pkid = m.fkdevice ")
	    	  .append("AND m.fkmgcp = '").append(sqlText(pkid)).append("'");

	    	rs = dbu.executeQuery(sb.toString());
	    	StringBuffer deviceNames = new StringBuffer(128);
	    	int deviceCount = 0;

		   	while (rs.next())
		   	{
		   		StringBuffer sb2 = new StringBuffer();
		   		sb2.append(rs.getInt("slot")).append("-").append(rs.getInt("subunit")).append("-").append(rs.getInt("port"));
				configuredDevices.put(sb2.toString(), rs.getString("fkdevice"));

		   		if (deviceCount > 0)
		   			deviceNames.append((","));
				deviceNames.append(rs.getString("name"));

				// The companion device written by buildDeviceSql is found by its "AN" prefix and
				// "FFF" suffix, and its pkid is put on the form so doUpdate's device update
				// targets it.
				if(rs.getString("name") != null && rs.getString("name").length() > 0 && rs.getString("name").startsWith("AN") && rs.getString("name").endsWith("FFF"))
				{
					form.setDevicePkid(rs.getString("fkdevice"));
				}
		   		deviceCount++;
		   	}
		   	if(rs != null)
			   	rs.close();
		   	form.setAffectedDeviceCount(deviceCount);
		   	form.setDeviceNames(deviceNames.toString());
		}
		catch (Exception e)
		{
		    LOG.error(e.getMessage());
		    throw e;
		}
		finally
		{
			if (dbu != null)
				dbu.close();
		}
    }

    /**
     * Works out a port type number from the device's protocol and product, 0 for a null id, an
     * unknown device or an unlisted pair. Protocol 3 takes its value from the tktrunk of the
     * device's analogaccessport row instead, keeping the earlier 0 when that row is missing.
     */
    private int getPortType(String deviceId) throws Exception
	{
    	if (deviceId == null)
    		return 0;

    	int portType = 0;
    	FastAccess rpList = new FastAccess();
		long devProtocol = 0;
		long product = 0;
		StringBuffer sb = new StringBuffer(128);
		sb.append("SELECT tkdeviceprotocol, tkproduct FROM device ").append("WHERE pkid = '").append(sqlText(deviceId)).append("'");

		rpList.selectCustom(sb.toString());
		if (!rpList.isEOF())
		{
  			GenericItemObj item = rpList.getCurrentItem();
  			devProtocol = item.getLongVal("tkdeviceprotocol");
  			product = item.getLongVal("tkproduct");
  		}

		// The checks are separate ifs rather than else-if, but each tests a different protocol
		// value, so at most one of them applies.
		if (devProtocol == 1L)
		{
			if (product == 52L)
				portType = 7;
			else
				portType = 10;
		}
		if (devProtocol == 10L)
		{
			portType = 14;
		}
		if (devProtocol == 4L)
		{
			if (product == 52L)
				portType = 6;
			else
				portType = 11;
		}
		if (devProtocol == 0L)
		{
			if (product == 65L)
				portType = 12;
			if (product == 68L)
				portType = 13;
			if (product == 30065L)
				portType = 15;
			if (product == 30066L)
				portType = 14;
		}
		if (devProtocol == 11L &&
		    product == 36759L)
			portType = 15;
		if (devProtocol == 3L)
		{
			rpList.selectCustom("SELECT tktrunk FROM analogaccessport WHERE fkdevice = '" + sqlText(deviceId) + "'");
			if (!rpList.isEOF())
			{
				GenericItemObj item = rpList.getCurrentItem();
				portType = (int) item.getLongVal("tktrunk");
			}
		}
  		return portType;
	}

	/**
	 * Writes value in upper-case hex, padded with leading zeros to length: 5 with length 3 gives
	 * "005", 771 gives "303". Longer results are not shortened.
	 */
	private String decToHex(int value, int length)
	{
		String result = "";
		String hexStr = Integer.toHexString(value);

		for (int i = 0; i < length - hexStr.length() ; i++)
			result += "0";

		result += hexStr.toUpperCase();
		return result;
	}

	/**
	 * Doubles single quotes so the value can sit inside a quoted SQL literal, for example O'Neil
	 * becomes O''Neil; null stays null.
	 */
	private static String sqlText(String value)
	{
		return (value == null) ? null : value.replaceAll("'", "''");
	}

	/**
	 * Turns null into the SQL word null, otherwise trims and parses as a long, so " 007 " becomes
	 * "7"; text that is not a number throws NumberFormatException.
	 */
	private static String sqlNumber(String value)
	{
		return (value == null) ? "null" : String.valueOf(Long.parseLong(value.trim()));
	}

	/**
	 * Sets tkstatus_callinfoprivate to 0 on DevicePrivacyDynamic rows whose fkdevice equals the
	 * gateway pkid, through the inherited executeUpdate rather than doUpdate's statement.
	 */
	public final void updateDeviceDynamic(GatewayMainForm _gwForm) throws Exception
	{
        LinkedList updateList = new LinkedList();
		String dpdSql = "UPDATE DevicePrivacyDynamic" +
		        " SET tkstatus_callinfoprivate = " + String.valueOf(0) +
		        " WHERE fkdevice = '" + sqlText(_gwForm.getPkid()) + "'";
	    LOG.debug("SQL :: " + dpdSql);

		updateList.addLast(dpdSql);
        executeUpdate(updateList);
	}

    /**
     * The domain name is preferred as the audit key field, then the MAC address; with neither set
     * the key field is left as it was.
     */
    private void setAuditLogInfo(GatewayMainForm gwForm)
    {
       if (gwForm.getDomainname() != null && gwForm.getDomainname().length() > 0)
            gwForm.setKeyFldName("domainname");
       else if (gwForm.getMacaddress() != null && gwForm.getMacaddress().length() > 0)
       		gwForm.setKeyFldName("macaddress");
    }

    /**
     * Raises a subunit's configured begin port to the VIC's default begin port when it is lower.
     * The default is read from typeMgcpVic only when the subunit does not have one yet, and stays
     * null when the VIC has no row.
     */
    private void setCorrectBeginPort(SubUnit sub) throws Exception
	{
		CCMConnector con = new CCMConnector();
    	if (sub.getUnitBeginPort() == null)
		{
			 String sql = "SELECT beginningportnumber FROM typeMgcpVic WHERE enum =  " + sqlNumber(sub.getSelectedVic()) ;
    		 try
    		 {
    		 	FastAccess fa = new FastAccess();

		        fa.selectCustom(sql);
		        if (!fa.isEOF())
		        {
		        	GenericItemObj item = fa.getCurrentItem();
		        	sub.setUnitBeginPort(item.getLongVal("beginningportnumber") + "");
		        }
    		 }
    		 catch (Exception e)
    		 {
    			 LOG.error("Exception: " + e.getMessage());
			     throw e;
    		 }
    		 finally
    		 {
    		 	if (con != null)
		            con.close();
    		 }
		}

		// A default of "0" or a null configured port leaves the value unchanged; for example
		// configured 4 with default 8 becomes 8, while configured 12 stays 12.
		if(sub.getConfiguredBeginPort() !=null && !"0".equals(sub.getUnitBeginPort()) && (Long.parseLong(sub.getConfiguredBeginPort()) < Long.parseLong(sub.getUnitBeginPort())))
			sub.setConfiguredBeginPort(sub.getUnitBeginPort());
	}
}

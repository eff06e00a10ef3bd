package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.ButtonResultBean;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.PilotForm;
import com.cisco.ccm.admin.forms.ReorderPhoneButtonForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeHuntAlgorithmForAC;
import com.cisco.ccm.dbl.TypeTables.TypePreemption;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles the request for pilot point page.
 *
 */
public class PilotFormHandler extends BaseFormHandler
{
//  Logger
    private static final Log LOG = LogFactory.getLog(PilotFormHandler.class);

// Constant Section
    private static final String PILOTHUNTGROUP_TABLE = "pilothuntgroup";
    private static final String NUMPLAN_TABLE = "numplan";
    private static final String PILOTUSER_TABLE = "pilotuser";     
    private static final String PRODUCT_SUPPORTS_FEATURE_TABLE = "productsupportsfeature";

// Constant Section
    private static final int STRING_BUFFER_SIZE = 128;
    private static final int MAX_LINE_APPEARANCES = 1;

// Message Resource
    private final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.Device");

/**
 * Constructor: Call the super class constructor.
 */
    public PilotFormHandler(PilotForm form)
    {
        super(form);
    }

/**
 * Doubles single quotes so the value can sit inside an SQL string literal.
 */
    private static String escapeQuotes(String value)
    {
        // Null passes through unchanged. Otherwise each single quote is doubled, so O'Brien
        // becomes O''Brien and stays one SQL string literal.
        return value == null ? null : value.replace("'", "''");
    }

/**
 * Issue SQL to select pilot point columns from database. Columns are saved to a form.
 *
 * @param  request is the HttpServletRequest object
 * @param  baseForm is the form with column names
 * @param  mappingParam is the name of the button pressed
 * @return boolean return true for Ok, false for Exception message
 */
    public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam)
        throws Exception
    {
        PilotForm form = (PilotForm) baseForm;
        boolean retVal = false;
        ButtonResultBean brb;
   
// Get key from request.
        String pkid = request.getParameter("key");

// Get Pilot from Pilot Form ITEM object.
        retVal = form.populate(pkid);

// Get Device from Pilot Reference.
        ItemObj device = new ItemObj("device");
        // If no device row matches fkdevice, retVal keeps the result of populate(pkid) and the
        // form holds only pilot data.
        if (device.retrieve("pkid", form.getFkdevice()))
        {
   // Populate Pilot entry.
            retVal = form.populate(device);
        }
        // This is set after both populate calls, so the form keeps the pilot key from the request
        // whatever populate(device) wrote.
        form.setPkid(pkid);

        if (retVal)
        {
   // Get Pilot Hunt Group Members
            setAssociations(form, request, mappingParam);

            // This needs at least one entry in the ordered list; an empty list throws here. The
            // member list is shown only when the first button has a pkid.
            brb = (ButtonResultBean)form.getOrderedlist().get(0);
            LOG.debug("DD brb.getPkid():" + brb.getPkid());
            if(brb.getPkid() != null)
                form.setShowMemberList("true");

            // A null or empty pkid gives an empty list and no query is run.
            form.setAvailableMemberList(buildAvailableMemberList(pkid, request));
        }
        return retVal;
    }

/**
 * Issue SQL to insert row into pilot point database table.
 *
 * @throws If any error occurs.
 */
    public final void insert()
        throws Exception
    {
        PilotForm form = (PilotForm) m_form;
        HashMap input = new HashMap();
        LinkedList insertList = new LinkedList();
        // This is parsed before any key or SQL is built, so a non-numeric algorithm throws before
        // anything is written.
        long huntalgorithmforac = Long.parseLong(form.getTkhuntalgorithmforac());
        
        LOG.debug("Insert Pilot Point started");

// Generate Random GUID for Device/Pilot.
        form.setPkid(new RandomGUID(false).toString());
        form.setFkdevice(new RandomGUID(false).toString());
        form.setFknumplan(new RandomGUID(false).toString());
        form.setFkdevicenumplanmap(new RandomGUID(false).toString());

// Create device entry.
        vf.setTable("device");
        // The map is cleared so each row gets only its own columns.
        input.clear();
        input.put("pkid", form.getFkdevice());
        input.put("name", form.getName());
        input.put("description", form.getDescription());      
        input.put("tkmodel", form.getTkmodel());
        input.put("tkdeviceprotocol", form.getTkDeviceProtocol());
        input.put("fkdevicepool", form.getFkdevicepool());
        // The class is always CTI route point, whatever the form holds.
        input.put("tkclass", String.valueOf(TypeClass.CLASS_CTI_ROUTE_POINT));
        input.put("fkcallingsearchspace", form.getFkcallingsearchspace());
        input.put("fklocation", form.getFklocation());
        input.put("fkmediaresourcelist", form.getFkmediaresourcelist());
        input.put("networkholdmohaudiosourceid", form.getNetworkholdmohaudiosourceid());
        input.put("userholdmohaudiosourceid", form.getUserholdmohaudiosourceid());
        input.put("tkproduct", form.getTkproduct());

// Device has no preemption support.
        if (!DbRead.isFeatureSupported(TypeProduct.PRODUCT_CTI_ROUTE_POINT, -1L, TypeSupportsFeature.SUPPORTS_FEATURE_PREEMPTION))
        {
            // tkpreemption is written only when the product lacks preemption support; otherwise
            // the column is left out of the insert.
            input.put("tkpreemption", String.valueOf(TypePreemption.PREEMPTION_DISABLED));
        }
        // The device row is queued before the pilot row, which refers to it through fkdevice.
        insertList.addLast(vf.buildInsertString(input));

// Create pilot entry.
        vf.setTable("pilot");
        input.clear();
        input.put("pkid", form.getPkid());
        input.put("fkdevice", form.getFkdevice());
        input.put("tkhuntalgorithmforac", form.getTkhuntalgorithmforac());
        // Broadcast hunting always enables queuing; the form's value is used only for other
        // algorithms.
        if(huntalgorithmforac == TypeHuntAlgorithmForAC.HUNT_ALGORITHM_BROADCAST_HUNT) {
            input.put("isqueueenabled", "true");
        }
        else
            input.put("isqueueenabled", form.getIsqueueenabled());
        input.put("queuesize", form.getQueuesize());
        input.put("queueholdtimeinsecs", form.getQueueholdtimeinsecs());
        insertList.addLast(vf.buildInsertString(input));

// Execute update list.
        executeUpdate(insertList);

// Update pilot hunt group order.
        updateMemberOrder();

        LOG.debug("Insert Pilot Point finished");
    }

/**
 * Issue SQL to update pilot point columns on database.
 *
 * @throws If any error occurs.
 */
    public final void update()
        throws Exception
    {
        PilotForm form = (PilotForm) m_form;
        HashMap input = new HashMap();
        LinkedList updateList = new LinkedList();
        long huntalgorithmforac = Long.parseLong(form.getTkhuntalgorithmforac());

        LOG.debug("Update Pilot Point started");

// Create device update string.
        vf.setTable("device");
        // Model, product, protocol and class are not in this update, so they keep the values from
        // the insert.
        input.put("pkid", form.getFkdevice());
        input.put("name", form.getName());
        input.put("description", form.getDescription());
        input.put("fkdevicepool", form.getFkdevicepool());
        input.put("fkcallingsearchspace", form.getFkcallingsearchspace());
        input.put("fklocation", form.getFklocation());
        input.put("fkmediaresourcelist", form.getFkmediaresourcelist());
        input.put("networkholdmohaudiosourceid", form.getNetworkholdmohaudiosourceid());
        input.put("userholdmohaudiosourceid", form.getUserholdmohaudiosourceid());
        updateList.addLast(vf.buildUpdateString(input));

// Create pilot update string.
        vf.setTable("pilot");
        // Without this clear, the device columns would also go into the pilot update.
        input.clear();
        input.put("pkid", form.getPkid());
        input.put("tkhuntalgorithmforac", form.getTkhuntalgorithmforac());
        // This uses the same rule as insert: broadcast hunting forces queuing on.
        if(huntalgorithmforac == TypeHuntAlgorithmForAC.HUNT_ALGORITHM_BROADCAST_HUNT) {
            input.put("isqueueenabled", "true");
        }
        else
            input.put("isqueueenabled", form.getIsqueueenabled());

        input.put("queuesize", form.getQueuesize());
        input.put("queueholdtimeinsecs", form.getQueueholdtimeinsecs());
        updateList.addLast(vf.buildUpdateString(input));

// Execute update list.
        executeUpdate(updateList);

// Update pilot hunt group order.
        updateMemberOrder();

        LOG.debug("Update Pilot Point complete");
    }

/**
 * Issue SQL to delete pilot point row from database.
 *
 * @return the number of row that were deleted
 * @throws If any error occurs.
 */
    public final int delete()
        throws Exception
    {
        PilotForm form = (PilotForm) m_form;
        LinkedList deleteList = new LinkedList();
        String sql = null;

        LOG.debug("Delete Pilot Point started");

// Verify pkids set for deleteing rows.
        if ((form.getFkdevicenumplanmap() == null) || (form.getFknumplan() == null) || (form.getFkdevice() == null))
        {
   // Get pkids for deleting rows.
            String sql2 = null;
            FastAccess dbList = new FastAccess();
            sql2 = "SELECT pilot.fkdevice, m.fknumplan, m.pkid as fkdevicenumplanmap " +
                    "FROM Device AS d LEFT OUTER JOIN Pilot ON Pilot.fkDevice = d.pkid " +
                    "LEFT OUTER JOIN DeviceNumPlanMap AS m ON d.pkid = m.fkDevice " +
                    "LEFT OUTER JOIN NumPlan AS np ON m.fkNumPlan = np.pkid " +
                    "WHERE pilot.pkid = '" + escapeQuotes(form.getPkid()) + "'";
            dbList.selectCustom(sql2);
            // When no pilot matches, nothing is deleted and 0 is returned.
            if (dbList.count() < 1)
            {
                LOG.error("No entry found for pilot point with pkid=" + form.getPkid());
                return 0;
            }
            GenericItemObj obj = dbList.getCurrentItem();
            form.setFkdevice(obj.getStringVal("fkdevice"));
            form.setFkdevicenumplanmap(obj.getStringVal("fkdevicenumplanmap"));
            form.setFknumplan(obj.getStringVal("fknumplan"));
        }

// Build the pilot deletion string.
        sql = "delete from pilot where pkid = '" + escapeQuotes(form.getPkid()) + "'";
        deleteList.addLast(sql);

// Build the device numplan map deletion string.
        sql = "delete from devicenumplanmap where pkid = '" + escapeQuotes(form.getFkdevicenumplanmap()) + "'";
        deleteList.addLast(sql);

// Build the numplan deletion string.
        sql = "delete from numplan where pkid = '" + escapeQuotes(form.getFknumplan()) + "'";
        deleteList.addLast(sql);

// Build the device deletion string.
        sql = "delete from device where pkid = '" + escapeQuotes(form.getFkdevice()) + "'";
        deleteList.addLast(sql);

// Execute deletions.
        executeUpdate(deleteList);

        LOG.debug("Delete Pilot Point completed");

        // The keys are cleared so the next delete on this form looks them up again instead of
        // reusing these.
        form.setFkdevicenumplanmap(null);
        form.setFknumplan(null);
        form.setFkdevice(null);

        // This always returns 1 once the deletions have run; the rows actually affected are not
        // counted.
        return 1;
    }

/**
 * Update the pilot hunt group order.
 *
 * @throws If any error occurs.
 */
    protected void updateMemberOrder()
        throws Exception
    {
        PilotForm form = (PilotForm) m_form;
        String sqlUpdate = "UPDATE " + PILOTHUNTGROUP_TABLE + " SET sortorder = ";
        int rows = 0;
        CCMConnector con = new CCMConnector();
        String sql = null;

        try
        {
            con.beginTransaction();

   // Sort order list of pilot members.
            String orderList = form.getSortorderList();
            // For a null or empty list, no row is updated and nothing is committed.
            if( !(orderList == null) && (orderList.length() > 0))
            {
                // The list holds hunt group member pkids in display order, separated by ";", for
                // example "a;b;c".
                String[] orders = orderList.split(";");

       // Load the current maximum sortorder of the pilot members.
                FastAccess list = new FastAccess();
                sql = "SELECT MAX(sortorder) as max FROM " + PILOTHUNTGROUP_TABLE + " WHERE fkpilot = '" + escapeQuotes(form.getPkid()) + "'";
                list.selectCustom(sql);
                int nextSortorder = (int) list.getCurrentItem().getLongVal("max");

       // Update orders with unused sortorders for hidden fields.
                int tmpOrder = 0;
                // First every listed member is moved above the current maximum. Example: with max
                // 3 and "a;b;c", they get 4, 5 and 6. The second pass then never gives a member a
                // value another listed member still holds.
                for( int i = 0; i < orders.length; i++)
                {
                    tmpOrder = nextSortorder + i + 1;
                    sql = sqlUpdate + tmpOrder + " WHERE pkid = '" + escapeQuotes(orders[i]) + "'";
                    rows += con.executeUpdate(sql);
                }

       // Update orders with visible sortorders.
                int order = 0;
                // The second pass gives positions 1..n in list order, so a, b and c end with 1, 2
                // and 3.
                for( int i = 0; i < orders.length; i++)
                {
                    order = i + 1;
                    sql = sqlUpdate + order + " WHERE pkid = '" + escapeQuotes(orders[i]) + "'";
                    rows += con.executeUpdate(sql);
                }

                LOG.debug(String.valueOf(rows) + " row(s) affected.");

                con.commitTransaction();
            }
        }
        catch (SQLException e)
        {
            // A chained exception carries the underlying database error, so both messages are
            // logged.
            if(e.getNextException() != null)
            {
                LOG.error("Error occurred while updating the member sortorder " +
                        e.getMessage() + ", " + e.getNextException().getMessage());
            }
            else
            {
                LOG.error("Error occurred while updating the member sortorder. " + e);
            }
            con.rollbackTransaction();
            con.close();
            // The original exception is rethrown after the rollback, so the caller sees the
            // failure.
            throw e;
        }
        catch (Exception e)
        {
            LOG.error("Error occurred while updating the member sortorder. " + e);
            con.rollbackTransaction();
            con.close();
            throw e;
        }
        finally
        {
            con.close();
        }
    }

/**
 * Build a list of pilot hunt group member.
 *
 * @param pkid String
 * @param request HttpServletRequest
 * @return ArrayList
 * @throws Exception
 */
    private ArrayList buildAvailableMemberList(String pkid, HttpServletRequest request)
        throws Exception
    {
        ArrayList ls = new ArrayList();
        CMUIMessageResources msgR =  CMUIMessageResources.getCMUIMessageResources("resource.Application");

        try
        {
            if ((pkid != null) && (pkid.length() > 0))
            {
                FastAccess dbList = new FastAccess();
                GenericItemObj obj = new GenericItemObj();
                String sql = null;
                String text = null;
     
       // Select all Pilot Hunt Group entries.
                sql = "SELECT H.*, N.dnorpattern, U.userid, rp.name AS rpName FROM " + PILOTHUNTGROUP_TABLE + " AS H " +
                        "LEFT OUTER JOIN " + NUMPLAN_TABLE + " AS N ON H.fknumplan = N.pkid " + 
                        "LEFT OUTER JOIN " + PILOTUSER_TABLE + " AS U ON H.fkpilotuser = U.pkid " +
                        "LEFT OUTER JOIN RoutePartition AS rp ON rp.pkid = N.fkroutepartition " +
                        "WHERE H.fkpilot = '" + escapeQuotes(pkid) + "' ORDER BY sortorder";
                dbList.selectCustom(sql.toString());

       // Add member to list or add phone user to list.
                int i = 0;
                while (!dbList.isEOF())
                {
                    obj = dbList.getCurrentItem();

           // Build the list text Phone User.
                    if ((obj.getStringVal("fkpilotuser") != null) && (obj.getStringVal("fkpilotuser").length() > 0))
                    {
                        text = msgR.getMessage(request.getLocale(), "pilotHuntGroup.directCallto") + obj.getStringVal("userid") +
                            msgR.getMessage(request.getLocale(), "pilotHuntGroup.lineNumber") + String.valueOf(obj.getLongVal("devicelineindex"));
                    }

           // Numplan
                    else if ((obj.getStringVal("fknumplan") != null) && (obj.getStringVal("fknumplan").length() > 0))
           {
                text = msgR.getMessage(request.getLocale(), "pilotHuntGroup.callDirectoryNumber") + obj.getStringVal("dnorpattern");
                // The partition suffix is added only when the joined partition name is not null.
                if(obj.getStringVal("rpName") != null)
                    text += " " + resources.getMessage(request.getLocale(), "gatewayFXSFXO.in") + " " + obj.getStringVal("rpName");
           }
                    LOG.debug("Member text is " + text + " for pkid " + obj.getStringVal("pkid"));

                    // Each option's value is the hunt group member pkid, and options follow
                    // sortorder.
                    ls.add(i, new SelectOption(obj.getStringVal("pkid"), text));
                    i++;
                    dbList.moveNext();
                }
            }
        }
        catch (Exception e)
        {
            LOG.error("Error occurred while building available member list. " + e);
            throw e;
        }
        return ls;
    }

/**
 * Set the button associations for pilor point.
 *
 * @param _pf PilotForm
 * @param _request HttpServletRequest
 * @param _mappingParam String
 * @throws Exception
 */
    private void setAssociations(PilotForm _pf, HttpServletRequest _request, String _mappingParam)
        throws Exception
    {
  /**
    * For Pilot point do not allow additional buttons.
    */
        _pf.setBasebuttons(MAX_LINE_APPEARANCES);
        // Base and maximum are both 1, so a pilot point has exactly one line button.
        _pf.setMaxbuttons(MAX_LINE_APPEARANCES);

  // Build ReorderPhoneButton Form and Form Handler.
        ReorderPhoneButtonForm rpbf = new ReorderPhoneButtonForm();
        // The reorder form is keyed by the device pkid, not the pilot pkid, and has no phone
        // template.
        rpbf.setPkid(_pf.getFkdevice());
        rpbf.setTkmodel(_pf.getTkmodel());
        rpbf.setFkphonetemplate(null);
        rpbf.setTkproduct(_pf.getTkproduct());
        rpbf.setTkdeviceprotocol(_pf.getTkDeviceProtocol());
        ReorderPhoneButtonFormHandler rpbfh = new ReorderPhoneButtonFormHandler(rpbf);

  // Build ordered list and unassigned list.
        rpbfh.select(_request, rpbf, _mappingParam);
        _pf.setOrderedlist(rpbfh.getOrderedlist());
        _pf.setUnassignedlist(rpbfh.getUnassignedlist());
        return;
    }
}

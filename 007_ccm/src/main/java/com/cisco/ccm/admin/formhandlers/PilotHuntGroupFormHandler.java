package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.PilotHuntGroupForm;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles the request for pilot hunt group page.
 *
 */
public class PilotHuntGroupFormHandler extends BaseFormHandler
{
//  Logger
    private static final Log LOG = LogFactory.getLog(PilotHuntGroupFormHandler.class);

// Constants.
    private static final String DEVICE_TABLE = "device";
    private static final String DEVICE_NUMPLAN_MAP_TABLE = "devicenumplanmap";
   private static final String NUMPLAN_TABLE = "numplan";
    private static final String PILOT_TABLE = "pilot";
   private static final String PILOT_USER_TABLE = "pilotuser";

// Constant Section
    private static final int STRING_BUFFER_SIZE = 128;

// Message Resource
    private final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.Device");

/**
 * Constructor: Call the super class constructor.
 */
    public PilotHuntGroupFormHandler(PilotHuntGroupForm form)
    {
         super(form);
   }

/**
 * Doubles single quotes so the value can sit inside an SQL string literal.
 */
    private static String escapeQuotes(String value)
    {
        // Null passes through. Otherwise each single quote is doubled so the value stays one SQL
        // string literal.
        return value == null ? null : value.replace("'", "''");
    }

/**
 * Issue SQL to select pilot hunt group columns from database. Columns are
 * saved to a form.
 *
 * @param  request is the HttpServletRequest object
 * @param  baseForm is the form with column names
 * @param  mappingParam is the name of the button pressed
 * @return boolean return true for Ok, false for Exception message
 */
    public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam)
        throws Exception
    {
        boolean retVal = false;
        PilotHuntGroupForm form = (PilotHuntGroupForm) baseForm;

   // Get pkid of item to retrieve.
        String pkid = request.getParameter("key");
        // fkey is the parent pilot pkid. When present, it replaces the fkpilot loaded by populate.
        String fkey = request.getParameter("fkey");

   // Get Resource Bundle for displaying prefixes in hunt pilot members.
        CMUIMessageResources msgR =  CMUIMessageResources.getCMUIMessageResources("resource.Application");

   // General DB objects.
        StringBuffer dataString = new StringBuffer(STRING_BUFFER_SIZE);
        FastAccess dbList = new FastAccess();
        GenericItemObj obj;
        String text = null;
        String sql = null;

   // Populate Pilot Hunt Member
        retVal = form.populate(pkid);

   // Select Phone User if Pilothuntgroup member is user.
        if ((form.getFkpilotuser() != null) && (form.getFkpilotuser().length() > 0))
        {
            sql = "SELECT userid FROM " + PILOT_USER_TABLE + " WHERE pkid = '" + escapeQuotes(form.getFkpilotuser()) + "'";
            dbList.selectCustom(sql);
            if (dbList.count() > 0)
            {
                obj = dbList.getCurrentItem();
                text = msgR.getMessage(request.getLocale(), "pilotHuntGroup.directCallto") + obj.getStringVal("userid") +
                    msgR.getMessage(request.getLocale(), "pilotHuntGroup.lineNumber") + form.getDevicelineindex();
                form.setHuntGroupName(text);
            }
            form.setIsUserMember("true");
        }

   // Select NumPlan row and assign its DN or Pattern to a local variable.
        else
        {
            // The directory number is looked up only when an existing member is being edited.
            if (( pkid != null) && (pkid.length() > 0))
            {
                sql = "SELECT fkroutepartition, dnorpattern, rp.name AS rpName  FROM " +
                        NUMPLAN_TABLE + " AS np LEFT OUTER JOIN RoutePartition AS rp " + 
                        "ON rp.pkid = fkroutepartition WHERE np.pkid = '" + escapeQuotes(form.getFknumplan()) + "'";
                dbList.selectCustom(sql);
                if (dbList.count() > 0)
                {
                    obj = dbList.getCurrentItem();
                    text = msgR.getMessage(request.getLocale(), "pilotHuntGroup.callDirectoryNumber") + obj.getStringVal("dnorpattern");
                    if(obj.getStringVal("rpName") != null)
                        text += " " + resources.getMessage(request.getLocale(), "gatewayFXSFXO.in") + " " + obj.getStringVal("rpName");
                    form.setHuntGroupName(text);
                }
            }
            form.setIsUserMember("false");
        }

   // Assign input parameter fkpilot to form attribute fkpilot if present.
        if((fkey != null) && (fkey.length() > 0))
        {
            form.setFkpilot(fkey);
        }

   // Perform this operation only if the primary key is not reset.
        if ((form.getFkpilot() != null) && (form.getFkpilot().length() > 0))
        {
       // Select maximum sortorder
            sql = "SELECT MAX(sortorder) AS maximum FROM " + form.getPrimaryTable() + " WHERE fkpilot = '" + escapeQuotes(form.getFkpilot()) + "'";
            dbList.selectCustom(sql);
            // MAX without GROUP BY returns one row even when the pilot has no members, so the else
            // branch is reached only if the query returns nothing.
            if (dbList.count() > 0)
            {
                obj = dbList.getCurrentItem();
                form.setNextSortorder(String.valueOf(obj.getLongVal("maximum") + 1));
            }
            else
                {
                form.setNextSortorder("1");
                }

            sql = "SELECT pkid, fknumplan, fkpilotuser, devicelineindex FROM " + form.getPrimaryTable() + " WHERE fkpilot = '" + escapeQuotes(form.getFkpilot()) + "'";
            dbList.selectCustom(sql);

       // Construct the member list
            String ls = "";
            while (!dbList.isEOF())
            {
                obj = dbList.getCurrentItem();
                ls += obj.getStringVal("pkid") + "<";

           // Handle the call directory member.
                if ((obj.getStringVal("fknumplan") != null) && (obj.getStringVal("fknumplan").length() > 0))
                    ls += obj.getStringVal("fknumplan") + "|";

           // Handle the phone user member
                else ls += obj.getStringVal("fkpilotuser") + ";" +
                        String.valueOf(obj.getLongVal("devicelineindex")) + "|";

                dbList.moveNext();
            }
            form.setMemberList(ls);

       // Select pilot name and number from database.
            sql = "SELECT d.name, np.dnOrPattern, rp.name AS rpName FROM " + DEVICE_TABLE + " AS d " +
                  "LEFT OUTER JOIN " + PILOT_TABLE + " ON d.pkid = Pilot.fkDevice " +
                  "LEFT OUTER JOIN " + DEVICE_NUMPLAN_MAP_TABLE + " AS map ON d.pkid = map.fkDevice " +
                  "LEFT OUTER JOIN " + NUMPLAN_TABLE + " AS np ON map.fkNumPlan = np.pkid " +
                  "LEFT OUTER JOIN RoutePartition AS rp ON rp.pkid = np.fkroutepartition " +
                  "WHERE pilot.pkid = '" + escapeQuotes(form.getFkpilot()) + "'";
            dbList.selectCustom(sql);
            if (dbList.count() > 0)
            {
                obj = dbList.getCurrentItem();
                 String routePartition = obj.getStringVal("rpName");
                 form.setPilotName(obj.getStringVal("name"));
                 // The number is shown as the DN, a space, the localized word, a space and the
                 // partition name. Without a partition it is the DN alone.
                 if (routePartition != null)
                 {
                     dataString.append(obj.getStringVal("dnOrPattern")).append(" ")
                           .append(resources.getMessage(request.getLocale(), "gatewayFXSFXO.in")).append(" ")
                           .append(routePartition);
                     form.setPilotNumber(dataString.toString());
                 }
                 else
                 {
                     form.setPilotNumber(obj.getStringVal("dnOrPattern"));
                 }
            }
            else
            {
                LOG.warn("No entry found for pilot point with pkid=" + form.getFkpilot());
            }
        }
        return retVal;
    }

/**
 * Issue SQL to delete row from table.
 *
 * @return the number of row that were deleted
 * @throws If any error occurs.
 */
    public int delete()
        throws Exception
    {
        PilotHuntGroupForm form = (PilotHuntGroupForm) m_form;
        int rows = super.delete();
        // After the delete, the form's pkid names the parent pilot rather than the deleted member.
        m_form.setPkid(form.getFkpilot());
        return rows;
    }
}

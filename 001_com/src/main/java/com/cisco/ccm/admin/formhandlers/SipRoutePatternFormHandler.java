/*
 * Reads and writes SIP route patterns, each made of a row in the handler's own table plus a
 * devicenumplanmap row that links it to one device. select relies on the base class to load the
 * form, then turns the stored full-qualification flag of 1 or 0 into true or false and looks up
 * the linked device. insert and update turn the flag back into 1 or 0, then build the pattern
 * statement and the device-mapping statement into one list and run them together through
 * executeUpdate. delete removes the mapping first, then the numplan row.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.SipRoutePatternForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;

import java.util.HashMap;
import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * SIP Route Pattern Form Handler
 */
public class SipRoutePatternFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(SipRoutePatternFormHandler.class);
    private final CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.CallRouting");

    /**
     * Constructor
     *
     * @param _form SIP RoutePattern Form
     */
    public SipRoutePatternFormHandler(SipRoutePatternForm _form)
    {
        super(_form);
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSql(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    public final void initDefaults() throws Exception
    {
        SipRoutePatternForm form = (SipRoutePatternForm)m_form;
        super.initDefaults();
        // New patterns default to the route-domain pattern usage, set after the base defaults so
        // this value wins.
        form.setTkpatternusage((new Integer((int)TypePatternUsage.PATTERN_ROUTE_DOMAIN)).toString());
    }

    ////////////////
    //// select ////
    ////////////////
    public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam)
    throws Exception
    {
        boolean retVal = false;
        SipRoutePatternForm form = (SipRoutePatternForm)baseForm;
        String pkid = request.getParameter("key");
        String sql = null;
        FastAccessLocal dbList = new FastAccessLocal();

        // The base select loads the form; if it reports failure, no conversion or device lookup is
        // done.
        retVal = super.select(request, baseForm, mappingParam);
        if (retVal == false)
        {
            return false;
        }

        {
            String tkstatus = "false";
            // Only the stored value 1, in any case, maps to true; any other value becomes false.
            if (form.getTkstatus_usefullyqualcallingpartynum().equalsIgnoreCase("1"))
                tkstatus = "true";
            form.setTkstatus_usefullyqualcallingpartynum(tkstatus);
        }

        // Get the Device (one to one for this device type)
        sql = "SELECT fkdevice FROM devicenumplanmap WHERE fknumplan = '" + escapeSql(pkid) + "'";
        dbList.selectCustom(sql);
        // Zero or several mappings only log an error, leave fkdevice unchanged, and select still
        // returns true.
        if (dbList.count() != 1)
        {
            LOG.error( "No entry found in devicenumplanmap for numplan pkid=" + pkid);
        }
        else
        {
            GenericItemObj obj = dbList.getCurrentItem();
            form.setFkdevice(obj.getStringVal("fkdevice"));
        }

        return true;
    }

    /////////////////
    //// insert /////
    /////////////////
    public final void insert() throws Exception
    {
        SipRoutePatternForm form = (SipRoutePatternForm)m_form;
        HashMap input = null;
        LOG.debug("Insert SipRoutePattern started");

        // The new pkid is also used below as fknumplan, so it must be set before both maps are
        // built.
        form.setPkid(new RandomGUID(false).toString());
        input = getInput(form);
        // The capitalized key from getInput is swapped for the column name holding 1 or 0 instead
        // of the checkbox text.
        input.remove("Tkstatus_usefullyqualcallingpartynum");
        if (form.getTkstatus_usefullyqualcallingpartynum().equalsIgnoreCase("true"))
            input.put("tkstatus_usefullyqualcallingpartynum", "1");
        else
            input.put("tkstatus_usefullyqualcallingpartynum", "0");

        LinkedList insertList = new LinkedList();

        vf.setTable(table_name);

        insertList.addLast(vf.buildInsertString(input));

        // The same map is cleared and reused for the mapping row, so none of the pattern fields
        // carry over into it.
        vf.setTable("devicenumplanmap");
        input.clear();
        input.put("pkid", (new RandomGUID(false).toString()));
        input.put("fknumplan", form.getPkid());
        input.put("fkdevice", form.getFkdevice());
        input.put("numplanindex", "0");
        insertList.addLast(vf.buildInsertString(input));
        // Both inserts go in one call, with the pattern row placed before the mapping that refers
        // to its pkid.
        executeUpdate(insertList);

        LOG.debug("Insert SipRoutePattern finished");
    }

    /////////////////
    //// update /////
    /////////////////
    public final void update() throws Exception
    {
        SipRoutePatternForm form = (SipRoutePatternForm)m_form;
        LinkedList updateList = new LinkedList();
        LOG.debug("Update SipRoutePattern started");
        HashMap input = null;

        // A null IPv6 pattern is replaced by an empty string before getInput builds the column
        // map.
        if (form.getDnorpatternipv6() == null)
        {
            form.setDnorpatternipv6("");
        }

        input = getInput(form);
        input.remove("Tkstatus_usefullyqualcallingpartynum");
        if (form.getTkstatus_usefullyqualcallingpartynum().equalsIgnoreCase("true"))
            input.put("tkstatus_usefullyqualcallingpartynum", "1");
        else
            input.put("tkstatus_usefullyqualcallingpartynum", "0");

        vf.setTable(table_name);
        updateList.addLast(vf.buildUpdateString(input, form.getUpdateIgnoreList()));

        // adding/Updating the device mapping
        String sql = null;
        // A pattern saved without a mapping gets a new one with numplanindex 0; otherwise only the
        // device of the existing mapping changes.
        if (DbRead.getFirstRow("devicenumplanmap", "fknumplan", form.getPkid()) == null)
            sql = "insert into devicenumplanmap (pkid, fkDevice, fknumplan," + "numplanindex)" + " values ('" + new RandomGUID(false).toString() +
                  "','" + escapeSql(form.getFkdevice()) + "','" + escapeSql(form.getPkid()) + "',0)";
        else
            sql = "update devicenumplanmap set fkdevice='" + escapeSql(form.getFkdevice()) + "' where fknumplan='" + escapeSql(form.getPkid()) + "'";

        updateList.addLast(sql);

        executeUpdate(updateList);

        LOG.debug("Update SipRoutePattern complete");
    }

    /////////////////
    //// delete /////
    /////////////////
    public final int delete() throws Exception
    {
        SipRoutePatternForm form = (SipRoutePatternForm)m_form;
        LinkedList deleteList = new LinkedList();
        String sql = null;
        LOG.debug("Delete SipRoutePattern started");

        // The mapping rows that refer to the pattern are deleted before the numplan row itself, in
        // the same batch.
        sql = "delete from devicenumplanmap where fknumplan = '" + escapeSql(form.getPkid()) + "'";
        deleteList.addLast(sql);

        sql = "delete from numplan where pkid = '" + escapeSql(form.getPkid()) + "'";
        deleteList.addLast(sql);

        int rows = executeUpdate(deleteList);
        LOG.debug("Delete SipRoutePattern finished for rows = " + rows);
        // The affected row count is only logged; the method returns 1.
        return 1;
    }
    }

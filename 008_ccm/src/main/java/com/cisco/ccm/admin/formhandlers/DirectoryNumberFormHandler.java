/*
 * Backs the administration page for a directory number (a numplan row). select loads the row and
 * its call-forward, pickup-group, timer, application-server, device, line-group and end-user data
 * into a DirectoryNumberForm. insert and update first look up whether a matching numplan row
 * exists, then hand off to doUpdate, which writes numplan, pickup-group and CallForwardDynamic
 * rows in one transaction. When the form is flagged as a line appearance (isLA equal to "true"),
 * select and doUpdate also read or write the device-to-line mapping through a
 * LineAppearanceFormHandler and adjust the end users tied to that mapping. The form kept by the
 * base class as m_form is the shared state: most helpers read and overwrite its fields, so the
 * order of calls decides which values reach the page or the database.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.beans.AppServerBean;
import com.cisco.ccm.admin.beans.CCMUser;
import com.cisco.ccm.admin.beans.SubscriberBean;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.DirectoryNumberForm;
import com.cisco.ccm.admin.forms.LineAppearanceForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.ConcertoUtilities;
import com.cisco.ccm.admin.utilities.Constants;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionMapping;

/**
 * Every private helper casts m_form back to DirectoryNumberForm, so the handler only works with
 * the form type its constructor accepts.
 */
public class DirectoryNumberFormHandler extends BaseFormHandler
{
    /**
     * Used only as extra starting capacity for the StringBuffers that build SQL text, so the fixed
     * part of each query fits without the buffer growing.
     */
    private final static int TWOFIVESIX = 256;

    private static final Log LOG = LogFactory.getLog(
            DirectoryNumberFormHandler.class);
    /**
     * Used only by populateSecondaryCSSFAList to fetch the localized "dropdown.none" label for the
     * top entry of the secondary forward search-space list.
     */
    private final CMUIMessageResources messages = CMUIMessageResources
            .getCMUIMessageResources("resource.ApplicationResources");

    /**
     * The form given here becomes m_form in the base class; it is the object every method below
     * reads and mutates.
     */
    public DirectoryNumberFormHandler(DirectoryNumberForm _form)
    {
        super(_form);
    }

    ////////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean select(HttpServletRequest _request, BaseItemForm _form,
            String _mappingParam) throws Exception
    {
        // Loads the page in a fixed order: request parameters, then the search-space dropdown and
        // application-server fields, then the stored numplan row, then the overrides for a new DN
        // or a changed partition, then pickup group, line appearance, application-server map, user
        // list and timers. It ends by purging unassigned template DNs. Later steps overwrite
        // fields set by earlier ones, so reordering them changes what the page shows.
        Locale locale = _request.getLocale();

        boolean retVal = false;

        DirectoryNumberForm form = (DirectoryNumberForm) _form;

        // key is the numplan pkid and mapkey the device-to-line mapping pkid, kept as lapkid.
        // index is the position on the device, devicekey the device pkid, newdn a replacement
        // pattern and routepartitionkey a partition chosen on the page.
        String pkid       = _request.getParameter("key");
        String mapPkid    = _request.getParameter("mapkey");
        String index      = _request.getParameter("index");
        String devicePkid = _request.getParameter("devicekey");
        String newDN      = _request.getParameter("newdn");
        String  routePartitionPkid = _request.getParameter("routepartitionkey");
        // Boolean.valueOf on a missing or non-"true" parameter yields false, so the partition from
        // the request is only applied when rpchanged is exactly "true", ignoring case.
        boolean rpChanged          = Boolean.valueOf((_request.getParameter("rpchanged"))).booleanValue();

        String clone = _request.getParameter("clone");
        LOG.debug("\nDN select  pkid,mapPkid,index:"+pkid+","+mapPkid+","+index);

        // Distinguish between line template and regular line.
        ActionMapping actionMap = null;
        // The Struts mapping must be present as a request attribute, because its path is read on
        // the next lines without a null check.
        actionMap = (ActionMapping) _request.getAttribute(
                "org.apache.struts.action.mapping.instance");
        LOG.debug("Path in action map is: " + actionMap);

        // indexOf greater than 0 needs the text after the first character, so
        // "/bulklinetemplate.do" matches at index 1. The pattern usage set here is what insert and
        // update later add to their numplan lookup.
        if (actionMap.getPath().indexOf("bulklinetemplate") > 0) {
            form.setIsBulkLineTemplate(true);
            form.setTkPatternUsage(String.valueOf(TypePatternUsage.PATTERN_DEVICE_TEMPLATE));
        } else {
            form.setIsBulkLineTemplate(false);
            form.setTkPatternUsage(String.valueOf(TypePatternUsage.PATTERN_DEVICE));
        }

        // Set up the form from the request parameters
        if (pkid != null)
        {
            form.setPkid(pkid);
        }
        // Any index parameter, even an empty one, marks the form as a line appearance; the setters
        // below run unconditionally, so absent parameters set those fields to null.
        if (index != null)
        {
            form.setIsLA("true");
        }
        form.setNumplanindex(index);
        form.setFkdevice(devicePkid);
        form.setLapkid(mapPkid);

        // Both helpers query by the pkid just copied from the key parameter, so they must run
        // after it is set and before populateDNFormFromDB reloads the form.
        populateSecondaryCSSFAList(locale);
        populateConcertoProperties();

        // With a clone parameter present, the device and line-group association lists are not
        // loaded, while the call-forward, pickup and timer data still are.
        retVal = populateDNFormFromDB(pkid, clone);

        if (newDN != null && newDN.length() > 0 )
        {
            // When the enterprise parameter AutoSelectDNOnAnyPartition equals "0", the form is
            // reloaded from the numplan row that the mapkey mapping points to; otherwise the
            // earlier result stands. The typed pattern then replaces the stored one, and pkid is
            // cleared, which makes the pickup-group and timer queries below skip this row.
            retVal = DbRead.getEnterpriseParameter("AutoSelectDNOnAnyPartition").equals("0") ? populateFromOriginalDNInMap() : retVal;
            form.setDnorpattern(newDN);
            form.setNewdn(newDN);
            form.setPkid(null);
        }

        // Applied after the database load so a partition picked on the page wins over the stored
        // fkroutepartition.
        if (rpChanged) {
            form.setFkroutepartition(routePartitionPkid);
        }

        LOG.debug("select after populate form.getPkid(),form.getDnorpattern():"+form.getPkid()+","+form.getDnorpattern());

        // Turns stored "0" forward-no-answer and forward-busy durations into empty text for
        // display; doUpdate later turns empty text into null.
        handleCFValues(form);

        // handle pickup group
        CCMConnector con = null;
        Statement stmt = null;
        ResultSet rs = null;

        // Only the first pickupgrouplinemap row for the line is used, and the value replaces
        // whatever populateDNFormFromDB read for the same column.
        if (form.getPkid() != null)
        {
            try
            {
                con = new CCMConnector();
                PreparedStatement pstmt = con.prepareStatement(
                        "SELECT * from pickupgrouplinemap where fknumplan_line"
                        + " = ?");
                stmt = pstmt;
                pstmt.setString(1, form.getPkid());
                rs = pstmt.executeQuery();

                if (rs.next())
                {
                    form.setFkpickupgroup(rs.getString("fkpickupgroup"));
                }
            }
            catch (Exception _e)
            {
                LOG.error("Error populating form :: ", _e);

                // The failure is logged and rethrown, so select aborts; the finally block still
                // closes the statement, result set and connection, logging rather than throwing
                // errors from the first two closes.
                throw _e;
            }
            finally
            {
                if (stmt != null)
                {
                    try
                    {
                        stmt.close();
                    }
                    catch (Exception e)
                    {
                        LOG.error("Error closing JDBC :: ", e);
                    }
                }

                if (rs != null)
                {
                    try
                    {
                        rs.close();
                    }
                    catch (Exception e)
                    {
                        LOG.error("Error closing JDBC :: ", e);
                    }
                }
                if (con != null){
                    con.close();
                }
            }
        }

        // A separate LineAppearanceFormHandler runs its own select against the same request, and
        // updateDNPageWithLAInfo then copies its values over the matching DN form fields.
        if (form.getIsLA().equals("true"))
        {
            LineAppearanceForm laForm = new LineAppearanceForm();
            LineAppearanceFormHandler laFormHand =
                new LineAppearanceFormHandler(laForm);
            laFormHand.select(_request, laForm, _mappingParam);

            updateDNPageWithLAInfo(laForm, form);
        }

        // init removelist
        form.setRemovelist(new ArrayList());

        // Only a non-empty devicekey marks the line as callable; an empty string leaves the flag
        // as it was.
        if (_request.getParameter("devicekey") != null &&
                _request.getParameter("devicekey").length() > 0)
        {
            form.setIsCallable("true");
        }

        // handle concerto
        ItemObj numplanappservermap = new ItemObj("numplanappservermap");

        // The lookup uses the raw key parameter, not the form's pkid. When a row is found, its
        // fields are populated into the form and its result replaces retVal; the pkid is then put
        // back, as null when a new DN was typed, else as the request key.
        if (numplanappservermap.retrieve("fknumplan", pkid))
        {
            retVal = form.populate(numplanappservermap);
            form.setPkid((newDN != null && newDN.length() > 0) ? null : pkid);
        }

        // Both flags are stored as "true"/"false" text so the page can test them like the other
        // string form fields.
        form.setUnityIntegrated(
			String.valueOf(ConcertoUtilities.isUnityIntegrated()));
        form.setCucmbeUnityInstalled(
            String.valueOf(Constants.cucmbeUnityInstalled));

        // The users tied to the current mapping go on the request as "result". newUserList starts
        // empty on each load, so only users picked after this page is shown are inserted by
        // assocUsers.
        ArrayList ulist = buildUserList(pkid, form);
        _request.setAttribute("result", ulist);
        form.setNewUserList("");

        // null out the timers that are not set in the database
        if (form.getPkid() != null)
        {
	        // getInt returns 0 for SQL NULL, so wasNull is checked after each read to tell an
	        // unset timer from a stored zero; only unset timers are nulled on the form.
	        try
	        {
	        	con = new CCMConnector();
	        	String sql  = "SELECT hrduration,hrinterval,parkmonreversiontimer  from numplan where pkid = ?";
	        	PreparedStatement pstmt = con.prepareStatement(sql);
	        	pstmt.setString(1, form.getPkid());
	        	rs = pstmt.executeQuery();
	        	if (rs.next())
	        	{
	        		rs.getInt("hrduration");
                    if (rs.wasNull()) form.setHrduration(null);
                    rs.getInt("hrinterval");
                    if (rs.wasNull()) form.setHrinterval(null);
                    rs.getInt("parkmonreversiontimer");
                    if (rs.wasNull()) form.setParkmonreversiontimer(null);

	        	}
	        	// The connection variable is reused from the pickup-group block; the finally below
	        	// closes this new connection, while the earlier one was closed in its own finally.
	        	rs.close();
	        }
	        catch (Exception _e)
	        {
	            LOG.error("Error populating form :: ", _e);
	            throw _e;
	        }
	        finally
	        {
	            if (con != null) con.close();
	        }
        }
        
        // delete all unassigned template DNs on load
        try 
        {
        	// Runs on every select, whatever the key: every numplan row with template pattern
        	// usage that no devicenumplanmap row references is deleted. The purge ignores the line
        	// being edited and commits independently of any later save.
        	con = new CCMConnector();
            String sql  = "DELETE FROM numplan where tkpatternusage =" 
        		+ TypePatternUsage.PATTERN_DEVICE_TEMPLATE 
        		+ " AND pkid NOT IN (SELECT fknumplan FROM devicenumplanmap)" ;
            LOG.debug("Query for deleting all unassigned DN :: " + sql);
            con.executeUpdate(sql);
        }
        catch (Exception _e)
        {
            LOG.error("Error populating form :: ", _e);
            throw _e;
        }
        finally
        {
           if (con != null) con.close();
        }
        
        // Holds the last populate result that ran: the stored-row load, the reload through the
        // original mapping, or the application-server map populate.
        return retVal;
    } //end select
    ////////////////////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////////////////////
    public void insert(HttpServletRequest _request) throws Exception
    {
        // Chooses between updating an existing numplan row and inserting a new one. Only line
        // appearances are looked up; a non-line-appearance form always goes straight to an insert.
        DirectoryNumberForm form = (DirectoryNumberForm)m_form;

        //if line has changed from original select, then do check
        if (form.getIsLA().equals("true") && form.getDnchanged().equals("true"))
        {
		    // The DN was changed on a line appearance. If a row still has both the submitted
		    // pattern and the form's current pkid, that row is refreshed into the form and updated
		    // instead of inserted.
		    FastAccess fa = new FastAccess();
            fa.selectCustom(
					"select pkid from numplan where dnorpattern='"
                        + escapeLiteral(form.getDnorpattern())
						+ "' and pkid='" + escapeLiteral(form.getPkid())
						+ "'");

            // isEOF false means the query returned at least one row; only the current item's pkid
            // is used.
            if (!fa.isEOF())
                {
					// orig line select found on db
					form.setPkid(
                        fa.getCurrentItem().getStringVal("pkid"));
					// This overload passes a null clone flag, so the association lists are rebuilt
					// as well as the call-forward, pickup and timer fields.
					populateDNFormFromDB(form.getPkid());
					handleCFValues(form);
					doUpdate(false, _request);
					return;
                }
        }
        else if (form.getIsLA().equals("true"))
        {
            // Same pattern on a line appearance: look for a numplan row with that pattern,
            // partition and pattern usage. For pattern "1000", no partition and usage "2", the
            // query ends "where dnorpattern='1000'  AND fkroutepartition IS NULL AND
            // tkpatternusage=2".
            FastAccess fa = new FastAccess();
            String sqlQuery4DNW =
                        "select pkid from numplan where dnorpattern='"
                            + escapeLiteral(form.getDnorpattern()) + "' ";

            String rp = (form.getFkroutepartition() != null
				            && form.getFkroutepartition().length() > 0)
				            ? (" AND fkroutepartition='"
				                    + escapeLiteral(form.getFkroutepartition()) + "'")
				            : " AND fkroutepartition IS NULL";

            // Falls back to ordinary device usage only when select never set the form's pattern
            // usage; a non-numeric value makes parseInt throw NumberFormatException.
            String patternUsage = " AND tkpatternusage=" +
                                  TypePatternUsage.PATTERN_DEVICE;
            if (form.getTkPatternUsage() != null) {
                patternUsage = " AND tkpatternusage=" + Integer.parseInt(form.getTkPatternUsage());
            }

            fa.selectCustom(sqlQuery4DNW + rp + patternUsage);

            // A match means the line already exists, so the device is attached to that row through
            // an update rather than a duplicate insert.
            if (!fa.isEOF())
			{
				// DN found on db
				form.setPkid(
                    fa.getCurrentItem().getStringVal("pkid"));
				populateDNFormFromDB(form.getPkid());
				handleCFValues(form);
				doUpdate(false, _request);
				return;
            }
        }

        // Reached for non-line-appearance forms, and for line appearances when neither lookup
        // found a row.
        doUpdate(true, _request);
    }

    ////////////////////////////////////////////////////////////////////////////////
    public void update(HttpServletRequest _request) throws Exception
    {
        // Mirrors insert with the roles swapped: an update becomes an insert only for line
        // appearances whose target row cannot be found. Forms that are not line appearances always
        // update.
        DirectoryNumberForm form = (DirectoryNumberForm) m_form;

        LOG.debug(
                "DD form.getIsLA(),form.getDnchanged():"
                + form.getIsLA() + "," + form.getDnchanged());

        //if line has changed from original select, insert unless the original line is still found
        if (form.getIsLA().equals("true")
                && form.getDnchanged().equals("true"))
        {
            FastAccess fa = new FastAccess();
            fa.selectCustom(
                "select pkid from numplan where dnorpattern='"
                    + escapeLiteral(form.getDnorpattern()) + "' and pkid='"
                    + escapeLiteral(form.getPkid()) + "'");

            // The original pkid no longer carries the submitted pattern, so a new numplan row is
            // created for the typed number.
            if (fa.isEOF())
            { // orig line not found
                doUpdate(true, _request);
                return;
            }
        }
        else if (form.getIsLA().equals("true"))
        {
            // Unchanged line appearance: the row is looked up by pattern, partition (IS NULL when
            // empty) and pattern usage, as in insert.
            FastAccess fa = new FastAccess();
            String sqlQuery4DNW =
                        "select pkid from numplan where dnorpattern='"
                            + escapeLiteral(form.getDnorpattern()) + "' ";

            String rp = (form.getFkroutepartition() != null
                            && form.getFkroutepartition().length() > 0)
                            ? (" AND fkroutepartition='"
                                    + escapeLiteral(form.getFkroutepartition()) + "'")
                            : " AND fkroutepartition IS NULL";

            String patternUsage = " AND tkpatternusage="
					+ TypePatternUsage.PATTERN_DEVICE;
            if (form.getTkPatternUsage() != null)
			{
                patternUsage = " AND tkpatternusage=" + Integer.parseInt(form.getTkPatternUsage());
            }

            fa.selectCustom(sqlQuery4DNW + rp + patternUsage);

            // No row matches the pattern, partition and usage combination, so the line is inserted
            // instead of updated.
            if (fa.isEOF())
            {
				// DN not found
				doUpdate(true, _request);
                return;
            }
        }
        // Also reached by non-line-appearance forms, which skip both lookups.
        doUpdate(false, _request);
    }

    ////////////////////////////////////////////////////////////////////////////////
    private void doUpdate(boolean isNew, HttpServletRequest _request) throws Exception
    {
        // Writes the line in one transaction: device mappings from removememberlist are removed,
        // numplan is inserted or updated, the pickup group is rewritten and CallForwardDynamic is
        // updated for each pkid in pkidrange. Line-appearance and user changes happen after the
        // commit, on their own connections.
        DirectoryNumberForm form = (DirectoryNumberForm)m_form;
        LOG.debug(
                "\n\n\nDN.doUpdate isNew,isLA,laPkid,laNumplanIndex,fkdevice,"
                + "removeDeviceAssociation,removememberlist:"
                + isNew + "," + form.getIsLA() + ","
                + form.getLapkid() + "," + form.getNumplanindex()
                + "," + form.getFkdevice()
                + "," + form.getRemoveDeviceAssociation()
                + "," + form.getRemovememberlist());

        // null out strings that won't unpack
        if (form.getCfaptduration() != null && form.getCfaptduration().length() == 0)
            form.setCfaptduration(null);
        // Together with handleCFValues this makes a stored zero duration load as empty text and
        // save back as null.
        if (form.getCfnaduration() != null && form.getCfnaduration().length() == 0)
            form.setCfnaduration(null);
        if (form.getHrduration() != null && form.getHrduration().length() == 0)
            form.setHrduration(null);
        if (form.getHrinterval() != null && form.getHrinterval().length() == 0)
            form.setHrinterval(null);
        if (form.getParkmonreversiontimer() != null && form.getParkmonreversiontimer().length() == 0)
            form.setParkmonreversiontimer(null);

        // Guarantees the CallForwardDynamic destination is bound as a string below; a null
        // destination is written as empty text.
        if (form.getCfadestination() == null) form.setCfadestination("");

        CCMConnector con = null;

        try
        {
            con = new CCMConnector();
            // Everything from here to commitTransaction shares this connection, so the removals,
            // numplan write, pickup map and call-forward rows commit together.
            con.beginTransaction();

            vf.setTable("numplan"); // switch table ref for all helper calls

            // Runs before the numplan write, inside the same transaction, so dropped device
            // mappings are removed only if the whole save commits.
            removeAssocs(con);

            // update/insert DN
            String sqlINS;

            if (isNew)
            {
                // A blank end pattern means a single DN: a new random GUID becomes the pkid before
                // the insert map is built, so the pickup map and later steps use that new key. A
                // filled end pattern inserts a numeric range instead.
                if (form.getEndpattern() == null
                        || form.getEndpattern().length() == 0)
                {
				    form.setPkid(new RandomGUID(false).toString());
				    inputMap = getInput(form);
                    sqlINS = vf.buildInsertString(inputMap);

                    LOG.debug("NUMPLAN INSERT :: " + sqlINS);
                    con.executeUpdate(sqlINS);

                    // Called after the numplan insert so the pickup mapping references the new
                    // pkid.
                    updatePickupGroupLineMap(form, con);
                }
                else
			    doBulkInsert(con);
            }
            else
            {
                // Fields in the form's update-ignore list are passed along so the built UPDATE can
                // leave them out.
                inputMap = getInput(form);
                sqlINS = vf.buildUpdateString(inputMap,
                                              form.getUpdateIgnoreList());

                LOG.debug("NUMPLAN UPDATE :: " + sqlINS);
                con.executeUpdate(sqlINS);

                updatePickupGroupLineMap(form, con);
            }

            // update CFD
            String cfdSql =
                        "UPDATE CallForwardDynamic SET cfavoicemailenabled = ?"
            + ", cfadestination = ?";

            // Each search-space column gets a placeholder only when the form has a value;
            // otherwise the literal null is written. With scfa empty and cfa set, the text ends
            // "fkcallingsearchspace_scfa = null , fkcallingsearchspace_cfa = ?  where fknumplan =
            // ?".
            cfdSql += ", fkcallingsearchspace_scfa = ";

            boolean hasScfa = form.getFkcallingsearchspace_scfa() != null
                    && form.getFkcallingsearchspace_scfa().length() > 0;
            if (hasScfa)
            {
				cfdSql += "? ";
			}
            else
			{
                cfdSql += "null ";
            }

            cfdSql += ", fkcallingsearchspace_cfa = ";

            boolean hasCfa = form.getFkcallingsearchspace_cfa() != null
                    && form.getFkcallingsearchspace_cfa().length() > 0;
            if (hasCfa)
			{
                cfdSql += "? ";
			}
            else
            {
				cfdSql += "null ";
            }

            cfdSql += " where fknumplan = ?";

            PreparedStatement cfdStmt = con.prepareStatement(cfdSql);
            // paramIndex counts the placeholders actually bound. In the example above the binds
            // are 1 voicemail flag, 2 destination, 3 cfa, leaving 4 for fknumplan.
            int paramIndex = 1;
            // Only the first character is stored, so "true" becomes "t" and "false" becomes "f";
            // the value must be non-empty or substring throws.
            cfdStmt.setString(paramIndex++,
                    form.getCfavoicemailenabled().substring(0, 1));
            cfdStmt.setString(paramIndex++, form.getCfadestination());
            if (hasScfa)
            {
                cfdStmt.setString(paramIndex++, form.getFkcallingsearchspace_scfa());
            }
            if (hasCfa)
            {
                cfdStmt.setString(paramIndex++, form.getFkcallingsearchspace_cfa());
            }

            // paramIndex is not advanced in the loop, so each pkid rebinds the fknumplan
            // placeholder while the earlier binds stay in place. An empty range updates no
            // CallForwardDynamic rows.
            Iterator it = form.getPkidrange().iterator();

            while (it.hasNext())
            {
                String pkid = (String)it.next();

                LOG.debug("CFD SQL :: " + cfdSql + " " + pkid);

                cfdStmt.setString(paramIndex, pkid);
                cfdStmt.executeUpdate();
            }

            // Committed before the line appearance is saved, so a failure in updateLineAppearance
            // leaves the numplan changes in place.
            con.commitTransaction();

            // if LA then do LA
            if (form.getIsLA().equals("true"))
            {
                updateLineAppearance(form, _request);
            }
        }
        catch (Exception e)
        {
            // Only the message is logged before the exception is rethrown to the caller; the
            // finally still closes the connection.
            LOG.error("Error updating/inserting DN:" + e.getMessage());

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

    ////////////////////////////////////////////////////////////////////////////////
    private void updateLineAppearance(DirectoryNumberForm _form, HttpServletRequest _request)
            throws Exception
    {
        // Copies the DN form's line-appearance fields into a new LineAppearanceForm and saves it
        // with that form's handler. fknumplan takes the DN's current pkid, which after an insert
        // is the newly generated GUID.
        LineAppearanceForm laf = new LineAppearanceForm();

        laf.setPkid(_form.getLapkid());
        laf.setBusytrigger(_form.getBusytrigger());
        laf.setCallinfodisplaymask(_form.getCallinfodisplaymask());
        laf.setDisplay(_form.getDisplay());
        laf.setE164mask(_form.getE164mask());
        laf.setFkdevice(_form.getFkdevice());
        laf.setFknumplan(_form.getPkid());
        laf.setLabel(_form.getLabel());
        laf.setMaxnumcalls(_form.getMaxnumcalls());
        laf.setNumplanindex(_form.getNumplanindex());
        laf.setTkmwlpolicy(_form.getTkmwlpolicy());
        laf.setTkringsetting(_form.getTkringsetting());
        laf.setTkringsetting_consecutive(_form.getTkringsetting_consecutive());
        laf.setTkProduct(_form.getTkProduct());
        laf.setCallername(_form.getCallername());
        laf.setCallernumber(_form.getCallernumber());
        laf.setDialednumber(_form.getDialednumber());
        laf.setRedirectnumber(_form.getRedirectnumber());
        laf.setDeviceName(_form.getDeviceName());
        laf.setTkClass(_form.getTkClass());
        laf.setDnOrPattern(_form.getDnorpattern());
        laf.setRoutePartitionName(_form.getRoutePartitionName());
        laf.setDisplayascii(_form.getDisplayascii());
        laf.setLabelascii(_form.getLabelascii());
        laf.setPropagateDisplay(_form.getPropagateDisplay());
        laf.setPropagateDisplayASCII(_form.getPropagateDisplayASCII());
        laf.setPropagateE164mask(_form.getPropagateE164mask());
        laf.setPropagateLabel(_form.getPropagateLabel());
        laf.setPropagateLabelASCII(_form.getPropagateLabelASCII());
        laf.setPropagateMWLPolicy(_form.getPropagateMWLPolicy());
        laf.setPropagateRingSettingCon(_form.getPropagateRingSettingCon());
        laf.setPropagateRingSettingIdle(_form.getPropagateRingSettingIdle());
        laf.setPropagateButton(_form.getPropagateButton());
        laf.setTkRingSetting_ActivePickupAlert(_form.getTkRingSetting_ActivePickupAlert());
        laf.setTkRingSetting_IdlePickupAlert(_form.getTkRingSetting_IdlePickupAlert());
        laf.setTkrecordingflag(_form.getTkrecordingflag());
        laf.setFkrecordingprofile(_form.getFkrecordingprofile());
        laf.setFkcallingsearchspace_monitoring(_form.getFkcallingsearchspace_monitoring());
        laf.setLogmissedcalls(_form.getLogmissedcalls());
        laf.setPropagateLogMissedCalls(_form.getPropagateLogMissedCalls());
        laf.setTkstatus_audiblemwi(_form.getTkstatus_audiblemwi());
        laf.setPropagateAudibleMWIPolicy(_form.getPropagateAudibleMWIPolicy());

        LOG.debug("\n\nUpdateLineAppearance laf ... laPkid,laNumplanIndex,fkdevice,fknumplan:"
                  + laf.getPkid()
                  + "," + laf.getNumplanindex()
                  + "," + laf.getFkdevice()
                  + "," + laf.getFknumplan()
                  );

        LineAppearanceFormHandler lafh = new LineAppearanceFormHandler(laf);

        // A blank lapkid means the device has no mapping for this line yet, so one is inserted;
        // otherwise the existing mapping is updated.
        if (laf.getPkid() != null && laf.getPkid().length()!=0 )
        {
            lafh.update();
        }
        else
  	    {
			lafh.insert();
		}

        // The mapping pkid is copied back before the user steps, because assocUsers and
        // deleteSelectedUsers key their rows on lapkid; after an insert it holds the mapping's
        // pkid.
        _form.setLapkid(laf.getPkid());
        assocUsers(_form);
        deleteSelectedUsers(_form, _request);
    }

    ////////////////////////////////////////////////////////////////////////////////
    private void updateDNPageWithLAInfo(LineAppearanceForm _form,
                                        DirectoryNumberForm _dnf)
    {
        // Copies line-appearance values onto the DN page. The copied fields differ slightly from
        // updateLineAppearance: maxnumcallsrange only flows in this direction, while dnOrPattern,
        // fknumplan and propagateLogMissedCalls only flow the other way.
        DirectoryNumberForm dnf = _dnf;

        dnf.setLapkid(_form.getPkid());
        dnf.setBusytrigger(_form.getBusytrigger());
        dnf.setCallinfodisplaymask(_form.getCallinfodisplaymask());
        dnf.setDisplay(_form.getDisplay());
        dnf.setE164mask(_form.getE164mask());
        dnf.setFkdevice(_form.getFkdevice());
        dnf.setLabel(_form.getLabel());
        dnf.setMaxnumcalls(_form.getMaxnumcalls());
        dnf.setMaxnumcallsrange(_form.getMaxnumcallsrange());
        dnf.setNumplanindex(_form.getNumplanindex());
        dnf.setTkmwlpolicy(_form.getTkmwlpolicy());
        dnf.setTkringsetting(_form.getTkringsetting());
        dnf.setTkringsetting_consecutive(_form.getTkringsetting_consecutive());
        dnf.setTkProduct(_form.getTkProduct());
        dnf.setCallername(_form.getCallername());
        dnf.setCallernumber(_form.getCallernumber());
        dnf.setDialednumber(_form.getDialednumber());
        dnf.setRedirectnumber(_form.getRedirectnumber());
        dnf.setDeviceName(_form.getDeviceName());
        dnf.setTkClass(_form.getTkClass());
        dnf.setRoutePartitionName(_form.getRoutePartitionName());
        dnf.setDisplayascii(_form.getDisplayascii());
        dnf.setLabelascii(_form.getLabelascii());
        dnf.setPropagateDisplay(_form.getPropagateDisplay());
        dnf.setPropagateDisplayASCII(_form.getPropagateDisplayASCII());
        dnf.setPropagateE164mask(_form.getPropagateE164mask());
        dnf.setPropagateLabel(_form.getPropagateLabel());
        dnf.setPropagateLabelASCII(_form.getPropagateLabelASCII());
        dnf.setPropagateMWLPolicy(_form.getPropagateMWLPolicy());
        dnf.setPropagateRingSettingCon(_form.getPropagateRingSettingCon());
        dnf.setPropagateRingSettingIdle(_form.getPropagateRingSettingIdle());
        dnf.setPropagateButton(_form.getPropagateButton());
        dnf.setTkRingSetting_ActivePickupAlert(_form.getTkRingSetting_ActivePickupAlert());
        dnf.setTkRingSetting_IdlePickupAlert(_form.getTkRingSetting_IdlePickupAlert());
        dnf.setTkstatus_audiblemwi(_form.getTkstatus_audiblemwi());
        dnf.setPropagateAudibleMWIPolicy(_form.getPropagateAudibleMWIPolicy());
        dnf.setTkrecordingflag(_form.getTkrecordingflag());
        dnf.setFkrecordingprofile(_form.getFkrecordingprofile());
        dnf.setFkcallingsearchspace_monitoring(_form.getFkcallingsearchspace_monitoring());
        dnf.setLogmissedcalls(_form.getLogmissedcalls());
    } //end updateDNPageWithLAInfo()

    ////////////////////////////////////////////////////////////////////////////////
    // override this method so we can do some extra delete actions
    @Override
    public int delete() throws Exception
    {
        // With an application server linked, the local delete only runs once a subscriber record
        // is found; with none found, nothing is deleted and 0 is returned. Without an application
        // server the base delete runs once.
        int rowsDeleted = 0;
        DirectoryNumberForm form = (DirectoryNumberForm)m_form;

        // if fkappserver exists then delete the subscriber from Unity also
        if (form.getFkappserver() != null && form.getFkappserver().length() > 0)
        {
            SubscriberBean subBean = ConcertoUtilities.populateSubscriberBean(
										null, form.getPkid(), false);
            AppServerBean appserverBean =
												ConcertoUtilities.populateAppServerBean(
												form.getFkappserver());

            if (subBean != null)
            {
                try
                {
                    // super.delete runs before and after the remote call, and the row counts of
                    // both calls are added together.
                    rowsDeleted = super.delete();

                    // The remote call is built from the application server's address and
                    // credentials and runs the "ExecuteProc" operation.
                    Call call =
								ConcertoUtilities.createUnityAxisCall(appserverBean.getIpaddr(),
								appserverBean.getAppUserName(),
                                appserverBean.getAppUserPassword(),
                                "ExecuteProc",
                                8000);

                    // The only argument sent to the remote procedure is the subscriber's object
                    // id, in the form "@ObjectId=<id>".
                    String params = "@ObjectId=" + subBean.getSubObjectId();

                    LOG.debug(params);

                    String ret =
								(String)call.invoke(new Object[]
							    {"csp_SubscriberDelete", params});

                    LOG.debug("CiscoUnityDb returned:  " + ret);

					// actually delete numplan (DN)
                    rowsDeleted += super.delete();
                }
                catch (AxisFault af)
                {
                    // A SOAP fault is only logged: the second local delete is skipped and the
                    // count from the first delete is returned. Any other exception is rethrown.
                    LOG.error(af.getMessage());
                }
                catch (Exception e)
                {
                    LOG.error(e.getMessage());

                    throw e;
                }
            }
            else
            {
                LOG.error("No subcriber bean info returned for numplan " + form.getPkid());
            }
        }
        else
        {
            rowsDeleted = super.delete();
        }
        return rowsDeleted;
    } //end delete()

    ////////////////////////////////////////////////////////////////////////////////
    private void doBulkInsert(CCMConnector _con) throws Exception
    {
        // Inserts one numplan row per number from dnorpattern through endpattern, skipping numbers
        // that already exist for the partition. If none are inserted, the form is pointed at the
        // first existing row.
        DirectoryNumberForm form = (DirectoryNumberForm) m_form;
        long begin = 0l;
        long end = 0l;

		try
        {
            // Both ends must parse as longs with end not below begin; otherwise the caller gets an
            // AdminException for a bad DN range. Leading zeros are lost, since "0100" parses to
            // 100 and the rows are written as "100".
            begin = Long.parseLong(form.getDnorpattern());
            end = Long.parseLong(form.getEndpattern());

            if ((end - begin) < 0)
            {
                throw new NumberFormatException("bad range.");
            }
        }
        catch (NumberFormatException e)
        {
            LOG.error("Exception :: ", e);
            throw new AdminException(TypeAdminError.ADMIN_ERROR_BAD_DN_RANGE);
        }

        vf.setTable(form.getPrimaryTable());
        CCMConnector con = _con;
        ResultSet rs = null;

        // For "1000" to "1004" this gives 5. The buffer is sized at 5 times the end pattern's
        // length plus 256, enough for the IN list.
        int rangeLen = Long.valueOf(end - begin + 1).intValue();
        StringBuffer sb = new StringBuffer(rangeLen * form.getEndpattern().length()
                                 + TWOFIVESIX);
        // The existence check always uses ordinary device pattern usage, whatever usage the form
        // carries.
        sb.append("SELECT pkid, dnOrPattern FROM NumPlan WHERE tkPatternUsage=")
            .append(TypePatternUsage.PATTERN_DEVICE)
            .append(" AND fkRoutePartition ");

        if (form.getFkroutepartition() == null
                || form.getFkroutepartition().length() == 0)
        {
            sb.append(" IS NULL ");
        }
        else
        {
            // The partition is bound as the only parameter, so the setString below must use index
            // 1 and only when this branch was taken.
            sb.append("= ? ");
        }

        // Builds a quoted list such as IN ('1000','1001','1002','1003','1004'), matching the text
        // form in which each DN is inserted later.
        sb.append(" AND dnorpattern IN ('");
        sb.append(begin);

        for (long index = begin + 1; index <= end; ++index)
        {
            sb.append("','").append(index);
        }

        sb.append("') ORDER BY dnOrPattern");

        if (LOG.isDebugEnabled())
        {
            LOG.debug("Check to see if any DN's already exist in range: "
                      + begin
                      + "," + end);
        }

        PreparedStatement pstmt = con.prepareStatement(sb.toString());
        if (form.getFkroutepartition() != null
                && form.getFkroutepartition().length() > 0)
        {
            pstmt.setString(1, form.getFkroutepartition());
        }
        rs = pstmt.executeQuery();

        // Maps each existing pattern, trimmed, to its pkid. The counter i only marks the first
        // row, so firstPkid is the pkid of the lowest pattern in text order.
        HashMap dnSkipMap = new HashMap();
        String tmp        = null;
        long   i          = 1;
        String firstPkid  = null;

        // get numbers to skip
        while (rs.next())
        {
            if (i == 1)
            {
                firstPkid = rs.getString("pkid");
            }

            tmp = rs.getString("dnOrPattern").trim();
            dnSkipMap.put(tmp, rs.getString("pkid"));
            ++i;
        }//end while

        rs.close();

        // bulk insert
        String sqlINS    = null;
        int numInserted = 0;

        // For 1000 to 1004 with 1002 already present, rows are inserted for 1000, 1001, 1003 and
        // 1004. The form's pkid and dnorpattern are left holding the last inserted number, which
        // doUpdate then uses for the CallForwardDynamic update.
        for (long index = begin; index <= end; ++index)
        {
            tmp = String.valueOf(index);

            if (dnSkipMap.get(tmp) == null)
            {
                form.setPkid(new RandomGUID(false).toString());
                form.setDnorpattern(tmp);
                inputMap = getInput(form);
                sqlINS = vf.buildInsertString(inputMap);
                LOG.debug("BULK NUMPLAN INSERT :: " + sqlINS);
                numInserted += con.executeUpdate(sqlINS);
                updatePickupGroupLineMap(form, con);
            }
            else
            {
                if (LOG.isDebugEnabled())
                {
                    LOG.debug("Skipping DN: " + tmp);
                }
            }
        }
        // When the whole range already exists, the form takes an existing pkid, so the following
        // call-forward update and line appearance attach to a real row.
        if (numInserted <= 0)
        {
            if (firstPkid != null)
            {
				form.setPkid(firstPkid);
			}
            else if (dnSkipMap.size() > 0)
            {
                form.setPkid(
                    (String)dnSkipMap.values().iterator().next());
            }
        }
    } //end doBulkInsert()

    ////////////////////////////////////////////////////////////////////////////////
    private boolean populateDNFormFromDB(String _pkid)
            throws Exception
    {
        // Passes a null clone flag, so the association lists are always rebuilt.
        return populateDNFormFromDB(_pkid, null);
    }

    ////////////////////////////////////////////////////////////////////////////////
    private boolean populateDNFormFromDB(String _pkid, String _clone)
            throws Exception
    {
        // The _pkid argument is not read; every query uses form.getPkid(), so callers must set the
        // form's pkid before calling.
        boolean retVal = false;
        DirectoryNumberForm form = (DirectoryNumberForm)m_form;
        retVal = form.populate(form.getPkid());

        // Associations load only when the numplan row was found and the page is not a clone.
        if (retVal && _clone == null)
        {
            setAssociations(form.getPkid());
        }

        // handle cfd info
        CCMConnector con = null;

        try
        {
            con = new CCMConnector();

            String cfdSql =
                        "SELECT cfadestination, cfavoicemailenabled, fkcallingsearchspace_cfa, fkcallingsearchspace_scfa  FROM CallForwardDynamic where fknumplan = ?";

            LOG.debug("SQL :: " + cfdSql);

            PreparedStatement cfdStmt = con.prepareStatement(cfdSql);
            cfdStmt.setString(1, form.getPkid());
            ResultSet rs   = cfdStmt.executeQuery();
            // The voicemail flag is stored as the text of a boolean, "true" or "false", which
            // doUpdate later cuts to its first character.
            if (rs.next())
            {
                form.setCfadestination(rs.getString("cfadestination"));
                form.setCfavoicemailenabled(String.valueOf(rs.getBoolean("cfavoicemailenabled")));
                form.setFkcallingsearchspace_cfa(rs.getString("fkcallingsearchspace_cfa"));
                form.setFkcallingsearchspace_scfa(rs.getString("fkcallingsearchspace_scfa"));
            }
            rs.close();

            // pickup group
            String pickupSql =
                        "SELECT fkpickupgroup FROM pickupgrouplinemap WHERE fknumplan_line = ?";

            LOG.debug("SQL :: " + pickupSql);

            PreparedStatement pickupStmt = con.prepareStatement(pickupSql);
            pickupStmt.setString(1, form.getPkid());
            ResultSet rs2   = pickupStmt.executeQuery();

            // Only the first pickup-group mapping is taken, consistent with
            // updatePickupGroupLineMap writing at most one.
            if (rs2.next())
            {
                form.setFkpickupgroup(rs2.getString("fkpickupgroup"));
            }
            rs2.close();

	     // null out the values that are not set in the database
            String  sql  = "SELECT hrduration,hrinterval, parkmonreversiontimer, userholdmohaudiosourceid, networkholdmohaudiosourceid from numplan where pkid = ?";

            PreparedStatement numplanStmt = con.prepareStatement(sql);
            numplanStmt.setString(1, form.getPkid());
            rs = numplanStmt.executeQuery();

	     // Checks five nullable integer columns; getInt returns 0 for NULL, so wasNull separates
	     // unset values from a stored zero.
	     if (rs.next())
	     {
	  	rs.getInt("hrduration");
            if (rs.wasNull()) form.setHrduration(null);
            rs.getInt("hrinterval");
            if (rs.wasNull()) form.setHrinterval(null);
            rs.getInt("parkmonreversiontimer");
            if (rs.wasNull()) form.setParkmonreversiontimer(null);
            rs.getInt("userholdmohaudiosourceid");
            if (rs.wasNull()) form.setUserholdmohaudiosourceid(null);
            rs.getInt("networkholdmohaudiosourceid");
            if (rs.wasNull()) form.setNetworkholdmohaudiosourceid(null);
               	}
           	rs.close();

        }
        catch (Exception e)
        {
            // Unlike select's own queries, a failure here is logged and the populate result is
            // still returned, so the page loads without the call-forward, pickup or timer data.
            LOG.error("SQL Failed :: ", e);
            return retVal;
        }
        finally
        {
                if (con != null){
                    con.close();
                }
        }
        return retVal;
    } //end populateDNFormFromDB()

    ////////////////////////////////////////////////////////////////////////////////
    private void setAssociations(String pkid) throws Exception
    {
        // Fills the two read-only association lists for the line and sets the shared flag when
        // more than one device uses it.
        DirectoryNumberForm form = (DirectoryNumberForm)m_form;

        // build associated devices
        ArrayList list = new ArrayList();
        StringBuffer sb = new StringBuffer(TWOFIVESIX);
        // Each option value joins device pkid, mapping pkid and numplanindex with commas, such as
        // "d1,m1,2"; removeAssocs expects entries in this shape and uses the second field.
        sb
            .append("SELECT Device.pkid || ',' || MAP.pkid  || ',' || MAP.numplanindex  AS pkid, Device.name, Device.tkProduct ")
            .append(" FROM Device INNER JOIN DeviceNumPlanMap AS MAP ")
            .append(" ON Device.pkid = MAP.fkDevice INNER JOIN NumPlan AS NP ")
            .append(" ON MAP.fkNumPlan = NP.pkid WHERE NP.pkid='")
            .append(escapeLiteral(pkid)).append("'");

        LOG.debug(" set associated devices SQL=" + sb.toString());

        list = DropDownListDBCollection.getOptList(sb.toString(),
                "pkid", "name");
        form.setAssociatedDevices(list);

        // A line on two or more devices is a shared line; the flag is never reset to false here.
        if (list.size() > 1) form.setShared("true");

        // build associated line groups
        list = new ArrayList();
        sb   = new StringBuffer(TWOFIVESIX);
        sb.append(
            "SELECT LG.pkid, LG.name FROM LineGroup AS LG ")
          .append(" INNER JOIN LineGroupNumPlanMap AS MAP ")
          .append(" ON LG.pkid = MAP.fkLineGroup INNER JOIN NumPlan AS NP ")
          .append(" ON MAP.fkNumPlan = NP.pkid WHERE NP.pkid='")
          .append(escapeLiteral(pkid)).append("'");

        list = DropDownListDBCollection.getOptList(sb.toString(),
                "pkid", "name");
        form.setAssociatedLineGroups(list);
    } //end setAssociations()

    ////////////////////////////////////////////////////////////////////////////////
    public final void updatePickupGroupLineMap(DirectoryNumberForm dnform,
            CCMConnector _con)
            throws Exception
    {
        // delete all PickupGroupLineMap entries for line
        String sqlDelete =
                    "DELETE FROM pickupgrouplinemap where fknumplan_line = ?";

        LOG.debug("SQL DELETE PickupGroupLineMap Entries :: " + sqlDelete
                  + " " + dnform.getPkid());
        // Deletes every pickup mapping for the line first, then inserts at most one, so a line
        // never keeps two entries after this call. An empty pickup group leaves the line with
        // none.
        PreparedStatement deleteStmt = _con.prepareStatement(sqlDelete);
        deleteStmt.setString(1, dnform.getPkid());
        deleteStmt.executeUpdate();

        // insert PickupGroupLineMap entry
        vf.setTable("pickupgrouplinemap");
        if (dnform.getFkpickupgroup() != null &&
			dnform.getFkpickupgroup().length() > 0) {
            // The keys are the column names of the inserted row, with a fresh random GUID as its
            // pkid.
            HashMap pglm = new HashMap();
            pglm.put("pkid", new RandomGUID(false).toString());
            pglm.put("fkpickupgroup", dnform.getFkpickupgroup());
            pglm.put("fknumplan_line", dnform.getPkid());
            String sqlINS = vf.buildInsertString(pglm);
            LOG.debug("SQL PGLM :: " + sqlINS);
            _con.executeUpdate(sqlINS);
        }

        vf.setTable("numplan");
    } //end updatePickupGroupLineMap()

    private final void populateSecondaryCSSFAList(Locale locale)
        throws Exception
    {
        // Builds the dropdown for the secondary forward-all search space. The final order is: the
        // "none" entry (value -1), the current secondary search space when it is not already
        // listed, the shared-line search space tagged with the DN, then one entry per associated
        // device tagged with the device name.
        DirectoryNumberForm form = (DirectoryNumberForm) m_form;

        ArrayList cssList       = new ArrayList();
        CCMConnector con = null;

        // get secondary css_fa currently on dn
        String fkcallingsearchspace_scfa      = null;
        String fkcallingsearchspace_scfa_name = null;

        // get shared line appearance css
        String fkcallingsearchspace_sharedlineappear = null;
        String fkcallingsearchspace_sharedlineappear_name = null;
        String dnorpattern = null;
        boolean dup_scfa = false;

        try
        {
            // get secondary css selected if any
            if (null != form.getPkid() && form.getPkid().length() > 0)
            {
                con = new CCMConnector();
				String sql =
							"SELECT CFD.fkcallingsearchspace_scfa, C.name "
							+ "FROM CallForwardDynamic AS CFD "
							+ "JOIN callingsearchspace AS C "
							+ "ON CFD.fkcallingsearchspace_scfa = C.pkid "
							+ "WHERE CFD.fknumplan = ?";

                LOG.debug(sql);

                ////////////////////////////////////////////////////////////////////////////
				// get current secondary css
				PreparedStatement pstmt = con.prepareStatement(sql);
				pstmt.setString(1, form.getPkid());
				ResultSet rs = pstmt.executeQuery();

                // The inner join means a secondary search space is only seen when it points at an
                // existing callingsearchspace row.
                if (rs.next())
                {
                    fkcallingsearchspace_scfa =
                        rs.getString("fkcallingsearchspace_scfa");
                    fkcallingsearchspace_scfa_name = rs.getString("name");
                }

				if (rs != null)
				{
					rs.close();
				}

				////////////////////////////////////////////////////////////////////////////
				// get shared line css
				String lineCssSql =
                            "SELECT  NP.fkcallingsearchspace_sharedlineappear, NP.dnorpattern, C.name "
                                + "FROM numplan AS NP "
                                + "JOIN callingsearchspace AS C "
                                + "ON NP.fkcallingsearchspace_sharedlineappear = C.pkid "
                                + "WHERE NP.pkid = ?";

                LOG.debug(lineCssSql);

                pstmt = con.prepareStatement(lineCssSql);
                pstmt.setString(1, form.getPkid());
                rs = pstmt.executeQuery();

                if (rs.next())
                {
                    fkcallingsearchspace_sharedlineappear =
                        rs.getString("fkcallingsearchspace_sharedlineappear");
                    fkcallingsearchspace_sharedlineappear_name = rs.getString("name");
                    dnorpattern = rs.getString("dnorpattern");
                }

				if (rs != null)
				{
					rs.close();
				}

				// Listed only when both the pkid and the display name are non-empty; the label
				// reads like "Name (1000)".
				if (null != fkcallingsearchspace_sharedlineappear &&
						fkcallingsearchspace_sharedlineappear.length() > 0 &&
						fkcallingsearchspace_sharedlineappear_name != null &&
						fkcallingsearchspace_sharedlineappear_name.length() > 0)
							{
                    cssList.add(new SelectOption(fkcallingsearchspace_sharedlineappear,
                                                 fkcallingsearchspace_sharedlineappear_name
                                                 + " (" + dnorpattern + ")"));
                }

                ////////////////////////////////////////////////////////////////////////////
                // get all device calling search spaces associated with line
				String deviceCssSql =
                            "SELECT D.fkcallingsearchspace, D.name AS devicename, C.name "
                                + "FROM devicenumplanmap AS DNPM "
                                + "JOIN device AS D ON DNPM.fkdevice = D.pkid "
                                + "JOIN callingsearchspace AS C "
                                + "ON D.fkcallingsearchspace = C.pkid "
                                + "WHERE DNPM.fknumplan = ?";

                LOG.debug(deviceCssSql);

                pstmt = con.prepareStatement(deviceCssSql);
                pstmt.setString(1, form.getPkid());
                rs = pstmt.executeQuery();

                while (rs.next())
                {
                    // A device search space equal to the current secondary one, ignoring case,
                    // sets dup_scfa, so the secondary entry is not added again at the top.
                    if (null != fkcallingsearchspace_scfa
                            && fkcallingsearchspace_scfa.length() > 0
                            && rs.getString("fkcallingsearchspace").equalsIgnoreCase(fkcallingsearchspace_scfa))
                    {
						dup_scfa = true;
					}

                    cssList.add(new SelectOption(
								rs.getString("fkcallingsearchspace"),
								rs.getString("name") + " ("
								+ rs.getString(
                                    "devicename") + ")"));
				}

				if (rs != null)
				{
					rs.close();
				}

				////////////////////////////////////////////////////////////////////////////
				// if current scfa is defined then add to top of list
                if (null != fkcallingsearchspace_scfa
                        && fkcallingsearchspace_scfa.length() > 0
                        && fkcallingsearchspace_scfa_name != null
                        && fkcallingsearchspace_scfa_name.length() > 0)
                {
                    // Both branches add the current secondary search space at index 0 when it is
                    // neither a device entry nor the shared-line search space. With no shared-line
                    // value, equalsIgnoreCase(null) returns false, so the else branch adds it.
                    if (null != fkcallingsearchspace_sharedlineappear
                            && fkcallingsearchspace_sharedlineappear.length() > 0 &&
							!fkcallingsearchspace_scfa.equalsIgnoreCase(fkcallingsearchspace_sharedlineappear) &&
							!dup_scfa)
                    {
						// order correctly to put scfa at top, css_line 2nd etc
                        cssList.add(0, new SelectOption
									(fkcallingsearchspace_scfa,
									fkcallingsearchspace_scfa_name));
                    }
                    else if (!fkcallingsearchspace_scfa.equalsIgnoreCase(fkcallingsearchspace_sharedlineappear) &&
							!dup_scfa)
                    {
                        cssList.add(0, new SelectOption
								(fkcallingsearchspace_scfa,
								fkcallingsearchspace_scfa_name));
                    }
                }
            } // end if has pkid

            // Inserted last at index 0, so it sits above the secondary entry. A form without a
            // pkid gets a list holding only this entry.
            cssList.add(
							0,
							new SelectOption(
							-1L,
							messages.getMessage(locale,
							"dropdown.none")));

            form.setFkcss_scfaList(cssList);
        }
        catch (Exception e)
        {
            LOG.error(e.getMessage());

            throw e;
        }
        finally
        {
			if (con != null){
                con.close();
            }

        }
    }//end populateSecondaryCSSFAList()

    ////////////////////////////////////////////////////////////////////////////////
    private void removeAssocs(CCMConnector _con) throws Exception
    {

        // removememberlist must not be null, because split is called before the blank check.
        // Entries are separated by ";", and each must have at least two comma fields. For
        // "d1,m1,0;d2,m2,1" the devicenumplanmap rows m1 and m2 are deleted on the caller's
        // transaction connection.
        DirectoryNumberForm form = (DirectoryNumberForm) m_form;
        LOG.debug("\nREMOVEMMEBMERLIST:" + form.getRemovememberlist());

        String[] removeList = form.getRemovememberlist().split(";");

				String[] numPlanMapPkid;

				if (!(form.getRemovememberlist().trim().length() < 1
                        || removeList == null
                        || removeList.length < 1))
				{
				    for (int i = 0; i < removeList.length; i++)
					{
					    numPlanMapPkid = removeList[i].split(",");
		                String update =
		                    "delete from devicenumplanmap where pkid = ?";

		                LOG.debug("Remove Assocs update command:" + update
		                          + " " + numPlanMapPkid[1]);
		                PreparedStatement pstmt = _con.prepareStatement(update);
		                pstmt.setString(1, numPlanMapPkid[1]);
		                pstmt.executeUpdate();
					}
				}
    } //end removeAssocs()

    ////////////////////////////////////////////////////////////////////////////////
    private void handleCFValues(DirectoryNumberForm _form)
     {
        // Only the exact text "0" is blanked; other values, including "00", pass through
        // unchanged.
        if (_form.getCfaptduration() != null && "0".equals(_form.getCfaptduration())){
            _form.setCfaptduration("");
        }
        if (_form.getCfnaduration() != null && "0".equals(_form.getCfnaduration())){
            _form.setCfnaduration("");
        }
    } //end handleCFValues()

    ////////////////////////////////////////////////////////////////////////////////
    /**
     * Double the single quotes of a value placed inside a quoted SQL literal.
     */
    private static String escapeLiteral(String _value)
    {
        // For O'Neil the result is O''Neil; null stays null, which string concatenation then
        // writes as the text null.
        return _value == null ? null : _value.replace("'", "''");
    }

    ////////////////////////////////////////////////////////////////////////////////
    /**
     * Populate Concerto-specific properties.
     */
    private void populateConcertoProperties() throws Exception
    {
        // Reads the first application-server mapping for the line and copies its server pkid,
        // server name and content, stored as objectid, into the form. delete later relies on
        // fkappserver. Errors are logged and swallowed, so select continues without these fields.
        CCMConnector con = null;
        DirectoryNumberForm form = (DirectoryNumberForm) m_form;

        try
        {
            con = new CCMConnector();

			String sql =
                        "SELECT N.content, A.name, N.fkappserver "
                            + "from appserver AS A "
                            + "JOIN numplanappservermap AS N "
                            + "ON N.fkappserver = A.pkid "
                            + "WHERE N.fknumplan = ?";

            LOG.debug(sql);

            PreparedStatement pstmt = con.prepareStatement(sql);
            pstmt.setString(1, form.getPkid());
            ResultSet rs = pstmt.executeQuery();

            if (rs.next())
            {
                form.setFkappserver(rs.getString("fkappserver"));
                form.setFkappserver_name(rs.getString("name"));
                form.setObjectid(rs.getString("content"));
            }
        }
        catch (Exception e)
        {
            LOG.error(e.getMessage());

            return;
        }
        finally
        {
			if (con != null){
                con.close();
            }

        }
    } //end populateConcertoProperties()

    ////////////////////////////////////////////////////////////////////////////////
    /**
     * Get the user list associated with current line.
     * @param pkid
     * @param form
     * @return user list
     * @throws Exception
     */
    private ArrayList buildUserList(String pkid, DirectoryNumberForm form)
            throws Exception
	{
        // The pkid argument is not used; the query selects end users by the form's lapkid. Each
        // user's name is built as "last,first", and the list is sorted by last name.
        ArrayList ls    = new ArrayList();
        StringBuffer sb       = new StringBuffer(TWOFIVESIX);
        FastAccess list     = new FastAccess();
        GenericItemObj     item;

        String qry;
        item = null;

        String endUserAssociated =
		                "SELECT U.pkid, U.lastname, U.firstname, userid "
						+ "FROM endUser as U left outer join "
                            + "devicenumplanmapendusermap as DMPMEUM on U.pkid = DMPMEUM.fkEndUser "
                            + "WHERE DMPMEUM.fkdevicenumplanmap='"
                            + escapeLiteral(form.getLapkid()) + "' "
                            + "order by U.lastname";

		try
        {
		    sb.setLength(0);
            sb.append(endUserAssociated);

            qry = sb.toString();

			// service call to db layer
			list.selectCustom(qry);

            while (!list.isEOF())
            {
                item = list.getCurrentItem();
                CCMUser user = new CCMUser();
                user.setPkid(DbRelatedUtil.getColumnValueAsString(item,
                        "pkid"));
                user.setUserid(DbRelatedUtil.getColumnValueAsString(item,
                        "userid"));
                user.setName(DbRelatedUtil.getColumnValueAsString(item,
                        "lastName") + "," +
                        DbRelatedUtil.getColumnValueAsString(item, "firstName"));
                ls.add(user);

                list.moveNext();
            }
        }
        catch (Exception e)
            {
			// The cause is wrapped in a plain Exception and rethrown, so select fails when the
			// user list cannot be read.
			LOG.error("Exception thrown in buildUserList. " + e);
			throw new Exception(e);
		}

        // deleteSelectedUsers reads back exactly this many beans from the request, so the count
        // must match the list shown on the page.
        form.setTotalUserCnt(ls.size());

        return ls;
    } //end buildUserList()

    ////////////////////////////////////////////////////////////////////////////////
    /**
     * Insert selected users to the DeviceNumPlanMapEndUserMap table
     * @param _form
     * @throws Exception
     */
    private void assocUsers(DirectoryNumberForm _form) throws Exception
    {
        // newUserList holds end-user pkids separated by ";". Each becomes one
        // devicenumplanmapendusermap row for the current lapkid, with a fresh GUID. The list is
        // cleared afterwards, so a repeated call inserts nothing.
        PreparedStatement pstmt;
        CCMConnector con  = null;
        if ((_form.getNewUserList() != null)
                && _form.getNewUserList().length() > 0)
        {
            try
            {
                con = new CCMConnector();

                String[] users = _form.getNewUserList().split(";");

                pstmt = con.prepareStatement(
                        "INSERT INTO devicenumplanmapendusermap (pkid, fkdevicenumplanmap, fkEndUser) VALUES (?,?,?)");
                // The mapping pkid is bound once; only the row pkid and the user pkid change per
                // insert.
                pstmt.setString(2, _form.getLapkid());

                for (int i = 0; i < users.length; i++)
				{
					pstmt.setString(1,
						new RandomGUID(false).toString());
					pstmt.setString(3, users[i]);
					pstmt.executeUpdate();
				}

                _form.setNewUserList("");
            }
            finally {
                if (con != null){
                    con.close();
                }
            }
        }
    } //end assocUsers()

    ////////////////////////////////////////////////////////////////////////////////
    /**
     * delete the selected users to be deleted from devicenumplanmapendusermap table
     * @param _form
     * @throws Exception
     */
    private void deleteSelectedUsers(DirectoryNumberForm _form,HttpServletRequest _request)
                throws Exception {
      	PreparedStatement pstmt;
      	CCMConnector con  = null;
      	// Rebuilds totalUserCnt CCMUser beans from the request parameters named "users". Each
      	// checked bean deletes its user's mapping row for the current lapkid. getChked must return
      	// non-null, since equals is called on it.
      	List userList =	BeanListRequestUtils.getBeanListFromRequest(_request, "users", "CCMUser", ""+_form.getTotalUserCnt());

        Iterator it = userList.iterator();
        try {
	  	  con = new CCMConnector();
	  	  pstmt = null;
	  	  while (it.hasNext()) {
	  	  	CCMUser rec = (CCMUser) it.next();
	  	  	if (rec.getChked().equals(Boolean.TRUE)) {
	  	  	 	pstmt = con.prepareStatement("DELETE FROM devicenumplanmapendusermap WHERE fkdevicenumplanmap = ? and fkEndUser = ? ");
                pstmt.setString(1, _form.getLapkid());
                pstmt.setString(2, rec.getPkid());
                int rows =  pstmt.executeUpdate();

                LOG.debug(String.valueOf(rows) + " row(s) affected .");
	  	  	}
	  	  }
	    }
        finally {
        	if (con != null){
	  	      con.close();
	  	  }
        }
	} //End deleteSelectedUsers

    ////////////////////////////////////////////////////////////////////////////////
    /**
     * Get fknumplan from devicenumplanmap and populate the form with that line
     */

    public boolean populateFromOriginalDNInMap()
    {
        // Follows the mapping pkid (lapkid) to its fknumplan and repopulates the form from that
        // numplan row. It returns false when no mapping exists or a query fails; select uses it
        // only when AutoSelectDNOnAnyPartition is "0".
        CCMConnector con = null;
        DirectoryNumberForm form = (DirectoryNumberForm) m_form;

        try
        {
            con = new CCMConnector();
            String sql = "select fknumplan from devicenumplanmap "
                            + "WHERE pkid = ?";

            LOG.debug(sql);

            PreparedStatement pstmt = con.prepareStatement(sql);
            pstmt.setString(1, form.getLapkid());
            ResultSet rs = pstmt.executeQuery();

            if (rs.next())
            {
               return form.populate(rs.getString("fknumplan"));
            }
        }
        catch (Exception e)
        {
            LOG.error(e.getMessage());
            return false;
        }
        finally
        {
            if (con != null) {
                con.close();
            }

        }
        return false;
    }

} //end DirectoryNumberFormHandler

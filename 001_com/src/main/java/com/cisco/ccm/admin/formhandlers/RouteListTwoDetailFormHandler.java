/*
 * Backs the detail page for one member of a route list, where the list is a device row and each
 * member is a routelist row pointing at that device. select loads an existing member or, for a new
 * one, parses the list's group mark and last selection order and fills the route group dropdown
 * through buildRouteGroupList, which filters groups by comparing their tkqsig with the list
 * device's. insert saves through the base handler and then, when the member is first or the list
 * holds no route group yet, reads the chosen group's tkqsig. Both paths refill the digit discard
 * dropdown via setDDIList. routeGroupGetQSIG folds the tkqsig of every device in a group into one
 * value using getDeviceQsig.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.RouteListTwoDetailForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;

import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * RouteListTwoDetailForm handler class
 *
 */

public class RouteListTwoDetailFormHandler extends BaseFormHandler {

    private static final Log LOG =
        LogFactory.getLog(RouteListTwoDetailFormHandler.class);

    public static final String ROUTE_GROUP_TABLE = "routegroup";
    public static final String ROUTE_GROUP_DEVICE_MAP_TABLE = "routegroupdevicemap";
    public static final String DEVICE_TABLE = "device";
    public static final String TYPE_QSIG_TABLE = "TypeQSIG";
    /**
     * Suffixes appended to route group names in the dropdown: tkqsig 1 gets QSIG, 3 or 4 get
     * NON_QSIG.
     */
    public static final String QSIG = "-[QSIG]";
    public static final String NON_QSIG = "-[NON-QSIG]";
    /**
     * Compared, ignoring case, with the mark taken from the first part of the selection order
     * string.
     */
    public static final String ROUTE_GROUP_MARK = "ROUTE_GROUP";

    //Used to retrieve qsig based on the qsig enum
    public static final String SQL_QSIG =
                "SELECT DISTINCT RG.pkid, RG.name, RG.tkqsig FROM routegroup AS RG " +
                "INNER JOIN routegroupdevicemap AS MAP ON MAP.fkroutegroup = RG.pkid " +
                "INNER JOIN device AS D ON D.pkid = MAP.fkdevice " +
                "INNER JOIN TypeQSIG AS TQ ON TQ.enum = RG.tkqsig ";

    /**
     * CallRouting bundle, used for the local route group suffix and the "none" DDI label.
     */
    private final CMUIMessageResources messages =
                CMUIMessageResources.getCMUIMessageResources(
                        "resource.CallRouting");
    private final CMUIMessageResources msgRMain =
                CMUIMessageResources.getCMUIMessageResources(
                        "resource.ApplicationResources");
    /**
     * Static, so one value is shared by every instance and request: select stores the latest
     * request locale and insert's error path reuses it, so insert depends on select having run
     * first.
     */
    private static Locale locale;

	/**
	 * RouteListDetail Class Constructor.
	 *
	 * @param form RouteListTwoDetailForm object(com.cisco.ccm.admin.forms.RouteListTwoDetailForm)
	 *
	 */
    public RouteListTwoDetailFormHandler(RouteListTwoDetailForm form) {
        super(form);
    }

	/**
	 * Handles the "SELECT" action of a route list member.
	 * For a new member the list of selectable route groups is built
	 * from the qsig of the route list's device.
	 *
	 * @param request HttpServletRequest object
	 * @param baseForm BaseForm object(com.cisco.ccm.admin.forms.BaseItemForm)
	 * @param mappingParam String object
	 *
	 * @return boolean value
	 */


    public final boolean select(
        HttpServletRequest request,
        BaseItemForm baseForm,
        String mappingParam)
        throws Exception {

        boolean retVal = false;
        String pkid = null;
        String line = null;
        String devicePkid = null;
        String order = null;
        RouteListTwoDetailForm form = (RouteListTwoDetailForm) baseForm;
        locale = request.getLocale();

        // key is the member pkid and is null for a new member; devkey is the route list device
        // pkid.
        pkid = request.getParameter("key");
        line = request.getParameter("line");
        devicePkid = request.getParameter("devkey");
        order = request.getParameter("order");

        retVal = form.populate(pkid);

    	// get the route group name based on fkRouteGroup field
    	if(retVal == true) {
    		ItemObj item = new ItemObj(ROUTE_GROUP_TABLE);
    		retVal = item.retrieve("pkid", form.getFkroutegroup());
    		if(retVal == true) {
    			form.setRouteGroup(item.getStringVal("name"));
    		}
    	}

    	// Set from the request even when populate or the group lookup failed.
    	form.setFkdevice(devicePkid);
    	form.setSelectionorder(order);

        // Only a new member gets the dropdown; order must then look like "mark;number", e.g.
        // "ROUTE_GROUP;2", or the split or parseInt throws.
        if (pkid == null) {
            String []groupOrder = form.getSelectionorder().split(";");

            int selOrder = Integer.parseInt(groupOrder[1]);

            // record the selection order passed in the add list.
            // do this before the modifications to the order below occur
            form.setSelectionorder(String.valueOf(selOrder + 1));
            // record the list group mark passed in the add list.
            form.setRouteGroupMark(groupOrder[0]);

            int rlQSIG = 0;

    		// Zero means the list is empty, and -1 turns off qsig filtering in
    		// buildRouteGroupList. Otherwise the list device's tkqsig is used; if the device is
    		// not found, rlQSIG stays 0 and the method returns false.
    		if(selOrder == 0)
    			rlQSIG = -1;
    		else {
    			ItemObj devItem = new ItemObj(DEVICE_TABLE);
    			retVal = devItem.retrieve("pkid", devicePkid);
    			if(retVal == true) {
    				rlQSIG = (int)devItem.getLongVal("tkqsig");
    			}
    		}

    	    form.setRouteGroupList(buildRouteGroupList(rlQSIG, devicePkid, locale));
        }

        // Only the presence of the line parameter matters; its value is ignored.
        if(line != null)
        	form.setLineGroup("lineGroup");

	    // Rebuilt on every select, whatever retVal holds.
	    form.setDdiList(setDDIList(locale));
    	return retVal;
    }

    /**
             * Common implementation to handle "INSERT" action of all items
             *
     * @exception Exception
     */
    public final void insert() throws Exception {

    	RouteListTwoDetailForm form = (RouteListTwoDetailForm)m_form;

    	try {
    		// On failure the DDI dropdown is refilled, using the static locale, so the redisplayed
    		// page keeps its options before the error propagates.
    		super.insert();
    	}
    	catch(Exception e) {
    		form.setDdiList(setDDIList(locale));
    		throw e;
    	}

    	// A member without a route group is a line group member and needs no qsig step.
    	if((form.getFkroutegroup() == null) || (form.getFkroutegroup().length() == 0)) {
    		LOG.debug("This is a Line Group inserting");
    		return;
    	}

    	// parseInt throws on a non-numeric selection order. For an edited member it holds the raw
    	// order parameter; for a new one it holds what select stored.
    	LOG.debug("This is a Route Group inserting, selectionOrder is " + Integer.parseInt(form.getSelectionorder()));

    	// the route group qsig is read for the first member or when the list holds no route group yet
    	if((Integer.parseInt(form.getSelectionorder()) != 1) &&
    			form.getRouteGroupMark().equalsIgnoreCase(ROUTE_GROUP_MARK))
    		return;


        FastAccess dbList = new FastAccess();
        GenericItemObj obj = new GenericItemObj();
        CCMConnector con = new CCMConnector();
        int rgQSIG = 0;
        // A group with no mapped devices yields no rows, so rgQSIG stays 0.
        String sqlRG = SQL_QSIG + " WHERE RG.pkid = '"  + escapeSql(form.getFkroutegroup()) + "'";

        try {
            dbList.selectCustom(sqlRG.toString());

            // DISTINCT gives one row per group here, so the loop leaves that group's tkqsig in
            // rgQSIG; the value is only logged.
            while (!dbList.isEOF()) {
               obj = dbList.getCurrentItem();
               rgQSIG = (int)obj.getLongVal("tkqsig");
               LOG.debug("TQIG of current Route Group is " + rgQSIG);

               dbList.moveNext();
            }
        }
        catch (Exception e) {
            LOG.error(
                "Error occurred while processing sql statement " + e);
            throw e;
        }
        finally {
        	// The query runs through dbList; con is closed here even when the query fails.
        	con.close();
        }
    	return;
    }

    /**
     * Returns a blank "not selected" option first, then local route groups, then the remaining
     * groups in name order with qsig suffixes.
     */
    public final ArrayList buildRouteGroupList(int rlQSIG, String deviceId, Locale locale)
    throws Exception {

        FastAccess dbList = new FastAccess();
        GenericItemObj obj = new GenericItemObj();
        ArrayList ls = new ArrayList();
        String sql = null;
        String sqlLRG = null;
        int rgQSIG = 0;
        String qsigStr = null;

        // Drops groups that are already members of this route list; the != '' test keeps line
        // group members' empty keys out of the subquery.
        String sqlQsigWclause =
                        "  WHERE RG.pkid NOT IN (SELECT fkroutegroup from routelist where " +
                        "fkdevice='" + escapeSql(deviceId)  + "' AND fkroutegroup != '')";

        //retrieve the data from the database
        sqlLRG =
                "SELECT name,pkid from routegroup WHERE islocalroutegroup='t' ORDER BY name";
        // i always equals the list size, so each add(i, ...) appends.
        int i = 0;
        try {
            dbList.selectCustom(sqlLRG.toString());
            // Local route groups get a suffix and are filtered neither by qsig nor by membership.
            String islrg =
                messages.getMessage(locale, "dropdown.localroutegroup");
            while (!dbList.isEOF()) {
                obj = dbList.getCurrentItem();
                ls.add(
                    i++,
                    new SelectOption(obj.getStringVal("pkid"),
                        obj.getStringVal("name") + islrg));

                dbList.moveNext();
            }
        }
        catch (Exception e) {
            LOG.error("Error occurred while processing sql statement [" + sql + "] " + e);
            throw e;
        }

        sql = SQL_QSIG + sqlQsigWclause + " ORDER BY RG.name";
    	try {
            dbList.selectCustom(sql.toString());

            while (!dbList.isEOF()) {
               obj = dbList.getCurrentItem();
               rgQSIG = (int)obj.getLongVal("tkqsig");
               LOG.debug("Route List QSIG is " + rlQSIG);
               LOG.debug("Route Group QSIG is " + rgQSIG);

    		   // With filtering on, three pairs are skipped: group 1 with list 3, group 3 with
    		   // list 1, and group 3 with list 2. E.g. list 1 hides a group of 3 but shows a group
    		   // of 4 as "name-[NON-QSIG]".
    		   if(rlQSIG != -1){

	    		   // skip route groups whose qsig does not fit the route list qsig
	    		   if( (rgQSIG != 1 || rlQSIG != 3) &&
	                   (rgQSIG != 3 || rlQSIG != 1) &&
	                   (rgQSIG != 3 || rlQSIG != 2 )) {

		               // Values other than 1, 3 or 4 get no suffix.
		               qsigStr = "";
		               if (rgQSIG == 1)
		                   qsigStr = QSIG;
		               else if (rgQSIG == 4 || rgQSIG == 3)
		                   qsigStr = NON_QSIG;

		               ls.add(i,
		                  new SelectOption(obj.getStringVal("pkid"),
		                    obj.getStringVal("name") + qsigStr));
		               i++;
		           }
    		   }
    		   else {
	               qsigStr = "";
	               if (rgQSIG == 1)
	                   qsigStr = QSIG;
	               else if (rgQSIG == 4 || rgQSIG == 3)
	                   qsigStr = NON_QSIG;

	               ls.add(i,
		                  new SelectOption(obj.getStringVal("pkid"),
		                    obj.getStringVal("name") + qsigStr));
	               i++;
    		   }
               dbList.moveNext();
           }

           // Inserted at index 0 after the loop, shifting all other options down one place.
           ls.add(0, new SelectOption("", msgRMain.getMessage(locale, "dropdown.notSelected")));
           return ls;
    	}
    	catch (Exception e) {
            LOG.error("Error occurred while processing sql statement [" + sql + "] " + e);
            throw e;
        }
    }


   /**
    * Gets the QSIG of the route group.
    *
    * @param _routeGroupPkid The route group pkid.
    */
    public final long routeGroupGetQSIG(String _routeGroupPkid) throws Exception
    {
        FastAccess rgdml = new FastAccess();
        String sql = "select fkdevice from "+ ROUTE_GROUP_DEVICE_MAP_TABLE + " where fkroutegroup = '"
                + escapeSql(_routeGroupPkid) + "'";
        boolean foundPRIQsig;
        boolean foundH323;
        boolean foundMixedNonQsig;

        try
        {
            rgdml.selectCustom(sql);

            // The flags are set inside try; the catch always throws, so they are definitely
            // assigned after it.
            foundPRIQsig = false;
            foundH323 = false;
            foundMixedNonQsig = false;

        }
        catch(Exception e)
        {
            LOG.debug("routeGroupGetQSIG --- Unable to find pkid = " + _routeGroupPkid);
            throw new Exception(e);
        }

        //Retrieve the QSIG for each device
        while (rgdml.isEOF() == false)
        {
            GenericItemObj obj = rgdml.getCurrentItem();
            String devPkid = obj.getStringVal("fkdevice");
            // Any value other than 1 or 3, including the default 5 from getDeviceQsig, counts as
            // mixed non-QSIG.
            long typeQsig = getDeviceQsig(devPkid);
            if (typeQsig == 1L)
                foundPRIQsig = true;
            else if (typeQsig == 3L)
                foundH323 = true;
            else if (typeQsig == 4L)
                foundMixedNonQsig = true;

            else // default is mixed
                foundMixedNonQsig = true;

            rgdml.moveNext();
        }

        // 1 combined with anything else gives 5; without 1, 3 outranks 4. E.g. devices 3 and 4
        // give 3, devices 1 and 4 give 5, and no devices give 5.
        if (foundPRIQsig)
        {
           if (foundH323 || foundMixedNonQsig)
               return 5L;
           else
               return 1L;
        }
        else if (foundH323)
            return 3L;
        else if (foundMixedNonQsig)
           return 4L;
        else
            return 5L;
    }


    /**
     * Gets the QSIG of the device.
     *
     * @param pkid The pkid of the device.
     */
    private long getDeviceQsig(String pkid)
    {
	    FastAccess dbList = new FastAccess();
	    // Stays 5 when the device is not found or the query fails; the error is logged at debug
	    // level and not rethrown.
	    long result = 5L;

	    String sql = "SELECT tkqsig from " + DEVICE_TABLE +
	    			 " where pkid = '" + escapeSql(pkid) + "'" ;

    	try
    	{
    		dbList.selectCustom(sql);
    		if (dbList.isEOF() == false)
    		{
    			GenericItemObj obj = dbList.getCurrentItem();
    			result = obj.getLongVal("tkqsig");
    		}

    	}
    	catch(Exception e)
    	{
    		LOG.debug("getDeviceQsig --- Unable to find pkid = " + pkid, e);
    	}
    	LOG.debug("device[" + pkid + "].tkqsig=" + result);
    	return result;

    }

    private ArrayList setDDIList(Locale locale) throws Exception{
        FastAccess ddiList = new FastAccess();
        SelectOption tempOpt = null;
        ArrayList ls = new ArrayList();
        String sql = "select DDI.pkid as DDIid, DP.name as NPname, DDI.name as DDIname from  " +
    			"dialPlan as DP " +
    			"left outer join digitDiscardInstruction as DDI on DP.pkid = DDI.fkDialPlan " +
			   "order by DP.name, DDI.name";

        String lblNone = messages.getMessage(locale, "routeListTwoDetail.none");

        try{
        	// The empty-valued "none" option always comes first, even when the query returns no
        	// rows.
        	tempOpt = new SelectOption("", lblNone);
        	ls.add(tempOpt);
        	ddiList.selectCustom(sql);
        	while(!ddiList.isEOF()) {
        		GenericItemObj item = ddiList.getCurrentItem();
        		// The label is "dial plan:instruction"; the outer join also gives dial plans that
        		// have no instruction a row.
        		tempOpt = new SelectOption(item.getStringVal("DDIid"), item.getStringVal("NPname") + ":" + item.getStringVal("DDIname"));
        		ls.add(tempOpt);
        		ddiList.moveNext();
        	}
        	return ls;
        }
        catch(Exception e){
        	LOG.error("Error occurred while processing sql statment [" + sql + "] " + e);
        	throw e;
        }
    }

    // doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}

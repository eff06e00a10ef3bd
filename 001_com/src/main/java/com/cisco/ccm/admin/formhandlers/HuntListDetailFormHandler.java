/*
 * Prepares and saves the members of a hunt or route list. select loads a member by the "key"
 * request parameter and resolves its route group name. For a new member it turns the "order"
 * parameter into the next selection order and builds a route group dropdown filtered by QSIG
 * compatibility with the list's device. insert copies the route group's tkqsig onto that device,
 * and routeGroupGetQSIG folds the tkqsig values of all devices in a group into one summary value.
 * SQL is built as strings, and each user value is passed through escapeSql.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.HuntListDetailForm;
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
 * Form Handler for hunt list detail pages
 */
public class HuntListDetailFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(HuntListDetailFormHandler.class);
    /**
     * Message bundle used for the "not selected" and "none" placeholder labels of the dropdowns.
     */
    private final CMUIMessageResources messages;

    public HuntListDetailFormHandler(HuntListDetailForm form)
    {
        super(form);
        messages = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
    }

//ROUTE GROUP
    public static final String ROUTE_GROUP_TABLE = "routegroup";
    public static final String ROUTE_GROUP_DEVICE_MAP_TABLE = "routegroupdevicemap";
    public static final String DEVICE_TABLE = "device";
    public static final String TYPE_QSIG_TABLE = "TypeQSIG";

    public static final String QSIG = "-[QSIG]";
    public static final String NON_QSIG = "-[NON-QSIG]";
    public static final String ROUTE_GROUP_MARK = "ROUTE_GROUP";

    /**
     * Inner joins drop route groups with no devices, and devices whose tkqsig has no TypeQSIG row.
     * DISTINCT gives one row per group and tkqsig value, so a group whose devices differ appears
     * once per value.
     */
    public static final String SQL_QSIG = "SELECT DISTINCT RG.pkid, RG.name, D.tkqsig FROM routegroup AS RG" +
	                            " INNER JOIN routegroupdevicemap AS MAP ON MAP.fkroutegroup = RG.pkid" +
	                            " INNER JOIN device AS D ON D.pkid = MAP.fkdevice" +
	                            " INNER JOIN TypeQSIG AS TQ ON TQ.enum = D.tkqsig ";

//END ROUTE GROUP

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSql(String value)
    {
        // Null passes through unchanged. For example, O'Hara becomes O''Hara.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Selects HuntListDetail object
     */
    public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
    {
      	Locale locale = request.getLocale();
        boolean retVal = false;
        HuntListDetailForm form = ((HuntListDetailForm)baseForm);
				String pkid = request.getParameter("key");
				String line = request.getParameter("line");
				String devicePkid = request.getParameter("devkey");
				String order = request.getParameter("order");
				// The route group name is looked up only when populate found the member.
				retVal = form.populate(pkid);
				//If the route group selected, we can initRouteGroup
				if(retVal) {
  				  ItemObj item = new ItemObj(ROUTE_GROUP_TABLE);
					if(item.retrieve("pkid", form.getFkroutegroup())) {
					  form.setRouteGroup(item.getStringVal("name"));
				  }
			   }

			   form.setFkdevice(devicePkid);
  			   form.setSelectionorder(order);

			   // A null key means a new member. "order" is expected as "mark;index":
			   // "ROUTE_GROUP;2" gives selection order "3" and mark "ROUTE_GROUP". A value without
			   // ';' or with a non-numeric index throws.
			   if(pkid == null) {
			     String[] groupOrder = form.getSelectionorder().split(";");
			     int selOrder = Integer.parseInt(groupOrder[1]);
				 form.setSelectionorder(String.valueOf(selOrder + 1));
				 form.setRouteGroupMark(groupOrder[0]);
				 int rlQSIG = 0;
				 // Index 0 means the list has no members yet, and -1 lets every group through the
				 // filter. Otherwise the device's tkqsig is used; if the device is not found it
				 // stays 0, and the returned flag becomes false.
				 if(selOrder == 0)
				   rlQSIG = -1; //The first Route Group member
				 else {
				   ItemObj devItem = new ItemObj(DEVICE_TABLE);
				   retVal = devItem.retrieve("pkid", devicePkid);
				   if(retVal) {
				   	rlQSIG = (int)devItem.getLongVal("tkqsig");
				   }
				 }
				 form.setRouteGroupList(buildRouteGroupList(rlQSIG, devicePkid, locale));
			   }

			   if(line != null) {
			     form.setLineGroup("lineGroup");
			   }

		       // The DDI dropdown is rebuilt on every select, whether or not the member exists.
		       form.setDdiList(setDDIList(locale));
			   return retVal;
    }

    public final void insert() throws Exception{
		super.insert();
		HuntListDetailForm form = (HuntListDetailForm)m_form;
		// With no route group the entry is a line group, and nothing beyond the base insert
		// happens.
		if(form.getFkroutegroup() == null || form.getFkroutegroup().length() == 0)
			LOG.debug("This is a Line Group inserting");
		else{
			LOG.debug("This is a Route Group inserting, selectionOrder is " +
			Integer.parseInt(form.getSelectionorder()));
			//Set the device TQSIG from the route group for the first member or when no route group mark is given.
			if(Integer.parseInt(form.getSelectionorder()) == 1 ||
			   !form.getRouteGroupMark().equalsIgnoreCase(ROUTE_GROUP_MARK))
			{
				// Runs for the first member (order 1) or when the mark is not ROUTE_GROUP; the
				// mark must be non-null here.
				FastAccess dbList = new FastAccess();
				GenericItemObj obj = new GenericItemObj();
				CCMConnector con = new CCMConnector();
			    int rgQSIG = 0;

				String sqlRG = " WHERE RG.pkid = \'" + escapeSql(form.getFkroutegroup()) + "\'";
				try {
					dbList.selectCustom(SQL_QSIG.toString() + sqlRG.toString());
					// The loop keeps the last row's tkqsig, so for a group with mixed devices the
					// result depends on row order. With no rows the device gets 0.
					while(!dbList.isEOF())
					{
					  obj = dbList.getCurrentItem();
					  rgQSIG = (int)obj.getLongVal("tkqsig");
					  LOG.debug("TQIG of current Route Group is " + rgQSIG);
					  dbList.moveNext();
					}

					String sql = "UPDATE device SET tkqsig = " + rgQSIG + " WHERE pkid = \'" + escapeSql(form.getFkdevice()) + "\'";

					// The device update runs in its own transaction. A zero or negative row count
					// is only logged as a warning and is still committed.
					con.beginTransaction();
					int rows = con.executeUpdate(sql);

					if(rows == 0)
					{
					    LOG.warn("update retuned zero. Item not found.");
					}
					else if(rows < 0)
					{
						LOG.warn("update retuned negative number, possible error occurred during update.");
					}
					con.commitTransaction();
				}
				catch(Exception e)
				{
					LOG.error("Error occurred while processing sql statement " + e);
					throw e;
				}
				finally
				{
					con.close();
				}
			}
		}
	}
	public final ArrayList buildRouteGroupList(int rlQSIG, String deviceId, Locale locale) throws Exception
	{
		FastAccess dbList = new FastAccess();
		GenericItemObj obj = new GenericItemObj();
		ArrayList ls = new ArrayList();
		String sql = null;
		int rgQSIG = 0; //This is the QSIG value of current Route Group
		String qsigStr = null;
		// Groups already used by this device's route list are excluded, so a group cannot be added
		// twice.
		String sqlQsigWclause = "  WHERE RG.pkid NOT IN (SELECT fkroutegroup from routelist" +
		                    	" where fkdevice=" + "\'" + escapeSql(deviceId) + "\'" + " AND fkroutegroup != '')";
		sql = SQL_QSIG + sqlQsigWclause + " ORDER BY RG.name";
		try {
			dbList.selectCustom(sql.toString());
			int i = 0;
			while(!dbList.isEOF())
			{
			  obj = dbList.getCurrentItem();
			  rgQSIG = (int)obj.getLongVal("tkqsig");
			  LOG.debug("Route List QSIG is " + rlQSIG);
			  LOG.debug("Route Group QSIG is " + rgQSIG);
			  //we should exclude the route that will cause route list to mix QSIG and NON-QSIG
			  if(rlQSIG == -1 || //This is the first Route Group Member
			  !(((rgQSIG == 1) && (rlQSIG == 3))||
			     ((rgQSIG == 3) && (rlQSIG == 1))||
				 ((rgQSIG == 3) && (rlQSIG == 2)))) {
				 qsigStr = "";
               if(rgQSIG == 1)//QSIG Route Group
				 qsigStr = QSIG;
			   else if((rgQSIG == 4) || (rgQSIG == 3))//All of which should be NON-QSIG
			     qsigStr = NON_QSIG;
				 ls.add(i, new SelectOption(obj.getStringVal("pkid"),
							   obj.getStringVal("name") + qsigStr));
				 i++;
			  }
			  dbList.moveNext();
			}

			// The placeholder is inserted at index 0 after the loop, so it always heads the list.
			ls.add(0, new SelectOption("", messages.getMessage(locale, "dropdown.notSelected")));
		}
		catch(Exception e)
		{
			LOG.error("Error occurred while processing sql statement [" + sql + "] " + e);
			throw e;
		}
		return ls;
	}

	/**
	 * Each device's tkqsig is read one query at a time through getDeviceQsig. Only 1s gives 1 and
	 * only 3s gives 3. Only 4s or other values gives 4, and 1 mixed with anything gives 5. A group
	 * with no devices also gives 5. Because 3 is checked before 4, a mix of 3 and 4 without 1
	 * gives 3.
	 */
	public final long routeGroupGetQSIG(String _routeGroupPkid) throws Exception {

		FastAccess rgdml = new FastAccess();
		long result;
		String sql = "select fkdevice from " + ROUTE_GROUP_DEVICE_MAP_TABLE +
		             " where fkroutegroup = \'" + escapeSql(_routeGroupPkid) + "\'";

		boolean foundPRIQsig, foundH323, foundMixedNonQsig;

		try {
			rgdml.selectCustom(sql);

			foundPRIQsig = false;
			foundH323 = false;
			foundMixedNonQsig = false;
		}
		catch(Exception e)
		{
			LOG.debug("routeGroupGetQSIG", e);
			// A query failure is logged at debug level and replaced by a generic exception naming
			// the route group pkid.
			throw new Exception("routeGroupGetQSIG --- Unable to find pkid = " + _routeGroupPkid);
		}

		// look through all of the devices and analyze their qsig value

		while(!rgdml.isEOF()) {
			GenericItemObj obj = rgdml.getCurrentItem();

			String devPkid = obj.getStringVal("fkdevice");
			long typeQsig = getDeviceQsig(devPkid);

			if (typeQsig == 1L) {
				foundPRIQsig = true;
			} else if (typeQsig == 3L) {
				foundH323 = true;
			} else if (typeQsig == 4L) {
				foundMixedNonQsig = true;
			} else {
				foundMixedNonQsig = true;
			}

			rgdml.moveNext();
		}

		if (foundPRIQsig)
		{
			if (foundH323 || foundMixedNonQsig)
			{
				// uh oh, we found a mixed qsig setup, so set the qsig value to 'other'
				result = 5L;
			}
			else
			{
				// only pri+qsig found
				result = 1L;
			}
		}
		else if (foundH323)
		{
			// only h323 found
			result = 3L;
		}
		else if (foundMixedNonQsig)
		{
			// only non qsig found
			result = 4L;
		}
		else
		{
			result = 5L;
		}

		return result;
	}


	/**
	 * Defaults to 5 when the device row is missing or the query fails, and the error is logged
	 * only at debug level. In routeGroupGetQSIG that 5 lands in the final else branch and counts
	 * as non-QSIG.
	 */
	private long getDeviceQsig(String pkid) {
		FastAccess dbList = new FastAccess();
		long result = 5L;

		String sql = "SELECT tkqsig from " + DEVICE_TABLE 
						+ " where pkid = '" + escapeSql(pkid) + "'";
		try {
			dbList.selectCustom(sql);
			if (!dbList.isEOF()) {
				GenericItemObj obj = dbList.getCurrentItem();				
				result = obj.getLongVal("tkqsig");
			}
		}
		catch (Exception e) {
			LOG.debug("getDeviceQsig --- Unable to find pkid = " + pkid, e);
		}		

		LOG.debug("device[" + pkid + "].tkqsig=" + result);

		return result;
	}
	
	
	//DDI enhancement
  private ArrayList setDDIList(Locale locale) throws Exception
  {
    FastAccess ddiList = new FastAccess();
    SelectOption tempOpt = null;
    ArrayList ls = new ArrayList();

    // The outer join keeps dial plans that have no discard instructions. Rows are sorted by plan
    // and then instruction name, and each label is "plan:instruction" after a leading "none"
    // option with an empty value.
    String sql = "select DDI.pkid as DDIid, DP.name as NPname, DDI.name as DDIname"
           + " from  dialPlan as DP left outer join digitDiscardInstruction"
           + " as DDI on DP.pkid = DDI.fkDialPlan order by DP.name, DDI.name";

    try
    {
      tempOpt = new SelectOption("", messages.getMessage(locale, "dropdown.none"));
      ls.add(tempOpt);
      ddiList.selectCustom(sql);
      while( !ddiList.isEOF() )
      {
        GenericItemObj item = ddiList.getCurrentItem();
        tempOpt = new SelectOption(item.getStringVal("DDIid"), item.getStringVal("NPname") + ":" + item.getStringVal("DDIname"));
        ls.add(tempOpt);
        ddiList.moveNext();
      }
    }
    catch(Exception e)
    {
      LOG.error("Error occurred while processing sql statment [" + sql +"] " + e);
      throw e;
    }
    return ls;
  }
}

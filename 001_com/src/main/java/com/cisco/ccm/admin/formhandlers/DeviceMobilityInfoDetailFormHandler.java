/*
 * Loads the mobility settings shown for one device, identified by the request's key parameter,
 * into a DeviceMobilityInfoDetailForm. select first lets the form populate itself, then reads the
 * device's devicemobilitydynamic row to learn whether a mobility device pool is set, because that
 * decides how the main query joins the devicepool table. The call manager group always comes from
 * the device's original pool. The other settings come either from the mobility pool, or from the
 * device with a pool value as fallback. Each block opens a connection and closes it in a finally
 * block, and query failures reach the caller.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.DeviceMobilityInfoDetailForm;
import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.ResultSet;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * DeviceMobilityInfo Detail Form Handler
 */
public class DeviceMobilityInfoDetailFormHandler extends BaseFormHandler
{
	private final Log log = LogFactory.getLog(DeviceMobilityInfoDetailFormHandler.class);

    public DeviceMobilityInfoDetailFormHandler (DeviceMobilityInfoDetailForm form)
    {
        super(form);
    }

    /**
     * The boolean returned is the result of form.populate, unchanged. The queries after it only
     * fill form fields, and any exception they throw is passed on to the caller rather than turned
     * into a false result.
     */
    @Override
    public final boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
    {
        boolean retVal = false;
         DeviceMobilityInfoDetailForm form = (DeviceMobilityInfoDetailForm) baseForm;

        // If the key parameter is missing, pkid and pkidSql are null, and string concatenation
        // writes the text null into the SQL literals below.
        String pkid = request.getParameter("key");
        // pkid is embedded in SQL literals below, so escape single quotes
        String pkidSql = pkid != null ? pkid.replace("'", "''") : null;
        CCMConnector conn = null;
        ResultSet rs = null;
        // Only the mobility branch adds names here. Each name later picks one column to copy from
        // the device's original pool.
        ArrayList devicepoolvals = new ArrayList(); //Used as flag to indicate if need to get values from ORIGINAL DevicePool

        retVal = form.populate(pkid);
        // Must run before the join choice below, because it sets fkdevicepool_devicemobility from
        // the devicemobilitydynamic row. When no row exists, the field keeps whatever populate
        // left in it.
        getDeviceMobilityDynamicData(pkidSql, form);
        
        // get the Locaton and Media Resource List specified for this Device, if any.
        // Otherwise, get the same for Device Pool
        StringBuffer sqlDevMobDevicePool = new StringBuffer();
        // Device columns and pool columns are selected side by side under _dev and _dp aliases, so
        // each setting can be compared and a fallback chosen from one row. The join clauses are
        // appended further down, once the mobility pool is known.
        sqlDevMobDevicePool.append("SELECT ");
        sqlDevMobDevicePool.append("devicepool.fkcallmanagergroup, ");
        sqlDevMobDevicePool.append("devicepool.fksrst, ");
        sqlDevMobDevicePool.append("devicepool.fkregion, ");
        sqlDevMobDevicePool.append("devicepool.fklocation AS fklocation_dp, ");
        sqlDevMobDevicePool.append("device.fklocation AS fklocation_dev, ");
        sqlDevMobDevicePool.append("devicepool.tkcountry AS tkcountry_dp, ");
        sqlDevMobDevicePool.append("device.tkcountry AS tkcountry_dev, ");
        sqlDevMobDevicePool.append("devicepool.fkmediaresourcelist AS fkmediaresourcelist_dp, ");
        sqlDevMobDevicePool.append("device.fkmediaresourcelist AS fkmediaresourcelist_dev, ");
        sqlDevMobDevicePool.append("devicepool.fkaarneighborhood AS fkaarneighborhood_dp, ");
        sqlDevMobDevicePool.append("device.fkaarneighborhood AS fkaarneighborhood_dev, ");
        sqlDevMobDevicePool.append("devicepool.fkcallingsearchspace_aar AS fkcallingsearchspace_aar_dp, ");
        sqlDevMobDevicePool.append("device.fkcallingsearchspace_aar AS fkcallingsearchspace_aar_dev, ");
        sqlDevMobDevicePool.append("devicepool.fkcallingsearchspace_mobility, ");
        sqlDevMobDevicePool.append("device.fkcallingsearchspace AS fkcallingsearchspace_dev, ");
        sqlDevMobDevicePool.append("device.fkdevicepool, ");
        sqlDevMobDevicePool.append("devicemobilitydynamic.fkdevicepool_devicemobility, ");
        sqlDevMobDevicePool.append("devicepool.fkdevicemobilitygroup AS fkdevicemobilitygroup_dp, ");
        sqlDevMobDevicePool.append("devicepool_devmobility.fkdevicemobilitygroup AS fkdevicemobilitygroup_dp_mobile ");

        sqlDevMobDevicePool.append("FROM device ");
        // A left outer join keeps one row for a device that has no devicemobilitydynamic row; its
        // mobility columns are then null.
        sqlDevMobDevicePool.append("LEFT OUTER JOIN devicemobilitydynamic ON device.pkid = devicemobilitydynamic.fkdevice ");

	      // Call manager group always comes from the original device pool
	      try
	      {
		      // Kept as a separate query because the main query's devicepool alias may point at
		      // the mobility pool instead of the device's own pool.
		      StringBuffer fkcallmanagergroupSQL = new StringBuffer();

          fkcallmanagergroupSQL.append("SELECT devicepool.fkcallmanagergroup FROM device ");
          fkcallmanagergroupSQL.append("LEFT OUTER JOIN devicepool ON device.fkdevicepool = devicepool.pkid ");
          fkcallmanagergroupSQL.append("WHERE device.pkid = ").append("'").append(pkidSql).append("'");
          log.debug("SQL to obtain call manager group from original device pool: " + fkcallmanagergroupSQL);
          conn = new CCMConnector();
          rs = conn.executeQuery(fkcallmanagergroupSQL.toString());
          // With no matching row, the call manager group keeps the value populate gave it.
          if (rs.next())
          {
              form.setFkcallmanagergroup(rs.getString("fkcallmanagergroup"));
          }

          if (rs != null)
          {
              rs.close();
          }
	      }
	      catch (Exception e)
	      {
		      log.error(e.getMessage());
		      throw e;
	      }
	      finally
	      {
		      if (conn != null)
			      conn.close();
	      }
  
	         
        // The two aliases swap meaning by branch. With a mobility pool, devicepool is the mobility
        // pool and devicepool_devmobility is the device's own pool. Without one, devicepool is the
        // device's own pool. So the _dp columns always come from the pool whose settings apply.
        if (form.getFkdevicepool_devicemobility() != null && form.getFkdevicepool_devicemobility().length() > 0)
        {
            sqlDevMobDevicePool.append("LEFT OUTER JOIN devicepool ON devicemobilitydynamic.fkdevicepool_devicemobility = devicepool.pkid ");
            sqlDevMobDevicePool.append("LEFT OUTER JOIN devicepool AS devicepool_devmobility ON device.fkdevicepool = devicepool_devmobility.pkid ");
        }
        else
        {
            sqlDevMobDevicePool.append("LEFT OUTER JOIN devicepool ON device.fkdevicepool = devicepool.pkid ");
            sqlDevMobDevicePool.append("LEFT OUTER JOIN devicepool AS devicepool_devmobility ON devicemobilitydynamic.fkdevicepool_devicemobility = devicepool_devmobility.pkid ");
        }

        sqlDevMobDevicePool.append("WHERE device.pkid = ").append("'").append(pkidSql).append("'");

				log.debug(sqlDevMobDevicePool);
        try
        {
            // Mobility branch: the device is currently assigned a mobility device pool.
            if (form.getFkdevicepool_devicemobility() != null && form.getFkdevicepool_devicemobility().length() > 0)
            {
                conn = new CCMConnector();
                rs = conn.executeQuery(sqlDevMobDevicePool.toString());
                if (rs.next())
                {
                    // Overwrites the field with the same column value that
                    // getDeviceMobilityDynamicData already read.
                    form.setFkdevicepool_devicemobility(rs.getString("fkdevicepool_devicemobility"));
                    form.setFksrst(rs.getString("fksrst"));
                    form.setFkregion(rs.getString("fkregion"));
                    // Location, country and media resource list come straight from the mobility
                    // pool here, with no device-level override, as do SRST and region above.
                    form.setFklocation(rs.getString("fklocation_dp"));
                    form.setTkcountry(rs.getString("tkcountry_dp"));
                    form.setFkmediaresourcelist(rs.getString("fkmediaresourcelist_dp"));

                    // Pool-level AAR and calling search space values are used when both mobility
                    // groups are null or equal ignoring case. For example, groups G1 and g1 take
                    // this path, while null and G1 fall to the else branch. In this branch
                    // fkdevicemobilitygroup_dp is the mobility pool's group and
                    // fkdevicemobilitygroup_dp_mobile is the original pool's group.
                    if ((rs.getString("fkdevicemobilitygroup_dp") == null && rs.getString("fkdevicemobilitygroup_dp_mobile") == null)
                        || (rs.getString("fkdevicemobilitygroup_dp") != null
                            && rs.getString("fkdevicemobilitygroup_dp").equalsIgnoreCase(rs.getString("fkdevicemobilitygroup_dp_mobile"))))
                    {
                        form.setFkaarneighborhood(rs.getString("fkaarneighborhood_dp"));
                        form.setFkcallingsearchspace_aar(rs.getString("fkcallingsearchspace_aar_dp"));
                        form.setFkcallingsearchspace(rs.getString("fkcallingsearchspace_mobility"));
                    }
                    else
                    {
                        // Each of the three settings prefers the device's own non-empty value.
                        // Otherwise its name is queued in devicepoolvals, for example
                        // fkaarneighborhood when fkaarneighborhood_dev is null, so the original
                        // pool's value is read later.
                        if(rs.getString("fkaarneighborhood_dev") != null && rs.getString("fkaarneighborhood_dev").length() > 0)
                            form.setFkaarneighborhood(rs.getString("fkaarneighborhood_dev"));
                        else
                            devicepoolvals.add("fkaarneighborhood");
                        if(rs.getString("fkcallingsearchspace_aar_dev") != null && rs.getString("fkcallingsearchspace_aar_dev").length() > 0)
                            form.setFkcallingsearchspace_aar(rs.getString("fkcallingsearchspace_aar_dev"));
                        else
                            devicepoolvals.add("fkcallingsearchspace_aar");
                        if(rs.getString("fkcallingsearchspace_dev") != null && rs.getString("fkcallingsearchspace_dev").length() > 0)
                            form.setFkcallingsearchspace(rs.getString("fkcallingsearchspace_dev"));
                        else
                            devicepoolvals.add("fkcallingsearchspace_mobility");
                    }
                }
            }
            else
            {
                // No mobility pool: every setting below uses the device's value when it is
                // non-null and non-empty, else the value from the device's own pool.
                conn = new CCMConnector();
                rs = conn.executeQuery(sqlDevMobDevicePool.toString());
                if (rs.next())
                {
                    String hub_None_pkid = "29c5c1c4-8871-4d1e-8394-0b9181e8c54d";

                    // SRST and region have no device-level column in the query, so they always
                    // come from the pool.
                    form.setFksrst(rs.getString("fksrst"));
                    form.setFkregion(rs.getString("fkregion"));

                    // Location also falls back to the pool when the device value equals
                    // hub_None_pkid, not only when it is null or empty.
                    if(rs.getString("fklocation_dev") != null && rs.getString("fklocation_dev").length() > 0 && !rs.getString("fklocation_dev").equals(hub_None_pkid))
                        form.setFklocation(rs.getString("fklocation_dev"));
                    else
                        form.setFklocation(rs.getString("fklocation_dp"));

                    if(rs.getString("tkcountry_dev") != null && rs.getString("tkcountry_dev").length() > 0)
                        form.setTkcountry(rs.getString("tkcountry_dev"));
                    else
                        form.setTkcountry(rs.getString("tkcountry_dp"));

                    if(rs.getString("fkmediaresourcelist_dev") != null && rs.getString("fkmediaresourcelist_dev").length() > 0)
                        form.setFkmediaresourcelist(rs.getString("fkmediaresourcelist_dev"));
                    else
                        form.setFkmediaresourcelist(rs.getString("fkmediaresourcelist_dp"));

                    if(rs.getString("fkaarneighborhood_dev") != null && rs.getString("fkaarneighborhood_dev").length() > 0)
                        form.setFkaarneighborhood(rs.getString("fkaarneighborhood_dev"));
                    else
                        form.setFkaarneighborhood(rs.getString("fkaarneighborhood_dp"));

                    if(rs.getString("fkcallingsearchspace_aar_dev") != null && rs.getString("fkcallingsearchspace_aar_dev").length() > 0)
                        form.setFkcallingsearchspace_aar(rs.getString("fkcallingsearchspace_aar_dev"));
                    else
                        form.setFkcallingsearchspace_aar(rs.getString("fkcallingsearchspace_aar_dp"));

                    // The fallback for the calling search space is the pool's
                    // fkcallingsearchspace_mobility column.
                    if(rs.getString("fkcallingsearchspace_dev") != null && rs.getString("fkcallingsearchspace_dev").length() > 0)
                        form.setFkcallingsearchspace(rs.getString("fkcallingsearchspace_dev"));
                    else
                        form.setFkcallingsearchspace(rs.getString("fkcallingsearchspace_mobility"));
                }
            }

            if (rs != null)
                rs.close();

            // The list can be non-empty only after the mobility branch found differing groups. The
            // follow-up query reuses the still-open conn before the finally block closes it. The
            // pool key comes from form.getFkdevicepool(), not from this query's fkdevicepool
            // column.
            if(devicepoolvals.size() > 0)
            {
                String sqlDevicePool = "SELECT fkaarneighborhood, fkcallingsearchspace_aar, fkcallingsearchspace_mobility FROM devicepool WHERE pkid = "
                                        + "'"
                                        + form.getFkdevicepool()
                                        + "'";

                rs = conn.executeQuery(sqlDevicePool);
                if (rs.next())
                {
                    // Each queued name copies exactly one column into its form field. If the pool
                    // row is missing, those fields stay as they were.
                    for(int i = 0; i < devicepoolvals.size(); i++)
                    {
                        String column = (String)devicepoolvals.get(i);
                        if(column.equalsIgnoreCase("fkaarneighborhood"))
                             form.setFkaarneighborhood(rs.getString("fkaarneighborhood"));
                        if(column.equalsIgnoreCase("fkcallingsearchspace_aar"))
                             form.setFkcallingsearchspace_aar(rs.getString("fkcallingsearchspace_aar"));
                        if(column.equalsIgnoreCase("fkcallingsearchspace_mobility"))
                             form.setFkcallingsearchspace(rs.getString("fkcallingsearchspace_mobility"));
                    }
                }

            }
            if(rs != null)
               rs.close();
        }
        catch (Exception e)
        {
            log.error(e.getMessage());
            throw e;
        }
        finally
        {
            if (conn != null)
                conn.close();
        }

        return retVal;
    }
    
    /**
     * Expects a key whose quotes are already doubled, since it is written straight into the SQL
     * literal. Only the first matching row is used, and exceptions are rethrown without logging
     * while the finally block closes the connection.
     */
    private void getDeviceMobilityDynamicData(String fkdevice, DeviceMobilityInfoDetailForm form)
    	throws Exception
    {
    	CCMConnector con = null;
    	ResultSet rs = null;
    	String sql = "SELECT * FROM devicemobilitydynamic WHERE fkdevice = '" + fkdevice + "'";
    	
    	try
    	{
    		con = new CCMConnector();
    		rs = con.executeQuery(sql);
    		if(rs.next())
    		{
    			form.setFkdevicepool_devicemobility(rs.getString("fkdevicepool_devicemobility"));
    		}
    		if (rs != null)
    			rs.close();
    	}
    	catch(Exception e)
    	{
    		throw e;
    	}
    	finally
    	{
    		if (con != null)
    			con.close();
    	}
    }
}

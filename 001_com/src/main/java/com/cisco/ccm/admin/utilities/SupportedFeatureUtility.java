/*
 * Reads product and process feature settings from the database into fresh HashMaps keyed by name,
 * for callers that render JSP pages. Each lookup method opens its own CCMConnector, runs one
 * query, copies every row into the map and closes the connection in a finally block. Any
 * SQLException is logged and rethrown as a JspException, so callers get either a complete map or
 * an exception. getInstance creates one shared instance on its first call and hands that same
 * object back afterwards.
 */
package com.cisco.ccm.admin.utilities;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SupportedFeatureUtility {

	private static SupportedFeatureUtility theClass = null;
    private static final Log LOG = LogFactory.getLog(SupportedFeatureUtility.class);

	/**
     * Retrieve and return the Singleton instance of this Utility class.
     *
     * @return	Utility class singleton.
     */
    public static SupportedFeatureUtility getInstance() {
    	// The instance is created lazily on the first call, and every later call returns that same
    	// object.
    	if (theClass == null) {
    		theClass =  new SupportedFeatureUtility();
    	}
        return theClass;
    }

    protected SupportedFeatureUtility() {
        LOG.debug("SupportedFeatureUtility singleton created");
    }

    /**
     * Returns a map of paramname to paramvalue for processconfig rows whose value equals parmValue
     * exactly and whose name contains parmName, with both sides compared through my_lower. For
     * example, parmName "Trace" is bound as "%Trace%", so any name containing it matches. Any % or
     * _ inside parmName also acts as a LIKE wildcard. If two rows share a paramname, the later row
     * overwrites the earlier one in the map.
     */
    public HashMap setProcessConfigHm(String parmName, String parmValue) throws JspException
    {
    	CCMConnector con = null;
    	HashMap hm = new HashMap();
    	try
    	{
	    	con = new CCMConnector();
	        ResultSet rs = null;
	        String sql = "SELECT paramname, paramvalue FROM processconfig WHERE (paramvalue=?) " +
	            		"AND (my_lower (paramname) LIKE my_lower (?))";
	        PreparedStatement stmt = con.prepareStatement(sql);
	        stmt.setString(1, parmValue);
	        stmt.setString(2, "%" + parmName + "%");
	        LOG.debug("Executing SQL :: " + sql);
	    	rs = stmt.executeQuery();
	    	while (rs.next())
	    	{
	    		hm.put(rs.getString("paramname"), rs.getString("paramvalue"));
	    	}
    	}
    	catch (java.sql.SQLException sqle ){
    		LOG.error("SQLException ", sqle);
    		throw new JspException("Error: SQLException while reading database: " + sqle.getMessage());
    	} finally {
    		if (con != null) {
                    // Closing in finally releases the connection on both the success path and the
                    // SQLException path.
                    con.close();
            }
    	}
    	LOG.debug("Process Config Supports :: " + hm.toString());
    	return hm;
    }

    /**
     * Maps each feature moniker to its PSF.ENUM value as a string. The features are those
     * supported by the product of the device whose pkid is fkDevice, either for that device's
     * protocol or for protocol 99. This method opens its connector with the "dbuserweb" argument
     * instead of the no-argument constructor.
     */
    public HashMap setSupportedFeatureHm(String fkDevice) throws JspException
    {
    	CCMConnector con = null;
    	HashMap hm = new HashMap();
    	try
    	{
	    	con = new CCMConnector("dbuserweb");
			ResultSet rs = null;
		    String sql = "select MONIKER, PSF.ENUM " +
		    			 "from ProductSupportsFeature AS PSF, " +
		    			 "TypeSupportsFeature AS TSF " +
						 "LEFT OUTER JOIN device AS DV on DV.pkid=? " +
						 "where PSF.tkproduct=DV.tkproduct " +
						 "and (PSF.tkDeviceProtocol=DV.tkdeviceprotocol " +
						 "or PSF.tkDeviceProtocol= " + 99L + ") " +
			             "and TSF.enum=PSF.tksupportsfeature";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, fkDevice);
		    LOG.debug("Executing SQL :: " + sql);
		    rs = stmt.executeQuery();
		    while (rs.next())
		    {
		    	// The enum is read as an int and stored as decimal text, so 12 becomes "12". A SQL
		    	// NULL reads as 0 and is stored as "0".
		    	hm.put(rs.getString("moniker"), Integer.valueOf(rs.getInt("enum")).toString());
		    }
    	}
		catch (java.sql.SQLException sqle ){
            		LOG.error("SQLException ", sqle);
			throw new JspException("Error: SQLException while reading database: " + sqle.getMessage());
		} finally {
    		if (con != null) {
                    con.close();
            }
    	}
		LOG.debug("Support fields:" + hm.toString());
		return hm;
    }

    /**
     * This method generates the list of supported values for each field based on
     * the surrogate key for the product type
     *
     * @param tkProduct
     * @return the HashMap of supported fields for the product type.
     */
    public HashMap<String,String> setSupportedFeatureHmByProductType(long tkProduct) throws JspException
    {
        CCMConnector con = null;
        HashMap<String,String> hm = new HashMap<String,String>();
        try
        {
                con = new CCMConnector();
                ResultSet rs = null;
                String sql = "select MONIKER, PSF.ENUM " +
                                         "from ProductSupportsFeature AS PSF, " +
                                         "TypeSupportsFeature AS TSF " +
                                         "where PSF.tkproduct = "+ tkProduct +
                                          " and PSF.tkDeviceProtocol IN (0,99)" +
                                         " and TSF.enum = PSF.tksupportsfeature";
                LOG.debug("Executing SQL :: " + sql);
                // With no bound parameters, the query runs directly on the connector instead of
                // through a PreparedStatement.
                rs = con.executeQuery(sql);
                while (rs.next())
                {
                        hm.put(rs.getString("moniker"), Integer.valueOf(rs.getInt("enum")).toString());
                }
        }
                catch (java.sql.SQLException sqle ){
                        LOG.error("SQLException ", sqle);
                throw new JspException("Error: SQLException while reading database: " + sqle.getMessage());
                } finally {
                if (con != null) {
                    con.close();
            }
        }
                LOG.debug("Support fields:" + hm.toString());
                return hm;
    }
}

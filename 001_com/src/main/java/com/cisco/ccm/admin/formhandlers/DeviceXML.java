/*
 * Reads and writes one device's free-form XML text through the stored procedures dbReadDeviceXML
 * and dbWriteDeviceXML, building each call as a SQL string with single quotes doubled. The device
 * pkid comes from the constructor or setPkid, and the text to write comes from setXML. getXML and
 * update() each take a connection from DbRelatedUtil and close it themselves. update(CCMConnector)
 * lets a caller run the write inside its own transaction, while update() wraps the write in a
 * transaction of its own.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class to handle Read/Write deviceXML (unstructured data field)
 */
public class DeviceXML {
    private static Log LOG = LogFactory.getLog("com.cisco.ccm.admin");

    private String deviceID;
    private String theXML = null;


    public DeviceXML(String id)  throws Exception
    {
        // A null id leaves deviceID unset, so a later getXML returns null without querying.
        if (id != null) {
            deviceID = id;
        } else {
            LOG.debug("PKID is null.");
        }
    }

    /**
	 * Sets the xml parameter
	 * @param xml
	 */
    public void setXML(String xml)
	{
        // Null is ignored, so an XML value set earlier stays in place.
        if (xml != null) {
            theXML = xml;
        }
	}

    /**
	 * Sets the PKID parameter
	 * @param id
	 */
      public void setPkid(String id)
	{
        if (id != null) {
            deviceID = id;
        } else {
            LOG.debug("PKID is null.");
        }
	}

	/**
	 * Gets the data from the device
	 * @throws Exception
	 */
    public String getXML() throws Exception
	{
		String readDeviceXmlSql = null;
        ResultSet rs = null;
        String xml = null;
        CCMConnector con = DbRelatedUtil.getConnection();
        try
		{
            // With no usable id the query is skipped and null is returned; otherwise only the
            // first column of the first row is read, and a procedure that returns no row also
            // gives null.
            if ((deviceID != null) && (deviceID.length() > 0))
			{
                LOG.debug("retrive  devicexml.xml");
                readDeviceXmlSql = "execute procedure dbReadDeviceXML('" + escapeSql(deviceID) + "' )";
                rs = con.executeQuery(readDeviceXmlSql);
                if (rs.next())
                {
                    xml = rs.getString(1);
                }
            }
            LOG.debug("read successful.  " + readDeviceXmlSql);
        }
        catch (Exception e)
		{
            LOG.error("execute procedure dbReadDeviceXML  failed.  deviceID= " + deviceID);
            throw e;
        }
		finally
		{
			con.close();
		}
        return xml;
	}

	/**
	 * Inserts the data for the device
	 * @throws Exception
	 */
	public void update() throws Exception
	{
        CCMConnector con = DbRelatedUtil.getConnection();
        con.beginTransaction();
        try
        {
            update(con);
            con.commitTransaction();
        }
        catch (Exception e)
        {
            // A failed rollback is only logged, so the caller receives the exception from the
            // write rather than the rollback error.
            try
            {
                con.rollbackTransaction();
            }
            catch (Exception ex)
            {
                LOG.error("Error rolling back transaction", ex);
            }
            throw e;
        }
        finally
		{
			con.close();
		}
	}

    /**
     * Does not begin, commit or close anything, because the caller owns the connection and its
     * transaction.
     */
    public void update(CCMConnector con) throws Exception
    {
        LOG.debug("insert/update initiated");
        try
        {
            // Null or empty XML skips the write, so stored XML cannot be cleared through this
            // method.
            if ((theXML != null) && (theXML.length() > 0))
			{
                String writeDeviceXmlSql = "  execute procedure dbWriteDeviceXML( '" + escapeSql(deviceID) + "','" + escapeSql(theXML) + "' )";
                con.execute(writeDeviceXmlSql);
                LOG.debug("execute procedure dbWriteDeviceXML successful:: deviceid=" + deviceID + "," + theXML);
            }
			else
			{
                LOG.debug("The product sepcific XML is either NULL or empty -- skipped insert or update");
            }
        }
        catch (Exception e)
        {
            LOG.error("execute procedure dbWriteDeviceXML failed   :: deviceID= " + deviceID);
            throw e;
        }
    }

    /**
     * Doubles single quotes so a value can be placed inside a quoted SQL literal.
     */
    private static String escapeSql(String value)
    {
        // Example: a'b becomes a''b, which stays one literal inside the quotes of the procedure
        // call; null stays null, and concatenation then writes it as the text null.
        return value == null ? null : value.replace("'", "''");
    }
}

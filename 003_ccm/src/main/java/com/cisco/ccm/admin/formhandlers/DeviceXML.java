/*
 * Reads and writes per-device configuration stored through database procedures and a devicejson
 * table, keyed by the device pkid held in deviceID. Product-specific XML is written with
 * dbWriteDeviceXML and read with dbReadDeviceXML. The JSON form is written through the same write
 * procedure with 't' as its third argument and read straight from devicejson. writexAPIConfig
 * stores JSON and then regenerates XML from the stored JSON and the device's tkProduct.
 * readxAPIConfig records the device it read in the static oldPkid, which sCWritexAPIConfig later
 * uses as its copy source, so that value is shared by every instance.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.xmlhandler.TPDisplayInstance;
import com.cisco.ccm.common.utilities.HashToJson;
import com.cisco.ccm.common.utilities.JsonToHash;
import com.cisco.ccm.common.utilities.XAPIConfigMapperUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeviceXML {

    private static Log LOG = LogFactory.getLog( "com.cisco.ccm.admin" );
    private String deviceID;
    private String theXML = null;
    /**
     * Being static, this one value is shared by all instances and threads. readxAPIConfig sets it,
     * and sCWritexAPIConfig and getXML read it.
     */
    private static String oldPkid = null;

    /**
     * A null id only logs and leaves deviceID null, so later queries bind null as the pkid.
     */
    public DeviceXML( String id ) throws Exception {

        if ( id != null ) {
            deviceID = id;
        }
        else {
            LOG.debug( "PKID is null." );
        }
    }

    /**
     * A null argument is ignored and keeps any earlier XML. update(con) separately skips an empty
     * string.
     */
    public void setXML( String string ) {

        if ( string != null ) {
            theXML = string;
        }
    }

    public void setPkid( String id ) {

        if ( id != null ) {
            deviceID = id;
        }
        else {
            LOG.debug( "PKID is null." );
        }
    }

    /**
     * Returns 0 both when no device row matches and when any exception occurs. Exceptions are
     * logged here, not thrown, so callers cannot tell these cases apart.
     */
    public int getTkproduct() {
        int tkProduct = 0;
        LOG.debug("Inside getTkproduct");
        String sql = "select tkProduct from device where pkid=?";
        try (CCMConnector con = DbRelatedUtil.getConnection();
                PreparedStatement pstmt = con.prepareStatement(sql);) {

            pstmt.setString(1, deviceID);
            try (ResultSet rs = pstmt.executeQuery();) {

                if (rs.next()) {
                    tkProduct = rs.getInt("tkproduct");

                }

            }

        } catch (Exception ex) {
            LOG.error("Exception:" + ex);
        }
        return tkProduct;
    }

    /**
     * The deviceID parameter shadows the field, so the XML goes to whichever pkid is passed.
     * Callers pass either the field or oldPkid. The third argument 'f' is used here for XML
     * payloads, while the JSON writes use 't'.
     */
    public void writeXmlValue(String deviceID, String xmlValue) throws Exception {
        ResultSet rs = null;
        String sqlQueryString = "execute procedure dbWriteDeviceXML(?,?,'f')";
        LOG.debug(sqlQueryString);

        try {
            try (CCMConnector con = DbRelatedUtil.getConnection();
                    PreparedStatement pstmt = con.prepareStatement(sqlQueryString)) {
                pstmt.setString(1, deviceID);
                pstmt.setString(2, xmlValue);
                pstmt.execute();
            }

        } catch (Exception e) {
            // Failures are logged and passed on to the caller.
            LOG.error(e);
            throw e;
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception closeException) {
                    LOG.error(closeException);
                }
            }
        }
    }


    /**
     * Always returns false when it completes. Any failure is logged with the deviceID and rethrown
     * after the statement and connection are closed.
     */
    public boolean writexAPIConfig(ArrayList<TPDisplayInstance> productSpecific) throws Exception {

        HashToJson htj = new HashToJson();
        String writexAPIJsonData = null;
        String writexAPIConfigSql = null;
        XAPIConfigMapperUtil xAPI = new XAPIConfigMapperUtil();
        PreparedStatement stmt = null;
        LinkedHashMap<String, String> inputLinkedHashMap = new LinkedHashMap<String, String>();

            CCMConnector con = DbRelatedUtil.getConnection();
        try {
            // The LinkedHashMap keeps list order. If two entries share a name, the later value
            // replaces the earlier one but keeps the first position.
            for (int i = 0; i < productSpecific.size(); i++) {
                inputLinkedHashMap.put(productSpecific.get(i).getName().toString(),
                        productSpecific.get(i).getFieldValue().toString());

            }
            writexAPIJsonData = htj.getMapInfo(inputLinkedHashMap);
            writexAPIConfigSql = "execute procedure dbWriteDeviceXML (?,?,'t')";
            stmt = con.prepareStatement(writexAPIConfigSql);
            stmt.setString(1, deviceID);
            stmt.setString(2, writexAPIJsonData);
            // This stores the JSON built from the list. The steps after it read that stored JSON
            // back to build the XML.
            stmt.execute();

            //Generating xml data
            String newXml = xAPI.generateXML(getTkproduct(), readxAPIConfig());
            LOG.debug("Inserting/updating the data to Devicexml");
            // The XML written here came from getTkproduct and readxAPIConfig, and each of those
            // gets its own connection through DbRelatedUtil. readxAPIConfig also has just set
            // oldPkid to this deviceID.
            writeXmlValue(deviceID, newXml);

        } catch (Exception e) {
            LOG.error(" Error adding into devicejson. deviceID= "
                    + deviceID);
            throw e;
        } finally {

            if (stmt != null) {
                stmt.close();
            }

            if (con != null) {
                con.close();
            }

        }
        return false;
    }
/**
    To copy the Xapi section while superCopy
*/

public void  sCWritexAPIConfig() throws Exception{
    // Inserts a new devicejson row for deviceID whose data is copied from the row of oldPkid.
    // readxAPIConfig must therefore have run earlier for the source device, on any instance, since
    // oldPkid is static. If oldPkid matches no row, the insert-select adds nothing.
    LOG.info("sCWritexAPIConfig");
    XAPIConfigMapperUtil xAPI = new XAPIConfigMapperUtil();
    String  superCopyQuery= "insert into devicejson select newid(), ?, data::JSON"
            + " as data FROM  devicejson WHERE fkdevice = ?";
    LOG.info(" superCopyQuery:   "+superCopyQuery);
    try (CCMConnector conn = new CCMConnector()) {
        LOG.info("super copy entered");
        try (PreparedStatement stmt = conn.prepareStatement(superCopyQuery)) {
            // Parameter 1 is the new owner of the copied row, and parameter 2 selects the source
            // row.
            stmt.setString(1, deviceID);
            stmt.setString(2, oldPkid);
            stmt.execute();
            LOG.info("executed");
            //Generating xml data
            String newXml = xAPI.generateXML(getTkproduct(), readxAPIConfig());
            LOG.debug("Inserting/updating the data to Devicexml");
            // The readxAPIConfig call used to build newXml has already reset oldPkid to deviceID.
            // This write therefore targets the new device, not the source it was copied from.
            writeXmlValue(oldPkid, newXml);
        }
    }
}

    /**
     * Returns null without querying when deviceID is null or empty, and also when the procedure
     * yields no row. Only the first column of the first row is used.
     */
    public String getXML() throws Exception {
        String readDeviceXmlSql = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        String xml = null;
        CCMConnector con = DbRelatedUtil.getConnection();
        try {
            if ( (deviceID != null) && (deviceID.length() > 0) ) {
                LOG.debug( "retrive  devicexml.xml" );
                readDeviceXmlSql = "execute procedure dbReadDeviceXML( ? )";
                pstmt = con.prepareStatement( readDeviceXmlSql );
                pstmt.setString( 1, deviceID );
                rs = pstmt.executeQuery();
                if (rs.next()) {
                    xml = rs.getString( 1 );
                }
            }
            LOG.debug(" oldpkid:::  "+oldPkid);
            LOG.debug( "read successful.  " + readDeviceXmlSql  );
        } catch ( Exception e ) {
            LOG.error( "execute procedure dbReadDeviceXML  failed.  deviceID= " + deviceID );
            throw e;
        } finally {
            if ( pstmt != null ) {
                pstmt.close();
            }
            con.close();
        }
        return xml;
    }

    /**
     * Wraps update(con) in its own transaction, committing on success. On failure it rolls back,
     * logs any rollback error, and rethrows the original exception. The connection is closed in
     * every case.
     */
    public void update() throws Exception {
        CCMConnector con = DbRelatedUtil.getConnection();
        con.beginTransaction();
        try {
            update(con);
            con.commitTransaction();
        } catch (Exception e) {
            try {
                con.rollbackTransaction();
            } catch (Exception ex) {
                LOG.error("Error rolling back transaction", ex);
            }
            throw e;
        }
        finally {
            con.close();
        }
    }

    /**
     * The caller owns the connection and its transaction. This uses the two-argument form of the
     * write procedure and does nothing when theXML is null or empty.
     */
    public void update(CCMConnector con) throws Exception {
        LOG.debug("insert/update initiated");
        try {
            if ((theXML != null) && (theXML.length() > 0)) {
                String writeDeviceXmlSql = "  execute procedure dbWriteDeviceXML( ?,? )";
                try (PreparedStatement pstmt = con.prepareStatement(writeDeviceXmlSql)) {
                    pstmt.setString(1, deviceID);
                    pstmt.setString(2, theXML);
                    pstmt.execute();
                }
                LOG.debug("execute procedure dbWriteDeviceXML successful:: deviceid=" + deviceID + "," + theXML);
            } else {
                LOG.debug("The product sepcific XML is either NULL or empty -- skipped insert or update");
            }
        } catch (Exception e) {
            LOG.error("execute procedure dbWriteDeviceXML failed   :: deviceID= " + deviceID);
            throw e;
        }
    }

    public HashMap<String, String> readxAPIConfig() throws Exception {
        ResultSet rs = null;
        PreparedStatement stmt = null;
        HashMap<String, String> telepresenceParamKeyValue = null;
        JsonToHash jth = new JsonToHash();
        String jsonDataFromDB = null;
        CCMConnector con = DbRelatedUtil.getConnection();
        final String strSql;

        try {
            telepresenceParamKeyValue = new HashMap<String, String>();
            strSql = "SELECT data::JSON as data FROM  devicejson WHERE fkdevice = ?";
            LOG.debug("SQL string  in readXAPIConfig is :------   " + strSql);
            stmt = con.prepareStatement(strSql);
            stmt.setString(1, deviceID);
            rs = stmt.executeQuery();
            // If several rows match, only the last row's data is kept.
            while(rs.next()) {
                jsonDataFromDB = rs.getString("data").trim();
            }
            // This is set before the JSON is parsed, so it changes even when parsing then fails.
            oldPkid = deviceID;
            telepresenceParamKeyValue = jth.getJsonInfo(jsonDataFromDB);

        } catch (Exception e) {
            LOG.error( " Error reading data from db for deviceID= " +deviceID);
            throw e;
        } finally {

            if (rs != null) {
                rs.close();
            }

            if (stmt != null) {
                stmt.close();
            }

            if (con != null) {
                con.close();
            }

        }
        return telepresenceParamKeyValue;

    }


    //Updating PrivateData to db
    public boolean xPrivatedataupdate() throws Exception {
        String writexAPIJsonData = null;
        String writexAPIConfigSql = null;
        HashToJson htj = new HashToJson();
        XAPIConfigMapperUtil xAPI = new XAPIConfigMapperUtil();
        PreparedStatement stmt = null;
        LinkedHashMap<String, String> inputLinkedHashMap = new LinkedHashMap<String, String>();

            CCMConnector con = DbRelatedUtil.getConnection();

        // theXML is converted into an ordered map using the device's tkProduct, then written as
        // JSON with the 't' flag. Unlike writexAPIConfig, no XML is regenerated afterwards.
        inputLinkedHashMap = xAPI.getxPrivateJSONdata(getTkproduct(),theXML);
        try {

            writexAPIJsonData = htj.getMapInfo(inputLinkedHashMap);
            writexAPIConfigSql = "execute procedure dbWriteDeviceXML (?,?,'t')";
            stmt = con.prepareStatement(writexAPIConfigSql);
            stmt.setString(1, deviceID);
            stmt.setString(2, writexAPIJsonData);
            stmt.execute();
            LOG.debug("Inserting/updating the data to Devicexml");

        } catch (Exception e) {
            LOG.error(" Error adding into devicejson. deviceID= "
                    + deviceID);
            throw e;
        } finally {

            if (stmt != null) {
                stmt.close();
            }

            if (con != null) {
                con.close();
            }
        }
        // Always returns false when the write completes. Failures are rethrown instead.
        return false;
}
}

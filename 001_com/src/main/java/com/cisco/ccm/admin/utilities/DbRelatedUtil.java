package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.formhandlers.DatabaseException;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.TypeTables.TypeModel;
import com.cisco.ccm.dbl.ValueFormatter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Static database helpers. Methods that take no connection argument open one through getConnection
 * and close it in finally.
 */
public class DbRelatedUtil {

    private static final Log LOG = LogFactory.getLog(DbRelatedUtil.class);

    /**
     * Doubles every backslash in the given string.
     *
     * @param s
     *            the string to process
     * @return the string with each backslash doubled
     */
    private static String addBackslash(String s) {
        StringBuffer  sb = new StringBuffer(256);
        int oldindex = 0;
        int newindex = 0;
        int strLen = s.length();
        
        // Each pass copies the text up to the next backslash and then emits two backslashes; a\b\c
        // becomes a\\b\\c. An empty string comes back empty, and null throws NullPointerException.
        while ((newindex = s.indexOf('\\', oldindex)) != -1) {
            sb.append(s.substring(oldindex, newindex));
            oldindex = newindex + 1;        
            // need to append double backslashes
            sb.append('\\');
            sb.append('\\');            
        } 
        // Skipped when the string ends with a backslash, since nothing follows it.
        if (oldindex < strLen) {
            sb.append(s.substring(oldindex));
        }               
        return sb.toString();
    }

    /**
     * Escape the special character inputs from HTML page
     * @param pattern
     *            String with Search Character 
     * @param allowWildcards
     *            search can have wildcards 
     * @return String - String with special characters escaped in it
     * @throws AdminException
     *             if pattern is null
     */
    public final static String sqlEscape(String pattern, boolean allowWildcards) throws AdminException {
        // Null is rejected before any escaping, so the result is never null.
        if (pattern == null) {
            LOG.debug("Pattern argument cannot be null");
            throw new AdminException(TypeAdminError.ADMIN_ERROR_MISSING_INVALID_PARAMETERS);
        }
        // Order matters here: quotes are doubled first, then backslashes, then wildcards escaped.
        // If wildcard escaping ran before addBackslash, the backslash it inserts would itself be
        // doubled and would no longer escape the wildcard. With allowWildcards false, O'Neil_%
        // becomes O''Neil\_\%.
        String newPattern = pattern.replaceAll("'", "''");

        // double any backslashes in the input
        newPattern = addBackslash(newPattern);

        // replace non-wildcard characters % and _ by literal \% and \_
        if (!allowWildcards) {
            // In the replacement string "\\\\_" the regex engine receives \\_, which produces one
            // literal backslash followed by the underscore.
            newPattern = newPattern.replaceAll("_", "\\\\_");
            newPattern = newPattern.replaceAll("%", "\\\\%");
        }
        return newPattern;
    }

    /**
     * @param item
     *            The GenericItemObj containing the column and value.
     * @param colName
     *            The name of the column whose value is to be returned.
     * @return The value of a column as a String. Primarily used for bool, int, long and string types.
     * @throws Exception
     *             Thrown if the retrieved data type is not recognized.
     */
    public static String getColumnValueAsString(GenericItemObj item, String colName) throws Exception {
        String retVal = null;

        // The column type picks the getter. OTHER is read as a boolean and DECIMAL through
        // getLongVal; any type not listed throws ADMIN_ERROR_BAD_DATATYPE, so a new type needs its
        // own case here.
        switch (item.getColType(colName)) {
            case Types.BIT:
            case Types.BOOLEAN:
            case Types.OTHER:
                retVal = String.valueOf(item.isBoolVal(colName));
                break;
            case Types.BIGINT:
            case Types.DECIMAL:
            case Types.INTEGER:
            case Types.SMALLINT:
                retVal = String.valueOf(item.getLongVal(colName));
                break;
            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR:
                retVal = item.getStringVal(colName);
                break;
            
            // more cases can be added here
            default:
                LOG.debug("Unexpected data type in GenericItemObj");
                throw new AdminException(TypeAdminError.ADMIN_ERROR_BAD_DATATYPE);

        }

        return retVal;
    }

    /**
     * Builds an INSERT statement for the given table from the column map.
     *
     * @param cols
     *            column names mapped to their values
     * @param table
     *            the table to insert into
     * @return the INSERT statement
     * @throws Exception
     */
    public final static String buildInsertString(HashMap cols, String table) throws Exception {
        final ValueFormatter vf = new ValueFormatter();
        vf.setTable(table);
        return vf.buildInsertString(cols);
    }

    /**
     * Builds an UPDATE statement for the given table from the column map.
     *
     * @param cols
     *            column names mapped to their values
     * @param table
     *            the table to update
     * @return the UPDATE statement
     * @throws Exception
     */
    public final static String buildUpdateString(HashMap cols, String table) throws Exception {
        return buildUpdateString(cols, table, null);
    }

    /**
     * Builds an UPDATE statement for the given table from the column map.
     *
     * @param cols
     *            column names mapped to their values
     * @param table
     *            the table to update
     * @param _updateIgnoreList
     *            columns to leave out of the update
     * @return the UPDATE statement
     * @throws Exception
     */
    public final static String buildUpdateString(HashMap cols, String table, List _updateIgnoreList) throws Exception {
        final ValueFormatter vf = new ValueFormatter();
        vf.setTable(table);
        return vf.buildUpdateString(cols, _updateIgnoreList);
    }
    

    /**
     * Executes the supplied SQL statement inside a transaction on a new connection. It is important to look at the
     * parameter mustExist.
     * 
     * @param sql
     *            The SQL statement the update.
     * @param mustExist
     *            Determines if a zero return value on the update will throw an exception. If true and no row is
     *            affected, the transaction is rolled back and a DatabaseException is thrown.
     * @return the number of rows affected
     * @throws Exception
     */
    public static final int doUpdate(String sql, boolean mustExist) throws AdminException, Exception {
        // Each call opens its own connection and commits only after the row check passes; any
        // exception rolls the transaction back.
        final CCMConnector con = DbRelatedUtil.getConnection();
        Statement st = null;
        int rows = 0;
        try {
            con.beginTransaction();

            LOG.debug("creating statement");
            st = con.createStatement();

            rows = st.executeUpdate(sql);
            LOG.debug(String.valueOf(rows) + " row(s) affected.");

            // here lies the reason for this method:
            if ((rows == 0) && mustExist) {
                LOG.warn("update returned zero. Item not found. SQL statement: " + sql);
                // This AdminException is caught by the catch below, so it is rolled back and
                // leaves the method as a DatabaseException, not an AdminException.
                throw new AdminException(TypeAdminError.ADMIN_ERROR_MISSING_REQ_ITEM);
            }

            LOG.debug("commit transaction.");
            con.commitTransaction();
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();
            con.close();
            String dbError = e.toString();
            final String searchString = "java.sql.SQLException:";
            // skip past the search string and the character that follows it
            dbError = dbError.substring(dbError.indexOf(searchString) + searchString.length() + 1).trim();
            LOG.debug("Db Error :: " + dbError);
            // map the string to an integer; zero is used if it can't be parsed
            int dbInt = 0;
            if (dbError != null) {
                try {
                    dbInt = Integer.valueOf(dbError).intValue();
                } catch (NumberFormatException nfe) {
                    LOG.debug("Error could not be mapped using zero :: " + dbError, nfe);
                }
            }
            LOG.debug("Error Code :: " + dbInt);
            final DatabaseException dbe = new DatabaseException(dbInt);
            // The raw text is kept only when no numeric code could be read, so callers receive
            // either a code or a message.
            if (dbInt == 0) {
                dbe.setErrorString(dbError);
            }
            throw dbe;
        } finally {
            con.close();
        }

        return rows;
    }

    /**
     * Executes the supplied SQL statement on the given connection without managing a transaction.
     *
     * @param sql
     *            the SQL statement to execute
     * @param con
     *            the connection to use
     * @param mustExist
     *            if true, a zero row count results in a DatabaseException
     * @return the number of rows affected
     * @throws Exception
     */
    public static final int doUpdate(String sql, CCMConnector con, boolean mustExist) throws Exception {
        
        // The caller owns the connection and any transaction: nothing is committed, rolled back or
        // closed here, so several updates can share one transaction.
        Statement st = null;
        int rows = 0;
        try {

            LOG.debug("creating statement,sql:" + sql);
            st = con.createStatement();

            rows = st.executeUpdate(sql);
            LOG.debug(String.valueOf(rows) + " row(s) affected.");

            // here lies the reason for this method:
            if ((rows == 0) && mustExist) {
                LOG.warn("update returned zero. Item not found. SQL statement: " + sql);
                // As in the other overload, this is caught below and rethrown as a
                // DatabaseException; no rollback happens in this method.
                throw new AdminException(TypeAdminError.ADMIN_ERROR_MISSING_REQ_ITEM);
            }
            
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            
            String dbError = e.toString(); 
            
            final String searchString = "java.sql.SQLException:";
            // skip past the search string and the character that follows it
            dbError = dbError.substring(dbError.indexOf(searchString) + searchString.length() + 1).trim();
            LOG.debug("Db Error :: " + dbError);
            // map the string to an integer; zero is used if it can't be parsed
            int dbInt = 0;
            if (dbError != null) {
                try {
                    dbInt = Integer.valueOf(dbError).intValue();
                } catch (NumberFormatException nfe) {
                    LOG.debug("Error could not be mapped using zero :: " + dbError, nfe);
                }
            }
            LOG.debug("Error Code :: " + dbInt);
            final DatabaseException dbe = new DatabaseException(dbInt);
            if (dbInt == 0) {
                dbe.setErrorString(dbError);
            }
            throw dbe;
        } 

        return rows;
    }

    /**
     * <code>getConnection</code> exercises the basic CCMConnector implementation. This method does not catch any
     * Exceptions. It does, however, return a valid CCMConnector object.
     * 
     * @return a valid CCMConnector object
     */
    public static final CCMConnector getConnection() {
        // A new connector is created on every call; the caller is responsible for closing it.
        final CCMConnector con = new CCMConnector();
        return con;
    }
    /**
     * Deletes the rows of a table whose key field matches the given value.
     * 
     * @param table
     * @param keyFld
     * @param keyVal
     * @return the number of rows deleted
     */
    public static int deleteUsingKey(String table, String keyFld, String keyVal) throws DatabaseException {
        int rc = 0;
        try {
            final StringBuffer sb = new StringBuffer(100);
            sb.append("DELETE from ").append(table).append(" WHERE ")
              .append(keyFld).append(" = '")
              .append(keyVal).append("'");
            LOG.debug("SQL Statement: " + sb.toString());
            // mustExist is true, so a key with no matching row fails with a DatabaseException
            // instead of returning 0.
            rc = doUpdate(sb.toString(), true);
            return rc;
        } catch (DatabaseException dbe) {
            LOG.error("Delete "+table+" for "+keyVal+" failed",dbe);
            throw dbe;
        } catch (Exception e) {
            LOG.error("Delete "+table+" for "+keyVal+" failed",e);
            // throw a DatabaseException
            throw new DatabaseException(rc);
        }
    }
    
    /**
     * Resets the device
     * @return boolean value of stored procedure call  
     * @throws Exception
     */
    public static boolean callDblDeviceReset(String pkid, String type) throws Exception {
        // Stays true when the procedure returns no row.
        boolean returnValue = true;
        CCMConnector conn = getConnection();
        LOG.debug("device pkid: " + pkid + ", reset type: "+type);
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery("execute function dblDeviceReset ('" + pkid + "','" + type + "')");
            if (rs.next())
                returnValue = rs.getBoolean(1);
            LOG.debug("DeviceReset stored procedure returned: " + String.valueOf(returnValue));
        } catch (Exception e) {
            throw e;
        } finally {
            conn.close();
        }
        return returnValue;
    }

    /**
     * Resets the device described by a single comma separated argument.
     * @param _arg - needs a comma separated string
     * @return boolean value of stored procedure call  
     * @throws Exception
     */
    public static boolean callDblDeviceReset(String _arg) throws Exception {    
        String[] argInfo = new String[2];
        LOG.debug("argument that came in is :" + _arg);
        // split drops trailing empty strings, so "a," gives one element and returns false; "a,b,c"
        // also returns false. A null argument throws NullPointerException.
        argInfo = _arg.split(",");
        if (argInfo.length != 2) return false;
        for (int i = 0; i<argInfo.length; i++)
        {
            LOG.debug("arg element " + argInfo[i]);
        }
        
        try {
            return callDblDeviceReset(argInfo[0], argInfo[1]);  
        } catch (Exception e) {
            throw e;
        }
    }
    
    /**
     * Resets multiple devices
     * @return boolean value of stored procedure call  
     * @throws Exception
     */
    public static boolean callDblMultipleDeviceReset(String pkid, String tableid, String type) throws Exception {
        boolean returnValue = true;
        CCMConnector conn = getConnection();
        LOG.debug("pkid= " + pkid + ", tableid= " + tableid + ", reset type= " + type);
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery("execute function dblMultipleDeviceReset ('" + pkid + "','" + tableid + "','" + type + "')");
            if (rs.next())
                returnValue = rs.getBoolean(1);
            LOG.debug("dblMultipleDeviceReset stored procedure returned: " + String.valueOf(returnValue));
        } catch (Exception e) {
            throw e;
        } finally {
            conn.close();
        }
        return returnValue;
    }

    /**
     * Resets multiple devices described by a single comma separated argument.
     * @param _arg - needs a comma separated string
     * @return boolean value of stored procedure call  
     * @throws Exception
     */
    public static boolean callDblMultipleDeviceReset(String _arg) throws Exception {    
        String[] argInfo = new String[3];
        LOG.debug("argument that came in is :" + _arg);
        // Exactly three parts are required; "a,b," splits into two and returns false.
        argInfo = _arg.split(",");
        if (argInfo.length != 3) return false;
        for (int i = 0; i<argInfo.length; i++)
        {
            LOG.debug("arg element " + argInfo[i]);
        }
        
        try {
            return callDblMultipleDeviceReset(argInfo[0], argInfo[1], argInfo[2]);  
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Gets the number of devices that are to be reset
     * @return int value of the number of devices. -1 if the method fails 
     * @throws Exception
     */
    public static int getDblMultipleDeviceResetCount(String pkid, String tableid) throws Exception {
        // Stays -1 when the procedure returns no row, the same value the one-argument overload
        // gives for a malformed argument.
        int returnValue = -1;
        CCMConnector conn = getConnection();
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery("execute function dblMultipleDeviceResetCount ('" + pkid + "','" + tableid + "')");
            if (rs.next())
                returnValue = rs.getInt(1);
        } catch (Exception e) {
            throw e;
        } finally {
            conn.close();
        }
        return returnValue;
    }

    /**
     * Gets the reset count for a single comma separated argument.
     * @param _arg - needs a comma separated string
     * @return the resetcount 
     * @throws Exception
     */
    public static int getDblMultipleDeviceResetCount(String _arg) throws Exception {    
        String[] argInfo = new String[2];
        LOG.debug("argument that came in is :" + _arg);
        argInfo = _arg.split(",");
        if (argInfo.length != 2) return -1;
        for (int i = 0; i<argInfo.length; i++)
        {
            LOG.debug("arg element " + argInfo[i]);
        }
        
        try {
            return getDblMultipleDeviceResetCount(argInfo[0], argInfo[1]);  
        } catch (Exception e) {
            throw e;
        }
    }
    

    /**
     * Checks whether the callmanager is a member of a callmanager group flagged as the TFTP default.
     *
     * @param pkid the primary key of the callmanager
     * @return true if such a group membership exists
     * @throws Exception
     */
    public static boolean checkIfprimaryAutoRegCM(String pkid) throws Exception {
        boolean result = false;
        CCMConnector conn = getConnection();
        StringBuffer sql = new StringBuffer();
        sql.append("select count(*) as counter from callmanager as cm join callmanagergroupmember")
            .append(" as cmgm on cmgm.fkcallmanager=cm.pkid and cm.pkid='")
            .append(pkid).append("' join callmanagergroup as cmg on cmgm.fkcallmanagergroup=cmg.pkid ")
            .append(" where cmg.tftpdefault='t'");
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql.toString());
            // count(*) without grouping always yields exactly one row, so the result of next() is
            // not checked.
            rs.next();
            
            if (rs.getLong("counter") != 0) {
                result = true;
            }
        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Error occurred while reading the CCM Table "+e);
            }
            throw e;
        } finally {
            conn.close();
        }
        return result;
    }
    
    /**
     * Does 'not' throw an Admin Exception if the number of rows is 0
     * @param table
     * @param keyFld
     * @param keyVal
     * @return
     */
    public static int deleteUsingKeyIgnore(String table, String keyFld, String keyVal) throws DatabaseException {
        int rc = 0;
        try {
            final StringBuffer sb = new StringBuffer(100);
            sb.append("DELETE from ").append(table).append(" WHERE ")
              .append(keyFld).append(" = '")
              .append(keyVal).append("'");
            LOG.debug("SQL Statement: " + sb.toString());
            // mustExist is false, so a key with no matching row returns 0 rather than failing.
            rc = doUpdate(sb.toString(), false);
        } catch (Exception e) {
            LOG.error("Delete "+table+" for "+keyVal+" failed",e);
            // if the delete fails, pass the database error on
            if (e instanceof DatabaseException) {
                throw (DatabaseException) e;
            }
            throw new DatabaseException(rc);
        }
        return rc;
    }
    
    /**
     * Returns the number of MOH Servers present in the system
     * @return
     */
    public static int resetMOHServersCount(){
        final CCMConnector con = DbRelatedUtil.getConnection();
       
        String sql = "SELECT count(*) FROM device where tkmodel=" + TypeModel.MODEL_MUSIC_ON_HOLD; 
        int count = 0;
        
        try {
            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            if(rs.next()) {
                count = rs.getInt("count");
                LOG.debug("MOH Server COUNT :: " + count);
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, so a count of 0 can also mean the query failed.
            LOG.error("Exception :: " + e.toString());
        } finally {
            if (con != null) {
                con.close();
            }
        }
        return count;
    }
    
    /**
     * call the stored procedure to reset all MOH servers
     *
     * @return
     * @throws Exception
     */
    public static boolean resetMOHServers() throws Exception {
        boolean returnValue = true;
        CCMConnector conn = getConnection();
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery("execute function dblMOHDeviceReset()");
            if (rs.next())
                returnValue = rs.getBoolean(1);
            LOG.debug("dblMOHDeviceReset stored procedure returned: " + String.valueOf(returnValue));
        } catch (Exception e) {
            throw e;
        } finally {
            conn.close();
        }
        return returnValue;
    }
    
    /**
     * Check whether the product supports the feature
     * @param _prodFeat - String with product and feature values - eg. "7:15"
     * @return - "true"/"false" (string) depending on prod/feature mapping found in DB table
     */
    public static String isPSF(String _prodFeat) {
        String result = "false";
        final CCMConnector con = DbRelatedUtil.getConnection();
        try {
            int ptr = _prodFeat.indexOf(":");
            String product, feature;
            // ptr > 0 requires a non-empty product part; ":15" or a string without a colon returns
            // "false" without querying. "7:15" queries tkproduct=7 and tksupportsfeature=15.
            if (ptr > 0) {
                product = _prodFeat.substring(0, ptr);
                feature = _prodFeat.substring(ptr + 1);
                String sql = "SELECT * FROM productsupportsfeature where tkproduct="+product+ 
                             " AND tksupportsfeature="+feature;
                LOG.debug("PSF SQL :: " + sql);
                Statement stmt = con.createStatement();
                ResultSet rs = stmt.executeQuery(sql);
                if (rs.next()) {
                    result = "true";
                }
            }
        } catch (Exception e) {
            // A null argument fails inside the try and also ends here, giving "false".
            LOG.error("Exception :: " + e.toString());
        } finally {
            if (con != null) {
                con.close();
            }
        }
        return result;
    }
        
    
    /**
     * Checks that no row of the table has a column value ending with the given MAC.
     *
     * @param tableName
     * @param colName
     * @param mac
     * @return true if the MAC is not present yet
     * @throws Exception
     */
    public static boolean isMACUnique(String tableName, String colName, String mac) throws Exception{
        boolean result = false;
        CCMConnector conn = getConnection();
        final StringBuffer sql = new StringBuffer(128);
        // The leading % makes this match any value ending with mac, case-insensitively, so a
        // longer value that merely ends in the MAC also counts as a duplicate.
        sql.append("select pkid from  ").append(tableName).append(" where my_lower(").append(colName).
                append(") ilike ('%").append(mac).append("')");
        try {
            Statement stmt = conn.createStatement();
            LOG.debug("SQL query: " + sql.toString());
            ResultSet rs = stmt.executeQuery(sql.toString());
            if (rs.next()) {
                LOG.debug("MAC already exists, cannot add duplicate entry");
                result = false;
            } else {
                result = true;
            }
        } catch (Exception e) {
            throw e;
        } finally {
            conn.close();
        }
        return result;
    }
    
    /**
     * Checks MAC uniqueness for a single comma separated argument.
     * @param _arg - needs a comma separated string, this is built as "MAC" or "tablename,coloumname,MAC"
     * @return boolean value of function call
     * @throws Exception
     */
    public static boolean isMACUnique(String _arg) throws Exception {    
        String[] argInfo = new String[3];
        String tableName = "";
        String colName = "";
        String mac = "";
        LOG.debug("argument that came in is :" + _arg);
        argInfo = _arg.split(",");
        // Only one or three parts are accepted. Any other count returns false, which callers
        // cannot tell apart from "not unique".
        if (argInfo.length == 1)  {
            /*With a single argument the device table is assumed,
              hence the table name and column name parameters are set to default*/
            LOG.debug("Number of arguments in the string is 1, assuming that device table is used");
            tableName = "device";
            colName = "name";
            mac = argInfo[0];
        } else if (argInfo.length == 3) {
            tableName = argInfo[0];
            colName = argInfo[1];
            mac = argInfo[2];        
        } else{
            //invalid number of arguments, print error msg and return false
            LOG.error("Error - Invalid number of arguments");
            return false;
        }
        try {
            LOG.debug("TableName : ColName :  MAC :: " + tableName + " : " + colName + " : " + mac);
            return isMACUnique(tableName, colName, mac);  
        } catch (Exception e) {
            throw e;
        } 
    }

    /**
     * Makes a copy of a GenericItemObj as a HashMap, using the column name and type to retrieve its proper value.
     *
     * @param item
     *            The GenericItemObj to be stored in the HashMap.
     * @return A valid HashMap. If item is null, then an IllegalArgumentException is thrown. If there is no data in
     *         item, then an empty HashMap is returned.
     */
    public static HashMap copyItem(GenericItemObj item) throws Exception {
        HashMap itemMap = new HashMap(); // Map notation: <Colname, ColValue>

        // Check for null object and throw an exception
        if (item == null) {
            throw new IllegalArgumentException("item cannot be null.");
        } 

        // A null column list yields an empty map. A column of any type getColumnValueAsString does
        // not handle aborts the whole copy.
        ArrayList colList = item.getColList();
        if (colList != null) {
            ColumnDef col = null;

            for (int i = 0; i < colList.size(); i++) {
                col = (ColumnDef) colList.get(i);

                String colName = col.getColName();
                String colVal = getColumnValueAsString(item, colName);

                // Check for Bool value and replace with f/t otherwise saving it in the itemMap
                if (colVal != null && col.getColType() == Types.BOOLEAN) {
                    if (colVal.equalsIgnoreCase("true")) {
                        colVal = "t";
                    } else {
                        colVal = "f";
                    }
                }

                itemMap.put(colName, colVal);
            }
        }

        return itemMap;
    }

    /**
     * Reads up to 1000 lines of the custom file and returns them as a comma separated list of quoted values.
     *
     * @param customFilePkid -
     *            pkid of the custom file
     * @param tkbatfunction -
     *            the BAT function the file belongs to
     * @return the quoted, comma separated lines, or null if customFilePkid is null
     * @exception Exception
     *                if an error occurs
     */
   
    public static String generateQueryForCustomFile(String customFilePkid, long tkbatfunction) throws Exception{
        CCMConnector conn = getConnection();
        Statement stmt = null;
        ResultSet rs = null;
        String path = null;
        String filename = null;
        BufferedReader in = null;
        String inString = null;
        StringBuffer appender = new StringBuffer();
        
        // A null pkid returns null before any query runs.
        if (customFilePkid == null) {
            return null;
        }
                
        LOG.debug("Custom File Pkid: " + customFilePkid);
        LOG.debug("TypeBATFunction: " + tkbatfunction);
        
        final StringBuffer sql = new StringBuffer(128);
        sql.append("SELECT BFI.Name as name, TBF.filelocation as floc from BATFileInfo AS BFI ")
                .append("INNER JOIN TypeBATFunction AS TBF ON BFI.tkBATFunction=TBF.enum ")
                .append("where BFI.tkBATFunction=")
                .append(tkbatfunction)
                .append(" AND BFI.pkid='")
                .append(customFilePkid)
                .append("'");
        
        try {
            stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
            LOG.debug("SQL query: " + sql.toString());
            rs = stmt.executeQuery(sql.toString());
            if (rs.next()) {
                path = rs.getString("floc");
                filename = rs.getString("name");
            }
            in = new BufferedReader(new FileReader(path + filename));
            int counter = 0;
            while((inString = in.readLine()) != null) {
                counter++;
                // Each line is wrapped in single quotes and followed by a comma; lines a and b
                // give 'a','b' once the last comma is removed.
                appender.append("'").append(inString).append("',");
                // Stops after 1000 lines; the rest of the file is ignored.
                if (counter == 1000) {
                    break;
                }
            }
            // Removes the trailing comma. An empty file leaves the buffer empty, and
            // deleteCharAt(-1) then throws StringIndexOutOfBoundsException.
            appender.deleteCharAt(appender.length() - 1);
            
        } catch (Exception e) {
            throw e; 
        } finally {
            if (conn != null) {
                conn.close();
            }
            if (stmt != null) {
               try {
                stmt.close();
               } catch (SQLException stmtEx) {
                  LOG.error("Error closing statement. ", stmtEx);
               } 
            }
            if (rs != null) {
               try {
                rs.close();
               } catch (SQLException rsEx) {
                  LOG.error("Error closing result set. ", rsEx);
               } 
            }
            if (in != null) {
                try {
                    in.close();
                 } catch (IOException inEx) {
                    LOG.error("Error closing input stream (in).", inEx);
                 }                
            }
        }
        
        return appender.toString();
    }

    public final static String sqlEscape(String pattern, boolean allowWildcards, boolean donothingforbat) 
    throws AdminException {
        // With donothingforbat set, the pattern comes back untouched, and a null pattern is
        // returned instead of raising AdminException.
        if (donothingforbat) {
            return pattern;
        } else { 
            return sqlEscape(pattern, allowWildcards);
        }

    } 
        

    /**
     * Toggles the resettoggle field of the matching row in 'table'
     * @return always true
     * @throws Exception
     */
    public static boolean resetService(final String table, final String keyName, final String keyValue) 
        throws Exception 
    {
        boolean returnValue = true;
        CCMConnector conn = getConnection();
        try {
            Statement stmt = conn.createStatement();
            String toggle = "t";
            final String selSql = "SELECT resettoggle FROM " + table + " WHERE " + keyName + " = '"
                    + keyValue + "'";
            final ResultSet rs = conn.executeQuery(selSql);
            // When no row matches, nothing is updated and the method still returns true.
            if (rs.next()) {
                // getBoolean returns false for SQL NULL, so a NULL toggle is written as 't'.
                if (rs.getBoolean(1)) { // if resettoggle is already 't', change it to 'f'.
                    toggle = "f";
                }
                final String sql = "Update " + table + " SET resettoggle = '" + toggle + "'"
                        + " WHERE " + keyName + " = '" + keyValue + "'";
                LOG.debug(sql);
                int rows = stmt.executeUpdate(sql);
                LOG.debug("Reset table: " + table + ", pkid: " + keyValue + ". "+ rows + "updated.");
            }
        } catch (Exception e) {
            throw e;
        } finally {
            conn.close();
        }
        return returnValue;
    }
}

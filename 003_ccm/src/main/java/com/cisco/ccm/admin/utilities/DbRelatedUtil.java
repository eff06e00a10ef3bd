/*
 * Static helpers around the CCM database. They escape text for SQL literals, turn GenericItemObj
 * columns into string maps, run updates and keyed deletes with database errors mapped into
 * DatabaseException codes, call stored functions that reset devices, and read single values such
 * as locale codes, user ranks and processconfig parameters. Methods that open a connection with
 * getConnection do one query or update and close it in a finally block, while the
 * connection-taking doUpdate overload and getAGCRank leave the caller's connection open. Several
 * String-argument overloads split a comma-separated argument and delegate to their typed
 * overloads. The telepresence checks chain a product/model feature lookup with a devicejson lookup
 * that searches the stored data for the xConfiguration tag.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.formhandlers.DatabaseException;
import com.cisco.ccm.dbl.ColumnDef;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;
import com.cisco.ccm.dbl.ValueFormatter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * All members are static, and the class keeps no state beyond the logger and one constant.
 */
public class DbRelatedUtil {
	
	private static final Log LOG = LogFactory.getLog(DbRelatedUtil.class);
	
	/**
	 * Substring that devicejsonBSONExtraction searches for in devicejson data text.
	 */
	private static final String BSON_DATA_XCONFIGURATION_DATA_TAG = "xConfiguration";
	
	/**
	 * Returns s with every backslash doubled; s must not be null.
	 */
	private static String addBackslash(String s) {

        StringBuffer sb = new StringBuffer(256);
        int oldindex = 0;
        int newindex = 0;
        int strLen = s.length();

        // Copies each stretch before a backslash, then writes two backslashes in its place, and
        // oldindex moves past the original one. For example a\b becomes a\\b.
        while ((newindex = s.indexOf('\\', oldindex)) != -1) {
            sb.append(s.substring(oldindex, newindex));
            oldindex = newindex + 1;
            sb.append('\\');
            sb.append('\\');
        }
        // Appends the tail after the last backslash; with no backslash at all oldindex stays 0 and
        // the whole input is copied.
        if (oldindex < strLen) {
            sb.append(s.substring(oldindex));
        }
        return sb.toString();
    }

	/**
	 * Escapes text for use inside a quoted SQL literal and, unless allowWildcards is true, inside
	 * a LIKE pattern. Null input raises AdminException with the missing/invalid parameter code.
	 */
	public static final String sqlEscape(String pattern, boolean allowWildcards) throws AdminException {
        if (pattern == null) {
            LOG.debug("Pattern argument cannot be null");
            throw new AdminException(TypeAdminError.ADMIN_ERROR_MISSING_INVALID_PARAMETERS);
        }
        // Quotes are doubled first and backslashes second, and wildcard escapes are added last so
        // that their own backslashes are not doubled again. With allowWildcards false, 5%_a'b\c
        // becomes 5\%\_a''b\\c.
        String newPattern = pattern.replaceAll("'", "''");
        newPattern = addBackslash(newPattern);

        if (!allowWildcards) {
            // The replacement "\\\\_" is a regex replacement whose escaped backslash yields one
            // literal backslash, so each underscore becomes backslash-underscore.
            newPattern = newPattern.replaceAll("_", "\\\\_");
            newPattern = newPattern.replaceAll("%", "\\\\%");
        }
        return newPattern;
    }
	
    /**
     * Chooses the getter from the column's java.sql.Types code. Integer-like types, DECIMAL
     * included, go through getLongVal. BIT, BOOLEAN and OTHER go through isBoolVal, giving "true"
     * or "false". Character types go through getStringVal, which may yield null. Any other type
     * code raises AdminException with the bad-datatype code.
     */
    public static String getColumnValueAsString(GenericItemObj item, String colName) throws Exception {
        String retVal = null;
        switch (item.getColType(colName)) {
            case java.sql.Types.BIGINT:
            case java.sql.Types.DECIMAL:
            case java.sql.Types.INTEGER:
            case java.sql.Types.SMALLINT:
                retVal = String.valueOf(item.getLongVal(colName));
                break;
            case java.sql.Types.BIT:
            case java.sql.Types.BOOLEAN:
            case java.sql.Types.OTHER:
                retVal = String.valueOf(item.isBoolVal(colName));
                break;
            case java.sql.Types.CHAR:
            case java.sql.Types.LONGVARCHAR:
            case java.sql.Types.VARCHAR:
                retVal = item.getStringVal(colName);
                break;
            default:
                LOG.debug("Unexpected data type in GenericItemObj");
                throw new AdminException(TypeAdminError.ADMIN_ERROR_BAD_DATATYPE);
        }
        return retVal;
    }

    /**
     * Both builders hand the column map to a fresh ValueFormatter bound to the table; the
     * two-argument update form passes a null ignore list.
     */
    public static final String buildInsertString(HashMap cols, String table) throws Exception {
        ValueFormatter vf = new ValueFormatter();
        vf.setTable(table);
        return vf.buildInsertString(cols);
    }

    public static final String buildUpdateString(HashMap cols, String table) throws Exception {
        return buildUpdateString(cols, table, null);
    }
    
    public static final String buildUpdateString(HashMap cols, String table, List _updateIgnoreList) throws Exception {
        ValueFormatter vf = new ValueFormatter();
        vf.setTable(table);
        return vf.buildUpdateString(cols, _updateIgnoreList);
    }
    
    /**
     * Runs one update on its own connection inside a transaction. It commits on success, rolls
     * back on any exception and closes the connection either way. When mustExist is true and no
     * row changed, the AdminException raised inside the try is caught by the same catch, so
     * callers receive a DatabaseException instead.
     */
    public static final int doUpdate(String sql, boolean mustExist) throws AdminException, Exception {
        CCMConnector con = getConnection();
        Statement st = null;
        int rows = 0;
        try {
            con.beginTransaction();
            LOG.debug("creating statement");
            st = con.createStatement();
            rows = st.executeUpdate(sql);
            LOG.debug(String.valueOf(rows) + " row(s) affected.");
            if (rows == 0 && mustExist) {

                LOG.warn("update returned zero. Item not found. SQL statement: " + sql);
                throw new AdminException(TypeAdminError.ADMIN_ERROR_MISSING_REQ_ITEM);
            }
            LOG.debug("commit transaction.");
            con.commitTransaction();
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage(), e);
            con.rollbackTransaction();
            String dbError = e.toString();
            // The error code is read from the exception text after the "java.sql.SQLException:"
            // prefix; adding 23 skips the 22-character prefix plus the following space. For
            // example, text ending in "java.sql.SQLException: -100" gives -100.
            dbError = dbError.substring(dbError.indexOf("java.sql.SQLException:") + 23).trim();
            LOG.debug("Db Error :: " + dbError);

            // If the remaining text is not a plain integer, the code stays 0 and the text itself
            // is stored on the DatabaseException so the message is kept.
            int dbInt = 0;
            if (dbError != null) {
                try {
                    dbInt = Integer.valueOf(dbError);
                } catch (NumberFormatException nfe) {
                    LOG.debug("Error could not be mapped using zero :: " + dbError, nfe);
                }
            }

			LOG.debug("Error Code :: " + dbInt);
			DatabaseException dbe = new DatabaseException(dbInt);

            if (dbInt == 0) {
                dbe.setErrorString(dbError);
            }

            throw dbe;
        } finally {
            if (con != null) {
                con.close();
            }
        }

        return rows;
    }
    
    /**
     * Same execution and error mapping as the self-contained doUpdate, but the caller supplies and
     * owns the connection. No transaction is begun, committed or rolled back here and the
     * connection stays open, so the caller decides when to commit or roll back.
     */
    public static final int doUpdate(String sql, CCMConnector con, boolean mustExist) throws Exception {
        Statement st = null;
        int rows = 0;
        try {
            LOG.debug("creating statement,sql:" + sql);
            st = con.createStatement();
            rows = st.executeUpdate(sql);
            LOG.debug(String.valueOf(rows) + " row(s) affected.");
            if (rows == 0 && mustExist) {

                LOG.warn("update returned zero. Item not found. SQL statement: " + sql);
                throw new AdminException(TypeAdminError.ADMIN_ERROR_MISSING_REQ_ITEM);
            }
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage(), e);
            String dbError = e.toString();
            dbError = dbError.substring(dbError.indexOf("java.sql.SQLException:") + 23).trim();
            LOG.debug("Db Error :: " + dbError);

            int dbInt = 0;
            if (dbError != null) {
                try {
                    dbInt = Integer.valueOf(dbError);
                } catch (NumberFormatException nfe) {
                    LOG.debug("Error could not be mapped using zero :: " + dbError, nfe);
                }
            }

            LOG.debug("Error Code :: " + dbInt);
            DatabaseException dbe = new DatabaseException(dbInt);

            if (dbInt == 0) {
                dbe.setErrorString(dbError);
            }

            throw dbe;
        }
        return rows;
    }
    
    /**
     * Each call returns a new CCMConnector, which the caller must close.
     */
    public static final CCMConnector getConnection() {
        return new CCMConnector();
    }

    /**
     * Runs a statement with a single ? placeholder bound to keyVal in its own transaction, with
     * the same rollback, zero-row rule and error-code mapping as doUpdate.
     */
    private static int doKeyUpdate(String sql, String keyVal, boolean mustExist) throws Exception {
        CCMConnector con = getConnection();
        int rows = 0;
        try {
            con.beginTransaction();
            PreparedStatement pstmt = con.prepareStatement(sql);
            pstmt.setString(1, keyVal);
            rows = pstmt.executeUpdate();
            LOG.debug(String.valueOf(rows) + " row(s) affected.");
            if (rows == 0 && mustExist) {
                LOG.warn("update returned zero. Item not found. SQL statement: " + sql);
                throw new AdminException(TypeAdminError.ADMIN_ERROR_MISSING_REQ_ITEM);
            }
            con.commitTransaction();
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage(), e);
            con.rollbackTransaction();
            String dbError = e.toString();
            // Same error-code extraction as doUpdate.
            dbError = dbError.substring(dbError.indexOf("java.sql.SQLException:") + 23).trim();
            int dbInt = 0;
            try {
                dbInt = Integer.valueOf(dbError);
            } catch (NumberFormatException nfe) {
                LOG.debug("Error could not be mapped using zero :: " + dbError, nfe);
            }
            DatabaseException dbe = new DatabaseException(dbInt);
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
     * Deletes rows whose keyFld equals keyVal. Table and keyFld are concatenated into the SQL text
     * and only keyVal is bound. Deleting nothing counts as failure because mustExist is true.
     */
    public static int deleteUsingKey(String table, String keyFld, String keyVal) throws DatabaseException {
        int rc = 0;
        try {
            StringBuffer sb = new StringBuffer(100);
            sb.append("DELETE from ").append(table).append(" WHERE ").append(keyFld).append(" = ?");
            LOG.debug("SQL Statement: " + sb.toString());
            rc = doKeyUpdate(sb.toString(), keyVal, true);
        } catch (DatabaseException dbe) {
            LOG.error("Delete "+table+" for " + keyVal + " failed", dbe);
            throw dbe;
        }catch (Exception e) {
            LOG.error("Delete "+table+" for " + keyVal + " failed", e);
			throw new DatabaseException(rc);
		}
        return rc;
    }
    
    /**
     * Resets a single device through the dblDeviceReset stored procedure.
     * 
     * @param pkid
     * @param type
     * @return true success, otherwise fail.
     * 
     * @exception Exception
     */
    public static boolean callDblDeviceReset(String pkid, String type) throws Exception {

        // Stays true when the stored function returns no row.
        boolean returnValue = true;
        CCMConnector conn = getConnection();  
        LOG.debug("device pkid: " + pkid + ", reset type: " + type);
        try {
            // The stored function gets pkid and reset type as strings, and its first result column
            // is read as a boolean.
            PreparedStatement pstmt = conn.prepareStatement("execute function dblDeviceReset(?,?)");
            pstmt.setString(1, pkid);
            pstmt.setString(2, type);
            ResultSet rs = pstmt.executeQuery();

            if (rs.next()) {
                returnValue = rs.getBoolean(1);
            }
            LOG.debug("DeviceReset stored procedure returned: " + String.valueOf(returnValue));
        } catch (Exception e) {
            throw e;
        } finally {
            conn.close();
        }
        return returnValue;
    }

    /**
     * Expects "pkid,type". Any other number of comma-separated parts returns false without
     * touching the database; for example "P1,T2" calls the typed overload with P1 and T2.
     */
    public static boolean callDblDeviceReset(String _arg) throws Exception {
        String[] argInfo = new String[2]; //2 parameters will be passed in

        // The expected argument structure is pkid,type
        LOG.debug("argument that came in is :" + _arg);
        // String.split drops trailing empty parts, so "P1,T2," also splits into two parts.
        argInfo = _arg.split(",");
        if (argInfo.length != 2) {
            return false;
        }
        for (int i = 0; i < argInfo.length; i++) {
            LOG.debug("arg element " + argInfo[i]);
        }
        try {
            return callDblDeviceReset(argInfo[0], argInfo[1]);
        } catch (Exception e) {
            throw e;
        }
    } // end of callDblDeviceReset method 

    /**
     * Resets multiple devices through the dblMultipleDeviceReset stored procedure.
     * 
     * @param pkid
     * @param tableid
     * @param type
     * @return true success, otherwise fail.
     * 
     * @exception Exception
     */
    public static boolean callDblMultipleDeviceReset(String pkid, String tableid, String type) throws Exception {
        // Defaults to true when the function yields no row; errors propagate after the connection
        // is closed.
        boolean returnValue = true;
        CCMConnector conn = getConnection();
        LOG.debug("pkid= " + pkid + ", tableid= " + tableid + ", reset type= " + type);
        try {
            PreparedStatement pstmt = conn.prepareStatement("execute function dblMultipleDeviceReset (?,?,?)");
            pstmt.setString(1, pkid);
            pstmt.setString(2, tableid);
            pstmt.setString(3, type);
            ResultSet rs = pstmt.executeQuery();

            if (rs.next()) {
                returnValue = rs.getBoolean(1);
            }
            LOG.debug("dblMultipleDeviceReset stored procedure returned: " + String.valueOf(returnValue));
        } catch (Exception e) {
            throw e;
        } finally {
            conn.close(); //close the connection
        }
        return returnValue;
    }

    /**
     * Same parsing as the two-part overload, but it needs exactly three parts, pkid, tableid and
     * type, in that order, and returns false otherwise.
     */
    public static boolean callDblMultipleDeviceReset(String _arg) throws Exception {
        String[] argInfo = new String[3]; //3 parameters will be passed in

        // The expected argument structure is pkid,tableid,type
        LOG.debug("argument that came in is :" + _arg);
        argInfo = _arg.split(",");
        if (argInfo.length != 3) {
            return false;
        }
        for (int i = 0; i < argInfo.length; i++) {
            LOG.debug("arg element " + argInfo[i]);
        }
        try {
            return callDblMultipleDeviceReset(argInfo[0], argInfo[1], argInfo[2]);
        } catch (Exception e) {
            throw e;
        }
    }// end of callDblMultipleDeviceReset method 

    /**
     * get number of devices to do reset.
     * 
     * @param pkid
     * @param tableid
     * @return the number of devices, or -1 if none was returned.
     * 
     * @exception Exception
     */
    public static int getDblMultipleDeviceResetCount(String pkid, String tableid) throws Exception {
        // Stays -1 when the function returns no row; the String overload also returns -1 when its
        // argument does not split into exactly two parts.
        int returnValue = -1;
        CCMConnector conn = getConnection();
        try {
            PreparedStatement pstmt = conn.prepareStatement("execute function dblMultipleDeviceResetCount (?,?)");
            pstmt.setString(1, pkid);
            pstmt.setString(2, tableid);
            ResultSet rs = pstmt.executeQuery();
            if (rs.next()) {
                returnValue = rs.getInt(1);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            conn.close(); //close the connection
        }
        return returnValue;
    }

    public static int getDblMultipleDeviceResetCount(String _arg) throws Exception {
        String[] argInfo = new String[2]; //2 parameters will be passed in

        // The expected argument structure is pkid,tableid
        LOG.debug("argument that came in is :" + _arg);
        argInfo = _arg.split(",");
        if (argInfo.length != 2) {
            return -1;
        }
        for (int i = 0; i < argInfo.length; i++) {
            LOG.debug("arg element " + argInfo[i]);
        }
        try {
            return getDblMultipleDeviceResetCount(argInfo[0], argInfo[1]);
        } catch (Exception e) {
            throw e;
        }
    } 
    
    /**
     * True when the given callmanager pkid is a member of at least one callmanagergroup whose
     * tftpdefault is 't'. A count query without GROUP BY returns exactly one row, so the result of
     * rs.next() is not checked. Errors are logged at debug level and rethrown.
     */
    public static boolean checkIfprimaryAutoRegCM(String pkid) throws Exception {
    	boolean result=false ;
		CCMConnector conn = getConnection(); 
		StringBuffer sql = new StringBuffer();
		sql.append("select count(*) as counter from callmanager as cm join callmanagergroupmember")
		.append(" as cmgm on cmgm.fkcallmanager=cm.pkid and cm.pkid=?")
		.append(" join callmanagergroup as cmg on cmgm.fkcallmanagergroup=cmg.pkid ")
		.append(" where cmg.tftpdefault='t'");
		try {
			PreparedStatement pstmt = conn.prepareStatement(sql.toString());
			pstmt.setString(1, pkid);
			ResultSet rs = pstmt.executeQuery();
			rs.next();
			if(rs.getLong("counter") !=0){
				result=true;
			}
		} catch (Exception e) {
			if (LOG.isDebugEnabled())
				LOG.debug("Error occurred while reading the CCM Table " + e);
			throw e;
		}finally{
			conn.close();
		}
		return result;
	}
    /**
     * Same as deleteUsingKey except that mustExist is false, so deleting nothing returns 0 instead
     * of failing.
     */
    public static int deleteUsingKeyIgnore(String table, String keyFld, String keyVal) throws DatabaseException {
        int rc = 0;
        try {
            StringBuffer sb = new StringBuffer(100);
            sb.append("DELETE from ").append(table).append(" WHERE ").append(keyFld).append(" = ?");
            LOG.debug("SQL Statement: " + sb.toString());
            rc = doKeyUpdate(sb.toString(), keyVal, false);
        }catch (Exception e) {
            LOG.error("Delete "+table+" for " + keyVal + " failed", e);
            if (e instanceof DatabaseException)
                throw (DatabaseException) e;
            throw new DatabaseException(rc);
		}
        return rc;
    }
    
    /**
     * Counts device rows with tkmodel 70 by reading the column labelled "count". Any exception is
     * logged and 0 is returned, so a failed lookup looks the same as no matching devices.
     */
    public static int resetMOHServersCount() {
        CCMConnector con = DbRelatedUtil.getConnection();
        String sql = "SELECT count(*) FROM device where tkmodel=70";

        int count = 0;

        try {

            Statement stmt = con.createStatement();

            ResultSet rs = stmt.executeQuery(sql);

            if (rs.next()) {
                count = rs.getInt("count");
                LOG.debug("MOH Server COUNT :: " + count);
            }

        } catch (Exception e) {
            LOG.error("Exception :: " + e.toString(), e);
        } finally {
            if (con != null) {
                con.close();
            }
        }
        return count;
    }
    
    /**
     * Calls the parameterless MOH reset function and returns its first column as a boolean, or
     * true if it returned no row; errors propagate.
     */
    public static boolean resetMOHServers() throws Exception {
        boolean returnValue = true;
        CCMConnector conn = getConnection();
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery("execute function dblMOHDeviceReset()");

            if (rs.next()) {
                returnValue = rs.getBoolean(1);
            }
            LOG.debug("dblMOHDeviceReset stored procedure returned: " + String.valueOf(returnValue));
        } catch (Exception e) {
            throw e;
        } finally {
            conn.close();
        }
        return returnValue;
    }
    
    /**
     * Takes "product:feature", split at the first colon, and reports as the string "true" or
     * "false" whether productsupportsfeature has a matching row. With no colon, or a colon at
     * index 0, no query runs and "false" is returned; database errors are logged and also give
     * "false". Example: "A:B" binds A to tkproduct and B to tksupportsfeature.
     */
    public static String isPSF(String _prodFeat){
    	String result = "false";
        CCMConnector con = DbRelatedUtil.getConnection();
        try{
        	int ptr = _prodFeat.indexOf(":");
        	if (ptr > 0){
        		String product = _prodFeat.substring(0,ptr);
        		String feature = _prodFeat.substring(ptr+1);
        		String sql = "SELECT * FROM productsupportsfeature where tkproduct=? AND tksupportsfeature=?";
        		LOG.debug("PSF SQL :: " + sql);

        		PreparedStatement stmt = con.prepareStatement(sql);
        		stmt.setString(1, product);
        		stmt.setString(2, feature);
        		ResultSet rs = stmt.executeQuery();

        		if (rs.next()) {
        			result = "true";
        		}
        	}
        } catch (Exception e) {
            LOG.error("Exception :: " + e.toString(), e);
        } finally {
            if (con != null) {
                con.close();
            }
        }
        return result;
    }
    
    /**
     * Returns true when no row in tableName has colName matching "%"+mac under ilike, so any
     * stored value ending in mac counts as a duplicate; for example mac 0011 matches SEP0011.
     * Table and column names are concatenated into the SQL text, and only the pattern is bound.
     */
    public static boolean isMACUnique(String tableName, String colName, String mac) throws Exception {
        boolean result = false;
        CCMConnector conn = getConnection(); 
        StringBuffer sql = new StringBuffer(128);
        sql.append("select pkid from  ").append(tableName)
        .append(" where my_lower(").append(colName+")").append(" ilike (?)");        
        try {
            PreparedStatement stmt = conn.prepareStatement(sql.toString());
            stmt.setString(1, "%" + mac);
            LOG.debug("SQL query: " + sql.toString());
            ResultSet rs = stmt.executeQuery();
            if (rs.next()) {
                //MAC already exists, cannot add dupe
                LOG.debug("MAC already exists, cannot add duplicate entry");
                result = false;
            } else {
                //Item does not exist, go ahead and add         	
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
     * Accepts "tableName,colName,mac" or a bare mac; a bare mac is checked against device.name.
     * Two parts, or more than three, return false without a query.
     */
    public static boolean isMACUnique(String _arg) throws Exception {
        String[] argInfo = new String[3]; //3 parameters expected
        String tableName = "";
        String colName = "";
        String mac = "";        
        // The expected argument structure is tableName,colName,MAC or only MAC (device table)
        LOG.debug("argument that came in is :" + _arg);
        argInfo = _arg.split(",");
        if (argInfo.length == 1) {
        	LOG.debug("Number of arguments in the string is 1, assuming that device table is used");
        	tableName = "device";
        	colName = "name";
        	mac = argInfo[0];
        }else if (argInfo.length != 3) {
        	LOG.error("Error - Invalid number of arguments");
            return false;
        }else{
        	tableName = argInfo[0];
        	colName = argInfo[1];
        	mac = argInfo[2];
        }        

        try {
        	LOG.debug("TableName : ColName :  MAC :: " + tableName + " : " + colName +" : " + mac);
            return isMACUnique(tableName,colName,mac);
        } catch (Exception e) {
            throw e;
        }
    }
    
    /**
     * 
     * @param item, contains data for which we need to create HashMap
     * @return HashMap containing item data
     * @throws Exception
     */
    public static HashMap copyItem(GenericItemObj item) throws Exception {
    	// Maps each ColumnDef name in the item's column list to its value from
    	// getColumnValueAsString. A null column list gives an empty map, and null values are
    	// stored as null.
    	HashMap itemMap = new HashMap();
        //If item is null throw an exception
        if (item == null) {
            throw new IllegalArgumentException("item cannot be null.");
        }

        ArrayList colList = item.getColList();

        if (colList != null) {
            ColumnDef col = null;
            String colName;
            for (int i = 0; i < colList.size(); i++) {
                col = (ColumnDef) colList.get(i);
                colName = col.getColName();

                String colVal = getColumnValueAsString(item, colName);
                
                if(colVal!=null) {
	                // Only columns whose ColumnDef type is BOOLEAN become "t" or "f"; BIT and
	                // OTHER columns keep the "true"/"false" text. Any value other than "true",
	                // ignoring case, becomes "f".
	                if (col.getColType() == java.sql.Types.BOOLEAN) {
	                    if (colVal.equalsIgnoreCase("true")) {
	                        colVal = "t";
	                    } else {
	                        colVal = "f";
	                    }
	                }
                }

                itemMap.put(colName, colVal);
            }
        }
        return itemMap;
    }
    
    /**
     * 
     * @param customFilePkid, pkid of the custom uploaded file
     * @param tkbatfunction, type of file
     * @return comma separated, single-quoted lines of the file (at most 1000)
     * @throws Exception
     */
    public static String generateQueryForCustomFile(String customFilePkid, long tkbatfunction) throws Exception{
    	// Finds the stored file's directory and name by pkid and function type, reads up to 1000
    	// lines, and returns them as a comma-separated list of quoted SQL literals. tkbatfunction
    	// is appended to the SQL as a number, while the pkid is bound. A null pkid returns null
    	// before any query runs.
    	CCMConnector conn = getConnection(); 
    	Statement stmt = null;
    	ResultSet rs = null;
    	String path = null;
    	String filename = null;
    	BufferedReader in = null;
    	String inString = null;
    	StringBuffer appender = new StringBuffer();
    	
    	if(customFilePkid == null){
    		return null;
    	}
    	
    	LOG.debug("Custom File Pkid: " + customFilePkid);
    	LOG.debug("TypeBATFunction: " + tkbatfunction);
    	
    	
    	StringBuffer sql = new StringBuffer(128);
    	sql.append("SELECT BFI.Name as name, TBF.filelocation as floc")
    	.append(" from BATFileInfo AS BFI INNER JOIN TypeBATFunction AS TBF ON")
    	.append(" BFI.tkBATFunction=TBF.enum")
    	.append(" where BFI.tkBATFunction=").append(tkbatfunction)
    	.append(" AND BFI.pkid=?");
    	
    	try {
    		PreparedStatement pstmt = conn.prepareStatement(sql.toString());
    		stmt = pstmt;
    		pstmt.setString(1, customFilePkid);
    		LOG.debug("SQL query: " + sql.toString());
	    	rs = pstmt.executeQuery();
	    	
    		if (rs.next()) {
    			path = rs.getString("floc");
    			filename = rs.getString("name");
    		}
    		
    		in = new BufferedReader(new FileReader(path+filename));
    			
    		int counter = 0;
	    	while((inString = in.readLine()) != null){
	    		counter++;
	    		// Embedded quotes are doubled in each line; for example, lines it's and ok give
	    		// 'it''s','ok' once the trailing comma is removed below.
	    		appender.append("'").append(inString.replaceAll("'", "''")).append("',");
	    		// Reading stops after the 1000th line, and later lines are ignored.
	    		if(counter == 1000){
	    			break;
	    		}
	    	}
	    	
	    	// Removes the comma left after the last literal.
	    	appender.deleteCharAt(appender.length()-1);
    	}catch (Exception e) {
    		throw e;
    	}finally{
    		// Closes the connection, statement, result set and reader, and logs close failures of
    		// the last three instead of throwing.
    		if(conn != null){
    			conn.close();
    		}
    		
    		if(stmt != null){
    			try{
    				stmt.close();
    			}catch(SQLException stmtEx){
    				LOG.error("Error closing statement. ", stmtEx);
    			}
    		}
    		
    		if(rs != null){
    			try {
    				rs.close();
    			}catch(SQLException rsEx){
    				LOG.error("Error closing result set. ", rsEx);
    			}
    		}
    		
    		if(in != null){
    			try{
    				in.close();
    			}catch(IOException inEx){
    				LOG.error("Error closing input stream (in).", inEx);
    			}
    		}
    	}
    	
    	return appender.toString();
    }
    
    
    /**
     * When donothingforbat is true the pattern is returned unchanged, even null, which the
     * two-argument form rejects.
     */
    public static final String sqlEscape(String pattern, boolean allowWildcards , boolean donothingforbat) throws AdminException {
    	if (donothingforbat)
   	 		return pattern;
    	return sqlEscape(pattern,allowWildcards);
    }
    
    /**
	 * call the Service reset type(resettoggle)
	 * 
	 * @param table
	 * @param keyName
	 * @param keyValue
	 * @throws Exception
	 */
	public static boolean resetService(String table, String keyName, String keyValue) throws Exception {
		// Flips the resettoggle of the row whose keyName equals keyValue: a true value is written
		// as 'f' and anything else as 't'. When no row matches, nothing is updated. The result is
		// true whenever no exception occurs, whatever the updated row count.
		boolean returnValue = true;
		CCMConnector conn = getConnection();

		try {
			String toggle = "t";

			String selSql = "SELECT resettoggle FROM " + table + " WHERE " + keyName + " = ?";

			PreparedStatement selStmt = conn.prepareStatement(selSql);
			selStmt.setString(1, keyValue);
			ResultSet rs = selStmt.executeQuery();

			if (rs.next()) {
				// The current value decides the new one, so the select must run before the update
				// on the same connection.
				if (rs.getBoolean(1)) {
					toggle = "f";
				}

				String sql = "Update " + table + " SET resettoggle = '" + toggle + "' WHERE " + keyName + " = ?";

				LOG.debug(sql);

				PreparedStatement stmt = conn.prepareStatement(sql);
				stmt.setString(1, keyValue);
				int rows = stmt.executeUpdate();

				LOG.debug("Reset table: " + table + ", pkid: " + keyValue + ". " + rows + "updated.");

			}
		} catch (Exception e) {
			throw e;
		} finally {
			conn.close();
		}
		return returnValue;
	}
	
	/**
	 * 
	 * @param _language
	 *            (written language)
	 * @return {string} locale of the language.
	 * @throws Exception
	 */
	public static String getLocaleCode(String _language) throws Exception {

		// Maps a written-language code to the languagelocalecode of the joined typeuserlocale row.
		// Returns "" when nothing matches and the first row's value when several match.
		CCMConnector conn = DbRelatedUtil.getConnection();
		String localeCode = "";
		String sql = "select ul.languagelocalecode  from typelanguage as l, typeuserlocale as ul  where l.enum = ul.tklanguage_written and l.code = ?";

		try {
			PreparedStatement pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, _language);
			LOG.debug(sql);
			LOG.debug("language: " + _language);
			ResultSet rs = pstmt.executeQuery();

			if (rs.next()) {
				localeCode = rs.getString("languagelocalecode");
			}

		} catch (Exception e) {
			if (LOG.isDebugEnabled())
				LOG.debug("Error occurred while reading the locale " + e);
			throw e;
		} finally {
			conn.close();
		}
		return localeCode;
	}
	
	/**
	 * Reads the AuthMethodForBrowserAccess parameter from processconfig; the result is null when
	 * that row is absent, and errors are rethrown.
	 */
	public static String getAuthMethodConfigured() throws Exception{
		CCMConnector conn = getConnection();
		String sql = "select paramvalue from processconfig where paramname=?";
		String authMethodValue = null;
		
		try{
			PreparedStatement pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, "AuthMethodForBrowserAccess");
			LOG.debug(sql);
			ResultSet rs = pstmt.executeQuery();
			if(rs.next()){
				authMethodValue = rs.getString("paramvalue");
			}
		}catch(Exception e){
			if (LOG.isDebugEnabled())
				LOG.debug("Error occurred while reading the locale " + e);
			throw e;
		}finally {
			conn.close();
		}
		
		return authMethodValue;
	}
	
	/*Get getUserRankByUserId for passed userId */
	public static int getUserRankByUserId(String userId) throws SQLException {
		// Looks up the rank for the lower-cased userId, in enduser by userid and in
		// applicationuser by name, combined with UNION. The first returned row wins and 0 means no
		// match. A null userId fails at toLowerCase. Result set, statement and connection are
		// closed in finally, in that order.
		int userRank = 0;
		ResultSet resultSetRank = null;
		PreparedStatement pstmt = null;
		String sql = "select userrank from enduser where my_lower(userid) =? union select userrank from applicationuser where my_lower(name) = ? ";
		CCMConnector conn = getConnection();
		
		LOG.debug("Fetching Current user's rank");
		try {
			pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, userId.toLowerCase());
			pstmt.setString(2, userId.toLowerCase());						
			resultSetRank = pstmt.executeQuery();
			if (resultSetRank.next()) {
				userRank = resultSetRank.getInt(1);
			}
			LOG.debug("Current User's ( "+userId+" ) Rank is "+userRank);
		} catch (Exception e) {
			throw e;
		} finally{
			if (resultSetRank != null) {
				resultSetRank.close();
			}
			if (pstmt != null) {
				pstmt.close();
			}
			if (conn != null) {
				conn.close();
			}
		}
		return userRank;
	}
	
	/**
	 * Uses the caller's connection and does not close it. One placeholder is built per group id,
	 * so three groups give in(?,?,?), and each id is bound in order.
	 */
	public static int getAGCRank(CCMConnector conn, HttpServletRequest request, String userId, String userRank, String[] groups) throws SQLException {
		// Returned unchanged when no group qualifies or the query fails, since errors are only
		// logged.
		int acgRank = 10;
		String newUserGroupList = "";
		for (String groupId: groups) {
			newUserGroupList += "?,";
		}
		// Drops the trailing comma from the placeholder list.
		newUserGroupList = newUserGroupList.substring(0, newUserGroupList.length() -1);
		// With a null userRank the threshold is 1, so only groups whose minimumuserrank is below 1
		// can be chosen.
		int selectedUserRank = 1;
		ResultSet rs = null;
        PreparedStatement pstmt = null;
		if (userRank != null) {
			selectedUserRank = Integer.parseInt(userRank);
		}		
		String qry = "select minimumuserrank from dirgroup where pkid in(" + newUserGroupList + ")";
		try {
			pstmt = conn.prepareStatement(qry);
			for (int i = 0; i < groups.length; i++) {
				pstmt.setString(i + 1, groups[i]);
			}
			rs = pstmt.executeQuery();			
			// first group rank below the selected user rank wins
			while(rs.next()){
				int rank = rs.getInt("minimumuserrank");				
				// Example: userRank "4" with rows 5, 2, 1 in that order gives 2. The query has no
				// ORDER BY, so which qualifying row comes first depends on the database.
				if(rank >= selectedUserRank) continue;
				acgRank = rank;
				break;
			}
		} catch (Exception e) {
			LOG.error("Error occurred while connecting to database "+ e);
		}finally {
			if (pstmt != null) {
				pstmt.close();
			}
			if (rs != null) {
				rs.close();
			}
		}
		return acgRank;
	}

	/**
	 * Reads the TrustedServers parameter from processconfig; the result is null when that row is
	 * absent, and errors are rethrown.
	 */
	public static String getTrustedServers() throws Exception {
		CCMConnector conn = getConnection();
		String sql = "select paramvalue from processconfig where paramname=?";
		String trustedServers = null;

		try {
			PreparedStatement pstmt = conn.prepareStatement(sql);
			pstmt.setString(1, "TrustedServers");
			LOG.debug(sql);
			ResultSet rs = pstmt.executeQuery();
			if (rs.next()) {
				trustedServers = rs.getString("paramvalue");
			}
		} catch (Exception e) {
			if (LOG.isDebugEnabled())
				LOG.debug("Error occurred while reading the TrustedServers " + e);
			throw e;
		} finally {
			conn.close();
		}

		return trustedServers;
	}
	
	/**
	 * True only when productsupportsfeature has a row for this product and model with
	 * tksupportsfeature '173' and devicejsonCheck then accepts tpPkid. Exceptions are logged and
	 * give false. The devicejson lookup opens a second connection while this one is still open.
	 */
	public static boolean checkIsTelepresence(String tkProduct, String tkModel, String tpPkid) throws Exception {
		CCMConnector conn = getConnection();
		boolean tpDevice = false;// we initially believe it isn't a tp device
		LOG.debug("In isTPDevice tkProduct= " + tkProduct + " tkModel= " + tkModel + " tkSupportsfeature= '" + 173L + "'");
		String queryTPDevice = "SELECT enum from productsupportsfeature where tksupportsfeature='173' and tkproduct= ? and tkmodel = ?";
		try {
			try (PreparedStatement pstmt = conn.prepareStatement(queryTPDevice)) {
				pstmt.setString(1, tkProduct);
				pstmt.setString(2, tkModel);

				try (ResultSet rs = pstmt.executeQuery()) {
					if (rs.next()) {
						tpDevice = devicejsonCheck(tpPkid);

					}
				}
			}

		} catch (Exception ex) {
			LOG.error("Exception:" + ex);
		} finally {
			if (conn != null) {
				conn.close();
			}

		}
		LOG.debug("The value being returned from checkIsTelepresence () is boolean value:   " + tpDevice);
		return tpDevice;
	}
	
	/**
	 * Same product/model lookup as the three-argument form. A new device passes as soon as the
	 * feature row exists. An existing device goes to devicejsonCheck with isNewTPDevice false,
	 * where a missing devicejson row gives false.
	 */
	public static boolean checkIsTelepresence(String tkProduct, String tkModel, String tpPkid, boolean isNewTPDevice) throws Exception {
		CCMConnector conn = getConnection();
		boolean tpDevice = false;// we initially believe it isn't a tp device
		LOG.debug("In isTPDevice tkProduct= " + tkProduct + " tkModel= " + tkModel + " tkSupportsfeature= '" + 173L + "'");
		String queryTPDevice = "SELECT enum from productsupportsfeature where tksupportsfeature='173'"
				+ " and tkproduct= ? and tkmodel = ?";
		try {
			try (PreparedStatement pstmt = conn.prepareStatement(queryTPDevice)) {
				pstmt.setString(1, tkProduct);
				pstmt.setString(2, tkModel);

				try (ResultSet rs = pstmt.executeQuery()) {
					if (rs.next()) 
					{
						if (isNewTPDevice) 
						{
							tpDevice = true;
						} 
						else 
						{
							tpDevice = devicejsonCheck(tpPkid,isNewTPDevice);
						}
					}
				}
			}

		} catch (Exception ex) {
			LOG.error("Exception:" + ex);
		} finally {
			if (conn != null) {
				conn.close();
			}

		}
		LOG.debug("The value being returned from checkIsTelepresence () is boolean value:   " + tpDevice);
		return tpDevice;
	}
	
	/**
	 * Reads the device's devicejson data cast to JSON text. Returns true when the device has no
	 * devicejson row, or when the trimmed data contains the xConfiguration tag. Returns false for
	 * empty data or any exception, which is logged.
	 */
	public static boolean devicejsonCheck(String tkPkid) {
		boolean isTPcheck = false; // we initially believe it isn't a tp device
		String jsonDataFromDB = null;
		CCMConnector conn = getConnection();
		String queryDeviceXML16Table  = "SELECT fkdevice, data::JSON as data from devicejson where fkdevice = ?";
		try {
			try (PreparedStatement pstmt = conn.prepareStatement(queryDeviceXML16Table)) {
				pstmt.setString(1, tkPkid);

				try (ResultSet rs = pstmt.executeQuery()) {
					if (rs.next()) {
						jsonDataFromDB = rs.getString("data").trim();
						
						// check if there is any data at all
						if (jsonDataFromDB != null && !jsonDataFromDB.isEmpty()) 
						{
							//Now check if it has xConfiguration in the data
							isTPcheck = devicejsonBSONExtraction(jsonDataFromDB);

						}
						else 
						{
							isTPcheck = false;
						}
					} 
					else 
					{
						// no devicejson row: treat the device as a tp device
						isTPcheck = true;
					}
				}
			}

		} catch (Exception ex) {
			LOG.error("Exception:" + ex);

		} finally {
			if (conn != null) {
				conn.close();
			}
		}
		LOG.debug("The value being returned from devicejsonCheck () is boolean value:   " + isTPcheck);

		return isTPcheck;
	}
	
	/**
	 * Like the one-argument form, except that a missing devicejson row yields isNewTPDevice
	 * instead of true.
	 */
	public static boolean devicejsonCheck(String tkPkid,boolean isNewTPDevice) {
		boolean isTPcheck = false; // we initially believe it isn't a tp device
		String jsonDataFromDB = null;
		CCMConnector conn = getConnection();
		String queryDeviceXML16Table  = "SELECT fkdevice, data::JSON as data from devicejson where fkdevice = ?";
		try {
			try (PreparedStatement pstmt = conn.prepareStatement(queryDeviceXML16Table)) {
				pstmt.setString(1, tkPkid);

				try (ResultSet rs = pstmt.executeQuery()) {
					if (rs.next()) {
						jsonDataFromDB = rs.getString("data").trim();
						
						// check if there is any data at all
						if (jsonDataFromDB != null && !jsonDataFromDB.isEmpty()) 
						{
							//Now check if it has xConfiguration in the data
							isTPcheck = devicejsonBSONExtraction(jsonDataFromDB);

						}
						else 
						{
							isTPcheck = false;
						}
					} 
					else 
					{
						if(isNewTPDevice) {
							isTPcheck = true;
						}

					}
				}
			}

		} catch (Exception ex) {
			LOG.error("Exception:" + ex);

		} finally {
			if (conn != null) {
				conn.close();
			}
		}
		LOG.debug("The value being returned from devicejsonCheck () is boolean value:   " + isTPcheck);

		return isTPcheck;
	}
	
	/**
	 * A plain substring test on the JSON text, not a parse, so the tag counts wherever it appears,
	 * in keys or values. A null argument throws inside the try; the exception is logged and
	 * rethrown.
	 */
	public static boolean devicejsonBSONExtraction(String jsonDataFromDB) throws SQLException {
		boolean tagCheck = false;//we initially believe it isn't a tp device
		try {
			tagCheck = jsonDataFromDB.contains(BSON_DATA_XCONFIGURATION_DATA_TAG);
		} catch (Exception e) {
			LOG.error(" error reading data from jsonDataFromDB  " + jsonDataFromDB);
			throw e;
		}
		LOG.debug("The value being returned from devicejsonBSONExtraction () is boolean value:   " + tagCheck);
		return tagCheck;
	}	
	
	/**
	 * Only the product/model feature '173' lookup, with no devicejson check; errors are logged and
	 * give false.
	 */
	public static boolean checkisIelepresenceEnum(String tkProduct, String tkModel, String tpPkid) throws Exception {
		CCMConnector conn = getConnection();
		boolean tpDevice = false;// we initially believe it isn't a tp device
		LOG.debug("In isTPDevice tkProduct= " + tkProduct + " tkModel= " + tkModel + " tkSupportsfeature= '" + 173L + "'");
		String queryTPDevice = "SELECT enum from productsupportsfeature where tksupportsfeature='173'"
				+ " and tkproduct= ? and tkmodel = ?";
		try {
			try (PreparedStatement pstmt = conn.prepareStatement(queryTPDevice)) {
				pstmt.setString(1, tkProduct);
				pstmt.setString(2, tkModel);
				try (ResultSet rs = pstmt.executeQuery()) {
					if (rs.next()) 
					{
						tpDevice = true;
					}
				}
			}

		} catch (Exception ex) {
			LOG.error("Exception:" + ex);
		} finally {
			if (conn != null) {
				conn.close();
			}
		}
		LOG.debug("The value being returned from checkIsTelepresenceEnum () is boolean value:   " + tpDevice);
		return tpDevice;
	}
	
}

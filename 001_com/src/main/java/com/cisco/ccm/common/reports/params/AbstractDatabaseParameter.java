package com.cisco.ccm.common.reports.params;

import com.cisco.ccm.common.reports.GRTLogger;
import com.cisco.ccm.dbl.Connector;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <code>AbstractDatabaseParameter</code> is an abstract base class. It runs SQL queries and returns comma-separated
 * strings of the data. It is used as a base class by all parameter producers that need database data.
 */

public abstract class AbstractDatabaseParameter {
	private static final Log LOG = LogFactory.getLog(AbstractDatabaseParameter.class);
	private String thisClassName = "com.cisco.ccm.common.reports.params.AbstractDatabaseParameter";
						
	/**
	 * runQuery - This method runs the given SQL statement against the specified connector and returns the result set in
	 * comma-separated form.
	 *
	 * @param connectorClass String containing the class name of the Connector to create.
	 *
	 * @param sqlStatement String containing the SQL query to run.
	 *
	 * @return comma-separated list of the values from the result set
	 */
	protected String runQuery(String connectorClass, String sqlStatement) {
		// Declared outside the try so that the finally block can close the connector whatever path
		// is taken.
		Connector con=null;
		
		try {
			
			// The connector is built by reflection, so connectorClass must name a Connector with a
			// public no-argument constructor.
			con = (Connector)Class.forName(connectorClass).newInstance();
			
			ResultSet rs = con.executeQuery(sqlStatement);
			int numCols = rs.getMetaData().getColumnCount();
			
			String retVal = "";
			
			// All rows are flattened into one list: the first value has no leading separator and
			// every later value, across rows as well, is preceded by ", ". Two rows of two columns
			// give "a, b, c, d".
			if (rs.next()) {
				// getString returns null for SQL NULL, which is appended as the text "null".
				retVal += rs.getString(1);
				for (int i = 2; i <= numCols; i++) {
					retVal += ", " + rs.getString(i);
				}
				
				while (rs.next()) {
					for (int i = 1; i <= numCols; i++) {
						retVal += ", " + rs.getString(i);
					}
				}			
			}

			// An empty result set gives "", the same value returned on any failure, so callers
			// cannot tell the two apart.
			return retVal;
		} catch (SQLException e) {
			LOG.error("SQL EXCEPTION ", e);
			GRTLogger.writeErrorLog(thisClassName, "runQuery(" + connectorClass + ", " + sqlStatement
									       + ") - " + e.getMessage(), 3);
			return "";
		} catch (Exception ex) {
			LOG.error("EXCEPTION ", ex);
			GRTLogger.writeErrorLog(thisClassName, "runQuery(" + connectorClass + ", "
									+ sqlStatement + ") - error creating Connector;"
									+ ex.getMessage(), 3);
			
			return "";
		} finally {			
			if (con != null) {
				con.close();
			}
		}
	}
}

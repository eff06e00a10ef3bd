package com.cisco.ccm.dbl.util;

import com.cisco.ccm.dbl.Connector;
import com.cisco.ccm.util.prefs.Preferences;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This is a DataValidation class used to check data in every table
 * and every field within that table of database.
 *
 */
public class DataValidation {
    /**
     * PreparedStatements and ResultSet used throughout the class
     */
    protected PreparedStatement tblNamestmnt;
    protected PreparedStatement dPstmnt;
    protected ResultSet tblNameRS;
    protected ResultSet dResultSet;

    /**
     * Print writer used to print the results of the data validation
     */
    private PrintWriter pW;

    /**
     * Connection strings needed to connect to the database
     */
    private String connUrl = "jdbc:postgresql://10.89.80.57:54320/ccm2";
    private String user    = "postgres";
    private String driver  = "org.postgresql.Driver";
    private String passwd  = "";
    private String path    = "./";
    private Connection conn;

    /**
     * Vector to store column values for various tables
     */
    private Vector rowValues;

    /**
     * The connector instance which will be used to get metadata info
     */
    private Connector c;

    /**
     * The super connector to enable execution of update statistics query
     */
    private Connector cSuper;

    /**
     * Level at which the user wants to print the output
     * LOW - Prints errors only
     * HIGH - Prints all information
     */
    private String outPutLevel;

    /**
     * contains the total number of tables visited by this object
     */
    private int numTables;

    /**
     * contains the total number of validation errors encountered
     */
    private int numErrors;

    /**
     * variable used to communicate the event that Business Rule Validation was
     * cancelled by the user. If windows is set to true, then datavalidation
     * will check the registry every hundred rows that it validates
     */
    protected boolean cancelled = false;
    protected boolean windows = false;

    public DataValidation()
    {
        numTables = 0;
        numErrors = 0;
    }

    public DataValidation(String _fileName, String _level, boolean _windows)
    {
        // The level is compared against "high" exactly, so callers that want full output must pass
        // it in lower case; main lower-cases its -l argument before it gets here.
        path = _fileName;
        outPutLevel = _level;
        String urlPower = null;
        // This local shadows the driver field, so the preference value only reaches the super
        // connector on the non-Windows path and the field keeps its own value.
        String driver = null;
        try
        {
            Preferences p = new Preferences(Preferences.CM, "dbl");
            urlPower = p.get("jdbcurl_super", "NO_JDBCURL_PUB");
            driver = p.get("jdbcdriver", "NO_JDBCDRIVER_PROVIDED");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // On Windows both connectors are built the same way and the preference values read above
        // are not used.
        if (_windows)
        {
            windows = true;
            System.out.println("getting Windows driver");
            c = new Connector(Connector.COMMIT_UNCOMMITTED_TRANSACTION, false);
            cSuper = new Connector(Connector.COMMIT_UNCOMMITTED_TRANSACTION, false);
        }
        else
        {
            System.out.println("getting Linux driver");
            c = new Connector();
            cSuper = new Connector(driver, urlPower);
        }
        numTables = 0;
        numErrors = 0;
    }

    /**
     * This method retrieves the table names which are present in the
     * TypeTableInfo table
     *
     * @return tblNameRS ResultSet with the table names
     */
    private ResultSet getTInfoTableNames()
    {
        ResultSet rs = null;
        // Only tables whose notModifiable flag is 'f' are validated, in table-name order.
        String queryTblNames =
                "select tableName, enum from TypeTableInfo where notModifiable = 'f' order by tablename";
        try
        {
            PreparedStatement ps = c.prepareStatement(queryTblNames);
            // On failure this returns null, which validateData treats as a fatal error and returns
            // -1.
            rs = ps.executeQuery();
        }
        catch (Exception e)
        {
            System.out.println("Unable to get table names");
            e.printStackTrace();
        }
        return rs;
    }

    /**
     * private method to get the number of records in a particular table
     *
     * @param _tableName the name of the table for which the computation is to
     *        be done.
     * @return retVal a counter for the number of records that are there in the
     *         table.
     */
    private int getNumRecs(String _tableName)
    {
        PreparedStatement countPS = null;
        ResultSet countRS = null;
        // The table name is concatenated into the query, so it must be a plain identifier as read
        // from TypeTableInfo.
        String queryCount = "select count(*) from " + _tableName;
        int retVal = 0;
        try
        {
            countPS = c.prepareStatement(queryCount);
            countRS = countPS.executeQuery();
            if (countRS.next())
            {
                retVal = countRS.getInt(1);
            }
        }
        catch (SQLException ex)
        {
            System.err.println("getNumRecs: " + ex.getMessage());
        }
        // Any SQL failure yields 0, which makes testTable skip every row of that table.
        return retVal;
    }

    /**
     * method which tests the data in each column for all the rows within a
     * table by writing every modifiable value back to its row.
     *
     * @param _tableName String value indicating the table name
     * @param _tableID int value indicating the tableID in typetableinfo
     */
    private void testTable(String _tableName, int _tableID)
    {
        int recCount = 0;
        PreparedStatement sps = null;
        ResultSet srs = null;
        String queryTblRecs = "select * from " + _tableName;
        ResultSetMetaData rsmd = null;
        PreparedStatement StatusPS = null;
        ResultSet statusRS = null;
        int colCount = 0;
        int intColVal = 0;
        // The count rises before any work, so tables that later fail are still reported as
        // visited.
        numTables++;
        try
        {
            pW.println("Date: " + new java.util.Date() + "\n");
            // The row loop runs to this count instead of to the end of the result set, so rows
            // added or removed between the count and the select are skipped or hit an absent row.
            recCount = getNumRecs(_tableName);
            pW.println("Table: " + _tableName
                    + "\tNumber of records: " + recCount + "\n");
            System.out.println("TableName: " + _tableName
                    + " Number of records: " + recCount);
            // The cursor must be scrollable and updatable because rows are reached with absolute()
            // and written back with updateRow().
            sps = c.prepareStatement(queryTblRecs,
                    ResultSet.TYPE_SCROLL_SENSITIVE,
                    ResultSet.CONCUR_UPDATABLE);

            // Statistics refresh goes through the super connector, which holds the rights this
            // statement needs.
            cSuper.execute("update statistics MEDIUM "
                    + " for table " + _tableName);

            srs = sps.executeQuery();
            rsmd = srs.getMetaData();
            colCount = rsmd.getColumnCount();
            /**
             * Use this statement to get the modifiable status of the field as
             * well. This should be in the same order as resultset from above
             * query, with typetablefieldinfo modifiable status and fieldname
             * least priority should be given to this, as this information is
             * used only to highlight the errors that can be ignored
             */
            String statusQuery = "select notModifiable, fieldname "
                    + "from typefieldinfo where tkTableInfo = " + _tableID;

            StatusPS = c.prepareStatement(statusQuery,
                    ResultSet.TYPE_SCROLL_SENSITIVE,
                    ResultSet.CONCUR_UPDATABLE);
            statusRS = StatusPS.executeQuery();

            // Both arrays are sized colCount + 1 so they can be indexed from 1, matching JDBC
            // column numbering; slot 0 is unused.
            int[] colTypes = new int[colCount + 1];
            String[] colFieldName = new String[colCount + 1];
            rowValues = new java.util.Vector(colCount + 1);
            // Slot 0 holds null so that rowValues index i lines up with column i; later scans skip
            // it.
            rowValues.add(0, null);
            for (int i = 1; i <= colCount; i++)
            {
                //assume the rsmd has a column named i, there should be a
                // resultset with similar column present
                rsmd.getColumnName(i);
                // Field rows are paired with columns by position only; if typefieldinfo has fewer
                // rows than the table has columns, the later slots stay empty and the name lookup
                // below cannot find them.
                if (statusRS.next())
                {
                    DataElements da = new DataElements();
                    da.colNum = String.valueOf(i);
                    da.notModifiable = statusRS.getBoolean(1);
                    da.fieldName = statusRS.getString(2);
                    rowValues.add(i, da);
                }
                colTypes[i] = rsmd.getColumnType(i);
            }

            if (statusRS != null)
                statusRS.close();
            
            //assume that number of modifiable entries in typeTableFieldInfo
            // match the main table
            // the index at which an error was encountered
            int indx = 0;
            // Once set this flag stays true for all later rows, so every following row is written
            // back even if it changed nothing.
            boolean resultSetUpdated = false;
            //start looping from the first row
            for (int i = 1; i <= recCount && (cancelled == false); i++)
            {

                try
                {
                    // The registry is polled only every 100 rows on Windows, e.g. at rows 100, 200
                    // and 300.
                    if ((windows == true) && ((i % 100) == 0))
                    {
                        String cancel = RegistryReader.getCancelInfo();
                        if (cancel.compareTo("1") == 0)
                        {
                            // Set cancel to true
                            cancelled = true;
                        }
                    }

                    boolean bitColVal;
                    double floatColVal;
                    String varcharColVal;

                    //Get the cursor on the ith row in the result set
                    srs.absolute(i);
                    /* Get the data from the i'th row from each column */
                    for (int j = 1; j <= colCount; j++)
                    {
                        // Names are trimmed and lower-cased on both sides, so the match ignores
                        // case and padding.
                        String theName = rsmd.getColumnName(j).trim().toLowerCase();

                        Enumeration e = rowValues.elements();
                        //skip over the element at 0th position
                        if (e.hasMoreElements())
                            e.nextElement();
                        while (e.hasMoreElements())
                        {
                            DataElements dataElem = (DataElements)e.nextElement();
                            if ((dataElem.fieldName.trim().toLowerCase())
                                    .compareTo(theName) == 0)
                            {
                                //this is the same name that we have stored
                                indx = rowValues.indexOf(dataElem);
                                break;
                            }
                        }

                        //get the dataElem object that is at rowValues[indx]
                        DataElements dataElem =
                                (DataElements)rowValues.elementAt(indx);
                        //use settings for modifiable or not
                        switch (colTypes[j])
                        {
                            case Types.BIT:
                            case Types.BOOLEAN:
                                bitColVal = srs.getBoolean(j);
                                dataElem.colVal = String.valueOf(bitColVal);
                                // notModifiable true means the value
                                // is recorded for the report but not written back.
                                if (dataElem.notModifiable)
                                    break; //not modifiable
                                resultSetUpdated = true;
                                // wasNull must be checked right after the getter for this column,
                                // since it reports on the last value read.
                                if (srs.wasNull())
                                {
                                    srs.updateNull(j);
                                }
                                else
                                {
                                    srs.updateBoolean(j, bitColVal);
                                }
                                break;

                            case Types.LONGVARCHAR:
                            case Types.CHAR:
                            case Types.VARCHAR:
                                varcharColVal = srs.getString(j);

                                // long text values are skipped
                                if ((varcharColVal != null) && (colTypes[j] == Types.LONGVARCHAR) &&
                                     (varcharColVal.length() > 2048))
                                    break; //Skip columns longer than 2K

                                dataElem.colVal = String.valueOf(varcharColVal);
                                if (dataElem.notModifiable)
                                {
                                    break; //not modifiable
                                }
                                resultSetUpdated = true;
                                if (srs.wasNull())
                                    srs.updateString(j, varcharColVal);
                                else
                                    srs.updateString(j, varcharColVal);
                                break;

                            case Types.NUMERIC:
                            case Types.DECIMAL:
                                // NUMERIC and DECIMAL keep their full precision when written back.
                                java.math.BigDecimal decColVal = srs.getBigDecimal(j);
                                dataElem.colVal = String.valueOf(decColVal);
                                if (dataElem.notModifiable)
                                    break; //not modifiable
                                resultSetUpdated = true;
                                if (srs.wasNull())
                                    srs.updateNull(j);
                                else
                                    srs.updateBigDecimal(j, decColVal);
                                break;

                            case Types.INTEGER:
                                intColVal = srs.getInt(j);
                                dataElem.colVal = String.valueOf(intColVal);
                                if (dataElem.notModifiable)
                                    break; //not modifiable
                                resultSetUpdated = true;
                                if (srs.wasNull())
                                    srs.updateNull(j);
                                else
                                    srs.updateInt(j, intColVal);
                                break;

                            case Types.DOUBLE:
                            case Types.FLOAT:
                                floatColVal = srs.getDouble(j);
                                dataElem.colVal = String.valueOf(floatColVal);
                                if (dataElem.notModifiable)
                                    break; //not modifiable
                                resultSetUpdated = true;
                                if (srs.wasNull())
                                    srs.updateNull(j);
                                else
                                    srs.updateDouble(j, floatColVal);
                                break;

                            default:
                                System.out.println("testTable: No proper datatype found: " +
                                        colTypes[j]);
                                break;
                        }
                    }

                    // Update the row if neccessary
                    if (resultSetUpdated == true)
                    {
                        // Writing each value back to its own row makes the database re-check it;
                        // any rule violation surfaces as an SQLException counted as an error
                        // below.
                        srs.updateRow();
                    }

                    //if no exceptions got thrown till now, then the data is ok
                    if ("high".equals(outPutLevel))
                    {
                        for (int k = 1; k < rowValues.size(); k++)
                        {
                            DataElements dataElem =
                                    (DataElements)rowValues.elementAt(k);
                            pW.println(dataElem.fieldName + "\t" + "\t"
                                    + dataElem.colVal);
                        }
                        pW.println("\n");
                        pW.flush();
                    }
                } // end try
                catch (SQLException ex)
                {
                    numErrors++;
                    pW.println("Row: " + srs.getRow() + " SQL error: "
                            + ex.getMessage());
                    String msg = ex.getMessage();
                    ResultSet ErrRS = null;

                    /* short messages are error codes; look up their text */
                    if (msg.length() < 6)
                    {
                        try
                        {
                            String ErrQuery = "select name from "
                                    + "TypeDbErrors where enum = "
                                    + msg;

                            ErrRS = c.executeQuery(ErrQuery);
                            if (ErrRS.next())
                            {
                                String text = ErrRS.getString(1);
                                pW.println("Error message: " + text);
                            }
                            ErrRS.close();
                        }
                        catch (Exception x)
                        {
                            x.printStackTrace();
                            ErrRS.close();
                        }
                    }

                    // On error every field is printed, marking those that could not be written.
                    for (int k = 1; k < rowValues.size(); k++)
                    {
                        DataElements dataElem =
                                (DataElements)rowValues.elementAt(k);
                        pW.print(dataElem.fieldName + "\t" + dataElem.colVal);
                        if (dataElem.notModifiable)
                            pW.println("\t NOT MODIFIABLE");
                        else
                            pW.println();

                    }
                    pW.println("\n");
                    pW.flush();

                }
            } // end querying through each row of the tableName

            //close the result sets that are no longer required.
            if (srs != null)
                srs.close();
            pW.flush();
        } // end try
        catch (Exception e)
        {
            System.out.println("so Could not execute statement");
            e.printStackTrace();
            try
            {
                if (srs != null)
                    srs.close();
            }
            catch (SQLException sql_e)
            {
                sql_e.printStackTrace();
            }
        }
    }

    private static void usage()
    {
        System.out.println("Usage: java DataValidation \n"
                + "\t -f filename or path/filename \n"
                + "\t -l output level (low = errors only, high = all)");
        System.exit(0);
    }


    /**
     * Works on a fresh instance built from the arguments, not on this one. Returns the error
     * count, -1 when table names cannot be read, or -2 when cancelled.
     */
    public int validateData(String _fileName, String _level, boolean _windows)
    {
        DataValidation dv = new DataValidation(_fileName, _level, _windows);
        try
        {
            System.out.println("starting datavalidation");
            String fullyQualFilename = dv.path;
            // The report file is overwritten, not appended to.
            dv.pW = new PrintWriter(new FileOutputStream(fullyQualFilename,
                    false));

            dv.pW.println("STARTING VALIDATION");
            dv.pW.println();
            dv.pW.flush();

            dv.tblNameRS = dv.getTInfoTableNames();
            if (dv.tblNameRS == null)
            {
                System.out.println("tablename result set is null");
                return -1;
            }

            String lastName = null;
            int tblID = 0;

            //replace changeNotify with an empty procedure while validating
            dv.cSuper.execute("drop procedure changeNotify");
            dv.cSuper.execute("create procedure changeNotify()  end procedure;");
            while (dv.tblNameRS.next() && (dv.cancelled == false))
            {
                try
                {
                    lastName = dv.tblNameRS.getString("TableName");
                    tblID  = dv.tblNameRS.getInt("enum");
                    System.out.println("TableName: " + lastName
                            + " TableID: " + tblID);
                    dv.testTable(lastName, tblID);
                }
                catch (SQLException e)
                {
                    dv.pW.println("tblName result set no longer available");
                    e.printStackTrace();
                }

                if (dv.windows == true)
                {
                    String cancel = RegistryReader.getCancelInfo();
                    if (cancel.compareTo("1") == 0)
                    {
                        // Set cancel to true
                        dv.cancelled = true;
                    }
                }
            } //end of loop on every table name
        } //end of the try block
        catch (SQLException e)
        {
            dv.pW.println("Bad SQL execution occurred ");
            dv.pW.flush();
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.err.println("Non-sql exception: What happened");
        }

        // The summary is written only when the report file was opened.
        if (dv.pW != null)
        {
            if (dv.cancelled == true)
            {
               dv.pW.println("\nWARNING: Business rule validation cancelled by user. \n");
            }

            dv.pW.println("\nNumber of tables visited: " + dv.numTables);
            dv.pW.println("Number of validation errors encountered " + dv.numErrors);
            dv.pW.println("Ending Date: " + new java.util.Date() + "\n");

            dv.pW.flush();
            dv.pW.close();
        }
        //restore the native changeNotify procedure
        try
        {
           dv.cSuper.execute("drop procedure changeNotify");
           // Restores changeNotify as the external C routine from the ccm extension library.
           dv.cSuper.execute("create procedure changeNotify()   \n"
                   + "EXTERNAL NAME  \"$INFORMIXDIR/extend/"
                   + "ccm/libdbfuncs.so(changeNotify)\" \n"
                   + "LANGUAGE C;");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (dv.cancelled == false)
        {
           return dv.numErrors;
        }
        else
        {
           return -2;
        }
    }


    public static void main (String[] args)
    {
        boolean windows_ = false;
        DataValidation dv = new DataValidation();
        // At least four arguments are required, e.g. "-f out.txt -l high"; fewer prints usage and
        // exits 0.
        if (args.length < 4)
            usage();
        for (int i = 0; i < args.length; i++)
        {
            if (args[i].equals("-l"))
            {
                // Each flag takes the next argument as its value, so a flag given last without a
                // value throws.
                dv.outPutLevel = args[++i].toLowerCase();
            }
            if (args[i].equals("-f"))
            {
                dv.path = args[++i];
            }
            if (args[i].equals("-w"))
            {
                String next_arg = args[++i];
                if (next_arg.equals("1")) {
                    windows_ = true;
                } else {
                    windows_ = false;
                }
            }
         }
        int returnCode = dv.validateData(dv.path, dv.outPutLevel, windows_);
        System.exit(returnCode);
   }
}

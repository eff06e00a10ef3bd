package com.cisco.ccm.dbl;

import java.math.BigDecimal;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**  This class formats SQL statements correctly for all types of values based on the MetaData of the original table.
*/
public class ValueFormatter {
    /** This is the true SQL value for booleans.
     */
    public final static String TRUE = "'t'";

    /** This is the false SQL value for booleans.
     */
    public final static String FALSE = "'f'";
    public final static String CHAR_TRUE = "t";
    public final static String CHAR_FALSE = "f";

    public final static String VAR_TRUE = "true";
    public final static String VAR_FALSE = "false";
    public final static String VAR_YES = "yes";
    public final static String VAR_NO = "no";
    public final static int BIT_TRUE = 1;
    public final static int BIT_FALSE = 0;


    private String table = null;

    private HashMap colTypes = new HashMap();

    /**
     * @param _table The name of the Table in the Database you want to format the value for.
     * @param _column The name of the Column in the Database you want to format the value for.
     * @param _value The actual value.
     * @return Correctly formatted SQL value.
     * @throws SQLException
     * @throws IllegalArgumentException
     */
    public synchronized String sqlFormat(String _table, String _column, String _value) throws SQLException,
                                                                 IllegalArgumentException {
        setTable(_table);

        return sqlFormat(_column,_value);
    }




    /**
     * @param _column The name of the Column in the Database you want to format the value for.
     * @param _value The actual value.
     * @return Correctly formatted SQL value.
     * @throws SQLException
     * @throws IllegalArgumentException
     */
    public String sqlFormat(String _column, String _value) throws SQLException,IllegalArgumentException {
        String value = null;

        if (_column == null) throw new IllegalArgumentException("Column name can not be null!");

        Integer _type = (Integer)this.getDMDColTypes().get(_column.toUpperCase());
        if (_type == null){
            throw new IllegalArgumentException(_column + " column not found in table " + this.table);
        }

        int type = _type.intValue();

        switch(type) {
            case Types.BIT:
            case Types.BOOLEAN:
                 if ((_value != null) && ( (_value.equalsIgnoreCase(VAR_TRUE)) ||
                                            (_value.equals(String.valueOf(BIT_TRUE))) ||
                                            (_value.equalsIgnoreCase(VAR_YES)) ||
                                            (_value.equalsIgnoreCase(CHAR_TRUE)))  ) {
                    value = TRUE;
                } else if ((_value != null) && ( (_value.equalsIgnoreCase(VAR_FALSE)) ||
                                            (_value.equals(String.valueOf(BIT_FALSE))) ||
                                            (_value.equalsIgnoreCase(VAR_NO))||
                                            (_value.equalsIgnoreCase(CHAR_FALSE)))  ) {
                    value = FALSE;
                } else {
                    throw new IllegalArgumentException(_value + " is not compatible with BIT column type");
                }
                break;
            case Types.LONGVARCHAR:
            case Types.CHAR:
            case Types.VARCHAR:

                //An empty value in a column whose name starts with fk, tk or ik becomes null
                if (null != _value && _value.length() == 0 )
                    if ((0 == _column.toLowerCase().indexOf("fk")) ||
                    (0 == _column.toLowerCase().indexOf("tk"))||
                    (0 == _column.toLowerCase().indexOf("ik"))) {
                    _value = null;
                }

                _value = this.escapeSpecialChars(_value);
                     value = ((_value != null) && !(_value.equals("NULL"))? ("'" + _value.trim() + "'"): null);
                break;

            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
            case Types.BIGINT:
            case Types.FLOAT:
            case Types.REAL:
            case Types.DOUBLE:
            case Types.NUMERIC:
            case Types.DECIMAL:
                if ((null != _value) && _value.length() == 0 ) _value = null;
                if ((_value != null) && !_value.trim().equalsIgnoreCase("NULL")) {
                    try {
                        new BigDecimal(_value.trim());
                    } catch (NumberFormatException nfe) {
                        throw new IllegalArgumentException(_value + " is not compatible with numeric column type");
                    }
                }
                value = _value;
                break;


            default:
                if ((null != _value) && _value.length() == 0 ) _value = null;
                value = ((_value == null) || _value.trim().equalsIgnoreCase("NULL"))? _value: ("'" + this.escapeSpecialChars(_value) + "'");

        }

        return value;
    }
    /**
     * @param _table The table name to get metadata on.
     * @param _data A HashMap of column names / value pairs.
     * @return Correctly formatted SQL values in a HashMap.
     * @throws IllegalArgumentException
     * @throws SQLException
     */
    public synchronized HashMap sqlFormat(String _table, HashMap _data) throws SQLException, IllegalArgumentException{
        setTable(_table);
        return sqlFormat(_data);
    }

    /**
     * @param _data A HashMap of column names / value pairs.
     * @return Correctly formatted SQL values in a HashMap.
     * @throws IllegalArgumentException
     * @throws SQLException
     */
    public HashMap sqlFormat(HashMap _data) throws SQLException, IllegalArgumentException{

        if (_data == null) throw new IllegalArgumentException("HashMap of data can not be null!");


        HashMap clone = new HashMap(_data);

        for (Iterator keys = _data.keySet().iterator(); keys.hasNext();) {
            String column = (String) keys.next();
            String value = (clone.get(column) != null) ? clone.remove(column).toString() : null;

            clone.put(column,this.sqlFormat( column,value));
        }

        return clone;
    }

    private void setDMDColTypes(String _table) throws SQLException {
         Connector con = null;
        try{
        this.colTypes.clear();
         con = new Connector();
         DatabaseMetaData dmd = con.getMetaData();
         ResultSet rs = dmd.getColumns(null,null,_table.toLowerCase(), null);

            for (; rs.next(); ) {
                this.colTypes.put(rs.getString("COLUMN_NAME").toUpperCase(), new Integer(rs.getInt("DATA_TYPE")));
            }
        } finally {
            if(con != null) con.close();
        }
    }

    public HashMap getDMDColTypes() {
        return this.colTypes;
    }

    /**Sets the current table.  This will populate the metadata.
     * @param _table
     */
    public void setTable(String _table) throws SQLException {
        if ((this.table==null) || !this.table.equalsIgnoreCase(_table)) {
            this.table = _table;
            this.setDMDColTypes(this.table);
        }
    }

    /**Gets the current table.
     */
    public String getTable() {
        return this.table;
    }

    /** Builds a correct SQL INSERT string based on incoming data and the currently set table.

     */
    public String buildInsertString(HashMap _input) throws SQLException, IllegalArgumentException{
        HashMap formattedInput = this.sqlFormat(_input);

        LinkedList columns = new LinkedList();
        LinkedList values = new LinkedList();

        for (Iterator cols = formattedInput.keySet().iterator(); cols.hasNext();) {
            String col = cols.next().toString();
            String val = (String) formattedInput.get(col);

            if (val == null) continue;

            columns.addLast(col);
            values.addLast(val);
        }

        return "insert into " + this.getTable() + " (" +
                                columns.toString().substring(
                                                            1, columns.toString().length()-1) + ")" +
                                                            " values (" +
                                values.toString().substring(
                                                            1, values.toString().length()-1) + ")";
    }
    /** Builds a correct SQL UPDATE string based on incoming data and the currently set table.
     * *NOTE - This method assumes that you have a Primary Key called pkid.  If this is true then this method will
     * work, if not then you should use one of the other buildUpdateString methods.*
     */
    public String buildUpdateString(HashMap _input) throws SQLException, IllegalArgumentException {

        return buildUpdateString(_input, "pkid");
    }

    public String buildUpdateString(HashMap _input, List _updateIgnoreList) throws SQLException, IllegalArgumentException {
        if (_updateIgnoreList != null) {
            for (Iterator ignoreIt = _updateIgnoreList.iterator(); ignoreIt.hasNext();) {
                String ignore = (String)ignoreIt.next();
                String inputToRemove = ignore;
                for (Iterator keys = _input.keySet().iterator(); keys.hasNext();) {
                    String key = (String)keys.next();
                    if (key.equalsIgnoreCase(ignore)) {
                        inputToRemove = key;
                        break;
                    }
                }
                _input.remove(inputToRemove);
            }
        }

        return buildUpdateString(_input, "pkid");
    }
    /** Builds a correct SQL UPDATE string based on incoming data and the currently set table.
     * @param primaryCol This is the name of the primary key in the table the update is being issued against.
     */
    public String buildUpdateString(HashMap _input, String primaryCol) throws SQLException, IllegalArgumentException {
        HashMap formattedInput = this.sqlFormat(_input);
        String primaryCandV = null;

        LinkedList cAndv = new LinkedList();

        for (Iterator cols = formattedInput.keySet().iterator(); cols.hasNext();) {
            String col = cols.next().toString();
            String val = (String) formattedInput.get(col);



            if (col.equalsIgnoreCase(primaryCol)) {
                primaryCandV = primaryCol + "=" + val;
            } else {
                cAndv.addLast(col + "=" + val);
            }

        }


        return "update " + this.getTable() + " set " +
                                cAndv.toString().substring(
                                                            1, cAndv.toString().length() - 1) +  " where " + primaryCandV;
    }

    /** Test Harness and example usage.
     * @param args
     */
    public static void main(String[] args) {
        ValueFormatter vb = new ValueFormatter();
        try {

            vb.setTable("numplan");

          System.out.println(args[0] + "," + args[1] + "," + args[2] + ":" + vb.sqlFormat(args[0],args[1],args[2]));





            HashMap hm = new HashMap();
            hm.put("callforwardexpansionmask", "testing");
            hm.put("tkautoanswer", new Integer(666));
            hm.put("personalroutingenabled", "true");

            System.out.println("\nhm:" + hm + "\n\nadjustedinput" + vb.sqlFormat(hm));
            System.out.println("\nsql string:" + vb.buildInsertString(vb.sqlFormat(hm)));



        }catch(Exception e) {
            e.printStackTrace();
        }

    }

    private String escapeSpecialChars(String str){
       String retVal = null;

        if(str != null) retVal = str.replaceAll("'", "''");



       return retVal;
    }
}

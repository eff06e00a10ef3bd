package com.cisco.ccm.common.reports;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.ResultSet;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

/**
 * Lists phone features per product and protocol from the database, filtered by a product and a
 * feature name.
 */
public class PhoneFeaturesSource extends GRTSourceBase {
   private String className = this.getClass().getName();
  protected GRTSource rootNode = null;

  public PhoneFeaturesSource() {
    super();
    GRTLogger.writeInfoLog(className, "", 5);
  }


  public StringBuffer generateReport(Object parameters) throws Exception {
    GRTLogger.writeDebugLog(className, "generateReport()", 1);
    //variable declaration
    String ts = (String) parameters;

    /*get the selected parameter when refresh report or go to other report is clicked.
              should like this:  input = "Selected Product,Telephony Feature"
              split the string getting rid of "," by storing it in input[].*/
    String[] input = ts.split(",");
    String[] parameters1 = new String[2];


    for (int i = 0; i < input.length; i++) {
      // matches("All") is a whole-string regex match, so only exactly "All" becomes the LIKE
      // wildcard "%". Any % or _ typed in other values still acts as a LIKE wildcard.
      if (input[i].matches("All")) {
        parameters1[i] = "%";
      } else {
        // Quotes are doubled so the value stays inside the SQL string literal
        parameters1[i] = input[i].replace("'", "''");
      }
    }
    CCMConnector con = null;
    //Report table.
    Table table = new Table("Unified CM Features");

    //Table heads. And its cells.
    Row row = new Row();
    Cell cell11 = new Cell();
    Cell cell12 = new Cell();
    Cell cell13 = new Cell();
    Cell cell14 = new Cell();


    cell11.setStyle("header");
    cell12.setStyle("header");
    cell13.setStyle("header");
    cell14.setStyle("header");

    cell11.addElement("Product");
    cell12.addElement("Protocol");
    cell13.addElement("Feature");
    cell14.addElement("Parameters");

    table.addElement(row.addElement(cell11).addElement(cell12).addElement(cell13).addElement(cell14));


    try {
      //connect to DB
      con = new CCMConnector();

      rootNode = grtUtils.getGRTSourceWithHeader(this.className);

      //execute query. % is the wildcard for "All".

      String sql = "SELECT tp.name as Product, tdp.name as Protocol," +
                  "tsf.name as Feature, psf.param as Parameters " +
                  "from ProductSupportsFeature as psf, TypeDeviceProtocol as tdp," +
                  "TypeModel as tm, TypeProduct as tp, TypeSupportsFeature as tsf " +
                  "where (tdp.enum = psf.tkdeviceprotocol) and (tm.enum = psf.tkmodel) " +
                  "and (tp.enum = psf.tkproduct) " +
                  "and (tsf.enum = psf.tksupportsfeature) " +
                  "and (tsf.isphonefeature='t') and (tp.name LIKE '" +
                  parameters1[0] +
                  "') and (tsf.name LIKE '" +
                  parameters1[1] +
                  "') order by tdp.name, tm.name, tsf.name";
      // Rows are sorted by protocol, then model, then feature. The model only affects the order
      // and is not shown as a column.
      ResultSet rs = con.executeQuery(sql);

      //Loop through all the query results
      while (rs.next()) {
        //Table content cells
        Row row1 = new Row();
        Cell cell21 = new Cell();
        Cell cell22 = new Cell();
        Cell cell23 = new Cell();
        Cell cell24 = new Cell();

        cell21.addElement(forXML(rs.getString("Product")));
        cell22.addElement(forXML(rs.getString("Protocol")));
        cell23.addElement(forXML(rs.getString("Feature")));
        cell24.addElement(forXML(rs.getString("Parameters")));

        table.addElement(row1.addElement(cell21).addElement(cell22).addElement(cell23).addElement(cell24));
      }
    }

    catch (Exception e) {
      // The return value of throwError is not used, so the report is still returned with the rows
      // read before the error.
      GRTLogger.throwError(e, className, "generateReport()","Failed to obtain data from database");
    } finally {
      // The connection is closed whether or not the query succeeded.
      if (con != null) con.close();
    }

    rootNode.addElement(table);

    return (new StringBuffer(rootNode.toString()));
  }//end of generateReport ()

  /**
   * Escapes the five XML special characters. For example, a<b & 'c' becomes a&lt;b &amp;
   * &apos;c&apos;. An empty string returns "". A null value, as from a NULL column, makes the
   * StringCharacterIterator constructor throw.
   */
  private String forXML(String aText){
             final StringBuilder result = new StringBuilder();
             final StringCharacterIterator iterator = new StringCharacterIterator(aText);
             char character =  iterator.current();
             while (character != CharacterIterator.DONE ){
               if (character == '<') {
                 result.append("&lt;");
               }
               else if (character == '>') {
                 result.append("&gt;");
               }
               else if (character == '\"') {
                 result.append("&quot;");
               }
               else if (character == '\'') {
                 result.append("&apos;");
               }
               else if (character == '&') {
                 result.append("&amp;");
               }
               else {
                  //the char is not a special one
                  //add it to the result as is
                  result.append(character);
                }
                 character = iterator.next();
                }
             return result.toString();
           }
}//end of class PhoneFeaturesSource

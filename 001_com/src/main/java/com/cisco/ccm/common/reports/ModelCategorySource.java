/*
 * Lists phone models with their phone category by joining TypeModel to TypePhoneCategory,
 * optionally narrowed to one model name, one category name, or both. generateReport opens one
 * connection, builds the header row, parses the criteria into the two filters and passes the
 * connection to addData. Its finally block then closes that connection however the report ends.
 * addData adds a parameterized WHERE condition for each non-null filter and binds the values in
 * the same order, so the filter text is never spliced into the SQL. Every value from the result
 * set is escaped with escapeXml before it is placed in a cell.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ModelCategorySource extends GRTSourceBase {

  private String className = getClass().getName();

  public ModelCategorySource() {

    GRTLogger.writeInfoLog(className, "", 5);
  }

  /**
   * Requires exactly two comma-separated entries, so "All,X" yields ["All","X"], while "", "x" and
   * "a,b,c" throw IllegalArgumentException, which generateReport turns into its error report.
   * String.split drops trailing empty entries, so "x," is rejected too.
   */
  private List<String> parseInputParameters(String text) {
    String[] input = text.split(",");
    if (input.length != 2) {
      throw new IllegalArgumentException("Input must contain two entries");
    }
    List<String> parameters = new ArrayList<String>(input.length);//let ArrayList know its initial size to avoid internal size realloc calls
    Collections.addAll(parameters, input);
    return parameters;
  }

  @Override
  public StringBuffer generateReport(Object criteria) throws Exception {

    GRTLogger.writeDebugLog(className, "generateReport()", 1);

    CCMConnector conn = null;
    GRTSource rootNode = null;
    Table table = null;
    // retrieve data from database here
    try {

      // The connection is opened before anything else, so the finally block can close it even when
      // header building, parsing or the query fails.
      conn = new CCMConnector();
      rootNode = grtUtils.getGRTSourceWithHeader(className);
      table = new Table("List Categories");

      addHeader(table);

      // Null criteria become "", which fails the two-entry check.
      String inputStr = (criteria == null) ? "" : criteria.toString();
      // criteria is "model,category"; "All" disables that filter
      List<String> input = parseInputParameters(inputStr);  
      String model = input.get(0);
      String category = input.get(1);

      // The match is exact and case-sensitive, so "all" is kept and used as a literal model name
      // in the filter.
      if("All".equals(model)) {
        model = null;
      }

      if("All".equals(category)) {
        category = null;
      }
      addData(table, model, category, conn);
    } catch(Exception e) {
      // log exception, set error element in XML report
      return GRTLogger.throwError(e, className, "generateReport()",
          "Failed to obtain data from database");
    } finally {
      // Runs on both the success path and the error return, so the connection passed to addData is
      // always closed here.
      if(conn != null) {
        conn.close();
      }
    }

    // Reached only when the try block completed, so the root node and table are set here.
    rootNode.addElement(table);

    return new StringBuffer(rootNode.toString());
  }

  /**
   * Uses the caller's connection and leaves closing it to the caller; it closes only its own
   * statement and result set.
   */
  private void addData(Table table, String model, String category, CCMConnector conn) throws SQLException {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // whereClauses and pstmtValues grow in step, so clause i holds the placeholder that gets value
    // i at parameter index i + 1.
    List<String> whereClauses = new ArrayList<String>();
    List<String> pstmtValues = new ArrayList<String>();
    // The base SQL ends with a space, so "WHERE ..." can be appended directly.
    String sql = "SELECT tm.name model, tpc.name category " +
    "FROM TypeModel tm " +
    "INNER JOIN TypePhoneCategory tpc ON tm.tkPhoneCategory = tpc.enum ";

    if(model != null) {
      whereClauses.add("tm.name = ?");
      pstmtValues.add(model);
    }

    if(category != null) {
      whereClauses.add("tpc.name = ?");
      pstmtValues.add(category);
    }

    // With both filters the SQL ends "WHERE tm.name = ? AND tpc.name = ?", with model bound at 1
    // and category at 2. With only a category it ends "WHERE tpc.name = ?", bound at 1. With
    // neither filter no WHERE is added and every joined row is returned.
    if(whereClauses.size() > 0) {
      sql += "WHERE " + join(whereClauses, " AND ");
    }

    try {
      pstmt = conn.prepareStatement(sql);
      LOG.debug(sql);

      LOG.debug("model => " + model + ", category => " + category);
      for(int i = 0; i < pstmtValues.size(); i++) {
        String value = pstmtValues.get(i);
        pstmt.setString(i + 1, value);
      }

      rs = pstmt.executeQuery();
      while (rs.next()) {
        Row dataRow = new Row();
        Cell modelCell = new Cell();
        Cell categoryCell = new Cell();

        modelCell.addElement(escapeXml(rs.getString("model")));
        categoryCell.addElement(escapeXml(rs.getString("category")));

        table.addElement(dataRow.addElement(modelCell).addElement(categoryCell));
      }
    } finally {
      cleanup(pstmt, rs);
    }
  }

  /**
   * The column order, Model then Category, matches the cell order in addData.
   */
  private void addHeader(Table table) {
    Row row = new Row();

    Cell modelHeader = new Cell();
    modelHeader.setStyle("header");
    modelHeader.addElement("Model");

    Cell categoryHeader = new Cell();
    categoryHeader.setStyle("header");
    categoryHeader.addElement("Category");

    table.addElement(row.addElement(modelHeader).addElement(categoryHeader));
  }

  /**
   * Puts the delimiter only between tokens: ["a","b"] with " AND " gives "a AND b", a single token
   * gives just itself, and an empty collection gives "".
   */
  private String join(Collection<String> tokens, String delimiter) {
    StringBuffer sb = new StringBuffer();
    Iterator<String> itr = tokens.iterator();
    while (itr.hasNext()) {
      String token = itr.next();
      sb.append(token);
      if (itr.hasNext())
        sb.append(delimiter);
    }
    return sb.toString();
  }

  /**
   * Replaces the five XML special characters with entities, so "a&b" becomes "a&amp;b". Every
   * other character is copied unchanged.
   */
  private String escapeXml(String aText)
  {

    final StringBuilder result = new StringBuilder();
    final StringCharacterIterator iterator = 
      new StringCharacterIterator(aText);
    // For "" the iterator starts at DONE and the result is "". aText must be non-null, because the
    // StringCharacterIterator constructor throws NullPointerException on null.
    char character = iterator.current();
    while (character != CharacterIterator.DONE ){
      if( character == '<' ){
        result.append("&lt;");
      }
      else if (character == '>'){
        result.append("&gt;");
      }
      else if (character == '\"'){
        result.append("&quot;");
      }
      else if (character == '\''){
        result.append("&apos;");
      }
      else if (character == '&'){
        result.append("&amp;");
      }
      else{
        //the char is NOT a special XML character
        result.append(character);
      }
      character = iterator.next();
    }
    return result.toString();

  }

  /**
   * A close failure is logged and not thrown, so releasing the other resources still goes ahead.
   */
  private static void cleanup(Statement pstmt) {
    try {
      if(pstmt != null) {
        pstmt.close();
      }
    } catch(SQLException e) {
      LOG.error("Was not able to close PreparedStatement", e);
    }
  }

  private static void cleanup(ResultSet rs) {
    try {
      if(rs != null) {
        rs.close();
      }
    } catch(SQLException e) {
      LOG.error("Was not able to close ResultSet", e);
    }
  }

  /**
   * Closes the result set before the statement that produced it. Each step logs its own failure,
   * so one failure does not stop the other.
   */
  private static void cleanup(Statement pstmt, ResultSet rs) {
    cleanup(rs);
    cleanup(pstmt);
  }
}

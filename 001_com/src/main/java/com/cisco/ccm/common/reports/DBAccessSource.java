/*
 * Reports, for each installed node, whether the publisher database and that node's local database
 * answer a query. generateReport sends an XML request naming getServletXML to each node through
 * grtTransporter. getServletXML runs on the node, queries processnode through a publisher
 * connector and a local connector, and returns "pub#sub" with true or false for each.
 * generateReport splits that reply into table cells and adds an error comment for each false
 * result. It adds a good comment only when every node reports both databases reachable.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.Connector;

import java.sql.ResultSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class DBAccessSource extends GRTSourceBase
{

    /* Class and Debugging   */
  private String className = this.getClass().getName();


  public DBAccessSource()
  { 
    GRTLogger.writeInfoLog(className, "", 5);
  }
  
  
  @Override
  public StringBuffer generateReport(Object userData) throws Exception 
  {
    GRTLogger.writeDebugLog(className, "generateReport()", 1);
    LinkedHashMap installedServers = grtUtils.getInstalledServers();
      
    GRTSource rootNode = grtUtils.getGRTSourceWithHeader(this.getClass().getName());
    // Cleared by any node whose publisher or local result is not "true".
    boolean allServersAccessible = true;
    Div div = new Div("div1"+toString());
    div.setStyle("detail");
    Table table = new Table("Database Access");
    
    /* we can query the dbl to see if the databases are up. */
    Row headerRow = new Row();
    // Add the header cell for the first column
    Cell serverHeaderCell = new Cell();
    serverHeaderCell.setStyle("header");
    serverHeaderCell.addElement("Server");
    headerRow.addElement(serverHeaderCell);

    Cell publisherHeaderCell = new Cell();
    publisherHeaderCell.setStyle("header");
    publisherHeaderCell.addElement("Publisher DB Reachable");
    headerRow.addElement(publisherHeaderCell);

    Cell localHeaderCell = new Cell();
    localHeaderCell.setStyle("header");
    localHeaderCell.addElement("Local DB Reachable");
    headerRow.addElement(localHeaderCell);

    table.addElement(headerRow.addElement(serverHeaderCell).addElement(publisherHeaderCell).addElement(localHeaderCell));
    
    Iterator iterator = installedServers.keySet().iterator();
    iterator = installedServers.keySet().iterator();
    try
    {
      while(iterator.hasNext())
      {
        String key=(String)iterator.next();
        Row row = new Row();
        Cell keyCell = new Cell();
        keyCell.setStyle("header");
        keyCell.addElement(key);
        // execute the utils process to output the data
        String invokeXml = "<reportroutine classname=\"com.cisco.ccm.common.reports.DBAccessSource\" classroutine=\"getServletXML\"></reportroutine>";

        StringBuffer[] transportResult = grtTransporter(rootNode, invokeXml, key);
        // On a transport error the message is turned into "msg#msg" so the split below yields two
        // fields; neither equals "true", so both checks fail and both cells show the message.
        if(transportResult[0].toString().equals("Error"))
        {
          Comment errorComment = new Comment();
          errorComment.setStyle("error");
          errorComment.addElement(transportResult[1].toString());
          rootNode.addElement(errorComment);
          String errorMessage = transportResult[1].toString();
          transportResult[1] = new StringBuffer();
          transportResult[1].append(errorMessage+"#"+errorMessage);

        }

        String retStr = transportResult[1].toString();
        // Payload format comes from getServletXML: index 0 is the publisher flag and index 1 the
        // local flag.
        String[] returnVals = retStr.split("#");

        // The comparison ignores case; any other text, including error text, counts as
        // unreachable.
        if( ! returnVals[0].equalsIgnoreCase("true"))
        {
          allServersAccessible = false;
          Comment c1 = new Comment();
          c1.setStyle("error");
          rootNode.addElement(c1.addElement("The publisher database could not be reached from "+key+" ."));
        }

        if( ! returnVals[1].equalsIgnoreCase("true"))
        {
          allServersAccessible = false;
          Comment c1 = new Comment();
          c1.setStyle("error");
          rootNode.addElement(c1.addElement("The local database could not be reached from "+key+" ."));
        }

        Cell publisherCell = new Cell();
        Cell localCell = new Cell();
        row.addElement(keyCell).addElement(publisherCell.addElement(returnVals[0])).addElement(localCell.addElement(returnVals[1]));
        table.addElement(row);
      }

      // Added only if no node failed either check.
      if(allServersAccessible)
      {
        Comment allOK = new Comment();
        allOK.setStyle("good");
        rootNode.addElement(allOK.addElement("Local and publisher databases accessible."));
      }

    } catch(Exception e)
    {
      // Any exception while contacting nodes returns the error result, and the partly built table
      // is discarded.
      return GRTLogger.throwError(e, className, "generateReport()", "Exception at generateReport()");
    }

    rootNode.addElement(div.addElement(table));

    return new StringBuffer(rootNode.toString());
  }

  /**
   * Runs on the target node: each flag becomes true only if its processnode query returns at least
   * one row.
   */
  public StringBuffer getServletXML(Object obj) throws Exception 
  {
    StringBuffer xml = new StringBuffer();
 

    String sql = "SELECT * from processnode";
    CCMConnector publisherConnector=null;
    Connector localConnector = null;
    String pubResult="false";
    String subResult="false";

    try
    {
      publisherConnector = new CCMConnector();
      ResultSet rs = publisherConnector.executeQuery(sql);
      if(rs.next())
      {
        pubResult = "true";
      }

      // A second connector, switched to the local database, runs the same query as the publisher
      // check.
      localConnector = new Connector("dbadminweb");
      localConnector.setConnectToLocalDB(true);
      ResultSet rs2 = localConnector.executeQuery(sql);
      if(rs2.next())
      {
        subResult = "true";
      }

    }
    catch(Exception e)
    {
      // If the publisher connection fails, the local check is never attempted and the error result
      // is returned instead of the flags.
      return GRTLogger.throwError(e, className, "getServletXML", "Connection Error");
    }
    finally
    {
      if (publisherConnector != null)
      {
          publisherConnector.close();
      }

      if(localConnector != null)
      {
        localConnector.close();
      }

      // The flags are appended only after both connectors are closed.
      xml.append(pubResult+"#"+subResult);
    }
    
    return xml;
  }

  /**
   * Runs the report standalone with a freshly initialised GRTUtils and prints it between marker
   * lines.
   */
  public static void main(String[] args) 
  {

    try
    {
      DBAccessSource dbAccessSource = new DBAccessSource();

      GRTUtils utils = new GRTUtils();
      utils.init();
      dbAccessSource.setGRTUtils(utils);
         
      System.out.println("<------------------------------- Source ----------------------------------------->");      
      System.out.println(dbAccessSource.generateReport(null).toString());
      System.out.println("<------------------------------- Source ----------------------------------------->");
      
    } catch(Exception e) {
      System.out.println("Main program failed!"+e.toString());
    }
  }

}

/*
 * Builds a report on database replication health for every installed server. generateReport
 * creates a fresh root node and lets perfmonCollectCounterData add a table of replication counters
 * from the performance monitor, with good, error or warning verdicts. It then adds three
 * per-server tables. Their cell text comes from grtTransporter requests that name
 * getServletXMLServ, getServletXMLTemplate and getServletXMLPrefs. Each of those routines runs on
 * whichever server executes it and returns command output or the prefs file, choosing paths by OS
 * name. Sections appear in the report in the order they are appended to rootNode.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.serviceability.soap.perfport.CounterInfoType;
import com.cisco.ccm.serviceability.soap.perfport.ObjectNameType;
import com.cisco.ccm.serviceability.soap.perfport.PerfmonBindingImpl;

import java.sql.ResultSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class DatabaseStatusSource extends GRTSourceBase
{
  /**
   * Tag passed to every GRTLogger call; getClass() gives the runtime class name, so a subclass
   * logs under its own name.
   */
  private String className = this.getClass().getName();
  /**
   * Reassigned on every generateReport call; its toString() is the finished report.
   */
  protected GRTSource rootNode = null;

  /**
   * Constructor
   */
  public DatabaseStatusSource()
  {
    GRTLogger.writeInfoLog( className, "", 5 );
  }

  /**
   * Overridden Methods
   */

  @Override
  public StringBuffer generateReport( Object obj ) throws Exception
  {
    GRTLogger.writeDebugLog( className, "generateReport()", 1 );

    // Keys are host names, read in the map's insertion order, so every table lists the servers in
    // the same order.
    LinkedHashMap ihm = grtUtils.getInstalledServers();
    rootNode = grtUtils.getGRTSourceWithHeader( getClass().getName() );

    try
    {
      Comment c1, c4, c5, c3;
      Comment comRTMT;
      Comment comCLI;
      // Reused by all three loops; each iteration overwrites it before it is added to a row.
      String myHosts = "";

      c4 = new Comment();
      rootNode.addElement(c4.addElement("RTMT Counter Information"));
      // Runs before the hint comments and server tables, so the counter section and its verdicts
      // sit at the top of the report.
      this.perfmonCollectCounterData(ihm, rootNode);
      comRTMT = new Comment();
      comRTMT.setStyle("warning");
      comCLI = new Comment();
      comCLI.setStyle("warning");
      rootNode
          .addElement(comRTMT.addElement("See also Database Summary Screen in RTMT."))
          .addElement(comCLI.addElement("Run CLI command (show tech dbstateinfo) for more detail."));

      /*-----------------Process Servers--------------------*/
      Div div1 = new Div("div1" + this.toString());
      div1.setStyle("detail");
      Table table1 = new Table("List Replication Servers");

      Row row1 = new Row();
      Cell cell11 = new Cell();
      cell11.setStyle("header");
      cell11.addElement("Server");
      row1.addElement(cell11);
      Cell cell12 = new Cell();
      cell12.setStyle("header");
      cell12.addElement("cdr list serv");
      row1.addElement(cell12);

      table1.addElement(row1.addElement(cell11).addElement(cell12));
      for (Iterator it = ihm.keySet().iterator(); it.hasNext();)
      {
        // One row per server with the remote command output
        String key = (String) it.next();
        Row rowd = new Row();
        Cell cellh = new Cell();
        cellh.setStyle("header");
        cellh.addElement(key);

        // The request names this class and its getServletXMLServ routine, so on success xml7[1]
        // holds that routine's cdr list serv output for the host in key.
        String invokeXml = "<reportroutine classname=\"com.cisco.ccm.common.reports.DatabaseStatusSource\" classroutine=\"getServletXMLServ\"></reportroutine>";
        StringBuffer[] xml7 = grtTransporter(rootNode, invokeXml, key);

        // Element 0 equal to "Error" marks a failed call, and element 1 then carries the message.
        // Otherwise element 1 is the routine's output.
        if (xml7[0].toString().equals("Error"))
        {
          // On failure the message appears twice: as a root-level error comment and inside this
          // server's row.
          Comment errorComment = new Comment();
          errorComment.setStyle("error");
          errorComment.addElement(xml7[1].toString());
          rootNode.addElement(errorComment);
          Cell errorCell = new Cell();
          errorCell.addElement(xml7[1].toString());
          myHosts = errorCell.toString();
        }
        else
        {
          xml7[1] = formatFile(xml7[1]);
          myHosts = xml7[1].toString();
          // CDATA makes characters such as < and & in command output read as text rather than
          // markup.
          myHosts = "<cell style='fixedFormat'><![CDATA[" + myHosts + "]]></cell>";
        }
        // myHosts is already a cell's markup string, either the error cell or the CDATA cell, and
        // is appended to the row as is.
        table1.addElement(rowd.addElement(cellh).addElement(myHosts));
      }
      c1 = new Comment();
      rootNode
          .addElement(
              c1
                  .addElement("Replication Server List (cdr list serv) from every server for debugging purposes only."))
          .addElement(
              div1.addElement(table1));

      /*-----------------Process Templates--------------------*/
      Div div3 = new Div("div3" + this.toString());
      div3.setStyle("detail");
      Table table3 = new Table("List Replication Templates");

      Row row3 = new Row();
      Cell cell31 = new Cell();
      cell31.setStyle("header");
      cell31.addElement("Server");
      row3.addElement(cell31);
      Cell cell32 = new Cell();
      cell32.setStyle("header");
      cell32.addElement("cdr list template");
      row3.addElement(cell32);

      table3.addElement(row3.addElement(cell31).addElement(cell32));

      for (Iterator it = ihm.keySet().iterator(); it.hasNext();)
      {
        // One row per server with the remote command output
        String key = (String) it.next();
        Row rowd = new Row();
        Cell cellh = new Cell();
        cellh.setStyle("header");
        cellh.addElement(key);

        // Same request pattern as the server table, but it names getServletXMLTemplate.
        String invokeXml = "<reportroutine classname=\"com.cisco.ccm.common.reports.DatabaseStatusSource\" classroutine=\"getServletXMLTemplate\"></reportroutine>";
        StringBuffer[] xml12 = grtTransporter(rootNode, invokeXml, key);

        if (xml12[0].toString().equals("Error"))
        {
          Comment errorComment = new Comment();
          errorComment.setStyle("error");
          errorComment.addElement(xml12[1].toString());
          rootNode.addElement(errorComment);
          Cell errorCell = new Cell();
          errorCell.addElement(xml12[1].toString());
          myHosts = errorCell.toString();
        }
        else
        {
          xml12[1] = formatFile(xml12[1]);
          myHosts = xml12[1].toString();
          myHosts = "<cell style='fixedFormat'><![CDATA[" + myHosts + "]]></cell>";
        }
        table3.addElement(rowd.addElement(cellh).addElement(myHosts));
      }
      c3 = new Comment();
      rootNode
          .addElement(
              c3.addElement("Replication Server Template (cdr list template) from every server for debugging purposes only."))
          .addElement(
              div3.addElement(table3));

      /*-----------------Process Preferences--------------------*/
      Div div5 = new Div("div5" + this.toString());
      div5.setStyle("detail");
      Table table5 = new Table("DBL Prefs File");

      Row row5 = new Row();
      Cell cell51 = new Cell();
      cell51.setStyle("header");
      cell51.addElement("Server");
      row5.addElement(cell51);
      Cell cell52 = new Cell();
      cell52.setStyle("header");
      cell52.addElement("DBL Prefs File");
      row5.addElement(cell52);

      table5.addElement(row5.addElement(cell51).addElement(cell52));

      for (Iterator it = ihm.keySet().iterator(); it.hasNext();)
      {
        // One row per server with the remote prefs file
        String key = (String) it.next();
        Row rowd = new Row();
        Cell cellh = new Cell();
        cellh.setStyle("header");
        cellh.addElement(key);

        // Same request pattern again, naming getServletXMLPrefs, which returns the prefs file of
        // the host in key.
        String invokeXml = "<reportroutine classname=\"com.cisco.ccm.common.reports.DatabaseStatusSource\" classroutine=\"getServletXMLPrefs\"></reportroutine>";
        StringBuffer[] xml17 = grtTransporter(rootNode, invokeXml, key);

        if (xml17[0].toString().equals("Error"))
        {
          Comment errorComment = new Comment();
          errorComment.setStyle("error");
          errorComment.addElement(xml17[1].toString());
          rootNode.addElement(errorComment);
          Cell errorCell = new Cell();
          errorCell.addElement(xml17[1].toString());
          myHosts = errorCell.toString();
        }
        else
        {
          // Unlike the two command tables, the formatted prefs text is added as is, with no
          // fixedFormat CDATA cell around it.
          xml17[1] = formatFile(xml17[1]);
          myHosts = xml17[1].toString();
        }
        rowd.addElement(cellh).addElement(myHosts);
        table5.addElement(rowd);
      }

      c5 = new Comment();
      rootNode.addElement(c5.addElement("Database Prefs File")).addElement(div5.addElement(table5));
    }
    catch (Exception e)
    {
      // Any exception drops the partly built tree, and throwError's result is returned as the
      // report.
      return ( GRTLogger.throwError( e, className, "generateReport()", "" ) );
    }

    GRTLogger.writeInfoLog( className, "generateReport()", 4 );
    return new StringBuffer(rootNode.toString());
  }

  /**
   * Appends to rootNode a counter table with one row per host, plus two verdict comments. The
   * first verdict checks whether every host's first counter equals the database's replicated-table
   * count. The second checks whether every later counter is status 2.
   */
  public void perfmonCollectCounterData(LinkedHashMap ihm, GRTSource rootNode) throws Exception
  {
    String perfObject = "Number of Replicates Created and State of Replication";
    PerfmonBindingImpl ast = new PerfmonBindingImpl();

    // Get Target Replication Count from Database
    CCMConnector con = null;
    // Counts the tables flagged as replicated. This number is the expected value for each host's
    // first counter.
    String sql = "SELECT count(*) AS count from TypeTableInfo where isReplicated='T';";
    ResultSet rs;
    String targetReplCount = "";
    // Both flags start true and can only be cleared, by a host whose counters disagree. Hosts that
    // cannot be reached never touch them.
    boolean allReplCountGood = true;
    boolean allReplStatusGood = true;

    try
    {
      con = new CCMConnector();
      rs = con.executeQuery(sql);

      if (rs.next())
      {
        targetReplCount = rs.getString("count");
      }

    }
    catch (Exception e)
    {
      // On failure the error is logged, targetReplCount stays empty and the method carries on to
      // the counter table.
      GRTLogger.throwError(e, className, "perfmonCollectCounterData()", "Could not access the database for Report");
    }
    finally
    {
      if (con != null)
      {
        con.close();
      }
    }

    Table table4 = new Table("RTMT Counters for " + perfObject);
    // The header row is built once, from the first host that answers. Later hosts' values fall
    // under those column names in the order they are returned.
    boolean isHeaderSet = false;
    // Set by any unreachable host. It switches both verdicts to the warning style.
    boolean nodeDown = false;
    int i;

    try
    {
      for (Iterator it = ihm.keySet().iterator(); it.hasNext();)
      {
        String remoteHost = (String) it.next();
        CounterInfoType[] counterInfoArray;
        // Select counter to retrieve
        try
        {
          counterInfoArray = ast.perfmonCollectCounterData(remoteHost, new ObjectNameType(perfObject));
        }
        catch (Exception e)
        {
          GRTLogger.throwError(e, className, "perfmonCollectCounterData()", "Could not talk to RTMT on " + remoteHost);

          Comment c1 = new Comment();
          c1.setStyle("error");
          rootNode.addElement(c1.addElement("Connection to RTMT on " + remoteHost + " could not be established"));

          //Add error into the report
          Row dataRow = new Row();

          Cell server = new Cell();
          server.addElement(remoteHost);

          Cell replications = new Cell();
          replications.addElement("N/A");

          Cell replicationStatus = new Cell();
          replicationStatus.addElement("N/A");

          // An unreachable host always gets exactly three cells: the host name and two N/A.
          dataRow.addElement(server).addElement(replications).addElement(replicationStatus);

          table4.addElement(dataRow);

          nodeDown = true;

          // Skips header creation, so an unreachable host never supplies the column names.
          continue;
        }

        if (isHeaderSet == false)
        {
          // Create the Header if needed
          Row rowh = new Row();
          Cell cellh = new Cell();
          cellh.setStyle("header");
          rowh.addElement(cellh.addElement("Server"));
          for (i = 0; i < counterInfoArray.length; i++)
          {
            Cell cellh1 = new Cell();
            cellh1.setStyle("header");
            // Concatenating with "" turns a null name into the text "null" instead of failing.
            String name = "" + counterInfoArray[i].name;
            int ptr = 0;
            // Keeps only the text after the last backslash, so "a\\b\\Name" becomes "Name". A name
            // whose only backslash is at index 0 is left whole, because ptr stays 0.
            if (name.lastIndexOf("\\") > 0)
            {
              ptr = name.lastIndexOf("\\") + 1;
            }
            rowh.addElement(cellh1.addElement(name.substring(ptr)));
          }
          table4.addElement(rowh);
          isHeaderSet = true;
        }

        // Create a Row
        // Create column of data for Remote host and counter value
        // Add data to table
        Row rowd = new Row();
        Cell cell1;
        Cell cell2;
        cell1 = new Cell();
        rowd.addElement(cell1.addElement(remoteHost));
        for (int j = 0; j < counterInfoArray.length; j++)
        {
          String value = "" + counterInfoArray[j].value;
          // Counter 0 is the host's replicate count. Every later counter is a replication state
          // code.
          if (j == 0)
          {
            // Compared as strings. With a target of "52", a value of "52" passes, while "51"
            // clears allReplCountGood.
            if (targetReplCount.equals(value) == false)
            {
              allReplCountGood = false;
            }
          }
          else
          {
            String[] moreDetail =
            { "0 - initializing", "1 - replicate count not correct", "2 - good", "3 - bad", "4 - setup failed" };
            // Codes 0 to 4 are replaced by their labelled text, so 2 is shown as "2 - good". Any
            // other number is shown as is.
            int intValue = Integer.parseInt(value);
            if (intValue >= 0 && intValue <= 4)
            {
              value = moreDetail[intValue];
            }
            // Only code 2 counts as good. For example, 3 or 7 in any status column clears
            // allReplStatusGood.
            if (intValue != 2)
            {
              allReplStatusGood = false;
            }
          }
          cell2 = new Cell();
          rowd.addElement(cell2.addElement(value));

          GRTLogger.writeDebugLog(
              className,
              new StringBuilder().append("CounterName=\"")
                  .append(counterInfoArray[j].name).append("\"").append(" Value=\"")
                  .append(counterInfoArray[j].value)
                  .append("\"").append(" CStatus=\"").append("\"").append(counterInfoArray[j].CStatus)
                  .append("\"").toString(),
              2);
        } // End For Counters
        table4.addElement(rowd);
      } // End For Servers
      // Still false here when no host answered or the host map was empty. The table then holds
      // only this message row.
      if (isHeaderSet == false)
      {
        Row rowh = new Row();
        Cell cellh = new Cell();
        cellh.setStyle("header");
        rowh.addElement(cellh
            .addElement("The RTMT Counter could not be retrieved from any server in the cluster."));
        table4.addElement(rowh);
      }
    }
    catch (Exception e)
    {
      // Logs the error and falls through to the verdicts. Rows already added stay in the table.
      GRTLogger.throwError(e, className, "perfmonCollectCounterData", "Remote Connection Error");
    }

    // When every host was reached, the verdicts get the good or error style.
    if (nodeDown == false)
    {
      // Add Comments based on what was collected
      Comment replCountComment = new Comment();
      if (allReplCountGood == true)
      {
        replCountComment.setStyle("good");
        replCountComment.addElement("All servers have a replication count of " + targetReplCount
            + ".");
      }
      else
      {
        replCountComment.setStyle("error");
        replCountComment.addElement("All servers do not have a replication count of "
            + targetReplCount + ".");
      }
      rootNode.addElement(replCountComment);

      Comment replStatusComment = new Comment();
      if (allReplStatusGood == true)
      {
        replStatusComment.setStyle("good");
        replStatusComment.addElement("All servers have a good replication status.");
      }
      else
      {
        replStatusComment.setStyle("error");
        replStatusComment
            .addElement("Not all servers have a good replication status. See the details.");
      }
      rootNode.addElement(replStatusComment);
    }
    else
    {
      // Add Comments based on what was collected
      Comment replCountComment = new Comment();
      // With any host down, both verdicts keep their wording but use the warning style, since they
      // cover only the hosts that answered.
      if (allReplCountGood == true)
      {
        replCountComment.setStyle("warning");
        replCountComment.addElement("All servers have a replication count of " + targetReplCount
            + ".");
      }
      else
      {
        replCountComment.setStyle("warning");
        replCountComment.addElement("All servers do not have a replication count of "
            + targetReplCount + ".");
      }
      rootNode.addElement(replCountComment);

      Comment replStatusComment = new Comment();
      if (allReplStatusGood == true)
      {
        replStatusComment.setStyle("warning");
        replStatusComment.addElement("All servers have a good replication status.");
      }
      else
      {
        replStatusComment.setStyle("warning");
        replStatusComment
            .addElement("Not all servers have a good replication status. See the details.");
      }
      rootNode.addElement(replStatusComment);
    }

    // Appended after the verdict comments, so the counter table follows them in the report.
    Div div4 = new Div("div4" + this.toString());
    div4.setStyle("detail");
    rootNode.addElement(div4.addElement(table4));
  }

  /**
   * Reads the local DBL prefs file.
   *
   * @param obj
   * @return StringBuffer
   */
  public StringBuffer getServletXMLPrefs(Object obj) throws Exception
  {
    // A lower-cased os.name containing "windows" selects the Windows path. Every other OS uses the
    // Unix path.
    String osName = System.getProperty("os.name").toLowerCase();

    if (osName.indexOf("windows") > -1)
    {
      return readFile("c:\\cisco\\cm\\conf\\dbl\\prefs.xml");
    }

    return readFile("/usr/local/cm/conf/dbl/prefs.xml");
  }

  /**
   * Runs "cdr list serv" locally and returns its output.
   *
   * @param obj
   * @return StringBuffer
   */
  public StringBuffer getServletXMLServ(Object obj) throws Exception
  {
    // Runs the cdr list serv command on the server executing this method, with a binary path
    // chosen by OS, and returns its output.
    StringBuffer xml = new StringBuffer();

    String osName = System.getProperty("os.name").toLowerCase();

    if (osName.indexOf("windows") > -1)
    {
      xml.append(runCommand("c:\\informix\\bin\\cdr list serv"));
    }
    else
    {
      xml.append(runCommand("/usr/local/cm/db/informix/bin/cdr list serv"));
    }
    return xml;
  }

  /**
   * Runs "cdr list template" locally and returns its output.
   *
   * @param obj
   * @return StringBuffer
   */
  public StringBuffer getServletXMLTemplate(Object obj) throws Exception
  {
    // Same as getServletXMLServ, but it runs cdr list template.
    StringBuffer xml = new StringBuffer();

    String osName = System.getProperty("os.name").toLowerCase();

    if (osName.indexOf("windows") > -1)
    {
      xml.append(runCommand("c:\\informix\\bin\\cdr list template"));
    }
    else
    {
      xml.append(runCommand("/usr/local/cm/db/informix/bin/cdr list template"));
    }
    return xml;
  }

  /**
   * Main Method for testing this class
   */
  public static void main(String[] args)
  {
    try
    {
      // Test the routines within this class
      DatabaseStatusSource dss = new DatabaseStatusSource();
      //Init GRTUtils
      GRTUtils gut = new GRTUtils();
      // GRTUtils is initialised and injected before generateReport, which reads grtUtils at its
      // start.
      gut.init();
      dss.setGRTUtils(gut);

      System.out
          .println("<------------------------------- Source ----------------------------------------->");
      System.out.println(dss.generateReport(null).toString());
      System.out
          .println("<------------------------------- Source ----------------------------------------->");
    }
    catch (Exception e)
    {
      System.out.println("Main program failed!" + e.toString());
    }
  }
}

/*
 * Reads trace configuration from the database through one CCMConnector and renders up to three
 * tables under a report header. The first table lists every traced service on the node with nodeid
 * 2, labelled Publisher, followed by rows from other nodes whose settings for the same service
 * differ from it. The second lists SDL trace parameter defaults per service. The third appears
 * only when some processnode has tkprocessnoderole 2 and lists that node's trace settings. The
 * connector is opened once, shared by all queries and closed in finally; any exception makes
 * throwError's result the whole report.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TraceSql extends GRTSourceBase {

    private String className = this.getClass().getName();
    private static final Log LOG = LogFactory.getLog(TraceSql.class);

    @Override
    public StringBuffer generateReport(Object  _o) throws Exception {
        GRTLogger.writeDebugLog(className, "entering: generateReport()", 1);
      StringBuffer bigbuffer = new StringBuffer();
      Div div1 = new Div("div1" + this.toString());
      div1.setStyle("detail");

      GRTSource rootNode = grtUtils.getGRTSourceWithHeader(getClass().getName());

      Table sourceDescTable = null;

      CCMConnector con = null;
      // cnt counts rows flagged as differing from the nodeid-2 node, and drives the summary
      // comment.
      int cnt = 0;
          boolean isMatched = false;
      try
      {

        con = new CCMConnector();

        // The first UNION branch tags every nodeid-2 service row with 2. The second tags with 101
        // each row from table a (any node) that pairs with a nodeid-2 row b for the same service,
        // where the node names differ and any level, file size, file count or line count differs;
        // it returns a's values. Err1_Arb63_Dtl127 is the grouping name for the node's configured
        // TraceLevel, and Default_lvl is the one for the service's default. UNION removes
        // duplicate rows, and the ordering by service and then tag places each service's nodeid-2
        // row before its differing rows.
        String sql = "SELECT distinct 2 nodeid,processnode.name processnode, initcap(TypeService.Name) trace_service,(select name from typetracelevelgrouping where ProcessNodeService.TraceLevel = value and TypeService.tkTraceLevelGroups = TypeTraceLevelGrouping.tkTraceLevelGroups) Err1_Arb63_Dtl127, TypetracelevelGrouping.name Default_lvl,ProcessNodeService.maxfilesize MaxFileSize, ProcessNodeService.numfiles NumFiles, ProcessNodeService.numlines NumLines FROM ProcessNodeService INNER JOIN ProcessNode ON ProcessNodeService.fkProcessNode = ProcessNode.pkid INNER JOIN TypeService ON ProcessNodeService.tkService = TypeService.Enum INNER JOIN TypeTraceLevelGrouping on TypeService.tkTraceLevelGroups = TypeTraceLevelGrouping.tkTraceLevelGroups where processnode.nodeid = 2 and TypeService.TraceLevel = TypeTraceLevelGrouping.value union "+
         "SELECT 101 nodeid,a.processnode AS processnode, initcap(a.trace_service) AS trace_service, a.Err1_Arb63_Dtl127 AS Err1_Arb63_Dtl127, a.Default_lvl AS Default_lvl, a.MaxFileSize AS MaxFileSize, a.NumFiles AS NumFiles, a.NumLines AS NumLines FROM table( "+
"multiset (SELECT distinct processnode.name processnode, TypeService.Name Trace_Service, (select name from typetracelevelgrouping where ProcessNodeService.TraceLevel = value and TypeService.tkTraceLevelGroups = TypeTraceLevelGrouping.tkTraceLevelGroups) Err1_Arb63_Dtl127, TypetracelevelGrouping.name Default_lvl, ProcessNodeService.maxfilesize MaxFileSize, ProcessNodeService.numfiles NumFiles, ProcessNodeService.numlines NumLines "+
"FROM ProcessNodeService "+
"INNER JOIN ProcessNode ON ProcessNodeService.fkProcessNode = ProcessNode.pkid "+
"INNER JOIN TypeService ON ProcessNodeService.tkService = TypeService.Enum "+
"INNER JOIN TypeTraceLevelGrouping on TypeService.tkTraceLevelGroups = TypeTraceLevelGrouping.tkTraceLevelGroups "+
"where TypeService.TraceLevel = TypeTraceLevelGrouping.value)) a,"+
"table( multiset (SELECT distinct processnode.name processnode,TypeService.Name Trace_Service, (select name from typetracelevelgrouping where ProcessNodeService.TraceLevel = value and TypeService.tkTraceLevelGroups = TypeTraceLevelGrouping.tkTraceLevelGroups) Err1_Arb63_Dtl127, TypetracelevelGrouping.name Default_lvl, ProcessNodeService.maxfilesize MaxFileSize, ProcessNodeService.numfiles NumFiles, ProcessNodeService.numlines NumLines "+
"FROM ProcessNodeService "+
"INNER JOIN ProcessNode ON ProcessNodeService.fkProcessNode = ProcessNode.pkid "+
"INNER JOIN TypeService ON ProcessNodeService.tkService = TypeService.Enum "+
"INNER JOIN TypeTraceLevelGrouping on TypeService.tkTraceLevelGroups = TypeTraceLevelGrouping.tkTraceLevelGroups "+
"where processnode.nodeid = 2 and TypeService.TraceLevel = TypeTraceLevelGrouping.value)) b "+
"where a.processnode <> b.processnode and a.trace_service = b.trace_service and ( a.Err1_Arb63_Dtl127 <> b.Err1_Arb63_Dtl127 or a.Default_lvl <> b.Default_lvl or a.MaxFileSize <> b.MaxFileSize or a.NumFiles <> b.NumFiles or a.NumLines <> b.NumLines) "+
"ORDER BY initcap(TypeService.Name), nodeid;";


        ResultSet rs = con.executeQuery(sql);

        Title title = new Title();
        title.addElement ("Shows trace settings at publisher and which are not configured identically as publisher.");
        Comment comment1 = new Comment();
        comment1.addElement("These are the Trace settings at Publisher and the settings which are not identically as publisher.");
        rootNode.addElement(title).addElement(comment1);

        sourceDescTable = new Table ("Information sections for Trace");

        // Eight header cells; each data row below fills the same eight columns in order.
        Row headerRow = new Row();

        Cell cell0 = new Cell();
        cell0.setStyle("header");
        headerRow.addElement(cell0.addElement("Server"));

        Cell cell1 = new Cell();
        cell1.setStyle("header");
        headerRow.addElement(cell1.addElement("Trace Service"));

        Cell cell2 = new Cell();
        cell2.setStyle("header");
        headerRow.addElement(cell2.addElement("Trace Level"));

        Cell cell3 = new Cell();
        cell3.setStyle("header");
        headerRow.addElement(cell3.addElement("Default Level"));

        Cell cell4 = new Cell();
        cell4.setStyle("header");
        headerRow.addElement(cell4.addElement("Max File Size"));

        Cell cell5 = new Cell();
        cell5.setStyle("header");
        headerRow.addElement(cell5.addElement("Num Files"));

        Cell cell6 = new Cell();
        cell6.setStyle("header");
        headerRow.addElement(cell6.addElement("Num Lines"));

        Cell cell7 = new Cell();
        cell7.setStyle("header");
        headerRow.addElement(cell7.addElement("Comments"));

        sourceDescTable.addElement(headerRow);

        String infoProcessNode;
        String infoTrace_lvl;
        String infoErr1;
        String infoDefault_lvl;
        String infoMaxFileSize;
        String infoNumFiles;
        String infoNumLines;
        String infoComments;
        // Starts empty, so the first row is never taken for a repeat and keeps the "Publisher"
        // label.
        String prev_service = new String();
        prev_service = "";
        cnt = 0;
        // Relies on the query's ordering, in which each service's tag-2 row comes first and any
        // tag-101 rows for that service follow it directly.
        while (rs.next())
        {

          Row infoRow = new Row();
              // Every column is read as a string, so numeric limits such as MaxFileSize appear as
              // their text form.
              infoProcessNode = rs.getString("processnode");
              infoTrace_lvl = rs.getString("trace_service");
              infoErr1 = rs.getString("Err1_Arb63_Dtl127");
              infoDefault_lvl = rs.getString("Default_lvl");
              infoMaxFileSize = rs.getString("MaxFileSize");
              infoNumFiles = rs.getString("NumFiles");
              infoNumLines = rs.getString("NumLines");
              infoComments = "Publisher";

              Cell cell0i = new Cell();
          infoRow.addElement(cell0i.addElement(infoProcessNode));
              Cell cell1i = new Cell();
          infoRow.addElement(cell1i.addElement(infoTrace_lvl));
          Cell cell2i = new Cell();
          infoRow.addElement(cell2i.addElement(infoErr1));
              Cell cell3i = new Cell();
          infoRow.addElement(cell3i.addElement(infoDefault_lvl));
          Cell cell4i = new Cell();
          infoRow.addElement(cell4i.addElement(infoMaxFileSize));
              Cell cell5i = new Cell();
          infoRow.addElement(cell5i.addElement(infoNumFiles));
          Cell cell6i = new Cell();
          infoRow.addElement(cell6i.addElement(infoNumLines));
              Cell cell7i = new Cell();
              // A row whose service matches the previous row's service must be a tag-101 row.
              // Example: rows (Foo, node X, tag 2) then (Foo, node Y, tag 101) make the second row
              // "Not Same as Publisher" and raise cnt to 1.
              if(prev_service.equals(infoTrace_lvl)) {
                  cell7i.setStyle("info");
                  infoComments = "Not Same as Publisher";
                  cnt++;
              }
          infoRow.addElement(cell7i.addElement(infoComments));

              // Updated after the comparison, so several differing nodes for one service are all
              // flagged against the same run.
              prev_service = infoTrace_lvl;

          sourceDescTable.addElement(infoRow);

        }
              isMatched = true;
          Comment c2 = new Comment();
          c2.setStyle("good");
          // The good style is kept only when no row was flagged; an empty result also yields the
          // "all same" message, and otherwise the style switches to info.
          if(cnt == 0 && isMatched)  rootNode.addElement( c2.addElement("All the Trace settings same as publisher") );
          else {
                c2.setStyle("info");
                rootNode.addElement( c2.addElement("Some Trace settings are not same as publisher in the cluster") );
          }

          div1 = new Div ("div1" + this.toString());
          div1.setStyle("detail");

          rootNode.addElement( div1.addElement(sourceDescTable) );

          //SDL traces begin as a table
          String sql1 = "SELECT typeservice.name name,processconfigdefaults.paramname paramname, processconfigdefaults.paramvalue paramvalue from processconfigdefaults inner join typeservice on processconfigdefaults.tkservice = typeservice.enum  where lower(paramname) like 'sdl%trace%' order by lower(typeservice.name),lower(processconfigdefaults.paramname);";
          ResultSet rs1 = con.executeQuery(sql1);

          Comment comment2 = new Comment();
          comment2.addElement("SDL Trace Settings");
          rootNode.addElement(comment2);

          Table sourceDescTable1 = new Table ("Information sections for Trace");

          Row headerRow1 = new Row();

          Cell cell20 = new Cell();
          cell20.setStyle("header");
          headerRow1.addElement(cell20.addElement("Service Name"));

          Cell cell21 = new Cell();
          cell21.setStyle("header");
          headerRow1.addElement(cell21.addElement("Parameter Name"));

          Cell cell22 = new Cell();
          cell22.setStyle("header");
          headerRow1.addElement(cell22.addElement("Value"));

          sourceDescTable1.addElement(headerRow1);

          String infoService;
          String infoParam;
          String infoValue;
          // Each result row becomes one three-cell row with no comparison or flagging.
          while (rs1.next())
          {
              Row infoRow1 = new Row();
                  infoService = rs1.getString("name");
                  infoParam = rs1.getString("paramname");
                  infoValue = rs1.getString("paramvalue");

                  Cell cell20i = new Cell();
              infoRow1.addElement(cell20i.addElement(infoService));
                  Cell cell21i = new Cell();
              infoRow1.addElement(cell21i.addElement(infoParam));
              Cell cell22i = new Cell();
              infoRow1.addElement(cell22i.addElement(infoValue));

              sourceDescTable1.addElement(infoRow1);
          }
          rs1.close();
          rs.close();
          Div div2 = new Div ("div2" + this.toString());
          div2.setStyle("detail");
          rootNode.addElement( div2.addElement(sourceDescTable1) );

          //IMP specific trace settings
          String sql_imp_serverCheck = "select pkid from processnode where tkprocessnoderole=2;";
          ResultSet rs_imp = con.executeQuery(sql_imp_serverCheck);
          if(rs_imp.next())
          {
              Comment comment3 = new Comment();
              comment3.addElement("IMP Server Trace Settings");
              rootNode.addElement(comment3);

              Table sourceDescTable3 = new Table ("Information sections for Trace");

              Row headerRow3 = new Row();

              Cell cell30 = new Cell();
              cell30.setStyle("header");
              headerRow3.addElement(cell30.addElement("Server"));

              Cell cell31 = new Cell();
              cell31.setStyle("header");
              headerRow3.addElement(cell31.addElement("Trace Service"));

              Cell cell32 = new Cell();
              cell32.setStyle("header");
              headerRow3.addElement(cell32.addElement("Trace Level"));

              Cell cell33 = new Cell();
              cell33.setStyle("header");
              headerRow3.addElement(cell33.addElement("Default Level"));

              Cell cell34 = new Cell();
              cell34.setStyle("header");
              headerRow3.addElement(cell34.addElement("Max File Size"));

              Cell cell35 = new Cell();
              cell35.setStyle("header");
              headerRow3.addElement(cell35.addElement("Num Files"));

              Cell cell36 = new Cell();
              cell36.setStyle("header");
              headerRow3.addElement(cell36.addElement("Num Lines"));

              Cell cell37 = new Cell();
              cell37.setStyle("header");
              headerRow3.addElement(cell37.addElement("Comments"));

              sourceDescTable3.addElement(headerRow);

              // Lists the trace settings of every node with tkprocessnoderole 2, ordered by
              // nodeid, using the same level and default-level derivation as the first query.
              String sql_imp_details = "SELECT nodeid,tknodeusage,processnode.name processnode, initcap(TypeService.Name) trace_service,(select name from typetracelevelgrouping where ProcessNodeService.TraceLevel = value and TypeService.tkTraceLevelGroups = TypeTraceLevelGrouping.tkTraceLevelGroups) Err1_Arb63_Dtl127, TypetracelevelGrouping.name Default_lvl,ProcessNodeService.maxfilesize MaxFileSize, ProcessNodeService.numfiles NumFiles, ProcessNodeService.numlines NumLines FROM ProcessNodeService INNER JOIN ProcessNode ON ProcessNodeService.fkProcessNode = ProcessNode.pkid INNER JOIN TypeService ON ProcessNodeService.tkService = TypeService.Enum INNER JOIN TypeTraceLevelGrouping on TypeService.tkTraceLevelGroups = TypeTraceLevelGrouping.tkTraceLevelGroups where processnode.tkprocessnoderole = 2 and TypeService.TraceLevel = TypeTraceLevelGrouping.value ORDER BY nodeid;";

              ResultSet rs_imp_details = con.executeQuery(sql_imp_details);
              while (rs_imp_details.next())
              {

                Row infoRow = new Row();
                    infoProcessNode = rs_imp_details.getString("processnode");
                    infoTrace_lvl = rs_imp_details.getString("trace_service");
                    infoErr1 = rs_imp_details.getString("Err1_Arb63_Dtl127");
                    infoDefault_lvl = rs_imp_details.getString("Default_lvl");
                    infoMaxFileSize = rs_imp_details.getString("MaxFileSize");
                    infoNumFiles = rs_imp_details.getString("NumFiles");
                    infoNumLines = rs_imp_details.getString("NumLines");
                    // Rows default to "Publisher"; a tknodeusage of 1 relabels the row as
                    // "Subscriber".
                    infoComments = "Publisher";

                    Cell cell0i = new Cell();
                infoRow.addElement(cell0i.addElement(infoProcessNode));
                    Cell cell1i = new Cell();
                infoRow.addElement(cell1i.addElement(infoTrace_lvl));
                Cell cell2i = new Cell();
                infoRow.addElement(cell2i.addElement(infoErr1));
                    Cell cell3i = new Cell();
                infoRow.addElement(cell3i.addElement(infoDefault_lvl));
                Cell cell4i = new Cell();
                infoRow.addElement(cell4i.addElement(infoMaxFileSize));
                    Cell cell5i = new Cell();
                infoRow.addElement(cell5i.addElement(infoNumFiles));
                Cell cell6i = new Cell();
                infoRow.addElement(cell6i.addElement(infoNumLines));
                    Cell cell7i = new Cell();
                    if(rs_imp_details.getInt("tknodeusage") == 1)  infoComments = "Subscriber";
                infoRow.addElement(cell7i.addElement(infoComments));

                sourceDescTable3.addElement(infoRow);

              }
              rs_imp_details.close();

              Div div3 = new Div ("div3" + this.toString());
              div3.setStyle("detail");

              rootNode.addElement( div3.addElement(sourceDescTable3) );
          }
          // Closed whether or not the extra section ran.
          rs_imp.close();

          // The report text is produced only after all sections succeed; an exception part-way
          // discards everything built so far.
          bigbuffer.append(rootNode.toString());
      }
      catch(Exception e)
      {
        // Passes a database-access message with the exception, and its result replaces the report.
        return GRTLogger.throwError(e, className, "generateReport()", "Could not access the database for Report");
      }
      finally
      {
        // Runs on success and after the catch returns, so the shared connector is closed on both
        // paths.
        if(con != null) {
          con.close();
        }
      }
      GRTLogger.writeDebugLog(className, "exiting: generateReport()", 4);
      return bigbuffer;

    }

    /**
     * Standalone driver: creates and initialises a GRTUtils, injects it into a report source and
     * prints that source's output between marker lines.
     */
    public static void main(String[] args){
        try {
            ReportDescriptionsSource cvs = new ReportDescriptionsSource();
            GRTUtils gut = new GRTUtils();
            gut.init();
            cvs.setGRTUtils(gut);
            System.out.println("<------------------------------- Source ----------------------------------------->");
            System.out.println(cvs.generateReport(null).toString());
            System.out.println("<------------------------------- Source ----------------------------------------->");
        } catch (Exception e) {
            LOG.error("Exception ", e);
            System.out.println("Main program failed!" + e.toString());
        }
    }
}

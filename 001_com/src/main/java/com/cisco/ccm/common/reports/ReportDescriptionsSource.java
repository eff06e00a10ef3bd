package com.cisco.ccm.common.reports;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.io.StringReader;
import java.sql.ResultSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Dyn. Generate the HTML table of descriptions for
 * every pre-packaged report.
 *
 * This is based on info in presented in DB tables
 * GRTReport and GRTSource
 */
public class ReportDescriptionsSource extends GRTSourceBase {

    /**
     * globals
     */
    private String className = this.getClass().getName();
    
    /**
     * XML tag names for where source stored
     * XML attribute names for where title and comments
     * stored
     */
    private static final String SOURCE_ELEMENT = "source";
    private static final String SOURCE_TITLE_ATTRIBUTE = "title";
    private static final String SOURCE_COMMENTS_ATTRIBUTE = "comments";
	private static final Log LOG = LogFactory.getLog(ReportDescriptionsSource.class);

    /**
     * ctor
     */

    public ReportDescriptionsSource() {
        GRTLogger.writeInfoLog(className,"",5);
    }

    /**
     * This method generates the report output
     * @throws Exception if something goes wrong
     */
    @Override
    public StringBuffer generateReport(Object dummy) throws Exception {

       GRTLogger.writeDebugLog(className,"generateReport()",1);

        // Output buffer, since we have
        // multiple tables and each table may have different
        // columns.
        StringBuffer bigbuffer = new StringBuffer();

        // Each report and source combo in separate table
        // Broken out for readability and easier maintenence
        Table sourceDescTable = null;

        // We set the reportname to something it cannot be
        // when start so our logic works for the table headers
        String reportName = "InitXXX";

        // connection to CCM database
        CCMConnector con = null;

        GRTSource rootNode = null;
        try {

            // Generate the DB SQL for info about reports and sources
            // for this report
            con = new CCMConnector();

            // Ordering by report name, then priority, keeps each report's sources together, which
            // the grouping loop below relies on.
            String sql =    "SELECT "+
                                   "GRTReport.name AS Name, "+
                                   "GRTReport.description AS Description, "+
                                   "GRTSource.name AS Information_Group, "+
                                   "GRTSource.description AS Information_Description, "+
                                   "GRTSource.Symptom AS Symptom, "+
                                   "GRTSource.Remedy AS Remedy, GRTReportSourceMap.SourceParam AS SourceParam "+
                            "from GRTReport "+
                            "INNER JOIN GRTReportSourceMap "+
                            "ON GRTReportSourceMap.fkGRTReport = GRTReport.pkid "+
                            "INNER JOIN GRTSource "+
                            "ON GRTReportSourceMap.fkGRTSource = GRTSource.pkid "+
                            "WHERE GRTReport.isStandard='t' "+
                            "ORDER BY GRTReport.Name, GRTReportSourceMap.priority;";

            ResultSet rs = con.executeQuery(sql);

            // Generate HTML output
           // loop thru all rows, where each rows is a source in a report
           // generate table for report.  Thus, this gets triggered
           // on first row and for subsequent rows until report name changes
            // which then reset table

           while (rs.next())
           {
               // A change of report name closes the previous report's table and starts a new root;
               // the sentinel value "InitXXX" forces this on the first row.
               if (reportName.equals(rs.getString("Name")) == false)
               {
                   // New report starts with new field name
                   reportName = rs.getString("Name");

                   // add this table to the bigbuffer
                   // This triggers when the report changes, first
                   // pass thru, we don't have an existing table/report yet
                   if (sourceDescTable != null)
                   {
                       rootNode.addElement(sourceDescTable);
                       // Each finished report is serialized to bigbuffer at once, so the output is
                       // the concatenation of one root per report.
                       bigbuffer.append(rootNode.toString());
                    }

                   // Top Level XML <REPORT> Object
                   rootNode = new GRTSource();
                   if (rootNode == null)
                       throw new Exception("rooNode instance is null");

                   // Report description, to start
                   Title title = new Title();
                   title.addElement(reportName);
                   Comment comment1 = new Comment();
                   comment1.addElement(rs.getString("Description"));
                   rootNode.addElement(title).addElement(comment1);

                   // Now add per source descriptions in
                   // on screen/browser table
                   sourceDescTable = new Table("Information sections for " + reportName);

                   // Header row of the source description table
                   Row HeaderRow = new Row();

                   Cell cell1 = new Cell();
                   cell1.setStyle("header");
                   HeaderRow.addElement(cell1.addElement("Information Source"));

                   Cell cell2 = new Cell();
                   cell2.setStyle("header");
                   HeaderRow.addElement(cell2.addElement("Description"));

                   Cell cell3 = new Cell();
                   cell3.setStyle("header");
                   HeaderRow.addElement(cell3.addElement("Symptoms"));

                   Cell cell4 = new Cell();
                   cell4.setStyle("header");
                   HeaderRow.addElement(cell4.addElement("Remedies"));

                   sourceDescTable.addElement(HeaderRow);
               }

               // after the first time thru, we get to this to
               // add on each row in table
               Row infoRow = new Row();

               String infoGroup = rs.getString("Information_Group");
               String infoDesc = rs.getString("Information_Description");
                String sourceParam = "";
                Document document = null;
                Node rtnNode = null;
                String titleStr = "";
                String commentStr = "";
                // For "CUCM SQL Query" sources, the title and comments attributes of the first
                // source element in SourceParam replace the group name and description.
                if(infoGroup.equalsIgnoreCase("CUCM SQL Query")) {
                    
                    sourceParam = rs.getString("sourceParam");
                    GRTLogger.writeDebugLog(className,"SP :: "+sourceParam,2);
                    
                    InputSource xmlSrc = new InputSource(new StringReader(sourceParam));
                    try {
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        // Do not resolve external entities
                        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        factory.setExpandEntityReferences(false);
                        DocumentBuilder docBuilder = factory.newDocumentBuilder();
                        document = docBuilder.parse(xmlSrc);
                        if(document == null) {
                            throw new Exception("document is null");
                        }
                    }catch(Exception e) {
                       // A parse failure returns only the error output, dropping every report
                       // already collected in bigbuffer.
                       return GRTLogger.throwError(e,className,"generateReport","XML Parsing Error");
                    }
                    
                    NodeList nodeList = document.getElementsByTagName(SOURCE_ELEMENT);
                    // A SourceParam with no source element, or without either attribute, causes a
                    // NullPointerException that the outer catch reports as a database access
                    // failure.
                    rtnNode = nodeList.item(0);
                    titleStr = rtnNode.getAttributes().getNamedItem(SOURCE_TITLE_ATTRIBUTE).getNodeValue();
                    commentStr = rtnNode.getAttributes().getNamedItem(SOURCE_COMMENTS_ATTRIBUTE).getNodeValue();
                    infoGroup = titleStr;
                    infoDesc = commentStr;
                }
               


               Cell cell1i = new Cell();
               infoRow.addElement(cell1i.addElement(infoGroup));

               Cell cell2i = new Cell();
               infoRow.addElement(cell2i.addElement(infoDesc));

               Cell cell3i = new Cell();
               infoRow.addElement(cell3i.addElement(rs.getString("Symptom")));

               Cell cell4i = new Cell();
               infoRow.addElement(cell4i.addElement(rs.getString("Remedy")));

               // add this rows info to table
               if (sourceDescTable != null)
                sourceDescTable.addElement(infoRow);
            }

            // take last rows table and add it
            if (rootNode != null)
                rootNode.addElement(sourceDescTable);
        } // end- try
        catch (Exception e)
        {
            return GRTLogger.throwError(e,className,"generateReport()","Could not access the database for Report");
        } // end of catch
        finally
        {
            // The connection is closed on every path, including the early error returns.
            if (con != null)
                con.close();
        } // end of finally

        if (rootNode != null)
            bigbuffer.append(rootNode.toString());

        GRTLogger.writeDebugLog(className,"generateReport()",4);

        return bigbuffer;
    } // end of report gen

    public static void main(String [] args) {
        try {
            ReportDescriptionsSource cvs = new ReportDescriptionsSource();
            GRTUtils gut = new GRTUtils();
            gut.init();

            // Required
            cvs.setGRTUtils(gut);
            System.out.println("<------------------------------- Source ----------------------------------------->");
            System.out.println(cvs.generateReport(null).toString());
            System.out.println("<------------------------------- Source ----------------------------------------->");
        }catch(Exception e) {
            LOG.error("Exception ",e);
            System.out.println("Main program failed!"+e.toString());
        }
    }
}

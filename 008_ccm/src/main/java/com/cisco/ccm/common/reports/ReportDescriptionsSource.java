/*
 * Lists every stored report definition together with the information sources it draws on. One
 * joined query over GRTReport, GRTReportSourceMap and GRTSource returns a row per report-source
 * pair, sorted by report name and then by map priority. generateReport walks these rows as a
 * control break: whenever the report name changes it starts a new GRTSource with a title, a
 * description comment and a four-column table, and appends the finished previous group to the
 * output buffer. Sources named CUCM SQL Query take their displayed title and description from the
 * XML in SourceParam instead of from the table columns.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.io.StringReader;
import java.sql.ResultSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ReportDescriptionsSource extends GRTSourceBase{
    private String className = getClass().getName();

    //////////////// Constants
    private static final String SOURCE_ELEMENT = "source";
    /**
     * Element and attribute names read from the SourceParam XML of CUCM SQL Query sources.
     */
    private static final String SOURCE_TITLE_ATTRIBUTE = "title";
    private static final String SOURCE_COMMENTS_ATTRIBUTE = "comments";

    public ReportDescriptionsSource(){
        GRTLogger.writeInfoLog(className,"", 5);
    }

    ///////Overwrite--------------------------
    /**
    * Return a generated object
    */
    @Override
    public StringBuffer generateReport(Object obj) throws Exception{
        GRTLogger.writeDebugLog(className, "generateReport()",  1);
        StringBuffer bigbuffer = new StringBuffer();
        Table table1 = null;
        // Placeholder name, so the first row counts as a new report and opens the first group.
        String reportName = "InitXXX";
        CCMConnector con = null;
        GRTSource grtSource = null;
        try{
            con = new CCMConnector();
            String sql = "SELECT GRTReport.name AS Name, GRTReport.description AS Description, "+
                "GRTSource.name AS Information_Group, GRTSource.description AS Information_Description, "+
                "GRTSource.Symptom AS Symptom, GRTSource.Remedy AS Remedy, "+
                "GRTReportSourceMap.SourceParam AS SourceParam from GRTReport "+
                "INNER JOIN GRTReportSourceMap ON GRTReportSourceMap.fkGRTReport = GRTReport.pkid "+
                "INNER JOIN GRTSource ON GRTReportSourceMap.fkGRTSource = GRTSource.pkid "+
                "ORDER BY GRTReport.Name, GRTReportSourceMap.priority;";
            // The sort order is what makes the grouping work: all rows of one report arrive
            // together and in priority order, so each report's table is built once, with its rows
            // following the map priority.
            ResultSet rs = con.executeQuery(sql);
            while(rs.next()) {
                // A change of name closes the current group: its table is attached and the group
                // is rendered into bigbuffer before a fresh one starts. On the first row table1 is
                // still null, so nothing is flushed.
                if(!reportName.equals(rs.getString("Name"))) {
                    reportName = rs.getString("Name");
                    if(table1!=null){
                        //Add the old table to the GRTSource
                        grtSource.addElement(table1);
                        bigbuffer.append(grtSource.toString());
                    }
                    grtSource = new GRTSource();
                    if(grtSource == null){
                        throw new Exception("rooNode instance is null");
                    }
                    Title t = new Title();
                    t.addElement(reportName);
                    Comment c1 = new Comment();
                    c1.addElement(rs.getString("Description"));
                    grtSource.addElement(t).addElement(c1);

                    // Each report gets its own table named after it, headed by four columns that
                    // each data row below fills in the same order.
                    table1 = new Table("Information sections for "+ reportName);
                    Row r1 = new Row();
                    Cell cell1 = new Cell();
                    cell1.setStyle("header");
                    r1.addElement(cell1.addElement("Information Source"));

                    Cell cell2 = new Cell();
                    cell2.setStyle("header");
                    r1.addElement(cell2.addElement("Description"));

                    Cell cell3 = new Cell();
                    cell3.setStyle("header");
                    r1.addElement(cell3.addElement("Symptoms"));

                    Cell cell4 = new Cell();
                    cell4.setStyle("header");
                    r1.addElement(cell4.addElement("Remedies"));
                    //Add the header row to table
                    table1.addElement(r1);
                }
                //Now Add one row to table
                Row row1 = new Row();
                String groupName = rs.getString("Information_Group");
                String infoDesc = rs.getString("Information_Description");
                // Matched case-insensitively; for such sources SourceParam must hold XML whose
                // first source element has title and comments attributes.
                if(groupName.equalsIgnoreCase("CUCM SQL Query")) {
                    String sourceParam = rs.getString("sourceParam");

                    GRTLogger.writeDebugLog(className, "SP :: "+sourceParam, 2);
                    Document xmlDoc = null;
                    InputSource iSource = new InputSource(new StringReader(sourceParam));
                    try {
                        // Create the Parsing factory.
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        // Do not resolve external entities or DTDs
                        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                        factory.setExpandEntityReferences(false);
                        // Create the document builder
                        DocumentBuilder builder = factory.newDocumentBuilder();
                        xmlDoc = builder.parse(iSource);
                        if(xmlDoc == null){
                            throw new Exception("document is null");
                        }
                    } catch (Exception e) {
                        // A parse failure abandons the whole report, including groups already
                        // rendered, and returns the throwError result; the finally block still
                        // closes the connection.
                        return GRTLogger.throwError(e,className,"generateReport","XML Parsing Error");
                    }

                    // Only the first source element is read. If it or either attribute is missing,
                    // the resulting NullPointerException reaches the outer catch and the report
                    // becomes the database error result.
                    NodeList nList = xmlDoc.getElementsByTagName(SOURCE_ELEMENT);
                    Node rtnNode = nList.item(0);
                    String titleStr = rtnNode.getAttributes().getNamedItem(SOURCE_TITLE_ATTRIBUTE).getNodeValue();
                    String commentStr = rtnNode.getAttributes().getNamedItem(SOURCE_COMMENTS_ATTRIBUTE).getNodeValue();
                    groupName = titleStr;
                    infoDesc = commentStr;
                }
                Cell cell1i = new Cell();
                row1.addElement(cell1i.addElement(groupName));

                Cell cell2i = new Cell();
                row1.addElement(cell2i.addElement(infoDesc));

                Cell cell3i = new Cell();
                row1.addElement(cell3i.addElement(rs.getString("Symptom")));

                Cell cell4i = new Cell();
                row1.addElement(cell4i.addElement(rs.getString("Remedy")));
                if(table1!=null){
                    //add row to table.
                    table1.addElement(row1);
                }
            }
        // The last group is never followed by a name change, so its table is attached here after
        // the loop, and its rendering is appended once the connection is closed.
        if(grtSource != null){
            grtSource.addElement(table1);
        }
        }catch(Exception e){
            // Any failure, SQL or otherwise, discards everything gathered so far in favour of the
            // throwError result.
            return GRTLogger.throwError(e, className, "generateReport()", "Could not access the database for Report");
        }finally{
            // Runs on success, on error and on early return alike, so the connection is released
            // however the method leaves.
            if(con != null){
                con.close();
            }
        }

        // With no rows grtSource stays null, and an empty buffer is returned.
        if(grtSource != null){
            bigbuffer.append(grtSource.toString());
        }
        GRTLogger.writeDebugLog(className, "generateReport()", 4);
        return bigbuffer;
    }

    ////////////////////////////////////////////// MAIN for testing
    /**
    * generate a small group report.
    */
    public static void main (String args[]){
        try {
            ReportDescriptionsSource cvs = new ReportDescriptionsSource();
            GRTUtils gut = new GRTUtils();
            gut.init();
            cvs.setGRTUtils(gut);
            System.out.println("<------------------------------- Source ----------------------------------------->");
            System.out.println(cvs.generateReport(null).toString());
            System.out.println("<------------------------------- Source ----------------------------------------->");
        }
        catch(Exception e) {
            System.out.println("Main program failed!"+e.toString());
        }
    }
}

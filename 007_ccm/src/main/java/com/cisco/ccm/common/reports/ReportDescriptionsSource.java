/*
 * Builds a readable catalogue of the reports defined in the database. One query joins each report
 * to its mapped sources, and the rows are walked once. Each time the report name changes, the
 * finished report block is flushed into a shared buffer. A new block then starts with a title, the
 * report description and a four-column table of sources. For SQL-query sources, the name and
 * description shown come from attributes in the row's XML parameter. The connection is closed in
 * finally, and the last block is appended after the loop.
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

/** This Source collects all the relevant information from the database for use in 
  * readable format to the end user.
  */


public class ReportDescriptionsSource extends GRTSourceBase
{

  private String className = getClass().getName();
  /**
   * Element and attribute names read from a SQL-query source's SourceParam XML.
   */
  private static final String SOURCE_ELEMENT = "source";
  private static final String SOURCE_TITLE_ATTRIBUTE = "title";
  private static final String SOURCE_COMMENTS_ATTRIBUTE = "comments";
  
  public ReportDescriptionsSource()
   {
     GRTLogger.writeInfoLog(className,"",5);
   }

  @Override
  public StringBuffer generateReport(Object sourceData) throws Exception
  {
    GRTLogger.writeDebugLog(className,"generateReport()",1);

    StringBuffer bigbuffer = new StringBuffer();
    Table sourceDescTable =  null;
    // Starts at a placeholder so the first row always opens a new report block.
    String reportName = "InitXXX";
    CCMConnector con = null;
    GRTSource rootNode = null;

    try
    {
      con = new CCMConnector();
      String sql = "SELECT GRTReport.name AS Name, GRTReport.description AS Description, GRTSource.name AS Information_Group, GRTSource.description AS Information_Description, GRTSource.Symptom AS Symptom, GRTSource.Remedy AS Remedy, GRTReportSourceMap.SourceParam AS SourceParam from GRTReport INNER JOIN GRTReportSourceMap ON GRTReportSourceMap.fkGRTReport = GRTReport.pkid INNER JOIN GRTSource ON GRTReportSourceMap.fkGRTSource = GRTSource.pkid ORDER BY GRTReport.Name, GRTReportSourceMap.priority;";
      // Ordering by report name keeps each report's rows together, which the change-of-name test
      // below relies on; within a report, sources appear in mapping-priority order.
      ResultSet rs = con.executeQuery(sql);

      while (rs.next())
      {
        //New Report
        if (!reportName.equals(rs.getString("Name")))
        {
          reportName = rs.getString("Name");
          // sourceDescTable is null only on the first row, so nothing is flushed before a block
          // exists.
          if (sourceDescTable != null){
            rootNode.addElement(sourceDescTable);
    		bigbuffer.append(rootNode.toString());
    	}
          rootNode = new GRTSource();
          Title title = new Title();
          title.addElement(reportName);

	  Comment comment = new Comment();
	  comment.addElement(rs.getString("Description"));

          rootNode.addElement(title).addElement(comment);

      	  
          sourceDescTable = new Table("Information sections for " + reportName);
          Row headerRow = new Row();

          Cell cell1 = new Cell();
          cell1.setStyle("header");
          headerRow.addElement(cell1.addElement("Information Source"));

          Cell cell2 = new Cell();
          cell2.setStyle("header");
          headerRow.addElement(cell2.addElement("Description"));

          Cell cell3 = new Cell();
          cell3.setStyle("header");
          headerRow.addElement(cell3.addElement("Symptoms"));

          Cell cell4 = new Cell();
          cell4.setStyle("header");
          headerRow.addElement(cell4.addElement("Remedies"));

          sourceDescTable.addElement(headerRow);
    	}

    	//table information 

      	Row infoRow = new Row();

    	String infoGroup = rs.getString("Information_Group");
    	String infoDesc = rs.getString("Information_Description");
	    // Only sources whose group name matches this literal, ignoring case, take their displayed
	    // name and description from the parameter XML; all others use the database columns.
	    if (infoGroup.equalsIgnoreCase("CUCM SQL Query"))
    	{
    		// JDBC matches column labels without regard to case, so this finds the SourceParam
    		// alias.
    		String sourceParam = rs.getString("sourceParam");
    		GRTLogger.writeDebugLog(className,"SP :: "+sourceParam, 2);
			Document document = null;
			InputSource xmlSrc = new InputSource(new StringReader(sourceParam));
			try
			{
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// Do not resolve external entities or DTDs from the stored parameter
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				factory.setExpandEntityReferences(false);
				DocumentBuilder docBuilder = factory.newDocumentBuilder();
				document = docBuilder.parse (xmlSrc);
			} catch (Exception e){
				// A parse failure returns the error output for the whole report; the finally block
				// still closes the connection.
				return GRTLogger.throwError(e,className,"generateReport","XML Parsing Error");
			}
			NodeList nodeList = document.getElementsByTagName(SOURCE_ELEMENT);
	    	// Only the first source element is read. If it or either attribute is absent, the
	    	// resulting exception is reported by the outer handler as a database access failure.
	    	Node rtnNode = nodeList.item(0);
	    	String titleStr = rtnNode.getAttributes().getNamedItem(SOURCE_TITLE_ATTRIBUTE).getNodeValue();
	    	String commentStr = rtnNode.getAttributes().getNamedItem(SOURCE_COMMENTS_ATTRIBUTE).getNodeValue();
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

		if (sourceDescTable != null){
      		sourceDescTable.addElement(infoRow);
      	}
    }
    
    // The last report's table is attached here because no later name change flushes it. With an
    // empty result set, rootNode stays null and an empty buffer is returned.
    if (rootNode != null){
    	rootNode.addElement(sourceDescTable);
    }

   } catch (Exception e) {
      return GRTLogger.throwError(e,className,"generateReport()","Could not access the database for Report");
   } finally {
    if (con != null) con.close();
   }

   if (rootNode != null){
   	bigbuffer.append(rootNode.toString());
   }

   GRTLogger.writeDebugLog(className,"generateReport()",4);
   return bigbuffer;
 }
  

  public static void main (String [] args){
    try {
    ReportDescriptionsSource cvs = new ReportDescriptionsSource();
    GRTUtils gut = new GRTUtils();
    gut.init();
    cvs.setGRTUtils(gut);
    System.out.println ("<------------------------------- Source ----------------------------------------->");
    System.out.println(cvs.generateReport(null).toString());
    System.out.println ("<------------------------------- Source ----------------------------------------->");
    } catch (Exception e) {
      System.out.println("Main program failed!"+e.toString());
    }
  }   

}

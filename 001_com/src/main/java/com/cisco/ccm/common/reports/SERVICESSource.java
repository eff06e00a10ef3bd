/*
 * Builds a report showing, for each installed server, the block of its services file between the
 * IDS BEGIN and IDS END marker lines. generateReport picks the provisioned-server list by node
 * type, then for each installed server sends a reportroutine request through grtTransporter. That
 * request runs getServletXML on that server, which reads /etc/services through readServiceFile.
 * Each reply, or the error text when the call fails, becomes one table row.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.serviceability.conf.ProductInformation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * <code>SERVICESSource</code> reports the IDS section of the services file
 * on each server.
 * 
 */

public class SERVICESSource extends GRTSourceBase
{
    /**
     * Markers are matched as substrings anywhere in a line, so surrounding comment characters on
     * the marker line do not matter.
     */
    private static final String IDS_BEGIN = new String("IDS BEGIN");
    private static final String IDS_END = new String("IDS END");

    private String className = getClass().getName();
    private static final Log LOG = LogFactory.getLog(SERVICESSource.class);
    
    /**
     * Constructor.
     */
    public SERVICESSource()
    {
        GRTLogger.writeInfoLog(className, "", 5);
    }

    /**
     * The method to generate report xml for this area.
     * 
     * @return stringbuffer containing information about the services file
     */
    @Override
    public StringBuffer generateReport(Object obj) throws Exception
    {
        GRTLogger.writeDebugLog(className, "generateReport()", 1);
		// IM and Presence style nodes (isCupNode) and CUCM nodes read their provisioned servers
		// from different sources; both feed the same buildInstalledServers call.
		boolean isIMPNode = ProductInformation.getInstance().isCupNode();
		LinkedHashMap phm;
		if (isIMPNode) {
			phm = grtUtils.getIMPProvisionedServers();
		} else {
			phm = grtUtils.getCUCMProvisionedServers();
		}
        LinkedHashMap ihm = grtUtils.buildInstalledServers(phm);
        GRTSource rootNode = grtUtils.getGRTSourceWithHeader(getClass().getName());

        Div div1 = new Div("div1" + this.toString());
        div1.setStyle("detail");

        Table table1 = new Table("services");
        Row row1 = new Row();
        Cell cell11 = new Cell();
        cell11.setStyle("header");
        cell11.addElement("Server");
        row1.addElement(cell11);
        Cell cell12 = new Cell();
        cell12.setStyle("header");
        cell12.addElement("services File");
        row1.addElement(cell12);
        table1.addElement(row1.addElement(cell11).addElement(cell12));

        try
        {
            String key;
            Iterator it = ihm.keySet().iterator();
            StringBuffer xml[];
            // Holds the formatted output of the first server read without error; each later
            // successful output is compared to it ignoring case.
            String hosts = null;
            while (it.hasNext())
            {
                key = (String) it.next();

                Row rowd = new Row();
                Cell cellh = new Cell();
                cellh.setStyle("header");
                cellh.addElement(key);

                // Names this class and getServletXML so the target server runs the routine that
                // reads its own /etc/services file.
                String invokeXml = "<reportroutine classname=\"com.cisco.ccm.common.reports.SERVICESSource\" classroutine=\"getServletXML\"></reportroutine>";

                xml = grtTransporter(rootNode, invokeXml, key);

                String myHosts = "";

                // A failed transport puts "Error" in xml[0] and the message in xml[1]; otherwise
                // xml[1] carries the cell XML from readServiceFile.
                if (xml[0].toString().equals("Error"))
                {
                    Comment errorComment = new Comment();
                    errorComment.setStyle("error");
                    errorComment.addElement(xml[1].toString());
                    rootNode.addElement(errorComment);
                    Cell errorCell = new Cell();
                    errorCell.addElement(xml[1].toString());

                    // The row shows the error text as a cell, and a matching error comment was
                    // already added above the table.
                    myHosts = errorCell.toString();
                }
                else
                {

                    // Formatting happens before the value is stored or compared, so the check
                    // against hosts uses formatted text.
                    xml[1] = formatFile(xml[1]);
                    myHosts = xml[1].toString();

                    if (hosts == null)
                    {
                        hosts = myHosts;
                    }
                    else if (!hosts.equalsIgnoreCase(myHosts))
                    {
                        Comment c1 = new Comment();
                        c1.setStyle("error");
                    }
                }

                rowd.addElement(cellh).addElement(myHosts);
                table1.addElement(rowd);
            }
            rootNode.addElement(div1.addElement(table1));
        }
        catch (Exception e) {
            // Any exception from the loop returns the throwError result instead of a partial
            // table.
            return GRTLogger.throwError(e, className, "generateReport()", "");
        }
        GRTLogger.writeDebugLog(className, "generateReport()", 4);
        return new StringBuffer(rootNode.toString());
    }

    /**
     * The method to invoke the readServiceFile() of this class through the
     * transport mechanism.
     * 
     * @return stringbuffer containing information about the services file
     */
    public StringBuffer getServletXML(Object obj) throws Exception
    {
        return readServiceFile("/etc/services");
    }

    /**
     * The method that contains the business logic to read and parse/format the
     * /etc/services file.
     * 
     * @param fileName - the name of the file to be read.
     * 
     * @return stringbuffer containing information about the file.
     */
    public StringBuffer readServiceFile(String fileName) throws Exception
    {

        GRTLogger.writeDebugLog(className, "readServiceFile()", 1);
        StringBuffer xml = new StringBuffer();
        // The CDATA wrapper keeps file text from being parsed as markup, and each line end becomes
        // a <filebr/> marker.
        xml.append("<cell style='fixedFormat'><![CDATA[");
        BufferedReader inBuffer1 = null;
        File theFile = null;
        try
        {
            boolean output = false;
            theFile = new File(fileName);
            inBuffer1 = new BufferedReader(new FileReader(theFile));
            String myLine = "";
            while ((myLine = inBuffer1.readLine()) != null)
            {
                // Both marker lines are included in the output. The BEGIN line sets output and is
                // then appended by the check below, and the END line is appended here because
                // output is already false. For lines "a", "# IDS BEGIN", "b", "# IDS END", "c",
                // only the middle three lines are emitted. With no BEGIN line the cell is empty,
                // and with no END line everything after BEGIN is kept.
                if (myLine.indexOf(IDS_BEGIN) != -1)
                {
                    output = true;
                }
                else if (myLine.indexOf(IDS_END) != -1)
                {
                    xml.append(myLine);
                    xml.append("<filebr/>");
                    output = false;
                }

                if (output)
                {
                    xml.append(myLine);
                    xml.append("<filebr/>");
                }
            }
        }
        catch (Exception e) {
            // A missing or unreadable file returns the throwError result in place of the cell; the
            // finally block still runs.
            return GRTLogger.throwError(e, className, "readServiceFile()", "");
        }
        finally
        {
            // A close failure is only logged, so content already read is still returned.
            try
            {
                if (inBuffer1 != null)
                    inBuffer1.close();
            }
            catch (Exception e)
            {
            	LOG.error("Exception ", e);
                GRTLogger.writeInfoLog(className, "SERVICESource:readServiceFile: " + e.getMessage(), 2);
                GRTLogger.writeDebugLog(className, "SERVICESource:readServiceFile: " + e.toString(), 2);
            }
        }

        xml.append("]]></cell>");
        GRTLogger.writeDebugLog(className, "readServiceFile()", 4);
        return xml;
    }

    /** 
     * A simple main method for testing the class.
     * 
     * @param args - the command line argument array
     */ 
    public static void main(String[] args)
    {
        try
        {
            // generateReport ignores its argument, so passing null is enough.
            SERVICESSource sw = new SERVICESSource();
            GRTUtils gut = new GRTUtils();
            gut.init();
            sw.setGRTUtils(gut);
            System.out.println("<------------------------------- Source ----------------------------------------->");
            System.out.println(sw.generateReport(null).toString());
            System.out.println("<------------------------------- Source ----------------------------------------->");

        }
        catch (Exception e)
        {
        	LOG.error("Main program failed!", e);
            System.out.println("Main program failed!" + e.toString());
        }
    }
}

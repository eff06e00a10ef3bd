/*
 * Builds a report table that shows, for each server, the output of the dbl rpchello command run
 * with that server's name. generateReport picks the provisioned server list for the node type,
 * narrows it with buildInstalledServers, and for each host sends grtTransporter a reportroutine
 * request naming this class, its getServletXML routine and a setKey parameter carrying the host
 * name. getServletXML builds its command from whatever setKey last stored in the key field, so
 * setKey must run before it. Each host becomes one table row, and failures are also added to the
 * root node as error comments.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.serviceability.conf.ProductInformation;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBLRPCSource extends GRTSourceBase
{

	private static final Log LOG = LogFactory.getLog(DBLRPCSource.class);

    /**
     * Host name appended to the dbl rpchello command; if setKey was never called, string
     * concatenation puts the text null there instead.
     */
    private String key;

    //set class name variable to be used in logging messages
    private String className = this.getClass().getName();

    /**
	 * Default Constructor
	 */
	public DBLRPCSource()
	{
	    GRTLogger.writeInfoLog(className, "", 5);
	}

	/**
	 * Generate Report
	 *
	 * Returns a StringBuffer containing the data to be written to the source
	 * document
	 *
	 * @param oo
	 * @return StringBuffer containing data to be written to the XML document
	 * @throws Exception
	 *
	 */
	@Override
    public StringBuffer generateReport(Object oo) throws Exception
	{
	    GRTLogger.writeDebugLog(this.className , "generateReport()" , 1);

        //retrieve provisioned servers
        ProductInformation productInformation = ProductInformation.getInstance();
        // IMP nodes read getIMPProvisionedServers and all other nodes the CUCM list, and either
        // map is then filtered by buildInstalledServers.
        boolean isIMPNode = productInformation.isCupNode();
        LinkedHashMap phm;
        if (isIMPNode) {
            phm = this.grtUtils.getIMPProvisionedServers();
        } else {
            phm = this.grtUtils.getCUCMProvisionedServers();
        }
        //retrieve installed servers
        LinkedHashMap ihm = this.grtUtils.buildInstalledServers(phm);

        GRTSource rootNode = this.grtUtils.getGRTSourceWithHeader(this.getClass().getName());

        Div div1 = new Div("div1"+this.toString());
        div1.setStyle("detail");

        Table table1 = new Table("DBLRPC");

        Row row1 = new Row();
        Cell cell11 = new Cell();
        cell11.setStyle("header");
        cell11.addElement("Server");
        row1.addElement(cell11);

        Cell cell12 = new Cell();
        cell12.setStyle("header");
        cell12.addElement("dbl rpchello 'nodename'");
        row1.addElement(cell12);

        table1.addElement(row1.addElement(cell11).addElement(cell12));

        String key,invokeXml;
        // Rows follow the key order of the installed-server map, so an empty map gives a table
        // with only the header row.
        Iterator it = ihm.keySet().iterator();
        while(it.hasNext())
        {
            key = (String) it.next();
	        Row rowd = new Row();
	        Cell cellh = new Cell();
	        cellh.setStyle("header");
	        cellh.addElement(key);

	        // The request names this class, a setKey call whose value is this host, and
	        // getServletXML as the routine to run.
	        invokeXml = "<reportroutine classname=\"com.cisco.ccm.common.reports.DBLRPCSource\" "
	                + "classroutine=\"getServletXML\"><classparameter name=\"setKey\" value=\"" + key + "\"/>"
	                + "</reportroutine>";
	
	        StringBuffer[] xml5 = this.grtTransporter(rootNode, invokeXml, key);

	        String myHosts = "";
	
	        // A first element equal to Error marks a failed transport, and the second then holds
	        // the message, which is shown twice: as an error comment on the root node and as a
	        // plain cell in this host's row.
	        if ( xml5[0].toString().equals("Error") )
	        {
	            Comment comment1 = new Comment();
	            comment1.setStyle("error");
	            comment1.addElement( (xml5[1] ).toString() );
	            rootNode.addElement(comment1);
	            myHosts = new Cell().addElement((xml5[1]).toString()).toString();
	        }
	        else
	        {
	            xml5[1] = this.formatFile( xml5[1] );
	            myHosts = xml5[ 1 ].toString();
	            // wrap the command output in CDATA so it is kept verbatim
	            myHosts = "<cell style='fixedFormat'><![CDATA[" + myHosts + "]]></cell>";
	
	            // Output without the marker [OK] still fills the row, but an error comment naming
	            // the host is added to the root node.
	            if (myHosts.indexOf("[OK]") < 0) {
	                Comment comment = new Comment();
	                comment.setStyle("error");
	                rootNode.addElement( comment.addElement("'dbl rpchello' failed on " + key) );
	            }
	        }
	        rowd.addElement (cellh).addElement(myHosts);
	        table1.addElement( rowd );
        }

        rootNode.addElement(div1.addElement(table1));
        GRTLogger.writeDebugLog(this.className , "generateReport()" ,4);
        return (new StringBuffer ( rootNode.toString() ));
	}

	public StringBuffer getServletXML(Object o) throws Exception
	{

        // get the response
        StringBuffer xml = new StringBuffer();

        // For key node1 the command run is /usr/local/cm/bin/dbl rpchello node1.
        xml.append(this.runCommand("/usr/local/cm/bin/dbl rpchello " + this.key));

        return xml;
    }

    public void setKey(String k) {

        this.key = k;
    }

	/**
	 * Provides ability to test this class manually
	 *
	 * @param args
	 */
	public static void main(String[] args)
	{

		// Manual test that initializes a GRTUtils, injects it and prints the report;
		// generateReport does not read its argument, so null is passed.
		try
    	{
	        DBLRPCSource dbl = new DBLRPCSource();
            GRTUtils gut = new GRTUtils();
            gut.init();
            dbl.setGRTUtils(gut);

            System.out.println("<------------------------------- Source ----------------------------------------->");

	        System.out.println(dbl.generateReport( null ).toString());

	        System.out.println("<------------------------------- Source ----------------------------------------->");

		}
        catch (Exception e)
        {
            LOG.error("Exception ", e);
        	System.out.println("Main program failed!" + e.toString());
        }

	}
}

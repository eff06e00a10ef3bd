/*
 * Builds a report table that lists, for each server, the output of the Informix cdr list repl
 * command. IMP nodes take the provisioned server list and other nodes the installed servers, and
 * each host gets a reportroutine request naming this class and getServletXML, passed through
 * grtTransporter. Successful output becomes a fixed-format CDATA cell, and a failure is added both
 * as an error comment on the root node and as a plain cell in the row.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.serviceability.conf.ProductInformation;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DatabaseCdrListReplSource extends GRTSourceBase
{

	private static final Log LOG = LogFactory.getLog(DatabaseCdrListReplSource.class);

	//set class name variable to be used in logging messages
	private String className = this.getClass().getName();

	/**
	 * Default Constructor
	 */
	public DatabaseCdrListReplSource() {
		GRTLogger.writeInfoLog(className, "", 5);
	}

	/**
	 * Generate Report
	 *
	 * Returns a StringBuffer containing the data to be written to the source
	 * document
	 *
	 * @param o
	 * @return StringBuffer containing data to be written to the XML document
	 * @throws Exception
	 *
	 */
	@Override
	public StringBuffer generateReport(Object o) throws Exception {
		GRTLogger.writeDebugLog(className, "generateReport()", 1);

		//retrieve provisioned or installed servers
		ProductInformation productInformation = ProductInformation.getInstance();
		boolean isIMPNode = productInformation.isCupNode();
		LinkedHashMap ihm;
		if (isIMPNode) {
			// IMP nodes use the provisioned list as returned, while other nodes call
			// getInstalledServers, which needs no provisioned list.
			ihm = this.grtUtils.getIMPProvisionedServers();
		} else {
			ihm = this.grtUtils.getInstalledServers();
		}

		GRTSource rootNode = this.grtUtils.getGRTSourceWithHeader(this.getClass().getName());
		Div div2 = new Div("div2" + this.toString());
		div2.setStyle("detail");

		Table table2 = new Table("List Replication Lists");
		Row row1 = new Row();
		Row row2 = new Row();
		
		Cell cell11 = new Cell();
		cell11.setStyle("header");
		cell11.addElement("Server");
		row1.addElement(cell11);

		Cell cell13 = new Cell();
		cell13.setStyle("header");
		cell13.addElement("cdr list repl");
		table2.addElement(row2.addElement(cell11).addElement(cell13));

		// loop through provisioned and/or installed servers
		Iterator it = ihm.keySet().iterator();
		// Any exception inside the loop discards the rows built so far and returns whatever
		// GRTLogger.throwError produces in place of the report.
		try {
			while (it.hasNext()) {
				//  holds the host name read out of the hash table
				String key = (String) it.next();

				Row rowd2 = new Row();
				Cell cellh = new Cell();
				cellh.setStyle("header");
				cellh.addElement(key);

				String myHosts = "";

				// No setKey parameter is sent, because the command takes no host argument, so
				// every host receives the same request.
				String invokeXml = "<reportroutine classname=\"com.cisco.ccm.common.reports.DatabaseCdrListReplSource\" "
						+ "classroutine=\"getServletXML\"></reportroutine>";

				StringBuffer[] xml4 = this.grtTransporter(rootNode, invokeXml, key);
				// A first element equal to Error marks a failed transport, and the second element
				// then holds the message instead of command output.
				if (xml4[0].toString().equals("Error")) {
					Comment comment1 = new Comment();
					comment1.setStyle("error");
					comment1.addElement((xml4[1]).toString());
					rootNode.addElement(comment1);
					myHosts = new Cell().addElement((xml4[1]).toString()).toString();
				}
				else {
					xml4[1] = this.formatFile(xml4[1]);
					myHosts = xml4[1].toString();
					myHosts = "<cell style='fixedFormat'><![CDATA[" + myHosts + "]]></cell>";
				}
				table2.addElement(rowd2.addElement(cellh).addElement(myHosts));
			}
			rootNode.addElement(div2.addElement(table2));
		}
		catch (Exception e) {
			return (GRTLogger.throwError(e, this.className, "generateReport()", "Exception at generateReport()"));
		}
		GRTLogger.writeInfoLog(className, "generateReport()", 4);
		return (new StringBuffer(rootNode.toString()));
	}

	public StringBuffer getServletXML(Object o) throws Exception {

		// get the response
		StringBuffer xml = new StringBuffer();

		// os.name is lowercased so that any name containing windows selects the c: Informix path,
		// and every other system uses the /usr/local/cm path.
		String osName = System.getProperty("os.name").toLowerCase();
		if (osName.indexOf("windows") > -1) {
			xml.append(this.runCommand("c:\\informix\\bin\\cdr list repl"));
		}
		else {
			xml.append(this.runCommand("/usr/local/cm/db/informix/bin/cdr list repl"));
		}
		return xml;
	}

	/**
	 * Provides ability to test this class manually
	 *
	 * @param args
	 */
	public static void main(String[] args) {
		// Manual test that initializes a GRTUtils, injects it and prints the report;
		// generateReport does not read its argument, so null is passed.
		try {
			DatabaseCdrListReplSource dss = new DatabaseCdrListReplSource();

			GRTUtils gut = new GRTUtils();
			gut.init();
			dss.setGRTUtils(gut);

			System.out.println("<------------------------------- Source ----------------------------------------->");

			System.out.println(dss.generateReport(null).toString());

			System.out.println("<------------------------------- Source ----------------------------------------->");

		}
		catch (Exception e)
		{
			LOG.error("Exception ", e);
			System.out.println("Main program failed!" + e.toString());
		}

	}
}

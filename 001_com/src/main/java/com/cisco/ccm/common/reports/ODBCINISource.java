/*
 * Collects the odbc.ini file from every installed server and lays out the contents as one table
 * row per server. generateReport sends each server a reportroutine request naming getServletXML,
 * which on that server reads the local file chosen by operating system; each reply is formatted
 * and placed next to the server name. Replies flagged as errors are shown both as error comments
 * and as the row contents.
 */
package com.cisco.ccm.common.reports;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class performs the report generation. It also has code that run on the
 * servlet so that we can get the contents of the server/etc/odbc.ini file.
 * It obtains this file contents and present the consolidated data to the Result
 * Presenter servlet for rendering.
 * 
 */
public class ODBCINISource extends GRTSourceBase {

	/**
	 * Runtime class name, used as the source tag in GRTLogger calls.
	 */
	private String className = this.getClass().getName();
	private static final Log LOG = LogFactory.getLog(ODBCINISource.class);

	/**
	 * Constructor
	 */
	public ODBCINISource() {
		GRTLogger.writeInfoLog(className, "", 5);
	}

	public StringBuffer generateReport(Object obj) throws Exception {
		GRTLogger.writeDebugLog(className, "generateReport()", 1);
		// Server names come from this map's keys, in its iteration order.
		LinkedHashMap ihm = grtUtils.getInstalledServers();
		GRTSource rootNode = grtUtils.getGRTSourceWithHeader(this.getClass().getName());
		Div div1 = new Div("div1" + toString());
		div1.setStyle("detail");

		Table table1 = new Table("ODBC.INI");
		Row row1 = new Row();
		Cell cell11 = new Cell();
		cell11.setStyle("header");
		cell11.addElement("Server");
		row1.addElement(cell11);
		Cell cell12 = new Cell();
		cell12.setStyle("header");
		cell12.addElement("ODBC.INI File");
		row1.addElement(cell12);
		table1.addElement(row1.addElement(cell11).addElement(cell12));
		try {
			Iterator it = ihm.keySet().iterator();
			String hosts = null;
			while (it.hasNext()) {
				String key = (String) it.next();
				Row rowd = new Row();
				Cell cellh = new Cell();
				cellh.setStyle("header");
				cellh.addElement(key);
				String invokeXml = "<reportroutine classname=\"com.cisco.ccm.common.reports.ODBCINISource\" classroutine=\"getServletXML\"></reportroutine>";
				// Index 0 carries the status, equal to "Error" when the call failed, and index 1
				// carries the file text or the error message.
				StringBuffer[] xml5 = grtTransporter(rootNode, invokeXml, key);
				String myHosts = "";

				// Error handling
				if (xml5[0].toString().equals("Error")) {
					Comment errorComment = new Comment();
					errorComment.setStyle("error");
					errorComment.addElement(xml5[1].toString());
					rootNode.addElement(errorComment);
					Cell errorCell = new Cell();
					errorCell.addElement(xml5[1].toString());
					myHosts = errorCell.toString();
				} else {
					// Compare content
					xml5[1] = formatFile(xml5[1]);

					myHosts = xml5[1].toString();
					// The first successfully read file becomes the reference; later files are
					// compared with it ignoring case.
					if (hosts == null) {
						hosts = myHosts;
					} else {// Error handling
						if (!hosts.equalsIgnoreCase(myHosts)) {
							Comment c1 = new Comment();
							c1.setStyle("error");
						}
					}
				}
				rowd.addElement(cellh).addElement(myHosts);
				table1.addElement(rowd);
			}
			rootNode.addElement(div1.addElement(table1));
		} catch (Exception e) {
			// Any exception during the loop returns the error output in place of the report.
			return GRTLogger.throwError(e, className, "generateReport()", "");
		}
		GRTLogger.writeDebugLog(className, "generateReport()", 4);
		return new StringBuffer(rootNode.toString());
	}

	public StringBuffer getServletXML(Object obj) throws Exception {
		String osName = System.getProperty("os.name");
		if (osName != null) {
			osName = osName.toLowerCase();
		}
		// os.name is lowercased first, so "Windows Server" and "windows" both select the Windows
		// path; every other system reads /etc/odbc.ini.
		if (osName.indexOf("windows") > -1) {
			return readFile("c:\\winnt\\ODBC.ini");
		}
		return readFile("/etc/odbc.ini");
	}

	public static void main(String args[]) {
		try {
			ODBCINISource ois = new ODBCINISource();
			GRTUtils gut = new GRTUtils();
			gut.init();
			ois.setGRTUtils(gut);
			System.out
					.println("<------------------------------- Source ----------------------------------------->");
			// generateReport needs the utilities initialised and attached first, as done above.
			System.out.println(ois.generateReport(null).toString());
			System.out
					.println("<------------------------------- Source ----------------------------------------->");
		} catch (Exception e) {
			LOG.error("Main program failed!" + e.toString());
			System.out.println("Main program failed!" + e.toString());
		}
	}

}

/*
 * Builds a report table showing how each installed server resolves the names of all installed
 * servers, and flags whether those results agree. generateReport runs locally: it joins the
 * installed-server keys into a semicolon list, sends each server a reportroutine request naming
 * getServletXML with that list as a setServerListStr parameter, and compares each reply with the
 * first successful one. On the receiving side, setServerListStr must be called before
 * getServletXML, which resolves every listed name through lookupServer and returns the results
 * inside one fixed-format cell.
 */
package com.cisco.ccm.common.reports;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class performs the report generation.
 * It also has code that run on the servlet so that we can get how each
 * server resolves the names of all installed servers. It obtains these
 * results and present the consolidated data to the
 * Result Presenter servlet for rendering.
 * 
 */
public class NameResolutionSource extends GRTSourceBase {

	/**
	 * Semicolon-separated server names read by getServletXML; stays null until setServerListStr is
	 * called.
	 */
	private String serverListStr;
	/**
	 * Runtime class name, passed as the source tag to every GRTLogger call.
	 */
	private String className = this.getClass().getName();
	private static final Log LOG = LogFactory.getLog(NameResolutionSource.class);

	/**
	 * Constructor
	 */
	public NameResolutionSource() {
		GRTLogger.writeInfoLog(className, "", 5);
	}

	public StringBuffer generateReport(Object obj) throws Exception {
		GRTLogger.writeDebugLog(className, "generateReport()", 1);
		// The keys of this map are the server names; its iteration order fixes both the list sent
		// out and the row order of the table.
		LinkedHashMap ihm = grtUtils.getInstalledServers();
		GRTSource rootNode = grtUtils.getGRTSourceWithHeader(this.getClass().getName());
		boolean allIsOK = true;
		boolean nodeDown = false;
		Div div1 = new Div("div1" + this.toString());
		div1.setStyle("detail");

		Table table1 = new Table("Name Resolution");
		Row row1 = new Row();
		Cell cell11 = new Cell();
		cell11.setStyle("header");
		cell11.addElement("Server");
		row1.addElement(cell11);
		Cell cell12 = new Cell();
		cell12.setStyle("header");
		cell12.addElement("Name Resolution Matrix");
		row1.addElement(cell12);
		table1.addElement(row1.addElement(cell11).addElement(cell12));
		try {
			Iterator it = ihm.keySet().iterator();
			// For keys A and B this becomes "A;B;"; split in getServletXML drops the trailing
			// empty entry again.
			String serverListStr = "";
			while (it.hasNext()) {
				String key = (String) it.next();
				serverListStr = serverListStr + key + ";";
			}
			it = ihm.keySet().iterator();
			String hosts = null;
			while (it.hasNext()) {
				String key = (String) it.next();
				Row rowd = new Row();
				Cell cellh = new Cell();
				cellh.setStyle("header");
				cellh.addElement(key);
				String invokeXml = new StringBuilder()
						.append("<reportroutine classname=\"com.cisco.ccm.common.reports.NameResolutionSource\" classroutine=\"getServletXML\"><classparameter name=\"setServerListStr\" value=\"")
						.append(serverListStr).append("\"/>").append("</reportroutine>").toString();

				// Element 0 holds the status, "Error" on failure, and element 1 holds the reply
				// body or the error message.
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
					// A failed server is left out of the comparison and never becomes the
					// baseline, but it turns a later all-clear message into a warning.
					nodeDown = true;
				} else {
					xml5[1] = formatFile(xml5[1]);

					myHosts = xml5[1].toString();
					// The first server with a successful reply sets the baseline; each later reply
					// passes only if every one of its lines occurs somewhere in the baseline text,
					// so extra lines in the baseline do not cause a mismatch.
					if (hosts != null) {
						String[] myHostsArr = myHosts.split("\n");
						boolean isHostMatch = true;
						for (int i = 0; i < myHostsArr.length; i++) {
							if (hosts.indexOf(myHostsArr[i]) < 0) {
								isHostMatch = false;
								break;
							}
						}

						if (!isHostMatch) {
							Comment c1 = new Comment();
							c1.setStyle("error");
							rootNode.addElement(c1.addElement("The name resolution on " + key
									+ " does not match the publisher."));
							allIsOK = false;
						}
					} else {
						hosts = myHosts;
					}
				}
				rowd.addElement(cellh).addElement(myHosts);
				table1.addElement(rowd);
			}
			// When any mismatch was found, no summary message is added, only the per-server error
			// comments.
			if (allIsOK) {
				if (nodeDown) {
					Comment warningComment = new Comment();
					warningComment.setStyle("warning");
					rootNode.addElement(warningComment.addElement("All names resolve the same."));
				} else {
					Comment okComment = new Comment();
					okComment.setStyle("good");
					rootNode.addElement(okComment.addElement("All names resolve the same."));
				}
			}
			rootNode.addElement(div1.addElement(table1));
		} catch (Exception e) {
			// Any exception while querying servers or building rows replaces the whole report with
			// the error output.
			return GRTLogger.throwError(e, className, "generateReport()", "");
		}
		GRTLogger.writeDebugLog(className, "generateReport()", 4);
		return new StringBuffer(rootNode.toString());
	}

	public StringBuffer getServletXML(Object obj) throws Exception {
		StringBuffer xml = new StringBuffer();
		xml.append("<cell style='fixedFormat'><![CDATA[");
		// If setServerListStr was not called first, this split throws NullPointerException before
		// any output is built.
		String[] serverList = serverListStr.split(";");
		for (int i = 0; i < serverList.length; i++) {
			// Results are separated by filebr markers, so two servers give lookup A, a filebr,
			// then lookup B.
			if (i > 0) {
				xml.append("<filebr/>");
			}
			try {
				xml.append(lookupServer(serverList[i]));
			} catch (Exception ex) {
				// A failing lookup abandons the partial cell and returns the error output instead.
				return GRTLogger.throwError(ex, className, "getServletXML()", "Error");
			}
		}

		xml.append("]]></cell>");
		return xml;
	}

	/**
	 * This routine looks up ip address using jvm function
	 */
	private String lookupServer(String server) throws Exception {
		StringBuffer response = new StringBuffer();
		response.append("Name: ").append(server).append("<filebr/>");
		String ip = null;
		StringBuffer buffer1 = new StringBuffer();
		try {
			InetAddress inetAddress = InetAddress.getByName(server);
			byte[] address = inetAddress.getAddress();
			for (int i = 0; i < address.length; i++) {
				// Java bytes are signed, so for example -64 becomes 192 before it is printed.
				int unsignedByte = address[i] < 0 ? address[i] + 256 : address[i];
				buffer1.append(unsignedByte).append(".");

			}
			ip = buffer1.toString().substring(0, buffer1.length() - 1);

			response.append("Address: ").append(ip);
		} catch (UnknownHostException ue) {
			System.out.println("Cannot find host " + server + ":" + ue.getMessage());
			// An unresolvable name is reported in the response text instead of leaving the address
			// line empty.
			response.append("Address: Cannot resolve hostname");
			GRTLogger.throwError(ue, className, "lookupServer", "Cannot find host");
		}
		return response.toString();
	}

	public void setServerListStr(String serverListStr) {
		this.serverListStr = serverListStr;
	}

	public static void main(String args[]) {
		try {
			// The utilities must be initialised and attached before generateReport, which reads
			// the installed servers through them.
			NameResolutionSource nrs = new NameResolutionSource();
			GRTUtils gut = new GRTUtils();
			gut.init();
			nrs.setGRTUtils(gut);
			System.out
					.println("<------------------------------- Source ----------------------------------------->");
			System.out.println(nrs.generateReport(null).toString());
			System.out
					.println("<------------------------------- Source ----------------------------------------->");
		} catch (Exception e) {
			LOG.error("Main program failed!" + e.toString());
			System.out.println("Main program failed!" + e.toString());
		}
	}

}

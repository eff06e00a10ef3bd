/*
 * Builds a report that compares each installed server's hosts data against the first server that
 * answers. generateReport picks the IMP or CUCM provisioned list depending on isCupNode. It then
 * asks each server, through grtTransporter, to run getServletXML and puts every response in a
 * two-column table. getServletXML returns /etc/hosts on non-Windows hosts; on Windows it returns
 * the output of registry queries under the Informix SQLHOSTS key. A closing comment reports
 * whether all servers matched, in warning style when any server returned an error.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.serviceability.conf.ProductInformation;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.ListIterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HostsSource extends GRTSourceBase {

	private String className = null;
	private static final Log LOG = LogFactory.getLog(HostsSource.class);
	
	public HostsSource() {
		className =  getClass().getName();
		GRTLogger.writeInfoLog(className, "", 5);
		
	}

	/**
	 * @param obj
	 */
	@Override
	public StringBuffer generateReport(Object obj) throws Exception {
		GRTLogger.writeDebugLog(className, "generateReport()", 1);
		ProductInformation productInformation = ProductInformation.getInstance();
    	boolean isIMPNode = productInformation.isCupNode();
    	LinkedHashMap phm;
    	// The server list depends on this node's type; either list then goes through the same
    	// installed-server step.
    	if(isIMPNode){
            phm = grtUtils.getIMPProvisionedServers();
    	}else{
    		phm = grtUtils.getCUCMProvisionedServers();
    	}
    	LinkedHashMap ihm = grtUtils.buildInstalledServers(phm);
		GRTSource rootNode = grtUtils.getGRTSourceWithHeader(getClass().getName()); 
		// allIsOK turns false on any host mismatch; nodeDown records that some server returned an
		// error response, which downgrades the final success message to a warning.
		boolean allIsOK = true;
		boolean nodeDown = false;
		String invokeXml = null;
		Row row1 = null;
		Row rowd;
		Div div1 = new Div("div1" + toString());
		Cell cell11 = null;
		Cell cellh;
		String key = null;
		// Reference hosts data: it stays null until the first successful response, which is then
		// kept as the baseline for every later server.
		String hosts = null;
		Cell cell12;
		Table table1;
		div1.setStyle("detail");
		table1 = new Table("Hosts");
		row1 = new Row();
		cell11 = new Cell();
		cell11.setStyle("header");
		cell11.addElement("Server");
		row1.addElement(cell11);
		cell12 = new Cell();
		cell12.setStyle("header");
		cell12.addElement("Host Information");
		row1.addElement(cell12);
		// cell11 and cell12 were added to the header row above.
		table1.addElement(row1);
		
		String myHosts;
		Iterator it = ihm.keySet().iterator();

		while (it.hasNext()) {
		    key = (String) it.next();
		    rowd = new Row();
		    cellh = new Cell();
		    cellh.setStyle("header");
			cellh.addElement(key);

			invokeXml = "<reportroutine classname=\"com.cisco.ccm.common.reports.HostsSource\" classroutine=\"getServletXML\"></reportroutine>";
			
			try {
				String myHostsStr;
				StringBuffer[] responses = grtTransporter(rootNode, invokeXml, key);
				myHosts = "";
				// An error response is neither compared nor used as the reference, so the baseline
				// is the first server that answers successfully.
				if (responses[0].toString().equals("Error")) {
					Comment errorComment = new Comment();
					errorComment.setStyle("error");
					errorComment.addElement(responses[1].toString());
					rootNode.addElement(errorComment);
					Cell errorCell = new Cell();
					errorCell.addElement(responses[1].toString());
					myHosts = errorCell.toString();
					nodeDown = true;
				} else {
					responses[1] = formatFile(responses[1]);
					myHosts = responses[1].toString();
					if (hosts != null) {
						myHostsStr = myHosts.substring(myHosts.indexOf("127.0.0.1"), myHosts.indexOf("]]></cell>"));
						String[] myHostsArr = myHostsStr.split("\n");
						boolean isHostMatch = true;
						for (int i=0; i<myHostsArr.length; i++) {
								if (hosts.toLowerCase().indexOf(myHostsArr[i].toLowerCase()) < 0) {
									isHostMatch = false;
									break;
								}
						}
						
						if (!isHostMatch) {
							Comment c1 = new Comment();
							c1.setStyle("error");
							rootNode.addElement(c1.addElement("The host file on " + key + " does not match the publisher."));
							allIsOK = false;
						}
					} else {
						hosts = myHosts;
					}
				}
			} catch (Exception e) {
				// An exception still gives this server a row holding the message, but it does not
				// set nodeDown.
				LOG.error("Exception ",e);
				Cell errorCell = new Cell();
				errorCell.addElement(e.getLocalizedMessage());
				myHosts = errorCell.toString();
			}
			rowd.addElement(cellh).addElement(myHosts);
			table1.addElement(rowd);
		}
		// No summary comment is added when any host file differed; the per-server error comments
		// stand instead.
		if (allIsOK) {
			if (nodeDown) {
				Comment warningComment = new Comment();
				warningComment.setStyle("warning");
				rootNode.addElement(warningComment.addElementToRegistry("All servers have equivalent host files"));
			} else { 
				Comment okComment = new Comment();
				okComment.setStyle("good");
				rootNode.addElement(okComment.addElement("All servers have equivalent host files"));
			}
		}
		rootNode.addElement(div1.addElement(table1));
		GRTLogger.writeDebugLog(className, "generateReport()", 4);
		return new StringBuffer(rootNode.toString());
	}
	
	public StringBuffer getServletXML(Object obj) throws Exception {
		String osName = System.getProperty("os.name");
		if (osName != null)
            osName = osName.toLowerCase();
		// Any OS name containing "windows" reads the registry instead of a hosts file.
		if (osName.indexOf("windows") > -1) {
			return readRegistry();
		} else {
			return readFile("/etc/hosts");
		}
	}
	
	/**
	 * Runs reg.exe in two stages. First it lists the SQLHOSTS key and keeps only the lines
	 * starting with that key path. Then it queries each kept line to dump its values. All output
	 * lines are trimmed, joined with <filebr/> and wrapped in a fixedFormat CDATA cell. On any
	 * exception the result of GRTLogger.throwError is returned instead.
	 */
	public StringBuffer readRegistry() throws Exception{
		StringBuffer xml = new StringBuffer();
		xml.append("<cell style='fixedFormat'><![CDATA[");
		BufferedReader hostsFileReader = null;
		Process process = null;

		try {
			String input;
			String command = "c:\\utils\\reg.exe query \"HKEY_LOCAL_MACHINE\\SOFTWARE\\Informix\\SQLHOSTS\"";
			process = Runtime.getRuntime().exec(command);
			hostsFileReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

			// Get informix registry
			ArrayList entryList = new ArrayList();
			while ((input = hostsFileReader.readLine()) != null) {
				if (input.startsWith("HKEY_LOCAL_MACHINE\\SOFTWARE\\Informix\\SQLHOSTS")) {
					entryList.add(input);
				}
			}
			// The listing process is closed before the per-entry queries reuse the same reader and
			// process variables.
			hostsFileReader.close();
			process.destroy();
			ListIterator iterator = entryList.listIterator();

			// Query each entry and append its output
			while (iterator.hasNext()) {
				String entry = iterator.next().toString();
				command = "c:\\utils\\reg.exe query \"" + entry + "\"";
				process = Runtime.getRuntime().exec(command);
				hostsFileReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

				while ((input = hostsFileReader.readLine()) != null) {
					xml.append(input.trim());
					xml.append("<filebr/>");
				}
				// Drops the <filebr/> left after the last line, e.g. a<filebr/>b<filebr/> becomes
				// a<filebr/>b.
				xml = new StringBuffer(xml.substring(0, xml.length()-("<filebr/>".length())));
				hostsFileReader.close();
				process.destroy();
			}

		} catch (Exception e) {
			return GRTLogger.throwError(e, className, "readRegistry()", "Error reading registry");
		} finally {
			// Only the last reader and process assigned are closed here; earlier ones were closed
			// inside the try.
			if (hostsFileReader != null) {
				try {
					hostsFileReader.close();
				} catch (Exception exc) {
					LOG.error("Exception ", exc);
					GRTLogger.writeErrorLog(className, exc.toString(), 2);
				}
				if (process != null) {
					try {
						process.getInputStream().close();
						process.getOutputStream().close();
						process.getErrorStream().close();
					} catch (Exception io) {
						LOG.error("Exception ",io);
						GRTLogger.writeErrorLog(
								getClass().getName(),
								"Could not close buffer\n"
										+ io.toString(), 2);
					}
				}
			}
		}
		xml.append("]]></cell>");
		return xml;
	}

	/**
	 * @param args
	 */
	public static void main(String args[]) {
		// Standalone run: GRTUtils is initialised before it is set, because generateReport reads
		// the server lists from it.
		try {
			HostsSource hs = new HostsSource();

			GRTUtils gut = new GRTUtils();
	 		gut.init();
	 		hs.setGRTUtils(gut);

			System.out
					.println("<------------------------------- Source ----------------------------------------->");
			System.out.println(hs.generateReport(null).toString());
			System.out
					.println("<------------------------------- Source ----------------------------------------->");
		} catch (Exception e) {
			LOG.error("Main program failed!" + e.toString(),e);
			System.out.println("Main program failed!" + e.toString());
		}
	}

}

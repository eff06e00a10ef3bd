/*
 * Builds a report of the services on each installed server, showing each service's name, pid,
 * status and running time. generateReport sends a routine request to each server through
 * grtTransporter, which runs getServletXML on that server to fetch the RIS service list. It then
 * SAX-parses each XML reply with ActiveServicesHandler. The handler shares the comment, div, table
 * and counter fields with generateReport. It builds one section per Node element and one table row
 * per ServiceInfo element, and generateReport appends that section to rootNode after each parse.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.serviceability.conf.LocalServer;
import com.cisco.ccm.serviceability.risbean.RisBean;
import com.cisco.ccm.serviceability.risbean.RisBeanFactory;

import java.io.StringReader;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Shows the status of the services on each server of the cluster
 */
public class ActiveServicesSource extends GRTSourceBase {
	private String className = this.getClass().getName();
	private static final Log LOG = LogFactory.getLog(ActiveServicesSource.class);

	public ActiveServicesSource() {
		GRTLogger.writeInfoLog(className, "", 5);
	}

	/**
	 * These fields are per-instance report state that the inner handler replaces and fills, so a
	 * second generateReport call on the same instance appends to the same rootNode.
	 */
	GRTSource rootNode = new GRTSource();
	Title title = new Title();
	Comment comment = new Comment();
	Div div = null;
	Table table = new Table("Service Information");
	Row row = null;
	/**
	 * Counts Node elements across every parsed reply, so each server's div id differs.
	 */
	int counter = 1;

	/**
	 * Generates the report
	 * 
	 * @return StringBuffer
	 */
	public StringBuffer generateReport(Object o) throws Exception {

		GRTLogger.writeDebugLog(className, "generateReport()", 1);

		title.addElement("Active Services");
		comment.addElement("Active Services Status on Cluster(To start/stop services, please go to Serviceability Control page)");
		rootNode.addElement(title).addElement(comment);

		String line = null;
		DefaultHandler handler = new ActiveServicesHandler();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// external entities in the replies are not resolved
		factory.setFeature(
				"http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature(
				"http://xml.org/sax/features/external-parameter-entities",
				false);
		SAXParser parser = null;

		// Keys of the installed-server map are passed to grtTransporter, one request per server.
		LinkedHashMap phm = grtUtils.getAllProvisionedServers();
		LinkedHashMap ihm = grtUtils.buildInstalledServers(phm);
		Iterator it = ihm.keySet().iterator();

		it = ihm.keySet().iterator();
		System.out
				.println("<---------------------Reply recieved from RIS------------->");

		while (it.hasNext()) {
			Comment exceptionComment = null;
			String key = (String) it.next();
			// The named class and routine tell the remote side to run getServletXML; in the reply,
			// slot 0 is compared with "Error" and slot 1 carries the error text or the XML.
			String invokeXml = "<reportroutine classname=\"com.cisco.ccm.common.reports.ActiveServicesSource\" classroutine=\"getServletXML\"></reportroutine>";
			try {
				StringBuffer[] xmlLocal = grtTransporter(rootNode, invokeXml,
						key);

				if (xmlLocal[0].toString().equals("Error")) {
					Comment errorComment = new Comment();
					errorComment.setStyle("error");
					errorComment.addElement(xmlLocal[1].toString());
					rootNode.addElement(errorComment);
				}

				else {
					line = xmlLocal[1].toString();
					System.out.println(line);
					// A fresh parser is made per server, but the same handler is reused, so
					// counter keeps rising across servers.
					parser = factory.newSAXParser();
					parser.parse(new InputSource(new StringReader(line)),
							handler);
					// comment, div and table are the ones the handler last created for a Node, so
					// this adds the server's name and its service table.
					rootNode.addElement(comment).addElement(
							div.addElement(table));
				}

			} catch (ParserConfigurationException e) {
				LOG.error("ParserConfigurationException ", e);
				exceptionComment = new Comment();
				exceptionComment.addElement(e.getLocalizedMessage());

			} catch (SAXException e) {
				LOG.error("SAXException ", e);
				exceptionComment = new Comment();
				exceptionComment.addElement(e.getLocalizedMessage());
			} catch (Exception e) {
				LOG.error("Exception ", e);
				exceptionComment = new Comment();
				exceptionComment.addElement(e.getLocalizedMessage());

			} finally {
				// An exception during one server's fetch or parse is logged and shown as a
				// comment, and the loop goes on to the next server.
				if (exceptionComment != null) {
					rootNode.addElement(exceptionComment.toString());
				}

			}
		}

		System.out
				.println("<---------------------Reply recieved from RIS------------->");

		GRTLogger.writeDebugLog(className, "generateReport()", 4);
		return new StringBuffer(rootNode.toString());
	}

	/**
	 * Runs on the target server: it asks the local RIS for local information only and for the
	 * service info list, and returns the raw reply XML for the caller to parse.
	 */
	public StringBuffer getServletXML(Object o) throws Exception {
		StringBuffer xml = new StringBuffer();
		RisBean _risBean = RisBeanFactory.getRisBean(LocalServer
				.getConfigName());
		String request = "<?xml version=\"1.0\"?><CollectorRequests><getLocalInfoOnly/><getSvcInfoListRequest/></CollectorRequests>";

		String reply = _risBean.processRequest(request);
		xml.append(reply);
		return xml;
	}

	/**
	 * Called right after a new table is made, so the header row comes first, in the same
	 * four-column order that ServiceInfo rows use.
	 */
	private void createColumnHeaders() {
		row = new Row();
		Cell cell_1 = new Cell();
		Cell cell_2 = new Cell();
		Cell cell_3 = new Cell();
		Cell cell_4 = new Cell();

		cell_1.setStyle("header");
		cell_1.addElement("Service");

		cell_2.setStyle("header");
		cell_2.addElement("Pid");

		cell_3.setStyle("header");
		cell_3.addElement("Status");

		cell_4.setStyle("header");
		cell_4.addElement("ElapsedTime");

		row.addElement(cell_1).addElement(cell_2).addElement(cell_3)
				.addElement(cell_4);
		table.addElement(row);
	}

	/**
	 * Main Method for testing
	 */
	public static void main(String args[]) {

		try {
			ActiveServicesSource actServ = new ActiveServicesSource();
			GRTUtils gut = new GRTUtils();
			gut.init();
			actServ.setGRTUtils(gut);
			System.out
					.println("<------------------------------- Source ----------------------------------------->");
			System.out.println(actServ.generateReport(null).toString());
			System.out
					.println("<------------------------------- Source ----------------------------------------->");

		} catch (Exception e) {

			LOG.error("Exception ", e);
			GRTLogger.writeDebugLog("ActiveServicesSource", e.getMessage(), 4);
			System.out.println("Main program failed!" + e.toString());
		}
	}

	/**
	 * This Handler reads the service information XML returned by RIS,
	 * inserting the data into rows and columns
	 */
	public class ActiveServicesHandler extends DefaultHandler {

		public void startElement(String namespaceUri, String localName,
				String qualifiedName, Attributes attributes)
				throws SAXException {
			// A Node element opens a new server section; its Name attribute labels the section,
			// and counter plus the handler's toString form the div id.
			if (qualifiedName.equals("Node")) {
				comment = new Comment();
				comment.addElement("Server Name = "
						+ attributes.getValue("Name"));

				div = new Div("div" + counter + this.toString());
				div.setStyle("detail");
				table = new Table("Service Information");

				// create columnheaders
				createColumnHeaders();

				counter++;
			} else if (qualifiedName.equals("ServiceInfo")) {
				// Each ServiceInfo row is appended to whichever table the latest Node created.
				Row row = new Row();
				Cell cell_1 = new Cell();
				Cell cell_2 = new Cell();
				Cell cell_3 = new Cell();
				Cell cell_4 = new Cell();

				// A missing or non-numeric Status makes Integer.valueOf throw, which ends this
				// server's section through generateReport's exception handling.
				String status = getStatusString(Integer.valueOf(attributes
						.getValue("Status")));
				String elapsedTime = getDuration(attributes
						.getValue("ElapsedTime"));

				cell_1.addElement(attributes.getValue("DisplayName"));
				cell_2.addElement(attributes.getValue("Pid"));
				cell_3.addElement(status);
				cell_4.addElement(elapsedTime);
				row.addElement(cell_1).addElement(cell_2).addElement(cell_3)
						.addElement(cell_4);
				table.addElement(row);
			}
		}

		// this routine gets the service status in string format
		private String getStatusString(Integer status) {
			String statusString = null;

			// Codes 0 to 5 map to the names below; any other code, including negatives, gives
			// Unknown Status.
			switch (status) {
			case 0:

				statusString = "Down";
				break;
			case 1:

				statusString = "Running";
				break;
			case 2:

				statusString = "Not Activated";
				break;
			case 3:

				statusString = "Stopping";
				break;
			case 4:

				statusString = "Starting";
				break;
			case 5:

				statusString = "Stopped";
				break;

			default:
				statusString = "Unknown Status";
			}

			return statusString;
		}

		// this routine converts the seconds into the duration format
		private String getDuration(String elpasedTime) {
			// Splits whole seconds into days, hours, minutes and seconds with no zero padding:
			// 90061 gives 1 day with 3661 left, then 1 hour, 1 minute and 1 second, printed as "1
			// day(s) 1:1:1".
			long timeInSeconds = Long.parseLong(elpasedTime);
			long day = timeInSeconds / (24 * 60 * 60);
			timeInSeconds = timeInSeconds % (24 * 60 * 60);
			long hours = timeInSeconds / (60 * 60);
			timeInSeconds = timeInSeconds % (60 * 60);
			long minutes = timeInSeconds / 60;
			long seconds = timeInSeconds % 60;
			String duration = null;

			duration = day + " day(s) " + hours + ":" + minutes + ":" + seconds;
			return duration;
		}

	}// end of inner class ActiveServicesHandler

}

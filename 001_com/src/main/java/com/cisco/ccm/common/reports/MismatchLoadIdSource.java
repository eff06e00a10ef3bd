/*
 * Reports devices whose load ID differs from their active load ID, using a RisBean device-status
 * query rather than the database. generateReport creates one RisBean and one DeviceQuery the first
 * time it finds risBean null and keeps them in static fields, so later calls and other instances
 * reuse them. It then queries with the name filter "*". For each host in the reply, it adds a
 * comment giving that host's device count and a table that holds only the devices whose two load
 * IDs differ. A nonzero query result is logged, and the report is then returned with only its
 * header.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.serviceability.device.DeviceQuery;
import com.cisco.ccm.serviceability.device.DeviceReplyNode;
import com.cisco.ccm.serviceability.device.DeviceStatus;
import com.cisco.ccm.serviceability.risbean.RisBean;
import com.cisco.ccm.serviceability.risbean.RisBeanFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * class to find the mismatched device search
 * 
 * 
 */
public class MismatchLoadIdSource extends GRTSourceBase {

	private String className = getClass().getName();

	/**
	 * Static and shared by every instance; it is built together with risBean and reused by later
	 * reports.
	 */
	private static DeviceQuery deviceQuery = null;

	private static RisBean risBean = null;

	/**
	 * Only main uses this, to log a failed standalone run.
	 */
	private static final Log LOG = LogFactory.getLog(MismatchLoadIdSource.class);

	public MismatchLoadIdSource() {

		GRTLogger.writeInfoLog(className, "", 5);
	}

	@Override
	public StringBuffer generateReport(Object criteria) throws Exception {

		GRTLogger.writeDebugLog(className,
				"entering: MismatchLoadIdSource::generateReport ()", 2);

		GRTSource rootNode = grtUtils.getGRTSourceWithHeader(getClass()
				.getName());
		GRTLogger.writeInfoLog(className,
				"generateReport: init risBean and deviceQuery",
				2);

		String localhost = "";
		// Initialization runs only while risBean is null. A failure to resolve the local host
		// address, or to build the bean and the query, ends the report with whatever
		// GRTLogger.throwError returns.
		if (risBean == null) {
			try {
				localhost = InetAddress.getLocalHost().getHostAddress();

			} catch (UnknownHostException ex1) {

				return GRTLogger.throwError(ex1, className, "localhost:"
						+ localhost + " " + ex1.toString(),
						"Not able to resolve localhost");
			}

			try {
				risBean = RisBeanFactory.getRisBean();// throws Exception;
				deviceQuery = new DeviceQuery(risBean);
			} catch (Exception ex) {
				return GRTLogger.throwError(ex, className, ex.getMessage(),
						"ERROR instantiating risbean");
			}
		}

		// device name filter "*" matches all devices
		int error = deviceQuery.query(200,
				-1, 0,
				12582915,
				2000,
				0, "", "", "Name", "*", "");

		// Zero means the query succeeded and its reply nodes are filled. Any other value is
		// logged, and no tables are added.
		if (error != 0) {
			GRTLogger.writeErrorLog(className, "DeviceQuery->query  error="
					+ error, 2);

			// These four codes get an extra debug entry, but every error case returns the same
			// header-only report.
			if (error == 6
					|| error == 7
					|| error == 50
					|| error == 101) {
				String errorString = "Error Code = "
						+ error
						+ " Error in making a Device Query for MismatchLoadId Phones";
				GRTLogger.writeDebugLog(className, errorString,
						2);

			}
		} else {
			// Counts the hosts processed, so each host's div gets a different id within this
			// report.
			int count = 0;

			if (deviceQuery.getReplyNodes().size() != 0) {

				for (Enumeration enumNode = deviceQuery.getReplyNodes()
						.elements(); enumNode.hasMoreElements();) {
					DeviceReplyNode replyNode = (DeviceReplyNode) enumNode
							.nextElement();

					// The count shown is every device the host returned, not only the ones the
					// table below keeps.
					Comment comment = new Comment();
					rootNode.addElement(comment
							.addElement("Server: "
									+ replyNode.getHost()
									+ "  "
									+ "Total mismatched entries: "
									+ replyNode.getDevices()
											.size()));

					count++;
					Div div1 = new Div("div" + count + toString());
					div1.setStyle("detail");

					Table table1 = new Table("Mismatched Load Phones");
					Row row1 = new Row();
					Cell cell11 = new Cell();
					cell11.setStyle("header");
					cell11.addElement("PhoneName");
					row1.addElement(cell11);

					Cell cell12 = new Cell();
					cell12.setStyle("header");
					cell12.addElement("PhoneIP");
					row1.addElement(cell12);

					Cell cell13 = new Cell();
					cell13.setStyle("header");
					cell13.addElement("LoadId");
					row1.addElement(cell13);

					Cell cell14 = new Cell();
					cell14.setStyle("header");
					cell14.addElement("ActiveLoadId");
					row1.addElement(cell14);

					table1.addElement(row1.addElement(cell11)
							.addElement(cell12).addElement(cell13)
							.addElement(cell14));

					for (Enumeration enumDevice = replyNode.getDevices()
							.elements(); enumDevice.hasMoreElements();) {
						DeviceStatus device = (DeviceStatus) enumDevice
								.nextElement();

						// Only devices whose load ID differs from the active one get a row, so a
						// host whose devices all match ends up with a header-only table.
						if (!device.getLoadId().equals(
								device.getActiveLoadId())) {
							Row rowDevice = new Row();
							Cell cellName = new Cell();
							cellName.addElement(device.getName());
							Cell cellIP = new Cell();
							cellIP.addElement(device.getIpAddr());
							Cell cellLoadId = new Cell();
							cellLoadId.addElement(device.getLoadId());
							Cell cellActiveLoadId = new Cell();
							cellActiveLoadId.addElement(device
									.getActiveLoadId());
							rowDevice.addElement(cellName).addElement(cellIP)
									.addElement(cellLoadId)
									.addElement(cellActiveLoadId);

							table1.addElement(rowDevice);
						}
					}

					// The id joins "div1", the host counter and this source's toString() value;
					// for example, count 2 gives "div12" followed by that value.
					div1 = new Div("div1" + count + toString());
					div1.setStyle("detail");
					rootNode.addElement(div1.addElement(table1));

				}// for loop for all entries in this host
			} else {
				// With no reply nodes nothing is added, so the report holds only its header.
				System.out.println("No Devices Found For This Search");
			}

		}
		return new StringBuffer(rootNode.toString());
	}

	/**
	 * Ignores criteria and always returns the same one-cell XML fragment holding a fixed load ID
	 * string.
	 */
	public StringBuffer getServletXML(Object criteria) throws Exception {
		StringBuffer xml = new StringBuffer();
		xml.append("<cell>");
		String loadIds = "3.8.77";
		xml.append(loadIds);
		xml.append("</cell>");
		return xml;
	}

	/**
	 * For a standalone run, grtUtils must be initialized and set before generateReport, which uses
	 * it to build the root node. Null criteria are fine, because generateReport never reads them.
	 */
	public static void main(String[] args) {
		try {
			MismatchLoadIdSource mls = new MismatchLoadIdSource();
			GRTUtils gut = new GRTUtils();
			gut.init();
			mls.setGRTUtils(gut);

			System.out
					.println("<------------------------------- Source ----------------------------------------->");
			System.out.println(mls.generateReport(null).toString());
			System.out
					.println("<------------------------------- Source ----------------------------------------->");
		} catch (Exception e) {
			LOG.error("Main program failed!" + e.toString(), e);
			System.out.println("Main program failed!" + e.toString());
		}

	}
}

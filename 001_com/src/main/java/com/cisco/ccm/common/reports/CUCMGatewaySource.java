/*
 * Builds a report on whether the endpoints of each MGCP gateway share one security profile.
 * generateReport reads the gateway description, device name and security profile of each member
 * device from the database. It drops endpoints with Virtual profiles, collects the distinct
 * gateways and counts those with mixed profiles. If none are mixed, it renders a table of each
 * gateway and its profile. Otherwise it renders, for each gateway, its endpoints grouped under
 * each profile; with no gateways it emits a single notice.
 */
package com.cisco.ccm.common.reports;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CUCMGatewaySource extends GRTSourceBase {
	/**
	 * Holds one query row: gateway is the MGCP description, and device_name and security_profile
	 * come from the device and its profile.
	 */
	public class Endpoint {
		String gateway;
		String device_name;
		String security_profile;

		public Endpoint(String g, String d, String s) {
			gateway = g;
			device_name = d;
			security_profile = s;
		}
	}

	private String className = this.getClass().getName();
	private static final Log LOG = LogFactory.getLog(CUCMGatewaySource.class);

	public CUCMGatewaySource() {
		GRTLogger.writeInfoLog(className, "", 5);
	}

	public StringBuffer generateReport(Object o) throws Exception {
		GRTLogger.writeDebugLog(className, "generateReport()", 1);
		CCMConnector con = null;
		int numberOfGateways = 0;
		int numberOfGatewaysMixed = 0;
		ArrayList<Endpoint> endpoints;
		ArrayList<String> gateways;

		try {
			con = new CCMConnector();
			String sql = "select mgcp.description,device.name,securityprofile.name from mgcp "
					+ "inner join mgcpdevicemember on mgcp.pkid=mgcpdevicemember.fkmgcp "
					+ "inner join device on device.pkid=mgcpdevicemember.fkdevice "
					+ "inner join securityprofile on securityprofile.pkid=device.fksecurityprofile;";
			ResultSet rs = con.executeQuery(sql);
			endpoints = new ArrayList<Endpoint>();
			while (rs.next()) {
				endpoints.add(new Endpoint(rs.getString(1), rs.getString(2), rs
						.getString(3)));
			}
			// Removes endpoints whose profile name contains Virtual; i steps back after each
			// removal so the element that shifts into slot i is still checked.
			for (int i = 0; i < endpoints.size(); i++) {
				if (endpoints.get(i).security_profile.contains("Virtual")) {
					endpoints.remove(i);
					i--;
				}
			}
			gateways = new ArrayList<String>();
			for (int i = 0; i < endpoints.size(); i++) {
				gateways.add(endpoints.get(i).gateway);
			}
			// Deduplicates gateway names through a HashSet, so gateways appear in the set's
			// iteration order rather than the query's order.
			HashSet<String> hs = new HashSet<String>(gateways);
			gateways.clear();
			gateways.addAll(hs);
			numberOfGateways = gateways.size();
		} catch (Exception e) {
			// On any failure, the output of throwError becomes the report, and the finally block
			// closes the connection in every case.
			return GRTLogger.throwError(e, className, "generateReport()",
					"Could not access the database for Report");

		} finally {
			if (con != null) {
				con.close();
			}
		}
		if (numberOfGateways != 0) {
			String profile;
			profile = "";
			// For each gateway, the first matching endpoint sets the reference profile, and the
			// first later match with a different profile counts the gateway as mixed once and
			// stops the scan. Example: A/p1, A/p1, A/p2 makes A mixed, while B/p1, B/p1 does not.
			for (int i = 0; i < gateways.size(); i++) {
				profile = "";
				for (int j = 0; j < endpoints.size(); j++) {
					// first endpoint should always take this path
					if (profile.length() == 0
							&& endpoints.get(j).gateway.equals(gateways.get(i))) {
						profile = endpoints.get(j).security_profile;
					} else {
						if (endpoints.get(j).gateway.equals(gateways.get(i))
								&& !profile
										.equals(endpoints.get(j).security_profile)) {
							numberOfGatewaysMixed++;
							break;
						}
					}
				}
			}
		}
		GRTSource rootNode = grtUtils.getGRTSourceWithHeader(this.getClass()
				.getName());
		// The layout is chosen by the two counts alone: no gateway mixed, some mixed, or no
		// gateways at all.
		if (numberOfGatewaysMixed == 0 && numberOfGateways != 0) {
			Comment sameComment = new Comment();
			sameComment.setStyle("good");
			rootNode.addElement(sameComment
					.addElement("0 gateways found. All gateways have endpoints with the same security profiles.\n"));

			Table allSameTable = new Table("All the Same");
			Row row1 = new Row();
			Cell cell1 = new Cell();
			cell1.setStyle("header");
			cell1.addElement("Gateway");
			Cell cell2 = new Cell();
			cell2.setStyle("header");
			cell2.addElement("Security Profile");
			row1.addElement(cell1);
			row1.addElement(cell2);
			allSameTable.addElement(row1);
			// Each gateway here has a single profile, so the first matching endpoint's profile
			// stands for all of its endpoints.
			for (int i = 0; i < numberOfGateways; i++) {
				Row thisRow = new Row();
				Cell thisGateway = new Cell();
				thisGateway.addElement("Gateway \"" + gateways.get(i) + "\"");
				Cell thisProfile = new Cell();
				for (int j = 0; j < endpoints.size(); j++) {
					if (endpoints.get(j).gateway.equals(gateways.get(i))) {
						thisProfile.addElement(endpoints.get(j).security_profile);
						break;
					}
				}
				thisRow.addElement(thisGateway);
				thisRow.addElement(thisProfile);
				allSameTable.addElement(thisRow);
			}

			rootNode.addElement(allSameTable);
		} else if (numberOfGateways != 0) {
			Comment numberComment = new Comment();
			numberComment.addElement(numberOfGatewaysMixed + " found.");
			rootNode.addElement(numberComment);
			// Lists every gateway, mixed or not; profiles and profileDivs grow in step, so a
			// profile's index in one is its div's index in the other.
			for (int i = 0; i < numberOfGateways; i++) {
				Comment thisComment = new Comment();
				thisComment.addElement("Gateway \"" + gateways.get(i) + "\":");
				Div div1 = new Div("div" + i + this.toString());
				div1.setStyle("detail");
				ArrayList<String> profiles = new ArrayList<String>();
				ArrayList<Div> profileDivs = new ArrayList<Div>();
				int profileIndex = 0;
	
				for (int j = 0; j < endpoints.size(); j++) {
					if (endpoints.get(j).gateway.equals(gateways.get(i))) {
						String point = endpoints.get(j).security_profile;
						if (!profiles.contains(point)) {
							div1.addElement(new Comment()
									.addElement("Security Profile \"" + point
											+ "\""));
							// Profile div ids use numberOfGateways + j, keeping them apart from
							// the gateway ids 0 to numberOfGateways - 1; with 3 gateways, endpoint
							// 2 gets "div5".
							profiles.add(point);
							// add new security profile
							profileDivs.add(new Div("div" + (numberOfGateways + j) + this.toString()));
							profileDivs.get(profileIndex).setStyle("detail");
							profileDivs.get(profileIndex)
									.addElement(
											new Comment()
													.addElement("Endpoint \""
															+ endpoints
																	.get(j).device_name
															+ "\""));
							div1.addElement(profileDivs.get(profileIndex));
							profileIndex++;
						} else {
							// existing security profile
							if (profiles.indexOf(point) != -1) {
								int index = profiles.indexOf(point);
								profileDivs.get(index)
										.addElement(
												new Comment()
														.addElement("Endpoint \""
																+ endpoints
																		.get(j).device_name
																+ "\""));
							}
						}
					}
				}
				// A gateway with only one profile has its grouped div replaced by a single line
				// naming that profile.
				if (profiles.size() == 1) {
					div1 = new Div("div" + (i) + this.toString());
					div1.setStyle("detail");
					div1.addElement(new Comment()
							.addElement("All endpoints configured with the same security profile: \""
									+ profiles.get(0) + "\""));
				}
				rootNode.addElement(thisComment);
				rootNode.addElement(div1);
			}
	
		} else if (numberOfGateways == 0) {
			Comment thisComment = new Comment();
			thisComment.addElement("There were no VG2XX gateways found.");
			rootNode.addElement(thisComment);
		}
		GRTLogger.writeDebugLog(className, "generateReport()", 4);
		return new StringBuffer(rootNode.toString());
	}

	/**
	 * Main Method for testing
	 */
	public static void main(String args[]) {

		// Test harness: GRTUtils must be initialised and set before generateReport, which uses
		// grtUtils to build the report header.
		try {
			CUCMGatewaySource src = new CUCMGatewaySource();
			GRTUtils gut = new GRTUtils();
			gut.init();
			src.setGRTUtils(gut);
			System.out
					.println("<------------------------------- Source ----------------------------------------->");
			System.out.println(src.generateReport(null).toString());
			System.out
					.println("<------------------------------- Source ----------------------------------------->");
		} catch (Exception e) {
			LOG.error("Exception ", e);
			System.out.println("Main program failed!" + e.toString());
		}
	}

}

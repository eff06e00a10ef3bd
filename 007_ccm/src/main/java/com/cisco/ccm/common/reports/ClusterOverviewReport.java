/*
 * Builds one cluster overview XML report by putting a title and two comments into a GRTReport,
 * then adding the XML output of four data sources. All four sources share a single GRTUtils that
 * is initialised once. generateReportFile opens a fixed file, calls generateReportXML to fill it,
 * and returns the same XML. main then prints it. If either method fails, it returns the error XML
 * from GRTLogger.throwError as its normal result instead of throwing.
 */
package com.cisco.ccm.common.reports;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Calendar;

/**
 * Calculate and display common cluster information
 * 
 */
public class ClusterOverviewReport extends GRTReportBase {

	/**
	 * This is the runtime class name, so a subclass logs under its own name; GRTLogger keys its
	 * cached Log by this string.
	 */
	private String className = this.getClass().getName();

	public ClusterOverviewReport() {
		GRTLogger.writeInfoLog(className, "", GRTLogger.INITIALIZING);
	}

	/**
	 * Generates XML Report for the Cluster Overview data
	 * 
	 * @return Returns the full report as a XML string
	 */
	public StringBuffer generateReportXML(Object argData) throws Exception {
		GRTLogger
				.writeDebugLog(className, "generateReportXML()", GRTLogger.ENTRY);
		StringBuffer retVal = new StringBuffer();
		GRTUtils gut;
		GRTReport grt;
		Title title1;
		Comment com1;
		Comment com2;
		ClusterNameSource cns;
		ProvisionedServersSource pss;
		ComponentVersionSource cvs;
		HostsSource hs;

		try {
			// One GRTUtils is created and initialised here, before any source gets it. The same
			// instance is then handed to every source below.
			gut = new GRTUtils();
			gut.init();
			grt = new GRTReport();
			title1 = new Title();
			title1.addElement("Cluster Overview");

			com1 = new Comment();
			com1
					.addElement("Provide a snapshot of common cluster information.");

			com2 = new Comment();
			Calendar rightNow = Calendar.getInstance();
			com2.addElement("Created on " + rightNow.toString());

			// Each addElement returns the report, so the calls chain. The order of these calls and
			// of the source calls below sets the order of sections in the output.
			grt.addElement(title1).addElement(com1).addElement(com2);

			cns = new ClusterNameSource();
			cns.setGRTUtils(gut);
			// Each source returns its own XML fragment, which is added to the report as a plain
			// string.
			grt.addElement(cns.generateReport(null).toString());

			pss = new ProvisionedServersSource();
			pss.setGRTUtils(gut);
			grt.addElement(pss.generateReport(null).toString());

			cvs = new ComponentVersionSource();
			cvs.setGRTUtils(gut);
			grt.addElement(cvs.generateReport(null).toString());

			hs = new HostsSource();
			hs.setGRTUtils(gut);
			grt.addElement(hs.generateReport(null).toString());

			retVal.append(grt.toString());
		} catch (Exception e) {
			// The error XML from throwError replaces the report, so a caller gets a StringBuffer
			// in both cases.
			return GRTLogger
					.throwError(e, className, "generateReportXML()",
							"The report was not created successfully");
		}

		GRTLogger.writeInfoLog(className, "generateReportXML()",
				GRTLogger.EXIT);
		return retVal;
	}

	/**
	 * Creates a file with the XML result and returns the XML
	 * 
	 * @return Returns the report XML, or the error XML on failure
	 */
	public StringBuffer generateReportFile(Object argData) throws Exception {
		GRTLogger.writeDebugLog(className, "generateReportFile()",
				GRTLogger.ENTRY);
		// This is a fixed absolute directory. If it does not exist, the FileWriter throws and the
		// method returns error XML.
		String dir = "/usr/local/thirdparty/jakarta-tomcat/logs/ccmadmin/log4j";
		File theFile = null;
		FileWriter theFileWriter = null;
		PrintWriter fileHandle = null;
		StringBuffer retVal = null;

		try {
			GRTLogger.writeDebugLog(className, "Creating \"" + dir + "\"/"
					+ "ClusterOverviewReport.xml", GRTLogger.MESSAGE);
			theFile = new File(dir + "/ClusterOverviewReport.xml");
			// createNewFile just returns false when the file already exists. The FileWriter below
			// then truncates it, so each run overwrites the last report.
			theFile.createNewFile();
			theFileWriter = new FileWriter(theFile);
			fileHandle = new PrintWriter(theFileWriter);
			// generateReportXML catches its own failures, so on a failed build the file receives
			// the error XML rather than staying empty.
			retVal = generateReportXML(null);
			fileHandle.println(retVal.toString());
			fileHandle.flush();
			fileHandle.close();
			theFileWriter.close();
		} catch (Exception e) {
			return GRTLogger.throwError(e, className, "generateReportFile()",
					"Could not create Report XML file :: ");
		} finally {
			// The closes in finally also run when an exception occurs before the explicit close
			// calls above.
			if (fileHandle != null) {
				fileHandle.close();
			}
			if (theFileWriter != null) {
				theFileWriter.close();
			}
		}
		GRTLogger.writeInfoLog(className, "generateReportFile()",
				GRTLogger.EXIT);
		return retVal;
	}

	/**
	 * Main program
	 * 
	 */
	public static void main(String args[]) {
		try {
			ClusterOverviewReport cor = new ClusterOverviewReport();

			System.out
					.println("<------------------------------- Source ----------------------------------------->");
			if (cor.generateReportFile(null)!= null)
				{
				System.out.println(cor.generateReportFile(null).toString());
				}
			System.out
					.println("<------------------------------- Source ----------------------------------------->");
		} catch (Exception e) {
			System.out.println("Main program failed!" + e.toString());
		}
	}
}

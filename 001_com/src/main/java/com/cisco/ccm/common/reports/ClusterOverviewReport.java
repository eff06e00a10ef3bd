/*
 * Assembles the cluster overview report: a title, two comments and the output of four report
 * sources, added in a fixed order. All four sources share one initialized GRTUtils.
 * generateReportFile writes that XML to a fixed log path and returns the same buffer. Both methods
 * hand back the result of GRTLogger.throwError when a step fails.
 */
package com.cisco.ccm.common.reports;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Calendar;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ClusterOverviewReport extends GRTReportBase 
{
    private static final Log LOG = LogFactory.getLog(ClusterOverviewReport.class);
    private String className = getClass().getName();

    public ClusterOverviewReport() 
    {
        GRTLogger.writeInfoLog(className, "", 5);
    }
    
    @Override
    public StringBuffer generateReportXML(Object obj) throws Exception 
    {
        GRTLogger.writeDebugLog(className, "generateReportXML()", 1);
        StringBuffer sb = new StringBuffer();
        
        try 
        {
            // One utilities object is initialized here and shared by all four sources, and each
            // source gets it through setGRTUtils before its generateReport call.
            GRTUtils gut = new GRTUtils();
            gut.init();
            GRTReport grt = new GRTReport();
            Title title = new Title();
            title.addElement("Cluster Overview");
            Comment com1 = new Comment();
            com1.addElement("Provide a snapshot of common cluster information.");
            Comment com2 = new Comment();
            Calendar rightNow = Calendar.getInstance();
            com2.addElement("Created on " + rightNow.toString());
            grt.addElement(title).addElement(com1).addElement(com2);
            
            ClusterNameSource cns = new ClusterNameSource();
            cns.setGRTUtils(gut);

            // The order of these addElement calls fixes the order of the sections in the report.
            grt.addElement(cns.generateReport(null).toString());

            ProvisionedServersSource pss = new ProvisionedServersSource();
            pss.setGRTUtils(gut);
            grt.addElement(pss.generateReport(null).toString());
            
            ComponentVersionSource cvs = new ComponentVersionSource();
            cvs.setGRTUtils(gut);
            grt.addElement(cvs.generateReport(null).toString());
            
            HostsSource hs = new HostsSource();
            hs.setGRTUtils(gut);
           
            grt.addElement(hs.generateReport(null).toString());
            

            sb.append(grt.toString());

        } catch (Exception e) 
        {
            // On any failure the caller gets whatever throwError returns instead of a partly built
            // buffer.
            return GRTLogger.throwError(e, className, "generateReportXML()", "The report was not created successfully");
        }

        GRTLogger.writeInfoLog(className, "generateReportXML()", 4);
        
        return sb;

    }

	@Override
	public StringBuffer generateReportFile(Object obj) throws Exception 
	{
        GRTLogger.writeDebugLog(className, "generateReportFile()", 1);
        String dir = "/usr/local/thirdparty/jakarta-tomcat/logs/ccmadmin/log4j";
        File theFile = null;
        FileWriter theFileWriter = null;
        PrintWriter fileHandle = null;
        StringBuffer sb = null;
        theFileWriter = null;
        fileHandle = null;
        try {
            GRTLogger.writeDebugLog(className, "Creating \"" + dir
                               + "\"/ClusterOverviewReport.xml", 2);
            // createNewFile returns false when the file already exists, and the FileWriter below
            // then truncates it, so each run replaces the previous report.
            theFile = new File(dir + "/ClusterOverviewReport.xml");
            theFile.createNewFile();
            theFileWriter = new FileWriter(theFile);
            fileHandle = new PrintWriter(theFileWriter);
            // The file is opened before the report is built, so a failure here leaves it empty.
            sb = generateReportXML(null);
            fileHandle.println(sb.toString());
            fileHandle.flush();
        } catch (Exception e) {
            return GRTLogger.throwError(e, className, "generateReportFile()",
                                   "Could not create Report XML file :: ");
        } finally {
            // Closing the PrintWriter also closes the FileWriter, and closing that again has no
            // effect.
            if (fileHandle != null) {
                fileHandle.close();
            }

            if (theFileWriter != null) {
                theFileWriter.close();
            }
        }

          GRTLogger.writeInfoLog(className, "generateReportFile()", 4);
          return sb;
        }
  
    public static void main(String[] args) 
    {
        try 
        {
            ClusterOverviewReport cor = new ClusterOverviewReport();
            System.out.println("<------------------------------- Source ----------------------------------------->");
            // generateReportFile runs twice here, so the report is rebuilt and the file rewritten
            // before the second result is printed.
            if (cor.generateReportFile(null) != null) 
            {
                System.out.println(cor.generateReportFile(null).toString());
            }	
            System.out.println("<------------------------------- Source ----------------------------------------->");

        } catch (Exception e) 
        {
            LOG.error("Exception ", e);
            System.out.println("Main program failed!" + e.toString());
        }
    }
}

package com.cisco.ccm.common.reports;

/**
 * This is intended to be a template for building report
 * source classes.
 * 
 * To use this, create a new java class that extends this one.
 * The generateReport() method must be overriden with
 * all the reporting logic.
 */
public class GRTSourceTest extends GRTSourceBase
{
    /**
     * getClass() gives the runtime class, so a subclass logs under its own name.
     */
    private String className = getClass().getName();

    public GRTSourceTest( ) 
    {
        super();
    }

    /**
     * When called, this source should
     * execute the report generation logic, create
     * the xml for a dtd GRTReport and return it. 
     */
    @Override
    public StringBuffer generateReport(Object input) throws Exception
    {
        // The base call only writes a debug log. Its null result is ignored.
        super.generateReport(new Object());
        GRTLogger.writeDebugLog(className,
        "generateReport()",
         1 );
        StringBuffer xml = new StringBuffer();
        // Get host name to grab servlet from:
        String hostName = "10.89.80.52";
        // The request names this class and its getServletXML method, so these strings must be kept
        // in step with those names.
        String invokeXml = "<reportroutine classname=\"com.cisco.ccm.common.reports.GRTSourceTest\" classroutine=\"getServletXML\"></reportroutine>";
        try { 
            
            // invokeRoutine can return null without throwing, and that null is passed straight
            // back to the caller.
            xml = invokeRoutine(hostName,invokeXml);

        } catch( Exception ex ) {
            // If invokeRoutine throws, xml still holds the empty buffer created above. Clearing it
            // and appending below therefore cannot hit null.
            GRTLogger.writeInfoLog(className,
                    "generateReport()",
                     4 );
            GRTLogger.writeDebugLog(className,
                    "GRT:generateReport: "+ex.toString(), 2 );
            
            //Try signaling error
            xml.setLength(0);
            xml.append("<comment>Report Error</comment>");                
            
        }
        return xml;

    }

    /**
     * Receives the GRT xml command and returns
     * a static sample GRTReport xml.
     * 
     * @param  inputXML the xml request for this report
     * @return          the xml response
     */
    public StringBuffer getServletXML( Object inputXML ) throws Exception
    {
        // The input is ignored, and the same fixed sample report is returned on every call.
        GRTLogger.writeInfoLog(className,
                "getServletXML",
                 2 );
    	
        StringBuffer xml = new StringBuffer();
        
        // Build a static sample report
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        xml.append("<!-- edited with XML Spy v4.4 U (http://www.xmlspy.com) by alex morgan (Example Corp.) -->\n");
        xml.append("<?xml-stylesheet type=\"text/xsl\" href=\"C:\\Documents and Settings\\amorgan\\My Documents\\Call Manager\\GRT\\GRT2.xsl\"?>\n");
        xml.append("<GRTReport xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"C:\\Documents and Settings\\amorgan\\My Documents\\Call Manager\\GRT\\GRT.xsd\">\n");
        xml.append("\t<title>Cluster Overview</title>\n");
        xml.append("\t<comment>Provide a snapshot of common cluster information.</comment>\n");
        xml.append("\t<comment>Created on Feb. 26, 2007 13:52</comment>\n");
        xml.append("\t<GRTSource>\n");
        xml.append("\t\t<title>OS Version</title>\n");
        xml.append("\t\t<comment style=\"good\">Compare versions of OS from all servers to publisher</comment>\n");
        xml.append("\t\t<comment style=\"error\">All versions set at 4.2</comment>\n");
        xml.append("\t\t<div id=\"div2\" style=\"detail\">\n");
        xml.append("\t\t\t<table summary=\"All data\">\n");
        xml.append("\t\t\t\t<row>\n");
        xml.append("\t\t\t\t\t<cell style=\"header\">Target</cell>\n");
        xml.append("\t\t\t\t\t<cell style=\"header\">Version</cell>\n");
        xml.append("\t\t\t\t</row>\n");
        xml.append("\t\t\t\t<row>\n");
        xml.append("\t\t\t\t\t<cell>Pub.comp.example</cell>\n");
        xml.append("\t\t\t\t\t<cell>4.2</cell>\n");
        xml.append("\t\t\t\t</row>\n");
        xml.append("\t\t\t\t<row>\n");
        xml.append("\t\t\t\t\t<cell>ccm1.comp.example</cell>\n");
        xml.append("\t\t\t\t\t<cell>4.2</cell>\n");
        xml.append("\t\t\t\t</row>\n");
        xml.append("\t\t\t</table>\n");
        xml.append("\t\t</div>\n");
        xml.append("\t</GRTSource>\n");
        xml.append("</GRTReport>\n");
        return xml;
    }


}

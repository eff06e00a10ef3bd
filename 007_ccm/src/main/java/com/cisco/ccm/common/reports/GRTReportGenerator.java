package com.cisco.ccm.common.reports;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.reports.params.GRTParameterManager;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This is the driver of the report.  It gets a list of
 * sources from the DB and runs them.<p>
 * 
 * The easiest way to use this class is to add a source to the
 * database and then run main() in this class.
 */
public class GRTReportGenerator extends GRTReportBase
{

    // directory where generated reports are stored
    public static String REPORT_DIR;

    static 
    {
        // generate path to output directory based on which OS
        String osName = System.getProperty("os.name").toLowerCase();
        // The os.name check ignores case because the value is lowercased above.
        if ( osName.indexOf( "windows" ) > -1 )
        {
            // On Windows this path depends on the CISCO_COMMONDIR system property; if it is not
            // set, the path begins with "null".
            GRTReportGenerator.REPORT_DIR = System.getProperty("CISCO_COMMONDIR") + "\\logs\\tomcat\\ccmadmin\\log4j";
        }
        else
        {
            GRTReportGenerator.REPORT_DIR = "/usr/local/thirdparty/jakarta-tomcat/logs/ccmadmin/log4j";
        }
    }

    private static final String thisClassName = "com.cisco.ccm.common.reports.GRTReportGenerator";
    // Cache of parameter values that have already been looked up.
    private HashMap<String,String> cachedParameterMap;


    /**
     * Constructor for GRTReportGenerator.
     */
    public GRTReportGenerator() 
    {
        GRTLogger.writeInfoLog(GRTReportGenerator.thisClassName, "constructor", 5);
        cachedParameterMap = new HashMap<String,String>();
    }

    /**
     * Generates the report XML for the named report.
     * @param sReportName
     * @return StringBuffer
     * @throws Exception
     */
    @Override
    public StringBuffer generateReportXML(Object sReportName) throws Exception
    {
        GRTLogger.writeDebugLog(GRTReportGenerator.thisClassName, "generateReportXML()", 1);
        GRTParameterManager.logRequestParameterMapContents();
        StringBuffer sb = new StringBuffer();
        CCMConnector con = null;
        try
        {
            GRTUtils gut = new GRTUtils();
            gut.init();
            GRTReport grt = new GRTReport();
            StringBuffer retXML;

            con = new CCMConnector();
            // Escape single quotes so the report name cannot break out of the SQL literal.
            String sql = "select GR.name, GR.description, GS.javaobj, GS.javamethod, MAP.sourceparam" +
                    " from GRTReportSourceMap AS MAP" +
                    " INNER JOIN GRTReport AS GR ON GR.pkid = MAP.fkgrtreport" +
                    " INNER JOIN GRTSource AS GS ON GS.pkid = MAP.fkgrtsource" +
                    " where GR.name='" + String.valueOf(sReportName).replace("'", "''") + "' order by MAP.priority" ;
                       
            ResultSet rs = con.executeQuery(sql);	
            
            boolean isTitleSet = false;

            // Rows come in MAP.priority order, which sets the order of the sources in the output.
            while (rs.next()) 
            {
                Title title1 = new Title();
                // Name and description are taken from the first row only; every row repeats the
                // same GRTReport columns.
                if (isTitleSet == false)
                {
                    title1.addElement(rs.getString(1));
                    Comment com1 = new Comment();
                    com1.addElement(rs.getString(2));
                    Comment com2 = new Comment();
                    Calendar rightNow = Calendar.getInstance();
                    com2.addElement("Created on " + rightNow.getTime());
                    grt.addElement(title1).addElement(com1).addElement(com2);
                    isTitleSet = true;
                }
                // create object
                String className = "com.cisco.ccm.common.reports." + rs.getString("javaobj");
                try
                {
                    // An unknown javaobj only adds an error comment for that source; other sources
                    // in the report still run.
                    Class classObj = Class.forName(className);
                    Constructor reportConstructor = classObj.getConstructor();
                    // Create the source object and hand it our GRTUtils.
                    Object reportObj = reportConstructor.newInstance();
                    Method theMethod1 = classObj.getMethod("setGRTUtils", com.cisco.ccm.common.reports.GRTUtils.class);
                    Object[] args1 = { gut };
                    theMethod1.invoke(reportObj, args1);
                    // Now execute the report.
                    String sourceParam = rs.getString("sourceparam");
                    // If the initialization of the parameters goes wrong an error
                    // element will be added to the report.
                    if ((sourceParam != null) && (sourceParam.length() > 0))
                    {
                        try
                        {
                            // load runtime parameters
                            sourceParam = loadParameters(sourceParam);
                            // The report method must take a single Object and return a
                            // StringBuffer; otherwise the reflection or cast exception reaches the
                            // outer catch and the whole report is left empty.
                            Method theMethod2 = classObj.getMethod(rs.getString("javamethod"), new Class[]{Object.class});
                            Object[] args2 = { sourceParam };
                            retXML = (StringBuffer)theMethod2.invoke(reportObj, args2);
                        }
                        catch (IllegalArgumentException iae)
                        {
                            // In case of failure of parameter retrieval/decoding get the
                            // source structure back and add the error element.
                            GRTSource errorNode;
                            try
                            {
                                errorNode = gut.getGRTSourceWithHeader(rs.getString("javaobj"));
                            }
                            catch (Exception exc)
                            {
                                GRTLogger.writeErrorLog(GRTReportGenerator.thisClassName, "Error getting source with header from GRTUtils; " + exc.getMessage(), 3);
                                errorNode = new GRTSource();
                            }
                            // Do not break the tables in the case the form has not been filled.
                            // But only if the submitCheck parameter has not been
                            // specified in the request.
                            if (GRTParameterManager.getFormValue("submitCheck") == null)
                            {
                                retXML =  new StringBuffer(errorNode.addElement(new Comment()
                                        .addElement("Please fill and submit the form in order to process this source."))
                                        .toString());
                            }
                            else
                            {
                                // Add error message to the errorNode.
                                retXML =  new StringBuffer(errorNode.addElement(iae.getMessage()).toString());
                            }   
                        }
                    }
                    else
                    {
                        Method theMethod2 = classObj.getMethod(rs.getString("javamethod"), new Class[]{Object.class});
                        // When the source has no parameters, a plain Object is passed so the same
                        // one-argument method signature still applies.
                        Object[] args2 = { new Object() };
                        retXML = (StringBuffer)theMethod2.invoke(reportObj, args2);
                    }
                    grt.addElement(retXML.toString());   
                } 
                catch (ClassNotFoundException cnfe)
                {
                    Comment errorCom = new Comment();
                    errorCom.setStyle("error");
                    grt.addElement(errorCom.addElement("Could Not Create class " + className));
                    // log error
                    GRTLogger.writeErrorLog(GRTReportGenerator.thisClassName, "could not find class - " + cnfe.getMessage(), 3);
                }
            }
            // When the report name matches no rows, the output holds only the GRTReport element
            // and has no title.
            sb.append(grt.toString());
        } 
        // catch any problems making the report
        catch (Exception e) 
        {
            // Errors are logged, not rethrown, so a failed report returns an empty StringBuffer
            // and never null.
            GRTLogger.writeErrorLog(GRTReportGenerator.thisClassName, "The report was not created successfully - " + e.getMessage(), 3);
        }
        finally
        {
            if (con != null)
                con.close();
        }
        GRTLogger.writeDebugLog(GRTReportGenerator.thisClassName, "generateReportXML()", 4);
        return sb;
    }
    
    /**
     * Generates the Report in File, and returns the content
     * @return StringBuffer
     * @param Object sReportName
     * @throws Exception
     */
    @Override
    public StringBuffer generateReportFile(Object sReportName) throws Exception
    {
        GRTLogger.writeDebugLog(GRTReportGenerator.thisClassName, "generateReportFile()", 1);
        String dir = GRTReportGenerator.REPORT_DIR;
        // Only spaces are removed from the name; the canonical path check below is what keeps the
        // file inside REPORT_DIR.
        String fileName = this.crunchName((String)sReportName);
        // We create a file if it doesn't exist and perform one write to the file
        File theFile = null;
        FileWriter theFileWriter = null;
        PrintWriter fileHandle = null;
        StringBuffer sb = null;
        try 
        {
            GRTLogger.writeDebugLog(GRTReportGenerator.thisClassName, "Creating " + dir + File.separator + fileName + ".xml", 2);
            theFile = new File(dir + File.separator + fileName + ".xml");
            // The canonical target must sit under the canonical report directory. A trailing
            // separator is added first so that a sibling such as "log4jX" cannot pass the prefix
            // test.
            String basePath = new File(dir).getCanonicalPath();
            if (!basePath.endsWith(File.separator))
                basePath = basePath + File.separator;
            if (!theFile.getCanonicalPath().startsWith(basePath))
                throw new IllegalArgumentException("Report file name is outside of the report directory: " + fileName);
            // An existing file is kept and then overwritten by the FileWriter, which truncates it.
            theFile.createNewFile();
            theFileWriter = new FileWriter(theFile);
            fileHandle = new PrintWriter(theFileWriter);
            sb = generateReportXML((String)sReportName);
            fileHandle.println(sb.toString());
            fileHandle.flush();
            fileHandle.close();
            theFileWriter.close();
        } 
        catch (Exception e) 
        {
            // When the file step fails, sb may still be null, and the caller receives null.
            GRTLogger.writeErrorLog(GRTReportGenerator.thisClassName, "Could not create Report XML file - " + e.getMessage(), 3);
        }
        finally
        {
            if (fileHandle!=null)
                fileHandle.close();
            if (theFileWriter!=null)
                theFileWriter.close();
        }
        GRTLogger.writeDebugLog(GRTReportGenerator.thisClassName,"generateReportFile()",4);
        return sb;
    }

    /** 
     * Crunches a String into a String without spaces
     * @param reportName
     * @return String
     */
    public String crunchName(String reportName)
    {
        GRTLogger.writeDebugLog(GRTReportGenerator.thisClassName, "crunchName(" + reportName + ")", 1);

        String newReportName = reportName.trim();
        newReportName = newReportName.replaceAll(" ", "");

        GRTLogger.writeDebugLog(GRTReportGenerator.thisClassName, "crunchName() - return value: "+newReportName, 4);
        return newReportName;
    }

    /**
     * Loads runtime parameters.
     * @param paramArg - String with possible runtime parameters.
     * @return Substituted string with actual runtime parameter values.
     * @throws IllegalArgumentException - if any parameter could not be resolved.
     */
    private String loadParameters( String paramArg )
    throws IllegalArgumentException
    {
        GRTLogger.writeDebugLog(GRTReportGenerator.thisClassName, "loadParameters(" + paramArg + ")", 1);
        String param = paramArg;
        TreeSet<String> paramExceptionStrings = new TreeSet<String>();
        Stack<Integer> openParamPos = new Stack<Integer>();
        // The regular expression matches an unescaped opening {{ (group 1) or an
        // unescaped closing }} (group 2) of a parameter tag.
        Matcher parameterCandidate = Pattern.compile("(?<!\\\\)(?:\\\\\\\\)*(\\{\\{)|(?<!\\\\)(?:\\\\\\\\)*(\\}\\})").matcher(param);
        int matchIndex;
        int nextStartIndex = 0;
        
        while( parameterCandidate.find( nextStartIndex ) )
        {
            boolean openParam;
            if ( parameterCandidate.group( 1 ) != null )
            {
                //           {{
                openParam = true;
            }
            else
            {
                //                            }}
                openParam = false;
            }
            // Only one of the two groups is non-null for any match, so the start of whichever
            // matched is the tag position.
            matchIndex = ( parameterCandidate.group( 1 ) != null ) ? parameterCandidate.start( 1 ) : parameterCandidate.start( 2 );
            if ( openParam )
            {
                openParamPos.push( matchIndex );
                // Scanning resumes past the two braces, so nested {{ tags are pushed in turn and
                // the innermost closes first.
                nextStartIndex = matchIndex + 2;
            }
            else
            {
                // This is a closing tag. So pop the start from the stack.
                String parameterName = "";
                try
                {
                    // A }} with no open {{ before it is left in the text unchanged.
                    if ( ! openParamPos.empty() )
                    {
                        int startIndex = openParamPos.pop().intValue();
                        // Parameter precedes closing tag and the closing tag index into matchIndex variable.
                        parameterName = param.substring( startIndex + 2, matchIndex );
                        // Decode parameter. I.e. unescape escaped braces.
                        parameterName = parameterName.replaceAll( "\\\\\\{", "\\{" ).replaceAll( "\\\\\\}", "\\}" );
                        // Each name is resolved only once per generator instance; failed names are
                        // cached as "" below, so later uses substitute blank without raising a
                        // second error.
                        String parameterValue = cachedParameterMap.get( parameterName );
                        if ( parameterValue == null )
                        {
                            parameterValue = GRTParameterManager.getValue( parameterName );
                            cachedParameterMap.put( parameterName, parameterValue );
                        }
                        // Replace the whole tag with the parameter value and continue
                        // searching right after the substituted value.
                        param = param.substring( 0, startIndex) + parameterValue + param.substring( matchIndex + 2 );
                        // The matcher is reset to the rewritten string because every index after
                        // startIndex has moved by the substitution.
                        parameterCandidate.reset( param );
                        // Scanning resumes after the inserted value, so a value containing {{ or
                        // }} is never treated as a tag. For "a{{x}}b" with x = "42", startIndex is
                        // 1 and scanning resumes at 3.
                        nextStartIndex = startIndex + parameterValue.length();
                    }
                    else
                    {
                        // There are no opening parameter markers, this must be part of non-tag text. Log it and
                        // continue on.
                        GRTLogger.writeDebugLog(GRTReportGenerator.thisClassName, "Unmatched parameter end marker should be escaped as \\}\\} at index " + matchIndex, 3);
                        // Found erroneous parameter non-tag. Skip it.
                        nextStartIndex = matchIndex + 2;
                    }
                }
                catch (IllegalArgumentException iae)
                {
                    // A TreeSet keeps each distinct message once, sorted, so the error table has
                    // no repeats.
                    paramExceptionStrings.add( iae.getMessage() );
                    // Found erroneous parameter reference. Skip it.
                    nextStartIndex = matchIndex + 2;
                    // Cache blank for this erroneous name.
                    cachedParameterMap.put( parameterName, "" );
                }
            }
            // Nothing left to parse.
            if ( nextStartIndex >= param.length() )
                break;
        }
        if ( paramExceptionStrings.size() > 0 )
        {
            // All failures are collected first and thrown together as one HTML table string, which
            // generateReportXML places into the source's error node.
            Table errorTable = (Table) new Table("")
                .addElement(new Row()
                    .addElement(new Cell()
                        .addElement("The following parameter associated errors were encountered:")));
            Iterator<String> exStrings = paramExceptionStrings.iterator();
            while( exStrings.hasNext() )
                errorTable.addElement(new Row().addElement(new Cell().addElement(exStrings.next())));
            GRTLogger.writeDebugLog(GRTReportGenerator.thisClassName, "loadParameters() - return with parameter exception", 4);
            throw new IllegalArgumentException( errorTable.toString() );
        }
        GRTLogger.writeDebugLog(GRTReportGenerator.thisClassName, "loadParameters() - return with parameters successfully loaded", 4);
        return param;
    }
    
    /**
	 * Used for testing only
	 * @param args
	 */
	public static void main (String[] args)
	{
		try {
			GRTReportGenerator grg = new GRTReportGenerator();
			// First test out the xml generator
			System.out.println("<------------------------------- Source ----------------------------------------->");
			// generateReportFile is called twice, so the report is built and the file written a
			// second time for printing.
			if (grg.generateReportFile("CUCM Cluster Overview") != null)
			    System.out.println(grg.generateReportFile("CUCM Cluster Overview").toString());
			System.out.println("<------------------------------- Source ----------------------------------------->");
		}
		catch (Exception e)
		{
			System.out.println("Main program failed!" + e.toString());
		}
	}
	
	
}

package com.cisco.ccm.common.reports;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.reports.params.GRTParameterManager;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

/**
 * @description The main GRT report generator.  
 * For a given report, it will execute each mapper query
 * and all the sources defined for the report
 */
public class GRTReportGenerator extends GRTReportBase
{
    public static String REPORT_DIR;
    private static final String thisClassName = "com.cisco.ccm.common.reports.GRTReportGenerator";    
    
    /**
     * Maps parameter names to their substituted values. It is shared by every source of every
     * report built with this instance, so each name is looked up only once per instance.
     */
    private HashMap<String, String> cachedParameterMap;

    private static final Log LOG = LogFactory.getLog(GRTReportGenerator.class);
    
    /**
     * Get Report directory to write the file
     */
    static
    {
        String osName = System.getProperty ("os.name").toLowerCase();        
        if (osName.indexOf ("windows") > -1) {
            // The Windows path has no trailing separator, but the Unix one does.
            // generateReportFile always adds File.separator, so a doubled slash on Unix is
            // harmless.
            REPORT_DIR = System.getProperty("CISCO_COMMONDIR") + "\\logs\\tomcat";
        } else {
            REPORT_DIR = "/usr/local/thirdparty/jakarta-tomcat/logs/";
        }
    }

    /*
     *  Constructor
     */
    public GRTReportGenerator()
    {
        GRTLogger.writeInfoLog(thisClassName, "constructor", 5);
        this.cachedParameterMap = new HashMap<String, String>();
    }

    /*
     * Method to generate report XML with given locale
     */
    public StringBuffer generateReportXML(Object obj, Locale locale) throws Exception
    {
        GRTLogger.writeDebugLog(thisClassName, "generateReportXML()", 1);

        GRTParameterManager.logRequestParameterMapContents();

        CCMConnector con = null;
        StringBuffer sb = new StringBuffer();       

        HttpServletRequest request = ServletActionContext.getRequest();

        try
        {
            // Initialize GRT utilities
            GRTUtils gut = new GRTUtils();
            gut.init();
            // Set Locale for reports
            gut.setLocale(locale);
            ResourceBundle bundle = gut.getBundle("resource.reports", "Common");

            GRTReport grt = new GRTReport();

            LinkedHashMap phm = gut.getAllProvisionedServers();
            LinkedHashMap ihm = gut.buildInstalledServers(phm);

            Iterator it = ihm.keySet().iterator();
            boolean pingResultFlag = false;

            HashMap<String, Boolean> serverPingMap = new HashMap<String, Boolean>();
            // Each installed server is pinged up to six times, once plus five retries, and the
            // first success ends the retries.
            while (it.hasNext())
            {
                String key = (String) it.next();
                pingResultFlag = gut.isServerPingable(key);
                // try 5 time if the ping fails
                if (!pingResultFlag)
                {
                    for (int i=0; i<5; i++)
                    {
                        pingResultFlag = gut.isServerPingable(key);
                        if (pingResultFlag)
                        {
                            // 1 ping success is good enough
                            break;
                        }
                    }
                }
                serverPingMap.put(key, pingResultFlag);
            }
            // GRTSourceBase.grtTransporter reads this attribute, so it must be set before any
            // source runs. Its keys are the installed server names.
            request.setAttribute("serverPingMap", serverPingMap);

            con = new CCMConnector();
            // Rows come in MAP.priority order, which fixes the order of the sources in the report.
            // If the report name has no rows, the output is a GRTReport with no title.
            String sql = "select GR.name, GR.description, GS.javaobj, GS.javamethod, MAP.sourceparam from GRTReportSourceMap AS MAP INNER JOIN GRTReport AS GR ON GR.pkid = MAP.fkgrtreport INNER JOIN GRTSource AS GS ON GS.pkid = MAP.fkgrtsource where GR.name= ? order by MAP.priority";
            PreparedStatement prepStmt = con.prepareStatement(sql);
            prepStmt.setObject(1, obj);
            ResultSet rs = prepStmt.executeQuery();

            boolean isTitleSet = false;

            // 'While' for all sources of the report
            while (rs.next())
            {
                //Get the Title
                Title titleElement = new Title();

                // Set the title from the first row.
                if (!isTitleSet)
                {
                    String reportTitle = rs.getString(1);
                    String reportDescription = rs.getString(2);

                    // check for local language key
                    if (reportTitle.startsWith("i18n_key_"))
                    {
                        // The text after the prefix is the bundle key: "i18n_key_x.y" looks up
                        // "x.y". A missing key throws MissingResourceException, which aborts the
                        // whole report through the outer catch.
                        reportTitle = bundle.getString(reportTitle.split("i18n_key_")[1]);
                    }
                    if (reportDescription.startsWith("i18n_key_"))
                    {
                        reportDescription = bundle.getString(reportDescription.split("i18n_key_")[1]);
                    }

                    titleElement.addElement(reportTitle);
                    Comment descriptionComment = new Comment();
                    descriptionComment.addElement(reportDescription);


                    Comment createdComment = new Comment();
                    Calendar rightNow = Calendar.getInstance();

                    createdComment.addElement(bundle.getString("label.created.on") + " " + rightNow.getTime());                    
                    grt.addElement(titleElement).addElement(descriptionComment).addElement(createdComment);
                    isTitleSet = true; // set title to first report
                }

                // Source class for this row
                String className = "com.cisco.ccm.common.reports." + rs.getString("javaobj");

                try
                {
                    StringBuffer retXML = null;
                        
                    Class classObj = Class.forName(className);
                    Constructor reportConstructor = classObj.getConstructor();
                    Object reportObj = reportConstructor.newInstance();
                    Method setUtilsMethod = classObj.getMethod("setGRTUtils", GRTUtils.class);
                    Object[] utilsArgs = { gut };
                    setUtilsMethod.invoke(reportObj, utilsArgs);

                    String sourceParam = rs.getString("sourceparam");

                    if (sourceParam != null && sourceParam.length() > 0)
                    {
                        try
                        {
                            // Replaces the parameter placeholders with specified values if they are found
                            sourceParam = loadParameters(sourceParam);

                            Method reportMethod = classObj.getMethod(rs.getString("javamethod"), Object.class);
                            Object[] reportArgs = { sourceParam };                                        
                            retXML = (StringBuffer) reportMethod.invoke(reportObj, reportArgs);
                        }
                        catch (IllegalArgumentException iae)
                        {
                            LOG.error("IllegalArgumentException ", iae);
                            GRTSource errorNode;
                            try 
                            { 
                                errorNode = gut.getGRTSourceWithHeader(rs.getString("javaobj"));
                            } 
                            catch (Exception exc) 
                            {
                                LOG.error("Exception ", exc);
                                GRTLogger.writeErrorLog(thisClassName, "Error getting source with header from GRTUtils; " + exc.getMessage(), 3);
                                errorNode = new GRTSource();
                            }                            
                                                        
                            // When submitCheck is absent the form has not been submitted yet, so a
                            // prompt is shown instead of the parameter errors.
                            if (GRTParameterManager.getFormValue("submitCheck") == null)
                                // Form not submitted yet: ask the user to submit it instead of showing the parameter errors
                                retXML = new StringBuffer (errorNode.addElement(new Comment().addElement("Please fill and submit the form in order to process this source.")).toString());
                            else
                                retXML = new StringBuffer (errorNode.addElement(iae.getMessage()).toString());                         
                        }
                    }
                    else
                    {
                        Method reportMethod = classObj.getMethod(rs.getString("javamethod"), Object.class);
                        // A source without parameters still receives one argument, because the
                        // method is looked up with an Object parameter.
                        Object[] reportArgs = { new Object() };
                        retXML = (StringBuffer) reportMethod.invoke(reportObj, reportArgs);
                    }

                    grt.addElement(retXML.toString());
                }
                catch (ClassNotFoundException cnfe)
                {
                    LOG.error("ClassNotFoundException ", cnfe);
                    //We could not find this report
                    Comment errorCom = new Comment();
                    errorCom.setStyle("error");
                    grt.addElement(errorCom.addElement("Could Not Create class " + className));
                    //Log the problem
                    GRTLogger.writeErrorLog(thisClassName, "could not find class - " + cnfe.getMessage(), 3);
                }
            }
            sb.append(grt.toString());
        }
        catch (Exception e)
        {
            LOG.error("Exception ", e);
            GRTLogger.writeErrorLog(thisClassName, "The report was not created successfully - " + e.getMessage(), 3);
            // Rethrown after logging. The connection is still closed in finally.
            throw e;
        }
        finally
        {
            if (con != null)
            {
                con.close();
            }
        }            
        GRTLogger.writeDebugLog(thisClassName, "generateReportXML()", 4);
        
        return sb;
    }

    /*
     * Method that generateReportXML in US Locale
     */
    @Override
    public StringBuffer generateReportXML(Object obj) throws Exception
    {
        // Generate the report in 'US' locale
        return generateReportXML(obj, Locale.US);
    }

    /*
     * Creates an XML file of the Report in the Report directory
     * with specified Locale
     */
    public StringBuffer generateReportFile(Object obj, Locale locale) throws Exception
    {
        GRTLogger.writeDebugLog(thisClassName, "generateReportFile()", 1);
        String dir = REPORT_DIR;
        // obj must be a String. "CUCM Cluster Overview" becomes "CUCMClusterOverview.xml".
        String reportName = crunchName((String)obj);
        File theFile = null;
        FileWriter theFileWriter = null;
        PrintWriter fileHandle = null;
        StringBuffer sb = null;
        try
        {
            GRTLogger.writeDebugLog(thisClassName, "Creating " + dir + File.separator + reportName + ".xml", 2);
            theFile = new File(dir + File.separator + reportName + ".xml");
            // The file is created and opened for writing before the XML is built. If generation
            // fails, an empty file remains and null is returned, because the exception is only
            // logged here.
            theFile.createNewFile();
            theFileWriter = new FileWriter(theFile);
            fileHandle = new PrintWriter(theFileWriter);
            sb = generateReportXML((String)obj, locale);
            fileHandle.println(sb.toString());
            fileHandle.flush();
            fileHandle.close();
            theFileWriter.close();
        }
        catch (Exception e)
        {
            LOG.error("Exception ", e);
            GRTLogger.writeErrorLog(thisClassName, "Could not create Report XML file - " + e.getMessage(), 3);
        }
        finally
        {
            if (fileHandle != null)
            {
                fileHandle.close();
            }
            if (theFileWriter != null)
            {
                theFileWriter.close();
            }
        }
        GRTLogger.writeDebugLog(thisClassName, "generateReportFile()", 4);
        return sb;
    }

    /*
     * Generates Report File in US Locale
     */
    @Override
    public StringBuffer generateReportFile(Object obj) throws Exception
    {
        // Generate the report in 'US' Locale
        return generateReportFile(obj, Locale.US);            
    }

    /*
     * Removes spaces from the given name so it can be used as a file name
     * This method returns the crunched file name
     */
    public String crunchName(String reportName)
    {
        GRTLogger.writeDebugLog(thisClassName, "crunchName(" + reportName + ")", 1);
        String newReportName = reportName.trim();
        // Removes only plain spaces. Other whitespace inside the name is kept, and leading or
        // trailing whitespace is trimmed first.
        newReportName = newReportName.replaceAll(" ", "");        
        GRTLogger.writeDebugLog(thisClassName, "crunchName() - return value: " + newReportName, 4);
        return newReportName;
    }

    /*
     * Replaces parameter placeholders in a report's source parameter string with proper values
     */
    private String loadParameters (String paramArg)
        throws IllegalArgumentException
    {
        GRTLogger.writeDebugLog (thisClassName, "loadParameters(" + paramArg + ")", 1);
        
        String param = paramArg;
        // A TreeSet so that repeated messages collapse into one and are listed in sorted order.
        TreeSet<String> errorParams = new TreeSet<String>();
        // Holds the start indices of opening markers that have not been closed yet. Popping on
        // each close resolves nested parameters innermost first. For "{{a{{b}}}}", the close at 6
        // pops 3 and resolves "b". If that gives "c", the text becomes "{{ac}}", and the next
        // close pops 0 and looks up "ac".
        Stack<Integer> paramIndices = new Stack<Integer>();
        boolean openParam;
        String paramValue = "";
        int matchIndex;
        int searchStartIndex = 0;
        // Matches an unescaped "{{" (group 1) or "}}" (group 2). The lookbehind plus the (\\\\)*
        // pairs allow only an even run of backslashes before the marker. So "\{{" is left alone,
        // while "\\{{" opens a parameter whose marker starts after the two backslashes.
        Matcher matcher = Pattern.compile("(?<!\\\\)(?:\\\\\\\\)*(\\{\\{)|(?<!\\\\)(?:\\\\\\\\)*(}})").matcher(param);
                
        // Walk through the unescaped '{{' and '}}' markers
        while (matcher.find (searchStartIndex))
        {            
            // Was this index caused by an opening parameter marker?
            openParam = (matcher.group(1) != null);

            // If so, the index is in group 1; otherwise, it will be in group 2
            matchIndex = (matcher.group(1) != null) ? matcher.start(1) : matcher.start(2);

            if (openParam)
            {
                // Track open parameter marker so closing one can be matched with it
                paramIndices.push (matchIndex);
                // New match search starts after the opening parameter marker (but we should be escape-aware)
                searchStartIndex = matchIndex + 2;
            }
            else
            {                
                String parameter = "";
                
                try
                {
                    if (!paramIndices.empty())
                    {                    
                        // The latest unmatched opening parameter marker
                        int startIndex = paramIndices.pop();                        
                        
                        // Extract the parameter (assume it occurs after the opening marker and before the closing one)
                        parameter = param.substring (startIndex + 2, matchIndex);

                        // Special case: Escaped markers should appear inside the parameter string as single markers
                        parameter = parameter.replaceAll ("\\\\\\{", "\\{").replaceAll ("\\\\\\}", "\\}");

                        // Get the parameter's value from cache or via its accessor
                        paramValue = cachedParameterMap.get (parameter);
                        if (paramValue == null)
                        {
                            paramValue = GRTParameterManager.getValue (parameter);
                            cachedParameterMap.put (parameter, paramValue);
                        }
                        
                        // Replace the parameter string
                        param = param.substring (0, startIndex) + paramValue + param.substring (matchIndex + 2);

                        // If an escaped {{ occurs within the parameter, this will force start index to be placed before it (the escape case looks at preceding chars)
                        matcher.reset (param);

                        // We do want to be after the end of the value replacing the parameter in case it contains '{{'
                        searchStartIndex = startIndex + paramValue.length();

                    }
                    else
                    {
                        // Close marker with no matching open should be escaped.
                        GRTLogger.writeDebugLog (thisClassName, "Unmatched parameter end marker should be escaped as \\}\\} at index " + matchIndex, 3);
                        
                        // Advance along the string
                        searchStartIndex = matchIndex + 2;
                    }
                }

                catch (IllegalArgumentException iae)
                {
                    LOG.error("IllegalArgumentException ", iae);
                    // Capture the error
                    errorParams.add (iae.getMessage ());
                    
                    // Advance along the string
                    searchStartIndex = matchIndex + 2;

                    // A failing name is cached as empty text. Later occurrences during this
                    // generator's lifetime then substitute "" and do not add the error again.
                    cachedParameterMap.put (parameter, "");
                }           
            }
            
            // Quit when there are no more characters to match
            if (searchStartIndex >= param.length())
            {
                break;
            }           

        }
        
        // Throw exception if errors occurred
        if (errorParams.size() > 0)
        {            
            // Use table markup to format errors into document, and throw the error back to the higher context.
            Table errorTable = (Table)((Table)((Table) new Table("")
                        .addElement(new Row()
                            .addElement(new Cell()
                                .addElement("The following parameter associated errors were encountered:")))));
            for (String err : errorParams)
            {
                errorTable.addElement(new Row()
                    .addElement(new Cell()
                        .addElement(err)));
            }
            GRTLogger.writeDebugLog (thisClassName, "loadParameters() - return with parameter exception", 4);
            // The message carries table markup. The IllegalArgumentException catch in
            // generateReportXML embeds it directly into the source's output node.
            throw new IllegalArgumentException(errorTable.toString());
        }
        
        GRTLogger.writeDebugLog (thisClassName, "loadParameters() - return with parameters successfully loaded", 4);
        
        return param;
    }

    /*
     * To test out the Report generator
     */
    public static void main(String[] args)
    {
        try
        {
            // Test Generate Report
            GRTReportGenerator grg = new GRTReportGenerator();
            if (grg == null)
                throw new Exception("grg is null");

            System.out.println("<------------------------------- Source ----------------------------------------->");

            if (grg.generateReportFile("CUCM Cluster Overview") != null)
                System.out.println(grg.generateReportFile("CUCM Cluster Overview").toString());

            System.out.println("<------------------------------- Source ----------------------------------------->");
        }
        catch (Exception e)
        {
            LOG.error("Main program failed!" + e.toString(), e);
            System.out.println("Main program failed!" + e.toString());
        }
    }
}

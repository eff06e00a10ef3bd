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
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class generates GRT Reports from the GRTReport and GRTSource database entries.
 */
public class GRTReportGenerator extends GRTReportBase {
    /**
     * Output directory for generateReportFile, fixed once when the class loads according to
     * os.name.
     */
    public static String REPORT_DIR;
    private final static String thisClassName = "com.cisco.ccm.common.reports.GRTReportGenerator";
    /**
     * Caches parameter values by name for the life of this generator, so a reused instance keeps
     * the first value it got for each name.
     */
    private HashMap<String, String> cachedParameterMap = null;
    private static final Log LOG;

    static {
        String osName = System.getProperty("os.name").toLowerCase();

        if (osName.indexOf("windows") > -1) {
            REPORT_DIR = System.getProperty("CISCO_COMMONDIR") + "\\logs\\tomcat";
        } else {
            REPORT_DIR = "/usr/local/thirdparty/jakarta-tomcat/logs/";
        }
        LOG = LogFactory.getLog(GRTReportGenerator.class);
    }

    public GRTReportGenerator() {
        GRTLogger.writeInfoLog(thisClassName, "constructor", 5);
        cachedParameterMap = new HashMap<String, String>();
    }

    /**
     * This method takes in the name of report from the GRTReport table and
     * creates an XML StringBuffer from the entries in the GRTReport and the
     * GRTSource tables.
     * 
     * @param obj -
     *            the name of the report
     * @param locale -
     *            a value specifying the client locale
     * @return StringBuffer the xml buffer that contains this report
     */
    public StringBuffer generateReportXML(Object obj, Locale locale) throws Exception {
        GRTLogger.writeDebugLog(thisClassName, "generateReportXML()", 1);

        Title title;
        GRTReport grt;
        Comment descriptionComment, dateComment;

        GRTParameterManager.logRequestParameterMapContents();

        CCMConnector con = null;
        StringBuffer sb = new StringBuffer();
        try {
            GRTUtils gut = new GRTUtils();
            gut.init();
            gut.setLocale(locale);

            // Get required reference for title
            ResourceBundle bundle = gut.getBundle("resource.reports", "Common");

            // Create report with database entries
            grt = new GRTReport();

            con = new CCMConnector();
            // Single quotes in the report name are doubled so the name stays a literal
            String sql = "select GR.name, GR.description, GS.javaobj, GS.javamethod, MAP.sourceparam " + "from GRTReportSourceMap AS MAP INNER JOIN GRTReport AS GR ON GR.pkid = MAP.fkgrtreport INNER JOIN GRTSource AS GS ON GS.pkid = MAP.fkgrtsource " + "where GR.name='" + String.valueOf(obj).replace("'", "''")
                    + "' " + "order by MAP.priority";

            ResultSet rs = con.executeQuery(sql);
            // Title, description and creation date come from the first row only, since the join
            // repeats them on every row. With no rows, only the empty report element is returned.
            boolean isTitleSet = false;
            while (rs.next()) {
                if (!isTitleSet) { // Set title and description once
                    title = new Title();

                    String reportTitle = rs.getString(1);
                    String reportDescription = rs.getString(2);

                    // Apply locale-specific application of report text
                    if (reportTitle.startsWith("i18n_key_")) {
                        // The bundle key is the text after the prefix, so "i18n_key_foo" looks up
                        // "foo". A missing key throws and ends the report.
                        reportTitle = bundle.getString(reportTitle.split("i18n_key_")[1]);
                    }
                    if (reportDescription.startsWith("i18n_key_")) {
                        reportDescription = bundle.getString(reportDescription.split("i18n_key_")[1]);
                    }

                    // Add title and description elements to report
                    title.addElement(reportTitle);
                    descriptionComment = new Comment();
                    descriptionComment.addElement(reportDescription);

                    // Add a comment for creation date
                    dateComment = new Comment();
                    Calendar rightNow = Calendar.getInstance();
                    dateComment.addElement(bundle.getString("label.created.on") + " " + rightNow.getTime());

                    grt.addElement(title).addElement(descriptionComment).addElement(dateComment);

                    isTitleSet = true;
                }

                // Generate the class name from the db entry
                String className = "com.cisco.ccm.common.reports." + rs.getString("javaobj");
                try {
                    // Pass in the class' name so that an object from the name
                    // can be created.
                    Class classObj = Class.forName(className);
                    // Create a constructor for the object.
                    Constructor reportConstructor = classObj.getConstructor();
                    // Instantiate a new object using the constructor.
                    Object reportObj = reportConstructor.newInstance();

                    // Set the GRTUtils object to use for this report XML
                    // generation.
                    Method setUtilsMethod = classObj.getMethod("setGRTUtils", GRTUtils.class);
                    Object[] setUtilsArgs = { gut };
                    setUtilsMethod.invoke(reportObj, setUtilsArgs);

                    // Invoke the method to generate the XML
                    String sourceParam = rs.getString("sourceparam");
                    StringBuffer retXML = null;

                    // Sources with a sourceparam get it with parameters substituted. Sources
                    // without one receive a bare new Object().
                    if (sourceParam != null && sourceParam.length() > 0) {
                        try {
                            sourceParam = loadParameters(sourceParam);
                            Method reportMethod = classObj.getMethod(rs.getString("javamethod"), Object.class);
                            Object[] reportArgs = { sourceParam };
                            retXML = (StringBuffer) reportMethod.invoke(reportObj, reportArgs);
                        } catch (IllegalArgumentException iae) {
                            GRTSource errorNode;
                            try {
                                errorNode = gut.getGRTSourceWithHeader(rs.getString("javaobj"));
                            } catch (Exception exc) {
                                GRTLogger.writeErrorLog(thisClassName, "Error getting source with header from GRTUtils; " + exc.getMessage(), 3);
                                errorNode = new GRTSource();
                            }
                            // With no submitCheck form value, a prompt is shown instead of the
                            // parameter errors.
                            if (GRTParameterManager.getFormValue("submitCheck") == null) {
                                retXML = new StringBuffer(errorNode.addElement(new Comment().addElement("Please fill and submit the form in order to process this source.")).toString());
                            } else {
                                retXML = new StringBuffer(errorNode.addElement(iae.getMessage()).toString());
                            }
                        }
                    } else {
                        Method reportMethod = classObj.getMethod(rs.getString("javamethod"), Object.class);
                        Object[] reportArgs = { new Object() };
                        retXML = (StringBuffer) reportMethod.invoke(reportObj, reportArgs);
                    }
                    
                    // A source method that returns null fails here, and the report comes back
                    // empty.
                    grt.addElement(retXML.toString());

                } catch (ClassNotFoundException cnfe) {
                    // Only a missing class is reported inline and the loop moves on. A missing
                    // method or constructor, or an exception thrown by the source, ends the whole
                    // report.
                    Comment errorCom = new Comment();
                    errorCom.setStyle("error");
                    // Report on class creation failure.
                    grt.addElement(errorCom.addElement("Could Not Create class " + className));
                    GRTLogger.writeErrorLog(thisClassName, "could not find class - " + cnfe.getMessage(), 3);
                }
            } // while()
            // The report is appended only after every row is processed. Any failure other than a
            // missing class leaves this buffer empty rather than partial.
            sb.append(grt.toString());

        } catch (Exception e) {
            // Errors are logged, not rethrown, so callers get an empty buffer on failure.
            GRTLogger.writeErrorLog(thisClassName, "The report was not created successfully - " + e.getMessage(), 3);
        } finally{
            if(con!=null) con.close();
        }

        GRTLogger.writeDebugLog(thisClassName, "generateReportXML()", 4);

        return sb;
    }

    /**
     * This method takes in the name of report from the GRTReport table and
     * creates an XML StringBuffer from the entries in the GRTReport and the
     * GRTSource tables using the US locale.
     * 
     * @param obj -
     *            the name of the report
     * @return StringBuffer the xml buffer that contains this report
     */
    public StringBuffer generateReportXML(Object obj) throws Exception {
        // Same report using the US locale for bundle lookups.
        return generateReportXML(obj, Locale.US);
    }

    /**
     * This method creates an XML file with the name of the report passed in as
     * 'obj'. It adds a .xml extension to this and returns an XML StringBuffer
     * of this report.
     * 
     * @param obj -
     *            the name of the report
     * @param locale -
     *            a value specifying the client locale
     * @return StringBuffer the xml buffer that contains this report
     */
    public StringBuffer generateReportFile(Object obj, Locale locale) throws Exception {
        GRTLogger.writeDebugLog(thisClassName, "generateReportFile()", 1);

        // The file is REPORT_DIR plus the crunched name and ".xml", e.g. "CUCM Cluster Overview"
        // becomes CUCMClusterOverview.xml.
        String dir = REPORT_DIR;
        // A non-String or null name throws here, before the try, so it reaches the caller.
        String reportName = crunchName((String) obj);
        File theFile = null;
        FileWriter theFileWriter = null;
        PrintWriter fileHandle = null;

        StringBuffer sb = null;
        try {
            GRTLogger.writeDebugLog(thisClassName, "Creating " + dir + File.separator + reportName + ".xml", 2);
            theFile = new File(dir + File.separator + reportName + ".xml");
            // createNewFile just returns false for an existing file, and the FileWriter then
            // overwrites it.
            theFile.createNewFile();
            theFileWriter = new FileWriter(theFile);
            fileHandle = new PrintWriter(theFileWriter);
            // The file is truncated before generation. Since generateReportXML returns an empty
            // buffer on failure, the file then holds only a line separator.
            sb = this.generateReportXML((String) obj, locale);
            fileHandle.println(sb.toString());
            fileHandle.flush();
            fileHandle.close();
            theFileWriter.close();

        } catch (Exception e) {
            // If this happens before generation, sb stays null, so callers must check for null.
            GRTLogger.writeErrorLog(thisClassName, "Could not create Report XML file - " + e.getMessage(), 3);
        } finally {
            if (fileHandle != null)
                fileHandle.close();
            if (theFileWriter != null)
                theFileWriter.close();
        }

        GRTLogger.writeDebugLog(thisClassName, "generateReportFile()", 4);

        return sb;
    }

    /**
     * This method creates an XML file with the name of the report passed in as
     * 'obj'. It adds a .xml extension to this and returns an XML StringBuffer
     * of this report.
     * 
     * @param obj -
     *            the name of the report
     * @return StringBuffer the xml buffer that contains this report
     */
    public StringBuffer generateReportFile(Object obj) throws Exception {
        return generateReportFile(obj, Locale.US);
    }

    /**
     * This method strips the report name of surrounding whitespace and all
     * spaces so it can be used as a file name.
     * 
     * @param reportName -
     *            the name of the report
     * @return String - the modified version of the report name
     */
    public String crunchName(String reportName) {
        GRTLogger.writeDebugLog(thisClassName, "crunchName(" + reportName + ")", 1);

        String newReportName = reportName.trim();
        // Only plain spaces are removed; "a b" becomes "ab", but tabs inside the name remain.
        newReportName = newReportName.replaceAll(" ", "");

        GRTLogger.writeDebugLog(thisClassName, "crunchName() - return value: " + newReportName, 4);

        return newReportName;
    }

    /**
     * Replaces each {{name}} with its value from GRTParameterManager, innermost first. Nested
     * markers build names from inner values: "{{a{{b}}}}" with b=X resolves "aX" next. An
     * unmatched "{{" is left in the text as it is.
     */
    private String loadParameters(String paramArg) throws IllegalArgumentException {
        GRTLogger.writeDebugLog(thisClassName, "loadParameters(" + paramArg + ")", 1);

        String param = paramArg;

        TreeSet<String> errorParams = new TreeSet<String>();
        Stack<Integer> paramIndices = new Stack<Integer>();

        // parse incoming parameter
  Matcher matcher = Pattern.compile("(?<!\\\\)(?:\\\\\\\\)*(\\{\\{)|(?<!\\\\)(?:\\\\\\\\)*(}})").matcher(param);
        int searchStartIndex = 0;

        while (matcher.find(searchStartIndex)) {
            boolean openParam = (matcher.group(1) != null);
            // This is the index of the braces themselves, after any escaping backslash pairs.
            int matchIndex = (matcher.group(1) != null ? matcher.start(1) : matcher.start(2));

            if (openParam) {
                paramIndices.push(matchIndex);
                searchStartIndex = matchIndex + 2;
            } else {
                String parameter = "";

                try {
                    if (!paramIndices.empty()) {
                        int startIndex = paramIndices.pop();
                        parameter = param.substring(startIndex + 2, matchIndex);

                        // Replace escaped parameter marker characters with no
                        // escape characters
                        parameter = parameter.replaceAll("\\\\\\{", "\\{").replaceAll("\\\\\\}", "\\}");

                        // Search the hash for the parameter in question
                        String paramValue = cachedParameterMap.get(parameter);

                        // if the parameter hasn't already been loaded
                        if (paramValue == null) {
                            // attempt to load the parameter
                            paramValue = GRTParameterManager.getValue(parameter);
                            cachedParameterMap.put(parameter, paramValue);
                        }

                        // Worked example: "x{{a}}y" with startIndex 1, matchIndex 4 and a="V"
                        // becomes "xVy". Scanning resumes at 2, just past the inserted value, so
                        // substituted values are never scanned for markers.
                        param = param.substring(0, startIndex) + paramValue + param.substring(matchIndex + 2);
                        // The matcher must be reset because the text changed. Opening indices
                        // still on the stack lie before startIndex, where nothing moved, so they
                        // stay valid.
                        matcher.reset(param);

                        searchStartIndex = startIndex + paramValue.length();
                    } else {
                        // An unmatched "}}" stays in the text and scanning moves past it.
                        GRTLogger.writeDebugLog(thisClassName, "Unmatched parameter end marker should be escaped as \\}\\} at index " + matchIndex, 3);
                        searchStartIndex = matchIndex + 2;
                    }
                } catch (IllegalArgumentException iae) {
                    errorParams.add(iae.getMessage());
                    searchStartIndex = matchIndex + 2;
                    // A failed name is cached as empty. A later call on the same generator then
                    // substitutes "" instead of raising the error again.
                    cachedParameterMap.put(parameter, "");
                }
            }

            if (searchStartIndex >= param.length()) {
                break;
            }
        }

        // The TreeSet sorts and de-duplicates the messages. All of them are raised together as one
        // exception whose message is the rendered error table.
        if (errorParams.size() > 0) {
            Table errorTable = (Table) new Table("").addElement(new Row().addElement(new Cell().addElement("The following parameter associated errors were encountered:")));
            for (String error : errorParams) {
                errorTable.addElement(new Row().addElement(new Cell().addElement(error)));
            }
            GRTLogger.writeDebugLog(thisClassName, "loadParameters() - return with parameter exception", 4);
            throw new IllegalArgumentException(errorTable.toString());
        }

        GRTLogger.writeDebugLog(thisClassName, "loadParameters() - return with parameters successfully loaded", 4);

        return param;
    }

    public static void main(String[] args) {
        try {
            GRTReportGenerator grg = new GRTReportGenerator();
            if (grg == null) {
                throw new Exception("grg is null");
            }
            System.out.println("<------------------------------- Source ----------------------------------------->");
            if (grg.generateReportFile("CUCM Cluster Overview") != null) {
                System.out.println(grg.generateReportFile("CUCM Cluster Overview").toString());
            }

            System.out.println("<------------------------------- Source ----------------------------------------->");
        }

        catch (Exception e) {
            LOG.error("Main program failed!" + e.toString());
            System.out.println("Main program failed!" + e.toString());
        }
    }
}

package com.cisco.ccm.cucreports.utils;

import com.cisco.ccm.common.reports.GRTReportGenerator;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

/**
 * Where the reports application finds its files: generated reports lie in the report
 * generator's folder as NAME-WITHOUT-SPACES.xml, uploaded reports in its "upload" subfolder; the
 * schema and style sheets are resources of the web application.
 */
public final class ReportUtil {

    /** The schema a generated report is checked against (path inside the web application). */
    public static final String REPORT_SCHEMA_LOCATION = "/WEB-INF/xsd/report.xsd";

    /** The style sheet that shows a generated report. */
    public static final String REPORT_XSL_LOCATION = "/WEB-INF/xsl/report.xsl";

    /** The style sheet that shows an uploaded report. */
    public static final String REPORT_XSL_LOCATION_UPLOAD = "/WEB-INF/xsl/uploadReport.xsl";

    /** The folder of uploaded reports (with a trailing separator). */
    public static final String UPLOAD_REPORT_LOCATION = new File(GRTReportGenerator.REPORT_DIR, "upload").getPath()
            + File.separator;

    private ReportUtil() {
    }

    /** The name with every white space removed, as report files are named. */
    public static String trimAll(String reportName) {
        // Null gives empty. \s removes spaces, tabs and line breaks, e.g. "Daily Call Report"
        // becomes "DailyCallReport", so names that differ only in white space share one file.
        return reportName == null ? "" : reportName.replaceAll("\\s", "");
    }

    /** The file of the generated report of that name. */
    public static String getFileNameTrim(String reportName) {
        // A null or blank name gives the file ".xml" in REPORT_DIR.
        return new File(GRTReportGenerator.REPORT_DIR, trimAll(reportName) + ".xml").getPath();
    }

    public static boolean reportExists(String reportName) {
        // Only a regular file counts; a folder of that name does not.
        return reportName != null && new File(getFileNameTrim(reportName)).isFile();
    }

    /** When the report was last generated, empty when it never was. */
    public static String getReportGenTime(String reportName) {
        File f = new File(getFileNameTrim(reportName));
        if (!f.isFile()) {
            return "";
        }
        // Formatted in the server's default locale and time zone.
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(new Date(f.lastModified()));
    }

    /**
     * The question asked before a report is generated (put into a quoted script string, so
     * without quotes): a report generated before is replaced.
     */
    public static String getBeforeGenPrompt(String reportName) {
        String prompt;
        if (reportExists(reportName)) {
            prompt = "The report generated on " + getReportGenTime(reportName)
                    + " will be replaced. Generating a report may take several minutes. Continue?";
        } else {
            prompt = "Generating a report may take several minutes. Continue?";
        }
        // Quotes are removed after the prompt is built, so none from the formatted date can end
        // the script string.
        return prompt.replace("'", "").replace("\"", "");
    }
}

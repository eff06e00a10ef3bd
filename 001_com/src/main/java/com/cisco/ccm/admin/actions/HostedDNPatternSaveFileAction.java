/*
 * Builds a CSV download of hosted DN patterns and streams it straight to the servlet response.
 * execute writes a localized header row, then walks the pattern query through FastAccessLocal. For
 * each row it opens a fresh CCMConnector to look up the group name from the stored group key, then
 * writes one comma-separated line with text fields quoted by csvField. Any failure writes a
 * localized error line into the same output. The finally block flushes and closes the writer and
 * any open connections, and the action returns SUCCESS either way.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;

import java.io.PrintWriter;
import java.sql.ResultSet;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HostedDNPatternSaveFileAction extends BaseAction {

    private static final Log LOG = LogFactory.getLog(GenericFindListAction.class);
    /**
     * The localized column headings and the error line come from the resource.System bundle, and
     * the package-private setter can swap it.
     */
    private CMUIMessageResources messages = CMUIMessageResources.getCMUIMessageResources("resource.System");
    /**
     * Sets only the starting capacity of the reused line buffer; longer lines make it grow.
     */
    private static final int PAGE_WIDTH = 120;
    private static final String SEPARATOR = ",";
    private static final String CONTENT_TYPE = "application/csv";
    private static final String CONTENT_HEADER_DISP = "Content-Disposition";
    private static final String CONTENT_HEADER_FILE = "attached;filename=HostedDNPatterns.csv;";
    /**
     * The column order here fixes the indexes 0 to 5 that execute reads from each row. The third
     * column is the group key, which a separate lookup turns into a name.
     */
    private static final String SELECT_HOSTED_DNPATTERN = "SELECT ccdhosteddn.hostedpattern, ccdhosteddn.description,"+
                                                            "ccdhosteddn.fkccdhosteddngroup,ccdhosteddn.pstnfailoverstripdigits,"
                                                         +"ccdhosteddn.pstnfailoverprependdigits,ccdhosteddn.usedForPSTNFailover AS ccdhosteddngroupname FROM ccdhosteddn LEFT OUTER JOIN ccdhosteddngroup"
                                                         +" ON  ccdhosteddn.fkccdhosteddngroup = ccdhosteddngroup.pkid WHERE ((my_lower(hostedpattern) LIKE my_lower('%') OR hostedpattern IS NULL OR my_lower(hostedpattern) = '')) ORDER BY hostedpattern";
    /**
     * Writes all hosted DN patterns to the response as a CSV file.
     */
    public String execute() throws Exception {
        LOG.debug("Enter***********");
        HttpServletRequest request = getServletRequest();
        HttpServletResponse response = getServletResponse();
        Locale locale = request.getLocale();
        PrintWriter writer = response.getWriter();;
        CCMConnector con1=null,con2 =null;

        try {
            response.setContentType(CONTENT_TYPE);
            response.addHeader(CONTENT_HEADER_DISP, CONTENT_HEADER_FILE);
            response.setHeader("Pragma", "cache");
            response.setHeader("Cache-Control", "cache");
            // The heading order matches the order of the data fields written per row, and the last
            // heading gets no trailing separator.
            StringBuffer sb = new StringBuffer(PAGE_WIDTH);
            sb.append(getMessages().getMessage(locale,
                    "hostedDNPatterns.heading.hostedpattern")).append(SEPARATOR);
            sb.append(getMessages().getMessage(locale,
            "hostedDNPatterns.heading.description")).append(SEPARATOR);
            sb.append(getMessages().getMessage(locale,
            "hostedDNPatterns.heading.fkccdhosteddngroup")).append(SEPARATOR);
            sb.append(getMessages().getMessage(locale,
            "hostedDNPatterns.heading.pstnfailoverstripdigits")).append(SEPARATOR);
            sb.append(getMessages().getMessage(locale,
            "hostedDNPatterns.heading.pstnfailoverprependdigits")).append(SEPARATOR);
            sb.append(getMessages().getMessage(locale,
            "hostedDNPatterns.heading.usedForPSTNFailover"));
            writer.println(sb.toString());

            FastAccessLocal hostedDnPattern = new FastAccessLocal();
            GenericItemObj hostedDnObj = new GenericItemObj();
            ResultSet rs=null;
            con1 = new CCMConnector();
            rs = con1.executeQuery(SELECT_HOSTED_DNPATTERN);
            hostedDnPattern.selectCustom(SELECT_HOSTED_DNPATTERN);
            LOG.debug("SELECT_HOSTED_DNPATTERN"+SELECT_HOSTED_DNPATTERN);
            while (!hostedDnPattern.isEOF()) {

                hostedDnObj = hostedDnPattern.getCurrentItem();
                // Null columns stay as empty strings, so they appear as empty CSV fields.
                String dnpattern = "",descrition= "",pstnFailPrepend="";
                String fkdngroup =  "";
                if (hostedDnObj.getStringVal(0) != null)
                    dnpattern = hostedDnObj.getStringVal(0);
                if (hostedDnObj.getStringVal(1) != null)
                    descrition = hostedDnObj.getStringVal(1);   
                if(hostedDnObj.getStringVal(2) != null)
                    fkdngroup = hostedDnObj.getStringVal(2);
                long pstnFailStrip = hostedDnObj.getLongVal(3);
                if (hostedDnObj.getStringVal(4) != null)
                    pstnFailPrepend = hostedDnObj.getStringVal(4);
                boolean usehosteddn = hostedDnObj.isBoolVal(5);

                // release the lookup connection of the previous row
                if (con2 != null) {
                    con2.close();
                }
                // Each row gets its own connection, and only the last row's connection is still
                // open when the finally block runs.
                con2 = new CCMConnector();
                String sqlsearch="Select name from ccdhosteddngroup where pkid='"+fkdngroup+"'";
                LOG.debug("sqlsearch*********"+sqlsearch);
                rs = con2.executeQuery(sqlsearch);
                String hosteddngroup = "";
                // With no matching group, for example an empty key, the name stays empty.
                if(rs.next())                   
                    hosteddngroup=rs.getString("name");

                // The header buffer is cleared and reused for each data line.
                sb.setLength(0);
                sb.append(csvField(dnpattern)).append(SEPARATOR);
                sb.append(csvField(descrition)).append(SEPARATOR);
                sb.append(csvField(hosteddngroup)).append(SEPARATOR);
                // The strip count and the boolean, written as true or false, are not passed
                // through csvField, since neither can contain a comma.
                sb.append(pstnFailStrip).append(SEPARATOR);
                sb.append(csvField(pstnFailPrepend)).append(SEPARATOR);
                sb.append(usehosteddn);
                writer.println(sb.toString());
                hostedDnPattern.moveNext();
            }

        } catch (Exception e) {

            if (LOG.isDebugEnabled()) {
                LOG.debug("caught exception while writing to hostedpattern file" + e);
            }
            writer.println(getMessages().getMessage(locale,
            "hostedDNPatterns.error.FileBuildError"));

        } finally {

            // Flushing before closing pushes out any buffered rows, and the connections are closed
            // only after the output is done.
            response.flushBuffer();
            writer.close();
            if (con1 != null) {
                con1.close();
            }
            if (con2 != null) {
                con2.close();
            }
        }
        // SUCCESS is returned even after the catch block ran; the error shows only in the file
        // content.
        String result = SUCCESS;
        return result;
    }

    /**
     * @param _messages
     *            The messages to set.
     */
    void setMessages(CMUIMessageResources _messages) {
        messages = _messages;
    }

    /**
     * @return Returns the messages.
     */
    CMUIMessageResources getMessages() {
        return messages;
    }

    /**
     * Quotes a CSV field when it contains a separator or line break.
     */
    private static String csvField(String value) {
        // Values with no comma or line break come back unchanged, as does null, so a lone quote
        // mark is not escaped. For example, a,b becomes "a,b", and say "hi", ok becomes "say
        // ""hi"", ok".
        if (value == null || (value.indexOf(',') < 0
                && value.indexOf('\n') < 0 && value.indexOf('\r') < 0)) {
            return value;
        }
        return "\"" + value.replace("\"", "\"\"") + "\"";
    }

}

/*
 * Streams a CSV report with a localized heading line followed by one line for each row the query
 * returns: device name, description, user id, activation code in four dash-separated groups, and
 * expiry date. Rows are read through a cursor and written as they are read, using one reused
 * buffer. An exception part way through stops the report and appends a localized error line to the
 * output already sent, and execute still returns "success". An admin audit entry is written only
 * after every row has been written. The response is flushed and the writer closed in finally.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.security.CCMDecryption;

import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings("serial")
public class ActivationCodeExportAction extends BaseAction {

    /**
     * Keyed on GenericFindListAction, so log entries from this class appear under that logger
     * name.
     */
    private static final Log LOG =
        LogFactory.getLog( GenericFindListAction.class );

    /**
     * Heading and error texts come from this bundle; setMessages can replace it.
     */
    private CMUIMessageResources messages =
        CMUIMessageResources.getCMUIMessageResources("resource.Device");

    /**
     * Only the starting capacity of the buffer; it grows if a row is longer.
     */
    private static final int PAGE_WIDTH = 120;
    private static final int SEARCH_KEY_SIZE = 6;
    private static final String SEPARATOR = ",";
    private static final String CONTENT_TYPE = "application/csv";
    private static final String CONTENT_HEADER_DISP = "Content-Disposition";
    private static final String PHONE_FIND_LIST_SRCH_COOKIE = "phoneFindList";
    private static final String CONTENT_HEADER_FILE = "attached;filename=ActivationCodes.csv;";
    /**
     * The left outer joins keep devices that have no activation code or no mapped user, and those
     * columns then come back null; a device mapped to several end users appears once per user.
     */
    private static final String SELECT_DEVICE = "SELECT D.name, D.description, A.codeupper, " +
            "A.codelower, E.userid, A.expiretime FROM device D  LEFT OUTER JOIN activationcode A ON " +
            "A.fkdevice = D.pkid  LEFT OUTER JOIN enduserdevicemap EDM ON EDM.fkdevice = D.pkid  " +
            "LEFT OUTER JOIN enduser E ON E.pkid = EDM.fkenduser  " +
            "WHERE D.enableactivationid";


    /**
     * Execute method.
     * @return String
     * @exception Exception Exception thrown
     */
    @Override
    public String execute() throws Exception {
        HttpServletRequest request = getServletRequest();
        HttpServletResponse response = getServletResponse();
        Locale locale = request.getLocale();
        // Headers are set before the writer is obtained and anything is written, because they
        // cannot change once the response is committed.
        response.setContentType(CONTENT_TYPE);
        response.addHeader(CONTENT_HEADER_DISP, CONTENT_HEADER_FILE);
        response.setHeader("Pragma", "cache");
        response.setHeader("Cache-Control", "cache");

        PrintWriter writer = response.getWriter();

        try {
            // One buffer is used for the heading and reused for every row after being cleared with
            // setLength(0).
            StringBuffer sb = new StringBuffer(PAGE_WIDTH);
            sb.append(getMessages().getMessage(locale, "devactrpt.heading.deviceName")).append(SEPARATOR)
                .append(getMessages().getMessage(locale, "devactrpt.heading.deviceDesc")).append(SEPARATOR)
                .append(getMessages().getMessage(locale, "devactrpt.heading.userId")).append(SEPARATOR)
                .append(getMessages().getMessage(locale, "devactrpt.heading.activationCode")).append(SEPARATOR)
                .append(getMessages().getMessage(locale, "devactrpt.heading.expiry"));
            writer.println(sb.toString());

            FastAccessLocal deviceList = new FastAccessLocal();
            GenericItemObj deviceObj = new GenericItemObj();

            LOG.debug(SELECT_DEVICE);
            // Runs the query and positions the cursor; the loop reads with getCurrentItem and
            // advances with moveNext until isEOF.
            deviceList.selectCustom(SELECT_DEVICE);
            while (!deviceList.isEOF()) {
                deviceObj = deviceList.getCurrentItem();
                // Null columns stay as empty strings, so every line keeps five fields.
                String name = "";
                String desc = "";
                String activation = "";
                String userid = "";
                String expiry = "";
                if (deviceObj.getStringVal("name") != null) {
                    name = deviceObj.getStringVal("name");
                }
                if (deviceObj.getStringVal("description") != null) {
                    desc = deviceObj.getStringVal("description");
                }
                // A code is built only when both halves are present. If the halves decrypt to
                // "ABCDEFGH" and "IJKLMNOP", the 16 characters become "ABCD-EFGH-IJKL-MNOP". A
                // result shorter than 16 characters, such as a failed half returned as "", throws
                // StringIndexOutOfBoundsException, which ends the loop through the outer catch.
                if ((deviceObj.getStringVal("codeupper") != null) && (deviceObj.getStringVal("codelower") != null)) {
                    String str = decryptActivationId(deviceObj.getStringVal("codeupper")) + decryptActivationId(deviceObj.getStringVal("codelower"));
                    activation = str.substring(0, 4) + "-" + str.substring(4, 8) + "-" + str.substring(8, 12) + "-" + str.substring(12, 16);
                }
                if (deviceObj.getStringVal("userid") != null) {
                    userid = deviceObj.getStringVal("userid");
                }
                // A zero expiry is taken as no expiry and leaves the column empty.
                if (deviceObj.getLongVal("expiretime") != 0) {
                    long lExpiry = deviceObj.getLongVal("expiretime");
                    expiry = formatDate(lExpiry);
                }
                // Clears the previous row's text so that only this row is written.
                sb.setLength(0);
                // Fields are joined with commas; a text field that contains a comma, quote or
                // line break is quoted so the row's columns stay aligned.
                sb.append(StringEscapeUtils.escapeCsv(name)).append(SEPARATOR)
                    .append(StringEscapeUtils.escapeCsv(desc)).append(SEPARATOR)
                    .append(StringEscapeUtils.escapeCsv(userid)).append(SEPARATOR)
                    .append(activation).append(SEPARATOR)
                    .append(expiry);
                writer.println(sb.toString());
                // Advances the cursor; without it the loop would keep reading the same row.
                deviceList.moveNext();
            }

            // Log an audit entry
            String audDetails = "User exported activation code report";
            // Skipped when any row throws, because the catch is entered instead.
            AuditLogUtil.logAdminAudit(audDetails, request.getRemoteUser(), request.getRemoteAddr(), 6, 7, 0);

        } catch (Exception e) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("caught exception while writing Device Activation report file. " + e);
            }
            // The exception is not rethrown; this text follows whatever rows were already written.
            writer.println(getMessages().getMessage(locale, "devactrpt.error.reportBuildError"));
        } finally {
            // Flushing before close commits the buffered output even on the error path.
            response.flushBuffer();
            writer.close();
        }

        return "success";
    }

    /**
     * Property setter for the messages object
     *
     * @param _messages
     */
    void setMessages(CMUIMessageResources _messages) {
        this.messages = _messages;
    }

    /**
     * Property getter for the messages object
     *
     * @return the message resources
     */
    CMUIMessageResources getMessages() {
        return this.messages;
    }

    /**
     * The stored value is treated as seconds and multiplied by 1000 for Date, then formatted as
     * MM/dd/yyyy in the JVM default time zone; for example, 86400 gives 86,400,000 ms, which is
     * 01/02/1970 in UTC. It returns null if formatting throws.
     */
    private String formatDate(long date) {
        try {
            long dateInMilliseconds = date * 1000;
            Date tempDate = new Date(dateInMilliseconds);
            DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
            return df.format(tempDate);
        } catch (Exception e) {
            LOG.debug("Exception in date " + e);
        }
        return null;
    }

    /**
     * Hex-converts the text to bytes and decrypts it with a new CCMDecryption; any exception is
     * logged at info level and the empty string is returned.
     */
    private String decryptActivationId(String encryptedActivationId) {
        CCMDecryption decryptor = new CCMDecryption();
        String code = "";
        try {
            code = decryptor.decryptPassword(CCMDecryption.hexToByte(encryptedActivationId));
        } catch (Exception e) {
            LOG.info("Exception thrown during decryptActivationId");
        }
        return code;
    }
}

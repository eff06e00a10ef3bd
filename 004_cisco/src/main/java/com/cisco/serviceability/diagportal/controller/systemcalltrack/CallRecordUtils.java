/*
 * Turns a list of call records into a table for display. Each report type picks a fixed array of
 * common fields, and that array sets both the column count and the column order. Rows are the
 * records in list order. Callers build an instance, read getRowNum and getColumnNum, then ask for
 * headers through getColumnName and for cells through getFieldValue, which goes through
 * getCommonValueforDisplay. Timestamp columns are rendered as UTC text, and cause-code columns go
 * through the static getCauseCodeString, which lazily loads per-product properties files into
 * class-wide caches shared by every instance; other methods expose each record's raw name/value
 * fields by index or by name.
 */
package com.cisco.serviceability.diagportal.controller.systemcalltrack;

import static com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants.CommonField.*;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants.CommonField;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants.ReportType;
import com.cisco.serviceability.diagportal.deviceservices.CallRecord;
import com.cisco.serviceability.diagportal.deviceservices.Constants.ProductType;
import com.cisco.serviceability.diagportal.deviceservices.NameValuePair;
import com.cisco.serviceability.diagportal.ui.util.DPUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * CallRecordUtils encapsulates the schema mapper related functions: generate column names and field values for display,
 * using a mapper table defined per report (saved report/call search/call track).
 */
public class CallRecordUtils {
    /**
     * One class-wide logger; every header and cell lookup writes at info level through it.
     */
    private static Logger log = DPLogger.getLogger();
    /**
     * The records given to the constructor; every row index in the accessors indexes this list
     * directly, so list order is the display row order.
     */
    private List<CallRecord> callRecords = null;
    /**
     * Selects which column map drives the column count, names and values; it is set once in the
     * constructor.
     */
    private ReportType reportType = null;
    /**
     * Length of the chosen column map; stays 0 when the report type matches none of the three
     * maps.
     */
    private int columnNum = 0;
    /**
     * Record count taken at construction; only getRawdataRowNum checks against it, while the other
     * accessors index the list itself.
     */
    private int rowNum = 0;
    /**
     * Scratch reference that each raw-data accessor overwrites with the current record's raw
     * fields; nothing in it carries over between calls.
     */
    private List<NameValuePair> rawData = null;
    /**
     * Lazy caches of cause-code text keyed by cause code, shared by all instances and filled on
     * first use by getCauseCodeString; null means either not loaded yet or the last load attempt
     * failed.
     */
    private static Properties ucmCauseCodeProperties = null;
    private static Properties uccxCauseCodeProperties = null;
    private static Properties ucceCauseCodeProperties = null;
    /**
     * Maps a call disposition code to its text; it is used only by the case 3 and case 9 branch of
     * getCauseCodeString.
     */
    private static Properties ucceCDProperties = null; //call disposition
    private static Properties eaCauseCodeProperties = null;
    private static Properties acsCauseCodeProperties = null;
    /**
     * Relative paths, so FileInputStream resolves them against the process working directory, not
     * the classpath.
     */
    private static String ucmCauseCodePropertiesFile = "conf/ucmCauseCode.properties";
    private static String uccxCauseCodePropertiesFile = "conf/uccxCauseCode.properties";
    private static String eaCauseCodePropertiesFile = "conf/eaCauseCode.properties";
    private static String acsCauseCodePropertiesFile = "conf/acsCauseCode.properties";
    private static String ucceCauseCodePropertiesFile = "conf/ucceCauseCode.properties";
    private static String ucceCDPropertiesFile = "conf/ucceCallDispositions.properties";

    /**
     * Column order for call search: index 0 is CALLERID, so getColumnName(0) on a CALLSEARCH
     * instance names the caller id column.
     */
    private static CommonField[] callSearchColumnMap = { CALLERID, ORIGCALLEDID, FINALCALLEDID, ORIGINATINGTIME, CONNECTTIME,
        DISCONNECTTIME, ORIGTERMINATIONCAUSE, DESTTERMINATIONCAUSE, PRODUCTTYPE, CLUSTERID, HOSTNAME, NODEID };

    /**
     * The same twelve fields as call search, but with PRODUCTTYPE and HOSTNAME moved to the front,
     * so index 0 is PRODUCTTYPE.
     */
    private static CommonField[] callTrackColumnMap = { PRODUCTTYPE, HOSTNAME, CALLERID, ORIGCALLEDID, FINALCALLEDID,
        ORIGINATINGTIME, CONNECTTIME, DISCONNECTTIME, ORIGTERMINATIONCAUSE, DESTTERMINATIONCAUSE, CLUSTERID, NODEID };

    /**
     * Saved reports add the record server hostname, the protocol types and the call references,
     * which gives seventeen columns.
     */
    private static CommonField[] savedReportMap = { CALLRECORDSERVERHOSTNAME, CALLERID, ORIGCALLEDID, FINALCALLEDID, CLUSTERID,
        HOSTNAME, NODEID, PRODUCTTYPE, ORIGINATINGTIME, CONNECTTIME, DISCONNECTTIME, ORIGTERMINATIONCAUSE,
        DESTTERMINATIONCAUSE, INGRESSPROTOCOLTYPE, EGRESSPROTOCOLTYPE, INGRESSCALLREF, EGRESSCALLREF };

    /**
     * Both arguments must be non-null. The fields are assigned before the check, but the thrown
     * exception aborts construction, so no half-built instance is returned.
     */
    public CallRecordUtils(ReportType reportType, List<CallRecord> callRecords) throws NullPointerException {
        this.callRecords = callRecords;
        this.reportType = reportType;
        if (callRecords == null || reportType == null) {
            log.severe("CallRecordUtils(): callRecords is null");
            throw new NullPointerException("CallRecordUtils constructor get null pointer input");
        }
        // The column count follows the same map the accessors will index; for example CALLSEARCH
        // gives 12 and SAVEDREPORT gives 17.
        if (reportType == ReportType.CALLSEARCH) {
            columnNum = callSearchColumnMap.length;
        } else if (reportType == ReportType.CALLTRACK) {
            columnNum = callTrackColumnMap.length;
        } else if (reportType == ReportType.SAVEDREPORT) {
            columnNum = savedReportMap.length;
        }
        // A snapshot of the size; records added to or removed from the list later do not change
        // rowNum.
        rowNum = callRecords.size();
    }

    /**
     * @return the columnNum
     */
    public int getColumnNum() {
        return columnNum;
    }

    /**
     * @return the rowNum
     */
    public int getRowNum() {
        return rowNum;
    }

    /**
     *
     * @param columnIndex
     * @return column name
     */
    public String getColumnName(int columnIndex) {
        log.info("getColumnName()");
        CommonField colName = null;
        if (reportType == ReportType.CALLSEARCH) {
            // Maps a zero-based column index to its field; an index outside 0 to columnNum-1
            // throws ArrayIndexOutOfBoundsException.
            colName = callSearchColumnMap[columnIndex];
        } else if (reportType == ReportType.CALLTRACK) {
            colName = callTrackColumnMap[columnIndex];
        } else if (reportType == ReportType.SAVEDREPORT) {
            colName = savedReportMap[columnIndex];
        }
        // Returns the enum constant's toString, not a localized label; the overload that takes a
        // ResourceBundle gives the localized form.
        return colName.toString();
    }

    /**
     * @param columnIndex
     * @param labels
     * @return localized column name
     */

    public String getColumnName(int columnIndex, ResourceBundle labels) {
        log.info("getColumnName()");
        CommonField colName = null;
        if (reportType == ReportType.CALLSEARCH) {
            colName = callSearchColumnMap[columnIndex];
        } else if (reportType == ReportType.CALLTRACK) {
            colName = callTrackColumnMap[columnIndex];
        } else if (reportType == ReportType.SAVEDREPORT) {
            colName = savedReportMap[columnIndex];
        }
        // Looks the label up by the field's key. ResourceBundle.getObject throws
        // MissingResourceException when the key is absent, and the cast needs the bundle value to
        // be a String.
        return (String) labels.getObject(colName.getKey());
    }

    /**
     *
     * @param rowIndex
     * @param columnIndex
     * @return field value for display
     */
    public String getFieldValue(int rowIndex, int columnIndex) {
        log.info("getFieldValue()");
        // The row index must lie within the record list, or List.get throws
        // IndexOutOfBoundsException; the column index is resolved against the report's map.
        return getCommonValueforDisplay(columnIndex, callRecords.get(rowIndex));
    }

    /**
     * Returns a row's product type name whatever the column layout, or null when the record has no
     * product type.
     */
    public String getFieldValueProdType(int rowIndex) {
        if (callRecords.get(rowIndex).getProductType() != null) {
            return callRecords.get(rowIndex).getProductType().name();
        } else {
            return null;
        }
    }

    /**
     *
     * @param columnIndex
     * @param callRecord
     * @return common field value for display
     */
    public String getCommonValueforDisplay(int columnIndex, CallRecord callRecord) {
        log.info("getCommonValueforDisplay(), column " + columnIndex);
        // Logs the whole record once per row, on its first column, instead of on every cell.
        if (columnIndex == 0) {
            log.info("getCommonValueforDisplay(), row: " + callRecord);
        }
        CommonField colName = null;
        // get the column field name
        if (reportType == ReportType.CALLSEARCH) {
            colName = callSearchColumnMap[columnIndex];
        } else if (reportType == ReportType.CALLTRACK) {
            colName = callTrackColumnMap[columnIndex];
        } else if (reportType == ReportType.SAVEDREPORT) {
            colName = savedReportMap[columnIndex];
        }

        if (log.isLoggable(Level.INFO)) {
            log.info("displaying field: " + colName.toString());
        }

        String fieldValue = null;

        // get the common field value
        switch (colName) {
        case CALLRECORDSERVERHOSTNAME:
            fieldValue = callRecord.getCallRecordServerHostname().toString();
            break;
        case PRODUCTTYPE:
            if (callRecord.getProductType() != null) {
                fieldValue = callRecord.getProductType().name();
            } else {
                fieldValue = null;
            }
            break;
        case CLUSTERID:
            fieldValue = callRecord.getClusterId();
            break;
        case HOSTNAME:
            fieldValue = callRecord.getHostName();
            break;
        case NODEID:
            fieldValue = callRecord.getNodeId();
            break;
        case CALLERID:
            fieldValue = callRecord.getCallingId();
            break;
        case ORIGCALLEDID:
            fieldValue = callRecord.getOrigCalledId();
            break;
        case FINALCALLEDID:
            fieldValue = callRecord.getFinalCalledId();
            break;
        case ORIGINATINGTIME:
            // A missing or zero epoch-millisecond value counts as no time and gives null, not a
            // 1970 date.
            if (callRecord.getOriginatingTime() == null || callRecord.getOriginatingTime() == 0) {
                fieldValue = null;
                log.info("CallRecord.getOriginatingTime() returns 0");
            } else {
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                cal.setTimeInMillis(callRecord.getOriginatingTime());

                // Formats in UTC with US month abbreviations; for example 1000 ms becomes
                // "1970-Jan-01 00:00:01.000 UTC". A new formatter is built on each call because
                // SimpleDateFormat instances hold mutable state.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS z", Locale.US);
                df.setTimeZone(TimeZone.getTimeZone("UTC"));
                if (log.isLoggable(Level.INFO)) {
                    log.info("return timestamp: " + df.format(cal.getTime()));
                }
                fieldValue = df.format(cal.getTime());
            }

            break;
        case CONNECTTIME:
            // Applies the same null-or-zero rule and the same UTC format as the originating time.
            if (callRecord.getConnectTime() == null || callRecord.getConnectTime() == 0) {
                fieldValue = null;
                log.info("CallRecord.getConnectTime() returns 0");
            } else {
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                cal.setTimeInMillis(callRecord.getConnectTime());

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS z", Locale.US);
                df.setTimeZone(TimeZone.getTimeZone("UTC"));
                if (log.isLoggable(Level.INFO)) {
                    log.info("return timestamp: " + df.format(cal.getTime()));
                }
                fieldValue = df.format(cal.getTime());
            }

            break;
        case DISCONNECTTIME:
            // Applies the same rule, but a missing disconnect time is logged at severe level,
            // unlike the other two timestamps.
            if (callRecord.getDisconnectTime() == null || callRecord.getDisconnectTime() == 0) {
                fieldValue = null;
                log.severe("CallRecord.getDisconnectTime() returns 0");
            } else {
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                cal.setTimeInMillis(callRecord.getDisconnectTime());

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS z", Locale.US);
                df.setTimeZone(TimeZone.getTimeZone("UTC"));
                if (log.isLoggable(Level.INFO)) {
                    log.info("return timestamp: " + df.format(cal.getTime()));
                }
                fieldValue = df.format(cal.getTime());
            }

            break;
        // Raw cause codes. Neither appears in the three column maps, so these branches are reached
        // only if a map lists them.
        case ORIGTERMINATIONCAUSECODE:
            fieldValue = callRecord.getOrigTerminationCauseCode();
            break;
        case DESTTERMINATIONCAUSECODE:
            fieldValue = callRecord.getDestTerminationCauseCode();
            break;
        case INGRESSPROTOCOLTYPE:
            if (callRecord.getIngressProtocolType() != null) {
                fieldValue = callRecord.getIngressProtocolType().name();
            } else {
                fieldValue = null;
            }
            break;
        case EGRESSPROTOCOLTYPE:
            if (callRecord.getEgressProtocolType() != null) {
                fieldValue = callRecord.getEgressProtocolType().name();
            } else {
                fieldValue = null;
            }
            break;
        case INGRESSCALLREF:
            fieldValue = callRecord.getIngressCallRef();
            break;
        case EGRESSCALLREF:
            fieldValue = callRecord.getEgressCallRef();
            break;
        case ORIGTERMINATIONCAUSE:
            // Readable cause text: the record's product type picks the lookup table and the raw
            // code is the key.
            fieldValue = getCauseCodeString(callRecord.getProductType(), callRecord.getOrigTerminationCauseCode(), callRecord);
            break;
        case DESTTERMINATIONCAUSE:
            fieldValue = getCauseCodeString(callRecord.getProductType(), callRecord.getDestTerminationCauseCode(), callRecord);
            break;

        default:
            // Any field without a branch above yields this placeholder text instead of null.
            fieldValue = "<Unknown column>";
        }

        return fieldValue;
    }

    /**
     *
     * @param callRecordIndex
     * @return number of rawdata rows for specific call record
     * @throws NullPointerException
     */
    public int getRawdataRowNum(int callRecordIndex) {
        log.info("getRawdataRowNum()");

        // Only the upper bound is checked here; a negative index goes on to List.get and fails
        // there.
        if (callRecordIndex >= rowNum) {
            log.severe("callRecordIndex >= rowNum");
            log.severe("callRecordIndex=" + callRecordIndex + ", rowNum=" + rowNum);
            throw new IndexOutOfBoundsException("getRawdataRowNum() gets call record index out of range");
        }
        // Reads the record's raw fields fresh on each call. A record with no raw list raises
        // NullPointerException instead of counting as zero rows.
        rawData = callRecords.get(callRecordIndex).getRawFields();
        if (rawData == null) {
            throw new NullPointerException("getRawdataRowNum() gets null pointer for raw data");
        }

        if (log.isLoggable(Level.INFO)) {
            log.info("return rawData.size() = " + rawData.size());
        }
        return rawData.size();
    }

    /**
     *
     * @param callRecordIndex
     * @param rawdataIndex
     * @return raw data field name for the specific call record
     * @throws NullPointerException
     */
    public String getRawDataName(int callRecordIndex, int rawdataIndex) {
        log.info("getRawDataName()");
        // No earlier call to getRawdataRowNum is needed, because each accessor reloads the raw
        // list for its own record.
        rawData = callRecords.get(callRecordIndex).getRawFields();
        if (rawData == null) {
            throw new NullPointerException("get null pointer from callRecords.get(callRecordIndex).getRawFields()");
        }
        // rawdataIndex addresses the raw list in its stored order; an out-of-range value throws
        // from List.get.
        return rawData.get(rawdataIndex).getName();
    }

    /**
     *
     * @param callRecordIndex
     * @param rawdataIndex
     * @return raw data field value for the specific call record
     */
    public String getRawDataValue(int callRecordIndex, int rawdataIndex) {
        log.info("getRawDataValue()");
        // Reloads the record's raw list on every call; pairing it with getRawDataName at the same
        // indices gives a name with its value.
        rawData = callRecords.get(callRecordIndex).getRawFields();
        if (rawData == null) {
            throw new NullPointerException("get null pointer from callRecords.get(callRecordIndex).getRawFields()");
        }

        return rawData.get(rawdataIndex).getValue();
    }

    /**
     *
     * @param callRecordIndex
     * @param name
     * @return raw data field value with the given name for the specific call record
     */

    public String getFieldValue(int callRecordIndex, String name) {
        log.info("getFieldValue()");
        // Unlike getFieldValue(int, int), this reads raw fields by name and ignores the display
        // columns.
        rawData = callRecords.get(callRecordIndex).getRawFields();
        if (rawData == null) {
            throw new NullPointerException("null pointer from callRecords.get(callRecordIndex).getRawFields()");
        }

        // Linear scan that returns the first case-insensitive match, so later entries with the
        // same name are hidden and a name not present gives null.
        for (NameValuePair nvp : rawData) {
            if (nvp.getName().equalsIgnoreCase(name)) {
                return nvp.getValue();
            }
        }

        // didn't find it
        return null;

    }

    /**
     * Looks up the display text for a cause code by product type. It returns "( code ) text" when
     * a mapping is found, for example "16" mapped to "Text" gives "( 16 ) Text". Product types 3
     * and 9 can also append a call disposition, as in "( 16 ) Text [ ( 13 ) Other ]". When the
     * lookup yields null, the bare cause code is returned. The method is static and synchronized
     * so that concurrent callers cannot interleave the lazy loading of the shared Properties
     * caches. A null prodType returns the bare cause code.
     */
    synchronized public static String getCauseCodeString(ProductType prodType, String causeCode, CallRecord callRecord) {
        if (prodType == null) {
            return causeCode;
        }
        // The product type is turned into an int that picks the branch; any int without its own
        // case falls to default.
        int prodInt = DPUtil.convertToProdInt(prodType.toString());
        // Prefix of the result; for example cause code "16" gives "( 16 ) ".
        String searchCode = "( " + causeCode + " ) ";
        // This single space is what remains when a properties file fails to load, so code "16"
        // then gives "( 16 )  " instead of the bare code.
        String value = " ";
        String searchCode2 = null;
        switch (prodInt) {
        case 0:
        case 1:
            // Loads the file on first use. On IOException the cache is reset to null so the next
            // call tries again, and the finally block closes the stream whether or not the load
            // succeeded.
            if (ucmCauseCodeProperties == null) {
                InputStream stream = null;
                ucmCauseCodeProperties = new Properties();
                try {
                    stream = new FileInputStream(ucmCauseCodePropertiesFile);
                    ucmCauseCodeProperties.load(stream);
                } catch (IOException e) {
                    log.log(Level.SEVERE, e.getMessage());
                    ucmCauseCodeProperties = null;
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            log.severe("I/O Exception" + e.getMessage());
                        }
                    }
                } // try-catch-finally
            } // have not been initialized

            if (ucmCauseCodeProperties != null) {
                // Properties.getProperty returns null for an unknown code, and a null value makes
                // the method return the bare cause code.
                value = ucmCauseCodeProperties.getProperty(causeCode);
            } // null properties
            break;

        case 2:
            // value stays null, so the plain cause code is returned
            value = null;
            // Reads the record's "causeid" raw field, matched case-insensitively.
            String causeid = getValueFromRawData("causeid", callRecord);
            if (causeid != null) {
                searchCode = "( " + causeid + " ) " + causeCode;
            }
            break;

        case 3:
        case 9:
            // Both the cause-code table and the disposition table are loaded, each on its own, so
            // one can be missing while the other still serves lookups.
            if (ucceCauseCodeProperties == null) {
                InputStream stream = null;
                ucceCauseCodeProperties = new Properties();
                try {
                    stream = new FileInputStream(ucceCauseCodePropertiesFile);
                    ucceCauseCodeProperties.load(stream);
                } catch (IOException e) {
                    log.log(Level.SEVERE, e.getMessage());
                    ucceCauseCodeProperties = null;
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            log.severe("I/O Exception" + e.getMessage());
                        }
                    }
                } // try-catch-finally
            } // have not been initialized
            // Uses the same lazy-load and retry pattern for the disposition table.
            if (ucceCDProperties == null) {
                InputStream stream = null;
                ucceCDProperties = new Properties();
                try {
                    stream = new FileInputStream(ucceCDPropertiesFile);
                    ucceCDProperties.load(stream);
                } catch (IOException e) {
                    log.log(Level.SEVERE, e.getMessage());
                    ucceCDProperties = null;
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            log.severe("I/O Exception" + e.getMessage());
                        }
                    }
                }

            }
            if (ucceCauseCodeProperties != null) {
                // A code missing from the table makes value null, and then the disposition built
                // below is dropped from the result.
                value = ucceCauseCodeProperties.getProperty(causeCode);
            } // null properties
            if (ucceCDProperties != null) {
                // The disposition comes from the "CallDisposition" raw field; for example a value
                // "5" mapped to "A" gives "[ ( 5 ) A ]".
                searchCode2 = getValueFromRawData("CallDisposition", callRecord);
                if (searchCode2 != null) {
                    searchCode2 = "[ ( " + searchCode2 + " ) " + ucceCDProperties.getProperty(searchCode2) + " ]";
                }
            } // ucceCDProperties
            break;

        case 4:
            // Uses the same lazy-load, reset-on-failure pattern as the other tables.
            if (uccxCauseCodeProperties == null) {
                InputStream stream = null;
                uccxCauseCodeProperties = new Properties();
                try {
                    stream = new FileInputStream(uccxCauseCodePropertiesFile);
                    uccxCauseCodeProperties.load(stream);
                } catch (IOException e) {
                    log.log(Level.SEVERE, e.getMessage());
                    uccxCauseCodeProperties = null;
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            log.severe("I/O Exception" + e.getMessage());
                        }
                    }
                } // try-catch-finally
            } // have not been initialized

            if (uccxCauseCodeProperties != null) {
                value = uccxCauseCodeProperties.getProperty(causeCode);
            } // null properties
            break;

        case 6:
            // Uses the same lazy load; while the table is unavailable, value keeps its initial
            // space.
            if (eaCauseCodeProperties == null) {
                InputStream stream = null;
                eaCauseCodeProperties = new Properties();
                try {
                    stream = new FileInputStream(eaCauseCodePropertiesFile);
                    eaCauseCodeProperties.load(stream);
                } catch (IOException e) {
                    log.log(Level.SEVERE, e.getMessage());
                    eaCauseCodeProperties = null;
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            log.severe("I/O Exception" + e.getMessage());
                        }
                    }
                } // try-catch-finally
            } // have not been initialized

            if (eaCauseCodeProperties != null) {
                value = eaCauseCodeProperties.getProperty(causeCode);
            } // null properties
            break;

        case 5:
            // Uses the same lazy load with its own cache and file.
            if (acsCauseCodeProperties == null) {
                InputStream stream = null;
                acsCauseCodeProperties = new Properties();
                try {
                    stream = new FileInputStream(acsCauseCodePropertiesFile);
                    acsCauseCodeProperties.load(stream);
                } catch (IOException e) {
                    log.log(Level.SEVERE, e.getMessage());
                    acsCauseCodeProperties = null;
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            log.severe("I/O Exception" + e.getMessage());
                        }
                    }
                } // try-catch-finally
            } // have not been initialized

            if (acsCauseCodeProperties != null) {
                value = acsCauseCodeProperties.getProperty(causeCode);
            } // null properties
            break;

        default:
            // Product ints not listed keep a single space, so code "16" becomes "( 16 )  ".
            value = " ";
            break;
        }

        // Builds the result. A null value from any branch returns the bare cause code and drops
        // both the prefix and the disposition.
        if (value != null) {
            if (searchCode2 != null) {
                return searchCode + value + " " + searchCode2;
            }
            return searchCode + value;
        } else {
            return causeCode;
        }
    }

    /**
     * look for the raw field named searchName (case-insensitive) and return its value
     */
    public static String getValueFromRawData(String searchName, CallRecord record) {
        // Returns null when no entry matches. Entries with a null name are skipped, and the
        // record's raw list is iterated directly, so it must be non-null.
        String value = null;

        // Stops at the first case-insensitive match, so duplicate names resolve to the earliest
        // entry.
        for (NameValuePair nvp : record.getRawFields()) {
            if (nvp.getName() != null && nvp.getName().equalsIgnoreCase(searchName)) {
                value = nvp.getValue();
                break;
            }
        }

        // didn't find it
        return value;
    }

    public static void main(String[] args) {
    }

}

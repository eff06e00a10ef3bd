/*
 * Holds one alert's configuration as a set of section objects and exchanges it with the server as
 * XML, through XMLTagParser and URLs built by UrlFactory. For reading, the constructor that takes
 * an id calls getConfig. Its tag listener passes each reply element to the matching section's
 * fromXML and turns each Node element into a ServerAlertStatus in _serverList. For writing,
 * setConfig, addConfig and removeAlert send requests built from property2XML and node2XML. Each
 * request method swaps in a wait cursor around the calls and checks the reply's ReturnCode;
 * getConfig, setConfig and addConfig also record the outcome in _isQuerySuccess. The General
 * section's user-defined flag decides whether per-node status is read and written, and whether
 * serialization rewrites the alert id, model and counter fields from the display name.
 */
package com.cisco.ccm.serviceability.rtmt.alert;

import com.cisco.ccm.serviceability.rtmt.ui.AstError;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.SortableVector;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagListener;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagParser;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.RtmtUtils;

import java.awt.Cursor;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.xml.sax.Attributes;

/**
 * Instances are built either empty, for a new alert that addConfig will create, or from the server
 * by alert id. Section objects are inner classes, so their toXML and fromXML methods can read the
 * outer _general and _syslogParams fields.
 */
public class AlertProperty {
    /**
     * Eight severity names, held in array order; nothing in this class indexes into it.
     */
    public static final String[] SEVERITY = { "Emergency", "Alert", "Critical",
            "Error", "Warning", "Notice", "Informational", "Debug" };

    /**
     * Starting value of General._user_Severity, in the same bracketed string form that the server
     * sends for user-tunable values.
     */
    public static final String DEFAULT_SEVERITY = "(4)";

    /**
     * Evaluation._method holds one of these three codes, sent as the Method attribute; fromXML
     * accepts any integer without checking it against them.
     */
    public static final int EVALUATE_ABSOLUTE = 0;

    public static final int EVALUATE_DELTA = 1;

    public static final int EVALUATE_DELTAPERCENT = 2;

    /**
     * Each section object serializes to one child element of AlertConfig; property2XML writes them
     * in a fixed order, General first and SyslogParams last.
     */
    public Group _group;

    public InputSource _inputSource;

    public Threshold _threshold;

    public Evaluation _evaluation;

    public NotifyFrequency _notifyFrequency;

    public Period _period;

    public ActionEmail _actionEmail;

    public ActionDownload _actionDownload;

    public ConditionClear _conditionClear;

    public SyslogParams _syslogParams;

    /**
     * ServerAlertStatus entries, one per Node element in the status reply; sorted after a
     * successful read and written back in list order by node2XML.
     */
    public SortableVector _serverList;

    public Vector _perfmonCounters;

    public String _userText;

    /**
     * Shared result flag, written only by the reply-tag listeners of getConfig, setConfig and
     * addConfig. A request whose reply tag never arrives leaves the previous value in place, so
     * callers should read it right after the call.
     */
    public boolean _isQuerySuccess = false;

    public String _groupId = "";
    public String _osName = "";

    public static final String DEFAULT_SYSLOG_SEVERITY = "(2)";

    /**
     * Set from the AlertConfig element on read; for user-defined alerts property2XML overwrites it
     * with the display name before every serialization.
     */
    public String _alertID;

    public General _general;

    /**
     * Marks the query as successful up front because no server read happens here; the sections
     * keep their field defaults until the caller fills them in.
     */
    public AlertProperty() {
        _general = new General();
        _group = new Group();
        _inputSource = new InputSource();
        _threshold = new Threshold();
        _evaluation = new Evaluation();
        _notifyFrequency = new NotifyFrequency();
        _period = new Period();
        _actionEmail = new ActionEmail();
        _actionDownload = new ActionDownload();
        _conditionClear = new ConditionClear();
        _syslogParams = new SyslogParams();
        _serverList = new SortableVector();
        _perfmonCounters = new Vector();
        _isQuerySuccess = true;
    }

    /**
     * Leaves _isQuerySuccess false until getConfig's reply sets it, so a reply without
     * GetAlertConfigReply leaves the object marked as failed.
     */
    public AlertProperty(String alertID) {
        _general = new General();
        _group = new Group();
        _inputSource = new InputSource();
        _threshold = new Threshold();
        _evaluation = new Evaluation();
        _notifyFrequency = new NotifyFrequency();
        _period = new Period();
        _actionEmail = new ActionEmail();
        _actionDownload = new ActionDownload();
        _conditionClear = new ConditionClear();
        _syslogParams = new SyslogParams();

        _serverList = new SortableVector();
        _perfmonCounters = new Vector();
        // Runs two blocking network reads inside the constructor, so construction can show error
        // dialogs and change the frame cursor.
        getConfig(alertID);
    }

    /**
     * Reads the flag from the General section; it stays at its default of true until a General
     * element has been parsed.
     */
    public boolean isUserDefined() {
        return _general._isUserDefined;
    }

    /**
     * Fetches the alert config first and stops if that fails. Only for predefined alerts does it
     * then fetch node status with the same parser and listener, so both replies update the one
     * _isQuerySuccess flag.
     */
    private void getConfig(String aid) {
        XMLTagParser parser = new XMLTagParser();
        // One listener serves both documents: reply tags set the success flag, and the other tags
        // fill the section objects as they stream past.
        parser.setTagListener(new XMLTagListener() {
            public void processTag(String tag, Attributes atts) {
                int ret;
                if (tag.equals("GetAlertConfigReply")) {
                    // ReturnCode must be present and numeric; otherwise parseInt throws inside the
                    // parse callback. The value also indexes AstError.AST_ERROR_STR for the dialog
                    // text.
                    ret = (Integer.parseInt(atts.getValue("ReturnCode")));
                    if (ret == 0) {
                        _isQuerySuccess = true;
                        Env._statusBar.clearStatus();
                    } else if (ret == 1) { // no alert defined
                        _isQuerySuccess = false;
                        JOptionPane
                                .showMessageDialog(Env._parentFrame,
                                        "No alert defined."
                                                + AstError.AST_ERROR_STR[ret],
                                        "Error", JOptionPane.ERROR_MESSAGE);
                     } else {
                        // Any code other than 0 or 1 is treated as a generic retrieval failure and
                        // shown with its error string.
                        _isQuerySuccess = false;
                        JOptionPane
                                .showMessageDialog(
                                        Env._parentFrame,
                                        "Can't retreive alert configuration. Error="
                                                + AstError.AST_ERROR_STR[ret],
                                        "Error", JOptionPane.ERROR_MESSAGE);
                    }
                } else if (tag.equals("GetNodeAlertStatusReply")) {
                    // A failed node-status reply resets the flag, which stops the sort step in
                    // getConfig.
                    ret = (Integer.parseInt(atts.getValue("ReturnCode")));
                    if (ret == 0) {
                        _isQuerySuccess = true;
                        Env._statusBar.clearStatus();
                    } else {
                        _isQuerySuccess = false;
                        JOptionPane
                                .showMessageDialog(
                                        Env._parentFrame,
                                        "Can't retrive alert configuration. Error="
                                                + AstError.AST_ERROR_STR[ret],
                                        "Error", JOptionPane.ERROR_MESSAGE);
                    }
                } else if (tag.equals("AlertConfig")) {
                    // The id returned by the server replaces the one the caller asked for.
                    _alertID = atts.getValue("AlertID");
                } else if (tag.equals("General")) {
                    _general.fromXML(atts);
                } else if (tag.equals("Group")) {
                    _group.fromXML(atts);
                } else if (tag.equals("InputSource")) {
                    _inputSource.fromXML(atts);
                } else if (tag.equals("Threshold")) {
                    _threshold.fromXML(atts);
                } else if (tag.equals("Evaluation")) {
                    _evaluation.fromXML(atts);
                } else if (tag.equals("NotifyFrequency")) {
                    _notifyFrequency.fromXML(atts);
                } else if (tag.equals("Period")) {
                    _period.fromXML(atts);
                } else if (tag.equals("ActionEmail")) {
                    _actionEmail.fromXML(atts);
                } else if (tag.equals("ActionDownload")) {
                    _actionDownload.fromXML(atts);
                } else if (tag.equals("ConditionClear")) {
                    // ConditionClear has no fromXML; it copies only the FullAlarmPath attribute.
                    _conditionClear.setFullAlarmPath(atts);
                } else if (tag.equals("SyslogParams")) {
                    // fromXML already reads case sensitivity and severity; the two calls after it
                    // apply the same attributes again. Both setters ignore a null value, and
                    // setSeverity also ignores an empty one.
                    _syslogParams.fromXML(atts);
                    _syslogParams.setCaseSensitiveStatus(atts
                            .getValue("userOnly_IsCaseSensitive"));
                    if (atts.getValue("user_SearchSeverity") != null) {
                        _syslogParams.setSeverity(atts
                                .getValue("user_SearchSeverity"));

                    }
                  } else if (tag.equals("Node")) {
                    // A new entry is appended for every Node element, so reading a status document
                    // twice into the same object duplicates entries.
                    ServerAlertStatus s = new ServerAlertStatus();
                    s.fromXML(atts);
                    _serverList.addElement(s);
                 }
            }
        });

        // The frame's cursor is saved first so that every exit path can restore it after the
        // blocking reads.
        Cursor cursor = Env._frame.getCursor();
        // Predefined cursor type 3 is Cursor.WAIT_CURSOR, shown while the request is in progress.
        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(3));
        parser.readDocument(UrlFactory.GetAlertConfigURL(aid));
        // An early return on failure skips the node-status request entirely; the cursor is
        // restored before returning.
        if (!_isQuerySuccess) {
            Utils.setCursor(Env._frame, cursor);
            return;
        }
        if (_isQuerySuccess && !isUserDefined()) {
            // per-node status is only fetched for predefined alerts
            parser.readDocument(UrlFactory.GetNodeAlertStatusURL(aid));

            if (_isQuerySuccess) {
                // Sorting happens only after a successful status read, so the list order follows
                // SortableVector's ordering rather than the reply's order.
                _serverList.sort();
            }
         }
        Utils.setCursor(Env._frame, cursor);
    }

    /**
     * Sends the full configuration, then sends the node list only if that succeeded and the alert
     * is predefined. A failed first request therefore never sends per-node status.
     */
    public void setConfig() {
        XMLTagParser parser = new XMLTagParser();
        parser.setTagListener(new XMLTagListener() {
            public void processTag(String tag, Attributes atts) {
                int ret;
                if (tag.equals("SetAlertConfigReply")) {
                    ret = (Integer.parseInt(atts.getValue("ReturnCode")));
                    if (ret == 0) {
                        _isQuerySuccess = true;
                        Env._statusBar.clearStatus();
                    } else {
                        _isQuerySuccess = false;
                        JOptionPane
                                .showMessageDialog(
                                        Env._parentFrame,
                                        "Error setting alert property. Error="
                                                + AstError.AST_ERROR_STR[ret],
                                        "Error", JOptionPane.ERROR_MESSAGE);
                    }
                } else if (tag.equals("SetNodeAlertStatusReply")) {
                    ret = (Integer.parseInt(atts.getValue("ReturnCode")));
                    if (ret == 0) {
                        _isQuerySuccess = true;
                        Env._statusBar.clearStatus();
                    } else {
                        _isQuerySuccess = false;
                        JOptionPane
                                .showMessageDialog(
                                        Env._parentFrame,
                                        "Error setting host alert status. Error="
                                                + AstError.AST_ERROR_STR[ret],
                                        "Error", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        });

        RtmtUtils rtmtUtils = new RtmtUtils();
        // Logs the masked form so the SFTP password does not reach the debug trace; the request
        // itself carries the real value from property2XML.
        Debug.trace(this, DebugPriority.DP_DEBUG, "SetAlertConfig="
                + rtmtUtils.printXMLOnConsole(maskedProperty2XML(), "", false, false));

        Cursor cursor = Env._frame.getCursor();
        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(3));
        // property2XML is called again here, which re-runs its side effects, such as resetting
        // _alertID from the display name for user-defined alerts.
        parser.readDocument(UrlFactory.SetAlertConfigURL(_alertID,
                property2XML()));
        // The node list in this trace is logged unmasked; it contains only ServerAlertStatus data.
        if (_isQuerySuccess && !isUserDefined()) {
            Debug.trace(this, DebugPriority.DP_DEBUG, "Nodes=" + node2XML());
            parser.readDocument(UrlFactory.SetNodeAlertStatusURL(_alertID,
                    node2XML()));
          }
        Utils.setCursor(Env._frame, cursor);
    }

    /**
     * Creates the alert on the server from the current fields; there is no node-status step, and
     * the outcome is left in _isQuerySuccess.
     */
    public void addConfig() {
        XMLTagParser parser = new XMLTagParser();
        parser.setTagListener(new XMLTagListener() {
            public void processTag(String tag, Attributes atts) {
                int ret;
                if (tag.equals("AddAlertReply")) {
                    ret = (Integer.parseInt(atts.getValue("ReturnCode")));
                    if (ret == 0) {
                        _isQuerySuccess = true;
                        Env._statusBar.clearStatus();
                    } else {
                        _isQuerySuccess = false;
                        JOptionPane
                                .showMessageDialog(Env._parentFrame,
                                        "Can not add alert. Error="
                                                + AstError.AST_ERROR_STR[ret],
                                        "Error", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        });

        // Trace output uses the masked XML, while the AddAlertURL request below gets the unmasked
        // property2XML.
        Debug.trace(this, DebugPriority.DP_DEBUG, "AddAlertConfig="
                + maskedProperty2XML());

        Cursor cursor = Env._frame.getCursor();
        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(3));
        parser.readDocument(UrlFactory
                .AddAlertURL(_alertID, property2XML()));
        Utils.setCursor(Env._frame, cursor);
    }

    // configuration XML for logging, with the SFTP password hidden
    private String maskedProperty2XML() {
        // The pattern stops at the first double quote after the attribute name. For example,
        // userOnly_SftpPassword="abc" becomes userOnly_SftpPassword="****", and every other
        // attribute is left unchanged.
        return property2XML().replaceAll("userOnly_SftpPassword=\"[^\"]*\"",
                "userOnly_SftpPassword=\"****\"");
    }

    /**
     * Rewrites each user-tunable field into its default form, then saves through setConfig. It
     * returns true whatever the server replies, so callers needing the outcome must check
     * _isQuerySuccess.
     */
    public boolean fnResetAlertToDefault() {
        Debug.trace(this, DebugPriority.DP_DEBUG,
                "AlertProperty:fnResetAlertToDefault:resetting:" + _alertID);
        // Each field must contain a ')' and must not be null, or getDefaultValue throws before
        // setConfig runs. Fields filled from XML must therefore have arrived in bracketed form.
        _general._user_Severity = getDefaultValue(_general._user_Severity);
        _threshold._user_AlertOver = getDefaultValue(_threshold._user_AlertOver);
        _threshold._user_AlertUnder = getDefaultValue(_threshold._user_AlertUnder);
        _threshold._user_Duration = getDefaultValue(_threshold._user_Duration);
        _threshold._user_EventInterval = getDefaultValue(_threshold._user_EventInterval);
        _threshold._user_NumOfEvents = getDefaultValue(_threshold._user_NumOfEvents);
        _notifyFrequency._user_Interval = getDefaultValue(_notifyFrequency._user_Interval);
        _notifyFrequency._user_NumOfTimes = getDefaultValue(_notifyFrequency._user_NumOfTimes);
        _notifyFrequency._user_TriggerPerPoll = getDefaultValue(_notifyFrequency._user_TriggerPerPoll);
        _actionDownload._user_DownloadProtocol = getDefaultValue(_actionDownload._user_DownloadProtocol);
        _actionDownload._user_Interval = getDefaultValue(_actionDownload._user_Interval);
        _actionDownload._user_NumOfDownloads = getDefaultValue(_actionDownload._user_NumOfDownloads);
        _syslogParams._user_SearchSeverity = getDefaultValue(_syslogParams._user_SearchSeverity);
        // Saving here also sends node status for predefined alerts, as setConfig always does when
        // the first request succeeds.
        setConfig();
        Debug
                .trace(
                        this,
                        DebugPriority.DP_DEBUG,
                        "AlertProperty:fnResetAlertToDefault: Yeppy!!! Done resetting:"
                                + _alertID);
        return true;

    }

    // turns "(d)..." into "(d)d", using the bracketed part as the new value
    private String getDefaultValue(String value) {
        // Worked example: for "(5)7", indexOf(")") is 2, so substring(0,3) gives "(5)" and
        // substring(1,2) gives "5", and the result is "(5)5". For "(SFTP)" the result is
        // "(SFTP)SFTP". A value with no ')' gives indexOf -1, and substring(1,-1) throws
        // StringIndexOutOfBoundsException.
        return value.substring(0, value.indexOf(")") + 1)
                + value.substring(1, value.indexOf(")"));
    }

    /**
     * Static because it needs only the id. Success clears the status bar and failure shows a
     * dialog; no instance flag records the result.
     */
    public static void removeAlert(String alertID) {
        XMLTagParser parser = new XMLTagParser();
        parser.setTagListener(new XMLTagListener() {
            public void processTag(String tag, Attributes atts) {
                int ret;
                if (tag.equals("RemoveAlertReply")) {
                    ret = (Integer.parseInt(atts.getValue("ReturnCode")));
                    if (ret == 0) {
                        Env._statusBar.clearStatus();
                    } else {
                        JOptionPane
                                .showMessageDialog(Env._parentFrame,
                                        "Error removing alert. Error="
                                                + AstError.AST_ERROR_STR[ret],
                                        "Error", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        });

        Debug.trace("RemoveAlert", DebugPriority.DP_DEBUG,
                "RemoveAlert Name=" + alertID);
        Cursor cursor = Env._frame.getCursor();
        // The wait cursor is kept for the blocking request, and the saved cursor is restored
        // afterwards.
        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(3));
        parser.readDocument(UrlFactory.RemoveAlertURL(alertID));
        Utils.setCursor(Env._frame, cursor);

    }

    /**
     * Wraps every section's XML in one AlertConfig element. For user-defined alerts, General.toXML
     * and InputSource.toXML change their own fields while serializing, so calling this method
     * changes object state.
     */
    public String property2XML() {
        if (isUserDefined()) {
            // User-defined alerts are identified by their display name, so the id always tracks
            // the current name when the XML is built.
            _alertID = _general._display_Name;
        }
        StringBuffer buf = new StringBuffer();
        // _alertID is not XML-encoded here, unlike most section attributes.
        buf.append("<AlertConfig AlertID=\"" + _alertID + "\">").append(
                _general.toXML()).append(_group.toXML()).append(
                _inputSource.toXML()).append(_threshold.toXML()).append(
                _evaluation.toXML()).append(_notifyFrequency.toXML()).append(
                _period.toXML()).append(_actionEmail.toXML()).append(
                _actionDownload.toXML()).append(_conditionClear.toXML()).append(
                _syslogParams.toXML());
        buf.append("</AlertConfig>");
        return buf.toString();
    }

    /**
     * Produces "<NodeList></NodeList>" when the list is empty; otherwise each entry's XML is
     * written in the current list order.
     */
    public String node2XML() {
        StringBuffer buf = new StringBuffer();
        buf.append("<NodeList>");
        for (int i = 0; i < _serverList.size(); i++) {
            buf.append(((ServerAlertStatus) _serverList.elementAt(i)).toXML());
        }
        buf.append("</NodeList>");

        return buf.toString();
    }

    /**
     * Holds naming, model and enable flags. Its _isUserDefined field drives isUserDefined() for
     * the whole object.
     */
    public class General {
        public String _display_Name = null;

        String _display_Description = "";

        String _display_RecommendedAction = "";

        String _model = "";

        boolean _isApplicableSafeRange = true;

        /**
         * Defaults to true, so an instance created without a server read is treated as
         * user-defined.
         */
        boolean _isUserDefined = true;

        boolean _isClusterWide = true;

        boolean _userOnly_isEnabled = true;

        String _user_Severity = DEFAULT_SEVERITY;

        General() {
        }

        /**
         * All four flag attributes are parsed with new Integer, so a missing or non-numeric
         * attribute throws NumberFormatException. Only the value 1 counts as true.
         */
        public void fromXML(Attributes a) {
            _display_Name = a.getValue("display_Name");
            _display_Description = a.getValue("display_Description");
            _display_RecommendedAction = a.getValue("display_RecommendedAction");
            _model = a.getValue("Model");
            _isApplicableSafeRange = (new Integer(a
                    .getValue("isApplicableSafeRange")).intValue() == 1);
            _isUserDefined = (new Integer(a.getValue("IsUserDefined"))
                    .intValue() == 1);
            _isClusterWide = (new Integer(a.getValue("IsClusterWide"))
                    .intValue() == 1);
            _userOnly_isEnabled = (new Integer(a
                    .getValue("userOnly_IsEnabled")).intValue() == 1);

            // Overwrites the default with whatever arrives, including null when the attribute is
            // absent.
            _user_Severity = a.getValue("user_Severity");
        }

        public String toXML() {
            // For user-defined alerts the cluster-wide flag and model are forced on every
            // serialization, replacing any values read earlier.
            if (isUserDefined()) {
                _isClusterWide = false;
                _model = "CounterGeneric";
            }
            return new StringBuffer()
                    .append(
                            "<General display_Name=\"" + XMLTagParser.XMLencode(_display_Name))
                    .append(
                            "\" display_Description=\""
                                    + XMLTagParser.XMLencode(_display_Description)).append(
                            "\" display_RecommendedAction=\""
                                    + XMLTagParser.XMLencode(_display_RecommendedAction))
                    .append("\" Model=\"" + XMLTagParser.XMLencode(_model)).append(
                            "\" isApplicableSafeRange=\""
                                    + (_isApplicableSafeRange ? "1" : "0"))
                    .append(
                            "\" IsUserDefined=\"" + (_isUserDefined ? "1" : "0"))
                    .append(
                            "\" IsClusterWide=\"" + (_isClusterWide ? "1" : "0"))
                    .append(
                            "\" userOnly_IsEnabled=\""
                                    + (_userOnly_isEnabled ? "1" : "0")).append(
                            "\" user_Severity=\"" + XMLTagParser.XMLencode(_user_Severity))
                    .append("\"/>").toString();
        }
    } // General

    /**
     * Platform starts as "ALL"; fromXML replaces all three values, with null for absent
     * attributes.
     */
    class Group {
        String _platform = "ALL";

        String _productID = "";

        String _categoryID = "";

        public void fromXML(Attributes a) {
            _platform = a.getValue("Platform");
            _productID = a.getValue("ProductID");
            _categoryID = a.getValue("CategoryID");
        }

        public String toXML() {
            return new StringBuffer().append(
                    "<Group Platform=\"" + XMLTagParser.XMLencode(_platform)).append(
                    "\" ProductID=\"" + XMLTagParser.XMLencode(_productID)).append(
                    "\" CategoryID=\"" + XMLTagParser.XMLencode(_categoryID)).append(
                    "\"/>").toString();
        }

    } // Group

    /**
     * Describes where alert data comes from, either alarm fields or counter fields. For
     * user-defined alerts the counter fields are recomputed from the display name at each
     * serialization.
     */
    public class InputSource {
        String _service = "";

        String _alarmSubFacility = "";

        String _alarmName = "";

        /**
         * -1 is the starting value before any server data is read; the value is written back as a
         * plain integer.
         */
        int _alarmRunTimeSeverityFilter = -1;

        boolean _hasKeyParameter = false;

        boolean _isAlarmConcatenated = false;

        public String _counterObject = "";

        public String _counterName = "";

        public String _counterInstance = "";

        InputSource() {
        }

        /**
         * The three numeric attributes are parsed with new Integer and must be present and
         * numeric.
         */
        public void fromXML(Attributes a) {
            _service = a.getValue("Service");
            _alarmSubFacility = a.getValue("AlarmSubFacility");
            _alarmName = a.getValue("AlarmName");
            _alarmRunTimeSeverityFilter = (new Integer(a
                    .getValue("AlarmRunTimeSeverityFilter")).intValue());
            _hasKeyParameter = (new Integer(a.getValue("HasKeyParameter"))
                    .intValue() == 1);
            _isAlarmConcatenated = (new Integer(a
                    .getValue("IsAlarmConcatenated")).intValue() == 1);
            _counterObject = a.getValue("CounterObject");
            _counterName = a.getValue("CounterName");
            _counterInstance = a.getValue("CounterInstance");
        }

        public String toXML() {
            if(isUserDefined()) {
                // display name is split on '\' into object(instance) and counter name
                String s[] = _general._display_Name.substring(2).split("\\\\");
                String counterObject = "";
                String counterInstance = "";
                String counterName = "";
                // With parentheses, the text before '(' becomes the object and the text between
                // '(' and the first ')' becomes the instance. In the example above these are
                // Processor and _Total, with counter name % CPU Time.
                if(s[1].indexOf("(")!=-1){
                    counterObject = s[1].substring(0, s[1].indexOf("("));
                    counterInstance = s[1].substring(s[1].indexOf("(") + 1, s[1].indexOf(")"));
                    counterName = s[2];
                }else{
                    // Without parentheses the instance stays empty. For "\\node\Memory\Available
                    // MBytes" the object is Memory and the counter name is Available MBytes.
                    counterObject = s[1];
                    counterName = s[2];
                }
                _counterObject = counterObject;
                _counterName = counterName;
                _counterInstance = counterInstance;
            }
            return new StringBuffer().append(
                    "<InputSource Service=\"" + XMLTagParser.XMLencode(_service)).append(
                    "\" AlarmSubFacility=\"" + XMLTagParser.XMLencode(_alarmSubFacility))
                    .append(
                            "\" AlarmName=\"" + XMLTagParser.XMLencode(_alarmName)).append(
                            "\" AlarmRunTimeSeverityFilter=\""
                                    + _alarmRunTimeSeverityFilter).append(
                            "\" HasKeyParameter=\""
                                    + (_hasKeyParameter ? "1" : "0")).append(
                            "\" IsAlarmConcatenated=\""
                                    + (_isAlarmConcatenated ? "1" : "0"))
                    .append(
                            "\" CounterObject=\"" + XMLTagParser.XMLencode(_counterObject))
                    .append(
                            "\" CounterName=\"" + XMLTagParser.XMLencode(_counterName))
                    .append(
                            "\" CounterInstance=\""
                                    + XMLTagParser.XMLencode(_counterInstance)).append(
                            "\"/>").toString();
        }
    } // InputSource

    /**
     * Threshold and range settings. The user_ strings keep their bracketed form and are written
     * back without XML encoding, unlike the label, unit and state fields.
     */
    class Threshold {
        boolean _hasThreshold = true;

        String _display_Label = "";

        String _display_Unit = "";

        boolean _hasDisplayRange = true;

        /**
         * -1 is the starting value for both range limits; fromXML requires RangeMax and RangeMin
         * to be numeric.
         */
        int _rangeMax = -1;

        int _rangeMin = -1;

        /**
         * Default "(-1)" becomes "(-1)-1" after fnResetAlertToDefault, following the substring
         * rule in getDefaultValue.
         */
        String _user_AlertOver = "(-1)";

        String _user_AlertUnder = "(-1)";

        String _user_Duration = "(0)";

        String _user_NumOfEvents = "(0)";

        String _user_EventInterval = "(0)";

        String _state = "";

        public void fromXML(Attributes a) {
            // Only a value of 1 counts as true for HasThreshold and HasDisplayRange.
            _hasThreshold = (new Integer(a.getValue("HasThreshold")).intValue() == 1);
            _display_Label = (a.getValue("display_Label"));
            _display_Unit = (a.getValue("display_Unit"));
            _hasDisplayRange = (new Integer(a.getValue("HasDisplayRange"))
                    .intValue() == 1);
            _rangeMax = (new Integer(a.getValue("RangeMax"))).intValue();
            _rangeMin = (new Integer(a.getValue("RangeMin"))).intValue();

            _user_AlertOver = (a.getValue("user_AlertOver"));
            _user_AlertUnder = (a.getValue("user_AlertUnder"));
            _user_Duration = (a.getValue("user_Duration"));
            _user_NumOfEvents = (a.getValue("user_NumOfEvents"));
            _user_EventInterval = (a.getValue("user_EventInterval"));

            _state = (a.getValue("State"));
        }

        public String toXML() {
            return new StringBuffer()
                    .append(
                            "<Threshold HasThreshold=\""
                                    + (_hasThreshold ? "1" : "0")).append(
                            "\" display_Label=\"" + XMLTagParser.XMLencode(_display_Label))
                    .append("\" display_Unit=\"" + XMLTagParser.XMLencode(_display_Unit))
                    .append(
                            "\" HasDisplayRange=\""
                                    + (_hasDisplayRange ? "1" : "0"))
                    .append("\" RangeMax=\"" + _rangeMax).append(
                            "\" RangeMin=\"" + _rangeMin).append(
                            "\" user_AlertOver=\"" + _user_AlertOver).append(
                            "\" user_AlertUnder=\"" + _user_AlertUnder).append(
                            "\" user_Duration=\"" + _user_Duration).append(
                            "\" user_NumOfEvents=\"" + _user_NumOfEvents)
                    .append("\" user_EventInterval=\"" + _user_EventInterval)
                    .append("\" State=\"" + XMLTagParser.XMLencode(_state)).append("\"/>")
                    .toString();
        }
    } // Threshold

    /*
     * Method: EVALUATE_ABSOLUTE, EVALUATE_DELTA or EVALUATE_DELTAPERCENT.
     */
    class Evaluation {
        /**
         * Stored as a raw integer, so a server value outside the three constants passes through
         * unchanged.
         */
        int _method = EVALUATE_ABSOLUTE;

        boolean _isCheckingIncreased = false;

        public void fromXML(Attributes a) {
            // Both attributes are required; a missing one makes new Integer throw
            // NumberFormatException.
            _method = (new Integer(a.getValue("Method"))).intValue();
            _isCheckingIncreased = (new Integer(a
                    .getValue("IsCheckingIncreased")).intValue() == 1);
        }

        public String toXML() {
            return new StringBuffer().append(
                    "<Evaluation Method=\"" + _method).append(
                    "\" IsCheckingIncreased=\""
                            + (_isCheckingIncreased ? "1" : "0")).append(
                    "\"/>").toString();
        }
    } // Evaluation

    /**
     * Notification counters in bracketed string form; each is written back exactly as read, with
     * no encoding.
     */
    class NotifyFrequency {
        String _user_TriggerPerPoll = "(1)";

        String _user_NumOfTimes = "(0)";

        String _user_Interval = "(0)";

        public void fromXML(Attributes a) {
            _user_TriggerPerPoll = (a.getValue("user_TriggerPerPoll"));
            _user_NumOfTimes = (a.getValue("user_NumOfTimes"));
            _user_Interval = (a.getValue("user_Interval"));
        }

        public String toXML() {
            return new StringBuffer().append(
                    "<NotifyFrequency user_TriggerPerPoll=\""
                            + _user_TriggerPerPoll).append(
                    "\" user_NumOfTimes=\"" + _user_NumOfTimes).append(
                    "\" user_Interval=\"" + _user_Interval).append("\"/>")
                    .toString();
        }
    } // NotifyFrequency

    /*
     * Start and stop times are in milliseconds, defaulting to the creation time.
     */
    class Period {
        /**
         * Starts in 24-hour mode, with start and stop times both set at construction.
         */
        boolean _userOnly_Is24Hours = true;

        long _userOnly_StartTime;

        long _userOnly_StopTime;

        Period() {
            // Both times come from one Date reading, so a new Period starts with equal start and
            // stop times in milliseconds since the epoch.
            _userOnly_StopTime = new Date().getTime();
            _userOnly_StartTime = _userOnly_StopTime;
        }

        public void fromXML(Attributes a) {
            // The times are parsed with new Long and must be present and numeric.
            _userOnly_Is24Hours = new Integer(a.getValue("userOnly_Is24Hours"))
                    .intValue() == 1;
            _userOnly_StartTime = new Long(a.getValue("userOnly_StartTime"))
                    .longValue();
            _userOnly_StopTime = new Long(a.getValue("userOnly_StopTime"))
                    .longValue();
        }

        public String toXML() {
            return new StringBuffer().append(
                    "<Period userOnly_Is24Hours=\""
                            + (_userOnly_Is24Hours ? "1" : "0")).append(
                    "\" userOnly_StartTime=\"" + _userOnly_StartTime).append(
                    "\" userOnly_StopTime=\"" + _userOnly_StopTime).append(
                    "\"/>").toString();
        }
    } // Period

    /**
     * E-mail action settings. The profile name starts as "Default", and the custom message is
     * XML-encoded on output.
     */
    class ActionEmail {
        String _userOnly_ActionProfile = "Default";

        boolean _userOnly_IsEnabled = true;

        String _userOnly_CustomMessage = "";

        public void fromXML(Attributes a) {
            _userOnly_ActionProfile = (a.getValue("userOnly_ActionProfile"));
            _userOnly_IsEnabled = (new Integer(a.getValue("userOnly_IsEnabled"))
                    .intValue() == 1);
            _userOnly_CustomMessage = (a.getValue("userOnly_CustomMessage"));
        }

        public String toXML() {
            return new StringBuffer().append(
                    "<ActionEmail userOnly_ActionProfile=\""
                            + XMLTagParser.XMLencode(_userOnly_ActionProfile)).append(
                    "\" userOnly_IsEnabled=\""
                            + (_userOnly_IsEnabled ? "1" : "0")).append(
                    "\" userOnly_CustomMessage=\""
                            + XMLTagParser.XMLencode(_userOnly_CustomMessage)).append("\"/>")
                    .toString();
        }
    } // ActionEmail

    /**
     * File-download action settings. The password is held as a char array and converted back to a
     * String only inside toXML.
     */
    public class ActionDownload {
        boolean _isApplicable = false;
        String _serviceFileType = "";
        boolean _userOnly_IsEnabled = false;
        String _user_NumOfDownloads = "(0)";
        String _user_Interval = "(0)";
        public String _userOnly_SftpIp = "10.77.31.20";
        public String _userOnly_SftpPort = "22";
        public String _userOnly_SftpUserName = "test";
        /**
         * Starts as an empty char array; fromXML replaces it with the received text.
         */
        public char[] _userOnly_SftpPassword = new String("").toCharArray();
        public String _userOnly_DownloadPath = "/home/";
        public String _user_DownloadProtocol = "(SFTP)";
        String _fingerPrint = "";

        ActionDownload() {
        }

        public void fromXML(Attributes a) {
            _isApplicable = new Integer(a.getValue("IsApplicable")).intValue() == 1;
            _serviceFileType = a.getValue("ServiceFileType");
            _userOnly_IsEnabled = new Integer(a.getValue("userOnly_IsEnabled"))
                    .intValue() == 1;
            _user_NumOfDownloads = a.getValue("user_NumOfDownloads");
            _user_Interval = a.getValue("user_Interval");
            _userOnly_SftpIp = a.getValue("userOnly_SftpIp");
            // An empty port attribute falls back to "22". An absent attribute gives null, which
            // fails equalsIgnoreCase, so null is stored.
            _userOnly_SftpPort = "".equalsIgnoreCase(a.getValue("userOnly_SftpPort"))?"22":a.getValue("userOnly_SftpPort");
            _userOnly_SftpUserName = a.getValue("userOnly_SftpUserName");
            // The password attribute must be present, because toCharArray on a null value throws
            // NullPointerException.
            _userOnly_SftpPassword =a.getValue("userOnly_SftpPassword").toCharArray();
            _userOnly_DownloadPath = a.getValue("userOnly_DownloadPath");
            _user_DownloadProtocol = a.getValue("user_DownloadProtocol");
            _fingerPrint = a.getValue("FingerPrint");
        }

        /**
         * The password goes out in clear inside the XML; maskedProperty2XML exists for the logging
         * paths, and only there is the value replaced.
         */
        public String toXML() {
            return new StringBuffer().append(
                    "<ActionDownload IsApplicable=\""
                            + (_isApplicable ? "1" : "0")).append(
                    "\" ServiceFileType=\"" + XMLTagParser.XMLencode(_serviceFileType))
                    .append(
                            "\" userOnly_IsEnabled=\""
                                    + (_userOnly_IsEnabled ? "1" : "0")).append(
                            "\" user_NumOfDownloads=\"" + _user_NumOfDownloads)
                            .append("\" user_Interval=\"" + _user_Interval)
                            .append("\" userOnly_SftpIp=\"" + XMLTagParser.XMLencode(_userOnly_SftpIp))
                            .append("\" userOnly_SftpPort=\"" + XMLTagParser.XMLencode(_userOnly_SftpPort))
                            .append("\" userOnly_SftpUserName=\"" + XMLTagParser.XMLencode(_userOnly_SftpUserName))
                            .append("\" userOnly_SftpPassword=\"" + XMLTagParser.XMLencode(new String(_userOnly_SftpPassword)))
                            .append("\" userOnly_DownloadPath=\"" + XMLTagParser.XMLencode(_userOnly_DownloadPath))
                            .append("\" user_DownloadProtocol=\"" + XMLTagParser.XMLencode(_user_DownloadProtocol))
                            .append("\" FingerPrint=\"" + XMLTagParser.XMLencode(_fingerPrint))
                            .append("\"/>").toString();
        }
    } // ActionDownload

    /**
     * Holds only the alarm path; getConfig fills it through setFullAlarmPath rather than through a
     * fromXML method.
     */
    class ConditionClear {
        String _fullAlarmPath = "";

        public void setFullAlarmPath(Attributes a) {
            _fullAlarmPath = a.getValue("FullAlarmPath");
        }

        public String toXML() {
            return new StringBuffer().append(
                    "<ConditionClear FullAlarmPath=\"" + XMLTagParser.XMLencode(_fullAlarmPath)).append("\"/>")
                    .toString();
        }
    } // ConditionClear

    /*
     * Search strings are stored joined with ";;;;".
     */
    class SyslogParams {
        /**
         * Syslog search settings. Unlike the other sections, fromXML ignores missing attributes
         * and keeps current values, logging a trace instead.
         */
        boolean _isApplicable = true;

        boolean _userOnly_IsCaseSensitive = false;

        String _user_SearchSeverity = DEFAULT_SYSLOG_SEVERITY;

        /**
         * Search strings accumulate here; nothing in the class removes entries, so every read
         * appends to what is already stored.
         */
        Vector _userOnly_SearchStringText = new Vector();

        /**
         * Severity is replaced only by a non-empty value. Case sensitivity is replaced only when
         * present, and search strings are appended.
         */
        public void fromXML(Attributes a) {
            String severity = a.getValue("user_SearchSeverity");

            if (severity == null || (severity.equals(""))) {
                Debug.trace(this, DebugPriority.DP_DEBUG,
                        "fromXML strSeverity is " + severity);
            } else {
                _user_SearchSeverity = severity;
            }

            String strIsCaseSensitive = a
                    .getValue("userOnly_IsCaseSensitive");

            if (strIsCaseSensitive != null) {
                _userOnly_IsCaseSensitive = ((new Integer(strIsCaseSensitive))
                        .intValue() == 1);
            } else {
                Debug.trace(this, DebugPriority.DP_DEBUG,
                        "fromXML strIsCaseSensitive is null");
            }

            String strSearchString = a.getValue("userOnly_SearchStringText");

            if (strSearchString != null) {
                // Splitting "a;;;;b" yields "a" and "b". An empty attribute yields one empty
                // string, which is still added as an entry.
                String arrayOfSearchString[] = strSearchString.split(";;;;");
                for (int i = 0; i < arrayOfSearchString.length; i++) {
                    // Appends through the outer _syslogParams field, which is this same object
                    // when getConfig calls it.
                    _syslogParams.setSearchString(arrayOfSearchString[i]);
                }
            } else {
                Debug.trace(this, DebugPriority.DP_DEBUG,
                        "fromXML strSearchString is null");
            }
        }

        /**
         * Writes the attributes in a fixed order, joining the search strings back into one
         * delimited value.
         */
        public String toXML() {
            StringBuffer buf = new StringBuffer();

            buf
                    .append("<SyslogParams IsApplicable=\""
                            + (_isApplicable ? "1" : "0"));
            buf.append("\" userOnly_IsCaseSensitive=\""
                    + (_userOnly_IsCaseSensitive ? "1" : "0"));

            if (_userOnly_SearchStringText != null) {
                String tempVal = "";
                StringBuffer buf2 = new StringBuffer();

                for (Enumeration en = _userOnly_SearchStringText.elements(); en
                        .hasMoreElements();) {
                    Object o = en.nextElement();
                    // The separator is added only when another element follows. For example,
                    // entries "a" and "b" give "a;;;;b", with no trailing separator, which matches
                    // the split in fromXML.
                    buf2
                            .append(o.toString()
                                    + (en.hasMoreElements() ? ";;;;" : ""));
                }
                buf.append("\" userOnly_SearchStringText=\""
                        + XMLTagParser.XMLencode(buf2.toString()));
            } else
                buf.append("\" userOnly_SearchStringText=\"");

            buf.append("\" user_SearchSeverity=\""
                    + XMLTagParser.XMLencode(_user_SearchSeverity));
            buf.append("\"/>");
            return buf.toString();
        }

        /**
         * Returns the live vector rather than a copy, so changes made by the caller affect the
         * next toXML.
         */
        public Vector getSearchVector() {
            return _userOnly_SearchStringText;
        }

        public String getSyslogSeverity() {
            return _user_SearchSeverity;
        }

        /**
         * Null or empty input only logs a trace and keeps the current severity.
         */
        public void setSeverity(String strSeverity) {
            if (strSeverity == null || (strSeverity.equals(""))) {
                Debug.trace(this, DebugPriority.DP_DEBUG,
                        "toXML severity is " + strSeverity);
            } else {
                _user_SearchSeverity = strSeverity;
            }
        }

        /**
         * Duplicates are allowed, and each call adds one entry at the end.
         */
        public void setSearchString(String strSearchString) {
            _userOnly_SearchStringText.addElement(strSearchString);
        }

        /**
         * Only "1" sets the flag to true; any other number sets it to false, and a non-numeric
         * string throws NumberFormatException.
         */
        public void setCaseSensitiveStatus(String strIsCaseSensitive) {
            if (strIsCaseSensitive != null) {
                _userOnly_IsCaseSensitive = ((new Integer(strIsCaseSensitive))
                        .intValue() == 1);
            } else {
                Debug.trace(this, DebugPriority.DP_DEBUG,
                        "toXML strIsCaseSensitive is null");
            }
        }

    } // SyslogParams

} // AlertProperty

/*
 * Runs one shared alert monitor that polls over two timer-driven threads, one for alert summaries
 * and one for the alert log. Each thread parses its XML reply through tag callbacks. start() first
 * reads the collecting rate and applies it to both threads, starts summary polling, and loads the
 * cluster-wide alert names; log polling begins only when startLogMonitoring is called. Replies are
 * parsed into temporary collections on the polling side, then copied into the published lists on
 * the Swing event thread, which also notifies the registered listeners. A reply carrying a
 * different collecting rate updates the shared rate and the replying thread's interval.
 */
package com.cisco.ccm.serviceability.rtmt.alert;

import com.cisco.ccm.serviceability.rtmt.precanned.PreCannedUrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.AstError;
import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.PollingThread;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagListener;
import com.cisco.ccm.serviceability.rtmt.ui.XMLTagParser;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.Cursor;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.xml.sax.Attributes;

public class AlertMonitor
{
    /**
     * Starting interval for both threads; it stays in force if the collector rate cannot be read
     * in start().
     */
    static int DEFAULT_POLLING_INTERVAL = 30;

    Vector              _alertNotificationListeners;
    Vector              _alertSummaryUpdateListeners;
    Vector              _alertLogUpdateListeners;
    /**
     * Names of cluster-wide alerts gathered in start() and copied into
     * PrecannedAlert._clusterWideAlerts.
     */
    Vector              _alertList;

    AlertSummaryPollingThread _summaryPollingThread;
    AlertLogPollingThread     _logPollingThread;
    /**
     * Shared by both polling threads: set from the collector info in start() and overwritten
     * whenever a reply reports a different rate.
     */
    int                 _collectingRate = DEFAULT_POLLING_INTERVAL;

    /**
     * Eager singleton; the private constructor creates the two polling threads without starting
     * them.
     */
    private static AlertMonitor _theAlertMonitor = new AlertMonitor();
    public static boolean isCupInstalled = true;

    public static AlertMonitor theObject()
    {
        return _theAlertMonitor;
    }

    private AlertMonitor()
    {
        _alertNotificationListeners = new Vector();
        _alertSummaryUpdateListeners = new Vector();
        _alertLogUpdateListeners = new Vector();
        _alertList = new Vector();

        _summaryPollingThread = new AlertSummaryPollingThread(DEFAULT_POLLING_INTERVAL);
        _logPollingThread = new AlertLogPollingThread(DEFAULT_POLLING_INTERVAL);
    }

    public void addAlertNotificationListener(AlertNotificationListener l)
    {
        _alertNotificationListeners.addElement(l);
    }

    public void removeAlertNotificationListener(AlertNotificationListener l)
    {
        _alertNotificationListeners.removeElement(l);
    }

    public void addAlertSummaryUpdateListener(AlertSummaryUpdateListener l)
    {
        _alertSummaryUpdateListeners.addElement(l);
    }

    public void removeAlertSummaryUpdateListener(AlertSummaryUpdateListener l)
    {
        _alertSummaryUpdateListeners.removeElement(l);
    }

    public void addAlertLogUpdateListener(AlertLogUpdateListener l)
    {
        _alertLogUpdateListeners.addElement(l);
    }

    public void removeAlertLogUpdateListener(AlertLogUpdateListener l)
    {
        _alertLogUpdateListeners.removeElement(l);
    }

    public void start()
    {
        // The collector info request is read synchronously, so its rate is known before the
        // summary thread starts. A nonzero ReturnCode or a parse failure shows an error and leaves
        // the previous rate, 30 by default, in place.
        XMLTagParser parser = new XMLTagParser();
        parser.setTagListener(new XMLTagListener() {
            public void processTag(String tagName, Attributes attribs)
            {
                if (tagName.equals("PreCannedReplies")) {
                    try {
                        // get the return code
                        int ret = Integer.parseInt(attribs.getValue("ReturnCode"));
                        if (ret != 0) {
                            Env._statusBar.showError("Not able to get RISDC collecting rate. Error=" + AstError.AST_ERROR_STR[ret]);
                            return;
                        }
                        // Example: CollectingRate="15" makes _collectingRate 15, which is then
                        // passed to both threads' setPollingInterval below.
                        _collectingRate = Integer.parseInt(attribs.getValue("CollectingRate"));
                    } catch (Exception e) {
                        Env._statusBar.showError("Not able to get RISDC collecting rate. Error="+ e +" Default rate is used.");
                        return;
                    }
                }
            }
        });
        parser.readDocument(PreCannedUrlFactory.risCollectorInfoURL());

        _summaryPollingThread.setPollingInterval(_collectingRate);
        _logPollingThread.setPollingInterval(_collectingRate);
        // Only the summary thread starts here; the log thread waits for startLogMonitoring.
        _summaryPollingThread.start();
        
        XMLTagParser parser1 = new XMLTagParser();
        parser1.setTagListener(new XMLTagListener() {
            public void processTag(String tagName, Attributes attribs)
            {
                if (tagName.equals("GetClusterWideAlertListReply")) {
                    int ret = Integer.parseInt(attribs.getValue("ReturnCode"));
                    // Returning only ends this callback, so Alert tags that follow are still read.
                    if(ret != 0) {
                        return;
                    }
                }
                else if (tagName.equals("Alert")) {
                    String name = attribs.getValue("Name");
                    _alertList.add(name);
                }
            }
        });
        parser1.readDocument(UrlFactory.GetClusterwideAlertListURL());
        // The collected names are published as an array only after the whole reply has been
        // parsed.
        PrecannedAlert._clusterWideAlerts =  (String[])_alertList.toArray(new String[0]);
    }

    public void stop()
    {
        if(_summaryPollingThread != null) _summaryPollingThread.terminate();
        if(_logPollingThread != null)  _logPollingThread.terminate();
    }

    public void updateSummary()
    {
        // Runs a summary poll synchronously on the calling thread under a wait cursor, then
        // restores the previous cursor; the list rebuild itself is still deferred to the event
        // thread.
        Cursor c = Env._frame.getCursor();
        Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        _summaryPollingThread.restartQuery();
        Utils.setCursor(Env._frame, c);
    }

    public void startLogMonitoring()
    {
        _logPollingThread.startLogMonitoring();
    }

    public AlertSummary getTriggeredAlert()
    {
        // Holds the first newly triggered alert of the latest summary reply, or null; poll()
        // resets it before each request.
        return _summaryPollingThread._triggeredAlert;
    }

    public AlertSummaryList getSummaryList()
    {
        return _summaryPollingThread._summaryList;
    }

    public AlertSummaryList getCmSummaryList()
    {
        return _summaryPollingThread._cmSummaryList;
    }

    public AlertSummaryList getUcSummaryList()
    {
        return _summaryPollingThread._ucSummaryList;
    }

    public AlertSummaryList getCustomSummaryList()
    {
        return _summaryPollingThread._customSummaryList;
    }
    
    public AlertSummaryList getViPRSummaryList()
    {
        return _summaryPollingThread._viprSummaryList;
    }

    public AlertSummaryList getCuSummaryList()
    {
    	return _summaryPollingThread._cuSummaryList;
    }    
    
    public AlertSummaryList getHCSSummaryList()
    {
        return _summaryPollingThread._hcsSummaryList;
    }
    
    public String getAlertNameOfCounterName(String counterName)
    {
        // Scans only the user-defined summaries. A match returns that summary's name, which equals
        // the argument; no match returns null.
        Enumeration e = _summaryPollingThread._customSummaryList.elements();
        while (e.hasMoreElements()) {
            AlertSummary summary = (AlertSummary)e.nextElement();
            if (counterName.equals(summary._name)) {
                return summary._name;
            }
        }
        return null;
    }

    /**
     * Keeps the log position from the last StateInfo tag so that the next log request can continue
     * from it.
     */
    class StateInfo {
        String _nodeId;
        String _loggerStartTime;
        String _stateId;

        public void fromXML(Attributes attribs)
        {
            // SAX getValue returns null for a missing attribute, so a reply without NodeId makes
            // toXML send the empty state again.
            _nodeId = attribs.getValue("NodeId");
            _loggerStartTime = attribs.getValue("LoggerStartTime");
            _stateId = attribs.getValue("StateId");
        }

        // an empty state is sent until a state is known and the log is not being restarted
        public String toXML()
        {
            if (_nodeId == null) {
                return "<StateInfo NodeId=\"\" LoggerStartTime=\"0\" StateId=\"0\"/>";
            }
            else if (_logPollingThread._isInitialRequest) {
                return "<StateInfo NodeId=\"\" LoggerStartTime=\"0\" StateId=\"0\"/>";
            }
            else {
                return "<StateInfo NodeId=\"" + _nodeId + "\" LoggerStartTime=\"" +
                        _loggerStartTime + "\" StateId=\"" + _stateId + "\"/>";
            }
        }
    }

    /**
     * Polls the alert log and hands the entries of each successful reply to the log listeners.
     */
    class AlertLogPollingThread extends AlertPollingThread
    {
        Vector      _logTable;
        /**
         * _tmpLogTable is filled while parsing; _logTable is the copy rebuilt on the event thread
         * and passed to listeners.
         */
        Vector      _tmpLogTable;
        boolean     _isInitialRequest;
        StateInfo   _stateInfo;

        AlertLogPollingThread(int interval)
        {
            super(interval);
            _logTable = new Vector();
            _tmpLogTable = new Vector();
            _isInitialRequest = true;
            _stateInfo = new StateInfo();
        }

        public void poll()
        {
            _isQuerySuccess = false;
            Debug.trace(this, DebugPriority.DP_DEBUG, "Poll Log IsInitialReq=" + _isInitialRequest + " StateInfo=" + _stateInfo.toXML());

            // The parser calls processTag for each element, which sets _isQuerySuccess and fills
            // _tmpLogTable before this returns.
            _parser.readDocument(UrlFactory.GetAlertLogURL(_isInitialRequest, _stateInfo.toXML()));
            if (_isQuerySuccess) {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        try {
                            // The copy is made on the event thread, so listeners receive a table
                            // built from a finished parse.
                            _logTable.removeAllElements();
                            Enumeration e = _tmpLogTable.elements();
                            while (e.hasMoreElements()) {
                                _logTable.addElement(e.nextElement());
                            }

                            e = _alertLogUpdateListeners.elements();
                            while (e.hasMoreElements()) {
                                ((AlertLogUpdateListener)e.nextElement()).update(_logTable);
                            }
                        }
                        catch (Exception ex) {
                            Debug.trace("AlertMOnitor::run()", DebugPriority.DP_ERROR, "Ex:" + ex.getMessage());
                        }
                    }
                });
                // Cleared only after a successful reply, so a failed first poll repeats the
                // initial request.
                _isInitialRequest = false;
            }

            // The timer is started on the first poll and left running afterwards.
            if (!_timer.isRunning()) {
                _timer.start();
            }
        }

        public void processTag(String tag, Attributes attribs)
        {
            if (tag.equals("GetAlertLogReply")) {
                int ret = Integer.parseInt(attribs.getValue("ReturnCode"));
                if (ret != 0) {
                    Env._statusBar.showError("Error polling alert log - " + AstError.AST_ERROR_STR[ret]);
                }
                else {
                    _isQuerySuccess = true;
                    // Cleared only on a successful reply, so a failed poll keeps the entries of
                    // the last good one.
                    _tmpLogTable.removeAllElements();
                    Env._statusBar.clearStatus();

                    // A reply without CollectingRate leaves the interval unchanged.
                    if (attribs.getValue("CollectingRate") == null) {
                        return;
                    }
                    int rate = Integer.parseInt(attribs.getValue("CollectingRate"));
                    // Example: with a current rate of 30, a reply of 60 sets the shared rate to 60
                    // and reschedules this thread; a reply of 30 changes nothing.
                    if (_collectingRate != rate) {
                        _collectingRate = rate;
                        setPollingInterval(_collectingRate);
                    }
                }
            }
            else if (tag.equals("StateInfo")) {
                _stateInfo.fromXML(attribs);
            }
            else if (tag.equals("AlertLog")) {
                AlertLog log = new AlertLog();
                log.fromXML(attribs);
                _tmpLogTable.addElement(log);
            }
        }

        public void startLogMonitoring()
        {
            // Forces the next request to be an initial one with the empty state, then restarts the
            // timer if the thread is running or starts the thread otherwise.
            _isInitialRequest = true;
            if (isRunning()) {
                _timer.restart();
            }
            else {
                start();
            }
        }

        public void cleanup()
        {
        }
    }

    /**
     * Polls alert summaries, sorts them into per-group lists on the event thread and raises the
     * alarm flag for newly triggered alerts.
     */
    class AlertSummaryPollingThread extends AlertPollingThread
    {
        AlertSummaryList       _summaryList;
        AlertSummaryList       _cmSummaryList;
        AlertSummaryList       _ucSummaryList;
        AlertSummaryList       _customSummaryList;
        AlertSummaryList       _viprSummaryList;   // for ViPR and B2B alerts
        AlertSummaryList       _hcsSummaryList;    // for HCS and B2B alerts
        AlertSummaryList       _cuSummaryList;    // for Cups alerts
        
        /**
         * Scratch list rebuilt by isNewTriggeredAlert from the currently published lists.
         */
        AlertSummaryList       _concatSummaryList;
        
        Vector          _tmpSummaryList;
        AlertSummary    _triggeredAlert;

        AlertSummaryPollingThread(int interval)
        {
            super(interval);

            _summaryList = new AlertSummaryList();
            _cmSummaryList = new AlertSummaryList();
            _ucSummaryList = new AlertSummaryList();
            _customSummaryList = new AlertSummaryList();
            _viprSummaryList = new AlertSummaryList();
            _hcsSummaryList = new AlertSummaryList();
            _cuSummaryList = new AlertSummaryList();
            
            _tmpSummaryList = new AlertSummaryList();
        }

        public void poll()
        {
            // reset the triggered alert first
            _triggeredAlert = null;
            _isQuerySuccess = false;

            Debug.trace(this, DebugPriority.DP_DEBUG, "Poll Alert Summary...");
            _parser.readDocument(UrlFactory.alertSummaryURL());

            if (_isQuerySuccess) {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        try {
                            _summaryList.removeAllElements();
                            _cmSummaryList.removeAllElements();
                            _ucSummaryList.removeAllElements();
                            _customSummaryList.removeAllElements();
                            _viprSummaryList.removeAllElements();
                            _hcsSummaryList.removeAllElements();
                            _cuSummaryList.removeAllElements();

                            Enumeration e = _tmpSummaryList.elements();
                            while (e.hasMoreElements()) {
                                AlertSummary a = (AlertSummary)e.nextElement();
                                // The checks are independent, so one summary can land in several
                                // lists. A user-defined summary in group System goes to both the
                                // custom and system lists, and a group containing B2B goes to both
                                // the ViPR and HCS lists. Most tests are case-sensitive, so group
                                // cm matches none of the lists.
                                if (a._isUserDefined) {
                                    _customSummaryList.addElement(a);
                                }
                                if (a._groupId.equals("SYSTEM") || a._groupId.equals("Common") || a._groupId.equals("System")) {
                                    _summaryList.addElement(a);
                                }
                                if (a._groupId.equals("CM") || a._groupId.equals("CCM") || a._groupId.equals("CallManager")) {
                                    _cmSummaryList.addElement(a);
                                }
                                if (a._groupId.equals("UC") || a._groupId.equals("UnityConnection")) {
                                    _ucSummaryList.addElement(a);
                                }
                                //for ViPR alerts
                                if (a._groupId.equalsIgnoreCase("ViPR") || a._groupId.contains("B2B")) {
                                    _viprSummaryList.addElement(a);
                                }
                                //for HCS alerts
                                if (a._groupId.equalsIgnoreCase("HCS") || a._groupId.contains("B2B")) {
                                    _hcsSummaryList.addElement(a);
                                }
                                //for Cups alerts
                                if (a._groupId.equals("CU") || a._groupId.equals("CUPS") || a._groupId.equals("Cups")) {
                                    _cuSummaryList.addElement(a);
                                }
                                
                            }

                            // Listeners get true only when this reply held a newly triggered
                            // alert, and false otherwise.
                            e = _alertNotificationListeners.elements();
                            while (e.hasMoreElements()) {
                                ((AlertNotificationListener)e.nextElement()).setAlarmEnabled(_triggeredAlert != null);
                            }

                            e = _alertSummaryUpdateListeners.elements();
                            while (e.hasMoreElements()) {
                                ((AlertSummaryUpdateListener)e.nextElement()).update();
                            }
                        }
                        catch (Exception ex) {
                            Debug.trace("AlertMOnitor::poll()", DebugPriority.DP_ERROR, "Ex:" + ex.getMessage());
                        }
                    }
                });
            }

            if (!_timer.isRunning()) {
                _timer.start();
            }
        }

        public void processTag(String tag, Attributes attribs)
        {
            if (tag.equals("GetAlertSummaryListReply")) {
                int ret = Integer.parseInt(attribs.getValue("ReturnCode"));
                if (ret != 0) {
                    Env._statusBar.showError("Error polling alert status - " + AstError.AST_ERROR_STR[ret]);
                }
                else {
                    _isQuerySuccess = true;
                    _tmpSummaryList.removeAllElements();
                    Env._statusBar.clearStatus();

                    if (attribs.getValue("CollectingRate") == null) {
                        return;
                    }
                    int rate = Integer.parseInt(attribs.getValue("CollectingRate"));
                    if (_collectingRate != rate) {
                        _collectingRate = rate;
                        setPollingInterval(_collectingRate);
                    }
                }
            }
            else if (tag.equals("AlertSummary")) {
                AlertSummary a = new AlertSummary();
                a.fromXML(attribs);
                _tmpSummaryList.addElement(a);

                // Only the first new triggered alert in a reply is kept.
                if (_triggeredAlert == null && isNewTriggeredAlert(a)) {
                    _triggeredAlert = a;
                }
            }
        }

        // a triggered alert is new if a known alert of the same name has another time stamp
        private boolean isNewTriggeredAlert(AlertSummary summary)
        {
            // Compares against the lists published by the previous poll, which are still unchanged
            // because this reply's rebuild runs later on the event thread. A triggered alert whose
            // name is absent from those lists, or whose timestamp matches, is not new. The ViPR
            // and HCS lists are not searched.
            if (summary._isTriggered) 
            {
                _concatSummaryList = new AlertSummaryList();
                _concatSummaryList.addAll(_summaryList);
                _concatSummaryList.addAll(_cmSummaryList);
                _concatSummaryList.addAll(_customSummaryList);
                _concatSummaryList.addAll(_ucSummaryList);
                _concatSummaryList.addAll(_cuSummaryList);
                
                Enumeration e = _concatSummaryList.elements();
                while (e.hasMoreElements()) 
                {
                    AlertSummary curSummary = (AlertSummary)e.nextElement();
                    if (summary._name.equals(curSummary._name)) 
                    {
                        return (summary._timeStamp != curSummary._timeStamp);
                    }
                }
            }
            return false;
        }

        public void cleanup()
        {
        }
    }

    /**
     * Base for both pollers: its parser reports every tag to the subclass processTag, while
     * PollingThread supplies _timer and the interval handling.
     */
    abstract class AlertPollingThread extends PollingThread implements XMLTagListener
    {
        XMLTagParser    _parser;
        boolean         _isQuerySuccess;
        Date            _lastPoll;

        AlertPollingThread(int interval)
        {
            super(interval);

            _parser = new XMLTagParser();
            _parser.setTagListener(this);
        }

        public void restartQuery()
        {
            // Polls at once, outside the timer schedule.
            poll();
        }

        public abstract void poll();
        public abstract void processTag(String tag, Attributes attribs);
        public abstract void cleanup();
    }
}

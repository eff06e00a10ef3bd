/*
 * Holds a single counter query name and keeps running value, minimum, maximum and sum statistics.
 * Each reading passed to update is kept raw, turned into its change since the last reading, or
 * turned into that change as a percentage of the last reading. Changing either mode clears the
 * statistics. serialize writes the mode flags and query name to XML, and deserialize restores
 * them.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.alert.AlertMonitor;
import com.cisco.ccm.serviceability.rtmt.alert.AlertProperty;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PerfmonCounterTableEntry implements PersistentObject, PerfmonDataSource {
    String _alertName;
    String _queryName;
    String _hostName;
    String _counterName;
    long _value;
    long _prevValue;
    /**
     * -1 marks "no sample yet", and update replaces it with the first value; _max starts at 0, so
     * it never drops below 0 even if every value is negative.
     */
    long _min = -1;
    long _max = 0;
    long _nUpdates;
    double _sum;
    boolean _isDelta;
    boolean _isPercentage;
    boolean _isLoggingEnabled=false;

    public PerfmonCounterTableEntry(String name) {
        _queryName = name;
        _hostName = PerfmonCounter.getHostNameFromQuery(_queryName);
        // The counter name keeps everything after the two leading backslashes and the host, so
        // "\\h\Proc\CPU" gives "\Proc\CPU" with its leading backslash.
        _counterName = _queryName.substring(_hostName.length() + 2);
        reset();
    }

    public PerfmonCounterTableEntry() {
        _queryName = "";
        _hostName = "";
        _counterName = "";
        reset();
    }

    public void setAlertStatus() {
        _alertName = AlertMonitor.theObject().getAlertNameOfCounterName(_queryName);
    }

    public void update(Long longval, long timestamp) {
        ++_nUpdates;
        _value = longval.longValue();
        // In delta mode the first reading yields 0 because there is no earlier value; readings 10,
        // 15 and 22 give 0, 5 and 7, ending with min 0, max 7 and sum 12.
        if (_isDelta) {
            _value = _nUpdates <= 1 ? 0 : _value - _prevValue;
            _prevValue = longval.longValue();
        }
        if (_isPercentage) {
            // In percentage mode the value becomes change divided by the previous reading, times
            // 100, cut to a long: readings 200 and then 300 give (300-200)/200 * 100 = 50.
            _value = _nUpdates <= 1 ? 0 : (_value - _prevValue);
            _value = (_nUpdates <= 1 || _prevValue == 0) ? 0 : (long) ((double) (_value) / _prevValue * 100);
            _prevValue = longval.longValue();
        }
        _sum += _value;
        if (_min == -1) {
            _min = _value;
        } else {
            _min = _value < _min ? _value : _min;
        }
        _max = _value > _max ? _value : _max;
    }

    /**
     * Statistics restart so that values computed in the old mode are not mixed with the new ones.
     */
    public void setDelta(boolean delta) {
        _isDelta = delta;
        reset();
    }

    public void setPercentage(boolean percentage) {
        _isPercentage = percentage;
        reset();
    }

    public boolean isDelta() {
        return _isDelta;
    }

    public boolean isPercentage() {
        return _isPercentage;
    }

    private void reset() {
        _value = 0;
        _prevValue = 0;
        _min = -1;
        _max = 0;
        _sum = 0;
        _nUpdates = 0;
    }

    /**
     * Only the alert name is stored; min and max are not kept.
     */
    public void setAlert(long min, long max, String alertName) {
        _alertName = alertName;
    }

    public void removeAlert() {
        AlertProperty.removeAlert(_alertName);
        _alertName = null;
    }

    public Enumeration queryNames() {
        final Vector v;
        v = new Vector();
        v.addElement(_queryName);
        return v.elements();
    }

    public int numberOfSamples() {
        return 0;
    }

    public int numberOfPoints() {
        return 0;
    }

    public void setSamples(int samples, int points) {
    }


    public String serialize() {
        String xml;
        xml = "<PersistentObject Class=\"" + getClass().getName() + "\"" + " IsDelta=\"" + _isDelta + "\"" + " IsPercentage=\"" + _isPercentage + "\"" + ">";
        xml += "<Series Name=\"" + XMLTagParser.XMLencode(_queryName) + "\"" + "/>";
        xml += "</PersistentObject>";
        return xml;
    }

    /**
     * IsDelta must be present, while a missing IsPercentage reads as false; each Series child
     * overwrites the query name and host, so the last one wins.
     */
    public Object deserialize(Node node, String versionString) throws Exception {
        _isDelta = new Boolean(node.getAttributes().getNamedItem("IsDelta").getNodeValue()).booleanValue();
        _isPercentage = node.getAttributes().getNamedItem("IsPercentage") == null ? false : new Boolean(node.getAttributes().getNamedItem("IsPercentage").getNodeValue()).booleanValue();
        NodeList nodes = node.getChildNodes();
        for (int i = 0; i < nodes.getLength(); ++i) {
            if (nodes.item(i).getNodeType() != Node.ELEMENT_NODE)
                continue;
            Node child = nodes.item(i);
            if (!child.getNodeName().equals("Series"))
                continue;
            _queryName = child.getAttributes().getNamedItem("Name").getNodeValue();
            _hostName = PerfmonCounter.getHostNameFromQuery(_queryName);
            _counterName = _queryName.substring(_hostName.length() + 2);
        }
        return this;
    }


    /**
     * serialize does not write the logging flag, so an entry restored by deserialize keeps
     * whatever flag it already had.
     */
    public void setIsLoggingEnabled(boolean isLoggingEnabled) {
        _isLoggingEnabled = isLoggingEnabled;
    }

    public boolean getIsLoggingEnabled() {
        return _isLoggingEnabled;
    }

}

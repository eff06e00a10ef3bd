// Stand-in for the server's native performance-counter library (com.cisco.ccm.serviceability.perfmon), which no registry serves.
package com.cisco.ccm.serviceability.perfmon;

/**
 * One counter of one object (and instance) on one host, with the value of its last sample.
 * Its query name is "\\host\Object(instance)\Counter", the instance part only for
 * multi-instance objects.
 */
public class PerfmonCounter {

    public String _host;

    public String _object;

    public String _instance;

    public String _counter;

    public long _value;

    public boolean _isValid;

    public PerfmonCounter(String host, String object, String instance, String counter) {
        _host = host == null ? "" : host;
        _object = object;
        _instance = instance;
        _counter = counter;
    }

    /**
     * Parses "\\host\Object(instance)\Counter" (or "Object\Counter" without a host);
     * returns null when the name has no object or no counter part.
     */
    public static PerfmonCounter parse(String queryName) {
        if (queryName == null) {
            return null;
        }
        String name = queryName.trim();
        String host = "";
        if (name.startsWith("\\\\")) {
            int end = name.indexOf('\\', 2);
            if (end < 0) {
                return null;
            }
            host = name.substring(2, end);
            name = name.substring(end + 1);
        }
        int sep = name.lastIndexOf('\\');
        if (sep <= 0 || sep == name.length() - 1) {
            return null;
        }
        String object = name.substring(0, sep);
        String counter = name.substring(sep + 1);
        String instance = null;
        int open = object.indexOf('(');
        if (open > 0 && object.endsWith(")")) {
            instance = object.substring(open + 1, object.length() - 1);
            object = object.substring(0, open);
        }
        return new PerfmonCounter(host, object, instance, counter);
    }

    public String toQueryName() {
        StringBuilder sb = new StringBuilder();
        sb.append("\\\\").append(_host).append('\\').append(_object);
        if (_instance != null) {
            sb.append('(').append(_instance).append(')');
        }
        sb.append('\\').append(_counter);
        return sb.toString();
    }

    public String toString() {
        return toQueryName() + "=" + _value + (_isValid ? "" : " (invalid)");
    }
}

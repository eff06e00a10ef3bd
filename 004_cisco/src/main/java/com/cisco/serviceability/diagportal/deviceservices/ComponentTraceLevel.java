package com.cisco.serviceability.diagportal.deviceservices;

import com.cisco.serviceability.diagportal.deviceservices.Constants.TraceLevels;
import com.cisco.serviceability.diagportal.deviceservices.Constants.WebProtocol;

/**
 * The trace level of one component: the component's path, the level, the device's own cookie
 * for it (kept and given back when the level is set), a description of the level and the
 * protocol the level is set over.
 */
public interface ComponentTraceLevel {

    String getPath();

    TraceLevels getTraceLevel();

    /**
     * The value is opaque. setTraceLevels stores it back with the level when it is not null, so
     * hand back the value getTraceLevels gave.
     */
    String getCookie();

    String getTraceLevelDescription();

    WebProtocol getWebProtocol();

    public static final class Factory {

        private Factory() {
        }

        public static ComponentTraceLevel newInstance(String path, TraceLevels traceLevel, String cookie,
                String traceLevelDescription, WebProtocol webProtocol) {
            return new Impl(path, traceLevel, cookie, traceLevelDescription, webProtocol);
        }
    }

    /**
     * An immutable value with no equals or hashCode, so two entries for one path are still
     * distinct objects.
     */
    static final class Impl implements ComponentTraceLevel {
        private final String path;
        private final TraceLevels traceLevel;
        private final String cookie;
        private final String description;
        private final WebProtocol webProtocol;

        Impl(String path, TraceLevels traceLevel, String cookie, String description, WebProtocol webProtocol) {
            this.path = path;
            this.traceLevel = traceLevel;
            this.cookie = cookie;
            this.description = description;
            this.webProtocol = webProtocol;
        }

        public String getPath() {
            return path;
        }

        public TraceLevels getTraceLevel() {
            return traceLevel;
        }

        public String getCookie() {
            return cookie;
        }

        public String getTraceLevelDescription() {
            return description;
        }

        public WebProtocol getWebProtocol() {
            return webProtocol;
        }

        /**
         * Uses the level's text, e.g. "cdr=Level 2", not the constant name.
         */
        public String toString() {
            return path + "=" + traceLevel;
        }
    }
}

/*
 * Describes one device component as an unchangeable value: LocalDevice.listComponents builds them,
 * and getTraceLevels and both listFiles calls take them back to find the component's folder.
 * Callers outside the package get instances only through Factory.newInstance, which returns the
 * package-private Impl. Identity rests on the path alone, so two values with the same path are
 * equal whatever their flags, and a component read again after its settings change still matches
 * in sets and maps.
 */
package com.cisco.serviceability.diagportal.deviceservices;

import com.cisco.serviceability.diagportal.deviceservices.Constants.WebProtocol;

/**
 * A component (service or process) of a device: its path, its type (the name shown), a
 * description, whether its logs can be collected, whether its trace level can be set, whether
 * it writes trace files, whether it is enabled, and the protocol its trace level is set over.
 */
public interface DeviceComponent {

    String getPath();

    String getType();

    String getDescription();

    boolean isCollectable();

    boolean isSettable();

    boolean isTrace();

    boolean isEnabled();

    WebProtocol getWebProtocol();

    /**
     * Holds only the static constructor method; its private constructor means it is never
     * instantiated.
     */
    public static final class Factory {

        private Factory() {
        }

        public static DeviceComponent newInstance(String path, String type, String description, boolean collectable,
                boolean settable, boolean trace, boolean enabled, WebProtocol webProtocol) {
            return new Impl(path, type, description, collectable, settable, trace, enabled, webProtocol);
        }
    }

    /**
     * Every field is final and set once in the constructor, with no setters, so a value never
     * changes after it is made.
     */
    static final class Impl implements DeviceComponent {
        private final String path;
        private final String type;
        private final String description;
        private final boolean collectable;
        private final boolean settable;
        private final boolean trace;
        private final boolean enabled;
        private final WebProtocol webProtocol;

        Impl(String path, String type, String description, boolean collectable, boolean settable, boolean trace,
                boolean enabled, WebProtocol webProtocol) {
            this.path = path;
            this.type = type;
            this.description = description;
            this.collectable = collectable;
            this.settable = settable;
            this.trace = trace;
            this.enabled = enabled;
            this.webProtocol = webProtocol;
        }

        public String getPath() {
            return path;
        }

        public String getType() {
            return type;
        }

        public String getDescription() {
            return description;
        }

        public boolean isCollectable() {
            return collectable;
        }

        public boolean isSettable() {
            return settable;
        }

        public boolean isTrace() {
            return trace;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public WebProtocol getWebProtocol() {
            return webProtocol;
        }

        /**
         * Equal to any DeviceComponent, of any implementation, with the same path, e.g. "cm"
         * enabled equals "cm" disabled; a null path makes the test false even against the same
         * object.
         */
        public boolean equals(Object o) {
            return o instanceof DeviceComponent && path != null && path.equals(((DeviceComponent) o).getPath());
        }

        /**
         * Agrees with equals by hashing the path only, 0 when the path is null.
         */
        public int hashCode() {
            return path == null ? 0 : path.hashCode();
        }

        /**
         * Prints just the path, e.g. cm for a component read from components/cm.
         */
        public String toString() {
            return path;
        }
    }
}

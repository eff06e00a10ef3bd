package com.cisco.serviceability.diagportal.deviceservices;

/**
 * A file on a device (or trace file server) that can be collected: its absolute path, its
 * modification time (milliseconds), its size in bytes, the path of the component that wrote
 * it and whether it is a trace file (else a log).
 */
public interface CollectableFile {

    /** The file's name: the last part of its path. */
    String getName();

    String getAbsolutePath();

    long getModifiedDate();

    long getSize();

    String getComponentPath();

    boolean isTrace();

    public static final class Factory {

        private Factory() {
        }

        public static CollectableFile newInstance(String absolutePath, long modifiedDate, long size, String componentPath,
                boolean trace) {
            return new Impl(absolutePath, modifiedDate, size, componentPath, trace);
        }
    }

    static final class Impl implements CollectableFile {
        private final String absolutePath;
        private final long modifiedDate;
        private final long size;
        private final String componentPath;
        private final boolean trace;

        Impl(String absolutePath, long modifiedDate, long size, String componentPath, boolean trace) {
            this.absolutePath = absolutePath;
            this.modifiedDate = modifiedDate;
            this.size = size;
            this.componentPath = componentPath;
            this.trace = trace;
        }

        public String getName() {
            if (absolutePath == null) {
                return null;
            }
            int slash = Math.max(absolutePath.lastIndexOf('/'), absolutePath.lastIndexOf('\\'));
            return absolutePath.substring(slash + 1);
        }

        public String getAbsolutePath() {
            return absolutePath;
        }

        public long getModifiedDate() {
            return modifiedDate;
        }

        public long getSize() {
            return size;
        }

        public String getComponentPath() {
            return componentPath;
        }

        public boolean isTrace() {
            return trace;
        }

        public String toString() {
            return absolutePath;
        }
    }
}

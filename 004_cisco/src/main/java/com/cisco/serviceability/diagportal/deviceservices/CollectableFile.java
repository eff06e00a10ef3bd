package com.cisco.serviceability.diagportal.deviceservices;

import com.cisco.serviceability.diagportal.deviceservices.common.CollectableFileImpl;

/**
 * A file on a device (or trace file server) that can be collected: its absolute path, its
 * modification time (milliseconds), its size in bytes, the path of the component that wrote
 * it and whether it is a trace file (else a log).
 */
public interface CollectableFile {

    /** The file's name: the last part of its path. */
    String getName();

    /**
     * downloadFile opens the file again by this path, so it must stay absolute.
     */
    String getAbsolutePath();

    long getModifiedDate();

    long getSize();

    String getComponentPath();

    boolean isTrace();

    public static final class Factory {

        private Factory() {
        }

        /**
         * modifiedDate is milliseconds since the epoch, as File.lastModified gives it.
         */
        public static CollectableFile newInstance(String absolutePath, long modifiedDate, long size, String componentPath,
                boolean trace) {
            return new CollectableFileImpl(absolutePath, modifiedDate, size, componentPath, trace);
        }
    }
}

/*
 * Holds a file's path, modification time, size, component path and trace flag, derives the bare
 * name from the path, and compares and hashes by absolute path alone, so entries for one path
 * collapse in a set.
 */
package com.cisco.serviceability.diagportal.deviceservices.common;

import com.cisco.serviceability.diagportal.deviceservices.CollectableFile;

/** A plain CollectableFile. Two files are equal when their absolute paths are. */
public class CollectableFileImpl implements CollectableFile {

    private final String absolutePath;
    private final long modifiedDate;
    private final long size;
    private final String componentPath;
    private final boolean trace;

    public CollectableFileImpl(String absolutePath, long modifiedDate, long size, String componentPath, boolean trace) {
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
        // The later of the last forward slash and the last backslash wins, so both separator
        // styles work. With neither, -1 + 1 keeps the whole path, and "a\b/c.log" gives "c.log".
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

    public boolean equals(Object o) {
        // Any CollectableFile implementation can match, compared by its absolute path, and two
        // null paths count as equal.
        if (!(o instanceof CollectableFile)) {
            return false;
        }
        String other = ((CollectableFile) o).getAbsolutePath();
        return absolutePath == null ? other == null : absolutePath.equals(other);
    }

    public int hashCode() {
        return absolutePath == null ? 0 : absolutePath.hashCode();
    }

    public String toString() {
        return absolutePath;
    }
}

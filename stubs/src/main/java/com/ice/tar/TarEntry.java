// Stand-in for the TarEntry class of the com.ice.tar archive library (not served by any registry):
// one entry of a tar archive as read by TarInputStream.
package com.ice.tar;

/**
 * Only the entry's name is exposed here, while the library's TarEntry also gives its size, type
 * and other header fields.
 */
public class TarEntry {

    private final org.apache.tools.tar.TarEntry entry;

    TarEntry(org.apache.tools.tar.TarEntry entry) {
        this.entry = entry;
    }

    /** The entry's path name inside the archive. */
    public String getName() {
        return entry.getName();
    }
}

// Stand-in for the TarInputStream class of the com.ice.tar archive library (not served by any
// registry): reads the entries of a tar archive one after the other, on top of Ant's tar reader.
package com.ice.tar;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TarInputStream extends FilterInputStream {

    private final org.apache.tools.tar.TarInputStream tar;

    public TarInputStream(InputStream is) {
        this(new org.apache.tools.tar.TarInputStream(is));
    }

    private TarInputStream(org.apache.tools.tar.TarInputStream tar) {
        super(tar);
        this.tar = tar;
    }

    /** The next entry of the archive, or null at its end; the stream then reads that entry's data. */
    public TarEntry getNextEntry() throws IOException {
        org.apache.tools.tar.TarEntry e = tar.getNextEntry();
        return (e == null) ? null : new TarEntry(e);
    }

    /** Copies the data of the current entry to the given stream. */
    public void copyEntryContents(OutputStream out) throws IOException {
        tar.copyEntryContents(out);
    }
}

/*
 * Orders files oldest first by modification time; equal times compare as 0, and files whose time
 * reads as 0 sort first.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.gui;

import java.io.File;
import java.util.Comparator;

public class FileComparator implements Comparator<File> {
    public int compare(File f1, File f2) {
        if (f1.lastModified() < f2.lastModified()) {
            return -1;
        } else if (f1.lastModified() > f2.lastModified()) {
            return 1;
        } else {
            return 0;
        }
    }
}

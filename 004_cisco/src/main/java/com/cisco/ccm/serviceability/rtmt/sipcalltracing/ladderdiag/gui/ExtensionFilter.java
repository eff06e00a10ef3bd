package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.gui;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * File filter by name ending: a file is accepted when its name ends with one of the registered
 * extensions (given with or without the leading dot, compared as given). Folders are accepted, so
 * a file chooser can still move through them.
 */
public class ExtensionFilter extends FileFilter implements java.io.FileFilter {

    /**
     * Stored with a leading dot and without duplicates.
     */
    private final List<String> extensions = new ArrayList<String>();

    public void addExtension(String extension) {
        if (extension == null || extension.length() == 0) {
            return;
        }
        // "txt" and ".txt" become one entry. Matching is case-sensitive, so "A.TXT" does not match
        // ".txt".
        String ext = extension.startsWith(".") ? extension : "." + extension;
        if (!extensions.contains(ext)) {
            extensions.add(ext);
        }
    }

    /**
     * Both filter interfaces share this test, so it works in a file chooser and for
     * File.listFiles.
     */
    public boolean accept(File f) {
        if (f == null) {
            return false;
        }
        if (f.isDirectory()) {
            return true;
        }
        String name = f.getName();
        for (String ext : extensions) {
            if (name.endsWith(ext)) {
                return true;
            }
        }
        // With no extensions registered, only folders are accepted.
        return false;
    }

    /**
     * For example "*.txt, *.log"; empty when no extensions are registered.
     */
    public String getDescription() {
        StringBuilder sb = new StringBuilder();
        for (String ext : extensions) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append('*').append(ext);
        }
        return sb.toString();
    }
}

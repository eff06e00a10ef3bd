package com.cisco.ccm.serviceability.rtmt.tct;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter showing folders and XML files (name ending in .xml, any case).
 */
public class XmlExtensionFilter extends FileFilter {

    public boolean accept(File f) {
        // Directories must pass so the user can open them and reach XML files inside; a null file
        // is refused.
        return f != null && (f.isDirectory() || f.getName().toLowerCase().endsWith(".xml"));
    }

    public String getDescription() {
        return "XML files (*.xml)";
    }
}

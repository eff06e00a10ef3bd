/*
 * Shows directories, so the user can move between them, plus files ending in ".tct" in any letter
 * case.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class TCTFileFilter extends FileFilter {

	public boolean accept(File f) {
		return (f.getName().toLowerCase().endsWith(".tct") || f.isDirectory());
	}

	public String getDescription() {
		return "TCT file (*.tct)";
	}
}

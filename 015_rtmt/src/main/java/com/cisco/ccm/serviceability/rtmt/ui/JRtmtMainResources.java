/*
 * Supplies fixed file, folder and module names and a controller version string as a resource
 * bundle, each looked up through getContents by its tag key.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.util.ListResourceBundle;

public class JRtmtMainResources extends ListResourceBundle
{
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * The global and local module entries map to the same file name under different keys.
	 */
	static final Object[][] contents = 
	{
		{"tagSavedPrefsFileName", "JRtmtMainSavedPrefs.cfg"},
		{"tagSavedDirName", ".jrtmt"},
		{"tagServerVersion", "ServerVersion.txt"},
		{"tagServerVersionXML", "ServerVersion.xml"},
		{"tagControllerVersion", "system.xml"},
		
		{"tagModuleFileNamePostfix", ".jar"},
		{"tagModuleFileNamePrefix", "AST"},
		{"tagGlobalModuleDirName", "global"},
		{"tagLocalModuleDirName", "Modules"},
		{"tagLocalLogFolder", "log" },
		{"tagGlobalModuleFileName", "AST.jar"},
		{"tagLocalModuleFileName", "AST.jar"},
		{"tagControllerFileVersion", "1.0(001)"}
	};

} //JRtmtMainResources

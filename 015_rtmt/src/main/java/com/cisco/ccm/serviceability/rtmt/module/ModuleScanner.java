/*
 * Builds, on a SwingWorker thread, a table of module records from disk: at most one global module
 * file in the global module directory and one module file in each subdirectory of the local module
 * directory. Global records take their version from the server's global version, and local ones
 * from their directory name. Both are keyed with the same prefix, major and minor key that
 * ModuleManager looks up. constructWork returns the table for ModuleManager.processScanResults to
 * copy.
 */
package com.cisco.ccm.serviceability.rtmt.module;

import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.ui.ServerVersionChecker;
import com.cisco.ccm.serviceability.rtmt.ui.SystemUtil;
import com.cisco.ccm.serviceability.rtmt.utils.SwingWorker;

import java.io.File;
import java.util.Hashtable;

/**
 * <p>This class provides methods to scan modules existed. It checks version
 * and reads module information to cache. This class extents from 
 * SwingWorker class, it uses it's thread instead of AWT thread to 
 * scan file system.
 *
 */
public class ModuleScanner extends SwingWorker
{
    private ModuleManager manager;
    /**
     * Never cleared, so a later scan on the same scanner adds to or overwrites the entries of
     * earlier ones.
     */
    private Hashtable mModuleTable = new Hashtable();
	
    public ModuleScanner(ModuleManager manager)
    {
	super(JRtmtMainEnv.Thread_ModuleScanner);
        this.manager = manager;
    }
   
    private File[] scanGlobalModuleFiles()
    {
        // Without a configured global directory, the scan yields no global module.
        if (SystemUtil.getGlobalModuleDirPath() == null) 
	    return new File[0];

	File[] files = new File[1];
	files[0] = new File(SystemUtil.getGlobalModuleDirPath()
	    + SystemUtil.getFileSeparator() 
	    + SystemUtil.getString("tagGlobalModuleFileName")); 

        if (files[0].exists())
            return files; 	
        else 
	    return new File[0];
    }
	
    private File[] scanLocalModuleFiles()
    { 
        String localModuleDir = SystemUtil.getLocalModuleDirPath();
        if (localModuleDir == null)  
	    return new File[0];
	
	// list() gives null when the path is not a readable directory, which is treated here as having
	// no entries.
	String list[] = new File(localModuleDir).list();	
	if (list == null)
        	list = new String[0];
	
        File[] files = new File[list.length];
        for (int i = 0; i < list.length; i++) 
        {
		// Every name gets a candidate path, including plain files; those paths do not exist as
		// files and are dropped by the exists and isFile check later.
		files[i] = new File(SystemUtil.getLocalModuleDirPath() 
		    + SystemUtil.getFileSeparator() + list[i] 
		    + SystemUtil.getFileSeparator()
		    + SystemUtil.getString("tagLocalModuleFileName")); 
        }
        return files; 
    }
	
    private boolean initAvailableModules()
    {
	// Global records are stored first, so a local module with the same major and minor version
	// overwrites the global one under the same key.
	File [] localModuleFiles = scanLocalModuleFiles(); 
        File [] globalModuleFiles = scanGlobalModuleFiles();
        
        for (int i = 0; i < globalModuleFiles.length; i++) 
        {
            if (globalModuleFiles[i].exists()
	    && globalModuleFiles[i].isFile())
	    {	
                ModuleInfo moduleInfo = new ModuleInfo();
		moduleInfo._file = globalModuleFiles[i];
        	moduleInfo._workingDir = moduleInfo._file.getParentFile();
		// The version comes from the first element of the server's global version array, not from
		// the file.
		moduleInfo._versionString = ServerVersionChecker.getGlobalVersion()[0];	
		String [] strArr = ServerVersionChecker.getMajorMinorVersions(
                    moduleInfo._versionString);
		moduleInfo._majorVersion = strArr[0];
		moduleInfo._minorVersion = strArr[1];
		moduleInfo._bGlobalModule = true;
		moduleInfo._name = 
            		SystemUtil.createUniqueKey(
            		SystemUtil.getString("tagModuleFileNamePrefix"),
		    	moduleInfo._majorVersion, moduleInfo._minorVersion); 
		this.mModuleTable.put(moduleInfo._name, moduleInfo);
	    }
        }
        
    	for (int i = 0; i < localModuleFiles.length; i++)
	{
            if (localModuleFiles[i].exists()
	    &&  localModuleFiles[i].isFile())
	    {
                ModuleInfo moduleInfo = new ModuleInfo(); 
                moduleInfo._file = localModuleFiles[i];
		moduleInfo._workingDir = moduleInfo._file.getParentFile();
		// The version is parsed from the name of the module's own directory.
		moduleInfo._versionString = 
		    ServerVersionChecker.getVersionStringFromFileName(
		    moduleInfo._workingDir.getName());
		String [] strArr = ServerVersionChecker.getMajorMinorVersions(
            	    moduleInfo._versionString);  
                moduleInfo._majorVersion = strArr[0];
                moduleInfo._minorVersion = strArr[1];
		moduleInfo._bGlobalModule = false;
		moduleInfo._name = 
            		SystemUtil.createUniqueKey(
            		SystemUtil.getString("tagModuleFileNamePrefix"),
		    	moduleInfo._majorVersion, moduleInfo._minorVersion); 
		this.mModuleTable.put(moduleInfo._name, moduleInfo);
	    } 
        }
	// Always true, so constructWork hands back the table on every run.
	return true;
    }

    public Object constructWork()
    {
        if (initAvailableModules())
            return mModuleTable;
        else
            return null;
    }
}

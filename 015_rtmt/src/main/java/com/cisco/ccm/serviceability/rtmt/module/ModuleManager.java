/*
 * Keeps a table of module records keyed by a name built from a prefix plus major and minor
 * version, and tracks one selected module whose jar has been opened and an AstApplet class
 * instantiated from it. scanModules starts the background scanner, and processScanResults replaces
 * the table with what the scanner found. downloadModule starts a new downloader, which calls
 * moduleDownloadFinishedCallBack; that callback deploys the bytes, stores and selects the record,
 * then trims the cache. Selection loads the new module before unloading the old one, so a failed
 * load leaves the previous selection in place. Removal deletes the module's whole directory and
 * refuses the selected module.
 */
package com.cisco.ccm.serviceability.rtmt.module;

import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMain;
import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.ui.ServerVersionChecker;
import com.cisco.ccm.serviceability.rtmt.ui.SystemUtil;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * This module manager class is responsible for scanning, downloading,
 * loading and unloading the modules. 
 *
 */
public class ModuleManager
{
    /**
     * Created once in the constructor; its results are read only through processScanResults.
     */
    private ModuleScanner scanner; 
    /**
     * Replaced by a new instance on every downloadModule call, so abortDownloadModule and the
     * callback always act on the latest download.
     */
    private ModuleDownloader downloader;
    private ModuleDeployer deployer;
    private JRtmtMain jRtmtMain;

    /**
     * Maps the key from SystemUtil.createUniqueKey (prefix, major, minor) to ModuleInfo, so two
     * versions that share major and minor share one entry.
     */
    private Hashtable mModuleTable = new Hashtable();
    private ModuleInfo mSelectedModuleInfo = null;	// The selected module
    /**
     * Set by abortDownloadModule and cleared by downloadModule; the download callback checks it to
     * drop a result that finishes after an abort.
     */
    private boolean bAbortDownloadModule = false;
    /**
     * Whether the last module selection succeeded.
     */
    public boolean bSelectionSuccess = false;
    
    public ModuleManager (JRtmtMain jRtmtMain)
    {
        this.jRtmtMain = jRtmtMain;
        scanner = new ModuleScanner(this); 
        downloader = new ModuleDownloader(this);
        deployer = new ModuleDeployer();
    }
    
    public boolean removeModule(String version)
    {
        // An unknown version gives null here, which the overload below turns into false.
        ModuleInfo moduleInfo = getModuleWithVersion(version);
        return removeModule(moduleInfo);
    }
    
    public boolean removeModule(ModuleInfo moduleInfo)
    {
        if (moduleInfo == null)
            return false;
        if (moduleInfo.equals(mSelectedModuleInfo))
        {
            return false;
        }
        
        // The target is the module file's parent directory, so everything deployed beside the jar
        // is deleted with it.
        File moduleFile = moduleInfo._file, moduleDir;
        moduleDir = moduleFile.getParentFile();
        if (moduleDir == null)
        {
            return false;
        }
        
        JRtmtMainEnv.iMainTrace.log(3, 
        "ModuleManager: The module file: " + moduleDir.getName() + " is to be deleted."); 
        
        try {
            SystemUtil.delFile(moduleDir);
            // The table entry is dropped only after the delete returns; if delFile throws, the
            // record stays and false is returned.
            mModuleTable.remove(moduleInfo._name);
        }
        catch (Exception e) {
            JRtmtMainEnv.iMainTrace.log(0, 
            "ModuleManager: Exception: " + e);
            return false;
        }
        return true;
    }
    
    public boolean addModule(ModuleInfo moduleInfo)
    {
        // A record with the same name replaces the old one; the result is true in every case.
        mModuleTable.put(moduleInfo._name, moduleInfo);
        return true;
    }

    public File getCurrentWorkingDir()
    {
        if (mSelectedModuleInfo == null)
            return null;
        return mSelectedModuleInfo._workingDir;
    }
    
    public String[] getAllModuleKeys()
    {
        String [] keys = new String[mModuleTable.size()];

        int i = 0;
        // Keys come out in Hashtable enumeration order, not insertion order.
        for(Enumeration e = mModuleTable.keys(); e.hasMoreElements();)
        {
           keys[i] = (String)e.nextElement();
           i++;
        }
        return keys;
    }
    
    public ModuleInfo getGlobalModuleInfo()
    {
        for(Enumeration e = mModuleTable.keys(); e.hasMoreElements();)
        {
	       String key = (String)e.nextElement();
	       ModuleInfo moduleInfo = (ModuleInfo) mModuleTable.get(key);
	       // The first global record in enumeration order wins; null means the scan found no
	       // global module.
	       if (moduleInfo._bGlobalModule)
	           return moduleInfo;
        }
        return null;
    }
    
    public ModuleInfo[] getLocalModuleInfo()
    {   
        ArrayList arrList = new ArrayList();

        for(Enumeration e = mModuleTable.keys(); e.hasMoreElements();)
        {
	       String key = (String)e.nextElement();
	       ModuleInfo moduleInfo = (ModuleInfo) mModuleTable.get(key);
	       if (!moduleInfo._bGlobalModule)
	           arrList.add(moduleInfo);
        }
        ModuleInfo[] moduleInfoArr = new ModuleInfo[arrList.size()];
        for (int i = 0; i < arrList.size(); i++)
        {
            moduleInfoArr[i] = (ModuleInfo)arrList.get(i);
        }
        return moduleInfoArr;
    }
    
    public int getNumberOfModules()
    {
        return mModuleTable.size();
    }
    
    public ModuleInfo getModuleWithVersion(String version)
    {
        String [] strArr = ServerVersionChecker.getMajorMinorVersions(version);
        String majorVersion = strArr[0];
        String minorVersion = strArr[1];    
	// The key is built the same way the scanner and downloadModule name their records, so a
	// version string resolves to whichever of them was stored last.
	String key = SystemUtil.createUniqueKey(
            SystemUtil.getString("tagModuleFileNamePrefix"),		
	    majorVersion, minorVersion);
        return (ModuleInfo) mModuleTable.get(key); 
    }

    public void scanModules ()
    {
        scanner.startWork();
    }

    public boolean processScanResults ()
    {
        Hashtable results = (Hashtable)scanner.get();
        // The table is cleared before the null check, so a scan with no results leaves the manager
        // empty and returns false; mSelectedModuleInfo is not touched.
        mModuleTable.clear();
        if (results != null) 
        {
            for(Enumeration e = results.keys(); e.hasMoreElements();)
            {
                Object key = e.nextElement();
                mModuleTable.put(key, results.get(key));
            }
            return true;
        }
        return false;
    }
    
    public void downloadModule (URL url, String version, 
	PropertyChangeListener listener)
    {
	// Reset first so that an abort of an earlier download does not make the callback discard this
	// one.
	bAbortDownloadModule = false;
	ModuleInfo moduleInfo = new ModuleInfo();
	moduleInfo._versionString = version;
	String [] strArr = ServerVersionChecker.getMajorMinorVersions(
	    moduleInfo._versionString);
	moduleInfo._majorVersion = strArr[0];
	moduleInfo._minorVersion = strArr[1];
	moduleInfo._bGlobalModule = false;
	moduleInfo._name = SystemUtil.createUniqueKey(
            SystemUtil.getString("tagModuleFileNamePrefix"),
            moduleInfo._majorVersion, moduleInfo._minorVersion);
	downloader = new ModuleDownloader(this);
        downloader.downloadModule(moduleInfo, url, listener);
    }
    
    public boolean abortDownloadModule()
    {
        // The flag is set before interrupting, so a callback that still fires returns before
        // reading the downloader's result.
        bAbortDownloadModule = true;
	downloader.interruptWork();
	return true;
    }

    public void moduleDownloadFinishedCallBack(ModuleInfo moduleInfo)
    {
	if (bAbortDownloadModule)
	    return;
        int status = downloader.getWorkStatusAndWait();
	// 3: download work finished
	if (status == ModuleDownloader.STATUS_SUCCESS)
	{
	    byte [] moduleData = (byte [])downloader.get();
	    if (moduleData != null)
	    {
		File moduleFile = null;
		// Names containing "AST" are deployed under the local module file name, which is the file
		// name the scanner looks for; all others are written as "DP.jar".
		if (moduleInfo._name.contains("AST"))
		{
		    moduleFile = deployer.deploy(moduleData,
		    	moduleInfo._name, SystemUtil.getString("tagLocalModuleFileName"));
		} 
                else
                {
                    moduleFile = deployer.deploy(moduleData,
                            moduleInfo._name, "DP.jar");
                }
		if (moduleFile != null)
		{
                    moduleInfo._file = moduleFile;
                    moduleInfo._workingDir = moduleInfo._file.getParentFile();
                    // Publishes the new module's directory through a static field on JRtmtMain.
                    JRtmtMain.strDirPath =moduleInfo._workingDir.getPath();
                    mModuleTable.put (moduleInfo._name, moduleInfo);
                    selectModuleInfo (moduleInfo);
                    // Trimming runs after selection, so the freshly downloaded module counts as
                    // selected and cannot be the one evicted.
                    checkCacheLimit();
		}
	    }
	}
    }
    
    /**
     * Keeps the module cache within JRtmtMainEnv.nMaxCacheSize by
     * removing the oldest module that is not selected.
     */
    private void checkCacheLimit()
    {
	// Removes at most one module per call; for example, with nMaxCacheSize 3 and 4 entries, the
	// oldest unselected one is removed and 3 remain.
	if (mModuleTable.size() <= JRtmtMainEnv.nMaxCacheSize)
	    return;

	ModuleInfo oldestModuleInfo = null;
	for (Enumeration e = mModuleTable.keys();  e.hasMoreElements();)
	{
	    String key = (String)e.nextElement();
	    ModuleInfo moduleInfo = (ModuleInfo) mModuleTable.get(key);
	    if (moduleInfo.equals(mSelectedModuleInfo))
		continue;

	    if (oldestModuleInfo == null)
	    {
		oldestModuleInfo = moduleInfo;
	    }
	    else
	    {
		// Age is the module file's lastModified time; when times are equal, the record met first
		// in enumeration is kept.
		if (oldestModuleInfo._file.lastModified() > 
		    moduleInfo._file.lastModified())
		{
		    oldestModuleInfo = moduleInfo;
		}
	    }
	}
	if (oldestModuleInfo != null)
	{
            try
            {
                // The boolean result is not checked, so if the delete fails the table stays over
                // the limit until the next download.
                removeModule(oldestModuleInfo);
            }
            catch(Exception e)
            {
                JRtmtMainEnv.iMainTrace.log(0, 
                "ModuleManager: Exception: " + e);

                JRtmtMainEnv.iMainTrace.log(0, 
    		"ModuleDeployer: Module " + oldestModuleInfo._name
    		+ " can not be deleted when cache is overlimit.");
            }
	}
    }
    
    public ModuleInfo getSelectedModuleInfo()
    {
	return mSelectedModuleInfo;
    }
       
    public boolean selectModuleInfoWithVersion(String version)
    {
	ModuleInfo moduleInfo = getModuleWithVersion(version);
	return selectModuleInfo(moduleInfo);
    }

    /** 
     * This returns true if module selection was a success, false
     * otherwise.
     */
    public boolean isSelectionSuccess()
    { 
        return bSelectionSuccess; 
    }

    public boolean selectModuleInfo(ModuleInfo moduleInfo)
    {   
        // Reset on every call, so each early return below reports failure except the
        // already-loaded case.
        bSelectionSuccess = false;
        if (moduleInfo == null)
           return bSelectionSuccess;
        else
        if (moduleInfo.equals(mSelectedModuleInfo))
        {
            // Reselecting the current module returns at once only if it is marked loaded and still
            // holds an instance; otherwise it falls through and is loaded again.
            if (moduleInfo._bLoaded)
            {
                JRtmtMainEnv.iMainTrace.log(3, 
		"ModuleManager: Module " + moduleInfo._name 
		+ " is already loaded");
                if (moduleInfo._module != null)
                {
                    bSelectionSuccess = true;
                    return bSelectionSuccess;
                }
            }
        }
        
        // Loading comes before unloading the old module, so a load that yields null returns false
        // with the previous selection still loaded.
        IModule module = loadModule(moduleInfo);
        if (module == null)
            return bSelectionSuccess; 
            
        // The old module is unloaded only when a different record was chosen, never the one just
        // loaded.
        if (mSelectedModuleInfo != null && !moduleInfo.equals(mSelectedModuleInfo))
        {
            unloadModule(mSelectedModuleInfo);
            mSelectedModuleInfo = null;
        }
        mSelectedModuleInfo = moduleInfo;
        bSelectionSuccess = true; 
        return bSelectionSuccess; 
    }
    
    public void stopModule(ModuleInfo moduleInfo)
    {
	if (moduleInfo == null)
	    return;

        if (moduleInfo._module != null)
            moduleInfo._module.stopModule();
        
	// The instance is cleared even when it was already null, leaving the record in a stopped
	// state.
	moduleInfo._module = null;
        moduleInfo._bStarted = false;
    }
    
    public void startModule(ModuleInfo moduleInfo)
    {
	if (moduleInfo == null)
	    return;
        
        // Requires _module to have been set by loadModule; a null instance throws here before
        // _bStarted is set.
        moduleInfo._module.startModule();
        moduleInfo._bStarted = true;
    }
	
    public void unloadModule(ModuleInfo moduleInfo)
    {
	if (moduleInfo == null)
	    return;

        // Only a started module is stopped, and only stopModule clears _module, so an unloaded
        // module that was never started keeps its instance.
        if (moduleInfo._bStarted)
	    stopModule(moduleInfo);
	
	moduleInfo._moduleClass = null;
	moduleInfo._bLoaded = false;
    }
    
    /**
     * Opens the module jar, finds the AstApplet class entry, loads it through a ModuleLoader built
     * on the jar path and instantiates it; the record's module fields are set only when that
     * instance implements IModule.
     */
    private IModule loadModule(ModuleInfo moduleInfo)
    {   
        IModule module = null;
        File moduleFile = moduleInfo._file;
        
	try
        {
            ZipFile zipFile = null;
            try 
            {
                zipFile = new ZipFile(moduleFile);
                JRtmtMainEnv.iMainTrace.log(3, 
	            "ModuleManager: Loading module file: " + moduleFile.getParentFile().getName()); 
            }
            catch (ZipException e)
            {
                JRtmtMainEnv.iMainTrace.log(0, 
                    "ModuleManager: ZipException: " + e);
                JRtmtMainEnv.iMainTrace.log(0, 
                    "ModuleManager: ZipException, the module file: "
		    + moduleFile.getParentFile().getName() 
		    + " is corrupted or does not exist, trying to delete...");
                try
                {
                    // On a ZipException only the jar file is deleted, not its directory, and null
                    // is returned.
                    moduleFile.delete();
                }
                catch(Exception e2)
                {
                    JRtmtMainEnv.iMainTrace.log(0, 
                    "ModuleManager: Exception: " + e2);
                }
                return module;
            } 
            catch (IOException e) {
                JRtmtMainEnv.iMainTrace.log(0, 
	            "ModuleManager: IOException: " + e);
                JRtmtMainEnv.iMainTrace.log(0, 
	            "ModuleManager: IOException, the module file" 
	            + moduleFile.getParentFile().getName() + " is wrong");
	            
                return module;
            }
                    
	    if (zipFile != null)
	    {
	        // Stored as the decimal string of the jar's length in bytes.
	        moduleInfo._size = Long.toString(moduleFile.length());
	        String zipFileName;
	        ZipEntry zipEntryObj;
		String fileName;
                Class moduleClass = null;
                ModuleLoader moduleLoader = new ModuleLoader(zipFile.getName()); 

    	        for (Enumeration entries = zipFile.entries();
                     entries.hasMoreElements(); ) 
  	        {
    		    zipEntryObj = (ZipEntry)entries.nextElement();
		    zipFileName = zipEntryObj.getName();
                    // The entry path is matched case-insensitively; the loop stops at the first
                    // match even when the instance is not an IModule.
                    if (zipFileName.equalsIgnoreCase("com/cisco/ccm/serviceability/rtmt/ui/AstApplet.class")) 
		    {
		        fileName = zipFileName;
		        moduleClass = moduleLoader.loadClass(fileName);
	                Object obj = moduleClass.newInstance(); 

                        if (obj instanceof IModule) 
                        {
			    module = (IModule)obj;
        	            moduleInfo._module = module;
			    moduleInfo._moduleClass = moduleClass;
			    moduleInfo._bLoaded = true;
			}
			break;
		    }
    	        }
	    }
	    zipFile.close();

            // The result is read back from the record rather than from the local, so it reflects
            // whatever instance the record holds after the scan.
            if (moduleInfo._module == null)
                module = null;
	    else
                module = moduleInfo._module;
        } 
        catch (Exception e) 
        {
            JRtmtMainEnv.iMainTrace.log(0, 
		"ModuleManager: "
		+ "Exception, error occurred while loading module: "  
		+ moduleFile.getName() + "...", e);
	    module = null;
        }
	finally
	{
	    // Runs on success and failure alike, so this path always names the last jar that was
	    // attempted.
	    JRtmtMainEnv.absPathOfLoadedAST = moduleFile.getAbsolutePath();
	}
	return module;
    } 

    public ModuleInfo getDPModuleWithVersion(String version)
    {
        String [] strArr = ServerVersionChecker.getMajorMinorVersions(version);
        String majorVersion = strArr[0];
        String minorVersion = strArr[1];    
	// Same lookup as getModuleWithVersion but with the DP prefix, which differs from the prefix
	// that downloadModule and the scanner use to name records.
	String key = SystemUtil.createUniqueKey(
            SystemUtil.getString("tagDPModuleFileNamePrefix"),		
	    majorVersion, minorVersion);
        return (ModuleInfo) mModuleTable.get(key); 
    }
}

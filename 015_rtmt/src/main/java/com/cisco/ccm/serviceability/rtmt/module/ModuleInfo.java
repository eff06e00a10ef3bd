package com.cisco.ccm.serviceability.rtmt.module;

import java.io.File;

/**
 * Mutable record for one plugin module, filled and read directly through its public fields.
 */
public class ModuleInfo {
    // the short name
    public String _name;

    // the path of the jar
    public File _file;

    // the jar file size
    public String _size;

    /**
     * Version parts are kept as text, exactly as supplied.
     */
    public String _versionString;
    public String _majorVersion;
    public String _minorVersion;

    // status
    public boolean _bGlobalModule = false;
    public boolean _bLoaded = false;
    public boolean _bStarted = false;

    // the instance of the loaded module
    public IModule _module;

    public File _workingDir;

    // the class object
    public Class _moduleClass;
}

/*
 * Holds the fields of a SIP normalization script form. These are the script text, two
 * error-handling type keys, memory and Lua instruction thresholds, a source file name and an
 * uploaded File with its name and content type. It maps to the "sipnormalizationscript" table
 * through BaseItemForm and returns one fixed ignore list shared by every instance. The constructor
 * calls reset, which sets most fields to null, isstandard to "false" and isPub to "true".
 */
package com.cisco.ccm.admin.forms;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SIPNormalizationScriptForm extends BaseItemForm {

    public SIPNormalizationScriptForm() {
        reset();
    }

    private String name                  = null;
    private String description           = null;
    private String script                = null;
    private String isstandard            = "false";
    private String tksipscripterrorhandling_runtime = null;
    private String tksipscripterrorhandling_resource = null;
    /**
     * Both thresholds are held as strings exactly as submitted; this class does no numeric parsing
     * or range check on them.
     */
    private String maxmemorythreshold = null;
    private String maxluainstructionsthreshold = null;
    private String luascriptsourcefilename = null;
    private File   file = null;
    private String fileName;
    private String fileContentType;
    /**
     * Defaults to "true" both here and in reset, so a fresh or reset form starts with this flag
     * set.
     */
    private String isPub                 = "true";
    /**
     * Built once in the static block and wrapped with Collections.unmodifiableList. Every instance
     * therefore returns the same list, and any attempt to modify it through getIgnoreList throws
     * UnsupportedOperationException.
     */
    private static final List IGNORE_LIST;
    static {
        ArrayList ignoreList;
        ignoreList = new ArrayList();
        // The entries are written as getter names ("getScript", "getFile", "getisPub"), not as
        // bare property names.
        ignoreList.add("getScript");
        ignoreList.add("getFile");
        ignoreList.add("getisPub");
        IGNORE_LIST = Collections.unmodifiableList(ignoreList);
    }

    /**
     * fileName and fileContentType are not cleared here. After a reset they keep the values from
     * the last upload, while file itself becomes null.
     */
    public void reset() {
        name = null;
        description = null;
        script = null;
        isstandard = "false";
        tksipscripterrorhandling_runtime = null;
        tksipscripterrorhandling_resource = null;
        maxmemorythreshold = null;
        maxluainstructionsthreshold =  null;
        luascriptsourcefilename = null;
        file = null;
        isPub = "true";
    }

    /**
     * @return Returns the name.
     */

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    
    public String getScript() {
        return script;
    }
    public void setScript(String script) {
        this.script = script;
    }
    
    public void setIsstandard(String isstandard) {
        this.isstandard = isstandard;
    }
    public String getIsstandard() {
        return isstandard;
    }
    
    public String getTksipscripterrorhandling_runtime() {
        return tksipscripterrorhandling_runtime;
    }
    public void setTksipscripterrorhandling_runtime(String tksipscripterrorhandling_runtime) {
        this.tksipscripterrorhandling_runtime = tksipscripterrorhandling_runtime;
    }
    
    public String getTksipscripterrorhandling_resource() {
        return tksipscripterrorhandling_resource;
    }
    public void setTksipscripterrorhandling_resource(String tksipscripterrorhandling_resource) {
        this.tksipscripterrorhandling_resource = tksipscripterrorhandling_resource;
    }
    
    public String getMaxmemorythreshold() {
        return maxmemorythreshold;
    }
    
    public void setMaxmemorythreshold(String maxmemorythreshold) {
        this.maxmemorythreshold = maxmemorythreshold;
    }
    
    public String getMaxluainstructionsthreshold() {
        return maxluainstructionsthreshold;
    }
    
    public void setMaxluainstructionsthreshold(String maxluainstructionsthreshold) {
        this.maxluainstructionsthreshold = maxluainstructionsthreshold;
    }
    
    public void setLuascriptsourcefilename(String luascriptsourcefilename) {
        this.luascriptsourcefilename = luascriptsourcefilename;
    }
    public String getLuascriptsourcefilename() {
        return luascriptsourcefilename;
    }
    
    public final File getFile() {
        return file;
    }
    public final void setFile(File file) {
        this.file = file;
    }
    
    public String getIsPub() {
        return isPub;
    }
    public void setIsPub(String isPub) {
        this.isPub = isPub;
    }
    
    public String getPrimaryTable()    {
        return "sipnormalizationscript";
    }
    
    public List getIgnoreList()   {
        return IGNORE_LIST;
    }
    
    public String getFileName()    {
        return fileName;
    }
    
    public void setFileName( String fileName ) {
        this.fileName = fileName;
    }
    
    public String getFileContentType() {
        return fileContentType;
    }
    
    public void setFileContentType(String fileContentType) {
        this.fileContentType = fileContentType;
    }
    
    
}

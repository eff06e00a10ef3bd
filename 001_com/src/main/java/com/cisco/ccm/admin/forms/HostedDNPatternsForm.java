/*
 * Carries the fields of a hosted DN pattern edit form, tied to the ccdhosteddn table, together
 * with an uploaded file, its name, its content type and a replacepatterns flag. The upload fields
 * and the flag are not columns: their getters are named in a static, unmodifiable ignore list that
 * getIgnoreList hands out for insert and update. The link to a group is held as the key string
 * fkccdhosteddngroup. reset clears the pattern fields and both flags but leaves the upload fields
 * as they are.
 */
package com.cisco.ccm.admin.forms;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class HostedDNPatternsForm extends BaseItemForm {

    private static final Log LOG = LogFactory.getLog(HostedDNPatternsForm.class);
    
    public HostedDNPatternsForm() {
        super();
        reset();
    }

    private String hostedpattern = null;
    private String description = null;
    private String fkccdhosteddngroup = null;
    private String pstnfailoverstripdigits = null;
    private String pstnfailoverprependdigits = null;
    private String usedForPSTNFailover = "false";
    /**
     * reset never touches file, fileFileName or fileContentType, so a form object that is reset
     * and reused keeps the last upload until the setters overwrite it.
     */
    private File file;
    private String fileFileName;
    private String fileContentType;
    /**
     * Like the failover flag, this is held as a string: "false" by default, or whatever text the
     * setter receives.
     */
    private String replacepatterns = "false";
    
    /**
     * Method reset is used to reset form fields
     */
    public void reset() {
        hostedpattern = null;
        description = null;
        fkccdhosteddngroup = null;
        pstnfailoverstripdigits = null;
        pstnfailoverprependdigits = null;
        usedForPSTNFailover = "false";
        replacepatterns = "false";
    }
    
    /**
     * Get HostedPattern
     * @return String
     */
    public String getHostedpattern() {
        return hostedpattern;
    }
    
    /**
     * Set HostedPattern
     */
    public void setHostedpattern(String hostedpattern) {
        this.hostedpattern = hostedpattern;
    }
    
    /**
     * Get Description
     * @return String
     */
    public String getDescription() {
        return description;
    }
    
    /**
     * Set Description
     */
    public void setDescription(String description) {
        this.description = description;
    }
    
    /**
     * Get Fkccdhosteddngroup
     * @return String
     */
    public String getFkccdhosteddngroup() {
        return fkccdhosteddngroup;
    }
    
    /**
     * Set Fkccdhosteddngroup
     */
    public void setFkccdhosteddngroup(String fkccdhosteddngroup) {
        this.fkccdhosteddngroup = fkccdhosteddngroup;
    }

    /**
     * Get Pstnfailoverstripdigits
     * @return String
     */
    public String getPstnfailoverstripdigits() {
        return pstnfailoverstripdigits;
    }
    
    /**
     * Set Pstnfailoverstripdigits
     */
    public void setPstnfailoverstripdigits(String pstnfailoverstripdigits) {
        this.pstnfailoverstripdigits = pstnfailoverstripdigits;
    }  
    
    /**
     * Get Pstnfailoverprependdigits
     * @return String
     */
    
    public String getPstnfailoverprependdigits() {
        return this.pstnfailoverprependdigits;
    }

    public void setPstnfailoverprependdigits(String pstnfailoverprependdigits) {
        this.pstnfailoverprependdigits = pstnfailoverprependdigits;
    }
    
    public String getReplacepatterns(){
        return this.replacepatterns;
    }
    
    public void setReplacepatterns(String replacepatterns) {
        this.replacepatterns = replacepatterns;
    }

    public final File getFile() {
        return this.file;
    }    
    
    public final void setFile(File file) {
        this.file = file;
    }

	public String getUsedForPSTNFailover() {
		return usedForPSTNFailover;
	}

	public void setUsedForPSTNFailover(String usedForPSTNFailover) {
		this.usedForPSTNFailover = usedForPSTNFailover;
	}

	public String getPrimaryTable(){
        return "ccdhosteddn";
    }

    public List getIgnoreList(){
        // Every instance returns the same shared list, and a caller that tries to add or remove
        // entries gets UnsupportedOperationException.
        return IGNORE_LIST; 
    }

    /**
     * An unmodifiable list of things to ignore when doing getter processing
     * during Insert/Update
     */
    private static final List IGNORE_LIST;
    
    // Populate Ignore List static collection.
    static {
        // Entries are getter method names with the get prefix, not bare property names; a new
        // property that is not a column needs its getter listed here to be skipped.
        LinkedList ignore = new LinkedList();
        ignore.addLast("getFile");
        ignore.addLast("getReplacepatterns");
        ignore.addLast("getFileContentType");
        ignore.addLast("getFileFileName");
        // The static block runs when the class loads, so the list is ready before any instance can
        // call getIgnoreList, even though it is declared below that method.
        IGNORE_LIST = Collections.unmodifiableList(ignore);
    };

    
    public String getFileFileName() {
        return fileFileName;
    }

    public void setFileFileName(String fileFileName) {
        this.fileFileName = fileFileName;
    }
    
    public String getFileContentType() {
        return fileContentType;
    }

    public void setFileContentType(String fileContentType) {
        this.fileContentType = fileContentType;
    }
    
    
}

/*
 * Holds the hosted DN group edit fields as strings, and getPrimaryTable ties them to the
 * ccdhosteddngroup table. The constructor calls reset, which restores the same defaults as the
 * field initializers, so a fresh form and a reset one match: every text field is null and the
 * failover flag is the string "false".
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

public final class HostedDNGroupForm extends BaseItemForm {

    public HostedDNGroupForm() {
        super();
        reset();
    }

    private String name = null;
    private String description = null;	
    private String pstnfailoverstripdigits = null;
    private String pstnfailoverprependdigits = null;
    /**
     * The failover flag is text, not a boolean, and reset puts back "false" rather than null.
     */
    private String usedForPSTNFailover = "false";
    
    /**
     * Method reset is used to reset form fields
     */
    public void reset() {
        name = null;
        description = null;
        pstnfailoverstripdigits = null;
        pstnfailoverprependdigits = null;
        usedForPSTNFailover = "false";
    }
    
    /**
     * Get Name
     * @return String
     */
    public String getName() {
        return name;
    }
    
    /**
     * Set Name
     */
    public void setName(String name) {
        this.name = name;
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
     * Get Pstnfailoverstripdigits
     * @return String
     */
    public String getPstnfailoverstripdigits() {
        return pstnfailoverstripdigits;
    }
    
    /**
     * Set Pstnfailoverstripdigits
     */
    public void setPstnfailoverstripdigits(String pstnffailoverstripdigits) {
        // The parameter is spelled differently from the field, but the value still lands in
        // pstnfailoverstripdigits.
        this.pstnfailoverstripdigits = pstnffailoverstripdigits;
    }
    
    public String getPstnfailoverprependdigits() {
        return this.pstnfailoverprependdigits;
    }

    public void setPstnfailoverprependdigits(String pstnfailoverprependdigits) {
        this.pstnfailoverprependdigits = pstnfailoverprependdigits;
    }

	public String getUsedForPSTNFailover() {
		return usedForPSTNFailover;
	}

	public void setUsedForPSTNFailover(String usedForPSTNFailover) {
		this.usedForPSTNFailover = usedForPSTNFailover;
	}

	public String getPrimaryTable(){
        return "ccdhosteddngroup";
    }

    /**
     * Returns null, whereas HostedDNPatternsForm returns a list of getter names to skip.
     */
    public List getIgnoreList(){
        return null;
    }
}

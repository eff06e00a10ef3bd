/*
 * Holds the input of a bulk job page as a Struts form bean whose primary table is batjob. The only
 * derived value is the name: setName reads the description, so setDescription must run before it.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public final class BULKRegionMatrixForm extends BaseItemForm {
    private String popdepop;
    private String description;
    private boolean runimmediately;
    /**
     * Starts at 1, and reset leaves it alone, so it keeps the last value set.
     */
    private int totalLen = 1;
    private String name;

    /**
     * Runs before Struts copies request values in. It clears the description, sets the checkbox
     * flag to false and sets popdepop back to "1". The name is cleared only after super.reset has
     * run.
     */
    @Override
	public void reset(ActionMapping mapping, HttpServletRequest request){
        description=null;
        runimmediately=false;
        popdepop="1";
        super.reset(mapping,request);
        name = null;
    }

    @Override
    public String getPrimaryTable(){
        return "batjob";
    }

    @Override
    public List getIgnoreList(){
        return null;
    }

    public String getPopdepop() {
        return popdepop;
    }

    public void setPopdepop(String string) {
        popdepop = string;
    }
    

    public String getDescription() {
        return description;
    }

    public void setDescription(String string) {
        description = string;
    }

    public boolean getRunimmediately() {
        return runimmediately;
    }

    public void setRunimmediately(boolean b) {
        runimmediately = b;
    }
    
    public int getTotalLen() {
        return totalLen;
    }

    public void setTotalLen(int totalLen) {
        this.totalLen = totalLen;
    }
    /**
     * Builds the name from the description as it is at call time plus the job id. "Region update"
     * with "42" gives "Region update, Job id : 42", and a null description gives "null, Job id :
     * 42".
     */
    public void setName(String jobId) {
        this.name = this.description;
        this.name = this.name + ", Job id : " + jobId;
    }
    public String getName() {
        return name;
    }
}

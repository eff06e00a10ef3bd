package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 * CalledTransformationPatternForm is the Form Bean that represents the Numplan Table for CalledTransformationPattern
 * in the CCM Admin Database.
 *
 */
public final class CalledTransformationPatternForm extends BaseItemForm {

    public CalledTransformationPatternForm() {
        reset();
    }

    private String  dnorpattern                     = null;
    private String  fkroutepartition                = null;
    private String  description                     = null;
    private String  fkdialplan                      = null;
    private String  fkroutefilter                   = null;
    /**
     * Starts as null here, but reset sets it to "true"; the constructor calls reset, so a new
     * instance reads "true".
     */
    private String  patternurgency                  = null;
    private String  mlpppreemptiondisabled          = "false";
    private String  fkdigitdiscardinstruction       = null;
    private String  calledpartytransformationmask   = null;
    private String  prefixdigitsout                 = null;
    private String  tkpriofnumber_called            = null;
    private String  tknumberingplan_called          = null;
    /**
     * Starts as "true", but reset sets it to 20, the called party transformation patterns the
     * find/list lists; the constructor calls reset, so a new instance reads 20.
     */
    private String  tkpatternusage                  = "true";

    /**
     * Resets the class member variables.
     */
    public void reset() {
        dnorpattern                    = null;
        fkroutepartition               = null;
        description                    = null;
        fkdialplan                     = null;
        fkroutefilter                  = null;
        patternurgency                 = "true";
        mlpppreemptiondisabled         = "false";
        fkdigitdiscardinstruction      = null;
        calledpartytransformationmask  = null;
        prefixdigitsout                = null;
        tkpriofnumber_called           = null;
        tknumberingplan_called         = null;
        tkpatternusage                 = "20";
    }

    /**
     * Accessor method for dnorpattern.
     * * @return member variable dnorpattern.
     */
    public String getDnorpattern() {
        return this.dnorpattern;
    }
    /**
     * Mutator method for Dnorpattern.
     * @param dnorpattern  "dnorpattern"
     */
    public void setDnorpattern(String dnorpattern) {
        this.dnorpattern = dnorpattern;
    }


    /**
     * Accessor method for Fkroutepartition.
     * * @return member variable fkroutepartition
     */
    public String getFkroutepartition() {
        return (fkroutepartition);
    }

    /**
     * Mutator method for Fkroutepartition.
     * @param fkroutepartition  "fkroutepartition"
     */
    public void setFkroutepartition(String fkroutepartition) {
        this.fkroutepartition = fkroutepartition;
    }

    /**
     * Accessor method for description.
     * * @return member variable description
     */
    public String getDescription() {
        return description;
    }
    /**
     * Mutator method for Description.
     * @param description  "description"
     */
    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * Accessor method for Fkdialplan.
     * * @return member variable fkdialplan
     */
    public String getFkdialplan() {
        return fkdialplan;
    }

    /**
     * Mutator method for Fkdialplan.
     * @param fkdialplan  "fkdialplan"
     */
    public void setFkdialplan(String fkdialplan) {
       this.fkdialplan = fkdialplan;
    }

    /**
     * Accessor method for Fkroutefilter.
     * * @return member variable fkroutefilter
     */
    public String getFkroutefilter() {
        return fkroutefilter;
    }

    /**
     * Mutator method for Fkroutefilter.
     * @param fkroutefilter  "fkroutefilter"
     */
    public void setFkroutefilter(String fkroutefilter) {
        this.fkroutefilter = fkroutefilter;
    }

    /**
     * Accessor method for Patternurgency.
     * * @return member variable Patternurgency
     */
    public String getPatternurgency() {
         return patternurgency;
    }
    /**
     * Mutator method for Patternurgency.
     * @param patternurgency  "patternurgency"
     */
    public void setPatternurgency(String patternurgency) {
        this.patternurgency = patternurgency;
    }

    /**
     * Accessor method for Mlpppreemptiondisabled.
     * * @return member variable Mlpppreemptiondisabled
     */
    public String getMlpppreemptiondisabled() {
        return mlpppreemptiondisabled;
    }

    /**
     * Mutator method for Mlpppreemptiondisabled.
     * @param mlpppreemptiondisabled  "mlpppreemptiondisabled"
     */
    public void setMlpppreemptiondisabled(String mlpppreemptiondisabled) {
        this.mlpppreemptiondisabled = mlpppreemptiondisabled;
    }

    /**
     * Accessor method for Fkdigitdiscardinstruction.
     * * @return member variable Fkdigitdiscardinstruction
     */
    public String getFkdigitdiscardinstruction() {
        return fkdigitdiscardinstruction;
    }

    /**
     * Mutator method for Fkdigitdiscardinstruction.
     * @param fkdigitdiscardinstruction  "fkdigitdiscardinstruction"
     */
    public void setFkdigitdiscardinstruction(String fkdigitdiscardinstruction) {
        this.fkdigitdiscardinstruction = fkdigitdiscardinstruction;
    }

    /**
     * Accessor method for Calledpartytransformationmask.
     * * @return member variable Calledpartytransformationmask
     */
	public String getCalledpartytransformationmask() {
		return calledpartytransformationmask;
	}

    /**
     * Mutator method for Calledpartytransformationmask.
     * @param calledpartytransformationmask  "Calledpartytransformationmask"
     */
	public void setCalledpartytransformationmask(
			String calledpartytransformationmask) {
		this.calledpartytransformationmask = calledpartytransformationmask;
	}
	
    /**
     * Accessor method for Prefixdigitsout.
     * * @return member variable prefixdigitsout
     */
	public String getPrefixdigitsout() {
		return prefixdigitsout;
	}

    /**
     * Mutator method for Prefixdigitsout.
     * @param prefixdigitsout  "prefixdigitsout"
     */
    public void setPrefixdigitsout(String prefixdigitsout) {
		this.prefixdigitsout = prefixdigitsout;
	}

    /**
     * Accessor method for Tkpriofnumber_called.
     * * @return member variable tkpriofnumber_called
     */
	public String getTkpriofnumber_called() {
		return tkpriofnumber_called;
	}

    /**
     * Mutator method for Tkpriofnumber_called.
     * @param tkpriofnumber_called  "tkpriofnumber_called"
     */
	public void setTkpriofnumber_called(String tkpriofnumber_called) {
		this.tkpriofnumber_called = tkpriofnumber_called;
	}

    /**
     * Accessor method for Tknumberingplan_called.
     * * @return member variable tknumberingplan_called
     */
	public String getTknumberingplan_called() {
		return tknumberingplan_called;
	}

    /**
     * Mutator method for Tknumberingplan_called.
     * @param tknumberingplan_called  "tknumberingplan_called"
     */
	public void setTknumberingplan_called(String tknumberingplan_called) {
		this.tknumberingplan_called = tknumberingplan_called;
	}
    
    /**
     * Gets the name of the primary table to be associated
     * with with this ActionForm.
     * * @return The name of the primary table.
     */    
    public String getPrimaryTable(){
        return "numplan";
    }
    
    /**
     * Gets the list of attributes that are to be ignored
     * for processing.
     * * @return A list of method names to be ignored.
     */
    public List getIgnoreList(){
        // This form has no ignore list.
        return null;
    }
    
    /**
     * Return list of attributes that should be ignored for processing.
     */
    public List getUpdateIgnoreList() {
	   // The shared list is cleared and refilled on each call; it holds the lower-case name
	   // tkpatternusage, where CallParkForm writes it with a capital T.
	   updateIgnoreList.clear();
	   updateIgnoreList.add("tkpatternusage");
	   return updateIgnoreList;
    }
   
    public String getTkpatternusage(){
	   return this.tkpatternusage;
    }
    
    public void setTkpatternusage(String tkpatternusage){
	   this.tkpatternusage = tkpatternusage;
    }

} // End CalledTransformationPatternForm Class

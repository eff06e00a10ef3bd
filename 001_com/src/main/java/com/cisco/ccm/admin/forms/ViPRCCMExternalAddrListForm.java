package com.cisco.ccm.admin.forms;

import java.util.List;

/**
 * Form for a ViPR service address list stored in the viprservice table.
 */
public final class ViPRCCMExternalAddrListForm extends BaseItemForm {
    
	public ViPRCCMExternalAddrListForm() {
		reset();
	}
	private String name = null; 
	/**
	 * Defaults to "20"; reset does not restore it, so a changed size stays after reset.
	 */
	private String defaultmatrixsize = "20";
                                            
    /**
     * Only clears name; closeWin and defaultmatrixsize keep their values.
     */
    public void reset() {
        name = null; 
        
    }
    
	public String getPrimaryTable(){
		return "viprservice";
	}
	
	public List getIgnoreList(){
		return null;
	}
	
    private String closeWin;
    /**
     * @return Returns the closeWin.
     */
    public String getCloseWin() {
        return closeWin;
    }
    /**
     * @param closeWin The closeWin to set.
     */
    public void setCloseWin(String closeWin) {
        this.closeWin = closeWin;
    }
	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @param viprservicename The name to set.
	 */
	public void setName(String viprservicename) {
			name = viprservicename;
	}

	/**
	 * @return Returns the defaultmatrixsize.
	 */
	public String getDefaultmatrixsize() {
		return defaultmatrixsize;
	}
	/**
	 * @param defaultmatrixsize The defaultmatrixsize to set.
	 */
	public void setDefaultmatrixsize(String defaultmatrixsize) {
		this.defaultmatrixsize = defaultmatrixsize;
	}

}

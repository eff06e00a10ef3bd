package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form bean for one BLFSpeeddial row; same fields and behaviour as BLFDirectedCallparkForm except
 * the primary table.
 */
public class BLFSpeeddialForm extends BaseItemForm {

	public BLFSpeeddialForm() {
		super();
		// BaseItemForm's constructor already calls this override, so reset runs twice; repeating
		// it only clears fields.
		reset();
	}

	/**
	 * The logger is created under the SpeedDialForm category, not this class.
	 */
	private static final Log LOG = LogFactory.getLog(SpeedDialForm.class);

	private int defaultmatrixsize;
	private int onphonecount;
	private String tkproduct;	
	private String devicename;
    private String fkdevice;
    private String fkphonetemplate;
    private String closeWin;
    private ArrayList htmlOptions;
    /**
     * Boxed, so a null count can be stored and returned.
     */
    private Integer numOfDNs = 0;

	/**
	 * Getter names listed here are the ones callers are told to skip when walking this form's
	 * properties.
	 */
	private static final List IGNORE_LIST;

	static {
		ArrayList aList = new ArrayList();
        aList.add("getCloseWin");
        aList.add("getHtmlOptions");
        aList.add("getNumOfDNs");
        // Shared across all instances, so it is wrapped to block changes through getIgnoreList.
        IGNORE_LIST = Collections.unmodifiableList( aList );
	}


	/**
	 * fkdevice, fkphonetemplate, closeWin, onphonecount and numOfDNs are not cleared here and
	 * survive a reset.
	 */
	public void reset() {
		defaultmatrixsize = 0;
		tkproduct =  null;		
		devicename = null;
        htmlOptions = null;
	}


	public String getPrimaryTable() {
		return "BLFSpeeddial";
	}




	/**
	 * Returns the shared unmodifiable list; callers must not add to it.
	 */
	public List getIgnoreList() {
		return IGNORE_LIST;
	}

	/**
	 * Get the CloseWin value.
	 * @return value of CloseWin.
	 */
	public String getCloseWin() {
		return closeWin;
	}

	/**
	 * Set the CloseWin value.
	 * @param _closeWin The new CloseWin value.
	 */
	public void setCloseWin(String _closeWin) {
        closeWin = _closeWin;
	}


	/**
	 * Get the Defaultmatrixsize value.
	 * @return value of Defaultmatrixsize.
	 */
	public int getDefaultmatrixsize() {
		return defaultmatrixsize;
	}

	/**
	 * Set the Defaultmatrixsize value.
	 * @param _defaultmatrixsize The new Defaultmatrixsize value.
	 */
	public void setDefaultmatrixsize(int _defaultmatrixsize) {
        defaultmatrixsize = _defaultmatrixsize;
	}

	/**
	 * Get the Devicename value.
	 * @return Devicename value.
	 */
	public String getDevicename() {
		return devicename;
	}

	/**
	 * Set the Devicename value.
	 * @param _devicename The new Devicename value.
	 */
	public void setDevicename(String _devicename) {
		devicename = _devicename;
	}

	/**
	 * Get the Fkdevice value.
	 * @return Fkdevice value.
	 */
	public String getFkdevice() {
		return fkdevice;
	}

	/**
	 * Set the Fkdevice value.
	 * @param _fkdevice The new Fkdevice value.
	 */
	public void setFkdevice(String _fkdevice) {
		fkdevice = _fkdevice;
	}

	/**
	 * Get the Fkphonetemplate value.
	 * @return Fkphonetemplate value.
	 */
	public String getFkphonetemplate() {
		return fkphonetemplate;
	}

	/**
	 * Set the Fkphonetemplate value.
	 * @param _fkphonetemplate The new Fkphonetemplate value.
	 */
	public void setFkphonetemplate(String _fkphonetemplate) {
		fkphonetemplate = _fkphonetemplate;
	}

	/**
	 * Get the Tkproduct value.
	 * @return Tkproduct value.
	 */
	public String getTkproduct() {
		return tkproduct;
	}

	/**
	 * Set the Tkproduct value.
	 * @param _tkproduct The new Tkproduct value.
	 */
	public void setTkproduct(String _tkproduct) {
		tkproduct = _tkproduct;
	}

    public int getOnphonecount() {
        return onphonecount;
    }

    public void setOnphonecount(int _onphonecount) {
        this.onphonecount = _onphonecount;
    }
     
    
    /**
     * Null after reset until setHtmlOptions is called.
     */
    public ArrayList getHtmlOptions() {
        return htmlOptions;
    }

    public void setHtmlOptions(ArrayList _opts) {
        htmlOptions = _opts;
    }

    public void setNumOfDNs(Integer _numOfDNs) {
        this.numOfDNs = _numOfDNs;
    }

    public Integer getNumOfDNs() {
        return this.numOfDNs;
    }

    
}

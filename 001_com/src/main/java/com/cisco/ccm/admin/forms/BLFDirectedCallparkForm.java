package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form bean for one BLFDirectedCallpark row; getPrimaryTable names the table that
 * BaseItemForm.populate(String) reads by pkid.
 */
public class BLFDirectedCallparkForm extends BaseItemForm {

	public BLFDirectedCallparkForm() {
		super();
		// BaseItemForm's constructor already calls reset(), which dispatches to this override, so
		// reset runs twice; it only clears fields and is harmless to repeat.
		reset();
	}

	/**
	 * The logger is created under the SpeedDialForm category, so messages from this class appear
	 * under that name.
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
     * Boxed, so setNumOfDNs(null) is accepted and getNumOfDNs can then return null.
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
        // Wrapped as unmodifiable because the same static list is returned to every caller of
        // getIgnoreList.
        IGNORE_LIST = Collections.unmodifiableList( aList );
	}


	/**
	 * Clears only the matrix size, product, device name and options; fkdevice, fkphonetemplate,
	 * closeWin, onphonecount and numOfDNs keep their values.
	 */
	public void reset() {
		defaultmatrixsize = 0;
		tkproduct =  null;		
		devicename = null;
        htmlOptions = null;
	}


	public String getPrimaryTable() {
		return "BLFDirectedCallpark";
	}




	/**
	 * Returns the shared unmodifiable list; adding to it throws UnsupportedOperationException.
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
     * May be null after reset until setHtmlOptions is called.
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

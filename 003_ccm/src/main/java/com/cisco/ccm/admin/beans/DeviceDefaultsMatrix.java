/*
 * Holds one row of device default settings as plain strings, plus a HashMap and an affected-device
 * value, which callers fill through setters and read back through getters. No method validates,
 * converts or links fields, so each pair such as tkmodel and tkmodelstring agrees only if callers
 * set both. The only preset value is preferactcodeoverautoreg, which starts as the string "false".
 */
package com.cisco.ccm.admin.beans;

import java.util.HashMap;

public final class DeviceDefaultsMatrix {
	public static final String DEFAULTS = "defaults";

	private String pkid;
	private String tkmodel;
	private String tkmodelstring;
	private String loadinformation;
	private String fkdevicepool;
	private String fkphonetemplate;
	private String tkdeviceprotocol;
	private String tkdeviceprotocolstring;
	private String tkclass;
	/**
	 * Raw HashMap kept by reference: setHm stores the caller's own map, so later changes the
	 * caller makes to it show through getHm.
	 */
	private HashMap hm;
	private String affecteddevice;

	private String inactiveloadinformation;
	private String loadinformationstring;
	/**
	 * Kept as text rather than a boolean, so the getter returns whatever string was last set, such
	 * as the default "false" or any other value a caller passes.
	 */
	private String preferactcodeoverautoreg;

	public DeviceDefaultsMatrix() {
		// Seeds the default so a bean whose setter is never called reports "false" instead of
		// null; every other field starts as null.
		preferactcodeoverautoreg="false";
	}

	public void setPkid(String _pkid) {
		pkid = _pkid;
	}

	public String getPkid() {
		return pkid;
	}

	public String getTkmodel() {
		return tkmodel;
	}

	public void setTkmodel(String _input) {
		tkmodel = _input;
	}

	public String getTkmodelstring() {
		return tkmodelstring;
	}

	public void setTkmodelstring(String _input) {
		tkmodelstring = _input;
	}

	public String getFkdevicepool() {
		return fkdevicepool;
	}

	public void setFkdevicepool(String _input) {
		fkdevicepool = _input;
	}

	public String getLoadinformation() {
		return loadinformation;
	}

	public void setLoadinformation(String _input) {
		loadinformation = _input;
	}

	public String getFkphonetemplate() {
		return fkphonetemplate;
	}

	public void setFkphonetemplate(String _input) {
		fkphonetemplate = _input;
	}

	public String getTkdeviceprotocol() {
		return tkdeviceprotocol;
	}

	public void setTkdeviceprotocol(String _input) {
		tkdeviceprotocol = _input;
	}

	public String getTkdeviceprotocolstring() {
		return tkdeviceprotocolstring;
	}

	public void setTkdeviceprotocolstring(String _input) {
		tkdeviceprotocolstring = _input;
	}

	public void setTkclass(String _input) {
		tkclass = _input;
	}

	public String getTkclass() {
		return tkclass;
	}

	public void setHm(HashMap _hm) {
		hm = _hm;
	}

	public HashMap getHm() {
		return hm;
	}

	public void setAffecteddevice(String _affecteddevice) {
		affecteddevice = _affecteddevice;
	}

	public String getAffecteddevice() {
		return affecteddevice;
	}

	public String getInactiveloadinformation() {
		return inactiveloadinformation;
	}

	public void setInactiveloadinformation(String _input) {
		inactiveloadinformation = _input;
	}

	public String getLoadinformationstring() {
		return loadinformationstring;
	}

	public void setLoadinformationstring(String _input) {
		loadinformationstring = _input;
	}

	public String getPreferactcodeoverautoreg() {
		return preferactcodeoverautoreg;
	}

	public void setPreferactcodeoverautoreg(String _input) {
		preferactcodeoverautoreg = _input;
	}

}

package com.cisco.ccm.admin.beans;

/**
 * Every string field starts out empty instead of null, so a bean that is never set still shows
 * blank values without null checks.
 */
public class RemoteDestinationDNBean {
	private String pkid = "";
	private String fkremotedestination = "";
	private String fkdevicenumplanmap = "";
	private String partition = "";
	private String dnorpattern = "";
	/**
	 * Held apart from fkremotedestination; nothing here keeps the two in step.
	 */
	private String currentremotedestid = "";
	/**
	 * The checked state is held as the text "false" or "true", not as a boolean. Callers compare
	 * strings.
	 */
	private String checked = "false";
	/**
	 * @return Returns the fkdevicenumplanmap.
	 */
	public String getFkdevicenumplanmap() {
		return fkdevicenumplanmap;
	}
	/**
	 * @param fkdevicenumplanmap The fkdevicenumplanmap to set.
	 */
	public void setFkdevicenumplanmap(String fkdevicenumplanmap) {
		this.fkdevicenumplanmap = fkdevicenumplanmap;
	}
	/**
	 * @return Returns the fkremotedestination.
	 */
	public String getFkremotedestination() {
		return fkremotedestination;
	}
	/**
	 * @param fkremotedestination The fkremotedestination to set.
	 */
	public void setFkremotedestination(String fkremotedestination) {
		this.fkremotedestination = fkremotedestination;
	}
	/**
	 * @return Returns the pkid.
	 */
	public String getPkid() {
		return pkid;
	}
	/**
	 * @param pkid The pkid to set.
	 */
	public void setPkid(String pkid) {
		this.pkid = pkid;
	}
	/**
	 * @return Returns the checked.
	 */
	public String getChecked() {
		return checked;
	}
	/**
	 * @param checked The checked to set.
	 */
	public void setChecked(String checked) {
		this.checked = checked;
	}
	/**
	 * @return Returns the dnorpattern.
	 */
	public String getDnorpattern() {
		return dnorpattern;
	}
	/**
	 * @param dnorpattern The dnorpattern to set.
	 */
	public void setDnorpattern(String dnorpattern) {
		this.dnorpattern = dnorpattern;
	}
	/**
	 * @return Returns the partition.
	 */
	public String getPartition() {
		return partition;
	}
	/**
	 * @param partition The partition to set.
	 */
	public void setPartition(String partition) {
		this.partition = partition;
	}
	/**
	 * @return Returns the currentremotedestid.
	 */
	public String getCurrentremotedestid() {
		return currentremotedestid;
	}
	/**
	 * @param currentremotedestid The currentremotedestid to set.
	 */
	public void setCurrentremotedestid(String currentremotedestid) {
		this.currentremotedestid = currentremotedestid;
	}
	
	
}

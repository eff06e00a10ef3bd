package com.cisco.ccm.admin.forms;

import com.cisco.ccm.admin.beans.RegionRelationShip;
import com.cisco.ccm.admin.formhandlers.RegionFormHandler;
import com.cisco.ccm.admin.utilities.SelectOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.struts2.ServletActionContext;

/**
 * This class holds variables for Region.
 */
public final class RegionForm extends BaseItemForm {
	/**
	 * Form bean for a region; bandwidth values are held as strings, including negative numbers
	 * such as "-2" and "-3".
	 */
	private String name;

	private String regionRelationshipCount = "0";
	/**
	 * This initializer differs from reset, which sets audiobandwidth to "0"; the constructor calls
	 * reset, so "0" is the value actually seen after construction.
	 */
	private String audiobandwidth = "-3";
	private String videobandwidth = "-2";
	private String videobandwidthr = "-3";
	private String videobandwidtht;
	private String immersivebandwidth = "-2";
	private String immersivebandwidth_radio = "-3";
	private String immersivebandwidth_textbox;
	private String audiobandwidth_radio;
	private String audiobandwidth_textbox;
	private String audiobandwidth_dropdown;
	/**
	 * Not touched by reset, so a reused form keeps its last keep-current value.
	 */
	private String audiobandwidth_keepcurrent;
	private List<SelectOption> typebandwidthlist = new ArrayList<>();

	private String[] otherRegions;

	public static final String REGION_RELATIONSHIP_LIST = "regionRelationshipList";

	/**
	 * Not cleared by reset; a reused form keeps its previous relationship entries.
	 */
	private List<RegionRelationShip> regionRelationshipList = new ArrayList<RegionRelationShip>();

	private String fkCodecList;
	private String fkCodecListName;

	/**
	 * Held as the string "false", not a boolean, like the other flag fields in these forms.
	 */
	private String deductAudioBandwidth = "false";
	/**
	 * Getter names skipped when fields are read by name; every entry is either a helper or derived
	 * field, or a getter of a value not stored directly in the region table.
	 */
	private static final List IGNORE_LIST;
	static {
		LinkedList ignore = new LinkedList();
		ignore.addLast("getRr");
		ignore.addLast("getOtherRegions");
		ignore.addLast("getSecondaryTable");
		ignore.addLast("getAudiobandwidth");
		// No getTkbandwidth is shown in this class; the entry has an effect only if a subclass or
		// superclass declares it.
		ignore.addLast("getTkbandwidth");
		ignore.addLast("getVideobandwidth");
		ignore.addLast("getVideobandwidthr");
		ignore.addLast("getVideobandwidtht");
		ignore.addLast("getRegionRelationshipCount");
		ignore.addLast("getFkCodecList");
		ignore.addLast("getFkCodecListName");
		ignore.addLast("getImmersivebandwidth");
		ignore.addLast("getImmersivebandwidth_radio");
		ignore.addLast("getImmersivebandwidth_textbox");
		ignore.addLast("getAudiobandwidth_radio");
		ignore.addLast("getAudiobandwidth_textbox");
		ignore.addLast("getAudiobandwidth_dropdown");
		ignore.addLast("getTypebandwidthlist");
		ignore.addLast("getAudiobandwidth_keepcurrent");
		ignore.addLast("getRegionRelationshipList");
		ignore.addLast("getDeductAudioBandwidth");

		IGNORE_LIST = Collections.unmodifiableList(ignore);
	}

	/**
	 * Constructor
	 */
	public RegionForm() {
		this.reset();
	}

	/**
	 * Reset variables. These are some default values for different fields.
	 */
	public void reset() {

		// pkid is inherited and is cleared here along with this class's own fields.
		pkid = null;
		name = null;

		// Default audio bandwidth after reset is "0", with the radio choice also "0" and the
		// dropdown "-3".
		audiobandwidth = "0";
		videobandwidth = "-2";
		videobandwidthr = "-3";
		videobandwidtht = null;
		immersivebandwidth = "-2";
		immersivebandwidth_radio = "-3";
		immersivebandwidth_textbox = null;
		otherRegions = null;
		regionRelationshipCount = "0";
		fkCodecList = "-3";
		fkCodecListName = null;
		audiobandwidth_radio = "0";
		audiobandwidth_textbox = null;
		// audiobandwidth_keepcurrent, regionRelationshipList and typebandwidthlist are not simply
		// nulled; the list below is rebuilt.
		audiobandwidth_dropdown = "-3";

		// Depends on the current servlet request, so reset and the constructor need an active
		// Struts request context.
		typebandwidthlist = RegionFormHandler
				.buildTypeBandwidthOption(ServletActionContext.getRequest());

		deductAudioBandwidth = "false";
	}

	/**
	 * This method returns the name.
	 * 
	 * @return the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * This method sets the name.
	 * 
	 * @param _input
	 *            The name.
	 */
	public void setName(String _input) {
		this.name = _input;
	}

	/**
	 * This method returns the audiobandwidth.
	 * 
	 * @return the audiobandwidth.
	 */
	public String getAudiobandwidth() {
		return audiobandwidth;
	}

	/**
	 * This method sets the audiobandwidth.
	 * 
	 * @param _input
	 *            The audiobandwidth.
	 */
	public void setAudiobandwidth(String _input) {
		this.audiobandwidth = _input;
	}

	/**
	 * This method returns the videobandwidth.
	 * 
	 * @return the videobandwidth.
	 */
	public String getVideobandwidth() {
		return videobandwidth;
	}

	/**
	 * This method sets the videobandwidth.
	 * 
	 * @param _input
	 *            The videobandwidth.
	 */
	public void setVideobandwidth(String _input) {
		this.videobandwidth = _input;
	}

	/**
	 * This method returns the videobandwidthr.
	 * 
	 * @return the videobandwidthr.
	 */
	public String getVideobandwidthr() {
		return videobandwidthr;
	}

	/**
	 * This method sets the videobandwidthr.
	 * 
	 * @param _input
	 *            The videobandwidthr.
	 */
	public void setVideobandwidthr(String _input) {
		this.videobandwidthr = _input;
	}

	/**
	 * This method returns the videobandwidtht.
	 * 
	 * @return the videobandwidtht.
	 */
	public String getVideobandwidtht() {
		return videobandwidtht;
	}

	/**
	 * This method sets the videobandwidtht.
	 * 
	 * @param _input
	 *            The videobandwidtht.
	 */
	public void setVideobandwidtht(String _input) {
		this.videobandwidtht = _input;
	}

	/**
	 * This method returns the fkCodecList.
	 * 
	 * @return the fkCodecList.
	 */
	public String getFkCodecList() {
		return fkCodecList;
	}

	/**
	 * This method sets the fkCodecList.
	 * 
	 * @param _input
	 *            The fkCodecList.
	 */
	public void setFkCodecList(String _input) {
		this.fkCodecList = _input;
	}

	/**
	 * This method returns the fkCodecListName.
	 * 
	 * @return the fkCodecListName.
	 */
	public String getFkCodecListName() {
		return fkCodecListName;
	}

	/**
	 * This method sets the fkCodecListName.
	 * 
	 * @param _input
	 *            The fkCodecListName.
	 */
	public void setFkCodecListName(String _input) {
		this.fkCodecListName = _input;
	}

	/**
	 * This method returns the name of primary table.
	 * 
	 * @return the name of primary table.
	 */
	public String getPrimaryTable() {
		return "region";
	}

	/**
	 * Name of the table holding the relationships between regions, as opposed to the region table
	 * itself.
	 */
	public String getSecondaryTable() {
		return "regionmatrix";
	}

	/**
	 * Get the list of fields that will be ignored during insert/update process,
	 */
	public List getIgnoreList() {
		return IGNORE_LIST;
	}

	/**
	 * Returns the stored array itself, so changes by the caller show up in this form.
	 */
	public String[] getOtherRegions() {
		return otherRegions;
	}

	public void setOtherRegions(String[] _otherRegions) {
		this.otherRegions = _otherRegions;
	}

	public String getRegionRelationshipCount() {
		return regionRelationshipCount;
	}

	public void setRegionRelationshipCount(String regionRelationshipCount) {
		this.regionRelationshipCount = regionRelationshipCount;
	}

	public String getImmersivebandwidth() {
		return immersivebandwidth;
	}

	public void setImmersivebandwidth(String immersivebandwidth) {
		this.immersivebandwidth = immersivebandwidth;
	}

	public String getImmersivebandwidth_radio() {
		return immersivebandwidth_radio;
	}

	public void setImmersivebandwidth_radio(String immersivebandwidth_radio) {
		this.immersivebandwidth_radio = immersivebandwidth_radio;
	}

	public String getImmersivebandwidth_textbox() {
		return immersivebandwidth_textbox;
	}

	public void setImmersivebandwidth_textbox(String immersivebandwidth_textbox) {
		this.immersivebandwidth_textbox = immersivebandwidth_textbox;
	}

	public String getAudiobandwidth_radio() {
		return audiobandwidth_radio;
	}

	public void setAudiobandwidth_radio(String audiobandwidth_radio) {
		this.audiobandwidth_radio = audiobandwidth_radio;
	}

	public String getAudiobandwidth_textbox() {
		return audiobandwidth_textbox;
	}

	public void setAudiobandwidth_textbox(String audiobandwidth_textbox) {
		this.audiobandwidth_textbox = audiobandwidth_textbox;
	}

	public String getAudiobandwidth_dropdown() {
		return audiobandwidth_dropdown;
	}

	public void setAudiobandwidth_dropdown(String audiobandwidth_dropdown) {
		this.audiobandwidth_dropdown = audiobandwidth_dropdown;
	}

	public List<SelectOption> getTypebandwidthlist() {
		return typebandwidthlist;
	}

	public void setTypebandwidthlist(List<SelectOption> typebandwidthlist) {
		this.typebandwidthlist = typebandwidthlist;
	}

	public String getAudiobandwidth_keepcurrent() {
		return audiobandwidth_keepcurrent;
	}

	public void setAudiobandwidth_keepcurrent(
			String audiobandwidth_keepcurrent) {
		this.audiobandwidth_keepcurrent = audiobandwidth_keepcurrent;
	}

	public List<RegionRelationShip> getRegionRelationshipList() {
		return regionRelationshipList;
	}

	public void setRegionRelationshipList(List<RegionRelationShip> regionRelationshipList) {
		this.regionRelationshipList = regionRelationshipList;
	}

	public String getDeductAudioBandwidth() {
		return deductAudioBandwidth;
	}

	public void setDeductAudioBandwidth(String _input) {
		this.deductAudioBandwidth = _input;
	}

}

/*
 * Carries the name, call-recording calling search space key and recorder destination of a
 * recordingprofile row, all null after construction because the constructor calls reset.
 */
package com.cisco.ccm.admin.forms;

import java.util.List;

public final class RecordingProfileForm extends BaseItemForm {

	public RecordingProfileForm() {
		this.reset();
	}

	private String name = null;

	private String fkcallingsearchspace_callrecording = null;

	private String recorderdestination = null;

	public void reset() {
		name = null;
		fkcallingsearchspace_callrecording = null;
		recorderdestination = null;

	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFkcallingsearchspace_callrecording() {
		return fkcallingsearchspace_callrecording;
	}

	public void setFkcallingsearchspace_callrecording(
			String fkcallingsearchspace_callrecording) {
		this.fkcallingsearchspace_callrecording = fkcallingsearchspace_callrecording;
	}

	public String getRecorderdestination() {
		return recorderdestination;
	}

	public void setRecorderdestination(String recorderdestination) {
		this.recorderdestination = recorderdestination;
	}

	public String getPrimaryTable() {
		return "recordingprofile";
	}

	/**
	 * Get the list of fields that will be ignored during insert/update process,
	 */
	public List getIgnoreList() {
		// Returns null rather than an empty list, so any caller must check for null before walking
		// the ignore list; reset clears all three fields, so none is kept across a reset.
		return null;
	}
}

package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * One parsed log entry: named properties plus the file and byte range it came from. isMsg
 * separates messages from other entries, which CallFlowProcessor keeps in separate lists.
 */
public class GenericMessage implements Serializable {
	protected Map<String, String> properties;
	private boolean isMsg; // true if the object is an SCM message
	/**
	 * Null by default. Messages need it set whenever a time window is active, because
	 * checkTimestamp parses with it.
	 */
	private SimpleDateFormat timestampFormat; // the format for the timestamp String object
	private File file; // the File that this Message object was parsed from
	private long startByte; // the byte in the File for this message at which this message starts
	private long endByte; // the byte in the File for this message at which this message ends
	private String additionalText; // if this message has any additional text in it that doesn't need to be parsed
	private boolean multiLine; // if this message spans multiple lines or not
	private String groupName;
	private String parseRuleName;
	private Calendar timestamp;

	public GenericMessage() {
		isMsg = true;
		timestampFormat = null;
		file = null;
		startByte = 0;
		endByte = 0;
		additionalText = null;
		multiLine = false;
		groupName = null;
		parseRuleName = null;
		timestamp = null;
		properties = new HashMap<String, String>(16);
	}

	public SimpleDateFormat getTimestampFormat() {
		return timestampFormat;
	}

	public void setTimestampFormat(SimpleDateFormat timestampFormat) {
		this.timestampFormat = timestampFormat;
	}

	public Calendar getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Calendar cal) {
		timestamp = cal;
	}

	public void setIsMsg(boolean inIsMsg) {
		isMsg = inIsMsg;
	}

	public boolean isMsg() {
		return isMsg;
	}

	/**
	 * Keys are case-sensitive; a later value for the same key replaces the earlier one.
	 */
	public void addProperty(String key, String value) {
		properties.put(key, value);
	}

	public String getProperty(String key) {
		return properties.get(key);
	}

	/**
	 * Returns the live key set of the property map.
	 */
	public Set<String> getPropertyNames() {
		return properties.keySet();
	}

	/**
	 * Copies only properties, overwriting keys with the same name. File, byte range, flags, names
	 * and timestamp are not copied.
	 */
	public void copyValues(GenericMessage msgToCopy) {
		for (String s : msgToCopy.getPropertyNames()) {
			addProperty(s, msgToCopy.getProperty(s));
		}
	}

	/**
	 * HTML fragment with one bold name per line, in hash map iteration order.
	 */
	@Override
	public String toString() {
        StringBuffer result = new StringBuffer(16);
        for (String s : properties.keySet()) {
        	result.append("<b>" + s + "</b>: " + getProperty(s) + "<br>\n");
        }

        return result.toString();
	}

	public long getEndByte() {
		return endByte;
	}

	public void setEndByte(long endByte) {
		this.endByte = endByte;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public long getStartByte() {
		return startByte;
	}

	public void setStartByte(long startByte) {
		this.startByte = startByte;
	}

	public String getAdditionalText() {
		return additionalText;
	}

	public void setAdditionalText(String additionalText) {
		this.additionalText = additionalText;
	}

	public boolean isMultiLine() {
		return multiLine;
	}

	public void setMultiLine(boolean multiLine) {
		this.multiLine = multiLine;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setParseRuleName(String parseRuleName) {
		this.parseRuleName = parseRuleName;
	}

	public String getParseRuleName() {
		return parseRuleName;
	}
}

package com.cisco.serviceability.diagportal.ui.systeminfo.infohelper;

import com.cisco.serviceability.diagportal.deviceservices.Constants;

import java.io.Reader;

/**
 * This interface provides utilities for string manipulation as well as object retrieval.
 * Abstract away the details of the underlying representations for files from devices in 
 * the implementation of this interface.
 * 
 */

public interface InfoHelper {
	/**
	 * The reader denoting this file.
	 * @return The reader denoting this file.
	 */
	public Reader getReader();
    /**
     * The reader denoting this XSL file. This is meant to be used in conjunction
     * with XML content.
     */
	public Reader getXSLReader();
	/**
	 * Get the type of this file, which could be XML or TXT.
	 * @return The type of this file, which could be XML or TXT.
	 */
	public Constants.ContentType getFileType();
	/**
	 * Protocol the file was fetched with, REST or SOAP.
	 */
	public Constants.WebProtocol getWebProtocol();
	/**
	 * Reads the whole reader into a string and closes it.
	 */
	public String toReadableString(Reader reader);
	/**
	 * Short extension for the content type, such as "txt" or "xml".
	 */
	public String getFileTypeInString();
	/**
	 * Protocol name as text, "REST" or "SOAP".
	 */
	public String getWebProtocolInString();
}

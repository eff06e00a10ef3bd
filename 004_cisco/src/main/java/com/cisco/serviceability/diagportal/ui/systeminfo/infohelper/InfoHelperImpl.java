package com.cisco.serviceability.diagportal.ui.systeminfo.infohelper;

import com.cisco.serviceability.diagportal.deviceservices.Constants;
import com.cisco.serviceability.diagportal.deviceservices.FileInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.List;

/**
 * Implementation of the InfoHelper interface. The underlying representation
 * of the file is created from the FileInfo, or the list of FileInfo, passed to 
 * the constructor. For a list, the information of the last one in the list
 * is kept.
 * 
 *@see InfoHelper
 *@see FileInfo
 */
public class InfoHelperImpl implements InfoHelper {
	Reader reader;
	Constants.ContentType fileType;
	private Reader xslReader = null;
	Constants.WebProtocol webProtocol;
	
	/**
	 * Constructor takes in a list of FileInfo.
	 * 
	 * @param _list The list of FileInfo passed in.
	 */
	public InfoHelperImpl(List<FileInfo> _list) {
		FileInfo file = null;
		/*
		 * Loop through the FileInfos; the last one wins.
		 */
		for(int count = 0; count < _list.size(); count++) {
			file = _list.get(count);
			reader = file.getReader();
			xslReader = file.getXslReader();
			fileType = file.getType();
			webProtocol = file.getWebProtocol();
		}
	}

	/**
	 * Constructor takes in a FileInfo.
	 * 
	 * @param _file The FileInfo passed in.
	 */    
	public InfoHelperImpl(FileInfo _file) {
		reader = _file.getReader();
		xslReader = _file.getXslReader();
		fileType = _file.getType();
		webProtocol = _file.getWebProtocol();
    }
	
	/**
	 * Get the type of this file, which could be XML or TXT.
	 * @return The type object of this file.
	 */
	@Override
	public Constants.ContentType getFileType() {
		return fileType;
	}
	
	@Override
	public Constants.WebProtocol getWebProtocol() {
		return webProtocol;
	}
    
	/**
	 * Get the type of this file, which could be XML or TXT.
	 * 
	 * @return The string value denoting the type of this file.
	 */    
	@Override
	public String getFileTypeInString() {
	    // Returns "" for any other or null type; XML with XSL still maps to "xml".
	    String fileTypeString = "";
	    if(fileType == Constants.ContentType.FILE_TEXT) {
		fileTypeString = "txt";
	    }
	    else if(fileType == Constants.ContentType.FILE_XML) {
		fileTypeString = "xml";
	    } else if(fileType == Constants.ContentType.FILE_XML_XSL) {
	    	fileTypeString = "xml";
	    }
	    
	    return fileTypeString;
	}
	
	@Override
	public String getWebProtocolInString() {
	    // Returns "" when the protocol is null or neither REST nor SOAP.
	    String webProtocolString = "";
	    if(webProtocol == Constants.WebProtocol.REST) {
	    	webProtocolString = "REST";
	    }
	    else if(webProtocol == Constants.WebProtocol.SOAP) {
	    	webProtocolString = "SOAP";
	    }
	    
	    return webProtocolString;
	}
	
	/**
	 * Get the reader denoting this file.
	 * 
	 * @return The reader denoting this file.
	 */
	@Override
	public Reader getReader() {
	    return reader;
	}
	
	/**
	 * Get the reader denoting the XSL file.
	 * 
	 * @return The reader denoting the XSL file.
	 */
	@Override
	public Reader getXSLReader() {
	    return xslReader;
	}
    
	/**
	 * Converts a reader to a string.
	 * @param _reader The reader to convert to a string.
	 * @return The reader in string form.
	 */    
	@Override
	public String toReadableString(Reader _reader) {
	    // Lines are rejoined with the platform separator, so the output always ends with one, and
	    // "\r\n" input may become "\n".
	    BufferedReader readr = new BufferedReader(_reader);
	    StringBuilder builder = new StringBuilder();
	    String line;
	    try {
	      while ( (line = readr.readLine()) != null) {
	        builder.append(line).append(System.getProperty("line.separator"));
	      }
	    }
	    catch (IOException ex) {
	      // On a read failure the text read so far is returned rather than an error.
	      System.out.println("IOException: " + ex.getMessage());
	    }
	    finally {
	      if (readr != null) {
	        try {
	          // The passed reader is closed, so it cannot be read a second time.
	          readr.close();
	        }
	        catch (IOException ex) {
	          System.out.println("IOException: " + ex.getMessage());
	        }
	      }
	    }
	    return builder.toString();
	  }
	
	
	
	
}

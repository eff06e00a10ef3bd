package com.cisco.ccm.serviceability.rtmt.precanned.perfmonLog;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class SpecialFileFilter extends FileFilter 
{
	String[] _extentions;
	String _helpText;

	// Constructing with data like
	//{ "gif", "jpg" }, "a gif or jpg files"
	SpecialFileFilter(String[] exts, String help)
	{
		_extentions = exts;
		_helpText = help;
	}

	/**
	* Whether the given file is accepted by this filter.
	*/
	public boolean accept(java.io.File f) {
		// Directories always pass so the user can still browse folders.
		if(f.isDirectory()) {
			return true;
		}
		String extension = getExtension(f);
		if(extension != null) {
			return (getMatchedExtention(extension) >= 0);
		}
		return false;
    }
    
    /**
     * Returns the index of the first case-insensitive match, or -1 for null or no match.
     */
    protected int getMatchedExtention(String extension)
    {
        if (extension == null) return -1;
        
        for(int i=0; i<_extentions.length; i++) 
        {
            if(extension.equalsIgnoreCase(_extentions[i]))
                return i;
        }
        return -1;
    }

	/**
	* The description of this filter. For example: "JPG and GIF Images"
	*
	*/
	public String getDescription() {
		return _helpText; 
	}

	/*
	 * Get the extension of a file.
	 */
	public static String getExtension(java.io.File f) {
		String ext = null;
		String s = f.getName();
		int i = s.lastIndexOf('.');
		// "a.CSV" gives "csv". ".csv" and "a." give null, because a leading or trailing dot is not
		// an extension.
		if (i > 0 &&  i < s.length() - 1) {
			ext = s.substring(i+1).toLowerCase();
		}
		return ext;
	}
}

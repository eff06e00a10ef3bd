package com.cisco.ccm.serviceability.rtmt.widgets;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * enhanced JFileChooser, doing some more useful validations
 */
@SuppressWarnings("serial")
public class CustomFileChooser extends JFileChooser
{
	/**
	 * Letters, digits, '-', '_' and '.' only, up to 100 characters; an empty name also matches.
	 */
	public static final String FILE_NAME_PATTERN = "^[a-zA-Z0-9\\-_.]{0,100}+$";

	/**
	 * @param dialogTitle title to be displayed in the file chooser
	 */
	public CustomFileChooser(String dialogTitle)
	{
		if (dialogTitle != null)
		{
			setDialogTitle(dialogTitle);
		}
		setFileSelectionMode(JFileChooser.FILES_ONLY);
		setMultiSelectionEnabled(false);
		setFileHidingEnabled(true);
	}

	/**
	 * check if the selected file has valid name or not, allowed characters are defined by FILE_NAME_PATTERN
	 * @return true if file name is valid
	 */
	public boolean isValidFileName()
	{
		boolean result = true;
		File selectedFile = getSelectedFile();
		String fileName = null;
		if (selectedFile != null)
		{
			fileName = selectedFile.getName();
		}
		if (fileName == null || !fileName.matches(FILE_NAME_PATTERN))
		{
			result = false;
		}
		return result;
	}
}

/*
 * Lists the entries of the license directory under the install base for a selection list, and
 * reads the named source file's text into the form when one is given. select builds the directory
 * path, calls setFormLicFileList to fill the list and then reads the chosen file line by line.
 * After that it sets the form's isPub flag when checkIfPub finds the two JDBC URL preferences
 * equal. Errors while listing or reading are logged rather than thrown, so select still returns
 * true. insert delegates to update, whose body is empty.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.LicensingFileUploadForm;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.util.prefs.Preferences;
import com.cisco.ccm.util.prefs.PreferencesException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LicensingFileUploadFormHandler extends BaseFormHandler
{
	private final static Log LOG = LogFactory.getLog(LicensingFileUploadFormHandler.class);

	private final static int SUFFIX_LENGTH = 4;

	private final static String TC_TEMP_DIR =
	System.getProperty("TOMCAT_HOME") + File.separator + "temp";  

	// --------------------------------------------------------------------------------------------

	public LicensingFileUploadFormHandler(LicensingFileUploadForm form)
	{
		super(form);
	}

	public final boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam) throws Exception
	{
		LicensingFileUploadForm licFileUploadForm = (LicensingFileUploadForm)_baseForm;
		String licFileName = licFileUploadForm.getSourceFile();
		BufferedReader in = null;
		StringBuilder licFileDir = new StringBuilder();
		
		// get the INSTALLBASEDIR system property
		String installBaseDir = System.getProperty("INSTALLBASEDIR");
		if(installBaseDir != null && installBaseDir.length() > 0)
		{
			LOG.debug("INSTALLBASEDIR env var = "+installBaseDir);
		}
		else
		{
			installBaseDir = "/usr/local";
			LOG.debug("INSTALLBASEDIR env var NOT found. Setting installBaseDir to "+installBaseDir);
		}
		
		// With the /usr/local fallback and a '/' separator the result is
		// /usr/local/cm/conf/licfiles/, and the trailing separator lets a file name be appended
		// straight on below.
		licFileDir.append(installBaseDir);
		licFileDir.append(File.separator);
		licFileDir.append("cm");
		licFileDir.append(File.separator);
		licFileDir.append("conf");
		licFileDir.append(File.separator);
		licFileDir.append("licfiles");
		licFileDir.append(File.separator);
		LOG.debug("licFileDir = "+licFileDir.toString());

		try
		{
			// The listing and the file read share one try, so a listing failure also skips the
			// read and leaves only a log line. One such failure is listFiles returning null.
			setFormLicFileList((LicensingFileUploadForm)this.m_form, licFileDir.toString());

			if(licFileName != null)
			{
				// keep only the file name so the read stays inside the license directory
				File dir = new File(licFileDir.append(new File(licFileName).getName()).toString());

				// A named file that does not exist leaves the form's data as it was, with no
				// error.
				if(dir.exists())
				{
					in = new BufferedReader(new FileReader(dir));
				  	StringBuffer tmp = new StringBuffer();
					String str = null;

					while( (str = in.readLine()) != null )
					{
						// readLine strips line terminators, so each line gets '\n' back. A last
						// line without one gains it, and CRLF files come back with plain '\n'.
						tmp.append(str + '\n');
					}

					licFileUploadForm.setData(tmp.toString());
				}
			}
		}
		catch(Exception _e)
		{
			// Only the message is logged, and select goes on and still returns true.
			LOG.error(_e.getMessage());
		}
		finally
		{
			if(in != null)
			{
				in.close();
			}
		}

		if(this.checkIfPub())
		{
			licFileUploadForm.setIsPub(Boolean.TRUE.toString());
		}

		return true;
	}

	public final void insert() throws Exception
	{
		this.update();
	}

	public final void update() throws Exception
	{
	}

	/**
	 * Every directory entry, files and subdirectories alike, becomes a SelectOption whose value
	 * and label are both its name, in the order listFiles gives. A missing directory leaves the
	 * form's list untouched.
	 */
	public final void setFormLicFileList(LicensingFileUploadForm _form, String srcDirectory) throws Exception
	{
		File srcDir = new File(srcDirectory);
		ArrayList fileList = new ArrayList();

		if(srcDir.exists())
		{
			File[] files = srcDir.listFiles();

			// listFiles returns null when the path is not a directory or cannot be read.
			if(files == null) throw new FileNotFoundException("srcDir.listfiles() returned null");

			for(int ctr = 0; ctr < files.length; ctr++)
			{
				String fileName = files[ctr].getName();

				LOG.debug("Found matching filename :: "+fileName);
				SelectOption sel = new SelectOption(fileName, fileName);

				fileList.add(sel);
			}
			_form.setLicFileList(fileList);
		}
	}

	private boolean checkIfPub()
	{
		// Starts false, and any exception while reading preferences is logged and leaves it false.
		boolean isPub = false;

		Preferences prefs;

		try
		{
			prefs = new Preferences(1, "dbl");
			String jdbcurl = prefs.get("jdbcurl", "NO_JDBCURL_PROVIDED");
			LOG.debug("JDBCURL :: "+jdbcurl);

			String jdbcurl2 = prefs.get("jdbcurl2", "NO_JDBCURL2_PROVIDED");
			LOG.debug("JDBCURL2 :: "+jdbcurl2);

			// The two defaults differ, so two missing keys never count as equal, and only matching
			// URLs, ignoring case, set isPub.
			if(jdbcurl.equalsIgnoreCase(jdbcurl2))
			{
				isPub = true;
				LOG.debug("jdbcurl = jdbcurl2!");
			}
		}
		catch(PreferencesException pfe)
		{
			LOG.error(pfe.getMessage());
		}
		catch(Exception e)
		{
			LOG.error(e.getMessage());
		}

		return isPub;
	}

} // end class LicensingFileUploadFormHandler

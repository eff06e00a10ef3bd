/*
 * Holds the browser frame size and HTTP connection settings as one Serializable object, and reads
 * or writes that whole object to a named file with Java object serialization. loadPrefs returns
 * the object read back, or a freshly built default instance when reading fails in any way.
 * savePrefs writes the given object and only logs failures through the trace, so neither method
 * throws to its caller.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;

//this class stores preferences
// persistently
public class JRtmtMainPrefs implements java.io.Serializable
{
	// Browser window frame size.
	public Dimension frameSize;
  
  /**
   * These initializers are the defaults used whenever loading fails: an empty server and password,
   * port 8443 and a secure connection. frameSize has no initializer, so it stays null in a default
   * instance.
   */
  public String httpNodeServer = new String();
  public String httpNodePort = new String("8443");
  public String httpNodeUserame = new String("CUAdministrator");
  public String httpNodePassword = new String();
  public boolean isSecureConn = true;


	/* loadPrefs --- */
	//* load preferences from disk
	//*
	//*
	//* @param - tagSavedPrefsFileName - name of saved preferences file
	//* @return JRtmtMainPrefs -- Reference to JRtmtMainPrefs class file
	//* @exception none

	static JRtmtMainPrefs loadPrefs(String tagSavedPrefsFileName)
	{
		JRtmtMainPrefs newPrefs;
		FileInputStream prefsFileInputStrm;
		ObjectInputStream prefsObjectInputStrm;
		File prefsFile = new File(tagSavedPrefsFileName);
	
		// Each exception from opening, reading or casting is caught below. Each catch substitutes
		// a default instance, so the caller gets an object instead of an exception.
		try
		{
			prefsFileInputStrm = new FileInputStream(prefsFile);
			prefsObjectInputStrm = new ObjectInputStream(prefsFileInputStrm);
			// If the file holds some other type, the cast throws ClassCastException, which reaches
			// the final catch-all branch.
			newPrefs = (JRtmtMainPrefs)prefsObjectInputStrm.readObject();
		} // try
		catch (FileNotFoundException fileNotFoundException)
		{
			JRtmtMainEnv.iMainTrace.log(0, "JRtmtMainPrefs: FileNotFoundException: " + fileNotFoundException);
			newPrefs = new JRtmtMainPrefs();			// defaults
		} // catch
		catch (StreamCorruptedException streamCorruptedExpt)
		{
			// StreamCorruptedException and FileNotFoundException are subclasses of IOException, so
			// their catches must come before the IOException catch or the code would not compile.
			JRtmtMainEnv.iMainTrace.log(0, "JRtmtMainPrefs: StreamCorruptedException: " + streamCorruptedExpt);
			JRtmtMainEnv.iMainTrace.log(0, "MainPrefs: StreamCorruptedException, loading default preferences");
			newPrefs = new JRtmtMainPrefs();			// defaults
		} //	catch
		catch (IOException ioe)
		{
			JRtmtMainEnv.iMainTrace.log(0, "JRtmtMainPrefs: IOException: " + ioe);
			JRtmtMainEnv.iMainTrace.log(0, "MainPrefs: IOException, loading default preferences");
			newPrefs = new JRtmtMainPrefs();			// defaults
		} // catch
		catch (ClassNotFoundException ClassNotFoundException)
		{
			JRtmtMainEnv.iMainTrace.log(0, "JRtmtMainPrefs: ClassNotFoundException: " + ClassNotFoundException);
			JRtmtMainEnv.iMainTrace.log(0, "MainPrefs: ClassNotFoundException, loading default preferences");
			newPrefs = new JRtmtMainPrefs();			// defaults
		} // catch
		catch (Exception Exception)
		{
			JRtmtMainEnv.iMainTrace.log(0, "JRtmtMainPrefs: Exception: " + Exception);
			JRtmtMainEnv.iMainTrace.log(0, "MainPrefs: Exception, loading default preferences");
			newPrefs = new JRtmtMainPrefs();			// defaults
		} // catch
		return newPrefs;	
	}	// loadPrefs

	/* savePrefs --- */
	//* save preferences to disk
	//*
	//*
	//* @param - JRtmtMainPrefs -- Reference to JRtmtMainPrefs class file
	//* @param - tagSavedPrefsFileName - name of saved preferences file
	//* @return none
	//* @exception none

	static void savePrefs(JRtmtMainPrefs iPrefs, String tagSavedPrefsFileName)
	{
		FileOutputStream prefsFileOutputStrm = null;
		ObjectOutputStream prefsObjectOutputStrm;
		File prefsFile = new File(tagSavedPrefsFileName);

		try
		{
			// Opening the stream truncates any existing file. If writing then fails partway, a
			// partial file is left behind, and the next load falls back to defaults.
			prefsFileOutputStrm = new FileOutputStream(prefsFile);
			prefsObjectOutputStrm = new ObjectOutputStream(prefsFileOutputStrm);
			prefsObjectOutputStrm.writeObject(iPrefs);
			// Closing the object stream flushes its buffer and also closes the underlying file
			// stream. The second close in finally then has no effect.
			prefsObjectOutputStrm.close();
		} // try
		catch (FileNotFoundException fileNotFoundException)
		{
			JRtmtMainEnv.iMainTrace.log(0, "JRtmtMainPrefs: FileNotFoundException: " + fileNotFoundException);
			JRtmtMainEnv.iMainTrace.log(0, "MainPrefs: FileNotFoundException, unable to save preferences");
		} // catch
		catch (IOException ioe)
		{
			JRtmtMainEnv.iMainTrace.log(0, "JRtmtMainPrefs: IOException: " + ioe);
			JRtmtMainEnv.iMainTrace.log(0, "MainPrefs: IOException, unable to save preferences");
		} // catch
		finally
		{
			// The stream is still null here when the FileOutputStream constructor itself failed.
			if (prefsFileOutputStrm != null)
			{
				try
				{
					prefsFileOutputStrm.close();
				}
				catch (IOException closeExpt)
				{
					JRtmtMainEnv.iMainTrace.log(0, "JRtmtMainPrefs: IOException: " + closeExpt);
				}
			}
		} // finally
	}	// savePrefs

} // JRtmtMainPrefs

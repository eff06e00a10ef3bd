package com.cisco.ccm.serviceability.rtmt.module;

import com.cisco.ccm.serviceability.rtmt.ui.JRtmtMainEnv;
import com.cisco.ccm.serviceability.rtmt.ui.SystemUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a downloaded module jar into its own folder under the local module directory.
 */
public class ModuleDeployer
{
	/**
	 * This method deploys the module jar file into the module's  
	 * local home directory. Make sure the dir exists first.
	 * 
	 * @param  byte[] aContents: The data to be deployed to the local file
	 * @param  String aDirName : The dirname under which we want to deploy the above data.
	 * @param  String aModuleName : The name of for the file with the above data.
	 * 
	 * @return File : returns the full path of the deployed module jar file. 
	 */

	public File deploy(byte[] aContents, String aDirName, String aModuleName)
	{
		File aModuleDir = null;
		File aModuleFile = null;
		FileOutputStream aDestination = null;

		try
		{
			// To get the local module path
			String aLocalPath = SystemUtil.getLocalModuleDirPath() + SystemUtil.getFileSeparator();
			
			// mkdir creates only the last path element, so aDirName's parents must already exist,
			// or null is returned.
			aModuleDir = new File(aLocalPath + aDirName);
			// If a plain file already has this name, mkdir fails and null is returned.
			if (!aModuleDir.exists() || !aModuleDir.isDirectory())
			{
				boolean bIsDirCreated = false;
				bIsDirCreated = aModuleDir.mkdir();
				if(!bIsDirCreated)
				{
					return null;
				}
			}
		}
		catch (Exception anException)
		{
			JRtmtMainEnv.iMainTrace.log(0, "ModuleDeployer: Exception: " + anException);
			return null;
		}

		// Copy the data to the file now.
		aModuleFile = new File(aModuleDir.getAbsolutePath() + SystemUtil.getFileSeparator() + aModuleName);
		// An existing jar is overwritten; this is only logged.
		if(aModuleFile.exists())
		{
			JRtmtMainEnv.iMainTrace.log(0, "ModuleDeployer: Module " + aModuleFile.getName()
					+ " is deployed by overwriting an existing one already there.");
		}
		
		try
		{
			aDestination = new FileOutputStream(aModuleFile);
			aDestination.write(aContents);
			aDestination.close();
		}
		catch (FileNotFoundException anException)
		{
			JRtmtMainEnv.iMainTrace.log(0, "ModuleDeployer: FileNotFoundException: " + anException);
			return null;
		}
		catch (IOException anException)
		{
			JRtmtMainEnv.iMainTrace.log(0, "ModuleDeployer: IOException: " + anException);
			return null;
		}
		// Every failure path returns null, so callers must check before using the file.
		return aModuleFile;
	}
}

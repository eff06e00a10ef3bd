/*
 * Opens a local copy of a trace file in a viewer dialog, off the event thread. Files of 51 MB or
 * more are refused. Otherwise LogViewerFactory picks a parser from the server path, and a file
 * that parses into rows goes to LogViewerDialog. A QRT-named file with no parser goes to
 * QRTViewerDialog. Other parse failures and unmatched files, when a file name can be found, prompt
 * the user to use GenericViewerDialog instead. Each dialog opened is added to
 * TraceQueryMonitorPanel.dialogVec and TraceObjectMonitorTabPane.logviewer, and the delete flag
 * decides whether the local copy is removed afterwards.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.Utils;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.Cursor;
import java.io.File;
import java.util.Vector;

import javax.swing.JOptionPane;

/** 
 * This thread is used to parse a file by finding a appropriate parser and then
 * is used to display a viewer for that particular file
 */
public class TraceFileViewerThread extends Thread
{
	/**
	 * Path of the file on the server. It selects the parser and supplies the name for the QRT
	 * check, and it is passed to every viewer except the QRT one.
	 */
	private String serverFilePath = null;
	private File fileData = null;
	/**
	 * Stays true unless the three-argument constructor says otherwise. When true, the local copy
	 * and its parent directory are removed once a viewer is built or the user declines one.
	 */
	private boolean delete = true;
	
	TraceFileViewerThread(String filePath, File fileData)
	{
		this.serverFilePath = filePath;
		this.fileData = fileData;
	}
	TraceFileViewerThread(String filePath, File fileData, boolean delete)
	{
		this.serverFilePath = filePath;
		this.fileData = fileData;
		this.delete = delete;
	}
	
	public void run()
	{
		// Integer division truncates to whole megabytes, so only files of 51 MB or more are
		// refused. For example, 53,477,376 bytes gives 51 and is refused, while 53,000,000 bytes
		// gives 50 and is parsed.
		long fileSize = fileData.length()/(1024*1024);
		if(fileSize > 50)
		{
			JOptionPane.showMessageDialog(Env._frame, "Error: File is greater than 50MB, Exceeded the Parsing limit.", "Error", JOptionPane.ERROR_MESSAGE);
			if(delete)
			{
			    fileData.delete();
			    // File.delete removes a directory only when it is empty, so the parent goes only
			    // if this file was its last entry.
			    fileData.getParentFile().delete();
			}
			return;
		}
		else
		{
			// select appropriate parser
			TraceLogParser parser = LogViewerFactory.getLogParser(serverFilePath);
			Vector columnNames = null;
			Vector tableValues = new Vector();
			String fileName=null;
			
			
			// Takes the name after the last / or, failing that, after the last backslash. For
			// example, /logs/qrt01.txt gives qrt01.txt, and a path with neither separator leaves
			// fileName null.
			int lastIndex =serverFilePath.lastIndexOf("/");
			if(lastIndex != -1)
			{
				fileName = serverFilePath.substring(lastIndex+1,serverFilePath.length());
				
			}
			else
			{
				lastIndex = serverFilePath.lastIndexOf("\\");
				if(lastIndex != -1)
				{
					fileName = serverFilePath.substring(lastIndex+1,serverFilePath.length());
				}
			}
			
		    
			if(parser != null)
			{
				boolean _exception = false;
				// Parsers whose class name contains CSV read the header line of the local file,
				// while the others look up columns by server path in TraceConfig.xml. A header
				// failure is only logged and flagged, which sends the file to the generic viewer
				// prompt.
				if(parser.getClass().getName().toString().indexOf("CSV")>0)
					try
				{
					columnNames = parser.getColumnNames(fileData);
				}
			    catch(Exception e)
				{
					Debug.trace("TraceFileViewerThread:", DebugPriority.DP_INFO, e.getStackTrace());
					_exception  = true;
				}
				else
				columnNames = parser.getColumnNames(serverFilePath);
				try
				{
				    
					// OutOfMemoryError is handled apart from other failures. The user sees the
					// error, the cursor is reset and the thread returns without offering the
					// generic viewer.
					tableValues = parser.parse(fileData);
				}
				catch(java.lang.OutOfMemoryError e)
				{
					JOptionPane.showMessageDialog(Env._frame, "Fail to open the file due to " + e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
					Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        			Debug.trace(this, DebugPriority.DP_ERROR, "Exception in GenericViewerDialog " + e);
        			if(delete)
        			{
        			    fileData.delete();
        			    fileData.getParentFile().delete();
        			}
        			return;
        		}
        	        catch(Exception ec)
				{
					Debug.trace("TraceFileViewerThread:", DebugPriority.DP_INFO, ec.getStackTrace());
					_exception  = true;
				}
				// A parse that throws or yields no rows falls through to the generic viewer
				// prompt.
				if((!_exception) && (tableValues.size() > 0)){
					LogViewerDialog logViewerDlg = new LogViewerDialog(serverFilePath,fileData,columnNames,
						tableValues,parser.getClass().getName());
					TraceQueryMonitorPanel.dialogVec.add(logViewerDlg);
					TraceObjectMonitorTabPane.logviewer.add(logViewerDlg);
					if(delete)
					{
					    fileData.delete();
					    fileData.getParentFile().delete();
					}
				}else{
				        Object[] options = {"Ok", "Cancel"};
	        			// With DEFAULT_OPTION and custom buttons, the result is the index of the
	        			// chosen button. Ok gives 0, which equals OK_OPTION, while Cancel gives 1
	        			// and closing the dialog gives -1; both are handled as a refusal.
	        			int n = JOptionPane.showOptionDialog(TraceObjectSelectionDialog.dlg,
							"Failed to parse the file, "
								+ "Opening the file in a Generic viewer, "
								+ "click OK to continue",
							"Warning", 
							JOptionPane.DEFAULT_OPTION,
							JOptionPane.WARNING_MESSAGE,
							null,
							options,
							options[0]);
					if(n == JOptionPane.OK_OPTION)
					{
						GenericViewerDialog genericViewerDlg = new GenericViewerDialog(serverFilePath,fileData);
						TraceQueryMonitorPanel.dialogVec.add(genericViewerDlg);
						TraceObjectMonitorTabPane.logviewer.add(genericViewerDlg);
						if(delete)
						{
						    fileData.delete();
						    fileData.getParentFile().delete();
						}
					}
					else if(delete)
				        {
				            fileData.delete();
				            fileData.getParentFile().delete();
				        }
				}
			}
		
			else if(fileName!=null)
			{
				// Both sides are lower-cased, so a name starting with QRT in any case reaches the
				// QRT viewer. That viewer gets the short file name, not the server path.
				String qrt = new String("QRT").toLowerCase();
				String lowerFileName = fileName.toLowerCase();
				boolean _exception = false;
				if(lowerFileName.startsWith(qrt))
				{
					try
            				{
				            QRTViewerDialog logViewerDlg = new QRTViewerDialog(fileName,fileData);
					    TraceQueryMonitorPanel.dialogVec.add(logViewerDlg);
					    TraceObjectMonitorTabPane.logviewer.add(logViewerDlg);
					    if(delete)
					    {
					        fileData.delete();
					        fileData.getParentFile().delete();
					    }
	                                }
					catch(java.lang.OutOfMemoryError e)
					{
						JOptionPane.showMessageDialog(Env._frame, "Fail to open the file due to " + e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
						Utils.setCursor(Env._frame, Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						Debug.trace(this, DebugPriority.DP_ERROR, "Exception in GenericViewerDialog " + e);
						if(delete)
						{
						    fileData.delete();
						    fileData.getParentFile().delete();
				                }
	        				return;
	        			  }
	        			catch(Exception ec)
					{
						Debug.trace("TraceFileViewerThread:", DebugPriority.DP_INFO, ec.getStackTrace());
						_exception  = true;
					}
				    	// The prompt appears only when building the QRT viewer threw; a successful
				    	// build has already registered its dialog.
				    	if((_exception))
				        {
					    
				    	Object[] options = {"Ok", "Cancel"};
        				int n = JOptionPane.showOptionDialog(TraceObjectSelectionDialog.dlg,
						"Failed to parse the file, "
							+ "Opening the file in a Generic viewer, "
							+ "click OK to continue",
						"Warning", 
						JOptionPane.DEFAULT_OPTION,
						JOptionPane.WARNING_MESSAGE,
						null,
						options,
						options[0]);
						if(n == JOptionPane.OK_OPTION)
						{
							GenericViewerDialog genericViewerDlg = new GenericViewerDialog(serverFilePath,fileData);
							TraceQueryMonitorPanel.dialogVec.add(genericViewerDlg);
							TraceObjectMonitorTabPane.logviewer.add(genericViewerDlg);
						    if(delete)
						    {
						        fileData.delete();
						        fileData.getParentFile().delete();
						    }
						}
						else if(delete)
					        {
					            fileData.delete();
					            fileData.getParentFile().delete();
					        }
				        }
				}
				else
				{
					// With no parser and no QRT name, the user may still open the raw file in the
					// generic viewer.
					Object[] options = {"Ok", "Cancel"};
					int n = JOptionPane.showOptionDialog(TraceObjectSelectionDialog.dlg,
						"Failed to find log parse for the file, "
						+ "Opening the file in a Generic viewer, "
						+ "click OK to continue",
						"Warning", 
						JOptionPane.DEFAULT_OPTION,
						JOptionPane.WARNING_MESSAGE,
						null,
						options,
						options[0]);
					if(n == JOptionPane.OK_OPTION)
					{
						GenericViewerDialog genericViewerDlg = new GenericViewerDialog(serverFilePath,fileData);
						TraceQueryMonitorPanel.dialogVec.add(genericViewerDlg);
						TraceObjectMonitorTabPane.logviewer.add(genericViewerDlg);
						if(delete)
						{
						    fileData.delete();
						    fileData.getParentFile().delete();
						}
					}
					else if(delete)
				        {
				            fileData.delete();
				            fileData.getParentFile().delete();
				        }
				}
			}
		}
	}
}

/*
 * Shows a text file in a scrollable text area inside a monitor panel: addTraceObjectMonitor builds
 * the layout, then reads the file under the working directory into the area one line at a time.
 * serialize and deserialize keep no state, returning an empty string and the panel itself.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.MonitorPanel;
import com.cisco.ccm.serviceability.rtmt.ui.MonitorTabPane;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.BorderLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.w3c.dom.Node;

public class TraceBrowseMonitorPanel extends MonitorPanel
{
	TraceObject					_traceObject;
	JScrollPane 				txtScroll;
	JTextArea 					resultTxt;

	
	public TraceBrowseMonitorPanel(MonitorTabPane parent)
	{
		super(parent);
	}

	public void addTraceObjectMonitor(TraceObject traceObject)
	{
		_traceObject=traceObject;
		FileReader 		fr = null;
		txtScroll=new JScrollPane();
		resultTxt=new JTextArea();
		setLayout(new BorderLayout());

		txtScroll.getViewport().add(resultTxt,null);
		this.add(txtScroll);
		validate();

		String userdir = System.getProperty("user.dir");
		try
		{
			// The path is built from the user.dir property with backslash separators; if the file
			// is missing, an exception is raised and the area is left empty.
			fr = new FileReader(new File(userdir + "\\src\\ccm_q931.txt"));
			String abc="";
			
			BufferedReader input = new BufferedReader(fr);
			abc =input.readLine();
			// The area is cleared and the loop then appends every line once.
			resultTxt.setText("");
			while( abc !=null)
			{
				// readLine drops line terminators, so each line gets a newline back; an empty file
				// leaves the area blank.
				resultTxt.append(abc+"\n");				
				abc =input.readLine();
			}			
			
		}
		catch(Exception e)
		{
			Debug.trace(this, DebugPriority.DP_ERROR, "Exception in TraceBrowseMonitorPanel" + e);
			resultTxt.setText("");		
		}	
		finally 
		{
			// Closing the FileReader releases the file that the BufferedReader wraps, and it runs
			// even after a read failure.
			try{if (fr != null) fr.close(); } catch(IOException e1){ Debug.trace("TraceBrowseMonitorPanel:",DebugPriority.DP_INFO,e1.getStackTrace());
				}	
			}
		
	}

	public String serialize()
	{
		return "";
	}
	public Object deserialize(Node n, String docName) throws Exception
	{
		return this;
	}
}

/*
 * Runs file collection across nodes and shows its progress: addTraceObjectMonitor builds a text
 * area with a Cancel button and starts one TraceCollectionThread per node, passing each thread
 * this panel. addNodeCounter, addServicesToList and setHash update the node count, the warning
 * list and the schedule map. Once the count equals the number of nodes, the panel reports the
 * warnings and, when filenotfound is set, an error. Cancelling works through nodeHash: the button
 * sends the cancels on background threads, while terminate sends them one by one and then waits.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.Env;
import com.cisco.ccm.serviceability.rtmt.ui.MonitorPanel;
import com.cisco.ccm.serviceability.rtmt.ui.MonitorTabPane;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.w3c.dom.Node;

public class TraceCollectMonitorPanel extends MonitorPanel implements ActionListener
{
	TraceObject					_traceObject;
	JScrollPane 				txtScroll;
	JTextArea 					resultTxt;
	/**
	 * Holds only the most recently started thread, so terminate waits for that one alone.
	 */
	TraceCollectionThread		collectionThread = null;
	JPanel resultPanel 		 	 =null;
	JPanel buttonPanel	  	 =null;
	JButton cancelButton;

	boolean cancelFlag;
	/**
	 * Maps each schedule ID to its node name; an entry is removed once its cancel is sent.
	 */
	Hashtable nodeHash;
	String schId;
	String status;
	int collectNodeCnt;
	byte bytes[] = new byte[5000];
	boolean filenotfound = false;
	/**
	 * Wrapped as a synchronized list; any iteration must hold the list's lock, as addNodeCounter
	 * does.
	 */
	List servicesListWithoutFiles = Collections.synchronizedList(new ArrayList());
	
	public TraceCollectMonitorPanel(MonitorTabPane parent)
	{
		super(parent);
		nodeHash = new Hashtable();
	}

	/**
	 * Builds the collect-files view and starts one collection thread per selected node.
	 *
	 * @param traceObject the trace selection to collect
	 */
	public void addTraceObjectMonitor(TraceObject traceObject)
	{
		_traceObject=traceObject;
		
		resultPanel = new JPanel();
		buttonPanel	= new JPanel();
		cancelButton = new JButton();
		cancelButton.setText("Cancel");
		cancelButton.setName("Trace and Log Central.Collect Files.Button.Cancel");
		cancelButton.addActionListener(this);
	
		txtScroll=new JScrollPane();
		resultTxt=new JTextArea();
		resultTxt.setEditable(false);
		resultTxt.setName("Trace and Log Central.Collect Files.TextArea.Collect Files");
		txtScroll.getViewport().add(resultTxt,null);
		txtScroll.setName("Trace and Log Central.Collect Files.TextScroll.Collect Files");
		
		resultPanel.setLayout(new BorderLayout());
		resultPanel.add(txtScroll);
		
		buttonPanel.add(cancelButton);	
		this.setLayout(new BorderLayout());
		this.add(resultPanel,BorderLayout.CENTER);
		this.add(buttonPanel,BorderLayout.SOUTH);
		validate();
		
		XMLBuilder bld = new XMLBuilder(_traceObject);

		Vector v1= _traceObject.getNodeVec();
				
		Hashtable iphash=_traceObject.gethostip();
		
		Hashtable namehash=_traceObject.getiphash();
	
		_traceObject.gethosthash();

		String host ="";
		for (int i=0;i<v1.size();i++)
		{
			String node=(String)v1.elementAt(i);	
			String message = bld.createOnDemandQueryXML(node,"Trace");
			host =(String)iphash.get(node);
			// Example: if iphash maps node N to address A and namehash maps A to TRUE, the thread
			// targets A; if A is absent or mapped to FALSE, the thread targets N.
			Boolean flag=(Boolean)namehash.get(host);
			// use the mapped address only when it is flagged as usable
			if (flag==null || !flag.booleanValue())
			{
				host = node;
			}
			collectionThread = new TraceCollectionThread(node,host,message,this);
			collectionThread.start();
		}
	}
	/**
	 * Counts one node. When the count reaches the node count, for example on the third call with
	 * three nodes, it resets to zero, clears the collect flag, disables Cancel, stops the busy
	 * indicator and reports warnings and missing files. Calls after that start a new count.
	 */
	public void addNodeCounter()
	{
		collectNodeCnt++;
		Vector v1= _traceObject.getNodeVec();

		if (collectNodeCnt==v1.size())
		{
			collectNodeCnt=0;
			TraceObjectSelectionDialog.collectFlag=false;	
			cancelButton.setEnabled(false);
			getParentTabPane().getInfoBar().showSprite(false);	
			if(!servicesListWithoutFiles.isEmpty())
			{
				resultTxt.append("\n\n***********************************************\n");
				resultTxt.append("* #########  WARNING(s)  ###########\n");
				
				StringBuilder sb = new StringBuilder();
				// The list's own lock must be held while iterating, or an add from another thread
				// can break the iteration.
				synchronized(servicesListWithoutFiles)
				{
					Iterator it = servicesListWithoutFiles.iterator();
					while(it.hasNext())
					{
						status=(String)it.next();
						resultTxt.append(status);
						resultTxt.append("\n");
						sb.append(status).append("<br>");			
					}
				}
				resultTxt.append("\n* ################################\n");
				resultTxt.append("***********************************************\n");	
				TCTMessageDialog mgDialog = new TCTMessageDialog(Env._frame, "Warning",
						"<html>There were no service logs for following services.<br>" +sb+
						"<br><html>");
				mgDialog.show();
			}
			if(filenotfound)
			{
				TCTMessageDialog mgDialog = new TCTMessageDialog(Env._frame, "Error",
						"<html>Some files could not be collected, because they no longer exist. <br>Please check the TLC trace file for the missing file names.<html>");
				mgDialog.show();	
			}
		}
	}
	/**
	 * Queues a warning such as " Files for S on server N are not available for the selected time "
	 * for the report at the end of collection.
	 */
	public void addServicesToList(String svcname, String node)
	{
		StringBuilder sb = new StringBuilder();
		sb.append(" Files for ").append(svcname).append(" on server ");
		sb.append(node).append(" are not available");
		sb.append(" for the selected time ");
		servicesListWithoutFiles.add(sb.toString());
		

	}
	public void resetNodeCounter()
	{
		collectNodeCnt=0;
	}	
	public boolean getCancelFlag()
	{
		return cancelFlag;
	}

	public void setHash(String schid,String nname)
	{
		nodeHash.put(schid,nname);
	}
	public void setSchId(String schid)
	{
		schId = schid;
	}
	public String serialize()
	{
		return "";
	}
	public Object deserialize(Node n, String docName) throws Exception
	{
		return this;
	}
	/**
	 * Cancels synchronously: for each schedule ID it posts schId and cmd=cancel to that node's
	 * status URL, reads the whole reply and removes the entry, then waits for the last collection
	 * thread. An exception on one node skips the remaining nodes and the wait.
	 */
	public void terminate()
	{
		try
		{

			TraceObjectSelectionDialog.collectFlag=false;
			cancelFlag=true;
			status="Cancel";
			String key = "";
			String nname="";
			OutputStream out ;
			InputStream in;
		
			
			for(Enumeration e = nodeHash.keys();e.hasMoreElements();)
			{
		    
		    	key = (String)e.nextElement();
					
				nname = (String)nodeHash.get(key);
					
				URL url = UrlFactory.GetOnDemandStatusURL(nname);
				URLConnection con = ConnectionHandler.getInstance().getURLConnection(url.toString());
				// Authentication and cookies are attached before the request body is written.
				UrlFactory.setAuthenticationHeader(con);
				out=TraceUtil.handleCookie4URLOutputConnection(con);
				out.write(("schId="+key+"&cmd=cancel").getBytes());
				out.flush();
				in = con.getInputStream();
				TraceUtil.storeCookies(con);
				int x=0;
				StringBuffer sb = new StringBuffer();
				while((x=in.read())!=-1)
					sb.append((char)x);
				
				nodeHash.remove(key);	
			}	
			
			if (collectionThread != null)
			{
				if (collectionThread.isAlive())
				{
					collectionThread.join();
				}
			}
				
			collectionThread = null;
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}			
		
	}
	/**
	 * The Cancel button sends the same cancels through TraceCancelThread instances, so the event
	 * thread does not wait for the servers; each entry is removed as soon as its thread starts,
	 * not when the thread finishes.
	 */
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			if (e.getSource().equals(this.cancelButton))
			{	
				cancelButton.setEnabled(false);
				TraceObjectSelectionDialog.collectFlag=false;
				cancelFlag=true;
				status="Cancel";
				String key = "";
				String nname="";

				for(Enumeration en = nodeHash.keys();en.hasMoreElements();)
				{	    	
						key = (String)en.nextElement();
							
						nname = (String)nodeHash.get(key);
					
						TraceCancelThread traceCancelThread=new TraceCancelThread(key,nname);
						traceCancelThread.start();
					
						nodeHash.remove(key);
						getParentTabPane().getInfoBar().showSprite(false);	
				}
				getParentTabPane().getInfoBar().showStatus("\nStopping Collection ");	
				getParentTabPane().getInfoBar().showSprite(false);
				Env._statusBar.showStatus("\nStopping Collection");
			}
		}
		catch(Exception e1)
		{
			e1.printStackTrace();
		}
	}
}

/*
 * Writes download progress text into a read-only JTextPane. createresultpanel must be called
 * first, because it creates the pane and document that every display method writes to. Messages
 * appear in black, in a colour the caller chooses, or as per-host status lines: red for an error
 * and black for completion. Those status lines also record the host's last status in a table that
 * getResultHash returns. Every write moves the caret to the end so the newest text stays in view.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ui;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller.Constants;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Hashtable;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class CallTraceMessageHandler implements  CallTraceMessageHandlerInterface
{
	JTextPane textPane=null;
	
	/**
	 * Black text, used for plain messages and DOWNLOAD_COMPLETE lines.
	 */
	SimpleAttributeSet attributes1;
	/**
	 * Red, non-italic text used for DOWNLOAD_ERROR lines.
	 */
	SimpleAttributeSet attributes2;
	/**
	 * Maps host name to its last recorded status. Only error and complete statuses are stored, and
	 * a later one replaces an earlier one.
	 */
	Hashtable nodesStatus=new Hashtable();
	Document doc;

	public CallTraceMessageHandler(){
		attributes1 = new SimpleAttributeSet();
	    attributes1.addAttribute(StyleConstants.Foreground, Color.black);
	    attributes2 = new SimpleAttributeSet();
	    attributes2.addAttribute(StyleConstants.Italic, Boolean.FALSE);
	    attributes2.addAttribute(StyleConstants.Foreground, Color.red);
		
	}
	
	public JScrollPane createresultpanel(){
		textPane = new JTextPane();
         doc = textPane.getDocument();
        textPane.setEditable(false);		
		JScrollPane resultPanel = new JScrollPane(textPane);
		// The minimum height is the scroll pane's current height, which may be 0 if it has not
		// been laid out yet.
		resultPanel.setMinimumSize(new Dimension(700,resultPanel.getHeight()));
		resultPanel.setPreferredSize(new Dimension(700,500));
		textPane.setName("Session Trace.TextPane.Session Trace");
		return  resultPanel; 
	}        
		
	/**
	 * Appends at the end of the document, so doc and textPane must already exist.
	 */
	public void displayMessage(String message) throws BadLocationException {
		 doc.insertString(doc.getLength(), message , attributes1);
        textPane.setCaretPosition(doc.getLength());	
		}

   public void displayMessage(String message, Color color) throws BadLocationException {
      SimpleAttributeSet attributes = new SimpleAttributeSet();
      attributes.addAttribute(StyleConstants.Foreground, color);
	  doc.insertString(doc.getLength(), message , attributes);
      textPane.setCaretPosition(doc.getLength());   
   }
	
	
	/**
	 * Any status other than error or complete inserts nothing and records nothing, but the caret
	 * is still moved to the end.
	 */
	public synchronized void displayMessage(String hostName,  Constants.TraceDownload_Status status, String msg){
		if( status == Constants.TraceDownload_Status.DOWNLOAD_ERROR){
			try {
				doc.insertString(doc.getLength(), msg, attributes2);
				
			} catch (BadLocationException e) {
				Debug.trace("CallTraceMessageHandler.displayMessage:",DebugPriority.DP_ERROR,e.getMessage()  );
			}
			nodesStatus.put(hostName,status);			
		}
		else if( status == Constants.TraceDownload_Status.DOWNLOAD_COMPLETE){
			try {
				doc.insertString(doc.getLength(), msg , attributes1);
				
			} catch (BadLocationException e) {
				Debug.trace("CallTraceMessageHandler.displayMessage:",DebugPriority.DP_ERROR,e.getMessage()  );
			}
			nodesStatus.put(hostName,status);			
		}
		
		textPane.setCaretPosition(doc.getLength());
		
	}

	public Hashtable getResultHash(){
		return nodesStatus;
	}
	
	/**
	 * Clears only the text; the recorded host statuses stay in nodesStatus.
	 */
	public void clearResultPane()throws BadLocationException {
	       doc.remove(0,doc.getLength());
	        
	}
	
}

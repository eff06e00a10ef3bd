/*
 * Builds a map of node name to local time zone from a parsed response. A Node tag sets the current
 * node, a LocalTimeZone tag records its value, and Status text sets hostReached when it reads
 * "Success". When a Node ends without that success, its entry is overwritten with an empty string.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

import com.cisco.ccm.serviceability.rtmt.plugins.EnhancedXMLTagListener;
import com.cisco.ccm.serviceability.rtmt.ui.Env;

import java.util.HashMap;

import javax.swing.JOptionPane;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class TimeZoneResponseListener implements EnhancedXMLTagListener{
   String currentNodeName = null;
   String currentTag=null;
   private HashMap<String,String>  tzInfoForNode;
   boolean hostReached= false;
   private StringBuilder statusText = new StringBuilder();
       
   TimeZoneResponseListener(){
       tzInfoForNode = new HashMap<String,String>();
   }
   
   public void processTag(String tagName, Attributes attributes){
       currentTag =tagName;
       if(tagName.equals("Node"))
          currentNodeName = attributes.getValue("name");
       // Resetting here means success is judged only from the latest Status element.
       if(tagName.equals("Status")) {
           hostReached = false;
           statusText.setLength(0);
       }
	   if(tagName.equals("LocalTimeZone"))
		   tzInfoForNode.put(currentNodeName,attributes.getValue("value"));  
   }
   
   /**
    * Status text may arrive in several chunks, so it is collected and checked again on each call;
    * "Succ" and then "ess" match on the second call.
    */
   public void characters(char[] ch, int start, int length) throws SAXException {
    
	   if(currentTag.equalsIgnoreCase("Status"))
       {
           // Builds the status text collected so far from the given range of each callback.
           statusText.append(ch, start, length);
           String status=statusText.toString().trim();
           if(status!=null)
           {
               if(status.trim().equalsIgnoreCase("Success"))
                   hostReached=true ;
           }
           else {
                   JOptionPane.showMessageDialog(Env._frame," No STRING ","ERROR",JOptionPane.ERROR_MESSAGE);
           }
       }
       
   }

    public void endTag(String tagName) throws SAXException {
        // The second test also catches the case where a Node ends with currentTag still "Node",
        // which happens when no child tag came between its start and its end.
        if(tagName.equalsIgnoreCase("Node") || currentTag.equalsIgnoreCase("Node"))
        {
            // nodes that did not report success get an empty time zone
            if (!hostReached)
            	tzInfoForNode.put(currentNodeName, "");
            currentNodeName="";
        }
        currentTag="";
    }
    
	public HashMap<String,String> getTimeZoneForNodes(){
	      return tzInfoForNode;
	}

}

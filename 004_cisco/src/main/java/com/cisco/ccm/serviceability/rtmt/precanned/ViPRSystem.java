/*
 * Keeps a static list of host names and a RIS collecting rate, filled by parsing XML replies
 * fetched from URLs that PreCannedUrlFactory builds. processXml creates one shared SAX mapper on
 * first use, and the tag trackers registered in it write straight into the static fields as a side
 * effect of parsing. getHostNames and getRisCollectingRate each refetch before reading those
 * fields. The remaining static helpers compare and copy host-name collections between Vector and
 * Hashtable form.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;

public class ViPRSystem {
    
    public static String gClusterID = "Cluster";
    private static int risCollectingRate = 30;
    private static Vector hostNames = new Vector();
    private static SaxMapperAction parser = null;

    /**
     * Get an array of all hostnames for the ViPR system
     */
	
	public static String[] getHostNames() {
		// The boolean from processXml is ignored, so if the fetch fails the previously parsed
		// names (initially none) are returned.
		processXml(1);
		return vectorToStringHelper(hostNames);
	}
	
    public static Vector  getHostNamesVector() {
		// Returns the shared static Vector itself without refetching, so callers see later
		// refreshes and any change they make alters the shared list.
		return hostNames;
	}	

    public static int getRisCollectingRate() {
        // If the fetch fails or the reply has no CollectingRate, the last known rate (initially
        // 30) is returned.
        processXml(2);
        return risCollectingRate;
    }

    private static String[] vectorToStringHelper(Vector hosts) {
        String[] names = new String[hosts.size()];
        for (int i = 0; i < hosts.size(); i++)
            names[i] = (String) hosts.elementAt(i);
        return names;
    }


	// 0 and 1: ViPR server info, 2: RIS collector info
	private static boolean processXml(int xml){
		// The parser and its tracker network are built and initialised once, then reused by every
		// later call.
		if (parser == null){
			parser = new SaxMapperAction();
			parser.initParser();
	    }
	    URL url = null;
	    
	    switch (xml){
			case 0:
				url = PreCannedUrlFactory.getViprServerInfoURL();
				break;
			case 1:
				url = PreCannedUrlFactory.getViprServerInfoURL();
				break;
			case 2:
				url = PreCannedUrlFactory.risCollectorInfoURL();
				break;	
			default:
				break;
		}
		
		
	
	    // url is null when the factory could not build it or when xml is outside 0 to 2, in which
	    // case nothing is parsed.
	    if (url == null)
	        return false;
	    try {
	        parser.fromXML(url);
  	        return true;
	    }
	    catch (Exception e) {
	        Debug.trace("Get ViPRSystemInfomation :", DebugPriority.DP_FATAL, e);
	    }
        return false;		
	}

    private static class SaxMapperAction extends PreCannedSaxMapper{
        public SaxMapperAction() {
            super(null);
        }
        
        protected void inCreateTagTrackerNetwork(){
        	System.out.println("i am inside inCreateTagTrackerNetwork ViPRSystem ");
            PreCannedReplyTagTracker server = new PreCannedReplyTagTracker(){
            	public int onStart(String namespaceURI,
		                        String localName,        // local name
		                        String qName,            // qualified name
		                        Attributes list){
                	super.onStart(namespaceURI, localName, qName, list);
		            // Clearing at the start of the reply element, before its Node children are
		            // visited, makes each reply replace the list instead of appending to it.
		            hostNames.removeAllElements();
		            return replyErrorCode;
            	}

            };
            
			root.track("/PreCannedReplies/getViprServerInfoReply",server);
		
			server.track("Node",
				new PreCannedHostTagTracker(){
						public int onStart(String namespaceURI,
						                        String localName,        // local name
						                        String qName,            // qualified name
						                        Attributes list){
							super.onStart(namespaceURI, localName, qName, list);
							// hostName has been filled by super.onStart from this Node's
							// attributes, so each Node adds one entry.
							hostNames.addElement(this.hostName);
							return 0;
						}
				}
			);
			
			PreCannedReplyTagTracker client = new PreCannedReplyTagTracker(){
							    public int onStart(String namespaceURI,
								                         String localName,        // local name
								                         String qName,            // qualified name
								                         Attributes list){
							    	super.onStart(namespaceURI, localName, qName, list);
			                        hostNames.removeAllElements();
								    return replyErrorCode;
	                        }

            };
							
			root.track("/PreCannedReplies/getViprClientInfoReply",client);
			
			client.track("Node",
							new PreCannedHostTagTracker(){
									public int onStart(String namespaceURI,
											String localName,        // local name
											String qName,            // qualified name
											Attributes list){
				super.onStart(namespaceURI, localName, qName, list);
										hostNames.addElement(this.hostName);
										return 0;
									}
							}
						);
			
			PreCannedReplyTagTracker samplingInfo = new PreCannedReplyTagTracker(){
				public int onStart(String namespaceURI,
				                   String localName,        // local name
				                   String qName,            // qualified name
				                   Attributes list){
					super.onStart(namespaceURI, localName, qName, list);
					// An absent attribute leaves the previous rate in place.
					if(list.getValue("CollectingRate")!=null)
						risCollectingRate = Integer.parseInt(list.getValue("CollectingRate"));
					return replyErrorCode;
				}
			};
			root.track("/PreCannedReplies/getRisCollectorInfoReply/RisCollectorInfo",samplingInfo);
		}
		
	
	}

	/**
	 * Reports a difference when the sizes differ or any base name is not a key, e.g. base [a,b]
	 * against keys {a,b} gives false, against {a,c} gives true.
	 */
	public static boolean isThereDiscrepcy(Vector base, Hashtable candidate) {
	    if (base.size() != candidate.size())
	        return true;
	    for (int i = 0; i < base.size(); i++)
	        if (!candidate.containsKey((String) base.elementAt(i)))
	            return true;
	    return false;
	}

	/**
	 * Other names are inserted at the front and gClusterID is appended, so with keys enumerated x,
	 * Cluster, y the result is [y, x, Cluster].
	 */
	public static void copyValues(Hashtable source, Vector destination) {
	    destination.removeAllElements();
	    for (Enumeration e = source.keys(); e.hasMoreElements();) {
	        String name = (String) e.nextElement();
	        if (name.equals(gClusterID))
	            destination.addElement(ViPRSystem.gClusterID);
	        else
	            destination.insertElementAt(name,0);
	    }
	}

	public static String[] convertToStringArray(Vector source) {
	    String[] array = new String[source.size()];
	    for (int i = 0; i < array.length; i++)
	        array[i] = (String) source.elementAt(i);
	    return array;
	}

	public static void cloneHashtable(Hashtable source, Hashtable clone) {
	    // The clone is cleared first, so it ends with exactly source's keys, and its values are
	    // the same objects as in source.
	    clone.clear();
	    for (Enumeration e = source.keys(); e.hasMoreElements();) {
	        String name = (String) e.nextElement();
	        clone.put(name, source.get(name));
	    }
	}
	

}

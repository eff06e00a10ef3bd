/*
 * Keeps static lists of cluster host names and of per-service node names, plus a collecting rate,
 * all filled by parsing XML replies fetched from URLs that PreCannedUrlFactory supplies. Each
 * parsing getter first calls processXml with a type number that picks the URL, then copies the
 * matching static Vector into a new String array. The nested SaxMapperAction registers tag
 * trackers that clear a reply's lists when its reply element starts and append one name for each
 * node element. One parser instance is created lazily and shared by every call, so all getters
 * read and rewrite the same static state.
 */
package com.cisco.ccm.serviceability.rtmt.precanned;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;
import com.cisco.ccm.serviceability.rtmt.utils.GetClusterInfoHandler;

import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;

/**
 * CmSystem wraps the Sax Mapper and stores the imformation read
 */

public class CmSystem {

	/**
	 * Filled from Host elements of the partition info reply; getHostNamesVector hands out this
	 * same Vector object, so holders of it see every later refill.
	 */
	private static Vector hostNames = new Vector();
	private static Vector cmNames = new Vector();
	private static Vector tftpNames = new Vector();
	private static Vector tcdNames = new Vector();
	private static Vector ctiNames = new Vector();
	/**
	 * The default of 30 stays until a reply carries a CollectingRate attribute; a reply without
	 * that attribute leaves the previous value in place.
	 */
	private static int risCollectingRate = 30;
	
	// sax parser
	private static SaxMapperAction parser = null;

	/**
	 * The entry treated as the cluster rather than a host: getRoleHostNamesVector adds no role to
	 * it, and copyValues moves it to the end.
	 */
	public static String gClusterID = "Cluster";

	/**
	 * Returns the information related to host names in an array
	 * @return	array of host names
	 */
	public static String[] getHostNames(){

		// The boolean from processXml is ignored, so when the fetch fails the array reflects
		// whatever hostNames held before.
		processXml(0);
		return vectorToStringHelper(hostNames);
	}
 	
	/**
	 * No parsing happens here; the vector holds what the last getHostNames call left, and is empty
	 * if none ran.
	 */
	public static Vector getHostNamesVector() {
		return hostNames;
	}

	/**
	 * Returns the host names with their roles appended
	 */
	public static Vector getRoleHostNamesVector(Vector vec) {

		// Example: ["pub", "Cluster"] becomes ["pub (" + roleOfHost("pub") + ")", "Cluster"], with
		// the order kept.
		GetClusterInfoHandler reader = new GetClusterInfoHandler();
		Vector retVec = new Vector();
		// Each element must be a non-null String; a null element makes equals throw
		// NullPointerException.
		for (int cnt = 0; cnt < vec.size(); cnt++) {
			String name = (String) vec.elementAt(cnt);
			if(!name.equals(gClusterID)) {
				String roleName = name +  " (" + reader.roleOfHost(name) + ")";
				retVec.add(roleName);
			}
			else
				retVec.add(name);
		}
		return retVec;
	}

	public static String[] getCmNames(){

		// Type 1 fetches the heartbeat reply, which fills cmNames, tftpNames and tcdNames in one
		// parse, so each of these three getters refetches the same reply.
		processXml(1);
		
		return vectorToStringHelper(cmNames);
	}
	
	public static String[] getTftpNames(){

		processXml(1);

		return vectorToStringHelper(tftpNames);
	}
	
	public static String[] getTcdNames(){

		processXml(1);

		return vectorToStringHelper(tcdNames);
	}

	public static String[] getCtiNames(){

		processXml(2);
		
		return vectorToStringHelper(ctiNames);
	}
	
	
	public static int getRisCollectingRate(){

		processXml(3);

		return risCollectingRate;
	}
	
	//convert the vector to String array
	private static String[] vectorToStringHelper(Vector vec){
			
		// A non-String element makes the cast throw ClassCastException.
		String[] api = new String[vec.size()];
		for (int i=0;i<vec.size();i++) {
	    	api[i] = (String) vec.elementAt(i);
	    }
		    
		return api;
	}
	
	
	/**
	 * @param type		type of xml requested
	 */
	private static boolean processXml(int type) {
	
		if (parser == null) {
			parser = new SaxMapperAction();
			parser.initParser();		
		}

		URL url = null;
		
		// A type outside 0 to 3, or a factory method returning null, leaves url null and returns
		// false without parsing.
		switch (type) {
			
			case 0:
				url = PreCannedUrlFactory.serverDiskURL();
				break;
				
			case 1:
				url = PreCannedUrlFactory.serviceHeartbeatURL();
				break;
				
			case 2:
				url = PreCannedUrlFactory.serviceCtiURL();
				break;
			case 3:
				url = PreCannedUrlFactory.risCollectorInfoURL();
				break;
		}
		
		// error check
		if ( url == null ) { return false; }

		try {
			// Parsing runs the tracker callbacks, which rewrite the static lists as elements
			// arrive; any exception is logged at fatal priority and reported as false.
			parser.fromXML(url);		
			return true;
		} catch (Exception exception) {
			Debug.trace("Get CmSystemInfomation :", DebugPriority.DP_FATAL, exception );		
			return false;
		}
		
	}


	public static boolean isThereDiscrepcy(Vector vec, Hashtable tab) {
		
		if ( vec.size() != tab.size() ) {
			return true;
		} else {
			// Example: vec ["a","b"] and keys {a, c} have equal sizes, but "b" is not a key, so
			// the result is true.
			for ( int i = 0; i < vec.size(); i++ ) {
				String s = (String)vec.elementAt(i);
				if ( !tab.containsKey(s) ) {
					return true;
				}
			}
			return false;
		}
	}

	public static void copyValues(Hashtable tab, Vector vec) {
		
		// Cleared first, so vec ends up holding exactly the keys of tab.
		vec.removeAllElements();
		
		Enumeration enEnum = tab.keys();
		
		while ( enEnum.hasMoreElements() ) {
			
			// Inserting at index 0 reverses Hashtable's unspecified key order; keys enumerated as
			// h1, Cluster, h2 give [h2, h1, Cluster].
			String s = (String)enEnum.nextElement();
			
			// the cluster entry goes last, all other names are put in front
			if(s.equals(gClusterID)) {
				vec.addElement(s);
			}
			else
				vec.insertElementAt(s,0);		}			
	}

	public static String[] convertToStringArray(Vector vec) {
		
		String[] strArray = new String[vec.size()];
		
		for (int i=0; i<strArray.length; i++) {
			strArray[i] = (String)(vec.elementAt(i));
		}
		
		return strArray;
	}
	
	public static void cloneHashtable(Hashtable src, Hashtable dest) {
		
		// Cleared first, so dest ends up with exactly src's mappings; the value objects are
		// shared, not copied.
		dest.clear();
		
		Enumeration sEnum = src.keys();

		while (sEnum.hasMoreElements()) {
			
			String s = (String)sEnum.nextElement();
			dest.put(s, src.get(s));
		}
	}
	
	/**
	 * nested class foor the Sax Mapper
	 */
	static private class SaxMapperAction extends PreCannedSaxMapper {
		
		public SaxMapperAction() {
			super(null);
		}

		/**
		 * Because every reply-level tracker clears its lists in onStart, each parse replaces the
		 * earlier names instead of adding to them.
		 */
		protected void inCreateTagTrackerNetwork() {
			
			PreCannedReplyTagTracker phit = new PreCannedReplyTagTracker() {
				
				public int onStart(
									String uri, 
									String localName, 
									String qName, 
									Attributes attributes) {
					
					super.onStart(uri, localName, qName, attributes);
					
					hostNames.removeAllElements();
					return replyErrorCode;
				}
			};
			root.track("/PreCannedReplies/getPartitionInfoReply", phit );
			
			
			// Registered on phit, so it matches only Host children of the partition reply;
			// super.onStart sets hostName before it is appended.
			phit.track("Host", new PreCannedHostTagTracker() {
			    	public int onStart(
							String uri, 
							String localName, 
							String qName, 
							Attributes attributes) {
	
			    			super.onStart(uri, localName, qName, attributes);
			    			// hostnames are stored and accessed in string form
						hostNames. addElement (hostName);
						return nodeErrorCode;
		    		}
			});
	
			
			// Reassigning phit leaves the earlier tracker registered on root.
			phit = new PreCannedReplyTagTracker() {
				
				public int onStart(
									String uri, 
									String localName, 
									String qName, 
									Attributes attributes) {
					
					super.onStart(uri, localName, qName, attributes);
					
					cmNames.removeAllElements();
					tftpNames.removeAllElements();
					tcdNames.removeAllElements();
					return replyErrorCode;
				}
			};			
			root.track("/PreCannedReplies/getHeartbeatInfoReply", phit );
			
			
			// The node trackers are registered on root by absolute path and read the NodeName
			// attribute through stringValueHelper.
			PreCannedTagTracker ptt = new PreCannedTagTracker() {
				
				public int onStart(
									String uri, 
									String localName, 
									String qName, 
									Attributes attributes) {
					
					super.onStart(uri, localName, qName, attributes);
					
					String s = stringValueHelper(attributes, "NodeName");
					cmNames.addElement(s);
					return 0;
				}
			};	
			root.track("/PreCannedReplies/getHeartbeatInfoReply/CMs/Node", ptt );
	    	
			
			ptt = new PreCannedTagTracker() {
				
				public int onStart(
									String uri, 
									String localName, 
									String qName, 
									Attributes attributes) {
					
					super.onStart(uri, localName, qName, attributes);
					
					String s = stringValueHelper(attributes, "NodeName");
					tftpNames.addElement(s);
					return 0;
				}
			};	
			root.track("/PreCannedReplies/getHeartbeatInfoReply/TFTPs/Node", ptt );			
	    	
	    	
			ptt = new PreCannedTagTracker() {
				
				public int onStart(
									String uri, 
									String localName, 
									String qName, 
									Attributes attributes) {
					
					super.onStart(uri, localName, qName, attributes);
					
					String s = stringValueHelper(attributes, "NodeName");
					tcdNames.addElement(s);
					return 0;
				}
			};	
			root.track("/PreCannedReplies/getHeartbeatInfoReply/TCDs/Node", ptt ); 			
			
			
			phit = new PreCannedReplyTagTracker() {
				
				public int onStart(
									String uri, 
									String localName, 
									String qName, 
									Attributes attributes) {
					
					super.onStart(uri, localName, qName, attributes);
					
					ctiNames.removeAllElements();
					return replyErrorCode;
				}
			};
			root.track("/PreCannedReplies/getCtiManagerInfoReply", phit );
			
			
			// At this point phit is the CTI reply tracker, so only CtiNode elements under that
			// reply append to ctiNames.
			phit.track("CtiNode", new PreCannedCtiNodeTagTracker() {
			    	public int onStart(
							String uri, 
							String localName, 
							String qName, 
							Attributes attributes) {
	
			    			super.onStart(uri, localName, qName, attributes);
						ctiNames. addElement (ctiName);
						return nodeErrorCode;
		    		}
			});
			
			
			phit = new PreCannedReplyTagTracker() {
				
				public int onStart(
									String uri, 
									String localName, 
									String qName, 
									Attributes attributes) {
					
					super.onStart(uri, localName, qName, attributes);
					
					// A non-numeric value makes Integer.parseInt throw NumberFormatException
					// before the assignment, so the rate keeps its old value.
					if (attributes.getValue("CollectingRate") != null) {
						risCollectingRate = Integer.parseInt(attributes.getValue("CollectingRate"));
					}
					
					return replyErrorCode;
				}
			};
			// The concatenation forms one path, so this tracker fires on the RisCollectorInfo
			// child element, not on the reply element itself.
			root.track("/PreCannedReplies/getRisCollectorInfoReply"+ "/RisCollectorInfo", phit );			
		}
	}
}

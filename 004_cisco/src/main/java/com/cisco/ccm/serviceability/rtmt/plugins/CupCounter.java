package com.cisco.ccm.serviceability.rtmt.plugins;

/**
 * Immutable group and counter pair naming one perfmon counter.
 */
public class CupCounter {
    
    private String group = null;
    private String counter = null;
    
    /**
     * Constructor copies group and counter values into object.
     * @param group
     * @param counter
     */
    public CupCounter(String group, String counter) {

        // Null or blank input is replaced by a placeholder, so the getters never return null.
        this.group = textHasContent(group) ? group : "nogroup"; 
        this.counter = textHasContent(counter) ? counter : "nocounter";
    }
        
    /**
     * Return Group.
     * @return Group
     */
    public String getGroup() {
        return group;
    }
        
    /**
     * Return Counter.
     * @return Counter
     */
    public String getCounter() {
        return counter;
    }
    
    /**
     * Return Group and Counter as a group 2 element array.
     * @return array [0] = Group, [1] = Counter
     */
    public String[] getData() {
        return new String[] { group, counter };
    }
    
    /**
     * Create a counter string from cached values.
     * @param cpname Name of CUP Server to build a counter string for.
     * @return Counter as a String
     */
    public String buildCntQuery( String cpname ) {
        // Builds a perfmon path such as "\\node1\Cisco XCP TC\TcAdhocRooms" for host "node1".
        return "\\\\" + cpname + "\\" + group + "\\" + counter;
    }    
    
    /** 
     * Checks to see if the text param has content.
     * @param text Text to be checked for content.
     * @return True if text contains characters, false otherwise.
     */
    private static boolean textHasContent( String text ) {
        return text != null ? text.trim().length() > 0 : false;
    }
}

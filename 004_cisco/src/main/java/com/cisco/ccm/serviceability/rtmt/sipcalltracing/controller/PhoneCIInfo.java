/*
 * Holds what is known about one CI: its phoneDN, the other CIs linked to it, and an optional
 * correlation ID, message tag and error code. getAssociatedCIForSIPCall takes a map of these
 * records keyed by CI and collects every CI reachable from a SIP call's calling and called CI by
 * following the linked sets.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.controller;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class PhoneCIInfo {
    String ci;
    String phoneDN;
    HashSet<String> associatedCISet;
    String correlationID;
    String messageTag;
    String errorCode;

    public PhoneCIInfo(String phoneDN, String ci) {
        this.phoneDN = phoneDN;
        this.ci = ci;
        associatedCISet = new HashSet<String>();
        
        // Set the following as NULL always .. and update when required ...
        this.messageTag = null;
        this.correlationID = null;
    }

    /**
     * Adds a linked CI, ignoring null and the CI 0; the set drops duplicates, and a null set is
     * recreated first.
     */
    public void addCIToSet(String relatedCI) {
        if(associatedCISet == null) {
            associatedCISet = new HashSet<String>();
        }
        if(relatedCI == null) {
            return ;
        }
        if(!relatedCI.toString().equals("0")) {
            associatedCISet.add(relatedCI);
        }
    }
    
    public String getPhoneDN() {
        return this.phoneDN;
    }
    
    public String getCI() {
        return this.ci;
    }
    
    /**
     * Returns the live set, so changes the caller makes show up in this record.
     */
    public Set<String> getAssociatedCISet() {
        return associatedCISet;
    }
    
    public String getCorrelationID() {
        return this.correlationID;
    }
    
    public String getMessageTag() {
        return this.messageTag;
    }
 
    public void setMessageTag(String messageTag) {
        this.messageTag = messageTag;
    }
   
    public void setCorrelationID(String correlationID) {
        this.correlationID = correlationID;
    }
    
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    /**
     * Prints the CI, the phoneDN and each linked CI to standard output.
     */
    public void printDetails() {
        System.out.println("=====================");
        System.out.println("CI:"+ ci + " | PhoneDN: "+phoneDN);
        for(String associatedCI:associatedCISet) {
            System.out.println("| - CI-:"+associatedCI);
        }
        System.out.println("=====================");
    }
    
    // Static Functions ..
    
    /*
     * Forms the transitive closure of associated CIs, starting from
     * the calling and called CI of the SIP call.
     */
    public static HashMap<String, Boolean> getAssociatedCIForSIPCall(HashMap<String, PhoneCIInfo> phoneCIInfoMap, SIPCall sipCall) {
        
        // Every value starts and stays false; only the key set carries the result.
        HashMap<String, Boolean> associatedCI = new HashMap<String, Boolean>();
        
        // Initialize with callingLine and calledLine CI ...
        String callingLineCI = sipCall.getCallingCI();
        String calledLineCI = sipCall.getCalledCI();

        // Equal calling and called CIs collapse to a single key.
        associatedCI.put(callingLineCI, false);
        associatedCI.put(calledLineCI, false);


        // Check if the transitive closure operation add new elements..
        boolean isAddedNewCIs = true;

        // Repeats until a pass adds nothing; it ends because each further pass adds at least one
        // CI drawn from the finite linked sets. Example: calling CI 10, called CI 20, 10 linked to
        // 11 and 11 linked to 12. Pass one adds 11, pass two adds 12, and pass three finds nothing
        // new, giving 10, 20, 11 and 12. A CI missing from phoneCIInfoMap contributes no links.
        while (isAddedNewCIs == true) {
            isAddedNewCIs = false;
            Set<String> associatedCISet = associatedCI.keySet();

            Iterator ciIterator = associatedCISet.iterator();
            // New CIs are gathered here rather than put into associatedCI directly, because adding
            // to a HashMap while iterating its key set would throw
            // ConcurrentModificationException.
            HashMap<String, Boolean> ciMap = new HashMap<String, Boolean>();

            while (ciIterator.hasNext()) {

                String ci = (String) ciIterator.next();
                if(phoneCIInfoMap.containsKey(ci)) {

                    PhoneCIInfo phoneCIInfo = phoneCIInfoMap.get(ci);

                    Set<String> relatedCISet = phoneCIInfo.getAssociatedCISet();

                    Iterator relatedCIIterator = relatedCISet.iterator();

                    while (relatedCIIterator.hasNext()) {
                        String relatedCI = (String) relatedCIIterator.next();

                        if (!associatedCI.containsKey(relatedCI)) {
                            ciMap.put(relatedCI, false);
                            isAddedNewCIs = true;
                        }
                    }
                }
            }
            if (isAddedNewCIs) {
                associatedCI.putAll(ciMap);
            }
        }

        return associatedCI;
    }
}

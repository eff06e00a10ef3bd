/*
 * Defines five fixed trace severity levels, numbered 0 for FATAL up to 4 for DEBUG, and maps level
 * names to them. Debug compares levels by their number rather than by identity.
 */
package com.cisco.ccm.serviceability.rtmt.utils;

import java.io.Serializable;

public class DebugPriority implements Serializable {
    public static final DebugPriority DP_FATAL = new DebugPriority(0);
    public static final DebugPriority DP_ERROR = new DebugPriority(1);
    public static final DebugPriority DP_WARN =  new DebugPriority(2);
    public static final DebugPriority DP_INFO =  new DebugPriority(3);
    public static final DebugPriority DP_DEBUG = new DebugPriority(4);
    int priority;
    /**
     * Protected, so only this package and subclasses can create further levels.
     */
    protected DebugPriority(int priority) {
        this.priority = priority;
    }
    /**
     * Matching ignores case, so "warn" gives DP_WARN. Unknown names return null, and a null name
     * throws NullPointerException.
     */
    public static DebugPriority getDebugPriority(String level){
        if(level.equalsIgnoreCase("FATAL")){
            return DP_FATAL;
        }else if(level.equalsIgnoreCase("ERROR")){
            return DP_ERROR;
        }else if(level.equalsIgnoreCase("WARN")){
            return DP_WARN;
        }else if(level.equalsIgnoreCase("DEBUG")){
            return DP_DEBUG;
        }else if(level.equalsIgnoreCase("INFO")){
            return DP_INFO;
        }else{
            return null;
        }
    }
    public int getPriority() {
        return priority;
    }
    public String toString() {
      return new StringBuffer("Debug Priority [")
                    .append(priority).append("]").toString();
    }
}

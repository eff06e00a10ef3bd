/*
 * Creates a tracing panel for the given parent from a type name, ignoring case: "Session" gives
 * CallTracing, "CalledParty" gives CalledPartyTracing and "Dynamic" gives DynamicTracing.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ui;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

public class TracingFactory {
    
    public static BaseTracing newTracingInstance(CallSearchPanel parentpanel, String typeOfTracing){
        // Any other name returns null, and a null type name throws NullPointerException at the
        // first equalsIgnoreCase.
        BaseTracing tracingObject = null;
        if (typeOfTracing.equalsIgnoreCase("Session")){
            tracingObject = new CallTracing(parentpanel);
            Debug.trace("TracingFactory", DebugPriority.DP_DEBUG, " Created :"+tracingObject);
        }else if (typeOfTracing.equalsIgnoreCase("CalledParty")){
            tracingObject = new CalledPartyTracing(parentpanel);
            Debug.trace("TracingFactory", DebugPriority.DP_DEBUG, "Created:"+tracingObject);
        }else if (typeOfTracing.equalsIgnoreCase("Dynamic")){
            tracingObject = new DynamicTracing(parentpanel);
            Debug.trace("TracingFactory", DebugPriority.DP_DEBUG, " Created :"+tracingObject);
        }        
        return tracingObject;
    }

}

/*
 * Trace object whose superclass receives the fixed name "Schedule Collection".
 */
package com.cisco.ccm.serviceability.rtmt.tct;

class TraceScheduleObject
extends TraceObject {
	
    TraceScheduleObject ( ) {
        super("Schedule Collection");   
    }

   	
}

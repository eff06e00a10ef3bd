/*
 * Contract for an action run against a parsed message and a string map, reporting a boolean result
 * and naming its kind, SET or JEXL.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.templates;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing.GenericMessage;

import java.io.IOException;
import java.util.Map;

public interface ActionObject {

	enum TYPE {SET, JEXL }
	
	boolean executeAction(GenericMessage msg, Map<String, String> map) throws IOException;
	
	ActionObject.TYPE getType();
	
	String getName();

	boolean equals (Object o);
}

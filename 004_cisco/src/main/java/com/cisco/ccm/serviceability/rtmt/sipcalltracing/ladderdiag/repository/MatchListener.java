/*
 * Callback that receives each newly matched message as a GenericMessage.
 */
package com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.repository;

import com.cisco.ccm.serviceability.rtmt.sipcalltracing.ladderdiag.parsing.GenericMessage;

public interface MatchListener {

	void handleNewMatch(GenericMessage gm);
	
}

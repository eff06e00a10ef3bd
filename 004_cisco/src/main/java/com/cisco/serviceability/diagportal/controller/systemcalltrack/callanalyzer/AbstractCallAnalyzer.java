/*
 * Holds the logger, product type and analyzer state common to call analyzers. Subclasses pass the
 * product type through the protected constructor, and every new analyzer's state begins at
 * INITIAL.
 */
package com.cisco.serviceability.diagportal.controller.systemcalltrack.callanalyzer;

import com.cisco.serviceability.diagportal.common.DPLogger;
import com.cisco.serviceability.diagportal.controller.systemcalltrack.Constants;

import java.util.logging.Logger;

/**
 * common logic and data to derived analyzer types
 * 
 */

public abstract class AbstractCallAnalyzer {

	protected Logger log = null;

	// relevant constructor parameters
	protected com.cisco.serviceability.diagportal.deviceservices.Constants.ProductType productType = null;

	protected Constants.AnalyzerState state = Constants.AnalyzerState.INITIAL;

	protected AbstractCallAnalyzer(com.cisco.serviceability.diagportal.deviceservices.Constants.ProductType productType) {

		log = DPLogger.getLogger();

		this.productType = productType;

	}

}

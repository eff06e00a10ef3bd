/*
 * Base type for report parsers: parse reads a file, fills the row and column-info vectors and
 * reports success.
 */
package com.cisco.ccm.serviceability.rtmt.reports;

import java.io.File;
import java.util.Vector;

public abstract class CCMReportParser
{

	public CCMReportParser()
	{
	}
	
	public abstract boolean parse(File in, Vector out, Vector colInfoOut) throws Exception;
	

}

/*
 * Turns a severity name, matched without regard to case, into a rank from 8 for Emergency down to
 * 1 for Debug, so severities can be compared as numbers.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

class SevMapping {
	private int num;
	private String _severity;

	/**
	 * A name matching none of the eight leaves num at 0 and _severity null, ranking below Debug.
	 */
	SevMapping(String sev) {
		if(sev.equalsIgnoreCase("Emergency")){
			_severity = sev;
			num = 8;
		}
		if(sev.equalsIgnoreCase("Alert")){
			_severity = sev;
			num = 7;
		}
		if(sev.equalsIgnoreCase("Critical")){
			_severity = sev;
			num = 6;
		}
		if(sev.equalsIgnoreCase("Error")){
			_severity = sev;
			num = 5;
		}
		if(sev.equalsIgnoreCase("Warning")){
			_severity = sev;
			num = 4;
		}
		if(sev.equalsIgnoreCase("Notice")){
			_severity = sev;
			num = 3;
		}
		if(sev.equalsIgnoreCase("Info")){
			_severity = sev;
			num = 2;
		}
		if(sev.equalsIgnoreCase("Debug")){
			_severity = sev;
			num = 1;
		}
	}

	public int getSevValue() {
		return num;
	}

}

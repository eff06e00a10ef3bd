/*
 * Holds the fields of a route pattern stored in the numplan table: the pattern and its IPv6 form,
 * partition, device, blocking flag, and calling and connected presentation settings, all as
 * strings. reset(), run by the constructor, nulls most fields, sets blockenable and the
 * fully-qualified flag to false, and names dnorpattern as keyFldName. getFkdevice is on the ignore
 * list and Tkpatternusage is on the update ignore list.
 */
package com.cisco.ccm.admin.forms;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class SipRoutePatternForm  extends BaseItemForm {

		public SipRoutePatternForm() {
			reset();
		}
		
		private String tkpatternusage = null;
		private String dnorpattern = null;
		private String dnorpatternipv6 = null;
		private String description = null;
		private String fkroutepartition = null;
		private String fkdevice = null;
		/**
		 * Declared null, but the constructor's reset() sets it to the string false, so a new form
		 * starts with false here.
		 */
		private String blockenable = null;
		private String tkstatus_usefullyqualcallingpartynum = "false";
		private String callingpartytransformationmask = null;
		private String callingpartyprefixdigits = null;
		private String tkpresentationbit_callingline = null;
		private String tkpresentationbit_callingname = null;
        private String tkpresentationbit_connectedline = null;
        private String tkpresentationbit_connectedname = null;
		 
		/**
		 * The field declarations hold the same starting values except blockenable, so reset()
		 * defines a fresh form's state.
		 */
		public void reset() {
			tkpatternusage = null;
			dnorpattern = null;
			dnorpatternipv6 = null;
			description = null;
			fkroutepartition = null;
			fkdevice = null;
			blockenable = "false";
			tkstatus_usefullyqualcallingpartynum = "false";
			callingpartytransformationmask = null;
			callingpartyprefixdigits = null;
			tkpresentationbit_callingline = null;
			tkpresentationbit_callingname = null;
	        tkpresentationbit_connectedline = null;
	        tkpresentationbit_connectedname = null;
	        // keyFldName is inherited. reset() writes dnorpattern into it each time, and the
	        // constructor's call sets it for a new form.
	        keyFldName = "dnorpattern";
		}
		public String getTkpatternusage() {
			return this.tkpatternusage;
		}

		public void setTkpatternusage(String _input) {
			this.tkpatternusage = _input;
		}

		public String getDnorpattern() {
			return this.dnorpattern;
		}

		public void setDnorpattern(String _input) {
			this.dnorpattern = _input;
		}
		 
		public String getDnorpatternipv6() {
			return this.dnorpatternipv6;
		}

		public void setDnorpatternipv6(String _input) {
			this.dnorpatternipv6 = _input;
		}
		
		public String getDescription() {
			return this.description;
		}

		public void setDescription(String _input) {
			this.description = _input;
		}
	 
		public String getFkroutepartition() {
			return this.fkroutepartition;
		}

		public void setFkroutepartition(String _input) {
			this.fkroutepartition = _input;
		}
	 
		public String getFkdevice() {
			return this.fkdevice;
		}

		public void setFkdevice(String _input) {
			this.fkdevice = _input;
		}
	 
		public String getBlockenable() {
			return this.blockenable;
		}

		public void setBlockenable(String _input) {
			this.blockenable = _input;
		}
	 
		public String getTkstatus_usefullyqualcallingpartynum() {
			return this.tkstatus_usefullyqualcallingpartynum;
		}

		public void setTkstatus_usefullyqualcallingpartynum(String _input) {
			this.tkstatus_usefullyqualcallingpartynum = _input;
		}

		public String getCallingpartytransformationmask() {
			return this.callingpartytransformationmask;
		}

		public void setCallingpartytransformationmask(String _input) {
			this.callingpartytransformationmask = _input;
		}
	 
		public String getCallingpartyprefixdigits() {
			return this.callingpartyprefixdigits;
		}

		public void setCallingpartyprefixdigits(String _input) {
			this.callingpartyprefixdigits = _input;
		}
	 
		public String getTkpresentationbit_callingline() {
			return this.tkpresentationbit_callingline;
		}

		public void setTkpresentationbit_callingline(String _input) {
			this.tkpresentationbit_callingline = _input;
		}
	 
		public String getTkpresentationbit_callingname() {
			return this.tkpresentationbit_callingname;
		}

		public void setTkpresentationbit_callingname(String _input) {
			this.tkpresentationbit_callingname = _input;
		}
	
		public String getTkpresentationbit_connectedline() {
			return this.tkpresentationbit_connectedline;
		}

		public void setTkpresentationbit_connectedline(String _input) {
			this.tkpresentationbit_connectedline = _input;
		}
	 
		public String getTkpresentationbit_connectedname() {
			return this.tkpresentationbit_connectedname;
		}

		public void setTkpresentationbit_connectedname(String _input) {
			this.tkpresentationbit_connectedname = _input;
		}

		public String getPrimaryTable() {
			return "numplan";
		}
	 
		/**
		 * Entries here are getter names, while getUpdateIgnoreList() uses property names without
		 * the get prefix. The list is built once and wrapped unmodifiable because every instance
		 * shares it.
		 */
		private final static List IGNORE_LIST;
		static {
		  LinkedList ignore = new LinkedList();
		  ignore.add("getFkdevice");
		  IGNORE_LIST = Collections.unmodifiableList(ignore);
		}

		public java.util.List getIgnoreList() {
			return IGNORE_LIST;
		}

		public java.util.List getUpdateIgnoreList() {
	    	// Rebuilt on each call, so after this returns the inherited list holds only
	    	// Tkpatternusage. Callers receive the list itself, not a copy.
	    	updateIgnoreList.clear();
	    	updateIgnoreList.add("Tkpatternusage");

			return updateIgnoreList;
		}
}

/*
 * Wraps the ECS xhtml table so each report table carries the given text as its summary attribute
 * and renders with pretty printing turned on.
 */
package com.cisco.ccm.common.reports;

import org.apache.ecs.xhtml.table;

//===[Table Class]=============================================[BEGIN]======================================

	public class Table extends table {
	
		//-----------------------------------------------------------------------
		//        				Class constructors
		//-----------------------------------------------------------------------
	
		//-------------------------[ default constructor ]-----------------------
		public Table(String summary) {
		    setSummary(summary);
		    setPrettyPrint(true);
		}
	
	}//===[Table Class]==============================================[END]=========================================

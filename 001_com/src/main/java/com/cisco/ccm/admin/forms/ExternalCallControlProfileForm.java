/*
 * Holds an external call control profile's fields as strings for the "externalcallcontrolprofile"
 * table. The constructor calls reset, so a new form starts with load balancing "false" and the
 * default primary URI loaded. Two getters normalize on read and write the result back into the
 * field: an empty primary URI becomes the default, and a timer of "0" becomes null. The same
 * read-only ignore list, built once in the static block, serves both general and update use.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class ExternalCallControlProfileForm extends BaseItemForm
{

	public ExternalCallControlProfileForm()
	{
		reset();
	}

	private static final Log LOG = LogFactory.getLog(ExternalCallControlProfileForm.class);

	private String name = null;

	private String primaryuri = null;

	private String secondaryuri = "";

	private String enableloadbalancing = null;

	private String routingrequesttimer = null;

	private String fkcallingsearchspace_diversionrerouting = null;

	private String tkcalltreatmentonfailure = null;

	/**
	 * Set by calling an instance method during field setup; the method only returns a constant, so
	 * no other field needs to be ready first.
	 */
	private String defaultprimaryuri = getDefaultprimaryuri();

	private static final List IGNORE_LIST;

	
	public void reset()
	{
		name = null;
		primaryuri = null;
		secondaryuri = "";
		// Differs from the field's null initializer, so after construction the flag reads "false"
		// rather than null.
		enableloadbalancing = "false";
		routingrequesttimer = null;
		fkcallingsearchspace_diversionrerouting = null;
		tkcalltreatmentonfailure = null;
		defaultprimaryuri = getDefaultprimaryuri();
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getPrimaryuri()
	{
		//When we open add window by default set primaryuri to default primaryuri
		if (primaryuri == null || primaryuri.trim().length() == 0)
		{
			// Example: a primary URI of "   " trims to length 0, so the field itself is
			// overwritten with the default and later reads return it too.
			primaryuri = defaultprimaryuri;
		}
		return primaryuri;
	}

	public void setPrimaryuri(String primaryuri)
	{
		this.primaryuri = primaryuri;
	}

	public String getSecondaryuri()
	{
		return secondaryuri;
	}

	public void setSecondaryuri(String secondaryuri)
	{
		this.secondaryuri = secondaryuri;
	}

	public String getEnableloadbalancing()
	{
		return enableloadbalancing;
	}

	public void setEnableloadbalancing(String enableloadbalancing)
	{
		this.enableloadbalancing = enableloadbalancing;
	}

	public String getRoutingrequesttimer()
	{
		//A timer of '0' is treated as not set
		if (routingrequesttimer != null && routingrequesttimer.equals("0"))
		{
			// Only an exact "0" matches; "00" or " 0" is returned unchanged. The field is
			// overwritten, so later reads also return null.
			routingrequesttimer = null;
		}
		return routingrequesttimer;
	}

	public void setRoutingrequesttimer(String routingrequesttimer)
	{
		this.routingrequesttimer = routingrequesttimer;
	}

	public String getFkcallingsearchspace_diversionrerouting()
	{
		return fkcallingsearchspace_diversionrerouting;
	}

	public void setFkcallingsearchspace_diversionrerouting(String fkcallingsearchspace_diversionrerouting)
	{
		this.fkcallingsearchspace_diversionrerouting = fkcallingsearchspace_diversionrerouting;
	}

	public String getTkCalltreatmentOnFailure()
	{
		return tkcalltreatmentonfailure;
	}

	public void setTkCalltreatmentOnFailure(String tkcalltreatmentonfailure)
	{
		this.tkcalltreatmentonfailure = tkcalltreatmentonfailure;
	}

	public String getPrimaryTable()
	{
		return "externalcallcontrolprofile";
	}

	public List getIgnoreList()
	{
		return IGNORE_LIST;
	}
	
	@Override
	public List getUpdateIgnoreList()
	{
		return IGNORE_LIST;
	}

	// Default primary uri used when none is set
	public String getDefaultprimaryuri()
	{
		// this is used as a default placeholder
		String host = "http://<host>";
		return host;
	}
	
	static
	{
		ArrayList aList = new ArrayList();

	
		// The entry is a getter name, not a field name; the list is wrapped read-only so callers
		// of either ignore-list method cannot change it.
		aList.add( "getDefaultprimaryuri" );
		
		 
		IGNORE_LIST = Collections.unmodifiableList(aList);

	}

}

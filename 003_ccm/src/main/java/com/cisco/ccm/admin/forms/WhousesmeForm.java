/*
 * Holds the inputs and results of a summary and detail listing page as a plain mutable bean that
 * extends no base form. Table, item, column and value strings describe what to list, while summary
 * and detail lists, a summary total, detail header strings and a page number carry what is shown.
 * reset restores all fields except summaryname. Most accessors just store and return, but
 * getDisplayvalue and getType cut their field at the first comma and keep the cut value, so the
 * change lasts after the first read.
 */
package com.cisco.ccm.admin.forms;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class WhousesmeForm
{

	private static final Log LOG = LogFactory.getLog(WhousesmeForm.class);

	private String tablename;
	private String source;
    private String depth;
	private String itemname;
	private String skiptables;
	private String columnname;
	private String columnvalue;
	private String displayvalue;

	private String summaryname;
	
	/**
	 * The summary total is kept as text starting at "0", not as a number, and its setter does not
	 * check that the text is numeric.
	 */
	private String  summarytotalrecs  = "0";
	/**
	 * Both lists are created here, so their getters return empty lists, not null, on a new form.
	 */
	private ArrayList summary = new ArrayList();
	private ArrayList detail  = new ArrayList();
	private String detailtablename;
	private String fieldname;
	private String detailhdrname;
	private String detailhdrdescription;
	private String detailhdrparam3;
	private String detailhdrcount;
	private String pagenumber;
	private String type;
	/**
	 * The frame flag is the text "false", not a boolean, so callers compare strings.
	 */
	private String useFrame = "false";

	/**
	 * Every field except summaryname returns to its starting value; the lists are replaced by new
	 * ones, so a list obtained earlier from getSummary or getDetail is left as it was.
	 */
	public void reset()
	{
		tablename       		 = null;
		source                   = null;
        depth                    = null;
		itemname            	 = null;
		skiptables          	 = null;
		columnname      		 = null;
		columnvalue    			 = null;
		displayvalue             = null;
        summary 				 = new ArrayList();
        summarytotalrecs  		 = "0";
        detail       			 = new ArrayList();
        detailtablename			 = null;
		fieldname				 = null;
        detailhdrname			 = null;
        detailhdrdescription     = null;
        detailhdrparam3          = null;
        detailhdrcount           = null;
        pagenumber				 = null;
		type = null;
		useFrame = "false";
	}

	public String getTablename()
	{
		return tablename;
	}
    
    public void setTablename( String input)
	{
		tablename = input;
	}
	
	public String getSource()
	{
		return source;
	}
		
	public void setSource(String input)
	{
		source = input;
	}

	public String getDepth()
	{
		return depth;
	}
	
	public void setDepth(String input)
	{
		depth = input;
	}
    
	public String getItemname()
	{
		return itemname;
	}

	public void setItemname(String input)
	{
		itemname = input;
	}

	public String getSkiptables()
	{
		return skiptables;
	}

	public void setSkiptables(String input)
	{
		skiptables = input;
	}
	
	public String getColumnname()
	{
		return columnname;
	}
	
	public void setColumnname(String input)
	{
		columnname = input;
	}
			
	public String getColumnvalue()
	{
		return columnvalue;
	}
	
	public void setColumnvalue(String input)
	{
		columnvalue = input;
	}

	/**
	 * Cuts the value at the first comma and stores the cut form back, so "Phone 1,Phone 2" comes
	 * back as "Phone 1" on this and every later read; a value beginning with a comma becomes an
	 * empty string, and null or comma-free values are returned unchanged.
	 */
	public String getDisplayvalue()
	{
		if (displayvalue != null && displayvalue.contains(","))
		{
			displayvalue = displayvalue.substring(0, displayvalue.indexOf(','));
		}
		
		return displayvalue;
	}
	
	public void setDisplayvalue(String input)
	{
		displayvalue = input;
	}
	
	/**
	 * Returns the field itself, not a copy, so changes made through the result alter the form.
	 */
	public ArrayList getSummary()
	{
		return summary;
	}
	
	public void setSummary(ArrayList input)
	{
		summary = input;
	}
	
	public String getSummarytotalrecs()
	{
		return summarytotalrecs;
	}
	
	public void setSummarytotalrecs(String input)
	{
		summarytotalrecs = input;
	}
	
	public ArrayList getDetail()
	{
		return detail;
	}
	
	public void setDetail(ArrayList list)
	{
		detail = list;
	}

	public String getSummaryname()
	{
		return summaryname;
	}

	public void setSummaryname(String string)
	{
		summaryname = string;
	}

	public String getDetailtablename()
	{
		return detailtablename;
	}

	public String getDetailhdrname()
	{
		return detailhdrname;
	}

	public String getDetailhdrdescription()
	{
		return detailhdrdescription;
	}

	public String getDetailhdrparam3()
	{
		return detailhdrparam3;
	}

	public String getDetailhdrcount()
	{
		return detailhdrcount;
	}

	public String getPagenumber()
	{
		return pagenumber;
	}

	public void setDetailtablename(String string)
	{
		detailtablename = string;
	}

	public void setDetailhdrname(String string)
	{
		detailhdrname = string;
	}

	public void setDetailhdrdescription(String string)
	{
		detailhdrdescription = string;
	}

	public void setDetailhdrparam3(String string)
	{
		detailhdrparam3 = string;
	}

	public void setDetailhdrcount(String string)
	{
		detailhdrcount = string;
	}

	public void setPagenumber(String string)
	{
		pagenumber = string;
	}
    
	/**
	 * Same cut as getDisplayvalue: "a,b" is stored and returned as "a", ",b" becomes an empty
	 * string, and null or a value with no comma is returned as it was.
	 */
	public String getType()
	{
		if (type != null && type.contains(","))
		{
			type = type.substring(0, type.indexOf(','));
		}
		
		return type;
	}

	public void setType(String input)
	{
		type = input;
	}

	public void setFieldname(String fieldname)
	{
		this.fieldname = fieldname;
	}

	/**
	 * @return Returns the fieldname.
	 */
	public String getFieldname()
	{
		return fieldname;
	}

	/**
	 * Returns text, "false" by default and after reset, with no check on what a caller has set.
	 */
	public String getUseFrame()
	{
		return useFrame;
	}

	public void setUseFrame(String useFrame)
	{
		this.useFrame = useFrame;
	}

}

/*
 * Renders, as one HTML string written to the page, the table of directory-number rows for the
 * speed dial and directed call park forms. doTag reads counts from the form bean by reflection,
 * looking in the session first and then the request. It then builds up to two fieldsets whose rows
 * come from the request attribute defaultmatrix. Each row carries inputs named
 * defaultmatrix[i].field, plus a number select whose options one shared BLFOptionsTag renders row
 * by row. The columns shown depend on whether form equals the speed dial form name.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.BLFMatrix;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.lang.reflect.Method;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.fieldset;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.legend;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;

/**
 * This tag renders the UI Table for BLF records (directory numbers), for the
 * SpeedDial and CallPark pages.
 */
public class CCMBLFTag extends SimpleTagSupport
{
	/*****************************************************************************************
	 * Static Final Variables 
	 ****************************************************************************************/

	/** Static Private Variables */
	private static final Log	LOG                   = LogFactory.getLog(CCMBLFTag.class);
	/**
	 * Compared against form to decide whether the destination and call pickup columns, and the
	 * fknumplan onchange validation, are rendered.
	 */
	private final String		SPEEDDIAL_FORM        = "BLFSpeeddialForm";
	private final String		DIRECTEDCALLPARK_FORM = "BLFDirectedCallparkForm";

	/*****************************************************************************************
	 * Instance Variables 
	 ****************************************************************************************/

	/** Private Instance Variables */
	private String				form                  = null;
	/**
	 * Fully qualified name of the form bean class; doTag loads it into theClass before any
	 * reflective getter call.
	 */
	private String				classname             = null;
	private String				bundle                = null;
	/**
	 * Captured at the start of doTag and used by every helper, so the helpers only work while a
	 * tag invocation is running.
	 */
	private PageContext			pageContext           = null;
	private CMUIMessageResources msgRMain             = null;

	/**
	 * Must be set before getFormString or getFormInt runs, otherwise they throw.
	 */
	private Class				theClass              = null;

	/**
	 * Prefix for message keys, e.g. the default gives "BLFSpeeddial.label" for the label column
	 * header.
	 */
	private String				bmprefix              = "BLFSpeeddial";
	/**
	 * Once a row sees showFindButton set to "true" this stays true, so later rows rendered by the
	 * same instance also get the button.
	 */
	boolean						isFindButton          = false;
	/**
	 * Passed unchanged to each BLFOptionsTag built by createBLFOptsTag.
	 */
	String						whereClause           = null;
	/**
	 * Inserted into each find button's onclick call as the second argument.
	 */
	String						action                = null;
	
	/**
	 * Renders the form components for BLF records.
	 */
	public final void doTag() throws JspException
	{
		// Declared outside the loops because the second fieldset starts where the first stopped.
		int rowIndex = 0;
		pageContext = (PageContext) getJspContext();
		StringBuffer sb;
		try
		{
			msgRMain = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
			// Must run before getFormInt below, which throws while theClass is null.
			theClass = Class.forName(getClassname());
			sb = new StringBuffer();
			// Rows 0 to phoneCount-1 of defaultmatrix form the first section; the list must hold
			// at least that many entries.
			int phoneCount = getFormInt("getOnphonecount");
			List<BLFMatrix> defaultmatrix = (List<BLFMatrix>) pageContext.getRequest().getAttribute("defaultmatrix");
			
			if (phoneCount > 0)
			{
				fieldset fs = new fieldset();
				legend pLeg = new legend();
				pLeg.setTagText(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), "Device", getBmprefix() + ".section.phoneInfo"));
				fs.addElement(pLeg);
				table sdTable = new table();
				sdTable.setClass("content-form");
				sdTable.setSummary(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), "Device", getBmprefix() + ".section.phoneInfo"));
				sdTable.addElement(createHeader());
				// One options tag serves every row of this table; createRow sets its per-row state
				// before each render, and cleanup is called once after the loop.
				BLFOptionsTag optTag = createBLFOptsTag();

				for (rowIndex = 0; rowIndex < phoneCount; ++rowIndex)
				{
					sdTable.addElement(createRow(rowIndex, defaultmatrix.get(rowIndex), optTag));
				}
				optTag.cleanup();
				fs.addElement(sdTable);
				sb.append(fs.toString());
			}
			int defMatrixSize = getFormInt("getDefaultmatrixsize");

			LOG.debug("defMatrixSize:" + defMatrixSize);

			// Example: phoneCount 3 and defMatrixSize 5 put rows 0–2 in the first fieldset and
			// rows 3–4 here; with phoneCount 0, rowIndex stays 0 and all rows land here.
			if (defMatrixSize > phoneCount)
			{
				fieldset abFs = new fieldset();
				legend abLeg = new legend();
				abLeg.setTagText(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), "Device", getBmprefix() + ".section.nophoneInfo"));
				abFs.addElement(abLeg);
				table abTable = new table();
				abTable.setClass("content-form");
				abTable.setSummary(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), "Device", getBmprefix() + ".section.phoneInfo"));
				abTable.addElement(createHeader());
				BLFOptionsTag optTag = createBLFOptsTag();

				for (int cnt = rowIndex; cnt < defMatrixSize; ++cnt)
				{
					if (defaultmatrix != null)
					{
						abTable.addElement(createRow(cnt, defaultmatrix.get(cnt), optTag));
					}
				}
				optTag.cleanup();
				abFs.addElement(abTable.toString());
				sb.append("\n");
				sb.append(abFs.toString());
			}
			// Output is written only after both sections are built, so an exception anywhere above
			// writes nothing.
			pageContext.getOut().write(sb.toString());

		}
		catch (Exception e)
		{
			LOG.error("TAGLIB EXCEPTION:", e);

			if (pageContext != null)
			{
				// The error is not rethrown; it is stored under GLOBALS_EXCEPTION_KEY in request
				// scope for the page to pick up.
				pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
			}
		}
	}

	/**
	 * This method creates and configures a new instance of BLFOptionsTag.
	 */
	private final BLFOptionsTag createBLFOptsTag() throws Exception
	{
		BLFOptionsTag optTag = new BLFOptionsTag();
		// Options come from numplan joined to routepartition; the outer join keeps numbers that
		// have no partition.
		optTag.setTable(" numplan left outer join routepartition on "
				+ " numplan.fkroutepartition = routepartition.pkid ");
		// The displayed text is the pattern followed by the localized text under gatewayFXSFXO.in
		// and the partition name; NVL replaces that suffix with an empty string when it is null.
		optTag
				.setText("dnorpattern || NVL('" + " " + CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), "Device",
						"gatewayFXSFXO.in") + " " + "'" + "|| routepartition.name,'') as dnrp ");
		optTag.setValue("numplan.pkid");
		optTag.setOrderBy("dnorpattern,routepartition.name");
		// Marked not required, passed as Boolean.FALSE.
		optTag.setIsRequired(Boolean.FALSE);
		optTag.setForm(getForm());
		optTag.setWhereClause(getWhereClause());
		optTag.setClassname(getClassname());

		return optTag;
	}

	/**
	 * This method defines the heading names for the columns of the BLF table.
	 */
	private final tr createHeader() throws Exception
	{
		tr sdTr = new tr();
		td indexTd = new td();

		// The first column holds each row's index and hidden fields, so its header is empty.
		indexTd.setTagText("<b></b>");
		sdTr.addElement(indexTd);

		// getForm must be non-null here, as equals is called on it; the conditional columns must
		// match those added in createRow to keep header and rows aligned.
		if (getForm().equals(SPEEDDIAL_FORM))
		{
			td desTd = new td();

			desTd.setTagText("<b>" + CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), "Device", getBmprefix() + ".blfdestination")
					+ "</b>");
			sdTr.addElement(desTd);
		}
		td numTd = new td();

		numTd
				.setTagText("<b>" + CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), "Device", getBmprefix() + ".fknumplan") + "</b>");
		sdTr.addElement(numTd);

		td labelTd = new td();

		labelTd.setTagText("<b>" + CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), "Device", getBmprefix() + ".label") + "</b>");
		sdTr.addElement(labelTd);

		if (getForm().equals(SPEEDDIAL_FORM))
		{
			td callpickupTd = new td();

			callpickupTd.setTagText("<b>"
					+ CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), "Device", getBmprefix() + ".callpickup") + "</b>");
			sdTr.addElement(callpickupTd);
		}
		return (sdTr);
	}

	/**
	 * Builds one table row whose cells follow the header order: index, destination (speed dial
	 * only), number select, label, call pickup (speed dial only). Field names index into
	 * defaultmatrix, e.g. index 2 yields "defaultmatrix[2].pkid".
	 */
	private final tr createRow(int index, BLFMatrix matrix, BLFOptionsTag optTag) throws Exception
	{
		LOG.debug("CCMBLFTag.createRow index:" + index);

		tr tableRow = new tr();

		td rowIdx = new td();
		rowIdx.setWidth(20);
		rowIdx.setColSpan(1);
		rowIdx.setTagText(matrix.getBlfindex());

		String strValue = matrix.getBlfindex();
		
		// Null bean values become empty strings so each input is given a value string instead of
		// null; the same pattern repeats for every field below.
		if (strValue == null)
		{
			strValue = "";
		}
		input blfIndexInput = new input("hidden", "defaultmatrix[" + index + "].blfindex", strValue);

		strValue = matrix.getPkid();

		if (strValue == null)
		{
			strValue = "";
		}
		input pkidInput = new input("hidden", "defaultmatrix[" + index + "].pkid", strValue);

		strValue = matrix.getFkdevice();

		if (strValue == null)
		{
			strValue = "";
		}
		input fkdeviceInput = new input("hidden", "defaultmatrix[" + index + "].fkdevice", strValue);

		// The hidden pkid, fkdevice and blfindex fields ride in the index cell so the row keeps
		// its identity when the form is posted back.
		rowIdx.addElement(pkidInput);
		rowIdx.addElement(fkdeviceInput);
		rowIdx.addElement(blfIndexInput);
		tableRow.addElement(rowIdx);

		if (getForm().equals(SPEEDDIAL_FORM))
		{
			strValue = matrix.getBlfdestination();

			if (strValue == null)
			{
				strValue = "";
			}
			input numInput = new input("text", "defaultmatrix[" + index + "].blfdestination", strValue);
			numInput.setSize(30);
			// The destination accepts up to 254 characters, while the label further down is capped
			// at 30.
			numInput.setMaxlength(254);
			numInput.setOnKeyUp("validateBlfDestination(this," + index + ")");
			numInput.setOnBlur("validateBlfDestination(this," + index + ")");
			numInput.setOnChange("isblfdestinationValidRegex(this," + index + ")");
			numInput.setID("NUMBER");

			td numIndex = new td();
			numIndex.addElement(numInput);
			tableRow.addElement(numIndex);
		}

		td selectTd = new td();
		selectTd.setNoWrap(true);
		
		SelectTag strutsTag = new SelectTag();

		// The current fknumplan, trimmed, is handed to the select tag so its options can be
		// rendered against the row's current value.
		if (matrix.getFknumplan() != null)
		{
			strutsTag.setValue(matrix.getFknumplan().trim());
		}
		optTag.setSelectTag(strutsTag);

		LOG.debug("about to set matrix index:" + index);

		optTag.setMatrixIndex("" + index);

		select sf = new select("defaultmatrix[" + index + "].fknumplan", 1);
		
		if (getForm().equals(SPEEDDIAL_FORM))
		{
			sf.setOnChange("validateFknumplan(this," + index + ")");
		}
		sf.addElement(optTag.createTagHTML(pageContext));
		selectTd.addElement(sf);

		String showFind = (String) pageContext.getAttribute("showFindButton", PageContext.PAGE_SCOPE);

		// Compared with "true" only when non-null, so a missing page attribute leaves the button
		// off.
		if (showFind != null && showFind.equals("true"))
		{
			isFindButton = true;
		}

		if (isFindButton)
		{
			// The localized label from button.elipse serves as both the button's name and its
			// value.
			String buttonStr = msgRMain.getMessage(pageContext.getRequest().getLocale(), "button.elipse");
			input findButton = new input("button", buttonStr, buttonStr);
			findButton.setClass("content-form-button");
			// Example: index 1 with action "x" gives search('defaultmatrix[1].fknumplan',
			// 'x','false').
			findButton.setOnClick("search('defaultmatrix[" + index + "].fknumplan', '" + getAction() + "','false')");
			selectTd.addElement(findButton);

		}
		tableRow.addElement(selectTd);

		strValue = matrix.getLabel();

		if (strValue == null)
		{
			strValue = "";
		}
		td labelTd = new td();
		input labelInput = new input("text", "defaultmatrix[" + index + "].label", strValue);
		labelInput.setSize(30);
		labelInput.setMaxlength(30);
		labelInput.setOnChange("validateLabel(this," + index + ")");
		labelInput.setID("NUMBER");
		labelTd.addElement(labelInput);

		strValue = matrix.getLabelascii();

		if (strValue == null)
		{
			strValue = "";
		}
		// Hidden labelascii travels in the same cell as the visible label.
		input labelasciiInput = new input("hidden", "defaultmatrix[" + index + "].labelascii", strValue);
		labelTd.addElement(labelasciiInput);
		tableRow.addElement(labelTd);

		if (getForm().equals(SPEEDDIAL_FORM))
		{
			strValue = matrix.getCallpickup();

			if (strValue == null)
			{
				strValue = "";
			}
			td callpickupTd = new td();
			input callpickupInput = new input("checkbox", "defaultmatrix[" + index + "].callpickup", strValue);

			// The checkbox is checked only when the stored value is "true" in any letter case; its
			// value attribute is the stored string itself.
			if ("true".equalsIgnoreCase(strValue))
			{
				callpickupInput.setChecked(true);
			}
			callpickupInput.setID("NUMBER");

			callpickupTd.addElement(callpickupInput);
			tableRow.addElement(callpickupTd);
		}
		return (tableRow);
	}

	/**
	 * Reads a string attribute from the current form by using the reflections api.
	 * 
	 * @param _myMethod
	 *            method to invoke
	 * @return String value of the "_myMethod" method
	 */
	public final String getFormString(String _myMethod) throws Exception
	{
		String value = null;

		if (theClass == null)
		{
			String msg = "Null value for theClass.";
			LOG.warn(msg);
			throw new Exception(msg);
		}

		if (_myMethod == null)
		{
			String msg = "Null value for myMethod.";
			LOG.warn(msg);
			throw new Exception(msg);
		}

		// A null parameter-type array looks up a public method that takes no arguments; getMethod
		// throws if none exists.
		Method theOtherMethod = theClass.getMethod(_myMethod, (Class<?>[]) null);

		// A bean stored in the session under the form name takes priority; otherwise the request
		// attribute with that name is used.
		if (pageContext.getSession().getAttribute(getForm()) != null)
		{
			value = (String) theOtherMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[]) null);
		}
		else
		{
			value = (String) theOtherMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[]) null);
		}

		if (value != null)
		{
			// Empty strings are turned into null, so callers only have to test for null.
			if (value.length() == 0)
			{
				value = null;
			}
		}
		return (value);
	}

	/**
	 * Returns an "int" value of some form attribute, from the current form, by using the reflections api
	 * 
	 * @param myMethod
	 *            method to invoke
	 * @return int value of the "myMethod" method
	 */
	public final int getFormInt(String myMethod) throws Exception
	{
		if (theClass == null)
		{
			String msg = "Null value for theClass.";
			LOG.warn(msg);
			throw new Exception(msg);
		}

		if (myMethod == null)
		{
			String msg = "Null value for myMethod.";
			LOG.warn(msg);
			throw new Exception(msg);
		}

		Method theOtherMethod = theClass.getMethod(myMethod, (Class<?>[]) null);
		String form = getForm();
		LOG.debug("myMethod, theOtherMethod, pageContext.getRequest().getAttribute(getForm()):" + myMethod + ", " + theOtherMethod.toString() + ", "
				+ pageContext.getRequest().getAttribute(form));

		Integer value;

		if (pageContext.getSession().getAttribute(form) != null)
		{
			// The getter's result is cast to Integer and auto-unboxed on return, so a null result
			// throws a NullPointerException.
			value = (Integer) theOtherMethod.invoke(pageContext.getSession().getAttribute(form), (Object[]) null);
		}
		else
		{
			value = (Integer) theOtherMethod.invoke(pageContext.getRequest().getAttribute(form), (Object[]) null);
		}
		return (value);
	}

	/*****************************************************************************************
	 * Public Getters & Setters
	 ****************************************************************************************/
	public final String getForm()
	{
		return (form);
	}

	public final void setForm(String _form)
	{
		form = _form;
	}

	public final String getClassname()
	{
		return (classname);
	}

	public final void setClassname(String _classname)
	{
		classname = _classname;
	}

	public final String getBundle()
	{
		return (bundle);
	}

	public final void setBundle(String _bundle)
	{
		bundle = _bundle;
	}

	/**
	 * @return Returns the bmprefix.
	 */
	public final String getBmprefix()
	{
		return bmprefix;
	}

	/**
	 * @param _bmprefix
	 *            The bmprefix to set.
	 */
	public final void setBmprefix(String _bmprefix)
	{
		bmprefix = _bmprefix;
	}

	/**
	 * @return Returns the whereClause.
	 */
	public String getWhereClause()
	{
		return whereClause;
	}

	/**
	 * @param whereClause
	 *            The whereClause to set.
	 */
	public void setWhereClause(String whereClause)
	{
		this.whereClause = whereClause;
	}

	/**
	 * @return Returns the action.
	 */
	public String getAction()
	{
		return action;
	}

	/**
	 * @param action
	 *            The action to set.
	 */
	public void setAction(String action)
	{
		this.action = action;
	}

	
}

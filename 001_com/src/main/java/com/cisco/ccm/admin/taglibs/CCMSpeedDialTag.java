package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.SpeedDialMatrix;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.fieldset;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.legend;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;

/**
 * This manages the speed dial table views.
 * 
 * @jsp:tag name="ccminputspeeddial"
 *          body-content="scriptless"
 * @jsp.tag-attribute name="form"
 *                    required="true"
 *					  rtexprvalue="true"
 * @jsp.tag-attribute name="classname"
 *					  required="true"
 *					  rtexprvalue="true"
 * @jsp.tag-attribute name="bundle"
 *					  required="false"
 *					  rtexprvalue="true"
 * @jsp.tag-attribute name="bmprefix"
 *					  required="false"
 *					  rtexprvalue="true"
 **/
public class CCMSpeedDialTag extends SimpleTagSupport {

	
	// Static constants
	private static final Log LOG =
    	LogFactory.getLog(CCMSpeedDialTag.class);

	// bundle for translations
	private String bundle = "Device";

	// pageContext
	private PageContext pageContext = null;
	
	// Class of object we will be referencing
	private Class theClass = null;
	
	// show label flag
	private String showLabel = null; 
	
	// bundle prefix
	private String bmprefix = "speedDial"; 
	
	// Constructor
	public CCMSpeedDialTag(){
		super();
	}


	/**
	 * 
	 * Process Tag fields.
	 * 
	 * @throws JspException
	 * 
	 */
	
	public final void doTag() throws JspException {
		
		// rowIndex is declared outside the loop because the second table starts from it; it stays
		// 0 when phoneCount is 0, so every matrix row then goes into the second table.
		int rowIndex = 0;
		
		pageContext = (PageContext) getJspContext();

		try {
			
			// get the current class
			theClass = Class.forName(getClassname());
			
			// create string buffer
			StringBuffer sb = new StringBuffer();

			// determine on-phone count
			int phoneCount = getFormInt("getOnphonecount");
			
			// get default speedial list
			List defaultmatrix = (LinkedList) pageContext.getRequest().getAttribute("defaultmatrix");
			
			
			// display the on phone information table
			if (phoneCount > 0) {
				
				// fieldset
				fieldset fs = new fieldset();
				
				// add status legend
				legend pLeg = new legend();
				pLeg.setTagText(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), bundle, getBmprefix() + ".section.phoneInfo"));
				fs.addElement(pLeg);
				
				// table
				table sdTable = new table();
				sdTable.setClass("content-form");
				sdTable.setSummary(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
		                      bundle, 
		                      getBmprefix() + ".section.phoneInfo"));
				
				// header row
				sdTable.addElement(createHeader());
				
				// add the data rows
				for (rowIndex = 0; rowIndex < phoneCount; rowIndex++) {
					// The request attribute "defaultmatrix" must hold at least phoneCount entries;
					// a shorter list or a missing attribute throws and nothing is written.
					sdTable.addElement(createRow(rowIndex, (SpeedDialMatrix)defaultmatrix.get(rowIndex)));
				}
				
				// add table to legend
				fs.addElement(sdTable);
				
				// flush to writer
				sb.append(fs.toString());
				
			}
			
			// determine if the disconnected table should be shown
			int defMatrixSize = getFormInt("getDefaultmatrixsize");
			
			// The matrix size comes from the form bean, not from the request list, so the two must
			// agree or get(cnt) below throws.
			LOG.debug("defMatrixSize:" + defMatrixSize);
			
			// disconnected information
			if (defMatrixSize > phoneCount) {
				
				// fieldset
				fieldset abFs = new fieldset();
				
				// add status legend
				legend abLeg = new legend();
				abLeg.setTagText(CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), bundle, getBmprefix() + ".section.nophoneInfo"));
				abFs.addElement(abLeg);

				// table
				table abTable = new table();
				abTable.setClass("content-form");
				abTable.setSummary(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(),
		                      bundle, 
		                      getBmprefix() + ".section.phoneInfo"));
				
				// header row
				abTable.addElement(createHeader());
				
				// add the data rows
				for (int cnt = rowIndex; cnt < defMatrixSize; cnt++) {
					// cnt keeps counting on from the first table, so field names like
					// defaultmatrix[5].pkid stay unique across both tables and map back to the
					// same list positions.
					abTable.addElement(createRow(cnt, (SpeedDialMatrix)defaultmatrix.get(cnt)));						
				}
				
				// add table to legend
				abFs.addElement(abTable.toString());
				
				// flush to writer
				sb.append("\n");
				sb.append(abFs.toString());
				
			}
		
			// flush the content
			pageContext.getOut().write(sb.toString());
            
	    } catch (Exception e) {
	      // Any failure is logged and stored as a request attribute instead of being rethrown, so
	      // the page keeps rendering without this tag's output.
	      LOG.error("TAGLIB EXCEPTION:", e);
	      if (pageContext != null)
	        pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
	    }
	}

	/**
	 * 
	 * Create the header row for the speed dial table
	 * 
	 */
	private final tr createHeader() throws Exception {
		
		tr sdTr = new tr();
		
		// index
		td indexTd = new td();
		indexTd.setTagText("<b></b>");
		sdTr.addElement(indexTd);
		
		// speed dial number
		td numTd = new td();
		// Header text goes in unescaped inside bold tags, so message bundle entries may carry
		// markup.
		numTd.setTagText("<b>" + CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), bundle, getBmprefix() + ".speeddialnumber") + "</b>");
		sdTr.addElement(numTd);
		
		// label
		showLabel = getFormString("getShowlabel");
		if ("true".equalsIgnoreCase(showLabel)) {
			td labelTd = new td();
			labelTd.setTagText("<b>" + CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), bundle, getBmprefix() + ".label") + "</b>");
			sdTr.addElement(labelTd);
		}
		
		return sdTr;
		
	}
	
	/**
	 * 
	 * Create a row for the speed dial table
	 * 
	 */
	private final tr createRow(final int index, SpeedDialMatrix matrix) throws Exception {
		
		String strValue = null;
		
		tr tableRow = new tr();

		// index
		td rowIdx = new td();
		rowIdx.setTagText(matrix.getSpeeddialindex());
		tableRow.addElement(rowIdx);
		
		// create the dirty and numberchanged flags
		input dirtyInput = new input("hidden", "defaultmatrix[" + index + "].dirty", "f");
		input numChangedInput = new input("hidden", "defaultmatrix[" + index + "].numberChanged", "f");
		
		// dialed up data
		strValue = matrix.getPkid();
		// Null bean values become empty strings so the hidden and text inputs always carry a value
		// attribute.
		if (strValue == null) {
			strValue = "";
		}
		input pkidInput = new input("hidden", "defaultmatrix[" + index + "].pkid", strValue);
		
		strValue = matrix.getFkdevice();
		if (strValue == null) {
			strValue = "";
		}
		input fkdeviceInput = new input("hidden", "defaultmatrix[" + index + "].fkdevice", strValue);
		
		strValue = matrix.getSpeeddialnumber();
		if (strValue == null) {
			strValue = "";
		}
		td numIndex = new td();
		input numInput = new input("text", "defaultmatrix[" + index + "].speeddialnumber", strValue);
		numInput.setSize(30);
		numInput.setMaxlength(254);
		// setDirtyFlag gets the row index and true for a number edit; the label field below passes
		// false.
		numInput.setOnChange("isspeeddialnumberValid(this); setDirtyFlag(" + index + ", true)");
		numInput.setID("NUMBER");
		
		// add fields
		numIndex.addElement(dirtyInput);
		numIndex.addElement(numChangedInput);
		numIndex.addElement(numInput);
		numIndex.addElement(pkidInput);
		numIndex.addElement(fkdeviceInput);
		tableRow.addElement(numIndex);
		
		// label
		if ("true".equalsIgnoreCase(showLabel)) {

			
			// get label
			strValue = matrix.getLabel();
			if (strValue == null) {
				strValue = "";
			}
			
			td labelTd = new td();
			input labelInput = new input("text", "defaultmatrix[" + index + "].label", strValue);
			labelInput.setSize(30);
			// Labels are limited to 30 characters, while numbers take up to 254.
			labelInput.setMaxlength(30);
			labelInput.setOnChange("validateLabel(this," + index + "); setDirtyFlag(" + index + ", false)");
			labelInput.setID("NUMBER");
			labelTd.addElement(labelInput);
			
			// labelascii
			strValue = matrix.getLabelascii();
			if (strValue == null) {
				strValue = "";
			}
			input labelasciiInput = new input("hidden", "defaultmatrix[" + index + "].labelascii", strValue);
			labelTd.addElement(labelasciiInput);
			
			tableRow.addElement(labelTd);
			
		}
		
		
		return tableRow;
		
	}
	

	/**
	  * 
	  * Get the form String based on the passed in method name
	  * 
	  * 
	  * @param myMethod  name of method to call
	  * 
	  * @return String
	  * 
	  * @throws Exception
	  * 
	  */
	public final String getFormString(String myMethod) throws Exception {
		
		// Start with null return value
		String value = null;
		
		if (theClass == null) {
			String msg = "Null value for theClass.";
			LOG.warn(msg);
			throw new Exception(msg);
		}
		
		if (myMethod == null) {
			String msg = "Null value for myMethod.";
			LOG.warn(msg);
			throw new Exception(msg);
		}
		
		// The getter must be public and take no arguments; getMethod throws NoSuchMethodException
		// otherwise.
		Method theOtherMethod = theClass.getMethod(myMethod, (Class[]) null);
		
		// Check if form is a session bean
		if (pageContext.getSession().getAttribute(
		        getForm()) != null) {
			value = (String) theOtherMethod.invoke(pageContext.getSession()
			        .getAttribute(
			                getForm()), (Object[])null);
			
		} else {
			// If neither scope holds the form, invoke is called on null and fails for an instance
			// getter.
			value = (String) theOtherMethod.invoke(pageContext
			        .getRequest().getAttribute(
			                getForm()), (Object[])null);
		}
		
		// special case for getters returning an empty string, null it out
		if (value != null && value.length() == 0) {
			value = null;
		}
		
		return value;
		
	}

	/**
	  * 
	  * Get the form int based on the passed in method name
	  * 
	  * 
	  * @param myMethod  name of method to call
	  * 
	  * @return int
	  * 
	  * @throws Exception
	  * 
	  */
	public final int getFormInt(String myMethod) throws Exception {
		
		if (theClass == null) {
			String msg = "Null value for theClass.";
			LOG.warn(msg);
			throw new Exception(msg);
		}
		
		if (myMethod == null) {
			String msg = "Null value for myMethod.";
			LOG.warn(msg);
			throw new Exception(msg);
		}
		
		Method theOtherMethod = theClass.getMethod(myMethod, (Class[]) null);
		
		Integer value;
		// Check if form is a session bean
		if (pageContext.getSession().getAttribute(
		        getForm()) != null) {
			value = (Integer) theOtherMethod.invoke(pageContext.getSession()
			        .getAttribute(
			                getForm()), (Object[])null);
			
		} else {
			// The getter must return an Integer; a primitive int return is boxed by reflection and
			// also works here.
			value = (Integer) theOtherMethod.invoke(pageContext
			        .getRequest().getAttribute(
			                getForm()), (Object[])null);
		}
		
		// A getter returning null makes this throw NullPointerException.
		return value.intValue();
		
	}

	
	
    // Tag attributes
    private String form;
    private String classname;

   
	/**
	 * @return form
	 */
	public final String getForm() {
		return form;
	}

	/**
	 * @param _form
	 */
	public final void setForm(String _form) {
		this.form = _form;
	}

	/**
	 * @return classname
	 */
	public final String getClassname() {
		return classname;
	}

	/**
	 * @param _classname
	 */
	public final void setClassname(String _classname) {
		this.classname = _classname;
	}

	/**
	 * @return bundle
	 */
	public final String getBundle() {
		return bundle;
	}

	/**
	 * @param _bundle
	 */
	public final void setBundle(String _bundle) {
		this.bundle = _bundle;
	}

	/**
	 * @return bmprefix
	 */
	public final String getBmprefix() {
		return bmprefix;
	}

	/**
	 * @param _bmprefix
	 */
	public final void setBmprefix(String _bmprefix) {
		this.bmprefix = _bmprefix;
	}


}

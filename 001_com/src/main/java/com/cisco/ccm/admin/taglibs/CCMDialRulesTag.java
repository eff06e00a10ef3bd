/*
 * Renders the dial rules editing form as two fieldsets. The first has one table row per
 * DialRulesMatrix in the "matrix" request attribute; the second adds a new pattern. The form bean
 * is looked up by the form attribute name, first in the session and then in the request. Its
 * getters are called reflectively through the class named by classname. createRow gives each row's
 * inputs indexed names such as matrix[3].value, and its dial parameter dropdown comes from
 * CCMTableOptionsTag. The getForm* helpers depend on theClass and pageContext, which doTag sets
 * first. Every label comes from the "resource.CallRouting" bundle, keyed by bmprefix.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.DialRulesMatrix;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.TypeTables.TypePattern;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.button;
import org.apache.ecs.xhtml.fieldset;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.label;
import org.apache.ecs.xhtml.legend;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.th;
import org.apache.ecs.xhtml.tr;

public class CCMDialRulesTag extends SimpleTagSupport {
	private static final Log LOG = LogFactory.getLog(CCMDialRulesTag.class);
	private String form;
	private String classname;
	private String bundle;
    /**
     * Set from getJspContext() at the start of doTag; createRow and the getForm* helpers read it.
     */
    private PageContext pageContext = null;
	private CMUIMessageResources msgR = null;
	private CMUIMessageResources msgRMain = null;
	/**
	 * Resolved in doTag; the getForm* helpers throw if they run before it is set.
	 */
	private Class theClass = null;
	/**
	 * Prefixes every resource key, so the default gives keys such as
	 * "dialRules.section.patternInfo".
	 */
	private String bmprefix = "dialRules";
	/**
	 * Compared as a string: "2" adds the PLAR button, and "1" limits non-PLAR dropdowns to enum 1.
	 */
	private String tkDialPattern = null;
	
	/**
	 * Any exception is logged and stored under "GLOBALS_EXCEPTION_KEY" in request scope. Because
	 * the page is written only at the end, a failure writes nothing.
	 */
	public final void doTag() throws JspException {
		int rowIndex=0;
		pageContext = (PageContext) getJspContext();
		try{
			theClass = Class.forName(getClassname());
			String methodTkDialPattern = "getTkDialPattern";
			Method theMethodTkDialPattern = theClass.getMethod(methodTkDialPattern, (Class []) null);
			// A session-scoped form wins over a request-scoped one with the same name. If neither
			// exists, invoke on null throws and the catch handles it.
			if (pageContext.getSession().getAttribute(getForm())!=null){ 
				tkDialPattern = (String)theMethodTkDialPattern.invoke(pageContext.getSession().getAttribute(getForm()),(Object[])null);
			} else { 
				tkDialPattern = (String)theMethodTkDialPattern.invoke(pageContext.getRequest().getAttribute(getForm()),(Object[])null); 
			}
			msgRMain = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
			msgR = CMUIMessageResources.getCMUIMessageResources("resource.CallRouting");
	
			theClass = Class.forName(getClassname());
			StringBuffer sb = new StringBuffer();
			// A missing "matrix" attribute throws at size() below and aborts the whole tag.
			List defaultmatrix  = (List)pageContext.getRequest().getAttribute("matrix");
			fieldset fs = new fieldset();
			legend pLeg = new legend();
			pLeg.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getBmprefix() + ".section.patternInfo"));
			fs.addElement(pLeg);
			
			table sdTable = new table();
			sdTable.setClass("content-form");
			sdTable.setSummary(msgR.getMessage(pageContext.getRequest().getLocale(), getBmprefix() + ".section.patternInfo"));
			
			th tableHeader = new th();
			tableHeader.setClass("content-grid-th-left-align");
			tableHeader.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getBmprefix() + ".header.patternmap.description"));
			sdTable.addElement(tableHeader);
			
            // Five header cells: description, delete pattern, dial parameter, value and delete
            // parameter. Rows also append a button cell, and the first row one more.
            th delPtrnHeader = new th();
            delPtrnHeader.setClass("content-grid-th-left-align");
            delPtrnHeader.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getBmprefix() + ".header.deletePattern"));
            sdTable.addElement(delPtrnHeader);
            
            th dialParamHeader = new th();
            dialParamHeader.setClass("content-grid-th-left-align");
            dialParamHeader.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getBmprefix() + ".header.patternParam.tkDialParameter"));
            sdTable.addElement(dialParamHeader);

            th valueHeader = new th();
            valueHeader.setClass("content-grid-th-left-align");
            valueHeader.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getBmprefix() + ".header.patternParam.value"));
            sdTable.addElement(valueHeader);
            
            th delPrmtrHeader = new th();
            delPrmtrHeader.setClass("content-grid-th-left-align");
            delPrmtrHeader.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getBmprefix() + ".header.deleteParameter"));
            sdTable.addElement(delPrmtrHeader);
            
			LOG.debug("DD defaultmatrix.size():"+defaultmatrix.size());
			Iterator matrixIt = defaultmatrix.iterator();
			// Records each drpmPkid already shown, so only a pattern's first row gets an editable
			// description and a delete box. For pkids A, A, B, A, first is true, false, true,
			// false; rows of one pattern need not be adjacent.
			LinkedList patterns = new LinkedList();
			boolean first = false;
			while(matrixIt.hasNext()){
				DialRulesMatrix drm = (DialRulesMatrix) matrixIt.next();
				if(!patterns.contains(drm.getDrpmPkid())) {
					first = true;
					patterns.addLast(drm.getDrpmPkid());
				}					
				tr row = createRow(rowIndex, drm, first);
				// The "delete selected" button is placed once, as an extra trailing cell on the
				// first row only.
				if(rowIndex == 0) {
	    			td deleteButtonCol = new td ();
	    			button deleteButton = new button ();
	    			deleteButton.setName(msgR.getMessage(pageContext.getRequest().getLocale(), getBmprefix() + ".button.deleteSelected"));
	    			deleteButton.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getBmprefix() + ".button.deleteSelected"));
	    			deleteButton.setOnClick("onSave()");
	    			deleteButtonCol.addElement (deleteButton);
	    			row.addElement(deleteButtonCol);
				}
				sdTable.addElement(row);
				// Reset after each row so a pattern id seen again is not treated as new.
				first = false;
                rowIndex++;
                LOG.debug("DD Number of rows added to Table:" +rowIndex);	
			}
			fs.addElement(sdTable);
		
			fieldset fs2 = new fieldset();
			legend pLeg2 = new legend();
			pLeg2.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getBmprefix() + ".section.patternAdd"));
			fs2.addElement(pLeg2);
		
			table sdTable2 = new table();
			sdTable2.setClass("content-form");
			sdTable2.setSummary(msgR.getMessage(pageContext.getRequest().getLocale(), getBmprefix() + ".section.patternAdd"));
		
			tr addingPatterns = new tr();
	
			// label description
			td label1 = new td();
			label text = new label();
			text.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getBmprefix() + ".patMapDescription"));
			label1.addElement(text);
			addingPatterns.addElement(label1);
			
			// input to create description      
		    td desc = new td();
			// This field is not indexed, so it submits separately from the matrix rows; its keyup
			// handler is page script.
			input descInput = new input("text","patMapDescription","");
			descInput.setSize(30);
			descInput.setMaxlength(50);
			descInput.setID("NUMBER"); 
			descInput.setOnKeyUp("enableAddPatternPlarButton()"); 
			desc.addElement(descInput);
			addingPatterns.addElement(desc);

			td buttonCol = new td ();
			button but = new button ();
			but.setName(msgR.getMessage(pageContext.getRequest().getLocale(), getBmprefix() + ".button.addPattern"));
			but.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getBmprefix() + ".button.addPattern"));
			but.setOnClick("onAddPattern(1)");
			buttonCol.addElement (but);
			addingPatterns.addElement(buttonCol);
			
            LOG.debug("DD tkDialPattern:"+tkDialPattern);
			// Matches only when tkDialPattern is exactly "2". The second button calls
			// onAddPattern(2), and the regular add button calls onAddPattern(1).
			if ( tkDialPattern != null && tkDialPattern.equals(String.valueOf(2L))){
				td buttonCol2 = new td ();
				button but2 = new button ();
				but2.setName(msgR.getMessage(pageContext.getRequest().getLocale(), getBmprefix() + ".button.addPlar"));
				but2.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getBmprefix() + ".button.addPlar"));
				but2.setOnClick("onAddPattern(2)");
				buttonCol2.addElement (but2);
				addingPatterns.addElement(buttonCol2);
			}
			sdTable2.addElement(addingPatterns);
			fs2.addElement(sdTable2);
			
			sb.append(fs.toString());
			sb.append(fs2.toString());
			pageContext.getOut().write(sb.toString());
		} catch(Exception e){
			LOG.error("TAGLIB EXCEPTION:", e);
			if(pageContext != null) { pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE); }
		}
	}
	
	/**
	 * Builds six cells in this order: description and delete pattern (or two empty cells), the
	 * dial parameter select, a value cell with hidden ids, a delete parameter box or an empty
	 * cell, and an add or edit button. The index goes into every input name, so it must match the
	 * row's position in the submitted list.
	 */
	private final tr createRow(int index,DialRulesMatrix matrix,boolean _first) throws Exception{
		LOG.debug("DD matrix.getDescription(),matrix.getTkPattern(),matrix.getDrpmPkid(),matrix.getTkDialParameter():"+matrix.getDescription()+","+matrix.getTkPattern()+","+matrix.getDrpmPkid()+","+matrix.getTkDialParameter());
		String strValue = "";
		tr tableRow = new tr();
		// Only the first row of a pattern shows its description and delete box
		if(_first){
			// input to display description      
			strValue = matrix.getDescription(); if ( strValue == null ) strValue = "";

		    td descIndex = new td();
			input descInput = new input("text","matrix["+index+"].description",strValue);
			descInput.setSize(30);
			descInput.setMaxlength(50);
			descInput.setID("NUMBER");
			descIndex.addElement(descInput);
			tableRow.addElement(descIndex);
	        
	        td chckBox = new td();
	        input checkbox = new input("checkbox", "matrix["+(index)+"].deletePattern", "true");
			checkbox.setID("matrix["+index+"].deletePattern");
	        checkbox.setOnClick("enableDeleteSelected()");
	        chckBox.addElement(checkbox);
	        tableRow.addElement(chckBox);
		}
		else{
			td placeHolder = new td();
	        tableRow.addElement(placeHolder);
	        td placeHolder2 = new td();
	        tableRow.addElement(placeHolder2);
		}
		td matrixTd = new td();
		SelectTag strutsTag = new SelectTag ();
		// A missing parameter preselects "1"; otherwise the stored value is trimmed.
		String selectValue = matrix.getTkDialParameter() == null ? String.valueOf(1L) : matrix.getTkDialParameter().trim();
		strutsTag.setValue(selectValue); 
		
		CCMTableOptionsTag optTag =   new CCMTableOptionsTag();
		optTag.setSelectTag(strutsTag);
		optTag.setTable("TypeDialParameter");
		optTag.setText("name");
		optTag.setValue("enum");
		optTag.setIsRequired("");
		
		LOG.debug("DD matrix.getTkPattern().equals(\"\"+TypePattern.PATTERN_PLAR):"+matrix.getTkPattern().equals("2"));
		// PLAR patterns may choose only enum 9. Other patterns are limited to enum 1 when the
		// form's tkDialPattern is "1"; otherwise no where clause applies. A null tkPattern throws
		// here, and in the debug line above.
		if (matrix.getTkPattern().equals(String.valueOf(TypePattern.PATTERN_PLAR))) {
			optTag.setWhereClause(" enum = 9");
		}
		else if(String.valueOf(1L).equals(tkDialPattern)){
			optTag.setWhereClause(" enum = 1");
		}
        select sf = new select("matrix["+index+"].tkDialParameter", 1);
		// The option HTML is generated first. Only when the row has a stored parameter is the
		// matching option's text looked up and recorded, before getTagObjectSelected
		// post-processes the HTML.
		String optTagHTML = optTag.createTagHTML(pageContext);
		String value = matrix.getTkDialParameter();
		if (value != null) {
			String text = optTag.getTagObjectText(optTag.getMatchedOption(), value); 
			optTag.setTagObjectMatchedOption(text, value); 
		}
		optTagHTML = optTag.getTagObjectSelected(optTagHTML); 
		sf.setTagText(optTagHTML);
        matrixTd.addElement(sf);
        tableRow.addElement(matrixTd);

		
		strValue = matrix.getDescription(); if ( strValue == null ) strValue = "";
		// First rows already send matrix[i].description from the visible text input, so this
		// hidden copy is added only for follow-on rows. That gives exactly one description per
		// index.
		input mxDescInput = new input("hidden","matrix["+index+"].description",strValue);
		input mxOrigDescInput = new input("hidden","matrix["+index+"].origDescription",strValue);
		strValue = matrix.getDrpmPkid(); if ( strValue == null ) strValue = "";
		input drpmPkidInput = new input("hidden","matrix["+index+"].drpmPkid",strValue);
		strValue = matrix.getPpmPkid(); if ( strValue == null ) strValue = "";
		input ppmPkidInput = new input("hidden","matrix["+index+"].ppmPkid",strValue);
		// From here on, strValue holds the row's value, never null, and it drives both the delete
		// parameter box and the button label.
		strValue = matrix.getValue(); if ( strValue == null ) strValue = "";
		td valueTd = new td();
		input valueInput = new input("text","matrix["+index+"].value",strValue);
		valueInput.setSize(30);
		valueInput.setOnKeyUp("enableAddEditParameterButton(this.name)"); 
		valueInput.setMaxlength(30);
		valueInput.setID("NUMBER");
		if(!_first)
			valueTd.addElement(mxDescInput);
		valueTd.addElement(mxOrigDescInput);
		valueTd.addElement(drpmPkidInput);
		valueTd.addElement(ppmPkidInput);
		valueTd.addElement(valueInput);
		tableRow.addElement(valueTd);

		// Tests the untrimmed length, so a value of "  " still gets a delete parameter box.
		if(strValue == null || strValue.length() <= 0)  {
			td placeHolder = new td();
	        tableRow.addElement(placeHolder);
		}
        else  {
            td chckBoxParam = new td();
            input checkBoxParam = new input("checkbox", "matrix["+(index)+"].deleteParameter", "true");
			checkBoxParam.setID("matrix["+index+"].deleteParameter");
            checkBoxParam.setOnClick("enableDeleteSelected()");
            chckBoxParam.addElement(checkBoxParam);
            tableRow.addElement(chckBoxParam);
        }
        
        td modButtonCol = new td ();
        button but = new button ();
		// Trims first, so a whitespace-only value such as "  " gets Add Parameter even though it
		// has a delete box.
		if(strValue.trim().length() == 0) {
			but.setName(msgR.getMessage(pageContext.getRequest().getLocale(), getBmprefix() + ".button.addParameter"));
			but.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getBmprefix() + ".button.addParameter"));
			but.setID("matrix["+index+"].addParameter");
		}
		else {
			but.setName(msgR.getMessage(pageContext.getRequest().getLocale(), getBmprefix() + ".button.editParameter"));
			but.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), getBmprefix() + ".button.editParameter"));
			but.setID("matrix["+index+"].editParameter");
		}
		but.setOnClick("onSaveParams()");
		modButtonCol.addElement (but);
	    tableRow.addElement(modButtonCol);
		return tableRow;
	}
	
	/**
	 * Calls the named no-argument getter on the form bean and returns its String. An empty string
	 * is turned into null, so callers see null for "" and for an unset value. Throws if doTag has
	 * not set theClass or if myMethod is null.
	 */
	public final String getFormString(String myMethod) throws Exception{
		String _string = null;
		String value = null;
		if(theClass == null) {
			String msg = "Null value for theClass.";
			LOG.warn(msg); throw new Exception(msg);
		}
		if(myMethod == null) {
			String msg = "Null value for myMethod.";
			LOG.warn(msg); throw new Exception(msg);
		}
		Method theOtherMethod = theClass.getMethod(myMethod, (Class []) null);
		if (pageContext.getSession().getAttribute(getForm())!=null){ 
			value = (String) theOtherMethod.invoke(pageContext.getSession().getAttribute(getForm()),(Object[])null);
		} else{ 
			value = (String)theOtherMethod.invoke(pageContext.getRequest().getAttribute(getForm()),(Object[])null); }
		_string = value;
		if(_string != null) {
			if(_string.length() == 0)  {
				_string = null;
			}
		}
		return _string;
	}

	/**
	 * The getter must return an Integer; a null result throws at intValue().
	 */
	public final int getFormInt(String myMethod) throws Exception{
		if(theClass == null) {
			String msg = "Null value for theClass.";
			LOG.warn(msg); throw new Exception(msg);
		}
		if(myMethod == null) {
			String msg = "Null value for myMethod.";
			LOG.warn(msg); throw new Exception(msg);
		}

		Method theOtherMethod = theClass.getMethod(myMethod, (Class []) null);
		Integer value;
		if (pageContext.getSession().getAttribute(getForm())!=null){ 
			value = (Integer) theOtherMethod.invoke(pageContext.getSession().getAttribute(getForm()),(Object[])null);
		} else{ 
			value = (Integer)theOtherMethod.invoke(pageContext.getRequest().getAttribute(getForm()),(Object[])null); 
		}
		return value.intValue();
	}

	/**
	 * Reads the bean's getMatrix list from the same scope that doTag uses. A null list throws when
	 * its size is logged.
	 */
	public final List getFormList() throws Exception{
		List value = null;
		if(theClass == null) {
			String msg = "Null value for theClass.";
			LOG.warn(msg); throw new Exception(msg);
		}
		Method theOtherMethod = theClass.getMethod("getMatrix", (Class []) null);
		if (pageContext.getSession().getAttribute(getForm())!=null){ 
			value = (List) theOtherMethod.invoke(pageContext.getSession().getAttribute(getForm()),(Object[])null);
		} else{
			value = (List)theOtherMethod.invoke(pageContext.getRequest().getAttribute(getForm()),(Object[])null); 
		}
		LOG.debug("DD matrixList.size():"+value.size());
		return value;
	}

	public final String getForm() {return form;}
	public final void setForm(String _form) {this.form = _form;}
	public final String getClassname() {return classname;}
	public final void setClassname(String _classname) {this.classname = _classname;}
	public final String getBundle() {return bundle;}
	public final void setBundle(String _bundle) {this.bundle = _bundle;}
	/**
	 * Only the resource key prefix; it does not choose the bundle.
	 */
	public final String getBmprefix() {return bmprefix;}
	public final void setBmprefix(String _bmprefix) {this.bmprefix = _bmprefix;}
}

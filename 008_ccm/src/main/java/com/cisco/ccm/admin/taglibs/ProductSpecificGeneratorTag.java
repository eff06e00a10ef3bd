/*
 * Renders the product-specific parameter section of an admin page as one block of HTML and
 * JavaScript, built from the DisplayInstance list in the request attribute "productSpecific".
 * doTag writes localized message variables and a helper script, then walks the list to build a
 * fieldset of tables, opening a nested fieldset at each "Header" entry and closing it at a "None"
 * entry. Each entry also gets hidden inputs from its getters, produced by reflection in
 * populateHiddenHTMLForDisplayInstance. A help script gets the form bean's instance name through
 * getPropertyValue, and the validation script file is inlined from the servlet container's home
 * directory. Everything is buffered and written once, so a failure part way leaves no partial
 * output.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.admin.xmlhandler.BaseRule;
import com.cisco.ccm.admin.xmlhandler.DisplayInstance;
import com.cisco.ccm.admin.xmlhandler.DynamicListRule;
import com.cisco.ccm.admin.xmlhandler.ListRule;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.fieldset;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.label;
import org.apache.ecs.xhtml.legend;
import org.apache.ecs.xhtml.option;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.th;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.util.ResponseUtils;

/**
 * Simple JSP tag driven by the form, classname, addSelectBox and supportMultiLevelPSF attributes;
 * the list it renders comes from the request, not from an attribute.
 */
public class ProductSpecificGeneratorTag extends SimpleTagSupport {

	private static final Log LOG = LogFactory.getLog(ProductSpecificGeneratorTag.class);
	
	/**
	 * Used as the visible size attribute of text and password inputs, not as a limit on input
	 * length.
	 */
	private static final int MAX_LENGTH_TEXT_BOX = 50;
	private String form;
	private String classname;
	/**
	 * Only the value "true", in any case, adds a leading selection checkbox to each visible row;
	 * null is treated as false.
	 */
	private String addSelectBox;
	/**
	 * Compared by calling equalsIgnoreCase on it, so it must not be set to null; "true" adds the
	 * parameter and override column headers and the per-row override checkbox.
	 */
	private String supportMultiLevelPSF = "false";
	/**
	 * Shared with getJavascriptVar, which depends on doTag setting this and pageContext before any
	 * call.
	 */
	private CMUIMessageResources msgR = null;
	private PageContext pageContext = null;

	public ProductSpecificGeneratorTag() {
		super();
	}
	public final void doTag() throws JspException {
		pageContext = (PageContext) this.getJspContext();
		StringBuffer sb = null;
		BufferedReader in = null;
		try {    	    	
    		// Output is collected here and written only at the end, so an exception leaves the
    		// response untouched.
    		sb = new StringBuffer();
    		msgR = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");

    		sb.append("<script type=\"text/javascript\">\n");
    		sb.append(getJavascriptVar("errNonNumericChar"));
    		sb.append(getJavascriptVar("errNonInteger"));
    		sb.append(getJavascriptVar("errLessThan"));
    		sb.append(getJavascriptVar("errGreaterThan"));
    		sb.append(getJavascriptVar("errNotCorrectPattern"));
    		sb.append(getJavascriptVar("errMaxLength"));
    		sb.append(getJavascriptVar("errDateFormat"));
    		sb.append(getJavascriptVar("errDateInvalid"));
    		sb.append(getJavascriptVar("errDateNotPresent"));
    		sb.append(getJavascriptVar("errDateNotFuture"));
    		sb.append(getJavascriptVar("errMoreDetail"));
    		sb.append(getJavascriptVar("errListIsEmpty"));
    		sb.append("var maxInt = 2147483648;\n");
    		sb.append(getJavascriptVar("jsErrNonInteger"));
    		sb.append(getJavascriptVar("jsErrNonNumericChar"));
    		sb.append("var errIsRequired = \"" + msgR.getMessage(pageContext.getRequest().getLocale(), "validation.isRequired") + "\";\n");
    		// Worked example: a change to "productSpecific[3].fieldValue" cuts at the first dot
    		// and ticks "chkO_productSpecific[3].overrideCommonSetting", the name of the override
    		// checkbox built further down; if that checkbox is not on the page the lookup finds
    		// nothing and nothing changes.
    		sb.append("function checkOverrideCheckBox(objRef) \n");
    		sb.append("{\n");
    		sb.append("       var fieldName = objRef.name; \n");
    		sb.append("       var dotIndex = fieldName.indexOf(\".\"); \n");
    		sb.append("       var chkBoxFieldName = 'chkO_'+fieldName.substring(0,dotIndex)+'.overrideCommonSetting'; \n");
    		sb.append("       var checkBoxRef = document.forms[0].elements[chkBoxFieldName]; \n");
    		sb.append("       if(checkBoxRef) \n");
    		sb.append("       { \n");
    		sb.append("            checkBoxRef.checked=true; \n");
    		sb.append("       } \n");
    		sb.append("} \n");
    		
    		sb.append("</script>\n");
    		sb.append("<script type=\"text/javascript\" src=\"<%=request.getContextPath()%>/javascripts/ccmadmin/xmlrulevalid.js\"></script>\n");

    		sb.append("\n");

    		// When the list is null or empty no fieldset is written at all, though the scripts
    		// before and after are still emitted.
    		ArrayList al = (ArrayList) pageContext.getRequest().getAttribute("productSpecific");
    		if (al != null && al.size() > 0) {
    			fieldset fs = new fieldset();
    			legend leg = new legend(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "productSpecific.table.summary"));
    			table tab = new table();
    			tab.setClass("content-form");
    			tab.setSummary(msgR.getMessage(pageContext.getRequest().getLocale(), "productSpecific.table.summary"));			
    			tr mytr = new tr();
    			th th1 = new th();
    			th1.setAlign("RIGHT");
    			// The header cell holds a help icon that calls getHelp, which is defined in the
    			// script block emitted after the fieldset.
    			a mya = new a("javascript:getHelp('')");
    			img myimg = new img("/ccmadmin/themes/VtgBlaf/Help24.gif");
    			myimg.setAlt(msgR.getMessage(pageContext.getRequest().getLocale(), "toolbar.help"));
    			myimg.setClass("toolbar-button-image");
    			fs.addElement(leg);
    			tab.addElement(mytr.addElement(th1.addElement(mya.addElement(myimg))));
    			// These two headers label the columns only when multi-level mode is on, matching
    			// the override checkbox cell added per row below.
    			if( supportMultiLevelPSF.equalsIgnoreCase("true") )
    			{
    				th th21 = new th();
    				th th3 = new th();
    				th21.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "productSpecific.param"));
    				th3.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "productSpecific.overridecommonsettings"));
    				mytr.addElement(th21);
    				mytr.addElement(th3);
    			}
    			tab.addElement(mytr);
    			// True while rows go into a table that belongs to an inner fieldset opened by a
    			// "Header" entry rather than directly to the outer fieldset.
    			boolean partOfGroup = false;
    			//This variable will identify if we only have hidden elements in the XML.
    			//If this is the case then we do not need to display the fieldset at all!!!
				boolean onlyHidden = true;
    			fieldset innerFS = null;
    			legend innerLeg = null;
    			for (int i = 0; i < al.size(); i++) {
    				DisplayInstance di = (DisplayInstance) al.get(i);
					tr tr2 = null;
    				// A "Header" entry closes the current table (into the open inner fieldset, or
    				// straight into the outer one) and starts a new inner fieldset and table; it
    				// adds no visible row, so tr2 stays null.
    				if("Header".equalsIgnoreCase(di.getParamGroup())){
    					LOG.debug("HEADER :: " + di.getDisplayName());
    					if(partOfGroup){
    						//Finish off the table here and assign it to the inner fieldset
    						//then add this to the outer fieldset.
    						innerFS.addElement(tab);
    						fs.addElement(innerFS);
    					}else{
    						//Just add the table here and reset the inner
    						//fieldset.
    						fs.addElement(tab);
    					}
    					//Create the inner fieldset and the legend tags
    					innerFS = new fieldset();
    					// The legend text is HTML-escaped, while the table summary below receives
    					// the raw display name.
    					innerLeg = new legend(ResponseUtils.filter(di.getDisplayName()));
    					//Set the legend and add it to the inner fieldset tag
    					innerFS.addElement(innerLeg);
    					//Finally create the table again
    					tab = new table();
    					tab.setClass("content-form");
    					tab.setSummary(di.getDisplayName());
    					partOfGroup = true;
    					// Hidden inputs are written to the buffer ahead of the fieldset; passing
    					// true leaves out the rule getters for every entry.
    					sb.append(populateHiddenHTMLForDisplayInstance(di,i,true));
    					
    				}else{
    					LOG.debug("NONE :: " + di.getDisplayName());
    					// Only a "None" entry ends a group; any other non-header value keeps
    					// adding rows to the current grouped table.
    					if("None".equalsIgnoreCase(di.getParamGroup()) && partOfGroup){
    						//Add the current table to the inner fieldset
    						innerFS.addElement(tab);
    						//Add the inner fieldset into the outer one.
    						fs.addElement(innerFS);
    						//Create a new table to be added later
    						tab = new table();
    						tab.setClass("content-form");
    						tab.setSummary(msgR.getMessage(pageContext.getRequest().getLocale(), "productSpecific.table.summary"));			
    						partOfGroup = false;
    					}
    					sb.append(populateHiddenHTMLForDisplayInstance(di,i,true));
    					tr2 = new tr();
						String dn = di.getDisplayName();
						img reqImg = new img("/ccmadmin/themes/VtgBlaf/required.gif");
						reqImg.setID(dn + "_img");
						reqImg.setAlt(msgR.getMessage(pageContext.getRequest().getLocale(), "label.requiredAltText"));
						String imgStr = reqImg.toString(); 
						// Header entries never reach this point, so onlyHidden is cleared only by
						// a visible non-header entry.
						if(!"true".equalsIgnoreCase(di.getHidden())){
							//If this has hidden = false even once
							//Then the fieldset will be displayed
							onlyHidden = false;
		    				BaseRule br = (BaseRule) di.getRule();
		    				// This checkbox is named chk_productSpecific[i].fieldValue, so it
		    				// posts alongside, not in place of, the field's own value.
		    				if(getAddSelectBox()!=null && getAddSelectBox().equalsIgnoreCase("true"))
		    				{
		    					td td10 = new td();
		    					input selectCheck = new input("checkbox", "chk_productSpecific["+i+"].fieldValue","true");
		    					tr2.addElement(td10.addElement(selectCheck));
		    				}
		    				// Booleans skip the label cell because their label sits beside the
		    				// checkbox in a cell that spans two columns.
		    				if( !("Boolean".equalsIgnoreCase(di.getDisplayType())) ){
				    			td td2 = new td();
				    			String labelStr = ResponseUtils.filter(dn);
				    			// The required marker is raw image markup appended after the
				    			// escaped name, so only the name part is escaped.
				    			if (!"true".equalsIgnoreCase(br.getNullable())) {
				    				labelStr += imgStr;
				    			}
				    			label label1 = new label();
				    			label1.setTagText(labelStr);
				    			label1.setFor(di.getName());
				    			tr2.addElement(td2.addElement(label1));
				    			
				    			LOG.debug(tr2.toString());
		    				}
		    				// Read-only entries show the escaped display string but post the raw
		    				// field value through a hidden input under the same indexed name.
		    				if("true".equalsIgnoreCase(di.getReadOnly())){
		    					td td3 = new td();
				    			label label2 = new label();
				    			label2.setTagText(ResponseUtils.filter(di.getFieldValueString()));
	    						input hid = new input("hidden","productSpecific["+i+"].fieldValue",di.getFieldValue());
				    			tr2.addElement(td3.addElement(label2).addElement(hid));
				    			LOG.debug(tr2.toString());
				    		}else{
				    			//Textboxes here
				    			if ("String".equalsIgnoreCase(di.getDisplayType()) || "Integer".equalsIgnoreCase(di.getDisplayType())
				    					|| "Float".equalsIgnoreCase(di.getDisplayType()) || "Date".equalsIgnoreCase(di.getDisplayType())) {
				    				td td4 = new td();
			    					// The index i in the name ties each posted value back to the
			    					// same position in the list; the password flag switches only
			    					// the input type. Every editable control also gets an onchange
			    					// that ticks the override checkbox before running the entry's
			    					// own validation script.
			    					input text = new input(Boolean.valueOf(di.getPassword()).booleanValue() ? "password" : "text", "productSpecific["+i+"].fieldValue", di.getFieldValue());
			    					// Go get the onchange value
			    					text.setOnChange("checkOverrideCheckBox(this);" + di.getValidationString());
		    						text.setSize(MAX_LENGTH_TEXT_BOX);
		    						tr2.addElement(td4.addElement(text));
						    		LOG.debug(tr2.toString());
		    					}else if("Boolean".equalsIgnoreCase(di.getDisplayType())){
		    						//Checkboxes here
		    						td td5 = new td();
		    						// Spans two columns so the checkbox and its label fill the
		    						// space of the label cell and input cell used by other types.
		    						td5.setColSpan(2);
		    						//Set the checkbox value
			    					input check = new input("checkbox", "productSpecific["+i+"].fieldValue","true");
			    					//See if it is checked
	    							if("true".equalsIgnoreCase(di.getFieldValue()))check.setChecked(true);
		    						//set the on change property
			    					check.setOnChange("checkOverrideCheckBox(this);" + di.getValidationString());
			    					//add the label to it
			    					label label3 = new label();
			    					label3.setTagText(ResponseUtils.filter(dn));
			    					label3.setFor(di.getName());
			    					// An unchecked box posts nothing, so only the value "true" can
			    					// come back for this field.
			    					tr2.addElement(td5.addElement(check).addElement(label3));
			    					LOG.debug(tr2.toString());
			    				//This means that we are interacting with a dynamic pick list!
			    				}else if("DynamicList".equalsIgnoreCase(di.getDisplayType())){
			    					DynamicListRule dlr = (DynamicListRule) di.getRule();
		    						td td6 = new td();
		    						//Set the select value
		    						select sel = null;
		    						// Multi-key lists post under multiKeyFieldValue and show three
		    						// rows with multiple selection; single-key lists post under
		    						// fieldValue as a drop-down.
		    						if("true".equalsIgnoreCase(dlr.getMultiKey())){
		    							sel = new select("productSpecific["+i+"].multiKeyFieldValue",3);
		    							sel.setMultiple(true);
		    						}else{
		    							sel = new select("productSpecific["+i+"].fieldValue",1);
		    						}
		    						sel.setStyle("width:24em");
		    						sel.setOnChange("checkOverrideCheckBox(this);" + di.getValidationString());
		    						// Option markup for the dynamic list comes from
		    						// CCMTableOptionsTag, configured from the rule's table,
		    						// description field, key field and filter.
		    						CCMTableOptionsTag ctot = new CCMTableOptionsTag();
		    						ctot.setMatchedOption(null);
		    						ctot.setTable(dlr.getTableName());
		    						ctot.setText(dlr.getDescFieldName());
		    						ctot.setValue(dlr.getKeyFieldName());
		    						ctot.setWhereClause(dlr.getFilter());
		    						// The list is marked required unless the rule's nullable flag
		    						// is "true".
		    						ctot.setIsRequired(Boolean.valueOf(!"true".equalsIgnoreCase(dlr.getNullable())));
		    						String tagText = ctot.createTagHTML(pageContext);
		    						String value = di.getFieldValue();
		    						// Looks up the display text for the current field value,
		    						// records it as the matched option and then marks that option
		    						// selected in the generated markup.
		    						String text = ctot.getTagObjectText(ctot.getMatchedOption(), value);
		    						ctot.setTagObjectMatchedOption(text, value);
		    						tagText = ctot.getTagObjectSelected(tagText);
		    						sel.setTagText(tagText);
		    						
		    						tr2.addElement(td6.addElement(sel));
			    				}else if("List".equalsIgnoreCase(di.getDisplayType())){
			    					ListRule dlr = (ListRule) di.getRule();
		    						td td7 = new td();
		    	   					select sel = null;
		    						String[] fieldValueSet = null;
		    						// For a static list the options come from the rule, and
		    						// preselection is decided below by comparing each option
		    						// value, ignoring case.
		    						if("true".equalsIgnoreCase(dlr.getMultiKey())){
		    							sel = new select("productSpecific["+i+"].multiKeyFieldValue",3);
		    							sel.setMultiple(true);
		    							// For multi-key lists the stored value is a
		    							// comma-separated string; each option whose value matches
		    							// one part, ignoring case, is preselected. A null field
		    							// value preselects nothing.
		    							fieldValueSet = di.getFieldValue() != null ? di.getFieldValue().split(",") : new String[0];
		    						}else{
		    							sel = new select("productSpecific["+i+"].fieldValue",1);
		    						}
		    				    	//Set the select size
		    				    	sel.setStyle("width:24em");
		    						sel.setOnChange("checkOverrideCheckBox(this);" + di.getValidationString());
		    					   	//Options
		    				    	ArrayList ol = dlr.getOptions();
		    				    	StringBuffer olsb = new StringBuffer(); 
		    				    	//Loop through each option and see if we have a matched value
		    				    	for(int j=0;j<ol.size();j++){
		    				    		SelectOption so = (SelectOption) ol.get(j);
		    				    		option opt = new option(so.getVal());
		    				    		//See if we match the value
		    				    		if("true".equalsIgnoreCase(dlr.getMultiKey())){
		    				    			for(int k=0;k<fieldValueSet.length;k++){
		    				    				if(so.getVal().equalsIgnoreCase(fieldValueSet[k].toString())){
		    				    					opt.setSelected(true);
		    				    				}		    				    				
		    				    			}
		    				    		}else{
		    				    			// For a single-key list a null field value matches no
		    				    			// option, since equalsIgnoreCase returns false for
		    				    			// null.
		    				    			if(so.getVal().equalsIgnoreCase(di.getFieldValue())){
		    				    				opt.setSelected(true);
		    				    			}
		    				    		}
	    				    			opt.setTagText(so.getText());
	    				    			olsb.append(opt.toString());
		    				    	}
	    				   		 	sel.setTagText(olsb.toString());
	      								tr2.addElement(td7.addElement(sel));
			    				}
				    		}
							if( supportMultiLevelPSF.equalsIgnoreCase("true") )
							{
								// Unlike most flags here, hasCommonSetting is compared
								// case-sensitively, so only exactly "true" adds the override
								// checkbox; overrideCommonSetting is compared ignoring case.
								if((di.getHasCommonSetting()) != null && (di.getHasCommonSetting())
										.equals("true") )
								{
									td td11 = new td();
									input selectCheck = new input("checkbox",
																"chkO_productSpecific["+i+"].overrideCommonSetting",
																"true");
									if(((di.getOverrideCommonSetting())!=null) &&
										(di.getOverrideCommonSetting()).equalsIgnoreCase("true"))
									{
										selectCheck.setChecked(true);
									}
									tr2.addElement(td11.addElement(selectCheck));
								}
							}
    					}else{
    						//The typed input is a hidden element. So just add in a temp row.
    						td td3 = new td();
	    					// A hidden entry still needs its value posted, so it gets a row
	    					// holding only a hidden input.
	    					input hid = new input("hidden","productSpecific["+i+"].fieldValue",di.getFieldValue());
	    					tr2.addElement(td3.addElement(hid));
	    					LOG.debug(tr2.toString());
    					}
				    }
    				// Rows are added to whichever table is current at this point, which a header
    				// or "None" entry may have just replaced.
    				if(tr2!=null){
    					tab.addElement(tr2);
    				}
    			}
    			// The last table is still open after the loop and must be attached the same way a
    			// header would attach it, or its rows are lost.
    			if(partOfGroup){
    				//Add the tab into the inner fieldset
    				innerFS.addElement(tab);
    				//Add the inner fieldset to the outer one
    				fs.addElement(innerFS);
    			}else{
    				//Just add the whole table now.
    				fs.addElement(tab);
    			}
    			// When every entry is hidden the fieldset is written but not displayed, so the
    			// hidden fieldValue inputs inside it are still posted.
    			if(onlyHidden){
    				//This should only contain hidden elements
    				LOG.warn("Only hidden elements are present in the xml so do not display the empty fieldset");
    				// The fieldset is still written but not shown, so its hidden inputs are posted
    				// with the form.
    				fs.setStyle("display:none");
    			}
    			sb.append(fs.toString() + "\n");
			}
    		// Reads getInstanceName from the form bean; a missing value becomes an empty string.
    		String formstuff = getPropertyValue(pageContext, "instanceName");
    		sb.append("<script type=\"text/javascript\">\n");
    		sb.append("function getHelp(tag)\n");
    		sb.append("{\n");
    		// The instance name is escaped before being placed inside a double-quoted JavaScript
    		// literal.
    		sb.append("  showVendorConfigHelp(\"" + escapeJavascriptString(formstuff) + "\",  null );\n");
    		sb.append("}\n");
    		sb.append("</script>\n");
    		
    		sb.append("<script type=\"text/javascript\">\n");
    		LOG.debug("catalina.home value:" + System.getProperty("catalina.home"));
    		// Without catalina.home the validation script cannot be located, so an empty script
    		// element is written and rendering continues.
    		String CATALINAHOME = System.getProperty("catalina.home");
    		if (CATALINAHOME == null) {
    			LOG.error("Tomcat home property is null. Can not generate validation javascript.");
    		} else {
    			String FILE_PATH = CATALINAHOME + File.separator + "webapps" + File.separator + "ccmadmin" + File.separator
    					+ "javascripts" + File.separator + "ccmadmin" + File.separator + "xmlrulevalid.js";
    			File theFile = new File(FILE_PATH);
    			in = new BufferedReader(new FileReader(theFile));
    			String inString = null;
    			// Copies the file line by line, adding back the newline that readLine strips.
    			while( (inString = in.readLine()) != null ) {
    				sb.append(inString + "\n");
    			}
    		}
    		sb.append("</script>\n");
    		
    		ResponseUtils.write(pageContext, sb.toString());
    		LOG.debug("After ResponseUtils.wring");
	
		} catch (Exception e) {
			// Any failure is logged and stored in request scope under the Struts exception key;
			// nothing from this tag is written.
			LOG.error("TAGLIB EXCEPTION:", e);
			if (pageContext != null) {
				pageContext.setAttribute("org.apache.struts.action.EXCEPTION", e, PageContext.REQUEST_SCOPE);
			}	
		} finally {
			// Closes the reader whether or not reading succeeded; a failure to close is only
			// logged.
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					LOG.error("Could not close file", e);
				}
			}
		}
   	
    }
	
	private static String escapeJavascriptString(String s) {
		if (s == null) {
			return "";
		}
		StringBuffer out = new StringBuffer(s.length());
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&'
					|| c < 0x20 || c == '\u2028' || c == '\u2029') {
				String hex = Integer.toHexString(c);
				out.append("\\u");
				for (int p = hex.length(); p < 4; p++) {
					out.append('0');
				}
				out.append(hex);
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Example: "errMaxLength" becomes a line declaring var errMaxLength set to the message for key
	 * "productSpecific.errMaxLength" in the request locale.
	 */
	public String getJavascriptVar(String varName) {
		String myString;
		myString = "var " + varName + " = \"" + msgR.getMessage(pageContext.getRequest().getLocale(), "productSpecific." + varName) + "\";\n";
		return myString;
	}

	//Reads a property from the form bean stored in the session, or in the request if not in the session.
    public String getPropertyValue(PageContext pageContext, String property) throws Exception {

		// A classname with a dot after its first character is used as a full class name;
		// otherwise, as with a leading dot, it is resolved under com.cisco.ccm.admin.forms.
		Class theClass = null;
		if( getClassname().indexOf(".") > 0 ) {
			theClass = Class.forName(getClassname());
		} else {
			theClass = Class.forName("com.cisco.ccm.admin.forms." + getClassname());
		}
    	// Example: property "instanceName" becomes method "getInstanceName"; the getter must take
    	// no arguments and return a String.
    	String myMethod = "get" + property.substring(0,1).toUpperCase() + property.substring(1);
    	Method theMethod = theClass.getMethod(myMethod, (Class[])null); 
    	LOG.debug("the method :: " + theMethod.toString());
    	String propvalue = null;
    	// The bean in the session is preferred; the request attribute of the same name is used
    	// only when the session has none.
    	if( pageContext.getSession().getAttribute(getForm()) != null) {
    		propvalue = (String) theMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[])null);
    	} else {
    		propvalue = (String) theMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[])null);
    	}
    	if(propvalue == null) {
    		propvalue = "";
    	}
		return(propvalue);
    }

    /**
     * Writes one hidden input per public getter of the rule class, except getClass.
     */
    public String populateHiddenHTMLForRule(DisplayInstance di, int ctr) throws Exception {
    	String pn = "productSpecific[" + ctr + "].rule.";
    	String dt = di.getDisplayType();
    	String html = "";
    	// The rule class is derived from the display type, e.g. "List" gives ListRule in the
    	// xmlhandler package, so each display type needs a matching rule class.
    	Class theClass = Class.forName("com.cisco.ccm.admin.xmlhandler." + dt + "Rule");
    	Method[] theMethods = theClass.getMethods();
    	for (int i=0; i<theMethods.length; i++) {
    		String theMethodName = theMethods[i].getName();
    		if(theMethodName.startsWith("get") && !"getClass".equalsIgnoreCase(theMethodName)) {
				// Example: getter "getTableName" at index 3 yields
				// "productSpecific[3].rule.tableName".
				String name = pn + theMethodName.substring(3,4).toLowerCase() + theMethodName.substring(4);
    			// String concatenation turns a null result into the text "null", so every getter
    			// yields an input here; the order follows getMethods, which the JDK does not fix.
    			String value = "" + theMethods[i].invoke(di.getRule(), (Object[])null);
    			input myinput = new input("hidden", name, value);
    			html += myinput.toString() + "\n";
    		}
    	}
    	return(html);    	
    }

    //Generates hidden inputs for the getters of the display instance, leaving out the field values.
    public String populateHiddenHTMLForDisplayInstance(DisplayInstance di, int ctr, boolean skipRule) throws Exception {
    	// Field values and multi-key values are left out because the visible or read-only controls
    	// already post them under the same indexed names.
    	StringBuffer html = new StringBuffer();
    	Class theClass = Class.forName("com.cisco.ccm.admin.xmlhandler.DisplayInstance");
    	Method[] theMethods = theClass.getMethods();
    	for (int i=0; i<theMethods.length; i++) {
    		String theMethodName = theMethods[i].getName();
    		if(theMethodName.startsWith("get")) {
    			//Check to see if we are in a rule
    			//So retrieve elements contained in a rule
    			if(theMethodName.equalsIgnoreCase("getRule")){
    				// Rule getters are expanded with the same index only when skipRule is false.
    				if(!skipRule){
    					html.append(populateHiddenHTMLForRule(di,ctr));
    				}
        		}else if(!theMethodName.equalsIgnoreCase("getMultiKeyFieldValue")&&
        				!theMethodName.equalsIgnoreCase("getClass") &&
        				!theMethodName.equalsIgnoreCase("getFieldValue")){
        			// Example: "getDisplayName" at index 2 gives "productSpecific[2].displayName".
        			String name = "productSpecific[" + ctr + "]." + theMethodName.substring(3,4).toLowerCase() + theMethodName.substring(4);
        			LOG.debug("MN :: " + String.valueOf(theMethodName) + " :: name :: " + name);
    				// Every other public getter of DisplayInstance must return a String, since the
    				// result is cast.
    				String value = (String) theMethods[i].invoke(di, (Object[])null);
        			LOG.debug("MN :: " +  String.valueOf(theMethodName) + " :: value :: " +  String.valueOf(value));
    				// Null values produce no input, so the matching property is simply not posted.
    				if(value!=null){
		    			input hidden = new input("hidden", name, value);
		    			html.append(hidden.toString() + "\n");
    				}
        		}
    		}
    	}
    	return(html.toString());
    }

	public final String getForm() {
		return(form);
	}

	/**
	 * Names the session or request attribute that holds the form bean read by getPropertyValue.
	 */
	public final void setForm(String _form) {
		form = _form;
	}

	public final String getClassname() {
		return(classname);
	}

	public final void setClassname(String _classname) {
		classname = _classname;
	}
	
	public String getAddSelectBox() {
		return addSelectBox;
	}

	public void setAddSelectBox(String addSelectBox) {
		this.addSelectBox = addSelectBox;
	}
	public String getSupportMultiLevelPSF() {
		return supportMultiLevelPSF;
	}

	public void setSupportMultiLevelPSF(String supportMultiLevelPSF) {
		this.supportMultiLevelPSF = supportMultiLevelPSF;
	}

}

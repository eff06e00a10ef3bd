/*
 * Renders a form's product-specific parameter section as HTML and script, written straight into
 * the JSP output. doTag reads a list of DisplayInstance entries from a request attribute and
 * splits them into tables and fieldsets wherever an entry's param group is "Header" or "None".
 * Each entry becomes a hidden, read-only, text, checkbox, list or dynamic-list field named
 * "<attribute>[i].fieldValue", plus hidden inputs for its other string properties. A script before
 * the fields defines localized message variables and checkOverrideCheckBox, which depends on that
 * naming pattern. Scripts after the fields define getHelp and copy in a validation script read
 * from disk.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.BuildType;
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

/**
 * The JSP container sets form, classname, prefix, index, addSelectBox, supportMultiLevelPSF and
 * helpTitleKey through the setters before doTag runs, and almost every builder reads them.
 */
public class ProductSpecificGeneratorTag extends SimpleTagSupport{
	
	private final static Log LOG = LogFactory.getLog(ProductSpecificGeneratorTag.class);
	/**
	 * Used as the visible width (size attribute) of text and password inputs, not as a limit on
	 * input length.
	 */
	private final static int MAX_LENGTH_TEXT_BOX = 50;
	/**
	 * Compared with "ucServiceForm", "serviceProfileDetail", "phoneForm" and others to choose
	 * layout and labels. Its indexed form is also the session or request key for the form bean in
	 * getPropertyValue.
	 */
	private String form;
	/**
	 * Either a fully qualified class name or a simple name, which getPropertyValue resolves in the
	 * admin forms package.
	 */
	private String classname;
	private String addSelectBox;
	/**
	 * Only the value "true", in any case, adds the parameter and override-setting columns and the
	 * per-row override checkbox.
	 */
	private String supportMultiLevelPSF="false";
	/**
	 * msgR and pageContext are assigned at the start of doTag; every helper that builds text or
	 * labels reads them.
	 */
	private  CMUIMessageResources msgR=null;
	private PageContext pageContext=null;

	private String prefix;
	/**
	 * With a non-empty prefix, prefix and index turn the attribute and form names into indexed
	 * names (see getRequestAttribute and getFormAttribute).
	 */
	private int index;
	
	/* Set from the "disablexmlfields" request attribute; when true the
	   editable product specific fields are rendered disabled.
	 */
	private boolean disablexmlfields=false;
	/**
	 * Message key passed as the fifth argument of showVendorConfigHelp in the generated getHelp
	 * function.
	 */
	private String helpTitleKey="productSpecific.help";
	
	/**
	 * Output order is fixed: message variables and checkOverrideCheckBox, then the fields, then
	 * getHelp, then the validation script. The fields' onchange handlers call
	 * checkOverrideCheckBox.
	 */
	public final void doTag() throws JspException {
		pageContext = (PageContext) getJspContext();
		StringBuffer sb = null;
		try {
			sb=new StringBuffer();
			// Loaded before any builder runs, because getJavascriptVar and the label and header
			// builders all use msgR.
			msgR = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");
			
			//First build the onClick javascript validation string
			
			sb.append(buildOverrideCheckBoxJSValidation(msgR)); 
			
			String attribute = getRequestAttribute();
			// Only the exact, case-sensitive string "true" disables the editable fields.
			String xml=(String)pageContext.getRequest().getAttribute("disablexmlfields");
			if(xml!=null && "true".equals(xml)){
				disablexmlfields=true;
			}
			// Entries are cast to DisplayInstance. A missing or empty list skips the fieldset, but
			// all three scripts are still written.
			ArrayList productSpecificList=(ArrayList)pageContext.getRequest().getAttribute(attribute);
			if(productSpecificList!=null && productSpecificList.size()>0){
				sb.append(buildMainFieldSet(productSpecificList));
			}
			
			sb.append(buildJSGetHelp(pageContext));
			
			sb.append(buildJSValidation());
			// Everything is buffered and written in one call, so if any earlier step throws,
			// nothing at all reaches the page.
			pageContext.getOut().write(sb.toString());
			LOG.debug("After ResponseUtils.write");

		} catch (Exception e) {
			LOG.error("TAGLIB EXCEPTION:", e);
			
			if(pageContext!=null){
				// The exception is stored in request scope under GLOBALS_EXCEPTION_KEY and not
				// rethrown, so the rest of the page still renders.
				pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
			}
		}
	}
	/**
	 * Example: prefix "p" and index 2 give "p[2].productSpecific". Without a prefix the result is
	 * "productSpecific", and the index is ignored.
	 */
	private String getRequestAttribute(){
		String attribute="productSpecific";
		if(prefix!=null && !prefix.isEmpty()){
			attribute=prefix+"["+index+"]."+attribute;
		}
		return attribute;
	}
	/**
	 * Example: form "phoneForm", prefix "p" and index 2 give "phoneForm[2]". The prefix text
	 * itself is not part of the name.
	 */
	private String getFormAttribute(){		
		String indexedForm=form;		
		if(prefix!=null && !prefix.isEmpty()){			
			indexedForm+="["+index+"]";		
		}
				
		return indexedForm;	
	}
	
	
	/**
	 * Copies the validation script from webapps/ccmadmin/javascripts/ccmadmin/xmlrulevalid.js
	 * under the catalina.home directory. If that property is unset, an empty script element is
	 * returned. If the file can't be opened, the exception reaches doTag, which then writes
	 * nothing.
	 */
	private String buildJSValidation() throws Exception {
		StringBuffer sb=new StringBuffer();
		BufferedReader in =null;
		try {
			
			sb.append("<script type=\"text/javascript\">\n");
			LOG.debug("catalina.home value:"+System.getProperty("catalina.home"));
			String catalinaHome=System.getProperty("catalina.home");
			if(catalinaHome==null){
				LOG.error("Tomcat home property is null. Can not generate validation javascript.");
			}else{
				//Read the file which contains javascript validation
				String filePath=catalinaHome+File.separator+
					"webapps"+File.separator+
					"ccmadmin"+File.separator+
					"javascripts"+File.separator+
					"ccmadmin"+File.separator+
					"xmlrulevalid.js";
				File theFile = new File(filePath) ;
				in = new BufferedReader(new FileReader(theFile));
				String inString = null;
				while (( inString = in.readLine()) != null) {
					// readLine drops line terminators, so a newline is added back after every
					// line.
					sb.append(inString+'\n');
				}
			}
			sb.append("</script>\n");
		} finally{
			// The reader is closed whether or not reading failed. A failure to close is only
			// logged.
			if(in!=null){
				try {
					in.close();
				} catch (Exception e) {
					LOG.error("Could not close file", e);
				}
			}
		}

		return sb.toString();
	}
	/**
	 * getHelp's body depends on the form. ucServiceForm always shows the bean's fileloc,
	 * serviceProfileDetail shows the file passed in by the link, and every other form shows the
	 * bean's instanceName.
	 */
	private String buildJSGetHelp(PageContext pageContext) throws Exception {
		StringBuffer sb=new StringBuffer();
		sb.append("<script type=\"text/javascript\">\n");
		sb.append("function getHelp(file) {\n");
		if ("ucServiceForm".equals(this.getForm()))
		{
		  String fileLoc = escapeJavaScriptString(this.getPropertyValue(pageContext,"fileloc"));
 	      sb.append("  showVendorConfigHelp('"+fileLoc+"',  null, null, null, '"+helpTitleKey+"');\n");
		}
		else if ("serviceProfileDetail".equals(this.getForm()))
		{
      sb.append("  showVendorConfigHelp(file,  null, null, null, '"+helpTitleKey+"');\n");
		}
		else
		{
		  String instanceName = escapeJavaScriptString(this.getPropertyValue(pageContext,"instanceName"));
		  // The suffix is appended after escaping, so its '&' and '=' stay literal. For example,
		  // "SEP 01" becomes "SEP 01&isTPDeviceKey=false".
		  String instanceName_isTPDevice = instanceName + "&isTPDeviceKey=false";
	      sb.append("  showVendorConfigHelp('"+instanceName_isTPDevice+"',  null, null, null, '"+helpTitleKey+"');\n");
		}
		sb.append("}\n");
		sb.append("</script>\n");

		return sb.toString();
	}
	
	private static String escapeJavaScriptString(String value) {
		StringBuilder out = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| c == '.' || c == '_' || c == '-' || c == '/' || c == ' ') {
				out.append(c);
			} else {
				out.append(String.format("\\u%04x", (int) c));
			}
		}
		return out.toString();
	}

	/**
	 * Shared between buildVisibleDisplayInstanceRow, which clears it, and buildMainFieldSet, which
	 * reads it once every row has been built.
	 */
	private boolean onlyHidden=true;

	/**
	 * Walks the list once, keeping a current table and, inside a group, a current inner fieldset.
	 * When a Header or None entry arrives, or the list ends, the current table is flushed: into
	 * the outer fieldset if there is one, otherwise straight into the output.
	 */
	private String buildMainFieldSet(ArrayList productSpecificList) throws Exception {
		StringBuffer sb=new StringBuffer();
		
		String form=this.getForm();
		fieldset fs=null;
		
		// For the service forms fs stays null, so every table and group is appended to sb as soon
		// as it closes. The hidden inputs then appear in list order between them.
		if(!"ucServiceForm".equals(form) && !"serviceProfileDetail".equals(form)){
			//no outer fieldset for the service forms
			fs = new fieldset();
			legend leg=new legend(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(),"productSpecific.table.summary"));
			fs.addElement(leg);
		}
		fieldset innerFS = null;
		boolean partOfGroup = false;
		table tab = new table();
		tab.setClass("content-form");
		tab.setSummary(msgR.getMessage(pageContext.getRequest().getLocale(),"productSpecific.table.summary"));
		// Only this first table gets the help and column header row; tables opened later at Header
		// or None entries have none.
		tab.addElement(buildTableHeader());
		
		for (int i=0; i<productSpecificList.size(); i++){
			DisplayInstance di=(DisplayInstance)productSpecificList.get(i);
			// Example: entries A(None), H(Header), B, C(None). A goes into the first table. H
			// flushes that table and opens a fieldset with legend H, and B goes into it. C flushes
			// H's fieldset, and C goes into a new table.
			if ("Header".equalsIgnoreCase(di.getParamGroup())){
				LOG.debug("HEADER :: "+di.getDisplayName());
				/*
				Header begins a new inner FS.
				 */
				if (partOfGroup) {
					innerFS.addElement(tab);
					if(fs!=null){
						fs.addElement(innerFS);
					}else{
						sb.append(innerFS.toString()+'\n');
					}
				}else {
					if(fs!=null){
						fs.addElement(tab);
					}else{
						sb.append(tab.toString()+'\n');
					}
				}
				innerFS = new fieldset();
				legend innerLeg = new legend(di.getDisplayName());
				innerFS.addElement(innerLeg);
				tab = new table();
				tab.setClass("content-form");
				tab.setSummary(di.getDisplayName());
				partOfGroup = true;
				// A Header entry adds only its legend and hidden inputs, never a row of its own.
				sb.append(populateHiddenHTMLForDisplayInstance(di, i, true));

			}else{
				// A None entry outside a group closes nothing and is then handled like any other
				// entry.
				if ("None".equalsIgnoreCase(di.getParamGroup())){
					LOG.debug("NONE :: "+di.getDisplayName());
					/*
					None ends a group.
					 */
					if (partOfGroup) {
						innerFS.addElement(tab);
						if(fs!=null){
							fs.addElement(innerFS);
						}else{
							sb.append(innerFS.toString()+'\n');
						}
						tab = new table();
						tab.setClass("content-form");
						tab.setSummary(msgR.getMessage(pageContext.getRequest().getLocale(),
							"productSpecific.table.summary"));
						partOfGroup = false;
					}
					
				}
				// Hidden inputs are written for every non-header entry, even those whose row is
				// skipped. Because i is the position in the full list, posted names stay aligned
				// with the list.
				sb.append(populateHiddenHTMLForDisplayInstance(di, i, true));
				// The row is left out only when the entry is marked restrictedOnly "true" and
				// BuildType.isActiveUnrestricted() returns true.
				if(!("true".equalsIgnoreCase(di.getRestrictedOnly()) && BuildType.isActiveUnrestricted())){
					tab.addElement(buildDisplayInstanceRow(di, i));
				}
			}
		}
		// we will get here if we just finished processing a "good"
		// xml file either with Header/None combinations
		if (partOfGroup) {				
			innerFS.addElement(tab);
			if(fs!=null){
				fs.addElement(innerFS);
			}else{
				sb.append(innerFS.toString()+'\n');
			}
		} else { 				
			if(fs!=null){
				fs.addElement(tab);
			}else{
				sb.append(tab.toString()+'\n');
			}
		} 
		
		// onlyHidden is cleared by the first visible row and never reset within this instance.
		// When every entry is hidden, the outer fieldset is written but not displayed, so the
		// hidden fieldValue inputs inside it are still posted.
		if(onlyHidden){
			LOG.warn("Only hidden elements are present in the xml so do not display the empty fieldset");
			if(fs!=null){
				fs.setStyle("display:none");
			}
		}
		// The outer fieldset is written after all hidden inputs, because those were appended to sb
		// during the loop.
		if(fs!=null){
			sb.append(fs.toString()+'\n');
		}
		return sb.toString();
	}

	/**
	 * An entry whose hidden flag is "true" becomes a single cell holding a hidden fieldValue
	 * input. Such rows leave onlyHidden unchanged.
	 */
	private tr buildDisplayInstanceRow(DisplayInstance di, int i) throws Exception {
		tr row=new tr();
		
		if(!"true".equalsIgnoreCase(di.getHidden())){
			row=buildVisibleDisplayInstanceRow(di, i);
		}else{
			td td3=new td();
			input hid=new input("hidden",getRequestAttribute()+"["+i+"].fieldValue",di.getFieldValue());			
			row.addElement(td3.addElement(hid));
			LOG.debug(row.toString());
		}
		
		return row;
	}
	/**
	 * Cells in order: an optional select checkbox, a label (except for Boolean), the value cell,
	 * and an optional override checkbox. Read-only entries never get the override cell. A
	 * displayType matching none of the branches gets no value cell.
	 */
	private tr buildVisibleDisplayInstanceRow(DisplayInstance instance, int idx) throws Exception {
		tr row=new tr();
		onlyHidden=false;			
		if(addSelectBox!=null && "true".equalsIgnoreCase(addSelectBox)){
			td chkColumn=buildDisplayInstanceSelectCheck(idx);
			row.addElement(chkColumn);
		}
		
		/*
		 * Boolean types carry their label inside the checkbox column, so no
		 * separate label column is added for them.
		 */
		
		if(!"Boolean".equalsIgnoreCase(instance.getDisplayType())){
			row.addElement(buildDisplayInstanceLabelColumn(instance));
		}
		if("true".equalsIgnoreCase(instance.getReadOnly())){
			row.addElement(buildReadOnlyDisplayInstance(instance, idx));		
		}else{
			if ("String"  .equalsIgnoreCase(instance.getDisplayType()) || 
				"Integer" .equalsIgnoreCase(instance.getDisplayType()) || 
				"Float"   .equalsIgnoreCase(instance.getDisplayType()) || 
				"Date"    .equalsIgnoreCase(instance.getDisplayType()) ){			
				td col=buildDisplayInstanceTextField(instance, idx);
				row.addElement(col);
			}else if ("Boolean".equalsIgnoreCase(instance.getDisplayType())) {
				row.addElement(buildDisplayInstanceCheckbox(instance, idx));
			}else if ("DynamicList".equalsIgnoreCase(instance.getDisplayType())) {
				row.addElement(buildDisplayInstanceDynamicList(instance, idx));
			}else if ("List".equalsIgnoreCase(instance.getDisplayType())) {
				row.addElement(buildDisplayInstanceList(instance, idx));
			}
			// Requires both the tag attribute and the entry's hasCommonSetting, compared here
			// case-sensitively.
			if("true".equalsIgnoreCase(supportMultiLevelPSF) && instance.getHasCommonSetting()!=null && "true".equals(instance.getHasCommonSetting())){
				row.addElement(buildDisplayInstanceMultiLevelPSF(instance,idx));
			}
		}

		LOG.debug(row.toString());
		return row;
	}
	private td buildDisplayInstanceSelectCheck(int idx) {
		td col = new td();
		// Posted as "chk_" plus the field's name, with value "true", only when ticked.
		input selectCheck=new input("checkbox","chk_"+getRequestAttribute()+"["+idx+"].fieldValue","true");
		col.addElement(selectCheck);
		return col;
	}
	   private td buildDisplayInstanceMultiLevelPSF(
			DisplayInstance instance,int idx) {
		   td col = new td();
		   
		   // The name must be "chkO_" plus the field name up to its last dot, followed by
		   // ".overrideCommonSetting". checkOverrideCheckBox builds exactly that name to find this
		   // box.
		   input selectCheck=new input("checkbox","chkO_"+getRequestAttribute()+"["+idx+"].overrideCommonSetting","true");
		   if(instance.getOverrideCommonSetting()!=null && "true".equalsIgnoreCase(instance.getOverrideCommonSetting())){
		   	selectCheck.setChecked(true);
		   }
		   col.addElement(selectCheck);
			return col;
		}
		/**
		 * Spans two columns to fill the label column that Boolean rows omit. Following HTML form
		 * rules, an unchecked box posts no fieldValue at all.
		 */
		private td buildDisplayInstanceCheckbox(DisplayInstance instance, int idx) throws Exception {
			  
		   td col = new td();

		   col.setColSpan(2);

		   input check=new input("checkbox",getRequestAttribute()+"["+idx+"].fieldValue","true");
		   if ("true".equalsIgnoreCase(instance.getFieldValue()))
			   check.setChecked(true);
		   //To support multilevel PSF
		   check.setOnChange("checkOverrideCheckBox(this);"+instance.getValidationString());
		   check.setDisabled(disablexmlfields);
		   
		   String form = getForm();
		   a anchor = null;

		   // For ucServiceForm the argument is empty because its getHelp uses fileloc instead. For
		   // serviceProfileDetail the escaped file name is passed through.
		   if ("ucServiceForm".equals(form))	    
		     anchor = new a("javascript:getHelp('')");		    
		   else if ("serviceProfileDetail".equals(form)) {
		     String file = escapeJavaScriptString(getPropertyValue(pageContext,"advancedProfileSettingsFile"));
		     anchor = new a("javascript:getHelp('" + file + "')");
		   }

		   label _label = new label();

		   String dn = instance.getDisplayName();

		   // For the service forms the display name goes inside the help link within the label;
		   // for other forms it is plain label text.
		   if ("ucServiceForm".equals(form) || "serviceProfileDetail".equals(form))
		     anchor.setTagText(dn);

		   else
		     _label.setTagText(dn);  

		   _label.setFor(instance.getName());

		   if (anchor != null)
		     col.addElement(check).addElement(_label.addElement(anchor));

		   else
		     col.addElement(check).addElement(_label);

		   return col;
		 }

	/**
	 * The type is password when the entry's name is "ldapPassword" or its password flag is "true"
	 * in any case. A null flag gives a text field.
	 */
	private td buildDisplayInstanceTextField(DisplayInstance instance, int idx) {
		   td col = new td();
		   //ldapPassword is always rendered as a password field
		   input text;
		   if(instance.getName()!=null && instance.getName().equals("ldapPassword"))
		   {
			   text= new input("password", getRequestAttribute()+"["+idx+"].fieldValue",instance.getFieldValue());
		   }else
		   {
			   text = new input((Boolean.valueOf(instance.getPassword()).booleanValue() ? "password" : "text"), getRequestAttribute()+"["+idx+"].fieldValue",instance.getFieldValue());
		   }
		    // checkOverrideCheckBox runs first, then the entry's own validation script, which is
		    // appended unchanged.
		    text.setOnChange("checkOverrideCheckBox(this);"+instance.getValidationString());
		    text.setDisabled(disablexmlfields);
		    
		    text.setSize(MAX_LENGTH_TEXT_BOX);
		    col.addElement(text);
		    return col;
		  }

	  /**
	   * The label shows getFieldValueString, while the hidden input posts the raw getFieldValue,
	   * so the stored value is sent back as it was.
	   */
	  private td buildReadOnlyDisplayInstance(DisplayInstance instance, int idx) {
		    td col = new td();

		    label _label = new label();
		    _label.setTagText(instance.getFieldValueString());  

		    input hid=new input("hidden", getRequestAttribute() + "["+idx+"].fieldValue", instance.getFieldValue());

		    col.addElement(_label).addElement(hid);
		    return col;
		  }

	/**
	 * A multi-key list posts through multiKeyFieldValue as a multiple select showing 3 rows;
	 * otherwise it posts fieldValue through a single-row select. The options are built as markup
	 * and set as the select's text.
	 */
	private td buildDisplayInstanceList(DisplayInstance instance, int idx) {
		td col = new td();
		ListRule rule = (ListRule)instance.getRule();
		select sel=null;
		String[] fieldValueSet = null;

		if ("true".equalsIgnoreCase(rule.getMultiKey())) {
			sel = new select(getRequestAttribute() + "[" + idx + "].multiKeyFieldValue", 3);

			sel.setMultiple(true);

			// A multi-key list stores the selected values comma-separated. For example "a,b"
			// preselects options a and b, matched ignoring case. A null fieldValue preselects nothing.
			fieldValueSet = instance.getFieldValue() != null ? instance.getFieldValue().split(",") : new String[0];
		} else {
			sel = new select(getRequestAttribute() + "[" + idx + "].fieldValue", 1);
		}
		
		sel.setStyle("width:30em");
		sel.setOnChange("checkOverrideCheckBox(this);"+instance.getValidationString());
		sel.setDisabled(disablexmlfields);
		ArrayList ol = rule.getOptions();
		StringBuffer olsb = new StringBuffer();
		for (int j = 0; j < ol.size(); j++) {
			SelectOption so = (SelectOption) ol.get(j);
			option opt = new option(so.getVal());

			if ("true".equalsIgnoreCase(rule.getMultiKey())) {
				for (int k = 0; k < fieldValueSet.length; k++)
					if (so.getVal().equalsIgnoreCase(fieldValueSet[k]))
						opt.setSelected(true);
			} else {
				// A null fieldValue matches no option, since equalsIgnoreCase(null) is false.
				if (so.getVal().equalsIgnoreCase(instance.getFieldValue()))
					opt.setSelected(true);
			}
			opt.setTagText(so.getText());
			olsb.append(opt.toString());
		}
		sel.setTagText(olsb.toString());
		col.addElement(sel);
		return col;
	}

	/**
	 * Options come from a CCMTableOptionsTag configured from the rule's table, description column,
	 * key column and filter. The list is required unless nullable is "true".
	 */
	private td buildDisplayInstanceDynamicList(DisplayInstance instance, int idx) throws Exception {
	   DynamicListRule dlr = (DynamicListRule)instance.getRule();
		
	   td col = new td();

	   select sel;

	   if ("true".equalsIgnoreCase(dlr.getMultiKey())) {
	     sel = new select(getRequestAttribute() + "[" + idx + "].multiKeyFieldValue", 3);
	     sel.setMultiple(true);
	   }
	   else
	     sel = new select(getRequestAttribute() + "[" + idx + "].fieldValue", 1);

	   sel.setStyle("width:24em");
	   //To support multilevel PSF
	   sel.setOnChange("checkOverrideCheckBox(this);"+instance.getValidationString());
	   sel.setDisabled(disablexmlfields);


	   CCMTableOptionsTag ctot = new CCMTableOptionsTag();

	   ctot.setMatchedOption(null);

	   ctot.setTable(dlr.getTableName());
	   ctot.setText(dlr.getDescFieldName());
	   ctot.setValue(dlr.getKeyFieldName());
	   ctot.setWhereClause(dlr.getFilter());

	   ctot.setIsRequired(!"true".equalsIgnoreCase(dlr.getNullable()));

	   String value = instance.getFieldValue();

	   // An empty value is treated as null, so nothing is preselected.
	   if (value == null || value.isEmpty())
	     value=null;
	   ctot.setSelectedvalue(value);

	   String tagText = ctot.createTagHTML(pageContext);

	   // The matched option is set only when the value occurs anywhere as a substring of the
	   // generated option markup.
	   if (value != null && tagText.contains(value))
	     ctot.setMatchedOption(tagText);

	   String text = ctot.getTagObjectText(ctot.getMatchedOption(), value);
	   ctot.setTagObjectMatchedOption(text, value);

	   tagText = ctot.getTagObjectSelected(tagText);
	   sel.setTagText(tagText);
	   col.addElement(sel);
	   return col;
	}
	  
	/**
	 * Builds the label cell. For fields that are not nullable, a required-marker image is appended
	 * to the label text, e.g. "Port" gets an image with id "Port_img".
	 */
	private td buildDisplayInstanceLabelColumn(DisplayInstance di) throws Exception {
		td col = new td();
		String dn = di.getDisplayName();
		String labelStr = dn;
		String form = this.getForm();
		a anchor = null;
		
		if ("ucServiceForm".equals(form))	    
			anchor = new a("javascript:getHelp('')");		    
		else if ("serviceProfileDetail".equals(form)) {
			String file = escapeJavaScriptString(this.getPropertyValue(pageContext,"advancedProfileSettingsFile"));
			anchor = new a("javascript:getHelp('" + file + "')");
		}
		
		BaseRule br = (BaseRule)di.getRule();
		if (!"true".equalsIgnoreCase(br.getNullable())) {
			img reqImg = new img("/ccmadmin/themes/VtgBlaf/required.gif");
		    reqImg.setID(dn + "_img");
		    reqImg.setAlt(msgR.getMessage(pageContext.getRequest().getLocale(),"label.requiredAltText"));
		    String imgStr = reqImg.toString();
		    labelStr = labelStr + imgStr;
		} 
	      
		label label = new label();
	  
		// As in the checkbox cell, service forms put the text inside the help link and other forms
		// use plain label text.
		if ("ucServiceForm".equals(form) || "serviceProfileDetail".equals(form))
			anchor.setTagText(labelStr);
		else
			label.setTagText(labelStr);
	    
		label.setFor(di.getName());

		if (anchor != null)
			col.addElement(label.addElement(anchor));
		else
			col.addElement(label);
		
		return col;
	}
	
	/**
	 * Non-service forms get a right-aligned help icon cell. With multi-level support on, parameter
	 * and override headers follow, and the override header's text depends on the form.
	 */
	private tr buildTableHeader() {
		tr row = new tr();
	    if (!"ucServiceForm".equals(this.getForm()) &&
	        !"serviceProfileDetail".equals(this.getForm())) {
	      th header = new th();
	      header.setAlign("right");
	      // The empty argument is ignored, since getHelp for these forms uses the bean's
	      // instanceName.
	      a anchor = new a("javascript:getHelp('')");
	      img image = new img("/ccmadmin/themes/VtgBlaf/Help24.gif");
	      image.setAlt(msgR.getMessage(pageContext.getRequest().getLocale(),"toolbar.help"));
	      image.setClass("toolbar-button-image");
	      row.addElement(header.addElement(anchor.addElement(image)));
	}
		
	if("true".equalsIgnoreCase(supportMultiLevelPSF)){
		th th2=new th();
		th2.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(),"productSpecific.param"));
		row.addElement(th2);
		th th3=new th();
		if("phoneForm".equals(getForm())){
			th3.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(),"productSpecific.overridecommonsettingsforphone"));
		}else if ("enterprisephoneconfigForm".equals(getForm())) {
			th3.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(),"productSpecific.overridecommonsettingsforenterpriseconfigphone"));
		}else if ("commonphoneconfigForm".equals(getForm())) {
			th3.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(),"productSpecific.overridecommonsettingsforcommonphoneconfig"));
		}else{
			th3.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(),"productSpecific.overridecommonsettings"));
		}
		row.addElement(th3);			
	 }
		return row;

	}
	
	/**
	 * Builds the javascript variables and the onchange handler that
	 * checks the override checkbox of a field.
	 * */
	
	private String buildOverrideCheckBoxJSValidation(CMUIMessageResources msgR ) {
		StringBuffer sb =new StringBuffer();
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
		// Written as a fixed literal equal to 2^31, not a localized message.
		sb.append("var maxInt = 2147483648;\n");
		sb.append(getJavascriptVar("jsErrNonInteger"));
		sb.append(getJavascriptVar("jsErrNonNumericChar"));
		// Uses the key "validation.isRequired" rather than the productSpecific prefix that
		// getJavascriptVar adds.
		sb.append("var errIsRequired = \""+msgR.getMessage(pageContext.getRequest().getLocale(),"validation.isRequired")+"\";\n");
		sb.append("function checkOverrideCheckBox(objRef) \n");
		sb.append("{\n");
		sb.append("       var fieldName = objRef.name; \n");
		sb.append("       var dotIndex = fieldName.lastIndexOf(\".\"); \n");
		// The field name is cut at its last dot. For example "productSpecific[3].fieldValue"
		// gives "chkO_productSpecific[3].overrideCommonSetting". With a prefix such as
		// "p[0].productSpecific[3].fieldValue", the cut falls after "p[0].productSpecific[3]".
		sb.append("       var chkBoxFieldName = 'chkO_'+fieldName.substring(0,dotIndex)+'.overrideCommonSetting'; \n");
		// Looks only in the first form of the document. When no override box exists, for example
		// with multi-level support off, the function does nothing.
		sb.append("       var checkBoxRef = document.forms[0].elements[chkBoxFieldName]; \n");
		sb.append("       if(checkBoxRef) \n");
		sb.append("       { \n");
		sb.append("            checkBoxRef.checked=true; \n");
		sb.append("       } \n");
		sb.append("} \n");
		sb.append("</script>\n");
		sb.append("\n");
		return sb.toString();
	}
	
	/**
	 * Builds a javascript variable declaration holding a localized message.
	 * @param varName - name of the variable, appended to "productSpecific." as message key
	 * */
	
	public String getJavascriptVar(String varName) {
		return "var "+varName+ " = \""+ msgR.getMessage(pageContext.getRequest().getLocale(),"productSpecific."+varName) +"\";\n";
	}
	/**
	 * Reads one String property of the form bean by reflection, e.g. "fileloc" calls getFileloc().
	 * The bean is looked up under getFormAttribute() in the session first, then in the request. A
	 * null result becomes "". A missing class or getter throws, and the exception reaches doTag.
	 */
	public String getPropertyValue(PageContext pageContext, String property)
			throws Exception {
		Class theClass = null;
		if (classname.indexOf(".") > -1) {
			theClass = Class.forName(classname);
		} else {
			theClass = Class.forName("com.cisco.ccm.admin.forms." + classname);
		}
		String myMethod = "get" + property.substring(0, 1).toUpperCase() + property.substring(1);
		
		Method theMethod = theClass.getMethod(myMethod, (Class[]) null);

		LOG.debug("the method :: " + theMethod.toString());
		String propvalue = null;
		if (pageContext.getSession().getAttribute(this.getFormAttribute()) != null) {
			propvalue = (String) theMethod.invoke(pageContext.getSession().getAttribute(this.getFormAttribute()), (Object[]) null);
		} else {
			propvalue = (String) theMethod.invoke(pageContext.getRequest().getAttribute(this.getFormAttribute()),
					(Object[]) null);
		}
		if (propvalue == null)
			propvalue = "";
		return propvalue;
	}
	/**
	 * For the class named displayType + "Rule", writes one hidden input per public getter except
	 * getClass. For example, getMaxLength gives "productSpecific[4].rule.maxLength". Values are
	 * joined to "", so a null getter result posts "null". Every call in this class passes skipRule
	 * true, so this is reached only by outside callers.
	 */
	public String populateHiddenHTMLForRule(DisplayInstance di, int ctr) throws Exception {
		String pn = getRequestAttribute() + "[" + ctr + "].rule.";
		String dt = di.getDisplayType();
		String html = "";
		Class theClass = Class.forName("com.cisco.ccm.admin.xmlhandler." + dt
				+ "Rule");
		Method[] theMethods = theClass.getMethods();
		for (int i = 0; i < theMethods.length; i++) {
			String theMethodName = theMethods[i].getName();
			if (theMethodName.startsWith("get") && !"getClass".equalsIgnoreCase(theMethodName)) {
				String name = pn
						+ theMethodName.substring(3, 4).toLowerCase()
						+ theMethodName.substring(4);

				String value = ""+ theMethods[i].invoke(di.getRule(), (Object[]) null);
				input myinput = new input("hidden", name, value);
				html += myinput.toString() + '\n';
			}
		}
		return html;
	}
	/**
	 * Writes a hidden input for each public getter of DisplayInstance except getRule, getClass,
	 * getMultiKeyFieldValue and getFieldValue. fieldValue is left out because the row itself posts
	 * it. Null values are skipped, and results are cast to String. getMethods() returns methods in
	 * no fixed order, so input order is unspecified.
	 */
	public String populateHiddenHTMLForDisplayInstance(DisplayInstance di, int ctr, boolean skipRule) throws Exception {
		StringBuffer html = new StringBuffer();

		Class theClass = Class
				.forName("com.cisco.ccm.admin.xmlhandler.DisplayInstance");
		Method[] theMethods = theClass.getMethods();
		for (int i = 0; i < theMethods.length; i++) {
			String theMethodName = theMethods[i].getName();
			if (theMethodName.startsWith("get")) {
				if ("getRule".equalsIgnoreCase(theMethodName)) {
					if (!skipRule) {
						html.append(populateHiddenHTMLForRule(di, ctr));
					}
				} else if ("getMultiKeyFieldValue".equalsIgnoreCase(theMethodName)
				|| "getClass".equalsIgnoreCase(theMethodName) || "getFieldValue".equalsIgnoreCase(theMethodName)) {
				} else {
					String name = getRequestAttribute() + "[" + ctr + "]."+ theMethodName.substring(3, 4).toLowerCase()+ theMethodName.substring(4);
					
					LOG.debug("MN :: "+theMethodName+ " :: name :: "+name);
					
					String value = (String) theMethods[i].invoke(di, (Object[]) null);
					LOG.debug("MN :: "+theMethodName+ " :: value :: "+value);
					if(value!=null){
						input hidden = new input("hidden", name, value);
						html.append(hidden.toString() + '\n');
					}
				}
			}
		}
		return html.toString();
	}

	

	//getter and setter	
	public final String getForm() {
		return form;
	}
	public final void setForm(String _form) {
		form = _form;
	}
	public final String getClassname() {
		return classname;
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
	/**
	 * Any value other than "true", in any case, turns the multi-level columns off. The default is
	 * "false".
	 */
	public void setSupportMultiLevelPSF(String supportMultiLevelPSF) {
		this.supportMultiLevelPSF = supportMultiLevelPSF;
	}
	public String getPrefix() {
		return prefix;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public String getHelpTitleKey() {
		return helpTitleKey;
	}
	public void setHelpTitleKey(String helpTitleKey) {
		this.helpTitleKey = helpTitleKey;
	}
}

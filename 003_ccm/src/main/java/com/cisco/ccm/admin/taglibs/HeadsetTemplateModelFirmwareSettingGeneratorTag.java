/*
 * Writes the headset template's per-model firmware settings as HTML into the JSP output, using a
 * JSON array that the request holds under "headsetModelSettings". A standard template that is not
 * being cloned gets a read-only table of model series, firmware entries and parameter controls.
 * Every other case gets an "add model" row, a hidden header-only table and a script block of
 * localized strings. Hidden inputs named like
 * modelSpecificSettings[j].modelFirmware[k].firmwareParams[l].usageId carry the shown values back
 * with the form. doTag sets the shared msgR bundle, so the section builders depend on it having
 * run first.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.forms.HeadsetTemplateForm;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.html.TH;
import org.apache.ecs.html.TR;
import org.apache.ecs.xhtml.br;
import org.apache.ecs.xhtml.button;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.option;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.span;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.tbody;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.th;
import org.apache.ecs.xhtml.tr;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Class HeadsetTemplateModelFirmwareSettingGeneratorTag.
 */
public class HeadsetTemplateModelFirmwareSettingGeneratorTag extends SimpleTagSupport
{
    private static final Log LOG = LogFactory.getLog(HeadsetTemplateModelFirmwareSettingGeneratorTag.class);
    /**
     * Request attribute key of the JSON array of model entries that both sections read.
     */
    private static final String HEADSET_MODEL_SETTINGS = "headsetModelSettings";
    private static final String MODEL_SETTINGS_TABLE = "modelSettingsTable";
    private static final String CUES_TABLE_BG = "cuesTableBg";
    /**
     * Centering style shared by the model-name cell and the firmware cells.
     */
    private static final String CUSTOM_STYLE = "text-align: center; vertical-align: middle;";
    private static final String MODEL_FIRMWARE="modelFirmware";
    private static final String DEFAULT_KEY="defaultKey";
    private static final String DEFAULT_TEXT="default";
    private static final String HIDDEN_FIELD_TYPE="hidden";
    
    private String form;

    private String classname;
    /**
     * Localized message source, loaded again on each doTag and read by every builder that emits
     * header, label or script text.
     */
    private CMUIMessageResources msgR = null;

    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.SimpleTagSupport#doTag()
     */
    public final void doTag() throws JspException {
	PageContext pageContext = null;
	pageContext = (PageContext) getJspContext();
	StringBuilder sb=null;
	HttpServletRequest request = null;
	String s="";

	try {
	        LOG.debug("start doTag method");
		sb = new StringBuilder();
		// Messages come from the "resource.Device" bundle and are looked up with the request
		// locale in each builder.
		msgR = CMUIMessageResources.getCMUIMessageResources("resource.Device");
		request = (HttpServletRequest) pageContext.getRequest();
		// The form must be in the "headsetTemplateForm" request attribute; if it is absent, htf is
		// null and the resulting NullPointerException is only logged, so nothing is written.
		HeadsetTemplateForm htf=(HeadsetTemplateForm)request.getAttribute("headsetTemplateForm");
		String clone=request.getParameter("clone");
		// Chooses the layout: a standard template with clone=1 gets the custom section, a standard
		// one with clone missing or any other value (for example "0") gets the read-only default
		// section, and a non-standard one always gets the custom section.
		if(htf.isStandard()==true && clone!=null && clone.equals("1") ) {
		   s=customSection(request);
		}
		else if(htf.isStandard()==true)
		   s=defaultSection(request,pageContext);
		else
		    s=customSection(request);
		
		sb.append(s);	    
		pageContext.getOut().write(sb.toString());
	    }
	    catch (NullPointerException ne) {
		LOG.error("HeadsetTemplateModelFirmwareSettingGeneratorTag::doTag::jsonString is Null ", ne);
	    }
	    catch (Exception e) {
		LOG.error("TAGLIB EXCEPTION:", e);

		if (pageContext != null) {
		    // Any other failure is stored in request scope under "GLOBALS_EXCEPTION_KEY", and
		    // nothing is written.
		    pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
		}
	    }
    }
    
    /**
     * Default model template section.
     * 
     * @param request the request
     * @return the string
     */
    public String defaultSection(HttpServletRequest request, PageContext pageContext) throws Exception {
    	StringBuilder sb = new StringBuilder();
    	
		try {
			// Without the model settings attribute, this returns an empty string.
			if (request.getAttribute(HEADSET_MODEL_SETTINGS)!=null) {
			    LOG.debug("start defaultSection method");
			    JSONArray modelValueJson = (JSONArray)request.getAttribute(HEADSET_MODEL_SETTINGS);
	
				//Table Tag
			    table modelTable = tableCreator(MODEL_SETTINGS_TABLE,MODEL_SETTINGS_TABLE,CUES_TABLE_BG,"width:100%;border-collapse:collapse;border:1px solid;",1);
	
				//Table Header
			    modelTable.addElement(new th().addElement(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "headsetTemplate.modelSeries")));
			    modelTable.addElement(new th().addElement(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "headsetTemplate.firmware")));
			    TH settingsHeader = new TH().addElement(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "headsetTemplate.settings"));
			    modelTable.addElement(settingsHeader);
	
				//Table Rows
			    for(int j=0;j< modelValueJson.length();j++)
			    {
					tr modelVersionRow = new tr();
					td modelNameColumn=new td();
					modelNameColumn.setStyle(CUSTOM_STYLE);
					JSONObject modelVersion = modelValueJson.getJSONObject(j);
					// A non-string modelSeries throws ClassCastException, which escapes this
					// method's NullPointerException handler and aborts the whole tag in doTag.
					String modelSeries = (String) modelVersion.get("modelSeries");
					modelNameColumn.addElement(modelSeries);
					input inputHiddenModelSeries =new input();
					inputHiddenModelSeries.setType(HIDDEN_FIELD_TYPE);
					inputHiddenModelSeries.setName("modelSpecificSettings["+j+"].modelSeries");
					inputHiddenModelSeries.setValue(modelSeries);
					modelNameColumn.addElement(inputHiddenModelSeries);
						
					input inputHiddensmodels =new input();
					inputHiddensmodels.setType(HIDDEN_FIELD_TYPE);
					inputHiddensmodels.setName("modelSpecificSettings["+j+"].models");
					// With org.json, getJSONArray throws JSONException when "models" is missing;
					// an empty array leaves the hidden value unset, and ["A","B"] is posted as
					// "A,B".
					JSONArray models = modelVersion.getJSONArray("models");
					if(models!=null && models.length()>0)
						inputHiddensmodels.setValue(models.join(","));
					modelNameColumn.addElement(inputHiddensmodels);			
					
					modelNameColumn.setStyle(CUSTOM_STYLE);
					modelVersionRow.addElement(modelNameColumn);
	
					// Only a model that has modelFirmware gets rows, because getModelTable is what
					// adds modelVersionRow to the table; a model without it is not shown at all.
					if(modelVersion.has(MODEL_FIRMWARE))
				    {
						JSONArray firmwareList = modelVersion.getJSONArray(MODEL_FIRMWARE);
						// The name cell spans one row per firmware entry, so three entries give
						// rowspan 3 and the later firmware rows need no name cell.
						modelNameColumn.addAttribute("rowspan", firmwareList.length());
						modelTable = getModelTable(j,firmwareList,modelVersionRow,modelTable);
						
				    }
			    }
			    // Appending the table renders its HTML through toString.
			    sb.append(modelTable);
			}
		} 
		catch(NullPointerException e) {
		    // Only logs; because sb is filled only at the end, the section is then empty.
		    LOG.error("NULL POINTER EXCEPTION:", e);
		}
    	
     	return sb.toString();
    	
        }
                
        /**
	 * This method returns a table with firmware details.
	 * 
	 * @param j the model index
	 * @param firmwareList the list of firmware entries of the model
	 * @param modelVersionRow the row of table
	 * @param modelTable the model
	 * @return the model table
	 * @throws Exception the exception
	 */
	public table getModelTable(int j,JSONArray firmwareList, tr modelVersionRow, table modelTable) throws Exception {
	    try {
		tr firmwareRow = null;
		
		// Each firmware entry k gets a firmware cell and a nested settings table, and its hidden
		// names use the pair [j] and [k].
		for(int k=0;k<firmwareList.length();k++)
		{
		    JSONObject firmware_obj = firmwareList.getJSONObject(k);
		    String firmwareName = (String) firmware_obj.get("firmwareName");
		    String firmwareVersion = (String) firmware_obj.get("firmwareVersion");
		    
		    td newFirmwareColumn = new td();
		    boolean isLatest=false;
		    if(firmware_obj.has("latest"))
		    {
		    	// The cast needs a JSON boolean here; a string such as "true" throws
		    	// ClassCastException.
		    	isLatest = (boolean) firmware_obj.get("latest");
		    	
				if(isLatest==true)
				{
					input inputHiddenisLatest = new input();
					inputHiddenisLatest.setType(HIDDEN_FIELD_TYPE);
					inputHiddenisLatest.setName("modelSpecificSettings["+j+"].modelFirmware["+k+"].latest");
				    inputHiddenisLatest.setValue(String.valueOf(isLatest));
				    // For a latest entry the displayed name becomes, for example, "Latest (1.2)"
				    // when the version is "1.2", and that text is also what the hidden
				    // firmwareName field posts.
				    firmwareName="Latest ("+firmwareVersion +")";
				    newFirmwareColumn.addElement(inputHiddenisLatest);				    
				}
		    }

		    input inputHiddenFirmwarename=new input();
		    inputHiddenFirmwarename.setType(HIDDEN_FIELD_TYPE);
		    inputHiddenFirmwarename.setName("modelSpecificSettings["+j+"].modelFirmware["+k+"].firmwareName");
		    inputHiddenFirmwarename.setValue(firmwareName);
		    
		    input inputHiddenFirmwareVersion=new input();
		    inputHiddenFirmwareVersion.setType(HIDDEN_FIELD_TYPE);
		    inputHiddenFirmwareVersion.setName("modelSpecificSettings["+j+"].modelFirmware["+k+"].firmwareVersion");
		    inputHiddenFirmwareVersion.setValue(firmwareVersion);
		    
		    newFirmwareColumn.addElement(firmwareName);
		    newFirmwareColumn.addElement(inputHiddenFirmwarename);
		    newFirmwareColumn.addElement(inputHiddenFirmwareVersion);
		    newFirmwareColumn.setStyle(CUSTOM_STYLE);
		    // A missing firmwareParams key throws JSONException out of this method, since only
		    // NullPointerException is caught here.
		    JSONArray firmwareParamsList = firmware_obj.getJSONArray("firmwareParams");
		    
		    td settings=new td();
		    table settingsTable = getSettingsTable(firmwareParamsList,j, k);
		    settings.addElement(settingsTable);
	
		    // The first firmware fills the model's own row next to the spanning name cell, and
		    // each later one gets a new two-cell row.
		    if (k>0)
		    {
			firmwareRow = new tr();
			firmwareRow.addElement(newFirmwareColumn);
			firmwareRow.addElement(settings);
		    }
		    else
		    {
			modelVersionRow.addElement(newFirmwareColumn);
			modelVersionRow.addElement(settings);
		    }
		    modelTable.addElement(modelVersionRow);
		    modelTable.addElement(firmwareRow);
	
		}
	    }
	    catch(NullPointerException e) {
		// A NullPointerException is logged at info level, and the table is returned with the rows
		// added up to that point.
		LOG.info("NULL POINTER EXCEPTION", e);
	    }
	    return modelTable;
	}
	
	/**
	 * This method returns a table with parameters settings details.
	 * 
	 * @param firmwareParamsList the list of firmware settings
	 * @param j the model index
	 * @param k the firmware index
	 * @return the results of table
	 * @throws Exception the exception
	 */
	public table getSettingsTable(JSONArray firmwareParamsList, int j,int k) throws Exception {

		// Records whether the current parameter's rules use the "list" shape or the "int" shape,
		// and is reassigned for each parameter.
		boolean rule_type=false;
	
	    // The width style passed here is replaced by the setStyle call just below.
	    table settingsTable = tableCreator("settingsTable","settingsTable",CUES_TABLE_BG,"width:100%;",0);
	    tbody sbody = new tbody();
	    settingsTable.setStyle("width: 80%;border: 0px;");
	    
		for(int l=0;l<firmwareParamsList.length();l++)
		{
		    JSONObject firmParamRules = firmwareParamsList.getJSONObject(l);
		    
		    String firmwareParamsName = (String) firmParamRules.get("displayName");
		    // The rules object must hold "list" or "int"; when it has neither, get throws
		    // JSONException and the whole tag output is lost.
		    Object firmwareParamRules =  firmParamRules.get("rules");
		    JSONObject firmwareParamsRulesJson = (JSONObject)firmwareParamRules;
		    Object paramsList = null;
		    if(firmwareParamsRulesJson.has("list")){
		    	paramsList = firmwareParamsRulesJson.get("list");
		    	rule_type = true;
		    }
		    else {
		    	paramsList = firmwareParamsRulesJson.get("int");
		    	rule_type = false;
		    }
		    
		    JSONObject paramsListJson = (JSONObject)paramsList;
		    Object paramsListOption=null;
		    Object firmwareParamDefaultkey=null;
		    // Starts empty so that an "int" rule passes zero options if its inputType is Dropdown.
		    JSONArray paramsOptionList = new JSONArray();
		    
		    if (rule_type)
		    {
		    	paramsListOption =  paramsListJson.get("option");
					// List rules keep their default under "defaultKey", while int rules keep it
					// under "default".
					firmwareParamDefaultkey = paramsListJson.get(DEFAULT_KEY);
			 		paramsOptionList = (JSONArray) paramsListOption;
			}
		    else {
			   	firmwareParamDefaultkey =  paramsListJson.get(DEFAULT_TEXT);				
			}
		    
		    tr paramRow = new tr();
		    td nameTd = new td();
		    td settingsTd = new td();
		    td valueTd = new td();
		    
		    nameTd.addElement(firmwareParamsName);
		    // inputType picks the control: "Dropdown" gives a select, "Slider" gives a range
		    // input, and any other value leaves only the hidden fields and an empty value cell.
		    switch (String.valueOf(firmParamRules.get("inputType"))){
		    case "Dropdown":
		    	{
		    select paramsSettings = getParamsSelect(paramsOptionList,firmwareParamDefaultkey,firmwareParamsName,sbody);
		    // The option elements get no value attribute, so by HTML rules the browser posts the
		    // selected option's text under this name.
		    paramsSettings.setName("modelSpecificSettings["+j+"].modelFirmware["+k+"].firmwareParams["+l+"].name");
		    settingsTd.addElement(paramsSettings);
		    valueTd.addElement("");
		    }
		    	break;
		    case "Slider":
		    	// Passes the whole rules object, not the chosen list or int object, so
		    	// getParamsInput checks for "list" again on its own.
		    	getParamsInput(firmwareParamRules,settingsTd,valueTd,j,k,l);
		    	break;
		    }
		    
		    input inputHiddenuserId = new input();
		    inputHiddenuserId.setType(HIDDEN_FIELD_TYPE);
		    inputHiddenuserId.setName("modelSpecificSettings["+j+"].modelFirmware["+k+"].firmwareParams["+l+"].usageId");
		    // String.valueOf posts a numeric usageId as text, for example 7 becomes "7".
		    inputHiddenuserId.setValue(String.valueOf(firmParamRules.get("usageId")));
		    settingsTd.addElement(inputHiddenuserId);
		    // The access field is posted only when present, and its value must be a JSON string or
		    // the cast throws.
		    if(firmParamRules.has("access"))
		    {
			input inputHiddenaccess = new input();
			inputHiddenaccess.setType(HIDDEN_FIELD_TYPE);
			inputHiddenaccess.setName("modelSpecificSettings["+j+"].modelFirmware["+k+"].firmwareParams["+l+"].access");
			inputHiddenaccess.setValue((String)firmParamRules.get("access"));
		        settingsTd.addElement(inputHiddenaccess);
		    }
		    nameTd.setStyle("width: 20%;");
		    settingsTd.setStyle("width: 70%;");
		    paramRow.addElement(nameTd);
		    paramRow.addElement(settingsTd);
		    paramRow.addElement(valueTd);
		    sbody.addElement(paramRow);
			
		    settingsTable.addElement(sbody);		    
		}
		return settingsTable;
	}
	

	/**
	 * Puts a disabled range slider in settingsTd and the default's display text in valueTd. By
	 * HTML rules a disabled input is not submitted. Any exception is only logged at debug level,
	 * which can leave either cell empty.
	 */
	public void getParamsInput(Object firmwareParamRules, td settingsTd,td valueTd,int j,int k,int l)
	{
		try
		{
			input input_range = new input();
			input_range.setType("range");
		    input_range.setName("modelSpecificSettings["+j+"].modelFirmware["+k+"].firmwareParams["+l+"].name");
		    input_range.addAttribute("disabled", "disabled");
		    span s=new span();
		    
		    JSONObject firmwareParamsRulesJson = (JSONObject)firmwareParamRules;
		    if(firmwareParamsRulesJson.has("list"))
		    {
		    	Object list_Object = firmwareParamsRulesJson.get("list");
		    	JSONObject init_list_json=(JSONObject)list_Object;
		    	Object list_option= init_list_json.get("option");
		    	JSONArray list_option_json=(JSONArray)list_option;
		    	
		    	// For list rules, the slider positions are option indexes 0 to n-1 and its value
		    	// is the defaultKey as text.
		    	input_range.setValue(init_list_json.get("defaultKey").toString());
		    	//attribute
		    	input_range.addAttribute("min", 0);
		    	// With four options the slider runs from min 0 to max 3, in steps of 1.
		    	input_range.addAttribute("max", (list_option_json.length()-1));
		    	input_range.addAttribute("step", 1);
		    	// The CSS variables --min, --max and --val repeat the slider attributes so that
		    	// styles can read them.
		    	input_range.setStyle("width: 100%;--min:0; --max:"+ (list_option_json.length()-1)+"; --val:"+init_list_json.get("defaultKey").toString()+";");
		    	// The label is the text of the option whose key matches defaultKey, compared as
		    	// strings without regard to case; if none match, the span stays empty, and if
		    	// several match, the last one wins.
		    	for (int m=0; m<list_option_json.length(); m++) {
		    	    JSONObject json_obj = (JSONObject) list_option_json.get(m);
		    	    String temp=json_obj.get("key").toString();
		    	    if(temp.equalsIgnoreCase(init_list_json.get("defaultKey").toString()))
		    	    {
		    	    	s.setTagText(json_obj.get("text").toString());
		    	    }
		    	}
		    }
		    else {
				
		    	Object list_Object = firmwareParamsRulesJson.get("int");
		    	JSONObject init_list_json=(JSONObject)list_Object;
		    	
		    	// For int rules, min, max and default come straight from the rule, so min 0, max
		    	// 10 and default 5 give a slider at 5 labelled "5".
		    	input_range.setValue(init_list_json.get("default").toString());
		    	//attribute
		    	input_range.addAttribute("min", init_list_json.get("min"));
		    	input_range.addAttribute("max", init_list_json.get("max"));
		    	input_range.addAttribute("step", 1);
		    	input_range.setStyle("width: 100%;--min:"+ init_list_json.get("min")+"; --max:"+init_list_json.get("max")+"; --val:"+init_list_json.get("default").toString()+";");
		    	s.setTagText(init_list_json.get("default").toString());
			}
		    settingsTd.addElement(input_range);
		    valueTd.addElement(s);
		    valueTd.setStyle("width: 10%;");
		    
		}
		catch(Exception e) {
			LOG.debug(e);
		    }
		
	}

    /**
     * This method returns a dropdown with the parameter options.
     * 
     * @param paramsOptionList the parameter option list 
     * @param firmwareParamDefaultkey the parameter default key 
     * @param firmwareParamsName the parameter name
     * @param sbody the body of a table
     * @return the dropdown
     * @throws Exception the exception
     */
    public select getParamsSelect(JSONArray paramsOptionList,Object firmwareParamDefaultkey, String firmwareParamsName,tbody sbody) throws Exception {

    	select paramsSettings = new select();
		paramsSettings.setStyle("width:100%;");
	    
		// Builds one option per entry, in array order, showing its "text".
		for(int m=0;m<paramsOptionList.length();m++)
	    {
		    JSONObject paramsOption = paramsOptionList.getJSONObject(m);
		    String optionText=(String) paramsOption.get("text");
		    
		    option dropdownValue=new option();
		    dropdownValue.addElement(optionText);
		    
		    Object optionKey = paramsOption.get("key");
		    
		    // equals compares the raw JSON values, so their types must agree: an Integer key 1 is
		    // not selected for a String default "1".
		    if(optionKey.equals(firmwareParamDefaultkey) == true)
		    {
			dropdownValue.addAttribute("selected", "selected");
		    }
		    paramsSettings.addElement(dropdownValue);
		    
	    }
		return paramsSettings;
    }
    
	
    /**
     * This function returns a instance of a table.
     * 
     * @param name name of a table
     * @param id  id of a table
     * @param classname  class name of a table
     * @param style  style of a table
     * @param border size of border of a table
     * @return a instance of a table
     */
    public table tableCreator(String name,String id, String classname, String style, int border) {
    	// Shared helper for every table here; the callers pass border 1 for the outer and main
    	// tables and border 0 for the others.
    	table createdTable= new table(name);
    	createdTable.setID(id);
    	createdTable.setClass(classname);
    	createdTable.setStyle(style);
    	createdTable.setBorder(border);
    	return createdTable;
        }
        

           /**
     * Custom model template section.
     * 
     * @param request the request
     * @return the string
     */
    public String customSection(HttpServletRequest request) throws Exception
    {
	PageContext pageContext = null;
	pageContext = (PageContext) getJspContext();
	StringBuilder sb=new StringBuilder();
	// Output order is the add-model selector, a line break, the main table hidden by display:none,
	// and then the script of localized strings.
	sb.append(modelSettingsSelectionTableCreator(request,pageContext).toString());
        br lineBreaker = new br();
        sb.append(lineBreaker.toString());
        sb.append(modelSettingsMainTable("display:none;width:100%;border-collapse: collapse;",pageContext).toString());
	sb.append(sendDataToJavaScript(pageContext));
	return sb.toString();
    }

    /**
     * Model template settings table creator.
     * 
     * @param request the request
     * @return the instance of a table
     */
	private table modelSettingsSelectionTableCreator(HttpServletRequest request,
			PageContext pageContext) {
		// The id becomes "modelSettingsTable_add", which keeps it apart from the read-only table's
		// "modelSettingsTable".
		table add_table = tableCreator(MODEL_SETTINGS_TABLE,
				MODEL_SETTINGS_TABLE + "_add",
				CUES_TABLE_BG, "width:50%;", 0);
		tbody addSettingBody = new tbody();
		tr addSetting = new tr();
		td textTd = new td();
		td dropdownTd = new td();
		td buttonTd = new td();

		// one column
		textTd.addElement(msgR.getMessageNoEscape(pageContext.getRequest()
				.getLocale(), "headsetTemplate.settings.addnew"));
		textTd.setStyle("width:25%");

		// one column
		select modelDropdown = new select();
		modelDropdown.setID("modelDropdown");
		modelDropdown.setStyle("width:40%");

		option opt = null;
		// The dropdown lists only model series that have modelFirmware, each option's value and
		// text being the series name; an error is logged and keeps the options added so far.
		if (request.getAttribute(HEADSET_MODEL_SETTINGS) != null) 
		{
			try
			{
				JSONArray model_value_json = (JSONArray)request.getAttribute(HEADSET_MODEL_SETTINGS);
				
				for(int j=0;j< model_value_json.length();j++) 
				{				    
					JSONObject model_version = model_value_json.getJSONObject(j);
					String modelSeries = (String) model_version.get("modelSeries");
					if(model_version.has(MODEL_FIRMWARE))
					{
						opt = new option();
						opt.setValue(modelSeries);
						opt.addElement(modelSeries);
						modelDropdown.addElement(opt);
					}
				}
			}
			catch(Exception e) {
			    LOG.error("Custom Model Settings", e);
			    }
		}
		
		// The label key is joined into "headsetTemplate.modelSeriesButtonLabel".
		dropdownTd.addElement(msgR.getMessageNoEscape(pageContext
				.getRequest().getLocale(), "headsetTemplate.modelSeries" + "ButtonLabel"));
		dropdownTd.setStyle("width:40%");
		dropdownTd.addElement(modelDropdown.toString());

		// one column
		button addButton = new button();
		addButton.setID("Add");
		addButton.setType("button");
		addButton.addElement(msgR.getMessageNoEscape(pageContext.getRequest()
				.getLocale(), "headsetTemplate.add"));
		// The click calls addNewHeadsetModel(), which the page's script must define.
		addButton.setOnClick("addNewHeadsetModel()");
		buttonTd.addElement(addButton.toString());

		// Add each column in table
		addSetting.addElement(textTd.toString());
		addSetting.addElement(dropdownTd.toString());
		addSetting.addElement(buttonTd.toString());

		// Add row in table
		addSettingBody.addElement(addSetting.toString());
		add_table.addElement(addSettingBody.toString());
		return add_table;

	}

    /**
     * Model template settings main table.
     * 
     * @param displayStyle the display style, this is for when custom template is clicked table will be displayed in browser.
     * @return the table
     */
	private table modelSettingsMainTable(String displayStyle,PageContext pageContext) {
		// Holds only the header row (model series, firmware, settings, action), and displayStyle
		// decides whether it starts hidden.
		table myTable = tableCreator("myT", "myTable", CUES_TABLE_BG, displayStyle, 1);
		tbody myTableTbody = new tbody();
		myTableTbody.setStyle("width:100%;display:table;border: 1px solid black;");

		// add row in table
		TR myTableTr = new TR();

		// add model series column name in table
		TH myTh = new TH(msgR.getMessageNoEscape(pageContext.getRequest()
				.getLocale(), "headsetTemplate.modelSeries"));
		myTableTr.addElement(myTh);
		// add model firmware column name in table
		myTh = new TH(msgR.getMessageNoEscape(pageContext.getRequest()
				.getLocale(), "headsetTemplate.firmware"));
		myTableTr.addElement(myTh);
		// add settings name in coulmn
		myTh = new TH(msgR.getMessageNoEscape(
				pageContext.getRequest().getLocale(),
				"headsetTemplate.settings"));
		myTableTr.addElement(myTh);
		// add action name in coulmn
		myTh = new TH(msgR.getMessageNoEscape(
				pageContext.getRequest().getLocale(),
				"headsetTemplate.action"));
		myTableTr.addElement(myTh);

		// Add row in table
		myTableTbody.addElement(myTableTr);

		// Add row in table
		myTable.addElement(myTableTbody);
		return myTable;
	}


    /**
     * Send data to java script.
     * 
     * @param pageContext the page context
     * @return the string
     */
    private String sendDataToJavaScript(PageContext pageContext) {
		// Declares the JavaScript globals deleteText, alreadyPresentText and modelNotAdded;
		// messages are inserted unescaped after a space, so "Delete" gives var deleteText ="
		// Delete".
		String s = "<script type=\"text/javascript\">\n" +
				"var deleteText =\" " + msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "headsetTemplate.delete") + "\";\n"+
				"var alreadyPresentText =\" " + msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "headsetTemplate.alreadyAdded") + "\";\n"+
				"var modelNotAdded =\" " + msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "headsetTemplate.modelNotAdded") + "\";\n";
		s = s+"\n  </script>\n";
		return s;
	} 
        

    /**
     * Gets the form.
     *
     * @return the form
     */
    public final String getForm() {
        return form;
    }

    /**
     * Sets the form.
     *
     * @param forms the new form
     */
    public final void setForm(String forms) {
        this.form = forms;
    }

    /**
     * Gets the classname.
     *
     * @return the classname
     */
    public final String getClassname() {
        return classname;
    }

    /**
     * Sets the classname.
     *
     * @param classnames the new classname
     */
    public final void setClassname(String classnames) {
        this.classname = classnames;
    }
}

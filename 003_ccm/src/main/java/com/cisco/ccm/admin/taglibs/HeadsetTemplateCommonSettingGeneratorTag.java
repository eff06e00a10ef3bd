/*
 * Renders the common settings of a headset template as an HTML table followed by inline
 * JavaScript, written straight into the JSP output. doTag takes the request from the page context
 * and passes it to defaultSection. defaultSection reads the JSON array in the request attribute
 * headsetCommonSettings and the field-name prefix in commonSettings. Each array element becomes
 * one table row: a label cell with hidden name and usageid inputs, then either a range slider with
 * a value span or a select list. List-backed sliders also get a generated JavaScript function that
 * maps the slider position back to the option text.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.option;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.span;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.tbody;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.json.JSONArray;
import org.json.JSONObject;

public class HeadsetTemplateCommonSettingGeneratorTag extends
		SimpleTagSupport {

	private static final Log LOG = LogFactory
			.getLog(HeadsetTemplateCommonSettingGeneratorTag.class);

	private String form;
	private String classname;

	private CMUIMessageResources msgR = null;
	/**
	 * Set at the start of each doTag call, and used both to reach the request and writer and, on
	 * failure, to record the exception.
	 */
	private PageContext pageContext = null;

	private String prefix;
	private int index;
	
	/**
	 * Do JSP tag start.
	 * 
	 * @throws JspException
	 *             JspException
	 */
	public final void doTag() throws JspException {
		pageContext = (PageContext) getJspContext();

		StringBuilder sb = null;
		HttpServletRequest _request  = null;

		LOG.debug("start doTag method");

		try {

			sb = new StringBuilder();

			msgR = CMUIMessageResources
					.getCMUIMessageResources("resource.Device");

			_request = (HttpServletRequest) pageContext.getRequest();
			
			
			String section = defaultSection(_request);
			sb.append(section);
			
			// Write contents out to page
			pageContext.getOut().write(sb.toString());
		} catch (NullPointerException ne) {
			// A missing commonSettings request attribute ends up here through its toString call;
			// this case is only logged and, unlike other exceptions, is not stored in request
			// scope.
			LOG.error(
					"HeadsetTemplateCommonSettingGeneratorTag::doTag::jsonString is Null "
							, ne);

		} catch (Exception e) {
			LOG.error("TAGLIB EXCEPTION:", e);
			// Other failures, such as JSON lookups or casts that do not match the expected shape,
			// are stored under GLOBALS_EXCEPTION_KEY in request scope.
			if (pageContext != null) {
				pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e,
						PageContext.REQUEST_SCOPE);
			}
		}

	}

	
	public String defaultSection(HttpServletRequest _request) throws Exception{
		StringBuffer sb = new StringBuffer();
		StringBuffer jscript = new StringBuffer();
		// Read before the headsetCommonSettings check, so this attribute must be present even when
		// there are no settings. Its text prefixes every field name: prefix cs and row 2 give
		// cs[2].name, cs[2].usageid and cs[2].value.
		String common = _request.getAttribute("commonSettings").toString();
		// Without the settings array, the method returns an empty string and no table or script is
		// emitted.
		if(_request.getAttribute("headsetCommonSettings")!=null){
		LOG.debug("start defaultSection method");
		JSONArray common_value = (JSONArray) _request
				.getAttribute("headsetCommonSettings");
		table commonSettingsTable = tableCreator("commonSettingsTable",
				"commonSettingsTable", "cuesTableBg", "width:50%;", 0);
		tbody csbody = new tbody();
		tr cstr1;
		td svtd1;
		td svtd2;
		td svtd3;
		// The input and span elements are reused for every row, so each row serializes
		// them with toString() before the next iteration changes their attributes. Any new setting
		// must be applied before that toString() call.
		input csinput_range = new input();
		input csinput_name = new input();
		input csinput_usageid = new input();
		span csspan = new span();
		option equilizeroption = new option();
		select equilizerselect = new select();
		// Maps a row's usageid to the option texts of its list-backed slider; it is filled while
		// rows are processed and read later in the same iteration to build that row's lookup
		// function.
		HashMap<String, ArrayList<String>> optionSlider = new HashMap<String, ArrayList<String>>();
		for (int i = 0; i < common_value.length(); i++) {
			cstr1 = new tr();
			svtd1 = new td();
			svtd2 = new td();
			svtd3 = new td();
			svtd1.addAttribute("width", "20%");
			svtd2.addAttribute("width", "60%");
			svtd3.addAttribute("width", "20%");
			// Each element is expected to carry name, usageid, displayName, inputType and a rules
			// object; a missing key makes the JSON get call throw.
			JSONObject common_params = common_value.getJSONObject(i);
			Object common_params_rules = common_params.get("rules");
			JSONObject params_rules_json = (JSONObject) common_params_rules;
			
			csinput_name.setType("hidden");
			csinput_name.setName(common + "[" + i+ "].name");
			csinput_name.setValue(common_params.get("name").toString());
			
			csinput_usageid.setType("hidden");
			csinput_usageid.setName(common + "[" + i+ "].usageid");
			csinput_usageid.setValue(common_params.get("usageid").toString());
			
			
			svtd1.addElement(common_params.get("displayName").toString());
			svtd1.addElement(csinput_name);
			svtd1.addElement(csinput_usageid);
			

			if (common_params.get("inputType").equals("Slider")) {
				// For an int rule, min and max are copied from the rule and the span starts with
				// the default, e.g. min 0, max 10, default 5 shows 5. Its onChange calls the
				// single updateSliderInput defined after the table, which writes the raw value
				// into the element with id cs_span0.
				if (params_rules_json.has("int")) {
					Object cs_int = params_rules_json.get("int");
					JSONObject cs_int_json = (JSONObject) cs_int;

					csinput_range.setType("range");
					csinput_range.setName(common + "[" + i + "].value");
					csinput_range.addAttribute("default", cs_int_json.get(
							"default").toString());
					csinput_range.setOnChange("updateSliderInput(this.value);");
					csinput_range.setValue(cs_int_json.get("default")
							.toString());
					csinput_range
							.addAttribute("min", cs_int_json.get("min"));
					csinput_range
							.addAttribute("max", cs_int_json.get("max"));
					csinput_range.addAttribute("step", 1);
					csinput_range.setStyle("width: 100%;height: 3.4px;");
					svtd2.addElement(csinput_range.toString());
					csspan.setID("cs_span" + i);
					csspan.setTagText(cs_int_json.get("default").toString());
				} else if (params_rules_json.has("list")) {
					
					Object cs_list = params_rules_json.get("list");
					JSONObject cs_list_json = (JSONObject) cs_list;
					Object list_option = cs_list_json.get("option");
					JSONArray list_option_json = (JSONArray) list_option;

					csinput_range.setType("range");
					csinput_range.setName(common + "[" + i + "].value");
					csinput_range.addAttribute("default", cs_list_json.get(
							"defaultKey").toString());
					csinput_range.setValue(cs_list_json.get("defaultKey")
							.toString());
					// A list slider moves over option positions, not option values: three options
					// give min 0 and max 2, and the generated function maps the position back to
					// its text.
					csinput_range.addAttribute("min", 0);
					csinput_range.addAttribute("max",
							list_option_json.length() - 1);
					csinput_range.addAttribute("step", 1);
					csinput_range.setStyle("width: 100%;height: 3.4px;");
					csinput_range.setOnChange("updateSliderInput" + i
							+ "(this.value);");

					ArrayList<String> options = new ArrayList<String>();
					for (int j = 0; j < list_option_json.length(); j++) {
						JSONObject opt = list_option_json.getJSONObject(j);

						options.add(opt.get("text").toString());
					}
					optionSlider.put(common_params.get("usageid").toString(), options);
					svtd2.addElement(csinput_range.toString());
					csspan.setID("cs_span" + i);
					// defaultKey must be an Integer that is a valid position in the option array;
					// it sets the slider's starting value and picks the text first shown in the
					// span.
					int defaultKey=(Integer) cs_list_json.get("defaultKey");
					JSONObject jsonobject=list_option_json.getJSONObject(defaultKey);

					csspan.setTagText(jsonobject.get("text").toString());
				}
				// A slider row gets three cells: the label with hidden inputs, the range, and the
				// span showing the current choice.
				svtd3.addElement(csspan.toString());
				cstr1.addElement(svtd1.toString());
				cstr1.addElement(svtd2.toString());
				cstr1.addElement(svtd3.toString());
	            csbody.addElement(cstr1.toString());
			} else if (common_params.get("inputType").equals("Dropdown")) {
				Object cs_list = params_rules_json.get("list");
				JSONObject cs_list_json = (JSONObject) cs_list;
				Object list_option = cs_list_json.get("option");
				JSONArray list_option_json = (JSONArray) list_option;
				// A new select element is created for each Dropdown row, so options added in one row
				// do not carry over to a later row.
				equilizerselect = new select();
				equilizerselect.setName(common + "[" + i + "].value");
				equilizerselect.setStyle("width:100%;");
				for (int k = 0; k < list_option_json.length(); k++) {
					equilizeroption = new option();
					JSONObject list_option_jobject = list_option_json
							.getJSONObject(k);
					equilizeroption.addAttribute("value", list_option_jobject
							.get("key").toString());
					equilizeroption.addElement(list_option_jobject.get("text")
							.toString());
					Object key = (Object) k;
					// Boxing k means an option is marked selected only when defaultKey is an
					// Integer equal to its position, not to its key; a defaultKey of 1 selects the
					// second option.
					if (key.equals(cs_list_json.get("defaultKey"))){
						equilizeroption.addAttribute("selected", "selected");	
					}
					
					equilizerselect.addElement(equilizeroption);
				}
				
				svtd2.addElement(equilizerselect.toString());
				cstr1.addElement(svtd1.toString());
				cstr1.addElement(svtd2.toString());
				// A dropdown row has only the label and select cells. Rows whose inputType is
				// neither Slider nor Dropdown build cells that are never added to the body.
				csbody.addElement(cstr1.toString());
			}
			
			// Only the map entry whose key matches this row's usageid produces script, so each row
			// yields at most one function, named after its index. Options Low, Med and High in row
			// 2 give updateSliderInput2 with db = ["Low","Med","High"], so position 1 shows Med in
			// cs_span2.
			for (Map.Entry<String, ArrayList<String>> entry : optionSlider
					.entrySet()) {
				LOG.debug("key"+entry.getKey() + "==" + entry.getValue());
				StringBuffer optionjs= new StringBuffer();
				optionjs.append("[");

						if(entry.getKey().toString().equals(common_params.get("usageid").toString())){
							for (int j = 0; j < entry.getValue().size(); j++) {
							
							optionjs.append("\"").append(entry.getValue().get(j)).append("\"");
							if(j+1<entry.getValue().size()){
								optionjs.append(",");
							}
						}
						optionjs.append("]");
						String st = "function updateSliderInput" + i
								+ "(val){\r\n"
								+ "\tvar db="+optionjs+";\r\n"
								+ "\tdocument.getElementById('cs_span" + i
								+ "').innerHTML=db[val];\r\n"
								+ "}";
						jscript.append(st);
						}
			}
		}
	commonSettingsTable.addElement(csbody.toString());
	
	// jsc opens the script element and jscript ends with its closing tag. They must be appended in
	// this order after the table so that the generic and generated functions sit inside one script
	// block.
	String jsc="<script type='text/javascript' language='Javascript'>" +
			"function updateSliderInput(val) {\r\n" +
			"          document.getElementById('cs_span0').innerHTML=val; \r\n" +
			"        }";
	jscript.append("</script>");
	sb.append(commonSettingsTable.toString());
	sb.append(jsc);
	sb.append(jscript);
	
		}
	
		return sb.toString();
	}
	//Create table
	private table tableCreator(String name, String id, String classname,
			String style, int border) {

		// The first argument becomes the table's name and the second its id; the only call passes
		// the same string for both, with border 0.
		table createdTable = new table(name);
		createdTable.setID(id);
		createdTable.setClass(classname);
		createdTable.setStyle(style);
		createdTable.setBorder(border);
		return createdTable;
	}

	
	/**
	 * Gets the value of the form String final.
	 * 
	 * @return String
	 */
	public final String getForm() {
		return form;
	}

	/**
	 * Sets the value of form String final.
	 * 
	 * @param _form
	 *            String final.
	 */
	public final void setForm(final String _form) {
		this.form = _form;
	}

	/**
	 * Gets the value of the classname String final.
	 * 
	 * @return String
	 */
	public final String getClassname() {
		return classname;
	}

	/**
	 * Sets the value of classname String final.
	 * 
	 * @param _classname
	 *            String final.
	 */
	public final void setClassname(final String _classname) {
		this.classname = _classname;
	}
	
}

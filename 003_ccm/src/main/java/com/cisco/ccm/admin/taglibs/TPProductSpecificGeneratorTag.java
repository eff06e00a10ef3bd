/*
 * Renders the product-specific configuration editor for a JSP page. A list of TPDisplayInstance
 * objects from request scope becomes nested HTML sections laid out as vertical tabs, followed by
 * the inline scripts the generated controls call. doTag first emits message variables and the
 * override-checkbox helper. When the list is non-empty, buildFinalHTMLMarkup groups instances by
 * the '#'-separated segments of their hKeys through a chain of LinkedHashMap stages, rendering
 * each instance through buildDisplayInstanceRow and the per-type cell builders. Each instance
 * takes the next psIndex value, which names both its visible input and its hidden inputs in
 * hiddenfieldmarkup, so hidden fields must be gathered in row order. Field names, help links and
 * form-bean lookups derive from the prefix, index, form and classname attributes set before doTag
 * runs.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.admin.xmlhandler.BaseRule;
import com.cisco.ccm.admin.xmlhandler.DynamicListRule;
import com.cisco.ccm.admin.xmlhandler.ListRule;
import com.cisco.ccm.admin.xmlhandler.TPDisplayInstance;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.html.BR;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.button;
import org.apache.ecs.xhtml.div;
import org.apache.ecs.xhtml.fieldset;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.label;
import org.apache.ecs.xhtml.legend;
import org.apache.ecs.xhtml.option;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.span;
import org.apache.ecs.xhtml.sup;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.th;
import org.apache.ecs.xhtml.tr;

/**
 * Tag attributes arrive through the setters near the end of the class; the fields below carry
 * state between the builder methods while doTag runs.
 */
public class TPProductSpecificGeneratorTag extends SimpleTagSupport {

    /**
     * Separator between hKey segments. It is passed to String.split as a regex, where '#' has no
     * special meaning, and used literally by contains and lastIndexOf.
     */
    public static final String DELIMIT = "#";

    /**
     * Stage maps from shortened hKeys to rendered HTML. Insertion order decides the order of
     * sections, fieldsets and tabs. Stage 1 holds one block per group of sibling instances, and
     * each following stage merges the entries of the previous one under keys one segment shorter.
     */
    private LinkedHashMap<String, String> lhm_after_groupStage1 = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> lhm_after_groupStage2 = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> lhm_after_groupStage3 = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> lhm_after_groupStage4 = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> lhm_after_groupStage5 = new LinkedHashMap<String, String>();
    private LinkedHashMap<String, String> lhm_after_groupStage6 = new LinkedHashMap<String, String>();

    private final static Log LOG = LogFactory.getLog(TPProductSpecificGeneratorTag.class);

	private String form;
	private String classname;
	private String addSelectBox;
	/**
	 * Compared to "true" ignoring case; when set, the header gets a parameter column and rows with
	 * a common setting get an override checkbox.
	 */
	private String supportMultiLevelPSF = "false";
	private CMUIMessageResources msgR = null;
	private PageContext pageContext = null;
	private String prefix;
	/**
	 * Only used when prefix is non-empty, as the array index in request attribute, field and form
	 * names.
	 */
	private int index;
	/**
	 * Position of the next display instance. buildDisplayInstanceRow increments it after each row,
	 * and the section builders write hidden fields with the value it holds just before that row is
	 * built.
	 */
	private int psIndex = 0;
	/**
	 * Becomes true only when the request attribute "disablexmlfields" equals "true"; it disables
	 * every editable input the builders create.
	 */
	private boolean disablexmlfields = false;
	/**
	 * Hidden inputs gathered while sections are built, appended after the layout fieldset so they
	 * are submitted with the form.
	 */
	private StringBuffer hiddenfieldmarkup = new StringBuffer();
	private String helpTitleKey = "productSpecific.help";
	/**
	 * Parameter names whose value cells get a superscript "#"; the cell builders call contains on
	 * it, so it must be present.
	 */
	private ArrayList<String> mapElements = null;
    /**
     * Only enables or disables the xConfig button in the header row; false unless the setter is
     * called.
     */
    private boolean isDeviceRegistered = false;

    @Override
    public final void doTag() throws JspException {

		// Kept in a field so the builder methods can reach the request, session, locale and writer
		// without a context argument.
		pageContext = (PageContext)getJspContext();
		// Everything is appended to this buffer and written in one call at the end, so a failure
		// at any step leaves none of this tag's markup on the page.
		StringBuffer sb = null; 
		try {
		   
		    sb  = new StringBuffer();
            msgR = CMUIMessageResources.getCMUIMessageResources("resource.ApplicationResources");

            // Emitted first because every generated input's onchange handler calls
            // checkOverrideCheckBox, and the validation script refers to these message variables.
            sb.append(buildOverrideCheckBoxJSValidation(msgR));

            // With prefix "devices" and index 2 this is "devices[2].productSpecific"; without a
            // prefix it is just "productSpecific".
            String attribute = getRequestAttribute();

            String xml = (String) pageContext.getRequest().getAttribute("disablexmlfields");
            // If this attribute is missing, the size call in the debug line below throws, because
            // the message string is built regardless of log level, and control goes to the catch
            // block.
            mapElements = (ArrayList<String>) pageContext.getRequest().getAttribute("mapElements");
            
            LOG.debug("TPProductSpecificGeneratorTag mapped size" +mapElements.size());
			
			if(xml != null && "true".equals(xml)){
         	     disablexmlfields = true;
        	 }
			
		    ArrayList productSpecificList = (ArrayList)pageContext.getRequest().getAttribute(attribute);

			// A null or empty list skips the layout and the tab script, but the help and
			// validation scripts are still written.
			if(productSpecificList != null && productSpecificList.size() > 0 ) {
				sb.append(buildFinalHTMLMarkup(productSpecificList));
				sb.append(buildJSVerticalTab());
				
			}
			
		    sb.append(buildJSGetHelp(pageContext));
		    sb.append(buildJSValidation());
		    
			pageContext.getOut().write(sb.toString());
							
			LOG.debug("After ResponseUtils.write");
        }
		catch (Exception e) {
	        // Errors do not propagate to the JSP; the exception is logged and stored in request
	        // scope under GLOBALS_EXCEPTION_KEY for the page to examine.
	        LOG.error("TAGLIB EXCEPTION:", e);
			if (pageContext != null) {
			    pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
			}
	    }
			  
	}
	
	/**
	 * Name under which the instance list is read from the request, and the prefix of every
	 * generated field name, for example "productSpecific[5].fieldValue".
	 */
	private String getRequestAttribute() {
		String attribute = "productSpecific";
		if(prefix!=null && !prefix.isEmpty()) {
			attribute = prefix + "[" + index + "]." + attribute;
		}
		return attribute;
	}
	
	/**
	 * Name of the form bean that getPropertyValue looks up, for example "myForm[2]" when prefix is
	 * set and index is 2.
	 */
	private String getFormAttribute() {
		String indexedForm = form;
		if(prefix!=null && !prefix.isEmpty()) {
			indexedForm = indexedForm + "[" + index + "]";
		}
		return indexedForm;
	}

    /**
     * Copies the validation script file line by line into one script block. With catalina.home
     * unset, an empty script block is returned and an error logged; if the file cannot be opened,
     * FileReader throws and doTag's catch block takes over.
     */
    private String buildJSValidation() throws Exception {
        StringBuffer sb = new StringBuffer();
        
        BufferedReader in = null;
        try {
            sb.append("<script type=\"text/javascript\">\n");
            LOG.debug("catalina.home value:" + System.getProperty("catalina.home"));
            String catalinaHome = System.getProperty("catalina.home");
            if (catalinaHome == null) {
                LOG.error("Tomcat home property is null. Can not generate validation javascript.");
            } else {
                // Resolves to
                // <catalina.home>/webapps/ccmadmin/javascripts/ccmadmin/xmlrulevalid.js using the
                // platform's separator.
                String filePath = catalinaHome + File.separator + "webapps" + File.separator
                        + "ccmadmin" + File.separator + "javascripts" + File.separator + "ccmadmin"
                        + File.separator + "xmlrulevalid.js";
                File theFile = new File(filePath);
                in = new BufferedReader(new FileReader(theFile));

                String inString = null;
                while ((inString = in.readLine()) != null) {
                    sb.append(inString + '\n');
                }
            }

            sb.append("</script>\n");

        } finally {
            // Closed in finally so the reader is released even when reading fails; a close error
            // is only logged.
            if(in != null){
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
     * Emits getHelp(file), which the help anchors and header icon call; the call it makes depends
     * on the form attribute.
     */
    private String buildJSGetHelp(PageContext pageContext) throws Exception {
        StringBuffer sb = new StringBuffer();
        sb.append("<script type=\"text/javascript\">\n");
        sb.append("function getHelp(file) {\n");
        // For ucServiceForm the file argument is ignored; the bean's fileloc property is resolved
        // now, while the page is built, and embedded as a literal.
        if ("ucServiceForm".equals(getForm())) {
            String fileLoc = getPropertyValue(pageContext, "fileloc");
            sb.append("  showVendorConfigHelp(" + "'" + escapeJs(fileLoc) + "',  null, null, null, '"
                    + helpTitleKey + "');\n");
        } else if ("serviceProfileDetail".equals(getForm())) {
            // For serviceProfileDetail the caller's argument is passed through; the label and
            // checkbox anchors supply the bean's advancedProfileSettingsFile.
            sb.append("  showVendorConfigHelp(file,  null, null, null, '" + helpTitleKey
                    + "');\n");
        }else{
			// For all other forms a fixed suffix is appended to the bean's instanceName, and the
			// whole string is escaped for the single-quoted literal.
			String instanceName = getPropertyValue(pageContext,"instanceName");
			String instanceName_isTPDevice = instanceName+"/xAPI&isTPDeviceKey=true";
			 sb.append("  showVendorConfigHelp('" + escapeJs(instanceName_isTPDevice) + "',  null, null, null, '"
                    + helpTitleKey + "');\n");
		}
        sb.append("}\n");
        sb.append("</script>\n");

        return sb.toString();
    }

    private boolean onlyHidden = true;
    
    /**
     * openTab takes element ids, not an event: evt is the id of the clicked button and
     * verticaltabname the id of the panel. It hides every .tabcontent element, removes "active"
     * from every .tablinks element, shows the panel and marks the button. buildFinalHTMLMarkup
     * wires each button as openTab('tab_'+key, key), matching the ids it sets.
     */
    private String buildJSVerticalTab () throws Exception {
    	StringBuffer sb1 = new StringBuffer();
    	sb1.append("<script>\n");
		sb1.append("function openTab(evt, verticaltabname) {\n");
		sb1.append("	var i, tabcontent, tablinks; \n");
		sb1.append("	tabcontent = document.getElementsByClassName(\"tabcontent\");\n");
		sb1.append("	for (i = 0; i < tabcontent.length; i++) {\n");
		sb1.append("		tabcontent[i].style.display = \"none\";\n");
		sb1.append("	}\n");
		sb1.append("	tablinks = document.getElementsByClassName(\"tablinks\");\n");
		sb1.append("	for (i = 0; i < tablinks.length; i++) {\n");
		// A string pattern in JavaScript's replace removes only the first occurrence of "active"
		// in each class name.
		sb1.append("		tablinks[i].className = tablinks[i].className.replace(\"active\",\"\");\n");
		sb1.append("	}\n");
		sb1.append("	document.getElementById(verticaltabname).style.display = \"block\";\n");
		sb1.append("    document.getElementById(evt).classList.add(\"active\");\n");
		sb1.append("}\n");
		sb1.append("</script>\n");
    	return sb1.toString();
    }
    
    
    /**
     * Renders a group whose keys have four delimiters: a bold title from the first instance's
     * ParamL4Name and rows indented 5%. The list must be non-empty because of get(0).
     */
    private String buildHTMLMarkupForIndentedSection(ArrayList<TPDisplayInstance> groupedDIList) throws Exception {

					StringBuffer sb = new StringBuffer();	
		
					table tab = new table();
		
					String headerName = groupedDIList.get(0).getParamL4Name();
                    label tableLabelName = new label();
                    tableLabelName.setTagText(escapeHtml(headerName));
					tableLabelName.setStyle("align:\"left\";font-weight:bold;");

                    div indentedSectionDiv = new div();
                    indentedSectionDiv.addElement(tableLabelName);
		    for (int index = 0; index < groupedDIList.size(); index++)
                    {
                            // Hidden fields come before the row because buildDisplayInstanceRow
                            // increments psIndex; swapping these two calls would give an
                            // instance's hidden fields the next instance's index.
                            hiddenfieldmarkup.append(populateHiddenHTMLForDisplayInstance(groupedDIList.get(index), psIndex, true));
                            tab.addElement(buildDisplayInstanceRow(groupedDIList.get(index)));
		    }

	        tab.setStyle("padding-left:5%; table-layout: fixed;");
			
					indentedSectionDiv.addElement(tab);
					sb.append(indentedSectionDiv.toString());
		
					return sb.toString();

				}

				
	
	/**
	 * Renders a group whose keys have three delimiters, titled by the first instance's
	 * ParamL3Name. L3Counter counts the sections already rendered since the last accordion group.
	 */
	private String buildHTMLMarkupForSection(ArrayList<TPDisplayInstance> groupedDIList, int L3Counter) throws Exception {

            StringBuffer sb  = new StringBuffer();
					table tab = new table();
					
					BR breakline = new BR();
		
                    String headerName = groupedDIList.get(0).getParamL3Name();
                    label tableLabelName = new label();
                    tableLabelName.setTagText(escapeHtml(headerName));
					tableLabelName.setStyle("align:\"left\";font-weight:bold;");

                    div sectionDiv = new div();
                    sectionDiv.addElement(tableLabelName);

				for(int index = 0; index < groupedDIList.size(); index++) 
				{
					hiddenfieldmarkup.append(populateHiddenHTMLForDisplayInstance(groupedDIList.get(index),psIndex, true));
					tab.addElement(buildDisplayInstanceRow(groupedDIList.get(index)));
				}

		    tab.setStyle("padding-left:2%; table-layout: fixed;");
			
					// For example, an accordion group followed by sections S1 and S2: S1 arrives
					// with counter 0 and gets no separator, and S2 arrives with 1 and gets a line
					// break and a top border.
					if ( L3Counter > 0 ) {
						sb.append(breakline.toString());
                        sectionDiv.setStyle("border-top: 1px solid black;padding-top: 5px");
                    }

					sectionDiv.addElement(tab);
					sb.append(sectionDiv.toString());
		
					return sb.toString();

			}

	/**
	 * Renders a group whose keys have two delimiters: no title, just a fixed-layout table with
	 * space below it.
	 */
	private String buildHTMLMarkupForAccordion(ArrayList<TPDisplayInstance> groupedDIList) throws Exception {

					StringBuffer sb = new StringBuffer();

                    div enclosingDiv = new div();
					table tab = new table();
                    tab.setStyle("table-layout:fixed");
				
			for(int index = 0; index < groupedDIList.size(); index++) 
				{
					hiddenfieldmarkup.append(populateHiddenHTMLForDisplayInstance(groupedDIList.get(index),psIndex, true));
					tab.addElement(buildDisplayInstanceRow(groupedDIList.get(index)));
				}

                    enclosingDiv.addElement(tab);
                    enclosingDiv.setStyle("padding-bottom: 5px");
					sb.append(enclosingDiv.toString());
		
					return sb.toString();
				}

	private String buildHTMLMarkupForTabPanel(ArrayList<TPDisplayInstance> groupedDIList) throws Exception {

					StringBuffer sb = new StringBuffer();
					table tab = new table();
		
					for(int index = 0; index < groupedDIList.size(); index++) 
					{
						
						tab.addElement(buildDisplayInstanceRow(groupedDIList.get(index)));
					}
		
					sb.append(tab.toString());
		
					return sb.toString();
				}
/*
#1Param5
#2Param4Section1
#2Param4Section1#3TABGroup1
#4TAB1NestedSection1
#4TAB1NestedSection2
#4TAB1NestedSection1#5TAB1NSNestedSec1
#4TAB1NestedSection1#5TAB1NSNestedSec2
#2Param8Section2
#2Param10Section3
#2Param10Section3#3TABGroup2
*/

	
	
				private static LinkedHashMap<String, TPDisplayInstance> getALLhKeysForALofTPDIs(
						ArrayList productSpecificList) {

					// Maps each hKey to its instance in list order. A repeated hKey keeps the
					// position of its first occurrence, but the later instance replaces the
					// earlier one, so only one instance per hKey is rendered.
					LinkedHashMap<String, TPDisplayInstance> allhKey = new LinkedHashMap<String, TPDisplayInstance>();
		
					for (int i = 0; i < productSpecificList.size(); i++) {
				
					String hKey = "";
					TPDisplayInstance di = (TPDisplayInstance) productSpecificList
							.get(i);
		
					hKey = di.getHKey();

					allhKey.put(hKey, di);
					}
		
					return allhKey;
				}
				
				/**
				 * Returns the hKeys of the given instances; used to remove a group that has just
				 * been rendered from the working map.
				 */
				private ArrayList<String> getALLHStrings (ArrayList<TPDisplayInstance> tpDIObjects) {
					ArrayList<String> retVal = new ArrayList<String>();
					
					for (TPDisplayInstance tpdi : tpDIObjects) {
						retVal.add(tpdi.getHKey());
					}
					
					return retVal;
				}
	
	/**
	 * Builds the tab layout in stages. Stage 1 renders each group of sibling keys as an accordion,
	 * section or indented section. Stages 2 to 4 each merge entries that share a prefix and
	 * shorten their keys by one segment, with stage 3 wrapping results in fieldsets. Stage 5 drops
	 * one more segment, and each remaining entry becomes one tab panel with its button.
	 */
	private String buildFinalHTMLMarkup(ArrayList productSpecificList) throws Exception {
		
				StringBuffer sb = new StringBuffer();
		
				LinkedHashMap<String, TPDisplayInstance> al_of_hSTR_with_DI_objs_temp = getALLhKeysForALofTPDIs(productSpecificList);
							
		Set<String> cloneKeySetlistFromSet = al_of_hSTR_with_DI_objs_temp.keySet();

		ArrayList<String> paramL4List = new ArrayList<String>();
		
		LinkedHashMap<String, TPDisplayInstance> al_of_hSTR_with_DI_objs = new LinkedHashMap<String, TPDisplayInstance>();
		
		// Keys that split into exactly five segments, for example "a#b#c#d#e", are moved behind
		// all others with their relative order kept. Their indented sections are therefore
		// rendered after every accordion and section.
		for(String tempKey:cloneKeySetlistFromSet)
		{
			if(tempKey.split(DELIMIT).length == 5) {
				paramL4List.add(tempKey);
							}
			else {
				al_of_hSTR_with_DI_objs.put(tempKey, al_of_hSTR_with_DI_objs_temp.get(tempKey));
				}
		}


		for(String l4Keys: paramL4List) {
			al_of_hSTR_with_DI_objs.put(l4Keys, al_of_hSTR_with_DI_objs_temp.get(l4Keys));
			}
					
			// A live view of the map's keys, so keys removed at the end of each pass are no longer
			// offered to the matcher.
			cloneKeySetlistFromSet = al_of_hSTR_with_DI_objs.keySet();
					
                    boolean flagDone = false;
		int paramL3Counter = 0;
					
		// Each pass renders one group: the first key containing '#', together with every key
		// matched to it, which are then removed.
		while (al_of_hSTR_with_DI_objs.size() > 0 ) {
					
				if ( flagDone )
					break;
					
			ArrayList<TPDisplayInstance> tempsubsetTPDIobjs = new ArrayList<TPDisplayInstance>();
			ArrayList<String> tempsubsetHKeys = new ArrayList<String>();
					
			for(String t:al_of_hSTR_with_DI_objs.keySet() ){
						
				// An empty hKey ends the loop only when it is the last key left; otherwise
				// findMatchingDIStrsFor returns null for it, as it does for any key without '#',
				// and the loop moves on.
				if ( "".equalsIgnoreCase(t) ) {	//means no more strings
					if ( al_of_hSTR_with_DI_objs.size() == 1) {
							al_of_hSTR_with_DI_objs.clear(); //this will make the outer while quit
							flagDone = true;
							break;
					}
				}
					// The matches include t itself. Keys ahead of t in the map contain no '#' and
					// cannot match, so t is the first match and becomes the stage 1 key.
					tempsubsetHKeys = findMatchingDIStrsFor(t, cloneKeySetlistFromSet);

					// keys without a delimiter have no group to collect
					if ( tempsubsetHKeys == null)
						continue;

                    for (String key : tempsubsetHKeys) {

                            tempsubsetTPDIobjs.add(al_of_hSTR_with_DI_objs.get(key));
                    }

                    String firstHKey = t;

					// Examples: "a#b#c" splits into 3 parts, giving 2 and an accordion; "a#b#c#d"
					// gives 3 and a section; "a#b#c#d#e" gives 4 and an indented section. Any
					// other count produces no markup, but those keys are still removed below.
					int cntDelimit = firstHKey.split(DELIMIT).length - 1;

					switch ( cntDelimit) {
						case 2:	try { 
								String tempRow = buildHTMLMarkupForAccordion(tempsubsetTPDIobjs);
												lhm_after_groupStage1.put(tempsubsetTPDIobjs.get(0).getHKey(), tempRow);
								// A new accordion resets the counter, so the first section after
								// it gets no separator line.
								paramL3Counter = 0;	//reset paramL3Counter
				            }
		                    catch (Exception e) {
				                    e.printStackTrace();
		                            LOG.error("ERROR: Row for table could not be generated." + e.getMessage());
				            }
						break;
						case 3: try {
							String tempRow = buildHTMLMarkupForSection(tempsubsetTPDIobjs, paramL3Counter);
							lhm_after_groupStage1.put(tempsubsetTPDIobjs.get(0).getHKey(), tempRow);
							paramL3Counter++;
		            	} 
						catch (Exception e) {
                    		LOG.error("ERROR: Row for table could not be generated." + e.getMessage());
					    }
		            	break;
		
						case 4: try {
							String tempRow = buildHTMLMarkupForIndentedSection(tempsubsetTPDIobjs);
							lhm_after_groupStage1.put(tempsubsetTPDIobjs.get(0).getHKey(), tempRow);
						} catch (Exception e) {
							LOG.error("ERROR: Row for table could not be generated." + e.getMessage());
					    }
						break;
		
					} // switch

                    // Only one group is handled per while pass; its keys are removed below before
                    // the key set is scanned again.
                    break;
			} 

            for (String t2 : getALLHStrings(tempsubsetTPDIobjs)) {
				al_of_hSTR_with_DI_objs.remove(t2);
			}
		} //while 
		
                LOG.debug("INFO: Stage 1 Grouping of parameters completed: Param L1/L2/L3/L4 all merged");
				
                boolean toggleDetectFlag = false;

	       		Set<String> cloneKeySetlistFromSetS2 = lhm_after_groupStage1.keySet();
				
		// Stage 2 takes the first remaining key on each pass and merges its group one level up.
		while( lhm_after_groupStage1.size() > 0 ) {
        
				ArrayList<String> al = new ArrayList<String>();
				
				Iterator keyIterator = lhm_after_groupStage1.keySet().iterator();
				
							if(keyIterator.hasNext() ) {
								
					String t = (String)keyIterator.next();	
	            			
									//check if this is a 4 Level merge or not.	
								if (t.split(DELIMIT).length >= 4 )  {
									//collect all strings that have Param L1//L2//L3//L4 same and are not in curr TAB but are in next
									al = findMatchingDIStrsFor_AtGroupStage(t, cloneKeySetlistFromSetS2);
									toggleDetectFlag = true;
				            	}
									else {
										//collect all strings that have same Param L1 and level 
										al = findMatchingDIStrsForv2(t, cloneKeySetlistFromSetS2);
										toggleDetectFlag = false;
								}
									
								//if this is a 4 Level merge case								
								if (al.size() == 1 ) {
									 // nothing to merge so it is just the same string
									if ( toggleDetectFlag == false ) //only if flag is false 
										lhm_after_groupStage2.put(t, lhm_after_groupStage1.get(t));
									else 	//flag is true
										lhm_after_groupStage2.put(t.substring(0, t.lastIndexOf(DELIMIT)), lhm_after_groupStage1.get(t));
							     }
       							else {
									String temp="";
							
									//this is a 4 or lower level merge 
									for( String key: al ) {
										// Blocks are concatenated in key order, which is the order
										// the stage 1 groups were rendered.
										temp = temp + lhm_after_groupStage1.get(key);
									}

									lhm_after_groupStage2.put(t.substring(0, t.lastIndexOf(DELIMIT)), temp);
								} 
					   		} // if 1

							// Remove all the strings found as tab mates for the current Param L1//L2//L3/L4
							for(String t2: al) {
								lhm_after_groupStage1.remove(t2);
							}
					}	
                    
                    LOG.debug("Grouping Stage 2  completed: Merging L4 levels stuff into L3 wherever found");
		//End STAGE 2 Grouping 		
							
				
		//Start STAGE 3 Grouping
                //this case collect all elements with parm L1/L2/L3 same  
       			Set<String> cloneKeySetlistFromSetS3 = lhm_after_groupStage2.keySet();

				fieldset fs = new fieldset();
				legend fsName = new legend();
				
		while( lhm_after_groupStage2.size() > 0 ) {
				
				ArrayList<String> al = new ArrayList<String>();
						
				// A new fieldset per pass, so legends and content from earlier keys do not
				// accumulate.
				fs = new fieldset();

				Iterator keyIterator = lhm_after_groupStage2.keySet().iterator();
				
				if(keyIterator.hasNext() ) {
					
					String t = (String)keyIterator.next();	
					
					// Stage 3 uses the same scheme with a threshold of three segments, and wraps
					// every result in a fieldset.
					if (t.split(DELIMIT).length >= 3 ) {
						al = findMatchingDIStrsFor_AtGroupStage(t, cloneKeySetlistFromSetS3);
						toggleDetectFlag = true;
					}
						else {
							al = findMatchingDIStrsForv2(t, cloneKeySetlistFromSetS3);
							toggleDetectFlag = false;
					}
					
					String[] lt = t.split(DELIMIT);
					// The legend is the second split segment, escaped: "a#b#c" gives "b". Keys
					// must therefore have at least two segments.
					String ltName = escapeHtml(lt[1]);

					if (al.size() == 1 ) {
						  //Do New Fieldset and then add to new list
						if(toggleDetectFlag == false) {
							
							fsName = new legend(ltName);
							fs.addElement(fsName);	
							fs.addElement(lhm_after_groupStage2.get(t));	
							lhm_after_groupStage3.put(t, fs.toString());
                                    			}
						else {
							fsName = new legend(ltName);
							fs.addElement(fsName);	
							fs.addElement(lhm_after_groupStage2.get(t));	
							lhm_after_groupStage3.put(t.substring(0, t.lastIndexOf(DELIMIT)), fs.toString());

						}
							
		                    	}
			                else {
				    			String temp="";
							
							for( String key: al ) {
								temp = temp + lhm_after_groupStage2.get(key);
					    	}
							
							fsName = new legend(ltName);
							fs.addElement(fsName);	
							fs.addElement(temp);	

							// For example, "a#b#c" and "a#b#d" become one fieldset with legend
							// "b", stored under "a#b".
							lhm_after_groupStage3.put(t.substring(0, t.lastIndexOf(DELIMIT)), fs.toString());
					  }
			       } 

			
				for(String t2: al) {
					lhm_after_groupStage2.remove(t2);
			    }
			}

			LOG.debug("Grouping Stage 3 completed Merging L3 level stuff into L2 wherever found");
		//End STAGE 3
		
		//Start STAGE 4
                    Set<String> cloneKeySetlistFromSetS4 = lhm_after_groupStage3.keySet();
			
			// Stage 4 merges, without a wrapper, every key with at least two segments with all
			// keys sharing the part before its last '#'. For example, "a#b" and "a#c" are
			// concatenated under "a".
			while(lhm_after_groupStage3.size() > 0 ) {

				ArrayList<String> al = new ArrayList<String>();

				Iterator keyIterator = lhm_after_groupStage3.keySet().iterator();

				if(keyIterator.hasNext() ) {
					String t = (String)keyIterator.next();	

					if (t.split(DELIMIT).length >= 2 ) {
						al = findMatchingDIStrsFor_AtGroupStage(t, cloneKeySetlistFromSetS4);
						toggleDetectFlag = true;
					} else {
						al = findMatchingDIStrsForv2(t, cloneKeySetlistFromSetS4);
						toggleDetectFlag = false;
				            }

						if (al.size() == 1 ) {

							if(toggleDetectFlag == false) {
								// A lone key without '#' is copied unchanged.
								lhm_after_groupStage4.put(t, lhm_after_groupStage3.get(t));
							}
							else {
								lhm_after_groupStage4.put(t.substring(0, t.lastIndexOf(DELIMIT)), lhm_after_groupStage3.get(t));
							}
						}
						else {
						  String temp="";

						  for( String key: al ) {
								temp = temp + lhm_after_groupStage3.get(key);
							} 
								lhm_after_groupStage4.put(t.substring(0, t.lastIndexOf(DELIMIT)), temp);
						 }
					}

				for(String t2: al) {
					lhm_after_groupStage3.remove(t2);
				}
			}

                        LOG.debug("Grouping Stage 4 completed Merging L2 into L1 wherever possible");
		//Strip the last hKey segment from each key before building the tabs.
			
					String newKey = "";
					
				// Stage 5 drops the last segment of each key that has one: "x#y" becomes "x" and
				// "a" stays "a". When two keys shorten to the same value, the later content
				// replaces the earlier but keeps its position.
				for(String t:lhm_after_groupStage4.keySet() ) {

					newKey = "";
					
					if (t.contains(DELIMIT))
							newKey = t.substring(0, t.lastIndexOf(DELIMIT));
					else	
						newKey = t;
			
						lhm_after_groupStage5.put(newKey, lhm_after_groupStage4.get(t));
				    
			    }
					

                    LOG.debug("Grouping Stage 5 completed.");

                    fieldset outerFS = new fieldset();
                    // This legend is a literal, not a localized message.
                    legend fieldsetName = new legend("Product Specific Configuration Layout");
                    outerFS.addElement(fieldsetName);
					
                    div divtabheader = new div();
                    table tabheader = new table();
                    tabheader.setStyle("width:100%");
                    // Header row: help icon, optional parameter column and the xConfig button,
                    // depending on the form and attributes.
                    tabheader.addElement(buildTableHeader());
                    divtabheader.addElement(tabheader);

					//hashInformation
                    div hashInfo = new div();
                    table tabHashInfo = new table();
                    tabHashInfo.setStyle("width:100%");
                    tabHashInfo.addElement(buildTableInfoHeader());
                    hashInfo.addElement(tabHashInfo);

                    outerFS.addElement(divtabheader);
                    outerFS.addElement(hashInfo);

               div buttonDiv = new div();

			// buttonDiv is attached before it is filled below; it is rendered with outerFS at the
			// end, which places the tab buttons ahead of the panels.
			outerFS.addElement(buttonDiv);

                    fieldset borderFS = new fieldset();
                    borderFS.setStyle("border:none");

				int counter = 0;
					// Adding tabcontent
					for(String key:lhm_after_groupStage5.keySet() ){
						
                            div tabDiv = new div();
						// Only the first panel starts visible; openTab switches panels afterwards.
						if(0 == counter){
							tabDiv.setStyle("display: block");
						}else{
							tabDiv.setStyle("display: none");
						}
						tabDiv.setClass("tabcontent");
						// The panel id is the escaped key, which openTab looks up through its
						// second argument.
						tabDiv.setID(escapeHtml(key));
						tabDiv.addElement(lhm_after_groupStage5.get(key));
						borderFS.addElement(tabDiv);
						counter++;

					}
		
					outerFS.addElement(borderFS);

                    fieldset buttonBorderField = new fieldset();
                    buttonBorderField.setStyle("float:left;margin-right:10px;background-color:#dcdcdc;");

					//Adding verticalTab button
					buttonDiv.setClass("tab");
					buttonDiv.setID("buttondiv");
					buttonDiv.setStyle("float:left;width:auto;");
					counter=0;

					// This loop walks the same key set in the same order as the panel loop, so the
					// nth button belongs to the nth panel, and only the first is marked active to
					// match the visible first panel.
					for(String key:lhm_after_groupStage5.keySet()){
							button tabButton = new button();
					if(0 == counter){
						tabButton.setClass("tablinks active");
					}else{
						tabButton.setClass("tablinks");
					}
							tabButton.setTagText(escapeHtml(key));
							tabButton.setType("button");
							String tabID = "tab_"+key;
							// The key is escaped for the single-quoted JavaScript literals, while
							// the button id uses HTML escaping of the same "tab_"+key string that
							// openTab receives.
							tabButton.setOnClick("javascript:openTab('"+escapeJs(tabID)+"','"+ escapeJs(key) +"')");
							tabButton.setStyle("width:98%; border:none; padding: 10px 10px; text-align:left");
					tabButton.setID(escapeHtml(tabID));

                    div tabElement = new div();
					// Every button wrapper gets the same id "tabElement".
					tabElement.setID("tabElement");

					tabElement.addElement(tabButton);
					buttonBorderField.addElement(tabElement);
					counter++;
				}
					buttonDiv.addElement(buttonBorderField);
		
					sb.append(outerFS.toString());
		
                     LOG.debug("Fieldset Markup generated");
					// Hidden inputs go after the layout fieldset; their indexes already match the
					// rows built during stage 1.
					sb.append(hiddenfieldmarkup);
					return sb.toString();

			}
		 
        /**
         * Returns keys with the same prefix up to the last '#' and the same segment count. For
         * example, "a#b#c1" against {"a#b#c1", "a#b#c2", "a#b#c2#d", "a#x"} gives ["a#b#c1",
         * "a#b#c2"]. It returns null when the key has no '#'. The prefix is quoted, so regex
         * characters in keys are matched literally.
         */
        private static ArrayList<String> findMatchingDIStrsFor(String currDIstr,Set<String> allDIStrs) {

					ArrayList<String> al = new ArrayList<String>();

        	// if this is the case where there is no DELIMIT means it is Param L1 again======;
		    if (!currDIstr.contains(DELIMIT)) {
			    return null;
			    }

                    String prefix_part = currDIstr.substring(0,currDIstr.lastIndexOf(DELIMIT));

			for (String temp : allDIStrs) {
					Pattern p = Pattern.compile("^(" + Pattern.quote(prefix_part + DELIMIT) + ").*");
						Matcher m = p.matcher(temp);

                            // m.matches means that prefix has been found and now we are looking at the last part and check if it is a different hKey then skip it...
					if (m.matches()){
						    if( (temp.split(DELIMIT).length -1) == (currDIstr.split(DELIMIT).length -1))
		           			al.add(temp);
                            }

			}


					return al;
				}

       /**
        * Returns every key starting with the part of currDIstr before its last '#' plus '#', at
        * any depth. For example, "a#b#c#d1" against {"a#b#c#d1", "a#b#c#d2#e", "a#b#x"} gives the
        * first two. Callers pass only keys with two or more split segments, which always contain
        * '#'.
        */
       private static ArrayList<String> findMatchingDIStrsFor_AtGroupStage(String currDIstr,Set<String> allDIStrs) {

		String prefix_part = currDIstr.substring(0,currDIstr.lastIndexOf(DELIMIT));
		ArrayList<String> al = new ArrayList<String>();
						
		for (String temp : allDIStrs) {
			Pattern p = Pattern.compile("^(" + Pattern.quote(prefix_part + DELIMIT) + ").*");
			Matcher m = p.matcher(temp);

            		// m.matches means that prefix has been found
	            	if (m.matches()){
				al.add(temp);
                        }
                }

					return al;
	}

      /**
       * Matches keys that start with the whole of currDIstr, with no delimiter boundary, and have
       * the same segment count.
       */
      private static ArrayList<String> findMatchingDIStrsForv2(String currDIstr,Set<String> allDIStrs) {

					String prefix_part = currDIstr;
					ArrayList<String> al = new ArrayList<String>();

			for (String temp : allDIStrs) {
					Pattern p = Pattern.compile("^(" + Pattern.quote(prefix_part) + ").*");
					
						Matcher m = p.matcher(temp);

                     // m.matches means that prefix has been found and now we are looking at the last part and check if it is a different hKey then skip it...
					if (m.matches()){
						    if( (temp.split(DELIMIT).length -1) == (currDIstr.split(DELIMIT).length -1))
								al.add(temp);

						}

			}

					return al;
				}
				
				
		
	/**
	 * Hidden instances (getHidden equal to "true", ignoring case) still submit their value through
	 * a single hidden cell. psIndex advances in both branches, so indexes stay aligned with the
	 * hidden fields written before each call.
	 */
	private tr buildDisplayInstanceRow(TPDisplayInstance di) throws Exception {
					
					tr row = new tr();
		
					if(!"true".equalsIgnoreCase(di.getHidden())) {
						row = buildVisibleDisplayInstanceRow(di, psIndex);
					} else {
						
						td td3 = new td();
            			input hid = new input("hidden",getRequestAttribute()+"["+psIndex+"].fieldValue",di.getFieldValue());
									row.addElement(td3.addElement(hid));
						
									LOG.debug(row.toString());  
					}
					
					psIndex++;
					
					return row;
					
				}
		
	/**
	 * Column order: optional select checkbox, label, value cell, optional override checkbox.
	 * Boolean rows skip the label column because the checkbox cell spans two columns and carries
	 * its own label. Read-only rows get no override column, and an unrecognized display type gets
	 * no value cell.
	 */
	private tr buildVisibleDisplayInstanceRow(
						TPDisplayInstance instance, int idx) throws Exception {
					
					tr row = new tr();
                    td td2 = new td();
		
					onlyHidden = false;
					
			if (addSelectBox != null && "true".equalsIgnoreCase(addSelectBox)){
						row.addElement(buildDisplayInstanceSelectCheck(instance, idx));
			    }
					
		    if (!"Boolean".equalsIgnoreCase(instance.getDisplayType())){
					row.addElement(buildDisplayInstanceLabelColumn(instance));
		    }
					
					//add components
			if ("true".equalsIgnoreCase(instance.getReadOnly())) {
						row.addElement(buildReadOnlyDisplayInstance(instance, idx));
			} else {
				if ("String".equalsIgnoreCase(instance.getDisplayType()) || 
						"Integer".equalsIgnoreCase(instance.getDisplayType()) || "Float".equalsIgnoreCase(instance.getDisplayType()) ||
						"Date".equalsIgnoreCase(instance.getDisplayType())) {
							row.addElement(buildDisplayInstanceTextField(instance, idx));
				} else if ("Boolean".equalsIgnoreCase(instance.getDisplayType())) {
							row.addElement(buildDisplayInstanceCheckbox(instance, idx));
				} else if ("DynamicList".equalsIgnoreCase(instance.getDisplayType())) {
							row.addElement(buildDisplayInstanceDynamicList(instance, idx));
				} else if ("List".equalsIgnoreCase(instance.getDisplayType())) {
							row.addElement(buildDisplayInstanceList(instance, idx));
			    		}
				//add cell for multi level support if enabled
				if ("true".equalsIgnoreCase(supportMultiLevelPSF) && instance.getHasCommonSetting() != null && 
						"true".equals(instance.getHasCommonSetting())) {
							row.addElement(buildDisplayInstanceMultiLevelPSF(instance, idx));
				}
			}
					
					LOG.debug(row.toString());
					return row;
			}
		
	/**
	 * Row selection checkbox named "chk_" plus the row's fieldValue name, submitting "true" when
	 * ticked.
	 */
	private td buildDisplayInstanceSelectCheck(
						TPDisplayInstance instance, int idx) {
					
                    td col = new td();
            
                    input selectCheck = new input("checkbox","chk_"+getRequestAttribute()+"["+idx+"].fieldValue","true");
					selectCheck.setID(instance.getName());
					
					col.addElement(selectCheck);
					return col;
	}
				
	/**
	 * Its name is exactly what checkOverrideCheckBox derives from a field name in this row, so
	 * editing any of the row's inputs ticks it. It starts ticked when getOverrideCommonSetting is
	 * "true".
	 */
	private td buildDisplayInstanceMultiLevelPSF(
						TPDisplayInstance instance, int idx) {
					
                    td col = new td();
                    input selectCheck = new input("checkbox","chkO_"+getRequestAttribute()+"["+idx+"].overrideCommonSetting","true");
					if (instance.getOverrideCommonSetting() != null && 
							"true".equalsIgnoreCase(instance.getOverrideCommonSetting())){
						selectCheck.setChecked(true);
					}
					selectCheck.setID(instance.getName());
				
					col.addElement(selectCheck);
					return col;
	}
				
	/**
	 * Submits "true" when ticked; browsers send nothing for an unticked checkbox, so that state
	 * arrives as an absent parameter.
	 */
	private td buildDisplayInstanceCheckbox(
						TPDisplayInstance instance, int idx) throws Exception {
					
                    td col = new td();
					col.setColSpan(2);
            
                    input check = new input("checkbox",getRequestAttribute()+"["+idx+"].fieldValue","true");
            
			if ("true".equalsIgnoreCase(instance.getFieldValue())){
							check.setChecked(true);
			}
            
			// The onchange handler first ticks the row's override checkbox, then runs the
			// instance's own validation script.
			check.setOnChange("checkOverrideCheckBox(this);" + instance.getValidationString());
			check.setDisabled(disablexmlfields);
			check.setID(instance.getName());
					
					String form = getForm();
					a anchor = null;
					// Help anchors are created only for these two forms; getHelp ignores its
					// argument for ucServiceForm.
					if ("ucServiceForm".equals(form)) {
						anchor = new a("javascript:getHelp('')");
						}
					else if ("serviceProfileDetail".equals(form)) {
						String file = getPropertyValue(pageContext,"advancedProfileSettingsFile");
						anchor = new a("javascript:getHelp('" + escapeJs(file) + "')");
					}
				
					label _label = new label();
					
					String dn = instance.getDisplayName();
					// For the two help-link forms the anchor exists and carries the display name;
					// otherwise the label holds the text directly.
					if (!"ucServiceForm".equals(form) && !"serviceProfileDetail".equals(form)) {
						_label.setTagText(escapeHtml(dn));
					}
					else {
						anchor.setTagText(escapeHtml(dn));
					}
					_label.setFor(instance.getName());
					
			if (anchor != null) {
						col.addElement(check).addElement(_label.addElement(anchor));
			} else {
						col.addElement(check).addElement(_label);
					}
					
					return col;
					
	}
				
	private td buildDisplayInstanceTextField(
						TPDisplayInstance instance, int idx) {
					
                    td col = new td();
            
                    input text;
			// A password input is used for the name "ldapPassword", or when getPassword is "true"
			// ignoring case; Boolean.valueOf gives false for null or any other text.
			if (instance.getName()!= null && instance.getName().equals("ldapPassword")) {
				text = new input("password", getRequestAttribute()+ "[" + idx + "].fieldValue", instance.getFieldValue());
			} else {
				text = new input(Boolean.valueOf(instance.getPassword()).booleanValue() ? "password" : "text", getRequestAttribute()+ "[" + idx + "].fieldValue", instance.getFieldValue());
			}
			text.setOnChange("checkOverrideCheckBox(this);" + instance.getValidationString());
			text.setDisabled(disablexmlfields);
			text.setSize(50);
			text.setID(instance.getName());
		
			col.addElement(text);
            
			// Names listed in mapElements get a superscript "#" after the input; the header's info
			// row shows the productSpecific.hashInformation message.
			if(mapElements.contains(instance.getName()))  {
				LOG.debug("This param was there before : " +instance.getName());
                    sup sp = new sup();

                    label _label = new label();
					_label.setTagText("#");
					
					sp.addElement(_label);
					col.addElement(sp);
			}
					
					return col;
	}
				
	/**
	 * Shows getFieldValueString but submits getFieldValue through a hidden input, so the stored
	 * value is posted back unchanged.
	 */
	private td buildReadOnlyDisplayInstance(TPDisplayInstance instance, int idx) {
					
                    td col = new td();
            
                    label _label = new label();
					_label.setTagText(escapeHtml(instance.getFieldValueString()));

                    input hid = new input("hidden",getRequestAttribute()+"["+idx+"].fieldValue",instance.getFieldValue());
					hid.setID(instance.getName());
					col.addElement(_label).addElement(hid);
					
			if(mapElements.contains(instance.getName()))  {
				LOG.debug("This param was there before : " +instance.getName());
                    sup sp = new sup();

                            sp.addElement(new label("#"));
					col.addElement(sp);
			}
					
					return col;
	}
				
	/**
	 * The rule must be a ListRule. When multiKey is "true", a three-row multiple select named
	 * multiKeyFieldValue is built; otherwise a single select named fieldValue.
	 */
	private td buildDisplayInstanceList(
						TPDisplayInstance instance, int idx) {

                    td col = new td();
					ListRule rule = (ListRule)instance.getRule();
                    select sel = null;
				String[] fieldValueSet = null;
					
			if ("true".equalsIgnoreCase(rule.getMultiKey())) {
						sel = new select(getRequestAttribute() + "[" + idx + "].multiKeyFieldValue", 3);  
						sel.setMultiple(true);
						// The stored value is comma-separated; for example "a,B" selects the
						// options whose values equal "A" or "b", ignoring case.
						fieldValueSet = instance.getFieldValue().split(",");
			} else {
				sel = new select(getRequestAttribute() + "[" + idx + "].fieldValue", 1);
			}
			sel.setStyle("width:24em");
			sel.setOnChange("checkOverrideCheckBox(this);" + instance.getValidationString());
			sel.setDisabled(disablexmlfields);
					
			ArrayList ol = rule.getOptions();
			StringBuffer olsb = new StringBuffer();
			
			for(int j = 0; j < ol.size(); j++)
			{
				SelectOption so = (SelectOption)ol.get(j);
                        option opt = new option(so.getText());
				opt.setValue(so.getVal().toString());
				if ("true".equalsIgnoreCase(rule.getMultiKey())) {
					for (int k=0; k<fieldValueSet.length; k++) {
						if (so.getVal().equalsIgnoreCase(fieldValueSet[k]) ) {
							opt.setSelected(true);
						}
					}
				} else {
					if(so.getVal().equalsIgnoreCase(instance.getFieldValue()) )
						opt.setSelected(true);
					}
				// Replaces the option text given to the constructor with its HTML-escaped form.
				opt.setTagText(escapeHtml(so.getText()));

					olsb.append(opt.toString());
			}
					
			// The rendered options are joined into one string and placed inside the select.
			sel.setTagText(olsb.toString());
			sel.setID(instance.getName());
					col.addElement(sel);

			if(mapElements.contains(instance.getName()))  {
				LOG.debug("This param was there before : "+instance.getName());
                    sup sp = new sup();

                    label _label = new label();
					_label.setTagText("#");
					
					sp.addElement(_label);
					col.addElement(sp);
					}
		
					return col;
	}
				
	/**
	 * The rule must be a DynamicListRule. Options are produced by a CCMTableOptionsTag configured
	 * with the table, key and description columns, and filter named by the rule, called directly
	 * with this tag's pageContext.
	 */
	private td buildDisplayInstanceDynamicList(
						TPDisplayInstance instance, int idx) throws Exception {
					
					DynamicListRule dlr = (DynamicListRule)instance.getRule();
                    td col = new td();
                    select sel = null;
					
			if ("true".equalsIgnoreCase(dlr.getMultiKey())){
						sel = new select(getRequestAttribute()+"["+idx+"].multiKeyFieldValue", 3);  
						sel.setMultiple(true); 
					} else {
						sel = new select(getRequestAttribute()+"["+idx+"].fieldValue", 1);
					}
					sel.setStyle("width:24em");
					sel.setOnChange("checkOverrideCheckBox(this);" + instance.getValidationString());
					sel.setDisabled(disablexmlfields);
					
					CCMTableOptionsTag ctot = new CCMTableOptionsTag();
					ctot.setMatchedOption(null);
					ctot.setTable(dlr.getTableName());
					ctot.setText(dlr.getDescFieldName());
					ctot.setValue(dlr.getKeyFieldName());
					ctot.setWhereClause(dlr.getFilter());
					// The option list is marked required unless the rule's nullable value is
					// "true".
					ctot.setIsRequired(Boolean.valueOf(!"true".equalsIgnoreCase(dlr.getNullable())));
					String value = instance.getFieldValue();

			// An empty value is treated like null, which also skips the matched-option step below.
			if(value == null || value.isEmpty()) {
				value = null;
			}
					ctot.setSelectedvalue(value);

                    String tagText = ctot.createTagHTML(pageContext);
			
			// The test is a plain substring search over the whole generated option markup.
			if(value != null && tagText.contains(value)) {
				ctot.setMatchedOption(tagText);
			}
			
					String text = ctot.getTagObjectText(ctot.getMatchedOption(),value);
		
					ctot.setTagObjectMatchedOption(text,value);
		
					tagText = ctot.getTagObjectSelected(tagText);
			
					sel.setTagText(tagText);
					sel.setID(instance.getName());
					col.addElement(sel);
					
			if(mapElements.contains(instance.getName()))  {
				LOG.debug("This param was there before : " +instance.getName());
                    sup sp = new sup();

                    label _label = new label();
					_label.setTagText("#");
					
					sp.addElement(_label);
					col.addElement(sp);
					}
		
					return col;
	}
				
	/**
	 * The CSS class depends on which level names are empty: all four set gives parmL4Label, only
	 * L4 empty gives parmL3Label, and L3 and L4 empty gives parmL2Label. Any other mix gets no
	 * class. A null name counts as set, since "".equals(null) is false.
	 */
	private td buildDisplayInstanceLabelColumn(TPDisplayInstance di) throws Exception {
					
                    td col = new td();

		    if ( !"".equals(di.getParamL1Name()) && !"".equals(di.getParamL2Name()) &&
			 !"".equals(di.getParamL3Name()) && !"".equals(di.getParamL4Name()) )
					col.setClass("parmL4Label");

			if ( !"".equals(di.getParamL1Name()) && !"".equals(di.getParamL2Name()) &&
				 !"".equals(di.getParamL3Name()) && "".equals(di.getParamL4Name()) )
					col.setClass("parmL3Label");

			if ( !"".equals(di.getParamL1Name()) && !"".equals(di.getParamL2Name()) &&
				 "".equals(di.getParamL3Name()) && "".equals(di.getParamL4Name()) )
					col.setClass("parmL2Label");
					
					String dn = di.getDisplayName();
					String labelStr = escapeHtml(dn);

					label label1= new label();
					a anchor = null;
					String form = getForm();
			if ("ucServiceForm".equals(form)) {
						anchor = new a("javascript:getHelp('')");
			} else if ("serviceProfileDetail".equals(form)) {
				String file = getPropertyValue(pageContext,"advancedProfileSettingsFile");
						anchor = new a("javascript:getHelp('" + escapeJs(file) + "')");
					}

					BaseRule br = (BaseRule) di.getRule();
			// Required marker: any nullable value other than "true", null included, appends the
			// image markup after the escaped name, with alt text from label.requiredAltText.
			if (!"true".equalsIgnoreCase(br.getNullable())) {
                                    img reqImg = new img("/ccmadmin/themes/VtgBlaf/required.gif");
			
						reqImg.setID(escapeHtml(dn + "_img"));
					reqImg.setAlt(msgR.getMessage(pageContext.getRequest().getLocale(),"label.requiredAltText"));
						String imgStr = reqImg.toString();
						labelStr = labelStr + imgStr;
				}
			if (!"ucServiceForm".equals(form) && !"serviceProfileDetail".equals(form)) {
						label1.setTagText(labelStr);
			} else {
						anchor.setTagText(labelStr);
					}
					label1.setFor(di.getName());
					
			if (anchor != null) {
						col.addElement(label1.addElement(anchor));
			} else {
						col.addElement(label1);
			}
					
					return col;
			}
				
	/**
	 * Info row: an icon and the localized productSpecific.hashInformation text, placed under the
	 * header.
	 */
	private tr buildTableInfoHeader() {
					
                    tr row = new tr();
                    th th2 = new th();
		
                    img image = new img("/ccmadmin/themes/VtgBlaf/About24.gif");
					image.setStyle("width:15px");
					image.setAlt("Informational Message");
					
                    span hText = new span(msgR.getMessage(pageContext.getRequest().getLocale(), "productSpecific.hashInformation"));
                    legend hashInfoText = new legend();
			
					hashInfoText.addElement(image);
					hashInfoText.addElement(hText);
					th2.addElement(hashInfoText);
					row.addElement(th2);
		
					return row;
				}
		
	/**
	 * Builds the header cells: a help icon except for the two help-link forms, a parameter heading
	 * when multi-level support is on, and the config button.
	 */
	private tr buildTableHeader() {
					
                    tr row = new tr();
		    if(!"ucServiceForm".equals(getForm()) && !"serviceProfileDetail".equals(getForm())) {
                    	th header = new th();
				header.setAlign("right");
		
                        a anchor = new a("javascript:getHelp('')");
			
                        img image = new img("/ccmadmin/themes/VtgBlaf/Help24.gif");
					image.setAlt(msgR.getMessage(pageContext.getRequest().getLocale(), "toolbar.help"));
					image.setClass("toolbar-button-image");
					
                           row.addElement(header.addElement(anchor.addElement(image)));
		   	}	   
		   	
		    if ("true".equalsIgnoreCase(supportMultiLevelPSF)){
                            th th2 = new th();
					th2.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "productSpecific.param"));
					row.addElement(th2);
				}
		
			// The config button is left out for three forms. It calls xConfigPullFunction on the
			// page and stays disabled unless isDeviceRegistered is true.
			if(!"ucServiceForm".equals(getForm()) && !"serviceProfileDetail".equals(getForm()) && !"bulkphoneupdatesForm".equals(getForm())) {
                        th header = new th();

				header.setAlign("right");

                        button getConfigButton = new button();
                        getConfigButton.setTagText(msgR.getMessage(pageContext.getRequest().getLocale(), "productSpecific.xConfigButtonLabel"));
                        getConfigButton.setOnClick("xConfigPullFunction()");
                        getConfigButton.setType("button");

				if (!isDeviceRegistered) {
					getConfigButton.setDisabled(true);
				}
                             header.addElement(getConfigButton);
			     row.addElement(header);

					LOG.info("isDeviceRegistered " +isDeviceRegistered);

				}
					
					return row;
				}
		
	/**
	 * Declares the JavaScript message variables the validation script reads, each from
	 * productSpecific.<name> in the request's locale, and defines checkOverrideCheckBox.
	 */
	private String buildOverrideCheckBoxJSValidation(CMUIMessageResources msgR) {
					
		    StringBuffer sb = new StringBuffer();
		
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
					// A literal value (2^31), not read from resources.
					sb.append("var maxInt = 2147483648;\n");
                    sb.append(getJavascriptVar("jsErrNonInteger"));
                    sb.append(getJavascriptVar("jsErrNonNumericChar"));
                    // Unlike the other variables, this one uses the validation.isRequired key,
                    // without the productSpecific prefix.
                    sb.append("var errIsRequired = \""
                                    + msgR.getMessage(pageContext.getRequest().getLocale(), "validation.isRequired") + "\";\n");
		
                    sb.append("function checkOverrideCheckBox(objRef) \n");
					sb.append("{\n");
                    sb.append("       var fieldName = objRef.name; \n");
                    sb.append("       var dotIndex = fieldName.lastIndexOf(\".\"); \n");
                    // Takes the field name up to its last dot, so "productSpecific[3].fieldValue"
                    // maps to "chkO_productSpecific[3].overrideCommonSetting". Only the first form
                    // on the page is searched, and a missing box is ignored.
                    sb.append("       var chkBoxFieldName = 'chkO_'+fieldName.substring(0,dotIndex)+'.overrideCommonSetting'; \n");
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
	 * For example, "errMaxLength" yields var errMaxLength = "<text of
	 * productSpecific.errMaxLength>";. It needs msgR and pageContext, which doTag sets first.
	 */
	public String getJavascriptVar(String varName) {
					
					String myString = "var " + varName + " = \"" + msgR.getMessage(pageContext.getRequest().getLocale(), "productSpecific." + varName) + "\";\n";
					
					return myString;
				}
				
	/**
	 * Reads a String property of the form bean through its getter. Callers get the value as it is
	 * when the page is built.
	 */
	public String getPropertyValue(PageContext pageContext, String property) throws Exception {
		
                    Class theClass = null;
		
			// A name without a dot, such as "X", is looked up as com.cisco.ccm.admin.forms.X.
			if (classname.indexOf(".") > -1)
				theClass = Class.forName(classname);
			else 
				theClass = Class.forName("com.cisco.ccm.admin.forms."+classname);
		
		    // For example, "fileloc" becomes "getFileloc"; the property must be non-empty.
		    String myMethod = "get" + property.substring(0,1).toUpperCase() + property.substring(1);
                    Method theMethod = theClass.getMethod(myMethod,(Class [])null);
				
		LOG.debug("the method :: "+theMethod.toString());
		
                    String propvalue = null;
		
		   //check the session scope before looking into request
			if(pageContext.getSession().getAttribute(getFormAttribute()) != null){
				propvalue = (String)theMethod.invoke(pageContext.getSession().getAttribute(getFormAttribute()),(Object [])null);
			}else{
				propvalue = (String)theMethod.invoke(pageContext.getRequest().getAttribute(getFormAttribute()),(Object [])null);
			}
		
					// Null becomes "" so callers can concatenate the result into scripts.
					if (propvalue == null)
						propvalue = "";
		
					return propvalue;
	}
				
	/**
	 * Writes one hidden input per public getter of the rule, named after the property under
	 * "<attr>[ctr].rule.".
	 */
	public String populateHiddenHTMLForRule(TPDisplayInstance di, int ctr) throws Exception {
		
                    String pn = getRequestAttribute()+"["+ctr+"].rule.";
		
					String dt = di.getDisplayType();
					String html = "";
		
					// The rule class comes from the display type: "List" gives
					// com.cisco.ccm.admin.xmlhandler.ListRule, and the instance's rule must be of
					// that class.
					Class theClass = Class.forName("com.cisco.ccm.admin.xmlhandler."+dt+"Rule");
		
                    Method theMethods[] = theClass.getMethods();
		
					for (int i=0; i < theMethods.length; i++) {
						String theMethodName = theMethods[i].getName();
			
					// "getMultiKey" becomes "...[ctr].rule.multiKey". getMethods returns methods
					// in no fixed order, so the order of the inputs can vary.
					if (theMethodName.startsWith("get") && !"getClass".equalsIgnoreCase(theMethodName)) {
							String name = pn+theMethodName.substring(3,4).toLowerCase()+theMethodName.substring(4);
							// String concatenation turns a null result into the text "null".
							String value = ""+theMethods[i].invoke(di.getRule(), (Object [])null);
                        input myinput = new input("hidden",name,value);
			
                        html += myinput.toString() + '\n';
					}
				}
			
		return html;
	}
				
	/**
	 * Writes one hidden input for each public getter of TPDisplayInstance, so every property is
	 * posted back with the row at index ctr. The section builders all pass skipRule as true, so
	 * rule getters are not written from them.
	 */
	public String populateHiddenHTMLForDisplayInstance(TPDisplayInstance di, int ctr, boolean skipRule) throws Exception {
					
                    StringBuffer html = new StringBuffer();
		
					Class theClass = Class.forName("com.cisco.ccm.admin.xmlhandler.TPDisplayInstance");

                    Method theMethods[] = theClass.getMethods();

			for (int i=0; i< theMethods.length; i++) {
				String theMethodName = theMethods[i].getName();
            
		    	if (theMethodName.startsWith("get")) {
					if ("getRule".equalsIgnoreCase(theMethodName)) {
				    	if (!skipRule) {
					    	html.append(populateHiddenHTMLForRule(di,ctr));
					    	}
				    	} else if (!"getMultiKeyFieldValue".equalsIgnoreCase(theMethodName) && !"getClass".equalsIgnoreCase(theMethodName) && !"getFieldValue".equalsIgnoreCase(theMethodName)) {
				        	String name = getRequestAttribute()+"["+ctr+"]."+theMethodName.substring(3,4).toLowerCase()+theMethodName.substring(4);
						LOG.debug("MN :: "+theMethodName+" :: name :: "+name);
						// Each remaining getter is cast to String; getters returning null produce
						// no input.
						String value = (String)theMethods[i].invoke(di, (Object [])null);
						LOG.debug("MN :: "+theMethodName+" :: value :: "+value);
					    	if (value != null) {
                            input hidden = new input("hidden",name,value);
						html.append(hidden.toString()+'\n');
					    }
			    	}
				}
			}
					
					return html.toString();
				}
    
    public final String getForm() {
        return form;
    }

    public final void setForm(String _form) {
        this.form = _form;
    }

    public final String getClassname() {
        return classname;
    }

    public final void setClassname(String _classname) {
        this.classname = _classname;
    }
    
    public String getAddSelectBox(){
    	return addSelectBox;
    }
    
    public void setAddSelectBox(String addSelectBox){
    	this.addSelectBox = addSelectBox;
    }
    
    public String getSupportMultiLevelPSF(){
    	return supportMultiLevelPSF;
    }
    
    public void setSupportMultiLevelPSF(String supportMultiLevelPSF){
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

	/**
	 * For example, "Main" gives "openTab(event,Main)"; the name is inserted as given.
	 */
	protected String generateVerticalTabArg(String displayName) throws Exception {
				String functionName = "openTab(event," + displayName + ")";
				return functionName;
	}

	public boolean getIsDeviceRegistered(){
		return isDeviceRegistered;
	}

	/**
	 * Escapes the five HTML-significant characters; for example, "a<b & 'c'" gives "a&lt;b &amp;
	 * &#39;c&#39;". Null is returned as null.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

	private static String escapeJs(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c == '%'
					|| c < 0x20 || c == 0x2028 || c == 0x2029) {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Set before doTag to enable the xConfig button in the header row.
	 */
	public void setIsDeviceRegistered(boolean isDeviceRegistered){
		this.isDeviceRegistered = isDeviceRegistered;
	}
}

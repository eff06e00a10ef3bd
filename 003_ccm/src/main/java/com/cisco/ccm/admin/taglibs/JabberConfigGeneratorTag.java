/*
 * Builds, inside a JSP page, an HTML editor for a nested configuration, from a template JSON
 * string and an optional saved JSON string read from two request attributes. doTag calls
 * defaultSection, which walks the template once. That walk fills the instance maps and the
 * pipe-joined path lists cdd1 to cdd5. When saved data exists, each saved entry is then routed
 * through updateSectionCreation to the predefined, custom or multipart row builders. Those
 * builders append rows to the shared tbody fields and hidden inputs to hiddenDiv, and they advance
 * the shared counters that number element ids. Only after this are the blank rows, the script
 * block of client arrays and counters, and the enclosing divs joined into one string, so the
 * template must always be parsed before any saved entry is rendered.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.html.Label;
import org.apache.ecs.html.TD;
import org.apache.ecs.html.TR;
import org.apache.ecs.xhtml.button;
import org.apache.ecs.xhtml.div;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.label;
import org.apache.ecs.xhtml.option;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.span;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.tbody;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.th;
import org.apache.ecs.xhtml.tr;

/**
 * All working state lives in instance fields filled during one doTag call. The template maps are
 * written by defaultSection before any row builder reads them, and the counters only ever grow.
 * The JSP container creates a new simple tag handler for every invocation, so these fields start
 * empty each time the tag renders.
 */
public class JabberConfigGeneratorTag extends SimpleTagSupport {

    /**
     * Private static instance of the log object.
     */
    private static final Log LOG = LogFactory.getLog(JabberConfigGeneratorTag.class);
    
    /**
     * Message resources used for the localized labels.
     */
    private CMUIMessageResources msgR = null;

    /**
     * Private variable for the javax.servlet.jsp.PageContext.
     */
    private PageContext pageContext = null;

    /**
     * Holds the count of the PreDefined parameter rows added
     */
    private int existingPreDefinedCount = 0;

    /**
     * Holds the count of the Custom Defined parameter rows added
     */
    private int existingCustomDefinedCount = 0;
   
    /**
     * Holds the count of the multipart sections added
     */
    private int existingMultiPartCount = 0;
    
    /**
     * holds the current row number
     */
    private int rowCount = 0;
   
    /**
     * Holds the number of rows of multipart parameters
     */
    private int existingMultiPartTotalRowCount = 0;
    
    /**
     * Key holding the display name of a parameter in jsonString
     */
    private final String DISPLAYNAME = "DisplayName";
    
    /**
     * Key holding the default value of a parameter in jsonString
     */
    private final String DEFAULTVALUE = "DefaultValue";
    
    /**
     * String variable for the html form.
     */
    private String form;
    
    /**
     * String variable for the class name.
     */
    private String classname;
    
    /**
     * String variable for regex delimiter.
     */
    private final String delimiter = "|";
    
    /**
     * boolean variable to indicate db xmldata is available
     */
    private boolean jabberXMLData = false;
    
    /**
     * Arraylist for storing selected predefined params IDs while loading from db xmldata
     */
    private ArrayList<String> dbParameterSelectedIds = new ArrayList<String>();
    
    /**
     * Arraylist for storing predefined params option IDs while loading from db xmldata
     */
    private ArrayList<String> dbParameterOptionIds= new ArrayList<String>();
    
    /**
     * Html element for the multipart table body
     */
    private tbody mptabbody = null;
    
     /**
     * Html element for the table body
     */
    private tbody tabbody = null;
    
    /**
     * Html element for the hidden div
     */
    div hiddenDiv = divCreator("hiddenDiv", "width:auto;border:0px solid red;", "hiddenDivClass");
    
    /**
     * Json element for parsing the json string
     */
     JsonParser parser = null;

     /**
     * Json Array Element for getting array components from json string
     */
     JsonArray jsArr = null;
    
    /**
     * Html element for multipart option
     */
     option mp_opt = null;
    
    /**
     * Html element for predefined option
     */
    option opt = null;

    /**
     * Linked hashmap with key value pair where key = nested/multipart param keys values = descriptions
     */
    LinkedHashMap<String, String> multipartDescriptions = new LinkedHashMap<String, String>();
    
    /**
     * LinkedHashMap with key value pair, where key = First level dropdown keys(section keys) and values are arraylist where the arraylist element is a key for the section item which is used for showing default values
     */
    LinkedHashMap<String, ArrayList<String>> allDropDownKeys = new LinkedHashMap<String, ArrayList<String>>();

    /**
     * LinkedHashMap with key value pair with key = first level dropdown keys values are json elements containing the default values for each second level dropdown element
     */
    LinkedHashMap<String, JsonElement> first_DropdownContents = new LinkedHashMap<String, JsonElement>();
    
    /**
     * LinkedHashMap with key value pair, where key = section key and parameter key joined by the delimiter and value = display name of the predefined parameter
     */
    LinkedHashMap<String, String> preDefinedKeys = new LinkedHashMap<String, String>();
    
    /**
     * The doTag method being overriden.
     *
     * @throws JspException Thrown when a generic error occurs.
     */
    public final void doTag() throws JspException {
        // The context given to a simple tag is cast to PageContext so the request attributes, the
        // request locale used for every label and the output writer can be reached.
        this.pageContext = (PageContext) this.getJspContext();
        // Every visible label comes from this bundle through getMessageNoEscape with the request
        // locale, so msgR must be set before any builder runs.
        msgR = CMUIMessageResources.getCMUIMessageResources("resource.User");
        // The template lists sections and parameters; the second attribute holds the saved values
        // and may be null, in which case only blank rows are rendered.
        String jsonString = (String) this.pageContext.getRequest().getAttribute("jabberSpecific");
        String jsonDBString = (String) this.pageContext.getRequest().getAttribute("jabberSpecificJson");
        LOG.debug("jsonDBstring is     :"+ jsonDBString+ ":");
        LOG.debug("Jabber type is 43");
        if (jsonString != null) {
            
            LOG.debug("JSONString IS THERE");
        }
         /**
         * localString for html element
        */
        StringBuilder sb = null ;
        try {
                sb = new StringBuilder();
                // If the template is null, defaultSection calls toString on a null builder. The
                // resulting NullPointerException lands in the first handler below, so the tag
                // writes nothing.
                sb.append(defaultSection(jsonString, jsonDBString));
                // The whole form is written in one call; an IOException from the writer is caught
                // by the general handler.
                this.pageContext.getOut().write(sb.toString());
        } catch (NullPointerException ne) {
            LOG.error("JabberConfigGeneratorTag::doTag::jsonString is Null ", ne);
        } catch (Exception e) {
            LOG.error("TAGLIB EXCEPTION:", e);
            if (this.pageContext != null) {
                this.pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e,
                        PageContext.REQUEST_SCOPE);
            }
        }
    }
    
   
    /**
     * Method to read the json config data and insert into appropriate html elements
     * @param jsonString - Jabber config json string
     * @param jsonDBString - Jabber xml data stored in db
     * @return string - combined html string with all tablerows, table elements and dropdowns
     */
    private String defaultSection(String jsonString, String jsonDBString) {
        // Stays null when the template is missing, which is what makes the final return throw.
        StringBuffer sb = null;
        if (jsonString != null) {
            sb = new StringBuffer();
            // Kept in a field because updateSectionCreation parses the saved JSON with the same
            // parser.
            parser = new JsonParser();
            /** create the div element which will contain the custom defined table */
            div simpleJabberConfigdiv = divCreator("simpleJabberConfigdiv", "width:auto;", "cuesTableBg cuesDrawerScrollerDown");
            /**Parent Table element definition*/
            table simpleJabberTable = tableCreator("simpleJabberConfig", "simpleJabberTable", "cuesTableBg", "width:100%;", 0);
            /** Parent TBody Element definition*/
            tabbody = new tbody();
            tabbody.setID("tbody");
            // The header is added first so it sits above the saved rows and the blank row appended
            // later.
            tabbody.addElement(buildJabberTableHeader(true));
            /**get json object from string and using entrySet to loop through to extract the contents */
            JsonObject jsonOb = parser.parse(jsonString).getAsJsonObject();
            // Gson keeps members in insertion order, and every loop in this method relies on that
            // order.
            Set < Map.Entry < String, JsonElement >> keys = jsonOb.entrySet();
            /**pointer to another jsonobject, being used to get contents from the parent json object*/
            JsonElement commonOb = null;
            JsonElement multiPartOb = null;
            // Only the value of the last top-level key other than @version survives the loop. For
            // {"@version":"1","root":{...}}, commonOb becomes the root object. If @version is the
            // only key, commonOb stays null and the next line throws.
            for (Map.Entry<String, JsonElement> entry: keys) {
                /**if condition to ignore the basic version key in json string*/
                if (!"@version".equals(entry.getKey())) {
                    commonOb = jsonOb.get(entry.getKey());
                }
            }
            /** jsonobject used for looping through the predefined parameters present in the predefined json string*/
            JsonObject js = commonOb.getAsJsonObject();
            /** extra json objects to loop through the different levels of nested components*/
            JsonObject js2 = null;
            JsonObject js3 = null;
            JsonObject js4 = null;
            /** create empty div element used as a spacer between the predefined and multipart table */
            div space = divCreator("tableSpaceDiv", "margin:10 0 10 0px", "spaceDiv");
            /** create the div element which will contain the multipart table */
            div multipartJabberConfigdiv = divCreator("multipartJabberConfigdiv", "width:auto;", "cuesTableBg cuesDrawerScrollerDown");
            /** create the table element which will contain the multipart table */
            table multipart_Table = tableCreator("multipart_Table", "multipart_Table", "cuesTableBg", "width:100%;", 0);
            mptabbody = new tbody();
            mptabbody.setID("mptbody");
            mptabbody.addElement(buildJabberTableHeader(false));
            /** the option element variable to be used for storing the individual options in dropdowns being defined in the add methods*/
            mp_opt = new option();
            // Five path lists feed the four-level multipart cascade, each entry joined with the
            // pipe delimiter. cdd1 holds the section and cdd2 section|param. cdd3 and cdd4 add the
            // third and fourth level, and cdd5 holds section|param|p|z|q|DisplayName|DefaultValue
            // for every leaf with a display name.
            ArrayList < String > cdd1 = new ArrayList < String > ();
            ArrayList < String > cdd2 = new ArrayList < String > ();
            ArrayList < String > cdd3 = new ArrayList < String > ();
            ArrayList < String > cdd4 = new ArrayList < String > ();
            ArrayList < String > cdd5 = new ArrayList < String > ();
            Set < Map.Entry < String, JsonElement >> keysofCommon = js.entrySet();
            ArrayList < String > keysOfDropdown1 = new ArrayList < String > ();
            /**Json Parser used to loop through the json string present in the json file and capturing the changing keys
            Based on the nesting levels of the json file.
            */
            for (Map.Entry<String, JsonElement> entry: keysofCommon) {
                if (!"version".equals(entry.getKey())) {
                    commonOb = js.get(entry.getKey());
                    /**Key value pair being added to to linkedhashmap for getting values from json object present in json string*/
                    first_DropdownContents.put(entry.getKey(), js.get(entry.getKey()));
                    /**arraylist is being created, which will be used by add methods for getting values from the json string 
                    to add new dropdowns & addition sections to the table*/
                    keysOfDropdown1.add(entry.getKey());
                }
            }
            Set < Map.Entry < String, JsonElement >> second_DropdownContents = first_DropdownContents.entrySet();
            /**temp variable for the first value, used for specific conditional check for creating new arraylists if the value does not match the passed entry*/
            Iterator iter = second_DropdownContents.iterator();
            // Map.Entry.toString on a LinkedHashMap entry gives key=value, so element 0 of the
            // split is the first section key, as long as that key has no = in it. With no sections
            // at all, next() throws NoSuchElementException.
            Object firstComponent = iter.next();
            String firstValueOfComponent = firstComponent.toString();
            String[] cc = firstValueOfComponent.split("=");
            String prevDropDownKey = cc[0];
            // secondDropDown gathers predefined parameter paths across all sections;
            // secondDropDownkeyList gathers the keys of the section in progress.
            ArrayList < String > secondDropDown = new ArrayList < String > ();
            ArrayList < String > secondDropDownkeyList = new ArrayList < String > ();
            /**creating the predefined parameter based on key values extracted from json string
            and every param is predefined */
            for (Map.Entry<String, JsonElement> entry: second_DropdownContents) {
                commonOb = first_DropdownContents.get(entry.getKey());
                js = commonOb.getAsJsonObject();
                Set paramKeySet = js.keySet();
                String[] paramKeys = (String[]) paramKeySet.toArray(new String[paramKeySet.size()]);
                // Case-insensitive sorting fixes the order in which each section's keys reach the
                // dropdowns and path lists, whatever the template order. For example, keys b, A, c
                // become A, b, c.
                Arrays.sort(paramKeys, String.CASE_INSENSITIVE_ORDER);
                for (String k: paramKeys) {
                    /**in order to check if the element needs to be added to predefined dropdown or multipart section in table
                    or custom defined dropdown and text box*/
                    boolean s = js.get(k).getAsJsonObject().has(DISPLAYNAME);
                    if (s) {
                        opt = new option();
                        opt.setTagText(k);
                        opt.setID(entry.getKey() + delimiter + js.get(k).getAsJsonObject().get(DISPLAYNAME).getAsString());
                        opt.setValue(js.get(k).getAsJsonObject().get(DEFAULTVALUE).getAsString());
                        // For section S, key k, display name D and default 5 the entry is S|k|D|5,
                        // which createDropDownElements pushes into jsSecondDropDownList. A
                        // DisplayName without DefaultValue makes get return null, and getAsString
                        // then throws.
                        secondDropDown.add(entry.getKey() + delimiter + k + delimiter + js.get(k).getAsJsonObject().get(DISPLAYNAME).getAsString() + delimiter + js.get(k).getAsJsonObject().get(DEFAULTVALUE).getAsString());
                        String sectionParamKey = entry.getKey() + delimiter + k;
                        // This map later tells updateDefaultandCustomSection whether a saved
                        // section|key is predefined, and supplies its description.
                        preDefinedKeys.put(sectionParamKey, js.get(k).getAsJsonObject().get(DISPLAYNAME).getAsString());
                        // Keys are grouped per section by watching for a change of section. The
                        // first predefined key of a new section stores the finished list under the
                        // previous section and starts a fresh one.
                        if (prevDropDownKey.equals(entry.getKey())) {
                            secondDropDownkeyList.add(k);
                        } else {
                            allDropDownKeys.put(prevDropDownKey, secondDropDownkeyList);
                            secondDropDownkeyList = new ArrayList < String > ();
                            secondDropDownkeyList.add(k);
                            prevDropDownKey = entry.getKey();
                        }
                    } else {
                        // cdd1 and cdd2 are filled before descending, so a multipart parameter
                        // without any displayable leaf still appears in the first two levels. cdd1
                        // gets one entry per multipart parameter, so a section with two of them
                        // appears twice.
                        cdd1.add(entry.getKey().toString());
                        cdd2.add(entry.getKey().toString() + delimiter + k.toString());
                        multiPartOb = js.get(k);
                        js2 = multiPartOb.getAsJsonObject();
                        // The walk descends exactly three more levels, p, z and q. Each value met
                        // must be an object, and only leaves carrying DisplayName reach cdd5 and
                        // multipartDescriptions.
                        for (String p: js2.keySet()) {
                            cdd3.add(entry.getKey().toString() + delimiter + k.toString() + delimiter + p.toString());
                            js3 = js2.get(p).getAsJsonObject();
                            for (String z: js3.keySet()) {
                                cdd4.add(entry.getKey().toString() + delimiter + k.toString() + delimiter + p.toString() + delimiter + z.toString());
                                js4 = js3.get(z).getAsJsonObject();
                                for (String q: js4.keySet()) {
                                    boolean check = js4.get(q).getAsJsonObject().has(DISPLAYNAME);
                                    if (check) {
                                        cdd5.add(entry.getKey().toString() + delimiter + k.toString() + delimiter + p.toString() + delimiter + z.toString() + delimiter + q.toString() + delimiter + js4.get(q).getAsJsonObject().get(DISPLAYNAME).getAsString()+delimiter+js4.get(q).getAsJsonObject().get(DEFAULTVALUE).getAsString());
                                        // The key is the five-part path without display name and
                                        // default. This matches the lookup that
                                        // repeatedMultiPartSection builds from saved keys.
                                        multipartDescriptions.put(entry.getKey().toString() + delimiter + k.toString() + delimiter + p.toString() + delimiter + z.toString() + delimiter + q.toString(), js4.get(q).getAsJsonObject().get(DISPLAYNAME).getAsString());
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs after every section and re-stores the list in progress. That list object
                // stays the same until the next section change, so keys added later still show in
                // the stored entry. A section without predefined keys leaves prevDropDownKey
                // unchanged and adds nothing new.
                allDropDownKeys.put(prevDropDownKey, secondDropDownkeyList);
            }
            /**if jsonDBString has a value, then calling updateSection method, which will dynamically update the sections in the page*/
            if (jsonDBString != null) {
                jabberXMLData = true;
                updateSectionCreation(jsonDBString, cdd1);
            } else {
                LOG.error("JabberConfigGeneratorTag::defaultSection::jsonDBString is having null value");
            }
            // The blank predefined row always ends up last in the predefined table.
            tabbody.addElement(createInitialPredefinedAndCustomRow());
            // The body becomes text here, so every predefined row must already have been added.
            simpleJabberTable.addElement(tabbody.toString());
            simpleJabberConfigdiv.addElement(simpleJabberTable.toString());
            // Multipart instances are capped at five. After five saved instances no blank row is
            // added, and repeatedMultiPartSection has already put the add button on the instance
            // with index 4.
            if(existingMultiPartCount < 5) {
                mptabbody.addElement(createDefaultMultiPartSection(cdd1).toString());
            }
            multipart_Table.addElement(mptabbody.toString());
            multipartJabberConfigdiv.addElement(multipart_Table.toString());
            /**get the max number of multiparts for a section*/
            int maxlengthOfSection = getMaxLengthOfMultipartSection(cdd1,cdd5);
            /** appending all the div elements returned from all methods to create a SingleTag */
            sb.append(createDropDownElements(keysOfDropdown1, secondDropDown, cdd1, cdd2, cdd3, cdd4, cdd5,maxlengthOfSection));
            sb.append(simpleJabberConfigdiv.toString());
            sb.append(space.toString());
            sb.append(multipartJabberConfigdiv.toString());
            sb.append(hiddenDiv.toString());
        } else {
             LOG.error("JabberConfigGeneratorTag::defaultSection::jsonString is having null value");
        }
        /**returning a tag in a single singlestring*/
        return sb.toString();
    }
    
    /**
     * Builds the table rows of one multipart section loaded from db xmldata.
     * @param dbEntry - first level (section) entry from db xmldata
     * @param dbEntry1 - second level entry from db xmldata
     * @param dbEntry2 - third level entry from db xmldata
     * @param dbEntry3 - fourth level entry from db xmldata
     * @param key4DataComponents - parameters of the multipart section with their values
     * @param cdd1 - first level dropdown values maintained in an arraylist
     */
    private void repeatedMultiPartSection(Map.Entry < String, JsonElement > dbEntry, Map.Entry < String, JsonElement > dbEntry1, Map.Entry < String, JsonElement > dbEntry2, Map.Entry < String, JsonElement > dbEntry3, Set < Map.Entry < String, JsonElement >> key4DataComponents, ArrayList < String > cdd1) {
        // Renders one saved multipart instance as consecutive rows that all use the index
        // existingMultiPartCount. The first row carries the four dropdowns preset to the saved
        // path, the first parameter and the operations cell. Each further parameter gets a row
        // with only label, description and value. Every row also adds a hidden input naming its
        // full path, and the index advances once at the end.
        try{
        LOG.debug("Inside repeatedMultiPartSection");
        int row_counter = 0;
        select emultipart_dd1 = new select();
        select emultipart_dd2 = new select();
        select emultipart_dd3 = new select();
        select emultipart_dd4 = new select();
        mp_opt = new option();
        emultipart_dd1.setOnChange("MultipartDD1_JS(this);resetMpDropDown(this);");
        emultipart_dd2.setOnChange("MultipartDD2_JS(this);resetMpDropDown(this);");
        emultipart_dd3.setOnChange("MultipartDD3_JS(this);resetMpDropDown(this);");
        emultipart_dd4.setOnChange("resetMpDropDown(this);MultipartDD4_JS(this);");
        /**Setting Dropdowns IDs for adding or deleting from the server side page */
        emultipart_dd1.setID("mpdd1_" + existingMultiPartCount);
        emultipart_dd2.setID("mpdd2_" + existingMultiPartCount);
        emultipart_dd3.setID("mpdd3_" + existingMultiPartCount);
        emultipart_dd4.setID("mpdd4_" + existingMultiPartCount);
        emultipart_dd1.setStyle("width:80%;");
        emultipart_dd2.setStyle("margin:0 3px");
        emultipart_dd3.setStyle("margin:0 3px");
        emultipart_dd4.setStyle("margin:0 3px");
        mp_opt.setTagText(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.notSelected"));
        mp_opt.setID("mpDD1default");
        emultipart_dd1.addElement(mp_opt);
        // The first dropdown lists cdd1, which can repeat a section, and preselects each option
        // equal to the saved section.
        if (cdd1.size() > 0) {
            for (String sectionItem: cdd1) {
                mp_opt = new option();
                mp_opt.setTagText(sectionItem);
                mp_opt.setID(sectionItem);
                emultipart_dd1.addElement(mp_opt);
                if (sectionItem.equals(dbEntry.getKey().toString())) {
                    mp_opt.setSelected(true);
                }
                emultipart_dd1.addElement(mp_opt);
            }
        }
        // Levels two to four get only the not-selected option here; the single saved key is added
        // further down and marked selected.
        mp_opt = new option();
        mp_opt.setTagText(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.notSelected"));
        mp_opt.setID("mpDD2default");
        emultipart_dd2.addElement(mp_opt);
        mp_opt = new option();
        mp_opt.setTagText(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.notSelected"));
        mp_opt.setID("mpDD3default");
        emultipart_dd3.addElement(mp_opt);
        mp_opt = new option();
        mp_opt.setTagText(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.notSelected"));
        mp_opt.setID("mpDD4default");
        emultipart_dd4.addElement(mp_opt);
        TR mpTR1 = new TR();
        // Instance index and row number are joined without a separator, so instance 1, row 2 gives
        // mpTr_12.
        mpTR1.setID("mpTr_" + existingMultiPartCount + row_counter);
        TD mptd = new TD();
        mptd.setID("mpSectionA_" + existingMultiPartCount + row_counter);
        mp_opt = new option();
        mptd.addElement(emultipart_dd1);
        mpTR1.addElement(mptd);
        mptd = new TD();
        mptd.setID("mpSectionB_" + existingMultiPartCount + row_counter);
        mp_opt = new option();
        mp_opt.setTagText(encodeForHtml(dbEntry1.getKey()));
        mp_opt.setID(encodeForHtml(dbEntry1.getKey()));
        mp_opt.setSelected(true);
        emultipart_dd2.addElement(mp_opt);
        mptd.addElement(emultipart_dd2);
        mpTR1.addElement(mptd);
        mp_opt = new option();
        mp_opt.setTagText(encodeForHtml(dbEntry2.getKey()));
        mp_opt.setID(encodeForHtml(dbEntry2.getKey()));
        mp_opt.setSelected(true);
        emultipart_dd3.addElement(mp_opt);
        mptd.addElement(emultipart_dd3);
        mpTR1.addElement(mptd);
        mp_opt = new option();
        mp_opt.setTagText(encodeForHtml(dbEntry3.getKey()));
        mp_opt.setID(encodeForHtml(dbEntry1.getKey()));
        mp_opt.setSelected(true);
        emultipart_dd4.addElement(mp_opt);
        mptd.addElement(emultipart_dd4);
        mpTR1.addElement(mptd);
        // Parameters keep the saved order, and row_counter restarts at 0 for each instance.
        for (Map.Entry < String, JsonElement > dbEntry4: key4DataComponents) {
            LOG.debug("OBJECT KEY 5 :    " + dbEntry4.getKey() + "  value5 :---   " + dbEntry4.getValue());
            // The first parameter shares the row holding the dropdowns. Its label is appended to
            // the cell that already holds dropdowns two to four, so the row keeps the five columns
            // of the header.
            if (row_counter == 0) {
                label l = new label();
                l.setTagText(encodeForHtml(dbEntry4.getKey()));
                l.setID("Label_"+existingMultiPartCount+"_"+row_counter);
                l.setStyle("float:right;");
                mptd.addElement(l);
                mpTR1.addElement(mptd);
                mptd = new TD();
                label description = new label();
                description.setID("mpdesc_"+existingMultiPartCount+"_"+row_counter);
                // A saved path missing from the template has no entry, and the description text is
                // then null.
                description.setTagText(multipartDescriptions.get(dbEntry.getKey() + delimiter + dbEntry1.getKey() + delimiter + dbEntry2.getKey() + delimiter + dbEntry3.getKey() + delimiter + dbEntry4.getKey()));
                mptd.setID("mpSectionC_" + existingMultiPartCount + row_counter);
                mptd.addElement(description);
                mpTR1.addElement(mptd);
                mptd = new TD();
                mptd.setID("mpSectionD_" + existingMultiPartCount + row_counter);
                input ip = new input();
                ip.setID("mpinput_"+existingMultiPartCount+"_"+row_counter);
                // The value is the element's JSON text, so a string still has its quotes. The
                // regex drops one leading and one trailing quote, and URLDecoder turns %XX escapes
                // and + into characters; "a%2Fb+c" becomes a/b c. The result is then escaped by
                // encodeForHtml. A number has no quotes and passes unchanged.
                String regexValue = dbEntry4.getValue().toString();
                regexValue = regexValue.replaceAll("^\"|\"$", "");
                regexValue = URLDecoder.decode(regexValue, "UTF-8");
                ip.setValue(encodeForHtml(regexValue));
                // For leaf key q in the first instance the name is textbox_q_0.
                ip.setName(encodeForHtml("textbox_" + dbEntry4.getKey() + "_" + existingMultiPartCount));
                mptd.addElement(ip);
                mpTR1.addElement(mptd);
                mptd = new TD();
                mptd.setID("mpSectionE_" + existingMultiPartCount + row_counter);
                // Every saved instance gets a delete button on its first row.
                button mpdeleteButton2 = buttonCreator("content-form-button", "javascript:mpdeleteRow(this);", "button", "Delete", "images/tree_minus9.gif");
                mpdeleteButton2.setID("mpdelete_" + existingMultiPartCount);
                span mpdeleteLabel = new span();
                mpdeleteLabel.setTagText(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.delete"));
                mpdeleteLabel.setStyle("margin:0 5 0 2px");
                mptd.addElement(mpdeleteButton2);
                mptd.addElement(mpdeleteLabel);
                // Index 4 is the fifth instance, the last the cap allows. No blank row follows at
                // that point, so the add button is placed here instead.
                if(existingMultiPartCount == 4) {
                    button multipartaddButton = buttonCreator("content-form-button", "javascript:mpadd(this);", "button", "Add", "images/tree_plus9.gif");
                    multipartaddButton.setID("AddMultipart");
                    span mpaddLabel = new span();
                    mpaddLabel.setTagText(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.add"));
                    mpaddLabel.setStyle("margin:0 5 0 2px");
                    mptd.addElement(multipartaddButton);
                    mptd.addElement(mpaddLabel);
                }
                mpTR1.addElement(mptd);
                // Parity follows row_counter, so the first row of every instance gets the even row
                // class.
                if (row_counter % 2 == 0) {
                    mpTR1.setClass("cuesTableRowEven");
                } else {
                    mpTR1.setClass("cuesTableRowOdd");
                }
                LOG.debug("The first row being added to the table body is :  " + mpTR1.toString());
                mptabbody.addElement(mpTR1.toString());
                input hiddenElement = new input();
                hiddenElement.setType("hidden");
                // For instance 0, row 1 the name is multipartHidden_01 and the value S|k|p|z|q_0:
                // the full path plus the instance index.
                hiddenElement.setName("multipartHidden_" + existingMultiPartCount + row_counter);
                hiddenElement.setValue(encodeForHtml(dbEntry.getKey() + delimiter + dbEntry1.getKey() + delimiter + dbEntry2.getKey() + delimiter + dbEntry3.getKey() + delimiter + dbEntry4.getKey() + "_" + existingMultiPartCount));
                hiddenDiv.addElement(hiddenElement);
            } else {
                // Continuation rows leave the first cell empty so label, description and value
                // line up with the first row.
                TR mpTR2 = new TR();
                mpTR2.setID("mpTr_" + existingMultiPartCount + row_counter);
                mptd = new TD();
                mptd.setID("mpSectionA_" + existingMultiPartCount + row_counter);
                mpTR2.addElement(mptd);
                mptd = new TD();
                mptd.setID("mpSectionB_" + existingMultiPartCount + row_counter);
                label l = new label();
                l.setTagText(encodeForHtml(dbEntry4.getKey()));
                mptd.setStyle("float:right;");
                mptd.addElement(l);
                mpTR2.addElement(mptd);
                mptd = new TD();
                mptd.setID("mpSectionC_" + existingMultiPartCount + row_counter);                
                label description = new label();
                description.setID("mpdesc_"+existingMultiPartCount+"_"+row_counter);
                description.setTagText(multipartDescriptions.get(dbEntry.getKey() + delimiter + dbEntry1.getKey() + delimiter + dbEntry2.getKey() + delimiter + dbEntry3.getKey() + delimiter + dbEntry4.getKey()));
                mptd.addElement(description);
                mpTR2.addElement(mptd);
                mptd = new TD();
        
                mptd.setID("mpSectionD_" + existingMultiPartCount + row_counter);
                input vp = new input();
                String regexValue = dbEntry4.getValue().toString();
                regexValue = regexValue.replaceAll("^\"|\"$", "");
                regexValue = URLDecoder.decode(regexValue, "UTF-8");
                vp.setValue(encodeForHtml(regexValue));
                vp.setName(encodeForHtml("textbox_" + dbEntry4.getKey() + "_" + existingMultiPartCount));
                mptd.addElement(vp);
                mpTR2.addElement(mptd);
                mptd = new TD();
                mptd.setID("mpSectionE_" + existingMultiPartCount + row_counter);
                // The operations cell stays empty; only the first row of an instance has buttons.
                mpTR2.addElement(mptd);
                LOG.debug("The row being added to the table body is :  " + mpTR2.toString());
                if (row_counter % 2 == 0) {
                    mpTR2.setClass("cuesTableRowEven");
                } else {
                    mpTR2.setClass("cuesTableRowOdd");
                }
                mptabbody.addElement(mpTR2.toString());
                input hiddenElement = new input();
                hiddenElement.setType("hidden");
                hiddenElement.setName("multipartHidden_" + existingMultiPartCount + row_counter);
                hiddenElement.setValue(encodeForHtml(dbEntry.getKey() + delimiter + dbEntry1.getKey() + delimiter + dbEntry2.getKey() + delimiter + dbEntry3.getKey() + delimiter + dbEntry4.getKey() + "_" + existingMultiPartCount));
                hiddenDiv.addElement(hiddenElement);
            }
            row_counter++;
            // Counts rows across all instances, so the blank multipart row can continue the even
            // and odd alternation.
            existingMultiPartTotalRowCount++;
        }
        // Advanced once per instance, after all its rows, so every row of the instance used the
        // same index.
        existingMultiPartCount++;
        LOG.debug("Processing in repeatedMultiPartSection completed.");
        } catch(java.io.UnsupportedEncodingException e) {
            LOG.error("Issue while encoding:",e);
        }
    }

   
    /**
     * creating the initial tablerow for the predefined parameters table, which will contain dropdowns and textboxes
     * @return TR - tablerow containing dropdowns and textboxes for the added parameter
     */
    private TR createInitialPredefinedAndCustomRow() {
        // Builds the blank predefined row that ends the predefined table. Its first dropdown lists
        // every template section, and its second starts with only the not-selected option.
        select sel = new select();
        sel.setClass("firstDropDown");
        // Ids use existingPreDefinedCount before its increment below. Without saved data this row
        // gets index 0 and the counter ends at 1.
        sel.setID("firstDropDown_" + existingPreDefinedCount);
        sel.setName("firstDropDown_" + existingPreDefinedCount);
        sel.setOnChange("secondDropDownFilter_new(this)");
        opt = new option();
        opt.setTagText(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.notSelected"));
        // The empty value makes a not-selected choice submit an empty string.
        opt.setValue("");
        opt.setID("defVal");
        opt.setStyle("selected=\"selected\"");
        sel.addElement(opt);
        for (String k: first_DropdownContents.keySet()) {
            opt = new option();
            opt.setTagText(k);
            opt.setID(k);
            sel.addElement(opt);
        }
        select sel2 = new select();
        sel2.setID("secondDropDown_" + existingPreDefinedCount);
        sel2.setName("secondDropDown_" + existingPreDefinedCount);        
        sel2.setOnChange("descAndDef_new(this)");
        sel2.setStyle("width:100%;");
        opt = new option();
        opt.setTagText(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.notSelected"));
        opt.setID("defVal2");
        opt.setValue("");
        sel2.addElement(opt);
        TR tr = new TR();
        tr.setID("preDefinedCount_" + existingPreDefinedCount);
        // rowCount is advanced only by saved rows, so this row continues their alternation.
        if (rowCount % 2 == 0) {
            tr.setClass("cuesTableRowEven");
        } else {
            tr.setClass("cuesTableRowOdd");
        }
        TD td1 = new TD();
        td1.addElement(sel);
        td1.setWidth("14%");
        tr.addElement(td1);
        
        td1 = new TD();
        td1.addElement(sel2);
        td1.setWidth("24%");
        tr.addElement(td1);
        
        // The value input starts empty; no default from the template is set on the server.
        input textinput = new input();
        textinput.setName("paramValue_" + existingPreDefinedCount);
        textinput.setID("paramValue_" + existingPreDefinedCount);
        Label desc= new Label("");
        desc.setID("descID_" + existingPreDefinedCount);
        td1 = new TD();
        td1.addElement(desc);
        td1.setWidth("23%");
        tr.addElement(td1);
        td1 = new TD();
        td1.addElement(textinput);
        td1.setWidth("14%");
        tr.addElement(td1);
        // Incremented here so the count emitted to the script includes this row.
        existingPreDefinedCount++;
        span addLabel = new span();
        addLabel.setTagText(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.add"));
        addLabel.setStyle("margin:0 5 0 2px");
        // Both buttons share the add cell; the ids passed are Add and AddCustom.
        button addButton = buttonCreator("content-form-button", "javascript:add(this);", "button", "Add", "images/tree_plus9.gif");
        span addCustomLabel = new span();
        addCustomLabel.setTagText(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.addCustom"));
        addCustomLabel.setStyle("margin:0 5 0 2px");
        button addCustomButton = buttonCreator("content-form-button", "javascript:addCustom(this);", "button", "AddCustom", "images/tree_plus9.gif");
        td delButtontd = new td();
        delButtontd.setWidth("25%");
        delButtontd.addElement(addButton);
        delButtontd.addElement(addLabel);
        delButtontd.addElement(addCustomButton);
        delButtontd.addElement(addCustomLabel);
        tr.addElement(delButtontd);        
        return tr;
    }

    /**
     * Method to update the predefined items in the xml based on the xml data present in the db (if present)
     * @param jsonDBString the json string sent from the server
     * @param cdd1 first level dropdown keys present in an arraylist
     */
    private void updateSectionCreation(String jsonDBString, ArrayList < String > cdd1) {
        // Walks the saved JSON, which must hold a config object shaped like the template: config,
        // then section, then parameter. A parameter whose saved value is an object goes to
        // updateMultiPartSection. Any other value goes to updateDefaultandCustomSection, which
        // treats it as predefined or custom.
        JsonObject jsRead = null;
        JsonElement readElement1 = null;
        JsonObject dbJsonOb = parser.parse(jsonDBString).getAsJsonObject();
        if (null != dbJsonOb) {
            // Without a config member this is null, and entrySet throws NullPointerException,
            // which doTag logs.
            JsonObject configData = dbJsonOb.getAsJsonObject("config");
            Set < Map.Entry < String, JsonElement >> configDataComponents = configData.entrySet();
            // Rows are created in saved order, so they appear on the page in the order the saved
            // JSON lists them.
            for (Map.Entry<String, JsonElement> dbEntry: configDataComponents) {
                readElement1 = dbEntry.getValue();
                LOG.debug("KEY1 :    " + dbEntry.getKey() + "     value1: ---   " + dbEntry.getValue());
                jsRead = readElement1.getAsJsonObject();
                Set < Map.Entry < String, JsonElement >> key1DataComponents = jsRead.entrySet();
                for (Map.Entry<String, JsonElement> dbEntry1: key1DataComponents) {
                    LOG.debug("KEY 2 :    " + dbEntry1.getKey() + "     value2 :---   " + jsRead.get(dbEntry1.getKey()));
                    /**check to check if the db entry contains multipart entries*/
                    if (jsRead.get(dbEntry1.getKey()).isJsonObject()) {
                        updateMultiPartSection(jsRead, dbEntry, dbEntry1, cdd1);
                    } else {
                        updateDefaultandCustomSection(dbEntry, dbEntry1, jsRead);
                    }
                }
            }
        }
    }
    
    /**
     * Method to handle multipart sections
     * @param jsRead Json object for reading contents
     * @param dbEntry key value pair containing first level entry from db xmldata
     * @param dbEntry1 key value pair containing second level entry from db xmldata
     * @param cdd1 arraylist to maintain first level dropdown items for the multipart section
     */
    private void updateMultiPartSection(JsonObject jsRead, Map.Entry < String, JsonElement > dbEntry, Map.Entry < String, JsonElement > dbEntry1, ArrayList < String > cdd1) {
        // Follows the saved multipart tree two levels below the parameter, p then z, matching the
        // template's depth. The value under z is either one instance object or an array of
        // instances.
        JsonObject jsRead1 = null;
        JsonObject jsRead2 = null;
        JsonObject jsRead3 = null;
        JsonElement readElement2 = null;
        JsonElement readElement3 = null;
        readElement2 = jsRead.get(dbEntry1.getKey());
        jsRead1 = readElement2.getAsJsonObject();
        Set < Map.Entry < String, JsonElement >> key2DataComponents = jsRead1.entrySet();
        for (Map.Entry<String, JsonElement> dbEntry2: key2DataComponents) {
            readElement3 = jsRead1.get(dbEntry2.getKey());
            LOG.debug("KEY 3 :    " + dbEntry2.getKey() + "     value3 :---   " + jsRead1.get(dbEntry2.getKey()));
            jsRead2 = readElement3.getAsJsonObject();
            Set < Map.Entry < String, JsonElement >> key3DataComponents = jsRead2.entrySet();
            for (Map.Entry<String, JsonElement> dbEntry3: key3DataComponents) {
                LOG.debug("KEY 4 :    " + dbEntry3.getKey() + "     value4 :---   " + jsRead2.get(dbEntry3.getKey()));
                // An array holds several instances of the same path, and each gets its own index
                // through repeatedMultiPartSection; a single object yields one instance. Array
                // items must be objects, or the cast throws ClassCastException, which doTag's
                // general handler stores.
                if (jsRead2.get(dbEntry3.getKey()).isJsonArray()) {
                    jsArr = jsRead2.get(dbEntry3.getKey()).getAsJsonArray();
                    LOG.debug("JsonArray detected, running repeated multipart in a loop to extract all multipart sections");
                    /**looping through Jsonarray to get all multipart params*/
                    for (JsonElement item: jsArr) {
                        jsRead3 = (JsonObject) item;
                        Set < Map.Entry < String, JsonElement >> key4DataComponents = jsRead3.entrySet();
                        repeatedMultiPartSection(dbEntry, dbEntry1, dbEntry2, dbEntry3, key4DataComponents, cdd1);
            
                    }
                } else {
                    LOG.debug("JsonArray not detected, running repeated multipartto extract singular multipart section");
                    jsRead3 = jsRead2.get(dbEntry3.getKey()).getAsJsonObject();
                    Set < Map.Entry < String, JsonElement >> key4DataComponents = jsRead3.entrySet();
                    repeatedMultiPartSection(dbEntry, dbEntry1, dbEntry2, dbEntry3, key4DataComponents, cdd1);
                }
            }
            LOG.debug("MultiPart Processing completed");
        }
    }
    
    /**
     * Adds one saved non-multipart parameter to the predefined table. If section|parameter is a
     * template predefined key, the row repeats the blank row's layout with section, parameter,
     * description and value preset. Otherwise it becomes a custom row whose parameter name is free
     * text. Both kinds end with a delete cell and advance rowCount for the next row's parity.
     */
    private void updateDefaultandCustomSection(Map.Entry < String, JsonElement > dbEntry, Map.Entry < String, JsonElement > dbEntry1, JsonObject jsRead) {
        try {
            LOG.debug("It's not a multipart");            
            TR tr = new TR();
            if (rowCount % 2 == 0) {
                tr.setClass("cuesTableRowEven");
            } else {
                tr.setClass("cuesTableRowOdd");
            }
            // Saved section S with key k is looked up as S|k.
            boolean keyExists = preDefinedKeys.containsKey(dbEntry.getKey() + delimiter + dbEntry1.getKey());
            String selectedId = "";
            String optionId = "";
            span deleteLabel = new span();
            deleteLabel.setTagText(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.delete"));
            deleteLabel.setStyle("margin:0 5 0 2px");
            // Built once before branching because both row kinds end with this delete cell.
            button delButton = buttonCreator("content-form-button", "javascript:deleteRow(this);", "button", "Delete", "images/tree_minus9.gif");
            td addButtontd = new td();
            addButtontd.setWidth("25%");
            addButtontd.addElement(delButton);
            addButtontd.addElement(deleteLabel);
            if (keyExists) {
                tr.setID("preDefinedCount_" + existingPreDefinedCount);
                TD td4 = new TD();
                select sel = new select();
                sel.setStyle("width:79%;");
                sel.setID("firstDropDown_" + existingPreDefinedCount);
                sel.setName("firstDropDown_" + existingPreDefinedCount);
                sel.setOnChange("secondDropDownFilter_new(this)");
                opt = new option();
                opt.setTagText(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.notSelected"));
                opt.setValue("");
                opt.setID("defvalue");
                sel.addElement(opt);
                // The saved section is preselected among all template sections.
                for (String k: first_DropdownContents.keySet()) {
                    opt = new option();
                    opt.setTagText(k);
                    opt.setID(k);
                    if (k.equals(dbEntry.getKey())) {
                        opt.setSelected(true);
                    }
                    sel.addElement(opt);
                }
                td4.addElement(sel);
                td4.setWidth("14%");
                tr.addElement(td4);
                td4 = new TD();
                sel = new select();
                sel.setID("secondDropDown_" + existingPreDefinedCount);
                sel.setName("secondDropDown_" + existingPreDefinedCount);
                sel.setOnChange("descAndDef_new(this)");
                sel.setStyle("width:100%;");
                opt = new option();
                opt.setTagText(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.notSelected"));
                opt.setValue("");
                opt.setID("defvalue");
                sel.addElement(opt);
                // keyExists guarantees the section had at least one predefined key, so a list is
                // present. The in-place sort touches the shared list, which defaultSection already
                // built in case-insensitive order.
                ArrayList < String > secondDropDownElements = allDropDownKeys.get(dbEntry.getKey());
                Collections.sort(secondDropDownElements, String.CASE_INSENSITIVE_ORDER);
                for (String key: secondDropDownElements) {
                    opt = new option();
                    opt.setTagText(key);
                    opt.setValue(key);
                    opt.setID(key);
                    // The saved key is preselected and two ids are recorded; row 3, section S, key
                    // k gives secondDropDown_3|Sk and Sk. The surrounding double quotes make
                    // ArrayList.toString print each list as a JavaScript array literal such as
                    // ["Sk"] in createDropDownElements.
                    if (key.equals(dbEntry1.getKey())) {
                        opt.setSelected(true);
                        selectedId = "secondDropDown_"+existingPreDefinedCount+"|"+dbEntry.getKey()+key;
                        optionId = dbEntry.getKey()+key;
                        dbParameterSelectedIds.add("\""+selectedId+"\"");
                        dbParameterOptionIds.add("\""+optionId+"\"");
                    }
                    sel.addElement(opt);
                }   
                td4.addElement(sel);
                td4.setWidth("24%");
                tr.addElement(td4);
                td4 = new TD();
                Label desc = new Label("");
                // The description is the template DisplayName stored under the same section|key.
                desc.setTagText(preDefinedKeys.get(dbEntry.getKey() + delimiter + dbEntry1.getKey()));
                desc.setID("descID_" + existingPreDefinedCount);
                td4.addElement(desc);
                td4.setWidth("23%");
                tr.addElement(td4);
                td4 = new TD();
                input textinput = new input();
                textinput.setName("paramValue_" + existingPreDefinedCount);
                textinput.setID("paramValue_" + existingPreDefinedCount);
                // Quotes are stripped and the value URL-decoded the same way as multipart values,
                // then escaped for the attribute.
                String value2 = jsRead.get(dbEntry1.getKey()).toString();
                value2 = value2.replaceAll("^\"|\"$", "");
                value2 = URLDecoder.decode(value2, "UTF-8");
                textinput.setValue(encodeForHtml(value2));
                td4.addElement(textinput);
                td4.setWidth("14%");
                tr.addElement(td4);
                tr.addElement(addButtontd);
                tabbody.addElement(tr);
                existingPreDefinedCount++;
                rowCount++;
            } else {
                // Custom rows have their own counter and id prefix, separate from predefined rows.
                tr.setID("customRow_" + existingCustomDefinedCount);
                TD td4 = new TD();
                select sel = new select();
                sel.setID("customDropdown_" + existingCustomDefinedCount);
                sel.setName("customDropdown_" + existingCustomDefinedCount);
                sel.setStyle("width:79%;");
                // This dropdown has no not-selected option; the saved section is preselected when
                // it is a template section.
                for (String k: first_DropdownContents.keySet()) {
                    opt = new option();
                    opt.setTagText(k);
                    opt.setID(k);
                    if (k.equals(dbEntry.getKey())) {
                        opt.setSelected(true);
                    }
                    sel.addElement(opt);
                }
                td4.addElement(sel);
                tr.addElement(td4);
                td4 = new TD();
                input textinput = new input();
                textinput.setName("customParam_" + existingCustomDefinedCount);
                textinput.setID("customParam_" + existingCustomDefinedCount);
                // The saved parameter name becomes editable text, escaped like every saved value.
                textinput.setValue(encodeForHtml(dbEntry1.getKey()));
                textinput.setStyle("width:100%;");
                textinput.setOnBlur("return IsAlphaNumeric(id);");
                td4.addElement(textinput);
                tr.addElement(td4);
                // The empty cell stands in the description column so the value lines up with
                // predefined rows.
                td4 = new TD();
                tr.addElement(td4);
                td4 = new TD();
                textinput = new input();
                textinput.setName("customParamValue_" + existingCustomDefinedCount);
                textinput.setID("customParamValue_" + existingCustomDefinedCount);
                // Decoded the same way as the predefined value above.
                String customValue = jsRead.get(dbEntry1.getKey()).toString();
                customValue = customValue.replaceAll("^\"|\"$", "");
                customValue = URLDecoder.decode(customValue, "UTF-8");
                textinput.setValue(encodeForHtml(customValue));
                td4.addElement(textinput);
                td4.setWidth("14%");
                tr.addElement(td4);
                tr.addElement(addButtontd);
                tabbody.addElement(tr);
                existingCustomDefinedCount++;
                rowCount++;
            }
        } catch(java.io.UnsupportedEncodingException e) {
             LOG.error("Issue while encoding:",e);
        }
    }
    
    /**
     * This method is used to create the empty multipart table row with four levels of dropdowns
     *
     * @param cdd1 First Level Dropdown values
     * @return TR
     */
    private TR createDefaultMultiPartSection(ArrayList < String > cdd1) {
        // Builds the blank multipart row used to start a new instance. Each of its four dropdowns
        // begins with the not-selected option, and only the first is filled, from cdd1. The row's
        // index is taken from existingMultiPartCount, which is then advanced. The local mp_opt
        // shadows the field that multipartOptionCreator overwrites.
        option mp_opt = new option();
        select multipart_dd1 = new select();
        multipart_dd1.setID("mpdd1_" + existingMultiPartCount);
        multipart_dd1.setOnChange("MultipartDD1_JS(this);resetMpDropDown(this);");
        select multipart_dd2 = new select();
        multipart_dd2.setID("mpdd2_" + existingMultiPartCount);
        multipart_dd2.setOnChange("MultipartDD2_JS(this);resetMpDropDown(this);");
        multipart_dd2.setStyle("margin:0 3px");
        select multipart_dd3 = new select();
        multipart_dd3.setID("mpdd3_" + existingMultiPartCount);
        multipart_dd3.setOnChange("MultipartDD3_JS(this);resetMpDropDown(this);");
        multipart_dd3.setStyle("margin:0 3px");
        select multipart_dd4 = new select();
        multipart_dd4.setID("mpdd4_" + existingMultiPartCount);
        multipart_dd4.setOnChange("resetMpDropDown(this);MultipartDD4_JS(this);");
        multipart_dd4.setStyle("margin:0 3px");
        multipart_dd1.addElement(multipartOptionCreator());
        multipart_dd2.addElement(multipartOptionCreator());
        multipart_dd3.addElement(multipartOptionCreator());
        multipart_dd4.addElement(multipartOptionCreator());
        if (cdd1.size() > 0) {
            for (String sectionItem: cdd1) {
                mp_opt = new option();
                mp_opt.setTagText(sectionItem);
                mp_opt.setID(sectionItem);
                multipart_dd1.addElement(mp_opt);
            }
        }
        TR mp_Tr = new TR();
        // Appending 0 gives the row suffix 0; after three saved instances the id is mpTr_30.
        mp_Tr.setID("mpTr_" + existingMultiPartCount + 0);
        TD mp_Td = new TD();
        mp_Td = new TD();
        mp_Td.setID("mpSectionA_" + existingMultiPartCount + 0);
        mp_Td.setWidth("14%");
        mp_Td.addElement(multipart_dd1);
        mp_Tr.addElement(mp_Td);
        mp_Td = new TD();
        mp_Td.setID("mpSectionB_" + existingMultiPartCount + 0);
        mp_Td.setWidth("44%");
        mp_Td.addElement(multipart_dd2);
        mp_Td.addElement(multipart_dd3);
        mp_Td.addElement(multipart_dd4);
        mp_Tr.addElement(mp_Td);
        mp_Td = new TD();
        mp_Td.setID("mpSectionC_" + existingMultiPartCount + 0);
        mp_Td.setWidth("13%");
        mp_Tr.addElement(mp_Td);
        mp_Td = new TD();
        mp_Td.setID("mpSectionD_" + existingMultiPartCount + 0);
        mp_Td.setWidth("15%");
        mp_Tr.addElement(mp_Td);
        mp_Td = new TD();
        mp_Td.setID("mpSectionE_" + existingMultiPartCount + 0);
        mp_Td.setWidth("14%");
        button multipartaddButton = buttonCreator("content-form-button", "javascript:mpadd(this);", "button", "Add", "images/tree_plus9.gif");
        multipartaddButton.setID("AddMultipart");
        button mpdeleteButton2 = buttonCreator("content-form-button", "javascript:mpdeleteRow(this);", "button", "Delete", "images/tree_minus9.gif");
        mpdeleteButton2.setID("mpdelete_" + existingMultiPartCount);
        span mpdeleteLabel = new span();
        mpdeleteLabel.setTagText(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.delete"));
        mpdeleteLabel.setStyle("margin:0 5 0 2px");
        span mpaddLabel = new span();
        mpaddLabel.setTagText(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.add"));
        mpaddLabel.setStyle("margin:0 5 0 2px");
        // Index 0 means no saved instance came before, so that single blank row gets an add button
        // but no delete button.
        if(existingMultiPartCount>0) {
            mp_Td.addElement(mpdeleteButton2);
            mp_Td.addElement(mpdeleteLabel);
        }  
        mp_Td.addElement(multipartaddButton);
        mp_Td.addElement(mpaddLabel);
        existingMultiPartCount++;
        // Parity follows all saved multipart rows; after three such rows this row gets the odd
        // class.
        if (existingMultiPartTotalRowCount % 2 == 0) {
            mp_Tr.setClass("cuesTableRowEven");
        } else {
            mp_Tr.setClass("cuesTableRowOdd");
        }
        mp_Tr.addElement(mp_Td);
        return mp_Tr;
    }
    
    /*method to get the maximum length of multipart sections*/
    private int getMaxLengthOfMultipartSection(ArrayList < String > cdd1, ArrayList < String > cdd5) {
        // Returns the largest number of cdd5 leaves sharing a section by counting runs of equal
        // first segments. defaultSection adds all leaves of a section together, so each run is one
        // section. Sections A, A, B with cdd1[0] = A give runs 2 and 1 and return 2. An empty cdd5
        // returns 0, while an empty cdd1 makes get(0) throw IndexOutOfBoundsException.
        ArrayList<Integer> lengthOfSections = new ArrayList<Integer>();
        String tempValue = cdd1.get(0);
        int counter = 0;
        for (int j = 0; j < cdd5.size(); j++) {
            String element = cdd5.get(j);
            // Pattern.quote is needed because a bare | is regex alternation and would split
            // between every character.
            String[] splitValue = element.split(Pattern.quote(delimiter));
            if (splitValue[0].equals(tempValue)) {
                counter++;
            } else {
               lengthOfSections.add(counter);
               counter = 1;
               tempValue = splitValue[0];
            }
        }
        lengthOfSections.add(counter);
        // Ascending sort, so the last element is the maximum.
        Collections.sort(lengthOfSections);
        return lengthOfSections.get(lengthOfSections.size()-1);
    }
    
    /**
     * Returns a fresh not-selected option with no id or value, and also leaves it in the mp_opt
     * field.
     */
    private option multipartOptionCreator() {
       mp_opt = new option();    
       mp_opt.setTagText(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.notSelected")); 
       return mp_opt;
    } 
    
    /**
     * This method loads the header for predefined and multipart table
     * @param preDefined - boolean value to get the type of table to be created
     * @return header for tabbody
     */
    private tr buildJabberTableHeader(boolean preDefined) {
        // Both tables get five header cells, matching the five cells of every body row; only the
        // second title differs.
        LOG.debug("In side buildTable Header");
        tr row = new tr();
        row.setClass("cuesTableBg");
        th th1 = new th();
        th th2 = new th();
        th th3 = new th();
        th th4 = new th();
        th th5 = new th();
        if (preDefined) {
            LOG.debug("in predef");
            th1.setTagText(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.Section"));
            th2.setTagText(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.Parameter"));
            th3.setTagText(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.ParameterDescription"));
            th4.setTagText(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.Value"));
            th5.setTagText(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.Operations"));
        } else {
            LOG.debug("in multipart");
            th1.setTagText(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.Section"));
            th2.setTagText(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.MultipartParameters"));
            th3.setTagText(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.ParameterDescription"));
            th4.setTagText(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.Value"));
            th5.setTagText(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.Operations"));
        }
        row.addElement(th1);
        row.addElement(th2);
        row.addElement(th3);
        row.addElement(th4);
        row.addElement(th5);
        return row;
    }
    
    /**
     * Method used to hold all string builder and array list values for passing on to javascript to dynamically add
     * elements
     *
     * @param firstDropDownArrayElements allKeys1
     * @param secondDropDownArrayElements secondDropDownItems
     * @param cdd1 multipartStringBuilder1
     * @param cdd2 multipartStringBuilder2
     * @param cdd3 multipartStringBuilder3
     * @param cdd4 multipartStringBuilder4
     * @param cdd5 multipartStringBuilder5
     * @param maxlengthOfSection maximum number of multipart parameters in a section
     * @return String
     */
    private String createDropDownElements(ArrayList < String > firstDropDownArrayElements, ArrayList < String > secondDropDownArrayElements, ArrayList < String > cdd1, ArrayList < String > cdd2, ArrayList < String > cdd3, ArrayList < String > cdd4, ArrayList < String > cdd5, int maxlengthOfSection) {
        // Emits one inline script with the localized texts, the counters left by the row builders
        // and the template path lists. Each message is placed in a double-quoted string right
        // after a space, so each such variable's text begins with a space. The if around the
        // counters is decided on the server, since true or false is written literally.
        String s = new StringBuilder().append("<script type=\"text/javascript\">\n").append("var customLimitReached =\" ").append(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.error.customLimitReached")).append("\";\n")
                .append("var multipartLimitReached =\" ").append(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.error.multipartLimitReached")).append("\";\n")
                .append("var duplicateParameter =\" ").append(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.error.duplicatePredefinedParam")).append("\";\n")
                .append("var notSelectedText =\" ").append(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.notSelected")).append("\";\n")
                .append("var addText =\" ").append(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.add")).append("\";\n")
                .append("var addCustomText =\" ").append(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.addCustom")).append("\";\n")
                .append("var deleteText =\" ").append(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.delete")).append("\";\n")
                .append("var customNameValidation =\" ").append(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.error.CustomParameterMessage")).append("\";\n")
                .append("var optionIds = new Array();\n")
                .append("var selectedIds = new Array();\n")
                .append(" if(").append(dbParameterOptionIds.size()).append(">").append(0).append(")\n").append("{\n").append("optionIds = ").append(dbParameterOptionIds).append("; \n").append(" }\n")
                .append(" if(").append(dbParameterSelectedIds.size()).append(">").append(0).append(")\n").append("{\n").append("selectedIds = ").append(dbParameterSelectedIds).append("; \n").append(" }\n")
                .append(" if(").append(jabberXMLData).append(")\n").append("{\n")
                .append("var preDefinedCount = ").append(existingPreDefinedCount).append("; \n")
                .append("var customDefinedCount = ").append(existingCustomDefinedCount).append("; \n")
                .append("var multiPartRowCount=").append(existingMultiPartCount).append("; \n")
                .append("var multipartCount = 0; \n").append(" } else { \n")
                .append("var preDefinedCount = 1; \n")
                .append("var multiPartRowCount = 1; \n")
                .append("var multipartCount = 0; \n")
                .append("var customDefinedCount = 0; \n").append(" }\n")                
                .append("var pagePath =\"").append(this.pageContext.getRequest()).append("\";")
                .append("var releasedMultipartrowIds =new Array();\n")
                .append("var releasedCustomrowIds =new Array();\n")
                .append("var lengthOfMPSections =").append(maxlengthOfSection).append(";\n")
                .append("var customrowIds = 0;\n")
                .append("var jsFirstDropDownList =new Array();\n")
                .append("jsFirstDropDownList.push(\" ").append(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.notSelected")).append("\");")
                .append("jsSecondDropDownList = new Array();\n")
                .append("jsSecondDropDownList.push(\" ").append(msgR.getMessageNoEscape(this.pageContext.getRequest().getLocale(), "ucService.section.jabberConfig.notSelected")).append("\");")
                .append("var multiPartArr1 =new Array();\n")
                .append("var multiPartArr2 =new Array();\n")
                .append("var multiPartArr3 =new Array();\n")
                .append("var multiPartArr4 =new Array();\n")
                .append("var multiPartArr5 =new Array();\n").toString();

        // Each element is pushed as a double-quoted string holding a pipe-joined path such as
        // S|k|D|5, so the client gets the same delimiter layout the server built.
        for (String element: firstDropDownArrayElements) {
            s = s + "jsFirstDropDownList.push(\"" + element + "\");";
        }
        for (String element: secondDropDownArrayElements) {
            s = s + "jsSecondDropDownList.push(\"" + element + "\");";
        }
        for (String element: cdd1) {
            s = s + "multiPartArr1.push(\"" + element + "\");";
        }
        for (String element: cdd2) {
            s = s + "multiPartArr2.push(\"" + element + "\");";
        }
        for (String element: cdd3) {
            s = s + "multiPartArr3.push(\"" + element + "\");";
        }
        for (String element: cdd4) {
            s = s + "multiPartArr4.push(\"" + element + "\");";
        }
        for (String element: cdd5) {
            s = s + "multiPartArr5.push(\"" + element + "\");";
        }
        // Closes the script opened at the start of the builder.
        s = s + "\n  </script>\n";
        return s;
    }
    
    /**
     * Builds a button of the given type whose only content is a 12 by 12 image; the id argument
     * becomes the element id.
     */
    private button buttonCreator(String className, String onClick, String type, String id, String imgLink) {
        button createdButton = new button();
        createdButton.setClass(className);
        createdButton.setOnClick(onClick);
        createdButton.setType(type);
        createdButton.setID(id);
        img createdImg = imgCreator(imgLink, 12, 12);
        createdButton.addElement(createdImg);
        return createdButton;
    }
    
    /**
     * Sets height and width on the image element as given.
     */
    private img imgCreator(String imgLink, int height, int width) {
        img createdImg = new img(imgLink);
        createdImg.setHeight(height);
        createdImg.setWidth(width);
        return createdImg;
    }
    
    /**
     * Every div gets an id, a class and an inline style.
     */
    private div divCreator(String id, String style, String classname) {
        div createdDiv = new div();
        createdDiv.setID(id);
        createdDiv.setClass(classname);
        createdDiv.setStyle(style);
        return createdDiv;
    }
    
    /**
     * The name argument goes to the table constructor; id, class, style and border are then set
     * separately.
     */
    private table tableCreator(String name, String id, String classname, String style, int border) {
        table createdTable = new table(name);
        createdTable.setID(id);
        createdTable.setClass(classname);
        createdTable.setStyle(style);
        createdTable.setBorder(border);
        return createdTable;
    }

    /**
     * Escapes the five characters that matter in HTML text and attribute values. All other
     * characters, including non-ASCII ones, pass unchanged, and null is returned as null. Example:
     * a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
     */
    private String encodeForHtml(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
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

    /**
     * The getForm method.
     *
     * @return the form.
     */
    public final String getForm() {
        return this.form;
    }

    /**
     * The setForm method.
     *
     * @param _form the form.
     */
    public final void setForm(final String _form) {
        // The JSP container calls this setter when the form attribute is given on the tag.
        this.form = _form;
    }

    /**
     * The getClassname method.
     *
     * @return the classname
     */
    public final String getClassname() {
        return this.classname;
    }

    /**
     * The setClassname method.
     *
     * @param _classname The classname.
     */
    public final void setClassname(final String _classname) {
        // The JSP container calls this setter when the classname attribute is given on the tag.
        this.classname = _classname;
    }
}

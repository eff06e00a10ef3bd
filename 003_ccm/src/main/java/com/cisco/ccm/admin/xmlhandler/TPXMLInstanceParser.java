/*
 * Turns the XML instance file of a product into a list of TPDisplayInstance objects for a form,
 * and turns edited lists back into XML strings. getXMLList checks for stored values through
 * XMLDbAccess and picks a locale-specific instance file. It then hands every param element to
 * parseXMLDoc, which builds each instance from its child elements, attaches a rule (named through
 * getXMLRuleString or declared inline), and applies the rule default and then the stored value.
 * The hierarchy names, showAll, locale and request live in fields, and parsing needs the request
 * constructor, because parseXMLDoc reads its mapElements attribute. getXMLString and
 * getSelectedXMLString do the reverse, from list to XML.
 */
package com.cisco.ccm.admin.xmlhandler;

import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.admin.utilities.StringUtil;
import com.cisco.ccm.admin.utilities.TPBeanListRequestUtils;
import com.cisco.ccm.dbl.Connector;
import com.cisco.ccm.dbl.ConnectorPub;
import com.cisco.ccm.serviceability.conf.ProductInformation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.ResultSet;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Overrides the parent's list-to-XML hooks for this device type. One object carries the state of
 * one request, since locale, request, showAll and the hierarchy names are per-object fields that
 * parsing overwrites.
 */
public class TPXMLInstanceParser extends XMLInstanceParser {

    /**
     * Initial capacity of the SQL buffer in getAllService; a StringBuffer grows past it as needed.
     */
    private static final int STRING_BUFFER_75 = 75;
    
    /**
     * Initial capacity of the XML buffers in getXMLString and getSelectedXMLString.
     */
    private static final int STRING_BUFFER_512 = 512;
    
    /**
     * Prefix shared by the unlocalized instance files and the map files; getInstanceFile and
     * getMappedList append a product key and a suffix to it.
     */
    private static final String FILE_PATH = "/usr/local/cm/db/xml/xml/Product_";

    /**
     * Directory holding localized copies of instance files and rule files, named with a _language
     * or _language_country suffix before .xml.
     */
    private static final String LOCALIZED_FILE_PATH = "/usr/local/cm/application_locale/ccmadmin/xml/";

    /**
     * Session attribute key under which getXMLRuleString caches localized rules, as a map from
     * locale code to a map from rule name to rule XML.
     */
    private static final String XML_RULES = "xmlInstanceParser.xmlRules";

    /**
     * Logs under the parent class's category, so this class's messages follow that logger's
     * settings.
     */
    private static final Log LOG = LogFactory.getLog(XMLInstanceParser.class);

    /**
     * Supplies the stored-value check in getXMLList and the rule XML fallback in getXMLRuleString.
     */
    private XMLDbAccess dbAccess = new XMLDbAccess();

    /**
     * When true, parseXMLDoc forces every hidden flag to false. Only the three-argument getXMLList
     * sets it, and the value stays in place for later calls on the same object.
     */
    private boolean showAll = false;

    /**
     * Read once when the object is made; getAllService uses it to choose which database connector
     * class to open.
     */
    private boolean isCupNode = ProductInformation.getInstance().isCupNode();

    /**
     * Stays English unless the request constructor replaces it, and an English language skips
     * every localized lookup.
     */
    private Locale locale = Locale.ENGLISH;

    /**
     * Null after the no-argument constructor. parseXMLDoc and setRuleObject read its attributes
     * without a null check, while getXMLRuleString checks for null before using its session.
     */
    private HttpServletRequest request;
    
    /**
     * Separator of the hierarchy key; parseXMLDoc writes the same character as a literal.
     */
    public static final String DELIMIT = "#";
    
    /**
     * Display names of up to four enclosing group levels of the param being parsed. parseXMLDoc
     * clears them at the start of each param, and they feed the hierarchy key.
     */
    private String paramL1Name = "";
	private String paramL2Name = "";
	private String paramL3Name = "";
	private String paramL4Name = "";
	/**
	 * Last hierarchy key built; it stays empty when the param sits in no group.
	 */
	private String hirerachySTR = "";
	/**
	 * Text of the first name element found under the current param, used as the last piece of the
	 * hierarchy key.
	 */
	private String paramUniqueName = "";
	/**
	 * Tag name of the default-value element, used by the list reader for rule documents and by all
	 * three readers for inline rules.
	 */
	private String DEFAULT = "default";
	
	/**
	 * Never changed in this class; passed as the device flag when getXMLList asks XMLDbAccess for
	 * stored values.
	 */
	private boolean isTPDevice = true;

    /**
     * An object made this way has no request. parseXMLDoc reads a request attribute, so use the
     * request constructor before calling getXMLList; the serializers and getMappedList need no
     * request.
     */
    public TPXMLInstanceParser() {
    	super();
    }
    
    /**
     * Takes the locale the servlet API derives from the client's preferred language, or the server
     * default, so instance and rule lookups follow the browser language.
     */
    public TPXMLInstanceParser(HttpServletRequest request) {
    	this.request = request;
    	locale = request.getLocale();
    	LOG.debug("TPHTTP servelet request: "+request);
    }


    /**
     * Sets showAll before delegating, so hidden params come back visible when show is true; the
     * flag is not reset afterward.
     */
    public ArrayList getXMLList(String instanceName, HashMap<String, String> paramKeyValue, boolean show) throws Exception {
        showAll = show;
        return getXMLList(instanceName, paramKeyValue);
    }
    
    private File getInstanceFile(String instanceName) {
        String[] prodName  = instanceName.split("/");
    	String instanceFileLocation = FILE_PATH + prodName[4] + "_xAPIformat_display_instance.xml";
        File instanceFile = null;
        // For a non-English locale such as fr_CA, the lookup tries the base name with _fr_CA.xml
        // in the localized directory, then with _fr.xml, and finally the unlocalized file; the
        // first one that exists wins.
        if (!isEnglish() && instanceFileLocation != null) {
            int begin = instanceFileLocation.lastIndexOf('/');
            int end = instanceFileLocation.lastIndexOf('.');
            // begin and end bracket the bare file name, without its directory and extension, so
            // the locale suffix lands just before .xml.
            if (begin > -1 && end > -1 && end > begin) {
                if (locale.getCountry() != null && locale.getCountry().length() > 0) {
                    instanceFile = new File(LOCALIZED_FILE_PATH + instanceFileLocation.substring(begin + 1, end) + "_" +
                                            locale.getLanguage() + "_" + locale.getCountry() + instanceFileLocation.substring(end));
                }
                // Also reached when the locale has no country, because instanceFile is still null
                // then.
                if (instanceFile == null || !instanceFile.exists()) instanceFile =
                        new File(LOCALIZED_FILE_PATH + instanceFileLocation.substring(begin + 1, end) + "_" + locale.getLanguage() +
                                 instanceFileLocation.substring(end));                    
            }
        }
        // English locales, and localized names with no file on disk, end up here. The returned
        // file may itself not exist, in which case the parse in getXMLList throws.
        if (instanceFile == null || !instanceFile.exists()) instanceFile = new File(instanceFileLocation);
        return instanceFile;
    }


    /**
     * Returns the XML text of a named rule. For non-English locales it looks the rule up in a
     * per-session cache keyed by locale code, filling the entry for that locale from the localized
     * rule files on first use. An English locale, a missing request, or a rule name absent from
     * the localized files all fall through to the database copy from XMLDbAccess.
     */
    private String getXMLRuleString(String ruleName) {
        String xmlRuleString = null;
        if (!isEnglish() && request != null) {
            HashMap<String, HashMap<String, String>> localeRuleMap =
                (HashMap<String, HashMap<String, String>>) request.getSession().getAttribute(XML_RULES);
            if (localeRuleMap == null) {
                localeRuleMap = new HashMap<String, HashMap<String, String>>();
            }
            // Builds fr_CA when the locale has a country and fr when it does not, matching the
            // suffixes populateRuleXmlMap searches for.
            String localeCode =
                (locale.getCountry() != null && locale.getCountry().length() > 0) ? locale.getLanguage() + '_' +
                locale.getCountry() : locale.getLanguage();
            HashMap<String, String> ruleXmlMap = localeRuleMap.get(localeCode);
            // An empty map is cached too when no localized files exist, so later calls for that
            // locale skip the directory scan and go straight to the database.
            if (ruleXmlMap == null) {
                ruleXmlMap = new HashMap<String, String>();
                populateRuleXmlMap(ruleXmlMap);
            }
            // Putting the map and the session attribute back on every call is what stores a newly
            // made map; for a cached one it repeats what is already there.
            localeRuleMap.put(localeCode, ruleXmlMap);
            request.getSession().setAttribute(XML_RULES, localeRuleMap);
            xmlRuleString = ruleXmlMap.get(ruleName);
        }
        if (xmlRuleString == null) {
            xmlRuleString = dbAccess.getXML(ruleName);
        }
        return xmlRuleString;
    }

    /**
     * Accepts files whose names end in _code.xml. A language-only code such as fr does not match
     * fr_CA files, because those end in _CA.xml.
     */
    private class LocaleCodeFileFilter implements FilenameFilter {
        private String localeCode;

        public LocaleCodeFileFilter(String localeCode) {
            this.localeCode = localeCode;
        }

        @Override
        public boolean accept(File dir, String name) {
            return name.endsWith('_' + localeCode + ".xml");
        }
    }


    /**
     * Fills map with rule name to serialized rule XML from every localized file carrying the
     * locale suffix. It tries language_country first and the language alone only when the first
     * search finds nothing. A missing directory makes listFiles return null, which leaves the map
     * empty.
     */
    private void populateRuleXmlMap(HashMap<String, String> map) {
        File localizedXmlDir = new File(LOCALIZED_FILE_PATH);
        File[] files = null;
        if (locale.getCountry() != null && locale.getCountry().length() > 0) {
            files = localizedXmlDir.listFiles(new LocaleCodeFileFilter(locale.getLanguage() + '_' + locale.getCountry()));
        }
        if (files == null || files.length == 0)
            files = localizedXmlDir.listFiles(new LocaleCodeFileFilter(locale.getLanguage()));

        if (files == null || files.length == 0)
            return;

        try {
            // Builder and transformer are made once and reused for every file. A failure while
            // creating them is caught by the outer handler and leaves the map empty.
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            for (File file : files) {
                if (file != null) {
                    try {
                        Document doc = builder.parse(file);
                        NodeList nodes = doc.getElementsByTagName("rule");
                        if (nodes != null) {
                            for (int i = 0; i < nodes.getLength(); i++) {
                                Node node = nodes.item(i);
                                // Child index 1 is taken as the rule name, so the name must be the
                                // second child node, as it is when a whitespace text node precedes
                                // it. Rules with one child or none are skipped.
                                if (node.hasChildNodes() && node.getChildNodes().getLength() > 1) {
                                    String ruleName = getText(node.getChildNodes().item(1));
                                    StringWriter sw = new StringWriter();
                                    try {
                                        // The whole rule element is serialized, so the cached
                                        // string parses back into a document that setRuleObject
                                        // can search by tag. A later file with the same rule name
                                        // replaces the earlier entry.
                                        transformer.transform(new DOMSource(node), new StreamResult(sw));
                                        map.put(ruleName, StringUtil.unescapeUnicode(sw.toString()));
                                    } catch (TransformerException te) {
                                        LOG.warn("Could not transform the rule node to a string - " + te.getMessage(), te);
                                    }
                                }
                            }
                        }
                    } catch (IOException ioe) {
                        LOG.warn("Could not open the file " + file.getName() + " - " + ioe.getMessage(), ioe);
                    } catch (SAXException se) {
                        LOG.warn("Could not parse the file " + file.getName() + " - " + se.getMessage(), se);
                    } catch (Exception e) { //We want to catch any thing else here.  If the processing of one of these files is wrong we don't want to stop the processing of the rest
                        LOG.warn("Unknown exception while trying to process a localized xml file", e);
                    }
                }
            }
        } catch (Exception e) {
            LOG.warn("Something went wrong while trying to populate the localized rule HashMap", e);
        }

    }

    /**
     * Compares the language only, so en_US and en_GB both count as English and skip every
     * localized lookup.
     */
    private boolean isEnglish() {
        return Locale.ENGLISH.getLanguage().equals(this.locale.getLanguage());
    }



    /**
    * This method reads from XML and DB to the
    * ArrayList with TPDisplayInstance Objects.
    *
    * @param hmKeyValue This is the HashMap which conatins the values of each
    * parameter from DB.
    */
    public ArrayList getXMLList(String instanceName,HashMap<String,String> hmKeyValue) throws Exception {

        // A null name gives null rather than an empty list, so callers must handle both.
        if(instanceName== null)
            return null;
        ArrayList xmlList = new ArrayList();
        StringReader srdr = null;
        StringReader confRdr = null;
        StringReader ruleRdr = null;    
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            
            // When XMLDbAccess reports no stored values for the instance, the method returns null
            // before touching the instance file.
            if(!dbAccess.retriveValues(instanceName,isTPDevice)) {             
                LOG.debug("No values found for the instance: " + instanceName);
                return null;
            }
            File instanceFile = getInstanceFile(instanceName);

            Document document = builder.parse(instanceFile);
            // normalize merges adjacent text nodes, so getText and the child-index lookups in
            // parseXMLDoc see one text node per run of text.
            document.getDocumentElement().normalize();

            // getElementsByTagName finds param elements at any depth, including those nested in
            // paramL1 to paramL4 groups, and returns them in document order.
            long memberCount = document.getElementsByTagName("param").getLength();

            NodeList nodeList = document.getElementsByTagName("param");
            
            parseXMLDoc(nodeList,memberCount,ruleRdr,builder,instanceName,hmKeyValue,xmlList);
            
            LOG.debug("getXMLList generated XML instance successfully for " + instanceName);

        } catch (DOMException spe) {
            LOG.error("Dom Error while parsing instance:" + instanceName + " Error:" + spe.getMessage());
            throw spe;
        } catch (Exception spe) {
            LOG.error("Error in Parsing instance:" + instanceName + " Error:" + spe.toString());
            throw spe;
        } finally {
            try {
                if (srdr != null) {
                    srdr.close();
                }

                if (confRdr != null) {
                    confRdr.close();
                }

                if (ruleRdr != null) {
                    ruleRdr.close();
                }
            } catch (Exception e) {
                LOG.error(this, e);
            }
        }

        return (xmlList);
    }
    
    
    /**
     * Copies a rule document onto the instance and builds the client-side validation call from it.
     * Each of the four tag checks searches the whole document. The display name and change message
     * are read from the instance at this point, so they must already be set when this runs.
     */
    private void setRuleObject(TPDisplayInstance instance,Document ruleDoc) {
		StringBuffer sb = new StringBuffer();
		ArrayList<String> mapElements=(ArrayList<String>)request.getAttribute("mapElements");
		boolean disableSpecialcharacters = true;
		// Detect if the rule is Integer
		if (ruleDoc.getElementsByTagName("integer").getLength() > 0) {
			instance.setRule(getIntegerRule(ruleDoc));
			instance.setDisplayType("Integer");
			IntegerRule rule = (IntegerRule) instance.getRule();
			sb.append(" validateIntegerRule(this , '")
					.append(instance.getDisplayName())
					.append("',");
			if (rule.getMin() != null && rule.getMin().length() != 0)
				sb.append(rule.getMin());
			else
				sb.append("null");
			sb.append(",");
			if (rule.getMax() != null && rule.getMax().length() != 0)
				sb.append(rule.getMax());
			else
				sb.append("null");
			sb.append(",").append(rule.getNullable()).append(",'")
					.append(escapeChars(instance.getOnChangeShowMessage())).append("');");
			instance.setValidationString(sb.toString());
		}
		// Detect if the rule is Float
		if (ruleDoc.getElementsByTagName("float").getLength() > 0) {
			instance.setRule(getFloatRule(ruleDoc));
			instance.setDisplayType("Float");
			FloatRule rule = (FloatRule) instance.getRule();
			sb.append(" validateFloatRule(this , '")
					.append(instance.getDisplayName())
					.append("',");
			if (rule.getMin() != null && rule.getMin().length() != 0)
				sb.append(rule.getMin());
			else
				sb.append("null");
			sb.append(",");
			if (rule.getMax() != null && rule.getMax().length() != 0)
				sb.append(rule.getMax());
			else
				sb.append("null");
			sb.append(",").append(rule.getNullable()).append(",'")
					.append(escapeChars(instance.getOnChangeShowMessage())).append("');");
			instance.setValidationString(sb.toString());
		}
		// Detect if the rule is List
		if (ruleDoc.getElementsByTagName("list").getLength() > 0) {
			instance.setRule(getListRule(ruleDoc));
			instance.setDisplayType("List");
			sb.append(" validateListRule(this , '")
					.append(instance.getDisplayName())
					.append("',").append(
							((ListRule) instance.getRule()).getNullable())
					.append(",'")
					.append(escapeChars(instance.getOnChangeShowMessage()))
					.append("');");
			instance.setValidationString(sb.toString());
		}
		// Detect if the rule is String
		if (ruleDoc.getElementsByTagName("string").getLength() > 0) {
			instance.setRule(getStringRule(ruleDoc));
			instance.setDisplayType("String");
			instance
					.setPassword(((StringRule) instance.getRule()).getPassword());
			// Each backslash is doubled, so a rule such as \d+ is written as \\d+ and becomes the
			// same pattern again once the browser reads the quoted string literal.
			String regExpStr = ((StringRule) instance.getRule()).getRegexp();
			regExpStr = regExpStr.replaceAll("\\\\", "\\\\\\\\");
			// With no mapElements list, or an empty one, the flag stays true for every field; with
			// a non-empty list it is true only for fields whose name appears in it.
			if (mapElements != null && mapElements.size() > 0) {
				disableSpecialcharacters = mapElements.contains(instance
						.getName());
			}
			// Unlike the integer bounds, the min and max lengths go in as quoted strings, while
			// the trim and nullable flags go in unquoted.
			sb.append(" validateTPStringRule(this , '").append(
					instance.getDisplayName()).append("','").append(regExpStr)
					.append("','").append(
							((StringRule) instance.getRule()).getMinLength())
					.append("','").append(
							((StringRule) instance.getRule()).getMaxLength())
					.append("',").append(
							((StringRule) instance.getRule())
									.getTrimWhiteSpaces()).append(",").append(
							((StringRule) instance.getRule()).getNullable())
					.append(",'").append(
							escapeChars(instance.getOnChangeShowMessage()))
					.append("','").append(
							escapeChars(((StringRule) instance.getRule())
									.getOnValidationShowErrorMessage()))
					.append("','").append(
							((StringRule) instance.getRule()).getIsUrl()).append(
							"',").append(disableSpecialcharacters).append(");");
			instance.setValidationString(sb.toString());
		}
	}
    
    /**
     * Builds one TPDisplayInstance per param element and appends it to xmlList in document order.
     * For each param it records the enclosing group names, reads the child elements into the
     * instance and attaches a rule. It then applies the rule default, followed by the stored value
     * from hmKeyValue. The mapElements request attribute is read once for all params.
     */
    private void parseXMLDoc(NodeList nodeList,long memberCount,StringReader ruleRdr,DocumentBuilder builder,String instanceName,HashMap<String,String> hmKeyValue,ArrayList xmlList) throws Exception {
        try {
        	ArrayList<String> mapElements=(ArrayList<String>)request.getAttribute("mapElements");
            for (int i = 0; i < memberCount; i++)
            {
            	boolean disableSpecialcharacters = true;
            	paramL1Name = "";
            	paramL2Name = "";
            	paramL3Name = "";
            	paramL4Name = "";
            	paramUniqueName = "";

               int childCount = nodeList.item(i).getChildNodes().getLength();
               Node currentNode = nodeList.item(i);
               // Defaults to the string true when the param has no nullable element. Inline rules
               // take this value in place of any nullable inside the rule element.
               String nullable = "true";
               Element cn = null;
               if(currentNode.getNodeType() == Node.ELEMENT_NODE) {
                  cn = (Element)currentNode;
                  cn.getElementsByTagName("displayName");
                  NodeList xapiName = cn.getElementsByTagName("name");
                  // getElementsByTagName searches all descendants, so this is the first name
                  // element anywhere under the param. A param with no name element throws a
                  // NullPointerException here.
                  paramUniqueName = xapiName.item(0).getTextContent();
                  NodeList nullableNL = cn.getElementsByTagName("nullable");
                  if(nullableNL.getLength() > 0){
                      if("nullable".equalsIgnoreCase(nullableNL.item(0).getNodeName())){
                          // Only the first nullable element counts, whether it sits directly in
                          // the param or inside an inline rule.
                          nullable = getText(nullableNL.item(0));
                      }
                  }
               }
               TPDisplayInstance instance = new TPDisplayInstance();

                //for param
               if(currentNode.getParentNode().getNodeType() == Node.ELEMENT_NODE) {
                    Node parentNodeLevel1 = cn.getParentNode();
                   Element pnl1 = null;
                   pnl1 = (Element)parentNodeLevel1;
                   if("paramL1".equalsIgnoreCase(currentNode.getParentNode().getNodeName())){
                       instance.setParamL1Name(pnl1.getElementsByTagName("displayName").item(0).getTextContent());
                      paramL1Name = pnl1.getElementsByTagName("displayName").item(0).getTextContent();
                   }

                   if("paramL2".equalsIgnoreCase(currentNode.getParentNode().getNodeName())){
                        instance.setParamL2Name(pnl1.getElementsByTagName("displayName").item(0).getTextContent());
                       paramL2Name = pnl1.getElementsByTagName("displayName").item(0).getTextContent();
                       //for paramL1
                       Node parentNodeLevel2 = cn.getParentNode().getParentNode();
                       Element pnl2 = null;
                       pnl2 = (Element)parentNodeLevel2;
                       instance.setParamL1Name(pnl2.getElementsByTagName("displayName").item(0).getTextContent());
                       paramL1Name = pnl2.getElementsByTagName("displayName").item(0).getTextContent();
                   }

                   if("paramL3".equalsIgnoreCase(currentNode.getParentNode().getNodeName())){
                        instance.setParamL3Name(pnl1.getElementsByTagName("displayName").item(0).getTextContent());
                       paramL3Name = pnl1.getElementsByTagName("displayName").item(0).getTextContent();
                       //for paramL2
                       Node parentNodeLevel2 = cn.getParentNode().getParentNode();
                       Element pnl2 = null;
                       pnl2 = (Element)parentNodeLevel2;
                       instance.setParamL2Name(pnl2.getElementsByTagName("displayName").item(0).getTextContent());
                       paramL2Name = pnl2.getElementsByTagName("displayName").item(0).getTextContent();
                       //for paramL1
                       Node parentNodeLevel3 = cn.getParentNode().getParentNode().getParentNode();
                       Element pnl3 = null;
                       pnl3 = (Element)parentNodeLevel3;
                       instance.setParamL1Name(pnl3.getElementsByTagName("displayName").item(0).getTextContent());
                       paramL1Name = pnl3.getElementsByTagName("displayName").item(0).getTextContent();
                   }

                   if("paramL4".equalsIgnoreCase(currentNode.getParentNode().getNodeName())){
                        instance.setParamL4Name(pnl1.getElementsByTagName("displayName").item(0).getTextContent());
                       paramL4Name = pnl1.getElementsByTagName("displayName").item(0).getTextContent();
                       //for paramL3
                       Node parentNodeLevel2 = cn.getParentNode().getParentNode();
                       Element pnl2 = null;
                       pnl2 = (Element)parentNodeLevel2;
                       instance.setParamL3Name(pnl2.getElementsByTagName("displayName").item(0).getTextContent());
                       paramL3Name = pnl2.getElementsByTagName("displayName").item(0).getTextContent();
                       //for paramL2
                       Node parentNodeLevel3 = cn.getParentNode().getParentNode().getParentNode();
                       Element pnl3 = null;
                       pnl3 = (Element)parentNodeLevel3;
                       instance.setParamL2Name(pnl3.getElementsByTagName("displayName").item(0).getTextContent());
                       paramL2Name = pnl3.getElementsByTagName("displayName").item(0).getTextContent();
                       //for paramL1
                       Node parentNodeLevel4 = cn.getParentNode().getParentNode().getParentNode().getParentNode();
                       Element pnl4 = null;
                       pnl4 = (Element)parentNodeLevel4;
                       instance.setParamL1Name(pnl4.getElementsByTagName("displayName").item(0).getTextContent());
                       paramL1Name = pnl4.getElementsByTagName("displayName").item(0).getTextContent();
                   }

               }
               // The key is rebuilt for every param. A param outside any group keeps an empty key
               // and gets no hKey.
               hirerachySTR = "";

               // Only level sets filled from L1 downward form a key. Example: L1 Audio, L2 Codec
               // and unique name g711 give Audio#Codec#g711, and a param directly under paramL1
               // gives Audio#g711.
               if(!"".equals(paramL1Name) && !"".equals(paramL2Name) && !"".equals(paramL3Name) && !"".equals(paramL4Name) ){
                   hirerachySTR = paramL1Name + "#" + paramL2Name + "#" + paramL3Name + "#" + paramL4Name + "#" + paramUniqueName;
                  instance.setHKey(hirerachySTR);
               }
               if(!"".equals(paramL1Name) && !"".equals(paramL2Name) && !"".equals(paramL3Name) && "".equals(paramL4Name) ){
                   hirerachySTR = paramL1Name + "#" + paramL2Name + "#" + paramL3Name + "#" + paramUniqueName;
                  instance.setHKey(hirerachySTR);
               }
               if(!"".equals(paramL1Name) && !"".equals(paramL2Name) && "".equals(paramL3Name) && "".equals(paramL4Name) ){
                   hirerachySTR = paramL1Name + "#" + paramL2Name + "#" + paramUniqueName;
                  instance.setHKey(hirerachySTR);
               }
               if(!"".equals(paramL1Name) && "".equals(paramL2Name) && "".equals(paramL3Name) && "".equals(paramL4Name) ){
                   hirerachySTR = paramL1Name + "#" + paramUniqueName;
                  instance.setHKey(hirerachySTR);
               }

               LOG.debug("TP Display instance's hierachy string ->  hKey" + hirerachySTR);

               // Children are handled in document order. The rule branches read the display name
               // and change message already stored on the instance, so those elements must come
               // before the rules element or inline rule element in the param.
               for(int j=0;j<childCount; j++) {
                    // Detect Rule
                    if("rules".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        // Index 1 of the rules element's children is taken as the rule name, as in
                        // populateRuleXmlMap.
                        Node thisNode = currentNode.getChildNodes().item(j).getChildNodes().item(1);
                        String ruleName = getText(thisNode);
                        String xmlRuleString = getXMLRuleString(ruleName);
                        // When neither the localized cache nor the database has the rule, the
                        // param gets no rule and no validation string from this branch.
                        if (xmlRuleString != null) {
                            ruleRdr = new StringReader(xmlRuleString);
                            InputSource ruleSrc = new InputSource(ruleRdr);
                            Document ruleDocument = builder.parse(ruleSrc);
                            setRuleObject(instance, ruleDocument);
                            // The reader is closed right after parsing; the finally block at the
                            // end of the method covers the case where parse throws.
                            ruleRdr.close();
                        }
                    }
                    else if("description".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        instance.setDescription(massageDescription(getText(currentNode.getChildNodes().item(j))));
                    } else if("displayName".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        instance.setDisplayName(getText(currentNode.getChildNodes().item(j)));
                    } else if("name".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        instance.setName(getText(currentNode.getChildNodes().item(j)));
                    } else if("label".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        instance.setLabel(getText(currentNode.getChildNodes().item(j)));
                    } else if("hidden".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        instance.setHidden(getText(currentNode.getChildNodes().item(j)));
                        // showAll overrides the file's hidden flag so that every param is shown.
                        if(showAll) {
                            instance.setHidden("false");
                        }
                    } else if("index".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        instance.setIndex(getText(currentNode.getChildNodes().item(j)));
                    } else if("readOnly".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        instance.setReadOnly(getText(currentNode.getChildNodes().item(j)));
                    } else if("restrictedOnly".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        instance.setRestrictedOnly(getText(currentNode.getChildNodes().item(j)));
                    } else if("onChangeShowMessage".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        instance.setOnChangeShowMessage(getText(currentNode.getChildNodes().item(j)));
                    } else if("unit".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        instance.setUnit(getText(currentNode.getChildNodes().item(j)));
                    } else if("hasCommonSetting".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        instance.setHasCommonSetting(getText(currentNode.getChildNodes().item(j)));
                    } else {
                        // Inline rules declared directly inside the param
                        // Detect if the rule is Integer
                        if("integer".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                            StringBuffer sb = new StringBuffer();
                            instance.setDisplayType("Integer");
                            sb.append(" validateIntegerRule(this , '")
                            .append(instance.getDisplayName())
                            .append("',");
                            NodeList child = currentNode.getChildNodes().item(j).getChildNodes();
                            IntegerRule iR = getIntegerRule(child);
                            // The param-level nullable replaces whatever the rule element said,
                            // and the same value goes into the validation call.
                            iR.setNullable(nullable);
                            instance.setRule(iR);
                            if(iR.getMin()!=null && iR.getMin().length()!=0)
                                sb.append(iR.getMin());
                            else
                                sb.append("null");
                            sb.append(",");
                            if(iR.getMax()!=null && iR.getMax().length()!=0)
                                sb.append(iR.getMax());
                            else
                                sb.append("null");
                            sb.append(",").append(nullable).append(",'")
                            .append(escapeChars(instance.getOnChangeShowMessage()))
                                .append("');");
                            instance.setValidationString(sb.toString());
                        }
                        // Detect if the rule is String
                        if("string".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                            instance.setDisplayType("String");
                            NodeList child = currentNode.getChildNodes().item(j).getChildNodes();
                            StringRule sR = getStringRule(child);
                            sR.setNullable(nullable);
                            instance.setRule(sR);
                            instance.setPassword(((StringRule)instance.getRule()).getPassword());
                            String regExpStr = ((StringRule)instance.getRule()).getRegexp();
                            // Backslashes are doubled here for the same reason as in
                            // setRuleObject.
                            regExpStr = regExpStr.replaceAll("\\\\","\\\\\\\\");
                            StringBuffer sb = new StringBuffer();
                            // Same mapElements rule as in setRuleObject; the flag is reset to true
                            // for each param at the top of the loop.
                            if(mapElements!=null && mapElements.size()>0)
                            	disableSpecialcharacters = mapElements.contains(instance.getName());
                            sb.append(" validateTPStringRule(this , '")
                            .append(instance.getDisplayName())
                            .append("','")
                            .append(regExpStr)
                            .append("','")
                            .append(((StringRule)instance.getRule()).getMinLength())
                            .append("','")
                            .append(((StringRule)instance.getRule()).getMaxLength())
                            .append("',")
                            .append(((StringRule)instance.getRule()).getTrimWhiteSpaces())
                            .append(",")
                            .append(nullable)
                            .append(",'")
                            .append(escapeChars(instance.getOnChangeShowMessage()))
                            .append("','")
                            .append(escapeChars(((StringRule)instance.getRule()).getOnValidationShowErrorMessage()))
                            .append("','")
                            .append(((StringRule)instance.getRule()).getIsUrl())
                            .append("',")
                            .append(disableSpecialcharacters)
                            .append(");");
                            instance.setValidationString(sb.toString());
                        }
                        // Detect if the rule is List
                        if("list".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                            StringBuffer sb = new StringBuffer();
                            NodeList child = currentNode.getChildNodes().item(j).getChildNodes();
                            ListRule lR = getListRule(child);
                            lR.setNullable(nullable);
                            instance.setRule(lR);
                            instance.setDisplayType("List");
                            sb.append(" validateListRule(this , '")
                            .append(instance.getDisplayName())
                            .append("',")
                              .append(nullable)
                            .append(",'")
                            .append(escapeChars(instance.getOnChangeShowMessage()))
                                .append("');");
                            instance.setValidationString(sb.toString());
                        }
                    }
                } // end for


                // Start from the XML default value; a value from the DB overrides it below
                
                    if(("String".equalsIgnoreCase(instance.getDisplayType())
                            || "Integer".equalsIgnoreCase(instance.getDisplayType())
                            || "Float".equalsIgnoreCase(instance.getDisplayType())
                                || "Date".equalsIgnoreCase(instance.getDisplayType())
                            || "List".equalsIgnoreCase(instance.getDisplayType())
                            || "DynamicList".equalsIgnoreCase(instance.getDisplayType()))) {
                            // Only a value that is still null is filled in from the rule default.
                            if( instance.getFieldValue() == null ) {
                                BaseRule theRule = (BaseRule)instance.getRule();
                                if( "DynamicList".equalsIgnoreCase(instance.getDisplayType()) ) {
                                    // A DynamicList takes its default only when the default is
                                    // non-empty, while the other types take the default as it is.
                                    if(theRule.getDefaultVal().length() > 0 ) {
                                        instance.setFieldValue(theRule.getDefaultVal());
                                    }
                                } else {
                                    instance.setFieldValue(theRule.getDefaultVal());
                                }
                        }
                    }

                // A stored value from hmKeyValue, when present, replaces the default set above.
                setDisplayInstance(instance,hmKeyValue);
                xmlList.add(instance);
            } // end for
        } catch (DOMException spe) {
            LOG.error("Dom Error while parsing instance:" + instanceName + " Error:" + spe.getMessage());
            throw spe;
        } catch (Exception spe) {
            LOG.error("Error in Parsing instance:" + instanceName + " Error:" + spe.toString());
            throw spe;
        } finally {
            try {
                if (ruleRdr != null) {
                    ruleRdr.close();
                }
            } catch (Exception e) {
                LOG.error(this, e);
            }
        }        
    }


    /**
     * This method sets the retrived db value into the TPDispalyinstance Object.
     * @param instance The TPDisplayInstance Object which need to have the DB values set.
     * @param dbKeyValuePair HashMap which has the the DB values of the instance.
     */
    private void setDisplayInstance(TPDisplayInstance instance, HashMap dbKeyValuePair) {
        String paramKey = instance.getName();
        String paramValue = (String)dbKeyValuePair.get(paramKey);
        // Example: a list with option values 0 and 1 and a stored 2 keeps its default, while a
        // stored 1 replaces it. Non-list types take the stored value as it is, even when the map
        // holds null for the key.
        if (dbKeyValuePair.containsKey(paramKey)) {
            // For a list the value is only taken if it matches one of the options
            if (instance.getDisplayType() != null && "List".equals(instance.getDisplayType())) {
                ArrayList myOption = ((ListRule) instance.getRule()).getOptions();
                for (int j=0; j<myOption.size(); j++) {
                    SelectOption opt = (SelectOption) myOption.get(j);
                    if (opt.getVal().equals(paramValue)) {
                        instance.setFieldValue(paramValue);
                    }
                }
            } else {
                instance.setFieldValue(paramValue);
            }
        } else {
            LOG.debug("No record exists in advanceddeviceconfigparams DB table to retrieve the value from");
        }
   
    }
    
    
    /**
     * Reads a list rule from the direct children of an inline list element. The default's label is
     * picked up only if the default element comes before options, because the default is compared
     * while the options are read.
     */
    private ListRule getListRule(NodeList child) {
		ListRule lR = new ListRule();
		for (int k = 0; k < child.getLength(); k++) {
			if (child.item(k).getNodeName().equals(DEFAULT)) {
				String dK = child.item(k).getChildNodes().item(0).getNodeValue();
				if (dK.length() > 0) {
					lR.setDefaultVal(dK);
				}
			}
			if (child.item(k).getNodeName().equals("nullable")) {
				String nullable = child.item(k).getChildNodes().item(0).getNodeValue();
				lR.setNullable(nullable);
			}
			if (child.item(k).getNodeName().equals("multiKey")) {
				String mK = child.item(k).getChildNodes().item(0).getNodeValue();
				lR.setMultiKey(mK);
			}
			if (child.item(k).getNodeName().equals("options")) {
				ArrayList options = new ArrayList();
				int opCount = child.item(k).getChildNodes().getLength();
				NodeList optList = child.item(k).getChildNodes();
				for (int j = 0; j < opCount; j++) {
					if (optList.item(j).getNodeName().equals("option")) {
						SelectOption opt = new SelectOption();
						// The option's second attribute becomes its text and its first attribute
						// its value.
						opt.setText(optList.item(j).getAttributes().item(1).getNodeValue());
						opt.setVal(optList.item(j).getAttributes().item(0).getNodeValue());
						if (opt.getVal().equals(lR.getDefaultVal())) {
							lR.setDefaultString(opt.getText());
						}
						options.add(opt);
					}
				}
				lR.setOptions(options);
			}
		}
		return lR;
	}

	/**
	 * Reads a string rule from the direct children of an inline string element. Empty message,
	 * minlength and maxlength texts keep the rule's own values, while the default, regexp and
	 * flags are taken as written.
	 */
	private StringRule getStringRule(NodeList child) {
		StringRule sR = new StringRule();
		for (int k = 0; k < child.getLength(); k++) {
			if (child.item(k).getNodeName().equals(
					"onValidationErrorShowMessage")) {
				String ovesm = child.item(k).getChildNodes().item(0)
						.getNodeValue();
				if (ovesm.length() > 0)
					sR.setOnValidationShowErrorMessage(ovesm);
			}
			if (child.item(k).getNodeName().equals("minlength")) {
				String length = child.item(k).getChildNodes().item(0)
						.getNodeValue();
				if (length.length() > 0)
					sR.setMinLength(length);
			}
			if (child.item(k).getNodeName().equals("maxlength")) {
				String length = child.item(k).getChildNodes().item(0)
						.getNodeValue();
				if (length.length() > 0)
					sR.setMaxLength(length);
			}
			if (child.item(k).getNodeName().equals("nullable")) {
				String nullable = child.item(k).getChildNodes().item(0)
						.getNodeValue();
				sR.setNullable(nullable);
			}
			if (child.item(k).getNodeName().equals(DEFAULT)) {
				String def = child.item(k).getChildNodes().item(0)
						.getNodeValue();
				sR.setDefaultVal(def);
				// The default also serves as the text shown for it, since a string has no option
				// labels.
				sR.setDefaultString(sR.getDefaultVal());
			}
			if (child.item(k).getNodeName().equals("regexp")) {
				String regex = child.item(k).getChildNodes().item(0)
						.getNodeValue();
				sR.setRegexp(regex);
			}
			if (child.item(k).getNodeName().equals("trimWhiteSpaces")) {
				String tws = child.item(k).getChildNodes().item(0)
						.getNodeValue();
				sR.setTrimWhiteSpaces(tws);
			}
			if (child.item(k).getNodeName().equals("password")) {
				String pw = child.item(k).getChildNodes().item(0)
						.getNodeValue();
				sR.setPassword(pw);
			}
			if (child.item(k).getNodeName().equals("isUrl")) {
				String url = child.item(k).getChildNodes().item(0)
						.getNodeValue();
				sR.setIsUrl(url);
			}
		}
		return sR;
	}
	
	/**
	 * Reads bounds, nullable and default from an inline integer element. An empty min or max is
	 * skipped, and a missing bound is later written as null in the validation call.
	 */
	private IntegerRule getIntegerRule(NodeList child) {
		IntegerRule iR = new IntegerRule();
		for (int k = 0; k < child.getLength(); k++) {
			if (child.item(k).getNodeName().equals("min")) {
				String min = child.item(k).getChildNodes().item(0).getNodeValue();
				if (min.length() > 0)
					iR.setMin(min);
			}
			if (child.item(k).getNodeName().equals("max")) {
				String max = child.item(k).getChildNodes().item(0).getNodeValue();
				if (max.length() > 0)
					iR.setMax(max);
			}
			if (child.item(k).getNodeName().equals("nullable")) {
				String nullable = child.item(k).getChildNodes().item(0)
						.getNodeValue();
				iR.setNullable(nullable);
			}
			if (child.item(k).getNodeName().equals(DEFAULT)) {
				String def = child.item(k).getChildNodes().item(0)
						.getNodeValue();
				iR.setDefaultVal(def);
				iR.setDefaultString(iR.getDefaultVal());
			}
		}
		return iR;
	}
	
	/**
	 * Reads an integer rule from a whole rule document, taking the first matching element of each
	 * tag anywhere in it. A tag that is absent leaves the rule's own value.
	 */
	private IntegerRule getIntegerRule(Document ruleDoc) {
		IntegerRule ruleObject = new IntegerRule();
		if (ruleDoc.getElementsByTagName("default").getLength() > 0) {
			ruleObject.setDefaultVal(getText(ruleDoc.getElementsByTagName("default").item(0)));
			ruleObject.setDefaultString(ruleObject.getDefaultVal());
		}
		if (ruleDoc.getElementsByTagName("nullable").getLength() > 0)
			ruleObject.setNullable(getText(ruleDoc.getElementsByTagName("nullable").item(0)));

		if (ruleDoc.getElementsByTagName("max").getLength() > 0)
			ruleObject.setMax(getText(ruleDoc.getElementsByTagName("max").item(0)));

		if (ruleDoc.getElementsByTagName("min").getLength() > 0)
			ruleObject.setMin(getText(ruleDoc.getElementsByTagName("min").item(0)));

		return ruleObject;
	}
	
	/**
	 * Uses the same first-match lookup for a string rule.
	 */
	private StringRule getStringRule(Document ruleDoc) {
		StringRule ruleObject = new StringRule();
		if (ruleDoc.getElementsByTagName("default").getLength() > 0) {
			ruleObject.setDefaultVal(getText(ruleDoc.getElementsByTagName("default").item(0)));
			ruleObject.setDefaultString(ruleObject.getDefaultVal());
		}
		if (ruleDoc.getElementsByTagName("nullable").getLength() > 0)
			ruleObject.setNullable(getText(ruleDoc.getElementsByTagName("nullable").item(0)));

		if (ruleDoc.getElementsByTagName("minlength").getLength() > 0)
			ruleObject.setMinLength(getText(ruleDoc.getElementsByTagName("minlength").item(0)));

		if (ruleDoc.getElementsByTagName("maxlength").getLength() > 0)
			ruleObject.setMaxLength(getText(ruleDoc.getElementsByTagName("maxlength").item(0)));

		if (ruleDoc.getElementsByTagName("onValidationErrorShowMessage")
				.getLength() > 0)
			ruleObject.setOnValidationShowErrorMessage(getText(ruleDoc.getElementsByTagName("onValidationErrorShowMessage").item(0)));

		if (ruleDoc.getElementsByTagName("regexp").getLength() > 0)
			ruleObject.setRegexp(getText(ruleDoc.getElementsByTagName("regexp").item(0)));

		if (ruleDoc.getElementsByTagName("trimWhiteSpaces").getLength() > 0)
			ruleObject.setTrimWhiteSpaces(getText(ruleDoc.getElementsByTagName("trimWhiteSpaces").item(0)));

		if (ruleDoc.getElementsByTagName("password").getLength() > 0)
			ruleObject.setPassword(getText(ruleDoc.getElementsByTagName("password").item(0)));

		if (ruleDoc.getElementsByTagName("password").getLength() > 0)
			ruleObject.setPassword(getText(ruleDoc.getElementsByTagName("password").item(0)));
		
		if (ruleDoc.getElementsByTagName("isUrl").getLength() > 0)
			ruleObject.setIsUrl(getText(ruleDoc.getElementsByTagName("isUrl").item(0)));

		return ruleObject;
	}
	
	/**
	 * Here the default is read before any option, so its label is found whatever the element
	 * order. Once an options element exists, every option element in the document is collected.
	 */
	private ListRule getListRule(Document ruleDoc) {
		ListRule ruleObject = new ListRule();
		if (ruleDoc.getElementsByTagName(DEFAULT).getLength() > 0)
			ruleObject.setDefaultVal(getText(ruleDoc.getElementsByTagName(DEFAULT).item(0)));

		if (ruleDoc.getElementsByTagName("nullable").getLength() > 0)
			ruleObject.setNullable(getText(ruleDoc.getElementsByTagName("nullable").item(0)));

		if (ruleDoc.getElementsByTagName("multiKey").getLength() > 0)
			ruleObject.setMultiKey(getText(ruleDoc.getElementsByTagName("multiKey").item(0)));

		if (ruleDoc.getElementsByTagName("options").getLength() > 0) {

			ArrayList options = new ArrayList();
			int opCount = ruleDoc.getElementsByTagName("option").getLength();
			NodeList optList = ruleDoc.getElementsByTagName("option");
			for (int j = 0; j < opCount; j++) {
				SelectOption opt = new SelectOption();
				// As in the inline reader, the second attribute becomes the option text and the
				// first attribute its value.
				opt.setText(optList.item(j).getAttributes().item(1).getNodeValue());
				opt.setVal(optList.item(j).getAttributes().item(0).getNodeValue());
				if ( opt.getVal().equals( ruleObject.getDefaultVal() ) ) {
					ruleObject.setDefaultString( opt.getText() );
				}
				options.add(opt);
			}
			ruleObject.setOptions(options);
		}
		return ruleObject;
	}
    
    /**
     * This method returns the text content of a node, joining its text,
     * CDATA and entity reference children.
     *
     * @param node The node whose text is read.
     * @return String innertext of the node.
     */
    private String getText(Node node) {
      // Element children are skipped, so only the node's own text counts, with entity references
      // expanded by recursion. The joined text then goes through StringUtil.unescapeUnicode, and a
      // node without children yields an empty string.
      StringBuffer result = new StringBuffer();
      if(!node.hasChildNodes()){
          return "";
      }
      NodeList list = node.getChildNodes();

        for(int i = 0; i < list.getLength(); i++) {
            Node subnode = list.item(i);
            if(subnode.getNodeType() == Node.TEXT_NODE) {
                result.append(subnode.getNodeValue());
            }
            else if(subnode.getNodeType() == Node.CDATA_SECTION_NODE){
                result.append(subnode.getNodeValue());
            }
            else if(subnode.getNodeType() == Node.ENTITY_REFERENCE_NODE) {
                result.append(getText(subnode));
            }
        }
        
        return StringUtil.unescapeUnicode(result.toString());
    }



    /**
     * This method returns the XML formated string to be
     * used in Protocol for TPs. The input is the ArrayList
     * of TPDisplayInstance objects, as returned from getXMLList.
     * @param xmlList ArrayList of TPDisplayInstance objects.
     * @return String Formated XML string to be used in Protocol.
     */
    @Override
    public String getXMLString(ArrayList xmlList) {

        // A null list gives null, and an empty list gives an empty string.
        if(xmlList == null)
            return null;
        StringBuffer sb = new StringBuffer(STRING_BUFFER_512);
        boolean partOfaGroup = false;
        String headerName = null;
        for(int i=0;i<xmlList.size();i++) {
            TPDisplayInstance instance = (TPDisplayInstance) xmlList.get(i);
                // Unnamed entries have no tag to write and are skipped.
                if(instance.getName()==null || "".equals(instance.getName()))
                  continue;
                // An entry is written only if it has a value or is a Header or None group marker.
                // A Header opens an element left unclosed, and the entries that follow nest inside
                // it until the next Header or None entry, or the end of the list, closes it.
                // Example: Header audio, then codec with g711, then None vlan with 5 give
                // <audio><codec>g711</codec></audio><vlan>5</vlan>.
                if(instance.getFieldValue()!=null || "Header".equalsIgnoreCase(instance.getParamGroup()) || "None".equalsIgnoreCase(instance.getParamGroup())) {
                	//We are exiting from grouping
                	if(("None".equalsIgnoreCase(instance.getParamGroup()) || "Header".equalsIgnoreCase(instance.getParamGroup())) && partOfaGroup){
                		sb.append("</").append(headerName).append(">");
                		partOfaGroup = false;
                		headerName = null;
                	}
                    // Entries with a common setting are written only when overridden. An entry
                    // whose hasCommonSetting is neither true nor false, including null, is not
                    // written at all.
                    if("false".equalsIgnoreCase(instance.getHasCommonSetting()) || ( "true".equalsIgnoreCase(instance.getHasCommonSetting()) && "true".equalsIgnoreCase(instance.getOverrideCommonSetting())) ){
                        sb.append("<");
                        sb.append(instance.getName());
                        // The index attribute is written only when set, inside double quotes and
                        // as it stands.
                        if(instance.getIndex()!=null)
                            sb.append(" index="+"\""+instance.getIndex()+"\"");
                        sb.append(">");
                        if("header".equalsIgnoreCase(instance.getParamGroup())) {
                        	partOfaGroup = true;
                        	headerName = instance.getName();
                        } else {
	                        sb.append(instance.getFieldValue()).append("</").append(instance.getName()).append(">");
                        }
                    }
                }
            }
        // Closes a group that is still open when the list ends.
        if (partOfaGroup && headerName != null)
        	sb.append("</").append(headerName).append(">");
        String xmlString = sb.toString();
        LOG.debug("XML String  generated successfully :"+xmlString);
        return xmlString;
    }

    /**
     * This method returns the XML formated string of the Selected
     * XML parameters.
     *
     * @param xmlList ArrayList Returned from getXMLList() method.
     * @return String Formated XML string to be used in protocol.
     */
    @Override
    public String getSelectedXMLString(ArrayList xmlList) {

        if(xmlList == null)
            return null;

        // Writes every selected entry as a closed element, with no group nesting and no
        // common-setting check. A null value is written as the text null, which is what
        // StringBuffer.append does with a null string.
        StringBuffer sb = new StringBuffer(STRING_BUFFER_512);

        for(int i=0;i<xmlList.size();i++) {
            TPDisplayInstance instance = (TPDisplayInstance) xmlList.get(i);
            if(instance.isSelected()){
                sb.append("<");
                sb.append(instance.getName());
                if(instance.getIndex()!=null)
                sb.append(" index="+"\""+instance.getIndex()+"\"");
                sb.append(">");
                sb.append(instance.getFieldValue()).append("</").append(instance.getName()).append(">");
            }
        }
        String xmlString = sb.toString();
        LOG.debug("Selected XML String  generated successfully :"+xmlString);
        return xmlString;
    }

    /**
     * This method resets all the Radio button to False after being hit in the form which is sent
     * back by the client.
     * @param xmlList ArrayList of the parameters that we need to check through.
     */
    @Override
    public void resetBoolean(ArrayList xmlList) {

        if(xmlList == null)
            return;
        for(int i=0;i<xmlList.size();i++) {
            TPDisplayInstance instance = (TPDisplayInstance) xmlList.get(i);
            // Boolean values drop to false, and list and dynamic-list values and multi-key values
            // to null; a null list is ignored.
            if ( instance.getDisplayType() != null && "Boolean".equals(instance.getDisplayType()) ) {
                instance.setFieldValue("false");
            }
            // Set all list and Dynamic list to null
            if ( instance.getDisplayType() != null && ("List".equals( instance.getDisplayType() ) ||
            		                                   "DynamicList".equals( instance.getDisplayType() ))) {
                    instance.setFieldValue(null);
                    instance.setMultiKeyFieldValue(null);
                }
        }

    }

    /**
     * This method this formates the description and replces all the custom tags [b],[br] etc to HTML ones.
     *
     * @param rawDescription Descreiption that needs to be formated.
     * @return String with the Descreiption formated.
     */
    private String massageDescription(String rawDescription) {
        // Example: [b]Note[/b][br]Reboot gives <b>Note</b><br>Reboot; other bracket tags are left
        // as they are.
        String description = rawDescription.replaceAll("\\[br\\]","<br>");
        description = description.replaceAll("\\[i\\]","<i>");
        description = description.replaceAll("\\[\\/i\\]","</i>");
        description = description.replaceAll("\\[b\\]","<b>");
        description = description.replaceAll("\\[\\/b\\]","</b>");
        return description;
    }


    /**
     * Wraps parameter lists in VendorConfigHelp objects. A null name gives one object per service
     * from getAllService, and any other name gives a single object with no service name.
     */
    @Override
    public ArrayList getXMLListOfObjects(String instanceName, boolean show) throws Exception {
        ArrayList objList = null;
        if(instanceName==null){
            objList = getAllService(show);
            // The first service's name is logged, so an empty service table throws
            // IndexOutOfBoundsException here.
            VendorConfigHelp vchelp = (VendorConfigHelp) objList.get(0);
            LOG.debug("Service Name is:" + vchelp.getServiceName());
        } else {
            objList = new ArrayList();
            VendorConfigHelp vchelp = new VendorConfigHelp();
            vchelp.setServiceName(null);
            // With an empty value map, setDisplayInstance finds no stored values, so getXMLList
            // returns the rule defaults.
            HashMap<String,String> hm = new HashMap<String,String>();
            // Names containing parent-directory steps are refused with null. The first eight
            // characters, the length of filexml:, are cut off, so the prefix is expected at the
            // start; filexml:dir/a.xml gives the location dir/a.xml.
            if(instanceName.contains("filexml:")){
                if(instanceName.contains("../")||instanceName.contains("/.."))
                    return null;
                String fileLoc = instanceName.substring(8,instanceName.length());
                vchelp.setXmlList(getXMLListFromFile("",null,fileLoc));
            } else if(instanceName.contains("xmldi:")){
                // Names containing a single quote, or its percent-encoded form %27, are refused
                // with null; other names take the same path as a plain name.
                if(instanceName.contains("'")||instanceName.contains("%27"))
                    return null;
                vchelp.setXmlList(getXMLList(instanceName,hm,show));
            } else {
                vchelp.setXmlList(getXMLList(instanceName,hm,show));
            }
            objList.add(vchelp);
        }
        return objList;
    }

    /**
     * Builds one VendorConfigHelp per row of typeservice, ordered by enum, each holding the
     * parameter list for a service URI made from a fixed prefix and the enum. In that URI the enum
     * is the fifth slash-separated piece, so for enum 7 getInstanceFile looks for
     * Product_7_xAPIformat_display_instance.xml.
     */
    private ArrayList getAllService(boolean show) throws Exception {
        ArrayList o_list = new ArrayList();
        HashMap<String,String> hmService = new HashMap<String,String>();
        StringBuffer sql = new StringBuffer(STRING_BUFFER_75);
        sql.append("select enum,name from typeservice order by enum");
        LOG.debug("Executing this query from XMLDbAccess:"+sql.toString());
        Connector dbu;
        // The node flag read at construction picks the connector class; both use the same data
        // source name.
        if(isCupNode) {
            dbu = new Connector("dbadminweb",Connector.ConnectorType.CUPTOUCM);
        } else {
            dbu = new ConnectorPub("dbadminweb");
        }
        ResultSet rs = null;

        try {
            rs = dbu.executeQuery(sql.toString());
            while(rs.next()) {
                String serviceUri="xmldi://cisco.com/serviceParameters/"+rs.getInt(1);
                VendorConfigHelp vchelp = new VendorConfigHelp();
                vchelp.setServiceName(rs.getString(2));
                // The same empty map serves every service, so no service gets stored-value
                // overrides. An exception for any single service aborts the whole list.
                vchelp.setXmlList(getXMLList(serviceUri,hmService,show));
                o_list.add(vchelp);
            }
        } catch (Exception e) {
            LOG.error("Exception thrown in trying to access typeservice table" + e.getMessage());
            // Failures are wrapped, so callers see the original exception as the cause.
            throw new Exception(e);
        } finally {
            if (dbu != null)
                dbu.close();
            if (rs != null)
                rs.close();
        }
        return o_list;
    }


    // allow xml rule string to be displayed in html properly
    private static String escapeChars(String myString){
          // Replaces <, >, double quote, single quote, backslash and & with HTML entities, so a
          // message placed inside a quoted argument of a validation call cannot close the quote.
          // Example: It's <5> becomes It&#039;s &lt;5&gt;, and an empty string yields an empty
          // string.
          StringBuffer result = new StringBuffer();
          StringCharacterIterator iterator = new StringCharacterIterator(myString);
          char character =  iterator.current();
          while (character != CharacterIterator.DONE ){
            if (character == '<') {
              result.append("&lt;");
            } else if (character == '>') {
              result.append("&gt;");
            } else if (character == '\"') {
              result.append("&quot;");
            }  else if (character == '\'') {
              result.append("&#039;");
            }  else if (character == '\\') {
              result.append("&#092;");
            } else if (character == '&') {
              result.append("&amp;");
            }  else {
              //the char is not a special one
              //add it to the result as is
              result.append(character);
            }
            character = iterator.next();
          }
          return result.toString();
     }


     /**
     * This method reads the parameter list of a device instance; if the stored
     * values cannot be parsed, the list is read again with blank values.
     *
     * @param instanceName the instance to read.
     * @param hmKeyValue the parameter values of the instance.
     * @return ArrayList of TPDisplayInstance objects*/

    public ArrayList getDeviceXMLList(String instanceName,HashMap<String,String> hmKeyValue) throws Exception {
        // Errors from the second attempt, which passes an empty string to the overload taking a
        // string value, propagate to the caller.
        ArrayList al = null;
        try {
            al = getXMLList(instanceName, hmKeyValue);
        } catch (Exception e) {
            LOG.error("Some or all of the Product Specific parameter values are not in proper XML format. Values defaults to blank so that it's self-corrected on update. Error: " + e.getMessage(),e);
            al= getXMLList(instanceName, "");
        }
        return al;
    }

    /** This method converts all the parameters it sees in
     * an array to XML formated String and returns this.
     * @param request the request sent from Form client
     * @param psfCount number of product specific fields
     * on the jsp
     * @return a XML formated String with all the parameters.
     */
    @Override
    public String getDeviceXMLString(HttpServletRequest request,long psfCount) throws Exception {

        // Binds the posted productSpecific fields to a list first, then serializes that list with
        // getXMLString through getDeviceXMLStringRequest.
        ArrayList productSpecific = getDeviceXMLListRequest(request, psfCount);

        return getDeviceXMLStringRequest(productSpecific);

    }

    @Override
    public ArrayList  getDeviceXMLListRequest(HttpServletRequest request,long psfCount) throws Exception {
        LOG.debug("PSC :: "+psfCount);
        // Fields are read under the productSpecific prefix into TPDisplayInstance objects, with
        // psfCount passed as a string for the count argument.
        ArrayList productSpecific = TPBeanListRequestUtils.getProductSpecificListFromRequest(request, "productSpecific", "com.cisco.ccm.admin.xmlhandler.TPDisplayInstance", String.valueOf(psfCount));

        return productSpecific;
    }

    /**
     * This method converts all the parameters it sees in
     * an array to XML formated String and returns this.
     * @param productSpecific ArrayList of the PSF list.
     * @return a XML formated String with all the parameters.
     */
    @Override
    public String getDeviceXMLStringRequest(ArrayList productSpecific) throws Exception {
        // prepare the XML string from the values returned from the user
        String xml = "";
        try {
            // getXMLString returns null for a null list; any exception is rethrown with the
            // original's text in the message.
            xml = getXMLString(productSpecific);

            return xml;
        } catch(Exception e){
            throw new Exception("Unexpected error during processing of Product Specific Parameters. Error: "+e);
        }
    }
    
    /**
     * Loads FILE_PATH plus the product key plus .map.info as a properties file and returns its
     * values, not its keys, in the hash order of Properties rather than in file order. Any failure
     * is logged, and the list gathered so far is returned, which is empty when the file cannot be
     * opened or read.
     */
    public ArrayList<String> getMappedList(String tkproduct){
    	LOG.debug("In get Mapped");
    	ArrayList<String> elementsInMap= new ArrayList<String>();
    	File file= null;
    	FileInputStream fileInput=null;
    	String mapFileLocation = FILE_PATH + tkproduct + ".map.info";
    	try{
            file = new File(mapFileLocation);
            fileInput = new FileInputStream(file);     
            Properties properties = new Properties();         
            properties.load(fileInput);
            LOG.debug("TPXMLInstanceParser::getMappedList: File name "+mapFileLocation);
            LOG.debug("SIZE is "+properties.size());
            for(@SuppressWarnings("rawtypes")
			Map.Entry entry: properties.entrySet()) {
            	elementsInMap.add((String)entry.getValue());
            	LOG.debug("Adding element : "+(String)entry.getValue());
               }
            }
        catch(FileNotFoundException e){
            String exception=e.toString();
            LOG.error("TPXMLInstanceParser::getMappedList Exception in getMappings"+exception);
         } 
        catch(IOException e){
            String exception=e.toString();
            LOG.error("TPXMLInstanceParser::getMappedList Exception in getMappings"+exception);
        }
    	catch(Exception e){
            String exception=e.toString();
            LOG.error("TPXMLInstanceParser::getMappedList Exception in getMappings"+exception);
        }
        return elementsInMap;
    }
    
}

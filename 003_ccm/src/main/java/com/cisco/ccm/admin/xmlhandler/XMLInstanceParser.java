/*
 * Builds a list of DisplayInstance objects for a parameter page from a definition XML and a
 * configured-values XML, and turns such lists back into XML strings. getXMLList finds the
 * definition file through dbAccess, picking a localized copy when the locale is not English. It
 * wraps the configuration text in a root element and hands every param node to parseXMLDoc, which
 * builds a rule and a client-side validation call per param and then overlays configured values in
 * setDisplayInstance. Named rules come from getXMLRuleString, which caches localized rule XML per
 * locale in the HTTP session. The getXMLString variants walk a list back into flat or
 * header-grouped XML, and other helpers turn XML into pretty-printed JSON or fold child elements
 * into JSON text. The locale and request are fixed by the constructor, and showAll stays set on
 * the instance after the three-argument getXMLList assigns it.
 */
package com.cisco.ccm.admin.xmlhandler;

import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.admin.utilities.StringUtil;
import com.cisco.ccm.common.utilities.HashToJson;
import com.cisco.ccm.dbl.Connector;
import com.cisco.ccm.dbl.ConnectorPub;
import com.cisco.ccm.security.CCMEncryption;
import com.cisco.ccm.serviceability.conf.ProductInformation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/*
 * Builds the list of parameters to display for a page from its XML instance file. The instance file location is
 * looked up through XMLDbAccess, and the values are taken from the configuration XML.
 */

public class XMLInstanceParser {
    /**
     * Initial capacity of the SQL buffer in getAllService; the buffer grows if the query is
     * longer.
     */
    private static final int          STRING_BUFFER_75         = 75;

    /**
     * Initial capacity of the output buffers in the getXMLString variants and
     * getSelectedXMLString; longer output simply grows the buffer.
     */
    private static final int          STRING_BUFFER_512        = 512;

    /**
     * Base directory that getJsonFromXML and getXMLListFromFile prepend to a caller-supplied name
     * by plain concatenation, so the name must be relative to it and needs no leading separator.
     */
    private static final String       FILE_PATH                = "/usr/local/cm/db/xml/xml/";

    /**
     * Directory searched by getInstanceFile for localized definition files and by
     * populateRuleXmlMap for localized rule files. Files there are matched by a suffix of language
     * or language_country before the extension.
     */
    private static final String       LOCALIZED_FILE_PATH      = "/usr/local/cm/application_locale/ccmadmin/xml/";

    /**
     * Session attribute key for the rule cache. Its value maps a locale code such as "fr" or
     * "fr_CA" to a map from rule name to serialized rule XML.
     */
    private static final String       XML_RULES                = "xmlInstanceParser.xmlRules";

    private static final Log          LOG                      = LogFactory.getLog(XMLInstanceParser.class);

    /*
     * xmlDBAccess is the data access object between the controller(servlet) and the DB, for the purposes of XML reading and parsing
     */
    private XMLDbAccess               dbAccess                 = new XMLDbAccess();

    /*
     * Determines if the GUI needs to show all features (or) only the necessary parameters - defaults to false/
     */
    private boolean                   showAll                  = false;

    /*
     * A check to see if the CCM Node is a CUP node or not
     */
    private boolean                   isCupNode                = ProductInformation.getInstance().isCupNode();

    /**
     * Drives every localized lookup. An English language here makes getInstanceFile and
     * getXMLRuleString use the database copies directly.
     */
    private Locale                    locale;

    /**
     * Supplies the session that holds the rule cache. It is null after the no-argument
     * constructor, and getXMLRuleString then skips the cache.
     */
    private javax.servlet.http.HttpServletRequest request;

    /**
     * With no request, locale is English and request is null, so definition files and rules always
     * come from the paths and text stored in the database.
     */
    public XMLInstanceParser() {
        this.locale = Locale.ENGLISH;
    }

    /**
     * The request must be non-null because its locale is read at once. A request whose locale
     * language is not English turns on localized file and rule lookups.
     */
    public XMLInstanceParser(HttpServletRequest request) {
        this.request = request;
        locale = request.getLocale();
    }

    /*
     * Method which will call getXMLList(String,String) which takes in two parameters - the instance ID of the XML instance file and the Conf. XML
     */
    /**
     * @param instanceName
     * @param confXML
     * @return ArrayList
     * @throws Exception
     */
    public ArrayList getXMLList(String instanceName, String confXML, boolean show) throws Exception {
        // The flag is written to the field rather than passed along, so it also affects later
        // two-argument calls on this same parser.
        showAll = show;
        return getXMLList(instanceName, confXML);
    }

    /* query the XmlDefs table and gets the XML instance file path */
    // get the proper file based on the users locale
    private File getInstanceFile(String instanceName) {
        // Path stored for this instance name, or null when the lookup finds nothing. It is the
        // fallback in every case below.
        String instanceFileLocation = dbAccess.getXML(instanceName);
        File instanceFile = null;
        // Localized files are tried only for a non-English locale and a known database path;
        // otherwise the method goes straight to the database path.
        if (!isEnglish() && instanceFileLocation != null) {
            // For a stored path like ".../foo.xml", begin is the index of the last '/' and end is
            // the index of the last '.', which gives base name "foo" and extension ".xml".
            int begin = instanceFileLocation.lastIndexOf('/');
            int end = instanceFileLocation.lastIndexOf('.');
            // Requiring end > begin skips paths with no extension after the last '/', such as one
            // whose only dot sits in a directory name.
            if (begin > -1 && end > -1 && end > begin) {
                // The language_country form is tried first. For locale fr_CA this is the localized
                // directory plus "foo_fr_CA.xml".
                if (locale.getCountry() != null && locale.getCountry().length() > 0) {
                    instanceFile = new File(LOCALIZED_FILE_PATH + instanceFileLocation.substring(begin + 1, end)
                            + "_" + locale.getLanguage() + "_" + locale.getCountry()
                            + instanceFileLocation.substring(end));
                }
                // Falls back to the language-only name, such as "foo_fr.xml", when the locale has
                // no country or the country-specific file does not exist.
                if (instanceFile == null || !instanceFile.exists()) {
                    instanceFile = new File(LOCALIZED_FILE_PATH + instanceFileLocation.substring(begin + 1, end)
                            + "_" + locale.getLanguage() + instanceFileLocation.substring(end));
                }
            }
        }

        // No localized file exists, so the database path is used. A null path makes the File
        // constructor throw NullPointerException, which getXMLList logs and rethrows.
        if (instanceFile == null || !instanceFile.exists()) {
            instanceFile = new File(instanceFileLocation);
        }
        // The returned file may still not exist; the builder.parse call in getXMLList then throws,
        // and the error is logged and rethrown there.
        return instanceFile;
    }

    /*
     * Retrieve the localized rule from the xmlRuleMap that is stored in the session
     */
    @SuppressWarnings("unchecked")
    private String getXMLRuleString(String ruleName) {
        // Stays null for English or when there is no request, which sends the lookup straight to
        // dbAccess below.
        String xmlRuleString = null;
        if (!isEnglish() && request != null) {
            // Unchecked cast of the session attribute; anything else stored under XML_RULES would
            // fail here with ClassCastException.
            HashMap<String, HashMap<String, String>> localeRuleMap = (HashMap<String, HashMap<String, String>>) request
                    .getSession().getAttribute(XML_RULES);
            // The first lookup in a session starts an empty outer map; it is stored back into the
            // session below.
            if (localeRuleMap == null) {
                localeRuleMap = new HashMap<String, HashMap<String, String>>();
            }
            // Builds the cache key, for example "de_DE" when a country is present and "de" when it
            // is not. The same key decides which files populateRuleXmlMap loads.
            String localeCode = locale.getCountry() != null && locale.getCountry().length() > 0 ? locale.getLanguage()
                    + "_" + locale.getCountry() : locale.getLanguage();
            HashMap<String, String> ruleXmlMap = localeRuleMap.get(localeCode);
            // On a cache miss the localized directory is scanned once for this locale. Even an
            // empty result is cached, so later calls in the session do not scan again.
            if (ruleXmlMap == null) {
                ruleXmlMap = new HashMap<String, String>();
                populateRuleXmlMap(ruleXmlMap);
            }
            // put the HashMap in the session
            localeRuleMap.put(localeCode, ruleXmlMap);
            request.getSession().setAttribute(XML_RULES, localeRuleMap);
            // Null when no localized rule file defines this rule name, which triggers the database
            // fallback below.
            xmlRuleString = ruleXmlMap.get(ruleName);
        }
        if (xmlRuleString == null) {
            // The database copy is used for English, for parsers without a request, and for rules
            // with no localized version.
            xmlRuleString = dbAccess.getXML(ruleName);
        }
        return xmlRuleString;
    }

    // populate the session scoped HashMap with all the localized rule xml strings
    private void populateRuleXmlMap(HashMap<String, String> map) {
        // Rule files are read only from the localized directory. listFiles returns null when the
        // directory is missing, and the null checks below handle that.
        File localizedXmlDir = new File(LOCALIZED_FILE_PATH);
        File[] files = null;
        // filter the file listing based on the local code of the user
        if (locale.getCountry() != null && locale.getCountry().length() > 0) {
            // First pass keeps only files ending in "_lang_COUNTRY.xml", for example "_fr_CA.xml".
            files = localizedXmlDir.listFiles(new LocaleCodeFileFilter(locale.getLanguage() + "_"
                    + locale.getCountry()));
        }
        if (files == null || files.length == 0) {
            // Second pass runs when there is no country or no country file matched. It keeps files
            // ending in "_fr.xml"; a "_fr_CA.xml" file does not match that suffix.
            files = localizedXmlDir.listFiles(new LocaleCodeFileFilter(locale.getLanguage()));
        }
        if (files != null && files.length != 0) {
            try {
                // One builder and one transformer are made once and reused for every file and
                // every rule node in them.
                DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                Transformer transformer = TransformerFactory.newInstance().newTransformer();

                // Files are handled in listFiles order. When two files define the same rule name,
                // the later put replaces the earlier value.
                for (File file : files) {
                    if (file != null) {
                        try {
                            // get the Document
                            Document doc = builder.parse(file);
                            // get the rule nodeList
                            NodeList nodes = doc.getElementsByTagName("rule");
                            // Every element named rule at any depth is considered.
                            if (nodes != null) {
                                for (int i = 0; i < nodes.getLength(); i++) {
                                    Node node = nodes.item(i);
                                    // Child item(1) is read as the rule name. In indented XML,
                                    // item(0) is the whitespace text before the first child
                                    // element, so a rule needs at least two children to be read.
                                    if (node.hasChildNodes() && node.getChildNodes().getLength() > 1) {
                                        // the rule name
                                        String ruleName = getText(node.getChildNodes().item(1));
                                        // turn the Node into a readable String
                                        StringWriter sw = new StringWriter();
                                        try {
                                            // The whole rule element is serialized, so parseXMLDoc
                                            // can later parse the stored string as its own
                                            // document and look inside it by tag name.
                                            transformer.transform(new DOMSource(node), new StreamResult(sw));
                                            // Unicode escapes are undone before caching, so the
                                            // cached text holds the real characters that will be
                                            // shown.
                                            map.put(ruleName, StringUtil.unescapeUnicode(sw.toString()));
                                        } catch (TransformerException te) {
                                            // A rule that cannot be serialized is logged and
                                            // skipped; the other rules in the file are still read.
                                            LOG.warn(
                                                    "Could not transform the rule node to a string - "
                                                            + te.getMessage(), te);
                                        }
                                    }
                                }
                            }

                        } catch (IOException ioe) {
                            // Per-file failures are logged and that file is skipped, so one bad
                            // file does not stop the others from loading.
                            LOG.warn("Could not open the file " + file.getName() + " - " + ioe.getMessage(), ioe);
                        } catch (SAXException se) {
                            LOG.warn("Could not parse the file " + file.getName() + " - " + se.getMessage(), se);
                        } catch (Exception e) {
                            LOG.warn("Unknown exception while trying to process a localized xml file", e);
                        }
                    }
                }
            } catch (Exception e) {
                // warn the user, but don't fail
                LOG.warn("Something went wrong while trying to populate the localized rule HashMap", e);
            }
        }
    }

    /**
     * @param fileLoc
     * @return
     */
    public String getJsonFromXML(String fileLoc) {
        // The caller's name is appended to the fixed XML directory as given, with no further
        // checks here.
        String jabberXmlFileLoc = FILE_PATH  + fileLoc;
        // Accumulates the whole file; lines are joined with no newline between them.
        String str = "";
        String line = null;
        String jsonPrettyPrintString = null;
        try {
            // Opening a missing file throws FileNotFoundException, a subclass of IOException, and
            // is caught below.
            BufferedReader br = new BufferedReader(new FileReader(jabberXmlFileLoc));
            /*
             * Each line is read one by one and the text "#text" and "content" is removed so that it does not interfere while creating xml to Json
             * object and finally object is converted into JSON string for pretty print
             * 
             */
            while ((line = br.readLine()) != null) {
                // Every "#text" and "content" substring is removed wherever it appears, including
                // inside element names or values; for example "<contentType>" becomes "<Type>".
                str += line.replace("#text", "").replace("content", "");
            }
            // The org.json converter turns the joined text into a JSONObject, with elements
            // becoming keys and repeated siblings becoming arrays.
            JSONObject xmlJSONObj = XML.toJSONObject(str);
            // Prints the object with four spaces of indent per nesting level.
            jsonPrettyPrintString = xmlJSONObj.toString(PRETTY_PRINT_INDENT_FACTOR);
            LOG.debug("Json string is : " + jsonPrettyPrintString);

        } catch (IOException ie) {
            // Read errors are logged and null is returned, because the result variable is still
            // unset.
            LOG.error("::getJsonFromXML::File not found::" + ie.getMessage());
        } catch (JSONException je) {
            // Malformed XML leaves the result null after logging.
            LOG.error("::getJsonFromXML::XML to JSON exception::" + je.getMessage());
        } catch (NullPointerException ne) {
            LOG.error("::getJsonFromXML::xmlJSONObj is null" + ne.getMessage());
            // Returns null here as well, so callers only have to check for null.
            jsonPrettyPrintString = null;
        }

        return jsonPrettyPrintString;
    }

    /**
     * Indent width shared by both JSON conversion methods.
     */
    public static final int PRETTY_PRINT_INDENT_FACTOR = 4;
    /**
     * Converts XML text passed in directly, with none of the "#text" or "content" stripping that
     * getJsonFromXML does.
     */
    public String getJsonFromDBXML(String xmlString) throws Exception {
        String jsonPrettyPrintString = null;

        try {
            // Same org.json conversion as getJsonFromXML.
            JSONObject xmlJSONObj = XML.toJSONObject(xmlString);
            jsonPrettyPrintString = xmlJSONObj.toString(PRETTY_PRINT_INDENT_FACTOR);
        } catch (JSONException je) {
            // Conversion errors are logged and null is returned; the declared Exception is never
            // thrown from this body.
            LOG.error("::getJsonFromDBXML::XML to JSON exception" + je.getMessage());
        } catch (NullPointerException ne) {
            LOG.error("::getJsonFromDBXML::xmlJSONObj is null::" + ne.getMessage());
            jsonPrettyPrintString = null;
        }
        LOG.debug("XMLInstanceParser::getJsonFromDBXML::Json string is : " + jsonPrettyPrintString);
        // Null when conversion failed, otherwise the pretty-printed JSON.
        return jsonPrettyPrintString;
    }

    // filer to extract the localized xml files based on the language and region of the user
    private class LocaleCodeFileFilter implements FilenameFilter {
        // the locale code without the extension
        private String localeCode;

        /**
         * Keeps the language or language_country code without the leading underscore or the
         * extension.
         */
        public LocaleCodeFileFilter(String localeCode) {
            this.localeCode = localeCode;
        }

        /**
         * Matches by suffix only. Code "fr" accepts "rules_fr.xml" but not "rules_fr_CA.xml",
         * because the latter does not end in "_fr.xml".
         */
        public boolean accept(File dir, String name) {
            return name.endsWith("_" + localeCode + ".xml");
        }
    }

    // assert if the user's locale is english
    private boolean isEnglish() {
        // Only the language is compared, so en_US and en_GB both count as English and skip
        // localization.
        return Locale.ENGLISH.getLanguage().equals(locale.getLanguage());
    }

    /*
     * This method is called from the above function and is this takes in two parameters - instance ID of the XML instance file and Conf. XML, from which it parses the DOM
     */
    /**
     * @param instanceName
     * @param _confXML
     * @return ArrayList
     * @throws Exception
     */
    public ArrayList getXMLList(String instanceName, String _confXML) throws Exception {
        // A null instance name returns null rather than an empty list, so callers must check for
        // both.
        if (instanceName == null) {
            return null;
        }
        String confXML = null;
        // Keeps confXML null when no configuration text is given; the wrapping step below still
        // needs it as a string.
        if (_confXML != null) {
            confXML = _confXML;
        }
        // Filled in document order by parseXMLDoc, one DisplayInstance per param element.
        ArrayList xmlList = new ArrayList();

        StringReader srdr = null;
        StringReader confRdr = null;
        StringReader ruleRdr = null;
        try {

            // One builder parses the definition, the configuration and every rule document for
            // this call.
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();

            // query the XMLDefs table to find the file name for this XML
            if (!dbAccess.retriveValues(instanceName)) {
                // dbAccess found nothing for the name, so null is returned without reading any
                // file.
                LOG.debug("No values found for the instance: " + instanceName);
                return null;
            }

            // get the Instance Definition XML Document
            File instanceFile = getInstanceFile(instanceName);
            // Parses the file chosen by getInstanceFile; a missing or malformed file throws and is
            // logged and rethrown below.
            Document document = builder.parse(instanceFile);

            // get the Conf XML Document
            if (confXML != null) {
                // Escapes every ampersand that does not start "lt;" or "gt;". For example
                // "a&b&lt;c" becomes "a&amp;b&lt;c", so stray ampersands in stored values still
                // parse.
                confXML = confXML.replaceAll("&(?!lt;|gt;)", "&amp;");
            }
            // Wrapping gives the configuration one root, so several top-level elements parse. A
            // null configuration becomes the text "null" inside the root and holds no elements.
            confXML = "<configxml>" + confXML + "</configxml>";
    
            confRdr = new StringReader(confXML);
            InputSource confSrc = new InputSource(confRdr);
            // A configuration that is not well formed throws here. getDeviceXMLList relies on this
            // to retry with an empty configuration.
            Document confDocument = builder.parse(confSrc);

            // Count the number of param in the document
            long memberCount = document.getElementsByTagName("param").getLength();

            // Parse each param in the document
            NodeList nodeList = document.getElementsByTagName("param");
            // Each param becomes one list entry, with configured values taken from confDocument.
            parseXMLDoc(nodeList, memberCount, ruleRdr, builder, instanceName, confDocument, xmlList);
            LOG.debug("getXMLList generated XML instance successfully for " + instanceName);
        } catch (DOMException spe) {
            LOG.error("Dom Error while parsing instance:" + instanceName + " Error:" + spe.getMessage());
            throw spe;
        } catch (Exception spe) {
            LOG.error("Error in Parsing instance:" + instanceName + " Error:" + spe.toString());
            throw spe;
        } finally {

            // Closes whichever readers were created; a close failure is only logged and does not
            // replace the result or a pending exception.
            try {
                if (srdr != null)
                    srdr.close();
                if (confRdr != null)
                    confRdr.close();
                if (ruleRdr != null)
                    ruleRdr.close();
            } catch (Exception e) {
                LOG.error(this, e);
            }
        }
        // Empty when the definition has no param elements.
        return xmlList;
    }

    
     /*
     * Same as getXMLList(String, String), but the instance definition is read from the given file under the XML directory
     */
    public ArrayList getXMLListFromFile(String instanceName, String _confXML, String fileLoc) throws Exception {
        // The caller in this class passes an empty instance name. Here it is used only in log
        // messages and passed on to parseXMLDoc.
        if (instanceName == null) {
            return null;
        }
        String confXML = null;
        if (_confXML != null) {
            confXML = _confXML;
        }
        // Same result structure as getXMLList, but no database lookup and no localization take
        // place.
        ArrayList xmlList = new ArrayList();
        StringReader srdr = null;
        StringReader confRdr = null;
        StringReader ruleRdr = null;
        try {

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();

            // get the Instance Definition XML Document
            Document document = builder.parse(FILE_PATH + fileLoc);

            // get the Conf XML Document
            if (confXML != null) {
                // Same ampersand escaping as in getXMLList, so configuration values with bare '&'
                // still parse.
                confXML = confXML.replaceAll("&(?!lt;|gt;)", "&amp;");
            }
            // Same root wrapping as getXMLList; null configuration text becomes "null" inside the
            // root.
            confXML = "<configxml>" + confXML + "</configxml>";
            confRdr = new StringReader(confXML);
            InputSource confSrc = new InputSource(confRdr);
            Document confDocument = builder.parse(confSrc);

            // Count the number of param in the document
            long memberCount = document.getElementsByTagName("param").getLength();

            // Parse each param in the document
            NodeList nodeList = document.getElementsByTagName("param");
            // Param handling is shared with getXMLList, so both sources give identical
            // DisplayInstance lists.
            parseXMLDoc(nodeList, memberCount, ruleRdr, builder, instanceName, confDocument, xmlList);
            LOG.debug("getXMLList generated XML instance successfully for " + instanceName);
        } catch (DOMException spe) {
            // Rethrows after logging, just as getXMLList does.
            LOG.error("Dom Error while parsing instance:" + instanceName + " Error:" + spe.getMessage());
            throw spe;
        } catch (Exception spe) {
            LOG.error("Error in Parsing instance:" + instanceName + " Error:" + spe.toString());
            throw spe;
        } finally {

            try {
                if (srdr != null)
                    srdr.close();
                if (confRdr != null)
                    confRdr.close();
                if (ruleRdr != null)
                    ruleRdr.close();
            } catch (Exception e) {
                LOG.error(this, e);
            }
        }
        return xmlList;
    }

    /* Method to build a DisplayInstance Object for the Rule specified */
    /* Rule can be integer,float,string,list,boolean,date and dynamicList */
    /*
     * 
     * @param instance The DisplayInstance Object to update
     * 
     * @param ruleDoc The The XML rule doc to parse
     */
    private void setRuleObject(DisplayInstance instance, Document ruleDoc) {
        // One buffer is shared by every branch below. If a rule document holds more than one type
        // tag, the validation string collects every matched call in branch order.
        StringBuffer sb = new StringBuffer();
        // Tags are searched at any depth of the rule document. The branch order is integer, float,
        // list, string, boolean, date, dynamicList, and a later match replaces the rule and
        // display type set by an earlier one.
        if (ruleDoc.getElementsByTagName("integer").getLength() > 0) {
            instance.setRule(getIntegerRule(ruleDoc));
            instance.setDisplayType("Integer");
            IntegerRule rule = (IntegerRule) instance.getRule();
            // Builds a call such as " validateIntegerRule(this , 'Port',1,65535,false,'');" from
            // display name Port, min 1, max 65535, nullable false and an empty change message.
            sb.append(" validateIntegerRule(this , '").append(instance.getDisplayName()).append("',");
            // check for min value
            if (rule.getMin() != null && rule.getMin().length() != 0) {
                sb.append(rule.getMin());
            } else {
                sb.append("null");
            }
            sb.append(",");
            // check for max value
            if (rule.getMax() != null && rule.getMax().length() != 0) {
                sb.append(rule.getMax());
            } else {
                sb.append("null");
            }
            // The rule's own nullable value is used here. Unlike a type tag handled in
            // parseXMLDoc, a named rule is not given the param-level nullable setting.
            sb.append(",").append(rule.getNullable()).append(",'").append(
                    escapeChars(instance.getOnChangeShowMessage())).append("');");
            instance.setValidationString(sb.toString());
        }

        // Same argument layout as the integer call, but naming the float validator and using the
        // float rule's bounds.
        if (ruleDoc.getElementsByTagName("float").getLength() > 0) {
            instance.setRule(getFloatRule(ruleDoc));
            instance.setDisplayType("Float");
            FloatRule rule = (FloatRule) instance.getRule();
            // Display name is placed inside single quotes without escaping; it is read from the
            // instance, so it must have been set before the rules element.
            sb.append(" validateFloatRule(this , '").append(instance.getDisplayName()).append("',");
            // check for min value
            if (rule.getMin() != null && rule.getMin().length() != 0) {
                sb.append(rule.getMin());
            } else {
                sb.append("null");
            }
            sb.append(",");
            // check for max value
            if (rule.getMax() != null && rule.getMax().length() != 0) {
                sb.append(rule.getMax());
            } else {
                sb.append("null");
            }
            sb.append(",").append(rule.getNullable()).append(",'").append(
                    escapeChars(instance.getOnChangeShowMessage())).append("');");
            instance.setValidationString(sb.toString());
        }

        // The list validator takes only display name, nullable and change message; the options
        // stay on the ListRule for rendering.
        if (ruleDoc.getElementsByTagName("list").getLength() > 0) {
            instance.setRule(getListRule(ruleDoc));
            instance.setDisplayType("List");
            sb.append(" validateListRule(this , '").append(instance.getDisplayName()).append("',").append(
                    ((ListRule) (instance.getRule())).getNullable()).append(",'").append(
                    escapeChars(instance.getOnChangeShowMessage())).append("');");
            instance.setValidationString(sb.toString());
        }

        // The string validator gets regexp, length, trim flag, nullable, change message, error
        // message and URL flag, in that order.
        if (ruleDoc.getElementsByTagName("string").getLength() > 0) {
            instance.setRule(getStringRule(ruleDoc));
            instance.setDisplayType("String");
            // Copies the password flag onto the instance, where it sits apart from the rule.
            instance.setPassword(((StringRule) instance.getRule()).getPassword());
            String regExpStr = ((StringRule) instance.getRule()).getRegexp();
            // Doubles each backslash so the pattern survives inside a quoted script string; for
            // example \d+ becomes \\d+ in the generated call.
            regExpStr = regExpStr.replaceAll("\\\\", "\\\\\\\\");
            sb.append(" validateStringRule(this , '").append(instance.getDisplayName()).append("','").append(
                    regExpStr).append("','").append(((StringRule) instance.getRule()).getLength())
                    .append("',").append(((StringRule) instance.getRule()).getTrimWhiteSpaces()).append(",")
                    .append(((StringRule) (instance.getRule())).getNullable()).append(",'").append(
                            escapeChars(instance.getOnChangeShowMessage())).append("','").append(
                            escapeChars(((StringRule) (instance.getRule())).getOnValidationShowErrorMessage()))
                    .append("','").append(((StringRule) (instance.getRule())).getIsUrl()).append("');");
            instance.setValidationString(sb.toString());
        }

        // The boolean call has no 'this' argument, only display name and change message.
        if (ruleDoc.getElementsByTagName("boolean").getLength() > 0) {
            instance.setRule(getBooleanRule(ruleDoc));
            instance.setDisplayType("Boolean");
            sb.append(" validateBooleanRule( '").append(instance.getDisplayName()).append("','").append(
                    escapeChars(instance.getOnChangeShowMessage())).append("');");
            instance.setValidationString(sb.toString());
        }

        // Date bounds are appended unquoted, while date format and restriction are quoted,
        // matching the order of the validator arguments.
        if (ruleDoc.getElementsByTagName("date").getLength() > 0) {
            instance.setRule(getDateRule(ruleDoc));
            instance.setDisplayType("Date");
            sb.append(" validateDateRule(this , '").append(instance.getDisplayName()).append("',").append(
                    ((DateRule) (instance.getRule())).getMin()).append(",").append(
                    ((DateRule) (instance.getRule())).getMax()).append(",'").append(
                    ((DateRule) (instance.getRule())).getDateFormat()).append("','").append(
                    ((DateRule) (instance.getRule())).getRestrictTo()).append("',").append(
                    ((DateRule) (instance.getRule())).getNullable()).append(",'").append(
                    escapeChars(instance.getOnChangeShowMessage())).append("');");
            instance.setValidationString(sb.toString());
        }

        // A dynamic list reuses the list validator, because only the nullable check and the
        // message apply.
        if (ruleDoc.getElementsByTagName("dynamicList").getLength() > 0) {
            instance.setRule(getDynamicListRule(ruleDoc));
            instance.setDisplayType("DynamicList");
            sb.append(" validateListRule(this , '").append(instance.getDisplayName()).append("',").append(
                    ((DynamicListRule) (instance.getRule())).getNullable()).append(",'").append(
                    escapeChars(instance.getOnChangeShowMessage())).append("');");
            instance.setValidationString(sb.toString());
        }

        // The rule default is used only when no value has been set yet; configured values are
        // applied later in setDisplayInstance and can replace it.
        if (instance.getFieldValue() == null) {
            BaseRule theRule = (BaseRule) instance.getRule();
            instance.setFieldValue(theRule.getDefaultVal());
        }
    }

    /* Parse the entire XML document and store parameters in DisplayInstance object array list */
    /**
     * @param nodeList
     * @param memberCount
     * @param ruleRdr
     * @param builder
     * @param instanceName
     * @param confDocument
     * @param xmlList
     * @throws Exception
     */
    private void parseXMLDoc(NodeList nodeList, long memberCount, StringReader ruleRdr, DocumentBuilder builder,
            String instanceName, Document confDocument, ArrayList xmlList) throws Exception {
        // Errors are logged with the instance name and rethrown, which leaves the caller's list
        // partly filled.
        try {

            // memberCount equals the length of nodeList, so every param is visited in document
            // order.
            for (int i = 0; i < memberCount; i++) {
                // Counts every child node, including whitespace text nodes, which match none of
                // the names checked below.
                int m = nodeList.item(i).getChildNodes().getLength();
                Node currentNode = nodeList.item(i);
                // Check for <nullable> tag: Set to true for all parameters unless specified otherwise
                String nullable = "true";
                Element cn = null;
                // Pick up a nullable setting anywhere inside this param
                if (currentNode.getNodeType() == Node.ELEMENT_NODE) {

                    // getElementsByTagName searches every descendant, so a nullable inside a
                    // nested type element, such as one inside integer, also counts, and the first
                    // one found wins.
                    cn = (Element) currentNode;
                    NodeList nullableNL = cn.getElementsByTagName("nullable");
                    if (nullableNL.getLength() > 0
                            && "nullable".equalsIgnoreCase(nullableNL.item(0).getNodeName())) {
                        nullable = getText(nullableNL.item(0));
                    }
                }

                // Create the DisplayInstance object for this param
                DisplayInstance instance = new DisplayInstance();
                // Instance is a leaf/member param
                instance.setParamGroup("None");

                // Leaf/Member could be either of the following:
                for (int j = 0; j < m; j++) {

                    // Children are handled in document order. Type and rule elements read the
                    // display name and change message set so far, so those must come earlier in
                    // the param to appear in the validation string.
                    if ("rules".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        /* Look up the named rule and apply it, if it can be found */
                        Node thisNode = currentNode.getChildNodes().item(j).getChildNodes().item(1);
                        // get the rule name
                        String ruleName = getText(thisNode);
                        // set the rule
                        String xmlRuleString = getXMLRuleString(ruleName);
                        // Null when neither a localized nor a database copy of the named rule
                        // exists; the param then gets no rule from this element.
                        if (xmlRuleString != null) {
                            // The field is replaced for each rule element, and the finally block
                            // below closes the last reader assigned.
                            ruleRdr = new StringReader(xmlRuleString);
                            InputSource ruleSrc = new InputSource(ruleRdr);
                            // Parses the serialized rule as its own document, so setRuleObject can
                            // look for type tags at any depth.
                            Document ruleDocument = builder.parse(ruleSrc);
                            // Applies the named rule. Its own nullable setting is kept, and the
                            // param-level nullable above is not applied on this path.
                            setRuleObject(instance, ruleDocument);
                            ruleRdr.close();
                        }

                    }
                    /* if (rules) */
                    else if ("description".equalsIgnoreCase(currentNode.getChildNodes().item(j)
                            .getNodeName())) {
                        // Description of the Leaf/Member
                        instance.setDescription(massageDescription(getText(currentNode.getChildNodes().item(j))));
                    } else if ("displayName".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        // Display name of the Leaf/Member
                        instance.setDisplayName(getText(currentNode.getChildNodes().item(j)));
                    } else if ("name".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        // The name of the Leaf/Member
                        instance.setName(getText(currentNode.getChildNodes().item(j)));
                    } else if ("paramGroup".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        // Header on the Webpage
                        instance.setParamGroup("Header");
                        // A header has display type Header, so the default-value block after this
                        // loop skips it and it gets no field value.
                        instance.setDisplayType("Header");
                    } else if ("label".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        // Label of the Leaf/Member
                        instance.setLabel(getText(currentNode.getChildNodes().item(j)));
                    } else if ("hidden".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        // Stored as the raw text, such as "true" or "false".
                        instance.setHidden(getText(currentNode.getChildNodes().item(j)));

                        // Show this parameter, since is a hidden parameter and JSP is being called to view all parameter
                        if (showAll) {
                            // When showAll was requested, every param is shown whatever its hidden
                            // element says.
                            instance.setHidden("false");
                        }
                    } else if ("index".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        // The index of the parameter
                        instance.setIndex(getText(currentNode.getChildNodes().item(j)));
                    } else if ("readOnly".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        // Read Only attribute
                        instance.setReadOnly(getText(currentNode.getChildNodes().item(j)));
                    } else if ("restrictedOnly".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        // Restricted Only attribute
                        instance.setRestrictedOnly(getText(currentNode.getChildNodes().item(j)));
                    } else if ("onChangeShowMessage".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        // The change message gets the same bracket markup conversion as the
                        // description, and escapeChars is applied later whenever it goes into a
                        // validation call.
                        instance.setOnChangeShowMessage(massageDescription(getText(currentNode.getChildNodes().item(
                                j))));
                    } else if ("unit".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        // The unit of the parameter
                        instance.setUnit(getText(currentNode.getChildNodes().item(j)));
                    } else if ("hasCommonSetting".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        // Whether a common setting applies to this parameter
                        instance.setHasCommonSetting(getText(currentNode.getChildNodes().item(j)));
                    } else if ("boolean".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        /* Check the doc for specific rules for this parameter */
                        StringBuffer sb = new StringBuffer();
                        // Only direct children of the boolean element are examined by
                        // getBooleanRule.
                        NodeList child = currentNode.getChildNodes().item(j).getChildNodes();
                        BooleanRule bR = getBooleanRule(child);
                        // The param-level nullable replaces anything the boolean element set
                        // itself.
                        bR.setNullable(nullable);
                        instance.setRule(bR);
                        instance.setDisplayType("Boolean");
                        // DefaultVal is not null
                        if (bR.getDefaultVal() != null) {
                            // Unlike the other types, a boolean default is applied here at once;
                            // setDisplayInstance later normalizes the value to "true" or "false".
                            instance.setFieldValue(bR.getDefaultVal());
                        }
                        sb.append(" validateBooleanRule( '").append(instance.getDisplayName()).append("','")
                                .append(escapeChars(instance.getOnChangeShowMessage())).append("');");
                        instance.setValidationString(sb.toString());
                    }
                    /* if boolean */
                    if ("integer".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        /* Check the doc for specific rules for this parameter */
                        StringBuffer sb = new StringBuffer();
                        // Integer, float, string, list, date and dynamicList are separate if
                        // statements after the else-if chain; element names differ, so at most one
                        // branch matches a given child.
                        instance.setDisplayType("Integer");
                        sb.append(" validateIntegerRule(this , '").append(instance.getDisplayName()).append("',");
                        NodeList child = currentNode.getChildNodes().item(j).getChildNodes();
                        IntegerRule iR = getIntegerRule(child);
                        // Apply the param-level nullable setting
                        iR.setNullable(nullable);
                        instance.setRule(iR);
                        // check for min value
                        if (iR.getMin() != null && iR.getMin().length() != 0) {
                            sb.append(iR.getMin());
                        } else {
                            sb.append("null");
                        }
                        sb.append(",");
                        // check for max value
                        if (iR.getMax() != null && iR.getMax().length() != 0) {
                            sb.append(iR.getMax());
                        } else {
                            sb.append("null");
                        }
                        // The param-level nullable string is written straight into the call, for
                        // example ",true,'" when no nullable element was present.
                        sb.append(",").append(nullable).append(",'").append(
                                escapeChars(instance.getOnChangeShowMessage())).append("');");
                        instance.setValidationString(sb.toString());
                    }
                    /* if integer */
                    if ("float".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        /* Check the doc for specific rules for this parameter */
                        StringBuffer sb = new StringBuffer();
                        instance.setDisplayType("Float");
                        sb.append(" validateFloatRule(this , '").append(instance.getDisplayName()).append("',");
                        NodeList child = currentNode.getChildNodes().item(j).getChildNodes();
                        // Reads only direct children of the float element, unlike
                        // getFloatRule(Document), which searches a whole rule document.
                        FloatRule fR = getFloatRule(child);
                        // Apply the param-level nullable setting
                        fR.setNullable(nullable);
                        instance.setRule(fR);
                        // check for min value
                        if (fR.getMin() != null && fR.getMin().length() != 0) {
                            sb.append(fR.getMin());
                        } else {
                            sb.append("null");
                        }
                        sb.append(",");
                        // check for max value
                        if (fR.getMax() != null && fR.getMax().length() != 0) {
                            sb.append(fR.getMax());
                        } else {
                            sb.append("null");
                        }
                        // The float call ends with nullable and the escaped change message, like
                        // the integer call.
                        sb.append(",").append(nullable).append(",'").append(
                                escapeChars(instance.getOnChangeShowMessage())).append("');");
                        instance.setValidationString(sb.toString());
                    }
                    /* if float */
                    if ("string".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        /* Check the doc for specific rules for this parameter */
                        instance.setDisplayType("String");
                        NodeList child = currentNode.getChildNodes().item(j).getChildNodes();
                        // The rule is built from direct children of the string element only.
                        StringRule sR = getStringRule(child);
                        // Apply the param-level nullable setting
                        sR.setNullable(nullable);
                        instance.setRule(sR);
                        instance.setPassword(((StringRule) instance.getRule()).getPassword());
                        String regExpStr = ((StringRule) instance.getRule()).getRegexp();
                        // Backslashes are doubled so the pattern survives as a quoted script
                        // argument, as in setRuleObject.
                        regExpStr = regExpStr.replaceAll("\\\\", "\\\\\\\\");
                        StringBuffer sb = new StringBuffer();
                        // The argument order matches the named-rule string call in setRuleObject,
                        // except that nullable comes from the param, not the rule.
                        sb.append(" validateStringRule(this , '").append(instance.getDisplayName()).append("','")
                                .append(regExpStr).append("','").append(
                                        ((StringRule) instance.getRule()).getLength()).append("',").append(
                                        ((StringRule) instance.getRule()).getTrimWhiteSpaces()).append(",")
                                .append(nullable).append(",'").append(
                                        escapeChars(instance.getOnChangeShowMessage())).append("','").append(
                                        escapeChars(((StringRule) instance.getRule())
                                                .getOnValidationShowErrorMessage())).append("','").append(
                                        ((StringRule) instance.getRule()).getIsUrl()).append("');");
                        instance.setValidationString(sb.toString());
                    }
                    /* if string */
                    if ("list".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        /* Check the doc for specific rules for this parameter */
                        StringBuffer sb = new StringBuffer();
                        NodeList child = currentNode.getChildNodes().item(j).getChildNodes();
                        // Options and default key come from the list element's direct children.
                        ListRule lR = getListRule(child);
                        // Apply the param-level nullable setting
                        lR.setNullable(nullable);
                        instance.setRule(lR);
                        instance.setDisplayType("List");
                        sb.append(" validateListRule(this , '").append(instance.getDisplayName()).append("',")
                                .append(nullable).append(",'").append(
                                        escapeChars(instance.getOnChangeShowMessage())).append("');");
                        instance.setValidationString(sb.toString());
                    }
                    /* if list */
                    if ("date".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        /* Check the doc for specific rules for this parameter */
                        StringBuffer sb = new StringBuffer();
                        NodeList child = currentNode.getChildNodes().item(j).getChildNodes();
                        // Date bounds, default and defaultNow come from the date element's direct
                        // children.
                        DateRule dR = getDateRule(child);
                        // Apply the param-level nullable setting
                        dR.setNullable(nullable);
                        instance.setRule(dR);
                        instance.setDisplayType("Date");
                        sb.append(" validateDateRule(this , '").append(instance.getDisplayName()).append("',")
                                .append(((DateRule) instance.getRule()).getMin()).append(",").append(
                                        ((DateRule) instance.getRule()).getMax()).append(",'").append(
                                        ((DateRule) instance.getRule()).getDateFormat()).append("','").append(
                                        ((DateRule) instance.getRule()).getRestrictTo()).append("',").append(
                                        nullable).append(",'").append(
                                        escapeChars(instance.getOnChangeShowMessage())).append("');");
                        instance.setValidationString(sb.toString());
                    }
                    /* if date */
                    if ("dynamicList".equalsIgnoreCase(currentNode.getChildNodes().item(j).getNodeName())) {
                        /* Check the doc for specific rules for this parameter */
                        StringBuffer sb = new StringBuffer();
                        NodeList child = currentNode.getChildNodes().item(j).getChildNodes();
                        // Table, key and description field names come from direct children, and
                        // the default text is looked up in the database during parsing.
                        DynamicListRule dLR = getDynamicListRule(child);
                        // Apply the param-level nullable setting
                        dLR.setNullable(nullable);
                        instance.setRule(dLR);
                        instance.setDisplayType("DynamicList");
                        sb.append(" validateListRule(this , '").append(instance.getDisplayName()).append("',")
                                .append(nullable).append(",'").append(
                                        escapeChars(instance.getOnChangeShowMessage())).append("');");
                        instance.setValidationString(sb.toString());
                    }
                    /* if dynamicList */
                }
                /* for (j) */

                /* Check for default value; All fields types have specific fields */
                if ("String".equalsIgnoreCase(instance.getDisplayType())
                        || "Integer".equalsIgnoreCase(instance.getDisplayType())
                        || "Float".equalsIgnoreCase(instance.getDisplayType())
                        || "Date".equalsIgnoreCase(instance.getDisplayType())
                        || "List".equalsIgnoreCase(instance.getDisplayType())
                        || "DynamicList".equalsIgnoreCase(instance.getDisplayType())) {
                    // Only when no value has been set so far; booleans set their default inside
                    // the loop, and headers are left out of this block.
                    if (instance.getFieldValue() == null) {
                        BaseRule theRule = (BaseRule) instance.getRule();
                        // DynamicList
                        if ("DynamicList".equalsIgnoreCase(instance.getDisplayType())) {
                            // An empty default key leaves a dynamic list with no value, so nothing
                            // is preselected.
                            if (theRule.getDefaultVal().length() > 0) {
                                instance.setFieldValue(theRule.getDefaultVal());
                            }
                        } else {
                            // Other types take the rule default as it is, which may be empty text.
                            instance.setFieldValue(theRule.getDefaultVal());
                        }
                    }
                }

                /* Match up the XML Document for Conf XML parameters */
                setDisplayInstance(instance, confDocument, currentNode);
                // Instances are added in document order, which getXMLString relies on to place
                // members after their header.
                xmlList.add(instance);
            }

        } catch (DOMException spe) {
            LOG.error("Dom Error while parsing instance:" + instanceName + " Error:" + spe.getMessage());
            // Rethrown so getXMLList can log again and pass the same exception to its caller.
            throw spe;
        } catch (Exception spe) {
            LOG.error("Error in Parsing instance:" + instanceName + " Error:" + spe.toString());
            throw spe;
        } finally {

            try {
                // Closes the last rule reader; earlier ones were already closed right after their
                // rule was parsed.
                if (ruleRdr != null)
                    ruleRdr.close();
            } catch (Exception e) {
                LOG.error(this, e);
            }
        }

    }

    // update the displayInstance defaults using the confXML string
    private void setDisplayInstance(DisplayInstance instance, Document confDocument, Node currentNode) {
        // Elements named after the param are searched at any depth of the configuration. This
        // branch handles params whose direct parent is not a paramgroup, compared without regard
        // to case.
        if (confDocument.getElementsByTagName(instance.getName()).getLength() > 0
                && !(currentNode.getParentNode().getNodeName().equalsIgnoreCase("paramgroup"))) {
            /*
             * Go ahead and set the field value here itself, if it is a leaf/member
             */
            String val = getText(confDocument.getElementsByTagName(instance.getName()).item(0));
            if (val.length() >= 0) {
                // The first configured element's text replaces any default, and an empty element
                // gives an empty value.
                instance.setFieldValue(val);
            }
            /*
             * A configured value overrides the common setting
             */
            if ("true".equalsIgnoreCase(instance.getHasCommonSetting())) {
                // A configured value marks a common-setting param as overriding the common value,
                // which getXMLString needs before it writes the param.
                instance.setOverrideCommonSetting("true");
            }
        } else if (confDocument.getElementsByTagName(instance.getName()).getLength() == 0
                && "true".equalsIgnoreCase(instance.getHasCommonSetting())) {
            /*
             * No configured value, so the common setting applies
             */
            instance.setOverrideCommonSetting("false");
        }

        // The immediate Parent of this node is a paramGroup ONLY
        if (currentNode.getParentNode().getNodeName().equalsIgnoreCase("paramgroup")) {
            // Leaf is now a Member in some group of sub-elements
            instance.setParamGroup("Member");

            // Every configured element with this param's name, anywhere in the configuration, in
            // document order.
            NodeList groupList = confDocument.getElementsByTagName(instance.getName());

            // Configured elements exist and the param has an index
            if (groupList.getLength() > 0 && instance.getIndex() != null) {
                // Each element is compared through its first attribute's value against the param's
                // index.
                for (int l = 0; l < groupList.getLength(); l++) {
                    // If there is an attribute, check if this index matches
                    if (groupList.item(l).hasAttributes()
                            && groupList.item(l).getAttributes().item(0).getNodeValue().equals(
                                    instance.getIndex())) {
                        // Match
                        instance.setFieldValue(getText(groupList.item(l)));
                        /*
                         * A configured value overrides the common setting
                         */
                        if ("true".equalsIgnoreCase(instance.getHasCommonSetting())) {
                            instance.setOverrideCommonSetting("true");
                        }
                    }
                    /*
                     * No configured value for this index, so the common setting applies
                     */
                    else if ("true".equalsIgnoreCase(instance.getHasCommonSetting())) {
                        instance.setOverrideCommonSetting("false");
                    }
                }
            }
            // Configured elements exist and the param has no index
            else if (groupList.getLength() > 0 && instance.getIndex() == null) {
                // With no index, the first configured element's text is used, as for ungrouped
                // params.
                instance.setFieldValue(getText(confDocument.getElementsByTagName(instance.getName()).item(0)));
                /*
                 * A configured value overrides the common setting
                 */
                if ("true".equalsIgnoreCase(instance.getHasCommonSetting())) {
                    instance.setOverrideCommonSetting("true");
                }
            }
            /*
             * No configured value, so the common setting applies
             */
            else if ("true".equalsIgnoreCase(instance.getHasCommonSetting())) {
                // A group member with no configured element follows the common value.
                instance.setOverrideCommonSetting("false");
            }
        }

        // Booloean is checked for 'true'/'false' specific strings
        if (instance.getDisplayType() != null && "Boolean".equals(instance.getDisplayType())) {
            // Booleans are normalized: "T" becomes "true", "true" stays, and anything else,
            // including null, "TRUE" or "1", becomes "false".
            if ("T".equals(instance.getFieldValue())) {
                instance.setFieldValue("true");
            } else if (!"true".equals(instance.getFieldValue())) {
                instance.setFieldValue("false");
            }
        }

        if (instance.getDisplayType() != null && "List".equals(instance.getDisplayType())
                && "true".equalsIgnoreCase(((ListRule) instance.getRule()).getMultiKey())) {
            // A multi-key list keeps its selection as an array split on commas, so "1,3" becomes
            // ["1","3"], and the single value is cleared.
            instance.setMultiKeyFieldValue(instance.getFieldValue().split(","));
            instance.setFieldValue(null);
        }

        if (instance.getDisplayType() != null && "DynamicList".equals(instance.getDisplayType())
                && "true".equalsIgnoreCase(((DynamicListRule) instance.getRule()).getMultiKey())) {
            // The same splitting applies to multi-key dynamic lists.
            instance.setMultiKeyFieldValue(instance.getFieldValue().split(","));
            instance.setFieldValue(null);
        }

        if (instance.getDisplayType() != null && "DynamicList".equals(instance.getDisplayType())
                && "true".equals(instance.getReadOnly()) && instance.getFieldValue() != null
                && instance.getFieldValue().length() != 0) {
            // For read-only dynamic lists the shown text comes from a database lookup of the key
            // in the rule's table, key field and description field.
            instance.setFieldValueString(dbAccess.getOptionText(
                    ((DynamicListRule) instance.getRule()).getTableName(),
                    ((DynamicListRule) instance.getRule()).getKeyFieldName(),
                    ((DynamicListRule) instance.getRule()).getDescFieldName(), instance.getFieldValue()));
        }
        // Read-only lists show the text of the selected option
        if (instance.getDisplayType() != null && "List".equals(instance.getDisplayType())
                && "true".equals(instance.getReadOnly()) && instance.getFieldValue() != null
                && instance.getFieldValue().length() != 0) {
            // For read-only static lists the shown text is taken from the option whose value
            // matches; if several match, the last one wins, and with no match the text stays
            // unset.
            ArrayList myOption = ((ListRule) instance.getRule()).getOptions();
            for (int j = 0; j < myOption.size(); j++) {
                SelectOption opt = (SelectOption) myOption.get(j);
                if (opt.getVal().equals(instance.getFieldValue()))
                    instance.setFieldValueString(opt.getText());
            }
        }
    }

    /*
     * Returns a set of rules for the Dynamic List Rule Type
     */
    private DynamicListRule getDynamicListRule(NodeList child) {
        // Child elements are handled in document order, and each recognized element is expected to
        // hold text, because its first child node's value is read directly.
        DynamicListRule dLR = new DynamicListRule();
        for (int k = 0; k < child.getLength(); k++) {
            if (child.item(k).getNodeName().equals("defaultKey")) {
                String dK = child.item(k).getChildNodes().item(0).getNodeValue();
                // An empty defaultKey leaves the default unset.
                if (dK.length() > 0) {
                    dLR.setDefaultVal(dK);
                    // The lookup uses the table and field names read so far, so defaultKey must
                    // come after tableName, the key field element and descFieldName for the lookup
                    // to see them.
                    dLR.setDefaultString(dbAccess.getOptionText(dLR.getTableName(), dLR.getKeyFieldName(), dLR
                            .getDescFieldName(), dLR.getDefaultVal()));
                }

            }
            if (child.item(k).getNodeName().equals("nullable")) {
                String nullable = child.item(k).getChildNodes().item(0).getNodeValue();
                dLR.setNullable(nullable);
            }
            if (child.item(k).getNodeName().equals("multiKey")) {
                String mK = child.item(k).getChildNodes().item(0).getNodeValue();
                dLR.setMultiKey(mK);
            }
            if (child.item(k).getNodeName().equals("tableName")) {
                String tN = child.item(k).getChildNodes().item(0).getNodeValue();
                dLR.setTableName(tN);
            }
            if (child.item(k).getNodeName().equals("stringFieldName")) {
                String sFN = child.item(k).getChildNodes().item(0).getNodeValue();
                // stringFieldName and integerFieldName both set the key field, and whichever
                // appears later wins.
                dLR.setKeyFieldName(sFN);
            }
            if (child.item(k).getNodeName().equals("integerFieldName")) {
                String iFN = child.item(k).getChildNodes().item(0).getNodeValue();
                dLR.setKeyFieldName(iFN);
            }
            if (child.item(k).getNodeName().equals("descFieldName")) {
                String dFN = child.item(k).getChildNodes().item(0).getNodeValue();
                dLR.setDescFieldName(dFN);
            }

            if (child.item(k).getNodeName().equals("filter")) {
                String filt = child.item(k).getChildNodes().item(0).getNodeValue();
                dLR.setFilter(filt);
            }
        }
        return dLR;
    }

    /*
     * Returns a set of rules for the List Rule Type
     */
    private ListRule getListRule(NodeList child) {
        // Reads the list element's direct children in document order.
        ListRule lR = new ListRule();
        for (int k = 0; k < child.getLength(); k++) {
            if (child.item(k).getNodeName().equals("defaultKey")) {
                String dK = child.item(k).getChildNodes().item(0).getNodeValue();
                if (dK.length() > 0) {
                    // An empty defaultKey leaves the default unset, so no option is chosen by
                    // default.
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
                // Counts every child of options, including whitespace text nodes, which the name
                // check below skips.
                int opCount = child.item(k).getChildNodes().getLength();
                NodeList optList = child.item(k).getChildNodes();
                for (int j = 0; j < opCount; j++) {
                    if (optList.item(j).getNodeName().equals("option")) {
                        SelectOption opt = new SelectOption();
                        // Attributes are read by position, with the second giving the shown text
                        // and the first the value, so option elements must keep that attribute
                        // layout.
                        opt.setText(optList.item(j).getAttributes().item(1).getNodeValue());
                        opt.setVal(optList.item(j).getAttributes().item(0).getNodeValue());
                        // Update default String
                        if (opt.getVal().equals(lR.getDefaultVal())) {
                            lR.setDefaultString(opt.getText());
                        }
                        options.add(opt);
                    }
                }/* For Options */
                lR.setOptions(options);
            }
        }
        return lR;
    }

    /*
     * Returns a set of rules for the Boolean Rule Type
     */
    private BooleanRule getBooleanRule(NodeList child) {
        // Only a default element is read; a boolean element has no other settings here.
        BooleanRule bR = new BooleanRule();
        for (int k = 0; k < child.getLength(); k++) {
            if (child.item(k).getNodeName().equals("default")) {
                String def = child.item(k).getChildNodes().item(0).getNodeValue();
                bR.setDefaultVal(def);
                // Only the exact text "true" gives "True"; any other default text gives "False".
                if ("true".equals(bR.getDefaultVal())) {
                    bR.setDefaultString("True");
                } else {
                    bR.setDefaultString("False");
                }
            }
        }
        return bR;
    }

    /*
     * Returns a set of rules for the Date Rule Type
     */
    private DateRule getDateRule(NodeList child) {
        // Children are read in document order, so a later duplicate element replaces an earlier
        // one.
        DateRule dR = new DateRule();
        for (int k = 0; k < child.getLength(); k++) {
            if (child.item(k).getNodeName().equals("default")) {
                String def = child.item(k).getChildNodes().item(0).getNodeValue();
                dR.setDefaultVal(def);
                // For dates the shown default text is the raw default value.
                dR.setDefaultString(dR.getDefaultVal());
            }
            if (child.item(k).getNodeName().equals("defaultNow")) {
                String dfNW = child.item(k).getChildNodes().item(0).getNodeValue();
                // An empty defaultNow element is ignored, so the rule keeps whatever it had for
                // that field.
                if (dfNW.length() > 0) {
                    dR.setDefaultNow(dfNW);
                }
            }
            if (child.item(k).getNodeName().equals("nullable")) {
                String nullable = child.item(k).getChildNodes().item(0).getNodeValue();
                dR.setNullable(nullable);
            }
            if (child.item(k).getNodeName().equals("max")) {
                String max = child.item(k).getChildNodes().item(0).getNodeValue();
                dR.setMax(max);
            }
            if (child.item(k).getNodeName().equals("min")) {
                String min = child.item(k).getChildNodes().item(0).getNodeValue();
                dR.setMin(min);
            }
        }
        return dR;
    }

    /*
     * Returns a set of rules for the For String Rule Type
     */
    private StringRule getStringRule(NodeList child) {
        // Every recognized child is expected to hold text, since its first child node's value is
        // read directly.
        StringRule sR = new StringRule();
        for (int k = 0; k < child.getLength(); k++) {
            // The element name onValidationErrorShowMessage feeds the rule's
            // onValidationShowErrorMessage property.
            if (child.item(k).getNodeName().equals("onValidationErrorShowMessage")) {
                String ovesm = child.item(k).getChildNodes().item(0).getNodeValue();
                if (ovesm.length() > 0) {
                    sR.setOnValidationShowErrorMessage(ovesm);
                }
            }
            if (child.item(k).getNodeName().equals("length")) {
                String length = child.item(k).getChildNodes().item(0).getNodeValue();
                // An empty length element leaves the rule's length unchanged.
                if (length.length() > 0) {
                    sR.setLength(length);
                }
            }
            if (child.item(k).getNodeName().equals("nullable")) {
                String nullable = child.item(k).getChildNodes().item(0).getNodeValue();
                sR.setNullable(nullable);
            }
            if (child.item(k).getNodeName().equals("default")) {
                String def = child.item(k).getChildNodes().item(0).getNodeValue();
                sR.setDefaultVal(def);
                // For strings the shown default text is the raw default value.
                sR.setDefaultString(sR.getDefaultVal());
            }
            if (child.item(k).getNodeName().equals("regexp")) {
                String regex = child.item(k).getChildNodes().item(0).getNodeValue();
                sR.setRegexp(regex);
            }
            if (child.item(k).getNodeName().equals("trimWhiteSpaces")) {
                String tws = child.item(k).getChildNodes().item(0).getNodeValue();
                sR.setTrimWhiteSpaces(tws);
            }

            if (child.item(k).getNodeName().equals("password")) {
                String pw = child.item(k).getChildNodes().item(0).getNodeValue();
                sR.setPassword(pw);
            }
            if (child.item(k).getNodeName().equals("isUrl")) {
                String url = child.item(k).getChildNodes().item(0).getNodeValue();
                sR.setIsUrl(url);
            }
        }
        return sR;
    }

    /*
     * Returns a set of rules for the For Float Rule Type
     */
    private FloatRule getFloatRule(NodeList child) {
        // The local is named iR but holds a FloatRule; empty min or max elements are ignored.
        FloatRule iR = new FloatRule();
        for (int k = 0; k < child.getLength(); k++) {
            if (child.item(k).getNodeName().equals("min")) {
                String min = child.item(k).getChildNodes().item(0).getNodeValue();
                if (min.length() > 0) {
                    iR.setMin(min);
                }
            }
            if (child.item(k).getNodeName().equals("max")) {
                String max = child.item(k).getChildNodes().item(0).getNodeValue();
                if (max.length() > 0) {
                    iR.setMax(max);
                }
            }
            if (child.item(k).getNodeName().equals("nullable")) {
                String nullable = child.item(k).getChildNodes().item(0).getNodeValue();
                iR.setNullable(nullable);
            }
            if (child.item(k).getNodeName().equals("default")) {
                String def = child.item(k).getChildNodes().item(0).getNodeValue();
                iR.setDefaultVal(def);
                iR.setDefaultString(iR.getDefaultVal());
            }
        }
        return iR;
    }

    /*
     * Returns a set of rules for the For Integer Rule Type
     */
    private IntegerRule getIntegerRule(NodeList child) {
        // Empty min or max elements are ignored, so the validation call later writes null for that
        // bound.
        IntegerRule iR = new IntegerRule();
        for (int k = 0; k < child.getLength(); k++) {
            if (child.item(k).getNodeName().equals("min")) {
                String min = child.item(k).getChildNodes().item(0).getNodeValue();
                if (min.length() > 0) {
                    iR.setMin(min);
                }
            }
            if (child.item(k).getNodeName().equals("max")) {
                String max = child.item(k).getChildNodes().item(0).getNodeValue();
                if (max.length() > 0) {
                    iR.setMax(max);
                }
            }
            if (child.item(k).getNodeName().equals("nullable")) {
                String nullable = child.item(k).getChildNodes().item(0).getNodeValue();
                iR.setNullable(nullable);
            }
            if (child.item(k).getNodeName().equals("default")) {
                String def = child.item(k).getChildNodes().item(0).getNodeValue();
                iR.setDefaultVal(def);
                iR.setDefaultString(iR.getDefaultVal());
            }
        }
        return iR;
    }

    // Returns an Integer Rule object
    private IntegerRule getIntegerRule(Document ruleDoc) {
        // Each setting is the first element with that tag anywhere in the rule document, so nested
        // elements can supply values too.
        IntegerRule ruleObject = new IntegerRule();
        if (ruleDoc.getElementsByTagName("default").getLength() > 0) {
            ruleObject.setDefaultVal(getText(ruleDoc.getElementsByTagName("default").item(0)));
            ruleObject.setDefaultString(ruleObject.getDefaultVal());
        }
        if (ruleDoc.getElementsByTagName("nullable").getLength() > 0) {
            ruleObject.setNullable(getText(ruleDoc.getElementsByTagName("nullable").item(0)));
        }
        if (ruleDoc.getElementsByTagName("max").getLength() > 0) {
            ruleObject.setMax(getText(ruleDoc.getElementsByTagName("max").item(0)));
        }
        if (ruleDoc.getElementsByTagName("min").getLength() > 0) {
            ruleObject.setMin(getText(ruleDoc.getElementsByTagName("min").item(0)));
        }
        return ruleObject;
    }

    // Returns an Float Rule object
    protected FloatRule getFloatRule(Document ruleDoc) {
        // Same lookups as the integer version, applied to a FloatRule.
        FloatRule ruleObject = new FloatRule();
        if (ruleDoc.getElementsByTagName("default").getLength() > 0) {
            ruleObject.setDefaultVal(getText(ruleDoc.getElementsByTagName("default").item(0)));
            ruleObject.setDefaultString(ruleObject.getDefaultVal());
        }
        if (ruleDoc.getElementsByTagName("nullable").getLength() > 0) {
            ruleObject.setNullable(getText(ruleDoc.getElementsByTagName("nullable").item(0)));
        }
        if (ruleDoc.getElementsByTagName("max").getLength() > 0) {
            ruleObject.setMax(getText(ruleDoc.getElementsByTagName("max").item(0)));
        }
        if (ruleDoc.getElementsByTagName("min").getLength() > 0) {
            ruleObject.setMin(getText(ruleDoc.getElementsByTagName("min").item(0)));
        }
        return ruleObject;
    }

    // Returns a String Rule object
    private StringRule getStringRule(Document ruleDoc) {
        // The first occurrence of each tag anywhere in the rule document wins.
        StringRule ruleObject = new StringRule();
        if (ruleDoc.getElementsByTagName("default").getLength() > 0) {
            ruleObject.setDefaultVal(getText(ruleDoc.getElementsByTagName("default").item(0)));
            ruleObject.setDefaultString(ruleObject.getDefaultVal());
        }
        if (ruleDoc.getElementsByTagName("nullable").getLength() > 0) {
            ruleObject.setNullable(getText(ruleDoc.getElementsByTagName("nullable").item(0)));
        }
        if (ruleDoc.getElementsByTagName("length").getLength() > 0) {
            ruleObject.setLength(getText(ruleDoc.getElementsByTagName("length").item(0)));
        }
        if (ruleDoc.getElementsByTagName("onValidationErrorShowMessage").getLength() > 0) {
            ruleObject.setOnValidationShowErrorMessage(getText(ruleDoc.getElementsByTagName(
                    "onValidationErrorShowMessage").item(0)));
        }
        if (ruleDoc.getElementsByTagName("regexp").getLength() > 0) {
            ruleObject.setRegexp(getText(ruleDoc.getElementsByTagName("regexp").item(0)));
        }
        if (ruleDoc.getElementsByTagName("trimWhiteSpaces").getLength() > 0) {
            ruleObject.setTrimWhiteSpaces(getText(ruleDoc.getElementsByTagName("trimWhiteSpaces").item(0)));
        }
        if (ruleDoc.getElementsByTagName("password").getLength() > 0) {
            ruleObject.setPassword(getText(ruleDoc.getElementsByTagName("password").item(0)));
        }

        if (ruleDoc.getElementsByTagName("password").getLength() > 0) {
            ruleObject.setPassword(getText(ruleDoc.getElementsByTagName("password").item(0)));
        }

        if (ruleDoc.getElementsByTagName("isUrl").getLength() > 0) {
            ruleObject.setIsUrl(getText(ruleDoc.getElementsByTagName("isUrl").item(0)));
        }
        return ruleObject;
    }

    // Returns a Date Rule object
    private DateRule getDateRule(Document ruleDoc) {
        DateRule ruleObject = new DateRule();
        if (ruleDoc.getElementsByTagName("default").getLength() > 0) {
            ruleObject.setDefaultVal(getText(ruleDoc.getElementsByTagName("default").item(0)));
            ruleObject.setDefaultString(ruleObject.getDefaultVal());
        }
        if (ruleDoc.getElementsByTagName("defaultNow").getLength() > 0) {
            ruleObject.setDefaultNow(getText(ruleDoc.getElementsByTagName("defaultNow").item(0)));
        }
        if (ruleDoc.getElementsByTagName("nullable").getLength() > 0) {
            ruleObject.setNullable(getText(ruleDoc.getElementsByTagName("nullable").item(0)));
        }
        if (ruleDoc.getElementsByTagName("max").getLength() > 0) {
            ruleObject.setMax(getText(ruleDoc.getElementsByTagName("max").item(0)));
        }
        if (ruleDoc.getElementsByTagName("min").getLength() > 0) {
            ruleObject.setMin(getText(ruleDoc.getElementsByTagName("min").item(0)));
        }
        return ruleObject;
    }

    // Returns a List Rule object
    private ListRule getListRule(Document ruleDoc) {
        // Unlike the NodeList version, defaultKey is read before the options, so the default text
        // always resolves when a matching option exists.
        ListRule ruleObject = new ListRule();
        if (ruleDoc.getElementsByTagName("defaultKey").getLength() > 0) {
            ruleObject.setDefaultVal(getText(ruleDoc.getElementsByTagName("defaultKey").item(0)));

        }
        if (ruleDoc.getElementsByTagName("nullable").getLength() > 0) {
            ruleObject.setNullable(getText(ruleDoc.getElementsByTagName("nullable").item(0)));
        }
        if (ruleDoc.getElementsByTagName("multiKey").getLength() > 0) {
            ruleObject.setMultiKey(getText(ruleDoc.getElementsByTagName("multiKey").item(0)));
        }
        if (ruleDoc.getElementsByTagName("options").getLength() > 0) {
            ArrayList options = new ArrayList();
            // Every option element in the rule document is collected, even one outside the options
            // element.
            int opCount = ruleDoc.getElementsByTagName("option").getLength();
            NodeList optList = ruleDoc.getElementsByTagName("option");
            for (int j = 0; j < opCount; j++) {
                SelectOption opt = new SelectOption();
                // Same positional attribute reading as the NodeList version: second attribute is
                // the text, first is the value.
                opt.setText(optList.item(j).getAttributes().item(1).getNodeValue());
                opt.setVal(optList.item(j).getAttributes().item(0).getNodeValue());
                // Update default String
                if (opt.getVal().equals(ruleObject.getDefaultVal())) {
                    ruleObject.setDefaultString(opt.getText());
                }
                options.add(opt);
            }/* For Options */
            ruleObject.setOptions(options);
        }
        return ruleObject;
    }

    // Returns a Dynamic List Rule object
    private DynamicListRule getDynamicListRule(Document ruleDoc) {
        // All lookups take the first matching element anywhere in the rule document.
        DynamicListRule ruleObject = new DynamicListRule();
        if (ruleDoc.getElementsByTagName("nullable").getLength() > 0) {
            ruleObject.setNullable(getText(ruleDoc.getElementsByTagName("nullable").item(0)));
        }
        if (ruleDoc.getElementsByTagName("multiKey").getLength() > 0) {
            ruleObject.setMultiKey(getText(ruleDoc.getElementsByTagName("multiKey").item(0)));
        }
        if (ruleDoc.getElementsByTagName("tableName").getLength() > 0) {
            ruleObject.setTableName(getText(ruleDoc.getElementsByTagName("tableName").item(0)));
        }
        if (ruleDoc.getElementsByTagName("stringFieldName").getLength() > 0) {
            ruleObject.setKeyFieldName(getText(ruleDoc.getElementsByTagName("stringFieldName").item(0)));
        }
        if (ruleDoc.getElementsByTagName("integerFieldName").getLength() > 0) {
            // When both key field elements exist, integerFieldName is read second and wins.
            ruleObject.setKeyFieldName(getText(ruleDoc.getElementsByTagName("integerFieldName").item(0)));
        }
        if (ruleDoc.getElementsByTagName("descFieldName").getLength() > 0) {
            ruleObject.setDescFieldName(getText(ruleDoc.getElementsByTagName("descFieldName").item(0)));
        }

        if (ruleDoc.getElementsByTagName("filter").getLength() > 0) {
            ruleObject.setFilter(getText(ruleDoc.getElementsByTagName("filter").item(0)));
        }

        // The default key is read last, so the database lookup of its text uses the table and
        // field names already set, whatever order they have in the document.
        if (ruleDoc.getElementsByTagName("defaultKey").getLength() > 0) {
            ruleObject.setDefaultVal(getText(ruleDoc.getElementsByTagName("defaultKey").item(0)));
            ruleObject.setDefaultString(dbAccess.getOptionText(ruleObject.getTableName(), ruleObject
                    .getKeyFieldName(), ruleObject.getDescFieldName(), ruleObject.getDefaultVal()));
        }
        return ruleObject;
    }

    // Returns a Boolean Rule object
    private BooleanRule getBooleanRule(Document ruleDoc) {
        // Same True/False mapping for the default text as the NodeList version.
        BooleanRule ruleObject = new BooleanRule();
        if (ruleDoc.getElementsByTagName("default").getLength() > 0) {
            ruleObject.setDefaultVal(getText(ruleDoc.getElementsByTagName("default").item(0)));
            if ("true".equals(ruleObject.getDefaultVal())) {
                ruleObject.setDefaultString("True");
            } else {
                ruleObject.setDefaultString("False");
            }
        }
        return ruleObject;
    }

    /*
     * Utility method to parse the text element
     */
    /**
     * @param node
     * @return String
     */
    private String getText(Node node) {
        // Joins the text and CDATA children, recurses into entity references, and skips child
        // elements and comments; for example <a>x<!--c-->y<b>z</b></a> gives "xy".
        StringBuffer result = new StringBuffer();
        if (!node.hasChildNodes()) {
            // An element with no children gives an empty string, never null, so callers can call
            // length() on the result.
            return "";
        }

        NodeList list = node.getChildNodes();

        for (int i = 0; i < list.getLength(); i++) {
            Node subnode = list.item(i);

            if (subnode.getNodeType() == Node.TEXT_NODE) {
                result.append(subnode.getNodeValue());
            } else if (subnode.getNodeType() == Node.CDATA_SECTION_NODE) {
                result.append(subnode.getNodeValue());
            } else if (subnode.getNodeType() == Node.ENTITY_REFERENCE_NODE) {
                // Recurse into the subtree for text
                // (and ignore comments)
                result.append(getText(subnode));
            }
        }
        // Unicode escapes in the joined text are decoded before returning.
        return StringUtil.unescapeUnicode(result.toString());
    }

    /*
     * Builds the XML string for the parameters in xmlList
     */
    @SuppressWarnings( { "unchecked" })
    public String getXMLString(ArrayList xmlList) {
        // Null gives null; an empty list gives an empty string.
        if (xmlList == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(STRING_BUFFER_512);
        // Tracks whether a header element is open and still awaiting members; headerName holds the
        // tag needed to close it.
        boolean partOfaGroup = false;
        String headerName = null;
        for (int i = 0; i < xmlList.size(); i++) {
            DisplayInstance instance = (DisplayInstance) xmlList.get(i);
            // Entries with no name are skipped.
            if (instance.getName() != null && instance.getName() != "") {
                // A Member with a null value is skipped, while None and Header entries are always
                // considered; a None entry with a null value is written with the text "null".
                if (instance.getFieldValue() != null || "Header".equalsIgnoreCase(instance.getParamGroup())
                        || "None".equalsIgnoreCase(instance.getParamGroup())) {
                    // Any None or Header entry closes the open header first, so members nest only
                    // under the most recent header. For example [Header g, Member a=1, None b=2]
                    // gives "<g><a>1</a></g><b>2</b>".
                    if ("None".equalsIgnoreCase(instance.getParamGroup())
                            || "Header".equalsIgnoreCase(instance.getParamGroup())) {
                        if (partOfaGroup) {
                            sb.append("</").append(headerName).append(">");
                            partOfaGroup = false;
                            headerName = null;
                        }
                    }
                    // Common Settings Check and allow
                    if ("false".equalsIgnoreCase(instance.getHasCommonSetting())
                            || ("true".equalsIgnoreCase(instance.getHasCommonSetting()) && "true"
                                    .equalsIgnoreCase(instance.getOverrideCommonSetting()))) {
                        sb.append("<");
                        sb.append(instance.getName());
                        if (instance.getIndex() != null) {
                            // The index attribute is kept so group members with the same name stay
                            // distinct when read back by setDisplayInstance.
                            sb.append(" index=\"").append(instance.getIndex()).append("\"");
                        }
                        sb.append(">");
                        if ("header".equalsIgnoreCase(instance.getParamGroup())) {
                            // Yes, you are starting a new header
                            partOfaGroup = true;
                            // A header is left open here, and its members are written inside it
                            // until something closes it.
                            headerName = instance.getName();
                        } else {
                            // Angle brackets in values are replaced by entities so the value
                            // cannot form markup.
                            sb.append(String.valueOf(instance.getFieldValue()).replace("<", "&lt;").replace(">", "&gt;")).append("</").append(instance.getName()).append(
                                    ">");
                        }
                    }
                }
            }
        }/* For i */
        // Closes a header still open after the last entry.
        if (partOfaGroup && headerName != null) {
            sb.append("</").append(headerName).append(">");
        }
        String xmlString = sb.toString();
        LOG.debug("XML String  generated successfully :" + xmlString);
        return xmlString;
    }

    /**
     * Builds the XML string and replaces a masked password with the decrypted stored one.
     *
     * @param xmlList
     * @param serviceProfile
     * @return String
     */
    @SuppressWarnings( { "unchecked" })
    public String getXMLString(ArrayList xmlList, String serviceProfile) {
        // Builds the same XML as getXMLString(ArrayList), except values are written without
        // angle-bracket escaping, and then a masked password is replaced with the stored one.
        if (xmlList == null) {
            return null;
        }
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        CCMConnector conn = new CCMConnector();
        CCMEncryption encrypt = new CCMEncryption();

        StringBuffer sb = new StringBuffer(STRING_BUFFER_512);
        boolean partOfaGroup = false;
        String headerName = null;
        // Stays empty unless the database rows supply a Password element.
        String dbpassword = "";
        for (int i = 0; i < xmlList.size(); i++) {
            DisplayInstance instance = (DisplayInstance) xmlList.get(i);
            if (instance.getName() != null && instance.getName() != "") {
                if (instance.getFieldValue() != null || "Header".equalsIgnoreCase(instance.getParamGroup())
                        || "None".equalsIgnoreCase(instance.getParamGroup())) {
                    if ("None".equalsIgnoreCase(instance.getParamGroup())
                            || "Header".equalsIgnoreCase(instance.getParamGroup())) {
                        if (partOfaGroup) {
                            sb.append("</").append(headerName).append(">");
                            partOfaGroup = false;
                            headerName = null;
                        }
                    }
                    // Common Settings Check and allow
                    if ("false".equalsIgnoreCase(instance.getHasCommonSetting())
                            || ("true".equalsIgnoreCase(instance.getHasCommonSetting()) && "true"
                                    .equalsIgnoreCase(instance.getOverrideCommonSetting()))) {
                        sb.append("<");
                        sb.append(instance.getName());
                        if (instance.getIndex() != null) {
                            sb.append(" index=\"").append(instance.getIndex()).append("\"");
                        }
                        sb.append(">");
                        if ("header".equalsIgnoreCase(instance.getParamGroup())) {
                            // Yes, you are starting a new header
                            partOfaGroup = true;
                            headerName = instance.getName();
                        } else {
                            // Values are appended as they are here, with no replacement of '<' or
                            // '>'.
                            sb.append(instance.getFieldValue()).append("</").append(instance.getName()).append(
                                    ">");
                        }
                    }
                }
            }
        }/* For i */
        if (partOfaGroup && headerName != null) {
            sb.append("</").append(headerName).append(">");
        }
        String xmlString = sb.toString();
        LOG.debug("XML String  generated successfully :" + xmlString);
        try {
            // Any occurrence of the text Password triggers the check, not only a Password element.
            if (xmlString.contains("Password")) {
                // commons-lang returns null when the tags are absent; the contains call then
                // throws, and the catch below returns the XML unchanged.
                String actualpassword = StringUtils.substringBetween(xmlString, "<Password>", "</Password>");
                // Only a value equal to the masked placeholder is replaced; a newly typed password
                // stays as typed.
                if (actualpassword.contains("****************************************")) {
                    String fkUCServiceProfile = serviceProfile;
                    String xml = "";
                    // Reads the detail XML rows for the given service profile through a bound
                    // parameter.
                    String sql = "SELECT spdx.xml FROM UCServiceProfileDetail spd, UCServiceProfileDetailXML spdx WHERE spd.fkUCServiceProfile = ? and spdx.fkUCServiceProfileDetail = spd.pkid";
                    pstmt = conn.prepareStatement(sql);
                    pstmt.setString(1, fkUCServiceProfile);
                    rs = pstmt.executeQuery();
                    while (rs.next()) {
                        // Rows are joined in result order, and the first Password element in the
                        // joined text is taken as the stored password.
                        xml += rs.getString("xml");
                        dbpassword = StringUtils.substringBetween(xml, "<Password>", "</Password>");
                    }
                    // The stored value is hex text, converted to bytes and then decrypted through
                    // CCMEncryption.
                    byte[] userPwdByte = CCMEncryption.hexToByte(dbpassword);
                    String password = encrypt.decryptPassword(userPwdByte);
                    // Replaces only the exact masked element; other text is left unchanged.
                    String new1 = xmlString.replace("<Password>****************************************</Password>", "<Password>" + password
                            + "</Password>");
                    xmlString = new1;
                }
            }
        } catch (Exception exp) {
            // Any failure is logged at debug level, and the XML built so far is returned, with the
            // masked value still in place if the swap had not happened.
            String encryptionError = exp.toString();
            LOG.debug("Exception:::" + encryptionError);
        } finally {
            // Closes the result set and then the statement, logging rather than throwing if either
            // close fails.
            if (rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    LOG.error("Was not able to close ResultSet", ex);
                }
            }
            if (pstmt != null) {
                try {
                    pstmt.close();
                } catch (SQLException ex) {
                    LOG.error("Was not able to close Statmement", ex);
                }
            }
        }
        return xmlString;
    }

    // Builds the XML string for the selected parameters only
    @SuppressWarnings( { "unchecked" })
    public String getSelectedXMLString(ArrayList xmlList) {
        // Null gives null; otherwise only selected entries are written.
        if (xmlList == null) {
            return null;
        }
        // No header grouping or common-setting check is done here; each selected entry becomes one
        // flat element.
        StringBuffer sb = new StringBuffer(STRING_BUFFER_512);
        for (int i = 0; i < xmlList.size(); i++) {
            DisplayInstance instance = (DisplayInstance) xmlList.get(i);
            // For all parameters that are checked
            if (instance.isSelected()) {
                sb.append("<");
                sb.append(instance.getName());
                if (instance.getIndex() != null) {
                    sb.append(" index=\"").append(instance.getIndex()).append("\"");
                }
                sb.append(">");
                // A null value is written as the text "null", and angle brackets are escaped as in
                // getXMLString.
                sb.append(String.valueOf(instance.getFieldValue()).replace("<", "&lt;").replace(">", "&gt;")).append("</").append(instance.getName()).append(">");
            }
        }/* For i */
        String xmlString = sb.toString();
        LOG.debug("Selected XML String  generated successfully :" + xmlString);
        return xmlString;
    }

    // reset boolean fields to false and clear list fields for xmlList
    @SuppressWarnings( { "unchecked" })
    public void resetBoolean(ArrayList xmlList) {
        // Null is ignored; every entry is changed in place.
        if (xmlList == null) {
            return;
        }
        for (int i = 0; i < xmlList.size(); i++) {
            DisplayInstance instance = (DisplayInstance) xmlList.get(i);
            if (instance.getDisplayType() != null && "Boolean".equals(instance.getDisplayType())) {
                // Every boolean becomes "false", whatever value it had before.
                instance.setFieldValue("false");
            }
            if (instance.getDisplayType() != null
                    && ("List".equals(instance.getDisplayType()) || "DynamicList".equals(instance.getDisplayType()))) {
                // Both the single value and the multi-key array of each list are cleared.
                instance.setFieldValue(null);
                instance.setMultiKeyFieldValue(null);
            }

        }
    }

    /*
     * Adds formatting to the Description field in the XML, so that it is similar to the language in Web UI
     */
    private String massageDescription(String _description) {
        // Converts bracket markup to HTML, for example "[b]Note[/b][br]x" becomes
        // "<b>Note</b><br>x". The input must be non-null, which holds for text from getText.
        String description = _description.replaceAll("\\[br\\]", "<br>");
        description = description.replaceAll("\\[i\\]", "<i>");
        description = description.replaceAll("\\[\\/i\\]", "</i>");
        description = description.replaceAll("\\[b\\]", "<b>");
        description = description.replaceAll("\\[\\/b\\]", "</b>");
        return description;
    }

    /**
     * Returns a list of VendorConfigHelp entries: one per service when instanceName is null,
     * otherwise a single entry with no service name.
     */
    public ArrayList getXMLListOfObjects(String instanceName, boolean show) throws Exception {
        ArrayList objList = null;
        VendorConfigHelp vchelp = null;
        if (instanceName == null) {
            /*
             * If the parameter received is null, then the parameters of all services are returned.
             */
            objList = getAllService(show);
            // The first service is logged, so getAllService must return at least one entry or this
            // throws IndexOutOfBoundsException.
            vchelp = (VendorConfigHelp) objList.get(0);
            LOG.debug("Service Name is:" + vchelp.getServiceName());
        } else {
            objList = new ArrayList();
            vchelp = new VendorConfigHelp();

            vchelp.setServiceName(null);
            // "filexml:" is looked for anywhere in the name, but the substring below assumes it is
            // at the start.
            if (instanceName.contains("filexml:")) {
                // Names containing "../" or "/.." give null, so the file stays under the fixed XML
                // directory.
                if (instanceName.contains("../") || instanceName.contains("/..")) {
                    return null;
                }
                // Drops the first eight characters, which is the length of "filexml:", leaving the
                // relative file name.
                String fileLoc = instanceName.substring(8, instanceName.length());
                // Passes an empty instance name and no configuration text, so getXMLListFromFile
                // wraps "null" and every param keeps its default value.
                vchelp.setXmlList(getXMLListFromFile("", null, fileLoc));
            } else if (instanceName.contains("xmldi:")) {
                // Names holding a single quote, raw or percent-encoded as %27, give null.
                if (instanceName.contains("'") || instanceName.contains("%27")) {
                    return null;
                }
                // Both the xmldi branch and the plain branch call getXMLList the same way, with no
                // configuration text.
                vchelp.setXmlList(getXMLList(instanceName, null, show));
            } else {
                vchelp.setXmlList(getXMLList(instanceName, null, show));
            }
            
            objList.add(vchelp);

        }
        return objList;
    }

    /**
     * @param show
     * @return ArrayList
     * @throws Exception
     */
    @SuppressWarnings( { "unchecked" })
    private ArrayList getAllService(boolean show) throws Exception {
        // One VendorConfigHelp per service row, in enum order.
        ArrayList o_list = new ArrayList();

        StringBuffer sql = new StringBuffer(STRING_BUFFER_75);
        sql.append("select enum,name from typeservice order by enum");
        LOG.debug("Executing this query from XMLDbAccess:" + sql.toString());

        Connector dbu;
        // Which connector is used depends on isCupNode, which is read once when the parser is
        // built.
        if (isCupNode) {
            dbu = new Connector("dbadminweb", Connector.ConnectorType.CUPTOUCM);
        } else {
            dbu = new ConnectorPub("dbadminweb");
        }

        ResultSet rs = null;
        try {
            // Runs the fixed query with no parameters.
            rs = dbu.executeQuery(sql.toString());
            while (rs.next()) {
                // Each service's definition is looked up under a service-parameters URI ending in
                // the service's enum value.
                String serviceUri = "xmldi://cisco.com/serviceParameters/" + rs.getInt(1);
                VendorConfigHelp vchelp = new VendorConfigHelp();
                vchelp.setServiceName(rs.getString(2));
                // Each service's parameters are parsed with no configuration text, so all fields
                // show their defaults.
                vchelp.setXmlList(getXMLList(serviceUri, null, show));
                o_list.add(vchelp);
            }

        } catch (Exception e) {
            LOG.error("Exception thrown in trying to access typeservice table" + e.getMessage());
            // Any failure, including one from parsing a single service, is logged and rethrown
            // wrapped, so no partial list is returned.
            throw new Exception(e);
        } finally {

            // Closes the connector and then the result set.
            if (dbu != null)
                dbu.close();
            if (rs != null)
                rs.close();
        }

        return o_list;
    }

    // Method to escape/encode the HTML String
    private static String escapeChars(String myString) {
        // Replaces < > " ' \ & with HTML entities so the text can sit inside a quoted script
        // argument; for example "it's <b>" becomes "it&#039;s &lt;b&gt;". The input must be
        // non-null.
        StringBuffer result = new StringBuffer();
        StringCharacterIterator iterator = new StringCharacterIterator(myString);
        char character = iterator.current();
        // The iterator returns DONE once past the last character, and right away for an empty
        // string, so empty input gives empty output.
        while (character != CharacterIterator.DONE) {
            if (character == '<') {
                result.append("&lt;");
            } else if (character == '>') {
                result.append("&gt;");
            } else if (character == '\"') {
                result.append("&quot;");
            } else if (character == '\'') {
                result.append("&#039;");
            } else if (character == '\\') {
                result.append("&#092;");
            } else if (character == '&') {
                result.append("&amp;");
            } else {
                //the char is not a special one
                //add it to the result as is
                result.append(character);
            }
            character = iterator.next();
        }
        return result.toString();
    }

    /*
     * Device Specific Configuration XML
     */
    /**
     * @param _instanceName
     * @param _devXML
     * @return ArrayList
     * @throws Exception
     */
    public ArrayList getDeviceXMLList(String _instanceName, String _devXML) throws Exception {
        // Null when getXMLList returns null for an unknown name.
        ArrayList al = null;
        try {
            // First attempt uses the stored device configuration as it is.
            al = getXMLList(_instanceName, _devXML);
        } catch (Exception e) {
            LOG.error(
                    "Some or all of the Product Specific parameter values are not in proper XML format. Values defaults to blank so that it's self-corrected on update. Error: "
                            + e.getMessage(), e);
            // After any failure, the definition is parsed again with empty configuration text, so
            // every field shows its default; an exception from this retry reaches the caller.
            al = getXMLList(_instanceName, "");
        }
        return al;
    }

    /**
     * @param _request
     * @param _psfCount
     * @return String
     * @throws Exception
     */
    public String getDeviceXMLString(HttpServletRequest _request, long _psfCount) throws Exception {
        // Binds the product-specific entries from the request and then turns them into XML.
        ArrayList productSpecific = getDeviceXMLListRequest(_request, _psfCount);
        return getDeviceXMLStringRequest(productSpecific);

    }

    /**
     * @param _request
     * @param _psfCount
     * @return ArrayList
     * @throws Exception
     */
    @SuppressWarnings( { "unchecked" })
    public ArrayList getDeviceXMLListRequest(HttpServletRequest _request, long _psfCount) throws Exception {
        LOG.debug("PSC :: " + _psfCount);
        // Builds _psfCount DisplayInstance beans from request parameters under the productSpecific
        // prefix.
        ArrayList productSpecific = BeanListRequestUtils.getProductSpecificListFromRequest(_request,
                "productSpecific", "com.cisco.ccm.admin.xmlhandler.DisplayInstance", String.valueOf(_psfCount));
        return productSpecific;
    }

    public String getDeviceXMLStringRequest(ArrayList _productSpecific) throws Exception {
        String xml = "";
        try {
            // Uses the escaping, grouping variant of getXMLString.
            xml = getXMLString(_productSpecific);
        } catch (Exception e) {
            // Wraps any failure in a plain Exception whose message includes the original error
            // text.
            throw new Exception(
                    "Unexpected error during processing of Product Specific Parameters. Error: " + e);
        }
        return xml;
    }

    /**
     * For each element named devicexml or originalxml, moves its child elements into one JSON text
     * node. It returns the document serialized in HTML output mode.
     */
    public String getXmlWithMinifiedJson(String xmlString) throws Exception {
        ArrayList<String> xmlTagNameList = new ArrayList<String>();
        HashToJson hashtojson = new HashToJson();
        xmlTagNameList.add("devicexml");
        xmlTagNameList.add("originalxml");
        String xmlWithJson = null;
        try {
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xmlString));
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Reject DOCTYPE declarations so the input cannot pull in external entities
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(is);

            // Replace the child elements of each tag with their content as a JSON string
            Iterator iter = xmlTagNameList.iterator();
            while (iter.hasNext()) {

                String writeXmlJsonData = null;
                // One map per tag name, shared by all elements with that name; a later child with
                // the same name overwrites the earlier value.
                LinkedHashMap<String, String> deviceXmlMap = new LinkedHashMap<String, String>();

                String tagName = (String) iter.next();

                NodeList nList = doc.getElementsByTagName(tagName);
                Node currentNode = null;
                Node childNodes = null;
                if (nList != null) {
                    for (int i = 0; i < nList.getLength(); i++) {
                        currentNode = nList.item(i);

                        if (currentNode.getNodeType() == Node.ELEMENT_NODE && currentNode.hasChildNodes()) {
                            NodeList nList1 = currentNode.getChildNodes();
                            for (int j = 0; j < nList1.getLength(); j++) {
                                childNodes = nList1.item(j);
                                if (childNodes.getNodeType() == Node.ELEMENT_NODE) {
                                    String nodeName = childNodes.getNodeName();

                                    // Text content has markup characters turned back into
                                    // entities, so "x<y" is stored as "x&lt;y".
                                    String txt = childNodes.getTextContent().replaceAll("<", "&lt;")
                                            .replaceAll(">", "&gt;");
                                    deviceXmlMap.put(nodeName, txt);

                                    // Each moved child element is removed, leaving only
                                    // non-element children behind.
                                    childNodes.getParentNode().removeChild(childNodes);
                                    // Removal shrinks the live NodeList, so the index steps back
                                    // to avoid skipping the next child.
                                    j--;
                                }
                            }
                        }
                    }

                    if (deviceXmlMap != null && deviceXmlMap.size() > 0) {
                        // Map-to-JSON conversion is done by HashToJson.
                        writeXmlJsonData = hashtojson.getMapInfo(deviceXmlMap);
                    }

                    // Nothing is appended when the conversion gives empty text or "{}".
                    if (writeXmlJsonData != null && (!writeXmlJsonData.equals(""))
                            && (!writeXmlJsonData.equals("{}"))) {
                        Node updateText = doc.createTextNode(writeXmlJsonData);
                        // The JSON goes to the last element with this tag name, since currentNode
                        // holds the last one visited.
                        currentNode.appendChild(updateText);
                    }
                }
            }

            // Serializes the whole changed document; the result is null if serialization fails.
            xmlWithJson = toString(doc);

        } catch (DOMException se) {
            LOG.error("Error while parsing updateBATXML:" + se.getMessage());
            throw se;
        } catch (Exception e) {
            LOG.error("getXmlWithMinifiedJson::Error in Parsing instance:" + e.getMessage(), e);
            throw e;
        }

        return xmlWithJson;
    }

    /**
     * Serializes a document with no XML declaration, using HTML output mode. Failures are logged
     * and give null rather than an exception.
     */
    private static String toString(Document newDoc) throws Exception {
        String updateDocXml = null;
        try {
            DOMSource domSource = new DOMSource(newDoc);

            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            // HTML output mode changes how empty and some other elements are written compared with
            // the XML mode.
            transformer.setOutputProperty(OutputKeys.METHOD, "html");
            StringWriter sw = new StringWriter();
            StreamResult sr = new StreamResult(sw);
            transformer.transform(domSource, sr);
            updateDocXml = sw.toString();
        } catch (TransformerException te) {
            LOG.error("Could not transform the updateBATXML node to a string - " + te.getMessage(), te);
        } catch (Exception e) {
            LOG.error("toString::getXmlWithMinifiedJson" + e.getMessage(), e);
        }

        return updateDocXml;
    }

}

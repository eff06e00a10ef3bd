/*
 * Compares two XML descriptions of web pages and their form properties, writes the differences as
 * a new XML document, and then renders that document to HTML through an XSL stylesheet. main
 * parses both files, and createChangeDoc indexes the page elements of each by their pagename
 * attribute. Pages found only in the old map go under a DeletedPage section and pages found only
 * in the new map go under NewPage. Pages present in both are compared attribute by attribute and
 * property by property, with formproperty elements matched by their property attribute. Attribute
 * differences become ChangedAttr elements whose status is Deleted, New or Changed.
 */
package com.cisco.ccm.admin.utilities;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xml.XML;
import org.apache.ecs.xml.XMLDocument;
import org.apache.xml.serialize.OutputFormat;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.TreeWalker;

public class PagePropertyDiff{
  /**
   * Input element names: pages are page elements keyed by pagename, and properties are
   * formproperty elements keyed by property.
   */
  public static final String PROPERTY_TAG = "formproperty";
  public static final String PAGE_TAG     = "page";
  /**
   * Section element names written to the change document.
   */
  public static final String ROOT_TAG     = "WebPageChange";
  public static final String NEW_PAGE_TAG = "NewPage";
  public static final String DEL_PAGE_TAG = "DeletedPage";
  public static final String CHG_PAGE_TAG = "ChangedPage";

  public static final String NEW_PROP_TAG = "NewProperty";
  public static final String DEL_PROP_TAG = "DeletedProperty";
  public static final String CHG_PROP_TAG = "ChangedProperty";

  public static final String NEW_ATTR_TAG = "NewAttr";
  public static final String DEL_ATTR_TAG = "DeletedAttr";
  public static final String CHG_ATTR_TAG = "ChangedAttr";
  public static final String ORIG_ATTR_TAG= "OrigAttr";
  public static final String CURR_ATTR_TAG= "CurrentAttr";
  /**
   * Status values for ChangedAttr entries; N/A fills prev_value when an attribute is new or
   * deleted.
   */
  public static final String CHANGED = "Changed";
  public static final String DELETED = "Deleted";
  public static final String NEW = "New";
  public static final String NA = "N/A";

  OutputFormat nodeFormat = null;

  static Log log   = LogFactory.getLog(PagePropertyDiff.class);

  public HashMap methodMap = new HashMap();

  /**
   * Configures serializer output with CRLF line ends, indentation, no line wrapping (width 0),
   * preserved whitespace, and no doctype or XML declaration.
   */
  public PagePropertyDiff() {
    nodeFormat = new OutputFormat();
    nodeFormat.setLineSeparator("\r\n");
    nodeFormat.setIndenting(true);
    nodeFormat.setLineWidth(0);
    nodeFormat.setPreserveSpace(true);
    nodeFormat.setOmitDocumentType(true);
    nodeFormat.setOmitXMLDeclaration(true);
  }






  /**
   * Parses through DOMXmlParser and rejects the result with a plain Exception when the parser
   * reports issues, so a bad input file stops main before any diff is built.
   */
  public Document parseXMLSource(File _theXMLSource) throws Exception {
    Document tdoc = null;
    DOMXmlParser dxp = new DOMXmlParser();
    dxp.init(_theXMLSource);
    if (dxp.hasParseIssues()){
      throw new Exception("Parsing issues found!");
    }
    tdoc = dxp.getDocument();
    log.info("Parsed " + _theXMLSource.getName());
    return tdoc;

  }

  /**
   * Indexes page elements by pagename. Every page element must carry a pagename attribute, or the
   * chained getNamedItem call throws. When two pages share a pagename, only the one visited later
   * is kept, because HashMap.put replaces the earlier entry.
   */
  public HashMap buildMap(Document _theDoc) {
    Node currentPage = null;
    Node pageNodeRoot = null;
    TreeWalker pageWalker = null;
    HashMap webPageInfoMap = new HashMap();

    pageNodeRoot = _theDoc.getDocumentElement();
    pageWalker = getTreeWalker(pageNodeRoot,
                               new GenericNodeFilter(PAGE_TAG));
    // start to get page nodes from document
    //  Nodes for traversal filtered by a bundle
    //  Each time we create a page property set because we save all the pages/property
    //    of all the bundles.
    currentPage = pageWalker.firstChild();

    // Returns an empty map, not null, so the diff methods report every page of the other document
    // as new or deleted without needing null checks.
    if (currentPage == null) {
      log.warn("No Page found.");
      return webPageInfoMap;
    }

    do {
      String pagename =
        currentPage.getAttributes().getNamedItem("pagename").
        getNodeValue();
      webPageInfoMap.put(pagename, currentPage);
      // firstChild and nextSibling return only nodes that the filter lets through, so pages are
      // visited in the walker's filtered order.
      currentPage = pageWalker.nextSibling();
    }
    while (currentPage != null);
    return webPageInfoMap;
  }

  /**
   * Uses the same scheme as buildMap, but for formproperty elements under one page, keyed by their
   * property attribute. A page with no properties yields an empty map after a warning.
   */
  HashMap buildPropertyMap(Node _rootNode) {
    Node currentProperty = null;

    TreeWalker propertyWalker = getTreeWalker(_rootNode,
                                              new GenericNodeFilter(PROPERTY_TAG));
    currentProperty = propertyWalker.firstChild();

    HashMap propertyMap = new HashMap();
    if (currentProperty == null) {
      // Only page nodes are passed in here, so the root is expected to carry a pagename attribute.
      String pageName = _rootNode.getAttributes().getNamedItem("pagename").getNodeValue();
      log.warn("No formproperty found for " + pageName);
    }
    else {
      do {
        String propertyName = currentProperty.getAttributes().getNamedItem(
            "property").getNodeValue();
        propertyMap.put(propertyName, currentProperty);
        currentProperty = propertyWalker.nextSibling();
      }
      while (currentProperty != null);
    }
    return propertyMap;
  }

  /**
   * Creates a walker that shows only element nodes below _rootNode and expands entity references.
   * The cast throws ClassCastException if the owner document does not support DOM traversal.
   */
  public static TreeWalker getTreeWalker(Node _rootNode,
                                         NodeFilter _theNodeFilter) {
    TreeWalker theWalker = ( (DocumentTraversal) _rootNode.getOwnerDocument()).
        createTreeWalker(
            _rootNode, NodeFilter.SHOW_ELEMENT, _theNodeFilter, true);
    return theWalker;
  }

  /**
   * Copies a page element into an ECS XML tree: the same tag name, all its attributes, and one
   * flat formproperty child per property element the walker finds. Text and any other children are
   * not copied.
   */
  public XML pageNode2PageXML(Node _node) {
    XML pageXML = new XML(_node.getNodeName());
    pageXML.setPrettyPrint(true);
    appendAttributes(pageXML, _node);
    appendPageProps(pageXML, _node);
    return pageXML;
  }



  public void appendPageProps(XML _page, Node _node) {
    TreeWalker propertyWalker = getTreeWalker(_node,
                                              new GenericNodeFilter(PROPERTY_TAG));
    Node currentProperty = propertyWalker.firstChild();
    XML propElem = null;

    if (currentProperty != null) {
      do {
        propElem = new XML(PROPERTY_TAG);
        propElem.setPrettyPrint(true);
        appendAttributes(propElem, currentProperty);
        _page.addElement(propElem);
        currentProperty = propertyWalker.nextSibling();
      }
      while (currentProperty != null);
    }
  }




  /**
   * Copies each DOM attribute's name and value onto the XML element. Any exception is logged and
   * the remaining attributes are skipped, so the element may end up partial rather than failing
   * the whole diff.
   */
  void appendAttributes(XML _theXML, Node _node) {
    NamedNodeMap attrList = null;
    Node attr = null;
    try {
      attrList = _node.getAttributes();
      for (int x = 0; x < attrList.getLength(); x++) {
        attr = attrList.item(x);
        _theXML.addXMLAttribute(attr.getNodeName(), attr.getNodeValue());
        // TODO:Test for null values
      }
    }
    catch (Exception e) {
      log.error("Error appending Attributes from " + _node.getNodeName(), e);
    }

  }

  /**
   * Builds both page maps, then appends the three sections in a fixed order (deleted, new,
   * changed) under one WebPageChange root. It writes the result to WebPageChange.xml in the
   * working directory, then hands that file to XSLTransform with WEB-INF/WebPageChange.xsl to
   * produce WEB-INF/WebPageChange.html. Any failure is logged and swallowed, so the caller gets no
   * signal.
   */
  public void createChangeDoc(Document _oldDoc, Document _newDoc){

    HashMap oldPageMap = buildMap(_oldDoc);
    HashMap newPageMap = buildMap(_newDoc);

    FileWriter theFileWriter = null;
    PrintWriter fileHandle = null;
    XMLDocument doc = new XMLDocument();

    try {
      XML rootNode = new XML(ROOT_TAG);
      rootNode.setPrettyPrint(true);


      appendDeletedPages(oldPageMap, newPageMap, rootNode);
      appendNewPages(oldPageMap, newPageMap, rootNode);
      appendChangedPages(oldPageMap, newPageMap, rootNode);

      File theFile = new File(ROOT_TAG + ".xml");
      // createNewFile returns false if the file already exists; the FileWriter below then
      // overwrites it.
      theFile.createNewFile();

      theFileWriter = new FileWriter(theFile);
      fileHandle = new PrintWriter(theFileWriter);

      doc.addElement(rootNode);

      doc.output(fileHandle);
      // Flushing before the transform lets the XSL step read the complete file, because the writer
      // is closed only later, in finally.
      fileHandle.flush();
      XSLTransform.xform(theFile,
                         new File("WEB-INF/" + ROOT_TAG + ".xsl"),
                         new File("WEB-INF/" + ROOT_TAG + ".html"));

    }catch(Exception e){
       log.error("Error:", e);
    }finally{
       try{
         // Both writers are closed because the PrintWriter may never have been created when the
         // FileWriter was.
         if (fileHandle != null ) fileHandle.close();
         if (theFileWriter != null  ) theFileWriter.close();
       }catch(Throwable fe){
         log.error("Error Closing file writer.", fe );
       }
    }


  }

  /**
   * Lists pages whose pagename exists only in the old map. The DeletedPage section is added even
   * when empty, unlike the property sections, which appear only when they have entries.
   */
  public void appendDeletedPages(HashMap _oldPageMap, HashMap _newPageMap, XML _doc){
    XML  delElement = new XML(DEL_PAGE_TAG);
    delElement.setPrettyPrint(true);
    Iterator i = _oldPageMap.keySet().iterator();
    Object key = null;
    Object testNode = null;
    while (i.hasNext()) {
      key = i.next();
      testNode = _newPageMap.get(key);
      if (testNode == null) {
        delElement.addElement(pageNode2PageXML( (Node) _oldPageMap.get(key)));
      }
    }
    _doc.addElement(delElement);
  }

  /**
   * Mirrors appendDeletedPages with the maps swapped; the NewPage section is also always added.
   */
  public void appendNewPages(HashMap _oldPageMap, HashMap _newPageMap, XML _doc){
    XML newElement = new XML(NEW_PAGE_TAG);
    newElement.setPrettyPrint(true);
    Iterator i = _newPageMap.keySet().iterator();
    Object key = null;
    Object testNode = null;
    while (i.hasNext()) {
      key = i.next();
      testNode = _oldPageMap.get(key);
      if (testNode == null) {
        newElement.addElement(pageNode2PageXML( (Node) _newPageMap.get(key)));
      }
    }
    _doc.addElement(newElement);
  }

  /**
   * Copies each property missing from the new map as a flat formproperty element with its old
   * attributes. The DeletedProperty wrapper is attached, and true returned, only if at least one
   * was found.
   */
  public boolean appendDeletedProps(HashMap _oldPropMap, HashMap _newPropMap, XML _doc){
    XML delElement = new XML(DEL_PROP_TAG);
    delElement.setPrettyPrint(true);
    XML propElem = null;
    boolean hasDel = false;
    Iterator i = _oldPropMap.keySet().iterator();
    Object key = null;
    Object testNode = null;
    while (i.hasNext()) {
      key = i.next();
      testNode = _newPropMap.get(key);
      if (testNode == null) {
        propElem = new XML(PROPERTY_TAG);
        propElem.setPrettyPrint(true);
        appendAttributes(propElem, (Node) _oldPropMap.get(key));
        delElement.addElement(propElem);
        hasDel = true;
      }
    }
    if (hasDel) {
      _doc.addElement(delElement);
    }
    return hasDel;
  }

  /**
   * Mirrors appendDeletedProps, taking properties missing from the old map and copying their new
   * attributes under NewProperty.
   */
  public boolean appendNewProps(HashMap _oldPropMap, HashMap _newPropMap, XML _doc){
    XML newElement = new XML(NEW_PROP_TAG);
    newElement.setPrettyPrint(true);
    XML propElem = null;
    boolean hasNew = false;
    Iterator i = _newPropMap.keySet().iterator();
    Object key = null;
    Object testNode = null;
    while (i.hasNext()) {
      key = i.next();
      testNode = _oldPropMap.get(key);
      if (testNode == null) {
        propElem = new XML(PROPERTY_TAG);
        propElem.setPrettyPrint(true);
        appendAttributes(propElem, (Node) _newPropMap.get(key));
        newElement.addElement(propElem);
        hasNew = true;
      }
    }

    if (hasNew) {
      _doc.addElement(newElement);
    }
    return hasNew;
  }


  /**
   * Compares the attributes of two matched elements (a page pair or a formproperty pair) in three
   * passes: deleted, new, then changed. It adds one ChangedAttr per difference to _chgNode and
   * returns true if any was added. Each entry names its element by the property attribute, or
   * "Page" when there is none.
   */
  public boolean appendAttrChanges(Node _oldNode, Node _newNode, XML _chgNode){

    XML chgElement = _chgNode;
    chgElement.setPrettyPrint(true);

    XML newAttrElement = null;
    XML delAttrElement = null;
    XML chgAttrElement = null;
    XML currAttrElement = null;

    Node oldNode = _oldNode;
    Node newNode = _newNode;

    NamedNodeMap newAttrList = newNode.getAttributes();
    NamedNodeMap oldAttrList = oldNode.getAttributes();
    Node newAttr = null;
    Node oldAttr = null;
    String newAttrValue = null;
    String oldAttrValue = null;
    boolean isChanged = false;

    Node propertyAttrNode = null;
    String propertyName = null;

    try {
      //Check for Changed Page Attributes
      //Check for Deleted Atributes
      for (int x = 0; x < oldAttrList.getLength(); x++) {
        oldAttr = oldAttrList.item(x);
        // Lookup is by name, so attribute order in the two files does not matter.
        newAttr = newAttrList.getNamedItem(oldAttr.getNodeName());
        if (newAttr == null) {
          delAttrElement = new XML(CHG_ATTR_TAG);
          delAttrElement.setPrettyPrint(true);
          delAttrElement.addXMLAttribute("status", DELETED);
          propertyAttrNode = oldNode.getAttributes().getNamedItem("property");
          if (propertyAttrNode == null)
            propertyName = "Page";
          else
            propertyName = propertyAttrNode.getNodeValue();
          delAttrElement.addXMLAttribute("property", propertyName);
          delAttrElement.addXMLAttribute("name", oldAttr.getNodeName());
          delAttrElement.addXMLAttribute("value", oldAttr.getNodeValue());
          // For deletions, value holds the old value and prev_value is N/A.
          delAttrElement.addXMLAttribute("prev_value", NA);

          chgElement.addElement(delAttrElement);
          isChanged = true;
        }
      } //end loops over old attributes


      //Check for New Attributes
      for (int x = 0; x < newAttrList.getLength(); x++) {
        newAttr = newAttrList.item(x);
        // The maxlength warning check runs for every attribute of the new element, whether or not
        // the attribute is new.
        attrWarningChk(_newNode,newAttr);
        oldAttr = oldAttrList.getNamedItem(newAttr.getNodeName());
        if (oldAttr == null) {
          newAttrElement = new XML(CHG_ATTR_TAG);
          newAttrElement.setPrettyPrint(true);
          newAttrElement.addXMLAttribute("status", NEW);
          propertyAttrNode = newNode.getAttributes().getNamedItem("property");
          if (propertyAttrNode == null)
            propertyName = "Page";
          else
            propertyName = propertyAttrNode.getNodeValue();
          newAttrElement.addXMLAttribute("property", propertyName);
          newAttrElement.addXMLAttribute("name", newAttr.getNodeName());
          newAttrElement.addXMLAttribute("value", newAttr.getNodeValue());
          newAttrElement.addXMLAttribute("prev_value", NA);
          chgElement.addElement(newAttrElement);
          isChanged = true;
        }

      } //Loop over new Node Attributes


      //Loop over new attributes and compare with old attributes
      boolean isAttrChanged = false;
      for (int x = 0; x < newAttrList.getLength(); x++) {
        isAttrChanged = false;
        newAttr = newAttrList.item(x);
        oldAttr = oldAttrList.getNamedItem(newAttr.getNodeName());

        if (oldAttr != null) {
          newAttrValue = newAttr.getNodeValue();
          oldAttrValue = oldAttr.getNodeValue();

          // An old value of "0" replaced by a blank is treated as unchanged, so old maxlength="0"
          // with new maxlength="" produces nothing. Old "" with new "0" still reaches the
          // comparison below and is reported as Changed.
          if(oldAttrValue.trim().equals("0") &&
            newAttrValue.trim().length() == 0)
                continue;

          chgAttrElement = new XML(CHG_ATTR_TAG);
          chgAttrElement.setPrettyPrint(true);

          // The comparison is an exact string match, so "10" versus " 10" counts as a change.
          if (!newAttrValue.equals(oldAttrValue)) {
            chgAttrElement.addXMLAttribute("status", CHANGED);
            propertyAttrNode = newNode.getAttributes().getNamedItem("property");

            if (propertyAttrNode == null)
              propertyName = "Page";
            else
              propertyName = propertyAttrNode.getNodeValue();
            chgAttrElement.addXMLAttribute("property", propertyName);
            chgAttrElement.addXMLAttribute("name", newAttr.getNodeName());
            chgAttrElement.addXMLAttribute("value", newAttrValue);
            chgAttrElement.addXMLAttribute("prev_value", oldAttrValue);
	    chgAttrElement.addElement(currAttrElement);
            isChanged = true;
            isAttrChanged = true;
          }

          if (isAttrChanged) {
            chgElement.addElement(chgAttrElement);
          }
        }
      } //End Loop over new Attributes
    }catch(Exception e){
      log.error("Error processing changed attributes.",e);
    }
    return isChanged;
  }


  /**
   * Logs a warning when an attribute named maxlength has an empty value. It expects _parent to
   * have a property attribute and a parent node that carries pagename.
   */
  void attrWarningChk(Node _parent, Node _attr) {

    String page = null;
    String formProp = null;
    Node pageNode = null;
    Node formPropNode = _parent;

    if("maxlength".equals(_attr.getNodeName()) && _attr.getNodeValue().length() == 0){
        pageNode = formPropNode.getParentNode();
        page = pageNode.getAttributes().getNamedItem("pagename").getNodeValue();
        formProp = formPropNode.getAttributes().getNamedItem("property").getNodeValue();
        log.warn("maxlength not set for "+formProp + " of the " + page +"page.");
    }
  }


  /**
   * For each pagename present in both maps, builds a ChangedPage element tagged with the new
   * page's pagename and bundle. It fills that element with page attribute changes, then property
   * changes, and attaches it only if either produced output. The new page element must carry both
   * pagename and bundle.
   */
  public void appendChangedPages(HashMap _oldPageMap, HashMap _newPageMap, XML _doc){

    Iterator i = _newPageMap.keySet().iterator();
    Object key = null;
    XML chgElement = null;
    Node oldNode = null;
    Node newNode = null;
    boolean isChanged = false;

    //Loop over all new pages
    while (i.hasNext()) {
      isChanged = false;
      key = i.next();
      newNode = (Node) _newPageMap.get(key);
      oldNode = (Node) _oldPageMap.get(key);
      //test for only the changed pages (and their attributes) now.
      if (oldNode == null) {
        continue;
      }
      else {
        //at this point, the existance of the element in the old document
        //only indicates that the page was likely changed.

        chgElement = new XML(CHG_PAGE_TAG);
        String pagename = newNode.getAttributes().getNamedItem("pagename").getNodeValue();
        String bundle = newNode.getAttributes().getNamedItem("bundle").getNodeValue();
        chgElement.addXMLAttribute("pagename",pagename);
        chgElement.addXMLAttribute("bundle",bundle);
        chgElement.setPrettyPrint(true);

        if (appendAttrChanges(oldNode, newNode, chgElement)) {
          isChanged = true;
        }

        // Property maps are built per page, so formproperty elements are matched only within the
        // same page.
        HashMap newProps = buildPropertyMap(newNode);
        HashMap oldProps = buildPropertyMap(oldNode);
        if(appendPropertyChanges(oldProps, newProps, chgElement) ){
          isChanged = true;
        }

        if (isChanged) {
          _doc.addElement(chgElement);
        }
      }
    }
  }

  /**
   * Appends the DeletedProperty and NewProperty sections, then attribute changes for properties
   * present on both sides, and returns true if any of the three steps found a difference.
   */
  boolean appendPropertyChanges(HashMap _oldProps, HashMap _newProps, XML _doc){
    Iterator iprop = null;
    Object propKey = null;
    XML chgPropElement = null;
    Node oldNode = null;
    Node newNode = null;
    HashMap newProps = _newProps;
    HashMap oldProps = _oldProps;
    boolean isChanged = false;

    if (appendDeletedProps(oldProps, newProps, _doc)) {
      isChanged = true;
    }

    if (appendNewProps(oldProps, newProps, _doc)) {
      isChanged = true;
    }



    iprop = newProps.keySet().iterator();
    propKey = null;
    // One ChangedProperty element is created here and attached to _doc each time a property
    // reports attribute changes.
    chgPropElement = new XML(CHG_PROP_TAG);
    chgPropElement.setPrettyPrint(true);

    //Test for Field Properties
    while (iprop.hasNext()) {
      propKey = iprop.next();
      newNode = (Node) newProps.get(propKey);
      oldNode = (Node) oldProps.get(propKey);

      // A property found only in the new map was already reported by appendNewProps.
      if (oldNode == null) {
        continue;
      }
      if (appendAttrChanges(oldNode, newNode, chgPropElement)) {
         isChanged = true;
         _doc.addElement(chgPropElement);
      }
    }
    return isChanged;
  }



  /**
   * Expects the old file path as the first argument and the new one as the second. A missing
   * argument throws ArrayIndexOutOfBoundsException, and parse failures propagate out of
   * parseXMLSource.
   */
  public static void main(String [] args) throws Exception{


    PagePropertyDiff ppd = new PagePropertyDiff();

    Document oldDoc = ppd.parseXMLSource( new File(args[0]) );
    Document newDoc = ppd.parseXMLSource( new File(args[1]) );
    ppd.createChangeDoc( oldDoc, newDoc );




  }


}

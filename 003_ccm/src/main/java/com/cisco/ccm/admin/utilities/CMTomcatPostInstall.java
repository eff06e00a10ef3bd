/*
 * Rewrites the servlet container's server.xml or context.xml in place from a change template
 * picked for the current deployment. A command-line argument chooses the action, and
 * getServerXmlChangeFile or getContextXmlChangeFile chooses the template. The target and the
 * template are parsed into DOM trees, and the untouched target is saved beside itself with a .ORIG
 * suffix. The template's Delete, Insert and InsertRootAttr elements then drive removals,
 * deep-copied insertions and root attributes on the target tree, which is serialized back over the
 * original file.
 */
package com.cisco.ccm.admin.utilities;

import com.cisco.vos.platform.api.manager.SoftwareManager;

import java.io.File;
import java.io.FileWriter;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.TreeWalker;

public class CMTomcatPostInstall 
{
  private final int CMTomcatPostInstall_ERROR         = -1;
  private final int CMTomcatPostInstall_Navigation_XML= 1;
  private final int CMTomcatPostInstall_Server_XML    = 3;
  private final int CMTomcatPostInstall_Context_XML   = 4;
  
  /**
   * Absolute install directories: targets are read from and written to the first, and change
   * templates come from the second.
   */
  private static final String env_TOMCAT_CONF = "/usr/local/thirdparty/jakarta-tomcat/conf/";
  private static final String env_CCM_CONF = "/usr/local/cm/conf/";
  
  private static final String SERVER_XML_FILE_STR = env_TOMCAT_CONF + "server.xml"; //server file

  private static final String SERVER_XML_CCMADIN_FILE_STR = env_CCM_CONF + "CCMAdminChangesServer.xml"; // base template file to create server.xml.before merging

  private static final String SERVER_XML_CORES_FILE_STR = env_CCM_CONF + "CORESChangesServer.xml"; // CORES based template file to create server.xml.before merging
  
  // CUC deployment
  private static final String SERVER_XML_CUC_FILE_STR = env_CCM_CONF + "CUCChangesServer.xml";

  private static final String CONTEXT_XML_FILE_STR  = env_TOMCAT_CONF + "context.xml"; //context file
  private static final String CONTEXT_XML_CCMADIN_FILE_STR = env_CCM_CONF + "CCMAdminChangesContext.xml"; // base template file to create context.xml.before merging
  
  public CMTomcatPostInstall () {  
  }
  
  /**
   * Starts from the base template and replaces it only for a coresident deployment; a standalone
   * deployment keeps the base template unless the named product is installed, in which case the
   * JVM exits with status 0 and no file is touched.
   */
  public String getServerXmlChangeFile() throws Exception {  
    String fileName = SERVER_XML_CCMADIN_FILE_STR;

    // Check for Win platform
    String osName = System.getProperty("os.name").toLowerCase();
    // On Windows the deployment queries are skipped entirely and the base template is used.
    if (osName.indexOf("windows") > -1){
      System.out.println("INFO: Windows plaform detected.");
      fileName = SERVER_XML_CCMADIN_FILE_STR;
    }
    else {
      // The coresident check comes before the standalone check, so a coresident result wins even
      // if both queries report true.
      if(SoftwareManager.isDeployedCoresident() ) {
        System.out.println("INFO: Deployed CORES.");
        fileName = SERVER_XML_CORES_FILE_STR;
      }

      else if(SoftwareManager.isDeployedStandalone() ) {
        if(SoftwareManager.isProductInstalled(new String[]{"UnityConnection"})){
          System.out.println("INFO: Deployed Unity Stand Alone. No changes made. Exiting.");
          System.exit(0); 
        }
        else
          System.out.println("INFO: Deployed CCM Stand Alone.");
          fileName = SERVER_XML_CCMADIN_FILE_STR;
      }
    }
    return fileName;
  }  
  /**
   * Uses the same deployment checks as the server variant but with no OS test, and every
   * non-exiting path returns the same context template.
   */
  public String getContextXmlChangeFile() throws Exception {  
    String fileName = CONTEXT_XML_CCMADIN_FILE_STR;

    if(SoftwareManager.isDeployedCoresident() )
    {
      System.out.println("INFO: Deployed CORES.");
      fileName = CONTEXT_XML_CCMADIN_FILE_STR;
    }
    
    else if(SoftwareManager.isDeployedStandalone() ) {
      if(SoftwareManager.isProductInstalled(new String[]{"UnityConnection"})){
        System.out.println("INFO: Deployed Unity Stand Alone. No changes made. Exiting.");
        System.exit(0); 
      }
      else
        System.out.println("INFO: Deployed CCM Stand Alone.");
        fileName = CONTEXT_XML_CCMADIN_FILE_STR;
    }
    return fileName;
  }
  
  
  /**
   * Any parse issue reported by the parser becomes a plain Exception, so callers never get a
   * partly parsed document.
   */
  public Document parseXMLSource(File _theXMLSource)
    throws Exception
  {
    DOMXmlParser dxp = new DOMXmlParser();
    dxp.init(_theXMLSource);
    if (dxp.hasParseIssues())
    {
      throw new Exception("Parsing issues found!");
    }
    Document tdoc = dxp.getDocument();
    System.out.println("Parsed " + _theXMLSource.getName());

    return tdoc;
  }

  /**
   * The output format is built from the document itself, and the file is created or truncated
   * before serializing, so a failure partway leaves a truncated file.
   */
  public void writeDoc(String _name, Document _theDoc)
    throws Exception
  {
    FileWriter writer = null;
    try {

      OutputFormat format = new OutputFormat(_theDoc);      
      writer = new FileWriter(_name);
      
      XMLSerializer serializer = new XMLSerializer (writer, format);
      serializer.asDOMSerializer();
      serializer.serialize( _theDoc );
    }
    finally
    {
      // The writer is closed even when serialization throws; if the FileWriter constructor fails,
      // writer stays null and nothing is closed.
      if (writer != null)
        writer.close();
    }
  }

  /**
   * For each entry the walker yields under the template root, the parentNode attribute names a
   * target element, and each element child of the entry holds a name attribute and an optional
   * attribute attribute. The first target element with that name, plus each of its following
   * siblings, is scanned, and matching children are removed. A missing parentNode or name
   * attribute throws NullPointerException, and an unfound parent ends the whole method, skipping
   * any remaining entries.
   */
  public void deleteFromDoc(Document _chgDoc, Document _targetDoc)
  {
    //Get Delete Elements of the change template in order to know 
    //which parent node and child node within that node to delete 
    //from the target (base) document.
    TreeWalker treeWalker = getTreeWalker(_chgDoc.getDocumentElement(), new GenericNodeFilter("Delete"));
 
    //Null check for a missing change document root.
    if (treeWalker == null)
    {
      System.out.println("WARN: No Delete element found in Change XML File.");
      return;
    }
    
    // The first and subsequent entries come from the same walker, so the outer loop ends when
    // nextSibling yields null.
    Node deleteNode = treeWalker.firstChild();  

    //Null check for no children in the delete node
    if (deleteNode == null)
    {
      System.out.println("WARN: Delete element is EMPTY in Change XML File.");
      return;
    }
    
    do
    {
      //get the delete node's parent node name
      String parent = deleteNode.getAttributes().getNamedItem("parentNode").getNodeValue();   
      
      // Only element children describe deletions; text and comment nodes between them are skipped.
      NodeList nodes = deleteNode.getChildNodes();
      Node delNode = null;
      String delNodeName = null; 
      String delAttributeName = null; 
      for (int x = 0; x < nodes.getLength(); x++)                             
      {                                                                       
        delNode = nodes.item(x);
        if (delNode.getNodeType() != Node.ELEMENT_NODE)
          continue;
          
        delNodeName = delNode.getAttributes().getNamedItem("name").getNodeValue(); 
        //get the attribute name of the node we are to delete if an attribute exists for the node
        delAttributeName = delNode.getAttributes().getNamedItem("attribute") == null ? null : delNode.getAttributes().getNamedItem("attribute").getNodeValue();
                                                                                
        System.out.println("About to delete " + delNodeName + " from " + parent);
        if (delAttributeName != null)
        {
          System.out.println("      with attribute: " + delAttributeName);
        }
        
        // This walker is only tested for null, which happens only when the target has no root
        // element.
        TreeWalker targetWalker = getTreeWalker(_targetDoc.getDocumentElement(), new GenericNodeFilter(parent));
        if (targetWalker == null)
        {
          System.out.println("WARN: " + parent + "node not found in Target XML File.");
          return;
        }
        
        // A depth-first search returns the first element in document order with the parent's name,
        // including the root itself.
        Node targetNode = findElement(_targetDoc.getDocumentElement(), parent);
        if (targetNode == null)
        {
          System.out.println("WARN: " + parent + "node has no child nodes in Target XML File.");
          return;
        }

        // The inner scan runs over the found parent and then over every following sibling,
        // whatever its name, until the sibling chain ends.
        do
        {
          NodeList tNodeList = targetNode.getChildNodes();
          Node tNode = null;
          for (int y = 0; y < tNodeList.getLength(); y++)
          {
           tNode = tNodeList.item(y);
          if (tNode.getNodeType() != Node.ELEMENT_NODE)
            continue;
            
          String nodeValue = tNode.getNodeName();
          String nodeAttr = null;
          
          if (delAttributeName != null)
          {
             // getNodeName on the attribute gives the attribute's own name, so nodeAttr equals
             // delAttributeName exactly when the child carries that attribute, whatever its value.
             nodeAttr = tNode.getAttributes().getNamedItem(delAttributeName) == null ? null : tNode.getAttributes().getNamedItem(delAttributeName).getNodeName();
          }
  
          // With no attribute given, any child whose tag matches is removed; with one given, only
          // children whose tag matches and that carry that attribute are removed.
          if (nodeValue != null && (nodeValue.equals(delNodeName)) && delAttributeName == null) 
          {
             System.out.println("Removing Node from Parent");
             targetNode.removeChild(tNode);            
          }
          else if (nodeValue != null && (nodeValue.equals(delNodeName)) && delAttributeName != null)
          {
            if (nodeAttr != null && (nodeAttr.equals(delAttributeName)))
            {
              System.out.println("Removing Node (with Attribute) from Parent");
              targetNode.removeChild(tNode);
            }
          }
        }
          
        // The outer loop then moves to the next sibling of the parent node.
        targetNode = targetNode.getNextSibling();  
      
      } while( targetNode != null);
      }
    }while  ((deleteNode = treeWalker.nextSibling()) != null);
  }
  
  
  //This method will insert nodes from the change template into the base targetDoc.
  //Each Insert element names the target parent element by its node name in the
  //parentNode attribute; its element children are copied into that parent.
  public void modDoc(Document _chgDoc, Document _targetDoc)
    throws Exception
  {
    // Unlike deletion, a template without Insert entries is an error and aborts the caller.
    TreeWalker insertWalker = getTreeWalker(_chgDoc.getDocumentElement(), new GenericNodeFilter("Insert"));
    if (insertWalker == null)
    {
      throw new Exception("Unable to get a non-null TreeWalker.");
    }
        
    // Each Insert entry's element children are copied, in document order, to the end of the target
    // element named by parentNode.
    Node currentInsert = insertWalker.firstChild();
    if (currentInsert == null)
    {
      throw new Exception("Unable to get a non-null currentInsert Node");
    }
    
    do
    {
      //get the parentNode attribute.
      String parent = currentInsert.getAttributes().getNamedItem("parentNode").getNodeValue();
      
      NodeList nodes = currentInsert.getChildNodes();
      Node chgNode = null;
      for (int x = 0; x < nodes.getLength(); x++)
      {
        chgNode = nodes.item(x);
        if (chgNode.getNodeType() != Node.ELEMENT_NODE)
          continue;

        System.out.println("About to insert " + chgNode.getNodeName() + " into " + parent);
        
        // The parent is found again for every child, always as the first element with that name,
        // so all children of one entry go to the same place.
        Node tNode = findElement(_targetDoc.getDocumentElement(), parent);
        if (tNode == null)
        {
          throw new Exception("Unable to get a non-null tNode Node");
        }
        // A deep clone from the template still belongs to the template document; adopting it into
        // the target first avoids the wrong-document error appendChild raises for foreign nodes.
        Node adoptedNode = _targetDoc.adoptNode(chgNode.cloneNode(true));
        tNode.appendChild(adoptedNode);
      }
    }while  ((currentInsert = insertWalker.nextSibling()) != null);
  }
  
  /*Add attribute to the root element.
   *Each InsertRootAttr element of the change template supplies the
   *node, attrname and attrvalue attributes.
   */
  public void addAttr(Document _chgDoc, Document _targetDoc)
  {
    // Every InsertRootAttr entry sets its attrname/attrvalue pair on the target's root element;
    // the node attribute is only printed.
    Element rootEl = _targetDoc.getDocumentElement();
    TreeWalker chgWalker = getTreeWalker(_chgDoc.getDocumentElement(), new GenericNodeFilter("InsertRootAttr"));

    // nextNode walks the whole filtered subtree in document order, not just the root's direct
    // children; missing node, attrname or attrvalue attributes throw NullPointerException.
    for (Node chgNode = chgWalker.nextNode(); 
         chgNode != null; 
         chgNode = chgWalker.nextNode())
    {
      String nodename = chgNode.getAttributes().getNamedItem("node").getNodeValue();
      String attrname = chgNode.getAttributes().getNamedItem("attrname").getNodeValue();
      String attrvalue = chgNode.getAttributes().getNamedItem("attrvalue").getNodeValue();

      if (null != rootEl)
      {
        if (nodename.equals(nodename)) 
        {
          System.out.println("Adding attribute " + attrname + "=" + attrvalue + " to root element named " + nodename );
          // setAttribute overwrites an existing attribute of the same name, so a later entry with
          // the same attrname wins.
          rootEl.setAttribute(attrname, attrvalue);
        }
      }
    }
  }

  /**
   * Returns null only when the root or filter is null; otherwise the walker is rooted at _rootNode
   * and built by the owning document.
   */
  private TreeWalker getTreeWalker(Node _rootNode, NodeFilter _theNodeFilter)
  {
    TreeWalker theWalker = null;
    if (_rootNode == null || _theNodeFilter == null)
      return null;

    // The cast assumes the DOM implementation supports traversal; only element nodes reach the
    // filter, and entity references are expanded.
    theWalker = ((DocumentTraversal)_rootNode.getOwnerDocument()).createTreeWalker(_rootNode, 
                  NodeFilter.SHOW_ELEMENT, 
                  _theNodeFilter, 
                  true);

    return theWalker;
  }

  /**
   * Convenience overload that starts the search at the document's root element.
   */
  public Node findElement(Document _theDoc, String _name)
  {
    Node rootElement = _theDoc.getDocumentElement();
    return findElement(rootElement, _name);
  }
  
  /**
   * Pre-order depth-first search: the node itself is tested first, then each child's subtree in
   * turn, so the first match in document order is returned, or null if none exists.
   */
  public Node findElement(Node _theNode, String _name)
  {
    if (_theNode.getNodeType() == Node.ELEMENT_NODE &&
      _theNode.getNodeName().equals(_name))
    {
      return _theNode;
    }

    NodeList nodes = _theNode.getChildNodes();
    Node currNode = null;
    Node theNode = null;
    for (int x = 0; x < nodes.getLength(); x++)
    {
      currNode = nodes.item(x);
      // Descending before the name test on the child is harmless because the recursive call tests
      // that child first.
      if (currNode.hasChildNodes())
      {
        theNode = findElement(currNode, _name);
        if (theNode != null)
          return theNode;
      }
      if (currNode.getNodeType() != Node.ELEMENT_NODE)
        continue;

      if (currNode.getNodeName().equals(_name))
      {

        theNode = currNode;
        break;
      }
    }
    return theNode;
  }
  
  /**
   * Returns the code for the first recognized argument, ignoring case; unrecognized arguments are
   * skipped. For example, {"foo", "SERVER_XML"} gives 3, and {"foo"} gives -1.
   */
  private int parseArgs(String args[])
  {
    if (args.length == 0)
      return CMTomcatPostInstall_ERROR;

    for (int i = 0; i < args.length; i++)
    {
      if (args[i].compareToIgnoreCase("nav") == 0)
      {
        return CMTomcatPostInstall_Navigation_XML;
      }
      else if (args[i].compareToIgnoreCase("server_xml") == 0)
      {
        return CMTomcatPostInstall_Server_XML;
      }
      else if (args[i].compareToIgnoreCase("context_xml") == 0)
      {
        return CMTomcatPostInstall_Context_XML;
      }

    }
    return CMTomcatPostInstall_ERROR;
  }
  
  private void createNavigationXML()
  {
   
  }
  
  public void editServerXML(String targetFileName,String changeFileName) throws Exception
  {
    Document theChangeDoc = parseXMLSource(new File(changeFileName) );
    Document theTargetDoc = parseXMLSource(new File(targetFileName));
    // The .ORIG copy is written from the freshly parsed tree before any change, so it mirrors the
    // file as it was on disk.
    writeDoc(targetFileName + ".ORIG", theTargetDoc);
    // Deletions run before insertions, so nodes just inserted from the template cannot be removed
    // by the template's own Delete entries.
    deleteFromDoc(theChangeDoc,theTargetDoc);
    modDoc(theChangeDoc, theTargetDoc);
    writeDoc(targetFileName, theTargetDoc);
  }

  /**
   * The root attributes are applied and written first, then the inserts are applied and the file
   * is written again, so a failing insert still leaves the attribute changes on disk.
   */
  public void editContextXML(String targetFileName,String changeFileName) throws Exception
  {
    Document theChangeDoc = parseXMLSource(new File(changeFileName));
    Document theTargetDoc = parseXMLSource(new File(targetFileName));
    writeDoc(targetFileName + ".ORIG", theTargetDoc);
    //add attribute to the root element
    addAttr (theChangeDoc, theTargetDoc);
    writeDoc(targetFileName, theTargetDoc);
    //insert nodes of any type
    modDoc(theChangeDoc, theTargetDoc);
    writeDoc(targetFileName, theTargetDoc);
  }
      
  private void printHeader()
  {
    System.out.println("CMTomcatPostInstall");
    System.out.println("Copyright (C) Cisco Systems, 2006");
  }

  private void printFooter()
  {
    System.out.println("Done");
  }

  private void printHelp()
  {
    System.out.println("");
    System.out.println("USAGE:");
    System.out.println("CMTomcatPostInstall <args>");
    System.out.println("");
    System.out.println("ARGS:");    
    System.out.println("nav - Creates the Navigation Tag XML File.");
    System.out.println("server_xml - Modify server.xml.");
    System.out.println("context_xml - Modify context.xml.");
    System.out.println("");
  }

  private void handleAction(int action) throws Exception
  {
    switch (action)
    {
    case CMTomcatPostInstall_Navigation_XML:
      createNavigationXML();
      break;
      
    case CMTomcatPostInstall_Server_XML:
      editServerXML(SERVER_XML_FILE_STR, getServerXmlChangeFile());    
      break;

    case CMTomcatPostInstall_Context_XML:
      editContextXML(CONTEXT_XML_FILE_STR, getContextXmlChangeFile());   
      break;

    // Covers -1 from parseArgs: help is printed and the JVM exits with status 0.
    default:
      printHelp();
      System.exit(0);
    }
  }
    
  public static void main(String[] args)
  {
    try {

      CMTomcatPostInstall theClass = new CMTomcatPostInstall();

      theClass.printHeader();
      // With no arguments, help is printed and the JVM exits with status 5 before any file is
      // touched.
      if (args == null || args.length < 1)
      {
        theClass.printHelp();
        System.exit(5);
      }
      
      theClass.handleAction(theClass.parseArgs(args));
      theClass.printFooter();
    }
    catch (Exception e)
  {
      // Any exception from parsing, editing or writing is reduced to its message on stderr, and
      // the footer is not printed.
      System.err.println(e.getMessage());
    }
    
  }
}

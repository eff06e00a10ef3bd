package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.beans.PageBean;
import com.cisco.ccm.admin.beans.PagePropertyBean;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.TreeWalker;

/** This utility class is used to read in 1 or more PageProperty XML files,
 *  build a <code>java.util.HashMap</code> of them.  The map has a two-layer design.
 *  The first layer is a HashMap keyed
 *  by page names - the values are each a PageBean.
 *  Each PageBean has the same pagename as the key and also includes a HashMap
 *  of possible PagePropertyBeans keyed by the property name.
 *  The only required tag in the header files is:
 *   <pre>
 *    &#060;page pagename="device" pageNum="1"&#062;
 *        &#060;formproperty property="apiKey"/&#062;
 *    &#060;/page&#062;
 *  </pre>
*
 *  <p>A convenience method <code>getMap()</code> uses the default
 *  file {$catalina.home}/PageProperty.xml.
*
 *  @see PageBean
 *  @see PagePropertyBean
 *
 */
public class PagePropertyMap {

  static Log log = LogFactory.getLog(PagePropertyMap.class);

  private static PagePropertyMap classInstance = new PagePropertyMap();
  /**
   * Cache shared by every instance, keyed by canonical file path, each value being that file's
   * pagename-to-PageBean map. All access is synchronized on this map.
   */
  private static final HashMap masterMap = new HashMap(); // <String, HashMap <pageName, PageBean>> Filename, HashMap
  /**
   * Per-instance cache of setters, keyed by class name plus method name so that same-named setters
   * on PageBean and PagePropertyBean stay apart, e.g.
   * "com.cisco.ccm.admin.beans.PageBean.setPagename".
   */
  private HashMap methodMap = new HashMap();              // <String, Method>
  /**
   * Counters are static, so they total across all instances and threads; nothing here resets them.
   */
  public static int errors = 0;
  public static int warnings = 0;

  /**
   * Access the singleton instance
   */
  public static PagePropertyMap getInstance() {
    return classInstance;
  }

  /**
   * Use a <code>DOMXmlParser</code> to
   * parse the given xml file.  Return a <code>Document</code>
   * @param _theXMLSource <code>File</code> to parse
   * @return the parsed <code>Document</code>
   * @throws Exception
   */
  private Document parseXMLSource(File _theXMLSource) throws Exception {
    Document tdoc = null;
    if (_theXMLSource != null && _theXMLSource.getName() != null &&
        _theXMLSource.getName().length() >= 0) {
      try {
        DOMXmlParser dxp = new DOMXmlParser();
        dxp.init(_theXMLSource);

        if (dxp.hasParseIssues()) throw new Exception("Parsing issues found!");
        tdoc = dxp.getDocument();
        log.info("Parsed " + _theXMLSource.getName());
      } catch (Exception e) {
        log.debug(e);
        throw e;
      }
    } else
      throw new Exception("Bad XML file: " + _theXMLSource);
    return tdoc;
  }

  private HashMap buildMap(Document _theDoc){
   return buildMap(_theDoc, null);
  }

  /**
   * Construct the HashMap database
   * @param _theDoc <code>Document</code> to use for parseXMLSource
   * @return a <code>HashMap</code> map of Maps.
   */
  private HashMap buildMap(Document _theDoc, HashMap _inputMap) {
	  
    // An existing _inputMap is cleared only after the document is known to be non-null, so a null
    // document leaves it untouched.
    if (_theDoc == null) return null;
    HashMap webPageInfoMap;
    if(_inputMap == null){
    	webPageInfoMap = new HashMap();
    }else{
    	_inputMap.clear();
        webPageInfoMap = _inputMap;
    }
    TreeWalker pageWalker = getTreeWalker(_theDoc.getDocumentElement(),
                          new GenericNodeFilter("page"));
    if (pageWalker == null) return null;

    // Pages are the walker's first child under the document element and that child's following
    // siblings, as accepted by the "page" filter.
    Node currentPage = pageWalker.firstChild();
    if (currentPage == null) {
      log.warn("No Page found.");
      warnings++;
      return webPageInfoMap;
    } // if no pages

    // Each page must carry a pagename attribute. A repeated pagename replaces the earlier
    // PageBean, and a page whose bean failed to build is stored as null.
    do {
      String pagename = currentPage.getAttributes()
                                   .getNamedItem("pagename")
                                   .getNodeValue();
      webPageInfoMap.put(pagename, this.buildPageBean(currentPage));
      currentPage = pageWalker.nextSibling();
    } while (currentPage != null);

    return webPageInfoMap;
  }

  /**
   * Construct a PageBean from the given <code>Node</code>.
   * Iterates over the attributes of the node and sets the
   * corresponding PageBean member variables.  Then gets
   * the property map via a TreeWalker
   * @param _theNode the node in the document to parse
   * @return the <code>PageBean</code> for the node
   */
  private PageBean buildPageBean(Node _theNode) {
    if (_theNode == null) return null;

    PageBean thePageBean = new PageBean();

    Class[] theMethodArgTypes = new Class[] { java.lang.String.class };
    Object[] theMethodArgs = new Object[1]; // String is only arg in action methods
    String theMethodName = null;

    NamedNodeMap attrs = _theNode.getAttributes();

    if (attrs == null) return null;

    Node attr = null;
    String nodeName = null;
    // Every attribute maps to a setter by capitalising its first letter, e.g. pageNum becomes
    // setPageNum and pagename becomes setPagename.
    for (int x = 0; x < attrs.getLength(); x++) {
      attr = attrs.item(x);
      if (attr == null) return null;
      nodeName = attr.getNodeName();
      // A name of one character or fewer discards the whole bean, not just this attribute.
      if (nodeName == null || nodeName.length() <= 1) {
        log.error("Invalid node name found: " + nodeName);
        errors++;
        return null;
      }

      theMethodName =
          "set" + Character.toUpperCase(nodeName.charAt(0)) + nodeName.substring(1);
      // The argument array is reused for each attribute; it is overwritten only after the previous
      // invoke has returned.
      theMethodArgs[0] = attr.getNodeValue();
      // setValue logs and counts its own reflection failures and the loop goes on. Any other
      // exception reaching here drops the whole bean.
      try {
        setValue(thePageBean, PageBean.class, theMethodName, theMethodArgTypes,
                 theMethodArgs);
      } catch (Exception e) {
        log.debug(e);
        return null;
      }
    } // for all attrs

    // Properties are the formproperty elements walked from this page node.
    thePageBean.setPropertyMap(buildPropertyMap(_theNode));; // use the map walker

    return thePageBean;
  }

  /**
   * Construct the HashMap of a PageBean's PagePropertyBeans
   * @param _rootNode the <code>Node</code> in the tree
   * @return a <code>HashMap<String(propertyName), PagePropertyBean>
   */
  private HashMap buildPropertyMap(Node _rootNode) {
    TreeWalker propertyWalker = getTreeWalker(_rootNode,
                          new GenericNodeFilter("formproperty"));
    if (propertyWalker == null) return null;
    Node currentProperty = propertyWalker.firstChild();
    HashMap propertyMap = new HashMap();
    if (currentProperty == null) {
      // The warning reads pagename again, so a page node without that attribute fails here too.
      String pageName = _rootNode.getAttributes()
                                 .getNamedItem("pagename")
                                 .getNodeValue();
      log.warn("No formproperty found for " + pageName);
      warnings++;
    } else {
      do { // until no more properties
        // Each formproperty must carry a property attribute; a repeated name keeps the last bean.
        String propertyName = currentProperty.getAttributes()
                                             .getNamedItem("property")
                                             .getNodeValue();
        propertyMap.put(propertyName, buildPagePropertyBean(currentProperty));
        currentProperty = propertyWalker.nextSibling();
      } while (currentProperty != null);
    } // if any properties found
    return propertyMap;
  }

  /**
   * Read a FormPropertyTag <code>Node</code> from the XML document.
   * @param _theNode <code>Node</code> to read
   * @return <code>PagePropertyBean</code> with attributes set to the
   *   same value as found in the document.
   */
  private PagePropertyBean buildPagePropertyBean(Node _theNode) {
    if (_theNode == null) return null;

    PagePropertyBean theBean = new PagePropertyBean();

    Class[] theMethodArgTypes = new Class[] { java.lang.String.class };
    Object[] theMethodArgs = new Object[1]; // String is only arg in action methods
    String theMethodName = null;

    NamedNodeMap attrs = _theNode.getAttributes();

    if (attrs == null) return null;

    Node attr = null;
    String nodeName = null;
    for (int x = 0; x < attrs.getLength(); x++) {
      attr = attrs.item(x);
      if (attr == null) return null;
      nodeName = attr.getNodeName();
      if (nodeName == null || nodeName.length() <= 1) {
        log.error("Invalid node name found: " + nodeName);
        errors++;
        return null;
      }

      theMethodName =
          "set" + Character.toUpperCase(nodeName.charAt(0)) + nodeName.substring(1);
      theMethodArgs[0] = attr.getNodeValue();
      try {
        setValue(theBean, PagePropertyBean.class, theMethodName, theMethodArgTypes,
                 theMethodArgs);
      } catch (Exception e) {
        log.debug(e);
        return null;
      }
    } // for all attributes

    return theBean;
  }

  /**
   * Use reflection to set the value in <code>_theBean</code> by
   * getting the method <code>_theMethodName</code> and setting
   * <code>_args</code> (1 String is always used)
   * @param _theBean the <code>Object</code> to update
   * @param _theClass the class of the bean
   * @param _theMethodName the method used to set the value
   * @param _argTypes <code>Class[]</code> to find the method
   * @param _args <code>Object[]</code> to set the value
   */
  private void setValue(Object _theBean, Class _theClass, String _theMethodName,
                        Class[] _argTypes, Object[] _args) {
    try {
      Method theMethod =
        (Method)methodMap.get(_theClass.getName() + "." + _theMethodName);
      if (theMethod == null) {
        // Only public methods taking exactly one String match.
        theMethod = _theClass.getMethod(_theMethodName, _argTypes);
        methodMap.put(_theClass.getName() + "." + _theMethodName, theMethod);
      }
      // A setter's own exception arrives wrapped in InvocationTargetException.
      theMethod.invoke(_theBean, _args);
    } catch (NoSuchMethodException nsme) {
      log.error("PagePropertyBean." + _theMethodName + " method not found!", nsme);
      errors++;
    } catch (IllegalAccessException iae) {
      log.error("Cannot access PagePropertyBean." + _theMethodName, iae);
      errors++;
    } catch (InvocationTargetException ite) {
      log.error("Cannot invoke PagePropertyBean." + _theMethodName, ite);
      errors++;
    }
  }

  /**
   * Return a <code>TreeWalker</code>
   * by casting the <code>_rootNode</code>'s owner document to a
   *   <code>DocumentTraversal</code>.  The <code>TreeWalker</code>
   *   root node will be the <code>_rootNode</code>
   * @param _rootNode the first node to traverse
   * @param _theNodeFilter the filter selecting the elements to visit
   * @return TreeWalker found, or null if either argument is null
   */
  private TreeWalker getTreeWalker(Node _rootNode, NodeFilter _theNodeFilter) {
    if (_rootNode == null || _theNodeFilter == null) return null;
    // The owner document must implement DOM Traversal or the cast fails. SHOW_ELEMENT limits the
    // walk to element nodes, and true expands entity references.
    TreeWalker theWalker =
      ((DocumentTraversal)_rootNode.getOwnerDocument()).createTreeWalker(_rootNode,
                                                                         NodeFilter.SHOW_ELEMENT,
                                                                         _theNodeFilter,
                                                                         true);
    return theWalker;
  }

  /**
   * Get the default map that is generated from $catalina.home/PageProperty.xml
   * @return map that is generated from $catalina.home/PageProperty.xml
   */
  public HashMap getMap() throws Exception {
    // With catalina.home unset the parent is null, so the file resolves against the working
    // directory.
    String dir = System.getProperty("catalina.home");
    String theXml = "PageProperty.xml";
    return getMap(new File(dir, theXml));
  }

  /**
   * If an HashMap exists under <code>_theFile</code> in <code>masterMap</code>,
   * return it, else, construct one with <code>_theFile</code>.
   * @param _theFile <code>File</code> to use
   * @return <code>HashMap</code> of Maps of PageBeans
   * @see PageBean
   */
  public HashMap getMap(File _theFile) throws Exception {
    // Lookup, parse and insert all happen under one lock, so a path is parsed at most once even
    // with concurrent callers; callers for other files wait too.
    synchronized (masterMap) {
      HashMap theMap = null;
      String filePath = null;
      if (_theFile == null)
        throw new Exception("_theFile was null!");
      // Canonical form lets different spellings of the same file share one cache entry.
      filePath = _theFile.getCanonicalPath();
      if (filePath == null || filePath.length() <= 0)
        throw new Exception("Bad file name: <" + filePath + ">");

      // Callers get the cached map itself, so changes they make are seen by every later caller for
      // this file.
      theMap = (HashMap)masterMap.get(filePath);
      if (theMap == null) {
        Document theDoc = parseXMLSource(_theFile);
        theMap = buildMap(theDoc); //make the map
        masterMap.put(filePath, theMap);
      }
      return theMap;
    }
  }
  /**
   * Updates the under <code>HashMap</code> for file <code>_theFile</code> to <code>_theMap</code>
   * @param _theFile <code>File</code> to use
   * @param _theMap new <code>HashMap</code>
   * @see PageBean
   */
  public void resetMap(File _theFile, HashMap _theMap) throws Exception {
	    synchronized (masterMap) {
	        String filePath = null;
	        if (_theFile == null)
	          throw new Exception("_theFile was null!");
	        if(_theMap == null)
	        	throw new Exception("_theMap was null!");
	        
	        filePath = _theFile.getCanonicalPath();
	        if (filePath == null || filePath.length() <= 0)
	          throw new Exception("Bad file name: <" + filePath + ">");
	        
	        // Parsing comes before _theMap is touched, so a parse failure leaves both _theMap and
	        // the cache entry as they were.
	        Document theDoc = parseXMLSource(_theFile);
	        // _theMap is cleared and refilled in place and becomes the cache entry, so holders of
	        // that map see the new pages.
	        HashMap newMap = buildMap(theDoc, _theMap);
	        masterMap.put(filePath, newMap);
	      }
	    }

  void driver(String _file) throws Exception {
    String tName = Thread.currentThread().getName();
    HashMap pageMap = null;

    long stime = System.currentTimeMillis();
    if (_file != null && _file.length() != 0)
      pageMap = getMap(new File(_file));
    else pageMap = getMap();
    long etime = System.currentTimeMillis();

    // Expects a "phone" page in the file; the loop only walks its property names.
    PageBean pb = (PageBean)pageMap.get("phone");
    Iterator i = pb.getPropertyMap().keySet().iterator();
    while (i.hasNext()) {
      i.next();
    }

    System.out.println(tName + " Processing " + pageMap.size() + " pages took: " +
                       (etime - stime));
  }

  /**
   * If test or soak, start <code>PPDriver</code> threads that each
   * run the driver on a new PagePropertyMap.
   *
   * @param args the first value is for the filename to use or use default if none.
   * The second value is a flag used to represent the type of testing.  This can
   * be either <code>test</code> or <code>soak=nn</code> where <code>nn</code> is
   * an <code>int</code>.  Soak runs the multi threaded test nn - 1 times.
   */
  public static void main(String[] args) throws Exception {
    boolean isTest = false;
    String theFile = null;
    int soakCount = 1;
    long smem = Runtime.getRuntime().freeMemory();

    // With "test", soakCount stays 1, so only the initial run happens and the threaded rounds are
    // skipped.
    if (args.length == 2 && "test".equalsIgnoreCase(args[1])) {
      System.out.println("Running the multi-threaded test.");
      isTest = true;
      soakCount = 1;
    }

    if (args.length == 2 && args[1].startsWith("soak=")) {
      System.out.println("Running the multi-threaded soak test.");
      isTest = true;
      // Anything after "=" must parse as an int, or NumberFormatException ends the run.
      soakCount = Integer.parseInt(args[1].substring(args[1].indexOf("=") + 1));
    }

    if (args.length >= 1) {
      System.out.println("Found file argument: " + args[0]);
      theFile = args[0];
    }

    Thread currThread = null;
    if (isTest) {
      PagePropertyMap ppm = new PagePropertyMap();
      // Since masterMap is static, this first run fills the cache that the thread runs then read.
      ppm.driver(theFile); // run a test to init
      ThreadGroup tg = new ThreadGroup("PPDriverGroup");
      // Runs soakCount - 1 rounds of 13 threads each.
      for (int i = 1; i < soakCount; i++) {
        for (int x = 0; x < 13; x++) {
          final class PPDriver extends Thread {
            String theFile = null;
        PPDriver(ThreadGroup _tg, String _name, String _theFile) {
          super(_tg, _name);
          theFile = _theFile;
        }

        public void run() {
          try {
            PagePropertyMap ppm = new PagePropertyMap();
            ppm.driver(theFile);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
           }

         
          currThread = new PPDriver(tg, "Iteration" + x, theFile);
          currThread.start();
        } // children x
        // Polls until every thread in the group has ended, so the counts printed below cover the
        // whole round.
        while (tg.activeCount() > 0) {
          System.out.println(tg.activeCount() + " Threads running.");
          try {
            System.gc();
            Thread.sleep(1000);
          } catch (Exception e) {
          } // ignore
        }
        System.out.println(errors + " erorrs found.");
        System.out.println(warnings + " warnings found.");
        // The initial run is counted as a round, e.g. after round i = 1 this prints 26.
        System.out.println((i + 1) * 13 + " total PagePropertyMap objects exercised.");
      } // test or soak
      // The group is empty at this point because each round waits for its threads to end.
      tg.destroy();
    } else {
      PagePropertyMap ppm = new PagePropertyMap();
      ppm.driver(theFile); // run a test
    }

    // Difference in free memory since start; more than 5,000,000 bytes is reported as too high.
    long memGrowth = Runtime.getRuntime().freeMemory() - smem;
    System.out.println(" Memory Growth: " +
                       (memGrowth > 5000000 ? " too High! Should be less than 5Mb" :
                        " OK!"));

  } // main
}

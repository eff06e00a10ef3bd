package com.cisco.ccm.admin.utilities;

import com.cisco.ccm.admin.beans.PageBean;
import com.cisco.ccm.admin.beans.PagePropertyBean;

import java.io.File;
import java.io.FileNotFoundException;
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

/**
 * Manage a map of maps. The underlying method means that we can search for properties for one page which
 * reduces the search space. The other nice thing about this class is that each instance of it will be
 * inherently thread safe since we synchronize on the 'master' properties file map.
 *
 */
public class PagePropertyMap
{
    private static final Log LOG = LogFactory.getLog(PagePropertyMap.class);

    private static PagePropertyMap classInstance = new PagePropertyMap();

    /**
     * The master map is keyed on the full file name. The values will be more maps, one for each page.
     */
    private final static HashMap MASTER_MAP = new HashMap();

    // Simple caching of the methods so we don't go through and create so
    // many invocations to getMethod().
    private HashMap methodMap = new HashMap();

    private static int errors = 0;

    private static int warnings = 0;

    /**
     * Return the singleton instance.
     */
    public static PagePropertyMap getInstance()
    {
        return classInstance;
    }

    /**
     * Read the file from the file system, and parse it using the DOMXmlParser.
     */
    private Document parseXMLSource(File _theXMLSource) throws Exception
    {
        Document tdoc = null;
        // A name of length zero still passes this check, so only a null file or null name reaches
        // the exception below.
        if ((_theXMLSource != null) && (_theXMLSource.getName() != null) && (_theXMLSource.getName().length() >= 0))
        {
            try
            {
                DOMXmlParser dxp = new DOMXmlParser();
                dxp.init(_theXMLSource);
                if (dxp.hasParseIssues())
                {
                    throw new Exception("Parsing issues found!");
                }
                tdoc = dxp.getDocument();
                LOG.info("Parsed " + _theXMLSource.getName());
                return tdoc;
            }
            catch (Exception e)
            {
                LOG.debug(e);
                // The parse failure is logged only at debug level and rethrown, so the caller
                // decides how to report it.
                throw e;
            }
        }
        throw new Exception("Bad XML file: " + _theXMLSource);
    }

    /**
     * Build the map and all the beans (which will have their maps constructed too).
     */
    private HashMap buildMap(Document _theDoc)
    {
        return buildMap(_theDoc, null /* don't pass in an existing map */);
    }

    /**
     * Build the map and all the beans (which will have their maps constructed too). If _inputMap is null, then
     * a new map is created. If it isn't null, then we clear() the existing map and copy the data in.
     */
    private HashMap buildMap(Document _theDoc, HashMap _inputMap)
    {
        if (_theDoc == null)
        {
            return null;
        }

        HashMap webPageInfoMap;
        if (_inputMap == null)
        {
            webPageInfoMap = new HashMap();
        }
        else
        {
            // The caller's map is emptied first, so keys for pages dropped from the file do not
            // survive a reset.
            _inputMap.clear();
            webPageInfoMap = _inputMap;
        }

        // Select all the pages. This means walking the entire document.
        TreeWalker pageWalker = getTreeWalker(_theDoc.getDocumentElement(), new GenericNodeFilter("page"));
        // Not reached from getMap, since parseXMLSource returns a Document or throws.
        if (pageWalker == null)
        {
            return null;
        }

        // The walker is rooted at the document element and the filter selects page elements, so
        // pages are visited as a flat sibling sequence.
        Node currentPage = pageWalker.firstChild();
        if (currentPage == null)
        {
            LOG.warn("No Page found.");
            warnings++;
            // With no pages an empty map is returned, not null, so the caller still gets something
            // to cache.
            return webPageInfoMap;
        }

        do
        {
            // Every page must carry a pagename attribute, or this throws a NullPointerException; a
            // repeated pagename overwrites the earlier page.
            String pagename = (currentPage.getAttributes().getNamedItem("pagename")).getNodeValue();

            // A page whose attributes fail to map is stored as a null value under its name, not
            // skipped.
            webPageInfoMap.put(pagename, buildPageBean(currentPage));
            currentPage = pageWalker.nextSibling();
        }
        while (currentPage != null);
        return webPageInfoMap;
    }

    private PageBean buildPageBean(Node _theNode)
    {
        if (_theNode == null)
        {
            return null;
        }
        PageBean thePageBean = new PageBean();

        Class[] theMethodArgTypes =
        { String.class };

        Object[] theMethodArgs = new Object[1];

        String theMethodName = null;

        NamedNodeMap attrs = _theNode.getAttributes();
        if (attrs == null)
        {
            return null;
        }

        Node attr = null;
        String nodeName = null;

        // Each attribute becomes a setter call on the bean, so every attribute name needs a
        // matching one-String setter.
        for (int x = 0; x < attrs.getLength(); x++)
        {
            attr = attrs.item(x);
            if (attr == null)
            {
                return null;
            }

            nodeName = attr.getNodeName();
            // Single-character names are rejected along with null ones, and the whole page bean is
            // discarded.
            if ((nodeName == null) || (nodeName.length() <= 1))
            {
                LOG.error("Invalid node name found: " + nodeName);
                errors++;
                return null;
            }

            // For example, attribute "pagename" becomes the method name "setPagename".
            theMethodName = "set" + Character.toUpperCase(nodeName.charAt(0)) + nodeName.substring(1);

            theMethodArgs[0] = attr.getNodeValue();

            try
            {
                // setValue logs and counts its own reflection failures without throwing, so a
                // missing setter leaves the field unset and the bean is still returned.
                setValue(thePageBean, PageBean.class, theMethodName, theMethodArgTypes, theMethodArgs);
            }
            catch (Exception e)
            {
                LOG.debug(e);
                return null;
            }
        }

        // now we need to do the build out the PropertyMap.
        thePageBean.setPropertyMap(buildPropertyMap(_theNode));

        return thePageBean;
    }

    private HashMap buildPropertyMap(Node _rootNode)
    {
        // Select all the formproperty elements below this page.
        TreeWalker propertyWalker = getTreeWalker(_rootNode, new GenericNodeFilter("formproperty"));
        if (propertyWalker == null)
        {
            return null;
        }

        Node currentProperty = propertyWalker.firstChild();
        HashMap propertyMap = new HashMap();
        if (currentProperty == null)
        {
            // Only reached for page nodes, which have already been checked for a pagename
            // attribute in buildMap.
            String pageName = (_rootNode.getAttributes().getNamedItem("pagename")).getNodeValue();

            LOG.warn("No formproperty found for " + pageName);
            warnings++;
        }
        else
        {
            do
            {
                // Every formproperty must carry a property attribute; duplicate names keep the
                // last bean.
                String propertyName = (currentProperty.getAttributes().getNamedItem("property")).getNodeValue();

                propertyMap.put(propertyName, buildPagePropertyBean(currentProperty));
                currentProperty = propertyWalker.nextSibling();
            }
            while (currentProperty != null);

        }
        return propertyMap;
    }

    private PagePropertyBean buildPagePropertyBean(Node _theNode)
    {
        if (_theNode == null)
        {
            return null;
        }
        PagePropertyBean theBean = new PagePropertyBean();

        Class[] theMethodArgTypes =
        { String.class };

        Object[] theMethodArgs = new Object[1];

        String theMethodName = null;

        NamedNodeMap attrs = _theNode.getAttributes();
        if (attrs == null)
        {
            return null;
        }

        Node attr = null;
        String nodeName = null;

        for (int x = 0; x < attrs.getLength(); x++)
        {
            attr = attrs.item(x);
            if (attr == null)
            {
                return null;
            }

            nodeName = attr.getNodeName();
            if ((nodeName == null) || (nodeName.length() <= 1))
            {
                LOG.error("Invalid node name found: " + nodeName);
                errors++;
                return null;
            }

            theMethodName = "set" + Character.toUpperCase(nodeName.charAt(0)) + nodeName.substring(1);

            theMethodArgs[0] = attr.getNodeValue();

            try
            {
                setValue(theBean, PagePropertyBean.class, theMethodName, theMethodArgTypes, theMethodArgs);
            }
            catch (Exception e)
            {
                LOG.debug(e);
                return null;
            }
        }

        return theBean;
    }

    /**
     * This function does the reflection to call _setFunction(_value).
     * 
     * @param _theBean
     *            The object whose method will be invoked
     * @param _theClass
     *            The actual class of _theBean
     * @param _theMethodName
     *            The name of the setting method for this object.
     * @param _argTypes
     *            The types of arguments this method takes
     * @param _args
     *            The actual arguments to pass in. Order of arguments is important here!
     */
    private void setValue(Object _theBean, Class _theClass, String _theMethodName, Class[] _argTypes, Object[] _args)
    {
        try
        {
            // First see if we have the method in the map. If not, add it to the map.
            // The methods don't change so keeping them around is ok.
            Method theMethod = (Method) methodMap.get(_theClass.getName() + '.' + _theMethodName);
            if (theMethod == null)
            {
                // The map is not synchronized; getMap and resetMap reach this while holding the
                // MASTER_MAP lock.
                theMethod = _theClass.getMethod(_theMethodName, _argTypes);
                methodMap.put(_theClass.getName() + '.' + _theMethodName, theMethod);
            }
            theMethod.invoke(_theBean, _args);
        }
        catch (NoSuchMethodException nsme)
        {
            // This message names PagePropertyBean even when the target is a PageBean.
            LOG.error("PagePropertyBean." + _theMethodName + " method not found!", nsme);
            errors++;
        }
        catch (IllegalAccessException iae)
        {
            LOG.error("Cannot access PagePropertyBean." + _theMethodName, iae);
            errors++;
        }
        catch (InvocationTargetException ite)
        {
            LOG.error("Cannot invoke PagePropertyBean." + _theMethodName, ite);
            errors++;
        }
    }

    /**
     * A small wrapper function to return TreeWalkers.
     */
    private TreeWalker getTreeWalker(Node _rootNode, NodeFilter _theNodeFilter)
    {
        if ((_rootNode == null) || (_theNodeFilter == null))
        {
            return null;
        }
        // This assumes the DOM implementation also implements DocumentTraversal;
        // expandEntityReferences is true.
        TreeWalker theWalker = ((DocumentTraversal) _rootNode.getOwnerDocument()).createTreeWalker(_rootNode,
                NodeFilter.SHOW_ELEMENT, _theNodeFilter, true);

        return theWalker;
    }

    /**
     * Get the map for the default file name.
     * 
     * @throws Exception
     *             We might throw a plain old Exception if something weird happens.
     */
    public HashMap getMap() throws Exception
    {
        // With catalina.home unset, dir is null and the file resolves against the working
        // directory.
        String dir = System.getProperty("catalina.home") /* should work for Tomcat */;

        String theXml = "PageProperty.xml";

        return getMap(new File(dir, theXml));
    }

    /**
     * Get the map from _theFile. The map is parsed and built the first time the file is requested and cached
     * afterwards.
     * 
     * @throws Exception
     *             We might throw a plain old Exception if something weird happens.
     */
    public HashMap getMap(File _theFile) throws Exception
    {
        // Locking the static map makes parse-and-cache atomic across all instances, so each file
        // is parsed at most once.
        synchronized (MASTER_MAP) // recall that this is a static variable
        {
            HashMap theMap = null;
            String filePath = null;

            if (_theFile == null)
            {
                throw new Exception("_theFile was null!");
            }

            // The canonical path is the key, so different relative paths to one file share a
            // single cache entry.
            filePath = _theFile.getCanonicalPath();

            if ((filePath == null) || (filePath.length() <= 0))
            {
                throw new Exception("Bad file name: <" + filePath + '>');
            }

            // fetch the map
            theMap = (HashMap) MASTER_MAP.get(filePath);

            if (theMap == null)
            {
                // Not cached yet, so parse the XML and build the map.
                Document theDoc = parseXMLSource(_theFile);
                theMap = buildMap(theDoc);
                // A null map from buildMap is cached too, so later calls return null without
                // reparsing.
                MASTER_MAP.put(filePath, theMap);
            }
            return theMap;
        }
    }

    /**
     * Reparse _theFile and rebuild _theMap in place.
     * 
     * @param _theFile
     *            The file to reparse
     * @param _theMap
     *            The map to be reset;
     * @throws Exception
     */
    public void resetMap(File _theFile, HashMap _theMap) throws Exception
    {
        synchronized (MASTER_MAP) // recall that this is a static variable
        {
            String filePath = null;

            if (_theFile == null)
            {
                throw new Exception("_theFile was null!");
            }

            if (_theMap == null)
            {
                throw new Exception("_theMap was null!");
            }

            filePath = _theFile.getCanonicalPath();

            if ((filePath == null) || (filePath.length() <= 0))
            {
                throw new Exception("Bad file name: <" + filePath + '>');
            }

            // Reparse the XML and rebuild the map.
            Document theDoc = parseXMLSource(_theFile);
            // The caller's map is rebuilt in place, so anyone holding that reference sees the new
            // contents.
            HashMap newMap = buildMap(theDoc, _theMap);
            // The rebuilt map replaces whatever was cached for this path, even if the caller
            // passed a different map.
            MASTER_MAP.put(filePath, newMap);
        }
    }

    void driver(String _file) throws Exception
    {
        String tname = Thread.currentThread().getName();

        HashMap pageMap = null;

        long startTime = System.currentTimeMillis();

        if ((_file != null) && (_file.length() != 0))
        {
            pageMap = getMap(new File(_file));
        }
        else
        {
            pageMap = getMap();
        }

        long endTime = System.currentTimeMillis();

        // This assumes the file defines a page named "phone".
        PageBean pb = (PageBean) pageMap.get("phone");
        Iterator i = pb.getPropertyMap().keySet().iterator();
        while (i.hasNext())
        {
            i.next();
        }

    }

    /**
     * Just here to test.
     */
    public static void main(String[] args) throws Exception
    {
        boolean isTest = false;
        String theFile = null;
        int soakCount = 1;
        final class PPDriver extends Thread
        {

            String theFile = null;

            PPDriver(ThreadGroup _tg, String _name, String _theFile)
            {
                super(_tg, _name);
                theFile = _theFile;
            }

            @Override
            public void run()
            {
                try
                {
                    PagePropertyMap ppm = new PagePropertyMap();
                    ppm.driver(theFile);
                }
                catch (FileNotFoundException t)
                {
                    LOG.error("FileNotFoundException !!", t);
                }
                catch (Exception t)
                {
                    LOG.error("Exception !!", t);
                }
            }
        }
        
        long smem = Runtime.getRuntime().freeMemory();
        
        // The mode comes from the second argument and the file from the first; both test modes
        // need exactly two arguments.
        if ((args.length == 2) && "test".equalsIgnoreCase(args[1]))
        {
            System.out.println("Running the multi-threaded test.");
            isTest = true;
            soakCount = 1;
        }

        if ((args.length == 2) && args[1].startsWith("soak="))
        {
            System.out.println("Running the multi-threaded soak test.");
            isTest = true;
            try
            {
                soakCount = Integer.parseInt(args[1].substring(args[1].indexOf("=") 
                    + 1));
            }
            catch (NumberFormatException nfe)
            {
                LOG.error("NumberFormatException: ", nfe);
            }
        }
        

        if (args.length >= 1)
        {
            System.out.println("Found file argument: " + args[0]);
            theFile = args[0];
        }

        Thread currThread = null;
        if (isTest)
        {
            // Warm up the PagePropertyMap before we multi-thread.
            PagePropertyMap ppm = new PagePropertyMap();
            // The first load runs alone, so the threads below all read the already cached map.
            ppm.driver(theFile);

            ThreadGroup tg = new ThreadGroup("PPDriverGroup");
            // Because x starts at 1, soak=N runs N-1 rounds and "test" runs none.
            for (int x = 1; x < soakCount; x++)
            {
                // Each round starts 13 threads and waits for all of them before printing the
                // counts.
                for (int i = 0; i < 13; i++)
                {
                    currThread = new PPDriver(tg, "Iteration" + i, theFile);
                    currThread.start();
                }

                while (tg.activeCount() > 0)
                {
                    System.out.println(tg.activeCount() + " Threads running.");
                    try
                    {
                        System.gc();
                        Thread.sleep(1000);
                    }
                    catch (Exception e)
                    {
                        LOG.error("Exception: ", e);
                    }
                }

                System.out.println(errors + " erorrs found.");
                System.out.println(warnings + " warnings found.");
                System.out.println((x + 1) * 13 + " total PagePropertyMap objects exercised.");
            }
            tg.destroy();
        } // if (isTest)
        else
        {
            PagePropertyMap ppm = new PagePropertyMap();
            ppm.driver(theFile);
        }
        
        long emem = Runtime.getRuntime().freeMemory();
        // This is free memory after minus before, so it is not a true measure of heap growth.
        long change = emem - smem;
        System.out.println(" Memory Growth: " + 
            ((change > 5000000)  ? (" too High! Should be less than 5Mb"):" OK!"));
    }

}

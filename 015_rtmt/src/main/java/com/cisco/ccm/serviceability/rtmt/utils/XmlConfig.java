package com.cisco.ccm.serviceability.rtmt.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * A wrapper class around a DOM Document object.
 */
public class XmlConfig {
   protected Document   doc;
   protected DOMParser  parser;
   protected URL        url;
   protected String     filename;

   /**
    * Starts with an empty DocumentImpl that has no document element, so path lookups need setting
    * up before they can succeed.
    */
   public XmlConfig() throws Exception
   {
      this.parser = new DOMParser();
      try{
           doc  = new DocumentImpl();
      }catch(Exception e){
           e.printStackTrace();
           throw e;
      }
   }

   /**
    * Constructs an XmlConfig from a resource on the class path
    */
   public XmlConfig(String filename) throws Exception
   {
      this.parser = new DOMParser();
      try{
      	this.filename = filename;
      	System.out.println("##########this.filename" + this.filename);

         // The path is resolved by the class loader, not the file system; a missing resource
         // yields null and the next line throws.
         URL url = XmlConfig.class.getClassLoader().getResource(filename);
         load(url.openConnection());
      }catch(Exception e){
           e.printStackTrace();
           throw e;
      }
   }   
   
   /**
    * Constructs an XmlConfig from a URL
    */
   public XmlConfig(URL url) throws Exception
   {
      this.parser = new DOMParser();
      try{
           load(url.openConnection());
      }
      catch(Exception e){
           throw e;
      }
   }

   /**
    * Constructs an XmlConfig from a URL Connection
    */
   public XmlConfig(URLConnection connection) throws Exception
   {
      this.parser = new DOMParser();
      try{
           // Keeps the source URL for callers; the other constructors leave url unset.
           this.url = connection.getURL();
           load(connection);
      }
      catch(Exception e){
           throw e;
      }
   }
   
   private void load(URLConnection connection) throws Exception
   {
      InputStream input;

      try{
      // External general and parameter entities are turned off, so parsing never reads entity
      // content from other locations.
      parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // The external DTD is not loaded, so an unreachable DTD reference does not fail the parse.
      parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      input = connection.getInputStream();
      parser.parse(new InputSource(input)); 
      doc = parser.getDocument();
      // Whitespace text is stripped right after parsing so that getFirstChild on an element
      // returns its real text or child element, not indentation.
      removeWhiteSpaceNodes(doc.getDocumentElement());
      }
      catch(Exception e){
           e.printStackTrace();
           throw e;
      }
   }

   /**
    * save the document to a file
    */
   public void save(File out) throws IOException {
	  FileOutputStream stream = new FileOutputStream(out);
	  // Written as ISO-8859-1 with indenting; characters outside Latin-1 rely on the serializer's
	  // escaping.
	  OutputFormat of         = new OutputFormat("XML","ISO-8859-1",true);
	  of.setIndent(1);
	  of.setIndenting(true);
	  XMLSerializer serializer = new XMLSerializer(stream,of);
	  // As a DOM Serializer
	  serializer.asDOMSerializer();
	  // Only the document element is serialized, so nodes outside the root are not written out.
	  serializer.serialize( doc.getDocumentElement() );
	  stream.close();

   }

   /**
    * Create an element path in the document.  It will create all path
    * elements as necessary.
    *
    * @param path Path to the element or attribute in the form
    *                       of /topTag/tag2@attributeName
    */
   protected Element makeElement(XmlConfigPath path){
   	  Node     child;
      Node     parent;
      Element retval=null;
      String   nodeName;

      // Walks from the root one name per level, matching names case-insensitively and taking the
      // first matching child element; for example, "/Config/Server/@port" checks "config", then
      // "server".
      retval = doc.getDocumentElement();
      nodeName=path.getNameAt(0);

      // If the top node name passed in path does not match the top node
      // in the document, the path is not created.
      if (!retval.getNodeName().equalsIgnoreCase(nodeName)){
      	return null;
      }

      int n, depth=path.getDepth();

	  // Index 0 is the root checked above, and depth excludes a trailing attribute token.
	  for(n=1; n<depth; ++n) { // top node is 0

              nodeName=path.getNameAt(n);

              parent=retval;

              retval = null;

              for(child = parent.getFirstChild(); child!=null;
                  child = child.getNextSibling()){
                  if (child.getNodeType()==Node.ELEMENT_NODE &&
                      child.getNodeName().equalsIgnoreCase(nodeName)){
                     retval=(Element) child;
                     break;
                  }
              }

              // No node was found so create it
              if (retval == null){
                 // A missing level is appended as the last child of its parent, and every later
                 // level is then created beneath it.
                 retval = doc.createElement(nodeName);
                 parent.appendChild(retval);
              }
      }
      return retval;

   }

   /**
    * Same walk as makeElement but read-only: it returns null at the first level that is missing
    * and never changes the document.
    */
   protected Element findElement(XmlConfigPath path) {
      Node      child, parent;
      Element   retval=null;
      String    nodeName;

      retval = doc.getDocumentElement();
      nodeName=path.getNameAt(0);

      // If the top node name passed in path does not match the top node
      // in the document, the search ends here and returns null.
      if (!retval.getNodeName().equalsIgnoreCase(nodeName)){
          return null;
      }

      int n, depth=path.getDepth();
      for(n=1; n<depth; ++n) { // top node is 0

         nodeName=path.getNameAt(n);
         parent=retval;
         retval = null;

         for (child = parent.getFirstChild(); child != null;
              child = child.getNextSibling()) {
              if (child.getNodeType()==Node.ELEMENT_NODE &&
                  child.getNodeName().equalsIgnoreCase(nodeName)){
                 retval=(Element) child;
                 break;
              }
         }

         if (retval == null){
             return null;
         }
      }
      return retval;
   }

   /**
    * setValue will set a value of an attribute if the path specified is
    * a element@attribute format.  If the path and attribute does not exist,
    * then it will be created.<br>
    * otherwise, the value will be set in the first child of the element.
    * @param path Path to the element or attribute in the form
    *                       of /topTag/tag2@attributeName
    */
   public void setValue(String path, String value){

      XmlConfigPath   acPath = new XmlConfigPath(path);
      Element     element;
      String      attrName;

       element = makeElement(acPath);

       if (acPath.hasAttribute()){
           //do attribute
           attrName=acPath.getAttrName();
           // The attribute is removed before being set again, so it is re-added rather than
           // updated in place.
           if (element.getAttribute(attrName) != null) {
              element.removeAttribute(attrName);
           }
           element.setAttribute(attrName,value);

       } else {
           // do text, should be child of element
           Node node = element.getFirstChild();
           if (node == null) {
              // newly created element has no text yet
              element.appendChild(doc.createTextNode(value));
           } else {
              node.setNodeValue(value);
           }
       }
   }


   /**
    * getValue will get the value of an attribute if the path specified is
    * a element@attribute format, otherwise the value of the element's
    * first child.
    * @param path Path to the element or attribute in the form
    *                       of /topTag/tag2@attributeName
    */
   public String getValue(String path){
      XmlConfigPath   acPath = new XmlConfigPath(path);
      Element     element;

      element = findElement(acPath);

      if (element == null) {
      	return null;
      }

      if (acPath.hasAttribute()){
          Node tempAttr = element.getAttributeNode(acPath.getAttrName());
          return(tempAttr == null ? null : tempAttr.getNodeValue());

      } else {
      	  // Returns only the first child's value, so for mixed content only the leading text node
      	  // is read.
      	  return element.getFirstChild() == null ? null : element.getFirstChild().getNodeValue();
      }
   }

   /**
    * Returns a NodeList of children of the node pointed to by <code>path</code>
    * or <code>null</code> if the node does not exist.
    * Children here describes ALL children:  even TEXT nodes.
    */
    public NodeList getChildrenList(String path)
    {
        Node      node;
	 XmlConfigPath acPath = new XmlConfigPath(path);

        node=(Node) findElement(acPath);

	 if (node == null)
	    return null;
	 // The list is live, so later edits to the element show up in it.
	 return node.getChildNodes();
    }

   /**
    * Removes text nodes that are empty or contain line breaks after trimming.
    */
   private void removeWhiteSpaceNodes(Element node) {
      Node textNode;
      Node n;
      // The next sibling is read before any removal so that iteration survives removeChild.
      textNode = node.getFirstChild();
      node.getFirstChild();
      while (textNode != null) {
         n = textNode;
         textNode = n.getNextSibling();
         if (n.getNodeType()==Node.TEXT_NODE) {
             String text = n.getNodeValue();
             text=text.trim();
             // After trimming, a node is also removed if it still contains a newline: "  a\nb "
             // becomes "a\nb" and is dropped along with pure indentation.
             if ((text.indexOf("\n")>-1) || (text.length()==0)) {
                node.removeChild(n);
             }
         } else if (n.getNodeType()==Node.ELEMENT_NODE){
            // Recurses into child elements only; comments and CDATA are left as they are.
            removeWhiteSpaceNodes((Element) n);
         }
      }
   }   
   
   public NodeList getElementsByTagName(String tag) {
      
	   // Searches the whole document by exact tag name, unlike the case-insensitive path lookups.
	   return doc.getElementsByTagName(tag);
	   
   }
}

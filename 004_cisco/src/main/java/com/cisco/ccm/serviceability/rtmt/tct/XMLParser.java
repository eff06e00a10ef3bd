package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Vector;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Wraps one parsed DOM tree and answers lookups by tag name and document-order index; every
 * getElementsByTagName lookup counts matches across the whole tree, not only direct children.
 */
public class XMLParser {

	/**
	 * Stays null if the File constructor fails to parse, and every lookup that touches doc then
	 * throws NullPointerException.
	 */
	protected Document doc; // the Document object representing an XML tree.

	/** Construct an XMLParser using a File object.
	 * 
	 * @param xmlFile
	 */
	public XMLParser(File xmlFile){
		BufferedReader reader = null;
		// Any parse or read failure is printed and swallowed, so the constructor still returns,
		// just with no document.
		try{
			DOMParser parser = createParser();
			reader = new BufferedReader(new FileReader(xmlFile));
			parser.parse(new InputSource(reader));
			doc = parser.getDocument();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			// The reader is closed whether or not parsing succeeded; a close failure is only
			// traced, never thrown.
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				Debug.trace("XMLParser:", DebugPriority.DP_INFO, e.getStackTrace());
			}
		}

	 }

    /** Construct an XMLParser using a String object which represents the xml.
     * 
     * @param xmlContent
     * @throws SAXException
     * @throws IOException
     */
    public XMLParser(String xmlContent) throws SAXException, IOException
    {
        // Unlike the File constructor, parse errors here reach the caller, so a built object
        // always has a document.
        doc = buildDOM(xmlContent);
    }
    
    private Document buildDOM(String content) throws SAXException, IOException
    {
        Reader bufferedReader = null;
        try
        {
            bufferedReader = 
            	new StringReader(content);
            InputSource inputSource = new InputSource(bufferedReader);

            DOMParser parser = createParser();
            parser.parse(inputSource);
            return parser.getDocument();
        }
        finally
        {
            // The finally block closes the reader even when parse throws, and the parse exception
            // is still the one that propagates.
            if (bufferedReader != null)
            {
                bufferedReader.close();
            }
        }
    }

    /**
     * Every parser in this class is built here, so both constructors get the same entity settings.
     */
    private static DOMParser createParser() throws SAXException
    {
        DOMParser parser = new DOMParser();
        // With both external entity features off, the parser does not pull in outside files or
        // URLs named by general or parameter entities.
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // Any entity the parser still asks to resolve, such as an external DTD, is answered with
        // empty input, so parsing never opens the named systemId.
        parser.setEntityResolver(new EntityResolver() {
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        return parser;
    }
    
    /** Get the names of all the Elements with just the DocumentElement tags
     */
    public String[] getChildNodes(){
        // On a Document the children are the top-level nodes, normally the root element plus any
        // comments or processing instructions, so the result can hold more than one name.
        String[] rst; // array of strings for the names of the child nodes.
        
        NodeList rootNodes = doc.getChildNodes(); // get the list of child nodes.
        
        rst = new String[rootNodes.getLength()];
        for(int i = 0; i < rootNodes.getLength(); i++){
            rst[i] = rootNodes.item(i).getNodeName(); 
        }
        return rst;
    }
    
    /** get the all of the child nodes of a particular Element---using the element index and tag name of the parent Element.
     * 
     * @param nodeName the name of the parent node tag
     * @param index the index of the parent node with tag name nodeName
     * @return child nodes in vector
     */
  public Vector getChildNodes(String nodeName, int index){
    Vector rst = new Vector();
    
    // item(index) returns null when index is out of range, which leaves the result empty.
    Node parentNode = doc.getElementsByTagName(nodeName).item(index);
    if(parentNode != null && parentNode.getFirstChild() != null){
      Node childNode = parentNode.getFirstChild();
      // getFirstChild is null for an element with no children, so an empty parent element is
      // skipped above and the result stays empty.
      if(childNode.getNodeType() == Node.ELEMENT_NODE){
        rst.addElement(childNode);
      }
      // Only element children are kept; text, whitespace and comment siblings are skipped.
      while((childNode = childNode.getNextSibling()) != null){
        if(childNode.getNodeType() == Node.ELEMENT_NODE){
          rst.addElement(childNode);
        }
      }
    }
    return rst;
  }
  
  /**
   * Collects the element children of every element with this tag anywhere in the document, in
   * document order, into one vector.
   */
  public Vector getChildNodes(String nodeName){
	Vector rst = new Vector();
	      
	NodeList parentNodes = doc.getElementsByTagName(nodeName);
	  
	int num_node = parentNodes.getLength();
	for(int i = 0; i < num_node; i++){
	  Node parentNode = parentNodes.item(i);
	  if(parentNode != null && parentNode.getFirstChild() != null){
		Node childNode = parentNode.getFirstChild();
		// As in the indexed overload, a matching element with no children is skipped above and
		// adds nothing.
		if(childNode.getNodeType() == Node.ELEMENT_NODE){
		  rst.addElement(childNode);
		}
		while((childNode = childNode.getNextSibling()) != null){
		  if(childNode.getNodeType() == Node.ELEMENT_NODE){
		    rst.addElement(childNode);
		  }
		}
	  }
	}
	return rst;
  }
  
  /** get the parent Node with a given node name and index.
   * 
   * @param nodeName the tag name of the parent nodes
   * @param index the index of parent node
   * @return Node object of parent
   */
  public Node getParentNode(String nodeName, int index){
    return doc.getElementsByTagName(nodeName).item(index);
  }
  
  /** get the text under the node; there must be a child Node [TextNode] under the the node with given tag name and index
   * 
   * @param nodeName
   * @param index
   * @return the value of the text node under the node
   */
  public String getNodeText(String nodeName, int index){
    String rst = null;
    Node node = doc.getElementsByTagName(nodeName).item(index);
    if(node == null){
      return null;
    }
    try{
      // Only the first child is read; if it is missing or has a null value the exception is traced
      // and null returned. For "<a> x <b/></a>" this yields "x".
      rst = node.getFirstChild().getNodeValue().trim();
    }
    catch(Exception e){
    	if (e.getCause() != null)
    		Debug.trace("XMLParser:", DebugPriority.DP_INFO, e.getCause().toString());
    	else
    		Debug.trace("XMLParser:", DebugPriority.DP_INFO, e.toString());
    }
    return rst;
  }
  
  /** get the number of child nodes under the parent with given tag name and index.
   * 
   * @param parent
   * @param nodeName
   * @param index
   * @return the number of child nodes under the parent
   */
  public int getChildNodeCount(String parent, String nodeName, int index){
    int rst = 0;
    Node parentNode = doc.getElementsByTagName(parent).item(index);
    if(parentNode != null){
      NodeList nodelist = parentNode.getChildNodes();
      int size = nodelist.getLength();
      for(int i = 0; i < size; i++){
        Node node = nodelist.item(i);
        if(node != null){
          // Both names are trimmed before comparing, and text children match the name "#text", so
          // nodeName "#text" counts text nodes.
          if(node.getNodeName().trim().equals(nodeName.trim())){
            rst++;
          }
        }
      }
    }
    return rst;
  }
  
  /** get the text of the child node under the parent with a given tag name and index
   * 
   * @param parent
   * @param nodeName
   * @param index
   * @return the string text under the child
   */
  public String getChildNodeText(String parent, String nodeName, int index){
    String rst = null;
    Node parentNode = doc.getElementsByTagName(parent).item(index);
    if(parentNode != null){
      NodeList nodeList = parentNode.getChildNodes();
      int size = nodeList.getLength();
      for(int i = 0; i < size; i++){
        Node node = nodeList.item(i);
        if(node != null){
          // Returns the first matching direct child only; an empty element gives null, and a child
          // whose first node is an element throws on trim.
          if(node.getNodeName().equals(nodeName)){
            if(node.getFirstChild() == null){
              return null;
            }
            else{
              return node.getFirstChild().getNodeValue().trim();
            }
          }
        }
      }
    }
    return rst;
  }
  
  /** get the number of child nodes under the parent node for a given tag name
   * 
   * @param parent
   * @return the number of child nodes under the parent
   */
  public int getChildNodeCount(String parent){
    int rst = 0;
    NodeList nodes = doc.getElementsByTagName(parent);
    // getElementsByTagName returns an empty list rather than null here, so this check is never the
    // path that leaves 0.
    if(nodes != null){
      rst = nodes.getLength();
    }
    return rst;
  }
  
  /** get the value of the attribute under a node with given tag name and index
   * 
   * @param nodeName
   * @param index
   * @param attribute
   * @return the string value of the attribute
   */
  public String getNodeAttribute(String nodeName, String attribute, int index){
    String str;
    // A missing node makes node null and the call below throws; an absent attribute yields "" from
    // getAttribute, so trim returns "".
    Element node = (Element)doc.getElementsByTagName(nodeName).item(index);
    str = node.getAttribute(attribute);
    return str.trim();
  }
  
  /** get the value of the attribute under a node with given tag name, attribute name, index and a node type
   * 
   * @param parent
   * @param nodeType
   * @param attributeName
   * @param index index is not used in this function
   * @return the string value of the attribute
   */
  public String getNodeAttribute(Node parent, String nodeType, String attributeName, int index){
    String value = null;
    NamedNodeMap attributes = parent.getAttributes();
    int length = attributes.getLength();

    // No break, so with duplicate names the last match wins; nodeType and index play no part.
    for(int i = 0; i < length; i++){
        Node currentNode = attributes.item(i);
        if(currentNode.getNodeName().equals(attributeName)){
            value = currentNode.getNodeValue();
        }
    }

    // Throws NullPointerException when the attribute is absent, because value stays null.
    return value.trim();
  }
  
  /** get the value of the attribute under a node with given tag name and attribute name
   * 
   * @param parent
   * @param attributeName
   * @return string value
   */
  public String getNodeAttribute(Node parent, String attributeName){
      // Also throws on trim when the attribute is absent; getAttributes is null for non-element
      // nodes, which throws earlier.
      String value = null;
      NamedNodeMap attributes = parent.getAttributes();
      int length = attributes.getLength();

      for(int i = 0; i < length; i++){
          Node currentNode = attributes.item(i);
          if(currentNode.getNodeName().equals(attributeName)){
              value = currentNode.getNodeValue();
              break;
          }
      }

      return value.trim();
  }
  
  
  /** get the child node index under a node with a specific tag name.
   * 
   * @param parentNode
   * @param nodeName
   * @param index
   * @return child nodes under the parent node
   */
  public Node getChildNode(Node parentNode, String nodeName, int index){
    if(parentNode == null || nodeName == null || index < 0){
      return null;
    }
    Node rst = null;
    NodeList children = parentNode.getChildNodes();
    int length = children.getLength();
    // Starts at -1 so the first name match becomes position 0; index counts only matching
    // children, text nodes included if the name is "#text".
    int tmp = -1;
    for(int i = 0; i < length; i++){
      Node aNode = children.item(i);
      if(aNode != null && nodeName.equals(aNode.getNodeName())){
        tmp++;
        if(tmp == index){
          rst = aNode;
          break;
        }
      }
    }
    return rst;
  }
  
  /** get the node under the doc with specific tag name and index 
   * 
   * @param nodeName
   * @param index
   * @return a Node object.
   */
  public Node getNode(String nodeName, int index){
    Node rst;
    rst = doc.getElementsByTagName(nodeName).item(index);
    if(rst != null){
      return rst; 
    }
    else{
      return null;
    }
  }

  /** get the node under the parent node with specific parent node and a tag name
   * 
   * @param parent
   * @param nodeName
   * @param parentIndex
   * @param nodeIndex
   * @return Node object
   */
  public Node getChildNode(String parent, String nodeName, int parentIndex, int nodeIndex){
    Node rst = null;
    Node parentNode = doc.getElementsByTagName(parent).item(parentIndex);
    if(parentNode != null){
      NodeList childNodes = parentNode.getChildNodes();
      int length = childNodes.getLength();
      // tmp counts every element child, so nodeIndex is a position among all element children,
      // e.g. the third element must match nodeName for index 2.
      int tmp = 0;
      for(int i = 0; i < length; i++){
        Node child = childNodes.item(i);
        if(child != null && child.getNodeType() == Node.ELEMENT_NODE){
          // The child's name is trimmed, the requested name is not, so padding in nodeName makes
          // the match fail.
          if(child.getNodeName() != null && child.getNodeName().trim().equals(nodeName)){
            if(child.getNodeType() == Node.ELEMENT_NODE){
              if(nodeIndex == tmp){
                rst = child;
                break;
              }
            }
          }
          // the position counts every element child, not only the matching ones
          tmp++;
        }
      }
    }
    return rst;
  }

  /** get the number of the child node under the parent node for a given tag name.
   * 
   * @param parentNode
   * @param nodeName
   * @return number of child nodes found under the parent node.
   */
  public int getChildNodeCount(Node parentNode, String nodeName) {
    int rst = 0;
    if(parentNode != null){
      NodeList nodeList = parentNode.getChildNodes();
      int length = nodeList.getLength();
      for(int i = 0; i < length; i++){
        Node node = nodeList.item(i);
        if(node != null)
          if(node.getNodeName().trim().equals(nodeName))
            rst++;
      }
    }
    return rst;
  }
  
  /** get the all the child nodes under the parent node .
   * 
   * @param parentNode
   * @return child nodes in vector
   */
  public Vector getChildNodes(Node parentNode) {
    Vector rst = new Vector();
    if(parentNode != null){
      NodeList nodeList = parentNode.getChildNodes();
      int length = nodeList.getLength();
      for(int i = 0; i < length; i++){
        Node node = nodeList.item(i);
        if(node != null){
          if(node.getNodeType() == Node.ELEMENT_NODE)
            rst.add(node);
        }
      }
    }
    return rst;
  }
  
  /** get the text value of the node with given tag name, parent node and its index
   * 
   * @param parentNode
   * @param nodeName
   * @param index
   * @return string text under the node
   */
  public String getChildNodeText(Node parentNode, String nodeName, int index) {
    String rst = null;
    // As with the string/int overload, tmp counts every element child, not only those named
    // nodeName.
    int tmp = 0;
    if(parentNode != null){
      NodeList nodeList = parentNode.getChildNodes();
      int length = nodeList.getLength();
      for(int i = 0; i < length; i++){
        Node node = nodeList.item(i);
        if(node != null){
          if(node.getNodeType() == Node.ELEMENT_NODE){
            if(node.getNodeName().equals(nodeName)){
              if(node.getFirstChild() != null){
                rst = node.getFirstChild().getNodeValue();
                if(node.getFirstChild().getNodeType() == Node.TEXT_NODE){
                  // A match whose first child is not text or whose position differs keeps
                  // scanning; rst from a failed match is never returned.
                  if(index == tmp){
                    return rst;
                  }
                }
              }
            }
            tmp++;
          }
        }
      }
    }
    return null;
  }
  
  /** get the node text under the parent's child node with a specific name by index
   * @param parentNode   
   * @param nodeName     
   * @param index          
   * @return node text  
   */
  public String getChildNodeTextVal(Node parentNode, String nodeName, int index) {
    String rst = null;
    // Unlike getChildNodeText(Node,...), tmp advances only for same-named elements, so index is
    // the position among matches, e.g. index 1 is the second <nodeName>.
    int tmp = 0;
    if(parentNode != null){
      NodeList nodeList = parentNode.getChildNodes();
      int length = nodeList.getLength();
      for(int i = 0; i < length; i++){
        Node node = nodeList.item(i);
        if(node != null && node.getNodeType() == Node.ELEMENT_NODE){
          if(node.getNodeName().equals(nodeName)){
            if(node.getFirstChild() != null){
              rst = node.getFirstChild().getNodeValue();
              if(node.getFirstChild().getNodeType() == Node.TEXT_NODE){
                if(index == tmp){
                  return rst;
                }
              }
            }
            // Same-named elements that are empty or start with non-text still take a position.
            tmp++; 
          }
        }
      }
    } 
    return null;
  }

}

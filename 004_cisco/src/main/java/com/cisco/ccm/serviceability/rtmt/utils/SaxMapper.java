package com.cisco.ccm.serviceability.rtmt.utils;

import com.cisco.ccm.serviceability.rtmt.ui.HttpsConnectionHandler;
import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Stack;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Saxbind superclass.
 */

public abstract class SaxMapper extends DefaultHandler {
    
    // This is the SAX Parser that does all the parsing. It is
    // reused for all parse() calls.
    private SAXParser xp;
    
    // This stack is used to track tags as they are opened and closed
    // during the parse. Its bottom element is the tracker network
    // created by the inheriting class.
    private Stack tagStack = new Stack();
    
    // Character data collected while parsing. It is reset at the start
    // of each element and handed to the tracker on top of the stack
    // when the element ends.
    private CharArrayWriter contents = new CharArrayWriter();

    /**
     * This method is used to create an object that is used to encapsulate
     * the object hierarchy. It is used as the bottom of the tag stack.
     */
    public abstract TagTracker createTagTrackerNetwork();
    
    /**
     * Called by event handling methods to get object mapped via SaxMapper
     * @return
     */
    public abstract Object getMappedObject();
    
    /**
     * Create a new SaxMapper and initialize the SAXParser.
     */
    public SaxMapper() {
        // External general and parameter entities and external DTDs are switched off, so parsing a
        // document never fetches outside resources. A failure here is only printed.
        try {
            // create a parser
            xp = new SAXParser();
            // do not resolve external entities or DTDs
            xp.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xp.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            xp.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch(Exception e) {
            e.printStackTrace();
        }        
    }
    
    /**
     * Intitalize the tag tracker network. This must be called
     * before beginning any parsing. A good place is to do this
     * at the end of the creation method in an inheriting class.
     */
    public void initParser() {
        Debug.trace(this,DebugPriority.DP_DEBUG,"Creating the tag tracker network.");
        tagStack.push(createTagTrackerNetwork());         
        Debug.trace(this,DebugPriority.DP_DEBUG,"Tag tracker network created.");
    }

    /**
     * Fetch an XML document and return the object mapped from it.
     * @param url
     * @return
     * @throws SAXException
     * @throws IOException
     */
	public Object fromXML(URL url) throws SAXException, IOException {
      Debug.trace(this, DebugPriority.DP_INFO, url.toString());
      URLConnection urlConnect = null;
      // Connection and parse failures are printed and give null instead of being thrown.
      try {
         // Secure mode goes through the HTTPS handler. Otherwise a plain connection is opened.
         if (UrlFactory._bIsSecureEnabled) {
            HttpsConnectionHandler connectionHandler = HttpsConnectionHandler.getInstance();
            urlConnect = connectionHandler.getHttpsURLConnection(url.toString());
          } else {
             urlConnect = url.openConnection();
          }
          UrlFactory.setAuthenticationHeader(urlConnect);
          return fromXML(UrlFactory.handleCookie4URLConnection(urlConnect));
      } catch (Exception e) {
         e.printStackTrace();
      }
      return null;

   }
    
   /**
    * Parse an XML document and return the object mapped from it.
    * @param documentInput
    * @return
    * @throws SAXException
    * @throws IOException
    */
   private Object fromXML(java.io.InputStream documentInput) throws SAXException, IOException {
        documentInput = Debug.traceInputStream("SaxMapper", DebugPriority.DP_INFO, documentInput);
        InputSource source = new InputSource(documentInput);
                Thread.yield();
        return fromXML(source);
   }
    
    /**
     * Parse an XML document and return the object mapped from it.
     * @param source
     * @return
     * @throws SAXException
     * @throws IOException
     */
    synchronized private Object fromXML(InputSource source) throws SAXException, IOException {
        try {

            xp.setContentHandler(this);
            xp.setErrorHandler(this);
            
            Debug.trace(this,DebugPriority.DP_DEBUG,"initial stack size="+tagStack.size());
            
            // A stack deeper than the bottom tracker is left over from an interrupted parse. It is
            // rebuilt so that this parse starts from a fresh tracker network.
            if( tagStack.size() > 1) {
                tagStack.removeAllElements();
                tagStack.push(createTagTrackerNetwork());
            }
            
            // Parse the input
            Debug.trace(this,DebugPriority.DP_DEBUG,"About to parser XML document.");
            xp.parse(source);
            Debug.trace(this,DebugPriority.DP_DEBUG,"XML document parsing complete.");
        } catch( SAXParseException spe ) {
            // A parse error is rethrown as SAXException carrying the line number and system id,
            // with the original kept as the cause.
            String out = "** Parsing error" + ", line " + spe.getLineNumber() + ", uri " + spe.getSystemId()+"\r\n";
            throw new SAXException(out, spe);
        }        
        
        // give the object hierarchy back to the original requestor
        return(getMappedObject());
    }
    
    /**
     * Implements org.xml.sax.ContentHandler.startElement(). Delegates to
     * actual tracker handling object.
     */
    public void startElement(String namespaceURI, String name, String qualifiedName, Attributes atts) throws SAXException {
        // clear the temp char array of data
        contents.reset();
        
        // The tracker on top of the stack decides how this element is handled and may push a
        // tracker for its children.
        TagTracker topTracker = (TagTracker)tagStack.peek();
        topTracker.startElement(namespaceURI, name, qualifiedName, atts, tagStack);
    }
    
    /**
     * Implements org.xml.sax.ContentHandler.endElement(). Delegates to
     * actual tracker handling object.
     */
    public void endElement(String namespaceURI, String name, String qualifiedName) throws SAXException {
        
        // pass the collected character data to the tracker on top of the stack
        TagTracker otherTopTracker = (TagTracker)tagStack.peek();
        // contents holds only text seen since the most recent startElement. For an element with
        // children that is the text after its last child began.
        otherTopTracker.endElement(namespaceURI, name, qualifiedName, contents, tagStack);
     
    }
    
    /**
     * Implements org.xml.sax.ContentHandler.characters(). Simply
     * collects the data in a character writer.
     */
    public void characters(char[] charArray, int startIndex, int charCount) throws SAXException {
        contents.write(charArray,startIndex,charCount);
    }
}

/*
 * Wraps a Xerces SAX parser that reads XML from a URL, a URLConnection or a stream and forwards
 * each element start to the registered XMLTagListener. When that listener is an
 * EnhancedXMLTagListener, character data and element ends go to it as well. The object is its own
 * content and error handler, so listener callbacks run on the thread that called readDocument.
 * Warnings and recoverable errors are ignored, and fatal errors abort the parse. The URL and
 * InputStream variants report failures to a monitor panel, the status bar or a dialog, while the
 * String and URLConnection variants throw them to the caller.
 */
package com.cisco.ccm.serviceability.rtmt.ui;

import com.cisco.ccm.serviceability.rtmt.plugins.EnhancedXMLTagListener;
import com.cisco.ccm.serviceability.rtmt.tct.TraceUtil;
import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JOptionPane;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLTagParser extends DefaultHandler
{
   /**
    * One parser instance is reused for every read made through this object.
    */
   SAXParser         _parser;
   XMLTagListener    _tagListener;
   /**
    * When set, errors from readDocument(URL) go to this panel instead of the status bar or a
    * dialog.
    */
   MonitorPanel      _monitorPanel;
   //is enhanced listener?
   boolean enhanced=false;
   /**
    * Shown in the status bar in place of the exception text; the detail goes only to the log.
    */
   private String ERR_PARSING = "Error Parsing reply from Server. Please refer to rtmt.log for details";
   //set when the web server could not be reached
   public boolean isServerDown = false;

   /**
    * With no panel, read errors fall back to the status bar or a modal dialog.
    */
   public XMLTagParser()
   {      this( null );   }

   public XMLTagParser( MonitorPanel panel )
   {
      _monitorPanel = panel;

      _parser = new SAXParser();
      //do not resolve external entities or DTDs from server replies
      try
      {
         _parser.setFeature( "http://xml.org/sax/features/external-general-entities", false );
         _parser.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
         _parser.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
      }
      catch( SAXException e )
      {
         Debug.trace_to_system(DebugPriority.DP_ERROR, "", e);
      }
      // Handlers are registered after the try block, so they are installed even when one of the
      // feature calls above fails and is only logged.
      _parser.setContentHandler( this );
      _parser.setErrorHandler( this );
   }

   /**
    * The enhanced flag is decided once, here; the callbacks below cast to EnhancedXMLTagListener
    * only when it is true. A null listener clears it, and all callbacks then do nothing.
    */
   public
   void    setTagListener( XMLTagListener listener )
   {
       _tagListener = listener;
       //marking object to identify if enhanced or simple listener

       if (_tagListener instanceof EnhancedXMLTagListener)
        enhanced = true;
        else
        enhanced = false;
   }

   public void readDocument( URL requestUrl )
   {
      try
      {

          URLConnection urlCon = null;

          // The HTTPS handler takes the URL as a string; otherwise the URL opens its own
          // connection.
          if (UrlFactory._bIsSecureEnabled == true)
          {
            String requestUrlStr = requestUrl.toString();
            urlCon = HttpsConnectionHandler.getInstance().getHttpsURLConnection(requestUrlStr);
          }

          else
          {
            urlCon = requestUrl.openConnection();
          }


          // Must run before handleCookie4URLConnection returns the response stream, because
          // request headers can't be added once the connection is open.
          UrlFactory.setAuthenticationHeader( urlCon );

          InputStream inputStream = UrlFactory.handleCookie4URLConnection(urlCon);

          for( int i=1; i < 10; i++ )
          {
              String key = urlCon.getHeaderFieldKey( i );
              if( key == null )  break;
          }
          //pass stream to debug
          InputStream tmpInputStream = Debug.traceInputStream("XMLTagParser",DebugPriority.DP_INFO, inputStream);
          InputSource inStream = new InputSource( tmpInputStream );

          // Serializes concurrent readDocument(URL) calls on the same object, because one
          // SAXParser can't run two parses at once.
          synchronized(_parser)
          {
            _parser.parse( inStream );
          }
          // Reached only after a complete parse. A listener can stop early by throwing
          // TerminateParsingException, which is treated as normal completion and leaves
          // isServerDown unchanged.
          isServerDown = false;
      }
      catch( TerminateParsingException e)
      {
          //parsing was terminated on purpose
      	  e.getMessage();
      }
      catch (IOException ioEx)
      {
    	  // Any IOException, from connecting, reading or the parser's input, marks the server as
    	  // down. The message goes to the panel if one is set, otherwise to a dialog when there is
    	  // no status bar, or else to the status bar; the stack is logged only when there is no
    	  // panel.
    	  String errorMessage = "HTTP request failed. Web server unreachable.";
    	  isServerDown = true;
    	  if( _monitorPanel != null )
    	  {
    		  _monitorPanel.setError(errorMessage);
    	  }
    	  else
    	  {
    		  if (Env._statusBar == null) 
    		  {
    			  JOptionPane.showMessageDialog( Env._parentFrame, 
                          errorMessage, 
                          "Error", JOptionPane.ERROR_MESSAGE );
    		  }
    		  else 
    		  {
    			  Env._statusBar.showError(errorMessage);
    		  }
              Debug.trace_to_system(DebugPriority.DP_ERROR, "", ioEx);
    	  }
      }
      catch( Exception ex )
      {
        // Other failures, including SAXException rethrown by fatalError, leave isServerDown
        // unchanged. The panel and the dialog show the exception text, while the status bar shows
        // only the generic message.
        if( _monitorPanel != null )
          _monitorPanel.setError( ex.toString() );
        else
        {
            if (Env._statusBar == null)
            {
              JOptionPane.showMessageDialog( Env._parentFrame,
                                             ex.toString(),
                           "Error", JOptionPane.ERROR_MESSAGE );
            }
            else
            {
                Env._statusBar.showError(ERR_PARSING);
            }
            Debug.trace_to_system(DebugPriority.DP_ERROR, "", ex);
        }
      }
   }

   /**
    * Same fetch sequence as the URL variant, but with no error handling: a malformed string,
    * connection failure, parse error or TerminateParsingException propagates to the caller.
    */
   public void readDocument( String requestUrlStr ) throws Exception
   {
      URL requestUrl = new URL( requestUrlStr );
      Debug.trace("XMLTagParser's request url is:", DebugPriority.DP_INFO, requestUrlStr);

      URLConnection urlCon = null;

      if (UrlFactory._bIsSecureEnabled == true)
      {
        urlCon = HttpsConnectionHandler.getInstance().getHttpsURLConnection(requestUrlStr);
      }

      else
      {
        urlCon = requestUrl.openConnection();
      }

      UrlFactory.setAuthenticationHeader( urlCon );

      InputStream inputStream = UrlFactory.handleCookie4URLConnection(urlCon);

      for( int i=1; i < 10; i++ )
      {
          String key = urlCon.getHeaderFieldKey( i );
          if( key == null )  break;
      }
      //pass stream to debug
      InputStream tmpInputStream = Debug.traceInputStream("XMLTagParser",DebugPriority.DP_INFO, inputStream);
      InputSource inStream = new InputSource( tmpInputStream );
      _parser.parse( inStream );
   }

   /**
    * The caller supplies the connection. Cookies are handled by TraceUtil rather than UrlFactory,
    * and there is no secure branch because the connection already exists.
    */
   public
   void    readDocument( URLConnection urlCon ) throws Exception
   {
      UrlFactory.setAuthenticationHeader( urlCon );

      InputStream inputStream = TraceUtil.handleCookie4URLConnection( urlCon );

      for( int i=1; i < 10; i++ )
      {
          String key = urlCon.getHeaderFieldKey( i );
          if( key == null )  break;
      }
      //pass stream to debug
      InputStream tmpInputStream = Debug.traceInputStream("XMLTagParser",DebugPriority.DP_INFO, inputStream);
      InputSource inStream = new InputSource( tmpInputStream );
      _parser.parse( inStream );
   }

   /**
    * Parses an already open stream. TerminateParsingException ends quietly; other errors are
    * logged and shown as the generic parsing message in the status bar.
    */
   public void readDocument( InputStream  inputStream )
   {
      try
      {
         InputStream tmpInputStream = Debug.traceInputStream("readDocument(InputStream inputStream)",
                                DebugPriority.DP_INFO,
                                inputStream);
         InputSource inStream = new InputSource( tmpInputStream );
         _parser.parse( inStream );
     }
     catch( TerminateParsingException ex)
     {
         //parsing was terminated on purpose
         ex.getMessage();
     }
     catch( Exception ex )
     {
         // Because toString starts with the exception's class name, this skips only exceptions of
         // exactly that class, not subclasses with other names.
         if( ex.toString().startsWith("java.util.MissingResourceException" ) )
        {
                                 // not fatal
        }
        else
        {
        Debug.trace_to_system(DebugPriority.DP_ERROR, "", ex);
            Env._statusBar.showError(ERR_PARSING);
        }
     }
   }

   public
   void processingInstruction( String target, String data )
   {      }

   public
   void startDocument()
   {
   }

   /**
    * The listener receives localName rather than the qualified name qName.
    */
   public void startElement( String namespaceURI, String localName,
                             String qName, Attributes atts) throws SAXException
   {
      if( _tagListener != null )
      {
         _tagListener.processTag( localName, atts );
      }
   }

   /**
    * Only enhanced listeners see text. As with any SAX parser, one run of text may arrive in
    * several calls, so the listener must join the pieces itself.
    */
   public void   characters(char[] ch, int start, int length) throws SAXException
   {
       if( _tagListener != null )
       {
           if (enhanced)
           ((EnhancedXMLTagListener)_tagListener).characters(ch, start, length);
       }
   }


   public
   void ignorableWhitespace( char[] ch, int start, int length)  throws SAXException
   {
      // Routes ignorable whitespace through characters, so enhanced listeners receive it as
      // ordinary text.
      characters(ch, start, length);
   }

   public
   void    endElement( String namespaceURI, String localName,
                       String qName ) throws SAXException
   {
       // Plain listeners get no end-of-element call; only enhanced ones learn when an element
       // closes.
       if( _tagListener != null && enhanced)
       {
           ((EnhancedXMLTagListener)_tagListener).endTag(localName);
       }
   }

   /**
    * Warnings are swallowed and parsing continues.
    */
   public
   void warning( SAXParseException ex)
   {}

   /**
    * Recoverable errors such as validity problems are also swallowed, so parsing continues past
    * them.
    */
   public
   void error( SAXParseException ex )
   {     }

   public
   void fatalError( SAXParseException ex ) throws SAXException
   {
      // Rethrowing aborts parse, and the exception reaches the catch block of whichever
      // readDocument variant is running, or its caller.
      throw ex;
   }


   /**
    * Returns an empty string for null. "a<b & 'c'" becomes "a&lt;b &amp; &apos;c&apos;". A newline
    * becomes a numeric character reference, so it survives inside an attribute value, where XML
    * would otherwise normalize a literal newline to a space. All other characters, including other
    * control characters, are copied unchanged.
    */
   public static String XMLencode(String sIn)
   {
       StringBuffer retval = new StringBuffer();
       int len = sIn==null?0:sIn.length();
       char c;

       for (int i = 0; i < len; i++)
       {
               c = sIn.charAt(i);
               switch (c)
               {
                   // Ampersand is handled per character, so existing entities get escaped again,
                   // e.g. "&amp;" becomes "&amp;amp;".
                   case '&':
                       retval.append("&amp;");
                     break;
                   case '<':
                       retval.append("&lt;");
                     break;
                   case '>':
                       retval.append("&gt;");
                     break;
                   case '\'':
                       retval.append("&apos;");
                     break;
                   case '\"':
                       retval.append("&quot;");
                     break;
                   case '\n':
                    retval.append("&#010;");
                    break;
                   default :
                       retval.append(c);
                     break;

               }

       }
       return retval.toString();
   }
}

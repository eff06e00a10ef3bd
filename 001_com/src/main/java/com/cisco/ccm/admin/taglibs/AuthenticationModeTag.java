/*
 * Writes into a JSP page a script block that holds one entry per row of the securityprofile table,
 * plus a change handler that copies the chosen profile's authentication mode and key settings into
 * form fields. doTag first resolves the classname attribute to a class and checks that it has a
 * no-argument getTkDeviceProtocol method; only then does it query the database, build the script
 * in a buffer and write it. Any failure is logged and stored on the request, and the connection is
 * closed whether or not it succeeds.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.CCMConnector;

import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AuthenticationModeTag extends SimpleTagSupport {

  private static final Log LOG = LogFactory.getLog( AuthenticationModeTag.class );

  private String form;
  private String classname;

  /**
   * Set at the start of each doTag from getJspContext; the cast assumes the tag runs inside a JSP
   * page.
   */
  private PageContext pageContext = null;

  /**
   * Default constructor.
   */
  public AuthenticationModeTag() {
    // Do nothing
  }

  /*
   * (non-Javadoc)
   * 
   * @see javax.servlet.jsp.tagext.SimpleTag# doTag()
   */
  @Override
  public final void doTag() throws JspException {
    CCMConnector con = null;

    // get the PageContext
    pageContext = (PageContext)getJspContext();

    StringBuffer sb = new StringBuffer();

    try {
      Class theClass = null;
      // A dot after the first character marks a fully qualified name; otherwise the forms package
      // is prefixed, so "UserForm" becomes com.cisco.ccm.admin.forms.UserForm.
      if( getClassname().indexOf( "." ) > 0 ) {
        theClass = Class.forName( getClassname() );
      } else {
        theClass = Class.forName( "com.cisco.ccm.admin.forms." + getClassname() );
      }
      String myMethod = "getTkDeviceProtocol";
      // The method is looked up but never invoked; a missing method throws here and no script is
      // written.
      Method theMethod = theClass.getMethod( myMethod, (Class[])null );

      LOG.debug( "the method :: " + theMethod.toString() );

      con = new CCMConnector();

      Statement stmt = con.createStatement(
          ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_READ_ONLY
      );
      String sql = "Select * from securityprofile";
      ResultSet rs = stmt.executeQuery( sql );

      sb.append( "<!-- ******* BEGIN OF GENERATED JAVASCRIPTS (AuthenticationMode) ******* -->\n" );
      sb.append( "<script language=\"JavaScript\" type=text/javascript>\n" );
      sb.append( "<!-- Begin \n" );
      sb.append( "\n" );
      sb.append( "var authList" ).append( " = new Array();\n\n" );
      sb.append( "\n" );
      // Each row becomes one object literal; for example, a row with authentication mode 3 and key
      // size 2048 gives text "3" and keysize "2048", with value holding the row's pkid.
      while (rs.next()) {
        sb.append( "authList" ).append( "[" ).append( "authList" ).append( ".length] = " ).append( "{ text: \"" )
            .append( rs.getInt( "tkauthenticationmode" ) + "" ).append( "\", value: \"" )
            .append( rs.getString( "pkid" ) ).append( "\", keyorder: \"" ).append( rs.getInt( "tkKeyOrder" ) )
            .append( "\", keysize: \"" ).append( rs.getInt( "tkkeysize" ) ).append( "\", eckeysize: \"" )
            .append( rs.getInt( "tkEcKeySize" ) ).append( "\"};\n" );
      }
      sb.append( "function onAuthListChange()\n" );
      sb.append( "{\n" );
      // An empty selection only resets the mode to 2 and leaves the key fields as they were.
      sb.append( " var val = document.forms[0].fkSecurityProfile.value\n" );
      sb.append( " if (val.length == 0) {\n" );
      sb.append( "    document.forms[0].tkAuthenticationMode.value = 2;\n" );
      sb.append( " } else {\n" );
      sb.append( "   for (var i = 0; i < authList.length; i++)\n" );
      sb.append( "   {\n" );
      sb.append( "    if (authList[i].value == val) {\n" );
      sb.append( "     document.forms[0].tkAuthenticationMode.value = authList[i].text;\n" );
      sb.append( "     document.forms[0].tkKeyOrder.value = authList[i].keyorder;\n" );
      sb.append( "     document.forms[0].tkkeysize.value = authList[i].keysize;\n" );
      sb.append( "     document.forms[0].tkEcKeySize.value = authList[i].eckeysize;\n" );
      sb.append( "     break;\n" );
      sb.append( "    }\n" );
      sb.append( "   }\n" );
      sb.append( " }\n" );
      // The generate-string button is enabled only when the resulting mode is "1".
      sb.append( " if (document.forms[0].tkAuthenticationMode.value == \"1\") {\n" );
      sb.append( "    document.forms[0].genstringbutton.disabled = false;\n" );
      sb.append( " } else {\n" );
      sb.append( "    document.forms[0].genstringbutton.disabled = true;\n" );
      sb.append( " }\n" );
      sb.append( "}\n" );
      sb.append( "//End -->\n" );
      sb.append( "</script>\n" );
      sb.append( "<!-- ******* END  OF GENERATED JAVASCRIPTS (AuthenticationMode) ******* -->\n" );

      // write it out...
      pageContext.getOut().write( sb.toString() );
    } catch( Exception e ) {
      // Since the page write is the last step, an earlier failure leaves no partial script on the
      // page.
      LOG.error( "TAGLIB EXCEPTION:", e );
      if( pageContext != null ) {
        // Stored in request scope so other parts of the request can find the exception.
        pageContext.setAttribute( "GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE );
      }
    } finally {
      if( con != null ) {
        con.close();
      }
    }
  }

  /**
   * @return the form
   */
  public final String getForm() {
    return form;
  }

  /**
   * @param _form
   *          the form to set
   */
  public final void setForm( String _form ) {
    form = _form;
  }

  /**
   * @return the class name
   */
  public final String getClassname() {
    return classname;
  }

  /**
   * @param _classname
   *          the class to set
   */
  public final void setClassname( String _classname ) {
    classname = _classname;
  }
}

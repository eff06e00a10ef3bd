package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.label;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.util.MessageResources;

/**
 * The FieldsetTag generates HTML markup around all form fields.
 * In particular, it generates the <fieldset> blocks with their legend.
 * "asterisk" is an integer that specifies the number of mandatory field tags within the field.
 * webapp is used as the path to the image files.
 *
 */
public class FieldsetTag extends TagSupport
{
   /**
    * Tag attributes; webapp defaults to "ccmadmin" and the others stay null until set by the page.
    */
   private String legend        = null;
   private String bundle        = null;
   private String info          = null;
   private String icon          = null;
   private String asterisks     = null;
   private String webapp        = "ccmadmin";

   public int doStartTag ()throws JspException
   {
      // Writes the opening fieldset and legend, the optional info table, then lets the body
      // render; doEndTag closes the fieldset, so the two must stay paired.
      StringBuffer sb = new StringBuffer();

      //Begin body markup
      sb.append("\n");
      sb.append("<fieldset>");
      sb.append("\n");
      sb.append("<legend>");

      //Populate markup with legend.
      //Check for icon specifier first.
      if (icon != null && icon.length() != 0)
      {
         // Image paths are built from the webapp context name, so "ccmadmin" with icon "x.gif"
         // gives "/ccmadmin/themes/VtgBlaf/x.gif".
         img iconImg = new img(  "/"+webapp+
                                 "/themes/VtgBlaf/"+
                                 icon );
         iconImg.setAlign("absmiddle");

         String iconImgStr = iconImg.toString();

         // Drops the last two characters of the rendered tag (the XHTML self-closing "/>") and
         // closes it with ">", so the icon is emitted as a plain HTML start tag followed by a
         // non-breaking space before the legend text.
         iconImgStr = iconImgStr.substring(0, iconImgStr.length()-2)+">&nbsp;";

         sb.append( iconImgStr );
      }

      //Insert legend message.
      String legendStr = message( null, legend );

      //Now check for the asterisk(s) flag
      if ( getAsterisks() != null && getAsterisks().length() > 0 )
      {
         int numberOfAsterisks = 0;

         // A non-numeric value throws NumberFormatException out of the tag; zero or a negative
         // count appends no images.
         numberOfAsterisks = Integer.parseInt( getAsterisks() );

         for ( int i = 0; i < numberOfAsterisks; i++ )
         {
            img reqImg = new img( "/"+webapp+
                                  "/themes/VtgBlaf/required.gif" );

            // Ids are numbered from 1, so three asterisks give fieldset_img1, fieldset_img2 and
            // fieldset_img3 within this fieldset.
            reqImg.setID("fieldset_img"+Integer.toString(i+1).trim());

            //Get the string
            String imgStr = reqImg.toString();
            // Same trimming as for the icon: the "/>" ending is replaced by ">" so each required
            // image is a plain HTML tag.
            imgStr = imgStr.substring(0, imgStr.length()-2)+">";

            //Append to legend
            legendStr += imgStr;
         }

         sb.append( legendStr );
      }
      else
      {
         sb.append( legendStr );
      }

      //Complete the legend tag
      sb.append("</legend>");
      sb.append("\n");

      //Check if info line is needed
      if(getInfo() != null && getInfo().length() > 0)
      {
         String infoStr = message( null, info );

         //Get informational line to work
         table infoTable = new table();
         infoTable.setClass("content-form");
         infoTable.setSummary(infoStr);

         tr infoTr = new tr();
         td infoTd = new td();

         //Now add the info to the table object
         label infoLabel = new label();
         infoLabel.setTagText(infoStr);
         infoTd.addElement(infoLabel);
         infoTr.addElement(infoTd);

         //And add empty row for spacing
         td spacer = new td();
         // The second row holds only a non-breaking space and gives vertical spacing below the
         // info line.
         spacer.setTagText("&nbsp;");

         infoTable.addElement(infoTr);
         infoTable.addElement(new tr().addElement(spacer));

         //Append it to the string buffer
         sb.append( infoTable.toString() );
      }

      //Write out the html to the page
      JspWriter out = pageContext.getOut();

      try{ out.write( sb.toString()) ; }
      catch( IOException e )
      {
         // A write failure is stored under the Struts exception key in request scope instead of
         // being thrown, so rendering goes on.
         pageContext.setAttribute(   org.apache.struts.Globals.EXCEPTION_KEY,
                                  e,
                                  PageContext.REQUEST_SCOPE );
      }

      // The body is evaluated without buffering, so the form fields land between this markup and
      // the closing tag from doEndTag.
      return EVAL_BODY_INCLUDE;
   }

   @Override
   public int doEndTag() throws JspException
   {
      // Emits only the closing fieldset tag that doStartTag left open.
      StringBuffer sb = new StringBuffer();

      sb.append("\n");
      sb.append("</fieldset>");
      sb.append("\n");

      JspWriter out = pageContext.getOut();

      try { out.write( sb.toString() ); }
      catch( IOException e )
      {
         pageContext.setAttribute(   org.apache.struts.Globals.EXCEPTION_KEY,
                                  e,
                                  PageContext.REQUEST_SCOPE );
      }

      return EVAL_PAGE;
   }

   // --------------------------------------------------------- Protected Methods

   /**
    * Returns the specified message string.  The
    * message is retrieved from the message resources for this
    * application.
    *
    * @param key Message key to be looked up and retrieved
    *
    * @exception JspException if a JSP exception has occurred
    */
   protected String message(String literal, String key) throws JspException {

       return message(literal, key, null);

   }

   /**
    * Returns the specified message string.  The
    * message is retrieved from the message resources for this
    * application and formatted with the given parameters, if any.
    *
    * @param key Message key to be looked up and retrieved
    *
    * @exception JspException if a JSP exception has occurred
    */
   protected String message(String literal, String key, Object[] params) throws JspException {
       // The literal argument is not used; every lookup goes through the bundle, and a missing
       // bundle makes this throw JspException.
       CMUIMessageResources resources =
           retrieveCMUIMessageResources(this.pageContext, bundle, false);
       Locale userLocale = ((HttpServletRequest)pageContext.getRequest()).getLocale();

       String message = null;
       if(params == null) {
           message = resources.getMessage(userLocale, key);
       } else {
           message = resources.getMessage(userLocale, key, params);
       }
       return message;
   }

   /**
    * This method attempts to retrieve the specified bundle
    * (type org.apache.struts.util.MessageResources).  The method
    * checks the page (optionally), request and application scopes to
    * see if the bundle is loaded.  If the bundle is not found, a
    * JspException is thrown.
    *
    * @param pageContext the pageContext object from the tag
    * @param bundle the request attribute key to be used in retrieving the bundle
    * @param checkPageScope when false request and application
    *        scoped resources will be checked.  When true page, request
    *        and application items will be checked
    */
   private CMUIMessageResources retrieveCMUIMessageResources(javax.servlet.jsp.PageContext pageContext, String _bundle, boolean checkPageScope)
      throws JspException
   {
      MessageResources resources = null;
      String bundle = _bundle;

      // With no bundle named, the default Struts message resources key is used.
      if (_bundle == null) {

          bundle = org.apache.struts.Globals.MESSAGES_KEY;

      }

      // Scopes are searched from narrowest to widest, so a bundle in request scope overrides one
      // with the same key in application scope.
      if (checkPageScope) {
          resources =
             (MessageResources)pageContext.getAttribute(bundle,
                PageContext.PAGE_SCOPE);
      }

      if (resources == null) {
          resources =
             (MessageResources)pageContext.getAttribute(bundle,
                PageContext.REQUEST_SCOPE);
      }

      if (resources == null) {
          resources =
             (MessageResources)pageContext.getAttribute(bundle,
                PageContext.APPLICATION_SCOPE);
      }

      if (resources == null) {
          JspException e =
              new JspException
              ("could not locate resource bundle for custom tag");
          throw e;
      }

      return CMUIMessageResources.getCMUIMessageResources(resources);
   }

   //getLegend: Returns the message key of the fieldset legend.
   public String getLegend()
   {
      return this.legend;
   }

   //setLegend: Specifies the fieldset legend.  Default = null.
   public void setLegend( String label )
   {
      this.legend = label;
   }

   //getIcon: Gets the name of the icon
   public String getIcon()
   {
      return this.icon;
   }

   //setIcon: Specifies the name of the icon to display with the legend.
   //         Default = no icon.
   public void setIcon( String icon )
   {
      this.icon = icon;
   }

   //getInfo: Get the informational line message
   public String getInfo()
   {
      return this.info;
   }

   /**
    * Sets the informational line above the fieldset for additional information
    * @param info - A string containing the message.
    */
   public void setInfo(String info)
   {
      this.info = info;
   }

   //getBundle: Returns name of the bundle to reference for the legend label.
   //           If null, then get the default bundle.
   public String getBundle()
   {
      return this.bundle;
   }

   //setBundle: Specifies the name of the bundle to get the legend from.
   public void setBundle( String bundle )
   {
      this.bundle = bundle;
   }

   //getAsterisks: Returns the number of asterisks to be placed in the
   //              fieldset.
   public String getAsterisks()
   {
      return this.asterisks;
   }

   //setAsterisks: Specifies the number of required-field images
   //to display in the legend.
   public void setAsterisks( String asterisks )
   {
      this.asterisks = asterisks;
   }

   //getWebapp: Retrieves the web app specified.
   public String getWebapp()
   {
      return this.webapp;
   }

   //setWebapp: Specifies the webapp used in the image paths.
   public void setWebapp( String webapp )
   {
      this.webapp = webapp;
   }
}

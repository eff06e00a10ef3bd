package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.label;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.Globals;
import org.apache.struts.util.MessageResources;

/**
* A custom tag for creating the opening and closing fieldset and legend
*/
public class FieldsetTag extends TagSupport {
    private String legend = null;
    private String bundle = null; 
    private String info = null;
    private String icon = null;
    private String asterisks = null;
    /**
     * The webapp name prefixes every image path, e.g. /ccmadmin/themes/VtgBlaf/required.gif.
     */
    private String webapp = "ccmadmin";
    private static final Log LOG = LogFactory.getLog( FieldsetTag.class);

    /**
     * Constructor. Does nothing
     */
    public FieldsetTag() {}
    
    /** Method doStartTag.
     * @return int
     * @throws JspException
     */
    public int doStartTag() throws JspException {
        // Writes the opening fieldset and legend and leaves the fieldset open. doEndTag closes it,
        // so the tag body lands inside.
        StringBuffer sb = new StringBuffer();
        sb.append("\n");
        
        sb.append("<fieldset>");
        sb.append("\n");
        
        sb.append("<legend>");
        if ((icon != null) && (icon.length() != 0)) {
            img iconImg = new img("/" + webapp + "/themes/VtgBlaf/"+icon);
            iconImg.setAlign("absmiddle");
            String iconImgStr = iconImg.toString();
            // ECS renders img as self-closing, ending in "/>". Cutting the last two characters
            // turns it into a plain ">" tag.
            iconImgStr = iconImgStr.substring(0,iconImgStr.length()-2)+">&nbsp;"; //replace the self-closing "/>" with ">"
            sb.append(iconImgStr);
       }
        // The legend is a message key resolved without escaping, so its text may contain markup.
        String legendStr = message(null,this.legend);
            
            if ((getAsterisks() != null) && (getAsterisks().length() >0)){
                img reqImg;
                String imgStr;
                int numberOfAsterisks = 0;
                int i;
                // A non-numeric value throws NumberFormatException out of doStartTag. Zero or a
                // negative number adds no images. For example, "2" appends two images with ids
                // fieldset_img1 and fieldset_img2.
                numberOfAsterisks = Integer.parseInt(getAsterisks());
                for (i=0;i<numberOfAsterisks;i++) {
                    reqImg = new img("/" + webapp + "/themes/VtgBlaf/required.gif");
                    reqImg.setID("fieldset_img"+Integer.toString(i+1).trim());
                    imgStr=reqImg.toString();
                    imgStr=imgStr.substring(0,imgStr.length()-2) + ">";
                    legendStr=legendStr+imgStr;
                }
                sb.append(legendStr);
            } else {
                sb.append(legendStr);
            }
        sb.append("</legend>");
        sb.append("\n");
        
        // info is also a message key; its text serves both as the table summary and the label.
        if((getInfo() != null) && (getInfo().length() > 0 )) {
            String infoStr = message(null,this.info);
            table infoTable = new table();
            infoTable.setClass("content-form");
            infoTable.setSummary(infoStr);
           
            tr infoTr = new tr();
           
            td infoTd= new td();
            label infoLabel = new label();
            infoLabel.setTagText(infoStr);
            infoTd.addElement(infoLabel);
            infoTr.addElement(infoTd);
           
            td spacer= new td();
            spacer.setTagText("&nbsp;");
           
            infoTable.addElement(infoTr);
            // A spacer row separates the info text from the body that follows.
            infoTable.addElement(new tr().addElement(spacer));
            sb.append(infoTable.toString());
        }
        JspWriter out = pageContext.getOut();
        try {
            out.write(sb.toString());
        } catch (IOException e) {
            LOG.error("Could not write pageContext, IOException in FieldsetTag::doStartTag");
            pageContext.setAttribute(Globals.EXCEPTION_KEY, e,PageContext.REQUEST_SCOPE);
        }
        
        // The body is written directly between the opened fieldset and the closing written by
        // doEndTag.
        return EVAL_BODY_INCLUDE;
    }
    
    
    /**
     * Method doEndTag writes the fieldsetClose string into the page 
     * @return int 
     * @throws JspException
     */
    @Override
    public int doEndTag () throws JspException {
        StringBuffer sb = new StringBuffer();
        sb.append("\n");
        sb.append("</fieldset>");
        sb.append("\n");
        
        JspWriter out = pageContext.getOut();
        try {
            out.write(sb.toString());
        } catch (IOException e) {
            LOG.error("Could not write pageContext, IOException in FieldsetTag::doEndTag");
            pageContext.setAttribute(Globals.EXCEPTION_KEY, e,PageContext.REQUEST_SCOPE);
        }
        return EVAL_PAGE;
    }


    /**
     * Return the appropriate message resource for the specified key.
     *
     * Must have one of "bundle" for the appropriate MessageResources instance  
     *
     * @param key            Message key for the requested message
     */
    protected String message(String literal, String key) throws JspException {
        return message(literal, key, null);
    }

    /**
     * Return the appropriate message resource for the specified key.
     *
     * Must have one of "bundle" for the appropriate MessageResources instance  
     *
     * @param key            Message key for the requested message
     * @param args            Replacement parameters for this message
     *
     * @exception JspException if a JSP exception has occurred
     */
    protected String message(String literal, String key, Object args[]) throws JspException {
        // Page scope is skipped, so the bundle is looked up only in request scope, then
        // application scope.
        CMUIMessageResources resources = retrieveCMUIMessageResources(pageContext, bundle, false);
        // The locale comes from the request headers.
        Locale userLocale = ((HttpServletRequest)pageContext.getRequest()).getLocale();
        String message = null;
        if(args == null) {
          message = resources.getMessageNoEscape(userLocale, key);
        }
        else {
          message = resources.getMessageNoEscape(userLocale, key, args);
        }
        return(message);
    }

       /**
     * Retrieve and return our message resources.  This can come from
     * (1) page scope, if checkPageScope is set, (2) request scope, or
     * (3) application scope.
     *
     * @param pageContext Current JSP page context
     * @exception JspException if the message resources cannot be retrieved
     */
    private CMUIMessageResources retrieveCMUIMessageResources
        (PageContext pageContext, String _bundle, boolean checkPageScope) throws JspException {

        // (1) page scope
        // Look for the specified bundle name in page scope
        MessageResources resources = null;

        //set to default package if not already set
        String bundle=_bundle;
        // Without a bundle attribute, the Struts default message resources are used.
        if (_bundle == null) {
            bundle=Globals.MESSAGES_KEY;
        }
        if (checkPageScope) {
            resources = (MessageResources)
              pageContext.getAttribute(bundle, PageContext.PAGE_SCOPE);
        }

        // (2) request and/or application scope
        // Look for the specified bundle name in request and/or application scope
        if (resources == null) {
            resources = (MessageResources)
              pageContext.getAttribute(bundle, PageContext.REQUEST_SCOPE);
        }
        if (resources == null) {
            resources = (MessageResources)
               pageContext.getAttribute(bundle, PageContext.APPLICATION_SCOPE);
        }

        // The message lookups in doStartTag sit outside its try block, so this exception
        // propagates to the page.
        if (resources == null) {
            JspException e = new JspException
              ("could not locate resource bundle for custom tag");
            throw e;
        }

        // Return the requested message resources instance
        return CMUIMessageResources.getCMUIMessageResources(resources);
    }
        

    /**
     * Gets the value of legend
     *
     * @return  the value of legend
     */
    public String getLegend() {
        return this.legend;
    }

    /**
     * Sets the value of legend
     *
     * @param label
     *            The value to assign legend.
     */
    public void setLegend(String label) {
        this.legend = label;
    }
  
    /**
     * Gets the name of the image file for the icon of the form fieldset
     *
     * @return icon image file name
     */
    public String getIcon() {
        return this.icon;
    }
    
    /**
     * Sets the name of image file for an icon or leave blank
     *
     * @param icon
     *            name of image file in the themes/VtgBlaf directory
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Gets the value of info
     *
     * @return  the value of info
     */
    public String getInfo() {
        return this.info;
    }

    /**
     * Sets the value of info
     *
     * @param info
     *            The html  to assign info.
     */
    public void setInfo(String info) {
        this.info = info;
    }
   
     /**
     * Returns the bundle.
     * @return String
     */
    public String getBundle() {
        return bundle;
    }

    /**
     * Set the bundle.
     * @param bundle property
     */
    public void setBundle(String bundle) {
        this.bundle = bundle;
    }
    
    /**
     * Gets the asterisks
     * @return String
     */
    public String getAsterisks() {
        return this.asterisks;
    }
	
	/**
	 * Sets the asterisks
	 *
	 * @param asterisks Number of asterisks to display as required. Makes a string so that the tag values can use other parseable forms eg variables
	 */
	public void setAsterisks(String asterisks) {
		this.asterisks = asterisks;
	} 
    
    /**
     * Returns the webapp.
     * @return String
     */
    public String getWebapp() {
        return webapp;
    }

    /**
     * Set the webapp.
     * @param webapp property
     */
    public void setWebapp(String webapp) {
        this.webapp = webapp;
    }

}

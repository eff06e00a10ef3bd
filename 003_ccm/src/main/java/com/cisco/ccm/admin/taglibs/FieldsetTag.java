/*
 * Wraps its tag body in an HTML fieldset whose legend shows an optional icon, a localized legend
 * text and a chosen number of required-field images, optionally followed by a small table of
 * localized info text. doStartTag writes the opening fieldset, legend and info table and lets the
 * container include the body; doEndTag closes the fieldset. Texts are looked up by key in the
 * bundle named by the bundle attribute, in the request's locale. Write failures are logged and
 * stored as a request attribute instead of being thrown.
 */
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

public class FieldsetTag extends TagSupport{

    /**
     * A message key rather than literal text; message resolves it.
     */
    private String legend=null;
    private String bundle=null;
    private String info=null;
    private String icon=null;
    /**
     * When true, the fieldset element gets the disabled attribute.
     */
    private boolean disabled=false;
    /**
     * Decimal count of required images placed after the legend text; a non-empty value must parse
     * as an int.
     */
    private String asterisks=null;
    /**
     * First path segment of every image URL, e.g. icon "x.gif" resolves to
     * /ccmadmin/themes/VtgBlaf/x.gif.
     */
    private String webapp="ccmadmin";
    private static final Log LOG = LogFactory.getLog(FieldsetTag.class);

    @Override
    public int doStartTag() throws JspException {
        StringBuffer sb = new StringBuffer();
        sb.append("\n");
        if(this.getDisabled())
        {
            sb.append("<fieldset disabled>");          
        }
        else
        {
            sb.append("<fieldset>");
        }
        sb.append("\n");
        sb.append("<legend>");
        if( (icon!=null) && (icon.length()!=0) ){
            img iconImg = new img("/" + webapp + "/themes/VtgBlaf/" + icon);
            iconImg.setAlign("absmiddle"); //set the alignment to absmiddle
            String iconImgStr = iconImg.toString();
            // Drops the last two characters of the rendered img markup and ends it with a plain
            // '>' and a non-breaking space before the legend text.
            iconImgStr = iconImgStr.substring(0,iconImgStr.length()-2) + ">&nbsp;";
            sb.append(iconImgStr);
        }
        String legendStr = message(null, legend);
        // A value of "2" appends two images with ids fieldset_img1 and fieldset_img2; zero or a
        // negative number adds none, and non-numeric text throws NumberFormatException out of this
        // method.
        if(getAsterisks() != null && getAsterisks().length() > 0)
        {
            int numberOfAsterisks = 0; 
            numberOfAsterisks = Integer.parseInt(getAsterisks()); //Integer.parse is a static method
            for(int i=0; i < numberOfAsterisks; ++i)
            {
                img reqImg = new img("/" + webapp + "/themes/VtgBlaf/required.gif");
                reqImg.setID("fieldset_img" + (Integer.toString(i+1)).trim());
                String imgStr = reqImg.toString();
                imgStr =  imgStr.substring(0,imgStr.length()-2)+ ">";
                legendStr = legendStr + imgStr;
            }
            sb.append(legendStr); 
        }
        else
        {
            sb.append(legendStr);
        }
        sb.append("</legend>");
        sb.append("\n");
        // The info text appears twice, as the table summary and as a label, with a spacer row
        // holding &nbsp; beneath it.
        if( getInfo() != null && getInfo().length() > 0 )
        {
            String infoStr = message(null, info);
            table infoTable = new table();
            infoTable.setClass("content-form");
            infoTable.setSummary(infoStr);
            tr infoTr = new tr();
            td infoTd = new td();
            label infoLabel = new label();
            infoLabel.setTagText(infoStr);
            infoTd.addElement(infoLabel);
            infoTr.addElement(infoTd);
            td spacer = new td();
            spacer.setTagText("&nbsp;");
            infoTable.addElement(infoTr);
            infoTable.addElement(new tr().addElement(spacer));
            sb.append(infoTable.toString());
           
        }
        // An IOException is logged and stored under GLOBALS_EXCEPTION_KEY in request scope; the
        // body is still included.
        JspWriter out = pageContext.getOut();
        try
        {
        	out.write(sb.toString());
        }
        catch (IOException e) {
            LOG.error("Could not write pageContext, IOException in FieldsetTag::doStartTag");
            pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", e, PageContext.REQUEST_SCOPE);
        }
        // Body output lands between this legend and info markup and the closing tag written by
        // doEndTag.
        return EVAL_BODY_INCLUDE;
    }
    
    public int doEndTag() throws JspException {
        
        StringBuffer sb = new StringBuffer();
        sb.append("\n");
        sb.append("</fieldset>");
        sb.append("\n");
        JspWriter out = pageContext.getOut();
        try
        {
        out.write(sb.toString());
        }
        catch (IOException exception) 
        {
            LOG.error("Could not write pageContext, IOException in FieldsetTag::doEndTag");
            pageContext.setAttribute("GLOBALS_EXCEPTION_KEY", exception, PageContext.REQUEST_SCOPE);
        }
        return EVAL_PAGE;
    }
    /**
     * This method will retrieive a message text by the message key. It would also
     * substitute any value for the placeholder. 
     * 
     * @param literal Not used.
     * @param key The message key in the resource bundle.
     * @return the message text
     * @throws JspException
     */
    protected String message(String literal, String key) throws JspException
    {
        return (message(literal, key, null));
    }
    /**
     * Uses the overload that takes args only when args is non-null; the literal argument never
     * affects the result.
     */
    protected String message(String literal, String key, Object args[])
            throws JspException
        { 
            CMUIMessageResources resources = retrieveCMUIMessageResources(pageContext, bundle, false);
		 	Locale userLocale = ((HttpServletRequest) pageContext.getRequest()).getLocale();
	        String message = null;
		    if (args == null) {
		        message = resources.getMessageNoEscape(userLocale, key);
		    } else {
		        message = resources.getMessageNoEscape(userLocale, key, args);
		    }		        
		    return message;
        }
    /**
     * This method will retrieve the CMUIMessageResources that stores all the message texts.
     * 
     * @return the CMUIMessageResources for the given bundle.
     * @throws JspException
     */
    private CMUIMessageResources  retrieveCMUIMessageResources(PageContext pageContext, String _bundle, boolean checkPageScope)
        throws JspException 
        {
            String bundle = _bundle;
            // Only the bundle name reaches the lookup; the page context and checkPageScope
            // arguments do not change the result.
            return CMUIMessageResources.getCMUIMessageResources(_bundle);
        
           
       } 

    public String getLegend()
    {
        return legend;
    }
    public void setLegend(String label)
    {
        this.legend=label;
    }
    public String getIcon() {
        return icon;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
    public String getInfo() {
        return info;
    }
    public boolean getDisabled(){
        return disabled;
    }
    public void setDisabled(boolean disabled){
        this.disabled=disabled;
    }
    public void setInfo(String info) {
        this.info = info;
    }
    public String getBundle()
    {
        return bundle;
    }
    public void setBundle(String bundle)
    {
        this.bundle = bundle;
    }
    public String getAsterisks()
    {
        return asterisks;
    }
    public void setAsterisks(String asterisks)
    {
        this.asterisks = asterisks;
    }
    
    public String getWebapp()
    {
        return webapp;
    }
    public void setWebapp(String webapp)
    {
        this.webapp = webapp;
    }

}

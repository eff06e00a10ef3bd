/*
 * Renders a one-cell navigation jump menu. doTag loads a CMUIMessageResources bundle and builds an
 * ECS table cell holding a label, a select of four destinations and a Go button. It marks the
 * option matching webappString as selected and writes the cell's HTML to the page output. The
 * bundle and webappString attributes must be set through their setters before doTag runs, because
 * doTag reads them and then clears every field in its finally block. Failures are logged and
 * stored in request scope instead of being thrown.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.common.utilities.CMUIMessageResources;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.div;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.label;
import org.apache.ecs.xhtml.option;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.td;

public final class NavigationTag extends SimpleTagSupport
{
    private static final Log        LOG = LogFactory.getLog( NavigationTag.class );
    private CMUIMessageResources    msgR = null;
    private String bundle = null;
    private String webappString = null;
    /**
     * Taken from getJspContext at the start of doTag and nulled by reset, so it is only valid
     * during one doTag call.
     */
    private PageContext pageContext = null;
    /**
     * Called from the finally block of doTag, so after any rendering, successful or not, the
     * attributes set by the JSP are cleared too, and a reused instance would need them set again.
     */
    private final void reset()
    {
        msgR = null;
        pageContext = null;
        bundle = null;
        webappString = null;
    }
    public final void doTag() throws JspException
    {
        pageContext = (PageContext) getJspContext();
        // With no bundle attribute the lookup falls back to resource.ApplicationResources; for a
        // bundle of "Foo" it loads resource.Foo.
        try {
            if (getBundle() != null) {
                msgR = CMUIMessageResources.getCMUIMessageResources("resource." + getBundle());
            }
            else {
                msgR = CMUIMessageResources.getCMUIMessageResources("resource." + "ApplicationResources");
            }
            td mytd = new org.apache.ecs.xhtml.td();
            mytd.setWidth("30%");
            mytd.setAlign("left");
            mytd.setNoWrap(true);
            mytd.setClass("header-table-spacer");
            mytd.setRowSpan(2);

            div mydiv = new org.apache.ecs.xhtml.div();
            mydiv.setID("navJump");
            mydiv.setStyle("font-weight:700; font-size: 12; color: #000000");
    
            org.apache.ecs.xhtml.label mylabel = new org.apache.ecs.xhtml.label();
            mylabel.setFor("appNav");
            mylabel.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "nav.label"));
    
            select sel = new select();
            sel.setID("appNav");
            sel.setName("appNav");
            sel.setStyle("font-size: 12");

            option opt1 =  new option();
            opt1.setValue("ccmadmin/showHome.do");
            opt1.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "nav.ccmadmin"));

            option opt2 =  new option();
            opt2.setValue("ccmservice");
            opt2.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "nav.serviceability"));

            option opt3 =  new option();
            opt3.setValue("drf");
            opt3.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "nav.drf"));

            option opt4 =  new option();
            opt4.setValue("iptplatform");
            opt4.setTagText(msgR.getMessageNoEscape(pageContext.getRequest().getLocale(), "nav.platform"));

            // Matching ignores case, so "DRF" selects the drf option; a value matching none of the
            // four leaves no option marked selected.
            if (getWebappString() != null)
            {
                if (getWebappString().equalsIgnoreCase("ccmadmin"))
                    opt1.setSelected(true);
                else if (getWebappString().equalsIgnoreCase("ccmservice"))
                    opt2.setSelected(true);
                else if (getWebappString().equalsIgnoreCase("drf"))
                    opt3.setSelected(true);
                else if (getWebappString().equalsIgnoreCase("iptplatform"))
                    opt4.setSelected(true);
            }
            
            // The button is not inside a form; its onclick calls MM_jumpMenuGo with the select's
            // id appNav to do the navigation.
            input myinput =  new input("button", "go", msgR.getMessage(pageContext.getRequest().getLocale(),"applicationlinks.go"));
            myinput.setStyle("font-size: 12");
            myinput.setOnClick("MM_jumpMenuGo('appNav','window','/', 1)");
            
            // Options are appended in the order ccmadmin, serviceability, platform, drf, which is
            // the order shown in the list and not the order in which they were created.
            mytd.addElement(mydiv.addElement(mylabel).addElement("&nbsp;").addElement(sel.addElement(opt1).addElement(opt2).addElement(opt4).addElement(opt3)).addElement("&nbsp;").addElement(myinput));
 

            // The HTML is built completely before anything is written, so an exception while
            // building leaves nothing written to the page.
            String html = mytd.toString();
    
            pageContext.getOut().write(html);
        } catch (Exception e) {
            LOG.error("TAGLIB EXCEPTION:", e);
            if (pageContext != null) {
                pageContext.setAttribute("GLOBALS_EXCEPTION_KEY",e,PageContext.REQUEST_SCOPE );
            }
        } finally {
            reset();
        }
    }
    public String getWebappString() {
        return webappString;
    }
    public void setWebappString(String webappString) {
        this.webappString = webappString;
    }
    public String getBundle() {
        return bundle;
    }
    public void setBundle(String bundle) {
        this.bundle = bundle;
    }
}

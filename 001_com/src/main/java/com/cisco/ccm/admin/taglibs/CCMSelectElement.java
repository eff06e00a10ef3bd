/*
 * Drives two tag handlers from code instead of from a JSP: a ScalableSelectGeneratorTag and a
 * CCMTableOptionsTag, each configured from a string of name:value pairs. doStart fills both
 * through reflection, gives them the page context, and starts the select tag. It then starts the
 * options tag with the select tag attached, and doEnd ends the select tag. setSelectinfo and
 * setOptionsinfo must be called before doStart, and doEnd only after it. A failure at any step is
 * logged and the following steps still run.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.utilities.JavaUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CCMSelectElement 
{
    private ScalableSelectGeneratorTag selectTag;
    private CCMTableOptionsTag optionsTag;
    private static final Log LOG = LogFactory.getLog(CCMSelectElement.class);
    private String selectinfo, optionsinfo;
    
    public final void doStart(PageContext pageContext)
    {
        selectTag = new ScalableSelectGeneratorTag();
        try
        {
            populateSelectTag(selectTag);
        }
        catch (Exception selEx)
        {
            LOG.error("SelectTag(sel): populate error: " + selEx.toString(), selEx);
        }
        // Created even when populating the select tag failed, so the options tag still renders.
        optionsTag = new CCMTableOptionsTag();
        
        try
        {
            populateOptionsTag(optionsTag);
        }
        catch (Exception optEx)
        {
            LOG.error("SelectTag(opt): populate error: " + optEx.toString(), optEx);
        }
        
        
        selectTag.setPageContext(pageContext);
        try
        {
            selectTag.doStartTag();
        }
        catch (JspException je)
        {
            LOG.error("doStart: Exception: " + je.toString(), je);
        }
        optionsTag.setPageContext(pageContext);
        
        try
        {
            optionsTag.setSelectTag(selectTag);
            optionsTag.doStartTag();
        }
        catch (Exception ex)
        {
            LOG.error("doStart: " + ex.toString(), ex);
        }

    }

    public final void doEnd()
    {
        try
        {
            selectTag.doEndTag();
        }
        catch (JspException jEx)
        {
            LOG.error("doEnd: " + jEx.toString(), jEx);
        }
    }
    
    /**
     * Parses a string such as "name:foo; size:5", passing each trimmed name and value to
     * JavaUtil.invokeSetMethod. A pair without a colon throws, and the remaining pairs are
     * skipped. Text after a second colon in a pair is dropped. A null selectinfo throws out to
     * doStart, which logs it.
     */
    private void populateSelectTag(ScalableSelectGeneratorTag tag) throws Exception
    {
        String [] pairs = selectinfo.split(";");
        Class clazz = Class.forName("com.cisco.ccm.admin.taglibs.ScalableSelectGeneratorTag");
            try
            {
                for (String token : pairs)
                {
                    String [] tokens = token.split(":");
                    JavaUtil.invokeSetMethod(clazz, tag, tokens[0].trim(), new Object[]{tokens[1].trim()});
                }
            }
            catch (Exception e)
            {
                LOG.error("populateSelectTag: "+e.toString(), e);
            }
    }
   
    /**
     * Same parsing as populateSelectTag, applied to optionsinfo and the options tag class.
     */
    private void populateOptionsTag(CCMTableOptionsTag tag) throws Exception
    {
        String [] pairs = optionsinfo.split(";");
        Class clazz = Class.forName("com.cisco.ccm.admin.taglibs.CCMTableOptionsTag");
            try
            {
                for (String token : pairs)
                {
                    String [] tokens = token.split(":");
                    JavaUtil.invokeSetMethod(clazz, tag, tokens[0].trim(), new Object[]{tokens[1].trim()});
                }
            }
            catch (Exception e)
            {
                LOG.error("populateOptionTag: "+e.toString(), e);
            }
    }

    public String getOptionsinfo() {
        return optionsinfo;
    }

    public void setOptionsinfo(String optionsinfo) {
        this.optionsinfo = optionsinfo;
    }

    public String getSelectinfo() {
        return selectinfo;
    }

    public void setSelectinfo(String selectinfo) {
        this.selectinfo = selectinfo;
    }
}

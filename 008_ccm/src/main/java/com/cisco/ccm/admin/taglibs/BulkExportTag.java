/*
 * Renders the page body of a bulk export screen as XHTML built with ECS elements and writes it
 * into the JSP output. doStartTag first calls initTag(), then looks up the status and form labels
 * from two message resources by request locale. If the request says a bulk job was just submitted,
 * it prepends a status box. It then writes a form with a report file name box and a file format
 * list read from BATInputData. The tag body follows that form, and doEndTag appends job details
 * for the configured function plus a button bar, then calls reset(). Failures in either phase are
 * kept in the request, not thrown.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.common.taglibs.CMUIBaseTag;
import com.cisco.ccm.common.taglibs.CMUIButtonGeneratorTag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.fieldset;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.legend;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.Globals;
import org.apache.struts.taglib.TagUtils;

public class BulkExportTag extends CMUIBaseTag {
	private static final Log LOG = LogFactory.getLog(BulkExportTag.class);
	/**
	 * Numeric function id given as a string; doEndTag parses it with Long.valueOf, so a null or
	 * non-numeric value ends up as the stored request exception instead of job details.
	 */
	private String batfunction = null;
	/**
	 * Pasted unquoted into the SQL-style where clause of the file format list, so it must hold a
	 * bare value such as a number.
	 */
	private String fileformat = null;
	/**
	 * Prefix for every page-specific message key; for page "phone" the keys are
	 * "phone.section.phone", "phone.reportfilename" and "phone.fileformat".
	 */
	private String page = null;
	
	public int doStartTag() throws JspException
	{
		try
		{
			initTag();
			String infoStr = "";
			// Boolean.valueOf is true only for "true" in any case, so a missing parameter or any
			// other value leaves infoStr empty and skips the status box.
			boolean bulkjobSubmitted = Boolean.valueOf(pageContext.getRequest().getParameter("bulkjobsubmitted")).booleanValue();
			if(bulkjobSubmitted)
			{
				fieldset infofs = new fieldset();
		        legend infoleg = new legend(msgRMain.getMessage(pageContext.getRequest().getLocale(), "bat.status"));
		        table infotab = new table();
		        infotab.setClass("content-form");
		        infotab.setSummary(msgRMain.getMessage(pageContext.getRequest().getLocale(), "bat.status"));
		        tr infotr = new tr();
		        td infotd = new td();
		        // The warning icon and the scheduled message share one cell, joined by a space.
		        img infoImg = new img("/ccmadmin/themes/VtgBlaf/Warning24.gif");
		        infoImg.setID("jobstatus_img");
		        infoImg.setAlt(msgRMain.getMessage(pageContext.getRequest().getLocale(), "bat.status"));
		        
		        infofs
		        .addElement(infoleg)
		        .addElement(infotab
		        		.addElement(infotr
		        				.addElement(infotd
		        						.addElement(infoImg.toString()+" "+msgRMain.getMessage(pageContext.getRequest().getLocale(), "bat.jobscheduled")))));
		        
		        // Rendered now so it can be prepended to the form in the single write at the end.
		        infoStr = infofs.toString();
			}
			
			fieldset fs1 = new fieldset();
	        // The page value fills both halves of the key, so the legend and the table summary
	        // read the same text.
	        legend leg1 = new legend(msgRSpecific.getMessage(pageContext.getRequest().getLocale(), getPage()+".section."+getPage()));
	        table tab1 = new table();
	        tab1.setClass("content-form");
	        tab1.setSummary(msgRSpecific.getMessage(pageContext.getRequest().getLocale(), getPage()+".section."+getPage()));
			
	        tr tr1 = new tr();
	        td td11 = new td();
	        String labelStr = msgRSpecific.getMessage(pageContext.getRequest().getLocale(), getPage()+".reportfilename");
	        // One required-marker image is used for both the file name label and the file format
	        // label, so both rows render with the id filename_img.
	        img reqImg = new img("/ccmadmin/themes/VtgBlaf/required.gif");
	        reqImg.setID("filename_img");
	        reqImg.setAlt(msgRMain.getMessage(pageContext.getRequest().getLocale(), "label.requiredAltText"));
	        
	        td td12 = new td();
	        // Empty initial value; size and maxlength both cap the visible and typed file name at
	        // 50 characters.
	        input tb = new input("text", "filename", "");
	        tb.setSize(50);
	        tb.setMaxlength(50);
	        
	        tr tr2 = new tr();
	        td td21 = new td();
	        String labelStr2 = msgRSpecific.getMessage(pageContext.getRequest().getLocale(), getPage()+".fileformat");

	        td td22 = new td();
	        select sel = new select("fileformat",1);
	        sel.setStyle("width:316px");
	        CCMTableOptionsTag ctot = new CCMTableOptionsTag();
	        ctot.setMatchedOption(null);
	        ctot.setTable("BATInputData");
	        ctot.setText("name");
	        ctot.setValue("pkid");
	        // With fileformat "12" the filter becomes "tkbatfunction = 12 AND (tkbatusage=3 or
	        // tkbatusage=5)", listing name as the text and pkid as the value.
	        ctot.setWhereClause("tkbatfunction = "+getFileformat()+" AND (tkbatusage=3 or tkbatusage=5)");
	        ctot.setIsRequired(Boolean.TRUE);
	        String tagText = ctot.createTagHTML(this.pageContext);
			// With no matched option and a null value, these calls run the option tag's selection
			// step on the generated option HTML before it is placed inside the select.
			String value = null;
			String text = ctot.getTagObjectText(ctot.getMatchedOption(), value);
			ctot.setTagObjectMatchedOption(text, value);
			tagText = ctot.getTagObjectSelected(tagText);
	        sel.setTagText(tagText);
	        
	        td td23 = new td();
	        td23.setColSpan(2);
	        // Tied to the select named fileformat so the widget works on whichever entry is
	        // chosen; its cell spans two columns under the list.
	        BulkViewFileContentsTag vfc = new BulkViewFileContentsTag();
	        vfc.setSelectname("fileformat");
	        vfc.setProfilename("fileformat");
	        vfc.setGenFunctions(true);

	        fs1
	        .addElement(leg1)
	        .addElement(tab1
	        		.addElement(tr1
	        				.addElement(td11
	        						.addElement(labelStr+reqImg.toString()))
	        									.addElement(td12
	        											.addElement(tb)))
	        									.addElement(tr2
	        											.addElement(td21
	        													.addElement(labelStr2+reqImg.toString()))
	        					                                    .addElement(td22
	        					                                    		.addElement(sel))
	        							                                    .addElement(td23
	        							                                    	    .addElement(vfc.createTagHTML(pageContext)))))
	        					                               
	        ;
	        // The status box, when present, is written before the form in a single write.
	        TagUtils.getInstance().write(pageContext, infoStr+fs1.toString());
		}
		catch(Exception e)
		{
			// Errors are logged and not rethrown; the exception goes into request scope under the
			// Struts exception key so later page code can report it.
			LOG.error("TAGLIB EXCEPTION:", e);
			if(pageContext != null)
				pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);

		}
		// The tag body is emitted after the form and before the doEndTag output.
		return EVAL_BODY_INCLUDE;
	}

	public int doEndTag() throws JspException
	{
		try
		{
			BulkJobDetailsTag bjDetails = new BulkJobDetailsTag();
			bjDetails.setBatFunction(Long.valueOf(getBatfunction()));
			CMUIButtonGeneratorTag buttonTag = new CMUIButtonGeneratorTag();
			buttonTag.setForm(getForm());
			buttonTag.setClassname(getClassname());
			buttonTag.setIstoolbar(false);
			buttonTag.setButtonpattern("bulkconfig");
			TagUtils.getInstance().write(pageContext, bjDetails.createTagHTML(pageContext)+buttonTag.generateHtml(pageContext));
		}
		catch(Exception e)
		{
			// Unlike doStartTag, this path neither logs nor checks pageContext for null before
			// storing the exception.
			pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
		}
		// Runs whether or not the write succeeded, so every use of the tag ends with reset().
		reset();
		return EVAL_PAGE;
	}
	
	public String getBatfunction()
	{
		return batfunction;
	}

	public void setBatfunction(String batfunction)
	{
		this.batfunction = batfunction;
	}
	
	public String getFileformat()
	{
		return fileformat;
	}

	public void setFileformat(String fileformat)
	{
		this.fileformat = fileformat;
	}
	
	public String getPage()
	{
		return page;
	}

	public void setPage(String page)
	{
		this.page = page;
	}
}

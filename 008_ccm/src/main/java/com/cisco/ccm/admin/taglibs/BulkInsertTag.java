/*
 * Renders the page body of a bulk insert screen as XHTML built with ECS elements. doStartTag calls
 * initTag() and builds a fieldset with up to four parts, chosen by string flags on the tag. It
 * always has a row for picking an uploaded file listed in BATFileInfo, with a view-contents
 * widget. It adds a device name row only when devicename is set, and a template picker only when
 * hasTemplate is "true". An override checkbox appears unless displaySansOverride is set to
 * something other than "false". doEndTag writes job details for the function and a button bar,
 * then calls reset(); errors in either phase go into the request instead of being thrown.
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

public class BulkInsertTag extends CMUIBaseTag
{
	private static final Log LOG = LogFactory.getLog(BulkInsertTag.class);
	/**
	 * Numeric function id as a string, used unquoted in the file list filter and parsed with
	 * Long.valueOf in doEndTag.
	 */
	private String batfunction = null;
	private String samplefile = null;
	private String page = null;
	private String hasTemplate = null;
	/**
	 * Defaults to "true", which puts the required marker on the template label; any other non-null
	 * value drops it.
	 */
	private String hasTemplateReq = "true";
	/**
	 * Passed straight to the template options tag together with templateWhereClause; neither is
	 * checked here.
	 */
	private String templateQuery = null;
	private String templateWhereClause = null;
	/**
	 * "true" in any case makes the template list read domainname from mgcp; otherwise it reads
	 * name from Device.
	 */
	private String mgcp = null;
	/**
	 * Defaults to "false", which shows the override checkbox; null or any other value hides it.
	 */
	private String displaySansOverride = "false";
	private String devicename = null;
	private String overridemethod = null;
	/**
	 * Overrides only the table, not the text column chosen by mgcp; templateTable "X" with mgcp
	 * "true" lists column domainname from table X.
	 */
	private String templateTable = null;

	public int doStartTag() throws JspException
	{
		try
		{
			initTag();
			fieldset fs1 = new fieldset();
	        legend leg1 = new legend(msgRSpecific.getMessage(pageContext.getRequest().getLocale(), getPage()+".section."+getPage()));
	        table tab1 = new table();
	        tab1.setClass("content-form");
	        tab1.setSummary(msgRSpecific.getMessage(pageContext.getRequest().getLocale(), getPage()+".section."+getPage()));

	        tr tr1 = new tr();

	        td td11 = new td();
	        String labelStr = msgRSpecific.getMessage(pageContext.getRequest().getLocale(), getPage()+".filename");
	        img reqImg = new img("/ccmadmin/themes/VtgBlaf/required.gif");
	        reqImg.setID("filename_img");
	        reqImg.setAlt(msgRMain.getMessage(pageContext.getRequest().getLocale(), "label.requiredAltText"));

	        td td12 = new td();
	        select sel = new select("filename",1);
	        sel.setStyle("width:24em");
	        // The client-side isfilenameValid script runs on each change of the file selection.
	        sel.setOnChange("isfilenameValid(this)");
	        CCMTableOptionsTag ctot = new CCMTableOptionsTag();
	        ctot.setMatchedOption(null);
	        ctot.setTable("BATFileInfo");
	        ctot.setText("name");
	        ctot.setValue("pkid");
	        // For batfunction "7" the filter is "tkbatfunction = 7 AND isfilefound = 't'", so only
	        // files flagged as found are offered.
	        ctot.setWhereClause("tkbatfunction = "+ getBatfunction() + " AND isfilefound = 't'");
	        ctot.setIsRequired(Boolean.TRUE);
	        String tagText = ctot.createTagHTML(this.pageContext);
			String value = null;
			String text = ctot.getTagObjectText(ctot.getMatchedOption(), value);
			ctot.setTagObjectMatchedOption(text, value);
			tagText = ctot.getTagObjectSelected(tagText);
	        sel.setTagText(tagText);

	        td td13 = new td();
	        td13.setColSpan(2);
	        BulkViewFileContentsTag vfc = new BulkViewFileContentsTag();
	        vfc.setSelectname("filename");
	        // The sample file name is handed to the widget with the customfilewithsample profile.
	        vfc.setProfilename("customfilewithsample");
	        vfc.setSamplefile(getSamplefile());
	        vfc.setGenFunctions(true);
	        String labelStrTemplate = null;

	        tr tr3 = new tr();
	        td td22 = new td();
	        td td23 = new td();
	        // Stays null unless hasTemplate is "true"; it is added to the fieldset only under that
	        // same test further down.
	        select template = null;
	        if (hasTemplate != null && hasTemplate.equalsIgnoreCase("true"))
	        {
	        	template = new select("template",1);
		        template.setStyle("width:24em");

		        labelStrTemplate = msgRSpecific.getMessage(pageContext.getRequest().getLocale(), getPage()+".template");
		        CCMTableOptionsTag ctot2 = new CCMTableOptionsTag();
		        ctot2.setMatchedOption(null);
		        if (mgcp != null && mgcp.equalsIgnoreCase("true"))
		        {
		        	ctot2.setTable("mgcp");
		        	ctot2.setText("domainname");
		        }
		        else
		        {
		        	ctot2.setTable("Device");
		        	ctot2.setText("name");
		        }

		        if (templateTable != null)
		        	ctot2.setTable(templateTable);

		        ctot2.setValue("pkid");
		        ctot2.setQuery(templateQuery);
		        ctot2.setWhereClause(templateWhereClause);
		        ctot2.setIsRequired(Boolean.TRUE);
		        String tagText2 = ctot2.createTagHTML(this.pageContext);
				String value2 = null;
				String text2 = ctot2.getTagObjectText(ctot2.getMatchedOption(), value2);
				ctot2.setTagObjectMatchedOption(text2, value2);
				// Same selection step as for the file list, again with no matched option and a
				// null value.
				tagText2 = ctot2.getTagObjectSelected(tagText2);
				template.setTagText(tagText2);
	        }

			tr tr2 = new tr();
			td td21 = new td();
	        td21.setColSpan(4);
	        String labelStr2 = msgRSpecific.getMessage(pageContext.getRequest().getLocale(), getPage()+".overrideconfig");
	        // Writes the default back into the field, so the checkbox is named overrideconfig
	        // unless another name was set.
	        if (getOverridemethod() == null)
	        	setOverridemethod("overrideconfig");
	        // Checked state submits the value "true" under the override method name.
	        input checker = new input("checkbox",getOverridemethod(),"true");

	        tr tr4 = new tr();
	        td td24 = new td();
	        String labelStrDev = msgRSpecific.getMessage(pageContext.getRequest().getLocale(), getPage()+".gateway.product");
	        td24.setTagText(labelStrDev);

	        td td25 = new td();
	        td25.setTagText(devicename);

	        // Parts are appended in this order: legend, optional device row, file row, optional
	        // template row, optional override row.
	        fs1
	        .addElement(leg1);

	        if (devicename != null)
	        {
	        	fs1
	        	.addElement(tab1
	        		.addElement(tr4)
	        			.addElement(td24)
		        		.addElement(td25));
	        }

	        fs1
	        .addElement(tab1
	        		.addElement(tr1
	        				.addElement(td11
	        						.addElement(labelStr+reqImg.toString()))
	        									.addElement(td12
	        											.addElement(sel))
	        			                                    .addElement(td13
	        							                                    	    .addElement(vfc.createTagHTML(pageContext)))));

	        // hasTemplate is tested again here because template and labelStrTemplate are only
	        // filled when it was "true".
	        if (hasTemplate != null && hasTemplate.equalsIgnoreCase("true"))
	        {
	        	String imgStr = "";
	        	// The template row reuses the same required image as the file row, only when
	        	// hasTemplateReq is "true".
	        	if (hasTemplateReq != null && hasTemplateReq.equalsIgnoreCase("true"))
	        		imgStr = reqImg.toString();

	        	fs1
	        	.addElement(tab1
			        		.addElement(tr3
			        				.addElement(td22
			        						.addElement(labelStrTemplate+imgStr))
			        									.addElement(td23
			        											.addElement(template))));
	        }

	        // The checkbox markup comes before its label inside one cell that spans four columns.
	        if (displaySansOverride != null && displaySansOverride.equalsIgnoreCase("false"))
	        {
	        	fs1
	        	.addElement(tab1
	        			.addElement(tr2
	            			.addElement(td21
	            					.addElement(checker.toString()+labelStr2))));
	        }

	        TagUtils.getInstance().write(pageContext, fs1.toString());
		}
		catch(Exception e)
		{
			LOG.error("TAGLIB EXCEPTION:", e);
			if(pageContext != null)
				pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);

		}
		return EVAL_BODY_INCLUDE;
	}

	public int doEndTag() throws JspException
	{
		try
		{
			BulkJobDetailsTag bjDetails = new BulkJobDetailsTag();
			// A null or non-numeric batfunction throws here, and the catch stores the exception in
			// request scope.
			bjDetails.setBatFunction(Long.valueOf(getBatfunction()));
			CMUIButtonGeneratorTag buttonTag = new CMUIButtonGeneratorTag();
			buttonTag.setForm(getForm());
			buttonTag.setClassname(getClassname());
			buttonTag.setIstoolbar(false);
			// Uses the "bulkconfigwithoutback" button pattern, where the export tag uses
			// "bulkconfig".
			buttonTag.setButtonpattern("bulkconfigwithoutback");
			TagUtils.getInstance().write(pageContext, bjDetails.createTagHTML(pageContext)+buttonTag.generateHtml(pageContext));
		}
		catch(Exception e)
		{
			// Only stores the exception; nothing is logged on this path.
			pageContext.setAttribute(Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
		}
		// Called on both success and failure, after the end output is written or the exception
		// stored.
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

	public String getSamplefile()
	{
		return samplefile;
	}

	public void setSamplefile(String samplefile)
	{
		this.samplefile = samplefile;
	}

	public String getPage()
	{
		return page;
	}

	public void setPage(String page)
	{
		this.page = page;
	}

	public String getHasTemplate() {
		return hasTemplate;
	}

	public void setHasTemplate(String hasTemplate) {
		this.hasTemplate = hasTemplate;
	}

	public String getTemplateWhereClause()
	{
		return templateWhereClause;
	}

	public void setTemplateWhereClause(String templateWhereClause)
	{
		this.templateWhereClause = templateWhereClause;
	}

	public String getMgcp() {
		return mgcp;
	}

	public void setMgcp(String mgcp) {
		this.mgcp = mgcp;
	}

	public String getDisplaySansOverride() {
		return displaySansOverride;
	}

	public void setDisplaySansOverride(String displaySansOverride) {
		this.displaySansOverride = displaySansOverride;
	}

	public String getDevicename() {
		return devicename;
	}

	public void setDevicename(String devicename) {
		this.devicename = devicename;
	}

	public String getOverridemethod() {
		return overridemethod;
	}

	public void setOverridemethod(String overridemethod) {
		this.overridemethod = overridemethod;
	}

	public String getHasTemplateReq()
	{
		return hasTemplateReq;
	}

	public void setHasTemplateReq(String hasTemplateReq)
	{
		this.hasTemplateReq = hasTemplateReq;
	}

	public String getTemplateQuery()
	{
		return templateQuery;
	}

	public void setTemplateQuery(String templateQuery)
	{
		this.templateQuery = templateQuery;
	}

	public String getTemplateTable() {
		return templateTable;
	}

	public void setTemplateTable(String templateTable) {
		this.templateTable = templateTable;
	}
}

/*
 * Writes a bulk-insert form section and then its job details and buttons. doStartTag writes one
 * fieldset in this order: an optional gateway product row, a required file select with a file
 * viewer, an optional template select, and an optional override checkbox. The file select lists
 * the BATFileInfo files of the bulk function whose isfilefound is 't'. doEndTag appends the job
 * details and a button bar, then calls reset. Exceptions in either phase are kept in request scope
 * under the Struts exception key instead of being thrown. Flag attributes are the strings "true"
 * and "false", compared case-insensitively.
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

public class BulkInsertTag extends CMUIBaseTag {
	
	/**
	 * Used only in doStartTag's catch block; doEndTag stores its exception without logging.
	 */
	private static final Log LOG = LogFactory.getLog(BulkInsertTag.class);
	
	/**
	 * Used in the file query's WHERE clause and parsed as a Long in doEndTag. A non-numeric value
	 * makes doEndTag store a NumberFormatException.
	 */
	private String batfunction 		= null;
	private String samplefile		= null;
	/**
	 * Prefix for message keys. For page "p" the keys are "p.section.p", "p.filename",
	 * "p.template", "p.overrideconfig" and "p.gateway.product".
	 */
	private String page				= null;
	private String hasTemplate		= null;
	/**
	 * When "true" (the default), the required image follows the template label.
	 */
	private String hasTemplateReq   = "true";
	private String templateQuery	= null;
	private String templateWhereClause	= null;
	private String mgcp				= null;
	/**
	 * The override checkbox row is written only when this is "false" (the default). null or any
	 * other value hides it.
	 */
	private String displaySansOverride	= "false";
	/**
	 * When non-null, a row with the gateway product label and this name is written before the file
	 * row.
	 */
	private String devicename   	= null;
	/**
	 * Name of the override checkbox; doStartTag sets it to "overrideconfig" when it is null.
	 */
	private String overridemethod	= null;
	/**
	 * When set, replaces the table chosen from mgcp but keeps that choice's text column.
	 */
	private String templateTable	= null;
	
	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doStartTag()
	 */
	public int doStartTag() throws JspException {
	    try {
	    	initTag();
	    	
	    	String imgStr = "";
	    	
	    	fieldset fs1 = new fieldset();
	    	legend  leg1 = new legend(msgRSpecific.getMessage(pageContext.getRequest().getLocale(),getPage()+".section."+getPage()));
	    	table  tab1 = new table();
	    		tab1.setClass("content-form");
	    		tab1.setSummary(msgRSpecific.getMessage(pageContext.getRequest().getLocale(),getPage()+".section."+getPage()));
	    			    
			    {
			    	tr tr1 = new tr();			    		
			    		td td11 = new td();
			    		String labelStr = msgRSpecific.getMessage(pageContext.getRequest().getLocale(),getPage()+".filename");
			    		// The same required image appears beside the file label and, when
			    		// required, the template label.
			    		img reqImg = new img("/ccmadmin/themes/VtgBlaf/required.gif");
			    		reqImg.setID("filename_img");
			    		reqImg.setAlt(msgRMain.getMessage(pageContext.getRequest().getLocale(),"label.requiredAltText"));
			    		
			    		td td12 = new td();
			    		select sel = new select("filename",1);
			    			sel.setStyle("width:24em");
			    			sel.setOnChange("isfilenameValid(this)");

			    			CCMTableOptionsTag ctot = new CCMTableOptionsTag();
			    			ctot.setMatchedOption(null);
			    			
			    			/*
			    			 * Files of this bulk function that are present on disk
			    			 */
			    			ctot.setTable("BATFileInfo");			
			    			ctot.setText("name");
			    			ctot.setValue("pkid");
			    			// The value is concatenated into the where clause. isfilefound = 't'
			    			// limits the list to files present on disk.
			    			ctot.setWhereClause("tkbatfunction = "+getBatfunction()+" AND isfilefound = 't'");
			                ctot.setIsRequired(Boolean.TRUE);
			                
			    		String tagText = ctot.createTagHTML(pageContext);
			    		
			    		// recompute the tag object and re-set it so the
			    		// selection is applied.
			    		String value = null;
			    		String text = ctot.getTagObjectText(ctot.getMatchedOption(), value);
			    		ctot.setTagObjectMatchedOption(text,value);
		                tagText = ctot.getTagObjectSelected(tagText);
			    		
			    		sel.setTagText(tagText);
			    					    						    			
			    		td td13 = new td();
			    			td13.setColSpan(2);
			    			BulkViewFileContentsTag vfc = new  BulkViewFileContentsTag();
			    						vfc.setSelectname("filename");
			    						vfc.setProfilename("customfilewithsample");
			    						vfc.setSamplefile(getSamplefile());
			    						vfc.setGenFunctions(true);
			    					
			    		String labelStrTemplate =  null;
			    				    	
			    		tr tr3 = new tr();
				    		td td22 = new td();
				    		td td23 = new td();
				    			select template = null;
		    	    	// The template select exists only when hasTemplate is "true". Otherwise
		    	    	// template stays null and is never added.
		    	    	if(hasTemplate!=null && hasTemplate.equalsIgnoreCase("true")){
				    			template = new select("template",1);
				    			template.setStyle("width:24em");
				    			labelStrTemplate = msgRSpecific.getMessage(pageContext.getRequest().getLocale(),getPage()+".template");
				    			
				    			CCMTableOptionsTag ctot2 = new CCMTableOptionsTag();
					    			ctot2.setMatchedOption(null);
					    			
					    			// With mgcp "true" the options come from mgcp.domainname,
					    			// otherwise from Device.name. For example, mgcp "true" with
					    			// templateTable "T" reads T with text column domainname.
					    			if(mgcp!=null && mgcp.equalsIgnoreCase("true")){
					    				ctot2.setTable("mgcp");			
						    			ctot2.setText("domainname");
					    			}else{	
						    			ctot2.setTable("Device");			
						    			ctot2.setText("name");
					    			}
					    			
					    			if(templateTable!=null){
						    			ctot2.setTable(templateTable);							    					
							    	}
					    			
					    			ctot2.setValue("pkid");
					    			// The query and where clause are passed on as given and may be
					    			// null.
					    			ctot2.setQuery(templateQuery);
					    			ctot2.setWhereClause(templateWhereClause);
					                ctot2.setIsRequired(Boolean.TRUE);
				    				
				    			String tagText2 = ctot2.createTagHTML(pageContext);				    			
				    			String value2 = null;
				    			String text2 = ctot2.getTagObjectText(ctot2.getMatchedOption(), value2);
				    			ctot2.setTagObjectMatchedOption(text2,value2);
		                        tagText2 = ctot2.getTagObjectSelected(tagText2);
		                    
					    		template.setTagText(tagText2);
			    	}
			    		
			    	tr tr2 = new tr();			    		
			    		td td21 = new td();
			    			td21.setColSpan(4);
			    			
			    		String labelStr2 = msgRSpecific.getMessage(pageContext.getRequest().getLocale(),getPage()+".overrideconfig");
			    			if(getOverridemethod()==null){
			    				setOverridemethod("overrideconfig");
			    			}
			    		// The checkbox posts "true" under the override method name when checked.
			    		input checker = new input("checkbox",getOverridemethod(),"true");
			    			
				    			    		
			    	tr tr4 = new tr();			    		
			    		td td24 = new td();			    			
			    		String labelStrDev = msgRSpecific.getMessage(pageContext.getRequest().getLocale(),getPage()+".gateway.product");
			    		td24.setTagText(labelStrDev);
			    		
			    	    td td25 = new td();			    			
			    			td25.setTagText(devicename);
			    			
			    	// The legend goes first so it heads the fieldset before any rows.
			    	fs1.addElement(leg1);
			    	if(devicename!=null)	
			    		fs1.addElement(tab1.addElement(tr4.addElement(td24).addElement(td25)));
			    	fs1.addElement(tab1.addElement(tr1.addElement(td11.addElement(labelStr+reqImg.toString())).addElement(td12.addElement(sel)).addElement(td13.addElement(vfc.createTagHTML(pageContext)))));
				    	if(hasTemplate!=null && hasTemplate.equalsIgnoreCase("true")){		
				    		// Reset so the template label shows no image unless the template is
				    		// required.
				    		imgStr = "";
				    		if(hasTemplateReq !=null && hasTemplateReq.equalsIgnoreCase("true")){
				    			imgStr = reqImg.toString();
				    		}
				    		fs1.addElement(tab1.addElement(tr3.addElement(td22.addElement(labelStrTemplate+imgStr)).addElement(td23.addElement(template))));
				    	}
				    if(displaySansOverride!=null && displaySansOverride.equalsIgnoreCase("false")){	
			    		fs1.addElement(tab1.addElement(tr2.addElement(td21.addElement(checker.toString()+labelStr2))));
				    }
			    	// The whole fieldset is written in one call, only after every row is built, so
			    	// a failure before this point writes nothing.
			    	TagUtils.getInstance().write(pageContext,fs1.toString());
			    }
			} catch (Exception e) {
			    // The error is logged and stored in request scope, and the tag body is still
			    // included.
			    LOG.error("TAGLIB EXCEPTION:",e);
			    if (pageContext != null) {
			        pageContext.setAttribute(Globals.EXCEPTION_KEY, e
			                , PageContext.REQUEST_SCOPE);
			    }
			}
			
			return EVAL_BODY_INCLUDE;
	}
	
	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.Tag#doEndTag()
	 */
	public int doEndTag() throws JspException {
	      try {
	    	  
	    	  BulkJobDetailsTag bjDetails = new BulkJobDetailsTag();
	    	  	// The parse fails with a NumberFormatException when batfunction is null or not
	    	  	// numeric. The catch below stores that exception in request scope.
	    	  	bjDetails.setBatFunction(new Long(getBatfunction()));	    	  	
	    	  
	    	  CMUIButtonGeneratorTag buttonTag = new CMUIButtonGeneratorTag();
	    	  	buttonTag.setForm(getForm());
	    	  	buttonTag.setClassname(getClassname());
	    	  	buttonTag.setIstoolbar(false);
	    	  	buttonTag.setButtonpattern("bulkconfigwithoutback");
	    	  // Job details come before the "bulkconfigwithoutback" button bar in a single write.
	    	  TagUtils.getInstance().write(pageContext,bjDetails.createTagHTML(pageContext)+buttonTag.generateHtml(pageContext));  
	      } 
	      catch (Exception e) 
	      { pageContext.setAttribute(Globals.EXCEPTION_KEY, e,
	                PageContext.REQUEST_SCOPE);
	      }
	      // reset runs whether or not the write succeeded.
	      reset();
	      return EVAL_PAGE;
	 }
	
	/* Accessors */
	
	public String getBatfunction() { return batfunction; }
	public void setBatfunction(String batfunction) { this.batfunction = batfunction; }

	public String getSamplefile() { return samplefile; }
	public void setSamplefile(String samplefile) { this.samplefile = samplefile; }

	public String getPage() { return page; }
	public void setPage(String page) { this.page = page; }

	public String getHasTemplate() { return hasTemplate; }
	public void setHasTemplate(String hasTemplate) { this.hasTemplate = hasTemplate; }
		
	public String getTemplateWhereClause() { return templateWhereClause; }
	public void setTemplateWhereClause(String templateWhereClause) { this.templateWhereClause = templateWhereClause; }
	
	public String getMgcp() { return mgcp; }
	public void setMgcp(String mgcp) { this.mgcp = mgcp; }
	
	public String getDisplaySansOverride() { return displaySansOverride; }
	public void setDisplaySansOverride(String displaySansOverride) { this.displaySansOverride = displaySansOverride; }
	
	public String getDevicename() { return devicename; }
	public void setDevicename(String devicename) { this.devicename = devicename; }
	
	public String getOverridemethod() { return overridemethod; }
	public void setOverridemethod(String overridemethod) { this.overridemethod = overridemethod; }
	
	public String getHasTemplateReq() { return hasTemplateReq; }
	public void setHasTemplateReq(String hasTemplateReq) { this.hasTemplateReq = hasTemplateReq; }
	
	public String getTemplateQuery() { return templateQuery; }
	public void setTemplateQuery(String templateQuery) { this.templateQuery = templateQuery; }
	
	public String getTemplateTable() { return templateTable; }
	public void setTemplateTable(String templateTable) { this.templateTable = templateTable; }
}

/*
 * Renders the action buttons of an administration JSP page as HTML, choosing each button by rules
 * tested against a form bean kept in the session or request. doTag resolves the form class and
 * then takes one of two paths. If replaceTokenWithPattern turns the pattern name into a rule
 * string, doNewTag checks each button's comma-separated rules with checkButtonRule and draws it
 * with createNewButton and addButton. Otherwise processButtonPattern, or the form's own
 * getButtonMap, supplies ButtonSectionBean sections whose conditions addButtonSection tests before
 * processButtons draws them. Form values are read by reflection, session attribute first, and the
 * HTML is wrapped as a toolbar div, a fieldset button bar with notes, or left bare; failures are
 * stored in request scope under the Struts exception key instead of being thrown.
 */
package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.common.beans.ButtonBean;
import com.cisco.ccm.common.beans.ButtonSectionBean;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.LdapUtil;
import com.cisco.ccm.admin.xmlhandler.DisplayInstance;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.html.Input;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.div;
import org.apache.ecs.xhtml.fieldset;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.legend;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * This class is used to add buttons based on a 
 * pattern dictated 
 * by the developer.  Either a predefined pattern is used or the
 * form's getButtonMap method returns a LinkedHashMap
 * (key=String, value=ButtonSectionBean).
 * Each section's buttons are rendered when the section's conditions
 * hold, and the result is returned as a HTML string.
 * 
 * Note:  This class does not check for a null input (Class)!
 * If your pattern contains usage of the [clone] attribute,
 * 	then don't forget to initialize it to some non-null value
 * 	BEFORE you forward to the page requesting your tag!!!
 */
public class ButtonGeneratorTag extends SimpleTagSupport {
	private static final Log LOG = LogFactory.getLog (ButtonGeneratorTag.class);

	/**
	 * Name of the attribute holding the form bean. Every reflective read in this tag looks in the
	 * session under this name first and falls back to the request attribute of the same name only
	 * when the session has nothing there, so a session copy always hides a request copy.
	 */
	private String form;
	/**
	 * Form class resolved in doTag from classname. Getter Methods are looked up on it and then
	 * invoked on the stored form object, so that object must be an instance of this class;
	 * isInitialized refuses to run while it is null.
	 */
	private Class theClass = null;
	/**
	 * Either a fully qualified class name or a simple name that doTag resolves inside
	 * com.cisco.ccm.admin.forms; for example MyForm becomes com.cisco.ccm.admin.forms.MyForm,
	 * while a name with a dot after its first character is used unchanged.
	 */
	private String classname;
	/**
	 * True draws each button as a javascript: image link inside a toolbar div; false draws input
	 * buttons, wrapped in the fieldset button bar when the pattern name asks for it.
	 */
	private boolean istoolbar;
	/**
	 * Pattern name chosen by the page, defaulting to defaultfl. replaceTokenWithPattern may
	 * overwrite it with the rule string it stands for, after which it holds rules, not a name. The
	 * default does not match the deafultfl branch there, so it is served by the defaultfl sections
	 * of processButtonPattern.
	 */
	private String buttonpattern = "defaultfl";
	/**
	 * Copy of the pattern name taken at the start of doTag, before replaceTokenWithPattern can
	 * overwrite buttonpattern; doNewTag tests this copy for cfg when it decides whether to build
	 * the button bar.
	 */
	private String origButtonPattern = null;
	/**
	 * Set from getJspContext at the start of doTag; every request, session and output access goes
	 * through it, and addButtonSection and isInitialized throw while it is null, so none of the
	 * helpers work outside a doTag call.
	 */
	private PageContext pageContext = null;
	/**
	 * For supercompare conditions this names the form property to read, capitalized into a getter
	 * (model becomes getModel). For ciscodefault and softkey conditions it holds two #-separated
	 * tokens instead, and the securityprofileconfig pattern strips a leading reset$ from it.
	 */
	private String supercompare = null;
	private String helplink = null;
	/**
	 * A single button name, matched ignoring case, that processButtonPattern leaves out of every
	 * predefined pattern by keeping its bean null. Only one name can be given, and the rule-string
	 * path never reads it.
	 */
	private String removebutton = null;
	/**
	 * Web application prefix of every themed image URL built from it; doTag sets it to ccmadmin
	 * when the page gives none, so images then resolve under /ccmadmin/themes/VtgBlaf.
	 */
	private String otherwebapp = null;
	/**
	 * Resource bundle in which doTag looks up the additionalNote message keys for the button bar
	 * rows.
	 */
	private String bundle = null;
	/**
	 * Message keys for up to four extra note rows in the section-path button bar. doTag reads them
	 * reflectively by number, skips unset ones, and draws note N with N+1 required-field images in
	 * front of its text.
	 */
	private String additionalNote1 = null;
	private String additionalNote2 = null;
	private String additionalNote3 = null;
	private String additionalNote4 = null;
	
	/**
	 * Each compareN attribute holds method#value for a compareN rule; handleComparison calls the
	 * named form method with value and uses its Boolean result as the rule outcome.
	 */
	private String compare1 = null;
	private String compare2 = null;
	private String compare3 = null;
	private String compare4 = null;
	private String compare5 = null;
	private String compare6 = null;

	private static final String className = "ButtonGenratorTag: ";
	/**
	 * Prefix that marks a compareN rule; handleComparison cuts this many characters off the rule
	 * to get the number N.
	 */
	private static final String COMPARE_STR = "compare";
	
	private String altapplicationresources = null;

	/**
	 * @see javax.servlet.jsp.tagext.SimpleTag#doTag()
	 */
	public final void doTag () throws JspException {
	    CCMConnector con = null;

	    // Cache the JSP context as a PageContext for the helpers, which read the field rather than
	    // take it as an argument; it has to be set before anything else because isInitialized and
	    // addButtonSection check it.
	    pageContext = (PageContext) getJspContext ();
		try {
		    
		    // Save the name now: on the rule-string path replaceTokenWithPattern replaces
		    // buttonpattern with rules, and doNewTag still needs the name to test for cfg.
		    origButtonPattern = getButtonpattern();
		    
			if (getOtherwebapp() == null) {
				setOtherwebapp("ccmadmin");
			}
			
			// indexOf greater than zero treats a name with a dot after its first character as
			// fully qualified; otherwise the forms package is prepended. An unknown name makes
			// Class.forName throw ClassNotFoundException, which the catch below turns into a
			// request-scoped exception with no output.
			if (getClassname().indexOf(".") > 0) {
				theClass = Class.forName (getClassname());
			} else {
				theClass = Class.forName ("com.cisco.ccm.admin.forms." + getClassname());
			}
			
			// A true result means buttonpattern now holds a rule string and doNewTag does the
			// whole render; false leaves the name unchanged for the section-based path below.
			if(replaceTokenWithPattern())
			{
			    doNewTag();  
			}
			else
			{
				/*
				 * Retrieve HashMap Object
				 */
				Method theMethod = theClass.getMethod ("getButtonMap", (java.lang.Class[])null);
				// The getMethod call above needs the form class to declare a public no-argument
				// getButtonMap even when a predefined pattern will be used, since it throws
				// NoSuchMethodException otherwise and the page then gets no buttons.
				LOG.debug ("the method :: "+theMethod.toString());
			    
				LinkedHashMap lhm = null;		
				// Predefined patterns take precedence; processButtonPattern returns null for a
				// name it does not know, which sends control to the form's own getButtonMap.
				if (this.getButtonpattern() != null) {
					lhm = processButtonPattern();	
				}
						
				if (lhm == null) {
					// The form object comes from the session when one is stored there, otherwise
					// from the request; with neither, invoke gets a null target for an instance
					// method and throws, which the catch below handles.
					if (pageContext.getSession().getAttribute (this.getForm()) != null) {
						lhm = (LinkedHashMap) theMethod.invoke (pageContext.getSession().getAttribute (this.getForm()), (java.lang.Object[])null);
					} else {
						lhm = (LinkedHashMap) theMethod.invoke (pageContext.getRequest().getAttribute (this.getForm()), (java.lang.Object[])null);
					}
				}
					
				// lhm must be non-null from here on; a getButtonMap that returns null makes
				// toString throw and the page falls into the error handling with no buttons.
				LOG.debug ("Got HashMap :: "+lhm.toString());
			
				String key;
				StringBuffer sb = new StringBuffer();
				ButtonSectionBean bsb;
				// Sections are visited in the map's insertion order, so sec1 buttons come before
				// sec2 and so on; each section adds either its buttons or empty text, as
				// addButtonSection decides from its conditions.
				Iterator it = lhm.keySet().iterator();
				while (it.hasNext()) {
					key = (String)it.next();
					bsb = (ButtonSectionBean)lhm.get(key);
					sb.append(addButtonSection(bsb, theClass));
				}
				
				LOG.debug ("HTML Returned :: " + sb.toString());
		
				String html = null;
				// The button bar is used only for form buttons and only when config appears after
				// the first character of the name, e.g. defaultconfig has it at index 7; list
				// patterns such as defaultfl get bare buttons.
				if (!istoolbar && (buttonpattern.indexOf("config") > 0)) {
					//Create the Button Bar
					LOG.debug ("button bar");
								    
					// The buttons go inside the fieldset's legend, after an empty anchor with
					// access key 2 that serves as the skip-navigation target for #buttonbar.
					fieldset fs = new fieldset();
					fs.setClass ("content-buttonbar");
						
					legend leg = new legend();
						// Adding a link for skip navigation point
					leg.setTagText("<A class=toolbar-button  accesskey='2' href='#buttonbar' title='Buttonbar skip-nav point.'></A>"+sb.toString ());
					fs.addElement (leg);
				
					// The notes table follows the legend; its first row holds only a non-breaking
					// space for spacing, then one row per note.
					table notes = new table();
					notes.setClass ("content-form");
					notes.setSummary (CMUIMessageResources.getMRM (pageContext.getRequest().getLocale(), "img.alt.requiredFields"));
	
					td space = new td();
					space.setTagText ("&nbsp;");
					notes.addElement (new tr().addElement (space));
				
					 // Five passes: pass 0 always adds the required-field note, passes 1 to 4 add
					 // a row only for those additionalNote attributes that are set, so unset notes
					 // leave no empty rows.
					 for (int i =0; i < 5; i++) {
					td notestd1 = new td();
					td notestd2 = new td();
					notestd1.setStyle("vertical-align: middle");
					notestd2.setStyle("vertical-align: middle");				
					// Both images are rebuilt on every pass; their paths start with otherwebapp,
					// so the theme images follow whatever web application prefix the page set.
					img notesimg = new img ("/" + getOtherwebapp() + "/themes/VtgBlaf/About24.gif");				
					notesimg.setAlt (CMUIMessageResources.getMRM (pageContext.getRequest().getLocale(), "img.alt.requiredFields"));
					img reqImg = new img("/" + getOtherwebapp()+ "/themes/VtgBlaf/required.gif");					
					reqImg.setAlt (CMUIMessageResources.getMRM (pageContext.getRequest().getLocale(), "label.requiredAltText"));
					
					notestd1.setTagText (notesimg.toString() + "&nbsp;");
					
						// The required-item text uses getMRMNoEscape from the default resources,
						// unlike the alt texts, which use getMRM.
						if (i == 0) {							
						        notestd2.setTagText (reqImg.toString () + CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "label.footer.requiredItem"));						        						        
						        
							notes.addElement (new tr().addElement (notestd1).addElement (notestd2));
						}else {
						// The note key is fetched by building the getter name from the pass
						// number, so pass 2 calls getAdditionalNote2 on this tag; getMethod finds
						// only public methods, which those getters are.
						Class bgClass = Class.forName ("com.cisco.ccm.admin.taglibs.ButtonGeneratorTag");
							String methodString = "getAdditionalNote";
							Method bgMethod = bgClass.getMethod (methodString + i, (java.lang.Class[])null);
							String additionalNoteKey = (String)bgMethod.invoke (this, (java.lang.Object[])null);
							if (additionalNoteKey != null) {
							// Note text is looked up in the bundle named by the bundle attribute,
							// unlike the required-item text, which comes from the default
							// resources.
							String additionalNote = CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), getBundle(), additionalNoteKey);
								// imgStr starts with one image and the loop adds i more, so note i
								// shows i+1 required images: note 1 gets 2, note 4 gets 5.
								String imgStr = reqImg.toString();
								for (int j = 0; j < i; j++) {
									imgStr += reqImg.toString(); 
								}
								notestd2.setTagText ( imgStr + additionalNote);								
								notes.addElement (new tr().addElement (notestd1).addElement (notestd2));
							}
						}
					}
					fs.addElement (notes);
					html = fs.toString();
				} else if (istoolbar) {
					// The toolbar is a div headed by an empty anchor with access key 1, the
					// skip-navigation target for #toolbar, followed by the button links.
					div mydiv = new div();
					// Adding a link for skip navigation point
					mydiv.setTagText("<A class=toolbar-button  accesskey='1' href='#toolbar' title='Toolbar skip-nav point.'></A>"+sb.toString());
					html = mydiv.toString();
				} else {
					// Form buttons for list and other non-config patterns are written with no
					// wrapper at all.
					html = sb.toString();
				}
				//Write the HTML out
				TagUtils.getInstance().write (pageContext, html);		
			} //do old tag
		} catch (Exception e) {
		    // Errors are not rethrown: the tag writes nothing, logs the exception and leaves it in
		    // request scope under the Struts exception key, and since no JspException leaves doTag
		    // the rest of the page is still processed.
		    LOG.error ("TAGLIB EXCEPTION:", e);
		    
		    if (pageContext != null) {
		        /*
		         * Let the Struts exception mechanism direct this request to the
		         * correct error page based on the exception type.
		         */
		        pageContext.setAttribute (Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
		    }
		} finally {
		    if (con != null) {
		        con.close();
		    }
		}
	}
	
	
	/**
	 * Builds the predefined sections for the current pattern name, or returns null for a name it
	 * does not know so doTag falls back to getButtonMap. Each section is a ButtonSectionBean whose
	 * condition1 to condition4 strings addButtonSection interprets and whose mapping lists the
	 * buttons in display order. Names are compared ignoring case, except securityprofileconfig,
	 * which matches any name starting with it.
	 */
	protected final LinkedHashMap processButtonPattern () throws Exception {
		LinkedHashMap lhm = null;
		
		ButtonBean saveBB = null;
		ButtonBean delBB = null;
		ButtonBean newBB = null;
		ButtonBean selBB = null;
		ButtonBean cleBB = null;
		ButtonBean addselBB = null;
		ButtonBean delSelBB = null;
		ButtonBean copyBB = null;
		ButtonBean resSelBB = null;
		ButtonBean nextBB = null;	
		ButtonBean resBB = null;	
		ButtonBean closeBB = null;	
		ButtonBean helpBB = null;	
		ButtonBean backBB = null;
		ButtonBean bulkassignBB = null;	
			
		// A button named by removebutton is left out of every pattern.
		if (!"bulkassign".equalsIgnoreCase (this.getRemovebutton())) {
			// Each bean carries the localized label, an image under otherwebapp, the JavaScript
			// handler and the same label as alt text. A removed button's variable stays null, and
			// processButtons passes over null entries, so the button disappears from every section
			// that lists it.
			bulkassignBB = new ButtonBean(CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.bulkassign"), "/"+getOtherwebapp()+"/themes/VtgBlaf/UnSubscribe24.gif", "onAssign()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.bulkassign"));	
		}
		if (!"save".equalsIgnoreCase (this.getRemovebutton())) {
			saveBB = new ButtonBean(CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.save"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Save24.gif", "onSave()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.save"));	
		}
		if (!"delete".equalsIgnoreCase (this.getRemovebutton())) {
			delBB = new ButtonBean(CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.delete"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Delete24.gif", "onDelete()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.delete"));	
		}
		if (!"addnew".equalsIgnoreCase (this.getRemovebutton())) {
			newBB = new ButtonBean(CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.addNew"), "/"+getOtherwebapp()+"/themes/VtgBlaf/New24.gif", "onAddNew()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.addNew"));	
		}
		if (!"selectall".equalsIgnoreCase (this.getRemovebutton())) {
			selBB = new ButtonBean(CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.selectAll"), "/"+getOtherwebapp()+"/themes/VtgBlaf/RowSelectAll24.gif", "onSelectAll(true)", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.selectAll"));	
		}
		if (!"clearall".equalsIgnoreCase (this.getRemovebutton())) {
			cleBB = new ButtonBean(CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.clearAll"), "/"+getOtherwebapp()+"/themes/VtgBlaf/RowClearAll24.gif", "onSelectAll(false)", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.clearAll"));	
		}
		if (!"addselected".equalsIgnoreCase (this.getRemovebutton())) {
			addselBB = new ButtonBean(CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.addSelected"), "/"+getOtherwebapp()+"/themes/VtgBlaf/RowAdd24.gif", "onAddSelected()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.addSelected"));	
		}
		if (!"close".equalsIgnoreCase (this.getRemovebutton())) {
			// Close reuses the clear-all image and calls onClose(), the handler that
			// processButtons leaves out of toolbars.
			closeBB = new ButtonBean(CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.close"), "/"+getOtherwebapp()+"/themes/VtgBlaf/RowClearAll24.gif", "onClose()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.close"));	
		}	
		if (!"deleteselected".equalsIgnoreCase (this.getRemovebutton())) {
			delSelBB = new ButtonBean(CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.deleteSelected"), "/"+getOtherwebapp()+"/themes/VtgBlaf/RowDelete24.gif", "onDeleteSelected()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.deleteSelected"));	
		}
		if (!"copy".equalsIgnoreCase (this.getRemovebutton())) {
			copyBB = new ButtonBean(CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.copy"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Copy24.gif", "onCopy()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.copy"));	
		}
		if (!"resetselected".equalsIgnoreCase (this.getRemovebutton())) {
			resSelBB = new ButtonBean(CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.resetSelected"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Reset24.gif", "onResetSelected()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.resetSelected"));	
		}
		if (!"next".equalsIgnoreCase (this.getRemovebutton())) {
			nextBB = new ButtonBean(CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.next"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Forward24.gif", "onNext()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.next"));	
		}	
		if (!"reset".equalsIgnoreCase (this.getRemovebutton())) {
			resBB = new ButtonBean(CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.reset"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Reset24.gif", "onReset()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.reset"));	
		}				
		if (!"help".equalsIgnoreCase (this.getRemovebutton())) {
			// Help takes its label from toolbar.help and calls showOnlineHelp(); in form mode
			// processButtons leaves it out when that label reads help.
			helpBB = new ButtonBean(CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "toolbar.help"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Help24.gif", "showOnlineHelp()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "toolbar.help"));	
		}						

		if ("bulkassignFl".equalsIgnoreCase (this.getButtonpattern())) {
			lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("totalLen>0");
			bsb1.setCondition2 ("lookup=true");
			bsb1.setCondition3 ("multiple=true");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("sel", selBB);
			sec1lhm.put ("cle", cleBB);
			bsb1.setMapping (sec1lhm);
			ButtonSectionBean bsb2 = new ButtonSectionBean();
			bsb2.setCondition1 ("totalLen>0");
			bsb2.setCondition2 ("lookup=true");
			LinkedHashMap sec2lhm = new LinkedHashMap();			
			sec2lhm.put ("bulkassign", bulkassignBB);
			bsb2.setMapping (sec2lhm);
			lhm.put ("sec1", bsb1);
			lhm.put ("sec2", bsb2);
		} else if ("defaultconfig".equalsIgnoreCase (this.getButtonpattern())) {
			LOG.debug ("No buttons found use default Config");
			lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("save", saveBB);
			bsb1.setMapping (sec1lhm);
			ButtonSectionBean bsb2 = new ButtonSectionBean();
			bsb2.setCondition1 ("permission>=2");
			bsb2.setCondition2 ("pkid!=null");
			bsb2.setCondition3 ("clone=null");
			LinkedHashMap sec2lhm = new LinkedHashMap();			
			sec2lhm.put ("delete", delBB);
			sec2lhm.put ("addnew", newBB);
			bsb2.setMapping (sec2lhm);
			lhm.put ("sec1", bsb1);
			lhm.put ("sec2", bsb2);	
		} else if ("defaultfl".equalsIgnoreCase (this.getButtonpattern())) {
			LOG.debug ("No buttons found use default Find List with reset selected");
			lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("lookup=false");
			bsb1.setCondition2 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("addnew", newBB);
			bsb1.setMapping (sec1lhm);
			ButtonSectionBean bsb2 = new ButtonSectionBean();
			bsb2.setCondition1 ("totalLen>0");
			bsb2.setCondition2 ("lookup=true");
			bsb2.setCondition3 ("multiple=true");
			LinkedHashMap sec2lhm = new LinkedHashMap();			
			sec2lhm.put ("sel", selBB);
			sec2lhm.put ("cle", cleBB);
			bsb2.setMapping (sec2lhm);
			ButtonSectionBean bsb3 = new ButtonSectionBean();
			bsb3.setCondition1 ("totalLen>0");
			bsb3.setCondition2 ("lookup=true");
			LinkedHashMap sec3lhm = new LinkedHashMap();			
			sec3lhm.put ("addsel", addselBB);
			sec3lhm.put ("close", closeBB);
			bsb3.setMapping (sec3lhm);
			ButtonSectionBean bsb4 = new ButtonSectionBean();
			bsb4.setCondition1 ("totalLen>0");
			bsb4.setCondition2 ("lookup=false");
			bsb4.setCondition3 ("permission>=2");
			LinkedHashMap sec4lhm = new LinkedHashMap();			
			sec4lhm.put ("sel", selBB);
			sec4lhm.put ("cle", cleBB);
			sec4lhm.put ("del", delSelBB);
			bsb4.setMapping (sec4lhm);
			lhm.put ("sec1", bsb1);
			lhm.put ("sec2", bsb2);
			lhm.put ("sec3", bsb3);
			lhm.put ("sec4", bsb4);
		} else if ("defaultconfigwithcopy".equalsIgnoreCase (this.getButtonpattern())) {
			LOG.debug ("No buttons found use default Config");
			lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("save", saveBB);
			bsb1.setMapping (sec1lhm);
			ButtonSectionBean bsb2 = new ButtonSectionBean();
			bsb2.setCondition1 ("permission>=2");
			bsb2.setCondition2 ("pkid!=null");
			bsb2.setCondition3 ("clone=null");
			LinkedHashMap sec2lhm = new LinkedHashMap();			
			sec2lhm.put ("delete", delBB);
			sec2lhm.put ("copy", copyBB);
			sec2lhm.put ("addnew", newBB);			
			bsb2.setMapping (sec2lhm);
			lhm.put ("sec1", bsb1);
			lhm.put ("sec2", bsb2);	
		} else if ("enduserfl".equalsIgnoreCase (this.getButtonpattern())) {
		    lhm = new LinkedHashMap();
			if (!LdapUtil.isSyncOn()) {
				ButtonSectionBean bsb1 = new ButtonSectionBean();
				bsb1.setCondition1 ("permission>=2");
				LinkedHashMap sec1lhm = new LinkedHashMap();			
				sec1lhm.put ("addnew", newBB);
				bsb1.setMapping (sec1lhm);
				lhm.put ("sec1", bsb1);	
			}
			ButtonSectionBean bsb2 = new ButtonSectionBean();
			bsb2.setCondition1 ("permission>=2");
			bsb2.setCondition2 ("totalLen>0");
			LinkedHashMap sec2lhm = new LinkedHashMap();			
			sec2lhm.put ("sel", selBB);
			sec2lhm.put ("cle", cleBB);
			sec2lhm.put ("del", delSelBB);
			bsb2.setMapping (sec2lhm);
			lhm.put ("sec2", bsb2);
			ButtonSectionBean bsb3 = new ButtonSectionBean();
			bsb3.setCondition1 ("totalLen>0");
			bsb3.setCondition2 ("lookup=true");
			LinkedHashMap sec3lhm = new LinkedHashMap();			
			sec3lhm.put ("addsel", addselBB);
			sec3lhm.put ("close", closeBB);
			bsb3.setMapping (sec3lhm);
			lhm.put ("sec3", bsb3);
		} else if ("enduserfltemplate".equalsIgnoreCase (this.getButtonpattern())) {
		    lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("addnew", newBB);
			bsb1.setMapping (sec1lhm);
			lhm.put ("sec1", bsb1);	
			ButtonSectionBean bsb2 = new ButtonSectionBean();
			bsb2.setCondition1 ("permission>=2");
			bsb2.setCondition2 ("totalLen>0");
			LinkedHashMap sec2lhm = new LinkedHashMap();			
			sec2lhm.put ("sel", selBB);
			sec2lhm.put ("cle", cleBB);
			sec2lhm.put ("del", delSelBB);
			bsb2.setMapping (sec2lhm);
			lhm.put ("sec2", bsb2);
			ButtonSectionBean bsb3 = new ButtonSectionBean();
			bsb3.setCondition1 ("totalLen>0");
			bsb3.setCondition2 ("lookup=true");
			LinkedHashMap sec3lhm = new LinkedHashMap();			
			sec3lhm.put ("addsel", addselBB);
			sec3lhm.put ("close", closeBB);
			bsb3.setMapping (sec3lhm);
			lhm.put ("sec3", bsb3);
		} else if ("enduserconfig".equalsIgnoreCase (this.getButtonpattern())) {
		    lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("save", saveBB);
			bsb1.setMapping (sec1lhm);
			ButtonSectionBean bsb2 = new ButtonSectionBean();
			bsb2.setCondition1 ("permission>=2");
			bsb2.setCondition2 ("pkid!=null");
			bsb2.setCondition3 ("clone=null");
			LinkedHashMap sec2lhm = new LinkedHashMap();			
			sec2lhm.put ("delete", delBB);
			if (!LdapUtil.isSyncOn()) {
				sec2lhm.put ("addnew", newBB);			
			}
			bsb2.setMapping (sec2lhm);
			lhm.put ("sec1", bsb1);
			lhm.put ("sec2", bsb2);	
		} else if ("defaultflwithreset".equalsIgnoreCase (this.getButtonpattern())) {
			LOG.debug ("No buttons found use default Find List with reset selected");
			lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("lookup=false");
			bsb1.setCondition2 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("addnew", newBB);
			bsb1.setMapping (sec1lhm);
			ButtonSectionBean bsb2 = new ButtonSectionBean();
			bsb2.setCondition1 ("totalLen>0");
			bsb2.setCondition2 ("lookup=true");
			bsb2.setCondition3 ("multiple=true");
			LinkedHashMap sec2lhm = new LinkedHashMap();			
			sec2lhm.put ("sel", selBB);
			sec2lhm.put ("cle", cleBB);
			bsb2.setMapping (sec2lhm);
			ButtonSectionBean bsb3 = new ButtonSectionBean();
			bsb3.setCondition1 ("totalLen>0");
			bsb3.setCondition2 ("lookup=true");
			LinkedHashMap sec3lhm = new LinkedHashMap();			
			sec3lhm.put ("addsel", addselBB);
			sec3lhm.put ("close", closeBB);
			bsb3.setMapping (sec3lhm);
			ButtonSectionBean bsb4 = new ButtonSectionBean();
			bsb4.setCondition1 ("totalLen>0");
			bsb4.setCondition2 ("lookup=false");
			bsb4.setCondition3 ("permission>=2");
			LinkedHashMap sec4lhm = new LinkedHashMap();			
			sec4lhm.put ("sel", selBB);
			sec4lhm.put ("cle", cleBB);
			sec4lhm.put ("del", delSelBB);
			sec4lhm.put ("res", resSelBB);
			bsb4.setMapping (sec4lhm);
			lhm.put ("sec1", bsb1);
			lhm.put ("sec2", bsb2);
			lhm.put ("sec3", bsb3);
			lhm.put ("sec4", bsb4);
		} else if ("precursorconfig".equalsIgnoreCase (this.getButtonpattern())) {
			LOG.debug ("PRECURSOR Config");
			lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("supercompare=null");
			bsb1.setCondition2 ("pkid=null");
			bsb1.setCondition3 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("next", nextBB);
			bsb1.setMapping (sec1lhm);
			ButtonSectionBean bsb2 = new ButtonSectionBean();
			bsb2.setCondition1 ("supercompare!=null");
			bsb2.setCondition2 ("permission>=2");
			LinkedHashMap sec2lhm = new LinkedHashMap();			
			sec2lhm.put ("save", saveBB);
			bsb2.setMapping (sec2lhm);
			ButtonSectionBean bsb3 = new ButtonSectionBean();
			bsb3.setCondition1 ("supercompare!=null");
			bsb3.setCondition2 ("pkid!=null");
			bsb3.setCondition3 ("permission>=2");
			bsb3.setCondition4 ("clone=null");
			LinkedHashMap sec3lhm = new LinkedHashMap();			
			sec3lhm.put ("delete", delBB);
			sec3lhm.put ("copy", copyBB);			
			sec3lhm.put ("reset", resBB);
			sec3lhm.put ("addnew", newBB);
			bsb3.setMapping (sec3lhm);
			lhm.put ("sec1", bsb1);
			lhm.put ("sec2", bsb2);
			lhm.put ("sec3", bsb3);
		} else if ("precursorconfigwithoutcopy".equalsIgnoreCase (this.getButtonpattern())) {
			LOG.debug ("PRECURSOR Config without copy");
			lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("supercompare=null");
			bsb1.setCondition2 ("pkid=null");
			bsb1.setCondition3 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("next", nextBB);
			bsb1.setMapping (sec1lhm);
			ButtonSectionBean bsb2 = new ButtonSectionBean();
			bsb2.setCondition1 ("supercompare!=null");
			bsb2.setCondition2 ("permission>=2");
			LinkedHashMap sec2lhm = new LinkedHashMap();			
			sec2lhm.put ("save", saveBB);
			bsb2.setMapping (sec2lhm);
			ButtonSectionBean bsb3 = new ButtonSectionBean();
			bsb3.setCondition1 ("supercompare!=null");
			bsb3.setCondition2 ("pkid!=null");
			bsb3.setCondition3 ("permission>=2");
			bsb3.setCondition4 ("clone=null");
			LinkedHashMap sec3lhm = new LinkedHashMap();			
			sec3lhm.put ("delete", delBB);
			sec3lhm.put ("reset", resBB);
			sec3lhm.put ("addnew", newBB);			
			bsb3.setMapping (sec3lhm);
			lhm.put ("sec1", bsb1);
			lhm.put ("sec2", bsb2);
			lhm.put ("sec3", bsb3);
		} else if ("precursorconfigwithoutcopywithoutreset".equalsIgnoreCase (this.getButtonpattern())) {
			LOG.debug ("PRECURSOR Config without copy without reset");
			lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("supercompare=null");
			bsb1.setCondition2 ("pkid=null");
			bsb1.setCondition3 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("next", nextBB);
			bsb1.setMapping (sec1lhm);
			ButtonSectionBean bsb2 = new ButtonSectionBean();
			bsb2.setCondition1 ("supercompare!=null");
			bsb2.setCondition2 ("permission>=2");
			LinkedHashMap sec2lhm = new LinkedHashMap();			
			sec2lhm.put ("save", saveBB);
			bsb2.setMapping (sec2lhm);
			ButtonSectionBean bsb3 = new ButtonSectionBean();
			bsb3.setCondition1 ("supercompare!=null");
			bsb3.setCondition2 ("pkid!=null");
			bsb3.setCondition3 ("permission>=2");
			bsb3.setCondition4 ("clone=null");
			LinkedHashMap sec3lhm = new LinkedHashMap();			
			sec3lhm.put ("delete", delBB);
			sec3lhm.put ("addnew", newBB);			
			bsb3.setMapping (sec3lhm);
			lhm.put ("sec1", bsb1);
			lhm.put ("sec2", bsb2);
			lhm.put ("sec3", bsb3);
		} else if ("precursorconfigwithoutreset".equalsIgnoreCase (this.getButtonpattern())) {
			LOG.debug("PRECURSOR Config");
			lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("supercompare=null");
			bsb1.setCondition2 ("pkid=null");
			bsb1.setCondition3 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("next", nextBB);
			bsb1.setMapping (sec1lhm);
			ButtonSectionBean bsb2 = new ButtonSectionBean();
			bsb2.setCondition1 ("supercompare!=null");
			bsb2.setCondition2 ("permission>=2");
			LinkedHashMap sec2lhm = new LinkedHashMap();			
			sec2lhm.put ("save", saveBB);
			bsb2.setMapping (sec2lhm);
			ButtonSectionBean bsb3 = new ButtonSectionBean();
			bsb3.setCondition1 ("supercompare!=null");
			bsb3.setCondition2 ("pkid!=null");
			bsb3.setCondition3 ("permission>=2");
			bsb3.setCondition4 ("clone=null");
			LinkedHashMap sec3lhm = new LinkedHashMap();			
			sec3lhm.put ("delete", delBB);
			sec3lhm.put ("copy", copyBB);			
			sec3lhm.put ("addnew", newBB);			
			bsb3.setMapping (sec3lhm);
			lhm.put ("sec1", bsb1);
			lhm.put ("sec2", bsb2);
			lhm.put ("sec3", bsb3);
		} else if ("bulkdeletefl".equalsIgnoreCase (this.getButtonpattern())) {
			saveBB = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "BulkAdministration", "button.submit"), "/ccmadmin/themes/VtgBlaf/Submit24.gif", "onSave()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "BulkAdministration", "button.submit"));							
			lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("totalLen>0");
			bsb1.setCondition2 ("lookup=false");
			bsb1.setCondition3 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("save", saveBB);
			bsb1.setMapping (sec1lhm);
		    lhm.put ("sec1", bsb1);
		} else if ("bulkselectfl".equalsIgnoreCase (this.getButtonpattern())) {
			saveBB = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.next"), "/ccmadmin/themes/VtgBlaf/Forward24.gif", "onNext()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.next"));							
			lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("totalLen>0");
			bsb1.setCondition2 ("lookup=false");
			bsb1.setCondition3 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("save", saveBB);
			bsb1.setMapping (sec1lhm);
		    lhm.put ("sec1", bsb1);
		} else if ("bulkconfig".equalsIgnoreCase (this.getButtonpattern())) {
			LOG.debug ("No buttons found use default Config");
			backBB = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "BulkAdministration", "button.back"), "/ccmadmin/themes/VtgBlaf/Back24.gif", "onBack()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "BulkAdministration", "button.back"));		
			saveBB = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "BulkAdministration", "button.submit"), "/ccmadmin/themes/VtgBlaf/Submit24.gif", "onSave()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "BulkAdministration", "button.submit"));							
			lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("back", backBB);
			bsb1.setMapping (sec1lhm);
			ButtonSectionBean bsb2 = new ButtonSectionBean();
			bsb2.setCondition1 ("permission>=2");
			LinkedHashMap sec2lhm = new LinkedHashMap();			
			sec2lhm.put ("save", saveBB);
			bsb2.setMapping (sec2lhm);
		    lhm.put ("sec1", bsb1);
		    lhm.put ("sec2", bsb2);
		} else if ("bulkconfigwithoutback".equalsIgnoreCase (this.getButtonpattern())) {
			LOG.debug ("No buttons found use default Config");
			saveBB = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "BulkAdministration", "button.submit"), "/ccmadmin/themes/VtgBlaf/Submit24.gif", "onSave()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "BulkAdministration", "button.submit"));							
			lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("save", saveBB);
			bsb1.setMapping (sec1lhm);
		    lhm.put ("sec1", bsb1);
	  	} else if ("defaultdeviceprofileconfig".equalsIgnoreCase (this.getButtonpattern())) {
			LOG.debug ("No buttons found use deviceProfile Config");
			lhm = new LinkedHashMap();			
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("tkmodelDefault=null");
			bsb1.setCondition2 ("pkid=null");
			bsb1.setCondition3 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("next", nextBB);
			bsb1.setMapping (sec1lhm);	    
			ButtonSectionBean bsb2 = new ButtonSectionBean();
			bsb2.setCondition1 ("tkmodelDefault!=null");
			bsb2.setCondition2 ("permission>=2");
			bsb2.setCondition3 ("clone=null");
			LinkedHashMap sec2lhm = new LinkedHashMap();			
			sec2lhm.put ("save", saveBB);
			bsb2.setMapping (sec2lhm);	    
			lhm.put ("sec1", bsb1);
			lhm.put ("sec2", bsb2);	    				
		} else if ("lineappearanceconfig".equalsIgnoreCase (this.getButtonpattern())) {
			LOG.debug ("No buttons found use Line Appearance Config");
			lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("LApkid=null");
			bsb1.setCondition2 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("save", saveBB);
			bsb1.setMapping (sec1lhm);
			ButtonSectionBean bsb2 = new ButtonSectionBean();
			bsb2.setCondition1 ("LApkid!=null");
			bsb2.setCondition2 ("permission>=2");
			LinkedHashMap sec2lhm = new LinkedHashMap();			
			sec2lhm.put ("save", saveBB);
			sec2lhm.put ("delete", delBB);	
			sec2lhm.put ("reset", resBB);
			sec2lhm.put ("addnew", newBB);	
			bsb2.setMapping (sec2lhm);
			lhm.put ("sec1", bsb1);
			lhm.put ("sec2", bsb2);	
		} else if ("defaultconfigwithcopywithreset".equalsIgnoreCase (this.getButtonpattern())) {
			LOG.debug ("No buttons found use default Config");
			lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("save", saveBB);
			bsb1.setMapping (sec1lhm);
			ButtonSectionBean bsb2 = new ButtonSectionBean();
			bsb2.setCondition1 ("permission>=2");
			bsb2.setCondition2 ("pkid!=null");
			bsb2.setCondition3 ("clone=null");
			LinkedHashMap sec2lhm = new LinkedHashMap();			
			sec2lhm.put ("delete", delBB);
			sec2lhm.put ("copy", copyBB);
			sec2lhm.put ("reset", resBB);	
			sec2lhm.put ("addnew", newBB);			
			bsb2.setMapping (sec2lhm);
			lhm.put ("sec1", bsb1);
			lhm.put ("sec2", bsb2);	
		} else if ("defaultconfigwithcopywithoutreset".equalsIgnoreCase (this.getButtonpattern())) {
			LOG.debug ("No buttons found use default Config without reset");
			lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("save", saveBB);
			bsb1.setMapping (sec1lhm);
			ButtonSectionBean bsb2 = new ButtonSectionBean();
			bsb2.setCondition1 ("permission>=2");
			bsb2.setCondition2 ("pkid!=null");
			bsb2.setCondition3 ("clone=null");
			LinkedHashMap sec2lhm = new LinkedHashMap();			
			sec2lhm.put ("delete", delBB);
			sec2lhm.put ("copy", copyBB);
			sec2lhm.put ("addnew", newBB);			
			bsb2.setMapping (sec2lhm);
			lhm.put ("sec1", bsb1);
			lhm.put ("sec2", bsb2);	
		} else if ("defaultconfigwithreset".equalsIgnoreCase (this.getButtonpattern())) {
			LOG.debug ("No buttons found use default Config");
			lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("save", saveBB);
			bsb1.setMapping (sec1lhm);
			ButtonSectionBean bsb2 = new ButtonSectionBean();
			bsb2.setCondition1 ("permission>=2");
			bsb2.setCondition2 ("pkid!=null");
			bsb2.setCondition3 ("clone=null");
			LinkedHashMap sec2lhm = new LinkedHashMap();			
			sec2lhm.put ("delete", delBB);
			sec2lhm.put ("reset", resBB);	
			sec2lhm.put ("addnew", newBB);			
			bsb2.setMapping (sec2lhm);
			lhm.put ("sec1", bsb1);
			lhm.put ("sec2", bsb2);	    			
		} else if ("saveonlyconfig".equalsIgnoreCase (this.getButtonpattern())) {
			LOG.debug ("No buttons found use default Config");
			lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("save", saveBB);
			bsb1.setMapping (sec1lhm);
			lhm.put ("sec1", bsb1);
		} else if ("saveonlyconfigwithreset".equalsIgnoreCase (this.getButtonpattern())) {
			LOG.debug ("No buttons found use default Config");
			lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("save", saveBB);
			bsb1.setMapping (sec1lhm);
			ButtonSectionBean bsb2 = new ButtonSectionBean();
			bsb2.setCondition1 ("permission>=2");
			LinkedHashMap sec2lhm = new LinkedHashMap();			
			sec2lhm.put ("reset", resBB);
			bsb2.setMapping (sec2lhm);
			lhm.put ("sec1", bsb1);
			lhm.put ("sec2", bsb2);	    						
		} else if ("calculateconfig".equalsIgnoreCase (this.getButtonpattern())) {
			LOG.debug ("No buttons found use default Config");
			saveBB = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.calculate"), "", "onSave()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.calculate"));							
			lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("calculate", saveBB);
			bsb1.setMapping (sec1lhm);
			lhm.put ("sec1", bsb1);
		} else if ("popupconfig".equalsIgnoreCase (this.getButtonpattern())) {
			LOG.debug ("No buttons found use Pop Up Page Config");
			lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("save", saveBB);
			sec1lhm.put ("close", closeBB);
			sec1lhm.put ("help", helpBB);
			bsb1.setMapping (sec1lhm);
			lhm.put ("sec1", bsb1);
   		} else if ("nextonlyconfig".equalsIgnoreCase (this.getButtonpattern())) {
			LOG.debug ("No buttons found use Next Only Page Config");
			lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("next", nextBB);
			bsb1.setMapping (sec1lhm);
			lhm.put ("sec1", bsb1);
		} else if ("nextconfig".equalsIgnoreCase (this.getButtonpattern())) {
			LOG.debug ("No buttons found use Next Only Page Config");
			lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("next", nextBB);
			sec1lhm.put ("close", closeBB);
			bsb1.setMapping (sec1lhm);
			lhm.put ("sec1", bsb1);
		} else if ("subscribeconfig".equalsIgnoreCase (this.getButtonpattern())) {
			LOG.debug ("No buttons found use Close Only Button Config");
			lhm = new LinkedHashMap();
			saveBB = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "Device", "phoneServiceSubscribe.button.subscribe"), "/ccmadmin/themes/VtgBlaf/Subscribe24.gif", "onSave()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "Device", "phoneServiceSubscribe.button.subscribe"));														
			backBB = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "Device", "phoneServiceSubscribe.button.back"), "/ccmadmin/themes/VtgBlaf/Back24.gif", "onBack()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "Device", "phoneServiceSubscribe.button.back"));														
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("save", saveBB);
			sec1lhm.put ("back", backBB);
			bsb1.setMapping (sec1lhm);
			lhm.put ("sec1", bsb1);
		} else if ("unsubscribeconfig".equalsIgnoreCase (this.getButtonpattern())) {
			LOG.debug ("No buttons found use Close Only Button Config");
			delBB = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "Device", "phoneServiceSubscribe.button.unsubscribe"), "/ccmadmin/themes/VtgBlaf/UnSubscribe24.gif", "onDelete()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "Device", "phoneServiceSubscribe.button.unsubscribe"));														
			lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("save", saveBB);
			sec1lhm.put ("delete", delBB);
			bsb1.setMapping (sec1lhm);
			lhm.put ("sec1", bsb1);	    
	    } else if (this.getButtonpattern() != null && this.getButtonpattern().startsWith ("securityprofileconfig")) {
	    	LOG.debug ("ButtonGeneratorTag: securityprofileconfig");
			lhm = new LinkedHashMap();	    			
			ButtonSectionBean bsb1 = new ButtonSectionBean();	
			if (this.getButtonpattern().indexOf ("withcopy") != -1) {	
				bsb1.setCondition1 ("permission>=2");
			} else {
				bsb1.setCondition1 ("ciscodefault");
				bsb1.setCondition2 ("permission>=2");			
			}
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("save", saveBB);
			bsb1.setMapping (sec1lhm);
			ButtonSectionBean bsb2 = new ButtonSectionBean();
			bsb2.setCondition1 ("ciscodefault");
			bsb2.setCondition2 ("permission>=2");
			bsb2.setCondition3 ("pkid!=null");
			bsb2.setCondition4 ("clone=null");
			LinkedHashMap sec2lhm = new LinkedHashMap();			
			sec2lhm.put ("delete", delBB);
			bsb2.setMapping (sec2lhm);						
			ButtonSectionBean bsb3 = new ButtonSectionBean();
			bsb3.setCondition1 ("permission>=2");
			bsb3.setCondition2 ("pkid!=null");
			bsb3.setCondition3 ("clone=null");
			LinkedHashMap sec3lhm = new LinkedHashMap();			
			sec3lhm.put ("copy", copyBB);
			// A supercompare of the form reset$flag#false turns on the reset button and has its
			// six-character reset$ prefix removed from the field itself, leaving flag#false;
			// addButtonSection later splits that stripped value, which works because doTag builds
			// the map before any section is rendered.
			if (this.getSupercompare() != null && this.getSupercompare().startsWith ("reset$")) {
				supercompare = this.getSupercompare().substring (6);			
				sec3lhm.put ("reset", resBB);
		    	}
			sec3lhm.put ("addnew", newBB);			
			bsb3.setMapping (sec3lhm);			
			lhm.put ("sec1", bsb1);
			lhm.put ("sec2", bsb2);	
			lhm.put ("sec3", bsb3);	    	
	    } else if ("softkeyconfig".equalsIgnoreCase (this.getButtonpattern())) {
			LOG.debug ("ButtonGeneratorTag: softkeyconfig");	    	
			lhm = new LinkedHashMap();				
			ButtonSectionBean bsb1 = new ButtonSectionBean();	
 			bsb1.setCondition1 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("save", saveBB);
			bsb1.setMapping (sec1lhm);
			ButtonSectionBean bsb2 = new ButtonSectionBean();
			bsb2.setCondition1 ("softkey");
			bsb2.setCondition2 ("permission>=2");
			bsb2.setCondition3 ("pkid!=null");
			bsb2.setCondition4 ("clone=null");
			LinkedHashMap sec2lhm = new LinkedHashMap();			
			sec2lhm.put ("delete", delBB);
			bsb2.setMapping (sec2lhm);						
			ButtonSectionBean bsb3 = new ButtonSectionBean();
			bsb3.setCondition1 ("permission>=2");
			bsb3.setCondition2 ("pkid!=null");
			bsb3.setCondition3 ("clone=null");
			LinkedHashMap sec3lhm = new LinkedHashMap();			
			sec3lhm.put ("copy", copyBB);
			sec3lhm.put ("addnew", newBB);	
			sec3lhm.put ("reset", resBB);
			bsb3.setMapping (sec3lhm);			
			lhm.put ("sec1", bsb1);
			lhm.put ("sec2", bsb2);	
			lhm.put ("sec3", bsb3);	    	
	    } else if ("gatewaymainwithpropagate".equalsIgnoreCase(this.getButtonpattern())) {
			LOG.debug ("Gateway Main Button Pattern with Propogate ports");
			ButtonBean propBB = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "ApplicationResources", "button.propagate"), "/ccmadmin/themes/VtgBlaf/PortPropagate24.gif", "onPropagate()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "ApplicationResources", "button.propagate"));
		    lhm = new LinkedHashMap();
		    ButtonSectionBean bsb1 = new ButtonSectionBean();
		    bsb1.setCondition1 ("permission>=2");
		    LinkedHashMap sec1lhm = new LinkedHashMap();
		    sec1lhm.put ("save", saveBB);
		    bsb1.setMapping (sec1lhm);
		    ButtonSectionBean bsb2 = new ButtonSectionBean();
		    bsb2.setCondition1 ("permission>=2");
		    bsb2.setCondition2 ("pkid!=null");
		    bsb2.setCondition3 ("clone=null");
		    LinkedHashMap sec2lhm = new LinkedHashMap();
		    sec2lhm.put ("delete", delBB);
		    sec2lhm.put ("reset", resBB);
		    sec2lhm.put ("addnew", newBB);
		    sec2lhm.put ("propogate", propBB);
		    bsb2.setMapping (sec2lhm);
		    lhm.put ("sec1", bsb1);
		    lhm.put ("sec2", bsb2);
		} else if ("popupconfigwithcopy".equalsIgnoreCase (this.getButtonpattern())) {
			LOG.debug ("ButtonGeneratorTag: popupconfigwithcopy");
			lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();
			sec1lhm.put ("save", saveBB);
			bsb1.setMapping (sec1lhm);
			ButtonSectionBean bsb2 = new ButtonSectionBean();
			bsb2.setCondition1 ("permission>=2");
			bsb2.setCondition2 ("pkid!=null");
			bsb2.setCondition3 ("clone=null");
			LinkedHashMap sec2lhm = new LinkedHashMap();
			sec2lhm.put ("delete", delBB);
			sec2lhm.put ("copy", copyBB);
			sec2lhm.put ("addnew", newBB);
			bsb2.setMapping (sec2lhm);

			ButtonSectionBean bsb3 = new ButtonSectionBean();
			bsb3.setCondition1 ("permission>=2");
			LinkedHashMap sec3lhm = new LinkedHashMap();
			sec3lhm.put ("close", closeBB);
			sec3lhm.put ("help", helpBB);
			bsb3.setMapping (sec3lhm);
			lhm.put ("sec1", bsb1);
			lhm.put ("sec2", bsb2);
			lhm.put ("sec3", bsb3);
		} else if ("bulkgatewaymainwithpropagate".equalsIgnoreCase(this.getButtonpattern())) {
			LOG.debug ("Gateway Main Button Pattern with Propogate ports");
			ButtonBean propBB = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "ApplicationResources", "button.propagate"), "/ccmadmin/themes/VtgBlaf/PortPropagate24.gif", "onPropagate()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "ApplicationResources", "button.propagate"));
			lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
	 		bsb1.setCondition1 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();
			sec1lhm.put ("save", saveBB);
			bsb1.setMapping (sec1lhm);
			ButtonSectionBean bsb2 = new ButtonSectionBean();
			bsb2.setCondition1 ("permission>=2");
			bsb2.setCondition2 ("pkid!=null");
			bsb2.setCondition3 ("clone=null");
			LinkedHashMap sec2lhm = new LinkedHashMap();
			sec2lhm.put ("delete", delBB);
			sec2lhm.put ("addnew", newBB);
			sec2lhm.put ("propogate", propBB);
			bsb2.setMapping (sec2lhm);
			lhm.put ("sec1", bsb1);
			lhm.put ("sec2", bsb2);
		} else if ("bulkdefaultconfigwithoutreset".equalsIgnoreCase (this.getButtonpattern())) {
			LOG.debug ("No buttons found use default Config");
			lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("save", saveBB);
			bsb1.setMapping (sec1lhm);
			ButtonSectionBean bsb2 = new ButtonSectionBean();
			bsb2.setCondition1 ("permission>=2");
			bsb2.setCondition2 ("pkid!=null");
			bsb2.setCondition3 ("clone=null");
			LinkedHashMap sec2lhm = new LinkedHashMap();			
			sec2lhm.put ("delete", delBB);
			sec2lhm.put ("addnew", newBB);			
			bsb2.setMapping (sec2lhm);
			lhm.put ("sec1", bsb1);
			lhm.put ("sec2", bsb2);	    		} else if ("pingconfig".equalsIgnoreCase (this.getButtonpattern())) {
			// pingconfig: a single ping button that calls onSave(), with its image under
			// /cmplatform instead of otherwebapp.
			LOG.debug ("No buttons found use default Config");
			saveBB = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.ping"), "/cmplatform/themes/VtgBlaf/Submit24.gif", "onSave()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.ping"));							
			lhm = new LinkedHashMap();
			ButtonSectionBean bsb1 = new ButtonSectionBean();
			bsb1.setCondition1 ("permission>=2");
			LinkedHashMap sec1lhm = new LinkedHashMap();			
			sec1lhm.put ("ping", saveBB);
			bsb1.setMapping (sec1lhm);
			lhm.put ("sec1", bsb1);
		}
		// Null here means no branch matched the name; doTag then asks the form for its own map.
		return lhm;
	}
	
	
	/**
	 * Checks the conditions of the given ButtonSectionBean and, when they
	 * hold, returns the HTML for the section's buttons.
	 * 
	 * @param bsb section holding the conditions and the button mapping
	 * @param myClass form class the conditions are read from
	 * @return String representing the HTML for the section's buttons
	 */
	protected final String addButtonSection (ButtonSectionBean bsb, Class myClass) throws Exception {
		// Only the first branch whose test on condition1 matches is evaluated, and inside it the
		// other conditions are checked in fixed slots; a condition placed in a slot this method
		// does not expect makes the section render nothing rather than being ignored.
		StringBuffer sb = new StringBuffer();

		if (pageContext == null) {
			throw new Exception ("No pageContext.");
		}
		// Boolean.valueOf is true only for the text true in any case; a missing or other value
		// counts as false, so a plain page is treated as a non-lookup, single-select page.
		boolean lookup = (Boolean.valueOf (pageContext.getRequest().getParameter ("lookup"))).booleanValue();
		boolean multiple = (Boolean.valueOf (pageContext.getRequest().getParameter ("multiple"))).booleanValue();
	    // Any value of the clone parameter, even empty text, counts as cloning and suppresses
	    // sections that require clone=null.
	    String clone = pageContext.getRequest().getParameter ("clone");  
	    LOG.debug ("LOOKUP:: "+lookup+", MULTIPLE:: "+multiple+", CLONE:: "+clone);
		LOG.debug ("SC :: " +this.getSupercompare());
		LOG.debug ("Cond1 :: "+bsb.getCondition1());
		// The session must hold the permission level as a numeric String under permission for
		// every section, whether it tests permission or not; a missing or non-numeric value makes
		// Integer.valueOf throw NumberFormatException and the tag writes nothing.
		int perm = Integer.valueOf ((String)pageContext.getSession().getAttribute ("permission")).intValue();
		// permission>=2 first: with no condition2 the section renders on permission alone;
		// pkid!=null also needs condition3 clone=null and no clone parameter; totalLen>0 needs
		// rows. Example: permission 1 renders nothing here, while permission 3 with pkid set and
		// no clone parameter renders defaultconfig's delete and add new.
		if ("permission>=2".equalsIgnoreCase (bsb.getCondition1())) {
			if (perm >= 2) {
				if (bsb.getCondition2() != null) {
					if ("pkid!=null".equalsIgnoreCase (bsb.getCondition2())) {
						// getFormString turns an empty pkid into null, so a blank key counts as a
						// new record.
						String pkid = this.getFormString (myClass, "getPkid");	
						if (pkid != null && "clone=null".equalsIgnoreCase (bsb.getCondition3()) && clone == null) {
							sb.append (processButtons (bsb.getMapping(), istoolbar));
						}		
					} else if ("totalLen>0".equalsIgnoreCase (bsb.getCondition2())) {
						Integer totalLen = null;
						// totalLen comes from the form's public getTotalLen, which must return an
						// Integer; a null result throws at intValue.
						Method theOtherMethod = myClass.getMethod ("getTotalLen", (java.lang.Class[])null);
						if (pageContext.getSession().getAttribute (this.getForm()) != null) {
							totalLen = (Integer) theOtherMethod.invoke (pageContext.getSession().getAttribute (this.getForm()), (java.lang.Object[])null);
						} else {
							totalLen = (Integer) theOtherMethod.invoke (pageContext.getRequest().getAttribute (this.getForm()), (java.lang.Object[])null);
						}					
						LOG.debug ("TOTALLEN :: "+totalLen);
						if (totalLen.intValue() > 0) {
							sb.append (processButtons (bsb.getMapping(), istoolbar));
						}	
					}
				} else {
					sb.append (processButtons (bsb.getMapping(), istoolbar));
				}						
			}
		} else if ("lookup=false".equalsIgnoreCase (bsb.getCondition1())) {
			// lookup=false sections render only when condition2 is permission>=2 and it holds; any
			// other condition2 leaves the section empty.
			if (!lookup) {
				if ("permission>=2".equalsIgnoreCase (bsb.getCondition2())) {
					if (perm >= 2) {
						sb.append (processButtons (bsb.getMapping(), istoolbar));
					}
				}
			}
		} else if ("totalLen>0".equalsIgnoreCase (bsb.getCondition1())) {
			// totalLen>0 first: with rows, lookup=true sections render when condition3 is absent
			// or multiple=true holds, and lookup=false sections need condition3 permission>=2 with
			// permission 2 or more. With no rows nothing renders, whatever the other conditions
			// say.
			Integer totalLen = null;
			Method theOtherMethod = myClass.getMethod ("getTotalLen", (java.lang.Class[])null);
			if (pageContext.getSession().getAttribute (this.getForm()) != null) {
				totalLen = (Integer) theOtherMethod.invoke (pageContext.getSession().getAttribute (this.getForm()), (java.lang.Object[])null);
			} else {
				totalLen = (Integer) theOtherMethod.invoke (pageContext.getRequest().getAttribute (this.getForm()), (java.lang.Object[])null);
			}		
			LOG.debug ("TOTALLEN :: "+totalLen);
			if (totalLen.intValue() > 0) {
				if ("lookup=true".equalsIgnoreCase (bsb.getCondition2())) {
					if (lookup) {
						if (bsb.getCondition3() == null) {
							sb.append (processButtons (bsb.getMapping(), istoolbar));
						} else if ("multiple=true".equalsIgnoreCase (bsb.getCondition3())) {
							if (multiple) {
								sb.append (processButtons (bsb.getMapping(), istoolbar));
							}
						}
					} 
				} else if ("lookup=false".equalsIgnoreCase (bsb.getCondition2())) {
					if (!lookup) {
						if (bsb.getCondition3() != null) {
							if ("permission>=2".equalsIgnoreCase (bsb.getCondition3())) {
								if (perm >= 2) {
									sb.append (processButtons (bsb.getMapping(), istoolbar));
								}
							}
						}
					}
				}
			} 		
		} else if (bsb.getCondition1().startsWith ("supercompare")) { 	
			String sc = null;
			// The getter name is built from supercompare with its first letter upper-cased, e.g.
			// model becomes getModel; getFormString maps empty text to null, so an empty property
			// counts as unset. supercompare must be set for these patterns because substring is
			// called on it.
			sc = this.getFormString (myClass, "get"+this.getSupercompare().substring(0,1).toUpperCase()+this.getSupercompare().substring(1));
			String pkid = this.getFormString (myClass, "getPkid");
			LOG.debug ("SC="+sc+" :: pkid="+pkid);
			// supercompare=null sections, the Next button, need an unset property, condition2
			// pkid=null with no pkid, and a condition3 permission>=2 that holds.
			if ("supercompare=null".equalsIgnoreCase (bsb.getCondition1())) {
				if (sc == null) {
					if ("pkid=null".equalsIgnoreCase (bsb.getCondition2())) {
						if (pkid == null) {
							if ("permission>=2".equalsIgnoreCase (bsb.getCondition3())) {
								if (perm >= 2) {
									sb.append (processButtons (bsb.getMapping(), istoolbar));
								}
							}
						} else if (pkid.length() == 0) {
							if ("permission>=2".equalsIgnoreCase (bsb.getCondition3())) {
								if (perm >= 2) {
									sb.append (processButtons (bsb.getMapping(), istoolbar));
								}
							}						
						}
					}
				}
			} else if ("supercompare!=null".equalsIgnoreCase (bsb.getCondition1())) {
				// supercompare!=null sections need either pkid set, permission and no clone
				// parameter, as for delete, copy, reset and add new, or only permission when
				// condition2 is permission>=2, as for Save.
				if (sc != null) {
					if ("pkid!=null".equalsIgnoreCase (bsb.getCondition2())) {
						if (pkid != null) {
							if ("permission>=2".equalsIgnoreCase (bsb.getCondition3())) {
								if (perm >= 2) {
									if ("clone=null".equalsIgnoreCase (bsb.getCondition4()) && clone == null) {
										sb.append (processButtons (bsb.getMapping(), istoolbar));
									}							
								}
							}
						}
					} else if ("permission>=2".equalsIgnoreCase (bsb.getCondition2())) {
						if (perm >= 2) {
							sb.append (processButtons (bsb.getMapping(), istoolbar));
						}						
					}
				}
			}
		/* Device profile pages: Next while no model is set and the page is new,
		 * Save once a model is set.
		*/   
		} else if (bsb.getCondition1() .startsWith ("tkmodelDefault")){
			// Device profile conditions read getTkmodel and getPkid; the empty-to-null mapping of
			// getFormString applies to both.
			String dp = this.getFormString(myClass,"getTkmodel");
			String pkid = this.getFormString(myClass,"getPkid");
			LOG.debug ("DP="+dp+" :: pkid="+pkid);
			LOG.debug ("CONDITIONS :: " + bsb.getCondition1() +" :: " +   bsb.getCondition2() + " :: " +   bsb.getCondition3());
			if ("tkmodelDefault=null".equalsIgnoreCase (bsb.getCondition1())){
			    if (dp==null) {
			    	LOG.debug ("INSIDE DP");
				  if ("pkid=null".equalsIgnoreCase(bsb.getCondition2())) {
					 if (pkid == null) {
						LOG.debug ("INSIDE Pkid");
                        if ("permission>=2".equalsIgnoreCase (bsb.getCondition3())) {
                            if (perm >= 2) {
								LOG.debug("Process Buttons");
                                sb.append (processButtons (bsb.getMapping(), istoolbar));
                            }
                        }
					  } else if (pkid.length() == 0) {
                        if ("permission>=2".equalsIgnoreCase (bsb.getCondition3())) {
                            if (perm >= 2) {
                           	  sb.append (processButtons (bsb.getMapping(), istoolbar));
                            }
                        }						
                      }
                    }
			   }
			} else if ("tkmodelDefault!=null".equalsIgnoreCase (bsb.getCondition1())) {
				if (dp!=null) {
                      if ("permission>=2".equalsIgnoreCase (bsb.getCondition2())) {
                           if (perm >= 2) {
                               // The clone test is part of the if, so Save stays hidden while any
                               // clone parameter is present.
                               if ("clone=null".equalsIgnoreCase (bsb.getCondition3()) && clone==null)
                                   sb.append(processButtons(bsb.getMapping(),istoolbar));
                        }
                    }
                }
			 }
		} else if (bsb.getCondition1().startsWith ("LApkid")) {
			// LApkid=null holds for a null or empty pkid and LApkid!=null for a set one; either
			// then needs condition2 permission>=2 to hold.
			String pkid = this.getFormString(myClass,"getPkid");
			LOG.debug ("pkid :: "+pkid);
			LOG.debug ("CONDITIONS :: " + bsb.getCondition1() +" :: " +   bsb.getCondition2() + " :: " +   bsb.getCondition2());
			if ("LApkid=null".equalsIgnoreCase (bsb.getCondition1())) {
				if (pkid==null || pkid.length()==0) {
					LOG.debug ("INSIDE Pkid");
					if ("permission>=2". equalsIgnoreCase (bsb.getCondition2())) {
						if (perm>=2) {
							LOG.debug("Process Buttons");
							sb.append (processButtons (bsb.getMapping(), istoolbar));	
						}
					}
				}
			} else if ("LApkid!=null".equalsIgnoreCase (bsb.getCondition1())) {
					if (pkid!=null) {
						if ("permission>=2".equalsIgnoreCase (bsb.getCondition2())) {
							if (perm >= 2) {
								sb.append (processButtons (bsb.getMapping(), istoolbar));
							}
						}
					}
			}	
	    } else if (bsb.getCondition1().startsWith ("ciscodefault")) {
		    // supercompare holds var#value here, e.g. flag#true reads the property through getFlag
		    // and compares it with true ignoring case. A supercompare with fewer than two tokens
		    // makes nextToken throw NoSuchElementException.
		    StringTokenizer st = new StringTokenizer (this.getSupercompare(), "#");
		    String varToCompare = st.nextToken();
		    String boolToCompare = st.nextToken();
		    String pkid = this.getFormString(myClass,"getPkid");   
		    String bolValue = null;
		    try {
				// getFormString casts the getter's result to String; a getter returning Boolean
				// raises ClassCastException, and the value is then read again through
				// getFormBoolean as true or false, so both String and Boolean properties can be
				// compared.
				bolValue = this.getFormString(myClass,"get"+varToCompare.substring(0,1).toUpperCase()+varToCompare.substring(1));		
		    } catch (ClassCastException cce) {
				bolValue = this.getFormBoolean(myClass,"get"+varToCompare.substring(0,1).toUpperCase()+varToCompare.substring(1));
		    }		
		    LOG.debug ("ButtonGeneratorTag::addButtonSection :: supercompare [ pkid = " + pkid + "]");
		    LOG.debug ("ButtonGeneratorTag::addButtonSection :: supercompare [" + varToCompare + " = " + boolToCompare + "]");  
		    LOG.debug ("ButtonGeneratorTag::addButtonSection :: pagevariable [" + varToCompare + " = " + bolValue + "]");

		    // When the values match, permission>=2 is needed; if condition3 is pkid!=null, a set
		    // pkid and no clone parameter are needed too, as for the delete section, and without
		    // condition3 the section renders on permission alone.
		    if (boolToCompare.equalsIgnoreCase (bolValue)) {
		    	if ("permission>=2".equalsIgnoreCase (bsb.getCondition2())) {
					if (perm >= 2) {
						if ("pkid!=null".equalsIgnoreCase (bsb.getCondition3())) {
							if (pkid != null) {
							   if ("clone=null".equalsIgnoreCase (bsb.getCondition4()) && clone == null) {
							       sb.append (processButtons (bsb.getMapping(), istoolbar));
							   }
						    }
						} else {
							sb.append (processButtons (bsb.getMapping(), istoolbar));
						}
					}
				}
		    }
	    } else if (bsb.getCondition1().startsWith ("softkey")) {
			// softkey: supercompare holds two property names, a#b, and getA is compared with getB.
			// A new record, no pkid, renders on permission when condition3 is absent; an existing
			// record renders when the two values differ ignoring case. softkeyconfig's delete has
			// condition3 pkid!=null, so it shows only for an existing record whose two properties
			// differ.
			StringTokenizer st = new StringTokenizer (this.getSupercompare(), "#");
			String varToCompare = st.nextToken();
			String boolToCompare = st.nextToken();
			String pkid = this.getFormString(myClass,"getPkid");   
			String bolValue = this.getFormString(myClass,"get"+varToCompare.substring(0,1).toUpperCase()+varToCompare.substring(1));		
			LOG.debug ("ButtonGeneratorTag::addButtonSection :: supercompare [ pkid = " + pkid + "]");
			LOG.debug ("ButtonGeneratorTag::addButtonSection :: supercompare [" + varToCompare + " = " + boolToCompare + "]");  
			LOG.debug ("ButtonGeneratorTag::addButtonSection :: pagevariable [" + varToCompare + " = " + bolValue + "]");
			String otherValue = this.getFormString(myClass,"get"+boolToCompare.substring(0,1).toUpperCase()+boolToCompare.substring(1));
			
			if (pkid == null) {
				if ("permission>=2".equalsIgnoreCase (bsb.getCondition2())) {
					if (perm >= 2) {
						if (bsb.getCondition3() == null) {
							sb.append (processButtons (bsb.getMapping(), istoolbar));
						} 
					}
				}
			} else if (!bolValue.equalsIgnoreCase (otherValue)) {
					if ("permission>=2".equalsIgnoreCase (bsb.getCondition2())) {
						if (perm >= 2) {
							if ("pkid!=null".equalsIgnoreCase (bsb.getCondition3())) {
								if (pkid != null) {
								   if ("clone=null".equalsIgnoreCase (bsb.getCondition4()) && clone == null) {
									   sb.append (processButtons (bsb.getMapping(), istoolbar));
								   }
								}
							} else {
								sb.append (processButtons (bsb.getMapping(), istoolbar));
							}
						}
					}
			}
	    }
		// Empty text means the section's conditions did not hold; doTag appends it as is.
		return sb.toString();
	}
	
	/**
	 * Iterates through the button map, processes every
	 * ButtonBean in it and returns a
	 * String representation of the corresponding HTML.
	 * Returns null for a null map.
	 * 
	 * @param bhm map that may contain instances of ButtonBean
	 * @param istb true for toolbar links, false for form buttons
	 * @return String representation of HTML for buttons
	 */
	protected final String processButtons (LinkedHashMap bhm, boolean istb) {
		Iterator it;
		Object key;
		Object bbObj;
		ButtonBean bb;
		a myA; 
		img myImg;
		Input myInput;
		StringBuffer sb = new StringBuffer();
		
		if (bhm == null) {
			return null;
		}
		
		LOG.debug ("Button Map :: "+bhm.toString());
			
		// Keys only fix the order and are never drawn; a null key is logged and skipped, and a
		// value that is not a ButtonBean, including the null of a removed button, is passed over
		// without a log.
		it = bhm.keySet().iterator();
		while (it.hasNext()) {
			key = it.next();
			if (key == null) {
				LOG.error ("Null Key found in bhm");
				continue;
			}
			bb = null;
			bbObj = bhm.get (key);
			if (bbObj instanceof ButtonBean) {
				bb = (ButtonBean)bbObj;
			} 
			if (bb != null) {
				if (istb) {
					myA = null;
					// Toolbar mode leaves out any button whose handler is onClose(), so close only
					// ever appears as a form button.
					if (!"onClose()".equalsIgnoreCase (bb.getFunction())) {
						// The handler becomes a javascript: URL, e.g. onSave() gives
						// javascript:onSave(); without an image the anchor has no visible content.
						myA = new a("javascript:"+bb.getFunction());
						myA.setClass ("toolbar-button");			
						if (bb.getImage() != null) {								
							myImg = new img(bb.getImage());
							myImg.setClass ("toolbar-button-image");
							myImg.setBorder(0);
							myImg.setAlt (bb.getAlttext());		
							myImg.setTitle(bb.getName());				
							myImg.setBorder(0);
							String imgStr = myImg.toString();
							// The rendered image tag loses its last two characters and gets a
							// plain > instead, so a tag ending in /> ends in > when placed inside
							// the anchor.
							imgStr = imgStr.substring (0, imgStr.length()-2)+">";
							myA.setTagText (imgStr);
						}	
						LOG.debug ("A :: " + myA.toString());
						sb.append(myA.toString());
					}
				} else {
					// Form mode needs a label, which serves as both name and value of the input; a
					// label equal to help ignoring case is not drawn, and the handler goes into
					// onclick.
					if (bb.getName() != null && !"help".equalsIgnoreCase (bb.getName())) {
						myInput = new Input("button", bb.getName(), bb.getName());
						myInput.setClass ("content-form-button");
						myInput.setOnClick(bb.getFunction());
						myInput.setAlt (bb.getAlttext());
						sb.append (myInput.toString());
					}
				}
			}
		}	
		LOG.debug ("PB RETURNING :: " + sb.toString());
		return sb.toString();
	}
	
	
	/**
	 * This method will return the value of myMethod converted 
	 * into a String from the class myClass.  If the variable
	 * is a String of length 0, a Null will be returned
	 *
	 * @param myClass Class to run the method from.
	 * @param myMethod Method to run against myClass.
	 * @return Value of the running method.
	 */
	
	public final String getFormString (Class myClass, String myMethod) throws Exception {
		String value = null;
		
		if (myClass == null) {
			String msg = "Null value for myClass.";
			LOG.warn (msg);
			throw new Exception (msg);
		}
		if (myMethod == null) {
			String msg = "Null value for myMethod.";
			LOG.warn (msg);
			throw new Exception (msg);
		}
		// The getter must be public with no arguments; its result is cast to String, so a getter
		// of another type raises ClassCastException, which the ciscodefault branch relies on to
		// switch to getFormBoolean.
		Method theOtherMethod = myClass.getMethod (myMethod, (java.lang.Class[])null);
		if (pageContext.getSession().getAttribute (this.getForm()) != null) {
			value = (String) theOtherMethod.invoke (pageContext.getSession().getAttribute (this.getForm()), (java.lang.Object[])null);
		} else {
			value = (String) theOtherMethod.invoke (pageContext.getRequest().getAttribute (this.getForm()), (java.lang.Object[])null);
		}
		// Empty text is reported as null, so callers treat empty and unset alike; e.g. an empty
		// pkid reads as a new record.
		if (value != null && value.length() == 0) {
			value = null;
		}	
		return value;
	}
	
    /**
     * Same lookup as getFormString for a getter returning Boolean, turned into the text true or
     * false so it can be compared with strings; a null Boolean from the getter makes toString
     * throw.
     */
    public final String getFormBoolean (Class myClass, String myMethod) throws Exception {
        Boolean value = Boolean.FALSE;
        
	    if (myClass == null) {
	        String msg = "Null value for myClass.";
	        LOG.warn (msg);
	        throw new Exception (msg);
	    }
	    if (myMethod == null) {
	        String msg = "Null value for myMethod.";
	        LOG.warn (msg);
	        throw new Exception (msg);
	    }
	    Method theOtherMethod = myClass.getMethod (myMethod, (java.lang.Class[])null);
	    if (pageContext.getSession().getAttribute (this.getForm()) != null) {
	        value = (Boolean) theOtherMethod.invoke (pageContext.getSession().getAttribute (this.getForm()), (java.lang.Object[])null);
	    } else {
	        value = (Boolean) theOtherMethod.invoke (pageContext.getRequest().getAttribute (this.getForm()), (java.lang.Object[])null);
	    }
	    	
	    return value.toString();
	}
	
	public final String getForm () {
		return form;
	}
	public final void setForm (String _form) {
		form = _form;
	}

	public final String getClassname() {
		return classname;
	}
	public final void setClassname(String _classname) {
		classname = _classname;
	}
	
	/**
	 * @return Returns the istoolbar.
	 */
	public final boolean getIstoolbar () {
		return istoolbar;
	}
	/**
	 * @param check The istoolbar to set.
	 */
	public final void setIstoolbar (boolean check) {
		istoolbar = check;
	}		

	/**
	 * @return Returns the buttonpattern.
	 */
	public final String getButtonpattern() {
		return buttonpattern;
	}
	/**
	 * @param _buttonpattern The buttonpattern to set.
	 */
	public final void setButtonpattern (String _buttonpattern) {
		buttonpattern = _buttonpattern;
	}
	
	/**
	 * @return String supercompare
	 */
	public final String getSupercompare () {
		return supercompare;
	}
	
	/**
	 * @param _supercompare The supercompare to set
	 */
	public final void setSupercompare (String _supercompare) {
		supercompare = _supercompare;
	}

	
	/**
	 * @return String helplink
	 */
	public final String getHelplink () {
		return helplink;
	}
	
	/**
	 * @param _helplink The helplink to set
	 */
	public final void setHelplink (String _helplink) {
		helplink = _helplink;
	}
	
	/**
	 * @return String buttons to remove.
	 */
	public final String getRemovebutton() {
		return removebutton;
	}

	/**
	 * @param _removebutton The removebutton to set.
	 */
	public final void setRemovebutton (String _removebutton) {
		removebutton = _removebutton;
	}

	/**
	 * @return String the other webapp.
	 */
	public final String getOtherwebapp() {
		return otherwebapp;
	}

	/**
	 * @param _otherwebapp The other webapp to set.
	 */
	public final void setOtherwebapp (String _otherwebapp) {
		otherwebapp = _otherwebapp;
	}

	/**
	 * @return String additionalNote1
	 */
	public String getAdditionalNote1 () {
		// doTag calls the note getters reflectively by number; renaming one or making it
		// non-public makes getMethod throw and the whole button bar fail.
		return additionalNote1;
	}
	
	/**
	 * @param additionalNote1 The additional note to set
	 */
	public void setAdditionalNote1 (String additionalNote1) {
		this.additionalNote1 = additionalNote1;
	}

	/**
	 * @return String additionalNote2
	 */
	public String getAdditionalNote2 () {
		return additionalNote2;
	}
	
	/**
	 * @param additionalNote2 The additional note to set
	 */
	public void setAdditionalNote2 (String additionalNote2) {
		this.additionalNote2 = additionalNote2;
	}
	/**
	 * @return String additionalNote3
	 */
	public String getAdditionalNote3 () {
		return additionalNote3;
	}
	
	/**
	 * @param additionalNote3 The additional note to set
	 */
	public void setAdditionalNote3 (String additionalNote3) {
		this.additionalNote3 = additionalNote3;
	}
	
	/**
	 * @param additionalNote4 The additional note to set
	 */
	public void setAdditionalNote4 (String additionalNote4){
	    this.additionalNote4=additionalNote4;
	}
	
	/**
	 * @return String additionalNote4
	 */
	public String getAdditionalNote4 (){
	    return additionalNote4;
	}
	
	/**
	 * @return String bundle
	 */
	public String getBundle () {
		return bundle;
	}
	
	/**
	 * @param bundle The bundle to set
	 */
	public void setBundle (String bundle) {
		this.bundle = bundle;
	}
	
	//Arbitrary Form variable comparison.
	
	public String getCompare1 () {
	    // handleComparison finds these getters by name, getCompare followed by the rule's number,
	    // on this.getClass(); a rule such as compare7 has no getter here and makes getMethod
	    // throw.
	    return compare1;
	}
	
	public void setCompare1 (String value) {
	    compare1 = value;
	}
	
	public String getCompare2 () {
	    return compare2;
	}
	
	public void setCompare2 (String value) {
	    compare2 = value;
	}

	public String getCompare3 () {
	    return compare3;
	}
	
	public void setCompare3 (String value) {
	    compare3 = value;
	}

	public String getCompare4 () {
	    return compare4;
	}
	
	public void setCompare4 (String value) {
	    compare4 = value;
	}

	public String getCompare5 () {
	    return compare5;
	}
	
	public void setCompare5 (String value) {
	    compare5 = value;
	}

	public String getCompare6 () {
	    return compare6;
	}
	
	public void setCompare6 (String value) {
	    compare6 = value;
	}


	/*******************************************
     *******************************************
     ***                                     ***
     ***     whole new tag processing        ***
     ***                                     ***
     *******************************************
     *******************************************/

    private final void doNewTag() throws Exception
    {
        try
        {
            // Rule-string path: buttonpattern already holds the rules, and processButtonString
            // builds all button HTML before the wrapper is chosen.
            StringBuffer htmlSb = null;
            String html = null;
            
            
            if (getButtonpattern() != null) {
    			LOG.debug("ButtonGenratorTag: doTag >>>: button pattern =[" + getButtonpattern() + "]");
    			htmlSb = processButtonString();
    		}
    		
    		LOG.debug("ButtonGenratorTag: doTag: HTML: " + (htmlSb!=null?htmlSb.toString():"htmlSb is null"));
    		
    		// A null buffer only arises when buttonpattern is null; throwing sends that case to
    		// the catch below like any other failure.
    		if (htmlSb == null)
	            throw new Exception("htmlSb is null");
    			    		

    		// The cfg test uses the saved name because buttonpattern now holds rules;
    		// isstandardcfg has cfg at index 10, so its form buttons get the button bar, while a
    		// name starting with cfg would not.
    		if (!istoolbar && (origButtonPattern.indexOf("cfg") > 0))
    		{
	
                    //Create the Button Bar
                    fieldset fs = new fieldset();
                    fs.setClass ("content-buttonbar");

                    // The legend is added only when some button passed its rules, so a bar with no
                    // buttons holds just the notes.
                    if (htmlSb.length() > 0) {
                        legend leg = new legend();
                        leg.setTagText (htmlSb.toString());
                        fs.addElement (leg);
                    }
                    table notes = new table();
                    notes.setClass ("content-form");
                    notes.setSummary (CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), "img.alt.requiredFields"));  

                    td space = new td();
                    space.setTagText ("&nbsp;");
                    notes.addElement (new tr().addElement (space));  

                    // Unlike the section path, this bar has a single note row, with the about
                    // image, required-field image and text in one cell, and no additional notes.
                    td notestd = new td();

                    img notesimg = new img("/" + getOtherwebapp() + "/themes/VtgBlaf/About24.gif") ;
                    notesimg.setAlt (CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), "img.alt.requiredFields"));
                    img reqImg = new img("/" + getOtherwebapp()+ "/themes/VtgBlaf/required.gif");					
                    reqImg.setAlt (CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), "label.requiredAltText"));

                    notestd.setTagText (notesimg.toString() + "&nbsp;" + reqImg.toString() + CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "label.footer.requiredItem"));

                    notes.addElement (new tr().addElement (notestd));

                    fs.addElement (notes);
                    html = fs.toString();
    		}
    		else if (istoolbar) {
    			// This toolbar div has no skip-navigation anchor, unlike the section path's
    			// toolbar.
    			div mydiv = new div();
    			mydiv.setTagText(htmlSb.toString());
    			html = mydiv.toString();
    		}
            else
                html = htmlSb.toString();
            
    		//Write the HTML out
            TagUtils.getInstance().write (pageContext, html);
        }
        catch (Exception e)
        {
            // Failures are logged and stored under the Struts exception key without being
            // rethrown, so doTag's own catch is not reached and nothing is written.
            LOG.error ("ButtonGenratorTag: TAGLIB EXCEPTION: ", e);
            /*
             * Let the Struts exception mechanism direct this request to the
             * correct error page based on the exception type.
             */
            pageContext.setAttribute (Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);

        }
    }    
    
    /**
     * Maps a known pattern name to its rule string, stores it back into buttonpattern and returns
     * true; an unknown name is left unchanged and gives false, so doTag uses the section path.
     * Rule strings use the format button,rule,...#button,rule,..., which processButtonString
     * reads. Names compare ignoring case, and deafultfl is matched exactly as written.
     */
    public boolean replaceTokenWithPattern() throws Exception {
    	if("deafultfl".equalsIgnoreCase (this.getButtonpattern())) {
			this.setButtonpattern("addnew,lookup=false,permission>=2#selectall,totalLen>0,lookup=true,multiple=true#clearall,totalLen>0,lookup=true,multiple=true#addselected,totalLen>0,lookup=true#close,totalLen>0,lookup=true#selectall,totalLen>0,lookup=false,permission>=2#clearall,totalLen>0,lookup=false,permission>=2#deleteselected,totalLen>0,lookup=false,permission>=2");  
	        return true;   
	    }
    	else if ("bulkjobfl".equalsIgnoreCase (this.getButtonpattern())) {
    		// stopproc shows only when the Boolean property named by supercompare is false and
    		// startproc only when it is true, so at most one of the two appears on a list with
    		// rows and permission.
    		this.setButtonpattern("selectall,lookup=false,totalLen>0,permission>=2#clearall,lookup=false,totalLen>0,permission>=2#deleteselected,lookup=false,totalLen>0,permission>=2#activateselected,lookup=false,totalLen>0,permission>=2#stopproc,lookup=false,totalLen>0,permission>=2,supercompare=bool.false#startproc,lookup=false,totalLen>0,permission>=2,supercompare=bool.true");
    	}
    	else if ("isstandardcfg".equalsIgnoreCase (this.getButtonpattern())) {
    		// Delete also needs the String property named by supercompare to read false; copy and
    		// add new need an existing, non-cloned record.
    		this.setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null,clone=null,supercompare=str.false#copy,permission>=2,pkid!=null,clone=null#addnew,permission>=2,pkid!=null,clone=null");
    	}
    	else if ("isstandardnocopycfg".equalsIgnoreCase (this.getButtonpattern())) {
    		this.setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null,supercompare=str.false#addnew,permission>=2,pkid!=null");
    	}
    	else if ("snrdefaultfl".equalsIgnoreCase (this.getButtonpattern())) {
    		this.setButtonpattern("addnew,lookup=false#selectall,lookup=false,totalLen>0#clearall,lookup=false,totalLen>0#deleteselected,lookup=false,totalLen>0");
    	}
    	else if ("snrdefaultcfg".equalsIgnoreCase (this.getButtonpattern())) {
    		// A trailing # adds no empty button, because String.split drops trailing empty
    		// strings.
    		this.setButtonpattern("save,always#delete,pkid!=null#addnew,pkid!=null#");
    	}
       	else if ("snrdefaultnodelcfg".equalsIgnoreCase (this.getButtonpattern())) {
    		this.setButtonpattern("save,always#addnew,pkid!=null#");
    	}
    	else if ("snrsharedlinecfg".equalsIgnoreCase (this.getButtonpattern())) {
    		this.setButtonpattern("save,pkid=null#delete,pkid!=null#addnew,pkid!=null#");
    	}  
    	else if ("snrsaveonlycfg".equalsIgnoreCase (this.getButtonpattern())) {
    		this.setButtonpattern("save,always#");
    	}
      	else if ("closebackcfg".equalsIgnoreCase (this.getButtonpattern())) {
    		this.setButtonpattern("closeback,permission>=2#");
    	}
     	else if ("snrbackupcfg".equalsIgnoreCase (this.getButtonpattern())) {
    		this.setButtonpattern("backup,always#restore,always#");
    	}
     	else if ("snruseradvsettingcfg".equalsIgnoreCase (this.getButtonpattern())) {
    		this.setButtonpattern("advancedsettings,always#");
    	}  
     	else if ("usercfgnext".equalsIgnoreCase (this.getButtonpattern())) {
    		// compare1 and compare3 defer to the compare1 and compare3 attributes, which
    		// handleComparison evaluates against the form.
    		this.setButtonpattern("next,always#device,permission>=2#linesettings,permission>=2#speeddials,permission>=2,compare1#serviceurls,permission>=2,compare3");
    	}    
    	else if ("usercfgsave".equalsIgnoreCase (this.getButtonpattern())) {
    		this.setButtonpattern("save,permission>=2");
    	}    
    	else if ("usercfgsavedel".equalsIgnoreCase (this.getButtonpattern())) {
    		this.setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null#");
    	} 
       	else if ("usercfgsavereset".equalsIgnoreCase (this.getButtonpattern())) {
    		this.setButtonpattern("save,permission>=2#reset,permission>=2#");
    	} 
    	else if ("dialplancfg".equalsIgnoreCase (this.getButtonpattern())) {
    		this.setButtonpattern("install,always#uninstall,always#");
    	}
 		else if ("bulkassignFl".equalsIgnoreCase (this.getButtonpattern())) {
 			this.setButtonpattern("selectall,lookup=false,totalLen>0#clearall,lookup=false,totalLen>0#bulkassign,permission>=2#");
 		}
 		else if ("selclearonly".equalsIgnoreCase (this.getButtonpattern())) {
 			this.setButtonpattern("selectall,lookup=false,totalLen>0#clearall,lookup=false,totalLen>0#");
 		}
 		else if ("dbseccfg".equalsIgnoreCase (this.getButtonpattern())) {
 			this.setButtonpattern("save,permission>=2#reset,permission>=2#");
 		}
 		else if ("dbsecfl".equalsIgnoreCase (this.getButtonpattern())) {
 			this.setButtonpattern("selectall,totalLen>0,permission>=2#clearall,totalLen>0,permission>=2#resetselected,totalLen>0,lookup=false,permission>=2#addselected,totalLen>0,lookup=trueclose,totalLen>0,lookup=true");
 		}
 		else if ("ldapsystemcfg".equalsIgnoreCase (this.getButtonpattern())) {
 			// The blocked rule holds only when getBlocked reads false, whatever follows the word
 			// blocked in the rule.
 			this.setButtonpattern("save,permission>=2,blocked!=true#");
 		}
 		else if ("ldapdefaultfl".equalsIgnoreCase (this.getButtonpattern())) {
 			// Each button carries ldapsync, so with sync off none is drawn and the ldapsync rule
 			// leaves a warning banner message in the request instead.
 			this.setButtonpattern("addnew,ldapsync,lookup=false,permission>=2#selectall,ldapsync,totalLen>0,lookup=true,multiple=true#clearall,ldapsync,totalLen>0,lookup=true,multiple=true#addselected,ldapsync,totalLen>0,lookup=true#close,ldapsync,totalLen>0,lookup=true#selectall,ldapsync,totalLen>0,lookup=false,permission>=2#clearall,ldapsync,totalLen>0,lookup=false,permission>=2#deleteselected,ldapsync,totalLen>0,lookup=false,permission>=2");
 		}
 		else if ("ldapdirectorycfg".equalsIgnoreCase (this.getButtonpattern())) {
 			// sync and syncstop exclude each other through syncInProgress; add new also needs the
 			// agreement count below the limit.
 			this.setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null,clone=null#copy,permission>=2,pkid!=null,clone=null#sync,permission>=2,pkid!=null,clone=null,syncInProgress=false#syncstop,permission>=2,pkid!=null,clone=null,syncInProgress=true#addnew,permission>=2,pkid!=null,clone=null,agreementctr");
 		}
 		else if ("ldapauthcfg".equalsIgnoreCase (this.getButtonpattern())) {
 			this.setButtonpattern("save,permission>=2,ldapsync#");
 		}
 		else if ("bulkjobcfg".equalsIgnoreCase (this.getButtonpattern())) {
 			// Save needs four compare attributes to hold; rules are combined with AND from left to
 			// right and checking stops at the first false one, so later form methods are not
 			// called.
 			this.setButtonpattern("save,permission>=2,pkid!=null,compare1,compare2,compare5,compare6#delete,permission>=2,pkid!=null,compare2#jobpending,permission>=2,pkid!=null,compare3#jobhold,permission>=2,pkid!=null,compare4#");
 		}
 		else if ("rolecfg".equalsIgnoreCase (this.getButtonpattern())) {
 			this.setButtonpattern("save,permission>=2,compare1,compare2#delete,permission>=2,pkid!=null,compare1#next,permission>=2,pkid=null,compare1,compare3#copy,permission>=2,pkid!=null,compare2#addnew,permission>=2,pkid!=null#");
 		}
 		else if ("mohaudiocfg".equalsIgnoreCase (this.getButtonpattern())) {
 			this.setButtonpattern("save,permission>=2#delete,permission>=2#addnew,permission>=2#upload,permission>=2#");
 		}
		else if ("fixedaudiocfg".equalsIgnoreCase (this.getButtonpattern())) {
		this.setButtonpattern("save,permission>=2#delete,permission>=2#"); 
	}
	else if ("filemgmtfl".equalsIgnoreCase(this.getButtonpattern())) {
		this.setButtonpattern("selectall,totalLen>0,lookup=true,multiple=true#clearall,totalLen>0,lookup=true,multiple=true#addselected,totalLen>0,lookup=true#close,totalLen>0,lookup=true#selectall,totalLen>0,lookup=false,permission>=2#clearall,totalLen>0,lookup=false,permission>=2#deleteselected,totalLen>0,lookup=false,permission>=2#upload,lookup=false,permission>=2");
	}
	else if ("filemgmtdeletefl".equalsIgnoreCase(this.getButtonpattern())) {
		this.setButtonpattern("selectall,totalLen>0,lookup=true,multiple=true#clearall,totalLen>0,lookup=true,multiple=true#addselected,totalLen>0,lookup=true#close,totalLen>0,lookup=true#selectall,totalLen>0,lookup=false,permission>=2#clearall,totalLen>0,lookup=false,permission>=2#deleteselected,totalLen>0,lookup=false,permission>=2");
	}
	else if ("locationcfg".equalsIgnoreCase (this.getButtonpattern())) {
 			this.setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null,clone=null,supercompare=str.false#copy,permission>=2,pkid!=null,clone=null#addnew,permission>=2,pkid!=null,clone=null#resync,permission>=2,pkid!=null,clone=null");
 		}
	else if ("endusercfg".equalsIgnoreCase(this.getButtonpattern())) {
		this.setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null,blocked=false#addnew,permission>=2,pkid!=null,blocked=false");
	}
	else if ("usercfgdevice".equalsIgnoreCase(this.getButtonpattern())) {
		setButtonpattern("save,permission>=2#linesettings,permission>=2#speeddials,permission>=2,compare1#phoneservices,permission>=2,compare2#serviceurls,permission>=2,compare3");
	}
	else if ("usercfglinesettings".equalsIgnoreCase(this.getButtonpattern())) {
		this.setButtonpattern("save,permission>=2#device,permission>=2#speeddials,permission>=2,compare1#phoneservices,permission>=2,compare2#serviceurls,permission>=2,compare3");
	}
	else if ("usercfgspeeddials".equalsIgnoreCase(this.getButtonpattern())) {
		this.setButtonpattern("save,permission>=2#reset,permission>=2#device,permission>=2#linesettings,permission>=2#phoneservices,permission>=2,compare2#serviceurls,permission>=2,compare3");
	}
	else if ("usercfgphoneservices".equalsIgnoreCase(this.getButtonpattern())) {
		this.setButtonpattern("save,permission>=2#delete,permission>=2,pkid!=null#device,permission>=2#linesettings,permission>=2#speeddials,permission>=2,compare1#serviceurls,permission>=2,compare3");
	}
	else if ("usercfgserviceurls".equalsIgnoreCase(this.getButtonpattern())) {
		this.setButtonpattern("save,permission>=2#reset,permission>=2#device,permission>=2#linesettings,permission>=2#speeddials,permission>=2,compare1#phoneservices,permission>=2,compare2#");
	}
	else if ("userfllinesettings".equalsIgnoreCase(this.getButtonpattern())) {
		this.setButtonpattern("device,permission>=2#speeddials,permission>=2,compare1#phoneservices,permission>=2,compare2#serviceurls,permission>=2,compare3");
	}
	else if ("userphoneservicesfl".equalsIgnoreCase(this.getButtonpattern())) {
		this.setButtonpattern("addnew,lookup=false,permission>=2#selectall,totalLen>0,lookup=true,multiple=true#clearall,totalLen>0,lookup=true,multiple=true#addselected,totalLen>0,lookup=true#close,totalLen>0,lookup=true#selectall,totalLen>0,lookup=false,permission>=2#clearall,totalLen>0,lookup=false,permission>=2#deleteselected,totalLen>0,lookup=false,permission>=2#device,permission>=2#linesettings,permission>=2#speeddials,permission>=2,compare1#serviceurls,permission>=2,compare3");
	}
	else if ("copycfg".equalsIgnoreCase(this.getButtonpattern())) {
		this.setButtonpattern("copy,always#");
	}
	else if ("bulkgatewaytemplatecfgedit".equalsIgnoreCase(this.getButtonpattern())) {
		this.setButtonpattern("save,always#delete,always#");
	}
	else if ("resetcfg".equalsIgnoreCase(this.getButtonpattern())) {
           // supportedResetType 1 shows reset only, 2 shows restart only, any other non-empty
           // value shows both, and an empty value shows neither; close is added only outside
           // toolbars.
           this.setButtonpattern("reset,supportedResetType=1#restart,supportedResetType=2#reset,supportedResetType!=1,supportedResetType!=2#restart,supportedResetType!=1,supportedResetType!=2#close,notToolbar#");
        }
        else if ("serviceparamcfg".equalsIgnoreCase(this.getButtonpattern())) {
           // advanced appears when at least one parameter is hidden and showAll is not true;
           // condensed when getShowAll reads true; both only outside enterprise mode and only with
           // a non-null parameter list.
           this.setButtonpattern("save,permission>=2,serviceParameters!=null#settodefault,permission>=2,serviceParameters!=null#reset,permission>=2,serviceParameters!=null,enterprise=true#advanced,permission>=2,serviceParameters!=null,enterprise!=true,showAll!=true,showAdvanced=true#condensed,permission>=2,serviceParameters!=null,enterprise!=true,showAll=true#");
        }

        else if ("versioncfg".equalsIgnoreCase(this.getButtonpattern())) {
           // switch depends only on permission and the form's getShowSwitch.
           this.setButtonpattern("restart,permission>=2#shutdown,permission>=2#switch,permission>=2,showSwitch#");
        }
        
        else if ("certificatecfg".equalsIgnoreCase(this.getButtonpattern())) {
           this.setButtonpattern("delete,permission>=2#regenerate,permission>=2#download,permission>=2#upload,permission>=2#");
        }
       
	else {
	    // Unknown names leave buttonpattern as it was.
	    return false;
	}

	return true;
    }

    
    // buttonpattern format:
    //     buttonName1,rule1,rule2,...#ButtonName2,rule3,rule4,...#...


    /**
     * @return StringBuffer a constructed tag string of all button passed in
     *         the passed in ButtonPattern.
     * 
     * @throws Exception
     */
    protected final StringBuffer processButtonString() throws Exception
    {
        // Example: save,permission>=2#delete,permission>=2,pkid!=null with permission 3 and no
        // pkid yields only the save button, since delete stops at pkid!=null.
        StringBuffer tagStr = new StringBuffer();
        String[] buttonDef = null;
        
        // lets split out all the rules for each button in the format above
        if (getButtonpattern() != null) {
            // # separates buttons and , separates a button's name from its rules; names and rules
            // are trimmed, but an empty middle segment, as in a##b, becomes a button whose name is
            // empty text, which createNewButton rejects.
            buttonDef = getButtonpattern().split("#");

            if (buttonDef == null)
                throw new Exception("buttonDef is null");
        }
        
        // lets process each button in the string...
        for (    int i=0; i<buttonDef.length; i++)
        {
            LOG.debug("ButtonGenratorTag: processButtonString: Button Str :: [" + buttonDef[i] + "]");
            
            String[] button = buttonDef[i].split(",");                        
            // A button with no rules, e.g. save on its own, keeps TRUE and is always created.
            Boolean createButton = Boolean.TRUE;
            
            // lets process each rule of this button

            LOG.debug("ButtonGenratorTag: processButtonString: Process button :: [" + button[0].trim() + "]");
            for (    int j=1; j<button.length; j++)
            {
                LOG.debug("ButtonGenratorTag: processButtonString: Checking Rule  ::  " + button[j].trim());

                // if any rule fails, the button is not created and
                // there's no need to continue rule checking...
                createButton = checkButtonRule(button[j].trim());
                if (createButton.equals(Boolean.FALSE))
                    break;
            }
           
            // if we have a button to create, lets look up the button details and append
            // its tag string to the current tagStr variable...
            if (createButton.equals(Boolean.TRUE))
                tagStr.append(addButton(createNewButton(button[0].trim()), istoolbar));
        }
        // The buffer holds the buttons in pattern order; an unknown button name anywhere has
        // already made createNewButton throw, which stops all of them in doNewTag.
        return tagStr;
    }

    
    
    /**
     * Returns whether the given rule holds for the current form and request.
     * A rule is either a predefined condition such as permission>=2,
     * pkid!=null, clone=null, totalLen>0 or lookup=false, a supercompare
     * rule such as supercompare=bool.true or supercompare=str.false that is
     * evaluated against the form property named by supercompare, or a
     * compareN rule handled by handleComparison. Unknown rules are false.
     * All rules of a button must hold for the button to be created.
     */
    protected final Boolean checkButtonRule(String rule) throws Exception
    {
        // Branches are tested in order and the first match decides; prefix rules use startsWith,
        // so the exact literal rules above them are matched first.
        Boolean retVal = Boolean.FALSE;
        
        // make sure pageContext and the form class are set up
        isInitialized();
        
        // basic
        if ("permission>=2".equalsIgnoreCase(rule))
        {
            // Same permission source as addButtonSection: a numeric String in the session under
            // permission.
            int perm = Integer.valueOf((String)pageContext.getSession().getAttribute("permission")).intValue();
            if (perm >= 2)
                retVal = Boolean.TRUE;
        }
        // get pkid from form and verify something exists
        else if ("pkid!=null".equalsIgnoreCase(rule))
        {
            // Empty pkid reads as null through newGetFormString, so pkid!=null needs real text and
            // pkid=null accepts an empty key.
            String pkid = newGetFormString("getPkid");
            if (pkid != null)
                retVal = Boolean.TRUE;
        }
        // get pkid from form and verify nothing exists
        else if ("pkid=null".equalsIgnoreCase(rule))
        {
            String pkid = newGetFormString("getPkid");
            if (pkid == null)
                retVal = Boolean.TRUE;
        }
        else if ("always".equalsIgnoreCase(rule))
        {
            retVal = Boolean.TRUE;
        }
        // get the clone value from request and verify nothing exists
        else if ("clone=null".equalsIgnoreCase(rule))
        {
            String clone = pageContext.getRequest().getParameter("clone");  
            LOG.debug("ButtonGenratorTag: checkButtonRule: clone :: " + clone);
            
            if (clone == null)
                retVal = Boolean.TRUE;
        }
        else if ("totalLen>0".equalsIgnoreCase(rule))
        {
            Integer totalLen = null;
            // totalLen is read from getTotalLen on theClass; the session form wins over the
            // request one.
            Method theOtherMethod = theClass.getMethod("getTotalLen", (java.lang.Class[]) null);

            if (pageContext.getSession().getAttribute(getForm()) != null)
                totalLen = (Integer) theOtherMethod.invoke(pageContext.getSession().getAttribute(getForm()),(java.lang.Object[]) null);
            else
                totalLen = (Integer) theOtherMethod.invoke(pageContext.getRequest().getAttribute(getForm()),(java.lang.Object[]) null);
            
            LOG.debug("ButtonGenratorTag: checkButtonRule: totalLen :: " + totalLen);
            if (totalLen.intValue() > 0)
                retVal = Boolean.TRUE;
        }
        else if ("lookup=false".equalsIgnoreCase(rule))
        {
            // lookup and multiple count as true only for the text true in any case; absent
            // parameters count as false.
            boolean lookup = (Boolean.valueOf(pageContext.getRequest().getParameter("lookup"))).booleanValue();
            LOG.debug("ButtonGenratorTag: checkButtonRule: lookup :: " + lookup);
            
            if (!lookup)
                retVal = Boolean.TRUE;
        }
        else if ("multiple=true".equalsIgnoreCase(rule))
        {
            boolean multiple = (Boolean.valueOf(pageContext.getRequest().getParameter("multiple"))).booleanValue();
            LOG.debug("ButtonGenratorTag: checkButtonRule: multiple :: " + multiple);
            
            if (multiple)
                retVal = Boolean.TRUE;
        }
        else if (rule.startsWith("supercompare"))
        {
            LOG.debug("ButtonGenratorTag: CheckButtonRule: supercompare");
            
            /*
             * The form property named by supercompare is read and compared:
             *   supercompare=null / =str.null     : property is null or empty
             *   supercompare!=null / !=str.null   : property is set
             *   supercompare=bool.true / .false   : boolean property value
             *   supercompare=str.true / .false    : string property value
             */
                       
            if ("supercompare=null".equalsIgnoreCase(rule) || "supercompare=str.null".equalsIgnoreCase(rule))
            {
                // The getter is built from the supercompare attribute, e.g. status becomes
                // getStatus; the null and str forms read it as String, so empty text counts as
                // null, while the bool forms need a getter returning Boolean.
                String sc = newGetFormString("get"+getSupercompare().substring(0,1).toUpperCase()+getSupercompare().substring(1));
                if (sc == null)
                    retVal = Boolean.TRUE;

            }
            else if ("supercompare!=null".equalsIgnoreCase(rule) || "supercompare!=str.null".equalsIgnoreCase(rule))
            {
                String sc = newGetFormString("get"+getSupercompare().substring(0,1).toUpperCase()+getSupercompare().substring(1));
                if (sc != null)
                    retVal = Boolean.TRUE;
            }
            else if ("supercompare=bool.true".equalsIgnoreCase(rule))
            {
                boolean sc = newGetFormBoolean("get"+getSupercompare().substring(0,1).toUpperCase()+getSupercompare().substring(1));
                if (sc)
                    retVal = Boolean.TRUE;                
            }
            else if("supercompare=bool.false".equalsIgnoreCase(rule))
            {
                boolean sc = newGetFormBoolean("get"+getSupercompare().substring(0,1).toUpperCase()+getSupercompare().substring(1));
                if (!sc)
                    retVal = Boolean.TRUE;                
            }
            else if("supercompare=str.true".equalsIgnoreCase(rule))
            {
                String sc = newGetFormString("get"+getSupercompare().substring(0,1).toUpperCase()+getSupercompare().substring(1));
                if (sc.equalsIgnoreCase("true"))
                    retVal = Boolean.TRUE;                
            }
            else if("supercompare=str.false".equalsIgnoreCase(rule))
            {
                String sc = newGetFormString("get"+getSupercompare().substring(0,1).toUpperCase()+getSupercompare().substring(1));
                if (sc.equalsIgnoreCase("false"))
                    retVal = Boolean.TRUE;                
            }        
        }
 		/* 
         tkmodelDefault=null holds when the form's tkmodel is empty,
         tkmodelDefault!=null when it is set.
         */
		else if (rule.startsWith("tkmodelDefault")) 
		{
			// tkmodel is read like pkid: empty text counts as null.
			String dp = newGetFormString("getTkmodel");
			LOG.debug ("ButtonGenratorTag: CheckButtonRule: dp ::" + dp);

			if ("tkmodelDefault=null".equalsIgnoreCase(rule)) 
			{
				if (dp==null) 
				   retVal = Boolean.TRUE; 
			}
			else if ("tkmodelDefault!=null".equalsIgnoreCase(rule)) 
				{
				  if (dp!=null) 
				   retVal = Boolean.TRUE; 
				}
		}
		// get pkid from form and verify something exists
        else if (rule.startsWith("LApkid"))
        {
            String pkid = newGetFormString("getPkid");
            
            LOG.debug("ButtonGenratorTag: CheckButtonRule: pkid :: " + pkid);
            
            if ("LApkid=null".equalsIgnoreCase(rule))
            {
				// LApkid=null also accepts an empty pkid, the same outcome as pkid=null.
				if (pkid==null || pkid.length()==0) 
				   retVal = Boolean.TRUE;            	
            }
            else if ("LApkid!=null".equalsIgnoreCase(rule))
            	{
            		if (pkid!=null)
					retVal = Boolean.TRUE;
            	}  
        }
        /*
         * create button tag if the form value equals the expected string
         */
        else if (rule.startsWith("ciscodefault"))
        {
       	   // Here ciscodefault only compares the property named by the first supercompare token
       	   // with the second token; permission, pkid and clone are separate rules in the rule
       	   // string, unlike the nested checks in addButtonSection, and only String properties are
       	   // read.
       	   StringTokenizer st = new StringTokenizer(getSupercompare(), "#"); 
       	   String varToCompare = st.nextToken();
       	   String boolToCompare = st.nextToken();   
					   
           String bolValue = newGetFormString("get"+varToCompare.substring(0,1).toUpperCase()+varToCompare.substring(1));				   
           
           LOG.debug ("ButtonGenratorTag: CheckButtonRule: [" + varToCompare + " = " + bolValue + "]");

	      if (boolToCompare.equalsIgnoreCase(bolValue)) {
			retVal = Boolean.TRUE;
	      }
	   } else if (rule.startsWith("softkey")) {		
           // Both supercompare tokens are property names here, and the rule holds when their
           // values differ ignoring case.
           StringTokenizer st = new StringTokenizer(getSupercompare (), "#"); 
           String varToCompare = st.nextToken();
           String boolToCompare = st.nextToken();   
            
           String bolValue = newGetFormString("get"+varToCompare.substring(0,1).toUpperCase()+varToCompare.substring(1));               
           String otherValue = newGetFormString("get"+boolToCompare.substring(0,1).toUpperCase()+boolToCompare.substring(1));
           
           LOG.debug ("ButtonGenratorTag: CheckButtonRule: [" + varToCompare + " = " + bolValue + "] : otherValue = " + otherValue);

           /*
            * create if bolValue != otherValue
            */
           if (!bolValue.equalsIgnoreCase(otherValue)) {
             retVal = Boolean.TRUE;
           }
       }
          else if (rule.startsWith("blocked"))
           {
              // Holds only when getBlocked reads false ignoring case; an empty or null value fails
              // the rule.
              String blocked = newGetFormString("getBlocked");
              LOG.debug("ButtonGenratorTag: CheckButtonRule: blocked :: " + blocked);
              if ("false".equalsIgnoreCase(blocked)) 
                retVal = Boolean.TRUE; 
           }
           else if (rule.startsWith("ldapsync"))
           {
              // ldapsync holds while LDAP sync is on. When it is off the rule fails and the
              // request's Struts messages are cleared and replaced by a single
              // directory.warn.systemoff banner message, created under Globals.MESSAGE_KEY if none
              // exists; each failing ldapsync rule repeats this, leaving one message.
              boolean syncOn = LdapUtil.isSyncOn();
              if (syncOn)
                  retVal = Boolean.TRUE; 
              else 
              {
                  ActionMessages msgs = (ActionMessages) pageContext.getRequest().getAttribute(Globals.MESSAGE_KEY);
                  if (msgs == null)
                  {
               msgs = new ActionMessages();
                      pageContext.getRequest().setAttribute(Globals.MESSAGE_KEY, msgs);
                  }
                  msgs.clear();
                  msgs.add("pagebanner-information", new ActionMessage ("directory.warn.systemoff"));
              }
           }
           else if (rule.startsWith("syncInProgress"))
           {
              // Uses getFormBoolean with isSyncInProgress; the rule must read exactly
              // syncInProgress=true or syncInProgress=false, ignoring case, or it fails.
              String syncing = this.getFormBoolean(this.theClass,"isSyncInProgress");       
              if ("syncInProgress=true".equalsIgnoreCase(rule) &&  "true".equalsIgnoreCase(syncing))
                retVal = Boolean.TRUE; 
              else if ("syncInProgress=false".equalsIgnoreCase(rule) &&  "false".equalsIgnoreCase(syncing))
                retVal = Boolean.TRUE; 
           }
           else if (rule.startsWith("agreementctr"))
           {
              // Holds while the agreement count is below the limit: count 4 with limit 5 holds, 5
              // with 5 fails.
              boolean underLimit = LdapUtil.getAgreementCount() < LdapUtil.getAgreementLimit();
              if (underLimit)
                retVal = Boolean.TRUE; 
           }
           else if (rule.startsWith("supportedResetType")) {
           	   String rt = newGetFormString("getSupportedResetType");
       	      
           	   // != is looked for first because every != rule also contains =; the text after the
           	   // operator is compared ignoring case with getSupportedResetType. Example:
           	   // supportedResetType!=1 with type 2 holds and with type 1 fails; a null or empty
           	   // type fails every form of this rule.
           	   int notEqualPtr = rule.indexOf("!=");
 			   if (notEqualPtr> 0) {
 			   	  if (rt != null) {
 			   	  	if (!rt.equalsIgnoreCase(rule.substring(notEqualPtr + 2)))
		     				 retVal = Boolean.TRUE;
 			   	  }
 			   }
 			   else {
 			   	  notEqualPtr = rule.indexOf("=");
 			   	  if (notEqualPtr > 0) {
 			   	  	if (rt!= null) {
 			   	  		if (rt.equalsIgnoreCase(rule.substring(notEqualPtr + 1)))
 			   	  			retVal = Boolean.TRUE;
 			   	  	}
 			   	  }
 			   }								 			   
	       }else  if (rule.startsWith("notToolbar")) {
               // notToolbar holds only in form-button mode.
               if (!istoolbar)
                   retVal = Boolean.TRUE;
           } else  if (rule.startsWith("serviceParameters")) {
           	          // serviceParameters!=null holds for any non-null getServiceParameters
           	          // result; any other spelling holds only for null.
           	          Object servParamValue = newGetFormObject("getServiceParameters");
	      
             LOG.debug("ButtonGenratorTag: CheckButtonRule: [" + servParamValue + "]");
	              
      	     int notEqualPtr = rule.indexOf("!=");
      	     if (notEqualPtr> 0) {
 	     	        if (servParamValue != null)
		     		       retVal = Boolean.TRUE;
      	     }
 	         else if (servParamValue == null)
		     		retVal = Boolean.TRUE;
	       }else  if (rule.startsWith("enterprise")) {
                      // enterprise!=true holds when isEnterprise is false, any other form when it
                      // is true; the text after the operator is not read.
                      boolean enterpriseFlag = newGetFormBoolean("isEnterprise");
               
                     LOG.debug("ButtonGenratorTag: CheckButtonRule: [" + enterpriseFlag + "]");

                     int notEqualPtr = rule.indexOf("!=");
                     if (notEqualPtr> 0) {
                        if (!enterpriseFlag)
                             retVal = Boolean.TRUE;
                     }
                 else if (enterpriseFlag)
                         retVal = Boolean.TRUE;
               }else  if (rule.startsWith("showAll")) {
                             // getShowAll must return a String; Boolean.valueOf gives true only
                             // for the text true.
                             boolean showAllFlag = Boolean.valueOf(newGetFormString("getShowAll"));

                             LOG.debug("ButtonGenratorTag: CheckButtonRule: [" + showAllFlag + "]");

                             int notEqualPtr = rule.indexOf("!=");
                             if (notEqualPtr> 0) {
                                    if (!showAllFlag)
                                            retVal = Boolean.TRUE;
                             }
                         else if (showAllFlag)
                                 retVal = Boolean.TRUE;
                       }else  if (rule.startsWith("showAdvanced")) {
                                       // showAdvanced holds when any DisplayInstance in
                                       // getServiceParameters reports hidden as the text true; the
                                       // result must be an ArrayList, and the loop goes on past
                                       // the first hidden entry without changing the outcome.
                                       ArrayList servParamList = (ArrayList)newGetFormObject("getServiceParameters");

                                       LOG.debug("ButtonGenratorTag: CheckButtonRule: [" + servParamList + "]");

                                       boolean showAdvanced = false;
                                        Iterator iterateList = servParamList.iterator();
                                        while (iterateList.hasNext()) {
                                            DisplayInstance dispInst = (DisplayInstance)iterateList.next(); 
                                            boolean hidden = Boolean.valueOf(dispInst.getHidden()).booleanValue();
                                            if (hidden)
                                                 showAdvanced = true;
                                        }

                                                 if (showAdvanced)
                                            retVal = Boolean.TRUE;
                                        }
                                    else if (rule.startsWith("showSwitch")) {
                                                      Object showSwitchValue = newGetFormObject("getShowSwitch");

                                                      LOG.debug("ButtonGenratorTag: CheckButtonRule: [" + showSwitchValue + "]");

                                                      // Returns at once with the Boolean parsed from the
                                                      // text of getShowSwitch, skipping the closing debug
                                                      // line; true only when that text is true.
                                                      return Boolean.valueOf(showSwitchValue.toString());
                                    }else if (rule.startsWith (COMPARE_STR)) {
										// Any other rule starting with compare, e.g. compare2, is
										// handed to handleComparison.
										retVal = handleComparison (rule);	
				}
                                
        
        LOG.debug("ButtonGenratorTag: checkButtonRule: return (" + retVal.toString() + ")");
        
        return retVal;
    }

    
    /**
     * Returns a ButtonBean for the passed in buttonName.
     *
     * @param buttonName name of the button to create
     * @return the new ButtonBean
     * @throws Exception if the button name is not supported
     */
    public ButtonBean createNewButton(String buttonName) throws Exception
    {
        // Each branch builds a fresh bean with the localized label, an image under otherwebapp,
        // the JavaScript handler and the same label as alt text; names compare ignoring case, and
        // an unknown name throws, so every name used in a rule string needs a branch here.
        ButtonBean newButton = null;
        
        
        if      ("bulkassign".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.bulkassign"), "/"+getOtherwebapp()+"/themes/VtgBlaf/IPPhone24.gif", "onAssign()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.bulkassign"));   
        }
        else if ("save".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.save"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Save24.gif", "onSave()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.save"));   
        }
        else if ("delete".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.delete"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Delete24.gif", "onDelete()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.delete"));                   
        }
        else if ("addnew".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.addNew"), "/"+getOtherwebapp()+"/themes/VtgBlaf/New24.gif", "onAddNew()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.addNew"));                        
        }
        else if ("selectall".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.selectAll"), "/"+getOtherwebapp()+"/themes/VtgBlaf/RowSelectAll24.gif", "onSelectAll(true)", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.selectAll"));   
        }
        else if ("clearall".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.clearAll"), "/"+getOtherwebapp()+"/themes/VtgBlaf/RowClearAll24.gif", "onSelectAll(false)", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.clearAll"));                    
        }
        else if ("addselected".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.addSelected"), "/"+getOtherwebapp()+"/themes/VtgBlaf/RowSelectAll24.gif", "onAddSelected()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.addSelected"));   
        }
        else if ("close".equalsIgnoreCase(buttonName))
        {
            // close here calls closeWin(), not onClose() as on the section path, so addButton does
            // not treat it specially.
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.close"), "/"+getOtherwebapp()+"/themes/VtgBlaf/RowClearAll24.gif", "closeWin()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.close"));                     
        }
        else if ("deleteselected".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.deleteSelected"), "/"+getOtherwebapp()+"/themes/VtgBlaf/RowDelete24.gif", "onDeleteSelected()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.deleteSelected"));   
        }
        else if ("copy".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.copy"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Copy24.gif", "onCopy()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.copy"));                   
        }
        else if ("resetselected".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.resetSelected"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Reset24.gif", "onResetSelected()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.resetSelected"));   
        }
        else if ("activateselected".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.activateSelected"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Unlock24.gif", "onActivateSelected()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.activateSelected"));   
        }
        else if ("next".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.next"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Forward24.gif", "onNext()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.next"));                   
        }
        else if ("reset".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.reset"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Reset24.gif", "onReset()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.reset"));                
        }
        else if ("help".equalsIgnoreCase(buttonName))
        {
            // The help handler is the marker HELP rather than a JavaScript call; addButton drops
            // it from form buttons but still links to javascript:HELP in toolbars.
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "toolbar.help"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Help24.gif", "HELP", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "toolbar.help"));                    
        }
        else if ("stopproc".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "toolbar.stopProcessing"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Stop24.gif", "onStopProcessing()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "toolbar.stopProcessing"));                     
        }
        else if ("startproc".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "toolbar.startProcessing"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Play24.gif", "onStartProcessing()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "toolbar.startProcessing"));                     
        }
        else if ("backup".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "toolbar.backup"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Submit24.gif", "onBackup()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "toolbar.backup"));                           
        }
        else if ("restore".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "toolbar.restore"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Undo24.gif", "onRestore()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "toolbar.restore"));
        }
        else if ("install".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "toolbar.install"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Submit24.gif", "onInstall()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "toolbar.install"));                           
        }
        else if ("uninstall".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "toolbar.uninstall"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Undo24.gif", "onUninstall()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "toolbar.uninstall"));
        }
        else if ("advancedsettings".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.advancedSettings"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Zoom16.gif", "onAdvSettings()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.advancedSettings"));                
        }
        else if ("sync".equalsIgnoreCase(buttonName))
        {
            // sync and syncstop share onSync, passing 1 and -1.
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.sync"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Sync24.gif", "onSync(1)", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.sync"));                                
        }
        else if ("syncstop".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.syncstop"), "/"+getOtherwebapp()+"/themes/VtgBlaf/SyncStop24.gif", "onSync(-1)", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.syncstop"));                                
        }
        else if ("jobpending".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.jobpending"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Unlock24.gif", "onPending()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.jobpending"));                    
        }
        else if ("jobhold".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.jobhold"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Lock24.gif", "onHold()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.jobhold"));                        
        }
        else if ("upload".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.upload"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Deploy24T.gif", "onUpload()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.upload"));                        
        }
        else if ("resync".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.resync"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Sync24.gif", "onResync()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.resync"));                         
        }
        else if ("device".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.device"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Device24.gif", "onDevice()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.device"));                        
        }
        else if ("linesettings".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.linesettings"), "/"+getOtherwebapp()+"/themes/VtgBlaf/LineSettings24.gif", "onLineSettings()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.linesettings"));                        
        }
        else if ("speeddials".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.speeddials"), "/"+getOtherwebapp()+"/themes/VtgBlaf/SpeedDials24.gif", "onSpeedDials()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.speeddials"));                        
        }
        else if ("phoneservices".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.phoneservices"), "/"+getOtherwebapp()+"/themes/VtgBlaf/IPServices24.gif", "onPhoneServices()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.phoneservices"));                        
        }
        else if ("serviceurls".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.serviceurls"), "/"+getOtherwebapp()+"/themes/VtgBlaf/ServiceURL24.gif", "onServiceUrls()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.serviceurls"));                        
        }
        else if ("closeback".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.closeback"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Close24.gif", "onCloseAndBack()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.closeback"));                        
        }
        else if ("restart".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.restart"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Restart24.gif", "onRestart()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.restart"));                        
        }
        else if ("settodefault".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.settodefault"), "/"+getOtherwebapp()+"/themes/VtgBlaf/ResetFacDefaults24T.gif", "onSetToDefault()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.settodefault"));                        
        }
        else if ("advanced".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.advanced"), "/"+getOtherwebapp()+"/themes/VtgBlaf/ZoomIn24.gif", "onAdvanced()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.advanced"));                        
        }
        else if ("condensed".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.condensed"), "/"+getOtherwebapp()+"/themes/VtgBlaf/ZoomOut24.gif", "onCondensed()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.condensed"));                        
        }
        else if ("shutdown".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.shutdown"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Restart24.gif", "onShutdown()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.shutdown"));                        
        }
        else if ("switch".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.switch"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Restart24.gif", "onSwitch()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.switch"));                        
        }
        else if ("regenerate".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.regenerate"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Restart24.gif", "onRegenerate()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.regenerate"));                        
        }
        else if ("download".equalsIgnoreCase(buttonName))
        {
            newButton = new ButtonBean (CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.download"), "/"+getOtherwebapp()+"/themes/VtgBlaf/Restart24.gif", "onDownload()", CMUIMessageResources.getMRMNoEscape (pageContext.getRequest().getLocale(), "button.download"));                    
        }                                       
        else
        {
            // The message names the button; doNewTag logs the exception and writes nothing for the
            // whole tag.
            throw new Exception("ERROR: " + buttonName + " button not supported");
        }
        
        return newButton;
    }
    
    /**
     * Returns the HTML for the passed in button.
     * 
     * @param bb button to render
     * @param istb true for a toolbar link, false for a form button
     * @return HTML string, empty for a null button
     */
    protected final String addButton (ButtonBean bb, boolean istb) {
        a myA;
        img myImg;
        Input myInput;
        StringBuffer sb = new StringBuffer(); 
    
    	// A null bean is logged and yields empty text, so the caller's append adds nothing.
    	if (bb == null) {
    		LOG.warn ("Attempt to process null ButtonBean.");
    		return "";
    	}
    	
    	
    	// Unlike processButtons, toolbar mode here draws every button, close included; the image
    	// tag's last two characters are replaced by > the same way.
    	if (istb) {
        //toolbar
    		myA = new a("javascript:"+bb.getFunction());
    		myA.setClass ("toolbar-button");			
    		if (bb.getImage() != null) {								
    			myImg = new img(bb.getImage());
    			myImg.setClass ("toolbar-button-image");
    			myImg.setBorder(0);
    			myImg.setAlt (bb.getAlttext());		
    			myImg.setTitle(bb.getName());				
    			myImg.setBorder(0);
    			String imgStr = myImg.toString();
    			imgStr = imgStr.substring (0, imgStr.length()-2)+">";
    			myA.setTagText (imgStr);
    		}	
    		sb.append(myA.toString());
    	} else {
            //buttonbar
            if (bb.getFunction() != null && !"HELP".equalsIgnoreCase(bb.getFunction())) {
    			// Form mode skips a null handler and the HELP marker; name and value of the input
    			// are both the label.
    			myInput = new Input("button", bb.getName(), bb.getName());
    			myInput.setClass ("content-form-button");
    			myInput.setOnClick(bb.getFunction());
    			myInput.setAlt (bb.getAlttext());
    			sb.append (myInput.toString());
    		}
    	}
        
    	LOG.debug("ButtonGenratorTag: addButton: return str: " + sb.toString());
    	
    	return sb.toString();
    }
    
    /**
     * returns the value of myMethod as a String
     * 
     * @param myMethod
     * @return
     */
    public final String newGetFormString (String myMethod) throws Exception {
        // Same read as getFormString but on theClass and after isInitialized, so it runs only
        // after doTag has set pageContext and theClass; empty text comes back as null.
        String value = null;
        isInitialized();
                
        Method theOtherMethod = theClass.getMethod (myMethod, (java.lang.Class[])null);
        if (pageContext.getSession().getAttribute (this.getForm()) != null)
            value = (String) theOtherMethod.invoke (pageContext.getSession().getAttribute (this.getForm()), (java.lang.Object[])null);
        else
            value = (String) theOtherMethod.invoke (pageContext.getRequest().getAttribute (this.getForm()), (java.lang.Object[])null);

        if (value != null && value.length() == 0)
            value = null;

        return value;
    }

    /**
     * returns the value of myMethod as a boolean
     * 
     * @param myMethod
     * @return
     */
    public final boolean newGetFormBoolean (String myMethod) throws Exception {
        // The getter must return Boolean; its primitive value is returned, so a null result throws
        // at booleanValue.
        Boolean value;
        isInitialized();

        Method theOtherMethod = theClass.getMethod (myMethod, (java.lang.Class[])null);
        if (pageContext.getSession().getAttribute (this.getForm()) != null)
            value = (Boolean) theOtherMethod.invoke (pageContext.getSession().getAttribute (this.getForm()), (java.lang.Object[])null);
        else
            value = (Boolean) theOtherMethod.invoke (pageContext.getRequest().getAttribute (this.getForm()), (java.lang.Object[])null);

        return value.booleanValue();
    }

    /**
     * returns the value of myMethod as an Object
     * 
     * @param myMethod
     * @return
     */
    public final Object newGetFormObject (String myMethod) throws Exception {
        // Returns the getter's raw result without conversion; checkButtonRule uses it for null
        // tests, the service parameter list and showSwitch.
        Object value = null;
        isInitialized();

        Method theOtherMethod = theClass.getMethod (myMethod, (java.lang.Class[])null);
        if (pageContext.getSession().getAttribute (this.getForm()) != null)
            value = theOtherMethod.invoke (pageContext.getSession().getAttribute (this.getForm()), (java.lang.Object[])null);
        else
            value = theOtherMethod.invoke (pageContext.getRequest().getAttribute (this.getForm()), (java.lang.Object[])null);

        return value;
    }

    /**
     * Throws until doTag has stored both pageContext and theClass, which keeps the rule and
     * form-reading methods from running outside a render.
     */
    public void isInitialized() throws Exception {
        if( this.pageContext == null || this.theClass == null) {
            String msg = "Class not initialized.";
            LOG.warn (msg);
            throw new Exception (msg);
        }
    }

    /* 
     *  Handles a compareN rule: the compareN attribute holds "method#value";
     *  the named form method is called with value and its Boolean result is returned.
     *  A missing or malformed compare string gives false.
     */
    public final Boolean handleComparison (String rule) throws Exception{

	if (rule != null && rule.length() > 0) {
	    Class thisClass = this.getClass();
	    // The prefix is cut off: compare3 gives 3, so getCompare3 is called on this tag through
	    // this.getClass(); a number with no getter makes getMethod throw NoSuchMethodException.
	    String compareNum = rule.substring (COMPARE_STR.length());
	    Method compareMethod = thisClass.getMethod ("getCompare" + compareNum, (java.lang.Class[])null);
	    String compareString = (String)compareMethod.invoke (this, (java.lang.Object[])null);

	    if (compareString !=  null && compareString.length() > 0) {
		// Example: compare1 set to isMember#admins calls the form's public isMember(String) with
		// admins and returns its Boolean; only the first two tokens are used.
		String tokens[] = compareString.split ("#");
		if (tokens[0] != null && tokens[0].length() > 0) {
		    if (tokens.length > 1 && tokens[1] != null && tokens[1].length() >  0) {
			Boolean value = Boolean.FALSE;
			
			Method formMethod = this.theClass.getMethod (tokens[0], String.class);
		        Object [] args = {tokens[1]};
		        // The form object is taken from the session when present, otherwise from the
		        // request, as elsewhere in this tag.
		        if (pageContext.getSession().getAttribute (this.getForm()) != null)
		            value = (Boolean) formMethod.invoke (pageContext.getSession().getAttribute (this.getForm()), args);
		        else
		            value = (Boolean) formMethod.invoke (pageContext.getRequest().getAttribute (this.getForm()), args);

			return value;
		    } else {
			// A string with no value token, such as isMember or isMember#, yields false and an
			// info log.
			LOG.info ("handleCompairson: bad Form value:" + compareString);
			return Boolean.FALSE;
		    }
		} else {
		    // An empty method token, as in #admins, yields false.
		    LOG.info ("handleCompairson: bad Form routine:" + compareString);
		    return Boolean.FALSE;
		}		    
	    } else {
		// An unset or empty compare attribute makes the rule false without a log.
		return Boolean.FALSE;
	    }
	} else {
	    return Boolean.FALSE;
	}
    }

    public String getAltapplicationresources() {
	return altapplicationresources; 
    }

    public void setAltapplicationresources (String _input) {
	altapplicationresources = _input;
    }
}

package com.cisco.ccm.common.taglibs;
import com.cisco.ccm.common.beans.ButtonBean;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.html.Input;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.fieldset;
import org.apache.ecs.xhtml.img;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;

public class CMUIButtonGeneratorTag extends SimpleTagSupport {

 
    /**
     * This value is in pixels and is used both for the toolbar div height and for the gradient
     * images beside each icon button. handleIconToolBar may lower it to "4".
     */
    private String cmuitoolbarheight = "38";

    private static final Log LOG = LogFactory.getLog(CMUIButtonGeneratorTag.class);

    private String form; 	
    private Class theClass = null; 
    private String classname;
    private boolean istoolbar; 
    /**
     * The default pattern is "defaultfl".
     */
    private String buttonpattern = "defaultfl"; 
    private String supercompare = null; 
    private String helplink = null; 
    private String removebutton = null; 
    private String webapp = null;
    private String bundle = null;

    // Some notes formatting
    private String additionalnote1 = null; 
    private String additionalnote2 = null; 
    private String additionalnote3 = null; 
    private String additionalnote4 = null; 
    private String additionalnote5 = null; 

    // Comparison rules, evaluated by handleComparison
    private String compare1 = null;  
    private String compare2 = null;  
    private String compare3 = null;  
    private String compare4 = null;  
    private String compare5 = null;  
    private String compare6 = null;  

    private PageContext pageContext = null; 
    private String altapplicationresources = null;

    /**
     * This value controls both the required-field row and how many required icons prefix each
     * additional note.
     */
    private boolean showrequirednote = true;

    //wipe lock
    private String lockWipe = null;
    
    //associate action
    private String associateaction = null;
    private String associationNameKey = null;
    
    /**
     * When set, this is appended to every button id after "_" so several button sets can share one
     * page.
     */
    private String suffixId = null;

    private String subrespermission;
    private boolean isstandardButton;
	/**
     * Adds a button
     * 
     * @param bb - ButtonBean
     * @param istb - Are we the Toolbar
     * @param btnNum - button number
     * @return the button markup
     */

    protected final String addButton(ButtonBean bb, boolean istb, int btnNum) {


        StringBuffer sb = new StringBuffer();
         // A null bean yields an empty string so a caller can keep concatenating buttons.
         if (bb == null) {
            LOG.warn("Attempt to process null ButtonBean.");
            return "";
        }

        String hrefString = ""; 
        // A button named "help", in any case, links to helplink instead of calling a script
        // function. If helplink is unset, the href stays empty and an error is logged.
        if ("help".equalsIgnoreCase(bb.getName())) {
            if (helplink == null) {
                LOG.error("Help button defined with NO helpLink");
            } else {
                hrefString = helplink;
            }
        } else {
           hrefString = "javascript:" + bb.getFunction(); 
       } 
        // ************** GENERATE MARKUP BASED ON isToolBar ********
        String id = Integer.toString(btnNum) + "tbl";
        if(suffixId != null && suffixId.length() > 0) {
        	id = id.concat("_").concat(suffixId);
        }
        if (istb) {
            StringBuffer result = new StringBuffer("");
            String strButtonStyling = "";
            boolean bDisabled = bb.isDisabled();
            if (bb.getImage() != null) {  // Button with an icon
                String thisImg = bb.getImage(); 
                // The string ends with ">", which closes the table tag opened on the next append.
                // When strButtonStyling is cleared for a disabled button, that tag is left without
                // its closing ">".
                strButtonStyling = "onMouseOver=\"cuesMakeButton('" + id + "');\" onMouseOut=\"cuesClearButton('" + id + "');\" onMouseDown=\"cuesMakeButtonDown('" + id + "')\" onMouseUp=\"cuesMakeButton('" + id + "');\" onClick=\"cuesToolbarItemOnclickHandler('" +
                                    id + "',event);\"  >";
                // A disabled icon button swaps in the disabled image and drops the mouse handlers.
                // It also gets no href below, so clicking it does nothing.
                if (bDisabled) {
                  thisImg = bb.getImage_disabled();
                  strButtonStyling = "";
                } 
                result.append("        <td>\n");
                result.append("            <table id=\"" + id + "\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\"" + strButtonStyling + "\n");  
                result.append("                <tr>\n");
                result.append("                    <td width=\"3\"><img name=\"" + id + "left\" src=\"/" + webapp + "/themes/VtgBlaf/toolbarGradient3px.gif\" width=\"3\" height=\"" + cmuitoolbarheight + "\" alt=\"\"></td>\n");
                result.append("                    <td class=\"toolbarCell\" id=\"" + id + "center\">\n");
                result.append("                        <a class=\"toolbarLink\" " + ((bDisabled) ? "disabled" : "") + " id=\"" + id + "link\"  title=\"" + bb.getName() + "\" \n");
                if (!bDisabled) {
                      result.append(" href=\"" + hrefString + "\" keephref=\"" + hrefString + "\"\n"); 
                }
                result.append("                            ><img id=\"" + id + "image\" alt=\"" + bb.getAlttext() + "\" class=\"toolbarIcon\" normalsrc=\"" + thisImg + "\" src=\"" + thisImg + "\" width=\"24\" height=\"24\" border=\"0\" alt=\"\"> \n");
                result.append(bb.getAlttext() + "\n");
                result.append("                        </a>\n");
                result.append("                    </td>\n");
                result.append("                    <td width=\"3\"><img name=\"" + id + "right\" src=\"/" + webapp + "/themes/VtgBlaf/toolbarGradient3px.gif\" width=\"3\" height=\"" + cmuitoolbarheight + "\" alt=\"\"></td>\n");
                result.append("                </tr>\n");
                result.append("            </table>\n");
                result.append("        </td>\n");
                sb.append(result.toString());

            } else {  // button with only text
                // Text-only toolbar buttons always use the script function, even for help. No
                // markup is added for the link text here.
                a myA = null;
                myA = new a("javascript:"+bb.getFunction());
                myA.setClass("toolbar-button");
                myA.setID(id);
                if(bDisabled) {
                    myA.addAttribute("disabled", Boolean.valueOf(bDisabled));
                }                        
                sb.append(myA.toString());
            }

        } else {

            // Outside the toolbar, a button without a function, or whose function is "HELP" in any
            // case, produces no markup, and the method returns "".
            if (bb.getFunction() != null) {
                String bFunction = bb.getFunction();
                if (!"HELP".equalsIgnoreCase(bFunction)) {
                    Input myInput = new Input("button",bb.getName(),bb.getName());
                    myInput.setClass("cuesButton");
                    myInput.setOnClick(bb.getFunction());
                    myInput.setAlt(bb.getAlttext());
                    myInput.setID(id);
                    if (bb.isDisabled()) {
                        myInput.addAttribute("disabled", bb.isDisabled());
                    }
                    // The disabled attribute is added only when true, because its presence alone
                    // disables the input.
                    sb.append(myInput.toString());

               }
    
            } 
      }

         LOG.debug("addButton: return str: " + sb.toString());
        return sb.toString();
    }
    

     /**
     * Gets a String form value; an empty value is returned as null.
     */

     public final String newGetFormString(String myMethod) throws Exception {

        // This throws if the tag is not initialized, or if the form has no public no-argument
        // method of that name.
        String value = null;

        isInitialized();
        Method theOtherMethod = theClass.getMethod(myMethod, (Class[])null);

       // An empty string is turned into null, so callers only need to test for null.
       if(pageContext.getSession().getAttribute(form)!=null)
    	   value  = (String) theOtherMethod.invoke(pageContext.getSession().getAttribute(form), (Object [])null);
       else	   
    	   value  = (String) theOtherMethod.invoke(pageContext.getRequest().getAttribute(form), (Object [])null);
        if (value != null && value.length() == 0) {
            value = null;
        }
        return (value);
    }

     /**
     * Gets a boolean form value; FALSE if the value cannot be retrieved.
     */

    public final boolean newGetFormBoolean(String myMethod) throws Exception {

    	Boolean value = Boolean.FALSE;

        isInitialized();
        // The method lookup is outside the try block, so an unknown method name still throws. Only
        // failures during the call itself fall back to FALSE.
        Method theOtherMethod = theClass.getMethod(myMethod, (Class[])null);

        try {
           if(pageContext.getSession().getAttribute(form)!=null)
        	   value  = (Boolean) theOtherMethod.invoke(pageContext.getSession().getAttribute(form), (Object [])null);
           else	   
        	   value  = (Boolean) theOtherMethod.invoke(pageContext.getRequest().getAttribute(form), (Object [])null);
        } catch (Exception e) {
           LOG.error("Error while retrieving value for form variable " + myMethod + " (value is default to FALSE). TAG EXCEPTION:"  ,e );
        }


        return value; 
    }

     /**
     * Gets an Object form value
     *
     * @param myMethod - The name of the method to invoke to get the form value.
     * @return value - The form value
     * @throws Exception
     *
     */
     public final Object newGetFormObject(String myMethod) throws Exception {

        // Unlike the String and boolean getters, this returns the value unchanged and lets every
        // failure propagate.
        Object value = null;

        isInitialized();
        Method theOtherMethod = theClass.getMethod(myMethod, (Class[])null);
        if(pageContext.getSession().getAttribute(form)!=null)
        	value = theOtherMethod.invoke(pageContext.getSession().getAttribute(form), (Object [])null);
        else
        	value = theOtherMethod.invoke(pageContext.getRequest().getAttribute(form), (Object [])null);
        return value;
    }


    /**
     * INTERNAL Throws an exception if the page context or the form class
     * is not set.
     *
     */
     public void isInitialized() throws Exception {

        // Every form accessor calls this first, because it reflects on theClass and reads
        // attributes through pageContext.
        if ((pageContext == null) || (theClass == null)) {
            String msg = "Class not initialized.";
            LOG.warn(msg);
            throw new Exception(msg);
        }

    }


     /**
     * 
     * Handles the substitution logic for the comparison rules
     * 
     * @param  rule - The rule
     * @return Boolean with the result.
     * 
     * For example:
     *      getCompare1 => text#Default
     * 
     *      where text is the method to call and Default is the parameter passed to text.
     *      in this case text('Default') must return a Boolean.
     *      
     */
    public final Boolean handleComparison(String rule) throws Exception {
        // A null or empty rule and an unset compare property both evaluate to FALSE rather than
        // throwing.
        if ((rule == null) || (rule.length() <= 0)) {
            return Boolean.FALSE;
        }

        // The compare getters are looked up on the runtime class, so a subclass must keep the
        // getCompareN names public.
        Class thisClass = this.getClass();
        // The rule must start with "compare". The rest picks the getter, so "compare3" reads
        // getCompare3, and only suffixes 1 to 6 have getters.
        String compareNum = rule.substring("compare".length());

        Method compareMethod = thisClass.getMethod("getCompare" + compareNum, (Class[])null);
        String compareString = (String) compareMethod.invoke(this, (Object [])null);
        if ((compareString == null) || (compareString.length() <= 0)) {
            return Boolean.FALSE;
        }
        // The rule value must look like "method#argument" with both parts non-empty. For
        // "isMode#Default", the form's isMode(String) is called with "Default" and must return a
        // Boolean. A value without '#' has no second token.
        String tokens[] = compareString.split("#");

        if ((tokens[0] == null) || (tokens[0].length() <= 0)) {
            LOG.info("handleCompairson: bad Form routine:" + compareString);
            return Boolean.FALSE;
        }

        if ((tokens[1] == null) || (tokens[1].length() <= 0)) {
            LOG.info("handleCompairson: bad Form value:" + compareString);
            return Boolean.FALSE;
        }



        Boolean value = Boolean.FALSE;
        Method formMethod = theClass.getMethod(tokens[0], String.class);
        Object[] args = {tokens[1]};
        // The form bean is taken from the session attribute when one exists; only otherwise is the
        // request attribute used. All the form getters below follow this same order.
        if(pageContext.getSession().getAttribute(form)!=null)
           value = (Boolean) formMethod.invoke(pageContext.getSession().getAttribute(form), args);
        else	   
           value = (Boolean) formMethod.invoke(pageContext.getRequest().getAttribute(form), args);
        
        return value;
    }





     /**
     * Builds the button bar with its notes table.
     * 
     * @param buttonHtml the buttons markup
     * @return the button bar markup
     * @throws Exception 
     * 
     */

    private String handleButtonToolBar(StringBuffer buttonHtml) throws Exception  {

        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        // Only the request URI is inspected here. Any URI containing "branding" qualifies.
        String URL_BRANDING = request.getRequestURI();
        
        //For a button bar - height is NOT an issue.
        fieldset fs = new fieldset();
        // The branding layout applies only when the request URI contains "branding" and the button
        // markup calls onUpload(). That page gets a borderless fieldset instead of the
        // content-buttonbar class. The same test is repeated below to decide where the notes table
        // goes, so the two conditions must change together.
        if(URL_BRANDING.contains("branding") && buttonHtml.toString().contains("onUpload()")) { 
        	fs.setStyle("border-left: 0px;border-right: 0px; border-bottom: 0px; border-top: 0px; margin-top: 0px;");
        } else {        
        	fs.setClass("content-buttonbar");
        }        
        if(buttonHtml.length() > 0)
        	fs.addElement(buttonHtml.toString());
       
        // Labels fall back to "ApplicationResources" unless altapplicationresources is set.
        String defaultBundle = "ApplicationResources";
        if(altapplicationresources != null) {
            defaultBundle = altapplicationresources; 
        }
        
        table notes = new table();
        notes.setClass("content-form");
        // The summary and all alt texts are resolved in the request locale.
        notes.setSummary(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), defaultBundle,"img.alt.requiredFields"));
        
       //Add a space on top
       td space = new td();
       space.setTagText("&nbsp;");
       notes.addElement(new tr().addElement(space));
      	
        // Row plan: i = 0 is the required-field note, i = 1..4 map to getAdditionalnote1..4, and i
        // = 5 maps to getAdditionalnote5 with the dagger icon. Raising the bound past 6 would look
        // up a getter that does not exist.
        for(int i=0;i<6;i++){
	       	 td notestd1 = new td();
	       	 td notestd2 = new td();
	       	 td notestd3 = new td();
	       	 notestd1.setStyle("vertical-align: middle");
	       	 notestd2.setStyle("vertical-align: middle");
	       	 notestd3.setStyle("vertical-align: middle");
        	
	        img notesimg = new img('/' + webapp + "/themes/VtgBlaf/About24.gif");// store the icon image
	        notesimg.setAlt(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), defaultBundle,"pagebanner.message"));
        
            img reqImg = new img('/' + webapp + "/themes/VtgBlaf/required.gif");
            reqImg.setAlt(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), defaultBundle,"label.requiredAltText"));
        	
            img reqImg2 = new img('/' + webapp + "/themes/VtgBlaf/dagger.gif");
            reqImg2.setAlt(CMUIMessageResources.getMRM(pageContext.getRequest().getLocale(), defaultBundle,"label.requiredAltText"));

	        notestd1.setTagText(notesimg.toString() + "&nbsp;");// store the icon image
	        
	        //show the required field logic only if i=0
	        if(i==0){
	        	// When showrequirednote is false, no row is added for i = 0 at all.
	        	if (showrequirednote){
			        notestd2.setTagText(reqImg.toString() + CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(),defaultBundle,"label.footer.requiredItem"));// store the text
			        notes.addElement(new tr().addElement(notestd1).addElement(notestd2));
	        	}
	        }else if(i>=0 && i<=4) {
	            // The getter is found by name, so the additionalnoteN properties must keep their
	            // getAdditionalnoteN names. Note keys are resolved from bundle, not from
	            // defaultBundle.
	            Class bgClass = Class.forName("com.cisco.ccm.common.taglibs.CMUIButtonGeneratorTag");
                String methodString = "getAdditionalnote";
                Method bgMethod = bgClass.getMethod(methodString+ i, (Class[])null);
                String additionalNoteKey = (String) bgMethod.invoke(this, (Object [])null);
                // A note whose key is unset adds no row.
                if(additionalNoteKey != null){
                    String additionalNote = CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), bundle, additionalNoteKey);
                    String imgStr = reqImg.toString();
                    // With the required note shown, note i gets i + 1 required icons: one from the
                    // start value plus i in the loop. For example, additionalnote2 is prefixed
                    // with three icons. Without the required note, every note gets exactly one
                    // icon.
                    if(showrequirednote){
                    	for(int j=0;j<i;j++){
                    		imgStr += reqImg.toString(); 
                    	}
                    }else{
                    	imgStr = reqImg.toString();
                    }
                    notestd2.setTagText(imgStr + additionalNote);// store the text
                    notes.addElement(new tr().addElement(notestd1).addElement(notestd2));

                }	        	
	        } else {
	            // Only the fifth note is placed in the third cell and marked with the dagger image
	            // instead of the required icon.
	            Class bgClass = Class.forName("com.cisco.ccm.common.taglibs.CMUIButtonGeneratorTag");
                String methodString = "getAdditionalnote";
                Method bgMethod = bgClass.getMethod(methodString+ i, (Class[])null);
                String additionalNoteKey = (String) bgMethod.invoke(this, (Object [])null);
                if(additionalNoteKey != null){
                    String additionalNote = CMUIMessageResources.getMRMNoEscape(pageContext.getRequest().getLocale(), bundle, additionalNoteKey);
                    String imgStr = reqImg2.toString();
                    notestd3.setTagText(imgStr + additionalNote);// store the text
                    notes.addElement(new tr().addElement(notestd1).addElement(notestd3));

                }
	        }  	
        }
 
	   if(URL_BRANDING.contains("branding") && buttonHtml.toString().contains("onUpload()")) { 
		   fieldset fs1 = new fieldset();
		   fs1.setStyle("border: none;");
		   fs1.addElement(notes);        	
	  } else {        
	        fs.addElement(notes); // END NOTES ADDITION
	  } 
        return fs.toString();

    }
    
    

   /**
     * Handles the icon toolbar
     * 
     * @param buttonHtml that is built
     * @param wipeLockHtml for handling wipeLock and lock buttons
     * @return String with the toolbar markup.
    */
    private String handleIconToolBar(StringBuffer buttonHtml, StringBuffer wipeLockHtml) throws Exception {

        // This overwrites the cmuitoolbarheight field, not a local value. Once the instance has
        // rendered an empty toolbar, later toolbars and button images from it also use the 4 px
        // height.
        if (buttonHtml.length() <= 0) {
            // If we have no content, don't display a massive fat border
            cmuitoolbarheight = "4";
        }

        /* NOW DO THE TOOLBAR draw */
        StringBuffer toolbarSb = new StringBuffer("");
        toolbarSb.append("\n<!-- ******* TOOLBAR : Start of GENERATED HTML ******* -->\n\n");
        // The same height feeds the container div, so the div and the button images stay in step.
        toolbarSb.append("<div class=\"toolbar\" style=\"height:" + cmuitoolbarheight + "px; width:100%\">\n");
    	toolbarSb.append("    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" style=\"display:table-cell; float:left\"> \n");
        toolbarSb.append("        <tr>\n");
        toolbarSb.append(buttonHtml.toString());
        toolbarSb.append("        </tr>\n");
        toolbarSb.append("    </table>\n");
        //display wipeLock Button if it is provided
        if(wipeLockHtml != null && wipeLockHtml.toString().length() > 0) {
        	toolbarSb.append("    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" style=\"display:table-cell; float:right\"> \n");
        	toolbarSb.append("    <tr>\n");
        	toolbarSb.append(wipeLockHtml.toString());
        	toolbarSb.append("        </tr>\n");
        	toolbarSb.append("    </table>\n");
        }
        toolbarSb.append("</div>\n\n");
        toolbarSb.append("<!-- ******* TOOLBAR : End of GENERATED HTML ******* -->\n\n");

        return toolbarSb.toString();
    }
    

    //----------------------------------------------------------


    public final String getForm() {
        return form;
    }

    public final void setForm(String _form) {
        form = _form;
    }

    public final String getClassname() {
        return classname;
    }

    public final void setClassname(String _classname) {
        classname = _classname;
    }


    public final boolean getIstoolbar() {
        return istoolbar;
    }

    public final void setIstoolbar(boolean check) {
        istoolbar = check;
    }


    public final String getButtonpattern() {
        return buttonpattern;
    }

    public final void setButtonpattern(String _buttonpattern) {
        buttonpattern = _buttonpattern;
    }

    public final String getSupercompare() {
        return supercompare;
    }

    public final void setSupercompare(String _supercompare) {
        supercompare = _supercompare;
    }


    public final String getHelplink() {
        return helplink;
    }

    public final void setHelplink(String _helplink) {
        helplink = _helplink;
    }


    public final String getRemovebutton() {
        return removebutton;
    }

    public final void setRemovebutton(String _removebutton) {
        removebutton = _removebutton;
    }

    public final String getWebapp() {
        return webapp;
    }

    public final void setWebapp(String _webapp) {
        webapp = _webapp;
    }

    public String getAdditionalnote1() {
        return additionalnote1;
    }

    public void setAdditionalnote1(String additionalnote1) {
        this.additionalnote1 = additionalnote1;
    }


    public String getAdditionalnote2() {
        return additionalnote2;
    }

    public void setAdditionalnote2(String additionalnote2) {
        this.additionalnote2 = additionalnote2;
    }

    public String getAdditionalnote3() {
        return additionalnote3;
    }
    
    
    public void setAdditionalnote3(String additionalnote3) {
        this.additionalnote3 = additionalnote3;
    }

    public void setAdditionalnote4(String additionalnote4) {
        this.additionalnote4 = additionalnote4;
    }

    public String getAdditionalnote4() {
         return additionalnote4;
    }
    public String getAdditionalnote5() {
        return additionalnote5;
   }

   public void setAdditionalnote5(String additionalnote5) {
       this.additionalnote5 = additionalnote5;
   }

    public String getBundle() {
        return bundle;
    }


    public void setBundle(String bundle) {
        this.bundle = bundle;
    }


    public String getCompare1() {
        return compare1;
    }

    public void setCompare1(String str) {
        compare1 = str;
    }

    public String getCompare2() {
        return compare2;
    }

    public void setCompare2(String str) {
        compare2 = str;
    }

    public String getCompare3() {
        return compare3;
    }

    public void setCompare3(String str) {
        compare3 = str;
    }


    public String getCompare4() {
        return compare4;
    }

    public void setCompare4(String str) {
        compare4 = str;
    }

    public String getCompare5() {
        return compare5;
    }

    public void setCompare5(String str) {
        compare5 = str;
    }


    public String getCompare6() {
        return compare6;
    }

    public void setCompare6(String str) {
        compare6 = str;
    }

    public String getAltapplicationresources() {
        return altapplicationresources;
    }

    public void setAltapplicationresources(String _input) {
        altapplicationresources = _input;
    }

    public boolean getShowrequirednote() {
        return showrequirednote;
    }

    public void setShowrequirednote(boolean showrequirednote) {
        this.showrequirednote = showrequirednote;
    }

	public String getLockWipe() {
		return lockWipe;
	}

	public void setLockWipe(String lockWipe) {
		this.lockWipe = lockWipe;
	}

	public String getAssociateaction() {
		return associateaction;
	}

	public void setAssociateaction(String associateaction) {
		this.associateaction = associateaction;
	}

	public String getAssociationNameKey() {
		return associationNameKey;
	}

	public void setAssociationNameKey(String associationName) {
		this.associationNameKey = associationName;
	}

	public String getSuffixId() {
		return suffixId;
	}

	public void setSuffixId(String suffixId) {
		this.suffixId = suffixId;
	}

	public String getSubrespermission() {
		return subrespermission;
	}

	public void setSubrespermission(String subrespermission) {
		this.subrespermission = subrespermission;
	}

	public boolean isIsstandardButton() {
		return isstandardButton;
	}

	public void setIsstandardButton(boolean isstandardButton) {
		this.isstandardButton = isstandardButton;
	}


}

package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.FieldInfoBean;
import com.cisco.ccm.admin.beans.PageBean;
import com.cisco.ccm.admin.beans.PagePropertyBean;
import com.cisco.ccm.admin.utilities.PagePropertyMap;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.io.File;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.body;
import org.apache.ecs.xhtml.br;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.th;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * The CCMValidateFormTag class is a custom tag class. It
 * builds the javascripts that allow for client side validation
 * based on property information retrieved from xml file.
 *
 */
public class CCMValidateFormTag extends SimpleTagSupport {
    /**
     * Commons Logging instance.
     */
    private static final Log LOG =
        LogFactory.getLog(CCMValidateFormTag.class);

    /** The form. */
    private String form;

    /** The scope. */
    private String scope;

    /** The bundle. */
    private String bundle;

    /**
     * The page is used as the key into the page property map.
     */
    private String page;

    /** The testfile. */
    private String testfile;

    /** The is test. */
    private boolean isTest;

    /** The tablename. */
    private String tablename;

    /** The disable VIR flag. */
    private boolean disableVIR;

    /** The build data flag. */
    private boolean buildData;

    /** The enable reg exp flag. */
    private boolean enableRegExp;

    /** The actual form name. */
    private String actualformname;

    /**
     * Page beans keyed by page name, loaded once from PageProperty.xml
     * and shared by all tag instances.
     */
    private static HashMap pages;

    private boolean checkboxEnabled;

    private PageContext pageContext = null;

    /**
     * The web application whose WEB-INF/PageProperty.xml file is used to
     * build the page property map.
     */
    private String otherwebapp = "ccmadmin";

    private String othersubmitvalidate;
    /**
     * The prefix.
     */
    private String prefix;

    /**
     * Writes either the validation help page (when isTest is set) or a block of client-side
     * validation JavaScript for one page. Failures are logged and stored as the Struts exception
     * request attribute rather than thrown, so the page keeps rendering. Only a missing page
     * context throws.
     */
    public final void doTag() throws JspException {
        pageContext = (PageContext) getJspContext();

        PrintWriter                 out          = null;
        if (pageContext == null) {
            String msg = "No pageContext.";
            LOG.warn(msg);
            throw new JspException(msg);
        }

        try {
            StringBuffer submitSB;
            String chkPrefix;
            String script;
            StringBuffer sb = null;

            // The page map is static and loaded lazily on first use, so every tag instance shares
            // it. Two requests that both see null may each build it, and the last assignment wins.
            if(pages == null) {
                PagePropertyMap ppm = new PagePropertyMap();
                // The path is built from the catalina.home system property. If that property is
                // unset, the concatenation yields the text "null" and the file lookup fails.
                String dir = System.getProperty("catalina.home") + "/webapps/" + getOtherwebapp() + "/WEB-INF";
                pages = ppm.getMap(new File(dir, "PageProperty.xml"));
            }

            if (isTest) {
                body mybody = buildValidationHelp();
                TagUtils.getInstance().write(pageContext, mybody.toString());
            } else {
                // A page name missing from the map triggers one reload of PageProperty.xml into
                // the same shared map. If the page is still absent after that, pb stays null and
                // getPropertyMap throws, which the catch block records.
                PageBean pb = (PageBean)pages.get(page);
                if(pb==null){
                    LOG.warn("webapp:" + getOtherwebapp() + " pages object was empty, pb was null for page " + page);
                    PagePropertyMap ppm = new PagePropertyMap();
                    String dir = System.getProperty("catalina.home")+"/webapps/" + getOtherwebapp() + "/WEB-INF";
                    ppm.resetMap(new File(dir, "PageProperty.xml"),pages);
                    pb = (PageBean)pages.get(page);
                }
                HashMap props = pb.getPropertyMap();

                // A page with no property map writes no script at all, so isSubmitValid is not
                // defined on that page.
                if (props!=null) {
                    sb = new StringBuffer();
                    String key;
                    PagePropertyBean ppb;
                    FieldInfoBean fib;

                    sb.append("<!-- ******* BEGIN OF GENERATED JAVASCRIPTS ******* -->\n\n");
                    sb.append("<script language=\"JavaScript\" type=text/javascript>\n");
                    sb.append("<!-- Begin\n");
                    sb.append("\n");
                    sb.append("var isPopup   = true;\n");
                    sb.append("var myDisplay = \"\";\n");
                    sb.append("var errorArr = new Array();\n");
                    sb.append("var msg = \"\";\n");

                    sb.append("var req;\n");
                    sb.append("var url;\n");
                    sb.append("\n");
                    //add the functions for global functionality
                    sb.append("function reset_errors(err)\n");
                    sb.append("{\n");
                    sb.append("  err[0]=\"false\";\n");
                    sb.append("  var i = 0;\n");
                    sb.append("  for(i=1;i<6;i++) {\n");
                    sb.append("    err[i]=\"\";\n");
                    sb.append("  }\n");
                    sb.append("}\n");
                    sb.append("\n");
                    sb.append("function build_error_string(err)\n");
                    sb.append("{\n");
                    sb.append("  var i = 0;\n");
                    sb.append("  var message=\"\";\n");
                    sb.append("  if(err[0] != \"true\") {\n");
                    sb.append("     return \"\";\n");
                    sb.append("  }\n");
                    sb.append("  message += err[1];\n");
                    sb.append("  var firstTime = \"true\";\n");
                    // The message list starts at index 2 because index 0 is the flag and index 1
                    // is the header. Empty slots are skipped, and each kept message ends with a
                    // newline.
                    sb.append("  for(i=2; i < err.length; i++) {\n");
                    sb.append("      if(err[i] != \"\") {\n");
                    sb.append("        message += \" \" + err[i]+ \"\\n\";\n");
                    sb.append("      }\n");
                    sb.append("  }\n");
                    sb.append("  return message;\n");
                    sb.append("}\n");
                    sb.append("\n");
                    sb.append("function display_errors(msg)\n");
                    sb.append("{\n");
                    sb.append("  if ((isPopup) && (msg.length != 0)) {\n");
                    sb.append("    alert (msg);\n");
                    sb.append("  }\n");
                    sb.append("}\n");
                    sb.append("\n");
                    sb.append("function initRequest(url) {\n");
                    sb.append("  if (window.XMLHttpRequest) {\n");
                    sb.append("    req = new XMLHttpRequest();\n");
                    sb.append("  } else if (window.ActiveXObject) {\n");
                    sb.append("    req = new ActiveXObject(\"Microsoft.XMLHTTP\");\n");
                    sb.append("  }\n");
                    sb.append("}\n");
                    sb.append("\n");
                    // The value is concatenated into the query string without encoding. The
                    // request is asynchronous, and cbfunction reads the shared global req, so
                    // overlapping calls replace each other's request object.
                    sb.append("function validateEntry(table,column,value,pkid,cbfunction) {\n");
                    sb.append("  url = \"/ccmadmin/validateUniqueEntry.do?table=\" + table + \"&column=\" + column + \"&value=\" + value + \"&pkid=\" + pkid;\n");
                    sb.append("  initRequest(url);\n");
                    sb.append("  // set the callback for the request execution\n");
                    sb.append("  req.onreadystatechange = cbfunction;\n");
                    sb.append("  req.open(\"GET\", url, true);\n");
                    sb.append("  req.send(null);\n");
                    sb.append("}\n");
                    sb.append("\n");
                    // isPropertyNotNull must be emitted before any per-field functions that may
                    // call it.
                    buildNotNullValidationJavaScript(sb);
                    sb.append("\n");

                    // every property of the page gets a validation function;
                    // properties not found in the database get a dummy
                    // generated js function so that the Submit code can
                    // still call it without a script error.

                    // first we want to build the submit js code
                    // this code serves to collect validation for the entire page

                    submitSB = new StringBuffer();

                    // When othersubmitvalidate is set, its text is used verbatim as the function
                    // signature. It must therefore include the name and parameter list, for
                    // example "mySubmit()".
                    if (getOthersubmitvalidate() != null) {
                       submitSB.append("function "+getOthersubmitvalidate()+"\n");
                    } else {
                        submitSB.append("function isSubmitValid()\n");
                    }
                    submitSB.append("{\n");
                    submitSB.append("   var myMsg = \"\";\n");
                    Iterator it = props.keySet().iterator();

                    // HashMap iteration order is unspecified, so the order of the generated
                    // functions and of the messages collected in submit can vary between loads.
                    while(it.hasNext()) {
                        key = (String)it.next();
                        ppb = (PagePropertyBean)props.get(key);
                        //here we add validation field by field
                        LOG.debug("Property :: " + key + " :: DB Info :: " + ppb.toString());
                        fib = new FieldInfoBean(pb, ppb, pageContext.getRequest().getLocale());

                        // A property with no database info still gets an is<key>Valid stub that
                        // returns "". This lets generated or page script call it without a script
                        // error. Such properties are not added to the submit check.
                        if(fib.getProperty()!=null){
                            sb.append(fib.buildValidationJavaScript());

                            // Bool fields get their own validation function but are never checked
                            // on submit.
                            if (! fib.getFieldtype().equalsIgnoreCase("bool")) {
                                // if field type is bool, we don't generate the
                                // check validity code to be called from the submit.
                                if (getCheckboxEnabled()) {
                                    // nulls in jsp will be printed as null
                                    chkPrefix = "";
                                    // With prefix "x" and property "Name", the checkbox element is
                                    // named chk_x_name. Without a prefix it is chkname. Each
                                    // validation then runs only when that checkbox exists and is
                                    // checked.
                                    if (getPrefix() != null)
                                        chkPrefix = "_" + getPrefix() + "_";
                                    // The element name lowercases only the first character of the
                                    // property. The validator name keeps the property as-is, for
                                    // example field "name" calls isNameValid for property "Name".
                                    // An empty property string makes substring(0,1) throw.
                                    submitSB.append("   if (  document.forms[0].chk" +  chkPrefix  + fib.getProperty().substring(0,1).toLowerCase() + fib.getProperty().substring(1) + " && ");
                                    submitSB.append("document.forms[0].chk" +  chkPrefix  + fib.getProperty().substring(0,1).toLowerCase() + fib.getProperty().substring(1) + ".checked ) {\n");
                                }
                                //if the property is "name", there should be an extra check to make sure it is not type "radio"
                                if(fib.getProperty().equals("name")) {
                                    submitSB.append("   \tif (document.forms[0]." + fib.getProperty().substring(0,1).toLowerCase() + fib.getProperty().substring(1) + "  && document.forms[0]." + fib.getProperty().substring(0,1).toLowerCase() + fib.getProperty().substring(1) + ".type ) {\n");
                                } else {
                                    submitSB.append("   \tif (document.forms[0]." + fib.getProperty().substring(0,1).toLowerCase() + fib.getProperty().substring(1) + " )  {\n");
                                }
                                // Messages from all validators are concatenated into myMsg. The
                                // submit function returns the combined text, and an empty string
                                // means every check passed.
                                submitSB.append("       myMsg += is"  + fib.getProperty() + "Valid(document.forms[0]." + fib.getProperty().substring(0,1).toLowerCase() + fib.getProperty().substring(1) + ");\n");
                                submitSB.append("   \t}\n");

                                // This closes the checkbox guard opened above, so the braces in
                                // the generated script balance.
                                if (getCheckboxEnabled()) {
                                    submitSB.append("   }\n");
                                }

                            }
                        } else {
                            LOG.debug(key + " could not be found in database, generating dummy function");
                            sb.append("function is" + key + "Valid(elem) {\n");
                            sb.append("return \"\";\n");
                            sb.append("}\n");
                        }
                    }

                    // The popup flag and global msg are reset after each submit check so the next
                    // validation starts clean.
                    submitSB.append("   isPopup = true;\n");
                    submitSB.append("   msg = \"\";\n");
                    submitSB.append("   return myMsg;\n");
                    submitSB.append("}\n");
                    sb.append("\n");
                    sb.append(submitSB.toString());
                    sb.append("\n");
                    sb.append("//End -->\n");
                    sb.append("</script>\n");
                    sb.append("<!-- ******* END  OF GENERATED JAVASCRIPTS ******* -->");

                    script = sb.toString();

                    TagUtils.getInstance().write(pageContext, script);
               }
            }
        } catch(Exception e) {
            LOG.error("TAGLIB EXCEPTION:",e);
            pageContext.setAttribute("org.apache.struts.action.EXCEPTION",e,PageContext.REQUEST_SCOPE);
        } finally {
            // out is never assigned in this method, so this close never runs.
            if (out!=null) {
                out.close();
            }
        }
    }

    /**
     * Builds an HTML report listing every loaded page: a table of contents linking to each page
     * title by anchor, then one property table per page. It requires the page map to be loaded
     * already and throws otherwise.
     */
    public final body buildValidationHelp() throws Exception {
        body mybody = null;
        table toc;
        table myTable;
        tr mytr;

        try {
            mybody = new body();
            toc = new table();
            toc.setBgColor("FFFFFF");
            toc.setWidth("90%");
            toc.setClass("content-form");

            // start building table of contents
            myTable= null;
            int pageNum = 0;

            tr toctr2 = new tr();
            toctr2.setBgColor("oo99FF");
            th tocth1 = new th();
            tocth1.setTagText("Page Number");
            th tocth2 = new th();

            // table of contents first row initialization
            toc.addElement(toctr2.addElement(tocth1).addElement(tocth2));

            String mybundle = "";
            if(pages == null){
                String msg = "The pages HashMap is null.";
                LOG.warn(msg);
                throw new Exception(msg);
            }


            // start building table of contents first column
            Iterator it = pages.keySet().iterator();
            while (it.hasNext()) {

                String key = (String)it.next();
                PageBean pb = (PageBean)pages.get(key);
                mybundle = pb.getBundle();
                // The bundle named "application" maps to "Application". A null bundle would throw
                // here before the later null check that falls back to ApplicationResources.
                if(pb.getBundle().equals("application")){
                    mybundle = "Application";
                }
                CMUIMessageResources msgRpage = null;
                if(mybundle != null){
                    msgRpage = CMUIMessageResources.getCMUIMessageResources("resource." + mybundle);
                }else{
                    msgRpage = CMUIMessageResources.getCMUIMessageResources("resource." + "ApplicationResources");
                }
                // The localized page title serves as both the link text and the anchor name. Two
                // pages with the same title therefore link to the same anchor.
                String title = msgRpage.getMessage(pageContext.getRequest().getLocale(),pb.getPagename()+".title");
                pageNum++;

                tocth2.setTagText("Page Name");
                tr toctr = new tr();
                toctr.setBgColor("99FFFF");
                td toctd1 = new td();
                toctd1.setTagText(""+pageNum);
                td toctd2 = new td();
                a toca = new a("#"+title);
                toca.setTagText(title);
                toc.addElement(toctr.addElement(toctd1).addElement(toctd2.addElement(toca)));
            }

            // finish appending to main table and proceed to write out
            // the other tables.
            mybody.addElement(toc);

            mybody.addElement(new br());
            mybody.addElement(new br());

            Iterator it2 = pages.keySet().iterator();
            while (it2.hasNext()) {
                String key = (String)it2.next();
                PageBean pb = (PageBean)pages.get(key);

                mybundle = pb.getBundle();
                if(pb.getBundle().equals("application")){
                    mybundle = "Application";
                }

                LOG.debug("Building columns for page :: " + pb.getPagename());

                // fails on a non-numeric page index
                Integer.valueOf(pb.getIndex()).intValue();

                myTable = new table();
                myTable.setBgColor("FFFFFF");
                myTable.setWidth("90%");

                table myTable2 = new table();
                myTable2 = new table();
                myTable2.setBgColor("FFFFFF");
                myTable2.setWidth("90%");

                tr titletr = new tr();
                th titleth = new th();
                CMUIMessageResources msgRpage = null;
                if(mybundle != null){
                    msgRpage = CMUIMessageResources.getCMUIMessageResources("resource." + mybundle);
                }else{
                    msgRpage = CMUIMessageResources.getCMUIMessageResources("resource." + "ApplicationResources");
                }
                String title = msgRpage.getMessage(pageContext.getRequest().getLocale(),pb.getPagename()+".title");
                titleth.setTagText(title);
                titletr.setBgColor("0099FF");

                a titlea = new a();
                titlea.setName(title);

                myTable2.addElement(titletr.addElement(titleth.addElement(titlea)));

                th pgth = new th();
                pgth.setTagText("Page Name");
                th prth = new th();
                prth.setTagText("Property Name");
                th tnth = new th();
                tnth.setTagText("Table Name");
                th fnth = new th();
                fnth.setTagText("Field Name");
                th ftth = new th();
                ftth.setTagText("Field Type");
                th nnth = new th();
                nnth.setTagText("Required");
                th iuth = new th();
                iuth.setTagText("Is Unique");
                th rth = new th();
                rth.setTagText("Regular Expression");
                th cth = new th();
                cth.setTagText("Constraint");
                th nullth = new th();
                nullth.setTagText("Prop Null");
                th notnth = new th();
                notnth.setTagText("Prop Not Null");
                th outh = new th();
                outh.setTagText("Over Unique");
                th umth = new th();
                umth.setTagText("User Modifiable");

                mytr = new tr();
                mytr.setBgColor("0099FF");
                mytr.addElement(pgth).addElement(prth).addElement(tnth).addElement(fnth).addElement(ftth).addElement(nnth).addElement(iuth).addElement(rth).addElement(cth).addElement(nullth).addElement(notnth).addElement(outh).addElement(umth);

                myTable.addElement(mytr);

                // rows
                String propkey;
                FieldInfoBean fib;
                PagePropertyBean ppb;

                HashMap props = pb.getPropertyMap();
                Iterator it3 = props.keySet().iterator();
                while(it3.hasNext()) {
                    propkey = (String)it3.next();
                    ppb = (PagePropertyBean)props.get(propkey);
                    fib = new FieldInfoBean(pb, ppb, pageContext.getRequest().getLocale());
                    // buildTestHTML returns the table to keep using, and each property adds its
                    // rows to it.
                    myTable = fib.buildTestHTML(myTable);
                }

                mybody.addElement(myTable2);
                mybody.addElement(myTable);
                br abr = new br();
                a backa = new a("#top");
                backa.setTagText("Back To Top");
                mybody.addElement(abr);
                mybody.addElement(backa);
                mybody.addElement(new br());
            }
            // Only the last page's table receives the content-form class. If the map is empty,
            // myTable is still null and this line throws.
            myTable.setClass("content-form");

        } catch (Exception e) {
             throw e;
        }

        return mybody;
    }
   /**
     * This function generates the java script for checking if the property is null.
     */
    public final void buildNotNullValidationJavaScript(StringBuffer sb) {
	    CMUIMessageResources msgRMain =
	    CMUIMessageResources.getCMUIMessageResources("resource.CommonApplicationResources");

        // A null buffer is ignored. The message bundle is still loaded before the check.
        if (sb != null ) {
        sb.append("function isPropertyNotNull(elem)\n");
        sb.append("{\n");
        sb.append("   // if element is a checkbox, then bypass any checking on it\n");
        sb.append("   if (elem.type == \"checkbox\") {\n");
        sb.append("       return \"\";\n");
        sb.append("   }\n");

        sb.append("   var value = getValue (elem);\n");
        sb.append("   if ((value == null) || (jTrim(value).length == 0)) {\n");
        // The localized message is placed inside single quotes in the script. A message that
        // contains an apostrophe would end the JavaScript string early.
        sb.append("       errorArr[2] = '" + msgRMain.getMessage(pageContext.getRequest().getLocale(),"validation.isRequired") + "';\n");
        sb.append("       errorArr[0] = \"true\";\n");
        sb.append("   }\n");
          sb.append("}\n");
        }
    }

    /**
     * Gets the form.
     *
     * @return the form
     */
    public final String getForm() {
        return form;
    }


    /**
     * Sets the form.
     *
     * @param form the form to set
     */
    public final void setForm(String form) {
        this.form = form;
    }

    /**
     * Gets the scope.
     *
     * @return the scope
     */
    public final String getScope() {
        return scope;
    }

    /**
     * Sets the scope.
     *
     * @param scope the scope to set
     */
    public final void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * Gets the bundle.
     *
     * @return the bundle
     */
    public final String getBundle() {
        return bundle;
    }

    /**
     * Sets the bundle.
     *
     * @param bundle the bundle to set
     */
    public final void setBundle(String bundle) {
        this.bundle = bundle;
    }

    /**
     * Gets the page.
     *
     * @return the page
     */
    public final String getPage() {
        return page;
    }

    /**
     * Sets the page.
     *
     * @param page the page to set
     */
    public final void setPage(String page) {
        this.page = page;
    }

    /**
     * Gets the testfile.
     *
     * @return the testfile
     */
    public final String getTestfile() {
        return testfile;
    }

    /**
     * Sets the testfile.
     *
     * @param testfile the testfile to set
     */
    public final void setTestfile(String testfile) {
        this.testfile = testfile;
    }

    /**
     * Checks if is test.
     *
     * @return true, if is test
     */
    public final boolean isTest() {
        return isTest;
    }

    /**
     * Sets the checks if is test.
     *
     * @param isTest the isTest to set
     */
    public final void setIsTest(boolean isTest) {
        this.isTest = isTest;
    }

    /**
     * Checks if is builds the data.
     *
     * @return true, if is builds the data
     */
    public final boolean isBuildData() {
        return buildData;
    }

    /**
     * Sets the builds the data.
     *
     * @param buildData the buildData to set
     */
    public final void setBuildData(boolean buildData) {
        this.buildData = buildData;
    }


    /**
     * Gets the tablename.
     *
     * @return the tablename
     */
    public final String getTablename() {
        return tablename;
    }

    /**
     * Sets the tablename.
     *
     * @param tablename the tablename to set
     */
    public final void setTablename(String tablename) {
        this.tablename = tablename;
    }

    /**
     * Checks if is disable vir.
     *
     * @return true, if is disable vir
     */
    public final boolean isDisableVIR() {
        return disableVIR;
    }

    /**
     * Sets the disable vir.
     *
     * @param disableVIR the disableVIR to set
     */
    public final void setDisableVIR(boolean disableVIR) {
        this.disableVIR = disableVIR;
    }

    /**
     * Checks if is enable reg exp.
     *
     * @return true, if is enable reg exp
     */
    public final boolean isEnableRegExp() {
        return enableRegExp;
    }

    /**
     * Sets the enable reg exp.
     *
     * @param enableRegExp the enableRegExp to set
     */
    public final void setEnableRegExp(boolean enableRegExp) {
        this.enableRegExp = enableRegExp;
    }


    /**
     * Gets the actualformname.
     *
     * @return the actualformname
     */
    public final String getActualformname() {
        return actualformname;
    }

    /**
     * Sets the actualformname.
     *
     * @param actualformname the actualformname to set
     */
    public final void setActualformname(String actualformname) {
        this.actualformname = actualformname;
    }


    /**
     * Gets the value indicating if the checkbox is enabled
     *
     * @return the checkboxEnabled
     */
    public boolean getCheckboxEnabled() {
        return checkboxEnabled;
    }

    /**
     * Sets the value indicating if the checkbox is enabled
     *
     * @param checkboxEnabled the checkboxEnabled to set
     */
    public void setCheckboxEnabled(boolean checkboxEnabled) {
        this.checkboxEnabled = checkboxEnabled;
    }

    /**
     * Gets the other webapp.
     *
     * @return the otherwebapp
     */
    public final String getOtherwebapp() {
        return otherwebapp;
    }

    /**
     * Sets the other webapp.
     *
     * @param otherwebapp the otherwebapp to set
     */
    public final void setOtherwebapp(String otherwebapp) {
        this.otherwebapp = otherwebapp;
    }

    /**
     * Gets the othersubmitvalidate.
     *
     * @return the othersubmitvalidate
     */
    public String getOthersubmitvalidate() {
        return othersubmitvalidate;
    }

    /**
     * Sets the othersubmitvalidate.
     *
     * @param osv the othersubmitvalidate to set
     */
    public void setOthersubmitvalidate(String osv) {
        othersubmitvalidate = osv;
    }

    /**
     * Gets the prefix.
     *
     * @return the prefix
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * Sets the prefix.
     *
     * @param prefix the prefix to set
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}

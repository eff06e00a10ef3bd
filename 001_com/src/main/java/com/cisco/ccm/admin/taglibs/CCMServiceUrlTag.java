package com.cisco.ccm.admin.taglibs;

import com.cisco.ccm.admin.beans.ServiceUrlMatrix;
import com.cisco.ccm.common.utilities.CMUIMessageResources;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ecs.xhtml.fieldset;
import org.apache.ecs.xhtml.input;
import org.apache.ecs.xhtml.legend;
import org.apache.ecs.xhtml.select;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * CCMServicUrlTag
 * A class used to create Tags for Cisco CM Jsp pages.  This Tag handles the
 * display of a ScervieUrl and has additional implementation support to handles potenatial
 * dependcy between the type of phone and the Service URL options available. .
 * Tag to include in jsp
 * <ccm:serviceUrl>
     form="MyForm"                          The name of the attribute that represents the form (required)
     classname="com.foo.MyClass"            String passed to java.lang.Class.forName (required)
     bundle="phone"                         The aplication bundle (optional, default=Device)
     fkdevice="1234567890"                     The device associated with the phone being used (required)
     bmprefix="serviceUrl"                  The common prefix in the
     bundle.properties file used to build the window.  (optional, default=serviceUrl)
 * </ccm:serviceUrl>
 */

public class CCMServiceUrlTag extends SimpleTagSupport {

  /**
   * Standard debug use class Log
   */

     private static final Log LOG = LogFactory.getLog(CCMServiceUrlTag.class);


    /**
     * Name of the attribute that holds the form
     */

    private String form;


  /**
   * String passed to class.forName(*String*)
   */

    private String classname;


  /**
   * bundle used to look up the message resources
   */

    private String bundle = "Device";

    private PageContext pageContext = null;

    private Class theClass = null;

    private String showLabel = null;
    private String fkdevice = null;
    private String bmprefix = "serviceUrl";


  /**
   * This is where all the work is done.
   * @exception JspException
   */
    public final void doTag() throws JspException {
        // The page context is kept in a field so that the helper methods can reach the request,
        // the session and the locale.
        pageContext = (PageContext) getJspContext();
        // rowIndex is declared outside the try because the second section starts numbering where
        // the first section's loop ended.
        int rowIndex = 0;

          try  {
            // This must happen before any getFormInt or getFormString call, since both throw when
            // theClass is null.
            theClass = Class.forName(getClassname());

            StringBuffer sb = new StringBuffer();
                //get the LinkedList from the request
          List defaultmatrix = (LinkedList)pageContext.getRequest().getAttribute("defaultmatrix");
          // The first phoneCount entries of defaultmatrix go in the phone-info section. The list
          // must hold at least that many entries, or get throws.
          int phoneCount  = getFormInt("getOnphonecount");
          if (phoneCount > 0) {
            //create the fieldset
            fieldset fs = new fieldset();
            legend pLeg= new legend();
            pLeg.setTagText(CMUIMessageResources.getMRMNoEscape(
                pageContext.getRequest().getLocale(), getBundle(), getBmprefix() + ".section.phoneInfo"));

            fs.addElement(pLeg);

            //create the table
            table sdTable = new table();
            sdTable.setClass("content-form");
            sdTable.setSummary(CMUIMessageResources.getMRMNoEscape(
                pageContext.getRequest().getLocale(), getBundle(), getBmprefix() + ".section.phoneInfo"));
            //get the header row

            sdTable.addElement(createHeader());
            //get the phone info rows
            for(rowIndex=0; rowIndex<phoneCount; rowIndex++)   {
              // Row indexes are global across both sections, so field names such as
              // defaultmatrix[i].servicename stay unique and match the script's
              // 0..defaultmatrixsize-1 loop.
              sdTable.addElement(createRow(rowIndex, (ServiceUrlMatrix)defaultmatrix.get(rowIndex)));
            }
            fs.addElement(sdTable);
            sb.append(fs.toString());
          }

              int defMatrixSize = getFormInt("getDefaultmatrixsize");
              // The second section shows the rows beyond phoneCount. For example, with phoneCount
              // 3 and size 5, it shows rows 3 and 4 as entries 4 and 5.
              if(defMatrixSize > phoneCount)  {
                fieldset abFs = new fieldset();
                legend abLeg = new legend();
                abLeg.setTagText(CMUIMessageResources.getMRMNoEscape(
                    pageContext.getRequest().getLocale(), getBundle(), getBmprefix() + ".section.nophoneInfo"));

                abFs.addElement(abLeg);
                table abTable = new table();
                abTable.setClass("content-form");
                abTable.setSummary(CMUIMessageResources.getMRMNoEscape(
                    pageContext.getRequest().getLocale(), getBundle(), getBmprefix() + ".section.phoneInfo"));



                //insert header
                abTable.addElement(createHeader());
                // If phoneCount was 0 or negative, the first loop never ran, so rowIndex is still
                // 0 and this section starts from the first row.
                for(int cnt= rowIndex; cnt<defMatrixSize; cnt++) {
                  abTable.addElement(createRow(cnt, (ServiceUrlMatrix)defaultmatrix.get(cnt)));
                }
                // The table is added as its already-rendered HTML string, not as an element.
                abFs.addElement(abTable.toString());
                sb.append("\n").append(abFs.toString());
              }
            // The generated HTML is logged only at debug level before it is written.
            LOG.debug("CCMServicUrlTag: Tag HTML :" + sb.toString());
            // Output happens once at the end. Any failure above leaves the page without this
            // markup.
            org.apache.struts.taglib.TagUtils.getInstance().write(pageContext, sb.toString());
        } catch(Exception e)  {
          // Errors are logged and stored in request scope under the Struts exception key instead
          // of being rethrown.
          LOG.error("TAGLIB EXCEPTION:", e);
            if (pageContext != null) {
                pageContext.setAttribute(org.apache.struts.Globals.EXCEPTION_KEY, e, PageContext.REQUEST_SCOPE);
            }//end if
        }//end catch



    }//end doTag



   /**
   * This method will print the header in the table*
   */



   private final tr createHeader() throws Exception {

      tr sdTr = new tr();
      td indexTd = new td();
      indexTd.setTagText("<b>" + CMUIMessageResources.getMRMNoEscape(
            pageContext.getRequest().getLocale(), getBundle(), getBmprefix() + ".serviceindex") +"</b>");
      sdTr.addElement(indexTd);

      td numTd = new td();
      numTd.setTagText("<b>" + CMUIMessageResources.getMRMNoEscape(
            pageContext.getRequest().getLocale(), getBundle(), getBmprefix() + ".servicename") + "</b>");
      sdTr.addElement(numTd);

      // showLabel is read here and stored in a field, so createRow depends on createHeader having
      // run first for the same tag invocation.
      showLabel = getFormString("getShowlabel");
      // The label columns appear only when the form method returns "true" in any letter case. Null
      // or an empty string hides them.
      if("true".equalsIgnoreCase(showLabel))  {
        td labelTd = new td();
        labelTd.setTagText("<b>" + CMUIMessageResources.getMRMNoEscape(
            pageContext.getRequest().getLocale(), getBundle(), getBmprefix() + ".label") + "</b>");

        sdTr.addElement(labelTd);

        td asciiTd=new td();
        asciiTd.setTagText("<b>" + CMUIMessageResources.getMRMNoEscape(
            pageContext.getRequest().getLocale(), getBundle(), getBmprefix() + ".labelascii") + "</b>");
        sdTr.addElement(asciiTd);
      }
    return sdTr;
   } //end createHeader



     /**
     * This method will print the table rows.*
     */

    private final tr createRow(int index, ServiceUrlMatrix matrix) throws Exception {

          // A null pkid is rendered as an empty hidden value rather than omitted, so every row
          // posts a pkid field.
          String strValue = matrix.getPkid();

          if(strValue == null)  {
            strValue = "";
          }

          tr tableRow = new tr();

          td rowIdxTd = new td();
          // The displayed index is 1-based, while field names use the 0-based index.
          rowIdxTd.setTagText(Integer.valueOf(index+1).toString());

          tableRow.addElement(rowIdxTd);


          input pkidInput = new input("hidden", "defaultmatrix["+index+"].pkid", strValue);

          td selectTd = new td();

          SelectTag strutsTag = new SelectTag();
          // The service name must be non-null, because it is trimmed without a check.
          strutsTag.setValue(matrix.getServicename().trim());
          CCMTableOptionsTag optTag = new CCMTableOptionsTag();
          optTag.setMatchedOption(null);
          optTag.setSelectTag(strutsTag);
          optTag.setTable("telecastersubscribedservice");
          optTag.setText("servicename");
          optTag.setValue("pkid");
          // Filtering the options to the current device builds its SQL text by concatenation.
          // Single quotes are doubled, and a null device becomes the literal text null inside the
          // quotes.
          optTag.setIsRequired(Boolean.FALSE);
          // quotes are doubled so the device id stays inside the SQL string literal
          String fk = getFkdevice();
          optTag.setWhereClause(" fkdevice='" + (fk == null ? null : fk.replace("'", "''")) + "' ");
          select sf = new select("defaultmatrix["+index+"].servicename", 1);

          // The handler name and index must match the validateServiceName function in the
          // generated script.
          sf.setOnChange("validateServiceName(this," + index + ")" );
          String optTagHTML = optTag.createTagHTML(pageContext);
          LOG.debug("DD getMatchecOption:" + optTag.getMatchedOption());
          String value = matrix.getPkid();
          // The option whose value equals the row's pkid is found and then marked as selected in
          // the options HTML.
          String text = optTag.getTagObjectText(optTag.getMatchedOption(), value);
          optTag.setTagObjectMatchedOption(text, value);
          optTagHTML = optTag.getTagObjectSelected(optTagHTML);
          sf.setTagText(optTagHTML);
          selectTd.addElement(sf);

          selectTd.addElement(pkidInput);

          tableRow.addElement(selectTd);


         if("true".equalsIgnoreCase(showLabel))  {
              strValue = matrix.getUrllabel();
              if(strValue == null)  {
                strValue = "";
              }
              td labelTd = new td();

              input labelInput = new input("text", "defaultmatrix["+index+"].urllabel", strValue);
              // The input accepts up to 50 characters and displays a width of 30.
              labelInput.setSize(30);
              labelInput.setMaxlength(50);
              // A label change calls validateUrlLabel, which copies to the ASCII field of the same
              // index only when the label is valid.
              labelInput.setOnChange("validateUrlLabel(this,"+index+")");
              labelInput.setID("NUMBER");
              labelTd.addElement(labelInput);

              tableRow.addElement(labelTd);

              strValue = matrix.getUrllabelascii();
              if(strValue == null)  {
                strValue = "";
              }
              td asciiTd = new td();
              input asciiInput = new input("text", "defaultmatrix["+index+"].urllabelascii", strValue);
              asciiInput.setSize(30);
              asciiInput.setMaxlength(50);
              // The ASCII label is only validated on change. Nothing is copied from it.
              asciiInput.setOnChange("isurllabelasciiValid(this)");
              asciiInput.setID("NUMBER");
              asciiTd.addElement(asciiInput);
              tableRow.addElement(asciiTd);
          }

          return tableRow;
    }
   //end createRow

    ///////////////////////////  Generic Accessors Stuff for getting information off the pageform. ////////////////////

    /**
     * getFormString
     * This method will get the form object from the session or request using the
     * form attribute name.   It will then call a method on that object
     * using reflection.
     * @return String -- the result of the called method, null if empty.
     * @param String myMethod - the name of the method that is being called.
     * @exception Exception
     */

    public final String getFormString(String myMethod) throws Exception{
        String value = null;    //will store the value held by the form attribute
        if (theClass == null) {
            String msg = "Null value for theClass.";
            LOG.warn(msg);
            throw new Exception(msg);
        }//end if

        if (myMethod == null) {
            String msg = "Null value for myMethod.";
            LOG.warn(msg);
            throw new Exception(msg);
        }//end if

        // The method is looked up with no parameters. A missing name causes getMethod to throw
        // NoSuchMethodException, which doTag logs.
        Method theOtherMethod = theClass.getMethod(myMethod , (Class[]) null);
        // The session attribute takes precedence. The request attribute is used only when the
        // session has no object under the form name.
        if(pageContext.getSession().getAttribute(getForm())!=null)  {
          // The called method must return a String, or the cast throws.
          value =  (String) theOtherMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[]) null);
        } else {
          value =  (String) theOtherMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[]) null);
        }
        // An empty string is turned into null, so callers see a single "no value" result.
        if(value != null && value.length() == 0)  {
            value = null;
        }//end if
        return value;
    }//end getFormString



    /**
     * getFormInt
     * This method will get the form object from the session or request using the
     * form attribute name.   It will then call a method on that object
     * using reflection.
     * @return int -- the result of the called method.
     * @param String myMethod - the name of the method that is being called.
     * @exception Exception
     */

    public final int getFormInt(String myMethod) throws Exception{
        if (theClass == null) {
            String msg = "Null value for theClass.";
            LOG.warn(msg);
            throw new Exception(msg);
        }//end if

        if (myMethod == null) {
            String msg = "Null value for myMethod.";
            LOG.warn(msg);
            throw new Exception(msg);
        }//end if

        // This follows the same lookup as getFormString. The method must return an Integer, and a
        // null return causes a NullPointerException when it is unboxed.
        Method theOtherMethod = theClass.getMethod(myMethod , (Class[]) null);
        int value = 0;
        // The session form object takes precedence over the request form object.
        if(pageContext.getSession().getAttribute(getForm())!=null)  {
          value = ((Integer) theOtherMethod.invoke(pageContext.getSession().getAttribute(getForm()), (Object[]) null)).intValue();
        } else {
          value = ((Integer)theOtherMethod.invoke(pageContext.getRequest().getAttribute(getForm()), (Object[]) null)).intValue();
        }
        return value;
    }//end getFormInt


    ///////////////////////////////// End of Generic Accessors  ////////////////////////////////


  /**
   * @return String
   */
  public final String getForm() {
    return form;
  }

  /**
     * Sets the form.
     * @param _form The form to set
     */

    public final void setForm(String _form) {
        form = _form;
    }


  /**
   * @return String
   */
  public final String getClassname() {
    return classname;
  }

  /**
     * Sets the classname.
     * @param _classname The classname to set
     */

    public final void setClassname(String _classname) {
        classname = _classname;
    }

    /**
     * @return String
     */
    public final String getBundle() {
        return bundle;
    }

    /**
     * Sets the bundle.
     * @param _bundle The bundle to set
     */

    public final void setBundle(String _bundle) {
        bundle = _bundle;
    }

    public final String getFkdevice() {
        return fkdevice;
    }
    public final void setFkdevice(String _fkdevice) {
        fkdevice = _fkdevice;
    }

  public final String getBmprefix() {
        return bmprefix;
    }
    public final void setBmprefix(String _bmprefix) {
        bmprefix = _bmprefix;
    }
}

/*
 * Prepares the edit page for one feature's configuration. execute needs a non-null feature id and
 * uses it to set the form's display name, config file prefix and help page, reading the
 * typefeatureconfig table or, when the class loads, an enum class. It then calls show, which fills
 * the parameter list from an XML instance description merged with the current values. Those values
 * come from getCurrentValues, which reads the featureconfig table and converts DefaultMOHCodec
 * through getMOHCodecDisplayValue. The model form is stored in both the session and the request as
 * "featureConfigForm".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.forms.FeatureConfigForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.xmlhandler.XMLInstanceParser;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.opensymphony.xwork2.ModelDriven;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FeatureConfigEditAction extends BaseAction implements ModelDriven<FeatureConfigForm> {

    /**
     * Starting capacity for the buffer that builds the current-values query.
     */
    private static final int BUFFER_SIZE_NEW = 356;
    private static final Log LOG = LogFactory.getLog(ServiceParamEditAction.class);
    private static final CMUIMessageResources messages = CMUIMessageResources.
                    getCMUIMessageResources("resource.ApplicationResources");
    
    private FeatureConfigForm featureConfigForm = new FeatureConfigForm();
    /**
     * Starts as "false", but execute overwrites it with the raw "showall" request parameter, which
     * may be null; show treats null as "false".
     */
    private String showAll = "false";
    
    public String execute() throws Exception {
        FeatureConfigForm fcForm = getModel();
    
	    HttpServletRequest request = getServletRequest();

        // A missing id stops the request at once, before any lookup runs.
        String featureId = getParam();
        if (featureId == null) {
            throw new Exception("Feature id is required");
        }
            
        setShowAll(request.getParameter("showall"));
        
        Locale locale = request.getLocale();
        
        String serviceName = null;
        Class classObj = null;
        String TypeFeatureConfigBean = "com.cisco.ccm.dbl.TypeTables.TypeFeatureConfig";
        
        
        // The enum class is loaded by name. When loading fails the error is logged and the name is
        // read from the database instead of a localized enum string.
        try {
            classObj = Class.forName(TypeFeatureConfigBean);
        } catch (Exception e) {
            classObj = null;
            if (LOG.isDebugEnabled())
                LOG.error("Error occurred while Intantiating the class: " + TypeFeatureConfigBean);
            LOG.error("Exception : ", e);
        }
            
        if (classObj == null)
            serviceName = DbRead.getStringCol("typefeatureconfig", "name", "enum", featureId);
        else
            serviceName = EnumUtil.getLocalizedString(classObj, request.getLocale(), Long.parseLong(featureId));        
        fcForm.setServiceName(serviceName);
        fcForm.setActionPrefix(DbRead.getStringCol("typefeatureconfig", "configfileprefix", "enum", featureId));

        // The raw name decides the final display name: CCD, EMCC and Intercompany Media Services
        // (matched ignoring case) get localized tree titles, and any other feature gets the
        // database name. Every branch sets the name again, so the value set just above is replaced
        // in all cases.
        if (DbRead.getStringCol("typefeatureconfig", "name", "enum",featureId).equalsIgnoreCase("CCD"))
                 fcForm.setServiceName(messages.getMessage(locale, "tree.callcontroldiscovery.title"));
        else
            if (DbRead.getStringCol("typefeatureconfig", "name", "enum",featureId).equalsIgnoreCase("EMCC"))
                fcForm.setServiceName(messages.getMessage(locale, "tree.emcc.title"));
            else
                if (DbRead.getStringCol("typefeatureconfig", "name", "enum",featureId).equalsIgnoreCase("Intercompany Media Services"))
                    fcForm.setServiceName(messages.getMessage(locale, "tree.vipr.title"));
        else
                fcForm.setServiceName(DbRead.getStringCol("typefeatureconfig", "name", "enum",featureId));

       
        fcForm.setFeatureId(featureId); 
       
        // Ids are compared as text, so "3" matches String.valueOf(3L) but "03" does not. Ids
        // outside 1 to 5 leave the help page unset.
        if(featureId.equals(String.valueOf(3L))){
            fcForm.setCsHelpPage("ime_ViPRFeatureConfigEdit.html");
        }else if(featureId.equals(String.valueOf(5L))){
            fcForm.setCsHelpPage("ccm_CCDFeatureConfigEdit.html");
        }else if(featureId.equals(String.valueOf(1L))){
            fcForm.setCsHelpPage("ccm_EMCCFeatureConfigEdit.html");
        }else if(featureId.equals(String.valueOf(4L))){
            fcForm.setCsHelpPage("ccm_FALLBACKFeatureConfigEdit.html");
        }else if(featureId.equals(String.valueOf(2L))){
            fcForm.setCsHelpPage("ccm_VPNFeatureConfigEdit.html");
        }
        
        show(fcForm, featureId,locale,request);
    
        /*
         * Load clean action messages
         */
        if (getActionErrorMessages() != null    && getActionErrorMessages().size() == 0) {
            this.addActionMessages("pagebanner-information", new ActionMessage("info.status.ready"));
            saveActionMessages("pagebanner-information");
        }
        // The model form is published in the session and the request, so later requests can also
        // reach it.
        getServletRequest().getSession().setAttribute("featureConfigForm", featureConfigForm);
        getServletRequest().setAttribute("featureConfigForm", featureConfigForm);
        return SUCCESS;
    }
    
    /**
     * Always returns false when it completes. Any failure is logged at debug level and rethrown to
     * execute.
     */
    protected boolean show(FeatureConfigForm form, String _featureId,Locale locale,HttpServletRequest request) throws Exception {
      String featureId = _featureId;
      try {
        // Cleared first so that a failed load leaves no stale parameters from an earlier request.
        form.setServiceParameters(null);
        
        if (getShowAll() != null) {
            form.setShowAll(getShowAll());
        } else
            form.setShowAll("false");
        
        if (_featureId != null) {
            XMLInstanceParser xp = new XMLInstanceParser(request);
            form.setInstanceName("xmldi://cisco.com/featureParameters/" + featureId);
            
            // The third argument is true only when the show-all flag equals "true" ignoring case.
            form.setServiceParameters(xp.getXMLList("xmldi://cisco.com/featureParameters/" + featureId , 
                                                getCurrentValues(featureId),
                                                "true".equalsIgnoreCase(form.getShowAll())));
        } else
            if (LOG.isDebugEnabled())
                LOG.error("Error occurred while reading  Service Parameter details from database.");
        return false;
      } catch (Exception e) {
          if (LOG.isDebugEnabled())
              LOG.error("Error occurred while reading  Service Parameter details from database.");
          throw e;
      }
    }

    /**
     * Builds one element per featureconfig row, tag named by keyname and text from value. For
     * example, keyname "Foo" with value "1" gives "<Foo>1</Foo>".
     */
    private String getCurrentValues(String featureId) throws Exception {
        StringBuffer sb = new StringBuffer(FeatureConfigEditAction.BUFFER_SIZE_NEW);

        // the id is parsed as a number so that no SQL text can be injected
        sb.append("SELECT  keyname, value FROM featureconfig WHERE tkfeatureconfig= ").append(Long.parseLong(featureId.trim()));

        StringBuffer xml = new StringBuffer();

        FastAccessLocal rpList = new FastAccessLocal();
        try {
            rpList.selectCustom(sb.toString());

            while (!rpList.isEOF()) {
                GenericItemObj item = rpList.getCurrentItem();
        
                // A key is trimmed before the check, so any space left inside it skips the row,
                // since it could not serve as an element name.
                if (item.getStringVal("keyname").trim().indexOf(" ") > 0) {
                    rpList.moveNext();
                    continue;
                }
                xml.append("<").append(item.getStringVal("keyname")).append(">");
                
                // This key's numeric value is replaced by its list of power-of-two parts.
                if ("DefaultMOHCodec".equalsIgnoreCase( item.getStringVal("keyname") )) {
                    xml.append(getMOHCodecDisplayValue(item.getStringVal("value")));
                } else
                    if (item.getStringVal("keyname") != null)
                        xml.append(item.getStringVal("value"));
                xml.append("</").append(item.getStringVal("keyname")).append(">");
        
                rpList.moveNext();
            }
            LOG.debug("Current value string" + xml.toString());
            return xml.toString();
        } catch (Exception e) {
            if (LOG.isDebugEnabled())
                LOG.error("Error occurred while reading  feature from database.");

            throw e;
        }
    }

    /**
     * Splits the number greedily into parts of 8, 4, 2 and 1, largest first, joined by commas. For
     * example, 13 gives "8,4,1" and 20 gives "8,8,4". Zero or a negative value gives an empty
     * string, and non-numeric text throws NumberFormatException.
     */
    private String getMOHCodecDisplayValue(String value)
    {
        int numericValue = Integer.parseInt ( value );
        StringBuffer sb = new StringBuffer ();
        
        while ( numericValue > 0 ) {
            if ( sb.length () > 0 ) sb.append ( "," );
            
            if ( numericValue >= 8 ) {
                sb.append ( "8" );
                numericValue -= 8;
            }
            else if ( numericValue >= 4 ) {
                sb.append ( "4" );
                numericValue -= 4;
            }
            else if ( numericValue >= 2 ) {
                sb.append ( "2" );
                numericValue -= 2;
            }
            else if ( numericValue >= 1 ) {
                sb.append ( "1" );
                --numericValue;
            }
        }
    
        return sb.toString ();
    }

    void setShowAll(String _showAll) {
        this.showAll = _showAll;
    }
    
    String getShowAll() {
        return showAll;
    }

    public FeatureConfigForm getFeatureConfigForm() {
        return featureConfigForm;
    }

    public void setFeatureConfigForm(FeatureConfigForm featureConfigForm) {
        this.featureConfigForm = featureConfigForm;
    }
    public FeatureConfigForm getModel() {
        return featureConfigForm;
    }
}

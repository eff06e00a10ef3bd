/*
 * Loads, clones, inserts and updates a phone template together with its phone-button rows. select
 * fills the form, can turn it into a user-modifiable clone, and puts the button list on the
 * request. insert gives the form a fresh pkid and shares doUpdate with update. doUpdate writes the
 * template row in one transaction and then rewrites each button row in a second, numbering
 * repeated features per template. getPhoneButtons reads the stored buttons, records in the form
 * which features may not repeat, and, when cloning, pads the list to the model's largest button
 * count.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.PhoneButtonForm;
import com.cisco.ccm.admin.forms.PhoneTemplateForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.DropDownListDBCollection;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeFeature;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;

import java.sql.Statement;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PhoneTemplateFormHandler extends BaseFormHandler {
    
    private static final Log LOG = LogFactory.getLog(PhoneTemplateFormHandler.class);
    
    /**
     * Table read by getPhoneButtonsFromDB; rows are matched on their fkphonetemplate column.
     */
    private final static String TABLE_PHONEBUTTON_NAME = "phonebutton";

    /**
     * Collator for the default locale, used here only to test the clone parameter against "1".
     */
    private final Collator  myCollator = Collator.getInstance();

    /**
     * Request attribute under which the button list is published; doUpdate reads the submitted
     * beans back under the same name.
     */
    public static final String PHONE_BUTTON_LIST = "phoneButtonList";

    public PhoneTemplateFormHandler(PhoneTemplateForm form) {
        super(form);
    }

    @Override
    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception {
        boolean retVal = false;
        PhoneTemplateForm form = (PhoneTemplateForm) baseForm;
        // The key parameter is the template pkid; when populate reports failure nothing else is
        // done and false is returned.
        String pkid = request.getParameter("key");
        retVal = form.populate(pkid); 
        if(retVal){
            /* A clone request turns the loaded template into a new,
             * user-modifiable one that remembers its original. */
            String clone = request.getParameter("clone");
            boolean bClone = false ;
            if(clone != null && myCollator.compare(clone, "1") == 0){
                bClone = true ;
                // The clone keeps whether its source was user-modifiable, which doUpdate later
                // checks to copy the source's stored buttons, and is itself always marked
                // user-modifiable.
                form.setCopyFromCustomPB(form.getUserModifiable());
                form.setUserModifiable(String.valueOf(true));    
                form.setOriginalPkid(pkid);
            }
            // With no connection getPhoneButtons opens its own queries; bClone makes it pad the
            // list up to the model's maximum button count.
            ArrayList phoneButtonList = getPhoneButtons(form, bClone, null, request.getLocale());
            request.setAttribute(PHONE_BUTTON_LIST, phoneButtonList);
            // numOfButtons tells the later submit how many indexed button beans to read back from
            // the request.
            form.setNumOfButtons(""+phoneButtonList.size());
        }
        return retVal;
    }
   
    @Override
    public void insert(HttpServletRequest request, BaseItemForm baseForm) throws Exception {
        // The pkid must be set before doUpdate so that the INSERT and each button's
        // fkPhoneTemplate carry the new id.
        baseForm.setPkid(new RandomGUID(false).toString());
        doUpdate(request, baseForm, true);
    }

    @Override
    public void update(HttpServletRequest request, BaseItemForm baseForm) throws Exception {
        doUpdate(request, baseForm, false);      
    }
     
    protected void doUpdate(HttpServletRequest request, BaseItemForm baseForm, boolean isNew) throws Exception {
        PhoneTemplateForm form = (PhoneTemplateForm)baseForm;
        // inputMap is the inherited field holding the template's column values, from which the SQL
        // is built.
        inputMap = this.getInput(form);
        
        String sql="";
        String sqlUpdateMembers="";
        CCMConnector con = new CCMConnector();
        vf.setTable(form.getPrimaryTable());
        if (isNew) {
            sql = vf.buildInsertString(inputMap);
        } else {
            // Columns on the form's ignore list are left out of the UPDATE.
            sql = vf.buildUpdateString(inputMap, form.getUpdateIgnoreList());
        }
        Statement st = null;
        try {
            con.beginTransaction();
            st = con.createStatement();
            LOG.debug(sql);
            st.executeUpdate(sql);       
            con.commitTransaction();
            // The template row is committed first; the phone buttons are
            // updated in a transaction of their own.
            con.beginTransaction();
            List phoneButtonList = null;
            // A new template whose source was user-modifiable copies the source's stored buttons,
            // looked up by originalPkid; in every other case the buttons are the numOfButtons
            // indexed beans submitted in the request.
            if(true ==isNew && form.getCopyFromCustomPB().equals("true")){
                ArrayList featureList = getFeatureList(form.getTkModel(),form.getTkDeviceProtocol());
                phoneButtonList=getPhoneButtonsFromDB(form.getOriginalPkid(),
                                                    featureList, request.getLocale());
            }else{
                phoneButtonList = (List) BeanListRequestUtils
                                .getBeanListFromRequest(request, 
                                                "phoneButtonList", 
                                                "com.cisco.ccm.admin.forms.PhoneButtonForm", 
                                                "" + form.getNumOfButtons()); 
            }
            Object[] list = phoneButtonList.toArray();
            if (list != null){
                /*
                 * For a new template, the phone buttons already stored for it
                 * supply the pkids of the rows to update.
                 */                
                List pbList = null;
                // The open connection is handed on for the feature queries, and clone=true pads
                // the stored list to the model's maximum, so every submitted position can find a
                // stored pkid.
                if(isNew) pbList = getPhoneButtons(form, true, con, null);

                LOG.debug("Update phone buttons.");
                PhoneButtonForm button = new PhoneButtonForm();            
                // This second handler is used only for getInput, which turns each button into its
                // own column map.
                BaseFormHandler fh = new BaseFormHandler(button);
                // From here the SQL builder targets the phone-button table instead of the template
                // table.
                vf.setTable(button.getPrimaryTable());
                Map featureFrequencyMap = new HashMap();
                /*
                 * Map each feature (tkFeature) the model supports to the number
                 * of times it appears among the submitted buttons.
                 */
                if (list.length > 0) {
                    StringBuffer sb = new StringBuffer(256);
                    sb.append("SELECT enum,name FROM TypeFeature WHERE enum IN (SELECT tkFeature FROM ModelFeatureMap AS MFM WHERE MFM.tkModel=")
                            .append(toEnumValue(form.getTkModel())).append(" AND MFM.tkdeviceprotocol=").append(toEnumValue(form.getTkDeviceProtocol())).append(")");
                    // The map's keys are the option values from getVal, so a button whose
                    // tkFeature string matches none of them gets no count and is skipped below.
                    List featureList = DropDownListDBCollection.getOptList(sb.toString(), "enum", "name");
                    //Every count starts at 0
                    for (int i = 0; i < featureList.size(); i++) {
                        SelectOption so = (SelectOption) featureList.get(i);
                        featureFrequencyMap.put(so.getVal(), 0);
                    }
                }             
                for (int i = 0; i < list.length; i++) {                
                    button = (PhoneButtonForm) list[i];
                    if(button != null) {
                        button.setFkPhoneTemplate(form.getPkid());
                        /*
                         * Only buttons with a supported feature are saved;
                         * "paramN1" numbers the occurrences of each feature.
                         */
                        if(featureFrequencyMap.get(button.getTkFeature())!=null){
                            // Worked example: submitted features 5, 5, 7 give paramN1 values 1, 2
                            // and 1.
                            Integer newParamN1 = (((Integer)
                                                    featureFrequencyMap
                                                    .get(button.getTkFeature()))
                                                    .intValue())+1;
                            featureFrequencyMap.put(button.getTkFeature(), newParamN1);
                            button.setParamN1(newParamN1.toString());
                            /*
                             * Take the pkid from the stored button at the
                             * same position.
                             */
                            if(null!=pbList && isNew){
                                // Leaves the whole loop once the stored list has no entry at this
                                // position; i counts every submitted button, including skipped
                                // ones.
                                if(i >= pbList.size()){
                                    break;
                                }                           
                                PhoneButtonForm tempButton = (PhoneButtonForm)pbList.get(i);
                                button.setPkid(tempButton.getPkid());
                            }
                            fh.inputMap = fh.getInput(button);
                            // Always an UPDATE, even for a new template, so button rows are only
                            // changed here, never created.
                            sqlUpdateMembers = vf.buildUpdateString(fh.inputMap, form.getUpdateIgnoreList());
                            // A button without a pkid yields a statement ending in pkid=null,
                            // which is not run.
                            if(!sqlUpdateMembers.endsWith("pkid=null")){
                                LOG.debug(sqlUpdateMembers);                        
                                st.executeUpdate(sqlUpdateMembers);
                            }
                        }                        
                    }                                
                }
            }
            con.commitTransaction();
        } catch (Exception e) {
            LOG.error("Exception: "+ e.getMessage());
            // Only the transaction open at the failure is rolled back; once the first commit has
            // passed, the template row stays.
            con.rollbackTransaction();
            throw e ;
        } finally {
            // The reload below runs after both success and failure, so the page shows what is
            // stored; an exception thrown by it replaces the one being rethrown.
            if(con != null) con.close();
            // Reload the phone buttons for redisplay.
            ArrayList phoneButtonList = getPhoneButtons(form,false,null, request.getLocale());
            request.setAttribute(PHONE_BUTTON_LIST, phoneButtonList);
            form.setNumOfButtons(""+phoneButtonList.size());   
        }
    }
      
    /**
     * Builds the button list for the form's template from stored rows and may pad it with empty
     * buttons when clone is set. con, when given, is used only for the two feature queries; the
     * stored buttons and the padding query always run on their own access.
     */
    private ArrayList getPhoneButtons(PhoneTemplateForm ptForm, boolean clone, CCMConnector con, 
                                      Locale locale) throws Exception {                      
        ArrayList featureList = getFeatureList(ptForm.getTkModel(), ptForm.getTkDeviceProtocol());
        ArrayList pbList = getPhoneButtonsFromDB(ptForm.getPkid(), featureList, locale);
        //Get the non-allowed multiple features
        //prepare the "nonMultipleFeatures" string for JS function to react dynamically!
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT tkfeature FROM modelfeaturemap WHERE tkModel=")
        .append(toEnumValue(ptForm.getTkModel()))
        .append(" AND tkdeviceprotocol=")
        .append(toEnumValue(ptForm.getTkDeviceProtocol()));
        FastAccessLocal access = new FastAccessLocal();
        if (con == null) {
            access.selectCustom(sb.toString());
        } else {
            access.selectCustom(sb.toString(), con);
        }
        //get all the features model/protocol supports, including those allowed multiples     
        String nonMultipleFeaturesStr = " ";
        while(!access.isEOF()) {
            GenericItemObj item = access.getCurrentItem();   
            long tkfeature = item.getLongVal("tkfeature");
            String SQL = "SELECT allowmultiple FROM typefeature WHERE enum=" + tkfeature;
            FastAccessLocal access2 = new FastAccessLocal();
            if (con == null) {
                access2.selectCustom(SQL);
            } else {
                access2.selectCustom(SQL, con);
            }
            item = access2.getCurrentItem();                        
            // Only the first row of the per-feature lookup is read; allowmultiple false adds the
            // enum.
            boolean allowMultiple = item.isBoolVal("allowmultiple");   
            if(!allowMultiple)
                nonMultipleFeaturesStr = nonMultipleFeaturesStr + tkfeature + " ";
            access.moveNext();
        }     
        ptForm.setNonMultipleFeatures(nonMultipleFeaturesStr);
        
        if(clone){ 
            /* 
             * Pad the list with empty buttons up to the largest button
             * count the model supports. */
            sb = new StringBuffer(128);
            sb.append("SELECT param FROM ProductSupportsFeature WHERE tkModel=")
              .append(toEnumValue(ptForm.getTkModel()))
              .append(" AND tkDeviceProtocol=")
              .append(toEnumValue(ptForm.getTkDeviceProtocol()))
              .append(" AND tkSupportsFeature=")
              .append(TypeSupportsFeature.SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE);
            LOG.debug(sb.toString());
            FastAccessLocal fa = new FastAccessLocal();
            GenericItemObj item = null;
            fa.selectCustom(sb.toString());
            if(!fa.isEOF()) {
                item = fa.getCurrentItem();
                String numbutton = item.getStringVal("param");
                if(numbutton != null && numbutton.length()>0){
                    // param holds comma-separated button counts, e.g. "8,16,24", and the largest,
                    // 24, becomes the target; an entry that is not an integer throws
                    // NumberFormatException.
                    String numList[] = numbutton.split(",");
                    int max = 0;
                    for(int i=0; i<numList.length; i++){
                        int iNum = Integer.parseInt(numList[i]);
                        if (iNum > max) max = iNum;
                    }
                    if (max > pbList.size() ) {
                        // Worked example: 10 stored buttons and a maximum of 12 add buttons 11 and
                        // 12, each with feature None and not fixed.
                        while ( pbList.size() < max) {
                            PhoneButtonForm phoneButton = new PhoneButtonForm();
                            int buttonIndex = pbList.size()+1;
                            phoneButton.setButtonNum(String.valueOf(buttonIndex));
                            phoneButton.setTkFeature(String.valueOf(TypeFeature.FEATURE_NONE));
                            phoneButton.setLabel("None");
                            phoneButton.setIsFixedFeature(String.valueOf(false));
                            phoneButton.setAvailableFeatureList(featureList);   
                            int formNumButtons=Integer.parseInt(ptForm.getNumOfButtons());
                            // With numOfButtons 10, button 11 gets paramN1 1 and button 12 gets 2;
                            // numOfButtons must parse as an integer here.
                            phoneButton.setParamN1(String.valueOf(buttonIndex-formNumButtons));
                            pbList.add(phoneButton);
                        }                           
                    }
                }            
            }        
        }    
        return pbList;
    }
    
    /**
     * Returns enum/name options for every feature mapped to the model and protocol pair; both
     * values must parse as long integers.
     */
    private ArrayList getFeatureList(String model, String protocol) throws Exception {
        StringBuffer sb = new StringBuffer(256);
        sb.append("SELECT enum,name FROM TypeFeature WHERE enum IN (SELECT tkFeature FROM ModelFeatureMap AS MFM WHERE MFM.tkModel=")
         .append(toEnumValue(model)).append(" AND MFM.tkdeviceprotocol=").append(toEnumValue(protocol)).append(")");
        ArrayList featureList = DropDownListDBCollection.getOptList(sb.toString(), "enum", "name");
        return featureList;
    }

    private static long toEnumValue(String value) {
        // String.valueOf turns null into "null", so a null value throws NumberFormatException
        // rather than NullPointerException; surrounding spaces are trimmed first.
        return Long.parseLong(String.valueOf(value).trim());
    }
    
    /**
     * Reads the template's buttons in buttonNum order, giving each the feature option list and a
     * feature name that is localized when a locale is given and the plain enum name when not. An
     * unknown template gives an empty list.
     */
    private ArrayList getPhoneButtonsFromDB(String templateID, ArrayList featureList, Locale locale) throws Exception {
        ArrayList pbList = new ArrayList();
        StringBuffer sb = new StringBuffer(256);
        sb.append("SELECT * FROM ")
          .append(TABLE_PHONEBUTTON_NAME)
          .append(" WHERE fkphonetemplate = '")
          .append(String.valueOf(templateID).replace("'", "''"))
          .append("' ORDER BY buttonNum");
        FastAccessLocal fa = new FastAccessLocal();
        PhoneButtonForm phoneButton = null;
        GenericItemObj item = null;
        fa.selectCustom(sb.toString());
        while(!fa.isEOF()) {
            phoneButton = new PhoneButtonForm();
            item = fa.getCurrentItem();
            phoneButton.populate(item);
            phoneButton.setAvailableFeatureList(featureList);
            if (locale != null)
                phoneButton.setFeatureName(EnumUtil.getLocalizedString(TypeFeature.class, locale, item.getLongVal("tkFeature")));
            else
                phoneButton.setFeatureName(EnumUtil.getName(TypeFeature.class, item.getLongVal("tkFeature")));
            pbList.add(phoneButton);
            fa.moveNext();
        }
        return pbList;
    }
}

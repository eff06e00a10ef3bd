package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.PhoneButtonForm;
import com.cisco.ccm.admin.forms.PhoneTemplateForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeFeature;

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

/**
 * 
 * PhoneTemplateFormHandler is responsible for updating the 
 * phone template and the associated phone buttons in the 
 * database. The PhoneTemplateForm has an added array of beans 
 * available to the doUpdate function. These beans are
 * PhoneButtonForms. Each PhoneButtonForm represents a single
 * phone button and its configuration on the phone.
 * 
 */
public class PhoneTemplateFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(PhoneTemplateFormHandler.class);

    private static final String TABLE_PHONEBUTTON_NAME = "phonebutton";

    // Locale-sensitive comparison of the clone parameter
    private final Collator myCollator = Collator.getInstance();

    public static final String PHONE_BUTTON_LIST = "phoneButtonList";
    
    // Used to return the features and the type of features
    // allowed per model device and protocol 
    private class FeatureListClass
    {
    	// This arraylist for localized feature names.
    	ArrayList localizedFeatureList;
    	// This is for English feature names
    	ArrayList englishFeatureList;
    }

    /**
     * Creates a handler for the given phone template form.
     * 
     * @param _form : PhoneTemplate WebForm bean.
     */
    public PhoneTemplateFormHandler(PhoneTemplateForm _form)
    {
    	super(_form);
    }

    public boolean select(HttpServletRequest request, BaseItemForm baseForm, String mappingParam) throws Exception
    {
        // Retrieve the candidate record from the DB.
    	boolean retVal = false;
    	PhoneTemplateForm form = (PhoneTemplateForm)baseForm;

        String pkid = request.getParameter("key");

        // Populate the current form bean with returned RS. 
        // If it succeeds, populate the sub-item(s), if any.
        retVal = form.populate(pkid);

        if (retVal)
        {
            // Populate PhoneButtonForm list.
            String clone = request.getParameter("clone");
            boolean bClone = false;
            // Only a clone value that the default-locale collator ranks equal to "1" turns on copy
            // mode; any other value or no value loads the template as stored.
            if (clone != null && myCollator.compare(clone, "1") == 0) {
                bClone = true;
                // This must run before the next line overwrites userModifiable, because it keeps
                // the source template's value for doUpdate to test on insert.
                form.setCopyFromCustomPB(form.getUserModifiable());
                form.setUserModifiable(String.valueOf(true));
                // On insert, doUpdate reads the buttons of this template when copyFromCustomPB is
                // "true".
                form.setOriginalPkid(pkid); // save original phone template pkid for later usage
            }
            // In copy mode the list is padded with empty buttons up to the model's largest button
            // count.
            ArrayList phoneButtonList = getPhoneButtons(form, bClone, null, request.getLocale());
            request.setAttribute(PHONE_BUTTON_LIST, phoneButtonList);
            // doUpdate reads this many PhoneButtonForm beans back from the request, so the count
            // must match the list just stored.
            form.setNumOfButtons(""+phoneButtonList.size());
        }

        return retVal;
    }

    public void insert(HttpServletRequest request, BaseItemForm baseForm)  throws Exception
    {
        // Generates a PK for this object
        baseForm.setPkid(new RandomGUID(false).toString());
        // The pkid must be set before doUpdate, which writes it into fkPhoneTemplate of every
        // button.
        doUpdate(request, baseForm, true);
    }

    public void update(HttpServletRequest request, BaseItemForm baseForm)  throws Exception
    {
        doUpdate(request, baseForm, false);
    }

    /**
     * Writes the phone template and its phone buttons to the database.
     * 
     * @param request : HttpServletRequest.
     * @param baseForm : BaseItemForm
     * @param isNew : Indicates whether it's an insert or update operation.
     * @throws Exception
     */
    protected void doUpdate(HttpServletRequest request, BaseItemForm baseForm, boolean isNew)  throws Exception
    {
        PhoneTemplateForm form = (PhoneTemplateForm)baseForm;

        inputMap = getInput(form);
        String sql = "";
        String sqlUpdateMembers ="";

        CCMConnector con = new CCMConnector();
        vf.setTable(form.getPrimaryTable());
        if (isNew)
        {
            sql = vf.buildInsertString(inputMap);
        }
        else
        {
            sql = vf.buildUpdateString(inputMap,form.getUpdateIgnoreList());
        }

        // Updates the phone template.
        Statement st = null;

        try
        {
			// The template row is committed in its own transaction before the buttons are written,
			// so a later failure rolls back only the button updates.
			con.beginTransaction();
			st = con.createStatement();
            LOG.debug(sql);            
            st.executeUpdate(sql);
            con.commitTransaction();

            // Updates associated phone buttons.
            con.beginTransaction();
            List phoneButtonList = null;

            // When copying a template whose buttons were user-modifiable, the buttons come from
            // the source template in the database rather than from the request.
            if (isNew && form.getCopyFromCustomPB().equals("true")) {
                FeatureListClass featureList = getFeatureList(form.getTkModel(), form.getTkDeviceProtocol(), request.getLocale());
                phoneButtonList = getPhoneButtonsFromDB(form.getOriginalPkid(), featureList, request.getLocale());
            } else {
                phoneButtonList = BeanListRequestUtils.getBeanListFromRequest(request, PHONE_BUTTON_LIST, "com.cisco.ccm.admin.forms.PhoneButtonForm", ""+form.getNumOfButtons());
            }

			Object[] list = phoneButtonList.toArray();
			if (list != null) {
                List pbList = null;
                if (isNew) {
                    // On insert, the stored buttons of the new template are matched by position to
                    // the submitted ones to supply their pkids; the connection is passed so the
                    // feature query runs through it.
                    pbList = getPhoneButtons(form, true, con, request.getLocale());
                }
            	LOG.debug("Update phone buttons.");

            	PhoneButtonForm button = new PhoneButtonForm();
                BaseFormHandler fh = new BaseFormHandler(button);
                vf.setTable(button.getPrimaryTable());

                // Counts how often each feature of this model and protocol is used,
                // so every button gets its running number for that feature.
                // Buttons whose feature is not in the list are skipped.
                Map featureFrequencyMap = new HashMap();
                // Counts start at zero for each feature value of the model and protocol. For
                // example, buttons with features A, B, A get ParamN1 1, 1 and 2.
                if (list.length > 0) {
                    StringBuffer sb = new StringBuffer(256);
                    FeatureListClass featureList = getFeatureList(form.getTkModel(), form.getTkDeviceProtocol(), request.getLocale());
                    for (int i=0; i<featureList.localizedFeatureList.size(); i++) {
                        SelectOption so = (SelectOption)featureList.localizedFeatureList.get(i);
                        featureFrequencyMap.put(so.getVal(), 0);
                    }
                }

                // Iterates through the PhoneButtonForm rows and updates
                // each object in the DB.
                for (int i=0; i<list.length; i++){
                    button = (PhoneButtonForm)list[i];
                    if (button != null) {
                        button.setFkPhoneTemplate(form.getPkid());

                        if (featureFrequencyMap.get(button.getTkFeature()) != null) {
                            Integer newParamN1 = ((Integer)featureFrequencyMap.get(button.getTkFeature())).intValue() + 1;
                            featureFrequencyMap.put(button.getTkFeature(), newParamN1);
                            button.setParamN1(newParamN1.toString());

                            if (pbList != null && isNew) {
                                // Processing stops at the first button with no counterpart at the
                                // same index, and later buttons are not written.
                                if (i >= pbList.size()) break;
                                PhoneButtonForm tempButton = (PhoneButtonForm)pbList.get(i);
                                button.setPkid(tempButton.getPkid());
                            }

                            fh.inputMap = fh.getInput(button);
                            // Buttons are only ever updated, never inserted, so each needs a pkid
                            // of an existing row.
                            sqlUpdateMembers = vf.buildUpdateString(fh.inputMap, form.getUpdateIgnoreList());

                            // A button without a pkid yields an update ending in "pkid=null",
                            // which is skipped.
                            if (!sqlUpdateMembers.endsWith("pkid=null")) {
                                LOG.debug(sqlUpdateMembers);
                                st.executeUpdate(sqlUpdateMembers);
                            }
                        }
                    }
                }
            }
            con.commitTransaction();
        }
        catch(Exception e)
        {
            LOG.error("Exception: " + e.getMessage());
            // Only the open button transaction is rolled back; the template row committed above
            // stays.
            con.rollbackTransaction();
            throw e;
        }
        finally {
            // This runs after failures too, so the request always gets a fresh button list; it
            // passes no connection because this one is closed.
            if (con != null) con.close();

            // Populate PhoneButtonForm list and store it in the request.
            ArrayList phoneButtonList = getPhoneButtons(form, isNew, null, request.getLocale());
            // On insert the reloaded list is padded to the model's button count, as in copy mode.
            request.setAttribute(PHONE_BUTTON_LIST, phoneButtonList);
            form.setNumOfButtons(""+phoneButtonList.size());
        }
    }

    /**
     * Loads the phone buttons of the template and, when cloning, adds
     * empty buttons up to the button count of the model and protocol.
     */
    private ArrayList getPhoneButtons(PhoneTemplateForm ptForm, boolean clone, CCMConnector con, Locale locale) throws Exception {
        
        // Get a list of localized feature names
        FeatureListClass featureList = getFeatureList(ptForm.getTkModel(), ptForm.getTkDeviceProtocol(), locale);

        // Get phone buttons from DB
        ArrayList pbList = getPhoneButtonsFromDB(ptForm.getPkid(), featureList, locale);

        // Collect the features of this model and protocol that don't allow multiple buttons
        StringBuffer sb = new StringBuffer();
        // Model and protocol are placed unquoted into the SQL, so they must be numeric text.
        sb.append("SELECT tkfeature FROM modelfeaturemap WHERE tkModel=").append(ptForm.getTkModel()).append(" AND tkdeviceprotocol=").append(ptForm.getTkDeviceProtocol());
        
        FastAccessLocal access = new FastAccessLocal();
        if(con == null) {
            access.selectCustom(sb.toString());
        } else {
            access.selectCustom(sb.toString(), con);
        }

        // Features are kept space-separated with a space at both ends. For example, features 12
        // and 34 give " 12 34 ", so a whole value can be matched as " 12 ".
        String nonMultipleFeaturesStr = " ";

        while(!access.isEOF()) {
            GenericItemObj item = access.getCurrentItem();
            long tkfeature = item.getLongVal("tkfeature");

            // The allowmultiple flag is looked up once for each mapped feature.
            sb = new StringBuffer("SELECT allowmultiple FROM typefeature WHERE enum=");
            sb.append(tkfeature);

            FastAccessLocal access2 = new FastAccessLocal();
            if(con == null) {
                access2.selectCustom(sb.toString());
            } else {
                access2.selectCustom(sb.toString(), con);
            }

            item = access2.getCurrentItem();
            if(!item.isBoolVal("allowmultiple")) {
                nonMultipleFeaturesStr = nonMultipleFeaturesStr + tkfeature + " ";
            }

            access.moveNext();
        }
        ptForm.setNonMultipleFeatures(nonMultipleFeaturesStr);

        // We need the number of buttons allowed for this model-device-protocol
        if (clone) {
            sb = new StringBuffer(128);
            sb.append("SELECT param FROM ProductSupportsFeature WHERE tkModel=");
            sb.append(ptForm.getTkModel()).append(" AND tkDeviceProtocol=");
            sb.append(ptForm.getTkDeviceProtocol()).append(" AND tkSupportsFeature=");
            sb.append(13L);

            LOG.debug(sb.toString());
            FastAccessLocal fa = new FastAccessLocal();
            GenericItemObj item = null;
            // This query never uses the caller's connection.
            fa.selectCustom(sb.toString());
            if(!fa.isEOF()) {
                item = fa.getCurrentItem();
                String numbutton=item.getStringVal("param");

                if (null != numbutton && numbutton.length()>0) {
                    // param holds comma-separated counts such as "6,8", which gives 8.
                    // Integer.parseInt throws on a blank or spaced entry such as "6, 8".
                    String numList[]=numbutton.split(",");

                    // Use the largest listed button count
                    int max = 0;
                    for (int i=0; i<numList.length; i++) {
                        int iNum = Integer.parseInt(numList[i]);
                        if (iNum > max) max = iNum;
                    }

                    // Create as many PhoneButtonForm objects as necessary so we can have exactly "max" number 
                    if (max > pbList.size()) {
                        while (pbList.size() < max) {
                            PhoneButtonForm phoneButton = new PhoneButtonForm();
                            // Numbering continues after the existing buttons. For example, with 5
                            // stored buttons and max 8, buttons 6, 7 and 8 are added.
                            int buttonIndex = pbList.size()+1;
                            phoneButton.setButtonNum(String.valueOf(buttonIndex));
                            phoneButton.setTkFeature(String.valueOf(TypeFeature.FEATURE_NONE));
                            phoneButton.setLabel("None");
                            phoneButton.setIsFixedFeature(String.valueOf(false));
                            phoneButton.setAvailableFeatureList(featureList.localizedFeatureList);
                            phoneButton.setAvailableFeatureListInEnglish(featureList.englishFeatureList);
                            // numOfButtons must hold an integer, or parseInt throws. ParamN1
                            // counts from the form's button count: with a count of 5, button 6
                            // gets 1.
                            int formNumButtons = Integer.parseInt(ptForm.getNumOfButtons());
                            phoneButton.setParamN1(String.valueOf(buttonIndex-formNumButtons));

                            pbList.add(phoneButton);
                        }
                    }
                }
            }
        }

        return pbList;
    }

    private FeatureListClass getFeatureList(String model, String protocol, Locale locale) throws Exception {
        StringBuffer sb = new StringBuffer(256);
        // This is a WHERE fragment that limits the TypeFeature entries to those mapped to this
        // model and protocol.
        sb.append("enum IN (SELECT tkFeature FROM ModelFeatureMap AS MFM WHERE MFM.tkModel=");
        sb.append(model).append(" AND MFM.tkdeviceprotocol=").append(protocol).append(")");
        FeatureListClass featureList = new FeatureListClass();
        featureList.localizedFeatureList = new ArrayList();
        featureList.englishFeatureList = new ArrayList();

        // Get a list of localized feature names
        // Get a list of English feature names
        List locFeaList = EnumUtil.getLocalizedStrings(TypeFeature.class, locale, sb.toString(), null);
    	featureList.localizedFeatureList.addAll(locFeaList);

    	// Both lists use the same filter; the English names come from Locale.US.
    	List engFeaList = EnumUtil.getLocalizedStrings(TypeFeature.class, Locale.US, sb.toString(), null); 
    	featureList.englishFeatureList.addAll(engFeaList);

        return featureList;
    }
    
    private ArrayList getPhoneButtonsFromDB(String templateID, FeatureListClass featureList, Locale locale) throws Exception {
        ArrayList pbList = new ArrayList();

        StringBuffer sb = new StringBuffer(256);
        sb.append("SELECT * FROM ").append(TABLE_PHONEBUTTON_NAME).append(" WHERE fkphonetemplate = '");
        // Single quotes are doubled for the SQL literal, and a null ID becomes the text 'null'.
        // Ordering by buttonNum lets doUpdate match buttons by index.
        sb.append(templateID == null ? null : templateID.replace("'", "''")).append("' ORDER BY buttonNum");

        FastAccessLocal fa = new FastAccessLocal();
        fa.selectCustom(sb.toString());
        PhoneButtonForm phoneButton = null;
        GenericItemObj item = null;
        while(!fa.isEOF()) {
            phoneButton = new PhoneButtonForm();
            item = fa.getCurrentItem();
            phoneButton.populate(item);
        	phoneButton.setAvailableFeatureList(featureList.localizedFeatureList);
        	phoneButton.setAvailableFeatureListInEnglish(featureList.englishFeatureList);

            // Use the localized feature name when a locale is given
            if (locale != null) {
                phoneButton.setFeatureName(EnumUtil.getLocalizedString(TypeFeature.class, locale, item.getLongVal("tkFeature")));
            } else {
                phoneButton.setFeatureName(EnumUtil.getName(TypeFeature.class, item.getLongVal("tkFeature")));
            }
            pbList.add(phoneButton);

            fa.moveNext();
        }
        return pbList;
    }
}

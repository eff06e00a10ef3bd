/*
 * Manages the phone button template form: it loads a template with its ordered buttons, writes the
 * template row and then its button rows, and builds the button list shown on the page. select
 * populates the form, puts the button list in a request attribute and stores its count on the
 * form. insert gives the form a new GUID and then shares doUpdate with update. doUpdate writes the
 * template row in one transaction and the button rows in a second, numbering repeated features
 * within the template, and reloads the button list in a finally block. getPhoneButtons builds that
 * list from stored rows, records which features may not repeat, and when cloning pads the list to
 * the model's required button count.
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
import com.cisco.ccm.dbl.FastAccess;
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

    // member variables
    private static final Log LOG = LogFactory.getLog(PhoneTemplateFormHandler.class);
    /**
     * Table read by getPhoneButtonsFromDB for the stored buttons of a template.
     */
    private final static String TABLE_PHONEBUTTON_NAME = "phonebutton";
    /**
     * Uses the default locale's rules and is used only to compare the clone parameter with "1".
     */
    private final Collator myCollator = Collator.getInstance();
    /**
     * Request attribute holding the button list, and also the name doUpdate passes to
     * BeanListRequestUtils when reading edited buttons back.
     */
    public final static String PHONE_BUTTON_LIST = "phoneButtonList";

    /**
     * constructor
     *
     */
    public PhoneTemplateFormHandler (PhoneTemplateForm baseForm) {
        super(baseForm);
    }


    /**
     * select
     *
     * @param request HttpServletRequest
     * @param baseForm BaseItemForm
     * @param mode String
     * @return boolean true if record was selected, false otherwise
     */
    @Override
    public boolean select(final HttpServletRequest request, final BaseItemForm baseForm, final String mode) throws Exception {
        boolean retVal = false;
        PhoneTemplateForm form = (PhoneTemplateForm) baseForm;

        // Extract the key
        String pkid = request.getParameter("key");

        // When populate returns false, no button list is set and false is returned.
        retVal = form.populate(pkid);

        if (retVal) {
             // clone button from custom phone button template
            String clone = request.getParameter("clone");
            boolean bClone = false;
            // A zero compare result means clone equals "1" under the collator's rules.
            if (clone != null && myCollator.compare(clone, "1") == 0) {
            	bClone = true;
            	// setup form
            	form.setCopyFromCustomPB(form.getUserModifiable());
            	form.setUserModifiable(String.valueOf(true));
            	form.setOriginalPkid(pkid);
            }

            // retrieve phone button information from database
            ArrayList phoneButtonList = getPhoneButtons(form, bClone, null, request.getLocale());

            request.setAttribute(PHONE_BUTTON_LIST, phoneButtonList);
            // The count is stored as a string; doUpdate passes it to BeanListRequestUtils as the
            // number of buttons to read back.
            form.setNumOfButtons("" + phoneButtonList.size());
        }
        return retVal;
    }


    /**
     * insert
     *
     * @param request HttpServletRequest
     * @param baseForm BaseItemForm
     */
    @Override
    public void insert(final HttpServletRequest request, final BaseItemForm baseForm) throws Exception {
        // The pkid is set before doUpdate, so the insert and each button's fkPhoneTemplate use the
        // same key.
        baseForm.setPkid((new RandomGUID(false)).toString());
        doUpdate(request, baseForm, true);
    }


    /**
     * update
     *
     * @param request HttpServletRequest
     * @param baseForm BaseItemForm
     */
    @Override
    public void update(final HttpServletRequest request, final BaseItemForm baseForm) throws Exception {
        doUpdate(request, baseForm, false);
    }


    /**
     * doUpdate - insert or update
     *
     * @param request HttpServletRequest
     * @param baseForm BaseItemForm
     * @param isNew boolean
     */
    protected void doUpdate(final HttpServletRequest request, final BaseItemForm baseForm, boolean isNew) throws Exception {
        PhoneTemplateForm form = (PhoneTemplateForm) baseForm;
        // inputMap and vf are inherited from the base handler. vf builds SQL for whatever table is
        // set on it, so it is pointed first at the template table and later at the button table.
        inputMap = getInput(form);

        String sql = "";
        String sqlUpdateMembers = "";
        CCMConnector con = new CCMConnector();

        vf.setTable(form.getPrimaryTable());
        if (isNew) {
            sql = vf.buildInsertString(inputMap);
        } else {
            sql = vf.buildUpdateString(inputMap, form.getUpdateIgnoreList());
        }

        Statement st = null;
        try {
            con.beginTransaction();

            st = con.createStatement();
            LOG.debug(sql);
            st.executeUpdate(sql);

            // The template row is committed on its own. A failure while writing buttons then rolls
            // back only the second transaction, and the template row stays.
            con.commitTransaction();

            con.beginTransaction();

            List phoneButtonList = null;
            // For an update, && stops the check before copyFromCustomPB is read. For a clone
            // insert, buttons come from the source template's stored rows; otherwise numOfButtons
            // entries are read from the submitted fields.
            if (isNew && form.getCopyFromCustomPB().equals("true")) {
            	// copy custom button
            	ArrayList featureList = getFeatureList(form.getTkModel(), form.getTkDeviceProtocol());
            	phoneButtonList = getPhoneButtonsFromDB(form.getOriginalPkid(), featureList, request.getLocale());
            } else {
            	phoneButtonList = BeanListRequestUtils.getBeanListFromRequest(request, PHONE_BUTTON_LIST, "com.cisco.ccm.admin.forms.PhoneButtonForm", "" + form.getNumOfButtons());
            }
            Object[] list = phoneButtonList.toArray();
            if (list != null) {
                List pbList = null;
                // For a new template, this lists the buttons stored under the new pkid, padded to
                // the required count. The pkid at each position is reused for the submitted button
                // at the same index.
                if (isNew) pbList = getPhoneButtons(form, true, con, null);
                LOG.debug("Update phone buttons.");
                PhoneButtonForm button = new PhoneButtonForm();
                // The button form's handler supplies getInput for each button. From here on, vf
                // builds statements against the button table.
                BaseFormHandler fh = new BaseFormHandler(button);
                vf.setTable(button.getPrimaryTable());

                // Maps each feature enum supported by the model and protocol to a running count
                // starting at 0.
                Map featureFrequencyMap = new HashMap();
                if (list.length > 0) {
                    StringBuffer sb = new StringBuffer(256);
                    // Same query as getFeatureList. toEnumValue parses model and protocol as
                    // numbers, so a non-numeric value throws before any SQL runs.
                    sb.append("SELECT enum,name FROM TypeFeature WHERE enum IN (SELECT tkFeature FROM ModelFeatureMap AS MFM WHERE MFM.tkModel=").append(toEnumValue(form.getTkModel())).append(" AND MFM.tkdeviceprotocol=").append(toEnumValue(form.getTkDeviceProtocol())).append(")");
                    List featureList = DropDownListDBCollection.getOptList(sb.toString(), "enum", "name");
                    for (int i=0; i<featureList.size(); i++) {
                        SelectOption so = (SelectOption)featureList.get(i);
                        featureFrequencyMap.put(so.getVal(), new Integer(0));
                    }
                }

                for (int i=0; i<list.length; i++) {
                    button = (PhoneButtonForm)list[i];
                    if (button != null) {
                        button.setFkPhoneTemplate( form.getPkid());
                        // Buttons whose feature is not mapped to the model and protocol are not
                        // written.
                        if (featureFrequencyMap.get(button.getTkFeature()) != null) {
                            Integer newParamN1 = new Integer(((Integer)featureFrequencyMap.get(button.getTkFeature())).intValue() + 1);
                            featureFrequencyMap.put(button.getTkFeature(),newParamN1);
                            // paramN1 becomes the feature's occurrence number within the template;
                            // for example, features A, B, A give 1, 1, 2.
                            button.setParamN1(newParamN1.toString());

                            // button already exists in db so retrieve pkid to update
                            if (pbList != null && isNew) {
                                // When the submitted list is longer than pbList, the loop stops at
                                // the first index beyond it.
                                if (i < pbList.size()) {
                                    PhoneButtonForm tempButton = (PhoneButtonForm)pbList.get(i);
                                    button.setPkid(tempButton.getPkid());
                                } else {
                                    break;
                                }
                            }
                            fh.inputMap = fh.getInput(button);
                            // The template form's ignore list also applies to button updates.
                            sqlUpdateMembers = vf.buildUpdateString(fh.inputMap, form.getUpdateIgnoreList());
                            // A built statement ending in pkid=null is not executed, so a button
                            // with no pkid is not updated.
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
        catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            // Undoes whichever transaction is open, then rethrows.
            con.rollbackTransaction();
            throw e;
        }
        finally {
            // Perform Cleanup
            if (con != null) con.close();

            // retrieve phone button information from database
            ArrayList phoneButtonList = getPhoneButtons(form, false, null, request.getLocale());

            request.setAttribute(PHONE_BUTTON_LIST, phoneButtonList);
            form.setNumOfButtons("" + phoneButtonList.size());
        }
    }


    /**
     * getPhoneButtons - gets the phone buttons for this template from the database.
     *
     * @param ptForm PhoneTemplateForm
     * @param clone boolean - pad the list up to the number of buttons the model requires
     * @param con CCMConnector - connection to use, or null for a new one
     * @param locale Locale - locale for feature names, or null
     */
    private ArrayList getPhoneButtons(PhoneTemplateForm ptForm, boolean clone, CCMConnector con, Locale locale) throws Exception {
        // The model's feature options are attached to every button as its choices.
        ArrayList featureList = getFeatureList(ptForm.getTkModel(), ptForm.getTkDeviceProtocol());
        // retrieve phone button information from database
        ArrayList pbList = getPhoneButtonsFromDB(ptForm.getPkid(), featureList, locale);
        
        //Determine which features have multiple feature capability and which do not.
        StringBuffer sb = new StringBuffer();
        // Lists the features mapped to the model and protocol; each one is then looked up in
        // typefeature for its allowmultiple flag.
        sb.append("SELECT tkfeature FROM modelfeaturemap WHERE tkModel=")
          .append(toEnumValue(ptForm.getTkModel()))
          .append(" AND tkdeviceprotocol=")
          .append(toEnumValue(ptForm.getTkDeviceProtocol()));
        FastAccess access = new FastAccess();
        if ( con == null )
        	access.selectCustom(sb.toString());
        else
        	access.selectCustom(sb.toString(),con);
        	
        // The result is space-separated with a leading and trailing space; for example, features 5
        // and 12 give " 5 12 ".
        String nonMultipleFeaturesStr = " ";
        while (!access.isEOF()) {
        	GenericItemObj item = access.getCurrentItem();
        	long tkfeature =  item.getLongVal("tkfeature");
        	String SQL = "SELECT allowmultiple FROM typefeature WHERE enum=" + tkfeature;
        	FastAccess access2 = new FastAccess();
        	if ( con == null )
        		access2.selectCustom(SQL);
        	else
        		access2.selectCustom(SQL,con);
        	item = access2.getCurrentItem();
        	// Only features whose allowmultiple is false are added.
        	if ( !item.isBoolVal("allowmultiple") )
        		nonMultipleFeaturesStr = nonMultipleFeaturesStr + tkfeature + " ";
        	access.moveNext();
		}
		// Set even when no feature qualifies, leaving a single space.
		ptForm.setNonMultipleFeatures(nonMultipleFeaturesStr);
            

        if (clone) {
            // The model requires a predefined number of buttons. Any buttons missing from the
            // template are filled in with a PhoneButtonForm with feature NONE, so the user
            // has to assign a feature.

            int field = 128;
            sb = new StringBuffer(field);
            sb.append("SELECT param FROM ProductSupportsFeature WHERE tkModel=");
            sb.append(toEnumValue(ptForm.getTkModel()));
            sb.append(" AND tkDeviceProtocol=");
            sb.append(toEnumValue(ptForm.getTkDeviceProtocol()));
            sb.append(" AND tkSupportsFeature=");
            // Reads param for the model's phone-template support row; only the first row is used.
            sb.append(TypeSupportsFeature.SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE);
            LOG.debug(sb.toString());
            FastAccess fa = new FastAccess();
            GenericItemObj item = null;
            fa.selectCustom(sb.toString());
            if (!fa.isEOF()) {
                item = fa.getCurrentItem();
                String numbutton = item.getStringVal("param");
                if ( numbutton != null && numbutton.length() > 0 ) {
                    // split numbutton into list
                    String[] numList = numbutton.split(",");

                    int iNum=0, max=0;
                    for (int i=0; i<numList.length; i++) {
                        iNum = Integer.parseInt(numList[i]);
                        if ( iNum > max ) {
                            max = iNum;
                        }
                    }

                    // if required number of buttons is greater than number of buttons set up, then add
                    // enough phone buttons to fill in the gap.
                    if (max > pbList.size()) {
                        // fill in gap
                        while (pbList.size() < max) {
                            PhoneButtonForm phoneButton = new PhoneButtonForm();
                            // New buttons continue the 1-based numbering; with 10 stored and a
                            // maximum of 12, they get 11 and 12.
                            int buttonIndex = pbList.size() + 1;
                            phoneButton.setButtonNum(String.valueOf(buttonIndex));
                            phoneButton.setTkFeature(String.valueOf(TypeFeature.FEATURE_NONE));
                            phoneButton.setLabel("None");
                            phoneButton.setIsFixedFeature(String.valueOf(false));
                            phoneButton.setAvailableFeatureList(featureList);

                            // Let the buttonnum for this individual function be number of buttons
                            // since last phonetemplate button
                            int formNumButtons = Integer.parseInt(ptForm.getNumOfButtons());

                            // paramN1 counts from the form's numOfButtons, which must be numeric;
                            // with "10" and buttonIndex 11 it becomes 1.
                            phoneButton.setParamN1(String.valueOf(buttonIndex - formNumButtons));

                            pbList.add(phoneButton);
                        }
                    }
                }
            }
        }

        return pbList;
    }


    /**
     * getFeatureList
     *
     * @param model String
     * @param protocol String
     */
    private ArrayList getFeatureList(String model, String protocol) throws Exception {
        StringBuffer sb = new StringBuffer(256);
        sb.append("SELECT enum,name FROM TypeFeature WHERE enum IN (SELECT tkFeature FROM ModelFeatureMap AS MFM WHERE MFM.tkModel=").append(toEnumValue(model)).append(" AND MFM.tkdeviceprotocol=").append(toEnumValue(protocol)).append(")");
        ArrayList featureList = DropDownListDBCollection.getOptList(sb.toString(), "enum", "name");

        return featureList;
    }

    /**
     * toEnumValue - converts a type table enum value to its numeric form
     *
     * @param value String
     * @return long
     */
    private static long toEnumValue(String value) {
        // Trims the value, then parses it. Null throws NullPointerException and non-numeric text
        // throws NumberFormatException, so only a number reaches the SQL.
        return Long.parseLong(value.trim());
    }

    /**
     * getPhoneButtonsFromDB - loads the phone buttons from the database
     *
     * @param templateID String
     * @param featureList ArrayList
     * @param locale Locale
     * @return ArrayList containing phone buttons
     */
    private ArrayList getPhoneButtonsFromDB(String templateID, ArrayList featureList, Locale locale) throws Exception {
        ArrayList pbList = new ArrayList();
        StringBuffer sb = new StringBuffer(256);
        sb.append("SELECT * FROM ");
        sb.append(TABLE_PHONEBUTTON_NAME);
        sb.append(" WHERE fkphonetemplate = '");
        // A null templateID becomes the text null, and single quotes are doubled.
        sb.append(String.valueOf(templateID).replace("'", "''"));
        // Ordering by buttonNum makes list positions follow button order, which doUpdate relies on
        // when it matches pkids by index.
        sb.append("' ORDER BY buttonNum");

        FastAccess fa = new FastAccess();
        fa.selectCustom(sb.toString());

        PhoneButtonForm phoneButton = null;
        GenericItemObj item = null;

        while (!fa.isEOF()) {
            phoneButton = new PhoneButtonForm();
            item = (GenericItemObj)fa.getCurrentItem();
            phoneButton.populate(item);
            phoneButton.setAvailableFeatureList(featureList);
            // The localized feature name is used when a locale is given; doUpdate's pkid lookup
            // passes null and gets the plain name.
            if ( locale != null ) {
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

/*
 * Loads the buttons of one phone device and writes back a new button order to that device's phone
 * template. On select, device fields are read into the form, the features the template and the
 * model map support are gathered, each feature's existing rows plus "add" placeholder entries
 * become ButtonResultBean lists, and these are split into an assigned list that follows the
 * template's phonebutton rows and an unassigned list of leftovers. On update, the posted lists are
 * compared with the form's semicolon-joined member strings; when they differ, the device is
 * pointed at its individual template, removals become statements at the front of allUpdates, and
 * the beans are renumbered in the posted order before phonebutton and per-table index updates are
 * appended and executed. The list fields, supportedFeatureList, featuresAddedList and allUpdates
 * are instance state shared by these steps, and none of them is cleared anywhere in this class.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.beans.ButtonResultBean;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.PhoneTemplateForm;
import com.cisco.ccm.admin.forms.ReorderPhoneButtonForm;
import com.cisco.ccm.admin.utilities.BeanListRequestUtils;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeFeature;
import com.cisco.ccm.dbl.TypeTables.TypePartitionUsage;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeSupportsFeature;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * m_form, executeUpdate and isNullCheck are not declared here and come from BaseFormHandler or its
 * ancestors; every method casts m_form to ReorderPhoneButtonForm, so the handler must be built
 * with that form type.
 */
public class ReorderPhoneButtonFormHandler extends BaseFormHandler {

    private final static Log LOG = LogFactory.getLog(ReorderPhoneButtonFormHandler.class);

    /**
     * Localized texts from the Device bundle serve two purposes: building the labels shown for
     * each button, and recognizing placeholder or fixed entries by their display text in
     * removeAssocs and buildDN.
     */
    private final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.Device");

    /**
     * Used both as a table name inside SQL and as a marker: removeAssocs compares the chosen table
     * against it to decide between resetting urlbuttonindex and deleting the row.
     */
    private static final String TELECASTER_SUBSCRIBED_SERVICE_TABLE = "telecastersubscribedservice";
    private static final String DCP_ICON = "directpark_blf.gif";

    //variable that holds a "global" initialization for tkclass.default is -1
    private static int myTkClass = -1;

    //constants
    long SPEEDDIAL = TypeFeature.FEATURE_SPEED_DIAL;
    /**
     * Instance copies of TypeFeature codes, compared with ButtonResultBean.getType() when choosing
     * the table for a removal and when filtering PRIVACY and NONE out of the unassigned list.
     */
    long LINE = TypeFeature.FEATURE_LINE;
    long SURL = TypeFeature.FEATURE_SERVICE_URL;
    long BLFSD = TypeFeature.FEATURE_SPEED_DIAL_BLF;
    long PRIVACY = TypeFeature.FEATURE_PRIVACY;
    long DND = TypeFeature.FEATURE_DO_NOT_DISTURB;
    long NONE = TypeFeature.FEATURE_NONE;
    long BLFDCP = TypeFeature.FEATURE_BLF_DIRECTED_PARK;
    long INTERCOM = TypeFeature.FEATURE_INTERCOM;

    //For form handling
    LinkedList allUpdates = new LinkedList();

    /**
     * On select these four lists are built from the database by buildAssignedAndUnassignedLists;
     * on update doUpdate replaces them with lists rebuilt from request parameters. orderedlist and
     * unassignedlist hold ButtonResultBeans, while the two ordering lists hold SelectOptions whose
     * label and value are both the bean's data text.
     */
    private java.util.ArrayList orderedlist;
    private java.util.ArrayList unassignedlist;
    private java.util.ArrayList reorderinglist;
    private java.util.ArrayList unassignedorderinglist;
    /**
     * Long feature codes in the order they were first found: template buttons first, then
     * modelfeaturemap rows, then LINE if neither source listed it. Entries are added only when
     * missing, so each code appears at most once.
     */
    private java.util.ArrayList supportedFeatureList;
    /**
     * Features for which a placeholder button was created on the assigned side;
     * buildAssignedAndUnassignedLists checks it so the same feature is not offered again as an
     * unassigned placeholder, and PRIVACY is not offered twice.
     */
    private java.util.ArrayList featuresAddedList;


    /**
     * The four button lists stay null until select or update fills them; the two feature lists
     * start empty and only grow afterwards.
     */
    public ReorderPhoneButtonFormHandler(ReorderPhoneButtonForm _form) {
        super(_form);

        orderedlist = null;
        unassignedlist = null;
        reorderinglist = null;
        unassignedorderinglist = null;

        supportedFeatureList = new ArrayList();
        featuresAddedList = new ArrayList();
    }

    /**
     * Fills the form with device data and builds the button lists for display. It returns true
     * whenever setAssociations completes; any failure surfaces as an exception rather than as
     * false.
     */
    public boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam) throws Exception {
        LOG.debug("\n\nENTERING SELECT\n\n");
        boolean retVal = false;
        ReorderPhoneButtonForm reorderPhoneButtonForm = (ReorderPhoneButtonForm)_baseForm;
        // On the first request the device pkid arrives as the "key" parameter; on later
        // submissions the form already carries it and the parameter is not read.
        if (reorderPhoneButtonForm.getPkid() == null) {
            String pkid = _request.getParameter("key");
            reorderPhoneButtonForm.setPkid(pkid);
        }
        //need to get device info always since that info
        //isn't being passed back on the form
        FastAccess fac = new FastAccess();
        // The device row is read on every select because these fields are not posted back with the
        // form; if no row matches, the form keeps whatever values it already had.
        fac.selectCustom("select tkmodel,tkproduct,tkdeviceprotocol,fkphonetemplate,name from device where pkid='"+escapeSql(reorderPhoneButtonForm.getPkid())+"'");
        if (!fac.isEOF()) {
            GenericItemObj item = fac.getCurrentItem();
            reorderPhoneButtonForm.setTkmodel(Long.toString(item.getLongVal("tkmodel")));
            reorderPhoneButtonForm.setTkproduct(Long.toString(item.getLongVal("tkproduct")));
            reorderPhoneButtonForm.setTkdeviceprotocol(Long.toString(item.getLongVal("tkdeviceprotocol")));
            reorderPhoneButtonForm.setFkphonetemplate(item.getStringVal("fkphonetemplate"));
            reorderPhoneButtonForm.setName(item.getStringVal("name"));
        }
        LOG.debug("\nreorderPhoneButtonForm.getPkid():"+reorderPhoneButtonForm.getPkid()+
                  "\nreorderPhoneButtonForm.getTkmodel():"+reorderPhoneButtonForm.getTkmodel()+
                  "\nreorderPhoneButtonForm.getTkproduct():"+reorderPhoneButtonForm.getTkproduct()+
                  "\nreorderPhoneButtonForm.getTkdeviceprotocol():"+reorderPhoneButtonForm.getTkdeviceprotocol()+
                  "\nreorderPhoneButtonForm.getFkphonetemplate():"+reorderPhoneButtonForm.getFkphonetemplate()+
                  "\nreorderPhoneButtonForm.getName():"+reorderPhoneButtonForm.getName());

        LOG.debug("refreshpage:"+_request.getParameter("refreshpage"));
        // The refreshpage parameter is copied as is, so a request without it sets the form field
        // to null.
        reorderPhoneButtonForm.setRefreshpage(_request.getParameter("refreshpage"));

        //Build the list of associations.
        _request.getLocale();

        _request.getParameter("clone");
        // All list building happens here; mappingParam is passed down to choose between the bulk
        // and the regular edit links for every button.
        setAssociations(_request, mappingParam);
        retVal = true;
        LOG.debug("\n\nLEAVING SELECT\n\n");
        return retVal;
    }
    //
    // (non-Javadoc)
    // @see com.cisco.ccm.admin.formhandlers.BaseFormHandler#update(javax.servlet.http.HttpServletRequest, com.cisco.ccm.admin.forms.BaseItemForm)
    //

    public final void update(HttpServletRequest request, BaseItemForm form)throws Exception
    {
        // The form argument is not used; doUpdate works on m_form, which the constructor received,
        // and always passes isNew as false.
        LOG.debug("\nINSIDE UPDATE\n");
        doUpdate(false,request);
    }

    /**
     * Runs the whole save in a fixed order: rebuild lists from the request, compare, then template
     * switch, removals, reorder and a single executeUpdate over the collected statements.
     */
    private void doUpdate(boolean isNew,HttpServletRequest request)throws Exception
    {

        ReorderPhoneButtonForm form = (ReorderPhoneButtonForm)m_form;
        // BeanListRequestUtils rebuilds each list from indexed request parameters using a count
        // taken from the form; the ordered bean list is read with the reordering list's size, so
        // the page must post both lists with the same length.
        orderedlist = BeanListRequestUtils.getMultiBeanListFromRequest(request,"orderedlist","com.cisco.ccm.admin.beans.ButtonResultBean", ""+form.getReorderlistsize());
        unassignedlist = BeanListRequestUtils.getMultiBeanListFromRequest(request,"unassigned","com.cisco.ccm.admin.beans.ButtonResultBean", ""+form.getUnassignedlistsize());
        reorderinglist = BeanListRequestUtils.getMultiBeanListFromRequest(request,"reorderinglist","com.cisco.ccm.admin.utilities.SelectOption", ""+form.getReorderlistsize());
        unassignedorderinglist = BeanListRequestUtils.getMultiBeanListFromRequest(request,"unassignedorderinglist","com.cisco.ccm.admin.utilities.SelectOption", ""+form.getUnassignedorderinglistsize());
        // Puts the rebuilt lists back on the request and refreshes the four size fields, so the
        // page can be redisplayed with the same content after the save.
        setListRequestAttributes(request,form,orderedlist,reorderinglist,unassignedlist,unassignedorderinglist);
        // The joined strings are compared with memberlist and unassignedmemberlist; for example
        // beans with data "A" and "B" join to "A;B", and a posted memberlist of "B;A" sends the
        // code down the update path.
        String convertedString = convertToString(orderedlist);
        String uaListConvertedString = convertToString(unassignedlist);
        LOG.debug("CovertedString,MemberList:" + convertedString + "," + form.getMemberlist() + " equals?:" + form.getMemberlist().equals(convertedString));
        // Only when both lists are unchanged is nothing written to the database;
        // parentneedsrefresh then tells the page that the calling window has nothing new to
        // reload.
        if (form.getMemberlist().equals(convertedString) && form.getUnassignedmemberlist().equals(uaListConvertedString)) {
            form.setParentneedsrefresh("false");
        } else {
            // rectifyPBT must run before reorderButtons, because it can change fkphonetemplate on
            // the form and reorderButtons reads that value to target the phonebutton rows; it also
            // appends the device's template update to allUpdates.
            rectifyPBT(request);
            LOG.debug("\nABOUT TO REORDER BUTTONS" + "\nform.getOrderedlist():" + orderedlist + "\nform.getMemberlist():" + form.getMemberlist() + "\nform.getUnassignedlist():" + unassignedlist + "\nform.getUnassignedmemberlist():" + form.getUnassignedmemberlist());
            // removeAssocs inserts its statements at the front of allUpdates, so deletions and
            // service resets execute before the device and button updates that were or will be
            // appended.
            removeAssocs(request);
            LOG.debug("MEMBERLIST:" + form.getMemberlist());
            // The memberlist strings carry the popup's new order as semicolon-separated data
            // texts; reorderListBasedOnPopup maps them back to beans with new indexes before
            // reorderButtons turns them into SQL.
            reorderButtons(reorderListBasedOnPopup(request, orderedlist, form.getMemberlist().split(";"), unassignedlist, form.getUnassignedmemberlist().split(";")));

            LOG.debug("\n\n\nUPDATE LIST:\n" + allUpdates.toString() + "\n\n\n");
            // All statements gathered during this update go out in one call, in list order:
            // removals, then the device template update, then phonebutton updates, then the
            // per-table index updates.
            executeUpdate(allUpdates);
            
            // Any change, even one that only moved entries between the assigned and unassigned
            // lists, marks the parent for a refresh.
            form.setParentneedsrefresh("true");
        }
        LOG.debug("\n\nAFTER UPDATE\n\n");
    }

    /**
     * Doubles every single quote so the value can sit inside a quoted SQL literal; for example
     * O'Neil becomes O''Neil, and null is returned as null.
     */
    private static String escapeSql(String s) {
        return (s == null) ? null : s.replace("'", "''");
    }

    /**
     * Joins the data text of every bean with ";" and no trailing separator; an empty list gives
     * "", and every element must be a ButtonResultBean or the cast fails.
     */
    private String convertToString(ArrayList _list) {
        Iterator it = _list.iterator();
        StringBuffer list = new StringBuffer();

        while (it.hasNext()) {
            ButtonResultBean rb = (ButtonResultBean)it.next();
            if (list.length() == 0) {
                list.append(rb.getData());
            } else {
                list.append(";" + rb.getData());
            }
        }
        return list.toString();
    }

    /**
     * Turns the two posted orders into one list of beans with fresh indexes. It works on shallow
     * copies of the original lists, so removing matched beans leaves the fields intact, but the
     * beans themselves are shared and their index and origindex are changed in place.
     */
    private ArrayList reorderListBasedOnPopup(HttpServletRequest _request, ArrayList _origOrder, String[] _modOrder, ArrayList _origUnassigned, String[] _unassignedOrder)throws Exception
    {

        ReorderPhoneButtonForm form = (ReorderPhoneButtonForm)m_form;
        ArrayList origOrder = new ArrayList(_origOrder);
        ArrayList origUnassigned = new ArrayList(_origUnassigned);
        LOG.debug("\nMODORDER.length:" + _modOrder.length);
        ArrayList adjustedOrder = new ArrayList();
        //make sure that if the list is re-ordered on the first and second edit-attempt, the extra
        //NONEs (since there is more number of buttons than there are features) still show up in the
        //correct order.
        int reorderIndex = 0;
        // Collects a trace of every comparison; it is only written to the debug log at the end.
        StringBuffer debugging = new StringBuffer("CHECK THE SETTINGS:");
        // For each data text in the new order, the first bean with equal data is taken from the
        // assigned copy, or else from the unassigned copy, and removed so a repeated text matches
        // the next bean with that text. For example with A at index 1 and B at index 2, the order
        // "B;A" gives B index 1, origindex 2 and A index 2, origindex 1. Texts that match nothing
        // are dropped without using up an index.
        for (int i = 0; i < _modOrder.length; i++) {
            boolean found = false;
            String value = _modOrder[i];
            debugging.append("\nTEXT:" + value);
            Iterator orig = origOrder.iterator();
            ButtonResultBean rb = null;
            while (orig.hasNext()) {
                rb = (ButtonResultBean)orig.next();
                debugging.append("\nRB.GETDATA:" + rb.getData());
                if (value.equals(rb.getData())) {
                    reorderIndex++;
                    debugging.append("\nB4-data,index,origIndex,type:" + rb.getData() + "," + rb.getIndex() + "," + rb.getOrigindex() + "," + rb.getType());
                    rb.setOrigindex(rb.getIndex());
                    rb.setIndex(reorderIndex);
                    debugging.append("\nAF-data,index,origIndex,type:" + rb.getData() + "," + rb.getIndex() + "," + rb.getOrigindex() + "," + rb.getType());
                    adjustedOrder.add(rb);
                    found = true;
                    origOrder.remove(rb);
                    break;
                }
            } //while
            if (!found) {
                Iterator origUA = origUnassigned.iterator();
                while (origUA.hasNext()) {
                    rb = (ButtonResultBean)origUA.next();
                    debugging.append("\nRB.GETDATA-UA:" + rb.getData());
                    if (value.equals(rb.getData())) {
                        reorderIndex++;
                        debugging.append("\nUA...B4-data,index,origIndex,type:" + rb.getData() + "," + rb.getIndex() + "," + rb.getOrigindex() + "," + rb.getType());
                        rb.setOrigindex(rb.getIndex());
                        rb.setIndex(reorderIndex);
                        debugging.append("\nUA...AF-data,index,origIndex,type:" + rb.getData() + "," + rb.getIndex() + "," + rb.getOrigindex() + "," + rb.getType());
                        adjustedOrder.add(rb);
                        origUnassigned.remove(rb);
                        break;
                    }//if value.equals
                } //while
            } //if not found
        } //i for loop
        //Get the remaining buttons in order
        int maxButtons = getReorderinglist().size();
        FastAccess maxnumbuttons = new FastAccess();
        // ProductSupportsFeature stores the button counts for the model and protocol in param; the
        // value after the first comma is taken as the maximum.
        maxnumbuttons.selectCustom("SELECT param FROM ProductSupportsFeature WHERE tkModel=" +
                                   Long.parseLong(form.getTkmodel()) + " AND tkDeviceProtocol=" +
                                   Long.parseLong(form.getTkdeviceprotocol()) + " AND tkSupportsFeature=" +
                                   TypeSupportsFeature.SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE);
        if (!maxnumbuttons.isEOF()) {
            GenericItemObj item = maxnumbuttons.getCurrentItem();
            String baseMaxButtons = item.getStringVal("param");
            // When param has no comma, indexOf returns -1 and the substring starts at 0, so the
            // whole value is used; for example "6,12" gives 12 and "8" gives 8.
            String max = baseMaxButtons.substring(baseMaxButtons.indexOf(",") + 1);
            maxButtons = Integer.parseInt(max);
        }
        LOG.debug("\nADJUSTED ORDER SIZE:" + adjustedOrder.size() + ";origOrder.size():" +
                  origOrder.size() + "reordering.size():" + reorderinglist.size());
        // Pads the assigned part with NONE beans until it reaches the maximum, each taking the
        // next index; with 5 beans placed, reorderIndex at 5 and a maximum of 8, NONE beans get
        // indexes 6, 7 and 8. Nothing is added when the list is already at or above the maximum.
        for (int i=adjustedOrder.size();i<maxButtons;i++){
            reorderIndex++;
            adjustedOrder.add(adjustedOrder.size(),createRb(reorderIndex,TypeFeature.FEATURE_NONE,false,null,"   "+EnumUtil.getName(TypeFeature.class, TypeFeature.FEATURE_NONE,_request.getLocale())));
        }
        // The unassigned order is appended after the padding, searching the unassigned copy first
        // and then the assigned copy, so these beans continue the same counter and end up with
        // indexes past the template's button count.
        for (int i = 0; i < _unassignedOrder.length; i++) {
            String value = _unassignedOrder[i];
            debugging.append("\nTEXT:" + value);
            Iterator orig = origUnassigned.iterator();
            ButtonResultBean rb = null;
            boolean found = false;
            while (orig.hasNext()) {
                rb = (ButtonResultBean)orig.next();
                debugging.append("\nRB.GETDATA:" + rb.getData());
                if (value.equals(rb.getData())) {
                    reorderIndex++;
                    rb.setOrigindex(rb.getIndex());
                    rb.setIndex(reorderIndex);
                    adjustedOrder.add(rb);
                    found = true;
                    origUnassigned.remove(rb);
                    break;
                } //if value.equals
            } //while
            if (!found) {
                Iterator origUA = origOrder.iterator();
                while (origUA.hasNext()) {
                    rb = (ButtonResultBean)origUA.next();
                    debugging.append("\nRB.GETDATA-UA:" + rb.getData());
                    if (value.equals(rb.getData())) {
                        reorderIndex++;
                        rb.setOrigindex(rb.getIndex());
                        rb.setIndex(reorderIndex);
                        adjustedOrder.add(rb);
                        origOrder.remove(rb);
                        break;
                    }//if value.equals
                } //while
            } //if not found
        } //i for loop
        LOG.debug(debugging);
        LOG.debug("\nORIGINAL ORDER LIST SIZE:" + origOrder.size() + "\nADJUSTED ORDER LIST SIZE:" +
                  adjustedOrder.size());
        return adjustedOrder;
    }

    /**
     * Builds delete or reset statements for every entry the user removed, matching removed data
     * texts against the beans of the current submission rather than against the database.
     */
    private void removeAssocs(HttpServletRequest _request)throws Exception
    {

        ReorderPhoneButtonForm form = (ReorderPhoneButtonForm)m_form;
        LOG.debug("\nREMOVEMMEBMERLIST:" + form.getRemovememberlist());

        String[] removeList = form.getRemovememberlist().split(";");
        LinkedList delList = new LinkedList();
        // String.split never returns null, and an empty removememberlist splits into a single
        // empty string, which matches no bean with non-empty data; so the loop runs on every
        // update and only entries whose data equals a removed text produce statements.
        if (removeList != null && removeList.length >= 1) {
            StringBuffer rmAssoc = new StringBuffer("REMOVEASSOC:");
            for (int i = 0; i < removeList.length; i++) {
                boolean found = false;
                Iterator origList = orderedlist.iterator();
                while (origList.hasNext()) {
                    ButtonResultBean rb = (ButtonResultBean)origList.next();
                    rmAssoc.append("\nOrig .... removeList[i]:" + removeList[i] + ";rb.getData():" +
                                   rb.getData());
                    // Beans for NONE, privacy, DND status and the "add new" placeholders are
                    // skipped by comparing their display text with the localized strings, because
                    // they have no database row of their own to remove.
                    if (rb.getData().equalsIgnoreCase(resources.getMessage(_request.getLocale(),
                                                                           "phone.none")) ||
                        rb.getData().equalsIgnoreCase(resources.getMessage(_request.getLocale(),
                                                                           "phone.privacy")) ||
                        rb.getData().equalsIgnoreCase(resources.getMessage(_request.getLocale(),
                                                                           "phone.dndstatus")) ||
                        rb.getData().indexOf(resources.getMessage(_request.getLocale(),
                                                                  "phone.addnew")) != -1) {
                        continue;
                    }
                    if (removeList[i].equals(rb.getData())) {
                        // LINE and INTERCOM rows both live in DeviceNumPlanMap; a type with no
                        // table here leaves found false and the search moves on to the next bean
                        // with the same text.
                        String table = (rb.getType() == INTERCOM) ? "DeviceNumPlanMap" :
                                       (rb.getType() == SPEEDDIAL) ? "speeddial" :
                                       (rb.getType() == BLFSD) ? "blfspeeddial" :
                                       (rb.getType() == SURL) ? TELECASTER_SUBSCRIBED_SERVICE_TABLE :
                                       (rb.getType() == BLFDCP) ? "blfdirectedcallpark" :
                                       (rb.getType() == LINE) ? "DeviceNumPlanMap" : null;
                        if (table == null) {
                            continue;
                        }
                        // Service subscriptions are not deleted; setting urlbuttonindex to 0 takes
                        // them off the buttons, since setSURLS only reads rows whose
                        // urlbuttonindex is greater than 0.
                        if (table.equals(TELECASTER_SUBSCRIBED_SERVICE_TABLE)) {
                            delList.addLast("update " + table + " set urlbuttonindex=0 where pkid='" +
                                            escapeSql(rb.getPkid()) + "'");
                        } else {
                            delList.addLast("delete from " + table + " where pkid='" + escapeSql(rb.getPkid()) +
                                            "'");
                        }
                        found = true;
                        break;
                    } //if equals
                } //while orig list
                // If no assigned bean matched, the unassigned list is searched the same way,
                // except that the skip test uses phone.addnewdn and does not check for DND status.
                if (!found) {
                    Iterator unassignList = unassignedlist.iterator();
                    while (unassignList.hasNext()) {
                        ButtonResultBean rb = (ButtonResultBean)unassignList.next();
                        rmAssoc.append("\nUnassign .... removeList[i]:" + removeList[i] +
                                       ";rb.getData():" + rb.getData());
                        if (rb.getData().equalsIgnoreCase(resources.getMessage(_request.getLocale(),
                                                                               "phone.none")) ||
                            rb.getData().equalsIgnoreCase(resources.getMessage(_request.getLocale(),
                                                                               "phone.privacy")) ||
                            rb.getData().indexOf(resources.getMessage(_request.getLocale(),
                                                                      "phone.addnewdn")) != -1) {
                            continue;
                        }
                        if (removeList[i].equals(rb.getData())) {
                            String table =
                                (rb.getType() == INTERCOM) ? "DeviceNumPlanMap" : (rb.getType() == SPEEDDIAL) ?
                                                                                   "speeddial" :
                                                                                   (rb.getType() ==
                                                                                    BLFSD) ?
                                                                                   "blfspeeddial" :
                                                                                   (rb.getType() ==
                                                                                    SURL) ?
                                                                                   TELECASTER_SUBSCRIBED_SERVICE_TABLE :
                                                                                   (rb.getType() ==
                                                                                    BLFDCP) ?
                                                                                   "blfdirectedcallpark" :
                                                                                   (rb.getType() ==
                                                                                    LINE) ?
                                                                                   "DeviceNumPlanMap" :
                                                                                   null;
                            if (table == null) {
                                continue;
                            }
                            if (table.equals(TELECASTER_SUBSCRIBED_SERVICE_TABLE)) {
                                delList.addLast("update " + table +
                                                " set urlbuttonindex=0 where pkid='" + escapeSql(rb.getPkid()) +
                                                "'");
                            } else {
                                delList.addLast("delete from " + table + " where pkid='" +
                                                escapeSql(rb.getPkid()) + "'");
                            }
                            break;
                        }
                    } //while
                }
            } //for i
            LOG.debug(rmAssoc);
            // Inserting at position 0 places the removals ahead of statements already queued; for
            // example allUpdates holding the device update and two removals d1, d2 becomes d1, d2,
            // device update.
            if (delList.size() > 0) {
                int putFirst = 0;
                allUpdates.addAll(putFirst, delList);
            }
        } //if null or empty
    }
    /**
     * Makes sure the device uses its own template named from the device name, a protocol tag and a
     * localized suffix. An existing template with that name is reused; otherwise a new one is
     * inserted through PhoneTemplateFormHandler. In both cases the form's fkphonetemplate is
     * updated and a device update is queued.
     */
    private void rectifyPBT(HttpServletRequest request)throws Exception
    {

        LOG.debug("\nINSIDE Rectify");
        ReorderPhoneButtonForm form = (ReorderPhoneButtonForm)m_form;
        FastAccess fa = new FastAccess();
        // Any protocol other than SIP gets the "-SCCP" tag; a SIP device named DeskPhone1 would
        // look for DeskPhone1-SIP followed by the localized individual-template suffix.
        String protAbbr = (form.getTkdeviceprotocol().equals(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_SIP)) ? "-SIP" : "-SCCP");
        String name = form.getName() + protAbbr + CMUIMessageResources.getMRM(request.getLocale(), "Device", "phone.individualTemplate");
        // Both sides are lowercased before comparing, so a template whose name differs only in
        // case is treated as the same template.
        fa.selectCustom("select pkid,name from phonetemplate where my_lower(name)='"+name.toLowerCase()+"'");
        if (!fa.isEOF()) {
            LOG.debug("\nINDIVIDUAL TEMPLATE ALREADY EXISTS");
            GenericItemObj item = fa.getCurrentItem();
            item.getStringVal("name");
            String pbtPkid = item.getStringVal("pkid");

            LOG.debug("PBT B4 setting is:" + form.getFkphonetemplate());
            form.setFkphonetemplate(pbtPkid);
            LOG.debug("PBT AFTER setting is:" + form.getFkphonetemplate());
        } else {
            LOG.debug("\nINDIVIDUAL TEMPLATE DOESN'T EXISTS, CREATE ONE.");
            PhoneTemplateForm ptf = new PhoneTemplateForm();
            ptf.setTkModel(form.getTkmodel());
            ptf.setTkDeviceProtocol(form.getTkdeviceprotocol());
            ptf.setUserModifiable(Boolean.toString(true));
            ptf.setName(form.getName() + protAbbr + CMUIMessageResources.getMRM(request.getLocale(), "Device", "phone.individualTemplate"));
            // The new template gets the maximum button count from getMaxButtons, which is "0" when
            // ProductSupportsFeature has no row for this model and protocol.
            ptf.setNumOfButtons(getMaxButtons());
            PhoneTemplateFormHandler ptfh = new PhoneTemplateFormHandler(ptf);
            // The new template's pkid is read back from ptf after insert, so the device is pointed
            // at the row just created.
            ptfh.insert();

            LOG.debug("\nPBT B4 setting is:" + form.getFkphonetemplate());
            form.setFkphonetemplate(ptf.getPkid());
            LOG.debug("\nPBT AFTER setting is:" + form.getFkphonetemplate());
            form.setFkphonetemplate(ptf.getPkid());
        }
        // Queued after any removals that removeAssocs later puts in front, and before the
        // phonebutton updates that target this same template pkid.
        allUpdates.addLast("update device set fkphonetemplate='"+form.getFkphonetemplate()+"' where pkid='"+form.getPkid()+"'");
    }

    /**
     * Build the associated devices list
     */
    private void setAssociations(HttpServletRequest request, String mappingParam) throws Exception
    {
        // Collects supported features, builds a bean list per feature, reads the template's
        // buttons and splits the beans into assigned and unassigned lists. One CCMConnector and
        // one scrollable statement are shared by the helper methods.
        ReorderPhoneButtonForm form = (ReorderPhoneButtonForm)m_form;
        CCMConnector con = null;
        try
        {
            con = new CCMConnector();
            Statement st = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            String phoneTemplatePKID = form.getFkphonetemplate();
            ResultSet rs = st.executeQuery("SELECT tkdeviceprotocol FROM phonetemplate WHERE pkid='" + phoneTemplatePKID + "'");
            String deviceProtocolStr = form.getTkdeviceprotocol();
            int deviceProtocol = 99;
            if (deviceProtocolStr != null && deviceProtocolStr.length() > 0)
            {
                deviceProtocol = Integer.parseInt(deviceProtocolStr);
            }
            // Maps each feature code (Long) to the number of rows it may show (Integer); the
            // template step stores button counts, the model step stores 0, and the per-feature
            // builders read and sometimes raise these values.
            Hashtable maxRowsPerFeature = new Hashtable();
            // Template features are gathered only when the device has a template; otherwise only
            // the model's features are collected.
            if (phoneTemplatePKID != null && phoneTemplatePKID.length() > 0)
            { // select all of the features for this template matching the device protocol
                LOG.debug("\nDevice has phone template, pkid: " + phoneTemplatePKID);
                addPhoneButtonFeatures(maxRowsPerFeature,deviceProtocol, st, form);
            }
            addModelFeatureMapFeatures(maxRowsPerFeature,deviceProtocol, st, form);
            // Runs whenever neither the template nor the model map listed LINE, so every device
            // gets at least one line entry with a limit of 1.
            if (!supportedFeatureList.contains(TypeFeature.FEATURE_LINE)){
                LOG.debug("\nDevice does not has phone template.");
                supportedFeatureList.add(TypeFeature.FEATURE_LINE);
                maxRowsPerFeature.put(TypeFeature.FEATURE_LINE, 1);
            }

            int tkClass = 0;
            String sqlLines = "select tkclass FROM Device WHERE pkid='" + form.getPkid() + "'";
            LOG.debug("SQL for tkclass :: " + sqlLines);
            // The device class is read once here and passed into the speed dial, BLF and service
            // URL builders for their edit links; it stays 0 if the device row is missing.
            rs = st.executeQuery(sqlLines);
            if (rs.next())
            {
               tkClass = rs.getInt("tkclass");
               //set the global tkClass
               myTkClass = tkClass;
               LOG.debug("tkclass for pkid= " + form.getPkid() + " is :: " + tkClass);
            }
            rs.close();
            //Root table which holds ButtonResultBeans
            Hashtable buttonFeatureTable = new Hashtable();
            //get the temp fast access
            FastAccess assoc = new FastAccess();
            //for each feature in the supported feature list, fill in the rows for that feature
            for (int i=0;i<supportedFeatureList.size();i++)
            {
                // Only LINE, INTERCOM, SERVICE_URL, SPEED_DIAL, SPEED_DIAL_BLF and
                // BLF_DIRECTED_PARK have builders; other supported features such as PRIVACY or
                // NONE get no table entry and later appear only as placeholders made by createRb.
                long feature = ((Long)supportedFeatureList.get(i)).longValue();
                ArrayList featureList = new ArrayList();
                if (feature == TypeFeature.FEATURE_INTERCOM || feature == TypeFeature.FEATURE_LINE) {
                    featureList = buildDN(con,form,request,mappingParam,maxRowsPerFeature,feature);
                    buttonFeatureTable.put(feature, featureList);
                }
                if (feature == TypeFeature.FEATURE_SERVICE_URL) {
                    featureList = setSURLS(con,assoc,form,request,mappingParam, maxRowsPerFeature, tkClass);
                    buttonFeatureTable.put(feature, featureList);
                }
                if (feature == TypeFeature.FEATURE_SPEED_DIAL){
                    featureList = setSDS(con,assoc,form,request,mappingParam,maxRowsPerFeature, tkClass);
                    buttonFeatureTable.put(feature, featureList);
                }
                if (feature == TypeFeature.FEATURE_SPEED_DIAL_BLF){
                    featureList = setBLFSDS(con,assoc,form,request,mappingParam,maxRowsPerFeature, tkClass);
                    buttonFeatureTable.put(feature, featureList);
                }
                if (feature == TypeFeature.FEATURE_BLF_DIRECTED_PARK){
                    featureList = setBLFDCPS(con,assoc,form,request,mappingParam,maxRowsPerFeature, tkClass);
                    buttonFeatureTable.put(feature, featureList);
                }
            }
            // LINE is always in supportedFeatureList, so its list is always in the table here;
            // lastindex becomes the number of line entries, including placeholders.
            if (buttonFeatureTable.size() > 0) {
                form.setLastindex(((ArrayList)buttonFeatureTable.get(TypeFeature.FEATURE_LINE)).size());
                LOG.debug("\nDNS LIST SIZE:"+((ArrayList)buttonFeatureTable.get(new Long(TypeFeature.FEATURE_LINE))).size());
            }
            ButtonResultBean rb = null;
            // Template buttons in button order drive the assignment: each row takes the next bean
            // of its feature from buttonFeatureTable.
            rs = st.executeQuery("select buttonnum,tkfeature,label,isfixedfeature from phonebutton where fkphonetemplate='"+form.getFkphonetemplate()+"' order by buttonnum");
            buildAssignedAndUnassignedLists(buttonFeatureTable,rs,rb,form,request);
            rs.close();
            st.close();

        }
        catch (Exception e)
        {
            LOG.error("Exception while building associated device list: " + e.getMessage());
            if (con != null)
            {
                con.close();
            }
            throw e;
        }
        finally
        {
            if (con != null)
            {
                con.close();
            }
        }
    }

    /**
     * Get a list of distinct features (by tkfeature) that are present on the phone template.
     * For example: If line, sd, and surl are the only features, only three distinct "tkfeature" types
     * will be returned.
     * @param maxRowsPerFeature
     * @param deviceProtocol
     * @param st
     * @param form
     */
    private void addPhoneButtonFeatures(Hashtable maxRowsPerFeature, int deviceProtocol, Statement st, ReorderPhoneButtonForm form) throws Exception{

        CCMConnector con = null;
        try{
         con = new CCMConnector();
         // Lists the feature of every button on the device's current template, joined through the
         // device row; a feature with several buttons appears several times and is only recorded
         // once.
         ResultSet rs = st.executeQuery("SELECT tkfeature FROM PhoneButton AS PB INNER JOIN Device AS D ON D.pkid='"
                                                      + form.getPkid() + "' where PB.fkphonetemplate=D.fkphonetemplate");
         // After checking that a row exists the cursor is moved back before the first row, which
         // needs the scroll-insensitive statement the caller created.
         if (rs.next())
         {
             rs.beforeFirst();
             while (rs.next())
             {
                 long feature = rs.getInt("tkfeature");
                 if (!supportedFeatureList.contains(feature))
                 {
                     supportedFeatureList.add(feature);
                     // The counts run on a separate connection because issuing another query on
                     // the caller's statement would close the result set still being iterated.
                     Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                     String featureSqlCount = "select count(*) as count from PhoneButton AS PB INNER JOIN Device AS D ON D.pkid='"
                     +form.getPkid()+"' where PB.fkphonetemplate=D.fkphonetemplate and tkfeature="+feature;
                     ResultSet rs2 = stmt.executeQuery(featureSqlCount);
                     if (rs2.next()) {
                         // Stores how many buttons the template gives each feature; for example a
                         // template with two LINE buttons and four speed dial buttons yields LINE
                         // → 2 and SPEED_DIAL → 4.
                         maxRowsPerFeature.put(feature,rs2.getInt("count"));
                     }
                 }
             }
         }
        }
        catch(Exception e){
            LOG.debug("An exception occured while getting supported features from phonebutton: "+e.getCause());
        }finally{
            if (con != null)
            {
                con.close();
            }
        }
    }

    /**
     * Adds the features modelfeaturemap lists for the model and protocol that the template did not
     * already provide, each with a row limit of 0; features already found keep their template
     * counts.
     */
    private void addModelFeatureMapFeatures(Hashtable maxRowsPerFeature, int deviceProtocol, Statement st, ReorderPhoneButtonForm form) throws Exception {

        CCMConnector con = null;
        try {
            String featureSQL = "SELECT tkfeature FROM modelfeaturemap WHERE tkmodel="+form.getTkmodel()
                        +" AND tkdeviceprotocol="+deviceProtocol;
            LOG.debug("Building feature buttons for device with protocol: "+deviceProtocol+"\nSQL: "+featureSQL);
            ResultSet rs = st.executeQuery(featureSQL);
            if (rs.next())
            {
                rs.beforeFirst();
                while (rs.next())
                {
                    long feature = rs.getInt("tkfeature");
                    if (!supportedFeatureList.contains(feature))
                    {
                        supportedFeatureList.add(feature);
                        maxRowsPerFeature.put(feature,0);
                    }
                }
            }
        }
        catch(Exception e){
            LOG.debug("An exception occured while getting supported features from phonebutton: "+e.getCause());
        }finally{
            if (con != null)
            {
                con.close();
            }
        }
    }
  //BLF DIRECTED CALL PARKS
    private ArrayList setBLFDCPS(CCMConnector con, FastAccess assoc, ReorderPhoneButtonForm form,HttpServletRequest request, String mappingParam, Hashtable maxRowsPerFeature, int tkClass) throws Exception
    { // BLFDCP
        // Builds the BLF directed park entries in blfindex order, filling gaps with "add"
        // placeholders so that list position i stands for index i + 1; for example rows with
        // indexes 1 and 3 give row 1, placeholder 2, row 3.
        ArrayList blfdcps = new ArrayList();
        String sql = "select * from blfdirectedcallpark where fkdevice='" +
                     form.getPkid() + "' order by blfindex";
        LOG.debug("SQL for association to BLF DCP :: " + sql);
        assoc.selectCustom(sql);
        int previousIndex = 0;
        while (!assoc.isEOF())
        {
            GenericItemObj obj = assoc.getCurrentItem();
            int nowIndex = (int)obj.getLongVal("blfindex").longValue();
            if (nowIndex != (previousIndex + 1))
            {
                for (int i = previousIndex + 1; i < nowIndex; i++)
                {
                    blfdcps.add(addDefaultLink(request,form.getPkid(),i,TypeFeature.FEATURE_BLF_DIRECTED_PARK,mappingParam));
                }
            }
            ButtonResultBean rb = new ButtonResultBean();
            String fknumplan = obj.getStringVal("fknumplan");
            // The display text comes from the pattern of the linked numplan row; when fknumplan is
            // empty no data text is set on the bean.
            if (fknumplan != null && fknumplan.trim().length() > 0)
            {
                java.sql.ResultSet rs = con.createStatement().executeQuery(
                  "select dnorpattern from numplan where pkid='" + fknumplan + "'");
                rs.next();
                rb.setData("   " + rs.getString("dnorpattern"));
                rs.close();
            }
            rb.setIcon(DCP_ICON);
            rb.
              setLink(request.getContextPath() +
                      "/BLFDirectedCallparkEdit.do?fkDevice=" + form.getPkid() +
                      "&tkClass=" + tkClass);
            rb.setPkid(obj.getStringVal("pkid"));
            blfdcps.add(rb);
            assoc.moveNext();
            previousIndex = nowIndex;
        }//end while

        // Determine if DCPblf is supported
        //query from model feature map
        boolean supportDcpBlf = true;
        // Counts modelfeaturemap rows for BLF directed park under the device's protocol or
        // DEVICE_PROTOCOL_NOT_SPECIFIED; a count of 0 turns off the padding below.
        String sqlDcpBlf =
          " select count(*) as NumDcpBlf " +
          "from modelfeaturemap " +
          "where tkmodel =" + form.getTkmodel() + " " +
          "and tkdeviceprotocol IN (" + form.getTkdeviceprotocol() +
          "," + TypeDeviceProtocol.DEVICE_PROTOCOL_NOT_SPECIFIED + ")  " +
          " and tkfeature=" + TypeFeature.FEATURE_BLF_DIRECTED_PARK;
        int NumDcpBlf = 0;
        Statement st = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        ResultSet rs = st.executeQuery(sqlDcpBlf);
        if (rs.next())
        {
          NumDcpBlf = rs.getInt("NumDcpBlf");
          if (NumDcpBlf == 0) {
            supportDcpBlf = false;
          }
        }
      // Padding also needs a row limit for this feature and a ProductSupportsFeature row found by
      // product, protocol and the BLF speed dial support code. It runs from the current size up to
      // the limit inclusive, numbering placeholders by list size: with 1 row and a limit of 3,
      // placeholders 1, 2 and 3 are added for 4 entries in all.
      if (supportDcpBlf && maxRowsPerFeature.get(TypeFeature.FEATURE_BLF_DIRECTED_PARK) != null) {
          assoc.selectCustom(
                              "select MONIKER, PSF.ENUM from ProductSupportsFeature AS PSF, TypeSupportsFeature AS TSF " +
                              "where PSF.tkproduct=" + form.getTkproduct() + " and " +
                              isNullCheck("PSF.tkDeviceProtocol", form.getTkdeviceprotocol()) + " and PSF.tksupportsfeature=" +
                              TypeSupportsFeature.SUPPORTS_FEATURE_BLF_SPEEDDIAL);
          if (!assoc.isEOF()) {
              for (int i = blfdcps.size(); i <= ((Integer)maxRowsPerFeature.get(TypeFeature.FEATURE_BLF_DIRECTED_PARK)).intValue(); i++) {
                  blfdcps.add(addDefaultLink(request, form.getPkid(), i, TypeFeature.FEATURE_BLF_DIRECTED_PARK, mappingParam));
              }
          }
        }//end if(supportDcpBlf)
        return blfdcps;
    }

    /**
     * Builds the BLF speed dial entries like setBLFDCPS, with gaps in blfindex filled by
     * placeholders, but shows the pattern with its partition and falls back to blfdestination when
     * no numplan row is linked.
     */
    private ArrayList setBLFSDS(CCMConnector con, FastAccess assoc,
                               ReorderPhoneButtonForm form,
                               HttpServletRequest request,
                               String mappingParam, Hashtable maxRowsPerFeature, int tkClass) throws Exception
   { // BLFSD
       ArrayList blfsds = new ArrayList();
       String sql = "select * from blfspeeddial where fkdevice='" +
                    form.getPkid() + "' order by blfindex";
       LOG.debug("SQL for association to BLF SD :: " + sql);
       assoc.selectCustom(sql);
       int previousIndex = 0;
       while (!assoc.isEOF())
       {
           GenericItemObj obj = assoc.getCurrentItem();
           int nowIndex = (int)obj.getLongVal("blfindex").longValue();
           if (nowIndex != (previousIndex + 1))
           {
               for (int i = previousIndex + 1; i < nowIndex; i++)
               {
                   blfsds.add(addDefaultLink(request,form.getPkid(),i,TypeFeature.FEATURE_SPEED_DIAL_BLF,mappingParam));
               }
           }
           ButtonResultBean rb = new ButtonResultBean();
           String fknumplan = obj.getStringVal("fknumplan");
           if (fknumplan != null && fknumplan.trim().length() > 0)
           {
               java.sql.ResultSet rs = con.createStatement().executeQuery(
                 "select dnorpattern, routepartition.name from numplan LEFT OUTER JOIN routepartition ON numplan.fkroutepartition=routepartition.pkid where numplan.pkid='" + fknumplan + "'");
               rs.next();
               String partition = rs.getString("name");
               String dataString = rs.getString("dnorpattern");
               // The partition comes through a LEFT OUTER JOIN and is null for a pattern without
               // one; then only the pattern is shown.
               if (partition != null) {
                   dataString = dataString+" "+resources.getMessage(request.getLocale(),"gatewayFXSFXO.in")+" "+partition;
               }
               rb.setData("   " + dataString);
               rs.close();
           } else {
               rb.setData("   " + obj.getStringVal("blfdestination"));
           }
           rb.setIcon("speed_dial_blf.gif");
           rb.
             setLink(request.getContextPath() +
                     "/BLFSpeeddialEdit.do?fkDevice=" + form.getPkid() +
                     "&tkClass=" + tkClass);
           rb.setPkid(obj.getStringVal("pkid"));
           blfsds.add(rb);
           assoc.moveNext();
           previousIndex = nowIndex;
       }//end while
       // Determine if sdblf is supported
       //query from model feature map
       String sqlSdBlf =
           " select count(*) as NumSdBlf " +
           "from modelfeaturemap " +
           "where tkmodel =" + form.getTkmodel() + " " +
           "and tkdeviceprotocol IN (" + form.getTkdeviceprotocol() +
           "," + TypeDeviceProtocol.DEVICE_PROTOCOL_NOT_SPECIFIED +
           ")   and tkfeature=" + TypeFeature.FEATURE_SPEED_DIAL_BLF;
           // The feature counts as supported unless modelfeaturemap has no BLF speed dial row for
           // the model under the device's protocol or the unspecified protocol.
           boolean supportSdBlf = true;
           int NumSdBlf = 0;
           Statement st = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                                   ResultSet.CONCUR_READ_ONLY);
            java.sql.ResultSet rs = st.executeQuery(sqlSdBlf);
            if (rs.next())
           {
                 NumSdBlf = rs.getInt("NumSdBlf");
                if (NumSdBlf == 0) {
                      supportSdBlf = false;
                 }
           }
       // Padding runs from the current size to the limit inclusive, as in setBLFDCPS, and also
       // needs a BLF speed dial row in ProductSupportsFeature for the product.
       if (supportSdBlf && maxRowsPerFeature.get(TypeFeature.FEATURE_SPEED_DIAL_BLF) != null) {
           assoc.
             selectCustom("select MONIKER, PSF.ENUM from ProductSupportsFeature AS PSF, TypeSupportsFeature AS TSF " +
                          "where PSF.tkproduct=" + form.getTkproduct() + " and " +
                          isNullCheck("PSF.tkDeviceProtocol",
                                      form.getTkdeviceprotocol()) +
                          " and PSF.tksupportsfeature=" +
                          TypeSupportsFeature.SUPPORTS_FEATURE_BLF_SPEEDDIAL);
           if (!assoc.isEOF())
           {
                  for (int i = blfsds.size();
                      i <=
                      ((Integer)maxRowsPerFeature.get(TypeFeature.FEATURE_SPEED_DIAL_BLF)).
                      intValue();
                      i++) {
                      blfsds.add(addDefaultLink(request, form.getPkid(), i,
                                                TypeFeature.FEATURE_SPEED_DIAL_BLF,
                                                mappingParam));
                  }
           }
       }//end if(supportSdBlf)
       return blfsds;
    }

    /**
     * Builds speed dial entries in speeddialindex order, showing the stored speed dial number and
     * filling index gaps with placeholders, then pads up to the feature's row limit.
     */
    private ArrayList setSDS(CCMConnector con, FastAccess assoc, ReorderPhoneButtonForm form,HttpServletRequest request, String mappingParam, Hashtable maxRowsPerFeature, int tkClass) throws Exception
    { //SD
       ArrayList sds = new ArrayList();
       String sql = "select * from SpeedDial where fkdevice='" + form.getPkid() + "' order by speeddialindex";
       LOG.debug("SQL for association to SD :: " + sql);
       assoc.selectCustom(sql);
       int previousIndex = 0;
       while (!assoc.isEOF())
       {
           GenericItemObj obj = assoc.getCurrentItem();
           int nowIndex = (int)obj.getLongVal("speeddialindex").longValue();
           if (nowIndex != (previousIndex + 1))
           {
               for (int i = previousIndex + 1; i < nowIndex; i++)
               {
                   sds.add(addDefaultLink(request,form.getPkid(),i,TypeFeature.FEATURE_SPEED_DIAL,mappingParam));
               }
           }
           ButtonResultBean rb = new ButtonResultBean();
           rb.setIcon("speed_dial.gif");
           rb.setLink(request.getContextPath() + "/speedDialEdit.do?fkDevice=" + form.getPkid() + "&tkProduct=" + form.getTkproduct() + "&tkClass=" + tkClass);
           rb.setData("   " + obj.getStringVal("speeddialnumber"));
           rb.setPkid(obj.getStringVal("pkid"));
           sds.add(rb);
           assoc.moveNext();
           previousIndex = nowIndex;
       }//end while

       //// speed dial fill
       String sqlAbbrDial =
                   " select count(*)as AbbrDials  " +
                   "from productsupportsfeature psf " +
                   "where psf.tkmodel =" + form.getTkmodel() + " "+
                   "and psf.tkdeviceprotocol IN (" + form.getTkdeviceprotocol() +
                   "," + TypeDeviceProtocol.DEVICE_PROTOCOL_NOT_SPECIFIED +
                   ")  " +
                   "and psf.tksupportsfeature = " + TypeSupportsFeature.SUPPORTS_FEATURE_ABBREVIATED_DIAL;
       String sqlBlfSD =
                   " select count(*) as BlfSDs " +
                   "from modelfeaturemap " +
                   "where tkmodel =" + form.getTkmodel() + " " +
                   "and tkdeviceprotocol IN (" + form.getTkdeviceprotocol() +
                   "," + TypeDeviceProtocol.DEVICE_PROTOCOL_NOT_SPECIFIED +
                   ")   and tkfeature=" + TypeFeature.FEATURE_SPEED_DIAL;
       // Speed dials count as supported when the model has abbreviated-dial rows in
       // productsupportsfeature or speed dial rows in modelfeaturemap; only a total of 0 turns
       // padding off.
       int NumAbbrDials = 0;
       int NumBlfSDs = 0;
       boolean supportSD = true;
       Statement st = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                                        ResultSet.CONCUR_READ_ONLY);
       // With no protocol on the form both counts are skipped and supportSD stays true.
       if (form.getTkdeviceprotocol() != null) {
            java.sql.ResultSet rs = st.executeQuery(sqlAbbrDial);
            if (rs.next())
            {
              NumAbbrDials = rs.getInt("AbbrDials");
            }
              rs = st.executeQuery(sqlBlfSD);
            if (rs.next())
           {
                 NumBlfSDs = rs.getInt("BlfSDs");
            }
            if (NumBlfSDs + NumAbbrDials == 0) {
                  supportSD = false;
            }
       }
       // Padding here checks the phone-template support row instead of a speed dial one, then adds
       // placeholders from the current size up to the limit inclusive, as the BLF builders do.
       if (supportSD && maxRowsPerFeature.get(TypeFeature.FEATURE_SPEED_DIAL) != null) {
           assoc.
             selectCustom("select MONIKER, PSF.ENUM from ProductSupportsFeature AS PSF, TypeSupportsFeature AS TSF " +
                          "where PSF.tkproduct=" + form.getTkproduct() + " and " +
                          isNullCheck("PSF.tkDeviceProtocol",
                                      form.getTkdeviceprotocol()) +
                          " and PSF.tksupportsfeature=" +
                          TypeSupportsFeature.SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE);
           if (!assoc.isEOF())
           {
               for (int i = sds.size();
                    i <=
                    ((Integer)maxRowsPerFeature.get(TypeFeature.FEATURE_SPEED_DIAL)).
                    intValue();
                    i++) {
                   sds.add(addDefaultLink(request, form.getPkid(), i,
                                              TypeFeature.FEATURE_SPEED_DIAL,
                                              mappingParam));
               }
           }
       }//end if(supportSD)
       return sds;
    }

    /**
     * Builds service URL entries by button index; rows are first placed into an array by index,
     * and the final list is built by walking positions 0 through the feature's row limit.
     */
    private ArrayList setSURLS(CCMConnector con, FastAccess assoc,
                               ReorderPhoneButtonForm form,
                               HttpServletRequest request,
                               String mappingParam, Hashtable maxRowsPerFeature, int tkClass) throws Exception
   { //SURL
       // Grouping by every selected column leaves one row per subscription, so maxindex equals
       // that row's own urlbuttonindex; with ascending order the last row carries the highest
       // index.
       String sql =
             "SELECT pkid, urllabel, fktelecasterservice, urlbuttonindex, max(urlbuttonindex) AS maxindex FROM " + TELECASTER_SUBSCRIBED_SERVICE_TABLE + " WHERE fkdevice = '" +
             form.getPkid() +
             "' AND urlbuttonindex > 0 " +
             " GROUP BY pkid, urllabel, fktelecasterservice, urlbuttonindex ORDER BY urlbuttonindex" ;
       LOG.debug("SQL for association to Service URL :: " + sql);
       assoc.selectCustom(sql);
       ArrayList surls = new ArrayList();
       ButtonResultBean[] rblist = null;
       //instead of moveFirst and a while loop, can do moveLast and grab the "last index"
       assoc.moveLast();
       if(!assoc.isEOF()){
           GenericItemObj obj = assoc.getCurrentItem();
           int maxIndex = (int)obj.getLongVal("maxindex").longValue();
           //one slot per button index up to the highest one in use
           rblist = new ButtonResultBean[maxIndex];
       }
       assoc.moveFirst();
       while (!assoc.isEOF())
       {
           GenericItemObj obj = assoc.getCurrentItem();
           ButtonResultBean rb = new ButtonResultBean();
           rb.setIcon("ipphoneservices.gif");
           rb.
             setLink(request.getContextPath() +
                     "/serviceUrlEdit.do?fkDevice=" + form.getPkid() +
                     "&tkProduct=" + form.getTkproduct() + "&tkClass=" + tkClass);
           rb.setData("   " + obj.getStringVal("urllabel"));
           rb.setPkid(obj.getStringVal("pkid"));
           //the url index is 1 based, the array is 0 based, hence -1
           Long buttonNum = obj.getLongVal("urlbuttonindex");
           // An index of 2 goes into rblist[1]; with rows at indexes 2 and 5 the array has length
           // 5 and only slots 1 and 4 are filled.
           rblist[buttonNum.intValue() - 1] = rb;
           assoc.moveNext();
       }//end while
       String sqlServiceURL =
                     " select count(*) as NumSvrUrls " +
                     "from modelfeaturemap " +
                     "where tkmodel =" + form.getTkmodel() + " " +
                     "and tkdeviceprotocol IN (" + form.getTkdeviceprotocol() +
                     "," + TypeDeviceProtocol.DEVICE_PROTOCOL_NOT_SPECIFIED +
                     ")   and tkfeature=" + TypeFeature.FEATURE_SERVICE_URL;
       int NumSvrUrls = 0;
       //query from model feature map
       boolean supportSvrUrls = true;
       Statement st = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
       ResultSet rs = st.executeQuery(sqlServiceURL);
       if (rs.next())
       {
         NumSvrUrls = rs.getInt("NumSvrUrls");
         if (NumSvrUrls == 0)  {
                 supportSvrUrls = false;
         }
       }
       if (supportSvrUrls && maxRowsPerFeature.get(TypeFeature.FEATURE_SERVICE_URL) != null) {
           assoc.
             selectCustom("select MONIKER, PSF.ENUM from ProductSupportsFeature AS PSF, TypeSupportsFeature AS TSF " +
                          "where PSF.tkproduct=" + form.getTkproduct() + " and " +
                          isNullCheck("PSF.tkDeviceProtocol",
                                      form.getTkdeviceprotocol()) +
                          " and PSF.tksupportsfeature=" +
                          TypeSupportsFeature.SUPPORTS_FEATURE_SUPPORTS_IP_PHONE_SERVICES);
           if (!assoc.isEOF())
           {
               // Existing subscriptions reach the result only through this loop, so when support
               // or a row limit is missing the list is empty even if subscriptions exist. With a
               // limit of 3 and rows in slots 1 and 4, the list is placeholder 0, row, placeholder
               // 2, placeholder 3, and the slot 4 row is left out.
               for (int i=0;i<=((Integer)maxRowsPerFeature.get(TypeFeature.FEATURE_SERVICE_URL)).intValue();i++) {
                 //if the button number having index = i exists and is non null then set it into the array
                if(rblist != null && i<rblist.length && rblist[i]!=null){
                    surls.add(rblist[i]);
                }else{
                    surls.add(addDefaultLink(request,form.getPkid(),i,TypeFeature.FEATURE_SERVICE_URL, mappingParam));
                }
              }
           }
       }//end if(supportSvrUrls)
       return surls;
    }

    /**
     * Builds the directory number list for LINE or INTERCOM: it works out the row limit, fills
     * every position with an "add" placeholder, inserts the existing numbers by numplanindex,
     * trims to the limit and renumbers the remaining placeholders.
     */
    private ArrayList buildDN(CCMConnector con, ReorderPhoneButtonForm form, HttpServletRequest request, String mappingParam, Hashtable maxRowsPerFeature, long feature) throws Exception {
        ArrayList aFeatureList = new ArrayList();
        long partitionUsage;
        if (feature == TypeFeature.FEATURE_LINE)
            partitionUsage = TypePartitionUsage.PARTITION_USAGE_GENERAL;
        else
            partitionUsage = TypePartitionUsage.PARTITION_USAGE_INTERCOM;
        // Lines use the general partition usage and intercoms the intercom one, so the same
        // DeviceNumPlanMap table gives two separate lists.
        String sql =
            "SELECT MAP.pkid, MAP.numplanindex, MAP.tkpartitionusage, NP.dnorpattern, MAP.fknumplan, RP.name, D.tkmodel, D.tkproduct, D.tkdeviceprotocol, D.fkphonetemplate, D.name as devicename FROM Device AS D " +
            "INNER JOIN DeviceNumPlanMap AS MAP ON MAP.fkDevice=D.pkid " +
            "INNER JOIN NumPlan AS NP ON MAP.fkNumPlan = NP.pkid " +
            "LEFT OUTER JOIN RoutePartition AS RP ON RP.pkid=NP.fkroutepartition " +
            "WHERE D.pkid='" + form.getPkid() + "' AND MAP.tkpartitionusage = '" + partitionUsage + "' ORDER BY MAP.numplanindex";
        LOG.debug("SQL for association to DN :: " + sql);
        ButtonResultBean rb = new ButtonResultBean();
        Statement st = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        ResultSet rs = st.executeQuery(sql);
        LOG.debug("maxLines,form.getTkproduct(),TypeProduct.PRODUCT_CTI_PORT:" + maxRowsPerFeature.get(new Long(feature)) + "," + form.getTkproduct() + "," + TypeProduct.PRODUCT_CTI_PORT);
        // With at least one number and a template, the limit becomes the larger of the template
        // count and the highest numplanindex plus one; for example a count of 2 and a highest
        // index of 3 gives 4.
        if (rs.next() && rs.getString("fkphonetemplate") != null && rs.getString("fkphonetemplate").trim().length() > 0) {
            rs.last();
            int maxOrig = ((Integer)maxRowsPerFeature.get(feature)).intValue();
            int tempMaxLines = rs.getInt("numplanindex") + 1;
            maxRowsPerFeature.put(feature,
                                  (maxOrig > tempMaxLines) ? maxOrig : tempMaxLines);
        } else if (!form.getTkproduct().equals(String.valueOf(TypeProduct.PRODUCT_CTI_PORT))
            && !form.getTkproduct().equals(String.valueOf(TypeProduct.PRODUCT_3RD_PARTY_CTI_ROUTE_POINT))) {
            // H323 clients without a gatekeeper get one more row than their total DeviceNumPlanMap
            // rows across all partition usages; other non-CTI products only have a limit of 0
            // raised to 1.
            if (form.getTkproduct().equals(String.valueOf(TypeProduct.PRODUCT_H323_CLIENT))) {
                if (form.getFkdevice_gatekeeper() == null || form.getFkdevice_gatekeeper().length()== 0 || form.getFkdevice_gatekeeper().equalsIgnoreCase("null")) {
                        ResultSet rs2 = null;
                        try {
                            rs2 = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY)
                                        .executeQuery("select count(*) as lines from devicenumplanmap where fkdevice='"+form.getPkid()+"'");
                            if (rs2.next()) {
                                maxRowsPerFeature.put(feature,rs2.getInt("lines") + 1);
                            } else {
                                maxRowsPerFeature.put(feature,1);
                            }
                        } finally {
                            rs2.close();
                        }
                }
            } else{
                LOG.debug("form.getTkdeviceprotocol:" +
                          form.getTkdeviceprotocol() + "; maxLines:" +
                          maxRowsPerFeature.get(new Long(feature)));

                if (maxRowsPerFeature.get(feature) != null && ((Integer)maxRowsPerFeature.get(feature)).intValue()==0) {
                        maxRowsPerFeature.put(feature,1);
                }
            }
        } else {
            // CTI ports and third-party CTI route points, and any device reaching this branch, get
            // one more row than their mapped numbers of this partition usage, leaving room for one
            // "add" entry.
            ResultSet rs2 = null;
            try {
                            rs2 = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY)
                                        .executeQuery("select count(*) as lines from devicenumplanmap where fkdevice='"+form.getPkid()+"' AND tkpartitionusage="+ partitionUsage );
                            if (rs2.next()) {
                                maxRowsPerFeature.put(feature,rs2.getInt("lines") + 1);
                            } else {
                                maxRowsPerFeature.put(feature,1);
                            }
            } finally{
                                rs2.close();
            }
        }
        // Fills positions 0 to limit-1 with placeholders numbered 1 to limit, which the existing
        // numbers are then inserted among.
        if(maxRowsPerFeature.get(feature)!=null){
            for (int i = 0; i < ((Integer)maxRowsPerFeature.get(feature)).intValue(); i++) {
                int nonZeroIndex = i + 1;
                aFeatureList.add(addDefaultLink(request,form.getPkid(),nonZeroIndex,feature,mappingParam));
            }
        }
        LOG.debug("\n\nafter maxLines:" + maxRowsPerFeature.get(new Long(feature)));
        // The first row also refreshes the form's device fields; absolute(0) then moves the cursor
        // before the first row so the while loop below sees every row, including the first.
        if (rs.first())
        {
            LOG.debug("\n\nrs had next");
            form.setTkmodel(Integer.toString(rs.getInt("tkmodel")));
            form.setTkproduct(Integer.toString(rs.getInt("tkproduct")));
            form.setTkdeviceprotocol(Integer.toString(rs.getInt("tkdeviceprotocol")));
            form.setFkphonetemplate(rs.getString("fkphonetemplate"));
            form.setName(rs.getString("devicename"));
            rs.absolute(0);
        }
        String bulkLink;String link;
        if (feature == TypeFeature.FEATURE_LINE) {
            bulkLink = "/bulklinetemplateEdit.do?";
            link = "/directoryNumberEdit.do?";
        }else {
            bulkLink = "/bulkintercomdirectorynumberEdit.do?";
            link = "/intercomDirectoryNumberEdit.do?";
        }

        LOG.debug("\n\nabout to loop through the dns.");
        //If we're in simple cisco phone templates, use the bulkLink value
        while (rs.next())
        {
            LOG.debug("\nlooping");
            rb = new ButtonResultBean(); //need a new object or else we get a reference to the most recent one
            rb.setIcon("directory_number.gif");
            int lastIndex = rs.getInt("numplanindex");
            String fknumplan = rs.getString("fknumplan");
            String mapPkid = rs.getString("pkid");
            // A non-null mappingParam selects the bulk line template pages instead of the regular
            // directory number pages.
            if (mappingParam != null) {
                rb.setLink(request.getContextPath() + bulkLink + "key=" + fknumplan + "&mapkey=" + mapPkid + "&devicekey=" + form.getPkid() + "&index=" + lastIndex);
            } else {
                rb.setLink(request.getContextPath() + link + "key=" + fknumplan + "&mapkey=" + mapPkid + "&devicekey=" + form.getPkid() + "&index=" + lastIndex);
            }
            LOG.debug("mapping param: " + mappingParam + ",link: " + rb.getLink());
            // The text is the localized line or intercom label with the index, then the pattern,
            // then the partition or the localized no-partition text.
            String dataString = " "+resources.getMessage(request.getLocale(),(feature==TypeFeature.FEATURE_LINE)?"gatewayFXSFXO.dn":"gatewayFXSFXO.intercom",String.valueOf(lastIndex))+" " +rs.getString("dnorpattern");
            String partition = rs.getString("name");
            if (partition != null) {
                dataString += " "+resources.getMessage(request.getLocale(),"gatewayFXSFXO.in")+" "+partition;
            }
            else
            {
                dataString += " "+resources.getMessage(request.getLocale(),"gatewayFXSFXO.noPartition");
            }
            rb.setData(dataString);
            rb.setPkid(mapPkid);
            // add inserts rather than replaces, shifting later placeholders right; with
            // placeholders p1, p2, p3 and a number at index 2 the list becomes p1, L2, p2, p3.
            aFeatureList.add(lastIndex - 1, rb);
        }
                    LOG.debug(
                        "\n\ndn list.size():" +aFeatureList.size() +
                        "; maxLine:" +
                        maxRowsPerFeature.get(new Long(feature)));
        if (aFeatureList.size() > 0
        ) {
            int upperBound = ((Integer)maxRowsPerFeature.get(feature)).intValue()- 1;
            // Trims everything past the row limit; the list above is cut back to p1, L2, p2.
            for (int i = aFeatureList.size() - 1; i > upperBound; i--)
            {
                aFeatureList.remove(i);
            }
            for (int i=0;i<aFeatureList.size();i++) {
                ButtonResultBean brb = (ButtonResultBean)aFeatureList.get(i);
                // Placeholders are found by the localized add text in their data and relinked and
                // relabeled with their list position plus one, so in the example p2 at position 3
                // now shows index 3.
                if (brb.getData().indexOf(resources.getMessage(request.getLocale(),(feature==TypeFeature.FEATURE_LINE)?"device.associated.adddn":"phone.addIntercom")) > -1) {
                    int index = i + 1;
                    String aFeatureLink = (mappingParam != null) ?
                        bulkLink + "devicekey=" + form.getPkid() + "&index=" + index
                        :
                    link + "devicekey=" + form.getPkid() + "&index=" + index;
                    brb.setLink(request.getContextPath() + aFeatureLink
                    );

                    String dataString = " "+resources.getMessage(request.getLocale(),(feature==TypeFeature.FEATURE_LINE)?"gatewayFXSFXO.addDn":"gatewayFXSFXO.addIntercom",String.valueOf(index));
                    brb.setData(dataString);

                }
            }
        }
        return aFeatureList;
    }
     /**
      * rs holds the template's phonebutton rows ordered by buttonnum. Assigned beans take their
      * index from the button number; leftover beans and extra placeholders are numbered after the
      * last assigned button. The four results go onto the request and into the list fields.
      */
     private void buildAssignedAndUnassignedLists(Hashtable buttonFeatureTable,ResultSet rs, ButtonResultBean _rb, ReorderPhoneButtonForm form, HttpServletRequest request) throws Exception{

        //create two arraylists for the unassigned and assigned lists
        ButtonResultBean privacyRb = null;
        ButtonResultBean noneRb = null;
        ArrayList orderedList = new ArrayList();
        ArrayList reorderingList = new ArrayList();

        //go through the buttons on the phone and build the assigned list first
        if(rs.next()){
         rs.beforeFirst();
         // Keys are never taken out of buttonFeatureTable, only their lists emptied, so this loop
         // runs over all buttons whenever at least one feature had a builder, and not at all
         // otherwise.
         while(rs.next() && buttonFeatureTable.size()>0){
            //set all the fields
            long feature = rs.getInt("tkfeature");
            int buttonNum = rs.getInt("buttonnum");
            rs.getString("label");
            boolean isFixed = rs.getBoolean("isfixedfeature");
            ArrayList aFeatureList = (ArrayList)buttonFeatureTable.get(feature);
            Iterator myIter = null;
            if(aFeatureList != null){
                myIter = aFeatureList.iterator();
            }
            //take the next entry of this feature and place it on this button
            if(myIter!=null && myIter.hasNext()){
                ButtonResultBean rb = (ButtonResultBean)myIter.next();
                rb.setIndex(buttonNum);
                rb.setOrigindex(rb.getIndex());
                rb.setType(feature);
                rb.setIsfixed(isFixed);
                orderedList.add(rb);
                reorderingList.add(new SelectOption(rb.getData(), rb.getData()));
                myIter.remove();
                aFeatureList.remove(rb);
                buttonFeatureTable.put(feature,aFeatureList);
            }else if(supportedFeatureList.contains(feature)){
                ButtonResultBean brb = createRb(buttonNum,feature,isFixed,null,"   "+EnumUtil.getName(TypeFeature.class, feature,request.getLocale()));
                orderedList.add(brb);
                reorderingList.add(new SelectOption(brb.getData(), brb.getData()));
                if(!featuresAddedList.contains(feature))
                    featuresAddedList.add(feature);
            }
         }//end while
        }
        //build the "unassigned" list
        ArrayList unassigned = new ArrayList();
        ArrayList unassignedOrderingList = new ArrayList();
        // Unassigned entries are numbered from the last assigned button number; with the last
        // button at 6, two leftover speed dials get 7 and 8.
        int lastOrderedIndex = 0;
        //check to see if the orderedList has anything in it.
        if(orderedList.size()>0){
            ButtonResultBean getLastIndex = (ButtonResultBean)orderedList.get(orderedList.size()-1);
            lastOrderedIndex = getLastIndex.getIndex();
        }
        for (int i=0;i<supportedFeatureList.size();i++) {
            long feature = ((Long)supportedFeatureList.get(i)).longValue();
            if(buttonFeatureTable.containsKey(feature)){ // if the hashtable contains the feature, pull out the values and try to add them
                ArrayList aFeatureList = (ArrayList)buttonFeatureTable.get(feature);
                Iterator myIter = null;
                if(aFeatureList != null){
                    myIter = aFeatureList.iterator();
                }
                while(myIter!=null && myIter.hasNext()){
                    ButtonResultBean rb = (ButtonResultBean)myIter.next();
                    rb.setIndex(lastOrderedIndex+unassigned.size()+1);
                    rb.setOrigindex(rb.getIndex());
                    rb.setType(feature);
                    rb.setIsfixed(false);
                    unassigned.add(rb);
                    unassignedOrderingList.add(new SelectOption(rb.getData(), rb.getData()));
                    myIter.remove();
                    aFeatureList.remove(rb);
                    buttonFeatureTable.put(feature,aFeatureList);
                }
            }else{
                // if it doesn't, but the featuresAdded doesn't contain it, create a link for that feature
                //and add it so that the effect is that you can re-order those all the way at the beginning

                //Don't want to add back any privacies that were removed since it would complicate things.
                if(!featuresAddedList.contains(feature) && feature!=PRIVACY && feature!=NONE){
                    ButtonResultBean brb =createRb(lastOrderedIndex+unassigned.size()+1,feature,false,null,"   "+EnumUtil.getName(TypeFeature.class, feature,request.getLocale()));
                    unassigned.add(brb);
                    unassignedOrderingList.add(new SelectOption(brb.getData(), brb.getData()));
                }
            }//end else

        }//end for
                LOG.debug("\norderedList.size():"+orderedList.size());
        // A device without a template and without assigned buttons shows every entry as assigned
        // and an empty unassigned list.
        if(orderedList.size()==0 && form.getFkphonetemplate() == null) {
           orderedList = new ArrayList(unassigned);
           reorderingList = new ArrayList(unassignedOrderingList);
           unassigned.clear();
           unassignedOrderingList.clear();
        }else{
            // PRIVACY is offered once, only when supported and not already placed as a button;
            // NONE is always offered when supported, so it can fill any number of buttons.
            if(!featuresAddedList.contains(PRIVACY) && supportedFeatureList.contains(PRIVACY)){
                privacyRb = createRb(lastOrderedIndex+unassigned.size()+1,TypeFeature.FEATURE_PRIVACY,false,null,"   "+EnumUtil.getName(TypeFeature.class, TypeFeature.FEATURE_PRIVACY,request.getLocale()));
                unassigned.add(privacyRb);
                unassignedOrderingList.add(new SelectOption(privacyRb.getData(), privacyRb.getData()));
            }
            if(supportedFeatureList.contains(NONE))
            {
                noneRb = createRb(lastOrderedIndex+unassigned.size()+1,TypeFeature.FEATURE_NONE,false,null,"   "+EnumUtil.getName(TypeFeature.class, TypeFeature.FEATURE_NONE,request.getLocale()));
                unassigned.add(noneRb);
                unassignedOrderingList.add(new SelectOption(noneRb.getData(), noneRb.getData()));
            }
        }

        LOG.debug("orderedList.size():"+orderedList.size());
        setListRequestAttributes(request,form, orderedList, reorderingList, unassigned, unassignedOrderingList);
        setOrderedlist(orderedList);
        setReorderinglist(reorderingList);
        setUnassignedlist(unassigned);
        setUnassignedorderinglist(unassignedOrderingList);
        LOG.debug("\norderelist.size():"+orderedList.size()+";reorderinglist.size():"+reorderingList.size()+"\n");
    }//end of buildAssignedAndUnassignedLists

    /**
     * Writes one phonebutton update per bean in the new order: the bean's index is the button
     * number, and a per-type counter gives paramn1 and the label. For example LINE, SD, LINE
     * yields paramn1 values 1, 1 and 2 with labels numbered the same way.
     */
    private void reorderButtons(ArrayList _listOfBeans)throws Exception{

        ReorderPhoneButtonForm form = (ReorderPhoneButtonForm)m_form;
        String ptPkid = form.getFkphonetemplate();
        //loop through the beanlist
        //and write every button at its new index into the database
        ButtonResultBean rb = null;
        Iterator beans = _listOfBeans.iterator();
        //setup an arraylist for the regular blf sd table and the surl table.
        //they have to be handled differently
        ArrayList dnList = new ArrayList();
        ArrayList sdList = new ArrayList();
        ArrayList blfsdList = new ArrayList();
        ArrayList surlList = new ArrayList();
        ArrayList blfdcpList = new ArrayList();
        ArrayList intercomList = new ArrayList();
        int dnIndex = 0;int sdIndex=0;int blfsdIndex=0;int surlIndex=0;int listIndex=0;int blfdcpIndex=0;int intercomIndex=0;
        while(beans.hasNext()){
            String label = null;
            rb = (ButtonResultBean)beans.next();
            int origIndex = rb.getOrigindex();
            int index = rb.getIndex();
            long type = rb.getType();
            String pkid = rb.getPkid();
            LOG.debug("\n\n\nOriginal Index:"+origIndex+"\n     New Index:"+index+"\n          Type:"+type+"\n          Pkid:"+pkid+"\n\n\n");
                //index is the same as the buttonnum on the phonebutton
                //need to calculate the paramn1 and label values based on what is before it
                if(type==TypeFeature.FEATURE_LINE){
                    dnList.add(rb);
                    dnIndex++;
                    listIndex = dnIndex;
                    label = EnumUtil.getName(TypeFeature.class, TypeFeature.FEATURE_LINE) +" "+listIndex;
                }else if (type == INTERCOM) {
                    intercomList.add(rb);
                    intercomIndex++;
                    listIndex = intercomIndex;
                    label = EnumUtil.getName(TypeFeature.class, INTERCOM) + " " + listIndex;
                } else if(type==TypeFeature.FEATURE_SPEED_DIAL){
                    sdList.add(rb);
                    sdIndex++;
                    listIndex = sdIndex;
                    label = EnumUtil.getName(TypeFeature.class, TypeFeature.FEATURE_SPEED_DIAL) +" "+listIndex;
                }else if(type==TypeFeature.FEATURE_SPEED_DIAL_BLF){
                    blfsdList.add(rb);
                    blfsdIndex++;
                    listIndex = blfsdIndex;
                    label = EnumUtil.getName(TypeFeature.class, TypeFeature.FEATURE_SPEED_DIAL_BLF)+" "+listIndex;
                }else if(type==TypeFeature.FEATURE_SERVICE_URL){
                    surlList.add(rb);
                    surlIndex++;
                    listIndex = surlIndex;
                    label = EnumUtil.getName(TypeFeature.class, TypeFeature.FEATURE_SERVICE_URL)+" "+listIndex;
                }else if(type==TypeFeature.FEATURE_BLF_DIRECTED_PARK){
                    blfdcpList.add(rb);
                    blfdcpIndex++;
                    listIndex = blfdcpIndex;
                    label = EnumUtil.getName(TypeFeature.class, TypeFeature.FEATURE_BLF_DIRECTED_PARK)+" "+listIndex;
                }
                // NONE, DND and PRIVACY get their feature name alone as label, and their paramn1
                // is whatever listIndex the previous bean left, 0 at the start; other types
                // without a counter get no label clause.
                label = (label!=null)?",label='"+label+"'":
                          (type==TypeFeature.FEATURE_NONE) ?",label='"+EnumUtil.getName(TypeFeature.class, TypeFeature.FEATURE_NONE)+"'":
                          (type==TypeFeature.FEATURE_DO_NOT_DISTURB) ? ",label='"+EnumUtil.getName(TypeFeature.class, TypeFeature.FEATURE_DO_NOT_DISTURB)+"'":
                          (type==TypeFeature.FEATURE_PRIVACY) ? ",label='"+EnumUtil.getName(TypeFeature.class, TypeFeature.FEATURE_PRIVACY)+"'" :
                            "" ;
                // The update targets the template pkid read from the form, which rectifyPBT has
                // already set to the device's individual template.
                allUpdates.addLast("update phonebutton set tkfeature="+type+",paramn1="+listIndex+label+" where fkphonetemplate='"+ptPkid+"' and buttonnum="+index);
        }//end while
        // Index updates follow the phonebutton updates; lines and intercoms both write
        // numplanindex in DeviceNumPlanMap but are numbered from 1 separately.
        allUpdates.addAll(updateIndexes(dnList,"DeviceNumPlanMap","numplanindex"));
        allUpdates.addAll(updateIndexes(sdList,"SpeedDial","speeddialindex"));
        allUpdates.addAll(updateIndexes(blfsdList,"blfSpeeddial","blfindex"));
        allUpdates.addAll(updateIndexes(surlList,TELECASTER_SUBSCRIBED_SERVICE_TABLE,"urlbuttonindex"));
        allUpdates.addAll(updateIndexes(blfdcpList,"blfDirectedCallpark","blfindex"));
        allUpdates.addAll(updateIndexes(intercomList,"DeviceNumPlanMap","numplanindex"));
    }

    /**
     * Makes a placeholder bean with no pkid or link whose origindex equals its index, used for
     * NONE, PRIVACY and features without rows.
     */
    private ButtonResultBean createRb(int _buttonNum,long _type,boolean _isFixed,String _icon,String _data){

        ButtonResultBean rb = new ButtonResultBean();
        rb.setIndex(_buttonNum);
        rb.setOrigindex(rb.getIndex());
        rb.setIcon(_icon);
        rb.setType(_type);
        rb.setIsfixed(_isFixed);
        rb.setData(_data);
        return rb;
    }

    /**
     * Renumbers the listed rows of one table to 1..n in list order, in two passes; the first pass
     * starts above the list size plus the removal count, so with 3 beans and 1 removal the rows go
     * to 5, 6 and 7 and then to 1, 2 and 3.
     */
    private LinkedList updateIndexes(ArrayList _list, String _table, String _col){

        ReorderPhoneButtonForm form = (ReorderPhoneButtonForm)m_form;
        // A null removememberlist counts as 0 removals, and an empty one counts as 1, because
        // splitting an empty string gives one element.
        int removeSize = (form.getRemovememberlist()!=null)?form.getRemovememberlist().split(";").length:0;
        LOG.debug("\n\nType:"+_table+";_list.size():"+_list.size()+";removeSize:"+removeSize+";1;");
        LinkedList updateList = new LinkedList();
        ButtonResultBean rb = null;
        Iterator listOfBeans = _list.iterator();
        //this first loop is used to set the new list indexes to be at the end of the list
        //because it as possible if the user switched the order of some buttons quickly, as soon
        //as the second button got changed, it wouldn't have it's index available to correctly update
        int i = _list.size()+removeSize+1;
        while(listOfBeans.hasNext()){
            rb = (ButtonResultBean)listOfBeans.next();
            updateList.addLast("update "+_table+" set "+_col+"="+i+" where pkid='"+rb.getPkid()+"'");
            i++;
        }
        //reset the variable to loop through it again for the real list
        listOfBeans = _list.iterator();
        //this is used to set them into the correct values
        i = 1;
        while(listOfBeans.hasNext()){
            rb = (ButtonResultBean)listOfBeans.next();
            updateList.addLast("update "+_table+" set "+_col+"="+i+" where pkid='"+rb.getPkid()+"'");
            i++;
        }
        return updateList;
    }
    /**
     * Makes an "add" placeholder for one feature and index: the device class is read again on a
     * new connection, the lookup tables are filled, and icon, link and localized text are chosen
     * by feature. Because the return sits in finally, the bean is returned even when a step
     * throws, with whatever fields were set by then.
     */
    private ButtonResultBean addDefaultLink(HttpServletRequest request, String pkid, int index, long _type, String mappingParam)
    {
        ReorderPhoneButtonForm rpbf = (ReorderPhoneButtonForm)m_form;
        String link = null;
        //populate the bulkLink hashtable
        Hashtable bulkLinkTable = new Hashtable();
        //populate the link hashatable
        Hashtable linkTable = new Hashtable();
        //populate the dataString table
        Hashtable dataStringTable = new Hashtable();
        //populate the image table
        Hashtable buttonImageTable = new Hashtable();
        CCMConnector con = null;
        ButtonResultBean rb = new ButtonResultBean();
        try
        {
            con = new CCMConnector();
            Statement st = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            int tkClass = 0;
            String sqlLines = "select tkclass FROM Device WHERE pkid='" + rpbf.getPkid() + "'";
            LOG.debug("SQL for tkclass :: " + sqlLines);
            ResultSet rs = st.executeQuery(sqlLines);
            if (rs.next())
            {
               tkClass = rs.getInt("tkclass");
               LOG.debug("tkclass for pkid= " + rpbf.getPkid() + " is :: " + tkClass);
            }
            populateHashTables(bulkLinkTable,linkTable,dataStringTable,buttonImageTable,rpbf,pkid,index,tkClass);
            String gif = (String)buttonImageTable.get(_type);
            link = null;
            String ds = (String)dataStringTable.get(_type);
            // A non-null mappingParam picks the bulk page, matching the choice buildDN makes for
            // existing numbers.
            if (mappingParam != null) {
                //we're in simple cisco phone templates, it should indicate such in the mapping param
                LOG.debug("Mapping param not null - bulk  template");
                link = (String)bulkLinkTable.get(_type);
            } else {
                link = (String)linkTable.get(_type);
            }
            rb.setIcon(gif);
            rb.setLink(request.getContextPath() + link);
            // The localized text gets the index as its argument and a leading space, the same
            // shape buildDN later searches for when renumbering placeholders.
            String dataString = " "+resources.getMessage(request.getLocale(),ds,String.valueOf(index));
            rb.setData(dataString);
            rs.close();
        }
        catch (Exception e)
        {
            LOG.error("Exception while building default associated device list: " + e.getMessage());
        }
        finally
        {
            if (con != null)
            {
                con.close();
            }
            return rb;
        }
    }
     /**
      * Fills the four lookup tables for the six features that have builders; keys are Long through
      * autoboxing, so lookups with a long feature code match. Only line and intercom links carry
      * the index; the other pages are opened per device.
      */
     private void populateHashTables(Hashtable bulkLinkTable, Hashtable linkTable, Hashtable dataStringTable, Hashtable buttonImageTable, ReorderPhoneButtonForm rpbf, String pkid, int index,int tkClass){

        bulkLinkTable.put(TypeFeature.FEATURE_SERVICE_URL,"/serviceUrlEdit.do?fkDevice=" + pkid +"&tkClass="+tkClass+ "&tkProduct=" + rpbf.getTkproduct());
        bulkLinkTable.put(TypeFeature.FEATURE_SPEED_DIAL,"/speedDialEdit.do?fkDevice=" + pkid +"&tkClass="+tkClass+ "&tkProduct=" + rpbf.getTkproduct());
        bulkLinkTable.put(TypeFeature.FEATURE_SPEED_DIAL_BLF,"/BLFSpeeddialEdit.do?fkDevice=" + pkid +"&tkClass="+tkClass+ "&tkProduct=" + rpbf.getTkproduct());
        bulkLinkTable.put(TypeFeature.FEATURE_BLF_DIRECTED_PARK,"/BLFDirectedCallparkEdit.do?fkDevice=" + pkid +"&tkClass="+tkClass+ "&tkProduct=" + rpbf.getTkproduct());
        bulkLinkTable.put(TypeFeature.FEATURE_INTERCOM, "/intercomBulklinetemplateEdit.do?devicekey=" + pkid + "&index=" + index +"&tkClass="+tkClass);
        bulkLinkTable.put(TypeFeature.FEATURE_LINE,"/bulklinetemplateEdit.do?devicekey=" + pkid + "&index=" + index +"&tkClass="+tkClass);

        linkTable.put(TypeFeature.FEATURE_SERVICE_URL,"/serviceUrlEdit.do?fkDevice=" + pkid +"&tkClass="+tkClass+ "&tkProduct=" + rpbf.getTkproduct());
        linkTable.put(TypeFeature.FEATURE_SPEED_DIAL,"/speedDialEdit.do?fkDevice=" + pkid +"&tkClass="+tkClass+ "&tkProduct=" + rpbf.getTkproduct());
        linkTable.put(TypeFeature.FEATURE_SPEED_DIAL_BLF,"/BLFSpeeddialEdit.do?fkDevice=" + pkid +"&tkClass="+tkClass+ "&tkProduct=" + rpbf.getTkproduct());
        linkTable.put(TypeFeature.FEATURE_BLF_DIRECTED_PARK,"/BLFDirectedCallparkEdit.do?fkDevice=" + pkid +"&tkClass="+tkClass+ "&tkProduct=" + rpbf.getTkproduct());
        linkTable.put(TypeFeature.FEATURE_INTERCOM, "/intercomDirectoryNumberEdit.do?devicekey=" + pkid + "&index=" + index +"&tkClass="+tkClass);
        linkTable.put(TypeFeature.FEATURE_LINE,"/directoryNumberEdit.do?devicekey=" + pkid + "&index=" + index +"&tkClass="+tkClass);

        dataStringTable.put(TypeFeature.FEATURE_SERVICE_URL,"phone.addSURL");
        dataStringTable.put(TypeFeature.FEATURE_SPEED_DIAL,"phone.addSD");
        dataStringTable.put(TypeFeature.FEATURE_SPEED_DIAL_BLF,"phone.addBLFSD");
        dataStringTable.put(TypeFeature.FEATURE_BLF_DIRECTED_PARK,"phone.addBLFDCP");
        dataStringTable.put(TypeFeature.FEATURE_INTERCOM, "phone.addIntercom");
        dataStringTable.put(TypeFeature.FEATURE_LINE,"gatewayFXSFXO.addDn");

        buttonImageTable.put(TypeFeature.FEATURE_SERVICE_URL,"ipphoneservices.gif");
        buttonImageTable.put(TypeFeature.FEATURE_SPEED_DIAL,"speed_dial.gif");
        buttonImageTable.put(TypeFeature.FEATURE_SPEED_DIAL_BLF,"speed_dial_blf.gif");
        buttonImageTable.put(TypeFeature.FEATURE_BLF_DIRECTED_PARK, "directory_number.gif");
        buttonImageTable.put(TypeFeature.FEATURE_INTERCOM, "directory_number.gif");
        buttonImageTable.put(TypeFeature.FEATURE_LINE,"directory_number.gif");
    }

    /**
     * Returns the maximum button count from the param value of ProductSupportsFeature for the
     * model and protocol: the part after the first comma, or the whole value when there is no
     * comma, so "6,12" gives "12" and "8" gives "8"; with no row the result is "0".
     */
    private String getMaxButtons() throws Exception{

        String maxButtons = "0";
        ReorderPhoneButtonForm form = (ReorderPhoneButtonForm)m_form;
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT param FROM ProductSupportsFeature WHERE tkModel=")
                .append(form.getTkmodel())
                .append(" AND tkDeviceProtocol=")
                .append(form.getTkdeviceprotocol())
                .append(" AND tkSupportsFeature=")
                .append(TypeSupportsFeature.SUPPORTS_FEATURE_HAS_PHONE_TEMPLATE);
        LOG.debug("numbuttons sql: "+ sb.toString());

        FastAccess fac = new FastAccess();
        fac.selectCustom(sb.toString());
        if (!fac.isEOF())
        {
            GenericItemObj item = fac.getCurrentItem();
            String buttons = item.getStringVal("param");
            int baseButtons = (buttons.indexOf(",")>-1)?Integer.parseInt(buttons.substring(0,buttons.indexOf(","))):Integer.parseInt(buttons);
            int maxNumButtons = (buttons.indexOf(",")>-1)?Integer.parseInt(buttons.substring(buttons.indexOf(",")+1)): baseButtons ;
            maxButtons = ""+maxNumButtons;
        }
        return maxButtons;
    }

    /**
     * Publishes the lists under the names that doUpdate later reads back with
     * BeanListRequestUtils, and stores their sizes on the form, because those size fields are the
     * counts doUpdate uses to rebuild them; removelist always starts empty.
     */
    private void setListRequestAttributes(HttpServletRequest request,ReorderPhoneButtonForm form,ArrayList oList, ArrayList rList, ArrayList uList, ArrayList uoList)
    {
        request.setAttribute("orderedlist",oList);
        request.setAttribute("reorderinglist",rList);
        request.setAttribute("unassigned",uList);
        request.setAttribute("unassignedorderinglist",uoList);
        request.setAttribute("removelist",new ArrayList());
        form.setOrderedlistsize(String.valueOf(oList.size()));
        form.setReorderlistsize(String.valueOf(rList.size()));
        form.setUnassignedlistsize(String.valueOf(uList.size()));
        form.setUnassignedorderinglistsize(String.valueOf(uoList.size()));

    }

    // gets and sets for the BeanLists
    public java.util.ArrayList getOrderedlist()
    {
        // Returns null until select or update has run, since the constructor leaves the four list
        // fields unset.
        return orderedlist;
    }

    private void setOrderedlist(java.util.ArrayList aList)
    {
        this.orderedlist = aList;
    }

    public java.util.ArrayList getUnassignedlist()
    {
        return unassignedlist;
    }

    private void setUnassignedlist(java.util.ArrayList aList)
    {
        this.unassignedlist = aList;
    }

    public java.util.ArrayList getReorderinglist()
    {
        // reorderListBasedOnPopup uses this list's size as the button count when
        // ProductSupportsFeature has no row.
        return reorderinglist;
    }

    private void setReorderinglist(java.util.ArrayList aList)
    {
        this.reorderinglist = aList;
    }

    public java.util.ArrayList getUnassignedorderinglist()
    {
        return unassignedorderinglist;
    }

    private void setUnassignedorderinglist(java.util.ArrayList aList)
    {
        this.unassignedorderinglist = aList;
    }

}

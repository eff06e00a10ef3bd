/*
 * Builds and saves the button layout of one phone device's button template for a reorder page.
 * select reads the device row and calls setAssociations, which collects the features the device's
 * template and model support, builds one bean list per feature (lines, intercoms, speed dials, BLF
 * speed dials, directed call park BLFs, service URLs) and splits the template's phonebutton rows
 * into an assigned list and an unassigned list. update rebuilds those lists from the posted
 * request and compares their semicolon-joined texts with the page's member lists. When they
 * differ, it resolves or creates the device's individual template, queues deletions, new button
 * rows and index rewrites in allUpdates, and passes the whole queue to executeUpdate in one call.
 * The list fields and allUpdates are shared state: one step fills them and later steps in the same
 * call read them.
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
 * 
 * handles all interfacing between the UI and SQL for the ReorderPhoneButtons
 * page. This page will be rebuilt each time with SQL calls. This will be the
 * controller of the lists as well. The associated bean is ButtonResultBean.
 *  
 */
public class ReorderPhoneButtonFormHandler extends BaseFormHandler
{
    private static final Log LOG = LogFactory.getLog(ReorderPhoneButtonFormHandler.class);

    /**
     * Bundle for localized button texts; removeAssocs also compares bean texts against its
     * messages, so whether a button is skipped there depends on the request locale.
     */
    private final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.Device");

    /**
     * Selects the branch in removeAssocs that clears a service URL's urlbuttonindex instead of
     * deleting the subscription row.
     */
    private static final String TELECASTER_SUBSCRIBED_SERVICE_TABLE = "telecastersubscribedservice";

    /**
     * Icon given to directed call park BLF beans built from existing rows; placeholders of that
     * type get directory_number.gif from populateHashTables instead.
     */
    private static final String DCP_ICON = "directpark_blf.gif";

    /**
     * Receives the device's tkclass in setAssociations; stays -1 when that query returns no row.
     */
    private int myTkClass = -1;
    
    /**
     * Feature codes as stored in phonebutton.tkfeature and in each bean's type; they also key
     * buttonFeatureTable, maxRowsPerFeature and the link tables, where they are boxed to Long.
     */
    private static final long SPEEDDIAL = 2L;
    
    /**
     * LINE is added to the supported features with one row whenever neither the template nor the
     * model map lists it, so buildDN always runs for it.
     */
    private static final long LINE = 9L;

    private static final long SURL = 20L;
    
    private static final long BLFSD = 21L;
    
    /**
     * PRIVACY is kept out of the generic unassigned entries and offered at most once, by the
     * privacy step of buildAssignedAndUnassignedLists.
     */
    private static final long PRIVACY = 19L;
    
    /**
     * NONE fills empty positions up to the device's button count in reorderListBasedOnPopup and is
     * also kept out of the generic unassigned entries.
     */
    private static final long NONE = 255L;
    
    private static final long BLFDCP = 22L;

    private static final long INTERCOM = 23L;

    /**
     * The max length of the Individual phone template name
     */
    private static final int MAX_PHONE_TEMPLATE_NAME = 50;

    /**
     * Queued SQL texts, run in list order by executeUpdate: removeAssocs puts its deletions at the
     * head, ahead of the device update rectifyPBT appended, and reorderButtons appends phonebutton
     * updates and index rewrites after them.
     */
    private LinkedList allUpdates = new LinkedList();
    
    /**
     * Beans of the assigned buttons in button order; set by buildAssignedAndUnassignedLists during
     * select and replaced by the posted beans in doUpdate.
     */
    private ArrayList orderedlist;
    
    /**
     * Beans not placed on any button; built and replaced at the same points as orderedlist.
     */
    private ArrayList unassignedlist;
    
    /**
     * One SelectOption per assigned bean; its size is also the fallback button count in
     * reorderListBasedOnPopup when the product row gives none.
     */
    private ArrayList reorderinglist;
    
    /**
     * One SelectOption per unassigned bean, kept in step with unassignedlist.
     */
    private ArrayList unassignedorderinglist;
    
    /**
     * Supported feature codes in the order they were found; that order decides the order of the
     * unassigned entries. Values are boxed from long, so contains only matches Long values.
     */
    private ArrayList supportedFeatureList = new ArrayList();
    
    /**
     * Features that appear on template buttons but had no bean list of their own;
     * buildAssignedAndUnassignedLists keeps them from being offered again as unassigned.
     */
    private ArrayList featuresAddedList = new ArrayList();
    
    public ReorderPhoneButtonFormHandler(ReorderPhoneButtonForm _form)
    {
        // The base class keeps the form; every later method reads it back by casting m_form.
        super(_form);
        orderedlist = null;
        unassignedlist = null;
        reorderinglist = null;
        unassignedorderinglist = null;
        supportedFeatureList = new ArrayList();
        featuresAddedList = new ArrayList();
    }

    /**
     * Fills the form from the device row and builds the lists for display; returns true unless an
     * exception is thrown. The device key comes from the form, or from the "key" request parameter
     * when the form has none.
     */
    public boolean select(HttpServletRequest _request, BaseItemForm _baseForm, String mappingParam) throws Exception
    {
        LOG.debug("\n\nENTERING SELECT\n\n");

        boolean retVal = false;

        ReorderPhoneButtonForm _form = (ReorderPhoneButtonForm) _baseForm;

        // Only a form without a pkid takes the "key" parameter; an existing form pkid wins over
        // the request.
        if(_form.getPkid() == null)
        {
            String pkid = _request.getParameter("key");

            _form.setPkid(pkid);
        }
        
        FastAccess fac = new FastAccess();
        // escapeQuotes doubles each single quote so the key stays inside the SQL literal.
        fac.selectCustom("select tkmodel,tkproduct,tkdeviceprotocol,fkphonetemplate,name from device where pkid=\'"+escapeQuotes(_form.getPkid())+"\'");
        
        // With no device row the form keeps whatever model, product, protocol, template and name
        // it already held.
        if(!fac.isEOF())
        {
            GenericItemObj item = fac.getCurrentItem();
            
            _form.setTkmodel(Long.toString(item.getLongVal("tkmodel")));
            _form.setTkproduct(Long.toString(item.getLongVal("tkproduct")));
            _form.setTkdeviceprotocol(Long.toString(item.getLongVal("tkdeviceprotocol")));
            _form.setFkphonetemplate(item.getStringVal("fkphonetemplate"));
            _form.setName(item.getStringVal("name"));
        }
        
        LOG.debug("\nreorderPhoneButtonForm.getPkid():"+_form.getPkid()+
            "\nreorderPhoneButtonForm.getTkmodel():"+_form.getTkmodel()+
            "\nreorderPhoneButtonForm.getTkproduct():"+_form.getTkproduct()+
            "\nreorderPhoneButtonForm.getTkdeviceprotocol():"+_form.getTkdeviceprotocol()+
            "\nreorderPhoneButtonForm.getFkphonetemplate():"+_form.getFkphonetemplate()+
            "\nreorderPhoneButtonForm.getName():"+_form.getName());

        String refreshPage = _request.getParameter("refreshpage");
        
        // refreshpage names the page to reload afterwards; without "?key" it becomes
        // "<page>.do?key=<pkid>", e.g. "phoneEdit" with pkid "abc" gives "phoneEdit.do?key=abc".
        if (refreshPage != null)
        {
            if (refreshPage.indexOf("?key") == -1)
            {
                refreshPage = _request.getParameter("refreshpage")
                        + ".do?key=" + _form.getPkid();
            }

            LOG.debug("refreshpage: " + refreshPage);
            
            _form.setRefreshpage(refreshPage);
        }

        _request.getLocale();
        
        _request.getParameter("clone");

        // Must run before the two conversions below: it assigns orderedlist and unassignedlist,
        // which are still null after construction and would make convertToString throw.
        setAssociations(_request, mappingParam);
        // the page's member lists start as the buttons' current order (the original page's script wrote
        // them): a save as shown changes nothing, the buttons' texts put in another order reorder them
        _form.setMemberlist(convertToString(orderedlist));
        _form.setUnassignedmemberlist(convertToString(unassignedlist));

        retVal = true;
        
        LOG.debug("\n\nLEAVING SELECT\n\n");
        
        return retVal;
    }

    /**
     * Ignores its form argument and works on the handler's own form through doUpdate.
     */
    public final void update(HttpServletRequest request, BaseItemForm form) throws Exception
    {
        LOG.debug("\nINSIDE UPDATE\n");

        doUpdate(false, request);
    }

    /**
     * Applies the reordered button layout; called from update.
     * 
     * @param isNew
     * @param request
     * @throws Exception
     */
    private void doUpdate(boolean isNew, HttpServletRequest request) throws Exception
    {
        // Reads back the beans the page posted; the counts come from the sizes
        // setListRequestAttributes wrote to the form when the page was built.
        ReorderPhoneButtonForm form = (ReorderPhoneButtonForm) m_form;

        // The ordered and reordering lists grow in step in buildAssignedAndUnassignedLists, so the
        // reorder list size serves as the count for both.
        orderedlist = BeanListRequestUtils.getMultiBeanListFromRequest(request, "orderedlist", "com.cisco.ccm.admin.beans.ButtonResultBean", ""+form.getReorderlistsize());
        unassignedlist = BeanListRequestUtils.getMultiBeanListFromRequest(request, "unassigned", "com.cisco.ccm.admin.beans.ButtonResultBean", ""+form.getUnassignedlistsize());
        reorderinglist = BeanListRequestUtils.getMultiBeanListFromRequest(request, "reorderinglist", "com.cisco.ccm.admin.utilities.SelectOption", ""+form.getReorderlistsize());
        unassignedorderinglist = BeanListRequestUtils.getMultiBeanListFromRequest(request, "unassignedorderinglist", "com.cisco.ccm.admin.utilities.SelectOption", ""+form.getUnassignedorderinglistsize());

        /*
         * If we have no change, then we do stay on the page at the moment
         */
        setListRequestAttributes(request, form, orderedlist, reorderinglist, unassignedlist, unassignedorderinglist);

        // The posted beans joined in their posted order; the member lists hold the texts in the
        // order the user chose, so equal strings mean nothing moved.
        String convertedString = convertToString(orderedlist);
        String uaListConvertedString = convertToString(unassignedlist);
        LOG.debug("CovertedString,MemberList:"+convertedString+','+form.getMemberlist()+" equals?:"+form.getMemberlist().equals(convertedString));
        
        // Example: beans "A" and "B" posted with memberlist "A;B" and an unchanged unassigned list
        // write nothing; memberlist "B;A" takes the else branch. getMemberlist must not be null
        // here.
        if (form.getMemberlist().equals(convertedString)
                && form.getUnassignedmemberlist().equals(uaListConvertedString))
        {
            form.setParentneedsrefresh("false");
        } else
        {
            // Runs first so the form's fkphonetemplate names the individual template before
            // reorderButtons uses it in its WHERE clauses.
            rectifyPBT(request);
            LOG.debug("\nABOUT TO REORDER BUTTONS\nform.getOrderedlist():"+orderedlist+
                "\nform.getMemberlist():"+form.getMemberlist()+
                "\nform.getUnassignedlist():"+unassignedlist+
                "\nform.getUnassignedmemberlist():"+form.getUnassignedmemberlist());

            // Its deletions go to the head of allUpdates, so they run before the device update
            // already queued and before all button updates.
            removeAssocs(request);
            LOG.debug("MEMBERLIST:"+form.getMemberlist());
            
            // Splitting on ';' gives one text per button; a text that matches no posted bean is
            // dropped from the new order.
            reorderButtons(reorderListBasedOnPopup(request, orderedlist, form.getMemberlist().split(";"),
                unassignedlist, form.getUnassignedmemberlist().split(";")));
            
            LOG.debug("\n\n\nUPDATE LIST:\n" + allUpdates.toString()+"\n\n\n");
            
            executeUpdate(allUpdates);
            
            // Tells the page that the parent view must reload because rows were changed.
            form.setParentneedsrefresh("true");
        }

        LOG.debug("\n\nAFTER UPDATE\n\n");
    }

    /**
     * Joins each bean's data with ';' and no trailing separator, e.g. beans "   SD1" and "   SD2"
     * give "   SD1;   SD2"; an empty list gives "". Every element must be a ButtonResultBean.
     */
    private String convertToString(ArrayList _list)
    {
        Iterator it = _list.iterator();
        StringBuffer list = new StringBuffer();
        
        while(it.hasNext())
        {
            ButtonResultBean rb = (ButtonResultBean)it.next();
            
            if(list.length() == 0)
            {
                list.append(rb.getData());
            }
            else
            {
                list.append(';'+rb.getData());
            }
        }
        
        return list.toString();
    }
    
    /**
     * Builds the final sequence in three passes that share one running index: chosen texts first
     * (looked up among assigned beans, then unassigned), then NONE fillers up to the button count,
     * then the unassigned texts. Each matched bean keeps its previous index as origindex and takes
     * the next index.
     */
    private ArrayList reorderListBasedOnPopup(HttpServletRequest _request, ArrayList _origOrder, String[] _modOrder, ArrayList _origUnassigned, String[] _unassignedOrder) throws Exception
    {
        ReorderPhoneButtonForm form = (ReorderPhoneButtonForm) m_form;
        // Working copies: matched beans are removed from these, not from the fields, so a repeated
        // text matches the next bean with that text. The beans themselves are shared and their
        // indexes change in place.
        ArrayList origOrder = new ArrayList(_origOrder);
        ArrayList origUnassigned = new ArrayList(_origUnassigned);
        LOG.debug("\nMODORDER.length:"+_modOrder.length);
        
        ArrayList adjustedOrder = new ArrayList();
        // Shared by all three passes, e.g. 3 chosen texts and 5 buttons give indexes 1–3, NONE
        // fillers at 4 and 5, and unassigned beans from 6 on.
        int reorderIndex = 0;
        StringBuffer debugging = new StringBuffer("CHECK THE SETTINGS:");
        
        for(int i=0;i<_modOrder.length;i++)
        {
            String value = _modOrder[i];
            debugging.append("\nTEXT:"+value);
            Iterator orig = origOrder.iterator();
            ButtonResultBean rb = null;
            boolean found = false;
            
            while(orig.hasNext())
            {
                rb = (ButtonResultBean)orig.next();
                debugging.append("\nRB.GETDATA:"+rb.getData());
                
                if(value.equals(rb.getData()))
                {
                    reorderIndex++;
                    debugging.append("\nB4-data,index,origIndex,type:"+rb.getData()+','+rb.getIndex()+','+rb.getOrigindex()+','+rb.getType());
                    // The previous index is saved before the new one is set; reorderButtons logs
                    // both.
                    rb.setOrigindex(rb.getIndex());
                    rb.setIndex(reorderIndex);
                    debugging.append("\nAF-data,index,origIndex,type:"+rb.getData()+','+rb.getIndex()+','+rb.getOrigindex()+','+rb.getType());
                    adjustedOrder.add(rb);
                    found = true;
                    // Safe only because the loop breaks right after this removal; continuing with
                    // the iterator would throw ConcurrentModificationException.
                    origOrder.remove(rb);
                    break;
                }
            }
            
            // A text not found among assigned beans was moved in from the unassigned side, so it
            // is looked up there.
            if(!found)
            {
                orig = origUnassigned.iterator();
                
                while(orig.hasNext())
                {
                    rb = (ButtonResultBean)orig.next();
                    debugging.append("\nRB.GETDATA-UA:"+rb.getData());
                    
                    if(value.equals(rb.getData()))
                    {
                        reorderIndex++;
                        debugging.append("\nUA...B4-data,index,origIndex,type:"+rb.getData()+','+rb.getIndex()+','+rb.getOrigindex()+','+rb.getType());
                        rb.setOrigindex(rb.getIndex());
                        rb.setIndex(reorderIndex);
                        debugging.append("\nUA...AF-data,index,origIndex,type:"+rb.getData()+','+rb.getIndex()+','+rb.getOrigindex()+','+rb.getType());
                        adjustedOrder.add(rb);
                        origUnassigned.remove(rb);
                        break;
                    }
                }
            }
        }

        // Fallback count is the posted number of assigned buttons; a ProductSupportsFeature row
        // replaces it with the part of param after the first comma, e.g. "8,16" gives 16. A param
        // without a comma is parsed whole, since indexOf returns -1 and substring(0) keeps
        // everything.
        int maxButtons = reorderinglist.size();
        FastAccess maxnumbuttons = new FastAccess();
        maxnumbuttons.selectCustom("SELECT param FROM ProductSupportsFeature"
                + " WHERE " + "tkModel=" + Long.parseLong(form.getTkmodel()) + " AND "
                + "tkDeviceProtocol=" + Long.parseLong(form.getTkdeviceprotocol()) + " AND "
                + "tkSupportsFeature=" + 13);

        // Only the first returned row is read.
        if (!maxnumbuttons.isEOF())
        {
            GenericItemObj item = maxnumbuttons.getCurrentItem();
            String baseMaxButtons = item.getStringVal("param");
            String max = baseMaxButtons.substring(baseMaxButtons.indexOf(",") + 1);

            maxButtons = Integer.parseInt(max);
        }
        
        LOG.debug("\nADJUSTED ORDER SIZE:"+adjustedOrder.size()+";origOrder.size():"+origOrder.size()+"reordering.size():"+reorderinglist.size());
        
        /*
         * Fill the remaining buttons with NONE
         */
        for (int i = adjustedOrder.size(); i < maxButtons; i++)
        {
            reorderIndex++;
            
            // Appends a NONE bean with no pkid at each free position; e.g. 3 chosen buttons and a
            // count of 5 add two NONE beans at indexes 4 and 5. If the chosen buttons already
            // reach the count, nothing is added.
            adjustedOrder.add(adjustedOrder.size(), createRb(reorderIndex,NONE,false,null,"   "+EnumUtil.getName(TypeFeature.class,NONE,_request.getLocale())));
        }
      
        // Unassigned texts are looked up among unassigned beans first and then among assigned
        // ones, covering buttons dragged out of the assigned list; their indexes continue past the
        // button count.
        for(int i=0;i<_unassignedOrder.length;i++)
        {
            String value = _unassignedOrder[i];
            debugging.append("\nTEXT:"+value);
            Iterator orig = origUnassigned.iterator();
            ButtonResultBean rb = null;
            boolean found = false;
            
            while(orig.hasNext())
            {
                rb = (ButtonResultBean)orig.next();
                debugging.append("\nRB.GETDATA:"+rb.getData());
                
                if(value.equals(rb.getData()))
                {
                    reorderIndex++;
                    rb.setOrigindex(rb.getIndex());
                    rb.setIndex(reorderIndex);
                    adjustedOrder.add(rb);
                    found = true;
                    origUnassigned.remove(rb);
                    break;
                }
            }
            
            if(!found)
            {
                orig = origOrder.iterator();
                
                while(orig.hasNext())
                {
                    rb = (ButtonResultBean)orig.next();
                    debugging.append("\nRB.GETDATA-UA:"+rb.getData());
                    
                    if(value.equals(rb.getData()))
                    {
                        reorderIndex++;
                        rb.setOrigindex(rb.getIndex());
                        rb.setIndex(reorderIndex);
                        adjustedOrder.add(rb);
                        origOrder.remove(rb);
                        break;
                    }
                }
            }
        }      
    
        LOG.debug(debugging);
        LOG.debug("\nORIGINAL ORDER LIST SIZE:"+origOrder.size()+"\nADJUSTED ORDER LIST SIZE:"+adjustedOrder.size());
        
        return adjustedOrder;
    }
    
    /**
     * For each text in the remove list, finds the first matching assigned bean, or failing that an
     * unassigned one, maps its type to a table and queues removal of that row by the bean's pkid.
     * Types other than the six handled are skipped.
     */
    private void removeAssocs(HttpServletRequest _request) throws Exception
    {
        ReorderPhoneButtonForm form = (ReorderPhoneButtonForm) m_form;
        
        LOG.debug("\nREMOVEMMEBMERLIST:"+form.getRemovememberlist());
        
        // getRemovememberlist must not be null, since split is called on it directly.
        String[] removeList = form.getRemovememberlist().split(";");
        LinkedList delList = new LinkedList();
        
        if(removeList != null && removeList.length >= 1)
        {
            StringBuffer rmAssoc = new StringBuffer("REMOVEASSOC:");

            for(int i=0;i<removeList.length;i++)
            {
                boolean found = false;
                Iterator origList = orderedlist.iterator();
                
                while (origList.hasNext())
                {
                    ButtonResultBean rb = (ButtonResultBean) origList.next();
                    
                    rmAssoc.append("\nOrig .... removeList[i]:"+removeList[i]+";rb.getData():"+rb.getData());
                    
                    // Skips placeholders whose localized text is None, Privacy or DND status, or
                    // contains the add-new text (which also carries an index), so they never
                    // produce SQL.
                    if(rb.getData().equalsIgnoreCase(resources.getMessage(_request.getLocale(), "phone.none")) ||
                        rb.getData().equalsIgnoreCase(resources.getMessage(_request.getLocale(), "phone.privacy")) ||
                        rb.getData().equalsIgnoreCase(resources.getMessage(_request.getLocale(), "phone.dndstatus")) ||
                        rb.getData().indexOf(resources.getMessage(_request.getLocale(), "phone.addnew")) != -1)
                    {
                        continue;
                    }
                    
                    if (removeList[i].equals(rb.getData()))
                    {
                        String table;
                       
                        // INTERCOM and LINE beans carry the DeviceNumPlanMap pkid set in buildDN,
                        // so only the device-to-number mapping is deleted.
                        if(rb.getType() == INTERCOM)
                        {
                           table = "DeviceNumPlanMap";
                        }
                        else if(rb.getType() == SPEEDDIAL)
                        {
                            table = "speeddial";
                        }
                        else if(rb.getType() == BLFSD)
                        {
                            table = "blfspeeddial";
                        }
                        else if(rb.getType() == SURL)
                        {
                            table = "telecastersubscribedservice";
                        }
                        else if(rb.getType() == BLFDCP)
                        {
                            table = "blfdirectedcallpark";
                        }
                        else if(rb.getType() == LINE)
                        {
                            table = "DeviceNumPlanMap";
                        }
                        else
                        {
                            // A type with no row of its own moves on to the next bean; found stays
                            // false, so the unassigned list is still searched.
                            continue;
                        }
                        
                        // Service URL subscriptions stay in place with urlbuttonindex set to 0,
                        // which setSURLS's "urlbuttonindex > 0" filter then leaves out.
                        if(TELECASTER_SUBSCRIBED_SERVICE_TABLE.equals(table))
                        {
                            delList.addLast("update " + table + " set "
                            + "urlbuttonindex=0 where " + "pkid=" + '\''
                            + escapeQuotes(rb.getPkid()) + '\'');
                        }
                        else
                        {
                            delList.addLast("delete from " + table + " where "
                            + "pkid=" + '\'' + escapeQuotes(rb.getPkid()) + '\'');
                        }
                        
                        // A match here ends the search for this text and keeps the unassigned list
                        // from being searched for it.
                        found = true;
                        break;
                    }
                }
                
                if(!found)
                {
                    Iterator unassignList = unassignedlist.iterator();
                    
                    while(unassignList.hasNext())
                    {
                        ButtonResultBean rb = (ButtonResultBean)unassignList.next();
                        
                        rmAssoc.append("\nUnassign .... removeList[i]:"+removeList[i]+";rb.getData():"+rb.getData());
                        
                        // The unassigned pass skips a slightly different set: None, Privacy and
                        // texts containing the add-new-DN message.
                        if(rb.getData().equalsIgnoreCase(resources.getMessage(_request.getLocale(), "phone.none")) ||
                            rb.getData().equalsIgnoreCase(resources.getMessage(_request.getLocale(), "phone.privacy")) ||
                            rb.getData().indexOf(resources.getMessage(_request.getLocale(), "phone.addnewdn")) != -1)
                        {
                            continue;
                        }
                        
                        if(removeList[i].equals(rb.getData()))
                        {
                            String table = null;
                            
                            if(rb.getType() == INTERCOM)
                            {
                                table = "DeviceNumPlanMap";
                            }
                            else if(rb.getType() == SPEEDDIAL)
                            {
                                table = "speeddial";
                            }
                            else if(rb.getType() == BLFSD)
                            {
                                table = "blfspeeddial";
                            }
                            else if(rb.getType() == SURL)
                            {
                                table = "telecastersubscribedservice";
                            }
                            else if(rb.getType() == BLFDCP)
                            {
                                table = "blfdirectedcallpark";
                            }
                            else if(rb.getType() == LINE)
                            {
                                table = "DeviceNumPlanMap";
                            }
                            else
                            {
                                continue;
                            }
                            
                            if(TELECASTER_SUBSCRIBED_SERVICE_TABLE.equals(table))
                            {
                                delList.addLast("update " + table + " set "
                                + "urlbuttonindex=0 where " + "pkid=" + '\''
                                + escapeQuotes(rb.getPkid()) + '\'');
                            }
                            else
                            {
                                delList.addLast("delete from " + table + " where "
                                + "pkid=" + '\'' + escapeQuotes(rb.getPkid()) + '\'');
                            }
                            
                            break;
                        }
                    }
                }
            }
         
            LOG.debug(rmAssoc);
            
            if(delList.size() > 0)
            {
                int putFirst = 0;
                // Index 0 puts every deletion ahead of the statements already queued, keeping them
                // in the order they were found.
                allUpdates.addAll(putFirst, delList);
            }
        }
    }
    
    /**
     * Generates the SQL Statements nessasary for making this phone template
     * into a pbt.
     *
     */
    private void rectifyPBT(HttpServletRequest request) throws Exception
    {
        LOG.debug("\nINSIDE Rectify");
        
        ReorderPhoneButtonForm form = (ReorderPhoneButtonForm) m_form;
        FastAccess fa = new FastAccess();
        
        /*
         * Check if individual template X exists which we are going to save
         */
        String protAbbr = "-SCCP";
        
        // Every protocol other than SIP gets the "-SCCP" suffix.
        if(form.getTkdeviceprotocol().equals(String.valueOf(TypeDeviceProtocol.DEVICE_PROTOCOL_SIP)))
        {
            protAbbr = "-SIP";
        }
        
        // The name is the device name, the protocol suffix and a localized suffix; the same rule
        // must produce the same text on every save for the lookup below to find the template
        // again.
        String name = form.getName() + protAbbr+ CMUIMessageResources.getMRM(request.getLocale(), "Device", "phone.individualTemplate");
        
        // Only the first 50 characters are kept, so devices whose built names agree in those
        // characters resolve to the same template row.
        if(name.length() > MAX_PHONE_TEMPLATE_NAME)
        {
            name = name.substring(0, MAX_PHONE_TEMPLATE_NAME);
        }        
        
        // Matches ignoring case: the stored name goes through the database function my_lower and
        // is compared with the lowercased built name.
        fa.selectCustom("select pkid,name from phonetemplate where my_lower(name)=\'"+ escapeQuotes(name.toLowerCase()) + '\'');
        
        if(!fa.isEOF())
        {
            LOG.debug("\nINDIVIDUAL TEMPLATE ALREADY EXISTS");
           //there's an individual template for the current device
            GenericItemObj item = fa.getCurrentItem();
            item.getStringVal("name");
            String pbtPkid = item.getStringVal("pkid");
            LOG.debug("PBT B4 setting is:"+form.getFkphonetemplate());
            // An existing template is reused as it is; its button count is not changed here.
            form.setFkphonetemplate(pbtPkid);
            LOG.debug("PBT AFTER setting is:"+form.getFkphonetemplate());
        }
        else
        {
            LOG.debug("\nINDIVIDUAL TEMPLATE DOESN'T EXISTS, CREATE ONE.");
            //no individual template for the current device, add one

            PhoneTemplateForm ptf = new PhoneTemplateForm();
            // The new template copies the device's model and protocol and takes its button count
            // from getMaxButtons, the second part of the product's param value.
            ptf.setTkModel(form.getTkmodel());
            ptf.setTkDeviceProtocol(form.getTkdeviceprotocol());
            ptf.setUserModifiable(Boolean.toString(true));
            ptf.setName(name);
            ptf.setNumOfButtons(getMaxButtons());

            PhoneTemplateFormHandler ptfh = new PhoneTemplateFormHandler(ptf);
            ptfh.insert();
            LOG.debug("\nPBT B4 setting is:"+form.getFkphonetemplate());
            // The pkid is read from ptf after insert, so the form only points at the new template
            // if insert filled it.
            form.setFkphonetemplate(ptf.getPkid());
            LOG.debug("\nPBT AFTER setting is:"+form.getFkphonetemplate());
            form.setFkphonetemplate(ptf.getPkid());
        }
        
        /*
         * Update fkphonetemplate of current device
         */
        allUpdates.addLast("update device set " + "fkphonetemplate="
            + '\'' + escapeQuotes(form.getFkphonetemplate()) + '\'' + " where " + "pkid=" + '\''
            + escapeQuotes(form.getPkid()) + '\'');
    }
    
    /**
     * Sets the assoicated button items in a static sense and not an interactive
     * sense. Called from select.
     * 
     * @param request
     * @param mappingParam
     */
    private void setAssociations(HttpServletRequest request, String mappingParam) throws Exception
    {
        ReorderPhoneButtonForm form = (ReorderPhoneButtonForm) m_form;
        CCMConnector con = null;
        
        try
        {
            con = new CCMConnector();
          
            Statement st = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            String phoneTemplatePKID = form.getFkphonetemplate();
            ResultSet rs = st.executeQuery("SELECT tkdeviceprotocol FROM phonetemplate WHERE pkid=" + '\'' + escapeQuotes(phoneTemplatePKID) + '\'');
            String deviceProtocolStr = form.getTkdeviceprotocol();
            // Used when the form has no protocol; the same value appears in the IN lists of the
            // support checks in the set methods.
            int deviceProtocol = 99;

            if((deviceProtocolStr != null)
               && (deviceProtocolStr.length() > 0))
            {
                deviceProtocol = Integer.parseInt(deviceProtocolStr);
            }
            
            /*
             * Get Supported Features of existing phone button template
             */  
            Hashtable maxRowsPerFeature = new Hashtable();

            // Only a device with a template contributes template button features; their counts
            // become the starting row limits.
            if (phoneTemplatePKID != null && phoneTemplatePKID.length() > 0) {
                LOG.debug("\nDevice has phone template, pkid: " + phoneTemplatePKID);
                addPhoneButtonFeatures(maxRowsPerFeature, deviceProtocol, st, form);
            }
            
            // Model-map features not already listed are added with a limit of 0, which buildDN
            // raises to 1 for lines and the set methods turn into a single placeholder.
            addModelFeatureMapFeatures(maxRowsPerFeature, deviceProtocol, st, form);
            
            /*
             * Add LINE, add an extra line for all Phone Template
             */
            if(!supportedFeatureList.contains(LINE))
            {
                // Reached whenever neither source listed LINE, whatever the debug text says about
                // a template.
                LOG.debug("\nDevice does not has phone template.");
                supportedFeatureList.add(LINE);
                // The key is boxed to Long like every key in this table, so buildDN's lookups with
                // new Long(feature) find it.
                maxRowsPerFeature.put(LINE, 1);
            }
            

            // Stays 0 when the device row is missing; it is passed into the links of the built
            // beans.
            int tkClass = 0;
            String sqlLines = "select tkclass FROM Device WHERE pkid='" + escapeQuotes(form.getPkid()) + '\'';
            LOG.debug("SQL for tkclass :: " + sqlLines);
            rs = st.executeQuery(sqlLines);
            
            if(rs.next())
            {
                tkClass = rs.getInt("tkclass");
                myTkClass = tkClass;
                LOG.debug("tkclass for pkid= " + form.getPkid() + " is :: " + tkClass);  
            }
            
            rs.close();

            Hashtable buttonFeatureTable = new Hashtable();
            FastAccess assoc = new FastAccess();

            // Only LINE, INTERCOM, SURL, SPEEDDIAL, BLFSD and BLFDCP get bean lists; other
            // features reach the page only as generic feature beans in
            // buildAssignedAndUnassignedLists.
            for (int i = 0; i < supportedFeatureList.size(); i++)
            {
                long feature = ((Long) supportedFeatureList.get(i)).longValue();
                ArrayList featureList = new ArrayList();

                if (feature == INTERCOM
                        || feature == LINE)
                {
                    featureList = buildDN(con, form, request, mappingParam,
                        maxRowsPerFeature, feature);
                    buttonFeatureTable.put(feature, featureList);
                }

                if (feature == SURL)
                {
                    featureList = setSURLS(con, assoc, form, request,
                            mappingParam, maxRowsPerFeature, tkClass);
                    buttonFeatureTable.put(feature, featureList);
                }

                if (feature == SPEEDDIAL)
                {
                    featureList = setSDS(con, assoc, form, request, mappingParam,
                            maxRowsPerFeature, tkClass);
                    buttonFeatureTable.put(feature, featureList);
                }
                
                if (feature == BLFSD)
                {
                    featureList = setBLFSDS(con, assoc, form, request,
                            mappingParam, maxRowsPerFeature, tkClass);
                    buttonFeatureTable.put(feature, featureList);
                }
                
                if (feature == BLFDCP)
                {
                    featureList = setBLFDCPS(con, assoc, form, request,
                            mappingParam, maxRowsPerFeature, tkClass);
                    buttonFeatureTable.put(feature, featureList);
                }
            }

            if(buttonFeatureTable.size() > 0)
            {
                // The LINE list always exists once the table has entries, because LINE is always
                // supported; the form's last index becomes the number of line beans.
                form.setLastindex(((ArrayList)buttonFeatureTable.get(LINE)).size());
                LOG.debug("\nDNS LIST SIZE:"+((ArrayList)buttonFeatureTable.get(LINE)).size());
            }
            
            /*
             * From here do the table synchronizing with device
             */
            ButtonResultBean rb = null;

            /*
             * Go through the button list one by one and match it against the
             * device's feature items.
             */
            rs = st.executeQuery("select buttonnum,tkfeature,label,isfixedfeature from phonebutton where "
                            + "fkphonetemplate=" + '\'' + escapeQuotes(form.getFkphonetemplate())
                            + '\'' + " order by " + "buttonnum");
            // Rows come ordered by buttonnum, which fixes the order of the assigned list.
            buildAssignedAndUnassignedLists(buttonFeatureTable, rs, rb, form, request);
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
     * Adds each feature found on the device's current template buttons, with its row limit set to
     * how many buttons of the template carry it; e.g. three LINE and two SPEEDDIAL buttons give
     * limits 3 and 2. Exceptions are only logged, leaving the lists as far as they got.
     */
    private void addPhoneButtonFeatures(Hashtable maxRowsPerFeature, int deviceProtocol, Statement st, ReorderPhoneButtonForm form) throws Exception {
        
        ResultSet rs;
        CCMConnector con = null;
    
        try {
            // A second connection runs the count queries, because st's result set is still being
            // read in the loop.
            con = new CCMConnector();
            rs = st.executeQuery("SELECT tkfeature FROM PhoneButton AS PB"
                    + " INNER JOIN Device AS D ON D.pkid='" + escapeQuotes(form.getPkid()) + "'"
                    + " where PB.fkphonetemplate=D.fkphonetemplate");
            
            // The probe with next and the step back with beforeFirst need the scrollable statement
            // that setAssociations created.
            if (rs.next()) // First record
            {
                rs.beforeFirst();

                while (rs.next())
                {
                    // Read as int and widened to long; it is boxed to Long when checked and
                    // stored.
                    long feature = rs.getInt("tkfeature");

                    if (!supportedFeatureList.contains(feature))
                    {
                        supportedFeatureList.add(feature);
                        Statement stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                        
                        String featureSqlCount = "select count(*) as count from PhoneButton"
                                    + " AS PB INNER JOIN Device AS D ON D.pkid='"
                                    + escapeQuotes(form.getPkid()) + "'" + " where PB.fkphonetemplate=D.fkphonetemplate"
                                    + " and tkfeature=" + feature;
                        
                        ResultSet rs2 = stmt.executeQuery(featureSqlCount);
                        
                        if(rs2.next())
                        {
                            maxRowsPerFeature.put(feature, new Integer(rs2.getInt("count")));
                        }

                    }
                }
            }
        } catch (Exception e) {
            LOG.debug("An exception occured while getting supported features from phonebutton: " + e.getCause(), e);
        } finally {
            if (con != null) {
                con.close();
            }
        }

    }

    /**
     * Adds the model map's features for the device's model and protocol with a row limit of 0,
     * skipping those the template already supplied. Exceptions are only logged.
     */
    private void addModelFeatureMapFeatures(Hashtable maxRowsPerFeature, int deviceProtocol, Statement st, ReorderPhoneButtonForm form) throws Exception {
        
        ResultSet rs;
        CCMConnector con = null;

        try {
            String featureSQL = "SELECT tkfeature FROM modelfeaturemap"
                    + " WHERE tkmodel=" + form.getTkmodel()
                    + " AND tkdeviceprotocol=" + deviceProtocol;

            LOG.debug("Building feature buttons for device with protocol: "
                    + deviceProtocol + "\nSQL: " + featureSQL);
            
            rs = st.executeQuery(featureSQL);
            
            // add features
            if (rs.next()) // First record
            {
                rs.beforeFirst();

                while (rs.next()) {
                    long feature = rs.getInt("tkfeature");

                    if (!supportedFeatureList.contains(feature)) {
                        supportedFeatureList.add(feature);
                        maxRowsPerFeature.put(feature, 0);
                    }
                }
            }
        } catch (Exception e) {
            LOG.debug("An exception occured while getting supported features from phonebutton: " + e.getCause(), e);
        } finally {
            if (con != null) {
                con.close();
            }
        }

    }

    /**
     * Builds the directed call park BLF beans: existing rows in blfindex order, with a placeholder
     * for each gap, then placeholders padded up to the row limit when the model supports the
     * feature. Example: rows at indexes 1 and 3 give row 1, a placeholder for 2, and row 3.
     */
    private ArrayList setBLFDCPS(CCMConnector con, FastAccess assoc, ReorderPhoneButtonForm form, HttpServletRequest request, String mappingParam, Hashtable maxRowsPerFeature, int tkClass) throws Exception
    {
        ArrayList blfdcps = new ArrayList();
                
        String sql = "select * from blfdirectedcallpark where fkdevice=\'" + escapeQuotes(form.getPkid()) + "\' order by blfindex";
        LOG.debug("SQL for association to BLF DCP :: " + sql);

        assoc.selectCustom(sql);
        
        // Indexes are expected to start at 1; a first row at 3 first adds placeholders for 1 and
        // 2.
        int previousIndex = 0;
        
        while(!assoc.isEOF())
        {
            GenericItemObj obj = assoc.getCurrentItem();
            int nowIndex = new Long(obj.getLongVal("blfindex")).intValue();
            
            if(nowIndex != previousIndex + 1)
            {
                for (int i = previousIndex+1; i < nowIndex; i++)
                {
                    blfdcps.add(addDefaultLink(request, form.getPkid(), i, BLFDCP, mappingParam));
                }
            }

            ButtonResultBean rb = new ButtonResultBean();
            String fknumplan = obj.getStringVal("fknumplan");
            
            // The text is set only when the row has a number plan; otherwise the bean's data is
            // left unset.
            if(fknumplan != null && fknumplan.trim().length() > 0)
            {   
                ResultSet rs = con.createStatement().executeQuery("select dnorpattern from numplan where pkid=" + '\'' + escapeQuotes(fknumplan) + '\'');
                rs.next();
                
                rb.setData("   "+rs.getString("dnorpattern"));
                rs.close();
            }
            
            rb.setIcon(DCP_ICON);
            rb.setLink(request.getContextPath() + "/blfDirectedCallparkEdit.do?fkDevice=" + form.getPkid() + "&tkClass=" + tkClass);
            rb.setPkid(obj.getStringVal("pkid"));
            blfdcps.add(rb);
            assoc.moveNext();
            previousIndex=nowIndex;
        }
        
        /*
         * Check to see if the model/protocol match is good
         */
        String sqlDcpBlf = " select count(*) as NumDcpBlf from modelfeaturemap"+
           " where tkmodel ="+ form.getTkmodel()+
           " and tkdeviceprotocol IN ("+form.getTkdeviceprotocol()+','+99L+")"+
           "   and tkfeature="+BLFDCP;
           
        int numDcpBlf = 0;
        boolean supportDcpBlf = true;
        // Counts model-map rows for the device protocol or the protocol value 99; a count of 0
        // means no padding.
        Statement st = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        ResultSet rs = st.executeQuery(sqlDcpBlf);
        
        if(rs.next())
        {
            numDcpBlf = rs.getInt("NumDcpBlf");
            
            if(numDcpBlf == 0)
            {
                supportDcpBlf = false;
            }
        } 
        
        if (supportDcpBlf && maxRowsPerFeature.get(BLFDCP) != null)
        {
            // Only whether this query returns any row is used; its values are not read.
            assoc.selectCustom("select MONIKER, PSF.ENUM from ProductSupportsFeature AS PSF, TypeSupportsFeature AS TSF where "
                                + "PSF.tkproduct=" + form.getTkproduct()
                                + " and " + isNullCheck("PSF.tkDeviceProtocol", form.getTkdeviceprotocol()) 
                                + " and PSF.tksupportsfeature="+53L);
                                
            if (!assoc.isEOF())
            {
                // Runs from the current list size up to the limit inclusive, e.g. 2 beans and a
                // limit of 3 add placeholders numbered 2 and 3, giving 4 entries.
                for (int i = blfdcps.size(); i <= ((Integer) maxRowsPerFeature.get(BLFDCP)).intValue(); i++) {
                    blfdcps.add(addDefaultLink(request, form.getPkid(), i, BLFDCP, mappingParam));
                }
            }
        }
        
        return blfdcps;
    }

    /**
     * Same layout as setBLFDCPS for BLF speed dials: rows in blfindex order, placeholders for
     * gaps, then padding when the model supports the feature.
     */
    private ArrayList setBLFSDS(CCMConnector con, FastAccess assoc, ReorderPhoneButtonForm form, HttpServletRequest request, String mappingParam, Hashtable maxRowsPerFeature, int tkClass) throws Exception
    {
        ArrayList blfsds = new ArrayList();
                
        String sql = "select pkid, blfindex, fknumplan, uriToPresentationFormat(uri=blfdestination) AS blfdestination from blfspeeddial where fkdevice=\'" + escapeQuotes(form.getPkid()) + "\' order by blfindex";
        LOG.debug("SQL for association to BLF SD :: " + sql);

        assoc.selectCustom(sql);
        
        int previousIndex = 0;
        
        while(!assoc.isEOF())
        {
            GenericItemObj obj = assoc.getCurrentItem();
            int nowIndex = new Long(obj.getLongVal("blfindex")).intValue();
            
            if(nowIndex != previousIndex + 1)
            {
                for (int i = previousIndex+1; i < nowIndex; i++)
                {
                    blfsds.add(addDefaultLink(request, form.getPkid(), i, BLFSD, mappingParam));
                }
            }

            ButtonResultBean rb = new ButtonResultBean();
            String fknumplan = obj.getStringVal("fknumplan");
            
            if(fknumplan != null && fknumplan.trim().length() > 0)
            {   
                // The partition comes from an outer join, so a number in no partition gives a null
                // name and the text shows the pattern alone.
                ResultSet rs = con.createStatement().executeQuery("select dnorpattern, routepartition.name " +
                        "from numplan " +
                        "LEFT OUTER JOIN routepartition ON numplan.fkroutepartition=routepartition.pkid "+
                        "where numplan.pkid=" + '\'' + escapeQuotes(fknumplan) + '\'');
                rs.next();
                
                String partition = rs.getString("name");
                String dataString = rs.getString("dnorpattern");
                
                if(partition != null)
                {
                    // Example text: "   <pattern> <localized in-text> <partition>".
                    dataString += ' '+resources.getMessage(request.getLocale(), "gatewayFXSFXO.in")+' '+partition;
                }
                
                rb.setData("   "+dataString);
                rs.close();
            }
            else
            {
                // Without a number plan the text is the stored destination, converted to
                // presentation form by the uriToPresentationFormat call in the query.
                rb.setData("   "+obj.getStringVal("blfdestination"));
            }
            
            rb.setIcon("speed_dial_blf.gif");
            rb.setLink(request.getContextPath() + "/blfSpeeddialEdit.do?fkDevice=" + form.getPkid() + "&tkClass=" + tkClass);
            rb.setPkid(obj.getStringVal("pkid"));
            
            blfsds.add(rb);
            assoc.moveNext();
            previousIndex=nowIndex;
        }
        
        /*
         * Check to see if the model/protocol match is good
         */
        String sqlSdBlf = " select count(*) as NumSdBlf from modelfeaturemap"+
           " where tkmodel ="+ form.getTkmodel()+
           " and tkdeviceprotocol IN ("+form.getTkdeviceprotocol()+','+99L+")"+
           "   and tkfeature="+BLFSD;
           
        int numSdBlf = 0;
        boolean supportSdBlf = true;
        Statement st = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        ResultSet rs = st.executeQuery(sqlSdBlf);
        
        if(rs.next())
        {
            numSdBlf = rs.getInt("NumSdBlf");
            
            if(numSdBlf == 0)
            {
                supportSdBlf = false;
            }
        } 
        
        if (supportSdBlf && maxRowsPerFeature.get(BLFSD) != null)
        {
            assoc.selectCustom("select MONIKER, PSF.ENUM from ProductSupportsFeature AS PSF, TypeSupportsFeature AS TSF where "
                                + "PSF.tkproduct=" + form.getTkproduct()
                                + " and " + isNullCheck("PSF.tkDeviceProtocol", form.getTkdeviceprotocol()) 
                                + " and PSF.tksupportsfeature="+53L);
                                
            if (!assoc.isEOF())
            {
                for (int i = blfsds.size(); i <= ((Integer) maxRowsPerFeature.get(BLFSD)).intValue(); i++) {
                    blfsds.add(addDefaultLink(request, form.getPkid(), i, BLFSD, mappingParam));
                }
            }
        }
        
        return blfsds;
    }

    /**
     * Builds speed dial beans: rows in speeddialindex order, placeholders for index gaps, then
     * padding up to the row limit when speed dials are supported and the product row exists.
     */
    private ArrayList setSDS(CCMConnector con, FastAccess assoc, ReorderPhoneButtonForm form, HttpServletRequest request, String mappingParam, Hashtable maxRowsPerFeature, int tkClass) throws Exception
    {
        ArrayList sds = new ArrayList();
                
        String sql = "select pkid, speeddialindex, uriToPresentationFormat(uri=speeddialnumber) AS speeddialnumber from speedDial where fkdevice=\'" + escapeQuotes(form.getPkid()) + "\' order by speeddialindex";
        LOG.debug("SQL for association to SD :: " + sql);

        assoc.selectCustom(sql);
        
        int previousIndex = 0;
        
        while(!assoc.isEOF())
        {
            GenericItemObj obj = assoc.getCurrentItem();
            int nowIndex = new Long(obj.getLongVal("speeddialindex")).intValue();
            
            if(nowIndex != previousIndex + 1)
            {
                for (int i = previousIndex+1; i < nowIndex; i++)
                {
                    sds.add(addDefaultLink(request, form.getPkid(), i, SPEEDDIAL, mappingParam));
                }
            }

            ButtonResultBean rb = new ButtonResultBean();
            rb.setIcon("speed_dial.gif");
            
            String link = request.getContextPath() + "/speedDialEdit.do?fkDevice=" + form.getPkid() + "&tkProduct=" + form.getTkproduct() + "&tkClass=" + tkClass;

            rb.setLink(link);
            rb.setData("   "+obj.getStringVal("speeddialnumber"));
            rb.setPkid(obj.getStringVal("pkid"));
            
            sds.add(rb);
            assoc.moveNext();
            previousIndex=nowIndex;
        }
        
        /*
         * Speed dials are supported if the model/protocol offers either
         * abbreviated dialing or speed dial buttons.
         */
        String sqlAbbrDial = " select count(*)as AbbrDials  from productsupportsfeature psf"+
             " where psf.tkmodel ="+ form.getTkmodel()+
             " and psf.tkdeviceprotocol IN ("+form.getTkdeviceprotocol()+","+99L +") "+
             " and psf.tksupportsfeature = "+31L ;
             
        String sqlBlfSD =" select count(*) as BlfSDs from modelfeaturemap"+
             " where tkmodel ="+ form.getTkmodel()+
             " and tkdeviceprotocol IN ("+form.getTkdeviceprotocol()+','+99L+")"+
             "   and tkfeature="+SPEEDDIAL;
             
        int numAbbrDials = 0;
        int numBlfSDs = 0;
        boolean supportSD = true;
        
        Statement st = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        
        // Without a protocol both checks are skipped and speed dials count as supported.
        if(form.getTkdeviceprotocol() != null)
        {
            ResultSet rs = st.executeQuery(sqlAbbrDial);
            
            if(rs.next())
            {
                numAbbrDials = rs.getInt("AbbrDials");
            } 
            
            rs = st.executeQuery(sqlBlfSD);
            
            if(rs.next())
            {
                numBlfSDs = rs.getInt("BlfSDs");
            }
            
            // True only when both counts are 0; either source alone is enough to keep speed dials
            // supported.
            if(!(numBlfSDs+numAbbrDials != 0))
            {
                supportSD = false;
            }
        }
        
        
        if (supportSD && maxRowsPerFeature.get(SPEEDDIAL) != null)
        {
            assoc.selectCustom("select MONIKER, PSF.ENUM from ProductSupportsFeature AS PSF, TypeSupportsFeature AS TSF where "
                                + "PSF.tkproduct=" + form.getTkproduct()
                                + " and " + isNullCheck("PSF.tkDeviceProtocol", form.getTkdeviceprotocol()) 
                                + " and PSF.tksupportsfeature="+13L);
                                
            if (!assoc.isEOF())
            {
                // Inclusive upper bound, as in the BLF methods: the list ends one entry past the
                // limit when it starts below it.
                for (int i = sds.size(); i <= ((Integer) maxRowsPerFeature
                        .get(SPEEDDIAL)).intValue(); i++)
                {
                    sds.add(addDefaultLink(request, form.getPkid(), i, SPEEDDIAL, mappingParam));
                }
            }
        }
        
        return sds;
    }

    /**
     * Builds service URL beans placed by urlbuttonindex, filling empty slots with placeholders.
     * Existing URLs appear only when the feature is supported and has a row limit; otherwise the
     * returned list is empty.
     */
    private ArrayList setSURLS(CCMConnector con, FastAccess assoc, ReorderPhoneButtonForm form, HttpServletRequest request, String mappingParam, Hashtable maxRowsPerFeature, int tkClass) throws Exception
    {
        // Each group includes urlbuttonindex, so maxindex equals the row's own index and the last
        // row, in ascending order, holds the largest.
        String sql = "SELECT pkid, urllabel, fktelecasterservice, urlbuttonindex, max(urlbuttonindex) AS maxindex"
                        + " FROM telecastersubscribedservice WHERE fkdevice = "
                        + '\''
                        + escapeQuotes(form.getPkid())
                        + '\''
                        + " AND urlbuttonindex > 0 "
                        + " GROUP BY pkid, urllabel, fktelecasterservice, urlbuttonindex ORDER BY urlbuttonindex";

        LOG.debug("SQL for association to Service URL :: " + sql);
        assoc.selectCustom(sql);
        
        /*
         * Get the max number of these first so that we can make a valid
         * map of the SURL.
         */
        ArrayList surls = new ArrayList();
        // Reads the last row first so the array can be sized to the highest index before the beans
        // are placed.
        assoc.moveLast();
        ButtonResultBean[] rblist = null;
        
        if(!assoc.isEOF())
        {
            GenericItemObj obj = assoc.getCurrentItem();
            rblist = new ButtonResultBean[new Long(obj.getLongVal("maxindex")).intValue()];
        }

        assoc.moveFirst();
        
        while (!assoc.isEOF())
        {
            GenericItemObj obj = assoc.getCurrentItem();

            ButtonResultBean rb = new ButtonResultBean();
            rb.setIcon("ipphoneservices.gif");
            
            String link = request.getContextPath() + "/serviceUrlEdit.do?fkDevice=" + form.getPkid() + "&tkProduct=" + form.getTkproduct() + "&tkClass=" + tkClass;

            rb.setLink(link);
            rb.setData("   "+obj.getStringVal("urllabel"));
            rb.setPkid(obj.getStringVal("pkid"));
            
            Long buttonNum = obj.getLongVal("urlbuttonindex");
            // Indexes are 1-based, e.g. URLs at indexes 1 and 3 fill slots 0 and 2 and leave slot
            // 1 null.
            rblist[buttonNum.intValue()-1] = rb;
            assoc.moveNext();
        }
        
        /*
         * Check to see if the model/protocol match is good
         */
        String sqlServiceURL = " select count(*) as NumSvrUrls from modelfeaturemap"+
           " where tkmodel ="+ form.getTkmodel()+
           " and tkdeviceprotocol IN ("+form.getTkdeviceprotocol()+','+99L+")"+
           "   and tkfeature="+SURL;
           
        int numSvrUrls = 0;
        boolean supportSvrUrls = true;
        Statement st = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        ResultSet rs = st.executeQuery(sqlServiceURL);
        
        if(rs.next())
        {
            numSvrUrls = rs.getInt("NumSvrUrls");
            
            if(numSvrUrls == 0)
            {
                supportSvrUrls = false;
            }
        } 
        
        if (supportSvrUrls && maxRowsPerFeature.get(SURL) != null)
        {
            assoc.selectCustom("select MONIKER, PSF.ENUM from ProductSupportsFeature AS PSF, TypeSupportsFeature AS TSF where "
                                + "PSF.tkproduct=" + form.getTkproduct()
                                + " and " + isNullCheck("PSF.tkDeviceProtocol", form.getTkdeviceprotocol()) 
                                + " and PSF.tksupportsfeature="+1L);
                                
            if (!assoc.isEOF())
            {   
                // Covers positions 0 through the limit inclusive, e.g. slots [A, null, B] with
                // limit 3 give A, placeholder 1, B, placeholder 3.
                for (int i = 0; i <= ((Integer) maxRowsPerFeature.get(SURL)).intValue(); i++)
                {
                    if(rblist != null)
                    {
                        if(i < rblist.length)
                        {
                            if(rblist[i] != null)
                            {
                                surls.add(rblist[i]);
                            }
                            else
                            {
                                surls.add(addDefaultLink(request, form.getPkid(), i, SURL, mappingParam));
                            }
                        }
                        else
                        {
                            surls.add(addDefaultLink(request, form.getPkid(), i, SURL, mappingParam));
                        }
                    }
                    else
                    {
                        surls.add(addDefaultLink(request, form.getPkid(), i, SURL, mappingParam));
                    }
                }
            }
        }
        
        return surls;
    }

    /**
     * Creates/Builds the dn list
     * 
     * @param request
     * @param form
     * @param con
     * @return
     * @throws Exception
     */
    private ArrayList buildDN(CCMConnector con, ReorderPhoneButtonForm form, HttpServletRequest request, String mappingParam, Hashtable maxRowsPerFeature, long feature) throws Exception
    {
        ArrayList aFeatureList = new ArrayList();
        long partitionUsage;

        // LINE reads mappings with general partition usage; INTERCOM reads those with intercom
        // usage.
        if (feature == LINE)
        {
            partitionUsage = TypePartitionUsage.PARTITION_USAGE_GENERAL;
        }
        else
        {
            partitionUsage = TypePartitionUsage.PARTITION_USAGE_INTERCOM;
        }
        
        String sql =
            "SELECT MAP.pkid, MAP.numplanindex, MAP.tkpartitionusage, NP.dnorpattern, MAP.fknumplan, RP.name, D.tkmodel, D.tkproduct, D.tkdeviceprotocol, D.fkphonetemplate, D.name as devicename"
                + " FROM Device AS D"
                + " INNER JOIN DeviceNumPlanMap AS MAP ON MAP.fkDevice=D.pkid"
                + " INNER JOIN NumPlan AS NP ON MAP.fkNumPlan = NP.pkid"
                + " LEFT OUTER JOIN RoutePartition AS RP ON RP.pkid=NP.fkroutepartition"
                + " WHERE D.pkid='" + escapeQuotes(form.getPkid()) + "'"
                + " AND MAP.tkpartitionusage = '" + partitionUsage + "'"
                + " ORDER BY MAP.numplanindex";


        LOG.debug("SQL for association to DN :: " + sql);
        
        ButtonResultBean rb = new ButtonResultBean();
        Statement st = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        ResultSet rs = st.executeQuery(sql);

        LOG.debug("maxLines,form.getTkproduct(),TypeProduct.PRODUCT_CTI_PORT:"+maxRowsPerFeature.get(new Long(feature))+','+form.getTkproduct()+','+TypeProduct.PRODUCT_CTI_PORT);

        
        // next consumes the first row, and the device's template must be non-empty; last then
        // reaches the highest numplanindex because rows are ordered by it.
        if (rs.next() && rs.getString("fkphonetemplate") != null && rs.getString("fkphonetemplate").trim().length() > 0)
        {
            rs.last();
            
            // Needs a limit already stored for this feature; LINE always has one, INTERCOM only
            // when a source listed it.
            int maxOrig = ((Integer)maxRowsPerFeature.get(feature)).intValue();
            // One past the highest index leaves room for an add slot, e.g. indexes 1, 2 and 4 with
            // a template count of 3 give max(3, 5) = 5.
            int tempMaxLines = rs.getInt("numplanindex") + 1;
            maxRowsPerFeature.put(feature, (maxOrig > tempMaxLines) ? maxOrig : tempMaxLines);
        }
        else if(form.getTkproduct().equals(String.valueOf(TypeProduct.PRODUCT_CTI_PORT)) 
            || form.getTkproduct().equals(String.valueOf(TypeProduct.PRODUCT_3RD_PARTY_CTI_ROUTE_POINT)))
        {
            ResultSet rs2 = null;

            try {
                // max over no rows yields one NULL row, and getInt turns NULL into 0, so a port
                // without numbers gets a limit of 1.
                rs2 = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY).executeQuery("select max(numplanindex) as lines from devicenumplanmap where fkdevice=" + '\'' + escapeQuotes(form.getPkid()) + '\''
                            + " AND tkpartitionusage=" + partitionUsage);

                if (rs2.next()) {
                    maxRowsPerFeature.put(feature, rs2.getInt("lines") + 1);
                } else {
                    maxRowsPerFeature.put(feature, 1);
                }
            } finally {
                rs2.close();
            }
        }
        else if(form.getTkproduct().equals(String.valueOf(TypeProduct.PRODUCT_H323_CLIENT)))
        {
            // Only without a gatekeeper: counts every mapping of the device, whatever its
            // partition usage, and adds one. With a gatekeeper the limit is left as it was.
            if(form.getFkdevice_gatekeeper() == null || 
                form.getFkdevice_gatekeeper().length() == 0 ||
                "null".equalsIgnoreCase(form.getFkdevice_gatekeeper()))
            {
                ResultSet rs2 = null;

                try {
                    rs2 = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY).executeQuery("select count(*) as lines from devicenumplanmap where fkdevice=" + '\'' + escapeQuotes(form.getPkid()) + '\'');

                    if (rs2.next()) {
                        maxRowsPerFeature.put(feature, rs2.getInt("lines") + 1);
                    } else {
                        maxRowsPerFeature.put(feature, 1);
                    }
                } finally {
                    rs2.close();
                }
            }
        }
        else if(form.getTkproduct().equals(String.valueOf(522L))
            || form.getTkproduct().equals(String.valueOf(36688L))
            || form.getTkproduct().equals(String.valueOf(36716L)))
        {
            ResultSet rs2 = null;

            try {
                rs2 = con.createStatement().executeQuery("select max(numplanindex) as lines from devicenumplanmap where fkdevice=" + '\'' + escapeQuotes(form.getPkid()) + '\'');

                if (rs2.next()) {
                    int numOfLines = rs2.getInt("lines");
                    if (numOfLines < 5) {
                        maxRowsPerFeature.put(feature, numOfLines + 1);
                    } else {
                        maxRowsPerFeature.put(feature, numOfLines);
                    }
                }
            } finally {
                rs2.close();
            }
        }
        else 
        {
            LOG.debug("form.getTkdeviceprotocol:"+form.getTkdeviceprotocol()+"; maxLines:"+maxRowsPerFeature.get(new Long(feature)));
            
            /*
             * If we are here, we really have no lines in the phone itself.  We need a way
             * to then get at the lines that this phone can support, using the maxLines with it.
             * If we still come up with zero, then we will set it to just 1.
             */
            if(maxRowsPerFeature.get(new Long(feature)) != null)
            {
                // A 0 from the model map becomes 1, so the device shows at least one add slot.
                if(((Integer)maxRowsPerFeature.get(new Long(feature))).intValue() == 0)
                {
                    maxRowsPerFeature.put(feature, 1);
                }
            }
        }

        if(maxRowsPerFeature.get(new Long(feature)) != null)
        {
            for (int i = 0; i < ((Integer) maxRowsPerFeature.get(new Long(feature))).intValue(); i++)
            {
                // Placeholder numbers are 1-based, matching numplanindex.
                int nonZeroIndex = i + 1;
                aFeatureList.add(addDefaultLink(request, form.getPkid(), nonZeroIndex, feature, mappingParam));
            }
        }
        
        LOG.debug("\n\nafter maxLines:"+maxRowsPerFeature.get(new Long(feature)));

        
        // We want to get the phone template / protocol information,
        // so we dont' have to look it up again.
        if (rs.first())
        {
            LOG.debug("\n\nrs had next");
            // Refreshes the form from the device row joined to the first mapping.
            form.setTkmodel(Integer.toString(rs.getInt("tkmodel")));
            form.setTkproduct(Integer.toString(rs.getInt("tkproduct")));
            form.setTkdeviceprotocol(Integer.toString(rs
                    .getInt("tkdeviceprotocol")));
            form.setFkphonetemplate(rs.getString("fkphonetemplate"));
            form.setName(rs.getString("devicename"));
            // Moves before the first row so the loop below starts with the first mapping.
            rs.absolute(0);
        }
        
        String bulkLink;
        String link;

        if (feature == LINE) {
            bulkLink = "/bulklinetemplateEdit.do?";
            link = "/directoryNumberEdit.do?";
        } else {
            bulkLink = "/bulkintercomdirectorynumberEdit.do?";
            link = "/intercomDirectoryNumberEdit.do?";
        }
        
        LOG.debug("\n\nabout to loop through the dns.");
        
        while (rs.next())
        {
            rb = new ButtonResultBean();
            rb.setIcon("directory_number.gif");
            int lastIndex = rs.getInt("numplanindex");
            String fknumplan = rs.getString("fknumplan");
            String mapPkid = rs.getString("pkid");
            
            if(mappingParam != null)
            {
                // A non-null mappingParam selects the bulk editor link; the single editor link is
                // used otherwise.
                rb.setLink(request.getContextPath() + bulkLink + "key=" + fknumplan + "&mapkey=" + mapPkid + "&devicekey=" + form.getPkid() + "&index=" + lastIndex);
            }
            else
            {
                rb.setLink(request.getContextPath() + link + "key=" + fknumplan + "&mapkey=" + mapPkid + "&devicekey=" + form.getPkid() + "&index=" + lastIndex);
            }
            
            LOG.debug("mapping param: " + mappingParam + ",link: " + rb.getLink());
            
            // Text is " <localized DN or intercom label with the index> <pattern>", then the
            // partition or the localized no-partition text.
            String dataString =
                ' '
                    + resources.getMessage(
                    request.getLocale(),
                    (feature == LINE) ? "gatewayFXSFXO.dn" : "gatewayFXSFXO.intercom",
                    String.valueOf(lastIndex))
                    + ' ' + rs.getString("dnorpattern");
                    
            String partition = rs.getString("name");
            
            if(partition != null)
            {
                dataString += ' '+resources.getMessage(request.getLocale(), "gatewayFXSFXO.in")+' '+partition;
            }
            else
            {
                dataString += ' '+resources.getMessage(request.getLocale(), "gatewayFXSFXO.noPartition");
            }
            
            rb.setData(dataString);
            // The pkid is the mapping row's, which removeAssocs and updateIndexes use to address
            // DeviceNumPlanMap.
            rb.setPkid(mapPkid);
            // Inserts and shifts the placeholders right instead of replacing one; needs lastIndex
            // - 1 to be no greater than the current size, otherwise add throws
            // IndexOutOfBoundsException.
            aFeatureList.add(lastIndex - 1, rb);
        }
        
        LOG.debug("\n\ndn list.size():"+aFeatureList.size()+"; maxLine:"+maxRowsPerFeature.get(new Long(feature)));
        
        if(aFeatureList.size() > 0)
        {
            // Drops entries past the limit, which after the insertions are the placeholders pushed
            // to the end.
            int upperBound = ((Integer) maxRowsPerFeature.get(new Long(feature)))
                    .intValue() - 1;
            int i = aFeatureList.size() - 1;
    
            for (; i > upperBound; i--)
            {
                aFeatureList.remove(i);
            }
    
            for (i = 0; i < aFeatureList.size(); i++)
            {
                rb = (ButtonResultBean) aFeatureList.get(i);
    
                // Entries whose text contains the localized add text get a link and text
                // renumbered with their position i + 1, so labels match positions after the trim.
                if (rb.getData().indexOf(
                    resources.getMessage(request.getLocale(),
                        (feature == LINE)
                            ? "device.associated.adddn"
                            : "phone.addIntercom")) > -1)
                {
                    int index = i + 1;
                    String aFeatureLink;
    
                    if (mappingParam != null)
                    {
                        aFeatureLink = bulkLink + "devicekey=" + form.getPkid() + "&index=" + index;
                    } else
                    {
                        aFeatureLink = link + "devicekey=" + form.getPkid() + "&index=" + index;
                    }
    
                    rb.setLink(request.getContextPath() + aFeatureLink);
    
                    String dataString =
                        ' '
                            + resources.getMessage(
                                request.getLocale(),
                                (feature == LINE)
                                    ? "gatewayFXSFXO.addDn"
                                    : "gatewayFXSFXO.addIntercom",
                                String.valueOf(index));
    
                    rb.setData(dataString);
                }
            }
        }
        
        return aFeatureList;
    }

    /**
     * Matches each template button row, in button order, to the next unused bean of its feature; a
     * supported feature with no bean left gets a generic feature bean. Remaining beans and unused
     * features become unassigned. The results go into the request, the form sizes and the list
     * fields.
     */
    private void buildAssignedAndUnassignedLists(Hashtable buttonFeatureTable, ResultSet rs, ButtonResultBean _rb, ReorderPhoneButtonForm form, HttpServletRequest request) throws Exception
    {
        ButtonResultBean privacyRb = null;
        ButtonResultBean noneRb = null;
        ArrayList orderedList = new ArrayList();
        ArrayList reorderingList = new ArrayList();
        
        if(rs.next())
        {
            rs.beforeFirst();
            
            // The size test counts feature keys, and taking beans never removes a key, so the loop
            // only stops early when no feature list was built at all.
            while(rs.next() && buttonFeatureTable.size() > 0)
            {
                long feature = rs.getInt("tkfeature");
                int buttonNum = rs.getInt("buttonnum");
                rs.getString("label");
                boolean isFixed = rs.getBoolean("isfixedfeature");
                
                ArrayList aFeatureList = (ArrayList) buttonFeatureTable.get(feature);
                Iterator myIter = null;
    
                if (aFeatureList != null)
                {
                    myIter = aFeatureList.iterator();
                }
    
                if (myIter != null && myIter.hasNext())
                {
                    ButtonResultBean rb = (ButtonResultBean) myIter.next();
                    // The template's buttonnum becomes both index and origindex, so the beans on
                    // the page start at their current positions.
                    rb.setIndex(buttonNum);
                    rb.setOrigindex(rb.getIndex());
                    rb.setType(feature);
                    rb.setIsfixed(isFixed);
    
                    orderedList.add(rb);
                    String reorderText = rb.getData();
                    String reorderVal = rb.getData();
                    
                    if(isFixed)
                    {
                        reorderText += "- "+CMUIMessageResources.getMRM(request.getLocale(),
                            "Device", "reorderphonebutton.fixedfeature.label")+" "+rb.getIndex();
                        // A fixed button's posted value gets "(FF<n>)" in front, e.g. button 2
                        // with text "   X" becomes "(FF2)   X"; the shown text gets the localized
                        // fixed-feature label and the number.
                        reorderVal = "(FF"+rb.getIndex()+")" + reorderVal;
                    }

                    reorderingList.add(new SelectOption(reorderVal, reorderText));
                    myIter.remove();
                    aFeatureList.remove(rb);
                    buttonFeatureTable.put(feature, aFeatureList);
                } else if(supportedFeatureList.contains(feature))
                {
                    // Generic beans have no icon, link or pkid, and their text is the feature's
                    // enum name.
                    ButtonResultBean brb = createRb(buttonNum,feature,isFixed,null,"   "+EnumUtil.getName(TypeFeature.class,feature,request.getLocale()));
                    orderedList.add(brb);
                    reorderingList.add(new SelectOption(brb.getData(), brb.getData()));
                    
                    // Recorded once so the unassigned step below does not offer the same feature
                    // again.
                    if(!featuresAddedList.contains(feature))
                    {
                        featuresAddedList.add(feature);
                    }
                }
            }
        }
        
        ArrayList unassigned = new ArrayList();
        ArrayList unassignedOrderingList= new ArrayList();
        int lastOrderedIndex = 0;
        
        if (orderedList.size() > 0)
        {
            ButtonResultBean getLastIndex = (ButtonResultBean) orderedList.get(orderedList.size() - 1);
            // The last row has the highest buttonnum, so unassigned indexes start right after it,
            // e.g. last button 6 gives 7, 8 and so on.
            lastOrderedIndex = getLastIndex.getIndex();
        }
        
        for(int i=0;i<supportedFeatureList.size();i++)
        {
            long feature = ((Long)supportedFeatureList.get(i)).longValue();
            
            if(buttonFeatureTable.containsKey(feature))
            {   
                ArrayList aFeatureList = (ArrayList) buttonFeatureTable.get(feature);
                Iterator myIter = null;
                
                if (aFeatureList != null)
                {
                    myIter = aFeatureList.iterator();
                }
                
                while(myIter != null && myIter.hasNext())
                {
                    ButtonResultBean rb = (ButtonResultBean)myIter.next();
                    rb.setIndex(lastOrderedIndex+unassigned.size()+1);
                    rb.setOrigindex(rb.getIndex());
                    rb.setType(feature);
                    rb.setIsfixed(false);
                    unassigned.add(rb);
                    unassignedOrderingList.add(new SelectOption(rb.getData(),rb.getData()));
                    myIter.remove();
                    aFeatureList.remove(rb);
                    buttonFeatureTable.put(feature, aFeatureList);
                }
            }
            else if(!featuresAddedList.contains(feature) && feature != PRIVACY
                && feature != NONE)
            {
                // Supported features with no bean list that never appeared on a button are offered
                // once; PRIVACY and NONE are left to the steps further down.
                ButtonResultBean brb = createRb(lastOrderedIndex+unassigned.size()+1,feature,false,null,"   "+EnumUtil.getName(TypeFeature.class,feature,request.getLocale()));
                unassigned.add(brb);
                unassignedOrderingList.add(new SelectOption(brb.getData(),brb.getData()));
            }
        }

        LOG.debug("\norderedList.size():"+orderedList.size());
        
        // With no assigned buttons and no template, every unassigned bean becomes assigned and
        // nothing stays unassigned.
        if(orderedList.size() == 0 && form.getFkphonetemplate() == null)
        {
            orderedList = new ArrayList(unassigned);
            reorderingList = new ArrayList(unassignedOrderingList);
            unassigned.clear();
            unassignedOrderingList.clear();
        }
        else
        {
            /*
             * Add a Privacy button
             */
            if(!featuresAddedList.contains(PRIVACY) && supportedFeatureList.contains(PRIVACY))
            {
                // Offered only if no template button used Privacy and the device supports it.
                privacyRb = createRb(lastOrderedIndex+unassigned.size()+1,PRIVACY,false,null,"   "+EnumUtil.getName(TypeFeature.class,PRIVACY,request.getLocale()));
                unassigned.add(privacyRb);
                unassignedOrderingList.add(new SelectOption(privacyRb.getData(),privacyRb.getData()));
            }

            /*
             * Add a none button
             */
            if(supportedFeatureList.contains(NONE))
            {
                // A None entry is offered whenever NONE is supported, even if template buttons
                // already use it.
                noneRb = createRb(lastOrderedIndex+unassigned.size()+1,NONE,false,null,"   "+EnumUtil.getName(TypeFeature.class,NONE,request.getLocale()));
                unassigned.add(noneRb);
                unassignedOrderingList.add(new SelectOption(noneRb.getData(), noneRb.getData()));
            }
        }
        
        LOG.debug("orderedList.size():"+orderedList.size());
        // Stores the lists in the request under the names doUpdate reads back, and their sizes in
        // the form.
        setListRequestAttributes(request, form, orderedList, reorderingList, unassigned, unassignedOrderingList);
        orderedlist = orderedList;
        reorderinglist = reorderingList;
        unassignedlist = unassigned;
        unassignedorderinglist = unassignedOrderingList;
        
        LOG.debug("\norderelist.size():"+orderedList.size()+";reorderinglist.size():"+reorderingList.size()+'\n');
    }
    
    
    /**
     * Numbers each bean within its type, queues one phonebutton update per bean keyed by template
     * and new index, then queues index rewrites per type. Example: LINE, SPEEDDIAL, LINE at
     * indexes 1–3 give paramn1 1, 1, 2 and labels "<line name> 1", "<speed dial name> 1", "<line
     * name> 2".
     */
    private void reorderButtons(ArrayList _listOfBeans) throws Exception
    {
        ReorderPhoneButtonForm form = (ReorderPhoneButtonForm)m_form;
        // Read after rectifyPBT has pointed the form at the individual template.
        String ptPkid = form.getFkphonetemplate();
        ButtonResultBean rb = null;
        Iterator beans = _listOfBeans.iterator();
        ArrayList dnList = new ArrayList();
        ArrayList sdList = new ArrayList();
        ArrayList blfsdList = new ArrayList();
        ArrayList surlList = new ArrayList();
        ArrayList blfdcpList = new ArrayList();
        ArrayList intercomList = new ArrayList();
        int dnIndex = 0;
        int sdIndex = 0;
        int blfsdIndex = 0;
        int surlIndex = 0;
        int listIndex = 0;
        int blfdcpIndex = 0;
        int intercomIndex = 0;
        
        while(beans.hasNext())
        {
            String label = null;
            rb = (ButtonResultBean)beans.next();
            // Only logged; the update uses the new index.
            int origIndex = rb.getOrigindex();
            int index = rb.getIndex();
            long type = rb.getType();
            String pkid = rb.getPkid();

            LOG.debug("\n\n\nOriginal Index:"+origIndex+"\n     New Index:"+index+"\n          Type:"+type+"\n          Pkid:"+pkid+"\n\n\n");

            if(type == LINE)
            {
                dnList.add(rb);
                dnIndex++;
                listIndex = dnIndex;
                label = EnumUtil.getName(TypeFeature.class, LINE)+' '+listIndex;
            }
            else if(type == INTERCOM)
            {
                intercomList.add(rb);
                intercomIndex++;
                listIndex = intercomIndex;
                label = EnumUtil.getName(TypeFeature.class, INTERCOM)+' '+listIndex;
            }
            else if(type == SPEEDDIAL)
            {
                sdList.add(rb);
                sdIndex++;
                listIndex = sdIndex;
                label = EnumUtil.getName(TypeFeature.class, SPEEDDIAL)+' '+listIndex;
            }
            else if(type == BLFSD)
            {
                blfsdList.add(rb);
                blfsdIndex++;
                listIndex = blfsdIndex;
                label = EnumUtil.getName(TypeFeature.class, BLFSD)+' '+listIndex;
            }
            else if(type == SURL)
            {
                surlList.add(rb);
                surlIndex++;
                listIndex = surlIndex;
                label = EnumUtil.getName(TypeFeature.class,SURL)+' '+listIndex;
            }
            else if(type == BLFDCP)
            {
                blfdcpList.add(rb);
                blfdcpIndex++;
                listIndex = blfdcpIndex;
                label = EnumUtil.getName(TypeFeature.class,BLFDCP)+' '+listIndex;
            }

            /*
             * Set the label according to what we did above, otherwise we just do the ".getName"
             * of the access to get the other labels.
             */
            label = (label != null) ? ",label="+'\''+label+'\'' :
                (type == NONE) ? ",label="+'\''+EnumUtil.getName(TypeFeature.class,NONE)+'\'' :
                (type == TypeFeature.FEATURE_DO_NOT_DISTURB) ? ",label="+'\''+EnumUtil.getName(TypeFeature.class,TypeFeature.FEATURE_DO_NOT_DISTURB)+'\'' :
                (type == PRIVACY) ? ",label="+'\''+EnumUtil.getName(TypeFeature.class,PRIVACY)+'\'' : 
                "";

            // Updates only existing template rows; an index with no phonebutton row changes
            // nothing.
            allUpdates.addLast("update phonebutton set " +
                "tkfeature="+type+
                ",paramn1="+listIndex+
                label+
                " where "+
                "fkphonetemplate="+'\''+escapeQuotes(ptPkid)+'\''+
                " and "+
                "buttonnum="+index);
        }
        
        /*
         * Now set our indicies properly.
         */
        allUpdates.addAll(updateIndexes(dnList, "DeviceNumPlanMap", "numplanindex"));
        // Each type rewrites its own table's index column in list order; LINE and INTERCOM both
        // rewrite numplanindex of DeviceNumPlanMap as separate sequences starting at 1.
        allUpdates.addAll(updateIndexes(sdList, "SpeedDial", "speeddialindex"));
        allUpdates.addAll(updateIndexes(blfsdList,"blfSpeeddial", "blfindex"));
        allUpdates.addAll(updateIndexes(surlList, "telecastersubscribedservice", "urlbuttonindex"));
        allUpdates.addAll(updateIndexes(blfdcpList, "blfDirectedCallpark", "blfindex"));
        allUpdates.addAll(updateIndexes(intercomList, "DeviceNumPlanMap", "numplanindex"));
    }

    /**
     * The bean gets the same index and origindex, with no pkid or link.
     */
    private ButtonResultBean createRb(int _buttonNum, long _type, boolean _isFixed, String _icon, String _data)
    {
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
     * Doubles each single quote, e.g. "it's" becomes "it''s"; null stays null and turns into the
     * text null when concatenated.
     */
    private static String escapeQuotes(String value)
    {
        return (value == null) ? null : value.replace("'", "''");
    }
    
    /**
     * Two passes per table: first every row is moved above the final range, then numbered 1..n.
     * Example: 3 beans and 2 texts in the remove list give 6, 7, 8 and then 1, 2, 3. A null remove
     * list counts 0; an empty one counts 1 because split yields one element.
     */
    private LinkedList updateIndexes(ArrayList _list, String _table, String _col)
    {
        ReorderPhoneButtonForm form = (ReorderPhoneButtonForm)m_form;
        int removeSize = form.getRemovememberlist() != null ?
                form.getRemovememberlist().split(";").length : 0;
        
        LOG.debug("\n\nType:"+_table+";_list.size():"+_list.size()+";removeSize:"+removeSize+";1;");
        
        LinkedList updateList = new LinkedList();
        Iterator listOfBeans = _list.iterator();

        /*
         * put an offset as assumption that all those will be deleted.
         */
        int i = _list.size()+removeSize+1;
        
        while(listOfBeans.hasNext())
        {
            ButtonResultBean rb = (ButtonResultBean)listOfBeans.next();
            updateList.addLast("update " + _table + " set " + _col + '=' + i
                + " where " + "pkid=" + '\'' + escapeQuotes(rb.getPkid()) + '\'');
            i++;
        }
        
        Iterator lob = _list.iterator();
        int i1 = 1;

        while(lob.hasNext())
        {
            ButtonResultBean rb = (ButtonResultBean)lob.next();
            updateList.addLast("update " + _table + " set " + _col + '=' + i1
                + " where " + "pkid=" + '\'' + escapeQuotes(rb.getPkid()) + '\'');
            i1++;
        }

        
        return updateList;
    }
    
    /**
     * Builds one placeholder bean for the given type and 1-based index, opening its own connection
     * to read the device's tkclass. Any exception is only logged, and the bean is returned with
     * whatever fields were set.
     */
    private ButtonResultBean addDefaultLink(HttpServletRequest request, String pkid, int index, long _type, String mappingParam)
    {
        ReorderPhoneButtonForm rpbf = (ReorderPhoneButtonForm)m_form;

        Hashtable bulkLinkTable = new Hashtable();
        Hashtable linkTable = new Hashtable();
        Hashtable dataStringTable = new Hashtable();
        Hashtable buttonImageTable = new Hashtable();
        
        CCMConnector con = null;
        ButtonResultBean rb = new ButtonResultBean();
        
        try
        {
            con = new CCMConnector();
            
            Statement st = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

            int tkClass = 0;
            ResultSet rs;
            String sqlLines = "select tkclass FROM Device WHERE pkid='" + escapeQuotes(rpbf.getPkid()) + '\'';
            LOG.debug("SQL for tkclass :: " + sqlLines);
            
            rs = st.executeQuery(sqlLines);

            if (rs.next()) {
                tkClass = rs.getInt("tkclass");
                LOG.debug("tkclass for pkid= " + rpbf.getPkid() + " is :: " + tkClass);
            }
            
            /*
             * setting of all the hashtables involved in setting the rb 
             */
            populateHashTables(bulkLinkTable, linkTable, dataStringTable, buttonImageTable, rpbf, pkid, index, tkClass);

            /*
             * Set all the data
             */
            String gif = (String)buttonImageTable.get(_type);
            String link = null;
            String ds = (String)dataStringTable.get(_type);

            /*
             * Set the right link depending on whether it's a bulk or not
             */
            if(mappingParam != null)
            {
                LOG.debug("Mapping param not null - bulk  template");
                link = (String)bulkLinkTable.get(_type);
            }
            else
            {
                link = (String)linkTable.get(_type);
            }
            
            rb.setIcon(gif);
            rb.setLink(request.getContextPath() + link);
            // The message receives the index as its argument, so the placeholder text carries its
            // slot number.
            String dataString = ' '+resources.getMessage(request.getLocale(), ds, String.valueOf(index));

            rb.setData(dataString);
            rs.close();
        }
        catch(Exception e)
        {
            LOG.error("Exception while building default associated device list: " + e.getMessage(), e);
        }
        finally
        {
            if(con != null)
            {
                con.close();
            }
        }
        
        return rb;
    }

    /**
     * Fills the four lookup tables for all six handled types; the keys are constants boxed to
     * Long, matching the lookups in addDefaultLink. Bulk and single links differ only for LINE and
     * INTERCOM.
     */
    private void populateHashTables(Hashtable bulkLinkTable, Hashtable linkTable, Hashtable dataStringTable, Hashtable buttonImageTable, ReorderPhoneButtonForm rpbf, String pkid, int index, int tkClass) {
        
        /*
        * Bulk Links
        */
        bulkLinkTable.put(SURL,
                "/serviceUrlEdit.do?fkDevice=" + pkid + "&tkClass="
                        + tkClass + "&tkProduct="
                        + rpbf.getTkproduct());
        bulkLinkTable.put(SPEEDDIAL,
                "/speedDialEdit.do?fkDevice=" + pkid + "&tkClass="
                        + tkClass + "&tkProduct="
                        + rpbf.getTkproduct());
        bulkLinkTable.put(BLFSD,
                "/blfSpeeddialEdit.do?fkDevice=" + pkid + "&tkClass="
                        + tkClass + "&tkProduct="
                        + rpbf.getTkproduct());
        bulkLinkTable.put(BLFDCP,
                "/blfDirectedCallparkEdit.do?fkDevice=" + pkid + "&tkClass="
                        + tkClass + "&tkProduct="
                        + rpbf.getTkproduct());
        bulkLinkTable.put(INTERCOM, "/bulkintercomdirectorynumberEdit.do?devicekey=" + pkid + "&index="+index + "&tkClass=" + tkClass);
        bulkLinkTable.put(LINE, "/bulklinetemplateEdit.do?devicekey="+pkid+"&index="+index + "&tkClass=" + tkClass);

        /*
         * Links
         */
        linkTable.put(SURL, "/serviceUrlEdit.do?fkDevice="
                + pkid + "&tkClass=" + tkClass + "&tkProduct="
                + rpbf.getTkproduct());
        linkTable.put(SPEEDDIAL, "/speedDialEdit.do?fkDevice="
                + pkid + "&tkClass=" + tkClass + "&tkProduct="
                + rpbf.getTkproduct());
        linkTable.put(BLFSD, "/blfSpeeddialEdit.do?fkDevice="
                + pkid + "&tkClass=" + tkClass + "&tkProduct="
                + rpbf.getTkproduct());
        linkTable.put(BLFDCP,"/blfDirectedCallparkEdit.do?fkDevice="
                + pkid + "&tkClass=" + tkClass + "&tkProduct="
                + rpbf.getTkproduct());
        linkTable.put(INTERCOM,
                "/intercomDirectoryNumberEdit.do?devicekey=" + pkid
                        + "&index=" + index + "&tkClass=" + tkClass);
        linkTable.put(LINE,
                "/directoryNumberEdit.do?devicekey=" + pkid + "&index="
                        + index + "&tkClass=" + tkClass);

        /*
         * Data String
         */
        dataStringTable.put(SURL, "phone.addSURL");
        dataStringTable.put(SPEEDDIAL, "phone.addSD");
        dataStringTable.put(BLFSD, "phone.addBLFSD");
        dataStringTable.put(BLFDCP, "phone.addBLFDCP");
        dataStringTable.put(INTERCOM, "phone.addIntercom");
        dataStringTable.put(LINE, "gatewayFXSFXO.addDn");

        /*
         * Icons
         */
        buttonImageTable.put(SURL, "ipphoneservices.gif");
        buttonImageTable.put(SPEEDDIAL, "speed_dial.gif");
        buttonImageTable.put(BLFSD, "speed_dial_blf.gif");
        buttonImageTable.put(BLFDCP, "directory_number.gif");
        buttonImageTable.put(INTERCOM, "directory_number.gif");
        buttonImageTable.put(LINE, "directory_number.gif");
    
    }

    /**
     * Returns the maximum number of buttons that the selected device would
     * support. To be used only in INSERT, when creating an individual template.
     * 
     * @return
     * @throws Exception
     */
    private String getMaxButtons() throws Exception
    {
        String maxButtons = "0";
        ReorderPhoneButtonForm form = (ReorderPhoneButtonForm)m_form;
        
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT param FROM ProductSupportsFeature").append(" WHERE ")
            .append("tkModel=").append(Long.parseLong(form.getTkmodel())).append(" AND ")
            .append("tkDeviceProtocol=").append(Long.parseLong(form.getTkdeviceprotocol())).append(" AND ")
            .append("tkSupportsFeature=").append(13L);
        
        LOG.debug("numbuttons sql: " + sb.toString());
        
        FastAccess fac = new FastAccess();
        fac.selectCustom(sb.toString());
        
        if(!fac.isEOF())
        {
            GenericItemObj item = fac.getCurrentItem();
            String buttons = item.getStringVal("param");
            // Example: "8,16" gives base 8 and result "16"; "12" gives "12".
            int baseButtons = (buttons.indexOf(",") > -1) ?
                Integer.parseInt(buttons.substring(0, buttons.indexOf(","))) : Integer.parseInt(buttons);
            int maxNumButtons = (buttons.indexOf(",") > -1) ?
                Integer.parseInt(buttons.substring(buttons.indexOf(",")+1)) : baseButtons;
            maxButtons = String.valueOf(maxNumButtons);
        }
        
        return maxButtons;
    }
    
    /**
     * Sets the list of attributes that we want to perserve during sequences of
     * storage from the post-request. 
     * 
     * @param request
     * @param form
     */
    private void setListRequestAttributes(HttpServletRequest request, ReorderPhoneButtonForm form, ArrayList oList, ArrayList rList, ArrayList uList, ArrayList uoList)
    {
        request.setAttribute("orderedlist", oList);
        request.setAttribute("reorderinglist", rList);
        request.setAttribute("unassigned", uList);
        request.setAttribute("unassignedorderinglist", uoList);
        request.setAttribute("removelist", new ArrayList());
        
        form.setOrderedlistsize(String.valueOf(oList.size()));
        form.setReorderlistsize(String.valueOf(rList.size()));
        form.setUnassignedlistsize(String.valueOf(uList.size()));
        form.setUnassignedorderinglistsize(String.valueOf(uoList.size()));
    }

    /**
     * Returns the live field list, or null before select or update has run.
     */
    public ArrayList getOrderedlist()
    {
        return orderedlist;
    }
    
    public ArrayList getUnassignedlist()
    {
        return unassignedlist;
    }
    
    public ArrayList getReorderinglist()
    {
        return reorderinglist;
    }
    
    public ArrayList getUnassignedorderinglist()
    {
        return unassignedorderinglist;
    }
}

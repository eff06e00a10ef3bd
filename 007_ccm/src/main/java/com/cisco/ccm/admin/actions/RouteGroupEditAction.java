/*
 * Prepares a Struts route group edit page by filling the form with device lists read through
 * FastAccess SQL queries. execute first rebuilds the selected and removed device lists from
 * semicolon-joined text posted in the form. It then adds the group's QSIG flags, member links,
 * distribution algorithm choices, stored record, selected devices, and the available devices with
 * their free ports. The form is the state the helpers share, so order matters: the selected and
 * removed lists and the QSIG flags must be set before getAvailableDevicesList, whose helpers
 * filter on them. Option values are "pkid:qsig" for available devices and "pkid:qsig:port" for
 * chosen ones.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.ResultBean;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.RouteGroupForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccess;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.cisco.ccm.dbl.TypeTables.TypeClass;
import com.cisco.ccm.dbl.TypeTables.TypeDeviceProtocol;
import com.cisco.ccm.dbl.TypeTables.TypeDistributeAlgorithm;
import com.cisco.ccm.dbl.TypeTables.TypeProduct;
import com.cisco.ccm.dbl.TypeTables.TypeQSIG;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Uses getLocale, saveToken and handleException from BaseAction; the list-size limit lives in an
 * instance field that execute writes and the helper methods read.
 */
public class RouteGroupEditAction extends com.cisco.ccm.admin.actions.BaseAction
{
    private static final Log LOG = LogFactory.getLog(RouteGroupEditAction.class);
    
    /**
     *  Table holding the route groups
     */
    private static final String TABLE_NAME = "routegroup";
    
    /**
     * Maximum number of devices shown in the available devices list.
     * This number will be set by the enterpriseparameter
     * CCMAdminMaxItemsInList
     */
    private int MAX_ITEM_SELECT_LIST = 250;
    
        /**
         * Message resources for the call routing pages.
         */
        private static final CMUIMessageResources messages = 
            CMUIMessageResources.getCMUIMessageResources("resource.CallRouting");
    
    /**
     * Prepares the route group edit page.
     *
     * @param mapping - action mapping
     * @param form - form for this action
     * @param request - client request
     * @param response - server response
     * @return an ActionForward for struts to forward control appropriately.
     * @throws Exception - if anything goes wrong...
     */
    public synchronized final ActionForward execute(ActionMapping mapping,
        ActionForm form, HttpServletRequest request,
        HttpServletResponse response)
        throws Exception
    {
        // Struts passes null mappings
        if (mapping == null)
        {
            // A null mapping yields a null forward since there is nothing to look up "failure" in;
            // the later null checks still have a mapping to use.
            LOG.error("Bad mapping parameter supplied to execute");
            return null;
        }
        // cannot process without form, request and response
        else if (form == null || request == null || response == null)
        {
            LOG.error("Bad parameters supplied to execute");
            return mapping.findForward("failure");
        }
        
        // The item limit is reloaded from the enterprise parameter on every request;
        // Integer.parseInt throws NumberFormatException if the value read is null or not a number,
        // which ends execute before any list is built.
        MAX_ITEM_SELECT_LIST = 
            Integer.parseInt(DbRead.getEnterpriseParameter("CCMAdminMaxItemsInList"));
        
        Locale locale = getLocale(request);
            
        // Process this request normally with no recovery on errors.
        HttpSession session = request.getSession();

        RouteGroupForm rpform = (RouteGroupForm) form;
        // The request's key is the route group pkid and takes precedence over the pkid already
        // held in the form.
        String key = request.getParameter("key");
        String selectedList = null;
        String removeList = null;
        
        saveToken(request);
        selectedList = rpform.getSelectedDevicesText();
        // Used below only to test whether a posted string differs from the empty string.
        Collator myCollator = Collator.getInstance();
        
        // The selected list is rebuilt only when the posted text is non-empty; otherwise the form
        // keeps whatever list it already holds.
        if ( (null != selectedList) && (0 != myCollator.compare(selectedList, "")))
        {
            ArrayList selectedListNew = new ArrayList();
            
            // Text is split with limit -1 so trailing empty entries stay, while values are split
            // without a limit so trailing empties are dropped; the loop runs over the values, so
            // there must be at least as many text entries as values. Example: text "A;B;" and
            // values "x;y;" give ["A","B",""] and ["x","y"], producing options x/A and y/B.
            String[] selectedText = rpform.getSelectedDevicesText().split(";", -1);
            String[] selectedVal = rpform.getSelectedDevicesVal().split(";");
            
            SelectOption option = null;
            for(int count = 0; count < selectedVal.length; count++)
            {
                // An empty text entry drops its value as well, so a value paired with blank text
                // is not carried into the list.
                if( selectedText[count].length() != 0 ) // skip empty entries
                {
                    option = new SelectOption(
                        selectedVal[count], 
                        selectedText[count]);
                    selectedListNew.add(option);
                }
            }
            
            rpform.setSelectedDevicesList(selectedListNew);
        }
        
        removeList = rpform.getRemoveDevText();
        
        if ( (null != removeList) && (0 != myCollator.compare(removeList, "")))
        {
            ArrayList removeListNew = new ArrayList();
            
            // Same parsing as for the selected list, applied to the removed devices;
            // removeDuplicatePorts later reads this list to hold back ports.
            String[] removeText = rpform.getRemoveDevText().split(";", -1);
            String[] removeVal = rpform.getRemoveDevVal().split(";");
            
            SelectOption option = null;
            for(int count = 0; count < removeVal.length; count++)
            {
                if( removeText[count].length() != 0 ) // skip empty entries
                {
                    option = new SelectOption(
                        removeVal[count], 
                        removeText[count]);
                    removeListNew.add(option);
                }
            }
            
            rpform.setRemovedDevicesList(removeListNew);
        }
        
      
        // Without a key the flags and member list are read for the pkid already in the form;
        // getDeviceFlags returns at once for a null or empty id, getMemberList for a null one, and
        // exceptions from either are not caught here.
        if (key != null)
        {
            getDeviceFlags(key, rpform); // need to get QSIG-types
            getMemberList(rpform, key); // add gateway/trunks to display box
        }
        else
        {
            getDeviceFlags(rpform.getPkid(), rpform); // need to get QSIG-types
            getMemberList(rpform, rpform.getPkid()); // add gateway/trunks to display box
        }
        
        // Runs on every request, so the algorithm choices are on the form and in the session
        // whatever the key.
        getDistributationAlgorithmOptions(rpform, session, locale);
        

        // A non-empty key loads the stored group and its lists; failures in either block go to
        // handleException and the page is still forwarded to "success" with whatever was filled.
        if (key != null && key.length() != 0)
        {

            try
            {
                show(key, rpform);
            }
            catch (Exception e)
            {
                handleException(e, request, "error.retrieve");
            }

            try
            {
                if (key != null)
                {
                    // Runs after the posted selected list was parsed, so the list read from the
                    // database replaces it; it also sets flgIsQSIG, which buildDisplayList inside
                    // getAvailableDevicesList reads.
                    getSelectedDevicesList(rpform, key, locale);
                    getAvailableDevicesList(rpform, key, session, locale);
                }
            }
            catch (Exception e)
            {
                handleException(e, request, "error.retrieve");
            }
            return (mapping.findForward("success"));
        }
        
        // Arrive here if key is not valid or if we're resetting
        getAvailableDevicesList(rpform, rpform.getPkid(), session, locale);
        // In this path the selected list is only what was parsed from the posted text, so the port
        // filtering above worked against those posted choices.
        return (mapping.findForward("success"));
    }

    /**
     * Doubles single quotes so a value can be placed inside a quoted SQL literal.
     */
    private static String escapeSql(String value)
    {
        // Each quote is doubled, so a'b becomes a''b inside the quoted literal; null is returned
        // as null.
        return value == null ? null : value.replace("'", "''");
    }

    private void getDistributationAlgorithmOptions(RouteGroupForm form,
                                                   HttpSession session,
                                                   Locale locale)
    {

        String sql = null;
        FastAccess dbList = new FastAccess();
        ArrayList result = new ArrayList();

        // Rows are read in enum order, so the options appear in that order.
        sql = "Select * from typedistributealgorithm order by enum";

        // make options list
        try
        {
            dbList.selectCustom(sql);

            while (!dbList.isEOF())
            {
                GenericItemObj obj = dbList.getCurrentItem();
                long mask = obj.getLongVal("mask");
                long value = obj.getLongVal("enum");
                // Only rows whose mask has its lowest bit set become options; mask 3 is kept, mask
                // 2 is skipped.
                if ( (mask & 1L) != 0)
                {
                    // The option text is the localized enum string for this value, not a column of
                    // the row.
                    String moniker = EnumUtil.getLocalizedString(TypeDistributeAlgorithm.class, locale,(int)value);
                    SelectOption tempOption = new SelectOption(value, moniker);
                    result.add(tempOption);
                }
                dbList.moveNext();
            }
        }
        catch (Exception e)
        {
            // A database error is only logged, so the form and session receive the options
            // gathered before the failure, possibly none.
            LOG.error("getDistriubtionAlgorithm --- dberror", e);
        }
        form.setDistributealgorithmList(result);
        // The same list object is stored in the session under "distributealgorithmList" as well as
        // on the form.
        session.setAttribute("distributealgorithmList", result);
    }

    /**
     * get list of gateways/trunks selected
     */
    private void getMemberList(RouteGroupForm form, String pkid) throws Exception
    {
        String sql = null;
        ArrayList memberList = new ArrayList();

        // With a null id the method returns before setMemberlist, so the form keeps any member
        // list it already had.
        if (pkid == null)
            return;

        // Members come back in device selection order, the same order getSelectedDevicesList uses.
        sql = "SELECT d.name, d.pkid, d.tkclass, d.tkproduct FROM "
            + "routegroupdevicemap AS drgm "
            + "INNER JOIN device AS d "
            + "ON d.pkid = drgm.fkDevice "
            + "WHERE drgm.fkRouteGroup = '"
            + escapeSql(pkid)
            + "' "
            + "ORDER BY drgm.deviceSelectionOrder";

        try
        {
            FastAccess dbList = new FastAccess();
            dbList.selectCustom(sql);

            while (!dbList.isEOF())
            {
                GenericItemObj item = dbList.getCurrentItem();
                String tempPkid = item.getStringVal("pkid");
                String tempName = item.getStringVal("name");
                long tempClass = item.getLongVal("tkclass");
                long tempProduct = item.getLongVal("tkproduct");
                
                ResultBean resultBean = new ResultBean();
                // The icon name is built from the product code; product 7 gives "product7.gif".
                resultBean.setIcon("product"+tempProduct+".gif");
                // Only the gateway and trunk classes get an edit link; a member of any other class
                // is listed without one.
                if(tempClass == TypeClass.CLASS_GATEWAY)
                {
                    resultBean.setLink("/ccmadmin/gatewayEdit.do?key=" + tempPkid);
                }
                else if(tempClass == TypeClass.CLASS_TRUNK)
                {
                    resultBean.setLink("/ccmadmin/trunkEdit.do?key=" + tempPkid);
                }
                resultBean.setData(tempName);
                memberList.add(resultBean);
                dbList.moveNext();
            }
        }
        catch (Exception e)
        {
            // The error is logged with its SQL and rethrown, so setMemberlist is skipped and the
            // exception leaves execute, which does not catch this call.
            LOG.error("Error occurred while processing sql statment [" + sql + "] ");
            throw e;
        }

        form.setMemberlist(memberList);
    }

    /**
     * populate a copy of the form with data that is in the db based on the
     * passed in property.
     */
    protected final boolean show(String pkid, BaseItemForm form) throws Exception
    {
        try
        {
            RouteGroupForm rlform = (RouteGroupForm) form;
    
            // Retrieve route group from db
            ItemObj rp = new ItemObj(TABLE_NAME);
            
            LOG.error("retrieving " + TABLE_NAME + " record for " + 
                pkid + " from db ");
    
            // When no row matches, the form is left unchanged and false is returned; execute
            // ignores the result and goes on to build the lists.
            if (!rp.retrieve("pkid", pkid))
                return false;
    
            // Setting form with db data
            rlform.setPkid(rp.getStringVal("pkid"));
            rlform.setName(rp.getStringVal("name"));
            rlform.setTkdistributealgorithm(rp.getLongVal("tkdistributealgorithm"));
        }
        catch (Exception e)
        {
            LOG.debug("Error occurred while reading routegroup from database.");
            // Rethrown after logging; execute passes it to handleException under "error.retrieve".
            throw e;
        }
        return true;
    }

    /**
     * Returns the tkqsig column for one route group, read from the current row right after the
     * query; any exception is logged with the id and rethrown to the caller.
     */
    public final long routeGroupGetQSIG(String routeGroupPkid) throws Exception
    {
        FastAccess rgdml = new FastAccess();
        String sql = "select tkqsig from routegroup where pkid = '" +
                        escapeSql(routeGroupPkid) + "'";

        try
        {
            rgdml.selectCustom(sql);
            GenericItemObj obj = rgdml.getCurrentItem();
            long result = obj.getLongVal( "tkqsig" );
            return result;
        }
        catch ( Exception e )
        {
            LOG.error( "routeGroupGetQSIG --- Unable to find pkid = "
                            + routeGroupPkid );
            throw e;
        }
    }

    /**
     * Answers whether the group may take QSIG type newType, given route list rows that share a
     * device with this group's rows. It returns false if newType is all-PRI QSIG and any such row
     * names a line group, or if another route group sharing a device holds the opposite one of
     * H.323 and all-PRI QSIG; all other cases return true.
     */
    private boolean isValidQSIGTypeChange(long newType, String routeGroupPkid)
    throws Exception
    {
        boolean retVal = true;
        String sql = null;
        FastAccess dbList = new FastAccess();
        Collator myCollator = Collator.getInstance();

        /*
        * first query to check if we would get a lock on a trunk of this type
        */
        sql = "SELECT DISTINCT fkLineGroup FROM RouteList WHERE " +
            "(fkDevice IN  (SELECT fkDevice FROM RouteList WHERE  fkRouteGroup = '"
            + escapeSql(routeGroupPkid) +
            "')) " +
            " AND (fkLineGroup IS NOT NULL)";


        try
        {
            dbList.selectCustom(sql);
        }
        catch (Exception e)
        {
            LOG.error("isValidQSIGTypeChange --- Unable to find pkid = " +
                         routeGroupPkid );
            throw e;
        }

        // An empty result means no line group shares a device, so the check goes on to the route
        // groups; the empty branch does nothing.
        if(dbList.isEOF())
        {
            // might cause a switch
        }
        else
        {
            if(newType == TypeQSIG.QSIG_ALL_PRI_QSIG)
            {
                return false;
            }
        }

        // A new FastAccess holds the second result instead of reusing the first cursor.
        dbList = new FastAccess();

        /*
        * second query to check if we already have the two types of QSIG mixed up in this routegroup
        */
        sql = "SELECT DISTINCT fkRouteGroup FROM RouteList WHERE " +
            "(fkDevice IN  (SELECT fkDevice FROM RouteList WHERE  fkRouteGroup = '"
            + escapeSql(routeGroupPkid) +
            "'))" +
            " AND (fkRouteGroup IS NOT NULL)";

        try
        {
            dbList.selectCustom(sql);
        }
        catch (Exception e)
        {
            LOG.error("isValidQSIGTypeChange2 --- Unable to find pkid = " +
                         routeGroupPkid );
            throw e;
        }
        while(!dbList.isEOF())
        {
            GenericItemObj obj = dbList.getCurrentItem();
            String tempValue = obj.getStringVal( "fkRouteGroup" );
            // The group's own id also appears in the result and is skipped; each other group costs
            // one more query through routeGroupGetQSIG. Example: newType H.323 and another group
            // at all-PRI QSIG return false at once, leaving the remaining rows unread.
            if(0 != myCollator.compare(tempValue, routeGroupPkid)) // skip this route group itself
            {
                long routeGroupQsig = routeGroupGetQSIG(tempValue);
                if(newType == TypeQSIG.QSIG_ALL_PRI_QSIG)
                {
                    if(routeGroupQsig == TypeQSIG.QSIG_H323)
                    {
                        return false;
                    }
                }
                else if(newType == TypeQSIG.QSIG_H323)
                {
                    if(routeGroupQsig == TypeQSIG.QSIG_ALL_PRI_QSIG)
                    {
                        return false;
                    }
                }
            }
            dbList.moveNext();
        }


        return retVal;
    }

    /**
     * Sets the form's QSIG validity flags to 1 when isValidQSIGTypeChange allows H.323 or all-PRI
     * QSIG respectively, else 0, and only when some route list row references the group;
     * otherwise, or for a null or empty id, the flags keep their prior values. buildDisplayList
     * later reads flgValidH323Device.
     */
    private void getDeviceFlags(String routeGroupPkid, RouteGroupForm rpform)
            throws Exception
    {

        String sql = null;
        FastAccess dbList = new FastAccess();

        if ( routeGroupPkid == null || routeGroupPkid.length() == 0 )
            return;

        sql =
                "select pkid from routelist where fkroutegroup = '"
                        + escapeSql(routeGroupPkid)
                        + "'";

        try
        {
            dbList.selectCustom(sql);
        }
        catch (Exception e)
        {
            LOG.error("getDeviceFlags --- Unable to find pkid = " +
                         routeGroupPkid );
            // Query failure is rethrown, and execute does not wrap this call, so the exception
            // leaves execute.
            throw e;
        }
        if(!dbList.isEOF())
        {
            // we have routeListMembers in this group
            rpform.setFlgValidH323Device( (isValidQSIGTypeChange(
                TypeQSIG.QSIG_H323, routeGroupPkid)
                ? 1 : 0));
            rpform.setFlgValidQsigDevice( (isValidQSIGTypeChange(
                TypeQSIG.QSIG_ALL_PRI_QSIG, routeGroupPkid)
                ? 1 : 0));
        }

    }

    /**
     * Returns one device's port numbers from the given port table as Long values in ascending
     * order; callers pass the fixed names analogaccessport and digitalaccesst1port, which are
     * placed into the SQL as is. Errors are logged and rethrown.
     */
    private ArrayList getPortList(String pkid, String table)
    throws Exception
    {
        String sql = null;
        FastAccess dbList = new FastAccess();
        ArrayList result = new ArrayList();

        sql = "Select portnum from " +
                table +
                " where fkdevice = '" +
                escapeSql(pkid) +
                "' order by portnum";

        try
        {
            dbList.selectCustom(sql);

            while(!dbList.isEOF())
            {
                GenericItemObj obj = dbList.getCurrentItem();
                long tempValue = obj.getLongVal( "portnum" );
                result.add(new Long(tempValue));
                dbList.moveNext();
            }

            return result;
        }
        catch (Exception e)
        {
            LOG.error("getPortList --- Unable to find pkid = " +
                            pkid +
                            ", table = " +
                            table );
            throw e;
        }
    }

    /**
     * Returns the device's tkdeviceprotocol, falling back to the digital access PRI protocol when
     * no row is found or the query fails; getAvailablePorts then gives such a device a single
     * all-ports option.
     */
    private long getDeviceProtocol(String pkid)
    {
        FastAccess dbList = new FastAccess();
        long result = TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_PRI;
        String sql = "SELECT tkdeviceprotocol from device" +
            " where pkid = '" + escapeSql(pkid) + "'";
        try
        {
            dbList.selectCustom(sql);

            if(!dbList.isEOF())
            {
                GenericItemObj obj = dbList.getCurrentItem();
                result = obj.getLongVal( "tkdeviceprotocol" );
            }

        }
        catch (Exception e)
        {
            LOG.error("getDeviceProtocol --- Unable to find pkid = " +
                        pkid, e);
        }

        LOG.debug("device[" + pkid + "].tkdeviceprotocol=" + result);
        
        return result;
    }

    /**
     * Builds the port choices for one device: the protocols in the first branch get one "all"
     * option with value "0"; analog and T1 devices get their listed ports minus those mapped in
     * devicenumplanmap; any other protocol starts with no listed ports. A mapping at index 0
     * replaces everything with a single no-ports option whose value is empty.
     */
    private ArrayList getAvailablePorts(String pkid, String routeGroupPkid, Locale locale)
    {
        ArrayList ports = new ArrayList(); // return value
        ArrayList portList = new ArrayList(); // used to hold all ports
        boolean checkPorts = true;
        SelectOption tempSO = null;
        String lblNoPorts = messages.getMessage(locale, "routegroup.lblNoPorts");
        String lblAll     = messages.getMessage(locale, "routeGroup.all");
        Collator myCollator = Collator.getInstance();
        
        long deviceprotocol = getDeviceProtocol(pkid);
        if(
                        deviceprotocol == TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_PRI ||
                        deviceprotocol == TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_BRI ||
                        deviceprotocol == TypeDeviceProtocol.DEVICE_PROTOCOL_H225 ||
                        deviceprotocol == TypeDeviceProtocol.DEVICE_PROTOCOL_SIP ||
                        deviceprotocol == TypeDeviceProtocol.DEVICE_PROTOCOL_INTER_CLUSTER_TRUNK) 
        {
            tempSO = new SelectOption("0", lblAll);
            ports.add(tempSO);
            // checkPorts false skips the devicenumplanmap lookup, so these protocols always offer
            // exactly the one "all" option.
            checkPorts = false;
        }
        else if(deviceprotocol == TypeDeviceProtocol.DEVICE_PROTOCOL_ANALOG_ACCESS)
        {
            try
            {
                portList = getPortList(pkid, "analogaccessport");
            }
            catch (Exception e)
            {
                // A lookup failure leaves portList empty, so at most the "all" option can be
                // offered below.
                LOG.error("Unable to get portlist for analogaccessport for pkid=" + pkid + " " + e.getMessage() );
            }
        }
        else if(deviceprotocol == TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_T1)
        {
            try
            {
                portList = getPortList(pkid, "digitalaccesst1port");
            }
            catch (Exception e)
            {
                LOG.error("Unable to get portlist for analogaccessport for pkid=" + pkid + " " + e.getMessage() );
            }
        }
        else
        {
            // An unknown protocol still runs the in-use check below with an empty port list, so at
            // most the "all" option is offered.
            LOG.error("getAvailablePorts - Unknown protocol=" + deviceprotocol);
        }

        if(checkPorts)
        {
            String sql = null;
            FastAccess dbList = new FastAccess();
            // Used port numbers are kept as "|"-delimited text so a lookup matches whole numbers:
            // "|1|12|" contains "|12|" but not "|2|".
            String portsInUse = "|"; // default value

            sql =
                    "select numplanindex from devicenumplanmap where fkdevice = '"
                            + escapeSql(pkid)
                            + "'";

            try
            {
                dbList.selectCustom(sql);

                while (!dbList.isEOF())
                {
                    GenericItemObj obj = dbList.getCurrentItem();
                    long index = obj.getLongVal( "numplanindex" );
                    // Index 0 ends the method at once with only the no-ports option, whatever
                    // ports the device has.
                    if(index == 0)
                    {
                        ports = new ArrayList(); // reset the array
                        // add the no ports text and return this list
                        tempSO = new SelectOption("", lblNoPorts);
                        ports.add(tempSO);
                        return ports;
                    }
                    else
                    {
                        portsInUse += index + "|"; // build used port string
                    }
                    dbList.moveNext();
                }
            }
            catch (Exception e)
            {
                // On a query error the string keeps what was built so far, possibly just "|", and
                // the method goes on as if those were all the used ports.
                LOG.error("devicenumplanmap --- Unable to find pkid = " +
                     pkid, e);
            }
            
            // no ports in use: offer all ports
            if(0 == myCollator.compare(portsInUse, "|") )
            {
            	// When no port is mapped, an "all" option with value "0" heads the list, followed
            	// by every listed port.
            	tempSO = new SelectOption("0", lblAll);
            	ports.add(tempSO);
            }
            
            for(int count = 0; count < portList.size(); count++ )
            {
                Long indexLong = (Long)portList.get(count);
                long index = indexLong.longValue();
                // Example: ports [1,2,3] with "|2|" in use give options "1" and "3" and no "all";
                // with nothing in use they give "0", "1", "2", "3".
                if(portsInUse.indexOf("|" + index + "|") == -1)
                {
                    String tempValue = "" + index;

                    tempSO = new SelectOption(tempValue, tempValue);
                    ports.add(tempSO);
                }
            }
        }

        return ports;
    }
    
    /**
     *  Retrieves the pkid:qsig:port string, and gets the pkid only
     * 
     * @param strValue
     * 
     * @return pkid
     */
    private String getDeviceFromValue(String strValue)
    {
        // Takes the text before the first colon, so "abc:2:5" gives "abc"; a value with no colon
        // makes substring throw StringIndexOutOfBoundsException.
        return strValue.substring(0,strValue.indexOf(":"));
    }
    
    /**
     * Retrieves the pkid:qsig:port string, and gets the port only.
     * 
     * @param strValue
     * 
     * @return port number.
     */
    private String getPortNumberFromValue(String strValue)
    {
        // Takes the text after the last colon, so "abc:2:5" gives "5"; with no colon the whole
        // string is returned.
        return strValue.substring(strValue.lastIndexOf(":")+1);
    }
    
    /** 
     * Given a device and a list of its ports, removes the ports that already
     * appear for this device in the selected or removed devices lists.
     */
    private ArrayList removeDuplicatePorts(String deviceID,
                                           ArrayList portList,
                                           RouteGroupForm form)
    {
        // Ports are copied into a LinkedList so entries can be dropped through its iterator while
        // scanning; the caller's portList itself is not modified.
        LinkedList arrayPorts = new LinkedList();
        // The selected and removed lists are both iterated directly, so each must be non-null when
        // this runs.
        ArrayList elSelected = form.getSelectedDevicesList();
        ArrayList result = new ArrayList();
        Collator myCollator = Collator.getInstance();
        
        //Place the portList ( device and its available ports ) into the queue for removal
        //of duplicated ports.
        arrayPorts.addAll(portList);
        
        //Loop through all the selected devices and find entries for this device
        Iterator devIterator = elSelected.iterator();
        while( devIterator.hasNext() )
        {
            SelectOption currentDevOption = (SelectOption)devIterator.next();
            String thisValue = currentDevOption.getVal();
            String thisDevice = getDeviceFromValue(thisValue);
            
            if(0 == myCollator.compare(thisDevice, deviceID) )
            {
                //We've found a device, get its port number string.
                String thisPortNumber = getPortNumberFromValue(thisValue);
                
                //Loop through the ports... 
                Iterator portIterator = arrayPorts.iterator();
                while( portIterator.hasNext() )
                {
                    SelectOption currentPortOption = (SelectOption)portIterator.next();
                    // A chosen entry with port "0" means all ports, so it empties the candidates;
                    // otherwise only the option whose value equals the chosen port text is
                    // dropped. Example: ports "0","1","2" and chosen "abc:2:1" leave "0" and "2".
                    if ( thisPortNumber.equals("0") )
                    {
                        portIterator.remove();
                    } 
                    else 
                    {
                        // The comparison is on the value text, so "01" and "1" count as different
                        // ports.
                        if ( ( currentPortOption.getVal().compareTo(thisPortNumber)  == 0 ) )
                        {
                            portIterator.remove();
                        }
                    }   
                }
            }
        }
       
        //Same check for the removed devices
        ArrayList elRemoved = form.getRemovedDevicesList();
        // Removed entries are matched the same way, so their ports are also held back from the
        // choices.
        Iterator devIterator2 = elRemoved.iterator();
       
        while( devIterator2.hasNext() )
        {
            SelectOption currentDevOption = (SelectOption)devIterator2.next();
            String thisValue = currentDevOption.getVal();
            String thisDevice = getDeviceFromValue(thisValue);
            
            if( 0 == myCollator.compare(thisDevice, deviceID) )
            {
                //We've found a device, get its port number string.
                String thisPortNumber = getPortNumberFromValue(thisValue);
                
                //Loop through the ports... 
                Iterator portIterator = arrayPorts.iterator();
                while( portIterator.hasNext() )
                {
                    SelectOption currentPortOption = (SelectOption)portIterator.next();
                    if ( thisPortNumber.equals("0") )
                    {
                        portIterator.remove();
                    } 
                    else 
                    {
                        if ( ( currentPortOption.getVal().compareTo(thisPortNumber)  == 0 ) )
                        {
                            portIterator.remove();
                        }
                    }   
                }
            }
        }
        
        //return the linked list as a regular list
        result.addAll(arrayPorts);
        return result;
    }

    /**
     * Filters the available devices by QSIG rules and caps the shown list at MAX_ITEM_SELECT_LIST
     * options, appending a note option with an empty value when devices were left out. Through the
     * one-element foundPickedItemContainer it also reports whether the form's current
     * availableDevices value made it into the list.
     */
    private ArrayList buildDisplayList(ArrayList deviceList,
                                       RouteGroupForm form,
                                       ArrayList foundPickedItemContainer,
                                       Locale locale)
    {
        ArrayList result = new ArrayList();
        SelectOption tempOption = null;
        String pickedItem = form.getAvailableDevices();
        Boolean foundPickedItem = Boolean.FALSE;
        String lblQSIG = messages.getMessage(locale, "routeGroup.qsig");
        String jsMsgSpecificSearch = messages.getMessage(locale, 
            "routegroup.jsMsgSpecificSearch");
        Collator myCollator = Collator.getInstance();
        
        if (deviceList.size() != 0)
        {
            // flgIsQSIG comes from getSelectedDevicesList when the group has selected devices and
            // flgValidH323Device from getDeviceFlags; otherwise the form's prior values are used.
            int flgIsQSIG = form.getFlgIsQSIG();
            int flgValidH323Device = form.getFlgValidH323Device();
            int count;
            
            // The loop stops as soon as the result holds MAX_ITEM_SELECT_LIST options, even if
            // later devices would pass the filter.
            for( count = 0; result.size() < MAX_ITEM_SELECT_LIST && count < deviceList.size(); count++)
            {
                tempOption = (SelectOption) deviceList.get(count);
                
                String thisDevice = tempOption.getVal();
                
                // get qsig-type from the value
                Integer tempInteger = new Integer(thisDevice.substring(
                    thisDevice.indexOf(":") + 1));
                
                // The value here is "pkid:qsig", so the text after the first colon is the QSIG
                // level; a value with a further colon would make the Integer constructor throw
                // NumberFormatException.
                int isQSIGDevice = tempInteger.intValue();
                
                tempOption = (SelectOption) deviceList.get(count);
                
                // The filter below passes a device when flgIsQSIG is -1, when the levels are
                // equal, when the group is H.323 and the device mixed non-QSIG, or when the group
                // is mixed non-QSIG, flgValidH323Device is 1 and the device is H.323. Example: a
                // group at H.323 accepts both H.323 and mixed non-QSIG devices.
                LOG.debug("Item[" + count + "]=" + 
                    tempOption.getText() + " flgIsQSIG=" +
                    flgIsQSIG +
                    " isQSIGDevice=" + 
                    isQSIGDevice +
                    " flgValidH323Device=" + 
                    flgValidH323Device );
                
                // check all the qsig special cases and allow them if they match
                if( flgIsQSIG == -1 ||
                        flgIsQSIG == isQSIGDevice ||
                        ( flgIsQSIG == TypeQSIG.QSIG_H323 &&
                        isQSIGDevice == TypeQSIG.QSIG_MIXED_NONQSIG ) ||
                        ( flgValidH323Device == 1 && flgIsQSIG == TypeQSIG.QSIG_MIXED_NONQSIG &&
                        isQSIGDevice == TypeQSIG.QSIG_H323 )
                        )
                {
                    // add qsig-text to the text of the option
                    String displayText = tempOption.getText();
                    
                    // Only all-PRI QSIG devices get the QSIG label appended to their text; the
                    // value stays as it was.
                    if ( isQSIGDevice == TypeQSIG.QSIG_ALL_PRI_QSIG ) {
                        displayText = displayText + " " + lblQSIG;
                    }
                    
                    // check the available devices field to see if we picked
                    // something that made it into list properly
                    if(pickedItem != null && 
                        0 == myCollator.compare(thisDevice, pickedItem))
                    {
                        // A match only sets the flag; the option is still added like any other.
                        foundPickedItem = Boolean.TRUE;
                    }
    
                    tempOption = new SelectOption(thisDevice, displayText);
    
                    result.add(tempOption);
                }
            }
    
            // count stays below the list size only when the cap stopped the loop, so the note
            // appears only then; with a limit of 250 and 251 fetched devices that all pass, 250
            // are shown plus the note.
            if (count < deviceList.size())
            {
                // add note that some devices have been withheld
                tempOption = new SelectOption("", jsMsgSpecificSearch);        
                result.add(tempOption);
            }
        }
        
        // The flag travels through the container because the return value is already the display
        // list.
        foundPickedItemContainer.add(foundPickedItem);
        
        return result;
    }

    /**
     * Sets the available devices list, its count, the picked device and that device's free ports
     * on the form, and stores the display list in the session. The form's selected and removed
     * lists and QSIG flags must be set first, since buildDisplayList and removeDuplicatePorts read
     * them.
     */
    private void getAvailableDevicesList(RouteGroupForm form,
                                         String pkid,
                                         HttpSession session,
                                         Locale locale) throws Exception
    {
        String sql = null;
        ArrayList listAll = new ArrayList();
        String pattern = form.getSearchString();
        SelectOption tempOption = null;
        int entries = 0;
        ArrayList foundPickedItemContainer = new ArrayList();
        String lblNoPorts = messages.getMessage(locale, "routegroup.lblNoPorts");
        String jsMsgNoMatchingRecords =
            messages.getMessage(locale,"routegroup.jsMsgNoMatchingRecords");

        Collator myCollator = Collator.getInstance();
        
        // Candidates are devices with class code 2 or 18 and a non-zero device protocol, sorted by
        // name.
        sql = "SELECT D.pkid, D.name, D.tkqsig, D.deviceLevelTraceFlag, D.tkProduct, D.routeListEnabled, P.tkPriProtocol " +
                "FROM Device AS D " +
                "LEFT OUTER JOIN  DigitalAccessPri as P on D.pkid = P.fkDevice" +
                " WHERE D.tkClass in (2,18) "+
                " AND NOT D.tkDeviceProtocol = 0 ";
        
        // Devices mapped at number plan index 0 are left out, the same case getAvailablePorts
        // turns into a no-ports option.
        sql += " AND NOT D.pkid IN "
            + "(SELECT fkDevice FROM deviceNumplanMap WHERE numPlanIndex = 0) ";

        // The search text matches anywhere in the name; a null or empty pattern adds no name
        // filter.
        if (pattern != null && pattern.length() != 0  && 0 != myCollator.compare(pattern, ""))
        {
            sql += "AND D.name LIKE '%" + escapeSql(pattern) + "%' ";
        }

        sql += "ORDER BY name";
        
        try
        {
            FastAccess dbList = new FastAccess();
            dbList.selectCustom(sql);
            
            // entries starts at 0 and the test is <=, so up to MAX_ITEM_SELECT_LIST + 1 devices
            // are gathered, which lets buildDisplayList see that more exist than it shows.
            while (!dbList.isEOF() && entries <= MAX_ITEM_SELECT_LIST)
            {
                GenericItemObj item = dbList.getCurrentItem();
                String tempPkid = item.getStringVal("pkid");
                // Each FXS port row costs one more query in isFXSPortWithDN; rows it rejects are
                // skipped and do not count toward entries.
                long tempTkProduct = item.getLongVal("tkProduct");
                
                //skip FXS ports that have a DN on one of their ports
                if (!isFXSPortWithDN(tempPkid, tempTkProduct))
                {
                    // The option value pairs pkid and QSIG level as "pkid:qsig", which
                    // buildDisplayList and the port lookup split on colons.
                    long tempQsig = item.getLongVal("tkqsig");
                    String tempName = item.getStringVal("name");

                    // use the pkid:qsig-level for the option value
                    SelectOption tempOpt = new SelectOption(tempPkid + ":"
                            + tempQsig, tempName);

                    listAll.add(tempOpt);

                    entries++;
                }

                dbList.moveNext();
            }
            
        }
        catch (Exception e)
        {
            LOG.error("Error occurred while processing sql statment [" + sql + "] ");
            throw e;
        }
        
        // The count is of gathered devices before QSIG filtering and capping, not of the shown
        // list.
        form.setAvailableList(listAll);
        form.setAvailableListCount(listAll.size());
        ArrayList listDisplay = buildDisplayList(listAll,
            form,
            foundPickedItemContainer,
            locale);
        // Reads back the flag buildDisplayList stored as the container's only element.
        Boolean foundPickedItem = (Boolean) foundPickedItemContainer.get(0);

        // create port list
        if (listDisplay.size() > 0)
        {
            ArrayList portList = null; // as defined in DB
            String[] splitValue = null;

            // If nothing was picked, or the picked value was filtered out or cut by the cap, the
            // first shown option becomes the picked device.
            if(form.getAvailableDevices() == null || foundPickedItem.equals(Boolean.FALSE))
            {
                tempOption = (SelectOption) listDisplay.get(0); // default value
                form.setAvailableDevices(tempOption.getVal());
            }

            // The text before the first colon is the device pkid passed to the port helpers.
            splitValue = form.getAvailableDevices().split(":");

            portList = getAvailablePorts(splitValue[0], pkid, locale);
            
            // Now check for devices in the Selected Devices field
            // put these ports into the pickList only if they have not
            // been picked already
            portList = removeDuplicatePorts(splitValue[0], portList, form);

            // An empty list after duplicate removal gets a no-ports option and an empty port;
            // otherwise the first port becomes the default, overwriting any port already on the
            // form.
            if(portList.size() == 0)
            {
                tempOption = new SelectOption("", lblNoPorts);
                portList.add(tempOption);
                form.setPort("");
            }
            else
            {
                tempOption = (SelectOption) portList.get(0); // default value
                form.setPort(tempOption.getVal());
            }

             form.setPortList(portList);
        }
        else
        {
            // No device passed: the list shows a no-matching-records option and the picked device
            // and port are cleared.
            ArrayList portList = new ArrayList(); // dummy list
            tempOption = new SelectOption("", jsMsgNoMatchingRecords);
            listDisplay.add(tempOption);
            form.setAvailableDevices("");
            tempOption = new SelectOption("", lblNoPorts);
            portList.add(tempOption);
            form.setPortList(portList);
            form.setPort("");
        }

        form.setAvailableDevicesList(listDisplay);
        // The same display list object is kept on the form and in the session as
        // "availableDevicesList".
        session.setAttribute("availableDevicesList", listDisplay);
    }

    /**
     * Reads the group's devices in selection order and makes each an option valued
     * "pkid:qsig:port", whose text adds the QSIG label and either the all-ports or the port label.
     * When at least one device is found it also sets flgIsQSIG from the group's own tkqsig, which
     * buildDisplayList filters on.
     */
    private void getSelectedDevicesList(RouteGroupForm form,
                                        String pkid,
                                        Locale locale)
        throws Exception
    {
        String sql = null;
        ArrayList list = new ArrayList();
        String lblAllPorts = messages.getMessage(locale, "routegroup.lblAllPorts");
        String lblQSIG     = messages.getMessage(locale, "routeGroup.qsig");
        String lblPortNumber = messages.getMessage(locale, "routegroup.lblPortNumber");

        sql = "SELECT d.name, d.pkid, drgm.port, drgm.deviceselectionorder," +
            " d.tkqsig FROM " +
            "routegroupdevicemap AS drgm " +
            "INNER JOIN device AS d " +
            "ON d.pkid = drgm.fkDevice " +
            "WHERE drgm.fkRouteGroup = '"
            + escapeSql(pkid)
            + "' "
            + "ORDER BY drgm.deviceSelectionOrder";

        try
        {
            FastAccess dbList = new FastAccess();
            dbList.selectCustom(sql);

            while (!dbList.isEOF())
            {
                GenericItemObj item = dbList.getCurrentItem();
                String tempPkid = item.getStringVal("pkid");
                long tempQsig = item.getLongVal("tkqsig");
                String tempName = item.getStringVal("name");
                long tempPort = item.getLongVal("port");
                String tempOptionText;

                if(tempQsig == TypeQSIG.QSIG_ALL_PRI_QSIG)
                {
                    // add qsig-text to the text of the option
                    tempName += " " + lblQSIG;
                }

                // Port 0 stands for all ports, the same meaning removeDuplicatePorts gives to "0".
                if(tempPort == 0)
                {
                    tempOptionText = tempName + " " + lblAllPorts;
                }
                else
                {
                    // Every "#" in the port label is replaced by the port, so a label such as
                    // "Port #" with port 5 reads "Port 5".
                    tempOptionText = tempName + 
                        " " +
                        lblPortNumber.replaceAll("#", "" + tempPort); 
                }

                // use the pkid:qsig-level:port for the option value
                SelectOption tempOpt = new SelectOption(tempPkid
                        + ":"
                        + tempQsig
                        + ":"
                        + tempPort,
                    tempOptionText);

                list.add(tempOpt);
                dbList.moveNext();
            }
        }
        catch (Exception e)
        {
            LOG.error("Error occurred while processing sql statment [" + sql + "] ");
            throw e;
        }

        // With no devices found, flgIsQSIG keeps the value the form already holds.
        if(list.size() > 0)
        {
            form.setFlgIsQSIG( (int)routeGroupGetQSIG(pkid) );
        }

        // Replaces the list parsed from posted text in execute.
        form.setSelectedDevicesList(list);
    }
    
    //Returns true if the device is an FXS port with a DN on one of its ports.
    private boolean isFXSPortWithDN(String pkid, long tkproduct)
            throws Exception
    {
        //OK if we've the correct product 
        if(tkproduct == TypeProduct.PRODUCT_FXS_PORT)
        {
            //query to see if we have a DN for it
            String newsql = "SELECT D.pkid FROM Device as D " +
                "LEFT OUTER JOIN DeviceNumplanMap as DNM on D.pkid=DNM.fkDevice " +
                "LEFT OUTER JOIN AnalogAccessPort as AA on DNM.fkDevice=AA.fkDevice " +
                "WHERE AA.portnum=DNM.numplanindex AND D.pkid='"
                + escapeSql(pkid) + "'";
            
            // Only FXS port products are queried; any other product returns false with no query.
            // The WHERE clause keeps only rows where one of the device's analog port numbers
            // equals one of its number plan indexes, so any row marks the device to be skipped.
            try
            {
                FastAccess newList = new FastAccess();
                newList.selectCustom(newsql);
                
                //if we have an EOF, we have an FXSPort with no DN.
                if (newList.isEOF())
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            catch (Exception e)
            {
                // Rethrown, so getAvailableDevicesList logs its own SQL and rethrows too.
                LOG.error("Error occurred while processing sql statment [" + newsql + "] ");
                throw e;
            }
        }
        else
        {
            //we don't have an FXSPort
            return false;
        }
    }
}

/*
 * Prepares the route group edit page. It reads the group's record, its member devices with their
 * ports, the distribution algorithm choices and a filtered list of devices that can still be
 * added, then stores them on the RouteGroupForm and session before forwarding to success. execute
 * drives everything: it rebuilds the selected and removed device lists from the form's
 * semicolon-joined text, computes the QSIG compatibility flags, and fills the selected list before
 * the available list, because the available-device filter and the port pruning read those flags
 * and both lists. Helpers query the database through FastAccessLocal with SQL strings whose
 * literal values pass through escapeSqlLiteral. Finally execute turns request parameters into a
 * page banner error or information message.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.ResultBean;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.RouteGroupForm;
import com.cisco.ccm.admin.utilities.DbRead;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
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
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Struts action backing the route group edit page; one instance serves every request, so the
 * instance field MAX_ITEM_SELECT_LIST is shared and is only written inside the synchronized
 * execute.
 */
public class RouteGroupEditAction extends BaseAction {

    private static final Log LOG = LogFactory.getLog(RouteGroupEditAction.class);
    private static final String TABLE_NAME = "routegroup";
    /**
     * Upper bound on the devices read and shown in the available list; it starts at 250, but
     * execute replaces it on each request with the CCMAdminMaxItemsInList enterprise parameter.
     */
    private int MAX_ITEM_SELECT_LIST = 250;
    /**
     * Source of the localized labels for the lists and port choices: the all-ports, port-number
     * and no-ports labels, the QSIG suffix, and the search and no-match messages.
     */
    private static final CMUIMessageResources messages =
            CMUIMessageResources
            .getCMUIMessageResources("resource.CallRouting");

    public RouteGroupEditAction() {
        super();
    }

    /**
     * Synchronized so that concurrent requests on this shared instance do not interleave their
     * writes to MAX_ITEM_SELECT_LIST. After the null checks it forwards to success unless an
     * exception escapes. Failures in show and in the two device lists become page errors through
     * handleException. Failures in getDeviceFlags, getMemberList or the parameter parse propagate
     * to the caller.
     */
    public final synchronized ActionForward execute(
                    ActionMapping mapping,
                    ActionForm form,
                    HttpServletRequest request,
                    HttpServletResponse response)
                    throws Exception {

        // Without a mapping no forward can be looked up, so null is returned instead of a failure
        // forward.
        if (mapping == null) {
            LOG.error("Bad mapping parameter supplied to execute");
            return null;
        }

        if ((form == null) || (request == null) || (response == null)) {
            LOG.error("Bad parameters supplied to execute");
            return mapping.findForward("failure");
        }

        // A missing or non-numeric parameter value makes parseInt throw NumberFormatException,
        // which is not caught here.
        MAX_ITEM_SELECT_LIST = Integer.parseInt(DbRead.getEnterpriseParameter("CCMAdminMaxItemsInList"));

        Locale locale = getLocale(request);
        HttpSession session = request.getSession();
        RouteGroupForm rpform = (RouteGroupForm) form;
        // A non-null key means an existing route group is being edited; when it is absent, the
        // form's own pkid is used and the page is treated as an add.
        String key = request.getParameter("key");

        String selectedList = null;
        String removeList = null;
        // Stores a fresh Struts transaction token in the session so that a later submit can be
        // checked against it.
        saveToken(request);

        // rebuild the selected and removed device lists from the submitted text/value pairs
        selectedList = rpform.getSelectedDevicesText();
        Collator myCollator = Collator.getInstance();
        // The Collator comparison against the empty string serves as the emptiness test, here and
        // in the other helpers.
        if (selectedList != null && myCollator.compare(selectedList, "") != 0)
        {
            ArrayList selectedListNew = new ArrayList();
            // Text is split with limit -1 so that empty fields keep their positions, while the
            // value split drops trailing empties. The loop runs over the values and skips entries
            // whose text is empty. Example: text "A;B" with values "p1:0:0;p2:0:3" yields two
            // options, A and B.
            String selectedText[] = rpform.getSelectedDevicesText().split(";", -1);
            String selectedVal[] = rpform.getSelectedDevicesVal().split(";");
            SelectOption option=null;

            for (int count=0; count<selectedVal.length; count++)
            {
                if (selectedText[count].length() != 0)
                {
                    option = new SelectOption(selectedVal[count],selectedText[count]);
                    selectedListNew.add(option);
                }
            }
            rpform.setSelectedDevicesList(selectedListNew);
        }
        // The removed list is rebuilt the same way; removeDuplicatePorts later reads both rebuilt
        // lists to hide ports that are already chosen or pending removal.
        removeList = rpform.getRemoveDevText();
        if (removeList != null && myCollator.compare(removeList, "") != 0)
        {
            ArrayList removeListNew = new ArrayList();
            String removeText[] = rpform.getRemoveDevText().split(";", -1);
            String removeVal[] = rpform.getRemoveDevVal().split(";");
            SelectOption option=null;
            for (int count=0; count<removeVal.length; count++)
            {
               if (removeText[count].length() != 0)
               {
                    option = new SelectOption(removeVal[count],removeText[count]);
                    removeListNew.add(option);
               }
            }
            rpform.setRemovedDevicesList(removeListNew);
        }

        // getMemberList returns at once for a null pkid, and getDeviceFlags also returns for an
        // empty one. So on an add page the compatibility flags keep whatever values the form
        // already holds.
        if (key != null) {
            getDeviceFlags(key, rpform);
            getMemberList(rpform, key);

        } else {
            getDeviceFlags(rpform.getPkid(), rpform);
            getMemberList(rpform,rpform.getPkid());
        }

        getDistributationAlgorithmOptions(rpform, session, locale);

        // Add case: only the available list is built, keyed by the form's pkid. Edit case: show
        // loads the record, then the selected list must be built before the available list.
        // getAvailableDevicesList filters by the flgIsQSIG value that getSelectedDevicesList sets,
        // and it prunes ports using the selected list.
        if (key == null || key.length() == 0 /* add */)
            getAvailableDevicesList(rpform, rpform.getPkid(), session, locale);
        else
        {
            try {
                // Each read is wrapped separately, so a failure loading the record still lets the
                // device lists be attempted; both kinds of failure are reported under
                // error.retrieve.
                show(key, rpform);
            } catch (Exception e) {
                handleException(e, request, "error.retrieve");
            }

            try {
                if (key != null) {
                    getSelectedDevicesList(rpform, key, locale);
                    getAvailableDevicesList(rpform, key, session, locale);
                }
            } catch (Exception e) {
                handleException(e, request, "error.retrieve");
            }
        }

        // Report the success/failure of the database read.
        ActionErrors errors = new ActionErrors();
        int errorCode = 0;
        ActionMessages info = new ActionMessages();
        // Default message key for error banners when no updateStatus parameter supplies one.
        String status = "error.db.base";
        String errorCd = "";
        String moreErrText = "";


        /*
         * If struts reports a success message, there's no need
         * to capture status from the database write task
         */
        if (request.getAttribute(org.apache.struts.Globals.MESSAGE_KEY) == null) {
            if (request.getParameter("errorCode") != null &&
                !request.getParameter("errorCode").equalsIgnoreCase("null")) {

                // A non-numeric errorCode makes the Integer constructor throw
                // NumberFormatException, which is not caught.
                errorCode = (new Integer(request.getParameter("errorCode"))).intValue();
                String errType = (String) request.getParameter("errType");
                if (errorCode != 0) {
                    moreErrText = request.getParameter("moreErrText");
                    if (request.getParameter("updateStatus") != null &&
                        !request.getParameter("updateStatus").equalsIgnoreCase("null")){
                        status = request.getParameter("updateStatus");
                    }
                    FastAccessLocal fa = new FastAccessLocal();
                    String sql = "";
                    // An errType other than db (case-insensitive) looks in the admin error table;
                    // db or a missing errType looks in the database error table. When no row
                    // matches or the query fails, the numeric code itself is shown, so code 17
                    // with no row becomes "17".
                    if(errType != null && !errType.equalsIgnoreCase("db")) {
                        sql = "SELECT name from typeadminerror where enum=" + errorCode;
                    } else {
                        sql = "SELECT name from typedberrors where enum=" + errorCode;
                    }
                    try {
                        fa.selectCustom(sql);
                        if(!fa.isEOF()) {
                            errorCd = fa.getCurrentItem().getStringVal("name");
                        }
                        else {
                           errorCd = Integer.toString(errorCode);
                        }
                    } catch (Exception e) {
                        LOG.debug("Line Appearance: retrieve DB error code failed with exception " + e.getMessage());
                        errorCd = Integer.toString(errorCode);
                    }
                } else {
                    // With errorCode 0, updateStatus carries "key:argument". For example,
                    // "some.key:xyz" gives status some.key and argument xyz, while a value without
                    // a colon leaves the argument empty.
                    String[] disp = request.getParameter("updateStatus").split(":");
                    if (disp != null) {
                        status = disp[0];
                        if (disp.length > 1)
                            errorCd = disp[1];
                    }
                }
                // Extra error text is appended directly to the error name, with no separator, to
                // form the message argument.
                if (moreErrText != null && moreErrText.length() > 0) {
                    errors.add("pagebanner-error", new ActionMessage(status,errorCd+moreErrText));
                }
                else {
                    errors.add("pagebanner-error", new ActionMessage(status,errorCd));
                }
                saveErrors(request, errors);
            } else if (request.getParameter("updateStatus") != null && !request.getParameter("updateStatus").equalsIgnoreCase("null")) {
                status = request.getParameter("updateStatus");
                info.add("pagebanner-information", new ActionMessage(status));
                saveMessages(request, info);
            } else if (request.getParameter("childStatus") != null && !request.getParameter("childStatus").equalsIgnoreCase("null")) {
                String errorStr = (String) request.getParameter("childStatus");
                errors.add("pagebanner-error", new ActionMessage(status,errorStr));
                saveErrors(request, errors);
            } else if (request.getAttribute(org.apache.struts.Globals.ERROR_KEY) == null) {
                status = "info.status.ready";
                info.add("pagebanner-information", new ActionMessage(status));
                saveMessages(request, info);
            }
        }

        return(mapping.findForward("success"));
    }

    /**
     * Get Distribution Algorithm Options
     *
     * @param form form
     * @param session session
     * @param locale locale
     */
    private void getDistributationAlgorithmOptions(
                    RouteGroupForm form, HttpSession session, Locale locale)
    {
        String sql = null;
        FastAccessLocal dbList = new FastAccessLocal();
        ArrayList result = new ArrayList();

        // Rows come back in enum order, which becomes the order of the select options.
        sql = "Select * from typedistributealgorithm order by enum";
        try {
            dbList.selectCustom(sql);
            while (!dbList.isEOF()) {
                GenericItemObj obj = dbList.getCurrentItem();
                long mask = obj.getLongVal("mask");
                long value = obj.getLongVal("enum");
                // Only algorithms whose mask has the lowest bit set are offered; for example, mask
                // 3 is included and mask 2 is skipped. Labels come from the localized
                // TypeDistributeAlgorithm names, not from the table.
                if ((mask & 1L) != 0)
                {
                    String moniker = EnumUtil.getLocalizedString(
                                    TypeDistributeAlgorithm.class,
                                    locale,
                                    (int)value);
                    SelectOption tempOption = new SelectOption(value, moniker);
                    result.add(tempOption);
                }

                dbList.moveNext();
            }
        } catch (Exception e) {
            // A query failure is only logged, so the form and session receive whatever options
            // were gathered before it, possibly none.
            LOG.error("getDistriubtionAlgorithm --- " + "dberror", e);
        }

        form.setDistributealgorithmList(result);
        // The same list object is stored on the form and in the session.
        session.setAttribute("distributealgorithmList", result);
    }

    /**
     * Fills the form's member list with one ResultBean per device mapped to the route group, in
     * device selection order. Each bean carries the device name, an icon name built from the
     * product number, and a link to the gateway or trunk edit page; devices of other classes get
     * no link. A null pkid returns before anything is set. Query failures are logged with the SQL
     * and rethrown.
     */
    private void getMemberList(RouteGroupForm form, String pkid)
    throws Exception {
    String sql = null;
    ArrayList memberList = new ArrayList();

    if(pkid == null)
        return;

    sql = "SELECT d.name, d.pkid, d.tkclass, d.tkproduct FROM routegroupdevicemap AS drgm "
        + "INNER JOIN device AS d ON d.pkid = drgm.fkDevice "
        + "WHERE drgm.fkRouteGroup = '"+ escapeSqlLiteral(pkid) +"' ORDER BY drgm.deviceSelectionOrder";

    /*
    * Select device name, class and product
    */
    try {
        FastAccessLocal dbList = new FastAccessLocal();
        dbList.selectCustom(sql);

        /*
        * Add device name as selection option array list
        */
        while (!dbList.isEOF()) {
        GenericItemObj item = dbList.getCurrentItem();
        String tempPkid = item.getStringVal("pkid");
        String tempName = item.getStringVal("name");
        long tempClass = item.getLongVal("tkclass");
        long tempProduct = item.getLongVal("tkproduct");

        ResultBean resultBean = new ResultBean();
        // The icon name embeds the raw product number, so each product needs a matching image
        // named "product" plus its number plus ".gif".
        resultBean.setIcon("product"+ tempProduct +".gif");
        if (tempClass == TypeClass.CLASS_GATEWAY)
            resultBean.setLink("/ccmadmin/gatewayEdit.do?key=" + tempPkid);
        else if (tempClass == TypeClass.CLASS_TRUNK)
            resultBean.setLink("/ccmadmin/trunkEdit.do?key=" + tempPkid);
        resultBean.setData(tempName);
        memberList.add(resultBean);

        dbList.moveNext();
        }
    } catch (Exception e) {
        LOG.error("Error occurred while processing sql statment [" + sql + "] ");
        throw e;
    }

    form.setMemberlist(memberList);
    }

    /**
     * Return item data for this route group.
     *
     * @param pkid
     *            the primary key of the route group
     */
    protected final boolean show(String pkid,
                    BaseItemForm form)
                    throws Exception {

        try {
            RouteGroupForm rlform = (RouteGroupForm) form;
            ItemObj rp = new ItemObj(TABLE_NAME);
            LOG.error("retrieving routegroup record for " + pkid + " from db ");
            // Returns false without touching the form when no row has this pkid; otherwise only
            // the pkid, name and distribution algorithm are copied. execute does not look at the
            // result.
            if (!rp.retrieve("pkid", pkid))
                return(false);

            rlform.setPkid(rp.getStringVal("pkid"));
            rlform.setName(rp.getStringVal("name"));
            rlform.setTkdistributealgorithm(rp
                            .getLongVal("tkdistributealgorithm"));
            return(true);
        }
        catch (Exception e) {
            LOG.debug("Error occurred while reading routegroup from database.");
            throw e;
        }
    }

    /**
     * Returns tkqsig from the current row of the query for the route group; any query or read
     * failure is logged and rethrown. isValidQSIGTypeChange calls it once per sharing route group,
     * and getSelectedDevicesList calls it once to set flgIsQSIG.
     */
    public final long routeGroupGetQSIG(String routeGroupPkid ) throws Exception
    {
        FastAccessLocal rgdml = new FastAccessLocal();
        String sql = "select tkqsig from routegroup where pkid = '"+ escapeSqlLiteral(routeGroupPkid) + "'";

        try{
            rgdml.selectCustom(sql);
            GenericItemObj obj = rgdml.getCurrentItem();
            long result = obj.getLongVal("tkqsig");
            return result;
        }catch(Exception e){
            LOG.error("routeGroupGetQSIG --- " + "Unable to find pkid = " + routeGroupPkid);
            throw e;
        }
    }

    /*
    **  Check whether the newType of QSIG device is valid
    */
    private boolean isValidQSIGTypeChange(long newType, String routeGroupPkid ) throws Exception
    {
        // Returns false when newType would conflict with route groups that share devices with this
        // one through route lists, and true otherwise. The first query looks for line groups in
        // those route lists; these rule out only QSIG_ALL_PRI_QSIG. The second query lists every
        // route group in those route lists. This group is included in that list and skipped by the
        // Collator comparison. All-PRI QSIG and H323 exclude each other, and any other newType
        // passes both checks.
        boolean retVal = true;
        String sql = null;
        FastAccessLocal dbList = new FastAccessLocal();
        Collator myCollator = Collator.getInstance();

        // Check whether route lists sharing devices with this route group have
        // line group members.

        sql = new StringBuilder().append("SELECT DISTINCT fkLineGroup FROM RouteList WHERE (fkDevice IN  (")
              .append("SELECT fkDevice FROM RouteList WHERE ")
              .append(" fkRouteGroup = '").append(escapeSqlLiteral(routeGroupPkid))
              .append("')) ")
              .append(" AND (fkLineGroup IS NOT NULL)")
              .toString();

        try {
            dbList.selectCustom(sql);

        } catch (Exception e) {
            LOG.error("isValidQSIGTypeChange --- " + "Unable to find pkid = " + routeGroupPkid);
            throw e;
        }
        if (!dbList.isEOF()) {

            // Found a line group member, so a change to all-PRI QSIG is not allowed.
            if (newType == TypeQSIG.QSIG_ALL_PRI_QSIG)
            {
                return false;
            }
        }

        // For this routegroup, find out its routegroup members and check if any of
        // these has type incompatible with newType
        dbList = new FastAccessLocal();
        sql = new StringBuilder().append("SELECT DISTINCT fkRouteGroup FROM RouteList WHERE (fkDevice IN  (")
              .append("SELECT fkDevice FROM RouteList WHERE ")
              .append(" fkRouteGroup = '").append(escapeSqlLiteral(routeGroupPkid))
              .append("'))")
              .append(" AND (fkRouteGroup IS NOT NULL)")
              .toString();

        try {
            dbList.selectCustom(sql);
        } catch (Exception e) {
            LOG.error("isValidQSIGTypeChange2 --- " + "Unable to find pkid = " + routeGroupPkid);
            throw e;
        }

        while (!dbList.isEOF()) {
            GenericItemObj obj = dbList.getCurrentItem();
            String tempValue = obj.getStringVal("fkRouteGroup");

            // Each other route group costs one extra query through routeGroupGetQSIG, and a
            // failure there aborts the check by rethrowing.
            if (myCollator.compare(tempValue, routeGroupPkid) != 0)
            {
                long routeGroupQsig = this.routeGroupGetQSIG(tempValue);
                // Change to all-PRI QSIG
                if (newType == TypeQSIG.QSIG_ALL_PRI_QSIG)
                {
                    // Example: a change to all-PRI QSIG fails if some sharing group is H323, and a
                    // change to H323 fails if one is all-PRI QSIG. A sharing group of any other
                    // QSIG type never blocks either change.
                    if (routeGroupQsig == TypeQSIG.QSIG_H323)
                        return false;
                }
                else if (newType == TypeQSIG.QSIG_H323)
                {
                    if (routeGroupQsig == TypeQSIG.QSIG_ALL_PRI_QSIG)
                        return false;
                }
            }
            dbList.moveNext();
        }
        return retVal;
    }

    /**
     * Sets flgValidH323Device and flgValidQsigDevice to 1 or 0 from isValidQSIGTypeChange, but
     * only when some route list row references the route group. With no such row, or with a null
     * or empty pkid, the form's flags are left unchanged. buildDisplayList reads
     * flgValidH323Device later when filtering devices.
     */
    private void getDeviceFlags(String routeGroupPkid, RouteGroupForm rpform) throws Exception
    {
        String sql = null;
        FastAccessLocal dbList = new FastAccessLocal();


        if (routeGroupPkid == null || routeGroupPkid.length() == 0)
        {
            return;
        }

        sql = "select pkid from routelist where fkroutegroup = '"+ escapeSqlLiteral(routeGroupPkid) + "'";
        try{
            dbList.selectCustom(sql);
        }catch(Exception e){
            LOG.error("getDeviceFlags --- " + "Unable to find pkid = " + routeGroupPkid);
            throw e;
        }
        // if there are route lists belong to this routegroup, check device flags
        if (!dbList.isEOF())
        {
            rpform.setFlgValidH323Device((isValidQSIGTypeChange(TypeQSIG.QSIG_H323,routeGroupPkid)?1:0));
            rpform.setFlgValidQsigDevice((isValidQSIGTypeChange(TypeQSIG.QSIG_ALL_PRI_QSIG,routeGroupPkid)?1:0));
        }
    }

    /**
     * Returns the device's port numbers from the given port table as Long values in ascending
     * order. The table name is inserted into the SQL as given, so callers pass fixed table names.
     * Failures are logged and rethrown.
     */
    private ArrayList getPortList(String pkid, String table) throws Exception
    {
        String sql = null;
        FastAccessLocal dbList = new FastAccessLocal();
        ArrayList result = new ArrayList();

        sql = "Select portnum from " + table +
        " where fkdevice = '" + escapeSqlLiteral(pkid) + "' order by portnum";
        try {
        dbList.selectCustom(sql);
        while (!dbList.isEOF()) {
            GenericItemObj obj = dbList.getCurrentItem();
            long tempValue = obj.getLongVal("portnum");

            result.add(new Long(tempValue));
            dbList.moveNext();
        }
        return(result);
        } catch (Exception e) {
        LOG.error("getPortList --- " + "Unable to find pkid = " + pkid + ", table = " + table);
        throw e;
        }
    }

    /**
    * Return tkdeviceprotocol for a given device pkid
    * If an error occures the DIGITAL_ACCESS_PRI is used as the default
    *
    * @param pkid device pkid
    */
    private long getDeviceProtocol(String pkid)
    {
        FastAccessLocal dbList = new FastAccessLocal();
        // Starting from DIGITAL_ACCESS_PRI means that a missing device row or a failed query leads
        // getAvailablePorts to offer the single All choice.
        long result = TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_PRI;
        String sql = "SELECT tkdeviceprotocol from device where pkid = '" + escapeSqlLiteral(pkid) + "'";

        try {
            dbList.selectCustom(sql);
            if (!dbList.isEOF()) {
                GenericItemObj obj = dbList.getCurrentItem();
                result = obj.getLongVal("tkdeviceprotocol");
            }
        } catch (Exception e) {
            LOG.error("getDeviceProtocol --- " + "Unable to find pkid = " + pkid, e);
        }
        LOG.debug("device["+pkid+"].tkdeviceprotocol="+result);
        return result;
    }

    /**
     * Builds the port choices for one device. Devices whose protocol is in the first group get a
     * single All option with value 0. For other devices, the port numbers are read from the analog
     * or T1 port table, and ports already present as numplan indexes for the device are left out.
     */
    private ArrayList getAvailablePorts(String pkid, String routeGroupPkid, Locale locale)
    {
        ArrayList ports = new ArrayList();
        ArrayList portList = new ArrayList();
        boolean checkPorts = true;
        SelectOption tempSO= null;

        String lblNoPorts = messages.getMessage(locale,
                                                "routegroup.lblNoPorts");
        String lblAll = messages.getMessage(locale,
                                            "routeGroup.all");
        Collator myCollator = Collator.getInstance();

        long deviceprotocol = getDeviceProtocol(pkid);
        if (deviceprotocol == TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_PRI
        ||  deviceprotocol == TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_BRI
        ||  deviceprotocol == TypeDeviceProtocol.DEVICE_PROTOCOL_H225
        ||  deviceprotocol == TypeDeviceProtocol.DEVICE_PROTOCOL_SIP
        ||  deviceprotocol == TypeDeviceProtocol.DEVICE_PROTOCOL_INTER_CLUSTER_TRUNK) {
            tempSO = new SelectOption("0",lblAll);
            ports.add(tempSO);
            checkPorts = false;
        } else if (deviceprotocol == TypeDeviceProtocol.DEVICE_PROTOCOL_ANALOG_ACCESS)
        {
            try {
                // A failed port read leaves portList empty, so only the numplan check below can
                // add an option.
                portList = getPortList(pkid, "analogaccessport");
            } catch(Exception e){
                LOG.error("Unable to get portlist for analogaccessport for pkid="+pkid+" "+e.getMessage());
            }
        } else if (deviceprotocol == TypeDeviceProtocol.DEVICE_PROTOCOL_DIGITAL_ACCESS_T1)
        {
            try {
                portList = getPortList(pkid, "digitalaccesst1port");
            } catch(Exception e){
                LOG.error("Unable to get portlist for analogaccessport for pkid="+pkid+" "+e.getMessage());
            }
        } else
            LOG.error("getAvailablePorts - Unknown protocol="+deviceprotocol);

            if (checkPorts == true)
            {
                String sql = null;
                FastAccessLocal dbList = new FastAccessLocal();
                // In-use indexes are kept as a delimited string: indexes 3 and 5 give "|3|5|". A
                // port can then be tested with indexOf("|3|") without matching 13 or 30.
                String portsInUse = "|";

            sql = "select numplanindex from devicenumplanmap " +
                "where fkdevice = '" + escapeSqlLiteral(pkid) + "'";

                try {
                    dbList.selectCustom(sql);
                    while (!dbList.isEOF()) {
                        GenericItemObj obj = dbList.getCurrentItem();
                        long index = obj.getLongVal("numplanindex");

                // An index of 0 ends the method at once, returning a fresh list that holds only
                // the no-ports entry.
                if (index != 0) {
                    portsInUse = (portsInUse + index) + "|";
                } else {
                    ports = new ArrayList();
                    tempSO = new SelectOption("", lblNoPorts);
                    ports.add(tempSO);

                    return ports;
                }
                dbList.moveNext();
            }
        } catch (Exception e) {
            // A failed numplan query is logged, and the method continues with the indexes
            // collected so far.
            LOG.error("devicenumplanmap --- " + "Unable to find pkid = " +
                  pkid, e);
        }
                // When no index is in use, an All option with value 0 is placed ahead of the
                // individual ports.
                if(myCollator.compare(portsInUse, "|") == 0)
                {
                    tempSO = new SelectOption("0",lblAll);
                    ports.add(tempSO);
                }

        for (int count=0; count<portList.size(); count++)
        {
            Long indexLong = (Long)portList.get(count);
            long index = indexLong.longValue();
                    // Example: with ports 1, 3 and 5 and "|3|" in use, the options are 1 and 5,
                    // each using the port number as both value and text.
                    if (portsInUse.indexOf(("|" + index) + "|") == -1) {
            String tempValue = ""+index;
            tempSO = new SelectOption(tempValue,tempValue);
            ports.add(tempSO);
                    }
        }
        }

        return ports;
    }

    /*
    **  Parse the value of dev:port
    */
    private String getDeviceFromValue(String strValue)
    {
        // Returns the text before the first colon, so "abc:1:4" gives "abc"; a value without a
        // colon makes substring throw.
        return strValue.substring(0, strValue.indexOf(":"));
    }

    /*
    **  Parse the value of dev:qsig:port
    */
    private String getPortNumberFromValue(String strValue)
    {
        // Returns the text after the last colon, so "abc:1:4" gives "4"; a value without a colon
        // is returned whole.
        return strValue.substring(strValue.lastIndexOf(":")+1);
    }

    /**
     * Returns a copy of portList without the ports that the selected or removed lists already hold
     * for deviceID. Those lists use values of the form "device:qsig:port". A matching entry with
     * port 0 empties the copy; otherwise only the option whose value equals the port text is
     * dropped. Example: selected "abc:1:4" removes option "4" from abc's ports.
     */
    private ArrayList removeDuplicatePorts(String deviceID, ArrayList portList, RouteGroupForm form)
    {
        LinkedList arrayPorts = new LinkedList();
        ArrayList elSelected = form.getSelectedDevicesList();
        ArrayList result = new ArrayList();
        Iterator devIterator;
        Iterator portIterator;
        Collator myCollator = Collator.getInstance();

        // Removing through the iterator of this LinkedList copy leaves the caller's portList
        // unchanged.
        arrayPorts.addAll(portList);
        // Go through selectedDevicesList
        devIterator = elSelected.iterator();
        while (devIterator.hasNext())
        {
            SelectOption currentDevOption = (SelectOption)devIterator.next();
            String thisValue =  currentDevOption.getVal();
            String thisDevice = getDeviceFromValue(thisValue);

            // If this device is used in selected list, remove it from portlist
            if (myCollator.compare(thisDevice, deviceID) == 0)
            {
                String thisPortNumber = getPortNumberFromValue(thisValue);
                portIterator = arrayPorts.iterator();
                while (portIterator.hasNext())
                {
                    SelectOption currentPortOption = (SelectOption)portIterator.next();
                    if (thisPortNumber.equals("0"))
                    {
                        portIterator.remove();
                    }
                    else if (currentPortOption.getVal().compareTo(thisPortNumber) == 0)
                    {
                        portIterator.remove();
                    }
                }
            }
        }
        // Go through removedDevicesList
        ArrayList elRemoved = form.getRemovedDevicesList();
        devIterator = elRemoved.iterator();
        while (devIterator.hasNext())
        {
            SelectOption currentDevOption = (SelectOption)devIterator.next();
            String thisValue =  currentDevOption.getVal();
            String thisDevice = getDeviceFromValue(thisValue);

            // If this device is used in removed list, remove it from portlist
            if (myCollator.compare(thisDevice, deviceID) == 0)
            {
                String thisPortNumber = getPortNumberFromValue(thisValue);
                portIterator = arrayPorts.iterator();
                while (portIterator.hasNext())
                {
                    SelectOption currentPortOption = (SelectOption)portIterator.next();
                    if (thisPortNumber.equals("0"))
                    {
                        portIterator.remove();
                    }
                    else if (currentPortOption.getVal().compareTo(thisPortNumber) == 0)
                    {
                        portIterator.remove();
                    }
                }
            }
        }

        result.addAll(arrayPorts);
        return result;
    }

    /**
     * Filters the available devices by QSIG compatibility with the route group and caps the result
     * at MAX_ITEM_SELECT_LIST entries. Each option value is "pkid:qsig". Whether the form's picked
     * device survived the filter is returned through foundPickedItemContainer, which receives
     * exactly one Boolean per call.
     */
    private ArrayList buildDisplayList(ArrayList deviceList, RouteGroupForm form, ArrayList foundPickedItemContainer, Locale locale)
    {
        SelectOption tempOption;
        Integer tempInteger;
        ArrayList result = new ArrayList();
        tempOption = null;

        String pickedItem = form.getAvailableDevices();
        Boolean foundPickedItem = Boolean.FALSE;
        String lblQSIG = messages.getMessage(locale,
                                             "routeGroup.qsig");
        String jsMsgSpecificSearch = messages.getMessage(locale,
                                                         "routegroup.jsMsgSpecificSearch");
        Collator myCollator = Collator.getInstance();

        if (deviceList.size() != 0)
        {
            int flgIsQSIG = form.getFlgIsQSIG();
            int flgValidH323Device = form.getFlgValidH323Device();

            // limit the item list to appear non-forever
            int count;
            // The loop stops when the display list is full or the input runs out; count then shows
            // whether input remained.
            for (count = 0; result.size() < MAX_ITEM_SELECT_LIST && count < deviceList.size(); count++)
            {
                tempOption = (SelectOption)deviceList.get(count);
                String thisDevice = tempOption.getVal();
                // Values built by getAvailableDevicesList have one colon, so everything after it
                // is the device's QSIG type as an integer.
                tempInteger = Integer.valueOf(thisDevice.substring(thisDevice.indexOf(":")+1));
                int isQSIGDevice = tempInteger.intValue();

                tempOption = (SelectOption) deviceList.get(count);
                LOG.debug("Item["+count+"]="+tempOption.getText()+
                         " flgIsQSIG="+flgIsQSIG+
                         " isQSIGDevice="+isQSIGDevice+
                         " flgValidH323Device="+flgValidH323Device);
                // A device is shown when flgIsQSIG is -1, or when its QSIG type equals flgIsQSIG.
                // It is also shown when the group is H323 and the device mixed non-QSIG, or when
                // the group is mixed non-QSIG, the device H323 and flgValidH323Device is 1.
                // Example: with flgIsQSIG set to QSIG_H323, an all-PRI QSIG device is hidden.
                if(flgIsQSIG == -1 ||
                     flgIsQSIG == isQSIGDevice ||
                     (flgIsQSIG == TypeQSIG.QSIG_H323 && isQSIGDevice == TypeQSIG.QSIG_MIXED_NONQSIG) ||
                     (flgValidH323Device == 1 && flgIsQSIG == TypeQSIG.QSIG_MIXED_NONQSIG && isQSIGDevice == TypeQSIG.QSIG_H323))
                {
                    String displayText = tempOption.getText();
                    if (isQSIGDevice == TypeQSIG.QSIG_ALL_PRI_QSIG){
                        displayText = displayText+" "+lblQSIG;
                    }
                    // The picked item is matched against the full "pkid:qsig" value, not just the
                    // pkid.
                    if (pickedItem != null && myCollator.compare(thisDevice, pickedItem) == 0)
                    {
                        foundPickedItem = Boolean.TRUE;
                    }
                    tempOption = new SelectOption(thisDevice, displayText);
                    result.add(tempOption);
                }
            }

            // max limit reached
            if (count < deviceList.size())
            {
                tempOption = new SelectOption("", jsMsgSpecificSearch);
                result.add(tempOption);
            }
        }
        foundPickedItemContainer.add(foundPickedItem);
        return result;
    }

    /**
     * This method fetches the available device list for
     * routeGroupEdit
     *
     * @param form RouteGroupForm
     * @param pkid the primary key of the route group node
     * @param session HttpSession
     * @param locale locale
     */
    private void getAvailableDevicesList(RouteGroupForm form, String pkid,
                    HttpSession session, Locale locale) throws Exception {
        String sql = null;
        ArrayList listAll = new ArrayList();
        String pattern = form.getSearchString();
        SelectOption tempOption = null;
        int entries = 0;
        ArrayList foundPickedItemContainer = new ArrayList();
        String lblNoPorts = messages.getMessage(locale,
                                                "routegroup.lblNoPorts");
        String jsMsgNoMatchingRecords = messages.getMessage(locale,
                                                            "routegroup.jsMsgNoMatchingRecords");
        Collator myCollator = Collator.getInstance();

        // Three SELECTs are joined with UNION. The first takes class 2 devices with their PRI
        // protocol. The other two take class 18 devices, left-joined to the SIP and H.323 device
        // tables respectively, and report 0 in place of the PRI protocol. Every branch drops
        // devices with protocol 0 and devices that have a numplan map row with index 0. The search
        // pattern is added to each branch separately as a substring LIKE, and the final ORDER BY
        // name sorts the whole union.
        sql = "SELECT D.pkid, D.name, D.tkqsig, D.deviceLevelTraceFlag, D.tkProduct, D.routeListEnabled, P.tkPriProtocol " +
        "FROM Device AS D LEFT OUTER JOIN  DigitalAccessPri as P on D.pkid = P.fkDevice " +
        " WHERE D.tkClass = 2 " +
        " AND NOT D.tkDeviceProtocol = 0 ";

        sql += " AND NOT D.pkid IN " +
        "(SELECT fkDevice FROM deviceNumplanMap WHERE numPlanIndex = 0)" + " ";

        if (pattern != null && pattern.length() != 0 && myCollator.compare(pattern, "") != 0)
            sql += "AND D.name LIKE '%"+ escapeSqlLiteral(pattern) + "%' ";

        //  union select for SIP trunks
        sql += "UNION SELECT D.pkid, D.name, D.tkqsig, D.deviceLevelTraceFlag, D.tkProduct, "+
    		 "D.routeListEnabled, 0 FROM Device AS D LEFT OUTER JOIN  sipdevice as S "+
    		 "on D.pkid = S.fkDevice "+
    		 " WHERE D.tkClass = 18 " +
             " AND NOT D.tkDeviceProtocol = 0 ";

    	// only trunks without a trunk service
        sql += " AND NOT D.pkid IN " +
        "(SELECT fkDevice FROM deviceNumplanMap WHERE numPlanIndex = 0) " +
        " and tktrunkservice = 0 ";

        if (pattern != null && pattern.length() != 0 && myCollator.compare(pattern, "") != 0)
            sql += "AND D.name LIKE '%"+ escapeSqlLiteral(pattern) + "%' ";

        sql +=  "UNION SELECT D.pkid, D.name, D.tkqsig, D.deviceLevelTraceFlag, D.tkProduct, "+
    		 "D.routeListEnabled, 0 FROM Device AS D LEFT OUTER JOIN  h323device as H "+
    		 "on D.pkid = H.fkDevice "+
    		 " WHERE D.tkClass = 18 " +
             " AND NOT D.tkDeviceProtocol = 0 ";

    	// exclude SAF-enabled H.323 trunks
        sql += " AND NOT D.pkid IN " +
        "(SELECT fkDevice FROM deviceNumplanMap WHERE numPlanIndex = 0)" +
    	" and H.issafenabled = 'f' ";

        if (pattern != null && pattern.length() != 0 && myCollator.compare(pattern, "") != 0)
            sql += "AND D.name LIKE '%"+ escapeSqlLiteral(pattern) + "%' ";

        sql += "ORDER BY name";

        try {
        FastAccessLocal dbList = new FastAccessLocal();
        dbList.selectCustom(sql);
        

        // Reads at most MAX_ITEM_SELECT_LIST + 1 devices, because one more is admitted when
        // entries equals the cap. That extra row lets buildDisplayList see leftover input after
        // filling its list.
        while ((!dbList.isEOF()) && (entries <= MAX_ITEM_SELECT_LIST)) {
            GenericItemObj item = dbList.getCurrentItem();
            String tempPkid = item.getStringVal("pkid");
            long tempTkProduct = item.getLongVal("tkProduct");

            // FXS ports with a matching numplan index are skipped and do not count toward the cap.
            if(!isFXSPortWithDN(tempPkid, tempTkProduct))
            {
                long tempQsig = item.getLongVal("tkqsig");
                String tempName = item.getStringVal("name");

                // The value "pkid:qsig" carries the QSIG type that buildDisplayList filters on.
                SelectOption tempOpt =
                new SelectOption(tempPkid + ":" + tempQsig, tempName);
                listAll.add(tempOpt);
                entries++;
            }
            dbList.moveNext();
        }
        } catch (Exception e) {
            LOG.error("Error occurred while processing sql statment [" + sql + "] ");
            throw e;
        }

        // The unfiltered list and its size are stored before filtering, so the count can exceed
        // the number of options shown.
        form.setAvailableList(listAll);
        form.setAvailableListCount(listAll.size());
        //the display list will be a subset of the available list
        ArrayList listDisplay = buildDisplayList(listAll, form, foundPickedItemContainer, locale);

        Boolean foundPickedItem = (Boolean) foundPickedItemContainer.get(0);

        // if we have at least one item

        if (listDisplay.size() > 0)
        {
            ArrayList portList = null;
            String[] splitValue = null;

            // select the first one if we have not selected one or picked item is not found in the list
            if (form.getAvailableDevices() == null || foundPickedItem.equals(Boolean.FALSE)) {
                tempOption = (SelectOption) listDisplay.get(0);
                form.setAvailableDevices(tempOption.getVal());
            }

            // Only the pkid before the first colon is used to look up and prune ports; the first
            // remaining port becomes the preselected port.
            splitValue = form.getAvailableDevices().split(":");
            portList = getAvailablePorts(splitValue[0], pkid, locale);
            portList = removeDuplicatePorts(splitValue[0], portList, form);

            // When every port was pruned, a no-ports entry with an empty value is shown and the
            // form's port is cleared.
            if (portList.size() == 0) {
                tempOption = new SelectOption("", lblNoPorts);
                portList.add(tempOption);
                form.setPort("");
            } else {
                tempOption = (SelectOption) portList.get(0);
                form.setPort(tempOption.getVal());
            }
            form.setPortList(portList);
        } else //no matching items
        {
            // No device matched: the device list gets a no-matching-records entry and the port
            // list a no-ports entry, both with empty values.
            ArrayList portList = new ArrayList();
            tempOption = new SelectOption("",jsMsgNoMatchingRecords);
            listDisplay.add(tempOption);
            form.setAvailableDevices("");
            tempOption = new SelectOption("",lblNoPorts);
            portList.add(tempOption);
            form.setPortList(portList);
            form.setPort("");
        }
        form.setAvailableDevicesList(listDisplay);


        // The session receives the display list, not the full available list.
        session.setAttribute("availableDevicesList", listDisplay);
    }



    /**
     * This method fetches the selected device list for the route group
     *
     * @param form RouteGroupForm
     * @param pkid the primary key of the route group node
     * @param locale Locale
     */
    private void getSelectedDevicesList(RouteGroupForm form, String pkid, Locale locale)
                    throws Exception {
        String sql = null;
        ArrayList list = new ArrayList();
        String lblAllPorts =
        messages.getMessage(locale,"routegroup.lblAllPorts");
        String lblQSIG =
        messages.getMessage(locale,"routeGroup.qsig");
        String lblPortNumber =
        messages.getMessage(locale,"routegroup.lblPortNumber");

        // Rows come in device selection order, so the selected list keeps the route group's member
        // order.
        sql = "SELECT d.name, d.pkid, drgm.port, drgm.deviceselectionorder, d.tkqsig FROM routegroupdevicemap AS drgm "
        + "INNER JOIN device AS d ON d.pkid = drgm.fkDevice "
        + "WHERE drgm.fkRouteGroup = '"+ escapeSqlLiteral(pkid) +"' ORDER BY drgm.deviceSelectionOrder";

        /*
        * Select device name, port and QSIG type
        */
        try {
        FastAccessLocal dbList = new FastAccessLocal();
        dbList.selectCustom(sql);

        /*
        * Add device name as selection option array list
        */
        while (!dbList.isEOF()) {
            GenericItemObj item = dbList.getCurrentItem();
            String tempPkid = item.getStringVal("pkid");
            long tempQsig = item.getLongVal("tkqsig");
            String tempName = item.getStringVal("name");
            long tempPort = item.getLongVal("port");

            if (tempQsig == TypeQSIG.QSIG_ALL_PRI_QSIG)
            tempName +=  " " + lblQSIG;

            String tempOptionText;

            // Port 0 is labeled as all ports. Any other port replaces each # in the port label, so
            // a label such as "Port #" with port 4 reads "Port 4". All-PRI QSIG devices also get
            // the QSIG suffix before the port text.
            if (tempPort == 0)
            {
                tempOptionText = tempName + " " + lblAllPorts;
            }
            else
            {
                tempOptionText = tempName + " " + lblPortNumber.replaceAll("#",""+tempPort);
            }
            // Values have the form "pkid:qsig:port". removeDuplicatePorts parses this layout with
            // getDeviceFromValue and getPortNumberFromValue, and execute rebuilds it from the
            // submitted lists.
            SelectOption tempOpt = new SelectOption(tempPkid + ":" + tempQsig + ":" +tempPort , tempOptionText);

            list.add(tempOpt);
            dbList.moveNext();
        }
        } catch (Exception e) {
        LOG.error("Error occurred while processing sql statment [" + sql + "] ");
        throw e;
        }

        // flgIsQSIG is taken from the route group's own tkqsig only when the group has members;
        // with none, the form's existing value stays and governs the filter in buildDisplayList.
        if (list.size() > 0)
        {
            form.setFlgIsQSIG((int)routeGroupGetQSIG(pkid));
        }

        form.setSelectedDevicesList(list);
    }

    /**
     * Returns true only for FXS port products that have a device-numplan row whose numplanindex
     * equals one of the device's analog port numbers; other products return false without a query.
     * The WHERE equality on both joined tables drops rows without such a match. Query failures are
     * logged with the SQL and rethrown, which aborts building the available list.
     */
    private boolean isFXSPortWithDN(String pkid, long tkproduct) throws Exception {
        if(tkproduct != TypeProduct.PRODUCT_FXS_PORT) {
            return false;
        } else {
            String newsql = "SELECT D.pkid FROM Device as D LEFT OUTER JOIN DeviceNumplanMap as DNM on D.pkid=DNM.fkDevice " +
                       "LEFT OUTER JOIN AnalogAccessPort as AA on DNM.fkDevice=AA.fkDevice " +
                       "WHERE AA.portnum=DNM.numplanindex AND D.pkid='" + escapeSqlLiteral(pkid) + "'";
            try {
                FastAccessLocal newList = new FastAccessLocal();
                newList.selectCustom(newsql);
                if(newList.isEOF()) {
                    return false;
                } else {
                    return true;
                }
            } catch (Exception e) {
                LOG.error("Error occurred while processing sql statment [" + newsql + "] ");
                throw e;
            }
        }
    }

    // doubles single quotes so the value can be embedded in a SQL string literal
    private static String escapeSqlLiteral(String value) {
        // Example: a'b becomes a''b; null is returned unchanged.
        return value == null ? null : value.replace("'", "''");
    }
}

/*
 * Prepares the line group edit page by turning the posted list fields back into option lists and
 * then loading whatever the page needs. The selected and removed numbers arrive as two parallel
 * strings joined by ";", one of display texts and one of values, and are rebuilt into SelectOption
 * lists so the page can show them again. What follows depends on the primary key: null means a new
 * record, so defaults are set; an empty key loads only the available numbers; any other key loads
 * the stored record. For a stored record, getCurrentDNList builds its member numbers in order,
 * getAvailableList finds numbers that could still be added, and show copies the record's columns
 * into the shared lineGroupForm.
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.beans.ResultBean;
import com.cisco.ccm.admin.formhandlers.FormHandler;
import com.cisco.ccm.admin.formhandlers.FormHandlerFactory;
import com.cisco.ccm.admin.forms.BaseItemForm;
import com.cisco.ccm.admin.forms.LineGroupForm;
import com.cisco.ccm.admin.utilities.SelectOption;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.CMUIMessageResources;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.ItemObj;
import com.opensymphony.xwork2.ModelDriven;

import java.text.Collator;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implement the Struts Edit action for the LineGroup object.
 * 
 */
public final class LineGroupEditAction extends BaseEditAction implements
    ModelDriven<LineGroupForm>
{
    /**
     * The model that the framework fills from the request; execute and every helper read and write
     * this one instance.
     */
    private LineGroupForm lineGroupForm = new LineGroupForm();


    // Get reference to the log
    private static final Log LOG = LogFactory.getLog(LineGroupEditAction.class);

    /**
     * Stands in for a partition pkid when "< None >" is chosen, so the partition filter matches by
     * pattern instead of by equality.
     */
    private static final String WILDCARD = "%";

    /**
     * Operator used in the partition filter when a real partition pkid is given.
     */
    private static final String EQUAL = "=";

    /**
     * Operator used in the partition filter when the value is the wildcard.
     */
    private static final String LIKE = "LIKE";
    
    /**
     * Message bundle that supplies the labels and the partition wording for the linked list of
     * member numbers.
     */
    private final CMUIMessageResources resources = CMUIMessageResources.getCMUIMessageResources("resource.Device");


    /**
     * Returns "success" after filling the form for a new or existing line group, or "failure" when
     * loading a stored record throws.
     */
    public String execute() throws Exception {
        lineGroupForm = getModel();
        // Get a reference to the servlet' request
        HttpServletRequest request = getServletRequest();

        // Check to see if we have a resource key.
        String key = request.getParameter("key");
        // A "key" request parameter wins over any pkid bound into the form.
        if (key != null) // Something passed in, does it override anything?
            lineGroupForm.setPkid(key);

        String selectedList = null;
        String removeList = null;
        //Based on submitted LineGroup partitions construct the list
        selectedList = lineGroupForm.getSelectedpartitiontext();
        // Texts and values come in as matching ";"-joined strings. For example, text
        // "1000/PT_A;2000" with value "pk1;none" gives options (pk1, "1000/PT_A") and (none,
        // "2000"). Blank or all-space text skips the rebuild.
        if ((selectedList != null) && (!"".equals(selectedList.trim()))) {
            ArrayList selectedListNew = new ArrayList();
            String[] selectedText = lineGroupForm.getSelectedpartitiontext()
                .split(";");
            String[] selectedVal = lineGroupForm.getSelectedpartitionval()
                .split(";");
            SelectOption option = null;

            // The loop runs over the values and reads the text at the same index. An entry whose
            // text is empty is dropped. String.split also drops empty entries at the end.
            for (int count = 0; count < selectedVal.length; count++) {
                if (selectedText[count].length() != 0) {
                    option = new SelectOption(selectedVal[count],
                        selectedText[count]);
                    selectedListNew.add(option);
                }
            }
            // Replaces the selected list so the page shows what was picked before submit. For a
            // stored record, getCurrentDNList later overwrites it with the database order.
            lineGroupForm.setSelectedpartitionlist(selectedListNew);
        }

        //Based on removed LineGroup partitions construct the list
        removeList = lineGroupForm.getRemovepartitiontext();
        // Rebuilds the removed list the same way, from its own pair of ";"-joined fields.
        if ((removeList != null) && (!"".equals(removeList.trim()))) {
            ArrayList removeListNew = new ArrayList();
            String[] removeText = lineGroupForm.getRemovepartitiontext()
                .split(";");
            String[] removeVal = lineGroupForm.getRemovepartitionval().split(
                ";");
            SelectOption option = null;

            for (int count = 0; count < removeVal.length; count++) {
                if (removeText[count].length() != 0) {
                    option = new SelectOption(removeVal[count],
                        removeText[count]);
                    removeListNew.add(option);
                }
            }
            lineGroupForm.setRemovepartitionlist(removeListNew);
        }

        // Queued before the branches, so every "success" path carries the ready banner.
        addActionMessages("pagebanner-information", new ActionMessage(
            "info.status.ready"));

        // No key: this is a create new request
        if (lineGroupForm.getPkid() == null) {
            // A form handler is looked up for this form type in the formhandlers package, and its
            // initDefaults fills the new record's fields.
            FormHandler fh = FormHandlerFactory.getFormHandler(lineGroupForm,
                "com.cisco.ccm.admin.formhandlers");
            fh.initDefaults();
            lineGroupForm.setAvailablepartitionlist(getAvailableList(
                lineGroupForm, request));
            // Set after initDefaults, so a new line group always shows "10" as its timeout.
            lineGroupForm.setRnareversiontimeout("10");

            if (LOG.isDebugEnabled())
                LOG.debug("execute: key id is null, must be a create new request");
            // Reached only for a new record. The ready banner is saved and no database record is
            // read.
            saveActionMessages("pagebanner-information", true);
            return "success";
        }
        else if (lineGroupForm.getPkid().length() == 0) {
            // An empty key means there is no stored record to read. Only the available list is
            // filled, and defaults are not applied.
            lineGroupForm.setAvailablepartitionlist(getAvailableList(
                lineGroupForm, request));
            saveActionMessages("pagebanner-information", true);
            return "success";
        }

        // Try to retrieve the bean, if error occurs go to failure
        try {
            lineGroupForm.setPkid(lineGroupForm.getPkid());
            if ((lineGroupForm.getPkid() != null)
                && (lineGroupForm.getPkid().length() > 0)) {
                // Loads the members before the available list, so the selected list comes from the
                // database rather than from the posted fields.
                getCurrentDNList(lineGroupForm, request);
            }
            lineGroupForm.setAvailablepartitionlist(getAvailableList(
                lineGroupForm, request));
            // If no row matches the key, show returns false, the form keeps its current values,
            // and execute still returns "success".
            show(lineGroupForm.getPkid(), lineGroupForm);
        }
        catch (Exception e) {
            // A failure in any of the three loads ends in "failure" with the error.retrieve
            // message.
            handleException(e, request, "error.retrieve");
            return "failure";
        }

        // The banner is saved only if nothing has already put one on the request.
        if (request.getAttribute("pagebanner-information") == null)
            saveActionMessages("pagebanner-information", true);
        return "success";
    } // execute


    /**
     * Reads the one row whose pkid matches from the form's primary table and copies it into the
     * form. Long columns become decimal strings and the boolean becomes "true" or "false". Returns
     * false when no row matches. Any error is logged at debug level and rethrown to the caller.
     */
    protected boolean show(String pkid, BaseItemForm _form) throws Exception {
        LineGroupForm lineGroupForm = (LineGroupForm) _form;

        // Instantiate an item object of the type the underlying object wraps
        ItemObj rp = null;

        try {

            rp = new ItemObj(lineGroupForm.getPrimaryTable());
            LOG.debug("retrieving record for " + pkid + " from db ");
            // No matching row: the form is left untouched.
            if (!rp.retrieve("pkid", pkid))
                return false;

            // Takes the pkid from the row, so the form holds the stored key value.
            lineGroupForm.setPkid(rp.getStringVal("pkid"));
            lineGroupForm.setName(rp.getStringVal("name"));
            lineGroupForm.setRnareversiontimeout(Long.toString(rp.getLongVal("rnareversiontimeout")));
            lineGroupForm.setTkdistributealgorithm(Long.toString(rp.getLongVal("tkdistributealgorithm")));
            lineGroupForm.setTkhuntalgorithm_rna(Long.toString(rp.getLongVal("tkhuntalgorithm_rna")));
            lineGroupForm.setTkhuntalgorithm_busy(Long.toString(rp.getLongVal("tkhuntalgorithm_busy")));
            lineGroupForm.setTkhuntalgorithm_down(Long.toString(rp.getLongVal("tkhuntalgorithm_down")));
            lineGroupForm.setAutologoffhuntmembers(Boolean.toString(rp.isBoolVal("autologoffhuntmembers")));
            return true;
        }
        catch (Exception e) {
            // Error occurred while retrieving data from database.
            if (LOG.isDebugEnabled())
                LOG.debug("Error occurred while reading "
                    + lineGroupForm.getPrimaryTable() + " from database:"
                    + e.getMessage());
            // Rethrown so execute can report error.retrieve.
            throw e;
        }
    } // show


    /**
     * Method is used to create the Selected Partition List
     * 
     * @param _form
     * @param _request
     * @throws Exception
     */
    private void getCurrentDNList(LineGroupForm _form,
        HttpServletRequest _request) throws Exception {
        // Filled only for the first 250 members; it becomes the linked list of ResultBeans.
        ResultBean rb = null;
        int count = 0;

        ArrayList flList = new ArrayList();
        // Holds every member, in the same value/text form that execute parses from the posted
        // fields.
        ArrayList selectedDns = new ArrayList();

        FastAccessLocal pList = new FastAccessLocal();

        // Find the selected DN list
        StringBuffer psql = new StringBuffer(
            "SELECT np.pkid, np.dnorpattern, np.fkroutepartition, rp.name ");
        psql.append("FROM numplan as np ");
        // The left outer join keeps numbers that have no partition; their partition name comes
        // back null.
        psql.append("LEFT OUTER JOIN routepartition as rp ON np.fkroutepartition = rp.pkid ");
        psql.append("INNER JOIN linegroupnumplanmap as lgnpm ON np.pkid = lgnpm.fknumplan ");
        psql.append("WHERE lgnpm.fklinegroup = ");
        // Single quotes in the key are doubled to keep it inside the SQL literal, so a'b becomes
        // 'a''b'.
        psql.append("'" + _form.getPkid().replace("'", "''") + "' ");
        // Ordering by lineselectionorder keeps the members in the order saved for the group.
        psql.append("order by lgnpm.lineselectionorder");
        pList.selectCustom(psql.toString());


        int i = 1;
        while (!pList.isEOF()) {
            GenericItemObj results = pList.getCurrentItem();

            // If there is no routepartition
            if (results.getStringVal("fkroutepartition") == null) {
                // A number with no partition gets the value "none" and its bare pattern as text.
                // Otherwise the value is the partition pkid and the text is "pattern/name", e.g.
                // "1000/PT_A".
                selectedDns.add(new SelectOption("none", results
                    .getStringVal("dnorpattern")));
            }
            // Other wise it does have a route partition
            else
                selectedDns.add(new SelectOption(results
                    .getStringVal("fkroutepartition"), results
                    .getStringVal("dnorpattern")
                    + "/" + results.getStringVal("name")));


            String partition = results.getStringVal("name");
            // The four leading spaces indent the text shown next to the icon.
            String dataString = "    " + results.getStringVal("dnorpattern");
            // Only the first 250 rows get a linked entry; the selected list still takes every row.
            if (count < 250) {
                rb = new ResultBean();
                rb.setIcon("directory_number.gif");
                rb.setAlt(resources.getMessage(_request.getLocale(),
                    "phone.search.directorynumber"));
                // Each entry links to the directory number edit page, keyed by the number's pkid.
                rb.setLink(_request.getContextPath()
                    + "/directoryNumberEdit.do?key="
                    + results.getStringVal("pkid"));
                // Add route partition info
                if (partition != null)
                    dataString += " "
                        + resources.getMessage(_request.getLocale(),
                            "gatewayFXSFXO.in") + " " + partition;
                else
                    dataString += " "
                        + resources.getMessage(_request.getLocale(),
                            "gatewayFXSFXO.noPartition");
                // The text reads as the pattern followed by either the localized "in" plus the
                // partition name, or the no-partition label.
                rb.setData(dataString);
                flList.add(rb);
            }
            count++;
            i++;
            pList.moveNext();
        }
        // Both lists are built from one pass over the query result.
        _form.setSelectedpartitionlist(selectedDns);
        _form.setLinkedpartitionlist(flList);
    }


    /**
     * Returns the numbers that may still be added to the group, as SelectOptions sorted by
     * pattern. It keeps only numbers with the listed usage codes, leaves out numbers mapped to
     * devices of the listed models, and, when pkid is not null, numbers already in this group.
     * Optional filters are the chosen partition and a "contains" text. At most 250 rows are
     * returned, followed by a hint when that limit is reached.
     */
    private ArrayList getAvailableList(LineGroupForm _form,
        HttpServletRequest request) throws Exception {

        ArrayList availDns = new ArrayList();

        FastAccessLocal pList = new FastAccessLocal();
        Collator myCollator = Collator.getInstance();
        StringBuffer psql = new StringBuffer();

        int count = 0;
        
        CMUIMessageResources msgR = CMUIMessageResources.getCMUIMessageResources("resource.CallRouting");

        // A non-empty partition choice adds a filter on the joined partition pkid.
        if ((_form.getFkroutepartition() != null)
            && (!("".equals(_form.getFkroutepartition())))) {
            psql.append("SELECT np.pkid, np.dnorpattern, np.fkroutepartition, rp.name FROM numplan as np ");
            psql.append("LEFT OUTER JOIN routepartition rp ON np.fkroutepartition = rp.pkid ");
            // Leave out numbers on devices of the excluded models
            psql.append("WHERE np.tkpatternusage IN (2,8) AND np.pkid NOT IN ");
            psql.append("(SELECT map.fkNumPlan FROM DeviceNumPlanMap map INNER JOIN Device ON Device.pkid = map.fkDevice WHERE ");
            psql.append("Device.tkModel IN (30,47,75)) ");

            // leave out numbers already in this line group
            if ((_form.getPkid() != null)) {
                psql.append("AND np.pkid NOT IN (SELECT lgmap.fkNumPlan FROM LineGroupNumPlanMap as lgmap WHERE ");
                psql.append("fkLineGroup='" + _form.getPkid().replace("'", "''") + "')");
            }
            // "< None >" becomes "%", which compares equal to WILDCARD and gives "AND RP.pkid LIKE
            // '%'". A pkid such as p1 gives "AND RP.pkid = 'p1'".
            String text = "< None >".equals(_form.getFkroutepartition()) ? WILDCARD
                : _form.getFkroutepartition();
            String operator = myCollator.compare(text, WILDCARD) != 0 ? EQUAL
                : LIKE;
            psql.append(" AND RP.pkid " + operator + " '" + text.replace("'", "''") + "'");
        }
        else {
            psql.append("SELECT np.pkid, np.dnorpattern, np.fkroutepartition, rp.name FROM numplan np  ");
            psql.append("LEFT OUTER JOIN routepartition rp ON np.fkroutepartition = rp.pkid ");
            // Leave out numbers on devices of the excluded models
            psql.append("WHERE np.tkpatternusage IN (2,8) AND np.pkid NOT IN ");
            psql.append("(SELECT map.fkNumPlan FROM DeviceNumPlanMap map INNER JOIN ");
            psql.append("Device ON Device.pkid = map.fkDevice WHERE Device.tkModel IN ");
            psql.append("(30,47,75)) ");

            // leave out numbers already in this line group
            if ((_form.getPkid() != null)) {
                psql.append("AND np.pkid NOT IN (SELECT lgmap.fkNumPlan FROM LineGroupNumPlanMap lgmap WHERE ");
                psql.append("fkLineGroup='" + _form.getPkid().replace("'", "''") + "') ");
            }
        }
        // Contains text such as 100 adds "like '%100%'", with single quotes doubled. Blank text
        // adds no filter.
        if ((_form.getDirnumcontains() != null)
            && (_form.getDirnumcontains().trim().length() > 0))
            psql.append(" AND NP.DNOrPattern like '%"
                + _form.getDirnumcontains().replace("'", "''") + "%'");
        psql.append(" ORDER BY NP.DNOrPattern");
        LOG.debug("**** psql for available:" + psql.toString());
        pList.selectCustom(psql.toString());

        // No rows: the list holds only a no-matches message with an empty value.
        if (pList.isEOF())
            availDns.add(new SelectOption("", msgR.getMessage(request.getLocale(),
                "lineGroup.noMatchesFound")));

        // The count starts at 1, so the loop reads at most 250 rows (count 1 through 250).
        count = 1;
        while (!(pList.isEOF()) && (count <= 250)) {
            GenericItemObj results = pList.getCurrentItem();

            // If there is no routepartition
            if (results.getStringVal("name") == null) {
                availDns.add(new SelectOption("none", results
                    .getStringVal("dnorpattern")));
            }
            // Other wise it does have a route partition
            else
                availDns.add(new SelectOption(results
                    .getStringVal("fkroutepartition"), results
                    .getStringVal("dnorpattern")
                    + "/" + results.getStringVal("name")));

            count++;
            pList.moveNext();
        }
        // The count ends one past the number of rows read. For example, 250 rows leave it at 251,
        // and the search-more-specifically hint is appended.
        if (count >= 250) {
            availDns.add(new SelectOption("", msgR.getMessage(request.getLocale(),
                "lineGroup.specificSearch")));
        }
        return availDns;
    }


    /**
     * Returns the instance that the framework binds request values into and that execute works on.
     */
    public LineGroupForm getModel() {
        return lineGroupForm;
    }


    public LineGroupForm getLineGroupForm() {
        return lineGroupForm;
    }


    public void setLineGroupForm(LineGroupForm lineGroupForm) {
        this.lineGroupForm = lineGroupForm;
    }

}

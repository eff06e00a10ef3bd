/*
 * Saves an intercom directory number from the model-driven form, choosing between insert and
 * update and building the forward key for the next view. executeSave first sets the template flag
 * and pattern usage from the action name. When the number or partition is marked changed, it looks
 * up an existing row with the same pattern, then adopts that row's pkid or clears it; if save was
 * not clicked, it returns "success" early. Only a valid token then leads to the handler's insert
 * or update and an audit entry, with dissociatingCallingDevice choosing "deviceEdit" or "success".
 */
package com.cisco.ccm.admin.actions;

import com.cisco.ccm.admin.formhandlers.IntercomDirectoryNumberFormHandler;
import com.cisco.ccm.admin.forms.IntercomDirectoryNumberForm;
import com.cisco.ccm.common.taglibs.ActionMessage;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;
import com.cisco.ccm.dbl.TypeTables.TypePatternUsage;
import com.opensymphony.xwork2.ModelDriven;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.util.TokenHelper;

public class IntercomDirectoryNumberSaveAction extends BaseAction implements ModelDriven<IntercomDirectoryNumberForm>
{
    private String packageName = "com.cisco.ccm.admin.formhandlers";  

    private static final Log LOG = LogFactory.getLog(IntercomDirectoryNumberSaveAction.class);
    
    /**
     * The one form instance handed out by getModel, so executeSave reads the submitted values
     * through it.
     */
    private IntercomDirectoryNumberForm intercomDirectoryNumberForm = new IntercomDirectoryNumberForm();

    public String execute() throws Exception    {
        String result = executeSave();
        // This runs after every outcome of executeSave, including "failure" and the early returns,
        // so the view always finds the form under this attribute name.
        getServletRequest().setAttribute("intercomDirectoryNumberForm", intercomDirectoryNumberForm);
        return result;
    }

    private String executeSave() throws Exception
    {
        String forward = null;
        IntercomDirectoryNumberForm form = getModel();
        // The duplicate lookup below may adopt an existing pkid or set it to null, so isInsert is
        // recomputed before the token check.
        boolean isInsert = (form.getPkid() == null || form.getPkid().length() == 0);
        HttpServletRequest request = getServletRequest();
        
        // Bulk Line Is/Is not Bulk Line template
        String url = getActionContext().getName();
        // An action name containing "bulkintercomdirectorynumber" saves a bulk line template; any
        // other name saves an ordinary intercom pattern. The usage set here also filters the
        // duplicate lookup.
        if (url.indexOf("bulkintercomdirectorynumber") >= 0) {
            form.setIsBulkLineTemplate(true);
            form.setTkPatternUsage(String.valueOf(TypePatternUsage.PATTERN_DEVICE_INTERCOM_TEMPLATE));
        } else {
            form.setIsBulkLineTemplate(false);
            form.setTkPatternUsage(String.valueOf(TypePatternUsage.PATTERN_DEVICE_INTERCOM));
        }
        
        // If the route partition or pattern is changed and if a record already exists with the same
        // route partition and pattern, then don't add the record in database.
        if (form.getDnchanged().equals("true") || form.getFkroutepartitionchanged().equals("true")) {
            FastAccessLocal fa = new FastAccessLocal();
            String partition = "";
            String query = "";
            // Partition filter: a non-empty partition must match exactly. An empty partition that
            // was not changed adds no filter, so e.g. partition "" with changed "false" matches
            // the pattern in any partition. A null partition, or an empty one that was just
            // changed, matches only rows whose fkroutepartition IS NULL.
            if(null != form.getFkroutepartition() && (0 != form.getFkroutepartition().length() || !form.getFkroutepartitionchanged().equals("true"))) {
                partition = (null == form.getFkroutepartition() || 0 == form.getFkroutepartition().length()) ? "" : " AND fkroutepartition='" + escapeQuotes(form.getFkroutepartition()) + "'";
            } else {
                partition = " AND fkroutepartition IS NULL";
            }
            // tkPatternUsage is parsed as a long here, so a non-numeric usage throws
            // NumberFormatException before any query runs.
            query = "select pkid from " + form.getPrimaryTable() + " where dnorpattern='" +
                    escapeQuotes(form.getDnorpattern()) + "' AND tkpatternusage=" + Long.parseLong(form.getTkPatternUsage().trim()) + partition;

            LOG.debug("query:" + query);
            fa.selectCustom(query);

            // A matching row means this line already exists; adopting its pkid turns the later
            // save into an update of that row.
            if (!fa.isEOF()) {
                GenericItemObj item = fa.getCurrentItem();
                form.setPkid(item.getStringVal("pkid"));
                
                // Always set pkid
                forward = "success";
                // With saveClicked "false" the request only rebuilds the page: it returns
                // "success" with a forward key and skips the token check and the write.
                if (form.getSaveClicked().equals("false")) {
                    setKey(getModifiedAction(form));
                    return forward;
                }
            } else // Record does not exist in DB
            {
                // No row has this pattern under the changed partition, so the line is treated as a
                // new record under the new partition.
                if (form.getFkroutepartitionchanged().equals("true")) // If route partition is changes we must add the Line to database as a new records
                {
                    // A blank or null lapkid also drops the associated devices and the lapkid, so
                    // nothing from the old record carries over.
                    if (form.getLapkid() == null || ((form.getLapkid() != null) && form.getLapkid().trim().length() == 0)) // It is a new popup Add Line from Device page and since route partition was changed from data base value
                    {
                        form.setPkid(null);
                        form.setAssociatedDevices(new ArrayList());
                        form.setLapkid(null);
                    }

                    // If Route Partition is removed by setting it to null and the line was associated to the calling device then we have 
                    // to add the same line to the database with New route partition forgeting about fkdevicenumplanmap
                    if (form.getFkroutepartition() == null || form.getFkroutepartition().length() >= 0 ? true : false) {
                        form.setPkid(null);
                        form.setAssociatedDevices(new ArrayList());
                    }

                    forward = "success";
                    if (form.getSaveClicked().equals("false")) {
                        setKey(getModifiedAction(form));
                        return forward;
                    }
                } else {
                    // Only the number changed: this lookup matches pattern and usage without any
                    // partition filter, and appends the usage text unparsed.
                    query = "select pkid from " + form.getPrimaryTable() + " where dnorpattern='" +
                            escapeQuotes(form.getDnorpattern()) + "' AND tkpatternusage= " + form.getTkPatternUsage();
                    fa.selectCustom(query);

                    if (!fa.isEOF()) {
                        GenericItemObj item = fa.getCurrentItem();
                        form.setPkid(item.getStringVal("pkid"));

                        // Always set pkid
                        forward = "success";
                        if (form.getSaveClicked().equals("false")) {
                            setKey(getModifiedAction(form));
                            return forward;
                        }
                    } else { // if DN changes then the mapkey should be set to empty so that other dn is not associated with the record
                        // No existing line: the key carries lapkid as mapkey and the new number
                        // but no record key, since no pkid was found.
                        forward = "success";
                        if (form.getSaveClicked().equals("false")) {
                            setKey("&devicekey=" + form.getFkdevice() +
                                            "&index=" + form.getNumplanindex() +
                                            "&mapkey=" + form.getLapkid() +
                                            "&newdn=" + form.getDnorpattern()
                                    );
                            return forward;
                        }
                    }
                }
            }
        }

        isInsert = (form.getPkid() == null || form.getPkid().length() == 0);
        // A missing or invalid Struts token skips the write entirely; handleCSRF runs and the
        // result is "failure".
        if (!TokenHelper.validToken()) {
        	handleCSRF(request);
            forward =  "failure";
        } else {
        
            try {
                IntercomDirectoryNumberFormHandler fh = new IntercomDirectoryNumberFormHandler(form);
                if (isInsert) {
                    fh.insert(request);
                    addActionMessages("pagebanner-information", new ActionMessage("info.add.successful"));
                    // Audit codes: 'A' marks an add and 'U' an update; the second argument is 0 on
                    // success and 1 on failure.
                    AuditLogUtil.logDbChange('A', 0, form, request); // 0 represents success
                } else {
                    fh.update(request);
                    addActionMessages("pagebanner-information", new ActionMessage("info.update.successful"));
                    AuditLogUtil.logDbChange('U', 0, form, request);
                }
                       saveActionMessages("pagebanner-information", true);
            } catch (Exception e) {
                LOG.debug("INSIDE DNSA catch:" + e.getMessage());
                String errorStr = null;
                if (isInsert) {
                    errorStr = "error.add";
                    AuditLogUtil.logDbChange('A', 1, form, request); // 1 represents failure
                    // After a failed insert pkid is reset to empty, so the redisplayed form is
                    // still treated as an insert on resubmit.
                    form.setPkid("");
                } else {
                    errorStr = "error.update";
                    AuditLogUtil.logDbChange('U', 1, form, request);
                }
                   handleException(e, request, errorStr);
                return "failure";
            }
    
                // If the calling device's mapping was among those removed, the user goes to device
                // edit keyed by fkdevice instead of back to this line.
                if(dissociatingCallingDevice(form)) {
                    LOG.debug("Forward the action to deviceEDIT");
                    // Now key should change fkdevice will be the new value
                    setKey(form.getFkdevice());
                    forward = "deviceEdit";
                }
            else {
                setKey(getModifiedAction(form));
                forward = "success";
            }
        }
        
        return forward;
    }

    // Doubles single quotes so a value can be embedded in an SQL string literal.
    private static String escapeQuotes(String value) {
        // A null value stays null; e.g. it's becomes it''s.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Each ';'-separated entry of removememberlist is compared, from after its first comma and
     * trimmed, with the trimmed lapkid. For example, "d1,m1;d2,m2" with lapkid "m2" returns true
     * at the second entry. An entry without a comma is compared whole, because indexOf gives -1
     * and substring then starts at 0.
     */
    private boolean dissociatingCallingDevice(IntercomDirectoryNumberForm _form)
    {
        boolean returnStatus = false;

        String callingDeviceNumPlanMapPKID = _form.getLapkid();
        // An empty list splits into a single empty entry, which never equals the non-blank lapkid
        // required below, so the result is false.
        String[] removeList = _form.getRemovememberlist().split(";");

        LOG.debug("removeList.length:" + removeList.length);

        if((null == removeList) || (1 > removeList.length))
        {
            // This means no devices are disassociated
            return false;
        }
        if((null == callingDeviceNumPlanMapPKID) || (0 == callingDeviceNumPlanMapPKID.trim().length())) {
            // This means no device is associated to the line hence return false
            return false;
        }
        for(int i = 0; i < removeList.length; i++)
        {
            String numPlanMapPkid = removeList[i].substring(removeList[i].indexOf(",") + 1);
            if(numPlanMapPkid.trim().equals(callingDeviceNumPlanMapPKID.trim()))
            {
                returnStatus = true;
                break;
            }
        }
        return returnStatus;
    }

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String _packageName) {
		this.packageName = _packageName;
	}

    /**
     * When isLA is "true" the key is pkid, then mapkey (prefixed with '&' only if pkid is
     * non-empty), devicekey, index, routepartitionkey (only for a non-empty, changed partition)
     * and newdn (only when pkid is blank). Otherwise it is just pkid or "". Example: pkid "p1",
     * lapkid "m1", fkdevice "d1", index 2 and an unchanged partition give
     * "p1&mapkey=m1&devicekey=d1&index=2".
     */
    private String getModifiedAction(IntercomDirectoryNumberForm _form) {
        String dnkey = ((_form.getPkid() != null) && (_form.getPkid().length() > 0) ?
                _form.getPkid() : "");

        String prepend = (dnkey.length() == 0) ? "" : "&";

        String mapkey = ((_form.getLapkid() != null) && (_form.getLapkid().length() > 0) ?
                                                prepend + "mapkey=" + _form.getLapkid() : "");

        String routepartitionkey = ((_form.getFkroutepartition()!= null) && (_form.getFkroutepartition().length() > 0) && _form.fkroutepartitionchanged.equals("true") ?
                "&routepartitionkey=" + _form.getFkroutepartition() : "");

        String dnorpattern = ((_form.getDnorpattern() != null) && ((_form.getPkid() == null) || _form.getPkid().trim().length() == 0) ?
                "&newdn=" + _form.getDnorpattern() : "");

        String devicekey = ((_form.getPkid() != null && _form.getPkid().length() != 0) || (_form.getLapkid() != null && _form.getLapkid().length() != 0) ?
                "&devicekey=" + _form.getFkdevice() :
                "&devicekey=" + _form.getFkdevice());

        String newForwardPath = (_form.getIsLA().equals("true") ?
                                        (dnkey) +
                                        (mapkey) +
                                        devicekey +
                                        "&index=" + _form.getNumplanindex() +
                                        routepartitionkey +
                                        dnorpattern :
                                            (dnkey)
                                            );

        LOG.debug("\n\nDNSA _form.getIsLA():" +_form.getIsLA() +
                "\nforwardPath:" +newForwardPath +"\n\n");
        return newForwardPath;
    }

    /**
     * @return the intercomDirectoryNumberForm
     */
    public IntercomDirectoryNumberForm getIntercomDirectoryNumberForm() {
        return intercomDirectoryNumberForm;
    }

    /**
     * @param intercomDirectoryNumberForm the intercomDirectoryNumberForm to set
     */
    public void setIntercomDirectoryNumberForm(IntercomDirectoryNumberForm intercomDirectoryNumberForm) {
        this.intercomDirectoryNumberForm = intercomDirectoryNumberForm;
    }

	@Override
	public IntercomDirectoryNumberForm getModel() {
		// This returns the same field as getIntercomDirectoryNumberForm, so a form passed to the
		// setter also becomes the model that executeSave reads.
		return intercomDirectoryNumberForm;
	}
}

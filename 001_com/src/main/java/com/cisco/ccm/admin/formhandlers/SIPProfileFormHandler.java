/*
 * Saves a SIP profile form to its primary table. insert gives the form a new random pkid, and both
 * insert and update go through doUpdate. doUpdate gathers the form input into a map, drops the
 * OPTIONS ping fields when outbound ping is disabled, and builds an insert or update statement
 * from what remains.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.SIPProfileForm;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.ValueFormatter;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SIPProfileFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(SIPProfileFormHandler.class);

    public SIPProfileFormHandler(SIPProfileForm form) {
        super(form);
    }

    /**
     * Method to facilitate insert of form.
     *
     * @throws Exception if form insert fails
     */
    @Override
    public final void insert() throws Exception {

        //create a pkid and set
        m_form.setPkid(new RandomGUID(false).toString());

        //call doUpdate
        doUpdate(true);
    }

    /**
     * Method to facilitate update of form.
     *
     * @throws Exception if form update fails
     */
    @Override
    public final void update() throws Exception {

        doUpdate(false);
    }

    private void doUpdate(boolean isNew) throws Exception {
        SIPProfileForm sipProfileForm = (SIPProfileForm) m_form;
        // The removals below look these fields up under capitalised names, so they depend on
        // getInput keying the map that way; a missing key only triggers the debug message, because
        // remove on an absent key does nothing.
        HashMap formMap = getInput(sipProfileForm);
        ValueFormatter vf = new ValueFormatter();
        
        vf.setTable(sipProfileForm.getPrimaryTable());

        // OPTIONS ping disabled: remove the ping fields from the hashmap
        // so they are not written
        if ( "false".equals(sipProfileForm.getEnableoutboundoptionsping()) ) {

            // Only an exact "false" value triggers this block; null or any other value keeps the
            // four ping fields in the write.
            String optionsPingOk         = "Optionspingintervalwhenstatusok";
            String optionsPingNotOk      = "Optionspingintervalwhenstatusnotok";
            String optionPingTimer       = "Sipoptionspingtimer";
            String optionPingCount       = "Sipoptionspingretrycount";

            if ( !formMap.containsKey(optionsPingOk) || !formMap.containsKey(optionsPingNotOk) ||
                 !formMap.containsKey(optionPingTimer) || !formMap.containsKey(optionPingCount)) {
                LOG.debug(optionsPingOk + ", " + optionsPingNotOk
                    + ", " + optionPingTimer + ", " + optionPingCount
                    + " not found in update.  Did form names change?");
            }//if

            // With these entries gone, the built statement carries no values for the ping
            // interval, timer or retry count columns.
            formMap.remove(optionsPingOk);
            formMap.remove(optionsPingNotOk);
            formMap.remove(optionPingTimer);
            formMap.remove(optionPingCount);

        }//if

        if ( isNew ) {
            executeUpdate(vf.buildInsertString(formMap));
        } else {
            // Only the update path passes the form's ignore list to the statement builder.
            executeUpdate(vf.buildUpdateString(formMap,
                sipProfileForm.getUpdateIgnoreList()));
        }
    }
}

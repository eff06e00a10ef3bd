package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.actions.AdminException;
import com.cisco.ccm.admin.forms.PartitionForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeAdminError;

import java.sql.PreparedStatement;
import java.util.Arrays;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Form-level business rules and Database interaction methods
 * for the partition form
 */
public class PartitionFormHandler extends BaseFormHandler {

    private static final Log LOG = LogFactory.getLog(PartitionFormHandler.class);

    /**
     * Class constructor. Invokes parent class constructor.
     *
     * @param form PartitionForm
     */
    public PartitionFormHandler(PartitionForm form) {
        super(form);
    }

    /**
     * Save Partition to the database.
     *
     * @throws Exception
     */
    public void insert() throws Exception {
        // Initializations
        PartitionForm form = (PartitionForm) m_form;
        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;

        try {
            // Perform transactional control
            con.beginTransaction();
            pstmt = con.prepareStatement("INSERT INTO " + form.getPrimaryTable() +
                    " (pkid, name, description) VALUES (?,?,?)");
            if (form.getNameList() != null) {
                // Name lists are separated by new line in the Add multiple route partition window 
                String rpArray[] = form.getNameList().split(System.getProperty("line.separator"));
                LOG.debug("Adding list of partitions: " + Arrays.toString(rpArray));
                // for each partition in the list
                for (int partCnt = 0; partCnt < rpArray.length; partCnt++) {
                    // split out optional description
                    String oneRp[] = rpArray[partCnt].split(",");
                    // String.split drops trailing empty strings, so a line made only of commas
                    // gives length 0 and, like a blank line, aborts with error 1013.
                    if (oneRp.length == 0 || oneRp[0].trim().length() == 0) {
                        throw new AdminException(TypeAdminError.ADMIN_ERROR_EMPTY_PARTITION_NAME);
                    }
                    // Each row gets a new pkid generated here, not one from the form.
                    pstmt.setString(1, new RandomGUID(false).toString());
                    // one single partition name
                    pstmt.setString(2, oneRp[0].trim());
                    // only one single partition name no description
                    if (oneRp.length == 1) {
                        // With no description the name is stored as the description as well.
                        pstmt.setString(3, oneRp[0].trim());
                       //  description present
                    } else if (oneRp.length == 2 ) {
                        pstmt.setString(3, oneRp[1].trim());
                        // description contains comma(s)
                    } else if (oneRp.length >=3) {
                        // Pieces after the name are trimmed and rejoined with ", ". For example,
                        // "P1, a,b" gives name "P1" and description "a, b".
                        String description = oneRp[1].trim();
                        for (int rpLength = 2; rpLength < oneRp.length; rpLength++) {
                            String string = ", ";
                            description += string;
                            description += oneRp[rpLength].trim();
                        }
                        pstmt.setString(3, description);
                    } else {
                        throw new AdminException(TypeAdminError.ADMIN_ERROR_EMPTY_PARTITION_NAME);
                    }
                    pstmt.executeUpdate();
                }
            }
            con.commitTransaction();
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            try {
                con.rollbackTransaction();
            } catch (Exception rollbackException) {
                LOG.error(this, rollbackException);
            }
            throw e;
        } finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
                con.close();
            } catch (Exception closeException) {
                LOG.error(this, closeException);
            }
        }
    }

    /**
     * Save Partition to the database.
     *
     * @throws Exception
     */
    public void update() throws Exception {
        LOG.debug("Update Partition");
        inputMap = getInput(m_form);
        vf.setTable(table_name);
        String sql = vf.buildUpdateString(inputMap);
        PartitionForm form = (PartitionForm)m_form;
        if( "true".equals(form.getUseOriginatingDeviceTimeZone()) ) {
          // When the originating device time zone is used, the null time zone assignment is cut
          // from the generated SQL, so the stored value is kept. This depends on the exact text
          // the builder emits.
          sql = sql.replaceAll(", TkTimeZone=null"," ");
        }
        executeUpdate(sql);
    }

    /**
     * Unit testing
     *
     * @param args
     */
    public static void main(String[] args) {
        PartitionForm form = new PartitionForm();
        form.setName("Partition D");
        form.setDescription("Partition Description");
        try {
            FormHandler fh = FormHandlerFactory.getFormHandler(form, "com.cisco.ccm.admin.formhandlers");
            long begin = 0, end = 0;
            begin = System.currentTimeMillis();
            fh.insert();
            fh.update();
            fh.delete();
            end = System.currentTimeMillis();
            LOG.info("Milliseconds required to do DB operations: " + String.valueOf(end - begin));
            LOG.debug("Pkid: " + form.getPkid());
            LOG.debug("Name: " + form.getName());
            LOG.debug("Description: " + form.getDescription());
        } catch (Exception e) {
            LOG.error(e.toString(), e);
            LOG.error(e.getMessage());
        }
    }
}

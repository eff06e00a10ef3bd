/*
 * Writes the service-parameter values of one feature configuration back to the featureconfig
 * table, one UPDATE per parameter keyed by the form's feature id and the parameter name. update
 * stores the values the user entered, turning Boolean values into "T"/"F" and Integer values into
 * plain decimal text. setToDefault stores each parameter's rule default instead. Both skip
 * "Header" entries, which only label groups, and run all updates in one transaction that is rolled
 * back and rethrown on any failure. update first calls buildParamValueMaps, which reloads the
 * stored keyname/value pairs into featureParams over a separate connection.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.forms.FeatureConfigForm;
import com.cisco.ccm.admin.utilities.CCMConnector;
import com.cisco.ccm.admin.xmlhandler.BaseRule;
import com.cisco.ccm.admin.xmlhandler.DisplayInstance;
import com.cisco.ccm.dbl.FastAccessLocal;
import com.cisco.ccm.dbl.GenericItemObj;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
* This is the class that handles form related activities for Service Parameter
* Feature configuration related screen.
* 
*/
public class FeatureConfigFormHandler {

    private static final Log LOG = LogFactory
        .getLog(FeatureConfigFormHandler.class);

    /**
     * Set by the constructor; supplies the feature id used in every WHERE clause and the ordered
     * DisplayInstance list.
     */
    protected FeatureConfigForm featureForm = null;

    /**
     * Maps keyname to stored value, with a null column stored as ""; replaced by a new map on each
     * buildParamValueMaps call.
     */
    private HashMap featureParams;

    /**
     * Default-locale collator; setToDefault treats a compare result of 0 as a match with "true".
     */
    private final Collator myCollator = Collator.getInstance();

    /**
     * constructor.
     *
     * @param   _form   form input
     */
    public FeatureConfigFormHandler(FeatureConfigForm _form) {
        featureForm = _form;
    }

    /**
     * update data in database.
     * @throws  Exception   Exception
     */
    public void update() throws Exception {
        ArrayList serviceParams = featureForm.getServiceParameters();
        // A null list returns before any connection is opened, so nothing is read or written.
        if (serviceParams == null) {
            return;
        }

        // Becomes true on a "Header" entry and is reset on a "None" entry or the next "Header".
        boolean partOfaGroup = false;
        DisplayInstance instance;
        CCMConnector con = new CCMConnector();
        try {
            // Runs on its own connection and commits before this method's transaction begins.
            buildParamValueMaps(featureForm.getFeatureId());
            con.beginTransaction();
            // One statement is reused for every parameter; its three values are rebound on each
            // pass.
            PreparedStatement updateProcess = con
                .prepareStatement("UPDATE featureconfig SET value = ? "
                    + "WHERE tkfeatureconfig = ?  AND keyname = ?");
            for (int i = 0; i < serviceParams.size(); i++) {
                instance = (DisplayInstance) serviceParams.get(i);

                // convert to "T" or "F" for boolean
                if (instance.getDisplayType() != null
                    && instance.getDisplayType().equalsIgnoreCase("Boolean")) {
                    // Only the exact lowercase strings are converted, so a value such as "TRUE" is
                    // stored unchanged.
                    if (instance.getFieldValue().equals("true")) {
                        instance.setFieldValue("T");
                    }

                    if (instance.getFieldValue().equals("false")) {
                        instance.setFieldValue("F");
                    }
                }

                // convert to decimal values if its integer
                // don't convert values containing x or X
                if (instance.getDisplayType() != null
                    && instance.getDisplayType().equalsIgnoreCase("Integer")
                    && instance.getFieldValue().indexOf("x") == -1
                    && instance.getFieldValue().indexOf("X") == -1
                    && instance.getFieldValue().trim().length() > 0) {
                    // Normalizes the number, e.g. " 007" becomes "7". Values containing x or X are
                    // kept as typed. Non-numeric or out-of-int-range text throws
                    // NumberFormatException, which rolls back every update in the loop.
                    instance.setFieldValue(Integer.valueOf(
                        instance.getFieldValue().trim()).toString());
                }

                if ((instance.getParamGroup().equalsIgnoreCase("None") || instance
                    .getParamGroup().equalsIgnoreCase("Header"))
                    && partOfaGroup) {
                    partOfaGroup = false;
                }

                // A header is a group label with no featureconfig row, so it gets no UPDATE.
                if (instance.getParamGroup().equalsIgnoreCase("Header")) {
                    partOfaGroup = true;
                } else { // if not header
                    // convert to decimal values if its integer
                    // don't convert values containing x or X
                    if (instance.getDisplayType() != null
                        && instance.getDisplayType().equalsIgnoreCase(
                            "Integer")
                        && instance.getFieldValue().indexOf("x") == -1
                        && instance.getFieldValue().indexOf("X") == -1
                        && instance.getFieldValue().trim().length() > 0) {
                        instance.setFieldValue(Integer.valueOf(
                            instance.getFieldValue().trim()).toString());
                    }
                    // The binding order follows the SQL: value, then tkfeatureconfig, then
                    // keyname.
                    updateProcess.setString(1, instance.getFieldValue());
                    updateProcess.setString(2, featureForm.getFeatureId());
                    updateProcess.setString(3, instance.getName());

                    LOG.debug("Update process " + updateProcess.toString());
                    updateProcess.executeUpdate();
                }
            }
            LOG.debug("commit transaction.");
            // Commits only after every parameter has been written, so the changes apply together.
            con.commitTransaction();
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            // The original exception is rethrown after rollback, so callers see the real cause.
            con.rollbackTransaction();
            con.close();
            throw e;
        } finally {
            con.close();
        }
    }

    /**
    * build maps.
    *
    * @param   featureId   feature id
    * @throws  Exception   Exception
    */
    private void buildParamValueMaps(String featureId) throws Exception {

        featureParams = new HashMap();

        CCMConnector con = new CCMConnector();
        PreparedStatement pstmt = null;
        try {
            String sql = "SELECT keyname, value FROM featureconfig "
                + "WHERE  tkfeatureconfig = ?";

            LOG.debug("Getting feature config records for featureid "
                + featureId);

            // The read runs inside its own short transaction, committed once all rows are copied.
            con.beginTransaction();
            pstmt = con.prepareStatement(sql);
            pstmt.setString(1, featureId);
            ResultSet rs = pstmt.executeQuery();

            while (rs.next()) {

                String value = rs.getString("value");

                if (value != null) {
                    featureParams.put(rs.getString("keyname"), value);
                } else {
                    featureParams.put(rs.getString("keyname"), "");
                }
            }
            rs.close();
            con.commitTransaction();
        } catch (Exception e) {
            // Wraps the cause in a plain Exception; the finally block still closes the statement
            // and the connection.
            throw new Exception(e);
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            con.close();
        }
    }
    
    /**
     * getMOHCodecDBValue.
     *
     * @param   valueString comma separated codec values
     * @return  the sum of the values
     */
    private String getMOHCodecDBValue(String valueString) {
        // Sums the comma-separated integers, e.g. "1,2,4" gives "7". Tokens are not trimmed, so
        // "1, 2" throws NumberFormatException on " 2".
        int resultValue = 0;
        String[] valueArray = valueString.split(",");
        for (int i = 0; i < valueArray.length; i++) {
            resultValue += Integer.parseInt(valueArray[i]);
        }
        return Integer.toString(resultValue);
    }    

    /**
     * set default values.
     *
     * @throws  Exception   Exception
     */
    public void setToDefault() throws Exception {
        LOG.debug("set to default ");
        int rows = 0;
        // This local list hides the featureParams field inside this method.
        ArrayList featureParams = featureForm.getServiceParameters();
        if (featureParams == null) {
            return;
        }

        boolean partOfaGroup = false;

        DisplayInstance instance;
        CCMConnector con = new CCMConnector();

        try {
            con.beginTransaction();
            PreparedStatement updateProcess = con
                .prepareStatement("UPDATE featureconfig SET value = ? "
                    + "WHERE tkfeatureconfig = ? AND keyname = ?");

            for (int i = 0; i < featureParams.size(); i++) {
                instance = (DisplayInstance) (featureParams.get(i));

                if ((instance.getParamGroup().equalsIgnoreCase("None") || instance
                    .getParamGroup().equalsIgnoreCase("Header"))
                    && partOfaGroup) {
                    partOfaGroup = false;
                }

                if (instance.getParamGroup().equalsIgnoreCase("Header")) {
                    partOfaGroup = true;
                } else { // if not header

                    // Casts the instance's rule to BaseRule to get the default value.
                    String defaultValue = ((BaseRule) (instance.getRule()))
                        .getDefaultVal();

                    if (instance.getDisplayType() != null
                        && instance.getDisplayType()
                            .equalsIgnoreCase("Boolean")) {
                        // null, or any value that does not compare equal to "true", is stored as
                        // "F".
                        if (defaultValue != null
                            && myCollator.compare(defaultValue, "true") == 0) {
                            defaultValue = "T";
                        } else {
                            defaultValue = "F";
                        }
                    }

                    // The default of DefaultMOHCodec is a comma list, stored as the sum of its
                    // values.
                    if (instance.getName().equalsIgnoreCase("DefaultMOHCodec")) {
                        defaultValue = getMOHCodecDBValue(defaultValue);
                    }

                    // Read-only parameters and null or blank defaults are skipped, so their stored
                    // values remain.
                    if ((!instance.getReadOnly().equals("true"))
                        && (defaultValue != null)
                        && ((defaultValue.trim()).length() != 0)) {
                        updateProcess.setString(1, defaultValue);
                        updateProcess.setString(2, featureForm.getFeatureId());
                        updateProcess.setString(3, instance.getName());
                        LOG.debug("Set to default " + updateProcess.toString());
                        // rows holds only the count from the most recent UPDATE, not a running
                        // total.
                        rows = updateProcess.executeUpdate();
                    }
                }
            }
            LOG.debug("commit transaction of " + rows + " rows.");
            con.commitTransaction();
        } catch (Exception e) {
            LOG.error("Exception: " + e.getMessage());
            con.rollbackTransaction();
            con.close();
            throw e;
        } finally {
            con.close();
        }
    }
}
